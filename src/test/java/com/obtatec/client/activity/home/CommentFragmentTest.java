package com.obtatec.client.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.myfavorites.StoryDetailActivity;
import com.obtatec.client.activity.news.NewsFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The stories tab as the home tab bar opens it, with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {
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

    /** Opens the home screen, taps the stories tab and waits for the first channel's stories. */
    static GridView openStories(GnHomeActivity home) throws Exception {
        home.findViewById(R.id.home_tab_story).performClick();
        final CommentFragment stories = (CommentFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");
        Backend.await(() -> stories.fragments.size() > 0 && stories.fragments.get(0).getView() != null
                && ((GridView) stories.fragments.get(0).getView().findViewById(R.id.grid_news)).getAdapter().getCount() > 2
                && stories.fragments.get(0).bannerGallery.getAdapter() != null);
        return (GridView) stories.fragments.get(0).getView().findViewById(R.id.grid_news);
    }

    @Test
    public void storiesTabListsChannelsStoriesAndBannerAndTakesBackTheStoryCounts() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        GridView grid = openStories(home);
        CommentFragment stories = (CommentFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");
        NewsFragment channel = stories.fragments.get(0);
        assertEquals(5, stories.tabTitles.size());
        assertEquals("Picks", stories.tabTitles.get(0));
        assertEquals(2, channel.pageIndicator.getPageCount());
        assertEquals(View.VISIBLE, ((View) channel.bannerGallery.getParent()).getVisibility());

        // the banner header takes the grid's first cell: cell 2 is the second story
        ListAdapter adapter = grid.getAdapter();
        View row = adapter.getView(0, null, grid);
        assertEquals("Five ways to keep a linen shirt crisp all summer",
                ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        grid.performItemClick(row, 2, 2);

        Intent detail = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(StoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").endsWith("/Story/detail.html?id=9002"));
        assertEquals("4", detail.getStringExtra("comment_count"));

        // the story screen answers with its comment count and favourite; the list takes them
        Intent result = new Intent().putExtra("comments_count", "5").putExtra("isFavorite", false)
                .putExtra("position", detail.getIntExtra("position", -1));
        shadowOf(home).receiveResult(detail, Activity.RESULT_OK, result);
        JSONObject story = (JSONObject) adapter.getItem(1);
        assertEquals("5", story.optString("comment"));
        assertEquals(false, story.optBoolean("is_favorite"));
    }

    @Test
    public void pullToRefreshShowsAStoryFavouritedMeanwhile() throws Exception {
        GnHomeActivity home = Robolectric.buildActivity(GnHomeActivity.class).setup().get();
        GridView grid = openStories(home);
        NewsFragment channel = ((CommentFragment) home.getSupportFragmentManager().findFragmentByTag("tab2")).fragments.get(0);
        assertEquals(false, ((JSONObject) grid.getAdapter().getItem(0)).optBoolean("is_favorite"));

        // the first story is opened and favourited; its screen's answer is not taken back
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 1, 1);
        StoryDetailActivity story = Robolectric.buildActivity(StoryDetailActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        story.findViewById(R.id.story_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Backend.poll(() -> backend.getRequests().toString().contains("api/oid"), 750, 20, 0);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        int before = countListRequests();
        channel.onRefresh();
        Backend.await(() -> countListRequests() > before && ((JSONObject) grid.getAdapter().getItem(0)).optBoolean("is_favorite"));
        assertEquals(before + 1, countListRequests());
        assertEquals(true, ((JSONObject) grid.getAdapter().getItem(0)).optBoolean("is_favorite"));
    }

    @Test
    public void rotatedScreenKeepsTheShownChannelsStories() throws Exception {
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class).setup();
        openStories(controller.get());
        // answers still on their way land first: one that comes after the turn finds its page gone
        Backend.poll(() -> false, 50, 20, 0);

        controller.recreate();
        CommentFragment stories = (CommentFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab2");
        for (Fragment shown : stories.getChildFragmentManager().getFragments()) {
            if (shown.getUserVisibleHint()) {
                GridView grid = (GridView) shown.getView().findViewById(R.id.grid_news);
                Backend.await(() -> grid.getAdapter().getCount() > 2);
                assertTrue(grid.getAdapter().getCount() > 2);
                assertEquals("Five ways to keep a linen shirt crisp all summer", ((TextView) grid.getAdapter()
                        .getView(0, null, grid).findViewById(R.id.tv_title)).getText().toString());
            }
        }
    }

    private static int countListRequests() {
        int n = 0;
        for (String request : backend.getRequests()) {
            if (request.contains("api/tale/list/type")) {
                n++;
            }
        }
        return n;
    }
}
