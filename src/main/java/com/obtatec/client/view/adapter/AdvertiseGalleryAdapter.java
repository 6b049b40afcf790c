/*
 * Feeds a Gallery of banner images from a JSON array of ad objects and mixes in native ads from an
 * ad SDK. Entries with an "img" URL are loaded through Universal Image Loader, while an empty
 * JSONObject marks a slot that shows an SDK AdItem instead. setData keeps the caller's array in
 * mGouAdvertiseList and the displayed copy in mAdvertiseList. When SDK ads are present, setData
 * and setNativeAdData call resetAd, which rebuilds the displayed copy with one slot and shuffles
 * it. With two or more entries the count is Integer.MAX_VALUE and positions wrap by modulo, so the
 * gallery scrolls endlessly.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obtatec.sdk.ad.nativead.AdItem;
import com.obtatec.sdk.ad.nativead.Mapper;
import com.obtatec.client.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseGalleryAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray mAdvertiseList;
    /**
     * Holds the array last given to setData, in its original order; resetAd rebuilds the displayed
     * list from it.
     */
    private JSONArray mGouAdvertiseList;

    /**
     * SDK ads; setImage always shows the element at index 0, whichever slot asks for it.
     */
    private List<AdItem> mDatas;
    private boolean mNeedRefreshSdkAdData;
    /**
     * Own-ad count at which resetAd stops appending the slot and overwrites index 4 instead.
     */
    private static final int MAX_LENGTH = 5;

    /**
     * mDatas stays null here, so getSdkAdCount reads 0.
     */
    public AdvertiseGalleryAdapter(JSONArray adArray, Context context) {
        mAdvertiseList = adArray;
        mContext = context;
    }

    /**
     * mAdvertiseList stays null, so getCount returns 0 until setData supplies ads.
     */
    public AdvertiseGalleryAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        clearSdkAdData();
    }

    @Override
    public int getCount() {
        if (mAdvertiseList == null || mAdvertiseList.length() == 0) {
            return 0;
        } else {
            // Example: with 3 entries, position 7 shows index 7 % 3 = 1.
            return mAdvertiseList.length() == 1 ? 1 : Integer.MAX_VALUE;
        }
    }

    public void setData(JSONArray adArray) {
        mGouAdvertiseList = adArray;
        mAdvertiseList = mGouAdvertiseList;
        // A null or empty array clears the display list; resetAd below may still build an SDK-only
        // slot.
        if (adArray == null || adArray.length() == 0) {
            clearJsonArrayList();
        }
        // Without SDK ads the own ads are simply shown in random order.
        if (getSdkAdCount() <= 0) {
            if (adArray != null && adArray.length() > 0) {
                mAdvertiseList = shuffleList(adArray);
            }
        } else {
            resetAd();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取随机的位置
     * 
     * @return 位置（int）
     */
    @SuppressWarnings("unused")
    private int getAdRandomPosition() {
        Random random = new Random();
        return mDatas.size() > 0 && isAdvertiseValid() ? random.nextInt(mAdvertiseList.length()) : 0;
    }

    /**
     * 检测广告列表是否有效
     */
    private boolean isAdvertiseValid() {
        return mAdvertiseList != null && mAdvertiseList.length() > 0;
    }

    public JSONArray getData() {
        return mAdvertiseList;
    }

    @Override
    public Object getItem(int i) {
        if (mAdvertiseList == null) {
            return null;
        }
        int index = 0;
        try {
            // A zero length makes the modulo throw ArithmeticException; the catch leaves index 0,
            // and optJSONObject then returns null.
            index = i % mAdvertiseList.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAdvertiseList.optJSONObject(index);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int index = 0;
        try {
            // A null list throws NullPointerException here; the catch leaves index 0, and the null
            // check below skips binding.
            index = position % mAdvertiseList.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycled views are reused as they are; only new views get the default background,
        // full-size layout and centre crop.
        if (view == null) {
            view = new ImageView(mContext);
            view.setBackgroundResource(R.drawable.advertise_defaut_bg);
            view.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (mAdvertiseList != null) {
            JSONObject json = mAdvertiseList.optJSONObject(index);
            setImage(view, json);
        }
        return view;
    }

    private void setImage(View v, JSONObject json) {
        if (json != null) {
            String str = json.optString("img");
            // An empty object is an SDK slot. Without SDK ads the view is left unchanged, which
            // for a recycled view keeps its old image.
            if (json.length() == 0) {
                //广告位
                if (getSdkAdCount() > 0) {
                    updateImageView(v, mDatas.get(0));
                }
            } else {
                ImageLoader.getInstance().displayImage(str, (ImageView) v);
            }
        }
    }

    /**
     * Replaces the SDK list. An empty datas leaves the list cleared without a rebuild or notify,
     * and a null datas throws at size().
     */
    public void setNativeAdData(List<AdItem> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        clearSdkAdData();
        if (datas.size() != 0) {
            mDatas.addAll(datas);
            resetAd();
            notifyDataSetChanged();
        }
    }

    /**
     * 重新设置广告条列表
     */
    private void resetAd() {
        if (getSdkAdCount() == 0) {
            return;
        }

        // With no own ads the display list becomes a single slot, so only the SDK ad appears.
        if (mAdvertiseList == null || mAdvertiseList.length() == 0) {
            mNeedRefreshSdkAdData = true;
            showSDKBannerAd();
            notifyDataSetChanged();
        } else {
            // Rebuilds only when no slot exists yet, so repeated calls never add a second one.
            if (!hasSdkAdData(mAdvertiseList)) {
                //处理自有广告少于5条和5条及以上
                JSONArray array = new JSONArray();
                int length = mGouAdvertiseList.length();
                // Example: with 3 own ads the slot goes to index 3, giving 4 entries. With 6 own
                // ads the slot overwrites index 4, so the fifth own ad is dropped and 6 entries
                // remain.
                if (length > 0 && length < MAX_LENGTH) {
                    try {
                        for (int i = 0; i < length; i++) {
                            array.put(i, mGouAdvertiseList.optJSONObject(i));
                        }
                        if (getSdkAdCount() > 0) {
                            array.put(length, new JSONObject());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (length >= MAX_LENGTH) {
                    try {
                        for (int i = 0; i < length; i++) {
                            array.put(i, mGouAdvertiseList.optJSONObject(i));
                        }
                        if (getSdkAdCount() > 0) {
                            array.put(4, new JSONObject());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Shuffling places the slot at a random position among the own ads.
                mAdvertiseList = shuffleList(array);
                mNeedRefreshSdkAdData = false;
            }
        }
    }

    /**
     * 判断原始定义数据是否存在广告位
     */
    private boolean hasSdkAdData(JSONArray adArray) {
        // Any empty JSONObject counts as a slot; entries that are not objects give null and are
        // skipped.
        for (int i = 0; i < adArray.length(); i++) {
            JSONObject json = adArray.optJSONObject(i);
            if (json != null && json.length() == 0) {
                return true;
            }
        }
        return false;
    }

    private void showSDKBannerAd() {
        JSONArray array = new JSONArray();
        try {
            if (getSdkAdCount() > 0) {
                array.put(0, new JSONObject());
            }
            // A one-element shuffle keeps the slot. Without SDK ads the result is an empty array.
            mAdvertiseList = shuffleList(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clearSdkAdData() {
        if (mDatas != null) {
            mDatas.clear();
            mNeedRefreshSdkAdData = false;
        }
    }

    public void clearJsonArrayList() {
        if (mAdvertiseList != null) {
            mAdvertiseList = null;
        }
    }

    public int getSdkAdCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public AdItem getNativeAdData(int i) {
        // Returns null only for a null or empty list; an out-of-range i still throws
        // IndexOutOfBoundsException.
        return mDatas != null && mDatas.size() != 0 ? mDatas.get(i) : null;
    }

    /**
     * 为广告位未给布局的view更新布局
     * 
     * @param v AD view
     * @param nativeAd 广告数据
     */
    private void updateImageView(final View v, final AdItem nativeAd) {
        // Other types have no view here, and bindViews throws on a null mapping.
        if (nativeAd.getType() < AdItem.STYLE_ONE || nativeAd.getType() > AdItem.STYLE_THREE) {
            return;
        }
        // The mapper makes the adapter's own view the ad's single view and passes it, with the
        // first URL parameter, to bindUrl.
        nativeAd.bindViews(new Mapper<View[], String[]>() {
            @Override
            public View[] map(String[] params) {
                View[] views = null;
                switch (nativeAd.getType()) {
                    case 1:
                    case 2:
                    case 3:
                        views = new View[] {
                            v
                        };
                        break;
                    default:
                        break;
                }
                nativeAd.bindUrl(views[0], params[0]);
                return views;
            }
        });
        nativeAd.bind(v, false);
    }


    /**
     * 数组随机交换位置
     */
    private JSONArray shuffleList(JSONArray array) {
        // Shuffles a list of indices and copies the entries in that order into a new array,
        // leaving the input untouched.
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < array.length(); i++) {
            list.add(i, i);
        }
        Collections.shuffle(list);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                // An entry that getJSONObject rejects is logged and skipped. The next put then
                // pads that position with null, and a failure at the end leaves the copy shorter.
                jsonArray.put(i, array.getJSONObject(list.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }
}
