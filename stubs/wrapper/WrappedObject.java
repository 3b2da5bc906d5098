// Stand-in for the Play services dynamic IObjectWrapper under a second name (package wrapper), as the decompiled
// app.availability.CertificateBase uses it (t3.IObjectWrapper is the same thing for the ads code). Compile-only code.
package wrapper;

import android.os.IInterface;

public interface WrappedObject extends IInterface {
}
