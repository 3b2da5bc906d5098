// Stand-in for the Play services dynamic ObjectWrapper under a second name (package wrapper), as the decompiled
// app.availability.CertificateBase calls it: wraps an object of this process in a binder and unwraps it again.
// Compile-only code: nothing in the app reaches it.
package wrapper;

import android.os.Binder;
import android.os.IBinder;

public final class Wrappers {
    private Wrappers() {
    }

    public static WrappedObject wrap(Object object) {
        return new Holder(object);
    }

    // the wrapped object; a wrapper from another process can't be unwrapped here
    public static Object unwrap(WrappedObject wrapped) {
        if (wrapped instanceof Holder) return ((Holder) wrapped).object;
        throw new IllegalArgumentException("not a wrapper of this process: " + wrapped);
    }

    private static final class Holder extends Binder implements WrappedObject {
        final Object object;

        Holder(Object object) {
            this.object = object;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
