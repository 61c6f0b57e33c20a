/*
 * Drives the app from launch to the Home screen under Robolectric's native graphics mode, then
 * lays the window out at a fixed 480×800 size, saves a PNG of it and prints its visible text.
 */
package com.callevio.uth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs MainActivity in Robolectric against the replacement web service
 * until the splash has finished and Home shows, then prints the screen's text and writes a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final MainActivity activity = AppDriver.start().get();
        // Home being the fragment in the container marks the end of the splash; the further 3000
        // ms run lets later work finish before the drawing.
        AppDriver.runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        AppDriver.run(3000);
        View window = activity.getWindow().getDecorView();
        // Exact measure specs equal to the bitmap size make the layout match the 480×800 canvas
        // the window is drawn into.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The uth.picture system property overrides the default path, which is relative to the
        // working directory; the absolute form is what gets printed.
        File picture = new File(System.getProperty("uth.picture", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screen text ----");
        System.out.print(AppDriver.visibleText(window));
        System.out.println("---- picture: " + picture + " ----");
    }
}
