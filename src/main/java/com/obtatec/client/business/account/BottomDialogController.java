/*
 * Holds the values recorded by BottomDialog and pushes them into the actionsheet layout in apply.
 * It wires the title, message, dismiss icon, optional anchor rule, custom view and button panel.
 * Buttons are matched to the positive or negative Button by their which code. Each gets a
 * ButtonClickListener that dismisses the dialog before notifying the caller.
 */
package com.obtatec.client.business.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;

import java.util.ArrayList;

class BottomDialogController {
    public CharSequence title;
    /**
     * A RelativeLayout rule for the content panel; CENTER_HORIZONTAL is treated as no rule.
     */
    public int messageAnchor;
    public CharSequence message;
    public View contentView;
    public ArrayList<ButtonInfo> buttonItems;
    public ImageView iconView;
    BottomDialog dialog;
    
    final BottomDialog owner;
    
    public BottomDialogController(BottomDialog owner, BottomDialog dialog) {
        this.owner = owner;
        this.buttonItems = new ArrayList<ButtonInfo>();
        this.messageAnchor = RelativeLayout.CENTER_HORIZONTAL;
        this.dialog = dialog;
    }
    
    /**
     * This must run after the dialog's content view is set, since every lookup uses findViewById
     * on the dialog.
     */
    final void apply() {
        
        if (title != null) {
            RelativeLayout titleLayout =(RelativeLayout) dialog.findViewById(R.id.layout_title);
            TextView title= (TextView)dialog.findViewById(R.id.title);
            title.setText(this.title);
            titleLayout.setVisibility(View.GONE);
            LinearLayout layout = (LinearLayout)dialog.findViewById(R.id.layout);
            // Taps on the outer layout dismiss the dialog only when a title was given. Setting a
            // null listener on the inner content layout still marks it clickable, so taps on the
            // content do not reach the outer dismiss.
            layout.setOnClickListener(new DismissClickListener(this));
            layout = (LinearLayout)dialog.findViewById(R.id.layout_content);
            layout.setOnClickListener(null);
        }
        if (message != null) {
            TextView msg = (TextView)dialog.findViewById(R.id.gn_as_message);
            msg.setVisibility(View.VISIBLE);
            msg.setText(message);
        }
        iconView = (ImageView) dialog.findViewById(R.id.icon);
        iconView.setOnClickListener(new DismissIconClickListener(this));
        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.contentPanel);
        // The content panel's parameters are cast to RelativeLayout params, so the panel must sit
        // inside a RelativeLayout whenever a non-default anchor is set.
        if (messageAnchor != RelativeLayout.CENTER_HORIZONTAL) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            param.addRule(messageAnchor);
            layout.setLayoutParams(param);
        }
        if (contentView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(contentView, params);
        }
        if (hasButtons()) {
            // Stores the layout's two buttons in the owner, so subclasses and getButtonForWhich
            // see the same views.
            owner.positiveButton = (Button) dialog.findViewById(R.id.btn_ok);
            owner.negativeButton = (Button) dialog.findViewById(R.id.btn_cancel);
            
            LinearLayout buttonPanel    = (LinearLayout) dialog.findViewById(R.id.buttonPanel);
            if (buttonPanel.getVisibility() != View.VISIBLE) {
                buttonPanel.setVisibility(View.VISIBLE);
            }
            addButtons();
        }
    }
    
    private boolean hasButtons() {
        return !buttonItems.isEmpty();
    }
    
    private void addButtons() {
        if (buttonItems.size() > 1) {
            layoutMultipleButtons();
        }
        for (ButtonInfo info : buttonItems) {
            addButton(info.text, info.textColor, info.listener, info.which);
        }
        // Clearing the list after binding means a second apply adds no buttons, and buttons set
        // later start a fresh list.
        buttonItems.clear();
    }
    
    private void layoutMultipleButtons() {
    }
    
    private void addButton(CharSequence text, int color, DialogInterface.OnClickListener listener, int which) {
        Button button = getButtonForWhich(which);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        // A color of zero means none was given, as with the three-argument ButtonInfo, so the
        // layout's own text color stays.
        if (0 != color)
            button.setTextColor(color);
        button.setOnClickListener(new ButtonClickListener(this, listener, which));
    }
    
    /**
     * BottomDialog's setters only add BUTTON_POSITIVE or BUTTON_NEGATIVE entries. BUTTON_NEUTRAL
     * and any other code map to null.
     */
    private Button getButtonForWhich(int which) {
        Button button;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            button = owner.positiveButton;
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            button = owner.negativeButton;
            break;
        case DialogInterface.BUTTON_NEUTRAL:
        default:
            button = null;
        }
        return button;
    }
}
