/*
 * Robolectric tests of what the launcher reports at launch and during play. Events reach both the
 * Answers fake and the Firebase fake, whose captured lists the test reads directly, while
 * Crashlytics keeps its logs and keys in static collections. reset clears the Fabric singleton by
 * reflection and empties every capture, so each test sees only its own events.
 */
package com.calrator.tictactoe;

import android.content.pm.PackageInfo;

import com.calrator.tictactoe.device.Device;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.answers.Answers;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import shared.core.platform.AnalyticsEvent;
import shared.core.platform.ads.BuildType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * These lists are captured once per instance; reset empties them with clear rather than
     * replacing them.
     */
    private final List<Answers.Event> answers = Answers.getInstance().getEvents();
    private final List<FirebaseAnalytics.LoggedEvent> firebase =
            FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getEvents();

    @Before
    public void reset() throws Exception {
        Field fabric = Fabric.class.getDeclaredField("instance");
        fabric.setAccessible(true);
        // Nulling the static instance lets the next launch set Fabric up again, so the order of
        // the kits can be checked.
        fabric.set(null, null);
        answers.clear();
        firebase.clear();
        Crashlytics.LOGS.clear();
        Crashlytics.KEYS.clear();
        // The launch fills these fields, so they are nulled first to prove the launch sets them.
        GameSettings.appVersion = GameSettings.locale = GameSettings.country = null;
        GameSettings.language = GameSettings.appName = null;
        // Starts from LIVE; the launch test expects TEST afterwards, which shows the launch
        // overwrites it.
        GameSettings.environment = BuildType.LIVE;
    }

    /** "name {k=v, ...}" for each event sent to Answers (by method) and to Firebase. */
    private List<String> sent() {
        List<String> all = new ArrayList<>();
        for (Answers.Event e : answers) {
            all.add(e.method + " " + e.name + " " + e.attributes);
        }
        for (FirebaseAnalytics.LoggedEvent e : firebase) {
            all.add(e.toString());
        }
        return all;
    }

    @Test
    @Config(qualifiers = "de-rAT")
    public void launchSetsUpCrashReportingAndReportsTheLaunch() {
        new Device();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.add(item.tag + ": " + item.msg);
        }
        // The beta kit must log after Crashlytics initializes and before the launch event is
        // logged.
        int beta = logs.indexOf("Beta: Beta kit initializing...");
        assertTrue(beta > logs.indexOf("Crashlytics: Crashlytics kit initializing...")
                && beta < logs.indexOf("Answers: logCustom GAME_LAUNCHED"
                + " {Downloaded_From=PLAY_STORE, QA_Cheats=false, Version_Name=1.0-beta}"));
        assertEquals(2, Fabric.getKits().size());
        assertTrue(Fabric.getKits().get(1) instanceof Beta);

        // An Austrian German locale yields locale de_AT, country AT and language de.
        assertEquals("1.0-beta de_AT AT de TEST TicTacToe", GameSettings.appVersion + " " + GameSettings.locale
                + " " + GameSettings.country + " " + GameSettings.language + " " + GameSettings.environment
                + " " + GameSettings.appName);
        // With the store app not installed, the launch reports it missing, before the launch
        // event, on both services.
        String app = "{Application_Package=com.android.vending}";
        assertEquals(List.of("logCustom APP_NOT_FOUND_E " + app,
                "logCustom GAME_LAUNCHED {Downloaded_From=PLAY_STORE, QA_Cheats=false, Version_Name=1.0-beta}",
                "logEvent APP_NOT_FOUND_E " + app,
                "logEvent GAME_LAUNCHED {Downloaded_From=PLAY_STORE, QA_Cheats=false, Version_Name=1.0-beta}"),
                sent());
    }

    /**
     * Installing a package under the store's name removes the missing-app event.
     */
    @Test
    public void installedStoreAppSendsNoAppNotFound() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        new Device();
        assertEquals(List.of(
                "logCustom GAME_LAUNCHED {Downloaded_From=PLAY_STORE, QA_Cheats=false, Version_Name=1.0-beta}",
                "logEvent GAME_LAUNCHED {Downloaded_From=PLAY_STORE, QA_Cheats=false, Version_Name=1.0-beta}"),
                sent());
    }

    @Test
    public void gradientTapLogsOneEventWithItsPairs() {
        Device device = new Device().untilHome();
        device.tap(240, 370);
        // Discards the first tap's events so only the gradient tap is checked; the gradient starts
        // on, so its event reports Disable.
        answers.clear();
        firebase.clear();
        device.tap(282, 106);
        assertEquals(List.of("logCustom GRADIENT_CLICKED {Status=Disable}",
                "logEvent GRADIENT_CLICKED {Status=Disable}"), sent());
    }

    @Test
    public void oddOrNoPairs() {
        AndroidLauncher launcher = new Device().activity;
        answers.clear();
        firebase.clear();
        // Three strings make an odd number of key-value items, so nothing is sent to either
        // service.
        launcher.logEvent(AnalyticsEvent.GRADIENT_CLICKED, new String[]{"Status", "On", "x"});
        assertEquals(List.of(), sent());
        // The overload without an array passes an empty one, which gives an event with no
        // attributes.
        launcher.logEvent(AnalyticsEvent.GAME_LAUNCHED);
        assertEquals(List.of("logCustom GAME_LAUNCHED {}", "logEvent GAME_LAUNCHED {}"), sent());
    }

    @Test
    public void matchReachesCrashReporting() {
        Device device = new Device().untilHome();
        // Before any match, the logs hold only UNKNOWN and the home screen's two show markers.
        assertEquals(List.of("UNKNOWN", "home_screen_show_started", "home_screen_show_completed"),
                Crashlytics.LOGS);
        device.tap(240, 186);
        device.frames(30);
        device.tap(153, 403);
        // Starting a match against the bot on easy sets the mode key and the difficulty key.
        assertEquals("{mode=VS AI, difficulty=EASY}", Crashlytics.KEYS.toString());
        assertTrue(Crashlytics.LOGS.containsAll(List.of("game_screen_show_started", "game_screen_show_completed")));
    }

    @Test
    public void matchReportsLevelStartAndEnd() {
        Device device = new Device().untilHome();
        // Saved before the first tap so the tutorial preference is already set when the match
        // begins.
        device.game().getPrefs().saveTutorialSeen(true);
        device.tap(240, 186);
        device.frames(30);
        answers.clear();
        firebase.clear();
        device.tap(349, 403);
        // The level start goes to Answers as a predefined levelStart event and to Firebase as
        // level_start, where the attributes print in a different order.
        assertEquals(List.of("logLevelStart levelStart {game_mode=VS_BOT, difficulty=HARD}",
                "logEvent level_start {difficulty=HARD, game_mode=VS_BOT}"), sent());
        answers.clear();
        firebase.clear();
        device.back();
        device.frames(30);
        device.tap(145, 352);
        // Only the first two events are compared, since leaving the match can send more after the
        // level end.
        assertEquals(List.of("logLevelEnd levelEnd {game_mode=VS_BOT, difficulty=HARD}",
                "logEvent level_end {difficulty=HARD, game_mode=VS_BOT}"), sent().subList(0, 2));
    }
}
