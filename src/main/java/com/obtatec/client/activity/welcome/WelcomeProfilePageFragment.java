/*
 * One welcome page whose image pair is chosen by position: 0 to 2 are the multi-page slides and 3
 * is the single large page. Only positions 2 and 3 make the footer clickable. A footer click logs
 * a statistics event, opens GnHomeActivity and finishes the host activity. The position is kept in
 * the fragment arguments, so the page keeps it after the system recreates the fragment.
 */
package com.obtatec.client.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.util.CommonUtils;

public class WelcomeProfilePageFragment extends WelcomePageFragment implements View.OnClickListener {
    public static final String PROFILE_PAGE = "profile_page";
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int mPosition;

    /**
     * A recreated instance gets its position from the "position" argument that the other
     * constructor set.
     */
    public WelcomeProfilePageFragment() {
        super();
    }

    public WelcomeProfilePageFragment(int position) {
        mPosition = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }


    @SuppressWarnings({"deprecation"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_page_fragment, null);
        ImageView imgProfilePage = (ImageView) view.findViewById(R.id.imgProfilePage);
        ImageView imgProfilePageFooter = (ImageView) view.findViewById(R.id.slideFourFooter);

        if (null != this.getArguments()) {
            // The "position" argument holds the position given to the constructor, also after the
            // system recreated this fragment.
            mPosition = getArguments().getInt("position");
        }

        // Positions outside 0 to 3 leave both images as the layout defines them.
        switch (mPosition) {
            case 0:
                imgProfilePage.setImageResource(R.drawable.welcome_page_a_img);
                imgProfilePageFooter.setImageResource(R.drawable.welcome_page_a_footer);
                // With a null listener this footer does nothing when tapped, unlike the footers at
                // positions 2 and 3.
                imgProfilePageFooter.setOnClickListener(null);
                break;

            case 1:
                imgProfilePage.setImageResource(R.drawable.welcome_page_b_img);
                imgProfilePageFooter.setImageResource(R.drawable.welcome_page_b_footer);
                imgProfilePageFooter.setOnClickListener(null);
                break;

            case 2:
                imgProfilePage.setImageResource(R.drawable.welcome_page_c_img);
                imgProfilePageFooter.setImageResource(R.drawable.welcome_page_c_footer);
                imgProfilePageFooter.setOnClickListener(this);
                break;

            case 3:
                imgProfilePage.setImageResource(R.drawable.welcome_page_img);
                imgProfilePageFooter.setImageResource(R.drawable.welcome_page_footer);
                imgProfilePageFooter.setOnClickListener(this);
                break;
            default:
                break;
        }

        return view;
    }


    @Override
    public void onClick(View view) {
        // Only the footer id is handled; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.slideFourFooter:
                //百度统计埋点
                StatService.onEvent(getActivity(), "boot_p", "boot_p");
                Intent intent = new Intent();
                intent.setClass(this.getActivity(), GnHomeActivity.class);
                startActivity(intent);
                CommonUtils.afterStartActivity(getActivity());
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
