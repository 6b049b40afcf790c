package com.obtatec.client.business.zxing.qrcode.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.obtatec.client.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** A picked picture is decoded as the scan page does it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecoderTest {

    private Uri writePng(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    private Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private String decodeOnMain(Uri uri) throws Exception {
        final AtomicReference<String> answer = new AtomicReference<String>();
        new ImageDecoder().decode(RuntimeEnvironment.getApplication(), uri, new ImageDecoder.DecodeCallback() {
            @Override
            public void onDecoded(String result) {
                answer.set(result);
            }

            @Override
            public void onFailed() {
                answer.set("<failed>");
            }
        });
        Backend.poll(() -> answer.get() != null, 300, 50, 0);
        return answer.get();
    }

    @Test
    public void decodesPickedQrPicture() throws Exception {
        String url = "http://127.0.0.1:8087/goods/detail?id=42";
        assertEquals(url, decodeOnMain(writePng("qr.png", qr(url))));
    }

    @Test
    public void pictureWithoutCodeOrMissingFileFails() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("<failed>", decodeOnMain(writePng("blank.png", blank)));
        assertNull(ImageDecoder.decodeUri(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File("/nonexistent/none.png"))));
    }
}
