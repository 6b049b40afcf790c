// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served on Maven Central):
// the loading layout (header/footer): a progress spinner, a state text and a "last updated" text.
// reset() goes back to the pull text, refreshing() shows the refreshing state, hideAllViews() and showInvisibleViews()
// hide and show its views.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obtatec.client.R;

public class LoadingLayout extends FrameLayout {

    private final LinearLayout inner;
    private final ProgressBar progress;
    private final TextView text;
    private final TextView subText;
    private final int contentHeight;

    private final CharSequence pullLabel;
    private final CharSequence refreshingLabel;
    private final CharSequence releaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        contentHeight = (int) (60 * density + 0.5f);
        inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        int size = (int) (24 * density + 0.5f);
        inner.addView(progress, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        text = new TextView(context);
        subText = new TextView(context);
        subText.setVisibility(View.GONE);
        texts.addView(text);
        texts.addView(subText);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (8 * density);
        inner.addView(texts, lp);
        addView(inner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight, Gravity.CENTER));

        pullLabel = context.getString(mode == PullToRefreshBase.Mode.PULL_FROM_END ? R.string.ptr_pull_up_label
                : R.string.ptr_pull_label);
        refreshingLabel = context.getString(R.string.ptr_refreshing_label);
        releaseLabel = context.getString(R.string.ptr_release_label);
        reset();
    }

    public final int getContentSize() {
        return contentHeight;
    }

    /** Back to the idle state: pull text, no spinner. */
    public final void reset() {
        text.setText(pullLabel);
        progress.setVisibility(View.GONE);
        subText.setVisibility(TextUtils.isEmpty(subText.getText()) ? View.GONE : View.VISIBLE);
    }

    /** Hides every child view (the layout keeps its place). */
    public final void hideAllViews() {
        inner.setVisibility(View.INVISIBLE);
    }

    /** Shows the refreshing state. */
    public final void refreshing() {
        text.setText(refreshingLabel);
        progress.setVisibility(View.VISIBLE);
    }

    /** Shows again what hideAllViews() hid. */
    public final void showInvisibleViews() {
        inner.setVisibility(View.VISIBLE);
    }

    public final void pullToRefresh() {
        text.setText(pullLabel);
    }

    public final void releaseToRefresh() {
        text.setText(releaseLabel);
    }

    public final void setLastUpdatedLabel(CharSequence label) {
        subText.setText(label);
        subText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}
