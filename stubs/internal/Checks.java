// Stand-in for the Play services argument checks (Preconditions), as the decompiled app.availability
// (CertificateBase, ErrorDialogFragment) calls them. Compile-only code: nothing in the app reaches it.
package internal;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static <T> T requireNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
