/*
 * Holds four counts, two averages and three flags, which start at zero and false, with getters for
 * the counts and averages. The fields are not private, so other classes in the package can set
 * them directly, and flagD is public.
 */
package com.jallevo.educatednumbers;

import android.content.Context;

public class CellTowerInfo {
    int countA = 0;
    int countB = 0;
    double averageA =0.0;
    double averageB = 0.0;
    int countC = 0;
    int countD = 0;
    private final Context context;
    boolean flagB = false;
    boolean flagC = false;
    public boolean flagD = false;

    public CellTowerInfo(Context context) {
        this.context = context;
        reset();
    }

    void refresh() {
    }

    private void reset() {
    }

    int getCountA() {
        return countA;
    }

    int getCountB() {
        return countB;
    }

    double getAverageA() {
        return averageA;
    }

    double getAverageB() {
        return averageB;
    }

    int getCountC() {
        return countC;
    }

    int getCountD() {
        return countD;
    }
}
