/*
 * Parcelable creator for ConnectionResult that reads tagged fields up to the recorded end: field 1
 * is the version, 2 the status code, 3 a PendingIntent decoded with its own creator, and 4 a
 * message. Unknown ids are skipped.
 */
package app.availability;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator<ConnectionResult> {
    @Override // android.os.Parcelable.Creator
    public final ConnectionResult createFromParcel(Parcel parcel) {
        int end = ParcelReader.getEndPosition(parcel);
        String message = null;
        PendingIntent pendingIntent = null;
        // Missing numeric fields default to 0 and missing objects to null.
        int version = 0;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // The constructor takes version, status code, pending intent, message, which is not the
        // order the locals are declared in.
        return new ConnectionResult(version, statusCode, pendingIntent, message);
    }

    @Override // android.os.Parcelable.Creator
    public final ConnectionResult[] newArray(int i) {
        return new ConnectionResult[i];
    }
}
