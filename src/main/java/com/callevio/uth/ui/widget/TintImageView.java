/*
 * Tints an ImageView from a color state list read from the tintColorStateList XML attribute.
 * Whenever the drawable state changes, the color for the new state is looked up. If it differs
 * from the previous one, a 150 ms ARGB animation between white and the list's default color runs,
 * and each frame is applied as a color filter.
 */
package com.callevio.uth.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.callevio.uth.R;

public class TintImageView extends ImageView {

    /**
     * This is null when the view is built from code or the tintColorStateList attribute is absent,
     * and tinting is then skipped.
     */
    private final ColorStateList mColorStateList;
    /**
     * The last color resolved from the state list. It starts at 0, the same value getColorForState
     * falls back to, so a state with no match does not start the first animation.
     */
    int mCurrentColor;

    public TintImageView(Context context) {
        super(context);
        mColorStateList = null;
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the attribute with no default style. recycle returns the TypedArray to the pool
        // once the list has been taken.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintImageView, 0, 0);
        mColorStateList = typedArray.getColorStateList(R.styleable.TintImageView_tintColorStateList);
        typedArray.recycle();
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Same read as the two-argument constructor, but defStyle lets a theme style supply the
        // attribute.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.TintImageView, defStyle, 0
        );

        mColorStateList = typedArray.getColorStateList(R.styleable.TintImageView_tintColorStateList);

        typedArray.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A list that is not stateful has one color for every state, so there is nothing to
        // animate.
        if (mColorStateList != null && mColorStateList.isStateful()) {
            final int color = mColorStateList.getColorForState(getDrawableState(), 0);
            // Skipping equal colors keeps state changes that resolve to the same color from
            // restarting the animation.
            if (mCurrentColor != color) {
                mCurrentColor = color;

                ValueAnimator valueAnimator;

                // If the new color is not white, the animation runs from white to the default
                // color. Otherwise it runs from the default color to white.
                if (mCurrentColor != Color.WHITE) {
                    valueAnimator = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            Color.WHITE,
                            mColorStateList.getDefaultColor()
                    );
                } else {
                    valueAnimator = ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            mColorStateList.getDefaultColor(),
                            mCurrentColor);
                }
                valueAnimator.setDuration(150);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // ArgbEvaluator yields an Integer color, which is unboxed here and
                        // replaces the filter on every frame.
                        setColorFilter((Integer) animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }
        }
    }
}
