package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.view.widget.CircleImageView;

/**
 * Holds the view references for one detail row: question, answer and action-bar views. Nothing in
 * this class sets them; every field is assigned from outside.
 */
class DetailViewHolder {
	public TextView hiddenView;
	
	public CircleImageView authorAvatar;
	public TextView authorNameView;
	public TextView titleView;
	public TextView contentView;
	public RelativeLayout imageContainer;
	public ImageView image;
	public TextView answerCountView;
	public TextView answerTimeView;
	
	public RelativeLayout answerContainer;
	public CircleImageView answerAvatar;
	public TextView answerAuthorNameView;
	public TextView answerDateView;
	
	public TextView supportButton;
	public ImageView voteIcon;
	public ImageView commentIcon;
	public TextView likeCountView;
	public TextView commentCountView;
	public ImageView shareIcon;
}
