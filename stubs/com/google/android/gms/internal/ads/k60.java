// Stand-in for a Google Mobile Ads internal options parcel (obfuscated com.google.android.gms.internal.ads.k60), call 13 of the decompiled app.ads.client IAdLoaderBuilder code.
// The stand-in reads and writes none of its fields (an empty safe-parcel object); compile-only code: nothing in the
// app reaches it.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class k60 extends n3.AbstractSafeParcelable {
    public static final Parcelable.Creator<k60> CREATOR = new Parcelable.Creator<k60>() {
        @Override
        public k60 createFromParcel(Parcel in) {
            in.setDataPosition(n3.ParcelReader.readHeaderEnd(in));
            return new k60();
        }

        @Override
        public k60[] newArray(int size) {
            return new k60[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        n3.ParcelWriter.finishWrite(out, n3.ParcelWriter.beginWrite(out));
    }
}
