/*
 * Checked exception with no message that carries only a public integer status code.
 */
package app.availability;

public final class ProviderNotAvailableException extends Exception {
    public final int statusCode;

    public ProviderNotAvailableException(int statusCode) {
        this.statusCode = statusCode;
    }

}
