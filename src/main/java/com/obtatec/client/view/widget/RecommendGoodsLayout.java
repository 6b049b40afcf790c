/*
 * Shows a grid of recommended goods fetched in two steps: a title request, whose first list entry
 * supplies the goods URL, followed by a paged request to that URL. Both requests go through
 * RequestAction with this view as the ContextHost callback. Replies arrive in logFlag, which tells
 * them apart by comparing the business type with the stored data URL or the title URL, and then
 * reads the parsed JSON from the bean ConfigLoader keeps under the context's class name. Failures
 * arrive in logEvent. One panel serves as loading indicator, empty message and tap-to-retry
 * button, and a change button asks for the next page.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.RecommendHomeAdapter;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐==>商品
 */
public class RecommendGoodsLayout extends RelativeLayout implements View.OnClickListener, ContextHost {
    private static final String TAG = "RecommendGoodsLayout";
    private Context mContext;
    private ProgressBar emptyProgress;
    private ProgressBar loadingProgress;
    private TextView emptyText;
    private RelativeLayout refreshLayout;
    private MyGridView goodsGrid;
    private RecommendHomeAdapter goodsAdapter;
    private RequestAction businessManager;
    private LinearLayout changeLayout;
    /**
     * URL of the goods list, taken from the first title entry. It is also the business type that
     * identifies goods replies in logFlag and logEvent, and it stays null until a title reply has
     * been parsed.
     */
    private String dataUrl;
    /**
     * Page last reported by the server as "curpage". It starts at 1 for the first goods request,
     * and the change button asks for the page after it.
     */
    private int currentPage = 1;
    /**
     * Server's "hasnext" flag from the last non-empty goods page; while false, changeGoods shows a
     * "no more" toast instead of requesting.
     */
    private boolean hasNext = false;
    /**
     * True while a goods request is pending, so changeGoods ignores clicks. It is cleared in
     * logFlag or logEvent when the reply for dataUrl arrives.
     */
    private boolean isLoadingGoods = false;
    private OprationTitleBar titleBar;
    /**
     * Full title list, handed to the adapter together with each goods page.
     */
    private JSONArray goodsArray;
    /**
     * The title object's "position" value, 0 when absent, passed through to the adapter.
     */
    private int position = 0;
    /**
     * Stops refresh from starting a second title request while one is pending.
     */
    private boolean isLoadingTitle = false;
    /**
     * Set the first time the change button requests a page and never cleared here, so from then on
     * every hideLoading moves focus to the title bar.
     */
    private boolean needFocusTitle = false;

    public RecommendGoodsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public RecommendGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public RecommendGoodsLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Inflates the layout into this view and wires the listeners. The same adapter serves as both
     * the grid's data source and its item-click handler. The zero-colour selector removes the
     * default highlight on touched cells. PauseOnScrollListener pauses image loading while the
     * grid scrolls or flings and forwards scroll events to RecommendGoodsScrollListener.
     */
    private void init() {
        inflate(mContext, R.layout.recommend_goods_layout, this);
        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
        emptyText = (TextView) findViewById(R.id.emptyText);
        emptyProgress = (ProgressBar) findViewById(R.id.emptyProgress);
        goodsGrid = (MyGridView) findViewById(R.id.goodsGrid);
        changeLayout = (LinearLayout) findViewById(R.id.change_layout);
        loadingProgress = (ProgressBar) findViewById(R.id.progress);
        titleBar = (OprationTitleBar) findViewById(R.id.title_bar);

        goodsAdapter = new RecommendHomeAdapter(mContext);
        goodsGrid.setAdapter(goodsAdapter);
        goodsGrid.setSelector(new ColorDrawable(0));
        changeLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        goodsGrid.setOnItemClickListener(goodsAdapter);
        goodsGrid.setOnScrollListener(new PauseOnScrollListener(ImageLoaderManager.getInstance().getImageLoader(), true, true, new RecommendGoodsScrollListener(this)));
    }

    /**
     * Public entry point: shows the loading panel and starts the title request. The goods request
     * follows only after the title reply arrives.
     */
    public void initData() {
        showEmptyLoadingState();
        requestTitle();
    }

    /**
     * Lazily creates the shared RequestAction. The parameter shadows the field, so the currentPage
     * field only changes when a reply is parsed in showGoodsList.
     */
    private void requestGoodsList(int currentPage) {
        if (businessManager == null) {
            businessManager = new RequestAction();
        }
        isLoadingGoods = true;
        // showGoodsList later reads the bean entry stored under this same key.
        businessManager.requestWithIntStringContext(this, "recommend_json_title_list", currentPage, dataUrl, this.getContext2());
    }

    private void requestTitle() {
        if (businessManager == null) {
            businessManager = new RequestAction();
        }
        isLoadingTitle = true;
        // handleTitleResult later reads the bean entry under this same key.
        businessManager.requestByType(this, "recommend_json_title");
    }

    /**
     * Reads the stored goods reply, and only a non-empty "list" updates paging and the adapter. An
     * empty page therefore keeps the goods already shown, along with the old hasNext and
     * currentPage. For example, a reply with six items, "hasnext" true and "curpage" 2 sets
     * currentPage to 2, so the next change asks for page 3.
     */
    private void showGoodsList() {
        MyBean myBean = ConfigLoader.getBean(getContext2().getClass().getName());
        if (myBean != null) {
            JSONObject object = myBean.getJSONObject("recommend_json_title_list");
            JSONArray array = object.optJSONArray("list");
            if (array != null && array.length() > 0) {
                hasNext = object.optBoolean("hasnext");
                currentPage = object.optInt("curpage");
                goodsAdapter.setData(array, goodsArray, position);
                // Setting the adapter on the grid again makes it rebuild its cells from the new
                // data.
                goodsGrid.setAdapter(goodsAdapter);
                showGoodsGrid();
            }
        }
    }

    /**
     * Parses the title reply and chains the goods request. A missing title object or an empty list
     * shows the empty message, and a JSON error shows the load-failed message with retry enabled.
     * When no bean exists, nothing changes and the loading panel stays on screen.
     */
    private void handleTitleResult() {
        LogUtil.log(TAG, LogUtil.getClassName() + LogUtil.getFunctionName());
        isLoadingTitle = false;
        MyBean myBean = ConfigLoader.getBean(getContext2().getClass().getName());
        if (myBean != null) {
            JSONObject object;
            object = myBean.getJSONObject("recommend_json_title");
            if (object == null) {
                updateEmptyState(false);
            } else {
                try {
                    JSONArray array = object.getJSONArray("list");
                    if (array != null && array.length() > 0) {
                        JSONObject dataObject = array.optJSONObject(0);
                        // Only the first entry's data_url is used; the whole list is kept in
                        // goodsArray for the adapter.
                        String dataUrl = dataObject.optString("data_url");
                        position = object.optInt("position", 0);
                        this.dataUrl = dataUrl;
                        this.goodsArray = array;
                        // Uses the field's current value. refresh does not reset currentPage, so
                        // after earlier changes this asks for the last parsed page.
                        requestGoodsList(currentPage);
                    } else {
                        updateEmptyState(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    updateEmptyState(true);
                }
            }
        }
    }

    /**
     * Success callback from RequestAction. A goods reply can match only after a title reply has
     * set dataUrl. updateEmptyState runs after showGoodsList so that its empty check sees the new
     * data. Business types other than these two are ignored.
     */
    @Override
    public void logFlag(String buniessType, boolean isNetSucceed, Object obj) {
        LogUtil.log(TAG, LogUtil.getThreadName() + "--businessType==" + buniessType);
        if (buniessType.equals(dataUrl)) {
            isLoadingGoods = false;
            showGoodsList();
            updateEmptyState(false);
            hideLoading();
        } else if (buniessType.equals(ApiUrls.RECOMMEND_TITLE_URL)) {
            handleTitleResult();
        }
    }

    /**
     * Failure callback. The load-failed text appears only when the adapter is empty, so a failed
     * change request keeps the current goods visible. The method then clears whichever pending
     * flag matches the business type.
     */
    @Override
    public void logEvent(String businessType, String tag, String errorInfo, Object obj) {
        LogUtil.log(TAG, LogUtil.getThreadName() + "--errorInfo==" + errorInfo);
        updateEmptyState(true);
        if (businessType.equals(dataUrl)) {
            isLoadingGoods = false;
            hideLoading();
        } else if (businessType.equals(ApiUrls.RECOMMEND_TITLE_URL)) {
            isLoadingTitle = false;
        }
    }

    @Override
    public void putValue(String key, Object obj) {
    }

    /**
     * Tapping the panel retries from the title request, and tapping the change button loads the
     * next page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_layout:
                refresh();
                break;
            case R.id.change_layout:
                changeGoods();
                break;
            default:
                break;
        }
    }

    /**
     * Ignored while a goods request is pending. With more pages, it logs events, shows the small
     * progress bar and requests currentPage + 1; otherwise it shows a "no more" toast and logs a
     * failure event. Both paths mark flow statistics as changed, which requires the context to be
     * a GnHomeActivity.
     */
    private void changeGoods() {
        if (!isLoadingGoods) {
            if (hasNext) {
                StatService.onEvent(mContext, "featured", "change");
                StatisticsHelper.onEvent(mContext, "featured_change");
                showLoading();
                requestGoodsList(currentPage + 1);
                ((GnHomeActivity) mContext).addFlowStatistics("x4");
                needFocusTitle = true;
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.recommend_no_more), Toast.LENGTH_SHORT).show();
                StatisticsHelper.onBaiduEvent(mContext, "featured", "change_fail");
                StatisticsHelper.onEvent(mContext, "featured_change_fail");
                isLoadingGoods = false;
            }
            ((GnHomeActivity) mContext).setFlowStatisticsChanged(true);
        }
    }

    /**
     * Always empties the grid, but starts a new title request only when none is pending, so
     * repeated taps don't send duplicate requests.
     */
    public void refresh() {
        clearGoods();
        if (!isLoadingTitle) {
            showEmptyLoadingState();
            requestTitle();
        }
    }

    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Moves focus to the title bar before hiding the small progress bar whenever needFocusTitle is
     * set.
     */
    public void hideLoading() {
        if(needFocusTitle) {
            titleBar.requestFocusFromTouch();
        }
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Makes the panel unclickable while loading so taps cannot start another refresh.
     * updateEmptyState makes it clickable again only on a network error.
     */
    private void showEmptyLoadingState() {
        refreshLayout.setClickable(false);
        emptyProgress.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.recommend_loading);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyState() {
        refreshLayout.setVisibility(View.GONE);
    }

    private boolean isEmpty() {
        return goodsAdapter.getCount() == 0;
    }

    /**
     * Acts on the panel only when the adapter is empty; otherwise it hides the panel. With
     * networkError true it shows the failed text and makes the panel tappable for retry; with
     * false it shows the empty text.
     */
    public void updateEmptyState(boolean networkError) {
        if (isEmpty()) {
            emptyProgress.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (networkError) {
                emptyText.setText(R.string.recommend_load_failed);
                refreshLayout.setClickable(true);
            } else {
                emptyText.setText(R.string.recommend_empty);
            }
        } else {
            hideEmptyState();
        }
    }

    /**
     * Resets the adapter with null data and position 0, then hides the grid and the change button.
     * Paging state and dataUrl are left as they were.
     */
    public void clearGoods() {
        if (goodsAdapter != null) {
            goodsAdapter.setData(null, null, 0);
            goodsGrid.setVisibility(View.GONE);
            changeLayout.setVisibility(View.GONE);
        }
    }

    private void showGoodsGrid() {
        goodsGrid.setVisibility(View.VISIBLE);
        changeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * ContextHost accessor. The class name of the returned context is also the key of the bean
     * that ConfigLoader reads results from.
     */
    @Override
    public Context getContext2() {
        return mContext;
    }
}
