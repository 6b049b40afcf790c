/*
 * Shows one paged list of question or answer items fetched from the URL given to setPageParams.
 * Pull-down reloads page 1, and pull-up fetches the next page. Results arrive in logFlag, which
 * reads the JSON object under the tag key, records paging state and hands the list to FaqsAdapter.
 * An empty view covers the list whenever the adapter has no rows.
 */
package com.obtatec.client.activity.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;

public class FaqListFragment extends BaseFragment {
    private static final String TAG = "GNFAQS_PAGE";
    private FaqsAdapter adapter;
    private RequestAction dataRequester;
    private TextView emptyText;
    private RelativeLayout emptyView;
    private boolean hasNextPage;
    PullToRefreshListView listView;
    private ProgressBar mProgressBar;
    private String mUrl;
    private String pageKey;
    private String tag;
    /**
     * Holds the curpage of the last response; it starts at 1, so the first load asks for page 1.
     */
    private int page = 1;

    @Override
    public View getTipAnchorView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.dataRequester = new RequestAction();
        // pageKey embeds tag, so setPageParams must be called before onCreate, or the key is built
        // from a null tag.
        this.pageKey = getClass().getName() + this.tag;
    }

    public void setPageParams(String url, String tag) {
        this.mUrl = url;
        this.tag = tag;
        LogUtil.log(TAG, "url:" + this.mUrl + "  tag:" + tag);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        View inflate = layoutInflater.inflate(R.layout.fragment_faqs_list, null);
        initViews(inflate);
        loadPage(this.page);
        return inflate;
    }

    private boolean isAnswersList() {
        // The tag "answers_list" puts the adapter in answer mode and picks the analytics event
        // name.
        return "answers_list".equals(this.tag);
    }

    private void initViews(View view) {
        this.listView = (PullToRefreshListView) view.findViewById(R.id.list);
        setupList();
        initEmptyView(view);
    }

    private void initEmptyView(View view) {
        this.emptyText = (TextView) view.findViewById(R.id.textview_no_note_tip);
        this.emptyView = (RelativeLayout) view.findViewById(R.id.relative_layout_not_content);
        this.emptyView.setOnClickListener(new OpenQuestionListListener(this));
        // The loading indicator appears only on the first entry for this pageKey; parseResponse
        // clears that flag and hides the indicator after the first parsed response.
        if (isFirstEntry(this.pageKey)) {
            showLoading();
        }
    }

    /**
     * The event name differs by list mode; OpenQuestionListListener calls this after opening the
     * question list.
     */
    final void reportEmptyClick() {
        StatService.onEvent(getActivity(), isAnswersList() ? "non_ans_ click" : "non_qus_ click", "");
    }

    private void setupList() {
        this.adapter = new FaqsAdapter(getActivity(), isAnswersList());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.adapter);
        // BOTH allows pull-up paging; StopRefreshTask later narrows the mode to PULL_FROM_START.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    protected void onPullDownRefresh() {
        this.emptyView.setVisibility(View.GONE);
        this.page = 1;
        loadPage(this.page);
    }

    protected void pullUpToRefresh() {
        // Without a next page no request is sent; the refresh is ended one second later and
        // pull-up is turned off.
        if (this.hasNextPage) {
            loadPage(this.page + 1);
        } else {
            scheduleRefreshComplete();
        }
    }

    private void scheduleRefreshComplete() {
        this.listView.postDelayed(new StopRefreshTask(this), 1000);
    }

    private void loadPage(int i) {
        try {
            // Network type 0 stops the load: the no-network tip shows, the spinners stop and the
            // method returns without a request. An exception from the check is only printed, and
            // the request still goes out.
            if (CommonUtils.getNetworkType(getActivity()) == 0) {
                showNoNetTip(this.listView);
                hideLoading();
                updateEmptyView();
                finishRefresh();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dataRequester.requestWithStringInt(this, this.mUrl, this.tag, i);
    }

    @Override
    public void logFlag(String url, boolean isCache, Object result) {
        super.logFlag(url, isCache, result);
        // Responses for any other URL get only the base class handling.
        if (url.equals(this.mUrl)) {
            finishRefresh();
            parseResponse();
            updateFooterLabel();
        }
    }

    private void parseResponse() {
        JSONObject data = this.bean.getJSONObject(this.tag);
        LogUtil.log(TAG, "data: " + data);
        // Example: {"hasnext":true,"curpage":2,"list":[...]} sets page to 2, so the next pull-up
        // asks for page 3; a missing curpage gives 0, and the new list replaces the adapter's
        // rows.
        this.hasNextPage = data.optBoolean("hasnext");
        this.page = data.optInt("curpage");
        this.adapter.setData(data.optJSONArray("list"));
        updateEmptyView();
        if (isFirstEntry(this.pageKey)) {
            clearFirstEntry(this.pageKey);
            hideLoading();
        }
    }

    private void updateEmptyView() {
        if (this.adapter.getCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    private void updateFooterLabel() {
        String label = CommonUtils.getLastUpdateLabel(getContext2());
        this.listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private void finishRefresh() {
        this.listView.postDelayed(new ListLoadMoreRunnable(this), 1000);
    }

    @Override
    public void logEvent(String url, String code, String message, Object result) {
        LogUtil.log(TAG, LogUtil.getFunctionName() + message + "  " + code);
        super.logEvent(url, code, message, result);
        // Ends the refresh and hides loading here too, so the list is never left spinning, and
        // shows the empty view if no rows were loaded before.
        finishRefresh();
        updateEmptyView();
        hideLoading();
    }
}
