// Stand-in for the Google Mobile Ads parcel in field 10 of the ad request (AdRequestParcelCreator), named here ContentMetadataParcel.
// The stand-in reads and writes none of its fields (an empty safe-parcel object); compile-only code: nothing in the
// app reaches it.
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentMetadataParcel extends n3.AbstractSafeParcelable {
    public static final Parcelable.Creator<ContentMetadataParcel> CREATOR = new Parcelable.Creator<ContentMetadataParcel>() {
        @Override
        public ContentMetadataParcel createFromParcel(Parcel in) {
            in.setDataPosition(n3.ParcelReader.readHeaderEnd(in));
            return new ContentMetadataParcel();
        }

        @Override
        public ContentMetadataParcel[] newArray(int size) {
            return new ContentMetadataParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        n3.ParcelWriter.finishWrite(out, n3.ParcelWriter.beginWrite(out));
    }
}
