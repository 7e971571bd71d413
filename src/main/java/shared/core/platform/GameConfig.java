/*
 * Each store constant holds the store app's package and four link prefixes. LinkFactory.create
 * chooses the app prefix or the web prefix and appends a package name or a developer name to it.
 */
package shared.core.platform;

/**
 * The store the game is distributed through, with the package of that store's app.
 */
public enum GameConfig {
    PLAY_STORE("com.android.vending", "market://details?id=", "https://play.google.com/store/apps/details?id=",
            "market://dev?id=", "https://play.google.com/store/apps/developer?id=");

    /**
     * Only the package has a getter; the four prefixes are package-private so that LinkFactory, in
     * the same package, can read them.
     */
    private final String storePackage;
    final String appLink;
    final String appWebLink;
    final String developerLink;
    final String developerWebLink;

    GameConfig(String storePackage, String appLink, String appWebLink, String developerLink, String developerWebLink) {
        this.storePackage = storePackage;
        this.appLink = appLink;
        this.appWebLink = appWebLink;
        this.developerLink = developerLink;
        this.developerWebLink = developerWebLink;
    }

    public String getStorePackage() {
        return storePackage;
    }
}
