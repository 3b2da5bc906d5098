/*
 * Holds statistics maps keyed by integer or by string, each entry carrying a count, a rank and a
 * label; every map stays null until something assigns it.
 */
package com.jallevo.educatednumbers;

import java.util.Map;

public class StatsCache
{
    public static class StatEntry
    {
        public int count;
        public int rank;
        public String label;
    }
    Map<Integer,StatEntry> numberSumStats=null, delaySumStats=null, appearSumStats=null, gapSumStats=null;
    Map<String,StatEntry> lowHighStats=null, oddEvenStats=null, lowHighOddEvenStats=null, gapPatternStats=null, digitCountStats=null,
            lastDigitStats=null, tensStats=null, fivesStats=null, gridSectionStats=null, firstSectionStats=null,
            rowSectionStats=null, delayRangeStats=null, frequencyRankStats=null, parityPatternStats=null, digitalRootStats=null;

    Map<Integer,StatEntry> distinctDigitStats=null, distinctLastDigitStats=null, fiveGroupStats=null, primeCountStats=null;
    Map<Integer, Integer> frequencyPositions=null;
}
