/*
 * Integer helpers: ceiling division, the last zero-based page index, a level of one per five
 * questions, and the range bucket of a number.
 */
package com.jallevo.educatednumbers;

class MathUtils {
    static int divideRoundUp(int value, int parts) {
        return (value + parts - 1) / parts;
    }

    static int lastPageIndex(int itemCount, int pageSize) {
        // For 11 items at 5 per page, (11+4)/5 = 3, so the last page is 2. For 0 items the result
        // is -1, which is clamped to 0.
        int lastPage = divideRoundUp(itemCount, pageSize) - 1;
        if (lastPage < 0) {
            return 0;
        }
        return lastPage;
    }

    static int levelFor(int questionCount) {
        int level = (int) Math.ceil(questionCount / 5f);
        // Levels above 100 fall back to level 20
        if (level > 100) {
            return 20;
        }
        return level;
    }

    /**
     * Zero-based bucket of value among buckets of the given width (1..width is bucket 0); values
     * above 100 stay in the last bucket, as in QueryBuilder's range columns.
     */
    static int bucketIndex(int value, int width) {
        int index = Math.max(value - 1, 0) / width;
        return Math.min(index, 100 / width - 1);
    }
}
