/*
 * Holds the fields of one push payload parsed from JSON: title, content, url, icon, action, the
 * notice flag, and the recommend type and count. The constructor fills every field from the JSON,
 * and the getters and setters expose them unchanged. toString lists the fields for logging.
 */
package com.obtatec.client.business.push;

import org.json.JSONObject;

public class PushMessage {

	private String mTitle;

	private String mContent;

	private String mUrl;

	private String mIcon;

	private String mRecommendType;
	
	private int mRecommendCount;

	private boolean mNotice;

	private String mAction;

	/**
	 * Missing keys become empty strings, false or 0 through the opt methods. If the text does not
	 * parse as JSON, every field keeps its Java default, so the strings stay null rather than
	 * empty.
	 */
	public PushMessage(String jsonMessage) {
		try {
			JSONObject pushObj = new JSONObject(jsonMessage);
			setTitle(pushObj.optString("title"));
			setContent(pushObj.optString("content"));
			setUrl(pushObj.optString("url"));
			setAction(pushObj.optString("action"));
			setNotice(pushObj.optBoolean("notice"));
			setRecommendType(pushObj.optString("recommend_type"));
			// optInt also accepts numeric strings and truncates fractions, so "5" gives 5 and 3.7
			// gives 3. Anything non-numeric gives 0.
			setRecommendCount(pushObj.optInt("recommend_count"));
			setIcon(pushObj.optString("icon"));
		} catch (Exception e) {
		}
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String icon) {
		mIcon = icon;
	}

	public String getAction() {
		return mAction;
	}

	public void setAction(String action) {
		this.mAction = action;
	}

	public boolean isNotice() {
		return mNotice;
	}

	public void setNotice(boolean notice) {
		this.mNotice = notice;
	}

	public String getRecommendType() {
		return mRecommendType;
	}

	public void setRecommendType(String recommendType) {
		this.mRecommendType = recommendType;
	}
	
	public int getRecommendCount() {
		return mRecommendCount;
	}
	
	public void setRecommendCount(int count) {
		this.mRecommendCount = count;
	}
	
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Title:").append(mTitle);
		stringBuilder.append("\nContent:").append(mContent);
		stringBuilder.append("\nURL:").append(mUrl);
		stringBuilder.append("\nmAction:").append(mAction);
		stringBuilder.append("\nmRecommendType:").append(mRecommendType);
		// The count is printed under the label mRecommendMaxCount, not the field's own name.
		stringBuilder.append("\nmRecommendMaxCount:").append(mRecommendCount);
		stringBuilder.append("\n Icon:").append(mIcon);
		return stringBuilder.toString();
	}

}
