// Stand-in for the Play services dynamic ObjectWrapper (obfuscated package t3), as the decompiled app.ads.client
// (InterstitialAdLoaderTask, SearchAdLoaderTask) calls it: wraps an object of this process in a binder.
// Compile-only code: nothing in the app reaches it.
package t3;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapper extends Binder implements IObjectWrapper {
    private final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
