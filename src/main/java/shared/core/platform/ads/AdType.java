package shared.core.platform.ads;

/**
 * The ordinal indexes GameSettings.flags.
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARD
}
