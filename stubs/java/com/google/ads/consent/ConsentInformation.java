// Stand-in for the Google consent SDK's ConsentInformation (not served): keeps the consent status in the
// app's SharedPreferences and decides the consent region from the device's own settings; asks no server.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ConsentInformation {
    private static final String TAG = "Consent";
    private static final String PREFS = "mobileads_consent";
    private static final String KEY_STATUS = "consent_status";
    /** EEA countries, the UK and Switzerland (ISO 3166-1 alpha-2). */
    private static final Set<String> CONSENT_REGION = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"));

    private static ConsentInformation instance;

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored consent status (UNKNOWN when none was stored). */
    public ConsentStatus getConsentStatus() {
        String stored = prefs().getString(KEY_STATUS, null);
        if (stored != null) {
            try {
                return ConsentStatus.valueOf(stored);
            } catch (IllegalArgumentException ignored) {
                // An unreadable value counts as unknown.
            }
        }
        return ConsentStatus.UNKNOWN;
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString(KEY_STATUS, (status == null ? ConsentStatus.UNKNOWN : status).name()).apply();
        Log.d(TAG, "setConsentStatus " + status);
    }

    public void addTestDevice(String deviceId) {
        Log.d(TAG, "addTestDevice " + deviceId);
    }

    /** Whether the user is in the consent region (EEA, UK, CH) or the region is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry();
        return country == null || country.isEmpty() || CONSENT_REGION.contains(country.toUpperCase(Locale.ROOT));
    }

    /** Answers on the main thread with the stored status, or a failure without network or publisher id. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        Log.d(TAG, "requestConsentInfoUpdate " + Arrays.toString(publisherIds));
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = null;
            if (!hasNetwork(context)) {
                error = "No network connection";
            } else if (!validPublisherIds(publisherIds)) {
                error = "Invalid publisher id";
            }
            if (error != null) {
                Log.d(TAG, "onFailedToUpdateConsentInfo " + error);
                listener.onFailedToUpdateConsentInfo(error);
            } else {
                ConsentStatus status = getConsentStatus();
                Log.d(TAG, "onConsentInfoUpdated " + status);
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    private static boolean validPublisherIds(String[] publisherIds) {
        if (publisherIds == null || publisherIds.length == 0) {
            return false;
        }
        for (String id : publisherIds) {
            if (id == null || id.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
