// Stand-in for the Google Mobile Ads parcel in field 19 of the ad request (AdRequestParcelCreator), named here MediationExtrasParcel.
// The stand-in reads and writes none of its fields (an empty safe-parcel object); compile-only code: nothing in the
// app reaches it.
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediationExtrasParcel extends n3.AbstractSafeParcelable {
    public static final Parcelable.Creator<MediationExtrasParcel> CREATOR = new Parcelable.Creator<MediationExtrasParcel>() {
        @Override
        public MediationExtrasParcel createFromParcel(Parcel in) {
            in.setDataPosition(n3.ParcelReader.readHeaderEnd(in));
            return new MediationExtrasParcel();
        }

        @Override
        public MediationExtrasParcel[] newArray(int size) {
            return new MediationExtrasParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        n3.ParcelWriter.finishWrite(out, n3.ParcelWriter.beginWrite(out));
    }
}
