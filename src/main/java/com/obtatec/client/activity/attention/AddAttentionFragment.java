/*
 * Lists channels passed in as JSON strings under "TestFragment:Content" in the arguments. With
 * sourceType 0, the list is filtered against the channels in ChannelStore first. onCreateView
 * builds the list once and reuses the same root view later. setUserVisibleHint rebuilds the
 * adapter from the arguments each time the fragment becomes visible after that. When a refresh
 * yields nothing, the no-data view is shown, and clicking it switches AddAttentionActivity to tab
 * 1.
 */
package com.obtatec.client.activity.attention;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.business.channel.ChannelStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddAttentionFragment extends BaseFragment {
	/**
	 * Value 0 turns on filtering against local channels; it is kept across recreation through the
	 * saved instance state.
	 */
	private int sourceType;
	private AddChannelListAdapter adapter;
	private ListView listView;
	private ArrayList<String> attentionList = new ArrayList<String>();
	/**
	 * Null after the no-argument constructor until onCreateView fills it from the activity;
	 * isChannelAdded reads it.
	 */
	private Context context;
	/**
	 * Set in onCreateView so setUserVisibleHint rebuilds only once listView exists.
	 */
	private boolean dataLoaded = false;

	public AddAttentionFragment() {
	}

	public AddAttentionFragment(int sourceType, Context context) {
		this.sourceType = sourceType;
		this.context = context;
	}

	/**
	 * Must run before the view is created, since onCreateView and setUserVisibleHint read these
	 * arguments directly; each object is stored as its toString text.
	 */
	public void putChannelArguments(final List<JSONObject> data) {
		ArrayList<String> content = new ArrayList<String>();
		for (JSONObject json : data) {
			content.add(json.toString());
		}
		Bundle b = new Bundle();
		b.putStringArrayList("TestFragment:Content", content);
		this.setArguments(b);
	}
	
	/**
	 * Returns the list held now; each rebuild swaps in a new list object.
	 */
	public ArrayList<String> getAttentionList() {
		return attentionList;
	}

	@Override
	public void onSucceed(String url, boolean updateUI, Object o) {
		super.onSucceed(url, updateUI, o);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		dataLoaded = true;
		if (savedInstanceState != null) {
			sourceType = savedInstanceState.getInt("AddAttentionFragment:sourceType", sourceType);
		}
		if (context == null) {
			context = getActivity();
		}
		// The root view is reused. It is removed from its old parent so it can be returned again,
		// because a view cannot be attached to two parents.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.add_channel_fragment, null);
			listView = (ListView) rootView.findViewById(R.id.channels_list);
			Bundle args = getArguments();
			ArrayList<String> content = args.getStringArrayList("TestFragment:Content");
			adapter = new AddChannelListAdapter(getActivity(), sourceType, this);
			listView.setAdapter(adapter);
			// 我感兴趣的窗口拉取到的数据需要进行过滤，过滤掉本地已经存在的数据
			if (sourceType == 0) {
				content = filterChannels(content);
			}
			attentionList = content;
			adapter.updataData(content);
			listView.setOnItemClickListener(adapter);

		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * With items in the adapter this only hides the no-data view through loadData; otherwise it
	 * clears the user-visible flag and shows the no-data message.
	 */
	public void showEmptyState() {
		if (!isAdapterEmpty()) {
			loadData();
		} else {
			setUserVisibleFlag(false);
			showNoDataView(GNApplication.getAppContext().getResources()
					.getDimension(R.dimen.margintop_only_has_title),
					GNApplication.getAppContext().getResources().getString(R.string.no_attention));
		}
	}

	public void loadData() {
		hideNoDataView();

	}

	@Override
	public void onClick(View v) {
		// The tab switch happens only after showEmptyState has cleared the flag; the host must be
		// an AddAttentionActivity for the cast.
		if (v.getId() == R.id.base_fragment_nodata_view_id && !getUserVisibleFlag()) {
			((AddAttentionActivity) getSelfContext()).selectTab(1);
		}
	}

	private boolean isAdapterEmpty() {
		return adapter.getCount() == 0;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	public View getTipAnchorView() {
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint()) {
			}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible after view creation, a new adapter replaces the
		// old one and is filled from the same arguments.
		if (isVisibleToUser && dataLoaded) {
			// 刷新fragment数据
			Bundle args = getArguments();
			ArrayList<String> content = args.getStringArrayList("TestFragment:Content");
			adapter = new AddChannelListAdapter(getActivity(), sourceType, this);
			listView.setAdapter(adapter);
			if (sourceType == 0) {
				content = filterChannels(content);
			}
			attentionList = content;
			if (content.size() == 0) {
				showEmptyState();
			} else {
				adapter.updataData(content);
				}
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("AddAttentionFragment:sourceType", sourceType);
	}

	/**
	 * Example: local channels [A,B] with A already added, and pulled [B,C,D] with D already added.
	 * The local loop keeps B. In the pull loop, B is skipped as a same-name local, C is kept, and
	 * D is skipped as added, giving [B,C]. A JSONException stops the loops and returns what was
	 * collected so far.
	 */
	private ArrayList<String> filterChannels(ArrayList<String> pull) {
		ArrayList<String> ret = new ArrayList<String>();
		JSONArray jsonArray = ChannelStore.getChannels(getActivity());

		try {
		    // 本地缓存中尚未添加的栏目放入结果
			for (int i = 0; i < jsonArray.length(); i++) {
				if (!isChannelAdded(new JSONObject(jsonArray.getString(i)))) {
					ret.add(jsonArray.get(i).toString());
			    }
			}

			// 栏目拉取过来后，要根据本地的缓存进行筛选,若缓存中有此栏目，则不放到已选栏目中
			for (int i = 0; i < pull.size(); i++) {
				JSONObject pullItem = new JSONObject(pull.get(i));
				//筛选出不在本地缓存中并且未添加的栏目
				if (!containsSameName(jsonArray, pullItem)) {
					if (!isChannelAdded(pullItem)) {
							ret.add(pullItem.toString());
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 判断栏目是否已经添加
	 */
	public boolean isChannelAdded(JSONObject pullItem) {
		// An item without a name is checked under the empty string.
		return ChannelStore.containsChannel(context, pullItem.optString("name"));
	}

	/**
	 * 判断本地栏目中是否有同名栏目
	 */
	private boolean containsSameName(JSONArray local, JSONObject pullItem) throws JSONException {
		for (int i = 0; i < local.length(); i++) {
			JSONObject localItem = local.getJSONObject(i);
			String localName = localItem.optString("name");
			String pullName = pullItem.optString("name");
			// Names are compared exactly, so two items without a name count as the same, since
			// both read as "".
			if (localName.equals(pullName))
				return true;
		}
		return false;
	}


}
