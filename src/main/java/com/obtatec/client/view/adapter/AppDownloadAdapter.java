package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.apprecommend.AppRecommendActivity;
import com.obtatec.client.business.download.BeanCallback;
import com.obtatec.client.business.download.DownloadTaskManager;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Rows of the recommended apps: icon, name, size and description, with an action button after
 * the app's state (app_status: 0 download, 2 open, 3 upgrade, 4 install, 5 downloading, with its
 * progress bar).
 */
public class AppDownloadAdapter extends BaseAdapter {
    final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<MyBean> mApps;
    DownloadTaskManager downloadManager;
    /** Refreshes the rows while downloads progress (registered on the first button tap). */
    final BeanCallback downloadListener = new BeanCallback() {
        @Override
        public void onBeanLoaded(MyBean bean) {
            notifyDataSetChanged();
        }

        @Override
        public void onBeanFailed(MyBean bean) {
            notifyDataSetChanged();
        }
    };

    public AppDownloadAdapter(AppRecommendActivity activity, ArrayList<MyBean> apps) {
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
        mApps = apps;
    }

    public void setData(ArrayList<MyBean> apps) {
        mApps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public Object getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItemViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.app_download_item, parent, false);
            holder = new AppItemViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.app_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.app_size);
            holder.statusText = (TextView) convertView.findViewById(R.id.app_information);
            holder.actionButton = (Button) convertView.findViewById(R.id.app_download_status_btn);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.app_download_pb);
            convertView.setTag(holder);
        } else {
            holder = (AppItemViewHolder) convertView.getTag();
        }
        MyBean bean = mApps.get(position);
        JSONObject info = bean.getJSONObject("app_json_info");
        if (info != null) {
            holder.nameText.setText(info.optString("name"));
            holder.sizeText.setText(info.optString("size"));
            holder.statusText.setText(info.optString("resume", info.optString("description")));
            holder.imageView.setImageResource(R.drawable.apk_icon_default);
            String icon = info.optString("icon");
            if (!TextUtils.isEmpty(icon)) {
                ImageLoaderManager.getInstance().display(icon, holder.imageView);
            }
        }
        updateButton(holder.actionButton, bean);
        updateProgress(holder.progressBar, bean);
        holder.actionButton.setOnClickListener(new AppActionClickListener(this, bean, holder.progressBar));
        return convertView;
    }

    /** Shows the bar at once when a download starts. */
    void showDownloadProgress(MyBean bean, ProgressBar bar) {
        bar.setVisibility(View.VISIBLE);
        bar.setProgress(bean.getInt("app_download_percent"));
    }

    public static void updateButton(Button button, MyBean bean) {
        int textId;
        switch (bean.getInt("app_status")) {
            case 2:
                textId = R.string.app_open;
                break;
            case 3:
                textId = R.string.app_upgrade;
                break;
            case 4:
                textId = R.string.app_install;
                break;
            case 5:
                textId = R.string.app_downloading;
                break;
            default:
                textId = R.string.app_download;
                break;
        }
        button.setText(textId);
        button.setEnabled(bean.getInt("app_status") != 5);
    }

    public static void updateProgress(ProgressBar bar, MyBean bean) {
        if (bean.getInt("app_status") == 5) {
            bar.setVisibility(View.VISIBLE);
            bar.setMax(100);
            bar.setProgress(bean.getInt("app_download_percent"));
        } else {
            bar.setVisibility(View.GONE);
        }
    }
}
