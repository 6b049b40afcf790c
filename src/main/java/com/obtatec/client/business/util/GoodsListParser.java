package com.obtatec.client.business.util;

import android.text.TextUtils;

import com.obtatec.client.model.ActivityMessage;
import com.obtatec.client.model.FirstMessage;
import com.obtatec.client.model.GoodsInfo;
import com.obtatec.client.model.RecommendGoodsRowItem;
import com.obtatec.client.model.ShoppingGoods;
import com.obtatec.client.model.StoryMessage;
import com.obtatec.client.model.SubCategory;
import com.obtatec.client.model.SystemMessage;
import com.obtatec.client.model.WholeCategoryItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the server's JSON answers into the model objects of the category pages (sub-categories,
 * whole-category groups, recommended goods) and of the message pages.
 */
public final class GoodsListParser {
    /** Row types of CategoryRecommendAdapter for operation goods and TaoBao goods. */
    private static final int OPERATION_ROW = 1;
    private static final int TAOBAO_ROW = 2;

    private GoodsListParser() {
    }

    /** The "list" of a sub-category title answer. */
    public static List<SubCategory> parseSubCategoryList(JSONObject json) {
        return parseSubCategories(json == null ? null : json.optJSONArray("list"));
    }

    private static List<SubCategory> parseSubCategories(JSONArray array) {
        List<SubCategory> list = new ArrayList<SubCategory>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SubCategory category = new SubCategory();
            category.setCateId(item.optString("cat_id", item.optString("id")));
            category.setIcon(item.optString("img"));
            category.setTitle(item.optString("title"));
            category.setUrl(item.optString("link"));
            list.add(category);
        }
        return list;
    }

    /** The groups of a whole-category answer: each {"title","list":[sub-categories]}. */
    public static List<WholeCategoryItem> parseWholeCategoryList(JSONObject json) {
        List<WholeCategoryItem> list = new ArrayList<WholeCategoryItem>();
        JSONArray groups = json == null ? null : json.optJSONArray("list");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group == null) {
                continue;
            }
            WholeCategoryItem item = new WholeCategoryItem();
            item.setTitle(group.optString("title"));
            item.setList(parseSubCategories(group.optJSONArray("list")));
            list.add(item);
        }
        return list;
    }

    /** The goods of a recommended-goods answer ("list"). */
    public static List<ShoppingGoods> parseShoppingGoodsList(JSONObject json) {
        List<ShoppingGoods> list = new ArrayList<ShoppingGoods>();
        JSONArray array = json == null ? null : json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ShoppingGoods goods = new ShoppingGoods();
            goods.setTitle(item.optString("title"));
            goods.setImageUrl(item.optString("img"));
            goods.setUrl(item.optString("link"));
            goods.setCurrentPrice(item.optString("sellprice"));
            goods.setOriginalPrice(item.optString("goodsprice"));
            goods.setDiscount(item.optString("discount"));
            goods.setFreePost(item.optInt("is_postfree") == 1);
            goods.setSoldCount(item.optString("sell"));
            goods.setCouponType(item.optInt("is_coupon"));
            goods.setCouponPrice(item.optString("coupon_quota"));
            goods.setCouponUrl(item.optString("coupon_url"));
            // goods_type 1 is operation goods, anything else TaoBao goods.
            goods.setGoodsType(item.optInt("goods_type") == 1 ? OPERATION_ROW : TAOBAO_ROW);
            list.add(goods);
        }
        return list;
    }

    /**
     * Pairs goods of the same type into two-column rows, in list order; a goods left without a
     * partner of its type gets a row of its own (right side null).
     */
    public static List<RecommendGoodsRowItem> toRecommendGoodsList(List<ShoppingGoods> goodsList) {
        List<RecommendGoodsRowItem> rows = new ArrayList<RecommendGoodsRowItem>();
        Map<Integer, RecommendGoodsRowItem> open = new HashMap<Integer, RecommendGoodsRowItem>();
        for (ShoppingGoods goods : goodsList) {
            if (open.containsKey(goods.getGoodsType())) {
                open.remove(goods.getGoodsType()).setRightGoods(goods);
                continue;
            }
            RecommendGoodsRowItem row = new RecommendGoodsRowItem();
            row.setType(goods.getGoodsType());
            row.setLeftGoods(goods);
            rows.add(row);
            open.put(goods.getGoodsType(), row);
        }
        return rows;
    }

    /** The goods of the home recommend list. */
    public static List<GoodsInfo> parseGoodsList(JSONArray array) {
        List<GoodsInfo> list = new ArrayList<GoodsInfo>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            GoodsInfo goods = new GoodsInfo();
            goods.title = item.optString("title");
            goods.imageUrl = item.optString("img");
            goods.url = item.optString("link");
            goods.currentPrice = item.optString("sellprice");
            goods.originalPrice = item.optString("goodsprice");
            goods.discount = item.optString("discount");
            goods.freePost = item.optInt("is_postfree") == 1;
            goods.soldCount = item.optString("sell");
            list.add(goods);
        }
        return list;
    }

    /**
     * The newest message of one category (1 story, 2 activity, 3 system); content stays null when
     * the category has none.
     */
    public static FirstMessage parseFirstMessage(JSONObject json, int type) {
        FirstMessage message = new FirstMessage();
        message.type = type;
        message.category = type;
        String content = json.optString("msg");
        message.content = TextUtils.isEmpty(content) ? null : content;
        message.time = json.optString("time");
        message.newCount = json.optInt("count");
        message.hasNew = message.newCount > 0;
        message.unread = message.hasNew;
        message.version = json.optString("version");
        return message;
    }

    public static List<ActivityMessage> parseActivityMessages(JSONArray array) {
        List<ActivityMessage> list = new ArrayList<ActivityMessage>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ActivityMessage message = new ActivityMessage();
            message.id = item.optString("id");
            message.title = item.optString("title");
            message.time = item.optString("time");
            message.source = item.optString("source");
            message.imageUrl = item.optString("img");
            message.isRecommend = item.optInt("recommend") == 1;
            message.url = item.optString("url");
            list.add(message);
        }
        return list;
    }

    /** Replies others wrote to the user's comments. */
    public static List<StoryMessage> parseStoryMessages(JSONArray array) {
        return parseStories(array, "my_comment", "comment");
    }

    /** The user's own comments (and the replies they got). */
    public static List<StoryMessage> parseMyStoryMessages(JSONArray array) {
        return parseStories(array, "comment", "reply");
    }

    private static List<StoryMessage> parseStories(JSONArray array, String noteKey, String replyKey) {
        List<StoryMessage> list = new ArrayList<StoryMessage>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            StoryMessage message = new StoryMessage();
            message.id = item.optString("id");
            message.title = item.optString("title");
            message.time = item.optString("time");
            message.source = item.optString("source");
            message.myNote = item.optString(noteKey);
            message.replyMessage = item.optString(replyKey);
            message.headImageUrl = item.optString("avatar");
            message.url = item.optString("url");
            list.add(message);
        }
        return list;
    }

    public static List<SystemMessage> parseSystemMessages(JSONArray array) {
        List<SystemMessage> list = new ArrayList<SystemMessage>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SystemMessage message = new SystemMessage();
            message.id = item.optString("id");
            message.title = item.optString("title");
            message.time = item.optString("time");
            message.content = item.optString("description");
            list.add(message);
        }
        return list;
    }
}
