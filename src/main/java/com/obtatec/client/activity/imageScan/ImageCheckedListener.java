/*
 * Mirrors a checkbox change into ImageSelectAdapter: the flag for this position goes into
 * checkedStates, the item's path is added to or removed from selectedPaths without duplicates, and
 * the updated list is pushed to the selection listener.
 */
package com.obtatec.client.activity.imageScan;

import android.widget.CompoundButton;

import com.obtatec.client.model.FolderItem;

class ImageCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ImageSelectAdapter adapter;
	final int position;
	ImageCheckedListener(ImageSelectAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any exception is printed and swallowed; updates made before it stay in place.
		try {
			adapter.checkedStates.put(position, isChecked);
			FolderItem item = adapter.items.get(position);
			String path = item.getFolderId();
			if (isChecked) {
				if (!adapter.selectedPaths.contains(path)) {
					adapter.selectedPaths.add(path);
				}
			} else {
				if (adapter.selectedPaths.contains(path)) {
					adapter.selectedPaths.remove(path);
				}
			}
			adapter.selectionListener.onSelectionChanged(adapter.selectedPaths);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
