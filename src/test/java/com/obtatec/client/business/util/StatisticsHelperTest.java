package com.obtatec.client.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.core.event.ActivityEvent;
import com.zaltavia.statistics.core.event.AppEvent;
import com.zaltavia.statistics.core.event.Event;
import com.zaltavia.statistics.storage.DataStore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** What the home screen hands to the statistics SDK: its page visit and the taps on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class StatisticsHelperTest {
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
    public void setUp() throws Exception {
        Backend.useDevice("7a2d9e4c1b3f5068");
        // the SDK keeps process-wide singletons: start it again for this test's application, as its start does
        for (String name : new String[] {"com.zaltavia.statistics.core.StatisticsManager",
                "com.zaltavia.statistics.core.PreferenceOperator", "com.zaltavia.statistics.storage.DataStore",
                "com.zaltavia.statistics.manager.EventDispatcher", "com.zaltavia.statistics.core.control.SwitchController"}) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        StatisticsHelper.init(RuntimeEnvironment.getApplication());
    }

    private static List<Event> rows(int type) {
        return DataStore.getInstance(RuntimeEnvironment.getApplication()).getStorage().loadAll(type);
    }

    @Test
    public void homeVisitAndMineTapAreStoredInTheStatisticsDatabase() throws Exception {
        ActivityController<GnHomeActivity> controller = Robolectric.buildActivity(GnHomeActivity.class).setup();
        controller.get().findViewById(R.id.home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.menu_favorite_layout).performClick();
        controller.pause();

        for (int i = 0; i < 750 && (rows(EventTypes.APP_EVENT).isEmpty() || rows(EventTypes.ACTIVITY).isEmpty()); i++) {
            Thread.sleep(20);
        }
        AppEvent tap = (AppEvent) rows(EventTypes.APP_EVENT).get(0);
        assertEquals("mine", tap.getEventId());
        assertEquals("favorite", tap.getLabel());
        boolean homeRecorded = false;
        for (Event page : rows(EventTypes.ACTIVITY)) {
            homeRecorded |= ((ActivityEvent) page).getActivityName().endsWith("GnHomeActivity");
        }
        assertTrue(homeRecorded);
    }
}
