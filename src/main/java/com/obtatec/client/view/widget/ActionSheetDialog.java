/*
 * A bottom-anchored dialog that is configured through setters and then shown. The setters only
 * store values on an ActionSheetController or queue buttons for the positive or negative slot, and
 * string and color resources are resolved at call time. onCreate inflates view_action_sheet, sets
 * the window gravity and width, and has the controller push the stored values into the views.
 * Because that happens when the dialog is created, configure it before the first show, since later
 * setter calls only change the controller's fields.
 */
package com.obtatec.client.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;

public class ActionSheetDialog extends Dialog {

    private final ActionSheetController controller;
    /**
     * Taken from the constructor's context, which must be an Activity or the cast throws
     * ClassCastException.
     */
    protected Activity mActivity;

    private Resources mResources;

    protected Button primaryButton;
    protected Button secondaryButton;
    
    public ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialog);
        mActivity = (Activity) context;
        // The dialog passes itself as both owner and dialog, so button taps and the close image
        // dismiss the same instance.
        controller = new ActionSheetController(this, this);
        mResources = context.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call goes through super because this class's setContentView overloads only store a
        // view for the sheet body.
        super.setContentView(R.layout.view_action_sheet);
        setGravity(Gravity.BOTTOM);
        controller.apply();
    }
    
    /**
     * Sets the given gravity and stretches the window to the width CommonUtils.getScreenWidth
     * reports for the activity.
     */
    public void setGravity(int style){
        Window window = this.getWindow();  
        WindowManager.LayoutParams params = window.getAttributes();  
        params.gravity = style;
        params.width = CommonUtils.getScreenWidth(mActivity);
        window.setAttributes(params);  
    }

    /**
     * Has no effect on this dialog.
     */
    public void showCloseButton() {
        if (controller.closeButton != null) {
        }
    }

    @Override
    public void show() {
        // When the activity is already finishing, the call is ignored and no window is attached to
        // it.
        if (!mActivity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void setTitle(CharSequence title){
        controller.title = title;
    }
    
    @Override
    public void setTitle(int resId){
        setTitle(getContext().getString(resId));
    }
    
    @Override
    public void setContentView(View view){
        controller.customView = view;
    }
    
    public View getContentView(){
        return controller.customView;
    }
    
    @Override
    public void setContentView(int layoutRes){
        // Inflated with no parent, so the root's own layout params are dropped and apply supplies
        // new ones.
        setContentView(getLayoutInflater().inflate(layoutRes, null));
    }

    /**
     * Sets a RelativeLayout rule used to align the custom view's container.
     * 
     * @param rule RelativeLayout rule added to the container
     */
    public void setLayoutRule(int rule) {
        controller.layoutRule = rule;
    }

    public void setMessageRes(int resId){
        setMessage(getContext().getString(resId));
    }
    public void setMessage(CharSequence mesg){
        controller.message = mesg;
    }

    public void setSubtitle(CharSequence subtitle){
        controller.subtitle = subtitle;
    }

    public void setPositiveButton(int resId, OnClickListener listener) {
        addButton(mResources.getString(resId), listener, DialogInterface.BUTTON_POSITIVE);
    }
    
    public void setPositiveButton(int resId, int colorRes, OnClickListener listener) {
        // Both resources are resolved immediately through the Resources captured in the
        // constructor.
        addButton(mResources.getString(resId), mResources.getColor(colorRes), listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        addButton(text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(int resId, OnClickListener listener) {
        addButton(mResources.getString(resId), listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        addButton(text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Entries queued here carry no color, so the layout's text color is kept.
     */
    private void addButton(CharSequence text, OnClickListener listener, int which) {
        controller.buttons.add(new ActionSheetButton(text, listener, which));
    }

    private void addButton(CharSequence text, int textColor, OnClickListener listener, int which) {
        controller.buttons.add(new ActionSheetButton(text, textColor, listener, which));
    }
}
