/*
 * Holds the eight text views of one message row: a label, a message, and three description/time
 * pairs that are shown or hidden per category.
 */
package com.obtatec.client.view.adapter;

import android.widget.TextView;

/**
 * 消息ViewHolder
 * 
 * @Title: MessageViewHolder.java
 * @Package com.obtatec.client.view.adapter
 */
class MessageViewHolder {

    TextView labelView;

    TextView msgView;

    TextView descView;

    TextView timeView;

    TextView descWideView;

    TextView timeWideView;

    TextView descAltView;

    TextView timeAltView;

}
