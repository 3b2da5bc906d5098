/*
 * The app's HTTP client for its backend. Every call posts a form-encoded body (a=b&c=d; the callers'
 * post_data strings are sent as they are) to the caller's URL and reads a JSON reply; a failed call
 * gives null. resolve() is the one place that reads the setting backend.url (a Java system property,
 * e.g. http://127.0.0.1:8123): when set, it replaces scheme and host of every backend URL, so all the
 * placeholder hosts of the code reach that one server; unset, the URLs stand. The web-page loaders
 * use resolve() too.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ServerUtils {

    // Paths of the backend scripts the callers do not name themselves
    static final String DRAW_DATA_PATH = "/getdrawdata.php";
    static final String REGISTER_PATH = "/register.php";
    static final String COLUMN_PATH = "/sendcol.php";
    static final String USER_STATS_PATH = "/usrstats.php";
    static final String FEEDBACK_PATH = "/feedback.php";

    /** Replaces scheme and host of url with the setting backend.url when it is set. */
    public static String resolve(String url) {
        String backend = System.getProperty("backend.url", "");
        int hostStart = url == null ? -1 : url.indexOf("://");
        if (backend.length() == 0 || hostStart < 0) return url;
        int pathStart = url.indexOf('/', hostStart + 3);
        return (backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend)
                + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    /** Posts postData to url and returns the JSON reply, or null when the call or the reply fails. */
    public static JSONObject fetchJson(Context context, String url, String postData) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = postData.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppUtils.logDebug("ServerUtils", url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
            in.close();
            return new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            AppUtils.logDebug("ServerUtils", url + ": " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Asks for the draws after the client's last one: {"JsonRespDrawData":[...]} holding "drawdata" lines
     * (id#date#number,statistics#...) for the initial import, draw objects (drawID, drawDate, drawNumbers,
     * bonusBall) otherwise; an empty array when there is nothing new, null on failure.
     */
    public static JSONObject fetchDrawData(Context context, String baseUrl, String regId, String lastDrawId,
                                           String lastDrawTime, String lastDrawDate, boolean initialImport) {
        return fetchJson(context, baseUrl + DRAW_DATA_PATH, "regID=" + encode(regId)
                + "&lastDrawID=" + encode(lastDrawId)
                + "&lastDrawDate=" + encode(lastDrawDate)
                + (lastDrawTime != null ? "&lastDrawTime=" + encode(lastDrawTime) : "")
                + "&initialData=" + (initialImport ? "1" : "0"));
    }

    /** Publishes one stored column ("drawId,n1,n2,..,*j1,.."), shared or not, in the background. */
    public static void sendDrawColumn(final Context context, final String serverUrl, final String column, final boolean isShared) {
        final String postData = "devicePseudoId=" + encode(AppUtils2.getDevicePseudoId(context))
                + "&column=" + encode(column) + "&isShared=" + (isShared ? "1" : "0");
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = fetchJson(context, serverUrl + COLUMN_PATH, postData);
                if (reply == null || !reply.optBoolean("columnStored")) AppUtils.logDebug("ServerUtils", "column not published: " + column);
            }
        });
    }

    /** Registers this device (token, device id and model, account) with the backend; true when it was registered. */
    public static boolean registerDevice(Context context, String serverUrl, boolean isDraw, String token) {
        JSONObject reply = fetchJson(context, serverUrl + REGISTER_PATH, "regID=" + encode(token)
                + "&isDraw=" + (isDraw ? "1" : "0") + deviceData(context, String.valueOf(AppUtils.getVersionCode(context)),
                AppUtils2.getDevicePseudoId(context)));
        return reply != null && reply.optBoolean("registered");
    }

    /** Sends the usage statistics of this install (counts read from the local database); with showMessage the view shows the outcome. */
    public static void updateUserStats(final Context context, AppSettings settings, String dbName, String serverUrl,
                                       String firebaseToken, String token, String appVersion, String devicePseudoId,
                                       View view, boolean showMessage) {
        String postData = "regID=" + encode(firebaseToken) + "&token=" + encode(token)
                + deviceData(context, appVersion, devicePseudoId);
        SQLiteDatabase db = AppUtils.openDatabase(context, settings, dbName);
        if (db != null) {
            String[][] counts = {
                    {"drawsCount", "select count(distinct draw_id) from drawsnumbers;"},
                    {"lastDrawID", "select ifnull(max(draw_id),0) from drawsnumbers;"},
                    {"userColumnsCount", "select count(*) from (select distinct user_draw_id, user_draw_column from userarchivenumbers);"},
                    {"sharedColumnsCount", "select count(*) from (select distinct user_draw_id, user_draw_column from userarchivenumbers where is_shared=1);"}};
            for (String[] count : counts) {
                try {
                    Cursor cursor = db.rawQuery(count[1], null);
                    if (cursor.moveToFirst()) postData += "&" + count[0] + "=" + cursor.getInt(0);
                    cursor.close();
                } catch (SQLiteException e) {
                    AppUtils.logDebug("ServerUtils", "user stats: " + e);
                }
            }
            db.close();
        }
        final JSONObject reply = fetchJson(context, serverUrl + USER_STATS_PATH, postData);
        if (showMessage && view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(context, context.getResources().getString(reply != null && reply.optBoolean("userStatsStored")
                            ? R.string.userStatsSent : R.string.unknownProblemText), Toast.LENGTH_SHORT, false);
                }
            });
        }
    }

    /** Shows the rating/feedback dialog; its answer goes to the backend with the account, token and app version. */
    public void showFeedbackDialog(final Activity activity, final String serverUrl, final String accountName,
                                   final String firebaseToken, final String appVersion) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.server_feedback_dialog, null);
        new AlertDialog.Builder(activity)
                .setTitle(Html.fromHtml(activity.getResources().getStringArray(R.array.nav_drawer_items)[11]))
                .setView(dialogView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String postData = "regID=" + encode(firebaseToken) + "&account=" + encode(accountName)
                                + "&appVersion=" + encode(appVersion)
                                + "&rating=" + (int) ((RatingBar) dialogView.findViewById(R.id.serverFeedbackRating)).getRating()
                                + "&text=" + encode(((EditText) dialogView.findViewById(R.id.serverFeedbackText)).getText().toString());
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                final JSONObject reply = fetchJson(activity, serverUrl + FEEDBACK_PATH, postData);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.showToast(activity, activity.getResources().getString(reply != null && reply.optBoolean("feedbackStored")
                                                ? R.string.feedbackSent : R.string.unknownProblemText), Toast.LENGTH_LONG, false);
                                    }
                                });
                            }
                        });
                    }
                })
                .show();
    }

    private static String deviceData(Context context, String appVersion, String devicePseudoId) {
        return "&devicePseudoId=" + encode(devicePseudoId) + "&deviceModel=" + encode(Build.MODEL)
                + "&account=" + encode(AppUtils2.getUserAccountName(context)) + "&appVersion=" + encode(appVersion);
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
