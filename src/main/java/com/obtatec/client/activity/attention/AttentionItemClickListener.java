/*
 * Opens a tapped row's platform by reading the row's JSON string from the fragment's adapter,
 * parsing it and passing it to openPlatformLink. Any failure, including a parse error, is printed
 * and the tap then does nothing.
 */
package com.obtatec.client.activity.attention;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class AttentionItemClickListener implements AdapterView.OnItemClickListener{
    final AttentionListFragment fragment;
    AttentionItemClickListener(AttentionListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        try {
            String json = (String) fragment.adapter.getItem(position);
            JSONObject platform = new JSONObject(json);
            fragment.openPlatformLink(platform);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
