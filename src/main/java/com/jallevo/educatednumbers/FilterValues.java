/*
 * Holds filter bounds copied from range controls on a SettingsPanel. Each static factory makes a
 * fresh instance and fills one group of ranges. Selected values are always copied, and absolute
 * bounds only when loadAbsoluteValues is true. Values are converted with intValue, which drops any
 * fraction. Fields a factory does not touch keep their defaults (null arrays, 0 or null
 * otherwise), so callers must read only the fields set by the factory they used.
 */
package com.jallevo.educatednumbers;

import android.content.Context;

import java.util.ArrayList;

public class FilterValues
{
  public Context context;

  public Integer pageSize;
  public int pageCount, pageValue;
  /**
   * Stays null until a caller assigns a list; no method here creates it.
   */
  public ArrayList<Integer> selectedIndices = null;

  Integer pageIndex;

  /**
   * Where a factory sets a selected or absolute array, it has two elements: index 0 is the minimum
   * and index 1 the maximum. For example, fromSecondaryRanges fills absoluteN and selectedN from
   * secondarySecondRange.
   */
  int absoluteN[], selectedN[];
  /**
   * Every bands array starts null and no method here assigns one.
   */
  int[] bandsN = null;
  int[] bandsCapN = null;

  int[] bandsZ = null;

  int[] bandsQ = null;

  int[] bandsR = null;

  int[] bandsS = null;

  int[] bandsT = null;

  int[] bandsK = null;
  /**
   * Single ints rather than pairs: selectedK takes only singleFirstRange's selected minimum, and
   * absoluteK only its absolute maximum.
   */
  int absoluteK, selectedK;

  int[] bandsL = null;

  int[] bandsU = null;

  int[] bandsV = null;

  int[] bandsW = null;

  int[] bandsP = null;
  /**
   * Only the absolute maximum of a third range is kept here. It stays 0 when absolute values are
   * not loaded.
   */
  int absoluteP = 0;

  int[] bandsM = null;
  int absoluteM = 0;

  int[] bandsY = null;

  int[] bandsF = null;

  int[] bandsB = null;

  int[] bandsH = null;

  int[] bandsX = null;

  int[] bandsE = null;

  int[] bandsG = null;
  int absoluteG = 0;

  int[] bandsA = null;

  int absoluteD[], selectedD[];

  int absoluteQ[], selectedQ[];

  int absoluteJ[], selectedJ[];

  int absoluteG2[], selectedG2[];

  int absoluteR[], selectedR[];

  int absoluteA[], selectedA[];

  int selectedM[];

  /**
   * All offsets and last min/max values start at 0; no method here sets them.
   */
  int offsetD, offsetE, offsetF, offsetG, offsetH, offsetI, offsetJ, offsetK, offsetL, offsetM, offsetN, offsetP, offsetQ;
  int lastMinA, lastMaxA, lastMinD, lastMaxD, lastMinG, lastMaxG, lastMinK, lastMaxK;


  /**
   * Fills selectedA and selectedD from the first two primary ranges. When asked, it also fills
   * absoluteA, absoluteD and absoluteG. All secondary and single-range fields stay unset.
   */
  static FilterValues fromPrimaryRanges(SettingsPanel settingsPanel, boolean loadAbsoluteValues)
  {
    FilterValues filterValues = new FilterValues();

    filterValues.selectedA = new int[]{settingsPanel.primaryFirstRange.getSelectedMinValue().intValue(), settingsPanel.primaryFirstRange.getSelectedMaxValue().intValue()};
    filterValues.selectedD = new int[]{settingsPanel.primarySecondRange.getSelectedMinValue().intValue(), settingsPanel.primarySecondRange.getSelectedMaxValue().intValue()};

    if (loadAbsoluteValues)
    {
      filterValues.absoluteA = new int[]{settingsPanel.primaryFirstRange.getAbsoluteMinValue().intValue(), settingsPanel.primaryFirstRange.getAbsoluteMaxValue().intValue()};
      filterValues.absoluteD = new int[]{settingsPanel.primarySecondRange.getAbsoluteMinValue().intValue(), settingsPanel.primarySecondRange.getAbsoluteMaxValue().intValue()};
      // The third primary range gives only its absolute maximum; none of its selected values are
      // read.
      filterValues.absoluteG = settingsPanel.primaryThirdRange.getAbsoluteMaxValue().intValue();
    }
    return filterValues;
  }

  /**
   * Reads the two single ranges. The first gives a single selected minimum, and the second gives a
   * selectedM pair. There is no absolute pair here, only two absolute maxima.
   */
  static FilterValues fromSingleRanges(SettingsPanel settingsPanel, boolean loadAbsoluteValues)
  {
    FilterValues filterValues = new FilterValues();

    // The first range's selected maximum is not read.
    filterValues.selectedK = settingsPanel.singleFirstRange.getSelectedMinValue().intValue();
    filterValues.selectedM = new int[]{settingsPanel.singleSecondRange.getSelectedMinValue().intValue(), settingsPanel.singleSecondRange.getSelectedMaxValue().intValue()};

    if (loadAbsoluteValues)
    {
      filterValues.absoluteK = settingsPanel.singleFirstRange.getAbsoluteMaxValue().intValue();
      filterValues.absoluteM = settingsPanel.singleSecondRange.getAbsoluteMaxValue().intValue();
    }
    return filterValues;
  }

  /**
   * Mirrors fromPrimaryRanges for the secondary controls. It fills selectedJ and selectedN, and
   * optionally absoluteJ, absoluteN and absoluteP.
   */
  static FilterValues fromSecondaryRanges(SettingsPanel settingsPanel, boolean loadAbsoluteValues)
  {
    FilterValues filterValues = new FilterValues();

    filterValues.selectedJ = new int[]{settingsPanel.secondaryFirstRange.getSelectedMinValue().intValue(), settingsPanel.secondaryFirstRange.getSelectedMaxValue().intValue()};
    filterValues.selectedN = new int[]{settingsPanel.secondarySecondRange.getSelectedMinValue().intValue(), settingsPanel.secondarySecondRange.getSelectedMaxValue().intValue()};

    if (loadAbsoluteValues)
    {
      filterValues.absoluteJ = new int[]{settingsPanel.secondaryFirstRange.getAbsoluteMinValue().intValue(), settingsPanel.secondaryFirstRange.getAbsoluteMaxValue().intValue()};
      filterValues.absoluteN = new int[]{settingsPanel.secondarySecondRange.getAbsoluteMinValue().intValue(), settingsPanel.secondarySecondRange.getAbsoluteMaxValue().intValue()};
      // As with the primary group, the third range gives only its absolute maximum.
      filterValues.absoluteP = settingsPanel.secondaryThirdRange.getAbsoluteMaxValue().intValue();
    }
    return filterValues;
  }

  /**
   * Filled by ControlsHelper.buildFilterValues from the draws: the draw the criteria are for, the numbers and
   * jokers of a column, the filter rows left out, and per statistic its bounds ([min, max] pairs), the gap since
   * its last appearance and its highest appearance count.
   */
  Integer targetDrawId;
  int selectionOriginal, selectionFinal;
  ArrayList<Integer> skippedFilters;
  int[] countRange, sumRange, oddCountRange, oddSumRange, highCountRange, highSumRange, totalCountRange, totalSumRange,
      primeCountRange, primeSumRange, decadeCountRange, decadeSumRange, repeatCountRange, repeatSumRange,
      neighbourCountRange, neighbourSumRange;
  int hotNumbersGap, frequentNumbersGap, movingAverageGap, movingAverageSumCount, selectionGap, gameNumbersGap,
      neighboursGap, repeatsGap, patternsGap, oddEvenGap, lowHighGap, averageGap, pairsGap, pairsSumCount, decadesGap,
      decadesSumCount, plusGap, plusSecondaryGap, secondPlusGap, gapNumbersLastSeen, gapNumbersCount;
  int[] oddEvenSumRange, lowHighSumRange, decadesSumRange;
  int averageWindow, averageHalfWindow, averageLimit, spreadStep, deviationStep;
  int[] spreadCountRange, spreadPercentRange, spreadSumRange, spreadSumLimits, deviationCountRange, deviationPercentRange,
      deviationSumRange, deviationSumLimits, gapOuterRange, gapInnerRange, gapMinRange, gapMinInnerRange, gapStepRange,
      gapStepInnerRange;

  /**
   * The same bounds under the names ControlsHelper.bindAllViews and the panels' set-up methods read
   * (see toPanelBounds).
   */
  int columnCount, upperBound, lowerBound, middleBound, pageFlag, sumTotal, secondTotal, topLimit, midLimit, lowLimit,
      bottomLimit, extraLimit, extraCount, extraBound, extraStart, extraEnd, leftLimit, centerLimit, rightLimit,
      trailingA, trailingB, rangeStart, stepValue, rangeEnd, rowCount, rangeLimit, storedCount, primaryValue,
      secondaryValue;
  Integer lastIndex;
  int[] firstList, firstCount, secondList, secondCount, thirdList, thirdCount, topRanges, topRangesB, topFlags, topFlagsB,
      midRanges, midRangesB, midFlags, midFlagsB, lowRanges, lowRangesB, lowFlags, lowFlagsB, extraRanges, extraRangesB,
      extraFlags, extraFlagsB, outerA, outerB, outerC, outerD, outerE, outerF, firstPickerValues, firstPickerSelection,
      secondPickerValues, secondPickerSelection, storedValues, storedBounds, storedValues2, storedBounds2;

  /**
   * Hands the bounds buildFilterValues computed to the drawer's panels: each statistic's bounds and
   * last-appearance gap go to the panel that filters on that statistic.
   */
  FilterValues toPanelBounds()
  {
    columnCount = selectionOriginal;
    rowCount = selectionFinal;
    upperBound = gameNumbersGap;
    lowerBound = neighboursGap;
    middleBound = repeatsGap;
    pageFlag = patternsGap;
    sumTotal = gapNumbersLastSeen;
    firstList = new int[]{0, gapNumbersCount};
    secondTotal = lowHighGap;
    secondList = lowHighSumRange;
    thirdList = decadesSumRange;
    topRanges = countRange;
    topRangesB = sumRange;
    topLimit = hotNumbersGap;
    topFlags = primeCountRange;
    topFlagsB = primeSumRange;
    midRanges = oddCountRange;
    midRangesB = oddSumRange;
    midLimit = frequentNumbersGap;
    midFlags = decadeCountRange;
    midFlagsB = decadeSumRange;
    lowRanges = highCountRange;
    lowRangesB = highSumRange;
    lowLimit = movingAverageGap;
    lowFlags = repeatCountRange;
    lowFlagsB = repeatSumRange;
    bottomLimit = movingAverageSumCount;
    extraRanges = totalCountRange;
    extraRangesB = totalSumRange;
    extraLimit = selectionGap;
    extraFlags = neighbourCountRange;
    extraFlagsB = neighbourSumRange;
    extraCount = pairsGap;
    extraBound = pairsSumCount;
    extraStart = decadesGap;
    extraEnd = decadesSumCount;
    leftLimit = plusGap;
    centerLimit = plusSecondaryGap;
    rightLimit = secondPlusGap;
    trailingA = oddEvenGap;
    trailingB = oddEvenSumRange != null ? oddEvenSumRange[1] : selectionOriginal;
    rangeStart = 0;
    stepValue = averageLimit;
    rangeEnd = selectionOriginal;
    lastIndex = averageGap;
    outerA = gapOuterRange;
    outerB = gapInnerRange;
    outerC = gapMinRange;
    outerD = gapMinInnerRange;
    outerE = gapStepRange;
    outerF = gapStepInnerRange;
    firstPickerValues = spreadCountRange;
    firstPickerSelection = spreadPercentRange;
    secondPickerValues = spreadSumRange;
    secondPickerSelection = spreadSumLimits;
    rangeLimit = spreadStep;
    storedValues = deviationCountRange;
    storedBounds = deviationPercentRange;
    storedValues2 = deviationSumRange;
    storedBounds2 = deviationSumLimits;
    storedCount = deviationStep;
    return this;
  }

  /**
   * FilterApplier's names: the bounds of panel one (couples), fifteen (digits) and twenty-one (triplets)
   * read back from the drawer, under the names their set-up methods read.
   */
  static FilterValues fromPanelOne(SettingsPanel settingsPanel, boolean loadAbsoluteValues)
  {
    FilterValues filterValues = fromPrimaryRanges(settingsPanel, loadAbsoluteValues);
    filterValues.firstPickerValues = filterValues.absoluteA;
    filterValues.firstPickerSelection = filterValues.selectedA;
    filterValues.secondPickerValues = filterValues.absoluteD;
    filterValues.secondPickerSelection = filterValues.selectedD;
    filterValues.rangeLimit = filterValues.absoluteG;
    return filterValues;
  }

  static FilterValues fromPanelFifteen(SettingsPanel settingsPanel, boolean loadAbsoluteValues)
  {
    FilterValues filterValues = fromSingleRanges(settingsPanel, loadAbsoluteValues);
    filterValues.primaryValue = filterValues.absoluteK;
    filterValues.secondaryValue = filterValues.absoluteM;
    return filterValues;
  }

  static FilterValues fromPanelTwentyOne(SettingsPanel settingsPanel, boolean loadAbsoluteValues)
  {
    FilterValues filterValues = fromSecondaryRanges(settingsPanel, loadAbsoluteValues);
    filterValues.storedValues = filterValues.absoluteJ;
    filterValues.storedBounds = filterValues.selectedJ;
    filterValues.storedValues2 = filterValues.absoluteN;
    filterValues.storedBounds2 = filterValues.selectedN;
    filterValues.storedCount = filterValues.absoluteP;
    return filterValues;
  }
}
