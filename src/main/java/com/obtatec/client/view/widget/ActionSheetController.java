/*
 * Turns the values stored by ActionSheetDialog's setters into the content of the view_action_sheet
 * layout. The dialog calls apply from onCreate after its content view exists. apply sets the
 * title, message and subtitle texts, wires the close image, aligns and fills the body, and then
 * binds the queued buttons. The two Buttons it finds are written back into the owner's fields,
 * where getButton reads them. Owner and dialog are one object, and a field changed after apply has
 * run no longer reaches the views.
 */
package com.obtatec.client.view.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.GNSplashActivity;
import com.obtatec.client.R;
import com.obtatec.client.activity.welcome.GNWelcomeActivity;

import java.util.ArrayList;

public class ActionSheetController {

    public View customView;

    /**
     * A RelativeLayout verb added to the body's params; the default CENTER_HORIZONTAL means no
     * rule is added.
     */
    public int layoutRule;

    public CharSequence title;

    public CharSequence message;

    public CharSequence subtitle;
    
    /**
     * Filled in call order by the dialog's button setters and emptied once the entries are bound.
     */
    public ArrayList<ActionSheetButton> buttons;

    public ImageView closeButton;
    
    /**
     * Supplies the activity, receives the bound Buttons, and is the dialog that button taps
     * dismiss.
     */
    final ActionSheetDialog owner;
    
    ActionSheetDialog dialog;
    
    
    public ActionSheetController(ActionSheetDialog owner , ActionSheetDialog dialog) {
        super();
        this.owner = owner;
        this.buttons = new ArrayList<ActionSheetButton>();
        this.layoutRule = RelativeLayout.CENTER_HORIZONTAL;
        this.dialog = dialog;
    }

    final void apply() {
        if (title != null) {
            TextView titleView = (TextView) dialog.findViewById(R.id.action_sheet_title);
            titleView.setText(title);
        }
        if (message != null) {
            TextView messageView = (TextView) dialog.findViewById(R.id.action_sheet_message);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        // Unlike the title and message, the subtitle view stays hidden when the value is null or
        // equals the empty String.
        if (subtitle != null && !"".equals(subtitle)) {
        	TextView subTitleView = (TextView) dialog.findViewById(R.id.action_sheet_sub_title);
        	subTitleView.setVisibility(View.VISIBLE);
        	subTitleView.setText(subtitle);
        }
        // Looked up only here, so closeButton stays null until apply has run.
        closeButton = (ImageView) dialog.findViewById(R.id.action_sheet_close);
        closeButton.setOnClickListener(new ActionSheetCloseListener(this));

        LinearLayout body = (LinearLayout) dialog.findViewById(R.id.action_sheet_body);
        // The cast requires the body's parent to be a RelativeLayout. With the default rule the
        // body keeps the params it got from the layout.
        if (layoutRule != RelativeLayout.CENTER_HORIZONTAL) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) body
                    .getLayoutParams();
            params.addRule(layoutRule);
            body.setLayoutParams(params);
        }

        if (customView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            body.addView(customView, params);
        }
        // Splash and welcome activities get alternate ids for the two buttons and their bar, and
        // every other activity gets the standard ids.
        if(owner.mActivity instanceof GNSplashActivity || owner.mActivity instanceof GNWelcomeActivity) {
        	//Specific binding .
        	bindButtons(R.id.button_primary_more_start, R.id.button_secondary_more_start, R.id.btn_action_sheet_button_start);
        } else {
        	bindButtons(R.id.button_primary, R.id.button_secondary, R.id.btn_action_sheet_button);
        }
    }

    /**
     * Does nothing when no button is queued, so the bar keeps the visibility set in the layout.
     * Otherwise the two Buttons are stored on the owner first, because configureButton reaches
     * them through getButton.
     */
    private void bindButtons(int primaryId, int secondaryId, int actionSheetButtonId) {
        if (hasButtons()) {
            owner.primaryButton = (Button) dialog.findViewById(primaryId);
            owner.secondaryButton = (Button) dialog.findViewById(secondaryId);
            LinearLayout buttonBar = (LinearLayout) dialog.findViewById(actionSheetButtonId);
            if (buttonBar.getVisibility() != View.VISIBLE) {
                buttonBar.setVisibility(View.VISIBLE);
            }
            addButtons();
        }
    }
    
    /**
     * Returns whether buttons are present in the dialog
     * 
     * @return TRUE if one or more buttons have been added
     */
    private boolean hasButtons() {
        return !buttons.isEmpty();
    }

    /**
     * Adds the buttons to the dialog
     */
    private void addButtons() {
        if (buttons.size() > 1) {
            onMultipleButtons();
        }
        for (ActionSheetButton button : buttons) {
            configureButton(button.text, button.textColor, button.listener, button.which);
        }
        // After clearing, a second apply binds no buttons.
        buttons.clear();
    }

    /**
     * Called when two or more buttons are present in the dialog; does nothing.
     */
    private void onMultipleButtons() {

    }

    /**
     * Configures a button once it has been added
     */
    private void configureButton(CharSequence text, int textColor, DialogInterface.OnClickListener listener, int which) {
        Button button = getButton(which);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        if(textColor != 0) {
            button.setTextColor(textColor);
        }
        // Entries are bound in list order, so two entries for one slot share one Button and the
        // later one wins: a positive OK followed by a positive Retry shows Retry with Retry's
        // listener.
        button.setOnClickListener(new ActionSheetButtonListener(this, listener, which));

    }

    /**
     * Get the button based on which what was passed
     * 
     * @param which which button
     * @return the {@link Button} representing which
     */
    private Button getButton(int which) {
        // The dialog's setters queue only these two codes; any other code gives null.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: {
                return owner.secondaryButton;
            }
            case DialogInterface.BUTTON_POSITIVE: {
                return owner.primaryButton;
            }
        }
        return null;
    }
}
