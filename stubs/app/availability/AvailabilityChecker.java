// Stand-in for the Play services availability checker (GoogleApiAvailability), as the decompiled
// app.availability.AvailabilityHandler calls it: Play services are available when their app is installed; the
// stand-in reports a problem in the log only. Compile-only code: nothing in the app reaches it.
package app.availability;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

class AvailabilityChecker {
    static final int SUCCESS = 0;
    static final int SERVICE_MISSING = 1;

    int checkAvailability(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ApiAvailabilityBase.SERVICES_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    // whether the user can mend the status (install the missing app)
    boolean isResolvable(int status) {
        return status == SERVICE_MISSING;
    }

    void notifyError(Context context, int status) {
        Log.w("GoogleApiAvailability", "Play services not available, status " + status);
    }
}
