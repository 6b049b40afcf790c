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

/**
 * Binds a JSON array of questions or answers to list rows. isAnswerMode picks which fields a row
 * shows and is fixed at construction.
 */
public class FaqsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static final String TAG = "FAQsAdapter";
    private boolean isAnswerMode;
    private JSONArray items;
    private Context mContext;
    private LayoutInflater mInflater;

    public FaqsAdapter(Context context, boolean z) {
        this.isAnswerMode = false;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.isAnswerMode = z;
    }

    /**
     * Null is accepted: getCount then returns 0 and no rows are shown.
     */
    public void setData(JSONArray jSONArray) {
        this.items = jSONArray;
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
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FaqItemViewHolder faqItemViewHolder;
        // The holder is built once per inflated row and stored as its tag. Recycled rows reuse it.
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

    /**
     * Question mode: contentView holds the question title, and titleView the first answer's
     * preview.
     */
    private void bindQuestion(int i, FaqItemViewHolder faqItemViewHolder) {
        JSONObject optJSONObject = this.items.optJSONObject(i);
        bindTitle(faqItemViewHolder, optJSONObject);
        int optInt = optJSONObject.optInt("status");
        // Both badges are hidden first because rows are recycled and still carry the previous
        // record's state. Status 0 and 1 share one layout, and the values match
        // AnswerStatusConstants. Any other status leaves both badges hidden.
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setVisibility(View.GONE);
        switch (optInt) {
            case 0:
            case 1:
                bindPendingStatus(faqItemViewHolder, optJSONObject);
                return;
            case 2:
                bindAnswerCount(faqItemViewHolder, optJSONObject);
                return;
            case 3:
                bindQuestionStatus(faqItemViewHolder, optJSONObject);
                return;
            default:
                return;
        }
    }

    /**
     * Rejected: the status label and the question text both use the refused color.
     */
    private void bindQuestionStatus(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        faqItemViewHolder.statusView.setText(jSONObject.optString("status_label"));
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_refused));
        faqItemViewHolder.contentView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_refused));
        bindAnswerPreview(faqItemViewHolder, jSONObject);
    }

    /**
     * Answered: shows ans_total and hides the status label.
     */
    private void bindAnswerCount(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        faqItemViewHolder.answerCountView.setText(jSONObject.optString("ans_total"));
        faqItemViewHolder.answerCountView.setVisibility(View.VISIBLE);
        faqItemViewHolder.statusView.setVisibility(View.GONE);
        bindAnswerPreview(faqItemViewHolder, jSONObject);
    }

    private void bindPendingStatus(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        faqItemViewHolder.statusView.setText(jSONObject.optString("status_label"));
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        faqItemViewHolder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_default));
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        bindAnswerPreview(faqItemViewHolder, jSONObject);
    }

    /**
     * Only the first entry of ans_list is previewed. A missing or empty list clears the name and
     * preview views and hides the author panel.
     */
    private void bindAnswerPreview(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("ans_list");
        if (optJSONArray != null && optJSONArray.length() >= 1) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(0);
            String optString = optJSONObject.optString("ans_content");
            String optString2 = optJSONObject.optString("author_nickname");
            String optString3 = optJSONObject.optString("author_avatar");
            ImageLoaderManager.getInstance().display(optString3, faqItemViewHolder.avatarView);
            faqItemViewHolder.authorName.setText(optString2);
            faqItemViewHolder.titleView.setText(optString);
            toggleAuthorPanel(faqItemViewHolder, optString, optString2, optString3);
        } else {
            faqItemViewHolder.authorName.setText("");
            faqItemViewHolder.titleView.setText("");
            toggleAuthorPanel(faqItemViewHolder, "", "", "");
        }
    }

    /**
     * Answer mode: contentView holds the answer text and fromView its source. The title and author
     * come from the record itself.
     */
    private void bindAnswer(int i, FaqItemViewHolder faqItemViewHolder) {
        JSONObject optJSONObject = this.items.optJSONObject(i);
        bindAnswerSource(faqItemViewHolder, optJSONObject);
        int optInt = optJSONObject.optInt("status");
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setVisibility(View.GONE);
        switch (optInt) {
            case 0:
            case 1:
                bindAnswerPending(faqItemViewHolder, optJSONObject);
                return;
            case 2:
                bindAnswerTotal(faqItemViewHolder, optJSONObject);
                return;
            case 3:
                bindAnswerStatus(faqItemViewHolder, optJSONObject);
                return;
            default:
                return;
        }
    }

    /**
     * For a rejected answer, statusView ends up showing "reason", not "status_label".
     */
    private void bindAnswerStatus(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        faqItemViewHolder.statusView.setText(jSONObject.optString("status_label"));
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_refused));
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        // Overwrites the label set above; the reason is what stays visible.
        faqItemViewHolder.statusView.setText(jSONObject.optString("reason"));
        bindTitleAndAuthor(faqItemViewHolder, jSONObject);
    }

    private void bindAnswerTotal(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        faqItemViewHolder.answerCountView.setText(jSONObject.optString("ans_total"));
        faqItemViewHolder.answerCountView.setVisibility(View.VISIBLE);
        faqItemViewHolder.statusView.setVisibility(View.GONE);
        bindTitleAndAuthor(faqItemViewHolder, jSONObject);
    }

    private void bindAnswerPending(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        faqItemViewHolder.statusView.setText(jSONObject.optString("status_label"));
        faqItemViewHolder.statusView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_default));
        faqItemViewHolder.answerCountView.setVisibility(View.GONE);
        faqItemViewHolder.statusView.setVisibility(View.VISIBLE);
        bindTitleAndAuthor(faqItemViewHolder, jSONObject);
    }

    private void bindTitleAndAuthor(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        String optString = jSONObject.optString("title");
        String optString2 = jSONObject.optString("author_nickname");
        String optString3 = jSONObject.optString("author_avatar");
        ImageLoaderManager.getInstance().display(optString3, faqItemViewHolder.avatarView);
        faqItemViewHolder.authorName.setText(optString2);
        faqItemViewHolder.titleView.setText(optString);
        toggleAuthorPanel(faqItemViewHolder, optString, optString2, optString3);
    }

    /**
     * The author panel is hidden only when text, name and avatar URL are all null or empty.
     */
    private void toggleAuthorPanel(FaqItemViewHolder faqItemViewHolder, String str, String str2, String str3) {
        if (isAllEmpty(str, str2, str3)) {
            faqItemViewHolder.authorLayout.setVisibility(View.GONE);
        } else {
            faqItemViewHolder.authorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindAnswerSource(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        faqItemViewHolder.contentView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_answered));
        faqItemViewHolder.fromView.setText(jSONObject.optString("from"));
        faqItemViewHolder.fromView.setVisibility(View.VISIBLE);
        faqItemViewHolder.contentView.setText(jSONObject.optString("ans_content"));
    }

    private void bindTitle(FaqItemViewHolder faqItemViewHolder, JSONObject jSONObject) {
        faqItemViewHolder.contentView.setTextColor(this.mContext.getResources().getColor(R.color.faq_item_status_answered));
        faqItemViewHolder.contentView.setText(jSONObject.optString("title"));
    }

    private boolean isAllEmpty(String str, String str2, String str3) {
        return TextUtils.isEmpty(str) && TextUtils.isEmpty(str2) && TextUtils.isEmpty(str3);
    }

    /**
     * In question mode, rejected questions (status 3) open nothing. In answer mode every row opens
     * QuestionDetailActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // list positions are shifted by one for the pull-to-refresh header
        if (!this.isAnswerMode) {
            int optInt = this.items.optJSONObject(i - 1).optInt("status");
            LogUtil.log(TAG, "status:" + optInt);
            if (3 == optInt) {
                return;
            }
        }
        Intent intent = new Intent();
        // Both modes pass the record's qus_id as the "id" extra.
        intent.putExtra("id", this.items.optJSONObject(i - 1).optString("qus_id"));
        intent.setClass(this.mContext, QuestionDetailActivity.class);
        this.mContext.startActivity(intent);
    }
}
