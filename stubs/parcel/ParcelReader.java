// Stand-in for the Play services safe-parcel reader under a second set of names (package parcel), as the decompiled
// app.availability creators (ConnectionInfoCreator, ConnectionResultCreator, ModuleInfoCreator) call it.
// The same reader as n3.ParcelReader, to which it hands each call. Compile-only code: nothing in the app reaches it.
package parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    private ParcelReader() {
    }

    public static int getEndPosition(Parcel in) {
        return n3.ParcelReader.readHeaderEnd(in);
    }

    public static int readHeader(Parcel in) {
        return n3.ParcelReader.readFieldHeader(in);
    }

    public static int getFieldId(int header) {
        return n3.ParcelReader.getFieldId(header);
    }

    public static String readString(Parcel in, int header) {
        return n3.ParcelReader.readString(in, header);
    }

    public static IBinder readBinder(Parcel in, int header) {
        int size = n3.ParcelReader.readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        IBinder binder = in.readStrongBinder();
        in.setDataPosition(start + size);
        return binder;
    }

    public static boolean readBoolean(Parcel in, int header) {
        return n3.ParcelReader.readBoolean(in, header);
    }

    public static int readInt(Parcel in, int header) {
        return n3.ParcelReader.readInt(in, header);
    }

    public static long readLong(Parcel in, int header) {
        return n3.ParcelReader.readLong(in, header);
    }

    public static <T extends Parcelable> T readParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        return n3.ParcelReader.readParcelable(in, header, creator);
    }

    public static void skipField(Parcel in, int header) {
        n3.ParcelReader.skipUnknownField(in, header);
    }

    public static void checkEnd(Parcel in, int end) {
        n3.ParcelReader.finishHeader(in, end);
    }
}
