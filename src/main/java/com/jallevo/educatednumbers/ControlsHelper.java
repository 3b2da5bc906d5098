package com.jallevo.educatednumbers;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import java.util.ArrayList;

/**
 * Static helpers for the filter settings panel, its filter summaries and the navigation drawer.
 */
public class ControlsHelper {

    /**
     * Collects the summary strings and flags built from GameState for display.
     */
    private static class SummaryText {
        String mainText = "";
        String bonusSummary = "";
        String countSummary = "";
        String detailMessage = "";
        String extraMessage = "";
        boolean hasHighlight = false;
        boolean alertFlag = false;
        String pairOneFirst = "";
        String leftMessage = "";
        String pairOneSecond = "";
        String footerMessage = "";
        String noteMessage = "";
        String pairSevenFirst = "";
        String pairTwoSecond = "";
        String errorMessage = "";
        String fifthLeftText = "";
        String fifthRightText = "";
        String labelMessage = "";
        String firstLine = "";
        String secondLine = "";
        String pairThreeFirst = "";
        String fourthLine = "";
        String eighthLeftText = "";
        String eighthRightText = "";
        String groupFourFirst = "";
        String eighthLine = "";
        String groupFourSecond = "";
        String groupTenSecond = "";
        String eleventhLine = "";
        String eleventhLeftText = "";
        String eleventhRightText = "";
        String extraLabel = "";
        String extraValue = "";
        String extraTail = "";
        String leftColumn = "";
        String extraNote = "";
        boolean hasFirstGroup = false;
        boolean alertFlagAlt = false;
        String fifteenthText = "";
        String bonusLabel = "";
        String bonusValue = "";
        String bonusExtra = "";
        String fallbackText = "";
        String trailingText = "";
    }

    private static SummaryText buildCountSummary(Context context, View root, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.session.hasRangeFilter || (!gameState.session.hasValueRange && !gameState.session.hasCountFilter)) {
            setOutline(context, root, ViewIds2.rangeFilterOutline, false, hideEmpty, true);
        } else {
            if (gameState.session.hasValueRange) {
                String[] titles = NumberScreenViews.loadStrings(context);
                StringBuilder text = new StringBuilder();
                Boolean rangeMode = gameState.session.rangeMode;
                if (rangeMode == null) {
                    for (int i = 0; i < gameState.session.rangeValues.length; ++i) {
                        text.append(", <b>").append(titles[i]).append("</b> <font color=blue>&lt;= ").append(gameState.session.rangeValues[i]).append("</font>");
                    }
                } else if (rangeMode) {
                    for (int i = 0; i < gameState.session.rangeValues.length; ++i) {
                        text.append(", <b>").append(titles[i]).append("</b> <font color=blue>").append(gameState.session.rangeValues[i] == 0 ? "= 0" : ">= " + gameState.session.rangeValues[i]).append("</font>");
                    }
                } else {
                    for (int i = 0; i < gameState.session.rangeValues.length; ++i) {
                        text.append(", <b>").append(titles[i]).append("</b> <font color=blue>").append(gameState.session.rangeValues[i] == 0 ? "> 0" : "= " + gameState.session.rangeValues[i]).append("</font>");
                    }
                }
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(NumberStringIds.resourceLowerH4) + "</big><br>" + text.substring(2));
            }
            if (gameState.session.hasCountFilter) {
                summary.countSummary += ((summary.countSummary.length() > 0 ? "<br>" : "")
                        + context.getString(NumberStringIds.resourceLowerH4) + " " + context.getString(NumberStringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": "
                        + "<font color=blue>" + String.valueOf(gameState.session.countValue) + "</font> <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>");
            }
            setOutline(context, root, ViewIds2.rangeFilterOutline, true, hideEmpty, true);
        }
        return summary;
    }

    private static void colorFilterLabelsRed(AppSettings appSettings, SettingsPanel settingsPanel) {
        ArrayList<TextView> labels = settingsPanel.findTextViewsByIds(appSettings.layout.labelIds);
        if (labels != null) {
            for (TextView textView : labels) {
                textView.setTextColor(Color.RED);
            }
        }
    }

    private static SummaryText buildRangeSummary(Context context, View root, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.session.hasSecondRange || (!gameState.session.hasSecondValueRange && !gameState.session.hasSecondCount)) {
            setOutline(context, root, ViewIds2.secondRangeOutline, false, hideEmpty, true);
        } else {
            if (gameState.session.hasSecondValueRange) {
                String[] losangeLabels = NumberScreenViews.loadStrings(context);
                StringBuilder label = new StringBuilder();
                Boolean rangeMode = gameState.session.secondRangeMode;
                if (rangeMode == null) {
                    for (int i = 0; i < gameState.session.secondRangeValues.length; ++i) {
                        label.append(", <b>").append(losangeLabels[i]).append("</b> <font color=blue>&lt;= ").append(gameState.session.secondRangeValues[i]).append("</font>");
                    }
                } else if (rangeMode) {
                    for (int i = 0; i < gameState.session.secondRangeValues.length; ++i) {
                        label.append(", <b>").append(losangeLabels[i]).append("</b> <font color=blue>").append(gameState.session.secondRangeValues[i] == 0 ? "= 0" : ">= " + gameState.session.secondRangeValues[i]).append("</font>");
                    }
                } else {
                    for (int i = 0; i < gameState.session.secondRangeValues.length; ++i) {
                        label.append(", <b>").append(losangeLabels[i]).append("</b> <font color=blue>").append(gameState.session.secondRangeValues[i] == 0 ? "> 0" : "= " + gameState.session.secondRangeValues[i]).append("</font>");
                    }
                }
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(NumberStringIds.resourceLowerI4) + "</big><br>" + label.substring(2));
            }
            if (gameState.session.hasSecondCount) {
                summary.countSummary += ((summary.countSummary.length() > 0 ? "<br>" : "")
                        + context.getString(NumberStringIds.resourceLowerI4) + " " + context.getString(NumberStringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": " + "<font color=blue>" + String.valueOf(gameState.session.secondCountValue) + "</font> <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>");
            }
            setOutline(context, root, ViewIds2.secondRangeOutline, true, hideEmpty, true);
        }
        return summary;
    }

    public static boolean handleArrowClick(Context context, View view, View root) {
        int id = view.getId();
        int sparseClauseParticipation = ViewIds2.firstHelpArrow;
        if (id == sparseClauseParticipation) {
            DrawDialogs.showHelpTip(context, 0, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
            return true;
        } else {
            id = view.getId();
            sparseClauseParticipation = ViewIds2.secondHelpArrow;
            if (id == sparseClauseParticipation) {
                DrawDialogs.showHelpTip(context, 0, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                return true;
            } else {
                id = view.getId();
                sparseClauseParticipation = ViewIds2.thirdHelpArrow;
                if (id == sparseClauseParticipation) {
                    DrawDialogs.showHelpTip(context, 0, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                    return true;
                } else {
                    id = view.getId();
                    sparseClauseParticipation = ViewIds2.fourthHelpArrow;
                    if (id == sparseClauseParticipation) {
                        DrawDialogs.showHelpTip(context, 1, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                        return true;
                    } else {
                        id = view.getId();
                        sparseClauseParticipation = ViewIds2.fifthHelpArrow;
                        if (id == sparseClauseParticipation) {
                            DrawDialogs.showHelpTip(context, 2, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                            return true;
                        } else {
                            id = view.getId();
                            sparseClauseParticipation = ViewIds2.sixthHelpArrow;
                            if (id == sparseClauseParticipation) {
                                DrawDialogs.showHelpTip(context, 0, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                                return true;
                            } else {
                                id = view.getId();
                                sparseClauseParticipation = ViewIds2.seventhHelpArrow;
                                if (id == sparseClauseParticipation) {
                                    DrawDialogs.showHelpTip(context, 0, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                                    return true;
                                } else {
                                    id = view.getId();
                                    sparseClauseParticipation = ViewIds2.eighthHelpArrow;
                                    if (id == sparseClauseParticipation) {
                                        DrawDialogs.showHelpTip(context, 0, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                                        return true;
                                    } else {
                                        id = view.getId();
                                        sparseClauseParticipation = ViewIds2.ninthHelpArrow;
                                        if (id == sparseClauseParticipation) {
                                            DrawDialogs.showHelpTip(context, 0, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                                            return true;
                                        } else {
                                            id = view.getId();
                                            sparseClauseParticipation = ViewIds2.tenthHelpArrow;
                                            if (id == sparseClauseParticipation) {
                                                DrawDialogs.showHelpTip(context, 0, (ImageView) root.findViewById(sparseClauseParticipation), (ScrollView) root.findViewById(ViewIds2.helpScroll));
                                                return true;
                                            }
                                        }
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static SummaryText buildTotalSummary(Context context, View root, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.session.hasThirdRange || (!gameState.session.hasThirdValueRange && !gameState.session.hasThirdCount)) {
            setOutline(context, root, ViewIds2.thirdRangeOutline, false, hideEmpty, true);
        } else {
            if (gameState.session.hasThirdValueRange) {
                String[] moonTitles = NumberScreenViews.loadStrings(context);
                StringBuilder moonLabel = new StringBuilder();
                Boolean rangeMode = gameState.session.thirdRangeMode;
                if (rangeMode == null) {
                    for (int i = 0; i < gameState.session.thirdRangeValues.length; ++i) {
                        moonLabel.append(", <b>").append(moonTitles[i]).append("</b> <font color=blue>&lt;= ").append(gameState.session.thirdRangeValues[i]).append("</font>");
                    }
                } else if (rangeMode) {
                    for (int i = 0; i < gameState.session.thirdRangeValues.length; ++i) {
                        moonLabel.append(", <b>").append(moonTitles[i]).append("</b> <font color=blue>").append(gameState.session.thirdRangeValues[i] == 0 ? "= 0" : ">= " + gameState.session.thirdRangeValues[i]).append("</font>");
                    }
                } else {
                    for (int i = 0; i < gameState.session.thirdRangeValues.length; ++i) {
                        moonLabel.append(", <b>").append(moonTitles[i]).append("</b> <font color=blue>").append(gameState.session.thirdRangeValues[i] == 0 ? "> 0" : "= " + gameState.session.thirdRangeValues[i]).append("</font>");
                    }
                }
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(NumberStringIds.resourceLowerJ4) + "</big><br>" + moonLabel.substring(2));
            }
            if (gameState.session.hasThirdCount) {
                summary.countSummary += ((summary.countSummary.length() > 0 ? "<br>" : "")
                        + context.getString(NumberStringIds.resourceLowerJ4) + " " + context.getString(NumberStringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": " + "<font color=blue>" + String.valueOf(gameState.session.thirdCountValue) + "</font> <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>");
            }
            setOutline(context, root, ViewIds2.thirdRangeOutline, true, hideEmpty, true);
        }
        return summary;
    }

    /**
     * Handles the home and drawer menu item clicks for the drawers.
     * @param item the selected menu item
     * @param currentTask the currently running async task (blocks handling while pending or running)
     * @param toggle the ActionBarDrawerToggle
     * @param drawer the navigation drawer
     * @param leftDrawer the left drawer panel
     * @param rightDrawer the right drawer panel
     * @param context the activity context
     * @param appSettings application-level settings
     * @param gameScreenView the game screen view
     * @param gameState the current filter state
     * @return TRUE or the toggle's result if a drawer was closed; null otherwise
     */
    public static Boolean handleDrawerOption(MenuItem item, AsyncTask<?, ?, ?> currentTask, ActionBarDrawerToggle toggle, DrawerLayout drawer, LinearLayout leftDrawer, LinearLayout rightDrawer, Context context, AppSettings appSettings, View gameScreenView, GameState gameState) {
        if (currentTask != null && (currentTask.getStatus() == AsyncTask.Status.PENDING || currentTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return null;
        } else if (item.getItemId() == android.R.id.home) {
            if (drawer.D(rightDrawer)) {
                drawer.f(rightDrawer);
                updateSummaryViews(context, appSettings, gameScreenView, gameState, true);
                return Boolean.TRUE;
            } else if (drawer.D(leftDrawer)) {
                drawer.f(leftDrawer);
                return Boolean.TRUE;
            }
            toggle.onOptionsItemSelected(item);
            return null;
        } else if (item.getItemId() == ViewIds2.drawerMenuItem) {
            if (drawer.D(rightDrawer)) {
                drawer.f(rightDrawer);
                updateSummaryViews(context, appSettings, gameScreenView, gameState, true);
                return Boolean.TRUE;
            } else if (drawer.D(leftDrawer)) {
                drawer.f(leftDrawer);
                return toggle.onOptionsItemSelected(item);
            }
            toggle.onOptionsItemSelected(item);
            return null;

        }

        return null;
    }

    private static SummaryText buildMultiRangeSummary(Context context, View root, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.session.hasPairRange || !gameState.session.hasPairValues) {
            setOutline(context, root, ViewIds2.pairRangeOutline, false, hideEmpty, true);
        } else {
            if (gameState.session.hasPairValues) {
                Boolean rangeMode = gameState.session.pairMode;
                String label;
                if (rangeMode == null) {
                    label = context.getString(NumberStringIds.resourceLowerN4) + " &lt;= " + gameState.session.pairValues[0];
                    label += ", " + context.getString(NumberStringIds.resourceLowerM4) + " &lt;= " + gameState.session.pairValues[1];
                    label += ", " + context.getString(NumberStringIds.resourceLowerL4) + " &lt;= " + gameState.session.pairValues[2];
                } else if (rangeMode) {
                    label = gameState.session.pairValues[0] == 0 ? context.getString(NumberStringIds.resourceLowerN4) + " = 0" : context.getString(NumberStringIds.resourceLowerN4) + " >= " + gameState.session.pairValues[0];
                    label += ", " + (gameState.session.pairValues[1] == 0 ? context.getString(NumberStringIds.resourceLowerM4) + " = 0" : context.getString(NumberStringIds.resourceLowerM4) + " >= " + gameState.session.pairValues[1]);
                    label += ", " + (gameState.session.pairValues[2] == 0 ? context.getString(NumberStringIds.resourceLowerL4) + " = 0" : context.getString(NumberStringIds.resourceLowerL4) + " >= " + gameState.session.pairValues[2]);
                } else {
                    label = gameState.session.pairValues[0] == 0 ? context.getString(NumberStringIds.resourceLowerN4) + " > 0" : context.getString(NumberStringIds.resourceLowerN4) + " = " + gameState.session.pairValues[0];
                    label += ", " + (gameState.session.pairValues[1] == 0 ? context.getString(NumberStringIds.resourceLowerM4) + " > 0" : context.getString(NumberStringIds.resourceLowerM4) + " = " + gameState.session.pairValues[1]);
                    label += ", " + (gameState.session.pairValues[2] == 0 ? context.getString(NumberStringIds.resourceLowerL4) + " > 0" : context.getString(NumberStringIds.resourceLowerL4) + " = " + gameState.session.pairValues[2]);
                }
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(NumberStringIds.resourceLowerK4) + "</big><br>"
                        + label);
            }
            setOutline(context, root, ViewIds2.pairRangeOutline, true, hideEmpty, true);
        }
        return summary;
    }

    /**
     * Restores the last-used filters saved to SharedPreferences, if the user chose so.
     * @param context the activity context
     * @param appSettings application-level settings
     * @param settingsPanel the settings panel to update
     * @param preferences SharedPreferences holding the stored filters
     */
    public static void restoreLastFilters(Context context, AppSettings appSettings, SettingsPanel settingsPanel, SharedPreferences preferences) {
        if (preferences.getBoolean("usrChooseRestoreLastUsedFiltersOnStart", false)) {
            String lastSaved = preferences.getString("usrLastUsedFiltersOnStartStore", "");
            if (lastSaved.length() > 0) {
                GameState criteria = criteriaFromJson(appSettings, lastSaved, false);
                applyFiltersToViews(appSettings, criteria, settingsPanel);
                Toast.makeText(context, context.getString(NumberStringIds.resourceUpperF1), Toast.LENGTH_LONG).show();
            }
        }
    }

    private static SummaryText buildChoiceSummary(Context context, View root, AppSettings appSettings, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.progress.hasChoiceFilter || (!gameState.progress.hasChoiceValues && !gameState.session.hasChoiceCount)) {
            setOutline(context, root, ViewIds2.choiceOutline, false, hideEmpty, true);
        } else {
            if (gameState.progress.hasChoiceValues) {
                String[] choiceLabels = context.getResources().getStringArray(NumberArrayIds.choiceLabels);
                String[] titles = NumberScreenViews.loadStrings(context);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < appSettings.settings.initialLevel; ++i) {
                    // a line break starts each new row of items
                    text.append(",").append(i != 0 && i % appSettings.settings.itemsPerRow == 0 ? "<br>" : "")
                            .append("<b>").append(titles[i]).append("</b> <font color=blue>")
                            .append(choiceLabels[gameState.progress.choiceValues[i]]).append("</font>");
                }
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(NumberStringIds.resourceLowerC3) + "</big><br>" + text.substring(1));
            }
            if (gameState.session.hasChoiceCount) {
                summary.countSummary += ((summary.countSummary.length() <= 0 ? "" : "<br>")
                        + context.getString(NumberStringIds.resourceLowerC3) + " > <font color=blue>" + String.valueOf(gameState.session.choiceCountValue) + "</font> <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>");
            }
            setOutline(context, root, ViewIds2.choiceOutline, true, hideEmpty, true);
        }
        return summary;
    }

    /**
     * Updates app-level settings for the given app level.
     * @param context an activity context
     * @param previousSettings the previous settings state
     * @param currentSettings the current settings state to be updated
     * @param appLevel the new app level
     * @param gameScreenRootView the main game screen root view
     * @param mainView the view whose rows are updated, may be null
     * @param leftDrawer the left drawer panel
     * @param rightDrawer the right drawer panel
     * @param debugMode debug mode flag
     * @return the updated AppSettings
     */
    public static AppSettings applyAppLevel(Context context, AppSettings previousSettings, AppSettings currentSettings, int appLevel, View gameScreenRootView, View mainView, LinearLayout leftDrawer, LinearLayout rightDrawer, boolean debugMode) {
        if (appLevel == 2) {
            showBuyFailure(context, leftDrawer, rightDrawer, debugMode, context.getResources().getString(NumberStringIds.resourceLowerV3).replaceAll("(\\r|\\n)", " "));
            if (debugMode) {
                Log.d("RewardedVideoAdHandler", "new app level: " + String.valueOf(appLevel));
            }
        } else if (appLevel == 3) {
            showBuyFailure(context, leftDrawer, rightDrawer, debugMode, context.getResources().getString(NumberStringIds.resourceLowerX3).replaceAll("(\\r|\\n)", " "));
            if (mainView != null) {
                DrawPanels.applyRowIds(mainView, previousSettings.layout.rowIdsA, 0, previousSettings.layout.headerIds);
            }
            currentSettings.settings.initialLevel = previousSettings.settings.initialLevel;
            currentSettings.settings.levelCount = previousSettings.settings.levelCount;
            if (debugMode) {
                Log.d("RewardedVideoAdHandler", "new app level: " + String.valueOf(appLevel));
            }
        } else if (appLevel == 4) {
            showBuyFailure(context, leftDrawer, rightDrawer, debugMode, context.getResources().getString(NumberStringIds.resourceLowerW3).replaceAll("(\\r|\\n)", " "));
            setViewsVisibility(gameScreenRootView, previousSettings.layout.rowIdsB, 0, previousSettings.layout.footerIds);
            if (mainView != null) {
                DrawPanels.applyRowIds(mainView, previousSettings.layout.rowIdsA, 0, previousSettings.layout.headerIds);
            }
            currentSettings.settings.initialLevel = previousSettings.settings.initialLevel;
            currentSettings.settings.levelCount = previousSettings.settings.levelCount;
            if (debugMode) {
                Log.d("RewardedVideoAdHandler", "new app level: " + String.valueOf(appLevel));
            }
        }
        return currentSettings;
    }

    /**
     * Applies every filter category of the given state to the panel's controls.
     */
    public static void applyFiltersToViews(AppSettings appSettings, GameState gameState, SettingsPanel settingsPanel) {
        FilterApplier.applyBasicFilters(settingsPanel, gameState, false);
        FilterApplier.applyExtraFilters(settingsPanel, gameState, false, null);
        FilterApplier.applyMidFilters(settingsPanel, gameState, false, null);
        FilterApplier.applyLateFilters(settingsPanel, gameState, false, null);
        FilterApplier.applyTailFilters(settingsPanel, gameState, false, null);
        FilterApplier.applyRangeFilters(settingsPanel, gameState, false, null, null);
        FilterApplier.applyGroupFilters(settingsPanel, gameState, false);
        FilterApplier.applyOptionFilters(settingsPanel, gameState, false);
        FilterApplier.applyCountFilters(settingsPanel, gameState, false);
        FilterApplier.applyStatFilters(settingsPanel, gameState, false);
        FilterApplier.applySumFilters(settingsPanel, gameState, false);
        FilterApplier.applyDetailFilters(settingsPanel, gameState, false);
        FilterApplier.applyLayoutFilters(appSettings, settingsPanel, gameState, false);
        FilterApplier.applyAllocationFilters(appSettings, settingsPanel, gameState, false);
        FilterApplier.applyLimitFilters(appSettings, settingsPanel, gameState, false);
        FilterApplier.applyCounterFilters(appSettings, settingsPanel, gameState, false);
        FilterApplier.applyPanelFilters(null, settingsPanel, gameState, false);
        FilterApplier.applyFilterState(null, settingsPanel, gameState, false);
        FilterApplier.applyFlags(null, settingsPanel, gameState, false);
        settingsPanel.firstBox.setChecked(gameState.progress.ctrlFlagA);
        settingsPanel.firstRange.setSelectedMaxValue(gameState.progress.ctrlValueA);
        settingsPanel.secondBox.setChecked(gameState.progress.ctrlFlagB);
        settingsPanel.secondRange.setSelectedMaxValue(gameState.progress.ctrlValueB);
        settingsPanel.thirdBox.setChecked(gameState.session.extraFlagA);
        settingsPanel.fourthBox.setChecked(gameState.session.extraFlagB);
        settingsPanel.thirdRange.setSelectedMaxValue(gameState.session.extraRangeB);
        settingsPanel.fifthBox.setChecked(gameState.session.extraFlagC);
        settingsPanel.fourthRange.setSelectedMaxValue(gameState.session.extraRangeC);
        FilterApplier.applyHintFilters(settingsPanel, gameState, false);
        FilterApplier.applyToggleFilters(null, settingsPanel, gameState, false);
        settingsPanel.sixthBox.setChecked(gameState.progress.ctrlFlagC);
        settingsPanel.firstSeek.setProgress(gameState.progress.ctrlProgressC);
        settingsPanel.firstGroup.check(gameState.progress.ctrlRadioC ? ViewIds2.firstGroupOnRadio : ViewIds2.firstGroupOffRadio);
        settingsPanel.seventhBox.setChecked(gameState.progress.ctrlFlagD);
        settingsPanel.secondSeek.setProgress(gameState.progress.ctrlProgressD);
        settingsPanel.secondGroup.check(gameState.progress.ctrlRadioD ? ViewIds2.secondGroupOnRadio : ViewIds2.secondGroupOffRadio);
    }

    private static SummaryText buildGroupSummary(Context context, View root, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.session.hasGroupFilter || (!gameState.session.hasGroupValue && !gameState.session.hasGroupDetail)) {
            setOutline(context, root, ViewIds2.groupOutline, false, hideEmpty, false);
        } else {
            if (gameState.session.hasGroupValue) {
                summary.countSummary += ((summary.countSummary.length() > 0 ? "<br>" : "")
                        + context.getString(NumberStringIds.resourceLowerU3) + " " + context.getString(NumberStringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": " + "<font color=blue>" + String.valueOf(gameState.session.groupValue) + "</font> <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>");
            }
            if (gameState.session.hasGroupDetail) {
                String detailInfo = formatScoreRange(context, context.getString(NumberStringIds.resourceLowerU3).toLowerCase(), gameState.session.groupStart, gameState.session.groupEnd);
                if (gameState.session.groupIsLeft) {
                    summary.leftColumn = ((summary.leftColumn.length() > 0 ? (summary.leftColumn + "<br>") : "") + detailInfo);
                    summary.hasHighlight |= true;
                } else {
                    summary.extraNote = ((summary.extraNote.length() > 0 ? (summary.extraNote + "<br>") : "") + detailInfo);
                    summary.alertFlag |= true;
                }
            }
            setOutline(context, root, ViewIds2.groupOutline, true, hideEmpty, false);
        }
        return summary;
    }

}
