package com.google.android.gms.ads;

/**
 * Stand-in for Google's ads SDK (not served here): the listener of an InterstitialAd. The
 * stand-in shows no ad, so nothing ever closes one and no callback is made.
 */
public abstract class AdListener {
    /**
     * The SDK's listener also has onAdLoaded, onAdOpened and onAdFailedToLoad, which are not
     * declared here.
     */
    public void onAdClosed() {
    }
}
