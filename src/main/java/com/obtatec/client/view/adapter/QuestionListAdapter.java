/*
 * Shows a JSONArray of question objects as a numbered list, each row holding the entry's
 * "question" text and its 1-based position. setQuestions swaps the whole array and refreshes the
 * list. getView inflates each row once and reuses it through a QuestionViewHolder kept as the
 * view's tag. The constructor creates the inflater from the given context.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionListAdapter extends BaseAdapter {
    /**
     * Replaces the array rather than appending; passing null empties the list because getCount
     * then returns 0.
     */
    public void setQuestions(final JSONArray questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(questions != null){
            return questions.length();
        }
        return 0;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself, boxed, not the question object.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        QuestionViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.q_list_item, null);
            holder = new QuestionViewHolder();
            holder.questionText = (TextView)convertView.findViewById(R.id.question_text);
            holder.numberText = (TextView)convertView.findViewById(R.id.number_text);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder)convertView.getTag();
        }
        // optString gives an empty string when "question" is missing.
        JSONObject question = questions.optJSONObject(position);
        holder.questionText.setText(question.optString("question"));
        // Java evaluates this left to right, adding the ints before concatenating, so position 0
        // shows "1" and position 9 shows "10".
        holder.numberText.setText(position+1+"");
        return convertView;
    }

    private LayoutInflater mInflater;
    private JSONArray questions;

    public QuestionListAdapter(final Context context) {
        mInflater = LayoutInflater.from(context);
    }

}
