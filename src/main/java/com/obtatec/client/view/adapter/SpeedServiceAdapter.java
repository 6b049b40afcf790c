package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;

/**
 * The speed service ("convenience") grid of the mine page.
 */
public class SpeedServiceAdapter extends IconLinkGridAdapter {
    private final Activity mActivity;

    public SpeedServiceAdapter(Activity activity) {
        super("speed_service");
        mActivity = activity;
    }

    public void updateData(JSONArray data) {
        replaceData(data);
    }

    @Override
    Context getHostContext() {
        return mActivity;
    }
}
