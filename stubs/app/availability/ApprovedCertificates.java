// Stand-in for the Play services list of approved signing certificates, as the decompiled
// app.availability.KnownCertificates reads it. The stand-in knows no real certificate: RELEASE and DEBUG are
// certificates of 25 zero bytes, which no signature matches. Compile-only code: nothing in the app reaches it.
package app.availability;

final class ApprovedCertificates {
    static final CertificateBase RELEASE = new UnknownCertificate();
    static final CertificateBase DEBUG = new UnknownCertificate();

    private ApprovedCertificates() {
    }

    private static final class UnknownCertificate extends CachedCertificateBase {
        UnknownCertificate() {
            super(new byte[25]);
        }

        @Override
        protected byte[] loadCertificateBytes() {
            return new byte[25];
        }
    }
}
