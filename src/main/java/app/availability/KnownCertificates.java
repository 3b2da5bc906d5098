/*
 * Fixed array of the two ApprovedCertificates entries, RELEASE then DEBUG.
 */
package app.availability;

final class KnownCertificates {
    static final CertificateBase[] knownCertificates = {ApprovedCertificates.RELEASE, ApprovedCertificates.DEBUG};
}
