/*
 * Shows the messages of one category in a list, choosing the parser, layout and view holder from
 * the category fixed at construction: 1 story comments, 2 activities, 3 system messages, 4 the
 * user's own story messages. updateData replaces the list with parsed messages and refreshes the
 * view. getView dispatches to a per-category builder that inflates or recycles a row, then to a
 * matching update method that fills it. Each row tags its delete check box with the message id and
 * hides the delete area, and story rows make their source text clickable so that onClick opens the
 * tagged message.
 */
package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.business.util.GoodsListParser;
import com.obtatec.client.business.util.MessageClickHandler;
import com.obtatec.client.message.MessageSecondActivity;
import com.obtatec.client.model.ActivityMessage;
import com.obtatec.client.model.BaseMessage;
import com.obtatec.client.model.StoryMessage;
import com.obtatec.client.model.SystemMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class MessageSecondListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "MessageSecondListAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BaseMessage> mDataList;
    /**
     * Fixed for the adapter's lifetime, this selects the parser in updateData and the layout in
     * getView. The list therefore holds only one message subclass, and the casts in the update
     * methods match it.
     */
    private int mMessageCategory;
    /**
     * The context is kept for click handling, where it is cast to Activity and to
     * MessageSecondActivity, so it must be that activity. Inflation uses the application context
     * instead.
     */
    public MessageSecondListAdapter(Context context, int msgCategory) {
        mContext = context;
        mInflater = LayoutInflater.from(GNApplication.getAppContext());
        mDataList = new LinkedList<BaseMessage>();
        mMessageCategory = msgCategory;
    }

    /**
     * Existing items are always dropped first, and an unknown category leaves the list empty.
     * Category 4 uses its own parser but yields StoryMessage items, which are shown with the story
     * layout.
     */
    public void updateData(final JSONArray jsonArray) {
        mDataList.clear();
        switch (mMessageCategory) {
            case 2:
                List<ActivityMessage> actis = GoodsListParser.parseActivityMessages(jsonArray);
                mDataList.addAll(actis);
                break;
            case 1:
                List<StoryMessage> corps = GoodsListParser.parseStoryMessages(jsonArray);
                mDataList.addAll(corps);
                break;
            case 3:
                List<SystemMessage> systems = GoodsListParser.parseSystemMessages(jsonArray);
                mDataList.addAll(systems);
                break;
            case 4:
                List<StoryMessage> stories = GoodsListParser.parseMyStoryMessages(jsonArray);
                mDataList.addAll(stories);
                break;
            default:
                break;
        }
        notifyDataSetChanged();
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
        
        // Categories 1 and 4 share the story layout. Because the category never changes, a
        // recycled convertView always carries the holder type its builder expects.
        if (mMessageCategory == 2) {
            convertView = getActivityMsgView(position, convertView);
        } else if (mMessageCategory == 3) {
            convertView = getSystemMsgView(position, convertView);
        } else if ((mMessageCategory == 1)||(mMessageCategory == 4)) {
            convertView = getStoryMsgView(position, convertView);
        }
        return convertView;
    }

    private View getStoryMsgView(int position, View convertView) {
        MessageStoryViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.story_msg_layout, null);
            holder = new MessageStoryViewHolder();
            holder.headImage = (ImageView)convertView.findViewById(R.id.story_msg_head_img);
            holder.title =(TextView)convertView.findViewById(R.id.story_msg_title);
            holder.time =(TextView)convertView.findViewById(R.id.story_msg_time);
            holder.myNote =(TextView)convertView.findViewById(R.id.story_msg_my_note);
            // Only category 1 forces the note line visible; category 4 keeps whatever visibility
            // the layout declares.
            if (mMessageCategory == 1) {
                holder.myNote.setVisibility(View.VISIBLE);
            }
            holder.replyMessage =(TextView)convertView.findViewById(R.id.story_msg_reply_msg);
            holder.source = (TextView)convertView.findViewById(R.id.story_msg_source);
            holder.deleteCheckBox = (CheckBox)convertView.findViewById(R.id.single_delete_check_box);
            holder.deleteLayout = convertView.findViewById(R.id.single_delete_check_layout);
            // A single listener, the adapter itself, is shared by every story row, and the message
            // to open is read from the clicked view's tag at click time.
            holder.source.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (MessageStoryViewHolder) convertView.getTag();
        }
        updateStoryMsgView(position, holder);
        return convertView;
    }

    private void updateStoryMsgView(int position, MessageStoryViewHolder holder) {
        StoryMessage storyMessage = (StoryMessage)mDataList.get(position);
        holder.title.setText(storyMessage.title);
        holder.myNote.setText(storyMessage.myNote);
        holder.replyMessage.setText(storyMessage.replyMessage);
        holder.source.setText(storyMessage.source);
        holder.time.setText(storyMessage.time);
        // The check box tag carries the message id, while the source tag carries the whole message
        // that onClick casts back to StoryMessage.
        holder.deleteCheckBox.setTag(storyMessage.id);
        holder.source.setTag(mDataList.get(position));
        // The delete area is reset to hidden on every bind, so a recycled row never shows it.
        holder.deleteLayout.setVisibility(View.GONE);
        // A null or empty head image URL shows the default head drawable instead of starting a
        // load.
        if (TextUtils.isEmpty(storyMessage.headImageUrl)) {
            holder.headImage.setImageResource(R.drawable.head_default);
        } else {
           ImageLoader.getInstance().displayImage(storyMessage.headImageUrl, holder.headImage);
        }
    }

    private static class MessageStoryViewHolder {
        ImageView headImage;
        TextView title;
        TextView time;
        TextView myNote;
        TextView replyMessage;
        TextView source;
        CheckBox deleteCheckBox;
        View deleteLayout;
    }

    private View getSystemMsgView(int position, View convertView) {
        MessageSystemViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.system_msg_layout, null);
            holder = new MessageSystemViewHolder();
            holder.time = (TextView)convertView.findViewById(R.id.sys_msg_time);
            holder.title = (TextView)convertView.findViewById(R.id.sys_msg_title);
            holder.description = (TextView)convertView.findViewById(R.id.sys_msg_des);
            holder.deleteCheckBox = (CheckBox)convertView.findViewById(R.id.single_delete_check_box);
            holder.deleteLayout = convertView.findViewById(R.id.single_delete_check_layout);
            convertView.setTag(holder);
        } else {
            holder = (MessageSystemViewHolder) convertView.getTag();
        }
        updateSystemMsgView(position, holder);
        return convertView;
    }

    private void updateSystemMsgView(int position, MessageSystemViewHolder holder) {
        SystemMessage systemMsg = (SystemMessage)mDataList.get(position);
        holder.title.setText(systemMsg.title);
        holder.description.setText(systemMsg.content);
        holder.time.setText(systemMsg.time);
        // System rows follow the same convention as story rows: the id goes on the check box and
        // the delete area is hidden on each bind.
        holder.deleteCheckBox.setTag(systemMsg.id);
        holder.deleteLayout.setVisibility(View.GONE);
    }

    private static class MessageSystemViewHolder {
        TextView time;
        TextView title;
        TextView description;
        CheckBox deleteCheckBox;
        View deleteLayout;
    }

    private View getActivityMsgView(int position, View convertView) {
        MessageActivityViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_msg_layout, null);
            holder = new MessageActivityViewHolder();
            holder.time = (TextView)convertView.findViewById(R.id.act_msg_time);
            holder.title =(TextView)convertView.findViewById(R.id.act_msg_title);
            holder.source = (TextView) convertView.findViewById(R.id.from_txt);
            holder.image = (ImageView) convertView.findViewById(R.id.activity_msg_img);
            holder.recommendIcon = (ImageView) convertView.findViewById(R.id.recomment_img);
            holder.deleteCheckBox = (CheckBox)convertView.findViewById(R.id.single_delete_check_box);
            holder.deleteLayout = convertView.findViewById(R.id.single_delete_check_layout);
            convertView.setTag(holder);
        } else {
            holder = (MessageActivityViewHolder) convertView.getTag();
        }
        updateActivityMsgView(position, holder);
        return convertView;
    }

    private void updateActivityMsgView(int position, MessageActivityViewHolder holder) {
        ActivityMessage actMessage = (ActivityMessage)mDataList.get(position);
        holder.title.setText(actMessage.title);
        holder.source.setText(actMessage.source);
        holder.time.setText(actMessage.time);
        holder.deleteCheckBox.setTag(actMessage.id);
        // With no image URL the image view is filled with white, so a recycled row does not keep
        // the previous picture.
        if (!TextUtils.isEmpty(actMessage.imageUrl)) {
            ImageLoader.getInstance().displayImage(actMessage.imageUrl, holder.image);
        } else {
            holder.image.setImageResource(R.color.white);
        }
        
        holder.deleteLayout.setVisibility(View.GONE);
        // The recommend badge needs both the recommend flag and an image URL, so a recommended
        // message without an image hides it.
        if (!actMessage.isRecommend || TextUtils.isEmpty(actMessage.imageUrl)) {
            holder.recommendIcon.setVisibility(View.GONE);
        } else {
            holder.recommendIcon.setVisibility(View.VISIBLE);
        }
        
    }

    private static class MessageActivityViewHolder {
        ImageView image;
        ImageView recommendIcon;
        TextView title;
        TextView time;
        TextView source;
        CheckBox deleteCheckBox;
        View deleteLayout;
    }

	/**
	 * Fires only for the source text of story rows. The message comes from the tag set in
	 * updateStoryMsgView, and after the click is handled a "click_msg" event is reported through
	 * the hosting MessageSecondActivity.
	 */
	@Override
	public void onClick(View v) {
		StoryMessage msg = (StoryMessage) v.getTag();
		MessageClickHandler.onStoryMessageClick((Activity)mContext, msg);
		
		((MessageSecondActivity)mContext).reportEvent("click_msg");
	}
	
	/**
	 * Empties the list and refreshes the view. The category is kept, so a later updateData fills
	 * the list again.
	 */
	public void clear()
	{
		mDataList.clear();
		this.notifyDataSetChanged();
	}
}
