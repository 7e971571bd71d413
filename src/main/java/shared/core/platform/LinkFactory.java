package shared.core.platform;

import shared.core.platform.ads.BuildType;

/**
 * Builds store links and answers the ad settings that depend on the build.
 */
public final class LinkFactory {

    private LinkFactory() {
    }

    /**
     * Links open the store's app when it is installed, else its web pages; a shared link is always
     * the web page, so that it opens for whoever receives it.
     */
    public static StoreLinks create(GameConfig config, LinkSet links, boolean storeInstalled, String packageName) {
        String developer = links.getDeveloperName().replace(' ', '+');
        return new StoreLinks(
                (storeInstalled ? config.appLink : config.appWebLink) + packageName,
                config.appWebLink + packageName,
                (storeInstalled ? config.developerLink : config.developerWebLink) + developer);
    }

    public static boolean useLiveAds(BuildType environment) {
        return environment == BuildType.LIVE;
    }

    /**
     * Devices that get test ads; none are registered on any platform.
     */
    public static String[] getTestDevices(String platform) {
        return new String[0];
    }

    public static String getErrorReason(int errorCode, String platform) {
        switch (errorCode) {
            case 0:
                return "Internal error";
            case 1:
                return "Invalid request";
            case 2:
                return "Network Error";
            case 3:
                return "No fill";
            default:
                return platform + " error " + errorCode;
        }
    }
}
