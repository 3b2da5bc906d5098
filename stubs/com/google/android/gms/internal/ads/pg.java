// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.pg): parcel helpers of
// the decompiled app.ads.client binder code. Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class pg {
    private pg() {
    }

    // a parcelable written after a presence flag (0 = null)
    public static <T extends Parcelable> T a(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    // every byte of the call's data has to have been read
    public static void c(Parcel in) {
        int left = in.dataAvail();
        if (left > 0) throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
    }

    // an interface, written as its binder
    public static void g(Parcel out, IInterface iInterface) {
        out.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    public static boolean h(Parcel in) {
        return in.readInt() != 0;
    }
}
