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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

/**
 * Each ad type is active only when GameSettings.flags at its AdType ordinal is set. No request is
 * sent while consent status is UNKNOWN.
 */
public class AdManager implements AdController {
    private static final String TAG = "g";
    // Fields
    private final Activity activity;
    private final FirebaseAnalytics analytics;
    private final ConsentManager consent;
    private final AdUnitIds adUnits;
    private AdState interstitialState;
    private AdState rewardState;
    private boolean isUnderage;
    private boolean initialized;
    private com.google.android.gms.ads.j interstitialAd;
    private com.google.android.gms.ads.x.c_2 rewardedAd;
    /**
     * Static so the static VisibilityHandler can reach it. A second AdManager replaces the shared
     * banner.
     */
    private static com.google.android.gms.ads.g_2 bannerView = null;
    private boolean bannerVisible = false;
    /**
     * Binds to the looper of the constructing thread. setBannerVisible may be called from any
     * thread, and visibility changes run there.
     */
    private final Handler visibilityHandler = new VisibilityHandler();

    public AdManager(Activity activity, FirebaseAnalytics firebaseAnalytics, ConsentManager consentManager) {
        interstitialState = AdState.Idle;
        this.activity = activity;
        this.analytics = firebaseAnalytics;
        this.consent = consentManager;
        // Live ad units only when LinkFactory allows them for this environment, otherwise sample
        // units.
        adUnits = LinkFactory.useLiveAds(GameSettings.environment) ? AdUnitIds.LIVE_AD
                : AdUnitIds.AD_MOB_SAMPLE;
        configureWindow();


        // Only creates the ad objects. Loading waits for initializeAds to finish SDK
        // initialization.
        if (GameSettings.flags[AdType.BANNER.ordinal()]) {
            createBanner();
        }
        if (GameSettings.flags[AdType.INTERSTITIAL.ordinal()]) {
            loadInterstitial();
        }
        if (GameSettings.flags[AdType.REWARD.ordinal()]) {
            loadRewardedVideo();
        }
    }

    private void addTestDevices(com.google.android.gms.ads.d_2.a adRequestBuilder) {
        // Test devices are registered only in LIVE_TEST builds.
        if (GameSettings.environment == BuildType.LIVE_TEST) {
            adRequestBuilder.b("B3EEABB8EE11C2BE770B684D95219ECB");
            String[] testDevices = LinkFactory.getTestDevices(Gdx.app.getType().name());
            for (String device : testDevices)
                adRequestBuilder.b(device);
        }
    }

    private void log(String message) {
        if (GameSettings.environment != BuildType.LIVE) {
            Log.d(TAG, message);
        }
    }

    // Layout setup
    private void configureWindow() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
    }

    private void loadInterstitial() {
        interstitialAd = new com.google.android.gms.ads.j(activity);
        interstitialAd.a(adUnits.getInterstitialId());

        // Loading is set only once a request is actually sent.
        interstitialState = AdState.Idle;
        interstitialAd.a(new com.google.android.gms.ads.b_2() {

            @Override
            public void e() {
                super.e();
                interstitialState = AdState.Showing;
            }

            // Returns to Idle and immediately requests the next interstitial.
            @Override
            public void a() {
                interstitialState = AdState.Idle;
                requestInterstitial();
            }

            @Override
            public void d() {
                interstitialState = AdState.Loaded;
            }

            // FailedToLoad is one of the states from which showInterstitial starts a new load.
            @Override
            public void a(int i) {
                super.a(i);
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
        rewardedAd = com.google.android.gms.ads.l.a(activity);
        rewardState = AdState.Idle;
        rewardedAd.a(new com.google.android.gms.ads.x.d_2() {
            @Override
            public void i0() {
                rewardState = AdState.Loaded;
            }

            // Returns to Idle and requests the next video right away.
            @Override
            public void c0() {
                rewardState = AdState.Idle;
                requestRewardedVideo();
            }

            @Override
            public void a(com.google.android.gms.ads.x.b_2 rewardItem) {

            }

            @Override
            public void A() {
                rewardState = AdState.Showing;
            }

            @Override
            public void f0() {
                rewardState = AdState.Showing;
            }

            @Override
            public void e0() {

            }

            @Override
            public void B() {

            }

            @Override
            public void c(int errorCode) {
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
    private com.google.android.gms.ads.d_2 buildAdRequest() {
        log("getRequest : " + consent.consentStatus);

        com.google.android.gms.ads.d_2.a builder = new com.google.android.gms.ads.d_2.a();

        // If the user has NOT consented to personalized ads then they must be requested with the
        // "npa" (Non-Personalized Ads) extra option.
        Bundle extras = new Bundle();
        // optout is sent together with npa. Personalized consent adds neither extra.
        if (consent.consentStatus == ConsentStatus.NON_PERSONALIZED) {
            extras.putString("npa", "1");
            extras.putString("optout", "YES");
        }

        // isUnderage is set only by initializeAds, so it stays false before that.
        if (isUnderage) {
            extras.putString("coppa", "YES");
            extras.putString("underage", "YES");
        }

        // The extras are attached for the AdMob adapter only.
        builder.a(com.google.ads.mediation.admob.AdMobAdapter.class, extras);

        addTestDevices(builder);
        return builder.a();
    }

    private com.google.android.gms.ads.e_2 buildAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Banner width in dp, truncated. For example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        return com.google.android.gms.ads.e_2.a(activity, adWidth);
    }

    // Banner loading
    private void createBanner() {
        bannerView = new com.google.android.gms.ads.g_2(activity);
        bannerView.setAdUnitId(adUnits.getBannerId());
        bannerView.setAdSize(buildAdSize());
        bannerView.setAdListener(new com.google.android.gms.ads.b_2() {

            @Override
            public void a(int i) {
                super.a(i);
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
            public void d() {
                // A load can finish after setBannerVisible, so it applies the last requested
                // visibility.
                bannerView.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadAllAds() {
        // The initialization callback's thread is not fixed, so all requests run on the UI thread.
        activity.runOnUiThread(() -> {
            if (GameSettings.flags[AdType.BANNER.ordinal()]) {
                requestBanner();
            }
            if (GameSettings.flags[AdType.INTERSTITIAL.ordinal()]) {
                requestInterstitial();
            }
            if (GameSettings.flags[AdType.REWARD.ordinal()]) {
                requestRewardedVideo();
            }
        });
    }

    private void requestBanner() {
        // While consent is UNKNOWN, nothing is requested and the state is left as it was.
        if (consent.consentStatus == ConsentStatus.UNKNOWN) return;

        bannerView.a(buildAdRequest());
    }

    private void requestInterstitial() {
        if (consent.consentStatus == ConsentStatus.UNKNOWN) return;

        interstitialAd.a(buildAdRequest());
        // Set after the call, so the state reads Loading only for a request that was sent.
        interstitialState = AdState.Loading;
    }

    private void requestRewardedVideo() {
        if (consent.consentStatus == ConsentStatus.UNKNOWN) return;

        rewardedAd.a(adUnits.getRewardedVideoId(),
                buildAdRequest());
        rewardState = AdState.Loading;
    }

    @Override
    public void showInterstitial() {
        if (!GameSettings.flags[AdType.INTERSTITIAL.ordinal()])
            return;
        // Called on the UI thread, runOnUiThread runs the block at once and this catch sees its
        // exceptions. From other threads the block runs later, outside it.
        try {
            activity.runOnUiThread(() -> {

                // When not ready, the failure is recorded with the current state. A reload starts
                // only from Idle or FailedToLoad, so a pending load is not duplicated.
                if (interstitialAd.b()) {
                    interstitialState = AdState.ShowQueued;
                    interstitialAd.c();
                } else {
                    Answers.getInstance().logCustom(
                            new CustomEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name())
                                    .putCustomAttribute("InterstitialAdState", AdManager.this.interstitialState.name()));
                    Bundle bundle = new Bundle();
                    bundle.putString("InterstitialAdState", AdManager.this.interstitialState.name());
                    AdManager.this.analytics.logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW.name(), bundle);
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
        // Under 18 marks requests as underage through the coppa and underage extras.
        isUnderage = age < 18;
        com.google.android.gms.ads.o.a builder = com.google.android.gms.ads.l.a().e();
        builder.a(isUnderage ? 1 : 0);
        builder.b(isUnderage && GameSettings.soundEnabled ? 1 : 0);
        // Age 18 and up maps to MA, 12 to 17 to T, 7 to 11 to PG, and below 7 to G. For example,
        // 15 gives "T".
        String rating = age >= 18 ? "MA" :
                age >= 12 ? "T" :
                        age >= 7 ? "PG" :
                                "G";

        builder.a(rating);
        if (GameSettings.environment == BuildType.LIVE_TEST) {
            builder.a(Arrays.asList(
                    LinkFactory.getTestDevices(Gdx.app.getType().name())));
        }
        com.google.android.gms.ads.l.a(builder.a());
        // initialized flips only inside the callback, so calls made before it fires each start
        // another initialization. Later calls update the configuration but do not reload ads.
        if (!initialized) {
            com.google.android.gms.ads.l.a(activity.getApplicationContext(),
                    initializationStatus -> {
                        initialized = true;
                        loadAllAds();
                    });
        }
        log("InitializeAds with consent : " + consent.consentStatus + " and age : " + age);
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
        if (!GameSettings.flags[AdType.BANNER.ordinal()])
            return;
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchor the banner to the bottom centre of the layout.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // bannerView exists here because the constructor creates it under the same flag.
        layout.addView(bannerView, adParams);

    }

    @Override
    public void setBannerVisible(boolean isVisible) {
        if (!GameSettings.flags[AdType.BANNER.ordinal()])
            return;
        // Kept for a banner that finishes loading later.
        bannerVisible = isVisible;
        // 0 shows the banner and 1 hides it, matching VisibilityHandler.
        visibilityHandler.sendEmptyMessage(isVisible ? 0 : 1);
    }


    static class VisibilityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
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
        // Each ad object is touched only if its flag is set and it was created.
        if (GameSettings.flags[AdType.BANNER.ordinal()])
            if (bannerView != null)
                bannerView.a();
        if (GameSettings.flags[AdType.REWARD.ordinal()])
            if (rewardedAd != null)
                rewardedAd.b(activity);
    }

    @Override
    public void pause() {
        if (GameSettings.flags[AdType.BANNER.ordinal()])
            if (bannerView != null)
                bannerView.b();
        if (GameSettings.flags[AdType.REWARD.ordinal()])
            if (rewardedAd != null)
                rewardedAd.c(activity);
    }

    @Override
    public void resume() {
        if (GameSettings.flags[AdType.BANNER.ordinal()])
            if (bannerView != null)
                bannerView.c();
        if (GameSettings.flags[AdType.REWARD.ordinal()])
            if (rewardedAd != null)
                rewardedAd.a(activity);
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
