package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;

public class DialogDataHelper {

    public static FilterValues buildFilterValues(Context context, AppSettings appSettings, String pickType, Integer selectionAtDialogShown, int selectionOriginal, int selectionFinal, GameState savedInstanceState, boolean useSum)
    {
        FilterValues n = new FilterValues();
        n.context = context;
        n.targetDrawId = selectionAtDialogShown;
        n.selectionOriginal = selectionOriginal;
        n.selectionFinal = selectionFinal;

        // filters hidden in the dialog, falling back to the default list
        ArrayList<Integer> skippedFilters = appSettings.filters.skippedFilters;
        if (skippedFilters == null) {
            skippedFilters = appSettings.filters.defaultSkippedFilters;
            if (skippedFilters == null)
                skippedFilters = new ArrayList<>();
        }
        n.skippedFilters = skippedFilters;

        if (savedInstanceState != null) {
            n.countRange = useSum ? null : new int[]{savedInstanceState.countFilters.countMin, savedInstanceState.countFilters.countMax};//Count
            n.sumRange = !useSum ? null : new int[]{savedInstanceState.sumFilters.sumMin, savedInstanceState.sumFilters.sumMax};//Sum
            n.oddCountRange = useSum ? null : new int[]{savedInstanceState.countFilters.oddCountMin, savedInstanceState.countFilters.oddCountMax};
            n.oddSumRange = !useSum ? null : new int[]{savedInstanceState.filterOptions.oddSumMin, savedInstanceState.filterOptions.oddSumMax};
            n.highCountRange = useSum ? null : new int[]{savedInstanceState.countFilters.highCountMin, savedInstanceState.countFilters.highCountMax};
            n.highSumRange = !useSum ? null : new int[]{savedInstanceState.filterOptions.highSumMin, savedInstanceState.filterOptions.highSumMax};
            n.totalCountRange = useSum ? null : new int[]{savedInstanceState.countFilters.totalCountMin, savedInstanceState.countFilters.totalCountMax};
            n.totalSumRange = !useSum ? null : new int[]{savedInstanceState.sumFilters.totalSumMin, savedInstanceState.sumFilters.totalSumMax};
            n.primeCountRange = useSum ? null : new int[]{savedInstanceState.countFilters.primeCountMin, savedInstanceState.countFilters.primeCountMax};
            n.primeSumRange = !useSum ? null : new int[]{savedInstanceState.filterOptions.primeSumMin, savedInstanceState.filterOptions.primeSumMax};
            n.decadeCountRange = useSum ? null : new int[]{savedInstanceState.countFilters.decadeCountMin, savedInstanceState.countFilters.decadeCountMax};
            n.decadeSumRange = !useSum ? null : new int[]{savedInstanceState.filterOptions.decadeSumMin, savedInstanceState.filterOptions.decadeSumMax};
            n.repeatCountRange = useSum ? null : new int[]{savedInstanceState.countFilters.repeatCountMin, savedInstanceState.countFilters.repeatCountMax};
            n.repeatSumRange = !useSum ? null : new int[]{savedInstanceState.filterOptions.repeatSumMin, savedInstanceState.filterOptions.repeatSumMax};
            n.neighbourCountRange = useSum ? null : new int[]{savedInstanceState.countFilters.neighbourCountMin, savedInstanceState.countFilters.neighbourCountMax};
            n.neighbourSumRange = !useSum ? null : new int[]{savedInstanceState.filterOptions.neighbourSumMin, savedInstanceState.filterOptions.neighbourSumMax};
        }
        SQLiteDatabase db = AppUtils.openDatabase(context, appSettings, pickType);

        if (n.targetDrawId == null) {
            Cursor cursor = db.rawQuery("select (ifnull(max(draw_id),0)+1) targetDrawID from drawsnumbers;", null);
            cursor.moveToFirst();
            n.targetDrawId = cursor.getInt(cursor.getColumnIndex("targetDrawID"));
            cursor.close();
        }

        QueryBuilder queryBuilder = new QueryBuilder(String.valueOf(n.targetDrawId), appSettings);
        if (!n.skippedFilters.contains(ViewIds.hotNumbersRow)){
            Cursor cursor = db.rawQuery(queryBuilder.hotNumbersQuery("", "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.hotNumbersGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
        }

        if (!n.skippedFilters.contains(ViewIds.frequentNumbersRow)){
            Cursor cursor = db.rawQuery(queryBuilder.frequentNumbersQuery("", "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.frequentNumbersGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
        }

        if (!n.skippedFilters.contains(ViewIds.movingAverageGapRow)) {
            int myCnt = appSettings.game.averageDraws;
            Cursor cursor = db.rawQuery(queryBuilder.movingAverageQuery(myCnt, "", "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.movingAverageGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
        }
        if (!n.skippedFilters.contains(ViewIds.movingAverageSumRow)) {
            int myCnt = appSettings.game.averageDraws;
            Cursor cursor = db.rawQuery(queryBuilder.movingAverageQuery(myCnt, "", "order by statSumCount", false), null);
            cursor.moveToFirst();
            n.movingAverageSumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }

        if (!n.skippedFilters.contains(ViewIds.selectionRow)){
            Cursor cursor = db.rawQuery(queryBuilder.selectionQuery("", "order by lastAppearDrawID", true, n.selectionOriginal), null);
            if (cursor.moveToFirst()) {
                n.selectionGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            }else{
                n.selectionGap = n.targetDrawId;
            }
        }
        if (!n.skippedFilters.contains(ViewIds.gameNumbersRow)){
            Cursor cursor = db.rawQuery(queryBuilder.gameNumbersQuery(null, "order by lastAppearDrawID", true, appSettings), null);
            if (cursor.moveToFirst()) {
                n.gameNumbersGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.gameNumbersGap = n.targetDrawId;
            }
        }
        if (!n.skippedFilters.contains(ViewIds.neighboursRow)){
            Cursor cursor = db.rawQuery(queryBuilder.neighboursQuery(null, "order by lastAppearDrawID", true), null);
            if (cursor.moveToFirst()) {
                n.neighboursGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.neighboursGap = n.targetDrawId;
            }
        }
        if (!n.skippedFilters.contains(ViewIds.repeatsRow)){
            Cursor cursor = db.rawQuery(queryBuilder.repeatsQuery(null, "order by lastAppearDrawID", true), null);
            if (cursor.moveToFirst()) {
                n.repeatsGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.repeatsGap = n.targetDrawId;
            }
        }
        if (!n.skippedFilters.contains(ViewIds.patternsRow)){
            Cursor cursor = db.rawQuery(queryBuilder.patternsQuery(null, "order by lastAppearDrawID", true, context.getResources().getStringArray(ResourceIds.patternNames)), null);
            if (cursor.moveToFirst()) {
                n.patternsGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.patternsGap = n.targetDrawId;
            }
        }
        if (!n.skippedFilters.contains(ViewIds.oddEvenRow)){
            Cursor cursor = db.rawQuery(queryBuilder.oddEvenQuery("", "order by lastAppearDrawID", true), null);
            if (cursor.moveToFirst()) {
                n.oddEvenGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.oddEvenGap = n.targetDrawId;
            }

            cursor = db.rawQuery(queryBuilder.oddEvenSumQuery("", "order by statSum", true), null);
            cursor.moveToFirst();
            n.oddEvenSumRange = new int[]{cursor.getInt(cursor.getColumnIndex("statSum")), 0};
            cursor.moveToLast();
            n.oddEvenSumRange[1] = cursor.getInt(cursor.getColumnIndex("statSum"));
        }
        if (!n.skippedFilters.contains(ViewIds.lowHighRow)){
            Cursor cursor = db.rawQuery(queryBuilder.lowHighQuery("", "order by lastAppearDrawID", true), null);
            if (cursor.moveToFirst()) {
                n.lowHighGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.lowHighGap = n.targetDrawId;
            }
            cursor = db.rawQuery(queryBuilder.lowHighSumQuery("", "order by statSum", true), null);
            cursor.moveToFirst();
            n.lowHighSumRange = new int[]{cursor.getInt(cursor.getColumnIndex("statSum")), 0};
            cursor.moveToLast();
            n.lowHighSumRange[1] = cursor.getInt(cursor.getColumnIndex("statSum"));
        }

        n.countRange = queryBarRange(appSettings, 0, n.selectionOriginal, db);
        n.totalCountRange = queryBarRange(appSettings, 3, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.oddBarsRow))
            n.oddCountRange = queryBarRange(appSettings, 1, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.highBarsRow))
            n.highCountRange = queryBarRange(appSettings, 2, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.primeBarsRow))
            n.primeCountRange = queryBarRange(appSettings, 6, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.decadeBarsRow))
            n.decadeCountRange = queryBarRange(appSettings, 7, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.repeatBarsRow))
            n.repeatCountRange = queryBarRange(appSettings, 8, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.neighbourBarsRow))
            n.neighbourCountRange = queryBarRange(appSettings, 9, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.averageRow)){
            n.averageWindow = appSettings.game.averageDraws;
            n.averageHalfWindow = (int) Math.ceil(n.averageWindow / 2f);
            n.averageLimit = 150;
        }

        if (!n.skippedFilters.contains(ViewIds.spreadRow)){
            n.spreadCountRange = queryBarRange(appSettings, 4, n.selectionOriginal, db);
            n.spreadPercentRange = new int[]{170, 210};
            n.spreadSumRange = queryBarRange(appSettings, 5, n.selectionOriginal, db);
            n.spreadSumLimits = new int[]{777, 1210};
            n.spreadStep = 10;
        }

        if (!n.skippedFilters.contains(ViewIds.deviationRow)){
            n.deviationCountRange = queryBarRange(appSettings, 10, n.selectionOriginal, db);
            n.deviationPercentRange = new int[]{9, 25};
            n.deviationSumRange = queryBarRange(appSettings, 11, n.selectionOriginal, db);
            n.deviationSumLimits = new int[]{2000, 8100};
            n.deviationStep = 8;
        }

        if (!n.skippedFilters.contains(ViewIds.averageGapRow)){
            Cursor cursor = db.rawQuery(queryBuilder.averageGapQuery(null, "order by lastAppearDrawID", true, appSettings.game.averageDraws), null);
            cursor.moveToFirst();
            n.averageGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
        }

        if (!n.skippedFilters.contains(ViewIds.pairsRow)){
            Cursor cursor = db.rawQuery(queryBuilder.pairsQuery(null, null, "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.pairsGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance

            cursor = db.rawQuery(queryBuilder.pairsQuery(null, null, "order by statSumCount", false), null);
            cursor.moveToFirst();
            n.pairsSumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }

        if (!n.skippedFilters.contains(ViewIds.decadesRow)){
            Cursor cursor = db.rawQuery(queryBuilder.decadesQuery(null, "order by lastAppearDrawID", true, ArrayUtil.groupCount(appSettings.game.maxNumber)), null);
            cursor.moveToFirst();
            n.decadesGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance

            cursor = db.rawQuery(queryBuilder.decadesQuery(null, "order by statSumCount", false, ArrayUtil.groupCount(appSettings.game.maxNumber)), null);
            cursor.moveToFirst();
            n.decadesSumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));

            cursor = db.rawQuery(queryBuilder.decadesSumQuery("", "order by statSum", true), null);
            cursor.moveToFirst();
            n.decadesSumRange = new int[]{cursor.getInt(cursor.getColumnIndex("statSum")), 0};
            cursor.moveToLast();
            n.decadesSumRange[1] = cursor.getInt(cursor.getColumnIndex("statSum"));
        }


        if (appSettings.game.plusEnabled && !n.skippedFilters.contains(ViewIds.plusRow)){
            Cursor cursor = db.rawQuery(queryBuilder.numberSetsQuery(appSettings.game.plusNumbers, null, "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.plusGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
        }

        if (appSettings.game.plusEnabled && !n.skippedFilters.contains(ViewIds.plusSecondaryRow)){
            Cursor cursor = db.rawQuery(queryBuilder.numberSetsQuery(appSettings.game.plusSecondaryNumbers, null, "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.plusSecondaryGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
        }

        if (appSettings.game.secondPlusEnabled && !n.skippedFilters.contains(ViewIds.secondPlusRow)){
            Cursor cursor = db.rawQuery(queryBuilder.numberSetsQuery(appSettings.game.secondPlusNumbers, null, "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.secondPlusGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
        }

        Cursor cursor = db.rawQuery(queryBuilder.numberSetsQuery(new int[][]{AppSettings.GameSettings.gapNumbers}, null, "order by lastAppearDrawID", true), null);
        cursor.moveToFirst();
        try {
            if (cursor.getCount() > 0
                    & cursor.getColumnCount() > 0 & cursor.getColumnIndex("lastAppearDrawID") > -1
            ) {
                n.gapNumbersLastSeen = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            }
            else
                n.gapNumbersLastSeen = 1000;
        } catch (Exception e) {
            AppUtils.logDebug("filtersValuesCalc", e.toString());
            n.gapNumbersLastSeen = 1000;
        }

        // counts the gap numbers below the game's max number, up to the bar maximum
        for (int number : AppSettings.GameSettings.gapNumbers) {
            if (number >= appSettings.game.maxNumber || n.gapNumbersCount >= appSettings.game.maxBarValue)
                break;
            n.gapNumbersCount += 1;
        }

        if (!n.skippedFilters.contains(ViewIds.gapLimitsRow)){
            n.gapOuterRange = new int[]{1000, 1400};
            n.gapInnerRange = new int[]{1100, 1300};
            n.gapMinRange = new int[]{100, 450};
            n.gapMinInnerRange = new int[]{100, 300};
            n.gapStepRange = new int[]{50, 300};
            n.gapStepInnerRange = new int[]{100, 200};
        }

        cursor.close();
        db.close();

        return n;
    }

    static void refreshLeftBars(AppSettings appSettings, SettingsScreen so, SettingsHelper settingsHelper, int fromValue) {
        so.leftRange = settingsHelper.updateRange(so.leftRange, 0, fromValue, 0);
        so.leftChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.leftChart, so.leftMinText, so.leftMaxText, so.leftTitle, ViewIds.leftBarsContainer, ViewIds.leftBarsHeader);
    }

    public static int setViewsVisibility(View view, ArrayList<Integer> keepVisible, int visibility, ArrayList<Integer> hide) {
        TextView tv = view.findViewById(ViewIds.historyTitle);
        if (tv != null){
            tv.setText(tv.getText().toString().replace("\n", " "));
        }
        int c = 0;
        if (keepVisible != null)
            for (int id : keepVisible) {
                if (view.findViewById(id) != null) {
                    view.findViewById(id).setVisibility(visibility);
                    c += 1;
                }
            }
        if (hide != null)
            for (int id : hide) {
                if (view.findViewById(id) != null) view.findViewById(id).setVisibility(View.GONE);
            }
        return c;
    }

    public static void setClickListeners(AppSettings appSettings, SettingsScreen so, View.OnClickListener listener) {
        so.applyButton.setOnClickListener(listener);
        so.cancelButton.setOnClickListener(listener);
        so.resetButton.setOnClickListener(listener);
        if (appSettings.game.extraLink == null || appSettings.game.extraLink.length() <= 0) {
            so.linkButton.setEnabled(false);
            so.linkButton.setClickable(false);
            so.linkButton.setAlpha(0.5f);
        } else {
            so.linkButton.setOnClickListener(listener);
        }

        so.helpButton.setOnClickListener(listener);
        so.hotButton.setOnClickListener(listener);
        so.coldButton.setOnClickListener(listener);
        so.selectAllButton.setOnClickListener(listener);
        so.clearButton.setOnClickListener(listener);

        so.countTabButton.setOnClickListener(listener);
        so.sumTabButton.setOnClickListener(listener);
        so.gapTabButton.setOnClickListener(listener);

        so.plusButton.setOnClickListener(listener);
        so.secondPlusButton.setOnClickListener(listener);
    }

    static void refreshMiddleBars(AppSettings appSettings, SettingsScreen so, SettingsHelper settingsHelper, int fromValue) {
        so.middleRange = settingsHelper.updateRange(so.middleRange, 0, fromValue, 0);
        so.middleChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.middleChart, so.middleMinText, so.middleMaxText, so.middleTitle, ViewIds.middleBarsContainer, ViewIds.middleBarsHeader);
    }

    static void refreshUpperBars(AppSettings appSettings, SettingsScreen so, SettingsHelper settingsHelper, int fromValue) {
        so.upperRange = settingsHelper.updateRange(so.upperRange, 0, fromValue, 0);
        so.upperChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.upperChart, so.upperMinText, so.upperMaxText, so.upperTitle, ViewIds.upperBarsContainer, ViewIds.upperBarsHeader);
    }

    static GameState readFilterState(SettingsScreen so, GameState gs){
        gs.filterOptions.gapFilterEnabled = so.gapFilterCheck.isChecked();
        gs.filterOptions.gapStrict = so.gapStrictCheck.isChecked();
        gs.filterOptions.gapModeAbove = so.gapModeGroup.getCheckedRadioButtonId() == ViewIds.gapModeAboveButton;
        gs.filterOptions.gapMin = so.gapRangeBar.getSelectedMinValue().intValue();
        gs.filterOptions.gapMax = so.gapRangeBar.getSelectedMaxValue().intValue();
        gs.filterOptions.spanFilterEnabled = so.spanFilterCheck.isChecked();
        gs.filterOptions.spanModeAbove = so.spanModeGroup.getCheckedRadioButtonId() == ViewIds.spanModeAboveButton;
        gs.filterOptions.spanMin = so.spanRangeBar.getSelectedMinValue().intValue();
        gs.filterOptions.spanMax = so.spanRangeBar.getSelectedMaxValue().intValue();

        gs.filterOptions.limitEnabled = so.limitCheck.isChecked();
        gs.filterOptions.limitMax = so.limitBar.getSelectedMaxValue().intValue();
        return gs;
    }

    static void refreshRightBars(AppSettings appSettings, SettingsScreen so, SettingsHelper settingsHelper, int fromValue) {
        so.rightRange = settingsHelper.updateRange(so.rightRange, 0, fromValue, 0);
        so.rightChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.rightChart, so.rightMinText, so.rightMaxText, so.rightTitle, ViewIds.rightBarsContainer, ViewIds.rightBarsHeader);
    }

    public static int findOptionIndex(Activity activity, androidx.appcompat.app.ActionBar actionBar) {
        String[] options = activity.getResources().getStringArray(ResourceIds.dialogOptions);
        options[9] = options[9].replace("&amp;", "&");
        options[9] = options[9].replace("<br><small><font color=grey>", "\n");
        options[9] = options[9].replace("</font></small>", "");

        String actionBarTitle = actionBar.getTitle().toString();
        int resIdHide = StringIds.hiddenSuffix;
        if (actionBarTitle.contains(activity.getString(resIdHide)))
            actionBarTitle = actionBarTitle.substring(0, actionBarTitle.indexOf(activity.getString(resIdHide)) - 1);
        return Arrays.asList(options).indexOf(actionBarTitle);
    }

    static void refreshSumBar(AppSettings appSettings, SettingsScreen so, SettingsHelper settingsHelper) {
        so.sumChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.sumChart, so.sumMinText, so.sumMaxText, so.sumTitle, ViewIds.sumBarsContainer, ViewIds.sumBarsHeader);
    }

    static GameState readSettingsState(SettingsScreen so, GameState gs){
        gs.filterOptions.weightsEnabled = so.weightsCheck.isChecked();
        gs.filterOptions.weightsStrict = so.weightsStrictCheck.isChecked();
        gs.filterOptions.weightsMode = so.weightsModeGroup.getCheckedRadioButtonId() == ViewIds.weightsModeAnyButton ? null : so.weightsModeGroup.getCheckedRadioButtonId() == ViewIds.weightsModeOnButton;
        for (int i = 0; i < so.weightBars.length; i++)
            gs.filterOptions.weights[i] = so.weightBars[i].getProgress();
        gs.filterOptions.weightLimitEnabled = so.weightLimitCheck.isChecked();
        gs.filterOptions.weightLimitMax = so.weightLimitBar.getSelectedMaxValue().intValue();

        return gs;
    }
}
