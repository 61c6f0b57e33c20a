package com.callevio.uth.ui.fragment;

import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;

import java.util.Arrays;

/**
 * Runs after the class list fades in and gives back the controls a reload had locked.
 */
class StudentEnrollmentPeriodFragment$15$2 implements Animator.AnimatorListener {
    final StudentEnrollmentPeriodFragment$15 parent;

    StudentEnrollmentPeriodFragment$15$2(StudentEnrollmentPeriodFragment$15 parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Re-enables the three spinners and the refresh layout; views already enabled are left
        // alone.
        for (ViewGroup viewGroup : Arrays.asList(new ViewGroup[]{parent.fragment.mEnrollmentCampusSpinner, parent.fragment.mEnrollmentPeriodSpinner, StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner, parent.fragment.mEnrollmentRefreshLayout})) {
            if (!viewGroup.isEnabled()) {
                viewGroup.setEnabled(true);
            }
        }
        // Stop the refresh indicator
        parent.fragment.mEnrollmentRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
