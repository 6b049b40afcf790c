/*
 * Shows two same-product price lists, each with its own title, container and ComparePriceAdapter,
 * and each adapter also handles its list's item clicks. onCreateView builds the views and the
 * adapters. Later the activity calls bindData with the "tb_same" and "o_same" objects, whose
 * "list" arrays feed the adapters. A container is made visible only when its list has entries, and
 * nothing here hides it again.
 */
package com.obtatec.client.activity.compareprice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.adapter.ComparePriceAdapter;
import com.obtatec.client.view.widget.ListViewForScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

public class SamePriceFragment extends BaseFragment {

    private static final String TAG = "ComparePriceFragment";
    public final static String TYPE_SAME = "2";
    public final static String TYPE_TREND = "1";
    public final static String TYPE_NONE = "0";

    private RelativeLayout moreContainer;
    private RelativeLayout taobaoContainer;
    private TextView taobaoTitle;
    private ListViewForScrollView taobaoList;
    private ListViewForScrollView moreList;
    private JSONObject taobaoData;
    private JSONObject moreData;
    private TextView moreTitle;
    /**
     * The arrays keep their last values: when a later bindData gets a null object, the previous
     * array is passed to its adapter again.
     */
    private JSONArray taobaoArray;
    private JSONArray moreArray;
    private ComparePriceAdapter taobaoAdapter;
    private ComparePriceAdapter moreAdapter;
    private View mView;
    private View divider;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState){
        mView = inflater.inflate(R.layout.compareprice_fragment_same, null, false);
        initViews(mView);
        return mView;
    }

    /**
     * onCreateView must have run first, because this touches the containers and adapters created
     * there. Each adapter receives its array even when it is null or empty; the first list passes
     * true and the second passes false.
     */
    public void bindData(JSONObject tbData, JSONObject moreData) {
        this.taobaoData = tbData;
        this.moreData = moreData;
        LogUtil.log(TAG, " mTaobaoDate" + taobaoData);
        LogUtil.log(TAG, " mTaobaoDate" + this.moreData);
        if (taobaoData != null) {
            taobaoArray = taobaoData.optJSONArray("list");
            LogUtil.log(TAG, " mTaobaoListDate" + this.moreData);
            if (taobaoArray != null && taobaoArray.length() > 0) {
                taobaoContainer.setVisibility(View.VISIBLE);
                taobaoTitle.setText(taobaoData.optString("title"));
            }
        }
        taobaoAdapter.setPrices(taobaoArray, true);
        if (this.moreData != null) {
            moreArray = this.moreData.optJSONArray("list");
            if (moreArray != null && moreArray.length() > 0) {
                String moreTitleStr = this.moreData.optString("title");
                moreContainer.setVisibility(View.VISIBLE);
                moreTitle.setText(moreTitleStr == null ? "" : moreTitleStr);
                // The divider appears only with a non-empty second list, whatever the first list
                // holds.
                divider.setVisibility(View.VISIBLE);
            }
        }
        moreAdapter.setPrices(moreArray, false);
    }

    /**
     * Each adapter serves as both list adapter and item click listener, so a click is handled by
     * the adapter that holds that row's data.
     */
    private void initViews(View v) {
        taobaoTitle = (TextView) v.findViewById(R.id.taobao_title);
        taobaoContainer = (RelativeLayout) v.findViewById(R.id.taobao_item_container);
        taobaoList = (ListViewForScrollView) v.findViewById(R.id.taobao_list);
        divider = v.findViewById(R.id.same_divider);
        moreTitle = (TextView) v.findViewById(R.id.others_title);
        moreContainer = (RelativeLayout) v.findViewById(R.id.others_item_container);
        moreList = (ListViewForScrollView) v.findViewById(R.id.others_list);
        taobaoAdapter = new ComparePriceAdapter(getActivity());
        taobaoList.setAdapter(taobaoAdapter);
        taobaoList.setOnItemClickListener(taobaoAdapter);
        moreAdapter = new ComparePriceAdapter(getActivity());
        moreList.setAdapter(moreAdapter);
        moreList.setOnItemClickListener(moreAdapter);
    }

    @Override
    public View getTipAnchorView() {
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.compareprice_fragment_same;
    }

}
