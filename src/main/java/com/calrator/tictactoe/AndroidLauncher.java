/*
 * Android activity that hosts the libGDX TicTacToeGame and serves as its PlatformServices,
 * forwarding each game request to a helper. onCreate builds a full-screen RelativeLayout with the
 * game view, then creates the consent manager and ad controller, which attaches its banner to that
 * same layout before it becomes the content view. The lifecycle callbacks pass straight through to
 * the ad controller and keep the static resumed flag in step with the foreground state. Analytics
 * calls go to both Crashlytics Answers and Firebase Analytics under the same keys, while rating,
 * sharing, feedback and links go to AppActions.
 */
package com.calrator.tictactoe;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.calrator.tictactoe.ads.AdController;
import com.calrator.tictactoe.ads.AdManager;
import com.calrator.tictactoe.ads.ConsentManager;
import com.calrator.tictactoe.model.GameMode;
import com.google.firebase.analytics.FirebaseAnalytics;
import io.fabric.sdk.android.Fabric;
import shared.core.platform.AnalyticsEvent;
import shared.core.platform.SocialId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AndroidLauncher extends AndroidApplication implements PlatformServices{

    /**
     * Set true in onResume and false in onPause; being static, it can be read without a launcher
     * instance.
     */
    public static boolean resumed;
    private AdController adController;
    private ConsentManager consentManager;
    private AppActions appActions;
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fabric is set up before any other work, so the later steps in onCreate already run with
        // Crashlytics active.
        Fabric.with(this, new Crashlytics());
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Asks libGDX to hide the system bars while the game runs.
        config.useImmersiveMode = true;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // AppActions takes the Firebase instance, so it must be fetched on the line above first.
        appActions = new AppActions(this, firebaseAnalytics);
        // The game receives this launcher, so its platform calls land in the overriding methods
        // below.
        View gameView = initializeForView(new TicTacToeGame(this), config);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The game view spans the width, wraps its height, and is pinned to the bottom centre of
        // the layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameView.setLayoutParams(params);
        layout.addView(gameView);

        // Created before AdManager because AdManager takes it as a constructor argument.
        consentManager = new ConsentManager(this, firebaseAnalytics);
        adController = new AdManager(this, firebaseAnalytics, consentManager);
        // The banner joins the layout after the game view and before setContentView, so both
        // appear in one hierarchy.
        adController.attachBanner(layout);
        setContentView(layout);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Assumes onCreate finished; adController is only assigned there.
        adController.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adController.pause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.resume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        adController.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adController.stop();
    }

    @Override
    public void initializeAds(int age) {
        // The age is passed through unchanged.
        adController.initializeAds(age);
    }

    @Override
    public void setUserProperty(String name, String value) {
        // Stored only as a Crashlytics key; Firebase user properties are not touched here.
        Crashlytics.setString(name, value);
    }

    @Override
    public void debugLog(String log) {
        Crashlytics.log(log);
    }

    @Override
    public void updateConsent(String status) {
        // The consent status is only written to the Crashlytics log.
        Crashlytics.log(status);
    }

    // Tokens are key/value pairs; an odd count is ignored.
    public void logCustomEvent(String eventName, String[] tokens) {
        // Example: {"mode","vs_bot"} gives one attribute mode=vs_bot sent to both services;
        // {"a","1","b"} has length 3, so nothing is logged.
        if(tokens.length % 2 != 0){
            return;
        }
        CustomEvent event = new CustomEvent(eventName);
        Bundle bundle = new Bundle();
        for (int i = 0; i < tokens.length; i += 2) {
            event.putCustomAttribute(tokens[i], tokens[i + 1]);
            bundle.putString(tokens[i], tokens[i + 1]);
        }
        Answers.getInstance().logCustom(event);
        firebaseAnalytics.logEvent(eventName, bundle);
    }


    @Override
    public void rateGame() {
        appActions.rateGame();
    }

    @Override
    public void sendEmail(String address) {
        appActions.sendFeedback(address);
    }

    @Override
    public void shareGame() {
        appActions.shareGame();
    }

    @Override
    public void setBannerVisible(boolean enable) {
        adController.setBannerVisible(enable);
    }

    @Override
    public void logEvent(AnalyticsEvent type, String[] params) {
        // The enum constant's name becomes the event name for both services.
        logCustomEvent(type.name(), params);
    }

    @Override
    public void openMoreGames() {
        appActions.openMoreGames();
    }

    @Override
    public void openSocialLink(SocialId id) {
        appActions.openSocialPage(id);
    }

    @Override
    public void showInterstitial() {
        adController.showInterstitial();
    }

    @Override
    public void showConsentForm(Function0<Unit> onClosed, Function0<Unit> onOpened) {
        consentManager.showConsentForm(onClosed, onOpened);
    }

    @Override
    public void reportGameStart(GameMode gameMode, String difficulty) {
        Answers answers = Answers.getInstance();
        LevelStartEvent event = new LevelStartEvent();
        event.putCustomAttribute("game_mode", gameMode.name());
        event.putCustomAttribute("difficulty", difficulty);
        answers.logLevelStart(event);
        Bundle bundle = new Bundle();
        bundle.putString("game_mode", gameMode.name());
        bundle.putString("difficulty", difficulty);
        // Uses Firebase's predefined level-start event with the same two keys as the Answers
        // event.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_START, bundle);
    }

    @Override
    public void reportGameOver(GameMode gameMode, String difficulty) {
        Answers answers = Answers.getInstance();
        LevelEndEvent event = new LevelEndEvent();
        // Same keys as reportGameStart, so start and end events can be paired.
        event.putCustomAttribute("game_mode", gameMode.name());
        event.putCustomAttribute("difficulty", difficulty);
        answers.logLevelEnd(event);
        Bundle bundle = new Bundle();
        bundle.putString("game_mode", gameMode.name());
        bundle.putString("difficulty", difficulty);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);
    }
}
