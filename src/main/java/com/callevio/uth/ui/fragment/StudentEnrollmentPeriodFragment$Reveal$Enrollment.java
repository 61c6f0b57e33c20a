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
 * Static reveal state for switching between the enrollment view and the class view; shared by
 * every caller, so only one such screen state exists at a time.
 */
public class StudentEnrollmentPeriodFragment$Reveal$Enrollment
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
     * Does nothing when the requested state equals the current one, so repeated calls with the
     * same value start no second animation.
     */
    public static void showClass(final boolean mOnDrawerToggleBack) {
        if (StudentEnrollmentPeriodFragment$Reveal$Enrollment.mOnDrawerToggleBack != mOnDrawerToggleBack) {
            StudentEnrollmentPeriodFragment$Reveal$Enrollment.mOnDrawerToggleBack = mOnDrawerToggleBack;
            final Toolbar toolbar = MainActivity$Navigation.getToolbar();
            // The toolbar stays disabled while views fade and reveal; the runnable posted at the
            // end re-enables it after the default animation duration.
            if (toolbar.isEnabled()) {
                toolbar.setEnabled(false);
            }
            if (mOnDrawerToggleBack) {
                // The last touch point is kept as the reveal origin so the hiding reveal later
                // starts from the same spot the showing one did.
                StudentEnrollmentPeriodFragment$Reveal$Enrollment.mPoint = AnimationUtils$Reveal.getLastTouchPoint();
                if (StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective()) {
                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
                    animator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$1(toolbar));
                    for (final View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewList) {
                        // Null entries and views already at zero alpha are skipped, so only
                        // visible views are faded out.
                        if (view != null && view.getAlpha() != 0.0f) {
                            animator.q(view);
                        }
                    }
                    animator.start();
                }
                else {
                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
                    animator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$2(toolbar));
                    for (final View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewList) {
                        if (view != null && view.getAlpha() != 0.0f) {
                            animator.q(view);
                        }
                    }
                    animator.start();
                }
            }
            else {
                // Leaving the class view cancels electives and schedule requests that have not yet
                // been executed, so their results do not arrive on a hidden view.
                if (StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall != null && !StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall.isExecuted()) {
                    StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall.cancel();
                }
                if (StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall != null && !StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.isExecuted()) {
                    StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.cancel();
                }
                // The elective reveal is reset to its first child so the next opening starts from
                // that child.
                if (StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewRevealAnimator.getDisplayedChild() != 0) {
                    StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewRevealAnimator.setDisplayedChild(0);
                }
                if (StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective()) {
                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
                    animator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$3(toolbar));
                    for (final View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewList) {
                        if (view != null && view.getAlpha() != 0.0f) {
                            animator.q(view);
                        }
                    }
                    animator.start();
                }
                else {
                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
                    animator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$4(toolbar));
                    // Class views that are not electives fade the schedule views, not the elective
                    // views.
                    for (final View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule.mViewList) {
                        if (view != null && view.getAlpha() != 0.0f) {
                            animator.q(view);
                        }
                    }
                    animator.start();
                }
            }
            boolean toggleBack;
            if (mOnDrawerToggleBack) {
                toggleBack = true;
            }
            else {
                toggleBack = false;
            }
            // Child 1 is shown when toggling back and child 0 otherwise, revealed from the stored
            // point.
            StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewRevealAnimator.a(toggleBack ? 1 : 0, true, StudentEnrollmentPeriodFragment$Reveal$Enrollment.mPoint);
            new Handler().postDelayed(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$5(toolbar), AnimationUtils.DEFAULT_DURATION_ANIMATION);
        }
    }
    
    public static boolean isOnDrawerToggleBack() {
        return StudentEnrollmentPeriodFragment$Reveal$Enrollment.mOnDrawerToggleBack;
    }
}
