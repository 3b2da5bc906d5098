// Stand-in for a Google Mobile Ads formats options parcel (obfuscated package o2 = ads.formats), call 9 of the decompiled app.ads.client IAdLoaderBuilder code.
// The stand-in reads and writes none of its fields (an empty safe-parcel object); compile-only code: nothing in the
// app reaches it.
package o2;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdManagerOptions extends n3.AbstractSafeParcelable {
    public static final Parcelable.Creator<AdManagerOptions> CREATOR = new Parcelable.Creator<AdManagerOptions>() {
        @Override
        public AdManagerOptions createFromParcel(Parcel in) {
            in.setDataPosition(n3.ParcelReader.readHeaderEnd(in));
            return new AdManagerOptions();
        }

        @Override
        public AdManagerOptions[] newArray(int size) {
            return new AdManagerOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        n3.ParcelWriter.finishWrite(out, n3.ParcelWriter.beginWrite(out));
    }
}
