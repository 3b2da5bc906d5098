/*
 * Parcelable creator that rebuilds a LotteryConfig from tagged fields (1 a string, 2 an int, 3 a
 * long), skipping unknown ids until the recorded end.
 */
package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ModuleInfoCreator implements Parcelable.Creator<LotteryConfig> {
    @Override // android.os.Parcelable.Creator
    public final LotteryConfig createFromParcel(Parcel parcel) {
        int end = ParcelReader.getEndPosition(parcel);
        String name = null;
        // A missing long field yields -1, while a missing int field defaults to 0.
        long longValue = -1;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    intValue = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    longValue = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // The constructor takes the int before the long, which follows the field ids and not the
        // order of the locals declared above.
        return new LotteryConfig(name, intValue, longValue);
    }

    @Override // android.os.Parcelable.Creator
    public final LotteryConfig[] newArray(int i) {
        return new LotteryConfig[i];
    }
}
