/*
 * Safe-parcelable holder for a single int, written as field 2; its CREATOR is a
 * VersionParcelCreator.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import n3.ParcelWriter;

public final class VersionParcel extends n3.AbstractSafeParcelable {

    public static final Parcelable.Creator<VersionParcel> CREATOR = new VersionParcelCreator();
    public final int version;

    public VersionParcel(int version) {
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishWrite needs the position returned by beginWrite in order to close the object after
        // the field has been written.
        int pos= ParcelWriter.beginWrite(dest);
        ParcelWriter.writeInt(dest, 2, this.version);
        ParcelWriter.finishWrite(dest, pos);
    }
}
