package com.obtatec.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.prefs.PrefsHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Goods search opened as the home search bar opens it, with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class GNSearchActivityTest {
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
    public void loadUrls() {
        Backend.useDevice("5a3c9e10b2d4f687");
    }

    private static GNSearchActivity open(String keyword) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GNSearchActivity.class)
                .putExtra("source", "home").putExtra("keyword", keyword);
        final GNSearchActivity activity = Robolectric.buildActivity(GNSearchActivity.class, intent).setup().get();
        Backend.await(() -> !activity.hotKeywords.isEmpty());
        return activity;
    }

    @Test
    public void homeSearchBarOpensSearchWithItsSourceAndHotKeywords() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.search_container).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GNSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tab1", intent.getStringExtra("source"));
        final GNSearchActivity search = Robolectric.buildActivity(GNSearchActivity.class, intent).setup().get();
        Backend.await(() -> !search.hotKeywords.isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hot_layout).getVisibility());
    }

    @Test
    public void hotKeywordTapSearchesSavesHistoryAndOpensResults() throws Exception {
        GNSearchActivity activity = open("");
        assertEquals("running shoes", activity.hotKeywords.get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_hot_layout).getVisibility());

        ((android.view.ViewGroup) activity.findViewById(R.id.search_hot_flow)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdPartyWebActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(results.getStringExtra("url").endsWith("page/search.html?q=running+shoes"));
        assertEquals("running shoes", activity.historyKeywords.get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_layout).getVisibility());
    }

    @Test
    public void emptyInputIsRefusedUnlessTheBarGaveAKeyword() throws Exception {
        GNSearchActivity activity = open("");
        activity.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());

        GNSearchActivity withHint = open("wool scarf");
        withHint.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(withHint).getNextStartedActivity().getStringExtra("url").endsWith("q=wool+scarf"));
    }

    @Test
    public void historyKeepsTenNewestOnceAndClears() throws Exception {
        GNSearchActivity activity = open("");
        for (int i = 0; i < 12; i++) {
            activity.saveSearchHistory("word " + i);
        }
        activity.saveSearchHistory("word 5");
        activity.refreshHistoryView();
        assertEquals(GNSearchActivity.MAX_HISTORY, activity.historyKeywords.size());
        assertEquals("word 5", activity.historyKeywords.get(0));
        assertEquals("word 11", activity.historyKeywords.get(1));
        assertFalse(activity.historyKeywords.subList(1, 10).contains("word 5"));

        activity.findViewById(R.id.search_clear_history).performClick();
        assertTrue(activity.historyKeywords.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_layout).getVisibility());
    }

    @Test
    public void typingShowsAutofillSuggestionsFromTheConfiguredAddress() throws Exception {
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), ConfigManager.KEY_TAOBAO_SEARCH_AUTOFILL_URL,
                "http://127.0.0.1:" + backend.getPort() + "/api/search/suggest?q=%s");
        final GNSearchActivity activity = open("");
        ((EditText) activity.findViewById(R.id.search_edit)).setText("rain");
        Backend.await(() -> activity.autofillAdapter.getCount() > 0);

        assertEquals(4, activity.autofillAdapter.getCount());
        assertEquals("rain jacket", activity.autofillAdapter.getItem(0));
        assertEquals(View.VISIBLE, activity.autofillListView.getVisibility());
        assertEquals(View.GONE, activity.searchTipsLayout.getVisibility());
        assertTrue(backend.getRequests().toString().contains("api/search/suggest?q=rain"));
    }
}
