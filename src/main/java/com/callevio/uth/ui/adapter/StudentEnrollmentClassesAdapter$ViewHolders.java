package com.callevio.uth.ui.adapter;

class StudentEnrollmentClassesAdapter$ViewHolders {
    /**
     * A private constructor keeps this holder namespace from being instantiated.
     */
    private StudentEnrollmentClassesAdapter$ViewHolders() {
        // To prevent instantiation
    }
}
