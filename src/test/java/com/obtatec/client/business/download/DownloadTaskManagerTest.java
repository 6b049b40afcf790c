package com.obtatec.client.business.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;

import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

import org.json.JSONObject;
import static org.robolectric.Shadows.shadowOf;

import com.obtatec.framework.operation.local.LocalBusiness;
import org.robolectric.shadows.ShadowLooper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadTaskManagerTest {

    /** Each test has its own application; the process-wide manager of an earlier test is dropped. */
    @Before
    public void dropEarlierManager() throws Exception {
        java.lang.reflect.Field instance = DownloadTaskManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static MyBean app(String id, String url) throws Exception {
        MyBean bean = BeanFactory.createBean();
        bean.put("app_json_info", new JSONObject().put("id", id).put("name", "Notes").put("package", "com.example.notes")
                .put("download_url", url));
        return bean;
    }

    @Test
    public void downloadStartsATaskThatAFailedStatusResets() throws Exception {
        DownloadTaskManager manager = DownloadTaskManager.getInstance(RuntimeEnvironment.getApplication());
        // The progress loop runs on the app's worker thread: held here so that it can't act in between.
        ShadowLooper worker = shadowOf(LocalBusiness.getInstance().getHandler().getLooper());
        worker.pause();
        MyBean bean = app("7", "http://127.0.0.1:1/notes.apk");
        manager.download(RuntimeEnvironment.getApplication(), bean);

        assertTrue(manager.isInProgress(bean));
        long id = bean.getLong("app_download_id");
        assertEquals(id, manager.getTaskStore().getDownloadId("7"));
        // progress unchanged: nothing to do; a new percentage is applied by updateItem
        assertTrue(manager.tryUpdateItem(bean, 0, 0, 5));
        assertFalse(manager.tryUpdateItem(bean, 0, 40, 5));

        assertTrue(manager.tryUpdateItem(bean, 0, 0, DownloadStatusUtil.convertStatus(DownloadManager.STATUS_FAILED)));
        assertEquals(0, bean.getInt("app_status"));
        assertFalse(bean.containsKey("app_download_id"));
        assertEquals(-1, manager.getTaskStore().getDownloadId("7"));
        manager.release();
        worker.unPause();
    }

    @Test
    public void appWithoutUrlIsNotDownloadedAndStatusesMapToRowStates() throws Exception {
        DownloadTaskManager manager = DownloadTaskManager.getInstance(RuntimeEnvironment.getApplication());
        MyBean bean = app("8", "");
        manager.download(RuntimeEnvironment.getApplication(), bean);
        assertFalse(manager.isInProgress(bean));
        assertEquals(-1, manager.getTaskStore().getDownloadId("8"));

        assertEquals(5, DownloadStatusUtil.convertStatus(DownloadManager.STATUS_PAUSED));
        assertEquals(4, DownloadStatusUtil.convertStatus(DownloadManager.STATUS_SUCCESSFUL));
        assertEquals(0, DownloadStatusUtil.convertStatus(DownloadManager.STATUS_FAILED));
        manager.release();
    }
}
