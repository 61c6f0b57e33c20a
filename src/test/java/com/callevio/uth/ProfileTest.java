/*
 * Drives one signed-in student through the profile screen in a single run, checking each step both
 * in the views and by asking the test server directly over HTTP. The steps share one activity and
 * build on each other: the photo is removed only after two uploads, and the expired session comes
 * last because it ends the session. Camera, gallery and crop activities never run. The test reads
 * the intents the app started from the activity's shadow, writes the files those activities would
 * write, and hands results back through onActivityResult. The private helpers build JPEG pictures,
 * simulate taps and dialog choices, and read the server's profile and photo.
 */
package com.callevio.uth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatSpinner;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.callevio.uth.conf.Preferences;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.HomeFragment;
import com.callevio.uth.ui.fragment.LoginProfileFragment;
import com.callevio.uth.ui.fragment.ProfileFragment;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in student's profile, opened from the drawer's header: edit and save (the e-mail and phone checks
 * first), a new photo from the camera and from the gallery cropped and sent (a cancelled crop told), the photo
 * removed, and an expired session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rHN")
public class ProfileTest {

    /**
     * Account number of the stored student. profile() and serverPhoto() query the server with it,
     * so it must match the credentials stored at the start of the test.
     */
    private static final String ACCOUNT = "20161000001";

    @Test
    public void editPhotoAndExpiredSession() throws Exception {
        AppDriver.store(ACCOUNT, "ana123");
        // Paused so that frames follow the driven clock, for the reason given in
        // SignInTest.startGuest.
        ShadowChoreographer.setPaused(true);
        final MainActivity activity = AppDriver.start().get();
        // Both conditions are needed: the session must hold the profile before the header can be
        // opened, and HomeFragment in the container shows that start-up navigation has finished.
        AppDriver.runUntil(() -> Session.isInitialized() && activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        AppDriver.run(2000);
        SignInTest.openHeader(activity);
        final ImageView photo = (ImageView) activity.findViewById(R.id.profile_img_civ);
        // Waits until the profile's picture is the very Bitmap the session holds, compared by
        // identity, which shows the downloaded photo has reached the view.
        AppDriver.runUntil(() -> bitmap(photo) == Session.getProfilePhoto());
        assertEquals(256, bitmap(photo).getWidth()); // the service's picture
        String shown = AppDriver.visibleText(activity.findViewById(R.id.container));
        // The expected text fixes the order of the profile's fields: name, career, the about
        // heading and its text, relationship status, the phone formatted with its country code,
        // then the e-mail.
        assertTrue(shown, shown.startsWith("Ana María López\nIngeniería en Sistemas Computacionales\nMás sobre ti\nMe gusta programar.\nSoltera\n+504 9988-7766\nana.lopez@correo.hn\n"));

        // Edit mode: an invalid e-mail is refused, the field's row shaken, and nothing is sent.
        activity.findViewById(R.id.profile_fab).performClick();
        // Edit mode is ready once Reveal reports isOnDrawerToggleBack and the toolbar is enabled
        // again.
        AppDriver.runUntil(() -> ProfileFragment.Reveal.isOnDrawerToggleBack() && MainActivity.Navigation.getToolbar().isEnabled());
        EditText email = (EditText) activity.findViewById(R.id.profile_edit_email_et);
        email.setText("ana@correo");
        activity.findViewById(R.id.profile_edit_fab).performClick();
        AppDriver.run(100);
        // Checked 100 ms after the click, while the shake is still moving the row; a translation
        // of zero would mean no shake happened.
        assertNotEquals(0f, ((View) email.getParent()).getTranslationX(), 0f);
        // So is a phone number of fewer than eight digits.
        EditText phone = (EditText) activity.findViewById(R.id.profile_edit_phone_number_et);
        type(phone, "9988");
        // The e-mail is made valid here so that the next save is refused for the phone alone.
        email.setText("ana.maria@correo.hn");
        // Lets the e-mail row's shake run out before the next attempt.
        AppDriver.run(1500);
        activity.findViewById(R.id.profile_edit_fab).performClick();
        AppDriver.run(100);
        assertNotEquals(0f, ((View) phone.getParent()).getTranslationX(), 0f);
        AppDriver.run(1500);
        // Both refusals leave the form in edit mode.
        assertTrue(ProfileFragment.Reveal.isOnDrawerToggleBack());
        // Read from the server itself: the old address shows that neither refused save sent
        // anything.
        assertEquals("ana.lopez@correo.hn", profile().get("email").getAsString());

        // A valid form is sent; the profile then shows what the service holds.
        type(phone, "33445566");
        // Eight digits are accepted and shown with the +504 prefix and a hyphen after four digits,
        // while the server is expected to receive the bare digits, as checked below.
        assertEquals("+504 3344-5566", phone.getText().toString());
        ((EditText) activity.findViewById(R.id.profile_edit_about_et)).setText("Nuevo texto");
        ((AppCompatSpinner) activity.findViewById(R.id.profile_edit_relationship_status_spr)).setSelection(2);
        type((EditText) activity.findViewById(R.id.profile_edit_facebook_et), "ana.maria");
        type((EditText) activity.findViewById(R.id.profile_edit_twitter_et), "anita");
        // The Twitter field shows an @ before the name, while the server holds the name without
        // it.
        assertEquals("@anita", ((EditText) activity.findViewById(R.id.profile_edit_twitter_et)).getText().toString());
        activity.findViewById(R.id.profile_edit_fab).performClick();
        // The new e-mail on the server marks the save as done, and the other fields are then
        // checked in that same answer.
        AppDriver.runUntil(() -> "ana.maria@correo.hn".equals(profile().get("email").getAsString()));
        JsonObject held = profile();
        assertEquals("33445566", held.get("phone_number").getAsString());
        assertEquals("Nuevo texto", held.get("about").getAsString());
        // Spinner position 2 is stored as the number 2 and shown as En una relación.
        assertEquals(2, held.get("relationship_status").getAsInt());
        assertEquals("ana.maria", held.get("username_facebook").getAsString());
        assertEquals("anita", held.get("username_twitter").getAsString());
        // Gives the form time to close back to the read-only profile.
        AppDriver.run(3000);
        assertFalse(ProfileFragment.Reveal.isOnDrawerToggleBack());
        shown = AppDriver.visibleText(activity.findViewById(R.id.container));
        assertTrue(shown, shown.contains("Nuevo texto\nEn una relación\n+504 3344-5566\nana.maria@correo.hn\n"));
        // The session's copy of the profile is updated as well as the server's.
        assertEquals("ana.maria@correo.hn", Session.getProfileInformation().getEmail());

        // A photo from the camera: its capture is cropped; a cancelled crop is told, the next is sent and shown.
        touch(photo);
        chooseOption(0); // camera, gallery, remove
        ShadowActivity shadow = shadowOf(activity);
        // Robolectric only records the started intent and no camera runs, so the test plays the
        // camera's part.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names the file the camera must write, and the next line writes a 320 × 240
        // picture there.
        Uri capture = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(image(320, 240, Color.BLUE, Color.RED), "jpg", new File(capture.getPath())); // as the camera does
        // The results come back to the activity, as the system delivers them (it hands them on to the fragment).
        activity.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        AppDriver.run(500);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop must read the capture from the same URI the camera wrote to.
        assertEquals(capture, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // A cancelled crop must be reported in the snackbar, and nothing is sent.
        activity.onActivityResult(crop.requestCode, Activity.RESULT_CANCELED, new Intent());
        AppDriver.run(500);
        assertTrue(AppDriver.visibleText(SnackbarUtils.getSnackbar().getView()).contains(activity.getString(R.string.profile_cancel_crop)));
        touch(photo);
        chooseOption(0);
        // The second capture is answered at once with RESULT_OK, and crop() then answers the crop
        // that follows.
        activity.onActivityResult(shadow.getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, null);
        AppDriver.run(500);
        // A 150 × 150 crop: its centre square covers pixels 50 to 99 on each axis and is red.
        crop(activity, image(150, 150, Color.BLUE, Color.RED));
        AppDriver.runUntil(() -> serverPhoto().getWidth() == 150);
        BufferedImage received = serverPhoto();
        assertEquals(150, received.getHeight());
        // Pixel (75, 75) lies in the red centre square and (5, 5) in the blue border, so the
        // server holds this crop's layout and not the 320 × 240 capture.
        assertColor(Color.RED, received.getRGB(75, 75));
        assertColor(Color.BLUE, received.getRGB(5, 5));
        AppDriver.runUntil(() -> Session.getProfilePhoto().getWidth() == 150);
        // Lets the new photo reach the views after the session has taken it.
        AppDriver.run(2500);
        assertEquals(150, bitmap(photo).getWidth());
        // The drawer header shows the same Bitmap instance that the session holds.
        assertSame(Session.getProfilePhoto(), bitmap((ImageView) activity.findViewById(R.id.photo_imageview)));

        // A photo from the gallery, cropped, is sent and shown.
        touch(photo);
        chooseOption(1);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery is asked for any image type.
        assertEquals("image/*", pick.intent.getType());
        // The pick is answered with a content URI, as a gallery returns one.
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        AppDriver.run(500);
        // A 90 × 90 crop that is green throughout, so any pixel can check the colour.
        crop(activity, image(90, 90, Color.GREEN, Color.GREEN));
        AppDriver.runUntil(() -> serverPhoto().getWidth() == 90);
        assertColor(Color.GREEN, serverPhoto().getRGB(45, 45));
        AppDriver.runUntil(() -> Session.getProfilePhoto().getWidth() == 90);
        AppDriver.run(2500);
        assertEquals(90, bitmap(photo).getWidth());

        // Removing the photo shows the placeholder; the service holds none.
        touch(photo);
        chooseOption(2);
        // The server's photo_exists flag turning false marks the removal as done.
        AppDriver.runUntil(() -> !profile().get("photo_exists").getAsBoolean());
        AppDriver.run(2500);
        // Robolectric records the resource a bitmap was decoded from, and the profile picture must
        // come from the default placeholder drawable.
        assertEquals(R.drawable.img_profile_default, shadowOf(bitmap(photo)).getCreatedFromResId());
        assertNull(Session.getProfilePhoto());
        // serverPhoto() gives null when the server answers with an empty image.
        assertNull(serverPhoto());

        // The service refuses the credentials (changed elsewhere): saving ends the session and returns to the splash.
        ReflectionHelpers.setStaticField(Session.class, "mPassword", "changed");
        activity.findViewById(R.id.profile_fab).performClick();
        AppDriver.runUntil(() -> ProfileFragment.Reveal.isOnDrawerToggleBack() && MainActivity.Navigation.getToolbar().isEnabled());
        // Cleared so that the toast read below can only come from this save.
        ShadowToast.reset();
        activity.findViewById(R.id.profile_edit_fab).performClick();
        AppDriver.runUntil(() -> !Session.isInitialized());
        assertEquals(activity.getString(R.string.profile_authentication_failed), ShadowToast.getTextOfLatestToast());
        AppDriver.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginProfileFragment);
        // Three rows make up the guest drawer: header, home and about.
        assertEquals(3, SignInTest.drawer(activity).getCount());
        // The stored password is removed along with the session.
        assertNull(SignInTest.stored(Preferences.Session.Key.PASSWORD));
    }

    /** Clears the field, then types the text, as the keyboard would. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText("");
        field.setText(text);
    }

    private static void touch(View view) {
        // Both events share one down time, and the up follows 50 ms later at the same point (10,
        // 10), which makes a tap inside the view; run(500) lets the dialog it opens show.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.run(500);
    }

    private static void chooseOption(int position) {
        // Reads the options from the latest dialog, the MaterialDialog the tap just opened.
        // getChildAt uses the position as the child index, which holds while the list is not
        // scrolled.
        ListView options = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(position), position, position);
        AppDriver.run(500);
    }

    /** A picture of the given size in one colour, with a square of the other in its middle third. */
    private static BufferedImage image(int width, int height, Color colour, Color centre) {
        // For 150 × 150 the square starts at 150 / 3 = 50 and is 50 wide. Integer division shrinks
        // it when a side is not a multiple of three: a side of 100 gives pixels 33 to 65.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(colour);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(centre);
        graphics.fillRect(width / 3, height / 3, width / 3, height / 3);
        return image;
    }

    /** Answers the crop the app started with the picture, written where it asked, as the crop activity does. */
    private static void crop(MainActivity activity, BufferedImage cropped) throws Exception {
        // The next started activity must be the crop. The picture is written to the output URI the
        // app chose, and the result carries that URI back.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ImageIO.write(cropped, "jpg", new File(output.getPath()));
        activity.onActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /** JPEG keeps a plain colour within a few levels a channel. */
    private static void assertColor(Color expected, int rgb) {
        // Each channel may differ by at most 23, so red (255, 0, 0) still passes when it is read
        // back as (240, 12, 5).
        Color actual = new Color(rgb);
        assertTrue(actual.toString(), Math.abs(actual.getRed() - expected.getRed()) < 24 && Math.abs(actual.getGreen() - expected.getGreen()) < 24
                && Math.abs(actual.getBlue() - expected.getBlue()) < 24);
    }

    private static Bitmap bitmap(ImageView view) {
        // Null when the view holds no bitmap drawable, such as before any image has been set.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** What the service holds of the profile, asked as the app asks. */
    private static JsonObject profile() throws Exception {
        // Posts the account number as a form, the same request the app makes, and parses the JSON
        // object in the answer.
        return new JsonParser().parse(post("v2/customer.asmx/profile_information", "account_number=" + ACCOUNT)).getAsJsonObject();
    }

    /** The service's photo of the profile, null when there is none. */
    private static BufferedImage serverPhoto() throws Exception {
        // The form passes thumbnail=false, and the widths read from the answer are compared with
        // the sizes of the crops sent.
        String image = new JsonParser().parse(post("v2/customer.asmx/profile_photo", "account_number=" + ACCOUNT + "&thumbnail=false"))
                .getAsJsonObject().get("image_representation").getAsString();
        // An empty image_representation means there is no photo. Otherwise the Base64 is decoded
        // with the MIME decoder, which skips line breaks inside the text.
        return image.isEmpty() ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
    }

    private static String post(String path, String form) throws Exception {
        // The path is appended as is to the test server's base URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().url() + path).openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a failing request fails the calling test
        // rather than returning an error body.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
