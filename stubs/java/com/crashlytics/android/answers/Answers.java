// Stand-in for Fabric's Answers (not served): keeps each event and writes it to Android's log; sends nothing.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        record("logCustom", event.getName(), event.getAttributes());
    }

    public void logLevelStart(LevelStartEvent event) {
        logPredefined("logLevelStart", event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        logPredefined("logLevelEnd", event);
    }

    private void logPredefined(String method, PredefinedEvent<?> event) {
        record(method, event.getPredefinedType(), event.getAttributes());
    }

    private void record(String method, String name, Map<String, ?> attributes) {
        Event event = new Event(method, name, attributes);
        events.add(event);
        Log.d(TAG, event.toString());
    }

    /** Every event logged so far, in order (the list can be cleared by tests). */
    public List<Event> getEvents() {
        return events;
    }

    public static final class Event {
        /** The Answers method used: "logCustom", "logLevelStart" or "logLevelEnd". */
        public final String method;
        /** Custom event name, or the predefined event type. */
        public final String name;
        public final Map<String, Object> attributes;

        Event(String method, String name, Map<String, ?> attributes) {
            this.method = method;
            this.name = name;
            this.attributes = Collections.unmodifiableMap(new LinkedHashMap<String, Object>(attributes));
        }

        @Override
        public String toString() {
            return method + " " + name + " " + attributes;
        }
    }
}
