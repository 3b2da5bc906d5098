/*
 * Handler that reacts only to message code 1: it re-runs the availability check through the shared
 * AvailabilityChecker with the application context, and asks the checker to post an error
 * notification when the status is resolvable. Any other code is logged as a warning and ignored.
 */
package app.availability;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.BaseHandler;

@SuppressLint({"HandlerLeak"})
final class AvailabilityHandler extends BaseHandler {
    final AvailabilityChecker availability;
    private final Context appContext;

    public AvailabilityHandler(AvailabilityChecker availability, Context context) {
        // Binds to the calling thread's looper, or to the main looper when that thread has none,
        // so the handler can be built on any thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        this.appContext = context.getApplicationContext();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 1) {
            Log.w("GoogleApiAvailability", new StringBuilder(50).append("Don't know how to handle this message: ").append(what).toString());
            return;
        }
        int status = this.availability.checkAvailability(this.appContext);
        if (this.availability.isResolvable(status)) {
            this.availability.notifyError(this.appContext, status);
        }
    }

}
