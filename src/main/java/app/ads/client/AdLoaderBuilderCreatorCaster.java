/*
 * Turns a raw Binder object into an AdLoaderBuilderCreatorProxy through the b method of yk0, using
 * one shared stateless instance.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.yk0;

public final class AdLoaderBuilderCreatorCaster implements yk0 {
    public static final AdLoaderBuilderCreatorCaster INSTANCE = new AdLoaderBuilderCreatorCaster();

    private AdLoaderBuilderCreatorCaster() {
    }

    /**
     * Null input yields null. When queryLocalInterface returns an object that is already an
     * AdLoaderBuilderCreatorProxy, that object is reused; otherwise a new proxy wraps the binder.
     * Any non-null input that is not an IBinder fails the cast with ClassCastException.
     */
    @Override
    public final Object b(final Object o) {
        AdLoaderBuilderCreatorProxy adLoaderBuilderCreatorProxy;
        if (o == null) {
            adLoaderBuilderCreatorProxy = null;
        }
        else {
            final IBinder binder = (IBinder)o;
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
            if (queryLocalInterface instanceof AdLoaderBuilderCreatorProxy) {
                adLoaderBuilderCreatorProxy = (AdLoaderBuilderCreatorProxy)queryLocalInterface;
            }
            else {
                adLoaderBuilderCreatorProxy = new AdLoaderBuilderCreatorProxy(binder);
            }
        }
        return adLoaderBuilderCreatorProxy;
    }
}
