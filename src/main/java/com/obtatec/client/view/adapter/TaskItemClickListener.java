/*
 * Forwards a tap anywhere on a task row's layout to ScoreTaskAdapter.onTaskClick, the same handler
 * the action button uses, with values captured at bind time.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import org.json.JSONObject;

class TaskItemClickListener implements View.OnClickListener {
    final TaskViewHolder holder;
    final int position;
    final JSONObject taskObject;
    final ScoreTaskAdapter adapter;
    
    TaskItemClickListener(ScoreTaskAdapter adapter, int position, TaskViewHolder holder, JSONObject taskObject) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.taskObject = taskObject;
    }
    
    @Override
    public void onClick(View v) {
        adapter.onTaskClick(position, holder, taskObject);
    }
    
}
