/*
 * Robolectric tests for the settings and about screens, driven by taps in screen coordinates from
 * the top of an 800-pixel-high screen. They cover the sound, gradient and background choices and
 * whether they survive a relaunch, the data-consent entry shown for a German locale, the about
 * links and the social icons. Results are read from preferences, the root background colour,
 * started intents and the latest Firebase event of a given name. clear empties the Firebase events
 * and Crashlytics logs before each test so earlier tests cannot satisfy the checks.
 */
package com.calrator.tictactoe.screens;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Bundle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrator.tictactoe.board.Board;
import com.calrator.tictactoe.board.PlayerPanel;
import com.calrator.tictactoe.device.Device;
import com.calrator.tictactoe.screen.ConsentLoadingScreen;
import com.crashlytics.android.Crashlytics;
import com.google.ads.consent.ConsentForm;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

    @Before
    public void clear() {
        FirebaseAnalytics.getInstance(null).getEvents().clear();
        Crashlytics.LOGS.clear();
    }

    /**
     * (240, 370) is the settings button on the home screen.
     */
    private static Device settings() {
        Device d = new Device().untilHome();
        d.tap(240, 370);
        return d;
    }

    /**
     * (240, 286) is the entry that opens the about screen.
     */
    private static Device about() {
        Device d = settings();
        d.tap(240, 286);
        return d;
    }

    private static Intent started(Device d) {
        return shadowOf(d.activity).getNextStartedActivity();
    }

    /**
     * Stage y grows upward while tap y counts from the top, so y becomes 800 - y; for example 106
     * becomes 694. Returns the topmost touchable actor there.
     */
    private static Actor at(Device d, float x, float y) {
        return ((BaseScreen) d.game().getScreen()).getStage().hit(x, 800 - y, true);
    }

    private static String text(Device d, float x, float y) {
        return ((Label) at(d, x, y)).getText().toString();
    }

    /**
     * Climbs from the hit actor, such as a check box's label or image, to the enclosing CheckBox;
     * the point must lie inside one.
     */
    private static boolean checked(Device d, float x, float y) {
        Actor a = at(d, x, y);
        while (!(a instanceof CheckBox)) {
            a = a.getParent();
        }
        return ((CheckBox) a).isChecked();
    }

    /**
     * With the gradient off this sprite shows the chosen background colour; with it on, it is
     * Color.CLEAR.
     */
    private static Color rootColour(Device d) {
        return ((SpriteDrawable) ((BaseScreen) d.game().getScreen()).getRoot().getBackground()).getSprite().getColor();
    }

    /**
     * Searches from the newest event back so the latest parameters are returned; the
     * AssertionError makes a bare call an assertion that the event was logged.
     */
    private static Bundle last(String name) {
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(null).getEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).name.equals(name)) {
                return events.get(i).params;
            }
        }
        throw new AssertionError(name + " not logged");
    }

    /**
     * The shadow SoundPool's played list shows one sound for opening settings; after sound is
     * switched off, the gradient toggle and the bot button play none.
     */
    @Test
    public void soundOffIsSavedAndSilencesTheGame() {
        Device d = new Device().untilHome();
        // Private fields read through reflection.
        SoundPool pool = ReflectionHelpers.getField(d.activity.getAudio(), "soundPool");
        List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        d.tap(240, 370);
        assertEquals(1, played.size());
        d.tap(187, 106);
        assertFalse(d.game().getPrefs().isSoundOn());
        played.clear();
        d.tap(282, 106);
        d.back();
        d.tap(240, 186);
        assertTrue(played.isEmpty());
    }

    /**
     * The first tap at (282, 106) turns the gradient off and shows background colour 0 with status
     * Disable; the second turns it back on with Color.CLEAR and Enable.
     */
    @Test
    public void gradientIsSavedRedrawnAndReported() {
        Device d = settings();
        d.tap(282, 106);
        assertFalse(d.game().getPrefs().isGradientOn());
        assertEquals(d.game().getAssets().getBgColors().get(0), rootColour(d));
        assertEquals("Disable", last("GRADIENT_CLICKED").getString("Status"));
        d.tap(282, 106);
        assertTrue(d.game().getPrefs().isGradientOn());
        assertEquals(Color.CLEAR, rootColour(d));
        assertEquals("Enable", last("GRADIENT_CLICKED").getString("Status"));
    }

    /**
     * Swatches sit at x 143 + 65 * i, so (273, 194) is index 2; the gradient is turned off first
     * so the picked colour shows, and the first swatch is then unchecked. The colour stays after
     * going back home.
     */
    @Test
    public void backgroundPickIsSavedAndRecoloursTheScreens() {
        Device d = settings();
        d.tap(282, 106);
        d.tap(273, 194);
        assertEquals(2, d.game().getPrefs().getBackgroundIndex());
        Color picked = d.game().getAssets().getBgColors().get(2);
        assertEquals(picked, rootColour(d));
        assertFalse(checked(d, 143, 194));
        d.back();
        assertEquals(picked, rootColour(d));
    }

    @Test
    public void aboutUsOpensAboutAndBackGoesHome() {
        Device d = settings();
        d.tap(240, 286);
        assertTrue(d.game().getScreen() instanceof AboutScreen);
        d.tap(420, 30);
        assertTrue(d.game().getScreen() instanceof SettingsScreen);
        d.back();
        assertTrue(d.game().getScreen() instanceof HomeScreen);
    }

    /**
     * Sound off, gradient off and swatch 3 at x 338 are read back from a fresh device, standing
     * for a relaunch.
     */
    @Test
    public void choicesHoldAfterRestart() {
        Device d = settings();
        d.tap(187, 106);
        d.tap(282, 106);
        d.tap(338, 194);
        d = settings();
        assertFalse(checked(d, 187, 106));
        assertFalse(checked(d, 282, 106));
        assertTrue(checked(d, 338, 194));
        assertEquals(d.game().getAssets().getBgColors().get(3), rootColour(d));
    }

    /**
     * The default locale shows ABOUT US at this spot; a German locale shows DATA CONSENT, whose
     * dialog's negative button saves NON_PERSONALIZED and logs it to Crashlytics.
     * Locale.setDefault affects the whole JVM, so the finally block restores it for later tests.
     */
    @Test
    public void dataConsentOnlyInConsentRegionFormStatusToPlatform() {
        assertEquals("ABOUT US", text(settings(), 240, 286));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Device d = settings();
            assertEquals("DATA CONSENT", text(d, 240, 286));
            d.tap(240, 286);
            assertTrue(d.game().getScreen() instanceof ConsentLoadingScreen);
            Crashlytics.LOGS.clear();
            ConsentForm.shownDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            d.frames(2);
            assertTrue(d.game().getScreen() instanceof SettingsScreen);
            assertEquals("NON_PERSONALIZED", d.game().getPrefs().getConsentStatus());
            assertEquals("[NON_PERSONALIZED]", Crashlytics.LOGS.toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aboutShowsTitleAndDeveloper() {
        Device d = about();
        assertEquals("TicTacToe - 1.0-beta", text(d, 240, 161));
        assertEquals("BY EXAMPLE GAMES (EXAMPLE.COM)", text(d, 240, 178));
    }

    /**
     * Each call opens a fresh about screen, then checks that a view intent with url was started
     * and that event was logged.
     */
    private static void assertOpens(float y, String url, String event) {
        Device d = about();
        d.tap(240, y);
        Intent intent = started(d);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        last(event);
    }

    @Test
    public void visitWebsiteOpensTheSite() {
        assertOpens(226, "https://example.com", "ABOUT_SCREEN_WEBSITE_CLICKED");
    }

    @Test
    public void privacyPolicyOpensThePolicy() {
        assertOpens(386, "https://example.com/privacy", "ABOUT_SCREEN_PRIVACY_CLICKED");
    }

    /**
     * The chooser wraps a send intent addressed to the support mailbox, and the logged event
     * reports is_failed as false.
     */
    @Test
    public void emailUsOpensTheMailComposer() {
        Device d = about();
        d.tap(240, 306);
        Intent chooser = started(d);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(last("MAIL_COMPOSER_OPENED").getBoolean("is_failed"));
    }

    /**
     * Each row of pages holds the web address, the app address and the app package. The first pass
     * checks activities with no apps installed, so each icon opens the web page through the
     * browser registered here; each package is installed after its tap. The second pass turns
     * checking off so the app addresses, which have no registered handler, can start, and the
     * event reports the app launched.
     */
    @Test
    public void socialIconsOpenTheAppElseTheWebPage() {
        Device d = about();
        String[][] pages = {
            {"https://www.facebook.com/examplegames", "fb://page/100000000000000", "com.facebook.katana"},
            {"https://twitter.com/examplegames", "twitter://user?user_id=1000000000", "com.twitter.android"},
            {"https://www.instagram.com/examplegames", "http://instagram.com/_u/examplegames", "com.instagram.android"}};
        ComponentName browser = new ComponentName("web", "web.Browser");
        shadowOf(d.activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(d.activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        for (int app = 0; app < 2; app++) {
            shadowOf(d.activity.getApplication()).checkActivities(app == 0);
            for (int i = 0; i < 3; i++) {
                // Icons sit at x 166, 240 and 314.
                d.tap(166 + 74 * i, 477);
                assertEquals(pages[i][app], started(d).getDataString());
                Bundle event = last("SOCIAL_PAGE_OPENED");
                assertEquals(app == 1, event.getBoolean("social_app_launched"));
                assertEquals(new String[]{"FACEBOOK", "TWITTER", "INSTAGRAM"}[i], event.getString("type"));
                PackageInfo installed = new PackageInfo();
                installed.packageName = pages[i][2];
                installed.applicationInfo = new ApplicationInfo();
                installed.applicationInfo.packageName = pages[i][2];
                shadowOf(d.activity.getPackageManager()).installPackage(installed);
            }
        }
    }

    /**
     * For each of the four swatches a local match is played: the five taps are cells 0, 3, 1, 4,
     * 2, giving X the row 0-1-2. Every mark drawn with a side's mark region must have that side's
     * panel colour, compared in RGB only.
     */
    @Test
    public void everyBackgroundColourPlaysAMatch() {
        Device d = settings();
        d.game().getPrefs().saveTutorialSeen(true);
        for (int i = 0; i < 4; i++) {
            d.tap(143 + 65 * i, 194);
            d.back();
            d.tap(240, 278);
            for (float[] move : new float[][]{{130, 490}, {130, 380}, {240, 490}, {240, 380}, {350, 490}}) {
                d.tap(move[0], move[1]);
            }
            Board board = ReflectionHelpers.getField(d.game().getScreen(), "board");
            List<Image> marks = ReflectionHelpers.getField(board, "marks");
            assertEquals(5, marks.size());
            for (PlayerPanel panel : ReflectionHelpers.<List<PlayerPanel>>getField(board, "playerPanels")) {
                for (Image mark : marks) {
                    if (((TextureRegionDrawable) mark.getDrawable()).getRegion() == d.game().getAssets().getMarkRegions().get(panel.getSide().ordinal())) {
                        assertEquals(Color.rgb888(panel.getPlayerColor()), Color.rgb888(mark.getColor()));
                    }
                }
            }
            // 300 frames let the round finish before quitting with YES and reopening settings.
            d.frames(300);
            d.back();
            d.tap(145, 352);
            d.tap(240, 370);
            assertTrue(d.game().getScreen() instanceof SettingsScreen);
        }
    }
}
