/*
 * Binder interface for process-wide Mobile Ads settings: app volume and mute state, app id, plugin
 * name, test device ids and version string. It also covers pause and resume, listener
 * registration, and calls that load or show an ad for an ad unit with a wrapped context.
 */
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.f60;
import com.google.android.gms.internal.ads.v90;

import java.util.List;

public interface MobileAdsService extends IInterface {
    float getVolume() throws RemoteException;

    String getVersionString() throws RemoteException;

    List getTestDeviceIds() throws RemoteException;

    boolean isAppMuted() throws RemoteException;

    /**
     * The context arrives wrapped in an IObjectWrapper. Note that showAd takes the same two values
     * in the opposite order.
     */
    void loadAd(String adUnitId, t3.IObjectWrapper context) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setAppMuted(boolean mute) throws RemoteException;

    void setVolume(float volume) throws RemoteException;

    void setAppId(String appId) throws RemoteException;

    void setOnicationListener(PlayStoreListener storeListener) throws RemoteException;

    void setAppOpenListener(f60 adListener) throws RemoteException;

    void setRewardedVideoListener(v90 adListener) throws RemoteException;

    void setPluginName(String pluginName) throws RemoteException;

    void setVideoCallbacks(VideoEventsListener callbacks) throws RemoteException;

    void showAd(t3.IObjectWrapper iObjectWrapper, String adUnitId) throws RemoteException;
}
