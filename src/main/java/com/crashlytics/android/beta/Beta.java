/*
 * A Fabric kit whose background initialization only logs one line and reports success, and which
 * supplies no device identifiers.
 */
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.common.DeviceIdentifierProvider;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.Collections;
import java.util.Map;

public class Beta extends Kit<Boolean> implements DeviceIdentifierProvider {

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        // Fixed version string reported to Fabric; AnalyticsTest expects this kit to be registered
        // second, right after Crashlytics.
        return "1.2.10.27";
    }

    @Override
    protected Boolean doInBackground() {
        Fabric.getLogger().d("Beta", "Beta kit initializing...");
        // Initialization only logs a message and always reports success.
        return true;
    }

    @Override
    public Map<IdManager.DeviceIdentifierType, String> getDeviceIdentifiers() {
        // Always supplies an empty map.
        return Collections.emptyMap();
    }
}
