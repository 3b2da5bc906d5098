// Stand-in for the Play services tasks Task (obfuscated k4.i_2), as AppHelpers.fetchRemoteConfig uses it.
// The stand-in's tasks are made complete; a listener added to one is called on the main thread, as the library does.
package k4;

import android.os.Handler;
import android.os.Looper;

public final class i_2<T> {
    private final boolean successful;
    private final T result;

    public i_2(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    // addOnCompleteListener(OnCompleteListener<T>)
    public i_2<T> c(d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    // isSuccessful()
    public boolean o() {
        return successful;
    }
}
