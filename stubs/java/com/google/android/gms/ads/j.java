// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.j, not served): serves no
// ad; a load succeeds and showing opens and closes at once, answered on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class j {
    private static final String TAG = "AdMob";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private b_2 listener;
    private d_2 lastRequest;
    private volatile boolean loaded;

    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: keeps the request; it is loaded once the main thread reports it. */
    public void a(d_2 request) {
        lastRequest = request;
        Log.d(TAG, "interstitial load " + adUnitId + " " + request);
        mainHandler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.d();
            }
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad (opened, then closed); does nothing when none is loaded. */
    public void c() {
        if (!loaded) {
            Log.d(TAG, "interstitial not loaded, not shown");
            return;
        }
        loaded = false;
        Log.d(TAG, "interstitial shown");
        mainHandler.post(() -> {
            if (listener != null) {
                listener.e();
            }
        });
        mainHandler.post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    /** The last request given to a(d_2), or null. */
    public d_2 getLastRequest() {
        return lastRequest;
    }
}
