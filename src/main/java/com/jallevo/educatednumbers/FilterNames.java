/*
 * Brings the many names of each filter setting into line by copying one source field into the
 * rest, panel by panel, through chained assignments. fromPanel takes the drawer readers' field as
 * each chain's source and writes s.progress, s.options and s.session; it then copies the ordinal
 * bounds in s.layout onto the panelNLimit names, and it only reads s.filterOptions. fromJson takes
 * the JSON field as the source and writes the same three sub-objects plus s.filterOptions, leaving
 * s.layout alone. Both change the object passed in and return it. Whichever runs last decides
 * which name set wins.
 */
package com.jallevo.educatednumbers;

// One filter value stands in the criteria state under several names: the JSON's (toJson/criteriaFromJson),
// the drawer readers' (buildFilterState), FilterApplier's and the generator's (DrawStatsLoader2).
// These copy the value a writer has set to the other names, so each reader finds it.
class FilterNames {

    // After the drawer's readers (buildFilterState, ControlsHelper.readX).
    static <T extends AnswerSet> T fromPanel(T s) {
        // panel 17, small/big and odd/even
        s.progress.firstStatEnabled = s.progress.checkSmallBig = s.options.panel17Flag1 = s.progress.lowHighEnabled = s.progress.basicFirstEnabled;
        // Java runs a chained assignment from the right. basicFirstProgress is read once and
        // stored in lowHighValue, and the stored value moves left through panel17Level1,
        // minCountSmallBig and firstStatValue. If the reader left basicFirstProgress at 4, all
        // five names hold 4 afterwards. Each field must accept the type of the field on its right.
        // A narrower type anywhere in a chain stops compilation, and a wider one gets a widened
        // copy.
        s.progress.firstStatValue = s.progress.minCountSmallBig = s.options.panel17Level1 = s.progress.lowHighValue = s.progress.basicFirstProgress;
        // A boolean chain works the same way. The true or false in basicSecondEnabled replaces
        // what the four names on its left held, so a value set earlier under any of those names,
        // for example by a JSON load, does not survive this call.
        s.progress.firstStatTotal = s.progress.isRelativeSmallBig = s.options.panel17Flag2 = s.progress.lowHighSymmetric = s.progress.basicSecondEnabled;
        s.progress.firstStatLabel = s.progress.isRelativeAbsoluteRejectedSmallBig = s.options.panel17Flag3 = s.progress.lowHighInverted = s.progress.basicThirdEnabled;
        s.progress.firstStatSuffix = s.progress.isIncludeIntermediatesSmallBig = s.options.panel17Choice1 = s.progress.lowHighRange = s.progress.basicFourthEnabled;
        // The odd/even half of panel 17 repeats the small/big half slot for slot. The reader's
        // fifth to eighth flags and its second progress value feed the checkOddEven family exactly
        // as the first to fourth flags and the first progress value fed the checkSmallBig family.
        s.progress.secondStatEnabled = s.progress.checkOddEven = s.options.panel17Flag4 = s.progress.oddEvenEnabled = s.progress.basicFifthEnabled;
        s.progress.secondStatValue = s.progress.minCountOddEven = s.options.panel17Level2 = s.progress.oddEvenValue = s.progress.basicSecondProgress;
        s.progress.secondStatTotal = s.progress.isRelativeOddEven = s.options.panel17Flag5 = s.progress.oddEvenSymmetric = s.progress.basicSixthEnabled;
        s.progress.secondStatLabel = s.progress.isRelativeAbsoluteRejectedOddEven = s.options.panel17Flag6 = s.progress.oddEvenInverted = s.progress.basicSeventhEnabled;
        // panel17Choice1 and panel17Choice2 take the fourth and eighth reader flags, so the index
        // on the choice names counts choices, not flags.
        s.progress.secondStatSuffix = s.progress.isIncludeIntermediatesOddEven = s.options.panel17Choice2 = s.progress.oddEvenRange = s.progress.basicEighthEnabled;
        // panel 6, decades
        s.progress.itemLimitsEnabled = s.progress.filterDecadesAlloc = s.options.panel6Flag1 = s.progress.tensEnabled = s.progress.optionEight;
        // Panel 6 spans three sub-objects. The on, limits, mode and values chains sit on
        // s.progress and s.options, while the age check that closes the group sits on s.session. A
        // null sub-object throws a NullPointerException at its first use. Chains already run by
        // then stay applied, since nothing here is undone.
        s.progress.itemLimitsShown = s.progress.filterDecadesFilterLimits = s.options.panel6Flag2 = s.progress.tensMatchEnabled = s.progress.optionNine;
        s.progress.itemLimitMode = s.progress.isSelectedDecadesRelative = s.options.panel6Mode = s.progress.tensMode = s.progress.modeFlag;
        // If the value fields here are of a reference type such as an array or list, the chain
        // copies the reference, not the contents. All five names then point to one object, and a
        // later change made in place through any one of them is seen under every name.
        s.progress.itemLimits = s.progress.decadesSelected = s.options.panel6Levels = s.progress.tensTargets = s.progress.seekValues;
        // The age part of panel 6 uses panel6Flag3 and panel6Max on s.session, whereas
        // panel6Flag1, panel6Flag2, panel6Mode and panel6Levels are on s.options.
        s.session.itemCountLimited = s.session.filterDecadesLastAppear = s.session.panel6Flag3 = s.session.tensAgeEnabled = s.session.optionTen;
        s.session.itemCountLimit = s.session.filterDecadesLastAppearDelay = s.session.panel6Max = s.session.tensMinAge = s.session.rangeElevenMax;
        // panel 2, delay allocation
        s.session.hasBlock = s.session.filterDelayAlloc = s.session.panel2Flag1 = s.session.delayRangeEnabled = s.session.hintsEnabled;
        // Panel 2 keeps its six chains on s.session. Each chain holds the same five names as the
        // matching chain in fromJson, in another order. The drawer field at the right end is the
        // source here, while in fromJson the JSON field takes that place.
        s.session.hasArray = s.session.filterDelayAllocFilterLimits = s.session.panel2Flag2 = s.session.delayRangeMatchEnabled = s.session.soundEnabled;
        // The mode chain passes the value unchanged from showOptionA to
        // isSelectedDelayAllocRelative and the others, so every name in it must encode the mode
        // the same way. Nothing here converts between representations.
        s.session.countFlag = s.session.isSelectedDelayAllocRelative = s.session.panel2Mode = s.session.delayRangeMode = s.session.showOptionA;
        s.session.countValues = s.session.delayAllocSelected = s.session.panel2Levels = s.session.delayRangeTargets = s.session.barValuesA;
        s.session.hasExtraCount = s.session.filterDelayAllocLastAppear = s.session.panel2Flag3 = s.session.delayRangeAgeEnabled = s.session.useFlagA;
        // The age maximum closes the panel: panel2Max pairs with the age flag panel2Flag3 on the
        // line above. This is the same flag-then-value order that panels 6 and 19 use for their
        // age checks.
        s.session.extraCount = s.session.filterDelayAllocationLastAppearDelay = s.session.panel2Max = s.session.delayRangeMinAge = s.session.maxValueA;
        // panel 19, total allocation
        s.session.groupFourEnabled = s.session.filterTotalAlloc = s.session.panel19Flag1 = s.session.frequencyRankEnabled = s.session.midFirstEnabled;
        // Panel 19 has the same six slots as panel 2, drawn from the reader's mid* fields. These
        // are the first and second flags, midOrder for the mode and midValues for the targets,
        // then the third flag with midRangeMax for the age check.
        s.session.groupFourFirst = s.session.filterTotalAllocFilterLimits = s.session.panel19Flag2 = s.session.frequencyRankMatchEnabled = s.session.midSecondEnabled;
        s.session.groupFourDescending = s.session.isSelectedTotalAllocRelative = s.session.panel19Mode = s.session.frequencyRankMode = s.session.midOrder;
        s.session.groupFourValues = s.session.totalAllocSelected = s.session.panel19Levels = s.session.frequencyRankTargets = s.session.midValues;
        s.session.groupFourCount = s.session.filterTotalAllocLastAppear = s.session.panel19Flag3 = s.session.frequencyRankAgeEnabled = s.session.midThirdEnabled;
        s.session.groupFourCountValue = s.session.filterTotalAllocationLastAppearDelay = s.session.panel19Max = s.session.frequencyRankMinAge = s.session.midRangeMax;
        // panel 11, hot/cold allocation
        s.session.hasPairRange = s.session.filterHotColdAlloc = s.session.panel11Flag1 = s.session.trendEnabled = s.filterOptions.weightsEnabled;
        // Panels 11 and 1 take their source from s.filterOptions instead of s.session. This method
        // only reads s.filterOptions, so whatever it held when this runs is what the session and
        // panel names get. fromJson is the method that writes it.
        s.session.hasPairValues = s.session.filterHotColdAllocFilterLimits = s.session.panel11Flag2 = s.session.trendMatchEnabled = s.filterOptions.weightsStrict;
        s.session.pairMode = s.session.isSelectedHotColdAllocRelative = s.session.panel11Mode = s.session.trendMode = s.filterOptions.weightsMode;
        // If weights is an object, this chain shares it by reference like the other value chains,
        // so the hot/cold selection and the drawer weights then refer to one object.
        s.session.pairValues = s.session.hotColdAllocSelected = s.session.panel11Levels = s.session.trendTargets = s.filterOptions.weights;
        s.session.filterHotColdAllocLastAppear = s.session.panel11Flag3 = s.session.trendAgeEnabled = s.filterOptions.weightLimitEnabled;
        s.session.filterHotColdAllocationLastAppearDelay = s.session.panel11Max = s.filterOptions.weightLimitMax;
        // panel 13, odd/even allocation
        s.progress.hasChoiceFilter = s.progress.oddEvenAllocationFilter = s.options.panel13Flag1 = s.progress.parityEnabled = s.progress.pairFlagA;
        // Panel 13 has no mode chain. Its on flag, limits flag and target values are copied within
        // s.progress and s.options from pairFlagA, pairFlagB and pairValues. The age flag and
        // maximum that close the group come from s.session.
        s.progress.hasChoiceValues = s.progress.oddEvenAllocLimitsFilter = s.options.panel13Flag2 = s.progress.parityMatchEnabled = s.progress.pairFlagB;
        // s.progress.pairValues feeds panel 13, while s.session.pairValues is a target for panel
        // 11. They are different fields on different objects, so the two panels share no value
        // through that name.
        s.progress.choiceValues = s.progress.oddEvenAllocLimitsValues = s.options.panel13Levels = s.progress.parityTargets = s.progress.pairValues;
        s.session.hasChoiceCount = s.session.oddEvenAllocLastAppearDelayFilter = s.session.panel13Flag3 = s.session.parityAgeEnabled = s.session.useFlagD;
        s.session.choiceCountValue = s.session.oddEvenAllocLastAppearDelayValue = s.session.panel13Max = s.session.parityMinAge = s.session.maxValueD;
        // panel 12, numbers sum
        s.progress.thirdStatEnabled = s.progress.filterNumbersSummmaries = s.options.panel12Flag1 = s.progress.numberSumEnabled = s.progress.choiceFlag;
        // Panel 12 holds two ranges and an age check. The sum range lives on s.progress and
        // s.options, and the deviation range and age check live on s.session. Each range has a
        // flag, a low, a high and an inside-or-outside choice, mapped to Low1/High1/Choice1 and
        // Low2/High2/Choice2 on the panel names.
        s.progress.thirdStatShared = s.progress.filterNumbersSumFilterLimits = s.options.panel12Flag2 = s.progress.numberSumRangeEnabled = s.progress.choiceFlagB;
        // Low and high are copied separately and never compared. With minLimit 90 and maxLimit
        // 160, numberSumMin, panel12Low1, minNumbersSum and thirdStatStart become 90 and the four
        // high names become 160. A reversed pair such as 160 and 90 is copied reversed.
        s.progress.thirdStatStart = s.progress.minNumbersSum = s.options.panel12Low1 = s.progress.numberSumMin = s.progress.minLimit;
        s.progress.thirdStatEnd = s.progress.maxNumbersSum = s.options.panel12High1 = s.progress.numberSumMax = s.progress.maxLimit;
        s.progress.thirdStatFirst = s.progress.filterNumbersSumInclude = s.options.panel12Choice1 = s.progress.numberSumInside = s.progress.choiceRadio;
        s.session.rangeOneEnabled = s.session.filterNumbersSumDeviationFilterLimits = s.session.panel12Flag3 = s.session.numberSumDiffEnabled = s.session.enabledA;
        s.session.rangeOneStart = s.session.minNumbersSumDeviation = s.session.panel12Low2 = s.session.numberSumDiffMin = s.session.rangeMinA;
        s.session.rangeOneEnd = s.session.maxNumbersSumDeviation = s.session.panel12High2 = s.session.numberSumDiffMax = s.session.rangeMaxA;
        s.session.rangeOneAlt = s.session.filterNumbersSumDeviationInclude = s.session.panel12Choice2 = s.session.numberSumDiffInside = s.session.enabledRadio;
        // The age check is panel12Flag4 with panel12Max. It comes after Flag1 to Flag3, which
        // carry the sum, limits and deviation flags.
        s.session.bonusEnabled = s.session.filterNumbersSumLastAppear = s.session.panel12Flag4 = s.session.numberSumAgeEnabled = s.session.enableBonus;
        s.session.bonusThreshold = s.session.filterNumbersSumLastAppearDelay = s.session.panel12Max = s.session.numberSumMinAge = s.session.bonusMax;
        // panel 3, delays sum
        s.session.groupOneEnabled = s.session.filterDelaySummmaries = s.session.panel3Flag1 = s.session.delaySumEnabled = s.session.optionOne;
        // Panel 3 follows the panel 12 layout but sits wholly on s.session: a sum range, a
        // deviation range and an age check in eleven chains. Their sources are optionOne,
        // optionTwo, modeOne, flagOne, modeTwo, flagTwo and the rangeOne to rangeThree fields.
        s.session.groupOneActive = s.session.filterDelaySumFilterLimits = s.session.panel3Flag2 = s.session.delaySumRangeEnabled = s.session.optionTwo;
        s.session.groupOneStart = s.session.minDelaySum = s.session.panel3Low1 = s.session.delaySumMin = s.session.rangeOneMin;
        s.session.groupOneEnd = s.session.maxDelaySum = s.session.panel3High1 = s.session.delaySumMax = s.session.rangeOneMax;
        s.session.groupOneAlt = s.session.filterDelaySumInclude = s.session.panel3Choice1 = s.session.delaySumInside = s.session.modeOne;
        // The deviation flag flagOne fills panel3Flag3. Its range follows in rangeTwoMin,
        // rangeTwoMax and modeTwo, so the Low2/High2/Choice2 slots take the reader's second range.
        s.session.groupOneTail = s.session.filterDelaySumDeviationFilterLimits = s.session.panel3Flag3 = s.session.delaySumDiffEnabled = s.session.flagOne;
        s.session.groupOneTailStart = s.session.minDelaySumDeviation = s.session.panel3Low2 = s.session.delaySumDiffMin = s.session.rangeTwoMin;
        s.session.groupOneTailEnd = s.session.maxDelaySumDeviation = s.session.panel3High2 = s.session.delaySumDiffMax = s.session.rangeTwoMax;
        s.session.groupOneTailAlt = s.session.filterDelaySumDeviationInclude = s.session.panel3Choice2 = s.session.delaySumDiffInside = s.session.modeTwo;
        s.session.groupOneShown = s.session.filterDelaySumLastAppear = s.session.panel3Flag4 = s.session.delaySumAgeEnabled = s.session.flagTwo;
        s.session.groupOneValue = s.session.filterDelaySumLastAppearDelay = s.session.panel3Max = s.session.delaySumMinAge = s.session.rangeThreeMax;
        // panel 20, totals sum
        s.session.groupTwoEnabled = s.session.filterTotalSummmaries = s.session.panel20Flag1 = s.session.appearSumEnabled = s.session.lateFirstEnabled;
        // Panel 20 extends the panel 3 layout with a count check. The sum range, deviation range
        // and age check are followed by lateFifthEnabled and lateFourthRangeMax, giving thirteen
        // chains in all.
        s.session.groupTwoActive = s.session.filterTotalSumFilterLimits = s.session.panel20Flag2 = s.session.appearSumRangeEnabled = s.session.lateSecondEnabled;
        s.session.groupTwoStart = s.session.minTotalSum = s.session.panel20Low1 = s.session.appearSumMin = s.session.lateFirstRangeMin;
        s.session.groupTwoEnd = s.session.maxTotalSum = s.session.panel20High1 = s.session.appearSumMax = s.session.lateFirstRangeMax;
        s.session.groupTwoAlt = s.session.filterTotalSumInclude = s.session.panel20Choice1 = s.session.appearSumInside = s.session.lateFirstModeSelected;
        s.session.groupTwoRange = s.session.filterTotalSumDeviationFilterLimits = s.session.panel20Flag3 = s.session.appearSumDiffEnabled = s.session.lateThirdEnabled;
        s.session.groupTwoRangeStart = s.session.minTotalSumDeviation = s.session.panel20Low2 = s.session.appearSumDiffMin = s.session.lateSecondRangeMin;
        s.session.groupTwoRangeEnd = s.session.maxTotalSumDeviation = s.session.panel20High2 = s.session.appearSumDiffMax = s.session.lateSecondRangeMax;
        s.session.groupTwoRangeAlt = s.session.filterTotalSumDeviationInclude = s.session.panel20Choice2 = s.session.appearSumDiffInside = s.session.lateSecondModeSelected;
        s.session.groupTwoShown = s.session.filterTotalSumLastAppear = s.session.panel20Flag4 = s.session.appearSumAgeEnabled = s.session.lateFourthEnabled;
        // panel20Max1 holds the age maximum, and panel20Max2, two lines down, holds the count
        // maximum; the index follows their order in the panel. The reader numbers its ranges
        // differently, so lateThirdRangeMax feeds Max1 and lateFourthRangeMax feeds Max2.
        s.session.groupTwoShownValue = s.session.filterTotalSumLastAppearDelay = s.session.panel20Max1 = s.session.appearSumMinAge = s.session.lateThirdRangeMax;
        s.session.groupTwoBonus = s.session.totalsSumAppearCountFilter = s.session.panel20Flag5 = s.session.appearSumCountEnabled = s.session.lateFifthEnabled;
        s.session.groupTwoBonusValue = s.session.totalsSumAppearCountValue = s.session.panel20Max2 = s.session.appearSumMaxCount = s.session.lateFourthRangeMax;
        // panel 4, differences sum and allocation
        s.progress.fourthStatEnabled = s.progress.filterDiffrenceSummmaries = s.options.panel4Flag1 = s.progress.gapSumEnabled = s.progress.optionThree;
        // Panel 4 is the widest group, with sixteen chains. It has a sum range on s.progress and
        // s.options, then a deviation range, an age check and an allocation filter with its own
        // age and count checks on s.session.
        s.progress.filterDiffrenceSumFilterLimits = s.options.panel4Flag2 = s.progress.gapSumRangeEnabled = s.progress.optionFour;
        s.progress.fourthStatStart = s.progress.minDiffrenceSum = s.options.panel4Low1 = s.progress.gapSumMin = s.progress.rangeFourMin;
        s.progress.fourthStatEnd = s.progress.maxDiffrenceSum = s.options.panel4High1 = s.progress.gapSumMax = s.progress.rangeFourMax;
        s.progress.fourthStatFirst = s.progress.filterDiffrenceSumInclude = s.options.panel4Choice1 = s.progress.gapSumInside = s.progress.modeThree;
        s.session.rangeFourEnabled = s.session.filterDiffrenceSumDeviationFilterLimits = s.session.panel4Flag3 = s.session.gapSumDiffEnabled = s.session.flagThree;
        s.session.rangeFourStart = s.session.minDiffrenceSumDeviation = s.session.panel4Low2 = s.session.gapSumDiffMin = s.session.rangeFiveMin;
        s.session.rangeFourEnd = s.session.maxDiffrenceSumDeviation = s.session.panel4High2 = s.session.gapSumDiffMax = s.session.rangeFiveMax;
        s.session.rangeFourAlt = s.session.filterDiffrenceSumDeviationInclude = s.session.panel4Choice2 = s.session.gapSumDiffInside = s.session.modeFour;
        s.session.groupThreeShown = s.session.filterDiffrenceSumLastAppear = s.session.panel4Flag4 = s.session.gapSumAgeEnabled = s.session.flagFour;
        s.session.groupThreeValue = s.session.filterDiffrenceSumLastAppearDelay = s.session.panel4Max1 = s.session.gapSumMinAge = s.session.rangeSixMax;
        // The allocation chains have four names each. panel4Flag5 is the on flag. panel4Flag6
        // pairs with panel4Max2, as the reader's hasSecondary does with secondaryValue, and
        // panel4Flag7 pairs with panel4Max3, as hasPrimary does with primaryValue.
        s.session.diffsAllocationFilter = s.session.panel4Flag5 = s.session.gapPatternEnabled = s.session.hasSummary;
        s.session.diffsAllocMinDelayFilter = s.session.panel4Flag6 = s.session.gapPatternAgeEnabled = s.session.hasSecondary;
        s.session.diffsAllocMinDelay = s.session.panel4Max2 = s.session.gapPatternMinAge = s.session.secondaryValue;
        s.session.diffsAllocMaxAppearFilter = s.session.panel4Flag7 = s.session.gapPatternCountEnabled = s.session.hasPrimary;
        s.session.diffsAllocMaxAppear = s.session.panel4Max3 = s.session.gapPatternMaxCount = s.session.primaryValue;
        // panel 16, allocation by fives
        s.session.rangeEnabled = s.session.quintsAllocationFilter = s.session.panel16Flag1 = s.session.fivesEnabled = s.session.seekBarFirstEnabled;
        // Panel 16 is on s.session throughout. It combines the six-slot shape of panel 2 with a
        // count check and a range check, twelve chains in all.
        s.session.multiRangeEnabled = s.session.quintsAllocationFilterLimits = s.session.panel16Flag2 = s.session.fivesMatchEnabled = s.session.seekBarSecondEnabled;
        // seekBarOrder fills the mode slot here, as midOrder does for panel 19, and reaches
        // sortDescending and quintsAllocLimitsRelativeFilter unchanged.
        s.session.sortDescending = s.session.quintsAllocLimitsRelativeFilter = s.session.panel16Mode = s.session.fivesMode = s.session.seekBarOrder;
        s.session.quintsAllocValues = s.session.panel16Levels = s.session.fivesTargets = s.session.seekBarValues;
        s.session.countEnabled = s.session.quintsAllocMinDelayFilter = s.session.panel16Flag3 = s.session.fivesAgeEnabled = s.session.seekBarThirdEnabled;
        s.session.quintsAllocMinDelay = s.session.panel16Max1 = s.session.fivesMinAge = s.session.seekBarFirstRangeMax;
        s.session.totalEnabled = s.session.quintsAllocMaxAppearFilter = s.session.panel16Flag4 = s.session.fivesCountEnabled = s.session.seekBarFourthEnabled;
        s.session.totalValue = s.session.quintsAllocMaxAppear = s.session.panel16Max2 = s.session.fivesMaxCount = s.session.seekBarSecondRangeMax;
        // The range check takes the fifth reader flag, with seekBarModeSelected for the
        // inside-or-outside choice. Its bounds go to panel16Min3 and panel16Max3, since Max1 and
        // Max2 are already used by the age and count maxima above.
        s.session.groupEnabled = s.session.quintsAllocCountFilter = s.session.panel16Flag5 = s.session.fiveGroupRangeEnabled = s.session.seekBarFifthEnabled;
        s.session.groupFirst = s.session.quintsAllocCountIncludeFilter = s.session.panel16Choice = s.session.fiveGroupInside = s.session.seekBarModeSelected;
        s.session.quintsAllocCountMinValue = s.session.panel16Min3 = s.session.fiveGroupMin = s.session.seekBarThirdRangeMin;
        s.session.quintsAllocCountMaxValue = s.session.panel16Max3 = s.session.fiveGroupMax = s.session.seekBarThirdRangeMax;
        // panel 5, prime numbers
        s.session.hasGroupFilter = s.session.primeNumbersCountFilter = s.session.panel5Flag1 = s.session.primeEnabled = s.session.optionEleven;
        // Panel 5 has no limits or mode chain. It has an on flag from optionEleven, an age check
        // (optionTwelve with rangeTwelveMax) and an item range check with a flag, a choice, a min
        // and a max.
        s.session.hasGroupValue = s.session.primeNumbersCountMinDelayFilter = s.session.panel5Flag2 = s.session.primeAgeEnabled = s.session.optionTwelve;
        s.session.groupValue = s.session.primeNumbersCountMinDelay = s.session.panel5Max1 = s.session.primeMinAge = s.session.rangeTwelveMax;
        s.session.hasGroupDetail = s.session.primeNumbersCountItemsFilter = s.session.panel5Flag3 = s.session.primeRangeEnabled = s.session.optionThirteen;
        // modeEight fills the inside-or-outside choice of the prime range and is copied unchanged
        // to primeInside, panel5Choice, primeNumbersCountItemsIncludeFilter and groupIsLeft.
        s.session.groupIsLeft = s.session.primeNumbersCountItemsIncludeFilter = s.session.panel5Choice = s.session.primeInside = s.session.modeEight;
        s.session.groupStart = s.session.primeNumbersCountItemsMinValue = s.session.panel5Min2 = s.session.primeMin = s.session.rangeThirteenMin;
        s.session.groupEnd = s.session.primeNumbersCountItemsMaxValue = s.session.panel5Max2 = s.session.primeMax = s.session.rangeThirteenMax;
        // panel 10, horizontal groups
        s.session.hasThirdRange = s.session.groupOfNumsHorizontalAllocationFilter = s.session.panel10Flag1 = s.session.includeFlagA;
        // Panels 10, 8 and 9 share one six-chain shape on s.session: on flag, limits flag, mode,
        // target values, age flag and age maximum. Panel 10 draws these from includeFlagA,
        // includeFlagB, radioValueC, barValuesC, useFlagC and maxValueC, panel 8 from the
        // B-suffixed fields, and panel 9 from optionA to optionC and their neighbours.
        s.session.hasThirdValueRange = s.session.groupOfNumsHorizontalAllocationFilterLimits = s.session.panel10Flag2 = s.session.rowSectionMatchEnabled = s.session.includeFlagB;
        s.session.thirdRangeMode = s.session.groupOfNumsHorizontalAllocLimitsRelativeFilter = s.session.panel10Mode = s.session.rowSectionMode = s.session.radioValueC;
        // If barValuesC is an object, it ends up shared by rowSectionTargets, panel10Levels,
        // groupOfNumsHorizontalAllocValues and thirdRangeValues, as in the other value chains.
        s.session.thirdRangeValues = s.session.groupOfNumsHorizontalAllocValues = s.session.panel10Levels = s.session.rowSectionTargets = s.session.barValuesC;
        s.session.hasThirdCount = s.session.groupOfNumsHorizontalAllocMinDelayFilter = s.session.panel10Flag3 = s.session.rowSectionAgeEnabled = s.session.useFlagC;
        s.session.thirdCountValue = s.session.groupOfNumsHorizontalAllocMinDelay = s.session.panel10Max = s.session.rowSectionMinAge = s.session.maxValueC;
        // panel 8, vertical groups
        s.session.hasRangeFilter = s.session.groupOfNumsVerticalAllocationFilter = s.session.panel8Flag1 = s.session.hintsEnabledB;
        // The panel 8 on flag comes from hintsEnabledB and its limits flag from soundEnabledB. For
        // panel 2, the unsuffixed hintsEnabled and soundEnabled play the same two roles.
        s.session.hasValueRange = s.session.groupOfNumsVerticalAllocationFilterLimits = s.session.panel8Flag2 = s.session.gridSectionMatchEnabled = s.session.soundEnabledB;
        s.session.rangeMode = s.session.groupOfNumsVerticalAllocLimitsRelativeFilter = s.session.panel8Mode = s.session.gridSectionMode = s.session.radioValueB;
        s.session.rangeValues = s.session.groupOfNumsVerticalAllocValues = s.session.panel8Levels = s.session.gridSectionTargets = s.session.barValuesB;
        s.session.hasCountFilter = s.session.groupOfNumsVerticalAllocMinDelayFilter = s.session.panel8Flag3 = s.session.gridSectionAgeEnabled = s.session.useFlagB;
        s.session.countValue = s.session.groupOfNumsVerticalAllocMinDelay = s.session.panel8Max = s.session.gridSectionMinAge = s.session.maxValueB;
        // panel 9, square groups
        s.session.hasSecondRange = s.session.groupOfNumsSquaresAllocationFilter = s.session.panel9Flag1 = s.session.optionA;
        // Panel 9 takes its six values from optionA, optionB, optionNullable, valueBars, optionC
        // and rangeMax. This rangeMax is a session field of its own, distinct from the numbered
        // rangeXMax fields the other panels read.
        s.session.hasSecondValueRange = s.session.groupOfNumsSquaresAllocationFilterLimits = s.session.panel9Flag2 = s.session.firstSectionMatchEnabled = s.session.optionB;
        // Whatever optionNullable holds is copied as is, including null if its type allows it. No
        // name in this chain gets a default in its place.
        s.session.secondRangeMode = s.session.groupOfNumsSquaresAllocLimitsRelativeFilter = s.session.panel9Mode = s.session.firstSectionMode = s.session.optionNullable;
        s.session.secondRangeValues = s.session.groupOfNumsSquaresAllocValues = s.session.panel9Levels = s.session.firstSectionTargets = s.session.valueBars;
        s.session.hasSecondCount = s.session.groupOfNumsSquaresAllocMinDelayFilter = s.session.panel9Flag3 = s.session.firstSectionAgeEnabled = s.session.optionC;
        s.session.secondCountValue = s.session.groupOfNumsSquaresAllocMinDelay = s.session.panel9Max = s.session.firstSectionMinAge = s.session.rangeMax;
        // panel 15, digits
        s.session.countLimitsEnabled = s.session.filterDigitsAllocFilter = s.session.panel15Flag1 = s.session.digitCountEnabled = s.session.optionFive;
        // Panels 15 and 7 share a seven-chain shape on s.session. Each has an on flag, an age flag
        // and maximum, then a range check with its flag, inside-or-outside choice, min and max.
        s.session.firstCountLimited = s.session.filterDigitsLastAppear = s.session.panel15Flag2 = s.session.digitCountAgeEnabled = s.session.optionSix;
        s.session.firstCountLimit = s.session.filterDigitsLastAppearDelay = s.session.panel15Max1 = s.session.digitCountMinAge = s.session.rangeNineMax;
        // The panel 15 range check uses Flag3, Choice, Min2 and Max2 on the panel names. Max1 is
        // already used by the age maximum above.
        s.session.firstRangeLimited = s.session.digitsAllocCountFilter = s.session.panel15Flag3 = s.session.distinctDigitRangeEnabled = s.session.optionSeven;
        s.session.firstRangePrimary = s.session.digitsAllocCountIncludeFilter = s.session.panel15Choice = s.session.distinctDigitInside = s.session.modeSix;
        s.session.firstRangeMin = s.session.digitsAllocCountMinValue = s.session.panel15Min2 = s.session.distinctDigitMin = s.session.rangeTenMin;
        s.session.firstRangeMax = s.session.digitsAllocCountMaxValue = s.session.panel15Max2 = s.session.distinctDigitMax = s.session.rangeTenMax;
        // panel 7, ending digits
        s.session.secondRangeEnabled = s.session.filterEndingDigitsAllocFilter = s.session.panel7Flag1 = s.session.lastDigitEnabled = s.session.panelTwoFirstEnabled;
        // Panel 7's source fields are the reader's panelTwo* names. panelTwoFirstEnabled feeds
        // panel7Flag1, while the delay allocation panel keeps its own chains built on hintsEnabled
        // and its neighbours.
        s.session.secondCountLimited = s.session.filterEndingDigitsLastAppear = s.session.panel7Flag2 = s.session.lastDigitAgeEnabled = s.session.panelTwoSecondEnabled;
        s.session.secondCountLimit = s.session.filterEndingDigitsLastAppearDelay = s.session.panel7Max1 = s.session.lastDigitMinAge = s.session.panelTwoFirstRangeMax;
        s.session.secondRangeLimited = s.session.endingDigitsAllocCountFilter = s.session.panel7Flag3 = s.session.distinctLastDigitRangeEnabled = s.session.panelTwoThirdEnabled;
        s.session.secondRangePrimary = s.session.endingDigitsAllocCountIncludeFilter = s.session.panel7Choice = s.session.distinctLastDigitInside = s.session.panelTwoModeSelected;
        s.session.secondRangeMin = s.session.endingDigitsAllocCountMinValue = s.session.panel7Min2 = s.session.distinctLastDigitMin = s.session.panelTwoSecondRangeMin;
        s.session.secondRangeMax = s.session.endingDigitsAllocCountMaxValue = s.session.panel7Max2 = s.session.distinctLastDigitMax = s.session.panelTwoSecondRangeMax;
        // panel 1, couples
        s.session.detailEnabled = s.session.couplesFilter = s.session.flag1 = s.session.pairEnabled = s.filterOptions.gapFilterEnabled;
        // Panel 1 reads s.filterOptions. The gap* fields feed the total-appearance range, the
        // span* fields feed the delay range, and limitEnabled with limitMax feed the multiples
        // count. These eleven chains use session names such as flag1, rangeLow1 and max1 as the
        // panel names.
        s.session.detailFirst = s.session.couplesTotalAppearFilter = s.session.flag2 = s.session.pairCountEnabled = s.filterOptions.gapStrict;
        s.session.detailFirstStart = s.session.couplesTotalAppearMinValue = s.session.rangeLow1 = s.session.pairCountMin = s.filterOptions.gapMin;
        s.session.detailFirstEnd = s.session.couplesTotalAppearMaxValue = s.session.rangeHigh1 = s.session.pairCountMax = s.filterOptions.gapMax;
        // gapModeAbove fills the inside-or-outside choice of the first range, and spanModeAbove
        // fills that of the second. The value is copied unchanged into the Include and Inside
        // fields.
        s.session.detailFirstAlt = s.session.couplesTotalAppearIncludeFilter = s.session.choice1 = s.session.pairCountInside = s.filterOptions.gapModeAbove;
        s.session.detailSecond = s.session.couplesDelayAppearFilter = s.session.flag3 = s.session.pairDelayEnabled = s.filterOptions.spanFilterEnabled;
        s.session.detailSecondStart = s.session.couplesDelayAppearMinValue = s.session.rangeLow2 = s.session.pairDelayMin = s.filterOptions.spanMin;
        s.session.detailSecondEnd = s.session.couplesDelayAppearMaxValue = s.session.rangeHigh2 = s.session.pairDelayMax = s.filterOptions.spanMax;
        s.session.detailSecondAlt = s.session.couplesDelayAppearIncludeFilter = s.session.choice2 = s.session.pairDelayInside = s.filterOptions.spanModeAbove;
        // The multiples check has only a flag and a maximum, with no minimum or choice:
        // limitEnabled goes to flag4 and limitMax to max1.
        s.session.detailThird = s.session.couplesMultiplesItemsCountFilter = s.session.flag4 = s.session.pairMatchEnabled = s.filterOptions.limitEnabled;
        s.session.detailThirdValue = s.session.couplesMultiplesItemsCountMaxValue = s.session.max1 = s.session.pairMatchMax = s.filterOptions.limitMax;
        // panel 21, triplets
        s.session.detailFourEnabled = s.session.tripletsFilter = s.session.panel21Flag1 = s.session.tripleEnabled = s.session.tailFirstEnabled;
        // Panel 21 repeats the panel 1 layout on s.session, using the reader's tail* fields. Its
        // eleven chains cover an on flag, a total-appearance range, a delay range and a multiples
        // maximum.
        s.session.detailFourFirst = s.session.tripletsTotalAppearFilter = s.session.panel21Flag2 = s.session.tripleCountEnabled = s.session.tailSecondEnabled;
        s.session.detailFourFirstStart = s.session.tripletsTotalAppearMinValue = s.session.panel21Low1 = s.session.tripleCountMin = s.session.tailFirstRangeMin;
        s.session.detailFourFirstEnd = s.session.tripletsTotalAppearMaxValue = s.session.panel21High1 = s.session.tripleCountMax = s.session.tailFirstRangeMax;
        s.session.detailFourFirstAlt = s.session.tripletsTotalAppearIncludeFilter = s.session.panel21Choice1 = s.session.tripleCountInside = s.session.tailFirstModeSelected;
        // tailThirdEnabled turns on the delay range, while its bounds come from tailSecondRangeMin
        // and tailSecondRangeMax. The reader counts flags and ranges separately, so flag three
        // pairs with range two.
        s.session.detailFourSecond = s.session.tripletsDelayAppearFilter = s.session.panel21Flag3 = s.session.tripleDelayEnabled = s.session.tailThirdEnabled;
        s.session.detailFourSecondStart = s.session.tripletsDelayAppearMinValue = s.session.panel21Low2 = s.session.tripleDelayMin = s.session.tailSecondRangeMin;
        s.session.detailFourSecondEnd = s.session.tripletsDelayAppearMaxValue = s.session.panel21High2 = s.session.tripleDelayMax = s.session.tailSecondRangeMax;
        s.session.detailFourSecondAlt = s.session.tripletsDelayAppearIncludeFilter = s.session.panel21Choice2 = s.session.tripleDelayInside = s.session.tailSecondModeSelected;
        s.session.detailFourThird = s.session.tripletsMultiplesItemsCountFilter = s.session.panel21Flag4 = s.session.tripleMatchEnabled = s.session.tailFourthEnabled;
        s.session.detailFourThirdValue = s.session.tripletsMultiplesItemsCountMaxValue = s.session.panel21Max = s.session.tripleMatchMax = s.session.tailThirdRangeMax;
        // panel 18, digit summaries
        s.session.hasGroup = s.session.groupDigitsSummariesDelayFilter = s.session.panel18Flag1 = s.session.digitalRootAgeEnabled = s.session.extraFirstEnabled;
        // groupCount and panel18Max take the age maximum that pairs with the age flag above. Four
        // previous-draw flags follow, each a single boolean chain: extraSecondEnabled feeds the
        // sum flag, extraThirdEnabled the delay flag, extraFourthEnabled the total flag and
        // extraFifthEnabled the difference flag.
        s.session.groupCount = s.session.groupDigitsSummariesAppearDelayValue = s.session.panel18Max = s.session.digitalRootMinAge = s.session.extraRangeMax;
        s.session.hasGroupAlpha = s.session.groupDigitsSummariesFilterSumPreviousDrawDigit = s.session.panel18Flag2 = s.session.numberSumRootDiffers = s.session.extraSecondEnabled;
        s.session.hasGroupBeta = s.session.groupDigitsSummariesFilterDelayPreviousDrawDigit = s.session.panel18Flag3 = s.session.delaySumRootDiffers = s.session.extraThirdEnabled;
        s.session.hasGroupGamma = s.session.groupDigitsSummariesFilterTotalPreviousDrawDigit = s.session.panel18Flag4 = s.session.appearSumRootDiffers = s.session.extraFourthEnabled;
        s.session.hasGroupDelta = s.session.groupDigitsSummariesFilterDiffPreviousDrawDigit = s.session.panel18Flag5 = s.session.gapSumRootDiffers = s.session.extraFifthEnabled;
        // panel 14, overall summaries
        s.session.hasDetail = s.session.overallSummariesSumFilter = s.session.panel14Flag1 = s.session.scoreSumEnabled = s.session.sixthFirstEnabled;
        // Panel 14 holds three ranges of one shape, for sum, delay and total. Each has a flag, a
        // low, a high and an inside-or-outside choice. The index 1 to 3 on the panel14 names
        // follows the reader's sixthFirst, sixthSecond and sixthThird fields.
        s.session.firstLow = s.session.overallSummariesSumMinValue = s.session.panel14Low1 = s.session.scoreSumMin = s.session.sixthFirstRangeMin;
        s.session.firstHigh = s.session.overallSummariesSumMaxValue = s.session.panel14High1 = s.session.scoreSumMax = s.session.sixthFirstRangeMax;
        s.session.firstIsAlt = s.session.overallSummariesSumIncludeFilter = s.session.panel14Choice1 = s.session.scoreSumInside = s.session.sixthFirstModeSelected;
        s.session.hasLeftAlt = s.session.overallSummariesDelayFilter = s.session.panel14Flag2 = s.session.ageSumEnabled = s.session.sixthSecondEnabled;
        s.session.secondLow = s.session.overallSummariesDelayMinValue = s.session.panel14Low2 = s.session.ageSumMin = s.session.sixthSecondRangeMin;
        s.session.secondHigh = s.session.overallSummariesDelayMaxValue = s.session.panel14High2 = s.session.ageSumMax = s.session.sixthSecondRangeMax;
        s.session.secondIsAlt = s.session.overallSummariesDelayIncludeFilter = s.session.panel14Choice2 = s.session.ageSumInside = s.session.sixthSecondModeSelected;
        s.session.hasLeftThird = s.session.overallSummariesTotalFilter = s.session.panel14Flag3 = s.session.countSumEnabled = s.session.sixthThirdEnabled;
        s.session.thirdLow = s.session.overallSummariesTotalMinValue = s.session.panel14Low3 = s.session.countSumMin = s.session.sixthThirdRangeMin;
        s.session.thirdHigh = s.session.overallSummariesTotalMaxValue = s.session.panel14High3 = s.session.countSumMax = s.session.sixthThirdRangeMax;
        s.session.thirdIsAlt = s.session.overallSummariesTotalIncludeFilter = s.session.panel14Choice3 = s.session.countSumInside = s.session.sixthThirdModeSelected;
        // consecutive numbers
        s.progress.filterConsecutiveNumbersCount = s.progress.ctrlFlagA = s.progress.consecutiveEnabled = s.progress.summaryFirstEnabled;
        // The consecutive-numbers chains stay on s.progress and carry four names each, with no
        // panelN alias. ctrlFlagA and ctrlValueA take the length check, and ctrlFlagB and
        // ctrlValueB take the count check.
        s.progress.consecutiveNumbersCountSelected = s.progress.ctrlValueA = s.progress.consecutiveLength = s.progress.summaryFirstRangeMax;
        s.progress.filterConsecutiveNumbersCountGroup = s.progress.ctrlFlagB = s.progress.consecutiveCountEnabled = s.progress.summarySecondEnabled;
        s.progress.consecutiveNumbersCountGroupSelected = s.progress.ctrlValueB = s.progress.consecutiveCount = s.progress.summarySecondRangeMax;
        // common numbers
        s.session.filterCommonNumbers = s.session.extraFlagA = s.session.commonEnabled = s.session.statsFirstEnabled;
        // The common-numbers chains run on s.session with four names each. After the on flag above
        // come a count flag and maximum from statsSecondEnabled and statsFirstRangeMax, then an
        // age flag and minimum from statsThirdEnabled and statsSecondRangeMax.
        s.session.filterCommonNumbersCountSelectedValues = s.session.extraFlagB = s.session.commonCountEnabled = s.session.statsSecondEnabled;
        s.session.seekBarCommonNumbersCountSelectedValue = s.session.extraRangeB = s.session.commonMaxCount = s.session.statsFirstRangeMax;
        s.session.filterCommonNumbersDelaySelectedValues = s.session.extraFlagC = s.session.commonAgeEnabled = s.session.statsThirdEnabled;
        s.session.seekBarCommonNumbersDelaySelectedValue = s.session.extraRangeC = s.session.commonMinAge = s.session.statsSecondRangeMax;
        // jokers
        s.progress.filterSmallBigJoker = s.progress.ctrlFlagC = s.progress.displayFirstEnabled;
        // Each joker setting has three names: the JSON field, a ctrl name and the reader's display
        // name. The small/big joker uses the displayFirst* fields, and the odd/even joker in the
        // next three chains uses displaySecond*.
        s.progress.smallJokersSelected = s.progress.ctrlProgressC = s.progress.displayFirstProgress;
        s.progress.isRelativeSmallBigJoker = s.progress.ctrlRadioC = s.progress.displayFirstModeSelected;
        s.progress.filterOddEvenJoker = s.progress.ctrlFlagD = s.progress.displaySecondEnabled;
        s.progress.oddJokersSelected = s.progress.ctrlProgressD = s.progress.displaySecondProgress;
        s.progress.isRelativeOddEvenJoker = s.progress.ctrlRadioD = s.progress.displaySecondModeSelected;
        // the bounds buildFilterState keeps for the criteria dialogs, under FilterApplier's names
        s.layout.panel2Limit = s.layout.twentyFirstFilterLimit;
        // The bounds move one way only, from the ordinal names buildFilterState fills to the
        // panelN names. fromJson has no such block, so after a JSON load the panelNLimit fields
        // keep whatever they held before. These are plain field copies, so an array or list here
        // is shared, not duplicated.
        s.layout.panel3Limit1 = s.layout.fourthFilterLowerLimit;
        s.layout.panel3Limit2 = s.layout.fourthFilterUpperLimit;
        // In panels 3, 12 and 20 the single bound takes index 3. It sits between the first range's
        // lower/upper pair at 1 and 2 and the second range's pair at 4 and 5. Panel 3 takes the
        // fourth, sixth and fifth bounds in that order, and panel 12 takes the first, third and
        // second.
        s.layout.panel3Limit3 = s.layout.sixthFilterLimit;
        s.layout.panel3Limit4 = s.layout.fifthFilterLowerLimit;
        s.layout.panel3Limit5 = s.layout.fifthFilterUpperLimit;
        // Panel 4 takes seven bounds. The seventh lower/upper pair goes to Limit1 and Limit2, the
        // eighth to Limit3, the ninth pair to Limit4 and Limit5, then the tenth and eleventh to
        // Limit6 and Limit7.
        s.layout.panel4Limit1 = s.layout.seventhFilterLowerLimit;
        s.layout.panel4Limit2 = s.layout.seventhFilterUpperLimit;
        s.layout.panel4Limit3 = s.layout.eighthFilterLimit;
        s.layout.panel4Limit4 = s.layout.ninthFilterLowerLimit;
        s.layout.panel4Limit5 = s.layout.ninthFilterUpperLimit;
        s.layout.panel4Limit6 = s.layout.tenthFilterLimit;
        s.layout.panel4Limit7 = s.layout.eleventhFilterLimit;
        // panel5Limit1 takes the thirteenth bound and panel5Limit3 takes the twelfth.
        s.layout.panel5Limit1 = s.layout.thirteenthFilterLimit;
        s.layout.panel5Limit3 = s.layout.twelfthFilterLimit;
        s.layout.panel6Limit = s.layout.twentiethFilterLimit;
        s.layout.panel7Limit1 = s.layout.seventeenthFilterLimit;
        s.layout.panel7Limit2 = s.layout.eighteenthFilterLowerLimit;
        s.layout.panel7Limit3 = s.layout.eighteenthFilterUpperLimit;
        s.layout.panel12Limit1 = s.layout.firstFilterLowerLimit;
        s.layout.panel12Limit2 = s.layout.firstFilterUpperLimit;
        s.layout.panel12Limit3 = s.layout.thirdFilterLimit;
        s.layout.panel12Limit4 = s.layout.secondFilterLowerLimit;
        s.layout.panel12Limit5 = s.layout.secondFilterUpperLimit;
        s.layout.panel13Limit2 = s.layout.nineteenthFilterLimit;
        // For panel 14 the numbering shifts by one: panel14Limits takes the first range's bounds,
        // panel14Limit1 the second's and panel14Limit2 the third's.
        s.layout.panel14Limits = s.layout.sixthFirstRangeLimits;
        s.layout.panel14Limit1 = s.layout.sixthSecondRangeLimits;
        s.layout.panel14Limit2 = s.layout.sixthThirdRangeLimits;
        // Panel 16 takes the first and second range limits as single bounds and the third range as
        // a lower/upper pair. This is the same order as its age maximum, count maximum and range
        // check.
        s.layout.panel16Limit1 = s.layout.seekBarFirstRangeLimit;
        s.layout.panel16Limit2 = s.layout.seekBarSecondRangeLimit;
        s.layout.panel16Limit3 = s.layout.seekBarThirdRangeLowerLimit;
        s.layout.panel16Limit4 = s.layout.seekBarThirdRangeUpperLimit;
        s.layout.panel17Limit = s.layout.basicFirstSeekBarLimit;
        s.layout.panel18Limit = s.layout.extraRangeLimit;
        s.layout.panel19Limit = s.layout.midRangeLimit;
        // Panel 20 takes six bounds: the lateFirst pair, lateThird, the lateSecond pair, and then
        // lateFourth for Limit6.
        s.layout.panel20Limit1 = s.layout.lateFirstRangeLowerLimit;
        s.layout.panel20Limit2 = s.layout.lateFirstRangeUpperLimit;
        s.layout.panel20Limit3 = s.layout.lateThirdRangeLimit;
        s.layout.panel20Limit4 = s.layout.lateSecondRangeLowerLimit;
        s.layout.panel20Limit5 = s.layout.lateSecondRangeUpperLimit;
        s.layout.panel20Limit6 = s.layout.lateFourthRangeLimit;
        // Returns the object it was given, not a copy, so a caller can keep using its own
        // reference or the return value. The generic type T lets a subtype of AnswerSet come back
        // under its own type without a cast.
        return s;
    }

    // After criteriaFromJson.
    static <T extends AnswerSet> T fromJson(T s) {
        // panel 17, small/big and odd/even
        s.progress.firstStatEnabled = s.options.panel17Flag1 = s.progress.basicFirstEnabled = s.progress.lowHighEnabled = s.progress.checkSmallBig;
        // Here the JSON field is the source. minCountSmallBig is read and stored in lowHighValue,
        // then passed left into basicFirstProgress, panel17Level1 and firstStatValue. A loaded 3
        // leaves all five names at 3 and replaces whatever the drawer had put in
        // basicFirstProgress, so code that reads the drawer names after this call sees the loaded
        // criteria. If s or one of its sub-objects is null, the first chain that touches it
        // throws, and earlier chains stay written.
        s.progress.firstStatValue = s.options.panel17Level1 = s.progress.basicFirstProgress = s.progress.lowHighValue = s.progress.minCountSmallBig;
        // The small/big chains use the same five names as in fromPanel, in another order. A name
        // added to a chain in one method is filled only on that path unless it is also added to
        // the matching chain in the other method.
        s.progress.firstStatTotal = s.options.panel17Flag2 = s.progress.basicSecondEnabled = s.progress.lowHighSymmetric = s.progress.isRelativeSmallBig;
        s.progress.firstStatLabel = s.options.panel17Flag3 = s.progress.basicThirdEnabled = s.progress.lowHighInverted = s.progress.isRelativeAbsoluteRejectedSmallBig;
        s.progress.firstStatSuffix = s.options.panel17Choice1 = s.progress.basicFourthEnabled = s.progress.lowHighRange = s.progress.isIncludeIntermediatesSmallBig;
        // The odd/even chains mirror the small/big ones above. They read checkOddEven,
        // minCountOddEven and the other three odd/even fields from the JSON side.
        s.progress.secondStatEnabled = s.options.panel17Flag4 = s.progress.basicFifthEnabled = s.progress.oddEvenEnabled = s.progress.checkOddEven;
        s.progress.secondStatValue = s.options.panel17Level2 = s.progress.basicSecondProgress = s.progress.oddEvenValue = s.progress.minCountOddEven;
        s.progress.secondStatTotal = s.options.panel17Flag5 = s.progress.basicSixthEnabled = s.progress.oddEvenSymmetric = s.progress.isRelativeOddEven;
        s.progress.secondStatLabel = s.options.panel17Flag6 = s.progress.basicSeventhEnabled = s.progress.oddEvenInverted = s.progress.isRelativeAbsoluteRejectedOddEven;
        s.progress.secondStatSuffix = s.options.panel17Choice2 = s.progress.basicEighthEnabled = s.progress.oddEvenRange = s.progress.isIncludeIntermediatesOddEven;
        // panel 6, decades
        s.progress.itemLimitsEnabled = s.options.panel6Flag1 = s.progress.optionEight = s.progress.tensEnabled = s.progress.filterDecadesAlloc;
        // For panel 6, the drawer's optionEight, optionNine, modeFlag and seekValues receive the
        // JSON values. The two age chains that close the group refill optionTen and rangeElevenMax
        // on s.session.
        s.progress.itemLimitsShown = s.options.panel6Flag2 = s.progress.optionNine = s.progress.tensMatchEnabled = s.progress.filterDecadesFilterLimits;
        s.progress.itemLimitMode = s.options.panel6Mode = s.progress.modeFlag = s.progress.tensMode = s.progress.isSelectedDecadesRelative;
        // If decadesSelected is an object such as an array, this chain makes seekValues and the
        // other names refer to that same object. A change made in place through the drawer's
        // seekValues after the load then also changes the JSON field it came from.
        s.progress.itemLimits = s.options.panel6Levels = s.progress.seekValues = s.progress.tensTargets = s.progress.decadesSelected;
        s.session.itemCountLimited = s.session.panel6Flag3 = s.session.optionTen = s.session.tensAgeEnabled = s.session.filterDecadesLastAppear;
        s.session.itemCountLimit = s.session.panel6Max = s.session.rangeElevenMax = s.session.tensMinAge = s.session.filterDecadesLastAppearDelay;
        // panel 2, delay allocation
        s.session.hasBlock = s.session.panel2Flag1 = s.session.hintsEnabled = s.session.delayRangeEnabled = s.session.filterDelayAlloc;
        // The panel 2 chains refill hintsEnabled, soundEnabled, showOptionA, barValuesA, useFlagA
        // and maxValueA, the drawer fields that fromPanel reads back for this panel.
        s.session.hasArray = s.session.panel2Flag2 = s.session.soundEnabled = s.session.delayRangeMatchEnabled = s.session.filterDelayAllocFilterLimits;
        s.session.countFlag = s.session.panel2Mode = s.session.showOptionA = s.session.delayRangeMode = s.session.isSelectedDelayAllocRelative;
        s.session.countValues = s.session.panel2Levels = s.session.barValuesA = s.session.delayRangeTargets = s.session.delayAllocSelected;
        s.session.hasExtraCount = s.session.panel2Flag3 = s.session.useFlagA = s.session.delayRangeAgeEnabled = s.session.filterDelayAllocLastAppear;
        s.session.extraCount = s.session.panel2Max = s.session.maxValueA = s.session.delayRangeMinAge = s.session.filterDelayAllocationLastAppearDelay;
        // panel 19, total allocation
        s.session.groupFourEnabled = s.session.panel19Flag1 = s.session.midFirstEnabled = s.session.frequencyRankEnabled = s.session.filterTotalAlloc;
        s.session.groupFourFirst = s.session.panel19Flag2 = s.session.midSecondEnabled = s.session.frequencyRankMatchEnabled = s.session.filterTotalAllocFilterLimits;
        // Panel 19 refills the drawer's mid* fields from the JSON filterTotalAlloc family. The
        // mode value from isSelectedTotalAllocRelative reaches midOrder unchanged.
        s.session.groupFourDescending = s.session.panel19Mode = s.session.midOrder = s.session.frequencyRankMode = s.session.isSelectedTotalAllocRelative;
        s.session.groupFourValues = s.session.panel19Levels = s.session.midValues = s.session.frequencyRankTargets = s.session.totalAllocSelected;
        s.session.groupFourCount = s.session.panel19Flag3 = s.session.midThirdEnabled = s.session.frequencyRankAgeEnabled = s.session.filterTotalAllocLastAppear;
        s.session.groupFourCountValue = s.session.panel19Max = s.session.midRangeMax = s.session.frequencyRankMinAge = s.session.filterTotalAllocationLastAppearDelay;
        // panel 11, hot/cold allocation
        s.session.hasPairRange = s.session.panel11Flag1 = s.filterOptions.weightsEnabled = s.session.trendEnabled = s.session.filterHotColdAlloc;
        // This method writes s.filterOptions, which fromPanel only reads. The panel 11 chains set
        // weightsEnabled, weightsStrict, weightsMode and weights, and the panel 1 chains further
        // down set the gap*, span* and limit* fields.
        s.session.hasPairValues = s.session.panel11Flag2 = s.filterOptions.weightsStrict = s.session.trendMatchEnabled = s.session.filterHotColdAllocFilterLimits;
        s.session.pairMode = s.session.panel11Mode = s.filterOptions.weightsMode = s.session.trendMode = s.session.isSelectedHotColdAllocRelative;
        s.session.pairValues = s.session.panel11Levels = s.filterOptions.weights = s.session.trendTargets = s.session.hotColdAllocSelected;
        // The age part of panel 11 copies filterHotColdAllocLastAppear to three names and, on the
        // next line, the delay to two. These are the same name sets as in fromPanel.
        s.session.panel11Flag3 = s.filterOptions.weightLimitEnabled = s.session.trendAgeEnabled = s.session.filterHotColdAllocLastAppear;
        s.session.panel11Max = s.filterOptions.weightLimitMax = s.session.filterHotColdAllocationLastAppearDelay;
        // panel 13, odd/even allocation
        s.progress.hasChoiceFilter = s.options.panel13Flag1 = s.progress.pairFlagA = s.progress.parityEnabled = s.progress.oddEvenAllocationFilter;
        // Panel 13's limits flag and values stay on s.progress and s.options. The age flag and
        // maximum that close the group come from the session fields
        // oddEvenAllocLastAppearDelayFilter and oddEvenAllocLastAppearDelayValue.
        s.progress.hasChoiceValues = s.options.panel13Flag2 = s.progress.pairFlagB = s.progress.parityMatchEnabled = s.progress.oddEvenAllocLimitsFilter;
        s.progress.choiceValues = s.options.panel13Levels = s.progress.pairValues = s.progress.parityTargets = s.progress.oddEvenAllocLimitsValues;
        s.session.hasChoiceCount = s.session.panel13Flag3 = s.session.useFlagD = s.session.parityAgeEnabled = s.session.oddEvenAllocLastAppearDelayFilter;
        s.session.choiceCountValue = s.session.panel13Max = s.session.maxValueD = s.session.parityMinAge = s.session.oddEvenAllocLastAppearDelayValue;
        // panel 12, numbers sum
        s.progress.thirdStatEnabled = s.options.panel12Flag1 = s.progress.choiceFlag = s.progress.numberSumEnabled = s.progress.filterNumbersSummmaries;
        s.progress.thirdStatShared = s.options.panel12Flag2 = s.progress.choiceFlagB = s.progress.numberSumRangeEnabled = s.progress.filterNumbersSumFilterLimits;
        // Panel 12's sum range is copied field by field from the JSON min, max and include fields.
        // They are not compared, so a loaded min above its max reaches every name reversed.
        s.progress.thirdStatStart = s.options.panel12Low1 = s.progress.minLimit = s.progress.numberSumMin = s.progress.minNumbersSum;
        s.progress.thirdStatEnd = s.options.panel12High1 = s.progress.maxLimit = s.progress.numberSumMax = s.progress.maxNumbersSum;
        s.progress.thirdStatFirst = s.options.panel12Choice1 = s.progress.choiceRadio = s.progress.numberSumInside = s.progress.filterNumbersSumInclude;
        // The deviation range and age check of panel 12 are read from JSON fields on s.session.
        // They refill the drawer's enabledA, rangeMinA, rangeMaxA, enabledRadio, enableBonus and
        // bonusMax.
        s.session.rangeOneEnabled = s.session.panel12Flag3 = s.session.enabledA = s.session.numberSumDiffEnabled = s.session.filterNumbersSumDeviationFilterLimits;
        s.session.rangeOneStart = s.session.panel12Low2 = s.session.rangeMinA = s.session.numberSumDiffMin = s.session.minNumbersSumDeviation;
        s.session.rangeOneEnd = s.session.panel12High2 = s.session.rangeMaxA = s.session.numberSumDiffMax = s.session.maxNumbersSumDeviation;
        s.session.rangeOneAlt = s.session.panel12Choice2 = s.session.enabledRadio = s.session.numberSumDiffInside = s.session.filterNumbersSumDeviationInclude;
        s.session.bonusEnabled = s.session.panel12Flag4 = s.session.enableBonus = s.session.numberSumAgeEnabled = s.session.filterNumbersSumLastAppear;
        s.session.bonusThreshold = s.session.panel12Max = s.session.bonusMax = s.session.numberSumMinAge = s.session.filterNumbersSumLastAppearDelay;
        // panel 3, delays sum
        s.session.groupOneEnabled = s.session.panel3Flag1 = s.session.optionOne = s.session.delaySumEnabled = s.session.filterDelaySummmaries;
        // Panel 3 refills the drawer's optionOne, optionTwo, rangeOne to rangeThree, modeOne,
        // modeTwo, flagOne and flagTwo from the JSON delay-sum fields. The order is sum range,
        // deviation range, then age check.
        s.session.groupOneActive = s.session.panel3Flag2 = s.session.optionTwo = s.session.delaySumRangeEnabled = s.session.filterDelaySumFilterLimits;
        s.session.groupOneStart = s.session.panel3Low1 = s.session.rangeOneMin = s.session.delaySumMin = s.session.minDelaySum;
        s.session.groupOneEnd = s.session.panel3High1 = s.session.rangeOneMax = s.session.delaySumMax = s.session.maxDelaySum;
        s.session.groupOneAlt = s.session.panel3Choice1 = s.session.modeOne = s.session.delaySumInside = s.session.filterDelaySumInclude;
        s.session.groupOneTail = s.session.panel3Flag3 = s.session.flagOne = s.session.delaySumDiffEnabled = s.session.filterDelaySumDeviationFilterLimits;
        s.session.groupOneTailStart = s.session.panel3Low2 = s.session.rangeTwoMin = s.session.delaySumDiffMin = s.session.minDelaySumDeviation;
        s.session.groupOneTailEnd = s.session.panel3High2 = s.session.rangeTwoMax = s.session.delaySumDiffMax = s.session.maxDelaySumDeviation;
        s.session.groupOneTailAlt = s.session.panel3Choice2 = s.session.modeTwo = s.session.delaySumDiffInside = s.session.filterDelaySumDeviationInclude;
        s.session.groupOneShown = s.session.panel3Flag4 = s.session.flagTwo = s.session.delaySumAgeEnabled = s.session.filterDelaySumLastAppear;
        s.session.groupOneValue = s.session.panel3Max = s.session.rangeThreeMax = s.session.delaySumMinAge = s.session.filterDelaySumLastAppearDelay;
        // panel 20, totals sum
        s.session.groupTwoEnabled = s.session.panel20Flag1 = s.session.lateFirstEnabled = s.session.appearSumEnabled = s.session.filterTotalSummmaries;
        // Panel 20's thirteen chains write the drawer's late* fields. The count check at the end
        // comes from totalsSumAppearCountFilter and totalsSumAppearCountValue.
        s.session.groupTwoActive = s.session.panel20Flag2 = s.session.lateSecondEnabled = s.session.appearSumRangeEnabled = s.session.filterTotalSumFilterLimits;
        s.session.groupTwoStart = s.session.panel20Low1 = s.session.lateFirstRangeMin = s.session.appearSumMin = s.session.minTotalSum;
        s.session.groupTwoEnd = s.session.panel20High1 = s.session.lateFirstRangeMax = s.session.appearSumMax = s.session.maxTotalSum;
        s.session.groupTwoAlt = s.session.panel20Choice1 = s.session.lateFirstModeSelected = s.session.appearSumInside = s.session.filterTotalSumInclude;
        s.session.groupTwoRange = s.session.panel20Flag3 = s.session.lateThirdEnabled = s.session.appearSumDiffEnabled = s.session.filterTotalSumDeviationFilterLimits;
        s.session.groupTwoRangeStart = s.session.panel20Low2 = s.session.lateSecondRangeMin = s.session.appearSumDiffMin = s.session.minTotalSumDeviation;
        s.session.groupTwoRangeEnd = s.session.panel20High2 = s.session.lateSecondRangeMax = s.session.appearSumDiffMax = s.session.maxTotalSumDeviation;
        s.session.groupTwoRangeAlt = s.session.panel20Choice2 = s.session.lateSecondModeSelected = s.session.appearSumDiffInside = s.session.filterTotalSumDeviationInclude;
        s.session.groupTwoShown = s.session.panel20Flag4 = s.session.lateFourthEnabled = s.session.appearSumAgeEnabled = s.session.filterTotalSumLastAppear;
        s.session.groupTwoShownValue = s.session.panel20Max1 = s.session.lateThirdRangeMax = s.session.appearSumMinAge = s.session.filterTotalSumLastAppearDelay;
        s.session.groupTwoBonus = s.session.panel20Flag5 = s.session.lateFifthEnabled = s.session.appearSumCountEnabled = s.session.totalsSumAppearCountFilter;
        s.session.groupTwoBonusValue = s.session.panel20Max2 = s.session.lateFourthRangeMax = s.session.appearSumMaxCount = s.session.totalsSumAppearCountValue;
        // panel 4, differences sum and allocation
        s.progress.fourthStatEnabled = s.options.panel4Flag1 = s.progress.optionThree = s.progress.gapSumEnabled = s.progress.filterDiffrenceSummmaries;
        // The panel 4 limits-flag chain starts at panel4Flag2 and has four names. The sum chains
        // around it run on s.progress and s.options, and from the deviation range on the chains
        // move to s.session.
        s.options.panel4Flag2 = s.progress.optionFour = s.progress.gapSumRangeEnabled = s.progress.filterDiffrenceSumFilterLimits;
        s.progress.fourthStatStart = s.options.panel4Low1 = s.progress.rangeFourMin = s.progress.gapSumMin = s.progress.minDiffrenceSum;
        s.progress.fourthStatEnd = s.options.panel4High1 = s.progress.rangeFourMax = s.progress.gapSumMax = s.progress.maxDiffrenceSum;
        s.progress.fourthStatFirst = s.options.panel4Choice1 = s.progress.modeThree = s.progress.gapSumInside = s.progress.filterDiffrenceSumInclude;
        s.session.rangeFourEnabled = s.session.panel4Flag3 = s.session.flagThree = s.session.gapSumDiffEnabled = s.session.filterDiffrenceSumDeviationFilterLimits;
        s.session.rangeFourStart = s.session.panel4Low2 = s.session.rangeFiveMin = s.session.gapSumDiffMin = s.session.minDiffrenceSumDeviation;
        s.session.rangeFourEnd = s.session.panel4High2 = s.session.rangeFiveMax = s.session.gapSumDiffMax = s.session.maxDiffrenceSumDeviation;
        s.session.rangeFourAlt = s.session.panel4Choice2 = s.session.modeFour = s.session.gapSumDiffInside = s.session.filterDiffrenceSumDeviationInclude;
        s.session.groupThreeShown = s.session.panel4Flag4 = s.session.flagFour = s.session.gapSumAgeEnabled = s.session.filterDiffrenceSumLastAppear;
        s.session.groupThreeValue = s.session.panel4Max1 = s.session.rangeSixMax = s.session.gapSumMinAge = s.session.filterDiffrenceSumLastAppearDelay;
        // The allocation chains start at the panel4 name and end at the JSON name, with the same
        // four names as the matching chains in fromPanel. They refill the drawer fields
        // hasSummary, hasSecondary, secondaryValue, hasPrimary and primaryValue.
        s.session.panel4Flag5 = s.session.hasSummary = s.session.gapPatternEnabled = s.session.diffsAllocationFilter;
        s.session.panel4Flag6 = s.session.hasSecondary = s.session.gapPatternAgeEnabled = s.session.diffsAllocMinDelayFilter;
        s.session.panel4Max2 = s.session.secondaryValue = s.session.gapPatternMinAge = s.session.diffsAllocMinDelay;
        s.session.panel4Flag7 = s.session.hasPrimary = s.session.gapPatternCountEnabled = s.session.diffsAllocMaxAppearFilter;
        s.session.panel4Max3 = s.session.primaryValue = s.session.gapPatternMaxCount = s.session.diffsAllocMaxAppear;
        // panel 16, allocation by fives
        s.session.rangeEnabled = s.session.panel16Flag1 = s.session.seekBarFirstEnabled = s.session.fivesEnabled = s.session.quintsAllocationFilter;
        // Panel 16's twelve chains refill the drawer's seekBar* fields, including seekBarValues
        // from quintsAllocValues. The target, age maximum and range bound chains carry four names
        // each.
        s.session.multiRangeEnabled = s.session.panel16Flag2 = s.session.seekBarSecondEnabled = s.session.fivesMatchEnabled = s.session.quintsAllocationFilterLimits;
        s.session.sortDescending = s.session.panel16Mode = s.session.seekBarOrder = s.session.fivesMode = s.session.quintsAllocLimitsRelativeFilter;
        s.session.panel16Levels = s.session.seekBarValues = s.session.fivesTargets = s.session.quintsAllocValues;
        s.session.countEnabled = s.session.panel16Flag3 = s.session.seekBarThirdEnabled = s.session.fivesAgeEnabled = s.session.quintsAllocMinDelayFilter;
        s.session.panel16Max1 = s.session.seekBarFirstRangeMax = s.session.fivesMinAge = s.session.quintsAllocMinDelay;
        s.session.totalEnabled = s.session.panel16Flag4 = s.session.seekBarFourthEnabled = s.session.fivesCountEnabled = s.session.quintsAllocMaxAppearFilter;
        s.session.totalValue = s.session.panel16Max2 = s.session.seekBarSecondRangeMax = s.session.fivesMaxCount = s.session.quintsAllocMaxAppear;
        s.session.groupEnabled = s.session.panel16Flag5 = s.session.seekBarFifthEnabled = s.session.fiveGroupRangeEnabled = s.session.quintsAllocCountFilter;
        s.session.groupFirst = s.session.panel16Choice = s.session.seekBarModeSelected = s.session.fiveGroupInside = s.session.quintsAllocCountIncludeFilter;
        s.session.panel16Min3 = s.session.seekBarThirdRangeMin = s.session.fiveGroupMin = s.session.quintsAllocCountMinValue;
        s.session.panel16Max3 = s.session.seekBarThirdRangeMax = s.session.fiveGroupMax = s.session.quintsAllocCountMaxValue;
        // panel 5, prime numbers
        s.session.hasGroupFilter = s.session.panel5Flag1 = s.session.optionEleven = s.session.primeEnabled = s.session.primeNumbersCountFilter;
        // Panel 5 refills optionEleven to optionThirteen, modeEight and the rangeTwelve and
        // rangeThirteen fields from the JSON prime-count fields.
        s.session.hasGroupValue = s.session.panel5Flag2 = s.session.optionTwelve = s.session.primeAgeEnabled = s.session.primeNumbersCountMinDelayFilter;
        s.session.groupValue = s.session.panel5Max1 = s.session.rangeTwelveMax = s.session.primeMinAge = s.session.primeNumbersCountMinDelay;
        s.session.hasGroupDetail = s.session.panel5Flag3 = s.session.optionThirteen = s.session.primeRangeEnabled = s.session.primeNumbersCountItemsFilter;
        s.session.groupIsLeft = s.session.panel5Choice = s.session.modeEight = s.session.primeInside = s.session.primeNumbersCountItemsIncludeFilter;
        s.session.groupStart = s.session.panel5Min2 = s.session.rangeThirteenMin = s.session.primeMin = s.session.primeNumbersCountItemsMinValue;
        s.session.groupEnd = s.session.panel5Max2 = s.session.rangeThirteenMax = s.session.primeMax = s.session.primeNumbersCountItemsMaxValue;
        // panel 10, horizontal groups
        s.session.hasThirdRange = s.session.panel10Flag1 = s.session.includeFlagA = s.session.groupOfNumsHorizontalAllocationFilter;
        // The six panel 10 chains refill the drawer's includeFlagA, includeFlagB, radioValueC,
        // barValuesC, useFlagC and maxValueC.
        s.session.hasThirdValueRange = s.session.panel10Flag2 = s.session.includeFlagB = s.session.rowSectionMatchEnabled = s.session.groupOfNumsHorizontalAllocationFilterLimits;
        s.session.thirdRangeMode = s.session.panel10Mode = s.session.radioValueC = s.session.rowSectionMode = s.session.groupOfNumsHorizontalAllocLimitsRelativeFilter;
        s.session.thirdRangeValues = s.session.panel10Levels = s.session.barValuesC = s.session.rowSectionTargets = s.session.groupOfNumsHorizontalAllocValues;
        s.session.hasThirdCount = s.session.panel10Flag3 = s.session.useFlagC = s.session.rowSectionAgeEnabled = s.session.groupOfNumsHorizontalAllocMinDelayFilter;
        s.session.thirdCountValue = s.session.panel10Max = s.session.maxValueC = s.session.rowSectionMinAge = s.session.groupOfNumsHorizontalAllocMinDelay;
        // panel 8, vertical groups
        s.session.hasRangeFilter = s.session.panel8Flag1 = s.session.hintsEnabledB = s.session.groupOfNumsVerticalAllocationFilter;
        // Panel 8 refills hintsEnabledB, soundEnabledB, radioValueB, barValuesB, useFlagB and
        // maxValueB, the B-suffixed drawer fields that fromPanel reads for this panel.
        s.session.hasValueRange = s.session.panel8Flag2 = s.session.soundEnabledB = s.session.gridSectionMatchEnabled = s.session.groupOfNumsVerticalAllocationFilterLimits;
        s.session.rangeMode = s.session.panel8Mode = s.session.radioValueB = s.session.gridSectionMode = s.session.groupOfNumsVerticalAllocLimitsRelativeFilter;
        s.session.rangeValues = s.session.panel8Levels = s.session.barValuesB = s.session.gridSectionTargets = s.session.groupOfNumsVerticalAllocValues;
        s.session.hasCountFilter = s.session.panel8Flag3 = s.session.useFlagB = s.session.gridSectionAgeEnabled = s.session.groupOfNumsVerticalAllocMinDelayFilter;
        s.session.countValue = s.session.panel8Max = s.session.maxValueB = s.session.gridSectionMinAge = s.session.groupOfNumsVerticalAllocMinDelay;
        // panel 9, square groups
        s.session.hasSecondRange = s.session.panel9Flag1 = s.session.optionA = s.session.groupOfNumsSquaresAllocationFilter;
        s.session.hasSecondValueRange = s.session.panel9Flag2 = s.session.optionB = s.session.firstSectionMatchEnabled = s.session.groupOfNumsSquaresAllocationFilterLimits;
        // optionNullable receives the loaded mode value as is. If the JSON side left it null and
        // the field type allows null, every name in the chain ends up null.
        s.session.secondRangeMode = s.session.panel9Mode = s.session.optionNullable = s.session.firstSectionMode = s.session.groupOfNumsSquaresAllocLimitsRelativeFilter;
        s.session.secondRangeValues = s.session.panel9Levels = s.session.valueBars = s.session.firstSectionTargets = s.session.groupOfNumsSquaresAllocValues;
        s.session.hasSecondCount = s.session.panel9Flag3 = s.session.optionC = s.session.firstSectionAgeEnabled = s.session.groupOfNumsSquaresAllocMinDelayFilter;
        s.session.secondCountValue = s.session.panel9Max = s.session.rangeMax = s.session.firstSectionMinAge = s.session.groupOfNumsSquaresAllocMinDelay;
        // panel 15, digits
        s.session.countLimitsEnabled = s.session.panel15Flag1 = s.session.optionFive = s.session.digitCountEnabled = s.session.filterDigitsAllocFilter;
        // Panel 15 refills the drawer's optionFive to optionSeven, modeSix and the rangeNine and
        // rangeTen fields from the JSON digit fields.
        s.session.firstCountLimited = s.session.panel15Flag2 = s.session.optionSix = s.session.digitCountAgeEnabled = s.session.filterDigitsLastAppear;
        s.session.firstCountLimit = s.session.panel15Max1 = s.session.rangeNineMax = s.session.digitCountMinAge = s.session.filterDigitsLastAppearDelay;
        s.session.firstRangeLimited = s.session.panel15Flag3 = s.session.optionSeven = s.session.distinctDigitRangeEnabled = s.session.digitsAllocCountFilter;
        s.session.firstRangePrimary = s.session.panel15Choice = s.session.modeSix = s.session.distinctDigitInside = s.session.digitsAllocCountIncludeFilter;
        s.session.firstRangeMin = s.session.panel15Min2 = s.session.rangeTenMin = s.session.distinctDigitMin = s.session.digitsAllocCountMinValue;
        s.session.firstRangeMax = s.session.panel15Max2 = s.session.rangeTenMax = s.session.distinctDigitMax = s.session.digitsAllocCountMaxValue;
        // panel 7, ending digits
        s.session.secondRangeEnabled = s.session.panel7Flag1 = s.session.panelTwoFirstEnabled = s.session.lastDigitEnabled = s.session.filterEndingDigitsAllocFilter;
        // Panel 7 refills the panelTwo* drawer fields from the JSON ending-digit fields, in the
        // same seven-chain order as panel 15.
        s.session.secondCountLimited = s.session.panel7Flag2 = s.session.panelTwoSecondEnabled = s.session.lastDigitAgeEnabled = s.session.filterEndingDigitsLastAppear;
        s.session.secondCountLimit = s.session.panel7Max1 = s.session.panelTwoFirstRangeMax = s.session.lastDigitMinAge = s.session.filterEndingDigitsLastAppearDelay;
        s.session.secondRangeLimited = s.session.panel7Flag3 = s.session.panelTwoThirdEnabled = s.session.distinctLastDigitRangeEnabled = s.session.endingDigitsAllocCountFilter;
        s.session.secondRangePrimary = s.session.panel7Choice = s.session.panelTwoModeSelected = s.session.distinctLastDigitInside = s.session.endingDigitsAllocCountIncludeFilter;
        s.session.secondRangeMin = s.session.panel7Min2 = s.session.panelTwoSecondRangeMin = s.session.distinctLastDigitMin = s.session.endingDigitsAllocCountMinValue;
        s.session.secondRangeMax = s.session.panel7Max2 = s.session.panelTwoSecondRangeMax = s.session.distinctLastDigitMax = s.session.endingDigitsAllocCountMaxValue;
        // panel 1, couples
        s.session.detailEnabled = s.session.flag1 = s.filterOptions.gapFilterEnabled = s.session.pairEnabled = s.session.couplesFilter;
        // Panel 1 writes s.filterOptions. gapStrict, gapMin, gapMax and gapModeAbove take the
        // total-appearance range, and the span* and limit* fields on the following lines take the
        // delay range and multiples maximum.
        s.session.detailFirst = s.session.flag2 = s.filterOptions.gapStrict = s.session.pairCountEnabled = s.session.couplesTotalAppearFilter;
        s.session.detailFirstStart = s.session.rangeLow1 = s.filterOptions.gapMin = s.session.pairCountMin = s.session.couplesTotalAppearMinValue;
        s.session.detailFirstEnd = s.session.rangeHigh1 = s.filterOptions.gapMax = s.session.pairCountMax = s.session.couplesTotalAppearMaxValue;
        s.session.detailFirstAlt = s.session.choice1 = s.filterOptions.gapModeAbove = s.session.pairCountInside = s.session.couplesTotalAppearIncludeFilter;
        s.session.detailSecond = s.session.flag3 = s.filterOptions.spanFilterEnabled = s.session.pairDelayEnabled = s.session.couplesDelayAppearFilter;
        s.session.detailSecondStart = s.session.rangeLow2 = s.filterOptions.spanMin = s.session.pairDelayMin = s.session.couplesDelayAppearMinValue;
        s.session.detailSecondEnd = s.session.rangeHigh2 = s.filterOptions.spanMax = s.session.pairDelayMax = s.session.couplesDelayAppearMaxValue;
        s.session.detailSecondAlt = s.session.choice2 = s.filterOptions.spanModeAbove = s.session.pairDelayInside = s.session.couplesDelayAppearIncludeFilter;
        s.session.detailThird = s.session.flag4 = s.filterOptions.limitEnabled = s.session.pairMatchEnabled = s.session.couplesMultiplesItemsCountFilter;
        s.session.detailThirdValue = s.session.max1 = s.filterOptions.limitMax = s.session.pairMatchMax = s.session.couplesMultiplesItemsCountMaxValue;
        // panel 21, triplets
        s.session.detailFourEnabled = s.session.panel21Flag1 = s.session.tailFirstEnabled = s.session.tripleEnabled = s.session.tripletsFilter;
        // Panel 21 refills the drawer's tail* fields. As in fromPanel, tailThirdEnabled pairs with
        // tailSecondRangeMin and tailSecondRangeMax for the delay range.
        s.session.detailFourFirst = s.session.panel21Flag2 = s.session.tailSecondEnabled = s.session.tripleCountEnabled = s.session.tripletsTotalAppearFilter;
        s.session.detailFourFirstStart = s.session.panel21Low1 = s.session.tailFirstRangeMin = s.session.tripleCountMin = s.session.tripletsTotalAppearMinValue;
        s.session.detailFourFirstEnd = s.session.panel21High1 = s.session.tailFirstRangeMax = s.session.tripleCountMax = s.session.tripletsTotalAppearMaxValue;
        s.session.detailFourFirstAlt = s.session.panel21Choice1 = s.session.tailFirstModeSelected = s.session.tripleCountInside = s.session.tripletsTotalAppearIncludeFilter;
        s.session.detailFourSecond = s.session.panel21Flag3 = s.session.tailThirdEnabled = s.session.tripleDelayEnabled = s.session.tripletsDelayAppearFilter;
        s.session.detailFourSecondStart = s.session.panel21Low2 = s.session.tailSecondRangeMin = s.session.tripleDelayMin = s.session.tripletsDelayAppearMinValue;
        s.session.detailFourSecondEnd = s.session.panel21High2 = s.session.tailSecondRangeMax = s.session.tripleDelayMax = s.session.tripletsDelayAppearMaxValue;
        s.session.detailFourSecondAlt = s.session.panel21Choice2 = s.session.tailSecondModeSelected = s.session.tripleDelayInside = s.session.tripletsDelayAppearIncludeFilter;
        s.session.detailFourThird = s.session.panel21Flag4 = s.session.tailFourthEnabled = s.session.tripleMatchEnabled = s.session.tripletsMultiplesItemsCountFilter;
        s.session.detailFourThirdValue = s.session.panel21Max = s.session.tailThirdRangeMax = s.session.tripleMatchMax = s.session.tripletsMultiplesItemsCountMaxValue;
        // panel 18, digit summaries
        s.session.hasGroup = s.session.panel18Flag1 = s.session.extraFirstEnabled = s.session.digitalRootAgeEnabled = s.session.groupDigitsSummariesDelayFilter;
        // Panel 18 refills extraRangeMax with the age maximum. It also refills extraSecondEnabled
        // to extraFifthEnabled from the four previous-draw flags, each a plain boolean chain.
        s.session.groupCount = s.session.panel18Max = s.session.extraRangeMax = s.session.digitalRootMinAge = s.session.groupDigitsSummariesAppearDelayValue;
        s.session.hasGroupAlpha = s.session.panel18Flag2 = s.session.extraSecondEnabled = s.session.numberSumRootDiffers = s.session.groupDigitsSummariesFilterSumPreviousDrawDigit;
        s.session.hasGroupBeta = s.session.panel18Flag3 = s.session.extraThirdEnabled = s.session.delaySumRootDiffers = s.session.groupDigitsSummariesFilterDelayPreviousDrawDigit;
        s.session.hasGroupGamma = s.session.panel18Flag4 = s.session.extraFourthEnabled = s.session.appearSumRootDiffers = s.session.groupDigitsSummariesFilterTotalPreviousDrawDigit;
        s.session.hasGroupDelta = s.session.panel18Flag5 = s.session.extraFifthEnabled = s.session.gapSumRootDiffers = s.session.groupDigitsSummariesFilterDiffPreviousDrawDigit;
        // panel 14, overall summaries
        s.session.hasDetail = s.session.panel14Flag1 = s.session.sixthFirstEnabled = s.session.scoreSumEnabled = s.session.overallSummariesSumFilter;
        // Panel 14's three ranges refill the sixthFirst, sixthSecond and sixthThird drawer fields
        // from the JSON sum, delay and total fields.
        s.session.firstLow = s.session.panel14Low1 = s.session.sixthFirstRangeMin = s.session.scoreSumMin = s.session.overallSummariesSumMinValue;
        s.session.firstHigh = s.session.panel14High1 = s.session.sixthFirstRangeMax = s.session.scoreSumMax = s.session.overallSummariesSumMaxValue;
        s.session.firstIsAlt = s.session.panel14Choice1 = s.session.sixthFirstModeSelected = s.session.scoreSumInside = s.session.overallSummariesSumIncludeFilter;
        s.session.hasLeftAlt = s.session.panel14Flag2 = s.session.sixthSecondEnabled = s.session.ageSumEnabled = s.session.overallSummariesDelayFilter;
        s.session.secondLow = s.session.panel14Low2 = s.session.sixthSecondRangeMin = s.session.ageSumMin = s.session.overallSummariesDelayMinValue;
        s.session.secondHigh = s.session.panel14High2 = s.session.sixthSecondRangeMax = s.session.ageSumMax = s.session.overallSummariesDelayMaxValue;
        s.session.secondIsAlt = s.session.panel14Choice2 = s.session.sixthSecondModeSelected = s.session.ageSumInside = s.session.overallSummariesDelayIncludeFilter;
        s.session.hasLeftThird = s.session.panel14Flag3 = s.session.sixthThirdEnabled = s.session.countSumEnabled = s.session.overallSummariesTotalFilter;
        s.session.thirdLow = s.session.panel14Low3 = s.session.sixthThirdRangeMin = s.session.countSumMin = s.session.overallSummariesTotalMinValue;
        s.session.thirdHigh = s.session.panel14High3 = s.session.sixthThirdRangeMax = s.session.countSumMax = s.session.overallSummariesTotalMaxValue;
        s.session.thirdIsAlt = s.session.panel14Choice3 = s.session.sixthThirdModeSelected = s.session.countSumInside = s.session.overallSummariesTotalIncludeFilter;
        // consecutive numbers
        s.progress.ctrlFlagA = s.progress.summaryFirstEnabled = s.progress.consecutiveEnabled = s.progress.filterConsecutiveNumbersCount;
        // The consecutive-numbers chains refill the drawer's summaryFirst and summarySecond
        // fields. The JSON side holds the length as consecutiveNumbersCountSelected and the count
        // as consecutiveNumbersCountGroupSelected.
        s.progress.ctrlValueA = s.progress.summaryFirstRangeMax = s.progress.consecutiveLength = s.progress.consecutiveNumbersCountSelected;
        s.progress.ctrlFlagB = s.progress.summarySecondEnabled = s.progress.consecutiveCountEnabled = s.progress.filterConsecutiveNumbersCountGroup;
        s.progress.ctrlValueB = s.progress.summarySecondRangeMax = s.progress.consecutiveCount = s.progress.consecutiveNumbersCountGroupSelected;
        // common numbers
        s.session.extraFlagA = s.session.statsFirstEnabled = s.session.commonEnabled = s.session.filterCommonNumbers;
        // The common-numbers chains refill statsFirstEnabled to statsThirdEnabled,
        // statsFirstRangeMax and statsSecondRangeMax from the JSON selections.
        s.session.extraFlagB = s.session.statsSecondEnabled = s.session.commonCountEnabled = s.session.filterCommonNumbersCountSelectedValues;
        s.session.extraRangeB = s.session.statsFirstRangeMax = s.session.commonMaxCount = s.session.seekBarCommonNumbersCountSelectedValue;
        s.session.extraFlagC = s.session.statsThirdEnabled = s.session.commonAgeEnabled = s.session.filterCommonNumbersDelaySelectedValues;
        s.session.extraRangeC = s.session.statsSecondRangeMax = s.session.commonMinAge = s.session.seekBarCommonNumbersDelaySelectedValue;
        // jokers
        s.progress.ctrlFlagC = s.progress.displayFirstEnabled = s.progress.filterSmallBigJoker;
        // The joker chains refill the drawer's displayFirst* and displaySecond* fields, with three
        // names per setting and no panelN or s.options alias.
        s.progress.ctrlProgressC = s.progress.displayFirstProgress = s.progress.smallJokersSelected;
        s.progress.ctrlRadioC = s.progress.displayFirstModeSelected = s.progress.isRelativeSmallBigJoker;
        s.progress.ctrlFlagD = s.progress.displaySecondEnabled = s.progress.filterOddEvenJoker;
        s.progress.ctrlProgressD = s.progress.displaySecondProgress = s.progress.oddJokersSelected;
        s.progress.ctrlRadioD = s.progress.displaySecondModeSelected = s.progress.isRelativeOddEvenJoker;
        // Returns the same object, now carrying the loaded criteria under its other names.
        // s.layout is unchanged, so bounds set by an earlier fromPanel call remain.
        return s;
    }
}
