/*
 * Exposes the string form of ResourceIds.default_number, computed once when the class initializes.
 */
package com.jallevo.educatednumbers;

public final class NumberConstants{

    public static final String DEFAULT_NUMBER_TEXT = String.valueOf(ResourceIds.default_number);

}
