// Stand-in for Google Mobile Ads' MobileAds (not served): keeps the request
// configuration and counts initializations; initialization completes at once, answered on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.concurrent.atomic.AtomicInteger;

public class MobileAds {
    private static final String TAG = "AdMob";
    private static final AtomicInteger initializeCalls = new AtomicInteger();
    private static volatile RequestConfiguration requestConfiguration = RequestConfiguration.defaults();
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    /** The rewarded video ad instance. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context);
        }
        return rewardedVideoAd;
    }

    /** The current request configuration. */
    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Sets the request configuration. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration == null ? RequestConfiguration.defaults() : configuration;
        Log.d(TAG, "setRequestConfiguration " + requestConfiguration);
    }

    /** Initializes; the listener gets the status on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        int call = initializeCalls.incrementAndGet();
        Log.d(TAG, "initialize #" + call);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    /** How many times initialize was called. */
    public static int getInitializeCount() {
        return initializeCalls.get();
    }
}
