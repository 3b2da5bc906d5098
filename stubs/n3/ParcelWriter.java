// Stand-in for the Play services safe-parcel writer (obfuscated package n3), as the decompiled
// app.ads.client.VersionParcel and the stand-in parcels call it. The stand-in's own layout, read back by
// n3.ParcelReader: an object is [OBJECT_HEADER][size][fields], a field is [id][size][value].
// Compile-only code: nothing in the app reaches it.
package n3;

import android.os.Parcel;

public final class ParcelWriter {
    static final int OBJECT_HEADER = 0x4F45;

    private ParcelWriter() {
    }

    // starts an object; returns the position its fields start at
    public static int beginWrite(Parcel out) {
        out.writeInt(OBJECT_HEADER);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void writeInt(Parcel out, int fieldId, int value) {
        out.writeInt(fieldId);
        out.writeInt(4);
        out.writeInt(value);
    }

    // ends the object begun at start: writes its size
    public static void finishWrite(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}
