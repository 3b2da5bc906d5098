package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;

public class DialogDataHelper {
    public static void disableBuyVisuals(Activity activity, LinearLayout buyLayout, LinearLayout buyContainer, boolean logChange) {
        LayoutUtils.showAlertDialog(activity, activity.getResources().getString(StringIds.resourceLowerF),
                activity.getResources().getString(StringIds.resourceLowerV3), DrawableIds.resourceUpperI1,
                activity.getResources().getString(StringIds.resourceLowerS5));
        activity.invalidateOptionsMenu();
        if (logChange) {
            Log.d("successIABVisual", "disabling buy item");
        }
        if (buyLayout != null && buyContainer != null) {
            ViewAnimations.animateView(buyLayout, null, null, false, null, null, null, null, 300L);
            ViewAnimations.animateView(buyContainer, null, null, false, null, null, null, null, 300L);
        }
    }

    static AnswerSet readFirstPanel(SettingsScreen screenHelper, AnswerSet data) {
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
        data.session.maxValueA = screenHelper.firstRange.getSelectedMaxValue().intValue();
        return data;
    }

    private static void showBuyFailure(Context context, LinearLayout buyLayout, LinearLayout buyContainer, boolean logChange, String detail) {
        Toast.makeText(context, MessageFormat.format(context.getResources().getString(StringIds.resourceUpperD3), 30, detail),
                0).show();
        if (logChange) {
            Log.d("successIABVisual", "disabling buy item");
        }
        if (buyLayout != null && buyContainer != null) {
            ViewAnimations.animateView(buyLayout, null, null, false, null, null, null, null, 300L);
            ViewAnimations.animateView(buyContainer, null, null, false, null, null, null, null, 300L);
        }
    }

    static AnswerSet readSecondPanel(SettingsScreen screenHelper, AnswerSet data) {
        int i;
        data.session.hintsEnabledB = screenHelper.secondShowCheckA.isChecked();
        data.session.soundEnabledB = screenHelper.secondShowCheckB.isChecked();
        data.session.radioValueB = screenHelper.groupSecond.getCheckedRadioButtonId() == ViewIds2.radioNoneB ? null
                : Boolean.valueOf(screenHelper.groupSecond.getCheckedRadioButtonId() == ViewIds2.radioYesB);
        for (i = 0; i < screenHelper.secondBars.length; i++) {
            data.session.barValuesB[i] = screenHelper.secondBars[i].getProgress();
        }
        data.session.useFlagB = screenHelper.secondCheck.isChecked();
        data.session.maxValueB = screenHelper.secondRange.getSelectedMaxValue().intValue();
        return data;
    }

    public static void bindAllViews(Activity activity, AppSettings appHelper, SettingsScreen screenHelper, ScreenHelper settings, AnswerSet data) {
        SeekBarHelper seekHelper = new SeekBarHelper();
        updateSeekBarPair(screenHelper, seekHelper, settings.columnCount);
        refreshLeftBars(appHelper, screenHelper, seekHelper, settings.upperBound);
        updateLayoutValues(appHelper, screenHelper, seekHelper, settings.lowerBound);
        updateProgressBar(appHelper, screenHelper, seekHelper, settings.middleBound);
        updateSeekBarRows(activity, appHelper, screenHelper, seekHelper, settings.columnCount, settings.pageFlag);
        refreshSumBar(appHelper, screenHelper, seekHelper);
        screenHelper.firstCounter = seekHelper.updateBarValue(screenHelper.firstCounter, 0, settings.sumTotal, 0);
        if (settings.firstList != null) {
            seekHelper.applyIntArray(settings.firstList, settings.firstCount, screenHelper.firstLimitA, screenHelper.firstLimitB, ViewIds2.seekGroupA);
        }
        screenHelper.secondCounter = seekHelper.updateBarValue(screenHelper.secondCounter, 0, settings.secondTotal, 0);
        if (settings.secondList != null) {
            seekHelper.applyIntArray(settings.secondList, settings.secondCount, screenHelper.secondLimitA, screenHelper.secondLimitB, ViewIds2.seekGroupB);
        }
        if (settings.thirdList != null) {
            seekHelper.applyIntArray(settings.thirdList, settings.thirdCount, screenHelper.thirdLimitA, screenHelper.thirdLimitB, ViewIds2.seekGroupC);
        }
        updateTopRangeBars(screenHelper, seekHelper, settings.topRanges, settings.topRangesB, settings.topLimit, settings.topFlags, settings.topFlagsB);
        applyAllocations(screenHelper, seekHelper, settings.midRanges, settings.midRangesB, settings.midLimit, settings.midFlags, settings.midFlagsB);
        updateTwoRangeBars(screenHelper, seekHelper, settings.lowRanges, settings.lowRangesB, settings.lowLimit, settings.lowFlags, settings.lowFlagsB, settings.bottomLimit);
        applyStatsState(screenHelper, seekHelper, settings.extraRanges, settings.extraRangesB, settings.extraLimit, settings.extraFlags, settings.extraFlagsB, settings.extraCount, settings.extraBound);
        updateCounters(appHelper, screenHelper, seekHelper, settings.extraStart, settings.extraEnd);
        refreshMiddleBars(appHelper, screenHelper, seekHelper, settings.leftLimit);
        refreshRightBars(appHelper, screenHelper, seekHelper, settings.centerLimit);
        refreshUpperBars(appHelper, screenHelper, seekHelper, settings.rightLimit);
        updateLimitBars(screenHelper, seekHelper, settings.trailingA, settings.trailingB);
        RangeSeekBar<Integer>[] desktopRanges = seekHelper.createRangeBars(settings.columnCount, screenHelper.rangeA, screenHelper.rangeB, screenHelper.rangeC);
        screenHelper.rangeA = desktopRanges[0];
        screenHelper.rangeB = desktopRanges[1];
        screenHelper.rangeHolder.r(settings.rangeStart, settings.stepValue);
        screenHelper.rangeOptions.r(1, settings.rangeEnd);
        restoreState(screenHelper, seekHelper, settings);
        applyStoredRanges(screenHelper, seekHelper, settings);
        if (settings.lastIndex != null) {
            screenHelper.tallyValue = seekHelper.updateBarValue(screenHelper.tallyValue, 0, settings.lastIndex, 0);
        }
        updateRangeBars(null, screenHelper, seekHelper, settings.outerA, settings.outerB, settings.outerC, settings.outerD, settings.outerE, settings.outerF);
        if (appHelper.settings.isExpanded && !appHelper.settings.useCache) {
            screenHelper.extraRow.setVisibility(0);
            screenHelper.extraSeekA = seekHelper.createSeekBar(screenHelper.extraSeekA, screenHelper.extraLabelA, screenHelper.extraValueA, settings.rowCount, (int) Math.floor(settings.rowCount / 2.0f), null, null);
            screenHelper.extraSeekB = seekHelper.createSeekBar(screenHelper.extraSeekB, screenHelper.extraLabelB, screenHelper.extraValueB, settings.rowCount, (int) Math.floor(settings.rowCount / 2.0f), null, null);
        } else {
            screenHelper.extraRow.setVisibility(8);
        }
        seekHelper.syncCheckBoxes(screenHelper.checkBoxA, screenHelper.checkBoxB, screenHelper.optionRow, screenHelper.rangeOptions, screenHelper.rangeOptions.getValuesTextColor());
        if (data != null) {
            applyFiltersToViews(appHelper, data, screenHelper);
        }
        colorFilterLabelsRed(appHelper, screenHelper);
    }

    static AnswerSet readThirdPanel(SettingsScreen screenHelper, AnswerSet data) {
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

    private static void fillPrimaryLayout(Context context, View view, int layoutViewId, SummaryText summary) {
        if (view != null) {
            LinearLayout layout = (LinearLayout) view.findViewById(layoutViewId);
            if (layout != null) {
                layout.removeAllViews();
                if (summary.extraMessage.length() > 0) {
                    addHtmlTextView(context, layout, summary.extraMessage, null, null);
                }
                if (summary.hasFirstGroup) {
                    addHtmlTextView(context, layout, "<font color=blue><big>" + context.getString(StringIds.resourceUpperU1).toLowerCase() + "</big></font>", null, new int[]{0, 0, 0, LayoutUtils.dpToPx(context, -5)});
                }
                if (summary.fifteenthText.length() > 0 || summary.bonusValue.length() > 0 || summary.fallbackText.length() > 0) {
                    String newLinePrefix = summary.fifteenthText.length() > 0 && summary.bonusValue.length() > 0 ? "<br>" : "";
                    String newLinePrefix2 = summary.fifteenthText.length() + summary.bonusValue.length() > 0 && summary.fallbackText.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, context.getString(StringIds.resourceLowerE3).toLowerCase() + "<br>" + summary.fifteenthText + newLinePrefix + summary.bonusValue + newLinePrefix2 + summary.fallbackText, 0.79f, null);
                }
                if (summary.alertFlagAlt) {
                    addHtmlTextView(context, layout, "<font color=red><big>" + context.getString(StringIds.resourceLowerY1).toLowerCase() + "</big></font>", null, new int[]{0, LayoutUtils.dpToPx(context, 5), 0, LayoutUtils.dpToPx(context, -7)});
                }
                if (summary.bonusLabel.length() > 0 || summary.bonusExtra.length() > 0 || summary.bonusNote.length() > 0) {
                    String newLinePrefix = summary.bonusLabel.length() > 0 && summary.bonusExtra.length() > 0 ? "<br>" : "";
                    String newLinePrefix2 = summary.bonusLabel.length() + summary.bonusExtra.length() > 0 && summary.bonusNote.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, context.getString(StringIds.resourceLowerE3).toLowerCase() + "<br>" + summary.bonusLabel + newLinePrefix + summary.bonusExtra + newLinePrefix2 + summary.bonusNote, 0.79f, null);
                }
                if (layout.getChildCount() == 0) {
                    addHtmlTextView(context, layout, context.getResources().getString(StringIds.resourceLowerS2), null, null);
                }
            }
        }
    }

    public static void updateSummaryViews(Context context, AppSettings appHelper, View view, AnswerSet userData, boolean showAll) {
        String mutableText;
        String mutableText2;
        SummaryText summary = new SummaryText();
        summary = buildStatsSection(context, appHelper, view, userData, showAll, summary);
        summary = appendScoreMessages(context, view, userData, showAll, summary);
        summary = buildRangeSummary2(context, view, userData, showAll, summary);
        summary = buildSumSection(context, view, userData, showAll, summary);
        summary = buildOptionSummary(context, view, appHelper, userData, showAll, summary);
        summary = buildMultiRangeSummary(context, view, userData, showAll, summary);
        summary = appendStatusMessages(context, view, userData, showAll, summary);
        summary = buildInfoSummary(context, view, userData, showAll, summary);
        summary = buildRangeSection(context, view, userData, showAll, summary, ArrayUtil.countOf(appHelper.settings.maxLength), appHelper.settings.startIndex, appHelper.settings.maxLength);
        summary = buildCountSummary(context, view, userData, showAll, summary);
        summary = buildTotalSummary(context, view, userData, showAll, summary);
        summary = buildRangeSummary(context, view, userData, showAll, summary);
        summary = buildGroupSummary(context, view, userData, showAll, summary);
        if (summary.countSummary.length() > 0) {
            summary.countSummary = "<b>" + context.getString(StringIds.resourceUpperD2).toLowerCase() + "</b><br>" + summary.countSummary;
        }
        summary = buildDetailSection(context, view, userData, showAll, summary);
        summary = buildSummaryA(context, view, userData, showAll, summary);
        String emptyMessage = context.getString(StringIds.resourceLowerS2);
        if (userData.progress.showRecord) {
            summary.detailMessage = "<b>" + context.getString(StringIds.resourceUpperO0) + "</b><br>" + context.getString(StringIds.resourceLowerU5) + ":" + String.valueOf(userData.progress.recordCount) + (userData.progress.hasRecordExtra ? ", " + context.getString(StringIds.resourceUpperN0) + ": " + String.valueOf(userData.progress.recordExtra) : "");
        }
        setHtmlText(view, ViewIds2.summaryTextA, emptyMessage, summary.mainText);
        fillSecondaryLayout(context, view, ViewIds2.summaryLayoutA, summary);
        StringBuilder append = new StringBuilder().append(summary.bonusSummary);
        if (summary.bonusSummary.length() > 0 && summary.countSummary.length() > 0) {
            mutableText = "<br><br>";
        } else {
            mutableText = "";
        }
        setHtmlText(view, ViewIds2.summaryTextB, emptyMessage, append.append(mutableText).append(summary.countSummary).toString());
        fillPrimaryLayout(context, view, ViewIds2.summaryLayoutB, summary);
        setHtmlText(view, ViewIds2.summaryTextC, emptyMessage, summary.detailMessage);
        if (!appHelper.settings.isExpanded || appHelper.settings.useCache) {
            LayoutUtils.setLayoutVisibility(view, ViewIds2.footerRow, 8);
            return;
        }
        LayoutUtils.setLayoutVisibility(view, ViewIds2.footerRow, 0);
        setHtmlText(view, ViewIds2.footerTextA, null, context.getResources().getString(StringIds.resourceLowerQ0).replaceAll("(\\r|\\n)", " ") + " " + context.getResources().getString(StringIds.resourceLowerQ5));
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

    static AnswerSet readFourthPanel(SettingsScreen screenHelper, AnswerSet data) {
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

    static AnswerSet readFifthPanel(SettingsScreen screenHelper, AnswerSet data) {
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

    private static void fillSecondaryLayout(Context context, View view, int layoutViewId, SummaryText summary) {
        if (view != null) {
            LinearLayout layout = (LinearLayout) view.findViewById(layoutViewId);
            if (layout != null) {
                layout.removeAllViews();
                if (summary.hasHighlight) {
                    addHtmlTextView(context, layout, "<font color=blue><big>" + context.getString(StringIds.resourceUpperU1).toLowerCase() + "</big></font>", null, new int[]{0, 0, 0, LayoutUtils.dpToPx(context, -5)});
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
                    String newLinePrefix2 = summary.fifthLeftText.length() > 0 || summary.labelMessage.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.fifthLeftText + newLinePrefix + summary.labelMessage + newLinePrefix2 + summary.secondLine, 0.79f, null);
                }
                if (summary.pairThreeFirst.length() > 0 || summary.eighthLeftText.length() > 0) {
                    String newLinePrefix = summary.pairThreeFirst.length() > 0 && summary.eighthLeftText.length() > 0 ? "<br>" : "";
                    addHtmlTextView(context, layout, summary.pairThreeFirst + newLinePrefix + summary.eighthLeftText, 0.79f, null);
                }
                if (summary.groupFourFirst.length() > 0 || summary.groupFourSecond.length() > 0 || summary.eleventhLine.length() > 0) {
                    String joined = summary.groupFourFirst.length() > 0 ? summary.groupFourFirst : "";
                    if (summary.groupFourSecond.length() > 0) {
                        joined = joined + (joined.length() > 0 ? "<br>" : "") + summary.groupFourSecond;
                    }
                    if (summary.eleventhLine.length() > 0) {
                        joined = joined + (joined.length() > 0 ? "<br>" : "") + summary.eleventhLine;
                    }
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
                    addHtmlTextView(context, layout, "<font color=red><big>" + context.getString(StringIds.resourceLowerY1).toLowerCase() + "</big></font>", null, new int[]{0, LayoutUtils.dpToPx(context, 5), 0, LayoutUtils.dpToPx(context, -7)});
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
                if (layout.getChildCount() == 0) {
                    addHtmlTextView(context, layout, context.getResources().getString(StringIds.resourceLowerS2), null, null);
                }
            }
        }
    }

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
        String eleventhHiddenText = "";
        String eleventhRightText = "";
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
        String bonusNote = "";
    }
}
