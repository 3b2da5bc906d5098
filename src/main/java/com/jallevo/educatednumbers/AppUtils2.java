/*
 * Static helpers for an Android app: applying a language to an activity's resources, copying text
 * to the clipboard with a toast, and reading device facts such as the installing store, the
 * country code, the first account name and whether the app runs on an emulator or a cloud test
 * device. getDevicePseudoId derives a numeric id once and keeps it in the preferences from
 * AppUtils.getPreferences, so later calls return the same string. The nested PermissionHelper
 * requests runtime permissions and an account choice with codes 101 and 9001, which the calling
 * activity receives in its result callbacks. isDeveloper and isTestEnvironment both use the
 * private product-name check isEmulator.
 */
package com.jallevo.educatednumbers;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AppUtils2 {

    /**
     * An empty code falls back to the language already in the activity's configuration, which
     * makes the comparison below equal and the call a no-op. Otherwise a new Locale becomes the
     * JVM default and is written into a copy of the configuration, which is then pushed to the
     * base context's resources. Example: "de" on an English configuration updates the resources;
     * "en" changes nothing.
     */
    public static void setLocale(Activity activity, String  languageCode) {
        languageCode = (languageCode.equals("") ? getLanguage(activity) : languageCode);
        Resources res = activity.getBaseContext().getResources();
        // Change locale settings in the app.
        Configuration conf = res.getConfiguration();
        if (!conf.locale.getLanguage().equals(languageCode)) {
            Locale loc = new Locale(languageCode);
            Locale.setDefault(loc);
            Configuration localeConfig = new Configuration(conf);
            localeConfig.locale = loc;
            activity.getBaseContext().getResources().updateConfiguration(localeConfig, activity.getBaseContext().getResources().getDisplayMetrics());
        }
    }

    static void copyToClipboard(Context c, String text, String textLabel) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager)c.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a clip and stores it into clipboard
        ClipData clip = ClipData.newPlainText("" ,text);
        clipboard.setPrimaryClip(clip);
        // textLabel is used only as the long toast message; the clip itself carries an empty
        // label.
        Toast.makeText(c, textLabel, Toast.LENGTH_LONG).show();
    }

    /**
     * True when any of three checks holds: the system setting "firebase.test.lab" reads "true",
     * the mail contains the cloud test lab domain, or isEmulator matches. A null context or null
     * mail only skips its own check, and the later checks run only when the earlier ones are
     * false.
     */
    public static boolean isTestEnvironment(Context ctx, String userMail){
        boolean ret =
                  (ctx != null && "true".equals(Settings.System.getString(ctx.getContentResolver(), "firebase.test.lab"))) ||
                  (userMail != null && userMail.contains("@cloudtestlabaccounts.com")) || isEmulator();

        return ret;
    }

    /**
     * The two known store package names are mapped to readable tags, and any other installer
     * package name is returned unchanged. "unknown_store" comes back when the context is null or
     * no installer is recorded for this package.
     */
    public static String getInstallerStore(Context ctx) {
        if (ctx != null) {
            String installingPackage = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
            if (installingPackage != null) {
                if (installingPackage.equals("com.android.vending"))
                    installingPackage = "google_play_store";
                else if (installingPackage.equals("com.amazon.venezia"))
                    installingPackage = "amazon_appstore_store";
                return installingPackage;
            }
        }
        return "unknown_store";
    }

    public static String getLanguage(Activity activity){
        return activity.getBaseContext().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Only two-letter ISO codes from the SIM, then from the network, are accepted, lowercased.
     * Example: SIM "" and network "US" gives "us". Otherwise the country of the configuration's
     * first locale is used (the older locale field before API 24). That value is not lowercased
     * and may be empty.
     */
    static String getCountryCode(Context ctx) {

        final TelephonyManager udm=(TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String country;
        if (udm!=null){
            country = udm.getSimCountryIso();
            if (country != null && (country.length() == 2)) {
                return country.toLowerCase();
            }
            country = udm.getNetworkCountryIso();
            if (country != null && (country.length() == 2)) {
                return country.toLowerCase();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return ctx.getResources().getConfiguration().getLocales().get(0).getCountry();
        return ctx.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * On first use, ANDROID_ID is read as a base-16 number and stored in decimal, so "1f" would
     * become "31". If the text is not valid hex, a random long from a UUID is used instead.
     * Masking with Long.MAX_VALUE clears its sign bit, so the id is never negative. Later calls
     * return the stored string.
     */
    public static String getDevicePseudoId(Context c) {

        SharedPreferences mPreferences = AppUtils.getPreferences(c);
        String pseudoId = mPreferences.getString("device_pseudo_id", "");
        if (pseudoId.length()==0) {
            try {
                pseudoId = String.valueOf(new BigInteger( Settings.Secure.getString(c.getContentResolver(),
                        Settings.Secure.ANDROID_ID), 16));
            }catch(NumberFormatException e){
                pseudoId = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            }
            mPreferences.edit().putString("device_pseudo_id", pseudoId).apply();
        }
        return pseudoId;
    }

    /**
     * Falls back from the first "com.google" account to the first account of any type, and then to
     * the sentinel "not given", which promptForAccount compares against.
     */
    public static String getUserAccountName(Context ctx){
        Account[] accounts = AccountManager.get(ctx).getAccountsByType("com.google");
        String userAccountName;
        // Gets the first android account. i.e. the users' gmail account
        if (accounts.length>0)
            userAccountName = accounts[0].name;
        else{
            accounts = AccountManager.get(ctx).getAccounts();
            userAccountName = (accounts.length>0 ? accounts[0].name :
                    "not given");
        }
        return userAccountName;
    }

    /**
     * True when the user name equals one of two fixed addresses. When testOnEmulator is set, an
     * emulator also makes it true. A null name leaves only the emulator check.
     */
    public static boolean isDeveloper(boolean testOnEmulator, String userName){
        boolean ret = false;
        if (userName!=null){
            if (userName.equals("first.dev@mail.example") || userName.equals("second.dev@mail.example"))
                ret = true;
        }
        if (testOnEmulator)
            ret = ret || isEmulator();
        return ret;
    }

    private static boolean isEmulator(){
       // Any product name containing "sdk", such as "sdk_gphone_x86", matches, because the leading
       // and trailing .* absorb everything around it.
       return Build.PRODUCT.matches(".*_?sdk_?.*");
    }

    static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // Flags 0 asks only whether the package exists; absence is signalled solely by
            // NameNotFoundException.
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * requiredPermissions lists the five permissions that requestMissingPermissions checks and
     * requests together.
     */
    public static class PermissionHelper{

        private static final String[] requiredPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        /**
         * Returns false only when it has just launched the account chooser, and true in every
         * other case, including below API 23 or when an account already exists. The chooser result
         * arrives in the activity's onActivityResult with request code 9001.
         */
        public static boolean promptForAccount(Activity a) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppUtils2.getUserAccountName(a).equals("not given")) {
                    long curtime=System.currentTimeMillis();
                    SharedPreferences appPreferences=AppUtils.getPreferences(a);

                    // A missing "lastPromptForUserMail" defaults to curtime, so the first call
                    // sees 0 minutes and prompts. Each prompt refreshes the timestamp, so calls
                    // less than 5 minutes apart keep prompting. Example: a call 10 minutes after
                    // the last prompt gets 10, does not prompt, and leaves the stored time
                    // unchanged.
                    Date ld = new Date(curtime-appPreferences.getLong("lastPromptForUserMail", curtime));
                    long diffInMinutes = ld.getTime()/60000;
                    if (diffInMinutes < 5) {
                        appPreferences.edit().putLong("lastPromptForUserMail", curtime).apply();
                        Intent i = AccountManager.newChooseAccountIntent(null, null,
                                new String[]{"com.google"}, a.getResources().getString(R.string.mess_pseudoIsMail), null, null, null);
                        a.startActivityForResult(i, 9001);
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Returns true only if write-storage access is already granted. Otherwise it starts an
         * asynchronous request with code 101 and returns false; the answer reaches the activity's
         * onRequestPermissionsResult.
         */
        static boolean requestStoragePermission(Activity activity){
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                ActivityCompat.requestPermissions(activity, permissions, 101);
                return false;
            }
            return true;
        }

        /**
         * Same lookup order as getUserAccountName, but accounts are read only when GET_ACCOUNTS is
         * granted; without it the result is always "not given".
         */
        public String getAccountName(Context ctx){
            Account[] accounts;
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.GET_ACCOUNTS)){

                accounts = AccountManager.get(ctx).getAccountsByType("com.google");
                if (accounts.length>0)
                    return accounts[0].name;
                else {
                    accounts = AccountManager.get(ctx).getAccounts();
                    if (accounts.length>0)
                        return accounts[0].name;
                }
            }
            return "not given";
        }

        /**
         * Only permissions currently denied are gathered, and all of them are asked for in one
         * dialog with code 101. When everything is already granted, no request is made.
         */
        void requestMissingPermissions(Activity activity) {
            List<String> permissionsList = new ArrayList<>();
            for (int i=0;i<requiredPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(activity, requiredPermissions[i]) ==
                        android.content.pm.PackageManager.PERMISSION_DENIED)
                    permissionsList.add(requiredPermissions[i]);
            }
            if (!permissionsList.isEmpty()) {
                String[] stringArray = new String[permissionsList.size()];
                for (int i=0; i<permissionsList.size(); i++)
                    stringArray[i]=permissionsList.get(i);

                ActivityCompat.requestPermissions(activity, stringArray, 101);
            }
        }

        public static void handleActivityResult(int requestCode, Intent data) {
        }
    }
}
