package com.jallevo.educatednumbers;

import java.util.Arrays;

/**
 * The criteria state under the name most callers use; its members are AnswerSet's.
 */
public class GameState extends AnswerSet {
    public GameState(AppSettings config) {
        super((LotteryConfig) config);
    }

    // The hashes over the names the criteria are written under now (the JSON's, which FilterNames fills) and the
    // selection, instead of AnswerSet's placeholders: same selection and criteria -> same hash. Not updateOnly, not cells.
    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{drawId, initialLevel, ControlsHelper.toJson(this, false),
                progress.markedNumbers, progress.markedJokers, progress.useSelectedNumbers, progress.useExcludedNumbers,
                progress.useSelectedJokers, progress.useExcludedJokers, progress.limitedByStandard, progress.numbersToFind,
                progress.selectedNumbers, progress.standardNumbers, progress.excludedNumbers, progress.selectedJokers,
                progress.standardJokers, progress.excludedJokers, progress.excludedCombinations});
    }

    // The sums of numbers, delays, totals and differences, as AnswerSet.filtersHashCode hashed them.
    @Override
    int filtersHashCode() {
        return Arrays.deepHashCode(new Object[]{
                progress.filterNumbersSummmaries, progress.filterNumbersSumFilterLimits, progress.filterNumbersSumInclude,
                progress.minNumbersSum, progress.maxNumbersSum,
                session.filterDelaySummmaries, session.filterDelaySumFilterLimits, session.filterDelaySumInclude,
                session.minDelaySum, session.maxDelaySum,
                session.filterTotalSummmaries, session.filterTotalSumFilterLimits, session.filterTotalSumInclude,
                session.minTotalSum, session.maxTotalSum,
                progress.filterDiffrenceSummmaries, progress.filterDiffrenceSumFilterLimits, progress.filterDiffrenceSumInclude,
                progress.minDiffrenceSum, progress.maxDiffrenceSum});
    }
}
