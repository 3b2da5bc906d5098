// Stand-in for the Play services safe-parcel reader (obfuscated package n3), as the decompiled
// app.ads.client.AdRequestParcelCreator calls it; reads the layout n3.ParcelWriter writes (an object is
// [OBJECT_HEADER][size][fields], a field is [id][size][value], size 0 = null). parcel.ParcelReader is the same
// reader under other names. Compile-only code: nothing in the app reaches it.
package n3;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelReader {
    private ParcelReader() {
    }

    // reads an object's header; returns the position the object ends at
    public static int readHeaderEnd(Parcel in) {
        int header = in.readInt();
        if (header != ParcelWriter.OBJECT_HEADER)
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        int size = in.readInt();
        int start = in.dataPosition();
        if (size < 0 || start + size > in.dataSize()) throw new BadParcelableException("Size read is invalid: " + size);
        return start + size;
    }

    public static int readFieldHeader(Parcel in) {
        return in.readInt();
    }

    public static int getFieldId(int header) {
        return header;
    }

    // reads a field's size (the int after its header)
    public static int readSize(Parcel in, int header) {
        int size = in.readInt();
        if (size < 0 || in.dataPosition() + size > in.dataSize())
            throw new BadParcelableException("Size of field " + header + " is invalid: " + size);
        return size;
    }

    public static int readInt(Parcel in, int header) {
        readSize(in, header);
        return in.readInt();
    }

    public static long readLong(Parcel in, int header) {
        readSize(in, header);
        return in.readLong();
    }

    public static boolean readBoolean(Parcel in, int header) {
        return readInt(in, header) != 0;
    }

    public static String readString(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        String value = in.readString();
        in.setDataPosition(start + size);
        return value;
    }

    public static Bundle readBundle(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        Bundle value = in.readBundle(ParcelReader.class.getClassLoader());
        in.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> readStringList(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        ArrayList<String> value = in.createStringArrayList();
        in.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        if (size == 0) return null;
        int start = in.dataPosition();
        T value = creator.createFromParcel(in);
        in.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    // the object has to end exactly where its header said
    public static void finishHeader(Parcel in, int end) {
        if (in.dataPosition() != end) throw new BadParcelableException("Overread allowed size end=" + end);
    }
}
