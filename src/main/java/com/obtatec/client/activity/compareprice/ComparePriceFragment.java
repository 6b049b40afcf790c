/*
 * Shows two price-comparison sections, each a title row above a list, filled from the two JSON
 * objects passed to setCompareData. onCreateView inflates the layout, and initViews binds the
 * views and gives each list its own ComparePriceAdapter, which also serves as the list's
 * item-click listener. setCompareData therefore works only after the view exists. A section's
 * title row is shown only when its "list" array is non-empty, and the divider is shown only for
 * the second section. Each array is then passed to its adapter, with true for the first section
 * and false for the second.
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

public class ComparePriceFragment extends BaseFragment {


    private RelativeLayout taobaoTitleLayout;
    private RelativeLayout moreTitleLayout;

    private TextView taobaoTitle;
    private TextView moreTitle;

    private ListViewForScrollView taobaoList;
    private ListViewForScrollView moreList;

    private JSONObject taobaoData;
    private JSONObject moreData;

    private JSONArray taobaoListData;
    private JSONArray moreListData;

    private ComparePriceAdapter taobaoAdapter;
    private ComparePriceAdapter moreAdapter;

    private View rootView2;
    private View divider;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment framework adds the returned view
        // to the container itself.
        rootView2 = inflater.inflate(R.layout.compare_price_fragment, null, false);
        initViews(rootView2);
        return rootView2;
    }

    /**
     * When an argument is null, its list field is not reassigned, so that adapter gets the array
     * from an earlier call, or null on the first call.
     */
    public void setCompareData(JSONObject taobaoData, JSONObject moreData) {
        this.taobaoData = taobaoData;
        this.moreData = moreData;
        LogUtil.log("ComparePriceFragment", " mTaobaoDate" + this.taobaoData);
        LogUtil.log("ComparePriceFragment", " mTaobaoDate" + this.moreData);
        if (this.taobaoData != null) {
            taobaoListData = this.taobaoData.optJSONArray("list");
            LogUtil.log("ComparePriceFragment", " mTaobaoListDate" + this.moreData);
            // Title rows are only ever made visible here, never hidden again, so a later call with
            // an empty list leaves an earlier title showing.
            if (taobaoListData != null && taobaoListData.length() > 0) {
                taobaoTitleLayout.setVisibility(View.VISIBLE);
                taobaoTitle.setText(this.taobaoData.optString("title"));
            }
        }
        taobaoAdapter.setPrices(taobaoListData, true);

        if (this.moreData != null) {
            moreListData = this.moreData.optJSONArray("list");
            if (moreListData != null && moreListData.length() > 0) {
                String title = this.moreData.optString("title");
                moreTitleLayout.setVisibility(View.VISIBLE);
                moreTitle.setText(title == null ? "" : title);
                divider.setVisibility(View.VISIBLE);
            }
        }
        // The two sections differ only in this flag; what it selects is decided inside
        // ComparePriceAdapter.
        moreAdapter.setPrices(moreListData, false);
    }

    private void initViews(View view) {
        taobaoTitle = (TextView) view.findViewById(R.id.taobao_compare_price_title);
        taobaoTitleLayout = (RelativeLayout) view.findViewById(R.id.taobao_compare_price_title_rl);
        taobaoList = (ListViewForScrollView) view.findViewById(R.id.taobao_compare_price_list);

        divider = view.findViewById(R.id.compare_price_divider);

        moreTitle = (TextView) view.findViewById(R.id.more_compare_price_title);
        moreTitleLayout = (RelativeLayout) view.findViewById(R.id.more_compare_price_title_rl);
        moreList = (ListViewForScrollView) view.findViewById(R.id.more_compare_price_list);

        taobaoAdapter = new ComparePriceAdapter(getActivity());
        taobaoList.setAdapter(taobaoAdapter);
        taobaoList.setOnItemClickListener(taobaoAdapter);

        moreAdapter = new ComparePriceAdapter(getActivity());
        moreList.setAdapter(moreAdapter);
        moreList.setOnItemClickListener(moreAdapter);
    }

    /**
     * Returns the base class's rootView field; the view inflated here is kept separately in
     * rootView2.
     */
    @Override
    public View getTipAnchorView() {
        return rootView;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.compare_price_fragment;
    }
}
