package com.obtatec.client.business.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.business.sharing.ShareContent;
import com.obtatec.client.business.sina.WeiboShareHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.ActionSheetDialog;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Holds one share (its content and its type, e.g. ShareType.TYPE_QZONE_IMAGE for an image) and
 * shows the share sheet for it: WeChat chat or moments, Weibo, QQ and copying the text. The
 * content's bitmap is freed when the sheet closes (ShareDialogDismissListener).
 */
public class ShareHolder implements View.OnClickListener {
    private static final String TAG = "GNShareDialog";

    final Activity activity;
    ShareContent shareContent = new ShareContent();
    private int shareType = ShareType.TYPE_DEFAULT;
    private ActionSheetDialog shareDialog;

    public ShareHolder(Activity activity) {
        this.activity = activity;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /** The type as the pages send it, a number in a string; anything else means the default. */
    public void setShareType(String type) {
        try {
            shareType = Integer.parseInt(type.trim());
        } catch (Exception e) {
            shareType = ShareType.TYPE_DEFAULT;
        }
    }

    public void showShareDialog() {
        if (activity.isFinishing()) {
            return;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = new ActionSheetDialog(activity);
        shareDialog.setTitle(R.string.menu_share);
        View content = LayoutInflater.from(activity).inflate(R.layout.base_share_dialog, null);
        int[] ids = {R.id.share_frends, R.id.share_frends_circle, R.id.share_sina, R.id.share_qq, R.id.share_copy_link};
        for (int id : ids) {
            content.findViewById(id).setOnClickListener(this);
        }
        shareDialog.setContentView(content);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new ShareDialogDismissListener(this));
        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(TAG, LogUtil.getThreadName() + shareType);
        int id = v.getId();
        if (id == R.id.share_frends || id == R.id.share_frends_circle) {
            shareToWeixin(id == R.id.share_frends_circle);
        } else if (id == R.id.share_sina) {
            shareToWeibo();
        } else if (id == R.id.share_qq) {
            shareToQq();
        } else if (id == R.id.share_copy_link) {
            copyText();
        }
        // Dismissing frees the bitmap, so it comes after the share has used it.
        shareDialog.dismiss();
    }

    private String getText() {
        return TextUtils.isEmpty(shareContent.getSummary()) ? shareContent.getContent() : shareContent.getSummary();
    }

    private void shareToWeixin(boolean timeline) {
        WeixinShareManager manager = WeixinShareManager.getInstance(activity.getApplicationContext());
        if (shareType == ShareType.TYPE_QZONE_IMAGE && shareContent.getBitmap() != null) {
            manager.shareImage(timeline, shareContent.getTitle(), getText(), shareContent.getBitmap(), false);
        } else {
            manager.shareWebpageWithBitmap(timeline, shareContent.getTitle(), getText(), shareContent.getBitmap(), false,
                    shareContent.getImageUrl());
        }
    }

    private void shareToWeibo() {
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        if (api.checkEnvironment(true)) {
            api.registerApp();
            new WeiboShareHelper(api, activity).shareWebpage(shareContent.getTitle(), getText(),
                    shareContent.getBitmap(), shareContent.getImageUrl());
        } else {
            Toast.makeText(activity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToQq() {
        Intent intent = new Intent(activity, ShareUIShellActivity.class);
        intent.putExtra(ShareConstants.PLATFORM, ShareType.TYPE_QQ);
        intent.putExtra("req_type", shareType);
        intent.putExtra("title", shareContent.getTitle());
        intent.putExtra("summary", getText());
        intent.putExtra("targetUrl", shareContent.getImageUrl());
        activity.startActivity(intent);
    }

    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = shareContent.getTitle() + " " + getText();
        clipboard.setPrimaryClip(ClipData.newPlainText("share", text.trim()));
        Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
    }
}
