package com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BrowserDialog implements DialogInterface.OnDismissListener,DialogInterface.OnKeyListener,DialogInterface.OnShowListener,LoopWebCallback {
    private Context context;
    private AlertDialog dialog;
    private BrowserView browserView;
    private AdDisplayType callback;

    public BrowserDialog(Context context) {
        this.context = context;
        init();
    }

    private void init(){
        try {
            browserView = new BrowserView(context,this);
            dialog = new AlertDialog.Builder(context).create();
            dialog.setOnKeyListener(this);
            dialog.setOnShowListener(this);
            dialog.setOnDismissListener(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showUrl(String url, boolean isSystemAlert){
        if (context != null && context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if(dialog != null && !dialog.isShowing()) {
            Window dialogWindow = dialog.getWindow();
            if (isSystemAlert) {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            if (browserView.getRootView() != null) {
                dialog.setContentView(browserView.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                browserView.loadUrl(url);
            }
        }
    }

    public void setCallback(AdDisplayType callback) {
        this.callback = callback;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if(callback != null){//webview display
            callback.onTypeChanged(1);
        }
    }

    @Override
    public void onError(int type, String message) {

    }

    @Override
    public void onPageStart() {
        if(callback != null){//webview start
            callback.onTypeChanged(3);
        }
    }

    @Override
    public void onPageFinish() {
        if(callback != null){//webview finish
            callback.onTypeChanged(4);
        }
    }

    @Override
    public void onPageReset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(callback != null){//webview close
            callback.onTypeChanged(2);
        }
        browserView.destroy();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && browserView.goBack());
    }
}
