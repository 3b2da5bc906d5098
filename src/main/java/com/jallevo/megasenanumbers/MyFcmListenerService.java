/*
 * Receives Firebase data messages and turns them into stored draws and notifications.
 * onMessageReceived passes the "jsonMessage" payload to handleMessage. That method either saves a
 * draw to the local database and may show a notification listing its numbers, or shows a message
 * notification that can open a link. A refreshed token is sent on for registration.
 */
package com.jallevo.megasenanumbers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DateUtilities;
import com.jallevo.educatednumbers.FcmRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService{

	private static void handleMessage(Context context, String action, String inputMessage){
		long messageTime = System.currentTimeMillis();
		JSONObject json = null;

        // Malformed JSON is only logged; json stays null and the message is ignored.
        try {
            json = new JSONObject(inputMessage);
        } catch (JSONException e ) {
            AppUtils.logDebug("MyFcmListenerService JSONException", e.toString());
        }

        boolean isDraw = false;
		boolean isMessage= false;
		if(json != null){
			isDraw = json.optBoolean("isDraw");
			isMessage =  json.optBoolean("isMessage");
			json.optBoolean("isRequestUpdateUserData");
			// Draws are stored only while "usrChooseStats" is on, which is the default. When it is
			// off, a draw message falls through to the isMessage check instead.
			if (AppUtils.getPreferences(context).getBoolean("usrChooseStats", true) && isDraw) {
				boolean saved=false;
				int blockCount=0;
				// Retry a few times while the database is busy
				while (!saved && blockCount<5){
					blockCount++;
					SQLiteDatabase db = null;
					try {
						db = AppUtils.openDatabase(context, MainActivityFragment.settings, "jallevo.megasenanumbers.db");
						DrawStore drawStoreGCM = new DrawStore(db);
						DrawStore.DrawRecord dr = drawStoreGCM.saveDrawFromJson(json);
						db.close();
						db = null;
						if(json.optBoolean("generateNotification")) {
							String msg2="";
							// Builds ",a,b,c", and substring(1) later strips the leading comma, so
							// numbers 4, 17 and 52 give "4,17,52".
							for (int i = 0; i < dr.numbers.length; i++) {
								msg2 += "," + dr.numbers[i];
							}
							String msg = context.getString(R.string.newDrawMessageGCM) + " " +
									DateUtilities.reformatDate(json.optString("drawDate")) +
									", " + json.optString("drawID");
							// A record with no numbers leaves msg2 empty, so no notification is
							// shown even though the draw was saved.
							if(msg2.length()>0){
								// Only the first word of the userChosenNumbersTitle string is used
								// as the label.
								String msg3 = MessageFormat.format(msg + "\n" + context.getString(R.string.userChosenNumbersTitle).split(" ")[0] + ": {0}", msg2.substring(1));
								FcmRegistrar.showNotification(context, MainActivityFragment.class, action, inputMessage, msg3, msg, R.drawable.logo, messageTime);
							}
						}
						saved = true;
					}  catch (SQLiteException e ) {
						AppUtils.logDebug("MyFcmListenerService generateNotification SQLiteException", e.toString());
						if (db != null) {
							db.close();
						}
						AppUtils.sleepAndLog(700, null, null);
						saved=false;
					}
				}
			} else if(isMessage){
				String msg = json.optString("messageTitle");
				String msg2 = json.optString("messageBody");
				String url = json.optString("messageURL");
				// A message without a title is ignored; a missing messageURL comes back as "" and
				// so opens the app.
				if(msg.length()>0) {
					FcmRegistrar.showUrlNotification(context, MainActivityFragment.class, action, inputMessage, msg, msg2, url, R.drawable.logo);
				}
			}
		}
	}

	@Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> payload = message.getData();
		if(payload.containsKey("jsonMessage")) {
			String inputMessage = payload.get("jsonMessage");
			Context context = getApplicationContext();
			handleMessage(context, "com.jallevo.megasenanumbers.DISPLAY_MESSAGE", inputMessage);
		}
    }


	@Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppUtils.logDebug("GCM", "Refreshed token: " + token);
		Context context = getApplication().getApplicationContext();
		FcmRegistrar.registerDevice(context, token, "https://draws.example", false);
    }
}
