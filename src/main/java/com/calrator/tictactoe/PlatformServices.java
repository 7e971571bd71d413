package com.calrator.tictactoe;

import com.calrator.tictactoe.model.GameMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import shared.core.platform.AnalyticsEvent;
import shared.core.platform.SocialId;

/**
 * What the game asks of the platform it runs on; AndroidLauncher implements it.
 */
public interface PlatformServices {

    /**
     * Starts the ads for a user of the given age in years.
     */
    void initializeAds(int age);

    void setUserProperty(String name, String value);

    void debugLog(String log);

    void updateConsent(String status);

    void logEvent(AnalyticsEvent event, String[] params);

    default void logEvent(AnalyticsEvent event) {
        logEvent(event, new String[0]);
    }

    void rateGame();

    void shareGame();

    void openMoreGames();

    void sendEmail(String address);

    void openSocialLink(SocialId id);

    void setBannerVisible(boolean visible);

    void showInterstitial();

    void showConsentForm(Function0<Unit> onClosed, Function0<Unit> onOpened);

    void reportGameStart(GameMode gameMode, String difficulty);

    void reportGameOver(GameMode gameMode, String difficulty);
}
