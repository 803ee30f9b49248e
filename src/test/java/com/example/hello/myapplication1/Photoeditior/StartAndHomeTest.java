/*
 * Robolectric tests for the first screens: the splash's ad load and timed hand-off, the main
 * screen's photo copy and its cancel path, and Home's frame grid, including an empty frame list.
 * Flow's helpers pass each screen the intent the screen before it started.
 */
package com.example.hello.myapplication1.Photoeditior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import com.example.hello.myapplication1.R;
import com.example.hello.myapplication1.splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndHomeTest {

    @Test
    public void splashLoadsTheAdThenOpensTheMainScreen() {
        // Nothing starts before the 2 s delay. After it, the ad load here has failed so ads is
        // false, and LovePhotoEditor has started while the splash finishes.
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("the load failed, so no ad will come", splashscreen.ads);
        assertFalse(splashscreen.interstitialAd.isAdLoaded());
        assertEquals(LovePhotoEditor.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickedPhotoIsCopiedAndOpensHomeWithTheFrames() throws Exception {
        Intent home = Flow.pickPhoto();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        File copy = new File(home.getStringExtra("path"));
        // The copy is files/photo and the pick is cache/picked.png under the same app data
        // directory, so two steps up from the copy reach that directory.
        File picked = new File(copy.getParentFile().getParentFile(), "cache/picked.png");
        // Equal bytes show the whole stream was copied, not just a first chunk.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(3, Home.Imageid.length);
        // Both screens hold the same frames array instance.
        assertSame(Home.Imageid, ActivityCreateFrame.Imageid);
    }

    @Test
    public void cancelledPickChangesNothing() {
        LovePhotoEditor main = Robolectric.buildActivity(LovePhotoEditor.class).setup().get();
        main.findViewById(R.id.pick).performClick();
        // The pick is wrapped in a chooser, and cancelling it starts nothing.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void frameGridShowsEveryFrameAndATapOpensTheEditorWithIt() throws Exception {
        Intent fromMain = Flow.pickPhoto();
        Home home = Robolectric.buildActivity(Home.class, fromMain).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gv_wallpaper);
        Flow.idle();
        // The grid shows one cell per frame.
        assertEquals(3, grid.getChildCount());
        Flow.waitForImage(grid.getChildAt(2), R.id.grid_image);

        // Tapping frame 1 leaves that frame's bitmap, green at its corner, in Home.bitmap and
        // passes the same photo path on to the editor.
        grid.performItemClick(null, 1, 1);
        assertTrue(Flow.near(Home.bitmap.getPixel(0, 0), Color.rgb(30, 160, 60)));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCreateFrame.class.getName(), editor.getComponent().getClassName());
        assertEquals(fromMain.getStringExtra("path"), editor.getStringExtra("path"));
    }

    @Test
    public void thePlaceholderOfAnEmptyFrameListOpensNothing() {
        // With no frames, position 0 is only a placeholder, and tapping it starts nothing; Home is
        // built with no intent and so no path.
        Home.Imageid = new int[0];
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((GridView) home.findViewById(R.id.gv_wallpaper)).performItemClick(null, 0, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
