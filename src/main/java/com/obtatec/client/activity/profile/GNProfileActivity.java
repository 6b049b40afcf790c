package com.obtatec.client.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

/**
 * The signed-in user's profile, opened from the Mine tab (request 1013): avatar, nickname and the
 * bound mobile number. Tapping the nickname opens GNEiteNickNameActivity; a changed nickname is
 * shown at once and reported back to the Mine tab as RESULT_OK.
 */
public class GNProfileActivity extends BaseFragmentActivity {
    static final int REQUEST_EDIT_NICKNAME = 1;

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView mobileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.profile_title);
        avatarView = (ImageView) findViewById(R.id.profile_avatar);
        nicknameView = (TextView) findViewById(R.id.profile_nickname);
        mobileView = (TextView) findViewById(R.id.profile_mobile);
        findViewById(R.id.profile_menu_nickname).setOnClickListener(this);
        refreshProfile();
    }

    void refreshProfile() {
        UserInfoManager info = UserInfoManager.getInstance();
        String avatar = info.getAvatarUrl(this);
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoaderManager.getInstance().display(avatar, avatarView);
        }
        String nickname = info.getNickname(this);
        nicknameView.setText(TextUtils.isEmpty(nickname) ? getString(R.string.profile_no_nickname) : nickname);
        String mobile = info.getMobile();
        mobileView.setText(TextUtils.isEmpty(mobile) ? getString(R.string.profile_no_mobile) : mobile);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_menu_nickname) {
            StatService.onEvent(this, "m_info_i", "nickname");
            startActivityForResult(new Intent(this, GNEiteNickNameActivity.class), REQUEST_EDIT_NICKNAME);
            CommonUtils.afterStartActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_NICKNAME && resultCode == RESULT_OK) {
            refreshProfile();
            setResult(RESULT_OK);
        }
    }
}
