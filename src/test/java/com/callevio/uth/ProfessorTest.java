/*
 * Signs a professor in again from stored credentials, opens the period screen from the drawer, and
 * drives one class after another through its assistance and solvency tabs. Choosing a class moves
 * the reveal animator to the tabs panel, and the toolbar's navigation button goes back to the
 * list. Absence marks build up in the static account-number string of
 * ProfessorPeriodClassAssistanceFragment until the save button sends them. The list's data is read
 * through the adapter's private mList, so the checks compare the server's values and not the rows'
 * looks. The test then covers a class with no students, a double mark, an empty save, and a save
 * with the server stopped.
 */
package com.callevio.uth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.callevio.uth.api.model.clazz.ClassInformation;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.adapter.ClassInformationAdapter;
import com.callevio.uth.ui.fragment.HomeFragment;
import com.callevio.uth.ui.fragment.ProfessorPeriodClassAssistanceFragment;
import com.callevio.uth.ui.fragment.ProfessorPeriodClassSolvencyFragment;
import com.callevio.uth.ui.fragment.ProfessorPeriodFragment;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.github.clans.fab.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A professor's period: the classes of the current period, then a class's assistance and solvency tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProfessorTest {

    /**
     * The activity is set by the test's first steps and read by container and tab.
     */
    private MainActivity mActivity;

    @Test
    public void classAssistanceAndSolvency() throws Exception {
        // Stored credentials as the sign-in leaves them: the app signs in again at start.
        AppDriver.store("20169000001", "prof123");
        mActivity = AppDriver.start().get();
        AppDriver.runUntil(() -> Session.isInitialized() && container() instanceof HomeFragment);
        // The run lets startup finish settling before the drawer is used.
        AppDriver.run(1500);
        ListView drawer = (ListView) mActivity.findViewById(R.id.navigation_list_view);
        // Drawer position 2 is the entry that the next wait expects to open
        // ProfessorPeriodFragment.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        AppDriver.runUntil(() -> container() instanceof ProfessorPeriodFragment && container().getView() != null);

        // The classes this professor teaches in the current period.
        final View period = container().getView();
        waitText(period, "Apreciación del Arte");
        // The first argument prints the whole period text if the check fails.
        assertTrue(text(period), text(period).contains("Matemática I\nSan Pedro Sula"));
        assertTrue(text(period).contains("LAB-1"));

        // Choosing a class reveals its tabs; the assistance tab lists its students with their absence today.
        RecyclerView classes = (RecyclerView) period.findViewById(R.id.recycler_view);
        row(classes, "Matemática I").findViewById(R.id.timelineCircleButton).performClick();
        // tab searches the container's child fragments, and it throws at once if none of that type
        // is attached.
        View assistance = tab(ProfessorPeriodClassAssistanceFragment.class);
        waitText(assistance, "Elena Rivera");
        ViewRevealAnimator reveal = (ViewRevealAnimator) period.findViewById(R.id.professor_period_view_reveal_animator);
        assertEquals(1, reveal.getDisplayedChild());
        assertTrue(text(MainActivity.Navigation.getToolbar()).contains("Matemática I"));
        // The list order puts Ana first with her career line, then Bruno.
        assertTrue(text(assistance), text(assistance).startsWith("Ana María López\nIngeniería en Sistemas Computacionales\nBruno Castillo\n"));
        RecyclerView students = (RecyclerView) assistance.findViewById(R.id.recycler_view);
        // Each pair is an account number and its isAbsence value, in list order.
        assertEquals("20161000001 false, 20161000002 true, 20161000005 false", absences(students));

        // Marking two students and saving toggles their absences; the list then shows what the server holds.
        row(students, "Ana María López").findViewById(R.id.timelineCircleButton).performClick();
        row(students, "Bruno Castillo").findViewById(R.id.timelineCircleButton).performClick();
        // Each tap appends a dash and the account number, in tap order.
        assertEquals("-20161000001-20161000002", ProfessorPeriodClassAssistanceFragment.getAccountNumbers());
        assistance.findViewById(R.id.professor_class_assistance_fab).performClick();
        // The save toggles the two marked students (001 from false to true, 002 from true to
        // false) and leaves 005 as it was.
        AppDriver.runUntil(() -> absences(students).equals("20161000001 true, 20161000002 false, 20161000005 false"));
        // A successful save empties the marks.
        assertEquals("", ProfessorPeriodClassAssistanceFragment.getAccountNumbers());

        // Solvency: a student with an overdue fee is not solvent.
        ((SmartTabLayout) period.findViewById(R.id.professor_period_class_smart_tab_layout)).getTabAt(1).performClick();
        View solvency = tab(ProfessorPeriodClassSolvencyFragment.class);
        waitText(solvency, "Elena Rivera");
        // 002 is not solvent, which matches the overdue fee noted above.
        assertEquals("20161000001 true, 20161000002 false, 20161000005 true", solvencies((RecyclerView) solvency.findViewById(R.id.recycler_view)));

        // Back (the toolbar's arrow) returns to the class list.
        AppDriver.run(1000);
        back();
        AppDriver.run(1000);
        // Back returns the reveal to the class list and clears both toolbar flags checked below.
        assertEquals(0, reveal.getDisplayedChild());
        assertFalse(ProfessorPeriodFragment.Reveal.isOnDrawerToggleBack());
        assertFalse(ProfessorPeriodFragment.isShowingToolbarTitleTextView());
        assertTrue(text(period).contains("Programación I"));

        // Another class: both tabs load for it. Without students each tab shows the data error and there is no save button.
        FloatingActionButton save = (FloatingActionButton) assistance.findViewById(R.id.professor_class_assistance_fab);
        row(classes, "Apreciación del Arte").findViewById(R.id.timelineCircleButton).performClick();
        // Both tabs reload for the new class, and without students each shows the data error.
        waitText(solvency, mActivity.getString(R.string.error_message_data));
        waitText(assistance, mActivity.getString(R.string.error_message_data));
        // With no students, the save button stays hidden.
        assertTrue(save.isHidden());
        AppDriver.run(1000);
        back();
        AppDriver.run(1000);
        row(classes, "Programación I").findViewById(R.id.timelineCircleButton).performClick();
        // Both lists must hold exactly these two students, so the wait also skips the moment when
        // students gives an empty list during a reload.
        AppDriver.runUntil(() -> absences(students).equals("20161000001 false, 20161000002 false")
                && solvencies((RecyclerView) solvency.findViewById(R.id.recycler_view)).equals("20161000001 true, 20161000002 false"));
        assertTrue(text(MainActivity.Navigation.getToolbar()).contains("Programación I"));
        AppDriver.run(1000);
        // The extra second lets the save button come back into view before it is checked.
        assertFalse(save.isHidden());

        // A student marked twice is unmarked, and saving with nobody marked sends nothing.
        final RecyclerView.Adapter shown = students.getAdapter();
        row(students, "Ana María López").findViewById(R.id.timelineCircleButton).performClick();
        // A second tap on the same student removes the mark, which leaves the string empty.
        row(students, "Ana María López").findViewById(R.id.timelineCircleButton).performClick();
        assertEquals("", ProfessorPeriodClassAssistanceFragment.getAccountNumbers());
        save.performClick();
        AppDriver.run(2000);
        // The same adapter object shows the list was never replaced, so the empty save made no
        // reload.
        assertSame(shown, students.getAdapter());

        // Saving without the service: the list stays with the marks, and a message says the update failed.
        // The save button rises above the message while it shows.
        row(students, "Bruno Castillo").findViewById(R.id.timelineCircleButton).performClick();
        // With the server stopped, the next save fails.
        TestServer.get().stop();
        save.performClick();
        AppDriver.runUntil(() -> SnackbarUtils.isShowing());
        assertTrue(text(SnackbarUtils.getSnackbar().getView()).contains(mActivity.getString(R.string.message_error_unexpected)));
        AppDriver.run(1000);
        assertTrue(SnackbarUtils.isShowing());
        // The save button's translation equals minus the snackbar's height, within half a pixel,
        // so it sits just above the message.
        assertEquals(-SnackbarUtils.getSnackbar().getView().getHeight(), save.getTranslationY(), 0.5f);
        // The failed save keeps Bruno's mark for a later try.
        assertEquals("-20161000002", ProfessorPeriodClassAssistanceFragment.getAccountNumbers());
        assertSame(shown, students.getAdapter());
    }

    private Fragment container() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * This returns the view of the first child fragment of the given type.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : container().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Clicks the toolbar's navigation button (the drawer toggle, or the back arrow). */
    private void back() {
        // The first ImageButton child of the toolbar is taken as its navigation button.
        ViewGroup toolbar = MainActivity.Navigation.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        // The error fires only when the toolbar has no ImageButton child.
        throw new AssertionError("no navigation button");
    }

    /**
     * A comma separates the pairs only after the first one, for example "20161000001 false,
     * 20161000002 true".
     */
    private static String absences(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (ClassInformation student : students(list)) {
            text.append(text.length() > 0 ? ", " : "").append(student.getAccountNumber()).append(' ').append(student.isAbsence());
        }
        return text.toString();
    }

    private static String solvencies(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (ClassInformation student : students(list)) {
            text.append(text.length() > 0 ? ", " : "").append(student.getAccountNumber()).append(' ').append(student.isSolvency());
        }
        return text.toString();
    }

    /** The students the list shows (none while it reloads). */
    private static List<ClassInformation> students(RecyclerView list) {
        // When the adapter is of another type, as happens during a reload, the result is an empty
        // list, so absences returns "" and runUntil keeps polling.
        return list.getAdapter() instanceof ClassInformationAdapter ? ReflectionHelpers.getField(list.getAdapter(), "mList")
                : new ArrayList<ClassInformation>();
    }

    private static void waitText(final View view, final String text) throws Exception {
        try {
            AppDriver.runUntil(() -> text(view).contains(text));
        } catch (AssertionError e) {
            // On timeout, the error prints the root view's text so the failure shows what was on
            // screen.
            throw new AssertionError("no \"" + text + "\" in\n" + text(view.getRootView()), e);
        }
    }

    private static String text(View view) {
        return AppDriver.visibleText(view);
    }

    /** The row of a list holding a text view that reads the text. */
    private static View row(RecyclerView list, String text) {
        // Only the children laid out now are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowHas(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in\n" + text(list));
    }

    /**
     * This searches depth first and needs the whole text to be equal, so "Matemática I" does not
     * match a longer title that contains it.
     */
    private static boolean rowHas(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (rowHas(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
