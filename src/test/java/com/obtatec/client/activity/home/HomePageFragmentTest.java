package com.obtatec.client.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.category.CategoryMoreActivity;
import com.obtatec.client.activity.category.SubCategoryFragment;
import com.obtatec.client.activity.hotselection.RecommendForYouActivity;
import com.obtatec.client.activity.myfavorites.StoryDetailActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.view.adapter.GoodsListAdapter;
import com.obtatec.client.view.adapter.BannerGalleryAdapter;
import com.obtatec.client.view.widget.ObservableScrollView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home tab of the home screen as the splash screen opens it: the recommendations page, the
 * category tabs, the expand panel and the server-configured web tab, with data from the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class HomePageFragmentTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(backend);
    }

    @Before
    public void setUpDevice() {
        Backend.useDevice("5d1e7a3c9b2f4e60");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 240 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static HomePageFragment openHome(GnHomeActivity home) throws InterruptedException {
        HomePageFragment page = (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        waitFor(() -> page.titles.size() > 1);
        return page;
    }

    @Test
    public void homeTabShowsBannersChannelsAndCardsAndABannerOpensItsPage() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        HomePageFragment page = openHome(home);
        View root = page.pages.get(0).getView();
        AdapterView<?> banners = (AdapterView<?>) root.findViewById(R.id.bannerGallery);
        GridView channels = (GridView) root.findViewById(R.id.ChannelGrid1);
        LinearLayout cards = (LinearLayout) root.findViewById(R.id.operationLayout);
        waitFor(() -> banners.getCount() > 0 && channels.getCount() == 5 && cards.getChildCount() == 2);
        assertEquals(5, ((BannerGalleryAdapter) banners.getAdapter()).getItems().length());

        int shown = banners.getSelectedItemPosition();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertNotEquals(shown, banners.getSelectedItemPosition());

        banners.performItemClick(null, 0, 0);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/page/phones_week.html", web.getStringExtra("url"));
    }

    @Test
    public void bannerActionsOpenTheStoriesTabAStoryAndAShopPage() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        AdapterView<?> banners = (AdapterView<?>) openHome(home).pages.get(0).getView().findViewById(R.id.bannerGallery);
        waitFor(() -> banners.getCount() > 0);
        String site = "http://127.0.0.1:" + backend.getPort();

        banners.performItemClick(null, 2, 2);
        Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(),
                home.getPackageManager().resolveActivity(story, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals(site + "/Story/detail.html?id=9001", story.getStringExtra("url"));

        banners.performItemClick(null, 3, 3);
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(ThirdPartyWebActivity.class.getName(),
                home.getPackageManager().resolveActivity(shop, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals(site + "/page/tea-sets.html", shop.getStringExtra("url"));

        banners.performItemClick(null, 1, 1);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab" + GnHomeActivity.TAB_STORY).isVisible());
    }

    @Test
    public void scrollingToTheEndLoadsGoodsPullRefreshesAndAPictureOpensFeaturedGoods() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        HomePageFragment page = openHome(home);
        View root = page.pages.get(0).getView();
        LinearLayout cards = (LinearLayout) root.findViewById(R.id.operationLayout);
        waitFor(() -> cards.getChildCount() == 2);
        ObservableScrollView scroll = (ObservableScrollView) root.findViewById(R.id.scrollView1);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        shadowOf(Looper.getMainLooper()).idle();
        GridView goods = (GridView) root.findViewById(R.id.goodsGrid);
        waitFor(() -> goods != null && goods.getCount() == 7);

        // Pulling down (the refresh layout calls onRefresh) drops the goods until the end is reached again.
        ((HomeFragment) page.pages.get(0)).onRefresh();
        assertEquals(0, goods.getCount());
        waitFor(() -> cards.getChildCount() == 2);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        waitFor(() -> goods.getCount() == 7);

        View picture = goods.getAdapter().getView(0, null, goods).findViewById(R.id.header_iamge_right_top);
        picture.performClick();
        Intent featured = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendForYouActivity.class.getName(), featured.getComponent().getClassName());
        assertEquals("32", featured.getStringExtra("id"));
        assertEquals(1, featured.getIntExtra("position", -1));
    }

    @Test
    public void categoryTabShowsSubCategoriesAndGoodsAndMoreOpensTheBrowser() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        HomePageFragment page = openHome(home);
        ((ViewPager) page.getView().findViewById(R.id.page_view)).setCurrentItem(1);
        SubCategoryFragment women = (SubCategoryFragment) page.pages.get(1);
        GridView icons = (GridView) women.getView().findViewById(R.id.grid_view_title);
        waitFor(() -> icons != null && icons.getCount() == 6);

        page.getView().findViewById(R.id.category_button).performClick();
        assertEquals(View.VISIBLE, page.getCategoryPanel().getVisibility());
        page.getView().findViewById(R.id.more_categories).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("position", -1));
    }

    @Test
    public void aQuickTapOnASubCategoryIconOpensItsPageOnce() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        HomePageFragment page = openHome(home);
        ((ViewPager) page.getView().findViewById(R.id.page_view)).setCurrentItem(1);
        GridView icons = (GridView) page.pages.get(1).getView().findViewById(R.id.grid_view_title);
        waitFor(() -> icons.getCount() == 6 && icons.getChildCount() > 0);

        View first = icons.getChildAt(0);
        float x = (first.getLeft() + first.getRight()) / 2f;
        float y = (first.getTop() + first.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        icons.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        icons.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        assertEquals(ThirdPartyWebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rotatedScreenKeepsTheShownSubCategorysIcons() throws Exception {
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class).setup();
        HomePageFragment page = openHome(controller.get());
        ((ViewPager) page.getView().findViewById(R.id.page_view)).setCurrentItem(1);
        waitFor(() -> ((GridView) page.pages.get(1).getView().findViewById(R.id.grid_view_title)).getCount() == 6);
        // answers still on their way land first: one that comes after the turn finds its page gone
        Backend.poll(() -> false, 50, 20, 0);

        controller.recreate();
        for (Fragment shown : openHome(controller.get()).getChildFragmentManager().getFragments()) {
            if (shown instanceof SubCategoryFragment && shown.getUserVisibleHint()) {
                waitFor(() -> ((GridView) shown.getView().findViewById(R.id.grid_view_title)).getCount() == 6);
            }
        }
    }

    @Test
    public void channelTabShowsItsGoodsWithACouponWhoseButtonOpensTheCoupon() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        HomePageFragment page = openHome(home);
        assertTrue(Backend.clickText(page.getView().findViewById(R.id.home_tab_indicator), "Digital"));
        GridView goods = (GridView) page.pages.get(3).getView().findViewById(R.id.grid_view_recom_product);
        waitFor(() -> goods.getAdapter().getCount() == 4);

        // below the sub-category header (one row of two cells) the fourth goods is the coupon
        goods.setSelection(2 + 3);
        shadowOf(Looper.getMainLooper()).idle();
        View coupon = goods.getChildAt(2 + 3 - goods.getFirstVisiblePosition());
        assertEquals("[Discount] Wireless charging pad", ((TextView) coupon.findViewById(R.id.title)).getText().toString());
        assertTrue(Backend.clickText(coupon, "¥20 coupon"));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(ThirdPartyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + backend.getPort() + "/page/coupon/7003.html", web.getStringExtra("url"));
    }

    @Test
    public void channelGoodsWithoutATypeAreShown() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        HomePageFragment page = openHome(home);
        assertTrue(Backend.clickText(page.getView().findViewById(R.id.home_tab_indicator), "Digital"));
        GridView goods = (GridView) page.pages.get(3).getView().findViewById(R.id.grid_view_recom_product);
        waitFor(() -> goods.getAdapter().getCount() == 4);

        // a goods entry that comes without goods_type
        ((GoodsListAdapter) goods.getAdapter()).setData(new JSONArray("[{\"goods_id\":\"7020\","
                + "\"title\":\"Wireless mouse\",\"sellprice\":\"59.00\",\"goodsprice\":\"99.00\","
                + "\"discount\":\"6.0\",\"is_postfree\":false,\"sell\":\"310\",\"is_coupon\":0}]"), "Digital");
        goods.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        View row = goods.getChildAt(2 - goods.getFirstVisiblePosition());
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().endsWith("Wireless mouse"));
    }

    @Test
    public void aCategoryTabWithoutSubCategoriesOrGoodsShowsOnlyItsNoDataView() throws Exception {
        backend.answerWith("api/category/food", "api/integral/record/list_new_user");
        backend.answerWith("api/recommend/goods", "api/integral/record/list_new_user");
        try {
            GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
            HomePageFragment page = openHome(home);
            assertTrue(Backend.clickText(page.getView().findViewById(R.id.home_tab_indicator), "Food"));
            View food = page.pages.get(6).getView();
            waitFor(() -> food.findViewById(R.id.base_fragment_nodata_view_id) != null);
            assertEquals(View.VISIBLE, food.findViewById(R.id.base_fragment_nodata_view_id).getVisibility());
            assertEquals(View.GONE, food.findViewById(R.id.grid_view_recom_product).getVisibility());
        } finally {
            backend.answerWith("api/category/food", "api/category/food");
            backend.answerWith("api/recommend/goods", "api/recommend/goods");
        }
    }

    @Test
    public void centreButtonShowsTheServerConfiguredWebPage() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_center_button).performClick();
        WebViewFragment web = (WebViewFragment) home.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(web.isVisible());
        android.webkit.WebView view = (android.webkit.WebView) web.getView().findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getView().getVisibility());
        String page = "http://127.0.0.1:" + backend.getPort() + "/page/discover.html";
        waitFor(() -> page.equals(view.getUrl()));
    }
}
