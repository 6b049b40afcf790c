/*
 * Fills the view_header_action_sheet layout of a HeaderActionSheetDialog from values its setters
 * stored here. The dialog calls apply from onCreate once the layout is installed. apply handles
 * the title area, the message, the close image, the body's alignment and custom view, and then
 * binds queued buttons to fixed ids. Bound Buttons go into the owner's fields for getButton, and
 * owner and dialog are the same object.
 */
package com.obtatec.client.view.widget;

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

public class HeaderActionSheetController {

	public View customView;
	
	/**
	 * A RelativeLayout verb for the body's params; the default CENTER_HORIZONTAL adds nothing.
	 */
	public int layoutRule;

	public CharSequence title;
	
	public CharSequence message;
	
	/**
	 * Filled in call order by the dialog's button setters and cleared after binding.
	 */
	public ArrayList<HeaderActionSheetButton> buttons;

	/**
	 * Null until apply looks it up, which is why the dialog's showCloseButton checks it.
	 */
	public ImageView closeButton;
	
	final HeaderActionSheetDialog owner;
	
	HeaderActionSheetDialog dialog;

	public HeaderActionSheetController(HeaderActionSheetDialog owner , HeaderActionSheetDialog dialog) {
		super();
		this.owner = owner;
		this.buttons = new ArrayList<HeaderActionSheetButton>();
		this.layoutRule = RelativeLayout.CENTER_HORIZONTAL;
		this.dialog = dialog;
	}

	final void apply() {
		// With a title set, the title text is filled but its header container is hidden, and a tap
		// on the body area dismisses the dialog.
		if (title != null) {
			RelativeLayout mTitle = (RelativeLayout) dialog.findViewById(R.id.rlt_header_action_header);
			TextView titleView = (TextView) dialog.findViewById(R.id.action_sheet_title);
			titleView.setText(title);
			mTitle.setVisibility(View.GONE);
			
			 LinearLayout mAlignPadding = (LinearLayout) dialog.findViewById(R.id.llt_header_action_body);
			 mAlignPadding.setOnClickListener(new OverlayDismissListener(this));
			 LinearLayout mAlignContainer = (LinearLayout) dialog.findViewById(R.id.llt_header_action_mask);
			 // Passing null still marks the mask clickable, so it takes its own taps without any
			 // action.
			 mAlignContainer.setOnClickListener(null);
		}
		if (message != null) {
			TextView messageView = (TextView) dialog.findViewById(R.id.action_sheet_message);
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
		closeButton = (ImageView) dialog.findViewById(R.id.action_sheet_close);
		closeButton.setOnClickListener(new HeaderCloseListener(this));

		// The body is a FrameLayout, but the alignment below still requires its parent to be a
		// RelativeLayout.
		FrameLayout body = (FrameLayout) dialog.findViewById(R.id.action_sheet_body);
		if (layoutRule != RelativeLayout.CENTER_HORIZONTAL) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) body
					.getLayoutParams();
			params.addRule(layoutRule);
			body.setLayoutParams(params);
		}

		if (customView != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			body.addView(customView, params);
		}

		// The header variant always uses the standard button ids whatever the activity. When no
		// button is queued the bar keeps its layout visibility.
		if (hasButtons()) {
			owner.primaryButton = (Button) dialog.findViewById(R.id.button_primary);
			owner.secondaryButton = (Button) dialog.findViewById(R.id.button_secondary);
			LinearLayout buttonBar = (LinearLayout) dialog.findViewById(R.id.btn_action_sheet_button);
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
        for (HeaderActionSheetButton button : buttons) {
            configureButton(button.text, button.textColor, button.listener, button.which);
        }
        // Clearing means a repeated apply binds no buttons.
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
        // Entries are bound in list order, so two positive entries share one Button and the later
        // label and listener remain, for example Save then Done leaves Done.
        button.setOnClickListener(new HeaderButtonListener(this, listener, which));

    }

    /**
     * Get the button based on which what was passed
     * 
     * @param which which button
     * @return the {@link Button} representing which
     */
    private Button getButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: {
                return owner.secondaryButton;
            }
            case DialogInterface.BUTTON_POSITIVE: {
                return owner.primaryButton;
            }
        }
        // The dialog's setters only queue the two codes above, and any other code returns null.
        return null;
    }
	
}
