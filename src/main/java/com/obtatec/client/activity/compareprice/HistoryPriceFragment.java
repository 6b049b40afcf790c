/*
 * Shows the price-history chart with a separate empty-state text. The activity calls bindHistory
 * with the "history" array and a flag: the chart appears only for a non-empty array, and the empty
 * text follows the flag alone. The visibility hooks switch chart highlighting on and off.
 */
package com.obtatec.client.activity.compareprice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.view.widget.HistoryPriceView;

import org.json.JSONArray;

public class HistoryPriceFragment extends BaseFragment {
    public HistoryPriceView historyView;
    private TextView emptyText;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater applies no layout params from the XML root;
        // the host attaches the returned view.
        View view = inflater.inflate(R.layout.compareprice_fragment_history, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        historyView = (HistoryPriceView) view.findViewById(R.id.compare_price_history_view);
        emptyText = (TextView) view.findViewById(R.id.compare_price_history_empty);
        // The chart stays hidden until bindHistory receives entries.
        historyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void bindHistory(JSONArray data, boolean isShowEmpty) {
        if (data != null && data.length() > 0) {
            historyView.setVisibility(View.VISIBLE);
        } else {
            historyView.setVisibility(View.GONE);
        }
        // setData is called even for null or empty data, after visibility has been set.
        historyView.setData(data, this);
        setEmptyVisible(isShowEmpty);
    }

    public void setEmptyVisible(boolean isShowEmpty) {
        if (isShowEmpty) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // historyView is null until onCreateView runs, so these hooks do nothing before then.
        if (historyView != null) {
            historyView.setHighlightEnabled(true);
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (historyView != null) {
            historyView.setHighlightEnabled(false);
        }
    }

    @Override
    public View getTipAnchorView() {
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.compareprice_fragment_history;
    }

}
