package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

public class ControlsHelper {

    private static class SummaryText {
        String mainText = "";

        String bonusSummary = "";
        String countSummary = "";
        String detailMessage = "";
        String extraMessage = "";

        boolean highlightOnSume = false;
        boolean dangerColorOnSume = false;

        String panelOneIncluded = "";
        String panelOneExcluded = "";
        String panelOneAltIncluded = "";
        String panelOneAltExcluded = "";

        String panelTwoIncluded = "";
        String panelTwoExcluded = "";
        String panelTwoAltIncluded = "";
        String panelTwoAltExcluded = "";

        String panelThreeIncluded = "";
        String panelThreeExcluded = "";
        String panelThreeAltIncluded = "";
        String panelThreeAltExcluded = "";
        String panelThreeBonusLine = "";

        String panelFourIncluded = "";
        String panelFourExcluded = "";
        String panelFourAltIncluded = "";
        String panelFourAltExcluded = "";

        String detailAFirstIncluded = "";
        String detailAFirstExcluded = "";
        String detailASecondIncluded = "";
        String detailASecondExcluded = "";
        String detailAThirdLine = "";

        String detailBFirstIncluded = "";
        String detailBFirstExcluded = "";
        String detailBSecondIncluded = "";
        String detailBSecondExcluded = "";
        String detailBThirdLine = "";

        String groupIncluded = "";
        String groupExcluded = "";

        boolean includeSharedGroup = false;
        boolean dangerColorOnInclude = false;

        String footerMessage = "";
        String noteMessage = "";
        String fifteenthLine = "";
        String bonusText = "";
        String closingMessage = "";
        String trailingText = "";
    }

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
                    rangeLabels[0] = otherStart + "-5";

                    for (int i = 1; i < maxValue; i++) {
                        int max = (i * 5) + 5;
                        if (max <= otherEnd) {
                            rangeLabels[i] = (i * 5 + 1) + "-" + max;
                        } else {
                            max--;
                            if (max <= otherEnd) {
                                rangeLabels[i] = (i * 5 + 1) + "-" + otherEnd;
                            }
                        }
                    }

                    String rangeMessage = "";
                    if (state.session.sortDescending == null) {
                        for (int i = 0; i < maxValue; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>&lt;= " + state.session.rangeValues[i] + "</font>";
                        }
                    } else if (state.session.sortDescending) {
                        for (int i = 0; i < maxValue; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>" + (state.session.rangeValues[i] == 0 ? "= 0" : (">= " + state.session.rangeValues[i])) + "</font>";
                        }
                    } else {
                        for (int i = 0; i < maxValue; i++) {
                            rangeMessage += ", <b>" + rangeLabels[i] + "</b>"
                                    + " <font color=blue>" + (state.session.rangeValues[i] == 0 ? "> 0" : ("= " + state.session.rangeValues[i])) + "</font>";
                        }
                    }

                    summary.mainText += (summary.mainText.length() > 0 ? separator : "") + "<big>" + context.getString(NumberStringIds.resourceLowerQ4) + "</big><br>" + rangeMessage.substring(2);
                }

                if (hasTotal) {
                    String totalLabel = context.getString(NumberStringIds.resourceLowerQ4) + " " + context.getString(NumberStringIds.resourceLowerG2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": <font color=blue>" + String.valueOf(state.session.totalValue) + "</font>";
                    summary.mainText += (summary.mainText.length() > 0 ? separator : "") + totalLabel;
                }

                if (hasCount) {
                    String countLabel = context.getString(NumberStringIds.resourceLowerQ4) + " " + context.getString(NumberStringIds.resourceLowerI2).replaceAll("(\\r|\\n)", " ").toLowerCase() + ": <font color=blue>" + String.valueOf(state.session.countValue) + "</font> <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>";
                    summary.countSummary += (summary.countSummary.length() > 0 ? "<br>" : "") + countLabel;
                }

                setOutline(context, layoutRoot, ViewIds2.statsFirstRow, true, strongAlert, true);
            } else {
                setOutline(context, layoutRoot, ViewIds2.statsFirstRow, false, strongAlert, true);
            }
        }

        if (!state.session.rangeEnabled || !state.session.groupEnabled) {
            setOutline(context, layoutRoot, ViewIds2.filterPanelRow, false, strongAlert, false);
        } else {
            String label = context.getString(NumberStringIds.resourceLowerQ4).toLowerCase();
            String rangeMessage = formatScoreRange(context, label, state.session.groupStart, state.session.groupEnd);

            if (state.session.groupFirst) {
                summary.groupIncluded += (summary.groupIncluded.length() > 0 ? "<br>" : "") + rangeMessage;
                summary.highlightOnSume |= true;
            } else {
                summary.groupExcluded += (summary.groupExcluded.length() > 0 ? "<br>" : "") + rangeMessage;
                summary.dangerColorOnSume |= true;
            }

            setOutline(context, layoutRoot, ViewIds2.filterPanelRow, true, strongAlert, false);
        }

        return summary;
    }

    public static void saveLastUsedFilters(AppSettings appSettings, SettingsPanel activity, SharedPreferences sharedPreferences) {
        String storedFilters = "";
        if (sharedPreferences.getBoolean("usrChooseRestoreLastUsedFiltersOnStart", false)) {
            storedFilters = ControlsHelper.toJson(ControlsHelper.buildFilterState(activity, new GameState(appSettings), false), false);
        }

        sharedPreferences.edit()
                .putString("usrLastUsedFiltersOnStartStore", storedFilters)
                .apply();
    }

    private static SummaryText buildStatsSection(Context context, AppSettings appSettings, View layoutRoot, GameState state,
                                          boolean strongAlert, SummaryText summary) {

        // Stat #1
        if (state.progress.firstStatEnabled) {
            String label = context.getString(NumberStringIds.resourceUpperD3) + "&#47;"
                    + context.getString(NumberStringIds.resourceLowerW1);

            summary.mainText += (summary.mainText.length() > 0 ? "<br>" : "") + label + ": "
                    + (state.progress.firstStatLabel
                    ? "<font color=red>"
                    + context.getString(NumberStringIds.resourceUpperI3).replace("\n", " ").toLowerCase().split(" ")[0]
                    + "</font> "
                    : "")
                    + (state.progress.firstStatTotal
                    ? ("<font color=blue><big>" + String.valueOf(state.progress.firstStatValue) + "</big></font>"
                    + "/"
                    + "<font color=blue><big>"
                    + String.valueOf(appSettings.settings.totalCount - state.progress.firstStatValue)
                    + "</big></font> "
                    + context.getString(NumberStringIds.resourceUpperD5)
                    + " <font color=blue><big>"
                    + String.valueOf(appSettings.settings.totalCount - state.progress.firstStatValue)
                    + "</big></font>/"
                    + "<font color=blue><big>"
                    + String.valueOf(state.progress.firstStatValue)
                    + "</big></font>"
                    + (state.progress.firstStatSuffix ? ("<small>(" + context.getString(NumberStringIds.resourceUpperT1) + ")</small>") : ""))
                    : ("<font color=blue><big>" + String.valueOf(state.progress.firstStatValue) + "</big></font>"
                    + "/"
                    + "<font color=blue><big>"
                    + String.valueOf(appSettings.settings.totalCount - state.progress.firstStatValue) + "</big></font>"));

            setOutline(context, layoutRoot, ViewIds2.statsCountRow, true, strongAlert, false);
        } else {
            setOutline(context, layoutRoot, ViewIds2.statsCountRow, false, strongAlert, false);
        }

        // Stat #2
        if (state.progress.secondStatEnabled) {
            String label = context.getString(NumberStringIds.resourceUpperT3) + "&#47;"
                    + context.getString(NumberStringIds.resourceLowerP0);

            summary.mainText += (summary.mainText.length() > 0 ? "<br>" : "") + label + ": "
                    + (state.progress.secondStatLabel
                    ? "<font color=red>"
                    + context.getString(NumberStringIds.resourceUpperI3).replace("\n", " ").toLowerCase().split(" ")[0]
                    + "</font> "
                    : "")
                    + (state.progress.secondStatTotal
                    ? (
                    "<font color=blue><big>" + String.valueOf(state.progress.secondStatValue) + "</big></font>"
                            + "/"
                            + "<font color=blue><big>"
                            + String.valueOf(appSettings.settings.totalCount - state.progress.secondStatValue)
                            + "</big></font> "
                            + context.getString(NumberStringIds.resourceUpperD5)
                            + " <font color=blue><big>"
                            + String.valueOf(appSettings.settings.totalCount - state.progress.secondStatValue)
                            + "</big></font>/"
                            + "<font color=blue><big>"
                            + String.valueOf(state.progress.secondStatValue)
                            + "</big></font>"
                            + (state.progress.secondStatSuffix ? ("<small>(" + context.getString(NumberStringIds.resourceUpperT1) + ")</small>") : ""))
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

    private static void setOutline(Context context, View layoutRoot, int viewId,
                                   boolean selectionEnable, boolean strongSelectionGlowEnable, boolean rectangleSelectionEnable) {
        try {
            if (selectionEnable) {
                ((LinearLayout) layoutRoot.findViewById(viewId))
                        .setBackground(rectangleSelectionEnable
                                ? context.getResources().getDrawable(ViewIds.resLowerK)
                                : context.getResources().getDrawable(ViewIds.resLowerI));
            } else {
                ((LinearLayout) layoutRoot.findViewById(viewId))
                        .setBackground(rectangleSelectionEnable
                                ? context.getResources().getDrawable(ViewIds.resLowerJ)
                                : context.getResources().getDrawable(ViewIds.resLowerH));
            }
        } catch (NullPointerException e) {
            AppUtils.logError("setStatOutline", e.toString());
        }
    }

    private static SummaryText buildDetailSection(Context context, View layoutRoot, GameState state,
                                          boolean strongAlert, SummaryText summary) {

            if (state.progress.thirdStatEnabled) {
                if (state.progress.thirdStatShared || state.session.bonusEnabled) {
                    String label = context.getString(NumberStringIds.resourceUpperY2).toLowerCase();
                    String rangeMessage = formatScoreRange(context, label, state.progress.thirdStatStart, state.progress.thirdStatEnd);

                    if (state.progress.thirdStatFirst) {
                        summary.panelOneIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.panelOneExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }

                    if (state.session.bonusEnabled) {
                        String bonusLabel = context.getString(NumberStringIds.resourceUpperY2) + " > <font color=blue>"
                                + String.valueOf(state.session.bonusThreshold) + "</font>"
                                + " <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>";
                        summary.bonusSummary += (summary.bonusSummary.length() > 0 ? "<br>" : "") + bonusLabel;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelOneRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelOneRow, false, strongAlert, false);
                }

                if (state.session.rangeOneEnabled) {
                    String labelPrefix = context.getString(NumberStringIds.resourceLowerA1).toLowerCase();
                    String labelSuffix = context.getString(NumberStringIds.resourceUpperY2).toLowerCase();
                    String label = labelPrefix + " " + labelSuffix;
                    String rangeMessage = formatScoreRange(context, label, state.session.rangeOneStart, state.session.rangeOneEnd);

                    if (state.session.rangeOneAlt) {
                        summary.panelOneAltIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.panelOneAltExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }
                    setOutline(context, layoutRoot, ViewIds2.panelOneAltRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelOneAltRow, false, strongAlert, false);
                }
            } else {
                setOutline(context, layoutRoot, ViewIds2.panelOneRow, false, strongAlert, false);
                setOutline(context, layoutRoot, ViewIds2.panelOneAltRow, false, strongAlert, false);
            }

            if (state.session.groupOneEnabled) {
                if (state.session.groupOneActive || state.session.groupOneShown) {
                    String label = context.getString(NumberStringIds.resourceUpperG2).toLowerCase();
                    String rangeMessage = formatScoreRange(context, label, state.session.groupOneStart, state.session.groupOneEnd);

                    if (state.session.groupOneAlt) {
                        summary.panelTwoIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.panelTwoExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }

                    if (state.session.groupOneShown) {
                        String bonusLabel = context.getString(NumberStringIds.resourceUpperG2) + " > <font color=blue>"
                                + String.valueOf(state.session.groupOneValue) + "</font>"
                                + " <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>";
                        summary.bonusSummary += (summary.bonusSummary.length() > 0 ? "<br>" : "") + bonusLabel;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelTwoRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelTwoRow, false, strongAlert, false);
                }

                if (state.session.groupOneTail) {
                    String labelPrefix = context.getString(NumberStringIds.resourceLowerA1).toLowerCase();
                    String labelSuffix = context.getString(NumberStringIds.resourceUpperG2).toLowerCase();
                    String label = labelPrefix + " " + labelSuffix;
                    String rangeMessage = formatScoreRange(context, label, state.session.groupOneTailStart, state.session.groupOneTailEnd);

                    if (state.session.groupOneTailAlt) {
                        summary.panelTwoAltIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.panelTwoAltExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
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
                if (state.session.groupTwoActive || state.session.groupTwoShown) {
                    String label = context.getString(NumberStringIds.resourceUpperA3).toLowerCase();
                    String rangeMessage = formatScoreRange(context, label, state.session.groupTwoStart, state.session.groupTwoEnd);

                    if (state.session.groupTwoAlt) {
                        summary.panelThreeIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.panelThreeExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }

                    if (state.session.groupTwoShown) {
                        String bonusLabel = context.getString(NumberStringIds.resourceUpperA3) + " > <font color=blue>"
                                + String.valueOf(state.session.groupTwoShownValue) + "</font>"
                                + " <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>";
                        summary.bonusSummary += (summary.bonusSummary.length() > 0 ? "<br>" : "") + bonusLabel;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelThreeRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelThreeRow, false, strongAlert, false);
                }

                if (state.session.groupTwoRange) {
                    String labelPrefix = context.getString(NumberStringIds.resourceLowerA1).toLowerCase();
                    String labelSuffix = context.getString(NumberStringIds.resourceUpperA3).toLowerCase();
                    String label = labelPrefix + " " + labelSuffix;
                    String rangeMessage = formatScoreRange(context, label, state.session.groupTwoRangeStart, state.session.groupTwoRangeEnd);

                    if (state.session.groupTwoRangeAlt) {
                        summary.panelThreeAltIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.panelThreeAltExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelThreeAltRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelThreeAltRow, false, strongAlert, false);
                }

                if (state.session.groupTwoBonus) {
                    String bonusLabel = "<b>" + context.getString(NumberStringIds.resourceUpperA3).toLowerCase()
                            + " " + context.getString(NumberStringIds.resourceUpperB5).toLowerCase()
                            + " " + context.getString(NumberStringIds.resourceLowerO4).toLowerCase() + "</b>"
                            + ": <font color=blue><big>" + String.valueOf(state.session.groupTwoBonusValue) + "</big></font>";
                    summary.panelThreeBonusLine = bonusLabel;
                }
            } else {
                setOutline(context, layoutRoot, ViewIds2.panelThreeRow, false, strongAlert, false);
                setOutline(context, layoutRoot, ViewIds2.panelThreeAltRow, false, strongAlert, false);
            }

            if (state.progress.fourthStatEnabled) {
                if (state.session.rangeFourEnabled || state.session.groupThreeShown) {
                    String label = context.getString(NumberStringIds.resourceUpperH2).toLowerCase();
                    String rangeMessage = formatScoreRange(context, label, state.progress.fourthStatStart, state.progress.fourthStatEnd);

                    if (state.progress.fourthStatFirst) {
                        summary.panelFourIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.panelFourExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }

                    if (state.session.groupThreeShown) {
                        String bonusLabel = context.getString(NumberStringIds.resourceUpperB2) + " > <font color=blue>"
                                + String.valueOf(state.session.groupThreeValue) + "</font>"
                                + " <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>";
                        summary.bonusSummary += (summary.bonusSummary.length() > 0 ? "<br>" : "") + bonusLabel;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelFourRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelFourRow, false, strongAlert, false);
                }

                if (state.session.rangeFourEnabled) {
                    String labelPrefix = context.getString(NumberStringIds.resourceLowerA1).toLowerCase();
                    String labelSuffix = context.getString(NumberStringIds.resourceUpperH2).toLowerCase();
                    String label = labelPrefix + " " + labelSuffix;
                    String rangeMessage = formatScoreRange(context, label, state.session.rangeFourStart, state.session.rangeFourEnd);

                    if (state.session.rangeFourAlt) {
                        summary.panelFourAltIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.panelFourAltExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }

                    setOutline(context, layoutRoot, ViewIds2.panelFourAltRow, true, strongAlert, false);
                } else {
                    setOutline(context, layoutRoot, ViewIds2.panelFourAltRow, false, strongAlert, false);
                }
            } else {
                setOutline(context, layoutRoot, ViewIds2.panelFourRow, false, strongAlert, false);
                setOutline(context, layoutRoot, ViewIds2.panelFourAltRow, false, strongAlert, false);
            }

            if (state.session.detailEnabled && (state.session.detailFirst || state.session.detailSecond || state.session.detailThird)) {
                if (state.session.detailFirst) {
                    String label = context.getString(NumberStringIds.resourceLowerY2).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    String rangeMessage = formatScoreRange(context, label, state.session.detailFirstStart, state.session.detailFirstEnd);

                    if (state.session.detailFirstAlt) {
                        summary.detailAFirstIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.detailAFirstExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }
                }

                if (state.session.detailSecond) {
                    String label = context.getString(NumberStringIds.resourceLowerY0).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    String rangeMessage = formatScoreRange(context, label, state.session.detailSecondStart, state.session.detailSecondEnd);

                    if (state.session.detailSecondAlt) {
                        summary.detailASecondIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.detailASecondExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }
                }

                if (state.session.detailThird) {
                    String detailLabel = context.getString(NumberStringIds.resourceUpperB5).toLowerCase()
                            + " " + context.getString(NumberStringIds.resourceUpperS2).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    summary.detailAThirdLine = " <b>" + detailLabel + "</b>: <font color=blue><big>"
                            + String.valueOf(state.session.detailThirdValue) + "</big></font>";
                }

                setOutline(context, layoutRoot, ViewIds2.detailRowA, true, strongAlert, true);
            } else {
                setOutline(context, layoutRoot, ViewIds2.detailRowA, false, strongAlert, true);
            }

            if (state.session.detailFourEnabled && (state.session.detailFourFirst || state.session.detailFourSecond || state.session.detailFourThird)) {
                if (state.session.detailFourFirst) {
                    String label = context.getString(NumberStringIds.resourceLowerY2).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    String rangeMessage = formatScoreRange(context, label, state.session.detailFourFirstStart, state.session.detailFourFirstEnd);

                    if (state.session.detailFourFirstAlt) {
                        summary.detailBFirstIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.detailBFirstExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }
                }

                if (state.session.detailFourSecond) {
                    String label = context.getString(NumberStringIds.resourceLowerY0).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    String rangeMessage = formatScoreRange(context, label, state.session.detailFourSecondStart, state.session.detailFourSecondEnd);

                    if (state.session.detailFourSecondAlt) {
                        summary.detailBSecondIncluded = rangeMessage;
                        summary.highlightOnSume |= true;
                    } else {
                        summary.detailBSecondExcluded = rangeMessage;
                        summary.dangerColorOnSume |= true;
                    }
                }

                if (state.session.detailFourThird) {
                    String detailLabel = context.getString(NumberStringIds.resourceUpperB5).toLowerCase()
                            + " " + context.getString(NumberStringIds.resourceUpperS2).toLowerCase().replaceAll("(\\r\\n|\\n)", " ");
                    summary.detailBThirdLine = " <b>" + detailLabel + "</b>: <font color=blue><big>"
                            + String.valueOf(state.session.detailFourThirdValue) + "</big></font>";
                }

                setOutline(context, layoutRoot, ViewIds2.detailRowB, true, strongAlert, true);
            } else {
                setOutline(context, layoutRoot, ViewIds2.detailRowB, false, strongAlert, true);
            }

            if (summary.bonusSummary.length() > 0) {
                summary.bonusSummary = "<b>" + context.getString(NumberStringIds.resourceUpperB4).toLowerCase() + "</b><br>" + summary.bonusSummary;
            }

            return summary;
        }

        private static SummaryText buildSumSection(Context context, View layoutRoot, GameState state,
                                            boolean strongAlert, SummaryText summary) {

            if (!state.session.groupFourEnabled || (!state.session.groupFourFirst && !state.session.groupFourCount)) {
                setOutline(context, layoutRoot, ViewIds2.sumRow, false, strongAlert, true);
            } else {
                String rangeMessage = "";
                if (state.session.groupFourFirst) {
                    String[] rangeLabels = {
                            context.getString(NumberStringIds.resourceLowerS4),
                            context.getString(NumberStringIds.resourceLowerT4),
                            context.getString(NumberStringIds.resourceLowerU4),
                            context.getString(NumberStringIds.resourceLowerV4),
                            context.getString(NumberStringIds.resourceLowerW4)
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

                    summary.mainText += (summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>"
                            + context.getString(NumberStringIds.resourceLowerR4) + "</big><br>" + rangeMessage.substring(2);
                }

                if (state.session.groupFourCount) {
                    String countLabel = context.getString(NumberStringIds.resourceLowerR4) + " > <font color=blue>"
                            + String.valueOf(state.session.groupFourCountValue) + "</font>"
                            + " <small>" + context.getString(NumberStringIds.resourceLowerW5) + "</small>";
                    summary.countSummary += (summary.countSummary.length() > 0 ? "<br>" : "") + countLabel;
                }

                setOutline(context, layoutRoot, ViewIds2.sumRow, true, strongAlert, true);
            }

            return summary;
        }

        static GameState readFiltersFromView(SettingsPanel activity, GameState state) {
            state.session.optionA = activity.toggleA.isChecked();
            state.session.optionB = activity.toggleB.isChecked();
            state.session.optionNullable = activity.radioGroup.getCheckedRadioButtonId() == ViewIds2.radioNone
                    ? null
                    : (activity.radioGroup.getCheckedRadioButtonId() == ViewIds2.radioYes);

            for (int i = 0; i < activity.seekBars.length; i++) {
                state.session.valueBars[i] = activity.seekBars[i].getProgress();
            }

            state.session.optionC = activity.toggleC.isChecked();
            state.session.rangeMax = activity.rangeSlider.getSelectedMaxValue().intValue();

            return state;
        }
    }
