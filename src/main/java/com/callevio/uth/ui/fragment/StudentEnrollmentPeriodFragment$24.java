package com.callevio.uth.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.conf.Application;
import com.callevio.uth.ui.util.AnimationUtils;

import java.util.Arrays;

/**
 * Spinner listener that reloads the classes when a different position is picked.
 */
class StudentEnrollmentPeriodFragment$24 implements AdapterView.OnItemSelectedListener {

    final StudentEnrollmentPeriodFragment fragment;

    /**
     * Starts at 0, so picking position 0 first, as during the initial layout, does not trigger a
     * reload.
     */
    private int mPosition;

    StudentEnrollmentPeriodFragment$24(StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A reselection of the same position, or a disabled item view, is ignored.
        if (view.isEnabled() && mPosition != position) {

            // The position is recorded before the connectivity check, so after an offline attempt
            // picking the same item again does nothing.
            mPosition = position;

            switch (Application.getConnectivityStatus()) {

                case WIFI_CONNECTED_HAS_INTERNET:
                case MOBILE_CONNECTED:
                    // The list is reset to the top so the new results start at their first item.
                    fragment.mEnrollmentRecyclerView.getLayoutManager().scrollToPosition(0);

                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.a(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                    animator.a(new StudentEnrollmentPeriodFragment$24$1(this));

                    // These controls are locked while the load runs, so no second selection or
                    // pull can overlap; they are enabled again elsewhere.
                    for (View element : Arrays.asList(new ViewGroup[]{fragment.mEnrollmentCampusSpinner,
                            fragment.mEnrollmentPeriodSpinner,
                            StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner,
                            fragment.mEnrollmentRefreshLayout})) {

                        if (element.isEnabled()) {

                            element.setEnabled(false);
                        }
                    }

                    fragment.mEnrollmentRefreshLayout.setRefreshing(true);

                    // The fade starts last, after the controls are locked, and its end triggers
                    // loadEnrollmentClasses.
                    animator.r(fragment.mEnrollmentRecyclerView);

                    break;

                default:
                    fragment.showMessageNoConnection();
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        // Nothing to do
    }
}
