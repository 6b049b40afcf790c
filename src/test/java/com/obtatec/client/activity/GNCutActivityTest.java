package com.obtatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.GNCutPriceWebpageActivity;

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

    @Test
    public void aTappedGoodsOpensItsCutPricePage() throws Exception {
        final GNCutActivity activity = Robolectric.buildActivity(GNCutActivity.class).setup().get();
        Backend.await(() -> activity.goodsArray.length() > 0);
        ListView list = (ListView) activity.refreshListView.getRefreshableView();
        // the list's header takes position 0
        list.performItemClick(null, 1, 1);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GNCutPriceWebpageActivity.class.getName(), page.getComponent().getClassName());
        GNCutPriceWebpageActivity web = Robolectric.buildActivity(GNCutPriceWebpageActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.goodsArray.optJSONObject(0).optString("share_url"),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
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
