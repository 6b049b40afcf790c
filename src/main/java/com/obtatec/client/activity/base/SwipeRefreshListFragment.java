/*
 * Base fragment for lists with pull-to-refresh and an optional load-more footer. initViews wires
 * the SwipeRefreshLayout found under the parent view, picking its color scheme from the flag set
 * by setAltColorScheme, and when asked inflates a footer with three states. The footer methods
 * toggle the no-more, loading and failed layouts so that exactly one or none is visible. The
 * refresh and load-more callbacks are empty here, and subclasses can override them.
 */
package com.obtatec.client.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.widget.LoadMoreListener;

import java.util.Random;

public class SwipeRefreshListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    private static final int PROGRESS_END_DP = 55;
    /**
     * When true, randomizeProgressColor leaves the progress background color unchanged.
     */
    public boolean colorLocked = false;
    protected RelativeLayout failLayout;
    protected RelativeLayout footerView;
    protected LinearLayout loadingLayout;
    protected RelativeLayout noMoreLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read only inside initViews, so setAltColorScheme must be called before it to take effect.
     */
    private boolean useAltColors;

    @Override
    public View getTipAnchorView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void pullUpToRefresh() {
    }

    /**
     * The footer fields stay null unless needFooter is true, so the footer state methods require
     * this call with needFooter true first.
     */
    public void initViews(View parent, boolean needFooter) {
        this.swipeRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.swipelayout);
        if (this.useAltColors) {
            this.swipeRefreshLayout.setColorSchemeResources(R.color.theme_pressed);
        } else {
            this.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_2, R.color.refresh_progress_3);
        }
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setSize(1);
        this.swipeRefreshLayout.setDistanceToTriggerSync(160);
        // The 55dp end position is converted to pixels for the current screen density, and true
        // lets the spinner scale as it appears.
        this.swipeRefreshLayout.setProgressViewEndTarget(true, CommonUtils.dip2px(getSelfContext(), 55.0f));
        if (needFooter) {
            // Inflated with no parent, so it is not attached here, and it starts with every state
            // hidden.
            this.footerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.relativelayout_index_page_item_listview_footer, null);
            this.noMoreLayout = (RelativeLayout) this.footerView.findViewById(R.id.nomoretitle_bottom);
            this.loadingLayout = (LinearLayout) this.footerView.findViewById(R.id.ll_load);
            this.failLayout = (RelativeLayout) this.footerView.findViewById(R.id.hasloadfail);
            hideFootview();
        }
    }

    public void setAltColorScheme(boolean isEvenPage) {
        this.useAltColors = isEvenPage;
    }

    public void randomizeProgressColor() {
        int[] colors = new int[]{R.color.comment_title_color, R.color.tab_back_text_color, R.color.history_click_text_color, R.color.content_hot_index_bg_color, R.color.content_japan_title_color};
        // nextInt returns 0 to 4 here; for example, 2 picks history_click_text_color.
        int random = new Random().nextInt(colors.length);
        // The color is not changed while locked or during an active refresh.
        if (!this.colorLocked && !this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(colors[random]);
        }
    }

    @Override
    public void showFailTextView() {
        this.noMoreLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoMoreTextview() {
        this.noMoreLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.failLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoMoreTextview() {
        this.noMoreLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideFootview() {
        this.noMoreLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.failLayout.setVisibility(View.GONE);
    }
}
