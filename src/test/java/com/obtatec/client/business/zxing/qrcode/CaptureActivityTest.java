package com.obtatec.client.business.zxing.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The scan page: the camera's preview frame holds a QR code the test draws; the decoded URL is
 * checked by the URL check service and the result sheet opens it or warns.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private CaptureActivity activity;

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3a7c1e9d5b2f4a80");
        // A phone on silent: the scan vibrates without the beep.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        activity = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Shows a preview frame (NV21, 640x480) with the code in the middle and waits for the sheet. */
    private TextView scan(String text) throws Exception {
        int width = 640, height = 480;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                frame[(90 + y) * width + 170 + x] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        Field field = activity.getCameraManager().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        shadowOf((Camera) field.get(activity.getCameraManager())).invokePreviewCallback(frame);
        Dialog sheet = null;
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sheet = ShadowDialog.getLatestDialog();
            if (sheet != null && sheet.isShowing() && ((TextView) sheet.findViewById(R.id.result_text)).getText().length() > 0
                    && sheet.findViewById(R.id.loading_layout).getVisibility() != android.view.View.VISIBLE) {
                break;
            }
        }
        return (TextView) sheet.findViewById(R.id.result_text);
    }

    @Test
    public void scannedSafeUrlIsCheckedThenVisitOpensIt() throws Exception {
        String url = "https://m.gngou.example/goods/detail?id=8807";
        TextView verdict = scan(url);
        assertEquals(activity.getString(R.string.result_safe), verdict.getText().toString());
        verdict.getRootView().findViewById(R.id.acsv_ok_button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdPartyWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("url"));
    }

    @Test
    public void unknownSiteIsWarnedAndTextThatIsNoUrlIsSaidSo() throws Exception {
        // The check service cannot tell what a link without a host is: the sheet warns.
        TextView verdict = scan("http:///promo");
        assertEquals(activity.getString(R.string.result_dangerous), verdict.getText().toString());
        verdict.getRootView().findViewById(R.id.acsv_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        assertEquals(activity.getString(R.string.no_url_tip), scan("GNGOU-COUPON-5172").getText().toString());
    }

    @Test
    public void siteTheCheckFindsSuspiciousIsWarned() throws Exception {
        // User info before the host: the check service reports a suspicious redirect.
        TextView verdict = scan("http://guest@m.gngou.example/promo");
        assertEquals(activity.getString(R.string.result_dangerous), verdict.getText().toString());
    }

    @Test
    public void continueOnTextThatIsNoUrlScansAgain() throws Exception {
        TextView notUrl = scan("GNGOU-COUPON-5172");
        assertEquals(activity.getString(R.string.no_url_tip), notUrl.getText().toString());
        notUrl.getRootView().findViewById(R.id.fix_bnt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.result_safe),
                scan("https://m.gngou.example/goods/detail?id=8807").getText().toString());
    }
}
