/*
 * Turns filter settings into the HTML summaries of the game screen, and moves them between the
 * settings panel controls, a GameState and JSON kept in SharedPreferences. updateSummaryViews runs
 * a fixed chain of private builders that each add lines to one shared SummaryText and outline
 * their own row through setOutline, then renders that accumulator into text views and two layouts
 * it rebuilds. buildFilterState reads every panel into a GameState, toJson and criteriaFromJson
 * convert it to and from JSON with matching keys, and applyFiltersToViews writes it back onto the
 * controls. ContentLoadTask computes control bounds from SQLite on a worker thread with
 * buildFilterValues and queryRangeBounds, and bindAllViews then applies them on the UI thread
 * before the summaries are rebuilt. The rest handles drawer and menu clicks, fragment commits,
 * broadcast messages and rewarded-video units counted in 30-minute steps from a stored preference.
 */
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
import org.json.JSONException;
import org.json.JSONObject;
import android.app.NotificationManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ListView;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import org.json.JSONArray;
import android.text.Html;
import java.text.MessageFormat;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import java.util.Arrays;

/**
 * Static helpers for the filter settings panel, its filter summaries and the navigation drawer.
 */
public class ControlsHelper {

    /**
     * Collects the summary strings and flags built from GameState for display.
     */
    private static class SummaryText {
        /**
         * Main summary text, rendered into ViewIds2.summaryTextA. Builders append whole sections
         * separated by a double break, each opening with an enlarged title, while
         * buildStatsSection joins its stat lines with a single break.
         */
        String mainText = "";
        /**
         * Bonus threshold lines written by buildDetailSection, one per break. At the end of that
         * method a bold heading is prepended once if any line exists, and updateSummaryViews shows
         * this text above countSummary in summaryTextB.
         */
        String bonusSummary = "";
        /**
         * Count-limit lines from most builders, joined by single breaks. updateSummaryViews
         * prepends the bold heading right after buildGroupSummary, which is the last builder in
         * its chain that adds to this field.
         */
        String countSummary = "";
        /**
         * Set only by updateSummaryViews when the record is shown; while it stays empty,
         * setHtmlText shows the placeholder text in summaryTextC instead.
         */
        String detailMessage = "";
        /**
         * Written only by buildSummaryA, as an optional count block followed by an optional group
         * block; fillPrimaryLayout renders it first.
         */
        String extraMessage = "";
        /**
         * Becomes true whenever a range line goes to the highlighted side, and then stays true for
         * the rest of one update. It makes fillSecondaryLayout open with the blue heading.
         */
        boolean hasHighlight = false;
        /**
         * Counterpart of hasHighlight for the other side; it makes fillSecondaryLayout insert the
         * red heading before the non-highlighted range lines.
         */
        boolean alertFlag = false;
        /**
         * Range line of the thirdStat block when thirdStatFirst is set. It shares one text view
         * with pairOneSecond in the highlighted group of fillSecondaryLayout.
         */
        String pairOneFirst = "";
        /**
         * Range line of the thirdStat block when thirdStatFirst is clear. It shares one text view
         * with footerMessage in the red group.
         */
        String leftMessage = "";
        /**
         * Range line of the rangeOne row when rangeOneAlt is set; it is shown after pairOneFirst.
         */
        String pairOneSecond = "";
        /**
         * Range line of the rangeOne row when rangeOneAlt is clear; it is shown after leftMessage.
         */
        String footerMessage = "";
        /**
         * Range line of groupOne when groupOneAlt is set. It shares a text view with pairTwoSecond
         * in the highlighted group.
         */
        String noteMessage = "";
        /**
         * Range line of groupOne when groupOneAlt is clear. It shares a text view with
         * errorMessage in the red group.
         */
        String pairSevenFirst = "";
        /**
         * Range line of the groupOne tail when groupOneTailAlt is set.
         */
        String pairTwoSecond = "";
        /**
         * Range line of the groupOne tail when groupOneTailAlt is clear.
         */
        String errorMessage = "";
        /**
         * Range line of groupTwo when groupTwoAlt is set. It is joined with labelMessage and
         * secondLine in one highlighted text view.
         */
        String fifthLeftText = "";
        /**
         * Range line of groupTwo when groupTwoAlt is clear. It is joined with firstLine in the red
         * group.
         */
        String fifthRightText = "";
        /**
         * Range line of the groupTwo range row when groupTwoRangeAlt is set.
         */
        String labelMessage = "";
        /**
         * Range line of the groupTwo range row when groupTwoRangeAlt is clear.
         */
        String firstLine = "";
        /**
         * Bold groupTwo bonus value line. It is always shown in the highlighted group after the
         * groupTwo range lines, whichever side those went to.
         */
        String secondLine = "";
        /**
         * Range line of the fourthStat block when fourthStatFirst is set. It shares a text view
         * with eighthLeftText.
         */
        String pairThreeFirst = "";
        /**
         * Range line of the fourthStat block when fourthStatFirst is clear. It shares a text view
         * with eighthRightText.
         */
        String fourthLine = "";
        /**
         * Range line of the rangeFour row when rangeFourAlt is set.
         */
        String eighthLeftText = "";
        /**
         * Range line of the rangeFour row when rangeFourAlt is clear.
         */
        String eighthRightText = "";
        /**
         * First detail range when detailFirstAlt is set. It is joined with groupFourSecond and
         * eleventhLine under the resourceUpperF2 heading in the highlighted group.
         */
        String groupFourFirst = "";
        /**
         * First detail range when detailFirstAlt is clear. It is joined with groupTenSecond under
         * the resourceUpperF2 heading in the red group.
         */
        String eighthLine = "";
        /**
         * Second detail range when detailSecondAlt is set.
         */
        String groupFourSecond = "";
        /**
         * Second detail range when detailSecondAlt is clear.
         */
        String groupTenSecond = "";
        /**
         * Third detail value line of detailRowA. It always joins the highlighted group.
         */
        String eleventhLine = "";
        /**
         * First range of detailRowB when detailFourFirstAlt is set. It is joined with
         * eleventhRightText and extraTail under the resourceUpperM0 heading.
         */
        String eleventhLeftText = "";
        /**
         * First range of detailRowB when detailFourFirstAlt is clear. It is joined with extraValue
         * under the resourceUpperM0 heading in the red group.
         */
        String eleventhHiddenText = "";
        /**
         * Second range of detailRowB when detailFourSecondAlt is set.
         */
        String eleventhRightText = "";
        /**
         * Second range of detailRowB when detailFourSecondAlt is clear.
         */
        String extraValue = "";
        /**
         * Third value line of detailRowB. It always joins the highlighted group.
         */
        String extraTail = "";
        /**
         * Highlighted-side range lines appended with breaks by buildGroupSummary,
         * buildRangeSection and appendStatusMessages. They are shown last in the highlighted
         * group, under the resourceUpperC2 heading.
         */
        String leftColumn = "";
        /**
         * Red-side counterpart of leftColumn, filled by the same three builders and shown last in
         * the red group.
         */
        String extraNote = "";
        /**
         * Plays the role of hasHighlight for fillPrimaryLayout; only buildSummaryA sets it.
         */
        boolean hasFirstGroup = false;
        /**
         * Plays the role of alertFlag for fillPrimaryLayout; only buildSummaryA sets it.
         */
        boolean alertFlagAlt = false;
        /**
         * hasDetail range line when firstIsAlt is set. It is joined with bonusValue and
         * fallbackText under the resourceLowerE3 heading.
         */
        String fifteenthText = "";
        /**
         * hasDetail range line when firstIsAlt is clear. It is joined with bonusExtra and
         * bonusNote in the red block of fillPrimaryLayout.
         */
        String bonusLabel = "";
        /**
         * hasLeftAlt range line when secondIsAlt is set.
         */
        String bonusValue = "";
        /**
         * hasLeftAlt range line when secondIsAlt is clear.
         */
        String bonusExtra = "";
        /**
         * hasLeftThird range line when thirdIsAlt is set.
         */
        String fallbackText = "";
        /**
         * hasLeftThird range line when thirdIsAlt is clear.
         */
        String bonusNote = "";
    }
    /**
     * Adds the rangeValues section to mainText and a count line to countSummary, then outlines
     * rangeFilterOutline. The row is drawn inactive unless hasRangeFilter is set together with at
     * least one of hasValueRange and hasCountFilter. buildTotalSummary and buildRangeSummary
     * follow the same steps on their own session fields and titles.
     */
    private static SummaryText buildCountSummary(Context context, View root, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.session.hasRangeFilter || (!gameState.session.hasValueRange && !gameState.session.hasCountFilter)) {
            setOutline(context, root, ViewIds2.rangeFilterOutline, false, hideEmpty, true);
        } else {
            if (gameState.session.hasValueRange) {
                // Titles are taken by position, so the array from NumberScreenViews.loadStrings
                // needs at least as many entries as rangeValues.
                String[] titles = NumberScreenViews.loadStrings(context);
                StringBuilder text = new StringBuilder();
                // The Boolean selects one of three display modes. Null shows every value as an
                // escaped <= v. True shows 0 as = 0 and any other value as >= v. False shows 0 as
                // > 0 and any other value as = v. Example: values 0 and 4 give = 0, >= 4 in true
                // mode, and > 0, = 4 in false mode.
                Boolean rangeMode = gameState.session.rangeMode;
                if (rangeMode == null) {
                    for (int i = 0; i < gameState.session.rangeValues.length; ++i) {
                        // Every item begins with a comma and a space, so the joined text carries
                        // one extra leading separator that is stripped when the section is added.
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
                // substring(2) drops the leading comma and space, so at least one value is
                // expected. The double break is added only when mainText already holds a section.
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(StringIds.resourceLowerH4) + "</big><br>" + text.substring(2));
            }
            if (gameState.session.hasCountFilter) {
                // The pattern replaces each carriage return or line feed with a space, so a
                // multi-line resource string reads as one line before it is lowercased.
                summary.countSummary += ((summary.countSummary.length() > 0 ? "<br>" : "")
                        + context.getString(StringIds.resourceLowerH4) + " " + context.getString(StringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": "
                        + "<font color=blue>" + String.valueOf(gameState.session.countValue) + "</font> <small>" + context.getString(StringIds.resourceLowerW5) + "</small>");
            }
            // The last argument true picks the rectangle drawables; buildGroupSummary and the
            // range-line rows use false instead.
            setOutline(context, root, ViewIds2.rangeFilterOutline, true, hideEmpty, true);
        }
        return summary;
    }

    /**
     * Colors red every TextView that findTextViewsByIds returns for appSettings.layout.labelIds; a
     * null list does nothing. bindAllViews always calls it at its end, and updateRangeBars calls
     * it only when it is given settings.
     */
    private static void colorFilterLabelsRed(AppSettings appSettings, SettingsPanel settingsPanel) {
        ArrayList<TextView> labels = settingsPanel.findTextViewsByIds(appSettings.layout.labelIds);
        if (labels != null) {
            for (TextView textView : labels) {
                textView.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Same steps as buildCountSummary, using secondRangeValues, secondRangeMode, secondCountValue,
     * the resourceLowerI4 title and secondRangeOutline.
     */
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
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(StringIds.resourceLowerI4) + "</big><br>" + label.substring(2));
            }
            if (gameState.session.hasSecondCount) {
                summary.countSummary += ((summary.countSummary.length() > 0 ? "<br>" : "")
                        + context.getString(StringIds.resourceLowerI4) + " " + context.getString(StringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": " + "<font color=blue>" + String.valueOf(gameState.session.secondCountValue) + "</font> <small>" + context.getString(StringIds.resourceLowerW5) + "</small>");
            }
            setOutline(context, root, ViewIds2.secondRangeOutline, true, hideEmpty, true);
        }
        return summary;
    }

    /**
     * Compares the clicked view's id with the ten help arrows in order. On a match it asks
     * DrawDialogs.showHelpTip for tip 0, or tip 1 for the fourth arrow and tip 2 for the fifth,
     * and returns true. It returns false when no arrow matched, so the caller can go on with its
     * own click handling.
     */
    public static boolean handleArrowClick(Context context, View view, View root) {
        int id = view.getId();
        int sparseClauseParticipation = ViewIds2.firstHelpArrow;
        if (id == sparseClauseParticipation) {
            // The arrow passed on is looked up again in root by the same id rather than taken from
            // view, so root must contain both the arrow and helpScroll.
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
                                        // Reached only when none of the ten arrow ids matched the
                                        // clicked view.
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

    /**
     * Same steps as buildCountSummary, using the third range fields, the resourceLowerJ4 title and
     * thirdRangeOutline.
     */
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
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(StringIds.resourceLowerJ4) + "</big><br>" + moonLabel.substring(2));
            }
            if (gameState.session.hasThirdCount) {
                summary.countSummary += ((summary.countSummary.length() > 0 ? "<br>" : "")
                        + context.getString(StringIds.resourceLowerJ4) + " " + context.getString(StringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": " + "<font color=blue>" + String.valueOf(gameState.session.thirdCountValue) + "</font> <small>" + context.getString(StringIds.resourceLowerW5) + "</small>");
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
        // While a load task is queued or running, drawer clicks are ignored and null tells the
        // caller nothing was handled. A null task or a FINISHED one lets the click through.
        if (currentTask != null && (currentTask.getStatus() == AsyncTask.Status.PENDING || currentTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return null;
        } else if (item.getItemId() == android.R.id.home) {
            if (drawer.isDrawerVisible(rightDrawer)) {
                drawer.closeDrawer(rightDrawer);
                updateSummaryViews(context, appSettings, gameScreenView, gameState, true);
                return Boolean.TRUE;
            } else if (drawer.isDrawerVisible(leftDrawer)) {
                drawer.closeDrawer(leftDrawer);
                return Boolean.TRUE;
            }
            // With no drawer open, the toggle handles the click itself; null is still returned.
            toggle.onOptionsItemSelected(item);
            return null;
        } else if (item.getItemId() == ViewIds2.drawerMenuItem) {
            if (drawer.isDrawerVisible(rightDrawer)) {
                drawer.closeDrawer(rightDrawer);
                updateSummaryViews(context, appSettings, gameScreenView, gameState, true);
                return Boolean.TRUE;
            } else if (drawer.isDrawerVisible(leftDrawer)) {
                drawer.closeDrawer(leftDrawer);
                return toggle.onOptionsItemSelected(item);
            }
            toggle.onOptionsItemSelected(item);
            return null;

        }

        return null;
    }

    /**
     * Writes the three pairValues with the titles resourceLowerN4, M4 and L4 in the three display
     * modes of buildCountSummary, so pairValues needs at least three entries. There is no count
     * line here, and only hasPairRange and hasPairValues decide the outline.
     */
    private static SummaryText buildMultiRangeSummary(Context context, View root, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.session.hasPairRange || !gameState.session.hasPairValues) {
            setOutline(context, root, ViewIds2.pairRangeOutline, false, hideEmpty, true);
        } else {
            if (gameState.session.hasPairValues) {
                Boolean rangeMode = gameState.session.pairMode;
                String label;
                if (rangeMode == null) {
                    label = context.getString(StringIds.resourceLowerN4) + " &lt;= " + gameState.session.pairValues[0];
                    label += ", " + context.getString(StringIds.resourceLowerM4) + " &lt;= " + gameState.session.pairValues[1];
                    label += ", " + context.getString(StringIds.resourceLowerL4) + " &lt;= " + gameState.session.pairValues[2];
                } else if (rangeMode) {
                    label = gameState.session.pairValues[0] == 0 ? context.getString(StringIds.resourceLowerN4) + " = 0" : context.getString(StringIds.resourceLowerN4) + " >= " + gameState.session.pairValues[0];
                    label += ", " + (gameState.session.pairValues[1] == 0 ? context.getString(StringIds.resourceLowerM4) + " = 0" : context.getString(StringIds.resourceLowerM4) + " >= " + gameState.session.pairValues[1]);
                    label += ", " + (gameState.session.pairValues[2] == 0 ? context.getString(StringIds.resourceLowerL4) + " = 0" : context.getString(StringIds.resourceLowerL4) + " >= " + gameState.session.pairValues[2]);
                } else {
                    label = gameState.session.pairValues[0] == 0 ? context.getString(StringIds.resourceLowerN4) + " > 0" : context.getString(StringIds.resourceLowerN4) + " = " + gameState.session.pairValues[0];
                    label += ", " + (gameState.session.pairValues[1] == 0 ? context.getString(StringIds.resourceLowerM4) + " > 0" : context.getString(StringIds.resourceLowerM4) + " = " + gameState.session.pairValues[1]);
                    label += ", " + (gameState.session.pairValues[2] == 0 ? context.getString(StringIds.resourceLowerL4) + " > 0" : context.getString(StringIds.resourceLowerL4) + " = " + gameState.session.pairValues[2]);
                }
                // The label is built without a leading separator, so unlike the array builders no
                // substring is needed.
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(StringIds.resourceLowerK4) + "</big><br>"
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
        // The same flag decides whether saveLastUsedFilters stores anything, so with the option
        // off nothing is restored.
        if (preferences.getBoolean("usrChooseRestoreLastUsedFiltersOnStart", false)) {
            String lastSaved = preferences.getString("usrLastUsedFiltersOnStartStore", "");
            // An empty store, which is what saveLastUsedFilters writes when the option is off,
            // skips both the restore and the toast.
            if (lastSaved.length() > 0) {
                // newVersion false reads only filter values and leaves the layout bounds alone,
                // matching toJson with includeExtended false used when saving.
                GameState criteria = criteriaFromJson(appSettings, lastSaved, false);
                applyFiltersToViews(appSettings, criteria, settingsPanel);
                Toast.makeText(context, context.getString(StringIds.resourceUpperF1), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows one choice label for each of the first appSettings.settings.initialLevel items,
     * wrapped every itemsPerRow items, plus a count line. The outline test reads hasChoiceFilter
     * and hasChoiceValues from progress but hasChoiceCount from session.
     */
    private static SummaryText buildChoiceSummary(Context context, View root, AppSettings appSettings, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.progress.hasChoiceFilter || (!gameState.progress.hasChoiceValues && !gameState.session.hasChoiceCount)) {
            setOutline(context, root, ViewIds2.choiceOutline, false, hideEmpty, true);
        } else {
            if (gameState.progress.hasChoiceValues) {
                String[] choiceLabels = context.getResources().getStringArray(NumberArrayIds.choiceLabels);
                String[] titles = NumberScreenViews.loadStrings(context);
                StringBuilder text = new StringBuilder();
                // Example with itemsPerRow 3: items 0 to 2 share a row and item 3 is preceded by a
                // comma and a break. Item 0 never gets a break because i must be nonzero.
                // choiceValues[i] indexes choiceLabels, so every value must be a valid index
                // there.
                for (int i = 0; i < appSettings.settings.initialLevel; ++i) {
                    // a line break starts each new row of items
                    text.append(",").append(i != 0 && i % appSettings.settings.itemsPerRow == 0 ? "<br>" : "")
                            .append("<b>").append(titles[i]).append("</b> <font color=blue>")
                            .append(choiceLabels[gameState.progress.choiceValues[i]]).append("</font>");
                }
                // substring(1) drops the single leading comma; items here are separated by a bare
                // comma without a space.
                summary.mainText += ((summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(StringIds.resourceLowerC3) + "</big><br>" + text.substring(1));
            }
            if (gameState.session.hasChoiceCount) {
                // The count line is a titled > value line with the unit text, unlike the colon
                // form used by the range builders.
                summary.countSummary += ((summary.countSummary.length() <= 0 ? "" : "<br>")
                        + context.getString(StringIds.resourceLowerC3) + " > <font color=blue>" + String.valueOf(gameState.session.choiceCountValue) + "</font> <small>" + context.getString(StringIds.resourceLowerW5) + "</small>");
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
    public static LotteryConfig applyAppLevel(Context context, LotteryConfig previousSettings, LotteryConfig currentSettings, int appLevel, View gameScreenRootView, View mainView, LinearLayout leftDrawer, LinearLayout rightDrawer, boolean debugMode) {
        // Level 2 only reports the change. Levels 3 and 4 also restore layout rows and copy
        // initialLevel and levelCount back from previousSettings. Any other level returns
        // currentSettings unchanged and shows nothing.
        if (appLevel == 2) {
            // Line breaks in the message become spaces. showBuyFailure also hands both drawer
            // panels to AnimationHelper.collapseAndSetText.
            showBuyFailure(context, leftDrawer, rightDrawer, debugMode, context.getResources().getString(StringIds.resourceLowerV3).replaceAll("(\\r|\\n)", " "));
            if (debugMode) {
                Log.d("RewardedVideoAdHandler", "new app level: " + String.valueOf(appLevel));
            }
        } else if (appLevel == 3) {
            showBuyFailure(context, leftDrawer, rightDrawer, debugMode, context.getResources().getString(StringIds.resourceLowerX3).replaceAll("(\\r|\\n)", " "));
            if (mainView != null) {
                // Visibility 0 is View.VISIBLE: setViewsVisibility shows the rowIdsA views it
                // finds in mainView and hides the headerIds views.
                setViewsVisibility(mainView, previousSettings.layout.rowIdsA, 0, previousSettings.layout.headerIds);
            }
            currentSettings.settings.initialLevel = previousSettings.settings.initialLevel;
            currentSettings.settings.levelCount = previousSettings.settings.levelCount;
            if (debugMode) {
                Log.d("RewardedVideoAdHandler", "new app level: " + String.valueOf(appLevel));
            }
        } else if (appLevel == 4) {
            showBuyFailure(context, leftDrawer, rightDrawer, debugMode, context.getResources().getString(StringIds.resourceLowerW3).replaceAll("(\\r|\\n)", " "));
            // Level 4 also restores rows on the game screen root without a null check, so
            // gameScreenRootView must be non-null here, while mainView may still be null.
            setViewsVisibility(gameScreenRootView, previousSettings.layout.rowIdsB, 0, previousSettings.layout.footerIds);
            if (mainView != null) {
                setViewsVisibility(mainView, previousSettings.layout.rowIdsA, 0, previousSettings.layout.headerIds);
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
        // FilterApplier sets most panels from gameState, passing false each time. The check boxes,
        // ranges, seek bars and radio groups further down are set directly in this method.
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
        // Only the upper thumb is set on these single-value ranges, taken from the matching
        // progress or session field.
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
        // A stored Boolean picks the radio button: true checks the on button and false the off
        // button.
        settingsPanel.firstGroup.check(gameState.progress.ctrlRadioC ? ViewIds2.firstGroupOnRadio : ViewIds2.firstGroupOffRadio);
        settingsPanel.seventhBox.setChecked(gameState.progress.ctrlFlagD);
        settingsPanel.secondSeek.setProgress(gameState.progress.ctrlProgressD);
        settingsPanel.secondGroup.check(gameState.progress.ctrlRadioD ? ViewIds2.secondGroupOnRadio : ViewIds2.secondGroupOffRadio);
    }

    /**
     * Adds a count line to countSummary and a range line to leftColumn or extraNote depending on
     * groupIsLeft. groupOutline is drawn with the non-rectangle drawables because the last
     * argument is false.
     */
    private static SummaryText buildGroupSummary(Context context, View root, GameState gameState, boolean hideEmpty, SummaryText summary) {
        if (!gameState.session.hasGroupFilter || (!gameState.session.hasGroupValue && !gameState.session.hasGroupDetail)) {
            setOutline(context, root, ViewIds2.groupOutline, false, hideEmpty, false);
        } else {
            if (gameState.session.hasGroupValue) {
                summary.countSummary += ((summary.countSummary.length() > 0 ? "<br>" : "")
                        + context.getString(StringIds.resourceLowerU3) + " " + context.getString(StringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": " + "<font color=blue>" + String.valueOf(gameState.session.groupValue) + "</font> <small>" + context.getString(StringIds.resourceLowerW5) + "</small>");
            }
            if (gameState.session.hasGroupDetail) {
                // formatScoreRange gives a from and to line with the lowercased title, for example
                // groupStart 2 and groupEnd 8.
                String detailInfo = formatScoreRange(context, context.getString(StringIds.resourceLowerU3).toLowerCase(), gameState.session.groupStart, gameState.session.groupEnd);
                if (gameState.session.groupIsLeft) {
                    summary.leftColumn = ((summary.leftColumn.length() > 0 ? (summary.leftColumn + "<br>") : "") + detailInfo);
                    // OR-ing with true keeps any true set by an earlier builder; the flag never
                    // returns to false during one update.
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

    /**
     * Handles two outlined rows. statsFirstRow covers the five-wide bucket section, the total line
     * and the count line, and filterPanelRow covers the count range that goes to leftColumn or
     * extraNote. maxValue is the bucket count, otherStart labels the first bucket and otherEnd
     * clips the last; quintsAllocValues needs at least maxValue entries.
     */
    private static SummaryText buildRangeSection(Context context, View layoutRoot, GameState state,
                                          boolean strongAlert, SummaryText summary, int maxValue,
                                          int otherStart, int otherEnd) {

        if (!state.session.rangeEnabled) {
            setOutline(context, layoutRoot, ViewIds2.statsFirstRow, false, strongAlert, true);
        } else {
            boolean isMultiRange = state.session.multiRangeEnabled;
            boolean hasCount = state.session.countEnabled;
            boolean hasTotal = state.session.totalEnabled;

            if (isMultiRange || hasCount || hasTotal) {
                String separator = "<br><br>";
                if (isMultiRange) {
                    // Labels for buckets of five, the last one clipped to the upper bound
                    String[] rangeLabels = new String[maxValue];
                    // The first bucket always ends at 5, whatever otherStart is.
                    rangeLabels[0] = otherStart + "-5";

                    for (int i = 1; i < maxValue; i++) {
                        // Worked example with otherEnd 49 and maxValue 10: i = 1 gives 6-10 and i
                        // = 8 gives 41-45. For i = 9, max is 50, which exceeds 49, so the label
                        // becomes 46-49.
                        int max = (i * 5) + 5;
                        if (max <= otherEnd) {
                            rangeLabels[i] = (i * 5 + 1) + "-" + max;
                        } else {
                            max--;
                            // After the decrement, a max that started above otherEnd is still at
                            // least otherEnd, so the clipped label takes otherEnd as its upper
                            // end.
                            if (max >= otherEnd) {
                                rangeLabels[i] = (i * 5 + 1) + "-" + otherEnd;
                            }
                        }
                    }

                    String rangeMessage = "";
                    // The same three display modes as buildCountSummary, selected here by
                    // sortDescending.
                    if (state.session.sortDescending == null) {
                        for (int i = 0; i < maxValue; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>&lt;= " + state.session.quintsAllocValues[i] + "</font>";
                        }
                    } else if (state.session.sortDescending) {
                        for (int i = 0; i < maxValue; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>" + (state.session.quintsAllocValues[i] == 0 ? "= 0" : (">= " + state.session.quintsAllocValues[i])) + "</font>";
                        }
                    } else {
                        for (int i = 0; i < maxValue; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>" + (state.session.quintsAllocValues[i] == 0 ? "> 0" : ("= " + state.session.quintsAllocValues[i])) + "</font>";
                        }
                    }

                    // substring(2) strips the first separator of the bucket list; a positive
                    // maxValue is expected.
                    summary.mainText += (summary.mainText.length() > 0 ? separator : "") + "<big>" + context.getString(StringIds.resourceLowerQ4) + "</big><br>" + rangeMessage.substring(2);
                }

                // The total line goes into mainText, not countSummary, after the bucket section.
                if (hasTotal) {
                    String totalLabel = context.getString(StringIds.resourceLowerQ4) + " " + context.getString(StringIds.resourceLowerG2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": <font color=blue>" + String.valueOf(state.session.totalValue) + "</font>";
                    summary.mainText += (summary.mainText.length() > 0 ? separator : "") + totalLabel;
                }

                if (hasCount) {
                    // The count line shows quintsAllocMinDelay and is the only part of this
                    // section that goes to countSummary.
                    String countLabel = context.getString(StringIds.resourceLowerQ4) + " " + context.getString(StringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": <font color=blue>" + String.valueOf(state.session.quintsAllocMinDelay) + "</font> <small>" + context.getString(StringIds.resourceLowerW5) + "</small>";
                    summary.countSummary += (summary.countSummary.length() > 0 ? "<br>" : "") + countLabel;
                }

                setOutline(context, layoutRoot, ViewIds2.statsFirstRow, true, strongAlert, true);
            } else {
                setOutline(context, layoutRoot, ViewIds2.statsFirstRow, false, strongAlert, true);
            }
        }

        // filterPanelRow needs both rangeEnabled and groupEnabled, and it is evaluated even when
        // the first row was drawn inactive.
        if (!state.session.rangeEnabled || !state.session.groupEnabled) {
            setOutline(context, layoutRoot, ViewIds2.filterPanelRow, false, strongAlert, false);
        } else {
            String label = context.getString(StringIds.resourceLowerQ4).toLowerCase();
            String rangeMessage = formatScoreRange(context, label, state.session.quintsAllocCountMinValue, state.session.quintsAllocCountMaxValue);

            // groupFirst decides the side, in the same way groupIsLeft does in buildGroupSummary.
            if (state.session.groupFirst) {
                summary.leftColumn += (summary.leftColumn.length() > 0 ? "<br>" : "") + rangeMessage;
                summary.hasHighlight |= true;
            } else {
                summary.extraNote += (summary.extraNote.length() > 0 ? "<br>" : "") + rangeMessage;
                summary.alertFlag |= true;
            }

            setOutline(context, layoutRoot, ViewIds2.filterPanelRow, true, strongAlert, false);
        }

        return summary;
    }

    /**
     * Stores the current panel filters as JSON when the user opted in to restoring them, and
     * stores an empty string otherwise, which makes restoreLastFilters do nothing. The state is
     * read into a fresh GameState without advanced bounds and serialized without extended fields,
     * so only filter values are kept. apply() writes the preference in the background.
     */
    public static void saveLastUsedFilters(AppSettings appSettings, SettingsPanel activity, SharedPreferences sharedPreferences) {
        String storedFilters = "";
        if (sharedPreferences.getBoolean("usrChooseRestoreLastUsedFiltersOnStart", false)) {
            storedFilters = ControlsHelper.toJson(ControlsHelper.buildFilterState(activity, new GameState(appSettings), false), false);
        }

        sharedPreferences.edit()
                .putString("usrLastUsedFiltersOnStartStore", storedFilters)
                .apply();
    }

    /**
     * Adds up to two stat lines to mainText, joined by single breaks, and outlines statsCountRow
     * and statsTotalRow. Each line shows value/(totalCount minus value). With its Total flag set
     * it also shows the reversed pair after the resourceUpperD5 text and, with its Suffix flag
     * set, a small resourceUpperT1 note.
     */
    private static SummaryText buildStatsSection(Context context, AppSettings appSettings, View layoutRoot, GameState state,
                                          boolean strongAlert, SummaryText summary) {

        // Stat #1
        if (state.progress.firstStatEnabled) {
            String label = context.getString(StringIds.resourceUpperD3) + "&#47;"
                    + context.getString(StringIds.resourceLowerW1);

            // Worked example: totalCount 6 and firstStatValue 4 give 4/2, or with firstStatTotal
            // 4/2, the resourceUpperD5 text, then 2/4. The optional red word is the first word of
            // resourceUpperI3 after its line breaks become spaces and it is lowercased.
            summary.mainText += (summary.mainText.length() > 0 ? "<br>" : "") + label + ": "
                    + (state.progress.firstStatLabel
                    ? "<font color=red>"
                    + context.getString(StringIds.resourceUpperI3).replace("\n", " ").toLowerCase().split(" ")[0]
                    + "</font> "
                    : "")
                    + (state.progress.firstStatTotal
                    ? ("<font color=blue><big>" + String.valueOf(state.progress.firstStatValue) + "</big></font>"
                    + "/"
                    + "<font color=blue><big>"
                    + String.valueOf(appSettings.settings.totalCount - state.progress.firstStatValue)
                    + "</big></font> "
                    + context.getString(StringIds.resourceUpperD5)
                    + " <font color=blue><big>"
                    + String.valueOf(appSettings.settings.totalCount - state.progress.firstStatValue)
                    + "</big></font>/"
                    + "<font color=blue><big>"
                    + String.valueOf(state.progress.firstStatValue)
                    + "</big></font>"
                    + (state.progress.firstStatSuffix ? ("<small>(" + context.getString(StringIds.resourceUpperT1) + ")</small>") : ""))
                    : ("<font color=blue><big>" + String.valueOf(state.progress.firstStatValue) + "</big></font>"
                    + "/"
                    + "<font color=blue><big>"
                    + String.valueOf(appSettings.settings.totalCount - state.progress.firstStatValue) + "</big></font>"));

            // Outlined with the non-rectangle drawables, like every other single-line stat row.
            setOutline(context, layoutRoot, ViewIds2.statsCountRow, true, strongAlert, false);
        } else {
            setOutline(context, layoutRoot, ViewIds2.statsCountRow, false, strongAlert, false);
        }

        // Stat #2
        if (state.progress.secondStatEnabled) {
            String label = context.getString(StringIds.resourceUpperT3) + "&#47;"
                    + context.getString(StringIds.resourceLowerP0);

            // Same layout as the first stat, using the secondStat fields and the resourceUpperT3
            // and resourceLowerP0 label.
            summary.mainText += (summary.mainText.length() > 0 ? "<br>" : "") + label + ": "
                    + (state.progress.secondStatLabel
                    ? "<font color=red>"
                    + context.getString(StringIds.resourceUpperI3).replace("\n", " ").toLowerCase().split(" ")[0]
                    + "</font> "
                    : "")
                    + (state.progress.secondStatTotal
                    ? (
                    "<font color=blue><big>" + String.valueOf(state.progress.secondStatValue) + "</big></font>"
                            + "/"
                            + "<font color=blue><big>"
                            + String.valueOf(appSettings.settings.totalCount - state.progress.secondStatValue)
                            + "</big></font> "
                            + context.getString(StringIds.resourceUpperD5)
                            + " <font color=blue><big>"
                            + String.valueOf(appSettings.settings.totalCount - state.progress.secondStatValue)
                            + "</big></font>/"
                            + "<font color=blue><big>"
                            + String.valueOf(state.progress.secondStatValue)
                            + "</big></font>"
                            + (state.progress.secondStatSuffix ? ("<small>(" + context.getString(StringIds.resourceUpperT1) + ")</small>") : ""))
                    : ("<font color=blue><big>" + String.valueOf(state.progress.secondStatValue) + "</big></font>"
                    + "/"
                    + "<font color=blue><big>"
                    + String.valueOf(appSettings.settings.totalCount - state.progress.secondStatValue) + "</big></font>"));

            setOutline(context, layoutRoot, ViewIds2.statsTotalRow, true, strongAlert, false);
        } else {
            setOutline(context, layoutRoot, ViewIds2.statsTotalRow, false, strongAlert, false);
        }

        return summary;
    }

    /**
     * Sets the background of the LinearLayout with viewId. Active rows get DrawableIds.resLowerK
     * in the rectangle style or resLowerI otherwise; inactive rows get resLowerJ or resLowerH. A
     * row missing from layoutRoot makes findViewById return null, and the resulting
     * NullPointerException is caught and logged, so that layout simply keeps its background.
     */
    private static void setOutline(Context context, View layoutRoot, int viewId,
                                   boolean selectionEnable, boolean strongSelectionGlowEnable, boolean rectangleSelectionEnable) {
        try {
            if (selectionEnable) {
                ((LinearLayout) layoutRoot.findViewById(viewId))
                        .setBackground(rectangleSelectionEnable
                                ? context.getResources().getDrawable(DrawableIds.resLowerK)
                                : context.getResources().getDrawable(DrawableIds.resLowerI));
            } else {
                ((LinearLayout) layoutRoot.findViewById(viewId))
                        .setBackground(rectangleSelectionEnable
                                ? context.getResources().getDrawable(DrawableIds.resLowerJ)
                                : context.getResources().getDrawable(DrawableIds.resLowerH));
            }
        } catch (NullPointerException e) {
            AppUtils.logError("setStatOutline", e.toString());
        }
    }

    /**
     * Fills the side-specific detail fields for four stat blocks and two detail rows, outlines
     * their rows, and adds threshold lines to bonusSummary before prepending its heading. Each
     * block writes its range line to a highlighted or a red field according to its Alt or First
     * flag and sets the matching flag. Fields here are assigned rather than appended, so each
     * holds one line.
     */
    private static SummaryText buildDetailSection(Context context, View layoutRoot, GameState state,
                                          boolean strongAlert, SummaryText summary) {

            if (state.progress.thirdStatEnabled) {
                // panelOneRow gets a range line when thirdStatShared or bonusEnabled is set;
                // bonusEnabled also adds the threshold line.
                if (state.progress.thirdStatShared || state.session.bonusEnabled) {
                    String label = context.getString(StringIds.resourceUpperY2).toLowerCase();
                    String rangeMessage = formatScoreRange(context, label, state.progress.thirdStatStart, state.progress.thirdStatEnd);

                    if (state.progress.thirdStatFirst) {
                        summary.pairOneFirst = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.leftMessage = rangeMessage;
                        summary.alertFlag |= true;
                    }

                    if (state.session.bonusEnabled) {
                        String bonusLabel = context.getString(StringIds.resourceUpperY2) + " > <font color=blue>"
                                + String.valueOf(state.session.bonusThreshold) + "</font>"
                                + " <small>" + context.getString(StringIds.resourceLowerW5) + "</small>";
                        summary.bonusSummary += (summary.bonusSummary.length() > 0 ? "<br>" : "") + bonusLabel;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelOneRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelOneRow, false, strongAlert, false);
                }

                // The second row's label joins lowercased resourceLowerA1 and resourceUpperY2 with
                // a space.
                if (state.session.rangeOneEnabled) {
                    String labelPrefix = context.getString(StringIds.resourceLowerA1).toLowerCase();
                    String labelSuffix = context.getString(StringIds.resourceUpperY2).toLowerCase();
                    String label = labelPrefix + " " + labelSuffix;
                    String rangeMessage = formatScoreRange(context, label, state.session.rangeOneStart, state.session.rangeOneEnd);

                    if (state.session.rangeOneAlt) {
                        summary.pairOneSecond = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.footerMessage = rangeMessage;
                        summary.alertFlag |= true;
                    }
                    setOutline(context, layoutRoot, ViewIds2.panelOneAltRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelOneAltRow, false, strongAlert, false);
                }
            } else {
                // With the whole block disabled, both of its rows are drawn inactive.
                setOutline(context, layoutRoot, ViewIds2.panelOneRow, false, strongAlert, false);
                setOutline(context, layoutRoot, ViewIds2.panelOneAltRow, false, strongAlert, false);
            }

            if (state.session.groupOneEnabled) {
                // panelTwoRow is active when groupOneActive or groupOneShown is set; only
                // groupOneShown adds a threshold line.
                if (state.session.groupOneActive || state.session.groupOneShown) {
                    String label = context.getString(StringIds.resourceUpperG2).toLowerCase();
                    String rangeMessage = formatScoreRange(context, label, state.session.groupOneStart, state.session.groupOneEnd);

                    if (state.session.groupOneAlt) {
                        summary.noteMessage = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.pairSevenFirst = rangeMessage;
                        summary.alertFlag |= true;
                    }

                    if (state.session.groupOneShown) {
                        String bonusLabel = context.getString(StringIds.resourceUpperG2) + " > <font color=blue>"
                                + String.valueOf(state.session.groupOneValue) + "</font>"
                                + " <small>" + context.getString(StringIds.resourceLowerW5) + "</small>";
                        summary.bonusSummary += (summary.bonusSummary.length() > 0 ? "<br>" : "") + bonusLabel;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelTwoRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelTwoRow, false, strongAlert, false);
                }

                if (state.session.groupOneTail) {
                    String labelPrefix = context.getString(StringIds.resourceLowerA1).toLowerCase();
                    String labelSuffix = context.getString(StringIds.resourceUpperG2).toLowerCase();
                    String label = labelPrefix + " " + labelSuffix;
                    String rangeMessage = formatScoreRange(context, label, state.session.groupOneTailStart, state.session.groupOneTailEnd);

                    if (state.session.groupOneTailAlt) {
                        summary.pairTwoSecond = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.errorMessage = rangeMessage;
                        summary.alertFlag |= true;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelTwoAltRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelTwoAltRow, false, strongAlert, false);
                }
            } else {
                setOutline(context, layoutRoot, ViewIds2.panelTwoRow, false, strongAlert, false);
                setOutline(context, layoutRoot, ViewIds2.panelTwoAltRow, false, strongAlert, false);
            }

            if (state.session.groupTwoEnabled) {
                // Same pattern for groupTwo, with a third optional part that follows.
                if (state.session.groupTwoActive || state.session.groupTwoShown) {
                    String label = context.getString(StringIds.resourceUpperA3).toLowerCase();
                    String rangeMessage = formatScoreRange(context, label, state.session.groupTwoStart, state.session.groupTwoEnd);

                    if (state.session.groupTwoAlt) {
                        summary.fifthLeftText = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.fifthRightText = rangeMessage;
                        summary.alertFlag |= true;
                    }

                    if (state.session.groupTwoShown) {
                        String bonusLabel = context.getString(StringIds.resourceUpperA3) + " > <font color=blue>"
                                + String.valueOf(state.session.groupTwoShownValue) + "</font>"
                                + " <small>" + context.getString(StringIds.resourceLowerW5) + "</small>";
                        summary.bonusSummary += (summary.bonusSummary.length() > 0 ? "<br>" : "") + bonusLabel;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelThreeRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelThreeRow, false, strongAlert, false);
                }

                if (state.session.groupTwoRange) {
                    String labelPrefix = context.getString(StringIds.resourceLowerA1).toLowerCase();
                    String labelSuffix = context.getString(StringIds.resourceUpperA3).toLowerCase();
                    String label = labelPrefix + " " + labelSuffix;
                    String rangeMessage = formatScoreRange(context, label, state.session.groupTwoRangeStart, state.session.groupTwoRangeEnd);

                    if (state.session.groupTwoRangeAlt) {
                        summary.labelMessage = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.firstLine = rangeMessage;
                        summary.alertFlag |= true;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelThreeAltRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelThreeAltRow, false, strongAlert, false);
                }

                // groupTwoBonus adds a bold value line stored in secondLine. It does not change
                // any outline and is always shown in the highlighted group.
                if (state.session.groupTwoBonus) {
                    String bonusLabel = "<b>" + context.getString(StringIds.resourceUpperA3).toLowerCase()
                            + " " + context.getString(StringIds.resourceUpperB5).toLowerCase()
                            + " " + context.getString(StringIds.resourceLowerO4).toLowerCase() + "</b>"
                            + ": <font color=blue><big>" + String.valueOf(state.session.groupTwoBonusValue) + "</big></font>";
                    summary.secondLine = bonusLabel;
                }
            } else {
                setOutline(context, layoutRoot, ViewIds2.panelThreeRow, false, strongAlert, false);
                setOutline(context, layoutRoot, ViewIds2.panelThreeAltRow, false, strongAlert, false);
            }

            if (state.progress.fourthStatEnabled) {
                // This test reads progress.filterDiffrenceSumFilterLimits, one of the flags toJson
                // and criteriaFromJson carry, together with session.groupThreeShown.
                if (state.progress.filterDiffrenceSumFilterLimits || state.session.groupThreeShown) {
                    String label = context.getString(StringIds.resourceUpperH2).toLowerCase();
                    String rangeMessage = formatScoreRange(context, label, state.progress.fourthStatStart, state.progress.fourthStatEnd);

                    if (state.progress.fourthStatFirst) {
                        summary.pairThreeFirst = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.fourthLine = rangeMessage;
                        summary.alertFlag |= true;
                    }

                    if (state.session.groupThreeShown) {
                        String bonusLabel = context.getString(StringIds.resourceUpperB2) + " > <font color=blue>"
                                + String.valueOf(state.session.groupThreeValue) + "</font>"
                                + " <small>" + context.getString(StringIds.resourceLowerW5) + "</small>";
                        summary.bonusSummary += (summary.bonusSummary.length() > 0 ? "<br>" : "") + bonusLabel;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelFourRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelFourRow, false, strongAlert, false);
                }

                if (state.session.rangeFourEnabled) {
                    String labelPrefix = context.getString(StringIds.resourceLowerA1).toLowerCase();
                    String labelSuffix = context.getString(StringIds.resourceUpperH2).toLowerCase();
                    String label = labelPrefix + " " + labelSuffix;
                    String rangeMessage = formatScoreRange(context, label, state.session.rangeFourStart, state.session.rangeFourEnd);

                    if (state.session.rangeFourAlt) {
                        summary.eighthLeftText = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.eighthRightText = rangeMessage;
                        summary.alertFlag |= true;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelFourAltRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelFourAltRow, false, strongAlert, false);
                }
            } else {
                setOutline(context, layoutRoot, ViewIds2.panelFourRow, false, strongAlert, false);
                setOutline(context, layoutRoot, ViewIds2.panelFourAltRow, false, strongAlert, false);
            }

            // detailRowA is active only when detailEnabled is set together with at least one of
            // its three parts.
            if (state.session.detailEnabled && (state.session.detailFirst || state.session.detailSecond || state.session.detailThird)) {
                if (state.session.detailFirst) {
                    // This pattern turns a carriage-return plus line-feed pair, or a lone line
                    // feed, into one space; the pattern used elsewhere turns such a pair into two
                    // spaces.
                    String label = context.getString(StringIds.resourceLowerY2).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    String rangeMessage = formatScoreRange(context, label, state.session.detailFirstStart, state.session.detailFirstEnd);

                    if (state.session.detailFirstAlt) {
                        summary.groupFourFirst = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.eighthLine = rangeMessage;
                        summary.alertFlag |= true;
                    }
                }

                if (state.session.detailSecond) {
                    String label = context.getString(StringIds.resourceLowerY0).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    String rangeMessage = formatScoreRange(context, label, state.session.detailSecondStart, state.session.detailSecondEnd);

                    if (state.session.detailSecondAlt) {
                        summary.groupFourSecond = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.groupTenSecond = rangeMessage;
                        summary.alertFlag |= true;
                    }
                }

                if (state.session.detailThird) {
                    String detailLabel = context.getString(StringIds.resourceUpperB5).toLowerCase()
                            + " " + context.getString(StringIds.resourceUpperS2).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    // The leading space matches formatScoreRange output, which also starts with a
                    // space.
                    summary.eleventhLine = " <b>" + detailLabel + "</b>: <font color=blue><big>"
                            + String.valueOf(state.session.detailThirdValue) + "</big></font>";
                }

                setOutline(context, layoutRoot, ViewIds2.detailRowA, true, strongAlert, true);
            } else {
                setOutline(context, layoutRoot, ViewIds2.detailRowA, false, strongAlert, true);
            }

            // Mirrors the detailRowA block using the detailFour fields and detailRowB.
            if (state.session.detailFourEnabled && (state.session.detailFourFirst || state.session.detailFourSecond || state.session.detailFourThird)) {
                if (state.session.detailFourFirst) {
                    String label = context.getString(StringIds.resourceLowerY2).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    String rangeMessage = formatScoreRange(context, label, state.session.detailFourFirstStart, state.session.detailFourFirstEnd);

                    if (state.session.detailFourFirstAlt) {
                        summary.eleventhLeftText = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.eleventhHiddenText = rangeMessage;
                        summary.alertFlag |= true;
                    }
                }

                if (state.session.detailFourSecond) {
                    String label = context.getString(StringIds.resourceLowerY0).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    String rangeMessage = formatScoreRange(context, label, state.session.detailFourSecondStart, state.session.detailFourSecondEnd);

                    if (state.session.detailFourSecondAlt) {
                        summary.eleventhRightText = rangeMessage;
                        summary.hasHighlight |= true;
                    } else {
                        summary.extraValue = rangeMessage;
                        summary.alertFlag |= true;
                    }
                }

                if (state.session.detailFourThird) {
                    String detailLabel = context.getString(StringIds.resourceUpperB5).toLowerCase()
                            + " " + context.getString(StringIds.resourceUpperS2).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    summary.extraTail = " <b>" + detailLabel + "</b>: <font color=blue><big>"
                            + String.valueOf(state.session.detailFourThirdValue) + "</big></font>";
                }

                setOutline(context, layoutRoot, ViewIds2.detailRowB, true, strongAlert, true);
            } else {
                setOutline(context, layoutRoot, ViewIds2.detailRowB, false, strongAlert, true);
            }

            // The heading is prepended once, after every block has added its lines; with no lines,
            // bonusSummary stays empty and no heading appears.
            if (summary.bonusSummary.length() > 0) {
                summary.bonusSummary = "<b>" + context.getString(StringIds.resourceUpperB4).toLowerCase() + "</b><br>" + summary.bonusSummary;
            }

            return summary;
        }

        /**
         * Same pattern as buildCountSummary for groupFourValues, titled by five fixed resource
         * strings S4 to W4, plus a count line, outlining sumRow. groupFourValues may hold at most
         * five entries, one per title.
         */
        private static SummaryText buildSumSection(Context context, View layoutRoot, GameState state,
                                            boolean strongAlert, SummaryText summary) {

            if (!state.session.groupFourEnabled || (!state.session.groupFourFirst && !state.session.groupFourCount)) {
                setOutline(context, layoutRoot, ViewIds2.sumRow, false, strongAlert, true);
            } else {
                String rangeMessage = "";
                if (state.session.groupFourFirst) {
                    String[] rangeLabels = {
                            context.getString(StringIds.resourceLowerS4),
                            context.getString(StringIds.resourceLowerT4),
                            context.getString(StringIds.resourceLowerU4),
                            context.getString(StringIds.resourceLowerV4),
                            context.getString(StringIds.resourceLowerW4)
                    };

                    if (state.session.groupFourDescending == null) {
                        for (int i = 0; i < state.session.groupFourValues.length; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>&lt;= " + state.session.groupFourValues[i] + "</font>";
                        }
                    } else if (state.session.groupFourDescending) {
                        for (int i = 0; i < state.session.groupFourValues.length; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>" + (state.session.groupFourValues[i] == 0 ? "= 0" : (">= " + state.session.groupFourValues[i])) + "</font>";
                        }
                    } else {
                        for (int i = 0; i < state.session.groupFourValues.length; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>" + (state.session.groupFourValues[i] == 0 ? "> 0" : ("= " + state.session.groupFourValues[i])) + "</font>";
                        }
                    }

                    // substring(2) strips the first separator, so at least one value is expected
                    // when groupFourFirst is set.
                    summary.mainText += (summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>"
                            + context.getString(StringIds.resourceLowerR4) + "</big><br>" + rangeMessage.substring(2);
                }

                if (state.session.groupFourCount) {
                    String countLabel = context.getString(StringIds.resourceLowerR4) + " > <font color=blue>"
                            + String.valueOf(state.session.groupFourCountValue) + "</font>"
                            + " <small>" + context.getString(StringIds.resourceLowerW5) + "</small>";
                    summary.countSummary += (summary.countSummary.length() > 0 ? "<br>" : "") + countLabel;
                }

                setOutline(context, layoutRoot, ViewIds2.sumRow, true, strongAlert, true);
            }

            return summary;
        }

        /**
         * Copies one panel's two toggles, a three-state radio group, every bar's progress and a
         * range maximum into session, returning the same state. optionNullable is null for the
         * none button, true for yes and false for any other id, including -1 when nothing is
         * checked. valueBars must be at least as long as panel9Bars.
         */
        static GameState readFiltersFromView(SettingsPanel activity, GameState state) {
            state.session.optionA = activity.toggleA.isChecked();
            state.session.optionB = activity.toggleB.isChecked();
            state.session.optionNullable = activity.radioGroup.getCheckedRadioButtonId() == ViewIds2.radioNone
                    ? null
                    : (activity.radioGroup.getCheckedRadioButtonId() == ViewIds2.radioYes);

            for (int i = 0; i < activity.panel9Bars.length; i++) {
                state.session.valueBars[i] = activity.panel9Bars[i].getProgress();
            }

            state.session.optionC = activity.toggleC.isChecked();
            state.session.rangeMax = activity.rangeSlider.getSelectedMaxValue().intValue();

            return state;
        }

    /**
     * Rebuilds a GameState from JSON written by toJson. opt reads make a missing key false, 0 or
     * an empty array, except the Include flags, which default to true. Nullable Booleans were
     * stored as the string null, while a missing key gives an empty optString and therefore false.
     * A JSONException from a malformed string or a non-numeric array element is logged, and the
     * state filled so far still goes through FilterNames.fromJson.
     */
    public static GameState criteriaFromJson(AppSettings appSettings, String jstr, boolean newVersion) {
        String key;
        String delm;
        GameState gameState = new GameState(appSettings);
        try {
            // An unparsable string throws here, so every field keeps the default of the fresh
            // GameState(appSettings).
            JSONObject jObjectData = new JSONObject(jstr);
            key = "checkSmallBig";
            gameState.progress.checkSmallBig = jObjectData.optBoolean(key);
            gameState.progress.isRelativeSmallBig = jObjectData.optBoolean("isRelativeSmallBig");
            gameState.progress.isRelativeAbsoluteRejectedSmallBig = jObjectData.optBoolean("isRelativeAbsoluteRejectedSmallBig");
            gameState.progress.isIncludeIntermediatesSmallBig = jObjectData.optBoolean("isIncludeIntermediatesSmallBig");
            gameState.progress.minCountSmallBig = jObjectData.optInt("minCountSmallBig");
            gameState.progress.checkOddEven = jObjectData.optBoolean("checkOddEven");
            gameState.progress.isRelativeOddEven = jObjectData.optBoolean("isRelativeOddEven");
            gameState.progress.isRelativeAbsoluteRejectedOddEven = jObjectData.optBoolean("isRelativeAbsoluteRejectedOddEven");
            gameState.progress.isIncludeIntermediatesOddEven = jObjectData.optBoolean("isIncludeIntermediatesOddEven");
            gameState.progress.minCountOddEven = jObjectData.optInt("minCountOddEven");
            gameState.progress.filterDecadesAlloc = jObjectData.optBoolean("filterDecadesAlloc");
            gameState.progress.filterDecadesFilterLimits = jObjectData.optBoolean("filterDecadesFilterLimits");
            gameState.progress.isSelectedDecadesRelative = (jObjectData.optString("isSelectedDecadesRelative").equals("null") ? null : jObjectData.optBoolean("isSelectedDecadesRelative")); //null can not be handled, will return false
            gameState.progress.decadesSelected = parseIntArray(jObjectData.optJSONArray("decadesSelected"));
            gameState.session.filterDecadesLastAppear = jObjectData.optBoolean("filterDecadesLastAppear");
            gameState.session.filterDecadesLastAppearDelay = jObjectData.optInt("filterDecadesLastAppearDelay");
            gameState.session.filterDelayAlloc = jObjectData.optBoolean("filterDelayAlloc");
            gameState.session.filterDelayAllocFilterLimits = jObjectData.optBoolean("filterDelayAllocFilterLimits");
            gameState.session.filterDelayAllocLastAppear = jObjectData.optBoolean("filterDelayAllocLastAppear");
            gameState.session.delayAllocSelected = parseIntArray(jObjectData.optJSONArray("delayAllocSelected"));
            gameState.session.isSelectedDelayAllocRelative = (jObjectData.optString("isSelectedDelayAllocRelative").equals("null") ? null : jObjectData.optBoolean("isSelectedDelayAllocRelative")); //null can not be handled, will return false
            gameState.session.filterDelayAllocationLastAppearDelay = jObjectData.optInt("filterDelayAllocationLastAppearDelay");
            gameState.session.filterTotalAlloc = jObjectData.optBoolean("filterTotalAlloc");
            gameState.session.filterTotalAllocFilterLimits = jObjectData.optBoolean("filterTotalAllocFilterLimits");
            gameState.session.filterTotalAllocLastAppear = jObjectData.optBoolean("filterTotalAllocLastAppear");
            gameState.session.totalAllocSelected = parseIntArray(jObjectData.optJSONArray("totalAllocSelected"));
            gameState.session.isSelectedTotalAllocRelative = (jObjectData.optString("isSelectedTotalAllocRelative").equals("null") ? null : jObjectData.optBoolean("isSelectedTotalAllocRelative")); //null can not be handled, will return false
            gameState.session.filterTotalAllocationLastAppearDelay = jObjectData.optInt("filterTotalAllocationLastAppearDelay");
            gameState.session.filterHotColdAlloc = jObjectData.optBoolean("filterHotColdAlloc");
            gameState.session.filterHotColdAllocFilterLimits = jObjectData.optBoolean("filterHotColdAllocFilterLimits");
            gameState.session.isSelectedHotColdAllocRelative = (jObjectData.optString("isSelectedHotColdAllocRelative").equals("null") ? null : jObjectData.optBoolean("isSelectedHotColdAllocRelative")); //null can not be handled, will return false
            gameState.session.hotColdAllocSelected = parseIntArray(jObjectData.optJSONArray("hotColdAllocSelected"));
            gameState.session.filterHotColdAllocLastAppear = jObjectData.optBoolean("filterHotColdAllocLastAppear");
            gameState.session.filterHotColdAllocationLastAppearDelay = jObjectData.optInt("filterHotColdAllocationLastAppearDelay");
            gameState.progress.oddEvenAllocationFilter = jObjectData.optBoolean("oddEvenAllocationFilter");
            gameState.progress.oddEvenAllocLimitsFilter = jObjectData.optBoolean("oddEvenAllocLimitsFilter");
            gameState.progress.oddEvenAllocLimitsValues = parseIntArray(jObjectData.optJSONArray("oddEvenAllocLimitsValues"));
            gameState.session.oddEvenAllocLastAppearDelayFilter = jObjectData.optBoolean("oddEvenAllocLastAppearDelayFilter");
            gameState.session.oddEvenAllocLastAppearDelayValue = jObjectData.optInt("oddEvenAllocLastAppearDelayValue");
            gameState.progress.filterNumbersSummmaries = jObjectData.optBoolean("filterNumbersSummmaries");
            gameState.progress.filterNumbersSumFilterLimits = jObjectData.optBoolean("filterNumbersSumFilterLimits");
            // An Include flag absent from older JSON is read as enabled.
            gameState.progress.filterNumbersSumInclude = jObjectData.optBoolean("filterNumbersSumInclude", true);
            gameState.progress.minNumbersSum = jObjectData.optInt("minNumbersSum");
            gameState.progress.maxNumbersSum = jObjectData.optInt("maxNumbersSum");
            gameState.session.filterNumbersSumDeviationFilterLimits = jObjectData.optBoolean("filterNumbersSumDeviationFilterLimits");
            gameState.session.filterNumbersSumDeviationInclude = jObjectData.optBoolean("filterNumbersSumDeviationInclude", true);
            gameState.session.minNumbersSumDeviation = jObjectData.optInt("minNumbersSumDeviation");
            gameState.session.maxNumbersSumDeviation = jObjectData.optInt("maxNumbersSumDeviation");
            gameState.session.filterNumbersSumLastAppear = jObjectData.optBoolean("filterNumbersSumLastAppear");
            gameState.session.filterNumbersSumLastAppearDelay = jObjectData.optInt("filterNumbersSumLastAppearDelay");
            gameState.session.filterDelaySummmaries = jObjectData.optBoolean("filterDelaySummmaries");
            gameState.session.filterDelaySumFilterLimits = jObjectData.optBoolean("filterDelaySumFilterLimits");
            gameState.session.filterDelaySumInclude = jObjectData.optBoolean("filterDelaySumInclude", true);
            gameState.session.filterDelaySumLastAppear = jObjectData.optBoolean("filterDelaySumLastAppear");
            gameState.session.minDelaySum = jObjectData.optInt("minDelaySum");
            gameState.session.maxDelaySum = jObjectData.optInt("maxDelaySum");
            gameState.session.filterDelaySumDeviationFilterLimits = jObjectData.optBoolean("filterDelaySumDeviationFilterLimits");
            gameState.session.filterDelaySumDeviationInclude = jObjectData.optBoolean("filterDelaySumDeviationInclude", true);
            gameState.session.minDelaySumDeviation = jObjectData.optInt("minDelaySumDeviation");
            gameState.session.maxDelaySumDeviation = jObjectData.optInt("maxDelaySumDeviation");
            gameState.session.filterDelaySumLastAppearDelay = jObjectData.optInt("filterDelaySumLastAppearDelay");
            gameState.session.filterTotalSummmaries = jObjectData.optBoolean("filterTotalSummmaries");
            gameState.session.filterTotalSumFilterLimits = jObjectData.optBoolean("filterTotalSumFilterLimits");
            gameState.session.filterTotalSumInclude = jObjectData.optBoolean("filterTotalSumInclude", true);
            gameState.session.filterTotalSumLastAppear = jObjectData.optBoolean("filterTotalSumLastAppear");
            gameState.session.minTotalSum = jObjectData.optInt("minTotalSum");
            gameState.session.maxTotalSum = jObjectData.optInt("maxTotalSum");
            gameState.session.filterTotalSumDeviationFilterLimits = jObjectData.optBoolean("filterTotalSumDeviationFilterLimits");
            gameState.session.filterTotalSumDeviationInclude = jObjectData.optBoolean("filterTotalSumDeviationInclude", true);
            gameState.session.minTotalSumDeviation = jObjectData.optInt("minTotalSumDeviation");
            gameState.session.maxTotalSumDeviation = jObjectData.optInt("maxTotalSumDeviation");
            gameState.session.filterTotalSumLastAppearDelay = jObjectData.optInt("filterTotalSumLastAppearDelay");
            gameState.session.totalsSumAppearCountFilter = jObjectData.optBoolean("totalsSumAppearCountFilter");
            gameState.session.totalsSumAppearCountValue = jObjectData.optInt("totalsSumAppearCountValue");
            gameState.progress.filterDiffrenceSummmaries = jObjectData.optBoolean("filterDiffrenceSummmaries");
            gameState.progress.filterDiffrenceSumFilterLimits = jObjectData.optBoolean("filterDiffrenceSumFilterLimits");
            gameState.progress.filterDiffrenceSumInclude = jObjectData.optBoolean("filterDiffrenceSumInclude", true);
            gameState.progress.minDiffrenceSum = jObjectData.optInt("minDiffrenceSum");
            gameState.progress.maxDiffrenceSum = jObjectData.optInt("maxDiffrenceSum");
            gameState.session.filterDiffrenceSumDeviationFilterLimits = jObjectData.optBoolean("filterDiffrenceSumDeviationFilterLimits");
            gameState.session.filterDiffrenceSumDeviationInclude = jObjectData.optBoolean("filterDiffrenceSumDeviationInclude", true);
            gameState.session.minDiffrenceSumDeviation = jObjectData.optInt("minDiffrenceSumDeviation");
            gameState.session.maxDiffrenceSumDeviation = jObjectData.optInt("maxDiffrenceSumDeviation");
            gameState.session.filterDiffrenceSumLastAppear = jObjectData.optBoolean("filterDiffrenceSumLastAppear");
            gameState.session.filterDiffrenceSumLastAppearDelay = jObjectData.optInt("filterDiffrenceSumLastAppearDelay");
            gameState.session.diffsAllocationFilter = jObjectData.optBoolean("diffsAllocationFilter");
            gameState.session.diffsAllocMinDelayFilter = jObjectData.optBoolean("diffsAllocMinDelayFilter");
            gameState.session.diffsAllocMinDelay = jObjectData.optInt("diffsAllocMinDelay");
            gameState.session.diffsAllocMaxAppearFilter = jObjectData.optBoolean("diffsAllocMaxAppearFilter");
            gameState.session.diffsAllocMaxAppear = jObjectData.optInt("diffsAllocMaxAppear");
            gameState.session.quintsAllocationFilter = jObjectData.optBoolean("quintsAllocationFilter");
            gameState.session.quintsAllocationFilterLimits = jObjectData.optBoolean("quintsAllocationFilterLimits");
            gameState.session.quintsAllocValues = parseIntArray(jObjectData.optJSONArray("quintsAllocValues"));
            gameState.session.quintsAllocLimitsRelativeFilter = (jObjectData.optString("quintsAllocLimitsRelativeFilter").equals("null") ? null : jObjectData.optBoolean("quintsAllocLimitsRelativeFilter")); //null can not be handled, will return false
            gameState.session.quintsAllocMinDelayFilter = jObjectData.optBoolean("quintsAllocMinDelayFilter");
            gameState.session.quintsAllocMinDelay = jObjectData.optInt("quintsAllocMinDelay");
            gameState.session.quintsAllocMaxAppearFilter = jObjectData.optBoolean("quintsAllocMaxAppearFilter");
            gameState.session.quintsAllocMaxAppear = jObjectData.optInt("quintsAllocMaxAppear");
            gameState.session.quintsAllocCountFilter = jObjectData.optBoolean("quintsAllocCountFilter");
            gameState.session.quintsAllocCountIncludeFilter = jObjectData.optBoolean("quintsAllocCountIncludeFilter");
            gameState.session.quintsAllocCountMinValue = jObjectData.optInt("quintsAllocCountMinValue");
            gameState.session.quintsAllocCountMaxValue = jObjectData.optInt("quintsAllocCountMaxValue");
            gameState.session.primeNumbersCountFilter = jObjectData.optBoolean("primeNumbersCountFilter");
            gameState.session.primeNumbersCountMinDelayFilter = jObjectData.optBoolean("primeNumbersCountMinDelayFilter");
            gameState.session.primeNumbersCountMinDelay = jObjectData.optInt("primeNumbersCountMinDelay");
            gameState.session.primeNumbersCountItemsFilter = jObjectData.optBoolean("primeNumbersCountItemsFilter");
            gameState.session.primeNumbersCountItemsMinValue = jObjectData.optInt("primeNumbersCountItemsMinValue");
            gameState.session.primeNumbersCountItemsMaxValue = jObjectData.optInt("primeNumbersCountItemsMaxValue");
            gameState.session.primeNumbersCountItemsIncludeFilter = jObjectData.optBoolean("primeNumbersCountItemsIncludeFilter", true);
            gameState.session.groupOfNumsHorizontalAllocationFilter = jObjectData.optBoolean("groupOfNumsHorizontalAllocationFilter");
            gameState.session.groupOfNumsHorizontalAllocationFilterLimits = jObjectData.optBoolean("groupOfNumsHorizontalAllocationFilterLimits");
            gameState.session.groupOfNumsHorizontalAllocValues = parseIntArray(jObjectData.optJSONArray("groupOfNumsHorizontalAllocValues"));
            gameState.session.groupOfNumsHorizontalAllocLimitsRelativeFilter = (jObjectData.optString("groupOfNumsHorizontalAllocLimitsRelativeFilter").equals("null") ? null :
                    jObjectData.optBoolean("groupOfNumsHorizontalAllocLimitsRelativeFilter")); //null can not be handled, will return false
            gameState.session.groupOfNumsHorizontalAllocMinDelayFilter = jObjectData.optBoolean("groupOfNumsHorizontalAllocMinDelayFilter");
            gameState.session.groupOfNumsHorizontalAllocMinDelay = jObjectData.optInt("groupOfNumsHorizontalAllocMinDelay");
            gameState.session.groupOfNumsVerticalAllocationFilter = jObjectData.optBoolean("groupOfNumsVerticalAllocationFilter");
            gameState.session.groupOfNumsVerticalAllocationFilterLimits = jObjectData.optBoolean("groupOfNumsVerticalAllocationFilterLimits");
            gameState.session.groupOfNumsVerticalAllocValues = parseIntArray(jObjectData.optJSONArray("groupOfNumsVerticalAllocValues"));
            gameState.session.groupOfNumsVerticalAllocLimitsRelativeFilter = (jObjectData.optString("groupOfNumsVerticalAllocLimitsRelativeFilter").equals("null") ? null :
                    jObjectData.optBoolean("groupOfNumsVerticalAllocLimitsRelativeFilter")); //null can not be handled, will return false
            gameState.session.groupOfNumsVerticalAllocMinDelayFilter = jObjectData.optBoolean("groupOfNumsVerticalAllocMinDelayFilter");
            gameState.session.groupOfNumsVerticalAllocMinDelay = jObjectData.optInt("groupOfNumsVerticalAllocMinDelay");
            gameState.session.groupOfNumsSquaresAllocationFilter = jObjectData.optBoolean("groupOfNumsSquaresAllocationFilter");
            gameState.session.groupOfNumsSquaresAllocationFilterLimits = jObjectData.optBoolean("groupOfNumsSquaresAllocationFilterLimits");
            gameState.session.groupOfNumsSquaresAllocValues = parseIntArray(jObjectData.optJSONArray("groupOfNumsSquaresAllocValues"));
            gameState.session.groupOfNumsSquaresAllocLimitsRelativeFilter = (jObjectData.optString("groupOfNumsSquaresAllocLimitsRelativeFilter").equals("null") ? null :
                    jObjectData.optBoolean("groupOfNumsSquaresAllocLimitsRelativeFilter")); //null can not be handled, will return false
            gameState.session.groupOfNumsSquaresAllocMinDelayFilter = jObjectData.optBoolean("groupOfNumsSquaresAllocMinDelayFilter");
            gameState.session.groupOfNumsSquaresAllocMinDelay = jObjectData.optInt("groupOfNumsSquaresAllocMinDelay");
            gameState.session.filterDigitsAllocFilter = jObjectData.optBoolean("filterDigitsAllocFilter");
            gameState.session.filterDigitsLastAppear = jObjectData.optBoolean("filterDigitsLastAppear");
            gameState.session.filterDigitsLastAppearDelay = jObjectData.optInt("filterDigitsLastAppearDelay");
            gameState.session.digitsAllocCountFilter = jObjectData.optBoolean("digitsAllocCountFilter");
            gameState.session.digitsAllocCountIncludeFilter = jObjectData.optBoolean("digitsAllocCountIncludeFilter");
            gameState.session.digitsAllocCountMinValue = jObjectData.optInt("digitsAllocCountMinValue");
            gameState.session.digitsAllocCountMaxValue = jObjectData.optInt("digitsAllocCountMaxValue");
            gameState.session.filterEndingDigitsAllocFilter = jObjectData.optBoolean("filterEndingDigitsAllocFilter");
            gameState.session.filterEndingDigitsLastAppear = jObjectData.optBoolean("filterEndingDigitsLastAppear");
            gameState.session.filterEndingDigitsLastAppearDelay = jObjectData.optInt("filterEndingDigitsLastAppearDelay");
            gameState.session.endingDigitsAllocCountFilter = jObjectData.optBoolean("endingDigitsAllocCountFilter");
            gameState.session.endingDigitsAllocCountIncludeFilter = jObjectData.optBoolean("endingDigitsAllocCountIncludeFilter");
            gameState.session.endingDigitsAllocCountMinValue = jObjectData.optInt("endingDigitsAllocCountMinValue");
            gameState.session.endingDigitsAllocCountMaxValue = jObjectData.optInt("endingDigitsAllocCountMaxValue");
            gameState.session.couplesFilter = jObjectData.optBoolean("couplesFilter");
            gameState.session.couplesTotalAppearFilter = jObjectData.optBoolean("couplesTotalAppearFilter");
            gameState.session.couplesTotalAppearIncludeFilter = jObjectData.optBoolean("couplesTotalAppearIncludeFilter", true);
            gameState.session.couplesTotalAppearMinValue = jObjectData.optInt("couplesTotalAppearMinValue");
            gameState.session.couplesTotalAppearMaxValue = jObjectData.optInt("couplesTotalAppearMaxValue");
            gameState.session.couplesDelayAppearFilter = jObjectData.optBoolean("couplesDelayAppearFilter");
            gameState.session.couplesDelayAppearIncludeFilter = jObjectData.optBoolean("couplesDelayAppearIncludeFilter", true);
            gameState.session.couplesDelayAppearMinValue = jObjectData.optInt("couplesDelayAppearMinValue");
            gameState.session.couplesDelayAppearMaxValue = jObjectData.optInt("couplesDelayAppearMaxValue");
            // The multiples flags pass false explicitly, which is the same as the plain optBoolean
            // default.
            gameState.session.couplesMultiplesItemsCountFilter =jObjectData.optBoolean("couplesMultiplesItemsCountFilter", false);
            gameState.session.couplesMultiplesItemsCountMaxValue = jObjectData.optInt("couplesMultiplesItemsCountMaxValue");
            gameState.session.tripletsFilter = jObjectData.optBoolean("tripletsFilter");
            gameState.session.tripletsTotalAppearFilter = jObjectData.optBoolean("tripletsTotalAppearFilter");
            gameState.session.tripletsTotalAppearIncludeFilter = jObjectData.optBoolean("tripletsTotalAppearIncludeFilter", true);
            gameState.session.tripletsTotalAppearMinValue = jObjectData.optInt("tripletsTotalAppearMinValue");
            gameState.session.tripletsTotalAppearMaxValue = jObjectData.optInt("tripletsTotalAppearMaxValue");
            gameState.session.tripletsDelayAppearFilter = jObjectData.optBoolean("tripletsDelayAppearFilter");
            gameState.session.tripletsDelayAppearIncludeFilter = jObjectData.optBoolean("tripletsDelayAppearIncludeFilter", true);
            gameState.session.tripletsDelayAppearMinValue = jObjectData.optInt("tripletsDelayAppearMinValue");
            gameState.session.tripletsDelayAppearMaxValue = jObjectData.optInt("tripletsDelayAppearMaxValue");
            gameState.session.tripletsMultiplesItemsCountFilter =jObjectData.optBoolean("tripletsMultiplesItemsCountFilter", false);
            gameState.session.tripletsMultiplesItemsCountMaxValue = jObjectData.optInt("tripletsMultiplesItemsCountMaxValue");
            gameState.progress.filterConsecutiveNumbersCount = jObjectData.optBoolean("filterConsecutiveNumbersCount");
            gameState.progress.filterConsecutiveNumbersCountGroup = jObjectData.optBoolean("filterConsecutiveNumbersCountGroup");
            gameState.progress.consecutiveNumbersCountSelected = jObjectData.optInt("consecutiveNumbersCountSelected");
            gameState.progress.consecutiveNumbersCountGroupSelected= jObjectData.optInt("consecutiveNumbersCountGroupSelected");
            gameState.session.filterCommonNumbers = jObjectData.optBoolean("filterCommonNumbers");
            gameState.session.filterCommonNumbersCountSelectedValues = jObjectData.optBoolean("filterCommonNumbersCountSelectedValues");
            gameState.session.seekBarCommonNumbersCountSelectedValue = jObjectData.optInt("seekBarCommonNumbersCountSelectedValue");
            gameState.session.filterCommonNumbersDelaySelectedValues = jObjectData.optBoolean("filterCommonNumbersDelaySelectedValues");
            gameState.session.seekBarCommonNumbersDelaySelectedValue = jObjectData.optInt("seekBarCommonNumbersDelaySelectedValue");
            gameState.session.groupDigitsSummariesDelayFilter = jObjectData.optBoolean("groupDigitsSummariesDelayFilter");
            gameState.session.groupDigitsSummariesAppearDelayValue = jObjectData.optInt("groupDigitsSummariesAppearDelayValue");
            gameState.session.groupDigitsSummariesFilterSumPreviousDrawDigit = jObjectData.optBoolean("groupDigitsSummariesFilterSumPreviousDrawDigit");
            gameState.session.groupDigitsSummariesFilterDelayPreviousDrawDigit = jObjectData.optBoolean("groupDigitsSummariesFilterDelayPreviousDrawDigit");
            gameState.session.groupDigitsSummariesFilterTotalPreviousDrawDigit = jObjectData.optBoolean("groupDigitsSummariesFilterTotalPreviousDrawDigit");
            gameState.session.groupDigitsSummariesFilterDiffPreviousDrawDigit = jObjectData.optBoolean("groupDigitsSummariesFilterDiffPreviousDrawDigit");
            gameState.session.overallSummariesSumFilter = jObjectData.optBoolean("overallSummariesSumFilter");
            gameState.session.overallSummariesSumMinValue = jObjectData.optInt("overallSummariesSumMinValue");
            gameState.session.overallSummariesSumMaxValue = jObjectData.optInt("overallSummariesSumMaxValue");
            gameState.session.overallSummariesSumIncludeFilter = jObjectData.optBoolean("overallSummariesSumIncludeFilter", true);
            gameState.session.overallSummariesDelayFilter = jObjectData.optBoolean("overallSummariesDelayFilter");
            gameState.session.overallSummariesDelayMinValue = jObjectData.optInt("overallSummariesDelayMinValue");
            gameState.session.overallSummariesDelayMaxValue = jObjectData.optInt("overallSummariesDelayMaxValue");
            gameState.session.overallSummariesDelayIncludeFilter = jObjectData.optBoolean("overallSummariesDelayIncludeFilter", true);
            gameState.session.overallSummariesTotalFilter = jObjectData.optBoolean("overallSummariesTotalFilter");
            gameState.session.overallSummariesTotalMinValue = jObjectData.optInt("overallSummariesTotalMinValue");
            gameState.session.overallSummariesTotalMaxValue = jObjectData.optInt("overallSummariesTotalMaxValue");
            gameState.session.overallSummariesTotalIncludeFilter = jObjectData.optBoolean("overallSummariesTotalIncludeFilter", true);
            gameState.progress.filterSmallBigJoker = jObjectData.optBoolean("filterSmallBigJoker");
            gameState.progress.isRelativeSmallBigJoker = jObjectData.optBoolean("isRelativeSmallBigJoker");
            gameState.progress.filterOddEvenJoker = jObjectData.optBoolean("filterOddEvenJoker");
            gameState.progress.isRelativeOddEvenJoker = jObjectData.optBoolean("isRelativeOddEvenJoker");
            gameState.progress.smallJokersSelected = jObjectData.optInt("smallJokersSelected");
            gameState.progress.oddJokersSelected = jObjectData.optInt("oddJokersSelected");
            // Layout bounds exist only in JSON written with includeExtended true; reading them
            // from JSON without them would set them to 0 and to empty arrays.
            if (newVersion) {
                gameState.layout.maxNumbers = jObjectData.optInt("maxNumbers");
                gameState.layout.smallBigMax = jObjectData.optInt("smallBigMax");
                gameState.layout.oddEvenMax = jObjectData.optInt("oddEvenMax");
                gameState.layout.numbersSumMin = jObjectData.optInt("numbersSumMin");
                gameState.layout.numbersSumMax = jObjectData.optInt("numbersSumMax");
                gameState.layout.numbersSumDeviationMin = jObjectData.optInt("numbersSumDeviationMin");
                gameState.layout.numbersSumDeviationMax = jObjectData.optInt("numbersSumDeviationMax");
                gameState.layout.numbersSumLastAppearMax = jObjectData.optInt("numbersSumLastAppearMax");
                gameState.layout.delaysSumMin = jObjectData.optInt("delaysSumMin");
                gameState.layout.delaysSumMax = jObjectData.optInt("delaysSumMax");
                gameState.layout.delaysSumDeviationMin = jObjectData.optInt("delaysSumDeviationMin");
                gameState.layout.delaysSumDeviationMax = jObjectData.optInt("delaysSumDeviationMax");
                gameState.layout.delaysSumLastAppearMax = jObjectData.optInt("delaysSumLastAppearMax");
                gameState.layout.totalsSumMin = jObjectData.optInt("totalsSumMin");
                gameState.layout.totalsSumMax = jObjectData.optInt("totalsSumMax");
                gameState.layout.totalsSumDeviationMin = jObjectData.optInt("totalsSumDeviationMin");
                gameState.layout.totalsSumDeviationMax = jObjectData.optInt("totalsSumDeviationMax");
                gameState.layout.totalsSumLastAppearMax = jObjectData.optInt("totalsSumLastAppearMax");
                gameState.layout.totalsSumAppearCountMax = jObjectData.optInt("totalsSumAppearCountMax");
                gameState.layout.diffrencesSumMin = jObjectData.optInt("diffrencesSumMin");
                gameState.layout.diffrencesSumMax = jObjectData.optInt("diffrencesSumMax");
                gameState.layout.diffrencesSumDeviationMin = jObjectData.optInt("diffrencesSumDeviationMin");
                gameState.layout.diffrencesSumDeviationMax = jObjectData.optInt("diffrencesSumDeviationMax");
                gameState.layout.diffrencesSumLastAppearMax = jObjectData.optInt("diffrencesSumLastAppearMax");
                gameState.layout.diffsAllocMinDelayMax = jObjectData.optInt("diffsAllocMinDelayMax");
                gameState.layout.diffsAllocMaxAppearMax = jObjectData.optInt("diffsAllocMaxAppearMax");
                gameState.layout.quintsAllocMinDelayMax = jObjectData.optInt("quintsAllocMinDelayMax");
                gameState.layout.quintsAllocMaxAppearMax = jObjectData.optInt("quintsAllocMaxAppearMax");
                gameState.layout.quintsAllocCountMin = jObjectData.optInt("quintsAllocCountMin");
                gameState.layout.quintsAllocCountMax = jObjectData.optInt("quintsAllocCountMax");
                gameState.layout.primeNumbersCountItemsMax = jObjectData.optInt("primeNumbersCountItemsMax");
                gameState.layout.digitsLastAppearMax = jObjectData.optInt("digitsLastAppearMax");
                gameState.layout.digitsAllocCountMin = jObjectData.optInt("digitsAllocCountMin");
                gameState.layout.digitsAllocCountMax = jObjectData.optInt("digitsAllocCountMax");
                gameState.layout.endingDigitsLastAppearMax = jObjectData.optInt("endingDigitsLastAppearMax");
                gameState.layout.endingDigitsAllocCountMin = jObjectData.optInt("endingDigitsAllocCountMin");
                gameState.layout.endingDigitsAllocCountMax = jObjectData.optInt("endingDigitsAllocCountMax");
                gameState.layout.oddEvenAllocationLastAppearMax = jObjectData.optInt("oddEvenAllocationLastAppearMax");
                gameState.layout.summariesDigitsDelayAppear = jObjectData.optInt("summariesDigitsDelayAppear");
                gameState.layout.overallSummariesSumMinMaxValues = parseIntArray(jObjectData.optJSONArray("overallSummariesSumMinMaxValues"));
                gameState.layout.overallSummariesDelayMinMaxValues = parseIntArray(jObjectData.optJSONArray("overallSummariesDelayMinMaxValues"));
                gameState.layout.overallSummariesTotalMinMaxValues = parseIntArray(jObjectData.optJSONArray("overallSummariesTotalMinMaxValues"));
                gameState.layout.decadesCountMax = parseIntArray(jObjectData.optJSONArray("decadesCountMax"));
                gameState.layout.decadesAllocLastAppearMax = jObjectData.optInt("decadesAllocLastAppearMax");
                gameState.layout.delayAllocationCountMax = parseIntArray(jObjectData.optJSONArray("delayAllocationCountMax"));
                gameState.layout.delayAllocationLastAppearMax = jObjectData.optInt("delayAllocationLastAppearMax");
                gameState.layout.totalAllocationCountMax = parseIntArray(jObjectData.optJSONArray("totalAllocationCountMax"));
                gameState.layout.totalAllocationLastAppearMax = jObjectData.optInt("totalAllocationLastAppearMax");

            }
        }catch(JSONException e){
            delm = e.toString();
            AppUtils.logDebug("extendedStatsCriteriaFromJSON", delm);
        }
        // Runs after both success and failure, and its returned object replaces gameState.
        gameState = FilterNames.fromJson(gameState);
        return gameState;
    }
    /**
     * Binds the vertical allocation bars and their delay bars with bindRangeToRadio, each only
     * when its values array is non-null. The squares value range is always re-initialized from 0
     * to maxNums. Returned controls replace the fields on settingsScreen.
     */
    static void applyAllocations(SettingsScreen settingsScreen, SettingsHelper seekBarHelper, int [] allocValues, int [] allocLimitsValues,
                                 int maxNums, int [] allocDelayValues, int [] allocDelayLimitsValues){
        if (allocValues != null)
            settingsScreen.groupOfNumsVerticalAllocValues = seekBarHelper.bindRangeToRadio(allocValues, allocLimitsValues, settingsScreen.groupOfNumsVerticalAllocValues,
                    settingsScreen.groupOfNumsVerticalAllocLimitsRelativeFilter, ViewIds.allocValuesView);
        settingsScreen.groupOfNumsSquaresAllocValues = seekBarHelper.initRange(settingsScreen.groupOfNumsSquaresAllocValues, 0, maxNums, 0);
        if (allocDelayValues != null)
            settingsScreen.groupOfNumsVerticalAllocMinDelay = seekBarHelper.bindRangeToRadio(allocDelayValues, allocDelayLimitsValues, settingsScreen.groupOfNumsVerticalAllocMinDelay
                    , settingsScreen.groupOfNumsSquaresAllocationFilter, ViewIds.allocDelayValuesView);
    }

	/**
	 * Builds the drawer menu items: 15 fixed entries pairing selectedStrings[i] with the drawable
	 * at TypedArray index i, or -1 when none is defined, plus an optional red sum entry and a
	 * binary entry. Optional entries are appended in order, so with getSum false and getBinary
	 * true the binary entry lands at list index 15.
	 */
	public static ArrayList<NumberBall> createItemList(String[] selectedStrings, TypedArray typedArray, boolean getSum, boolean getBinary) {
		ArrayList<NumberBall> list = new ArrayList<NumberBall>();
		list.add(new NumberBall(selectedStrings[0], typedArray.getResourceId(0, -1)));
		list.add(new NumberBall(selectedStrings[1], typedArray.getResourceId(1, -1)));
		// Entry 2 starts with two 0 strings that refreshColumnCounts later replaces with the user
		// column counts.
		list.add(new NumberBall(selectedStrings[2], typedArray.getResourceId(2, -1), true, "0", "0"));
		list.add(new NumberBall(selectedStrings[3], typedArray.getResourceId(3, -1)));
		list.add(new NumberBall(selectedStrings[4], typedArray.getResourceId(4, -1)));
		list.add(new NumberBall(selectedStrings[5], typedArray.getResourceId(5, -1)));
		list.add(new NumberBall(selectedStrings[6], typedArray.getResourceId(6, -1)));
		list.add(new NumberBall(selectedStrings[7], typedArray.getResourceId(7, -1)));
		list.add(new NumberBall(selectedStrings[8], typedArray.getResourceId(8, -1)));
		list.add(new NumberBall(selectedStrings[9], typedArray.getResourceId(9, -1)));
		list.add(new NumberBall(selectedStrings[10], typedArray.getResourceId(10, -1)));
		list.add(new NumberBall(selectedStrings[11], typedArray.getResourceId(11, -1)));
		list.add(new NumberBall(selectedStrings[12], typedArray.getResourceId(12, -1)));
		list.add(new NumberBall(selectedStrings[13], typedArray.getResourceId(13, -1)));
		list.add(new NumberBall(selectedStrings[14], typedArray.getResourceId(14, -1)));
		if(getSum) list.add(new NumberBall(selectedStrings[15], typedArray.getResourceId(15, -1), Integer.valueOf(Color.RED)));
		if(getBinary) list.add(new NumberBall(selectedStrings[16], typedArray.getResourceId(16, -1)));
		// recycle() returns the TypedArray to its pool, so the caller must not use it after this
		// call.
		typedArray.recycle();
		return list;
	}

	/**
	 * Reads the first bundle of panel controls into session fields and returns the same state.
	 * modeOne and modeTwo are true only when their specific radio button is checked, and false for
	 * any other selection.
	 */
	static GameState readPanelOne(SettingsPanel settingsPanel, GameState state) {
		state.session.optionOne = settingsPanel.optionOneBox.isChecked();
		state.session.optionTwo = settingsPanel.optionTwoBox.isChecked();
		state.session.modeOne = settingsPanel.modeGroup.getCheckedRadioButtonId() == ViewIds.modeOneRadioId;
		state.session.rangeOneMin = settingsPanel.rangeOne.getSelectedMinValue().intValue();
		state.session.rangeOneMax = settingsPanel.rangeOne.getSelectedMaxValue().intValue();
		state.session.flagOne = settingsPanel.flagBox.isChecked();
		state.session.modeTwo = settingsPanel.modeGroupTwo.getCheckedRadioButtonId() == ViewIds.modeTwoRadioId;
		state.session.rangeTwoMin = settingsPanel.rangeTwo.getSelectedMinValue().intValue();
		state.session.rangeTwoMax = settingsPanel.rangeTwo.getSelectedMaxValue().intValue();
		state.session.flagTwo = settingsPanel.flagBoxTwo.isChecked();
		state.session.rangeThreeMax = settingsPanel.rangeThree.getSelectedMaxValue().intValue();
		return state;
	}

	/**
	 * Binds mainBars to indicators and labels, resets mainLabel to the range 0 to
	 * indicatorThumbImage, and binds panel12Range2 only when indicators2 is non-null. bindAllViews
	 * and initPanelTwelve call it.
	 */
	static void updateSeekBars(SettingsPanel settingsPanel, SettingsHelper settingsHelper, int[] indicators, int[] labels, int indicatorThumbImage, int[] indicators2, int[] labels2) {
		settingsPanel.mainBars = settingsHelper.bindRangeToRadio(indicators, labels, settingsPanel.mainBars, settingsPanel.mainContainer, ViewIds.mainBarsId);
		settingsPanel.mainLabel = settingsHelper.initRange(settingsPanel.mainLabel, 0, indicatorThumbImage, 0);
		if(indicators2 != null)
			settingsPanel.panel12Range2 = settingsHelper.bindRangeToRadio(indicators2, labels2, settingsPanel.panel12Range2,
				settingsPanel.secondContainer, ViewIds.secondBarsId);
	}

	/**
	 * Reads the second bundle of controls. optionThree, optionFour, modeThree and rangeFour go to
	 * progress and the rest to session; hasSummary, hasPrimary, primaryValue, hasSecondary and
	 * secondaryValue are the fields buildInfoSummary reads.
	 */
	static GameState readPanelTwo(SettingsPanel settingsPanel, GameState state) {
		state.progress.optionThree = settingsPanel.optionThreeBox.isChecked();
		state.progress.optionFour = settingsPanel.optionFourBox.isChecked();
		state.progress.modeThree = settingsPanel.modeGroupThree.getCheckedRadioButtonId() == ViewIds.modeThreeRadioId;
		state.progress.rangeFourMin = settingsPanel.rangeFour.getSelectedMinValue().intValue();
		state.progress.rangeFourMax = settingsPanel.rangeFour.getSelectedMaxValue().intValue();
		state.session.flagThree = settingsPanel.flagBoxThree.isChecked();
		state.session.modeFour = settingsPanel.modeGroupFour.getCheckedRadioButtonId() == ViewIds.modeFourRadioId;
		state.session.rangeFiveMin = settingsPanel.rangeFive.getSelectedMinValue().intValue();
		state.session.rangeFiveMax = settingsPanel.rangeFive.getSelectedMaxValue().intValue();
		state.session.flagFour = settingsPanel.flagBoxFour.isChecked();
		state.session.rangeSixMax = settingsPanel.rangeSix.getSelectedMaxValue().intValue();
		state.session.hasSummary = settingsPanel.flagBoxFive.isChecked();
		state.session.hasSecondary = settingsPanel.flagBoxSix.isChecked();
		state.session.secondaryValue = settingsPanel.rangeSeven.getSelectedMaxValue().intValue();
		state.session.hasPrimary = settingsPanel.flagBoxSeven.isChecked();
		state.session.primaryValue = settingsPanel.rangeEight.getSelectedMaxValue().intValue();
		return state;
	}
	
	/**
	 * Binds every vertical seek bar to the rangeLabels array, then shows the rows in use and hides
	 * the rest. rowLayouts[j] stands for row j + 5, so rowCount must be at least 5. Example:
	 * rowCount 7 shows rowLayouts 0 and 1 and hides index 2 onward.
	 */
	static void updateSeekBarRows(Context context, AppSettings appSettings, SettingsPanel settingsPanel,
								  SettingsHelper settingsHelper, int rowCount, int countValue) {
		String[] rangeLabels = context.getResources().getStringArray(ResourceIds.rangeLabels);

		for (int i = 0; i < settingsPanel.seekBars.length; i++) {
			settingsPanel.seekBars[i] = settingsHelper.bindVerticalSeekBar(settingsPanel.seekBars[i], settingsPanel.seekBarLabels[i], rangeLabels, 0);
		}

		// Show the rows in use; the first row stands for index 5
		for (int i = 5; i < rowCount; i++) {
			settingsPanel.rowLayouts[i - 5].setVisibility(View.VISIBLE);
		}

		// Hide the remaining rows
		for (int i = rowCount - 5; i < settingsPanel.rowLayouts.length; i++) {
			settingsPanel.rowLayouts[i].setVisibility(View.GONE);
			// Each hidden bar gets the highest valid label index, rangeLabels.length - 1, as its
			// max.
			settingsPanel.seekBars[i].setMax(rangeLabels.length - 1);
		}

		// Above maxCount the extra row is hidden and resetBox is unchecked, so an option that can
		// no longer be seen does not stay on.
		if(rowCount > appSettings.settings.maxCount) {
			settingsPanel.extraRow.setVisibility(View.GONE);
			settingsPanel.resetBox.setChecked(false);
		} else
			settingsPanel.extraRow.setVisibility(View.VISIBLE);

		// countText gets the range 0 to countValue, with 0 as its starting value.
		settingsPanel.countText = settingsHelper.initRange(settingsPanel.countText, 0, countValue, 0);
	}

	/**
	 * Reads the third bundle into session; modeSix is true only when its own radio button is
	 * checked.
	 */
	static GameState readPanelThree(SettingsPanel settingsPanel, GameState state) {
		state.session.optionFive = settingsPanel.optionFiveBox.isChecked();
		state.session.optionSix = settingsPanel.optionSixBox.isChecked();
		state.session.rangeNineMax = settingsPanel.rangeNine.getSelectedMaxValue().intValue();
		state.session.optionSeven = settingsPanel.optionSevenBox.isChecked();
		state.session.modeSix = settingsPanel.modeGroupSix.getCheckedRadioButtonId() == ViewIds.modeSixRadioId;
		state.session.rangeTenMin = settingsPanel.rangeTen.getSelectedMinValue().intValue();
		state.session.rangeTenMax = settingsPanel.rangeTen.getSelectedMaxValue().intValue();
		return state;
	}

	/**
	 * Binds up to three bar rows, each only when its indicators array is non-null, then colors the
	 * filter labels red when appSettings is given. bindAllViews passes null here and colors the
	 * labels itself at its end.
	 */
	static void updateRangeBars(AppSettings appSettings, SettingsPanel settingsPanel, SettingsHelper settingsHelper,
								int[] indicators, int[] labels, int[] indicators2, int[] labels2,
								int[] indicators3, int[] labels3) {
		if(indicators != null)
			settingsPanel.upperBars = settingsHelper.bindRangeToRadio(indicators, labels, settingsPanel.upperBars,
				settingsPanel.upperContainer, ViewIds.upperBarsId);
		if(indicators2 != null)
			settingsPanel.middleBars = settingsHelper.bindRangeToRadio(indicators2, labels2, settingsPanel.middleBars,
				settingsPanel.middleContainer, ViewIds.middleBarsId);
		if(indicators3 != null)
			settingsPanel.lowerBars = settingsHelper.bindRangeToRadio(indicators3, labels3, settingsPanel.lowerBars,
				settingsPanel.lowerContainer, ViewIds.lowerBarsId);
		if(appSettings != null) colorFilterLabelsRed(appSettings, settingsPanel);
	}

	/**
	 * modeFlag is null for the none button, true for yes and false otherwise. seekValues must be
	 * at least as long as seekBarsTwo.
	 */
	static GameState readPanelFour(SettingsPanel settingsPanel, GameState state) {
		state.progress.optionEight = settingsPanel.optionEightBox.isChecked();
		state.progress.optionNine = settingsPanel.optionNineBox.isChecked();
		state.progress.modeFlag = settingsPanel.modeGroupSeven.getCheckedRadioButtonId() == ViewIds.modeSevenNoneId
			? null : settingsPanel.modeGroupSeven.getCheckedRadioButtonId() == ViewIds.modeSevenYesId;
		for(int i = 0; i < settingsPanel.seekBarsTwo.length; i++) state.progress.seekValues[i] = settingsPanel.seekBarsTwo[i].getProgress();
	    state.session.optionTen = settingsPanel.optionTenBox.isChecked();
	    state.session.rangeElevenMax = settingsPanel.rangeEleven.getSelectedMaxValue().intValue();
	    return state;
	}

	/**
	 * statLabel gets the range 0 to indicatorThumbImage, and statBars is bound to the two values 0
	 * and indicatorBackImage with no labels.
	 */
	static void updateLimitBars(SettingsPanel settingsPanel, SettingsHelper settingsHelper, int indicatorThumbImage, int indicatorBackImage) {
		settingsPanel.statLabel = settingsHelper.initRange(settingsPanel.statLabel, 0, indicatorThumbImage, 0);
		settingsHelper.bindRangeToRadio(new int[]{0, indicatorBackImage}, null, settingsPanel.statBars, settingsPanel.statContainer,
			ViewIds.statBarsId);
	}

	/**
	 * Reads the fifth bundle into session; modeEight is true only when its own radio button is
	 * checked.
	 */
	static GameState readPanelFive(SettingsPanel settingsPanel, GameState state) {
	    state.session.optionEleven = settingsPanel.optionElevenBox.isChecked();
		state.session.optionTwelve = settingsPanel.optionTwelveBox.isChecked();
		state.session.rangeTwelveMax = settingsPanel.rangeTwelve.getSelectedMaxValue().intValue();
		state.session.optionThirteen = settingsPanel.optionThirteenBox.isChecked();
		state.session.modeEight = settingsPanel.modeGroupEight.getCheckedRadioButtonId() == ViewIds.modeEightRadioId;
		state.session.rangeThirteenMin = settingsPanel.rangeThirteen.getSelectedMinValue().intValue();
		state.session.rangeThirteenMax = settingsPanel.rangeThirteen.getSelectedMaxValue().intValue();
		return state;
	}
	
	/**
	 * Both count labels get ranges starting at 0, and countBars is rebuilt as a counter row sized
	 * by appSettings.settings.totalCount.
	 */
	static void updateCounters(AppSettings appSettings, SettingsPanel settingsPanel, SettingsHelper settingsHelper,
								int indicatorThumbImage, int indicatorBackImage) {
		settingsPanel.countLabel = settingsHelper.initRange(settingsPanel.countLabel, 0, indicatorThumbImage, 0);
		settingsPanel.countLabelTwo = settingsHelper.initRange(settingsPanel.countLabelTwo, 0, indicatorBackImage, 0);
		settingsPanel.countBars = settingsHelper.bindCounterRow(appSettings.settings.totalCount, 0, settingsPanel.countBars,
				settingsPanel.countContainer, settingsPanel.countHeader, settingsPanel.countFooter,
				ViewIds.countHeaderId, ViewIds.countFooterId);
	}
	
	/**
	 * When the activity was started with a GCMselectedScreen extra of 0 or more, refreshes the
	 * menu counts, returns a Bundle carrying that value as selectedScreen and cancels notification
	 * 0; otherwise it returns null. headerHtml is passed to refreshColumnCounts as its database
	 * name, and the empty cached values force a database query.
	 */
	public static Bundle handleNotificationBundle(Context context, AppSettings appSettings, String headerHtml,
				ArrayList<NumberBall> items, ListView listView, Bundle activityExtras) {
		Bundle resultBundle = null;
		if(activityExtras != null && activityExtras.getInt("GCMselectedScreen", -1) > -1) {
			refreshColumnCounts(context, appSettings, headerHtml, items, listView, "", "");
			// Create a Bundle object with the selectedScreen set to GCMselectedScreen.
			resultBundle = new Bundle();
			resultBundle.putInt("selectedScreen", activityExtras.getInt("GCMselectedScreen"));
			// Cancel the notification
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(0);
		}
		return resultBundle;
	}
	
	/**
	 * Both pair seek bars get max indicatorThumbImage and start at its floored half; for example 9
	 * gives 4.
	 */
	static void updateSeekBarPair(SettingsPanel settingsPanel, SettingsHelper settingsHelper, int indicatorThumbImage) {
		settingsPanel.pairSeekBar = settingsHelper.bindSeekPair(settingsPanel.pairSeekBar, settingsPanel.pairMinLabel,
				settingsPanel.pairMaxLabel, indicatorThumbImage, (int)Math.floor(indicatorThumbImage / 2F), null,
				settingsPanel.pairContainer);
		settingsPanel.pairSeekBarTwo = settingsHelper.bindSeekPair(settingsPanel.pairSeekBarTwo, settingsPanel.pairMinLabelTwo,
				settingsPanel.pairMaxLabelTwo, indicatorThumbImage, (int)Math.floor(indicatorThumbImage / 2F), null,
				settingsPanel.pairContainerTwo);
	}

	/**
	 * Builds the primary layout texts. extraMessage collects an optional count block and an
	 * optional group block, and three range rows write to the highlighted or red fields by their
	 * IsAlt flags, each outlining its own block. This is the only builder that writes
	 * extraMessage, hasFirstGroup and alertFlagAlt.
	 */
	private static SummaryText buildSummaryA(Context context, View view, GameState state, boolean getHigh, SummaryText text) {
		if(state.session.hasCount) {
			// Plain assignment is enough here because nothing has written extraMessage before this
			// point.
			if (state.session.hasCountDetail)
				text.extraMessage = context.getString(StringIds.countLabel).replaceAll("(\\r\\n|\\n)", " ") + ": "
						+ String.valueOf(state.session.countValue) + " <small>"
						+ context.getString(StringIds.kindOneLabel).toLowerCase()
						+ "</small>";

			if (state.session.hasBonus)
				text.extraMessage += (text.extraMessage.length() > 0 ? "<br>" : "")
						+ context.getString(StringIds.limitLabel).replaceAll("(\\r\\n|\\n)", " ").toLowerCase()
						+ ": " + String.valueOf(state.session.bonusValue) + " <small>"
						+ context.getString(StringIds.unitLabel)
						+ "</small>";
			// The count heading is prepended only when a line was added; otherwise the field is
			// reset to empty, so no lone heading is shown.
			text.extraMessage = (text.extraMessage.length() > 0 ?
				"<b>" + context.getString(StringIds.countSectionTitle) + "</b><br>" + text.extraMessage : "");
		}

		// The group block appears when any of the five group flags is set; the heading is added
		// even if only kinds and no limit are chosen.
		if(state.session.hasGroup || state.session.hasGroupAlpha || state.session.hasGroupBeta ||
				state.session.hasGroupGamma || state.session.hasGroupDelta) {
			text.extraMessage += (text.extraMessage.length() > 0 ? "<br>" : "") + "<b>"
				+ context.getString(StringIds.groupSectionTitle) + "</b>";
			if(state.session.hasGroup)
				text.extraMessage += (text.extraMessage.length() > 0 ? "<br>" : "")
					+ context.getString(StringIds.limitLabel).replaceAll("(\\r\\n|\\n)", " ").toLowerCase()
					+ ": " + String.valueOf(state.session.groupCount)
					+ " <small>" + context.getString(StringIds.unitLabel)
					+ "</small>";
			// Each chosen kind adds a comma and its lowercased name; substring(1) later removes
			// the first comma and leaves a leading space. Example: alpha and gamma give , a, c,
			// which becomes a, c preceded by a space.
			String groupDetail = (state.session.hasGroupAlpha ?
					", " + context.getString(StringIds.kindOneLabel).toLowerCase() : "")
				+ (state.session.hasGroupBeta ?
					", " + context.getString(StringIds.kindTwoLabel).toLowerCase() : "")
				+ (state.session.hasGroupGamma ?
					", " + context.getString(StringIds.kindThreeLabel).toLowerCase() : "")
				+ (state.session.hasGroupDelta ?
					", " + context.getString(StringIds.kindFourLabel).toLowerCase() : "");
			text.extraMessage += groupDetail.length() > 0 ? (text.extraMessage.length() > 0 ? "<br>" : "") +
					context.getString(StringIds.listLabel).replaceAll("(\\r\\n|\\n)", " ") + ":" +
					"<br>" + groupDetail.substring(1) : "";
			// mainBlockId is outlined for the group block only; the count block has no outline of
			// its own.
			setOutline(context, view, ViewIds.mainBlockId, true, getHigh, true);
		} else
			setOutline(context, view, ViewIds.mainBlockId, false, getHigh, true);

		// Each range row outlines its own block; when none of the three is set, all three blocks
		// are drawn inactive.
		if(state.session.hasDetail || state.session.hasLeftAlt || state.session.hasLeftThird) {
			if(state.session.hasDetail) {
			String scoreRange = formatScoreRange(context, context.getString(StringIds.firstRangeLabel).toLowerCase(),
					state.session.firstLow, state.session.firstHigh);
			if(state.session.firstIsAlt) {
				text.fifteenthText = scoreRange;
				text.hasFirstGroup = true;
			} else {
				text.bonusLabel = scoreRange;
				text.alertFlagAlt = true;
			}
				setOutline(context, view, ViewIds.firstGroupBlockId, true, getHigh, false);
			} else
				setOutline(context, view, ViewIds.firstGroupBlockId, false, getHigh, false);

			if(state.session.hasLeftAlt) {
				String scoreRange = formatScoreRange(context, context.getString(StringIds.kindTwoLabel).toLowerCase(),
					state.session.secondLow, state.session.secondHigh);
				if(state.session.secondIsAlt) {
				text.bonusValue = scoreRange;
				text.hasFirstGroup = true;
			} else {
				text.bonusExtra = scoreRange;
				text.alertFlagAlt = true;
			}
				setOutline(context, view, ViewIds.secondGroupBlockId, true, getHigh, false);
			} else
				setOutline(context, view, ViewIds.secondGroupBlockId, false, getHigh, false);

			if(state.session.hasLeftThird) {
				String scoreRange = formatScoreRange(context, context.getString(StringIds.kindThreeLabel).toLowerCase(),
					state.session.thirdLow, state.session.thirdHigh);
				if(state.session.thirdIsAlt) {
				text.fallbackText = scoreRange;
				text.hasFirstGroup = true;
			} else {
				text.bonusNote = scoreRange;
				text.alertFlagAlt = true;
			}
				setOutline(context, view, ViewIds.thirdGroupBlockId, true, getHigh, false);
			} else
				setOutline(context, view, ViewIds.thirdGroupBlockId, false, getHigh, false);
		} else {
			setOutline(context, view, ViewIds.firstGroupBlockId, false, getHigh, false);
			setOutline(context, view, ViewIds.secondGroupBlockId, false, getHigh, false);
			setOutline(context, view, ViewIds.thirdGroupBlockId, false, getHigh, false);
		}
		return text;
	}

	/**
	 * progressLabel gets the range 0 to indicatorThumbImage, and progressBars is rebuilt as a
	 * counter row sized by totalCount.
	 */
	static void updateProgressBar(AppSettings appSettings, SettingsPanel settingsPanel,
								  SettingsHelper settingsHelper, int indicatorThumbImage) {
		settingsPanel.progressLabel = settingsHelper.initRange(settingsPanel.progressLabel, 0, indicatorThumbImage, 0);
		settingsPanel.progressBars = settingsHelper.bindCounterRow(appSettings.settings.totalCount, 0, settingsPanel.progressBars,
			settingsPanel.progressContainer, settingsPanel.progressHeader, settingsPanel.progressFooter,
			ViewIds.progressHeaderId, ViewIds.progressFooterId);
	}

    /**
     * Same pattern as buildCountSummary for countValues, titled by five column names, plus a count
     * line, outlining rangeBlockId. It is active only when hasBlock is set with hasArray or
     * hasExtraCount, and countValues may hold at most five entries.
     */
    private static SummaryText buildRangeSummary2(Context context, View view, GameState state, boolean getHigh, SummaryText text) {
    	if(state.session.hasBlock && (state.session.hasArray || state.session.hasExtraCount)) {
    		String optionValue = "";
    		if(state.session.hasArray) {
    			String[] letters = { context.getString(StringIds.columnOneName),
					context.getString(StringIds.columnTwoName), context.getString(StringIds.columnThreeName),
					context.getString(StringIds.columnFourName), context.getString(StringIds.columnFiveName) };
    			if(state.session.countFlag == null) {
    				for (int i = 0; i < state.session.countValues.length; i++)
						optionValue += ", <b>" + letters[i] + "</b> " + "<font color=blue>" + "&lt;= "
							+ state.session.countValues[i] + "</font>";
    			} else if(state.session.countFlag)
    				for(int i = 0; i < state.session.countValues.length; i++)
						optionValue += ", <b>" + letters[i] + "</b> <font color=blue>"
							+ (state.session.countValues[i] == 0 ? "= 0" : ">= " + state.session.countValues[i])
							+ "</font>";
				else
    				for(int i = 0; i < state.session.countValues.length; i++)
						optionValue += ", <b>" + letters[i] + "</b> <font color=blue>"
							+ (state.session.countValues[i] == 0 ? "> 0" : "= " + state.session.countValues[i])
							+ "</font>";
				// substring(2) strips the first separator, so countValues must not be empty when
				// hasArray is set.
				text.mainText += (text.mainText.length() > 0 ? "<br><br>" : "") + "<big>"
					+ context.getString(StringIds.arrayTitle) + "</big><br>" + optionValue.substring(2);
    		}

			if(state.session.hasExtraCount)
				text.countSummary += (text.countSummary.length() > 0 ? "<br>" : "") +
					context.getString(StringIds.arrayTitle) + " > " + "<font color=blue>" +
					String.valueOf(state.session.extraCount) + "</font> <small>" +
					context.getString(StringIds.unitLabel) + "</small>";
			setOutline(context, view, ViewIds.rangeBlockId, true, getHigh, true);
    	} else
			setOutline(context, view, ViewIds.rangeBlockId, false, getHigh, true);
    	return text;
    }

	/**
	 * Binds the two band rows when their indicators are non-null, and always resets both band
	 * labels to start at 0 with the given maximum.
	 */
	static void updateTwoRangeBars(SettingsPanel settingsPanel, SettingsHelper settingsHelper,
		int[] indicators, int[] labels, int indicatorImage, int[] indicators2, int[] labels2,
		int indicatorImage2) {
		if(indicators != null)
			settingsPanel.bandBars = settingsHelper.bindRangeToRadio(indicators, labels, settingsPanel.bandBars,
					settingsPanel.bandContainer, ViewIds.bandBarsId);
		settingsPanel.bandLabel = settingsHelper.initRange(settingsPanel.bandLabel, 0, indicatorImage, 0);
		if(indicators2 != null)
			settingsPanel.bandBarsTwo = settingsHelper.bindRangeToRadio(indicators2, labels2, settingsPanel.bandBarsTwo,
					settingsPanel.bandContainerTwo, ViewIds.bandBarsTwoId);
		settingsPanel.bandLabelTwo = settingsHelper.initRange(settingsPanel.bandLabelTwo, 0, indicatorImage2, 0);
	}

    /**
     * Active when hasSummary is set with hasPrimary or hasSecondary. The primary line goes to
     * mainText and the secondary line, with its unit, to countSummary; readPanelTwo fills these
     * fields from the panel.
     */
    private static SummaryText buildInfoSummary(Context context, View view, GameState state, boolean getHigh, SummaryText text) {
		if(state.session.hasSummary && (state.session.hasPrimary || state.session.hasSecondary)) {
			if(state.session.hasPrimary)
				text.mainText += (text.mainText.length() > 0 ? "<br><br>" : "")
					+ context.getString(StringIds.kindFourLabel) + " "
					+ context.getString(StringIds.primaryLabel).replaceAll("(\\r|\\n)", " ").toLowerCase()
					+ ": " + "<font color=blue>" + String.valueOf(state.session.primaryValue) + "</font>";

			if(state.session.hasSecondary)
				text.countSummary += (text.countSummary.length() > 0 ? "<br>" : "")
					+ context.getString(StringIds.kindFourLabel) + " "
					+ context.getString(StringIds.secondaryLabel).replaceAll("(\\r|\\n)", " ").toLowerCase()
					+ ": " + "<font color=blue>" + String.valueOf(state.session.secondaryValue) + "</font>"
					+ " <small>" + context.getString(StringIds.unitLabel) + "</small>";
			setOutline(context, view, ViewIds.infoBlockId, true, getHigh, true);
		} else
			setOutline(context, view, ViewIds.infoBlockId, false, getHigh, true);
		return text;
	}

	/**
	 * Binds the two stored bar rows when their value arrays exist, and the stored label when
	 * storedCount is positive; zero or below leaves the label untouched.
	 */
	static void applyStoredRanges(SettingsPanel settingsPanel, SettingsHelper helper,
								  FilterValues screen) {
		if (screen.storedValues != null)
			settingsPanel.storedBars = helper.bindRangeToRadio(screen.storedValues, screen.storedBounds,
					settingsPanel.storedBars, settingsPanel.storedContainer, ViewIds.storedBarsId);
		if (screen.storedValues2 != null)
			settingsPanel.storedBarsTwo = helper.bindRangeToRadio(screen.storedValues2, screen.storedBounds2,
					settingsPanel.storedBarsTwo, settingsPanel.storedContainerTwo, ViewIds.storedBarsTwoId);
		if (screen.storedCount > 0)
			settingsPanel.storedLabel = helper.initRange(settingsPanel.storedLabel, 0, screen.storedCount, 0);
	}

    // Builds the HTML summaries of the active limits, wraps fragment transactions and runs the background loading tasks.
    private static SummaryText appendStatusMessages(Context context, View contentView, GameState stats, boolean showUi, SummaryText summary) {
        // The first limit pair is gated by countLimitsEnabled and the second by
        // secondRangeEnabled. Count limits add a > value line to countSummary, and range limits
        // add a range line to leftColumn or extraNote by their Primary flag; each of the four rows
        // gets its own outline.
        if (stats.session.countLimitsEnabled && stats.session.firstCountLimited) {
            String str = summary.countSummary;
            summary.countSummary = str + (summary.countSummary.length() > 0 ? "<br>" : "") + context.getString(NumberStringIds.firstLimitLabel) + " > <font color=blue>" + String.valueOf(stats.session.firstCountLimit) + "</font> <small>" + context.getString(NumberStringIds.countSuffix) + "</small>";
            setOutline(context, contentView, ViewIds2.firstCountLimitRow, true, showUi, true);
        } else {
            setOutline(context, contentView, ViewIds2.firstCountLimitRow, false, showUi, true);
        }
        if (stats.session.secondRangeEnabled && stats.session.secondCountLimited) {
            String str2 = summary.countSummary;
            summary.countSummary = str2 + (summary.countSummary.length() > 0 ? "<br>" : "") + context.getString(NumberStringIds.secondLimitLabel) + " > <font color=blue>" + String.valueOf(stats.session.secondCountLimit) + "</font> <small>" + context.getString(NumberStringIds.countSuffix) + "</small>";
            setOutline(context, contentView, ViewIds2.secondCountLimitRow, true, showUi, true);
        } else {
            setOutline(context, contentView, ViewIds2.secondCountLimitRow, false, showUi, true);
        }
        if (stats.session.countLimitsEnabled && stats.session.firstRangeLimited) {
            String num = formatScoreRange(context, context.getString(NumberStringIds.firstLimitLabel).toLowerCase(), stats.session.firstRangeMin, stats.session.firstRangeMax);
            if (stats.session.firstRangePrimary) {
                summary.leftColumn = (summary.leftColumn.length() > 0 ? summary.leftColumn + "<br>" : "") + num;
                // true OR-ed with the flag always yields true, the same effect as the |= form used
                // by the other builders.
                summary.hasHighlight = true | summary.hasHighlight;
            } else {
                summary.extraNote = (summary.extraNote.length() > 0 ? summary.extraNote + "<br>" : "") + num;
                summary.alertFlag = true | summary.alertFlag;
            }
            setOutline(context, contentView, ViewIds2.firstRangeRow, true, showUi, false);
        } else {
            setOutline(context, contentView, ViewIds2.firstRangeRow, false, showUi, false);
        }
        if (stats.session.secondRangeEnabled && stats.session.secondRangeLimited) {
            String num2 = formatScoreRange(context, context.getString(NumberStringIds.secondLimitLabel).toLowerCase(), stats.session.secondRangeMin, stats.session.secondRangeMax);
            if (stats.session.secondRangePrimary) {
                summary.leftColumn = (summary.leftColumn.length() > 0 ? summary.leftColumn + "<br>" : "") + num2;
                summary.hasHighlight = true | summary.hasHighlight;
            } else {
                summary.extraNote = (summary.extraNote.length() > 0 ? summary.extraNote + "<br>" : "") + num2;
                summary.alertFlag = true | summary.alertFlag;
            }
            setOutline(context, contentView, ViewIds2.secondRangeRow, true, showUi, false);
        } else {
            setOutline(context, contentView, ViewIds2.secondRangeRow, false, showUi, false);
        }
        return summary;
    }

    // Waits briefly, at most three times, until the fragment is added
    public static boolean waitForFragmentAdded(Fragment fragment) {
        // At most three 300 ms sleeps, so the calling thread may block for about 900 ms. The
        // result is isAdded() as it stands after the last try.
        int retry = 0;
        while (retry < 3 && !fragment.isAdded()) {
            retry++;
            AppUtils.sleepAndLog(300, null, null);
        }
        return fragment.isAdded();
    }

    /**
     * Gated by progress.itemLimitsEnabled and then by itemLimitsShown or session.itemCountLimited.
     * The active path returns early after outlining itemLimitsRow, and every other path falls
     * through to the inactive outline. itemLimitMode selects the three display modes of
     * buildCountSummary.
     */
    private static SummaryText appendScoreMessages(Context context, View contentView, GameState stats, boolean showUi, SummaryText summary) {
        String str;
        if (stats.progress.itemLimitsEnabled) {
            if (stats.progress.itemLimitsShown || stats.session.itemCountLimited) {
                if (stats.progress.itemLimitsShown) {
                    String[] strArr = NumberScreenViews.loadStrings(context);
                    if (stats.progress.itemLimitMode == null) {
                        str = "";
                        for (int i = 0; i < stats.progress.itemLimits.length; i++) {
                            str = str + ", <b>" + strArr[i] + "</b> <font color=blue>&lt;= " + stats.progress.itemLimits[i] + "</font>";
                        }
                    } else if (stats.progress.itemLimitMode.booleanValue()) {
                        str = "";
                        for (int i2 = 0; i2 < stats.progress.itemLimits.length; i2++) {
                            str = str + ", <b>" + strArr[i2] + "</b> <font color=blue>" + (stats.progress.itemLimits[i2] == 0 ? "= 0" : ">= " + stats.progress.itemLimits[i2]) + "</font>";
                        }
                    } else {
                        str = "";
                        for (int i3 = 0; i3 < stats.progress.itemLimits.length; i3++) {
                            str = str + ", <b>" + strArr[i3] + "</b> <font color=blue>" + (stats.progress.itemLimits[i3] == 0 ? "> 0" : "= " + stats.progress.itemLimits[i3]) + "</font>";
                        }
                    }
                    // substring(2) strips the first separator, so itemLimits must not be empty
                    // when itemLimitsShown is set.
                    summary.mainText = summary.mainText + (summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(NumberStringIds.itemLimitsLabel) + "</big><br>" + str.substring(2);
                }
                if (stats.session.itemCountLimited) {
                    summary.countSummary = (summary.countSummary.length() > 0 ? summary.countSummary + "<br>" : "") + context.getString(NumberStringIds.itemLimitsLabel) + " > <font color=blue>" + String.valueOf(stats.session.itemCountLimit) + "</font> <small>" + context.getString(NumberStringIds.countSuffix) + "</small>";
                }
                setOutline(context, contentView, ViewIds2.itemLimitsRow, true, showUi, true);
                return summary;
            }
        }
        setOutline(context, contentView, ViewIds2.itemLimitsRow, false, showUi, true);
        return summary;
    }

    // Utility helpers for JSON and formatting
    private static int[] parseIntArray(JSONArray arr) throws JSONException {
        // A missing array, which optJSONArray returns as null, gives an empty array rather than
        // null. getInt throws JSONException for a non-numeric element, and criteriaFromJson
        // catches it.
        int[] numberRange = new int[0];
        if (arr != null) {
            numberRange = new int[arr.length()];
            for (int j = 0; j < arr.length(); j++) {
                numberRange[j] = arr.getInt(j);
            }
        }
        return numberRange;
    }

    /**
     * Both overloads set the subtitle, not the title; findOptionIndex later reads this subtitle
     * back.
     */
    public static void setSpannableTitle(androidx.appcompat.app.ActionBar av, SpannableString newTitle) {
        av.setSubtitle(newTitle);
    }

    public static void setSpannedTitle(androidx.appcompat.app.ActionBar av, Spanned newTitle) {
        av.setSubtitle(newTitle);
    }

    /**
     * Returns a line starting with a space: the bold label, the small rangeFromLabel text, min in
     * large blue, the small rangeToLabel text and max in large blue. Builders join these lines
     * with breaks, and the leading space separates them from a heading on the same line.
     */
    private static String formatScoreRange(Context context, String label, int min, int max) {
        return " <b>" + label + "</b> <small>" + context.getString(NumberStringIds.rangeFromLabel) + "</small> <font color=blue><big>" + String.valueOf(min) + "</font></big> <small>" + context.getString(NumberStringIds.rangeToLabel) + "</small> <font color=blue><big>" + String.valueOf(max) + "</big></font>";
    }

    // Wrappers that commit fragment transactions through the shared helper
    public static void replaceFragment(Activity activity, FragmentManager fragmentManager, Fragment fragment) {
        // Replaces the content of ViewIds2.fragmentContainer with the enter and exit animations,
        // then commits through commitTransaction, which also adds the change to the back stack.
        FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(DrawableIds.enterAnimation, DrawableIds.exitAnimation);
        transaction.replace(ViewIds2.fragmentContainer, fragment);
        commitTransaction(activity, transaction);
    }

    public static void commitFragment(Activity activity, FragmentTransaction transaction) {
        // Routes an externally built transaction through the same checks and back-stack handling
        // as replaceFragment.
        commitTransaction(activity, transaction);
    }

    /**
     * Loads the settings panel bounds from the database off the UI thread and binds them on the UI
     * thread. With showLoading, the right drawer is opened and its scroll view dimmed, blocked and
     * disabled until loading ends. stats is both applied to the controls and used for the
     * summaries afterwards.
     */
    public static class ContentLoadTask extends AsyncTask<Void, Void, FilterValues> {
        Activity activity;
        AppSettings callback;
        String requestTag;
        DrawerLayout drawerLayout;
        LinearLayout leftPanel;
        LinearLayout rightPanel;
        ProgressBar progressBar;
        ScrollView scrollView;
        View contentView;
        SettingsPanel model;
        boolean showLoading;
        Integer level;
        int startIndex;
        int endIndex;
        GameState stats;
        boolean includeBonus;
        ArrayList<Integer> selectedIds;

        public ContentLoadTask(Activity activity2, AppSettings callback2, String requestTag2, DrawerLayout drawerLayout2, LinearLayout leftPanel2, LinearLayout rightPanel2, ProgressBar progressBar2, ScrollView scrollView2, View contentView2, SettingsPanel panelData, boolean showLoading2, Integer level2, int startIndex2, int endIndex2, GameState stats2, boolean includeBonus2, ArrayList<Integer> arrayList) {
            this.activity = activity2;
            this.callback = callback2;
            this.requestTag = requestTag2;
            this.drawerLayout = drawerLayout2;
            this.leftPanel = leftPanel2;
            this.rightPanel = rightPanel2;
            this.progressBar = progressBar2;
            this.scrollView = scrollView2;
            this.contentView = contentView2;
            this.model = panelData;
            this.showLoading = showLoading2;
            this.level = level2;
            this.startIndex = startIndex2;
            this.endIndex = endIndex2;
            this.stats = stats2;
            this.includeBonus = includeBonus2;
            this.selectedIds = arrayList;
        }

        @Override
        protected void onPreExecute() {
            if (this.showLoading) {
                // The left drawer is closed first, so only the right drawer shows during loading.
                if (this.drawerLayout.isDrawerVisible(this.leftPanel)) {
                    this.drawerLayout.closeDrawer(this.leftPanel);
                }
                this.drawerLayout.openDrawer(this.rightPanel);
                // The 0.3 alpha and the touch-swallowing listener make the panel both look and act
                // inactive while the background work runs.
                this.scrollView.setAlpha(0.3f);
                // Swallow touches while loading
                this.scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override // android.view.View.OnTouchListener
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // 0 is View.VISIBLE.
                this.progressBar.setVisibility(0);
                // Disabled here and re-enabled in onPostExecute, both only under showLoading, so
                // the two stay paired.
                setControlsEnabled(this.callback, false, this.model);
            }
            super.onPreExecute();
        }

        @Override
        protected FilterValues doInBackground(Void... params) {
            // Runs on a worker thread, where buildFilterValues opens the database and runs all
            // bound queries. level is passed as selectionAtDialogShown and may be null, in which
            // case the next draw id is queried.
            return buildFilterValues(this.activity, this.callback, this.requestTag, this.level, this.startIndex, this.endIndex, this.stats, this.includeBonus);
        }

        @Override
        protected void onPostExecute(FilterValues data) {
            // On the UI thread: the bounds are bound first, with stats applied to the controls
            // when non-null, then the loading state is undone, then the summaries are rebuilt with
            // showAll false.
            bindAllViews(this.activity, this.callback, this.model, data, this.stats);
            if (this.showLoading) {
                if (this.drawerLayout.isDrawerVisible(this.rightPanel)) {
                    this.drawerLayout.closeDrawer(this.rightPanel);
                }
                // 8 is View.GONE.
                this.progressBar.setVisibility(8);
                this.scrollView.setAlpha(1.0f);
                // Removing the listener lets touches reach the scroll view again.
                this.scrollView.setOnTouchListener(null);
                setControlsEnabled(this.callback, true, this.model);
            }
            updateSummaryViews(this.activity, this.callback, this.contentView, this.stats, false);
        }
    }

    /**
     * Waits on a worker thread until response is non-empty, then hands every stored value to
     * ServerUtils.updateUserStats. If response is still empty after the tries, nothing is sent.
     */
    public static class UserStatsTask extends AsyncTask<Void, Void, Void> {
        Context context;
        AppSettings callback;
        String initKey;
        String menuName;
        String menuUrl;
        String requestTag;
        String statsUrl;
        String response;
        View contentView;
        boolean showMessage;

        /**
         * nextStateId is stored as statsUrl, and a null response becomes an empty string, so the
         * length checks never see null.
         */
        public UserStatsTask(Context context2, AppSettings callback2, String initKey2, String menuName2, String requestTag2, String nextStateId, String menuUrl2, View viewAv, String response2, boolean showMessage2) {
            this.context = context2;
            this.callback = callback2;
            this.initKey = initKey2;
            this.menuName = menuName2;
            this.requestTag = requestTag2;
            this.statsUrl = nextStateId;
            this.menuUrl = menuUrl2;
            this.contentView = viewAv;
            this.response = response2 == null ? "" : response2;
            this.showMessage = showMessage2;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The check follows each 5000 ms sleep, so even a response present from the start
            // waits 5 seconds; at most ten sleeps, about 50 seconds in all.
            for (int i = 0; i < 10; i++) {
                Log.d("initResponse", "update user stats, Sleeping  before retry:" + i);
                AppUtils.sleepAndLog(5000, "initResponse", "update user stats, Thread interrupted: abort remaining retries!");
                if (this.response.length() > 0) {
                    break;
                }
            }
            if (this.response.length() > 0) {
                ServerUtils.updateUserStats(this.context, this.callback, this.initKey, this.menuName, this.response, this.requestTag, this.statsUrl, this.menuUrl, this.contentView, this.showMessage);
                return null;
            }
            return null;
        }
    }

    /**
     * Shows an alert built from resource strings and an icon, refreshes the options menu,
     * optionally logs, and hands both layouts to AnimationHelper.collapseAndSetText when both are
     * non-null. With either one null, neither layout is touched.
     */
    public static void disableBuyVisuals(Activity activity, LinearLayout buyLayout, LinearLayout buyContainer, boolean logChange) {
        ViewUtils.showAlertDialog(activity, activity.getResources().getString(StringIds.resourceLowerF),
                activity.getResources().getString(StringIds.resourceLowerV3), DrawableIds.resourceUpperI1,
                activity.getResources().getString(StringIds.resourceLowerS5));
        activity.invalidateOptionsMenu();
        if (logChange) {
            Log.d("successIABVisual", "disabling buy item");
        }
        if (buyLayout != null && buyContainer != null) {
            AnimationHelper.collapseAndSetText(buyLayout, null, null, false, null, null, null, null, 300L);
            AnimationHelper.collapseAndSetText(buyContainer, null, null, false, null, null, null, null, 300L);
        }
    }

    /**
     * Reads the first picker panel into session: two check boxes, the nullable showOptionA, each
     * bar's progress into barValuesA, useFlagA and the range maximum. barValuesA must be at least
     * as long as firstBars.
     */
    static GameState readFirstPanel(SettingsScreen screenHelper, GameState data) {
        int i;
        data.session.hintsEnabled = screenHelper.showCheckA.isChecked();
        data.session.soundEnabled = screenHelper.showCheckB.isChecked();
        // No selection stays null, otherwise true only for the "yes" button
        data.session.showOptionA = screenHelper.groupFirst.getCheckedRadioButtonId() == ViewIds2.radioNoneA ? null
                : Boolean.valueOf(screenHelper.groupFirst.getCheckedRadioButtonId() == ViewIds2.radioYesA);
        for (i = 0; i < screenHelper.firstBars.length; i++) {
            data.session.barValuesA[i] = screenHelper.firstBars[i].getProgress();
        }
        data.session.useFlagA = screenHelper.firstCheck.isChecked();
        data.session.maxValueA = screenHelper.panel2Range.getSelectedMaxValue().intValue();
        return data;
    }

    /**
     * Shows a short toast, as duration 0 is Toast.LENGTH_SHORT, whose resource pattern gets 30 and
     * detail through MessageFormat. It then logs and hands both layouts to collapseAndSetText in
     * the same way as disableBuyVisuals; applyAppLevel passes the two drawer panels here.
     */
    private static void showBuyFailure(Context context, LinearLayout buyLayout, LinearLayout buyContainer, boolean logChange, String detail) {
        Toast.makeText(context, MessageFormat.format(context.getResources().getString(StringIds.resourceUpperD3), 30, detail),
                0).show();
        if (logChange) {
            Log.d("successIABVisual", "disabling buy item");
        }
        if (buyLayout != null && buyContainer != null) {
            AnimationHelper.collapseAndSetText(buyLayout, null, null, false, null, null, null, null, 300L);
            AnimationHelper.collapseAndSetText(buyContainer, null, null, false, null, null, null, null, 300L);
        }
    }

    /**
     * Reads the second picker panel into session. radioValueB is null for the none button, true
     * for yes and false otherwise; barValuesB must be at least as long as panel8Bars.
     */
    static GameState readSecondPanel(SettingsScreen screenHelper, GameState data) {
        int i;
        data.session.hintsEnabledB = screenHelper.secondShowCheckA.isChecked();
        data.session.soundEnabledB = screenHelper.secondShowCheckB.isChecked();
        data.session.radioValueB = screenHelper.groupSecond.getCheckedRadioButtonId() == ViewIds2.radioNoneB ? null
                : Boolean.valueOf(screenHelper.groupSecond.getCheckedRadioButtonId() == ViewIds2.radioYesB);
        for (i = 0; i < screenHelper.panel8Bars.length; i++) {
            data.session.barValuesB[i] = screenHelper.panel8Bars[i].getProgress();
        }
        data.session.useFlagB = screenHelper.secondCheck.isChecked();
        data.session.maxValueB = screenHelper.panel8Range.getSelectedMaxValue().intValue();
        return data;
    }

    /**
     * Sets up every control of the settings panel from the bounds in settings, a FilterValues from
     * buildFilterValues. When data is non-null its filter values are then applied, and the labels
     * are finally colored red. One SettingsHelper serves all calls, and the filter values are
     * applied only after every control has its limits.
     */
    public static void bindAllViews(Activity activity, AppSettings appHelper, SettingsPanel screenHelper, FilterValues settings, GameState data) {
        SettingsHelper seekHelper = new SettingsHelper();
        updateSeekBarPair(screenHelper, seekHelper, settings.columnCount);
        refreshLeftBars(appHelper, screenHelper, seekHelper, settings.upperBound);
        updateLayoutValues(appHelper, screenHelper, seekHelper, settings.lowerBound);
        updateProgressBar(appHelper, screenHelper, seekHelper, settings.middleBound);
        updateSeekBarRows(activity, appHelper, screenHelper, seekHelper, settings.columnCount, settings.pageFlag);
        refreshSumBar(appHelper, screenHelper, seekHelper);
        screenHelper.firstCounter = seekHelper.initRange(screenHelper.firstCounter, 0, settings.sumTotal, 0);
        if (settings.firstList != null) {
            seekHelper.bindRangeToRadio(settings.firstList, settings.firstCount, screenHelper.firstLimitA, screenHelper.firstLimitB, ViewIds2.seekGroupA);
        }
        screenHelper.secondCounter = seekHelper.initRange(screenHelper.secondCounter, 0, settings.secondTotal, 0);
        if (settings.secondList != null) {
            seekHelper.bindRangeToRadio(settings.secondList, settings.secondCount, screenHelper.secondLimitA, screenHelper.secondLimitB, ViewIds2.seekGroupB);
        }
        if (settings.thirdList != null) {
            seekHelper.bindRangeToRadio(settings.thirdList, settings.thirdCount, screenHelper.thirdLimitA, screenHelper.thirdLimitB, ViewIds2.seekGroupC);
        }
        updateSeekBars(screenHelper, seekHelper, settings.topRanges, settings.topRangesB, settings.topLimit, settings.topFlags, settings.topFlagsB);
        applyAllocations(screenHelper, seekHelper, settings.midRanges, settings.midRangesB, settings.midLimit, settings.midFlags, settings.midFlagsB);
        updateTwoRangeBars(screenHelper, seekHelper, settings.lowRanges, settings.lowRangesB, settings.lowLimit, settings.lowFlags, settings.lowFlagsB, settings.bottomLimit);
        applyStatsState(screenHelper, seekHelper, settings.extraRanges, settings.extraRangesB, settings.extraLimit, settings.extraFlags, settings.extraFlagsB, settings.extraCount, settings.extraBound);
        updateCounters(appHelper, screenHelper, seekHelper, settings.extraStart, settings.extraEnd);
        refreshMiddleBars(appHelper, screenHelper, seekHelper, settings.leftLimit);
        refreshRightBars(appHelper, screenHelper, seekHelper, settings.centerLimit);
        refreshUpperBars(appHelper, screenHelper, seekHelper, settings.rightLimit);
        updateLimitBars(screenHelper, seekHelper, settings.trailingA, settings.trailingB);
        // setupRangeLimit returns the range controls, and only the first two are stored back on
        // the panel.
        RangeSeekBar<Integer>[] desktopRanges = seekHelper.setupRangeLimit(settings.columnCount, screenHelper.rangeA, screenHelper.rangeB, screenHelper.rangeC);
        screenHelper.rangeA = desktopRanges[0];
        screenHelper.rangeB = desktopRanges[1];
        screenHelper.rangeHolder.setRangeValues(settings.rangeStart, settings.stepValue);
        screenHelper.rangeOptions.setRangeValues(1, settings.rangeEnd);
        restoreState(screenHelper, seekHelper, settings);
        applyStoredRanges(screenHelper, seekHelper, settings);
        if (settings.lastIndex != null) {
            screenHelper.tallyValue = seekHelper.initRange(screenHelper.tallyValue, 0, settings.lastIndex, 0);
        }
        updateRangeBars(null, screenHelper, seekHelper, settings.outerA, settings.outerB, settings.outerC, settings.outerD, settings.outerE, settings.outerF);
        // The extra row is shown only when settings are expanded and the cache is off, the same
        // test that decides the footer in updateSummaryViews. Its two seek bars get max rowCount
        // and start at its floored half, so 7 gives 3.
        if (appHelper.settings.isExpanded && !appHelper.settings.useCache) {
            screenHelper.extraRow.setVisibility(0);
            screenHelper.extraSeekA = seekHelper.bindSeekBar(screenHelper.extraSeekA, screenHelper.extraLabelA, screenHelper.extraValueA, settings.rowCount, (int) Math.floor(settings.rowCount / 2.0f), null, null);
            screenHelper.extraSeekB = seekHelper.bindSeekBar(screenHelper.extraSeekB, screenHelper.extraLabelB, screenHelper.extraValueB, settings.rowCount, (int) Math.floor(settings.rowCount / 2.0f), null, null);
        } else {
            // 8 is View.GONE, so the extra row takes no space.
            screenHelper.extraRow.setVisibility(8);
        }
        seekHelper.bindEnableToggle(screenHelper.checkBoxA, screenHelper.checkBoxB, screenHelper.optionRow, screenHelper.rangeOptions, screenHelper.rangeOptions.getValuesTextColor());
        if (data != null) {
            // Applied after the bounds so the controls already hold their limits when values are
            // set.
            applyFiltersToViews(appHelper, data, screenHelper);
        }
        colorFilterLabelsRed(appHelper, screenHelper);
    }

    /**
     * Reads the third picker panel into session. radioValueC is null for radioOptionC, true for
     * radioOptionD and false otherwise; barValuesC must be at least as long as thirdBars.
     */
    static GameState readThirdPanel(SettingsScreen screenHelper, GameState data) {
        data.session.includeFlagA = screenHelper.checkFifthA.isChecked();
        data.session.includeFlagB = screenHelper.checkFifthB.isChecked();
        int ii = 0;
        while (ii < screenHelper.thirdBars.length) {
            data.session.barValuesC[ii] = screenHelper.thirdBars[ii].getProgress();
            ii++;
        }
        data.session.radioValueC = screenHelper.thirdGroup.getCheckedRadioButtonId() == ViewIds2.radioOptionC ? null
                : Boolean.valueOf(screenHelper.thirdGroup.getCheckedRadioButtonId() == ViewIds2.radioOptionD);
        data.session.useFlagC = screenHelper.checkSixth.isChecked();
        data.session.maxValueC = screenHelper.rangeFourth.getSelectedMaxValue().intValue();
        return data;
    }

    /**
     * Rebuilds the primary layout from the SummaryText: the extraMessage block, the blue heading
     * with the highlighted range lines, then the red heading with the other range lines, each
     * group as one TextView. If nothing was added, a single placeholder text is shown. A null view
     * or a missing layout does nothing.
     */
    private static void fillPrimaryLayout(Context context, View view, int layoutViewId, SummaryText summary) {
        if (view != null) {
            LinearLayout layout = (LinearLayout) view.findViewById(layoutViewId);
            if (layout != null) {
                // Clearing first stops repeated updates from stacking old views.
                layout.removeAllViews();
                if (summary.extraMessage.length() > 0) {
                    addHtmlTextView(context, layout, summary.extraMessage, null, null);
                }
                if (summary.hasFirstGroup) {
                    // The bottom margin of -5 dp pulls the following text up against the heading.
                    addHtmlTextView(context, layout, "<font color=blue><big>" + context.getString(StringIds.resourceUpperU1).toLowerCase() + "</big></font>", null, new int[]{0, 0, 0, ViewUtils.dpToPx(context, -5)});
                }
                if (summary.fifteenthText.length() > 0 || summary.bonusValue.length() > 0 || summary.fallbackText.length() > 0) {
                    // A break goes between two parts only when both are non-empty. Example:
                    // fifteenthText and fallbackText set with bonusValue empty gives no first
                    // break, and a second break because the first two lengths sum to more than
                    // zero.
                    String newLinePrefix = summary.fifteenthText.length() > 0 && summary.bonusValue.length() > 0 ? "<br>" : "";
                    String newLinePrefix2 = summary.fifteenthText.length() + summary.bonusValue.length() > 0 && summary.fallbackText.length() > 0 ? "<br>" : "";
                    // 0.79 is the line-spacing multiplier, which tightens the lines inside the
                    // block.
                    addHtmlTextView(context, layout, context.getString(StringIds.resourceLowerE3).toLowerCase() + "<br>" + summary.fifteenthText + newLinePrefix + summary.bonusValue + newLinePrefix2 + summary.fallbackText, 0.79f, null);
                }
                if (summary.alertFlagAlt) {
                    // A top margin of 5 dp and a bottom margin of -7 dp set the red heading apart
                    // from the block above and close to the lines below.
                    addHtmlTextView(context, layout, "<font color=red><big>" + context.getString(StringIds.resourceLowerY1).toLowerCase() + "</big></font>", null, new int[]{0, ViewUtils.dpToPx(context, 5), 0, ViewUtils.dpToPx(context, -7)});
                }
                if (summary.bonusLabel.length() > 0 || summary.bonusExtra.length() > 0 || summary.bonusNote.length() > 0) {
                    String newLinePrefix = summary.bonusLabel.length() > 0 && summary.bonusExtra.length() > 0 ? "<br>" : "";
                    String newLinePrefix2 = summary.bonusLabel.length() + summary.bonusExtra.length() > 0 && summary.bonusNote.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, context.getString(StringIds.resourceLowerE3).toLowerCase() + "<br>" + summary.bonusLabel + newLinePrefix + summary.bonusExtra + newLinePrefix2 + summary.bonusNote, 0.79f, null);
                }
                // Shows the placeholder only when no block produced a view.
                if (layout.getChildCount() == 0) {
                    addHtmlTextView(context, layout, context.getResources().getString(StringIds.resourceLowerS2), null, null);
                }
            }
        }
    }

    /**
     * Rebuilds every summary view from userData. Each builder outlines its own rows and adds to
     * one shared SummaryText. Order matters because sections are appended, separators depend on
     * what is already present, and the count heading must come after the last count line. The
     * result is rendered into mainText, the secondary layout, the bonus and count text, the
     * primary layout and the record text, with the footer only when settings are expanded and not
     * cached.
     */
    public static void updateSummaryViews(Context context, AppSettings appHelper, View view, GameState userData, boolean showAll) {
        String mutableText;
        String mutableText2;
        SummaryText summary = new SummaryText();
        summary = buildStatsSection(context, appHelper, view, userData, showAll, summary);
        summary = appendScoreMessages(context, view, userData, showAll, summary);
        summary = buildRangeSummary2(context, view, userData, showAll, summary);
        summary = buildSumSection(context, view, userData, showAll, summary);
        summary = buildChoiceSummary(context, view, appHelper, userData, showAll, summary);
        summary = buildMultiRangeSummary(context, view, userData, showAll, summary);
        summary = appendStatusMessages(context, view, userData, showAll, summary);
        summary = buildInfoSummary(context, view, userData, showAll, summary);
        // MathUtils.levelFor(maxLength) supplies the bucket count, startIndex labels the first
        // bucket and maxLength clips the last one.
        summary = buildRangeSection(context, view, userData, showAll, summary, MathUtils.levelFor(appHelper.settings.maxLength), appHelper.settings.startIndex, appHelper.settings.maxLength);
        summary = buildCountSummary(context, view, userData, showAll, summary);
        summary = buildTotalSummary(context, view, userData, showAll, summary);
        summary = buildRangeSummary(context, view, userData, showAll, summary);
        summary = buildGroupSummary(context, view, userData, showAll, summary);
        // Prepended here because buildGroupSummary was the last builder to add count lines, and
        // the builders below do not touch countSummary.
        if (summary.countSummary.length() > 0) {
            summary.countSummary = "<b>" + context.getString(StringIds.resourceUpperD2).toLowerCase() + "</b><br>" + summary.countSummary;
        }
        summary = buildDetailSection(context, view, userData, showAll, summary);
        summary = buildSummaryA(context, view, userData, showAll, summary);
        // Empty texts are replaced by this placeholder in setHtmlText.
        String emptyMessage = context.getString(StringIds.resourceLowerS2);
        if (userData.progress.showRecord) {
            // Record text: a bold title, then the count, then the extra value only when
            // hasRecordExtra is set.
            summary.detailMessage = "<b>" + context.getString(StringIds.resourceUpperO0) + "</b><br>" + context.getString(StringIds.resourceLowerU5) + ":" + String.valueOf(userData.progress.recordCount) + (userData.progress.hasRecordExtra ? ", " + context.getString(StringIds.resourceUpperN0) + ": " + String.valueOf(userData.progress.recordExtra) : "");
        }
        setHtmlText(view, ViewIds2.summaryTextA, emptyMessage, summary.mainText);
        fillSecondaryLayout(context, view, ViewIds2.summaryLayoutA, summary);
        StringBuilder append = new StringBuilder().append(summary.bonusSummary);
        // A double break separates the bonus and count texts only when both are non-empty.
        if (summary.bonusSummary.length() > 0 && summary.countSummary.length() > 0) {
            mutableText = "<br><br>";
        } else {
            mutableText = "";
        }
        setHtmlText(view, ViewIds2.summaryTextB, emptyMessage, append.append(mutableText).append(summary.countSummary).toString());
        fillPrimaryLayout(context, view, ViewIds2.summaryLayoutB, summary);
        setHtmlText(view, ViewIds2.summaryTextC, emptyMessage, summary.detailMessage);
        // With the footer hidden the method returns early; 8 is GONE and 0 is VISIBLE.
        if (!appHelper.settings.isExpanded || appHelper.settings.useCache) {
            ViewUtils.setLayoutVisibility(view, ViewIds2.footerRow, 8);
            return;
        }
        ViewUtils.setLayoutVisibility(view, ViewIds2.footerRow, 0);
        // The first footer line joins two resource strings, with the line breaks of the first
        // turned into spaces.
        setHtmlText(view, ViewIds2.footerTextA, null, context.getResources().getString(StringIds.resourceLowerQ0).replaceAll("(\\r|\\n)", " ") + " " + context.getResources().getString(StringIds.resourceLowerQ5));
        // Shows usedValue/(levelCount minus usedValue), and with usedPending also the reversed
        // pair after the resourceUpperD5 text. Example: levelCount 6 and usedValue 2 give 2/4, or
        // 2/4, the D5 text, then 4/2. This footer uses levelCount, whereas buildStatsSection uses
        // totalCount.
        if (userData.progress.usedCount) {
            mutableText2 = context.getString(StringIds.resourceLowerD3) + "&#47;" + context.getString(StringIds.resourceLowerW1) + ": ";
            if (userData.progress.usedPending) {
                mutableText2 = mutableText2 + "<font color=blue><big>" + String.valueOf(userData.progress.usedValue) + "</big></font>/<font color=blue><big>" + String.valueOf(appHelper.settings.levelCount - userData.progress.usedValue) + "</big></font> " + context.getString(StringIds.resourceUpperD5) + " <font color=blue><big>" + String.valueOf(appHelper.settings.levelCount - userData.progress.usedValue) + "</big></font>/<font color=blue><big>" + String.valueOf(userData.progress.usedValue) + "</big></font>";
            } else {
                mutableText2 = mutableText2 + "<font color=blue><big>" + String.valueOf(userData.progress.usedValue) + "</big></font>/<font color=blue><big>" + String.valueOf(appHelper.settings.levelCount - userData.progress.usedValue) + "</big></font>";
            }
        } else {
            mutableText2 = "";
        }
        // The pending line is built the same way from pendingValue and joined to the used line by
        // a break when both exist.
        if (userData.progress.pendingFlagA) {
            mutableText2 = mutableText2 + (mutableText2.length() > 0 ? "<br>" : "") + context.getString(StringIds.resourceUpperT3) + "&#47;" + context.getString(StringIds.resourceLowerP0) + ": ";
            if (userData.progress.pendingFlagB) {
                mutableText2 = mutableText2 + "<font color=blue><big>" + String.valueOf(userData.progress.pendingValue) + "</big></font>/<font color=blue><big>" + String.valueOf(appHelper.settings.levelCount - userData.progress.pendingValue) + "</big></font> " + context.getString(StringIds.resourceUpperD5) + " <font color=blue><big>" + String.valueOf(appHelper.settings.levelCount - userData.progress.pendingValue) + "</big></font>/<font color=blue><big>" + String.valueOf(userData.progress.pendingValue) + "</big></font>";
            } else {
                mutableText2 = mutableText2 + "<font color=blue><big>" + String.valueOf(userData.progress.pendingValue) + "</big></font>/<font color=blue><big>" + String.valueOf(appHelper.settings.levelCount - userData.progress.pendingValue) + "</big></font>";
            }
        }
        setHtmlText(view, ViewIds2.footerTextB, emptyMessage, mutableText2);
    }

    /**
     * Reads the fourth panel. The choice fields and their range go to progress, the rest to
     * session; the radio fields are true only when their specific option is checked.
     */
    static GameState readFourthPanel(SettingsScreen screenHelper, GameState data) {
        data.progress.choiceFlag = screenHelper.checkFourthA.isChecked();
        data.progress.choiceFlagB = screenHelper.checkFourthB.isChecked();
        data.progress.choiceRadio = screenHelper.groupFourthA.getCheckedRadioButtonId() == ViewIds2.radioOptionA;
        data.progress.minLimit = screenHelper.rangeFourthA.getSelectedMinValue().intValue();
        data.progress.maxLimit = screenHelper.rangeFourthA.getSelectedMaxValue().intValue();
        data.session.enabledA = screenHelper.checkThird.isChecked();
        data.session.enabledRadio = screenHelper.groupSecondB.getCheckedRadioButtonId() == ViewIds2.radioOptionB;
        data.session.rangeMinA = screenHelper.rangeSecond.getSelectedMinValue().intValue();
        data.session.rangeMaxA = screenHelper.rangeSecond.getSelectedMaxValue().intValue();
        data.session.enableBonus = screenHelper.checkFourth.isChecked();
        data.session.bonusMax = screenHelper.rangeThird.getSelectedMaxValue().intValue();
        return data;
    }

    // An empty html string shows the placeholder; any other value, null included, goes through Html.fromHtml
    private static void setHtmlText(View container, int viewId, String placeholder, String html) {
        // A missing container or text view is skipped without error.
        if (container != null) {
            TextView textView = (TextView) container.findViewById(viewId);
            if (textView != null) {
                if (html != null && html.length() == 0) {
                    textView.setText(placeholder);
                } else {
                    textView.setText(Html.fromHtml(html));
                }
            }
        }
    }

    /**
     * The loop runs over pairValues, so fifthBars needs at least as many bars as pairValues has
     * entries.
     */
    static GameState readFifthPanel(SettingsScreen screenHelper, GameState data) {
        data.progress.pairFlagA = screenHelper.checkSeventhA.isChecked();
        data.progress.pairFlagB = screenHelper.checkSeventhB.isChecked();
        int i = 0;
        while (i < data.progress.pairValues.length) {
            data.progress.pairValues[i] = screenHelper.fifthBars[i].getProgress();
            i++;
        }
        data.session.useFlagD = screenHelper.checkEighth.isChecked();
        data.session.maxValueD = screenHelper.rangeFifth.getSelectedMaxValue().intValue();
        return data;
    }

    /**
     * Rebuilds the secondary layout: the blue heading, then the highlighted range groups in block
     * order ending with leftColumn, then the red heading and the matching red groups ending with
     * extraNote. Each pair or triple of fields becomes one TextView, and the placeholder appears
     * when nothing was added. A null view or a missing layout does nothing.
     */
    private static void fillSecondaryLayout(Context context, View view, int layoutViewId, SummaryText summary) {
        if (view != null) {
            LinearLayout layout = (LinearLayout) view.findViewById(layoutViewId);
            if (layout != null) {
                layout.removeAllViews();
                if (summary.hasHighlight) {
                    addHtmlTextView(context, layout, "<font color=blue><big>" + context.getString(StringIds.resourceUpperU1).toLowerCase() + "</big></font>", null, new int[]{0, 0, 0, ViewUtils.dpToPx(context, -5)});
                }
                if (summary.pairOneFirst.length() > 0 || summary.pairOneSecond.length() > 0) {
                    String newLinePrefix = summary.pairOneFirst.length() > 0 && summary.pairOneSecond.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.pairOneFirst + newLinePrefix + summary.pairOneSecond, 0.79f, null);
                }
                if (summary.noteMessage.length() > 0 || summary.pairTwoSecond.length() > 0) {
                    String newLinePrefix = summary.noteMessage.length() > 0 && summary.pairTwoSecond.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.noteMessage + newLinePrefix + summary.pairTwoSecond, 0.79f, null);
                }
                if (summary.fifthLeftText.length() > 0 || summary.labelMessage.length() > 0 || summary.secondLine.length() > 0) {
                    String newLinePrefix = summary.fifthLeftText.length() > 0 && summary.labelMessage.length() > 0 ? "<br>" : "";
                    // The second break needs either earlier part to be non-empty, the same rule
                    // fillPrimaryLayout expresses with a sum of lengths.
                    String newLinePrefix2 = (summary.fifthLeftText.length() > 0 || summary.labelMessage.length() > 0) && summary.secondLine.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.fifthLeftText + newLinePrefix + summary.labelMessage + newLinePrefix2 + summary.secondLine, 0.79f, null);
                }
                if (summary.pairThreeFirst.length() > 0 || summary.eighthLeftText.length() > 0) {
                    String newLinePrefix = summary.pairThreeFirst.length() > 0 && summary.eighthLeftText.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.pairThreeFirst + newLinePrefix + summary.eighthLeftText, 0.79f, null);
                }
                if (summary.groupFourFirst.length() > 0 || summary.groupFourSecond.length() > 0 || summary.eleventhLine.length() > 0) {
                    // Parts are joined one by one, adding a break only when joined already has
                    // text. Example: only groupFourSecond and eleventhLine set gives those two
                    // separated by one break.
                    String joined = summary.groupFourFirst.length() > 0 ? summary.groupFourFirst : "";
                    if (summary.groupFourSecond.length() > 0) {
                        joined = joined + (joined.length() > 0 ? "<br>" : "") + summary.groupFourSecond;
                    }
                    if (summary.eleventhLine.length() > 0) {
                        joined = joined + (joined.length() > 0 ? "<br>" : "") + summary.eleventhLine;
                    }
                    // The resourceUpperF2 heading sits on its own line above the joined detail
                    // lines.
                    addHtmlTextView(context, layout, context.getString(StringIds.resourceUpperF2).toLowerCase() + "<br>" + joined, 0.79f, null);
                }
                if (summary.eleventhLeftText.length() > 0 || summary.eleventhRightText.length() > 0 || summary.extraTail.length() > 0) {
                    String joined = summary.eleventhLeftText.length() > 0 ? summary.eleventhLeftText : "";
                    if (summary.eleventhRightText.length() > 0) {
                        joined = joined + (joined.length() > 0 ? "<br>" : "") + summary.eleventhRightText;
                    }
                    if (summary.extraTail.length() > 0) {
                        joined = joined + (joined.length() > 0 ? "<br>" : "") + summary.extraTail;
                    }
                    addHtmlTextView(context, layout, context.getString(StringIds.resourceUpperM0).toLowerCase() + "<br>" + joined, 0.79f, null);
                }
                if (summary.leftColumn.length() > 0) {
                    addHtmlTextView(context, layout, context.getResources().getString(StringIds.resourceUpperC2).toLowerCase() + "<br>" + summary.leftColumn, 0.79f, null);
                }
                if (summary.alertFlag) {
                    addHtmlTextView(context, layout, "<font color=red><big>" + context.getString(StringIds.resourceLowerY1).toLowerCase() + "</big></font>", null, new int[]{0, ViewUtils.dpToPx(context, 5), 0, ViewUtils.dpToPx(context, -7)});
                }
                if (summary.leftMessage.length() > 0 || summary.footerMessage.length() > 0) {
                    String newLinePrefix = summary.leftMessage.length() > 0 && summary.footerMessage.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.leftMessage + newLinePrefix + summary.footerMessage, 0.79f, null);
                }
                if (summary.pairSevenFirst.length() > 0 || summary.errorMessage.length() > 0) {
                    String newLinePrefix = summary.pairSevenFirst.length() > 0 && summary.errorMessage.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.pairSevenFirst + newLinePrefix + summary.errorMessage, 0.79f, null);
                }
                if (summary.fifthRightText.length() > 0 || summary.firstLine.length() > 0) {
                    String newLinePrefix = summary.fifthRightText.length() > 0 && summary.firstLine.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.fifthRightText + newLinePrefix + summary.firstLine, 0.79f, null);
                }
                if (summary.fourthLine.length() > 0 || summary.eighthRightText.length() > 0) {
                    String newLinePrefix = summary.fourthLine.length() > 0 && summary.eighthRightText.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.fourthLine + newLinePrefix + summary.eighthRightText, 0.79f, null);
                }
                if (summary.eighthLine.length() > 0 || summary.groupTenSecond.length() > 0) {
                    String newLinePrefix = summary.eighthLine.length() > 0 && summary.groupTenSecond.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, context.getString(StringIds.resourceUpperF2).toLowerCase() + "<br>" + summary.eighthLine + newLinePrefix + summary.groupTenSecond, 0.79f, null);
                }
                if (summary.eleventhHiddenText.length() > 0 || summary.extraValue.length() > 0) {
                    String newLinePrefix = summary.eleventhHiddenText.length() > 0 && summary.extraValue.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, context.getString(StringIds.resourceUpperM0).toLowerCase() + "<br>" + summary.eleventhHiddenText + newLinePrefix + summary.extraValue, 0.79f, null);
                }
                if (summary.extraNote.length() > 0) {
                    addHtmlTextView(context, layout, context.getResources().getString(StringIds.resourceUpperC2).toLowerCase() + "<br>" + summary.extraNote, 0.79f, null);
                }
                // The placeholder appears only when no heading or block produced a view.
                if (layout.getChildCount() == 0) {
                    addHtmlTextView(context, layout, context.getResources().getString(StringIds.resourceLowerS2), null, null);
                }
            }
        }
    }

    /**
     * Reads three range rows into session: an enabled box, min and max, and a mode that is true
     * only when the row's own option is checked.
     */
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

    /**
     * Writes the user column counts into menu item 2 as its label and subtitle, then refreshes the
     * list. The database is queried only when both cached strings are empty; callers in this class
     * pass empty strings to force the query.
     */
    public static void refreshColumnCounts(Context context, AppSettings appSettings, String dbName, ArrayList<NumberBall> items, ListView listView, String cachedUserCols, String cachedNextCols) {
        String usercolcount = cachedUserCols;
        String nextDrawColCount = cachedNextCols;
        if (usercolcount.equals("") && nextDrawColCount.equals("")) {

            // databaseMode is passed as the open mode, and openOrCreateDatabase creates the file
            // if it does not exist.
            SQLiteDatabase localDB = context.openOrCreateDatabase(dbName, appSettings.settings.databaseMode, null);
            // usercolumnscount sums, over every user draw, its number of distinct columns;
            // nextDrawcolCount does the same for the user draw whose id is one past the newest
            // draw in drawsnumbers. ifnull turns an empty result into 0. Example: user draw 5 with
            // 2 columns, user draw 6 with 3 columns and a newest draw id of 5 give 5 and 3.
            Cursor cursor = localDB.rawQuery("select " +
                    "(select ifnull(sum(b.colcount),0) usercolumnscount " +
                    "from  (select user_draw_id usrdrawid, count(distinct a.user_draw_column) colcount from userarchivenumbers a group by user_draw_id) b" +
                    ") usercolumnscount" +
                    " ," +
                    "(select ifnull(sum(b.colcount),0) usercolumnscount " +
                    "from  (select user_draw_id usrdrawid, count(distinct a.user_draw_column) colcount " +
                    "from userarchivenumbers a where user_draw_id =(select max(draw_id)+1 from drawsnumbers) group by user_draw_id) b" +
                    ") nextDrawcolCount", null);

            // An aggregate-only select always returns one row, so the result of moveToFirst is not
            // checked.
            cursor.moveToFirst();
            nextDrawColCount = cursor.getString(cursor.getColumnIndex("nextDrawcolCount"));
            usercolcount = cursor.getString(cursor.getColumnIndex("usercolumnscount"));
            cursor.close();
            localDB.close();
        }

        // items needs at least three entries, entry 2 being the one createItemList built for these
        // counts, and the list adapter must be a MenuAdapter.
        items.get(2).setLabel(usercolcount);
        items.get(2).setSubtitle(nextDrawColCount);
        ((MenuAdapter)listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Reads the panel-two filter controls into session; panelTwoModeSelected is true only when its
     * own option is checked.
     */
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

    /**
     * Copies values into a new JSONArray in order. An empty array gives an empty JSON array, and
     * values must not be null.
     */
    private static JSONArray toJsonArray(int[] values) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < values.length; i++) {
            array.put(values[i]);
        }
        return array;
    }


    /**
     * seekBarValues must be at least as long as panel16Bars.
     */
    static GameState copySeekBarFilters(SettingsPanel panel, GameState state) {
            state.session.seekBarFirstEnabled = panel.seekBarFirstCheck.isChecked();
            state.session.seekBarSecondEnabled = panel.seekBarSecondCheck.isChecked();
            // no order when the "none" option is checked
            state.session.seekBarOrder = panel.seekBarOrderGroup.getCheckedRadioButtonId() == ViewIds2.seekBarOrderNoneId ? null : Boolean.valueOf(panel.seekBarOrderGroup.getCheckedRadioButtonId() == ViewIds2.seekBarOrderOptionId);
            for(int i = 0; i < panel.panel16Bars.length; i++) {
                state.session.seekBarValues[i] = panel.panel16Bars[i].getProgress();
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

    /**
     * Returns the pair minValue and maxValue for one filter index from a single SQL query on
     * localDB. Some cases derive them from the draw history, some from settings, and some are
     * fixed numbers. The cursor is closed here, but localDB stays open for the caller.
     */
    private static int[] queryRangeBounds(AppSettings settings, int filterIndex, int limit, SQLiteDatabase localDB) {
        String query = "";
        switch (filterIndex) {
            case 0:
                // The three cross-joined sets produce every number from 1 to 64 exactly once (n0
                // from 1 to 4, n1 in steps of 4, n2 in steps of 16). minValue sums the limit
                // smallest of them up to maxNumber and maxValue the limit largest. Example:
                // maxNumber 49 and limit 6 give 21 and 279.
                query = "select " +
                        "(select sum(aa.nums) " +
                        "from (SELECT (n0 + n1 + n2) nums FROM (SELECT 1 AS n0 UNION SELECT 2 UNION SELECT 3 UNION SELECT 4) AS z0 CROSS JOIN (SELECT 0 AS n1 UNION SELECT 4 UNION SELECT 8 UNION SELECT 12) AS z1 CROSS JOIN (SELECT 0 AS n2 UNION SELECT 16 UNION SELECT 32 UNION SELECT 48) AS z2 where nums<=" + String.valueOf(settings.settings.maxNumber) +" ORDER BY 1 asc limit 0," + String.valueOf(limit) + ") aa"  +
                        ") minValue " +
                        ",(select sum(aa.nums) " +
                        "from (SELECT (n0 + n1 + n2) nums FROM (SELECT 1 AS n0 UNION SELECT 2 UNION SELECT 3 UNION SELECT 4) AS z0 CROSS JOIN (SELECT 0 AS n1 UNION SELECT 4 UNION SELECT 8 UNION SELECT 12) AS z1 CROSS JOIN (SELECT 0 AS n2 UNION SELECT 16 UNION SELECT 32 UNION SELECT 48) AS z2 where nums<=" + String.valueOf(settings.settings.maxNumber) +" ORDER BY 1 desc limit 0," + String.valueOf(limit) + ") aa"  +
                        ") maxValue";
                break;

            case 1:
                // maxValue sums, over the limit numbers whose latest draw is oldest, the distance
                // from that draw to the newest draw; minValue is always 0.
                query = "select " +
                        "0 minValue" +
                        ", sum(aa.maxDrawID - aa.lastDrawId) maxValue " +
                        " from (select (select max(draw_id) from drawsnumbers) maxDrawID, max(a.draw_id) lastDrawId, a.draw_number from drawsnumbers a" +
                        " group by a.draw_number order by lastDrawId asc limit " + String.valueOf(limit) + ") aa";

                break;
            case 2:
                // Sums the draw counts of the limit least drawn numbers for minValue and of the
                // limit most drawn numbers for maxValue.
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
                // Integer step; numbersPerDraw must be at least 2, as the step divides by
                // numbersPerDraw - 1. Example: maxNumber 49 and numbersPerDraw 6 give step 9 and
                // points 1, 10, 19, 28, 37, with the last point then set to 49.
                int[] points = new int[settings.settings.numbersPerDraw];
                points[0] = 1;
                int prev = 1;

                for (int i = 1; i < settings.settings.numbersPerDraw - 1; i++) {
                    prev = prev + step;
                    points[i] = prev;
                }
                // The last point is pinned to maxNumber, so only the last gap absorbs the rounding
                // of the step.
                points[settings.settings.numbersPerDraw - 1] = settings.settings.maxNumber;

                String query_sum1 = "";
                String query_sum2 = "";
                for (int i = 0; i < settings.settings.numbersPerDraw-1; i++) {

                    // (i+1)-(i+2) is always -1, so every term adds 1 and minValue is
                    // numbersPerDraw - 1. The point gaps telescope, so maxValue is maxNumber - 1.
                    // With the example above this gives 5 and 48.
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
                // Cases 6 to 9 take the min and max statSum over the query
                // QueryBuilder.buildDiffStatQuery builds for types 0 to 3.
                query = "select min(statSum) minValue, max(statSum) maxValue from(" + new QueryBuilder("", settings).buildDiffStatQuery(0, null, null, true, null)+ ")";
                break;
            case 7:
                query = "select min(statSum) minValue, max(statSum) maxValue from(" + new QueryBuilder("", settings).buildDiffStatQuery(1, null, null, true, null) + ")";
                break;
            case 8:
                query = "select min(statSum) minValue, max(statSum) maxValue from(" + new QueryBuilder("", settings).buildDiffStatQuery(2, null, null, true, null) + ")";
                break;
            case 9:
                query = "select min(statSum) minValue, max(statSum) maxValue from(" + new QueryBuilder("", settings).buildDiffStatQuery(3, null, null, true, null) + ")";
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

        // One row is read for both bounds, and the pair is returned in min, max order.
        Cursor cursor2 = localDB.rawQuery(query, null);
        cursor2.moveToFirst();
        int minValue = cursor2.getInt(cursor2.getColumnIndex("minValue"));
        int maxValue = cursor2.getInt(cursor2.getColumnIndex("maxValue"));
        int[] range = new int[] { minValue, maxValue };
        cursor2.close();
        return range;
    }

    /**
     * Reads the basic filter controls into progress: eight enabled flags and two seek bar
     * positions.
     */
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

    /**
     * Turns the stored rewarded-video time limit into units of 30 minutes, reading it from
     * preferences when timeLimitString is null. When DateUtilities.minutesBetween gives less than
     * 1 for now and that limit, the stored limit is cleared and 0 is returned. Otherwise the count
     * is rounded up: 30 minutes gives 1, 45 gives 2 and 61 gives 3.
     */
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
            // Clearing the limit means later calls start from an empty string again.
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

    /**
     * Adds the units still pending from the stored limit to computedChances and caps the sum at 4.
     * consumeUsage pushes the limit 30 minutes further, starting from now when none is stored, and
     * counts that unit at once. Example: computedChances 1, 45 pending minutes (2 units) and
     * consumeUsage true give 1 + 2 + 1 = 4.
     */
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

            // Extending from the stored limit makes repeated uses stack 30 minutes each.
            AppUtils.getPreferences(context).edit().putString("rewardedVideoAdsTimeLimit", DateUtilities.addMinutes(rewardedVideoAdsTimelimit, 30)).apply();
            rewardedVideoCount++;
        }

        int finalChances = computedChances + rewardedVideoCount;
        return finalChances > 4 ? 4 : finalChances;
    }

    /**
     * midValues must be at least as long as midSeekBars.
     */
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

    /**
     * Reads the late filter controls into session; each mode is true only when its own option is
     * checked.
     */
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



    /**
     * Adds one TextView with the HTML text to parent. extraLineSpacing is the line-spacing
     * multiplier, with no added spacing. Margins, in pixels ordered left, top, right, bottom, are
     * set only after addView, because the view gets its LinearLayout.LayoutParams from the parent
     * when it is added.
     */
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

    /**
     * Reads the tail filter controls into session; each mode is true only when its own option is
     * checked.
     */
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


    /**
     * Reacts to a pushed message given as JSON. A draw message refreshes the visible draw data
     * when the stats preference allows it, then refreshes the menu counts; a plain message shows
     * its title as a toast. Unparsable JSON falls back to fallbackMessage when it is non-empty.
     */
    public static void handleBroadcastMessage(Context context, String dbName, AppSettings appSettings, View layoutView, AdsCallback adsHandler, ArrayList<NumberBall> menuItems, ListView menuListView, String messageJson, String fallbackMessage) {
        JSONObject arrivedObject = null;
        try {
            arrivedObject = new JSONObject(messageJson);

        } catch (JSONException ex) {
            AppUtils.logDebug("broadcastReceiverHandler", ex.toString());
        }

        if (arrivedObject != null) {
            if(arrivedObject.optBoolean("isDraw")) {

                // usrChooseStats defaults to true, so the draw views are refreshed unless the user
                // turned it off.
                if(AppUtils.getPreferences(context).getBoolean("usrChooseStats", true)) {


                    if (layoutView.findViewById(ViewIds2.ej) != null && adsHandler != null) {

                        // Sleeps 2100 ms on the calling thread before showing the draw data.
                        AppUtils.sleepAndLog(2100, "gcm BroadcastReceiver", "GCM error: ");
                        DrawPanels.showDrawData(context, appSettings, dbName, layoutView, adsHandler, true);
                    } else if (layoutView.findViewById(ViewIds2.N7) != null) {
                        int[] itemRange = DrawListHelper.getItemRange(layoutView);
                        // The current page range is loaded on the thread-pool executor, so it can
                        // run alongside other AsyncTasks instead of queuing behind them.
                        new DrawListHelper.PageLoadTask(context, appSettings, dbName, false, layoutView, null, ViewUtils.isPortrait(context)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new int[][]{itemRange});
                    }
                }

                // The menu counts are refreshed whatever the stats preference says.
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

    /**
     * Reads every panel of the settings dialog into state through a fixed sequence of readers,
     * sets a few fields directly, optionally records the absolute bounds of every control, and
     * ends with FilterNames.fromPanel. Each reader returns the same state it was given.
     * saveLastUsedFilters and the drawer toggle call it with includeAdvancedViews false.
     */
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

            // The row limit arrays in layout must be at least as long as the matching panel rows.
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

        // The result of FilterNames.fromPanel replaces state for both includeAdvancedViews values.
        state = FilterNames.fromPanel(state);
        return state;
    }

    // Commits allowing state loss: a transaction whose commit() has thrown counts as committed and cannot be committed again
    private static void commitTransaction(Activity activity, FragmentTransaction fragmentTransaction) {
        // Skips committing while the activity is being destroyed, finishing or recreated, or when
        // there is no transaction; the transaction is then dropped.
        if (activity.isDestroyed() || activity.isFinishing() ||
                activity.isChangingConfigurations() || fragmentTransaction == null) {
            return;
        }
        try {
            // Every committed transaction is added to the back stack without a name, so Back
            // undoes it.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e2) {
            AppUtils.logDebug("commitFragmentTransaction", e2.toString());
        }
    }

    /**
     * Sets up the action bar and drawers: a transparent scrim, the menu adapter, title and
     * subtitle, elevation and background by API level, and a toggle whose callbacks restore the
     * title, refresh the menu and, for the settings drawer, rebuild the summaries from the panel.
     * The settings drawer is locked closed, so only code opens it.
     */
    public static ActionBarDrawerToggle createDrawerToggle(final Activity mActivity,
                                                           ActionBar mActionBar,
                                                           Toolbar mToolBar,
                                                           final ListView drawerList,
                                                           MenuAdapter menuAdapter,
                                                           SpannableString spannableString,
                                                           String str,
                                                           final DrawerLayout drawerLayout,
                                                           final LinearLayout settingsDrawer,
                                                           final SettingsPanel panel,
                                                           final AppSettings settings,
                                                           final View view) {

        drawerLayout.setScrimColor(mActivity.getResources().getColor(android.R.color.transparent)); // Transparent background

        drawerList.setAdapter(menuAdapter);

        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setTitle(spannableString);
        mActionBar.setSubtitle(str);
        // Elevation 4 and the newer background apply from API 21; older devices get the legacy
        // background.
        if (Build.VERSION.SDK_INT >= 21) {
            mActionBar.setElevation(4.0f);
            mActionBar.setBackgroundDrawable(mActivity.getResources().getDrawable(DrawableIds.actionBarBackground));
        } else {
            mActionBar.setBackgroundDrawable(mActivity.getResources().getDrawable(DrawableIds.actionBarBackgroundLegacy));
        }

        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(mActivity,
                drawerLayout, mToolBar, NumberStringIds.drawerToggleDescription, NumberStringIds.drawerToggleDescription) {

            @Override
            public void onDrawerClosed(View drawerView) {
                mActionBar.setTitle(spannableString);
                mActivity.invalidateOptionsMenu();
            }

            // Refreshes the summary view when the settings drawer is reported
            @Override
            public void onDrawerOpened(View drawerView) {
                mActionBar.setTitle(spannableString);
                mActivity.invalidateOptionsMenu();
                if (drawerView.getId() == ViewIds.settingsDrawer) {
                    if (view != null) {
                        AppSettings settings2 = settings;
                        // Reads a fresh GameState from the panel without advanced bounds and shows
                        // its summaries with showAll true.
                        GameState filterState = ControlsHelper.buildFilterState(panel, new GameState(settings2), false);
                        ControlsHelper.updateSummaryViews(mActivity, settings2, view, filterState, true);
                    }
                }
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED: the settings drawer cannot be swiped open.
        drawerLayout.setDrawerLockMode(1, settingsDrawer);

        // syncState matches the toggle indicator to the drawers' current state.
        drawerToggle.syncState();

        return drawerToggle;
    }

    // Enables or disables the filter controls; the slider block at the end only when the settings allow it
    private static void setControlsEnabled(AppSettings appSettings, boolean enabled, SettingsPanel settingsPanel) {
        // ContentLoadTask calls this with false before loading and with true afterwards, under the
        // same showLoading condition.
        settingsPanel.slider1Check.setEnabled(enabled);
        settingsPanel.slider1.setEnabled(enabled);
        settingsPanel.choice1Default.setEnabled(enabled);
        settingsPanel.choice1Second.setEnabled(enabled);
        settingsPanel.slider2.setEnabled(enabled);
        settingsPanel.choice1Other.setEnabled(enabled);
        settingsPanel.choice2Default.setEnabled(enabled);
        settingsPanel.choice2Second.setEnabled(enabled);
        settingsPanel.choice2Other.setEnabled(enabled);
        settingsPanel.choice2Last.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars1) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars1Box.setEnabled(enabled);
        settingsPanel.bars2Check.setEnabled(enabled);
        settingsPanel.bars2SubCheck.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars2) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars2Box.setEnabled(enabled);
        settingsPanel.bars3Check.setEnabled(enabled);
        settingsPanel.bars3SubCheck.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars3) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars3Box.setEnabled(enabled);
        settingsPanel.bars4Check.setEnabled(enabled);
        settingsPanel.bars4SubCheck.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars4) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars4Box.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars6) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars6Box.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars7) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars7Box.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars8) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars8Box.setEnabled(enabled);
        for (VerticalSeekBar bar : settingsPanel.bars9) {
            bar.setEnabled(enabled);
        }
        settingsPanel.bars9Box.setEnabled(enabled);
        settingsPanel.range1Check.setEnabled(enabled);
        settingsPanel.range1.setEnabled(enabled);
        settingsPanel.pickers1Check.setEnabled(enabled);
        settingsPanel.pickers1FirstCheck.setEnabled(enabled);
        settingsPanel.pickers1First.setEnabled(enabled);
        settingsPanel.pickers1FirstGroup.setEnabled(enabled);
        settingsPanel.pickers1SecondCheck.setEnabled(enabled);
        settingsPanel.pickers1Second.setEnabled(enabled);
        settingsPanel.pickers1SecondGroup.setEnabled(enabled);
        settingsPanel.range5Check.setEnabled(enabled);
        settingsPanel.range5.setEnabled(enabled);
        settingsPanel.pickers2Check.setEnabled(enabled);
        settingsPanel.pickers2FirstCheck.setEnabled(enabled);
        settingsPanel.pickers2First.setEnabled(enabled);
        settingsPanel.pickers2FirstGroup.setEnabled(enabled);
        settingsPanel.pickers2SecondCheck.setEnabled(enabled);
        settingsPanel.pickers2Second.setEnabled(enabled);
        settingsPanel.pickers2SecondGroup.setEnabled(enabled);
        settingsPanel.range6Check.setEnabled(enabled);
        settingsPanel.range6.setEnabled(enabled);
        settingsPanel.pickers3Check.setEnabled(enabled);
        settingsPanel.pickers3FirstCheck.setEnabled(enabled);
        settingsPanel.pickers3First.setEnabled(enabled);
        settingsPanel.pickers3FirstGroup.setEnabled(enabled);
        settingsPanel.pickers3SecondCheck.setEnabled(enabled);
        settingsPanel.pickers3Second.setEnabled(enabled);
        settingsPanel.pickers3SecondGroup.setEnabled(enabled);
        settingsPanel.range7Check.setEnabled(enabled);
        settingsPanel.range7.setEnabled(enabled);
        settingsPanel.range8Check.setEnabled(enabled);
        settingsPanel.range8.setEnabled(enabled);
        settingsPanel.pickers4Check.setEnabled(enabled);
        settingsPanel.pickers4FirstCheck.setEnabled(enabled);
        settingsPanel.pickers4First.setEnabled(enabled);
        settingsPanel.pickers4FirstGroup.setEnabled(enabled);
        settingsPanel.pickers4SecondCheck.setEnabled(enabled);
        settingsPanel.pickers4Second.setEnabled(enabled);
        settingsPanel.pickers4SecondGroup.setEnabled(enabled);
        settingsPanel.range9Check.setEnabled(enabled);
        settingsPanel.range9.setEnabled(enabled);
        settingsPanel.maxRangeCheck.setEnabled(enabled);
        settingsPanel.maxRangeSubCheck.setEnabled(enabled);
        settingsPanel.maxRange.setEnabled(enabled);
        settingsPanel.range10Check.setEnabled(enabled);
        settingsPanel.range10.setEnabled(enabled);
        settingsPanel.secondOptionCheck.setEnabled(enabled);
        settingsPanel.range16Check.setEnabled(enabled);
        settingsPanel.range16.setEnabled(enabled);
        settingsPanel.fullRange3Check.setEnabled(enabled);
        settingsPanel.fullRange3.setEnabled(enabled);
        settingsPanel.thirdOptionCheck.setEnabled(enabled);
        settingsPanel.range17Check.setEnabled(enabled);
        settingsPanel.range17.setEnabled(enabled);
        settingsPanel.fullRange4Check.setEnabled(enabled);
        settingsPanel.fullRange4.setEnabled(enabled);
        settingsPanel.extraControl1.setEnabled(enabled);
        settingsPanel.extraControl2.setEnabled(enabled);
        settingsPanel.extraControl3.setEnabled(enabled);
        settingsPanel.extraControl4.setEnabled(enabled);
        settingsPanel.extraControl5.setEnabled(enabled);
        settingsPanel.extraControl8.setEnabled(enabled);
        settingsPanel.extraControl9.setEnabled(enabled);
        settingsPanel.extraControl10.setEnabled(enabled);
        settingsPanel.extraControl11.setEnabled(enabled);
        settingsPanel.extraControl6.setEnabled(enabled);
        settingsPanel.extraControl7.setEnabled(enabled);
        settingsPanel.extraControl12.setEnabled(enabled);
        settingsPanel.extraControl13.setEnabled(enabled);
        if (appSettings.settings.slidersEnabled) {
            settingsPanel.slider3Check.setEnabled(enabled);
            settingsPanel.slider3.setEnabled(enabled);
            settingsPanel.slider3Group.setEnabled(enabled);
            settingsPanel.slider4.setEnabled(enabled);
            settingsPanel.slider4Group.setEnabled(enabled);
            settingsPanel.slider4Check.setEnabled(enabled);
        }
    }

    // Applies the saved picker values and range limit to the panel
    static void restoreState(SettingsScreen panel, SettingsHelper seekBarHelper, FilterValues filterValues) {
        // Each picker pair is rebound only when its values array is non-null.
        int[] firstValues = filterValues.firstPickerValues;
        if (firstValues != null) {
            panel.pickers5First = seekBarHelper.bindRangeToRadio(firstValues, filterValues.firstPickerSelection, panel.pickers5First, panel.pickers5FirstGroup, ViewIds.firstPicker);
        }
        int[] secondValues = filterValues.secondPickerValues;
        if (secondValues != null) {
            panel.pickers5Second = seekBarHelper.bindRangeToRadio(secondValues, filterValues.secondPickerSelection, panel.pickers5Second, panel.pickers5SecondGroup, ViewIds.secondPicker);
        }
        // A rangeLimit of 0 or below leaves range18 untouched.
        if (filterValues.rangeLimit > 0) {
            panel.range18 = seekBarHelper.initRange(panel.range18, 0, filterValues.rangeLimit, 0);
        }
    }

    // Puts every filter control back to its default; the sliders start at the middle of their range
    public static void resetControls(SettingsPanel panel, int a, int b) {
        panel.slider1Check.setChecked(false);
        // a sets the middle of slider1 and slider2; for example 9 gives 4.
        panel.slider1.setProgress((int) Math.floor(a / 2.0f));
        panel.choice1Default.setChecked(true);
        panel.choice1Second.setChecked(false);
        panel.choice1Third.setChecked(false);
        panel.choice1Extra.setChecked(false);
        panel.choice1Other.setChecked(false);
        panel.slider2.setProgress((int) Math.floor(a / 2.0f));
        panel.choice2Default.setChecked(true);
        panel.choice2Second.setChecked(false);
        panel.choice2Third.setChecked(false);
        panel.choice2Extra.setChecked(false);
        panel.choice2Other.setChecked(false);
        panel.choice2Last.setChecked(false);
        for (VerticalSeekBar bar : panel.bars1) {
            bar.setProgress(0);
        }
        SettingsHelper.checkSecondOption(panel.bars1Box);
        panel.range1Check.setChecked(false);
        // Single-thumb ranges go to their absolute minimum, except maxRange, which goes to its
        // absolute maximum.
        panel.range1.setSelectedMaxValue(panel.range1.getAbsoluteMinValue());
        panel.bars2Check.setChecked(false);
        panel.bars2SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars2) {
            bar.setProgress(0);
        }
        SettingsHelper.checkSecondOption(panel.bars2Box);
        panel.range2Check.setChecked(false);
        panel.range2.setSelectedMaxValue(panel.range2.getAbsoluteMinValue());
        panel.bars3Check.setChecked(false);
        panel.bars3SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars3) {
            bar.setProgress(0);
        }
        SettingsHelper.checkSecondOption(panel.bars3Box);
        panel.range3Check.setChecked(false);
        panel.range3.setSelectedMaxValue(panel.range3.getAbsoluteMinValue());
        panel.bars5Check.setChecked(false);
        panel.bars5SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars5) {
            bar.setProgress(0);
        }
        panel.range4Check.setChecked(false);
        panel.range4.setSelectedMaxValue(panel.range4.getAbsoluteMinValue());
        panel.pickers1Check.setChecked(false);
        panel.pickers1FirstCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers1First, null, null);
        // Each radio group falls back to its first child.
        panel.pickers1FirstGroup.check(panel.pickers1FirstGroup.getChildAt(0).getId());
        panel.pickers1SecondCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers1Second, null, null);
        panel.pickers1SecondGroup.check(panel.pickers1SecondGroup.getChildAt(0).getId());
        panel.range5Check.setChecked(false);
        panel.range5.setSelectedMaxValue(panel.range5.getAbsoluteMinValue());
        panel.pickers2Check.setChecked(false);
        panel.pickers2FirstCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers2First, null, null);
        panel.pickers2FirstGroup.check(panel.pickers2FirstGroup.getChildAt(0).getId());
        panel.pickers2SecondCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers2Second, null, null);
        panel.pickers2SecondGroup.check(panel.pickers2SecondGroup.getChildAt(0).getId());
        panel.range6Check.setChecked(false);
        panel.range6.setSelectedMaxValue(panel.range6.getAbsoluteMinValue());
        panel.pickers3Check.setChecked(false);
        panel.pickers3FirstCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers3First, null, null);
        panel.pickers3FirstGroup.check(panel.pickers3FirstGroup.getChildAt(0).getId());
        panel.pickers3SecondCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers3Second, null, null);
        panel.pickers3SecondGroup.check(panel.pickers3SecondGroup.getChildAt(0).getId());
        panel.range7Check.setChecked(false);
        panel.range7.setSelectedMaxValue(panel.range7.getAbsoluteMinValue());
        panel.range8Check.setChecked(false);
        panel.range8.setSelectedMaxValue(panel.range8.getAbsoluteMinValue());
        panel.pickers4Check.setChecked(false);
        panel.pickers4FirstCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers4First, null, null);
        panel.pickers4FirstGroup.check(panel.pickers4FirstGroup.getChildAt(0).getId());
        panel.pickers4SecondCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers4Second, null, null);
        panel.pickers4SecondGroup.check(panel.pickers4SecondGroup.getChildAt(0).getId());
        panel.range9Check.setChecked(false);
        panel.range9.setSelectedMaxValue(panel.range9.getAbsoluteMinValue());
        panel.maxRangeCheck.setChecked(false);
        panel.maxRangeSubCheck.setChecked(false);
        panel.maxRange.setSelectedMaxValue(panel.maxRange.getAbsoluteMaxValue());
        panel.range10Check.setChecked(false);
        panel.range10.setSelectedMaxValue(panel.range10.getAbsoluteMinValue());
        panel.bars6Check.setChecked(false);
        panel.bars6SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars6) {
            bar.setProgress(0);
        }
        SettingsHelper.checkSecondOption(panel.bars6Box);
        panel.range11Check.setChecked(false);
        // These five ranges are set to 0 directly rather than to their absolute minimum.
        panel.range11.setSelectedMaxValue(0);
        panel.range12Check.setChecked(false);
        panel.range12.setSelectedMaxValue(0);
        panel.fullRange1Check.setChecked(false);
        // Two-thumb ranges are opened to their whole span, from absolute minimum to absolute
        // maximum.
        panel.fullRange1.setSelectedMinValue(panel.fullRange1.getAbsoluteMinValue());
        panel.fullRange1.setSelectedMaxValue(panel.fullRange1.getAbsoluteMaxValue());
        panel.bars7Check.setChecked(false);
        panel.bars7SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars7) {
            bar.setProgress(0);
        }
        SettingsHelper.checkSecondOption(panel.bars7Box);
        panel.range13Check.setChecked(false);
        panel.range13.setSelectedMaxValue(0);
        panel.bars8Check.setChecked(false);
        panel.bars8SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars8) {
            bar.setProgress(0);
        }
        SettingsHelper.checkSecondOption(panel.bars8Box);
        panel.range14Check.setChecked(false);
        panel.range14.setSelectedMaxValue(0);
        panel.bars9Check.setChecked(false);
        panel.bars9SubCheck.setChecked(false);
        for (VerticalSeekBar bar : panel.bars9) {
            bar.setProgress(0);
        }
        SettingsHelper.checkSecondOption(panel.bars9Box);
        panel.range15Check.setChecked(false);
        panel.range15.setSelectedMaxValue(0);

        panel.optionCheck.setChecked(false);
        panel.minRangeCheck.setChecked(false);
        panel.minRange.setSelectedMinValue(0);
        panel.fullRange2Check.setChecked(false);
        panel.fullRange2.setSelectedMinValue(panel.fullRange2.getAbsoluteMinValue());
        panel.fullRange2.setSelectedMaxValue(panel.fullRange2.getAbsoluteMaxValue());
        SettingsHelper.checkSecondOption(panel.extraBox);
        panel.secondOptionCheck.setChecked(false);
        panel.range16Check.setChecked(false);
        panel.range16.setSelectedMaxValue(panel.range16.getAbsoluteMinValue());
        panel.fullRange3Check.setChecked(false);
        panel.fullRange3.setSelectedMinValue(panel.fullRange3.getAbsoluteMinValue());
        panel.fullRange3.setSelectedMaxValue(panel.fullRange3.getAbsoluteMaxValue());
        panel.thirdOptionCheck.setChecked(false);
        panel.range17Check.setChecked(false);
        panel.range17.setSelectedMaxValue(panel.range17.getAbsoluteMinValue());
        panel.fullRange4Check.setChecked(false);
        panel.fullRange4.setSelectedMinValue(panel.fullRange4.getAbsoluteMinValue());
        panel.fullRange4.setSelectedMaxValue(panel.fullRange4.getAbsoluteMaxValue());

        panel.pickers5Check.setChecked(false);
        panel.pickers5FirstCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers5First, null, null);
        panel.pickers5FirstGroup.check(panel.pickers5FirstGroup.getChildAt(0).getId());
        panel.pickers5SecondCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers5Second, null, null);
        panel.pickers5SecondGroup.check(panel.pickers5SecondGroup.getChildAt(0).getId());
        panel.range18Check.setChecked(false);
        panel.range18.setSelectedMaxValue(panel.range18.getAbsoluteMinValue());
        panel.pickers6Check.setChecked(false);
        panel.pickers6FirstCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers6First, null, null);
        panel.pickers6FirstGroup.check(panel.pickers6FirstGroup.getChildAt(0).getId());
        panel.pickers6SecondCheck.setChecked(false);
        SettingsHelper.clampRange(panel.pickers6Second, null, null);
        panel.pickers6SecondGroup.check(panel.pickers6SecondGroup.getChildAt(0).getId());
        panel.range19Check.setChecked(false);
        panel.range19.setSelectedMaxValue(panel.range19.getAbsoluteMinValue());
        panel.range20Check.setChecked(false);
        panel.range20.setSelectedMaxValue(panel.range20.getAbsoluteMinValue());
        panel.range21Check.setChecked(false);
        // range21Check is disabled as well as unchecked.
        panel.range21Check.setEnabled(false);
        panel.range21.setSelectedMaxValue(panel.range21.getAbsoluteMinValue());
        panel.bars4Check.setChecked(false);
        panel.bars4SubCheck.setChecked(false);
        SettingsHelper.checkSecondOption(panel.bars4Box);
        panel.bars4PickerCheck.setChecked(false);
        SettingsHelper.clampRange(panel.bars4Picker, null, null);
        panel.fourthOptionCheck.setChecked(false);
        panel.range22Check.setChecked(false);
        panel.range22.setSelectedMaxValue(panel.range22.getAbsoluteMinValue());
        panel.range23Check.setChecked(false);
        panel.range23.setSelectedMaxValue(panel.range23.getAbsoluteMinValue());

        panel.singlePicker1Check.setChecked(false);
        panel.singlePicker1Group.check(panel.singlePicker1Group.getChildAt(0).getId());
        SettingsHelper.clampRange(panel.singlePicker1, null, null);
        panel.singlePicker2Check.setChecked(false);
        panel.singlePicker2Group.check(panel.singlePicker2Group.getChildAt(0).getId());
        SettingsHelper.clampRange(panel.singlePicker2, null, null);
        panel.singlePicker3Check.setChecked(false);
        panel.singlePicker3Group.check(panel.singlePicker3Group.getChildAt(0).getId());
        SettingsHelper.clampRange(panel.singlePicker3, null, null);
        panel.slider3Check.setChecked(false);
        // b sets the middle of slider3 and slider4.
        panel.slider3.setProgress((int) Math.floor(b / 2.0f));
        panel.slider3Group.check(panel.slider3Group.getChildAt(0).getId());
        panel.slider4Check.setChecked(false);
        panel.slider4.setProgress((int) Math.floor(b / 2.0f));
        panel.slider4Group.check(panel.slider4Group.getChildAt(0).getId());
    }

    static void updateLayoutValues(AppSettings appSettings, SettingsPanel settingsPanel,
                                   SettingsHelper seekBarHelper, int a) {
        // range2 gets the range 0 to a, and bars2 is rebuilt from appSettings.settings.barStates.
        settingsPanel.range2 = seekBarHelper.initRange(settingsPanel.range2, 0, a, 0);
        settingsPanel.bars2 = seekBarHelper.bindVerticalSeekBars(appSettings.settings.barStates, 0, settingsPanel.bars2,
                settingsPanel.bars2Labels, settingsPanel.bars2Values, settingsPanel.bars2Box, ViewIds.barItem, ViewIds.barLabel);
    }

    /**
     * Serializes the filter fields of state to JSON with the keys criteriaFromJson reads, so a key
     * renamed on one side must change on the other. includeExtended adds the layout bounds that
     * criteriaFromJson reads only with newVersion true. A JSONException is logged, and the keys
     * put so far are still returned.
     */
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
            // A null Boolean is written as the string null, because JSONObject.put with a null
            // value removes the key instead of storing it.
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
                harvestPickerParams.put("overallSummariesSumMinMaxValues", toJsonArray(state.layout.overallSummariesSumMinMaxValues));
                harvestPickerParams.put("overallSummariesDelayMinMaxValues", toJsonArray(state.layout.overallSummariesDelayMinMaxValues));
                harvestPickerParams.put("overallSummariesTotalMinMaxValues", toJsonArray(state.layout.overallSummariesTotalMinMaxValues));



                // Built inline the same way toJsonArray works; decadesCountMax must not be null.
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

    /**
     * delayRangeSelector is always rebound and cfRangeSelector only when cfValues is non-null.
     * cfSeekBar starts at its maximum maxCF, while primesSeekBar and prDecSeekBar start at 0.
     */
    static void applyStatsState(SettingsScreen s, SettingsHelper h, int[] filterDelay, int[] filter, int maxPrimes, int[] cfValues, int[] cfLimits, int maxCF, int maxPrDec) {
        s.delayRangeSelector = h.bindRangeSelector(filterDelay, filter, s.delayRangeSelector, s.delayRangeSelection, ViewIds.delayRangeGroup);
        s.primesSeekBar = h.bindSeekBar(s.primesSeekBar, 0, maxPrimes, 0);
        if (cfValues != null) s.cfRangeSelector = h.bindRangeSelector(cfValues, cfLimits, s.cfRangeSelector, s.cfRangeSelection, ViewIds.cfRangeGroup);
        s.cfSeekBar = h.bindSeekBar(s.cfSeekBar, 0, maxCF, maxCF);
        s.prDecSeekBar = h.bindSeekBar(s.prDecSeekBar, 0, maxPrDec, 0);
    }

    /**
     * Computes the bounds and gaps for every filter control shown in the settings dialog, skipping
     * rows listed in skippedFilters. Most gaps are targetDrawId minus the draw where the first row
     * of a query last appeared, and count ranges come from queryRangeBounds. Runs on a worker
     * thread from ContentLoadTask and closes the database it opens.
     */
    public static FilterValues buildFilterValues(Context context, AppSettings appSettings, String pickType, Integer selectionAtDialogShown, int selectionOriginal, int selectionFinal, GameState savedInstanceState, boolean useSum)
    {
        FilterValues n = new FilterValues();
        n.context = context;
        n.targetDrawId = selectionAtDialogShown;
        n.selectionOriginal = selectionOriginal;
        n.selectionFinal = selectionFinal;

        // filters hidden in the dialog, falling back to the default list
        ArrayList<Integer> skippedFilters = appSettings.filters.skippedFilters;
        // Falls back to the default list and then to an empty one, so contains() below never sees
        // null.
        if (skippedFilters == null) {
            skippedFilters = appSettings.filters.defaultSkippedFilters;
            if (skippedFilters == null)
                skippedFilters = new ArrayList<>();
        }
        n.skippedFilters = skippedFilters;

        // With saved state, useSum keeps either each count range or its sum counterpart and sets
        // the other to null.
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
        // The database chosen by pickType is opened here and closed at the end of the method.
        SQLiteDatabase db = AppUtils.openDatabase(context, appSettings, pickType);

        // With no target given, the next draw id is max(draw_id) + 1, or 1 for an empty table.
        if (n.targetDrawId == null) {
            Cursor cursor = db.rawQuery("select (ifnull(max(draw_id),0)+1) targetDrawID from drawsnumbers;", null);
            cursor.moveToFirst();
            n.targetDrawId = cursor.getInt(cursor.getColumnIndex("targetDrawID"));
            cursor.close();
        }

        QueryBuilder queryBuilder = new QueryBuilder(String.valueOf(n.targetDrawId), appSettings);
        if (!n.skippedFilters.contains(ViewIds.hotNumbersRow)){
            // The first row ordered by lastAppearDrawID supplies the gap; for example, target 120
            // and last appearance 115 give 5.
            Cursor cursor = db.rawQuery(queryBuilder.buildSumStatQuery("", "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.hotNumbersGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();
        }

        if (!n.skippedFilters.contains(ViewIds.frequentNumbersRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildDelaySumStatQuery("", "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.frequentNumbersGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();
        }

        if (!n.skippedFilters.contains(ViewIds.movingAverageGapRow)) {
            int myCnt = appSettings.game.averageDraws;
            Cursor cursor = db.rawQuery(queryBuilder.buildTotalAppearSumStatQuery(myCnt, "", "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.movingAverageGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();
        }
        if (!n.skippedFilters.contains(ViewIds.movingAverageSumRow)) {
            int myCnt = appSettings.game.averageDraws;
            Cursor cursor = db.rawQuery(queryBuilder.buildTotalAppearSumStatQuery(myCnt, "", "order by statSumCount", false), null);
            cursor.moveToFirst();
            n.movingAverageSumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            cursor.close();
        }

        if (!n.skippedFilters.contains(ViewIds.selectionRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildSumsCountQuery("", "order by lastAppearDrawID", true, n.selectionOriginal), null);
            // An empty result counts as a gap equal to targetDrawId, as if the value had never
            // been drawn.
            if (cursor.moveToFirst()) {
                n.selectionGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            }else{
                n.selectionGap = n.targetDrawId;
            }
            cursor.close();
        }
        if (!n.skippedFilters.contains(ViewIds.gameNumbersRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildRangeTenStatQuery(null, "order by lastAppearDrawID", true, appSettings), null);
            if (cursor.moveToFirst()) {
                n.gameNumbersGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.gameNumbersGap = n.targetDrawId;
            }
            cursor.close();
        }
        if (!n.skippedFilters.contains(ViewIds.neighboursRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildDelayBucketStatQuery(null, "order by lastAppearDrawID", true), null);
            if (cursor.moveToFirst()) {
                n.neighboursGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.neighboursGap = n.targetDrawId;
            }
            cursor.close();
        }
        if (!n.skippedFilters.contains(ViewIds.repeatsRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildTotalAppearOrderStatQuery(null, "order by lastAppearDrawID", true), null);
            if (cursor.moveToFirst()) {
                n.repeatsGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.repeatsGap = n.targetDrawId;
            }
            cursor.close();
        }
        if (!n.skippedFilters.contains(ViewIds.patternsRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildFourDigitPatternQuery(null, "order by lastAppearDrawID", true, context.getResources().getStringArray(ResourceIds.patternNames)), null);
            if (cursor.moveToFirst()) {
                n.patternsGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.patternsGap = n.targetDrawId;
            }
            cursor.close();
        }
        if (!n.skippedFilters.contains(ViewIds.oddEvenRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildDigitCountStatQuery("", "order by lastAppearDrawID", true), null);
            if (cursor.moveToFirst()) {
                n.oddEvenGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.oddEvenGap = n.targetDrawId;
            }
            cursor.close();

            // Ordered by statSum, so the first row gives the minimum and the last row the maximum.
            cursor = db.rawQuery(queryBuilder.buildDigitPresenceCountStatQuery("", "order by statSum", true), null);
            cursor.moveToFirst();
            n.oddEvenSumRange = new int[]{cursor.getInt(cursor.getColumnIndex("statSum")), 0};
            cursor.moveToLast();
            n.oddEvenSumRange[1] = cursor.getInt(cursor.getColumnIndex("statSum"));
            cursor.close();
        }
        if (!n.skippedFilters.contains(ViewIds.lowHighRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildSecondDigitCountStatQuery("", "order by lastAppearDrawID", true), null);
            if (cursor.moveToFirst()) {
                n.lowHighGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            } else {
                n.lowHighGap = n.targetDrawId;
            }
            cursor.close();
            cursor = db.rawQuery(queryBuilder.buildSecondDigitPresenceStatQuery("", "order by statSum", true), null);
            cursor.moveToFirst();
            n.lowHighSumRange = new int[]{cursor.getInt(cursor.getColumnIndex("statSum")), 0};
            cursor.moveToLast();
            n.lowHighSumRange[1] = cursor.getInt(cursor.getColumnIndex("statSum"));
            cursor.close();
        }

        // countRange and totalCountRange are always recomputed, replacing any saved values. The
        // other count ranges are replaced only when their row is not skipped, and
        // selectionOriginal is the limit for every query.
        n.countRange = queryRangeBounds(appSettings, 0, n.selectionOriginal, db);
        n.totalCountRange = queryRangeBounds(appSettings, 3, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.oddBarsRow))
            n.oddCountRange = queryRangeBounds(appSettings, 1, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.highBarsRow))
            n.highCountRange = queryRangeBounds(appSettings, 2, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.primeBarsRow))
            n.primeCountRange = queryRangeBounds(appSettings, 6, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.decadeBarsRow))
            n.decadeCountRange = queryRangeBounds(appSettings, 7, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.repeatBarsRow))
            n.repeatCountRange = queryRangeBounds(appSettings, 8, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.neighbourBarsRow))
            n.neighbourCountRange = queryRangeBounds(appSettings, 9, n.selectionOriginal, db);

        if (!n.skippedFilters.contains(ViewIds.averageRow)){
            n.averageWindow = appSettings.game.averageDraws;
            // Half the window rounded up: 15 gives 8.
            n.averageHalfWindow = (int) Math.ceil(n.averageWindow / 2f);
            n.averageLimit = 150;
        }

        if (!n.skippedFilters.contains(ViewIds.spreadRow)){
            n.spreadCountRange = queryRangeBounds(appSettings, 4, n.selectionOriginal, db);
            n.spreadPercentRange = new int[]{170, 210};
            n.spreadSumRange = queryRangeBounds(appSettings, 5, n.selectionOriginal, db);
            n.spreadSumLimits = new int[]{777, 1210};
            n.spreadStep = 10;
        }

        if (!n.skippedFilters.contains(ViewIds.deviationRow)){
            n.deviationCountRange = queryRangeBounds(appSettings, 10, n.selectionOriginal, db);
            n.deviationPercentRange = new int[]{9, 25};
            n.deviationSumRange = queryRangeBounds(appSettings, 11, n.selectionOriginal, db);
            n.deviationSumLimits = new int[]{2000, 8100};
            n.deviationStep = 8;
        }

        if (!n.skippedFilters.contains(ViewIds.averageGapRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildGapDiffStatQuery(null, "order by lastAppearDrawID", true, appSettings.game.averageDraws), null);
            cursor.moveToFirst();
            n.averageGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();
        }

        if (!n.skippedFilters.contains(ViewIds.pairsRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildStatSumLastAppearQuery(null, null, "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.pairsGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();

            cursor = db.rawQuery(queryBuilder.buildStatSumLastAppearQuery(null, null, "order by statSumCount", false), null);
            cursor.moveToFirst();
            n.pairsSumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            cursor.close();
        }

        if (!n.skippedFilters.contains(ViewIds.decadesRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildCategoryStatQuery(null, "order by lastAppearDrawID", true, MathUtils.divideRoundUp(appSettings.settings.maxLength, 10)), null);
            cursor.moveToFirst();
            n.decadesGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();

            cursor = db.rawQuery(queryBuilder.buildCategoryStatQuery(null, "order by statSumCount", false, MathUtils.divideRoundUp(appSettings.settings.maxLength, 10)), null);
            cursor.moveToFirst();
            n.decadesSumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            cursor.close();

            cursor = db.rawQuery(queryBuilder.buildRangeCountStatQuery("", "order by statSum", true), null);
            cursor.moveToFirst();
            n.decadesSumRange = new int[]{cursor.getInt(cursor.getColumnIndex("statSum")), 0};
            cursor.moveToLast();
            n.decadesSumRange[1] = cursor.getInt(cursor.getColumnIndex("statSum"));
            cursor.close();
        }


        // The plus rows need plusEnabled as well as not being skipped.
        if (appSettings.game.plusEnabled && !n.skippedFilters.contains(ViewIds.plusRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildCategoryCountQuery(appSettings.settings.plusNumbers, null, "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.plusGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();
        }

        if (appSettings.game.plusEnabled && !n.skippedFilters.contains(ViewIds.plusSecondaryRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildCategoryCountQuery(appSettings.settings.plusSecondaryNumbers, null, "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.plusSecondaryGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();
        }

        // The second plus row has its own secondPlusEnabled switch.
        if (appSettings.game.secondPlusEnabled && !n.skippedFilters.contains(ViewIds.secondPlusRow)){
            Cursor cursor = db.rawQuery(queryBuilder.buildCategoryCountQuery(appSettings.settings.secondPlusNumbers, null, "order by lastAppearDrawID", true), null);
            cursor.moveToFirst();
            n.secondPlusGap = n.targetDrawId - cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")); //today's drawid - draw last appearance
            cursor.close();
        }

        // The prime query runs whatever is skipped; its cursor stays open until the end and is
        // closed just before the database.
        Cursor cursor = db.rawQuery(queryBuilder.buildCategoryCountQuery(new int[][]{AppSettings.GameSettings.primes}, null, "order by lastAppearDrawID", true), null);
        cursor.moveToFirst();
        try {
            // 1000 is used when there is no row or no such column, and also when reading fails.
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
            // Stops at the first number not below maxNumber or when maxBarValue is reached.
            // Example: a list 2, 3, 5, 7, 11 with maxNumber 10 and a larger maxBarValue counts 4.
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

        // toPanelBounds is applied to the result before it is returned.
        n.toPanelBounds();
        return n;
    }

    /**
     * leftRange gets the range 0 to fromValue and leftChart is redrawn for maxBarValue;
     * refreshMiddleBars, refreshRightBars and refreshUpperBars do the same with their own
     * controls.
     */
    static void refreshLeftBars(AppSettings appSettings, SettingsScreen so, SettingsHelper settingsHelper, int fromValue) {
        so.leftRange = settingsHelper.initRange(so.leftRange, 0, fromValue, 0);
        so.leftChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.leftChart, so.leftMinText, so.leftMaxText, so.leftTitle, ViewIds.leftBarsContainer, ViewIds.leftBarsHeader);
    }

    /**
     * Puts spaces in place of the line breaks in historyTitle if that view exists. Every found id
     * in keepVisible gets the requested visibility, every found id in hide becomes GONE, and the
     * return value counts the keepVisible ids found. Null lists and missing ids are skipped.
     */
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

    /**
     * Wires every dialog button to one listener. The link button is dimmed to 0.5 alpha and made
     * unclickable instead when the game has no extraLink.
     */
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
        so.middleRange = settingsHelper.initRange(so.middleRange, 0, fromValue, 0);
        so.middleChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.middleChart, so.middleMinText, so.middleMaxText, so.middleTitle, ViewIds.middleBarsContainer, ViewIds.middleBarsHeader);
    }

    static void refreshUpperBars(AppSettings appSettings, SettingsScreen so, SettingsHelper settingsHelper, int fromValue) {
        so.upperRange = settingsHelper.initRange(so.upperRange, 0, fromValue, 0);
        so.upperChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.upperChart, so.upperMinText, so.upperMaxText, so.upperTitle, ViewIds.upperBarsContainer, ViewIds.upperBarsHeader);
    }

    /**
     * Reads the gap and span filters and the limit into filterOptions; each mode is true only when
     * its above button is checked.
     */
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
        so.rightRange = settingsHelper.initRange(so.rightRange, 0, fromValue, 0);
        so.rightChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.rightChart, so.rightMinText, so.rightMaxText, so.rightTitle, ViewIds.rightBarsContainer, ViewIds.rightBarsHeader);
    }

    /**
     * Finds which dialog option matches the action bar subtitle that setSpannableTitle or
     * setSpannedTitle set. Option 9 is turned from HTML into plain text with a newline, and the
     * hidden suffix is cut from the subtitle together with the character before it. Returns -1
     * when nothing matches; the array needs at least ten entries and the subtitle must be
     * non-null.
     */
    public static int findOptionIndex(Activity activity, androidx.appcompat.app.ActionBar actionBar) {
        String[] options = activity.getResources().getStringArray(ResourceIds.dialogOptions);
        options[9] = options[9].replace("&amp;", "&");
        options[9] = options[9].replace("<br><small><font color=grey>", "\n");
        options[9] = options[9].replace("</font></small>", "");

        String actionBarTitle = actionBar.getSubtitle().toString();
        int resIdHide = StringIds.hiddenSuffix;
        if (actionBarTitle.contains(activity.getString(resIdHide)))
            actionBarTitle = actionBarTitle.substring(0, actionBarTitle.indexOf(activity.getString(resIdHide)) - 1);
        return Arrays.asList(options).indexOf(actionBarTitle);
    }

    /**
     * Redraws sumChart for maxBarValue; it has no range to reset.
     */
    static void refreshSumBar(AppSettings appSettings, SettingsScreen so, SettingsHelper settingsHelper) {
        so.sumChart = settingsHelper.updateBars(appSettings.game.maxBarValue, 0, so.sumChart, so.sumMinText, so.sumMaxText, so.sumTitle, ViewIds.sumBarsContainer, ViewIds.sumBarsHeader);
    }

    /**
     * weightsMode is null for the any button, true for on and false otherwise. weights must be at
     * least as long as weightBars.
     */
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

    // The criteria dialogs read one panel of the drawer each (see ModeUpdater for the panel of each criterion).
    static AnswerSet readOddEven(SettingsScreen screen, AnswerSet state) {
        // Each of these wrappers casts screen to SettingsPanel and state to GameState, so both
        // must be those types at run time or a ClassCastException is thrown. The reader's result
        // then goes through FilterNames.fromPanel, as buildFilterState does for the whole dialog.
        return FilterNames.fromPanel(copyBasicFilters((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readHighLow(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(copyExtraFilters((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readLastDigit(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(copyPanelTwoFilters((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readConsecutive(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readPanelTwo((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readRepeat(SettingsScreen screen, AnswerSet state) {
        // Uses readSettingsState, which stores a null weightsMode when the any button is checked.
        return FilterNames.fromPanel(readSettingsState((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readDecade(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readPanelFour((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readGap(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readFirstPanel((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readFrequency(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(copyMidFilters((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readPattern(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readFifthPanel((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readPrime(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readPanelFive((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readMultiple(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(copyLateFilters((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readHot(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readPanelOne((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readCold(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readSixthPanel((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readRange(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(copySeekBarFilters((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readPair(SettingsScreen screen, AnswerSet state) {
        // Uses readFilterState, which writes filterOptions rather than session or progress.
        return FilterNames.fromPanel(readFilterState((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readGrid(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readSecondPanel((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readPreviousGrid(SettingsScreen screen, AnswerSet state) {
        // Uses readFiltersFromView, which keeps a null optionNullable for the none button.
        return FilterNames.fromPanel(readFiltersFromView((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readLine(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readThirdPanel((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readAverage(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readPanelThree((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readDeviation(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(copyTailFilters((SettingsPanel) screen, (GameState) state));
    }

    static AnswerSet readSum(SettingsScreen screen, AnswerSet state) {
        return FilterNames.fromPanel(readFourthPanel((SettingsPanel) screen, (GameState) state));
    }

    // FilterApplier's names for the methods that set up each panel's controls from its bounds.
    static void initPanelThree(SettingsScreen ui, SettingsHelper helper, int[] limits, int[] range, int limit, int[] limits2, int[] range2) {
        // Casts ui to SettingsPanel and passes every argument through unchanged; the wrappers
        // below work the same way.
        applyAllocations((SettingsPanel) ui, helper, limits, range, limit, limits2, range2);
    }

    static void initPanelTwelve(SettingsScreen ui, SettingsHelper helper, int[] limits, int[] range, int limit, int[] limits2, int[] range2) {
        updateSeekBars((SettingsPanel) ui, helper, limits, range, limit, limits2, range2);
    }

    static void initPanelFour(SettingsScreen ui, SettingsHelper helper, int[] limits, int[] range, int limit, int[] limits2, int[] range2, int limit2, int limit3) {
        // applyStatsState uses limit2 as maxCF, the starting value of cfSeekBar, and limit3 as the
        // prDecSeekBar maximum.
        applyStatsState((SettingsPanel) ui, helper, limits, range, limit, limits2, range2, limit2, limit3);
    }

    static void initPanelTwenty(SettingsScreen ui, SettingsHelper helper, int[] limits, int[] range, int limit, int[] limits2, int[] range2, int limit2) {
        updateTwoRangeBars((SettingsPanel) ui, helper, limits, range, limit, limits2, range2, limit2);
    }

    static void initPanelFourteen(AppSettings appSettings, SettingsScreen ui, SettingsHelper helper, int[] limits, int[] range, int[] limits2, int[] range2, int[] limits3, int[] range3) {
        // With appSettings non-null, updateRangeBars also colors the filter labels red.
        updateRangeBars(appSettings, (SettingsPanel) ui, helper, limits, range, limits2, range2, limits3, range3);
    }

    static void initPanelSix(AppSettings appSettings, SettingsScreen ui, SettingsHelper helper, int limit) {
        refreshLeftBars(appSettings, (SettingsPanel) ui, helper, limit);
    }

    static void initPanelEight(AppSettings appSettings, SettingsScreen ui, SettingsHelper helper, int limit) {
        refreshMiddleBars(appSettings, (SettingsPanel) ui, helper, limit);
    }

    static void initPanelNine(AppSettings appSettings, SettingsScreen ui, SettingsHelper helper, int limit) {
        refreshRightBars(appSettings, (SettingsPanel) ui, helper, limit);
    }

    static void initPanelTen(AppSettings appSettings, SettingsScreen ui, SettingsHelper helper, int limit) {
        refreshUpperBars(appSettings, (SettingsPanel) ui, helper, limit);
    }

    static void initPanelNineteen(AppSettings appSettings, SettingsScreen ui, SettingsHelper helper, int limit) {
        updateProgressBar(appSettings, (SettingsPanel) ui, helper, limit);
    }

    static void initPanelEleven(AppSettings appSettings, SettingsScreen ui, SettingsHelper helper) {
        refreshSumBar(appSettings, (SettingsPanel) ui, helper);
    }

    static void initPanelThirteen(Context context, AppSettings appSettings, SettingsScreen ui, SettingsHelper helper, int rowCount, int limit) {
        // rowCount must be at least 5, as updateSeekBarRows maps layout index j to row j + 5.
        updateSeekBarRows(context, appSettings, (SettingsPanel) ui, helper, rowCount, limit);
    }

    static void initPanelFifteen(SettingsScreen ui, SettingsHelper helper, int limit, int limit2) {
        updateLimitBars((SettingsPanel) ui, helper, limit, limit2);
    }

    static void initPanelSixteen(AppSettings appSettings, SettingsScreen ui, SettingsHelper helper, int limit, int limit2) {
        updateCounters(appSettings, (SettingsPanel) ui, helper, limit, limit2);
    }

    static void initPanelSeventeen(SettingsScreen ui, SettingsHelper helper, int limit) {
        updateSeekBarPair((SettingsPanel) ui, helper, limit);
    }

    static void initPanelTwentyOne(SettingsScreen ui, SettingsHelper helper, FilterValues values) {
        // Stored ranges are bound only for the arrays and count present in values.
        applyStoredRanges((SettingsPanel) ui, helper, values);
    }
}
