package com.jallevo.educatednumbers;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogDataHelper {

    static GameState readSixthPanel(SettingsPanel panel, GameState state) {
        state.session.sixthFirstEnabled = panel.sixthFirstCheck.isChecked();
        state.session.sixthFirstRangeMin = panel.sixthFirstRange.getSelectedMinValue().intValue();
        state.session.sixthFirstRangeMax = panel.sixthFirstRange.getSelectedMaxValue().intValue();
        state.session.sixthFirstModeSelected = panel.sixthFirstModeGroup.getCheckedRadioButtonId() == ViewIds2.sixthFirstModeOptionId;
        state.session.sixthSecondEnabled = panel.sixthSecondCheck.isChecked();
        state.session.sixthSecondRangeMin = panel.sixthSecondRange.getSelectedMinValue().intValue();
        state.session.sixthSecondRangeMax = panel.sixthSecondRange.getSelectedMaxValue().intValue();
        state.session.sixthSecondModeSelected = panel.sixthSecondModeGroup.getCheckedRadioButtonId() == ViewIds2.sixthSecondModeOptionId;
        state.session.sixthThirdEnabled = panel.sixthThirdCheck.isChecked();
        state.session.sixthThirdRangeMin = panel.sixthThirdRange.getSelectedMinValue().intValue();
        state.session.sixthThirdRangeMax = panel.sixthThirdRange.getSelectedMaxValue().intValue();
        state.session.sixthThirdModeSelected = panel.sixthThirdModeGroup.getCheckedRadioButtonId() == ViewIds2.sixthThirdModeOptionId;
        return state;
    }

    public static void refreshColumnCounts(Context context, AppSettings appSettings, String dbName, ArrayList<NumberBall> items, ListView listView, String cachedUserCols, String cachedNextCols) {
        String usercolcount = cachedUserCols;
        String nextDrawColCount = cachedNextCols;
        if (usercolcount.equals("") && nextDrawColCount.equals("")) {

            SQLiteDatabase localDB = context.openOrCreateDatabase(dbName, appSettings.settings.databaseMode, null);
            Cursor cursor = localDB.rawQuery("select " +
                    "(select ifnull(sum(b.colcount),0) usercolumnscount " +
                    "from  (select user_draw_id usrdrawid, count(distinct a.user_draw_column) colcount from userarchivenumbers a group by user_draw_id) b" +
                    ") usercolumnscount" +
                    " ," +
                    "(select ifnull(sum(b.colcount),0) usercolumnscount " +
                    "from  (select user_draw_id usrdrawid, count(distinct a.user_draw_column) colcount " +
                    "from userarchivenumbers a where user_draw_id =(select max(draw_id)+1 from drawsnumbers) group by user_draw_id) b" +
                    ") nextDrawcolCount", null);

            cursor.moveToFirst();
            nextDrawColCount = cursor.getString(cursor.getColumnIndex("nextDrawcolCount"));
            usercolcount = cursor.getString(cursor.getColumnIndex("usercolumnscount"));
            cursor.close();
            localDB.close();
        }

        items.get(2).setLabel(usercolcount);
        items.get(2).setSubtitle(nextDrawColCount);
        ((MenuAdapter)listView.getAdapter()).notifyDataSetChanged();
    }

    static GameState copyPanelTwoFilters(SettingsPanel panel, GameState state) {
        state.session.panelTwoFirstEnabled = panel.panelTwoFirstCheck.isChecked();
        state.session.panelTwoSecondEnabled = panel.panelTwoSecondCheck.isChecked();
        state.session.panelTwoFirstRangeMax = panel.panelTwoFirstRange.getSelectedMaxValue().intValue();
        state.session.panelTwoThirdEnabled = panel.panelTwoThirdCheck.isChecked();
        state.session.panelTwoModeSelected = panel.panelTwoModeGroup.getCheckedRadioButtonId() == ViewIds2.panelTwoModeOptionId;
        state.session.panelTwoSecondRangeMin = panel.panelTwoSecondRange.getSelectedMinValue().intValue();
        state.session.panelTwoSecondRangeMax = panel.panelTwoSecondRange.getSelectedMaxValue().intValue();
        return state;
    }

    private static JSONArray toJsonArray(int[] values) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < values.length; i++) {
            array.put(values[i]);
        }
        return array;
    }


    static GameState copySeekBarFilters(SettingsPanel panel, GameState state) {
            state.session.seekBarFirstEnabled = panel.seekBarFirstCheck.isChecked();
            state.session.seekBarSecondEnabled = panel.seekBarSecondCheck.isChecked();
            // no order when the "none" option is checked
            state.session.seekBarOrder = panel.seekBarOrderGroup.getCheckedRadioButtonId() == ViewIds2.seekBarOrderNoneId ? null : Boolean.valueOf(panel.seekBarOrderGroup.getCheckedRadioButtonId() == ViewIds2.seekBarOrderOptionId);
            for(int i = 0; i < panel.seekBars.length; i++) {
                state.session.seekBarValues[i] = panel.seekBars[i].getProgress();
            }

            state.session.seekBarThirdEnabled = panel.seekBarThirdCheck.isChecked();
            state.session.seekBarFirstRangeMax = panel.seekBarFirstRange.getSelectedMaxValue().intValue();
            state.session.seekBarFourthEnabled = panel.seekBarFourthCheck.isChecked();
            state.session.seekBarSecondRangeMax = panel.seekBarSecondRange.getSelectedMaxValue().intValue();
            state.session.seekBarFifthEnabled = panel.seekBarFifthCheck.isChecked();
            state.session.seekBarModeSelected = panel.seekBarModeGroup.getCheckedRadioButtonId() == ViewIds2.seekBarModeOptionId;
            state.session.seekBarThirdRangeMin = panel.seekBarThirdRange.getSelectedMinValue().intValue();
            state.session.seekBarThirdRangeMax = panel.seekBarThirdRange.getSelectedMaxValue().intValue();
            return state;
    }

    private static int[] queryRangeBounds(AppSettings settings, int filterIndex, int limit, SQLiteDatabase localDB) {
        String query = "";
        switch (filterIndex) {
            case 0:
                query = "select " +
                        "(select sum(aa.nums) " +
                        "from (SELECT (n0 + n1 + n2) nums FROM (SELECT 1 AS n0 UNION SELECT 2 UNION SELECT 3 UNION SELECT 4) AS z0 CROSS JOIN (SELECT 0 AS n1 UNION SELECT 4 UNION SELECT 8 UNION SELECT 12) AS z1 CROSS JOIN (SELECT 0 AS n2 UNION SELECT 16 UNION SELECT 32 UNION SELECT 48) AS z2 where nums<=" + String.valueOf(settings.settings.maxNumber) +" ORDER BY 1 asc limit 0," + String.valueOf(limit) + ") aa"  +
                        ") minValue " +
                        ",(select sum(aa.nums) " +
                        "from (SELECT (n0 + n1 + n2) nums FROM (SELECT 1 AS n0 UNION SELECT 2 UNION SELECT 3 UNION SELECT 4) AS z0 CROSS JOIN (SELECT 0 AS n1 UNION SELECT 4 UNION SELECT 8 UNION SELECT 12) AS z1 CROSS JOIN (SELECT 0 AS n2 UNION SELECT 16 UNION SELECT 32 UNION SELECT 48) AS z2 where nums<=" + String.valueOf(settings.settings.maxNumber) +" ORDER BY 1 desc limit 0," + String.valueOf(limit) + ") aa"  +
                        ") maxValue";
                break;

            case 1:
                query = "select " +
                        "0 minValue" +
                        ", sum(aa.maxDrawID - aa.lastDrawId) maxValue " +
                        " from (select (select max(draw_id) from drawsnumbers) maxDrawID, max(a.draw_id) lastDrawId, a.draw_number from drawsnumbers a" +
                        " group by a.draw_number order by lastDrawId asc limit " + String.valueOf(limit) + ") aa";

                break;
            case 2:
                query = "select " +
                        "(select sum(aa.countmin) " +
                        "from (select a.draw_number,count(*) countmin from drawsnumbers a group by a.draw_number order by count(*) limit " + String.valueOf(limit) + ") aa" +
                        ") minValue" +
                        "," +
                        "(select sum(bb.countmax) " +
                        "from  (select b.draw_number,count(*) countmax from drawsnumbers b group by b.draw_number order by count(*) desc limit " + String.valueOf(limit) + ") bb" +
                        ") maxValue" +
                        ";";
                break;
            case 3:
                // evenly spread points from 1 to the highest number
                int step = (settings.settings.maxNumber) / (settings.settings.numbersPerDraw - 1);
                int[] points = new int[settings.settings.numbersPerDraw];
                points[0] = 1;
                int prev = 1;

                for (int i = 1; i < settings.settings.numbersPerDraw - 1; i++) {
                    prev = prev + step;
                    points[i] = prev;
                }
                points[settings.settings.numbersPerDraw - 1] = settings.settings.maxNumber;

                String query_sum1 = "";
                String query_sum2 = "";
                for (int i = 0; i < settings.settings.numbersPerDraw-1; i++) {

                    query_sum1 += "+((" + String.valueOf((i+1)-(i+2)) + ")*-1)";
                    query_sum2 += "+((" + String.valueOf(points[i]-points[i+1]) + ")*-1)";
                }

                query = "select " +
                        query_sum1.substring(1) +
                        " minValue, " +
                        query_sum2.substring(1) +
                        " maxValue;";

                break;
            case 4:
                query = "select " +
                        "100 " +
                        "minValue, " +
                        "300 " +
                        "maxValue;";
                break;
            case 5:
                query =
                        "select " +
                                "500 " +
                                "minValue, " +
                                "2500 " +
                                "maxValue;";
                break;
            case 6:
                query = "select min(statSum) minValue, max(statSum) maxValue from(" + new DrawStatsQueryBuilder("", settings).buildStatsQuery(0, null, null, true, null)+ ")";
                break;
            case 7:
                query = "select min(statSum) minValue, max(statSum) maxValue from(" + new DrawStatsQueryBuilder("", settings).buildStatsQuery(1, null, null, true, null) + ")";
                break;
            case 8:
                query = "select min(statSum) minValue, max(statSum) maxValue from(" + new DrawStatsQueryBuilder("", settings).buildStatsQuery(2, null, null, true, null) + ")";
                break;
            case 9:
                query = "select min(statSum) minValue, max(statSum) maxValue from(" + new DrawStatsQueryBuilder("", settings).buildStatsQuery(3, null, null, true, null) + ")";
                break;
            case 10:
                query = "select " +
                        "5 " +
                        "minValue, " +
                        "50 " +
                        "maxValue;";
                break;
            case 11:
                query =
                        "select " +
                                "1000 minValue, " +
                                "13100 maxValue;";

                break;
            default:
                break;
        }

        Cursor cursor2 = localDB.rawQuery(query, null);
        cursor2.moveToFirst();
        int minValue = cursor2.getInt(cursor2.getColumnIndex("minValue"));
        int maxValue = cursor2.getInt(cursor2.getColumnIndex("maxValue"));
        int[] range = new int[] { minValue, maxValue };
        cursor2.close();
        return range;
    }

    static GameState copyBasicFilters(SettingsPanel panel, GameState state) {
        state.progress.basicFirstEnabled = panel.basicFirstCheck.isChecked();
        state.progress.basicFirstProgress = panel.basicFirstSeekBar.getProgress();
        state.progress.basicSecondEnabled = panel.basicSecondCheck.isChecked();
        state.progress.basicThirdEnabled = panel.basicThirdCheck.isChecked();
        state.progress.basicFourthEnabled = panel.basicFourthCheck.isChecked();
        state.progress.basicFifthEnabled = panel.basicFifthCheck.isChecked();
        state.progress.basicSecondProgress = panel.basicSecondSeekBar.getProgress();
        state.progress.basicSixthEnabled = panel.basicSixthCheck.isChecked();
        state.progress.basicSeventhEnabled = panel.basicSeventhCheck.isChecked();
        state.progress.basicEighthEnabled = panel.basicEighthCheck.isChecked();
        return state;
    }

    public static int countRewardedVideoUnits(Context context, String timeLimitString) {
        int newRewardedVideoCount = 0;
        String rewardedVideoAdsTimelimit;
        if(timeLimitString == null) {
            rewardedVideoAdsTimelimit = AppUtils.getPreferences(context).getString("rewardedVideoAdsTimeLimit", "");
        } else {
            rewardedVideoAdsTimelimit = timeLimitString;
        }
        int diffInMinutes = DateUtilities.minutesBetween(DateUtilities.currentDateString(true, false), rewardedVideoAdsTimelimit);

        if(diffInMinutes < 1) {
            AppUtils.getPreferences(context).edit().putString("rewardedVideoAdsTimeLimit", "").apply();
        } else {
            // one unit for every started 30 minutes
            newRewardedVideoCount = (int) Math.ceil(diffInMinutes / 30.0);
        }

        return newRewardedVideoCount;
    }

    static GameState copyExtraFilters(SettingsPanel panel, GameState state) {
        state.session.extraFirstEnabled = panel.extraFirstCheck.isChecked();
        state.session.extraRangeMax = panel.extraRange.getSelectedMaxValue().intValue();
        state.session.extraSecondEnabled = panel.extraSecondCheck.isChecked();
        state.session.extraThirdEnabled = panel.extraThirdCheck.isChecked();
        state.session.extraFourthEnabled = panel.extraFourthCheck.isChecked();
        state.session.extraFifthEnabled = panel.extraFifthCheck.isChecked();
        return state;
    }

    public static int getRemainingExtraChances(Context context, int computedChances, boolean consumeUsage) {
        String rewardedVideoAdsTimelimit = AppUtils.getPreferences(context).getString("rewardedVideoAdsTimeLimit", "");
        int rewardedVideoCount = 0;

        if(rewardedVideoAdsTimelimit.length() > 0) {
            rewardedVideoCount = countRewardedVideoUnits(context, rewardedVideoAdsTimelimit);
        }

        if(consumeUsage) {
            if(rewardedVideoAdsTimelimit.length() <= 0) {
                rewardedVideoAdsTimelimit = DateUtilities.currentDateString(true, false);
            }

            AppUtils.getPreferences(context).edit().putString("rewardedVideoAdsTimeLimit", DateUtilities.addMinutes(rewardedVideoAdsTimelimit, 30)).apply();
            rewardedVideoCount++;
        }

        int finalChances = computedChances + rewardedVideoCount;
        return finalChances > 4 ? 4 : finalChances;
    }

    static GameState copyMidFilters(SettingsPanel panel, GameState state) {
        state.session.midFirstEnabled = panel.midFirstCheck.isChecked();
        state.session.midSecondEnabled = panel.midSecondCheck.isChecked();
        // no order when the "none" option is checked
        state.session.midOrder = panel.midOrderGroup.getCheckedRadioButtonId() == ViewIds2.midOrderNoneId ? null : Boolean.valueOf(panel.midOrderGroup.getCheckedRadioButtonId() == ViewIds2.midOrderOptionId);
        for(int i = 0; i < panel.midSeekBars.length; i++) {
            state.session.midValues[i] = panel.midSeekBars[i].getProgress();
        }

        state.session.midThirdEnabled = panel.midThirdCheck.isChecked();
        state.session.midRangeMax = panel.midRange.getSelectedMaxValue().intValue();
        return state;
    }

    static GameState copyLateFilters(SettingsPanel panel, GameState state) {
        state.session.lateFirstEnabled = panel.lateFirstCheck.isChecked();
        state.session.lateSecondEnabled = panel.lateSecondCheck.isChecked();
        state.session.lateFirstModeSelected = panel.lateFirstModeGroup.getCheckedRadioButtonId() == ViewIds2.lateFirstModeOptionId;
        state.session.lateFirstRangeMin = panel.lateFirstRange.getSelectedMinValue().intValue();
        state.session.lateFirstRangeMax = panel.lateFirstRange.getSelectedMaxValue().intValue();
        state.session.lateThirdEnabled = panel.lateThirdCheck.isChecked();
        state.session.lateSecondModeSelected = panel.lateSecondModeGroup.getCheckedRadioButtonId() == ViewIds2.lateSecondModeOptionId;
        state.session.lateSecondRangeMin = panel.lateSecondRange.getSelectedMinValue().intValue();
        state.session.lateSecondRangeMax = panel.lateSecondRange.getSelectedMaxValue().intValue();


        state.session.lateFourthEnabled = panel.lateFourthCheck.isChecked();
        state.session.lateThirdRangeMax = panel.lateThirdRange.getSelectedMaxValue().intValue();
        state.session.lateFifthEnabled = panel.lateFifthCheck.isChecked();
        state.session.lateFourthRangeMax = panel.lateFourthRange.getSelectedMaxValue().intValue();
        return state;
    }



    private static void addHtmlTextView(Context context, LinearLayout parent, String text, Float extraLineSpacing, int[] leftTopRightBottom) {
        TextView textView = new TextView(context);
        textView.setText(Html.fromHtml(text));
        if(extraLineSpacing != null) {
            textView.setLineSpacing(0, extraLineSpacing);

        }

        parent.addView(textView);

        if(leftTopRightBottom != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMargins(leftTopRightBottom[0], leftTopRightBottom[1], leftTopRightBottom[2], leftTopRightBottom[3]);
            textView.setLayoutParams(layoutParams);
        }
    }

    static GameState copyTailFilters(SettingsPanel panel, GameState state) {
        state.session.tailFirstEnabled = panel.tailFirstCheck.isChecked();
        state.session.tailSecondEnabled = panel.tailSecondCheck.isChecked();
        state.session.tailFirstModeSelected = panel.tailFirstModeGroup.getCheckedRadioButtonId() == ViewIds2.tailFirstModeOptionId;
        state.session.tailFirstRangeMin = panel.tailFirstRange.getSelectedMinValue().intValue();
        state.session.tailFirstRangeMax = panel.tailFirstRange.getSelectedMaxValue().intValue();
        state.session.tailThirdEnabled = panel.tailThirdCheck.isChecked();
        state.session.tailSecondModeSelected = panel.tailSecondModeGroup.getCheckedRadioButtonId() == ViewIds2.tailSecondModeOptionId;
        state.session.tailSecondRangeMin = panel.tailSecondRange.getSelectedMinValue().intValue();
        state.session.tailSecondRangeMax = panel.tailSecondRange.getSelectedMaxValue().intValue();
        state.session.tailFourthEnabled = panel.tailFourthCheck.isChecked();
        state.session.tailThirdRangeMax = panel.tailThirdRange.getSelectedMaxValue().intValue();
        return state;
    }


    public static void handleBroadcastMessage(Context context, String dbName, AppSettings appSettings, View layoutView, AdsCallback adsHandler, ArrayList<NumberBall> menuItems, ListView menuListView, String messageJson, String fallbackMessage) {
        JSONObject arrivedObject = null;
        try {
            arrivedObject = new JSONObject(messageJson);

        } catch (JSONException ex) {
            AppUtils.logDebug("broadcastReceiverHandler", ex.toString());
        }

        if (arrivedObject != null) {
            if(arrivedObject.optBoolean("isDraw")) {

                if(AppUtils.getPreferences(context).getBoolean("usrChooseStats", true)) {


                    if (layoutView.findViewById(ViewIds2.ej) != null && adsHandler != null) {

                        AppUtils.sleepAndLog(2100, "gcm BroadcastReceiver", "GCM error: ");
                        DrawPanels.reloadStatsPanel(context, appSettings, dbName, layoutView, adsHandler, true);
                    } else if (layoutView.findViewById(ViewIds2.N7) != null) {
                        int[] itemRange = DrawListHelper.getItemRange(layoutView);
                        new DrawListHelper.PageLoadTask(context, appSettings, dbName, false, layoutView, null, ViewUtils.isPortrait(context)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new int[][]{itemRange});
                    }
                }

                if(menuItems != null) {
                    refreshColumnCounts(context, appSettings, dbName, menuItems, menuListView, "", "");
                }
            } else if(arrivedObject.optBoolean("isMessage")) {
                Toast.makeText(context, arrivedObject.optString("messageTitle"), Toast.LENGTH_LONG).show();
            }
        } else {
            if(fallbackMessage != null && fallbackMessage.length() > 0) {
                Toast.makeText(context, fallbackMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static GameState buildFilterState(SettingsPanel panel, GameState state, boolean includeAdvancedViews) {
        state = copyBasicFilters(panel, state);
        state = readFirstPanel(panel, state);
        state = readSecondPanel(panel, state);
        state = copyMidFilters(panel, state);
        state = readFiltersFromView(panel, state);
        state = readFifthPanel(panel, state);
        state = readThirdPanel(panel, state);
        state = readFourthPanel(panel, state);
        state = copyLateFilters(panel, state);
        state = readPanelOne(panel, state);
        state = readPanelFour(panel, state);
        state = readPanelFive(panel, state);
        state = copySeekBarFilters(panel, state);
        state = readFilterState(panel, state);
        state = readSettingsState(panel, state);
        state = readPanelTwo(panel, state);
        state = copyPanelTwoFilters(panel, state);
        state = readPanelThree(panel, state);
        state = copyTailFilters(panel, state);
        state.progress.summaryFirstEnabled = panel.summaryFirstCheck.isChecked();
        state.progress.summarySecondEnabled = panel.summarySecondCheck.isChecked();
        state.progress.summaryFirstRangeMax = panel.summaryFirstRange.getSelectedMaxValue().intValue();
        state.progress.summarySecondRangeMax = panel.summarySecondRange.getSelectedMaxValue().intValue();
        state.session.statsFirstEnabled = panel.statsFirstCheck.isChecked();
        state.session.statsSecondEnabled = panel.statsSecondCheck.isChecked();
        state.session.statsFirstRangeMax = panel.statsFirstRange.getSelectedMaxValue().intValue();
        state.session.statsThirdEnabled = panel.statsThirdCheck.isChecked();
        state.session.statsSecondRangeMax = panel.statsSecondRange.getSelectedMaxValue().intValue();
        state = copyExtraFilters(panel, state);
        state = readSixthPanel(panel, state);
        state.progress.displayFirstEnabled = panel.displayFirstCheck.isChecked();
        state.progress.displaySecondEnabled = panel.displaySecondCheck.isChecked();
        state.progress.displayFirstProgress = panel.displayFirstSeekBar.getProgress();
        state.progress.displayFirstModeSelected = panel.displayFirstModeGroup.getCheckedRadioButtonId() == ViewIds2.displayFirstModeOptionId;
        state.progress.displaySecondProgress = panel.displaySecondSeekBar.getProgress();
        state.progress.displaySecondModeSelected = panel.displaySecondModeGroup.getCheckedRadioButtonId() == ViewIds2.displaySecondModeOptionId;

        if (includeAdvancedViews) {
            // bounds of every control, so the dialog can be restored later
            state.layout.baseValue = state.baseValue;
            state.layout.basicFirstSeekBarLimit = panel.basicFirstSeekBar.getMax();
            state.layout.basicSecondSeekBarLimit = panel.basicSecondSeekBar.getMax();
            state.layout.firstFilterLowerLimit = panel.firstFilterRange.getAbsoluteMinValue().intValue();
            state.layout.firstFilterUpperLimit = panel.firstFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.secondFilterLowerLimit = panel.secondFilterRange.getAbsoluteMinValue().intValue();
            state.layout.secondFilterUpperLimit = panel.secondFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.thirdFilterLimit = panel.thirdFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.fourthFilterLowerLimit = panel.fourthFilterRange.getAbsoluteMinValue().intValue();
            state.layout.fourthFilterUpperLimit = panel.fourthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.fifthFilterLowerLimit = panel.fifthFilterRange.getAbsoluteMinValue().intValue();
            state.layout.fifthFilterUpperLimit = panel.fifthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.sixthFilterLimit = panel.sixthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.lateFirstRangeLowerLimit = panel.lateFirstRange.getAbsoluteMinValue().intValue();
            state.layout.lateFirstRangeUpperLimit = panel.lateFirstRange.getAbsoluteMaxValue().intValue();
            state.layout.lateThirdRangeLimit = panel.lateThirdRange.getAbsoluteMaxValue().intValue();
            state.layout.lateFourthRangeLimit = panel.lateFourthRange.getAbsoluteMaxValue().intValue();
            state.layout.lateSecondRangeLowerLimit = panel.lateSecondRange.getAbsoluteMinValue().intValue();
            state.layout.lateSecondRangeUpperLimit = panel.lateSecondRange.getAbsoluteMaxValue().intValue();
            state.layout.seventhFilterLowerLimit = panel.seventhFilterRange.getAbsoluteMinValue().intValue();
            state.layout.seventhFilterUpperLimit = panel.seventhFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.eighthFilterLimit = panel.eighthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.ninthFilterLowerLimit = panel.ninthFilterRange.getAbsoluteMinValue().intValue();
            state.layout.ninthFilterUpperLimit = panel.ninthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.tenthFilterLimit = panel.tenthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.eleventhFilterLimit = panel.eleventhFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.seekBarFirstRangeLimit = panel.seekBarFirstRange.getAbsoluteMaxValue().intValue();
            state.layout.seekBarSecondRangeLimit = panel.seekBarSecondRange.getAbsoluteMaxValue().intValue();
            state.layout.seekBarThirdRangeLowerLimit = panel.seekBarThirdRange.getAbsoluteMinValue().intValue();
            state.layout.seekBarThirdRangeUpperLimit = panel.seekBarThirdRange.getAbsoluteMaxValue().intValue();
            state.layout.twelfthFilterLimit = panel.twelfthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.thirteenthFilterLimit = panel.thirteenthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.fourteenthFilterLimit = panel.fourteenthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.fifteenthFilterLimit = panel.fifteenthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.sixteenthFilterLowerLimit = panel.sixteenthFilterRange.getAbsoluteMinValue().intValue();
            state.layout.sixteenthFilterUpperLimit = panel.sixteenthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.seventeenthFilterLimit = panel.seventeenthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.eighteenthFilterLowerLimit = panel.eighteenthFilterRange.getAbsoluteMinValue().intValue();
            state.layout.eighteenthFilterUpperLimit = panel.eighteenthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.nineteenthFilterLimit = panel.nineteenthFilterRange.getAbsoluteMaxValue().intValue();
            state.layout.extraRangeLimit = panel.extraRange.getAbsoluteMaxValue().intValue();
            state.layout.sixthFirstRangeLimits = new int[] { panel.sixthFirstRange.getAbsoluteMinValue().intValue(), panel.sixthFirstRange.getAbsoluteMaxValue().intValue() };
            state.layout.sixthSecondRangeLimits = new int[] { panel.sixthSecondRange.getAbsoluteMinValue().intValue(), panel.sixthSecondRange.getAbsoluteMaxValue().intValue() };
            state.layout.sixthThirdRangeLimits = new int[] { panel.sixthThirdRange.getAbsoluteMinValue().intValue(), panel.sixthThirdRange.getAbsoluteMaxValue().intValue() };

            for (int i = 0; i < panel.firstSeekBarRow.length; i++) {
                state.layout.firstSeekBarRowLimits[i] = panel.firstSeekBarRow[i].getMax();
            }

            state.layout.twentiethFilterLimit = panel.twentiethFilterRange.getAbsoluteMaxValue().intValue();

            for (int j = 0; j < panel.secondSeekBarRow.length; j++) {
                state.layout.secondSeekBarRowLimits[j] = panel.secondSeekBarRow[j].getMax();
            }

            state.layout.twentyFirstFilterLimit = panel.twentyFirstFilterRange.getAbsoluteMaxValue().intValue();

            for (int k = 0; k < panel.midSeekBars.length; k++) {
                state.layout.midSeekBarLimits[k] = panel.midSeekBars[k].getMax();
            }

            state.layout.midRangeLimit = panel.midRange.getAbsoluteMaxValue().intValue();
        }

        return state;
    }
}
