/*
 * Static helpers that pick a mode category from a button ID, build a LayoutConfig of view-ID lists
 * and per-mode sizes, count screen openings in shared preferences, and pull remote settings.
 * trackScreenRun increments a counter for each panel. shouldShowInterstitial reads the main-screen
 * counter it writes, together with the hasExtras flag that buildLayoutConfig sets for modes 2, 3
 * and 4. buildLayoutConfig always runs populateIdLists first, so a mode branch can clear lists it
 * does not use.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelpers {

    /**
     * Maps the tapped button to a category: modeSixButton gives 6, either seven-button ID gives 7,
     * and any other ID falls through to 5.
     */
    public static int getModeCategory(int buttonId)
    {
        int category;

        if (buttonId == LayoutIds.modeSixButton)
        {
            category = 6;
        }
        else if (buttonId == LayoutIds.modeSevenButton || buttonId == LayoutIds.modeSevenAltButton)
        {
            category = 7;
        }
        else{
            category = 5;
        }
        return category;
    }

    static boolean shouldShowInterstitial(Context context, AppSettings appSettingsObj, boolean testMode){

        boolean showInterstitial = testMode;

        // The conditions are ORed in order, so a true testMode skips the rest; otherwise
        // appSettingsObj.layout must be non-null here.
        showInterstitial = showInterstitial  || appSettingsObj.layout.hasExtras;

        // The test is strict: with hasExtras false, a stored countMainRuns of 50 gives false and
        // 51 gives true. trackScreenRun increments this counter for panel 0, and readRunCount
        // returns 0 if it was never written.
        showInterstitial =  showInterstitial || readRunCount(AppUtils.getPreferences(context),"countMainRuns")>50;

        return showInterstitial;
    }

    /**
     * Nothing is returned; results reach the caller only through callback, and only when task.o()
     * is true.
     */
    public static void fetchRemoteConfig(AdsCallback callback){
        final com.google.firebase.remoteconfig.a_2 remoteConfig = com.google.firebase.remoteconfig.a_2.j();
        // TimeUnit.HOURS.toSeconds(3) yields 10800, the seconds value passed to d before c builds
        // the settings. s applies them before h is called.
        o6.j_2 remoteConfigSettings = new o6.j_2.b_2()
                .d(TimeUnit.HOURS.toSeconds(3))
                .c();
        remoteConfig.s(remoteConfigSettings);

        k4.i_2<Boolean> fetchComplete = remoteConfig.h();
        fetchComplete.c(new k4.d_2<Boolean>() {
            @Override
            public void a(k4.i_2<Boolean> task) {
                // When o() is false, neither AdsManager nor callback is called, so the caller gets
                // no signal on that path.
                if(task.o()){
                    AdsManager.fetchNetworksConfig(remoteConfig, callback);

                    // processMessage runs only if the key map from i() contains "appsParams".
                    if(remoteConfig.i().containsKey("appsParams"))
                        callback.processMessage(remoteConfig.l("appsParams"));

                }
            }
        });

    }

    /**
     * Replaces each of the six ID lists with a fresh ArrayList, so repeated calls never append to
     * earlier contents. It returns the same object it was given.
     */
    private static AppSettings.LayoutConfig populateIdLists(AppSettings.LayoutConfig layoutConfigObj ,AppSettings.GameSettings appSettingsObj)
    {

        {
            layoutConfigObj.rowIdsA = new ArrayList<>();

            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView1);
            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView2);
            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView3);
            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView4);
            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView5);
            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView6);
            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView7);
            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView8);
            layoutConfigObj.rowIdsA.add(ViewIds2.rowAView9);
        }

        {
            layoutConfigObj.headerIds = new ArrayList<>();

            layoutConfigObj.headerIds.add(ViewIds2.headerView1);
            layoutConfigObj.headerIds.add(ViewIds2.headerView2);
            layoutConfigObj.headerIds.add(ViewIds2.headerView3);
        }
        {
            // optionalView1 is always present. optionalView2 and optionalView3 are added only when
            // isFirstRun is false, and optionalView4 only when flagI is false. For example, a
            // first run with flagI false gives [optionalView1, optionalView4].
            layoutConfigObj.optionalIds = new ArrayList<>();

            layoutConfigObj.optionalIds.add(ViewIds2.optionalView1);
            if(!appSettingsObj.isFirstRun) {
                layoutConfigObj.optionalIds.add(ViewIds2.optionalView2);
                layoutConfigObj.optionalIds.add(ViewIds2.optionalView3);
            }

            if(!appSettingsObj.flagI)
                layoutConfigObj.optionalIds.add(ViewIds2.optionalView4);
        }
        {
            // Holds 27 IDs: rowBView1 to rowBView24, with footerView1, footerView2 and footerView3
            // placed between them. Those three footer IDs appear here and again in footerIds.
            layoutConfigObj.rowIdsB = new ArrayList<>();

            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView1);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView2);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView3);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView4);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView5);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView6);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView7);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView8);

            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView9);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView10);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView11);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView12);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView13);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView14);
            layoutConfigObj.rowIdsB.add(ViewIds2.footerView1);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView15);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView16);

            layoutConfigObj.rowIdsB.add(ViewIds2.footerView2);
            layoutConfigObj.rowIdsB.add(ViewIds2.footerView3);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView17);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView18);

            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView19);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView20);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView21);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView22);

            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView23);
            layoutConfigObj.rowIdsB.add(ViewIds2.rowBView24);

        }

        {
            layoutConfigObj.footerIds = new ArrayList<>();
            layoutConfigObj.footerIds.add(ViewIds2.footerView1);
            layoutConfigObj.footerIds.add(ViewIds2.footerView2);
            layoutConfigObj.footerIds.add(ViewIds2.footerView3);
        }

        {
            layoutConfigObj.labelIds = new ArrayList<>();

            layoutConfigObj.labelIds.add(ViewIds2.labelView1);
            layoutConfigObj.labelIds.add(ViewIds2.labelView2);
            layoutConfigObj.labelIds.add(ViewIds2.labelView3);
            layoutConfigObj.labelIds.add(ViewIds2.labelView4);


            layoutConfigObj.labelIds.add(ViewIds2.labelView5);
            layoutConfigObj.labelIds.add(ViewIds2.labelView6);
            layoutConfigObj.labelIds.add(ViewIds2.labelView7);

            layoutConfigObj.labelIds.add(ViewIds2.labelView8);
            layoutConfigObj.labelIds.add(ViewIds2.labelView9);
            layoutConfigObj.labelIds.add(ViewIds2.labelView10);
        }
        return layoutConfigObj;
    }

    /**
     * Any gameModeId other than 2, 3 or 4, including 0 or a negative value, takes the last branch.
     * Counts scale from baseSize and lengthLimit. With baseSize 6, mode 2 gives primaryCount 24
     * and columnCount 12, while the fallback gives 18 and 6. pageSize is never set here and keeps
     * its default of 37.
     */
    public static AppSettings.LayoutConfig buildLayoutConfig(int gameModeId, AppSettings.GameSettings appSettingsObj){

        AppSettings.LayoutConfig result = new AppSettings.LayoutConfig();
        result = populateIdLists(result,appSettingsObj);

        if(gameModeId == 2) {
            result.primaryCount = appSettingsObj.baseSize * 4;
            // Expanded layouts get half the handicap rounded up, so handicap 5 gives ceil(2.5) =
            // 3; unexpanded layouts get 0.
            result.extraSpacing = appSettingsObj.isExpanded ? (int) Math.ceil(appSettingsObj.handicap / 2d) : 0;

            result.useCompactLayout = false;
            result.baseHeight = 40;
            result.maxWidth = 100;
            result.padding = 25;
            result.spacing = 20;
            result.margin = 35;
            result.gap = 30;
            result.wideCount = appSettingsObj.baseSize * 4;
            result.rowCount = appSettingsObj.baseSize;
            result.columnCount = appSettingsObj.baseSize * 2;
            result.stackCount = appSettingsObj.lengthLimit * 4;
            result.stackRows = appSettingsObj.lengthLimit;
            result.totalCount = appSettingsObj.lengthLimit * 4;
            result.showHeaders = true;
            result.showFooters = true;
            result.showSeparators = false;

            // A true hasExtras here, and in modes 3 and 4, makes shouldShowInterstitial return
            // true whatever the run count.
            result.hasExtras = true;
        } else if (gameModeId == 3) {
            result.primaryCount = appSettingsObj.rowTotal;
            result.extraSpacing = appSettingsObj.isExpanded ? appSettingsObj.handicap : 0;

            result.useCompactLayout = false;
            result.baseHeight = 0;
            result.maxWidth = 200;
            result.padding = 0;
            result.spacing = 0;
            result.margin = 0;
            result.gap = 0;
            result.wideCount = appSettingsObj.baseSize * 5;
            result.rowCount = appSettingsObj.baseSize;
            result.columnCount = appSettingsObj.baseSize * 3;
            result.stackCount = appSettingsObj.lengthLimit * 5;
            result.stackRows = appSettingsObj.lengthLimit;
            // totalCount uses a factor of 4 while stackCount uses 5, so lengthLimit 6 gives 24 and
            // 30.
            result.totalCount = appSettingsObj.lengthLimit * 4;
            result.showHeaders = true;
            result.showFooters = true;
            result.showSeparators = true;

            result.hasExtras = true;

            // rowIdsA is dropped after populateIdLists built it, so consumers must treat it as
            // possibly null.
            result.rowIdsA = null;

        } else if (gameModeId == 4) {
            result.primaryCount = appSettingsObj.rowTotal;
            result.extraSpacing = appSettingsObj.isExpanded ? appSettingsObj.handicap : 0;

            result.useCompactLayout = false;
            result.baseHeight = 0;
            result.maxWidth = 300;
            result.padding = 0;
            result.spacing = 0;
            result.margin = 0;
            result.gap = 0;
            // This is the inclusive span from startIndex to maxLength. maxLength 50 with
            // startIndex 11 gives 40.
            result.wideCount = appSettingsObj.maxLength - appSettingsObj.startIndex + 1;
            result.rowCount = appSettingsObj.baseSize;
            result.columnCount = appSettingsObj.baseSize * 4;
            result.stackCount = appSettingsObj.lengthLimit * 5;
            result.stackRows = appSettingsObj.lengthLimit;
            result.totalCount = appSettingsObj.lengthLimit * 5;
            result.showHeaders = true;
            result.showFooters = true;
            result.showSeparators = true;

            result.hasExtras = true;

            // Both row lists are cleared; headerIds, footerIds, optionalIds and labelIds remain.
            result.rowIdsA = null;
            result.rowIdsB = null;
        } else {
            result.primaryCount = appSettingsObj.baseSize * 3;
            // A third of the handicap rounded up, so handicap 5 gives ceil(1.67) = 2.
            result.extraSpacing = appSettingsObj.isExpanded ? (int) Math.ceil(appSettingsObj.handicap / 3d) : 0;

            // hasExtras keeps its default of false in this branch, so shouldShowInterstitial then
            // depends only on testMode and the run count.
            result.useCompactLayout = true;
            result.baseHeight = 30;
            result.maxWidth = 50;
            result.padding = 15;
            result.spacing = 15;
            result.margin = 30;
            result.gap = 25;
            result.wideCount = appSettingsObj.baseSize * 3;
            result.rowCount = appSettingsObj.baseSize;
            result.columnCount = appSettingsObj.baseSize;
            result.stackCount = appSettingsObj.lengthLimit * 3;
            result.stackRows = appSettingsObj.lengthLimit;
            result.totalCount = appSettingsObj.lengthLimit * 3;
            result.showHeaders = false;
            result.showFooters = false;
            result.showSeparators = false;
        }

        return result;

    }

    private static int readRunCount(SharedPreferences sp, String countName)
    {
        int result = sp.getInt(countName,0);
        return result;

    }

    /**
     * Increments the run counter for panelVal 0 to 8 and returns its new value, or -1 for any
     * other panelVal. It also sets keep-screen-on: on when the panel's preference key holds the
     * string "1", and always on for panelVal 99.
     */
    public static int trackScreenRun(Activity main, int panelVal){

        int result = -1;
        String prop = null;
        // This initial value is kept by cases 5 and 6, which set only the counter, so those panels
        // follow the extendedStatsScreenOn preference.
        String displayStatsString = "extendedStatsScreenOn";
        SharedPreferences sp = AppUtils.getPreferences(main);

        switch (panelVal) {

            case 0: // main game panel
                prop = "countMainRuns";
                displayStatsString = "mainScreenOn";
                break;
            case 1: // numbers stats panel
                prop = "countNumbersStatsRuns";
                displayStatsString = "numbersStatsScreenOn";
                break;
            case 2: // user archive panel
                prop = "countUserArchiveRuns";
                displayStatsString = "userArchiveScreenOn";
                break;
            case 3: // draw archive panel
                prop = "countDrawListRuns";
                displayStatsString = "drawArchiveScreenOn";
                break;
            case 4:
                prop = "countExtenedStatisticsRuns";
                displayStatsString = "extendedStatsScreenOn";
                break;
            case 5:
                prop = "countExtenedStatisticsAllocationsRuns";
                break;
            case 6:
                prop = "countExtenedStatisticsCombinationsRuns";
                break;
            case 7:
                prop = "countSharedNumbersStatsRuns";
                displayStatsString = "sharedNumbersStatsScreenOn";
                break;
            case 8:
                prop = "countSuccessStatsRuns";
                displayStatsString = null;
                break;
            default:
                displayStatsString = null;
                break;
        }

        if(prop != null) {
            // apply updates the in-memory preferences at once, so the readRunCount just after sees
            // the new value; a stored 3 becomes 4 and 4 is returned.
            sp.edit().putInt(prop, sp.getInt(prop, 0) + 1).apply();
            result = readRunCount(sp, prop);
        }

        // A missing key reads as "", which does not equal "1". panelVal 99 has no counter, so it
        // returns -1 while still keeping the screen on.
        boolean displayStats = (displayStatsString!=null && sp.getString(displayStatsString, "").equals("1"))||panelVal==99;
        ViewUtils.setKeepScreenOn(main, displayStats);

        return result;
    }

    static String getEmpty() { return ""; }

    /**
     * Scans every top-level key and stores only newsEnabled and affiliatesEnabled, each with its
     * own apply; other keys are ignored. optBoolean falls back to false when a value cannot be
     * read as a boolean.
     */
    public static void applyRemoteConfigJson(Context context, String paramsJson)
    {
        try{
            // >> Loading params from JSON obtained from Firebase - start

            JSONObject objReader = new JSONObject(paramsJson);
            for (int i = 0; i < objReader.length(); i++)
            {
                if(objReader.names().getString(i).equals("newsEnabled"))
                {
                    AppUtils.getPreferences(context).edit().putBoolean("newsEnabled",
                            objReader.optBoolean(objReader.names().getString(i), false)).apply();
                }
                if(objReader.names().getString(i).equals("affiliatesEnabled"))
                {
                    AppUtils.getPreferences(context).edit().putBoolean("affiliatesEnabled",
                            objReader.optBoolean(objReader.names().getString(i), false)).apply();
                }
            }
            // << Loading params from JSON obtained from Firebase - end
        }
        catch (JSONException jEx){
            // Text that does not parse as a JSON object ends here and is only logged, and no
            // preference is written.
            AppUtils.logError("setSharedPreferencesValuesFromRemoteConfig",jEx.toString());
        }

    }



}
