package com.callevio.uth.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.ui.activity.MainActivity.Navigation;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static state and steps for moving from the elective list to a class schedule.
 */
public class StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule {

    /**
     * Views faded in and out together with the schedule page; null entries are allowed and
     * skipped.
     */
    static final List<View> mViewList = new ArrayList<>();
    /**
     * True while the schedule is shown, so a back step from the drawer returns to the elective
     * list.
     */
    static boolean mOnDrawerToggleBack;

    /**
     * For a class that is not elective, on enrollment child 0, sets the title and shows the
     * schedule child without animation.
     */
    static void prepare() {
        if (!StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective() && StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewRevealAnimator.getDisplayedChild() == 0) {
            TextViewUtils.setTextValidate(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getName(), false);

            if (StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewRevealAnimator.getDisplayedChild() != 1) {
                StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewRevealAnimator.setDisplayedChild(1);
            }
        }
    }

    static void show() {
        // Runs only once per entry, for an elective, with enrollment on child 1 and the elective
        // list on child 0.
        if (StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective() && !mOnDrawerToggleBack
                    && StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewRevealAnimator.getDisplayedChild() == 1 && StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewRevealAnimator.getDisplayedChild() == 0) {

            // The flag is set first, so a repeated call cannot start a second transition.
            mOnDrawerToggleBack = true;
            FadeOutAnimator lfadeOutAnimator = new FadeOutAnimator();
            lfadeOutAnimator.a(Reveal.DURATION_VIEW_ANIMATION);
            lfadeOutAnimator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule$1());
            for (View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewList) {
                if (view != null && view.getAlpha() != 0) {
                    lfadeOutAnimator.q(view);
                }
            }
            lfadeOutAnimator.start();

            // The touch point is kept, so the reveal back to the list can start from the same
            // place.
            StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mPoint = Reveal.getLastTouchPoint();
            StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewRevealAnimator.a(1, true, StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mPoint);

            final Toolbar toolbar = Navigation.getToolbar();
            // The toolbar is turned off during the reveal and turned back on by the delayed
            // runnable.
            if (toolbar.isEnabled()) {
                toolbar.setEnabled(false);
            }
            new Handler().postDelayed(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule$2(toolbar), AnimationUtils.DEFAULT_DURATION_ANIMATION);
        }
    }

    /**
     * Tells whether the schedule page is shown and a back step is pending.
     */
    public static boolean isOnDrawerToggleBack() {
        return mOnDrawerToggleBack;
    }
}
