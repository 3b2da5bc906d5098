/*
 * Client-side proxy that asks the remote creator for a Mobile Ads setting manager and returns the
 * manager's binder.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ng;
import com.google.android.gms.internal.ads.pg;

public final class MobileAdsSettingManagerProxy extends ng {
    MobileAdsSettingManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
    }

    /**
     * Writes the wrapped object and then the fixed integer 221310000, sends transaction code 1
     * through Q, and reads the binder before the reply is recycled.
     */
    public final IBinder createMobileAdsSettingManager(t3.IObjectWrapper iObjectWrapper, int i) throws RemoteException {
        final Parcel obtainParcel = this.s();
        pg.g(obtainParcel, iObjectWrapper);
        obtainParcel.writeInt(221310000);
        final Parcel transact = this.Q(1, obtainParcel);
        final IBinder strongBinder = transact.readStrongBinder();
        transact.recycle();
        return strongBinder;
    }
}
