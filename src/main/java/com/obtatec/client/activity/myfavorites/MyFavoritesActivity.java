package com.obtatec.client.activity.myfavorites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.view.adapter.AbstractMyfavoriteBaseAdapter;

/**
 * My favourites, opened from the Mine tab (request 1000, extra "has_low_price" marks that some
 * item dropped in price): pages of favourite shops and goods. "Edit" shows the edit bar with
 * select-all and delete (asks first); a finished delete refreshes the page.
 */
public class MyFavoritesActivity extends BaseFragmentActivity {
    private static final String TAG = "MyFavoritesActivity";

    int currentTabIndex;
    CheckBox selectAllCheckBox;
    /** The selected count the delete dialog shows. */
    int favoritesRemoveCallback;

    private ViewPager pager;
    private FavoritesPagerAdapter pagerAdapter;
    private final Fragment[] pages = new Fragment[3];
    private View editLayout;
    private TextView deleteButton;
    private boolean editMode;
    private int deleteMode;
    private final EditBar editBar = new EditBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.favorites_title);
        getTitleBar().setRightButtonText(getString(R.string.edit));
        getTitleBar().getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEditMode();
            }
        });
        editLayout = findViewById(R.id.favorites_edit_bar);
        selectAllCheckBox = (CheckBox) findViewById(R.id.favorites_select_all);
        deleteButton = (TextView) findViewById(R.id.favorites_delete);
        selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        findViewById(R.id.favorites_low_price_tip).setVisibility(
                getIntent().getBooleanExtra("has_low_price", false) ? View.VISIBLE : View.GONE);

        pager = (ViewPager) findViewById(R.id.favorites_pager);
        pagerAdapter = new FavoritesPagerAdapter(this);
        final RadioButton shopTab = (RadioButton) findViewById(R.id.favorites_tab_shop);
        final RadioButton goodsTab = (RadioButton) findViewById(R.id.favorites_tab_goods);
        final RadioButton storyTab = (RadioButton) findViewById(R.id.favorites_tab_story);
        pagerAdapter.addTab(shopTab, ShopFragment.class, null);
        pagerAdapter.addTab(goodsTab, ShoppingFragment.class, null);
        pagerAdapter.addTab(storyTab, ZhiwuFavorFragment.class, null);
        pager.setAdapter(pagerAdapter);
        ((RadioGroup) findViewById(R.id.favorites_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pager.setCurrentItem(checkedId == R.id.favorites_tab_story ? 2 : checkedId == R.id.favorites_tab_goods ? 1 : 0);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                (position == 2 ? storyTab : position == 1 ? goodsTab : shopTab).setChecked(true);
                selectAllCheckBox.setChecked(false);
                applyEditMode();
            }
        });
        editBar.setSelectedCount(0);
    }

    /** The page at index, created by the pager. */
    public Fragment getFragmentAt(int index) {
        if (pages[index] == null) {
            pages[index] = (Fragment) pagerAdapter.instantiateItem(pager, index);
        }
        return pages[index];
    }

    public BaseFragment getCurrentFragment() {
        Fragment fragment = getFragmentAt(currentTabIndex);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    void switchEditMode() {
        editMode = !editMode;
        StatService.onEvent(this, "favorites", editMode ? "edit" : "done");
        getTitleBar().setRightButtonText(getString(editMode ? R.string.history_done : R.string.edit));
        editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectAllCheckBox.setChecked(false);
        applyEditMode();
    }

    /** Puts the lists of the pages made so far in the edit or normal mode (no row checked). */
    private void applyEditMode() {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof MyFavoritesBaseFragment && ((MyFavoritesBaseFragment) page).getListView() != null) {
                ((AbstractMyfavoriteBaseAdapter) ((MyFavoritesBaseFragment) page).getListView().getAdapter())
                        .setMode(editMode ? AbstractMyfavoriteBaseAdapter.FavoriteMode.EDIT : AbstractMyfavoriteBaseAdapter.FavoriteMode.NORMAL);
            }
        }
        editBar.setSelectedCount(0);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** 1 while a delete is being confirmed. */
    void setDeleteMode(int mode) {
        deleteMode = mode;
    }

    /** After the delete dialog: 2 means the checked items were removed. */
    public void setFindBarState(int state) {
        deleteMode = 0;
        if (state == 2) {
            selectAllCheckBox.setChecked(false);
            editBar.setSelectedCount(0);
            getTitleBar().post(new RefreshRunnable(this));
        }
    }

    void refreshFavorites() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onUserVisible();
        }
    }

    public void onFavorDeleted() {
        editBar.setSelectedCount(0);
        refreshFavorites();
    }

    public EditBar getEditBar() {
        return editBar;
    }

    public EditBar getSelectionBar() {
        return editBar;
    }

    public void showShareDialog(View anchor, MyFavoritesActivity activity) {
        showShareDialog(anchor, (View.OnClickListener) null);
    }

    /** The delete button and select-all box of the edit bar, following the selected count. */
    public class EditBar {
        public void setSelectedCount(int count) {
            favoritesRemoveCallback = count;
            deleteButton.setEnabled(count > 0);
            deleteButton.setText(count > 0 ? getString(R.string.delete_, count) : getString(R.string.delete));
        }

        public void updateDelBtnText(int count) {
            setSelectedCount(count);
        }
    }
}
