package com.callevio.uth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.Map;

import uthstub.UthServer;

/** A crash in the app: the handler MainActivity installs reports it through the bug tracker service, then restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void crashIsReportedThenTheAppRestarts() throws Exception {
        AppDriver.store("20169000001", "prof123");
        final MainActivity activity = AppDriver.start().get();
        AppDriver.runUntil(() -> Session.isInitialized()
                && activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        UthServer server = TestServer.get();

        // An exception nothing catches, on one of the app's threads.
        crash(new IllegalStateException("Fallo de prueba"));

        // The service stored the report: the signed-in account, the system, its version and the stack trace.
        List<Map<String, String>> reports = server.bugTracker();
        assertEquals(1, reports.size());
        assertEquals("20169000001", reports.get(0).get("account_number"));
        assertEquals("Android", reports.get(0).get("os"));
        assertEquals(Build.VERSION.RELEASE, reports.get(0).get("version"));
        assertTrue(reports.get(0).get("detail"), reports.get(0).get("detail").startsWith("java.lang.IllegalStateException: Fallo de prueba\n\tat "));

        // Then MainActivity starts afresh in a new task, the crashed one finishes and the process ends.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Signed out (the drawer's last-but-one entry, confirmed), a report carries no account number.
        ShadowProcess.clearKilledProcesses();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_list_view);
        drawer.performItemClick(drawer.getChildAt(4), 4, 4);
        AppDriver.run(500);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.runUntil(() -> !Session.isInitialized());
        crash(new ArrayIndexOutOfBoundsException(3));
        assertEquals(2, server.bugTracker().size());
        assertNull(server.bugTracker().get(1).get("account_number"));
        assertTrue(server.bugTracker().get(1).get("detail").startsWith("java.lang.ArrayIndexOutOfBoundsException: Array index out of range: 3\n"));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Without the service the report is lost, yet the app still restarts.
        ShadowProcess.clearKilledProcesses();
        server.stop();
        crash(new NullPointerException());
        assertEquals(2, server.bugTracker().size());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Throws the exception on a new thread and waits for the handler to finish with it. */
    private static void crash(final RuntimeException exception) throws InterruptedException {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw exception;
            }
        });
        thread.start();
        thread.join(10000);
    }
}
