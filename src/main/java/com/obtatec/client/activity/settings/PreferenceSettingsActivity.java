/*
 * Lets the user pick a sex and an age group from bottom dialogs, shows the pick in two text views,
 * stores it as an int code in FirstEntryStore and posts it to the server. onCreate fills the texts
 * and the 0/1 check flags from the stored codes; opening a dialog builds it, routes its item
 * clicks back to this activity's onClick and paints its icons from those flags. A pick goes
 * through selectSex or selectAge to update flags and codes, and is then saved, both dialogs are
 * dismissed and submitSettings posts the request. A quick rightward swipe closes the screen.
 */
package com.obtatec.client.activity.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.account.BottomDialog;
import com.obtatec.client.business.preferences.FirstEntryStore;
import com.obtatec.client.business.statistics.crypto.Md5Helper;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.ActionNames;

import java.util.HashMap;

/**
 * 设置-偏好设置界面
 */
public class PreferenceSettingsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private float downX;
    private long downTime;
    private BottomDialog ageDialog;
    private BottomDialog sexDialog;
    private TextView sexDetail;
    private TextView ageDetail;
    /**
     * Sex code as stored: 1 man, 2 woman, 0 while nothing has been chosen.
     */
    private int sexChoice;// 性别选择
    /**
     * Age code as stored: 1 other, 2 seven_zero, 3 eight_zero, 4 nine_zero, 5 double_zero, 0 while
     * unset.
     */
    private int ageChoice;// 年龄选择
    private ImageView manIcon;
    private ImageView womanIcon;
    private ImageView doubleZeroIcon;
    private ImageView nineZeroIcon;
    private ImageView eightZeroIcon;
    private ImageView sevenZeroIcon;
    private ImageView otherAgeIcon;
    /**
     * Check flags hold 0 or 1 and are used directly as drawable levels; they outlive the dialogs,
     * so a dialog opened again shows the last pick.
     */
    private int manChecked = 0;
    private int womanChecked = 0;
    private int doubleZeroChecked = 0;
    private int nineZeroChecked = 0;
    private int eightZeroChecked = 0;
    private int sevenZeroChecked = 0;
    private int otherAgeChecked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_setting_activity);
        initViews();
        // initViews must come first, because both loaders write into the text views it finds.
        initSettings();
    }

    private void initViews() {
        sexDetail = (TextView) findViewById(R.id.sex_detail);
        ageDetail = (TextView) findViewById(R.id.age_detail);
    }

    /**
     * 初始化设置
     */
    private void initSettings() {
        loadSexSetting();
        loadAgeSetting();
    }

    /**
     * 性别设置
     */
    private void loadSexSetting() {
        // A stored 0 or any unknown code leaves the text as the layout set it and both sex flags
        // at 0.
        int sexSetting = FirstEntryStore.getInt("sex_choose_key", 0);
        switch (sexSetting) {
            case 1:
                sexChoice = 1;
                manChecked = 1;
                sexDetail.setText(R.string.man);
                break;
            case 2:
                sexChoice = 2;
                sexDetail.setText(R.string.woman);
                womanChecked = 1;
                break;
            default:
                break;
        }
    }

    /**
     * 年龄设置
     */
    private void loadAgeSetting() {
        // Codes map as described for ageChoice; e.g. a stored 3 sets eightZeroChecked and shows
        // the eight_zero label.
        int ageSetting = FirstEntryStore.getInt("age_choose_key", 0);
        switch (ageSetting) {
            case 1:
                otherAgeChecked = 1;
                ageChoice = 1;
                ageDetail.setText(R.string.other_item);
                break;
            case 2:
                sevenZeroChecked = 1;
                ageChoice = 2;
                ageDetail.setText(R.string.seven_zero_item);
                break;
            case 3:
                eightZeroChecked = 1;
                ageChoice = 3;
                ageDetail.setText(R.string.eight_zero_item);
                break;
            case 4:
                nineZeroChecked = 1;
                ageChoice = 4;
                ageDetail.setText(R.string.nine_zero_item);
                break;
            case 5:
                doubleZeroChecked = 1;
                ageChoice = 5;
                ageDetail.setText(R.string.double_zero_item);
                break;
            default:
                break;
        }
    }

    /**
     * 重置选择
     */
    private void resetChecks(int resetType) {
        // Type 1 clears the sex flags and type 2 the age flags; the choice codes are left for the
        // caller to overwrite, and any other type does nothing.
        switch (resetType) {
            case 1:// 性别
                manChecked = 0;
                womanChecked = 0;
                break;
            case 2:// 年龄
                otherAgeChecked = 0;
                doubleZeroChecked = 0;
                nineZeroChecked = 0;
                eightZeroChecked = 0;
                sevenZeroChecked = 0;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        String sexChoose = "";
        String ageChoose = "";
        // The base activity handles the click first.
        super.onClick(view);
        // Only item taps inside a dialog fill sexChoose or ageChoose with a label; the two menu
        // rows just open dialogs and leave both empty, so nothing is saved for them.
        switch (view.getId()) {
            case R.id.double_zero_tv:// 00后
                ageChoose = getString(R.string.double_zero_item);// 00后
                selectAge(view.getId());
                // 统计
                StatisticsHelper.onBaiduEvent(PreferenceSettingsActivity.this, "preference_setting", "age_00");
                break;
            case R.id.nine_zero_tv:// 90后
                ageChoose = getString(R.string.nine_zero_item);
                selectAge(view.getId());
                // 统计
                StatisticsHelper.onBaiduEvent(PreferenceSettingsActivity.this, "preference_setting", "age_90");
                break;
            case R.id.eight_zero_tv:// 80后
                ageChoose = getString(R.string.eight_zero_item);
                selectAge(view.getId());
                // 统计
                StatisticsHelper.onBaiduEvent(PreferenceSettingsActivity.this, "preference_setting", "age_80");
                break;
            case R.id.seven_zero_tv:// 70后
                ageChoose = getString(R.string.seven_zero_item);
                selectAge(view.getId());
                // 统计
                StatisticsHelper.onBaiduEvent(PreferenceSettingsActivity.this, "preference_setting", "age_70");
                break;
            case R.id.other_age_tv:// 其他
                ageChoose = getString(R.string.other_item);
                selectAge(view.getId());
                // 统计
                StatisticsHelper.onBaiduEvent(PreferenceSettingsActivity.this, "preference_setting", "age_other");
                break;
            // 性别
            case R.id.menu_sex_select:// 性别
                showSexDialog();
                // 统计
                StatisticsHelper.onBaiduEvent(PreferenceSettingsActivity.this, "preference_setting", "");
                break;
            // 年龄
            case R.id.menu_age_select:// 年龄
                showAgeDialog();
                // 统计
                StatisticsHelper.onBaiduEvent(PreferenceSettingsActivity.this, "preference_setting", "age");
                break;
            case R.id.man_item_tv:
                sexChoose = getString(R.string.man);
                selectSex(view.getId());
                // 统计
                StatisticsHelper.onBaiduEvent(this, "preference_setting", "");
                break;
            case R.id.woman_item_tv:
                sexChoose = getString(R.string.woman);
                selectSex(view.getId());
                // 统计
                StatisticsHelper.onBaiduEvent(this, "preference_setting", "woman");
                break;
            default:
                break;
        }

        // Order matters here: selectSex has already set sexChoice before it is stored, and
        // dismissDialogs runs after it because selectSex does nothing once sexDialog is null.
        if (!TextUtils.isEmpty(sexChoose)) {
            sexDetail.setText(sexChoose);
            FirstEntryStore.putInt("sex_choose_key", sexChoice);
            dismissDialogs();
            // 提交设置数据给服务器
            submitSettings();
        }

        if (!TextUtils.isEmpty(ageChoose)) {
            ageDetail.setText(ageChoose);
            FirstEntryStore.putInt("age_choose_key", ageChoice);
            dismissDialogs();
            // 提交设置数据给服务器
            submitSettings();
        }
    }

    /**
     * 销毁dialog
     */
    private void dismissDialogs() {
        // Both dialogs are dismissed and dropped, so the next menu tap builds a fresh one.
        if (sexDialog != null) {
            sexDialog.dismiss();
            sexDialog = null;
        }
        if (ageDialog != null) {
            ageDialog.dismiss();
            ageDialog = null;
        }
    }

    /**
     * 性别多选操作
     * 
     * @param checkId
     */
    private void selectSex(int checkId) {
        // Acts only while the sex dialog exists; e.g. tapping woman clears both flags, sets
        // womanChecked to 1 and sexChoice to 2, then repaints the man and woman icons at levels 0
        // and 1.
        if (sexDialog != null) {
            resetChecks(1);// 性别
            if (checkId == R.id.man_item_tv && manIcon != null) {
                manChecked = 1;
                sexChoice = 1;
            } else if (checkId == R.id.woman_item_tv && womanIcon != null) {
                womanChecked = 1;
                sexChoice = 2;
            }
            setIconLevel(manIcon, manChecked);
            setIconLevel(womanIcon, womanChecked);
        }
    }

    /**
     * 年龄多选操作
     * 
     * @param checkId
     */
    private void selectAge(int checkId) {
        // Clears all five age flags, then sets the tapped one; e.g. nine_zero_tv gives ageChoice 4
        // and leaves only nineZeroIcon at level 1.
        if (ageDialog != null) {
            resetChecks(2);// 年龄
            switch (checkId) {
                case R.id.double_zero_tv:// 00后被选中了
                    doubleZeroChecked = 1;
                    ageChoice = 5;
                    break;
                case R.id.nine_zero_tv:// 90后被选中了
                    nineZeroChecked = 1;
                    ageChoice = 4;
                    break;
                case R.id.eight_zero_tv:// 80后被选中了
                    eightZeroChecked = 1;
                    ageChoice = 3;
                    break;
                case R.id.seven_zero_tv:// 70后被选中了
                    sevenZeroChecked = 1;
                    ageChoice = 2;
                    break;
                case R.id.other_age_tv:// 其他
                    otherAgeChecked = 1;
                    ageChoice = 1;
                    break;
                default:
                    break;
            }
            setIconLevel(doubleZeroIcon, doubleZeroChecked);
            setIconLevel(nineZeroIcon, nineZeroChecked);
            setIconLevel(eightZeroIcon, eightZeroChecked);
            setIconLevel(sevenZeroIcon, sevenZeroChecked);
            setIconLevel(otherAgeIcon, otherAgeChecked);
        }
    }

    private void setIconLevel(ImageView icon, int isSelected) {
        // The icon must be non-null and have a drawable; level 1 marks the selected item and 0 the
        // others.
        icon.getDrawable().setLevel(isSelected);
    }

    /**
     * 显示性别选择dialog
     */
    private void showSexDialog() {
        // The listener given to the factory does nothing; the item clicks are wired to this
        // activity below.
        sexDialog = (BottomDialog) DialogFactory.createSexDialog(this,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 什么不做
                    }
                });
        // Icons are looked up again on every showing and painted from the flags, so a reopened
        // dialog reflects the stored pick.
        if (sexDialog != null) {
            sexDialog.show();
            View sexView = sexDialog.getContentView();
            sexView.findViewById(R.id.man_item_tv).setOnClickListener(this);
            sexView.findViewById(R.id.woman_item_tv).setOnClickListener(this);

            manIcon = (ImageView) sexView.findViewById(R.id.man_item_iv);
            womanIcon = (ImageView) sexView.findViewById(R.id.woman_item_iv);
            setIconLevel(manIcon, manChecked);
            setIconLevel(womanIcon, womanChecked);
        }
    }

    /**
     * 显示年龄选择dialog
     */
    private void showAgeDialog() {
        // Same pattern as the sex dialog, with five age items and their five icons.
        ageDialog = (BottomDialog) DialogFactory.createAgeDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 什么不做
            }
        });
        if (ageDialog != null) {
            ageDialog.show();
            View ageMenuView = ageDialog.getContentView();
            ageMenuView.findViewById(R.id.double_zero_tv).setOnClickListener(this);            // 00后
            ageMenuView.findViewById(R.id.nine_zero_tv).setOnClickListener(this);
            ageMenuView.findViewById(R.id.eight_zero_tv).setOnClickListener(this);
            ageMenuView.findViewById(R.id.seven_zero_tv).setOnClickListener(this);
            ageMenuView.findViewById(R.id.other_age_tv).setOnClickListener(this);

            doubleZeroIcon = (ImageView) ageMenuView.findViewById(R.id.double_zero_iv);
            nineZeroIcon = (ImageView) ageMenuView.findViewById(R.id.nine_zero_iv);
            eightZeroIcon = (ImageView) ageMenuView.findViewById(R.id.eight_zero_iv);
            sevenZeroIcon = (ImageView) ageMenuView.findViewById(R.id.seven_zero_iv);
            otherAgeIcon = (ImageView) ageMenuView.findViewById(R.id.other_age_iv);

            setIconLevel(doubleZeroIcon, doubleZeroChecked);
            setIconLevel(nineZeroIcon, nineZeroChecked);
            setIconLevel(eightZeroIcon, eightZeroChecked);
            setIconLevel(sevenZeroIcon, sevenZeroChecked);
            setIconLevel(otherAgeIcon, otherAgeChecked);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // A quick swipe to the right goes back
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis() - downTime;
                // Goes back only if the finger lifts within 200 ms and more than 100 px right of
                // touch-down; e.g. x=30 to x=145 in 120 ms goes back, a 300 ms drag does not.
                if(time < 200 && event.getX() - downX > 100) {
                    onBackPressed();
                    CommonUtils.playExitAnimation(this);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 提交偏好设置数据给服务器
     */
    private void submitSettings() {
        RequestAction request = new RequestAction();
        HashMap map = new HashMap();
        map.put("age", ageChoice);
        map.put("", sexChoice);
        // The sign is the MD5 of the sex code followed by the age code as text, e.g. sex 2 and age
        // 4 hash "24"; an unset code contributes "0".
        map.put("sign", Md5Helper.getMD5String(sexChoice + "" + ageChoice + ""));
        request.postRequest(this, null, map, ActionNames.PREFERENCE_SETTING_ACTION);
    }

    /**
     * 接口提交回调结果
     */
    @Override
    public void logFlag(String methodName, boolean isSucess, Object obj) {
        // Request results are passed straight to the base activity; nothing here reacts to success
        // or failure.
        super.logFlag(methodName, isSucess, obj);
    }

    @Override
    public void logEvent(String methodName, String errorCode, String errorMessage, Object obj) {
        super.logEvent(methodName, errorCode, errorMessage, obj);
    }
    
}
