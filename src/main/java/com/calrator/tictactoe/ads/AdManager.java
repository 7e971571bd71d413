/*
 * Loads and shows AdMob banner, interstitial and rewarded video ads for one activity, and reports
 * load and show failures to both Answers and Firebase Analytics. The constructor only builds the
 * ad objects and their listeners. No request goes out until initializeAds has stored the age
 * settings and the MobileAds initialization callback runs loadAllAds. Every request comes from
 * buildAdRequest, which reads the shared consent status and the isUnderage flag. Listeners move
 * interstitialState and rewardState through their steps and request a new ad when one closes.
 * Banner visibility is stored in bannerVisible and applied through a Handler.
 */
package com.calrator.tictactoe.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import shared.core.platform.ads.AdState;
import shared.core.platform.ads.AdType;
import shared.core.platform.ads.BuildType;
import shared.core.platform.AnalyticsEvent;
import shared.core.platform.LinkFactory;
import com.badlogic.gdx.Gdx;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.calrator.tictactoe.GameSettings;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

/**
 * Each ad type is active only when GameSettings.adTypeEnabled at its AdType ordinal is set. No
 * request is sent while consent status is UNKNOWN.
 */
public class AdManager implements AdController {
    private static final String TAG = "AdManager";
    // Fields
    private final Activity activity;
    private final FirebaseAnalytics analytics;
    private final ConsentManager consent;
    private final AdUnitIds adUnits;
    /**
     * Interstitial progression: Loading after a request, then Loaded or FailedToLoad from the
     * listener, ShowQueued when show() is called, Showing once opened, and Idle again on close;
     * showInterstitial reads it to decide whether to re-request.
     */
    private AdState interstitialState;
    /**
     * Same progression for the rewarded video, first assigned in loadRewardedVideo.
     */
    private AdState rewardState;
    /**
     * Set by initializeAds and read by buildAdRequest, so it only affects requests built after
     * that call.
     */
    private boolean isUnderage;
    /**
     * Becomes true only inside the MobileAds initialization callback.
     */
    private boolean initialized;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedAd;
    /**
     * Static so that the static VisibilityHandler can reach it; each AdManager that builds a
     * banner replaces it with its own view.
     */
    private static AdView bannerView = null;
    /**
     * Last visibility the game asked for; it is applied again when a banner finishes loading.
     */
    private boolean bannerVisible = false;
    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the AdManager, and visibility changes run there.
     */
    private final Handler visibilityHandler = new VisibilityHandler();

    public AdManager(Activity activity, FirebaseAnalytics firebaseAnalytics, ConsentManager consentManager) {
        interstitialState = AdState.Idle;
        this.activity = activity;
        this.analytics = firebaseAnalytics;
        this.consent = consentManager;
        // Chosen once per instance: live unit IDs when LinkFactory.useLiveAds allows it for the
        // environment, otherwise the AdMob sample IDs.
        adUnits = LinkFactory.useLiveAds(GameSettings.environment) ? AdUnitIds.LIVE_AD
                : AdUnitIds.AD_MOB_SAMPLE;
        configureWindow();


        // Each enabled format only gets its object and listener here; the first loads wait for
        // initializeAds, because every request depends on the consent and age settings.
        if (GameSettings.adTypeEnabled[AdType.BANNER.ordinal()]) {
            createBanner();
        }
        if (GameSettings.adTypeEnabled[AdType.INTERSTITIAL.ordinal()]) {
            loadInterstitial();
        }
        if (GameSettings.adTypeEnabled[AdType.REWARD.ordinal()]) {
            loadRewardedVideo();
        }
    }

    /**
     * Applies only to LIVE_TEST builds: one fixed device ID plus the IDs LinkFactory returns for
     * the running libGDX application type are registered as test devices.
     */
    private void addTestDevices(AdRequest.Builder adRequestBuilder) {
        if (GameSettings.environment == BuildType.LIVE_TEST) {
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            String[] testDevices = LinkFactory.getTestDevices(Gdx.app.getType().name());
            for (String device : testDevices)
                adRequestBuilder.addTestDevice(device);
        }
    }

    private void log(String message) {
        // Debug output is suppressed in LIVE builds; every other environment writes to logcat
        // under TAG.
        if (GameSettings.environment != BuildType.LIVE) {
            Log.d(TAG, message);
        }
    }

    // Layout setup
    private void configureWindow() {
        // Requests fullscreen and also clears FLAG_FORCE_NOT_FULLSCREEN, which would otherwise
        // override it and keep the screen decorations visible.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
    }

    private void loadInterstitial() {
        // One InterstitialAd serves the whole session; each close triggers the next load on this
        // same object.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnits.getInterstitialId());

        interstitialState = AdState.Idle;
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                interstitialState = AdState.Showing;
            }

            @Override
            public void onAdClosed() {
                interstitialState = AdState.Idle;
                // Starts the next load as soon as the current ad closes, so one can be ready for
                // the next showInterstitial call.
                requestInterstitial();
            }

            @Override
            public void onAdLoaded() {
                interstitialState = AdState.Loaded;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // FailedToLoad lets a later showInterstitial call start a new load; the error
                // reason LinkFactory derives from the code and platform name goes to both
                // analytics services.
                interstitialState = AdState.FailedToLoad;
                Answers.getInstance().logCustom(
                        new CustomEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_LOAD.name())
                                .putCustomAttribute("Error", LinkFactory.getErrorReason(i, Gdx.app.getType().name())));
                Bundle bundle = new Bundle();
                bundle.putString("Error", LinkFactory.getErrorReason(i, Gdx.app.getType().name()));
                analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_LOAD.name(), bundle);
            }
        });
    }

    private void loadRewardedVideo() {
        // Wires rewardState the same way as the interstitial, including the new request after each
        // close.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardState = AdState.Idle;
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                rewardState = AdState.Loaded;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                rewardState = AdState.Idle;
                requestRewardedVideo();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdOpened() {
                rewardState = AdState.Showing;
            }

            @Override
            public void onRewardedVideoStarted() {
                rewardState = AdState.Showing;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                rewardState = AdState.FailedToLoad;
                Answers.getInstance().logCustom(
                        new CustomEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_LOAD.name())
                                .putCustomAttribute("Error", LinkFactory.getErrorReason(errorCode, Gdx.app.getType().name())));
                Bundle bundle = new Bundle();
                bundle.putString("Error", LinkFactory.getErrorReason(errorCode, Gdx.app.getType().name()));
                analytics.logEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_LOAD.name(), bundle);
            }
        });
    }

    /**
     * Constructs a request based on the {@link ConsentManager} to handle the proper user consent and
     * testing mode if applicable.
     */
    private AdRequest buildAdRequest() {
        log("getRequest : " + consent.consentStatus);

        AdRequest.Builder builder = new AdRequest.Builder();

        // If the user has NOT consented to personalized ads then they must be requested with the
        // "npa" (Non-Personalized Ads) extra option.
        Bundle extras = new Bundle();
        if (consent.consentStatus == ConsentStatus.NON_PERSONALIZED) {
            extras.putString("npa", "1");
            extras.putString("optout", "YES");
        }

        // Underage players also get the coppa and underage extras, in addition to the tags
        // initializeAds sets in the global request configuration.
        if (isUnderage) {
            extras.putString("coppa", "YES");
            extras.putString("underage", "YES");
        }

        // The extras bundle is attached even when it is empty; for example, a consenting adult
        // gets an empty bundle.
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        addTestDevices(builder);
        return builder.build();
    }

    private AdSize buildAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banners take their width in dp, so pixels are divided by density and truncated:
        // 1080 px at density 2.625 gives 411.43, so 411 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    // Banner loading
    private void createBanner() {
        // Created once and reused; attachBanner adds this same view to the layout, and loads
        // happen later in requestBanner.
        bannerView = new AdView(activity);
        bannerView.setAdUnitId(adUnits.getBannerId());
        bannerView.setAdSize(buildAdSize());
        bannerView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Answers.getInstance().logCustom(
                        new CustomEvent(AnalyticsEvent.BANNER_FAIL_TO_LOAD.name())
                                .putCustomAttribute("Error", LinkFactory.getErrorReason(i, Gdx.app.getType().name()))
                                .putCustomAttribute("Error_Code", i)
                );
                Bundle bundle = new Bundle();
                bundle.putString("Error", LinkFactory.getErrorReason(i, Gdx.app.getType().name()));
                bundle.putInt("Error_Code", i);
                analytics.logEvent(AnalyticsEvent.BANNER_FAIL_TO_LOAD.name(), bundle);
            }

            @Override
            public void onAdLoaded() {
                // Reapplies the last requested visibility, so a banner that finishes loading after
                // setBannerVisible(false) stays GONE.
                bannerView.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadAllAds() {
        // Runs the loads on the UI thread, whatever thread the initialization callback arrives on.
        activity.runOnUiThread(() -> {
            if (GameSettings.adTypeEnabled[AdType.BANNER.ordinal()]) {
                requestBanner();
            }
            if (GameSettings.adTypeEnabled[AdType.INTERSTITIAL.ordinal()]) {
                requestInterstitial();
            }
            if (GameSettings.adTypeEnabled[AdType.REWARD.ordinal()]) {
                requestRewardedVideo();
            }
        });
    }

    private void requestBanner() {
        // requestBanner is called only from loadAllAds, so a banner skipped here is requested
        // again only when loadAllAds runs again.
        if (consent.consentStatus == ConsentStatus.UNKNOWN) return;

        bannerView.loadAd(buildAdRequest());
    }

    private void requestInterstitial() {
        // Returning early leaves the state unchanged, so it stays Idle or FailedToLoad and
        // showInterstitial can try again later.
        if (consent.consentStatus == ConsentStatus.UNKNOWN) return;

        interstitialAd.loadAd(buildAdRequest());
        // Set to Loading right after the call, so showInterstitial does not start a second request
        // while this one is in flight.
        interstitialState = AdState.Loading;
    }

    private void requestRewardedVideo() {
        if (consent.consentStatus == ConsentStatus.UNKNOWN) return;

        // Unlike the other formats, the rewarded unit ID is passed with each load instead of being
        // set once on the object.
        rewardedAd.loadAd(adUnits.getRewardedVideoId(),
                buildAdRequest());
        rewardState = AdState.Loading;
    }

    @Override
    public void showInterstitial() {
        if (!GameSettings.adTypeEnabled[AdType.INTERSTITIAL.ordinal()])
            return;
        try {
            // Activity.runOnUiThread runs the action at once on the UI thread and posts it from
            // any other thread, so the catch below only sees exceptions from the action when
            // called on the UI thread.
            activity.runOnUiThread(() -> {

                if (interstitialAd.isLoaded()) {
                    // ShowQueued covers the gap between show() and the onAdOpened callback.
                    interstitialState = AdState.ShowQueued;
                    interstitialAd.show();
                } else {
                    Answers.getInstance().logCustom(
                            new CustomEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name())
                                    .putCustomAttribute("InterstitialAdState", AdManager.this.interstitialState.name()));
                    Bundle bundle = new Bundle();
                    bundle.putString("InterstitialAdState", AdManager.this.interstitialState.name());
                    AdManager.this.analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name(), bundle);
                    // Re-requests only from Idle or FailedToLoad, because Loading, ShowQueued and
                    // Showing already have a load or an ad in progress. For example, after a
                    // failed load this call logs the miss and starts a new load for the next
                    // attempt.
                    if (AdManager.this.interstitialState == AdState.Idle || AdManager.this.interstitialState == AdState.FailedToLoad) {
                        AdManager.this.requestInterstitial();
                    }
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
            if (GameSettings.environment != BuildType.LIVE) {
                e.printStackTrace();
                log("Exception in show Interstitial Ad" + e.getMessage());
            }
            // Exceptions are logged under the fail-to-show event name with an _E suffix, which
            // keeps them apart from ordinary not-loaded misses.
            Answers.getInstance().logCustom(
                    new CustomEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name() + "_E")
                            .putCustomAttribute("InterstitialAdState", AdManager.this.interstitialState.name())
                            .putCustomAttribute("Exception", e.getMessage()));
            Bundle bundle = new Bundle();
            bundle.putString("InterstitialAdState", AdManager.this.interstitialState.name());
            bundle.putString("Exception", e.getMessage());
            AdManager.this.analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name() + "_E", bundle);
        }
    }

    @Override
    public void initializeAds(int age) {
        // 18 and over counts as adult. For example, age 15 sets isUnderage, child-directed
        // treatment 1, under-age-of-consent 1 only when GameSettings.inConsentRegion is set, and
        // rating T.
        isUnderage = age < 18;
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(isUnderage ? 1 : 0);
        builder.setTagForUnderAgeOfConsent(isUnderage && GameSettings.inConsentRegion ? 1 : 0);
        // Maximum content rating by age band: 18 and over MA, 12 to 17 T, 7 to 11 PG, below 7 G.
        String rating = age >= 18 ? "MA" :
                age >= 12 ? "T" :
                        age >= 7 ? "PG" :
                                "G";

        builder.setMaxAdContentRating(rating);
        if (GameSettings.environment == BuildType.LIVE_TEST) {
            builder.setTestDeviceIds(Arrays.asList(
                    LinkFactory.getTestDevices(Gdx.app.getType().name())));
        }
        // The configuration is applied before initialize, so the first requests from loadAllAds
        // already use it; later calls replace it for later requests.
        MobileAds.setRequestConfiguration(builder.build());
        if (!initialized) {
            // loadAllAds runs only from this callback, after the SDK reports its initialization
            // status.
            MobileAds.initialize(activity.getApplicationContext(),
                    initializationStatus -> {
                        initialized = true;
                        loadAllAds();
                    });
        }
        log("InitializeAds with consent : " + consent.consentStatus + " and age : " + age);
        // Every call reports the age and consent status to both Answers and Firebase Analytics.
        Answers.getInstance().logCustom(
                new CustomEvent(AnalyticsEvent.INITIALIZE_ADS.name())
                        .putCustomAttribute("Age", age)
                        .putCustomAttribute("AdTarget", consent.consentStatus.name())
        );
        Bundle bundle = new Bundle();
        bundle.putInt("Age", age);
        bundle.putString("AdTarget", consent.consentStatus.name());
        analytics.logEvent(AnalyticsEvent.INITIALIZE_ADS.name(), bundle);
    }

    @Override
    public void attachBanner(RelativeLayout layout) {
        // bannerView is only created when banners are enabled, so this check also guards the
        // addView below.
        if (!GameSettings.adTypeEnabled[AdType.BANNER.ordinal()])
            return;
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchor the banner to the bottom centre of the layout.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // The banner must not have a parent yet, since ViewGroup.addView rejects a view that
        // already has one.
        layout.addView(bannerView, adParams);

    }

    @Override
    public void setBannerVisible(boolean isVisible) {
        if (!GameSettings.adTypeEnabled[AdType.BANNER.ordinal()])
            return;
        // The flag is stored before the message is sent, so a banner that finishes loading later
        // still follows it.
        bannerVisible = isVisible;
        // The handler applies the change on its looper: what 0 makes the banner visible, and 1
        // sets it to GONE.
        visibilityHandler.sendEmptyMessage(isVisible ? 0 : 1);
    }


    /**
     * Being static, it holds no AdManager reference and works on the static bannerView; message
     * codes other than 0 and 1 are ignored.
     */
    static class VisibilityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bannerView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    bannerView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        // The null checks skip ad objects that were never created; the interstitial gets no
        // lifecycle calls here.
        if (GameSettings.adTypeEnabled[AdType.BANNER.ordinal()])
            if (bannerView != null)
                bannerView.destroy();
        if (GameSettings.adTypeEnabled[AdType.REWARD.ordinal()])
            if (rewardedAd != null)
                rewardedAd.destroy(activity);
    }

    @Override
    public void pause() {
        if (GameSettings.adTypeEnabled[AdType.BANNER.ordinal()])
            if (bannerView != null)
                bannerView.pause();
        // The rewarded ad needs the activity passed to its lifecycle calls, unlike the banner
        // view.
        if (GameSettings.adTypeEnabled[AdType.REWARD.ordinal()])
            if (rewardedAd != null)
                rewardedAd.pause(activity);
    }

    @Override
    public void resume() {
        if (GameSettings.adTypeEnabled[AdType.BANNER.ordinal()])
            if (bannerView != null)
                bannerView.resume();
        if (GameSettings.adTypeEnabled[AdType.REWARD.ordinal()])
            if (rewardedAd != null)
                rewardedAd.resume(activity);
    }

    @Override
    public void start() {
        // NA
    }

    @Override
    public void stop() {
        // NA
    }
}
