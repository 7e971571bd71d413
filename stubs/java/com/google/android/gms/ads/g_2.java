// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads.g_2, not served): an empty view that
// serves no ad; a load succeeds and is answered on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class g_2 extends View {
    private static final String TAG = "AdMob";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private e_2 adSize;
    private b_2 listener;
    private d_2 lastRequest;
    private boolean destroyed;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: keeps the request and reports it loaded on the main thread. */
    public void a(d_2 request) {
        if (destroyed) {
            Log.d(TAG, "banner " + adUnitId + " destroyed, load ignored");
            return;
        }
        lastRequest = request;
        Log.d(TAG, "banner load " + adUnitId + " " + adSize + " " + request);
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.d();
            }
        });
    }

    /** Destroys the view; later loads are ignored. */
    public void a() {
        destroyed = true;
        Log.d(TAG, "banner destroy " + adUnitId);
    }

    /** Pauses the view. */
    public void b() {
        Log.d(TAG, "banner pause " + adUnitId);
    }

    /** Resumes the view. */
    public void c() {
        Log.d(TAG, "banner resume " + adUnitId);
    }

    /** The last request given to a(d_2), or null. */
    public d_2 getLastRequest() {
        return lastRequest;
    }
}
