/*
 * Hosts one CategoryFragment under a title bar that shows the category menu title and a back
 * button. The steps in onCreate depend on their order. The layout supplies the fragment container,
 * and the fragment manager and the position from the launching intent must both be ready before
 * showCategoryFragment builds and adds the fragment.
 */
package com.obtatec.client.activity.category;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.home.CategoryFragment;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.shoppingmall.GNTitleBar;

public class CategoryMoreActivity extends BaseFragmentActivity {

    private static final String FRAGMENT_TAG = "CategoryFragment";
    private static final int DEFAULT_POSITION = 0;
    
    private FragmentManager fragmentManager;

    public GNTitleBar titleBar;

    private CategoryFragment categoryFragment;

    /**
     * Holds the intent's "position" extra, and stays 0 when there is no intent or no such extra.
     */
    private int mPosition = DEFAULT_POSITION;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingmall_category_morecontent_fragment);
        fragmentManager = getSupportFragmentManager();
        initTitleBar();
        readPosition();
        showCategoryFragment();
    }
    
    private void initTitleBar() {
        titleBar = getTitleBar();
        titleBar.setTitle(R.string.menu_category);
        setBackButtonVisible(true);
        setTitleBarVisible(true);
    }
    
    private void readPosition() {
        if (getIntent() != null) {
            mPosition = getIntent().getIntExtra("position", DEFAULT_POSITION);
        }
    }

    private void showCategoryFragment() {
        // A new fragment is added only when none is held and none is registered under the tag, so a
        // second copy is not stacked.
        if (categoryFragment == null
                && fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            categoryFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            // The fragment gets the position shifted down by one and clamped at 0, so position 3
            // becomes 2, while 1, 0 or any negative value becomes 0.
            bundle.putInt("position", mPosition > 0 ? mPosition - 1 : DEFAULT_POSITION);
            categoryFragment.setArguments(bundle);
            addFragment(categoryFragment, FRAGMENT_TAG);
        }
    }

    private void addFragment(final CategoryFragment fragment, final String tag) {
        try {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.add(R.id.category_root_layout, fragment, tag);
            // The add goes on the back stack, and commitAllowingStateLoss lets it go through even
            // after the activity saved its state, though then the transaction may not be restored.
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to CommonUtils.finishActivity instead of the default handling, which
        // would first pop the back-stack entry added above.
        CommonUtils.finishActivity(this);
    }
}
