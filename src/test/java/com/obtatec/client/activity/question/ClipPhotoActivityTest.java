package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.imageScan.ImageScanAndSelectActivity;
import com.obtatec.client.view.widget.ZoomImageView;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The photo picked for a question is cropped to its middle square, which the question then shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class ClipPhotoActivityTest {

    @Test
    public void pickedPhotoIsCroppedToASquareForTheQuestion() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "desk.png");
        photo.getParentFile().mkdirs();
        // a photo from the camera: a real 400 x 600 (portrait) picture file, red on the left, blue on the right
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(400, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 400; x++) {
                picture.setRGB(x, y, x < 200 ? 0xff0000 : 0x0000ff);
            }
        }
        javax.imageio.ImageIO.write(picture, "png", photo);

        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        ask.findViewById(R.id.ask_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        // the picture screens leave the choice in their page bean (ImageFolderScanActivityTest)
        List<String> chosen = new ArrayList<String>();
        chosen.add(photo.getAbsolutePath());
        ConfigLoader.getBean(ImageScanAndSelectActivity.class.getName()).put("select_image_list", chosen);
        shadowOf(ask).receiveResult(pick.intent, 2006, null);

        ShadowActivity.IntentForResult clipIntent = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(ClipPhotoActivity.class.getName(), clipIntent.intent.getComponent().getClassName());
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, clipIntent.intent).setup().visible().get();
        Backend.poll(() -> clip.clipLayout != null && clip.clipLayout.getClipView().getDrawable() != null, 750, 20, 20);
        clip.confirmButton.performClick();
        Backend.poll(() -> clip.isFinishing(), 750, 20, 20);
        assertEquals(2007, shadowOf(clip).getResultCode());
        // the middle square of the photo (80% of its width): red on the left, blue on the right
        Bitmap square = BitmapFactory.decodeFile(ClipPhotoActivity.getClipFile(clip).getAbsolutePath());
        assertEquals("320x320 red blue", describe(square));

        shadowOf(ask).receiveResult(clipIntent.intent, 2007, null);
        ImageView shown = (ImageView) ask.findViewById(R.id.ask_photo);
        assertEquals("320x320 red blue", describe(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void touchedPanoramaGrowsToCoverTheClipSquare() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "panorama.png");
        photo.getParentFile().mkdirs();
        // a wide panorama: 1200 x 200, so fitted to the screen width it is far lower than the clip square
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipPhotoActivity.class).putExtra("intent_flag", photo.getAbsolutePath());
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, intent).setup().visible().get();
        Backend.poll(() -> clip.clipLayout != null && clip.clipLayout.getClipView().getDrawable() != null, 750, 20, 20);
        ZoomImageView photoView = clip.clipLayout.getClipView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photoView.getHeight() < 100);
        // the user touches the photo and lifts the finger: it grows until it covers the clip square
        // (played on a thread of its own, so that a hang fails the test instead of stopping the run)
        long now = SystemClock.uptimeMillis();
        Throwable[] failure = new Throwable[1];
        Thread finger = new Thread(() -> {
            try {
                Looper.prepare();
                photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
                photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        finger.setDaemon(true);
        finger.start();
        finger.join(10000);
        assertFalse("the screen hangs after the finger is lifted", finger.isAlive());
        if (failure[0] != null) throw new AssertionError(failure[0]);
        assertTrue(photoView.getHeight() >= clip.clipBottom - clip.clipTop);
        assertTrue(photoView.getWidth() >= clip.clipRight - clip.clipLeft);
    }

    private static String describe(Bitmap bitmap) {
        int left = bitmap.getPixel(2, bitmap.getHeight() / 2);
        int right = bitmap.getPixel(bitmap.getWidth() - 3, bitmap.getHeight() / 2);
        return bitmap.getWidth() + "x" + bitmap.getHeight() + " " + (Color.red(left) > 200 && Color.blue(left) < 50 ? "red" : "?")
                + " " + (Color.blue(right) > 200 && Color.red(right) < 50 ? "blue" : "?");
    }
}
