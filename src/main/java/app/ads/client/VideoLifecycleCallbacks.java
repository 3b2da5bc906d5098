/*
 * Binder interface for video playback events; VideoLifecycleCallbacksStub maps transaction codes 1
 * to 5 onto these methods.
 */
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface VideoLifecycleCallbacks extends IInterface {
    void onVideoStart() throws RemoteException;

    void onVideoPlay() throws RemoteException;

    void onVideoPause() throws RemoteException;

    void onVideoEnd() throws RemoteException;

    void onVideoMute(boolean z) throws RemoteException;
}
