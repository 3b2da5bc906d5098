/*
 * Exposes the ids of two string array resources as named constants.
 */
package com.jallevo.educatednumbers;

/** String arrays (R.array). */
public final class ArrayIds {
    public static final int numberLabels = R.array.numberLabels;
    public static final int parityNames = R.array.parityNames;
}
