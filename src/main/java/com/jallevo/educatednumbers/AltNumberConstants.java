/*
 * Exposes the string form of ResourceIds.alt_number, computed once when the class initializes.
 */
package com.jallevo.educatednumbers;

public final class AltNumberConstants{

    public static final String ALT_NUMBER_TEXT = String.valueOf(ResourceIds.alt_number);

}
