/*
 * Shows one row per JSON object in the array passed to the constructor, with the row's "name" and
 * "score" strings. Inflated rows are reused through a view holder stored as the row's tag. setData
 * records a second array and an index, which are used only to decide divider visibility. If the
 * row array is non-null, setData must already have been called when rows are drawn, because
 * updataItemView reads the length of that second array.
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

public class ScoreRecordInnerAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray mArray;
    private LayoutInflater mInflater;
    private JSONArray mJsonArray;
    private int mPosition;

    public ScoreRecordInnerAdapter(Context context, JSONArray array) {
        mContext = context;
        mArray = array;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the values and does not call notifyDataSetChanged, so rows already on screen
     * keep their old divider state until they are redrawn.
     */
    public void setData(JSONArray jsonRecordArray, int position) {
        mJsonArray = jsonRecordArray;
        mPosition = position;
    }

    @Override
    public int getCount() {
        if (mArray != null) {
            return mArray.length();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        // optJSONObject returns null for an index out of range or for an entry that is not an
        // object.
        return mArray.optJSONObject(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreRecordViewHolder holder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.score_record_inner_item, null);
            holder = new ScoreRecordViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.record_content_tv);
            holder.scoreText = (TextView) convertView.findViewById(R.id.score_change_tv);
            holder.thirdDivider = convertView.findViewById(R.id.inner_third_divider);
            holder.forthDivider = convertView.findViewById(R.id.inner_forth_divider);
            convertView.setTag(holder);
        }else {
            holder = (ScoreRecordViewHolder) convertView.getTag();
        }
        updataItemView(position, holder);
        return convertView;
    }

    private void updataItemView(int position, ScoreRecordViewHolder holder) {
        if (mArray != null) {
            // Hides the dividers only on this list's last row, and only when mPosition is the last
            // index of the second array. For example, with a second array of length 3, mPosition 2
            // and four rows here, only row 3 hides them. Both branches set visibility because a
            // recycled row may still carry GONE.
            if ((mPosition == mJsonArray.length() - 1) && (position == getCount() - 1)) {
                holder.thirdDivider.setVisibility(View.GONE);
                holder.forthDivider.setVisibility(View.GONE);
            } else {
                holder.thirdDivider.setVisibility(View.VISIBLE);
                holder.forthDivider.setVisibility(View.VISIBLE);
            }
            JSONObject object = mArray.optJSONObject(position);
            // optString gives an empty string when the key is absent.
            holder.contentText.setText(object.optString("name"));
            holder.scoreText.setText(object.optString("score"));
        }
    }
    private static class ScoreRecordViewHolder {
        TextView contentText;
        TextView scoreText;
        View thirdDivider;
        View forthDivider;
    }
}
