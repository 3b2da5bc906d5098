/*
 * Final subclass of ApiAvailabilityBase that re-exposes the base version code as a deprecated
 * constant and passes getResources(Context) straight to the base class.
 */
package app.availability;

import android.content.Context;
import android.content.res.Resources;

public final class AvailabilityCompat extends ApiAvailabilityBase {
    @Deprecated
    public static final int availabilityVersion = ApiAvailabilityBase.versionCode;

    public static Resources getResources(Context context) {
        return ApiAvailabilityBase.getResources(context);
    }

}
