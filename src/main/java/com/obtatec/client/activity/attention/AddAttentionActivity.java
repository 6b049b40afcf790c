/*
 * Shows attention channels as swipeable tab pages and searches their items by name. loadChannels
 * requests "channel_list"; the first successful response in logFlag is parsed into channelNames,
 * channelItems and channelPages, built side by side with one entry per channel, after which the
 * pager is set up and the grouped result adapter gets every channel. Editing the search box
 * switches to the sticky-header result list and refilters it on each change. refreshState shows a
 * lazily inflated empty view whenever the result adapter has no rows.
 */
package com.obtatec.client.activity.attention;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.TabPageIndicator;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 添加关注的Activity
 */
public class AddAttentionActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Replaces the first kept channel's name, whatever the server sent.
	 */
	private static final String DEFAULT_CHANNEL_NAME = "我的关注";
	ImageView nextButton;// 下一个频道页
	private ViewPager viewPager;
	private FragmentStatePagerAdapter pagerAdapter;
	protected View emptyView;
	private static final String TAG = "Add_Attention";
	TabPageIndicator tabIndicator;
	/**
	 * The fragment at index 0 also answers isAlreadyAdded during filtering and supplies
	 * getChannelTypes.
	 */
	List<AttentionListFragment> channelPages;
	/**
	 * Index i holds the items of channel i, parallel to channelNames; filterItems reads from here.
	 */
	List<List<JSONObject>> channelItems = new ArrayList<List<JSONObject>>();
	List<String> channelNames = new ArrayList<String>();
	EditText searchInput;
	com.obtatec.client.view.adapter.FavoriteGroupAdapter resultAdapter;
	float scrollOffset = 0F;
	public int mTag = 0; // 当前处于频道页还是搜索页
	private RelativeLayout tabContainer;

	private ImageView emptyIcon;
	private TextView emptyText;
	/**
	 * true shows the add-attention hint in the empty view, false the network message; read by
	 * refreshState.
	 */
	private boolean showAddHint = true;
	private StickyListHeadersListView resultList;

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.add_attention);
		// initView must run first: loadChannels checks isAdapterEmpty, which reads resultAdapter.
		initView();
		loadChannels();
		CommonUtils.adjustTitleBar(this, findViewById(R.id.layout_add_attention_title));
	}

	private void initView() {
		mTag = 0;
		channelPages = new ArrayList<AttentionListFragment>();
		com.obtatec.framework.operation.transfer.ImageLoaderManager.getInstance().init(this);
		nextButton = (ImageView) findViewById(R.id.next_channel);
		resultList = (StickyListHeadersListView) findViewById(R.id.result_list);
		searchInput = (EditText) findViewById(R.id.search_view);
		tabContainer = (RelativeLayout) findViewById(R.id.container_all_tab);
		resultAdapter = new com.obtatec.client.view.adapter.FavoriteGroupAdapter(AddAttentionActivity.this);
		resultList.setAdapter(resultAdapter);
		bindSearchListeners();
		findViewById(R.id.next_channel).setOnClickListener(this);
		resultList.setOnItemClickListener(new ItemClickListener(this));
	}

	final void openItem(JSONObject object) {
		// A null object is ignored; otherwise its "link" opens as a web page for result and a
		// "platform_h5" event records its name.
		if (object != null) {
			gotoWebPageForResult(object.optString("link"), true);
			StatService.onEvent(AddAttentionActivity.this, "platform_h5", object.optString("name"));
		}
	}

	/**
	 * Called only while pagerAdapter is null, so the pager and indicator are wired once; an
	 * exception is printed and can leave the pager partly set up.
	 */
	private void setupPager() {
		try {
			pagerAdapter = new AttentionPagerAdapter(this, this.getSupportFragmentManager());
			viewPager = (ViewPager) findViewById(R.id.attention_pager);
			// 设置适配器
			viewPager.setAdapter(pagerAdapter);
			tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
			tabIndicator.setViewPager(viewPager);
			tabIndicator.setVisibility(View.VISIBLE);
			tabContainer.setVisibility(View.VISIBLE);
			viewPager.setOnPageChangeListener(pageChangeListener);
			tabIndicator.setScrollStateListener(new TabStateListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If channels never loaded, tabIndicator is null and the resulting exception skips the
		// rest of this cleanup.
		try {
			ConfigLoader.clear(getClass().getName());
			tabIndicator.removeAllViews();
			//资源回收
			channelPages.clear();
			viewPager.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	private void bindSearchListeners() {
		searchInput.setOnEditorActionListener(new EditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnTouchListener(new SearchTouchListener(this));
	}

	final void performSearch() {
		LogUtil.log(TAG, LogUtil.getFunctionName());
		// All spaces are removed first, so " a b " searches for "ab" and an all-space entry counts
		// as empty.
		String inputText = searchInput.getText().toString().replaceAll(" ", "");
		if (TextUtils.isEmpty(inputText)) {
			Toast.makeText(this, R.string.no_input, Toast.LENGTH_SHORT).show();
		} else if (channelNames.size() < 1) {
			Toast.makeText(this, R.string.no_match_attention, Toast.LENGTH_SHORT)
					.show();
		} else {
			filterChannels(inputText);
			// After filtering, the soft keyboard is toggled 200 ms later through
			// ShowKeyboardRunnable.
			searchInput.postDelayed(new ShowKeyboardRunnable(this), 200);
		}
	}

	final void showResultList() {
		tabContainer.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		mTag = 1;
	}

	private void showTabs() {
		tabContainer.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);
		mTag = 0;
	}

	final void filterChannels(String key) {
		// An empty key returns to the tab view without touching the result adapter.
		if (TextUtils.isEmpty(key)) {
			showTabs();
		} else {
			List<List<JSONObject>> items = new ArrayList<List<JSONObject>>();
			List<String> names = new ArrayList<String>();
			if (TextUtils.isEmpty(key)) {
				items = channelItems;
				names = channelNames;
			} else {
				// Only channels with at least one match become groups, so names and items stay
				// aligned; e.g. key "ne" over a channel holding "news" and "games" yields that
				// channel with just "news".
				for (int channelid = 0; channelid < channelNames.size(); channelid++) {
					List<JSONObject> filteredItems = filterItems(key, channelid);
					if (filteredItems.size() > 0) {
						names.add(channelNames.get(channelid));
						items.add(filteredItems);
					}
				}
			}
			updateAdapter(items, names);
		}
	}

	/**
	 * Items match by case-sensitive substring of their "name"; nothing is returned while
	 * channelPages is empty, and channel 0 drops items its fragment reports as already added.
	 */
	private List<JSONObject> filterItems(String key, int channelId) {
		List<JSONObject> filteredChannels = new ArrayList<JSONObject>();
		for (int itemId = 0; itemId < channelItems.get(channelId).size(); itemId++) {
			if (matchesName(key, channelId, itemId)) {
				JSONObject object = channelItems.get(channelId).get(itemId);
				if (channelPages != null && channelPages.size() > 0) {
					AttentionListFragment AttentionListFragment = channelPages.get(0);
					if (channelId == 0) {
						if (!AttentionListFragment.isAlreadyAdded(object)) {
							filteredChannels.add(object);
						}
					} else {
						filteredChannels.add(object);
					}
				}
			}
		}
		return filteredChannels;
	}

	private boolean matchesName(String key, int i, int j) {
		JSONObject jsonObject = channelItems.get(i).get(j);
		String searchKey = jsonObject.optString("name");
		return searchKey.contains(key);
	}



	private void loadChannels() {
		new RequestAction().requestChannelList(this, "channel_list");
		// The request is sent first; with hasDataBase true the empty state is refreshed at once,
		// otherwise an empty adapter gets the full-page loader.
		if (hasDataBase()) {
			refreshState();
		} else if (this.isAdapterEmpty()) {
			hideEmptyView();
			showPageLoading();
		}
	}

	@Override
	public void logFlag(String beanId, boolean isCache, Object data) {
		super.logFlag(beanId, isCache, data);
		hidePageLoading();
		JSONObject channelList = dataBean.getJSONObject("channel_list");
		// Parsing happens only while no pages exist, so responses after a successful parse leave
		// the channels unchanged.
		if (null == channelPages || channelPages.size() <= 0) {
			if (channelList != null) {
				parseChannelList(channelList);
			}
			refreshState();
		}
	}

	private void parseChannelList(JSONObject channelList) {
		JSONArray channels = channelList.optJSONArray("channel");
		// Clearing runs before the null check, so a response without "channel" empties all three
		// lists.
		clearData();
		if (channels != null) {
			for (int i = 0; i < channels.length(); i++) {
				JSONObject channelObject = channels.optJSONObject(i);
				String channelType = channelObject.optString("type");
				// Channels with an empty "type" are skipped, yet i still counts them, so a
				// fragment's position can exceed its list index.
				if (!TextUtils.isEmpty(channelType)) {
					channelNames.add(channelType);
					// Resetting index 0 on every kept channel leaves the first one named
					// DEFAULT_CHANNEL_NAME; e.g. types A, B become DEFAULT_CHANNEL_NAME, B.
					channelNames.set(0, DEFAULT_CHANNEL_NAME);
					addChannelPage(channelObject.optJSONArray("channel"),channelItems, i);
				}
			}
			if (pagerAdapter == null) {
				setupPager();
			}
			updateAdapter(channelItems, channelNames);
		}
	}

	private void clearData() {
		channelNames.clear();
		channelItems.clear();
		channelPages.clear();
	}

	private void updateAdapter(List<List<JSONObject>> channelItems, List<String> channelNames) {
		resultAdapter.setGroups(channelNames, channelItems);
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends one fragment and one item list per channel, so channelPages and channelItems grow
	 * together. A null array is treated as an empty channel.
	 */
	private void addChannelPage(JSONArray channels, List<List<JSONObject>> channelItems, int position) {
		try {
			List<JSONObject> channelObjects = new ArrayList<JSONObject>();
			for (int i = 0; channels != null && i < channels.length(); i++) {
				JSONObject channelObject = channels.optJSONObject(i);
				channelObjects.add(channelObject);
			}
			AttentionListFragment attentionListFragment = new AttentionListFragment(position, this);
			attentionListFragment.setContentList(channelObjects);
			channelPages.add(attentionListFragment);
			channelItems.add(channelObjects);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<String> getChannelTypes() {
		// Returns null before any channel is parsed; otherwise page 0's fragment supplies the
		// list.
		if (channelPages == null || channelPages.size()<=0) {
			return null;
		}
		return channelPages.get(0).getAttentionItems();
	}
	
	@Override
	public void logEvent(String beanId, String errorCode, String errorMsg, Object data) {
		// Failure path: super is not called; the loader is hidden and the empty view refreshed.
		hidePageLoading();
		refreshState();
	}

	@Override
	public void onClick(View view) {
		if (view == emptyView) {// 点击缺省页
			// Tapping the empty view reloads when getIsHasDataBase is true; otherwise it opens
			// network settings unless isFastDoubleClick reports true.
			if (getIsHasDataBase()) {
				loadChannels();
			} else if (!isFastDoubleClick()) {
				CommonUtils.openNetworkSettings(this);
				
			}
		} else {
			switch (view.getId()) {
			case R.id.back_bnt:
				onBackPressed();
				break;
			case R.id.searchbtn:
				performSearch();
				if (resultAdapter.getCount() == 0) {
					Toast.makeText(AddAttentionActivity.this,R.string.no_match_attention, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.next_channel:
				goNextPage();
				break;
			default:
				break;
			}
		}

	}
	
	public void goNextPage() {
		try {
			// Advances one page while the current index is below the channel count; e.g. with 4
			// channels page 1 moves to 2, and from the last page 3 the request for 4 is clamped by
			// ViewPager.
			int position = viewPager.getCurrentItem() < channelItems.size() ? viewPager.getCurrentItem() + 1 : viewPager.getCurrentItem();
			viewPager.setCurrentItem(position, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void selectPage(int position) {
		this.viewPager.setCurrentItem(position, true);
	}

	public void closeWithKeyboardHide() {
		// Toggling only while the keyboard is shown hides it before the activity closes.
		if (CommonUtils.isSoftInputShown(AddAttentionActivity.this))
			CommonUtils.toggleSoftInput(AddAttentionActivity.this, searchInput);
		finish();
		CommonUtils.playExitAnimation(this);
	}

	@Override
	public void onBackPressed() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// Back from the result list returns to the tabs; only from the tab view does it finish
		// with the exit animation.
		if (!resultList.isShown()) {
			finish();
			CommonUtils.playExitAnimation(this);
		} else {
			showTabs();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	
	

	public void refreshState() {
		// Empty state follows the result adapter: any row hides the empty view, none inflates and
		// shows it with text chosen by showAddHint.
		if (!isAdapterEmpty()) {
			hideEmptyView();
		} else {
			inflateEmptyView();
			if (emptyView != null) {
				setIsHasDataBase(hasDataBase());
				updateEmptyText(showAddHint);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean isAdapterEmpty() {
		return resultAdapter.getCount() == 0;
	}

	private void hideEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void inflateEmptyView() {
		ViewStub stub = (ViewStub) findViewById(R.id.empty_stub);
		// After the first inflate the stub is gone from the layout, so later calls only log and
		// keep the existing emptyView.
		if (stub == null) {
			LogUtil.logd(TAG, LogUtil.getThreadName()+" stub = null");
		} else {
			emptyView = stub.inflate();
			emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
			emptyIcon = (ImageView) emptyView.findViewById(R.id.empty_icon);
			emptyView.setOnClickListener(this);
		}
	}

	public void setShowAddHint(boolean add) {
		showAddHint = add;
	}

	private void updateEmptyText(boolean add) {
		if (emptyText != null) {
			if (add) {
				emptyText.setText(R.string.add_attention_empty_hint);
				emptyIcon.setBackgroundResource(R.drawable.default_attention);
			} else {
				emptyText.setText(R.string.attention_network);
				emptyIcon.setBackgroundResource(R.drawable.attentionfail);
			}
		}
	}
}
