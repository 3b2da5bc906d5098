/*
 * Data holders for the app's settings, with public fields and almost no behavior. LayoutConfig
 * carries the view-ID lists and sizes that AppHelpers.buildLayoutConfig fills. FeatureKeys
 * supplies the keys BillingHelper builds its "inapp" query from. GameSettings holds game
 * parameters and a shared prime table, and ToggleMaps holds three ordered flag maps. AppSettings
 * only groups these, and its own fields start null until a caller assigns them.
 */
package com.jallevo.educatednumbers;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppSettings{

    public static final class FeatureKeys {
        /**
         * Builds a new list on each call, so a caller can change it without affecting others. The
         * six keys always come in this order.
         */
        public static ArrayList<String> allKeys(){
            ArrayList<String> result = new ArrayList<>();

            result.add("remove_ads_simple");
            result.add("enable_extended_stats");
            result.add("enable_extended_stats_update_ads");
            result.add("enable_extended_filters");
            result.add("enable_extended_filters_update_ads");
            result.add("enable_extended_filters_update_stats");

            return result;
        }
    }

    /**
     * A single key that also appears in allKeys.
     */
    public static final String[] defaultFlags = {"enable_extended_filters"};

    public static class GameSettings
    {

        /**
         * The 25 primes below 100 in ascending order. The array is static and not final, so it is
         * shared by every GameSettings and can be changed at runtime.
         */
        public static int[] primes = {2, 3, 5, 7, 11,
                13, 17, 19, 23, 29,
                31, 37, 41, 43, 47,
                53, 59, 61, 67, 71,
                73, 79, 83, 89, 97};

        /**
         * Replaces specialNumbers with a new two-entry map, keyed by the decimal text of each
         * number ("557" maps to 557), and returns that same map.
         */
        public HashMap<String, Integer> buildSpecialNumbers()
        {
            specialNumbers = new HashMap<>();
            specialNumbers.put("557", 557);
            specialNumbers.put("539", 539);
            return specialNumbers;
        }

        public int levelCount;
        public int timeLimit = 30;
        public int initialLevel;
        public int maxLength;
        public int lengthLimit;
        public int startIndex = 1;
        public int offset;
        public int pageIndex = 1;
        public boolean useCache = false;
        /**
         * Starts as a zero-row array instead of null, so length checks work before any data is
         * loaded.
         */
        public int[][] rowCells = new int[0][];
        public int handicap;
        public int tier = 1;
        public int cellCount;
        public int rowTotal;
        public int columnTotal;
        public boolean isTrial;
        public boolean hasPremium;
        public boolean isHidden = false;
        public boolean showHints = true;
        public boolean enableSound = true;
        public boolean enableVibration = true;
        public boolean isFirstRun;
        public boolean isSorted;
        public boolean debugMode = false;
        public boolean isLocked = false;
        public boolean isExpanded;
        public boolean flagI;
        public boolean isDirty;
        public boolean isReady;
        public boolean isComplete;
        public int minCount;
        public int maxCount;
        public int stepCount;
        public final int maxId = 121;
        public int baseSize;
        public Integer cachedValue = 0;
        public boolean isLoaded = false;
        public String labelText = "";
        public SpannableString styledLabel = null;
        public HashMap<String, Integer> lookupA;
        public int[][] cellGrid = new int[0][];
        public int[][] cellGridPrev = new int[0][];
        public String[] labels = null;
        public NumberRange[] firstSections;
        public NumberRange[] secondSections;
        public NumberRange[] thirdSections;
        public HashMap<String, Integer> specialNumbers;
        public int selectedIndex = 0;
        public String title = null;
        public String subtitle = null;
        public int itemsPerRow;
        public boolean slidersEnabled;
        public int barStates;
        public String criteriaJson;
        public boolean extraStyle;
        public boolean categoriesEnabled;
        public boolean gridSectionsEnabled;
        public boolean rowSectionsEnabled;
        public int standardNumbersCount;
        public int standardJokersCount;
        public int drawIdOffset;
        public boolean usesJokersArchive;
        public boolean plusEnabled;
        public boolean secondPlusEnabled;
        public int[][] plusNumbers;
        public int[][] plusSecondaryNumbers;
        public int[][] secondPlusNumbers;
        public String extraLink;

        // the values above under the names the other callers read (LotteryConfigBuilder sets them)
        public static int[] gapNumbers = primes;
        public int numbersMin, numbersMax, maxNumber, minNumber, rangeMin, rangeMax, firstRangeFrom, firstRangeTo;
        public int jokersMin, jokersMax, secondRangeMin, secondRangeMax, secondRangeFrom, secondRangeTo, bonusStart, jokerLower;
        public int numbersPerDraw, numbersCount, numberCount, drawSize, mainCount, minSelection, firstSliderMin, toggles, tableName, windowSize, pickCount, upperBound;
        public int extraCount, secondSliderMin, jokerUpper, firstSliderMax, secondSliderMax, maxBarValue, averageDraws;
        public int totalCount, gameType, drawLimit, poolSize, drawCount, lowerBound, m, total;
        public int dbMode, openMode, P;
        public Integer databaseMode, drawVersion, dbOpenMode;
        public boolean hasJokers, hasSecondRange, hasSecondNumbers, jokersAsNames, useNamedNumbers, hideSecondRange, useAltLabels;
        public boolean hasBonusExtra, hasExtras, hasExtraNumbers, extraNumbersEnabled, showTutorial;
        public int[][] primaryGroups, secondaryGroups, tertiaryGroups, columnA, columnB, columnC, G, H, J;
        public int maxColumns;

        /**
         * Returns the specialNumbers field itself, which stays null until buildSpecialNumbers has
         * run.
         */
        public HashMap<String, Integer> getValues()
        {
            return specialNumbers;
        }

    }

    /**
     * The three maps start empty and keep keys in insertion order, so iteration follows the order
     * the flags were put in.
     */
    public static class ToggleMaps {
        public LinkedHashMap<String, Boolean> remoteFlags = new LinkedHashMap<>();
        public LinkedHashMap<String, Boolean> localFlags = new LinkedHashMap<>();
        public LinkedHashMap<String, Boolean> pendingFlags = new LinkedHashMap<>();
    }

    /**
     * AppHelpers.buildLayoutConfig fills this object. populateIdLists sets the six ID lists, then
     * the mode branch sets sizes and flags. Mode 3 sets rowIdsA back to null, and mode 4 clears
     * both rowIdsA and rowIdsB.
     */
    public static class LayoutConfig {
        public boolean useCompactLayout;
        /**
         * AppHelpers.shouldShowInterstitial reads this flag; buildLayoutConfig sets it true only
         * for modes 2, 3 and 4.
         */
        public boolean hasExtras = false;
        public int pageSize = 37;
        public int primaryCount;
        public int wideCount;
        public int rowCount;
        public int columnCount;
        public int stackCount;
        public int stackRows;
        public int totalCount;
        public int baseHeight;
        public int maxWidth;
        public int padding;
        public int spacing;
        public int margin;
        public int gap;
        public boolean showHeaders;
        public boolean showFooters;
        public boolean showSeparators;
        public int extraSpacing;
        public ArrayList<Integer> rowIdsA = null;
        public ArrayList<Integer> rowIdsB = null;
        public ArrayList<Integer> headerIds = null;
        public ArrayList<Integer> footerIds = null;
        public ArrayList<Integer> optionalIds = null;
        public ArrayList<Integer> labelIds = null;
        public int upgradeVersion;
        public int level;
        public ArrayList<Integer> skippedFilters = null;
        public ArrayList<Integer> defaultSkippedFilters = null;

        // the limits above under the names the other callers read (LotteryConfigBuilder sets them)
        public int lengthLimit, levelCount, timeLimit, rowLimit, drawsLimit, visibleRows, drawsToUpgrade;
        public int startIndex, firstSliderLimit, maxNumber, maxLength, secondSliderLimit, handicap, maxColumnsToGenerate;
        public int numberCount, jokerCount;
        public int maxSelectedNumbers, maxExcludedNumbers, maxStandardNumbers, maxSelectedJokers, maxExcludedJokers, maxStandardJokers, maxActionNumbers;
        public boolean basicEnabled, triplesEnabled, extendedEnabled, allowImport, allowDelete, allowEdit;
        public boolean groupOptionsEnabled, primaryOptionEnabled, secondaryOptionEnabled, storeEnabled, shareEnabled, exportEnabled;
        public ArrayList<Integer> variant, exportTarget, extraOption, restriction;

    }

    public AppSettings() {
    }

    /**
     * The empty constructor leaves this and every field below null until a caller assigns them.
     */
    public ToggleMaps toggles;
    public LotteryConfig.QuizLevel settings;
    public LayoutConfig layout;

    // the same settings under the names some callers read them (LotteryConfigBuilder sets each)
    public LotteryConfig.QuizLevel game, quizLevel, drawSize, database, appConfig, jokerState;
    public LayoutConfig limits, display, listOptions, filters, features, config;

}
