// Stand-in for Google Mobile Ads' RewardedVideoAdListener (com.google.android.gms.ads.x.d_2, not served).
package com.google.android.gms.ads.x;

public interface d_2 {
    /** Loaded. */
    void i0();

    /** Closed. */
    void c0();

    /** Rewarded. */
    void a(b_2 item);

    /** Opened. */
    void A();

    /** Started. */
    void f0();

    /** Left the application. */
    void e0();

    /** Completed. */
    void B();

    /** Failed to load. */
    void c(int errorCode);
}
