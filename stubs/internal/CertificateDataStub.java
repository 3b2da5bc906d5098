// Stand-in for the Play services certificate-data binder stub (ICertData.Stub), extended by the decompiled
// app.availability.CertificateBase. Compile-only code: nothing in the app reaches it.
package internal;

import android.os.Binder;
import android.os.IBinder;

public abstract class CertificateDataStub extends Binder implements CertificateData {
    public CertificateDataStub() {
        attachInterface(this, CertificateData.class.getName());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
