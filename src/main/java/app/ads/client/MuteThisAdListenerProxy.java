/*
 * Forwards onMuteThisAd across Binder as transaction code 1, using an argument-free parcel sent
 * through D0 without reading any reply.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ng;

public final class MuteThisAdListenerProxy extends ng implements MuteThisAdListener {
    MuteThisAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    @Override
    public final void onMuteThisAd() throws RemoteException {
        this.D0(1, this.s());
    }
}
