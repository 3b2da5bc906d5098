// Stand-in for the Play services base Handler, extended by the decompiled app.availability.AvailabilityHandler.
// Compile-only code: nothing in the app reaches it.
package handler;

import android.os.Handler;
import android.os.Looper;

public class BaseHandler extends Handler {
    public BaseHandler(Looper looper) {
        super(looper);
    }
}
