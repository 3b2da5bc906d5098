/*
 * Holds the resource ids of nine arrays as public constants, so callers can name them through this
 * class. Each field simply equals the R.array id of the same name.
 */
package com.jallevo.educatednumbers;

/** String and drawable arrays (R.array). */
public final class ArrayRes {
    public static final int jokerHints = R.array.jokerHints;
    public static final int jokerNames = R.array.jokerNames;
    public static final int jokerValues = R.array.jokerValues;
    public static final int notificationLabels = R.array.notificationLabels;
    public static final int numberNames = R.array.numberNames;
    public static final int resultLabels = R.array.resultLabels;
    public static final int spanTextIcons = R.array.spanTextIcons;
    public static final int spanTextStrings = R.array.spanTextStrings;
    public static final int statsColumnLabels = R.array.statsColumnLabels;
}
