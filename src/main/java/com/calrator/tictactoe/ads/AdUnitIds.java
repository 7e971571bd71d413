/*
 * Groups a banner id, an interstitial id and a rewarded video id per constant, so a build that
 * picks one constant reads all three ads from the same set.
 */
package com.calrator.tictactoe.ads;

/**
 * Ad unit ids: the live ones, and Google's public sample units for every other build.
 */
public enum AdUnitIds {
    LIVE_AD("ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003"),
    /**
     * Sample units serve only test ads, so a build using this constant shows ads that earn
     * nothing.
     */
    AD_MOB_SAMPLE("ca-app-pub-3940256099942544/6300978111", "ca-app-pub-3940256099942544/1033173712",
            "ca-app-pub-3940256099942544/5224354917");

    private final String bannerId;
    private final String interstitialId;
    private final String rewardedVideoId;

    AdUnitIds(String bannerId, String interstitialId, String rewardedVideoId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.rewardedVideoId = rewardedVideoId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getRewardedVideoId() {
        return rewardedVideoId;
    }
}
