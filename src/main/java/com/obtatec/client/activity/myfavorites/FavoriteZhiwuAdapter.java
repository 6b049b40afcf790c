/*
 * Shows a list of favorite entries held in a JSONArray, with an edit mode in which each row gets a
 * check box. Selection is kept per position in mSingleSelectRecord; toggling, select-all and clear
 * update it, and then push the selected count to the host activity's edit bar. deleteChooseFavor
 * sends the selected entries as one batch request with this adapter as the callback, and onSucceed
 * rebuilds the array from the unselected entries. The context is cast to MyFavoritesActivity, so
 * it must be one.
 */
package com.obtatec.client.activity.myfavorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.ToastUtil;
import com.obtatec.client.model.ActionNames;
import com.obtatec.framework.callback.RequestCallback;
import com.obtatec.framework.operation.image.JsonArrayEditor;
import com.obtatec.framework.operation.image.KeyboardUtil;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteZhiwuAdapter extends BaseAdapter implements RequestCallback {
    private static final String TAG = "FavoriteZhiwuAdapter";
    /**
     * Null until setData. Entries are read for the keys id, title, source, start_time, image,
     * bgcolor, fav_id, item_id, type and comment.
     */
    private JSONArray mArray;
    private LayoutInflater mLayoutInflater;
    private ZhiwuFavorFragment mZhiwuFavorFragment;
    private boolean mIsEditState;
    private Context mContext;
    
    /**
     * Ids of entries already opened; a row's "id" is looked up here to pick its title color.
     */
    private List<String> mClickList=new ArrayList<String>();
    /**
     * Maps a row position to its selected flag. A missing key is read as unselected everywhere the
     * map is read.
     */
    @SuppressLint("UseSparseArrays")
    protected HashMap<Integer, Boolean> mSingleSelectRecord = new HashMap<Integer, Boolean>();
    
    public FavoriteZhiwuAdapter(ZhiwuFavorFragment zhiwuFavoritesFragment, Context context) {
    	mLayoutInflater=LayoutInflater.from(context);
    	mContext=context;
    	mZhiwuFavorFragment = zhiwuFavoritesFragment;
    }

    @Override
    public int getCount() {
        return mArray == null ? 0 : mArray.length();
    }

    @Override
    public Object getItem(int position) {
        return mArray == null ? null : mArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
    /**
     * The record is not reset here, so flags at existing positions carry over to the new data and
     * are included in the count shown.
     */
    public void setData(JSONArray data) {
        mArray = data;
        notifyDataSetChanged();
        updateDelBtnText();
    }
    
    public void setClickList(List<String> clickList){
    	mClickList = clickList;
    }
    
    /**
     * Appends to whichever list was last passed to setClickList, so that caller's list changes
     * too.
     */
    public void setClickId(String id){
    	mClickList.add(id);
    }
    
    /**
     * After a removal, positions shift, so every remaining row is marked unselected. If the array
     * ends up empty, the record is simply left empty.
     */
    public void removeFavor(int position) {
        // The editor is built on mArray, and the length check below reads mArray afterwards.
        JsonArrayEditor editor = new JsonArrayEditor(mArray);
        editor.remove(position);
        mSingleSelectRecord.clear();
        if (mArray != null && mArray.length() > 0) {
            initChooseDelBoolean();
        }
        notifyDataSetChanged();
    }
    
    public void changeItemCommentCount(int position, int commentCount) {
        // An out-of-range position gives a null item, and then nothing is changed.
        JSONObject item = mArray.optJSONObject(position);
        if (item != null) {
            try {
                item.put("comment", commentCount);
                notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one false flag for each current row.
     */
    private void initChooseDelBoolean() {
        for (int i = 0; i < getCount(); i++) {
            mSingleSelectRecord.put(i, false);
        }
    }
    
    public boolean isEditState() {
        return mIsEditState;
    }
    
    /**
     * Resets every flag to false but neither redraws nor updates the delete button count; rows
     * change mode on the next notifyDataSetChanged.
     */
    public void setmIsEditState(boolean isEditState) {
        for (int i = 0; i < getCount(); i++) {
            mSingleSelectRecord.put(i, false);
        }
        mIsEditState = isEditState;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    	ZhiwuViewHolder holder;
        if (convertView == null) {
        	convertView = mLayoutInflater.inflate(R.layout.item_zhiwu_favor, null);
        	holder = new ZhiwuViewHolder();
        	holder.pic = (ImageView) convertView.findViewById(R.id.news_pic);
        	holder.title = (TextView) convertView.findViewById(R.id.news_title);
        	holder.type = (TextView) convertView.findViewById(R.id.news_type);
        	holder.checkBox = (ImageView) convertView.findViewById(R.id.single_selection_check_box);
            holder.listLayout = convertView.findViewById(R.id.story_list_layout);
            holder.updateTime = (TextView) convertView.findViewById(R.id.news_update_time);
            holder.picLayout=(RelativeLayout)convertView.findViewById(R.id.news_pic_layout);
            convertView.setTag(holder);
        }else{
        	holder = (ZhiwuViewHolder) convertView.getTag();
        }
        // Forced visible on every bind so a recycled row always shows its content.
        holder.listLayout.setVisibility(View.VISIBLE);
        JSONObject zhiwu= mArray.optJSONObject(position);
        // bgcolor is read with optInt and passed on as a drawable resource id; when the entry has
        // an image, the tag is replaced by the image URL.
        holder.pic.setTag(zhiwu.optInt("bgcolor"));
        holder.pic.setImageResource(R.color.image_defaut_color);
        holder.pic.setImageResource(zhiwu.optInt("bgcolor"));
        // With an image, the picture area is shown and the title narrowed to 213dp; without one,
        // the area is hidden and the title fills the width. Both branches set the width because
        // rows are recycled.
        if (!TextUtils.isEmpty(zhiwu.optString("image"))) {
        	holder.picLayout.setVisibility(View.VISIBLE);
        	holder.pic.setTag(zhiwu.optString("image"));
            ImageLoaderManager.getInstance().display(zhiwu.optString("image"), holder.pic);
        	RelativeLayout.LayoutParams linearParams=(RelativeLayout.LayoutParams)holder.title.getLayoutParams();
        	linearParams.width=KeyboardUtil.dip2px(mContext, 213);
        	holder.title.setLayoutParams(linearParams);
        }else{
        	holder.picLayout.setVisibility(View.GONE);
        	RelativeLayout.LayoutParams linearParams=(RelativeLayout.LayoutParams)holder.title.getLayoutParams();
        	linearParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
        	holder.title.setLayoutParams(linearParams);
        }
        
        // optString yields an empty string for a missing key, so absent fields show blank.
        holder.title.setText(zhiwu.optString("title") == null ? "" : zhiwu.optString("title"));
        holder.type.setVisibility(View.VISIBLE);
        holder.type.setText(zhiwu.optString("source") == null ? "" : zhiwu.optString("source"));  
    	holder.updateTime.setVisibility(View.VISIBLE);
    	holder.updateTime.setText(zhiwu.optString("start_time") == null ? "" : zhiwu.optString("start_time"));
    	// The "animation" helpers only toggle visibility, and the check box image follows the
    	// record: a missing or false flag shows the unselected image.
    	if (mIsEditState) {
            if (holder.checkBox.getVisibility() == View.GONE) {
                singleSelectionAnimationIn(holder.checkBox);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            if (mSingleSelectRecord.get(position) != null && mSingleSelectRecord.get(position)) {
                holder.checkBox.setImageResource(R.drawable.single_select_btn_bg_sel);
            } else {
                holder.checkBox.setImageResource(R.drawable.single_select_btn_bg_nor);
            }
        } else {
            if (holder.checkBox.getVisibility() == View.VISIBLE) {
                singleSelectionAnimationOut(holder.checkBox);
            }
            holder.checkBox.setVisibility(View.GONE);
        }
    	// Items the user has already opened get a different title color
    	if (mClickList.contains(zhiwu.optString("id"))) {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.zhiwu_clicked_text));
		} else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.zhiwu_tittle_text));
		}
        return convertView;
    }
    
    /**
     * Toggles the flag and repaints only the given row's check box, without rebinding. For
     * example, a missing flag becomes true, and a true flag becomes false. The delete count is
     * then refreshed.
     */
    public void setCheckStatus(int position, View convertView) {
        ImageView checkBox = (ImageView) convertView.findViewById(R.id.single_selection_check_box);
        if (mSingleSelectRecord.get(position) != null && mSingleSelectRecord.get(position)) {
            mSingleSelectRecord.put(position, false);
            checkBox.setImageResource(R.drawable.single_select_btn_bg_nor);
        } else {
            mSingleSelectRecord.put(position, true);
            checkBox.setImageResource(R.drawable.single_select_btn_bg_sel);
        }
        updateDelBtnText();
    }
    
    /**
     * Counts true flags, so {0:true, 1:false, 2:true} gives 2, which is passed to the activity's
     * edit bar.
     */
    private void updateDelBtnText() {
        Iterator<Map.Entry<Integer, Boolean>> it = mSingleSelectRecord.entrySet().iterator();
        int count = 0;
        while (it.hasNext()) {
            Map.Entry<Integer, Boolean> entry = it.next();
            if (entry.getValue()) {
                count++;
            }
        }
        LogUtil.logd(TAG, "updateDelBtnText " + mSingleSelectRecord + " ==  " + count);
        ((MyFavoritesActivity) mContext).getEditBar().updateDelBtnText(count);
    }
    
    /**
     * Sets a flag for every current row, then refreshes the count and redraws;
     * clearAllSingleSelect below does the same with false.
     */
    public void setAllSelected() {
        for (int i = 0; i < getCount(); i++) {
            mSingleSelectRecord.put(i, true);
        }
        updateDelBtnText();
        notifyDataSetChanged();
    }
    
    public void clearAllSingleSelect() {
        for (int i = 0; i < getCount(); i++) {
            mSingleSelectRecord.put(i, false);
        }
        updateDelBtnText();
        notifyDataSetChanged();
    }
    
    /**
     * Progress stays visible until onSucceed or onErrorResult hides it.
     */
    public void deleteChooseFavor() {
        mZhiwuFavorFragment.showLoadingProgress();
        RequestAction request = new RequestAction();
        request.deleteFavorites(this, getBatchDeleteInfos());
    }

    @Override
    public void onSucceed(String actionName, boolean isCache, Object responseResult) {
        LogUtil.logd(TAG, "onSucceed " + actionName);
        // Only the batch delete result is handled; success for any other action name is ignored.
        if (actionName.equals(ActionNames.BATCH_DELETE_FAVOR)) {
            mZhiwuFavorFragment.hideLoadingProgress();
            // Keep only the items that were not selected for deletion
            JSONArray infos = new JSONArray();
            boolean isSelectItemExist = false;
            // Example: three rows with record {1:true} keep rows 0 and 2 (0 has no key) and drop
            // row 1. Flag 1 is set false, and isSelectItemExist becomes true.
            for (int i = 0; i < getCount(); i++) {
                if (mSingleSelectRecord.get(i) == null) {
                    infos.put(mArray.optJSONObject(i));
                    continue;
                }
                if (!mSingleSelectRecord.get(i)) {
                    infos.put(mArray.optJSONObject(i));
                    continue;
                }
                isSelectItemExist = true;
                mSingleSelectRecord.put(i, false);
            }
            // All true flags were cleared in the loop, so setData redraws and reports a count of
            // 0.
            setData(infos);
            if (mArray == null || mArray.length() == 0) {
                mZhiwuFavorFragment.showNoDataLayout();
            }
            ((MyFavoritesActivity) mContext).onFavorDeleted();
            if (isSelectItemExist) {
                ToastUtil.showToast(R.string.delete_success_toast);
            }
        }
    }

    @Override
    public void onErrorResult(String actionName, String responseCode, String responseMessage, Object attachment) {
        // Runs for a failure of any request, showing the delete-failure toast.
        ToastUtil.showToast(R.string.delete_fail);
        mZhiwuFavorFragment.hideLoadingProgress();
    }

    @Override
    public Context getSelfContext() {
        return mContext;
    }

    public void onCancel(String actionName, Object attachment) {

    }

    /**
     * Each selected position becomes an object with id taken from fav_id, plus item_id and type;
     * missing keys become empty strings. Entries follow the HashMap's iteration order, not row
     * order. Positions with no entry in mArray give null and are skipped, and an entry whose build
     * throws is printed and left out.
     */
    protected JSONArray getBatchDeleteInfos() {
        JSONArray infos = new JSONArray();
        JsonArrayEditor arrayEditor=new JsonArrayEditor(infos);
        Iterator<Map.Entry<Integer, Boolean>> it = mSingleSelectRecord.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Boolean> entry = it.next();
            if (entry.getValue()) {
                Object item = getItem(entry.getKey());
                if (item != null) {
                	JSONObject item_ = (JSONObject) item;
                    String id = item_.optString("fav_id");
                    String itemId = item_.optString("item_id");
                    String type = item_.optString("type");
                    LogUtil.log(TAG, LogUtil.getFunctionName() + " favoriteId = " + id +" itemId = " + itemId + " favoriteType = " + type);
                    JSONObject info = new JSONObject();
                    try {
                        info.put("id", id);
                        info.put("item_id",itemId);
                        info.put("type", type);
                        arrayEditor.append(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return infos;
    }
    
    /**
     * Only hides the view; no animation runs.
     */
    protected void singleSelectionAnimationOut(final View view) {
        view.setVisibility(View.GONE);
    }

    protected void singleSelectionAnimationIn(final View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Cached in each row's tag so recycled rows skip the view lookups.
     */
    static class ZhiwuViewHolder {
        private ImageView pic;
        private TextView title;
        private TextView type;
        private ImageView checkBox;
        private View listLayout;
        TextView updateTime;
        RelativeLayout picLayout;
    }
}
