/*
 * Renders a category's goods and coupon rows from a JSON array and opens each row's link in a web
 * page on tap. getItemViewType reads "goods_type" to choose between the coupon layout, which also
 * serves default rows, and the goods layout. getView inflates or recycles that layout, and the
 * matching bind method fills in the image, title, prices, and either the sales count or the coupon
 * text. Title and label text depend on "discount" and "is_postfree", and the struck-through
 * original price is applied on every bind. Row taps go to onItemClick and coupon button taps to
 * CouponClickListener; both end in openWebPage.
 */
package com.obtatec.client.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类内商品和优惠券的列表适配器
 */
public class GoodsListAdapter extends BaseAdapter implements OnItemClickListener, ContextHost {
	/**
	 * Discount above which a free-shipping row shows the free-shipping label instead of the
	 * discount label; "8.5" qualifies, "7" does not.
	 */
	private static final double FREE_SHIPPING_THRESHOLD = 7.0;
	/**
	 * Used as the fallback text for an empty sales count, and as the sell price that counts as no
	 * real price.
	 */
	private static final String ZERO_PRICE = "0";
	/**
	 * "is_coupon" value that makes a coupon row show its coupon button in place of the sales
	 * count.
	 */
	private static final int COUPON_FLAG = 1;
	
	private static final int TYPE_DEFAULT        = 1;    
    /**
     * Equal to TYPE_DEFAULT, so default rows and coupon rows share the coupon layout and one
     * switch case.
     */
    private static final int TYPE_COUPON        = 1;      
    private static final int TYPE_GOODS            = 2;      
    
    /**
     * Declared number of view types; getItemViewType returns only 1 or 2, both below this count.
     */
    private static final int VIEW_TYPE_COUNT    = 3;

    Context mContext;
    private LayoutInflater mInflater;
    
    /**
     * Package-visible so CouponClickListener can read a row at tap time.
     */
    JSONArray goodsArray;
    /**
     * Written on every getItemViewType call; getView uses the returned value, not this field.
     */
    private int     itemViewType;
    private String currencySymbol;
    private String  categoryName;
	/**
	 * Receives this adapter as its ContextHost when a default row is tapped.
	 */
	private RequestAction tracker;
    
    public GoodsListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        tracker = new RequestAction();
        // Resolved once and prefixed to every price shown.
        currencySymbol = mContext.getResources().getString(R.string.rmb_symbol);
    }
    
    /**
	 * @Description:设置适配器中的数据
	 * 
	 * @params goodsArray 商品信息
	 * @params categoryName 分类名
	 */
    public void setData(JSONArray goodsArray, String categoryName) {
    	this.goodsArray = goodsArray;
    	this.categoryName = categoryName;
        notifyDataSetChanged();
    }

    public int getCount() {
        return goodsArray != null ? goodsArray.length() : 0;
    }

    public Object getItem(int pos) {
        return goodsArray != null ? goodsArray.optJSONObject(pos) : null;
    }

    public long getItemId(int pos) {
        return pos;
    }
    
    /**
     * Reads "goods_type" from the row's JSON. Any value other than TYPE_GOODS, including a missing
     * field, is treated as TYPE_DEFAULT.
     */
    public int getItemViewType(int position) {
        if (goodsArray != null && goodsArray.length() > 0) {
            JSONObject goods = goodsArray.optJSONObject(position);
            itemViewType = goods.optInt("goods_type") == TYPE_GOODS ? TYPE_GOODS : TYPE_DEFAULT;
        } else {
            // Reached for a null or empty array.
            itemViewType = TYPE_DEFAULT;
        }
        return itemViewType;
    }

    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /** {@inheritDoc} */
    @SuppressLint("CutPasteId")
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Since TYPE_DEFAULT equals TYPE_COUPON and only 1 or 2 are returned, every row takes one
        // of these two cases.
        switch (type) {
        case TYPE_COUPON:
            CouponItemHolder couponHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.category_item_coupon, null);
                couponHolder = new CouponItemHolder();
                initCouponHolder(couponHolder, convertView);
                convertView.setTag(couponHolder);
            } else {
                // The list recycles only views of the same type, so this tag is the holder set
                // when the coupon layout was inflated.
                couponHolder = (CouponItemHolder) convertView.getTag();
            }
            bindCouponHolder(couponHolder, position);
            break;
        case TYPE_GOODS:
            GoodsItemHolder goodsHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.category_item_goods, null);
                goodsHolder = new GoodsItemHolder();
                initGoodsHolder(goodsHolder, convertView);
                convertView.setTag(goodsHolder);
            } else {
            	goodsHolder = (GoodsItemHolder) convertView.getTag();
            }
            bindGoodsHolder(goodsHolder, position);
            break;
        }
        return convertView;
    }
    
    /**
     * @Description:初始化优惠券的view
     * 
     * @params holder viewholder
     * @params view 根据id找到相应view
     */
    private void initCouponHolder(CouponItemHolder holder, View view) {
    	holder.imageView = (ImageView) view.findViewById(R.id.coupon_img);
    	holder.postFreeLabel = (TextView) view.findViewById(R.id.sellpirce_tag);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.sellPriceView = (TextView) view.findViewById(R.id.sellprice);
        holder.originalPriceView = (TextView) view.findViewById(R.id.goodsprice);
        holder.salesView = (TextView) view.findViewById(R.id.coupon_sell_count_view);
        holder.couponButton = (TextView) view.findViewById(R.id.bt_coupon);
    }
    
    /**
     * @Description:初始化商品的view
     * 
     * @params holder viewholder
     * @params view 根据id找到相应view
     */
    private void initGoodsHolder(GoodsItemHolder holder, View view) {
    	// Both layouts use the same view ids, so the two init methods differ only in the coupon
    	// button.
    	holder.imageView = (ImageView) view.findViewById(R.id.coupon_img);
    	holder.postFreeLabel = (TextView) view.findViewById(R.id.sellpirce_tag);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.sellPriceView = (TextView) view.findViewById(R.id.sellprice);
        holder.originalPriceView = (TextView) view.findViewById(R.id.goodsprice);
        holder.salesView = (TextView) view.findViewById(R.id.coupon_sell_count_view);
    }
    
    /**
	 * @Description:给优惠券view设值
	 * 
	 * @params holder 优惠券view
	 * @params position 优惠券对应的位置
	 */
    @SuppressLint("NewApi")
    private void bindCouponHolder(CouponItemHolder holder, int position) {
        JSONObject goods = goodsArray.optJSONObject(position);
        if (null != goods) {
            String url = goods.optString("img");
            // Same placeholder rule as for categories: keep the current image only when it was
            // loaded from this same URL.
            if (TextUtils.isEmpty(url) || !url.equals(holder.imageView.getTag())) {
                holder.imageView.setImageResource(R.drawable.apk_icon_default);
            }
            if (!TextUtils.isEmpty(url)) {
                // The tag is set before the load request, recording the URL for the next bind's
                // check.
                holder.imageView.setTag(url);
				ImageLoaderManager.getInstance().display(url, holder.imageView);
			}
            // Order matters: bindCouponPriceInfo runs second and decides the final visibility of
            // the original price.
            bindPriceInfo(holder, goods);
            bindCouponPriceInfo(holder, goods);
            // A new listener on each bind ties the button to this row's current position rather
            // than to whatever row the recycled button last showed.
            holder.couponButton.setOnClickListener(new CouponClickListener(this, position));
        }
    }

    /**
	 * @Description:给商品view设值
	 * 
	 * @params holder 商品view
	 * @params position 商品对应的位置
	 */
    @SuppressLint("NewApi")
    private void bindGoodsHolder(GoodsItemHolder holder, int position) {
        JSONObject goods = goodsArray.optJSONObject(position);
        if (null != goods) {
            String url = goods.optString("img");
            if (TextUtils.isEmpty(url) || !url.equals(holder.imageView.getTag())) {
                holder.imageView.setImageResource(R.drawable.apk_icon_default);
            }
            if (!TextUtils.isEmpty(url)) {
                holder.imageView.setTag(url);
				ImageLoaderManager.getInstance().display(url, holder.imageView);
			}
            bindGoodsPriceInfo(holder, goods);
            // An empty or missing "sell" shows as "0", followed by the sales suffix.
            String sellCount = goods.optString("sell");
            if (TextUtils.isEmpty(goods.optString("sell"))) {
            	sellCount = ZERO_PRICE;
            }
			holder.salesView.setText(sellCount + mContext.getResources().getString(R.string.category_sale));
        }
    }

  /**
	 * @Description:设置优惠券的优惠价和销量
	 * 
	 * @params holder 优惠券view
	 * @params goods 优惠券JSONObject
	 */
	private void bindCouponPriceInfo(CouponItemHolder holder, JSONObject goods) {
		// Every branch sets the visibility of the button, the original price and the sales view,
		// so a recycled row never keeps the previous item's state.
		if (goods.optInt("is_coupon") == COUPON_FLAG) {
			String couponQuota = goods.optString("coupon_quota");
			if (!TextUtils.isEmpty(couponQuota)) {
			    int len = couponQuota.length();
                // E.g. quota "50" or "100" keeps the original price visible; "1000" (length 4)
                // hides it.
                holder.originalPriceView.setVisibility(len > 3 ? View.GONE:View.VISIBLE);// 超过3位时,隐藏商品原价/折扣价
				// The quota is inserted into the coupon_layer_info format string to form the
				// button text.
				holder.couponButton.setText(String.format(mContext.getResources().getString(R.string.coupon_layer_info), couponQuota));
			} else {
				holder.originalPriceView.setVisibility(View.VISIBLE);
				holder.couponButton.setText("");
			}
			holder.couponButton.setVisibility(View.VISIBLE);
			holder.salesView.setVisibility(View.GONE);
		} else {
			holder.couponButton.setVisibility(View.GONE);
            holder.originalPriceView.setVisibility(View.VISIBLE);
			holder.salesView.setVisibility(View.VISIBLE);
			String sellCount = goods.optString("sell");
			if (TextUtils.isEmpty(goods.optString("sell"))) {
				sellCount = ZERO_PRICE;
			}
			holder.salesView.setText(sellCount + mContext.getResources().getString(R.string.category_sale));
		}
	}

    /**
	 * @Description:设置商品和优惠券的价格和折扣信息
	 * 
	 * @params holder 商品/优惠券view
	 * @params goods 商品/优惠券的信息
	 */
	private void bindPriceInfo(CouponItemHolder holder, JSONObject goods) {
	    // optBoolean gives false for a missing field, and optString gives an empty string, so the
	    // trims never see null.
	    boolean isPostFree = goods.optBoolean("is_postfree");
		String title = goods.optString("title");
		String sellPrice = goods.optString("sellprice").trim();
		String goodsPrice = goods.optString("goodsprice").trim();
		String discount = goods.optString("discount");
		
		
		// With a discount, the sell price is shown as given; without one, isValidPriceDiff chooses
		// between the sell price and the original price.
		if (!TextUtils.isEmpty(discount)) {
		    setCouponDiscountTitle(holder, title, discount,isPostFree);
			holder.sellPriceView.setText(
					currencySymbol + sellPrice);
			holder.originalPriceView.setText(
					currencySymbol + goodsPrice);
		} else {
		    setCouponTitle(holder, title, isPostFree);
			// E.g. sell "19.9" and original "29.9" show 19.9; a sell price of "0", empty, or equal
			// to the original shows 29.9.
			String price = isValidPriceDiff(sellPrice, goodsPrice) ? sellPrice : goodsPrice;
			holder.sellPriceView.setText(
					currencySymbol + price);
			holder.originalPriceView.setText(
					currencySymbol + goodsPrice);
		}
		// The strike-through flag is added to the paint's existing flags.
		holder.originalPriceView.getPaint().setFlags(holder.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置原始价格中间划线
	}
	
	private boolean isValidPriceDiff(String sellPrice, String goodsPrice){
		// Compares strings, not numbers, so "19.90" and "19.9" count as different prices.
		return !TextUtils.isEmpty(sellPrice) && !sellPrice.equals(goodsPrice) && !ZERO_PRICE.equals(sellPrice);
	}
	
	/**
	 * @Description:设置没有折扣的优惠券的title
	 * 
	 * @params holder 优惠券view
	 * @params title 当前优惠券的商品名称
	 */
	private void setCouponTitle(CouponItemHolder holder, String title, boolean isPostFree) {
	    // Without free shipping the label is hidden, so a recycled row drops any earlier label.
	    if (isPostFree) {
	        setCouponFreeShippingLabel(holder);
	        String genre = mContext.getResources().getString(R.string.category_post_free);
            holder.titleView.setText(String.format(mContext.getResources().getString(R.string.category_goods_title), genre, title));
	    } else {
	        holder.postFreeLabel.setVisibility(View.GONE);
            holder.titleView.setText(title);
	    }
	}
	
    
	/**
     * @Description:设置有折扣的优惠券的title
     * 
     * @params holder 优惠券view
     * @params title 当前优惠券的商品名称
     * @params discount 当前商品的折扣
     */
	private void setCouponDiscountTitle(CouponItemHolder holder, String title, String discount,boolean isPostFree) {
	    String genre;
	    // The discount is parsed as a double only when isPostFree is true. E.g. free shipping with
	    // "8.5" gives the free-shipping label and genre; "6", or isPostFree false, gives the
	    // discount label and the "off" genre.
	    if (isPostFree && Double.parseDouble(discount) > FREE_SHIPPING_THRESHOLD) {
	        setCouponFreeShippingLabel(holder);
	        genre = mContext.getResources().getString(R.string.category_post_free);
	    } else {
	        setCouponSellPriceLabel(holder, discount);
	        genre = mContext.getResources().getString(R.string.category_off);
	    }
		// The category_goods_title format receives the genre first and the title second.
		holder.titleView.setText(String.format(mContext.getResources().getString(R.string.category_goods_title), genre, title));
	}

    /**
     * @Description:设置优惠券的折扣标签
     * 
     * @params holder 优惠券view
     * @params discount 当前商品的折扣
     */
    private void setCouponSellPriceLabel(CouponItemHolder holder, String discount) {
        String discountUnit = mContext.getResources().getString(R.string.discount_unit);
        // The label is the raw discount string followed by the unit string, e.g. "6" plus the
        // unit.
        holder.postFreeLabel.setText(discount + discountUnit);
        holder.postFreeLabel.setVisibility(View.VISIBLE);
    }
	
	private void setCouponFreeShippingLabel(CouponItemHolder holder){
	    holder.postFreeLabel.setVisibility(View.VISIBLE);
        holder.postFreeLabel.setText(mContext.getResources().getString(R.string.category_post_free_text));
	}
	
	/**
     * @Description:设置商品的价格和折扣信息
     * 
     * @params holder 商品view
     * @params goods 商品信息
     */
    private void bindGoodsPriceInfo(GoodsItemHolder holder, JSONObject goods) {
        // Same price and title rules as bindPriceInfo, applied to a goods row's holder.
        boolean isPostFree = goods.optBoolean("is_postfree");
        String title = goods.optString("title");
        String sellPrice = goods.optString("sellprice").trim();
        String goodsPrice = goods.optString("goodsprice").trim();
        String discount = goods.optString("discount");
        
        if (!TextUtils.isEmpty(discount)) {
            setGoodsDiscountTitle(holder, title, discount,isPostFree);
            holder.sellPriceView.setText(currencySymbol + sellPrice);
            holder.originalPriceView.setText( currencySymbol + goodsPrice);
        } else {
            setGoodsTitle(holder, title, isPostFree);
            String price = isValidPriceDiff(sellPrice, goodsPrice) ? sellPrice : goodsPrice;
            holder.sellPriceView.setText(currencySymbol + price);
            holder.originalPriceView.setText(currencySymbol + goodsPrice);
        }
        // Re-applied on each bind; OR-ing a flag that is already set changes nothing, so recycled
        // rows stay struck through.
        holder.originalPriceView.getPaint().setFlags(holder.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置原始价格中间划线
    }
    
    /**
     * @Description:设置没有折扣的商品的title
     * 
     * @params holder 商品view
     * @params title 当前商品名称
     */
    private void setGoodsTitle(GoodsItemHolder holder, String title, boolean isPostFree) {
        // Mirrors setCouponTitle for the goods holder, hiding the label when there is no free
        // shipping.
        if (isPostFree) {
            setGoodsFreeShippingLabel(holder);
            String genre = mContext.getResources().getString(R.string.category_post_free);
            holder.titleView.setText(String.format(mContext.getResources().getString(R.string.category_goods_title), genre, title));
        } else {
            holder.postFreeLabel.setVisibility(View.GONE);
            holder.titleView.setText(title);
        }
    }

    /**
     * @Description:设置有折扣的商品的title
     * 
     * @params holder 商品view
     * @params title 当前商品的名称
     * @params discount 当前商品的折扣
     */
    private void setGoodsDiscountTitle(GoodsItemHolder holder, String title, String discount, boolean isPostFree) {
        String genre;
        // Same threshold rule as setCouponDiscountTitle: free shipping wins only when the discount
        // exceeds 7.0.
        if (isPostFree && Double.parseDouble(discount) > FREE_SHIPPING_THRESHOLD) {
            setGoodsFreeShippingLabel(holder);
            genre = mContext.getResources().getString(R.string.category_post_free);
        } else {
            setGoodsSellPriceLabel(holder, discount);
            genre = mContext.getResources().getString(R.string.category_off);
        }
        holder.titleView.setText(String.format(mContext.getResources().getString(R.string.category_goods_title), genre, title));
    }
    
    private void setGoodsSellPriceLabel(GoodsItemHolder holder, String discount) {
        String discountUnit = mContext.getResources().getString(R.string.discount_unit);
        holder.postFreeLabel.setVisibility(View.VISIBLE);
        holder.postFreeLabel.setText(discount + discountUnit);
    }
    
    // 设置免邮标签
    private void setGoodsFreeShippingLabel(GoodsItemHolder holder) {
        holder.postFreeLabel.setVisibility(View.VISIBLE);
        holder.postFreeLabel.setText(mContext.getResources().getString(R.string.category_post_free_text));
    }

	/**
	 * @Description:给商品page添加单击监听器
	 * 
	 * @params listview
	 * @params view 点的是一个总view
	 * @params position点的view的位置
	 * @params id 点的是一个总view
	 */
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
		if (goodsArray != null) {
			JSONObject goods = goodsArray.optJSONObject(position);
			if (null != goods) {
				String link = goods.optString("link");
				openWebPage(mContext, link);
				// 百度统计
				int type = goods.optInt("goods_type");
				String category1 = mContext.getResources().getString(R.string.category);
				String category2 = mContext.getResources().getString(R.string.tab_new);
				// E.g. type 2 sends categoryName followed by the tab_new string; type 1 sends it
				// followed by the category string.
				com.baidu.mobstat.StatService.onEvent(mContext, "category", categoryName + (type != TYPE_COUPON ? category2 : category1));
				// Only rows whose goods_type is exactly 1 report their channel and goods ids
				// through the tracker.
				if (type == TYPE_DEFAULT) {
                    String channel = goods.optString("channel_id");
                    String idc = goods.optString("goods_id");
                    tracker.reportOperationItemClick(this, "sub_category_operation_item_click", channel, idc);
                }
			}
		}
    }

	/**
	 * @Description:连接到网页上
	 * 
	 * @params context 当前activity
	 * @params couponUrl 目标url地址
	 */
    final void openWebPage(Context context, String couponUrl) {
        // Package-private so CouponClickListener can reuse it; the context must be an Activity
        // because of the cast after the page starts.
        Intent intentPage = new Intent();
        intentPage.putExtra("url", couponUrl);
        intentPage.putExtra("is_show_footbar", true);
        intentPage.setClass(context, ThirdPartyWebActivity.class);
        context.startActivity(intentPage);
        CommonUtils.afterStartActivity((Activity) context);
    }

	@Override
	public Context getContext2() {
		// Exposes the context given to the constructor to code that holds this adapter as a
		// ContextHost.
		return mContext;
	}

	@Override
	public void logFlag(String logKey, boolean toServer, Object message) {
	}

	@Override
	public void logEvent(String msg, String strFormat, String txtKey, Object txtValue) {
		
	}

	@Override
	public void putValue(String key, Object value) {
		
	}

}
