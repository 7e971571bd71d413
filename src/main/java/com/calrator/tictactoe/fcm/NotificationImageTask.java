/*
 * Downloads a notification image off the main thread, then posts a notification that opens
 * AndroidLauncher. doInBackground fetches and decodes imageUrl and returns null on any failure.
 * onPostExecute then builds the notification on the main thread, with that bitmap as its big
 * picture. The context is held weakly, so nothing is posted if it has been garbage-collected.
 */
package com.calrator.tictactoe.fcm;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrator.tictactoe.AndroidLauncher;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.R;
import shared.core.platform.ads.BuildType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Weak so that a pending download does not keep the context alive.
     */
    private final WeakReference<Context> contextRef;
    private final String title, text, imageUrl;

    NotificationImageTask(Context context, String title, String text, String imageUrl) {
        contextRef = new WeakReference<>(context);
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
    }


    @Override
    protected Bitmap doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // Also returns null when the stream cannot be decoded; try-with-resources closes
                // the stream before the finally block disconnects.
                return BitmapFactory.decodeStream(input);
            }

        } catch (MalformedURLException e) {
            if (GameSettings.environment != BuildType.LIVE) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (GameSettings.environment != BuildType.LIVE) {
                e.printStackTrace();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached after a malformed URL or an I/O failure; onPostExecute still posts the
        // notification and passes this null to bigPicture.
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        Context context = contextRef.get();
        if (context != null) {
            Intent intent = new Intent(context, AndroidLauncher.class);
            // CLEAR_TOP finishes any activities above an existing AndroidLauncher in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_ONE_SHOT means this PendingIntent can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Must match the channel that MyFirebaseMessagingService creates, because Android O
            // and later only show notifications on an existing channel.
            String channelId = context.getString(R.string.default_notification_channel_id);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(text);
            notificationBuilder.setSmallIcon(R.mipmap.ic_stat_noti);
            notificationBuilder.setLargeIcon(icon);
            // The notification is dismissed when the user taps it.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(soundUri);
            NotificationCompat.BigPictureStyle styleBuilder = new NotificationCompat.BigPictureStyle();
            styleBuilder.bigPicture(bitmap);
            notificationBuilder.setStyle(styleBuilder);
            if (notificationManager != null) {
                // The fixed ID 0 makes each new notification replace the previous one instead of
                // adding another.
                notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
            }
        }
    }
}
