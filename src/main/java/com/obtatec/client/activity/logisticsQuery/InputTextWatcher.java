/*
 * Shows the search field's clear-button container while the field holds text and hides it once the
 * field is empty, by reading the activity's package-visible fields after each edit.
 */
package com.obtatec.client.activity.logisticsQuery;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher{
    final LogisticsQueryActivity activity;
    InputTextWatcher(LogisticsQueryActivity activity)
    {
        this.activity = activity;
    }
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }
    
    public void afterTextChanged(Editable s) {
        // Reads the activity's field rather than the Editable passed in; they are the same text
        // only while this watcher is attached to searchInput alone.
        if(!TextUtils.isEmpty(activity.searchInput.getText().toString())){
            activity.clearContainer.setVisibility(View.VISIBLE);
        }else{
            activity.clearContainer.setVisibility(View.GONE);
        }
    }
}
