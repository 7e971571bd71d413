// Stand-in for Google Mobile Ads' AdRequest (not served): holds the
// network extras per adapter class and the test devices.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only test devices and network extras per adapter class, copied into unmodifiable
 * collections at build; the public builder also takes options such as keywords and a content URL,
 * which this stub lacks.
 */
public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        networkExtras = Collections.unmodifiableMap(new LinkedHashMap<>(builder.networkExtras));
        testDevices = Collections.unmodifiableList(new ArrayList<>(builder.testDevices));
    }

    /** The extras given for an adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    @Override
    @SuppressWarnings("deprecation")
    public String toString() {
        StringBuilder extras = new StringBuilder("{");
        for (Map.Entry<Class<?>, Bundle> entry : networkExtras.entrySet()) {
            if (extras.length() > 1) {
                extras.append(", ");
            }
            extras.append(entry.getKey().getSimpleName()).append('=');
            Bundle bundle = entry.getValue();
            extras.append('{');
            boolean first = true;
            for (String key : bundle.keySet()) {
                if (!first) {
                    extras.append(", ");
                }
                first = false;
                extras.append(key).append('=').append(bundle.get(key));
            }
            extras.append('}');
        }
        extras.append('}');
        return "AdRequest extras=" + extras + " testDevices=" + testDevices;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new LinkedHashMap<>();
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device. */
        public Builder addTestDevice(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        /** Sets the extras for an adapter class. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras == null ? new Bundle() : new Bundle(extras));
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
