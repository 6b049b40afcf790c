package com.obtatec.client.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.obtatec.backend.BackendServer;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.myfavorites.StoryDetailActivity;
import com.obtatec.client.wxapi.WXEntryActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a story from its share sheet to WeChat, QQ and Weibo through their apps on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ShareUIShellActivityTest {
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
        Backend.useDevice("7b1d3f5a9c2e4d60");
    }

    private static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static StoryDetailActivity story() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity.class)
                .putExtra("url", "http://127.0.0.1:" + backend.getPort() + "/Story/detail?id=9002")
                .putExtra("id", 9002).putExtra("comment_count", "3");
        return Robolectric.buildActivity(StoryDetailActivity.class, intent).setup().get();
    }

    /** Opens the share sheet and taps one of its buttons; returns the screen the share opened. */
    private static Intent share(StoryDetailActivity story, int button) {
        story.findViewById(R.id.story_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(story).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void storySharedToWeChatMomentsQqAndWeibo() {
        install("com.tencent.mm", "6.5.3");
        install("com.tencent.mobileqq", "5.9.1");
        install("com.sina.weibo", "7.2.0");
        StoryDetailActivity story = story();

        Intent wechat = share(story, R.id.share_frends_circle);
        WXEntryActivity answer = open(WXEntryActivity.class, wechat);
        assertEquals(story.getString(R.string.share_weixin_success), ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());

        Intent qq = share(story, R.id.share_qq);
        assertEquals(ShareUIShellActivity.class.getName(), qq.getComponent().getClassName());
        assertEquals(ShareType.TYPE_QQ, qq.getIntExtra(ShareConstants.PLATFORM, 0));
        assertTrue(open(ShareUIShellActivity.class, qq).isFinishing());
        assertEquals(story.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

        Intent weibo = share(story, R.id.share_sina);
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Story/detail?id=9002"));
    }

    @Test
    public void withoutQqInstalledTheShareSaysSoAndWeChatFriendsWithoutWeChatSendsNothing() {
        StoryDetailActivity story = story();
        assertTrue(open(ShareUIShellActivity.class, share(story, R.id.share_qq)).isFinishing());
        assertEquals(story.getString(R.string.qq_uninstalled), ShadowToast.getTextOfLatestToast());
        assertEquals(null, share(story, R.id.share_frends));
        assertEquals(story.getString(R.string.weixin_uninstalled), ShadowToast.getTextOfLatestToast());
    }
}
