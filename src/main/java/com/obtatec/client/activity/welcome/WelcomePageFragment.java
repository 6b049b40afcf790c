/*
 * Base for welcome pages: supplies empty onShown, onHidden and reset hooks and a delayed entry
 * animation through PageAnimationTask.
 */
package com.obtatec.client.activity.welcome;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;

public abstract class WelcomePageFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View getTipAnchorView() {
        return null;
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void reset() {
    }

    //延时执行某个任务
    protected void animateDelayed(View view, int delay) {
        view.postDelayed(new PageAnimationTask(this, view), delay);
    }

    /**
     * Loads and starts the slide-in animation, then makes the view visible. A null animation
     * returns before that, while a missing resource is printed and the view is still shown without
     * animation.
     */
    protected void playEntryAnimation(View view) {
        try {
            Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.slide_in_right_2);
            view.setAnimation(animation);
            if (animation == null) {
                return;
            }

            animation.start();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        view.setVisibility(View.VISIBLE);
    }
}
