/*
 * Robolectric tests for ActivityOutput, the screen that opens after saving. Before each test a
 * blue image is written to the app's files, and the screen is built from ActivityOutput.getIntent
 * with that Uri string under IMAGE_URI_KEY. Setup starts an editor intent, which is kept so each
 * test can answer it with a result. The tests cover the editor's result, recreation, the share
 * buttons with their missing-app toasts, and the home button's wait on splashscreen.ads.
 */
package com.example.hello.myapplication1.Photoeditior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.example.hello.myapplication1.R;
import com.example.hello.myapplication1.splashscreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutputTest {

    private Uri saved;
    private ActivityController<ActivityOutput> screen;
    private ActivityOutput output;
    private Intent editor;

    @Before
    public void openTheSavedImage() throws Exception {
        // Runs the splash first so splashscreen's static ad fields are set as in a real launch.
        Flow.start();
        saved = Uri.fromFile(Flow.photo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.jpg"), Color.BLUE));
        Bundle parms = new Bundle();
        parms.putString("IMAGE_URI_KEY", saved.toString());
        screen = Robolectric.buildActivity(ActivityOutput.class,
                ActivityOutput.getIntent(RuntimeEnvironment.getApplication(), parms)).setup();
        output = screen.get();
        // The screen starts the image editor during setup; keeping that intent lets tests send its
        // result back.
        editor = shadowOf(output).getNextStartedActivity();
    }

    /**
     * A fake share target whose package and activity name both come from the given package, for
     * registering with the package manager shadow.
     */
    private static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        return info;
    }

    /**
     * Clicks a share button and returns the activity it started, or null when it started nothing.
     */
    private Intent shared(int button) {
        output.findViewById(button).performClick();
        return shadowOf(output).getNextStartedActivity();
    }

    @Test
    public void showsTheImageAndTakesBackTheEditorsResult() {
        // The editor is opened on the saved image's Uri, and the image is already shown.
        assertEquals(saved, editor.getData());
        assertNotNull(((ImageView) output.findViewById(R.id.edited_image_view)).getDrawable());

        // The editor activity is run from the same intent and its result is handed back; the
        // screen stays open and share still sends the saved image.
        Activity stand = Robolectric.buildActivity(AdobeImageIntent.EditorActivity.class, editor).setup().get();
        shadowOf(output).receiveResult(editor, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
        assertFalse(output.isFinishing());
        assertEquals(saved, shared(R.id.share).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aRecreatedScreenKeepsTheEditedImageAndOpensNoSecondEditor() throws Exception {
        Uri edited = Uri.fromFile(Flow.photo(new File(output.getFilesDir(), "edited.jpg"), Color.RED));
        // The editor returns the edited Uri under "extra-output-uri". After recreation no second
        // editor starts and share sends the edited Uri, so the screen keeps it across recreation.
        shadowOf(output).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("extra-output-uri", edited));
        output = screen.recreate().get();
        assertNull(shadowOf(output).getNextStartedActivity());
        assertEquals(edited, shared(R.id.share).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void leavingTheEditorWithoutSavingClosesTheScreen() {
        // A cancelled editor closes the output screen.
        shadowOf(output).receiveResult(editor, Activity.RESULT_CANCELED, null);
        assertTrue(output.isFinishing());
    }

    @Test
    public void facebookTakesOnlyAHandlerWhoseNameHoldsFace() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        // A send handler without "face" in its package leaves fb starting nothing and toasting.
        // Once a matching handler is added, fb opens a chooser around a send aimed at that package
        // with the saved image.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, handler("com.example.mail"));
        assertNull(shared(R.id.fb));
        assertEquals("Facebook does not exist", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, handler("com.facebook.katana"));
        Intent chooser = shared(R.id.fb);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent post = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", post.getPackage());
        assertEquals(saved, post.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void instagramGetsTheImage() {
        // insta starts a send fixed to its package even though no handler was registered.
        Intent post = shared(R.id.insta);
        assertEquals("com.instagram.android", post.getPackage());
        assertEquals(saved, post.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void whatsappMissingToasts() {
        // With checkActivities on, starting an activity nobody handles fails, so wtsapp ends in
        // its not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(shared(R.id.wtsapp));
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeWaitsForTheAdWhileOneMayComeThenOpensTheMainScreen() {
        // While ads is true, home shows the spinner and card and is still waiting after 2 s.
        // Within 500 ms of ads turning false it opens the main screen with CLEAR_TOP and hides the
        // card.
        splashscreen.ads = true;
        output.findViewById(R.id.img_home).performClick();
        assertEquals(View.VISIBLE, output.findViewById(R.id.spin_kit).getVisibility());
        assertEquals(View.VISIBLE, output.findViewById(R.id.card).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(output).getNextStartedActivity());

        splashscreen.ads = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent main = shadowOf(output).getNextStartedActivity();
        assertEquals(LovePhotoEditor.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(View.GONE, output.findViewById(R.id.card).getVisibility());
    }
}
