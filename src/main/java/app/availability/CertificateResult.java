/*
 * Immutable outcome of a certificate check: a success flag with an optional message and cause,
 * where every success shares one instance and each failure gets a new one.
 */
package app.availability;

import android.util.Log;

import javax.annotation.Nullable;

class CertificateResult {
    @Nullable
    final Throwable cause;
    @Nullable
    final String errorMessage;
    final boolean success;

    final void logIfNeeded() {
        // Only failures are logged, and only when the tag is enabled at level 3, which is
        // Log.DEBUG.
        if (!this.success && Log.isLoggable("GoogleCertificatesRslt", 3)) {
            if (this.cause != null) {
                Log.d("GoogleCertificatesRslt", getErrorMessage(), this.cause);
            } else {
                Log.d("GoogleCertificatesRslt", getErrorMessage());
            }
        }
    }

    CertificateResult(boolean success, @Nullable String errorMessage, @Nullable Throwable cause) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    static CertificateResult success() {
        return SUCCESS;
    }

    static CertificateResult failure(String errorMessage) {
        return new CertificateResult(false, errorMessage, null);
    }

    static CertificateResult failure(String errorMessage, Throwable cause) {
        return new CertificateResult(false, errorMessage, cause);
    }

    @Nullable
    String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Set during class initialization, so success() never returns null.
     */
    private static final CertificateResult SUCCESS = new CertificateResult(true, null, null);
}
