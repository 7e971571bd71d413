// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads.e_2, not served): an anchored
// adaptive banner size, width in dp and a height chosen from the width.
package com.google.android.gms.ads;

import android.content.Context;

public class e_2 {
    private final int width;
    private final int height;

    private e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Anchored adaptive banner for a width in dp: 50dp high below 400dp, 60dp below 720dp, else 90dp. */
    public static e_2 a(Context context, int widthDp) {
        int height = widthDp < 400 ? 50 : widthDp < 720 ? 60 : 90;
        return new e_2(widthDp, height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
