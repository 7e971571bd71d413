package shared.core.platform;

/**
 * One social page: the network, the page's numeric id, the user name and the web address.
 */
public final class SocialId {
    private final SocialNetwork platform;
    private final String id;
    private final String username;
    private final String url;

    public SocialId(SocialNetwork platform, String id, String username, String url) {
        this.platform = platform;
        this.id = id;
        this.username = username;
        this.url = url;
    }

    public SocialNetwork getPlatform() {
        return platform;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUrl() {
        return url;
    }
}
