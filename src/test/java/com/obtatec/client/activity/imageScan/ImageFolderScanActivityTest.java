package com.obtatec.client.activity.imageScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.testing.Backend;
import com.obtatec.client.R;
import com.obtatec.client.activity.question.AskQuestionActivity;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Picking a photo for a question: the folders of the phone's pictures, then several pictures of one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GNApplication.class)
public class ImageFolderScanActivityTest {

    /** The phone's media store: the pictures the test put on the card. */
    public static class Pictures extends ContentProvider {
        static MatrixCursor rows;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { rows.moveToPosition(-1); return rows; }
        @Override public String getType(Uri uri) { return "image/*"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void emptyMediaStore() {
        Pictures.rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
    }

    private static String picture(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.RGB_565)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Pictures.rows.addRow(new Object[] {Pictures.rows.getCount() + 1, file.getAbsolutePath()});
        return file.getAbsolutePath();
    }

    @Test
    public void askScreenOpensFoldersAndPickedPicturesComeBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        File card = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        String first = picture(new File(card, "Camera"), "a.jpg");
        String second = picture(new File(card, "Camera"), "b.png");
        picture(new File(card, "Screenshots"), "c.png");
        picture(new File(card, "Camera"), "notes.txt");

        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        ask.findViewById(R.id.ask_photo).performClick();
        Intent pick = shadowOf(ask).getNextStartedActivity();
        assertEquals(ImageFolderScanActivity.class.getName(), pick.getComponent().getClassName());

        ImageFolderScanActivity folders = Robolectric.buildActivity(ImageFolderScanActivity.class, pick).setup().get();
        GridView grid = (GridView) folders.findViewById(R.id.gridview);
        Backend.poll(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2, 750, 20, 0);
        assertEquals(2, grid.getAdapter().getCount());
        int camera = "Camera".equals(folders.folders.get(0).getFolderName()) ? 0 : 1;
        assertEquals(2, folders.folderImages.get("Camera").size()); // the .txt file is no picture

        grid.performItemClick(null, camera, camera);
        Intent open = shadowOf(folders).getNextStartedActivity();
        ImageScanAndSelectActivity select = Robolectric.buildActivity(ImageScanAndSelectActivity.class, open).setup().get();
        GridView images = (GridView) select.findViewById(R.id.gridview);
        assertEquals(2, images.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            ((CheckBox) images.getAdapter().getView(i, null, images).findViewById(R.id.choosed)).setChecked(true);
        }
        select.getTitleBar().getRightButton().performClick();
        assertEquals(2006, shadowOf(select).getResultCode());
        List<?> chosen = (List<?>) ConfigLoader.getBean(ImageScanAndSelectActivity.class.getName()).get("select_image_list");
        assertTrue(chosen.contains(first) && chosen.contains(second));
    }

    @Test
    public void aMediaRowWithoutAPathLeavesTheFoldersAfterItShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Pictures.rows.addRow(new Object[] {1, null});
        File card = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        picture(new File(card, "Camera"), "a.jpg");
        picture(new File(card, "Screenshots"), "c.png");

        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        ask.findViewById(R.id.ask_photo).performClick();
        ImageFolderScanActivity folders = Robolectric.buildActivity(ImageFolderScanActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) folders.findViewById(R.id.gridview);
        Backend.poll(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 2, 750, 20, 0);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
