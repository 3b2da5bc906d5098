// Stand-in for the Play services safe-parcel base class (obfuscated package n3 = safeparcel), extended by the
// decompiled app.ads.client.VersionParcel and the stand-in parcels. Compile-only code: nothing in the app reaches it.
package n3;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
