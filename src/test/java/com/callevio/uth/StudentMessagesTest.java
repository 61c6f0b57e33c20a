package com.callevio.uth;

import static com.callevio.uth.StudentPeriodTest.dialogText;
import static com.callevio.uth.StudentPeriodTest.find;
import static com.callevio.uth.StudentPeriodTest.showTab;
import static com.callevio.uth.StudentPeriodTest.startPeriod;
import static com.callevio.uth.StudentPeriodTest.tab;
import static com.callevio.uth.StudentPeriodTest.text;
import static com.callevio.uth.StudentPeriodTest.waitText;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.StudentPeriodBillingFragment;
import com.callevio.uth.ui.fragment.StudentPeriodGradesFragment;
import com.callevio.uth.ui.fragment.StudentPeriodScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The messages a student with debts and a student without registration see in their period and enrollment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StudentMessagesTest {

    @Test
    public void debtsAndNoRegistration() throws Exception {
        // With an overdue fee the grades are held back; the message offers the outstanding detail.
        MainActivity activity = startPeriod("20161000002", "bruno123");
        showTab(activity, 2);
        View grades = tab(activity, StudentPeriodGradesFragment.class);
        waitText(grades, activity.getString(R.string.student_outstanding_payments_message));
        assertTrue(text(grades).contains(activity.getString(R.string.student_outstanding_payments)));
        grades.findViewById(R.id.action_process_button).performClick();
        String detail = dialogText("Cuota 1 2016-2 (vence 2016-04-15)");
        assertTrue(detail, detail.contains("L. 1,800"));
        assertTrue(detail, detail.contains("Total: L. 1,800"));
        // ... and enrollment is refused with the same message.
        showTab(activity, 1);
        activity.findViewById(R.id.fab).performClick();
        View enrollment = activity.findViewById(R.id.fragment_student_enrollment_period_message_layout);
        waitText(enrollment, activity.getString(R.string.student_outstanding_payments_message));

        // A period without fees for the student.
        EnrollmentTest.back(activity);
        showTab(activity, 0);
        View billing = tab(activity, StudentPeriodBillingFragment.class);
        waitText(billing, "Cuota 3");
        find(MainActivity.Navigation.getToolbar(), AppCompatSpinner.class).get(0).setSelection(1);
        waitText(billing, activity.getString(R.string.message_title_no_fees));

        // Without registration: signed out, then the splash that follows signs in with the stored
        // credentials of the next student. No schedule, no grades, no billing, no plan to enroll in.
        StudentPeriodTest.signOut(activity, "20161000003", "carla123");
        StudentPeriodTest.openPeriod(activity);
        String none = activity.getString(R.string.student_without_registration_message);
        waitText(tab(activity, StudentPeriodScheduleFragment.class), none);
        waitText(tab(activity, StudentPeriodGradesFragment.class), none);
        waitText(tab(activity, StudentPeriodBillingFragment.class), none);
        activity.findViewById(R.id.fab).performClick();
        waitText(activity.findViewById(R.id.fragment_student_enrollment_period_message_layout), activity.getString(R.string.message_not_active_plan_warning));
    }
}
