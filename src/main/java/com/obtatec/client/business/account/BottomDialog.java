/*
 * A dialog anchored to the bottom of the screen. Its setters only record the title, message,
 * custom view and buttons into a BottomDialogController, and nothing reaches the screen until
 * onCreate runs. onCreate installs the actionsheet layout, stretches the window to screen width at
 * the bottom and lets the controller apply the recorded values. Values must therefore be set
 * before the dialog is first shown. The controller also fills positiveButton and negativeButton
 * for subclasses.
 */
package com.obtatec.client.business.account;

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

public class BottomDialog extends Dialog {

    protected Activity mActivity;
    private final BottomDialogController controller;
    protected Button positiveButton;
    protected Button negativeButton;
    private Resources mResources;

    public BottomDialog(Context context) {
        super(context, R.style.ActionSheet);
        mResources = context.getResources();
        // The context must be an Activity, or the cast fails. The activity is used later for the
        // screen width and for the finishing check in show.
        mActivity = (Activity) context;
        // The dialog is both owner and target of its controller, so the controller writes the
        // buttons back into this object and looks up views in this dialog's window.
        controller = new BottomDialogController(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because this class overrides setContentView to only store
        // a view. The real actionsheet layout has to be in place before apply looks up its views.
        super.setContentView(R.layout.actionsheet);
        setGravity(Gravity.BOTTOM);
        controller.apply();
    }

    private void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        // The width comes from the activity's screen width, so the sheet spans the whole screen
        // instead of the theme's default width.
        lp.width = CommonUtils.getScreenWidth(mActivity);
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // Skipping show while the activity is finishing keeps the dialog from attaching to a
        // window that is going away.
        if (!mActivity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is only stored, so it appears only if set before onCreate runs apply.
        controller.title = title;
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setContentView(View view) {
        controller.contentView = view;
    }

    @Override
    public void setContentView(int layoutResId) {
        // The view is inflated with no parent, and the controller gives it layout parameters when
        // it adds it to the content panel.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    public View getContentView() {
        return controller.contentView;
    }

    /**
     * The value is a RelativeLayout rule such as ALIGN_PARENT_TOP. The default, CENTER_HORIZONTAL,
     * adds no rule at all.
     */
    public void setMessageAnchor(int anchor) {
        controller.messageAnchor = anchor;
    }

    public void setMessageResource(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    public void setMessage(CharSequence message) {
        controller.message = message;
    }

    public void setPositiveButton(int resId, final OnClickListener listener) {
        addButton(mResources.getString(resId), listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setPositiveButtonWithColor(int btnText, int colorId, final OnClickListener listener) {
        // The color resource is resolved here, so the stored value is an ARGB int. A resolved
        // value of 0 would leave the button's default color.
        addButtonWithColor(mResources.getString(btnText), mResources.getColor(colorId), listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setPositiveButton(CharSequence text, final OnClickListener listener) {
        addButton(text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(int resId, final OnClickListener listener) {
        addButton(mResources.getString(resId), listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setNegativeButton(CharSequence text, final OnClickListener listener) {
        addButton(text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void addButton(CharSequence text, final OnClickListener listener, int which) {
        controller.buttonItems.add(new ButtonInfo(text, listener, which));
    }

    private void addButtonWithColor(CharSequence text, final int color, final OnClickListener listener, int which) {
        controller.buttonItems.add(new ButtonInfo(text, color, listener, which));
    }
}
