/*
 * Receives Binder transactions for the ad loader builder and turns each one into a call on the
 * matching AdLoaderBuilderApi method, which a subclass implements. For every handled code it reads
 * the arguments in the order the caller wrote them, calls pg.c on the input, invokes the method
 * and then writes a no-exception reply. Codes other than 1 to 10 and 13 to 15 are left unhandled.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.d20;
import com.google.android.gms.internal.ads.e20;
import com.google.android.gms.internal.ads.g20;
import com.google.android.gms.internal.ads.h20;
import com.google.android.gms.internal.ads.j20;
import com.google.android.gms.internal.ads.k20;
import com.google.android.gms.internal.ads.k60;
import com.google.android.gms.internal.ads.n20;
import com.google.android.gms.internal.ads.o20;
import com.google.android.gms.internal.ads.og;
import com.google.android.gms.internal.ads.pg;
import com.google.android.gms.internal.ads.q20;
import com.google.android.gms.internal.ads.r20;
import com.google.android.gms.internal.ads.s60;
import com.google.android.gms.internal.ads.u00;
import com.google.android.gms.internal.ads.u60;
import com.google.android.gms.internal.ads.z10;
import o2.AdLoaderOptions;
import o2.AdManagerOptions;

public abstract class AdLoaderBuilderStub extends og implements AdLoaderBuilderApi {
    public AdLoaderBuilderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    /**
     * Dispatches on transaction code i, and the flags value i2 is not consulted. Only code 1
     * writes a result to out; every other handled code replies with just the no-exception marker.
     * Any unrecognised code, including 11 and 12, returns false without touching either parcel.
     */
    @Override
    protected final boolean A5(int i, Parcel in, Parcel out, int i2) throws RemoteException {
        switch (i) {
            case 1:
                // The marker is written before the loader, so the caller must read the marker
                // first and the loader object second.
                StatCache adLoader = getAdLoader();
                out.writeNoException();
                pg.g(out, adLoader);
                return true;
            case 2:
                // A null binder yields a null listener. If the binder's local interface for the
                // listener descriptor is already an AdListener, it is used directly; otherwise an
                // AdListenerProxy wraps the binder so that callbacks travel back over Binder.
                IBinder readStrongBinder = in.readStrongBinder();
                AdListener adListener;
                if (readStrongBinder == null) {
                    adListener = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
                    if (queryLocalInterface instanceof AdListener) {
                        adListener = (AdListener) queryLocalInterface;
                    } else {
                        adListener = new AdListenerProxy(readStrongBinder);
                    }
                }
                pg.c(in);
                setAdListener(adListener);
                out.writeNoException();
                return true;
            case 3:
                // Codes 3, 4, 5, 8, 10 and 14 turn their listener binders into interfaces with the
                // B5 helper of the corresponding stub class. Codes 2 and 7 do this step inline
                // instead.
                final a20 nativeAdListener = z10.B5(in.readStrongBinder());
                pg.c(in);
                setNativeAdListener(nativeAdListener);
                out.writeNoException();
                return true;
            case 4:
                final e20 nativeAdsListener = d20.B5(in.readStrongBinder());
                pg.c(in);
                setNativeAdsListener(nativeAdsListener);
                out.writeNoException();
                return true;
            case 5:
                // Argument order matters here: the string comes first, followed by the two
                // listener binders in this order.
                final String string = in.readString();
                final k20 contentAdListener = j20.B5(in.readStrongBinder());
                final h20 otherContentAdListener = g20.B5(in.readStrongBinder());
                pg.c(in);
                setContentAdListeners(string, contentAdListener, otherContentAdListener);
                out.writeNoException();
                return true;
            case 6:
                // pg.a reads a parcelable using the CREATOR it is given. Codes 8, 9, 13 and 15 use
                // the same pattern with their own CREATORs.
                final u00 adRequestInfo = (u00) pg.a(in, u00.CREATOR);
                pg.c(in);
                setAdRequest(adRequestInfo);
                out.writeNoException();
                return true;
            case 7:
                // Uses the same lookup as code 2, except that the fallback builds a
                // CorrelationIdProvider directly around the binder rather than using a separate
                // proxy class.
                final IBinder readStrongBinder2 = in.readStrongBinder();
                CorrelationIdProvider correlationIdProvider;
                if (readStrongBinder2 == null) {
                    correlationIdProvider = null;
                } else {
                    final IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    if (queryLocalInterface2 instanceof CorrelationIdProvider) {
                        correlationIdProvider = (CorrelationIdProvider) queryLocalInterface2;
                    } else {
                        correlationIdProvider = new CorrelationIdProvider(readStrongBinder2);
                    }
                }
                pg.c(in);
                setCorrelationIdProvider(correlationIdProvider);
                out.writeNoException();
                return true;
            case 8:
                // In the parcel, the callback binder comes before the request options, which
                // reverses neither the interface order nor the caller's write order.
                final o20 adLoaderCallback = n20.B5(in.readStrongBinder());
                final AdRequestOptions adRequestOptions = (AdRequestOptions) pg.a(in, AdRequestOptions.CREATOR);
                pg.c(in);
                loadAdFromBuilder(adLoaderCallback, adRequestOptions);
                out.writeNoException();
                return true;
            case 9:
                final AdManagerOptions adManagerOptions = (AdManagerOptions) pg.a(in, AdManagerOptions.CREATOR);
                pg.c(in);
                setAdManagerOptions(adManagerOptions);
                out.writeNoException();
                return true;
            case 10:
                final r20 onVideoListene = q20.B5(in.readStrongBinder());
                pg.c(in);
                setOnVideoListener(onVideoListene);
                out.writeNoException();
                return true;
            case 13:
                final k60 publisherOptions = (k60) pg.a(in, k60.CREATOR);
                pg.c(in);
                setPublisherOptions(publisherOptions);
                out.writeNoException();
                return true;
            case 14:
                final u60 appEventListener = s60.B5(in.readStrongBinder());
                pg.c(in);
                setAppEventListener(appEventListener);
                out.writeNoException();
                return true;
            case 15:
                final AdLoaderOptions adLoaderOptions = (AdLoaderOptions) pg.a(in, AdLoaderOptions.CREATOR);
                pg.c(in);
                setAdLoaderOptions(adLoaderOptions);
                out.writeNoException();
                return true;
            // Returning false reports that this stub did not handle the code, and no reply is
            // written.
            default:
                return false;
        }
    }
}
