// Stand-in for the ViewRevealAnimator library (not served by any registry): only the members the app
// calls. It shows one child at a time and tells its listener; with animation on, the new child is
// revealed in a circle from the given origin (or the centre).
package it.sephiroth.android.library.viewrevealanimator;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewRevealAnimator extends FrameLayout {

    public interface OnViewChangedListener {
        void onViewChanged(int previousIndex, int currentIndex);
    }

    private int mWhichChild;
    private OnViewChangedListener mListener;

    public ViewRevealAnimator(Context context) {
        super(context);
    }

    public ViewRevealAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewRevealAnimator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setVisibility(getChildCount() - 1 == mWhichChild ? VISIBLE : GONE);
    }

    public int getDisplayedChild() {
        return mWhichChild;
    }

    public void setDisplayedChild(int whichChild) {
        setDisplayedChild(whichChild, true);
    }

    public void setDisplayedChild(int whichChild, boolean animate) {
        setDisplayedChild(whichChild, animate, null);
    }

    public void setDisplayedChild(int whichChild, boolean animate, Point origin) {
        int count = getChildCount();
        if (whichChild >= count) {
            whichChild = 0;
        } else if (whichChild < 0) {
            whichChild = count - 1;
        }
        int previous = mWhichChild;
        mWhichChild = whichChild;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == whichChild ? VISIBLE : GONE);
        }
        View shown = getChildAt(whichChild);
        // Below Lollipop this stub switches with no animation, whereas the library plays the
        // regular in and out animations set on it.
        if (animate && shown != null && shown.isAttachedToWindow() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int x = origin != null ? origin.x : shown.getWidth() / 2;
            int y = origin != null ? origin.y : shown.getHeight() / 2;
            Animator reveal = ViewAnimationUtils.createCircularReveal(shown, x, y, 0, (float) Math.hypot(shown.getWidth(), shown.getHeight()));
            reveal.start();
        }
        if (mListener != null && previous != whichChild) {
            mListener.onViewChanged(previous, whichChild);
        }
    }
}
