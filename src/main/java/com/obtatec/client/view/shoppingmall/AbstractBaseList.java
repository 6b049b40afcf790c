package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.client.R;
import android.support.v4.app.Fragment;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.client.view.widget.LoadMoreListener;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged JSON list: requests page after page from getUrl() (PageLoadTask), keeps the answer under
 * getCacheKey() in the host page's bean ({"list":[...],"hasnext":bool,"curpage":n}) and shows the rows
 * through the adapter from createAdapter(). A text takes the list's place when it is empty
 * (getEmptyTextResId) or failed to load (getErrorTextResId); a back-to-top button shows once the
 * list is scrolled.
 */
public abstract class AbstractBaseList extends FrameLayout implements ContextHost, LoadMoreListener {
    private static final String TAG = "AbstractBaseList";
    static final int PER_PAGE = 10;

    protected ListView mListView;
    protected JsonBaseAdapter mAdapter;
    protected int mCurrentPage = 0;
    protected String mUrl;
    protected View mBackTopView;
    protected TextView mHintView;
    protected Fragment mFragment;

    private final View footerView;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private boolean hasNextPage = false;
    private boolean loading = false;
    private boolean loadedOnce = false;
    private final ListScrollListener scrollListener;

    private final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // every list posts its own code (goods 2000, shops 2001 ...); any of them reloads this list
            refreshList();
        }
    };

    public AbstractBaseList(Context context) {
        this(context, null);
    }

    public AbstractBaseList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractBaseList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mListView = new ListView(context);
        mListView.setCacheColorHint(0);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setVisibility(View.GONE);
        addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView backTop = new ImageView(context);
        backTop.setImageResource(android.R.drawable.arrow_up_float);
        backTop.setVisibility(View.GONE);
        backTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setSelection(0);
                v.setVisibility(View.GONE);
            }
        });
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        LayoutParams backLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        backLp.setMargins(margin, margin, margin, margin);
        addView(backTop, backLp);
        mBackTopView = backTop;

        android.widget.LinearLayout footer = new android.widget.LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(margin, margin / 2, margin, margin / 2);
        footerProgress = new ProgressBar(context);
        footerText = new TextView(context);
        footer.addView(footerProgress, (int) (20 * getResources().getDisplayMetrics().density),
                (int) (20 * getResources().getDisplayMetrics().density));
        footer.addView(footerText);
        footerView = footer;
        footerView.setVisibility(View.GONE);
        mListView.addFooterView(footerView, null, false);

        mUrl = getUrl();
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);
        scrollListener = new ListScrollListener(this, context, this);
        mListView.setOnScrollListener(scrollListener);
    }

    /** Parameters the list adds to every page request. */
    protected abstract MyBean getRequestParams();

    protected abstract String getUrl();

    /** Called before the first page is requested. */
    protected abstract void onPrepareLoad();

    protected abstract JsonBaseAdapter createAdapter();

    protected abstract int getErrorTextResId();

    /** Whether the list reloads each time it is shown again. */
    protected abstract boolean isAutoRefresh();

    /** Text shown for an empty list; 0 or -1 shows none. */
    protected abstract int getEmptyTextResId();

    /** Key under which the answer is kept in the host page's bean. */
    protected abstract String getCacheKey();

    /** Called when the list's data changed elsewhere (for instance a favourite was removed). */
    protected abstract void onListRefresh();

    public JsonBaseAdapter getAdapter() {
        return mAdapter;
    }

    public JsonBaseAdapter getListAdapter() {
        return mAdapter;
    }

    public ListView getListView() {
        return mListView;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public Context getHostContext() {
        return getContext();
    }

    /** Asks this list to reload, through its own refresh message. */
    public void refresh() {
        onListRefresh();
    }

    protected void sendRefreshMessage(int what) {
        refreshHandler.removeMessages(what);
        refreshHandler.sendEmptyMessage(what);
    }

    /** Drops the rows and loads the first page again. */
    public void refreshList() {
        clearData();
        loadData();
    }

    public void clearData() {
        mAdapter.clearItems();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 0;
        hasNextPage = false;
        scrollListener.initData();
        hideFootview();
    }

    /** Loads the first page. */
    public void loadData() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        loadedOnce = true;
        onPrepareLoad();
        mHintView.setVisibility(View.GONE);
        requestPage(1);
    }

    void requestPage(int page) {
        loading = true;
        new PageLoadTask(this, this, getCacheKey(), page, PER_PAGE).run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loadedOnce) {
            loadData();
        } else if (isAutoRefresh()) {
            onListRefresh();
        }
    }

    // ---- ContextHost: answers of the page requests ----

    @Override
    public Context getContext2() {
        return getContext();
    }

    @Override
    public void putValue(String key, Object value) {
        ConfigLoader.getBean(getContext2().getClass().getName()).put(key, value);
    }

    @Override
    public void logFlag(String name, boolean fromCache, Object tag) {
        LogUtil.log(TAG, LogUtil.getThreadName() + " " + name + " cache=" + fromCache);
        loading = false;
        MyBean bean = ConfigLoader.getBean(getContext2().getClass().getName());
        JSONObject data = bean.getJSONObject(getCacheKey());
        if (data == null) {
            showEmptyOrError(false);
            return;
        }
        JSONArray list = data.optJSONArray("list");
        int page = data.optInt("curpage", mCurrentPage + 1);
        hasNextPage = data.optBoolean("hasnext");
        if (page <= 1 || mAdapter.getItems() == null) {
            mAdapter.setItems(list != null ? list : new JSONArray());
        } else if (list != null && page > mCurrentPage) {
            JSONArray items = mAdapter.getItems();
            for (int i = 0; i < list.length(); i++) {
                items.put(list.opt(i));
            }
        }
        mCurrentPage = Math.max(page, 1);
        mAdapter.notifyDataSetChanged();
        if (hasNextPage) {
            hideFootview();
        } else if (mAdapter.getCount() > 0 && mCurrentPage > 1) {
            showNoMoreTextview();
        }
        showEmptyOrError(false);
    }

    @Override
    public void logEvent(String name, String code, String message, Object tag) {
        LogUtil.log(TAG, LogUtil.getThreadName() + " " + name + " " + code + " " + message);
        loading = false;
        if (mAdapter.getCount() > 0) {
            showFailTextView();
        } else {
            showEmptyOrError(true);
        }
    }

    private void showEmptyOrError(boolean failed) {
        if (mAdapter.getCount() > 0) {
            mHintView.setVisibility(View.GONE);
            return;
        }
        int resId = failed ? getErrorTextResId() : getEmptyTextResId();
        if (resId > 0) {
            mHintView.setText(resId);
            mHintView.setVisibility(View.VISIBLE);
        } else {
            mHintView.setVisibility(View.GONE);
        }
    }

    // ---- LoadMoreListener: the footer ----

    @Override
    public void pullUpToRefresh() {
        if (loading) {
            return;
        }
        if (hasNextPage) {
            requestPage(mCurrentPage + 1);
        } else {
            showNoMoreTextview();
        }
    }

    @Override
    public void showNoMoreTextview() {
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.have_no_more);
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoMoreTextview() {
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(null);
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailTextView() {
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.server_error_exception);
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFootview() {
        footerView.setVisibility(View.GONE);
    }
}
