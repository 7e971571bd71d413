// Stand-in for Crashlytics (not served): a Fabric kit group (with the Beta kit) that keeps logged lines
// and keys and writes them, and exceptions, to Android's log; sends nothing.
package com.crashlytics.android;

import android.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.crashlytics.android.beta.Beta;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    private static final String TAG = "Crashlytics";

    /** Lines given to log(String), in order. */
    public static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());
    /** Keys given to setString(String, String); a later value replaces an earlier one. */
    public static final Map<String, String> KEYS = Collections.synchronizedMap(new LinkedHashMap<>());

    private final List<Kit<?>> kits;

    public Crashlytics() {
        List<Kit<?>> children = new ArrayList<>();
        children.add(new Beta());
        kits = Collections.unmodifiableList(children);
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.10.1";
    }

    @Override
    protected Void doInBackground() {
        Fabric.getLogger().d(TAG, "Crashlytics kit initializing...");
        return null;
    }

    @Override
    public Collection<? extends Kit> getKits() {
        return kits;
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "logException called with null");
            return;
        }
        Log.e(TAG, "logException " + throwable, throwable);
    }

    public static void log(String msg) {
        LOGS.add(msg);
        Log.d(TAG, "log " + msg);
    }

    public static void setString(String key, String value) {
        KEYS.put(key, value);
        Log.d(TAG, "setString " + key + "=" + value);
    }
}
