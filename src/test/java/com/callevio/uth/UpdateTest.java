package com.callevio.uth;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.AboutFragment;
import com.callevio.uth.ui.fragment.HomeFragment;
import com.callevio.uth.ui.fragment.LoginProfileFragment;
import com.callevio.uth.ui.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import uthstub.UthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maintenance mode replaces only the transactional screens and ends when a fetched configuration
 * says so; a required update, arriving with auto-update, replaces any screen and locks the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void maintenanceThenRequiredUpdate() throws Exception {
        UthServer server = TestServer.get();
        server.setParameter("maintenance_mode", "true");
        final MainActivity activity = AppDriver.start().get();
        AppDriver.runUntil(() -> fragment(activity) instanceof HomeFragment);
        final ListView drawer = (ListView) activity.findViewById(R.id.navigation_list_view);

        // Home and About are kept; the guest's sign-in screen (the drawer's header) is replaced.
        drawer.performItemClick(null, 2, 0);
        AppDriver.runUntil(() -> fragment(activity) instanceof AboutFragment);
        drawer.performItemClick(null, 0, 0);
        AppDriver.runUntil(() -> fragment(activity) instanceof MessageFragment
                && shows(activity, R.string.title_maintenance_mode) && shows(activity, R.string.text_update));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, MainActivity.Navigation.getDrawerLockMode());
        assertFalse(MainActivity.Navigation.isToolbarVisible());

        // Leaving for About while its button's request runs: the answer, maintenance over, brings
        // no screen back over About. (The message fades out; the request goes out 600 ms later.)
        server.setParameter("maintenance_mode", "false");
        fragment(activity).getView().findViewById(R.id.action_process_button).performClick();
        AppDriver.runUntil(() -> !shows(activity, R.string.title_maintenance_mode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        drawer.performItemClick(null, 2, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        AppDriver.run(1000);
        assertTrue(fragment(activity) instanceof AboutFragment);
        server.setParameter("maintenance_mode", "true");
        drawer.performItemClick(null, 0, 0);
        AppDriver.runUntil(() -> fragment(activity) instanceof MessageFragment && shows(activity, R.string.text_update));

        // Its button fetches the configuration again: still in maintenance, now with auto-update
        // on, which leaves the message without a button.
        server.setParameter("auto_update", "true");
        final View button = fragment(activity).getView().findViewById(R.id.action_process_button);
        button.performClick();
        AppDriver.runUntil(() -> shows(activity, R.string.title_maintenance_mode) && !button.isShown());

        // Auto-update's tick: maintenance over brings the sign-in screen back; then a required
        // update replaces it and locks the drawer.
        server.setParameter("maintenance_mode", "false");
        Runnable tick = ReflectionHelpers.callConstructor(
                Class.forName(MainActivity.class.getName() + "$1").asSubclass(Runnable.class));
        new Thread(tick).start();
        AppDriver.runUntil(() -> fragment(activity) instanceof LoginProfileFragment);
        server.setParameter("min_version", "1.1.0");
        new Thread(tick).start();
        AppDriver.runUntil(() -> fragment(activity) instanceof MessageFragment
                && shows(activity, R.string.action_download_update));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MainActivity.Navigation.getDrawerLockMode());
        fragment(activity).getView().findViewById(R.id.action_process_button).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=com.callevio.uth"));

        // A required update stays whatever screen is asked for.
        drawer.performItemClick(null, 2, 0);
        AppDriver.run(1000);
        assertTrue(fragment(activity) instanceof MessageFragment);
    }

    private static Fragment fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static boolean shows(MainActivity activity, int text) {
        return AppDriver.visibleText(activity.getWindow().getDecorView()).contains(activity.getString(text));
    }
}
