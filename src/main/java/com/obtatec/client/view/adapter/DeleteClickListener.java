/*
 * Removes one row from the goods comparison list when its delete control is tapped. It then
 * refreshes the adapter, saves the list under "contrast_data", and switches the screen to its
 * empty state once no rows remain. Each listener keeps the adapter and the row position it was
 * created for.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.contrast.GNGoodsContrastActivity;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.image.JsonArrayEditor;

class DeleteClickListener implements View.OnClickListener {
    final int position;
    final GoodsContrastAdapter adapter;

    DeleteClickListener(GoodsContrastAdapter goodsContrastAdapter, int position) {
        this.adapter = goodsContrastAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("GoodsContrastAdapter", LogUtil.getThreadName());
        // A rapid second tap returns early. The cast requires mContext to be a
        // BaseFragmentActivity.
        if (((BaseFragmentActivity) adapter.mContext).isFastDoubleClick())
            return;
        
        adapter.closeMenu();
        try {
            JsonArrayEditor editor = new JsonArrayEditor(adapter.contrastData);
            // A position captured earlier can exceed the list after other rows were deleted, so
            // removal only happens when it is still in range.
            if (position < editor.length()) {
                editor.remove(position);
            }
            adapter.notifyDataSetChanged();
            PrefsHelper.putJsonArray(adapter.mContext, "contrast_data", adapter.contrastData);
            // With no rows left, the bottom bar is hidden and the empty hint is shown. Here
            // mContext must be a GNGoodsContrastActivity.
            if (adapter.contrastData.length() == 0) {
                GNGoodsContrastActivity contrastActivity = (GNGoodsContrastActivity)adapter.mContext;
                contrastActivity.getBottomBar().setVisible(false);
                contrastActivity.showEmptyHint();
            }
            StatService.onEvent(adapter.mContext, "contrast", "delete");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
