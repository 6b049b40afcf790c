package com.obtatec.client.activity.floatwindow;

import static org.junit.Assert.assertEquals;

import com.obtatec.client.R;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.view.widget.CustomSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GNFloatWindowSettingActivityTest {
    @Test
    public void theSwitchShowsAndStoresTheFloatWindowChoice() {
        GNFloatWindowSettingActivity activity = Robolectric.buildActivity(GNFloatWindowSettingActivity.class).setup().get();
        CustomSwitch widget = (CustomSwitch) activity.findViewById(R.id.switch_widget);
        boolean before = PushUtils.isFloatWindowEnabled(activity);
        widget.setChecked(!before);
        assertEquals(!before, PushUtils.isFloatWindowEnabled(activity));
    }
}
