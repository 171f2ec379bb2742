package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google's ads SDK (not served here): a full-screen ad that makes no network call
 * and shows nothing. It logs what was asked; it counts as loaded from loadAd until show.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId + ", test device " + request.testDevice);
        // Counts as loaded at once, whereas the SDK loads asynchronously and reports through
        // onAdLoaded later.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "show " + adUnitId);
        loaded = false;
    }

    public void setAdListener(AdListener listener) {
    }
}
