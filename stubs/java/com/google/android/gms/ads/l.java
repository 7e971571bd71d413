// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads.l, not served): keeps the request
// configuration and counts initializations; initialization completes at once, answered on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.x.c_2;
import com.google.android.gms.ads.y.b;
import com.google.android.gms.ads.y.c;

import java.util.concurrent.atomic.AtomicInteger;

public class l {
    private static final String TAG = "AdMob";
    private static final AtomicInteger initializeCalls = new AtomicInteger();
    private static volatile o requestConfiguration = o.defaults();
    private static c_2 rewardedVideoAd;

    private l() {
    }

    /** The rewarded video ad instance. */
    public static synchronized c_2 a(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new c_2(context);
        }
        return rewardedVideoAd;
    }

    /** The current request configuration. */
    public static o a() {
        return requestConfiguration;
    }

    /** Sets the request configuration. */
    public static void a(o configuration) {
        requestConfiguration = configuration == null ? o.defaults() : configuration;
        Log.d(TAG, "setRequestConfiguration " + requestConfiguration);
    }

    /** Initializes; the listener gets the status on the main thread. */
    public static void a(Context context, c listener) {
        int call = initializeCalls.incrementAndGet();
        Log.d(TAG, "initialize #" + call);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(new b()));
        }
    }

    /** How many times a(Context, c) was called. */
    public static int getInitializeCount() {
        return initializeCalls.get();
    }
}
