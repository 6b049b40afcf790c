package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.myfavorites.StoryDetailActivity;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ActionNames;
import com.obtatec.client.view.shoppingmall.AbstractBaseList;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.image.JsonArrayEditor;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Rows of a story list (favourite stories, or the stories on home): picture, title, time, praise
 * count and a "more" drop-down with the story's summary over the picture. A tap opens the story;
 * in edit mode rows are checked for deletion instead, and a long press deletes the favourite.
 */
public class CommentsAdapter extends JsonBaseAdapter implements ContextHost {
    private static final String TAG = "CommentsAdapter";

    protected final AbstractBaseList mBaseList;
    protected final String mUrl;
    /** On the home screen: taps also mark the home page's flow statistics. */
    boolean homeMode;
    boolean editMode;
    /** The drop-down now open, at most one. */
    View mShownDropDownLayout;
    final Map<Integer, Boolean> mCheckedMap = new HashMap<Integer, Boolean>();
    /** Stories whose delete request is unanswered, oldest first. */
    private final LinkedList<JSONObject> mPendingDeletes = new LinkedList<JSONObject>();

    public CommentsAdapter(AbstractBaseList baseList, Context context, String url) {
        super(context, R.layout.myfavorite_story_item);
        this.mBaseList = baseList;
        this.mUrl = url;
        this.homeMode = context instanceof GnHomeActivity;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        mCheckedMap.clear();
        notifyDataSetChanged();
    }

    @Override
    protected Object createHolder(View row) {
        CommentViewHolder holder = new CommentViewHolder();
        holder.dropDownAnchor = (RelativeLayout) row.findViewById(R.id.story_image_layout);
        holder.avatarImage = (ImageView) row.findViewById(R.id.story_image);
        holder.nameText = (TextView) row.findViewById(R.id.story_title);
        holder.timeText = (TextView) row.findViewById(R.id.story_time);
        holder.tagText = (TextView) row.findViewById(R.id.story_source);
        holder.likeCount = (TextView) row.findViewById(R.id.story_praise_count);
        holder.moreIcon = (ImageView) row.findViewById(R.id.story_more);
        holder.deleteIcon = (ImageView) row.findViewById(R.id.story_delete);
        holder.replyIcon = (ImageView) row.findViewById(R.id.story_ask);
        holder.selectCheckBox = (CheckBox) row.findViewById(R.id.story_check);
        return holder;
    }

    @Override
    protected void bindView(View row, Object holderObject, JSONObject item, int position) {
        CommentViewHolder holder = (CommentViewHolder) holderObject;
        if (item == null) {
            return;
        }
        bindText(holder.nameText, item, "title", 0);
        bindText(holder.timeText, item, "time", 0);
        bindTextOrHide(holder.tagText, item, "src", 0);
        bindText(holder.likeCount, item, "praise", 0);
        // A recycled row may still show another story's drop-down.
        if (holder.dropDownLayout != null) {
            holder.dropDownLayout.setVisibility(View.GONE);
        }
        getScaleBitmap(holder, item);

        holder.moreIcon.setOnClickListener(new CommentDropDownClickListener(this, holder, item, row));
        holder.deleteIcon.setOnClickListener(new ItemClickDeleteListener(this, item));
        holder.replyIcon.setOnClickListener(new AskQuestionClickListener(this));
        row.setOnLongClickListener(new ItemLongClickDeleteListener(this, item));

        holder.selectCheckBox.setOnCheckedChangeListener(null);
        holder.selectCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.deleteIcon.setVisibility(editMode ? View.GONE : View.VISIBLE);
        Boolean checked = mCheckedMap.get(position);
        holder.selectCheckBox.setChecked(checked != null && checked);
        holder.selectCheckBox.setOnCheckedChangeListener(new PositionCheckListener(this, position));
        if (editMode) {
            row.setOnClickListener(new CheckBoxClickListener(this, holder));
        } else {
            row.setOnClickListener(new ItemClickListener(this, row, item, position, holder.dropDownLayout));
        }
    }

    /** Loads the story's picture into the row; the picture then takes its frame's size. */
    ImageUrlHolder getScaleBitmap(CommentViewHolder holder, JSONObject item) {
        String url = item.optString("image");
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, holder.avatarImage, new ImageLoadListener(this, holder));
        } else {
            holder.avatarImage.setImageResource(R.drawable.common_pic_default);
        }
        return new ImageUrlHolder(holder.avatarImage, url);
    }

    /** Fills the drop-down: the story's title and summary (mode 1: summary, else the source). */
    void bindDropDownData(View layout, TextView title, TextView content, ImageUrlHolder imageHolder,
                          JSONObject item, int mode) {
        title.setText(item.optString("title"));
        content.setText(mode == 1 ? item.optString("desc") : item.optString("src"));
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        LogUtil.log(TAG, LogUtil.getThreadName() + " image=" + (imageHolder == null ? "" : imageHolder.getUrl()));
    }

    void showDropDownLayout(View layout) {
        layout.setVisibility(View.VISIBLE);
    }

    void hideDropDownLayout(View layout) {
        layout.setVisibility(View.GONE);
    }

    void onDropDownClosed() {
        mShownDropDownLayout = null;
    }

    /** Removes the story from the favourites; the row goes once the server agrees. */
    void requestDelete(JSONObject item) {
        mPendingDeletes.add(item);
        AdapterRequests.post(this, ActionNames.BATCH_DELETE_FAVOR, "favorite_delete",
                "ids", String.valueOf(item.optInt("fav_id", item.optInt("id"))), "type", 1);
    }

    /** Opens the story (an open drop-down is closed instead). */
    void handleItemClick(View itemView, JSONObject item, int position, View dropDown) {
        if (mShownDropDownLayout != null && mShownDropDownLayout.isShown()) {
            hideDropDownLayout(mShownDropDownLayout);
            onDropDownClosed();
            return;
        }
        Intent intent = new Intent(mContext, StoryDetailActivity.class);
        intent.putExtra("url", item.optString("url"));
        intent.putExtra("id", item.optInt("id"));
        intent.putExtra("is_favorite", true);
        intent.putExtra("fav_id", item.optInt("fav_id"));
        intent.putExtra("comment_count", item.optString("comment"));
        intent.putExtra("praise_count", item.optString("praise"));
        intent.putExtra("page_tag", position);
        intent.putExtra("is_show_footbar", true);
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 1015);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    // ---- ContextHost: answer of the delete request ----

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public void putValue(String key, Object value) {
    }

    @Override
    public void logFlag(String name, boolean fromCache, Object tag) {
        if (!ActionNames.BATCH_DELETE_FAVOR.equals(name)) {
            return;
        }
        JSONObject done = mPendingDeletes.poll();
        if (done == null || items == null) {
            return;
        }
        JsonArrayEditor editor = new JsonArrayEditor(items);
        for (int i = 0; i < items.length(); i++) {
            if (items.opt(i) == done) {
                editor.remove(i);
                break;
            }
        }
        mCheckedMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public void logEvent(String name, String code, String message, Object tag) {
        mPendingDeletes.poll();
        Toast.makeText(mContext, R.string.server_error_exception, Toast.LENGTH_SHORT).show();
    }
}
