package com.callevio.uth.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.callevio.uth.R;

/**
 * Holds one schedule row: seven day chips indexed Sunday through Saturday, plus the group,
 * availability, classroom and the detail panel whose margin is animated.
 */
class StudentEnrollmentClassScheduleAdapter$ViewHolders$ItemViewHolder
        extends TransactionAdapter$ViewHolders$BaseItemViewHolder {
    TextView groupTextView;
    View detailView;
    TextView availabilityTextView;
    TextView classroomTextView;
    TextView sundayTextView;
    TextView mondayTextView;
    TextView tuesdayTextView;
    TextView wednesdayTextView;
    TextView thursdayTextView;
    TextView fridayTextView;
    TextView saturdayTextView;

    public StudentEnrollmentClassScheduleAdapter$ViewHolders$ItemViewHolder(View item) {
        super(item);

        // Every one of these ids must exist in the inflated row layout, because onBindViewHolder
        // dereferences each view without a null check.
        detailView = item.findViewById(R.id.view_detail);
        sundayTextView = item.findViewById(R.id.text_view_sunday);
        mondayTextView = item.findViewById(R.id.text_view_monday);
        tuesdayTextView = item.findViewById(R.id.text_view_tuesday);
        wednesdayTextView = item.findViewById(R.id.text_view_wednesday);
        thursdayTextView = item.findViewById(R.id.text_view_thursday);
        fridayTextView = item.findViewById(R.id.text_view_friday);
        saturdayTextView = item.findViewById(R.id.text_view_saturday);
        availabilityTextView = item.findViewById(R.id.text_view_availability);
        classroomTextView = item.findViewById(R.id.text_view_classroom);
        groupTextView = item.findViewById(R.id.text_view_group);
    }
}
