/*
 * Exposes the string form of ResourceIds.alt_number (the mark of the third group of a stats
 * list, like AltNumberConstants), computed once at class load.
 */
package com.jallevo.educatednumbers;

public final class ThirdChoiceKey {
    public static final String DEFAULT_LABEL = String.valueOf(ResourceIds.alt_number);
}
