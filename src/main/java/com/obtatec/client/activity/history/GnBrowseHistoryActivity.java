package com.obtatec.client.activity.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.db.HistoryDbManager;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.GNTitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Browse history: the pages the user opened, grouped by day under sticky headers
 * (HistoryFragment). "Edit" shows check boxes and an edit bar with select-all and delete (asks
 * first); "Done" leaves edit mode. The history comes from GnGouProvider through HistoryDbManager.
 */
public class GnBrowseHistoryActivity extends BaseFragmentActivity {
    private static final String TAG = "GnBrowseHistory_Activity";

    GNTitleBar titleBar;
    CheckBox selectAllCheckBox;
    TextView deleteButton;
    int selectedCount;
    /** The tab whose list the delete dialog acts on. */
    int deleteCallback;
    List<BrowseItem> loadResult;
    List<BrowseItem> clearResult;

    private ViewPager pager;
    private View editBar;
    private TabPagerAdapter pagerAdapter;
    private boolean editMode;
    private HistorySelectionListener selectionListener;
    private ResultCallback resultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_history);
        setTitleBarVisible(true);
        titleBar = getTitleBar();
        titleBar.setTitle(R.string.browse_history_title);
        titleBar.setRightButtonText(getString(R.string.edit));
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getRightButton().setOnClickListener(new RefreshClickListener(this));

        editBar = findViewById(R.id.history_edit_bar);
        selectAllCheckBox = (CheckBox) findViewById(R.id.history_select_all);
        deleteButton = (TextView) findViewById(R.id.history_delete);
        selectAllCheckBox.setOnClickListener(new BrowseSelectAllListener(this));
        deleteButton.setOnClickListener(new BrowseDeleteListener(this));
        selectionListener = new HistorySelectionListener(this);
        resultCallback = new ResultCallback(this);

        pager = (ViewPager) findViewById(R.id.history_pager);
        pagerAdapter = new TabPagerAdapter(this);
        pagerAdapter.addTab((RadioButton) findViewById(R.id.history_tab_all), HistoryFragment.class, null);
        // The list starts empty until the history is read.
        ((HistoryFragment) pagerAdapter.getItem(0)).setData(new ArrayList<String>(),
                new ArrayList<ArrayList<BrowseItem>>(), false);
        pager.setAdapter(pagerAdapter);
        selectionListener.onTabSelected(0);

        HistoryDbManager.getInstance(this).load(resultCallback);
    }

    public Fragment getFragment(int position) {
        return pagerAdapter.getItem(position);
    }

    private HistoryFragment getCurrentFragment() {
        return (HistoryFragment) pagerAdapter.getItem(pager.getCurrentItem());
    }

    Selectable getCurrentSelectable() {
        HistoryFragment fragment = getCurrentFragment();
        return fragment == null ? null : fragment.adapter;
    }

    /** "Edit" / "Done" in the title bar. */
    void switchEditMode() {
        editMode = !editMode;
        trackEditEvent(editMode ? 0 : 3);
        titleBar.setRightButtonText(getString(editMode ? R.string.history_done : R.string.edit));
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        HistoryFragment fragment = getCurrentFragment();
        fragment.editMode = editMode;
        if (fragment.adapter != null) {
            fragment.setEditMode(editMode);
        }
        deleteCallback = pager.getCurrentItem();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** The adapter's selection count changed. */
    public void onSelectionChanged(int count) {
        selectionListener.onTabSelected(count);
    }

    /** Deletes rows confirmed in the delete dialog; the rest is shown again when done. */
    public void deleteItems(List<Long> ids) {
        HistoryDbManager.getInstance(this).delete(ids, resultCallback);
    }

    void onHistoryItemClick(BrowseItem item) {
        StatService.onEvent(this, "browse_history", "open");
        gotoWebPageForResult(item.url, true);
    }

    /** Statistics of the edit bar: 0 edit, 1 delete, 2 delete confirmed, 3 done. */
    void trackEditEvent(int action) {
        String[] labels = {"edit", "delete", "delete_confirm", "done"};
        if (action >= 0 && action < labels.length) {
            StatService.onEvent(this, "browse_history", labels[action]);
        }
    }

    public void recordEditAction(int action) {
        trackEditEvent(action);
    }

    @SuppressWarnings("unchecked")
    List<BrowseItem> parseResult(Object result) {
        return (List<BrowseItem>) result;
    }

    void onLoadResult() {
        showHistory(loadResult);
    }

    void onClearResult() {
        LogUtil.log(TAG, "left after delete: " + clearResult.size());
        showHistory(clearResult);
        if (clearResult.isEmpty() && editMode) {
            switchEditMode();
        }
    }

    private void showHistory(List<BrowseItem> items) {
        List<String> titles = new ArrayList<String>();
        List<ArrayList<BrowseItem>> groups = new ArrayList<ArrayList<BrowseItem>>();
        groupByDay(items, titles, groups);
        HistoryFragment fragment = (HistoryFragment) pagerAdapter.getItem(0);
        if (fragment.adapter != null) {
            fragment.onDataLoaded(titles, groups);
        } else {
            fragment.setData(titles, groups, editMode);
        }
        if (items.isEmpty()) {
            titleBar.getRightButton().setVisibility(View.GONE);
        } else {
            titleBar.post(new ShowTitleBarRunnable(this));
        }
    }

    /** Splits items (newest first) into days: "Today", "Yesterday", else the date. */
    void groupByDay(List<BrowseItem> items, List<String> titles, List<ArrayList<BrowseItem>> groups) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = format.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = format.format(calendar.getTime());
        String lastDay = null;
        for (BrowseItem item : items) {
            String day = format.format(new Date(item.time));
            if (!day.equals(lastDay)) {
                lastDay = day;
                if (day.equals(today)) {
                    titles.add(getString(R.string.history_today));
                } else if (day.equals(yesterday)) {
                    titles.add(getString(R.string.history_yesterday));
                } else {
                    titles.add(day);
                }
                groups.add(new ArrayList<BrowseItem>());
            }
            groups.get(groups.size() - 1).add(item);
        }
    }
}
