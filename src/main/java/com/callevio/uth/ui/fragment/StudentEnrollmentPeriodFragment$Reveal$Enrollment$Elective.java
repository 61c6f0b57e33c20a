package com.callevio.uth.ui.fragment;

import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.ui.activity.MainActivity.Navigation;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;
import com.callevio.uth.ui.util.TextViewUtils;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Static state and steps for the elective list page inside enrollment.
 */
public class StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective {

    /**
     * Starts at (0, 0) until a schedule reveal records a touch point.
     */
    static Point mPoint = new Point(0, 0);
    /**
     * Views faded together with the elective list page; null entries are allowed.
     */
    static final List<View> mViewList = new ArrayList<>();
    static ViewRevealAnimator mViewRevealAnimator;

    /**
     * Sets the title to the selected class and shows the list child at once, without animation.
     */
    public static void prepare() {
        TextViewUtils.setTextValidate(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getName(), false);
        if (mViewRevealAnimator.getDisplayedChild() != 0) {
            mViewRevealAnimator.setDisplayedChild(0);
        }
    }

    public static void show() {
        // Does nothing unless the schedule was opened; the flag is cleared at once, so the back
        // step runs only once.
        if (StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule.isOnDrawerToggleBack()) {
            StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule.mOnDrawerToggleBack = false;
            // A schedule request still in flight is cancelled, so its result cannot reach a page
            // that is closing.
            if (StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall != null && !StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.isExecuted()) {
                StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.cancel();
            }
            final Toolbar toolbar = Navigation.getToolbar();
            if (toolbar.isEnabled()) {
                toolbar.setEnabled(false);
            }

            FadeOutAnimator lfadeOutAnimator = new FadeOutAnimator();
            lfadeOutAnimator.a(Reveal.DURATION_VIEW_ANIMATION);
            lfadeOutAnimator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$1());
            for (View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule.mViewList) {
                if (view != null && view.getAlpha() != 0) {
                    lfadeOutAnimator.q(view);
                }
            }
            lfadeOutAnimator.start();
            // Reveals child 0 from the point where the schedule was opened.
            mViewRevealAnimator.a(0, true, mPoint);
            // The toolbar stays off until the default animation duration has passed.
            new Handler().postDelayed(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$2(toolbar), AnimationUtils.DEFAULT_DURATION_ANIMATION);
        }
    }
}
