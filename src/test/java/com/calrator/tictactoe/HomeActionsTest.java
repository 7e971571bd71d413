/*
 * Robolectric tests that drive the app to its home screen on a simulated device, trigger share,
 * more games, rate and back, and check the intents the activity was asked to start plus the
 * analytics events recorded. Answers and Firebase keep their events in shared singletons, so reset
 * empties both before each test; otherwise events from an earlier test would satisfy sent. The
 * fallback test registers fake handler activities in the shadow package manager and turns on
 * activity checking, so some starts throw; it then checks the events with the "_E" and "_E2"
 * suffixes.
 */
package com.calrator.tictactoe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calrator.tictactoe.device.Device;
import com.calrator.tictactoe.dialogs.ExitDialog;
import com.calrator.tictactoe.screens.BaseScreen;
import com.crashlytics.android.answers.Answers;
import com.google.ads.consent.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

import shared.core.platform.ads.ConsentChoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {
    /**
     * Expected data string of the rate intent, and the last line of the shared text.
     */
    static final String APP = "https://play.google.com/store/apps/details?id=com.calrator.tictactoe";
    /**
     * Expected data string of the more-games intent.
     */
    static final String DEV = "https://play.google.com/store/apps/developer?id=Example+Games";

    /**
     * Also resets the consent mode and, through reflection, sets the static field named instance
     * of ConsentInformation to null, so consent state left by a previous test is dropped.
     */
    @Before
    public void reset() throws Exception {
        Answers.getInstance().getEvents().clear();
        FirebaseAnalytics.getInstance(null).getEvents().clear();
        GameSettings.consentMode = ConsentChoice.CHECK_CONSENT;
        field(ConsentInformation.class, null, "instance").set(null, null);
    }

    /**
     * Looks up a declared field, private ones included, and makes it accessible; callers then get
     * or set it themselves.
     */
    static Field field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Whether both Answers and Firebase got the event. */
    static boolean sent(String name) {
        // Matches on the name only, ignoring parameters; because the lists grow for the whole
        // test, an event logged earlier under the same name also counts.
        return Answers.getInstance().getEvents().stream().anyMatch(e -> e.name.equals(name))
                && FirebaseAnalytics.getInstance(null).getEvents().stream().anyMatch(e -> e.name.equals(name));
    }

    /**
     * Robolectric removes the intent it returns, so successive calls yield successive starts, and
     * null once none are left.
     */
    private static Intent started(Device d) {
        return shadowOf(d.activity).getNextStartedActivity();
    }

    /**
     * Only the stage's top-level actors are scanned; a dialog nested inside another group would
     * not be found.
     */
    private static boolean exitDialogShown(Device d) {
        for (Actor actor : ((BaseScreen) d.game().getScreen()).getStage().getActors()) {
            if (actor instanceof ExitDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        Device d = new Device().untilHome();
        // Position of the share button on the home screen.
        d.tap(240, 462);
        Intent chooser = started(d);
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + APP));
        assertTrue(sent("SHARE_CLICKED"));
    }

    @Test
    public void moreGamesOpensMakersPage() {
        Device d = new Device().untilHome();
        d.tap(240, 554);
        Intent intent = started(d);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(DEV, intent.getDataString());
        assertTrue(sent("MORE_GAMES_CLICKED"));
    }

    @Test
    public void rateOpensStoreRatePage() {
        Device d = new Device().untilHome();
        d.game().rateGame();
        Intent intent = started(d);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(APP, intent.getDataString());
        assertTrue(sent("RATE_GAME_CLICKED"));
    }

    @Test
    public void backShowsInterstitialThenExitDialog() {
        Device d = new Device().untilHome();
        d.back();
        d.frames(30);
        assertTrue(ShadowLog.getLogsForTag("AdMob").stream().anyMatch(l -> l.msg.equals("interstitial shown")));
        assertFalse(sent("INTERSTITIAL_FAIL_TO_SHOW"));
        assertTrue(exitDialogShown(d));
        // The button on the right closes the dialog and leaves the activity running.
        d.tap(354, 403);
        d.frames(30);
        assertFalse(exitDialogShown(d));
        assertFalse(d.activity.isFinishing());
        d.back();
        d.frames(30);
        // Back opens the dialog again; the button on the left finishes the activity within two
        // frames.
        d.tap(148, 403);
        d.frames(2);
        assertTrue(d.activity.isFinishing());
    }

    /**
     * Every startActivity call throws, so actions built on this activity fail even when a fallback
     * intent does resolve, which produces the second-failure events.
     */
    public static class NoApps extends Activity {
        @Override
        public void startActivity(Intent intent) {
            throw new ActivityNotFoundException("no app");
        }
    }

    /**
     * Adds an activity named name + ".Main" in package name, answering filter; CATEGORY_DEFAULT is
     * added to the passed filter because implicit startActivity intents only resolve to filters
     * with that category.
     */
    private static void handle(String name, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName(name, name + ".Main");
        pm.addActivityIfNotPresent(app);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void failedStartsFallBackAndReport() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        handle("web", web);
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // that resolves to no activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Device d = new Device().untilHome();
        // The store app's pages find no app: the web pages open instead.
        d.game().rateGame();
        assertTrue(sent("RATE_GAME_CLICKED_E"));
        assertEquals(APP, started(d).getDataString());
        d.tap(240, 554);
        assertTrue(sent("MORE_GAMES_CLICKED_E"));
        assertEquals(DEV, started(d).getDataString());
        // No app takes a shared text: nothing more is tried.
        d.tap(240, 462);
        assertTrue(sent("SHARE_CLICKED_E"));
        assertFalse(sent("SHARE_CLICKED_E2"));
        // A fallback that resolves but does not start.
        handle("text", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        d.tap(240, 462);
        assertTrue(sent("SHARE_CLICKED_E2"));
        // AppActions is built directly on a NoApps activity, so both the store page and its web
        // fallback throw, and each action reports its second failure.
        AppActions actions = new AppActions(Robolectric.buildActivity(NoApps.class).get(),
                FirebaseAnalytics.getInstance(d.activity));
        actions.rateGame();
        actions.openMoreGames();
        assertTrue(sent("RATE_GAME_CLICKED_E2"));
        assertTrue(sent("MORE_GAMES_CLICKED_E2"));
    }
}
