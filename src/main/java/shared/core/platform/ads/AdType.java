package shared.core.platform.ads;

/**
 * The ordinal indexes GameSettings.adTypeEnabled.
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARD
}
