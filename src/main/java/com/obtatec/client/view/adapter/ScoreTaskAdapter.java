/*
 * Shows score tasks from a JSON array, each with an icon, title, score and action label, and turns
 * clicks into calls on a ScoreZoneFragment. getView binds a row, picks the label by task type and
 * restyles it by done and login state. It then attaches fresh click listeners that hold the row's
 * position and task object. Both listeners call onTaskClick, which sends an analytics event. By
 * type, it then asks the fragment to log in, sign in, finish with a result or show its rule
 * layout, or it opens the task's link. Binding a sign task (type "0") also writes its position
 * into the task object and hands it to the fragment.
 */
package com.obtatec.client.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.scoreZone.ScoreZoneFragment;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.WebNavigator;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreTaskAdapter extends BaseAdapter {
    private static final String VALUE_ONE = "1";
    private final String TAG = "ScoreTaskAdapter";
    /**
     * typeZero, typeOne and typeTwo are values of a task's "type" field; "0" marks the sign task.
     */
    private final String typeZero = "0";
    
    private final String typeOne = "1";
    
    private final String typeTwo = "2";
    
    /**
     * Passed to setTaskType after a login request: 1 for a sign task, 2 for type "1", 3 for type
     * "2".
     */
    private static final int ITEM_TYPE_ONE = 1;
    
    private static final int ITEM_TYPE_TWO = 2;
    
    private static final int ITEM_TYPE_THREE = 3;
    private JSONArray tasks;
    private Context mContext;
    private LayoutInflater mInflater;
    private ScoreZoneFragment taskCallback;
    
    public ScoreTaskAdapter(Context context, ScoreZoneFragment callback) {
        mContext = context;
        taskCallback = callback;
        mInflater = LayoutInflater.from(mContext);
    }
    
    /**
     * Replaces the task array and refreshes the list; a null array gives a count of 0.
     */
    public void setTasks(JSONArray tasks) {
        this.tasks = null;
        if (this.tasks == null) {
            this.tasks = new JSONArray();
        }
        this.tasks = tasks;
        notifyDataSetChanged();
    }
    
    
    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.length();
    }

    @Override
    public Object getItem(int position) {
        return tasks.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        if (convertView == null) {
            holder = new TaskViewHolder();
            convertView = mInflater.inflate(R.layout.score_task_list_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.task_item_icon);
            holder.titleView = (TextView)convertView.findViewById(R.id.task_item_title);
            holder.scoreView = (TextView)convertView.findViewById(R.id.task_item_score);
            holder.actionButton = (TextView)convertView.findViewById(R.id.task_item_action_button);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.task_item_layout);
            holder.pointsView = (TextView) convertView.findViewById(R.id.task_points_text);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder)convertView.getTag();
        }
        
        JSONObject entry = (JSONObject)getItem(position);
        // Resets the icon to the default colour with no image before any load, so a recycled row
        // never shows the previous task's picture. Tasks with no "icon" keep that default.
        holder.icon.setBackgroundResource(R.color.icon_default);
        holder.icon.setImageDrawable(null);
        if (!TextUtils.isEmpty(entry.optString("icon"))) {
            holder.icon.setTag(entry.optString("icon"));
            ImageLoaderManager.getInstance().display(entry.optString("icon"), holder.icon);
        }
        holder.titleView.setText(entry.optString("title"));
        // Both score views get the same text: the score_task_score format filled with the task's
        // integer "score", which optInt reads as 0 when missing.
        holder.scoreView.setText(String.format(getContext().getResources().getString(R.string.score_task_score),entry.optInt("score")));
        holder.pointsView.setText(String.format(getContext().getResources().getString(R.string.score_task_score),entry.optInt("score")));
        
        // A sign task stores its row position as "task_position" in the task object itself and is
        // handed to the fragment on every bind. With several sign tasks, the fragment holds the
        // last one bound.
        if (!TextUtils.isEmpty(entry.optString("type")) && typeZero.equals(entry.optString("type"))) {
            try {
                entry.put("task_position",position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            taskCallback.setSignTaskJo(entry);
            holder.actionButton.setText(getContext().getResources().getString(R.string.sign_title));
        } else {
            holder.actionButton.setText(getContext().getResources().getString(R.string.gain_score));
        }
        
        // bindButton runs after the label is set, so a done task's "done" label replaces the sign
        // or gain label chosen above.
        if (typeZero.equals(entry.optString("type"))){//sign type
            bindButton(holder, entry, true);
        } else {
            bindButton(holder, entry, false);
        }
        
        // Listeners are rebuilt on each bind, so a recycled view routes clicks to the task it now
        // shows.
        bindClickListeners(position, holder, entry);
        
        return convertView;
    }
    
    private void bindClickListeners(int position, TaskViewHolder holder, JSONObject entry) {
        holder.actionButton.setOnClickListener(new TaskButtonClickListener(this, position, holder, entry));
        holder.clickLayout.setOnClickListener(new TaskItemClickListener(this, position, holder, entry));
    }

    
    public Context getContext() {
        return mContext;
    }

    /**
     * A task counts as done only when its "done" flag is true and the user is logged in; a done
     * sign task also calls setSignButton(true). Otherwise the button gets the selector background
     * and a colour state list read from XML. A parse failure leaves the text colour unchanged, and
     * the parser is closed either way.
     */
    private void bindButton(TaskViewHolder holder, JSONObject jo, boolean isSign) {
        if (jo != null) {
            if (jo.optBoolean("done", false) && UserInfoManager.getInstance().isAmigoReady()) {
                holder.actionButton.setBackgroundResource(R.drawable.score_task_item_button_normal);
                holder.actionButton.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                holder.actionButton.setText(getContext().getResources().getString(R.string.done_title));
                
                if(isSign){
                    taskCallback.setSignButton(true);
                }
            } else{
                holder.actionButton.setBackgroundResource(R.drawable.score_task_item_button_selector);
                XmlResourceParser parser = getContext().getResources().getXml(R.drawable.btn_center_text_color);
                ColorStateList mColors;
                try {
                    mColors = ColorStateList.createFromXml(getContext().getResources(), parser);
                    holder.actionButton.setTextColor(mColors);
                } catch (Exception e) {
                }
                parser.close();
            }
        }
    }
    
    /**
     * Returns the part before the last dot, so "3.2.1" gives "3.2". With no dot, substring gets
     * index -1 and throws, and a null string throws too; both are caught and give null.
     */
    private String stripExtension(String str) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        String version = null;
        try {
            version = str.substring(0, str.lastIndexOf("."));
        } catch (Exception e) {
        }
        return version;
    }
    
    /**
     * Compares the stripped app version with the entry's "version" part by part as numbers. For example, app
     * "3.2.1" gives "3.2", and against "3.3" the result is true. If the app version can't be read,
     * the result is false.
     */
    private Boolean isVersionTooLow(JSONObject entry){
        String version = stripExtension(CommonUtils.getAppVersionName(getContext()));
        Boolean isVersionTooLow = false;
        if(null == version){
            isVersionTooLow = false;
        } else if(null != version && compareVersions(version.trim(), entry.optString("version").trim()) >= 0){
            isVersionTooLow = false;
        } else{
            isVersionTooLow = true;
        }
        return isVersionTooLow;
    }

    /**
     * Compares dot-separated parts from left to right as integers, falling back to string order
     * for a part that is not a number; the first unequal part decides. If all shared parts match,
     * the string with more parts is greater. "3.2" against "3.10" compares 2 with 10 and is
     * negative. "3.2" against "3.2.0" gives 2 - 3 = -1, so the app counts as too low.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c;
            try {
                c = Integer.valueOf(x[i].trim()).compareTo(Integer.valueOf(y[i].trim()));
            } catch (NumberFormatException e) {
                c = x[i].compareTo(y[i]);
            }
            if (c != 0) {
                return c;
            }
        }
        return x.length - y.length;
    }
    
    /**
     * Every click first logs a "point_a" event labelled "task" plus the task id. Types other than
     * "0", "1" and "2" do nothing more.
     */
    final void onTaskClick(int position, TaskViewHolder holder, JSONObject entry){
        String titleId = "task" + entry.optString("id");
        StatService.onEvent(getContext(), "point_a", titleId);
        if (typeZero.equals(entry.optString("type"))){
            // When logged out, asks the fragment to log in and refresh, then tells it a sign task
            // started this. When logged in and already done, nothing happens.
            if(!UserInfoManager.getInstance().isAmigoReady()) {
                taskCallback.loginAndRefresh();
                taskCallback.setTaskType(ITEM_TYPE_ONE);
            } else{
               if( !entry.optBoolean("done",false) ){
                   taskCallback.requestSignIn();
               }
             }
        }else if(typeTwo.equals(entry.optString("type"))){
            if(isVersionTooLow(entry)){//client version not compatible
               
               taskCallback.setRuleLayoutVisible(true);
            }else{
                // The fragment gets the task before the login check, so it holds the task whether
                // the click leads to login or to finishWithResult.
                taskCallback.setDailyTaskJo(entry);
                
                if(!UserInfoManager.getInstance().isAmigoReady()){
                    taskCallback.loginAndRefresh();
                    taskCallback.setTaskType(ITEM_TYPE_THREE);
                    
                }else{
                    
                    // finishWithResult gets true for an unfinished task and false for a done one.
                    if(!entry.optBoolean("done", false)){
                        taskCallback.finishWithResult(true);
                        
                    }else{
                        taskCallback.finishWithResult(false);
                       
                    }
                }
            }
        }else if (typeOne.equals(entry.optString("type"))){
            
             if(isVersionTooLow(entry)){
                  
                 taskCallback.setRuleLayoutVisible(true);
             }else{
                 String link = entry.optString("link");
                 
                 taskCallback.setDailyTaskJo(entry);
                 // Writes the row position into the same task object the fragment was just given.
                 try {
                     entry.put("task_position",position);
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }

                 if(!UserInfoManager.getInstance().isAmigoReady()){
                     taskCallback.loginAndRefresh();                 
                     taskCallback.setTaskType(ITEM_TYPE_TWO);
                     
                 }else if(!TextUtils.isEmpty(link)){
                     
                    // An unfinished task opens the link with its id attached; a done one opens it
                    // plain. Both casts need the context to be an Activity.
                    if(!entry.optBoolean("done",false)){
                        WebNavigator.openWebPageWithId((Activity)getContext(), link, entry.optString("id"), true);
                    }else{
                        WebNavigator.openWebPage((Activity)getContext(), link, true);
                    }
                 }
            }
        }
    }
}
