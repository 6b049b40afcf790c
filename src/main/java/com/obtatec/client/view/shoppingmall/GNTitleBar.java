/*
 * Title bar view built from the gn_title_bar layout, with a back icon, a title text, a right-hand
 * button, the bar layout itself and a loading view. It keeps references to these children and
 * exposes setters that restyle them. The two- and three-argument constructors also read TitleBar
 * XML attributes to preset the title and the right button. Clicks on the back icon and on the
 * right button both arrive at onClick. The back icon calls onBackPressed on the host Activity. The
 * right button is passed on to a ClickCallback, if one is registered.
 */
package com.obtatec.client.view.shoppingmall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;

/**
 * Lint's Recycle warning is silenced for the class; applyAttributes recycles its TypedArray itself
 * once it has read every index.
 */
@SuppressLint("Recycle")
public class GNTitleBar extends GNBaseView {

    private ImageView backButton;
    private TextView titleView;
    private Button rightButton;
    private View loadingView;
    private RelativeLayout titleLayout;
    /**
     * Null until setTitleBarClickListener is called; while null, a tap on the right button gets
     * only the base class's click handling.
     */
    private ClickCallback clickListener;

    public GNTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are applied straight after the base constructor returns, so titleView and
        // rightButton must already be assigned by then for the setters below to have a target.
        applyAttributes(context, attrs);
    }

    public GNTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public GNTitleBar(Context context) {
        // No AttributeSet is given here, so applyAttributes is not called and the layout's own
        // title and button settings stay in effect.
        super(context);
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected View createContentView() {
        // The layout is inflated with no parent, so layout_ attributes on its root element are not
        // applied at inflation time.
        return LayoutInflater.from(getContext()).inflate(R.layout.gn_title_bar, null);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Indexes 0 to 3 are read as title text, right button background drawable, right button
        // text and right button visibility. Only attributes that are set (hasValue) change
        // anything.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (typedArray.hasValue(0)) {
            titleView.setText(typedArray.getText(0));
        }
        if (typedArray.hasValue(1)) {
            Drawable d = typedArray.getDrawable(1);
            rightButton.setBackgroundDrawable(d);
        }
        if (typedArray.hasValue(2)) {
            rightButton.setText(typedArray.getText(2));
        }
        if (typedArray.hasValue(3)) {
            // The default false is never used, because index 3 was just checked with hasValue. A
            // false value gives GONE, so the button also gives up its space.
            boolean visibility = typedArray.getBoolean(3, false);
            if (visibility) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
        // Must come after the last read: the array must not be used once recycled.
        typedArray.recycle();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) contentView.findViewById(R.id.fragment_activity_back_btn);
        titleView = (TextView) contentView.findViewById(R.id.title_bar_title);
        rightButton = (Button) contentView.findViewById(R.id.title_bar_right);
        titleLayout = (RelativeLayout) contentView.findViewById(R.id.title_bar);
        // The loading view is looked up from this view instead of contentView, so it may sit
        // anywhere in this view's tree.
        loadingView = findViewById(R.id.loading_view);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void showLoadingView() {
        // Nothing in this class hides the loading view again once it is shown.
        loadingView.setVisibility(View.VISIBLE);
    }

    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int id) {
        // Takes a colour resource id and resolves it through getResources.
        // setRightButtonTextColor, by contrast, expects a colour value that is already resolved.
        titleView.setTextColor(getResources().getColor(id));
    }

    @SuppressLint("NewApi")
    public void setTitleBackgroundColor(int id) {
        titleLayout.setBackgroundColor(getResources().getColor(id));
    }

    public void setBackgroundAlpha(int alpha) {
        // The bar layout must have a background drawable. Drawable alpha runs from 0, fully
        // transparent, to 255, fully opaque.
        titleLayout.getBackground().setAlpha(alpha);
    }

    public void setBackIcon(int id) {
        backButton.setImageResource(id);
    }

    public void setRightButtonVisible(boolean visibility) {
        if (visibility) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    public void setRightButtonTextRes(int id) {
        rightButton.setText(id);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setRightButtonBackground(int id) {
        rightButton.setBackgroundResource(id);
    }

    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightButtonTextSize(int size) {
        // TextView.setTextSize(float) reads the value in scaled pixels (sp), so 16 means 16sp.
        rightButton.setTextSize(size);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setTitleBarClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first for every click, before the id is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_activity_back_btn:
                ((Activity) getContext()).onBackPressed();
                CommonUtils.playExitAnimation((Activity) getContext());
                break;
            case R.id.title_bar_right:
                if (clickListener != null) {
                    clickListener.onClick();
                }
                break;
        }
    }
}
