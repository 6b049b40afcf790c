package com.obtatec.client.activity.question;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.imageScan.ImageScanAndSelectActivity;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.preferences.FirstEntryStore;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.photopicker.intent.PhotoPickerIntent;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks a question: a title of at most 50 characters (an empty one is refused), an optional
 * description (AddDescriptionActivity), up to five tags and one photo, picked with the image
 * scan screens and cropped in ClipPhotoActivity. Leaving with a typed title offers to keep it as
 * a draft, which the next visit shows again. Started by SearchQuestion with the searched text
 * as "intent_flag".
 */
public class AskQuestionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "AskQuestionActivity";
    private static final int MAX_TITLE_LENGTH = 50;
    private static final int MAX_TAGS = 5;
    static final int REQUEST_DESCRIPTION = 1;
    static final int REQUEST_PICK_PHOTO = 2;
    static final int REQUEST_CLIP_PHOTO = 3;
    private static final String DRAFT_TITLE = "ask_question_draft_title";
    private static final String DRAFT_CONTENT = "ask_question_draft_content";
    private static final String KEY = "ask_question_info";

    EditText questionEdit;
    EditText inputView;
    TextView limitView;
    LinearLayout tagContainer;
    Map<String, View> tagMap = new LinkedHashMap<String, View>();
    View addTagButton;
    boolean isSubmitting;
    private EditText tagEdit;
    private TextView descriptionView;
    private ImageView photoView;
    private String description = "";
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        setTitleBarVisible(true);
        GNTitleBar titleBar = getTitleBar();
        titleBar.setTitle(R.string.ask_question_title);
        titleBar.setRightButtonTextRes(R.string.ask_question_submit);
        titleBar.setRightButtonVisible(true);
        titleBar.setTitleBarClickListener(new AskQuestionSubmitListener(this));
        AskQuestionTitleClickListener listener = new AskQuestionTitleClickListener(this, titleBar);
        titleBar.getBackButton().setOnClickListener(listener);
        titleBar.getRightButton().setOnClickListener(listener);
    }

    private void initViews() {
        questionEdit = (EditText) findViewById(R.id.ask_question_edit);
        inputView = questionEdit;
        limitView = (TextView) findViewById(R.id.ask_question_limit);
        tagContainer = (LinearLayout) findViewById(R.id.ask_tag_container);
        tagEdit = (EditText) findViewById(R.id.ask_tag_edit);
        addTagButton = findViewById(R.id.ask_add_tag);
        descriptionView = (TextView) findViewById(R.id.ask_description);
        photoView = (ImageView) findViewById(R.id.ask_photo);
        questionEdit.addTextChangedListener(new QuestionLengthWatcher(this));
        questionEdit.setOnFocusChangeListener(new QuestionFocusListener(this));
        addTagButton.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        photoView.setOnClickListener(this);

        String text = getIntent().getStringExtra("intent_flag");
        if (TextUtils.isEmpty(text)) {
            // No searched text: the saved draft, if any, comes back.
            text = FirstEntryStore.getString(DRAFT_TITLE, "");
            setDescription(FirstEntryStore.getString(DRAFT_CONTENT, ""));
        }
        questionEdit.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_add_tag:
                addTag(tagEdit.getText().toString().trim());
                break;
            case R.id.ask_description:
                Intent intent = new Intent(this, AddDescriptionActivity.class);
                intent.putExtra("content", description);
                startActivityForResult(intent, REQUEST_DESCRIPTION);
                CommonUtils.afterStartActivity(this);
                break;
            case R.id.ask_photo:
                PhotoPickerIntent pick = new PhotoPickerIntent(this);
                pick.setMaxSelectCount(1);
                startActivityForResult(pick, REQUEST_PICK_PHOTO);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /** Adds a tag row with a remove icon; empty, repeated or a sixth tag are not added. */
    boolean addTag(String tag) {
        if (TextUtils.isEmpty(tag) || tagMap.containsKey(tag) || tagContainer.getChildCount() >= MAX_TAGS) {
            return false;
        }
        View tagView = LayoutInflater.from(this).inflate(R.layout.ask_question_tag_item, tagContainer, false);
        ((TextView) tagView.findViewById(R.id.ask_tag_text)).setText(tag);
        ImageView removeView = (ImageView) tagView.findViewById(R.id.ask_tag_remove);
        removeView.setTag(new ViewStringPair(tagView, tag));
        removeView.setOnClickListener(new TagRemoveListener(this, removeView));
        tagContainer.addView(tagView);
        tagMap.put(tag, tagView);
        tagEdit.setText("");
        if (tagContainer.getChildCount() >= MAX_TAGS) {
            addTagButton.setVisibility(View.GONE);
        }
        return true;
    }

    private void setDescription(String text) {
        description = text == null ? "" : text;
        descriptionView.setText(TextUtils.isEmpty(description) ? getString(R.string.ask_question_description_hint) : description);
    }

    /** Sends the question; an empty or too long title is refused with a toast. */
    void submitQuestion() {
        String title = questionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            CommonUtils.showToast(this, R.string.ask_question_empty);
            return;
        }
        if (title.length() > MAX_TITLE_LENGTH) {
            CommonUtils.showToast(this, R.string.txt_question_limit);
            return;
        }
        if (isNetworkUnavailable()) {
            showNetErrorToast();
            return;
        }
        isSubmitting = true;
        showLoadingProgress();
        List<String> images = new ArrayList<String>();
        if (photoPath != null) {
            images.add(photoPath);
        }
        UserInfoManager user = UserInfoManager.getInstance();
        new RequestAction().postNickname(this, KEY, user.getNickname(this), user.getAvatarUrl(this), title,
                description, images, null, this);
        MyBean tags = BeanFactory.createBasicBean();
        tags.put("title", title);
        tags.put("tags", TextUtils.join(",", tagMap.keySet()));
        new RequestAction().requestWithBean(this, KEY, false, tags);
        StatService.onEvent(this, "question_submit", "question_submit");
    }

    /** Keeps the title and description as the draft the next visit shows. */
    public void saveQuestion() {
        FirstEntryStore.putString(DRAFT_TITLE, questionEdit.getText().toString());
        FirstEntryStore.putString(DRAFT_CONTENT, description);
    }

    @Override
    public void logFlag(String url, boolean isCache, Object result) {
        super.logFlag(url, isCache, result);
        if (ApiUrls.POST_CONTENT_URL.equals(url)) {
            isSubmitting = false;
            hideLoadingProgress();
            FirstEntryStore.putString(DRAFT_TITLE, "");
            FirstEntryStore.putString(DRAFT_CONTENT, "");
            CommonUtils.showToast(this, R.string.ask_question_success);
            setResult(RESULT_OK);
            CommonUtils.finishActivity(this);
        }
    }

    @Override
    public void logEvent(String url, String code, String message, Object result) {
        super.logEvent(url, code, message, result);
        if (ApiUrls.POST_CONTENT_URL.equals(url)) {
            isSubmitting = false;
            hideLoadingProgress();
            CommonUtils.showToast(this, TextUtils.isEmpty(message) ? getString(R.string.ask_question_fail) : message);
        }
    }

    @Override
    public void onBackPressed() {
        if (questionEdit.getText().toString().trim().length() > 0) {
            DialogFactory.buildUnsaveQuestionDialog(this).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DESCRIPTION:
                if (resultCode == RESULT_OK && data != null) {
                    setDescription(data.getStringExtra("content"));
                }
                break;
            case REQUEST_PICK_PHOTO:
                // The select screen leaves its choice in its page bean, whatever result comes back.
                MyBean bean = ConfigLoader.getBean(ImageScanAndSelectActivity.class.getName());
                Object list = bean.get("select_image_list");
                bean.clear();
                if (list instanceof List && !((List<?>) list).isEmpty()) {
                    Intent clip = new Intent(this, ClipPhotoActivity.class);
                    clip.putExtra("intent_flag", String.valueOf(((List<?>) list).get(0)));
                    startActivityForResult(clip, REQUEST_CLIP_PHOTO);
                }
                break;
            case REQUEST_CLIP_PHOTO:
                if (resultCode == 2007) {
                    File file = ClipPhotoActivity.getClipFile(this);
                    photoPath = file.getAbsolutePath();
                    photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
                    MediaScannerConnection.scanFile(this, new String[] { photoPath }, null, new MediaScanListener(this));
                }
                break;
            default:
                break;
        }
    }
}
