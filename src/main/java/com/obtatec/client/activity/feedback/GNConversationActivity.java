package com.obtatec.client.activity.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.ReplyListAdapter;
import com.obtatec.client.view.shoppingmall.ClickCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feedback as a chat with the customer service: the user's question goes out (CONTENT_URL) as a
 * row that loads until the answer comes back; the answer (text with links to common questions,
 * or the service phone with "solved? yes/no") is added below it. Opened from the "mine" page.
 */
public class GNConversationActivity extends BaseFragmentActivity {
    private static final String TAG = "GNConversationActivity";
    static final String SEND_KEY = "send_content_jo";
    static final String SOLVE_KEY = "click_solve_jo";

    private final RequestAction requestAction = new RequestAction();
    ReplyListAdapter adapter;
    private ListView listView;
    private EditText inputView;
    private final Handler mHandler = new Handler(new ConversationMessageHandler(this));
    private final ClickCallback sendCallback = new ConversationClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.conversation_title);
        listView = (ListView) findViewById(R.id.conversation_list);
        inputView = (EditText) findViewById(R.id.conversation_input);
        findViewById(R.id.conversation_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCallback.onClick();
            }
        });
        adapter = new ReplyListAdapter(requestAction, this);
        listView.setAdapter(adapter);
        // The service's greeting opens the conversation.
        adapter.resetItems(new JSONArray());
    }

    void onSendClick() {
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            CommonUtils.showToast(this, R.string.conversation_empty);
            return;
        }
        inputView.setText("");
        CommonUtils.hideKeyboard(this, inputView);
        sendQuestion(text, false);
    }

    /**
     * Adds the question as the user's row and sends it; the row's number goes along as the
     * request's tag, so the answer finds its row. Without network the row shows failed at once.
     */
    public void sendQuestion(String question, boolean fromLink) {
        LogUtil.log(TAG, "send " + question + " fromLink=" + fromLink);
        int position = adapter.addAnswerItem("0", question, false, 0, 0);
        if (position == 0) {
            return;
        }
        if (isNetworkUnavailable()) {
            adapter.setItemState(position, 2);
            showNetErrorToast();
        } else {
            requestAction.sendFeedbackQuestion(this, SEND_KEY, question, String.valueOf(position));
        }
        mHandler.sendEmptyMessage(0);
    }

    void refreshMessageList() {
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void logFlag(String url, boolean isCache, Object tag) {
        super.logFlag(url, isCache, tag);
        if (ApiUrls.CONTENT_URL.equals(url)) {
            adapter.setItemState(toInt(tag), 1);
            JSONObject answer = dataBean.getJSONObject(SEND_KEY);
            if (answer != null) {
                addAnswer(answer);
            }
            mHandler.sendEmptyMessage(0);
        } else if (ApiUrls.SOLVE_URL.equals(url)) {
            hideLoadingProgress();
            JSONObject result = dataBean.getJSONObject(SOLVE_KEY);
            adapter.setSolveStatus(toInt(tag), result == null ? 1 : result.optInt("solve", 1));
        }
    }

    /** The service's answer: its text with links, or the phone row (style 1) with yes/no. */
    private void addAnswer(JSONObject answer) {
        String id = answer.optString("id", "0");
        int style = answer.optInt("style");
        JSONArray links = answer.optJSONArray("link");
        if (links != null && links.length() > 0) {
            adapter.addLinkItem(id, answer.optString("content"), links.toString(), style, answer.optInt("solve"));
        } else {
            adapter.addPlainItem(answer.optString("content"), id, style, answer.optInt("solve"));
        }
    }

    @Override
    public void logEvent(String url, String code, String message, Object tag) {
        super.logEvent(url, code, message, tag);
        if (ApiUrls.CONTENT_URL.equals(url)) {
            adapter.setItemState(toInt(tag), 2);
            mHandler.sendEmptyMessage(0);
        } else if (ApiUrls.SOLVE_URL.equals(url)) {
            hideLoadingProgress();
            // The answer may be rated again.
            adapter.feedbackSubmitted = false;
            showNetErrorToast();
        }
    }

    private static int toInt(Object tag) {
        try {
            return Integer.parseInt(String.valueOf(tag));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
