package com.obtatec.client.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BasePullUpOrDownFragment;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.account.LoginHelper;
import com.obtatec.client.business.manager.RedTipsManager;
import com.obtatec.client.business.preferences.FirstEntryStore;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.business.util.StatisticsUtil;
import com.obtatec.client.model.FirstMessage;
import com.obtatec.client.view.adapter.MessageFirstListAdapter;

import java.util.List;

import org.json.JSONObject;

public class MessageFragment extends BasePullUpOrDownFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "MessageFragment";
    private MessageFirstListAdapter adapter;
    private ListView listView;

    @Override
    public View getTipAnchorView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_first_level_layout;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                    final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        showLoading();
        initData();
        View view = rootView;
        // the swipe layout becomes the stored root, while the inflated view is returned
        rootView = view.findViewById(R.id.swipeRefreshLayout_id);
        return view;
    }

    private void initData() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        requestMessages();
        LoginHelper.getInstance().setNeedRefresh(false);
    }

    private void initViews() {
        View contentView = rootView.findViewById(R.id.swipeRefreshLayout);
        initRefreshLayout(contentView, false);
        listView = (ListView) rootView.findViewById(R.id.message_list);
        adapter = new MessageFirstListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        TextView titleTV = (TextView) rootView.findViewById(R.id.view_title_txt);
        titleTV.setText(R.string.msg_title);
        setupNoDataView();
        if (CommonUtils.isTranslucentStatus()) {
            rootView.setPadding(0, CommonUtils.dip2px(getActivity(), 24.0F), 0, 0);
        }
        // swallow touches until the first load has finished
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.onPageStart(getActivity(), "home_message_page");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(getActivity(), "home_message_page");
    }

    private void requestMessages() {
        new RequestAction().requestMessagesFirstLevel(this, "messages_first_level",
                        RedTipsManager.getInstance().getVersion());
    }

    @Override
    public void onRefresh() {
        requestMessages();
    }

    @Override
    public void onSucceed(final String tag, final boolean isCache, final Object bean) {
        super.onSucceed(tag, isCache, bean);
        hideLoading();
        stopRefreshing();
        updateListData();
        LogUtil.log(TAG, LogUtil.getFunctionName() + "   " + tag + " == " + adapter.getCount());
        if (adapter.getCount() == 0) {
            setUserVisibleFlag(false);
            showEmptyView();
        } else {
            setUserVisibleFlag(true);
        }
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setOnTouchListener(null);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showEmptyView() {
        if (rootView != null) {
            showNoDataView(
                            GNApplication.getAppContext().getResources()
                                            .getDimension(R.dimen.margintop_only_has_title),
                            GNApplication.getAppContext().getResources().getString(R.string.no_content));
        }
    }

    private void setupNoDataView() {
        hideNoDataView();
    }

    private void updateListData() {
        JSONObject jsonObj = bean.getJSONObject("messages_first_level");
        adapter.updateData(jsonObj);
        updateHomeTab();
    }

    @Override
    public void onErrorResult(final String tag, final String errorCode, final String msg,
                    final Object bean) {
        LogUtil.log(TAG, LogUtil.getFunctionName() + msg + " == " + tag);
        adapter.clear();
        setUserVisibleFlag(true);
        hideLoading();
        showEmptyView();
        stopRefreshing();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.base_fragment_nodata_view_id:
                showLoading();
                setupNoDataView();
                requestMessages();
                swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        return true;
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            FirstMessage msg = (FirstMessage) adapter.getItem(position);
            msg.unread = false;
            Intent intent = new Intent();
            intent.putExtra("category", msg.category);
            intent.setClass(activity, MessageSecondActivity.class);
            activity.startActivityForResult(intent, 1032);
            String state = "in_click";
            StatisticsHelper.onBaiduEvent(GNApplication.getAppContext(), state, state);
            CommonUtils.hideSoftInput(getActivity());
            adapter.sendZaltavia(msg.category);
            updateHomeTab();
        }
    }

    private void updateHomeTab() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            boolean allRead = true;
            List<FirstMessage> list = adapter.getDataList();
            for (FirstMessage firstMsg : list) {
                if (firstMsg.unread) {
                    allRead = false;
                    break;
                }
            }
            if (allRead) {
                ((GnHomeActivity) activity).hideRedDot();
            } else {
                ((GnHomeActivity) activity).showRedDot();
            }
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MultipleExecutor.executeIoTask(new Runnable() {

                @Override
                public void run() {
                    if (needRefresh()) {
                        requestMessages();
                    }
                }

                // reads the refresh flag and resets it
                private boolean needRefresh() {
                    boolean is = FirstEntryStore.getBoolean("need_refresh_account_key", false);
                    FirstEntryStore.putBoolean("need_refresh_account_key", false);
                    return is;
                }
            });
        }
    }
}
