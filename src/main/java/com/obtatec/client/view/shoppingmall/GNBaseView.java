/*
 * Base FrameLayout for views that build themselves. Each constructor calls init, which fetches a
 * config bean keyed by the host context's class name and asks the subclass for its content view.
 * It adds that view so it fills the frame, then calls initView and onViewCreated in that order.
 * The ContextHost callbacks and onClick are empty here, so subclasses override only the ones they
 * need, and getContext2 simply returns the view's context.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;

public abstract class GNBaseView extends FrameLayout implements android.view.View.OnClickListener, ContextHost {
    /**
     * 子View的内容--contentView
     */
    protected View contentView;
    /**
     * 数据层
     */
    protected MyBean bean;

    public GNBaseView(Context context) {
        super(context);
        init();
    }

    public GNBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GNBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs inside the superclass constructor chain, so subclass hooks execute before subclass
     * field initializers and constructor bodies; fields those hooks set must have no initializer.
     */
    void init() {
        bean = ConfigLoader.getBean(getContext().getClass().getName());
        this.contentView = createContentView();
        addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initView();
        onViewCreated();
    }
    
    /**
     * 用来创建contentView, 必须实现，如果不需要contentView，可以使用空的LinearLayout
     */

    protected abstract View createContentView();
    
    /**
     * 初始化需求的View控件
     */
    
    protected abstract void initView();
    
    /**
     * 在创建了contentView后的回调,可以放一些初始化之类的操作
     */
    
    protected abstract void onViewCreated();
    

    @Override
    public void onClick(final View v) {
    }

    @Override
    public Context getContext2() {
        return getContext();
    }

    @Override
    public void logEvent(final String eventId, final String value, final String transitive, final Object job) {

    }

    @Override
    public void logFlag(final String url, final boolean computeResult, final Object job) {

    }

    @Override
    public void putValue(final String valueKey, final Object value) {

    }
}
