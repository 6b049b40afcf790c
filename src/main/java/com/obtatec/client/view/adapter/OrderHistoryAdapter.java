/*
 * Shows order history entries from the "list" array of a JSON object as a timeline and tracks
 * which rows are checked for deletion. setOrderData sizes checkedState to the checkable rows and
 * carries earlier flags over by index. When showAll is false, the last row is a non-checkable end
 * marker drawn by bindLastItem. Click listeners and selectAll/deselectAll write checkedState, and
 * invertSelection sends the checked count to the OrderActivity that must be the context.
 * onConfirmed sends the checked ids through RequestAction with the adapter itself as host; logFlag
 * then rebuilds the list from the unchecked rows, and logEvent reports failure.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.activity.history.OrderActivity;
import com.obtatec.client.activity.history.Selectable;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.image.JsonArrayEditor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryAdapter extends BaseAdapter implements Selectable,
        ContextHost {

    private static final String TAG = "OrderHistoryAdapter";

    private LayoutInflater mInflater;

    Context mContext;

    /**
     * The "list" array of orderData; its length is the row count.
     */
    private JSONArray orderList;

    private JSONObject orderData;

    /**
     * When false, the last list entry is drawn as the end marker and has no slot in checkedState.
     */
    private boolean showAll;

    private boolean editMode;

    /**
     * One flag per checkable row, read by bindNormalItem and getCheckedIds and written by the
     * click listeners. It is replaced only when setOrderData receives a non-empty list.
     */
    Boolean[] checkedState = new Boolean[2];
    /**
     * Flags from before the last resize; restoreChecked copies them by index.
     */
    private Boolean[] previousChecked;

    public OrderHistoryAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOrderData(JSONObject orderData, boolean showAll) {
        this.orderData = orderData;
        this.showAll = showAll;
        // A missing "list" key gives null, and getCount then returns 0.
        orderList = this.orderData.optJSONArray("list");
        // For an empty or missing list, checkedState keeps its earlier array.
        if (orderList != null && orderList.length() > 0) {
            previousChecked = checkedState;
            if (showAll) {
                checkedState = new Boolean[orderList.length()];
            } else {
                // The end-marker row is left out, so a list of 5 with showAll false gives 4 flags,
                // at indexes 0 to 3.
                checkedState = new Boolean[orderList.length() - 1];
            }
            // For example, previous flags [true, false] resized to 4 become [true, false, false,
            // false].
            restoreChecked(checkedState);
        }
        // The count is recomputed before the redraw so the activity's selection count matches the
        // new flags.
        invertSelection();
        notifyDataSetChanged();
    }

    private void restoreChecked(Boolean[] checkedState) {
        for (int index = 0; index < checkedState.length; index++) {
            if (index < previousChecked.length) {
                // Null entries are first set to false in previousChecked itself, so only true or
                // false is ever copied into the new array.
                if (previousChecked[index] == null) {
                    previousChecked[index] = false;
                }
                checkedState[index] = previousChecked[index];
            } else {
                checkedState[index] = false;
            }
        }
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Entering or leaving edit mode clears every check, but it does not redraw; the caller
        // must trigger notifyDataSetChanged.
        if (checkedState != null) {
            for (int index = 0; index < checkedState.length; index++) {
                checkedState[index] = false;
            }
        }
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        // Zero when no data has been set or the data has no "list" array.
        return orderData == null ? 0
                : (orderList == null ? 0 : orderList.length());
    }

    @Override
    public Object getItem(int position) {
        return orderList.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        OrderItemViewHolder holder = null;

        // Only new rows are inflated and their views cached in an OrderItemViewHolder; recycled
        // rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new OrderItemViewHolder();
            View rt = mInflater.inflate(R.layout.order_history_item, null);

            holder.dateView = (TextView) rt.findViewById(R.id.order_history_date);
            holder.contentView = (TextView) rt.findViewById(R.id.order_history_content);
            holder.dotIcon = (ImageView) rt.findViewById(R.id.order_history_dot);
            holder.lineView = (LinearLayout) rt.findViewById(R.id.order_history_line);

            holder.checkArea = (RelativeLayout) rt
                    .findViewById(R.id.order_history_check_area);
            holder.timelineIcon = (ImageView) rt.findViewById(R.id.order_history_timeline_icon);
            holder.checkIcon = (ImageView) rt.findViewById(R.id.order_history_check_icon);
            holder.checkLayout = (RelativeLayout) rt
                    .findViewById(R.id.order_history_check_layout);

            rt.setTag(holder);

            convertView = rt;
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }

        JSONObject mData = orderList.optJSONObject(position);

        holder.dateView.setText(mData.optString("date"));
        // The content is parsed as HTML, so markup in "content" is rendered rather than shown as
        // text.
        holder.contentView.setText(Html.fromHtml(mData.optString("content")));

        // With showAll true, every row, including the last, is drawn as a normal checkable row.
        if (position == orderList.length() - 1 && showAll == false) {
            bindLastItem(holder);
        } else {
            bindNormalItem(position, holder, mData);
        }
        // The check area gets a fresh listener on each bind, because a recycled view may now show
        // a different position.
        holder.checkLayout.setOnClickListener(new OrderCheckClickListener(this,
                holder, position));
        return convertView;
    }

    private void bindNormalItem(int position, OrderItemViewHolder holder,
            JSONObject mData) {
        holder.dotIcon.setImageResource(R.drawable.clock);
        holder.lineView.setVisibility(View.VISIBLE);

        // Taps on the content area open the entry's page, or toggle the check while in edit mode.
        holder.checkArea.setOnClickListener(new OrderItemClickListener(this,
                holder, position, mData));
        // Margins are set again on every bind, because bindLastItem changes the same layout params
        // on recycled views.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.checkArea.getLayoutParams();
        params.leftMargin = CommonUtils.dip2px(mContext, 5.0F);
        holder.checkArea.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.contentView
                .getLayoutParams();
        params1.leftMargin = CommonUtils.dip2px(mContext, 15.0F);
        holder.contentView.setLayoutParams(params1);

        holder.timelineIcon.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams imageDotHeight = (LinearLayout.LayoutParams) holder.dotIcon
                .getLayoutParams();

        LinearLayout.LayoutParams timeTextHeight = (LinearLayout.LayoutParams) holder.dateView
                .getLayoutParams();
        // Only the first row gets a 20dp top margin on the dot and date; other rows use zero so
        // the timeline stays continuous.
        if (position == 0) {
            imageDotHeight.topMargin = CommonUtils.dip2px(mContext, 20.0F);
            timeTextHeight.topMargin = CommonUtils.dip2px(mContext, 20.0F);
        } else {
            imageDotHeight.topMargin = CommonUtils.dip2px(mContext, 0.0F);
            timeTextHeight.topMargin = CommonUtils.dip2px(mContext, 0.0F);
        }
        holder.dotIcon.setLayoutParams(imageDotHeight);
        holder.dateView.setLayoutParams(timeTextHeight);

        holder.checkArea.setBackgroundResource(R.drawable.order_history_content_bg);
        // In edit mode the timeline graphics are hidden and the check control is shown. Its tag is
        // set to 0 or 1 here, ready for the click listeners to flip.
        if (isEditMode()) {
            holder.timelineIcon.setVisibility(View.INVISIBLE);
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.dotIcon.setVisibility(View.INVISIBLE);
            holder.lineView.setVisibility(View.INVISIBLE);

            // position is always below checkedState.length here, because normal rows exclude the
            // end marker when showAll is false.
            if (checkedState[position]) {
                holder.checkIcon.setImageResource(R.drawable.single_select_btn_bg_sel);
                holder.checkLayout.setTag(1);
            } else {
                holder.checkIcon.setImageResource(R.drawable.single_select_btn_bg_nor);
                holder.checkLayout.setTag(0);
            }
        } else {
            holder.timelineIcon.setVisibility(View.VISIBLE);
            holder.checkLayout.setVisibility(View.GONE);
            holder.dotIcon.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the end-of-timeline row: end icon, no line, divider background, no margins and no
     * click handling, in both modes.
     */
    private void bindLastItem(OrderItemViewHolder holder) {
        holder.dotIcon.setImageResource(R.drawable.time_end);
        holder.lineView.setVisibility(View.INVISIBLE);

        holder.checkArea.setBackgroundResource(R.drawable.messges_list_divider);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.checkArea.getLayoutParams();

        // Removes any listener left over when this view was bound to a normal row.
        holder.checkArea.setOnClickListener(null);
        holder.timelineIcon.setVisibility(View.GONE);
        holder.checkLayout.setVisibility(View.INVISIBLE);

        // The change takes effect through setLayoutParams further down.
        params.leftMargin = 0;

        if (isEditMode()) {
            holder.dotIcon.setVisibility(View.INVISIBLE);
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.dotIcon.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.INVISIBLE);
        }

        holder.checkArea.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.contentView
                .getLayoutParams();
        params1.setMargins(0, 0, 0, 0);
        holder.contentView.setLayoutParams(params1);
    }

    /**
     * Counts the true flags and sends that number to the OrderActivity's selection listener; it
     * does not change the flags.
     */
    @Override
    public void invertSelection() {
        int count = 0;
        for (int index = 0; index < checkedState.length; index++) {
            // unset entries count as unchecked
            if (Boolean.TRUE.equals(checkedState[index])) {
                count++;
            }
        }
        ((OrderActivity) mContext).getSelectionListener().onTabSelected(count);

    }

    /**
     * Handles a completed delete: it keeps each unchecked row in order, re-adds the end-marker row
     * if there is one, and writes the result back as "list". It then resizes through setOrderData,
     * refreshes the activity and toasts success. Other keys are ignored.
     */
    @Override
    public void logFlag(String key, boolean first, Object data) {
        if (key.equals(ApiUrls.DELETE_ORDER_HISTORY)) {
            ((OrderActivity) mContext).hideProgressBar();
            JSONArray temp = new JSONArray();
            if (checkedState != null) {
                for (int i = 0; i < checkedState.length; i++) {
                    // For example, with 4 rows, showAll false and flags [true, false, true], row 1
                    // is kept here and row 3 is added next, leaving two rows.
                    if (!checkedState[i]) {
                        temp.put(orderList.optJSONObject(i));
                    }
                }
                // True when a row exists past the checkable ones, which is the end-marker row when
                // showAll is false.
                if (orderList.length() >= checkedState.length + 1) {
                    temp.put(orderList.optJSONObject(checkedState.length));
                }
            }
            try {
                // If exactly one row remains and showAll is false, it goes to JsonArrayEditor.clear.
                // That row is the terminal row left after every checkable row was deleted.
                if (temp.length() == 1 && !showAll) {
                    (new JsonArrayEditor(temp)).clear();
                }
                orderData.put("list", temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every remaining row was unchecked, so no flags are carried over.
            checkedState = new Boolean[0];
            // setOrderData reads the rebuilt array back as orderList, resizes checkedState to all
            // false, recounts and redraws.
            setOrderData(orderData, showAll);
            ((OrderActivity) mContext).refreshOrderList();
            // When no rows remain, the activity hides the edit button, checks its empty state and
            // records that history was cleared.
            if (orderList == null || orderList.length() == 0) {
                ((OrderActivity) mContext).setEditButtonVisible(false);
                ((OrderActivity) mContext).checkEmptyState();
                ((OrderActivity) mContext).markHistoryCleared();
            }
            Toast.makeText(mContext,
                    mContext.getString(R.string.order_history_cleared),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Treated as a failed request for any key: it shows the failure toast and hides the progress
     * bar, and the checks are left unchanged.
     */
    @Override
    public void logEvent(String key, String isSuccess, String message,
            Object data) {
        Toast.makeText(mContext, mContext.getString(R.string.order_history_clear_failed),
                Toast.LENGTH_LONG).show();
        ((OrderActivity) mContext).hideProgressBar();
    }

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public void putValue(String key, Object value) {

    }

    /**
     * Shows progress and sends the checked ids; the list is changed only afterwards, in logFlag.
     */
    public void onConfirmed() {
        ((OrderActivity) mContext).showProgressBar();
        new RequestAction().deleteOrderHistory(this, getCheckedIds());
    }

    /**
     * Builds a JSON array of the "id" strings of checked rows, in row order. Rows missing from
     * orderList are skipped, and an empty array results when nothing is checked.
     */
    protected JSONArray getCheckedIds() {
        JSONArray params = new JSONArray();
        for (int index = 0; index < checkedState.length; index++) {
            if (checkedState[index]) {
                JSONObject order = (JSONObject) getItem(index);
                if (order != null) {
                    params.put(order.optString("id"));
                }
            }
        }
        return params;
    }

    @Override
    public void selectAll() {
        if (checkedState != null) {
            for (int i = 0; i < checkedState.length; i++) {
                checkedState[i] = true;
            }
        }
        invertSelection();
        notifyDataSetChanged();

    }

    @Override
    public void deselectAll() {
        if (checkedState != null) {
            for (int i = 0; i < checkedState.length; i++) {
                checkedState[i] = false;
            }
        }
        invertSelection();
        notifyDataSetChanged();
    }
}
