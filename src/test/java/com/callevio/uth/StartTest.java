/*
 * Checks the start path against the replacement service. With auto_update set, the splash fetches
 * and stores the configuration, Home takes the container, and the web view loads the stored home
 * URL. A tick of the auto-update task, run by hand on its own thread, then fetches a changed
 * setting and stores it without leaving Home.
 */
package com.callevio.uth;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Preferences;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import uthstub.UthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start: the splash downloads and stores the configuration, Home follows, and auto-update fetches it again. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStoresTheConfigurationThenHomeAndAutoUpdateFetchesItAgain() throws Exception {
        // TestServer.get also sets the base URL property, so it has to run before the activity
        // starts.
        UthServer server = TestServer.get();
        server.setParameter("auto_update", "true");
        final MainActivity activity = AppDriver.start().get();
        // Checked before the looper has run, so the splash has not stored anything yet.
        assertFalse(Application.isConfigurationInitialized());

        AppDriver.runUntil(() -> fragment(activity) instanceof HomeFragment);
        assertEquals(server.url() + "home.html", Preferences.Externals.getValue(Preferences.Externals.Key.HOME_URL));
        assertEquals("1.0.0", Application.getVersion());
        assertTrue(Application.isAutoUpdateEnabled());
        // The field is private and static, so it is read reflectively.
        assertTrue((Boolean) ReflectionHelpers.getStaticField(MainActivity.class, "mExecutingAutoUpdate"));
        final WebView webView = (WebView) activity.findViewById(R.id.web_view);
        AppDriver.runUntil(() -> (server.url() + "home.html").equals(webView.getUrl()));

        // The executor's tick (its first run is immediate, then one a minute) fetches the
        // configuration again and stores it.
        server.setParameter("social_url", "{base}noticias.html");
        // MainActivity$1 is MainActivity's first anonymous class, built here through its
        // no-argument constructor.
        Runnable tick = ReflectionHelpers.callConstructor(
                Class.forName(MainActivity.class.getName() + "$1").asSubclass(Runnable.class));
        new Thread(tick).start();
        AppDriver.runUntil(() -> (server.url() + "noticias.html").equals(
                Preferences.Externals.getValue(Preferences.Externals.Key.SOCIAL_URL)));
        // A refetch that changes only the social URL leaves Home in place.
        assertTrue(fragment(activity) instanceof HomeFragment);
    }

    /**
     * The fragment in R.id.container, or null when none is attached.
     */
    private static Fragment fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
