package com.obtatec.client.view.adapter;

import android.content.Context;

import com.obtatec.client.activity.home.HomeFragment;

import org.json.JSONArray;

/**
 * The ad grid of the home page (the "ad" entries of speed_service).
 */
public class BannerAdapter extends IconLinkGridAdapter {
    private final HomeFragment mFragment;

    public BannerAdapter(HomeFragment fragment) {
        super("home_ad");
        mFragment = fragment;
    }

    public void setData(JSONArray data) {
        replaceData(data);
    }

    @Override
    Context getHostContext() {
        return mFragment.getActivity();
    }
}
