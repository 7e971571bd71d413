/*
 * Each constant is one developer profile: name, details, website, contact email, privacy policy
 * address, ad publisher id and a list of social pages. LinkFactory turns the name into the
 * developer store link by replacing each space with a plus sign, so a two-word name becomes two
 * words joined by one plus.
 */
package shared.core.platform;

import java.util.Arrays;
import java.util.List;

/**
 * The developer's details and links shown on the about screen and used by the store links.
 */
public enum LinkSet {
    /**
     * The social list comes from Arrays.asList, so its size is fixed: set works, but add and
     * remove throw UnsupportedOperationException.
     */
    FEW_ARGS("Example Games", "example.com", "https://example.com", "support@example.com",
            "https://example.com/privacy", "pub-0000000000000000",
            Arrays.asList(
                    new SocialId(SocialNetwork.FACEBOOK, "100000000000000", "examplegames", "https://www.facebook.com/examplegames"),
                    new SocialId(SocialNetwork.TWITTER, "1000000000", "examplegames", "https://twitter.com/examplegames"),
                    new SocialId(SocialNetwork.INSTAGRAM, "1000000000", "examplegames", "https://www.instagram.com/examplegames")));

    private final String developerName;
    private final String developerDetails;
    private final String websiteUrl;
    private final String contactEmail;
    private final String privacyPolicyUrl;
    private final String publisherId;
    /**
     * getSocialLinks returns this same list without copying it, so every caller shares it, and a
     * set on one element shows for all callers.
     */
    private final List<SocialId> socialLinks;

    LinkSet(String developerName, String developerDetails, String websiteUrl, String contactEmail,
            String privacyPolicyUrl, String publisherId, List<SocialId> socialLinks) {
        this.developerName = developerName;
        this.developerDetails = developerDetails;
        this.websiteUrl = websiteUrl;
        this.contactEmail = contactEmail;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.publisherId = publisherId;
        this.socialLinks = socialLinks;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDeveloperDetails() {
        return developerDetails;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public List<SocialId> getSocialLinks() {
        return socialLinks;
    }
}
