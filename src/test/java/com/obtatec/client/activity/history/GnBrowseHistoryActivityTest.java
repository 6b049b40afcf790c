package com.obtatec.client.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.home.WebViewFragment;
import com.obtatec.client.testing.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** A page seen in the web tab is recorded (once per url); the history shows it and deletes it after the confirm. */
@RunWith(RobolectricTestRunner.class)
public class GnBrowseHistoryActivityTest {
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

    /** The web tab (centre button) loads the server's page; its script records the visit through the "share" bridge. */
    private static void visitWebTab() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_center_button).performClick();
        WebViewFragment web = (WebViewFragment) home.getSupportFragmentManager().findFragmentByTag("tab1");
        WebView view = (WebView) web.getView().findViewById(R.id.web_view);
        Backend.await(() -> view.getUrl() != null && view.getUrl().endsWith("/page/discover.html"));
        String page;
        try (InputStream in = new URL(view.getUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        Matcher call = Pattern.compile("share\\.insertUrlHistory\\(location\\.href, document\\.title, \"([^\"]*)\", \"([^\"]*)\"\\)").matcher(page);
        assertTrue(title.find() && call.find());
        Object bridge = shadowOf(view).getJavascriptInterface("share");
        bridge.getClass().getMethod("insertUrlHistory", String.class, String.class, String.class, String.class)
                .invoke(bridge, view.getUrl(), title.group(1), call.group(1), call.group(2));
    }

    @Test
    public void visitedPageIsListedOnceAndDeletedAfterTheConfirm() throws Exception {
        visitWebTab();
        visitWebTab();
        GnBrowseHistoryActivity activity = Robolectric.buildActivity(GnBrowseHistoryActivity.class).setup().get();
        HistoryFragment fragment = (HistoryFragment) activity.getFragment(0);
        Backend.await(() -> fragment.adapter != null && fragment.adapter.getCount() == 1);
        assertEquals(1, fragment.adapter.getCount());
        assertEquals("Discover", fragment.adapter.getItem(0).title);
        assertTrue(fragment.adapter.getItem(0).url.endsWith("/page/discover.html"));

        activity.getTitleBar().getRightButton().performClick();
        ListView list = ((StickyListHeadersListView) fragment.getView().findViewById(R.id.list)).getWrappedList();
        list.performItemClick(fragment.adapter.getView(0, null, list), 0, 0);
        activity.findViewById(R.id.history_delete).performClick();
        assertTrue(Backend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)));
        Backend.await(() -> fragment.adapter.getCount() == 0);
        assertEquals(0, fragment.adapter.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.history_edit_bar).getVisibility());
    }

    @Test
    public void emptyHistorySaysSo() throws Exception {
        GnBrowseHistoryActivity activity = Robolectric.buildActivity(GnBrowseHistoryActivity.class).setup().get();
        HistoryFragment fragment = (HistoryFragment) activity.getFragment(0);
        Backend.await(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.base_fragment_nodata_view_id) != null);
        View noData = fragment.getView().findViewById(R.id.base_fragment_nodata_view_id);
        assertEquals("No browse history yet", ((TextView) noData.findViewById(R.id.message)).getText().toString());
    }
}
