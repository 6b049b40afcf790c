/*
 * Shows one product's price comparison: a header filled from the intent's "data" JSON, and a pager
 * holding a same-price tab, a history tab, or both, chosen by "type". onCreate builds the views
 * and the adapter, then applyIntentData reads the fields, fills the header, picks the tab classes,
 * attaches them to the radio buttons and the pager, and posts a delayed load task. That request
 * reports back through logFlag, which takes the "same_and_price_list_info" object and hands its
 * parts to the fragments the adapter already holds. Radio buttons and pages stay in step through
 * the TabInfo that each radio carries as its tag.
 */
package com.obtatec.client.activity.compareprice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.TabViewPager;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComparePriceActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "ComparePrice_page";
    private TabViewPager viewPager;
    private RadioGroup tabGroup;

    private List<Class> tabClasses;
    private ComparePriceTabAdapter tabAdapter;
    private JSONObject comparePriceJson;
    /**
     * Sum of every onPageScrolled argument since the last non-idle state. All three arguments are
     * non-negative, so it ends at 0 only when each callback reported page 0 with no offset, as
     * when a drag pulls past the start of the first page.
     */
    private float scrollDistance = 0;
    /**
     * 1 shows both tabs, 2 only same-price, 3 only history. It is replaced by the intent's "type",
     * which reads as 0 when absent; any value other than 1 to 3 leaves the pager without tabs and
     * the data unbound.
     */
    private int mType = 1;
    private String goodId;
    private String unipid;
    private String price;
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    /**
     * Set only by onPageSelected. In single-tab mode no page listener is attached, so it stays 0.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_price);
        initView();
        initData();
    }

    /**
     * An unparseable "data" extra ends in the catch, so applyIntentData never runs: no tabs are
     * built and no request is posted.
     */
    private void initData() {
        String data = getIntent().getStringExtra("data");
        LogUtil.log(TAG, "data" + data);
        try {
            JSONObject compareObj = new JSONObject(data);
            applyIntentData(compareObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initData, because applyIntentData uses the pager, the radio group and the
     * adapter created here.
     */
    private void initView() {
        ImageLoaderManager.getInstance().init(this);
        findViewById(R.id.compare_price_bottom_bar).setOnClickListener(this);
        viewPager = (TabViewPager) findViewById(R.id.activity_compareprice_content);
        viewPager.setOffscreenPageLimit(DEFAULT_OFFSCREEN_PAGES);
        tabGroup = (RadioGroup) findViewById(R.id.activity_compareprice_tab);
        tabGroup.setOnCheckedChangeListener(this);
        tabAdapter = new ComparePriceTabAdapter(this);
        LogUtil.log(TAG, LogUtil.getThreadName() + " initView!");
    }

    /**
     * For type 1 the first two children of the radio group become tabs. Otherwise the group is
     * hidden and its first child is still paired with the single class, so the adapter gets one
     * page. Tabs are added before setAdapter, so the pager reads the final count.
     */
    private void updateTabs() {
        int count = 1;
        if (mType == 1) {
            tabGroup.setVisibility(View.VISIBLE);
            count = 2;
        } else {
            tabGroup.setVisibility(View.GONE);
        }
        // This index advances only for RadioButton children, so a non-radio child uses up a slot
        // without taking a class. prepareTabs must have filled tabClasses first; radios beyond its
        // classes are skipped, so an empty list adds no tab.
        int computeRealIndex = 0;
        for (int i = 0; i < count; i++) {
            View v = tabGroup.getChildAt(i);
            if (v instanceof RadioButton && computeRealIndex < tabClasses.size()) {
                RadioButton radio = (RadioButton) v;
                tabAdapter.addTab(radio, tabClasses.get(computeRealIndex), null);
                computeRealIndex++;
            }
        }
        // 多tab才需要监听页面选中的效果
        if (mType == 1) {
            viewPager.setOnPageChangeListener(this);
        }
        viewPager.setAdapter(tabAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * The list is rebuilt for the current mType, and its order is the page order: in type 1, page
     * 0 is same-price and page 1 is history. fillSamePrice, fillHistory and the statistics events
     * rely on that order.
     */
    private void prepareTabs() {
        tabClasses = new ArrayList<Class>();
        setTitleBarVisible(true);
        switch (mType) {
            case 1:
                tabClasses.add(SamePriceFragment.class);
                tabClasses.add(HistoryPriceFragment.class);
                getTitleBar().setTitle(R.string.comparetype_all);
                break;
            case 2:
                tabClasses.add(SamePriceFragment.class);
                getTitleBar().setTitle(R.string.comparetype_same);
                break;
            case 3:
                tabClasses.add(HistoryPriceFragment.class);
                getTitleBar().setTitle(R.string.comparetype_history);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // The tag is the TabInfo that addTab set, so an identity match against the adapter's
        // entries finds the radio's page; the switch is made without animation. A radio with no
        // matching entry leaves the page unchanged.
        RadioButton btn = (RadioButton) findViewById(checkedId);
        Object tag = btn.getTag();
        int totalCount = tabAdapter.getCount();
        for (int i = 0; i < totalCount; i++) {
            if (tabAdapter.getTabInfo(i) == tag) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle with a zero sum means the drag never left the start of page 0, and that counts as
        // back unless the loading view is showing. Every other state clears the sum for the next
        // gesture.
        if (state == ViewPager.SCROLL_STATE_IDLE && scrollDistance == 0
                && loadingView.getVisibility() == View.GONE) {
            onBackPressed();
            CommonUtils.playExitAnimation(this);
        } else {
            scrollDistance = 0;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Example: a partial drag from page 0 reports an offset such as 0.3, which makes the sum
        // positive and prevents the exit.
        scrollDistance += (arg0 + arg1 + arg2);
    }

    @Override
    public void onPageSelected(int arg0) {
        currentPage = arg0;
        int childCount = tabGroup.getChildCount();
        LogUtil.log(TAG, LogUtil.getThreadName() + " page: " + arg0
                + ", childCount: " + childCount);
        // Checks the radio whose tag is this page's TabInfo. Checking it re-enters
        // onCheckedChanged, which selects the same page again.
        for (int i = 0; i < childCount; i++) {
            View view = tabGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                Object tag = view.getTag();
                if (tabAdapter.getTabInfo(arg0) == tag) {
                    ((RadioButton) view).setChecked(true);
                }
            }
        }
        if (mType == 1) {
            if (arg0 == 0) {
                StatService.onEvent(this, "same_TAB", "same_TAB");
            } else {
                StatService.onEvent(this, "trend_TAB", "trend_TAB");
            }
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The lookup goes through the pager's fragment tag, not the adapter, so it yields null for a
     * page the pager has not attached yet. Both tab classes extend BaseFragment, so the cast
     * holds.
     */
    public BaseFragment getCurrentFragment() {
        return (BaseFragment) getFragment(currentPage);
    }

    @Override
    protected void onStop() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onBackPressed();
        CommonUtils.playExitAnimation(this);
    }

    @Override
    public void onClick(View v) {
        // Bottom-bar clicks log a statistics event, finish, then call afterStartActivity.
        // navi_backward finishes with the exit animation.
        switch (v.getId()) {
            case R.id.compare_price_bottom_bar:
                StatService.onEvent(this, "origin_click", "origin_click");
                finish();
                CommonUtils.afterStartActivity(this);
                break;
            case R.id.navi_backward:
                finish();
                CommonUtils.playExitAnimation(this);
                break;
        }
    }

    /**
     * Package-private so that ComparePriceLoadTask can call it. Without a network it neither shows
     * loading nor sends a request, and nothing here retries. Otherwise the loading view stays up
     * until logFlag or logEvent hides it.
     */
    final void requestData() {
        if (checkNetwork()) {
            showPageLoading();
            new RequestAction().requestComparePrice(this, "same_and_price_list_info", goodId, mType, unipid, price);
        }
    }

    /**
     * Defaults to connected: if getNetworkType throws, the exception is printed and the request
     * still goes out.
     */
    private boolean checkNetwork() {
        boolean isConnectInternet = true;
        try {
            // 0: no network connection
            if (CommonUtils.getNetworkType(this) == 0) {
                hidePageLoading();
                isConnectInternet = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnectInternet;
    }

    /**
     * Every completed action hides the loading view, but only the compare-price URL action is
     * parsed and bound.
     */
    @Override
    public void logFlag(String action, boolean success, Object state) {
        super.logFlag(action, success, state);
        LogUtil.log(TAG, LogUtil.getFunctionName());
        handleRequestResult(action);
        hidePageLoading();
    }

    /**
     * Only hides loading, so the fragments keep whatever they showed before.
     */
    @Override
    public void logEvent(String action, String requestUrl, String errorCode, Object state) {
        super.logEvent(action, requestUrl, errorCode, state);
        hidePageLoading();
    }

    private void handleRequestResult(String action) {
        if (action.equals(ApiUrls.COMPARE_PRICE_URL)) {
            handleComparePriceJson();
        }
    }

    private void handleComparePriceJson() {
        // Uses the inherited dataBean under the same key that requestData passed. A missing object
        // leaves the fragments untouched.
        comparePriceJson = dataBean.getJSONObject("same_and_price_list_info");
        LogUtil.log(TAG, "mComparepriceJson" + comparePriceJson);
        if (comparePriceJson != null) {
            bindData(comparePriceJson);
        }
    }

    /**
     * Missing keys give false or null, and the nulls are passed on to the fragments. The count
     * argument tells each fill method where its fragment sits: 2 in the two-tab layout, 1 when
     * that fragment is the only page.
     */
    private void bindData(JSONObject data) {
        boolean isPriceLowest = data.optBoolean("is_price_lowest");
        LogUtil.log(TAG, "isPriceLowest" + isPriceLowest);
        JSONObject mTbSameData = data.optJSONObject("tb_same");
        JSONObject mMoreSameData = data.optJSONObject("o_same");
        JSONArray mHistoryData = data.optJSONArray("history");

        LogUtil.log(TAG, "mTbSameData:" + mTbSameData);
        LogUtil.log(TAG, "mMoreSameData:" + mMoreSameData);
        LogUtil.log(TAG, "mHistoryData:" + mHistoryData);

        switch (mType) {
            case 1:
                fillSamePrice(mTbSameData, mMoreSameData, 2);
                fillHistory(mHistoryData, 2, isPriceLowest);
                break;
            case 2:
                fillSamePrice(mTbSameData, mMoreSameData, 1);
                break;
            case 3:
                fillHistory(mHistoryData, 1, isPriceLowest);
                break;
        }
    }

    /**
     * With one tab the history fragment is page 0, otherwise page 1. getItem returns the instance
     * cached in TabInfo, which is the one the pager shows, and bindHistory needs that fragment's
     * views to exist already. As the only tab, it also gets onUserVisible directly, which turns on
     * chart highlighting.
     */
    private void fillHistory(JSONArray data, int tabCount, boolean isEmptyShow) {
        Fragment tb = null;
        if (tabCount == 1) {
            tb = tabAdapter.getItem(0);
        } else {
            tb = tabAdapter.getItem(1);
        }
        if (tb instanceof HistoryPriceFragment) {
            ((HistoryPriceFragment) tb).bindHistory(data, isEmptyShow);
            if (tabCount == 1) {
                ((HistoryPriceFragment) tb).onUserVisible();
            }
        }

    }

    /**
     * Same-price is page 0 in both layouts that include it, so tabCount does not change the
     * lookup.
     */
    private void fillSamePrice(JSONObject data1, JSONObject data2, int tabCount) {
        Fragment tb = tabAdapter.getItem(0);
        if (tb instanceof SamePriceFragment) {
            ((SamePriceFragment) tb).bindData(data1, data2);
        }
    }

    /**
     * The fields must be set before prepareTabs reads mType, and tabs must exist before updateTabs
     * sets the adapter. requestData is posted 200 ms later on the pager, so it runs after this
     * setup has returned.
     */
    private void applyIntentData(JSONObject params) {
        mType = params.optInt("type");
        goodId = params.optString("id");
        unipid = params.optString("unipid");
        price = params.optString("price");
        LogUtil.log(TAG, "type:" + mType + "  goodid" + goodId + " mPrice" + price);
        bindGoodInfo(params);
        prepareTabs();
        updateTabs();
        viewPager.postDelayed(new ComparePriceLoadTask(this), 200);
    }

    /**
     * optString returns empty strings for missing keys, so a missing price shows a bare yen sign.
     * An empty "pay_num" hides compare_price_pay; otherwise compare_price_num shows it.
     */
    private void bindGoodInfo(JSONObject param) {
        String imgUrl = param.optString("img");
        ImageLoaderManager.getInstance().display(imgUrl, (ImageView) findViewById(R.id.compare_price_img));
        String title = param.optString("title");
        setTitleText(title);
        String price = param.optString("price");
        String express = param.optString("express");
        TextView priceView = (TextView) findViewById(R.id.compare_price_text);
        priceView.setText("\u00A5" + price);
        TextView expView = (TextView) findViewById(R.id.compare_price_exp);
        expView.setText(express);
        if (TextUtils.isEmpty(param.optString("pay_num"))) {
            TextView payTextView = (TextView) findViewById(R.id.compare_price_pay);
            payTextView.setVisibility(View.GONE);
        } else
            ((TextView) findViewById(R.id.compare_price_num)).setText(param.optString("pay_num"));

    }

    /**
     * An empty title leaves the view's text as it is. Otherwise half-width conversion runs first,
     * so cleanTitle is left with the bracket characters outside the full-width block.
     */
    private void setTitleText(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = toHalfWidth(str);
            TextView priceTitle = (TextView) findViewById(R.id.compare_price_title);
            priceTitle.setText(cleanTitle(str));
        }
    }

    // 全角字符转换为半角字符
    private String toHalfWidth(String src) {
        // The range check covers U+FF01 to U+FF5E, each 65248 above its ASCII counterpart.
        // Example: U+FF21 is 65313, and 65313 - 65248 = 65, which is 'A'.
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 全角的空格
            if (c[i] == '\u3000') {
                c[i] = ' ';
                // 除空格外全角字符集
            } else if ((c[i] > '\uFF00') && (c[i] < '\uFF5F')) {
                c[i] -= 65248;
            }
        }
        return new String(c);
    }

    /**
     * Example: "【新品】『热卖』 " becomes "[新品]热卖". The first four patterns contain no regex
     * metacharacters, so they replace literally.
     */
    private String cleanTitle(String src) {
        src = src.replaceAll("【", "[");
        src = src.replaceAll("】", "]");
        src = src.replaceAll("！", "!");
        src = src.replaceAll("：", ":");
        Pattern pattern = Pattern.compile("[『』]");
        Matcher matcher = pattern.matcher(src);
        src = matcher.replaceAll("");
        return src.trim();
    }

    /**
     * FragmentPagerAdapter tags the fragments it attaches as "android:switcher:" + pager id + ":"
     * + item id, and the default item id is the position. This finds the pager's fragment for that
     * page, or null before it exists.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = null;
        try {
            fragment = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.activity_compareprice_content + ":" + position);
        } catch (Exception e) {
            LogUtil.loge(TAG, LogUtil.getThreadName(), e);
        }
        return fragment;
    }
}
