/*
 * Certificate whose bytes the subclass loads on demand and which are held only through a weak
 * reference, so they are loaded again after being collected.
 */
package app.availability;

import java.lang.ref.WeakReference;

abstract class CachedCertificateBase extends CertificateBase {
    private static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    private WeakReference<byte[]> cachedBytes;

    protected abstract byte[] loadCertificateBytes();

    CachedCertificateBase(byte[] bytes) {
        super(bytes);
        this.cachedBytes = EMPTY_REF;
    }

    @Override // app.availability.CertificateBase
    final byte[] getCertificateBytes() {
        byte[] result;
        synchronized (this) {
            byte[] bytes = this.cachedBytes.get();
            // Null on the first call, through the shared empty reference, and after garbage
            // collection has cleared the cache; loading under the lock means concurrent callers
            // load once.
            if (bytes == null) {
                byte[] loaded = loadCertificateBytes();
                this.cachedBytes = new WeakReference<>(loaded);
                bytes = loaded;
            }
            result = bytes;
        }
        return result;
    }

}
