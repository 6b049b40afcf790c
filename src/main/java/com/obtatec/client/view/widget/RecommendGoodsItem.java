/*
 * A cell on the home recommendation grid that shows one GoodsInfo. createContentView inflates the
 * cell and initView caches its child views and the outer container. setItemViewData paints the
 * container gray for a null item. For a real item it paints the container white and binds the
 * prices, sold count and image, then sets a click handler. The click records a statistics event
 * and opens the goods URL in ThirdPartyWebActivity. The null case changes only the background, so
 * text, image and click handler from an earlier bind stay as they were.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.GoodsInfo;
import com.obtatec.client.view.shoppingmall.GNBaseView;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

public class RecommendGoodsItem extends GNBaseView {

    private ImageView pictureView;
    private TextView historyPriceView;
    private TextView titleView;
    private TextView discountView;
    private TextView newPriceView;
    private TextView soldView;
    private LinearLayout container;
    /**
     * Application context, used for colours, strings and statistics. openWebPage gets the view's
     * own context instead.
     */
    private Context context = GNApplication.getAppContext();
    public RecommendGoodsItem(Context context) {
        super(context);
    }

    public RecommendGoodsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendGoodsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createContentView() {
       return LayoutInflater.from(getContext()).inflate(R.layout.recommend_home_item, null);
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initView() {
        pictureView = (ImageView) contentView.findViewById(R.id.recom_product_pic_iv);
        discountView = (TextView) contentView.findViewById(R.id.discount_or_free_post_tv);
        titleView = (TextView) contentView.findViewById(R.id.product_title_tv);
        newPriceView = (TextView) contentView.findViewById(R.id.new_price_tv);
        historyPriceView = (TextView) contentView.findViewById(R.id.history_price_tv);
        soldView = (TextView) contentView.findViewById(R.id.already_sold_tv);
        container = (LinearLayout)contentView.findViewById(R.id.goods_item_l);
    }
    
    /**
     * A null item gets the gray_write background as an empty cell, and a non-null item gets a
     * white background.
     */
    public void setItemViewData(final GoodsInfo goods) {
        if(null == goods) {
            container.setBackgroundColor(context.getResources().getColor(R.color.gray_write));
        } else {
            container.setBackgroundColor(context.getResources().getColor(R.color.white));
            bindPrice(goods);
            // An empty sold count is shown as "0" followed by already_sale_text.
            if(TextUtils.isEmpty(goods.soldCount)) {
                soldView.setText("0" + context.getResources().getString(R.string.already_sale_text));
            } else {
                soldView.setText(goods.soldCount + context.getResources().getString(R.string.already_sale_text));
            }
            // A white placeholder keeps a reused cell from showing the previous item's image while
            // the new one loads.
            pictureView.setImageResource(R.color.white);
            if(!TextUtils.isEmpty(goods.imageUrl)) {
                pictureView.setTag(goods.imageUrl);
                ImageLoaderManager.getInstance().display(goods.imageUrl, pictureView);
            }
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsHelper.onBaiduEvent(context, "featured", "goods");
                    openWebPage(getContext(), goods.url);
                }    
            });
        }
    }
    
    /**
     * Picks one of three layouts depending on the title, the discount and free post.
     */
    private void bindPrice(GoodsInfo goodsInfo) {
        boolean isExistFreePost = goodsInfo.freePost;
        String rmb = context.getResources().getString(R.string.price_rmb_flag);
        // Needs both a title and a discount. The prices are updated only when the current and
        // original prices are both non-empty; otherwise the old price texts remain.
        if (!TextUtils.isEmpty(goodsInfo.title) && !TextUtils.isEmpty(goodsInfo.discount)) {
            String discountText = context.getResources().getString(R.string.discount_text);
            String flagText = context.getResources().getString(R.string.discount_behind);
            String discountGoodText = String.format(context.getResources().getString(R.string.goods_discount),
                    flagText, goodsInfo.title);
            titleView.setText(discountGoodText);
            discountView.setVisibility(View.VISIBLE); 
            if (!TextUtils.isEmpty(goodsInfo.currentPrice) && !TextUtils.isEmpty(goodsInfo.originalPrice)) {
                newPriceView.setText(rmb + goodsInfo.currentPrice);
                historyPriceView.setText(rmb + goodsInfo.originalPrice);
                historyPriceView.getPaint().setFlags(historyPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                historyPriceView.setVisibility(View.VISIBLE);  
            }
            // The discount is parsed only when free post is set. For example, free post with "8"
            // shows the post-free badge, while "6" or no free post shows "6" followed by
            // discount_text.
            if (isExistFreePost && (Double.parseDouble(goodsInfo.discount) > 7)) {
                discountView.setText(context.getResources().getString(R.string.post_free_text));
            } else {
                discountView.setText(goodsInfo.discount + discountText);
            }
        } else if (!TextUtils.isEmpty(goodsInfo.title) && TextUtils.isEmpty(goodsInfo.discount) && isExistFreePost) {
            String flagText = context.getResources().getString(R.string.post_free_behind);
            String discountGoodText = String.format(context.getResources().getString(R.string.goods_discount),
                    flagText, goodsInfo.title);
            titleView.setText(discountGoodText);
            discountView.setVisibility(View.VISIBLE); 
            discountView.setText(context.getResources().getString(R.string.post_free_text));
            if (!TextUtils.isEmpty(goodsInfo.originalPrice)) {
                newPriceView.setText(rmb + goodsInfo.originalPrice);
                historyPriceView.setVisibility(View.VISIBLE); 
                historyPriceView.setText(rmb + goodsInfo.originalPrice);
                historyPriceView.getPaint().setFlags(historyPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            // Everything else ends here, including an empty title with a discount present. The
            // badge is hidden, and both price views show the original price, the lower one struck
            // through.
            discountView.setVisibility(View.GONE);
            titleView.setText(goodsInfo.title);
            newPriceView.setText(rmb + goodsInfo.originalPrice);
            historyPriceView.setText(rmb + goodsInfo.originalPrice);
            historyPriceView.getPaint().setFlags(historyPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            historyPriceView.setVisibility(View.VISIBLE);
        }
    }
     
    
    
    /**
     * Starts ThirdPartyWebActivity with the URL and is_show_shopcart=true under request code 1015.
     * The context passed in must be a BaseFragmentActivity.
     */
    private void openWebPage(Context context, String url){
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("is_show_shopcart", true);
        intent.setClass(context, ThirdPartyWebActivity.class);
        ((BaseFragmentActivity)context).startActivityForResult(intent, 1015);
    }
}
