/*
 * Opens the home screen when the welcome pager comes to rest on its last page after a drag with no
 * settling phase, and passes each page selection on to selectPage.
 */
package com.obtatec.client.activity.welcome;

import com.obtatec.client.activity.GnHomeActivity;

class WelcomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final GNWelcomeActivity activity;

    WelcomePageChangeListener(GNWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // States 0, 1 and 2 are idle, dragging and settling. A swipe onto the last page
            // settles, so nothing opens; a later drag that ends without settling opens home, which
            // with one page means page 0.
            case 0:
                if (this.activity.mPager.getCurrentItem() == this.activity.mPager.getAdapter().getCount() - 1 && !this.activity.isSettling) {
                    this.activity.openActivity(GnHomeActivity.class);
                    this.activity.finish();
                }
                break;
            case 1:
                {
                this.activity.isSettling = false;
                break;
                }
            case 2:
                {
                this.activity.isSettling = true;
                break;
                }
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        this.activity.selectPage(page);
    }
}
