/*
 * Receives the adapter's live list of selected paths after every checkbox change.
 */
package com.obtatec.client.activity.imageScan;

import java.util.List;

public interface SelectionListener {
	void onSelectionChanged(List<String> selectedPaths);
}
