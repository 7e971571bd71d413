// Device stand-in: the push server's side of a data message. It creates the messaging service as
// Android does and hands it a data message, as the server would.
package com.calrator.tictactoe.device;

import com.calrator.tictactoe.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public final class Push {

    private Push() {
    }

    public static void deliver(String title, String text, String imageUrl) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("content_title", title);
        data.put("content_text", text);
        data.put("image_url", imageUrl);
        service.onMessageReceived(new RemoteMessage(data, null));
    }
}
