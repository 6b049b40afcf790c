package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.question.QuestionDetailActivity;
import com.obtatec.client.activity.question.SearchQuestion;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.CircleImageView;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionListAdapter2 extends JsonBaseAdapter {
	private static final String TAG = "QuestionListAdapter";
	/**
	 * One listener instance is created per adapter and reused for row 0 on every bind.
	 */
	private View.OnClickListener searchClickListener;
	
	public QuestionListAdapter2(Context context, int resource) {
		super(context, resource);
		searchClickListener = new DetailSearchEntryClickListener(this);
	}

	@Override
	protected Object createHolder(View convertView) {
		LogUtil.log(TAG, LogUtil.getThreadName());

		ListViewHolder holder = new ListViewHolder();
		holder.titleText = (TextView) convertView.findViewById(R.id.title);
		holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
		holder.subtitleText = (TextView) convertView
				.findViewById(R.id.subtitle_text);
		holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
		holder.labelText = (TextView) convertView.findViewById(R.id.label_text);
		holder.iconView = (ImageView) convertView.findViewById(R.id.list_image);
		holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ques_item_image_layout);

		holder.avatarImage = (CircleImageView) convertView
				.findViewById(R.id.q_author_head);
		holder.leftLayout = (RelativeLayout) convertView
				.findViewById(R.id.search_left);
		holder.rightLayout = (RelativeLayout) convertView
				.findViewById(R.id.search_right);
		

		return holder;
	}

	@Override
	protected void bindView(View convertView, Object holder,
			JSONObject itemData, int index) {
		LogUtil.log(TAG, LogUtil.getThreadName() + " position = " + index
				+ ", itemData = " + itemData);
		// When the item is null, binding is skipped and the row keeps whatever it showed before.
		if (null != itemData) {
			ListViewHolder listViewHolder = (ListViewHolder) holder;
			bindText(listViewHolder.titleText, itemData, "q_author_nickname", 0);
			bindText(listViewHolder.countText, itemData, "title", 0);
			bindText(listViewHolder.subtitleText, itemData, "ans_total", 0);
			bindAnswer(itemData, listViewHolder);
			bindAuthorAvatar(holder, itemData);
			bindImageClick(listViewHolder.iconView, listViewHolder.rootLayout, itemData, index);
			bindSearchEntry(listViewHolder, index);
		}
	}
	

	private void bindAnswer(JSONObject itemData,
			ListViewHolder listViewHolder) {
		// Only the first entry of "ans_list" is previewed; a missing list, an empty list or a
		// first entry that is not an object all show the unresolved label.
		JSONArray answer = itemData.optJSONArray("ans_list");
		// priceText is hidden first so a recycled row cannot keep a previous answerer's name; it
		// shows again only when the first answer has a non-empty "a_anthor_nickname".
		listViewHolder.priceText.setVisibility(View.GONE);
		if (answer == null) {
			listViewHolder.labelText.setText(R.string.question_unresolved);
		} else {
			JSONObject oneAnswer = answer.optJSONObject(0);
			if (oneAnswer == null) {
				listViewHolder.labelText.setText(R.string.question_unresolved);
			} else {
				if (!TextUtils.isEmpty(oneAnswer
						.optString("a_anthor_nickname"))) {
					listViewHolder.priceText.setVisibility(View.VISIBLE);
					bindText(listViewHolder.priceText, oneAnswer,
							"a_anthor_nickname",
							R.string.question_answered_by);
				}
				// An answer with empty content still reads as unresolved, even when its author
				// line is visible.
				if (!TextUtils.isEmpty(oneAnswer.optString("ans_content"))) {
					bindText(listViewHolder.labelText, oneAnswer,
							"ans_content", 0);
				} else {
					listViewHolder.labelText
							.setText(R.string.question_unresolved);
				}
			}
		}
	}
	
	private void bindImageClick(final ImageView imageView, RelativeLayout imageLayout, JSONObject itemData, int index) {		
		// Each bind installs a new listener that carries this item's id and index and replaces the
		// one left by the row's previous item.
		final String id = getQuestionId(itemData);
		resizeImageToLayout(imageView, imageLayout);
		imageView.setOnClickListener(new QuestionItemClickListener(this, id, index));
	}
		
	private String getQuestionId(JSONObject itemData) {
		return itemData.optString("id");    
	}
	
	private void resizeImageToLayout(final ImageView imageView, final RelativeLayout imageLayout) {
		// 当且仅当影像布局测量完成后再设置影像尺寸
		imageView.post(new ListImageSizeRunnable(this, imageLayout, imageView));
	}

	private void bindSearchEntry(ListViewHolder listViewHolder, int index) {
		// Only index 0 shows the right-hand search layout and attaches the search listener; every
		// other row hides that layout.
		if (index == 0) {
			listViewHolder.rightLayout.setVisibility(View.VISIBLE);
			listViewHolder.leftLayout.setOnClickListener(searchClickListener);
		} else {
			listViewHolder.rightLayout.setVisibility(View.GONE);
		}
	}

	static void openQuestionDetail(Context context, String id) {
		LogUtil.log(TAG, LogUtil.getThreadName() + " id: " + id);

		// The id is sent as the "id" extra, and 1014 is the request code that the starting
		// activity's onActivityResult gets back; the context must be an Activity or the cast
		// throws.
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.setClass(context, QuestionDetailActivity.class);
		((Activity) context).startActivityForResult(intent, 1014);
		CommonUtils.afterStartActivity((Activity) context);
	}

	private void bindAuthorAvatar(Object holder, JSONObject itemData) {
		((ListViewHolder) holder).avatarImage
				.setImageResource(R.drawable.default_avatar);
		String imageUrl = itemData.optString("q_author_avatar");
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoaderManager.getInstance().display(imageUrl,
					((ListViewHolder) holder).avatarImage);
		}
	}

	/**
	 * Unlike openQuestionDetail, this starts the search screen without asking for a result.
	 */
	static void openSearch(Context context) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		Intent intent = new Intent();
		intent.setClass(context, SearchQuestion.class);
		context.startActivity(intent);
		CommonUtils.afterStartActivity((Activity) context);
	}
}
