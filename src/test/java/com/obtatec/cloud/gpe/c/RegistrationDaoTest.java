package com.obtatec.cloud.gpe.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.obtatec.cloud.gpe.b.a.a.Registration;
import com.obtatec.database.framework.DatabaseFactory;
import com.obtatec.database.framework.SqlDatabase;
import com.obtatec.database.framework.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistrationDaoTest {

    private static Registration registration(String pkg, String rid, int state) {
        Registration r = new Registration();
        r.setPackageName(pkg);
        r.setRid(rid);
        r.setState(state);
        return r;
    }

    @Test
    public void storesQueriesUpdatesAndDeletesRowsThroughTheFramework() {
        Application app = RuntimeEnvironment.getApplication();
        SqlDatabase db = DatabaseFactory.createNamed(app, "gionee_push.db", 1);
        RegistrationDao dao = new RegistrationDao(db);
        dao.insert(registration("a.pkg", "rid-a", Registration.STATE_2));
        dao.insert(registration("b.pkg", "rid-b", Registration.STATE_3));

        assertEquals(2, dao.count());
        assertEquals("rid-a", dao.findByPackageName("a.pkg").getRid());
        assertEquals("b.pkg", dao.findByRid("rid-b").getPackageName());

        dao.update(registration("a.pkg", "rid-a2", Registration.STATE_5));
        Registration updated = dao.findByPackageName("a.pkg");
        assertEquals("rid-a2", updated.getRid());
        assertEquals(Registration.STATE_5, updated.getState());

        assertEquals(1, dao.delete(updated));
        assertNull(dao.findByPackageName("a.pkg"));
        assertEquals(1, dao.queryAll().size());
        TableUtils.closeQuietly(db);

        // reopening finds the existing table (schema upgrade path) with its rows and rid index
        SqlDatabase again = DatabaseFactory.createNamed(app, "gionee_push.db", 1);
        RegistrationDao reopened = new RegistrationDao(again);
        assertEquals("rid-b", reopened.findByPackageName("b.pkg").getRid());
        assertEquals(true, again.hasIndex("app_register", "register_rid"));
        TableUtils.closeQuietly(again);
    }
}
