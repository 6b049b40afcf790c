package com.obtatec.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.floatwindow.HomeWatcher;
import com.obtatec.client.activity.home.CommentFragment;
import com.obtatec.client.activity.home.HomePageFragment;
import com.obtatec.client.activity.home.WebViewFragment;
import com.obtatec.client.activity.tabFragment.MineFragment;
import com.obtatec.client.business.account.AccountHelper;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.core.FloatingViewManager;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.push.PushMessage;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.statistics.StatisticsEventManager;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.message.MessageFragment;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.model.Constants;
import com.obtatec.client.model.IconKeys;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.obtatec.upgrade.UpgradeController;

import org.json.JSONObject;

/**
 * The home screen: five tabs (home, the server-configured web tab under the centre button,
 * stories, messages, mine) over one content frame. Tab icons, the centre button's two images and
 * the tab text colours come from the server's icon configuration and replace the built-in ones
 * once loaded. Taps that leave the home screen are recorded as a flow of short codes
 * (addFlowStatistics) and uploaded when the screen stops. Back twice within two seconds leaves
 * the app.
 */
public class GnHomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "GnHomeActivity";
    public static final int TAB_HOME = 0;
    public static final int TAB_WEB = 1;
    public static final int TAB_STORY = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MINE = 4;
    private static final int TAB_COUNT = 5;
    private static final long EXIT_INTERVAL_MS = 2000;
    private static final String ICON_KEY = "home_icon_jo";
    private static final int MAX_ICON_ATTEMPTS = 10;

    /** The centre button's images from the server: 0 normal, 1 pressed. */
    final SparseArray<Bitmap> buttonImages = new SparseArray<Bitmap>();
    /** Tab icons from the server by tab index. */
    final SparseArray<Bitmap> normalIcons = new SparseArray<Bitmap>();
    final SparseArray<Bitmap> selectedIcons = new SparseArray<Bitmap>();
    ImageView centerButton;
    ImageView logoView;
    LinearLayout tabLayout;
    int currentTab = -1;
    String selectedTextColor = "#ff4a4a";
    String normalTextColor = "#666666";
    /** Set while the icon configuration is known, so that failed icon loads are retried. */
    boolean retryLoadIcons;
    final Handler mHandler = new Handler(new HomeHandlerCallback(this));
    boolean isExitPending;

    private final Fragment[] tabFragments = new Fragment[TAB_COUNT];
    private View redDot;
    private JSONObject iconConfig;
    private StatisticsEventManager flowStatistics;
    private boolean flowStatisticsChanged;
    private boolean upgradeTipShown;
    private MyBean dataCache;
    private int iconLoadAttempts;
    private HomeWatcher homeWatcher;
    private UpgradeController upgradeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gn_home_activity);
        dataCache = ConfigLoader.getBean(getClass().getName());
        flowStatistics = new StatisticsEventManager(this, TAG);
        initTabs();
        if (savedInstanceState != null) {
            // the fragment manager has restored the tab pages; take them up again
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < TAB_COUNT; i++) {
                tabFragments[i] = fm.findFragmentByTag("tab" + i);
            }
        }
        showTab(TAB_HOME, "");
        handleStartIntent(getIntent());
        new RequestAction().requestHomeIconConfig(this, ICON_KEY);
        if (AccountHelper.getInstance().isLoggedIn()) {
            AccountHelper.getInstance().login(new HomeLoginListener(this));
        }
        mHandler.postDelayed(new HomeSyncRunnable(this), 1500);
        // Leaving the app with the home key brings up the float ball (when switched on).
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setListener(new HomeFloatBallListener(getApplicationContext()));
        homeWatcher.startWatching();
        // the start checks for a new version (UpgradeController auto-installs for the home screen)
        upgradeManager = new UpgradeController(this, true);
        upgradeManager.resumeUpgradeDialog();
    }

    private void initTabs() {
        tabLayout = (LinearLayout) findViewById(R.id.home_tab_layout);
        centerButton = (ImageView) findViewById(R.id.home_center_button);
        // The centre button shows the server's logo until its own two images are loaded.
        logoView = centerButton;
        redDot = findViewById(R.id.home_message_red_dot);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setTag(i);
            tab.setOnClickListener(this);
        }
        centerButton.setOnTouchListener(new HomeTouchListener(this));
        centerButton.setOnClickListener(this);
        String logoUrl = ConfigManager.getInstance().getImgUrl(this);
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoaderManager.getInstance().getImageLoader().loadImage(logoUrl, new HomeLogoImageListener(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleStartIntent(intent);
    }

    /**
     * The extras the splash screen passes on: the story list (mIsComments), a link to open
     * ("url", "link" from a banner action, the url of a push message) or a gngou link, which the
     * web tab shows.
     */
    private void handleStartIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("mIsComments", false)
                || Constants.BannerAction.STORY_LIST_PAGE.getValue().equals(intent.getStringExtra("activity"))) {
            showTab(TAB_STORY, "");
        }
        if (intent.getBooleanExtra("is_scheme_start", false)) {
            // a tab built before this link shows the link's page (a new tab reads it when built)
            WebViewFragment webTab = (WebViewFragment) tabFragments[TAB_WEB];
            showTab(TAB_WEB, "");
            if (webTab != null) {
                webTab.loadLink();
            }
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("link");
        }
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(intent.getStringExtra("push_data"))) {
            url = new PushMessage(intent.getStringExtra("push_data")).getUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            gotoWebPageForResult(url, true);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("push_data")) && !intent.getBooleanExtra("mIsComments", false)) {
            // a push without a link that is not for the story list is a message: the messages tab opens
            mHandler.post(new HomeToastRunnable(this));
        }
    }

    /** A story opened from the stories list (request 1001) gives back its comment count and favourite. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null && tabFragments[TAB_STORY] instanceof CommentFragment) {
            ((CommentFragment) tabFragments[TAB_STORY]).forwardIntent(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onResume(this);
        FloatingViewManager.hideFloatBall(this);
        upgradeManager.attachHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        uploadFlowStatistics();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        retryLoadIcons = false;
        homeWatcher.stopWatching();
        upgradeManager.finish();
        ConfigLoader.release(getClass().getName());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == centerButton) {
            showTab(TAB_WEB, "");
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int index = (Integer) tag;
            addFlowStatistics("t" + (index + 1));
            showTab(index, "");
        }
    }

    // ---- tabs ---------------------------------------------------------------------------------

    /**
     * Shows the tab at index, creating its page on first use. param is handed to the stories tab
     * as the intent extra "param" (e.g. a channel to open).
     */
    public void showTab(int index, String param) {
        if (index < 0 || index >= TAB_COUNT) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i != index && tabFragments[i] != null && !tabFragments[i].isHidden()) {
                ft.hide(tabFragments[i]);
                tabFragments[i].setUserVisibleHint(false);
            }
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = createTab(index);
            ft.add(R.id.home_content, tabFragments[index], "tab" + index);
        } else {
            ft.show(tabFragments[index]);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        tabFragments[index].setUserVisibleHint(true);
        currentTab = index;
        if (index == TAB_STORY && !TextUtils.isEmpty(param)) {
            Intent intent = new Intent();
            intent.putExtra("param", param);
            ((CommentFragment) tabFragments[index]).forwardIntent(intent);
        }
        refreshTabIcons();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_WEB:
                // no url: the tab shows the gngou link of the intent, else its start page
                return new WebViewFragment(null);
            case TAB_STORY:
                return new CommentFragment();
            case TAB_MESSAGE:
                return new MessageFragment();
            case TAB_MINE:
                return new MineFragment();
            case TAB_HOME:
            default:
                return new HomePageFragment();
        }
    }

    /** Shows or hides the tab bar (a full-screen page inside the web tab hides it). */
    public void showTab(boolean visible) {
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        centerButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void scrollToTab(int index) {
        showTab(index, "");
    }

    /** Taps the view with the given id, e.g. a tab of the tab bar. */
    final void selectViewById(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.performClick();
        }
    }

    /**
     * Each tab shows its server icon when loaded (the selected one on the current tab) and its
     * text in the selected or normal colour.
     */
    final void refreshTabIcons() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabLayout.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            ImageView icon = i == TAB_WEB ? centerButton : (ImageView) tab.findViewById(R.id.card_image);
            Bitmap bitmap = selected && selectedIcons.get(i) != null ? selectedIcons.get(i) : normalIcons.get(i);
            if (icon != null && bitmap != null) {
                setTabIcon(icon, bitmap);
            }
            TextView text = (TextView) tab.findViewById(R.id.card_text);
            if (text != null) {
                text.setTextColor(parseColor(selected ? selectedTextColor : normalTextColor));
            }
        }
        if (buttonImages.size() > 1) {
            setButtonImage(centerButton, buttonImages.get(currentTab == TAB_WEB ? 1 : 0));
        }
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.GRAY;
        }
    }

    final void setTabIcon(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    final void setButtonImage(ImageView button, Bitmap bitmap) {
        if (bitmap != null) {
            button.setImageBitmap(bitmap);
        }
    }

    final void onButtonPressed() {
        setButtonImage(centerButton, buttonImages.get(1));
    }

    final void onButtonReleased() {
        setButtonImage(centerButton, buttonImages.get(0));
    }

    /**
     * Loads the icons of the icon configuration that are not loaded yet: icon_N_1 (normal) and
     * icon_N_2 (selected) of tab N, new_icon_2_1/new_icon_2_2 for the centre button.
     */
    final void loadTabIcons() {
        if (iconConfig == null) {
            return;
        }
        // icons that can't be had are not asked for again and again
        if (++iconLoadAttempts >= MAX_ICON_ATTEMPTS) {
            retryLoadIcons = false;
        }
        for (int i = 0; i < TAB_COUNT; i++) {
            int n = i + 1;
            String normalKey = n == 2 ? IconKeys.NEW_ICON_2_1 : "icon_" + n + "_1";
            String selectedKey = n == 2 ? IconKeys.NEW_ICON_2_2 : "icon_" + n + "_2";
            // the centre tab's icon is the centre button
            ImageView icon = i == TAB_WEB ? centerButton : (ImageView) tabLayout.getChildAt(i).findViewById(R.id.card_image);
            if (normalIcons.get(i) == null && !TextUtils.isEmpty(iconConfig.optString(normalKey))) {
                ImageLoaderManager.getInstance().getImageLoader().loadImage(iconConfig.optString(normalKey),
                        new HomeCardImageListener(this, i, icon));
            }
            if (selectedIcons.get(i) == null && !TextUtils.isEmpty(iconConfig.optString(selectedKey))) {
                ImageLoaderManager.getInstance().getImageLoader().loadImage(iconConfig.optString(selectedKey),
                        new HomeItemImageListener(this, i));
            }
        }
        for (int i = 0; i < 2; i++) {
            String key = i == 0 ? IconKeys.NEW_ICON_2_1 : IconKeys.NEW_ICON_2_2;
            if (buttonImages.get(i) == null && !TextUtils.isEmpty(iconConfig.optString(key))) {
                ImageLoaderManager.getInstance().getImageLoader().loadImage(iconConfig.optString(key),
                        new HomeBannerImageListener(this, i));
            }
        }
    }

    private void applyIconConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        iconConfig = config;
        if (!TextUtils.isEmpty(config.optString(IconKeys.TXT_COLOR_1))) {
            normalTextColor = config.optString(IconKeys.TXT_COLOR_1);
        }
        if (!TextUtils.isEmpty(config.optString(IconKeys.TXT_COLOR_2))) {
            selectedTextColor = config.optString(IconKeys.TXT_COLOR_2);
        }
        String tabBg = config.optString(IconKeys.TAB_BG);
        if (!TextUtils.isEmpty(tabBg)) {
            tabLayout.setBackgroundColor(parseColor(tabBg));
        }
        refreshTabIcons();
        retryLoadIcons = true;
        mHandler.sendEmptyMessage(0);
    }

    // ---- red dot, upgrade tip -----------------------------------------------------------------

    public void showRedDot() {
        redDot.setVisibility(View.VISIBLE);
    }

    public void hideRedDot() {
        redDot.setVisibility(View.GONE);
    }

    /** A new version was found: the mine tab gets a dot, once per run. */
    public void showUpgradeTip() {
        if (!upgradeTipShown) {
            upgradeTipShown = true;
            Toast.makeText(this, R.string.home_upgrade_tip, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- flow statistics ----------------------------------------------------------------------

    /** Records a flow code such as "b1" (search bar) or "c2" (second banner). */
    public void addFlowStatistics(String code) {
        LogUtil.log(TAG, LogUtil.getFunctionName() + " " + code);
        flowStatistics.add(code);
    }

    /** Marks that a tap on the home screen led elsewhere, so the flow is uploaded on stop. */
    public void setFlowStatisticsChanged(boolean changed) {
        flowStatisticsChanged = changed;
    }

    private void uploadFlowStatistics() {
        if (!flowStatisticsChanged) {
            return;
        }
        flowStatisticsChanged = false;
        new RequestAction().submitStatistics(this, null, this, flowStatistics.toJsonString(), "0", null);
    }

    /** The source the search page is opened from: the current tab. */
    public String getSearchSource() {
        return "tab" + (currentTab + 1);
    }

    /** The search page was opened from the home search bar; the home tab's category panel closes. */
    public void onSearchOpened() {
        Fragment home = tabFragments[TAB_HOME];
        if (home instanceof HomePageFragment) {
            ((HomePageFragment) home).setCategoryPanelVisible(false);
        }
    }

    /** The share text of story pages opened from the home screen, from the server config. */
    public String getShareInfo() {
        return PrefsHelper.getStringPref(this, "share_info", "");
    }

    // ---- deferred work, login, refresh --------------------------------------------------------

    /** Work that need not hold up the first frame: trade SDK and QR init, location. */
    final void runDeferredTask() {
        MultipleExecutor.executeIoTask(new HomeInitRunnable(this));
        mHandler.post(new HomeWarmupRunnable(this));
    }

    final void onLoginSuccess(String token) {
        PrefsHelper.putStringPref(this, "user_info", token);
        mHandler.post(new HomeRefreshRunnable(this));
    }

    /** Reloads the pages whose content depends on the signed-in user. */
    final void refreshPage() {
        Fragment mine = tabFragments[TAB_MINE];
        if (mine != null && mine.isVisible()) {
            mine.onResume();
        }
    }

    // ---- back ---------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        if (isExitPending) {
            mHandler.removeCallbacksAndMessages(null);
            new HomeExitRunnable(this).run();
            return;
        }
        isExitPending = true;
        Toast.makeText(this, R.string.home_exit_tip, Toast.LENGTH_SHORT).show();
        mHandler.postDelayed(new HomeResetFlagRunnable(this), EXIT_INTERVAL_MS);
    }

    // ---- requests -----------------------------------------------------------------------------

    @Override
    public void logFlag(String url, boolean fromCache, Object result) {
        if (ApiUrls.HOME_ICON_URL.equals(url) && dataCache != null) {
            JSONObject config = dataCache.getJSONObject(ICON_KEY);
            applyIconConfig(config == null ? null : config.optJSONObject(IconKeys.DATA_KEY3) != null
                    ? config.optJSONObject(IconKeys.DATA_KEY3) : config);
        }
        if (ApiUrls.STATISTICS_URL.equals(url)) {
            flowStatistics.clearSaved();
        }
    }

    @Override
    public void logEvent(String url, String code, String message, Object result) {
        if (ApiUrls.STATISTICS_URL.equals(url)) {
            flowStatistics.save();
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
