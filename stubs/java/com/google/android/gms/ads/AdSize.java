// Stand-in for Google Mobile Ads' AdSize (not served): an anchored
// adaptive banner size, width in dp and a height chosen from the width.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Anchored adaptive banner for a width in dp: 50dp high below 400dp, 60dp below 720dp, else 90dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int height = widthDp < 400 ? 50 : widthDp < 720 ? 60 : 90;
        return new AdSize(widthDp, height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
