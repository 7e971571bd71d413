/*
 * The social networks a SocialId can point to.
 */
package shared.core.platform;

public enum SocialNetwork {
    FACEBOOK,
    TWITTER,
    INSTAGRAM
}
