/*
 * Sets up pull-down refresh on the swipe_container view and, on request, a list footer whose
 * loading, no-more-data and failure views are shown one at a time. initPullOrDwonView must run
 * after the content view holding swipe_container is set, and must be called with true before any
 * footer method, because each of those methods touches all three footer views. onRefresh and
 * pullUpToRefresh have empty bodies here, so a refresh gesture does nothing unless a subclass
 * overrides them.
 */
package com.obtatec.client.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.widget.LoadMoreListener;

public class BasePullUpOrDownFragmentActivity extends BaseFragmentActivity  implements OnRefreshListener, LoadMoreListener {
    public SwipeRefreshLayout swipeRefresh;
    protected RelativeLayout footerLayout;
    protected LinearLayout loadingView;
    protected RelativeLayout noMoreView;
    protected RelativeLayout failView;
    
    /**
     * Offset in dp where the refresh spinner comes to rest; it is turned into pixels at setup.
     */
    private static final int PULL_OFFSET = 55;

    public void initPullOrDwonView(boolean isContainLoadView) {
	swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	swipeRefresh.setColorSchemeResources(R.color.refresh_progress_color_first, R.color.refresh_progress_color_second);
	swipeRefresh.setOnRefreshListener(this);
	swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
	swipeRefresh.setDistanceToTriggerSync(180); // 滑动距离到达此距离后放开手指，才触发下拉刷新事件
	// Converting 55 dp to pixels keeps the spinner's resting offset the same physical size on
	// screens of any density.
	swipeRefresh.setProgressViewEndTarget(true, CommonUtils.dip2px(getContext2(), PULL_OFFSET));
	if( isContainLoadView ){
	    // With a null parent the footer's root layout params are not applied; it only becomes
	    // visible once added to a list elsewhere.
	    footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_list_loading_end, null);
	    noMoreView = (RelativeLayout) footerLayout.findViewById(R.id.norecord_layout);
	    loadingView = (LinearLayout) footerLayout.findViewById(R.id.loadding_layout_bottom);
	    failView = (RelativeLayout) footerLayout.findViewById(R.id.nonetwork_layout);
	    // The footer starts with all three state views hidden.
	    hideFootview();
	}
    }
    
    @Override
    public void onRefresh() {
    }

    /**
     * Each footer method below sets exactly one state view visible, or none, so the states never
     * overlap.
     */
    @Override
    public void showFailTextView() {
	noMoreView.setVisibility(View.GONE);
	loadingView.setVisibility(View.GONE);
	failView.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name, this switches the footer to the loading state.
     */
    @Override
    public void hideNoMoreTextview() {
	noMoreView.setVisibility(View.GONE);
	loadingView.setVisibility(View.VISIBLE);
	failView.setVisibility(View.GONE);
    }

    @Override
    public void showNoMoreTextview() {
	noMoreView.setVisibility(View.VISIBLE);
	loadingView.setVisibility(View.GONE);
	failView.setVisibility(View.GONE);
    }
    
    /**
     * Hides every state view, leaving the footer blank.
     */
    @Override
    public void hideFootview() {
	noMoreView.setVisibility(View.GONE);
	loadingView.setVisibility(View.GONE);
	failView.setVisibility(View.GONE);
    }
    
    @Override
    public void pullUpToRefresh() {
    }
    
}
