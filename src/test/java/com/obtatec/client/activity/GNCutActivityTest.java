package com.obtatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.GNCutPriceWebpageActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bargain list as a web page opens it (request 1004), with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class GNCutActivityTest {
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
    public void setUp() {
        Backend.useDevice("5a3c9e10b2d4f687");
    }

    private static View cutButton(GNCutActivity activity, int position) {
        ListView list = (ListView) activity.refreshListView.getRefreshableView();
        View row = activity.adapter.getView(position, null, list);
        return row.findViewById(R.id.cut_button);
    }

    @Test
    public void listLoadsAndACutUpdatesThePrice() throws Exception {
        final GNCutActivity activity = Robolectric.buildActivity(GNCutActivity.class).setup().get();
        Backend.await(() -> activity.goodsArray.length() > 0);
        assertEquals(4, activity.adapter.getCount());

        cutButton(activity, 0).performClick();
        Backend.await(() -> activity.goodsArray.optJSONObject(0).optJSONObject("cut_info").optInt("cut_code") == 3);
        JSONObject info = activity.goodsArray.optJSONObject(0).optJSONObject("cut_info");
        assertEquals("50.10", info.optString("current_price"));
        assertEquals("You cut 2.30 off", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getRequests().toString().contains("api/by/id"));

        // the screen opened again still offers the cut; the server refuses a second one
        final GNCutActivity again = Robolectric.buildActivity(GNCutActivity.class).setup().get();
        Backend.await(() -> again.goodsArray.length() > 0);
        cutButton(again, 0).performClick();
        Backend.await(() -> again.goodsArray.optJSONObject(0).optJSONObject("cut_info").optInt("cut_code") == 1);
        assertEquals("You already cut this one today", ShadowToast.getTextOfLatestToast());
        assertEquals("50.10", again.goodsArray.optJSONObject(0).optJSONObject("cut_info").optString("current_price"));
    }

    /** Scrolls to the top (goods 0) or the end, then taps the row showing goods index as a touch does: at its list position. */
    private static Intent tapRow(GNCutActivity activity, int index) {
        ListView list = (ListView) activity.refreshListView.getRefreshableView();
        list.setSelection(index == 0 ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        String title = activity.goodsArray.optJSONObject(index).optString("goods_title");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.cut_item_title);
            if (text != null && title.contentEquals(text.getText())) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row shows " + title);
    }

    private static String loadedUrl(Class<? extends android.app.Activity> web, Intent page) {
        assertEquals(web.getName(), page.getComponent().getClassName());
        android.app.Activity activity = Robolectric.buildActivity(web, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theFirstAndLastGoodsRowsOpenTheirOwnPagesAndAShopNameItsShop() throws Exception {
        final GNCutActivity activity = Robolectric.buildActivity(GNCutActivity.class).setup().get();
        Backend.await(() -> activity.goodsArray.length() > 0);

        assertEquals(activity.goodsArray.optJSONObject(0).optString("share_url"),
                loadedUrl(GNCutPriceWebpageActivity.class, tapRow(activity, 0)));
        assertEquals(activity.goodsArray.optJSONObject(3).optString("share_url"),
                loadedUrl(GNCutPriceWebpageActivity.class, tapRow(activity, 3)));

        ListView list = (ListView) activity.refreshListView.getRefreshableView();
        assertTrue(Backend.clickText(list, "Puddle Club"));
        String shop = loadedUrl(ThirdPartyWebActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(shop, shop.endsWith("/page/shops/puddle_club.html"));
    }

    @Test
    public void cutCodesOtherThanCutOnlyShowTheirTips() throws Exception {
        final GNCutActivity activity = Robolectric.buildActivity(GNCutActivity.class).setup().get();
        Backend.await(() -> activity.goodsArray.length() > 0);
        // Pictures load on their own threads; only cut requests count here.
        long before = backend.getRequests().stream().filter(r -> r.contains("api/by/id")).count();

        cutButton(activity, 1).performClick();
        assertEquals("You already cut this one today", ShadowToast.getTextOfLatestToast());
        cutButton(activity, 3).performClick();
        assertEquals("Bargain has ended", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.getRequests().stream().filter(r -> r.contains("api/by/id")).count());
    }

    @Test
    public void aCutGoodsShareSheetCopiesItsLink() throws Exception {
        final GNCutActivity activity = Robolectric.buildActivity(GNCutActivity.class).setup().get();
        Backend.await(() -> activity.goodsArray.length() > 0);
        cutButton(activity, 2).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        activity.shareDialog.findViewById(R.id.share_copy_link).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/page/cut/103.html"));
        assertEquals(activity.getString(R.string.cut_link_copied), ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
    }
}
