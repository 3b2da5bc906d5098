/*
 * Certificate identity used in CertificateData comparisons: the hash is computed once from the 25
 * constructor bytes, while the full bytes come from the subclass through getCertificateBytes.
 * Equality with another CertificateData first compares hashes, then unwraps the other side's
 * certificate and compares bytes, and a remote failure counts as unequal.
 */
package app.availability;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import internal.CertificateData;
import internal.CertificateDataStub;
import internal.Checks;
import wrapper.WrappedObject;
import wrapper.Wrappers;

abstract class CertificateBase extends CertificateDataStub {
    private final int certificateHash;

    @Override // internal.CertificateData
    public final int getCertificateHash() {
        return this.certificateHash;
    }

    protected CertificateBase(byte[] bytes) {
        // Only 25-byte inputs are accepted, and only the hash of the array is kept, not the array
        // itself.
        Checks.checkArgument(bytes.length == 25);
        this.certificateHash = Arrays.hashCode(bytes);
    }

    protected static byte[] stringToBytes(String str) {
        try {
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, and every Java platform
            // must support it, so the catch is not expected to run.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    abstract byte[] getCertificateBytes();

    @Override
    public final boolean equals(Object object) {
        WrappedObject wrapped;
        if (object != null && (object instanceof CertificateData)) {
            try {
                CertificateData other = (CertificateData) object;
                if (other.getCertificateHash() != this.certificateHash || (wrapped = other.getWrappedCertificate()) == null) {
                    return false;
                }
                return Arrays.equals(getCertificateBytes(), (byte[]) Wrappers.unwrap(wrapped));
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.certificateHash;
    }

    @Override // internal.CertificateData
    public final WrappedObject getWrappedCertificate() {
        return Wrappers.wrap(getCertificateBytes());
    }

}
