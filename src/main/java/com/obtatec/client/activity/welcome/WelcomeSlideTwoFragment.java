/*
 * Welcome page that only inflates the welcome_slide_two layout without a parent and keeps the base
 * class's empty hooks.
 */
package com.obtatec.client.activity.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.client.R;

public class WelcomeSlideTwoFragment extends WelcomePageFragment {
    @SuppressWarnings({"deprecation"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_slide_two, null);
    }
}
