package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for Google's ads SDK (not served here): the banner view. It keeps the banner's place
 * in the layout, makes no network call, shows nothing and only logs the request.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, this does not throw when the ad size or unit ID is unset.
        Log.i(getClass().getSimpleName(), "loadAd, test device " + request.testDevice);
    }
}
