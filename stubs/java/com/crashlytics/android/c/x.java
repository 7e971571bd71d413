// Stand-in for Answers' predefined event base class (com.crashlytics.android.c.x, not served): a typed
// event whose attributes are kept in insertion order.
package com.crashlytics.android.c;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class x<T extends x> {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    /** The predefined event type, e.g. "levelStart". */
    abstract String c();

    @SuppressWarnings("unchecked")
    public T a(String key, String value) {
        attributes.put(key, value);
        return (T) this;
    }

    public String getType() {
        return c();
    }

    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    @Override
    public String toString() {
        return c() + " " + attributes;
    }
}
