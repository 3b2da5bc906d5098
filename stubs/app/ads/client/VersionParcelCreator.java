// Stand-in for the creator of the decompiled app.ads.client.VersionParcel: reads back what its writeToParcel writes
// (the version, field 2). Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionParcelCreator implements Parcelable.Creator<VersionParcel> {
    VersionParcelCreator() {
    }

    @Override
    public VersionParcel createFromParcel(Parcel in) {
        int end = n3.ParcelReader.readHeaderEnd(in);
        int version = 0;
        while (in.dataPosition() < end) {
            int header = n3.ParcelReader.readFieldHeader(in);
            if (n3.ParcelReader.getFieldId(header) == 2) version = n3.ParcelReader.readInt(in, header);
            else n3.ParcelReader.skipUnknownField(in, header);
        }
        n3.ParcelReader.finishHeader(in, end);
        return new VersionParcel(version);
    }

    @Override
    public VersionParcel[] newArray(int size) {
        return new VersionParcel[size];
    }
}
