/*
 * Records a row's checked state in the adapter's checkStates map, keyed by position. It then
 * counts every true entry and pushes that total to the MyFavoritesActivity selection bar, so the
 * adapter's context must be that activity.
 */
package com.obtatec.client.view.adapter;

import android.widget.CompoundButton;

import com.obtatec.client.activity.myfavorites.MyFavoritesActivity;

import java.util.Iterator;
import java.util.Map;

class ShoppingCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingAdapter adapter;
    final int position;

    ShoppingCheckChangeListener(ShoppingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // Stored before counting so the total includes this change. Unchecked rows stay in the map
        // as false and are not counted, so {0:true, 2:false, 5:true} gives 2.
        adapter.checkStates.put(position, checked);

        Iterator iter = adapter.checkStates.entrySet().iterator();
        int count = 0;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            boolean val = (Boolean) entry.getValue();
            if (val) {
                count++;
            }
        }
        ((MyFavoritesActivity) adapter.mContext).getSelectionBar().setSelectedCount(count);
    }
}
