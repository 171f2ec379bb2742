/*
 * Application-wide state that activities reach by casting getApplication(). It keeps the selected
 * photo and the latest sticker and text-sticker bitmaps in plain fields, handing them from picker
 * screens to the editor. It also runs the ads. setIntrestialAds must have created mInterstitialAd
 * before showIntrestial passes its time check. ifAdsShow allows at most one interstitial per 40
 * seconds.
 */
package com.sellalin.TubanPhotoEditor;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class SessionManager extends Application {

    Bitmap bmpSticker;
    Bitmap bmpTextSticker;
    /**
     * Time in milliseconds of the last shown ad, or of the first check. null until ifAdsShow first
     * runs.
     */
    Long previousTime;
    Bitmap main_Bitmap;


    @Override
    public void onCreate() {
        super.onCreate();
    }



    public Bitmap getBmpSticker() {
        return bmpSticker;
    }

    public void setBmpSticker(Bitmap bmpSticker) {
        this.bmpSticker = bmpSticker;
    }

    public Bitmap getMain_Bitmap() {

        return main_Bitmap;
    }

    public void setMain_Bitmap(Bitmap main_Bitmap) {
        this.main_Bitmap = main_Bitmap;
    }
    public Bitmap getBmpTextSticker() {
        return bmpTextSticker;
    }

    public void setBmpTextSticker(Bitmap bmpTextSticker) {
        this.bmpTextSticker = bmpTextSticker;
    }

    InterstitialAd mInterstitialAd;

    public void setIntrestialAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intrestial_ads));
        loadIntrestialAds();
    }

    public void loadIntrestialAds() {
        // request for ads....
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device_id))
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void displayBannerAds(Activity activity) {
        // The calling activity's layout must contain a view with id ad_view; each call sends a new
        // request.
        AdView mAdView = (AdView) activity.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
        mAdView.loadAd(adRequest);
    }

    public void showIntrestial() {
        if (ifAdsShow()) {
            // A loaded interstitial is shown, with a listener that requests the next one once it
            // closes. Otherwise the StartAppAd fallback is shown and a new load starts at once.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        loadIntrestialAds();
                    }
                });
            } else {
                StartAppAd.showAd(this);
                loadIntrestialAds();
            }
        }
    }

    public boolean ifAdsShow() {
        boolean shouldShow = false;

        // The first call only records the time and returns false. For example, checks at 0 s
        // (record), 25 s (false, logs 25) and 41 s (true, restarts the clock) show a single ad.
        if (previousTime == null || previousTime < 1) {
            previousTime = System.currentTimeMillis();
        } else {
            Long tsDiffrence = System.currentTimeMillis() - previousTime;

            // at most one ad every 40 seconds
            if ((tsDiffrence / 1000) >= 40) {
                previousTime = System.currentTimeMillis();
                shouldShow = true;
            } else {
                Log.i("TIME", (tsDiffrence / 1000) + "--------------");
            }
        }
        return shouldShow;
    }

    public void displayNativeAds(Activity activity) {
        // This view is looked up by id adView, not the ad_view id that the banner uses.
        NativeExpressAdView adView = (NativeExpressAdView) activity.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build();
        adView.loadAd(request);
    }


}
