// Stand-in for the Play services availability base (GooglePlayServicesUtilLight), extended by the decompiled
// app.availability.AvailabilityCompat. Compile-only code: nothing in the app reaches it.
package app.availability;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ApiAvailabilityBase {
    static final String SERVICES_PACKAGE = "com.google.android.gms";
    // the client version the decompiled ads code sends (221310000)
    public static final int versionCode = 221310000;

    ApiAvailabilityBase() {
    }

    // the resources of the Play services app, or null when it is not installed
    public static Resources getResources(Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication(SERVICES_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
