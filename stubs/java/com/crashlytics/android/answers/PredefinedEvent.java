// Stand-in for Answers' predefined event base class (not served): a typed event whose attributes
// are kept in insertion order.
package com.crashlytics.android.answers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PredefinedEvent<T extends PredefinedEvent> {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    /** The predefined event type, e.g. "levelStart". */
    abstract String getPredefinedType();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return (T) this;
    }

    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    @Override
    public String toString() {
        return getPredefinedType() + " " + attributes;
    }
}
