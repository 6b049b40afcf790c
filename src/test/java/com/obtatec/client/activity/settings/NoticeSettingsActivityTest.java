package com.obtatec.client.activity.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeSettingsActivityTest {
    @Test
    public void tappingARowFlipsOnlyThatNoticeAndKeepsIt() {
        NoticeSettingsActivity activity = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
        assertTrue(NoticeStore.isLotteryEnabled());

        activity.findViewById(R.id.menu_lottery_msg).performClick();
        assertFalse(NoticeStore.isLotteryEnabled());
        assertTrue(NoticeStore.isDiscountEnabled());
        assertTrue(NoticeStore.isReplyEnabled());

        NoticeSettingsActivity again = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
        again.findViewById(R.id.menu_lottery_msg).performClick();
        assertTrue(NoticeStore.isLotteryEnabled());
    }
}
