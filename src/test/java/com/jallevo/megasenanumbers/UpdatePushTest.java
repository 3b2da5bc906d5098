/*
 * Runs the app against BackendStandIn to check draw updates fetched from the backend, push
 * messages delivered to MyFcmListenerService, and what the backend records about the device and
 * its usage. The backend is restarted before each test, and the static adManager is cleared so no
 * earlier activity's manager carries over. Expected values are read back from the app's database,
 * the notifications and toasts, and, through reflection, from fields of BackendStandIn's running
 * instance.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.jallevo.educatednumbers.AppUtils;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The draw update check, push messages, the device registration and the usage statistics, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePushTest {
    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Before
    public void newProcessOnADeviceAndABackend() throws Exception {
        StartApp.startBackend(); // afresh: the stand-in's draws up to 120
        MainActivityFragment.adManager = null; // no ads manager of an earlier test's activity
        // a device has an ANDROID_ID (the device pseudo id is made from it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /** What the backend stand-in holds (the test reads its state; it has no query for it). */
    private static Object backendState(String name) throws Exception {
        // Reads the named field of the static running instance while holding that instance's
        // monitor. A renamed field fails the test with NoSuchFieldException.
        Field running = BackendStandIn.class.getDeclaredField("running"), field = BackendStandIn.class.getDeclaredField(name);
        running.setAccessible(true);
        field.setAccessible(true);
        synchronized (running.get(null)) {
            return field.get(running.get(null));
        }
    }

    private static String numbersOf(Context context, int drawId) {
        SQLiteDatabase db = context.openOrCreateDatabase("jallevo.megasenanumbers.db", 0, null);
        StringBuilder numbers = new StringBuilder();
        // The numbers come out ascending and comma-joined, or as an empty string when the draw
        // isn't stored.
        try (Cursor cursor = db.rawQuery("select draw_number from drawsnumbers where draw_id=? order by draw_number", new String[]{String.valueOf(drawId)})) {
            while (cursor.moveToNext()) numbers.append(numbers.length() > 0 ? "," : "").append(cursor.getInt(0));
        }
        return numbers.toString();
    }

    @Test
    public void theNextDrawButtonAndTheDrawsListsMenuAddTheBackendsNewerDrawsThenSayNoNewData() {
        MainActivityFragment activity = StartApp.start().get(); // holds the stand-in's draws up to 120
        // Both draws are added after the start, so only an update check can bring them into the
        // app.
        BackendStandIn.addDraw("draw|1|121|2024-02-28|-|2,9,17,30,44,58|-|-|-");
        BackendStandIn.addDraw("draw|1|122|2024-03-02|-|5,11,23,36,41,60|-|-|-");

        // Tapping the next-draw label runs the update check. The toast names the newest draw
        // fetched, 122, with its date.
        activity.findViewById(R.id.txtViewDrawIDToStoreCol).performClick();
        StartApp.settle();
        assertEquals(MessageFormat.format(activity.getString(R.string.checkForDrawsUpdateSuccess), "122, 02-Mar-24"), ShadowToast.getTextOfLatestToast());
        assertEquals("2,9,17,30,44,58", numbersOf(activity, 121));
        assertEquals("5,11,23,36,41,60", numbersOf(activity, 122));
        // One past the newest stored draw: 122 + 1.
        assertEquals("123", ((TextView) activity.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString()); // the next draw

        activity.findViewById(R.id.txtViewDrawIDToStoreCol).performClick();
        StartApp.settle();
        // A second check with nothing newer only reports no new data.
        assertEquals(activity.getString(R.string.checkForDrawsUpdateNoNewData), ShadowToast.getTextOfLatestToast());

        // the draws list's menu item: the open list shows the fetched draw at its top
        StartApp.openScreen(activity, 3);
        BackendStandIn.addDraw("draw|1|123|2024-03-06|-|1,4,18,27,39,52|-|-|-");
        // With the draws list open, its menu check fetches draw 123.
        StartApp.tapOption(activity, R.id.actionBar_checkRemoteForNewDraw);
        String[] row = topDraw(activity).split("\n"); // the draw, its date, then each number with its delay and total
        assertEquals("123", row[0]);
        // Each number is followed by its delay and total, so the six numbers sit at every third
        // text from index 9.
        assertEquals("1,4,18,27,39,52", String.join(",", row[9], row[12], row[15], row[18], row[21], row[24]));
        StartApp.tapOption(activity, R.id.actionBar_checkRemoteForNewDraw);
        assertEquals(activity.getString(R.string.checkForDrawsUpdateNoNewData), ShadowToast.getTextOfLatestToast());
        assertTrue(topDraw(activity).startsWith("123\n")); // unchanged
    }

    private static String topDraw(MainActivityFragment activity) {
        RecyclerView list = activity.findViewById(R.id.drawList);
        return StartApp.visibleTexts(list.getChildAt(0));
    }

    @Test
    public void aPushedDrawIsStoredNotifiedAndShownOnTheOpenScreen() {
        MainActivityFragment activity = StartApp.start().get();
        // as Firebase delivers a data message: the service started with the message's data as extras
        Robolectric.buildService(MyFcmListenerService.class, new Intent().putExtra("jsonMessage", "{\"isDraw\":true,\"drawID\":\"121\","
                + "\"drawDate\":\"2024-02-28\",\"drawNumbers\":[\"2\",\"9\",\"17\",\"30\",\"44\",\"58\"],\"bonusBall\":\"\",\"generateNotification\":true}"))
                .create().startCommand(0, 1);
        // settle lets the service's storing and broadcasting finish before the database and the
        // notifications are read.
        StartApp.settle();

        assertEquals("2,9,17,30,44,58", numbersOf(activity, 121));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New draw: 28-Feb-24, 121\nNumbers: 2,9,17,30,44,58", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(3, notification.actions.length); // screens 2, 3 and 0
        // The pushed draw 121 moves the next draw to 122.
        assertEquals("122", ((TextView) activity.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString()); // the broadcast refreshed screen 0

        Robolectric.buildService(MyFcmListenerService.class, new Intent().putExtra("jsonMessage",
                "{\"isMessage\":true,\"messageTitle\":\"Special draw on Friday\",\"messageBody\":\"Bigger prize\",\"messageURL\":\"\"}"))
                .create().startCommand(0, 2);
        StartApp.settle();
        // A message is not a draw: it becomes the second notification, index 1.
        assertEquals("Special draw on Friday", shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Special draw on Friday", ShadowToast.getTextOfLatestToast()); // the broadcast's toast
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBackendRecordsTheDeviceAndTheUsageStatistics() throws Exception {
        ActivityController<MainActivityFragment> first = StartApp.start(); // the privacy policy accepted on the import screen
        Application app = RuntimeEnvironment.getApplication();
        String token = MainActivityFragment.getFirebaseToken();
        // the new token reaches the messaging service as Firebase hands it on
        Intent newToken = shadowOf(app).getNextStartedService();
        // Delivering the new-token intent makes the service register the device with the backend.
        Robolectric.buildService(MyFcmListenerService.class, newToken).create().startCommand(0, 1);
        StartApp.settle();
        String pseudoId = AppUtils.getPreferences(app).getString("device_pseudo_id", "");
        // The backend must hold exactly one device, keyed by the pseudo id the app kept in its
        // preferences.
        assertEquals(Collections.singleton(pseudoId), ((Map<String, ?>) backendState("devices")).keySet());
        // The flag records that the registration succeeded.
        assertTrue(AppUtils.getPreferences(app).getBoolean("hasUpdatedToFCM", false));

        // The first activity is fully closed, so the following start is a new launch.
        first.pause().stop().destroy();
        MainActivityFragment activity = StartApp.start().get(); // the next start sends the usage statistics
        List<Map<String, String>> stats = (List<Map<String, String>>) backendState("userStats");
        assertEquals(1, stats.size());
        // The record carries the token read after the first start and the same pseudo id.
        assertEquals(token, stats.get(0).get("regID"));
        assertEquals(pseudoId, stats.get(0).get("devicePseudoId"));
        SQLiteDatabase db = activity.openOrCreateDatabase("jallevo.megasenanumbers.db", 0, null);
        try (Cursor cursor = db.rawQuery("select count(distinct draw_id) from drawsnumbers", null)) {
            cursor.moveToFirst();
            // drawsCount is sent as text and must equal the number of distinct draws stored.
            assertEquals(String.valueOf(cursor.getInt(0)), stats.get(0).get("drawsCount"));
        }
    }
}
