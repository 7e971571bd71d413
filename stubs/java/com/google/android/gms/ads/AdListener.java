// Stand-in for Google Mobile Ads' AdListener (not served): every
// callback is a no-op until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was opened. */
    public void onAdOpened() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad finished loading. */
    public void onAdLoaded() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
