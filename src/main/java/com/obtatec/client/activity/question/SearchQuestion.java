/*
 * Drives the question search screen. A keyword typed in the edit box is submitted through
 * submitSearch and sent as a search request; the response arrives in logFlag, which switches to
 * the result list or the empty layout. Search history is kept in shared preferences as one
 * comma-joined string, oldest first, and loadHistory splits and reverses it so the newest shows
 * first. The history list, result list and empty layout are switched by three show methods, each
 * making exactly one of them visible. A quick rightward swipe closes the screen.
 */
package com.obtatec.client.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * 问题搜索
 * 
 */
public class SearchQuestion extends BaseFragmentActivity implements View.OnClickListener {

	TextView mSearchButton;
	private ListView mResultListView;
	private ListView mHistoryListView;
	EditText mSearchEditText;
	ResultAdapter mResultAdapter;
	HistoryAdapter mHistoryAdapter;
	private RelativeLayout mEmptyLayout;
	/**
	 * Newest-first keywords parsed from preferences; their indices match HistoryAdapter rows.
	 */
	String[] mHistoryItems;
	/**
	 * Separator between stored keywords; a keyword containing it is split into several entries
	 * when reloaded.
	 */
	private String mSeparator = ",";
	private float mTouchDownX;
	private float mStartY;
	private long mStartTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_search);
		initTitle();
		initView();
		// initView must run before loadHistory, which uses the list views it finds.
		loadHistory();
	}

	final void loadHistory() {
		try {
			String historyJson = PrefsHelper.getStringPref(this, SEARCH_HISTORY_KEY, "");
			if (!TextUtils.isEmpty(historyJson)) {
				showHistoryList();
				parseHistory(historyJson);
				mHistoryAdapter = new HistoryAdapter(this, mHistoryItems);
				mHistoryListView.setAdapter(mHistoryAdapter);
			} else {
				// With no stored history the list is hidden and no adapter is set.
				mHistoryListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void parseHistory(String history) {
		mHistoryItems = history.split(mSeparator);
		reverseHistory();
	}

	/**
	 * Builds a reversed copy so the most recent keyword, stored last, comes first. Example:
	 * "a,b,c" becomes c, b, a.
	 */
	public void reverseHistory() {
		String[] historyItems = new String[mHistoryItems.length];
		for (int i = 0; i < mHistoryItems.length; i++) {
			historyItems[i] = mHistoryItems[mHistoryItems.length - i - 1];
		}
		mHistoryItems = historyItems;
	}

	private void showHistoryList() {
		mHistoryListView.setVisibility(View.VISIBLE);
		mResultListView.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.GONE);
	}

	private void showResultList() {
		mHistoryListView.setVisibility(View.GONE);
		mResultListView.setVisibility(View.VISIBLE);
		mEmptyLayout.setVisibility(View.GONE);
	}

	private void showEmptyView() {
		mHistoryListView.setVisibility(View.GONE);
		mResultListView.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.VISIBLE);
	}

	public void initView() {
		mResultListView = (ListView) findViewById(R.id.listview);
		mHistoryListView = (ListView) findViewById(R.id.historyListView);
		mSearchEditText = (EditText) findViewById(R.id.search_edit);
		mEmptyLayout = (RelativeLayout) findViewById(R.id.search_result_empty);
		mSearchButton = (TextView) findViewById(R.id.btn_search);
		mHistoryListView.setOnItemClickListener(mHistoryItemClickListener);
		mResultListView.setOnItemClickListener(mResultItemClickListener);
		mResultAdapter = new ResultAdapter(this, null);
		mResultListView.setAdapter(mResultAdapter);
		mSearchEditText.setOnEditorActionListener(mEditorActionListener);
		mSearchEditText.addTextChangedListener(mTextWatcher);
		mSearchButton.setOnClickListener(this);
		findViewById(R.id.rl_ask_myself).setOnClickListener(this);
	}

	private void initTitle() {
		setTitleBarVisible(true);
		showBottomBar(false);
		getTitleBar().setTitle(R.string.txt_question_search_title);
	}

	private TextWatcher mTextWatcher = new SearchTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_search:
			submitSearch();
			break;
		case R.id.rl_ask_myself:
			startAskQuestion();
			break;
		default:
			break;
		}

	}

	public void startAskQuestion() {
		Intent intent = new Intent();
		intent.setClass(this, AskQuestionActivity.class);
		// Passes the current search text to the question form under the "intent_flag" extra.
		intent.putExtra("intent_flag", mSearchEditText.getText().toString());
		startActivity(intent);
	}

	private TextView.OnEditorActionListener mEditorActionListener = new SearchEditorActionListener(this);

	/**
	 * The text is trimmed before the emptiness check.
	 */
	public void submitSearch() {

		String keyword = mSearchEditText.getText().toString().trim();
		// A whitespace-only entry becomes empty here and gets the toast.
		if (!TextUtils.isEmpty(keyword)) {
			CommonUtils.hideSoftInput(this);
			keyword = keyword.trim();
			// The request is sent before history is written; results arrive later in logFlag.
			saveDefaultKeyword(keyword);
			saveHistory(keyword);
		} else {
			Toast.makeText(this, R.string.txt_keyword_not_empty, Toast.LENGTH_SHORT).show();
		}
	}

	public void saveHistory(String keyword) {
		String history = PrefsHelper.getStringPref(this, SEARCH_HISTORY_KEY, "");
		// Refreshes mHistoryItems from the stored string before it is rewritten.
		parseHistory(history);
		if (TextUtils.isEmpty(history)) {
			PrefsHelper.putStringPref(this, SEARCH_HISTORY_KEY, keyword);
		} else {
			// A history equal to the keyword is already a single matching entry and is left as is.
			if (!history.equals(keyword)) {
				// Any earlier copy is removed, then the keyword is appended as newest. Example:
				// "a,b,c" with "b" becomes "a,c,b".
				history = mergeHistory(keyword, history) + mSeparator + keyword;
				PrefsHelper.putStringPref(this, SEARCH_HISTORY_KEY, history);
			}
		}
	}

	public String mergeHistory(String keyword, String history) {
		try {
			// Removes inner copies by matching separator, keyword, separator; quoting keeps regex
			// characters in the keyword literal. Example: "a,b,c" with "b" gives "a,c".
			history = history.replaceAll(Pattern.quote(mSeparator + keyword + mSeparator), mSeparator);
		} catch (Exception e) {
			history = history.replace(mSeparator + keyword + mSeparator, mSeparator);
		}
		// Inner matches need separators on both sides, so copies at the end and start are handled
		// next. Example: "a,b,c" with "c" drops to "a,b".
		if (endsWithKeyword(keyword, history)) {
			// drop only the last entry
			int index = history.lastIndexOf(mSeparator);
			if (index >= 0) {
				history = history.substring(0, index);
			}
		}
		// Example: "a,b,c" with "a" becomes "b,c".
		if (startsWithKeyword(keyword, history)) {
			// drop only the first entry
			history = history.substring(history.indexOf(mSeparator) + mSeparator.length());
		}
		return history;
	}

	public boolean endsWithKeyword(String keyword, String history) {
		boolean equal = false;
		try {
			// With no separator, lastIndexOf gives -1, so the tail is the whole string.
			String tail = history.substring(history.lastIndexOf(mSeparator) + 1, history.length());
			equal = tail.equals(keyword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return equal;
	}

	public boolean startsWithKeyword(String keyword, String history) {
		boolean equal = false;
		try {
			// With no separator, indexOf gives -1 and substring throws; the catch then returns
			// false, so a single-entry history never counts as starting with the keyword.
			String tail = history.substring(0, history.indexOf(mSeparator));
			equal = tail.equals(keyword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return equal;
	}

	public boolean containsHistory(String keyword) {
		if (mHistoryItems != null) {
			for (int i = 0; i < mHistoryItems.length; i++) {
				if (keyword.equals(mHistoryItems[i])) {
					LogUtil.log("searchQustion", "equal" + keyword);
					return true;
				}
			}
		}

		return false;
	}

	public void saveDefaultKeyword(String keyword) {
		RequestAction action = new RequestAction();
		// The response is stored under "defualt_data_key", the same key logFlag reads back.
		action.requestSearchQuestion(this, "defualt_data_key", keyword.trim());
	}

	@Override
	public void logFlag(String url, boolean success, Object object) {
		super.logFlag(url, success, object);
		// Only search responses update the lists; the loading progress is hidden for every
		// response.
		if (url.equals(ApiUrls.SEARCH_QUESTION_URL)) {
			handleSearchResult(dataBean.getJSONObject("defualt_data_key"));
		}
		hideLoadingProgress();
	}

	public void handleSearchResult(JSONObject object) {
		JSONArray array;
		try {
			array = object.optJSONArray("list");
			// A missing or empty "list" array shows the empty layout; parse failures do the same.
			if (array == null || array.length() == 0) {
				showEmptyView();
			} else {
				updateResultAdapter(array);
				showResultList();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showEmptyView();
		}
	}

	public void updateResultAdapter(JSONArray array) {
		mResultAdapter.setArray(array);
		mResultAdapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener mHistoryItemClickListener = new HistoryItemClickListener(this);

	private AdapterView.OnItemClickListener mResultItemClickListener = new ResultItemClickListener(this);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchDownX = event.getX();
			mStartY = event.getY();
			mStartTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			long durationTime = System.currentTimeMillis() - mStartTime;
			// Example: a 150 ms touch moving 120 px right goes back, unless
			// CommonUtils.hideSoftInput returns true.
			if (durationTime < 200) {
				float xDistance = event.getX() - mTouchDownX;
				if (xDistance > 100 && !CommonUtils.hideSoftInput(this)) {
					onBackPressed();
					CommonUtils.playExitAnimation(this);
				}
			}
			break;
		default:
			break;
		}
		// The event is always passed to the superclass, whether or not the swipe closed the
		// screen.
		return super.onTouchEvent(event);
	}

	/**
	 * Preferences key shared with ClearHistoryClickListener, which writes the same literal.
	 */
	private static final String SEARCH_HISTORY_KEY = "question_search_history";
}
