/*
 * Stores a row's checkbox state in the adapter's shared mCheckedMap under its position, then
 * counts every true entry and passes the total to the MyFavoritesActivity selection bar.
 */
package com.obtatec.client.view.adapter;

import android.widget.CompoundButton;

import com.obtatec.client.activity.myfavorites.MyFavoritesActivity;

import java.util.Iterator;
import java.util.Map;

class PositionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CommentsAdapter adapter;
    final int position;

    PositionCheckListener(CommentsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int num = 0;
        // A repeated position overwrites its entry, and unchecked rows stay in the map as false,
        // so the loop walks every entry; for example {0=true, 2=false, 5=true} gives 2.
        this.adapter.mCheckedMap.put(this.position, isChecked);
        // count the currently checked items
        Iterator<Map.Entry<Integer, Boolean>> it = this.adapter.mCheckedMap.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().booleanValue()) {
                num++;
            }
        }
        ((MyFavoritesActivity) this.adapter.mContext).getSelectionBar().setSelectedCount(num);
    }
}
