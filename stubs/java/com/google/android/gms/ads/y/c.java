// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (com.google.android.gms.ads.y.c, not served).
package com.google.android.gms.ads.y;

@FunctionalInterface
public interface c {
    void a(b status);
}
