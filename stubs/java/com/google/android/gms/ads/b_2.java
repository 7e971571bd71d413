// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.b_2, not served): every
// callback is a no-op until overridden.
package com.google.android.gms.ads;

public abstract class b_2 {

    /** The ad was opened. */
    public void e() {
    }

    /** The ad was closed. */
    public void a() {
    }

    /** The ad finished loading. */
    public void d() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }
}
