/*
 * Static helpers shared by the app's activities: they read package version data and the APK's
 * modification time into HTML-tagged text, set the font scale from screen density and size, query
 * navigation bar resources, and show toasts and an alert. The database helpers share one retry
 * pattern. openDatabase and waitUntilClosed each loop up to five times, calling sleepAndLog for
 * 200 ms between tries, so either can block the calling thread for about a second. openDatabase
 * reads its open flags from getDatabaseMode on every attempt.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class AppUtils {

    /**
     * Shows an alert dialog when the {@link FcmChecker} check fails.
     */
    public static void showPromptIfNeeded(Context context) {
        FcmChecker fcmChecker = new FcmChecker(context);
        if (!fcmChecker.isAvailable()) {
            ViewUtils.showAlertDialog(context, context.getResources().getString(StringIds.alertTitle),
                    context.getResources().getString(StringIds.alertMessage),
                    DrawableIds.alertIcon,
                    context.getResources().getString(StringIds.alertButtonText));
        }
    }

     /**
      * Returns the installed package's versionCode, or -1 when the package manager cannot find
      * this app's own package name.
      */
     public static int getVersionCode(Context context){
         int versionCode = -1;
         try {
             PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
             versionCode = pinfo.versionCode;

         } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
         }
         return versionCode;

     }

    /**
     * Wraps the installed versionName in big tags for HTML display. Returns an empty string if the
     * package lookup fails, so the failure path never yields null.
     */
    public static String getVersionNameHtml(Context context){
            String version = "";
            try {
                version = "<big>"+ context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName+"</big>";
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
                    return version;

        }

     /**
      * Looks up the framework's config_showNavigationBar boolean by name and returns its negation,
      * so true means the platform reports no on-screen navigation bar.
      */
     static boolean hasNoNavigationBar(Context context) {
         Resources resources = context.getResources();
         int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
         boolean hasNoNavigationBar = !resources.getBoolean(id);
         return hasNoNavigationBar;
     }

     /**
      * Fills a fresh DisplayMetrics from the activity's default display; getScreenMetrics and
      * applyFontScale both read from it.
      */
     private static DisplayMetrics getDisplayMetrics2(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
         return dm;
     }

     /**
      * Opens or creates the named database, retrying up to five times when opening throws a locked
      * or other SQLite exception, with a 200 ms pause after each failure. Returns null if all five
      * attempts fail, so callers must check the result. Example: a lock held for 300 ms fails
      * attempts one (at 0 ms) and two (at 200 ms), and attempt three succeeds at about 400 ms.
      */
     public static SQLiteDatabase openDatabase(Context context,AppSettings appSettings,String resourceDatabaseName) {
         SQLiteDatabase  sqLiteDbas=null;
         int attempts = 5;
         do {
             try {
                 String fullname = resourceDatabaseName;
                 int dbMode=AppUtils.getDatabaseMode(appSettings);
                 sqLiteDbas = context.openOrCreateDatabase(fullname,
                         dbMode, null);
             } catch (SQLiteDatabaseLockedException e) {
                 AppUtils.logDebug("SQLiteDBLockedException",e.toString());
                 AppUtils.sleepAndLog(200, null, null);
             }
             catch (SQLiteException e) {
                 AppUtils.logDebug("SQLiteException",e.toString());
                 AppUtils.sleepAndLog(200, null, null);
             }

             attempts--;
         } while (sqLiteDbas == null && attempts > 0);
         return sqLiteDbas;
     }

    /**
     * Uses appSettings.settings.cachedValue as the open mode. Any exception while reading it, such
     * as one from a null appSettings, falls back to MODE_ENABLE_WRITE_AHEAD_LOGGING.
     */
    public static int getDatabaseMode(AppSettings appSettings){
            int dbMode = Context.MODE_ENABLE_WRITE_AHEAD_LOGGING;
            try {
                dbMode=appSettings.settings.cachedValue;
            }catch (Exception e){

            }
            return dbMode;
        }


     /**
      * Returns a two-element array: index 0 is the display width in pixels and index 1 is the
      * density factor.
      */
     static float[] getScreenMetrics(Activity activity) {
        DisplayMetrics dm = getDisplayMetrics2(activity);
        return new float[]{(float) dm.widthPixels, dm.density};
     }

     static void logError(String tag, String error) {
         Log.e(tag, error);
     }

     /**
      * Appends a dot, the label and the formatted last-modified time of the installed APK file,
      * inside small tags. The whole string is built before it is assigned, so if the package
      * lookup fails the input version comes back unchanged.
      */
     public static String appendBuildDate(Activity activity, String version, String buildLabel) {
         try {
             version = version + "."
                     + "<small>"
                     + buildLabel
                     + ","
                     + "<font color=black> "
                     + DateUtilities.formatTimestamp(new File(activity.getPackageManager()
                     .getApplicationInfo(activity.getPackageName(), 0).sourceDir)
                     .lastModified(), true) + "</font></small>";
         } catch (PackageManager.NameNotFoundException e) {
             AppUtils.logDebug("get build date on start", e.toString());
         }
         return version;
     }

    /**
     * Picks a font scale from fontScales by density bucket and adds 0.3 on large screens. It
     * writes the scale into the configuration and the scaled density, then returns
     * {largeScaleFont, hasLargeScreen}. Indexes 0 to 5 serve the ldpi to xxxhdpi buckets, 6 other
     * densities below 360 and 7 others above 640, so callers must pass eight entries. Example: 480
     * dpi on a large screen gives fontScales[4] + 0.3 and returns {true, true}.
     */
    public static boolean[] applyFontScale(Activity activity, float[] fontScales) {
         final Configuration configuration = activity.getResources().getConfiguration();
         boolean hasLargeScreen=false;
         boolean largeScaleFont=false;
         final int densityDpi = activity.getBaseContext().getResources().getDisplayMetrics().densityDpi;
         float fontScale;
         switch (densityDpi) {
             case DisplayMetrics.DENSITY_HIGH: // 1.5x
                 fontScale = fontScales[2];
                 break;
             case DisplayMetrics.DENSITY_XHIGH:// 2x
                 fontScale = fontScales[3];
                 largeScaleFont=true;
                 break;
             case DisplayMetrics.DENSITY_560:
                 fontScale = fontScales[5] - 0.05f;
                 largeScaleFont=true;
                 break;
             case DisplayMetrics.DENSITY_XXHIGH: // 3x
                 fontScale = fontScales[4];
                 largeScaleFont=true;
                 break;
             case DisplayMetrics.DENSITY_MEDIUM: // 1x
                 fontScale = fontScales[1];
                 break;
             case DisplayMetrics.DENSITY_XXXHIGH: // 4x
                 fontScale = fontScales[5];
                 largeScaleFont=true;
                 break;
             case DisplayMetrics.DENSITY_LOW: // 0.75x
                 fontScale = fontScales[0];
                 break;
             // Densities without a case use index 6 below 360, index 7 above 640, and otherwise
             // keep 1.0; for example 400 dpi gives 1.0. largeScaleFont stays false on this path.
             default:
                 fontScale = 1F;
                 if(densityDpi<360) {
                     fontScale = fontScales[6];
                 }else if(densityDpi>640){
                     fontScale = fontScales[7];
                 }
         }
         // The masked size is compared numerically, so both SCREENLAYOUT_SIZE_LARGE and
         // SCREENLAYOUT_SIZE_XLARGE count as large.
         int screenLayout = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
         if ((screenLayout) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
             fontScale+=0.3F;
             hasLargeScreen=true;
         }
         configuration.fontScale = fontScale;
         final DisplayMetrics metrics = getDisplayMetrics2(activity);
         // scaledDensity governs sp text sizes, so it is recomputed from the new scale;
         // updateConfiguration then applies both to the base context's resources.
         metrics.scaledDensity = configuration.fontScale * metrics.density;
         activity.getBaseContext().getResources().updateConfiguration(configuration, metrics);
         return new boolean[]{largeScaleFont,hasLargeScreen};
     }



    public static void showToast(Context context, String message, int duration, boolean center) {
        if (message == null) return; // no message (an edited column's save): Android since 11 refuses a toast without text
        Toast toast = Toast.makeText(context, message, duration);
        // Centering looks up the toast view's message TextView. If that lookup throws, v stays
        // null and the toast still shows with default placement.
        if (center) {
            TextView v = null;
            try {
                v = (TextView) toast.getView().findViewById(android.R.id.message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (v != null) v.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    public static String getLabelText(Context context) {
        return ""
               + context.getResources().getString(StringIds.labelText);

    }

    /**
     * The literal string is itself the preferences file name, opened private to this app.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(
                "AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Returns the framework navigation_bar_height dimension in pixels, or 0 when the identifier is
     * not found.
     */
    static int getNavigationBarHeight(Context context){
         int result=0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);

        }
        return result;
    }

    /**
     * Sleeps on the calling thread and logs only when both tag and msg are non-null. On
     * interruption it logs and restores the interrupt flag. Any later sleepAndLog call then throws
     * at once, so retry loops such as openDatabase and waitUntilClosed run their remaining
     * attempts without pausing.
     */
    public static void sleepAndLog(int sleepMillis, String tag, String msg) {
        try {
            java.lang.Thread.sleep(sleepMillis);
            if (tag != null && msg != null)
                AppUtils.logDebug(tag, msg);
        } catch (InterruptedException e1) {

            if (tag != null && msg != null)
                AppUtils.logDebug(tag, msg + e1.toString());
            else AppUtils.logDebug("wait", e1.toString());
            Thread.currentThread().interrupt();
        }
    }

    // The stats lists' name for sleepAndLog.
    public static void pause(int sleepMillis, String tag, String msg) {
        sleepAndLog(sleepMillis, tag, msg);
    }

    /**
     * Only waits, never closes: it polls isOpen up to five times at 200 ms intervals. It returns
     * after about a second even if the database is still open.
     */
    public static void waitUntilClosed(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase != null) {
            int attempts = 0;
            while (sqLiteDatabase.isOpen() && attempts < 5) {
                attempts++;
                sleepAndLog(200, null, null);
            }
        }
    }

    public static void logDebug(String tag, String msg){
        Log.d(tag, msg);
    }
}
