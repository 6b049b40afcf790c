/*
 * Callbacks for a CustomSeekBar drag: start, end, and changed min and max values.
 */
package com.obtatec.client.view.widget;

public interface SeekBarDragListener{
    void onProgressChanged(CustomSeekBar seekBar, double min, double max);
    void onDragStart();
    void onDragEnd();
}
