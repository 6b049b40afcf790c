/*
 * Feeds a feedback conversation list from one JSONArray of row objects, each with content, style,
 * solve, id and type fields. postItem and the other add methods build each row as JSON text with
 * URL-encoded content, then insert or append it. addItem also records the row's send state in
 * itemStates (0 loading, 1 done, 2 failed), keyed by 0-based row, and setItemState,
 * updateStateView and isAllResolved read or update those states. getView reuses a ReplyViewHolder
 * and wires new yes/no listeners that share feedbackSubmitted. bindContent then picks the text,
 * solve area, avatar and padding from the row's style and type.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.widget.CircleImageView;
import com.obtatec.client.view.widget.ClickableSpanMovement;
import com.obtatec.client.view.widget.FaqLinkSpan;
import com.obtatec.framework.operation.image.JsonArrayEditor;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListAdapter extends BaseAdapter {
	private final String TAG="ReplyListAdapter";

	/**
	 * Values stored in each row's type field; bindContent also passes this value to the bubble
	 * background as its drawable level.
	 */
	private static final int TYPE_ANSWER = 0;
	private static final int TYPE_QUESTION = 1;

	private LayoutInflater mInflater;
	/**
	 * Shared by every row's yes and no listeners: the first click sets it, and after that both
	 * listeners ignore clicks on every row.
	 */
	public boolean feedbackSubmitted;
	/**
	 * Used by the solve listeners to submit answers and handed to each FaqLinkSpan.
	 */
	RequestAction feedbackController;
	public JSONArray items;
	/**
	 * Send state by 0-based row index; only rows added through addItem, or set through
	 * setItemState, have an entry.
	 */
	private Map<Integer, Integer> itemStates;
	/**
	 * Pixel paddings from 10dp and 20dp; the 20dp side of the bubble is the left for question rows
	 * and the right for answer rows.
	 */
	private int paddingSmall;
	private int paddingLarge;
	Context mContext;

	public ReplyListAdapter(RequestAction feedbackController, Context context) {
		this.mContext = context;
		this.itemStates = new HashMap<Integer, Integer>();
		this.items = new JSONArray();
		this.feedbackController = feedbackController;
		mInflater = LayoutInflater.from(mContext);
		paddingSmall = CommonUtils.dip2px(mContext, 10.0F);
		paddingLarge = CommonUtils.dip2px(mContext, 20.0F);
	}
	/***
	 * 刷新界面
	 * @param items   item内容
	 */
	public void resetItems(JSONArray items) {  
		this.items = items;
		// Puts a question row with id -1 and the speech text first by calling postItem directly,
		// so no itemStates entry is made or shifted for it.
		postItem("-1", mContext.getString(R.string.speech), true, TYPE_QUESTION, 0,0);
		this.notifyDataSetChanged();	
	}

	@Override
	public int getCount() {
		// A null array, as left by replaceItems(null), counts as empty.
		return items ==null?0:items.length();
	}

	/***
	 * 添加一条条目并记录其状态
	 * @param json 内容
	 * @param isFrontAdd 是否放在最前面  否则放在最后
	 * @param type  
	 * @param style  样式
	 * @param solve  解答状态
	 * @return  新条目的位置(从1起)  失败时为0
	 */
	private int addItem(String id, String json, boolean isFrontAdd, int type, int style, int solve) {
		// Returns 0 on failure, otherwise the new row's 1-based position. An item added at the
		// front takes key 0 and moves every recorded state one row down, and 1 is returned; an
		// item added at the end of 3 items takes key 3 and 4 is returned.
		int position=0;
		if(postItem(id, json, isFrontAdd, type,  style, solve)) {
			this.notifyDataSetChanged();
			int index = isFrontAdd ? 0 : items.length() - 1;
			if (isFrontAdd) {
				Map<Integer, Integer> shifted = new HashMap<Integer, Integer>();
				for (Map.Entry<Integer, Integer> entry : itemStates.entrySet()) {
					shifted.put(entry.getKey() + 1, entry.getValue());
				}
				itemStates = shifted;
			}
			// Question rows start at 1 so they show no spinner; answer rows start at 0 (loading)
			// until setItemState reports the send result.
			itemStates.put(index,type == TYPE_QUESTION ? 1 : 0);
			position = index + 1;
		}
		return position;
	}

	/**
	 * 添加问题
	 */
    public int addQuestionItem(String id, String json, boolean isFrontAdd, int style, int solve) { 
		return addItem(id, json, isFrontAdd, TYPE_QUESTION, style, solve);
    }
    
    /***
     * 添加回复
     * @param json  答案
     * @param isFrontAdd 是否放最前面
     * @param style  样式
     * @param solve  状态
     * @return
     */
	public int addAnswerItem(String id, String json, boolean isFrontAdd, int style, int solve) {
		return addItem(id, json, isFrontAdd, TYPE_ANSWER, style, solve);
	}

	/***
	 * 添加一条条目
	 * @param id
	 * @param json
	 * @param isFrontAdd
	 * @param type
	 * @param style
	 * @param solve
	 * @return
	 */
	public boolean postItem(String id, String json, boolean isFrontAdd, int type,
			int style, int solve) {
		boolean isAdd = false;
		try {
			// Created lazily so adding still works after replaceItems(null).
			if (null == items) {
				items = new JSONArray();
			}
			// Encoding turns spaces into '+' and escapes quotes, commas and braces, so the text
			// can sit as a quoted string in the hand-built JSON below. bindContent decodes it again.
			json = URLEncoder.encode(json);
			if (isFrontAdd) {// 如果放在最前面
				// Only content is quoted; id, style, solve and type are written bare, so id must
				// be a number or a bare word the parser accepts, or the parse fails and the method
				// returns false.
				String jsonItem = "{content:\"" + json + "\",status:1,style: " + style + 
						",solve: " + solve + ",id: " + id + ",type: " + type + "}";
				
				JSONObject itemTemp = new JSONObject(jsonItem);
				JsonArrayEditor jasonEditor = new JsonArrayEditor(items);
				// Index 0 puts the row first and moves every later row down by one; addItem shifts
				// itemStates to match.
				jasonEditor.insert(0, itemTemp);
			} else {// 如果是加在最后
				String jsonItem = "{content:\"" + json + "\",status:1,style: " + style + 
						",solve: " + solve + ",id: " + id + ",type: " + type + "}";
				
				JSONObject itemTemp = new JSONObject(jsonItem);
				JsonArrayEditor jasonEditor = new JsonArrayEditor(items);
				jasonEditor.append(itemTemp);
			}
			isAdd = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdd;
	}
	/***
	 * 带链接的一段回复
	 * @param id
	 * @param json
	 * @param url
	 * @param style
	 * @param solve
	 */
	public boolean addLinkItem(String id, String json, String url, int style, int solve) {
		boolean isAdd=false;
		try {
			if (null == items) {
				items = new JSONArray();
			}
			json = URLEncoder.encode(json);
			// Unlike postItem, content and link are bare values and type is fixed at 1, with no
			// itemStates entry; bindContent reads link with optJSONArray, so links show only when
			// url is JSON array text of objects with title and url.
			String jsonItem = "{content:" + json+",link:" + url + ",status:1,style: " + style + ",solve: " 
					+ solve +",id: " + id + ",type: 1}";
			
			JSONObject itemTemp = new JSONObject(jsonItem);
			JsonArrayEditor jasonEditor = new JsonArrayEditor(items);
			jasonEditor.append(itemTemp);
			isAdd = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdd;
	}
	/***
	 * 添加一段回复信息
	 * @param json
	 * @param id
	 * @param style
	 * @param solve
	 */
	public boolean addPlainItem(String json,String id, int style, int solve) {
		boolean isAdd=false;
		try {
			if (null == items) {
				items = new JSONArray();
			}
			json = URLEncoder.encode(json);
			// Same as addLinkItem without a link: bare content, type 1 and no itemStates entry.
			String jsonItem = "{content:" + json + ",id:" + id + ",status:1,style: " + style + ",solve: " 
					+ solve + ",type: 1}";
			
			JSONObject itemTemp = new JSONObject(jsonItem);
			JsonArrayEditor jasonEditor = new JsonArrayEditor(items);
			jasonEditor.append(itemTemp);
			isAdd = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdd;
	}
	/***
	 * 刷新部分数据
	 * @param position 位置索引值[0--]
	 * @param state   0代表loading 1代表 成功 2代表失败
	 */
	public void setItemState(int position, int state) {
		// position is 1-based, like the position addItem returns. For example, a returned 4 updates
		// key 3.
		itemStates.put(position - 1, state);
	}

	/***
	 * 设定数据集 并刷新
	 * @param items
	 */
	public void replaceItems(JSONArray items) {
		// itemStates is kept as it is, so old states stay on whatever rows now sit at those
		// indexes.
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.customer_feedback_reply_list_item, null);
			holder = new ReplyViewHolder();
			holder.bubbleLayout = (RelativeLayout) convertView.findViewById(R.id.reply_item_bubble_layout);
			holder.contentText = (TextView) convertView.findViewById(R.id.reply_content_text);
			holder.solveButtonsLayout = (RelativeLayout) convertView.findViewById(R.id.reply_item_solve_layout);
			holder.solveStatusText = (TextView) convertView.findViewById(R.id.reply_item_solve_result_text);
			holder.noButton = (TextView) convertView.findViewById(R.id.reply_item_no_button);
			holder.yesButton = (TextView) convertView.findViewById(R.id.reply_item_yes_button);
			holder.failedIcon = (ImageView) convertView.findViewById(R.id.reply_item_send_failed_icon);
			holder.questionAvatar = (CircleImageView) convertView.findViewById(R.id.reply_item_question_avatar);
			holder.answerAvatar = (CircleImageView) convertView.findViewById(R.id.reply_item_answer_avatar);
			holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.reply_item_loading_bar);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		JSONObject item = items.optJSONObject(position);
		// Listeners are replaced on every bind so a recycled view acts on its current row and
		// position.
		holder.noButton.setOnClickListener(new SolveNoClickListener(this,item, position));
		holder.yesButton.setOnClickListener(new SolveYesClickListener(this,item, position));
		// Clears the spinner and failure icon left over from the row this view showed before; only
		// answer rows turn them on again.
		hideStateViews(holder);
		bindContent(position, holder, item);
		return convertView;
	}

	/***
	 * 绑定数据
	 * @param position
	 * @param holder
	 * @param item
	 */
	public void bindContent(int position, ReplyViewHolder holder,
			JSONObject item) {
		try {
			int style = item.optInt("style");
			SpannableStringBuilder builder = null;
			String content = null;
			builder = new SpannableStringBuilder();
			// Style 1 rows ignore content and show a fixed phone title plus the solve area: solve
			// 0 shows the yes/no buttons, 1 shows the solved label, and any other value (the no
			// button submits 2) shows the unsolved label.
			if (1 == style) {
				content = mContext.getResources().getString(R.string.customer_phone_title);
				builder.append(content);
				int solve = item.optInt("solve");
				if (0 == solve) {// 是否解决  此处是未知
					holder.solveButtonsLayout.setVisibility(View.VISIBLE);
					holder.solveStatusText.setVisibility(View.GONE);
				} else if (1 == solve) {// 解决了
					holder.solveButtonsLayout.setVisibility(View.GONE);
					holder.solveStatusText.setVisibility(View.VISIBLE);
					holder.solveStatusText.setText(mContext.getString(R.string.reply_solve_label_yes));
				} else {// 没解决
					holder.solveButtonsLayout.setVisibility(View.GONE);
					holder.solveStatusText.setVisibility(View.VISIBLE);
					holder.solveStatusText.setText(mContext.getString(R.string.reply_solved_label_no));
				}
			} else {
				// Other styles show the URL-decoded content followed by one clickable line per
				// link.
				content = item.optString("content");//得到内容
				JSONArray arr = item.optJSONArray("link");//得到相关链接
				
				appendTextWithLinks(style, item.optString("id"), URLDecoder.decode(content), builder, arr);
				holder.solveButtonsLayout.setVisibility(View.GONE);
				holder.solveStatusText.setVisibility(View.GONE);
			}

			int type = item.optInt("type");//得到类型
			holder.bubbleLayout.getBackground().setLevel(type);
			// Answer rows show only the plain decoded content, so the link spans built in builder
			// appear only on question rows.
			if (type == TYPE_ANSWER) {
				bindAnswerView(position, holder);
				holder.contentText.setText(URLDecoder.decode(content)); //回复头像  和对应的内容
			} else if (type == TYPE_QUESTION) {
				bindQuestionView(holder);
				holder.contentText.setText(builder);
				// Lets taps reach the FaqLinkSpan spans in the text.
				holder.contentText.setMovementMethod(new ClickableSpanMovement());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the content, then each link title on its own line as a FaqLinkSpan carrying style,
	 * url, row id and the default and pressed colors; content Hi with links A and B gives Hi, A
	 * and B on three lines.
	 */
	private void appendTextWithLinks(int style, String id, String content,SpannableStringBuilder builder, JSONArray arr) {
		builder.append(content);
		if (arr != null && arr.length() > 0) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject link = arr.optJSONObject(i);
				String title = link.optString("title");
				String url = link.optString("url");
				SpannableString spanString = new SpannableString(title);
				spanString.setSpan(new FaqLinkSpan(style, url, feedbackController, mContext, id, 
						mContext.getResources().getColor(R.color.claritybar_red_default), mContext.getResources().getColor(R.color.claritybar_red_pressed),
						mContext.getResources().getColor(R.color.claritybar_red_pressed)),
						0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append("\n");
				builder.append(spanString);
			}
		}
	}

	public void bindQuestionView(ReplyViewHolder holder) {
		showQuestionAvatar(holder);
		// Question rows never show send state, whatever itemStates holds.
		hideStateViews(holder);
		holder.bubbleLayout.setPadding(paddingLarge, paddingSmall, paddingSmall, paddingSmall);
		String url = UserInfoManager.getInstance().getFeedbackAvatar();
		ImageLoaderManager.getInstance().display(url, holder.questionAvatar);
	}

	public boolean isAllResolved() { //对当前所有条目做状态判断   如果有一个状态为0(loading)  返回false
		// An empty map, or one holding only question rows (state 1), gives true; null values are
		// skipped; states {0:1, 1:0} give false.
		boolean rs = true;
		try {
			Iterator<Map.Entry<Integer, Integer>> iterator = itemStates.entrySet().iterator();

			while (iterator.hasNext()) {
				Integer value = iterator.next().getValue();
				if (null != value && 0 == value) {
					rs = false;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return rs;
	}

	public void bindAnswerView(int position, ReplyViewHolder holder) {
		showAnswerAvatar(holder);
		ImageLoaderManager.getInstance().display(UserInfoManager.getInstance().getAvatarUrl(mContext), holder.answerAvatar);
		holder.bubbleLayout.setPadding(paddingSmall, paddingSmall, paddingLarge, paddingSmall);
		// Only answer rows show their itemStates value through the spinner and failure icon.
		updateStateView(position, holder);
	}

	public void updateStateView(int position, ReplyViewHolder holder){
		try{
			// A row with no itemStates entry unboxes null and throws; the catch then leaves both
			// views hidden, as getView set them. Values other than 0, 1 and 2 change nothing.
			switch(itemStates.get(position)) {
			case 0:
				holder.loadingBar.setVisibility(View.VISIBLE);
				holder.failedIcon.setVisibility(View.GONE);
				break;
			case 1:
				hideStateViews(holder);
				break;
			case 2:
				holder.loadingBar.setVisibility(View.GONE);
				holder.failedIcon.setVisibility(View.VISIBLE);			
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void hideStateViews(ReplyViewHolder holder){
		holder.loadingBar.setVisibility(View.GONE);
		holder.failedIcon.setVisibility(View.GONE);
	}
	public void showQuestionAvatar(ReplyViewHolder holder){
		holder.questionAvatar.setVisibility(View.VISIBLE);
		holder.answerAvatar.setVisibility(View.GONE);
	}

	public void showAnswerAvatar(ReplyViewHolder holder){
		holder.questionAvatar.setVisibility(View.GONE);
		holder.answerAvatar.setVisibility(View.VISIBLE);
	}

	@Override
	public Object getItem(int itemPosition) {
		// opt returns null for positions outside the array.
		return this.items.opt(itemPosition);
	}

	@Override
	public long getItemId(int itemPosition) {
		return itemPosition;
	}

	public void setSolveStatus(int position, int status) {
		// position is 0-based here, unlike setItemState, and must name an existing row; the
		// refresh lets bindContent swap a style 1 row's buttons for the matching label.
		JSONObject item = items.optJSONObject(position);
		try {
			item.put("solve",status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.notifyDataSetChanged();
	}
}
