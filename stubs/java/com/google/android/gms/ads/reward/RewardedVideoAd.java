// Stand-in for Google Mobile Ads' RewardedVideoAd (not served): serves
// no video; a load succeeds and is answered on the main thread.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final String TAG = "AdMob";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdRequest lastRequest;
    private RewardedVideoAdListener listener;
    private boolean destroyed;

    public RewardedVideoAd(Context context) {
    }

    /** Sets the listener. */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Loads a video: keeps the request and reports it loaded on the main thread. */
    public void loadAd(String adUnitId, AdRequest request) {
        destroyed = false;
        lastRequest = request;
        Log.d(TAG, "rewarded video load " + adUnitId + " " + request);
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    /** Resume. */
    public void resume(Context context) {
        Log.d(TAG, "rewarded video resume");
    }

    /** Destroy: pending callbacks are dropped. */
    public void destroy(Context context) {
        destroyed = true;
        Log.d(TAG, "rewarded video destroy");
    }

    /** Pause. */
    public void pause(Context context) {
        Log.d(TAG, "rewarded video pause");
    }

    /** The last request given to loadAd, or null. */
    public AdRequest getLastRequest() {
        return lastRequest;
    }
}
