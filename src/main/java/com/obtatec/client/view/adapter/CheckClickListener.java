/*
 * Toggles one row's check mark on click, keeping the clicked view's Integer tag, the checkbox
 * image and the owner's checkStates entry for this position in step, then calls the owner's
 * onCheckChanged.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.R;

class CheckClickListener implements View.OnClickListener {
    
    CheckListAdapter owner;
    CheckItemHolder holder;
    int position;
    
    CheckClickListener(CheckListAdapter owner, CheckItemHolder holder, int position){
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = false;                    
        // The tag must already hold an Integer: 0 flips to checked, and any other value flips to
        // unchecked.
        if( ((Integer)v.getTag()) == 0 ){
            v.setTag(1);
            holder.checkView.setImageResource(R.drawable.checkbox_checked);
            isChecked = true;
        }else{
            v.setTag(0);
            holder.checkView.setImageResource(R.drawable.checkbox_unchecked);
            isChecked = false;
        }
        owner.checkStates.put(position, isChecked);
        owner.onCheckChanged();
    }

}
