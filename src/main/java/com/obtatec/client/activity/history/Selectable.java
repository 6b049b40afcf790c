/*
 * Contract for item sources that support edit mode, selection changes and an item count.
 */
package com.obtatec.client.activity.history;

public interface Selectable {
    void setEditMode(boolean isEditMode);

    int getCount();

    boolean isEditMode();

    void invertSelection();

    void selectAll();

    void deselectAll();
}
