package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/** The photo picked for a question is cropped to a square and comes back to the question. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class ClipPhotoActivityTest {

    @Test
    public void pickedPhotoIsCroppedToASquareForTheQuestion() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "desk.png");
        photo.getParentFile().mkdirs();
        // a photo from the camera: a real 400 x 600 (portrait) picture file
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);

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
        Bitmap square = BitmapFactory.decodeFile(ClipPhotoActivity.getClipFile(clip).getAbsolutePath());
        assertEquals(square.getWidth(), square.getHeight());

        shadowOf(ask).receiveResult(clipIntent.intent, 2007, null);
        ImageView shown = (ImageView) ask.findViewById(R.id.ask_photo);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertTrue(ClipPhotoActivity.getClipFile(clip).exists());
    }
}
