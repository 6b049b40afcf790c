package com.obtatec.client.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obtatec.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The description of a question, as the ask screen opens it: 10 to 500 characters. */
@RunWith(RobolectricTestRunner.class)
public class AddDescriptionActivityTest {

    @Test
    public void askScreenOpensItAndOnlyTenToFiveHundredCharactersReturn() {
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        ask.findViewById(R.id.ask_description).performClick();
        Intent intent = shadowOf(ask).getNextStartedActivity();
        AddDescriptionActivity add = Robolectric.buildActivity(AddDescriptionActivity.class, intent).setup().get();
        EditText edit = (EditText) add.findViewById(R.id.description);

        edit.setText("too short");
        add.findViewById(R.id.confirm_btn).performClick();
        assertFalse(add.isFinishing());
        edit.setText(new String(new char[501]).replace('\0', 'x'));
        add.findViewById(R.id.confirm_btn).performClick();
        assertFalse(add.isFinishing());

        edit.setText("It should boil half a litre quickly.");
        add.findViewById(R.id.confirm_btn).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("It should boil half a litre quickly.", shadowOf(add).getResultIntent().getStringExtra("content"));
    }
}
