/*
 * Caches the child views of one discussion row for DiscussListAdapter. The praise listeners reach
 * the praise views through it.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DiscussViewHolder {
    public ImageView avatar;
    public TextView nickname;
    public TextView time;
    public TextView content;
    public TextView praiseCount;
    public ImageView praiseIcon;
    public RelativeLayout praiseLayout;
    public TextView praiseAnim;
}
