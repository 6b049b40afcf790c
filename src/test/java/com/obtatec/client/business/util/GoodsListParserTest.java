package com.obtatec.client.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtatec.client.model.FirstMessage;
import com.obtatec.client.model.RecommendGoodsItem2;
import com.obtatec.client.model.ShoppingGoods;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoodsListParserTest {

    @Test
    public void recommendGoodsArePairedByTypeForTheCategoryPage() throws Exception {
        JSONObject answer = new JSONObject("{\"list\":["
                + "{\"title\":\"a\",\"goods_type\":1,\"is_coupon\":1,\"coupon_quota\":\"5\"},"
                + "{\"title\":\"b\",\"goods_type\":1},"
                + "{\"title\":\"c\",\"goods_type\":1},"
                + "{\"title\":\"d\",\"goods_type\":0,\"is_postfree\":1}]}");
        List<ShoppingGoods> goods = GoodsListParser.parseShoppingGoodsList(answer);
        List<RecommendGoodsItem2> rows = GoodsListParser.toRecommendGoodsList(goods);

        assertEquals(3, rows.size());
        assertEquals("a", rows.get(0).getLeftGoods().getTitle());
        assertEquals("b", rows.get(0).getRightGoods().getTitle());
        assertEquals(1, rows.get(0).getLeftGoods().getCouponType());
        // an operation goods left alone gets its own row; TaoBao goods never pair with it
        assertEquals("c", rows.get(1).getLeftGoods().getTitle());
        assertNull(rows.get(1).getRightGoods());
        assertEquals(2, rows.get(2).getType());
        assertEquals(true, rows.get(2).getLeftGoods().isFreePost());
    }

    @Test
    public void firstMessageWithoutTextHasNoContent() throws Exception {
        FirstMessage empty = GoodsListParser.parseFirstMessage(new JSONObject("{\"count\":0}"), 3);
        FirstMessage news = GoodsListParser.parseFirstMessage(new JSONObject("{\"msg\":\"hi\",\"count\":2}"), 1);

        assertNull(empty.content);
        assertEquals("hi", news.content);
        assertEquals(true, news.hasNew);
        assertEquals(1, news.category);
    }
}
