/*
 * Lets the user type a parcel number and opens a web page for it, built from a stored search URL
 * template, while keeping the last five numbers queried with their query times. onCreate builds
 * the views before loading history from preferences, because each restored entry passes through
 * addHistory, which updates the list adapter and the history views; onDestroy writes the in-memory
 * history back. One lazily created RequestAction sends two requests at start: an ad request every
 * time, and a request for URL match rules. logFlag picks by the URL constant it receives whether
 * to show the ad or apply the rules, each read from dataBean under the key its request passed.
 */
package com.obtatec.client.activity.logisticsQuery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.urlMatcher.UrlMatcher;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.QueryNumHistoryAdapter;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.client.view.widget.ActionSheetDialog;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsQueryActivity extends BaseFragmentActivity implements
		View.OnClickListener,ContextHost {

    private final String TAG = "LogisticsQueryActivity";
	private static final int MAX_HISTORY_SIZE = 5;
	public static final String DATE_PATTERN = "yyyy-MM-dd  HH:mm:ss";
	private RequestAction adLoader;
	private float touchDownX;
	private long mStartTime;
	private GNTitleBar titleBar;
	/**
	 * Holds at most MAX_HISTORY_SIZE entries, oldest at index 0, each an object with
	 * "deliver_num_" and "query_time_"; addHistory and removeHistoryAt replace it with new arrays
	 * rather than editing it in place.
	 */
	private JSONArray historyArray;
	private QueryNumHistoryAdapter historyAdapter;
	private ActionSheetDialog clearDialog;
	private ImageView adImage;
	/**
	 * Package-visible so InputTextWatcher can read the text and toggle the clear container.
	 */
	EditText searchInput;
	RelativeLayout clearContainer;
	private ImageView searchButton;
	private ListView historyList;
	private RelativeLayout historyContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_query);
		initTitleBar();
		initView();
        // Must run after initView, since addHistory calls historyAdapter and
        // refreshHistoryVisibility on views that initView creates.
        loadQueryHistory();
		requestAdData();
		requestMatchRegular();
	}

	@Override
	protected void onResume() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onResume();
		// Repeats the watcher's check so the clear container matches text that was already present
		// when the screen returns.
		if(!TextUtils.isEmpty(searchInput.getText().toString())){
			clearContainer.setVisibility(View.VISIBLE);
		}else{
			clearContainer.setVisibility(View.GONE);
		}
		searchInput.clearFocus();
	}

	@Override
	public void onBackPressed() {
	    LogUtil.log(TAG, LogUtil.getThreadName());
		CommonUtils.finishActivity(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving here makes the history survive to the next onCreate, where loadQueryHistory reads
        // it back.
        saveQueryHistory();
    }

	private void requestAdData() {
        LogUtil.log(TAG, LogUtil.getThreadName());
		if (adLoader == null)
			adLoader = new RequestAction();
		adLoader.requestQueryAd(this, "query_ad_jo");
	}
	private void requestMatchRegular(){
	    LogUtil.log(TAG, LogUtil.getThreadName());
	    if (adLoader == null)
            adLoader = new RequestAction();
	    String url = ConfigManager.getExpressSearchUrl(this);
	    LogUtil.log(TAG, LogUtil.getThreadName() + "    url ==" + url);
	    // the match rules are only requested while no search url is stored yet
	    if(TextUtils.isEmpty(url)){
	        adLoader.requestEighth(this, "match_regular");
	    }

	}
	 @SuppressLint("NewApi")
	    private void showAdImage() {
	        LogUtil.log(TAG, LogUtil.getThreadName());
	        // Reads the result stored under "query_ad_jo", the key requestAdData passes; if it is
	        // null, the ad view keeps whatever state it had.
	        JSONObject jo = dataBean.getJSONObject("query_ad_jo");
	        if (jo != null) {
	            JSONArray jsonArray = jo.optJSONArray("ad");
	            try {
	                if (jsonArray != null && jsonArray.length() > 0) {
	                    // Only the first ad is shown; its "link" is kept as a view tag so
	                    // onAdClicked can read it later.
	                    JSONObject adJo = jsonArray.getJSONObject(0);
	                    if (adJo != null) {
	                        adImage.setVisibility(View.VISIBLE);
	                        ImageLoaderManager.getInstance().display(adJo.optString("img"), adImage);
	                        adImage.invalidate();
	                        adImage.setTag(R.id.join_us_btn, adJo.optString("link"));
	                    }
	                }else{
	                    adImage.setVisibility(View.GONE);
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }

    public void applyMatchRegular(String key) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        UrlMatcher.getInstance().clearRules();
        // "match_regular" is the key requestMatchRegular passes; the key argument is not consulted
        // here.
        JSONObject json = dataBean.getJSONObject("match_regular");
        UrlMatcher.getInstance().loadRules(this, json);
        ConfigManager.getInstance().saveConfig(this, json);
    }

	private void onAdClicked() {
		try {
			// The tag is null until showAdImage has run, and TextUtils.isEmpty(null) is true, so
			// clicks before that do nothing.
			String url = (String)adImage.getTag(R.id.join_us_btn);
			LogUtil.log(TAG, LogUtil.getThreadName() + "   url" + url);
			if (!TextUtils.isEmpty(url)) {
				gotoWebPageForResult(url,false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		searchInput = (EditText) findViewById(R.id.search_edit_text);
		searchButton = (ImageView) findViewById(R.id.search_button);
		adImage = (ImageView) findViewById(R.id.ad_img);
		historyList = (ListView) findViewById(R.id.history_list);
		historyAdapter = new QueryNumHistoryAdapter(this);
		historyContainer = (RelativeLayout) findViewById(R.id.history_container);
		clearContainer = (RelativeLayout)findViewById(R.id.clear_image_container);
		searchButton.setOnClickListener(this);
		adImage.setOnClickListener(this);
		// setRawInputType changes only the keyboard shown, not the characters accepted, so
		// non-digit text can still reach the search.
		searchInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
	
		// historyArray is still null here; the adapter receives the loaded array once
		// loadQueryHistory calls addHistory.
		historyAdapter.setHistory(historyArray);
		historyList.setAdapter(historyAdapter);
		searchInput.addTextChangedListener(new InputTextWatcher(this));
	}

	private void initTitleBar() {
		titleBar = getTitleBar();
		if (titleBar != null) {
			titleBar.setTitle(R.string.activity_title);
			titleBar.setVisibility(View.VISIBLE);
			titleBar.setRightButtonTextRes(R.string.empty);
			titleBar.setRightButtonTextSize(20);
			titleBar.setRightButtonVisible(false);
			titleBar.getBackButton().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
        LogUtil.log(TAG, LogUtil.getThreadName());
		switch (v.getId()) {
		case R.id.back_bt:
			onBackPressed();
			break;
		case R.id.search_button:
			String expressNum = searchInput.getText().toString().trim();
			String url = ConfigManager.getExpressSearchUrl(this);
			LogUtil.log(TAG, LogUtil.getThreadName() + "    url ==" + url);
			// The event is logged before any check, so it counts taps that show a toast as well as
			// real searches.
			StatService.onEvent(this, "query", "search");
			if (TextUtils.isEmpty(expressNum)) {
			    Toast.makeText(this, getResources().getString(R.string.post_empty_hint), Toast.LENGTH_SHORT).show();
			} else if (isNetworkUnavailable()) {
				showNetErrorToast();
			} else if(TextUtils.isEmpty(url)||(TextUtils.isEmpty(expressNum))){
			    showNetErrorToast();
			}else{
			    // The stored URL is a format string; with a template ending in "q=%s" and number
			    // 123, the result ends in "q=123".
			    url = String.format(url, expressNum);
			    LogUtil.log(TAG, LogUtil.getThreadName() + "    url ==" + url);
			    gotoWebPageForResult(url,false);
			    addHistory(expressNum, getCurrentTime());
			}
			break;
		case R.id.ad_img:
			StatService.onEvent(this, "query", "ad");
			onAdClicked();
			break;
		case R.id.history_container:
			StatService.onEvent(this, "query", "clear");
			showClearDialog();
			break;
		case R.id.clear_image_container:
		    searchInput.setText("");
		    break;
		}
	}

    private void saveQueryHistory() {
		// Old keys are removed by the previously stored count first, so a shorter list leaves no
		// stale entries: with 5 stored and 3 kept, the keys for indexes 3 and 4 are deleted.
		int countNum = PrefsHelper.getIntPrefSafe(this, "num_count", 0);
		for (int i = 0; i < countNum; i++) {
		    PrefsHelper.removePref(this, "deliver_num_" + i);
		    PrefsHelper.removePref(this, "query_time_" + i);
        }
		if (historyArray != null) {
			countNum = historyArray.length();
			int length = historyArray.length();
			for (int i = 0; i < length; i++){
			    PrefsHelper.putStringPref(this, "deliver_num_" + i,
			            historyArray.optJSONObject(i).optString("deliver_num_"));
			    PrefsHelper.putStringPref(this, "query_time_" + i,
			            historyArray.optJSONObject(i).optString("query_time_"));
			}
			PrefsHelper.putIntPrefQuietly(this, "num_count", countNum);
		}
	}


    private void loadQueryHistory() {
        LogUtil.log(TAG, LogUtil.getThreadName());
		// Always starts from an empty array, so a reload never appends to entries already in
		// memory.
		historyArray = null;
		if (historyArray == null) {
			historyArray = new JSONArray();
		}
		int count = PrefsHelper.getIntPrefSafe(this, "num_count", 0);
		for (int i = 0; i < count;i++) {
			String historyNum = PrefsHelper.getStringPref(this,"deliver_num_" + i, "");
			String queryTime = PrefsHelper.getStringPref(this,  "query_time_" + i, "");
	        // Restoring through addHistory keeps the saved order, skips empty numbers, and
	        // enforces the duplicate rule and the size cap again.
	        addHistory(historyNum,queryTime);
	    }
    }

	public void addHistory(String num, String currentTime) {
        LogUtil.log(TAG, LogUtil.getThreadName());
		if(!TextUtils.isEmpty(num)){
            JSONObject json = new JSONObject();
            try {
                json.put("deliver_num_", num);
                json.put("query_time_", currentTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (historyArray == null) {
                historyArray = new JSONArray();
            } else {
                // drop an older entry of the same number and the oldest entry when full
                for (int i = 0; i < historyArray.length(); i++) {
                    String dbNum = historyArray.optJSONObject(i).optString(
                            "deliver_num_");
                    if (num.equals(dbNum)) {
                        historyArray = removeHistoryAt(i);
                    }
                }
                // With a cap of 5, a list that still holds 5 entries drops index 0 before the
                // append, so it ends at 5 again; a repeated number that was already removed leaves
                // 4, so nothing more is dropped and the number moves to the end.
                if (historyArray.length() > MAX_HISTORY_SIZE - 1) {
                    historyArray = removeHistoryAt(0);
                }
            }
            historyArray.put(json);
            refreshHistoryVisibility();
            historyAdapter.setHistory(historyArray);
            LogUtil.log(TAG, LogUtil.getThreadName() + "  mHistoryNumArray.length()= " + historyArray.length());
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime() {
		// Uses the default locale and time zone; a new formatter is built on each call.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
		Date data = new Date(System.currentTimeMillis());
		String time = sdf.format(data);
		return time;
	}

	/**
	 * Returns a copy of historyArray without the given index; an index outside the array yields a
	 * full copy.
	 */
	private JSONArray removeHistoryAt(int position) {
		JSONArray newArray = new JSONArray();
		for (int i = 0; i < historyArray.length(); i++) {
			if ((i != position)) {
				try {
					newArray.put(historyArray.get(i));
				} catch (JSONException e) {
					// JSONArray.get throws for a null slot; the exception is wrapped and rethrown
					// unchecked.
					throw new RuntimeException(e);
				}
			}
		}
		return newArray;
	}

	public void refreshHistoryVisibility() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// A null array, as left by clearHistory, is treated the same as an empty one.
		if (historyArray == null || historyArray.length() == 0) {
			historyList.setVisibility(View.GONE);
			historyContainer.setVisibility(View.GONE);
		} else {
			historyList.setVisibility(View.VISIBLE);
			historyContainer.setVisibility(View.VISIBLE);
		}
	}

	public void setInputText(String num) {
		searchInput.setText(num);
		// num must not be null; the cursor is placed after the last character.
		searchInput.setSelection(num.length());
	}

	public void clearHistory() {
		// The next addHistory starts a fresh array, and the next save removes the stored entries.
		historyArray = null;
		refreshHistoryVisibility();
	}

	private void showClearDialog() {
		try {
			if (clearDialog == null) {
				// Built once and reused; any failure to build or show it is caught and only
				// printed.
				clearDialog = (ActionSheetDialog) DialogFactory.buildCancelDialog(this);
			}
			if (clearDialog != null) {
				clearDialog.show();
				clearDialog.showCloseButton();
				clearDialog.setCanceledOnTouchOutside(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void logFlag(String message, boolean warn, Object msg) {
	    LogUtil.log(TAG, LogUtil.getThreadName());
		// message must be non-null; it is compared against the two URL constants, and any other
		// value is ignored.
		if (message.equals(ApiUrls.QUERY_AD_URL)) {
		    LogUtil.log(TAG, LogUtil.getThreadName()+ "1");
			showAdImage();
		} else if (message.equals(ApiUrls.MATCH_REGULAR_URL)) {
            applyMatchRegular(message);
		}
	}

	@Override
	public void logEvent(String msg, String type, String detail,
			Object object) {
        LogUtil.log(TAG, LogUtil.getThreadName() + "    " + type + "     " + detail);
		// Every call shows the network error toast, whatever the type or detail.
		showNetErrorToast();
	}

	@Override
	public void putValue(String key, Object obj) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumes reach this method.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			mStartTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// a quick swipe to the right goes back
			if ((System.currentTimeMillis() - mStartTime < 200)
					&& event.getX() - touchDownX > 100) {
				onBackPressed();
				CommonUtils.playExitAnimation(this);
			}
			break;
		default:
			break;
		}
		// The event is always passed on, so the swipe check never consumes it.
		return super.onTouchEvent(event);
	}

	

}
