// Stand-in for androidx NotificationCompat (androidx.core.app.f_2, not served): hands everything on to
// Android's own android.app.Notification.Builder (API 26+, with a channel id).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class f_2 {

    private f_2() {
    }

    /** Notification builder. */
    public static class d_2 {
        private final Notification.Builder builder;
        private b_2 style;

        public d_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** Content intent. */
        public d_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Title. */
        public d_2 b(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public d_2 a(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Small icon. */
        public d_2 e(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Large icon. */
        public d_2 a(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Auto-cancel. */
        public d_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Sound. */
        @SuppressWarnings("deprecation")
        public d_2 a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** Style. */
        public d_2 a(b_2 style) {
            this.style = style;
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            if (style != null) {
                style.applyTo(builder);
            }
            return builder.build();
        }
    }

    /** Big picture style. */
    public static class b_2 {
        private Bitmap picture;

        /** Big picture; null means no picture. */
        public b_2 b(Bitmap picture) {
            this.picture = picture;
            return this;
        }

        void applyTo(Notification.Builder builder) {
            if (picture != null) {
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture));
            }
        }
    }
}
