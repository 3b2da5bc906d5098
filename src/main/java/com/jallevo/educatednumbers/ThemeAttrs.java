/*
 * Holds three fixed integer constants, named for theme attributes, for other code to reference.
 */
package com.jallevo.educatednumbers;

public final class ThemeAttrs {
    public static final int attrPrimary = 2130771992;
    public static final int attrSecondary = 2130771994;
    public static final int attrAccent = 2130771995;
}
