// Stand-in for the Google Mobile Ads mute-this-ad listener binder interface (IMuteThisAdListener), implemented by the
// decompiled app.ads.client.MuteThisAdListenerProxy. Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface MuteThisAdListener extends IInterface {
    void onMuteThisAd() throws RemoteException;
}
