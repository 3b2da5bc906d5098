/*
 * Receives video lifecycle transactions and calls the matching VideoLifecycleCallbacks method of a
 * subclass, replying with a no-exception marker after each handled call.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.og;
import com.google.android.gms.internal.ads.pg;

public abstract class VideoLifecycleCallbacksStub extends og implements VideoLifecycleCallbacks {
    public VideoLifecycleCallbacksStub() {
        super("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    /**
     * The codes do not follow the declaration order: 1 is start, 2 end, 3 pause, 4 play and 5
     * mute. Only code 5 carries an argument, a boolean read with pg.h before pg.c runs. Any other
     * code returns false, and no reply is written.
     */
    @Override
    protected final boolean A5(int i, Parcel in, Parcel out, int i2) throws RemoteException {
        switch (i) {
            case 1:
                this.onVideoStart();
                out.writeNoException();
                return true;
            case 2:
                this.onVideoEnd();
                out.writeNoException();
                return true;
            case 3:
                this.onVideoPause();
                out.writeNoException();
                return true;
            case 4:
                this.onVideoPlay();
                out.writeNoException();
                return true;
            case 5:
                final boolean readBoolean = pg.h(in);
                pg.c(in);
                this.onVideoMute(readBoolean);
                out.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
