// Stand-in for Firebase Messaging's service (not served): nothing delivers messages or tokens to it;
// a(...) and b(...) are the hooks subclasses override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** A message was received. */
    public void a(b_2 remoteMessage) {
    }

    /** A new registration token was issued. */
    public void b(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
