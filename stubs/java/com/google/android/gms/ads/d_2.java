// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.d_2, not served): holds the
// network extras per adapter class and the test devices.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    private final Map<Class<?>, Bundle> networkExtras;
    private final List<String> testDevices;

    private d_2(a builder) {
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

    public static class a {
        private final Map<Class<?>, Bundle> networkExtras = new LinkedHashMap<>();
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device. */
        public a b(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        /** Sets the extras for an adapter class. */
        public a a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras == null ? new Bundle() : new Bundle(extras));
            return this;
        }

        /** Builds the request. */
        public d_2 a() {
            return new d_2(this);
        }
    }
}
