package shared.core.platform.ads;

/**
 * Whether the consent form is to be offered.
 */
public enum ConsentChoice {
    CHECK_CONSENT,
    SHOW_CONSENT,
    DO_NOT_SHOW
}
