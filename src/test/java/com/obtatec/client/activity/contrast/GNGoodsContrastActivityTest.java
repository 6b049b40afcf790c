package com.obtatec.client.activity.contrast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.obtatec.client.R;
import com.obtatec.client.business.prefs.PrefsHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The goods kept for comparison in the "contrast_data" preference. */
@RunWith(RobolectricTestRunner.class)
public class GNGoodsContrastActivityTest {

    private static void keep(String json) throws Exception {
        PrefsHelper.putJsonArray(RuntimeEnvironment.getApplication(), "contrast_data", new JSONArray(json));
    }

    @Test
    public void deletingTheLastGoodsShowsTheEmptyHint() throws Exception {
        keep("[{\"title\":\"Kettle A\",\"price\":\"129\",\"original_price\":\"159\",\"imgs\":[\"http://127.0.0.1/a.png\"]},"
                + "{\"title\":\"Kettle B\",\"price\":\"115\",\"original_price\":\"139\"}]");
        GNGoodsContrastActivity activity = Robolectric.buildActivity(GNGoodsContrastActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.goods_contrast_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.getTitleBar().getRightButton().getVisibility());

        for (int left = 1; left >= 0; left--) {
            View row = list.getAdapter().getView(0, null, list);
            row.findViewById(R.id.contrast_menu_button).performClick();
            row.findViewById(R.id.contrast_menu_delete).performClick();
            assertEquals(left, PrefsHelper.getJsonArray(activity, "contrast_data").length());
            Thread.sleep(600); // the screen ignores a second tap within its double-click time
        }
        assertEquals(View.GONE, activity.findViewById(R.id.goods_contrast_bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_activity_nodata_view_id).getVisibility());
    }

    @Test
    public void clearEmptiesTheStoredListAfterTheConfirm() throws Exception {
        keep("[{\"title\":\"Kettle A\",\"price\":\"129\"},{\"title\":\"Kettle B\",\"price\":\"115\"}]");
        GNGoodsContrastActivity activity = Robolectric.buildActivity(GNGoodsContrastActivity.class).setup().get();

        activity.getTitleBar().getRightButton().performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_primary).performClick();
        assertEquals(0, PrefsHelper.getJsonArray(activity, "contrast_data").length());
        assertEquals(0, activity.contrastAdapter.getCount());
        assertEquals(View.GONE, activity.getTitleBar().getRightButton().getVisibility());
    }
}
