/*
 * Home-screen search bar. During construction it inflates its layout, wires the icon's click and
 * the container's touch listener, and shows the configured cart icon if one is set. It then
 * requests a default keyword under the key search_default_keyword. logFlag handles the callback
 * for that URL: it reads the key from the bean, keeps the keyword and shows it. Clicking the icon
 * opens the cart web page and records a flow statistic, while openSearch starts GNSearchActivity
 * carrying the stored keyword. The tracking and search methods cast the context to GnHomeActivity,
 * so the bar must be hosted by one.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.GNSearchActivity;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.util.WebNavigator;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

public class GNSearchBar extends GNBaseView {
    private String keyword = "";
    ImageView searchButton;
    private TextView keywordView;

    public GNSearchBar(final Context context) {
        super(context);
    }

    public GNSearchBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GNSearchBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.gn_fh_searchbar, null);
    }

    @Override
    protected void onViewCreated() {
        new RequestAction().requestSearchDefaultKeyword(this, "search_default_keyword");
    }

    @Override
    protected void initView() {
        searchButton = (ImageView) contentView.findViewById(R.id.search_icon);
        searchButton.setOnClickListener(this);
        // Looked up from this view rather than contentView, which works because contentView is its
        // child; it shows the plain search label until a default keyword arrives.
        this.keywordView = ((TextView) findViewById(R.id.search_edit_text));
        this.keywordView.setText(R.string.search);
        contentView.findViewById(R.id.search_container).setOnTouchListener(
                new SearchBarTouchListener(this));
        // Loads the configured cart icon into searchButton, so it must run after searchButton is
        // assigned above.
        loadKeyword();

    }

    public void showHint() {
        findViewById(R.id.search_story_hint).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.search_icon:
            openCart();
            trackSearchClick();
            break;
        default:
        }
    }

    /**
     * Records flow ids b1 and j1 and marks the flow statistics changed; throws ClassCastException
     * unless the host is a GnHomeActivity.
     */
    final void trackEntry() {
        ((GnHomeActivity) getContext2()).addFlowStatistics("b1");
        ((GnHomeActivity) getContext2()).addFlowStatistics("j1");
        ((GnHomeActivity) getContext2()).setFlowStatisticsChanged(true);
    }

    private void trackSearchClick() {
        ((GnHomeActivity) getContext2()).addFlowStatistics("b3");
        ((GnHomeActivity) getContext2()).setFlowStatisticsChanged(true);
    }

    final void openSearch() {
        Intent intent = new Intent(getContext(), GNSearchActivity.class);
        // The source comes from the hosting activity, and keyword stays empty until a default
        // keyword has been received.
        intent.putExtra("source", ((GnHomeActivity) getContext2()).getSearchSource());
        intent.putExtra("keyword", keyword);
        ((BaseFragmentActivity) getContext()).startActivity(intent);
        StatisticsHelper.onBaiduEvent(getContext(), "search", "search");
        StatisticsHelper.onEventWithLabel(getContext(), "search", "home");
        ((GnHomeActivity) getContext2()).onSearchOpened();
    }

    @Override
    public void logFlag(final String url, final boolean computeResult, final Object job) {
        super.logFlag(url, computeResult, job);
        if (url.equals(ApiUrls.SEARCH_DEFAULT_KEYWORD_URL)) {
            // If the bean returns no object, the NullPointerException from optString is caught and
            // keyword keeps its last value; a missing keyword field yields an empty string, which
            // the check below skips, so the placeholder text stays.
            JSONObject jsonObject = bean.getJSONObject("search_default_keyword");
            try {
                keyword = jsonObject.optString("keyword");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(keyword)) {
                this.keywordView.setText(keyword);
            }
        }
    }

    private void openCart() {
        String url = ConfigManager.getInstance().getTaoCartUrl();
        // An empty or missing configured cart URL falls back to the built-in default.
        if (TextUtils.isEmpty(url)) {
            url = ApiUrls.DEFAULT_CART_URL;
        }
        WebNavigator.openWebPage(getContext(), url, false);
        StatService.onEvent(getContext(), "cart", "cart");
    }

    public void loadKeyword() {
        String iconUrl = ConfigManager.getInstance().getTaoCartIcon();
        if (!TextUtils.isEmpty(iconUrl)) {
            loadSearchIcon(iconUrl);
        }
    }

    private void loadSearchIcon(final String iconUrl) {
        ImageLoaderManager.getInstance().displayWithCallback(
                iconUrl, searchButton, new SearchBarImageListener(this));
    }
}
