package com.callevio.uth.ui.fragment;

/**
 * Resets the reveal flags without animating.
 */
public class StudentEnrollmentPeriodFragment$Reveal
{
    /**
     * Clears the schedule, enrollment and period flags, so a later show call with true counts as a
     * change and is not skipped.
     */
    public static void restore() {
        if (StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule.mOnDrawerToggleBack) {
            StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule.mOnDrawerToggleBack = false;
        }
        if (StudentEnrollmentPeriodFragment$Reveal$Enrollment.mOnDrawerToggleBack) {
            StudentEnrollmentPeriodFragment$Reveal$Enrollment.mOnDrawerToggleBack = false;
        }
        if (StudentEnrollmentPeriodFragment$Reveal$Period.mOnDrawerToggleBack) {
            StudentEnrollmentPeriodFragment$Reveal$Period.mOnDrawerToggleBack = false;
        }
    }
}
