/*
 * Runs a points screen: it shows placeholder scores, then sends requests for user info, the task
 * list and a banner, and each request names the key under which its JSON response is later read
 * from bean. Successful responses arrive in logFlag and failures in logEvent, and both dispatch on
 * the request URL to update the views. Score state lives in totalScore, obtainedScore,
 * canObtainScore and hasSigned, and updateScoreView renders it. Actions that need an account go
 * through loginAndRefresh, and taskType records which action handleLoginResult resumes after a
 * successful login. ScrollAlphaListener reads overlayView and headerView directly, so both must be
 * inflated before scrolling starts.
 */
package com.obtatec.client.activity.scoreZone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.SwipeRefreshListFragment;
import com.obtatec.client.business.account.AccountHelper;
import com.obtatec.client.business.account.AccountUtils;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.WebNavigator;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.ScoreTaskAdapter;
import com.obtatec.client.view.widget.GNProgressBar;
import com.obtatec.client.view.widget.ListViewForScrollView;
import com.obtatec.client.view.widget.ObservableScrollView;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.obtatec.framework.operation.transfer.RequestUtils;
import com.obtatec.upgrade.UpgradeController;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the request host (ContextHost): it receives network callbacks and exposes getContext2 to
 * the adapter and the scroll listener.
 */
public class ScoreZoneFragment extends SwipeRefreshListFragment implements ContextHost {

	private final String TAG = "ScoreZoneFragment";
	private RelativeLayout rootLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout emptyLayout;
	private TextView userName;
	private ImageView userHead;
	private View loginTip;
	private GNProgressBar progressBar;
	private TextView signButton;
	private TextView totalScoreText;
	private TextView scoreSummary;
	public ObservableScrollView scrollView;
	private RelativeLayout ruleLayout;

	/**
	 * Public so that ScoreTaskAdapter and ScrollAlphaListener can reach the list and its rows.
	 */
	public ListViewForScrollView taskList;
	public ScoreTaskAdapter taskAdapter;
	/**
	 * The "list" array from the last task-list response, or null before one arrives.
	 */
	public JSONArray taskListArray;
	private ImageView banner;
	/**
	 * Local copies of the server scores; addScore raises the first two so the header can change
	 * before the next user-info response.
	 */
	private int totalScore = 0;
	private int obtainedScore = 0;
	private int canObtainScore = 0;
	private int lastAddedScore = 0;
	/**
	 * Cleared by setSignButton(false), so any call to updateScoreView(true) resets it to false.
	 */
	private Boolean hasSigned = false;
	private final int scrollThreshold = 202;
	private View mView;
	private RequestAction scoreRequester;
	View overlayView;
	View headerView;
	TextView addScoreText;
	private UpgradeController upgradeHelper;
	/**
	 * Task JSON handed in by the adapter; finishTask reads "task_position" and "score" from it,
	 * and the code writes and checks a "done" flag on it.
	 */
	private JSONObject dailyTaskJo;
	private JSONObject signTaskJo;

	/**
	 * Which action handleLoginResult resumes after login: record page, sign-in, daily-task link or
	 * finish with a result.
	 */
	private static final int TYPE_RECORD = 0;
	private static final int TYPE_SIGN = 1;
	private static final int TYPE_LINK = 2;
	private static final int TYPE_DONE = 3;
	private int taskType = TYPE_RECORD;
	/**
	 * Stops loginAndRefresh from starting a second login while one is pending; it is set in
	 * showLoading and cleared in hideLoading.
	 */
	private boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Updates the name and avatar on every resume. Scores, tasks and the remote avatar are
		// re-rendered only once the account is ready.
		LogUtil.log(TAG, LogUtil.getThreadName());
		updateUserInfo(userName, userHead);
		if (UserInfoManager.getInstance().isAmigoReady()) {
			updateScoreView(false);
			refreshTaskList();
			updateUserHead(false);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// Also assigned to rootView, which the base class uses for its own views in initViews.
		rootView = rootLayout = (RelativeLayout) inflater.inflate(R.layout.score_zone, null);
		initViews(rootLayout, false);
		mView = rootLayout;

		contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.content_layout);
		emptyLayout = (RelativeLayout) rootLayout.findViewById(R.id.score_empty_layout);

		userName = (TextView) rootLayout.findViewById(R.id.user_name);
		userHead = (ImageView) rootLayout.findViewById(R.id.user_head);
		loginTip = rootLayout.findViewById(R.id.login_tip);
		progressBar = (GNProgressBar) rootLayout.findViewById(R.id.progressBar);
		banner = (ImageView) rootLayout.findViewById(R.id.banner);
		totalScoreText = (TextView) rootLayout.findViewById(R.id.score_text);
		addScoreText = (TextView) rootLayout.findViewById(R.id.add_score);
		signButton = (TextView) rootLayout.findViewById(R.id.sign_button);
		scoreSummary = (TextView) rootLayout.findViewById(R.id.score_summary);
		ruleLayout = (RelativeLayout) rootLayout.findViewById(R.id.rule_layout);
		// A ViewStub can be inflated only once, so the inflated views are kept in fields for
		// ScrollAlphaListener.
		headerView = ((ViewStub) rootLayout.findViewById(R.id.header_view_stub)).inflate();
		headerView.setVisibility(View.VISIBLE);
		overlayView = ((ViewStub) rootLayout.findViewById(R.id.overlay_view_stub)).inflate();
		// The overlay starts hidden and fully transparent; ScrollAlphaListener shows it and raises
		// its alpha as the content scrolls.
		overlayView.setVisibility(View.VISIBLE);
		overlayView.setVisibility(View.GONE);
		overlayView.getBackground().setAlpha(0);
		taskList = (ListViewForScrollView) rootLayout.findViewById(R.id.score_task_list);
		taskAdapter = new ScoreTaskAdapter(getContext2(), this);
		taskList.setAdapter(taskAdapter);
		scrollView = (ObservableScrollView) rootLayout.findViewById(R.id.scrollView);
		scrollView.setScrollListener(new ScrollAlphaListener(this));
		// This must run after every findViewById above, because updateScoreView(true) writes to
		// those views at once.
		initData();
		return rootLayout;
	}

	private void initData() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		upgradeHelper = new UpgradeController(getActivity(), false);
		upgradeHelper.attachHandler();
		scoreRequester = new RequestAction();
		// Shows the "-" placeholders until the user-info response supplies real scores.
		updateScoreView(true);
		requestUserInfo();
		requestTaskList();
		requestUseActivity();
		// Assumes the host is a ScoreZoneActivity. When the screen was opened from a sign click,
		// sign-in is requested at once, and the TYPE_SIGN mark lets it resume after a login.
		if (((ScoreZoneActivity) getContext2()).getGoinFromSignClick()) {
			setTaskType(TYPE_SIGN);
			requestSignIn();
		}
	}

	private void showNetworkTip() {
		showNoNetTip(mView);
	}

	private boolean isNetworkConnected() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// Reports offline only when the network type is 0. If the check throws, the device is
		// treated as connected.
		try {
			if (CommonUtils.getNetworkType(getActivity()) == 0) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	// ==========callback============
	@Override
	public void logFlag(String businessType, boolean result, Object data) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (businessType.equals(ApiUrls.SCORE_TASK_LIST_URL)) {
			updateScoreTaskList();
			updateListState();
		} else if (businessType.equals(ApiUrls.SCORE_USE_ACTIVITY_URL)) {
			showList();
			updateBanner();
		} else if (businessType.equals(ApiUrls.SCORE_TASK_FINISH_URL)) {
			updateSignTaskFinish();
		}
		hidePageLoading();
		handleUserInfo(businessType);
		handleLoginResult(businessType);
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void logEvent(String eventType, String businessType, String dataInfo, Object data) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (eventType.equals(ApiUrls.SCORE_TASK_FINISH_URL)) {
			// A failed sign-in whose message equals the generic server error shows the network
			// tip; any other message is shown as a toast.
			if (GNApplication.getAppContext().getString(R.string.server_error_exception).equals(dataInfo)) {
				showNetworkTip();
			} else {
				CommonUtils.showToast(getActivity(), dataInfo);
			}
		}
		if (eventType.equals(ApiUrls.SCORE_TASK_LIST_URL)) {
			updateListState();
		}
		hidePageLoading();
		swipeRefreshLayout.setRefreshing(false);
		// A failed account login clears the login flag and restores the login tip through
		// hideLoading.
		if (getContext2() != null && eventType.equals(ApiUrls.ACCOUNT_LOGIN_URL)) {
			hideLoading();
			UserInfoManager.getInstance().setAmigoIsLogin(false);
			CommonUtils.showToast(getContext2(), getContext2().getString(R.string.switch_count_fail));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the empty view's retry is handled here; other taps reach handleClick.
		if (v.getId() == R.id.emptyView) {
			refreshAll();
		}
	}

	/**
	 * Receives view ids from the layout and the adapter. Actions that may need a login set
	 * taskType first, so handleLoginResult can resume them.
	 */
	public void handleClick(int id) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		switch (id) {
		case R.id.user_name:
		case R.id.login_tip:
		case R.id.user_head:
			setTaskType(TYPE_RECORD);
			openRecordPage();
			break;
		case R.id.score_text:
			StatService.onEvent(getContext2(), "point_a", "record");
			setTaskType(TYPE_RECORD);
			openRecordPage();
			break;
		case R.id.banner:
			StatService.onEvent(getContext2(), "point_a", "banner");
			openBanner();
			break;
		case R.id.sign_button:
			StatService.onEvent(getContext2(), "point_a", "sign_in");
			setTaskType(TYPE_SIGN);
			// The tip does not stop the request: requestSignIn is still sent while offline.
			if (!isNetworkConnected()) {
				showNetworkTip();
			}
			requestSignIn();
			break;
		case R.id.rule_layout:
			setRuleLayoutVisible(false);
			break;
		// Resumes the upgrade dialog and closes the rule overlay.
		case R.id.gioneeshop:
			if (!isNetworkConnected()) {
				showNetworkTip();
			}
			StatService.onEvent(getContext2(), "point_a", "upgrade_g");
			upgradeHelper.resumeUpgradeDialog();
			setRuleLayoutVisible(false);
			break;
		case R.id.purpose:
			StatService.onEvent(getContext2(), "point_a", "purpose");
			WebNavigator.openWebPage(getContext2(), ApiUrls.SCORE_PURPOSE_URL, true);
			break;
		case R.id.tit:
			StatService.onEvent(getContext2(), "point_a", "rule");
			WebNavigator.openWebPage(getContext2(), ApiUrls.SCORE_RULE_URL, true);
			break;
		}
	}

	@Override
	public Context getContext2() {
		return getActivity();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.score_zone;
	}

	protected int getFooterLayoutId() {
		return R.layout.score_footer;
	}

	@Override
	public View getTipAnchorView() {
		return null;
	}

	@Override
	public void putValue(String key, Object value) {

	}

	/**
	 * With isLocal false, the avatar is loaded from the stored account URL. With isLocal true, it
	 * is decoded from user_head_img.png in app-private storage; filePath is used only for logging.
	 * A missing file leaves the current image in place.
	 */
	public void updateUserHead(boolean isLocal) {
		userName.setText(UserInfoManager.getInstance().getNickname(getContext2()));
		if (!isLocal) {
			String icon = AccountUtils.getAmigoAvatar();
			ImageLoaderManager.getInstance().display(icon, userHead);
		} else {
			String filePath = getActivity().getFilesDir().getAbsolutePath() + "/user_head_img.png";
			LogUtil.log(TAG, "path:" + filePath);
			Bitmap b;
			FileInputStream in = null;
			try {
				in = getActivity().openFileInput("user_head_img.png");
				b = BitmapFactory.decodeStream(in);
				userHead.setImageBitmap(b);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally so that it is released even when decoding fails.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Not ready: the login tip stays hidden while the progress bar shows, so the two never appear
	 * together, and placeholders replace the scores. Ready: the progress bar and tip are hidden
	 * and the avatar is loaded.
	 */
	public void updateUserInfo(TextView nameTextView, ImageView userHeadImg) {
		nameTextView.setText(UserInfoManager.getInstance().getNickname(getContext2()));
		if (!UserInfoManager.getInstance().isAmigoReady()) {
			if (isLoading()) {
				loginTip.setVisibility(View.GONE);
			} else {
				loginTip.setVisibility(View.VISIBLE);
			}
			nameTextView.setVisibility(View.GONE);
			userHeadImg.setImageResource(R.drawable.user_unlogged_inner);
			// When AccountHelper reports no login but UserInfoManager still holds the login flag,
			// user info is fetched again. In that case the saved cookie user is cleared.
			if (!AccountHelper.getInstance().isLoggedIn()) {
				if (UserInfoManager.getInstance().isAmigoLogin()) {
					requestUserInfo();
				}
				AccountUtils.saveCookieUser("");
			}
			updateScoreView(true);
			refreshTaskList();
		} else {
			progressBar.setVisibility(View.GONE);
			loginTip.setVisibility(View.GONE);
			nameTextView.setVisibility(View.VISIBLE);
			loadUserHead(userHeadImg);
		}
	}

	private void loadUserHead(ImageView userHeadImg) {
		String icon = AccountUtils.getAmigoAvatar();
		if (!TextUtils.isEmpty(icon)) {
			ImageLoaderManager.getInstance().display(icon, userHeadImg);
		} else {
			userHeadImg.setImageResource(R.drawable.user_unlogged_inner);
		}
	}

	/**
	 * Reads the response stored under the key passed in requestTaskList. refreshTaskList ignores a
	 * missing or empty "list", so the previous tasks stay on screen.
	 */
	private void updateScoreTaskList() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		try {
			JSONObject jsonObject = bean.getJSONObject("score_task_list_jo");
			if (jsonObject != null) {
				LogUtil.log(TAG, LogUtil.getThreadName() + " updateScoreTaskList  JSONObject jsonObject ="
						+ jsonObject);
				taskListArray = jsonObject.optJSONArray("list");
				refreshTaskList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void updateBanner() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		JSONObject object = bean.getJSONObject("score_use_activity_jo");
		if (object != null) {
			JSONArray array = object.optJSONArray("ad");
			try {
				if (array != null && array.length() > 0) {
					JSONObject jsonObject = array.getJSONObject(0);
					if (jsonObject != null) {
						banner.setVisibility(View.VISIBLE);
						String imageUrl = jsonObject.optString("img");
						ImageLoaderManager.getInstance().display(imageUrl, banner);
						banner.invalidate();
						banner.setTag(R.string.tag_link, jsonObject.optString("link"));
					}
				} else {
					banner.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the sign-in result from the config bean keyed by the host activity's class name, not
	 * from this.bean. On success, 1 point is added locally when the list has no rows or no sign
	 * task is known. Otherwise finishTask(true) adds that task's own "score".
	 */
	private void updateSignTaskFinish() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		try {
			MyBean mb = ConfigLoader.getBean(getContext2().getClass().getName());
			if (mb != null) {
				JSONObject object = mb.getJSONObject("score_task_finish_jo");
				if (object != null) {
					Boolean finished = object.optBoolean("status", false);
					if (finished) {
						if (taskList.getCount() == 0) {
							addScore(1);
							showAddScoreAnimation(1);
							setSignButton(true);
						} else {
							if (signTaskJo != null) {
								finishTask(true);
								setSignButton(true);
							} else {
								addScore(1);
								showAddScoreAnimation(1);
								setSignButton(true);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ===========request============
	private void requestTaskList() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		scoreRequester.requestScoreTaskList(this, "score_task_list_jo");
	}

	private void requestUseActivity() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		scoreRequester.requestScoreUseActivity(this, "score_use_activity_jo");
	}

	private void requestUserInfo() {
		LogUtil.log(TAG, "requestUserInfo()---- ==");
		LogUtil.log(TAG, LogUtil.getThreadName());
		scoreRequester.requestUserInfo(this, "user_info");
	}

	/**
	 * Without a ready account it starts a login; taskType must already be TYPE_SIGN so that
	 * handleLoginResult calls back here. With one, the finish request is sent only if no sign-in
	 * is recorded and the sign task is not marked "done".
	 */
	public void requestSignIn() {
		if (!UserInfoManager.getInstance().isAmigoReady()) {
			loginAndRefresh();
		} else {
			LogUtil.log(TAG, LogUtil.getThreadName());
			if (!hasSigned && (signTaskJo == null || !signTaskJo.optBoolean("done", false))) {
				LogUtil.log(TAG, LogUtil.getThreadName() + "  sendSigninFinish");
				scoreRequester.requestScoreTaskFinish(this, "score_task_finish_jo");
			}
		}
	}

	private void openBanner() {
		try {
			// The tag is set by updateBanner; before any banner loads it is null and nothing
			// opens.
			String link = (String) banner.getTag(R.string.tag_link);
			LogUtil.log(TAG, LogUtil.getThreadName() + "   url" + link);
			if (!TextUtils.isEmpty(link)) {
				gotoWebPage(link, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ============update view============
	public void setSignButton(Boolean finished) {
		if (getContext2() == null) {
			LogUtil.log(TAG, LogUtil.getThreadName() + "getSelfContext null");
			return;
		}
		if (finished) {
			signButton.setText(getContext2().getResources().getString(R.string.signed));
			signButton.setBackgroundResource(R.drawable.score_zone_signed_bg);
			signButton.setClickable(false);
			hasSigned = true;
		} else {
			signButton.setText(getContext2().getResources().getString(R.string.sign));
			signButton.setBackgroundResource(R.drawable.score_zone_sign_button_bg);
			signButton.setClickable(true);
			hasSigned = false;
		}
	}

	public void setRuleLayoutVisible(boolean visible) {
		if (visible) {
			ruleLayout.setVisibility(View.VISIBLE);
		} else {
			ruleLayout.setVisibility(View.GONE);
		}
	}

	public boolean isRuleLayoutVisible() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		return ruleLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Changes only the fields; the score text changes on the next updateScoreView call. Example:
	 * totalScore 120 plus score 5 gives 125.
	 */
	public void addScore(int score) {
		LogUtil.log(TAG, LogUtil.getThreadName()

				+ "    mTotalScore+= " + totalScore + "  mObtainedScore=   mObtainedScore  addScore" + score);
		lastAddedScore = score;
		totalScore += score;
		obtainedScore += score;
	}

	/**
	 * true shows "-", hides the summary and resets the sign state. false renders the fields: with
	 * canObtainScore 30 and obtainedScore 5, the format gets "30" and "<font
	 * color=0xff6633>5</font>", which Html.fromHtml colours.
	 */
	public void updateScoreView(Boolean isDefaultData) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (getContext2() != null) {
			if (isDefaultData) {
				totalScoreText.setText("-");
				scoreSummary.setVisibility(View.GONE);
				setSignButton(false);
			} else {
				totalScoreText.setText("" + totalScore);
				String mCurrentObtainedScoreTextString = "<font color=0xff6633>" + obtainedScore + "</font>";
				scoreSummary.setVisibility(View.VISIBLE);
				scoreSummary.setText(Html.fromHtml(String.format(getContext2().getResources().getString(
						R.string.score_summary), "" + this.canObtainScore, mCurrentObtainedScoreTextString)));
				setSignButton(hasSigned);
			}
		}
	}

	public void refreshTaskList() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (taskListArray != null && taskListArray.length() > 0) {
			taskAdapter.setTasks(taskListArray);
		}
	}

	/**
	 * Stores the server values, then renders them. When the account is not ready, placeholders are
	 * shown instead, and that path resets hasSigned to false through setSignButton.
	 */
	public void updateScoreData(int totalScore, int obtainedScore, int canObtainScore, boolean hasSigned) {
		LogUtil.log(TAG, LogUtil.getThreadName()

				+ "    totalScore+= " + totalScore + "  obtainedScore=" + obtainedScore + "   canObtainedScore="
				+ canObtainScore + "  hasSign=" + hasSigned);
		if (getContext2() == null) {
			LogUtil.log(TAG, LogUtil.getThreadName() + "getSelfContext null");
			return;
		}
		this.totalScore = totalScore;
		this.obtainedScore = obtainedScore;
		this.canObtainScore = canObtainScore;
		this.hasSigned = hasSigned;
		if (UserInfoManager.getInstance().isAmigoReady()) {
			updateScoreView(false);
		} else {
			updateScoreView(true);
			updateUserInfo(userName, userHead);
		}
	}

	/**
	 * Saves the response into UserInfoManager, then reads the scores back from it. If parsing
	 * fails, placeholders are shown, but updateScoreData still runs with whatever the manager
	 * already holds.
	 */
	public void handleUserInfo(String businessType) {
		if (businessType.equals(ApiUrls.USER_INFO_URL)) {
			LogUtil.log(TAG, LogUtil.getThreadName() + "initUserInfo()---- businessType  =" + businessType);
			if (null != getContext2()) {
				try {
					JSONObject userInfoObj = bean.getJSONObject("user_info");
					LogUtil.log(TAG, LogUtil.getThreadName() + "ScoreZoneFragment---- mUserInfoObj  ="
							+ userInfoObj);
					UserInfoManager.getInstance().saveUserInfo(getContext2(), userInfoObj);
				} catch (Exception e) {
					e.printStackTrace();
					updateScoreView(true);
				}
				updateScoreData(UserInfoManager.getInstance().getUserTotalScore(getContext2()),
						UserInfoManager.getInstance().getUserTodayScore(getContext2()),
						UserInfoManager.getInstance().getTodayTotalScore(getContext2()),
						UserInfoManager.getInstance().hasSign(getContext2()));
			}
		}
	}

	/**
	 * The "+score" text is visible only while the animation runs: shown on start and hidden on
	 * end.
	 */
	public void showAddScoreAnimation(int score) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (getContext2() != null) {
			addScoreText.setText(String.format(getContext2().getResources().getString(R.string.add_score), score));
			Animation anim = AnimationUtils.loadAnimation(getContext2(), R.anim.add_score_textview_show_anim);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					addScoreText.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					addScoreText.setVisibility(View.GONE);
				}
			});
			addScoreText.startAnimation(anim);
		}
	}

	/**
	 * Unlike showAddScoreAnimation, it makes the view visible before the animation starts, then
	 * hides it at the end.
	 */
	public void showFadeIn(final TextView textView) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (textView != null && getContext2() != null) {
			textView.setVisibility(View.VISIBLE);
			Animation alphaAnimation;
			alphaAnimation = AnimationUtils.loadAnimation(getContext2(), R.anim.add_score_textview_show_anim);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					textView.setVisibility(View.GONE);
				}
			});
			textView.setAnimation(alphaAnimation);
			textView.startAnimation(alphaAnimation);

		}
	}

	public void setDailyTaskJo(JSONObject dailyTaskJo) {
		this.dailyTaskJo = dailyTaskJo;
	}

	public void setSignTaskJo(JSONObject signTaskJo) {
		this.signTaskJo = signTaskJo;
	}

	@SuppressWarnings("deprecation")
	public void finishTask(Boolean isSignTask) {
		int taskPosition = -1;
		try {
			if (isSignTask) {
				if (signTaskJo == null) {
					return;
				}
				taskPosition = signTaskJo.optInt("task_position", -1);
				if (taskPosition < 0) {
					return;
				}
				lastAddedScore = signTaskJo.optInt("score");
				signTaskJo.put("done", true);
			} else {
				if (dailyTaskJo == null) {
					return;
				}
				taskPosition = dailyTaskJo.optInt("task_position", -1);
				if (taskPosition < 0) {
					return;
				}
				lastAddedScore = dailyTaskJo.optInt("score");
				dailyTaskJo.put("done", true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSONException, using whatever lastAddedScore holds at that point.
		addScore(lastAddedScore);
		showAddScoreAnimation(lastAddedScore);
		LinearLayout llTask = (LinearLayout) taskList.getChildAt(taskPosition);
		if (llTask != null) {
			TextView addScoreText = (TextView) llTask.findViewById(R.id.add_score_task);
			TextView textView = (TextView) llTask.findViewById(R.id.button_go_task);
			textView.setBackgroundResource(R.drawable.score_zone_task_button_gray_bg);
			textView.setTextColor(getContext2().getResources().getColor(R.color.task_score_color_gray));
			textView.setText(getContext2().getResources().getString(R.string.finished));
			if (isSignTask) {
				setSignButton(true);
			}
			showFadeIn(addScoreText);
		}
	}

	public Boolean getHasSigned() {
		return hasSigned;
	}

	public int getTotalScore() {
		return totalScore;
	}

	private void showPageLoading() {
		super.showLoading();
	}

	private void hidePageLoading() {
		super.hideLoading();
	}

	public void openRecordPage() {
		if (!UserInfoManager.getInstance().isAmigoReady()) {
			loginAndRefresh();
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), GNScoreRecordActivity.class);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Shows the progress bar, then starts the account login. ScoreLoginCallback receives the
	 * outcome, and handleLoginResult or logEvent finish the flow.
	 */
	public void loginAndRefresh() {
		if (!loading) {
			showLoading();
			AccountHelper.getInstance().login(new ScoreLoginCallback(this));
		}
	}

	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		loginTip.setVisibility(View.GONE);
		loading = true;
	}

	public final void hideLoading() {
		loading = false;
		progressBar.setVisibility(View.GONE);
		loginTip.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the progress bar's visibility rather than the loading flag.
	 */
	private boolean isLoading() {
		return progressBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * Repeats the three startup requests; it does not sign in.
	 */
	public void refreshAll() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		requestUserInfo();
		requestTaskList();
		requestUseActivity();
	}

	public void openDailyTask() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// The task id is passed only while the task is not "done"; once it is done, the link opens
		// plainly.
		if (dailyTaskJo != null && !TextUtils.isEmpty(dailyTaskJo.optString("link"))) {
			if (!dailyTaskJo.optBoolean("done", false)) {
				WebNavigator.openWebPageWithId((Activity) getContext2(), dailyTaskJo.optString("link"),
						dailyTaskJo.optString("id"), true);
			} else {
				WebNavigator.openWebPage((Activity) getContext2(), dailyTaskJo.optString("link"), true);
			}
		}
	}

	/**
	 * Sets result 2011 only when the daily task is not done and isSignTask is true; every other
	 * case sets 2010. Nothing happens when dailyTaskJo is null.
	 */
	public void finishWithResult(Boolean isSignTask) {
		if (dailyTaskJo != null) {
			if (!dailyTaskJo.optBoolean("done", false)) {
				if (isSignTask) {
					getActivity().setResult(2011);
					CommonUtils.finishActivity(getActivity());
				} else {
					getActivity().setResult(2010);
					CommonUtils.finishActivity(getActivity());
				}
			} else {
				getActivity().setResult(2010);
				CommonUtils.finishActivity(getActivity());
			}
		}
	}

	/**
	 * The response is stored under "account_login_info" and read back in handleLoginResult.
	 */
	final void loginWithAccount(String openId) {
		if (!RequestUtils.isNetworkAvailable(getContext2())) {
			CommonUtils.showToast(getContext2(), getString(R.string.network_connect_failure_info));
		} else {
			RequestAction accountRequestAction = new RequestAction();
			accountRequestAction.requestAccountLogin(this, "account_login_info", openId);
		}
	}

	/**
	 * After a successful login it marks the account logged in and upgraded, clears the
	 * upgrade-dialog preference, and saves the non-empty nickname and mobile. The avatar is saved
	 * even when it is empty. It then refreshes the page and resumes the action recorded in
	 * taskType.
	 */
	private void handleLoginResult(String businessType) {
		if (businessType.equals(ApiUrls.ACCOUNT_LOGIN_URL)) {
			JSONObject jo = bean.getJSONObject("account_login_info");
			UserInfoManager.getInstance().setAmigoIsLogin(true);
			UserInfoManager.getInstance().setAmigoIsUpgrade(true);
			PrefsHelper.putStringPref(getContext2(), "account_upgrade_dialog_show_type", "");
			if (jo != null) {
				String name = jo.optString("nickname");
				if (!TextUtils.isEmpty(name)) {
					UserInfoManager.getInstance().saveNickname(name);
				}
				String mobile = jo.optString("mobile");
				if (!TextUtils.isEmpty(mobile)) {
					UserInfoManager.getInstance().setMobile(mobile);
					AccountUtils.saveAmigoMobile(getContext2(), mobile);
				}
				String avatar = jo.optString("avatar");
				AccountUtils.saveAmigoAvatar(avatar);
				updateUserInfo(userName, userHead);
			}
			CommonUtils.showToast(getContext2(), getString(R.string.account_switch_success));
			refreshAll();
			switch (getTaskType()) {
			case TYPE_RECORD:
				openRecordPage();
				break;
			case TYPE_SIGN:
				requestSignIn();
				break;
			case TYPE_LINK:
				openLinkTask();
				break;
			case TYPE_DONE:
				finishTaskResult();
				break;
			}
		}
	}

	private void openLinkTask() {
		if (dailyTaskJo != null && !TextUtils.isEmpty(dailyTaskJo.optString("link"))) {
			if (!dailyTaskJo.optBoolean("done", false)) {
				WebNavigator.openWebPageWithId(getActivity(), dailyTaskJo.optString("link"),
						dailyTaskJo.optString("id"), true);
			} else {
				WebNavigator.openWebPage((Activity) getContext2(), dailyTaskJo.optString("link"), true);
			}
		}
	}

	/**
	 * Passes true only when a daily task exists and is not done, which makes finishWithResult use
	 * 2011.
	 */
	private void finishTaskResult() {
		if (dailyTaskJo != null && !dailyTaskJo.optBoolean("done", false)) {
			finishWithResult(true);
		} else {
			finishWithResult(false);
		}
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	private int getTaskType() {
		return taskType;
	}

	@Override
	public void onRefresh() {
		overlayView.setVisibility(View.GONE);
		refreshAll();
	}

	/**
	 * With an empty adapter it disables pull-to-refresh, because the list is hidden, then shows
	 * the empty text inside emptyLayout on a white background. showList reverses each of these
	 * steps.
	 */
	public void updateListState() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (!isListEmpty()) {
			showList();
		} else {
			swipeRefreshLayout.setEnabled(false);
			setIsHasDataBase(getIsHasDataBase());
			showNoDataViewIn(GNApplication.getAppContext().getResources().getDimension(R.dimen.score_empty_view_top),
					GNApplication.getAppContext().getResources().getString(R.string.empty_score_text), emptyLayout);
			taskList.setVisibility(View.GONE);
			contentLayout.setBackgroundColor(GNApplication.getAppContext().getResources().getColor(R.color.color_white));
		}
	}

	private void showList() {
		swipeRefreshLayout.setEnabled(true);
		hideNoDataViewIn(emptyLayout);
		taskList.setVisibility(View.VISIBLE);
		contentLayout.setBackgroundColor(GNApplication.getAppContext().getResources().getColor(R.color.background));
	}

	private boolean isListEmpty() {
		return taskAdapter.getCount() == 0;
	}
}
