// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.ng): the base of the
// binder proxies in the decompiled app.ads.client (AdLoaderBuilderCreatorProxy, MobileAdsSettingManagerProxy,
// MuteThisAdListenerProxy, AdListenerProxy, CorrelationIdProvider). Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ng implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected ng(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    // a data parcel that starts with the interface token
    protected final Parcel s() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    // transacts, returns the reply once its exception header is read
    protected final Parcel Q(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    // transacts a call without a result
    protected final void D0(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
