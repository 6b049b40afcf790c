/*
 * Forwards a click on a task's action button to ScoreTaskAdapter.onTaskClick, with the position,
 * holder and task captured when the row was bound.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import org.json.JSONObject;

class TaskButtonClickListener implements View.OnClickListener {
    final TaskViewHolder holder;
    final int position;
    final JSONObject taskObject;
    final ScoreTaskAdapter adapter;

    TaskButtonClickListener(ScoreTaskAdapter adapter, int position, TaskViewHolder holder, JSONObject taskObject) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.taskObject = taskObject;
    }
    
    @Override
    public void onClick(View v) {
        // The values are fixed at bind time, and a rebind creates a new listener.
        adapter.onTaskClick(position, holder, taskObject);
    }

}
