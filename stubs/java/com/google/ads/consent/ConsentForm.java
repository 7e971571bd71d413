// Stand-in for the Google consent SDK's ConsentForm (not served): a local android.app.AlertDialog with a
// button per option; the choice is stored in ConsentInformation. Loads no web form.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

public class ConsentForm {
    private static final String TAG = "Consent";

    /** The dialog shown last, or null. */
    public static volatile AlertDialog shownDialog;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() { };
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    /** Loads the form; the listener is answered on the main thread. */
    public void load() {
        Log.d(TAG, "load consent form " + privacyUrl);
        mainHandler.post(() -> {
            String error = null;
            if (privacyUrl == null) {
                error = "No privacy policy URL";
            } else if (!ConsentInformation.hasNetwork(context)) {
                error = "No network connection";
            } else if (!personalizedOption && !nonPersonalizedOption) {
                error = "No options";
            }
            if (error != null) {
                Log.d(TAG, "onConsentFormError " + error);
                listener.onConsentFormError(error);
            } else {
                loaded = true;
                listener.onConsentFormLoaded();
            }
        });
    }

    /** Shows the loaded form as a dialog; an option chosen closes it and is stored. */
    public void show() {
        if (!loaded) {
            Log.d(TAG, "onConsentFormError form not loaded");
            mainHandler.post(() -> listener.onConsentFormError("Consent form is not ready to be displayed."));
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setTitle(privacyUrl.toString())
                .setCancelable(false);
        if (personalizedOption) {
            dialogBuilder.setPositiveButton("PERSONALIZED", (dialog, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedOption) {
            dialogBuilder.setNegativeButton("NON-PERSONALIZED",
                    (dialog, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        shownDialog = dialog;
        Log.d(TAG, "consent form shown " + privacyUrl);
        mainHandler.post(listener::onConsentFormOpened);
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        Log.d(TAG, "onConsentFormClosed " + status);
        // The second argument is always false, since this form offers no ad-free choice, unlike
        // the SDK's form.
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers the personalized option. */
        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        /** Offers the non-personalized option. */
        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        /** Builds the form. */
        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
