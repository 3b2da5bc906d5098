/*
 * Writes stored filter settings from a GameState into a SettingsPanel's controls, one static
 * method per panel. Check boxes take booleans, and two-way radio groups take a boolean that picks
 * an on or off id. Three-way groups take a nullable Boolean whose null selects the any id, seek
 * bars take level arrays, and range controls take either a low and high through clampRange or just
 * a selected maximum. Values come from state.session, except for some controls of panels four,
 * six, twelve, thirteen and seventeen, which read state.options. The class keeps no fields, and
 * the methods after panel twenty-one only forward to a panel method.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.widget.RadioGroup;

// Copies the stored filter values into the controls of each settings panel;
// when updateUI is set, the panel's controls are first rebuilt.
class FilterApplier {

    /**
     * Panel one takes two panels: setup reads only game, to build FilterValues for restoreState,
     * while ui receives every value.
     */
    static void applyPanelOne(SettingsPanel game, SettingsPanel ui, GameState state, boolean updateUI) {

        // Setup needs a game panel; if updateUI is set but game is null, the controls keep their
        // current setup and only the stored values below are written.
        if (updateUI && game != null) {
            ControlsHelper.restoreState(ui, new SettingsHelper(),
                    FilterValues.fromPanelOne(game, true));
        }
        ui.check1.setChecked(state.session.flag1);
        ui.check2.setChecked(state.session.flag2);
        // The stored low and high are handed to clampRange together with pickers5First instead of
        // being set on it directly.
        SettingsHelper.clampRange(ui.pickers5First, state.session.rangeLow1, state.session.rangeHigh1);
        // Two-way group: choice1 true checks the on id and false checks the off id; there is no id
        // for an unset value.
        ui.group1.check(state.session.choice1 ? ViewIds2.panel1_group1_on : ViewIds2.panel1_group1_off);
        ui.check3.setChecked(state.session.flag3);
        SettingsHelper.clampRange(ui.pickers5Second, state.session.rangeLow2, state.session.rangeHigh2);
        ui.group2.check(state.session.choice2 ? ViewIds2.panel1_group2_on : ViewIds2.panel1_group2_off);
        ui.check4.setChecked(state.session.flag4);
        // Only the upper end of range18 is set; its lower end keeps whatever setup or an earlier
        // call left there.
        ui.range18.setSelectedMaxValue(state.session.max1);
    }

    /**
     * Panels six, eight, nine, ten and nineteen share this shape, and panel sixteen extends it:
     * setup from AppSettings and one layout limit, two flags, a three-way mode group, a row of
     * level bars and a max-only range.
     */
    static void applyPanelTwo(SettingsPanel ui, GameState state, boolean updateUI, AppSettings appSettings) {
        if (updateUI) {
            // Setup receives the single limit panel2Limit; the mode, bars and range below are
            // written whether or not setup runs.
            ControlsHelper.updateLayoutValues(appSettings, ui, new SettingsHelper(), state.layout.panel2Limit);
        }
        ui.check5.setChecked(state.session.panel2Flag1);
        ui.panel2Check2.setChecked(state.session.panel2Flag2);
        RadioGroup group = ui.panel2Group;
        Boolean mode = state.session.panel2Mode;
        // A nested ternary over a nullable Boolean: true checks panel2_mode_on, false checks
        // panel2_mode_off and null checks panel2_mode_any. booleanValue is reached only after the
        // null test, which avoids an unboxing NullPointerException.
        group.check(mode != null ? mode.booleanValue() ? ViewIds2.panel2_mode_on : ViewIds2.panel2_mode_off : ViewIds2.panel2_mode_any);
        // Levels are copied only if the stored array covers every bar. With 4 bars, 5 stored
        // levels set bars 0 to 3 and the fifth is ignored; 3 stored levels set none, and all four
        // bars keep their old progress.
        if (state.session.panel2Levels.length >= ui.panel2Bars.length) {
            for (int i = 0; i < ui.panel2Bars.length; i++) {
                ui.panel2Bars[i].setProgress(state.session.panel2Levels[i]);
            }
        }
        ui.panel2Check3.setChecked(state.session.panel2Flag3);
        ui.panel2Range.setSelectedMaxValue(state.session.panel2Max);
    }

    /**
     * Setup gets two limit pairs and a single limit from state.layout, plus both stored session
     * ranges, so initPanelThree sees the ranges and clampRange applies them again below.
     */
    static void applyPanelThree(SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            SettingsHelper helper = new SettingsHelper();
            GameState.Layout layout = state.layout;
            int[] limits = {layout.panel3Limit1, layout.panel3Limit2};
            GameState.Session session = state.session;
            int[] range = {session.panel3Low1, session.panel3High1};
            ControlsHelper.initPanelThree(ui, helper, limits, range, layout.panel3Limit3,
                    new int[]{layout.panel3Limit4, layout.panel3Limit5},
                    new int[]{session.panel3Low2, session.panel3High2});
        }
        ui.panel3Check1.setChecked(state.session.panel3Flag1);
        ui.panel3Check2.setChecked(state.session.panel3Flag2);
        // Each range goes through clampRange after setup, so the stored pair is applied even when
        // updateUI is false.
        SettingsHelper.clampRange(ui.panel3Range1, state.session.panel3Low1, state.session.panel3High1);
        ui.panel3Group1.check(state.session.panel3Choice1 ? ViewIds2.panel3_group1_on : ViewIds2.panel3_group1_off);
        ui.panel3Check3.setChecked(state.session.panel3Flag3);
        SettingsHelper.clampRange(ui.panel3Range2, state.session.panel3Low2, state.session.panel3High2);
        ui.panel3Group2.check(state.session.panel3Choice2 ? ViewIds2.panel3_group2_on : ViewIds2.panel3_group2_off);
        ui.panel3Check4.setChecked(state.session.panel3Flag4);
        // Only the upper end is set, as in panel one.
        ui.panel3Range3.setSelectedMaxValue(state.session.panel3Max);
    }

    /**
     * Panel four splits its sources: the first check pair, first range and first group come from
     * state.options, and everything from the third check on comes from state.session. Setup reads
     * range1 from options and range2 from session to match.
     */
    static void applyPanelFour(SettingsPanel ui, GameState state, boolean updateUI) {

        if (updateUI) {
            SettingsHelper helper = new SettingsHelper();
            GameState.Layout layout = state.layout;
            int[] limits = {layout.panel4Limit1, layout.panel4Limit2};
            int[] range1 = {state.options.panel4Low1, state.options.panel4High1};
            int[] limits2 = {layout.panel4Limit4, layout.panel4Limit5};
            int[] range2 = {state.session.panel4Low2, state.session.panel4High2};
            // Besides the two limit pairs and ranges, initPanelFour also takes limits 3, 6 and 7
            // from the layout.
            ControlsHelper.initPanelFour(ui, helper, limits, range1, layout.panel4Limit3, limits2, range2,
                    layout.panel4Limit6, layout.panel4Limit7);
        }
        ui.panel4Check1.setChecked(state.options.panel4Flag1);
        ui.panel4Check2.setChecked(state.options.panel4Flag2);
        SettingsHelper.clampRange(ui.panel4Range1, state.options.panel4Low1, state.options.panel4High1);
        ui.panel4Group1.check(state.options.panel4Choice1 ? ViewIds2.panel4_group1_on : ViewIds2.panel4_group1_off);
        ui.panel4Check3.setChecked(state.session.panel4Flag3);
        SettingsHelper.clampRange(ui.panel4Range2, state.session.panel4Low2, state.session.panel4High2);
        ui.panel4Group2.check(state.session.panel4Choice2 ? ViewIds2.panel4_group2_on : ViewIds2.panel4_group2_off);
        ui.panel4Check4.setChecked(state.session.panel4Flag4);
        // Three max-only ranges follow, and each has only its selected maximum set.
        ui.panel4Range3.setSelectedMaxValue(state.session.panel4Max1);
        ui.panel4Check5.setChecked(state.session.panel4Flag5);
        ui.panel4Check6.setChecked(state.session.panel4Flag6);
        ui.panel4Check7.setChecked(state.session.panel4Flag7);
        ui.panel4Range4.setSelectedMaxValue(state.session.panel4Max2);
        ui.panel4Range5.setSelectedMaxValue(state.session.panel4Max3);
    }

    /**
     * Panel five has no clamped range: it has one max-only range, plus a second range whose lower
     * and upper values are both set and which setup ties to a two-way group.
     */
    static void applyPanelFive(SettingsPanel ui, GameState state, boolean updateUI) {

        if (updateUI) {
            SettingsHelper helper = new SettingsHelper();
            // The field is replaced by initRange's return value, so every later write in this
            // method goes to the control it returns; without updateUI the existing control is used
            // as is.
            ui.panel5Range1 = helper.initRange(ui.panel5Range1, 0, state.layout.panel5Limit1, 0);
            int[] limits = {state.layout.panel5Limit2, state.layout.panel5Limit3};
            helper.bindRangeToRadio(limits, null, ui.panel5Range2, ui.panel5Group, ViewIds2.panel5_group_off);
        }
        ui.panel5Check1.setChecked(state.session.panel5Flag1);
        ui.panel5Check2.setChecked(state.session.panel5Flag2);
        ui.panel5Range1.setSelectedMaxValue(state.session.panel5Max1);
        ui.panel5Check3.setChecked(state.session.panel5Flag3);
        // The group is checked before the second range's min and max are written, and min is set
        // before max.
        ui.panel5Group.check(state.session.panel5Choice ? ViewIds2.panel5_group_on : ViewIds2.panel5_group_off);
        ui.panel5Range2.setSelectedMinValue(state.session.panel5Min2);
        ui.panel5Range2.setSelectedMaxValue(state.session.panel5Max2);
    }

    /**
     * Panel six reads its two flags, mode and levels from state.options, but its third flag and
     * its max range from state.session.
     */
    static void applyPanelSix(SettingsPanel ui, GameState state, boolean updateUI, AppSettings appSettings) {

        if (updateUI) {
            ControlsHelper.initPanelSix(appSettings, ui, new SettingsHelper(), state.layout.panel6Limit);
        }
        ui.panel6Check1.setChecked(state.options.panel6Flag1);
        ui.panel6Check2.setChecked(state.options.panel6Flag2);
        RadioGroup group = ui.panel6Group;
        Boolean mode = state.options.panel6Mode;
        group.check(mode != null ? mode.booleanValue() ? ViewIds2.panel6_mode_on : ViewIds2.panel6_mode_off : ViewIds2.panel6_mode_any);
        // Same all-or-nothing rule as panel two: a stored levels array shorter than panel6Bars
        // leaves every bar untouched.
        if (state.options.panel6Levels.length >= ui.panel6Bars.length) {
            for (int i = 0; i < ui.panel6Bars.length; i++) {
                ui.panel6Bars[i].setProgress(state.options.panel6Levels[i]);
            }
        }
        ui.panel6Check3.setChecked(state.session.panel6Flag3);
        ui.panel6Range.setSelectedMaxValue(state.session.panel6Max);
    }

    /**
     * Panel seven follows panel five step for step, with its own fields and ids.
     */
    static void applyPanelSeven(SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            SettingsHelper helper = new SettingsHelper();
            ui.panel7Range1 = helper.initRange(ui.panel7Range1, 0, state.layout.panel7Limit1, 0);
            int[] limits = {state.layout.panel7Limit2, state.layout.panel7Limit3};
            helper.bindRangeToRadio(limits, null, ui.panel7Range2, ui.panel7Group, ViewIds2.panel7_group_off);
        }
        ui.panel7Check1.setChecked(state.session.panel7Flag1);
        ui.panel7Check2.setChecked(state.session.panel7Flag2);
        ui.panel7Range1.setSelectedMaxValue(state.session.panel7Max1);
        ui.panel7Check3.setChecked(state.session.panel7Flag3);
        ui.panel7Group.check(state.session.panel7Choice ? ViewIds2.panel7_group_on : ViewIds2.panel7_group_off);
        ui.panel7Range2.setSelectedMinValue(state.session.panel7Min2);
        ui.panel7Range2.setSelectedMaxValue(state.session.panel7Max2);
    }

    /**
     * Panels eight, nine and ten take AppSettings first but otherwise follow panel two, each with
     * its own fields.
     */
    static void applyPanelEight(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            ControlsHelper.initPanelEight(appSettings, ui, new SettingsHelper(), state.layout.panel8Limit);
        }
        ui.panel8Check1.setChecked(state.session.panel8Flag1);
        ui.panel8Check2.setChecked(state.session.panel8Flag2);
        RadioGroup group = ui.panel8Group;
        Boolean mode = state.session.panel8Mode;
        group.check(mode != null ? mode.booleanValue() ? ViewIds2.panel8_mode_on : ViewIds2.panel8_mode_off : ViewIds2.panel8_mode_any);
        // The bars are set only when panel8Levels has at least panel8Bars.length entries.
        if (state.session.panel8Levels.length >= ui.panel8Bars.length) {
            for (int i = 0; i < ui.panel8Bars.length; i++) {
                ui.panel8Bars[i].setProgress(state.session.panel8Levels[i]);
            }
        }
        ui.panel8Check3.setChecked(state.session.panel8Flag3);
        ui.panel8Range.setSelectedMaxValue(state.session.panel8Max);
    }

    /**
     * Same steps as panel eight, reading panel9 fields and ids.
     */
    static void applyPanelNine(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            ControlsHelper.initPanelNine(appSettings, ui, new SettingsHelper(), state.layout.panel9Limit);
        }
        ui.panel9Check1.setChecked(state.session.panel9Flag1);
        ui.panel9Check2.setChecked(state.session.panel9Flag2);
        RadioGroup group = ui.panel9Group;
        Boolean mode = state.session.panel9Mode;
        group.check(mode != null ? mode.booleanValue() ? ViewIds2.panel9_mode_on : ViewIds2.panel9_mode_off : ViewIds2.panel9_mode_any);
        if (state.session.panel9Levels.length >= ui.panel9Bars.length) {
            for (int i = 0; i < ui.panel9Bars.length; i++) {
                ui.panel9Bars[i].setProgress(state.session.panel9Levels[i]);
            }
        }
        ui.panel9Check3.setChecked(state.session.panel9Flag3);
        ui.panel9Range.setSelectedMaxValue(state.session.panel9Max);
    }

    /**
     * Same steps as panel eight, reading panel10 fields and ids.
     */
    static void applyPanelTen(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            ControlsHelper.initPanelTen(appSettings, ui, new SettingsHelper(), state.layout.panel10Limit);
        }
        ui.panel10Check1.setChecked(state.session.panel10Flag1);
        ui.panel10Check2.setChecked(state.session.panel10Flag2);
        RadioGroup group = ui.panel10Group;
        Boolean mode = state.session.panel10Mode;
        group.check(mode != null ? mode.booleanValue() ? ViewIds2.panel10_mode_on : ViewIds2.panel10_mode_off : ViewIds2.panel10_mode_any);
        if (state.session.panel10Levels.length >= ui.panel10Bars.length) {
            for (int i = 0; i < ui.panel10Bars.length; i++) {
                ui.panel10Bars[i].setProgress(state.session.panel10Levels[i]);
            }
        }
        ui.panel10Check3.setChecked(state.session.panel10Flag3);
        ui.panel10Range.setSelectedMaxValue(state.session.panel10Max);
    }

    /**
     * Panel eleven's setup takes no layout limit, and its level loop differs from panel two's.
     */
    static void applyPanelEleven(SettingsPanel ui, GameState state, boolean updateUI, AppSettings appSettings) {
        if (updateUI) {
            ControlsHelper.initPanelEleven(appSettings, ui, new SettingsHelper());
        }
        ui.panel11Check1.setChecked(state.session.panel11Flag1);
        ui.panel11Check2.setChecked(state.session.panel11Flag2);
        RadioGroup group = ui.panel11Group;
        Boolean mode = state.session.panel11Mode;
        group.check(mode != null ? mode.booleanValue() ? ViewIds2.panel11_mode_on : ViewIds2.panel11_mode_off : ViewIds2.panel11_mode_any);
        // The loop is bounded by the stored levels, not by the bars. With 3 levels and 5 bars,
        // bars 0 to 2 are set and bars 3 and 4 keep their progress; more levels than bars throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < state.session.panel11Levels.length; i++) {
            ui.panel11Bars[i].setProgress(state.session.panel11Levels[i]);
        }
        ui.panel11Check3.setChecked(state.session.panel11Flag3);
        ui.panel11Range.setSelectedMaxValue(state.session.panel11Max);
    }

    /**
     * Panel twelve follows panel four's split of options and session fields, but without the extra
     * check boxes and with one max-only range; setup takes layout limits 1 to 5 only.
     */
    static void applyPanelTwelve(SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            SettingsHelper helper = new SettingsHelper();
            GameState.Layout layout = state.layout;
            int[] limits = {layout.panel12Limit1, layout.panel12Limit2};
            int[] range1 = {state.options.panel12Low1, state.options.panel12High1};
            int[] limits2 = {layout.panel12Limit4, layout.panel12Limit5};
            int[] range2 = {state.session.panel12Low2, state.session.panel12High2};
            ControlsHelper.initPanelTwelve(ui, helper, limits, range1, layout.panel12Limit3, limits2, range2);
        }
        ui.panel12Check1.setChecked(state.options.panel12Flag1);
        ui.panel12Check2.setChecked(state.options.panel12Flag2);
        SettingsHelper.clampRange(ui.panel12Range1, state.options.panel12Low1, state.options.panel12High1);
        ui.panel12Group1.check(state.options.panel12Choice1 ? ViewIds2.panel12_group1_on : ViewIds2.panel12_group1_off);
        ui.panel12Check3.setChecked(state.session.panel12Flag3);
        SettingsHelper.clampRange(ui.panel12Range2, state.session.panel12Low2, state.session.panel12High2);
        ui.panel12Group2.check(state.session.panel12Choice2 ? ViewIds2.panel12_group2_on : ViewIds2.panel12_group2_off);
        ui.panel12Check4.setChecked(state.session.panel12Flag4);
        ui.panel12Range3.setSelectedMaxValue(state.session.panel12Max);
    }

    /**
     * Panel thirteen has no radio group: the two flags and the bars come from state.options, and
     * the third flag and the max come from state.session.
     */
    static void applyPanelThirteen(SettingsPanel ui, GameState state, boolean updateUI, Context ctx, AppSettings appSettings) {
        // Setup also needs a Context and AppSettings; if either is null setup is skipped, while
        // the values below are still written.
        if (updateUI && ctx != null && appSettings != null) {
            ControlsHelper.initPanelThirteen(ctx, appSettings, ui, new SettingsHelper(),
                    state.layout.panel13Limit1, state.layout.panel13Limit2);
        }
        ui.panel13Check1.setChecked(state.options.panel13Flag1);
        ui.panel13Check2.setChecked(state.options.panel13Flag2);
        // As in panel eleven, this loop is bounded by the stored levels, so panel13Bars must be at
        // least that long; an empty levels array sets no bar.
        for (int i = 0; i < state.options.panel13Levels.length; i++) {
            ui.panel13Bars[i].setProgress(state.options.panel13Levels[i]);
        }
        ui.panel13Check3.setChecked(state.session.panel13Flag3);
        ui.panel13Range.setSelectedMaxValue(state.session.panel13Max);
    }

    /**
     * Panel fourteen has three clamped ranges, each with a check box and a two-way group, and no
     * max-only range. Setup takes the layout's panel14Limits array, panel14Limit1 and
     * panel14Limit2, along with all three stored session ranges.
     */
    static void applyPanelFourteen(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            SettingsHelper helper = new SettingsHelper();
            GameState.Layout layout = state.layout;
            GameState.Session session = state.session;
            int[] range1 = {session.panel14Low1, session.panel14High1};
            ControlsHelper.initPanelFourteen(appSettings, ui, helper, layout.panel14Limits, range1,
                    layout.panel14Limit1, new int[]{session.panel14Low2, session.panel14High2},
                    layout.panel14Limit2, new int[]{session.panel14Low3, session.panel14High3});
        }
        ui.panel14Check1.setChecked(state.session.panel14Flag1);
        SettingsHelper.clampRange(ui.panel14Range1, state.session.panel14Low1, state.session.panel14High1);
        ui.panel14Group1.check(state.session.panel14Choice1 ? ViewIds2.panel14_group1_on : ViewIds2.panel14_group1_off);
        ui.panel14Check2.setChecked(state.session.panel14Flag2);
        SettingsHelper.clampRange(ui.panel14Range2, state.session.panel14Low2, state.session.panel14High2);
        ui.panel14Group2.check(state.session.panel14Choice2 ? ViewIds2.panel14_group2_on : ViewIds2.panel14_group2_off);
        ui.panel14Check3.setChecked(state.session.panel14Flag3);
        SettingsHelper.clampRange(ui.panel14Range3, state.session.panel14Low3, state.session.panel14High3);
        ui.panel14Group3.check(state.session.panel14Choice3 ? ViewIds2.panel14_group3_on : ViewIds2.panel14_group3_off);
    }

    /**
     * Panel fifteen's setup reads primaryValue and secondaryValue from FilterValues built from
     * game. Unlike panels one and twenty-one, it runs on updateUI alone, without testing game for
     * null.
     */
    static void applyPanelFifteen(SettingsPanel game, SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            FilterValues values = FilterValues.fromPanelFifteen(game, true);
            ControlsHelper.initPanelFifteen(ui, new SettingsHelper(), values.primaryValue, values.secondaryValue);
        }
        ui.panel15Check1.setChecked(state.session.panel15Flag1);
        ui.panel15Check2.setChecked(state.session.panel15Flag2);
        ui.panel15Range1.setSelectedMaxValue(state.session.panel15Max1);
        ui.panel15Check3.setChecked(state.session.panel15Flag3);
        ui.panel15Range2.setSelectedMinValue(state.session.panel15Min2);
        ui.panel15Range2.setSelectedMaxValue(state.session.panel15Max2);
        // Here the two-way group is checked last, after both ranges.
        ui.panel15Group.check(state.session.panel15Choice ? ViewIds2.panel15_group_on : ViewIds2.panel15_group_off);
    }

    /**
     * Panel sixteen combines panel two's mode, bars and max range with a second max-only range and
     * a second, two-way group that setup ties to a min-and-max range.
     */
    static void applyPanelSixteen(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            SettingsHelper helper = new SettingsHelper();
            // Setup makes two calls: initPanelSixteen with two layout limits, then
            // bindRangeToRadio for panel16Range3 and panel16Group2 with limits 3 and 4, as panels
            // five and seven do.
            ControlsHelper.initPanelSixteen(appSettings, ui, helper, state.layout.panel16Limit1, state.layout.panel16Limit2);
            int[] limits = {state.layout.panel16Limit3, state.layout.panel16Limit4};
            helper.bindRangeToRadio(limits, null, ui.panel16Range3, ui.panel16Group2, ViewIds2.panel16_group_off);
        }
        ui.panel16Check1.setChecked(state.session.panel16Flag1);
        ui.panel16Check2.setChecked(state.session.panel16Flag2);
        RadioGroup group = ui.panel16Group1;
        Boolean mode = state.session.panel16Mode;
        group.check(mode != null ? mode.booleanValue() ? ViewIds2.panel16_mode_on : ViewIds2.panel16_mode_off : ViewIds2.panel16_mode_any);
        // Same all-or-nothing bar rule as panel two.
        if (state.session.panel16Levels.length >= ui.panel16Bars.length) {
            for (int i = 0; i < ui.panel16Bars.length; i++) {
                ui.panel16Bars[i].setProgress(state.session.panel16Levels[i]);
            }
        }
        ui.panel16Check3.setChecked(state.session.panel16Flag3);
        ui.panel16Range1.setSelectedMaxValue(state.session.panel16Max1);
        ui.panel16Check4.setChecked(state.session.panel16Flag4);
        ui.panel16Range2.setSelectedMaxValue(state.session.panel16Max2);
        ui.panel16Check5.setChecked(state.session.panel16Flag5);
        ui.panel16Group2.check(state.session.panel16Choice ? ViewIds2.panel16_group_on : ViewIds2.panel16_group_off);
        ui.panel16Range3.setSelectedMinValue(state.session.panel16Min3);
        ui.panel16Range3.setSelectedMaxValue(state.session.panel16Max3);
    }

    /**
     * Panel seventeen reads only state.options, and its seek bars are set directly from single
     * levels rather than from a levels array.
     */
    static void applyPanelSeventeen(SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            ControlsHelper.initPanelSeventeen(ui, new SettingsHelper(), state.layout.panel17Limit);
        }
        ui.panel17Check1.setChecked(state.options.panel17Flag1);
        ui.panel17Seek1.setProgress(state.options.panel17Level1);
        ui.panel17Check2.setChecked(state.options.panel17Flag2);
        ui.panel17Check3.setChecked(state.options.panel17Flag3);
        // The two radios are set one by one, checking one and clearing the other, so exactly one
        // of the pair ends up checked; for example, choice1 false leaves radio1 off and radio2 on.
        if (state.options.panel17Choice1) {
            ui.panel17Radio1.setChecked(true);
            ui.panel17Radio2.setChecked(false);
        } else {
            ui.panel17Radio1.setChecked(false);
            ui.panel17Radio2.setChecked(true);
        }
        ui.panel17Check4.setChecked(state.options.panel17Flag4);
        ui.panel17Seek2.setProgress(state.options.panel17Level2);
        ui.panel17Check5.setChecked(state.options.panel17Flag5);
        ui.panel17Check6.setChecked(state.options.panel17Flag6);
        if (state.options.panel17Choice2) {
            ui.panel17Radio3.setChecked(true);
            ui.panel17Radio4.setChecked(false);
        } else {
            ui.panel17Radio3.setChecked(false);
            ui.panel17Radio4.setChecked(true);
        }
    }

    /**
     * Panel eighteen is a single max-only range plus five check boxes; setup replaces the range's
     * control through initRange, as in panel five.
     */
    static void applyPanelEighteen(SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            ui.panel18Range = new SettingsHelper().initRange(ui.panel18Range, 0, state.layout.panel18Limit, 0);
        }
        ui.panel18Check1.setChecked(state.session.panel18Flag1);
        ui.panel18Range.setSelectedMaxValue(state.session.panel18Max);
        ui.panel18Check2.setChecked(state.session.panel18Flag2);
        ui.panel18Check3.setChecked(state.session.panel18Flag3);
        ui.panel18Check4.setChecked(state.session.panel18Flag4);
        ui.panel18Check5.setChecked(state.session.panel18Flag5);
    }

    /**
     * Panel nineteen repeats panel two's steps with panel19 fields and ids.
     */
    static void applyPanelNineteen(SettingsPanel ui, GameState state, boolean updateUI, AppSettings appSettings) {
        if (updateUI) {
            ControlsHelper.initPanelNineteen(appSettings, ui, new SettingsHelper(), state.layout.panel19Limit);
        }
        ui.panel19Check1.setChecked(state.session.panel19Flag1);
        ui.panel19Check2.setChecked(state.session.panel19Flag2);
        RadioGroup group = ui.panel19Group;
        Boolean mode = state.session.panel19Mode;
        group.check(mode != null ? mode.booleanValue() ? ViewIds2.panel19_mode_on : ViewIds2.panel19_mode_off : ViewIds2.panel19_mode_any);
        if (state.session.panel19Levels.length >= ui.panel19Bars.length) {
            for (int i = 0; i < ui.panel19Bars.length; i++) {
                ui.panel19Bars[i].setProgress(state.session.panel19Levels[i]);
            }
        }
        ui.panel19Check3.setChecked(state.session.panel19Flag3);
        ui.panel19Range.setSelectedMaxValue(state.session.panel19Max);
    }

    /**
     * Panel twenty reads only state.session: two clamped ranges with their groups, as in panel
     * three, then two max-only ranges; setup adds limit6 to panel three's arguments.
     */
    static void applyPanelTwenty(SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI) {
            SettingsHelper helper = new SettingsHelper();
            GameState.Layout layout = state.layout;
            int[] limits = {layout.panel20Limit1, layout.panel20Limit2};
            GameState.Session session = state.session;
            int[] range = {session.panel20Low1, session.panel20High1};
            ControlsHelper.initPanelTwenty(ui, helper, limits, range, layout.panel20Limit3,
                    new int[]{layout.panel20Limit4, layout.panel20Limit5},
                    new int[]{session.panel20Low2, session.panel20High2}, layout.panel20Limit6);
        }
        ui.panel20Check1.setChecked(state.session.panel20Flag1);
        ui.panel20Check2.setChecked(state.session.panel20Flag2);
        SettingsHelper.clampRange(ui.panel20Range1, state.session.panel20Low1, state.session.panel20High1);
        ui.panel20Group1.check(state.session.panel20Choice1 ? ViewIds2.panel20_group1_on : ViewIds2.panel20_group1_off);
        ui.panel20Check3.setChecked(state.session.panel20Flag3);
        SettingsHelper.clampRange(ui.panel20Range2, state.session.panel20Low2, state.session.panel20High2);
        ui.panel20Group2.check(state.session.panel20Choice2 ? ViewIds2.panel20_group2_on : ViewIds2.panel20_group2_off);
        ui.panel20Check4.setChecked(state.session.panel20Flag4);
        ui.panel20Range3.setSelectedMaxValue(state.session.panel20Max1);
        ui.panel20Check5.setChecked(state.session.panel20Flag5);
        ui.panel20Range4.setSelectedMaxValue(state.session.panel20Max2);
    }

    /**
     * Panel twenty-one repeats panel one's flow: setup runs only when updateUI is set and game is
     * non-null, using FilterValues from that game, and then the values are written from panel21
     * fields.
     */
    static void applyPanelTwentyOne(SettingsPanel game, SettingsPanel ui, GameState state, boolean updateUI) {
        if (updateUI && game != null) {
            ControlsHelper.initPanelTwentyOne(ui, new SettingsHelper(), FilterValues.fromPanelTwentyOne(game, true));
        }
        ui.panel21Check1.setChecked(state.session.panel21Flag1);
        ui.panel21Check2.setChecked(state.session.panel21Flag2);
        SettingsHelper.clampRange(ui.panel21Range1, state.session.panel21Low1, state.session.panel21High1);
        ui.panel21Group1.check(state.session.panel21Choice1 ? ViewIds2.panel21_group1_on : ViewIds2.panel21_group1_off);
        ui.panel21Check3.setChecked(state.session.panel21Flag3);
        SettingsHelper.clampRange(ui.panel21Range2, state.session.panel21Low2, state.session.panel21High2);
        ui.panel21Group2.check(state.session.panel21Choice2 ? ViewIds2.panel21_group2_on : ViewIds2.panel21_group2_off);
        ui.panel21Check4.setChecked(state.session.panel21Flag4);
        ui.panel21Range3.setSelectedMaxValue(state.session.panel21Max);
    }

    // The names applyFiltersToViews gives the panels (one call each).
    static void applyBasicFilters(SettingsPanel ui, GameState state, boolean updateUI) { applyPanelSeventeen(ui, state, updateUI); }
    static void applyExtraFilters(SettingsPanel ui, GameState state, boolean updateUI, AppSettings appSettings) { applyPanelTwo(ui, state, updateUI, appSettings); }
    static void applyMidFilters(SettingsPanel ui, GameState state, boolean updateUI, AppSettings appSettings) { applyPanelSix(ui, state, updateUI, appSettings); }
    static void applyLateFilters(SettingsPanel ui, GameState state, boolean updateUI, AppSettings appSettings) { applyPanelNineteen(ui, state, updateUI, appSettings); }
    static void applyTailFilters(SettingsPanel ui, GameState state, boolean updateUI, AppSettings appSettings) { applyPanelEleven(ui, state, updateUI, appSettings); }
    static void applyRangeFilters(SettingsPanel ui, GameState state, boolean updateUI, Context ctx, AppSettings appSettings) { applyPanelThirteen(ui, state, updateUI, ctx, appSettings); }
    static void applyGroupFilters(SettingsPanel ui, GameState state, boolean updateUI) { applyPanelSeven(ui, state, updateUI); }
    static void applyOptionFilters(SettingsPanel ui, GameState state, boolean updateUI) { applyPanelTwenty(ui, state, updateUI); }
    static void applyCountFilters(SettingsPanel ui, GameState state, boolean updateUI) { applyPanelFive(ui, state, updateUI); }
    static void applyStatFilters(SettingsPanel ui, GameState state, boolean updateUI) { applyPanelThree(ui, state, updateUI); }
    static void applySumFilters(SettingsPanel ui, GameState state, boolean updateUI) { applyPanelTwelve(ui, state, updateUI); }
    static void applyDetailFilters(SettingsPanel ui, GameState state, boolean updateUI) { applyPanelFour(ui, state, updateUI); }
    static void applyHintFilters(SettingsPanel ui, GameState state, boolean updateUI) { applyPanelEighteen(ui, state, updateUI); }
    /**
     * These five aliases take AppSettings first, matching panels eight, nine, ten, sixteen and
     * fourteen; the earlier aliases that need it take it last.
     */
    static void applyLayoutFilters(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) { applyPanelEight(appSettings, ui, state, updateUI); }
    static void applyAllocationFilters(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) { applyPanelNine(appSettings, ui, state, updateUI); }
    static void applyLimitFilters(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) { applyPanelTen(appSettings, ui, state, updateUI); }
    static void applyCounterFilters(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) { applyPanelSixteen(appSettings, ui, state, updateUI); }
    static void applyFilterState(AppSettings appSettings, SettingsPanel ui, GameState state, boolean updateUI) { applyPanelFourteen(appSettings, ui, state, updateUI); }
    /**
     * The last three also take the game panel that setup reads FilterValues from.
     */
    static void applyPanelFilters(SettingsPanel game, SettingsPanel ui, GameState state, boolean updateUI) { applyPanelOne(game, ui, state, updateUI); }
    static void applyFlags(SettingsPanel game, SettingsPanel ui, GameState state, boolean updateUI) { applyPanelFifteen(game, ui, state, updateUI); }
    static void applyToggleFilters(SettingsPanel game, SettingsPanel ui, GameState state, boolean updateUI) { applyPanelTwentyOne(game, ui, state, updateUI); }
}
