/*
 * Builds the home screen: a rotating banner gallery with a page indicator, channel and ad grids, a
 * hot-text marquee, operation modules, and recommended goods that appear when the page is scrolled
 * to the bottom. loadData sends several keyed requests through RequestAction. Each successful
 * reply reaches onSucceed, which routes by business type to a show method that reads the response
 * from bean under the same key string. The banner reply also ends the first-entry loading state.
 * Auto-scroll runs through bannerHandler, and pull-to-refresh ends through StopRefreshRunnable
 * then ReloadRunnable on the shared main handler; onDestroy cancels all of them.
 */
package com.obtatec.client.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.SwipeRefreshListFragment;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.model.Constants;
import com.obtatec.client.view.adapter.BannerAdapter;
import com.obtatec.client.view.adapter.BannerGalleryAdapter;
import com.obtatec.client.view.adapter.ShopChannelAdapter;
import com.obtatec.client.view.shoppingmall.UPMarqueeView;
import com.obtatec.client.view.widget.CustomGallery;
import com.obtatec.client.view.widget.ModuleViewBuilder;
import com.obtatec.client.view.widget.ObservableScrollView;
import com.obtatec.client.view.widget.OprationTitleBar;
import com.obtatec.client.view.widget.PageIndicatorView;
import com.obtatec.client.view.widget.RecommendGoodsLayout;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends SwipeRefreshListFragment implements android.view.View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Index of the selected banner, reduced modulo the indicator's page count in onItemSelected;
	 * scrollToNextBanner advances from it.
	 */
	private int mCurrentPage;

	private ModuleViewBuilder operationController;

	private ViewPager viewPager;

	private static final String TAG = "HomeFragment";

	private static final String BANNER_KEY = "banner";

	/**
	 * The message BannerHandler handles to scroll the banner and posts again for the next tick.
	 */
	static final int MSG_AUTO_SCROLL = 10000;

	/**
	 * Delay before the refresh spinner stops after the operation-list reply, an error, or a
	 * refresh with no network.
	 */
	private static final long REFRESH_DELAY_MS = 2000l;

	/**
	 * Delay between stopping the spinner and ReloadRunnable picking a new progress colour.
	 */
	private static final long RELOAD_DELAY_MS = 120l;

	/**
	 * Null until the first onCreateView fills it, which is why setUserVisibleHint checks it before
	 * loading.
	 */
	HomeViews views;

	private BannerAdapter bannerAdapter;

	private ShopChannelAdapter channelAdapter;

	private BannerGalleryAdapter adAdapter;

	private RecommendGoodsLayout recommendLayout;

	private RequestAction requester = new RequestAction();

	/**
	 * Either this or pendingRefresh lets ScrollLoadListener call loadMoreGoods; each loadData sets
	 * it and loadMoreGoods clears it, so hitting the bottom again does nothing until the next
	 * load.
	 */
	boolean canLoadMore = true;

	/**
	 * Set by onRefresh so the next scroll to the bottom reloads goods even when canLoadMore is
	 * already false.
	 */
	boolean pendingRefresh = false;

	/**
	 * Becomes true on the first successful reply of any type; while it is false, becoming visible
	 * or having the activity created triggers loadData.
	 */
	private boolean dataReceived = false;

	/**
	 * Package-visible so BannerHandler can post the next MSG_AUTO_SCROLL through the same handler
	 * that onDestroy clears.
	 */
	@SuppressLint("HandlerLeak")
	final Handler bannerHandler = new BannerHandler(this);

	private Runnable stopRefreshTask = new StopRefreshRunnable(this);

	Runnable reloadTask = new ReloadRunnable(this);

	/**
	 * Loads the first time the fragment becomes visible, but only once views exist; before that,
	 * onActivityCreated covers the load.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.log(TAG, LogUtil.getThreadName() + isVisibleToUser);
		if (views != null) {
			if (getUserVisibleHint() && !dataReceived) {
				loadData(true);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint() && !dataReceived) {
			loadData(true);
		}
	}

	public void focusBanner() {

		views.gallery.requestFocusFromTouch();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Inflates and wires the layout only on the first call. Later calls detach the cached rootView
	 * from its old parent so it can be attached again, keeping adapters, data and the single
	 * auto-scroll loop already running.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LogUtil.log(TAG, LogUtil.getThreadName());
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, null, false);
			views = new HomeViews();
			// Must come before setupAdapters and startAutoScroll, which read the views fields it
			// fills.
			bindViews(views, rootView);

			setAltColorScheme(true);
			initViews(rootView, true);
			randomizeProgressColor();

			setupAdapters();

			startAutoScroll();

			bindRefreshTouch();

		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void bindRefreshTouch() {
		// ScrollTouchListener sets colorLocked while a finger moves on the refresh layout and
		// clears it on up or cancel.
		swipeRefreshLayout.setOnTouchListener(new ScrollTouchListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onCreate(savedInstanceState);
		// Runs in onCreate, so it happens before onCreateView builds the adapters.
		ImageLoaderManager.getInstance().init(getActivity());

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stops the auto-scroll loop and removes pending refresh callbacks from the app-wide main
	 * handler; these hold this fragment and would otherwise still run after it is destroyed.
	 */
	@Override
	public void onDestroy() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (bannerHandler != null) {
			bannerHandler.removeMessages(MSG_AUTO_SCROLL);
		}

		GNApplication.getMainHandler().removeCallbacks(stopRefreshTask);
		GNApplication.getMainHandler().removeCallbacks(reloadTask);

		super.onDestroy();
	}

	/**
	 * Sends five keyed requests, plus two more when getNetworkType returns 1; replies come back
	 * through onSucceed or onErrorResult. With no network it shows the empty state first and
	 * returns only on first entry, otherwise it still sends. Passing false, as onRefresh does,
	 * skips the full-screen loading view.
	 */
	private void loadData(boolean useMemCache) {
		if (isNoNetwork()) {
			updateEmptyState();
			if (isFirstEntry()) {
				return;
			}
		}
		// Re-enables loading recommended goods at the next scroll to the bottom.
		canLoadMore = true;
		// Each second argument is the same string the matching show method later passes to
		// bean.getJSONObject.
		requester.requestAttentionList(this, "attention_list");

		requester.requestSpeedService(this, "speed_service");
		requester.requestAdvertiseBanner(this, "advertise_banner");

		requester.requestHotText(this, "hot_text_jo");
		requester.requestActiveOperationList(this, "active_opration_list");

		// Only the first load that allows the loading view hides the content; the banner reply or
		// any error reveals it again.
		if (isFirstEntry() && useMemCache) {
			hideNoDataView();
			showLoading();
			views.scrollView.setVisibility(View.GONE);
		}

		loadWifiData(requester);

	}

	private void loadWifiData(RequestAction requester) {
		if (CommonUtils.getNetworkType(getContext2()) == 1) {
			requester.requestFifth(this, null);

			requester.requestWithRangeD(this, null, 1, 12);
		}

	}

	/**
	 * Starts the loop that BannerHandler continues: the first tick comes after 5000 ms, and later
	 * ticks come every 6000 ms.
	 */
	private void startAutoScroll() {
		Message msg = bannerHandler.obtainMessage(MSG_AUTO_SCROLL);
		bannerHandler.sendMessageDelayed(msg, 5000);
	}

	/**
	 * Selects the item after mCurrentPage and wraps with the adapter count: with 4 items and
	 * mCurrentPage 3 it selects (3+1)%4 = 0. With 0 items the modulo throws ArithmeticException,
	 * which BannerHandler catches before reposting, so the loop ends.
	 */
	final void scrollToNextBanner() {
		int total = views.gallery.getAdapter().getCount();
		views.gallery.setSelection((mCurrentPage + 1) % total, true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * Fills every views field, sets the highlighted title, creates the operation module builder
	 * and attaches listeners; applyBannerTitle and bindListeners rely on the fields assigned
	 * before them.
	 */
	private void bindViews(HomeViews views, View parent) {
		views.gallery = (CustomGallery) parent.findViewById(R.id.bannerGallery);
		views.indicator = (PageIndicatorView) parent.findViewById(R.id.indicator);
		views.scrollView = (ObservableScrollView) parent.findViewById(R.id.scrollView1);
		views.adGrid = (GridView) parent.findViewById(R.id.adGrid);
		views.titleText = (TextView) parent.findViewById(R.id.gpsTitle);
		applyBannerTitle();

		views.hotTextMarquee = (UPMarqueeView) parent.findViewById(R.id.hotTextMarquee);
		views.channelGrid = (GridView) parent.findViewById(R.id.ChannelGrid1);
		views.operationLayout = (LinearLayout) parent.findViewById(R.id.operationLayout);
		views.adLayout = (LinearLayout) parent.findViewById(R.id.speedLayout);
		views.hotTextLayout = (LinearLayout) parent.findViewById(R.id.hotTextLayout);
		views.recommendContainer = (LinearLayout) parent.findViewById(R.id.recommendContainer);
		views.titleBar = (OprationTitleBar) parent.findViewById(R.id.oprationTitleBar);
		operationController = new ModuleViewBuilder(views.operationLayout, getActivity());
		requester = new RequestAction();
		bindListeners(views);
	}

	/**
	 * Colours the gps_name substring of gps_title yellow. The title must contain the name;
	 * otherwise indexOf returns -1 and setSpan rejects the range.
	 */
	private void applyBannerTitle() {
		String title = getResources().getString(R.string.gps_title);
		String highlight = getResources().getString(R.string.gps_name);
		SpannableStringBuilder style = new SpannableStringBuilder(title);

		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), title.indexOf(highlight),
				title.indexOf(highlight) + highlight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		views.titleText.setText(style);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindListeners(HomeViews views) {
		views.gallery.setOnItemSelectedListener(this);
		views.gallery.setOnItemClickListener(this);
		views.scrollView.setScrollListener(new ScrollLoadListener(this));
		views.gallery.setOnTouchListener(new RefreshTouchListener(this));
		// Passes whatever viewPager holds at this moment, so setViewPager must be called before
		// the first onCreateView for the gallery to receive it.
		views.gallery.setViewPager(viewPager);

	}

	/**
	 * Both grids handle their own clicks through their adapters, while gallery clicks go to
	 * onItemClick and selections go to onItemSelected.
	 */
	private void setupAdapters() {
		bannerAdapter = new BannerAdapter(this);
		channelAdapter = new ShopChannelAdapter(getActivity());
		adAdapter = new BannerGalleryAdapter(getActivity());
		views.adGrid.setAdapter(bannerAdapter);
		views.channelGrid.setAdapter(channelAdapter);
		views.gallery.setAdapter(adAdapter);
		views.channelGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		views.adGrid.setOnItemClickListener(bannerAdapter);
		views.channelGrid.setOnItemClickListener(channelAdapter);
	}

	/**
	 * Alternate and normal replies are handled the same way by handleEvent, after the base class
	 * has processed the data.
	 */
	@Override
	public void onSucceed(String bussinessType, boolean isAlternate, Object data) {
		super.onSucceed(bussinessType, isAlternate, data);
		if (isAlternate) {
			handleEvent(bussinessType, isAlternate);
		} else {
			handleEvent(bussinessType, isAlternate);
		}

	}

	/**
	 * Skips the animation when getContext2 is null; TitleAnimationListener receives the animation
	 * callbacks.
	 */
	public void showBannerAnimation() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (getContext2() == null) {
			LogUtil.log(TAG, LogUtil.getThreadName() + ", activity is destroyed when show animation");
			return;
		}
		Animation animation = AnimationUtils.loadAnimation(getContext2(), R.anim.banner_slide_up);
		animation.setFillAfter(false);
		animation.setAnimationListener(new TitleAnimationListener(this));
		views.titleText.setVisibility(View.VISIBLE);
		views.titleText.startAnimation(animation);
	}

	/**
	 * Compares the business type with each ApiUrls constant in turn; a type that matches none only
	 * marks data as received. The banner reply updates the empty state and, on first entry, swaps
	 * the loading view for the content. The operation-list reply restarts the spinner timer so the
	 * refresh ends REFRESH_DELAY_MS after it.
	 */
	private void handleEvent(String tag, boolean isAlternate) {
		dataReceived = true;
		if (tag.equals(ApiUrls.ADVERTISE_BANNER)) {
			loadBanner();
			updateEmptyState();
			if (isFirstEntry()) {

				hideLoading();
				views.scrollView.setVisibility(View.VISIBLE);
				clearFirstEntry();
			}
		}

		if (tag.equals(ApiUrls.SPEED_SERVICE)) {
			setTitle(ConfigManager.getConvenienceTitleImage(getActivity()));
			showSpeedService();
		}

		if (tag.equals(ApiUrls.ATTENTION_LIST)) {
			showAttention();
		}
		if (tag.equals(ApiUrls.ACTIVE_OPRATION_LIST)) {
			showOperationList();
			// Cancels pending timers first, so repeated replies do not stack several spinner stops
			// and reloads.
			GNApplication.getMainHandler().removeCallbacks(stopRefreshTask);
			GNApplication.getMainHandler().removeCallbacks(reloadTask);
			scheduleRefresh();
		}
		if (tag.equals(ApiUrls.HOT_TEXT)) {

			showHotText();
		}
	}

	private void scheduleRefresh() {
		GNApplication.getMainHandler().postDelayed(stopRefreshTask, REFRESH_DELAY_MS);
	}

	/**
	 * Called by StopRefreshRunnable once the spinner has stopped.
	 */
	final void scheduleReload() {
		GNApplication.getMainHandler().postDelayed(reloadTask, RELOAD_DELAY_MS);
	}

	/**
	 * Shows the marquee only for a non-empty list; a missing or empty list leaves the layout's
	 * visibility unchanged.
	 */
	private void showHotText() {
		JSONObject response = bean.getJSONObject("hot_text_jo");
		if (response != null) {
			JSONArray data = response.optJSONArray("list");

			if (data != null && data.length() > 0) {
				views.hotTextLayout.setVisibility(View.VISIBLE);
				views.hotTextMarquee.loadItems(data, getActivity(), views.hotTextMarquee);
			}
		}
	}

	/**
	 * Hands a non-empty list to ModuleViewBuilder; any exception is printed and then ignored.
	 */
	private void showOperationList() {
		try {
			JSONObject response = bean.getJSONObject("active_opration_list");
			if (response != null) {
				JSONArray data = response.optJSONArray("list");
				if (data != null && data.length() > 0) {
					operationController.setModules(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A non-empty ad array shows the speed layout and grid and fills bannerAdapter. A missing or
	 * empty array hides only the grid and leaves adLayout as it was. With no response, nothing
	 * changes.
	 */
	private void showSpeedService() {
		JSONObject response = bean.getJSONObject("speed_service");
		if (response != null) {
			JSONArray data = response.optJSONArray("ad");
			int visible = View.VISIBLE;
			if (data != null && data.length() > 0) {
				views.adLayout.setVisibility(View.VISIBLE);
				views.adGrid.setVisibility(View.VISIBLE);
				bannerAdapter.setData(data);
			} else {
				visible = View.GONE;
			}
			views.adGrid.setVisibility(visible);
		}
	}

	@Override
	public void onVisibilityChanged(boolean isVisibleToUser) {
		super.onVisibilityChanged(isVisibleToUser);
	}

	/**
	 * Tips are anchored to the banner gallery.
	 */
	@Override
	public View getTipAnchorView() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		return views.gallery;
	}

	/**
	 * Any failed request reveals the content, schedules the spinner stop and updates the empty
	 * state, so a failure still ends pull-to-refresh without the operation-list reply.
	 */
	@Override
	public void onErrorResult(String bussinessType, String errorCode, String errorInfo, Object object) {
		LogUtil.log(TAG, LogUtil.getThreadName() + "   errorInfo" + " " + errorInfo + "businessType" + "=" + "\""
				+ bussinessType + "\"");
		hideLoading();
		views.scrollView.setVisibility(View.VISIBLE);
		scheduleRefresh();
		updateEmptyState();
	}

	private void showAttention() {
		JSONObject response = bean.getJSONObject("attention_list");
		if (response != null) {
			JSONArray data = response.optJSONArray("channel");

			if (data != null && data.length() > 0) {
				channelAdapter.setData(data);
			}
		}
	}

	private void loadBanner() {
		try {
			JSONObject data = bean.getJSONObject("advertise_banner");
			if (data != null) {
				bindBannerAds(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the gallery items only when the JSON text of the new ads differs from the current
	 * items, so an unchanged refresh leaves the gallery alone. The indicator always receives the
	 * ads count, which onItemSelected and onItemClick use to map positions to pages. With no ads
	 * array, the call on null throws and is caught before the indicator is updated.
	 */
	private void bindBannerAds(JSONObject data) {
		try {
			JSONArray ads = data.optJSONArray("ads");

			boolean diff = true;
			if (adAdapter.getItems() == null) {

			} else if (adAdapter.getItems() != null) {
				if (ads.toString().equals(adAdapter.getItems().toString())) {
					diff = false;
				}
			}
			if (diff) {
				adAdapter.setItems(ads);
			}

			views.indicator.setPageCount(ads.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the gallery position to a page by modulo: with 3 pages, position 7 gives page 1.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

		JSONObject bannerItem = (JSONObject) adapterView.getAdapter().getItem(i);
		if (bannerItem != null) {
			mCurrentPage = i % views.indicator.getPageCount();
			views.indicator.setCurrentPage(mCurrentPage);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * Routes a tap by the item's action: the story-list action switches the host to tab 2, any
	 * other action goes to openBannerAction, and an empty action opens link as a web page.
	 * Statistics then use the 1-based page: position 4 with 3 pages gives 2, so the label is
	 * banner2 and the flow code is c2. The host activity must be a GnHomeActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		JSONObject mActionItem = (JSONObject) adapterView.getAdapter().getItem(i);
		LogUtil.logd("mActionItem", mActionItem.toString());
		String action = mActionItem.optString("action");
		String index = mActionItem.optString("type");
		String bannerUrl = mActionItem.optString("link");

		LogUtil.log(TAG, LogUtil.getThreadName() + "bannerUrl  ===" + bannerUrl);
		if (!TextUtils.isEmpty(action)) {
			if (action.equals(Constants.BannerAction.STORY_LIST_PAGE.getValue())) {

				((GnHomeActivity) getActivity()).showTab(2, "");
			} else {
				// Failures here are ignored so the statistics below still run.
				try {
					openBannerAction(bannerUrl, action, index);
				} catch (Exception e) {
				}
			}
		} else {
			gotoWebPage(bannerUrl, true);
		}
		int bannerIndex = (i % views.indicator.getPageCount()) + 1;
		StatisticsHelper.onBaiduEvent(getActivity(), BANNER_KEY, BANNER_KEY);
		StatisticsHelper.onEventWithLabel(getActivity(), BANNER_KEY, BANNER_KEY + bannerIndex);
		((GnHomeActivity) getContext2()).addFlowStatistics("c" + bannerIndex);
		((GnHomeActivity) getContext2()).setFlowStatisticsChanged(true);
	}

	/**
	 * Only the error view is handled; tapping it retries the load with the loading view allowed.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.errorView:
			loadData(true);
			break;
		}
	}

	/**
	 * Builds an implicit Intent from the banner's action and passes its type as index; the link is
	 * added as url only for detail actions. If no activity matches, startActivity throws and is
	 * caught, so recordAction is skipped.
	 */
	private void openBannerAction(String bannerUrl, String action, String index) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("index", index);
		boolean isDetailAction = isDetailAction(action);
		putUrlExtra(bannerUrl, intent, isDetailAction);
		try {
			startActivity(intent);
			recordAction(isDetailAction);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void putUrlExtra(String bannerUrl, Intent intent, boolean isDetailAction) {
		if (isDetailAction)
			intent.putExtra("url", bannerUrl);
	}

	private void recordAction(boolean isDetailAction) {
		if (isDetailAction) {
			CommonUtils.afterStartActivity(getActivity());
		} else {
			CommonUtils.afterStartActivity(getActivity());
		}
	}

	/**
	 * True for the story-detail and third-party-normal actions; any exception during the
	 * comparison yields false.
	 */
	private boolean isDetailAction(String action) {
		boolean isDetailAction = false;
		try {
			isDetailAction = action.equals(Constants.BannerAction.STORY_DETAIL_PAGE.getValue())
					|| action.equals(Constants.BannerAction.THIRD_PARTY_NORMAL.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDetailAction;
	}

	/**
	 * Returns 0 because onCreateView inflates fragment_home itself.
	 */
	@Override
	protected int getLayoutId() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		return 0;
	}

	/**
	 * Clears both load flags, so ScrollLoadListener stops calling until loadData or onRefresh sets
	 * one again. The first call creates and initialises RecommendGoodsLayout; later calls refresh
	 * it.
	 */
	final void loadMoreGoods() {
		if (canLoadMore) {
			canLoadMore = false;
		}
		if (pendingRefresh) {
			pendingRefresh = false;
		}
		views.recommendContainer.setVisibility(View.VISIBLE);
		if (recommendLayout == null) {
			recommendLayout = new RecommendGoodsLayout(getContext2());
			recommendLayout.initData();
			views.recommendContainer.addView(recommendLayout);
		} else {
			recommendLayout.refresh();
		}
	}

	/**
	 * Null or empty image data leaves the title bar unchanged.
	 */
	public void setTitle(String data) {
		if (!TextUtils.isEmpty(data)) {
			views.titleBar.loadTitleImage(data);
		}

	}

	/**
	 * Cancels pending timers, marks a refresh so the next bottom scroll reloads goods, and hides
	 * and clears the recommended goods. Without network it only schedules the spinner stop;
	 * otherwise loadData(false) refetches without the first-entry loading view.
	 */
	@Override
	public void onRefresh() {
		GNApplication.getMainHandler().removeCallbacks(stopRefreshTask);
		GNApplication.getMainHandler().removeCallbacks(reloadTask);
		pendingRefresh = true;
		views.recommendContainer.setVisibility(View.GONE);
		if (recommendLayout != null) {
			recommendLayout.clearGoods();
		}
		if (isNoNetwork()) {
			scheduleRefresh();
		} else {
			loadData(false);
		}
		((GnHomeActivity) getActivity()).addFlowStatistics("a3");
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/**
	 * The banner item count decides the screen. With items, refresh is enabled and the no-data
	 * view is hidden. With none, refresh is disabled and the no-data view is shown, after passing
	 * isNoNetwork to setIsHasDataBase.
	 */
	private void updateEmptyState() {
		if (!isBannerEmpty()) {
			enableRefresh();
		} else {
			swipeRefreshLayout.setEnabled(false);
			setIsHasDataBase(isNoNetwork());
			showNoDataView(GNApplication.getAppContext().getResources().getDimension(R.dimen.activity_top_margin),
					GNApplication.getAppContext().getResources().getString(R.string.error_is_loading));
		}
	}

	private void enableRefresh() {
		swipeRefreshLayout.setEnabled(true);
		hideNoDataView();
	}

	private boolean isBannerEmpty() {
		return adAdapter.getCount() == 0;
	}

}
