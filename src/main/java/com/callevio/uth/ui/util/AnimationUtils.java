package com.callevio.uth.ui.util;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Durations shared by every animation of the app, the touch point that reveal transitions start
 * from, and the scale in and out of floating buttons.
 */
public class AnimationUtils {

    /**
     * Milliseconds of a whole transition (reveal, drawer toggle, count-up).
     */
    public static final int DEFAULT_DURATION_ANIMATION = 500;

    /**
     * Milliseconds of a single fade in or fade out.
     */
    public static final int DEFAULT_DURATION_FADE_ANIMATION = 300;

    private AnimationUtils() {
    }

    public static class Reveal {

        /**
         * Milliseconds of the fades that run before and after a reveal.
         */
        public static final int DURATION_VIEW_ANIMATION = 200;

        /**
         * Null until the first touch, and a null origin makes the reveal start from the centre.
         */
        private static Point mLastTouchPoint;

        private static final List<View> mViewsToAnimate = new ArrayList<>();
        private static final List<View> mAnimatedViews = new ArrayList<>();

        /**
         * Records where a finger went down, in screen coordinates. It returns false, so the
         * view's click listener still gets the click.
         */
        private static final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mLastTouchPoint = new Point((int) event.getRawX(), (int) event.getRawY());
                }
                return false;
            }
        };

        private Reveal() {
        }

        public static Point getLastTouchPoint() {
            return mLastTouchPoint;
        }

        public static View.OnTouchListener getOnTouchListener() {
            return mOnTouchListener;
        }

        /**
         * True gives the views of the revealed side, false those of the base side. Neither list
         * ever holds null.
         */
        public static List<View> getViewsToAnimate(boolean animated) {
            return animated ? mAnimatedViews : mViewsToAnimate;
        }
    }

    public static class Scale {

        private Scale() {
        }

        /**
         * Scales the view up to its full size; without animation it jumps there at once.
         */
        public static void show(View view, boolean animate) {
            view.animate().cancel();
            if (animate) {
                view.animate().scaleX(1).scaleY(1).setDuration(DEFAULT_DURATION_FADE_ANIMATION)
                        .setInterpolator(new OvershootInterpolator()).start();
            } else {
                view.setScaleX(1);
                view.setScaleY(1);
            }
        }

        /**
         * Scales the view down to nothing; without animation it disappears at once.
         */
        public static void hide(View view, boolean animate) {
            view.animate().cancel();
            if (animate) {
                view.animate().scaleX(0).scaleY(0).setDuration(DEFAULT_DURATION_FADE_ANIMATION)
                        .setInterpolator(new AccelerateInterpolator()).start();
            } else {
                view.setScaleX(0);
                view.setScaleY(0);
            }
        }
    }
}
