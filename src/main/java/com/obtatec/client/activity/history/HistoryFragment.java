/*
 * Shows browse history as a sticky-header list grouped by section title, backed by a
 * BrowseHistoryAdapter that reports item taps back through HistoryCallback. Data arrives either
 * through setData before the view exists or through onDataLoaded, which stores the lists, switches
 * the empty view and posts a ShowDataRunnable to the UI thread. onCreateView replays the stored
 * lists, so data that arrived early is shown once the list is built. Taps go to the hosting
 * GnBrowseHistoryActivity, and edit mode reaches the adapter either preset at display time or live
 * through setEditMode.
 */
package com.obtatec.client.activity.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.adapter.BrowseHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryFragment extends BaseFragment implements View.OnClickListener, HistoryCallback {

    /**
     * Public so ShowDataRunnable can check it; null until onCreateView, and both showData and
     * setEditMode need it.
     */
    public BrowseHistoryAdapter adapter;
    private StickyListHeadersListView listView;
    private List<String> titles;
    private List<ArrayList<BrowseItem>> groups;
    /**
     * Applied to the adapter through presetEditMode by each showData call.
     */
    public boolean editMode;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.gn_history_list, null);
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.list);
        adapter = new BrowseHistoryAdapter(this.getActivity(), this);
        listView.setAdapter(adapter);
        // The adapter is both the item-click listener and the holder of this fragment as its
        // HistoryCallback.
        listView.setOnItemClickListener(adapter);
        // Replays lists stored by setData or an earlier onDataLoaded, so data that came before the
        // view existed is shown now.
        onDataLoaded(titles, groups);
        return rootView;
    }
    
    @Override
    public void onDataLoaded(List<String> titles, List<ArrayList<BrowseItem>> groups) {
        this.titles = titles;
        this.groups = groups;
        updateEmptyState(titles);
        // Without an attached activity nothing is posted; the stored lists are shown by the next
        // onCreateView.
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowDataRunnable(this, titles, groups));
        }
    }
    
    public void showData(List<String> titles, List<ArrayList<BrowseItem>> groups) {
        try {
            // Edit mode is preset before setData so the rows are built in the right mode.
            adapter.presetEditMode(editMode);
            adapter.setData(titles, groups);
            // The list is hidden when there are no titles, including when the list is null.
            if (titles == null || titles.size() == 0) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Stores data and edit mode without touching any view; they take effect when onCreateView
     * replays them.
     */
    public void setData(List<String> titles, List<ArrayList<BrowseItem>> groups, boolean editMode) {
        this.titles = titles;
        this.groups = groups;
        this.editMode = editMode;
    }
    private void updateEmptyState(List<String> list) {
        if (list.isEmpty()) {
            showEmptyView();
        } else {
            showListView();
        }
    }

    /**
     * The hosting activity must be a GnBrowseHistoryActivity for this cast to succeed.
     */
    @Override
    public void onItemClick(BrowseItem browseItem) {
        ((GnBrowseHistoryActivity) getActivity()).onHistoryItemClick(browseItem);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This id closes the activity with RESULT_OK, but only while the fragment is attached.
        if (id == R.id.id_7f090011) {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                CommonUtils.finishActivity(activity);
            }
        }
    }
    
    /**
     * Changes the adapter live without updating the editMode field, so a later showData presets
     * the adapter back to that field's value.
     */
    public void setEditMode(boolean isEditMode) {
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
    }

    public void showEmptyView() {
        this.setIsHasDataBase(false);
        this.showNoDataView(
                GNApplication.getAppContext().getResources().getDimension(R.dimen.history_empty_padding_top),
                GNApplication.getAppContext().getResources().getString(R.string.browse_history_empty)
                );
    }

    public void showListView() {
        hideNoDataView();
    }

    @Override
    public View getTipAnchorView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        
        return R.layout.gn_history_list;
    }
    
}
