// Stand-in for Google Mobile Ads' RewardItem (not served): the type of
// the reward callback's argument.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
