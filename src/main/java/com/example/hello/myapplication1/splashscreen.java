/*
 * Shows the splash layout without an action bar and starts loading an interstitial into a static
 * field. After two seconds it opens LovePhotoEditor and finishes itself. The static ads flag is
 * set true before the load and cleared only by the error callback; the output screen reads it to
 * decide whether to keep waiting for an ad.
 */
package com.example.hello.myapplication1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.example.hello.myapplication1.Photoeditior.LovePhotoEditor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Launcher: shows the splash, starts loading the interstitial the other screens show, then opens
 * LovePhotoEditor.
 */
public class splashscreen extends AppCompatActivity {

    public static InterstitialAd interstitialAd;

    /**
     * True while an ad may still come; false once loading has failed.
     */
    public static boolean ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        // Reset on every launch, so a failure from an earlier run does not carry over.
        ads = true;
        interstitialAd = new InterstitialAd(this, "interstitial");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The only place the flag becomes false; a load that succeeds leaves it true.
                ads = false;
            }
        });
        interstitialAd.loadAd();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(splashscreen.this, LovePhotoEditor.class));
                // Finishing takes the splash off the back stack, so back from the main screen does
                // not return here.
                finish();
            }
        }, 2000);
    }
}
