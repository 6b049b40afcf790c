/*
 * Switches the common-question screen to the tapped category. It clears the question list, records
 * the selection, requests that category's questions and updates the highlighted row and title
 * label.
 */
package com.obtatec.client.activity.feedback;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CommonQuestionActivity activity;

    CategoryItemClickListener(final CommonQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // Tapping the already selected category returns at once, so no request is sent and the
        // current questions stay.
        if (activity.selectedIndex == position) {
            return;
        }
        activity.questionData = new JSONArray();
        activity.questionAdapter.setQuestions(activity.questionData);
        final JSONObject category = activity.categoryData.optJSONObject(position);
        final int categoryId = category.optInt("id");
        // selectedIndex is updated before the request because logFlag shows a questions reply only
        // when its flag equals this value.
        activity.selectedIndex = position;
        activity.loadQuestions(categoryId, position);
        activity.categoryAdapter.setSelectedPosition(position);
        final String title = category.optString("title");
        // An empty title hides the label rather than showing a blank one.
        if (title != null && !"".equals(title)) {
            activity.titleView.setVisibility(View.VISIBLE);
            activity.titleView.setText(title);
        } else {
            activity.titleView.setVisibility(View.GONE);
        }
    }
}
