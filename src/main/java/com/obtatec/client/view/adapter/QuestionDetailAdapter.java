package com.obtatec.client.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.question.QuestionDetailActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.CircleImageView;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

/**
 * Rows of one question's detail page. Row 0 is the question itself (author, title, text, picture,
 * answer count); the other rows are its answers (author, date, text) with a support button, like and
 * comment counts. Supporting an answer sends a request for the row's "id" and shows a "+1".
 */
public class QuestionDetailAdapter extends JsonBaseAdapter implements ContextHost {
    private static final String TAG = "QuestionDetailListAdapter";

    /** Id of the question shown in row 0 (the first page's first row). */
    String questionId;
    RequestAction requestAction;

    public QuestionDetailAdapter(Context context, int resId) {
        super(context, resId);
    }

    /** Opens the detail page of another question. */
    public static void openQuestionDetail(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, QuestionDetailActivity.class);
        intent.putExtra("id", id);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The first page came in: row 0 carries the question. */
    public void onFirstPageLoaded() {
        JSONObject question = items == null ? null : items.optJSONObject(0);
        if (question != null && !TextUtils.isEmpty(question.optString("id"))) {
            questionId = question.optString("id");
        }
    }

    public String getQuestionId() {
        return questionId;
    }

    @Override
    protected Object createHolder(View row) {
        DetailViewHolder holder = new DetailViewHolder();
        holder.hiddenView = (TextView) row.findViewById(R.id.detail_plus_one);
        holder.authorAvatar = (CircleImageView) row.findViewById(R.id.detail_author_avatar);
        holder.authorNameView = (TextView) row.findViewById(R.id.detail_author_name);
        holder.titleView = (TextView) row.findViewById(R.id.detail_title);
        holder.contentView = (TextView) row.findViewById(R.id.detail_content);
        holder.imageContainer = (RelativeLayout) row.findViewById(R.id.detail_image_layout);
        holder.image = (ImageView) row.findViewById(R.id.detail_image);
        holder.answerCountView = (TextView) row.findViewById(R.id.detail_answer_count);
        holder.answerTimeView = (TextView) row.findViewById(R.id.detail_question_time);
        holder.answerContainer = (RelativeLayout) row.findViewById(R.id.detail_answer_layout);
        holder.answerAvatar = (CircleImageView) row.findViewById(R.id.detail_answer_avatar);
        holder.answerAuthorNameView = (TextView) row.findViewById(R.id.detail_answer_author);
        holder.answerDateView = (TextView) row.findViewById(R.id.detail_answer_date);
        holder.supportButton = (TextView) row.findViewById(R.id.detail_support);
        holder.voteIcon = (ImageView) row.findViewById(R.id.detail_vote_icon);
        holder.commentIcon = (ImageView) row.findViewById(R.id.detail_comment_icon);
        holder.likeCountView = (TextView) row.findViewById(R.id.detail_like_count);
        holder.commentCountView = (TextView) row.findViewById(R.id.detail_comment_count);
        holder.shareIcon = (ImageView) row.findViewById(R.id.detail_share_icon);
        return holder;
    }

    @Override
    protected void bindView(View row, Object holderObject, JSONObject info, int position) {
        if (info == null) {
            return;
        }
        DetailViewHolder holder = (DetailViewHolder) holderObject;
        holder.hiddenView.setVisibility(View.GONE);
        if (position == 0) {
            bindQuestion(holder, info);
        } else {
            bindAnswer(holder, info);
        }
        holder.commentIcon.setOnClickListener(new DetailAnswerClickListener(this, position, info));
        holder.commentCountView.setOnClickListener(new DetailAnswerClickListener(this, position, info));
        bindText(holder.likeCountView, info, "support_count", 0);
        bindText(holder.commentCountView, info, "comment_count", 0);
        boolean supported = info.optInt("is_support") == 1;
        holder.supportButton.setSelected(supported);
        holder.supportButton.setClickable(!supported);
        holder.supportButton.setOnClickListener(supported ? null : new DetailActionClickListener(this, holder, info));
        holder.voteIcon.setSelected(supported);
        boolean jumps = !TextUtils.isEmpty(info.optString("jid"));
        holder.shareIcon.setVisibility(jumps ? View.VISIBLE : View.GONE);
        holder.shareIcon.setOnClickListener(jumps ? new DetailJumpClickListener(this, info) : null);
    }

    private void bindQuestion(DetailViewHolder holder, JSONObject info) {
        setVisible(View.VISIBLE, holder.authorAvatar, holder.authorNameView, holder.titleView, holder.answerCountView,
                holder.answerTimeView);
        holder.answerContainer.setVisibility(View.GONE);
        holder.supportButton.setVisibility(View.GONE);
        holder.voteIcon.setVisibility(View.GONE);
        holder.likeCountView.setVisibility(View.GONE);
        bindText(holder.authorNameView, info, "q_author_nickname", 0);
        bindText(holder.titleView, info, "title", 0);
        bindText(holder.contentView, info, "content", 0);
        bindText(holder.answerCountView, info, "ans_total", R.string.question_answer_count);
        bindText(holder.answerTimeView, info, "time", 0);
        displayAvatar(info.optString("q_author_avatar"), holder.authorAvatar);
        String img = info.optString("img");
        if (!TextUtils.isEmpty(img) && !"null".equals(img)) {
            holder.imageContainer.setVisibility(View.VISIBLE);
            holder.image.post(new DetailImageSizeRunnable(this, holder.imageContainer, holder.image));
            ImageLoaderManager.getInstance().display(img, holder.image);
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }
    }

    private void bindAnswer(DetailViewHolder holder, JSONObject info) {
        setVisible(View.GONE, holder.authorAvatar, holder.authorNameView, holder.titleView, holder.answerCountView,
                holder.answerTimeView);
        holder.imageContainer.setVisibility(View.GONE);
        holder.answerContainer.setVisibility(View.VISIBLE);
        holder.supportButton.setVisibility(View.VISIBLE);
        holder.voteIcon.setVisibility(View.VISIBLE);
        holder.likeCountView.setVisibility(View.VISIBLE);
        bindText(holder.answerAuthorNameView, info, "a_author_nickname", 0);
        bindText(holder.answerDateView, info, "time", 0);
        bindText(holder.contentView, info, "ans_content", 0);
        displayAvatar(info.optString("a_author_avatar"), holder.answerAvatar);
    }

    private static void setVisible(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    private void displayAvatar(String url, ImageView view) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            view.setImageResource(R.drawable.default_avatar);
        } else {
            ImageLoaderManager.getInstance().display(url, view);
        }
    }

    /** After a support tap: the count goes up by one and a "+1" floats up over the button. */
    void refreshHolder(DetailViewHolder holder) {
        int count = 0;
        try {
            count = Integer.parseInt(holder.likeCountView.getText().toString().trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        holder.likeCountView.setText(String.valueOf(count + 1));
        holder.supportButton.setSelected(true);
        holder.voteIcon.setSelected(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -holder.supportButton.getHeight()));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(600);
        set.setAnimationListener(new AnimationVisibilityListener(this, holder));
        holder.hiddenView.startAnimation(set);
    }

    // ---- ContextHost: answer of the support request ----

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public void putValue(String key, Object value) {
    }

    @Override
    public void logEvent(String name, String code, String message, Object tag) {
        LogUtil.loge(TAG, LogUtil.getThreadName() + " support failed " + code + " " + message);
    }

    @Override
    public void logFlag(String name, boolean fromCache, Object tag) {
        LogUtil.log(TAG, LogUtil.getThreadName() + " support sent");
    }
}
