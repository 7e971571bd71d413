// Stand-in for Google Mobile Ads' RewardedVideoAdListener (not served).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    /** Loaded. */
    void onRewardedVideoAdLoaded();

    /** Closed. */
    void onRewardedVideoAdClosed();

    /** Rewarded. */
    void onRewarded(RewardItem item);

    /** Opened. */
    void onRewardedVideoAdOpened();

    /** Started. */
    void onRewardedVideoStarted();

    /** Left the application. */
    void onRewardedVideoAdLeftApplication();

    /** Completed. */
    void onRewardedVideoCompleted();

    /** Failed to load. */
    void onRewardedVideoAdFailedToLoad(int errorCode);
}
