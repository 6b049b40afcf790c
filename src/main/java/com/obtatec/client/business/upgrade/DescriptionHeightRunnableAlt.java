/*
 * Does the same height capping for the download dialog's description, which createDownloadDialog
 * posts to its TextView. The scroll view is sized from the measured text height, and text longer
 * than three lines is cut to three and a half lines. The values are read when the runnable runs,
 * after the text has been laid out.
 */
package com.obtatec.client.business.upgrade;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtatec.client.R;

final class DescriptionHeightRunnableAlt implements Runnable {
    final View contentView;
    final TextView contentTextView;

    DescriptionHeightRunnableAlt(View contentView, TextView contentTextView) {
        this.contentView = contentView;
        this.contentTextView = contentTextView;
    }

    @Override
    public void run() {
        ScrollView descriptionContent = (ScrollView) contentView
                .findViewById(R.id.msg_content);
        // Show at most three and a half lines of the description
        int descriptionHeight = contentTextView.getHeight();
        int lineCount = contentTextView.getLineCount();
        // Up to three lines, no cap is applied. A line count of zero never reaches the division.
        if (lineCount > 3) {
            // The per-line height is truncated before scaling. For example, 301 pixels over 4
            // lines gives 75, and 75 * 3.5 = 262.5, which becomes 262.
            descriptionHeight = (int) (descriptionHeight / lineCount * 3.5);
        }
        descriptionContent.getLayoutParams().height = descriptionHeight;
        descriptionContent.requestLayout();
    }
}
