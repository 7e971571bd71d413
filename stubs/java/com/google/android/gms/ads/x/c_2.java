// Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.x.c_2, not served): serves
// no video; a load succeeds and is answered on the main thread.
package com.google.android.gms.ads.x;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.d_2;

public class c_2 {
    private static final String TAG = "AdMob";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private d_2 lastRequest;
    private com.google.android.gms.ads.x.d_2 listener;
    private boolean destroyed;

    public c_2(Context context) {
    }

    /** Sets the listener. */
    public void a(com.google.android.gms.ads.x.d_2 listener) {
        this.listener = listener;
    }

    /** Loads a video: keeps the request and reports it loaded on the main thread. */
    public void a(String adUnitId, d_2 request) {
        destroyed = false;
        lastRequest = request;
        Log.d(TAG, "rewarded video load " + adUnitId + " " + request);
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.i0();
            }
        });
    }

    /** Resume. */
    public void a(Context context) {
        Log.d(TAG, "rewarded video resume");
    }

    /** Destroy: pending callbacks are dropped. */
    public void b(Context context) {
        destroyed = true;
        Log.d(TAG, "rewarded video destroy");
    }

    /** Pause. */
    public void c(Context context) {
        Log.d(TAG, "rewarded video pause");
    }

    /** The last request given to a(String, d_2), or null. */
    public d_2 getLastRequest() {
        return lastRequest;
    }
}
