// Stand-in for Google Mobile Ads, which no registry here serves: InterstitialAd never calls it back.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only these two callbacks exist here; the library's AdListener also has onAdOpened and
     * onAdClosed.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
