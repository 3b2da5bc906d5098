package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

// Builds the HTML summaries of the active limits, wraps fragment transactions and runs the background loading tasks.
public class ControlsHelper {
    // Collects the HTML text pieces of a summary
    private static class SummaryText {
        String mainText = "";
        String bonusText = "";
        String footerText = "";
        String rewardText = "";
        String scoreText = "";
        boolean scorePrimary = false;
        boolean scoreAlert = false;
        String menuText = "";
        String footerText2 = "";
        String mainText2 = "";
        String actionText = "";
        String bonusText2 = "";
        String stateText = "";
        String rewardText2 = "";
        String bonusText3 = "";
        String authText = "";
        String mainText3 = "";
        String statusText = "";
        String statusText2 = "";
        String footerText3 = "";
        String bonusText4 = "";
        String bonusText5 = "";
        String statusText3 = "";
        String rewardText3 = "";
        String mainText4 = "";
        String bonusText6 = "";
        String footerText4 = "";
        String scoreText2 = "";
        String statusText4 = "";
        String rewardText4 = "";
        String bonusText7 = "";
        String rewardText5 = "";
        String bonusText8 = "";
        String mainText5 = "";
        String mainText6 = "";
        String statusText5 = "";
        boolean rewardPrimary = false;
        boolean rewardAlert = false;
        String mainText7 = "";
        String footerText5 = "";
        String scoreText3 = "";
        String statusText6 = "";
        String footerText6 = "";
        String rewardText7 = "";
    }

    private static SummaryText appendStatusMessages(Context context, View contentView, GameState stats, boolean showUi, SummaryText summary) {
        if (stats.session.countLimitsEnabled && stats.session.firstCountLimited) {
            String str = summary.footerText;
            summary.footerText = str + (summary.footerText.length() > 0 ? "<br>" : "") + context.getString(NumberStringIds.firstLimitLabel) + " > <font color=blue>" + String.valueOf(stats.session.firstCountLimit) + "</font> <small>" + context.getString(NumberStringIds.countSuffix) + "</small>";
            setOutline(context, contentView, ViewIds2.firstCountLimitRow, true, showUi, true);
        } else {
            setOutline(context, contentView, ViewIds2.firstCountLimitRow, false, showUi, true);
        }
        if (stats.session.countLimitsEnabled && stats.session.secondCountLimited) {
            String str2 = summary.footerText;
            summary.footerText = str2 + (summary.footerText.length() > 0 ? "<br>" : "") + context.getString(NumberStringIds.secondLimitLabel) + " > <font color=blue>" + String.valueOf(stats.session.secondCountLimit) + "</font> <small>" + context.getString(NumberStringIds.countSuffix) + "</small>";
            setOutline(context, contentView, ViewIds2.secondCountLimitRow, true, showUi, true);
        } else {
            setOutline(context, contentView, ViewIds2.secondCountLimitRow, false, showUi, true);
        }
        if (stats.session.countLimitsEnabled && stats.session.firstRangeLimited) {
            String num = formatScoreRange(context, context.getString(NumberStringIds.firstLimitLabel).toLowerCase(), stats.session.firstRangeMin, stats.session.firstRangeMax);
            if (stats.session.firstRangePrimary) {
                summary.mainText6 = (summary.mainText6.length() > 0 ? summary.mainText6 + "<br>" : "") + num;
                summary.scorePrimary = true | summary.scorePrimary;
            } else {
                summary.statusText5 = (summary.statusText5.length() > 0 ? summary.statusText5 + "<br>" : "") + num;
                summary.scoreAlert = true | summary.scoreAlert;
            }
            setOutline(context, contentView, ViewIds2.firstRangeRow, true, showUi, false);
        } else {
            setOutline(context, contentView, ViewIds2.firstRangeRow, false, showUi, false);
        }
        if (stats.session.secondRangeEnabled && stats.session.secondRangeLimited) {
            String num2 = formatScoreRange(context, context.getString(NumberStringIds.secondLimitLabel).toLowerCase(), stats.session.secondRangeMin, stats.session.secondRangeMax);
            if (stats.session.secondRangePrimary) {
                summary.mainText6 = (summary.mainText6.length() > 0 ? summary.mainText6 + "<br>" : "") + num2;
                summary.scorePrimary = true | summary.scorePrimary;
            } else {
                summary.statusText5 = (summary.statusText5.length() > 0 ? summary.statusText5 + "<br>" : "") + num2;
                summary.scoreAlert = true | summary.scoreAlert;
            }
            setOutline(context, contentView, ViewIds2.secondRangeRow, true, showUi, false);
        } else {
            setOutline(context, contentView, ViewIds2.secondRangeRow, false, showUi, false);
        }
        return summary;
    }

    // Waits briefly, at most three times, until the fragment is added
    public static boolean waitForFragmentAdded(Fragment fragment) {
        int retry = 0;
        while (retry < 3 && !fragment.isAdded()) {
            retry++;
            AppUtils.sleepAndLog(300, null, null);
        }
        return fragment.isAdded();
    }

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
                    summary.mainText = summary.mainText + (summary.mainText.length() > 0 ? "<br><br>" : "") + "<big>" + context.getString(NumberStringIds.itemLimitsLabel) + "</big><br>" + str.substring(2);
                }
                if (stats.session.itemCountLimited) {
                    summary.footerText = (summary.footerText.length() > 0 ? summary.footerText + "<br>" : "") + context.getString(NumberStringIds.itemLimitsLabel) + " > <font color=blue>" + String.valueOf(stats.session.itemCountLimit) + "</font> <small>" + context.getString(NumberStringIds.countSuffix) + "</small>";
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
        int[] numberRange = new int[0];
        if (arr != null) {
            numberRange = new int[arr.length()];
            for (int j = 0; j < arr.length(); j++) {
                numberRange[j] = arr.getInt(j);
            }
        }
        return numberRange;
    }

    public static void setSpannableTitle(androidx.appcompat.app.a_2 av, SpannableString newTitle) {
        av.z(newTitle);
    }

    public static void setSpannedTitle(androidx.appcompat.app.a_2 av, Spanned newTitle) {
        av.z(newTitle);
    }

    private static String formatScoreRange(Context context, String label, int min, int max) {
        return " <b>" + label + "</b> <small>" + context.getString(NumberStringIds.rangeFromLabel) + "</small> <font color=blue><big>" + String.valueOf(min) + "</font></big> <small>" + context.getString(NumberStringIds.rangeToLabel) + "</small> <font color=blue><big>" + String.valueOf(max) + "</big></font>";
    }

    // Wrappers that commit fragment transactions through the shared helper
    public static void replaceFragment(Activity activity, FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(DrawableIds.enterAnimation, DrawableIds.exitAnimation);
        transaction.replace(ViewIds2.fragmentContainer, fragment);
        commitTransaction(activity, transaction);
    }

    public static void commitFragment(Activity activity, FragmentTransaction transaction) {
        commitTransaction(activity, transaction);
    }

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
                if (this.drawerLayout.D(this.leftPanel)) {
                    this.drawerLayout.f(this.leftPanel);
                }
                this.drawerLayout.M(this.rightPanel);
                this.scrollView.setAlpha(0.3f);
                // Swallow touches while loading
                this.scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override // android.view.View.OnTouchListener
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                this.progressBar.setVisibility(0);
                setControlsEnabled(this.callback, false, this.model);
            }
            super.onPreExecute();
        }

        @Override
        protected FilterValues doInBackground(Void... params) {
            return buildFilterValues(this.activity, this.callback, this.requestTag, this.level, this.startIndex, this.endIndex, this.stats, this.includeBonus);
        }

        @Override
        protected void onPostExecute(FilterValues data) {
            bindAllViews(this.activity, this.callback, this.model, data, this.stats);
            if (this.showLoading) {
                if (this.drawerLayout.D(this.rightPanel)) {
                    this.drawerLayout.f(this.rightPanel);
                }
                this.progressBar.setVisibility(8);
                this.scrollView.setAlpha(1.0f);
                this.scrollView.setOnTouchListener(null);
                setControlsEnabled(this.callback, true, this.model);
            }
            updateSummaryViews(this.activity, this.callback, this.contentView, this.stats, false);
        }
    }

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
}
