/*
 * Client-side proxy that asks the remote ad loader builder creator for a builder and returns the
 * builder's binder.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ng;
import com.google.android.gms.internal.ads.pg;
import com.google.android.gms.internal.ads.v90;

public final class AdLoaderBuilderCreatorProxy extends ng {
    AdLoaderBuilderCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
    }

    /**
     * Writes the wrapped object, the string, the options parcelable and the fixed integer
     * 221310000, in that order, and sends them as transaction code 1 through Q. The returned
     * strong binder is read before the reply parcel is recycled, because the reply must not be
     * read after recycle.
     */
    public final IBinder createAdLoaderBuilder(final t3.IObjectWrapper iObjectWrapper, final String s, final v90 adOptionsParcel, final int n) throws RemoteException {
        final Parcel obtainParcel = this.s();
        pg.g(obtainParcel, iObjectWrapper);
        obtainParcel.writeString(s);
        pg.g(obtainParcel, adOptionsParcel);
        obtainParcel.writeInt(221310000);
        final Parcel transact = this.Q(1, obtainParcel);
        final IBinder strongBinder = transact.readStrongBinder();
        transact.recycle();
        return strongBinder;
    }
}
