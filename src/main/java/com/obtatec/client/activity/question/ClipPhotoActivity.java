package com.obtatec.client.activity.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.PhotoClipLayout;
import com.obtatec.framework.operation.local.LocalBusiness;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Crops the photo named by "intent_flag" to the square in the middle of the screen. Confirm saves
 * the crop as getClipFile() and ends with result 2007; a failed crop shows a toast and allows a
 * retry.
 */
public class ClipPhotoActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "ClipPhotoActivity";
    private static final String CLIP_FILE = "question_clip.jpg";

    PhotoClipLayout clipLayout;
    LinearLayout contentLayout;
    Button confirmButton;
    private ProgressBar progressBar;
    private View clipFrame;
    /** The clip square, in the coordinates of contentLayout (where the photo view lies). */
    int clipLeft, clipTop, clipRight, clipBottom;
    int mLeft, mTop;
    float scale;
    Handler mHandler = new ClipResultHandler(this);

    /** Where the cropped photo is kept for the question being asked. */
    public static File getClipFile(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, CLIP_FILE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_photo);
        contentLayout = (LinearLayout) findViewById(R.id.clip_content_layout);
        clipFrame = findViewById(R.id.clip_frame);
        progressBar = (ProgressBar) findViewById(R.id.clip_progress);
        confirmButton = (Button) findViewById(R.id.clip_confirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.clip_cancel).setOnClickListener(this);
        contentLayout.post(new AddClipViewTask(this));
    }

    /** Shown while the photo loads; hidden when the photo view is added to the clip layout. */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Places the clip square (80% of the shorter side) in the middle of the content. */
    void initClipLayout() {
        int width = contentLayout.getWidth();
        int height = contentLayout.getHeight();
        int side = Math.min(width, height) * 4 / 5;
        clipLeft = (width - side) / 2;
        clipTop = (height - side) / 2;
        clipRight = clipLeft + side;
        clipBottom = clipTop + side;
        mLeft = clipLeft;
        mTop = clipTop;
        clipLayout.setClipRect(clipLeft, clipTop, clipRight, clipBottom);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(side, side);
        lp.leftMargin = clipLeft;
        lp.topMargin = clipTop;
        clipFrame.setLayoutParams(lp);
        clipLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clip_confirm:
                if (clipLayout == null || clipLayout.getClipView().getDrawable() == null) {
                    onClipFailed();
                    return;
                }
                confirmButton.setEnabled(false);
                LocalBusiness.getInstance().post(new CropBitmapTask(this));
                break;
            case R.id.clip_cancel:
                onBackPressed();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    void saveBitmap(Bitmap bitmap) throws java.io.IOException {
        OutputStream out = new FileOutputStream(getClipFile(this));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    void onClipFailed() {
        runOnUiThread(new ShowToastTask(this));
    }
}
