/*
 * Robolectric tests for push messages: Push.deliver feeds a data message, the main looper is
 * idled, and the posted notification is inspected. setUp serves a 4 by 3 PNG from a local HTTP
 * server on a free port as the notification picture, and a port with no server stands for a failed
 * download. AsyncTask work runs inline so the download finishes before the looper is idled.
 * AndroidLauncher.resumed selects whether the app counts as in the foreground, and
 * GameSettings.environment picks the topic used on a new token; both are static, so setUp resets
 * them.
 */
package com.calrator.tictactoe.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Looper;

import com.calrator.tictactoe.AndroidLauncher;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.R;
import com.calrator.tictactoe.device.Push;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

import shared.core.platform.ads.BuildType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);
    private final ShadowNotificationManager notifications = Shadows.shadowOf(manager);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AndroidLauncher.resumed = false;
        GameSettings.environment = BuildType.TEST;
        // Runs AsyncTask work directly on the calling thread instead of a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 4 pixel width is asserted later to show this image became the picture.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port; tests read it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            // The response length matches the PNG bytes exactly.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        GameSettings.environment = BuildType.TEST;
    }

    /**
     * Returns the notification posted with id 0, or null if none was posted.
     */
    private Notification push(String imageUrl) {
        Push.deliver("Title", "Text", imageUrl);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return notifications.getNotification(0);
    }

    /**
     * Matches the start of messages logged under the service's tag.
     */
    private boolean logged(String message) {
        return ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void serviceIsDeclaredAndCreatesTheChannel() throws Exception {
        context.getPackageManager().getServiceInfo(new ComponentName(context, MyFirebaseMessagingService.class), 0);
        Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationChannel channel = manager.getNotificationChannel("game_updates");
        assertEquals("Game updates", channel.getName());
    }

    @Test
    public void dataMessageInBackgroundPostsNotificationWithPicture() {
        Notification n = push("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png");
        assertEquals("game_updates", n.getChannelId());
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_stat_noti, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        assertEquals(4, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), n.sound);
        assertEquals(AndroidLauncher.class.getName(),
                Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(Shadows.shadowOf(n.contentIntent).isActivityIntent());
    }

    /**
     * A failed picture download still posts the notification, without a picture. With the app
     * resumed, the data message is only logged. A message with just a notification body is logged
     * and posts nothing.
     */
    @Test
    public void missingImageOrForegroundOrNotificationPayload() throws Exception {
        int closed;
        // The socket is closed right away, so nothing listens on its port.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Notification n = push("http://127.0.0.1:" + closed + "/p.png");
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));

        // Emptying the manager makes the null check below reflect only the next push.
        manager.cancelAll();
        AndroidLauncher.resumed = true;
        assertNull(push("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png"));
        assertTrue(logged("Message data payload: {"));

        AndroidLauncher.resumed = false;
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(null, "Body"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Message Notification Body: Body"));
        assertEquals(0, notifications.size());
    }

    /**
     * With the LIVE_TEST environment the new token must subscribe to exactly the one topic ending
     * in live_test; the topic set is cleared first, and tearDown puts the environment back.
     */
    @Test
    public void newTokenSubscribesToEnvironmentTopic() {
        FirebaseMessaging.getInstance().getTopics().clear();
        GameSettings.environment = BuildType.LIVE_TEST;
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token");
        assertEquals(List.of("com.calrator.tictactoe.android.live_test"),
                List.copyOf(FirebaseMessaging.getInstance().getTopics()));
    }
}
