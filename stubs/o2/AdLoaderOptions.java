// Stand-in for a Google Mobile Ads formats options parcel (obfuscated package o2 = ads.formats), call 15 of the decompiled app.ads.client IAdLoaderBuilder code.
// The stand-in reads and writes none of its fields (an empty safe-parcel object); compile-only code: nothing in the
// app reaches it.
package o2;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdLoaderOptions extends n3.AbstractSafeParcelable {
    public static final Parcelable.Creator<AdLoaderOptions> CREATOR = new Parcelable.Creator<AdLoaderOptions>() {
        @Override
        public AdLoaderOptions createFromParcel(Parcel in) {
            in.setDataPosition(n3.ParcelReader.readHeaderEnd(in));
            return new AdLoaderOptions();
        }

        @Override
        public AdLoaderOptions[] newArray(int size) {
            return new AdLoaderOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        n3.ParcelWriter.finishWrite(out, n3.ParcelWriter.beginWrite(out));
    }
}
