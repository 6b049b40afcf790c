/*
 * Title bar widget built on GNBaseView that inflates R.layout.operation_title_bar and shows either
 * a text title with a divider or an image in its place. initView looks up the text, image and
 * divider views in contentView. applyAttributes then reads the ActiveTitleBar styled attributes,
 * and the public setters change the text, image or visibility afterwards. Only the two
 * constructors that take an AttributeSet read XML attributes.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.view.shoppingmall.GNBaseView;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

@SuppressLint("Recycle")
public class OprationTitleBar extends GNBaseView {

	/**
	 * Null until initView runs; applyAttributes and each public setter dereference these fields,
	 * so initView must already have run.
	 */
	private TextView titleText;
	private ImageView titleImage;
	private View titleDivider;

	public OprationTitleBar(Context context) {
		super(context);
	}

	public OprationTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	public OprationTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

    @Override
	protected View createContentView() {
		// Inflated with a null parent, so layout params declared on the layout's root are not
		// applied.
		return LayoutInflater.from(getContext()).inflate(R.layout.operation_title_bar, null);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		// Index 0 holds the title text and index 1 the image. If both are set, the image wins,
		// because setting it hides the text and the divider.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActiveTitleBar);
        if (typedArray.hasValue(0)) {
			titleText.setText(typedArray.getText(0));
        }
		if (typedArray.hasValue(1)) {
			titleImage.setImageDrawable(typedArray.getDrawable(1));
			titleText.setVisibility(View.GONE);
			titleDivider.setVisibility(View.GONE);
        }
		typedArray.recycle();
	}

	@Override
	protected void onViewCreated() {
		
	}

	@Override
	protected void initView() {
		titleText = (TextView) contentView.findViewById(R.id.titleText);
		titleImage = (ImageView) contentView.findViewById(R.id.titleImage);
		titleDivider = contentView.findViewById(R.id.title_divider);
	}
	
	public void setTitle(String text) {
		titleText.setText(text);
	}
	
	public void setTitleImageResource(int ResId) {
		titleImage.setImageResource(ResId);
	}
	
	public void loadTitleImage(String urlPath) {
		ImageLoaderManager.getInstance().display(urlPath, titleImage);
	}
	
	/**
	 * The text and divider are shown or hidden together; the image keeps whatever visibility it
	 * has.
	 */
	public void setTitleVisible(boolean isVisible) {
		if(isVisible) {
			titleDivider.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
		}else {
			titleDivider.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		}

	}

}
