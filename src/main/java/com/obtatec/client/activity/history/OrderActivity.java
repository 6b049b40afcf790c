/*
 * Shows the user's order history as a paged list with pull-down refresh, pull-up paging and an
 * edit mode for selecting and deleting orders. loadOrders sends a page request with the loading
 * flag set, and the response arrives in logFlag. There parseOrderResult reads the JSON bean,
 * updates paging state and hands the data to the adapter, then checkEmptyState chooses the list or
 * the empty view. The title bar's right button toggles edit mode, which slides in an edit bar
 * wired to OrderSelectAllListener and OrderDeleteListener, while OrderSelectionListener keeps
 * selectedCount and the bar's controls in step.
 */
package com.obtatec.client.activity.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BasePullUpOrDownFragmentActivity;
import com.obtatec.client.activity.myfavorites.OnTabSelectListener;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.OrderHistoryAdapter;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.client.view.widget.LoadMoreScrollListener;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderActivity extends BasePullUpOrDownFragmentActivity implements View.OnClickListener {
	
    /**
     * Number of orders requested per page.
     */
    private static final int PAGE_SIZE = 12;
    public static final int DELETE = 1;
    /**
     * Preference key set true by markHistoryCleared and false once a non-empty order list is
     * parsed.
     */
    public static final String HAS_CLEAR_KEY = "is_has_clear";
    public static final int ACTION_EDIT = 0;
    /**
     * DELETE, ACTION_EDIT and ACTION_DELETE_DONE are case labels in recordEditAction, so their
     * values (1, 0 and 2) must stay distinct.
     */
    public static final int ACTION_DELETE_DONE = ACTION_EDIT + 2;
    private RequestAction orderBusiness;
    /**
     * Page last requested or reported by the server; reset to 1 by pull-down refresh.
     */
    private int curPage = 1;
    /**
     * Read from the response's "hasnext"; pullUpToRefresh asks for another page only while it's
     * true.
     */
    public boolean hasNext = false;
    /**
     * True from loadOrders until a response callback clears it, which blocks overlapping refresh
     * and paging requests.
     */
    private boolean loading = false;
    public JSONArray orderList;
    public ListView listView;
    private ProgressBar progressBar;
    public GNTitleBar titleBar;
    CheckBox selectAllCheckBox;
    Button deleteButton;
    private RelativeLayout editBar;
    public OrderHistoryAdapter adapter;
    /**
     * Written by OrderSelectionListener and read by OrderDeleteListener to fill the confirmation
     * dialog.
     */
    int selectedCount;
    /**
     * Load-more scroll trigger; onRefresh sets its lastRequestedPosition back to 0 when the list
     * restarts at page 1.
     */
    private LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(getContext2(), this);
    private OnTabSelectListener selectionListener = new OrderSelectionListener(this);
    
    public OnTabSelectListener getSelectionListener() {
        return selectionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gn_activity_order);
        initPullOrDwonView(true);
        initView();
        orderBusiness = new RequestAction();
        progressBar = (ProgressBar) this.findViewById(R.id.loading_progress);
        listView = (ListView) this.findViewById(R.id.order_list);
        listView.setOnScrollListener(scrollListener);
        // On older Android versions a footer must be added before setAdapter, so this order
        // matters.
        listView.addFooterView(footerLayout);
        adapter = new OrderHistoryAdapter(this);
        listView.setAdapter(adapter);
        // curPage is still 1 here, so the first request fetches the first page.
        loadOrders(this.curPage);
    }

    private void initView() {
        setTitleBarVisible(true);
        setBackButtonVisible(true);
        titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(R.string.order_history);
            titleBar.setRightButtonTextRes(R.string.edit);
            titleBar.setRightButtonTextColor(getResources().getColor(R.color.title_bar_edit_selector));
            titleBar.getRightButton().setOnClickListener(this);
            // The edit button stays hidden until parseOrderResult finds at least one order.
            titleBar.getRightButton().setVisibility(View.GONE);
        }
        initEditBar();
    }

    
    /**
     * Despite its name, this toggles edit mode, then redraws rows and hides the progress bar.
     */
    public void refreshOrderList() {
        toggleEditMode(adapter);
        adapter.notifyDataSetChanged();
        hideProgressBar();
    }

    private void toggleEditMode(final Selectable adapter) {
        // Entering edit mode with no rows is refused with a toast; leaving it is always allowed.
        if(!adapter.isEditMode() && adapter.getCount() == 0){
            CommonUtils.showToast(this, R.string.no_edit_record);
        } else {
            if (adapter.isEditMode()) {
                adapter.setEditMode(false);
            } else {
                adapter.setEditMode(true);
            }
            
            GNTitleBar titleBar = getTitleBar();
            if (adapter.isEditMode()) {
                // Pull-down refresh is disabled while editing so a reload can't replace rows under
                // the selection.
                swipeRefresh.setEnabled(false);
                titleBar.setRightButtonTextRes(R.string.done);
                editBar.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this,
                        R.anim.slide_in_bottom);
                // setFillAfter keeps the bar at the animation's end position.
                animation.setFillAfter(true);
                editBar.startAnimation(animation);
            } else {
                swipeRefresh.setEnabled(true);
                titleBar.setRightButtonTextRes(R.string.edit);
                // Leaving edit mode returns select-all and the delete button to their idle state.
                resetSelectButton();
                editBar.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(this,
                        R.anim.slide_out_bottom);
                animation.setFillAfter(true);
                editBar.startAnimation(animation);
            }
        }
    }
    
    private void resetSelectButton() {
        selectAllCheckBox.setChecked(false);
        deleteButton.setClickable(false);
        deleteButton.setText(getString(R.string.delete));
        deleteButton.setTextColor(getResources().getColor(
                R.color.button_color_gray));
    }
    
    private void initEditBar() {
        editBar = (RelativeLayout) findViewById(R.id.relative_fav_edit_bar);
        selectAllCheckBox = (CheckBox) editBar
                .findViewById(R.id.favorite_deleteall);
        // On API level 16 and below the checkbox gets extra left padding.
        if (CommonUtils.getAndroidSDKVersion() <= 16) {
            selectAllCheckBox.setPadding(40, 0, 0, 0);
        }
        selectAllCheckBox.setOnClickListener(new OrderSelectAllListener(this));
        deleteButton = (Button) editBar.findViewById(R.id.button_fav_delete);
        deleteButton.setText(getString(R.string.delete));
        deleteButton.setTextColor(getResources().getColor(
                R.color.button_color_gray));
        deleteButton.setOnClickListener(new OrderDeleteListener(this));
        // Delete stays unclickable until OrderSelectionListener reports a positive count.
        deleteButton.setClickable(false);
    }
    
    public void recordEditAction(int action) {
        // The button text tells edit from cancel, so this must run before refreshOrderList swaps
        // the text; onClick keeps that order.
        final String tips = titleBar.getRightButton().getText().toString();
        switch (action) {
        case ACTION_EDIT:
            if (tips.equals(getString(R.string.edit))) {
                StatService.onEvent(this, "record_edit", "record_edit_edit");
            } else {
                StatService.onEvent(this, "record_edit", "record_edit_cancel");
            }
            break;
        case DELETE:
            StatService.onEvent(this, "record_delete", "record_delete");
            break;
        case ACTION_DELETE_DONE:
            StatService.onEvent(this, "record_delete_s", "record_delete_s");
            break;

        default:
            break;
        }
    }
    

    public void showLoadingPage() {
        showPageLoading();
    }

    public void hideLoadingPage() {
        hidePageLoading();
    }

    private void loadOrders(int curPage) {
        // Set before the request so pull gestures arriving in the meantime are ignored.
        loading = true;
        orderBusiness.requestOrderHistory(this,
                "order_history_jo", this, curPage, PAGE_SIZE);
        // The full-page loader appears only when hasDataBase() is false and the adapter has no
        // rows; otherwise the existing list stays visible during the request.
        if (needsInitialLoad()) {
            hideNoDataView();
            showPageLoading();
        }
    }

    @Override
    public void logFlag(String key, boolean isSuccess, Object value) {
        hideLoadingPage();
        // Only order-history responses are handled, though the page loader is hidden for any key.
        if (key.equals(ApiUrls.ORDER_HISTORY)) {
            parseOrderResult();
            loading = false;
            swipeRefresh.setRefreshing(false);
            checkEmptyState();
        }
    }

    public void checkEmptyState() {
        if (!isListEmpty()) {
            hideNoDataView();
            listView.setVisibility(View.VISIBLE);
        } else {
            // An empty list disables pull-down refresh; hideNoDataView turns it back on.
            swipeRefresh.setEnabled(false);
            setIsHasDataBase(hasDataBase());
            showBaseActiviyNoDataView(false, GNApplication.getAppContext().getResources().getString(R.string.order_history_empty));
            listView.setVisibility(View.GONE);
        }
    }
    
    private void hideNoDataView() {
        swipeRefresh.setEnabled(true);
        hideBaseActiviyNoDataView();
    }

    private void parseOrderResult() {
        try {
            // The response is read from the bean ConfigLoader keeps for this class name, under the
            // same "order_history_jo" key passed to requestOrderHistory.
            MyBean myBean = ConfigLoader
                    .getBean(this.getClass().getName());
            if (myBean != null) {
                JSONObject jsonObject = myBean.getJSONObject("order_history_jo");
                if (jsonObject == null) {
                    setEditButtonVisible(false);
                    return;
                }
                // Paging state comes from the server: with "curpage" 3 and "hasnext" true, the
                // next pull-up asks for page 4.
                hasNext = jsonObject.optBoolean("hasnext");
                curPage = jsonObject.optInt("curpage");
                orderList = jsonObject.optJSONArray("list");
                if(orderList != null && orderList.length() > 0){
                    setEditButtonVisible(true);
                    // These two flags are the reverse of what markHistoryCleared writes.
                    PrefsHelper.putBooleanPref(this, HAS_CLEAR_KEY, false);
                    PrefsHelper.putBooleanPref(this, getClass().getName(), true);
                } else {
                    setEditButtonVisible(false);
                }
                adapter.setOrderData(jsonObject, hasNext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private boolean isListEmpty() {
        return adapter.getCount() == 0;
    }

    private boolean needsInitialLoad() {
        return !hasDataBase() && isListEmpty();
    }

    
    public void setEditButtonVisible(boolean isVisible) {
        if (titleBar != null) {
            if (titleBar.getRightButton() != null) {
                if (isVisible) {
                    titleBar.getRightButton().setVisibility(View.VISIBLE);
                } else {
                    titleBar.getRightButton().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void logEvent(String key, String jsonString, String domainName,
            Object value) {
        // An order-history response on this path restores loading and refresh state without
        // parsing, and shows the edit button only if the adapter already holds rows.
        if (key.equals(ApiUrls.ORDER_HISTORY)) {
            hideLoadingPage();
            checkEmptyState();
            loading = false;
            swipeRefresh.setRefreshing(false);
            if (adapter != null && adapter.getCount() > 0) {
                setEditButtonVisible(true);
            } else {
                setEditButtonVisible(false);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // This id either retries the current page when the base reports data, or closes the
        // activity with RESULT_OK while ignoring fast double taps.
        case R.id.id_7f090012:
            if (this.getIsHasDataBase()) {
                loadOrders(this.curPage);
            } else {
                if (!isFastDoubleClick()) {
                    this.setResult(Activity.RESULT_OK);
                    CommonUtils.finishActivity(this);
                }
            }
            break;
            
        case R.id.title_bar_right:
            recordEditAction(ACTION_EDIT);
            refreshOrderList();
            break;
            
        default:
            break;
        }
    }

    @Override
    public void putValue(String key, Object value) {
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    
    /**
     * Records the history as cleared, the reverse of the flags parseOrderResult writes for a
     * non-empty list.
     */
    public void markHistoryCleared() {
        PrefsHelper.putBooleanPref(this, HAS_CLEAR_KEY, true);
        PrefsHelper.putBooleanPref(this, this.getClass().getName(), false);
    }

    /**
     * Pull-down refresh reloads from page 1 unless a request is running or edit mode is on, then
     * rewinds the load-more trigger.
     */
    @Override
    public void onRefresh() {
        refreshIfIdle();
        scrollListener.lastRequestedPosition = 0;
    }

    @Override
    public void pullUpToRefresh() {
        // Ignored while a request is in flight, so repeated pull-ups can't request the same page
        // twice.
        if (!loading) {
            if (hasNext) {
                // Requests the next page. The response's "curpage" then updates curPage.
                loadOrders(curPage + 1);
            } else {
              // With no further pages, the no-more message is shown instead of sending a request.
              showNoMoreTextview();
            }
        }
    }
    
    protected void refreshIfIdle() {
        if (!loading && !adapter.isEditMode()) {
            swipeRefresh.setRefreshing(true);
            // curPage is reset first so the reload starts again from the first page.
            curPage = 1;
            loadOrders(curPage);
        }
    }
}
