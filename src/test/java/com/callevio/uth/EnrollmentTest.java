package com.callevio.uth;

import static com.callevio.uth.StudentPeriodTest.button;
import static com.callevio.uth.StudentPeriodTest.find;
import static com.callevio.uth.StudentPeriodTest.row;
import static com.callevio.uth.StudentPeriodTest.showTab;
import static com.callevio.uth.StudentPeriodTest.startPeriod;
import static com.callevio.uth.StudentPeriodTest.tab;
import static com.callevio.uth.StudentPeriodTest.text;
import static com.callevio.uth.StudentPeriodTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.StudentPeriodBillingFragment;
import com.callevio.uth.ui.fragment.StudentPeriodScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Enrollment, opened from the schedule tab's button: the offer, its classes and sections, adding and dropping. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EnrollmentTest {

    /** Opens enrollment from the schedule tab's button and waits for the class list. */
    static RecyclerView openEnrollment(MainActivity activity) throws Exception {
        activity.findViewById(R.id.fab).performClick();
        RecyclerView classes = (RecyclerView) activity.findViewById(R.id.fragment_student_enrollment_period_recycler_view);
        waitText(classes, "MAT101");
        final View campus = activity.findViewById(R.id.fragment_student_enrollment_period_campus_spinner);
        AppDriver.runUntil(campus::isEnabled);
        AppDriver.run(1000);
        AppDriver.runUntil(campus::isEnabled);
        return classes;
    }

    /** Picks a spinner's item as a user does, and waits for the class list to show the text. */
    static void choose(Spinner spinner, int position, View list, String text) throws Exception {
        spinner.setSelection(position);
        AppDriver.run(1000);
        waitText(list, text);
        AppDriver.runUntil(spinner::isEnabled);
    }

    /** Taps the button of a class (or an elective's class) and waits for its list. */
    static RecyclerView open(MainActivity activity, RecyclerView list, String code, int listId, String text) throws Exception {
        button(list, code).performClick();
        RecyclerView next = (RecyclerView) activity.findViewById(listId);
        waitText(next, text);
        AppDriver.run(1000);
        return next;
    }

    /** The toolbar's home button, which steps back one panel (the toolbar takes no clicks while it animates). */
    static void back(MainActivity activity) throws Exception {
        AppDriver.runUntil(MainActivity.Navigation.getToolbar()::isEnabled);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppDriver.run(1500);
    }

    static void waitGone(final View view, final String text) throws Exception {
        try {
            AppDriver.runUntil(() -> !text(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("still \"" + text + "\" in\n" + text(view.getRootView()), e);
        }
    }

    static boolean offered(View button) {
        return button.getScaleX() == 1 && button.hasOnClickListeners();
    }

    @Test
    public void chooseAddAndDrop() throws Exception {
        final MainActivity activity = startPeriod("20161000005", "elena123");
        View window = activity.getWindow().getDecorView();
        RecyclerView classes = openEnrollment(activity);
        Spinner campus = (Spinner) activity.findViewById(R.id.fragment_student_enrollment_period_campus_spinner);
        Spinner period = (Spinner) activity.findViewById(R.id.fragment_student_enrollment_period_period_spinner);
        AppCompatSpinner program = find(MainActivity.Navigation.getToolbar(), AppCompatSpinner.class).get(0);
        assertEquals("Ingeniería en Sistemas (plan 2014)\nSan Pedro Sula\n2 - 2016\n", text(program) + text(campus) + text(period));
        String offer = text(classes);
        for (String code : new String[]{"ING101", "MAT101", "PRG101", "FIS101", "OPT1"}) {
            assertTrue(offer, offer.contains(code));
        }

        // Campus, period and program each choose what is offered.
        choose(campus, 1, classes, "ING101");
        waitGone(classes, "MAT101");
        choose(campus, 0, classes, "MAT101");
        choose(period, 1, classes, "PRG102");
        waitGone(classes, "MAT101");
        choose(period, 0, classes, "MAT101");
        choose(program, 1, classes, "ADM101");
        waitGone(classes, "MAT101");
        choose(program, 0, classes, "MAT101");

        // An elective group lists its classes; a class lists its sections with their seats.
        RecyclerView electives = open(activity, classes, "OPT1", R.id.fragment_student_enrollment_period_reveal_elective_recycler_view, "DEP101");
        assertTrue(text(electives).contains("ART101"));
        RecyclerView sections = open(activity, electives, "ART101", R.id.fragment_student_enrollment_period_reveal_elective_schedule_recycler_view, "B-101");
        assertTrue(text(row(sections, "B-101")).contains("20"));

        // Adding the section enrols it: the server's message, then the section can be dropped.
        assertTrue(offered(button(sections, "B-101")));
        button(sections, "B-101").performClick();
        waitText(window, "ART101 grupo 1 agregada");
        waitText(row(sections, "B-101"), "19");
        AppDriver.run(1000);
        assertTrue(offered(button(sections, "B-101")));

        // ... and it shows in the period's schedule.
        back(activity);
        back(activity);
        back(activity);
        View schedule = tab(activity, StudentPeriodScheduleFragment.class);
        waitText(schedule, "Apreciación del Arte");

        // Dropping the pre-enrolled section removes it.
        openEnrollment(activity);
        electives = open(activity, classes, "OPT1", R.id.fragment_student_enrollment_period_reveal_elective_recycler_view, "DEP101");
        sections = open(activity, electives, "ART101", R.id.fragment_student_enrollment_period_reveal_elective_schedule_recycler_view, "B-101");
        button(sections, "B-101").performClick();
        waitText(window, "ART101 retirada");
        back(activity);
        back(activity);
        back(activity);
        waitGone(schedule, "Apreciación del Arte");
        assertTrue(text(schedule).contains("Matemática I"));

        // A student with fees but no class in the next period: adding one makes those fees due.
        StudentPeriodTest.signOut(activity, "20161000001", "ana123");
        StudentPeriodTest.openPeriod(activity);
        showTab(activity, 0);
        View billing = tab(activity, StudentPeriodBillingFragment.class);
        waitText(billing, "Cuota 3");
        find(MainActivity.Navigation.getToolbar(), AppCompatSpinner.class).get(0).setSelection(1);
        waitText(billing, "INACTIVA");
        showTab(activity, 1);
        classes = openEnrollment(activity);
        choose((Spinner) activity.findViewById(R.id.fragment_student_enrollment_period_period_spinner), 1, classes, "PRG102");
        sections = open(activity, classes, "PRG102", R.id.fragment_student_enrollment_period_reveal_elective_schedule_recycler_view, "LAB-2");
        button(sections, "LAB-2").performClick();
        waitText(window, "PRG102 grupo 1 agregada");
        back(activity);
        back(activity);
        showTab(activity, 0);
        waitText(billing, "L. 1,800\nPENDIENTE\nCuota 1");
        assertFalse(text(billing).contains("INACTIVA"));
    }
}
