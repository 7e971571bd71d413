// Stand-in for Firebase Analytics (not served): keeps each event (name + copy of its Bundle) and writes
// it to Android's log; sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps each logged event, with its parameters copied, in memory and Android's log instead of
 * sending it; getInstance ignores its context, and getEvents has no public counterpart.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        LoggedEvent event = new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params));
        events.add(event);
        Log.d(TAG, event.toString());
    }

    /** Every event logged so far, in order (the list can be cleared by tests). */
    public List<LoggedEvent> getEvents() {
        return events;
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        @SuppressWarnings("deprecation")
        public String toString() {
            Map<String, Object> sorted = new TreeMap<>();
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
            return "logEvent " + name + " " + sorted;
        }
    }

    public static final class Event {
        public static final String LEVEL_START = "level_start";
        public static final String LEVEL_END = "level_end";

        private Event() {
        }
    }
}
