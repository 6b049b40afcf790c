/*
 * Hosts a two-tab FAQ screen in which a RadioGroup and a ViewPager keep each other in step.
 * Checking a button moves the pager to the matching page, and selecting a page checks the matching
 * button and logs a StatService event. Both pages are FaqListFragment instances, told apart only
 * by the list key and name that onAttachFragment gives each one in attach order. Scroll callbacks
 * on the pager can also close the activity with an exit animation.
 */
package com.obtatec.client.activity.question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.shoppingmall.GNTitleBar;

/**
 * 常见问题
 * 
 */
public class GNFAQsActivity extends BaseFragmentActivity implements OnPageChangeListener, OnCheckedChangeListener {
    private FaqPagerAdapter adapter;
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    /**
     * One entry per RadioButton in the tab group, taken in child order by initView; both pages
     * share this class.
     */
    private Class<?>[] fragmentClasses = { FaqListFragment.class, FaqListFragment.class };

    /**
     * Starts at -1 so the first increment in onAttachFragment gives index 0; it rises for every
     * attached fragment, so attach order decides which key each page receives.
     */
    private int pageIndex = -1;
    private String[] pageKeys = { ApiUrls.QUESTIONS_LIST, ApiUrls.ANSWERS_LIST };
    private String[] pageListNames = { "questions_list", "answers_list" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initView();
    }

    private void setupTitleBar() {
        setTitleBarVisible(true);
        GNTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(R.string.main_more_faq);
        }
        // Gesture back from the base class is switched off; leaving by swipe is handled in
        // onPageScrolled.
        setGestureBackEnabled(false);
    }

    // 初始化View
    private void initView() {
        setupTitleBar();
        radioGroup = (RadioGroup) findViewById(R.id.tab_radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        adapter = new FaqPagerAdapter(this, this);
        int count = radioGroup.getChildCount();
        // index walks all children while tabIndex counts only RadioButtons, so other views in the
        // group are skipped without using up a fragment class.
        for (int index = 0, tabIndex = 0; index < count; ++index) {
            View view = radioGroup.getChildAt(index);
            if (view instanceof RadioButton) {
                adapter.addTab((RadioButton) view, fragmentClasses[tabIndex], null);
                ++tabIndex;
            }
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int viewId) {
        RadioButton radioButton = (RadioButton) findViewById(viewId);
        Object tabObj = radioButton.getTag();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Tabs are matched by identity against the clicked button's tag, and the matching
            // index becomes the current page.
            if (adapter.getTab(i) == tabObj) {
                viewPager.setCurrentItem(i);
            }
        }

    }

    private void sendTabEvent(int position) {
        if (position == 0) {
            StatService.onEvent(this, "qa_question", "");
        } else {
            StatService.onEvent(this, "qa_answer", "");
        }
    }

    private float scrollOffset = 0;

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float off1, int off2) {
        // Each callback adds page index plus both offsets. A callback with sum 0 while the total
        // is 0 fires the back action. A callback with sum 0 after nonzero ones only resets the
        // total: sums 0.3 then 0 reset it, and a further 0 closes the screen.
        scrollOffset += position + off1 + off2;
        if (scrollOffset == 0) {
            StatService.onEvent(this, "gesture_back", "gesture_back");
            this.onBackPressed();
            CommonUtils.playExitAnimation(GNFAQsActivity.this);
        } else {
            if (position + off1 + off2 == 0) {
                scrollOffset = 0;
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = radioGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                Object buttonTab = view.getTag();
                if (adapter.getTab(position) == buttonTab) {
                    ((RadioButton) view).setChecked(true);
                    // i is the child index within the group, not the pager position; index 0 logs
                    // the question event and any other index the answer event.
                    sendTabEvent(i);
                }
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        pageIndex++;
        if (fragment instanceof FaqListFragment) {
            FaqListFragment faqListFragment = (FaqListFragment) fragment;
            faqListFragment.setPageParams(pageKeys[pageIndex], pageListNames[pageIndex]);
        }
        super.onAttachFragment(fragment);
    }
}
