/*
 * Parcelable creator that rebuilds a StatCache from tagged fields, read in any order up to the
 * recorded end position: field 1 is a string, 2 a binder, and 3 and 4 booleans.
 */
package app.availability;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator<StatCache> {
    @Override // android.os.Parcelable.Creator
    public final StatCache createFromParcel(Parcel parcel) {
        int end = ParcelReader.getEndPosition(parcel);
        String name = null;
        IBinder iBinder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Fields missing from the parcel keep their defaults, null or false, and an id that
        // appears twice keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    iBinder = ParcelReader.readBinder(parcel, header);
                    break;
                case 3:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped, so parcels that carry extra fields still
                    // decode.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new StatCache(name, iBinder, firstFlag, secondFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final StatCache[] newArray(int i) {
        return new StatCache[i];
    }
}
