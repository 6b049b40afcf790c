package com.obtatec.client.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.news.NewsFragment;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatusBarUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.TabPageIndicator;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CommentFragment";
    private LinearLayout contentLayout;
    private View dataView;
    List<NewsFragment> fragments;
    private RelativeLayout placeholderView;
    private ViewPager.OnPageChangeListener pageChangeListener = new CommentPageChangeListener(this);
    private CommentPagerAdapter pagerAdapter;
    TabPageIndicator tabIndicator;
    private RelativeLayout tabContainer;
    List<String> tabIds = new ArrayList();
    List<String> tabTitles = new ArrayList();
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        this.rootView = inflater.inflate(R.layout.comment_fragment, container, false);
        this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.fragment_content);
        this.placeholderView = (RelativeLayout) this.rootView.findViewById(R.id.content_placeholder);
        this.dataView = this.rootView.findViewById(R.id.data_view);
        init();
        loadData();
        if (CommonUtils.shouldShowHint(getActivity())) {
            this.rootView.findViewById(R.id.hint_layout).setVisibility(View.VISIBLE);
        }
        if (StatusBarUtils.needsStatusBarTint(getActivity())) {
            this.rootView.setPadding(0, CommonUtils.dip2px(getActivity(), 24.0f), 0, 0);
        }
        return this.rootView;
    }

    public void refresh() {
        loadData();
    }

    public void forwardIntent(Intent intent) {
        LogUtil.log(TAG, LogUtil.getThreadName() + intent);
        this.fragments.get(this.viewPager.getCurrentItem()).updateFromIntent(intent);
    }

    private void init() {
        this.fragments = new ArrayList();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_again:
                loadData();
                return;
            case R.id.sub_top_layout:
                nextTab();
                return;
            default:
                return;
        }
    }

    public void nextTab() {
        try {
            this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() < this.tabIds.size() ? this.viewPager.getCurrentItem() + 1 : this.viewPager.getCurrentItem(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getTipAnchorView() {
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ConfigLoader.release(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logFlag(String flag, boolean loaded, Object data) {
        super.logFlag(flag, loaded, data);
        LogUtil.log(TAG, LogUtil.getFunctionName());
        onDataUpdated(flag);
        hideLoading();
        updateView();
    }

    @Override
    public void logEvent(String event, String type, String item, Object data) {
        updateView();
        hideLoading();
    }

    private void updateView() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        if (this.tabTitles.size() < 1) {
            showEmptyState();
        } else {
            showDataState();
        }
    }

    private void showEmptyState() {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.dataView.setVisibility(View.GONE);
        setIsHasDataBase(hasDataBase());
        showNoDataViewIn(GNApplication.getAppContext().getResources().getDimension(R.dimen.tips_image_size), GNApplication.getAppContext().getResources().getString(R.string.tips_nonet), this.placeholderView);
    }

    private void showDataState() {
        this.contentLayout.setVisibility(View.GONE);
        this.dataView.setVisibility(View.VISIBLE);
        hideNoDataViewIn(this.placeholderView);
    }

    private void loadData() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        new RequestAction().requestTitleList(this, "comments_json_list_title_info", ApiUrls.titleListKey, null);
        if (needsLoad()) {
            showDataState();
            requestLoad();
        }
    }

    private boolean needsLoad() {
        return !hasDataBase() && this.tabIds.size() < 1;
    }

    private void requestLoad() {
        showLoading();
    }

    private void onDataUpdated(String key) {
        if (key.equals(ApiUrls.titleListKey)) {
            parseAdvertiseJson();
            if (isFirstEntry()) {
                hideLoading();
                clearFirstEntry();
            }
        }
    }

    private void parseAdvertiseJson() {
        try {
            JSONObject advertiseJson = this.bean.getJSONObject("comments_json_list_title_info");
            LogUtil.log(TAG, "advertiseJson:  " + advertiseJson);
            if (advertiseJson != null) {
                parseTitleList(advertiseJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseTitleList(JSONObject jsonObject) {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        try {
            JSONArray titelListJsonArray = jsonObject.optJSONArray("list");
            LogUtil.log(TAG, "titel_list:  " + titelListJsonArray);
            if (this.fragments.size() > 0) {
                LogUtil.log(TAG, "get new data,but page is not empty!");
            } else {
                addTabs(titelListJsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTabs(JSONArray arrayTitel) {
        for (int i = 0; i < arrayTitel.length(); i++) {
            String id = arrayTitel.optJSONObject(i).optString("id");
            String title = arrayTitel.optJSONObject(i).optString("title");
            if (!(TextUtils.isEmpty(id) || TextUtils.isEmpty(title))) {
                this.tabIds.add(id);
                this.tabTitles.add(title);
                NewsFragment newsFragment = new NewsFragment(id, title);
                this.fragments.add(newsFragment);
            }
        }
        if (this.fragments.size() > 0) {
            initPager();
        }
    }

    private void initPager() {
        this.pagerAdapter = new CommentPagerAdapter(this, getChildFragmentManager(), this.tabIds, this.tabTitles);
        this.tabIndicator = (TabPageIndicator) this.rootView.findViewById(R.id.indicator);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.view_pager);
        this.viewPager.setVisibility(View.VISIBLE);
        this.tabContainer = (RelativeLayout) this.rootView.findViewById(R.id.tab_layout);
        this.tabContainer.setVisibility(View.VISIBLE);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabIndicator.setViewPager(this.viewPager);
        this.tabIndicator.setVisibility(View.VISIBLE);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        this.viewPager.setOffscreenPageLimit(2);
    }
}
