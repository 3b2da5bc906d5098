/*
 * Exposes DefaultValues.LABEL as a string, computed once at class load.
 */
package com.jallevo.educatednumbers;

public final class ThirdChoiceKey {
    public static final String DEFAULT_LABEL = String.valueOf(DefaultValues.LABEL);
    // The combinations list's name for the same mark.
    public static final String KEY = DEFAULT_LABEL;
}
