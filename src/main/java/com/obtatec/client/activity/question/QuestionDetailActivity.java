/*
 * Shows one question, whose id comes from the "id" intent extra and is handed to the answer list,
 * and lets the user answer it and share it. setShareContent fills a MyBean of title, description,
 * image URL and link and stores it as the share button's tag. onClick reads the tag of the clicked
 * view and dispatches by view id to the matching share path. Answers are typed in a CommentDialog
 * that is recreated on each open and carries over the previous draft. Submit results come back
 * through logFlag and logEvent, which clear the submitting flag, update the answer bar text and,
 * on success, reload the list.
 */
package com.obtatec.client.activity.question;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.story.CommentDialog;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StringUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.client.view.shoppingmall.QuestionCommentsProgressBar;
import com.obtatec.client.view.shoppingmall.QuestionDetailList;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

/**
 * 问题详情Activity
 * 
 */
public class QuestionDetailActivity extends BaseFragmentActivity implements OnClickListener {
    private static final String TAG = "QuestionDetailActivity";

    private QuestionDetailList detailList; // 评论列表
    private ImageView shareButton;
    private CommentDialog answerDialog;
    /**
     * Package-visible; while true, showAnswerInput only shows a wait toast instead of opening the
     * dialog, and both result callbacks reset it to false.
     */
    boolean submitting;
    private String questionId;

    /**
     * Found under the answerQuestion id, it acts as the answer button. It shows either the unsent
     * draft or the default prompt, and its progress indicator is hidden when a submit result
     * arrives.
     */
    QuestionCommentsProgressBar commentsProgressBar;

    private static final String TYPE_ANSWER = "2";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE_URL_KEY = "imageUrl";
    private static final String URL = "url";

    public QuestionDetailList getDetailList() {
        return detailList;
    }

    public void setShareContent(String title, String content, String imageUrl, String url) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        MyBean bean = BeanFactory.createBasicBean();
        bean.put(TITLE, title);
        bean.put(DESCRIPTION, content);
        bean.put(IMAGE_URL_KEY, imageUrl);
        bean.put(URL, url);
        // Until this is called the share button's tag is null, so a click on it shows the
        // share-failed toast.
        shareButton.setTag(bean);
    }

    @Override
    public void onClick(View v) {
        LogUtil.log(TAG, LogUtil.getThreadName());

        if (isFastDoubleClick()) {
            return;
        }

        // Read before the switch; for the share target ids it is the clicked item's tag, and the
        // answer case ignores it.
        MyBean bean = (MyBean) v.getTag();
        switch (v.getId()) {
        // 回帖
        case R.id.answerQuestion:
            showAnswerInput(questionId, null, null);
            StatService.onEvent(this, "q_answer_input", "q_answer_input");
            break;

        case R.id.share:
            StatService.onEvent(this, "q_detail_share", "q_detail_share");
            if (bean == null) {
                CommonUtils.showToast(this, R.string.q_share_failed);
                return;
            }
            showShareDialog(shareButton, this);
            break;

        case R.id.share_frends:
            shareToWeixin(false, bean.getString(TITLE), bean.getString(DESCRIPTION), bean.getString(IMAGE_URL_KEY),
                    bean.getString(URL));
            closeShareDialog();
            break;

        case R.id.share_frends_circle:
            shareToWeixin(true, bean.getString(TITLE), bean.getString(DESCRIPTION), bean.getString(IMAGE_URL_KEY),
                    bean.getString(URL));
            closeShareDialog();
            break;

        case R.id.share_copy_link:
            shareWithBean(bean);
            closeShareDialog();
            break;
        case R.id.share_sina:
            shareToPlatform(2, bean.getString(TITLE), bean.getString(DESCRIPTION), bean.getString(IMAGE_URL_KEY),
                    bean.getString(URL));
            closeShareDialog();
            break;

        case R.id.share_qq:
            shareToPlatform(3, bean.getString(TITLE), bean.getString(DESCRIPTION), bean.getString(IMAGE_URL_KEY),
                    bean.getString(URL));
            closeShareDialog();
            break;

        default:
            break;
        }

    }

    private void shareWithBean(MyBean bean) {
        // With an image URL the share finishes asynchronously in ShareImageLoadListener once the
        // image loads into a throwaway ImageView; without one, the app logo bitmap is shared at
        // once.
        String url = bean.getString(IMAGE_URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            ImageView imageView = new ImageView(this);
            ImageLoaderManager.getInstance().displayWithCallback(url, imageView,
                    new ShareImageLoadListener(this, bean));
        } else {
            Bitmap bitmap = CommonUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.gionee_logo_version));
            shareWithBitmap(bean.getString(TITLE), bean.getString(DESCRIPTION), bitmap, bean.getString(URL));
        }
    }

    @Override
    public void logFlag(String action, boolean isSuccess, Object object) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.logFlag(action, isSuccess, object);
        // The draft is emptied before refreshCommentsProgress so the bar falls back to the prompt
        // text, then the list is cleared and reloaded. answerDialog is used without a null check,
        // so this relies on showAnswerInput having created it.
        if (action.equals(ApiUrls.ANSWER_QUESTION)) {
            submitting = false;
            updateNickName();
            CommonUtils.showToast(this, R.string.q_answer_question_success);
            commentsProgressBar.setProgressVisible(false);
            answerDialog.setDraftText("");
            refreshCommentsProgress();
            detailList.clearData();
            detailList.loadData();
        }
    }

    public void updateNickName() {
        if (!TextUtils.isEmpty(answerDialog.getNickname())) {
            UserInfoManager.getInstance().saveNickname(answerDialog.getNickname());
        }
    }

    @Override
    public void logEvent(String action, String status, String desc, Object rspObj) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.logEvent(action, status, desc, rspObj);

        if (action.equals(ApiUrls.ANSWER_QUESTION)) {
            submitting = false;
            commentsProgressBar.setProgressVisible(false);
            // Only status "2" also drops the draft; for any other status the typed text stays in
            // the dialog and on the bar for the next open.
            if (!TextUtils.isEmpty(status) && status.equals(TYPE_ANSWER)) {
                answerDialog.setDraftText("");
                refreshCommentsProgress();
            }
            if (!StringUtils.hasNonLetterPrefix(desc)) {
                CommonUtils.showToast(this, R.string.q_answer_fail);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_detail);

        setupTitleBar();
        // initData must run before initViews, because initViews passes questionId to the list;
        // with no intent, questionId stays null.
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onResume();
        hideLoadingProgress();
    }

    @Override
    protected void onDestroy() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onBackPressed();
        CommonUtils.playExitAnimation(this);
    }

    // 初始化数据
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        questionId = intent.getStringExtra("id");
    }

    private void setupTitleBar() {
        GNTitleBar titlebar = getTitleBar();
        titlebar.setVisibility(View.VISIBLE);
        titlebar.setTitle(R.string.main_my_question_detail);
    }

    // 初始化视图组件
    private void initViews() {
        detailList = (QuestionDetailList) findViewById(R.id.questionDetailList);
        detailList.setQuestionId(questionId);

        commentsProgressBar = (QuestionCommentsProgressBar) findViewById(R.id.answerQuestion);
        commentsProgressBar.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
    }

    public void showAnswerInput(String xid, String hintText, String text) {
        if (submitting) {
            CommonUtils.showToast(this, R.string.wait_other_submitting_finish, 1000);
        } else {
            // The argument getDialogText reads the old dialog's draft before createDialog replaces
            // the field, so the draft survives into the new dialog; on the first open there is no
            // dialog and the draft is null.
            createDialog(getDialogText());
            fillAndShowDialog(xid, hintText, text);
        }

    }

    /**
     * Each argument is applied only when non-empty, so null or "" leaves the dialog's own value,
     * such as the draft given to its constructor.
     */
    private void fillAndShowDialog(String xId, String hintText, String text) {
        if (!TextUtils.isEmpty(text)) {
            answerDialog.setInputText(text);
        }

        if (!TextUtils.isEmpty(xId)) {
            answerDialog.setTargetId(xId);
        }

        if (!TextUtils.isEmpty(hintText)) {
            answerDialog.setHint(hintText);
        }

        answerDialog.show();
    }

    private void createDialog(String dialogText) {
        answerDialog = new CommentDialog(this, 2, dialogText);
        answerDialog.setOnDismissListener(new QuestionDetailDismissListener(this));
        answerDialog.setOnSubmitListener(new QuestionDetailClickListener(this));
    }

    private String getDialogText() {
        return answerDialog != null ? answerDialog.getDraftText() : null;
    }

    final void refreshCommentsProgress() {
        // Returns quietly before the views are set up or before any dialog has been opened.
        if (commentsProgressBar == null || answerDialog == null) {
            return;
        }
        String text = answerDialog.getDraftText();
        // A non-empty draft is shown on the bar in the bold comment color; an empty or null one
        // brings back the q_answer_question prompt in the gray hint color.
        if (!TextUtils.isEmpty(text)) {
            commentsProgressBar.setText(text);
            int greenColor = getResources().getColor(R.color.list_item_comment_content_bold);
            commentsProgressBar.setTextColor(greenColor);
        } else {
            commentsProgressBar.setText(getString(R.string.q_answer_question));
            int hintColor = getResources().getColor(R.color.gray_hint_text);
            commentsProgressBar.setTextColor(hintColor);
        }
    }
}
