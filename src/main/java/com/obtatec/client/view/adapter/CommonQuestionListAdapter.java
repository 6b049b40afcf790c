/*
 * Lists questions from a JSONArray; each row shows the "question" field of one element next to its
 * 1-based number. Setting a new array redraws the list, and a null array shows nothing.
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

@SuppressWarnings({"UnnecessaryLocalVariable", "ConstantConditions"})
public class CommonQuestionListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray mArray;

    public CommonQuestionListAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    public void setData(JSONArray array){
        mArray = array;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArray != null ? mArray.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionHolder holder;
        View view = convertView;
        if (view == null){
            view = mInflater.inflate(R.layout.common_question_item, null);
            holder = new QuestionHolder();
            holder.questionView = (TextView)view.findViewById(R.id.common_question_item_text);
            holder.positionView = (TextView)view.findViewById(R.id.common_question_item_position);
            view.setTag(holder);
        } else {
            holder = (QuestionHolder)view.getTag();
        }
        // Each element must be a JSON object: optJSONObject yields null otherwise, and the next
        // line dereferences it. A missing "question" key shows an empty string.
        JSONObject object = mArray.optJSONObject(position);
        holder.questionView.setText(object.optString("question"));
        // Numbers start at 1, so position 0 shows "1".
        holder.positionView.setText(""+(position+1));
        return view;
    }

    @SuppressWarnings("WeakerAccess")
    private static class QuestionHolder {
        public TextView positionView;
        public TextView questionView;
    }
}
