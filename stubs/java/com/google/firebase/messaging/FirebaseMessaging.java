// Stand-in for FirebaseMessaging (not served): keeps the subscribed topics and writes them to Android's
// log; subscribes nothing remotely.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d(TAG, "subscribeToTopic " + topic);
    }

    /** The topics subscribed so far (the set can be cleared by tests). */
    public Set<String> getTopics() {
        return topics;
    }
}
