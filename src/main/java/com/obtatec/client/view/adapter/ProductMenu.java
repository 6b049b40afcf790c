package com.obtatec.client.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.client.R;

/**
 * A goods row of the contrast list that can lay its menu (collect, delete, close) over itself;
 * holder.bannerView is the menu while it is shown.
 */
public class ProductMenu extends FrameLayout {
    GoodsContrastAdapter adapter;
    ProductViewHolder holder;

    public ProductMenu(Context context) {
        super(context);
    }

    public ProductMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void bind(GoodsContrastAdapter adapter, ProductViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /** Lays the menu of the row at position over the row. */
    void showMenu(int position) {
        if (holder.bannerView != null) {
            removeView(holder.bannerView);
        }
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.goods_contrast_menu, this, false);
        menu.findViewById(R.id.contrast_menu_collect)
                .setOnClickListener(new GoodsContrastClickListener(adapter, adapter.contrastData.optJSONObject(position)));
        menu.findViewById(R.id.contrast_menu_delete).setOnClickListener(new DeleteClickListener(adapter, position));
        menu.findViewById(R.id.contrast_menu_close).setOnClickListener(new MenuCloseClickListener(this));
        holder.bannerView = menu;
        addView(menu);
    }

    /** Takes the menu away, if shown. */
    void hideMenu() {
        if (holder != null && holder.bannerView != null) {
            removeView(holder.bannerView);
            holder.bannerView = null;
        }
    }
}
