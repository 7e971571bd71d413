/*
 * Fetches the user's ad consent status through the Google consent SDK and mirrors it into
 * GameSettings. The constructor seeds the status from the SDK's cached value and then asks for an
 * update. The update callback decides whether a form is needed; for an UNKNOWN status outside the
 * consent region it records personalized consent directly. showConsentForm builds the form on the
 * UI thread, shows it once it has loaded, and reports opening and closing through the caller's two
 * callbacks. Both failure paths switch consentMode to DO_NOT_SHOW and log the reason, with the
 * current status, to Answers and Firebase Analytics.
 */
package com.calrator.tictactoe.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import shared.core.platform.AnalyticsEvent;
import shared.core.platform.LinkFactory;
import shared.core.platform.ads.BuildType;
import shared.core.platform.ads.ConsentChoice;
import shared.core.platform.ads.ConsentSource;

import com.badlogic.gdx.Gdx;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.calrator.tictactoe.GameSettings;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the ad consent flow. Construction refreshes the stored consent status, and showConsentForm
 * shows the form on request. Every status change is copied into GameSettings.consentStatus
 * through setConsentStatus.
 */
public class ConsentManager {

    private static final String tag = "ConsentManager";

    private final Activity activity;
    private final FirebaseAnalytics analytics;
    private ConsentForm consentForm;

    /**
     * Last status seen. It is package-private and read by both failure handlers, so it is set
     * before any request is sent.
     */
    ConsentStatus consentStatus;

    public ConsentManager(Activity activity, FirebaseAnalytics firebaseAnalytics) {
        this.activity = activity;
        analytics = firebaseAnalytics;

        addTestDevices();

        if (GameSettings.environment == BuildType.LIVE_TEST) {
            logDebug("stage build variant is running, can test Consent");
        }

        // The SDK's update request takes an array, so the single publisher id from the developer
        // links is wrapped in one.
        String[] publisherIds = { GameSettings.developerLinks.getPublisherId() };
        // Seeds the status from the SDK's cached value, so GameSettings and the failure handlers
        // have one before the asynchronous update answers.
        setConsentStatus(ConsentInformation.getInstance(activity).getConsentStatus());

        logDebug("requestConsentInfoUpdate : " + consentStatus);
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus status) {
                logDebug("onConsentInfoUpdated : " + status);
                setConsentStatus(status);
                // True when the request came from the EEA or the location could not be determined.
                // It only decides consentMode when the status is UNKNOWN.
                GameSettings.inConsentRegion = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
                if (status == ConsentStatus.UNKNOWN) {
                    if (GameSettings.inConsentRegion) {
                        GameSettings.consentMode = ConsentChoice.SHOW_CONSENT;
                    } else {
                        // Outside the consent region: fall back to personalized ads without asking
                        GameSettings.consentMode = ConsentChoice.DO_NOT_SHOW;
                        // Stored in the SDK as well, so the SDK's cached status is PERSONALIZED
                        // rather than UNKNOWN.
                        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                        setConsentStatus(ConsentStatus.PERSONALIZED);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                // Without fresh info the form is not offered, and the status keeps the cached
                // value set in the constructor.
                GameSettings.consentMode = ConsentChoice.DO_NOT_SHOW;
                logDebug("onFailedToUpdateConsentInfo Error is : " + reason);
                Answers answers = Answers.getInstance();
                CustomEvent consent = new CustomEvent(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE.name());
                consent.putCustomAttribute("current_consent", consentStatus.name());
                consent.putCustomAttribute("Error", reason);
                answers.logCustom(consent);
                Bundle bundle = new Bundle();
                bundle.putString("current_consent", consentStatus.name());
                bundle.putString("Error", reason);
                analytics.logEvent(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE.name(), bundle);
            }
        });
    }

    private void addTestDevices() {
        if (GameSettings.environment == BuildType.LIVE_TEST) {
            // Test device ids come from LinkFactory, keyed by the libGDX application type name.
            // Only LIVE_TEST builds register them.
            for (String str : LinkFactory.getTestDevices(Gdx.app.getType().name())) {
                ConsentInformation.getInstance(activity).addTestDevice(str);
            }
        }
    }

    /**
     * Every status change goes through here, so consentStatus and GameSettings.consentStatus always
     * move together.
     */
    private void setConsentStatus(ConsentStatus status) {
        // ConsentSource must have at least as many constants as ConsentStatus, in the same order,
        // or the ordinal lookup below fails.
        consentStatus = status;
        // The app's consent enum mirrors ConsentStatus by ordinal
        GameSettings.consentStatus = ConsentSource.values()[consentStatus.ordinal()];
    }

    private void logDebug(String msg) {
        // Logs in every environment except LIVE.
        if (GameSettings.environment != BuildType.LIVE) {
            Log.d(tag, msg);
        }
    }

    public void showConsentForm(Function0<Unit> onClosed, Function0<Unit> onOpened) {
        URL url = null;

        try {
            // If the privacy policy URL is malformed, the exception goes to Crashlytics and is
            // printed outside LIVE builds, and url stays null for the builder.
            url = new URL(GameSettings.developerLinks.getPrivacyPolicyUrl());
        } catch (MalformedURLException exception) {
            Crashlytics.logException(exception);
            if (GameSettings.environment != BuildType.LIVE) {
                exception.printStackTrace();
            }
        }

        ConsentForm.Builder builder = new ConsentForm.Builder(activity, url);

        builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                logDebug("onConsentFormLoaded");
                // Shows the form as soon as it finishes loading; onConsentFormOpened follows once
                // it is on screen.
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
                logDebug("onConsentFormOpened");
                onOpened.invoke();
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                logDebug("onConsentFormClosed : " + consentStatus);
                // The status chosen on the form is stored before the caller's onClosed runs, so
                // the caller already sees the new GameSettings value.
                setConsentStatus(consentStatus);
                onClosed.invoke();
            }

            @Override
            public void onConsentFormError(String reason) {
                // An error also ends the flow: consentMode stops the form being offered again, and
                // onClosed still runs.
                GameSettings.consentMode = ConsentChoice.DO_NOT_SHOW;
                onClosed.invoke();
                logDebug("onConsentFormError : " + reason);
                Answers answers = Answers.getInstance();
                CustomEvent consent = new CustomEvent(AnalyticsEvent.CONSENT_FORM_ERROR.name());
                consent.putCustomAttribute("current_consent", consentStatus.name());
                consent.putCustomAttribute("Error", reason);
                answers.logCustom(consent);
                Bundle bundle = new Bundle();
                bundle.putString("current_consent", consentStatus.name());
                bundle.putString("Error", reason);
                analytics.logEvent(AnalyticsEvent.CONSENT_FORM_ERROR.name(), bundle);
            }
        });
        // The form offers both the personalized and the non-personalized choice.
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();

        // Built and loaded on the Android UI thread. build() assigns consentForm before load(), so
        // onConsentFormLoaded finds it set.
        activity.runOnUiThread(() -> {
            consentForm = builder.build();
            consentForm.load();
        });
    }
}
