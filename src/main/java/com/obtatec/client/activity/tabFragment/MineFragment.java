/*
 * Drives the account tab of the home screen. It inflates the header, sign-in icon, badge dots and
 * menu rows, and sends each header or menu tap through onMenuItemClick to login, sign-in, the
 * profile or other pages. It keeps the header in step with the login state held by LoginHelper and
 * AccountSession. Network replies come back through onSucceed and onErrorResult and are told apart
 * by tag: user info, account login and the service grid. Login runs in two steps: startLogin shows
 * one of two spinners and sets loginInProgress, then the login reply hides them and resumes any
 * sign-in that was waiting for it. Stored FirstEntryStore keys
 * ("account_upgrade_dialog_show_type", "check_date") decide which dialog, label and dot appear,
 * and onResume reads them again.
 */
package com.obtatec.client.activity.tabFragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GNSettingActivity;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.feedback.CommonQuestionActivity;
import com.obtatec.client.activity.feedback.GNConversationActivity;
import com.obtatec.client.activity.history.OrderActivity;
import com.obtatec.client.activity.logisticsQuery.LogisticsQueryActivity;
import com.obtatec.client.activity.myfavorites.MyFavoritesActivity;
import com.obtatec.client.activity.profile.GNProfileActivity;
import com.obtatec.client.activity.scoreZone.ScoreForceToUpgradeActivity;
import com.obtatec.client.activity.scoreZone.ScoreZoneActivity;
import com.obtatec.client.activity.shopcart.ShoppingCartActivity;
import com.obtatec.client.activity.sina.WeiboAuthActivity;
import com.obtatec.client.business.account.AccountDialogManager;
import com.obtatec.client.business.account.LoginHelper;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.gnaccount.AccountCallback;
import com.obtatec.client.business.gnaccount.AccountSession;
import com.obtatec.client.business.gnaccount.LoginRequestManager;
import com.obtatec.client.business.manager.RedTipsManager;
import com.obtatec.client.business.preferences.FirstEntryStore;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.util.ToastUtil;
import com.obtatec.client.business.urlMatcher.UrlMatcher;
import com.obtatec.client.model.ActionNames;
import com.obtatec.client.view.adapter.SpeedServiceAdapter;
import com.obtatec.client.view.widget.GNProgressBar;
import com.obtatec.client.view.widget.PullScrollView;
import com.obtatec.framework.operation.image.StringUtils;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.obtatec.framework.operation.transfer.RequestUtils;
import com.obtatec.upgrade.UpgradeController;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that is the callback for its own AccountDialogManager and, after a successful login,
 * for AccountSession. Menu handling casts the host context to GnHomeActivity, so the fragment must
 * be hosted there.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MineFragment extends BaseFragment implements AccountCallback {

    private boolean visibleFlag = true;
    /**
     * Set when a sign-in tap first needs a login. The login success branch in showTip clears it
     * and reopens sign-in. handleProfileClick clears it so that a login started from the header
     * does not go on into sign-in.
     */
    private boolean pendingSignIn = false;
    private AccountDialogManager mAccountUpgradeHelper;
    /**
     * Set through setIsAccountUpgrade. While it is true, a successful login shows no success
     * toast.
     */
    private boolean isAccountUpgrade = false;
    /**
     * title布局
     */
    private RelativeLayout scrollViewHead;
    private ImageView logoImg;
    private PullScrollView scrollView;

    private TextView nicknameText;
    private ImageView userHeadImg;
    private GNProgressBar loginLoading;
    /**
     * Picks the spinner that startLogin shows: true uses the one over the score area icon, false
     * the one in the header. hideScoreLoading resets it to false.
     */
    private boolean mScoreRedirect = false;
    private View userRegisterLogin;
    private ImageView scoreSignTv;// 签到图标布局
    private TextView upgradeAccountTv;
    /**
     * Red dots; updateFavorBadge and updateReplyBadge mirror RedTipsManager flags into them, and
     * the clear methods reset the flag and hide the dot together.
     */
    public TextView favorRedTip;
    public TextView newReplyNotify;
    private GNProgressBar scoreLoginLoading;
    private ImageView scoreZoneIconBg;
    public TextView scoreZoneRedTip;
    private boolean loginInProgress = false;
    // 加速服务
    private GridView speedServiceGrid;
    /**
     * The same adapter also receives the grid's item clicks, and handleSpeedService fills it from
     * the "ad" array of the reply.
     */
    private SpeedServiceAdapter speedServiceAdapter;
    /**
     * Holds the service grid; handleSpeedService hides it when the reply has no entries.
     */
    private LinearLayout convenienceLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated here by its resource id; getLayoutId returns 0 and plays no part
        // in building this view.
        View view = inflater.inflate(R.layout.mine_fragment_layout, null);

        nicknameText = (TextView) view.findViewById(R.id.user_nickname);
        userHeadImg = (ImageView) view.findViewById(R.id.user_head_img);
        loginLoading = (GNProgressBar) view.findViewById(R.id.login_loading);
        logoImg = (ImageView) view.findViewById(R.id.logo_img);
        scrollView = (PullScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setHeaderView(logoImg);
        favorRedTip = (TextView) view.findViewById(R.id.favor_red_tip);
        newReplyNotify = (TextView) view.findViewById(R.id.new_replay_notify);
        scoreSignTv = (ImageView) view.findViewById(R.id.score_sign_tv);
        userRegisterLogin = view.findViewById(R.id.user_register_login);
        scrollViewHead = (RelativeLayout) view.findViewById(R.id.scroll_view_head);
        upgradeAccountTv = (TextView) view.findViewById(R.id.upgrade_account_tv);
        scoreLoginLoading = (GNProgressBar) view.findViewById(R.id.score_login_loading);
        scoreZoneIconBg = (ImageView) view.findViewById(R.id.score_zone_icon_bg);

        // Created before the upgrade tip below can run, because showUpgradeTip skips the dialog
        // while this field is null.
        mAccountUpgradeHelper = new AccountDialogManager(getActivity());
        mAccountUpgradeHelper.setCallback(this);

        speedServiceGrid = (GridView) view.findViewById(R.id.speed_service_grid);
        convenienceLayout = (LinearLayout) view.findViewById(R.id.convenience_layout);
        speedServiceAdapter = new SpeedServiceAdapter(getActivity());
        speedServiceGrid.setAdapter(speedServiceAdapter);
        speedServiceGrid.setOnItemClickListener(speedServiceAdapter);

        scoreZoneRedTip = (TextView) view.findViewById(R.id.score_zone_red_tip);
        // Starts visible; onResume() calls refreshBadges(), which applies the real rule from
        // updateScoreBadge() (the "check_date" of the last visit is not today).
        scoreZoneRedTip.setVisibility(View.VISIBLE);
        updateSettingSign(view);

        // 适配沉浸式
        adjustTitleBarMargin(view);

        // Besides setting the header, this may start a user info request. That happens when nobody
        // is logged in, no request is already running and LoginHelper marks a login as pending.
        updateUserViews(nicknameText, userHeadImg);// 设置用户头像，昵称登陆状态

        loadHeadImage();
        refreshSignState();
        // 页面可见时展示升级登录提示框
        if (getUserVisibleHint()) {
            showUpgradeTip();
        }

        // 加速服务
        requestSpeedService();

        // Registers this fragment for every id in MENU_IDS. An id that is missing from the layout
        // makes findViewById return null, and the call throws here.
        for (int id : MENU_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /** The header and menu entries; a tap goes to onMenuItemClick with the entry's id. */
    private static final int[] MENU_IDS = {R.id.user_head_img, R.id.user_nickname, R.id.user_register_login,
            R.id.score_sign_tv, R.id.score_zone_layout, R.id.menu_favorite_layout, R.id.shopping_cart_layout,
            R.id.order_layout, R.id.menu_common_setting, R.id.menu_logistics_query, R.id.menu_common_question,
            R.id.menu_feedback, R.id.menu_service_phone, R.id.menu_check_version, R.id.menu_about_shoppingmall,
            R.id.menu_like, R.id.menu_weibo_auth};

    /**
     * Forwards the tapped view's id. onMenuItemClick is public, so other code can trigger the same
     * actions by id.
     */
    @Override
    public void onClick(View v) {
        onMenuItemClick(v.getId());
    }

    /**
     * Shows the configured header image in the logo view. An empty URL leaves the layout's own
     * image, and any exception is printed and ignored.
     */
    private void loadHeadImage() {
        try {
            String headImageUrl = ConfigManager.getInstance().getMineHeaderImage(getActivity());
            if (!StringUtils.isEmpty(headImageUrl)) {
                ImageLoaderManager.getInstance().display(headImageUrl, logoImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the "done" background only when the user is logged in and LoginHelper reports the
     * sign-in as made. Every other case gets the sign-in background.
     */
    public void refreshLoginState() {
        if (!LoginHelper.getInstance().isLogin()) {
            showSignInBg();
        } else {
            if (LoginHelper.getInstance().isSignedIn(getActivity())) {
                showSignDoneBg();
            } else {
                showSignInBg();
            }

        }
    }

    /**
     * 自定义标题栏适配
     */
    @Override
    protected void adjustTitleBarMargin(View v) {
        // Adds a 15 dp top margin to the header when the status bar is translucent. The cast
        // assumes the header sits in a LinearLayout; a failed cast is caught and printed.
        try {
            if (CommonUtils.isTranslucentStatus()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollViewHead.getLayoutParams();
                params.topMargin = CommonUtils.dip2px(getActivity(), 15.0f);
                scrollViewHead.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置帐号名称和帐号头像
     */
    public void updateUserViews(TextView nicknameText, ImageView userHeadImg) {
        // Picks one of three header states. If an upgrade dialog type is stored, an account exists
        // and it is not upgraded, it shows the nickname, the upgrade label and the head from
        // LoginHelper. If nobody is logged in, it shows the login entry and the default head.
        // Otherwise it shows the nickname and the avatar from AccountSession.
        String accountUpgradeDialogShowType = FirstEntryStore.getString("account_upgrade_dialog_show_type", "");
        nicknameText.setText(LoginHelper.getInstance().getNickname(getSelfContext()));
        if (!TextUtils.isEmpty(accountUpgradeDialogShowType) && LoginHelper.getInstance().hasAccount(getSelfContext())
                && !LoginHelper.getInstance().isUpgraded()) {
            userRegisterLogin.setVisibility(View.GONE);
            nicknameText.setVisibility(View.VISIBLE);

            upgradeAccountTv.setVisibility(View.VISIBLE);

            nicknameText.setText(LoginHelper.getInstance().getNickname(getActivity()));
            ImageLoaderManager.getInstance().display(LoginHelper.getInstance().getHeadUrl(getActivity()), userHeadImg);

        } else {
            // The label is hidden here only when no dialog type is stored. Both inner branches
            // below hide it in any case.
            if (TextUtils.isEmpty(accountUpgradeDialogShowType)) {
                upgradeAccountTv.setVisibility(View.GONE);
            }
            // 未登录
            if (!LoginHelper.getInstance().isLogin()) {
                // While the header spinner shows a running login, the login entry stays hidden so
                // the two never appear together.
                if (!isLoading()) {
                    userRegisterLogin.setVisibility(View.VISIBLE);
                } else {
                    userRegisterLogin.setVisibility(View.GONE);
                }
                nicknameText.setVisibility(View.GONE);
                upgradeAccountTv.setVisibility(View.GONE);

                userHeadImg.setImageResource(R.drawable.head_default_edit);
                // 当没登陆时，获取用户信息
                if (!LoginHelper.getInstance().isRequestingUserInfo()) {
                    if (LoginHelper.getInstance().isLoginPending()) {
                        requestUserInfo();
                    }
                }
            } else {
                // Logged in, so the header spinner and the login entry give way to the nickname.
                loginLoading.setVisibility(View.GONE);
                userRegisterLogin.setVisibility(View.GONE);
                nicknameText.setVisibility(View.VISIBLE);
                upgradeAccountTv.setVisibility(View.GONE);

                loadAvatar(userHeadImg);
            }
        }
    }

    /**
     * A null or empty avatar URL falls back to the default head. handleProfileClick and a failed
     * login set the URL to "", which sends the next call down this path.
     */
    private void loadAvatar(ImageView userHeadImg) {
        if (TextUtils.isEmpty(AccountSession.getAvatarUrl())) {
            userHeadImg.setImageResource(R.drawable.head_default_edit);
        } else {
            ImageLoaderManager.getInstance().display(AccountSession.getAvatarUrl(), userHeadImg);
        }

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

    }

    /**
     * With isFromLocal true, decodes "user_head_img.png" from the app's private files directory. A
     * missing file raises FileNotFoundException, an IOException, which is caught and leaves the
     * current image. Data that cannot be decoded gives a null bitmap, which clears the view. With
     * false, the image is loaded from the AccountSession URL, as handleUserInfo requests.
     */
    public void refreshUserHead(boolean isFromLocal) {
        LogUtil.log("MineFragment", LogUtil.getFunctionName() + LoginHelper.getInstance().getNickname(getActivity()));
        nicknameText.setText(LoginHelper.getInstance().getNickname(getSelfContext()));
        if (!LoginHelper.getInstance().isLogin()) {
            userHeadImg.setImageResource(R.drawable.head_default_edit);
        } else {
            if (!isFromLocal) {
                ImageLoaderManager.getInstance().display(AccountSession.getAvatarUrl(), userHeadImg);
            } else {// 如果需要从本地加载时
                Bitmap sexImage = null;
                String path = getActivity().getFilesDir().getAbsolutePath() + "/user_head_img.png";
                try {
                    FileInputStream f = getActivity().openFileInput("user_head_img.png");
                    sexImage = BitmapFactory.decodeStream(f);
                    f.close();
                    userHeadImg.setImageBitmap(sexImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Applies the header, sign icon and every badge again on each resume, so changes made in
        // pages opened from this tab show on return.
        LogUtil.log("MineFragment", LogUtil.getFunctionName());
        super.onResume();
        updateUserViews(nicknameText, userHeadImg);
        refreshSignState();
        refreshLoginState();
        refreshBadges();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Each helper checks the tag itself, so every reply is offered to all three in turn and only
     * the matching one acts.
     */
    @Override
    @SuppressLint("NewApi")
    public void onSucceed(String tag, boolean cache, Object bean) {
        super.onSucceed(tag, cache, bean);
        handleUserInfo(tag);
        showTip(tag);

        // 加速服务
        if (tag.equals(ActionNames.SPEED_SERVICE)) {
            handleSpeedService();
        }
    }

    /**
     * Handles a successful ACCOUNT_LOGIN reply; replies with other tags pass through untouched.
     */
    private void showTip(String tag) {
        if (tag.equals(ActionNames.ACCOUNT_LOGIN)) {
            loginInProgress = false;
            // Clearing the stored dialog type makes isShowUpgradeConfimDialog return false and
            // keeps updateUserViews out of its upgrade branch after this login.
            FirstEntryStore.putString("account_upgrade_dialog_show_type", "");

            // Login info is saved only when the reply carries "account_login_info". The rest of
            // the success handling runs either way.
            JSONObject data = bean.getJSONObject("account_login_info");
            if (data != null) {
                AccountSession.saveLoginInfo(data);
                AccountSession.setCallback(this);
            }
            // 登录前点了签到，登录成功后继续签到
            if (pendingSignIn) {
                // The flag is cleared before openSignIn because openSignIn sets it again if it
                // still has to start a login.
                pendingSignIn = false;
                openSignIn(true);
            }
            if (!isAccountUpgrade) {
                // isAdded guards getString, which throws when the fragment is detached. The toast
                // itself uses the application context.
                if (isAdded()) {
                    CommonUtils.showToast(GNApplication.getAppContext(), getString(R.string.login_success));
                }
            }
            hideLoginLoading();
            hideScoreLoading();
            updateUserViews(nicknameText, userHeadImg);
        }

    }

    /**
     * True only for a stored, non-blank type other than "1" while nobody is logged in. For
     * example, "2" gives true, while "1" and " 1 " give false because of trim().
     */
    private boolean isShowUpgradeConfimDialog() {
        String accountUpgradeDialogShowType = FirstEntryStore.getString("account_upgrade_dialog_show_type", "");
        return !TextUtils.isEmpty(accountUpgradeDialogShowType) &&
                !"1".equals(accountUpgradeDialogShowType.trim()) &&
                !LoginHelper.getInstance().isLogin();
    }

    /**
     * 展示升级登录提示框
     */
    private void showUpgradeTip() {
        // Opens the dialog with the stored type when a type exists, the account is not upgraded
        // and nobody is logged in; an empty type hides the upgrade label instead. Unlike
        // isShowUpgradeConfimDialog, it does not skip type "1". handleProfileClick, openScoreZone
        // and openSignIn test that method first; onCreateView does not.
        String accountUpgradeDialogShowType = FirstEntryStore.getString("account_upgrade_dialog_show_type", "");
        if (!TextUtils.isEmpty(accountUpgradeDialogShowType)) {
            if (!LoginHelper.getInstance().isUpgraded()) {
                if (!LoginHelper.getInstance().isLogin()) {
                    if (mAccountUpgradeHelper != null) {
                        mAccountUpgradeHelper.showUpgradeDialog(accountUpgradeDialogShowType);
                    }
                }
            }
        } else {
            upgradeAccountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the requesting flag before sending, so updateUserViews does not start a second request.
     * onErrorResult clears the flag when a USER_INFO request fails.
     */
    public void requestUserInfo() {

        RequestAction apiRequest = new RequestAction();
        LoginHelper.getInstance().setRequestingUserInfo(true);
        apiRequest.getUserInfo(this, "user_info");

    }

    /**
     * On a USER_INFO reply, saves the "user_info" object through LoginHelper and then redraws the
     * head, the sign icon and the header. Any exception while reading or saving is printed and
     * skips the redraw.
     */
    private void handleUserInfo(String tag) {
        if (tag.equals(ActionNames.USER_INFO)) {
            JSONObject data;
            try {
                data = bean.getJSONObject("user_info");
                LoginHelper.getInstance().saveUserInfo(getSelfContext(), data);

                refreshUserHead(false);
                refreshLoginState();
                updateUserViews(nicknameText, userHeadImg);
                refreshSignState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置应用设置的newsign标记显示状态
     */

    private void updateSettingSign(View v) {
        // The dot on the settings entry shows when an upgrade is ready or when the stored
        // "weibo_notice" value, null if unset, matches UrlMatcher. Exceptions are caught,
        // including the NullPointerException from a null view when refreshBadges runs before the
        // layout exists.
        try {
            ImageView settingSign = (ImageView) v.findViewById(R.id.common_setting_sign);
            // 满足任一条件则显示标记
            String noticeWeibo = FirstEntryStore.getString("weibo_notice", null);
            if (UpgradeController.upgradeReady || UrlMatcher.getInstance().isMatched(noticeWeibo)) {
                settingSign.setVisibility(View.VISIBLE);
            } else {
                settingSign.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader is set up in onCreate, which Android runs before onCreateView, where
        // images are first displayed.
        ImageLoaderManager.getInstance().init(getActivity());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Dispatches on the view id, and the three header ids share one path. Ids not listed do
     * nothing. Cases that call addFlowStatistics cast the context to GnHomeActivity and throw
     * ClassCastException under any other host.
     */
    public void onMenuItemClick(int id) {
        LogUtil.log("MineFragment", LogUtil.getFunctionName());
        switch (id) {
            case R.id.user_head_img:
            case R.id.user_nickname:
            case R.id.user_register_login:
                // A login started from the header must use the header spinner, so the score
                // redirect is cleared first.
                setScoreRedirect(false);
                handleProfileClick();
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "user");
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o2");
                break;
            case R.id.score_sign_tv:
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o12");
                openSignIn(true);
                StatisticsHelper.onBaiduEvent(getSelfContext(), "point_e", "sign_in");
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "sign_in");
                break;
            case R.id.score_zone_layout:

                openScoreZone();
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o13");
                StatisticsHelper.onBaiduEvent(getSelfContext(), "point_e", "point_area");
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "point_area");
                break;
            case R.id.menu_favorite_layout:
                // openFavorites copies the favorite tip into its intent extra, so it must run
                // before clearFavorBadge resets the tip.
                openFavorites();
                clearFavorBadge();
                StatisticsHelper.onBaiduEvent(getActivity(), "settings", "favorite");
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "favorite");
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o5");
                break;
            case R.id.shopping_cart_layout:
                StatisticsHelper.onBaiduEvent(getSelfContext(), "settings", "cart");
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "cart");
                openShoppingCart();
                break;
            case R.id.order_layout:
                StatisticsHelper.onBaiduEvent(getActivity(), "settings", "order");
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "order");
                openOrders();
                break;
            case R.id.menu_common_setting:
                StatisticsHelper.onBaiduEvent(getActivity(), "settings", "setting");
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "setting");
                startPage(GNSettingActivity.class);
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o1");
                break;
            case R.id.menu_logistics_query:
                openLogistics();
                StatisticsHelper.onBaiduEvent(getActivity(), "settings", "query");
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "query");
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o7");
                break;
            case R.id.menu_common_question:
                startPage(CommonQuestionActivity.class);
                StatisticsHelper.onBaiduEvent(getActivity(), "settings", "common_question");
                ZaltaViaAgent.onEvent(getActivity(), "common_question");
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o8");
                break;
            case R.id.menu_feedback:// 联系我们
                // The reply dot is cleared once the conversation page has been started, the same
                // order as for favorites.
                openConversation();
                clearReplyBadge();
                StatisticsHelper.onBaiduEvent(getActivity(), "settings", "feedback");
                StatisticsHelper.onEventWithLabel(getActivity(), "mine", "feedback");
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o9");
                break;
            case R.id.menu_service_phone:// 联系我们
                callServicePhone();
                ((GnHomeActivity) getSelfContext()).addFlowStatistics("o10");
                break;
            case R.id.menu_check_version:
                checkVersion();
                break;
            case R.id.menu_about_shoppingmall:
                gotoWebPage(ActionNames.ABOUT_URL, false);
                StatisticsHelper.onBaiduEvent(getActivity(), "settings", "About_GOU");
                break;
            case R.id.menu_like:
                rateApp();
                break;
            case R.id.menu_weibo_auth:
                followSinaWeibo();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before dialling the number in service_phone_num through a tel: URI.
     * Statistics are recorded only when an activity accepted the intent. With no dialer, the
     * ActivityNotFoundException becomes a toast.
     */
    private void callServicePhone() {
        Dialog dialog = DialogFactory.createConfirmDialog(getActivity(), new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("MineFragment", LogUtil.getFunctionName());
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                            + getString(R.string.service_phone_num)));
                    getActivity().startActivity(intent);
                    StatisticsHelper.onBaiduEvent(MineFragment.this.getActivity(), "settings", "CSH");
                    StatisticsHelper.onEventWithLabel(getActivity(), "mine", "CSH");
                } catch (ActivityNotFoundException anf) {
                    ToastUtil.showToast(R.string.no_tel);
                }
            }
        }, R.string.dial_to_service);
        dialog.show();
    }

    /**
     * Passes the current favorite tip as "has_low_price". The page is started from the host
     * activity, so result code 1000 reaches the activity's onActivityResult rather than this
     * fragment's.
     */
    private void openFavorites() {
        Intent intent = new Intent(getActivity(), MyFavoritesActivity.class);
        intent.putExtra("has_low_price", RedTipsManager.getInstance().hasFavoriteTip());
        getActivity().startActivityForResult(intent, 1000);
    }

    @Override
    public void startLogin() {
        // Without a network, it shows a toast and returns before any spinner or flag changes. The
        // callback hides both spinners whatever the result; the login reply in showTip or
        // onErrorResult hides them as well.
        if (!RequestUtils.isNetworkAvailable(getSelfContext())) {
            CommonUtils.showToast(getSelfContext(), getString(R.string.upgrade_no_net));
            return;
        }
        // Guards against a second login request while one is running. The flag is set by
        // showLoginLoading() and showScoreLoading() and cleared by both hide methods and by showTip().
        if (!loginInProgress) {
            // mScoreRedirect is true when openScoreZone triggered this login, so the spinner
            // appears over the score icon.
            if (mScoreRedirect) {
                showScoreLoading();
            } else {
                showLoginLoading();
            }
            LoginRequestManager.getInstance().login(this, new LoginRequestManager.LoginCallback() {
                @Override
                public void onResult(boolean code) {
                    hideLoginLoading();
                    hideScoreLoading();
                }
            });
        }
    }

    /**
     * A pending upgrade dialog comes first, then login for a logged-out user, and otherwise the
     * profile page.
     */
    private void handleProfileClick() {
        if (!LoginHelper.getInstance().isUpgraded() && isShowUpgradeConfimDialog()) {
            showUpgradeTip();
            StatisticsHelper.onBaiduEvent(getActivity(), "m_info", "upgrade");
        } else if (!LoginHelper.getInstance().isLogin()) {
            // With the avatar URL empty, loadAvatar shows the default head until a new URL is set.
            AccountSession.setAvatarUrl("");
            if (LoginHelper.getInstance().isLoginPending()) {
                LoginHelper.getInstance().setLoginPending(false);
            }
            // A login started from the header must not resume a sign-in left pending earlier.
            pendingSignIn = false;
            startLogin();
            StatisticsHelper.onBaiduEvent(getActivity(), "m_info", "log_in");
        } else {
            Intent intent = new Intent(getActivity(), GNProfileActivity.class);
            // Started from the host activity with request code 1013, so the result goes to the
            // activity.
            getActivity().startActivityForResult(intent, 1013);
            StatisticsHelper.onBaiduEvent(getActivity(), "m_info", "normal");
        }
    }

    /**
     * A USER_INFO failure clears the requesting flag so a later updateUserViews can retry. An
     * ACCOUNT_LOGIN failure resets both spinners, the pending-login flag and the avatar URL, then
     * shows a toast if the fragment is attached.
     */
    @Override
    public void onErrorResult(String tag, String errorNo, String message, Object bean) {
        super.onErrorResult(tag, errorNo, message, bean);
        if (tag.equals(ActionNames.USER_INFO)) {
            LoginHelper.getInstance().setRequestingUserInfo(false);
        }
        if (tag.equals(ActionNames.ACCOUNT_LOGIN)) {
            hideLoginLoading();
            hideScoreLoading();
            LoginHelper.getInstance().setLoginPending(false);
            AccountSession.setAvatarUrl("");
            if (isAdded()) {
                CommonUtils.showToast(GNApplication.getAppContext(), getString(R.string.login_failed));
            }
        }
    }

    /**
     * Swaps the login entry for the header spinner and marks a login as running; startLogin checks
     * that mark.
     */
    private void showLoginLoading() {
        loginLoading.setVisibility(View.VISIBLE);
        userRegisterLogin.setVisibility(View.GONE);
        loginInProgress = true;
    }

    /**
     * Also shows the login entry again; updateUserViews hides it once a user is logged in.
     */
    private void hideLoginLoading() {
        loginInProgress = false;
        loginLoading.setVisibility(View.GONE);
        userRegisterLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Reads only the header spinner; the score area spinner does not count as loading here.
     */
    private boolean isLoading() {
        return loginLoading.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts a page by class without a request code, then calls CommonUtils.afterStartActivity as
     * the other page openers here do.
     */
    private void startPage(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        startActivity(intent);
        CommonUtils.afterStartActivity(getActivity());
    }

    public void checkVersion() {

        // 升级
        new UpgradeController(getActivity(), false).resumeUpgradeDialog();
        StatisticsHelper.onBaiduEvent(getActivity(), "settings", "update");
    }

    /**
     * Tries the store page through a market: URI. If starting it throws, for example because no
     * app handles the URI, a web page opens instead. Statistics are recorded in both cases.
     */
    private void rateApp() {
        Intent it = new Intent();
        try {
            it.setAction(Intent.ACTION_VIEW);
            it.setData(Uri.parse("market://details?id=com.obtatec.client"));
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            gotoWebPage("http://www.anzhuoapk.com/apps-35-1/16526/", false);
        }
        StatisticsHelper.onBaiduEvent(getActivity(), "settings", "like_app");
    }

    /**
     * 关注新浪微博
     */
    private void followSinaWeibo() {
        Intent it = new Intent();
        it.setClass(getActivity(), WeiboAuthActivity.class);
        startActivity(it);
        CommonUtils.afterStartActivity(getActivity());
        StatisticsHelper.onBaiduEvent(getActivity(), "settings", "follow_app_sina");
    }

    private void openOrders() {
        // Marks the "guide_order" guide as done before opening. Orders, the shopping cart and
        // logistics all use request code 1002 on the host activity.
        ConfigManager.getInstance().markGuideDone("guide_order");
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderActivity.class);
        getActivity().startActivityForResult(intent, 1002);
        CommonUtils.afterStartActivity(getActivity());
        ((GnHomeActivity) getSelfContext()).addFlowStatistics("o15");
    }

    private void openShoppingCart() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShoppingCartActivity.class);
        getActivity().startActivityForResult(intent, 1002);
        CommonUtils.afterStartActivity(getActivity());
    }

    /**
     * Both branches that stop short of opening set mScoreRedirect, so the login spinner shows over
     * the score icon. Opening the page marks the zone visited, which hides the red dot and stores
     * today's date.
     */
    private void openScoreZone() {
        if (!LoginHelper.getInstance().isUpgraded() && isShowUpgradeConfimDialog()) {
            setScoreRedirect(true);
            showUpgradeTip();
        } else if (!LoginHelper.getInstance().isLogin()) {
            setScoreRedirect(true);
            startLogin();
        } else {
            Intent intent = new Intent(getActivity(), ScoreZoneActivity.class);
            markScoreZoneVisited();
            getActivity().startActivityForResult(intent, 1028);
            CommonUtils.afterStartActivity(getActivity());
        }
    }

    /**
     * @param isByClicked 是否是具有确定性的签到操作，如果是非确定性使用，是为了查看签到信息；
     */
    private void openSignIn(boolean isByClicked) {
        // Clears the score redirect so any login started here uses the header spinner. A pending
        // upgrade dialog takes priority over opening anything.
        setScoreRedirect(false);
        if (isShowUpgradeConfimDialog() && !LoginHelper.getInstance().isUpgraded()) {
            showUpgradeTip();
        } else {
            Intent intent = new Intent();
            // Takes characters 1 to 5 of the version name; a name such as "V3.2.1" gives "3.2.1".
            // The name needs at least six characters, or substring throws.
            String currentVersion = CommonUtils.getAppVersionName((Context) getActivity()).substring(1, 6);
            String noForceToVersion = FirstEntryStore.getString("version_name", "");
            // Compares strings character by character. "3.2.1" against a stored "3.1.9" is
            // positive and opens the score zone. An unset key gives "", which any non-empty
            // version exceeds. A smaller version opens ScoreForceToUpgradeActivity instead.
            if (currentVersion.compareTo(noForceToVersion) >= 0) {
                intent.setClass(getActivity(), ScoreZoneActivity.class);
                // With isByClicked false, the login check is skipped and no "sign_in_click" extra
                // is added.
                if (isByClicked) {
                    if (LoginHelper.getInstance().isLogin()) {
                        if (!LoginHelper.getInstance().isSignedIn(getActivity())) {
                            intent.putExtra("sign_in_click", true);
                        } else {
                            intent.putExtra("sign_in_click", false);
                        }
                    } else {
                        // Returns before markScoreZoneVisited, so the red dot stays until the page
                        // really opens after login.
                        startLogin();
                        pendingSignIn = true;
                        return;
                    }

                }
            } else {
                intent.setClass(getActivity(), ScoreForceToUpgradeActivity.class);
            }
            markScoreZoneVisited();
            getActivity().startActivityForResult(intent, 1028);
            CommonUtils.afterStartActivity(getActivity());
        }
    }

    /**
     * Public entry that always treats the call as a deliberate sign-in tap.
     */
    public void signIn() {
        openSignIn(true);
    }

    private void openLogistics() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LogisticsQueryActivity.class);
        getActivity().startActivityForResult(intent, 1002);
        CommonUtils.afterStartActivity(getActivity());
    }

    private void openConversation() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GNConversationActivity.class);
        startActivity(intent);
        CommonUtils.afterStartActivity(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View getTipAnchorView() {
        LogUtil.log("MineFragment", LogUtil.getFunctionName());
        return null;
    }

    @Override
    protected int getLayoutId() {
        LogUtil.log("MineFragment", LogUtil.getFunctionName());
        return 0;
    }

    /**
     * Uses the same rule as refreshLoginState. onCreateView, onResume and handleUserInfo call it.
     */
    public void refreshSignState() {
        if (!LoginHelper.getInstance().isLogin()) {
            showSignInBg();
        } else {
            if (LoginHelper.getInstance().isSignedIn(getActivity())) {
                showSignDoneBg();
            } else {
                showSignInBg();
            }
        }
    }

    /**
     * 显示签到
     */
    private void showSignInBg() {
        scoreSignTv.setBackgroundResource(R.drawable.score_sign_in_bg_src);
    }

    /**
     * 显示已签到
     */
    private void showSignDoneBg() {
        scoreSignTv.setBackgroundResource(R.drawable.score_task_finsh);
    }

    @Override
    public void setIsAccountUpgrade(boolean isUpgrade) {
        isAccountUpgrade = isUpgrade;
    }

    /**
     * 功能说明：更新"我的收藏"红点
     */
    private void updateFavorBadge() {
        if (RedTipsManager.getInstance().hasFavoriteTip()) {
            favorRedTip.setVisibility(View.VISIBLE);
        } else {
            favorRedTip.setVisibility(View.GONE);
        }
    }

    /**
     * 功能说明：清除"我的收藏"红点
     */
    public void clearFavorBadge() {
        RedTipsManager.getInstance().setFavoriteTip(false);
        favorRedTip.setVisibility(View.GONE);
    }

    /**
     * 功能说明：更新"联系我们"红点
     */
    private void updateReplyBadge() {
        if (RedTipsManager.getInstance().hasReplyTip()) {
            newReplyNotify.setVisibility(View.VISIBLE);
        } else {
            newReplyNotify.setVisibility(View.GONE);
        }
    }

    /**
     * 功能说明：清除"联系我们"红点
     */
    private void clearReplyBadge() {
        RedTipsManager.getInstance().setReplyTip(false);
        newReplyNotify.setVisibility(View.GONE);
    }

    /**
     * 功能说明：更新"签到"红点
     */
    private void updateScoreBadge() {
        // 用于判断是否能够显示红点
        if (!CommonUtils.isDateToday(FirstEntryStore.getString("check_date", ""))) {
            // A date stored today by markScoreZoneVisited hides the dot. After the day changes,
            // the next resume shows it again.
            scoreZoneRedTip.setVisibility(View.VISIBLE);
        } else {
            scoreZoneRedTip.setVisibility(View.GONE);
        }
    }

    /**
     * 功能说明：签到界面点击之后标记已签到点击状态
     */
    private void markScoreZoneVisited() {
        // Called just before the score zone opens, from openScoreZone and openSignIn.
        scoreZoneRedTip.setVisibility(View.GONE);
        // 将今天保存到时间片
        FirstEntryStore.putString("check_date", CommonUtils.getTodayDate());
    }

    /**
     * 功能说明：处理加速服务
     */
    private void handleSpeedService() {
        // An "ad" array with, for example, 4 entries shows the layout and refills the adapter. An
        // empty or missing array hides the layout. A missing "speed_service" object leaves its
        // visibility as it was.
        JSONObject data = bean.getJSONObject("speed_service");
        if (data != null) {
            JSONArray banners = data.optJSONArray("ad");
            if (banners != null && banners.length() > 0) {
                convenienceLayout.setVisibility(View.VISIBLE);
                speedServiceAdapter.updateData(banners);
            } else {
                convenienceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 功能说明：请求加速服务
     */
    private void requestSpeedService() {
        // Sent from onCreateView; the reply reaches handleSpeedService through the tag check in
        // onSucceed.
        RequestAction apiRequest = new RequestAction();
        apiRequest.requestSpeedService(this, "speed_service");
    }

    /**
     * Uses getView(), which is null before onCreateView returns.
     */
    public void refreshBadges() {
        updateSettingSign(getView());
        updateFavorBadge();
        updateReplyBadge();
        updateScoreBadge();
    }

    /**
     * INVISIBLE keeps the icon's space, so the row keeps its size while the spinner shows. This
     * also marks a login as running.
     */
    private void showScoreLoading() {
        scoreLoginLoading.setVisibility(View.VISIBLE);
        scoreZoneIconBg.setVisibility(View.INVISIBLE);
        loginInProgress = true;
    }

    private void hideScoreLoading() {
        if (scoreLoginLoading != null && scoreLoginLoading.getVisibility() != View.GONE) {
            scoreLoginLoading.setVisibility(View.GONE);
        }
        scoreZoneIconBg.setVisibility(View.VISIBLE);
        loginInProgress = false;
        // Resetting the redirect here means each score-triggered login must set it again.
        setScoreRedirect(false);
    }

    private void setScoreRedirect(boolean redirect) {
        mScoreRedirect = redirect;
    }
}
