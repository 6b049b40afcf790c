package com.obtatec.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.statistics.StatisticsEventManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.model.SearchKeys;
import com.obtatec.client.view.adapter.SearchFlowLayoutAdapter;
import com.obtatec.client.view.adapter.SearchResultAdapter;
import com.obtatec.client.view.widget.FlowLayout;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods search: the saved history and the hot keywords as chips, autofill suggestions while
 * typing, and the search itself, which saves the keyword and opens the results web page.
 * Opened from the home search bar (extras "source", "keyword") and the launcher shortcut.
 */
@SuppressWarnings("deprecation")
public class GNSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "Search_Activity";
    /** Pref holding the history as a JSON array, newest first. */
    static final String HISTORY_KEY = "search_history";
    static final int MAX_HISTORY = 10;
    private static final String HOT_KEYWORD_KEY = "search_hot_keyword";
    private static final String STATISTICS_KEY_ID = "search_flow";

    /** 0: goods keywords; other values: shops. */
    int mType;
    String keyword = "";
    /** The placeholder keyword given by the search bar; searched when the input is empty. */
    private String defaultKeyword;
    boolean isSuggestAvailable = true;
    boolean isAutoSuggestEnabled;
    boolean isUserTyping;
    final List<String> historyKeywords = new ArrayList<String>();
    final List<String> hotKeywords = new ArrayList<String>();

    View searchTipsLayout;
    ListView autofillListView;
    SearchResultAdapter autofillAdapter;
    private EditText inputView;
    private View historyLayout;
    private View hotLayout;
    private FlowLayout historyFlow;
    private FlowLayout hotFlow;
    private SearchFlowLayoutAdapter historyAdapter;
    private SearchFlowLayoutAdapter hotAdapter;
    Handler mHandler;
    private StatisticsEventManager statisticsEventManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gn_search);
        mHandler = new Handler(new SearchResultHandler(this));
        statisticsEventManager = new StatisticsEventManager(this, STATISTICS_KEY_ID);
        mType = getIntent().getIntExtra("type", 0);
        defaultKeyword = getIntent().getStringExtra(SearchKeys.KEYWORD);
        initViews();
        refreshHistoryView();
        new RequestAction().requestSearchHotKeywords(this, HOT_KEYWORD_KEY);
        isAutoSuggestEnabled = true;
    }

    private void initViews() {
        inputView = (EditText) findViewById(R.id.search_edit);
        if (!TextUtils.isEmpty(defaultKeyword)) {
            inputView.setHint(defaultKeyword);
        }
        inputView.addTextChangedListener(new SearchTextWatcher(this));
        inputView.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.search_left).setOnClickListener(this);
        findViewById(R.id.search_clear_history).setOnClickListener(new ClearHistoryListener(this));

        searchTipsLayout = findViewById(R.id.search_tips_layout);
        historyLayout = findViewById(R.id.search_history_layout);
        hotLayout = findViewById(R.id.search_hot_layout);
        historyFlow = (FlowLayout) findViewById(R.id.search_history_flow);
        hotFlow = (FlowLayout) findViewById(R.id.search_hot_flow);
        historyAdapter = new SearchFlowLayoutAdapter(this);
        historyAdapter.setItems(historyKeywords);
        historyFlow.setAdapter(historyFlow, historyAdapter);
        hotAdapter = new SearchFlowLayoutAdapter(this);
        hotAdapter.setItems(hotKeywords);
        hotFlow.setAdapter(hotFlow, hotAdapter);

        autofillListView = (ListView) findViewById(R.id.search_autofill_list);
        autofillAdapter = new SearchResultAdapter(this, null);
        autofillListView.setAdapter(autofillAdapter);
        autofillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSuggestAvailable = false;
                setSuggestVisible(false);
                doSearch((String) autofillAdapter.getItem(position));
                StatService.onEvent(GNSearchActivity.this, "autofill_click", "ok");
            }
        });
        autofillListView.setOnTouchListener(new SearchTouchListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSuggestAvailable = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        statisticsEventManager.save();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                searchInputKeyword();
                break;
            case R.id.search_left:
                CommonUtils.hideSoftInput(this);
                exitActivity();
                break;
            default:
                // A tag chip of an autofill row: its tag holds the row text.
                if (v.getTag() != null && v instanceof TextView) {
                    isSuggestAvailable = false;
                    setSuggestVisible(false);
                    doSearch(v.getTag() + " " + ((TextView) v).getText());
                }
                break;
        }
    }

    @Override
    public void logFlag(String url, boolean fromCache, Object tag) {
        super.logFlag(url, fromCache, tag);
        if (ApiUrls.SEARCH_HOT_KEYWORD_URL.equals(url)) {
            showHotKeywords(dataBean.getJSONObject(HOT_KEYWORD_KEY));
        }
    }

    @Override
    public void logEvent(String url, String code, String message, Object tag) {
        super.logEvent(url, code, message, tag);
        if (ApiUrls.SEARCH_HOT_KEYWORD_URL.equals(url)) {
            hotLayout.setVisibility(View.GONE);
        }
    }

    /** Shows the hot keywords of the response and keeps its results page address. */
    final void showHotKeywords(JSONObject data) {
        hotKeywords.clear();
        if (data != null) {
            String searchUrl = data.optString(SearchKeys.TAOBAO_SEARCH_URL);
            if (!TextUtils.isEmpty(searchUrl)) {
                PrefsHelper.putStringPref(this, SearchKeys.TAOBAO_SEARCH_URL, searchUrl);
            }
            JSONArray list = data.optJSONArray(SearchKeys.LIST);
            for (int i = 0; list != null && i < list.length(); i++) {
                String word = list.optJSONObject(i) == null ? null
                        : list.optJSONObject(i).optString(SearchKeys.KEYWORD);
                if (!TextUtils.isEmpty(word)) {
                    hotKeywords.add(word);
                }
            }
        }
        hotFlow.refreshViews();
        hotFlow.setOnItemClickListener(new HotItemClickListener(this));
        hotLayout.setVisibility(hotKeywords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // ---- searching -----------------------------------------------------------------------------

    /** The search key or button: the typed text, else the bar's keyword; nothing when both are empty. */
    final void searchInputKeyword() {
        String input = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            input = defaultKeyword == null ? "" : defaultKeyword.trim();
        }
        if (TextUtils.isEmpty(input)) {
            CommonUtils.showToast(this, R.string.search_keyword_empty);
            return;
        }
        CommonUtils.hideSoftInput(this);
        isSuggestAvailable = false;
        setSuggestVisible(false);
        keyword = input;
        mHandler.post(new SearchRefreshRunnable(this));
        StatService.onEvent(this, mType == 0 ? "search_goods" : "search_shop", "ok");
    }

    /** Searches a keyword picked from history, hot words or suggestions. */
    final void doSearch(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        keyword = word;
        isAutoSuggestEnabled = false;
        inputView.setText(word);
        inputView.setSelection(word.length());
        isAutoSuggestEnabled = true;
        mHandler.post(new SearchKeywordRunnable(this, word));
    }

    /** Opens the results page for word (the %s of the results address gets the encoded word). */
    final void startSearchResult(String word) {
        String searchUrl = PrefsHelper.getStringPref(this, SearchKeys.TAOBAO_SEARCH_URL, "");
        if (TextUtils.isEmpty(searchUrl)) {
            searchUrl = ApiUrls.BASE_URL + "page/search.html?q=%s";
        }
        gotoWebPageForResult(searchUrl.replace("%s", URLEncoder.encode(word)), true);
    }

    final boolean isKeywordPage() {
        return mType == 0;
    }

    public void addFlowStatistics(String flag) {
        statisticsEventManager.add(flag);
    }

    // ---- history -------------------------------------------------------------------------------

    /** Puts word first in the history, once, keeping at most MAX_HISTORY words. */
    final void saveSearchHistory(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        List<String> words = loadHistory();
        words.remove(word);
        words.add(0, word);
        JSONArray array = new JSONArray();
        for (int i = 0; i < words.size() && i < MAX_HISTORY; i++) {
            array.put(words.get(i));
        }
        PrefsHelper.putJsonArray(this, HISTORY_KEY, array);
    }

    private List<String> loadHistory() {
        List<String> words = new ArrayList<String>();
        try {
            JSONArray array = PrefsHelper.getJsonArray(this, HISTORY_KEY);
            for (int i = 0; array != null && i < array.length(); i++) {
                words.add(array.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words;
    }

    final void refreshHistoryView() {
        historyKeywords.clear();
        historyKeywords.addAll(loadHistory());
        historyFlow.refreshViews();
        historyFlow.setOnItemClickListener(new HistoryItemClickListener(this));
        historyLayout.setVisibility(historyKeywords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    final void clearHistory() {
        PrefsHelper.putJsonArray(this, HISTORY_KEY, new JSONArray());
        refreshHistoryView();
        StatService.onEvent(this, "clear_search_history", "ok");
    }

    // ---- autofill ------------------------------------------------------------------------------

    final void setSuggestVisible(boolean visible) {
        autofillListView.setVisibility(visible ? View.VISIBLE : View.GONE);
        searchTipsLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /** After an edit: asks for suggestions for the input, or shows the tips again when it is empty. */
    final void requestAutofill() {
        String input = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            setSuggestVisible(false);
            return;
        }
        if (isSuggestAvailable) {
            searchTipsLayout.setVisibility(View.GONE);
            MultipleExecutor.executeIoTask(new SearchAutofillRunnable(this, input));
        }
    }

    final void requestAutofillHttp(String url, String input) {
        requestAutofill(new DefaultHttpClient(), url, input);
    }

    final void requestAutofillHttps(String url, String input) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        DefaultHttpClient client = new DefaultHttpClient();
        client.getConnectionManager().getSchemeRegistry()
                .register(new Scheme("https", new SearchSslSocketFactory(this, keyStore), 443));
        requestAutofill(client, url, input);
    }

    /** Fetches the suggestions and hands them to SearchResultHandler (what 0) on the main thread. */
    private void requestAutofill(DefaultHttpClient client, String url, String input) {
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            if (response.getStatusLine().getStatusCode() == 200) {
                String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                Message.obtain(mHandler, 0, body).sendToTarget();
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "autofill " + input + " failed: " + e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
