// Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms.ads.y.b, not served).
package com.google.android.gms.ads.y;

public class b {
}
