/*
 * Caches the question text and number views of one question row.
 */
package com.obtatec.client.view.adapter;

import android.widget.TextView;

class QuestionViewHolder {
    public TextView questionText;
    public TextView numberText;
}
