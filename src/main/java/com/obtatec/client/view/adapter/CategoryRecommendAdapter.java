/*
 * Flattens two data sets, an optional block of whole-category groups and a list of two-column
 * recommended goods rows, into one list of typed rows for a ListView, and draws each row by its
 * type. The two reset methods and the fold click each rebuild the flat list through updateListData
 * and then call notifyDataSetChanged, so the counts the ListView reads match the rebuilt list.
 * getView reads the row's type and picks a handler. That handler inflates a view or reuses one
 * with a holder stored in its tag, then binds the row's data. Each whole-category group is drawn
 * as a grid with its own CategoryTabListAdapter.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.model.RecommendGoodsRowItem;
import com.obtatec.client.model.RecommendTitleItem;
import com.obtatec.client.model.WholeCategoryItem;
import com.obtatec.client.model.WholeTitleItem;
import com.obtatec.client.view.widget.CategoryOperationItemView;
import com.obtatec.client.view.widget.CategoryTaoBaoItemView;
import com.obtatec.client.view.widget.OprationTitleBar;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class CategoryRecommendAdapter extends BaseAdapter{
	
	/**
	 * These row types also serve as the ListView view types, so every item placed in
	 * mAllCategoryList must report a type from 0 to 4, below the count that getViewTypeCount
	 * returns.
	 */
	public static final int WHOLE_CATE_TYPE = 0;  //全部分类，分组显示
	public static final int OPREATION_TYPE = 1; // 为你推荐的运营商品，两列
	public static final int TAOBAO_TYPE =2; // 为你推荐的TaoBao商品，两列
	private static final int WHOLE_TITLE_TYPE =3;  //全部分类的标题
	private static final int RECOMMEND_BAR_TYPE = 4; //为你推荐title
	private static final int ITEM_VIEW_TYPE_MAX_COUNT = 5;
	
	private Context mContext;
	private List<WholeCategoryItem> mWholeCateList ;
	private List<RecommendGoodsRowItem> mRecommendGoodsList;
	/**
	 * Holds the rows actually displayed: the two title items plus elements of both source lists.
	 * Mixing them works because all are RecommendTitleItem subtypes. Only updateListData rebuilds
	 * it.
	 */
	private List<RecommendTitleItem> mAllCategoryList;
	/**
	 * Single title instances, created once in the constructor and put back into the list on every
	 * rebuild.
	 */
	private RecommendTitleItem mRecommandTitleItem;
	private WholeTitleItem mWholeTitleItem;
	private LayoutInflater mInflater;
	/**
	 * Starts as false, so until it is set only the recommend bar and the goods rows are listed.
	 */
	private boolean mNeedShowWholeCategory;
	private String mChannelName = "";

	private FoldClickListener mFoldClickListener;

	public interface FoldClickListener {
		void onFoldClick();
	}

	@SuppressWarnings("NullableProblems")
    public CategoryRecommendAdapter(Context context, String channelName){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mWholeCateList = new ArrayList<WholeCategoryItem>();
		mRecommendGoodsList = new ArrayList<RecommendGoodsRowItem>();
		mAllCategoryList = new ArrayList<RecommendTitleItem>();
		mChannelName = channelName;
		mRecommandTitleItem = new RecommendTitleItem();
		mRecommandTitleItem.setType(RECOMMEND_BAR_TYPE);
		mWholeTitleItem = new WholeTitleItem();
		mWholeTitleItem.setType(WHOLE_TITLE_TYPE);
		mWholeTitleItem.setChannelName(mChannelName);
	}
	
	/**
	 * Keeps the given list itself, not a copy. It must not be null, because updateListData passes
	 * it to addAll in both branches. The list is rebuilt before notifyDataSetChanged so the
	 * ListView sees the new count.
	 */
	public void resetGoodsData(List<RecommendGoodsRowItem> list){
		mRecommendGoodsList = list;
		updateListData();
		notifyDataSetChanged();
	}
	
	public void resetWholeCateList(List<WholeCategoryItem> list){
		mWholeCateList = list;
		updateListData();
		notifyDataSetChanged();
	}
	
	/**
	 * Counts the single title row plus one row per group, matching what updateListData inserts
	 * when whole categories are shown. For example, 3 groups give 4, and a null list gives 0.
	 */
	public int getWholeCategoryCount(){
		return mWholeCateList != null ? mWholeCateList.size() + 1 : 0;
	}

	public int getRecommendGoodsCount(){
		return mRecommendGoodsList.size();
	}
	
	@Override
	public int getViewTypeCount(){
		return ITEM_VIEW_TYPE_MAX_COUNT;
	}
	
	/**
	 * The ListView only hands back a convertView that was created for the same type, which is why
	 * each handler can cast the tag to its own holder class.
	 */
	@Override
	public int getItemViewType (int position) {
		return mAllCategoryList.get(position).getType();
	}
	
	@Override
	public int getCount() {
		return mAllCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		int type = getItemViewType(position);
		switch (type){
			case WHOLE_CATE_TYPE:
				view = handleWholeCategory(position, convertView, parent);
				break;
			case OPREATION_TYPE:
				view = handleOperationGoods(position, convertView, parent);
				break;
			case TAOBAO_TYPE:
				view = handleTaoBaoGoods(position, convertView, parent);
				break;
			case WHOLE_TITLE_TYPE:
				view = handleWholeCateTitle(position, convertView, parent);
				break;
			case RECOMMEND_BAR_TYPE:
				view = handleRecommendBarItem(position, convertView, parent);
				break;
		}
		return view;
	}

	//处理全部分类itemView
	@SuppressWarnings({ "UnnecessaryLocalVariable", "ConstantConditions" })
    private View handleWholeCategory(int position, View convertView, ViewGroup parent){
		View view = convertView;
		WholeCateHolder holder = null;
        // On first use the layout is inflated and its child views are cached in a holder on the
        // tag. Recycled views reuse that holder and skip findViewById.
        if(view == null) {
            holder = new WholeCateHolder();
            view = mInflater.inflate(R.layout.custom_whole_cate_item_layout, parent, false);
            holder.titleView = (TextView)view.findViewById(R.id.whole_sticky_title);
            holder.gridView = (GridView)view.findViewById(R.id.custom_whole_cate_gv);
            view.setTag(holder);
        }else{
        	holder = (WholeCateHolder)view.getTag();
        }
        setWholeCateItemData(holder, position);
		return view;
	}
	
	//设置为你推荐的两列goods数据
	private View handleOperationGoods(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		OperationGoodsHolder holder = null;
		if(view == null) {
			holder = new OperationGoodsHolder();
			view = mInflater.inflate(R.layout.cate_operation_goods_layout, null);
			holder.leftItem = (CategoryOperationItemView)view.findViewById(R.id.left_cate_operation_item);
			holder.rightItem = (CategoryOperationItemView)view.findViewById(R.id.right_cate_operation_item);
			view.setTag(holder);
		} else {
			holder = (OperationGoodsHolder)view.getTag();
		}
		setOperationItemData(holder, position);
		return view;
	}
	
	//设置为你推荐的淘宝数据
	@SuppressWarnings("UnnecessaryLocalVariable")
	private View handleTaoBaoGoods(int position, View convertView, ViewGroup parent){
		View view = convertView;
		TaoBaoGoodsHolder holder = null;
		if (view == null){
			holder = new TaoBaoGoodsHolder();
			view = mInflater.inflate(R.layout.cate_taobao_goods_layout, parent, false);
			holder.leftItem = (CategoryTaoBaoItemView)view.findViewById(R.id.left_cate_taobao_item);
			holder.rightItem = (CategoryTaoBaoItemView)view.findViewById(R.id.right_cate_taobao_item);
			view.setTag(holder);
		} else {
			holder = (TaoBaoGoodsHolder)view.getTag();
		}
		setTaoBaoItemData(holder, position);
		return view;
	}

	private View handleWholeCateTitle(int position, View convertView, ViewGroup parent){
		View view = convertView;
		WholeCateTitleHolder holder = null;
		if (view == null){
			holder = new WholeCateTitleHolder();
			view = mInflater.inflate(R.layout.whole_cate_header_bar, parent, false);
			holder.titleLayout = (RelativeLayout) view.findViewById(R.id.whole_cate_title);
			holder.titleText = (TextView) view.findViewById(R.id.whole_cate_tv);
			holder.foldView = (TextView) view.findViewById(R.id.fold_whole_category);
			view.setTag(holder);
		} else {
			holder = (WholeCateTitleHolder) view.getTag();
		}
		updateCateTitleView(holder, position);
		return view;
	}
	
	//推荐商品标题
	@SuppressWarnings("UnnecessaryLocalVariable")
	private View handleRecommendBarItem(int position, View convertView, ViewGroup parent){
		View view = convertView;
		RecommendBarHolder holder = null;
		if (view == null){
			holder = new RecommendBarHolder();
			view = mInflater.inflate(R.layout.cate_recommend_for_you_bar, null);
			holder.titleBar = (OprationTitleBar) view.findViewById(R.id.cate_recommend_title);
			view.setTag(holder);
		} else {
			holder = (RecommendBarHolder) view.getTag();
		}
		// The bar row stays in the list even with no goods, but GONE hides it so it takes up no
		// space.
		int visibility = mRecommendGoodsList.size() > 0 ? View.VISIBLE : View.GONE;
		holder.titleBar.setVisibility(visibility);
		return view;
	}

	//设置刷新全部分类的数据
	private void setWholeCateItemData(WholeCateHolder holder, int position){
		WholeCategoryItem item = (WholeCategoryItem)mAllCategoryList.get(position);
		holder.titleView.setText(item.getTitle());
		// A new grid adapter is made on every bind, so a recycled row never keeps the previous
		// group's items. The same adapter also handles the grid's item clicks.
		CategoryTabListAdapter adapter = new CategoryTabListAdapter(mContext, mChannelName);
		holder.gridView.setAdapter(adapter);
		adapter.setData(item.getList());
		holder.gridView.setOnItemClickListener(adapter);
	}
	
	//设置为你推荐的运营商品数据
	private void setOperationItemData(OperationGoodsHolder holder, int position){
		if(position < mAllCategoryList.size()) {
			// Each goods row carries a left and a right item, which fill the two halves of one
			// list row.
			RecommendGoodsRowItem item = (RecommendGoodsRowItem)mAllCategoryList.get(position);
			holder.rightItem.setOperationItemData(item.getRightGoods(),mChannelName);
			holder.leftItem.setOperationItemData(item.getLeftGoods(),mChannelName);
			holder.leftItem.setVisibility(View.VISIBLE);
			holder.rightItem.setVisibility(View.VISIBLE);
		} else {
			holder.rightItem.setOperationItemData(null,mChannelName);
			holder.rightItem.setVisibility(View.INVISIBLE);
		}
	}
	
	//设置为你推荐的淘宝商品数据
	private void setTaoBaoItemData(TaoBaoGoodsHolder holder, int position){
		if(position < mAllCategoryList.size()) {
			RecommendGoodsRowItem item = (RecommendGoodsRowItem)mAllCategoryList.get(position);
			holder.leftItem.setTaoBaoItemData(item.getLeftGoods(),mChannelName);
			holder.rightItem.setTaoBaoItemData(item.getRightGoods(),mChannelName);
			holder.leftItem.setVisibility(View.VISIBLE);
			holder.rightItem.setVisibility(View.VISIBLE);
		} else {
			holder.rightItem.setTaoBaoItemData(null,mChannelName);
		}
	}

	//设置全部分类标题数据
	private void updateCateTitleView(WholeCateTitleHolder holder, int position) {
		WholeTitleItem item = (WholeTitleItem)mAllCategoryList.get(position);
		holder.titleLayout.setVisibility(View.VISIBLE);
		holder.titleText.setText(String.format(mContext.getResources().
				getString(R.string.whole), item.getTitle()));

		// Folding first notifies the outside listener, then clears the flag and rebuilds. After
		// the rebuild the list holds only the recommend bar and the goods rows.
		holder.foldView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				if (mFoldClickListener != null){
					mFoldClickListener.onFoldClick();
				}
				setNeedShowWholeCategory(false);
				updateListData();
				notifyDataSetChanged();
            }
        });
		holder.foldView.setVisibility(View.INVISIBLE);
		holder.titleText.setVisibility(View.INVISIBLE);
		holder.titleLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
	}

	public void setOnFoldClickListener(FoldClickListener listener){
		mFoldClickListener = listener;
	}

	/**
	 * Only records the flag. The caller must then call updateListData and notifyDataSetChanged for
	 * the list to change.
	 */
	public void setNeedShowWholeCategory(boolean value){
		mNeedShowWholeCategory = value;
	}

	/**
	 * Example: with the flag set, 2 groups and 3 goods rows, the list becomes title, 2 groups,
	 * bar, 3 rows, 7 in all. Without the flag it is the bar plus 3 rows, 4 in all. The bar row is
	 * always present, even with no goods. Clearing first keeps rows from piling up on repeated
	 * calls.
	 */
	public void updateListData(){
		mAllCategoryList.clear();
		if (mNeedShowWholeCategory){
			mAllCategoryList.add(mWholeTitleItem);
			mAllCategoryList.addAll(mWholeCateList);
			mAllCategoryList.add(mRecommandTitleItem);
			mAllCategoryList.addAll(mRecommendGoodsList);
		} else {
			mAllCategoryList.add(mRecommandTitleItem);
			mAllCategoryList.addAll(mRecommendGoodsList);
		}
	}

	/**
	 * Each holder caches the child views of one row layout, so binding sets fields instead of
	 * searching the view tree.
	 */
	@SuppressWarnings({"NullableProblems", "UnusedDeclaration"})
	static class WholeCateTitleHolder {
		RelativeLayout titleLayout;
		TextView titleText;
		TextView foldView;
	}

	@SuppressWarnings("NullableProblems")
	class WholeCateHolder {
		TextView titleView;
		GridView gridView;
	}

	class RecommendBarHolder{
		OprationTitleBar titleBar;
	}

	@SuppressWarnings("NullableProblems")
	class OperationGoodsHolder{
		CategoryOperationItemView leftItem;
		CategoryOperationItemView rightItem;
	}
	
	@SuppressWarnings("NullableProblems")
	class TaoBaoGoodsHolder{
		CategoryTaoBaoItemView leftItem;
		CategoryTaoBaoItemView rightItem;
	}
}
