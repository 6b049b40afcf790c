/*
 * Builds the top-level message list from one JSON response that holds up to three category
 * summaries: system, story comment and activity. Each summary becomes a FirstMessage row with a
 * category icon, title, preview text, time and unread badge. updateData rebuilds the list and
 * refreshes the view, while getView recycles rows through a view holder and updateItemView fills
 * them. The numeric type given to each parsed message (1 story comments, 2 activities, 3 system)
 * drives both the row label and the statistics label sent by sendZaltavia.
 */
package com.obtatec.client.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.business.preferences.FirstEntryStore;
import com.obtatec.client.business.util.GoodsListParser;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.FirstMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageFirstListAdapter extends BaseAdapter {

    private static final String TAG = "MessageFirstListAdapter";
    private LayoutInflater mInflater;
    private List<FirstMessage> mDataList;
    /**
     * Unread counts at or above this value are shown as "99+" instead of the number.
     */
    private static final int MSG_MORE_MAX_NUM = 100;
    public MessageFirstListAdapter() {
        mInflater = LayoutInflater.from(GNApplication.getAppContext());
        mDataList = new ArrayList<FirstMessage>();
    }

    /**
     * Rows are rebuilt from scratch in the fixed order system, story comment, activity, so the
     * list holds zero to three entries. A category missing from the JSON, or parsed with null
     * content, gets no row.
     */
    public void updateData(final JSONObject jsonObject) {
        mDataList.clear();
        JSONObject systemObject = jsonObject.optJSONObject("system");
        // The "storycomment" object is parsed below as type 1 and the "activity" object as type 2,
        // which matches the labels chosen in setLabelBackground.
        JSONObject activiObject = jsonObject.optJSONObject("storycomment");
        JSONObject storyObject = jsonObject.optJSONObject("activity");
        FirstMessage firstMessage = null;

        if (systemObject != null) {
            firstMessage = GoodsListParser.parseFirstMessage(systemObject, 3);

            if (firstMessage.content != null) {
                mDataList.add(firstMessage);
            }
        }

        if (activiObject != null) {
            firstMessage = GoodsListParser.parseFirstMessage(activiObject, 1);

            if (firstMessage.content != null) {
                mDataList.add(firstMessage);
            }
        }

        if (storyObject != null) {
            firstMessage = GoodsListParser.parseFirstMessage(storyObject, 2);

            if (firstMessage.content != null) {
                mDataList.add(firstMessage);
            }

            // The activity version is stored whenever the "activity" object exists, even when its
            // content is null and no row was added.
            FirstEntryStore.putString("msg_activitiy_version", firstMessage.version);
        }

        // Makes the attached list view query getCount and getView again.
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself rather than a copy, so changes made through it are not
     * followed by notifyDataSetChanged.
     */
    public List<FirstMessage> getDataList()
    {
    	
    	return mDataList;
    }
    
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /*
     * @see android.widget.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /*
     * @see android.widget.Adapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageFirstViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.messages_first_item, null);
            holder = new MessageFirstViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.img_tag);
            holder.title = (TextView)convertView.findViewById(R.id.msg_title_text);
            holder.description =(TextView)convertView.findViewById(R.id.messages_des);
            holder.time = (TextView) convertView.findViewById(R.id.messages_time);
            holder.divider = convertView.findViewById(R.id.messages_divider);
            holder.newNumber = (TextView) convertView.findViewById(R.id.txt_new_num);
            // The badge is set to fake-bold once per inflated row, and recycled rows keep that
            // setting.
            holder.newNumber.getPaint().setFakeBoldText(true);
            // The holder is stored on the row so that a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (MessageFirstViewHolder) convertView.getTag();
        }

        updateItemView(position,holder);
        return convertView;
    }

    private void updateItemView(int position,MessageFirstViewHolder holder)
    {
    	FirstMessage firstMessage = mDataList.get(position);
    	holder.description.setText(firstMessage.content);
        holder.time.setText(firstMessage.time);
        setLabelBackground(holder, firstMessage.type);
        // The divider is hidden only under the last row, which gives separators between entries
        // but none at the bottom.
        if (position == getCount() - 1) {

            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        
        updateImgMoreTag(holder, firstMessage);
    }

    private void updateImgMoreTag(MessageFirstViewHolder holder, FirstMessage msg) {
        // The badge shows only when the message is flagged new and has a positive count. For
        // example, 42 shows "42", 100 or 150 show "99+", and a count of 0 hides the badge.
        if (msg.hasNew && msg.newCount > 0) {
            holder.newNumber.setVisibility(View.VISIBLE);
            String num = "";
            if (msg.newCount < MSG_MORE_MAX_NUM) {
                num += msg.newCount;
            } else {
                num = "99+";
            }
            holder.newNumber.setText(num);
        } else {
            holder.newNumber.setVisibility(View.GONE);
        }
    }

    // 1: story comments, 2: activities, 3: system messages
    private void setLabelBackground(MessageFirstViewHolder holder, int record) {
        // Types other than 1, 2 or 3 leave the icon and title unchanged, so a recycled row keeps
        // its previous label.
        switch (record) {
            case 1:
                holder.icon.setImageResource(R.drawable.story_icon_big);
                holder.title.setText(R.string.msg_story);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.action_icon_big);
                holder.title.setText(R.string.msg_activity);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.system_icon_big);
                holder.title.setText(R.string.msg_system);
                break;
            default:
                break;
        }
    }
    
    private static class MessageFirstViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
        TextView time;
        View divider;
        TextView newNumber;
    }

	/**
	 * Sends a "message_first" statistics event labelled by category: 1 gives story_msg, 2 gives
	 * activity_msg and 3 gives system_msg. Any other value sends an empty label.
	 */
	public void sendZaltavia(int pos) {
		String even = "";
		switch (pos) {
		case 1:
			even = "story_msg";
			break;
		case 2:
			even = "activity_msg";
			break;
		case 3:
			even = "system_msg";
			break;
		default:
			break;
		}
		StatisticsHelper.onEventWithLabel(GNApplication.getAppContext(), "message_first", even);
	}
}
