/*
 * Caches the child views of one comment row so a recycled row can be rebound without repeated
 * findViewById calls. Its public fields are filled by code outside this class;
 * CommentDropDownClickListener sets the drop-down fields lazily after inflating the stub, and
 * DropDownCloseClickListener reads dropDownLayout.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommentViewHolder {
    /**
     * Its measured width and height set the drop-down panel's size.
     */
    public RelativeLayout dropDownAnchor;
    public ImageView avatarImage;
    public ImageView favoriteIcon;
    public ImageView likeIcon;
    public TextView likeCount;
    public TextView nameText;
    public TextView timeText;
    public TextView contentText;
    /**
     * Null until the drop-down stub is first inflated; once set, later clicks reuse the panel.
     */
    public View dropDownLayout;
    public TextView dropDownTitle;
    public TextView dropDownContent;
    public ImageView dropDownCloseIcon;
    public TextView tagText;
    public TextView questionTitle;
    public ImageView replyIcon;
    public ImageView moreIcon;
    public TextView dateText;
    public CheckBox selectCheckBox;
    public ImageView arrowIcon;
    public LinearLayout actionBar;
    public ImageView badgeIcon;
    public ImageView shareIcon;
    public ImageView userIcon;
    public ImageView footerIcon;
    public RelativeLayout footerLayout;
    public TextView footerText;
    public TextView footerCount;
    public ImageView deleteIcon;
}
