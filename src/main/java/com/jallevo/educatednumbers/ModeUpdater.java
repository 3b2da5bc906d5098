/*
 * Forwards each criterion layout to its FilterApplier panel method, narrowing the screen to
 * SettingsPanel and the criteria state to GameState on the way. The class keeps no state, and a
 * call does nothing but forward, so the order in which panels are applied is decided by the
 * callers. Both casts need the runtime types: a screen that is not a SettingsPanel, or an
 * AnswerSet that is not a GameState, throws ClassCastException before anything is applied.
 */
package com.jallevo.educatednumbers;

import android.content.Context;

// The criteria dialogs' names for FilterApplier's panels: each criterion layout holds one panel of the
// filter drawer, so applyX puts that panel's values into the views (rebuilding their bounds when updateUI).
class ModeUpdater {

    /**
     * Three-argument form, shared by applyHighLow, applyLastDigit, applyConsecutive, applyPrime,
     * applyMultiple, applyHot and applySum: nothing beyond the screen, the state and updateUI is
     * passed on.
     */
    static void applyOddEven(SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelSeventeen((SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyHighLow(SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelEighteen((SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyLastDigit(SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelSeven((SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyConsecutive(SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelFour((SettingsPanel) ui, (GameState) state, updateUI);
    }

    /**
     * Repeat, decade, gap and frequency also pass the AppSettings, last in the argument list, in
     * the same order as the FilterApplier methods they call.
     */
    static void applyRepeat(SettingsScreen ui, AnswerSet state, boolean updateUI, AppSettings appSettings) {
        FilterApplier.applyPanelEleven((SettingsPanel) ui, (GameState) state, updateUI, appSettings);
    }

    static void applyDecade(SettingsScreen ui, AnswerSet state, boolean updateUI, AppSettings appSettings) {
        FilterApplier.applyPanelSix((SettingsPanel) ui, (GameState) state, updateUI, appSettings);
    }

    static void applyGap(SettingsScreen ui, AnswerSet state, boolean updateUI, AppSettings appSettings) {
        FilterApplier.applyPanelTwo((SettingsPanel) ui, (GameState) state, updateUI, appSettings);
    }

    static void applyFrequency(SettingsScreen ui, AnswerSet state, boolean updateUI, AppSettings appSettings) {
        FilterApplier.applyPanelNineteen((SettingsPanel) ui, (GameState) state, updateUI, appSettings);
    }

    /**
     * The only wrapper that also passes a Context, placed before the AppSettings as
     * FilterApplier.applyPanelThirteen takes them.
     */
    static void applyPattern(SettingsScreen ui, AnswerSet state, boolean updateUI, Context ctx, AppSettings appSettings) {
        FilterApplier.applyPanelThirteen((SettingsPanel) ui, (GameState) state, updateUI, ctx, appSettings);
    }

    static void applyPrime(SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelFive((SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyMultiple(SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelTwenty((SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyHot(SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelThree((SettingsPanel) ui, (GameState) state, updateUI);
    }

    /**
     * Cold, range, grid, previous grid and line put the AppSettings first, before the screen;
     * callers must follow this order, which differs from applyRepeat and its group.
     */
    static void applyCold(AppSettings appSettings, SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelFourteen(appSettings, (SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyRange(AppSettings appSettings, SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelSixteen(appSettings, (SettingsPanel) ui, (GameState) state, updateUI);
    }

    /**
     * Pair, average and deviation take the game panel as well as the criteria panel and pass both
     * on in that order; here only the state is narrowed, to GameState.
     */
    static void applyPair(SettingsPanel game, SettingsPanel ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelOne((SettingsPanel) game, (SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyGrid(AppSettings appSettings, SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelEight(appSettings, (SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyPreviousGrid(AppSettings appSettings, SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelNine(appSettings, (SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyLine(AppSettings appSettings, SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelTen(appSettings, (SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyAverage(SettingsPanel game, SettingsPanel ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelFifteen((SettingsPanel) game, (SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applyDeviation(SettingsPanel game, SettingsPanel ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelTwentyOne((SettingsPanel) game, (SettingsPanel) ui, (GameState) state, updateUI);
    }

    static void applySum(SettingsScreen ui, AnswerSet state, boolean updateUI) {
        FilterApplier.applyPanelTwelve((SettingsPanel) ui, (GameState) state, updateUI);
    }
}
