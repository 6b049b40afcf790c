package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.history.BrowseItem;
import com.obtatec.client.activity.history.GnBrowseHistoryActivity;
import com.obtatec.client.activity.history.HistoryCallback;
import com.obtatec.client.activity.history.Selectable;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The browse history list of HistoryFragment: the pages of each day under a sticky day header. In
 * edit mode a tap selects a row (the activity's edit bar follows the count) and onConfirmed
 * deletes the selected rows; otherwise a tap opens the page.
 */
public class BrowseHistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter,
        AdapterView.OnItemClickListener, Selectable {
    private final Activity activity;
    private final HistoryCallback callback;
    private final LayoutInflater inflater;
    private final List<BrowseItem> items = new ArrayList<BrowseItem>();
    private final List<Integer> sections = new ArrayList<Integer>();
    private List<String> titles = new ArrayList<String>();
    private boolean editMode;

    public BrowseHistoryAdapter(Activity activity, HistoryCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setData(List<String> titles, List<ArrayList<BrowseItem>> groups) {
        items.clear();
        sections.clear();
        this.titles = titles == null ? new ArrayList<String>() : titles;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                for (BrowseItem item : groups.get(i)) {
                    items.add(item);
                    sections.add(i);
                }
            }
        }
        notifyDataSetChanged();
        notifySelection();
    }

    /** Sets the mode for rows built from now on, without redrawing. */
    public void presetEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        if (!isEditMode) {
            setAllSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BrowseItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    public int getSelectedCount() {
        int count = 0;
        for (BrowseItem item : items) {
            if (item.selected) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void invertSelection() {
        for (BrowseItem item : items) {
            item.selected = !item.selected;
        }
        notifyDataSetChanged();
        notifySelection();
    }

    @Override
    public void selectAll() {
        setAllSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public void deselectAll() {
        setAllSelected(false);
        notifyDataSetChanged();
    }

    private void setAllSelected(boolean selected) {
        for (BrowseItem item : items) {
            item.selected = selected;
        }
        notifySelection();
    }

    /** Deletes the selected rows (the delete dialog's ok). */
    public void onConfirmed() {
        List<Long> ids = new ArrayList<Long>();
        for (BrowseItem item : items) {
            if (item.selected) {
                ids.add(item.id);
            }
        }
        if (!ids.isEmpty() && activity instanceof GnBrowseHistoryActivity) {
            ((GnBrowseHistoryActivity) activity).deleteItems(ids);
        }
    }

    private void notifySelection() {
        if (activity instanceof GnBrowseHistoryActivity) {
            ((GnBrowseHistoryActivity) activity).onSelectionChanged(getSelectedCount());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        BrowseItem item = items.get(position);
        if (editMode) {
            item.selected = !item.selected;
            notifyDataSetChanged();
            notifySelection();
        } else {
            callback.onItemClick(item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.browse_history_item, parent, false);
            holder = new ViewHolder();
            holder.check = (CheckBox) convertView.findViewById(R.id.history_item_check);
            holder.image = (ImageView) convertView.findViewById(R.id.history_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.history_item_title);
            holder.summary = (TextView) convertView.findViewById(R.id.history_item_summary);
            holder.time = (TextView) convertView.findViewById(R.id.history_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BrowseItem item = items.get(position);
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(item.selected);
        holder.title.setText(item.title);
        holder.summary.setText(TextUtils.isEmpty(item.summary) ? item.url : item.summary);
        holder.time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(item.time)));
        if (!TextUtils.isEmpty(item.image)) {
            ImageLoaderManager.getInstance().display(item.image, holder.image);
        } else {
            holder.image.setImageResource(R.drawable.bg_default_img);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.browse_history_header, parent, false);
        }
        int section = sections.get(position);
        ((TextView) convertView.findViewById(R.id.history_header_title))
                .setText(section < titles.size() ? titles.get(section) : "");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return sections.get(position);
    }

    static class ViewHolder {
        CheckBox check;
        ImageView image;
        TextView title;
        TextView summary;
        TextView time;
    }
}
