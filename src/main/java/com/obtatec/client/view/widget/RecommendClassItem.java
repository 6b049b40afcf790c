/*
 * A row of up to six category image tiles on the recommendation screen. initView gathers the six
 * ImageViews in a fixed order along with their container. setClassifyViewData then binds the
 * entries of a JSON array to those tiles by index: it loads each entry's "img" URL and sets a
 * click handler. A click opens RecommendForYouActivity with the entry's "id" and tile position,
 * records a statistics event and flags the home activity. setPadding adjusts the container's
 * horizontal padding separately from the data binding.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.hotselection.RecommendForYouActivity;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.view.shoppingmall.GNBaseView;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendClassItem extends GNBaseView {

    /**
     * The order of this list matters: array entry i binds to the tile at index i.
     */
    private List<ImageView> classifyViews;
    private LinearLayout classifyContainer;
    /**
     * Set from a field initializer and used for statistics and the dimension lookup in setPadding.
     */
    private Context context = GNApplication.getAppContext();
    
    public RecommendClassItem(Context context) {
        super(context);
    }

    public RecommendClassItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendClassItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createContentView() {
       return LayoutInflater.from(getContext()).inflate(R.layout.recommend_classify_item, null);
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initView() {
        classifyViews = new ArrayList<ImageView>();
        classifyViews.add((ImageView) contentView.findViewById(R.id.recom_classify_1));
        classifyViews.add((ImageView) contentView.findViewById(R.id.recom_classify_2));
        classifyViews.add((ImageView) contentView.findViewById(R.id.recom_classify_3));
        classifyViews.add((ImageView) contentView.findViewById(R.id.recom_classify_4));
        classifyViews.add((ImageView) contentView.findViewById(R.id.recom_classify_5));
        classifyViews.add((ImageView) contentView.findViewById(R.id.recom_classify_6));
        classifyContainer = (LinearLayout)contentView.findViewById(R.id.recom_classify_l);
    }
    
    /**
     * A null array leaves all tiles untouched.
     */
    public void setClassifyViewData(JSONArray classArray) {
        if (classArray != null) {
            int len = classArray.length();
            // Stops at six, the number of tiles. An array of 8 binds only the first 6, and an
            // array of 3 binds tiles 1 to 3 while tiles 4 to 6 keep whatever state they had. Each
            // entry is expected to be a JSON object.
            for (int i = 0; i < len && i != 6; i++) {
                final JSONObject classJson = classArray.optJSONObject(i);
                classifyViews.get(i).setVisibility(View.VISIBLE);
                // Shows white until the image loader fills in the picture.
                classifyViews.get(i).setImageResource(R.color.white);
                ImageLoaderManager.getInstance().display(classJson.optString("img"), classifyViews.get(i));
                // Copies the loop index into a final variable so the anonymous listener can
                // capture it.
                final int tab = i;
                classifyViews.get(i).setOnClickListener(new OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        openClassify(classJson.optString("id"), tab);
                        // Labels are 1-based: the tile at index 0 is reported as "tab1". After
                        // this event, the click also casts the view's context to GnHomeActivity
                        // and sets its flow-statistics flag.
                        StatisticsHelper.onBaiduEvent(context, "featured", "tab" + (tab + 1));
                        ((GnHomeActivity) getContext()).setFlowStatisticsChanged(true);
                    }    
                });
            }
        }
    }
	
	/**
	 * Passes the category id, the 0-based tile position and currentpage 1 to
	 * RecommendForYouActivity. It starts with request code 1015 and needs the view's context to be
	 * a BaseFragmentActivity.
	 */
	private void openClassify(String id, int tab) {
		Intent intent = new Intent();
		intent.setClass(getContext(), RecommendForYouActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("position", tab);
		intent.putExtra("currentpage", 1);
		((BaseFragmentActivity)getContext()).startActivityForResult(intent,
				1015);
    }
	
	/**
	 * top=true pads both left and right by home_recommend_goods_space, while false pads only the
	 * right side. Vertical padding is always zero.
	 */
	public void setPadding(boolean top) {
	    int padding = context.getResources().getDimensionPixelSize(R.dimen.home_recommend_goods_space);
	    if(top) {
	        classifyContainer.setPadding(padding, 0, padding, 0);
	    } else {
	        classifyContainer.setPadding(0, 0, padding, 0);
	    }
    }
    
}
