/*
 * Keeps upload bookkeeping in the default SharedPreferences: the last event id fetched, the byte
 * size of the pending batch, and per-day totals. A day's cycle runs resetDailyStateIfNeeded, then
 * setDataBytesGotten for a fetched batch, then commitUploadedBytes to fold that batch into the
 * daily total. Every writer commits at once through the one shared editor.
 */
package com.obtatec.client.business.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.client.business.util.CommonUtils;

/**
 * 事件上传记录管理类 上传记录是放在SharedPreferences当中的
 *
 */
public class StatPreferences {
    
    public static final String TAG = "LocalPreferenceManager";

    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    public StatPreferences(Context context) {
        this.mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mPreferences.edit();
    }

    
    /**
     * Storing null removes the key, so getMaxIdGottenAppEvent then returns its empty default.
     */
    public void resetAppEventState() {
    	mEditor.putString("max_id_gotten_app_event", null);
    	mEditor.putInt("data_bytes_gotten", 0);
        mEditor.commit();
    }
    
    /**
     * Reads see committed values, so a 1200-byte batch over 3000 already counted stores 4200 and
     * clears the pending count to 0; a zero or negative count adds nothing.
     */
    public void commitUploadedBytes() {
        if(!mPreferences.getBoolean("has_uploaded_today", false)) {
            mEditor.putBoolean("has_uploaded_today", true);
        }
        
        int uploadedBytes = mPreferences.getInt("uploaded_bytes_today", 0);
        int dataBytes = mPreferences.getInt("data_bytes_gotten", 0);
        if(dataBytes > 0){           
            mEditor.putInt("uploaded_bytes_today", uploadedBytes + dataBytes);
        }

        mEditor.putInt("data_bytes_gotten", 0);
        mEditor.commit();
    }
    
	/**
	 * A stored date of 0 on first run is never today, so the daily flags start cleared.
	 */
	public void resetDailyStateIfNeeded() {
        if (!CommonUtils.isDateToday(mPreferences.getLong("date_today", 0L))) {
            mEditor.putLong("date_today", System.currentTimeMillis());
            mEditor.putBoolean("has_uploaded_today", false);
            mEditor.putInt("uploaded_bytes_today", 0);
            mEditor.commit();
        }
	}

    public int getUploadedBytesToday() {
        return mPreferences.getInt("uploaded_bytes_today", 0);
    }

    public boolean hasUploadedToday() {
        return mPreferences.getBoolean("has_uploaded_today", false);
    }
	
    public void setDataBytesGotten(int bytes) {
        mEditor.putInt("data_bytes_gotten", bytes);
        mEditor.commit();
    }
    
    public String getMaxIdGottenAppEvent() {
        return mPreferences.getString("max_id_gotten_app_event", "");
    }
    public void setMaxIdGottenAppEvent(String maxDate) {
        mEditor.putString("max_id_gotten_app_event", maxDate);
        mEditor.commit();
    }
}
