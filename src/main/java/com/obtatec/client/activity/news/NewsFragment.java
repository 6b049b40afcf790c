/*
 * Fragment for one news channel: a grid of tale items with a looping image banner as its header,
 * loaded through RequestAction and paged by pulling up. Each request is keyed by channelId, and
 * onSucceed reads the stored JSON back from bean under the same keys to fill the list or the
 * banner. Loading starts in onActivityCreated when the fragment is visible, or in
 * setUserVisibleHint once the view exists; later visits reuse the stored data. A handler advances
 * the banner every five seconds until the view or the fragment is destroyed.
 */
package com.obtatec.client.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.base.SwipeRefreshListFragment;
import com.obtatec.client.activity.myfavorites.StoryDetailActivity;
import com.obtatec.client.activity.shopcart.GridViewWithHeaderAndFooter;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.urlMatcher.UrlMatcher;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.CustomGallery;
import com.obtatec.client.view.widget.LoadMoreScrollListener;
import com.obtatec.client.view.widget.PageIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends SwipeRefreshListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private static final String TAG = "NewsFragment";

	/**
	 * Delay in milliseconds before refreshRunnable is posted after each list response or list
	 * error.
	 */
	private static final long REFRESH_DELAY_MS = 1000;

	private GridViewWithHeaderAndFooter gridView;
	private View emptyView;

	private NewsListAdapter newsAdapter;

	private RequestAction requestAction;
	/**
	 * Page last reported by the server; a pull-up asks for curPage + 1, and a refresh resets it to
	 * 1.
	 */
	private int curPage = 1;
	/**
	 * Copied from the response's hasnext flag; when it is false, a pull-up shows the no-more text
	 * instead of requesting.
	 */
	private boolean hasNext = false;
	/**
	 * Set when a page request starts and cleared on list success or list error, so pull-up and
	 * refresh do not send overlapping requests.
	 */
	private boolean isLoading = false;
	/**
	 * Set in bindViews, so setUserVisibleHint does not try to load before the views exist.
	 */
	private boolean viewCreated = false;
	/**
	 * True after the first successful list response; later visibility changes re-apply the stored
	 * data instead of requesting it again.
	 */
	private boolean dataLoaded = false;
	/**
	 * Posted on the main handler after each list result and removed in onDestroy.
	 */
	private Runnable refreshRunnable = new StopRefreshRunnable(this);
	private LoadMoreScrollListener scrollListener;

	public CustomGallery bannerGallery;
	public PageIndicatorView pageIndicator;
	private RelativeLayout bannerContainer;

	/**
	 * Package-visible so NewsScrollListener can show or hide it while scrolling.
	 */
	ImageView backToTopButton;

	private String channelId;
	private String channelTag;

	/**
	 * The channel values are kept both in fields and in the arguments bundle; only the bundle
	 * survives the system recreating the fragment.
	 */
	public NewsFragment(String channelId, String channelTag) {
		super();
		this.channelId = channelId;
		this.channelTag = channelTag;
		Bundle args = new Bundle();
		args.putString("channelId", channelId);
		args.putString("channelTag", channelTag);
		setArguments(args);
		LogUtil.log(TAG, "ID :" + channelId);
	}

	/**
	 * Used when the system recreates the fragment; onCreateView takes channelId and channelTag
	 * back from the arguments.
	 */
	public NewsFragment() {
		super();
	}

	/**
	 * Does nothing until the view exists. Example: a first visit with no data calls loadData,
	 * while a return after a successful load re-applies the stored list and banner without a new
	 * request.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && viewCreated) {
			if (dataLoaded) {
				applyListData();
				loadBanner();
			} else {
				loadData();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers a fragment that is visible from the start, because setUserVisibleHint may have
		// run before viewCreated was set.
		if (getUserVisibleHint()) {
			loadData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives view destruction; on reuse it is detached from its old parent first,
		// since adding a view that already has a parent throws IllegalStateException.
		if (rootView == null) {
			if (getArguments() != null) {
				channelId = getArguments().getString("channelId");
				channelTag = getArguments().getString("channelTag");
			}
			rootView = inflater.inflate(R.layout.fragment_new, null, false);
			initViews(rootView, true);
			bindViews(rootView);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void bindViews(View rootView) {
		viewCreated = true;
		gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.grid_news);
		newsAdapter = new NewsListAdapter(getActivity());
		backToTopButton = (ImageView) rootView.findViewById(R.id.back_to_top);
		backToTopButton.setOnClickListener(this);
		// The adapter also serves as the grid's item click listener.
		gridView.setOnItemClickListener(newsAdapter);
		// The fragment is passed both as the owner and as the load-more listener.
		scrollListener = new NewsScrollListener(this, getSelfContext(), this);
		gridView.setOnScrollListener(scrollListener);
		emptyView = null;
		bannerContainer = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.banner_gallery, null);
		bannerGallery = (CustomGallery) bannerContainer.findViewById(R.id.image_gallery);
		pageIndicator = (PageIndicatorView) bannerContainer.findViewById(R.id.indicator);
		bannerGallery.setOnItemSelectedListener(this);
		bannerGallery.setOnItemClickListener(this);
		// The banner stays hidden until showBanner receives a non-empty list.
		bannerContainer.setVisibility(View.GONE);
		gridView.addHeaderView(bannerContainer);
		gridView.addFooterView(footerView);
		gridView.setAdapter(newsAdapter);
	}

	/**
	 * Shows the loading indicator only on a first load, when there is no database data and the
	 * adapter is empty; any exception is printed and ignored.
	 */
	private void showLoadingProgress() {
		try {
			if (!hasDataBase() && newsAdapter.getCount() < 1) {
				showList();
				showLoading();
				isLoading = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideLoadingProgress() {
		hideLoading();
	}

	private void showList() {
		hideNoDataView();
		gridView.setVisibility(View.VISIBLE);
	}

	/**
	 * Creates the RequestAction lazily, requests the banner and the current page, and shows the
	 * loading state only when nothing is cached or listed yet.
	 */
	private void loadData() {
		if (requestAction == null)
			requestAction = new RequestAction();
		requestBanner();
		requestPage(curPage);

		if (shouldLoadInitially()) {
			showList();
			showLoadingProgress();
		}
	}

	/**
	 * The result is stored under tale_list_jo plus channelId, the key applyListData reads;
	 * isLoading stays true until onSucceed or onErrorResult handles the list type.
	 */
	private void requestPage(int page) {
		LogUtil.log(TAG, LogUtil.getClassName() + LogUtil.getFunctionName() + " mChannelID=== " + channelId + "  page=" + page);
		isLoading = true;
		requestAction.requestTaleList(this, "tale_list_jo" + channelId, page, channelId);
	}

	private void requestBanner() {
		// The key news_bannar_list plus channelId must match the one loadBanner reads.
		requestAction.requestNewsBanner(this, "news_bannar_list" + channelId, channelId);
	}

	@Override
	public View getTipAnchorView() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		return rootView;
	}

	@Override
	protected int getLayoutId() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// Returns 0 because the layout is inflated directly in onCreateView.
		return 0;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Removes pending banner steps and the delayed refreshRunnable, so neither runs against a
	 * destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (autoRefreshHandler != null) {
			autoRefreshHandler.removeMessages(MSG_AUTO_REFRESH);
		}

		GNApplication.getMainHandler().removeCallbacks(refreshRunnable);
	}

	@Override
	public void onDestroyView() {
		// Stops banner rotation once the view is gone; a later loadBanner call from
		// setUserVisibleHint or onSucceed starts it again.
		super.onDestroyView();
		autoRefreshHandler.removeMessages(MSG_AUTO_REFRESH);
	}

	@Override
	public void onSucceed(String businessType, boolean isUseOfflineData, Object retValue) {
		// The list type and the banner type are checked separately, and the loading indicator is
		// hidden after a success of any type.
		super.onSucceed(businessType, isUseOfflineData, retValue);
		LogUtil.log(TAG, LogUtil.getFunctionName() + isUseOfflineData + " businessType=  " + businessType);
		if (businessType.equals(ApiUrls.TALE_LIST_TYPE)) {
			isLoading = false;
			dataLoaded = true;
			applyListData();
			scheduleRefresh();
		}

		if (businessType.equals(ApiUrls.BANNER_LIST_TYPE)) {
			loadBanner();
		}
		hideLoadingProgress();
	}

	/**
	 * Reads the stored list response, updates hasNext and curPage from it and hands the list to
	 * the adapter. Example: hasnext false on curpage 1 means a single page, so the whole footer is
	 * hidden; hasnext true hides only the no-more text.
	 */
	private void applyListData() {
		JSONObject data = bean.getJSONObject("tale_list_jo" + channelId);
		JSONArray results = data.optJSONArray("list");
		hasNext = data.optBoolean("hasnext");
		curPage = data.optInt("curpage");
		if (results != null) {
			newsAdapter.setData(data.optJSONArray("list"), channelId, channelTag);
			if (hasNext) {
				hideNoMoreTextview();
			} else if (curPage == 1) {
				hideFootview();
			}
		}
		updateEmptyState();
	}

	/**
	 * Falls back to showEmptyState only when the adapter holds no items.
	 */
	private void updateEmptyState() {
		if (newsAdapter.getCount() < 1) {
			showEmptyState();
		} else {
			showList();
		}
	}

	/**
	 * Records the cached-data flag, hides the grid and shows the no-news message at medium text
	 * size.
	 */
	private void showEmptyState() {
		if (!isListEmpty()) {
			showList();
		} else {
			setIsHasDataBase(hasDataBase());
			gridView.setVisibility(View.GONE);
			showNoDataView(GNApplication.getAppContext().getResources().getDimension(R.dimen.text_size_medium), GNApplication.getAppContext().getResources().getString(R.string.empty_no_news));
		}
	}

	private boolean isListEmpty() {
		return newsAdapter.getCount() == 0;
	}

	/**
	 * True only when there is no cached data and the adapter is empty, which is the very first
	 * load.
	 */
	private boolean shouldLoadInitially() {
		return !hasDataBase() && isListEmpty();
	}

	/**
	 * Only list errors are handled here: the empty state is updated, loading is cleared and
	 * refreshRunnable is still scheduled, just as on success. Banner errors change nothing.
	 */
	@Override
	public void onErrorResult(String businessType, String errorCode, String errorTitle, Object retValue) {
		if (businessType.equals(ApiUrls.TALE_LIST_TYPE)) {
			updateEmptyState();
			hideLoadingProgress();
			isLoading = false;
			scheduleRefresh();
		}
	}

	private void scheduleRefresh() {
		GNApplication.getMainHandler().postDelayed(refreshRunnable, REFRESH_DELAY_MS);
	}

	/**
	 * With cached data a no-network tip is shown; a fresh load from page 1 starts only when no
	 * request is in flight.
	 */
	private void reloadFromFirstPage() {
		if (hasDataBase()) {
			showNoNetTip(rootView);
		}
		if (!isLoading) {
			curPage = 1;
			loadData();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * With cached data this only shows the no-network tip. Otherwise, example: after page 2 with
	 * hasnext true it requests page 3, and with hasnext false it shows the no-more text unless
	 * that text is already on screen.
	 */
	@Override
	public void pullUpToRefresh() {
		if (hasDataBase()) {
			showNoNetTip(rootView);
		} else {
			if (!isLoading) {
				if (hasNext) {
					requestPage(curPage + 1);
				} else {
					if (noMoreLayout == null || !noMoreLayout.isShown()) {
						showNoMoreTextview();
					}
				}
			}
		}
	}

	public void updateFromIntent(Intent data) {
		newsAdapter.updateFromIntent(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry button reloads only when the screen is showing cached data.
		case R.id.txt_has_no_network_refresh:
			if (getIsHasDataBase()) {
				loadData();
			}

			break;
		case R.id.back_to_top:
			// Moves the grid back to position 0 and records two statistics events.
			gridView.setSelection(0);
			StatisticsHelper.onBaiduEvent(getActivity(), "tale_top", "tale_top");
			StatisticsHelper.onEventWithLabel(getSelfContext(), "tale", "top");
			break;
		}
	}

	/**
	 * Message code for one automatic banner step.
	 */
	private static final int MSG_AUTO_REFRESH = 0;
	/**
	 * Non-static handler bound to the looper of the thread that builds the fragment; it refers to
	 * the fragment, so its messages are removed in onDestroy and onDestroyView.
	 */
	@SuppressLint("HandlerLeak")
	final Handler autoRefreshHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Each step advances the banner and schedules the next one, which makes a five-second
			// loop; if a step throws, the exception is printed and the loop stops there.
			case MSG_AUTO_REFRESH:
				try {
					LogUtil.log(TAG, "自动刷新");
					rotateBanner();
					scheduleBannerRefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Last selected banner page, already reduced modulo the indicator's page count; rotateBanner
	 * advances from it.
	 */
	private int mCurrentPage;

	/**
	 * Maps the gallery's virtual position to a real page; for example, with 3 banners position 7
	 * selects page 1. Skipped while the indicator is hidden, which showBanner does when there is
	 * only one banner.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		JSONObject localJsonTuan = (JSONObject) parent.getAdapter().getItem(position);

		if ((localJsonTuan != null) && pageIndicator.getPageCount() != 0 && pageIndicator.getVisibility() == View.VISIBLE) {
			mCurrentPage = (position % pageIndicator.getPageCount());
			pageIndicator.setCurrentPage(mCurrentPage);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Banner links matching Story/detail open the story detail screen and any other link opens a
	 * web page; both paths cast the host activity to BaseFragmentActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		JSONObject item = (JSONObject) parent.getAdapter().getItem(position);
		String link = item.optString("link");
		if (UrlMatcher.getInstance().isMatch(link, ".*Story/detail.*")) {
			openStoryDetail(item);
		} else {
			openLink(link);
		}
		StatisticsHelper.onBaiduEvent(getActivity(), "banner-zhiwu", "banner-zhiwu" + channelId);
		StatisticsHelper.onEventWithLabel(getSelfContext(), "tale", channelTag + "_banner");
	}

	/**
	 * Removes any pending step before sending, so repeated calls keep one five-second timer
	 * instead of stacking several.
	 */
	private void scheduleBannerRefresh() {
		Message msg = autoRefreshHandler.obtainMessage(MSG_AUTO_REFRESH);
		autoRefreshHandler.removeMessages(MSG_AUTO_REFRESH);
		autoRefreshHandler.sendMessageDelayed(msg, 5000);
	}

	/**
	 * Selects the position after mCurrentPage. Example: with mCurrentPage 2 and the looping count,
	 * position 3 is selected, which shows image 0; with a single banner the count is 1, so the
	 * position stays 0.
	 */
	final void rotateBanner() {
		int totalCount = bannerGallery.getAdapter().getCount();
		int pos = (mCurrentPage + 1) % totalCount;
		bannerGallery.setSelection(pos, true);
	}

	/**
	 * Reads the banner response stored under the channel key; rotation is scheduled even when
	 * nothing is stored.
	 */
	private void loadBanner() {
		try {
			JSONObject jsonObject = bean.getJSONObject("news_bannar_list" + channelId);
			if (null != jsonObject) {
				showBanner(jsonObject);
			}
			scheduleBannerRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing or empty list leaves the banner hidden. With one image the indicator is hidden;
	 * with more, the indicator shows one page per image.
	 */
	private void showBanner(JSONObject jsonObject) {
		try {
			JSONArray results = jsonObject.optJSONArray("list");
			if (results != null && results.length() > 0) {
				GalleryAdapter localImageAdapter = new GalleryAdapter(results, getActivity());
				bannerGallery.setAdapter(localImageAdapter);
				if (results.length() > 0) {
					pageIndicator.setPageCount(results.length());

				}
				if (results.length() > 1) {
					pageIndicator.setVisibility(View.VISIBLE);
				} else {
					pageIndicator.setVisibility(View.GONE);
				}
				bannerContainer.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the banner item's fields into the story detail intent; absent fields fall back to the
	 * opt defaults of 0, false or an empty string. The activity is started with request code 1001.
	 */
	private void openStoryDetail(JSONObject jsonTuan) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), StoryDetailActivity.class);
		intent.putExtra("id", jsonTuan.optInt("id"));
		intent.putExtra("is_favorite", jsonTuan.optBoolean("is_favorite"));
		intent.putExtra("fav_id", jsonTuan.optInt("fav_id"));
		intent.putExtra("comment_count", jsonTuan.optString("comment"));
		intent.putExtra("is_show_footbar", false);
		intent.putExtra("color", jsonTuan.optInt("bgcolor"));
		intent.putExtra("show_type", jsonTuan.optInt("show_type"));
		intent.putExtra("url", jsonTuan.optString("link"));
		BaseFragmentActivity.class.cast(getActivity()).startActivityForResult(intent, 1001);
	}

	private void openLink(String link) {
		BaseFragmentActivity.class.cast(getActivity()).gotoWebPageForResult(link, true);
	}

	/**
	 * Reloads from page 1 and sets the scroll listener's lastRequestedPosition back to 0.
	 */
	@Override
	public void onRefresh() {
		reloadFromFirstPage();
		scrollListener.lastRequestedPosition = 0;
	}

}
