/*
 * Robolectric tests of the Android ad and consent wiring. Each test boots the game on a Device
 * helper, then inspects the banner view, the extras on ad requests, the MobileAds request
 * configuration and the GameSettings consent fields. Every test starts from the state that
 * HomeActionsTest.reset leaves.
 */
package com.calrator.tictactoe;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrator.tictactoe.ads.AdManager;
import com.calrator.tictactoe.ads.ConsentManager;
import com.calrator.tictactoe.device.Device;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import shared.core.platform.ads.ConsentChoice;
import shared.core.platform.ads.ConsentSource;

import static com.calrator.tictactoe.HomeActionsTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    /**
     * Records the consent callbacks in the order they ran; JUnit creates a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void reset() throws Exception {
        // Reuses the other test class's reset so both classes start from the same state.
        new HomeActionsTest().reset();
    }

    /**
     * Reads a field by name, even a private one, through HomeActionsTest.field, starting from the
     * owner's runtime class.
     */
    private static Object field(Object owner, String name) throws Exception {
        return HomeActionsTest.field(owner.getClass(), owner, name).get(owner);
    }

    /**
     * Expects the activity content to hold one layout whose second child is the banner; if that
     * layout changes, this cast breaks.
     */
    private static AdView banner(Device d) {
        ViewGroup content = d.activity.findViewById(android.R.id.content);
        return (AdView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private static Bundle extras(AdView banner) {
        // Returns the AdMob adapter's extras bundle from the banner's last request, where flags
        // such as npa and coppa are set.
        return banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class);
    }

    private void showForm(Device d) {
        d.activity.showConsentForm(() -> {
            calls.add("closed");
            return Unit.INSTANCE;
        }, () -> {
            calls.add("opened");
            return Unit.INSTANCE;
        });
        d.frames(1);
    }

    @Test
    public void bannerAttachedAndAdsStartedOnce() {
        // Counts from the current total, so initializations done by earlier tests in the same JVM
        // don't affect the check.
        int initializations = MobileAds.getInitializeCount();
        Device d = new Device().untilHome();
        AdView banner = banner(d);
        assertNotNull(banner.getLastRequest());
        d.activity.setBannerVisible(false);
        d.frames(1);
        assertEquals(View.GONE, banner.getVisibility());
        d.tap(240, 370);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Reaching home and bringing the banner back must start MobileAds exactly once.
        assertEquals(initializations + 1, MobileAds.getInitializeCount());
    }

    @Test
    public void adRequestsFollowConsentAndAge() throws Exception {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Device d = new Device().untilHome();
        // A stored non-personalized consent gives the first request npa 1 and an opt-out flag,
        // with no child-directed flag at the default age of 18.
        assertEquals("1", extras(banner(d)).getString("npa"));
        assertEquals("YES", extras(banner(d)).getString("optout"));
        assertNull(extras(banner(d)).getString("coppa"));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(d.activity);
        AdManager ads = new AdManager(d.activity, analytics, new ConsentManager(d.activity, analytics));
        // Not loaded: the failure is reported and a load starts.
        ads.showInterstitial();
        InterstitialAd interstitial = (InterstitialAd) field(ads, "interstitialAd");
        assertTrue(sent("INTERSTITIAL_FAIL_TO_SHOW"));
        assertNotNull(interstitial.getLastRequest());
        ((AdListener) field(interstitial, "listener")).onAdFailedToLoad(3);
        assertTrue(sent("INTERSTITIAL_FAIL_TO_LOAD"));
        RelativeLayout layout = new RelativeLayout(d.activity);
        ads.attachBanner(layout);
        // Age 15 adds both the child-directed flag and the underage flag while keeping npa.
        ads.initializeAds(15);
        d.frames(1);
        AdView banner = (AdView) layout.getChildAt(0);
        assertEquals("YES", extras(banner).getString("coppa"));
        assertEquals("YES", extras(banner).getString("underage"));
        assertEquals("1", extras(banner).getString("npa"));
        ((AdListener) field(banner, "listener")).onAdFailedToLoad(2);
        assertTrue(sent("BANNER_FAIL_TO_LOAD"));
        // Each age maps to a maximum content rating: 18 gives MA, 12 gives T, 7 gives PG and 6
        // gives G.
        String[] ratings = {"MA", "T", "PG", "G"};
        int[] ages = {18, 12, 7, 6};
        for (int i = 0; i < ages.length; i++) {
            ads.initializeAds(ages[i]);
            assertEquals(ratings[i], MobileAds.getRequestConfiguration().getMaxAdContentRating());
        }
    }

    @Test
    public void consentOutsideRegionIsPersonalized() {
        Device d = new Device();
        // Under the default test locale the device is outside the consent region, so consent is
        // personalized and the form is not offered.
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(d.activity).getConsentStatus());
        assertEquals(ConsentSource.PERSONALIZED, GameSettings.consentStatus);
        assertEquals(ConsentChoice.DO_NOT_SHOW, GameSettings.consentMode);
    }

    /**
     * A German locale puts the device inside the region, so the form is to be shown and the status
     * starts as unknown.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void consentInRegionAsksWithForm() {
        Device d = new Device();
        assertEquals(ConsentChoice.SHOW_CONSENT, GameSettings.consentMode);
        assertEquals(ConsentSource.UNKNOWN, GameSettings.consentStatus);
        showForm(d);
        assertEquals(Arrays.asList("opened"), calls);
        // The negative button chooses non-personalized ads, and closed is then recorded after
        // opened.
        ConsentForm.shownDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        d.frames(1);
        assertEquals(Arrays.asList("opened", "closed"), calls);
        assertEquals(ConsentSource.NON_PERSONALIZED, GameSettings.consentStatus);
    }

    @Test
    public void consentFailuresDoNotAsk() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the consent info update fails, which reports the failure and
        // turns the form off.
        shadowOf(network).setActiveNetworkInfo(null);
        Device d = new Device();
        assertEquals(ConsentChoice.DO_NOT_SHOW, GameSettings.consentMode);
        assertTrue(sent("CONSENT_INFO_FAIL_TO_UPDATE"));
        // Forces the form back on to check that a form error still runs closed without opened and
        // turns the form off again.
        GameSettings.consentMode = ConsentChoice.SHOW_CONSENT;
        showForm(d);
        assertEquals(Arrays.asList("closed"), calls);
        assertEquals(ConsentChoice.DO_NOT_SHOW, GameSettings.consentMode);
        assertTrue(sent("CONSENT_FORM_ERROR"));
    }
}
