/*
 * Supplies numbered question-and-answer rows to a list view from a list of string maps set through
 * setItems. Each row is inflated from faq_item, filled from the "qestion" and "answer" keys, and
 * numbered from one. When a row is first inflated, the answer view stores its layout background in
 * its own tag. A recycled row can then switch back to that background after an odd position gave
 * it the alternate one.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FaqAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Row data; each map must hold the "qestion" and "answer" keys, and a null list counts as zero
     * rows.
     */
    private ArrayList<HashMap<String, String>> items;

    /**
     * These three fields are overwritten on every getView call, so they only ever point at the
     * views of the row bound last.
     */
    private TextView numberView;
    private TextView questionView;
    private TextView answerView;

    public FaqAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.faq_item, null);
            View answer = convertView.findViewById(R.id.faq_answer);
            // The original background is kept in the tag because recycled views may already carry
            // the odd-row background, and even rows need the original back.
            answer.setTag(answer.getBackground());
        }
        numberView = (TextView) convertView.findViewById(R.id.faq_number);
        questionView = (TextView) convertView
                .findViewById(R.id.faq_question);
        answerView = (TextView) convertView.findViewById(R.id.faq_answer);

        // Positions are zero-based, so position 0 shows "1." and position 4 shows "5.".
        numberView.setText(String.valueOf(position + 1) + ".");
        HashMap<String, String> item = items.get(position);

        questionView.setText(item.get("qestion"));
        answerView.setText(item.get("answer"));

        // Odd positions (1, 3, …) get the alternate answer background. Even positions restore the
        // drawable saved at inflation.
        if (position % 2 != 0) {
            answerView.setBackgroundResource(R.drawable.qestions_answer_other);
        } else {
            answerView.setBackgroundDrawable((Drawable) answerView.getTag());
        }

        return convertView;
    }
}
