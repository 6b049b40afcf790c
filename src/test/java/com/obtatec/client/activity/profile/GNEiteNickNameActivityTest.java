package com.obtatec.client.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.obtatec.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GNEiteNickNameActivityTest {
    @Test
    public void anEmptyNicknameIsRefused() {
        GNEiteNickNameActivity activity = Robolectric.buildActivity(GNEiteNickNameActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_edit_nickname)).setText("   ");
        activity.findViewById(R.id.btn_ok_edit_nickname).performClick();
        assertEquals(activity.getString(R.string.act_edit_nickname__not_empty_nickname), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
