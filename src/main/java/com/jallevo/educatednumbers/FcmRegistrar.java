/*
 * Builds and posts app notifications, and registers the device token with a server in the
 * background. Both show methods make sure the notification channel exists, build a notification
 * that opens an activity, add sound unless "silentUpdates" is "1", always add vibration, post it,
 * and then broadcast the action with the raw message so open screens can react. Draw notifications
 * use id 0 and URL notifications use id 1, so each kind replaces its own earlier notification.
 * registerDevice waits for a privacy-policy decision before it contacts the server.
 */
package com.jallevo.educatednumbers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Handles device registration and notification display.
 */
public class FcmRegistrar {


    /**
     * The channel is created only on Android O and later, where notifications need one, and only
     * once; later calls find it by id and skip creation.
     */
    private static void createChannel(Context context, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(channelId(context)) == null) {
            NotificationChannel channel = new NotificationChannel(
                    channelId(context),
                    "smart numbers notifications",
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Shows a notification for a new draw.
     */
    public static void showNotification(Context context, Class<?> activityClass,
                                        String action, String inputMessage,
                                        String msg, String message,
                                        int iconResource, long messageDate){
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationNo=0;
        int intentID=0;

        createChannel(context, mNM);
        // labels is indexed at 0, 2 and 3 below, so the array resource must hold at least four
        // entries.
        String[] labels = context.getResources().getStringArray(ArrayRes.notificationLabels);

        // The three screen intents carry a "GCMselectedScreen" extra of 0, 2 or 3 and each has its
        // own action. They all share request code 0, so the distinct actions are what keep the
        // system from treating them as the same pending intent.
        PendingIntent pendingIntent_launchActivity = PendingIntent.getActivity(context, intentID, new Intent(context, activityClass), 0);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity to the front
        // instead of stacking a new one on top.
        PendingIntent pendingIntent_goto_main =  PendingIntent.getActivity(context, intentID,
                new Intent(context, activityClass).
                        putExtra("GCMselectedScreen", 0).
                        setAction("GCM_CLICKED_MAIN").
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),                  0);
        PendingIntent pendingIntent_goto_userArcivive =  PendingIntent.getActivity(context, intentID,
                new Intent(context, activityClass).
                        putExtra("GCMselectedScreen", 2).
                        setAction("GCM_CLICKED_USERARCIVE").
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),                  0);
        PendingIntent pendingIntent_goto_drawArcivive =  PendingIntent.getActivity(context, intentID,
                new Intent(context, activityClass).
                        putExtra("GCMselectedScreen", 3).
                        setAction("GCM_CLICKED_DRAWARCHIVE").
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),                  0);

        // A missing preference reads as "1", so sound stays off until the user changes the
        // setting; vibration is added either way.
        String silent = AppUtils.getPreferences(context).getString("silentUpdates", "1");
        // Content intent, ticker, time, big text, auto cancel, icon, title, text and actions.
        // On Android O and later the channel decides the sound, so a silent update goes into a
        // group that only alerts for its summary.
        Notification notification = new NotificationCompat.Builder(context, channelId(context))
                .setContentIntent(pendingIntent_launchActivity)
                .setGroup(silent.equals("1") ? channelId(context) + ".SILENT" : null)
                .setGroupAlertBehavior(silent.equals("1") ? NotificationCompat.GROUP_ALERT_SUMMARY : NotificationCompat.GROUP_ALERT_ALL)
                .setTicker(message)
                .setWhen(messageDate).setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setAutoCancel(true).setSmallIcon(iconResource)
                .setContentTitle(SpanUtils.styleFraction(context.getString(NumberStringIds.notificationTextStart),
                        " " + context.getString(NumberStringIds.notificationTextJoin) + " ",
                        AppUtils.getLabelText(context), Color.YELLOW))
                .setContentText(message)
                .addAction(ViewIds.userArchiveIcon, labels[2], pendingIntent_goto_userArcivive)
                .addAction(ViewIds.drawArchiveIcon, labels[3], pendingIntent_goto_drawArcivive)
                .addAction(ViewIds.mainIcon, labels[0], pendingIntent_goto_main)
                .build();
        if(!silent.equals("1")){notification.defaults |= Notification.DEFAULT_SOUND;}
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        mNM.notify(notificationNo, notification);
        // Notify UI of the new draw
        sendBroadcast(context, action, inputMessage, null);
    }

    /**
     * Shows a notification that opens the given URL, or the activity when the URL is empty.
     */
    public static void showUrlNotification(Context context, Class<?> activityClass,
                                           String action, String inputMessage,
                                           String msg, String message,
                                           String url, int iconResource) {
        int notificationNo=1;
        int intentID=1;
        Intent baseIntent;
        // A non-empty url becomes a VIEW intent that the system hands to whichever app handles
        // that address, e.g. a browser for an http link; an empty one opens activityClass instead.
        if(url.length()>0){
            baseIntent = new Intent(Intent.ACTION_VIEW);
            baseIntent.setData(Uri.parse(url));
        } else {
             baseIntent = new Intent(context, activityClass);
        }

        // FLAG_ONE_SHOT lets this pending intent fire only once, and request code 1 keeps it apart
        // from the draw notification's intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, intentID,
                baseIntent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(context, mNM);

        String silent = AppUtils.getPreferences(context).getString("silentUpdates", "1");
        Notification notification = new NotificationCompat.Builder(context, channelId(context))
                .setContentIntent(pendingIntent)
                .setGroup(silent.equals("1") ? channelId(context) + ".SILENT" : null)
                .setGroupAlertBehavior(silent.equals("1") ? NotificationCompat.GROUP_ALERT_SUMMARY : NotificationCompat.GROUP_ALERT_ALL)
                .setTicker(msg)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true).setSmallIcon(iconResource)
                .setContentTitle(SpanUtils.styleFraction(context.getString(NumberStringIds.notificationTextStart),
                        " " + context.getString(NumberStringIds.notificationTextJoin) + " ",
                        AppUtils.getLabelText(context), Color.YELLOW))
                .setContentText(msg).build();
        if(!silent.equals("1")){notification.defaults |= Notification.DEFAULT_SOUND;}
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        mNM.notify(notificationNo, notification);
        sendBroadcast(context, action, inputMessage, null);
    }

    /**
     * The id is built from the package name, so each app package gets its own channel.
     */
    private static String channelId(Context context) {
        return context.getPackageName() + ".CHANNEL_ID";
    }

    /**
     * Receivers read the text from "message" and "message_text"; both show methods pass null for
     * the latter, so only "message" carries data.
     */
    private static void sendBroadcast(Context context, String action, String message, String jsonMessage) {
        Intent intent = new Intent(action);
        intent.putExtra("message", message);
        intent.putExtra("message_text", jsonMessage);
        context.sendBroadcast(intent);
    }

    /**
     * Registers the device with the server asynchronously.
     * Waits for privacy policy decision before registering.
     */
    public static void registerDevice(final Context context, final String token,
                                      final String serverUrl, final boolean isDraw) {
        // Packs the arguments into one object, because AsyncTask takes its inputs as a varargs
        // array.
        class RegistrationArgs {
            Context context;
            String token;
            String serverUrl;
            boolean isDraw;
        }
        RegistrationArgs args = new RegistrationArgs();
        args.context = context;
        args.token = token;
        args.serverUrl = serverUrl;
        args.isDraw = isDraw;

        class RegistrationTask extends AsyncTask<RegistrationArgs, Void, Void> {
            @Override
            protected Void doInBackground(RegistrationArgs... args1) {
                SharedPreferences preferences = AppUtils.getPreferences(args1[0].context);
                // Polls up to 221 times at 1.1 s, about four minutes in all, for the user's
                // privacy decision. After that it stops waiting and checks acceptance anyway.
                int iterations = 221;
                while (!preferences.getBoolean("hasDecidedAboutPrivacyPolicy", false)){
                    if(!(iterations-- > 0)) break;
                    AppUtils.sleepAndLog(1100, null, null);
                }
                // Nothing is registered unless the policy was accepted. A user who is still
                // undecided after the timeout counts as not accepted, because the default is
                // false.
                if (preferences.getBoolean("hasAcceptedPrivacyPolicy", false)){
                    // Make sure the notification channel exists.
                    FcmRegistrar.createChannel(args1[0].context,
                            (NotificationManager) args1[0].context.getSystemService(Context.NOTIFICATION_SERVICE));
                    // Runs synchronously on the background thread; on success "hasUpdatedToFCM" is
                    // set once and left as it is afterwards.
                    boolean isRegistered = ServerUtils.registerDevice(args1[0].context, args1[0].serverUrl, args1[0].isDraw, args1[0].token);
                    if(isRegistered){
                        if(!AppUtils.getPreferences(args1[0].context).getBoolean("hasUpdatedToFCM", false)) {
                            AppUtils.getPreferences(args1[0].context).edit().putBoolean("hasUpdatedToFCM", true).apply();
                        }
                    }
                }
                return null;
            }
        }
        // THREAD_POOL_EXECUTOR lets this long wait run beside other AsyncTasks instead of holding
        // up the default serial executor.
        new RegistrationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }
}
