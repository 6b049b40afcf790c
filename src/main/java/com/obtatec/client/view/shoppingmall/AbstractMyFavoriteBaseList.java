/*
 * Abstract list base that adds nothing to AbstractBaseList: each of its three constructors passes
 * its arguments unchanged to the matching superclass constructor, so subclasses get the same
 * construction paths.
 */
package com.obtatec.client.view.shoppingmall;

import android.content.Context;
import android.util.AttributeSet;

public abstract class AbstractMyFavoriteBaseList extends AbstractBaseList{

    public AbstractMyFavoriteBaseList(final Context context) {
        super(context);
    }

    public AbstractMyFavoriteBaseList(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbstractMyFavoriteBaseList(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
