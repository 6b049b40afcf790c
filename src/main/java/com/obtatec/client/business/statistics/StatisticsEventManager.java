/*
 * Keeps per-event counters in memory and persists them in two ways through PrefsHelper: the whole
 * count map as JSON under a key built for each instance, and a JSON array of id and data entries
 * under the shared StatsKeys.STORY_ARRAY key. add increments a counter; save, loadSaved and
 * clearSaved handle the count map; saveStatisticsData folds the current counts into the array
 * entry for an item id, or appends a new entry. loadArray should run before saveStatisticsData,
 * because each array write stores only the in-memory entries and would otherwise replace entries
 * saved earlier.
 */
package com.obtatec.client.business.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.StatsKeys;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsEventManager implements StatisticsStore {

	private static final String TAG = " StatisticsEventManager";

	/**
	 * The constructor puts this prefix before the caller's key id, so key id home is stored under
	 * statistics_event_id_home and instances with different ids do not overwrite each other.
	 */
	private static final String KEY_PREFIX = "statistics_event_id_";

	private static final String ID_KEY = "id";
	private static final String DATA_KEY = "data";

	/**
	 * Maps each event id to how many times add was called for it since the last load.
	 */
	private MyBean eventCounts = BeanFactory.createBasicBean();
	private String keyId = "";

	/**
	 * Reused by every saveItem call, which overwrites its id and data before a new JSONObject is
	 * built from it.
	 */
	private MyBean itemBean = BeanFactory.createBasicBean();
	/**
	 * In-memory copy of the item array; each write to STORY_ARRAY stores this whole array.
	 */
	private JSONArray eventArray = new JSONArray();

	private Context mContext;

	public StatisticsEventManager(Context context, String keyId) {
		this.keyId = KEY_PREFIX + keyId;
		mContext = context;
		LogUtil.logd(TAG, LogUtil.getThreadName() + " mKeyId = " + this.keyId);
	}

	@Override
	public void add(String eventId) {
		LogUtil.logd(TAG, LogUtil.getThreadName() + " eventId= " + eventId);
		// Reads the current count and stores it back one higher, so a stored 2 becomes 3.
		int index = eventCounts.getInt(eventId);
		eventCounts.put(eventId, index + 1);
		// This JSON snapshot is built only to be logged.
		JSONObject eventData = new JSONObject(eventCounts);
		LogUtil.logd(TAG, LogUtil.getThreadName() + " eventData = " + eventData);
	}

	@Override
	public String toJsonString() {
		JSONObject eventData = new JSONObject(eventCounts);
		LogUtil.logd(TAG, LogUtil.getThreadName() + " eventData = " + eventData.toString());
		return eventData.toString();
	}

	@Override
	public void save() {
		// Writes the serialized counts under this instance's prefixed key, replacing any earlier
		// value there.
		String data = toJsonString();
		LogUtil.logd(TAG, LogUtil.getThreadName() + " data = " + data);
		PrefsHelper.putStringPref(mContext, keyId, data);
	}

	@Override
	public void clearSaved() {
		LogUtil.logd(TAG, LogUtil.getThreadName());
		// Only the stored preference is removed; the counts already in memory stay as they are.
		PrefsHelper.removePref(mContext, keyId);
	}

	@Override
	public void loadSaved() {
		String data = PrefsHelper.getStringPref(mContext, keyId, "");
		LogUtil.logd(TAG, LogUtil.getThreadName() + " data = " + data);
		LogUtil.logd(TAG, LogUtil.getThreadName() + "  mEventIdBean.size() = " + eventCounts.size());
		// With no stored data the in-memory counts are left unchanged.
		if (TextUtils.isEmpty(data)) {
			LogUtil.logd(TAG, LogUtil.getThreadName() + " data is empty");
		} else {
			try {
				JSONObject savedJsonObject = new JSONObject(data);
				Iterator<String> iterator = savedJsonObject.keys();
				String key;
				int value;
				while (iterator.hasNext()) {
					key = iterator.next();
					// optInt returns 0 for values that are not numbers, so such a saved entry
					// loads as a count of 0.
					value = savedJsonObject.optInt(key);
					// Saved values overwrite in-memory counts with the same key, while keys that
					// were not saved keep their current counts.
					eventCounts.put(key, value);
				}
			} catch (JSONException e) {
				// Malformed text throws in the JSONObject constructor before any key is copied, so
				// the counts stay unchanged.
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void saveStatisticsData(int itemId) {
		LogUtil.logd(TAG, LogUtil.getThreadName() + ",  mArray = " + eventArray.toString());
		// Linear search for the first entry whose id equals itemId; optInt gives 0 for an entry
		// without an id, so such an entry matches itemId 0.
		for (int i = 0; i < eventArray.length(); i++) {
			JSONObject itemEventData = eventArray.optJSONObject(i);
			int id = itemEventData.optInt("id");
			LogUtil.logd(TAG, LogUtil.getThreadName() + "id== " + id + ",  object = " + itemEventData.toString());
			if (id == itemId) {
				mergeItem(itemEventData);
				// Returning here stops the search, so only the first matching entry is merged and
				// no new entry is appended.
				return;
			}
		}
		// No entry had this id, so the current counts are appended as a new entry.
		saveItem(itemId);
	}

	/**
	 * Adds each current count onto the matching count in the stored item, so stored a 2 plus
	 * current a 3 and b 1 gives a 5 and b 1.
	 */
	private void mergeItem(JSONObject savedData) {
		String data = toJsonString();
		LogUtil.logd(TAG, LogUtil.getThreadName() + ",  data = " + data);
		// itemData is the same object that sits inside eventArray, so writing to it changes what
		// eventArray.toString() persists.
		JSONObject itemData = savedData.optJSONObject("data");
		LogUtil.logd(TAG, LogUtil.getThreadName() + ",  itemData = " + itemData.toString());
		try {
			JSONObject currentData = new JSONObject(data);
			Iterator<String> iterator = currentData.keys();
			int index;
			while (iterator.hasNext()) {
				String key = iterator.next();
				index = 0;
				// When the key is not found, index stays 0 and the stored value becomes the
				// current count alone.
				if (itemData.toString().contains(key)){
					index = itemData.optInt(key);
				}
				itemData.put(key, index + currentData.optInt(key));
				// The whole array is persisted after every merged key; if the current counts are
				// empty, the loop does not run and nothing is written.
				PrefsHelper.putStringPref(mContext, StatsKeys.STORY_ARRAY, eventArray.toString());
				String mArray2 = PrefsHelper.getStringPref(mContext, StatsKeys.STORY_ARRAY, "");
				LogUtil.logd(TAG, LogUtil.getThreadName() + "mArray2== " + mArray2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	private void saveItem(int itemId) {
		// Takes a snapshot of the counts now, so later add calls do not change the entry being
		// appended.
		JSONObject eventData = new JSONObject(eventCounts);
		LogUtil.logd(TAG, LogUtil.getThreadName() + "mEventIdBean== " + eventCounts + ",  eventData = "
				+ eventData.toString());
		itemBean.put(ID_KEY, itemId);
		itemBean.put(DATA_KEY, eventData);
		// A fresh JSONObject is built from the reused itemBean, so entries already in the array
		// keep their own id and data.
		JSONObject itemEventData = new JSONObject(itemBean);
		LogUtil.logd(TAG, LogUtil.getThreadName() + "itemId== " + itemId + ",  itemEventData = " + itemEventData.toString());
		eventArray.put(itemEventData);
		// Persists the whole in-memory array, replacing whatever STORY_ARRAY held before.
		PrefsHelper.putStringPref(mContext, StatsKeys.STORY_ARRAY, eventArray.toString());
		String mArray3 = PrefsHelper.getStringPref(mContext, StatsKeys.STORY_ARRAY, "");
		LogUtil.logd(TAG, LogUtil.getThreadName() + "mArray3== " + mArray3);
	}

	@Override
	public void loadArray() {
		String data = PrefsHelper.getStringPref(mContext, StatsKeys.STORY_ARRAY, "");
		LogUtil.logd(TAG, LogUtil.getThreadName() + " arrayData = " + data);
		if (TextUtils.isEmpty(data)) {
			LogUtil.logd(TAG, LogUtil.getThreadName() + " arrayData is empty");
		} else {
			try {
				JSONArray savedJsonArray = new JSONArray(data);
				LogUtil.logd(TAG, LogUtil.getThreadName() + " array = " + savedJsonArray.toString());
				for (int i = 0; i < savedJsonArray.length(); i++) {
					JSONObject eventData = savedJsonArray.optJSONObject(i);
					LogUtil.logd(TAG, LogUtil.getThreadName() + " eventData = " + eventData);
					// Entries are appended without clearing eventArray first, so calling this
					// twice holds each saved entry twice.
					eventArray.put(eventData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void clearArray() {
		LogUtil.logd(TAG, LogUtil.getThreadName());
		String data = PrefsHelper.getStringPref(mContext, StatsKeys.STORY_ARRAY, "");
		if(TextUtils.isEmpty(data)){
			LogUtil.logd(TAG, LogUtil.getThreadName() + " arrayData is empty");
		}else{
			// Only the stored array is removed; eventArray in memory keeps its entries, and the
			// next saveStatisticsData writes them back.
			PrefsHelper.removePref(mContext, StatsKeys.STORY_ARRAY);
		}
		
	}
}
