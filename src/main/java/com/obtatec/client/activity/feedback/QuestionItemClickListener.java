/*
 * Opens the tapped question's url in a web page for result and records a "question" statistics
 * event with the question's id.
 */
package com.obtatec.client.activity.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;

import org.json.JSONObject;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final CommonQuestionActivity activity;

    QuestionItemClickListener(final CommonQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // Reads from activity.questionData, so the position must match the array the question
        // adapter was last given.
        final JSONObject question = activity.questionData.optJSONObject(position);
        final String url = question.optString("url");
        activity.gotoWebPageForResult(url, true);
        StatService.onEvent(activity, "question", question.optString("id"));
    }
}
