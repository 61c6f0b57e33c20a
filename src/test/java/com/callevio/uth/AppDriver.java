package com.callevio.uth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.callevio.uth.conf.Preferences;
import com.callevio.uth.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity against the replacement web service and runs its main looper while the app works. */
public final class AppDriver {

    private static final long TIMEOUT_MS = 30000;

    private static MainActivity sActivity;
    private static Canvas sCanvas;

    private AppDriver() {
    }

    /**
     * Starts MainActivity as an Android 6.0 (API 23) device would, the newest version the app supports
     * (Application.SUPPORTED_VERSION): the sticky connectivity broadcast is there before it.
     */
    public static ActivityController<MainActivity> start() {
        return start(Build.VERSION_CODES.M);
    }

    /** Starts MainActivity on a device that reports the given API level. */
    public static ActivityController<MainActivity> start(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        TestServer.get();
        // SDK 35 asks the system's media provider to scan a camera intent's output file; Robolectric has none.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        sActivity = controller.get();
        // appcompat's TintResources loads drawable classes through the system class loader, which under
        // Robolectric holds the raw android-all classes (a ProgressBar's drawable then fails): use the sandbox's.
        ReflectionHelpers.setField(sActivity.getResources(), "mClassLoader", sActivity.getClassLoader());
        ReflectionHelpers.setField(sActivity.getResources(), "mDrawableInflater", null);
        View window = sActivity.getWindow().getDecorView();
        sCanvas = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888));
        return controller;
    }

    /**
     * Runs the main looper for the given time of the app's clock, drawing a frame every 50 ms as a
     * display would (views such as the splash's progress wheel advance in onDraw), and lets network
     * threads answer.
     */
    public static void run(long millis) {
        for (long i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sActivity.getWindow().getDecorView().draw(sCanvas);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the credentials as the sign-in does, so the splash signs in again at start. */
    public static void store(String account, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString(Preferences.Session.Key.ACCOUNT_NUMBER.getValue(), account)
                .putString(Preferences.Session.Key.PASSWORD.getValue(), password).commit();
    }

    /** Runs the main looper until the condition holds; fails after TIMEOUT_MS of real time. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out at app time " + SystemClock.uptimeMillis());
            }
            run(100);
        }
    }

    /** Pulls the view down as a finger would (down, move 400 px, up), e.g. a refresh layout. */
    public static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, 410, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, 410, 0));
    }

    /** The text of every shown TextView under the view, one a line. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            text.append("[page ").append(((WebView) view).getUrl()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
