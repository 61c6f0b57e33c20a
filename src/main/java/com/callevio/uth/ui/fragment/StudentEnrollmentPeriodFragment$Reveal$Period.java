package com.callevio.uth.ui.fragment;

import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.ui.activity.MainActivity$Navigation;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.AnimationUtils$Reveal;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Static reveal state for switching between the period view and the enrollment view.
 */
public class StudentEnrollmentPeriodFragment$Reveal$Period
{
    static boolean mOnDrawerToggleBack;
    static ViewRevealAnimator mViewRevealAnimator;
    static final List<View> mViewList;
    private static Point mPoint;
    
    static {
        mViewList = new ArrayList<View>();
        mPoint = new Point(0, 0);
    }
    
    /**
     * Does nothing when the state is unchanged. With true, period views fade out and enrollment
     * views are revealed from the last touch. With false, enrollment views fade out and period
     * views return.
     */
    public static void showEnrollment(final boolean mOnDrawerToggleBack) {
        if (StudentEnrollmentPeriodFragment$Reveal$Period.mOnDrawerToggleBack != mOnDrawerToggleBack) {
            StudentEnrollmentPeriodFragment$Reveal$Period.mOnDrawerToggleBack = mOnDrawerToggleBack;
            final Toolbar toolbar = MainActivity$Navigation.getToolbar();
            // The toolbar stays disabled until the posted runnable re-enables it after the default
            // animation duration.
            if (toolbar.isEnabled()) {
                toolbar.setEnabled(false);
            }
            if (mOnDrawerToggleBack) {
                // The touch point is stored only when showing, so the hiding reveal reuses the
                // same origin.
                StudentEnrollmentPeriodFragment$Reveal$Period.mPoint = AnimationUtils$Reveal.getLastTouchPoint();
                FadeOutAnimator animator = new FadeOutAnimator();
                animator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
                animator.a(new StudentEnrollmentPeriodFragment$Reveal$Period$1(toolbar));
                for (final View view : StudentEnrollmentPeriodFragment$Reveal$Period.mViewList) {
                    if (view != null && view.getAlpha() != 0.0f) {
                        animator.q(view);
                    }
                }
                animator.start();
            }
            else {
                FadeOutAnimator animator = new FadeOutAnimator();
                animator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
                animator.a(new StudentEnrollmentPeriodFragment$Reveal$Period$2(toolbar));
                // Going back fades out the enrollment views, which are the ones currently shown.
                for (final View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewList) {
                    if (view != null && view.getAlpha() != 0.0f) {
                        animator.q(view);
                    }
                }
                animator.start();
            }
            // The drawer toggle follows the same flag, so the back arrow appears exactly while
            // enrollment is shown.
            MainActivity$Navigation.showDrawerToggleBack(mOnDrawerToggleBack);
            boolean toggleBack;
            if (mOnDrawerToggleBack) {
                toggleBack = true;
            }
            else {
                toggleBack = false;
            }
            StudentEnrollmentPeriodFragment$Reveal$Period.mViewRevealAnimator.a(toggleBack ? 1 : 0, true, StudentEnrollmentPeriodFragment$Reveal$Period.mPoint);
            new Handler().postDelayed(new StudentEnrollmentPeriodFragment$Reveal$Period$3(toolbar), AnimationUtils.DEFAULT_DURATION_ANIMATION);
        }
    }
    
    public static boolean isOnDrawerToggleBack() {
        return StudentEnrollmentPeriodFragment$Reveal$Period.mOnDrawerToggleBack;
    }
}
