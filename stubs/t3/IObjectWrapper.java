// Stand-in for the Play services dynamic IObjectWrapper (obfuscated package t3): an object handed across a binder,
// as the decompiled app.ads.client uses it. Compile-only code: nothing in the app reaches it.
package t3;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
