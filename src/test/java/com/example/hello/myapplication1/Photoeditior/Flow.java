package com.example.hello.myapplication1.Photoeditior;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.hello.myapplication1.R;
import com.example.hello.myapplication1.splashscreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Walks the app's screens the way a user does, for the tests. */
final class Flow {

    /**
     * The colour of every photo picked in the flow.
     */
    static final int PHOTO = Color.BLUE;

    /** A PNG of one colour, as a picked or photographed image. */
    static File photo(File file, int color) throws IOException {
        // A 120 x 90 bitmap of one colour. PNG is lossless, so the colour survives exactly.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The launcher's splash, run its course; what it started is cleared. */
    static void start() {
        Activity splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        // 2 s matches the splash delay. Clearing afterwards leaves callers seeing only their own
        // started activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(splash).clearNextStartedActivities();
    }

    /** Splash, then the main screen's pick with a blue photo: the Intent that opens Home. */
    static Intent pickPhoto() throws IOException {
        start();
        LovePhotoEditor main = Robolectric.buildActivity(LovePhotoEditor.class).setup().get();
        main.findViewById(R.id.pick).performClick();
        File picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), PHOTO);
        // Answers the chooser that the pick button started, using the file's Uri as the picked
        // image.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Home from the main screen, tapping frame {@code frame}: the Intent that opens the editor. */
    static Intent chooseFrame(int frame) throws IOException {
        Home home = Robolectric.buildActivity(Home.class, pickPhoto()).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gv_wallpaper);
        // The frame index is passed as both position and id.
        grid.performItemClick(null, frame, frame);
        return shadowOf(home).getNextStartedActivity();
    }

    static ActivityCreateFrame openEditor(int frame) throws IOException {
        ActivityCreateFrame editor = Robolectric.buildActivity(ActivityCreateFrame.class, chooseFrame(frame)).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        // This runs only 100 ms of main-looper time; background threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picasso delivers on its own threads: let both clocks run until the image is there. */
    static void waitForImage(View cell, int id) throws InterruptedException {
        ImageView view = (ImageView) cell.findViewById(id);
        // At most 50 rounds of 100 ms looper time plus a 20 ms real sleep, about 1 s of real time,
        // before the assert.
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull(view.getDrawable());
    }

    /** True when each channel is within 40 of the expected colour's (JPEG shifts them a little). */
    static boolean near(int color, int expected) {
        // The bound is strict: a channel difference of 39 passes and 40 fails.
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /**
     * This is the centre pixel of the drawable's bitmap, not of the view, so a 120 x 90 photo
     * gives (60, 45). It requires a BitmapDrawable.
     */
    static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private Flow() {
    }
}
