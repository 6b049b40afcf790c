package com.obtatec.client.activity.contrast;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.adapter.GoodsContrastAdapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商品对比：the goods the user put into the comparison (kept in the "contrast_data" preference)
 * side by side. Each row's menu collects or deletes one goods; the title's right button clears
 * them all after a confirm. With nothing left, the bottom bar and the clear button go and the
 * empty hint shows.
 */
public class GNGoodsContrastActivity extends BaseFragmentActivity {

    private static final String TAG = "GNGoodsContrastActivity";
    GoodsContrastAdapter contrastAdapter;
    private BottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_contrast);
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.goods_contrast_title);
        getTitleBar().setRightButtonTextRes(R.string.goods_contrast_clear);
        getTitleBar().setTitleBarClickListener(new ShowDialogListener(this, DialogFactory.createConfirmDialog(this,
                new ClearContrastListener(this, getTitleBar()), R.string.goods_contrast_clear_confirm)));
        bottomBar = new BottomBar(findViewById(R.id.goods_contrast_bottom_bar));
        contrastAdapter = new GoodsContrastAdapter(this, loadContrastData());
        ((ListView) findViewById(R.id.goods_contrast_list)).setAdapter(contrastAdapter);
        refreshEmptyView();
    }

    private JSONArray loadContrastData() {
        try {
            return PrefsHelper.getJsonArray(this, "contrast_data");
        } catch (JSONException e) {
            // Unreadable stored text shows as an empty comparison.
            LogUtil.loge(TAG, LogUtil.getThreadName(), e);
            return new JSONArray();
        }
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    /** Shows the list with its clear button and bottom bar, or the empty hint when it is empty. */
    final void refreshEmptyView() {
        boolean hasGoods = contrastAdapter.getCount() > 0;
        getTitleBar().setRightButtonVisible(hasGoods);
        bottomBar.setVisible(hasGoods);
        if (hasGoods) {
            hideBaseActiviyNoDataView();
        } else {
            showEmptyHint();
        }
    }

    public void showEmptyHint() {
        showBaseActiviyNoDataView(false, getString(R.string.goods_contrast_empty));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /** The bar under the list (how to use the comparison); shown only while goods are listed. */
    public static final class BottomBar {
        private final View barView;

        BottomBar(View barView) {
            this.barView = barView;
        }

        public void setVisible(boolean visible) {
            barView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
