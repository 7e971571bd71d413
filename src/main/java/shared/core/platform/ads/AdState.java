/*
 * The steps an ad passes through, from idle to showing.
 */
package shared.core.platform.ads;

public enum AdState {
    Idle,
    Loading,
    Loaded,
    FailedToLoad,
    ShowQueued,
    Showing
}
