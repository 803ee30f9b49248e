/*
 * Shows an image handed in as a Uri string, sends it at once to the image editor activity built by
 * AdobeImageIntent, and then offers the edited result for sharing. onCreate starts the editor.
 * onActivityResult swaps in the returned Uri and copies the shown bitmap into the static bitmap
 * field. onSaveInstanceState keeps editedImageUri so a recreated screen shows the same image.
 * Every share button reads editedImageUri, so each one sends the edited file once a result has
 * come back and the original before that; the home button blocks touches and polls checkads until
 * it can move on to LovePhotoEditor.
 */
package com.example.hello.myapplication1.Photoeditior;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.example.hello.myapplication1.R;
import com.example.hello.myapplication1.splashscreen;

import java.util.List;

public class ActivityOutput extends AppCompatActivity {

    private static final String TAG = ActivityOutput.class.getName();

    /**
     * Key used in two places: the caller puts the image Uri under it as a String extra, and
     * onSaveInstanceState stores editedImageUri under it as a Parcelable in the saved state.
     */
    public static final String IMAGE_URI = "IMAGE_URI_KEY";

    /**
     * Request code for the editor; onActivityResult handles only this code, so a RESULT_OK result
     * carrying any other code is ignored.
     */
    private static final int IMAGE_EDITOR_RESULT = 1;

    private ImageView mEditedImageView;
    Uri editedImageUri;
    /**
     * Static, so it outlives this screen; it is set only when the editor reports a changed image,
     * and it holds the bitmap decoded into mEditedImageView.
     */
    public static Bitmap bitmap;
    TextView addframe;
    private ImageView img_home;
    ProgressBar progressBar;
    CardView card ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);
        getSupportActionBar().hide();

        mEditedImageView = (ImageView) findViewById(R.id.edited_image_view);

        Bundle bundle = getIntent().getExtras();
        // The extras must carry IMAGE_URI as a string; Uri.parse turns it back into the Uri the
        // editor receives.
        String uri = bundle.getString(IMAGE_URI);
        Uri imageUri = Uri.parse(uri);

        Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                .setData(imageUri)
                .build();
        // The editor opens at once on the first onCreate, and the original image is shown until a
        // result arrives. A screen recreated after that keeps the Uri it had.
        if (savedInstanceState == null) {
            startActivityForResult(imageEditorIntent, IMAGE_EDITOR_RESULT);

            editedImageUri = imageUri;
        } else {
            editedImageUri = savedInstanceState.getParcelable(IMAGE_URI);
        }
        mEditedImageView.setImageURI(editedImageUri);

        addframe = (TextView)findViewById(R.id.addframe);
        Typeface face = Typeface.createFromAsset(getAssets(),"a.otf");
        addframe.setTypeface(face);
        ImageView wtsapp, fb;
        fb    =   (ImageView)findViewById(R.id.fb);
        img_home    =   (ImageView)findViewById(R.id.img_home);
        wtsapp      =   (ImageView)findViewById(R.id.wtsapp);
        ImageView insta     =  (ImageView)findViewById(R.id.insta);
        ImageView share     =   (ImageView)findViewById(R.id.share);
        progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        card =(CardView)findViewById(R.id.card);
        progressBar.setClickable(false);
        progressBar.setVisibility(View.GONE);
        card.setVisibility(View.GONE);
        // The screen starts with touches enabled and the spinner card hidden; the home button
        // turns both on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                card.setVisibility(View.VISIBLE);
                // FLAG_NOT_TOUCHABLE stops every tap on this window while checkads waits, so the
                // button can't fire twice; checkads clears it on both paths that start
                // LovePhotoEditor.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setClickable(false);
                checkads();
            }
        });

        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                PackageManager pm = getPackageManager();
                // Lists every activity that accepts an image/jpeg send; when the list is empty the
                // tap does nothing, not even a toast.
                List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
                boolean found = false;
                if (!activityList.isEmpty()){
                    for (final ResolveInfo app : activityList) {
                        // Picks the first app whose package or activity name contains "face" in
                        // any case; the text and stream extras are attached only for that match.
                        if ((app.activityInfo.packageName.toLowerCase().contains("face")) || (app.activityInfo.name.toLowerCase().contains("face"))) {

                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Elevator Express");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, editedImageUri);
                            shareIntent.setPackage(app.activityInfo.packageName);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        Toast.makeText(getApplicationContext(), "Facebook does not exist", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With setPackage set, the chooser lists only activities from the matched
                    // package.
                    startActivity(Intent.createChooser(shareIntent,"Select"));
                }
            }
        });

        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image");
                shareIntent.putExtra(Intent.EXTRA_STREAM, editedImageUri);

                shareIntent.putExtra(Intent.EXTRA_TITLE, "Share Image");
                // Targets one package only; if it isn't installed, startActivity throws
                // ActivityNotFoundException, which the catch turns into a toast.
                shareIntent.setPackage("com.instagram.android");
                try {
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(ActivityOutput.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        wtsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp");

                whatsappIntent.putExtra(Intent.EXTRA_STREAM, editedImageUri);
                whatsappIntent.setType("image/jpeg");
                // Grants the receiving app read access to editedImageUri for this send.
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try
                {
                    startActivity(whatsappIntent);
                }
                catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(ActivityOutput.this, "Whatsapp have not been installed.",    Toast.LENGTH_SHORT).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setData(editedImageUri);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, editedImageUri);
                // Unlike the other buttons, this one names no package, so the chooser offers every
                // app that handles the send.
                startActivity(Intent.createChooser(shareIntent, "Use this for sharing"));

            }
        });
    }

    /**
     * Any result other than RESULT_OK, such as the editor being cancelled, closes this screen with
     * finish. On success editedImageUri always takes the "extra-output-uri" extra, even when the
     * image is unchanged, but the view and the static bitmap are refreshed only when
     * "bitmap-changed" is true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            finish();
        } else {
            switch (requestCode) {
                case IMAGE_EDITOR_RESULT:
                    editedImageUri = data.getParcelableExtra("extra-output-uri");
                    Log.d(TAG, "editedImageUri: " + editedImageUri.toString());
                    Bundle extras = data.getExtras();

                    if (null != extras) {
                        boolean isImageEdited = extras.getBoolean("bitmap-changed");

                        Log.d(TAG, "Image edited: " + isImageEdited);

                        if (isImageEdited) {
                            mEditedImageView.setImageURI(editedImageUri);
                            // setImageURI must run first so that getDrawable returns the drawable
                            // for the edited image; the cast relies on that drawable being a
                            // BitmapDrawable.
                            bitmap= ((BitmapDrawable)mEditedImageView.getDrawable()).getBitmap();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when savedInstanceState is non-null, so a recreated screen skips
        // the editor and keeps the last Uri.
        outState.putParcelable(IMAGE_URI, editedImageUri);
    }

    /**
     * Builds the intent that opens this screen; a null bundle gives an intent without extras,
     * while onCreate reads IMAGE_URI from the extras it carries.
     */
    public static Intent getIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityOutput.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Moves on to LovePhotoEditor once splashscreen.interstitialAd reports loaded, starting the
     * activity first and then showing the ad over it. While splashscreen.ads is true and nothing
     * is loaded, it reposts itself every 500 ms: a tap at 0 ms with the ad ready at 1200 ms leaves
     * on the third retry, at 1500 ms. If splashscreen.ads is false, it leaves at once without an
     * ad.
     */
    public void checkads(){
        if (splashscreen.interstitialAd.isAdLoaded()){
            progressBar.setVisibility(View.GONE);
            card.setVisibility(View.GONE);
            getWindow().clearFlags 	(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Intent intent = new Intent(ActivityOutput.this, LovePhotoEditor.class);
            // NEW_TASK with CLEAR_TOP closes the activities above an existing LovePhotoEditor in
            // its task instead of stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            splashscreen.interstitialAd.show();
        }else{
            if (splashscreen.ads){
                // Ad still loading: check again shortly
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        checkads();
                    }
                };

                handler.postDelayed(r, 500);
            }else {
                // Same exit as the loaded branch, minus showing the ad.
                progressBar.setVisibility(View.GONE);
                card.setVisibility(View.GONE);
                getWindow().clearFlags 	(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Intent intent = new Intent(ActivityOutput.this, LovePhotoEditor.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }

    }
}
