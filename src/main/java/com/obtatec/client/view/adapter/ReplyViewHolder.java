/*
 * Holds the views of one reply row; ReplyListAdapter.getView looks them up once and stores the
 * holder as the row view's tag, so recycled rows skip findViewById.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.view.widget.CircleImageView;

class ReplyViewHolder {
	public TextView contentText;
	public RelativeLayout bubbleLayout;
	public RelativeLayout solveButtonsLayout;
	public TextView solveStatusText;
	public TextView yesButton;
	public TextView noButton;
	public ImageView failedIcon;
	public CircleImageView questionAvatar;
	public CircleImageView answerAvatar;
	public ProgressBar loadingBar;
}
