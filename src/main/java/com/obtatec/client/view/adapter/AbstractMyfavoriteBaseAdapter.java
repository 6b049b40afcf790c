package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.myfavorites.MyFavoritesActivity;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ActionNames;
import com.obtatec.client.view.shoppingmall.AbstractBaseList;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.image.JsonArrayEditor;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Base of the favourites list adapters (shops, web pages). A row shows its title, source and type
 * badge; its action icon opens an action bar with share and delete (NORMAL mode) or checks the row
 * for a batch delete (EDIT mode). Deletions are sent to the server and the rows are dropped once
 * it answers.
 */
public abstract class AbstractMyfavoriteBaseAdapter extends JsonBaseAdapter implements ContextHost {
    private static final String TAG = "abstractMyfavoriteBaseAdapter";

    public enum FavoriteMode {
        NORMAL, EDIT
    }

    protected final AbstractBaseList mBaseList;
    protected FavoriteMode mMode = FavoriteMode.NORMAL;
    /** Checked state per position in EDIT mode. */
    protected final Map<Integer, Boolean> mCheckedMap = new HashMap<Integer, Boolean>();
    /** Position whose action bar is open, -1 for none. */
    private int mOpenedPosition = -1;
    /** Rows of each pending delete request, oldest first; a request's rows go once it succeeds. */
    private final LinkedList<JSONArray> mPendingDeletes = new LinkedList<JSONArray>();

    public AbstractMyfavoriteBaseAdapter(AbstractBaseList baseList, Context context, int resId) {
        super(context, resId);
        this.mBaseList = baseList;
    }

    /** Reports to statistics that a favourite was checked. */
    protected abstract void reportCollectCheck(String favoriteId);

    public FavoriteMode getMode() {
        return mMode;
    }

    public void setMode(FavoriteMode mode) {
        mMode = mode;
        mOpenedPosition = -1;
        mCheckedMap.clear();
        updateSelectedCount();
        notifyDataSetChanged();
    }

    protected void setTitleText(TextView view, JSONObject item, String key, int formatId) {
        bindText(view, item, key, formatId);
    }

    protected void setItemText(TextView view, JSONObject item, String key, int formatId) {
        bindTextOrHide(view, item, key, formatId);
    }

    /** The favourite's type (channel) badge; a tap opens the type's page. */
    protected void bindBadge(ImageView badgeIcon, RelativeLayout badgeLayout, JSONObject item) {
        String typeName = item.optString("type_name");
        if (TextUtils.isEmpty(typeName)) {
            badgeLayout.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
            return;
        }
        badgeLayout.setVisibility(View.VISIBLE);
        badgeIcon.setVisibility(View.VISIBLE);
        String icon = item.optString("type_icon");
        if (!TextUtils.isEmpty(icon)) {
            ImageLoaderManager.getInstance().display(icon, badgeIcon);
        }
        badgeLayout.setOnClickListener(new TypeClickListener(this, item.optString("type_url"), item));
    }

    /** NORMAL: the icon opens or closes the row's action bar. EDIT: it checks the row. */
    protected void bindActionIcon(final ImageView actionIcon, final RelativeLayout actionLayout, final int position) {
        switch (AdapterModeSwitchMap.FAVORITE_MODE_MAP[mMode.ordinal()]) {
            case 1:
                actionIcon.setImageResource(R.drawable.ic_more_category);
                actionLayout.setVisibility(position == mOpenedPosition ? View.VISIBLE : View.GONE);
                actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOpenedPosition = position == mOpenedPosition ? -1 : position;
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                actionLayout.setVisibility(View.GONE);
                final boolean checked = isChecked(position);
                actionIcon.setImageResource(checked ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
                actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckedMap.put(position, !checked);
                        if (!checked) {
                            JSONObject item = (JSONObject) getItem(position);
                            reportCollectCheck(item == null ? "" : item.optString("id"));
                        }
                        updateSelectedCount();
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * The action bar: share (with the row's picture when it has one) and delete. type is the
     * favourite kind the server files it under (3 shop, 4 web page).
     */
    protected void bindActionLayout(RelativeLayout actionLayout, ImageView shareIcon, ImageView deleteIcon,
                                    ImageUrlHolder imageHolder, JSONObject item, int type) {
        if (item == null) {
            return;
        }
        try {
            item.put("fav_type", type);
        } catch (Exception e) {
            LogUtil.loge(TAG, e.toString());
        }
        // Taps on the bar itself go no further than the bar.
        actionLayout.setOnClickListener(new MyFavoriteClickListener(this));
        ImageUrlHolder share = imageHolder != null ? imageHolder : new ImageUrlHolder(null, item.optString("image"));
        shareIcon.setOnClickListener(new FavoriteShareListener(this, item, share));
        deleteIcon.setOnClickListener(new FavoriteDeleteListener(this, item, positionOf(item)));
    }

    private int positionOf(JSONObject item) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private boolean isChecked(int position) {
        Boolean checked = mCheckedMap.get(position);
        return checked != null && checked;
    }

    private int getCheckedCount() {
        int count = 0;
        for (Boolean value : mCheckedMap.values()) {
            if (value) {
                count++;
            }
        }
        return count;
    }

    private void updateSelectedCount() {
        if (mContext instanceof MyFavoritesActivity) {
            ((MyFavoritesActivity) mContext).getSelectionBar().setSelectedCount(getCheckedCount());
        }
    }

    /** Closes the action bar before a delete. */
    public void prepareDelete() {
        mOpenedPosition = -1;
    }

    /** Closes the action bar before the share dialog opens. */
    public void prepareShare() {
        mOpenedPosition = -1;
        notifyDataSetChanged();
    }

    public void deleteFavorite(int favoriteId, int itemId, int position) {
        JSONObject item = (JSONObject) getItem(position);
        JSONArray pending = new JSONArray();
        if (item != null) {
            pending.put(item);
        }
        mPendingDeletes.add(pending);
        AdapterRequests.post(this, ActionNames.BATCH_DELETE_FAVOR, "favorite_delete",
                "ids", String.valueOf(favoriteId), "item_id", itemId,
                "type", item == null ? null : item.optInt("fav_type"));
    }

    public void onTypeClicked(String typeName) {
        StatService.onEvent(mContext, "collect_type", typeName);
    }

    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            mCheckedMap.put(i, true);
        }
        updateSelectedCount();
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (int i = 0; i < getCount(); i++) {
            mCheckedMap.put(i, false);
        }
        updateSelectedCount();
    }

    /** Reloads the list from the server. */
    public void refreshData() {
        mOpenedPosition = -1;
        if (mBaseList != null) {
            mBaseList.refresh();
        }
    }

    /** Deletes every checked favourite in one request. */
    public void removeCheckedItems() {
        JSONArray pending = new JSONArray();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            JSONObject item = (JSONObject) getItem(i);
            if (item != null && isChecked(i)) {
                pending.put(item);
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(item.optInt("id"));
            }
        }
        if (pending.length() == 0) {
            return;
        }
        mPendingDeletes.add(pending);
        AdapterRequests.post(this, ActionNames.BATCH_DELETE_FAVOR, "favorite_delete", "ids", ids.toString());
    }

    private void dropPendingRows() {
        JSONArray pending = mPendingDeletes.poll();
        if (pending == null || items == null) {
            return;
        }
        JsonArrayEditor editor = new JsonArrayEditor(items);
        for (int i = items.length() - 1; i >= 0; i--) {
            Object row = items.opt(i);
            for (int j = 0; j < pending.length(); j++) {
                if (row == pending.opt(j)) {
                    editor.remove(i);
                    break;
                }
            }
        }
        mCheckedMap.clear();
        mOpenedPosition = -1;
        updateSelectedCount();
        notifyDataSetChanged();
        if (mBaseList != null) {
            mBaseList.getListView().post(new FocusRunnable(this, mBaseList.getListView()));
        }
    }

    // ---- ContextHost: answers of the delete requests ----

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public void putValue(String key, Object value) {
    }

    @Override
    public void logFlag(String name, boolean fromCache, Object tag) {
        LogUtil.log(TAG, LogUtil.getThreadName() + " " + name);
        if (ActionNames.BATCH_DELETE_FAVOR.equals(name)) {
            dropPendingRows();
        }
    }

    @Override
    public void logEvent(String name, String code, String message, Object tag) {
        LogUtil.log(TAG, LogUtil.getThreadName() + " " + name + " " + code);
        mPendingDeletes.poll();
        Toast.makeText(mContext, TextUtils.isEmpty(message) ? mContext.getString(R.string.server_error_exception) : message,
                Toast.LENGTH_SHORT).show();
    }
}
