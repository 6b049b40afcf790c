/*
 * Feeds a grid of emoji: setData supplies a list of Unicode code points, and getView shows each
 * one as text in a recycled row view. The count stays zero until data is set.
 */
package com.obtatec.client.activity.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;

import java.util.List;

public class GNEmojiGridAdapter extends BaseAdapter{

	private Context mContext;
	private List<Integer> mDatas;
	
	public GNEmojiGridAdapter(Context context){
		this.mContext = context;
	}
	
	/**
	 * Takes a raw List; its elements must be Integer, or unboxing in getView throws
	 * ClassCastException.
	 */
	public void setData(List unicodes){
		this.mDatas = unicodes;
	}
	
	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created only when a row is inflated, then recovered from the tag when the
		// view is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.expression_list_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.emojiText = (TextView) convertView.findViewById(R.id.system_emoji_tv);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		int unicode = mDatas.get(position);
		setEmojiToTextView(holder.emojiText, unicode);
		return convertView;
	}
	
	private void setEmojiToTextView(TextView textView, int unicode){
		String emojiString = getEmojiStringByUnicode(unicode);
		textView.setText(emojiString);
	}
	
	/**
	 * 通过unicode编码形成表情String字符串
	 */
	private String getEmojiStringByUnicode(int codePoint) { 
		// Code points above U+FFFF become a surrogate pair, so 0x1F600 gives two chars; an invalid
		// code point throws IllegalArgumentException.
		char[] buffer = Character.toChars(codePoint);
		return new String(buffer); 
	}
	

	static class ViewHolder{
		TextView emojiText;
	}
}
