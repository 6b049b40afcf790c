/*
 * Shows one page of platforms from a string list passed in the fragment's arguments.
 * setContentList must run before the view is created, because onCreateView and setUserVisibleHint
 * read the list from the arguments. With position 0 the page is the manage list, which merges
 * saved platforms with the given ones and filters them by the deleted marks in AttentionStore, and
 * other positions show the given list as it is. Each time the page becomes visible after its view
 * exists, a new adapter is built and the list is reloaded, which picks up store changes made in
 * the meantime.
 */
package com.obtatec.client.activity.attention;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.core.AttentionStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttentionListFragment extends BaseFragment {
    
    /**
     * 0 selects the manage list, and the no-argument constructor uses 1. The value is saved and
     * restored under its own key so a recreated fragment keeps its mode.
     */
    private int mPosition;
    private Context mContext;
    /**
     * Holds the same list object that was last handed to the adapter, so the adapter's click
     * listeners change it in place.
     */
    private ArrayList<String> attentionItems=new ArrayList<String>();
	/**
	 * Set on the first onCreateView, so setUserVisibleHint reloads only once listView exists.
	 */
	private boolean viewCreated=false;
    private static final int DEFAULT_POSITION = 1;

    public AttentionListFragment() {
        // Falls back to the application context and to position 1, the add list.
        this(DEFAULT_POSITION, GNApplication.getAppContext());
    }

    public AttentionListFragment(int position, Context context) {
        mPosition = position;
        mContext = context;
    }

    private static final String CONTENT_KEY = "TestFragment:Content";
    
    /**
     * Stores each object as a JSON string in the arguments bundle, which the platform keeps across
     * fragment recreation. An empty input gives an empty list.
     */
    public void setContentList(List<JSONObject> items) {
        ArrayList<String> data = new ArrayList<String>();
        for(JSONObject item : items) {
            data.add(item.toString());
        }
        Bundle args = new Bundle();
        args.putStringArrayList(CONTENT_KEY, data);
        
        setArguments(args);
    }
    
    public ArrayList<String> getAttentionItems() {
    	return attentionItems;
    }
    
    @Override
    public void onSucceed(String event, boolean b, Object param) {
        super.onSucceed(event, b, param);
    }
   
    private ListView listView;
    AttentionAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener = new AttentionItemClickListener(this); 
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	viewCreated=true;
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("AttentionListFragment:position", mPosition);
        }
        // The inflated view is kept in rootView and reused. On later calls it is first detached
        // from its old parent, because a view can have only one parent when it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.attention_list_fragment, null);
            listView = (ListView)rootView.findViewById(R.id.listview);

            // setContentList must have run first, because the list is read from the arguments
            // here.
            ArrayList<String> items = getArguments().getStringArrayList(CONTENT_KEY);
            adapter = new AttentionAdapter(getActivity(), mPosition, this);
            listView.setAdapter(adapter);
            
            if(mPosition == 0) {
                items = filterDisplayList(items);
            }
            this.attentionItems = items;
            adapter.setItems(items);
            listView.setOnItemClickListener(itemClickListener);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
    
    /**
     * Shows the content if the adapter has rows. Otherwise it marks the page as having no data,
     * which onClick checks, and shows the empty view with the padding dimension and the empty
     * text.
     */
    public void updateEmptyState() {
        if(!isAdapterEmpty()) {
            showContent();
        } else {
            setIsHasDataBase(false);
            showNoDataView(GNApplication.getAppContext().getResources().getDimension(R.dimen.title_button_padding_l)
            		, GNApplication.getAppContext().getResources().getString(R.string.attention_empty));
        }
    }
    
    public void showContent() {
    	hideNoDataView();
    }
    
    @Override
    public void onClick(View v) {
        // Tapping the empty view while the page has no data switches the activity to page 1.
        if (v.getId() == R.id.empty_view_layout) {  
            if(!getIsHasDataBase()) {
            	((AddAttentionActivity)getActivity()).selectPage(1);
            }
        }
    }

    private boolean isAdapterEmpty() {
        return adapter.getCount() == 0;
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
    public void onResume() {
        super.onResume();
    }
    
    // Saved platforms first, then the given ones not saved yet; deleted platforms are skipped
    private ArrayList<String> filterDisplayList(ArrayList<String> items) {
    	ArrayList<String> displayList = new ArrayList<String>();
    	JSONArray savedItems = AttentionStore.getAttentionList(getActivity());
    	try {
    		// Example: saved [A, B] with B marked deleted, and given [B, C, A], yields [A, C]. A
    		// comes from the store, B is skipped both times as deleted, C is added, and A is not
    		// repeated because its name is already saved.
    		for(int i=0; i<savedItems.length(); i++) {
    			if(!isAlreadyAdded(new JSONObject(savedItems.getString(i)))) {
    				displayList.add(savedItems.get(i).toString());
    			}
    		}
    		for (int i = 0; i < items.size(); i++) {
                JSONObject itemJson = new JSONObject(items.get(i));
                if(!containsName(savedItems, itemJson) && !isAlreadyAdded(itemJson)) {
                	displayList.add(itemJson.toString());
	            }
            }
        } catch (JSONException e) {
            // A parse error ends the merge early, and the items collected so far are still
            // returned.
            e.printStackTrace();
        }
    	return displayList;
    }
    
    /**
     * Checks only the deleted mark for the object's name, not whether the object is saved.
     */
    public boolean isAlreadyAdded(JSONObject newObj) {
		return AttentionStore.isDeleted(mContext, newObj.optString("name"));
	}
    
    /**
     * Compares names only. An entry that is not a JSON object throws, which ends
     * filterDisplayList's merge.
     */
    private boolean containsName(JSONArray array, JSONObject newObj) throws JSONException {
    	boolean exist = false;
    	for(int i=0; i<array.length(); i++) {
    		JSONObject itemJSON = array.getJSONObject(i);
    		if(itemJSON.optString("name").equals(newObj.optString("name"))) {
    			exist = true;
    			break;
    		}
    	}
    	return exist;
	}
    
    @Override
    public void onActivityCreated(Bundle b) {
    	super.onActivityCreated(b);
    	if(getUserVisibleHint()) {
    	}
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	
    	// Runs only once the view exists, because listView is assigned in onCreateView. The
    	// adapter is replaced here rather than refreshed.
    	if(isVisibleToUser && viewCreated) {
	        ArrayList<String> items = getArguments().getStringArrayList(CONTENT_KEY);
            adapter = new AttentionAdapter(getActivity(), mPosition, this);
            listView.setAdapter(adapter);
            
            if(mPosition == 0) {
                items = filterDisplayList(items);
            }
            this.attentionItems = items;
            
            // For an empty list the new adapter never receives items, so its count stays 0 and
            // updateEmptyState shows the empty view.
            if(items.size() == 0) {
            	updateEmptyState();
            } else {
            	adapter.setItems(items);
            }
	    }
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * A null object is ignored. Otherwise a stat event is logged and the object's link is opened
     * in a web page through the host activity, which must be a BaseFragmentActivity.
     */
    final void openPlatformLink(JSONObject platformObj) {
        if (platformObj != null) {
            StatService.onEvent(getActivity(), "platform_h5", platformObj.optString("name"));
            ((BaseFragmentActivity) getActivity()).gotoWebPageForResult(platformObj.optString("link"), true);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView, so a recreated fragment keeps the same mode.
        outState.putInt("AttentionListFragment:position", mPosition);
    }
    
}
