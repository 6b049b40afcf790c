/*
 * A row widget that shows one ShoppingGoods item from a search category list. createContentView
 * inflates the row and initView caches the child views and the price prefix. setTaoBaoItemData
 * then binds the image, title with discount or free-post badge, prices and sold count, and sets
 * one click handler on the whole row. A click opens the goods URL in ThirdPartyWebActivity and
 * records statistics tagged with the given category. There is no coupon view, so the sold count
 * and the original price are never hidden by this class.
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
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.ShoppingGoods;
import com.obtatec.client.view.shoppingmall.GNBaseView;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.util.HashMap;
import java.util.Map;

public class CategoryTaoBaoItemView extends GNBaseView {

    private ImageView pictureView;
    private TextView historyPriceView;
    private TextView titleView;
    private TextView discountView;
    private TextView newPriceView;
    private TextView soldView;
    /**
     * Prefix from R.string.price_rmb_flag that goes in front of each price string.
     */
    private String rmbFlag;
    /**
     * Application context for resource and statistics lookups. It is kept apart from the view's
     * own context, which openWebPage casts to an activity.
     */
    private Context context;

    public CategoryTaoBaoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryTaoBaoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryTaoBaoItemView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
       return LayoutInflater.from(getContext()).inflate(R.layout.category_search_recom_list_item, null);
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initView() {
        context = GNApplication.getAppContext();
        pictureView = (ImageView) contentView.findViewById(R.id.category_search_product_pic_iv);
        discountView = (TextView) contentView.findViewById(R.id.category_search_discount_or_free_post_tv);
        titleView = (TextView) contentView.findViewById(R.id.category_search_product_title_tv);
        newPriceView = (TextView) contentView.findViewById(R.id.category_search_new_price_tv);
        historyPriceView = (TextView) contentView.findViewById(R.id.category_search_history_price_tv);
        soldView = (TextView) contentView.findViewById(R.id.category_search_already_sold_tv);
        rmbFlag = GNApplication.getAppContext().getResources().getString(R.string.price_rmb_flag);
    }
    
    /**
     * A null goods returns early and leaves any earlier binding, including the click handler, in
     * place.
     */
    public void setTaoBaoItemData(final ShoppingGoods goods, final String category) {
        if(null == goods) {
            return;
        }
        String imageUrl = goods.getImageUrl();
        if(!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(pictureView.getTag())) {
        }
        // Clears the picture to white first, so a reused row does not show the old image until the
        // new URL loads.
        pictureView.setImageResource(R.color.white);
        if(!TextUtils.isEmpty(imageUrl)) {
            pictureView.setTag(imageUrl);
            ImageLoaderManager.getInstance().display(imageUrl, pictureView);
        }
        bindPrice(goods);
        String soldCount = goods.getSoldCount();
        // A missing sold count is shown as "0" followed by already_sale_text.
        if(TextUtils.isEmpty(soldCount)) {
            soldCount = "0";
        }
        soldView.setText(soldCount + context.getResources().getString(R.string.already_sale_text));
        
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(getContext(), goods.getUrl());
                trackClick(category);
            }    
        });
    }
    
    /**
     * With a discount, shows the current price as it is and delegates the title and badge to
     * bindDiscount. Without one, the new price is the current price only when hasDifferentPrice
     * holds. For example, current "0" and original "30" shows rmbFlag+"30" twice, the second
     * struck through.
     */
    private void bindPrice(ShoppingGoods goods) {
        boolean isExistFreePost = goods.isFreePost();
        // 商品描述
        String title = goods.getTitle();
        // 当前价格
        String currentPrice = goods.getCurrentPrice();
        // 原价
        String originalPrice = goods.getOriginalPrice();
        
        String discountPrice = goods.getDiscount();
        
        if (!TextUtils.isEmpty(discountPrice)) {
            bindDiscount(goods);
            newPriceView.setText(rmbFlag + currentPrice);
            historyPriceView.setText(rmbFlag + originalPrice);
        } else {
            setDiscountText(isExistFreePost, title);
            if (hasDifferentPrice(currentPrice, originalPrice)) {
                newPriceView.setText(rmbFlag + currentPrice);
            } else {
                newPriceView.setText(rmbFlag + originalPrice);
            }

            historyPriceView.setText(rmbFlag + originalPrice);
        }
        // The strike-through bit is ORed in on every bind, keeping the paint's other flags.
        historyPriceView.getPaint().setFlags(historyPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    
    /**
     * A plain string comparison: an empty current price, "0", or one equal to the original price
     * makes the caller show the original price.
     */
    private boolean hasDifferentPrice(String currentPrice, String originalPrice) {
        return !TextUtils.isEmpty(currentPrice) && !currentPrice.equals(originalPrice) && !"0".equals(currentPrice);
    }

    /**
     * Reads the fields again from goods. The discount is parsed only when free post is set, so it
     * must then be numeric. Free post with a discount above 7, such as "9", shows the post-free
     * badge; otherwise the badge reads the discount followed by discount_text.
     */
    private void bindDiscount(ShoppingGoods goods) {
        String title = goods.getTitle();
        String discountPrice = goods.getDiscount();
        boolean isExistFreePost = goods.isFreePost();
        String flagText = null;
        if (isExistFreePost && (Double.parseDouble(discountPrice) > 7)) {
            showPostFree();
            flagText = context.getResources().getString(R.string.post_free_behind);
        } else {
            setDiscountValue(discountPrice);
            flagText = context.getResources().getString(R.string.discount_behind);
        }
        String discountText = String.format(context.getResources().getString(R.string.goods_discount), flagText, title);
        titleView.setText(discountText);
    }
    
    private void setDiscountValue(String discountPrice) {
        String text = context.getResources().getString(R.string.discount_text);
        discountView.setVisibility(View.VISIBLE);
        discountView.setText(discountPrice + text);
    }
    
    /**
     * Free post shows the post-free badge and a title built from the goods_discount template.
     * Without free post, the badge is hidden and the bare title is shown.
     */
    private void setDiscountText(boolean isExistFreePost, String title) {
        if(isExistFreePost) {
            showPostFree();
            String flagText = context.getResources().getString(R.string.post_free_behind);
            String discountText = String.format(context.getResources().getString(R.string.goods_discount), flagText, title);
            titleView.setText(discountText);
        } else {
            discountView.setVisibility(View.GONE);
            titleView.setText(title);
        }
    }
    
    private void showPostFree() {
        discountView.setVisibility(View.VISIBLE);
        discountView.setText(context.getResources().getString(R.string.post_free_text));
    }

    
    /**
     * Opens ThirdPartyWebActivity with the URL and is_show_shopcart=true, using request code 1015.
     * The context must be a BaseFragmentActivity for the cast to succeed.
     */
    private void openWebPage(Context context, String url){
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("is_show_shopcart", true);
        intent.setClass(context, ThirdPartyWebActivity.class);
        ((BaseFragmentActivity)context).startActivityForResult(intent, 1015);
    }
    
    /**
     * Labels the Baidu event as the category followed by search_tag, then sends the parameterised
     * event.
     */
    private void trackClick(String category) {
        String subCategory = context.getResources().getString(R.string.search_tag);
        StatisticsHelper.onBaiduEvent(context, "category", category + subCategory);
        reportCategory(category);
    }
    
    /**
     * Second-level category is "search_goods" under "home_category_second".
     */
    private void reportCategory(final String category) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("top_category", category);
        args.put("second_category", "search_goods");
        StatisticsHelper.onEventWithParams(context, "home_category_second", null, args);
    }
    
}
