/*
 * Wraps the game's outward actions (opening the developer's other games, rating, sharing, opening
 * social pages and sending feedback email) as Android intents started from one activity. Each
 * action first tries a primary intent and, on failure, an alternate route. Every attempt and
 * failure is reported twice, once as an Answers custom event and once as a Firebase Analytics
 * event with matching keys. Store URLs come from a StoreLinks object built once in the
 * constructor. The constructor also fills shared fields on GameSettings and logs the launch event.
 */
package com.calrator.tictactoe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import shared.core.platform.AnalyticsEvent;
import shared.core.platform.GameConfig;
import shared.core.platform.LinkFactory;
import shared.core.platform.SocialId;
import shared.core.platform.StoreLinks;
import shared.core.platform.ads.BuildType;

import com.badlogic.gdx.Gdx;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * Handles app actions like opening the store for rating the game, opening social pages, sharing the game, etc.
 */
public final class AppActions {

    /**
     * Used as the context for every startActivity call, for package lookups and for string
     * resources; all actions run against it.
     */
    private final Activity activity;
    private final FirebaseAnalytics analytics;
    private final GameConfig config;
    private final String tag;
    /**
     * Built once in the constructor from the store config and whether the store's package was
     * found at that time; the fallback paths build a separate StoreLinks instead of replacing this
     * one.
     */
    private final StoreLinks links;

    public AppActions(Activity activity, FirebaseAnalytics firebaseAnalytics) {
        this.activity = activity;
        this.analytics = firebaseAnalytics;

        // The store config is read from static GameSettings.store, so it must be set before this
        // object is built.
        this.config = GameSettings.store;
        this.tag = AppActions.class.getSimpleName();
        // isPackageInstalled runs here, before trackGameLaunch, so its LIVE check reads
        // GameSettings.environment as it stood before trackGameLaunch assigns it.
        this.links = LinkFactory.create(config, GameSettings.developerLinks, isPackageInstalled(config.getStorePackage(), this.activity), this.activity.getPackageName());

        // Launch tracking runs last, once analytics and config are assigned, because both its
        // success and failure paths read them.
        trackGameLaunch();
    }

    // check if the given package is installed
    private boolean isPackageInstalled(String packageName, Context context) {
        // A null package name returns false at once, without a lookup or any analytics event.
        if (packageName == null) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed; the returned info is not used.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An absent package is reported to Crashlytics and to both analytics services before
            // falling through to return false.
            Crashlytics.logException(e);
            if (GameSettings.environment != BuildType.LIVE) { e.printStackTrace(); }

            // The name is built by concatenation, giving APP_NOT_FOUND_E, the same "_E" suffix the
            // other failure events use.
            Answers.getInstance().logCustom(new CustomEvent(AnalyticsEvent.APP_NOT_FOUND.name() + "_" + "E")
                    .putCustomAttribute("Application_Package", packageName)
            );

            Bundle bundle = new Bundle();
            bundle.putString("Application_Package", packageName);
            analytics.logEvent(AnalyticsEvent.APP_NOT_FOUND.name() + "_" + "E", bundle);
        }
        // Reached only from the catch block, so false means the lookup failed.
        return false;
    }

    // logging based on build type
    private void logDebug(String message) {
        // Debug messages are written to Logcat only when the environment is not LIVE, using the
        // class's simple name as tag.
        if (GameSettings.environment != BuildType.LIVE) { Log.d(tag, message); }
    }

    // create intent for sharing store link
    private Intent createShareIntent(String link) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // A plain-text type lets any app that accepts text/plain SEND offer itself in the chooser.
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The link is appended after a newline, so the shared text is the fixed greeting followed
        // by the store URL on its own line.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out this awesome game that I'm playing...\n" + link);
        return sharingIntent;
    }

    // create intent flags to open store link
    private int getIntentFlags() {
        // Combines three flags: NO_HISTORY keeps the store screen off the back stack, and
        // NEW_DOCUMENT with MULTIPLE_TASK open it in its own separate task. Applied only to the
        // primary more-games and rate intents, not to their fallbacks.
        return Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
    }

    // fill in game settings and track game launch
    private void trackGameLaunch() {
        try {
            // These static GameSettings fields are shared state; later code in this class reads
            // appName for the feedback subject and environment for every LIVE check.
            GameSettings.appVersion = "1.0-beta";
            GameSettings.locale = Locale.getDefault().toString();
            GameSettings.country = Locale.getDefault().getCountry();
            GameSettings.language = Locale.getDefault().getLanguage();
            GameSettings.debug = false;
            // Environment is chosen by ordinal position in BuildType, not by name, so reordering
            // the enum changes which environment is set.
            GameSettings.environment = BuildType.values()[1];
            GameSettings.appName = activity.getString(R.string.app_name);

            // Attributes are strings in Answers, so QA_Cheats becomes "false" here, while the
            // Firebase bundle below stores it as a boolean.
            CustomEvent customEvent = new CustomEvent(AnalyticsEvent.GAME_LAUNCHED.name())
                    .putCustomAttribute("Downloaded_From", config.name())
                    .putCustomAttribute("QA_Cheats", String.valueOf(GameSettings.debug))
                    .putCustomAttribute("Version_Name", "1.0-beta");
            Answers.getInstance().logCustom(customEvent);

            Bundle bundle = new Bundle();
            bundle.putString("Downloaded_From", config.name());
            bundle.putBoolean("QA_Cheats", GameSettings.debug);
            bundle.putString("Version_Name", "1.0-beta");
            analytics.logEvent(AnalyticsEvent.GAME_LAUNCHED.name(), bundle);
        } catch (Exception e) {
            // Any exception from the settings fill or the first event lands here and is reported
            // as GAME_LAUNCHED_E, with the exception message as an extra attribute.
            Crashlytics.logException(e);
            if (GameSettings.environment != BuildType.LIVE) e.printStackTrace();

            CustomEvent customEvent = new CustomEvent(AnalyticsEvent.GAME_LAUNCHED.name() + "_E")
                    .putCustomAttribute("Downloaded_From", config.name())
                    .putCustomAttribute("QA_Cheats", String.valueOf(GameSettings.debug))
                    .putCustomAttribute("Version_Name", "1.0-beta")
                    .putCustomAttribute("Exception", e.getMessage());
            Answers.getInstance().logCustom(customEvent);

            Bundle bundle = new Bundle();
            bundle.putString("Downloaded_From", config.name());
            bundle.putBoolean("QA_Cheats", GameSettings.debug);
            bundle.putString("Version_Name", "1.0-beta");
            bundle.putString("Exception", e.getMessage());
            analytics.logEvent(AnalyticsEvent.GAME_LAUNCHED.name() + "_E", bundle);
        }
    }

    // open more games store link
    public void openMoreGames() {
        try {

            // The URL is parsed before any analytics, so a failure building the intent is not
            // caught by this ActivityNotFoundException handler.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.getMoreGamesUrl()));
            intent.addFlags(getIntentFlags());

            CustomEvent customEvent = new CustomEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getMoreGamesUrl());
            Answers.getInstance().logCustom(customEvent);

            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getMoreGamesUrl());
            analytics.logEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name(), bundle);

            // The click is logged before startActivity, so a MORE_GAMES_CLICKED event is recorded
            // even when the start then fails and a _E event follows.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Crashlytics.logException(e);
            if (GameSettings.environment != BuildType.LIVE) {
                e.printStackTrace();
            }

            CustomEvent customEvent = new CustomEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E")
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getMoreGamesUrl())
                    .putCustomAttribute("Exception", e.getMessage());
            Answers.getInstance().logCustom(customEvent);

            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getMoreGamesUrl());
            bundle.putString("Exception", e.getMessage());
            analytics.logEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E", bundle);

            // The fallback StoreLinks is built with false where the constructor passed the
            // installed check, giving links for the case without the store package.
            StoreLinks fallbackLinks = LinkFactory
                    .create(config, GameSettings.developerLinks, false, activity.getPackageName());

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackLinks.getMoreGamesUrl()));
            // resolveActivity returns null when no activity can handle the URL; then nothing
            // further is tried and no further event is logged.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {

                try {

                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    Crashlytics.logException(e2);
                    if (GameSettings.environment != BuildType.LIVE) {
                        e2.printStackTrace();
                    }

                    // A second failure is logged with the "_E2" suffix and the fallback URL, so
                    // the two attempts can be told apart in analytics.
                    CustomEvent customEvent2 = new CustomEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E2")
                            .putCustomAttribute("Platform", Gdx.app.getType().name())
                            .putCustomAttribute("URL", fallbackLinks.getMoreGamesUrl())
                            .putCustomAttribute("Exception", e2.getMessage());
                    Answers.getInstance().logCustom(customEvent2);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Platform", Gdx.app.getType().name());
                    bundle2.putString("URL", fallbackLinks.getMoreGamesUrl());
                    bundle2.putString("Exception", e2.getMessage());
                    analytics.logEvent(AnalyticsEvent.MORE_GAMES_CLICKED.name() + "_E2", bundle2);
                }
            }
        }
    }

    // open social pages
    public void openSocialPage(SocialId socialID) {
        // Starts true and is set false only when an app attempt throws; the default branch and the
        // Facebook disabled-app branch leave it true.
        boolean isSocialAppLaunched = true;
        Intent intent;
        // The platform value selects one of three app-specific URI schemes; each branch falls back
        // to the profile's web URL if its app attempt throws.
        switch (socialID.getPlatform()) {
            case INSTAGRAM:

                try {
                    // The "_u/" path form together with setPackage below sends the view to the
                    // Instagram app only.
                    Uri uri = Uri.parse("http://instagram.com/_u/" + socialID.getUsername());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With the package fixed, startActivity throws ActivityNotFoundException when
                    // that app is absent, which drops into the web-URL fallback.
                    intent.setPackage("com.instagram.android");

                    activity.startActivity(intent);
                } catch (Exception e) {
                    if (GameSettings.environment != BuildType.LIVE) { e.printStackTrace();}

                    try {
                        // The fallback has no package set, so any handler for the web URL, such as
                        // a browser, may open it.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialID.getUrl()));
                        activity.startActivity(intent);
                    } catch (Exception e2) {
                        Crashlytics.logException(e2);
                        if (GameSettings.environment != BuildType.LIVE) { e2.printStackTrace(); }
                    }
                    // only the web page could be tried, the social app itself was not launched
                    isSocialAppLaunched = false;
                }
                break;

            case TWITTER:

                try {
                    // Used only as an install check: if the app is absent this throws and control
                    // goes to the web fallback before any deep link is tried.
                    activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    // The Twitter deep link uses the numeric id from SocialId, while the fallback
                    // uses its URL.
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?user_id=" + socialID.getId()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    activity.startActivity(intent);
                } catch (Exception e) {
                    if (GameSettings.environment != BuildType.LIVE) { e.printStackTrace(); }

                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialID.getUrl()));
                        activity.startActivity(intent);
                    } catch (Exception exception) {
                        Crashlytics.logException(exception);
                        if (GameSettings.environment != BuildType.LIVE) { exception.printStackTrace(); }
                    }
                    // only the web page could be tried, the social app itself was not launched
                    isSocialAppLaunched = false;
                }
                break;

            case FACEBOOK:

                try {
                    // getApplicationInfo throws when the app is not installed; if it is installed
                    // but disabled, the web URL opens inside the try and isSocialAppLaunched stays
                    // true.
                    if (activity.getPackageManager()
                            .getApplicationInfo("com.facebook.katana", 0).enabled) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("fb://page/" + socialID.getId()));
                    } else {
                        // This branch is reached only when the app exists but is disabled.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialID.getUrl()));
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    if (GameSettings.environment != BuildType.LIVE) { e.printStackTrace(); }

                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialID.getUrl()));
                        activity.startActivity(intent);
                    } catch (Exception exception) {
                        Crashlytics.logException(exception);
                        if (GameSettings.environment != BuildType.LIVE) { exception.printStackTrace(); }
                    }
                    // only the web page could be tried, the social app itself was not launched
                    isSocialAppLaunched = false;
                }
                break;

            default:
                // Unknown platforms start no intent, yet the event below is still logged with
                // social_app_launched true.
                logDebug(socialID.getPlatform() + " Not handled");
                break;
        }

        // Logged once after the switch for every platform, whether the app, the web page or
        // nothing was opened.
        CustomEvent customEvent = new CustomEvent(AnalyticsEvent.SOCIAL_PAGE_OPENED.name())
                .putCustomAttribute("platform", Gdx.app.getType().name())
                .putCustomAttribute("type", socialID.getPlatform().name())
                .putCustomAttribute("social_app_launched", String.valueOf(isSocialAppLaunched));
        Answers.getInstance().logCustom(customEvent);

        Bundle bundle = new Bundle();
        bundle.putString("platform", Gdx.app.getType().name());
        bundle.putString("type", socialID.getPlatform().name());
        // Stored as a boolean in the bundle, whereas the Answers attribute above holds its text
        // form.
        bundle.putBoolean("social_app_launched", isSocialAppLaunched);
        analytics.logEvent(AnalyticsEvent.SOCIAL_PAGE_OPENED.name(), bundle);
    }

    // open email app for sharing feedback
    public void sendFeedback(String email) {
        // The recipient array holds one entry, the given address; EXTRA_EMAIL expects an array.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser toward email clients.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // Uses GameSettings.appName, which trackGameLaunch sets during construction; before that
        // it holds whatever was stored earlier.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, GameSettings.appName + " Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi Team,\n\n");

        boolean isFailed = false;
        try {
            // A chooser always lets the user pick a client; if nothing can handle the intent,
            // ActivityNotFoundException is thrown and caught below.
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            isFailed = true;

            if (GameSettings.environment != BuildType.LIVE) { ex.printStackTrace(); }

            // The toast is posted to the UI thread, since this method may be called from another
            // thread, such as the game's render thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Your device doesn't support the composer sheet.", Toast.LENGTH_SHORT).show();
                }
            });

        }

        // Logged on both paths; is_failed tells whether the chooser could not be started.
        CustomEvent customEvent = new CustomEvent(AnalyticsEvent.MAIL_COMPOSER_OPENED.name())
                .putCustomAttribute("platform", Gdx.app.getType().name())
                .putCustomAttribute("email", email)
                .putCustomAttribute("is_failed", String.valueOf(isFailed));
        Answers.getInstance().logCustom(customEvent);

        Bundle bundle = new Bundle();
        bundle.putString("platform", Gdx.app.getType().name());
        bundle.putString("email", email);
        bundle.putBoolean("is_failed", isFailed);
        analytics.logEvent(AnalyticsEvent.MAIL_COMPOSER_OPENED.name(), bundle);
    }

    // open store to rate our game
    public void rateGame() {
        try {
            // Parsing happens before the click events are logged, so a bad URL would throw here
            // before any RATE_GAME_CLICKED event.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.getRateUrl()));

            CustomEvent customEvent = new CustomEvent(AnalyticsEvent.RATE_GAME_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getRateUrl());
            Answers.getInstance().logCustom(customEvent);

            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getRateUrl());
            analytics.logEvent(AnalyticsEvent.RATE_GAME_CLICKED.name(), bundle);

            // Flags are added after logging, just before the start; the fallback intent below gets
            // none.
            intent.addFlags(getIntentFlags());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Crashlytics.logException(e);
            if (GameSettings.environment != BuildType.LIVE) { e.printStackTrace();}

            CustomEvent customEvent = new CustomEvent(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E")
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getRateUrl())
                    .putCustomAttribute("Exception", e.getMessage());
            Answers.getInstance().logCustom(customEvent);

            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getRateUrl());
            bundle.putString("Exception", e.getMessage());
            analytics.logEvent(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E", bundle);

            // Same fallback as openMoreGames: links rebuilt with false for the installed argument,
            // and the rate URL is taken from them.
            StoreLinks fallbackLinks = LinkFactory
                    .create(config, GameSettings.developerLinks, false, activity.getPackageName());

            // If the fallback URL also has no handler, the method ends quietly after the _E event.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackLinks.getRateUrl()));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    Crashlytics.logException(e2);
                    if (GameSettings.environment != BuildType.LIVE) { e2.printStackTrace(); }

                    CustomEvent customEvent2 = new CustomEvent(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E2")
                            .putCustomAttribute("Platform", Gdx.app.getType().name())
                            .putCustomAttribute("URL", fallbackLinks.getRateUrl())
                            .putCustomAttribute("Exception", e2.getMessage());
                    Answers.getInstance().logCustom(customEvent2);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Platform", Gdx.app.getType().name());
                    bundle2.putString("URL", fallbackLinks.getRateUrl());
                    bundle2.putString("Exception", e2.getMessage());
                    analytics.logEvent(AnalyticsEvent.RATE_GAME_CLICKED.name() + "_E2", bundle2);
                }
            }
        }
    }

    // share this game with other
    public void shareGame() {
        try {

            // The share text holds the primary share URL; the chooser lets the user pick the
            // target app.
            Intent shareIntent = createShareIntent(links.getShareUrl());

            CustomEvent customEvent = new CustomEvent(AnalyticsEvent.SHARE_CLICKED.name())
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getShareUrl());
            Answers.getInstance().logCustom(customEvent);

            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getShareUrl());
            analytics.logEvent(AnalyticsEvent.SHARE_CLICKED.name(), bundle);

            // Unlike the other actions, this handler catches any Exception, so a failure in
            // building the intent or logging also triggers the fallback.
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            Crashlytics.logException(e);
            if (GameSettings.environment != BuildType.LIVE) { e.printStackTrace();}

            CustomEvent customEvent = new CustomEvent(AnalyticsEvent.SHARE_CLICKED.name() + "_E")
                    .putCustomAttribute("Platform", Gdx.app.getType().name())
                    .putCustomAttribute("URL", links.getShareUrl())
                    .putCustomAttribute("Exception", e.getMessage());
            Answers.getInstance().logCustom(customEvent);

            Bundle bundle = new Bundle();
            bundle.putString("Platform", Gdx.app.getType().name());
            bundle.putString("URL", links.getShareUrl());
            bundle.putString("Exception", e.getMessage());
            analytics.logEvent(AnalyticsEvent.SHARE_CLICKED.name() + "_E", bundle);

            // The fallback share link comes from links rebuilt with false for the installed
            // argument, mirroring rate and more-games.
            StoreLinks fallbackLinks = LinkFactory
                    .create(config, GameSettings.developerLinks, false, activity.getPackageName());

            Intent intent2 = createShareIntent(fallbackLinks.getShareUrl());
            // The plain share intent, not the chooser, is checked with resolveActivity; only when
            // some app accepts text/plain is the chooser started.
            if (intent2.resolveActivity(activity.getPackageManager()) != null) {

                try {
                    activity.startActivity(Intent.createChooser(intent2, "Share via"));
                } catch (ActivityNotFoundException e2) {
                    Crashlytics.logException(e2);
                    if (GameSettings.environment != BuildType.LIVE) { e2.printStackTrace(); }

                    CustomEvent customEvent2 = new CustomEvent(AnalyticsEvent.SHARE_CLICKED.name() + "_E2")
                            .putCustomAttribute("Platform", Gdx.app.getType().name())
                            .putCustomAttribute("URL", fallbackLinks.getShareUrl())
                            .putCustomAttribute("Exception", e2.getMessage());
                    Answers.getInstance().logCustom(customEvent2);

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Platform", Gdx.app.getType().name());
                    bundle2.putString("URL", fallbackLinks.getShareUrl());
                    bundle2.putString("Exception", e2.getMessage());
                    analytics.logEvent(AnalyticsEvent.SHARE_CLICKED.name() + "_E2", bundle2);
                }
            }
        }
    }

}
