// Stand-in for the Google Mobile Ads ad-size parcel that the decompiled app.ads.client names AdRequestOptions (IAdLoaderBuilder call 8, the ad loader tasks).
// The stand-in reads and writes none of its fields (an empty safe-parcel object); compile-only code: nothing in the
// app reaches it.
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdRequestOptions extends n3.AbstractSafeParcelable {
    public static final Parcelable.Creator<AdRequestOptions> CREATOR = new Parcelable.Creator<AdRequestOptions>() {
        @Override
        public AdRequestOptions createFromParcel(Parcel in) {
            in.setDataPosition(n3.ParcelReader.readHeaderEnd(in));
            return new AdRequestOptions();
        }

        @Override
        public AdRequestOptions[] newArray(int size) {
            return new AdRequestOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        n3.ParcelWriter.finishWrite(out, n3.ParcelWriter.beginWrite(out));
    }
}
