package com.jallevo.educatednumbers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogDataHelper {

    public static String toJson(GameState state, boolean includeExtended) {
        JSONObject harvestPickerParams = new JSONObject();
        try {
            harvestPickerParams.put("checkSmallBig", state.progress.checkSmallBig);
            harvestPickerParams.put("isRelativeSmallBig", state.progress.isRelativeSmallBig);
            harvestPickerParams.put("isRelativeAbsoluteRejectedSmallBig", state.progress.isRelativeAbsoluteRejectedSmallBig);
            harvestPickerParams.put("isIncludeIntermediatesSmallBig", state.progress.isIncludeIntermediatesSmallBig);
            harvestPickerParams.put("minCountSmallBig", state.progress.minCountSmallBig);
            harvestPickerParams.put("checkOddEven", state.progress.checkOddEven);
            harvestPickerParams.put("isRelativeOddEven", state.progress.isRelativeOddEven);
            harvestPickerParams.put("isRelativeAbsoluteRejectedOddEven", state.progress.isRelativeAbsoluteRejectedOddEven);
            harvestPickerParams.put("isIncludeIntermediatesOddEven", state.progress.isIncludeIntermediatesOddEven);
            harvestPickerParams.put("minCountOddEven", state.progress.minCountOddEven);

            harvestPickerParams.put("filterDecadesAlloc", state.progress.filterDecadesAlloc);
            harvestPickerParams.put("filterDecadesFilterLimits", state.progress.filterDecadesFilterLimits);
            harvestPickerParams.put("isSelectedDecadesRelative", state.progress.isSelectedDecadesRelative != null ? state.progress.isSelectedDecadesRelative : "null");
            harvestPickerParams.put("decadesSelected", toJsonArray(state.progress.decadesSelected));

            harvestPickerParams.put("filterDecadesLastAppear", state.session.filterDecadesLastAppear);
            harvestPickerParams.put("filterDecadesLastAppearDelay", state.session.filterDecadesLastAppearDelay);

            harvestPickerParams.put("filterDelayAlloc", state.session.filterDelayAlloc);
            harvestPickerParams.put("filterDelayAllocFilterLimits", state.session.filterDelayAllocFilterLimits);
            harvestPickerParams.put("isSelectedDelayAllocRelative", state.session.isSelectedDelayAllocRelative != null ? state.session.isSelectedDelayAllocRelative : "null");
            harvestPickerParams.put("delayAllocSelected", toJsonArray(state.session.delayAllocSelected));
            harvestPickerParams.put("filterDelayAllocLastAppear", state.session.filterDelayAllocLastAppear);
            harvestPickerParams.put("filterDelayAllocationLastAppearDelay", state.session.filterDelayAllocationLastAppearDelay);

            harvestPickerParams.put("filterTotalAlloc", state.session.filterTotalAlloc);
            harvestPickerParams.put("filterTotalAllocFilterLimits", state.session.filterTotalAllocFilterLimits);
            harvestPickerParams.put("isSelectedTotalAllocRelative", state.session.isSelectedTotalAllocRelative != null ? state.session.isSelectedTotalAllocRelative : "null");
            harvestPickerParams.put("totalAllocSelected", toJsonArray(state.session.totalAllocSelected));
            harvestPickerParams.put("filterTotalAllocLastAppear", state.session.filterTotalAllocLastAppear);
            harvestPickerParams.put("filterTotalAllocationLastAppearDelay", state.session.filterTotalAllocationLastAppearDelay);

            harvestPickerParams.put("filterHotColdAlloc", state.session.filterHotColdAlloc);
            harvestPickerParams.put("filterHotColdAllocFilterLimits", state.session.filterHotColdAllocFilterLimits);
            harvestPickerParams.put("isSelectedHotColdAllocRelative", state.session.isSelectedHotColdAllocRelative != null ? state.session.isSelectedHotColdAllocRelative : "null");
            harvestPickerParams.put("hotColdAllocSelected", toJsonArray(state.session.hotColdAllocSelected));
            harvestPickerParams.put("filterHotColdAllocLastAppear", state.session.filterHotColdAllocLastAppear);
            harvestPickerParams.put("filterHotColdAllocationLastAppearDelay", state.session.filterHotColdAllocationLastAppearDelay);

            harvestPickerParams.put("oddEvenAllocationFilter", state.progress.oddEvenAllocationFilter);
            harvestPickerParams.put("oddEvenAllocLimitsFilter", state.progress.oddEvenAllocLimitsFilter);
            harvestPickerParams.put("oddEvenAllocLimitsValues", toJsonArray(state.progress.oddEvenAllocLimitsValues));
            harvestPickerParams.put("oddEvenAllocLastAppearDelayFilter", state.session.oddEvenAllocLastAppearDelayFilter);
            harvestPickerParams.put("oddEvenAllocLastAppearDelayValue", state.session.oddEvenAllocLastAppearDelayValue);

            harvestPickerParams.put("filterNumbersSummmaries", state.progress.filterNumbersSummmaries);
            harvestPickerParams.put("filterNumbersSumFilterLimits", state.progress.filterNumbersSumFilterLimits);
            harvestPickerParams.put("filterNumbersSumInclude", state.progress.filterNumbersSumInclude);
            harvestPickerParams.put("filterNumbersSumLastAppear", state.session.filterNumbersSumLastAppear);
            harvestPickerParams.put("minNumbersSum", state.progress.minNumbersSum);
            harvestPickerParams.put("maxNumbersSum", state.progress.maxNumbersSum);
            harvestPickerParams.put("filterNumbersSumDeviationFilterLimits", state.session.filterNumbersSumDeviationFilterLimits);
            harvestPickerParams.put("filterNumbersSumDeviationInclude", state.session.filterNumbersSumDeviationInclude);
            harvestPickerParams.put("minNumbersSumDeviation", state.session.minNumbersSumDeviation);
            harvestPickerParams.put("maxNumbersSumDeviation", state.session.maxNumbersSumDeviation);
            harvestPickerParams.put("filterNumbersSumLastAppearDelay", state.session.filterNumbersSumLastAppearDelay);
            harvestPickerParams.put("filterDelaySummmaries", state.session.filterDelaySummmaries);
            harvestPickerParams.put("filterDelaySumFilterLimits", state.session.filterDelaySumFilterLimits);
            harvestPickerParams.put("filterDelaySumInclude", state.session.filterDelaySumInclude);
            harvestPickerParams.put("filterDelaySumLastAppear", state.session.filterDelaySumLastAppear);
            harvestPickerParams.put("minDelaySum", state.session.minDelaySum);
            harvestPickerParams.put("maxDelaySum", state.session.maxDelaySum);
            harvestPickerParams.put("filterDelaySumDeviationFilterLimits", state.session.filterDelaySumDeviationFilterLimits);
            harvestPickerParams.put("filterDelaySumDeviationInclude", state.session.filterDelaySumDeviationInclude);
            harvestPickerParams.put("minDelaySumDeviation", state.session.minDelaySumDeviation);
            harvestPickerParams.put("maxDelaySumDeviation", state.session.maxDelaySumDeviation);
            harvestPickerParams.put("filterDelaySumLastAppearDelay", state.session.filterDelaySumLastAppearDelay);

            harvestPickerParams.put("filterTotalSummmaries", state.session.filterTotalSummmaries);
            harvestPickerParams.put("filterTotalSumFilterLimits", state.session.filterTotalSumFilterLimits);
            harvestPickerParams.put("filterTotalSumInclude", state.session.filterTotalSumInclude);
            harvestPickerParams.put("filterTotalSumLastAppear", state.session.filterTotalSumLastAppear);
            harvestPickerParams.put("minTotalSum", state.session.minTotalSum);
            harvestPickerParams.put("maxTotalSum", state.session.maxTotalSum);
            harvestPickerParams.put("filterTotalSumDeviationFilterLimits", state.session.filterTotalSumDeviationFilterLimits);
            harvestPickerParams.put("filterTotalSumDeviationInclude", state.session.filterTotalSumDeviationInclude);
            harvestPickerParams.put("minTotalSumDeviation", state.session.minTotalSumDeviation);
            harvestPickerParams.put("maxTotalSumDeviation", state.session.maxTotalSumDeviation);
            harvestPickerParams.put("filterTotalSumLastAppearDelay", state.session.filterTotalSumLastAppearDelay);
            harvestPickerParams.put("totalsSumAppearCountFilter", state.session.totalsSumAppearCountFilter);
            harvestPickerParams.put("totalsSumAppearCountValue", state.session.totalsSumAppearCountValue);

            harvestPickerParams.put("filterDiffrenceSummmaries", state.progress.filterDiffrenceSummmaries);
            harvestPickerParams.put("filterDiffrenceSumFilterLimits", state.progress.filterDiffrenceSumFilterLimits);
            harvestPickerParams.put("filterDiffrenceSumInclude", state.progress.filterDiffrenceSumInclude);
            harvestPickerParams.put("filterDiffrenceSumLastAppear", state.session.filterDiffrenceSumLastAppear);
            harvestPickerParams.put("minDiffrenceSum", state.progress.minDiffrenceSum);
            harvestPickerParams.put("maxDiffrenceSum", state.progress.maxDiffrenceSum);
            harvestPickerParams.put("filterDiffrenceSumDeviationFilterLimits", state.session.filterDiffrenceSumDeviationFilterLimits);
            harvestPickerParams.put("filterDiffrenceSumDeviationInclude", state.session.filterDiffrenceSumDeviationInclude);
            harvestPickerParams.put("minDiffrenceSumDeviation", state.session.minDiffrenceSumDeviation);
            harvestPickerParams.put("maxDiffrenceSumDeviation", state.session.maxDiffrenceSumDeviation);
            harvestPickerParams.put("filterDiffrenceSumLastAppearDelay", state.session.filterDiffrenceSumLastAppearDelay);

            harvestPickerParams.put("diffsAllocationFilter", state.session.diffsAllocationFilter);
            harvestPickerParams.put("diffsAllocMinDelayFilter", state.session.diffsAllocMinDelayFilter);
            harvestPickerParams.put("diffsAllocMinDelay", state.session.diffsAllocMinDelay);
            harvestPickerParams.put("diffsAllocMaxAppearFilter", state.session.diffsAllocMaxAppearFilter);
            harvestPickerParams.put("diffsAllocMaxAppear", state.session.diffsAllocMaxAppear);

            harvestPickerParams.put("quintsAllocationFilter", state.session.quintsAllocationFilter);
            harvestPickerParams.put("quintsAllocationFilterLimits", state.session.quintsAllocationFilterLimits);
            harvestPickerParams.put("quintsAllocValues", toJsonArray(state.session.quintsAllocValues));
            harvestPickerParams.put("quintsAllocLimitsRelativeFilter", state.session.quintsAllocLimitsRelativeFilter != null ? state.session.quintsAllocLimitsRelativeFilter : "null");
            harvestPickerParams.put("quintsAllocMinDelayFilter", state.session.quintsAllocMinDelayFilter);
            harvestPickerParams.put("quintsAllocMinDelay", state.session.quintsAllocMinDelay);
            harvestPickerParams.put("quintsAllocMaxAppearFilter", state.session.quintsAllocMaxAppearFilter);
            harvestPickerParams.put("quintsAllocMaxAppear", state.session.quintsAllocMaxAppear);
            harvestPickerParams.put("quintsAllocCountFilter", state.session.quintsAllocCountFilter);
            harvestPickerParams.put("quintsAllocCountIncludeFilter", state.session.quintsAllocCountIncludeFilter);
            harvestPickerParams.put("quintsAllocCountMinValue", state.session.quintsAllocCountMinValue);
            harvestPickerParams.put("quintsAllocCountMaxValue", state.session.quintsAllocCountMaxValue);

            harvestPickerParams.put("primeNumbersCountFilter", state.session.primeNumbersCountFilter);
            harvestPickerParams.put("primeNumbersCountMinDelayFilter", state.session.primeNumbersCountMinDelayFilter);
            harvestPickerParams.put("primeNumbersCountMinDelay", state.session.primeNumbersCountMinDelay);
            harvestPickerParams.put("primeNumbersCountItemsFilter", state.session.primeNumbersCountItemsFilter);
            harvestPickerParams.put("primeNumbersCountItemsMinValue", state.session.primeNumbersCountItemsMinValue);
            harvestPickerParams.put("primeNumbersCountItemsMaxValue", state.session.primeNumbersCountItemsMaxValue);
            harvestPickerParams.put("primeNumbersCountItemsIncludeFilter", state.session.primeNumbersCountItemsIncludeFilter);

            harvestPickerParams.put("groupOfNumsHorizontalAllocationFilter", state.session.groupOfNumsHorizontalAllocationFilter);
            harvestPickerParams.put("groupOfNumsHorizontalAllocationFilterLimits", state.session.groupOfNumsHorizontalAllocationFilterLimits);
            harvestPickerParams.put("groupOfNumsHorizontalAllocValues", toJsonArray(state.session.groupOfNumsHorizontalAllocValues));
            harvestPickerParams.put("groupOfNumsHorizontalAllocLimitsRelativeFilter", state.session.groupOfNumsHorizontalAllocLimitsRelativeFilter != null ? state.session.groupOfNumsHorizontalAllocLimitsRelativeFilter : "null");
            harvestPickerParams.put("groupOfNumsHorizontalAllocMinDelayFilter", state.session.groupOfNumsHorizontalAllocMinDelayFilter);
            harvestPickerParams.put("groupOfNumsHorizontalAllocMinDelay", state.session.groupOfNumsHorizontalAllocMinDelay);

            harvestPickerParams.put("groupOfNumsVerticalAllocationFilter", state.session.groupOfNumsVerticalAllocationFilter);
            harvestPickerParams.put("groupOfNumsVerticalAllocationFilterLimits", state.session.groupOfNumsVerticalAllocationFilterLimits);
            harvestPickerParams.put("groupOfNumsVerticalAllocValues", toJsonArray(state.session.groupOfNumsVerticalAllocValues));
            harvestPickerParams.put("groupOfNumsVerticalAllocLimitsRelativeFilter", state.session.groupOfNumsVerticalAllocLimitsRelativeFilter != null ? state.session.groupOfNumsVerticalAllocLimitsRelativeFilter : "null");
            harvestPickerParams.put("groupOfNumsVerticalAllocMinDelayFilter", state.session.groupOfNumsVerticalAllocMinDelayFilter);
            harvestPickerParams.put("groupOfNumsVerticalAllocMinDelay", state.session.groupOfNumsVerticalAllocMinDelay);

            harvestPickerParams.put("groupOfNumsSquaresAllocationFilter", state.session.groupOfNumsSquaresAllocationFilter);
            harvestPickerParams.put("groupOfNumsSquaresAllocationFilterLimits", state.session.groupOfNumsSquaresAllocationFilterLimits);
            harvestPickerParams.put("groupOfNumsSquaresAllocValues", toJsonArray(state.session.groupOfNumsSquaresAllocValues));
            harvestPickerParams.put("groupOfNumsSquaresAllocLimitsRelativeFilter", state.session.groupOfNumsSquaresAllocLimitsRelativeFilter != null ? state.session.groupOfNumsSquaresAllocLimitsRelativeFilter : "null");
            harvestPickerParams.put("groupOfNumsSquaresAllocMinDelayFilter", state.session.groupOfNumsSquaresAllocMinDelayFilter);
            harvestPickerParams.put("groupOfNumsSquaresAllocMinDelay", state.session.groupOfNumsSquaresAllocMinDelay);

            harvestPickerParams.put("filterDigitsAllocFilter", state.session.filterDigitsAllocFilter);
            harvestPickerParams.put("filterDigitsLastAppear", state.session.filterDigitsLastAppear);
            harvestPickerParams.put("filterDigitsLastAppearDelay", state.session.filterDigitsLastAppearDelay);
            harvestPickerParams.put("digitsAllocCountFilter", state.session.digitsAllocCountFilter);
            harvestPickerParams.put("digitsAllocCountIncludeFilter", state.session.digitsAllocCountIncludeFilter);
            harvestPickerParams.put("digitsAllocCountMinValue", state.session.digitsAllocCountMinValue);
            harvestPickerParams.put("digitsAllocCountMaxValue", state.session.digitsAllocCountMaxValue);

            harvestPickerParams.put("filterEndingDigitsAllocFilter", state.session.filterEndingDigitsAllocFilter);
            harvestPickerParams.put("filterEndingDigitsLastAppear", state.session.filterEndingDigitsLastAppear);
            harvestPickerParams.put("filterEndingDigitsLastAppearDelay", state.session.filterEndingDigitsLastAppearDelay);
            harvestPickerParams.put("endingDigitsAllocCountFilter", state.session.endingDigitsAllocCountFilter);
            harvestPickerParams.put("endingDigitsAllocCountIncludeFilter", state.session.endingDigitsAllocCountIncludeFilter);
            harvestPickerParams.put("endingDigitsAllocCountMinValue", state.session.endingDigitsAllocCountMinValue);
            harvestPickerParams.put("endingDigitsAllocCountMaxValue", state.session.endingDigitsAllocCountMaxValue);

            harvestPickerParams.put("couplesFilter", state.session.couplesFilter);
            harvestPickerParams.put("couplesTotalAppearFilter", state.session.couplesTotalAppearFilter);
            harvestPickerParams.put("couplesTotalAppearIncludeFilter", state.session.couplesTotalAppearIncludeFilter);
            harvestPickerParams.put("couplesTotalAppearMinValue", state.session.couplesTotalAppearMinValue);
            harvestPickerParams.put("couplesTotalAppearMaxValue", state.session.couplesTotalAppearMaxValue);
            harvestPickerParams.put("couplesDelayAppearFilter", state.session.couplesDelayAppearFilter);
            harvestPickerParams.put("couplesDelayAppearIncludeFilter", state.session.couplesDelayAppearIncludeFilter);
            harvestPickerParams.put("couplesDelayAppearMinValue", state.session.couplesDelayAppearMinValue);
            harvestPickerParams.put("couplesDelayAppearMaxValue", state.session.couplesDelayAppearMaxValue);
            harvestPickerParams.put("couplesMultiplesItemsCountFilter", state.session.couplesMultiplesItemsCountFilter);
            harvestPickerParams.put("couplesMultiplesItemsCountMaxValue", state.session.couplesMultiplesItemsCountMaxValue);

            harvestPickerParams.put("tripletsFilter", state.session.tripletsFilter);
            harvestPickerParams.put("tripletsTotalAppearFilter", state.session.tripletsTotalAppearFilter);
            harvestPickerParams.put("tripletsTotalAppearIncludeFilter", state.session.tripletsTotalAppearIncludeFilter);
            harvestPickerParams.put("tripletsTotalAppearMinValue", state.session.tripletsTotalAppearMinValue);
            harvestPickerParams.put("tripletsTotalAppearMaxValue", state.session.tripletsTotalAppearMaxValue);
            harvestPickerParams.put("tripletsDelayAppearFilter", state.session.tripletsDelayAppearFilter);
            harvestPickerParams.put("tripletsDelayAppearIncludeFilter", state.session.tripletsDelayAppearIncludeFilter);
            harvestPickerParams.put("tripletsDelayAppearMinValue", state.session.tripletsDelayAppearMinValue);
            harvestPickerParams.put("tripletsDelayAppearMaxValue", state.session.tripletsDelayAppearMaxValue);
            harvestPickerParams.put("tripletsMultiplesItemsCountFilter", state.session.tripletsMultiplesItemsCountFilter);
            harvestPickerParams.put("tripletsMultiplesItemsCountMaxValue", state.session.tripletsMultiplesItemsCountMaxValue);

            harvestPickerParams.put("filterConsecutiveNumbersCount", state.progress.filterConsecutiveNumbersCount);
            harvestPickerParams.put("filterConsecutiveNumbersCountGroup", state.progress.filterConsecutiveNumbersCountGroup);
            harvestPickerParams.put("consecutiveNumbersCountSelected", state.progress.consecutiveNumbersCountSelected);
            harvestPickerParams.put("consecutiveNumbersCountGroupSelected", state.progress.consecutiveNumbersCountGroupSelected);

            harvestPickerParams.put("filterCommonNumbers", state.session.filterCommonNumbers);
            harvestPickerParams.put("filterCommonNumbersCountSelectedValues", state.session.filterCommonNumbersCountSelectedValues);
            harvestPickerParams.put("seekBarCommonNumbersCountSelectedValue", state.session.seekBarCommonNumbersCountSelectedValue);
            harvestPickerParams.put("filterCommonNumbersDelaySelectedValues", state.session.filterCommonNumbersDelaySelectedValues);
            harvestPickerParams.put("seekBarCommonNumbersDelaySelectedValue", state.session.seekBarCommonNumbersDelaySelectedValue);

            harvestPickerParams.put("groupDigitsSummariesDelayFilter", state.session.groupDigitsSummariesDelayFilter);
            harvestPickerParams.put("groupDigitsSummariesAppearDelayValue", state.session.groupDigitsSummariesAppearDelayValue);
            harvestPickerParams.put("groupDigitsSummariesFilterSumPreviousDrawDigit", state.session.groupDigitsSummariesFilterSumPreviousDrawDigit);
            harvestPickerParams.put("groupDigitsSummariesFilterDelayPreviousDrawDigit", state.session.groupDigitsSummariesFilterDelayPreviousDrawDigit);
            harvestPickerParams.put("groupDigitsSummariesFilterTotalPreviousDrawDigit", state.session.groupDigitsSummariesFilterTotalPreviousDrawDigit);
            harvestPickerParams.put("groupDigitsSummariesFilterDiffPreviousDrawDigit", state.session.groupDigitsSummariesFilterDiffPreviousDrawDigit);

            harvestPickerParams.put("overallSummariesSumFilter", state.session.overallSummariesSumFilter);
            harvestPickerParams.put("overallSummariesSumMinValue", state.session.overallSummariesSumMinValue);
            harvestPickerParams.put("overallSummariesSumMaxValue", state.session.overallSummariesSumMaxValue);
            harvestPickerParams.put("overallSummariesSumIncludeFilter", state.session.overallSummariesSumIncludeFilter);
            harvestPickerParams.put("overallSummariesDelayFilter", state.session.overallSummariesDelayFilter);
            harvestPickerParams.put("overallSummariesDelayMinValue", state.session.overallSummariesDelayMinValue);
            harvestPickerParams.put("overallSummariesDelayMaxValue", state.session.overallSummariesDelayMaxValue);
            harvestPickerParams.put("overallSummariesDelayIncludeFilter", state.session.overallSummariesDelayIncludeFilter);
            harvestPickerParams.put("overallSummariesTotalFilter", state.session.overallSummariesTotalFilter);
            harvestPickerParams.put("overallSummariesTotalMinValue", state.session.overallSummariesTotalMinValue);
            harvestPickerParams.put("overallSummariesTotalMaxValue", state.session.overallSummariesTotalMaxValue);
            harvestPickerParams.put("overallSummariesTotalIncludeFilter", state.session.overallSummariesTotalIncludeFilter);


            harvestPickerParams.put("filterSmallBigJoker", state.progress.filterSmallBigJoker);
            harvestPickerParams.put("isRelativeSmallBigJoker", state.progress.isRelativeSmallBigJoker);
            harvestPickerParams.put("filterOddEvenJoker", state.progress.filterOddEvenJoker);
            harvestPickerParams.put("isRelativeOddEvenJoker", state.progress.isRelativeOddEvenJoker);
            harvestPickerParams.put("smallJokersSelected", state.progress.smallJokersSelected);
            harvestPickerParams.put("oddJokersSelected", state.progress.oddJokersSelected);

            if (includeExtended) {
                harvestPickerParams.put("maxNumbers", state.layout.maxNumbers);
                harvestPickerParams.put("smallBigMax", state.layout.smallBigMax);
                harvestPickerParams.put("oddEvenMax", state.layout.oddEvenMax);
                harvestPickerParams.put("numbersSumMin", state.layout.numbersSumMin);
                harvestPickerParams.put("numbersSumMax", state.layout.numbersSumMax);
                harvestPickerParams.put("numbersSumDeviationMin", state.layout.numbersSumDeviationMin);
                harvestPickerParams.put("numbersSumDeviationMax", state.layout.numbersSumDeviationMax);
                harvestPickerParams.put("numbersSumLastAppearMax", state.layout.numbersSumLastAppearMax);

                harvestPickerParams.put("delaysSumMin", state.layout.delaysSumMin);
                harvestPickerParams.put("delaysSumMax", state.layout.delaysSumMax);
                harvestPickerParams.put("delaysSumDeviationMin", state.layout.delaysSumDeviationMin);
                harvestPickerParams.put("delaysSumDeviationMax", state.layout.delaysSumDeviationMax);
                harvestPickerParams.put("delaysSumLastAppearMax", state.layout.delaysSumLastAppearMax);

                harvestPickerParams.put("totalsSumMin", state.layout.totalsSumMin);
                harvestPickerParams.put("totalsSumMax", state.layout.totalsSumMax);
                harvestPickerParams.put("totalsSumDeviationMin", state.layout.totalsSumDeviationMin);
                harvestPickerParams.put("totalsSumDeviationMax", state.layout.totalsSumDeviationMax);
                harvestPickerParams.put("totalsSumLastAppearMax", state.layout.totalsSumLastAppearMax);
                harvestPickerParams.put("totalsSumAppearCountMax", state.layout.totalsSumAppearCountMax);

                harvestPickerParams.put("diffrencesSumMin", state.layout.diffrencesSumMin);
                harvestPickerParams.put("diffrencesSumMax", state.layout.diffrencesSumMax);
                harvestPickerParams.put("diffrencesSumDeviationMin", state.layout.diffrencesSumDeviationMin);
                harvestPickerParams.put("diffrencesSumDeviationMax", state.layout.diffrencesSumDeviationMax);
                harvestPickerParams.put("diffrencesSumLastAppearMax", state.layout.diffrencesSumLastAppearMax);

                harvestPickerParams.put("diffsAllocMinDelayMax", state.layout.diffsAllocMinDelayMax);
                harvestPickerParams.put("diffsAllocMaxAppearMax", state.layout.diffsAllocMaxAppearMax);

                harvestPickerParams.put("quintsAllocMinDelayMax", state.layout.quintsAllocMinDelayMax);
                harvestPickerParams.put("quintsAllocMaxAppearMax", state.layout.quintsAllocMaxAppearMax);
                harvestPickerParams.put("quintsAllocCountMin", state.layout.quintsAllocCountMin);
                harvestPickerParams.put("quintsAllocCountMax", state.layout.quintsAllocCountMax);

                harvestPickerParams.put("primeNumbersCountItemsMax", state.layout.primeNumbersCountItemsMax);

                harvestPickerParams.put("digitsLastAppearMax", state.layout.digitsLastAppearMax);
                harvestPickerParams.put("digitsAllocCountMin", state.layout.digitsAllocCountMin);
                harvestPickerParams.put("digitsAllocCountMax", state.layout.digitsAllocCountMax);

                harvestPickerParams.put("endingDigitsLastAppearMax", state.layout.endingDigitsLastAppearMax);
                harvestPickerParams.put("endingDigitsAllocCountMin", state.layout.endingDigitsAllocCountMin);
                harvestPickerParams.put("endingDigitsAllocCountMax", state.layout.endingDigitsAllocCountMax);

                harvestPickerParams.put("oddEvenAllocationLastAppearMax", state.layout.oddEvenAllocationLastAppearMax);

                harvestPickerParams.put("summariesDigitsDelayAppear", state.layout.summariesDigitsDelayAppear);
                harvestPickerParams.put("overallSummariesSumMinMaxValues", state.layout.overallSummariesSumMinMaxValues);
                harvestPickerParams.put("overallSummariesDelayMinMaxValues", state.layout.overallSummariesDelayMinMaxValues);
                harvestPickerParams.put("overallSummariesTotalMinMaxValues", state.layout.overallSummariesTotalMinMaxValues);



                JSONArray decadesCountMaxArr = new JSONArray();
                for (int i = 0; i < state.layout.decadesCountMax.length; i++) decadesCountMaxArr.put(state.layout.decadesCountMax[i]);
                harvestPickerParams.put("decadesCountMax", decadesCountMaxArr);
                harvestPickerParams.put("decadesAllocLastAppearMax", state.layout.decadesAllocLastAppearMax);
                
                JSONArray delayCountMaxArr = new JSONArray();
                for (int i = 0; i < state.layout.delayAllocationCountMax.length; i++) delayCountMaxArr.put(state.layout.delayAllocationCountMax[i]);
                harvestPickerParams.put("delayAllocationCountMax", delayCountMaxArr);
                harvestPickerParams.put("delayAllocationLastAppearMax", state.layout.delayAllocationLastAppearMax);
                
                JSONArray totalCountMaxArr = new JSONArray();
                for (int i = 0; i < state.layout.totalAllocationCountMax.length; i++) totalCountMaxArr.put(state.layout.totalAllocationCountMax[i]);
                harvestPickerParams.put("totalAllocationCountMax", totalCountMaxArr);
                harvestPickerParams.put("totalAllocationLastAppearMax", state.layout.totalAllocationLastAppearMax);
            }

        } catch (JSONException e) {
            AppUtils.logDebug("extendedStatsCriteriaToJSON", e.toString());
        }

        return harvestPickerParams.toString();
    }

    static void applyStatsState(SettingsScreen s, SettingsHelper h, int[] filterDelay, int[] filter, int maxPrimes, int[] cfValues, int[] cfLimits, int maxCF, int maxPrDec) {
        s.delayRangeSelector = h.bindRangeSelector(filterDelay, filter, s.delayRangeSelector, s.delayRangeSelection, ViewIds.delayRangeGroup);
        s.primesSeekBar = h.bindSeekBar(s.primesSeekBar, 0, maxPrimes, 0);
        if (cfValues != null) s.cfRangeSelector = h.bindRangeSelector(cfValues, cfLimits, s.cfRangeSelector, s.cfRangeSelection, ViewIds.cfRangeGroup);
        s.cfSeekBar = h.bindSeekBar(s.cfSeekBar, 0, maxCF, maxCF);
        s.prDecSeekBar = h.bindSeekBar(s.prDecSeekBar, 0, maxPrDec, 0);
    }

}
