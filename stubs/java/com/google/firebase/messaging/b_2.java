// Stand-in for Firebase Messaging's RemoteMessage (com.google.firebase.messaging.b_2, not served): a data
// map and an optional notification body.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, String> data;
    private final a notification;

    public b_2(Map<String, String> data, String notificationBody) {
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(data));
        this.notification = notificationBody == null ? null : new a(notificationBody);
    }

    /** The data payload (empty when there is none). */
    public Map<String, String> f() {
        return data;
    }

    /** The notification payload, or null. */
    public a g() {
        return notification;
    }

    public static class a {
        private final String body;

        a(String body) {
            this.body = body;
        }

        /** The notification body. */
        public String a() {
            return body;
        }
    }
}
