// Stand-in for the Play services certificate-data binder interface (ICertData), implemented by the decompiled
// app.availability.CertificateBase. Compile-only code: nothing in the app reaches it.
package internal;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.WrappedObject;

public interface CertificateData extends IInterface {
    int getCertificateHash() throws RemoteException;

    WrappedObject getWrappedCertificate() throws RemoteException;
}
