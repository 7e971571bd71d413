// Stand-in for Google Mobile Ads' AdView (not served): an empty view that
// serves no ad; a load succeeds and is answered on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdMob";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private AdRequest lastRequest;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: keeps the request and reports it loaded on the main thread. */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            Log.d(TAG, "banner " + adUnitId + " destroyed, load ignored");
            return;
        }
        lastRequest = request;
        Log.d(TAG, "banner load " + adUnitId + " " + adSize + " " + request);
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Destroys the view; later loads are ignored. */
    public void destroy() {
        destroyed = true;
        Log.d(TAG, "banner destroy " + adUnitId);
    }

    /** Pauses the view. */
    public void pause() {
        Log.d(TAG, "banner pause " + adUnitId);
    }

    /** Resumes the view. */
    public void resume() {
        Log.d(TAG, "banner resume " + adUnitId);
    }

    /** The last request given to loadAd, or null. */
    public AdRequest getLastRequest() {
        return lastRequest;
    }
}
