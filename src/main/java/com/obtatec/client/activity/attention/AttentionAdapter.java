/*
 * Binds a list of platform JSON strings to list rows in one of two modes, chosen by the position
 * given at construction. Position 0 is the manage page with enable and delete buttons, and any
 * other value is the add page with add and remove buttons. getView inflates or reuses a row with
 * its view holder, and bindView fills the texts, loads the icon and attaches fresh click listeners
 * that capture the row position and holder. Those listeners edit items and call setItems, which
 * tells the owning fragment whether to show the empty view or the content before refreshing the
 * list.
 */
package com.obtatec.client.activity.attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.core.AttentionStore;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionAdapter extends BaseAdapter {
    final Context mContext;
    private AttentionListFragment fragment;
    /**
     * Entries are platform JSON strings, and the keys read here are name, img, description and
     * flag. The list is package-visible so the click listeners can edit it in place.
     */
    List<String> items;
    private final static String FLAG = "flag";
    /**
     * A value of 0 selects manage mode in bindView, and any other value selects add mode.
     */
    private int mPosition;
    private LayoutInflater mInflater;

    public AttentionAdapter(Context context, int position, AttentionListFragment fragment) {
        mContext = context;
        mPosition = position;
        this.fragment = fragment;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list must not be null here, since size() is called on it. An empty list makes the
     * fragment show its empty view, otherwise the fragment hides it, and in both cases the list
     * view is refreshed.
     */
    public void setItems(List<String> items) {
        this.items = items;
        if (items.size() == 0) {
        	fragment.updateEmptyState();
        } else {
        	fragment.showContent();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items is null before the first setItems, so the list starts with no rows instead of
        // failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by their position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	AttentionViewHolder holder = null;
        // A recycled row carries its holder as the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
        	holder = new AttentionViewHolder();
            convertView = mInflater.inflate(R.layout.attention_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.addButton = (Button) convertView.findViewById(R.id.btn_add);
            holder.removeButton = (Button) convertView.findViewById(R.id.btn_remove);
            holder.hintView = (TextView) convertView.findViewById(R.id.text_added);
            holder.enableButton = (ImageView) convertView.findViewById(R.id.btn_enable);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            
            convertView.setTag(holder);
        } else {
            holder = (AttentionViewHolder) convertView.getTag();
        }

        bindView(position, holder);
        return convertView;
    }

	/**
	 * Any exception while binding is caught and printed, and the rest of the row keeps whatever it
	 * was showing.
	 */
	private void bindView(int position, AttentionViewHolder holder) {
        try {
            String item = items.get(position);
            JSONObject platform = new JSONObject(item);
            holder.nameView.setText(platform.optString("name"));
            // Resetting to the placeholder first keeps a recycled row from showing the previous
            // item's icon if the loader does not set a new one.
            holder.iconView.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.bg_default_img));
            
            ImageLoaderManager.getInstance().display(platform.optString("img"), holder.iconView);
            
            holder.descriptionView.setText(platform.optString("description"));
            holder.removeButton.setVisibility(View.GONE);
            
            if(mPosition == 0) {
                // 管理页面
                int flag = platform.optInt(FLAG, 0);
                if(flag == 0) {
                    holder.enableButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.enableButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
                holder.removeButton.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.GONE);
                // New listeners are attached on every bind because a recycled row may now stand
                // for a different position.
                holder.enableButton.setOnClickListener(new EnableClickListener(this, position, holder));
                holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, holder));
            } else {
                // 添加页面
                holder.enableButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.GONE);
                holder.addButton.setVisibility(View.VISIBLE);
                holder.removeButton.setOnClickListener(new RemoveClickListener(this, position, holder));
                holder.addButton.setOnClickListener(new AddClickListener(this, position, holder));
                // The remove button appears only when the item is saved or is one of the
                // activity's channel types, and its name is not marked deleted. For example, a
                // saved item whose name RemoveClickListener marked deleted shows the add button.
                if(isAttentionItem(position) && !fragment.isAlreadyAdded(platform)) {
                	holder.removeButton.setVisibility(View.VISIBLE);
                	holder.addButton.setVisibility(View.GONE);
                } else {
                	holder.removeButton.setVisibility(View.GONE);
                    holder.addButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns true when AttentionStore already holds the item or its name matches any channel type
     * from the hosting activity. A parse error yields false. The adapter's context must be an
     * AddAttentionActivity, because it is cast to one.
     */
    private boolean isAttentionItem(int position) {
        boolean isItem = false;
        try {
            JSONObject platform = new JSONObject(items.get(position));
            boolean isJson = AttentionStore.hasAttention(mContext, platform);
            ArrayList<String> channelTypes = ((AddAttentionActivity)mContext).getChannelTypes();
            
            boolean isChannelType = false;
            for(int i=0; i<channelTypes.size(); i++) {
                JSONObject temp = new JSONObject(channelTypes.get(i));
                if(temp.optString("name").equals(platform.optString("name"))) {
                    isChannelType = true;
                }
            }
            
            if(isJson || isChannelType) {
            	isItem = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isItem;
    }
}
