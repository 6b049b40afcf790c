/*
 * A row widget that shows one ShoppingGoods item from an operation category list.
 * createContentView inflates the row layout and initView caches its child views and the price
 * prefix. setOperationItemData then fills the row in order: image, title with discount or
 * free-post badge, new and struck-through prices, and coupon or sold count. It also sets two click
 * handlers that open a URL in ThirdPartyWebActivity. A click on the whole row also records two
 * statistics events for the given category. The view fields stay null until initView has run, so
 * setOperationItemData depends on that call having happened first.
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

public class CategoryOperationItemView extends GNBaseView {

    private ImageView pictureView;
    private TextView historyPriceView;
    private TextView titleView;
    private TextView discountView;
    private TextView newPriceView;
    private TextView soldView;
    /**
     * Price prefix read once from R.string.price_rmb_flag and put in front of every price shown.
     */
    private String rmbFlag;
    private TextView couponView;
    /**
     * Application context, used for resources and statistics. openWebPage takes the view's own
     * context instead, because it must be cast to an activity.
     */
    private Context context;

    public CategoryOperationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryOperationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryOperationItemView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
       return LayoutInflater.from(getContext()).inflate(R.layout.category_operate_recom_list_item, null);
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
        couponView = (TextView) contentView.findViewById(R.id.category_coupon_tv);
        rmbFlag = context.getResources().getString(R.string.price_rmb_flag);
    }
    
    /**
     * A null goods returns at once, so the row keeps whatever an earlier call bound to it,
     * including its click handlers.
     */
    public void setOperationItemData(final ShoppingGoods goods, final String category) {
        if(null == goods) {
            return;
        }
        String imageUrl = goods.getImageUrl();
        if(!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(pictureView.getTag())) {
        }
        // Resets to a white placeholder before loading, so a reused row never shows the previous
        // item's picture while the new one loads. The tag records which URL was requested for this
        // view.
        pictureView.setImageResource(R.color.white);
        if(!TextUtils.isEmpty(imageUrl)) {
            pictureView.setTag(imageUrl);
            ImageLoaderManager.getInstance().display(imageUrl, pictureView);
        }
        // bindCoupon must follow bindPrice: bindPrice fills historyPriceView, then bindCoupon
        // decides whether it stays visible.
        bindPrice(goods);
        bindCoupon(goods);
        // Listeners are replaced on every bind, so each one captures the current goods rather than
        // an earlier one.
        couponView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(getContext(), goods.getCouponUrl());
            }
        });
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(getContext(), goods.getUrl());
                trackClick(category);
            }    
        });
    }
    
    /**
     * Chooses between two layouts depending on whether the item has a discount string. With no
     * discount, the new price is the current price only when hasDifferentPrice holds, and the
     * original price otherwise. For example, current "59" and original "99" shows rmbFlag+"59"
     * over a struck-through rmbFlag+"99". With a discount, the current price is shown as it is.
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
        
        if(TextUtils.isEmpty(discountPrice)) {
            setDiscountText(title, isExistFreePost);
            if (hasDifferentPrice(currentPrice, originalPrice)) {
                newPriceView.setText(rmbFlag + currentPrice);
            } else {
                newPriceView.setText(rmbFlag + originalPrice);
            }
            historyPriceView.setText(rmbFlag + originalPrice);
        } else {
            bindDiscount(title, discountPrice, isExistFreePost);
            newPriceView.setText(rmbFlag + currentPrice);
                historyPriceView.setText(rmbFlag + originalPrice);
        }
        // ORs the strike-through bit into the existing paint flags, so other flags survive and
        // repeated binds keep it set.
        historyPriceView.getPaint().setFlags(historyPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    
    /**
     * Compares the strings, not numbers: "59.0" against "59" counts as different, while an empty
     * current price or "0" always falls back to the original price.
     */
    private boolean hasDifferentPrice(String currentPrice, String originalPrice) {
        return !TextUtils.isEmpty(currentPrice) && !currentPrice.equals(originalPrice) && !"0".equals(currentPrice);
    }
    
    /**
     * With free post, shows the post-free badge and fills the goods_discount template with the
     * post-free flag text and the title. Otherwise it hides the badge and shows the bare title.
     */
    private void setDiscountText(String title, boolean isExistFreePost) {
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
    
    private void bindDiscount(String title, String discountPrice, boolean isExistFreePost) {
        String flagText = null;
        // The value is parsed only when free post is set, so the string must then be numeric. For
        // example, free post with "8.5" shows the post-free badge, while "6" or no free post shows
        // "6" followed by discount_text.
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
        discountView.setText(discountPrice + text);
        discountView.setVisibility(View.VISIBLE);
    }
    
    private void showPostFree() {
        discountView.setVisibility(View.VISIBLE);
        discountView.setText(context.getResources().getString(R.string.post_free_text));
    }
    
	/**
	 * Coupon type 1 shows the coupon and hides the sold count. A coupon price longer than three
	 * characters hides the original price, so "50" keeps it visible and "1000" hides it. An empty
	 * coupon price blanks the coupon text but still shows the coupon view. Any other type hides
	 * the coupon and shows the sold count, using "0" when the count is empty.
	 */
	private void bindCoupon(ShoppingGoods goods) {
		if (goods.getCouponType() == 1) {
			String couponPrice = goods.getCouponPrice();
			if (!TextUtils.isEmpty(couponPrice)) {
				int len = couponPrice.length();
				if (len > 3) {
					historyPriceView.setVisibility(View.GONE);
				} else {
					historyPriceView.setVisibility(View.VISIBLE);
				}
				couponView.setText(String.format(context.getResources().getString(R.string.get_coupon), couponPrice));
			} else {
				historyPriceView.setVisibility(View.VISIBLE);
				couponView.setText("");
			}
			couponView.setVisibility(View.VISIBLE);
			soldView.setVisibility(View.GONE);
		} else {
			couponView.setVisibility(View.GONE);
			historyPriceView.setVisibility(View.VISIBLE);
			soldView.setVisibility(View.VISIBLE);
			String soldCount = goods.getSoldCount();
			if (TextUtils.isEmpty(soldCount)) {
				soldCount = "0";
			}
			soldView.setText(soldCount + context.getResources().getString(R.string.already_sale_text));
		}
	}

    /**
     * Sends the URL and is_show_shopcart=true to ThirdPartyWebActivity with request code 1015. The
     * given context must be a BaseFragmentActivity, or the cast fails.
     */
    private void openWebPage(Context context, String url){
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("is_show_shopcart", true);
        intent.setClass(context, ThirdPartyWebActivity.class);
        ((BaseFragmentActivity)context).startActivityForResult(intent, 1015);
    }
    
    /**
     * The Baidu event label is the category followed by the operation_tag string. The
     * parameterised event is then sent by reportCategory.
     */
    private void trackClick(String category) {
        String subCategory = context.getResources().getString(R.string.operation_tag);
        StatisticsHelper.onBaiduEvent(context, "category", category + subCategory);
        reportCategory(category);
    }
    
    /**
     * Marks the second-level category as "select_goods" under the event "home_category_second".
     */
    private void reportCategory(final String category) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("top_category", category);
        args.put("second_category", "select_goods");
        StatisticsHelper.onEventWithParams(context, "home_category_second", null, args);
    }
    
}
