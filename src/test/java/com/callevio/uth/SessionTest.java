/*
 * Starts the app with credentials already stored and checks that it signs in by itself, filling
 * the drawer and its header. It then signs out through the drawer and checks the guest state,
 * including what stays in the stored preferences. signOut and entries are shared with SignInTest,
 * which drives the same drawer.
 */
package com.callevio.uth;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callevio.uth.api.model.clazz.Authentication;
import com.callevio.uth.conf.Preferences;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The stored credentials sign in again at the start: the drawer shows the student's entries and its header
 * the name and photo; signing out from the drawer's back entry leaves the guest's drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rHN")
public class SessionTest {

    @Test
    public void storedCredentialsSignInAgainUntilSignOut() throws Exception {
        // Stored before start so that the app finds the credentials when it launches.
        AppDriver.store("20161000001", "ana123");
        ShadowChoreographer.setPaused(true);
        final MainActivity activity = AppDriver.start().get();
        // The photo is awaited as well, because the header's image is compared with it by identity
        // below.
        AppDriver.runUntil(() -> Session.isInitialized() && Session.getProfilePhoto() != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        AppDriver.run(2500);
        assertEquals(Authentication.CustomerType.STUDENT, Session.getCustomerType());
        assertEquals("Ana María López", SignInTest.text(activity, R.id.username_textview));
        assertEquals("Ingeniería en Sistemas Computacionales", SignInTest.text(activity, R.id.subtitle_textview));
        ImageView photo = (ImageView) activity.findViewById(R.id.photo_imageview);
        assertSame(Session.getProfilePhoto(), ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // entries() leaves out the header at index 0, so these six lines are rows 1 to 6 of the
        // seven-row student drawer.
        assertEquals("Inicio\nPeríodo\nCalificaciones\nConfiguración\nCerrar sesión\nAcerca de\n", entries(activity));

        signOut(activity);
        assertNull(Session.getCustomerType());
        assertEquals("Inicio\nAcerca de\n", entries(activity));
        // After the session ends, the header's name falls back to the login prompt text.
        AppDriver.runUntil(() -> SignInTest.text(activity, R.id.username_textview).equals(activity.getString(R.string.text_username_field)));
        assertEquals(activity.getString(R.string.text_profile_default_subtitle), SignInTest.text(activity, R.id.subtitle_textview));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // The account number stays for the next sign-in; the password is gone.
        assertEquals("20161000001", SignInTest.stored(Preferences.Session.Key.ACCOUNT_NUMBER));
        assertNull(SignInTest.stored(Preferences.Session.Key.PASSWORD));
    }

    /** Signs out through the drawer's back entry (student 5, professor 4) and its dialog, as a user does. */
    static void signOut(MainActivity activity) throws Exception {
        // Counting from the header at 0, the student's rows are home 1, period 2, grades 3,
        // settings 4 and back 5. The professor has no grades row, so back is 4.
        int back = Session.getCustomerType() == Authentication.CustomerType.PROFESSOR ? 4 : 5;
        ListView drawer = SignInTest.drawer(activity);
        // getChildAt(back) treats the position as the child index, which holds while the drawer is
        // not scrolled.
        drawer.performItemClick(drawer.getChildAt(back), back, back);
        AppDriver.run(500);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The positive button confirms the sign-out.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.runUntil(() -> !Session.isInitialized());
        // The guest state is reached when home is shown and the drawer has shrunk to three rows.
        AppDriver.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment
                && SignInTest.drawer(activity).getCount() == 3);
        // Runs the clock on so that the transitions started by the sign-out play out before the
        // caller goes on.
        AppDriver.run(3000);
    }

    /** The drawer's entries below the header, one a line. */
    static String entries(MainActivity activity) {
        ListView drawer = SignInTest.drawer(activity);
        StringBuilder text = new StringBuilder();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < drawer.getCount(); i++) {
            // The adapter builds each row afresh, so rows off the screen are read too, and the
            // first TextView in a row gives its label.
            text.append(((TextView) find(drawer.getAdapter().getView(i, null, drawer))).getText()).append('\n');
        }
        return text.toString();
    }

    private static View find(View view) {
        // Depth-first search: gives the view itself if it is a TextView, otherwise the first
        // TextView among its children in order, otherwise null.
        if (view instanceof TextView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
