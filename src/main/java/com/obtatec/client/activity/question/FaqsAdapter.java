/*
 * Binds a JSONArray of question or answer items to list rows, in one of two modes fixed at
 * construction. Question mode shows the item title on the content line and previews the first
 * answer with its author. Answer mode shows the answer text, its source and the question title
 * with the item's own author. In both modes the status picks the badge: 0 and 1 a pending label, 2
 * an answer count, 3 a refused-colored label. The adapter also handles item clicks by opening
 * QuestionDetailActivity.
 */
package com.obtatec.client.activity.question;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.CircleImageView;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static final String TAG = "FAQsAdapter";
    /**
     * Decides both how rows are bound and whether rejected items ignore clicks.
     */
    private boolean isAnswerMode;
    /**
     * Null until setData runs; while null the list reports no rows.
     */
    private JSONArray items;
    private Context mContext;
    private LayoutInflater mInflater;

    public FaqsAdapter(Context context, boolean isAnswerMode) {
        this.isAnswerMode = false;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.isAnswerMode = isAnswerMode;
    }

    public void setData(JSONArray items) {
        // The whole array is replaced, not appended, and the list is told to redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.length();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Rows are read straight from items by position, so no item object is returned here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FaqItemViewHolder faqItemViewHolder;
        // A new row is inflated and its child views are cached in a FaqItemViewHolder stored as
        // the view's tag. A recycled row reuses that holder, so each bind must reset whatever a
        // previous item set.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.layout_gn_faq_item, null);
            faqItemViewHolder = new FaqItemViewHolder();
            faqItemViewHolder.fromView = (TextView) view.findViewById(R.id.item_from);
            faqItemViewHolder.contentView = (TextView) view.findViewById(R.id.item_content);
            faqItemViewHolder.authorLayout = (RelativeLayout) view.findViewById(R.id.layout_author);
            faqItemViewHolder.statusView = (TextView) view.findViewById(R.id.item_status);
            faqItemViewHolder.titleView = (TextView) view.findViewById(R.id.item_title);
            faqItemViewHolder.answerCountView = (TextView) view.findViewById(R.id.item_number);
            faqItemViewHolder.avatarView = (CircleImageView) view.findViewById(R.id.item_photo);
            faqItemViewHolder.authorName = (TextView) view.findViewById(R.id.item_name);
            view.setTag(faqItemViewHolder);
        } else {
            faqItemViewHolder = (FaqItemViewHolder) view.getTag();
        }
        if (this.isAnswerMode) {
            bindAnswer(i, faqItemViewHolder);
        } else {
            bindQuestion(i, faqItemViewHolder);
        }
        return view;
    }

    private void bindQuestion(int i, FaqItemViewHolder faqItemViewHolder) {
        JSONObject item = this.items.optJSONObject(i);
        bindTitle(faqItemViewHolder, item);
        int status = item.optInt("status");
        // Both badges start hidden so a recycled row never keeps the previous item's badge; only
        // statuses 0 to 3 turn one back on.
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setVisibility(View.GONE);
        switch (status) {
            case 0:
            case 1:
                bindPendingStatus(faqItemViewHolder, item);
                return;
            case 2:
                bindAnswerCount(faqItemViewHolder, item);
                return;
            case 3:
                bindQuestionStatus(faqItemViewHolder, item);
                return;
            // Any other status leaves both badges hidden and skips the answer preview, so the
            // author panel, name and title keep what the recycled row last showed.
            default:
                return;
        }
    }

    /**
     * Status 3 in question mode applies the refused color to both the badge and the content line;
     * bindTitle resets the content color on the next bind into this row.
     */
    private void bindQuestionStatus(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        faqItemViewHolder.statusView.setText(item.optString("status_label"));
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_refused));
        faqItemViewHolder.contentView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_refused));
        bindAnswerPreview(faqItemViewHolder, item);
    }

    /**
     * Status 2 shows ans_total as the count badge, for example "5", with no status badge.
     */
    private void bindAnswerCount(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        faqItemViewHolder.answerCountView.setText(item.optString("ans_total"));
        faqItemViewHolder.answerCountView.setVisibility(View.VISIBLE);
        faqItemViewHolder.statusView.setVisibility(View.GONE);
        bindAnswerPreview(faqItemViewHolder, item);
    }

    /**
     * Statuses 0 and 1 share this pending label in the default color.
     */
    private void bindPendingStatus(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        faqItemViewHolder.statusView.setText(item.optString("status_label"));
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        faqItemViewHolder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_default));
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        bindAnswerPreview(faqItemViewHolder, item);
    }

    /**
     * Only the first entry of ans_list is previewed. A missing or empty list clears the name and
     * preview views and hides the author panel.
     */
    private void bindAnswerPreview(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        JSONArray answers = item.optJSONArray("ans_list");
        if (answers != null && answers.length() >= 1) {
            JSONObject firstAnswer = answers.optJSONObject(0);
            String content = firstAnswer.optString("ans_content");
            String nickname = firstAnswer.optString("author_nickname");
            String avatarUrl = firstAnswer.optString("author_avatar");
            ImageLoaderManager.getInstance().display(avatarUrl, faqItemViewHolder.avatarView);
            faqItemViewHolder.authorName.setText(nickname);
            faqItemViewHolder.titleView.setText(content);
            toggleAuthorPanel(faqItemViewHolder, content, nickname, avatarUrl);
        } else {
            faqItemViewHolder.authorName.setText("");
            faqItemViewHolder.titleView.setText("");
            toggleAuthorPanel(faqItemViewHolder, "", "", "");
        }
    }

    /**
     * Uses the same status dispatch as bindQuestion, but the title and author come from the item
     * itself rather than from its first answer.
     */
    private void bindAnswer(int i, FaqItemViewHolder faqItemViewHolder) {
        JSONObject item = this.items.optJSONObject(i);
        bindAnswerSource(faqItemViewHolder, item);
        int status = item.optInt("status");
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setVisibility(View.GONE);
        switch (status) {
            case 0:
            case 1:
                bindAnswerPending(faqItemViewHolder, item);
                return;
            case 2:
                bindAnswerTotal(faqItemViewHolder, item);
                return;
            case 3:
                bindAnswerStatus(faqItemViewHolder, item);
                return;
            default:
                return;
        }
    }

    private void bindAnswerStatus(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        faqItemViewHolder.statusView.setText(item.optString("status_label"));
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_refused));
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        // This second setText wins, so a rejected answer's badge shows the reason text instead of
        // status_label.
        faqItemViewHolder.statusView.setText(item.optString("reason"));
        bindTitleAndAuthor(faqItemViewHolder, item);
    }

    /**
     * Status 2 in answer mode fills the count badge from the item's ans_total.
     */
    private void bindAnswerTotal(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        faqItemViewHolder.answerCountView.setText(item.optString("ans_total"));
        faqItemViewHolder.answerCountView.setVisibility(View.VISIBLE);
        faqItemViewHolder.statusView.setVisibility(View.GONE);
        bindTitleAndAuthor(faqItemViewHolder, item);
    }

    /**
     * Unlike bindQuestionStatus, only the badge gets a color here; the content line keeps the
     * answered color from bindAnswerSource.
     */
    private void bindAnswerPending(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        faqItemViewHolder.statusView.setText(item.optString("status_label"));
        faqItemViewHolder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_default));
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        bindTitleAndAuthor(faqItemViewHolder, item);
    }

    /**
     * optString yields an empty string for a missing field, so absent author data reaches
     * toggleAuthorPanel as empty values.
     */
    private void bindTitleAndAuthor(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        String title = item.optString("title");
        String nickname = item.optString("author_nickname");
        String avatarUrl = item.optString("author_avatar");
        ImageLoaderManager.getInstance().display(avatarUrl, faqItemViewHolder.avatarView);
        faqItemViewHolder.authorName.setText(nickname);
        faqItemViewHolder.titleView.setText(title);
        toggleAuthorPanel(faqItemViewHolder, title, nickname, avatarUrl);
    }

    private void toggleAuthorPanel(FaqItemViewHolder faqItemViewHolder, String text, String name, String avatarUrl) {
        // The panel disappears only when text, name and avatar are all empty; a title with no
        // author still shows it.
        if (isAllEmpty(text, name, avatarUrl)) {
            faqItemViewHolder.authorLayout.setVisibility(View.GONE);
        } else {
            faqItemViewHolder.authorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs first on every answer-mode bind, so the content color and source line are always set
     * from the current item.
     */
    private void bindAnswerSource(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        faqItemViewHolder.contentView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_answered));
        faqItemViewHolder.fromView.setText(item.optString("from"));
        faqItemViewHolder.fromView.setVisibility(View.VISIBLE);
        faqItemViewHolder.contentView.setText(item.optString("ans_content"));
    }

    private void bindTitle(FaqItemViewHolder faqItemViewHolder, JSONObject item) {
        // Resetting the color here undoes the refused color a recycled row may carry from a status
        // 3 item.
        faqItemViewHolder.contentView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_answered));
        faqItemViewHolder.contentView.setText(item.optString("title"));
    }

    private boolean isAllEmpty(String text, String name, String avatarUrl) {
        return TextUtils.isEmpty(text) && TextUtils.isEmpty(name) && TextUtils.isEmpty(avatarUrl);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // list positions are shifted by one for the pull-to-refresh header
        if (!this.isAnswerMode) {
            // In question mode a status 3 item ignores the tap; answer mode opens every item.
            int status = this.items.optJSONObject(i - 1).optInt("status");
            LogUtil.log(TAG, "status:" + status);
            if (3 == status) {
                return;
            }
        }
        Intent intent = new Intent();
        // The detail screen receives the item's qus_id as the "id" extra in both modes.
        intent.putExtra("id", this.items.optJSONObject(i - 1).optString("qus_id"));
        intent.setClass(this.mContext, QuestionDetailActivity.class);
        this.mContext.startActivity(intent);
    }
}
