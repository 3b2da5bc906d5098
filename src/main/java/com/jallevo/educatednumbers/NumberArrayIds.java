/*
 * Gives the choice labels string array a constant name for callers.
 */
package com.jallevo.educatednumbers;

/** String arrays (R.array). */
public final class NumberArrayIds {
    public static final int choiceLabels = R.array.choiceLabels;
}
