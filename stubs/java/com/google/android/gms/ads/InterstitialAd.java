// Stand-in for Google Mobile Ads' InterstitialAd (not served): serves no
// ad; a load succeeds and showing opens and closes at once, answered on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "AdMob";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private AdRequest lastRequest;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: keeps the request; it is loaded once the main thread reports it. */
    public void loadAd(AdRequest request) {
        lastRequest = request;
        Log.d(TAG, "interstitial load " + adUnitId + " " + request);
        mainHandler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad (opened, then closed); does nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            Log.d(TAG, "interstitial not loaded, not shown");
            return;
        }
        loaded = false;
        Log.d(TAG, "interstitial shown");
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }

    /** The last request given to loadAd, or null. */
    public AdRequest getLastRequest() {
        return lastRequest;
    }
}
