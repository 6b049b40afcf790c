package com.obtatec.client.activity.story;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.GNApplication;
import com.obtatec.framework.cache.ContextHost;

/**
 * Bottom input dialog for a comment (type 1: a story comment, 140 characters) or an answer to a
 * question (type 2: 500 characters, optionally a reply to one answer). The text left unsent is
 * kept as a draft for the next dialog of the screen.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "CommentDialog";
    static final String NICKNAME_KEY = "comment_nickname";
    public static final int TYPE_STORY_COMMENT = 1;
    public static final int TYPE_ANSWER = 2;

    final Activity mActivity;
    final int mType;
    /** Id of the answer replied to; empty for a new answer. */
    String replyTarget = "";
    /** Id of the story or question commented on. */
    private String targetId = "";
    private String draftText;
    EditText inputView;
    private EditText nicknameView;
    View clearButton;
    TextView sendButton;
    private TextView warningView;
    private View.OnClickListener submitListener;

    public CommentDialog(Activity activity, int type, String draftText) {
        super(activity);
        this.mActivity = activity;
        this.mType = type;
        this.draftText = draftText;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        inputView = (EditText) findViewById(R.id.comment_input);
        nicknameView = (EditText) findViewById(R.id.comment_nickname);
        clearButton = findViewById(R.id.comment_clear);
        sendButton = (TextView) findViewById(R.id.comment_send);
        warningView = (TextView) findViewById(R.id.comment_max_tip);
        inputView.setFilters(new android.text.InputFilter[] {
                new android.text.InputFilter.LengthFilter(mType == TYPE_STORY_COMMENT ? 140 : 500) });
        inputView.addTextChangedListener(new ClearButtonWatcher(this));
        inputView.addTextChangedListener(new MaxLengthWatcher(this));
        inputView.setOnEditorActionListener(new EditorActionListener(this));
        nicknameView.setText(PrefsHelper.getStringPref(mActivity, NICKNAME_KEY, ""));
        clearButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(draftText)) {
            inputView.setText(draftText);
            inputView.setSelection(inputView.getText().length());
        }
        refreshState();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_clear) {
            inputView.setText("");
        } else if (v.getId() == R.id.comment_send) {
            submitComment();
        }
    }

    /** The name answered to, shown in the input's hint. */
    public void setInputText(String name) {
        inputView.setHint(mActivity.getString(R.string.comment_reply_to, name));
    }

    public void setTargetId(String id) {
        targetId = id;
    }

    /** The id of the answer this one replies to. */
    public void setHint(String target) {
        replyTarget = target;
    }

    public void setOnSubmitListener(View.OnClickListener listener) {
        submitListener = listener;
    }

    public String getDraftText() {
        return inputView.getText().toString();
    }

    public void setDraftText(String text) {
        draftText = text;
        inputView.setText(text);
    }

    public String getNickname() {
        return nicknameView.getText().toString().trim();
    }

    /** Send is enabled once there is text; re-run after the text changes. */
    final void refreshState() {
        sendButton.setEnabled(inputView.getText().toString().trim().length() > 0);
    }

    final void clearMaxLengthWarning() {
        warningView.setVisibility(View.GONE);
        inputView.post(new DelegateRunnable(this));
    }

    /** Sends the text with the screen as the request's host; the screen hears the answer. */
    final void submitComment() {
        String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), R.string.comment_empty_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.getNetworkType(mActivity) == 0) {
            GNApplication.getMainHandler().post(new NetErrorToastRunnable(this));
            return;
        }
        LogUtil.log(TAG, LogUtil.getThreadName() + mType);
        String nickname = getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            PrefsHelper.putStringPref(mActivity, NICKNAME_KEY, nickname);
        }
        ContextHost host = (ContextHost) mActivity;
        if (mType == TYPE_ANSWER) {
            // content, nickname, question id, then the answer replied to
            new RequestAction().submitQuestionReply(host, content, nickname, targetId, replyTarget);
        } else {
            // the story id goes as the comment's object id (oid)
            new RequestAction().submitComment(host, "story_comment", targetId, "", "", content, mActivity);
        }
        if (submitListener != null) {
            submitListener.onClick(sendButton);
        }
        CommonUtils.hideKeyboard(mActivity, inputView);
        dismiss();
    }
}
