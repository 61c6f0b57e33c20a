/*
 * Signs a student in with startPeriod, opens enrollment once, then works through four refusals on
 * the same class list, stepping back one panel with back between them. The four refusals are a
 * section whose add the server rejects, a full section, a class already held, and a campus and
 * period with no offer. Because every step reuses the class list opened at the start, each back
 * must return to it before the next class is opened. It ends on the period's schedule, checking
 * that nothing refused was enrolled.
 */
package com.callevio.uth;

import static com.callevio.uth.EnrollmentTest.back;
import static com.callevio.uth.EnrollmentTest.choose;
import static com.callevio.uth.EnrollmentTest.offered;
import static com.callevio.uth.EnrollmentTest.open;
import static com.callevio.uth.EnrollmentTest.openEnrollment;
import static com.callevio.uth.StudentPeriodTest.button;
import static com.callevio.uth.StudentPeriodTest.row;
import static com.callevio.uth.StudentPeriodTest.startPeriod;
import static com.callevio.uth.StudentPeriodTest.tab;
import static com.callevio.uth.StudentPeriodTest.text;
import static com.callevio.uth.StudentPeriodTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.StudentPeriodScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What enrollment refuses, and how the student is told. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EnrollmentRefusalsTest {

    /**
     * The sections list of a plain class uses the same recycler view as an elective's sections, so
     * every open call here waits on this one id.
     */
    private static final int SECTIONS = R.id.fragment_student_enrollment_period_reveal_elective_schedule_recycler_view;

    @Test
    public void refusals() throws Exception {
        MainActivity activity = startPeriod("20161000005", "elena123");
        View window = activity.getWindow().getDecorView();
        RecyclerView classes = openEnrollment(activity);

        // A section that clashes with one held: the server refuses it and the student is told.
        RecyclerView sections = open(activity, classes, "FIS101", SECTIONS, "A-201");
        // offered needs a scale of 1 and a click listener, so the add is shown and live; the
        // refusal comes from the server, not the screen.
        assertTrue(offered(button(sections, "A-201")));
        button(sections, "A-201").performClick();
        waitText(window, activity.getString(R.string.snackbar_message_enrollment_transaction_failed));
        // The seats stay at 25 after the refusal, whereas a granted add lowers the count by one
        // (20 to 19 in EnrollmentTest).
        assertEquals("25", text(row(sections, "A-201").findViewById(R.id.text_view_availability)).trim());
        back(activity);

        // A full section offers no add.
        sections = open(activity, classes, "PRG101", SECTIONS, "LAB-1");
        // A seat count of "0" marks the section as full.
        assertEquals("0", text(row(sections, "LAB-1").findViewById(R.id.text_view_availability)).trim());
        // A scale of exactly 0 (the tolerance is 0) means the add button is shrunk out of sight,
        // which offered would also reject.
        assertEquals(0f, button(sections, "LAB-1").getScaleX(), 0f);
        back(activity);

        // A class already held (confirmed) can neither be taken again nor dropped.
        sections = open(activity, classes, "MAT101", SECTIONS, "A-102");
        // Neither section of the held class passes offered: the other section gives no add, and
        // the held one gives no drop.
        assertFalse(offered(button(sections, "A-101")));
        assertFalse(offered(button(sections, "A-102")));
        back(activity);

        // A period and campus with nothing offered.
        Spinner campus = (Spinner) activity.findViewById(R.id.fragment_student_enrollment_period_campus_spinner);
        Spinner period = (Spinner) activity.findViewById(R.id.fragment_student_enrollment_period_period_spinner);
        // choose returns once ING101 shows; with campus 1 MAT101 leaves the list (EnrollmentTest
        // shows this).
        choose(campus, 1, classes, "ING101");
        // This calls setSelection directly rather than choose, because the empty offer lists no
        // class text to wait for; the message layout is awaited instead.
        period.setSelection(1);
        waitText(activity.findViewById(R.id.fragment_student_enrollment_period_message_layout),
                activity.getString(R.string.student_enrollment_class_no_academic_offerings_message));
        // ... after which the selectors still choose another.
        choose(campus, 0, classes, "PRG102");

        // Nothing refused was enrolled.
        back(activity);
        View schedule = tab(activity, StudentPeriodScheduleFragment.class);
        // Waiting for a class that is held proves the schedule has loaded, so the next check
        // cannot pass on an empty tab.
        waitText(schedule, "Matemática I");
        // "Física I" is the name the refused FIS101 section would show under.
        assertFalse(text(schedule).contains("Física I"));
    }
}
