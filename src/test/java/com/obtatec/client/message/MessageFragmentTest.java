package com.obtatec.client.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The messages tab of the home screen and the messages of a category it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class MessageFragmentTest {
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
        Backend.useDevice("3a9f0c7d2e1b4c58");
    }

    private static void await(ListView list, int rows) throws Exception {
        Backend.poll(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows, 750, 20, 0);
    }

    @Test
    public void messagesTabShowsCategoriesAndRedDotAndOpensACategory() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_message).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(tab.isVisible());
        ListView categories = (ListView) tab.getView().findViewById(R.id.message_list);
        await(categories, 3);
        assertEquals(3, categories.getAdapter().getCount());
        // system and activity messages are unread
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_message_red_dot).getVisibility());

        View row = categories.getAdapter().getView(0, null, categories);
        assertEquals(home.getString(R.string.msg_system), ((TextView) row.findViewById(R.id.msg_title_text)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_new_num)).getText().toString());

        categories.performItemClick(row, 0, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageSecondActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("category", 0));

        MessageSecondActivity second = Robolectric.buildActivity(MessageSecondActivity.class, opened).setup().get();
        ListView messages = (ListView) second.findViewById(R.id.message_list);
        await(messages, 2);
        assertEquals(2, messages.getAdapter().getCount());
        View first = messages.getAdapter().getView(0, null, messages);
        assertEquals("Order shipped", ((TextView) first.findViewById(R.id.sys_msg_title)).getText().toString());
    }

    @Test
    public void storyMessagesShowReceivedAndSentTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSecondActivity.class);
        intent.putExtra("category", 1);
        MessageSecondActivity second = Robolectric.buildActivity(MessageSecondActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.fragment_two_item_layout).getVisibility());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) second.findViewById(R.id.view_pager);
        ListView received = (ListView) pager.getChildAt(0).findViewById(R.id.fragment_data_list);
        await(received, 1);
        assertTrue(received.getAdapter().getCount() > 0);

        second.findViewById(R.id.right_tab_btn).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    private static long messageLoads() {
        return backend.getRequests().stream().filter(r -> r.contains("api/typed/fetch")).count();
    }

    @Test
    public void messagesLoadAgainWhenShownAfterSigningInOnAPage() throws Exception {
        long before = messageLoads();
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_message).performClick();
        Backend.poll(() -> messageLoads() == before + 1, 750, 20, 0);
        home.findViewById(R.id.home_tab_mine).performClick();

        // a shop's page signs the user in through its bridge call: the account changed
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyWebActivity.class)
                .putExtra("url", "http://127.0.0.1:" + backend.getPort() + "/page/express.html");
        Robolectric.buildActivity(ThirdPartyWebActivity.class, page).setup().get().return_by_login_register("u-77", "Wei", false);
        home.findViewById(R.id.home_tab_message).performClick();
        Backend.poll(() -> messageLoads() == before + 2, 750, 20, 0);
        assertEquals(before + 2, messageLoads());
    }
}
