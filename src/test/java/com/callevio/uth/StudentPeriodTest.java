package com.callevio.uth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.HomeFragment;
import com.callevio.uth.ui.fragment.StudentPeriodBillingFragment;
import com.callevio.uth.ui.fragment.StudentPeriodGradesFragment;
import com.callevio.uth.ui.fragment.StudentPeriodScheduleFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A student's period tabs, opened from the drawer's Period entry: billing, schedule and grades. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StudentPeriodTest {

    /** Stores the credentials as the sign-in does, starts the app (which signs in again) and opens the drawer's Period entry. */
    static MainActivity startPeriod(String account, String password) throws Exception {
        AppDriver.store(account, password);
        final MainActivity activity = AppDriver.start().get();
        AppDriver.runUntil(() -> Session.isInitialized() && activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        AppDriver.run(1500);
        openPeriod(activity);
        return activity;
    }

    /** The drawer's Period entry. */
    static void openPeriod(MainActivity activity) {
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_list_view);
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        AppDriver.run(1500);
    }

    /** Signs out through the drawer's entry and its dialog, then the splash signs in again with the credentials stored next. */
    static void signOut(MainActivity activity, String account, String password) throws Exception {
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_list_view);
        drawer.performItemClick(drawer.getChildAt(5), 5, 5);
        AppDriver.run(500);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.store(account, password);
        AppDriver.runUntil(Session::isInitialized);
        AppDriver.run(3000);
    }

    /** The period tab of that class, once it is created. */
    static View tab(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static void showTab(MainActivity activity, int position) {
        ((SmartTabLayout) activity.findViewById(R.id.fragment_student_enrollment_period_reveal_period_smart_tab_layout)).getTabAt(position).performClick();
        AppDriver.run(1000);
    }

    static void waitText(final View view, final String text) throws Exception {
        try {
            AppDriver.runUntil(() -> AppDriver.visibleText(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in\n" + AppDriver.visibleText(view.getRootView()), e);
        }
    }

    /** Waits for the latest dialog to show the text, and answers its text. */
    static String dialogText(final String text) throws Exception {
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static String text(View view) {
        return AppDriver.visibleText(view);
    }

    /** The shown views of a type under root. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> views = new ArrayList<>();
        if (root.isShown()) {
            if (type.isInstance(root)) {
                views.add(type.cast(root));
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    views.addAll(find(((ViewGroup) root).getChildAt(i), type));
                }
            }
        }
        return views;
    }

    /** The row of a list holding a text view that reads the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView view : find(list.getChildAt(i), TextView.class)) {
                if (view.getText().toString().equals(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text + " in\n" + text(list));
    }

    static View button(RecyclerView list, String rowText) {
        return row(list, rowText).findViewById(R.id.timelineCircleButton);
    }

    @Test
    public void periodTabs() throws Exception {
        final MainActivity activity = startPeriod("20161000001", "ana123");

        // Schedule (the first tab shown): the sections held in the current period.
        View schedule = tab(activity, StudentPeriodScheduleFragment.class);
        waitText(schedule, "Programación I");
        assertTrue(text(schedule).contains("Matemática I\nSan Pedro Sula"));
        assertTrue(text(schedule).contains("LAB-1"));

        // Grades: the partials and the server's total of each confirmed class.
        showTab(activity, 2);
        View grades = tab(activity, StudentPeriodGradesFragment.class);
        waitText(grades, "Programación I");
        assertTrue(text(grades), text(grades).contains("Matemática I\nP1: 25\nP2: 28\nP3: 0\nTotal: 53"));
        assertTrue(text(grades).contains("Programación I\nP1: 27\nP2: 25\nP3: 0\nTotal: 52"));

        // Billing: the fees of the current period with their states and the total selected.
        showTab(activity, 0);
        View billing = tab(activity, StudentPeriodBillingFragment.class);
        waitText(billing, "Cuota 3");
        assertTrue(text(billing), text(billing).contains("L. 2,000\nPAGADA\nCuota 1\nPagado el: 2016-04-10"));
        assertTrue(text(billing).contains("L. 2,000\nPENDIENTE\nCuota 2\nPróximo pago: 2016-06-15"));
        assertTrue(text(billing).contains("L. 2,400.5\nPENDIENTE\nCuota 3"));
        assertTrue(text(billing).contains("Total: L. 0"));
        AppCompatSpinner periods = find(MainActivity.Navigation.getToolbar(), AppCompatSpinner.class).get(0);
        assertEquals("Período (2 - 2016)", periods.getSelectedItem().toString());

        // Fees are selected in order and unselected from the last one selected.
        RecyclerView fees = (RecyclerView) billing.findViewById(R.id.recycler_view);
        assertTrue(button(fees, "Cuota 2").hasOnClickListeners());
        assertFalse(button(fees, "Cuota 3").hasOnClickListeners());
        button(fees, "Cuota 2").performClick();
        waitText(billing, "Total: L. 2,000");
        assertTrue(button(fees, "Cuota 3").hasOnClickListeners());
        button(fees, "Cuota 3").performClick();
        waitText(billing, "Total: L. 4,400.5");
        assertFalse(button(fees, "Cuota 2").hasOnClickListeners());
        button(fees, "Cuota 3").performClick();
        waitText(billing, "Total: L. 2,000");
        assertTrue(button(fees, "Cuota 2").hasOnClickListeners());
        assertTrue(button(fees, "Cuota 3").hasOnClickListeners());

        // The next period, where the student holds no class: inactive fees and the detail of what is due.
        periods.setSelection(1);
        waitText(billing, activity.getString(R.string.dialog_billing_due_historial_message_inactive));
        assertTrue(text(billing), text(billing).contains("L. 1,800\nINACTIVA\nCuota 1"));
        assertTrue(text(billing).contains("Mensualidad: L. 1,200"));
        billing.findViewById(R.id.alini_billing_historial_detail_button).performClick();
        String detail = dialogText(activity.getString(R.string.message_title_detailed_fees_paid));
        assertTrue(detail, detail.contains("Matrícula 2016-3"));
    }
}
