/*
 * Backs the picker grid: loadImages turns each path into a FolderItem whose id is the path and
 * whose name is its parent directory, then sorts them. getView binds a fresh ImageCheckedListener
 * and ImageItemClickListener to each row and restores its checkbox from checkedStates by position.
 * Checkbox changes keep checkedStates and selectedPaths in step and notify the SelectionListener.
 */
package com.obtatec.client.activity.imageScan;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.FolderItem;
import com.obtatec.client.view.widget.MyImageView;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ImageSelectAdapter extends BaseAdapter {
	
	List<FolderItem> items;
	
	/**
	 * Keyed by list position, not by path; positions never toggled are absent and read as
	 * unchecked.
	 */
	HashMap<Integer, Boolean> checkedStates;
	SelectionListener selectionListener;
	protected LayoutInflater mInflater;
	Point mPoint = new Point(0, 0);
	/**
	 * Paths in the order they were checked, without duplicates; getSelectedPaths hands out this
	 * same list.
	 */
	List<String> selectedPaths = new ArrayList<String>();


	public ImageSelectAdapter(Context context, List<String> imagePaths) {
		super();
		mInflater = LayoutInflater.from(context);
		checkedStates = new HashMap<Integer, Boolean>();
		this.loadImages(imagePaths);
	}

	public void loadImages(List<String> imagePaths) {
		List<FolderItem> items = new ArrayList<FolderItem>();
		for (String path : imagePaths) {
			File check = new File(path);
			FolderItem item = new FolderItem();
			item.setFolderName(check.getParent());
			// Each entry stands for one image, so its count is 1 and its time is the file's own
			// modification time.
			item.setCount(1);
			item.setTime(check.lastModified());
			item.setFolderId(path);
			items.add(item);
		}
		try {
			// A sort failure is printed and the list is used as it stands.
			Collections.sort(items);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.items = items;
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the image path, or an empty string when items is null.
		String imagePath = "";
		if (items != null) {
			FolderItem item = items.get(position);
			imagePath = item.getFolderId();
		}
		return imagePath;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		FolderItem item = items.get(position);
		String imagePath = item.getFolderId();
		LogUtil.log("image_path", imagePath);
		ImageSelectViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tpl_im_item, null);
			holder = new ImageSelectViewHolder();
			holder.image = (MyImageView) convertView.findViewById(R.id.image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.choosed);
			holder.image.setSizeListener(new ImageSelectPointListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ImageSelectViewHolder) convertView.getTag();
			// A recycled row shows the loading placeholder until the new image arrives.
			holder.image.setImageResource(R.drawable.reset_image_loading);
		}
		holder.image.setTag(imagePath);
		// Binding comes before setChecked below: if a recycled checkbox flips, it fires this
		// position's listener, which rewrites only this position's state; with the old listener
		// still attached, the flip would be recorded against the previous position.
		bindCheckListener(position, holder);
		bindClickListener(holder);

		// Positions never toggled default to unchecked.
		boolean isChecked = checkedStates.containsKey(position) ? checkedStates.get(position) : false;
		holder.checkBox.setChecked(isChecked);
		ImageLoaderManager.getInstance().displayLocalImage(imagePath, holder.image);
		return convertView;
	}

	private void bindClickListener(final ImageSelectViewHolder holder) {
		holder.image.setOnClickListener(new ImageItemClickListener(this, holder));
	}

	private void bindCheckListener(final int position, ImageSelectViewHolder holder) {
		holder.checkBox.setOnCheckedChangeListener(new ImageCheckedListener(this, position));
	}

	public List<String> getSelectedPaths() {
		return selectedPaths;
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

}
