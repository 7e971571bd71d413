package shared.core.platform.ads;

/**
 * The user's ad consent, in the same order as the consent SDK's statuses.
 */
public enum ConsentSource {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
