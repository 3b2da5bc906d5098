/*
 * Holds one public resource identifier, assigned in a static initializer block.
 */
package app.availability;

public final class ResourceIds {
    public static final int layoutId;

    static {
        layoutId = 2131755177;
    }

}
