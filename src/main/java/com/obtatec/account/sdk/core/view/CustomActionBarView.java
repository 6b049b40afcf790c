package com.obtatec.account.sdk.core.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;

/**
 * Title bar of the SDK screens: a back arrow and the title.
 */
public class CustomActionBarView extends LinearLayout {
    private final TextView titleView;
    private final ImageView backView;
    private String lastIntentName;

    private CustomActionBarView(Context context, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = GnSDKCommonUtils.parsePxByDp(context, 8);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        backView.setPadding(padding, padding, padding, padding);
        addView(backView);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setText(title);
        addView(titleView);
    }

    public CustomActionBarView(Context context, String title, final BackOnClickListener listener) {
        this(context, title);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
    }

    /**
     * backflag shows the back arrow; lastIntentName names what the screen was opened for (the
     * app id).
     */
    public CustomActionBarView(Activity activity, String title, View.OnClickListener listener, boolean backflag,
            String lastIntentName) {
        this(activity, title);
        this.lastIntentName = lastIntentName;
        backView.setVisibility(backflag ? VISIBLE : GONE);
        backView.setOnClickListener(listener);
    }
}
