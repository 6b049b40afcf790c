/*
 * Lays out goods in a two-column list and puts a classify widget into one cell of the flattened
 * cell sequence. setData turns the 1-based classify position into a 0-based cell index, keeps the
 * classify array, parses the goods into a list and then refreshes the list. getCount turns the
 * goods plus the optional classify cell into rows of two. getView reuses the row holder kept in
 * the view's tag, and setItemData maps each row to goods indices, shifting them by one after the
 * classify row.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.client.R;
import com.obtatec.client.business.util.GoodsListParser;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.GoodsInfo;
import com.obtatec.client.view.widget.RecommendClassItem;
import com.obtatec.client.view.widget.RecommendGoodsItem;

import java.util.List;

import org.json.JSONArray;

public class RecommendGoodsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<GoodsInfo> mGoodInfoList;
    private int mClassifyIndex = 0;// 分类控件在列表中的位置，从0开始计算
    /**
     * True only when the classify array has at least one entry; otherwise no cell is reserved for
     * it.
     */
    private boolean mIsHasClassify;
    private JSONArray mClassifyArray;

    private int CLASSIFY_POSTION_LIMIT_DOWN = 1;// 设置小于分类控件的最小显示位置
    private int CLASSIFY_POSTION_LIMIT_UP = 38; // 设置大于分类控件的最大显示位置

    private static final String TAG = "RecommendGoodsAdapter";

    private static class GoodsRowHolder {
        RecommendGoodsItem leftGoodsItem;
        RecommendClassItem classifyItem;
        RecommendGoodsItem rightGoodsItem;
    }

    public RecommendGoodsAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(JSONArray goodsArray, JSONArray classifyArray,
            int classifyPosition) {
        // When the goods array is shorter than the requested slot, the position falls back to 1,
        // which becomes cell index 0; for example, 2 goods with position 5 gives index 0, before
        // all goods.
        if (goodsArray != null && goodsArray.length() < classifyPosition - 1) {
            classifyPosition = 1;
        }
        // Positions outside 1..38 map to cell index 1, the right cell of the first row, next to
        // goods 0.
        if (classifyPosition < CLASSIFY_POSTION_LIMIT_DOWN
                || classifyPosition > CLASSIFY_POSTION_LIMIT_UP) {
            mClassifyIndex = 1;
        } else {
            mClassifyIndex = classifyPosition - 1; // index从0开始
        }
        mClassifyArray = classifyArray;
        if (mClassifyArray != null && mClassifyArray.length() != 0) {
            mIsHasClassify = true;
        } else {
            mIsHasClassify = false;
        }
        // 列表中只需存储商品项的信息
        mGoodInfoList = GoodsListParser.parseGoodsList(goodsArray);
        LogUtil.log(TAG, "setData " + mGoodInfoList.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mGoodInfoList == null) {
            return 0;
        }
        int goodsCount = mGoodInfoList.size();
        if (goodsCount == 0) {
            return 0;
        } else {
            if(mIsHasClassify) {
                goodsCount ++;
            }
            // Adding one before halving rounds up, so an odd cell count still gets a final
            // half-filled row; for example, 5 goods plus classify is 6 cells or 3 rows, and 5
            // goods alone is also 3 rows.
            goodsCount ++;
            goodsCount /= 2;
            return goodsCount;
        }
    }

    @Override
    public Object getItem(int positon) {
        // No item object is exposed; getItemId uses the position itself as the id.
        return null;
    }

    @Override
    public long getItemId(int positon) {
        return positon;
    }

    private void setItemData(GoodsRowHolder holder, int position) {
        // Each row holds two cells, so the classify row is the cell index halved; for example,
        // index 4 is row 2 and index 3 is row 1.
        int classRow = mClassifyIndex / 2;
        LogUtil.logd(TAG, " position=" + position + "  realPositon= " + position + "  classRow=" + classRow);
        if (mIsHasClassify) {
            if(position == classRow) {
                holder.classifyItem.setClassifyViewData(mClassifyArray);
                holder.classifyItem.setVisibility(View.VISIBLE);
                // An even index puts classify in the left cell, so the right cell shows goods
                // position*2; for example, index 4 on row 2 shows goods 4. An odd index puts goods
                // position*2 on the left and classify on the right.
                if (mClassifyIndex % 2 == 0) {
                    // Classify one past an even goods count leaves the right cell no goods.
                    holder.rightGoodsItem.setItemViewData(position * 2 < mGoodInfoList.size() ? mGoodInfoList.get(position * 2) : null);
                    holder.rightGoodsItem.setVisibility(View.VISIBLE);
                    holder.leftGoodsItem.setVisibility(View.GONE);
                    holder.classifyItem.setPadding(true);
                } else {
                    holder.leftGoodsItem.setItemViewData(mGoodInfoList.get(position * 2));
                    holder.leftGoodsItem.setVisibility(View.VISIBLE);
                    holder.rightGoodsItem.setVisibility(View.GONE);
                    holder.classifyItem.setPadding(false);
                }
            } else if (position < classRow) {
                setGoodsData(holder, position * 2, position * 2 + 1);
            } else {
                // Rows after the classify row are shifted back by one goods item because classify
                // took one cell; for example, with index 4, row 3 shows goods 5 and 6.
                setGoodsData(holder, position * 2 - 1, position * 2);
            }
        } else {
            setGoodsData(holder, position * 2, position * 2 + 1);
        }
    }
    
    /**
     * The left index must be in range. The right cell gets null when the goods run out on the last
     * row, and the classify widget is hidden.
     */
    private void setGoodsData(GoodsRowHolder holder, int leftIndex, int rightIndex) {
        holder.leftGoodsItem.setItemViewData(mGoodInfoList.get(leftIndex));
        holder.leftGoodsItem.setVisibility(View.VISIBLE);        
        if (rightIndex < mGoodInfoList.size()) {
            holder.rightGoodsItem.setItemViewData(mGoodInfoList.get(rightIndex));
        } else {
            holder.rightGoodsItem.setItemViewData(null);
        }
        holder.rightGoodsItem.setVisibility(View.VISIBLE);
        holder.classifyItem.setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in its tag from first inflation, so
        // the findViewById lookups run only for new views.
        GoodsRowHolder holder = new GoodsRowHolder();
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.home_recommend_goods_item, null);
            holder.leftGoodsItem = (RecommendGoodsItem) convertView
                    .findViewById(R.id.good_left);
            holder.classifyItem = (RecommendClassItem) convertView
                    .findViewById(R.id.good_class);
            holder.rightGoodsItem = (RecommendGoodsItem) convertView
                    .findViewById(R.id.good_right);
            convertView.setTag(holder);
        } else {
            holder = (GoodsRowHolder) convertView.getTag();
        }
        setItemData(holder, position);
        return convertView;
    }
}
