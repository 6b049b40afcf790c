/*
 * Backs a grid of image folders, where each cell shows the folder's top image, its name and its
 * image count. A cell is inflated once, and its child views are cached in a GroupViewHolder kept
 * in the cell's tag, so recycled cells skip the lookups. The top image is handed to
 * ImageLoaderManager, and the image view is tagged with that path first. Every cell's image view
 * reports its size into one shared Point.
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
import com.obtatec.client.model.ImageFolder;
import com.obtatec.client.view.widget.MyImageView;
import com.obtatec.client.view.widget.OnDimensionChangeListener;

import java.util.List;

public class GroupAdapter extends BaseAdapter{

	private List<ImageFolder> mImageFolderlist;
	protected LayoutInflater mInflater;
    /**
     * Shared by all cells: each size report overwrites it, so it holds the last dimensions
     * reported by any cell, or 0,0 before the first report.
     */
    private Point mPoint = new Point(0, 0);
	
	public GroupAdapter(Context context, List<ImageFolder> list) {
		mImageFolderlist = list;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are not asked for positions.
		return mImageFolderlist == null ? 0: mImageFolderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageFolderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ImageFolder folder = mImageFolderlist.get(position);
		final String imagePath = folder.getTopImagePath();
		GroupViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.scan_folder_grid_item, null);
			viewHolder.image = (MyImageView) convertView.findViewById(R.id.group_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.group_title);
			viewHolder.count = (TextView) convertView.findViewById(R.id.group_count);
			// The listener is attached only when a cell is first created, so a recycled cell keeps
			// the listener it was given then.
			viewHolder.image.setSizeListener(new OnDimensionChangeListener() {
				@Override
				public void onDimensionChanged(int width, int height) {
					mPoint.set(width, height);
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
            // Show the placeholder until the recycled view gets its new image
            viewHolder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}
		viewHolder.title.setText(folder.getFolderName());
		viewHolder.count.setText(Integer.toString(folder.getImageCounts()));
		
		// The view is tagged with the current folder's path before the load is requested, so a
		// recycled cell carries the path of the folder it now shows.
		viewHolder.image.setTag(imagePath);
		com.obtatec.framework.operation.transfer.ImageLoaderManager.getInstance().displayLocalImage(imagePath, viewHolder.image);
		return convertView;
	}

	public static class GroupViewHolder {
		public MyImageView image;
		public TextView title;
		public TextView count;
	}
}
