// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.og): the base of the
// binder stubs in the decompiled app.ads.client (AdLoaderBuilderStub, VideoLifecycleCallbacksStub, AdLoaderBase).
// A call checks the interface token, then goes to A5. Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class og extends Binder implements IInterface {

    protected og(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(getInterfaceDescriptor());
        return A5(code, data, reply, flags);
    }

    // the calls the subclass answers; false for an unknown call
    protected boolean A5(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        return false;
    }
}
