package com.jallevo.megasenanumbers;

import android.app.Activity;
import android.content.Context;

import com.jallevo.educatednumbers.AdsManager;
import com.jallevo.educatednumbers.AppHelpers;
import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.LotteryConfig;
import com.jallevo.educatednumbers.NumberRange;

/**
 * Builds the settings of this game (Mega-Sena: six numbers out of 1-60, no jokers) for a purchase level 1-4.
 * The level only decides the limits in AppSettings.layout (AppHelpers.buildLayoutConfig); callers pass the level
 * that the purchase path stored ("savedUserLevel") plus the rewarded extra chances.
 * Each value is also set under the other names its callers read it by.
 */
public class LotteryConfigBuilder {

    /** font scales per screen density (ldpi, mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi, below 360 dpi, above 640 dpi) */
    public static float[] premiumFlags = {1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};

    /** the panel's "Set suggested" uses the criteria written in MainActivityFragment rather than criteriaJson */
    public static boolean useSuggested = true;

    public LotteryConfig build(int level, Context context, Activity activity) {
        LotteryConfig settings = new LotteryConfig();
        LotteryConfig.QuizLevel game = new LotteryConfig.QuizLevel();

        game.startIndex = 1;
        game.maxLength = 60;
        game.baseSize = 6;
        game.cellCount = 6;
        game.stepCount = 6;
        game.initialLevel = 6;
        game.rowTotal = 15;
        game.maxCount = 15;
        game.minCount = 1;
        game.isExpanded = false;
        game.pageIndex = 0;
        game.offset = 0;
        game.lengthLimit = 0;
        game.levelCount = 0;
        game.handicap = 0;
        game.isSorted = false;
        game.cachedValue = Context.MODE_PRIVATE;
        game.itemsPerRow = 10;
        game.slidersEnabled = true;
        game.categoriesEnabled = true;
        game.gridSectionsEnabled = true;
        game.rowSectionsEnabled = true;
        game.standardNumbersCount = game.maxLength;
        game.standardJokersCount = 0;
        game.barStates = game.baseSize + 1;
        game.criteriaJson = "{}";
        // non-empty: the drawer's "Set suggested" button (ControlsHelper.setClickListeners) is enabled for this game
        game.extraLink = "suggested";
        game.buildSpecialNumbers();

        // the slip of 60 numbers: six rows of ten, ten columns of six, six blocks of two rows by five columns
        game.cellGrid = new int[6][];
        for (int row = 0; row < 6; row++) {
            game.cellGrid[row] = new int[10];
            for (int col = 0; col < 10; col++) game.cellGrid[row][col] = row * 10 + col + 1;
        }
        game.cellGridPrev = new int[10][];
        for (int col = 0; col < 10; col++) {
            game.cellGridPrev[col] = new int[6];
            for (int row = 0; row < 6; row++) game.cellGridPrev[col][row] = row * 10 + col + 1;
        }
        game.rowCells = new int[6][];
        for (int block = 0; block < 6; block++) {
            game.rowCells[block] = new int[10];
            for (int i = 0; i < 10; i++) game.rowCells[block][i] = (block / 2) * 20 + (i / 5) * 10 + (block % 2) * 5 + (i % 5) + 1;
        }

        // prize categories: six, five and four numbers hit
        game.firstSections = new NumberRange[3];
        for (int i = 0; i < 3; i++) {
            game.firstSections[i] = new NumberRange();
            game.firstSections[i].numberHitCount = game.firstSections[i].mainCount = game.baseSize - i;
        }
        game.secondSections = game.firstSections;
        game.thirdSections = game.firstSections;

        // the same values under the other callers' names
        game.numbersMin = game.minNumber = game.rangeMin = game.firstRangeFrom = game.startIndex;
        game.numbersMax = game.maxNumber = game.rangeMax = game.firstRangeTo = game.drawLimit = game.poolSize = game.drawCount
                = game.lowerBound = game.m = game.maxLength;
        game.jokersMin = game.secondRangeMin = game.secondRangeFrom = game.bonusStart = game.pageIndex;
        game.jokersMax = game.secondRangeMax = game.secondRangeTo = game.jokerLower = game.offset;
        game.numbersPerDraw = game.numbersCount = game.numberCount = game.drawSize = game.mainCount = game.minSelection
                = game.firstSliderMin = game.toggles = game.tableName = game.windowSize = game.pickCount = game.upperBound = game.baseSize;
        game.extraCount = game.secondSliderMin = game.jokerUpper = game.lengthLimit;
        game.firstSliderMax = game.maxBarValue = game.rowTotal;
        game.secondSliderMax = game.handicap;
        game.averageDraws = game.baseSize;
        game.totalCount = game.gameType = game.initialLevel;
        game.total = game.minCount;
        game.databaseMode = game.drawVersion = game.dbOpenMode = game.cachedValue;
        game.dbMode = game.openMode = game.P = game.cachedValue;
        game.hasJokers = game.hasSecondRange = game.hasSecondNumbers = game.isExpanded;
        game.jokersAsNames = game.useNamedNumbers = game.hideSecondRange = game.useAltLabels = game.useCache;
        game.hasBonusExtra = game.hasExtras = game.hasExtraNumbers = game.extraNumbersEnabled = game.isSorted;
        // the third drawing (Additional B): the list loader reads it as isDirty, the list and archive rows as showTutorial
        game.showTutorial = game.isDirty;
        game.primaryGroups = game.columnA = game.G = game.plusNumbers = game.cellGrid;
        game.secondaryGroups = game.columnB = game.H = game.plusSecondaryNumbers = game.cellGridPrev;
        game.tertiaryGroups = game.columnC = game.J = game.secondPlusNumbers = game.rowCells;
        // the drawer's last-appearance bounds of the groups (panels 8-10) are computed under these names
        game.plusEnabled = game.gridSectionsEnabled;
        game.secondPlusEnabled = game.rowSectionsEnabled;

        settings.settings = game;
        settings.game = settings.quizLevel = settings.drawSize = settings.database = settings.appConfig = game;

        AppSettings.LayoutConfig limits = AppHelpers.buildLayoutConfig(level, game);
        limits.level = level;
        limits.upgradeVersion = level < 4 ? level + 1 : 0;
        limits.levelCount = limits.rowLimit = limits.drawsToUpgrade = limits.spacing;
        limits.timeLimit = limits.margin;
        limits.drawsLimit = limits.baseHeight;
        limits.visibleRows = limits.padding;
        limits.lengthLimit = limits.gap;
        limits.startIndex = limits.firstSliderLimit = limits.maxNumber = limits.primaryCount;
        limits.maxLength = limits.secondSliderLimit = limits.extraSpacing;
        limits.handicap = limits.maxColumnsToGenerate = limits.maxWidth;
        limits.numberCount = game.baseSize;
        limits.jokerCount = game.lengthLimit;
        limits.variant = limits.exportTarget = limits.extraOption = limits.restriction = limits.rowIdsA;
        limits.allowDelete = limits.allowEdit = limits.primaryOptionEnabled = limits.basicEnabled = limits.showHeaders;
        limits.allowImport = limits.secondaryOptionEnabled = limits.triplesEnabled = limits.showFooters;
        limits.groupOptionsEnabled = limits.exportEnabled = limits.extendedEnabled = limits.showSeparators;
        limits.storeEnabled = limits.shareEnabled = limits.hasExtras;
        limits.maxSelectedNumbers = limits.maxExcludedNumbers = limits.maxStandardNumbers = limits.wideCount;
        limits.maxSelectedJokers = limits.maxExcludedJokers = limits.maxStandardJokers = limits.stackCount;
        limits.maxActionNumbers = limits.columnCount;
        settings.layout = limits;
        settings.limits = settings.display = settings.listOptions = settings.filters = settings.features = settings.config = limits;

        // the archive screen's column limits: how many columns, numbers and jokers one stored column may hold
        settings.jokerState = new LotteryConfig.QuizLevel();
        settings.jokerState.maxColumns = limits.maxWidth;
        settings.jokerState.numberCount = game.rowTotal;
        settings.jokerState.extraCount = game.handicap;

        settings.toggles = AdsManager.createDefaultConfig();
        return settings;
    }
}
