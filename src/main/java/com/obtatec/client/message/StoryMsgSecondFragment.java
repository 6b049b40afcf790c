package com.obtatec.client.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BasePullUpOrDownFragment;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.adapter.MessageSecondListAdapter;
import com.obtatec.framework.model.config.ControlKey;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoryMsgSecondFragment extends BasePullUpOrDownFragment {

    private static final String TAG = "StoryMsgSecondFragment";

    protected MessageInfo info;

    protected int msgType;

    private MessageSecondListAdapter adapter;

    private ListView listView;

    private RelativeLayout noDataContainer;
    
    private boolean requested = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                    final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_fragment_item_layout, null);
        listView = (ListView) rootView.findViewById(R.id.fragment_data_list);
        adapter = new MessageSecondListAdapter(getActivity(), msgType);
        listView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        noDataContainer = (RelativeLayout) rootView
                        .findViewById(R.id.common_no_data_layout_container);
        initRefreshLayout(rootView, false);
        setupRefresh();
        showLoading();
        requestMessages();
        return rootView;
    }

    public void requestMessages() {
        if (info != null) {
            new RequestAction().requestWithStringInt(this, info.action, info.dataKey, 1);
            requested = true;
        }
    }

    @Override
    public void onSucceed(final String tag, final boolean isCache, final Object bean) {
        super.onSucceed(tag, isCache, bean);
        hideLoading();
        stopRefreshing();
        String key = info.dataKey;
        JSONObject jsonObj = this.bean.getJSONObject(key);
        LogUtil.logd(TAG, "onSucceed " + jsonObj);
        JSONArray array = jsonObj.optJSONArray("list");
        if (array != null) {
            updateData(array);
            if (array.length() == 0) {
                setUserVisibleFlag(false);
                showNoData();
            } else {
                setUserVisibleFlag(true);
            }
        } else {
            setUserVisibleFlag(false);
            showNoData();
        }
    }

    private void showNoData() {
        showNoDataViewIn(
                        GNApplication.getAppContext().getResources()
                                        .getDimension(R.dimen.margintop_only_has_title),
                        GNApplication.getAppContext().getResources().getString(R.string.no_msg_note),
                        noDataContainer);
    }

    @Override
    public void onErrorResult(final String tag, final String errorCode, final String msg,
                    final Object bean) {
        super.onErrorResult(tag, errorCode, msg, bean);
        setUserVisibleFlag(true);
        hideLoading();
        stopRefreshing();
        showNoData();
        this.adapter.clear();
    }

    // stops any refresh and swallows touches while loading
    private void setupRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setOnTouchListener(null);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void updateData(final JSONArray array) {
        this.adapter.updateData(array);
    }

    public boolean isRequested() {
        return requested;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onRefresh() {
        requestMessages();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.base_fragment_nodata_view_id:
                if (getUserVisibleFlag()) {
                    setupRefresh();
                    showLoading();
                    hideNoDataViewIn(noDataContainer);
                    requestMessages();
                } else {
                    CommonUtils.finishActivity(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View getTipAnchorView() {
        return null;
    }

}
