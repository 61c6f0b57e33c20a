/*
 * Connects a StudentEnrollmentPeriodFragment's view fields to the views in its layout, and later
 * clears them. bind looks up each view by its resource id inside source, casts it where needed and
 * stores it on the target. unbind sets each of those same fields back to null. The fields fall
 * into enrollment, elective, schedule and period groups, and most groups have a message layout,
 * list, refresh layout, content view and reveal animator. bind must run before the fragment reads
 * these fields, and unbind must run before they are treated as empty.
 */
package com.callevio.uth.ui.fragment;

import android.view.View;

/**
 * Holds no state of its own, so one instance can bind or unbind any number of targets of type T.
 * Any subtype of the fragment qualifies, and its fields must be visible from this package.
 */
public class StudentEnrollmentPeriodFragment$$ViewBinder<T extends StudentEnrollmentPeriodFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Fills all 24 view fields of target, one lookup per field, in the order listed. No check is
     * made between steps, so the first failed lookup or cast aborts the method.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is only read by the assignment right
        // after it.
        View view;
        // findRequiredView fails, using the quoted field description in its error, when source has
        // no view with this id. A layout missing any one of these views stops bind at that point:
        // fields assigned earlier stay set and the later ones keep their old values.
        view = finder.findRequiredView(source, 2131560151, "field 'mEnrollmentMessageLayout'");
        // castView converts the found view to the field's declared type and reports the same
        // description if the view's class does not fit.
        target.mEnrollmentMessageLayout = finder.castView(view, 2131560151, "field 'mEnrollmentMessageLayout'");
        view = finder.findRequiredView(source, 2131560152, "field 'mEnrollmentRecyclerView'");
        target.mEnrollmentRecyclerView = finder.castView(view, 2131560152, "field 'mEnrollmentRecyclerView'");
        view = finder.findRequiredView(source, 2131560150, "field 'mEnrollmentRefreshLayout'");
        target.mEnrollmentRefreshLayout = finder.castView(view, 2131560150, "field 'mEnrollmentRefreshLayout'");
        view = finder.findRequiredView(source, 2131560148, "field 'mEnrollmentCampusSpinner'");
        target.mEnrollmentCampusSpinner = finder.castView(view, 2131560148, "field 'mEnrollmentCampusSpinner'");
        view = finder.findRequiredView(source, 2131560149, "field 'mEnrollmentPeriodSpinner'");
        target.mEnrollmentPeriodSpinner = finder.castView(view, 2131560149, "field 'mEnrollmentPeriodSpinner'");
        view = finder.findRequiredView(source, 2131560147, "field 'mEnrollmentContentView'");
        // Assigned without castView, so this field's declared type accepts a plain View. The
        // elective, schedule and period content views are stored the same way.
        target.mEnrollmentContentView = view;
        view = finder.findRequiredView(source, 2131560038, "field 'mEnrollmentViewRevealAnimator'");
        target.mEnrollmentViewRevealAnimator = finder.castView(view, 2131560038, "field 'mEnrollmentViewRevealAnimator'");
        // The elective group follows the enrollment pattern but has two text views where the
        // enrollment group has two spinners.
        view = finder.findRequiredView(source, 2131560161, "field 'mEnrollmentElectiveMessageLayout'");
        target.mEnrollmentElectiveMessageLayout = finder.castView(view, 2131560161, "field 'mEnrollmentElectiveMessageLayout'");
        view = finder.findRequiredView(source, 2131560162, "field 'mEnrollmentElectiveRecyclerView'");
        target.mEnrollmentElectiveRecyclerView = finder.castView(view, 2131560162, "field 'mEnrollmentElectiveRecyclerView'");
        view = finder.findRequiredView(source, 2131560160, "field 'mEnrollmentElectiveRefreshLayout'");
        target.mEnrollmentElectiveRefreshLayout = finder.castView(view, 2131560160, "field 'mEnrollmentElectiveRefreshLayout'");
        view = finder.findRequiredView(source, 2131560158, "field 'mEnrollmentElectiveCodeTextView'");
        target.mEnrollmentElectiveCodeTextView = finder.castView(view, 2131560158, "field 'mEnrollmentElectiveCodeTextView'");
        view = finder.findRequiredView(source, 2131560159, "field 'mEnrollmentElectiveCreditsTextView'");
        target.mEnrollmentElectiveCreditsTextView = finder.castView(view, 2131560159, "field 'mEnrollmentElectiveCreditsTextView'");
        view = finder.findRequiredView(source, 2131560157, "field 'mEnrollmentElectiveContentView'");
        target.mEnrollmentElectiveContentView = view;
        view = finder.findRequiredView(source, 2131560039, "field 'mEnrollmentElectiveViewRevealAnimator'");
        target.mEnrollmentElectiveViewRevealAnimator = finder.castView(view, 2131560039, "field 'mEnrollmentElectiveViewRevealAnimator'");
        // The schedule group has the same shape as the elective group, one id each for its
        // message, list, refresh, code, credits and content views.
        view = finder.findRequiredView(source, 2131560167, "field 'mEnrollmentScheduleMessageLayout'");
        target.mEnrollmentScheduleMessageLayout = finder.castView(view, 2131560167, "field 'mEnrollmentScheduleMessageLayout'");
        view = finder.findRequiredView(source, 2131560168, "field 'mEnrollmentScheduleRecyclerView'");
        target.mEnrollmentScheduleRecyclerView = finder.castView(view, 2131560168, "field 'mEnrollmentScheduleRecyclerView'");
        view = finder.findRequiredView(source, 2131560166, "field 'mEnrollmentScheduleRefreshLayout'");
        target.mEnrollmentScheduleRefreshLayout = finder.castView(view, 2131560166, "field 'mEnrollmentScheduleRefreshLayout'");
        view = finder.findRequiredView(source, 2131560164, "field 'mEnrollmentScheduleCodeTextView'");
        target.mEnrollmentScheduleCodeTextView = finder.castView(view, 2131560164, "field 'mEnrollmentScheduleCodeTextView'");
        view = finder.findRequiredView(source, 2131560165, "field 'mEnrollmentScheduleCreditsTextView'");
        target.mEnrollmentScheduleCreditsTextView = finder.castView(view, 2131560165, "field 'mEnrollmentScheduleCreditsTextView'");
        view = finder.findRequiredView(source, 2131560163, "field 'mEnrollmentScheduleContentView'");
        target.mEnrollmentScheduleContentView = view;
        // The period group has a tab layout, a content view, a pager and a reveal animator, and no
        // message or refresh layout.
        view = finder.findRequiredView(source, 2131560096, "field 'mPeriodSmartTabLayout'");
        target.mPeriodSmartTabLayout = finder.castView(view, 2131560096, "field 'mPeriodSmartTabLayout'");
        view = finder.findRequiredView(source, 2131560095, "field 'mPeriodContentView'");
        target.mPeriodContentView = view;
        view = finder.findRequiredView(source, 2131560173, "field 'mPeriodViewPager'");
        target.mPeriodViewPager = finder.castView(view, 2131560173, "field 'mPeriodViewPager'");
        view = finder.findRequiredView(source, 2131560036, "field 'mPeriodViewRevealAnimator'");
        target.mPeriodViewRevealAnimator = finder.castView(view, 2131560036, "field 'mPeriodViewRevealAnimator'");
    }

    /**
     * Undoes bind by nulling the same 24 fields. It does not touch the views themselves, only the
     * target's references to them.
     */
    @Override
    public void unbind(T target) {
        // After this, any use of these fields before the next bind gets null. So code that runs
        // late, such as callbacks, must check them first.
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
