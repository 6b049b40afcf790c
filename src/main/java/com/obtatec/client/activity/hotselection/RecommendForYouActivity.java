/*
 * Builds a tabbed screen of recommendation lists. It requests the tab titles, parses each valid
 * entry into a tab id, a title and a RecommendTabFragment, then wires a pager and a tab indicator
 * over them. The lists fragments, tabIds and tabTitles are filled in step and share indexes, and
 * RecommendPagerAdapter and RecommendPageChangeListener read them directly. The success and error
 * callbacks for the title URL both hide the loading view and then pick between the tabs and a
 * no-data view. A click on the no-data view retries the request only when getIsHasDataBase allows
 * it.
 */
package com.obtatec.client.activity.hotselection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.TabPageIndicator;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendForYouActivity extends BaseFragmentActivity implements
        OnClickListener {

    private final static int MODE_DEFAULT = 0;
    private final static int MODE_CUSTOM = 1;

    TabPageIndicator tabIndicator;

    private ViewPager viewPager;
    private RelativeLayout contentContainer;

    /**
     * Tabs in pager order. Index i here matches tabIds and tabTitles at i, and the pager adapter
     * serves these same instances.
     */
    List<RecommendTabFragment> fragments;
    List<String> tabIds = new ArrayList<String>();
    List<String> tabTitles = new ArrayList<String>();

    /**
     * Running sum of page-scroll callback arguments, kept by RecommendPageChangeListener to detect
     * a scroll that has not moved.
     */
    float mlastf = 0;
    /**
     * Tab to open at start, taken from the intent. RecommendPageChangeListener changes it from 0
     * to -1 on its first scroll callback.
     */
    int mPosition = 0;
    /**
     * Starting page handed to every tab fragment. It is read from the intent only when the
     * starting tab is 0, and otherwise stays 1.
     */
    private int currentPage = 1;

    private OnPageChangeListener pageChangeListener = new RecommendPageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_for_you);
        // Extras are read before data is requested because parsing passes currentPage to each
        // fragment and setup reads mPosition.
        readIntentExtras();
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.onPause(this);
    }

    private void initTitleBar() {
        setTitleBarVisible(true);
        showTitleRightButton(false);
        getTitleBar().setTitle(getResources().getString(R.string.recommend_for_you_title));
    }

    private void initView() {
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        fragments = new ArrayList<RecommendTabFragment>();
    }

    private void initData() {
        requestData();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // A missing extra yields tab 0. A nonzero position means currentpage is never read.
            mPosition = getIntent().getIntExtra("position", 0);
            if (mPosition == 0) {
                currentPage = getIntent().getIntExtra("currentpage", 1);
            }
        }
    }

    @SuppressLint("NewApi")
    private void setupViewPager() {
        try {
            RecommendPagerAdapter pagerAdapter = new RecommendPagerAdapter(this,getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            contentContainer.setVisibility(View.VISIBLE);
            tabIndicator.setVisibility(View.VISIBLE);

            tabIndicator.setViewPager(viewPager);
            viewPager.setOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {

        }

        // Jumps only when a tab other than the first was asked for, since tab 0 is already current
        // after the adapter is set.
        if (mPosition != 0 && getIntent() != null) {
            viewPager.setCurrentItem(mPosition, true);
            tabIndicator.setCurrentItem(mPosition);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.id_7f090012:
            if (getIsHasDataBase()) {
                initData();
            }
            break;
        default:
            break;
        }

    }

    public void moveToNextPage() {
        try {
            // Adds one while the current index is below the tab count. With 3 tabs, index 1 goes
            // to 2 and index 2 goes to 3, which ViewPager clamps to its last page.
            int currentTabId = viewPager.getCurrentItem() < tabTitles.size() ? viewPager
                    .getCurrentItem() + 1 : viewPager.getCurrentItem();
            viewPager.setCurrentItem(currentTabId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestData() {
        // The response is stored under the key recommend_json_title, the same key
        // parseRecommendJson reads back from dataBean.
        new RequestAction().requestRecommendTitle(this, "recommend_json_title");
        // The loading view appears only when the network is up and no tab exists yet, so a retry
        // after the tabs are built does not cover them.
        if (shouldShowLoading()) {
            hideNoDataView();
            showPageLoading();
        }
    }

    private boolean shouldShowLoading() {
        return !isNetworkUnavailable() && isListEmpty();
    }

    @Override
    public void logFlag(String url, boolean hasData, Object o) {
        super.logFlag(url, hasData, o);
        if (url.equals(ApiUrls.RECOMMEND_TITLE_URL)) {
            parseRecommendJson();
            hidePageLoading();
            updateEmptyState();
        }
    }

    @Override
    public void logEvent(String url, String state, String message, Object o) {
        super.logEvent(url, state, message, o);
        if (ApiUrls.RECOMMEND_TITLE_URL.equals(url)) {
            hidePageLoading();
            updateEmptyState();
        }
    }

    private void parseRecommendJson() {
        JSONObject recommendObj = dataBean
                .getJSONObject("recommend_json_title");
        // Returns early once any tab exists, so a repeated success does not append the
        // tabs a second time.
        if (recommendObj == null||fragments.size()>0) {
            return;
        }
        try {
            // getJSONArray throws JSONException when list is absent; the catch below absorbs it
            // and leaves fragments empty.
            JSONArray array = recommendObj.getJSONArray("list");
            if(array==null){
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                String id = array.optJSONObject(i).optString("id");
                String title = array.optJSONObject(i).optString("title");
                String dataUrl = array.optJSONObject(i).optString("data_url");

                // Entries missing an id, a title or a data URL are dropped, so tab indexes count
                // only kept entries. Of three entries where the second lacks a title, the third
                // becomes tab 1.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)
                        || TextUtils.isEmpty(dataUrl)) {
                    continue;
                }
                tabIds.add(id);
                tabTitles.add(title);

                // Every fragment gets the same starting page from the intent.
                RecommendTabFragment fragment = new RecommendTabFragment(id,dataUrl,currentPage);

                fragments.add(fragment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The pager is built only once at least one tab exists; otherwise updateEmptyState shows
        // the no-data view.
        if (fragments.size() > 0) {
            setupViewPager();
        }

    }

    private void updateEmptyState() {
        if (!isListEmpty()) {
            hideNoDataView();
        } else {
            // Stores whether the network is unavailable through setIsHasDataBase; onClick retries
            // only when getIsHasDataBase is true.
            setIsHasDataBase(isNetworkUnavailable());
            showBaseActiviyNoDataView(false, GNApplication.getAppContext().getResources().getString(R.string.recommend_goods_empty));
        }
    }

    private void hideNoDataView() {
        hideBaseActiviyNoDataView();
    }

    private boolean isListEmpty() {
        return fragments.size() == 0;
    }

    @Override
    public void onBackPressed() {
        finish();
        CommonUtils.playExitAnimation(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases config held under this class's name, then clears the indicator, the
            // fragment list and the pager views. Any failure is printed and ignored.
            ConfigLoader
                    .release(this.getClass().getName());

            tabIndicator.removeAllViews();

            fragments.clear();
            viewPager.removeAllViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
