/*
 * Feeds the folder grid: each row shows a folder's name, its image count and a picture loaded from
 * the folder id, which holds the path of the folder's first image. Rows are recycled through a
 * FolderViewHolder stored in the row view's tag, and a recycled row first gets a loading
 * placeholder so the previous folder's picture does not stay visible. Each newly inflated image
 * view reports its size through FolderPointListener into mPoint.
 */
package com.obtatec.client.activity.imageScan;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.model.FolderItem;
import com.obtatec.client.view.widget.MyImageView;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.util.List;

public class FolderAdapter extends BaseAdapter {

	private List<FolderItem> folders;
	protected LayoutInflater mInflater;
	/**
	 * Shared by all rows; FolderPointListener overwrites it with whichever image view last
	 * reported a size.
	 */
	Point mPoint = new Point(0, 0);

	public FolderAdapter(Context context, List<FolderItem> folders) {
		super();
		this.folders = folders;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView and getItem are not asked for positions in that
		// case.
		return null == folders ? 0 : folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		FolderItem item = folders.get(position);
		// buildFolderList stores the folder's first image path here, so this is a file path and
		// not a numeric id.
		String imagePath = item.getFolderId();
		FolderViewHolder holder;
		if (convertView == null) {
			holder = new FolderViewHolder();
			convertView = mInflater.inflate(R.layout.tpl_folder_item, null);
			holder.image = (MyImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			// Only set on freshly inflated rows, since a recycled row keeps the listener it
			// already has.
			holder.image.setSizeListener(new FolderPointListener(this));
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
			holder.image.setImageResource(R.drawable.reset_image_loading);
		}
		holder.name.setText(item.getFolderName());
		holder.count.setText(Integer.toString(item.getCount()));
		// The image view's tag carries the path being shown, while the row view's tag carries the
		// holder.
		holder.image.setTag(imagePath);
		ImageLoaderManager.getInstance().displayLocalImage(imagePath, holder.image);
		return convertView;
	}

}
