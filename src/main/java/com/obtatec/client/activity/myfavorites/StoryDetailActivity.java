package com.obtatec.client.activity.myfavorites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.story.CommentDialog;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.model.TaskKeys;

import org.json.JSONObject;

/**
 * One story as a web page with its action bar: comment (with the count), favourite, praise and
 * share. Favourite and praise taps are sent once the user stops toggling; the comment count and
 * favourite state go back to the list that opened the story (request 1001).
 */
public class StoryDetailActivity extends BaseFragmentActivity {
    private static final String TAG = "Story_DetailActivity";
    static final String FAVORITE_KEY = "story_favorite";
    static final String COMMENT_KEY = "story_comment";
    /** Taps within this time end in one request. */
    static final long SEND_DELAY_MS = 600;
    private static final long TIP_SHOW_MS = 1500;

    String url;
    int storyId;
    int favId;
    int position;
    int commentCount;
    boolean isFavorite;
    boolean sentFavoriteState;
    boolean isFavoriteSending;
    private boolean sendingFavoriteState;
    boolean praiseState;
    boolean sentPraiseState;
    boolean isPraiseSending;
    private boolean sendingPraiseState;
    /** Unsent comment text, handed to the next comment dialog. */
    String dialogContent = "";
    private String shareInfo;

    WebView webView;
    ProgressBar progressBar;
    View tipView;
    private TextView tipText;
    private TextView commentCountView;
    private TextView favoriteView;
    private TextView praiseView;
    CommentDialog commentDialog;
    final Handler mHandler = new Handler();
    private final FavoriteTask favoriteTask = new FavoriteTask(this);
    private final PraiseTask praiseTask = new PraiseTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_detail_activity);
        readIntent(getIntent());
        initViews();
        webView.loadUrl(url);
    }

    private void readIntent(Intent intent) {
        url = intent.getStringExtra("url");
        storyId = intent.getIntExtra("id", 0);
        isFavorite = intent.getBooleanExtra("is_favorite", false);
        sentFavoriteState = isFavorite;
        favId = intent.getIntExtra("fav_id", 0);
        position = intent.getIntExtra("position", -1);
        shareInfo = intent.getStringExtra(TaskKeys.SHARE_INFO);
        try {
            commentCount = Integer.parseInt(intent.getStringExtra("comment_count"));
        } catch (Exception e) {
            commentCount = 0;
        }
    }

    private void initViews() {
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.story_detail_title);
        webView = (WebView) findViewById(R.id.story_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new StoryWebChromeClient(this));
        progressBar = (ProgressBar) findViewById(R.id.story_progress);
        tipView = findViewById(R.id.story_tip);
        tipText = (TextView) findViewById(R.id.story_tip_text);
        tipView.setOnClickListener(new LogClickListener(this));
        commentCountView = (TextView) findViewById(R.id.story_comment_count);
        favoriteView = (TextView) findViewById(R.id.story_favorite);
        praiseView = (TextView) findViewById(R.id.story_praise);
        findViewById(R.id.story_comment).setOnClickListener(this);
        findViewById(R.id.story_share).setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        refreshBar();
    }

    private void refreshBar() {
        commentCountView.setText(String.valueOf(commentCount));
        favoriteView.setText(isFavorite ? R.string.story_favorited : R.string.story_favorite);
        praiseView.setText(praiseState ? R.string.story_praised : R.string.story_praise);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.story_favorite:
                isFavorite = !isFavorite;
                refreshBar();
                showTip(isFavorite ? R.string.story_favorite_added : R.string.story_favorite_removed);
                mHandler.removeCallbacks(favoriteTask);
                mHandler.postDelayed(favoriteTask, SEND_DELAY_MS);
                StatService.onEvent(this, "story_favorite", isFavorite ? "add" : "remove");
                break;
            case R.id.story_praise:
                praiseState = !praiseState;
                refreshBar();
                mHandler.removeCallbacks(praiseTask);
                mHandler.postDelayed(praiseTask, SEND_DELAY_MS);
                break;
            case R.id.story_comment:
                showCommentDialog();
                break;
            case R.id.story_share:
                showShareDialog(v, this);
                break;
            case R.id.share_frends:
            case R.id.share_frends_circle:
                shareToWeixin(v.getId() == R.id.share_frends_circle, getShareTitle(), shareInfo, "", url);
                closeShareDialog();
                break;
            case R.id.share_sina:
                shareToPlatform(2, getShareTitle(), shareInfo, "", url);
                closeShareDialog();
                break;
            case R.id.share_qq:
                shareToPlatform(3, getShareTitle(), shareInfo, "", url);
                closeShareDialog();
                break;
            case R.id.share_copy_link:
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("url", url));
                showTip(R.string.cut_link_copied);
                closeShareDialog();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private String getShareTitle() {
        String title = webView.getTitle();
        return TextUtils.isEmpty(title) ? getString(R.string.story_detail_title) : title;
    }

    private void showCommentDialog() {
        commentDialog = new CommentDialog(this, CommentDialog.TYPE_STORY_COMMENT, dialogContent);
        commentDialog.setTargetId(String.valueOf(storyId));
        commentDialog.setOnDismissListener(new ResetOnDismissListener(this));
        commentDialog.show();
    }

    final void showTip(int resId) {
        tipText.setText(resId);
        tipView.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(hideTipRunnable);
        mHandler.postDelayed(hideTipRunnable, TIP_SHOW_MS);
    }

    private final Runnable hideTipRunnable = new HideViewRunnable(this);

    /** Adds the story to the favourites, or removes it by its favourite id. */
    final void sendFavorite() {
        isFavoriteSending = true;
        sendingFavoriteState = isFavorite;
        new RequestAction().submitStoryFavorite(this, FAVORITE_KEY,
                sendingFavoriteState ? "" : String.valueOf(favId), String.valueOf(storyId));
    }

    final void sendPraise() {
        isPraiseSending = true;
        sendingPraiseState = praiseState;
        new RequestAction().submitPraise(this, sendingPraiseState ? "1" : "0",
                String.valueOf(storyId), "", "");
    }

    final void onPageLoaded() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void logFlag(String action, boolean fromCache, Object tag) {
        super.logFlag(action, fromCache, tag);
        if (ApiUrls.STORY_FAVORITE_URL.equals(action)) {
            isFavoriteSending = false;
            sentFavoriteState = sendingFavoriteState;
            JSONObject data = dataBean.getJSONObject(FAVORITE_KEY);
            if (data != null && data.optInt("fav_id") != 0) {
                favId = data.optInt("fav_id");
            }
            // taps made while the request was out are sent now
            mHandler.post(favoriteTask);
        } else if (ApiUrls.PRAISE_URL.equals(action)) {
            isPraiseSending = false;
            sentPraiseState = sendingPraiseState;
            mHandler.post(praiseTask);
        } else if (ApiUrls.COMMENT_URL.equals(action)) {
            commentCount++;
            dialogContent = "";
            refreshBar();
            showTip(R.string.story_comment_sent);
        }
    }

    @Override
    public void logEvent(String action, String code, String message, Object tag) {
        super.logEvent(action, code, message, tag);
        if (ApiUrls.STORY_FAVORITE_URL.equals(action)) {
            // the screen goes back to the state the server has
            isFavoriteSending = false;
            isFavorite = sentFavoriteState;
            refreshBar();
            showNetErrorToast();
        } else if (ApiUrls.PRAISE_URL.equals(action)) {
            isPraiseSending = false;
            praiseState = sentPraiseState;
            refreshBar();
        } else if (ApiUrls.COMMENT_URL.equals(action)) {
            showNetErrorToast();
        }
    }

    /** The count and favourite state go back to the list that opened this story. */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("comments_count", String.valueOf(commentCount));
        data.putExtra("position", position);
        data.putExtra("isFavorite", sentFavoriteState);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // changes still waiting for the send delay are sent now
        if (!isFavoriteSending && isFavorite != sentFavoriteState) {
            sendFavorite();
        }
        if (!isPraiseSending && praiseState != sentPraiseState) {
            sendPraise();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        webView.destroy();
        super.onDestroy();
    }
}
