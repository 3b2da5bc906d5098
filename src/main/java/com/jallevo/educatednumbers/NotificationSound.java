/*
 * Plays the device's default notification sound once through a Ringtone, without waiting for it to
 * finish.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationSound {
    public static void playNotificationSound(Context context) {
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        RingtoneManager.getRingtone(context, notificationUri).play();
    }
}
