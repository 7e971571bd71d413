// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.x.b_2, not served): the type of
// the reward callback's argument.
package com.google.android.gms.ads.x;

public class b_2 {
}
