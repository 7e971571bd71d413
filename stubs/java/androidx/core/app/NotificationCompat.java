// Stand-in for androidx NotificationCompat (not served): hands everything on to
// Android's own android.app.Notification.Builder (API 26+, with a channel id).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

    private NotificationCompat() {
    }

    public static class Builder {
        private final Notification.Builder builder;
        private BigPictureStyle style;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /**
         * Only a BigPictureStyle is accepted here, where androidx takes any
         * NotificationCompat.Style; as there, it is applied only when build() runs.
         */
        public Builder setStyle(BigPictureStyle style) {
            this.style = style;
            return this;
        }

        public Notification build() {
            if (style != null) {
                style.applyTo(builder);
            }
            return builder.build();
        }
    }

    public static class BigPictureStyle {
        private Bitmap picture;

        /** Null means no picture. */
        public BigPictureStyle bigPicture(Bitmap picture) {
            this.picture = picture;
            return this;
        }

        void applyTo(Notification.Builder builder) {
            // A null picture leaves the notification with no style at all, whereas androidx still
            // applies a big-picture style.
            if (picture != null) {
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture));
            }
        }
    }
}
