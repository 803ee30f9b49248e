/*
 * Robolectric tests with native graphics drive ActivityCreateFrame the way a user reaches it.
 * Flow.openEditor picks a blue photo and taps a frame in Home, and the tests then act on the
 * editor's public fields. They cover the frame strip, stickers, rotation, opacity, one- and
 * two-finger gestures, camera and gallery replacement, cancel, save, save-and-continue and back
 * handling. Touches built by the touch helper go to the screenshot container, so the editor's own
 * routing decides which child moves.
 */
package com.example.hello.myapplication1.Photoeditior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.hello.myapplication1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateFrameTest {

    /**
     * Corner colour of frame index 1; StartAndHomeTest checks the same value after tapping frame 1
     * in Home.
     */
    static final int GREEN_FRAME = Color.rgb(30, 160, 60);

    private static StickerImageView addSticker(ActivityCreateFrame editor) {
        // Opens the sticker panel, taps grid position 3, then idles the main looper so the sticker
        // is attached before it is read as the composed area's last child.
        editor.imgstiker.performClick();
        editor.stickergrid.performItemClick(null, 3, 3);
        Flow.idle();
        return (StickerImageView) editor.screenshot.getChildAt(editor.screenshot.getChildCount() - 1);
    }

    /** Sends a touch to the composed area, with one (x, y) pair per finger. */
    private static void touch(ActivityCreateFrame editor, int action, float... xy) {
        // Each finger takes two values; an odd trailing value is dropped by the integer division.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow array order, so finger 0 keeps id 0 from one call to the next.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times are zero, pressure and size are 1 and there is no meta state; only the action and
        // the coordinates vary.
        editor.screenshot.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void opensWithThePhotoAndTheFrameChosenInHome() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(1);
        // The photo's centre must be the blue picked in Flow, and the frame view must show the
        // very bitmap Home left in its static field.
        assertTrue(Flow.near(Flow.centre(editor.imgimage), Flow.PHOTO));
        assertSame(Home.bitmap, ((BitmapDrawable) editor.imgframe.getDrawable()).getBitmap());
        // The frame view sits inside the composed area, so it is part of what gets saved.
        assertSame(editor.screenshot, editor.imgframe.getParent());
    }

    @Test
    public void frameStripShowsThePhotoInEachFrameAndSwitchesIt() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(1);
        GridView strip = editor.gridView;
        // The strip starts open with one cell per frame, three here, and each cell previews the
        // photo.
        assertEquals(View.VISIBLE, editor.relgrid.getVisibility());
        assertEquals(3, strip.getChildCount());
        assertTrue(Flow.near(Flow.centre((ImageView) strip.getChildAt(2).findViewById(R.id.Imgimage1)), Flow.PHOTO));
        // Frame thumbnails arrive asynchronously, so the test waits for cell 2's image before
        // clicking it.
        Flow.waitForImage(strip.getChildAt(2), R.id.grid_image);

        strip.performItemClick(strip.getChildAt(2), 2, 2);
        Bitmap frame = ((BitmapDrawable) editor.imgframe.getDrawable()).getBitmap();
        // After choosing cell 2 the frame bitmap's corner is that frame's colour, and the strip
        // closes.
        assertTrue(Flow.near(frame.getPixel(0, 0), Color.rgb(240, 180, 0)));
        assertEquals(View.GONE, editor.relgrid.getVisibility());
    }

    @Test
    public void stickerIsAddedMovedAndDeleted() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(1);
        // The sticker button toggles the panel: the first tap shows it and the second hides it.
        editor.imgstiker.performClick();
        assertEquals(View.VISIBLE, editor.rrsticker.getVisibility());
        editor.imgstiker.performClick();
        assertEquals(View.GONE, editor.rrsticker.getVisibility());

        StickerImageView sticker = addSticker(editor);
        // Choosing a sticker closes the panel as well.
        assertEquals(View.GONE, editor.rrsticker.getVisibility());
        // A drag from (60, 60) to (100, 90) moves the new sticker, the last child added, by (40,
        // 30).
        touch(editor, MotionEvent.ACTION_DOWN, 60, 60);
        touch(editor, MotionEvent.ACTION_MOVE, 100, 90);
        assertEquals(40, sticker.getTranslationX(), 0.5);
        assertEquals(30, sticker.getTranslationY(), 0.5);

        // Child 1 of the sticker is its delete handle.
        sticker.getChildAt(1).performClick();
        assertEquals(-1, editor.screenshot.indexOfChild(sticker));
        // With the sticker gone, a 10 px drag at the same spot moves the photo by 10 instead.
        touch(editor, MotionEvent.ACTION_DOWN, 60, 60);
        touch(editor, MotionEvent.ACTION_MOVE, 70, 60);
        assertEquals("the photo takes touches again", 10, editor.imgimage.getTranslationX(), 0.5);
    }

    @Test
    public void eachRotateTapTurnsThePhoto90DegreesMore() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(0);
        // Two taps give 180, so each tap adds 90 degrees to the current rotation.
        editor.Imgrotate.performClick();
        editor.Imgrotate.performClick();
        assertEquals(180, editor.imgimage.getRotation(), 0);
    }

    @Test
    public void opacityBarSetsThePhotosAlphaAndHidesAfterADrag() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(0);
        SeekBar bar = editor.barOpacity;
        // The opacity bar starts visible, and the opacity button toggles it.
        assertEquals(View.VISIBLE, bar.getVisibility());
        editor.opcity.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        editor.opcity.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The listener taken from the shadow is called around setProgress like a drag from start
        // to stop. The progress, 100, becomes the photo's image alpha, and the end of the drag
        // hides the bar.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(100);
        drag.onStopTrackingTouch(bar);
        assertEquals(100, editor.imgimage.getImageAlpha());
        assertEquals(View.GONE, bar.getVisibility());
        editor.opcity.performClick();
        assertEquals("the next tap shows the bar again", View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void photoMovesWithOneFingerAndScalesAndTurnsWithTwo() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(0);
        ImageView photo = editor.imgimage;
        // One finger moving from (100, 100) to (130, 120) translates the photo by (30, 20).
        touch(editor, MotionEvent.ACTION_DOWN, 100, 100);
        touch(editor, MotionEvent.ACTION_MOVE, 130, 120);
        assertEquals(30, photo.getTranslationX(), 0.5);
        assertEquals(20, photo.getTranslationY(), 0.5);

        // A second finger goes down 40 px to the right of the first; the action carries pointer
        // index 1 in its index bits.
        touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 120, 170, 120);
        // It moves to 80 px straight below the first finger: a span of 80 over 40 gives scale 2,
        // and horizontal turning to vertical gives 90 degrees.
        touch(editor, MotionEvent.ACTION_MOVE, 130, 120, 130, 200);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.5);
        // After the second finger lifts, moving the finger that stays must leave the scale as it
        // was.
        touch(editor, MotionEvent.ACTION_POINTER_UP, 130, 120, 130, 200);
        touch(editor, MotionEvent.ACTION_MOVE, 130, 200);
        assertEquals("the finger that stays drags on", 2, photo.getScaleX(), 0.01);
    }

    @Test
    public void cameraAsksForPermissionThenTakesThePhoto() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(0);
        // Without camera permission the first tap only asks for CAMERA, and the next started
        // activity is the permission request.
        editor.imgcamara.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("the permission request, not the camera", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(editor).getNextStartedActivity().getAction());

        // With both permissions granted, the next tap starts an image capture whose output is a
        // content Uri whose authority is the app's package name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.imgcamara.performClick();
        Intent capture = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.example.hello.myapplication1", output.getAuthority());

        // A red image goes to the path behind the capture Uri, and the result carries no data. The
        // red therefore comes from the file the editor gave to the camera.
        Flow.photo(new File(editor.mImageCaptureUri.getPath()), Color.RED);
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(Flow.near(Flow.centre(editor.imgimage), Color.RED));
    }

    @Test
    public void galleryPickReplacesThePhotoAndACancelKeepsIt() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(0);
        // The current bitmap is kept so the cancel and the pick can be compared with it by
        // identity.
        Bitmap photo = ((BitmapDrawable) editor.imgimage.getDrawable()).getBitmap();
        editor.imggallery.performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertSame(photo, ((BitmapDrawable) editor.imgimage.getDrawable()).getBitmap());

        // Robolectric's MediaStore hands back a blank bitmap of its own for the picked Uri.
        File picked = Flow.photo(new File(editor.getCacheDir(), "gallery.png"), Color.RED);
        editor.imggallery.performClick();
        chooser = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNotSame(photo, ((BitmapDrawable) editor.imgimage.getDrawable()).getBitmap());
    }

    @Test
    public void cancelRemovesTheStickersAndReloadsThePhoto() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(0);
        addSticker(editor);
        // Clears the photo so that only a reload on cancel can bring the blue back.
        editor.imgimage.setImageBitmap(null);
        editor.cancel.performClick();
        // After cancel the photo view is the only child of the composed area.
        assertEquals(1, editor.screenshot.getChildCount());
        assertSame(editor.imgimage, editor.screenshot.getChildAt(0));
        assertTrue(Flow.near(Flow.centre(editor.imgimage), Flow.PHOTO));
    }

    @Test
    public void saveWritesPhotoFrameAndStickerWithoutItsControls() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(1);
        StickerImageView sticker = addSticker(editor);
        // Save writes exactly one JPEG into CatFace on external storage, toasts success and
        // broadcasts a media scan of that file.
        editor.save.performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "CatFace").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals("Save Image Successfully", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image is as wide as the composed area, so it is a capture of that view.
        assertEquals(editor.screenshot.getWidth(), image.getWidth());
        // Pixel (4, 4) lies under the delete handle's corner. Finding the frame's green there
        // shows the handle was hidden for the capture, and near() allows for JPEG shifts.
        assertTrue("frame, not the delete handle", Flow.near(image.getPixel(4, 4), GREEN_FRAME));
        // At density 1 the sticker image spans 12 to 112 px, so (62, 62) is its centre.
        assertTrue("sticker", Flow.near(image.getPixel(62, 62), Flow.centre((ImageView) sticker.getChildAt(0))));
        // Sixty pixels above the bottom middle, the photo shows through.
        assertTrue("photo", Flow.near(image.getPixel(image.getWidth() / 2, image.getHeight() - 60), Flow.PHOTO));
    }

    @Test
    public void saveAndGoOnOpensTheOutputScreenWithTheFileOrSaysItFailed() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(0);
        // A plain file named CatFace stands where the folder would go, so save-and-continue fails
        // and toasts.
        File taken = new File(Environment.getExternalStorageDirectory(), "CatFace");
        taken.getParentFile().mkdirs();
        taken.createNewFile();
        editor.imgsave.performClick();
        assertEquals("Download Fails", ShadowToast.getTextOfLatestToast());

        taken.delete();
        editor.imgsave.performClick();
        // Once that file is gone, the output screen opens, and its IMAGE_URI extra is a Uri string
        // for a file that exists.
        Intent output = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityOutput.class.getName(), output.getComponent().getClassName());
        File file = new File(Uri.parse(output.getStringExtra(ActivityOutput.IMAGE_URI)).getPath());
        assertTrue(file.exists());
    }

    @Test
    public void backClosesTheStickerPanelBeforeLeaving() throws Exception {
        ActivityCreateFrame editor = Flow.openEditor(0);
        editor.imgstiker.performClick();
        // The first back press only closes the open sticker panel; the second finishes the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.rrsticker.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
