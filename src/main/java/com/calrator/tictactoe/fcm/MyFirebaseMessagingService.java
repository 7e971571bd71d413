/*
 * Handles Firebase Cloud Messaging callbacks. It subscribes the app to a per-environment topic
 * each time a token is issued. It turns data messages into image notifications when the game is
 * not resumed. onCreate sets up the notification channel that NotificationImageTask posts to, and
 * onMessageReceived passes the payload fields to that task on the main thread.
 */
package com.calrator.tictactoe.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.calrator.tictactoe.AndroidLauncher;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.R;
import shared.core.platform.ads.BuildType;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Called only on Android O and later, where a notification must name an existing channel; the
     * ID is the same string resource that NotificationImageTask uses.
     */
    private void createNotificationChannel() {
        // Create channel to show notifications.
        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.channel_human_readable_title);
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void onPayloadHandled() {
    }

    private void logDebug(String message) {
        if (GameSettings.environment != BuildType.LIVE) {
            Log.d("MyFirebaseMsgService", message);
        }
    }

    private void subscribeToTopic(String token) {
        // The topic is the package name, then .android., then the environment's topic name, so
        // each package and build environment gets its own broadcasts.
        String topic = getApplicationContext().getPackageName() + ".android." + GameSettings.environment.getTopicName();
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            logDebug("Message data payload: " + remoteMessage.getData());
            String contentTitle = remoteMessage.getData().get("content_title");
            String contentText = remoteMessage.getData().get("content_text");
            String imageUrl = remoteMessage.getData().get("image_url");
            // A notification is built only while AndroidLauncher.resumed is false; keys missing
            // from the payload arrive as null.
            if (!AndroidLauncher.resumed) {
                // Posts to the main looper because AsyncTask.execute must be called from the main
                // thread, and this callback runs on a background thread.
                Handler mainHandler = new Handler(getMainLooper());
                mainHandler.post(() -> {
                    // Web call - get image
                    new NotificationImageTask(getApplicationContext(), contentTitle, contentText, imageUrl).execute();
                });
            }
            onPayloadHandled();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            logDebug("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        logDebug("Refreshed token: " + token);
        // Subscribing again for every new token keeps the device on the topic after a token
        // change.
        subscribeToTopic(token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }


}
