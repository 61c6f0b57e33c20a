package com.callevio.uth.ui.fragment;

import android.view.View;

/**
 * Binds the fragment's view fields from the inflated layout by resource id, and clears them again
 * on unbind. Every lookup goes through the finder with the field name as its description.
 */
public class StudentEnrollmentPeriodFragment$$ViewBinder<T extends StudentEnrollmentPeriodFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view by id in the source, then passes the found view through
        // the finder again to get the field's type. The id and the field name must match the
        // layout, or the lookup fails for that field.
        view = finder.a(source, 2131560151, "field 'mEnrollmentMessageLayout'");
        target.mEnrollmentMessageLayout = finder.a(view, 2131560151, "field 'mEnrollmentMessageLayout'");
        view = finder.a(source, 2131560152, "field 'mEnrollmentRecyclerView'");
        target.mEnrollmentRecyclerView = finder.a(view, 2131560152, "field 'mEnrollmentRecyclerView'");
        view = finder.a(source, 2131560150, "field 'mEnrollmentRefreshLayout'");
        target.mEnrollmentRefreshLayout = finder.a(view, 2131560150, "field 'mEnrollmentRefreshLayout'");
        view = finder.a(source, 2131560148, "field 'mEnrollmentCampusSpinner'");
        target.mEnrollmentCampusSpinner = finder.a(view, 2131560148, "field 'mEnrollmentCampusSpinner'");
        view = finder.a(source, 2131560149, "field 'mEnrollmentPeriodSpinner'");
        target.mEnrollmentPeriodSpinner = finder.a(view, 2131560149, "field 'mEnrollmentPeriodSpinner'");
        // Content views are stored as plain View objects, so they skip the second finder call that
        // the typed fields go through.
        view = finder.a(source, 2131560147, "field 'mEnrollmentContentView'");
        target.mEnrollmentContentView = view;
        view = finder.a(source, 2131560038, "field 'mEnrollmentViewRevealAnimator'");
        target.mEnrollmentViewRevealAnimator = finder.a(view, 2131560038, "field 'mEnrollmentViewRevealAnimator'");
        view = finder.a(source, 2131560161, "field 'mEnrollmentElectiveMessageLayout'");
        target.mEnrollmentElectiveMessageLayout = finder.a(view, 2131560161, "field 'mEnrollmentElectiveMessageLayout'");
        view = finder.a(source, 2131560162, "field 'mEnrollmentElectiveRecyclerView'");
        target.mEnrollmentElectiveRecyclerView = finder.a(view, 2131560162, "field 'mEnrollmentElectiveRecyclerView'");
        view = finder.a(source, 2131560160, "field 'mEnrollmentElectiveRefreshLayout'");
        target.mEnrollmentElectiveRefreshLayout = finder.a(view, 2131560160, "field 'mEnrollmentElectiveRefreshLayout'");
        view = finder.a(source, 2131560158, "field 'mEnrollmentElectiveCodeTextView'");
        target.mEnrollmentElectiveCodeTextView = finder.a(view, 2131560158, "field 'mEnrollmentElectiveCodeTextView'");
        view = finder.a(source, 2131560159, "field 'mEnrollmentElectiveCreditsTextView'");
        target.mEnrollmentElectiveCreditsTextView = finder.a(view, 2131560159, "field 'mEnrollmentElectiveCreditsTextView'");
        view = finder.a(source, 2131560157, "field 'mEnrollmentElectiveContentView'");
        target.mEnrollmentElectiveContentView = view;
        view = finder.a(source, 2131560039, "field 'mEnrollmentElectiveViewRevealAnimator'");
        target.mEnrollmentElectiveViewRevealAnimator = finder.a(view, 2131560039, "field 'mEnrollmentElectiveViewRevealAnimator'");
        view = finder.a(source, 2131560167, "field 'mEnrollmentScheduleMessageLayout'");
        target.mEnrollmentScheduleMessageLayout = finder.a(view, 2131560167, "field 'mEnrollmentScheduleMessageLayout'");
        view = finder.a(source, 2131560168, "field 'mEnrollmentScheduleRecyclerView'");
        target.mEnrollmentScheduleRecyclerView = finder.a(view, 2131560168, "field 'mEnrollmentScheduleRecyclerView'");
        view = finder.a(source, 2131560166, "field 'mEnrollmentScheduleRefreshLayout'");
        target.mEnrollmentScheduleRefreshLayout = finder.a(view, 2131560166, "field 'mEnrollmentScheduleRefreshLayout'");
        view = finder.a(source, 2131560164, "field 'mEnrollmentScheduleCodeTextView'");
        target.mEnrollmentScheduleCodeTextView = finder.a(view, 2131560164, "field 'mEnrollmentScheduleCodeTextView'");
        view = finder.a(source, 2131560165, "field 'mEnrollmentScheduleCreditsTextView'");
        target.mEnrollmentScheduleCreditsTextView = finder.a(view, 2131560165, "field 'mEnrollmentScheduleCreditsTextView'");
        view = finder.a(source, 2131560163, "field 'mEnrollmentScheduleContentView'");
        target.mEnrollmentScheduleContentView = view;
        // The period views are bound in the same pass as the three enrollment lists, so this one
        // layout must contain all of these ids.
        view = finder.a(source, 2131560096, "field 'mPeriodSmartTabLayout'");
        target.mPeriodSmartTabLayout = finder.a(view, 2131560096, "field 'mPeriodSmartTabLayout'");
        view = finder.a(source, 2131560095, "field 'mPeriodContentView'");
        target.mPeriodContentView = view;
        view = finder.a(source, 2131560173, "field 'mPeriodViewPager'");
        target.mPeriodViewPager = finder.a(view, 2131560173, "field 'mPeriodViewPager'");
        view = finder.a(source, 2131560036, "field 'mPeriodViewRevealAnimator'");
        target.mPeriodViewRevealAnimator = finder.a(view, 2131560036, "field 'mPeriodViewRevealAnimator'");
    }

    /**
     * Clears every field bound above so the fragment drops its view references. A field added to
     * bind must also be added here.
     */
    @Override
    public void unbind(T target) {
        target.mEnrollmentMessageLayout = null;
        target.mEnrollmentRecyclerView = null;
        target.mEnrollmentRefreshLayout = null;
        target.mEnrollmentCampusSpinner = null;
        target.mEnrollmentPeriodSpinner = null;
        target.mEnrollmentContentView = null;
        target.mEnrollmentViewRevealAnimator = null;
        target.mEnrollmentElectiveMessageLayout = null;
        target.mEnrollmentElectiveRecyclerView = null;
        target.mEnrollmentElectiveRefreshLayout = null;
        target.mEnrollmentElectiveCodeTextView = null;
        target.mEnrollmentElectiveCreditsTextView = null;
        target.mEnrollmentElectiveContentView = null;
        target.mEnrollmentElectiveViewRevealAnimator = null;
        target.mEnrollmentScheduleMessageLayout = null;
        target.mEnrollmentScheduleRecyclerView = null;
        target.mEnrollmentScheduleRefreshLayout = null;
        target.mEnrollmentScheduleCodeTextView = null;
        target.mEnrollmentScheduleCreditsTextView = null;
        target.mEnrollmentScheduleContentView = null;
        target.mPeriodSmartTabLayout = null;
        target.mPeriodContentView = null;
        target.mPeriodViewPager = null;
        target.mPeriodViewRevealAnimator = null;
    }
}
