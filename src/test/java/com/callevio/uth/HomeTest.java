/*
 * Starts the app with no active network while the test server announces latest_version 1.2.0, and
 * walks home's notices in order. The no-configuration notice's button gives the no-connection
 * message. Restoring the network and pulling to refresh fetches the configuration, which stores
 * the home URL and shows the new-version notice. The notice's link starts the store intent, and
 * its button loads the home page and opens the drawer. The fab then switches the web view to the
 * social page.
 */
package com.callevio.uth;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import uthstub.UthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home on a device that starts without a network, against a service that has a newer version:
 * no configuration, then no connection, then the new version notice, then the page, home and social.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void noticesLeadToThePage() throws Exception {
        UthServer server = TestServer.get();
        // This makes the configuration report a version newer than this app, which is what brings
        // up the new-version notice later.
        server.setParameter("latest_version", "1.2.0");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the app starts with no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final MainActivity activity = AppDriver.start().get();
        // home returns null until a HomeFragment fills the container, so this single wait also
        // covers the fragment's creation.
        AppDriver.runUntil(() -> home(activity) != null && shows(activity, R.string.title_no_configuration));
        View view = home(activity).getView();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MainActivity.Navigation.getDrawerLockMode());

        // No configuration: its button fetches one, which without a network says so.
        view.findViewById(R.id.action_process_button).performClick();
        AppDriver.runUntil(() -> shows(activity, R.string.no_connection));
        // The button hides once the no-connection message shows.
        assertFalse(view.findViewById(R.id.action_process_button).isShown());

        // Back online, pulling to refresh fetches the configuration: this version is not the latest.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow's network alone notifies nobody; the broadcast tells the app's
        // receivers that the connection changed.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A short run delivers the broadcast before the pull.
        AppDriver.run(100);
        AppDriver.pull(view.findViewById(R.id.refresh_layout));
        AppDriver.runUntil(() -> shows(activity, R.string.title_new_version));
        // The fetched configuration saves the home URL under "externals" and "home_url", built
        // from the server's own URL.
        assertEquals(server.url() + "home.html", app.getSharedPreferences("externals", Context.MODE_PRIVATE).getString("home_url", null));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MainActivity.Navigation.getDrawerLockMode());

        // The notice's link opens the store; its button shows the page and opens the drawer.
        TextView message = (TextView) view.findViewById(R.id.text_message);
        Spanned text = (Spanned) message.getText();
        // The message's first clickable span is the store link; calling its onClick acts as a tap.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI ends with the app's package as its id parameter.
        assertTrue(store.getData().toString().endsWith("id=com.callevio.uth"));

        final WebView webView = (WebView) view.findViewById(R.id.web_view);
        // This fires the WebViewClient callbacks of a finished load, so the fragment reacts as if
        // the page had arrived.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        view.findViewById(R.id.action_process_button).performClick();
        // An alpha of 1 means the web view has fully faded in.
        AppDriver.runUntil(() -> webView.getAlpha() == 1 && MainActivity.Navigation.isDrawerOpen());
        assertEquals(server.url() + "home.html", webView.getUrl());
        assertFalse(message.isShown());

        // The button switches to the social page.
        MainActivity.Navigation.closeDrawer();
        // The run lets the drawer finish closing before the fab is tapped.
        AppDriver.run(1000);
        view.findViewById(R.id.fab).performClick();
        AppDriver.runUntil(() -> (server.url() + "social.html").equals(webView.getUrl()) && webView.getAlpha() == 1);
    }

    /**
     * Returning null rather than casting lets runUntil poll before the fragment exists.
     */
    private static HomeFragment home(MainActivity activity) {
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof HomeFragment ? (HomeFragment) fragment : null;
    }

    private static boolean shows(MainActivity activity, int text) {
        return AppDriver.visibleText(activity.getWindow().getDecorView()).contains(activity.getString(text));
    }
}
