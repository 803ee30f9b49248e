// Stand-in for the Audience Network SDK's interstitial listener, which no registry here serves.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onError(Ad ad, AdError adError);
}
