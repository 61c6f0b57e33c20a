/*
 * Starts the app at SDK level VANILLA_ICE_CREAM with a student's credentials stored, and waits
 * until home shows the unsupported-version notice over a signed-in session with the drawer locked
 * closed. The notice's button loads the server's home page and unlocks and opens the drawer. The
 * drawer entries are checked against string resources and tapped by position, where position 0 is
 * the header. Signing out through the drawer's back entry and its confirmation dialog leaves a
 * guest drawer with only Home and About.
 */
package com.callevio.uth;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.AboutFragment;
import com.callevio.uth.ui.fragment.ComingSoonFragment;
import com.callevio.uth.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import uthstub.UthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The drawer on a device newer than the app supports: the unsupported version notice's button opens
 * it; a student (signed in again at start) has Coming soon and About entries; after signing out the
 * guest has Home and About.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestDrawerTest {

    @Test
    public void entriesPerCustomerTypeOpenTheirScreens() throws Exception {
        UthServer server = TestServer.get();
        AppDriver.store("20161000001", "ana123");
        final MainActivity activity = AppDriver.start(Build.VERSION_CODES.VANILLA_ICE_CREAM).get();
        // Both conditions are polled together because the HomeFragment can be in place before the
        // notice text is shown.
        AppDriver.runUntil(() -> fragment(activity) instanceof HomeFragment
                && shows(activity, R.string.title_unsupported_python_version));
        assertTrue(Session.isInitialized());
        // While the notice shows, the drawer cannot be swiped open; only the notice's button opens
        // it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MainActivity.Navigation.getDrawerLockMode());
        // This notice carries no learn-more text.
        assertFalse(shows(activity, R.string.learn_more));

        // The notice's button shows the page and opens the drawer.
        final WebView webView = (WebView) activity.findViewById(R.id.web_view);
        fragment(activity).getView().findViewById(R.id.action_process_button).performClick();
        // The expected URL is on the left of equals because getUrl can be null before the page
        // loads.
        AppDriver.runUntil(() -> MainActivity.Navigation.isDrawerOpen() && (server.url() + "home.html").equals(webView.getUrl()));
        final ListView drawer = (ListView) activity.findViewById(R.id.navigation_list_view);
        // There are six titles after the header, so the positions run home 1, period 2, grades 3,
        // settings 4, back 5, application 6; the taps below rely on this order.
        assertEquals(entries(activity, R.string.text_navigation_item_home, R.string.text_navigation_item_period,
                R.string.text_navigation_item_grades, R.string.text_navigation_item_settings,
                R.string.text_navigation_item_back, R.string.text_navigation_item_application), entries(drawer));

        // Grades and settings are still to come; About is the app's page.
        for (int position : new int[] {3, 4}) {
            // The view is null and the id is 0; only the position picks the entry.
            drawer.performItemClick(null, position, 0);
            AppDriver.runUntil(() -> fragment(activity) instanceof ComingSoonFragment
                    && shows(activity, R.string.coming_soon_title));
        }
        // Position 6 is the application entry, which the wait expects to open AboutFragment.
        drawer.performItemClick(null, 6, 0);
        AppDriver.runUntil(() -> fragment(activity) instanceof AboutFragment
                && AppDriver.visibleText(activity.getWindow().getDecorView()).contains("1.0.0"));

        // Sign out: the guest's drawer has Home and About.
        drawer.performItemClick(null, 5, 0);
        // A short run lets the confirmation dialog appear before getLatestDialog reads it.
        AppDriver.run(500);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // A count of 3 is the header plus Home and About, so the wait ends only once the guest
        // drawer has replaced the student's.
        AppDriver.runUntil(() -> !Session.isInitialized() && fragment(activity) instanceof HomeFragment
                && drawer.getAdapter().getCount() == 3);
        assertEquals(entries(activity, R.string.text_navigation_item_home, R.string.text_navigation_item_application),
                entries(drawer));
        // In the guest drawer position 2 is About and position 1 is Home.
        drawer.performItemClick(null, 2, 0);
        AppDriver.runUntil(() -> fragment(activity) instanceof AboutFragment);
        drawer.performItemClick(null, 1, 0);
        AppDriver.runUntil(() -> fragment(activity) instanceof HomeFragment);
    }

    /**
     * Each title gets a trailing newline, the same layout entries(ListView) builds, so the two
     * strings compare equal as wholes.
     */
    private static String entries(MainActivity activity, int... titles) {
        StringBuilder text = new StringBuilder();
        for (int title : titles) {
            text.append(activity.getString(title)).append('\n');
        }
        return text.toString();
    }

    /** The drawer's entries after its header, as they show. */
    private static String entries(ListView drawer) {
        StringBuilder text = new StringBuilder();
        // Starting at 1 skips the header. Each row is built afresh with a null convertView, so
        // rows that are not laid out on screen are read too.
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            text.append(((TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.navigation_item_title)).getText()).append('\n');
        }
        return text.toString();
    }

    private static Fragment fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * This reads the visible text of the whole window, so a dialog or the drawer also counts.
     */
    private static boolean shows(MainActivity activity, int text) {
        return AppDriver.visibleText(activity.getWindow().getDecorView()).contains(activity.getString(text));
    }
}
