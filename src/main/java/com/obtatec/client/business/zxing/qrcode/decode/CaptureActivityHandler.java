package com.obtatec.client.business.zxing.qrcode.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obtatec.client.R;
import com.obtatec.client.business.zxing.qrcode.CaptureActivity;
import com.obtatec.client.business.zxing.qrcode.camera.CameraManager;
import com.obtatec.client.business.zxing.qrcode.view.ViewfinderResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan loop of CaptureActivity: asks the camera for a preview frame, decodes it on a
 * background thread and, on success, hands the result to the activity; a failed frame asks for
 * the next one. R.id.restart_preview starts the loop again after a result.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
            Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.EAN_13, BarcodeFormat.CODE_128);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (activity.getViewfinderView() != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
                    new ViewfinderResultPointCallback(activity.getViewfinderView()));
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        requestFrame();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    cameraManager.buildLuminanceSource(data, width, height)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // no code in this frame
        } catch (RuntimeException e) {
            // a frame of another size than asked for
        } finally {
            reader.reset();
        }
        if (result != null) {
            Message.obtain(this, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(this, DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode_succeeded) {
            activity.onBarcodeDecoded((Result) message.obj, null, 1.0f);
        } else if (message.what == R.id.restart_preview) {
            activity.refreshViewfinder();
            requestFrame();
        } else if (message.what == DECODE_FAILED) {
            requestFrame();
        }
    }

    private void requestFrame() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /** Stops the loop and the decode thread; messages still queued are dropped. */
    public void quitSynchronously() {
        running = false;
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.restart_preview);
        removeMessages(DECODE_FAILED);
    }
}
