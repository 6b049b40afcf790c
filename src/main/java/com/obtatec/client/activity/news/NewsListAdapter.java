/*
 * Binds a JSONArray of news articles to list rows and handles row taps. setData swaps in the array
 * with its channel id and tag, and rebuilds the set of read ids from the "comment_view"
 * preferences, where each opened story leaves a "cl_"+id flag. getView picks a big-image layout or
 * a title-and-thumbnail layout and colors titles by read state. onItemClick opens links and logs
 * statistics, and updateFromIntent writes a returned comment count and favorite flag back into an
 * article.
 */
package com.obtatec.client.activity.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.myfavorites.StoryDetailActivity;
import com.obtatec.client.business.urlMatcher.UrlMatcher;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.TaskKeys;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.obtatec.framework.operation.image.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private static final String TAG = "NewsListAdapter";

	/**
	 * Ids of articles the user has opened, checked by getView to pick the title color; refilled on
	 * each setData and extended by openStoryDetail.
	 */
	private List<String> clickedIds = new ArrayList<String>();
	private SharedPreferences commentPrefs;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Null until setData is called; only getCount handles the null case, so the other methods need
	 * setData first.
	 */
	private JSONArray newsData;
	/**
	 * Channel id and tag from setData, used only as labels in the click statistics.
	 */
	private String mChannel = "0";
	private String channelTag = "";

	private final int viewTypeCount = 3;

	public NewsListAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		// Private preferences file holding one "cl_"+id boolean per opened story across runs.
		commentPrefs = mContext.getSharedPreferences("comment_view", Context.MODE_PRIVATE);
	}

	public void setData(JSONArray newsData, String channelId, String channelTag) {
		this.newsData = newsData;
		notifyDataSetChanged();
		loadClickedIds();
		this.mChannel = channelId;
		this.channelTag = channelTag;
	}

	/**
	 * Scans every article and keeps the ids whose "cl_" key exists; only the key's presence
	 * counts, not its stored value. An empty array leaves clickedIds empty.
	 */
	private void loadClickedIds() {
		clickedIds.clear();
		for (int i = 0; i < newsData.length(); i++) {
			JSONObject article = newsData.optJSONObject(i);
			String id = article.optString("id");
			if (commentPrefs.contains("cl_" + id)) {
				clickedIds.add(id);
			}
		}
	}

	@Override
	public int getCount() {
		return null == newsData ? 0 : newsData.length();
	}

	@Override
	public Object getItem(int position) {
		// optJSONObject returns null for an index out of range or a non-object entry, so callers
		// must check the result.
		return newsData.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		View view = null;
		// Child views are looked up only for a new row; recycled rows reuse the holder from the
		// tag, so both layouts must be fully reset below.
		if (null == convertView) {
		    view= mInflater.inflate(R.layout.item_list_view, null);
            holder = new ViewHolder();
    		holder.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
    		holder.titleView = (TextView) view.findViewById(R.id.tv_title);
    		holder.sourceView = (TextView) view.findViewById(R.id.tv_source);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
    		holder.recommendIcon = (ImageView) view.findViewById(R.id.iv_recommend);
    		holder.normalLayout = (LinearLayout) view.findViewById(R.id.layout_normal);
    		holder.bigImageLayout = (RelativeLayout) view.findViewById(R.id.layout_big_image);
    		holder.bigImage = (ImageView) view.findViewById(R.id.iv_big_image);
    		holder.thumbnailLayout = (RelativeLayout) view.findViewById(R.id.layout_thumbnail);
            view.setTag(holder);
		} else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
		}
		JSONObject article = newsData.optJSONObject(position);
		// show_type 3 shows only the big image; any other value shows the normal row with title,
		// source, time and thumbnail.
		if (3 == article.optInt("show_type")) {
            holder.normalLayout.setVisibility(View.GONE);
            holder.bigImageLayout.setVisibility(View.VISIBLE);
            // Clearing the recycled image first makes a row without an image show the placeholder
            // rather than a previous article's picture.
            holder.bigImage.setImageResource(R.color.transparent_place_holder);
            if (!TextUtils.isEmpty(article.optString("image"))) {
                holder.bigImage.setTag(article.optString("image"));
                ImageLoaderManager.getInstance().display(article.optString("image"), holder.bigImage);
            } else if (ImageLoader.getInstance().isInited()) {
                // Keeps a load still running for the previous article out of this row.
                ImageLoader.getInstance().cancelDisplayTask(holder.bigImage);
            }
        } else {
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.bigImageLayout.setVisibility(View.GONE);
            // The bgcolor int is set as tag and drawable resource; when the article has an image
            // URL, the tag becomes that URL and the loader displays over it.
            holder.thumbnail.setTag(article.optInt("bgcolor"));
            holder.thumbnail.setImageResource(R.color.transparent_place_holder);
            holder.thumbnail.setImageResource(article.optInt("bgcolor"));
            if (!TextUtils.isEmpty(article.optString("image"))) {
                holder.thumbnailLayout.setVisibility(View.VISIBLE);
                holder.thumbnail.setTag(article.optString("image"));
                ImageLoaderManager.getInstance().display(article.optString("image"), holder.thumbnail);
                RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.titleView
                        .getLayoutParams();
                // A shown thumbnail takes room beside the title, so the title is narrowed to
                // 213dp; without one it fills the row width.
                params.width = KeyboardUtil.dip2px(mContext, 213f);
                holder.titleView.setLayoutParams(params);
            } else {
                holder.thumbnailLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.titleView
                        .getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                holder.titleView.setLayoutParams(params);
            }
            holder.titleView.setText(article.optString("title") == null ? "" : article.optString("title"));
            holder.sourceView.setText(article.optString("source") == null ? "" : article.optString("source"));

            holder.sourceView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(article.optString("start_time") == null ? "" : article.optString("start_time"));
            
            if (article.optBoolean("recommend")) {
                holder.recommendIcon.setVisibility(View.VISIBLE);
            } else {
                holder.recommendIcon.setVisibility(View.GONE);
            }
            
            // The title takes read_color once its id is in clickedIds, whether from preferences
            // via setData or from a tap in openStoryDetail.
            if (clickedIds.contains(article.optString("id"))) {
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.read_color));
            } else {
                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.unread_color));
            }
        }

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject article = newsData.optJSONObject(position);
		// A missing article or an empty link does nothing, not even a statistics event.
		if (null != article) {
			String url = article.optString("link");
			if (!TextUtils.isEmpty(url)) {
				// Links matching the story-detail pattern open in StoryDetailActivity and are
				// marked read; any other link opens as a web page and is not marked.
				if (UrlMatcher.getInstance().isMatch(url,".*Story/detail.*")) {
					openStoryDetail(article, position, view);
				} else {
					openLink(article, view);
				}
				
				// Big-image items are logged with their ad_id; all others with the channel id and
				// channel tag.
				if (3 == article.optInt("show_type")) {
                    StatisticsHelper.onBaiduEvent(mContext, "yunying-zhiwu",
                            "yunying-zhiwu" + article.optString("ad_id", ""));
                    StatisticsHelper.onEventWithLabel(mContext, "tale", "operation" + article.optString("ad_id"));
                } else {
                    StatisticsHelper.onBaiduEvent(mContext, "tale_new", mChannel);
                    StatisticsHelper.onEventWithLabel(mContext, "tale", channelTag + "_click");
                }
			}
		}
	}

	/**
	 * Applies extras for one article: the entry at the "position" extra gets the comment count and
	 * favorite flag. Without a position extra the index is -1, getItem returns null and nothing
	 * changes.
	 */
	public void updateFromIntent(Intent data) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		String commentCount = data.getStringExtra("comments_count");
		int position = data.getIntExtra("position", -1);
		boolean isFavorite = data.getBooleanExtra("isFavorite", false);
		JSONObject item = (JSONObject) getItem(position);
		if (null != item) {
			try {
				item.put("comment", commentCount);
				item.put("is_favorite", isFavorite);
				// item is already changed in place; this writes it back to the same index.
				newsData.put(position, item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requires mContext to be a GnHomeActivity, as it is cast for the share info and for
	 * startActivityForResult with request code 1001. The position extra matches the one
	 * updateFromIntent reads.
	 */
	private void openStoryDetail(JSONObject article, int position, View view) {
		Intent intent = new Intent();
		intent.setClass(mContext, StoryDetailActivity.class);
		intent.putExtra("url", article.optString("link"));
		intent.putExtra("id", article.optInt("id"));
		intent.putExtra("is_favorite", article.optBoolean("is_favorite"));
		intent.putExtra("fav_id", article.optInt("fav_id"));
		intent.putExtra("comment_count", article.optString("comment"));
		intent.putExtra("position", position);
		intent.putExtra(TaskKeys.SHARE_INFO, ((GnHomeActivity) mContext).getShareInfo());
		intent.putExtra("is_show_footbar", false);
		intent.putExtra("color", article.optInt("bgcolor"));

		// Big-image items pass show_type_inner instead; for example show_type 3 with
		// show_type_inner 1 sends 1.
		if (article.optInt("show_type") == 3) {
            intent.putExtra("show_type", article.optInt("show_type_inner"));
        } else {
            intent.putExtra("show_type", article.optInt("show_type"));
        }

		((Activity) mContext).startActivityForResult(intent, 1001);

		// view is the tapped row, so its title is recolored at once; commit writes the flag
		// synchronously so later setData calls still find it.
		final ViewHolder holder = (ViewHolder) view.getTag();
		clickedIds.add(article.optString("id"));
		commentPrefs.edit().putBoolean("cl_" + article.optString("id"), true).commit();
		holder.titleView.setTextColor(mContext.getResources().getColor(R.color.read_color));
	}

	private void openLink(JSONObject article, View view) {
		((GnHomeActivity) mContext).gotoWebPageForResult(article.optString("link"), true);
	}
}
