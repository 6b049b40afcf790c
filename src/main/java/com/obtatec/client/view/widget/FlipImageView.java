/*
 * Shows one of two drawables, a front and a back, and swaps them either at once or through a
 * FlipAnimation that it owns and listens to. Construction reads the flip settings from styled
 * attributes and shows the side that matches the initial flipped state. flip, setFlipped and
 * clicks all go through animateFlip, which toggles flipped immediately. flipping tracks only the
 * running animation, and a FlipImageViewListener hears start, midpoint and end.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.obtatec.client.R;

/**
 * 圆形图片容器, 负责处理图片的翻转动画
 */
public class FlipImageView extends CircleImageView implements View.OnClickListener, Animation.AnimationListener
{
    private static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();
    private FlipImageViewListener flipListener;
    private FlipAnimation flipAnimation;
    private Drawable mDrawable;
    private Drawable backDrawable;
    private Context mContext;
    private boolean clickFlip = false;
    private boolean flipEnabled;
    private boolean flipped;
    private boolean flipping;

    public FlipImageView(Context context)
    {
        super(context);
        readAttributes(context, null, 0);
    }

    public FlipImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public FlipImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }
    private void readAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        mContext = context;
        // Attributes are read by index: 0 enables animated flips (default true), 1 starts flipped
        // (default false), 2 is the back drawable, 3 is the duration in ms (default 500) and 4 is
        // an interpolator resource.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlipImageView, defStyle, 0);
        flipEnabled = array.getBoolean(0, true);
        flipped = array.getBoolean(1, false);
        backDrawable = array.getDrawable(2);
        int duration = array.getInt(3, 500);
        int interpolatorId = array.getResourceId(4, 0);
        Interpolator interpolator;
        // A resource id of 0 means none was given, so the shared static decelerate interpolator is
        // used.
        if (interpolatorId > 0)
        {
            interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
        }
        else
        {
            interpolator = DEFAULT_INTERPOLATOR;
        }
        // Whatever image the superclass constructors set becomes the front face.
        mDrawable = getDrawable();
        flipAnimation = new FlipAnimation(this);
        flipAnimation.setAnimationListener(this);
        flipAnimation.setInterpolator(interpolator);
        flipAnimation.setDuration(duration);
        setOnClickListener(this);
        if (flipped)
        {
            setImageDrawable(backDrawable);
        }
        else
        {
            setImageDrawable(mDrawable);
        }
        flipping = false;
        array.recycle();
    }

    public void setBackDrawable(Drawable backDrawable)
    {
        this.backDrawable = backDrawable;
        // The new back face shows immediately only while flipped; otherwise it appears on the next
        // flip.
        if (flipped)
        {
            setImageDrawable(this.backDrawable);
        }
    }

    public void setDrawable(Drawable drawable)
    {
        mDrawable = drawable;
        if (!flipped)
        {
            setImageDrawable(mDrawable);
        }
    }

    public FlipAnimation getFlipAnimation()
    {
        return flipAnimation;
    }

    public void setInterpolator(Interpolator interpolator)
    {
        flipAnimation.setInterpolator(interpolator);
    }

    public void setClickFlip(boolean clickFlip)
    {
        this.clickFlip = clickFlip;
    }

    public void setDuration(int duration)
    {
        flipAnimation.setDuration(duration);
    }

    public boolean isFlipped()
    {
        return flipped;
    }

    public boolean isFlipping()
    {
        return flipping;
    }

    public boolean isFlipEnabled()
    {
        return flipEnabled;
    }

    public void setFlipEnabled(boolean enableFlip)
    {
        flipEnabled = enableFlip;
    }

    public void setFlipped(boolean flip)
    {
        setFlippedWith(flip, flipEnabled);
    }

    public void setFlippedWith(boolean flip, boolean animation)
    {
        // Does nothing when the view is already in the requested state, whereas flip always
        // toggles.
        if (flip != flipped)
        {
            animateFlip(animation);
        }
    }

    public void flip()
    {
        animateFlip(flipEnabled);
    }

    public void animateFlip(boolean animation)
    {
        if (animation)
        {
            com.baidu.mobstat.StatService.onEvent(mContext, "upgrade_portrait", "upgrade_portrait");
            // The animation is handed the face that will show after the flip, which is the
            // opposite of the current flipped state.
            flipAnimation.setDrawable(flipped ? mDrawable : backDrawable);
            startAnimation(flipAnimation);
        }
        else
        {
            setImageDrawable(flipped ? mDrawable : backDrawable);
        }
        // flipped changes immediately, before any animation ends, so isFlipped reports the target
        // face while the animation is still running.
        flipped = !flipped;
    }

    public void setFlipListener(FlipImageViewListener flipListener)
    {
        this.flipListener = flipListener;
    }

    public void onClick(View view)
    {
        // Clicks flip only after setClickFlip(true), since the default is false, and onFlipStart
        // is sent after the flip has begun.
        if (clickFlip)
        {
            flip();
            if (flipListener != null)
            {
                flipListener.onFlipStart(this);
            }
        }
    }

    public void onAnimationStart(Animation animation)
    {
        if (flipListener != null)
        {
            flipListener.onFlipMidpoint(this);
        }
        flipping = true;
    }

    public void onAnimationEnd(Animation animation)
    {
        if (flipListener != null)
        {
            flipListener.onFlipEnd(this);
        }
        flipping = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
