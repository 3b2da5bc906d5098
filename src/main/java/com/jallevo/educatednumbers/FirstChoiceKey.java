/*
 * Holds one string constant whose value is always null.
 */
package com.jallevo.educatednumbers;

public final class FirstChoiceKey {

    public static final String NULL_TEXT = null;
}
