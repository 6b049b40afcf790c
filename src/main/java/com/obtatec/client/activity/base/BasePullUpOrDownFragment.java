/*
 * Adds pull-to-refresh and an optional load-more footer to BaseFragment. initRefreshLayout must
 * run on a root containing swipeRefreshLayout before any footer or color method, since those
 * methods use the fields it sets. The footer is inflated here but attached nowhere, and each state
 * method makes exactly one of its three rows visible, or none. The refresh and load-more callbacks
 * are empty defaults.
 */
package com.obtatec.client.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.widget.PullUpLoadView;

import java.util.Random;

public class BasePullUpOrDownFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PullUpLoadView {
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RelativeLayout footerView;
    protected RelativeLayout noMoreLayout;
    protected LinearLayout refreshLayout;
    protected RelativeLayout failLayout;
    /**
     * Read only in initRefreshLayout, so setHomeStyle must be called before it to have any effect.
     */
    private boolean homeStyle;

    /**
     * When true, setRandomProgressColor leaves the color alone; nothing in this class sets it.
     */
    protected boolean refreshPaused = false;

    @Override
    protected int getLayoutId() {
        // No layout by default, so this class on its own produces a null view.
        return 0;
    }

    @Override
    public View getTipAnchorView() {
        return null;
    }

    public void initRefreshLayout(View rootView, boolean hasLoadMore) {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        if (homeStyle) {
            swipeRefreshLayout.setColorSchemeResources(R.color.home_circle_color);
        } else {
            swipeRefreshLayout.setColorSchemeResources(R.color.zhiwu_circle_color_one, R.color.zhiwu_circle_color_two);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // Size 1 is SwipeRefreshLayout.DEFAULT. The 160 trigger distance is in raw pixels, while
        // the 55 dp end target is converted for screen density.
        swipeRefreshLayout.setSize(1);
        swipeRefreshLayout.setDistanceToTriggerSync(160);
        swipeRefreshLayout.setProgressViewEndTarget(true, CommonUtils.dip2px(getSelfContext(), 55.0F));
        if (hasLoadMore) {
            footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.comment_footer,
                    null);
            noMoreLayout = (RelativeLayout) footerView.findViewById(R.id.foot_no_more_layout);
            refreshLayout = (LinearLayout) footerView.findViewById(R.id.foot_refresh_layout);
            failLayout = (RelativeLayout) footerView.findViewById(R.id.foot_fail_layout);
            // Footer rows start hidden. Without hasLoadMore the footer fields stay null, so the
            // footer methods then need a subclass to set them.
            hideAllFooters();
        }
    }

    public void setHomeStyle(boolean homeStyle) {
        this.homeStyle = homeStyle;
    }

    protected void setRandomProgressColor() {
        int[] colors = new int[]{R.color.home_circle_color_one, R.color.home_circle_color_two, R.color.home_circle_color_three,
                R.color.home_circle_color_four, R.color.home_circle_color_five};
        int size = colors.length;
        // Picks one of the five colors with equal chance, e.g. index 2 gives the third color. The
        // color is not changed while paused or during a refresh.
        int index = new Random().nextInt(size);
        if(!refreshPaused && !swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(colors[index]);
        }
    }

    @Override
    public void pullUpToRefresh() {

    }

    @Override
    public void showFailTextView() {
        noMoreLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideNoMoreTextview() {
        noMoreLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {

    }

    public void showNoMoreFooter() {
        noMoreLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    public void hideAllFooters() {
        noMoreLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }
}
