package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.imageScan.ImageScanAndSelectActivity;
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

    private static String describe(Bitmap bitmap) {
        int left = bitmap.getPixel(2, bitmap.getHeight() / 2);
        int right = bitmap.getPixel(bitmap.getWidth() - 3, bitmap.getHeight() / 2);
        return bitmap.getWidth() + "x" + bitmap.getHeight() + " " + (Color.red(left) > 200 && Color.blue(left) < 50 ? "red" : "?")
                + " " + (Color.blue(right) > 200 && Color.red(right) < 50 ? "blue" : "?");
    }
}
