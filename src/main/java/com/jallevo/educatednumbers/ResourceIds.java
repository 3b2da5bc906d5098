package com.jallevo.educatednumbers;

/** String arrays (R.array) and the two mark icons (R.drawable) whose ids the stats lists keep as text. */
public final class ResourceIds {
    public static final int alt_number = R.drawable.alt_number;
    public static final int categoryLabels = R.array.categoryLabels;
    public static final int csvValueLabels = R.array.csvValueLabels;
    public static final int default_number = R.drawable.default_number;
    public static final int dialogOptions = R.array.dialogOptions;
    public static final int e = R.array.e;
    public static final int extraLabels = R.array.extraLabels;
    public static final int patternLabels = R.array.patternLabels;
    public static final int patternNames = R.array.patternNames;
    public static final int rangeLabels = R.array.rangeLabels;
    public static final int stringArrayLabels = R.array.stringArrayLabels;
}
