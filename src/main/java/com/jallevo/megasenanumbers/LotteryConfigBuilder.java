package com.jallevo.megasenanumbers;

import android.app.Activity;
import android.content.Context;

import com.jallevo.educatednumbers.AdsManager;
import com.jallevo.educatednumbers.AppHelpers;
import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.NumberRange;

/**
 * Builds the settings of this game (Mega-Sena: six numbers out of 1-60, no jokers) for a purchase level 1-4.
 * The level only decides the limits of AppSettings.layout (AppHelpers.buildLayoutConfig); callers pass the level
 * that the purchase path stored ("savedUserLevel") plus the rewarded extra chances.
 */
public class LotteryConfigBuilder {

    /** font scales per screen density (ldpi, mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi, below 360 dpi, above 640 dpi) */
    public static float[] premiumFlags = {1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};

    /** the panel's "Set suggested" uses the criteria written in MainActivityFragment rather than criteriaJson */
    public static boolean useSuggested = true;

    public AppSettings build(int level, Context context, Activity activity) {
        AppSettings settings = new AppSettings();
        AppSettings.GameSettings game = new AppSettings.GameSettings();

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
        game.barStates = new int[game.baseSize + 1];
        game.criteriaJson = "{}";
        game.extraLink = "";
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
        game.secondSections = new NumberRange[3];
        game.thirdSections = new NumberRange[3];
        for (int i = 0; i < 3; i++) {
            game.firstSections[i] = new NumberRange();
            game.firstSections[i].numberHitCount = game.baseSize - i;
            game.secondSections[i] = game.firstSections[i];
            game.thirdSections[i] = game.firstSections[i];
        }

        settings.settings = game;
        settings.layout = AppHelpers.buildLayoutConfig(level, game);
        settings.layout.upgradeVersion = level < 4 ? level + 1 : 0;
        settings.layout.level = level;
        settings.toggles = AdsManager.createDefaultConfig();
        return settings;
    }
}
