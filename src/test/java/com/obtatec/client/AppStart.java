package com.obtatec.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.accountserver.AccountServer;
import com.obtatec.backend.BackendServer;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does: GNApplication, then the launcher activity, with the backend
 * stand-in on 127.0.0.1; lets its timers run, follows the screens it opens, accepts the first-run
 * agreement and enters the welcome guide as a person would, launches once more, prints the texts of
 * each screen and saves the last one as target/app-start.png. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // the default port, which the settings read while the application starts (statistics) name
        BackendServer backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        System.setProperty("gngou.api.base", "http://127.0.0.1:" + backend.getPort() + "/");
        AccountServer accounts = AccountServer.start(0);
        System.setProperty("obtatec.account.server", accounts.getUrl());
        String host = "127.0.0.1:" + backend.getPort();
        System.setProperty("obtatec.ad.server", "http://" + host + "/");
        System.setProperty("velbevo.ad.server", "http://" + host + "/");
        System.setProperty("obtatec.push.upgrade.host", host);
        System.setProperty("obtatec.push.upgrade.testhost", host);
        // A device always has an ANDROID_ID; Robolectric's has none until it is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d1e7a3c9b2f4e60");
        try {
            // First launch: splash, the welcome guide with its agreement, its enter button, home.
            follow(Robolectric.buildActivity(GNSplashActivity.class, getLauncherIntent()).setup().get());
            // A later launch goes straight home.
            Activity screen = follow(Robolectric.buildActivity(GNSplashActivity.class, getLauncherIntent()).setup().get());
            View decor = screen.getWindow().getDecorView();
            save(decor, "target/app-start.png");
        } finally {
            backend.stop();
            accounts.stop();
            System.clearProperty("gngou.api.base");
        }
    }

    /** Follows the screens the app opens from screen, agreeing and entering as a person would; gives the last. */
    private static Activity follow(Activity screen) throws Exception {
        for (int step = 0; step < 10; step++) {
            run(6);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("dialog on " + screen.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(R.id.button_primary_more_start);
                if (agree != null) {
                    agree.performClick();
                    run(1);
                }
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            View enter = screen.findViewById(R.id.enterButton);
            if (next == null && enter != null) {
                enter.performClick();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            print("screen " + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        print("screen " + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    private static Intent getLauncherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName("com.obtatec.client", GNSplashActivity.class.getName());
        return intent;
    }

    /** Lets the main looper's timers run for the given seconds while background work answers. */
    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        }
    }

    private static void print(String title, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + title + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(View decor, String path) throws Exception {
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("== saved " + path);
    }
}
