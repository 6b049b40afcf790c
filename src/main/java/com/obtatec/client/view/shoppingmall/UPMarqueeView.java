/*
 * ViewFlipper that rotates through pages built from a JSON array, with each page holding up to two
 * titles. loadItems turns the array into pages and hands them to setItems. setItems replaces the
 * children, attaches a click listener to each page and starts flipping only when there are at
 * least two pages. openStoryDetail and openLink start screens from an item, and both require
 * mContext to be a BaseFragmentActivity.
 */
package com.obtatec.client.view.shoppingmall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.myfavorites.StoryDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UPMarqueeView extends ViewFlipper {
    protected static final String TAG = "UPMarqueeView";

    Context mContext;
    ItemClickCallback itemClickListener;

    /**
     * animationDuration is applied to both animations only when this flag is true; otherwise the
     * durations set in the animation resources are kept.
     */
    private boolean useCustomDuration = false;
    /**
     * The flip interval in milliseconds, so each page stays on screen for 2.5 seconds.
     */
    private int interval = 2500;
    private int animationDuration = 500;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context, attrs, 0);
    }

    private void initAnimations(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;

        // The interval is set here, so changing the field afterwards has no effect until the
        // animations are set up again.
        setFlipInterval(interval);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.marquee_in);
        if (useCustomDuration) {
            in.setDuration(animationDuration);
        }
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.marquee_out);
        if (useCustomDuration) {
            out.setDuration(animationDuration);
        }
        setOutAnimation(out);
    }

    public void setItems(List<View> views) {
        // A null or empty list returns early, leaving the current children and the flipping state
        // unchanged.
        if (views != null && views.size() != 0) {
            removeAllViews();
            for (int i = 0; i < views.size(); i++) {
                // Each page's listener gets its index and the whole list of views.
                views.get(i).setOnClickListener(new MarqueeItemClickListener(this, i, views));
                addView(views.get(i));
            }

            // For example, three pages flip in turn, while a single page is shown without moving.
            if (views.size() > 1) {
                startFlipping();
            } else {
                stopFlipping();
            }
        }
    }

    public void setItemClickListener(ItemClickCallback itemClickCallback) {
        this.itemClickListener = itemClickCallback;
    }

    // Each page of the marquee shows two items side by side.
    @SuppressLint("NewApi")
    public void loadItems(JSONArray jsonItems, Activity activity, UPMarqueeView marqueeView) {
        // With a null activity the method returns before touching any views. jsonItems must not be
        // null.
        if (activity == null)
            return;
        List<View> views = new ArrayList<View>();
        // Steps by 2, one page per pair of items. For example, 5 items give pages at i = 0, 2 and
        // 4; the last page holds only item 4.
        for (int i = 0; i < jsonItems.length(); i += 2) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.marquee_view_item, null);
            TextView tvFirst = (TextView) ll.findViewById(R.id.text_first);
            TextView tvSecond = (TextView) ll.findViewById(R.id.text_second);
            JSONObject jsonItem = jsonItems.optJSONObject(i);
            // Html.fromHtml renders markup in the title instead of showing the tags as text.
            tvFirst.setText(Html.fromHtml(jsonItem.optString("title")));
            ll.findViewById(R.id.first_ll).setOnClickListener(new MarqueeFirstClickListener(this, i, jsonItem));

            if (jsonItems.length() > i + 1) {
                JSONObject jsonItem1 = jsonItems.optJSONObject(i + 1);
                tvSecond.setText(Html.fromHtml(jsonItem1.optString("title")));
                // Both click listeners receive the page's starting index i, not the item's own
                // index.
                ll.findViewById(R.id.second_ll).setOnClickListener(new MarqueeSecondClickListener(this, i, jsonItem1));
            } else {
                // With an odd count the last page hides its second text, and no listener is
                // attached to second_ll.
                tvSecond.setVisibility(View.GONE);
            }
            views.add(ll);
        }
        // The pages go to marqueeView, which can be a different instance from this one, while
        // their click listeners are bound to this instance.
        marqueeView.setItems(views);
    }

    final void openStoryDetail(JSONObject jsonItem) {
        Intent intent = new Intent();
        intent.setClass((Activity) mContext, StoryDetailActivity.class);
        // Missing keys fall back to the org.json defaults: 0 for optInt, false for optBoolean and
        // an empty string for optString.
        intent.putExtra("id", jsonItem.optInt("id"));
        intent.putExtra("is_favorite", jsonItem.optBoolean("is_favorite"));
        intent.putExtra("fav_id", jsonItem.optInt("fav_id"));
        // The "comment" value is passed as a string under the key comment_count.
        intent.putExtra("comment_count", jsonItem.optString("comment"));
        intent.putExtra("is_show_footbar", false);
        intent.putExtra("color", jsonItem.optInt("bgcolor"));
        intent.putExtra("show_type", jsonItem.optInt("show_type"));
        intent.putExtra("url", jsonItem.optString("link"));
        ((BaseFragmentActivity) mContext).startActivityForResult(intent, 1015);

    }

    final void openLink(JSONObject jsonItem) {
        ((BaseFragmentActivity) mContext).gotoWebPageForResult(jsonItem.optString("link"), true);
    }
}
