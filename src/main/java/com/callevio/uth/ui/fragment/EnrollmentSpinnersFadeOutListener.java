package com.callevio.uth.ui.fragment;

import android.widget.Spinner;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.enrollment.Campus;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.api.model.clazz.enrollment.Program;
import com.callevio.uth.ui.adapter.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs after the three toolbar spinners fade out, fills them from the program, campus and period
 * lists, then fades them back in.
 */
class EnrollmentSpinnersFadeOutListener implements Animator.AnimatorListener {
    final ActivePeriodsCallback parent;
    final List<Period> periodList;

    EnrollmentSpinnersFadeOutListener(ActivePeriodsCallback parent, List<Period> list) {
        this.parent = parent;
        this.periodList = list;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Set program adapter
        ArrayList<String> arrayList = new ArrayList<>();
        for (Program program : this.parent.parent.programList) {
            assert program != null;
            arrayList.add(program.getName());
        }
        // The program spinner is static while the campus and period spinners are instance fields,
        // so the program adapter outlives this fragment instance.
        StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner.setAdapter(new SpinnerAdapter(this.parent.parent.parent.fragment.getActivity(), arrayList, R.layout.row_spinner_toolbar));
        // Set campus adapter
        arrayList = new ArrayList<>();
        for (Campus campus : parent.campusList) {
            assert campus != null;
            arrayList.add(campus.getName());
        }
        parent.parent.parent.fragment.mEnrollmentCampusSpinner.setAdapter(new SpinnerAdapter(parent.parent.parent.fragment.getActivity(), arrayList, R.layout.row_spinner_enrollment));
        // Set period adapter
        arrayList = new ArrayList<>();
        for (Period period : this.periodList) {
            assert period != null;
            // Each period label reads "<period> - <year>".
            arrayList.add(String.format("%s - %s", period.getPeriod(), period.getYear()));
        }
        parent.parent.parent.fragment.mEnrollmentPeriodSpinner.setAdapter(new SpinnerAdapter(parent.parent.parent.fragment.getActivity(), arrayList, R.layout.row_spinner_enrollment));
        // Load classes
        parent.parent.parent.fragment.loadEnrollmentClasses();
        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator.setDuration(150L);
        // One animator drives all three spinners, so they reappear together.
        for (Spinner spinner : Arrays.asList(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner, parent.parent.parent.fragment.mEnrollmentCampusSpinner, parent.parent.parent.fragment.mEnrollmentPeriodSpinner)) {
            fadeInAnimator.prepare(spinner);
        }
        fadeInAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
