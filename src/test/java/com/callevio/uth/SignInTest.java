/*
 * Drives sign-in through the drawer's header against the test server, in one run that carries
 * state forward. Empty fields are refused locally and wrong credentials get the server's messages;
 * then a student signs in, and after sign-out a professor does. The location tracker is fed
 * through Robolectric's LocationManager shadow, and the server's loginTracker list shows each
 * login tracked with or without a location. The package-level helpers start the app as a guest,
 * open the header, fill the form, and read texts, the drawer and stored preferences; ProfileTest
 * and SessionTest reuse them.
 */
package com.callevio.uth;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callevio.uth.api.model.clazz.Authentication;
import com.callevio.uth.conf.Preferences;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.HomeFragment;
import com.callevio.uth.ui.fragment.LoginProfileFragment;

import fr.quentinklein.slt.LocationTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import uthstub.UthServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in from the drawer's header: the form's refusals and the service's answers, then a student whose
 * login is tracked with the location found, and after signing out a professor tracked at the timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rHN")
public class SignInTest {

    @Test
    public void signInFromTheHeader() throws Exception {
        // The server the app talks to; loginTracker() lists the tracking requests it received, one
        // map of form fields for each.
        UthServer server = TestServer.get();
        // Location permissions are granted up front so that the tracker may listen after sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only the GPS is on: Robolectric would also hand the passive provider's listener the same location.
        shadowOf(locationManager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        MainActivity activity = startGuest();
        openHeader(activity);

        // The form refuses an empty field without asking the service.
        signIn(activity, "", "ana123");
        // Either empty field gives the same required-fields message.
        assertEquals(activity.getString(R.string.text_login_fields_required), ShadowToast.getTextOfLatestToast());
        signIn(activity, "20161000001", "");
        assertEquals(activity.getString(R.string.text_login_fields_required), ShadowToast.getTextOfLatestToast());
        // No request was started for the empty fields.
        assertFalse(LoginProfileFragment.isLogging());

        // The service's refusals, each with its message; the form stays for another try.
        expectRefusal(activity, "20161000001", "wrong", "Inicio de sesión. Contraseña incorrecta");
        expectRefusal(activity, "20161999999", "ana123", "Inicio de sesión. Número de cuenta incorrecto");
        expectRefusal(activity, "20161000004", "diego123", "Cuenta. Cuenta no autorizada");
        assertFalse(Session.isInitialized());

        // A student signs in: the profile is revealed in place, the drawer and its header follow.
        signIn(activity, "20161000001", "ana123");
        AppDriver.runUntil(() -> Session.isInitialized());
        assertEquals(Authentication.CustomerType.STUDENT, Session.getCustomerType());
        // A successful sign-in stores both the account number and the password.
        assertEquals("20161000001", stored(Preferences.Session.Key.ACCOUNT_NUMBER));
        assertEquals("ana123", stored(Preferences.Session.Key.PASSWORD));
        // Waits for the profile view's name first, then for the drawer header's.
        AppDriver.runUntil(() -> text(activity, R.id.profile_username_tv).equals("Ana María López"));
        AppDriver.runUntil(() -> text(activity, R.id.username_textview).equals("Ana María López"));
        assertEquals("Ingeniería en Sistemas Computacionales", text(activity, R.id.subtitle_textview));
        assertEquals("Soltera", text(activity, R.id.profile_relationship_status_status_tv));
        assertEquals(7, drawer(activity).getCount()); // header, home, period, grades, settings, back, about
        AppDriver.runUntil(() -> Session.getProfilePhoto() != null);
        AppDriver.run(2500);
        assertSame(Session.getProfilePhoto(), ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo_imageview)).getDrawable()).getBitmap());
        assertSame(Session.getProfilePhoto(), ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.profile_img_civ)).getDrawable()).getBitmap());

        // The tracker listens for a location; the one found travels with the login.
        assertTrue(server.loginTracker().isEmpty());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(15.5);
        location.setLongitude(-88.03);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        // Stamped with the current wall-clock and elapsed times so the location carries present
        // times.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow delivers the location to the listeners registered for it.
        shadowOf(locationManager).simulateLocation(location);
        AppDriver.runUntil(() -> server.loginTracker().size() == 1);
        // After the first location the tracker has unregistered, so no listener is left.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        Map<String, String> tracked = server.loginTracker().get(0);
        assertEquals("20161000001", tracked.get("account_number"));
        // The detail text must hold a location key and the latitude 15.5.
        assertTrue(tracked.get("detail"), tracked.get("detail").contains("\"location\"") && tracked.get("detail").contains("15.5"));

        // Signed out, a professor signs in; no location comes, so the login is tracked at the timeout without one.
        SessionTest.signOut(activity);
        openHeader(activity);
        // Sign-out left the account number stored, and the form fills it in.
        assertEquals("20161000001", ((EditText) activity.findViewById(R.id.login_profile_account_number_edit_text)).getText().toString());
        signIn(activity, "20169000001", "prof123");
        AppDriver.runUntil(() -> Session.isInitialized());
        assertEquals(Authentication.CustomerType.PROFESSOR, Session.getCustomerType());
        AppDriver.runUntil(() -> text(activity, R.id.profile_username_tv).equals("Roberto Mejía"));
        assertEquals("Catedrático", text(activity, R.id.subtitle_textview));
        assertEquals(6, drawer(activity).getCount()); // header, home, period, settings, back, about
        AppDriver.run(2000);
        // After 2000 ms no second request has arrived, so the tracker is still waiting for a
        // location.
        assertEquals(1, server.loginTracker().size());
        // Moves the main looper's clock forward by the tracker's timeout so that its pending
        // timeout runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationTracker.TIMEOUT));
        AppDriver.runUntil(() -> server.loginTracker().size() == 2);
        List<Map<String, String>> logins = server.loginTracker();
        assertEquals("20169000001", logins.get(1).get("account_number"));
        // The professor's request is sent without any location in its detail.
        assertFalse(logins.get(1).get("detail"), logins.get(1).get("detail").contains("location"));
    }

    static MainActivity startGuest() throws Exception {
        // Frames come at the display's pace while the clock moves, as on a device: the profile's progress
        // arc animates without end, and Robolectric would otherwise draw frame after frame in one idle.
        ShadowChoreographer.setPaused(true);
        final MainActivity activity = AppDriver.start().get();
        // Waits for home in the container, then runs 1500 ms more so start-up work settles.
        AppDriver.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        AppDriver.run(1500);
        return activity;
    }

    static void openHeader(final MainActivity activity) throws Exception {
        ListView drawer = drawer(activity);
        // Position 0 is the header row.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        // Done when the login form shows or, with a session, when the profile's name view is
        // present.
        AppDriver.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginProfileFragment
                || Session.isInitialized() && activity.findViewById(R.id.profile_username_tv) != null);
        AppDriver.run(1500);
    }

    static void signIn(MainActivity activity, String account, String password) {
        // Cleared so that a null latest toast means this attempt has not produced one yet.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.login_profile_account_number_edit_text)).setText(account);
        ((EditText) activity.findViewById(R.id.login_profile_password_edit_text)).setText(password);
        activity.findViewById(R.id.login_profile_login_button).performClick();
    }

    private static void expectRefusal(MainActivity activity, String account, String password, String message) throws Exception {
        signIn(activity, account, password);
        // Right after the click the request is in flight.
        assertTrue(LoginProfileFragment.isLogging());
        // Waits for the refusal toast, which the reset in signIn makes it possible to detect.
        AppDriver.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(LoginProfileFragment.isLogging());
        // The login button is enabled again for another try.
        assertTrue(activity.findViewById(R.id.login_profile_login_button).isEnabled());
    }

    static ListView drawer(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.navigation_list_view);
    }

    static String text(MainActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Empty text when the view is absent, so runUntil conditions can poll before the view
        // exists.
        return view == null ? "" : view.getText().toString();
    }

    static String stored(Preferences.Session.Key key) {
        // Reads the app's session preferences by the key's value, giving null when the key is
        // absent, as for the password after sign-out.
        return RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).getString(key.getValue(), null);
    }
}
