/*
 * A horizontally scrolling row of text tabs bound to a ViewPager. notifyDataSetChanged rebuilds
 * one TabView per adapter page: it measures each title with a Paint and spreads spare screen width
 * evenly across the tabs when they all fit. setCurrentItem keeps the pager, the selected tab and
 * the scroll position in step, scrolling through a ScrollToTabRunnable that is re-posted on attach
 * and removed on detach. Pager events are forwarded to an optional listener, and scroll changes
 * tell a ToggleListener whether the end of the row is visible. A pager must be bound before
 * setCurrentItem is called, or it throws.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;

public class TabPageIndicator extends HorizontalScrollView implements PagerController {
    /**
     * Only child of this scroll view; it holds one TabView per page, in page order.
     */
    private final TabContainerLayout tabContainer;
    TabSelectedListener tabSelectListener;
    private ToggleListener scrollStateListener;
    /**
     * Width cap set in onMeasure. It is -1 when there are fewer than two tabs or the width mode is
     * UNSPECIFIED.
     */
    int mMaxTabWidth;
    /**
     * Index last passed to setCurrentItem; it is reapplied after a rebuild or a width change.
     */
    private int currentIndex;
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private Context mContext;
    private TabView measureTab;
    /**
     * A value of 0 keeps the TabView's own text size, both for display and for measuring.
     */
    private int textSize = 0; // in sp
    private int tabSpacing = 32; // in dp
    /**
     * A value of 0 keeps the TabView's default colours; otherwise it must name a colour state list
     * XML resource.
     */
    private int textColorRes = 0; // color res id
    private int textSizeDip = 0; //实际字体大小，dip

    /**
     * Listener for the click event of a tab. Passes selection to the viewer
     * when needed.
     */
    private final OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence emptyTitle = "";

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    /**
     * The container wraps its content width, so the row can be wider than the screen and scroll.
     */
    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setHorizontalScrollBarEnabled(false);
        tabContainer = new TabContainerLayout(context, R.attr.tab_container_style);
        addView(tabContainer, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        tabSelectListener = listener;
    }

    public void setScrollStateListener(ToggleListener listener) {
        scrollStateListener = listener;
    }

    /**
     * 设置tab的字体大小，间距和颜色
     */
    public void setTabStyle(int textSize, int tabSpacing, int textColorRes) {
        // These values are read only when tabs are built, so call this before setViewPager or call
        // notifyDataSetChanged afterwards.
        this.textSize = textSize;
        this.tabSpacing = tabSpacing;
        this.textColorRes = textColorRes;
    }

    /**
     * In EXACTLY mode the scroll view stretches its content to fill the viewport. The cap is 40%
     * of the available width for three or more tabs and half of it for exactly two: at 1080 px,
     * four tabs give 432 px and two tabs give 540 px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        final int childCount = tabContainer.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(currentIndex);
        }
    }

    /**
     * Cancels any pending scroll before posting a new one, so only the latest selection scrolls.
     * The runnable is kept in mTabSelector so that attach and detach can re-post or cancel it.
     */
    private void animateToTab(final int position) {
        final View tabView = tabContainer.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new ScrollToTabRunnable(this, tabView);
        post(mTabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops any pending scroll while detached; onAttachedToWindow posts it again.
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    /**
     * Most recently posted scroll runnable; it stays null until a tab is first selected.
     */
    Runnable mTabSelector;

    /**
     * Builds one focusable, centred TabView with no padding or compound drawables and stores its
     * index in mIndex. Any exception while loading the colour resource is swallowed, leaving the
     * default colour. Every tab except the first gets tabSpacing dp of left margin, matching the
     * spacing counted in notifyDataSetChanged.
     */
    private void addTab(int index, CharSequence text, int width) {
        final TabView tabView = new TabView(this, getContext());
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        tabView.setPadding(0, 0, 0, 0);
        tabView.setGravity(Gravity.CENTER);
        try {
            if (textColorRes != 0) {
                XmlResourceParser xml = mContext.getResources().getXml(textColorRes);
                ColorStateList colorList = ColorStateList.createFromXml(mContext.getResources(), xml);
                tabView.setTextColor(colorList);
            }
        } catch (Exception e) {
        }
        if (textSize != 0) {
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize); //textSize 为sp
        }
        tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        if (index != 0) {
            params.leftMargin = CommonUtils.dip2px(getContext(), tabSpacing);
        }

        tabContainer.addView(tabView, params);
    }

    /**
     * All three pager callbacks are forwarded here, because setViewPager puts this view in the
     * pager's single listener slot; outside code gets them through setOnPageChangeListener.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * A swipe first updates the tab selection and scroll, then notifies the outside listener.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Rebinding the same pager does nothing, and a previously bound pager loses its listener. A
     * pager without an adapter throws before any state changes; otherwise the tabs are rebuilt
     * from its adapter.
     */
    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * For example, take a screen of 1080 px, a spacing that dip2px turns into 96 px, and three
     * titles of 120 px each. The total is 360 + 2 × 96 = 552. Since 552 < 1080 − 96 = 984, the
     * extra width is (1080 − 552 − 96) / 3 = 144, so each tab is 264 px wide. With no pages the
     * count > 0 check avoids a division by zero, and currentIndex becomes -1.
     */
    @Override
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        int totalTabWidth = 0;
        for (int i = 0; i < count; i++) {
            totalTabWidth = totalTabWidth + measureTabWidth(adapter, i);
        }
        // Spacing is counted once between each pair of neighbouring tabs, matching the left
        // margins that addTab gives every tab except the first.
        totalTabWidth = totalTabWidth + (count - 1) * CommonUtils.dip2px(getContext(), tabSpacing);
        int avgWidth = 0;
        // The width is shared out only when the row plus one more spacing fits the screen;
        // otherwise each tab keeps its measured width.
        if (count > 0 && totalTabWidth < (CommonUtils.getScreenWidth(getContext()) - CommonUtils.dip2px(getContext(), tabSpacing))) { // 全屏
            avgWidth = (CommonUtils.getScreenWidth(getContext()) - totalTabWidth - CommonUtils.dip2px(getContext(), tabSpacing)) / count;
        }
        if (avgWidth < 0) {
            avgWidth = 0;
        }
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = emptyTitle;
            }
            int width = measureTabWidth(adapter, i);
            if (avgWidth > 0) {
                width = width + avgWidth;
            } else if (i == (count - 1) && (CommonUtils.getScreenWidth(getContext()) - totalTabWidth) < 48) { // 如果尾部只剩48px，则将最后一个tab的宽度加长
                width = width + CommonUtils.dip2px(getContext(), 8);
            }
            addTab(i, title, width);
        }
        // Clamps the selection when pages were removed, then reapplies the selection and scroll to
        // the new tabs.
        if (currentIndex >= count) {
            currentIndex = count - 1;
        }
        setCurrentItem(currentIndex);
        requestLayout();
    }

    /**
     * Measures a title in pixels with a new Paint. When textSize is set, the value goes through
     * dip2px; otherwise a spare TabView's default text size is converted to dp and back to pixels,
     * and the dp value is also stored in textSizeDip. The cast requires getPageTitle to return a
     * String.
     */
    private int measureTabWidth(PagerAdapter adapter, int index) {
        CharSequence pageTitle = adapter.getPageTitle(index);
        int sizeDip = 0;
        if (textSize != 0) {
            sizeDip = CommonUtils.dip2px(getContext(), textSize);
        } else {
            if (measureTab == null) {
                measureTab = new TabView(this, getContext());
            }
            textSizeDip = CommonUtils.px2dip(mContext, measureTab.getTextSize());
            sizeDip = CommonUtils.dip2px(getContext(), textSizeDip);
        }
        Paint pt = new Paint();
        pt.setTextSize(sizeDip);
        return (int) pt.measureText((String) pageTitle);
    }

    /**
     * setViewPager has already selected currentIndex, so initialPosition is the selection that
     * remains.
     */
    @Override
    public void bindViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Updates the index, the pager and each tab's selected state, and scrolls to the selected tab.
     * An index outside the tab range leaves no tab selected and posts no scroll.
     */
    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentIndex = item;
        viewPager.setCurrentItem(item);
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * The only child is the tab container. For example, with its right edge at 1500, a width of
     * 1080 and scrollX 420, delta is 0 and the listener gets true, meaning the end of the row is
     * shown.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (scrollStateListener != null) {
            View lastChild = getChildAt(getChildCount() - 1);
            int delta = lastChild.getRight() - (getWidth() + getScrollX());
            // 当delta为0时，表示可以翻下页了
            if (delta <= 0) {
                scrollStateListener.onToggle(true);
            } else {
                scrollStateListener.onToggle(false);
            }
            super.onScrollChanged(x, y, oldx, oldy);
        }
    }

    /**
     * Current laid-out width of the tab row; it is 0 before the first layout.
     */
    public int getContainerWidth() {
        return tabContainer.getWidth();
    }

}
