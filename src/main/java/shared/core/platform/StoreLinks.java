package shared.core.platform;

/**
 * The store addresses for rating and sharing this game and for the developer's other games.
 */
public final class StoreLinks {
    private final String rateUrl;
    private final String shareUrl;
    private final String moreGamesUrl;

    StoreLinks(String rateUrl, String shareUrl, String moreGamesUrl) {
        this.rateUrl = rateUrl;
        this.shareUrl = shareUrl;
        this.moreGamesUrl = moreGamesUrl;
    }

    public String getRateUrl() {
        return rateUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getMoreGamesUrl() {
        return moreGamesUrl;
    }
}
