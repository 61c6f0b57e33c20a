package com.callevio.uth.ui.adapter;

/**
 * Namespace holder only; the private constructor prevents instantiation.
 */
class StudentEnrollmentClassScheduleAdapter$ViewHolders {
    private StudentEnrollmentClassScheduleAdapter$ViewHolders() {
    }
}
