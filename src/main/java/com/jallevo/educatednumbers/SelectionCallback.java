/*
 * The numbers-statistics screen as the shared dialogs and helpers see it: run the combinations of
 * the selected numbers, restore a saved selection, reload one list for a number of draws, and
 * toggle the sort order. Implemented by NumbersStatsFragment.
 */
package com.jallevo.educatednumbers;

public interface SelectionCallback {
    void runCombinations(int totalSelectedCount, String filterKey, Integer numberCount);

    void restoreSelection(NumbersSelectionHelper.NumberSelection selection);

    void loadData(int listViewId, int noOfDraws);

    void toggleOrder();
}
