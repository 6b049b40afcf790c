package com.obtatec.client.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BasePullUpOrDownFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.manager.RedTipsManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MessageClickHandler;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.ActionNames;
import com.obtatec.client.model.ActivityMessage;
import com.obtatec.client.view.adapter.MessageSecondListAdapter;
import com.obtatec.client.view.widget.TabViewPager;
import com.obtatec.framework.model.config.ControlKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSecondActivity extends BasePullUpOrDownFragmentActivity implements
                ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
                RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "MessageSecond_Activity";

    private MessageSecondListAdapter adapter;

    private ListView listView;

    private SparseArray<MessageInfo> infoMap;

    private MessageInfo currentInfo;

    private int category;

    private int currentTab = 0;

    private RadioGroup tabGroup;

    private TabViewPager viewPager;

    private RadioButton receiveTabButton;

    private RadioButton sendTabButton;

    private List<Fragment> fragments;

    private String[] fragmentClassNames = new String[] {
            ReceiveStoryMsgSecondFragment.class.getName(),
            SendStoryMsgSecondFragment.class.getName() };

    private int leftTabIndex = 0;

    private int rightTabIndex = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_second_level_layout);
        initInfos();
        initViews();
    }

    // categories: 1 received story, 2 activity, 3 system, 4 sent story
    private void initInfos() {
        infoMap = new SparseArray<MessageInfo>(3);
        MessageInfo activityInfo = new MessageInfo(RequestType.ACTIVITY, ActionNames.ACTIVITY_MSG,
                        "msg_activitiy_info_jo");
        MessageInfo systemInfo = new MessageInfo(RequestType.SYSTEM, ActionNames.SYSTEM_MSG,
                        "msg_system_info_jo");
        MessageInfo receiveStoryinfo = new MessageInfo(RequestType.STORY,
                        ActionNames.RECEIVE_STORY_MSG, "msg_receive_story_info_jo");
        MessageInfo sendStoryinfo = new MessageInfo(RequestType.STORY, ActionNames.SEND_STORY_MSG,
                        "msg_send_story_info_jo");
        infoMap.put(2, activityInfo);
        infoMap.put(3, systemInfo);
        infoMap.put(1, receiveStoryinfo);
        infoMap.put(4, sendStoryinfo);
        this.category = getIntent().getIntExtra("category", 0);
        currentInfo = infoMap.get(category);
        if (category != 1) {
            requestData();
        }
    }

    @Override
    public void logFlag(final String tag, final boolean isCache, final Object bean) {
        super.logFlag(tag, isCache, bean);
        hideLoadingProgress();
        stopRefreshing();
        if (tag.equals(currentInfo.action)) {
            String key = currentInfo.dataKey;
            JSONObject jsonObj = dataBean.getJSONObject(key);
            LogUtil.logd(TAG, "onSucceed " + jsonObj);
            if (this.category == 2) {
                int ver = jsonObj.optInt("version");
                RedTipsManager.getInstance().saveVersion(ver);
            }
            JSONArray array = jsonObj.optJSONArray("list");
            if (array != null) {
                adapter.updateData(array);
                if (array.length() == 0) {
                    setIsHasDataBase(false);
                    showNoData();
                } else {
                    setIsHasDataBase(true);
                }
            } else {
                setIsHasDataBase(false);
                showNoData();
            }
        }
    }

    private void showNoData() {
        showBaseActiviyNoDataView(false, getString(R.string.no_msg_note));
        mTitleBar.setTitle(currentInfo.title);
        mTitleBar.setRightButtonVisible(false);
    }

    private void hideNoData() {
        hideBaseActiviyNoDataView();
    }

    @Override
    public void logEvent(final String tag, final String errorCode, final String msg,
                    final Object bean) {
        stopRefreshing();
        if (tag.equals(currentInfo.action)) {
            setIsHasDataBase(true);
            showNoData();
            hideLoadingProgress();
            adapter.clear();
        }
    }

    private void requestData() {
        new RequestAction().requestWithStringInt(this, currentInfo.action, currentInfo.dataKey, 1);
    }

    private void initViews() {
        initPullOrDwonView(false);
        listView = (ListView) findViewById(R.id.message_list);
        adapter = new MessageSecondListAdapter(this, category);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setTitleBarVisible(true);
        swipeRefresh.setRefreshing(false);
        // swallow touches until the first load has finished
        swipeRefresh.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });
        mTitleBar.setTitle(currentInfo.title);
        if (category == 1) {
            initTabs();
            showShadow(false);
        } else {
            showShadow(true);
            findViewById(R.id.fragment_two_item_layout).setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
            hideNoData();
            showLoadingProgress();
        }
        setGestureBackEnabled(false);
    }

    private void initTabs() {

        swipeRefresh.setVisibility(View.GONE);
        findViewById(R.id.fragment_two_item_layout).setVisibility(View.VISIBLE);

        receiveTabButton = (RadioButton) findViewById(R.id.left_tab_btn);
        receiveTabButton.setTag(leftTabIndex);
        sendTabButton = (RadioButton) findViewById(R.id.right_tab_btn);
        sendTabButton.setTag(rightTabIndex);
        receiveTabButton.setText(R.string.receive_story_msg);
        sendTabButton.setText(R.string.send_story_msg);

        fragments = new ArrayList<Fragment>(2);
        StoryMsgSecondFragment receiveFragment = (StoryMsgSecondFragment) Fragment.instantiate(
                        this, fragmentClassNames[0], null);
        StoryMsgSecondFragment sendFragment = (StoryMsgSecondFragment) Fragment.instantiate(this,
                        fragmentClassNames[1], null);

        fragments.add(receiveFragment);
        fragments.add(sendFragment);

        tabGroup = (RadioGroup) findViewById(R.id.tab_radio);
        viewPager = (TabViewPager) findViewById(R.id.view_pager);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentClassNames.length;
            }

            @Override
            public Fragment getItem(final int position) {
                return fragments.get(position);
            }

        });
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    private void stopRefreshing() {
        swipeRefresh.setOnTouchListener(null);
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.base_activity_nodata_view_id:
                if (getIsHasDataBase()) {
                    showLoadingProgress();
                    hideNoData();
                    requestData();
                    swipeRefresh.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(final View v, final MotionEvent event) {
                            return true;
                        }
                    });
                } else {
                    setResult(RESULT_OK);
                    CommonUtils.finishActivity(MessageSecondActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {
        if (category == 2) {
            MessageClickHandler.handleClick(MessageSecondActivity.this, (ActivityMessage) adapter
                            .getItem(position));
            String acition = "click_msg";
            reportEvent(acition);
        }

    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        currentTab = (Integer) ((RadioButton) findViewById(checkedId)).getTag();
        category = currentTab == rightTabIndex ? 4 : 1;
        viewPager.setCurrentItem(currentTab);
        StoryMsgSecondFragment fragemnt = (StoryMsgSecondFragment) fragments.get(currentTab);
        if (!fragemnt.isRequested()) {
            fragemnt.requestMessages();
        }

        String action = "clcik_msg_tab";
        reportEvent(action);

    }

    public void reportEvent(final String action) {
        Map<String, Object> map = new HashMap<String, Object>();
        String msgType = "";
        switch (category) {
            case 2:
                msgType = "activity_msg";
                break;
            case 3:
                msgType = "system_msg";
                break;
            case 4:
                msgType = "story_msg_send";
                break;
            case 1:
                msgType = "story_msg_receive";
                break;
        }
        map.put("message_type", msgType);
        map.put("action", action);
        StatisticsHelper.onEventWithParams(this, "message_second", null, map);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
                    final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        if (position == 0) {
            tabGroup.check(R.id.left_tab_btn);
        } else {
            tabGroup.check(R.id.right_tab_btn);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1031:
            case 1033:
                if (resultCode == 2015) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
        }
    }
}
