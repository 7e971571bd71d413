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

import e.a.a.a.c_2;
import e.a.a.a.i;

public class Crashlytics extends i<Void> {
    private static final String TAG = "Crashlytics";

    /** Lines given to log(String), in order. */
    public static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());
    /** Keys given to setString(String, String); a later value replaces an earlier one. */
    public static final Map<String, String> KEYS = Collections.synchronizedMap(new LinkedHashMap<>());

    private final List<i<?>> kits;

    public Crashlytics() {
        List<i<?>> children = new ArrayList<>();
        children.add(new com.crashlytics.android.d.a());
        kits = Collections.unmodifiableList(children);
    }

    @Override
    public String r() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String u() {
        return "2.10.1";
    }

    @Override
    protected Void k() {
        c_2.f().e(TAG, "Crashlytics kit initializing...");
        return null;
    }

    @Override
    public Collection<? extends i> getKits() {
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
