// Stand-in for the Play services ConnectionResult, as the decompiled app.availability.ConnectionResultCreator makes it.
// Compile-only code: nothing in the app reaches it.
package app.availability;

import android.app.PendingIntent;

public final class ConnectionResult {
    final int version;
    final int statusCode;
    final PendingIntent resolution;
    final String message;

    ConnectionResult(int version, int statusCode, PendingIntent resolution, String message) {
        this.version = version;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }
}
