/*
 * Feeds the activity's prebuilt channel fragments and names to a view pager, one page per fragment
 * in channelPages. Positions are wrapped with a modulo over the list sizes. destroyItem catches
 * and prints any exception from the base class instead of letting it propagate.
 */
package com.obtatec.client.activity.attention;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obtatec.client.business.util.LogUtil;

class AttentionPagerAdapter extends FragmentStatePagerAdapter {
    final AddAttentionActivity activity;
    
    public AttentionPagerAdapter(AddAttentionActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    
    

    @Override
    public Fragment getItem(int position) {
        LogUtil.log("Add_Attention", position+"");
        return activity.channelPages.get(position % activity.channelPages.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LogUtil.log("Add_Attention", activity.channelNames.get(position));
        return activity.channelNames.get(position % activity.channelNames.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
	          super.destroyItem(container, position, object);
          } catch (Exception e) {
              e.printStackTrace();
          }
    }

    @Override
    public int getCount() {
        // The page count follows channelPages, while getPageTitle indexes channelNames by the same
        // positions.
        return activity.channelPages.size();
    }

}
