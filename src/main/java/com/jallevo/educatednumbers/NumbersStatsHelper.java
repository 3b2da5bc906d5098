package com.jallevo.educatednumbers;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for the Numbers Stats page.
 * <p>
 * 	Supports:
 * 	- loading number statistics and building the stats list items
 * 	- computation, caching and display of combination analysis
 * 	- handling user selections, filtering and sorting
 * 	- UI actions like opening dialogs, setting up menus and managing animations
 * </p>
 */
public class NumbersStatsHelper {

    /**
     * Holds UI references and state for a single combinations calculation.
     */
    public static class StatsViewHolder {
        /** The amount of numbers per combination to calculate. */
        public int numberCount;
        /** The selected numbers as a comma separated string. */
        public String filterKey;
        /** The set of user-selected numbers to be analyzed. */
        public ArrayList<Integer> selectedNumbers;
        /** The current filter state used for the analysis. */
        public GameState state;
        /** The summary text of the combinations section. */
        public TextView titleView;
        /** Shows the progress of the running calculation. */
        public TextView subtitleView;
        /** Shown when there is nothing calculated. */
        public TextView countView;
        /** Indicates that a background computation is in progress. */
        public ProgressBar progressBar;
        /** Helper for applying a color animation to the subtitle. */
        public AnimatedColorSpan animatedSpan;
        /** The animator that drives the color changes of the subtitle. */
        public ObjectAnimator colorAnimator;
        /** The layout container that holds the list of combinations. */
        public LinearLayout panelLayout;
        /** The list that displays the calculated combinations. */
        public ListView listView;
        /** An icon shown next to the summary. */
        public ImageView arrowView;
        /** The column keys of the combinations rows. */
        public String[] columnKeys = NumbersStatsHelper.columnKeys;
    }

    /**
     * Holds the combination results of an analysis together with the views that display them.
     */
    public static class CombinationsResult {
        /** The ID of the draw that was used as the baseline for the analysis. */
        public String drawId;
        /** The list of combinations formatted as maps for use in a ListView adapter. */
        public ArrayList<HashMap<String, String>> rows;
        /** The total number of combinations found before any filters were applied. */
        public int count;
        /** The keys for the columns in the result list. */
        public String[] columnKeys = NumbersStatsHelper.columnKeys;
        /** The text view that shows the number of results. */
        public TextView summaryView;
        /** The text view that shows the calculation progress. */
        public TextView hintView;
        /** The text view shown when there is nothing calculated. */
        public TextView loadingView;
        /** The progress bar shown during the calculation. */
        public ProgressBar progressBar;
        /** The animator used for animating text color changes. */
        public ObjectAnimator animator;
        /** The ListView that displays the combinations. */
        public ListView listView;
        /** An icon shown next to the summary. */
        public ImageView arrowView;
        /** The column used for the sort order of the list. */
        public Integer orderCategory = 0;
        /** The sort direction (true for ascending). */
        public boolean orderAscending = true;
    }

    /**
     * Represents computed statistics for a single lottery number.
     */
    public static class NumberStats {
        /** The lottery number this data pertains to. */
        public Integer number;
        /** The number of draws since the number last appeared (current delay). */
        public Integer delay;
        /** The total count of how many times the number has appeared. */
        public Integer total;
        /** The previous delay value. */
        public Integer previousDelay;
        /** The appearances within the hot/cold range of draws. */
        public Integer hotColdTotal;
        /** The average delay between appearances for this number. */
        public Float avgDelay;
        /** The percentage of draws in which this number appeared. */
        public Float percent;
        /** The percentage received from the remote stats. */
        public Float remotePercent;
        /** True if the number is hot, false if cold, null if neutral. */
        public Boolean hot;
    }

    /**
     * A task that runs the analysis of combinations in the background.
     * <p>
     * 	It first tries the cached result; otherwise it iterates the combinations returned by the
     * 	database, validates them against the filters, stores them to a CSV export file and caches them.
     * </p>
     */
    public static class CombinationsTask extends AsyncTask<StatsViewHolder, ProgressViews, CombinationsResult> {
        /** Whether the main statistical filters are applied. */
        boolean validateFilters = false;
        /** Whether only the basic filter checks are applied. */
        boolean validateBasic = true;
        /** Whether the combinations must contain all selected numbers. */
        boolean validateStandard = true;
        /** The application context, used for accessing resources and the database. */
        Context context;
        /** The main application settings. */
        AppSettings config;
        /** The file name of the application's database. */
        String name;
        /** A descriptive label for the draw context. */
        String statsHint;
        boolean useStandard;
        boolean useExtended;
        boolean useBonus;
        boolean useSpecial;
        /** The number balls of the drawing screen. */
        ArrayList<NumberBall> numberBalls;
        /** The ListView of the drawing screen. */
        ListView listView;
        /** The count of selected numbers. */
        int valueCount;
        /** The statistics of the standard numbers. */
        NumberStats[] numberStats;
        /** The statistics of the jokers. */
        NumberStats[] jokerStats;
        /** The root view of the stats panel. */
        View index;
        /** The column header views. */
        TextView[] numberTextViews;
        /** The sort mark views. */
        TextView[] jokerTextViews;
        /** Whether detailed statistics are calculated for each combination. */
        boolean calcStats;

        public CombinationsTask(Context contextValue, AppSettings configValue, String nameValue, String statsHintValue, boolean useStandardValue, boolean useExtendedValue, boolean useBonusValue, boolean useSpecialValue, ArrayList<NumberBall> numberBallsValue, ListView listViewValue, int valueCountValue, NumberStats[] numberStatsValue, NumberStats[] jokerStatsValue, View indexValue, TextView[] numberTextViewsValue, TextView[] jokerTextViewsValue) {
            context = contextValue;
            config = configValue;
            name = nameValue;
            statsHint = statsHintValue;
            useStandard = useStandardValue;
            useExtended = useExtendedValue;
            useBonus = useBonusValue;
            useSpecial = useSpecialValue;
            numberBalls = numberBallsValue;
            listView = listViewValue;
            valueCount = valueCountValue;
            numberStats = numberStatsValue;
            jokerStats = jokerStatsValue;
            index = indexValue;
            numberTextViews = numberTextViewsValue;
            jokerTextViews = jokerTextViewsValue;
            calcStats = AppUtils.getPreferences(contextValue).getBoolean("calcNumbersStatsCombinationsStats", false);
            validateFilters = AppUtils.getPreferences(contextValue).getBoolean("combinationsValidateFilters", true);
            validateBasic = AppUtils.getPreferences(contextValue).getBoolean("combinationsValidateFiltersLevelBasic", true);
            validateStandard = AppUtils.getPreferences(contextValue).getBoolean("combinationsValidateStandardFilters", false);
        }

        /**
         * Retrieves the cached combinations or calculates them again.
         *
         * @return The result, or `null` if the operation was cancelled.
         */
        @Override
        protected CombinationsResult doInBackground(StatsViewHolder... stateHolders) {
            // Attempt to retrieve a cached result to avoid unnecessary recalculation.
            CombinationsResult result = retrieveCombinations(context, config, name, stateHolders[0], valueCount, validateFilters, validateBasic, validateStandard, stateHolders[0].selectedNumbers);

            if ((result == null) || (!validateFilters && (stateHolders[0].state.hashCode() != 0))) {
                // Organize the UI views responsible for displaying computation progress.
                ProgressViews progress = new ProgressViews();
                progress.hintView = stateHolders[0].subtitleView;
                progress.summaryView = stateHolders[0].titleView;
                progress.arrowView = stateHolders[0].arrowView;
                progress.progressBar = stateHolders[0].progressBar;
                progress.listView = stateHolders[0].listView;
                progress.panelView = stateHolders[0].panelLayout;
                progress.summaryHtml = null;

                publishProgress(progress);

                // Initialize a fresh result object for the full computation.
                result = new CombinationsResult();
                result.hintView = stateHolders[0].subtitleView;
                result.summaryView = stateHolders[0].titleView;
                result.arrowView = stateHolders[0].arrowView;
                result.loadingView = stateHolders[0].countView;
                result.progressBar = stateHolders[0].progressBar;
                result.listView = stateHolders[0].listView;
                result.animator = stateHolders[0].colorAnimator;
                result.drawId = String.valueOf(stateHolders[0].state.drawId);

                SQLiteDatabase db = context.openOrCreateDatabase(name, config.game.dbMode, null);

                String queryArchive = DrawQueryBuilder.combinationsQuery(config.game.numbersPerDraw, stateHolders[0].numberCount, stateHolders[0].filterKey, stateHolders[0].columnKeys[0]);
                Cursor cursor = db.rawQuery(queryArchive, null);
                result.rows = new ArrayList<>();
                result.count = cursor.getCount();

                if (isCancelled()) {
                    cursor.close();
                    db.close();
                    return null;
                }

                // This helper is used to validate combinations against the statistical filters.
                DrawStatsLoader2 statsLoader = new DrawStatsLoader2(context, name, config);
                stateHolders[0].state.stats = statsLoader.loadFilterStats(db, null, stateHolders[0].state, this);

                // Prepare the CSV export data structure.
                SharedPreferences pref = AppUtils.getPreferences(context);
                String fieldSeparator = pref.getString("usrPrefsExportToCsvFieldSeparator", context.getResources().getString(NumberStringIds.csvFieldSeparator));
                boolean multiLineHeadersFlag = pref.getBoolean("usrPrefsExportToCsvMultiLineHeaders", false);
                boolean leadingZeroesFlag = pref.getBoolean("usrPrefsExportToCsvAddLeadingZeros", false);
                CsvExport.ExportData exportData = new CsvExport.ExportData();
                exportData.header = validateFilters ? ResultPanel.ShareTextBuilder.buildHeader(context, config, 2, stateHolders[0].numberCount, 0, fieldSeparator, "\"" + context.getResources().getString(NumberStringIds.csvCombinationHeader).replaceAll(" ", multiLineHeadersFlag ? System.getProperty("line.separator") : " ") + "\"", multiLineHeadersFlag) : ResultPanel.ShareTextBuilder.buildBasicHeader(context, stateHolders[0].numberCount, fieldSeparator, multiLineHeadersFlag);

                while (!isCancelled() && db.isOpen() && cursor.moveToNext()) {
                    publishProgress(progress);

                    stateHolders[0].state.progress.cells = new GameState.Cell[cursor.getColumnCount() - 1];
                    int selected = 0;
                    // Populate the current combination with the statistics of its numbers.
                    for (int i = 0; i < cursor.getColumnCount() - 1; i++) {
                        stateHolders[0].state.progress.cells[i] = new GameState.Cell();
                        stateHolders[0].state.progress.cells[i].number = cursor.getInt(i);
                        stateHolders[0].state.progress.cells[i].delay = numberStats[stateHolders[0].state.progress.cells[i].number - config.game.numbersMin].delay;
                        stateHolders[0].state.progress.cells[i].total = numberStats[stateHolders[0].state.progress.cells[i].number - config.game.numbersMin].total;
                        stateHolders[0].state.progress.cells[i].hot = numberStats[stateHolders[0].state.progress.cells[i].number - config.game.numbersMin].hot;
                        stateHolders[0].state.progress.cells[i].previousDelay = numberStats[stateHolders[0].state.progress.cells[i].number - config.game.numbersMin].previousDelay;
                        if (stateHolders[0].selectedNumbers.contains(stateHolders[0].state.progress.cells[i].number)) {
                            selected++;
                        }
                    }

                    if (validateFilters && !validateBasic) {
                        Workspace workspace;
                        if (validateStandard && (stateHolders[0].selectedNumbers.size() != selected)) {
                            workspace = null;
                        } else {
                            workspace = statsLoader.buildWorkspace(db, stateHolders[0].state, true, calcStats, this);
                        }

                        if (workspace != null) {
                            HashMap<String, String> row = new HashMap<>();
                            row.put(stateHolders[0].columnKeys[0], cursor.getString(cursor.getColumnIndex(stateHolders[0].columnKeys[0])));
                            row.put(stateHolders[0].columnKeys[1], String.valueOf(workspace.draw.sum.value()));
                            row.put(stateHolders[0].columnKeys[2], String.valueOf(workspace.stats.delays));
                            row.put(stateHolders[0].columnKeys[3], String.valueOf(workspace.stats.totals));
                            row.put(stateHolders[0].columnKeys[4], String.valueOf(workspace.draw.differences));
                            String queryArchive2 = "select * from userarchivenumbers where user_draw_number in (" + cursor.getString(cursor.getColumnIndex(stateHolders[0].columnKeys[0])) + ") and user_draw_id=" + String.valueOf(stateHolders[0].state.drawId) + " group by user_draw_column having count(*)=" + String.valueOf(stateHolders[0].numberCount) + ";";
                            Cursor cursor2 = db.rawQuery(queryArchive2, null);
                            row.put(stateHolders[0].columnKeys[5], (cursor2.getCount() > 0) ? String.valueOf(DrawableIds.markedIcon) : null);
                            result.rows.add(row);
                            exportData.lines.add(ResultPanel.ShareTextBuilder.buildRow(config, workspace, 2, false, leadingZeroesFlag, fieldSeparator, context.getResources().getString(NumberStringIds.csvExtraLabel), context.getResources().getStringArray(ArrayRes.statsColumnLabels)) + "\r\n");
                            cursor2.close();
                        }
                    } else {
                        int sum = 0, sumDelays = 0, sumTotals = 0, sumDifferences = 0, previous = 0;
                        for (int i = 0; i < stateHolders[0].state.progress.cells.length; i++) {
                            sum += stateHolders[0].state.progress.cells[i].number;
                            sumDelays += stateHolders[0].state.progress.cells[i].delay;
                            sumTotals += stateHolders[0].state.progress.cells[i].total;
                            sumDifferences += (i > 0) ? stateHolders[0].state.progress.cells[i].number - previous : 0;
                            previous = stateHolders[0].state.progress.cells[i].number;
                        }
                        // The combination is rejected when filter validation is on and one of the enabled checks fails.
                        boolean isRejected = validateFilters && validateBasic &&
                                          ((validateStandard && (stateHolders[0].selectedNumbers.size() != selected)) ||
                                           (stateHolders[0].state.progress.filterNumbersSummmaries && stateHolders[0].state.progress.filterNumbersSumFilterLimits && !statsLoader.isInRange(stateHolders[0].state.progress.minNumbersSum, sum, stateHolders[0].state.progress.maxNumbersSum, stateHolders[0].state.progress.filterNumbersSumInclude)) ||
                                           (stateHolders[0].state.session.filterDelaySummmaries && stateHolders[0].state.session.filterDelaySumFilterLimits && !statsLoader.isInRange(stateHolders[0].state.session.minDelaySum, sumDelays, stateHolders[0].state.session.maxDelaySum, stateHolders[0].state.session.filterDelaySumInclude)) ||
                                           (stateHolders[0].state.session.filterTotalSummmaries && stateHolders[0].state.session.filterTotalSumFilterLimits && !statsLoader.isInRange(stateHolders[0].state.session.minTotalSum, sumTotals, stateHolders[0].state.session.maxTotalSum, stateHolders[0].state.session.filterTotalSumInclude)) ||
                                           (stateHolders[0].state.progress.filterDiffrenceSummmaries && stateHolders[0].state.progress.filterDiffrenceSumFilterLimits && !statsLoader.isInRange(stateHolders[0].state.progress.minDiffrenceSum, sumDifferences, stateHolders[0].state.progress.maxDiffrenceSum, stateHolders[0].state.progress.filterDiffrenceSumInclude)));

                        if (!isRejected) {
                            HashMap<String, String> row = new HashMap<>();
                            row.put(stateHolders[0].columnKeys[0], cursor.getString(cursor.getColumnIndex(stateHolders[0].columnKeys[0])));
                            row.put(stateHolders[0].columnKeys[1], String.valueOf(sum));
                            row.put(stateHolders[0].columnKeys[2], String.valueOf(sumDelays));
                            row.put(stateHolders[0].columnKeys[3], String.valueOf(sumTotals));
                            row.put(stateHolders[0].columnKeys[4], String.valueOf(sumDifferences));
                            Cursor cursor2 = db.rawQuery(DrawQueryBuilder.markedColumnsQuery(String.valueOf(stateHolders[0].state.drawId), cursor.getString(cursor.getColumnIndex(stateHolders[0].columnKeys[0])), String.valueOf(stateHolders[0].numberCount), null, null), null);
                            row.put(stateHolders[0].columnKeys[5], (cursor2.getCount() > 0) ? String.valueOf(DrawableIds.markedIcon) : null);
                            result.rows.add(row);
                            exportData.lines.add(ResultPanel.ShareTextBuilder.buildAnswerRow(stateHolders[0].state.progress.cells, String.valueOf(sum), String.valueOf(sumDelays), String.valueOf(sumTotals), String.valueOf(sumDifferences), fieldSeparator) + "\r\n");
                            cursor2.close();
                        }
                    }

                    progress.summaryHtml = String.valueOf(exportData.lines.size()) + " <small><font color='" + String.valueOf(context.getResources().getColor(ColorIds.spanBase)) + "'>" + String.valueOf(result.rows.size()) + "</font></small>/<small>" + String.valueOf(cursor.getCount()) + "</small>";
                }

                cursor.close();
                exportData.fileName = DataInfoHelper.buildExportFileName(true, "numbersStatsCombinations_");
                CsvExport.writeCsv(exportData, true);
                progress.summaryHtml = null;

                publishProgress(progress);

                if (isCancelled()) {
                    db.close();
                    return null;
                }

                // Cache the final results for future use.
                NumbersStatsHelper.storeCombinations(context, result.rows, result.count, validateFilters ? (validateBasic ? stateHolders[0].state.filtersHashCode() : stateHolders[0].state.hashCode()) + (validateStandard ? stateHolders[0].selectedNumbers.hashCode() : 0) : 0, valueCount, stateHolders[0].filterKey, String.valueOf(stateHolders[0].numberCount), result.drawId, 0, 1);
                db.close();
            }

            return result;
        }

        @Override
        protected void onPostExecute(CombinationsResult result) {
            super.onPostExecute(result);
            updateView(context, config, name, statsHint, useStandard, useExtended, useBonus, numberBalls, listView, index, numberTextViews, jokerTextViews, result);
        }

        /**
         * Shows the progress summary while calculating, or the progress bar otherwise.
         */
        @Override
        protected void onProgressUpdate(ProgressViews... values) {
            // read once: the task goes on changing the same ProgressViews in the background
            String summaryHtml = values[0].summaryHtml;
            if (summaryHtml != null) {
                values[0].hintView.setVisibility(View.VISIBLE);
                values[0].summaryView.setVisibility(View.VISIBLE);
                values[0].summaryView.setText(Html.fromHtml(summaryHtml));
                values[0].arrowView.setVisibility(View.INVISIBLE);
                values[0].progressBar.setVisibility(View.INVISIBLE);
            } else {
                values[0].hintView.setVisibility(View.INVISIBLE);
                values[0].summaryView.setVisibility(View.INVISIBLE);
                values[0].arrowView.setVisibility(View.INVISIBLE);
                values[0].progressBar.setVisibility(View.VISIBLE);
            }
            if (values[0].panelView.getVisibility() == View.GONE) {
                values[0].listView.setAdapter(null);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            updateView(context, config, name, statsHint, useStandard, useExtended, useBonus, numberBalls, listView, index, numberTextViews, jokerTextViews, null);
        }
    }

    /**
     * A task that stores the listed combinations as user columns of a draw.
     */
    static class MarkStoreTask extends AsyncTask<Void, Integer, String> {
        /** The application context. */
        Context context;
        /** The main application settings. */
        AppSettings config;
        /** The file name of the application's database. */
        String name;
        /** The root view of the stats panel. */
        View index;
        /** The object holding the combinations to be stored. */
        CombinationsResult result;
        /** The dialog that contains the inputs for the draw. */
        DrawDialog dialog;
        /** The number balls of the drawing screen. */
        ArrayList<NumberBall> numberBalls;
        /** The ListView of the drawing screen. */
        ListView list;
        /** A dialog to show the progress of the save operation. */
        ProgressDialog progressDialog;
        /** Whether only combinations marked with the second group are stored. */
        boolean onlyPending;

        MarkStoreTask(Context contextValue, AppSettings configValue, String nameValue, CombinationsResult resultHolder, DrawDialog dialogValue, View indexValue, ArrayList<NumberBall> numberBallsValue, ListView listValue) {
            context = contextValue;
            config = configValue;
            name = nameValue;
            index = indexValue;
            result = resultHolder;
            dialog = dialogValue;
            numberBalls = numberBallsValue;
            list = listValue;
            progressDialog = new ProgressDialog(contextValue);
            onlyPending = dialogValue.getOptionCheckBox().isChecked();
        }

        @Override
        protected String doInBackground(Void... voids) {
            ArrayList<String> nums = new ArrayList<>();
            ArrayList<Integer> idx = new ArrayList<>();
            if (onlyPending) {
                for (int i = 0; i < result.rows.size(); i++) {
                    if ((result.rows.get(i).get(columnKeys[5]) != FirstChoiceKey.NULL_TEXT) && result.rows.get(i).get(columnKeys[5]).equals(NumberConstants.DEFAULT_NUMBER_TEXT)) {
                        nums.add(result.rows.get(i).get(columnKeys[0]));
                        result.rows.get(i).put(columnKeys[5], AltNumberConstants.ALT_NUMBER_TEXT);
                        idx.add(i);
                    }
                }
            } else {
                for (int i = 0; i < result.rows.size(); i++) {
                    if ((result.rows.get(i).get(columnKeys[5]) == FirstChoiceKey.NULL_TEXT) || !result.rows.get(i).get(columnKeys[5]).equals(ThirdChoiceKey.KEY)) {
                        nums.add(result.rows.get(i).get(columnKeys[0]));
                        result.rows.get(i).put(columnKeys[5], AltNumberConstants.ALT_NUMBER_TEXT);
                        idx.add(i);
                    }
                }
            }
            String message = dialog.storeCombinations(context, dialog.getDrawInputs(), nums);
            if (message != null) {
                for (int i = 0; i < idx.size(); i++) {
                    publishProgress(idx.get(i));
                }
                NumbersStatsHelper.storeCombinations(context, result.rows, null, null, null, null, null, null, null, null);
            }
            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
            AppUtils.showToast(context, message, Toast.LENGTH_LONG, false);
            ControlsHelper.refreshColumnCounts(context, config, name, numberBalls, list, "", "");
            ViewUtils.hideKeyboard(context, dialog.getKeyboardView());
            ViewUtils.setOrientationLocked(context, true);
            if ((progressDialog != null) && progressDialog.isShowing() && !((Activity) context).isFinishing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    AppUtils.logDebug("combinations store task", e.toString());
                }
            }
        }

        /**
         * Updates the icon of a stored combination.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            updateItemIcon(context, result.listView, values[0], AltNumberConstants.ALT_NUMBER_TEXT, index);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ViewUtils.hideKeyboard(context, dialog.getKeyboardView());
            ViewUtils.setOrientationLocked(context, false);
            progressDialog.setMessage(context.getString(NumberStringIds.storingCombinations));
            progressDialog.show();
        }
    }

    /**
     * Holds references to the UI views used to display the progress of a combination calculation.
     */
    public static class ProgressViews {
        /** The text view that displays the summary of the work done. */
        public TextView summaryView;
        /** The text view shown together with the summary. */
        public TextView hintView;
        /** The progress indicator, shown while there is no summary. */
        public ProgressBar progressBar;
        /** The pre-formatted summary text containing HTML tags. */
        public String summaryHtml;
        /** The container of the combinations list. */
        public LinearLayout panelView;
        /** The combinations list, cleared while its container is gone. */
        public ListView listView;
        /** An icon shown next to the summary. */
        public ImageView arrowView;
    }

    /**
     * Represents the current selection of numbers and their statistics.
     */
    public static class FilterState {
        /** The aggregated counts and sums of the currently selected numbers. */
        public NumbersTotals totals;
        /** The collection of all user-selected numbers. */
        public NumbersSelectionHelper.NumberSelection selection = new NumbersSelectionHelper.NumberSelection();
        /** A flag indicating whether the number selection has changed. */
        public boolean changed = false;
        /** The statistics of all standard numbers. */
        public NumberStats[] numberStats;
        /** The statistics of all jokers. */
        public NumberStats[] jokerStats;

        public FilterState(int numbersCount, int jokersCount) {
            numberStats = new NumberStats[numbersCount];
            jokerStats = new NumberStats[jokersCount];
        }
    }

    /**
     * Aggregates the metrics and totals of the current number selection.
     */
    public static class NumbersTotals {
        /** A comma-separated string of all selected numbers. */
        public String numbersText = "";
        /** A comma-separated string of all standard numbers. */
        public String standardNumbersText = "";
        /** A comma-separated string of all excluded numbers. */
        public String excludedNumbersText = "";
        /** A comma-separated string of all selected jokers. */
        public String jokersText = "";
        /** A comma-separated string of all standard jokers. */
        public String standardJokersText = "";
        /** A comma-separated string of all excluded jokers. */
        public String excludedJokersText = "";
        /** The sum of all selected numbers. */
        public int sum = 0;
        /** The sum of the delays of the selected numbers. */
        public int delays = 0;
        /** The sum of the appearances of the selected numbers. */
        public int totals = 0;
        /** The sum of the gaps between consecutive selected numbers. */
        public int differences = 0;
        /** The count of odd selected numbers. */
        public int odd = 0;
        /** The count of even selected numbers. */
        public int even = 0;
        /** The count of selected numbers in the upper half of the range. */
        public int high = 0;
        /** The count of selected numbers in the lower half of the range. */
        public int low = 0;
        /** The count of selected numbers. */
        public int numbersCount = 0;
        /** The count of selected jokers. */
        public int jokersCount = 0;
        /** The count of standard numbers. */
        public int standardNumbersCount = 0;
        /** The count of excluded numbers. */
        public int excludedNumbersCount = 0;
        /** The count of standard jokers. */
        public int standardJokersCount = 0;
        /** The count of excluded jokers. */
        public int excludedJokersCount = 0;
    }

    /**
     * Defines the sorting criteria for the list of numbers. Value: 0=off, 1=asc, otherwise desc.
     */
    public static class DisplayOptions {
        public int numberOrder = 0;
        public int delayOrder = 0;
        public int totalOrder = 0;
        public int avgDelayOrder = 0;
        public int percentOrder = 0;
        public int hotColdOrder = 0;
        public int previousDelayOrder = 0;
        public int remoteOrder = 0;
    }

    /**
     * A {@link View.OnTouchListener} that allows a view to be resized by dragging.
     */
    private static class ResizeTouchListener implements View.OnTouchListener {
        /** The original height of the target view before dragging began. */
        int startHeight;
        /** The Y-coordinate where the user started dragging. */
        float startY;
        /** The layout parameters of the target view. */
        ViewGroup.LayoutParams params;
        /** The view that will be resized. */
        View target;
        /** The ListView inside the target view. */
        ListView list;
        /** An extra height offset. */
        int extraHeight;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (list.getCount() > 0) {
                if (params == null) {
                    params = target.getLayoutParams();
                }

                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    startHeight = target.getHeight();
                    startY = event.getRawY();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float yDiff = startY - event.getRawY();
                    params.height = Math.round(startHeight + yDiff);
                    target.requestLayout();
                }
            }

            return false;
        }

        private ResizeTouchListener(View targetValue, ListView listValue, int extraHeightValue) {
            target = targetValue;
            list = listValue;
            extraHeight = extraHeightValue;
        }
    }

    /**
     * The result of checking a number against the selection lists.
     */
    public static class NumberFlags {
        public boolean selected = false;
        public boolean standard = false;
        public boolean excluded = false;
        public int selectedCount = 0;
        public int standardCount = 0;
        public int excludedCount = 0;
    }

    /**
     * The adapter of the workspace combinations {@link RecyclerView}.
     */
    static class CombinationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** A flag to manage the busy state of the adapter. */
        private boolean busy = false;
        /** The index of the currently selected item in the list. */
        private int selectedIndex = -1;
        /** The application context. */
        private Context context;
        /** The underlying data source. */
        private ArrayList<Workspace> items;
        /** The callback for handling a click on an item. */
        private OnItemClickListener itemClickListener;
        /** The callback for handling a long click on an item. */
        private OnItemLongClickListener itemLongClickListener;
        /** The format of the items count. */
        private String countText;
        /** The text to display when a count is zero. */
        private String emptyText;
        /** The text view for the items count. */
        private TextView summaryCountView;
        /** The text view for the count of distinct numbers. */
        private TextView summaryFirstView;
        /** The text view for the count of distinct jokers. */
        private TextView summarySecondView;

        public CombinationsAdapter(Context contextValue, ArrayList<Workspace> itemsValue, OnItemClickListener itemClickListenerValue, OnItemLongClickListener itemLongClickListenerValue, TextView summaryCountViewValue, TextView summaryFirstViewValue, TextView summarySecondViewValue) {
            this.context = contextValue;
            this.items = itemsValue;
            this.itemClickListener = itemClickListenerValue;
            this.itemLongClickListener = itemLongClickListenerValue;
            this.countText = contextValue.getResources().getString(NumberStringIds.workspaceCountFormat);
            this.emptyText = contextValue.getResources().getString(NumberStringIds.emptyValue);
            this.summaryCountView = summaryCountViewValue;
            this.summaryFirstView = summaryFirstViewValue;
            this.summarySecondView = summarySecondViewValue;
        }

        /**
         * Adds an item to the list.
         *
         * @param item The new item to add to the list.
         */
        void addItem(Workspace item) {
            while (isBusy()) {
                AppUtils.pause(73, null, null);
            }

            setBusy(true);
            items.add(item);
            notifyItemInserted(items.indexOf(item));
            setBusy(false);

            updateSummary(items);
        }

        /**
         * Clears the items from the adapter, optionally keeping the locked ones (group 2).
         */
        void clearItems(boolean lockedOnly) {
            int locked = 0;
            if (lockedOnly) {
                Workspace selectedItem;

                if (getSelectedIndex() > -1) {
                    selectedItem = getItems().get(getSelectedIndex());
                } else {
                    selectedItem = null;
                }

                while ((getItems().size() > 0) && (getItems().size() != locked)) {
                    int index = getItems().size() - 1 - locked;
                    if (getItems().get(index).group != 2) {
                        if (getSelectedIndex() == index) {
                            setSelectedIndex(-1);
                        }

                        getItems().remove(index);

                        if (selectedItem != null) {
                            setSelectedIndex(getItems().indexOf(selectedItem));
                        }

                        notifyItemRemoved(index);
                        notifyItemRangeChanged(index, getItems().size());

                        updateSummary(getItems());
                    } else {
                        locked++;
                    }
                }
            } else {
                setSelectedIndex(-1);
                int size = getItems().size();
                getItems().clear();
                notifyItemRangeRemoved(0, size);
                updateSummary(getItems());
            }
        }

        /**
         * Removes an item at a specific position from the adapter.
         *
         * @param position The position of the item to remove.
         */
        void removeItem(int position) {
            while (isBusy()) {
                AppUtils.pause(73, null, null);
            }

            setBusy(true);
            items.remove(position);

            if (selectedIndex == position) {
                selectedIndex = -1;
            }

            notifyItemRemoved(position);
            setBusy(false);

            updateSummary(items);
        }

        /**
         * Selects the item at a specific position and refreshes the list.
         *
         * @param position The position of the item to select.
         */
        void setSelectedIndex(int position) {
            while (isBusy()) {
                AppUtils.pause(73, null, null);
            }

            setBusy(true);
            selectedIndex = position;
            notifyDataSetChanged();
            setBusy(false);
        }

        /**
         * Updates the summary views with the count of items and of distinct numbers and jokers.
         */
        void updateSummary(ArrayList<Workspace> items) {
            ArrayList<Integer> uniqueNumbers = new ArrayList<>();
            ArrayList<Integer> uniqueJokers = new ArrayList<>();

            for (Workspace item : items) {
                for (int i = 0; i < item.draw.numbers.length; i++) {
                    if (!uniqueNumbers.contains(item.draw.numbers[i].number)) {
                        uniqueNumbers.add(item.draw.numbers[i].number);
                    }
                }
                if (item.draw.jokers != null) {
                    for (int i = 0; i < item.draw.jokers.length; i++) {
                        if (!uniqueJokers.contains(item.draw.jokers[i].number)) {
                            uniqueJokers.add(item.draw.jokers[i].number);
                        }
                    }
                }
            }

            this.summaryCountView.setText(MessageFormat.format(countText, (items.size() > 0) ? String.valueOf(items.size()) : emptyText));
            this.summaryFirstView.setText((uniqueNumbers.size() > 0) ? String.valueOf(uniqueNumbers.size()) : emptyText);
            this.summarySecondView.setText((uniqueJokers.size() > 0) ? String.valueOf(uniqueJokers.size()) : emptyText);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String mainCombo = "";
            for (int i = 0; i < items.get(position).draw.numbers.length; i++) {
                mainCombo += "," + items.get(position).draw.numbers[i].number;
            }

            String bonusCombo = "";
            if (items.get(position).draw.jokers != null) {
                for (int i = 0; i < items.get(position).draw.jokers.length; i++) {
                    bonusCombo += "," + items.get(position).draw.jokers[i].number;
                }
            }

            if (getSelectedIndex() == position) {
                ((CombinationViewHolder) holder).combinationText.setTypeface(Typeface.DEFAULT_BOLD);
                ((CombinationViewHolder) holder).sumText.setTypeface(Typeface.DEFAULT_BOLD);
                ((CombinationViewHolder) holder).firstText.setTypeface(Typeface.DEFAULT_BOLD);
                ((CombinationViewHolder) holder).secondText.setTypeface(Typeface.DEFAULT_BOLD);
                ((CombinationViewHolder) holder).thirdText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                ((CombinationViewHolder) holder).combinationText.setTypeface(Typeface.DEFAULT);
                ((CombinationViewHolder) holder).sumText.setTypeface(Typeface.DEFAULT);
                ((CombinationViewHolder) holder).firstText.setTypeface(Typeface.DEFAULT);
                ((CombinationViewHolder) holder).secondText.setTypeface(Typeface.DEFAULT);
                ((CombinationViewHolder) holder).thirdText.setTypeface(Typeface.DEFAULT);
            }
            ((CombinationViewHolder) holder).combinationText.setText(mainCombo.substring(1) + ((bonusCombo.length() > 0) ? " - " + bonusCombo.substring(1) : ""));
            ((CombinationViewHolder) holder).sumText.setText(String.valueOf(items.get(position).draw.sum.value()));
            ((CombinationViewHolder) holder).firstText.setText(String.valueOf(items.get(position).stats.delays));
            ((CombinationViewHolder) holder).secondText.setText(String.valueOf(items.get(position).stats.totals));
            ((CombinationViewHolder) holder).thirdText.setText(String.valueOf(items.get(position).draw.differences));
            ((CombinationViewHolder) holder).iconView.setImageDrawable(groupDrawable(context, items.get(position).group));
        }

        /**
         * @return The index of the selected item, or -1 if none is selected.
         */
        int getSelectedIndex() {
            return selectedIndex;
        }

        ArrayList<Workspace> getItems() {
            return items;
        }

        boolean isBusy() {
            return busy;
        }

        void setBusy(boolean busyValue) {
            busy = busyValue;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CombinationViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.workspaceRow, parent, false), itemClickListener, itemLongClickListener);
        }

        /**
         * Interface for handling click events on an item.
         */
        interface OnItemClickListener {
            void onItemClick(Workspace item, int position);
        }

        /**
         * Interface for handling long click events on an item.
         */
        interface OnItemLongClickListener {
            void onItemLongClick(Workspace item, int position);
        }

        /**
         * Holds the UI components for a single combination row and forwards its clicks.
         */
        class CombinationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            /** The text view that displays the combination. */
            TextView combinationText;
            /** The text view that displays the sum of the numbers. */
            TextView sumText;
            /** The text view that displays the delays. */
            TextView firstText;
            /** The text view that displays the totals. */
            TextView secondText;
            /** The text view that displays the differences. */
            TextView thirdText;
            /** The image view that displays the item group icon. */
            ImageView iconView;
            OnItemClickListener clickListener;
            OnItemLongClickListener longClickListener;

            public CombinationViewHolder(View itemViewValue, OnItemClickListener clickListenerValue, OnItemLongClickListener longClickListenerValue) {
                super(itemViewValue);
                combinationText = (TextView) itemViewValue.findViewById(ViewIds2.workspaceCombination);
                sumText = (TextView) itemViewValue.findViewById(ViewIds2.workspaceSum);
                firstText = (TextView) itemViewValue.findViewById(ViewIds2.workspaceDelays);
                secondText = (TextView) itemViewValue.findViewById(ViewIds2.workspaceTotals);
                thirdText = (TextView) itemViewValue.findViewById(ViewIds2.workspaceDifferences);
                iconView = (ImageView) itemViewValue.findViewById(ViewIds2.workspaceGroupIcon);

                if (clickListenerValue != null) {
                    clickListener = clickListenerValue;
                    itemViewValue.setOnClickListener(this);
                }

                if (longClickListenerValue != null) {
                    longClickListener = longClickListenerValue;
                    itemViewValue.setOnLongClickListener(this);
                }
            }

            @Override
            public void onClick(View v) {
                clickListener.onItemClick(CombinationsAdapter.this.items.get(getAdapterPosition()), getAdapterPosition());
            }

            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(CombinationsAdapter.this.items.get(getAdapterPosition()), getAdapterPosition());
                return true;
            }
        }
    }

    /** The keys of the combinations list columns. */
    static final String[] columnKeys = {"groupNumbers", "numbersSum", "numbersDelays", "numbersTotals", "numbersDiffrences", "groupNumbersMark"};
    /** Application context for resources, database, and preferences. */
    private Context context;
    /** The shared application configuration and database settings. */
    private AppSettings config;
    /** The database name. */
    private String name;

    public NumbersStatsHelper(Context contextValue, AppSettings configValue) {
        context = contextValue;
        config = configValue;
    }

    public NumbersStatsHelper(Context contextValue, String nameValue, AppSettings configValue) {
        context = contextValue;
        name = nameValue;
        config = configValue;
    }

    /**
     * Creates the "Hot/Cold Range" configuration dialog.
     * <p>
     * 	The SeekBar's value ranges from 20 to 70 with a step of 5, and a {@link TextView}
     * 	displays the currently selected value.
     * </p>
     *
     * @param context The context for building the dialog.
     * @param seekBar The SeekBar to be included in the dialog.
     * @return A configured {@link AlertDialog.Builder} ready to be shown.
     */
    private static AlertDialog.Builder createHotColdDialog(Context context, SeekBar seekBar) {
        int range = AppUtils.getPreferences(context).getInt("hotColdNoOfDraws", 20);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final TextView value = new TextView(context);
        value.setGravity(Gravity.CENTER_HORIZONTAL);
        seekBar.setMax(10);
        seekBar.setProgress((range - 20) / 5);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value.setText(String.valueOf(((seekBar.getProgress() * 5) + 20)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                value.setText(String.valueOf(((seekBar.getProgress() * 5) + 20)));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                value.setText(String.valueOf(((seekBar.getProgress() * 5) + 20)));
            }
        });
        value.setText(String.valueOf(((seekBar.getProgress() * 5) + 20)));
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setText("\n" + context.getResources().getString(NumberStringIds.hotColdDrawsMessage) + "\n");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(header);
        layout.addView(seekBar);
        layout.addView(value);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setNegativeButton(context.getResources().getString(NumberStringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        return builder;
    }

    /**
     * Gets the drawable of a combination's group.
     *
     * @param context The context used to access drawable resources.
     * @param group  The group of the combination.
     * @return The {@link Drawable} of the group, or `null` for no group.
     */
    private static Drawable groupDrawable(Context context, int group) {
        Drawable drawable = null;
        switch (group) {
            case 1:
                drawable = context.getResources().getDrawable(DrawableIds.markedIcon);
                break;
            case 2:
                drawable = context.getResources().getDrawable(DrawableIds.groupTwoIcon);
                break;
            case 3:
                drawable = context.getResources().getDrawable(DrawableIds.groupThreeIcon);
                break;
            default:
                drawable = null;
        }

        return drawable;
    }

    /**
     * Reads the selected numbers and jokers from a bundle.
     *
     * @param arguments The bundle containing the "customNumbersSelect" and "customJokersSelect" lists.
     * @return A {@link NumbersSelectionHelper.NumberSelection} object containing the selections.
     */
    public static NumbersSelectionHelper.NumberSelection selectionFromBundle(Bundle arguments) {
        NumbersSelectionHelper.NumberSelection selection = new NumbersSelectionHelper.NumberSelection();
        selection.balls = arguments.getIntegerArrayList("customNumbersSelect");
        if ((selection.balls != null) && (selection.balls.size() > 0)) {
            Collections.sort(selection.balls);
        }
        selection.bonusBalls = arguments.getIntegerArrayList("customJokersSelect");
        if ((selection.bonusBalls != null) && (selection.bonusBalls.size() > 0)) {
            Collections.sort(selection.bonusBalls);
        }

        return selection;
    }

    /**
     * Initializes the current number and joker selections from stored preferences.
     * <p>
     * 	Reads the stored comma separated strings and fills the selection lists, respecting the configured limits.
     * </p>
     *
     * @param config The shared application configuration settings.
     * @param pref The preferences from which the selections are loaded.
     * @return The selections.
     */
    public static NumbersSelectionHelper.NumberSelection selectionFromPreferences(AppSettings config, SharedPreferences pref) {
        NumbersSelectionHelper.NumberSelection selection = new NumbersSelectionHelper.NumberSelection();
        if ((pref.getString("userStandardNumbers", "").length() > 0)) {
            String[] standardArray = pref.getString("userStandardNumbers", "").split(",");
            int max = (standardArray.length < config.game.standardNumbersCount) ? standardArray.length : config.game.standardNumbersCount;

            for (int i = 0; i < max; i++) {
                selection.ballsStandard.add(Integer.parseInt(standardArray[i]));
                selection.balls.add(Integer.parseInt(standardArray[i]));
            }
        }

        Collections.sort(selection.ballsStandard);

        if ((pref.getString("userNumbers", "").length() > 0)) {
            String[] selectedArray = pref.getString("userNumbers", "").split(",");
            int max = (selectedArray.length < config.limits.maxSelectedNumbers) ? selectedArray.length : config.limits.maxSelectedNumbers;

            for (int i = 0; i < max; i++) {
                if (!selection.balls.contains(Integer.parseInt(selectedArray[i]))) {
                    selection.balls.add(Integer.parseInt(selectedArray[i]));
                }
            }
        }

        Collections.sort(selection.balls);

        if ((pref.getString("userNumbersExcluded", "").length() > 0)) {
            String[] excludedArray = pref.getString("userNumbersExcluded", "").split(",");
            int max = (excludedArray.length < config.limits.maxExcludedNumbers) ? excludedArray.length : config.limits.maxExcludedNumbers;

            for (int i = 0; i < max; i++) {
                selection.ballsExcluded.add(Integer.parseInt(excludedArray[i]));
            }
        }

        Collections.sort(selection.ballsExcluded);

        if ((pref.getString("userStandardJokers", "").length() > 0)) {
            String[] standardArray = pref.getString("userStandardJokers", "").split(",");
            int max = (standardArray.length < config.game.standardJokersCount) ? standardArray.length : config.game.standardJokersCount;

            for (int i = 0; i < max; i++) {
                selection.bonusBallsStandard.add(Integer.parseInt(standardArray[i]));
                selection.bonusBalls.add(Integer.parseInt(standardArray[i]));
            }
        }

        Collections.sort(selection.bonusBallsStandard);

        if ((pref.getString("userJokers", "").length() > 0)) {
            String[] selectedArray = pref.getString("userJokers", "").split(",");
            int max = (selectedArray.length < config.limits.maxSelectedJokers) ? selectedArray.length : config.limits.maxSelectedJokers;

            for (int i = 0; i < max; i++) {
                if (!selection.bonusBalls.contains(Integer.parseInt(selectedArray[i]))) {
                    selection.bonusBalls.add(Integer.parseInt(selectedArray[i]));
                }
            }
        }

        Collections.sort(selection.bonusBalls);

        if ((pref.getString("userJokersExcluded", "").length() > 0)) {
            String[] excludedArray = pref.getString("userJokersExcluded", "").split(",");
            int max = (excludedArray.length < config.limits.maxExcludedJokers) ? excludedArray.length : config.limits.maxExcludedJokers;

            for (int i = 0; i < max; i++) {
                selection.bonusBallsExcluded.add(Integer.parseInt(excludedArray[i]));
            }
        }

        Collections.sort(selection.bonusBallsExcluded);

        return selection;
    }

    /**
     * Creates a {@link StatsViewHolder} with the views of the combinations panel.
     *
     * @param context The context used for accessing resources.
     * @param index     The root view of the stats page.
     * @return A populated {@link StatsViewHolder} instance.
     */
    public static StatsViewHolder createStatsViewHolder(Context context, View index) {
        StatsViewHolder holder = new StatsViewHolder();
        holder.titleView = (TextView) index.findViewById(ViewIds2.combinationsSummary);
        holder.arrowView = (ImageView) index.findViewById(ViewIds2.combinationsArrow);
        holder.countView = (TextView) index.findViewById(ViewIds2.combinationsEmpty);
        holder.subtitleView = (TextView) index.findViewById(ViewIds2.combinationsProgressText);
        holder.progressBar = ColorTintUtils.tintProgressBar((ProgressBar) index.findViewById(ViewIds2.combinationsProgress), context.getResources().getColor(ColorIds.progressTint));
        holder.panelLayout = (LinearLayout) index.findViewById(ViewIds2.combinationsPanelContent);
        holder.listView = (ListView) index.findViewById(ViewIds2.combinationsList);

        return holder;
    }

    /**
     * Sets the group mark of a combination, caches the list and updates the row's icon.
     *
     * @param context The context for accessing preferences and resources.
     * @param columnKeyText The combination to mark.
     * @param listView The ListView of the combinations.
     * @param position The position of the combination in the list.
     * @param group    The group to apply (0 to 3).
     * @param index    The root view of the panel for updating counters.
     */
    static void showGroup(Context context, String columnKeyText, ListView listView, int position, int group, View index) {
        String groupColumn = null;
        switch (group) {
            case 0:
                groupColumn = FirstChoiceKey.NULL_TEXT;
                break;
            case 1:
                groupColumn = AltNumberConstants.ALT_NUMBER_TEXT;
                break;
            case 2:
                groupColumn = NumberConstants.DEFAULT_NUMBER_TEXT;
                break;
            case 3:
                groupColumn = ThirdChoiceKey.KEY;
                break;
        }

        CombinationsResult result = new CombinationsResult();
        result.listView = listView;

        result.rows = collectItems(listView, result.columnKeys[0], columnKeyText, result.columnKeys[result.columnKeys.length - 1], groupColumn);
        storeCombinations(context, result.rows, null, null, null, null, null, null, null, null);
        updateItemIcon(context, listView, position, groupColumn, index);
    }

    /**
     * Handles selections from the options menu of the number selection.
     *
     * @return `true` if the menu item was handled, `false` otherwise.
     */
    public static boolean handleMenuItem(Context context, AppSettings config, String name, boolean groupKey, ArrayList<NumberBall> rows, ListView listView, String rowKey, boolean sortAsc, MenuItem menuItem, NumbersSelectionHelper.NumberSelection selection, AdsCallback callback, SelectionCallback selectionCallback) {
        boolean result = false;
        if (menuItem.getItemId() == ViewIds2.menuAnalyzeSelection) {
            Bundle arguments = new Bundle();
            arguments.putIntegerArrayList("customNumbersSelect", selection.balls);
            arguments.putIntegerArrayList("customNumbersSelectStantard", selection.ballsStandard);
            arguments.putIntegerArrayList("numbersExcluded", selection.ballsExcluded);
            arguments.putIntegerArrayList("customJokersSelect", selection.bonusBalls);
            arguments.putIntegerArrayList("customJokersSelectStantard", selection.bonusBallsStandard);
            arguments.putIntegerArrayList("jokersExcluded", selection.bonusBallsExcluded);
            callback.openFragment(arguments, 0);
            result = true;
        } else if (menuItem.getItemId() == ViewIds2.menuStoreSelection) {
            String numberOptions = "";
            for (int i = 0; i < selection.balls.size(); i++) {
                numberOptions += "," + String.valueOf(selection.balls.get(i));
            }
            numberOptions = ((numberOptions.length() > 0) ? numberOptions.substring(1) : numberOptions);
            String jokerOptions = "";
            if (config.game.hasJokers) {
                for (int i = 0; i < selection.bonusBalls.size(); i++) {
                    jokerOptions += "," + String.valueOf(selection.bonusBalls.get(i));
                }
            }
            jokerOptions = ((jokerOptions.length() > 0) ? jokerOptions.substring(1) : jokerOptions);

            showStoreDialog(context, config, name, groupKey, rows, listView, rowKey, sortAsc, numberOptions, jokerOptions, null, null, -1, null);
            result = true;
        } else if (menuItem.getItemId() == ViewIds2.menuSaveSelection) {
            ArrayList<NumbersSelectionHelper.NumberSelection> selections = new ArrayList<>();
            selections.add(selection);
            NumbersSelectionHelper.saveSelectedNumbers(context, selections, true);
            result = true;
        } else if (menuItem.getItemId() == ViewIds2.menuLoadSelection) {
            NumbersSelectionHelper.showNumbersDialog(context, config, null, null, selectionCallback, null);
            result = true;
        }

        return result;
    }

    /**
     * Creates the options {@link PopupMenu} of the numbers (0) or jokers (other values) list.
     *
     * @return A {@link PopupMenu} object ready to be shown.
     */
    public static PopupMenu createNumbersMenu(Context context, AppSettings config, View index, int listView, ArrayList<Integer> selectedNumbers, ArrayList<Integer> excludedNumbers) {
        PopupMenu popUpMenu = new PopupMenu(context, index);
        popUpMenu.getMenuInflater().inflate(MenuIds.numberOptions, popUpMenu.getMenu());
        popUpMenu.getMenu().removeItem(ViewIds2.menuAddStandard);
        popUpMenu.getMenu().removeItem(ViewIds2.menuRemoveStandard);
        popUpMenu.getMenu().removeItem(ViewIds2.menuExcludeNumber);
        popUpMenu.getMenu().removeItem(ViewIds2.menuIncludeNumber);

        if (listView == 0) {
            popUpMenu.getMenu().findItem(ViewIds2.menuClearNumbers).setEnabled((selectedNumbers.size() > 0 || excludedNumbers.size() > 0)).setTitle(MessageFormat.format(context.getString(NumberStringIds.clearRangeTitle), config.game.numbersMin, config.game.numbersMax));
            popUpMenu.getMenu().removeItem(ViewIds2.menuClearJokers);

            popUpMenu.getMenu().findItem(ViewIds2.menuNumbersColumns).setVisible(true).setEnabled((selectedNumbers.size() >= config.game.numbersPerDraw));
            popUpMenu.getMenu().findItem(ViewIds2.menuNumbersCombinations).setVisible(true).setEnabled((selectedNumbers.size() >= config.game.numbersPerDraw));
            popUpMenu.getMenu().findItem(ViewIds2.menuNumbersPairs).setVisible(true).setEnabled((selectedNumbers.size() >= 2));
        } else {
            String lowerNumber;
            String higherNumber;
            if (!config.game.jokersAsNames) {
                lowerNumber = String.valueOf(config.game.jokersMin);
                higherNumber = String.valueOf(config.game.jokersMax);
            } else {
                String[] jokerTerms = context.getResources().getStringArray(ArrayRes.jokerNames);
                lowerNumber = jokerTerms[(config.game.jokersMin - 1)];
                higherNumber = jokerTerms[(config.game.jokersMax - 1)];
            }

            popUpMenu.getMenu().findItem(ViewIds2.menuClearJokers).setEnabled((selectedNumbers.size() > 0 || excludedNumbers.size() > 0)).setTitle(MessageFormat.format(context.getString(NumberStringIds.clearRangeTitle), lowerNumber, higherNumber));
            popUpMenu.getMenu().removeItem(ViewIds2.menuClearNumbers);
        }
        MenuSpanHelper.applyThirdMenuSpans(context, popUpMenu.getMenu());

        return popUpMenu;
    }

    /**
     * Creates the options {@link PopupMenu} of a single number or joker.
     * <p>
     * 	Only the actions that fit the current state of the number and the configured limits are kept.
     * </p>
     *
     * @param showAsJoker True if the item is a joker.
     * @param numberItem The item for which the menu is displayed.
     * @param availableNumbers The current selections.
     * @return A {@link PopupMenu} object ready to be shown.
     */
    public static PopupMenu createJokersMenu(Context context, AppSettings config, View index, int listType, boolean showAsJoker, StatsListItem numberItem, NumbersSelectionHelper.NumberSelection availableNumbers) {
        PopupMenu popUpMenu = new PopupMenu(context, index);
        popUpMenu.getMenuInflater().inflate(MenuIds.numberOptions, popUpMenu.getMenu());
        popUpMenu.getMenu().removeItem(ViewIds2.menuClearNumbers);
        popUpMenu.getMenu().removeItem(ViewIds2.menuClearJokers);
        NumberFlags checkResult = checkNumber(Integer.parseInt(numberItem.getNumberText()), (showAsJoker ? availableNumbers.bonusBalls : availableNumbers.balls), (showAsJoker ? availableNumbers.bonusBallsStandard : availableNumbers.ballsStandard), (showAsJoker ? availableNumbers.bonusBallsExcluded : availableNumbers.ballsExcluded));

        if (checkResult.excluded) {
            popUpMenu.getMenu().removeItem(ViewIds2.menuExcludeNumber);
            popUpMenu.getMenu().removeItem(ViewIds2.menuRemoveStandard);
        } else {
            popUpMenu.getMenu().removeItem(ViewIds2.menuIncludeNumber);
        }

        if (checkResult.standard) {
            popUpMenu.getMenu().removeItem(ViewIds2.menuAddStandard);
            popUpMenu.getMenu().removeItem(ViewIds2.menuIncludeNumber);
        } else {
            popUpMenu.getMenu().removeItem(ViewIds2.menuRemoveStandard);
        }

        if ((checkResult.excludedCount >= (showAsJoker ? config.limits.maxExcludedJokers : config.limits.maxExcludedNumbers))) {
            popUpMenu.getMenu().removeItem(ViewIds2.menuExcludeNumber);
        }

        if ((checkResult.standardCount >= (showAsJoker ? config.limits.maxStandardJokers : config.limits.maxStandardNumbers))) {
            popUpMenu.getMenu().removeItem(ViewIds2.menuAddStandard);
        }

        MenuSpanHelper.applyThirdMenuSpans(context, popUpMenu.getMenu());

        return popUpMenu;
    }

    /**
     * Resets the UI of the combinations panel to its initial state.
     *
     * @param context The context used for accessing resources.
     * @param index  The root view of the stats page.
     * @param holder The view holder of the combinations panel.
     */
    public static void resetViews(Context context, View index, StatsViewHolder holder) {
        holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setText(context.getResources().getString(NumberStringIds.emptyValue));
        holder.titleView.setOnClickListener(null);
        holder.arrowView.setVisibility(View.INVISIBLE);
        holder.subtitleView.setVisibility(View.INVISIBLE);
        holder.countView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        TextView collapseView = (TextView) index.findViewById(ViewIds2.panelToggle);
        collapseView.setEnabled(false);
        collapseView.setClickable(false);
        collapseView.setAlpha(0.5f);
        ((ImageView) index.findViewById(ViewIds2.panelToggleArrow)).setAlpha(0.5f);
        slidePanel(index, true);
        holder.listView.setAdapter(null);
    }

    /**
     * Shows the loading state and starts the {@link CombinationsTask}.
     *
     * @return The started task.
     */
    public static CombinationsTask startCombinations(Context context, AppSettings config, String name, String statsHint, boolean useStandard, boolean useExtended, boolean useBonus, boolean useSpecial, ArrayList<NumberBall> numberBalls, ListView listView, int valueCount, NumberStats[] numberStats, NumberStats[] jokerStats, View index, TextView[] numberTextViews, TextView[] jokerTextViews, StatsViewHolder holder) {
        holder.titleView.setText(context.getResources().getString(NumberStringIds.emptyValue));
        holder.titleView.setVisibility(View.INVISIBLE);
        holder.arrowView.setVisibility(View.INVISIBLE);
        holder.countView.setVisibility(View.INVISIBLE);
        holder.subtitleView.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        int[] colors = new int[] {
                context.getResources().getColor(ColorIds.spanHighlight),
                context.getResources().getColor(ColorIds.spanBase),
                context.getResources().getColor(ColorIds.spanBase),
                context.getResources().getColor(ColorIds.spanBase)
        };
        holder.animatedSpan = new AnimatedColorSpan(context, colors, holder.subtitleView, holder.subtitleView.getText().toString(), false);
        holder.colorAnimator = holder.animatedSpan.createAnimator(holder.animatedSpan);
        holder.colorAnimator.start();

        CombinationsTask task = new CombinationsTask(context, config, name, statsHint, useStandard, useExtended, useBonus, useSpecial, numberBalls, listView, valueCount, numberStats, jokerStats, index, numberTextViews, jokerTextViews);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder, null, null);

        return task;
    }

    /**
     * Inflates the stats menu and shows one of the two analyze items.
     */
    public static void setupMenu(Menu menu, MenuInflater inflater, boolean isContentEligible) {
        inflater.inflate(MenuIds.statsMain, menu);

        if (isContentEligible) {
            menu.findItem(ViewIds2.menuAnalyze).setVisible(true);
            menu.findItem(ViewIds2.menuAnalyzeLocked).setVisible(false);
        } else {
            menu.findItem(ViewIds2.menuAnalyze).setVisible(false);
            menu.findItem(ViewIds2.menuAnalyzeLocked).setVisible(true);
        }
    }

    /**
     * Animates the combinations panel to an expanded or collapsed state.
     *
     * @param index           The root view of the panel.
     * @param expand          If true and there are combinations, the panel is expanded, otherwise collapsed.
     * @param tallPanel       Whether the expanded panel may be taller.
     * @param bottomInset     The height added when the list is shorter than the panel.
     * @param filtersValidated Whether the filters are validated, shown by the filters icon.
     */
    private static void animatePanel(View index, boolean expand, boolean tallPanel, int bottomInset, boolean filtersValidated) {
        TextView collapseView = (TextView) index.findViewById(ViewIds2.panelToggle);
        ImageView arrowView = (ImageView) index.findViewById(ViewIds2.panelToggleArrow);
        setHeader(index, null, null, filtersValidated);
        LinearLayout panelView = (LinearLayout) index.findViewById(ViewIds2.combinationsPanel);
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) panelView.getLayoutParams();
        float alpha = 0.5f;

        if (expand) {
            ListView listView = (ListView) index.findViewById(ViewIds2.combinationsList);
            if (fl.bottomMargin < 0 && (listView.getCount() > 0)) {
                int listHeight = ViewUtils.getListRowHeight(listView) * listView.getCount();
                int containerHeight = tallPanel ? 430 : 340;
                if (containerHeight > listHeight) {
                    containerHeight = listHeight + bottomInset;
                }
                LinearLayout layout = (LinearLayout) index.findViewById(ViewIds2.combinationsPanelContent);
                LinearLayout.LayoutParams layoutParamsEx = (LinearLayout.LayoutParams) layout.getLayoutParams();
                layoutParamsEx.height = containerHeight;
                layout.setLayoutParams(layoutParamsEx);
                fl.bottomMargin = (containerHeight * -1);
                panelView.setLayoutParams(fl);
                AnimationHelper.animateExpandCollapse(true, panelView, fl, null, DrawableIds.panelExpand, true, 300L, 450L, 0, fl.bottomMargin);
                panelView.setOnTouchListener(new ResizeTouchListener(layout, listView, 0));
                collapseView.setOnTouchListener(new ResizeTouchListener(layout, listView, 0));
                panelView.setClickable(true);
                alpha = 1.0f;
            } else {
                expand = false;
            }
        } else {
            if (fl.bottomMargin > -1) {
                int margins = (((LinearLayout) index.findViewById(ViewIds2.combinationsPanelContent)).getHeight() * -1);
                AnimationHelper.animateExpandCollapse(false, panelView, fl, null, DrawableIds.panelCollapse, true, 300L, 450L, margins, 0);
            }

            ((TextView) index.findViewById(ViewIds2.combinationsSummary)).setOnClickListener(null);
            alpha = 0.5f;
        }

        collapseView.setEnabled(expand);
        collapseView.setClickable(expand);
        collapseView.setAlpha(alpha);
        arrowView.setAlpha(alpha);
    }

    /**
     * Collapses the combinations panel, or toggles it when `collapse` is false.
     *
     * @param index The root view of the panel.
     * @param collapse If true the panel is only collapsed.
     */
    private static void slidePanel(View index, boolean collapse) {
        LinearLayout panelView = (LinearLayout) index.findViewById(ViewIds2.combinationsPanel);
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) panelView.getLayoutParams();

        if (collapse) {
            if (fl.bottomMargin > -1) {
                int margins = (((LinearLayout) index.findViewById(ViewIds2.combinationsPanelContent)).getHeight() * -1);
                AnimationHelper.animateExpandCollapse(false, panelView, fl, null, DrawableIds.panelCollapse, true, 300L, 450L, margins, 0);
            }
        } else {
            if (fl.bottomMargin > -1) {
                int margins = (((LinearLayout) index.findViewById(ViewIds2.combinationsPanelContent)).getHeight() * -1);
                AnimationHelper.animateExpandCollapse(false, panelView, fl, null, DrawableIds.panelCollapse, true, 300L, 450L, margins, 0);
            } else {
                AnimationHelper.animateExpandCollapse(true, panelView, fl, null, DrawableIds.panelExpand, true, 300L, 450L, 0, fl.bottomMargin);
            }
        }
    }

    /**
     * Sorts the combinations list.
     * <p>
     * 	If a column header was clicked, its sort direction is toggled; if no header is given,
     * 	the list is sorted by the mark column. The order is cached and the list is refreshed.
     * </p>
     *
     * @param columnHolder The clicked column header, or null.
     * @param selectionButtons The column header views.
     * @param columnTitleHolder The sort mark views.
     */
    public static void onColumnClick(Context context, AppSettings config, String name, boolean groupKey, ArrayList<NumberBall> rows, ListView listView, String statsHint, boolean sortAsc, View index, View columnHolder, TextView[] selectionButtons, TextView[] columnTitleHolder) {
        CombinationsResult result = new CombinationsResult();
        result.listView = (ListView) index.findViewById(ViewIds2.combinationsList);
        if (result.listView.getAdapter() != null) {
            result.rows = collectItems(result.listView, null, null, null, null);
            boolean headingSetting = true;
            int toggleIndex;
            if (columnHolder == null) {
                toggleIndex = columnTitleHolder.length - 1;
                String heading = columnTitleHolder[toggleIndex].getText().toString();
                headingSetting = !(heading.length() == 0 || heading.equals(context.getResources().getString(NumberStringIds.sortAscMark)));
                if (headingSetting) {
                    Collections.sort(result.rows, new Comparator<HashMap<String, String>>() {
                        @Override
                        public int compare(HashMap<String, String> item1, HashMap<String, String> item2) {
                            String result1 = (item1.get(result.columnKeys[5]) == null) ? "-1" : item1.get(result.columnKeys[5]);
                            String result2 = (item2.get(result.columnKeys[5]) != null) ? item2.get(result.columnKeys[5]) : "-1";
                            return Integer.valueOf(result1).compareTo(Integer.valueOf(result2));
                        }
                    });
                } else {
                    Collections.sort(result.rows, new Comparator<HashMap<String, String>>() {
                        @Override
                        public int compare(HashMap<String, String> item1, HashMap<String, String> item2) {
                            String result2 = (item2.get(result.columnKeys[5]) == null) ? "-1" : item2.get(result.columnKeys[5]);
                            String result1 = (item1.get(result.columnKeys[5]) != null) ? item1.get(result.columnKeys[5]) : "-1";
                            return Integer.valueOf(result2).compareTo(Integer.valueOf(result1));
                        }
                    });
                }
            } else {
                toggleIndex = 0;
                for (int i = 0; i < selectionButtons.length; i++) {
                    if (selectionButtons[i].getId() == columnHolder.getId()) {
                        columnHolder.startAnimation(AnimationUtils.loadAnimation(context, R.anim.press));
                        String heading = columnTitleHolder[i].getText().toString();
                        for (int j = 0; j < columnTitleHolder.length; j++) {
                            columnTitleHolder[j].setText(null);
                        }

                        if (heading.length() == 0 || heading.equals(context.getResources().getString(NumberStringIds.sortDescMark))) {
                            headingSetting = true;
                            columnTitleHolder[i].setText(context.getResources().getString(NumberStringIds.sortAscMark));
                            if ((columnHolder.getId() == selectionButtons[0].getId()) && (result.rows.size() > 0)) {
                                result.rows = sortCombinations(result, true);
                            } else {
                                Collections.sort(result.rows, new Comparator<HashMap<String, String>>() {
                                    @Override
                                    public int compare(HashMap<String, String> item1, HashMap<String, String> item2) {
                                        int columnIdx = Arrays.asList(selectionButtons).indexOf(columnHolder);
                                        return Integer.valueOf(item1.get(result.columnKeys[columnIdx])).compareTo(Integer.valueOf(item2.get(result.columnKeys[columnIdx])));
                                    }
                                });
                            }
                        } else {
                            headingSetting = false;
                            columnTitleHolder[i].setText(context.getResources().getString(NumberStringIds.sortDescMark));
                            if ((columnHolder.getId() == selectionButtons[0].getId()) && (result.rows.size() > 0)) {
                                result.rows = sortCombinations(result, false);
                            } else {
                                Collections.sort(result.rows, new Comparator<HashMap<String, String>>() {
                                    @Override
                                    public int compare(HashMap<String, String> item1, HashMap<String, String> item2) {
                                        int columnIdx = Arrays.asList(selectionButtons).indexOf(columnHolder);
                                        return Integer.valueOf(item2.get(result.columnKeys[columnIdx])).compareTo(Integer.valueOf(item1.get(result.columnKeys[columnIdx])));
                                    }
                                });
                            }
                        }

                        toggleIndex = Arrays.asList(selectionButtons).indexOf(columnHolder);
                    }
                }
            }

            storeCombinations(context, result.rows, null, null, null, null, null, null, toggleIndex, (headingSetting ? 1 : 0));
            populateList(context, config, name, groupKey, rows, listView, statsHint, sortAsc, result, -1, index);
            setButtonsEnabled(context, true, toggleIndex, headingSetting, selectionButtons, columnTitleHolder);
        }
    }

    /**
     * Sorts a list of combinations by their numbers.
     * <p>
     * 	Two combinations are compared by their first numbers, then by their second ones, and so on,
     * 	until a difference is found.
     * </p>
     *
     * @param result    The object holding the rows and column keys.
     * @param headingSetting True for ascending order.
     * @return A new, sorted list of rows.
     */
    private static ArrayList<HashMap<String, String>> sortCombinations(CombinationsResult result, boolean headingSetting) {
        ArrayList<ArrayList<Integer>> itemNumbers = new ArrayList<>();
        for (int i = 0; i < result.rows.size(); i++) {
            String[] seq = result.rows.get(i).get(result.columnKeys[0]).split(",");
            ArrayList<Integer> nums = new ArrayList<>();
            for (int j = 0; j < seq.length; j++) {
                nums.add(Integer.valueOf(seq[j].trim()));
            }

            itemNumbers.add(nums);
        }

        ArrayList<Comparator<ArrayList<Integer>>> comparatorList = new ArrayList<>();
        for (int i = 0; i < itemNumbers.get(0).size(); i++) {
            final int b = i;
            Comparator<ArrayList<Integer>> comparator = new Comparator<ArrayList<Integer>>() {
                @Override
                public int compare(ArrayList<Integer> list1, ArrayList<Integer> list2) {
                    return (headingSetting) ? list1.get(b).compareTo(list2.get(b)) : list2.get(b).compareTo(list1.get(b));
                }
            };

            comparatorList.add(comparator);
        }
        ListUtils.sortByComparators(itemNumbers, comparatorList);

        ArrayList<HashMap<String, String>> combinations = new ArrayList<>();
        for (int i = 0; i < itemNumbers.size(); i++) {
            for (int j = 0; j < result.rows.size(); j++) {
                String keys = "";
                for (int k = 0; k < itemNumbers.get(i).size(); k++) {
                    keys += "," + String.valueOf(itemNumbers.get(i).get(k));
                }
                if (keys.substring(1).equals(result.rows.get(j).get(result.columnKeys[0]))) {
                    HashMap<String, String> row = new HashMap<>();
                    for (int k = 0; k < result.columnKeys.length; k++) {
                        row.put(result.columnKeys[k], result.rows.get(j).get(result.columnKeys[k]));
                    }
                    combinations.add(row);
                }
            }
        }

        return combinations;
    }

    /**
     * Opens a {@link DrawDialog} to store a combination as a user column and, when stored,
     * marks the combination in the given list.
     *
     * @param numbersValue The numbers of the combination.
     * @param selectedValue The jokers of the combination.
     * @param storageValue The draw id, or null.
     * @param listValue The combinations list to update, or null.
     * @param rowIndex The position of the combination in the list.
     * @param index The root view of the panel.
     */
    static void showStoreDialog(Context context, AppSettings config, String name, boolean groupKey, ArrayList<NumberBall> rows, ListView listView, String statsHint, boolean sortAsc, String numbersValue, String selectedValue, String storageValue, ListView listValue, int rowIndex, View index) {
        final DrawDialog dialog = new DrawDialog(context, config, name, statsHint, sortAsc);
        AlertDialog.Builder builder = dialog.buildDialog(storageValue, null, numbersValue, selectedValue);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(NumberStringIds.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ViewUtils.hideKeyboard(context, dialog.getNumberField(0));
                ViewUtils.setOrientationLocked(context, false);

                String result = dialog.saveFromInputs(dialog.getDrawInputs());
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                ControlsHelper.refreshColumnCounts(context, config, name, rows, listView, "", "");

                if ((listValue != null) && (result.contains(storageValue))) {
                    CombinationsResult combinationsResult = new CombinationsResult();
                    combinationsResult.listView = listValue;
                    combinationsResult.rows = collectItems(listValue, combinationsResult.columnKeys[0], numbersValue, combinationsResult.columnKeys[combinationsResult.columnKeys.length - 1], AltNumberConstants.ALT_NUMBER_TEXT);
                    storeCombinations(context, combinationsResult.rows, null, null, null, null, null, null, null, null);
                    updateItemIcon(context, listValue, rowIndex, AltNumberConstants.ALT_NUMBER_TEXT, index);
                }

                ViewUtils.setOrientationLocked(context, true);
            }
        });

        builder.setNegativeButton(context.getString(NumberStringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ViewUtils.hideKeyboard(context, dialog.getNumberField(0));
                ViewUtils.setOrientationLocked(context, true);
                dialogInterface.cancel();
            }
        });

        dialog.showDialog(builder, storageValue, null, numbersValue, selectedValue);
    }

    /**
     * Fills the combinations list with the rows of the result.
     */
    private static void populateList(Context context, AppSettings config, String name, boolean groupKey, ArrayList<NumberBall> rows, ListView listView, String statsHint, boolean sortAsc, CombinationsResult result, int selection, View index) {
        final int[] columnIds = {ViewIds2.columnNumbers, ViewIds2.columnSum, ViewIds2.columnDelays, ViewIds2.columnTotals, ViewIds2.columnDifferences, ViewIds2.columnMark};
        SimpleAdapter adapter = new SimpleAdapter(context, result.rows, LayoutIds.combinationRow, result.columnKeys, columnIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                LinearLayout layout = (LinearLayout) view.findViewById(ViewIds2.combinationRowLayout);
                // Alternate the row background colors.
                if (position % 2 != 0) {
                    layout.setBackgroundColor(context.getResources().getColor(ColorIds.rowOdd));
                } else {
                    layout.setBackgroundColor(context.getResources().getColor(ColorIds.rowEven));
                }
                for (int i = 1; i < columnIds.length - 1; i++) {
                    ((TextView) view.findViewById(columnIds[i])).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                }
                return view;
            }
        };
        result.listView.setOnItemClickListener(new ItemClickListener(result, context, config, index, name, groupKey, rows, listView, statsHint, sortAsc));
        result.listView.setDivider(null);
        result.listView.setDividerHeight(0);
        result.listView.setAdapter(adapter);
        if (selection > -1) {
            result.listView.setSelection(selection);
        }
        result.listView.setVisibility(View.VISIBLE);
        updateMarkCounts(index, result.listView);
    }

    /**
     * Updates the mark icon of a visible row and the mark counters.
     *
     * @param icon The drawable id as text, or null to clear the icon.
     */
    static void updateItemIcon(Context context, ListView listView, int position, String icon, View index) {
        View childAt = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (childAt != null) {
            ((ImageView) childAt.findViewById(ViewIds2.columnMark)).setImageDrawable(icon == null ? null : context.getResources().getDrawable(Integer.valueOf(icon)));
        }
        updateMarkCounts(index, listView);
    }

    /**
     * Sets the combination size text with its click listener and the filters icon alpha.
     */
    public static void setHeader(View index, View.OnClickListener listener, String text, boolean filtersValidated) {
        if (text != null) {
            TextView sizeView = (TextView) index.findViewById(ViewIds2.combinationSize);
            sizeView.setText(text);
            if (listener != null) {
                sizeView.setOnClickListener(listener);
            }
        }
        ((ImageView) index.findViewById(ViewIds2.filtersIcon)).setAlpha(filtersValidated ? 1.0F : 0.3F);
    }

    /** The numbers statistics screen's name for {@link #toggleNumber}. */
    public static FilterState toggleFilter(Context context, AppSettings config, FilterState state, View index, int position, String numberText, boolean isJoker, boolean markSelected, boolean markStandard, boolean markExcluded, boolean animate, boolean keepUnchanged) {
        return toggleNumber(context, config, state, index, position, numberText, isJoker, markSelected, markStandard, markExcluded, animate, keepUnchanged);
    }

    /**
     * Changes the state of a number or joker in the selection, updates its row and stores the selection.
     *
     * @param isJoker Whether the number is a joker.
     * @param markSelected Whether the number becomes selected (used when not standard).
     * @param markStandard Whether the number becomes standard.
     * @param markExcluded Whether the number becomes excluded.
     * @param animate Whether the row change is animated.
     * @param keepUnchanged If true the state is not reported as changed.
     * @return The updated state.
     */
    public static FilterState toggleNumber(Context context, AppSettings config, FilterState state, View index, int position, String numberText, boolean isJoker, boolean markSelected, boolean markStandard, boolean markExcluded, boolean animate, boolean keepUnchanged) {
        ListView listView = (ListView) index.findViewById(ViewIds2.numbersList);
        int combinationSize = Integer.parseInt(((TextView) index.findViewById(ViewIds2.combinationSize)).getText().toString());
        int number = Integer.parseInt(numberText);
        Drawable selectedDrawable;
        Drawable standardDrawable;
        Drawable excludedDrawable;
        boolean asBackground;
        if (config.game.jokersAsNames && isJoker) {
            selectedDrawable = context.getResources().getDrawable(DrawableIds.selectedBadge);
            standardDrawable = context.getResources().getDrawable(DrawableIds.standardBadge);
            excludedDrawable = context.getResources().getDrawable(DrawableIds.excludedBadge);
            asBackground = true;
        } else {
            selectedDrawable = ColorTintUtils.tint(context.getApplicationContext().getResources().getDrawable(DrawableIds.selectedIcon), context.getResources().getColor(ColorIds.selectedIconTint));
            standardDrawable = ColorTintUtils.tint(context.getApplicationContext().getResources().getDrawable(DrawableIds.standardIcon), context.getResources().getColor(ColorIds.standardIconTint));
            excludedDrawable = ColorTintUtils.tint(context.getApplicationContext().getResources().getDrawable(DrawableIds.excludedIcon), context.getResources().getColor(ColorIds.excludedIconTint));
            asBackground = false;
        }

        NumbersSelectionHelper.NumberSelection selection = state.selection;
        Drawable icon;
        int color;
        boolean highlighted;
        if (markExcluded) {
            if (isJoker) {
                if (!selection.bonusBallsExcluded.contains(number)) {
                    selection.bonusBallsExcluded.add(number);
                }
                if (selection.bonusBalls.contains(number)) {
                    selection.bonusBalls.remove(Integer.valueOf(number));
                }
                if (selection.bonusBallsStandard.contains(number)) {
                    selection.bonusBallsStandard.remove(Integer.valueOf(number));
                }
            } else {
                if (!selection.ballsExcluded.contains(number)) {
                    selection.ballsExcluded.add(number);
                }
                if (selection.balls.contains(number)) {
                    state.changed = true;
                    selection.balls.remove(Integer.valueOf(number));
                }
                if (selection.ballsStandard.contains(number)) {
                    selection.ballsStandard.remove(Integer.valueOf(number));
                }
            }
            color = context.getResources().getColor(ColorIds.excludedColor);
            icon = excludedDrawable;
            highlighted = false;
        } else if (markStandard) {
            if (isJoker) {
                if (selection.bonusBallsExcluded.contains(number)) {
                    selection.bonusBallsExcluded.remove(Integer.valueOf(number));
                }
                if (!selection.bonusBalls.contains(number)) {
                    selection.bonusBalls.add(number);
                }
                if (!selection.bonusBallsStandard.contains(number)) {
                    selection.bonusBallsStandard.add(number);
                }
                icon = standardDrawable;
            } else {
                if (selection.ballsExcluded.contains(number)) {
                    selection.ballsExcluded.remove(Integer.valueOf(number));
                }
                if (!selection.balls.contains(number)) {
                    state.changed = true;
                    selection.balls.add(number);
                }
                if (!selection.ballsStandard.contains(number)) {
                    selection.ballsStandard.add(number);
                    if (selection.ballsStandard.size() >= combinationSize && AppUtils.getPreferences(context).getBoolean("combinationsValidateFilters", true) && AppUtils.getPreferences(context).getBoolean("combinationsValidateStandardFilters", false)) {
                        state.changed = true;
                    }
                }
                icon = selectedDrawable;
            }
            color = context.getResources().getColor(ColorIds.standardColor);
            highlighted = true;
        } else if (!markSelected) {
            if (isJoker) {
                if (selection.bonusBallsExcluded.contains(number)) {
                    selection.bonusBallsExcluded.remove(Integer.valueOf(number));
                }
                if (selection.bonusBalls.contains(number)) {
                    selection.bonusBalls.remove(Integer.valueOf(number));
                }
                if (selection.bonusBallsStandard.contains(number)) {
                    selection.bonusBallsStandard.remove(Integer.valueOf(number));
                }
            } else {
                if (selection.ballsExcluded.contains(number)) {
                    selection.ballsExcluded.remove(Integer.valueOf(number));
                }
                if (selection.balls.contains(number)) {
                    state.changed = true;
                    selection.balls.remove(Integer.valueOf(number));
                }
                if (selection.ballsStandard.contains(number)) {
                    selection.ballsStandard.remove(Integer.valueOf(number));
                }
            }
            color = context.getResources().getColor(ColorIds.unselectedColor);
            icon = null;
            highlighted = false;
        } else {
            if (isJoker) {
                if (selection.bonusBallsExcluded.contains(number)) {
                    selection.bonusBallsExcluded.remove(Integer.valueOf(number));
                }
                if (!selection.bonusBalls.contains(number)) {
                    selection.bonusBalls.add(number);
                }
                if (selection.bonusBallsStandard.contains(number)) {
                    selection.bonusBallsStandard.remove(Integer.valueOf(number));
                }
                color = context.getResources().getColor(ColorIds.jokerColor);
                icon = standardDrawable;
            } else {
                if (selection.ballsExcluded.contains(number)) {
                    selection.ballsExcluded.remove(Integer.valueOf(number));
                }
                if (!selection.balls.contains(number)) {
                    state.changed = true;
                    selection.balls.add(number);
                }
                if (selection.ballsStandard.contains(number)) {
                    selection.ballsStandard.remove(Integer.valueOf(number));
                }
                color = context.getResources().getColor(ColorIds.selectedColor);
                icon = selectedDrawable;
            }
            highlighted = true;
        }

        int style;
        int textSize;
        int secondarySize;
        int tertiarySize = 16;
        if (highlighted) {
            style = 1;
            textSize = 26;
            secondarySize = 20;
        } else {
            style = 0;
            textSize = 22;
            secondarySize = 16;
            tertiarySize = 12;
        }

        Collections.sort(selection.balls);
        Collections.sort(selection.ballsStandard);
        Collections.sort(selection.ballsExcluded);
        Collections.sort(selection.bonusBalls);
        Collections.sort(selection.bonusBallsStandard);
        Collections.sort(selection.bonusBallsExcluded);
        state.totals = computeTotals(config, state.numberStats, selection);
        updateNumberRow(context, listView, position, animate, color, style, textSize, secondarySize, tertiarySize, icon, asBackground);
        SharedPreferences.Editor editor = AppUtils.getPreferences(context).edit();
        editor.putString("userNumbers", state.totals.numbersText);
        editor.putString("userStandardNumbers", state.totals.standardNumbersText);
        editor.putString("userNumbersExcluded", state.totals.excludedNumbersText);
        editor.putString("userJokers", state.totals.jokersText);
        editor.putString("userStandardJokers", state.totals.standardJokersText);
        editor.putString("userJokersExcluded", state.totals.excludedJokersText);
        editor.apply();
        state.changed = !isJoker && !keepUnchanged && state.changed;
        return state;
    }

    /**
     * Applies the new style to the list item of a number and, if visible, to its row.
     *
     * @param asBackground Whether the drawable is the number's background instead of its icon.
     */
    private static void updateNumberRow(Context context, ListView listView, int position, boolean animate, int color, int style, int textSize, int secondarySize, int tertiarySize, Drawable drawable, boolean asBackground) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        View childAt = listView.getChildAt(position - firstVisiblePosition);
        listView.getAdapter().getView(position, childAt, listView);
        StatsListItem item = (StatsListItem) listView.getAdapter().getItem(position);
        item.setTextColor(color);
        item.setTypefaceStyle(String.valueOf(style));
        item.setTextSize(textSize);
        item.setSecondaryTextSize(secondarySize);
        item.setTertiaryTextSize(tertiarySize);
        if (!asBackground) {
            item.setIcon(drawable);
        } else {
            item.setBackgroundDrawable(drawable);
        }
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            final TextView numberView = (TextView) childAt.findViewById(ViewIds2.itemNumber);
            TextView totalView = (TextView) childAt.findViewById(ViewIds2.itemTotal);
            TextView delayView = (TextView) childAt.findViewById(ViewIds2.itemDelay);
            TextView previousDelayView = (TextView) childAt.findViewById(ViewIds2.itemPreviousDelay);
            TextView percentView = (TextView) childAt.findViewById(ViewIds2.itemPercent);
            TextView avgDelayView = (TextView) childAt.findViewById(ViewIds2.itemAvgDelay);
            final ImageView iconView = (ImageView) childAt.findViewById(ViewIds2.itemIcon);
            numberView.setTextColor(color);
            numberView.setTypeface(Typeface.DEFAULT, style);
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            totalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondarySize);
            percentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondarySize);
            delayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tertiarySize);
            previousDelayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tertiarySize);
            avgDelayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tertiarySize);
            if (animate) {
                numberView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse));
                AnimationSet set = new AnimationSet(false);
                Animation alphaAnimation;
                Animation scaleAnimation;
                if (drawable != null) {
                    if (!asBackground) {
                        iconView.setImageDrawable(drawable);
                    } else {
                        numberView.setBackground(drawable);
                    }
                    alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                    scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                } else {
                    alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                    scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    // Clear the drawable once it has faded out.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (!asBackground) {
                                iconView.setImageDrawable(null);
                            } else {
                                numberView.setBackground(null);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationStart(Animation animation) {}
                    });
                }
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setDuration(140L);
                alphaAnimation.setInterpolator(new AccelerateInterpolator());
                alphaAnimation.setDuration(140L);
                set.addAnimation(alphaAnimation);
                set.addAnimation(scaleAnimation);
                set.addAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse));
                if (!asBackground) {
                    iconView.startAnimation(set);
                } else {
                    numberView.startAnimation(set);
                }
            } else if (!asBackground) {
                iconView.setImageDrawable(drawable);
            } else {
                numberView.setBackground(drawable);
            }
        }
    }

    /**
     * Counts the marked combinations of each group and shows the counters.
     */
    private static void updateMarkCounts(View index, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        String markKey = columnKeys[columnKeys.length - 1];
        int first = 0;
        int second = 0;
        int third = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            String mark = (String) ((HashMap<?, ?>) adapter.getItem(i)).get(markKey);
            if (mark != FirstChoiceKey.NULL_TEXT) {
                if (mark.equals(AltNumberConstants.ALT_NUMBER_TEXT)) {
                    first++;
                } else if (mark.equals(NumberConstants.DEFAULT_NUMBER_TEXT)) {
                    second++;
                } else if (mark.equals(ThirdChoiceKey.KEY)) {
                    third++;
                }
            }
        }
        ((LinearLayout) index.findViewById(ViewIds2.markCounts)).setVisibility(View.VISIBLE);
        ((TextView) index.findViewById(ViewIds2.markCountFirst)).setText(String.valueOf(first));
        ((TextView) index.findViewById(ViewIds2.markCountSecond)).setText(String.valueOf(second));
        ((TextView) index.findViewById(ViewIds2.markCountThird)).setText(String.valueOf(third));
    }

    /** The numbers statistics screen's name for {@link #bindTotals}. */
    public static void updateStats(AppSettings config, NumbersTotals totals, View index, MenuItem firstItem, MenuItem secondItem) {
        bindTotals(config, totals, index, firstItem, secondItem);
    }

    /**
     * Shows the totals of the selection and enables the two menu items when the selection allows it.
     */
    public static void bindTotals(AppSettings config, NumbersTotals totals, View index, MenuItem firstItem, MenuItem secondItem) {
        if (firstItem != null && secondItem != null) {
            Drawable icon = firstItem.getIcon();
            Drawable icon1 = secondItem.getIcon();
            int count = totals.numbersCount;
            if (count <= config.limits.maxActionNumbers && (config.game.hasJokers ? count != 0 || totals.jokersCount != 0 : count != 0)) {
                firstItem.setEnabled(true);
                secondItem.setEnabled(true);
                icon.setAlpha(255);
                icon1.setAlpha(255);
                firstItem.setIcon(icon);
                secondItem.setIcon(icon1);
            } else {
                firstItem.setEnabled(false);
                secondItem.setEnabled(false);
                icon.setAlpha(150);
                icon1.setAlpha(150);
                firstItem.setIcon(icon);
                secondItem.setIcon(icon1);
            }
        }
        ((TextView) index.findViewById(ViewIds2.totalsSum)).setText(String.valueOf(totals.sum));
        ((TextView) index.findViewById(ViewIds2.totalsDelays)).setText(String.valueOf(totals.delays));
        ((TextView) index.findViewById(ViewIds2.totalsAppearances)).setText(String.valueOf(totals.totals));
        ((TextView) index.findViewById(ViewIds2.totalsDifferences)).setText(String.valueOf(totals.differences));
        ((TextView) index.findViewById(ViewIds2.totalsOdd)).setText(String.valueOf(totals.odd));
        ((TextView) index.findViewById(ViewIds2.totalsEven)).setText(String.valueOf(totals.even));
        ((TextView) index.findViewById(ViewIds2.totalsHigh)).setText(String.valueOf(totals.high));
        ((TextView) index.findViewById(ViewIds2.totalsLow)).setText(String.valueOf(totals.low));
        ((TextView) index.findViewById(ViewIds2.countNumbers)).setText(String.valueOf(totals.numbersCount));
        ((TextView) index.findViewById(ViewIds2.countStandardNumbers)).setText(String.valueOf(totals.standardNumbersCount));
        ((TextView) index.findViewById(ViewIds2.countExcludedNumbers)).setText(String.valueOf(totals.excludedNumbersCount));
        ((TextView) index.findViewById(ViewIds2.countJokers)).setText(String.valueOf(totals.jokersCount));
        ((TextView) index.findViewById(ViewIds2.countStandardJokers)).setText(String.valueOf(totals.standardJokersCount));
        ((TextView) index.findViewById(ViewIds2.countExcludedJokers)).setText(String.valueOf(totals.excludedJokersCount));
    }

    /** The caller's name for {@link #bindSortOptions}. */
    public static void setupButtons(Context context, View index, SelectionCallback callback, View.OnClickListener listener) {
        bindSortOptions(context, index, callback, listener);
    }

    /**
     * Sets the listeners of the sort headers of the numbers list.
     * <p>
     * 	A long click on the hot/cold header opens the range dialog; a long click on the number
     * 	header resets the sorting.
     * </p>
     */
    public static void bindSortOptions(Context context, View index, SelectionCallback callback, View.OnClickListener listener) {
        TextView numberSortingOption = (TextView) index.findViewById(ViewIds2.sortByNumber);
        numberSortingOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
        numberSortingOption.setOnClickListener(listener);
        ((TextView) index.findViewById(ViewIds2.sortByDelay)).setOnClickListener(listener);
        ((TextView) index.findViewById(ViewIds2.sortByTotal)).setOnClickListener(listener);
        ((TextView) index.findViewById(ViewIds2.sortByAvgDelay)).setOnClickListener(listener);
        ((TextView) index.findViewById(ViewIds2.sortByPreviousDelay)).setOnClickListener(listener);
        ((TextView) index.findViewById(ViewIds2.sortByPercent)).setOnClickListener(listener);
        ((TextView) index.findViewById(ViewIds2.sortByHotCold)).setOnClickListener(listener);
        ((TextView) index.findViewById(ViewIds2.sortByHotCold)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final SeekBar bar = new SeekBar(context);
                AlertDialog.Builder builder = NumbersStatsHelper.createHotColdDialog(context, bar);
                builder.setPositiveButton(context.getResources().getString(NumberStringIds.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int draws = bar.getProgress() * 5 + 20;
                        SharedPreferences.Editor editor = AppUtils.getPreferences(context).edit();
                        editor.putInt("hotColdNoOfDraws", draws);
                        editor.apply();
                        callback.loadData(ViewIds2.numbersList, draws);
                    }
                });
                builder.show();
                return true;
            }
        });
        ((ImageView) index.findViewById(ViewIds2.hotColdIndicator)).setAlpha(0.0F);
        ((TextView) index.findViewById(ViewIds2.sortByHotCold)).setOnClickListener(listener);
        numberSortingOption.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callback.toggleOrder();
                return true;
            }
        });
    }

    /** The caller's name for {@link #hideOptions}. */
    public static void hideExtras(View index) {
        hideOptions(index);
    }

    /**
     * Hides the hot/cold header, the combinations panel and the options bar.
     */
    public static void hideOptions(View index) {
        ((TextView) index.findViewById(ViewIds2.sortByHotCold)).setVisibility(View.INVISIBLE);
        ((LinearLayout) index.findViewById(ViewIds2.combinationsPanel)).setVisibility(View.GONE);
        ((LinearLayout) index.findViewById(ViewIds2.optionsBar)).setVisibility(View.GONE);
        ((ImageView) index.findViewById(ViewIds2.hotColdIndicator)).setAlpha(0.0F);
        ((ViewGroup.MarginLayoutParams) ((ListView) index.findViewById(ViewIds2.numbersList)).getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    /**
     * Computes the totals of a number selection.
     *
     * @param config The shared application configuration settings.
     * @param groups The statistics of the standard numbers, indexed from the lowest number.
     * @param selection The number selection.
     * @return The {@link NumbersTotals} of the selection.
     */
    public static NumbersTotals computeTotals(AppSettings config, NumberStats[] groups, NumbersSelectionHelper.NumberSelection selection) {
        NumbersTotals totals = new NumbersTotals();

        int prevNum = -1;
        for (int i = 0; i < selection.balls.size(); i++) {
            if (selection.balls.get(i) < (int) Math.ceil((config.game.numbersMax / 2f))) {
                totals.low++;
            } else {
                totals.high++;
            }
            if (selection.balls.get(i) % 2 != 0) {
                totals.odd++;
            } else {
                totals.even++;
            }
            totals.sum = totals.sum + selection.balls.get(i);
            totals.numbersText = totals.numbersText + "," + String.valueOf(selection.balls.get(i));
            totals.delays = totals.delays + groups[selection.balls.get(i) - config.game.numbersMin].delay;
            totals.totals = totals.totals + groups[selection.balls.get(i) - config.game.numbersMin].total;
            totals.differences = totals.differences + ((prevNum != -1) ? selection.balls.get(i) - prevNum : 0);
            prevNum = selection.balls.get(i);
            totals.numbersCount++;
        }
        totals.numbersText = (totals.numbersText.length() > 0) ? totals.numbersText.substring(1) : totals.numbersText;

        for (int i = 0; i < selection.ballsStandard.size(); i++) {
            totals.standardNumbersText = totals.standardNumbersText + "," + String.valueOf(selection.ballsStandard.get(i));
            totals.standardNumbersCount++;
        }
        totals.standardNumbersText = (totals.standardNumbersText.length() > 0) ? totals.standardNumbersText.substring(1) : totals.standardNumbersText;

        for (int i = 0; i < selection.ballsExcluded.size(); i++) {
            totals.excludedNumbersText = totals.excludedNumbersText + "," + String.valueOf(selection.ballsExcluded.get(i));
            totals.excludedNumbersCount++;
        }
        totals.excludedNumbersText = (totals.excludedNumbersText.length() > 0) ? totals.excludedNumbersText.substring(1) : totals.excludedNumbersText;

        for (int i = 0; i < selection.bonusBalls.size(); i++) {
            totals.jokersText = totals.jokersText + "," + String.valueOf(selection.bonusBalls.get(i));
            totals.jokersCount++;
        }
        totals.jokersText = (totals.jokersText.length() > 0) ? totals.jokersText.substring(1) : totals.jokersText;

        for (int i = 0; i < selection.bonusBallsStandard.size(); i++) {
            totals.standardJokersText = totals.standardJokersText + "," + String.valueOf(selection.bonusBallsStandard.get(i));
            totals.standardJokersCount++;
        }
        totals.standardJokersText = (totals.standardJokersText.length() > 0) ? totals.standardJokersText.substring(1) : totals.standardJokersText;

        for (int i = 0; i < selection.bonusBallsExcluded.size(); i++) {
            totals.excludedJokersText = totals.excludedJokersText + "," + String.valueOf(selection.bonusBallsExcluded.get(i));
            totals.excludedJokersCount++;
        }
        totals.excludedJokersText = (totals.excludedJokersText.length() > 0) ? totals.excludedJokersText.substring(1) : totals.excludedJokersText;

        return totals;
    }

    /**
     * Checks if the user columns can be published (publish columns chosen and shared columns present).
     * If not, it shows an alert dialog with instructions.
     *
     * @return `true` if publishing is possible, `false` otherwise.
     */
    public static boolean validateArchive(Context context, String name, AppSettings config) {
        boolean columnsChosen = AppUtils.getPreferences(context).getBoolean("usrChoosePublishColumns", false);
        String columnTable = (!config.game.hasJokers && !config.game.usesJokersArchive) ? "userarchivenumbers" : "userarchivejokers";
        SQLiteDatabase db = context.openOrCreateDatabase(name, config.game.dbMode, null);
        Cursor cursor = db.rawQuery("select ifnull(count(*),0) numofshared from " + columnTable + " where is_shared=1;", null);
        cursor.moveToFirst();
        boolean hasShared = cursor.getInt(cursor.getColumnIndex("numofshared")) > 0;
        cursor.close();
        db.close();

        String missing = (!columnsChosen ? context.getResources().getString(NumberStringIds.publishColumnsMissing) : "")
                + (!hasShared ? "#" + context.getResources().getString(NumberStringIds.sharedColumnsMissing) : "");
        if (!missing.equals("")) {
            String message = context.getResources().getString(NumberStringIds.publishRequirements)
                    + (!columnsChosen ? missing.replace("#", " " + context.getResources().getString(NumberStringIds.andWord) + " ") : missing.replace("#", " ")) + ".";
            ViewUtils.showAlertDialog(context, context.getResources().getString(NumberStringIds.publishTitle), message, DrawableIds.alertIcon, context.getResources().getString(NumberStringIds.ok));
            return false;
        }

        return true;
    }

    /**
     * Sets the range labels of the totals header and shows the joker totals only when the game has jokers.
     *
     * @param numberRange The format of the numbers range label.
     * @param jokerRange The format (or text, when jokers have names) of the jokers range label.
     */
    public static void bindHeader(AppSettings config, View index, String numberRange, String jokerRange) {
        ((TextView) index.findViewById(ViewIds2.totalsHeader)).setVisibility(View.VISIBLE);

        ((DividerView) index.findViewById(ViewIds2.headerDivider)).setVisibility(View.GONE);

        ((TextView) index.findViewById(ViewIds2.sortByRemote)).setVisibility(View.GONE);

        ((TextView) index.findViewById(ViewIds2.numbersRangeLabel)).setText(MessageFormat.format(numberRange, config.game.numbersMin, config.game.numbersMax));
        if (config.game.hasJokers) {
            ((TextView) index.findViewById(ViewIds2.jokersRangeLabel)).setText((!config.settings.useCache) ? MessageFormat.format(jokerRange, config.settings.pageIndex, config.settings.offset) : jokerRange);

            ((TextView) index.findViewById(ViewIds2.jokersRangeLabel)).setVisibility(View.VISIBLE);

            ((TextView) index.findViewById(ViewIds2.countJokers)).setVisibility(View.VISIBLE);

            ((TextView) index.findViewById(ViewIds2.countStandardJokers)).setVisibility(View.VISIBLE);

            ((TextView) index.findViewById(ViewIds2.countExcludedJokers)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) index.findViewById(ViewIds2.jokersRangeLabel)).setVisibility(View.GONE);

            ((TextView) index.findViewById(ViewIds2.countJokers)).setVisibility(View.GONE);

            ((TextView) index.findViewById(ViewIds2.countStandardJokers)).setVisibility(View.GONE);

            ((TextView) index.findViewById(ViewIds2.countExcludedJokers)).setVisibility(View.GONE);
        }

        ((TextView) index.findViewById(ViewIds2.panelToggle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidePanel(index, false);
            }
        });
    }

    /**
     * Collects all rows of the list adapter, optionally setting a value in the rows that match a key.
     *
     * @param listView  The ListView containing the adapter with the data.
     * @param adapterKey   The column to match, or null to only collect the rows.
     * @param selectedKey   The value to match in the `adapterKey` column.
     * @param group  The column to update.
     * @param selection The new value of the `group` column.
     * @return All rows of the list.
     */
    @SuppressWarnings("unchecked")
    static ArrayList<HashMap<String, String>> collectItems(ListView listView, String adapterKey, String selectedKey, String group, String selection) {
        ListAdapter adapter = listView.getAdapter();
        ArrayList<HashMap<String, String>> combinations = new ArrayList<>();

        if (adapterKey != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                HashMap<String, String> item = ((HashMap<String, String>) adapter.getItem(i));
                if (item.get(adapterKey).equals(selectedKey)) {
                    item.put(group, selection);
                }
                combinations.add(item);
            }
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                combinations.add(((HashMap<String, String>) adapter.getItem(i)));
            }
        }

        return combinations;
    }

    /**
     * Updates the combinations panel before (result null) and after a calculation.
     */
    private static void updateView(Context context, AppSettings config, String name, String statsHint, boolean groupKey, boolean tallPanel, boolean sortAsc, ArrayList<NumberBall> rows, ListView listView, View index, TextView[] selectionButtons, TextView[] columnTitleHolder, CombinationsResult result) {
        int bottom = (!AppUtils.hasNoNavigationBar(context)) ? AppUtils.getNavigationBarHeight(context) : 0;
        boolean validateFilters = AppUtils.getPreferences(context).getBoolean("combinationsValidateFilters", true);
        if (result == null) {
            setButtonsEnabled(context, false, 0, true, selectionButtons, columnTitleHolder);
            animatePanel(index, false, tallPanel, bottom, validateFilters);
        } else {
            if (result.animator != null) {
                result.animator.cancel();
            }

            populateList(context, config, name, groupKey, rows, listView, statsHint, sortAsc, result, -1, index);
            result.loadingView.setVisibility(View.VISIBLE);
            result.hintView.setVisibility(View.INVISIBLE);
            result.progressBar.setVisibility(View.GONE);
            result.summaryView.setVisibility(View.VISIBLE);
            result.summaryView.setText(Html.fromHtml("<b>" + String.valueOf(result.listView.getCount()) + "</b> / <small>" + String.valueOf(result.count) + "</small>"));
            if ((result.listView.getCount() > 0)) {
                setButtonsEnabled(context, true, result.orderCategory, result.orderAscending, selectionButtons, columnTitleHolder);
                result.arrowView.setVisibility(View.VISIBLE);
                result.summaryView.setOnClickListener(new StatsMenuClickListener(context, result, config, name, index, rows, listView));
            } else {
                result.arrowView.setVisibility(View.INVISIBLE);
                result.summaryView.setOnClickListener(null);
            }

            animatePanel(index, true, tallPanel, bottom, validateFilters);

            ((TextView) index.findViewById(ViewIds2.markCountFirst)).setVisibility(View.VISIBLE);
            ((TextView) index.findViewById(ViewIds2.markCountSecond)).setVisibility(View.VISIBLE);
            ((TextView) index.findViewById(ViewIds2.markCountThird)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retrieves the cached list of combinations from shared preferences when it was calculated
     * with the same numbers, draw, filters and combination size.
     * <p>
     * 	The stored mark of the first group is kept only if the combination is still a user column of the draw.
     * </p>
     *
     * @return The cached result, or `null` if the cache does not match.
     */
    private static CombinationsResult retrieveCombinations(Context context, AppSettings config, String name, StatsViewHolder holder, int valueCount, boolean validateFilters, boolean validateBasic, boolean validateStandard, ArrayList<Integer> selectedNumbers) {
        CombinationsResult result = null;
        SharedPreferences sharedPref = AppUtils.getPreferences(context);
        int selectedCount = sharedPref.getInt("numbersCombinationsCountNumbersSelected", -1);

        if ((valueCount == selectedCount) && holder.filterKey.equals(sharedPref.getString("numbersCombinationsSelectedNumbersStr", "")) && String.valueOf(holder.state.drawId).equals(sharedPref.getString("numbersCombinationsSelectedNumbersDrawID", ""))) {
            int criteriaHash = (validateFilters) ? ((validateBasic) ? holder.state.filtersHashCode() : holder.state.hashCode()) + ((validateStandard) ? selectedNumbers.hashCode() : 0) : 0;
            if ((criteriaHash == sharedPref.getInt("numbersCombinationsExtendedStatsCriteriaHashCode", -1)) && (holder.numberCount == Integer.valueOf(sharedPref.getString("numbersPerCombinationsCount", "0")))) {
                try {
                    result = new CombinationsResult();
                    result.summaryView = holder.titleView;
                    result.arrowView = holder.arrowView;
                    result.hintView = holder.subtitleView;
                    result.loadingView = holder.countView;
                    result.progressBar = holder.progressBar;
                    result.animator = holder.colorAnimator;
                    result.listView = holder.listView;

                    SQLiteDatabase db = context.openOrCreateDatabase(name, config.game.dbMode, null);
                    String selectCountQuery = "select group_concat(user_draw_number) from userarchivenumbers where user_draw_id=" + holder.state.drawId + " group by user_draw_column, user_draw_id having count(*)=" + String.valueOf(holder.numberCount) + ";";
                    Cursor c = db.rawQuery(selectCountQuery, null);
                    ArrayList<String> marked = new ArrayList<>();
                    while (c.moveToNext()) {
                        marked.add(c.getString(0));
                    }
                    c.close();
                    db.close();

                    JSONArray collection = new JSONObject(sharedPref.getString("numbersCombinationsData", null)).getJSONArray("numbersCombinationsDataItems");

                    result.rows = new ArrayList<>();
                    for (int i = 0; i < collection.length(); i++) {
                        HashMap<String, String> row = new HashMap<>();
                        JSONArray array = new JSONArray(collection.get(i).toString());
                        for (int j = 0; j < array.length() - 1; j++) {
                            row.put(columnKeys[j], array.get(j).toString());
                        }
                        String value = array.get(array.length() - 1).toString();
                        String lastColumn = columnKeys[columnKeys.length - 1];
                        value = ((value.equals("null")) ? null : ((value.equals(AltNumberConstants.ALT_NUMBER_TEXT)) ? ((marked.contains(array.get(0).toString())) ? AltNumberConstants.ALT_NUMBER_TEXT : null) : value));
                        row.put(lastColumn, value);
                        result.rows.add(row);
                    }

                    result.count = sharedPref.getInt("numbersCombinationsCount", 0);
                    result.orderCategory = sharedPref.getInt("numbersCombinationsOrderCat", 0);
                    result.orderAscending = sharedPref.getBoolean("numbersCombinationsOrder", true);
                } catch (JSONException ex) {
                    Log.e("combinationsRetrieve", ex.toString());
                }
            }
        }

        return result;
    }

    /**
     * Stores the combinations as a JSON string in shared preferences, together with the
     * given non-null parameters of the calculation and of the sort order.
     *
     * @param rows The combinations to be cached.
     * @param resultCount The total number of combinations.
     * @param stateHash The hash code of the filter criteria.
     * @param valueCount The count of selected numbers.
     * @param numbersText The selected numbers as text.
     * @param perCombination The number of numbers per combination.
     * @param drawId The draw id.
     * @param orderCategory The sort column.
     * @param orderAscending 1 for ascending order.
     */
    static void storeCombinations(Context context, ArrayList<HashMap<String, String>> rows, Integer resultCount, Integer stateHash, Integer valueCount, String numbersText, String perCombination, String drawId, Integer orderCategory, Integer orderAscending) {
        JSONObject criteriaJSON = new JSONObject();
        JSONArray combinationsArray = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONArray row = new JSONArray();
            for (int j = 0; j < rows.get(i).size(); j++) {
                row.put(rows.get(i).get(columnKeys[j]));
            }
            combinationsArray.put(row);
        }

        try {
            criteriaJSON.put("numbersCombinationsDataItems", combinationsArray);
        } catch (JSONException ex) {
            Log.e("combinationsStore", ex.toString());
        }

        SharedPreferences.Editor editor = AppUtils.getPreferences(context).edit();
        editor.putString("numbersCombinationsData", criteriaJSON.toString());
        if (resultCount != null) {
            editor.putInt("numbersCombinationsCount", resultCount);
        }
        if (stateHash != null) {
            editor.putInt("numbersCombinationsExtendedStatsCriteriaHashCode", stateHash);
        }
        if (valueCount != null) {
            editor.putInt("numbersCombinationsCountNumbersSelected", valueCount);
        }
        if (numbersText != null) {
            editor.putString("numbersCombinationsSelectedNumbersStr", numbersText);
        }
        if (perCombination != null) {
            editor.putString("numbersPerCombinationsCount", perCombination);
        }
        if (drawId != null) {
            editor.putString("numbersCombinationsSelectedNumbersDrawID", drawId);
        }
        if (orderCategory != null) {
            editor.putInt("numbersCombinationsOrderCat", orderCategory);
        }
        if (orderAscending != null) {
            editor.putBoolean("numbersCombinationsOrder", orderAscending.intValue() == 1);
        }
        editor.apply();
    }

    /**
     * Copies the numbers, comma separated, to the clipboard.
     */
    public static void copyNumbers(Context context, ArrayList<Integer> numbers) {
        String text = "";
        for (int i = 0; i < numbers.size(); i++) {
            text = text + "," + numbers.get(i).toString();
        }
        AppUtils2.copyToClipboard(context, text.length() > 0 ? text.substring(1) : "", context.getResources().getString(NumberStringIds.copyLabel));
    }

    /** The caller's name for {@link #showMarkedDraws}. */
    static void showDrawsDialog(Context context, AppSettings config, String name, boolean groupKey, ArrayList<NumberBall> rows, ListView listView, String statsHint, boolean sortAsc, String numbersText, String drawId, ListView listValue, int position, View index) {
        showMarkedDraws(context, config, name, groupKey, rows, listView, statsHint, sortAsc, numbersText, drawId, listValue, position, index);
    }

    /**
     * Shows a dialog with the user columns of a draw that contain the given numbers.
     *
     * @param numbersText The comma separated numbers.
     * @param drawId The draw id.
     * @param listValue The combinations list.
     * @param position The position of the combination in the list.
     * @param index The root view of the panel.
     */
    static void showMarkedDraws(Context context, AppSettings config, String name, boolean groupKey, ArrayList<NumberBall> rows, ListView listView, String statsHint, boolean sortAsc, String numbersText, String drawId, ListView listValue, int position, View index) {
        String condition = "a.user_draw_number  in (" + numbersText + ")  and a.user_draw_id=?"
                + " group by a.user_draw_id, a.user_draw_column having count(*) = "
                + String.valueOf(numbersText.split(",").length) + " order by a.user_draw_column asc";
        String query = config.game.hasJokers
                ? "select a.user_draw_id drawID, a.user_draw_column drawColumn, b.user_draw_number_joker drawColumnBonusBall from userarchivenumbers a, userarchivejokers b where a.user_draw_id = b.user_draw_id and a.user_draw_column = b.user_draw_column and "
                + condition
                : "select a.user_draw_id drawID, a.user_draw_column drawColumn, '' drawColumnBonusBall from userarchivenumbers a where "
                + condition;
        SQLiteDatabase db = context.openOrCreateDatabase(name, config.game.dbMode, null);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(drawId)});
        String[] keys = {"drawID", "drawColumn", "drawColumnBonusBall"};
        int[] ids = new int[3];
        ids[0] = ViewIds2.markedDrawId;
        ids[1] = ViewIds2.markedDrawColumn;
        ids[2] = ViewIds2.markedDrawJoker;
        ArrayList<HashMap<String, String>> draws = new ArrayList<>();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                HashMap<String, String> map = new HashMap<>();
                for (int i = 0; i < 3; i++) {
                    map.put(keys[i], cursor.getString(i));
                }
                draws.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(context, draws, LayoutIds.markedDrawRow, keys, ids) {
                @Override
                public View getView(int row, View convertView, ViewGroup parent) {
                    View view = super.getView(row, convertView, parent);
                    if (!config.game.hasJokers) {
                        ((TextView) view.findViewById(ViewIds2.markedDrawJoker)).setVisibility(View.GONE);
                    }
                    return view;
                }
            };
            View header = LayoutInflater.from(context).inflate(LayoutIds.markedDrawRow, null);
            ((LinearLayout) header.findViewById(ViewIds2.markedDrawsHeader)).setPadding(0, 0, 0, 0);
            ((TextView) header.findViewById(ViewIds2.markedDrawsTitle)).setVisibility(View.VISIBLE);
            TextView numbersView = (TextView) header.findViewById(ViewIds2.markedDrawsNumbers);
            numbersView.setVisibility(View.VISIBLE);
            numbersView.setText(numbersView.getText().toString().toLowerCase() + " :" + numbersText);
            TextView drawIdView = (TextView) header.findViewById(ViewIds2.markedDrawId);
            drawIdView.setText(drawIdView.getText().toString().replace("\n", ""));
            drawIdView.setTypeface(Typeface.DEFAULT_BOLD);
            drawIdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            TextView columnView = (TextView) header.findViewById(ViewIds2.markedDrawColumn);
            columnView.setTypeface(Typeface.DEFAULT_BOLD);
            columnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            TextView jokerView = (TextView) header.findViewById(ViewIds2.markedDrawJoker);
            jokerView.setTypeface(Typeface.DEFAULT_BOLD);
            jokerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            jokerView.setVisibility(!config.game.hasJokers ? View.GONE : View.VISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCustomTitle(header);
            builder.setSingleChoiceItems(adapter, -1,
                    new DeleteDialogClickListener(context, draws, keys, config, name, rows, listView, listValue, numbersText, position, index));
            builder.setNegativeButton(context.getString(NumberStringIds.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.getListView().setDivider(context.getResources().getDrawable(DrawableIds.listDivider));
            dialog.show();
        }
        cursor.close();
        db.close();
    }

    /**
     * Enables the column headers and shows the sort mark of the sorted column, or disables them all.
     */
    private static void setButtonsEnabled(Context context, boolean enabled, int orderIndex, boolean ascending, TextView[] buttons, TextView[] marks) {
        for (int i = buttons.length; i < marks.length; i++) {
            marks[i].setText(null);
        }
        if (enabled) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setEnabled(true);
                buttons[i].setTextColor(context.getResources().getColor(ColorIds.accentColor));
                marks[i].setText(null);
            }
            marks[orderIndex].setText(context.getResources().getString(ascending ? NumberStringIds.sortAscMark : NumberStringIds.sortDescMark));
        } else {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setEnabled(false);
                buttons[i].setTextColor(Color.BLACK);
                marks[i].setText(null);
            }
        }
    }

    /** The caller's name for {@link #createStatsMenu}. */
    static PopupMenu createExtraOptionsMenu(Context context, AppSettings config, String mark, View anchor) {
        return createStatsMenu(context, config, mark, anchor);
    }

    /**
     * Creates the options {@link PopupMenu} of a combination according to its mark.
     */
    static PopupMenu createStatsMenu(Context context, AppSettings config, String mark, View anchor) {
        SharedPreferences preferences = AppUtils.getPreferences(context);
        preferences.edit()
                .putInt("numbersStatsCombinationsListExtraOptionsShow",
                        preferences.getInt("numbersStatsCombinationsListExtraOptionsShow", 0)).apply();
        boolean extraOptions = preferences.getInt("numbersStatsCombinationsListExtraOptionsShow", 0) < 21;
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenuInflater().inflate(MenuIds.combinationOptions, menu.getMenu());
        menu.getMenu().findItem(ViewIds2.menuCombinationCopy).setEnabled(extraOptions || config.limits.restriction == null);
        menu.getMenu().findItem(ViewIds2.menuCombinationShare).setEnabled(extraOptions || config.limits.shareEnabled);
        menu.getMenu().findItem(ViewIds2.menuCombinationStore).setEnabled(extraOptions || config.limits.storeEnabled);
        menu.getMenu().findItem(ViewIds2.menuCombinationExport).setEnabled(extraOptions || config.limits.exportEnabled);
        menu.getMenu().findItem(ViewIds2.menuCombinationAnalyze).setEnabled(extraOptions || config.limits.exportEnabled);
        if (mark == FirstChoiceKey.NULL_TEXT) {
            menu.getMenu().findItem(ViewIds2.menuClearMark).setVisible(false);
        } else if (mark.equals(NumberConstants.DEFAULT_NUMBER_TEXT)) {
            menu.getMenu().findItem(ViewIds2.menuMarkSecond).setVisible(false);
        } else if (mark.equals(ThirdChoiceKey.KEY)) {
            menu.getMenu().findItem(ViewIds2.menuMarkThird).setVisible(false);
        } else {
            menu.getMenu().findItem(ViewIds2.menuClearMark).setVisible(false);
            menu.getMenu().findItem(ViewIds2.menuMarkSecond).setVisible(false);
            menu.getMenu().findItem(ViewIds2.menuMarkThird).setVisible(false);
            menu.getMenu().findItem(ViewIds2.menuMarkFirst).setVisible(false);
            menu.getMenu().findItem(ViewIds2.menuShowMarkedDraws).setVisible(true);
        }
        return menu;
    }

    /** The caller's name for {@link #getSortViews}. */
    public static TextView[] findTextViews(View index, boolean marks) {
        return getSortViews(index, marks);
    }

    /**
     * Returns the sort mark views (marks true) or the column header views of the combinations list.
     */
    public static TextView[] getSortViews(View index, boolean marks) {
        return marks
                ? new TextView[]{(TextView) index.findViewById(ViewIds2.sortMarkNumbers), (TextView) index.findViewById(ViewIds2.sortMarkSum),
                (TextView) index.findViewById(ViewIds2.sortMarkDelays), (TextView) index.findViewById(ViewIds2.sortMarkTotals),
                (TextView) index.findViewById(ViewIds2.sortMarkDifferences), (TextView) index.findViewById(ViewIds2.sortMarkMark)}
                : new TextView[]{(TextView) index.findViewById(ViewIds2.columnNumbers), (TextView) index.findViewById(ViewIds2.columnSum),
                (TextView) index.findViewById(ViewIds2.columnDelays), (TextView) index.findViewById(ViewIds2.columnTotals),
                (TextView) index.findViewById(ViewIds2.columnDifferences)};
    }

    /**
     * Checks a number against the selected, standard and excluded lists.
     */
    public static NumberFlags checkNumber(int number, ArrayList<Integer> selected, ArrayList<Integer> standard, ArrayList<Integer> excluded) {
        NumberFlags flags = new NumberFlags();
        flags.selected = selected.contains(number);
        flags.selectedCount = selected.size();
        flags.standard = standard.contains(number);
        flags.standardCount = standard.size();
        if (!flags.selected || !flags.standard) {
            flags.excluded = excluded.contains(number);
        }
        flags.excludedCount = excluded.size();
        return flags;
    }

    /**
     * Updates the sort headers of the numbers list with the sort marks and arrow icons of the display options.
     *
     * @param index The root view of the stats page.
     * @param onProgress The current sorting options.
     */
    public void updateDisplay(View index, DisplayOptions onProgress) {
        TextView numberSortingOption = (TextView) index.findViewById(ViewIds2.sortByNumber);
        TextView delayOption = (TextView) index.findViewById(ViewIds2.sortByDelay);
        TextView totalOption = (TextView) index.findViewById(ViewIds2.sortByTotal);
        TextView remoteOption = (TextView) index.findViewById(ViewIds2.sortByRemote);
        TextView avgDelayOption = (TextView) index.findViewById(ViewIds2.sortByAvgDelay);
        TextView previousDelayOption = (TextView) index.findViewById(ViewIds2.sortByPreviousDelay);
        TextView percentOption = (TextView) index.findViewById(ViewIds2.sortByPercent);
        TextView hotOption = (TextView) index.findViewById(ViewIds2.sortByHotCold);

        Drawable upArrow = context.getApplicationContext().getResources().getDrawable(DrawableIds.sortAscIcon);
        Drawable downArrow = context.getApplicationContext().getResources().getDrawable(DrawableIds.sortDescIcon);
        Drawable noneArrow = context.getApplicationContext().getResources().getDrawable(DrawableIds.sortNoneIcon);

        String lastFilter = context.getString(NumberStringIds.sortAscMark);
        String firstFilter = context.getString(NumberStringIds.sortDescMark);
        avgDelayOption.setText(avgDelayOption.getText().toString().replace(lastFilter, "").replace(firstFilter, "") + ((onProgress.avgDelayOrder == 0) ? "" : ((onProgress.avgDelayOrder == 1) ? lastFilter : firstFilter)));
        previousDelayOption.setText(previousDelayOption.getText().toString().replace(lastFilter, "").replace(firstFilter, "") + ((onProgress.previousDelayOrder == 0) ? "" : ((onProgress.previousDelayOrder == 1) ? lastFilter : firstFilter)));
        percentOption.setText(percentOption.getText().toString().replace(lastFilter, "").replace(firstFilter, "") + ((onProgress.percentOrder == 0) ? "" : ((onProgress.percentOrder == 1) ? lastFilter : firstFilter)));

        String rangeNumber = String.valueOf(AppUtils.getPreferences(context).getInt("hotColdNoOfDraws", 20));
        String hotColdInfo = MessageFormat.format(context.getApplicationContext().getResources().getString(NumberStringIds.hotColdTitle), rangeNumber) + ((onProgress.hotColdOrder == 0) ? "" : ((onProgress.hotColdOrder == 1) ? lastFilter : firstFilter));
        // Emphasize the range of draws within the title.
        SpannableString spannable = new SpannableString(hotColdInfo);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), hotColdInfo.indexOf(rangeNumber), hotColdInfo.indexOf(rangeNumber) + rangeNumber.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(context.getApplicationContext().getResources().getColor(ColorIds.accentColor)), hotColdInfo.indexOf(rangeNumber), hotColdInfo.indexOf(rangeNumber) + rangeNumber.length(), 0);

        hotOption.setText(spannable);

        if (remoteOption.getVisibility() == View.VISIBLE) {
            Drawable numberArrow = (onProgress.numberOrder == 0) ? noneArrow : ((onProgress.numberOrder == 1) ? upArrow : downArrow);
            numberSortingOption.setCompoundDrawablesWithIntrinsicBounds(numberArrow, null, numberArrow, null);
            Drawable remoteArrow = (onProgress.remoteOrder == 0) ? noneArrow : ((onProgress.remoteOrder == 1) ? upArrow : downArrow);
            remoteOption.setCompoundDrawablesWithIntrinsicBounds(remoteArrow, null, remoteArrow, null);
        } else {
            numberSortingOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, (onProgress.numberOrder == 0) ? noneArrow : ((onProgress.numberOrder == 1) ? upArrow : downArrow));
            remoteOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        delayOption.setCompoundDrawablesWithIntrinsicBounds((onProgress.delayOrder == 0) ? noneArrow : ((onProgress.delayOrder == 1) ? upArrow : downArrow), null, null, null);
        totalOption.setCompoundDrawablesWithIntrinsicBounds(null, null, (onProgress.totalOrder == 0) ? noneArrow : ((onProgress.totalOrder == 1) ? upArrow : downArrow), null);
    }

    /** The caller's name for {@link #sortNumberStats}. */
    public NumberStats[] applyDisplayOptions(NumberStats[] groups, DisplayOptions options) {
        return sortNumberStats(groups, options);
    }

    /**
     * Sorts an array of {@link NumberStats} in place by the first active sort option.
     *
     * @param groups The array of statistics to be sorted.
     * @param options The current sorting options.
     * @return The same array instance.
     */
    public NumberStats[] sortNumberStats(NumberStats[] groups, DisplayOptions options) {
        if ((options.numberOrder != 0)) {
            Arrays.sort(groups, new Comparator<NumberStats>() {
                @Override
                public int compare(NumberStats item1, NumberStats item2) {
                    return (options.numberOrder == 1) ? item1.number.compareTo(item2.number) : item2.number.compareTo(item1.number);
                }
            });
        } else if ((options.delayOrder != 0)) {
            Arrays.sort(groups, new Comparator<NumberStats>() {
                @Override
                public int compare(NumberStats item1, NumberStats item2) {
                    return (options.delayOrder == 1) ? item1.delay.compareTo(item2.delay) : item2.delay.compareTo(item1.delay);
                }
            });
        } else if ((options.totalOrder != 0)) {
            Arrays.sort(groups, new Comparator<NumberStats>() {
                @Override
                public int compare(NumberStats item1, NumberStats item2) {
                    return (options.totalOrder == 1) ? item1.total.compareTo(item2.total) : item2.total.compareTo(item1.total);
                }
            });
        } else if ((options.hotColdOrder != 0)) {
            Arrays.sort(groups, new Comparator<NumberStats>() {
                @Override
                public int compare(NumberStats item1, NumberStats item2) {
                    return (options.hotColdOrder == 1) ? item1.hotColdTotal.compareTo(item2.hotColdTotal) : item2.hotColdTotal.compareTo(item1.hotColdTotal);
                }
            });
        } else if ((options.avgDelayOrder != 0)) {
            Arrays.sort(groups, new Comparator<NumberStats>() {
                @Override
                public int compare(NumberStats item1, NumberStats item2) {
                    return (options.avgDelayOrder == 1) ? item1.avgDelay.compareTo(item2.avgDelay) : item2.avgDelay.compareTo(item1.avgDelay);
                }
            });
        } else if ((options.percentOrder != 0)) {
            Arrays.sort(groups, new Comparator<NumberStats>() {
                @Override
                public int compare(NumberStats item1, NumberStats item2) {
                    return (options.percentOrder == 1) ? item1.percent.compareTo(item2.percent) : item2.percent.compareTo(item1.percent);
                }
            });
        } else if ((options.previousDelayOrder != 0)) {
            Arrays.sort(groups, new Comparator<NumberStats>() {
                @Override
                public int compare(NumberStats item1, NumberStats item2) {
                    return (options.previousDelayOrder == 1) ? item1.previousDelay.compareTo(item2.previousDelay) : item2.previousDelay.compareTo(item1.previousDelay);
                }
            });
        } else if ((options.remoteOrder != 0)) {
            Arrays.sort(groups, new Comparator<NumberStats>() {
                @Override
                public int compare(NumberStats item1, NumberStats item2) {
                    return (options.remoteOrder == 1) ? item1.remotePercent.compareTo(item2.remotePercent) : item2.remotePercent.compareTo(item1.remotePercent);
                }
            });
        }

        return groups;
    }

    /**
     * Sorts the statistics and, when grouping is on, moves the numbers contained in the given
     * lists to the top.
     *
     * @param practice The statistics to be processed.
     * @param options The current sorting options.
     * @param group Whether the listed numbers are grouped at the top.
     * @return The sorted (and grouped) statistics.
     */
    public NumberStats[] filterNumbers(NumberStats[] practice, DisplayOptions options, boolean group, ArrayList<Integer> numbersCheck, ArrayList<Integer> jokersCheck, ArrayList<Integer> thirdCheck) {
        NumberStats[] sorted = sortNumberStats(practice, options);
        NumberStats[] groups;
        if (group && (((numbersCheck != null) && (numbersCheck.size() > 0)) || (((jokersCheck != null) && (jokersCheck.size() > 0)) && ((thirdCheck != null) && (thirdCheck.size() > 0))))) {
            ArrayList<NumberStats> in = new ArrayList<>();
            ArrayList<NumberStats> out = new ArrayList<>();

            if (numbersCheck != null && numbersCheck.size() > 0) {
                for (int i = 0; i < sorted.length; i++) {
                    if (!numbersCheck.contains(sorted[i].number) && !jokersCheck.contains(sorted[i].number) && !thirdCheck.contains(sorted[i].number)) {
                        out.add(sorted[i]);
                    } else {
                        in.add(sorted[i]);
                    }
                }
            }

            groups = new NumberStats[sorted.length];
            for (int i = 0; i < in.size(); i++) {
                groups[i] = in.get(i);
            }

            for (int i = 0; i < out.size(); i++) {
                groups[(i + in.size())] = out.get(i);
            }
        } else {
            groups = null;
        }

        return groups != null ? groups : sorted;
    }

    /**
     * Loads the statistics of the numbers (or jokers) from the database and, when given,
     * the remote percentages from the JSON response.
     * <p>
     * 	Numbers that appeared more than 65% of the highest hot/cold count are hot, those
     * 	below 33% are cold.
     * </p>
     *
     * @param includeJokers Whether the jokers are loaded instead of the numbers.
     * @param remoteStats    The remote stats response, or null.
     * @param valueCount The number of latest draws of the hot/cold range.
     * @return The statistics of the numbers.
     */
    public NumberStats[] loadNumberStats(boolean includeJokers, JSONObject remoteStats, int valueCount) {
        NumberStats[] groups;
        String getNumbersStatsQuery;
        HashMap<Integer, Float> extraStats = null;

        if (includeJokers) {
            groups = new NumberStats[config.game.jokersMax - config.game.jokersMin + 1];
            getNumbersStatsQuery =
                    "select a.draw_number_joker drawnumber, count(*) total, "
                            + "(select count(*) from drawsjokers f where f.draw_number_joker=a.draw_number_joker "
                            + "and f.draw_id>(select max(draw_id) + 1 - " + String.valueOf(valueCount) + " from drawsjokers)) totalHotCold "
                            + ",round(((count(*)/(select cast ((e.draw_id+" + config.game.drawIdOffset + ") as float) "
                            + "from drawsjokers e where e.draw_number_joker=a.draw_number_joker and e.is_extra_number=0 "
                            + "order by e.draw_id desc limit 1))*100),2) percappear "
                            + ",round(avg(a.delay_number_joker),1) avgdelay "
                            + ",(select ((select distinct d.draw_id from drawsjokers d where d.is_extra_number=0 order by d.draw_id desc limit 1)-b.draw_id) delay "
                            + "from drawsjokers b where b.draw_number_joker=a.draw_number_joker and b.is_extra_number=0  and b.draw_id<=(select distinct c.draw_id from drawsjokers c where c.is_extra_number=0 order by c.draw_id desc limit 1) order by b.draw_id desc limit 1) delay, "
                            + "(select delay_number_joker from drawsjokers where draw_number_joker=a.draw_number_joker and is_extra_number=0 order by draw_id desc limit 0,1) previousDelay "
                            + " from drawsjokers a where a.draw_number_joker between " + config.game.jokersMin + " and " + config.game.jokersMax
                            + " and a.is_extra_number=0  group by a.draw_number_joker order by a.draw_number_joker asc;";

            if (remoteStats != null) {
                try {
                    JSONArray collection = remoteStats.getJSONArray("JsonRespJokers");
                    extraStats = new HashMap<Integer, Float>();
                    for (int i = 0; i < collection.length(); i++) {
                        JSONObject newsItem = collection.getJSONObject(i);
                        extraStats.put(newsItem.getInt("numbers"), Float.valueOf(newsItem.getString("perc")));
                    }
                } catch (JSONException ex) {
                    Log.e("remote numbers stats", ex.toString());
                }
            }
        } else {
            groups = new NumberStats[config.game.numbersMax - config.game.numbersMin + 1];
            getNumbersStatsQuery =
                    "select a.draw_number drawnumber, count(*) total, "
                            + "(select count(*) from drawsnumbers f where f.draw_number=a.draw_number "
                            + "and f.draw_id>(select max(draw_id) + 1 - " + String.valueOf(valueCount) + " from drawsnumbers)) totalHotCold, "
                            + "round(((count(*)/(select cast ((e.draw_id+" + config.game.drawIdOffset + ")*" + config.game.numbersPerDraw + " as float) "
                            + "from drawsnumbers e where e.draw_number=a.draw_number order by e.draw_id desc limit 1))*100),2) percappear, "
                            + "round(avg(a.delay_number),3) avgdelay, "
                            + "(select ((select distinct d.draw_id from drawsnumbers d order by d.draw_id desc limit 1)-b.draw_id) delay "
                            + "from drawsnumbers b where b.draw_number=a.draw_number "
                            + "and b.draw_id<=(select distinct c.draw_id from drawsnumbers c order by c.draw_id desc limit 1) order by b.draw_id desc limit 1) delay, "
                            + "(select delay_number from drawsnumbers where draw_number=a.draw_number order by draw_id desc limit 0,1) previousDelay "
                            + " from drawsnumbers a where a.draw_number between " + config.game.numbersMin + " and " + config.game.numbersMax
                            + " group by a.draw_number order by a.draw_number asc;";

            if (remoteStats != null) {
                try {
                    JSONArray collection = remoteStats.getJSONArray("JsonRespNumbers");
                    extraStats = new HashMap<Integer, Float>();
                    for (int i = 0; i < collection.length(); i++) {
                        JSONObject newsItem = collection.getJSONObject(i);
                        extraStats.put(newsItem.getInt("numbers"), Float.valueOf(newsItem.getString("perc")));
                    }
                } catch (JSONException ex) {
                    Log.e("remote numbers stats", ex.toString());
                }
            }
        }

        SQLiteDatabase db = context.openOrCreateDatabase(name, config.game.dbMode, null);
        Cursor cursor = db.rawQuery(getNumbersStatsQuery, null);
        groups = (groups.length > cursor.getCount()) ? new NumberStats[cursor.getCount()] : groups;
        int position = 0;
        int maxTotalHotCold = 0;
        while (cursor.moveToNext()) {
            groups[position] = new NumberStats();
            groups[position].number = cursor.getInt(cursor.getColumnIndex("drawnumber"));
            groups[position].delay = cursor.getInt(cursor.getColumnIndex("delay"));
            groups[position].previousDelay = cursor.getInt(cursor.getColumnIndex("previousDelay"));
            groups[position].avgDelay = cursor.getFloat(cursor.getColumnIndex("avgdelay"));
            groups[position].total = cursor.getInt(cursor.getColumnIndex("total"));
            groups[position].percent = cursor.getFloat(cursor.getColumnIndex("percappear"));
            groups[position].hotColdTotal = cursor.getInt(cursor.getColumnIndex("totalHotCold"));
            maxTotalHotCold = (groups[position].hotColdTotal > maxTotalHotCold) ? groups[position].hotColdTotal : maxTotalHotCold;

            if (extraStats != null) {
                groups[position].remotePercent = (extraStats.containsKey(groups[position].number)) ? extraStats.get(groups[position].number) : 0.0F;
            }

            position++;
        }
        cursor.close();
        db.close();

        for (int i = 0; i < groups.length; i++) {
            if (groups[i].hotColdTotal > (maxTotalHotCold * 0.65)) {
                groups[i].hot = true;
            } else if (groups[i].hotColdTotal < (maxTotalHotCold * 0.33)) {
                groups[i].hot = false;
            }
        }

        return groups;
    }

    /**
     * Builds the {@link StatsListItem} objects of the numbers list: a header and a row for each
     * number, then, if given, a header and a row for each joker. The style of each row depends on
     * whether the number is selected, standard or excluded.
     *
     * @param groups The statistics of the numbers.
     * @param jokerGroups The statistics of the jokers, or null.
     * @param numbersCheck The current selections.
     * @param group Whether the remote percentages are shown.
     * @return The list items.
     */
    public ArrayList<StatsListItem> buildItems(NumberStats[] groups, NumberStats[] jokerGroups, NumbersSelectionHelper.NumberSelection numbersCheck, boolean group) {
        ArrayList<StatsListItem> items = new ArrayList<StatsListItem>();
        int defaultStandardColor = context.getApplicationContext().getResources().getColor(ColorIds.numbersBackground);
        int defaultJokerColor = context.getApplicationContext().getResources().getColor(ColorIds.jokersBackground);
        int defaultNoneNormalColor = context.getApplicationContext().getResources().getColor(ColorIds.unselectedColor);
        int defaultNoneJokerColor = context.getApplicationContext().getResources().getColor(ColorIds.unselectedColor);
        int includedColor = context.getApplicationContext().getResources().getColor(ColorIds.selectedColor);
        int jokerColor = context.getApplicationContext().getResources().getColor(ColorIds.jokerColor);
        int standardColor = context.getApplicationContext().getResources().getColor(ColorIds.standardColor);
        int excludedItemColor = context.getApplicationContext().getResources().getColor(ColorIds.excludedColor);
        int groupSeparator = AppUtils.getPreferences(context).getInt("numbersStatsItemsGroupSeparator", 0);
        Drawable numbersHeaderIcon = context.getApplicationContext().getResources().getDrawable(DrawableIds.selectedBadge);
        Drawable jokersHeaderIcon = context.getApplicationContext().getResources().getDrawable(DrawableIds.standardBadge);
        Drawable selectedIcon = ColorTintUtils.tint(context.getApplicationContext().getResources().getDrawable(DrawableIds.selectedIcon), context.getResources().getColor(ColorIds.selectedIconTint));
        Drawable standardIcon = ColorTintUtils.tint(context.getApplicationContext().getResources().getDrawable(DrawableIds.standardIcon), context.getResources().getColor(ColorIds.standardIconTint));
        Drawable excludedItemIcon = ColorTintUtils.tint(context.getApplicationContext().getResources().getDrawable(DrawableIds.excludedIcon), context.getResources().getColor(ColorIds.excludedIconTint));
        new StatsListItem();

        StatsListItem listItem = new StatsListItem();
        listItem.setLabel(MessageFormat.format(context.getString(NumberStringIds.rangeTitle), config.game.numbersMin, config.game.numbersMax));
        listItem.setDisplayText(MessageFormat.format(context.getString(NumberStringIds.rangeTitle), config.game.numbersMin, config.game.numbersMax));
        listItem.setTypefaceStyle(String.valueOf(1));
        listItem.setTextSize(30);
        listItem.setTextColor(includedColor);
        listItem.setBackgroundDrawable(numbersHeaderIcon);
        listItem.setTotal("");
        listItem.setPercent("");
        listItem.setHotColdTotal("");
        listItem.setHot(null);
        listItem.setDelay("");
        listItem.setAvgDelay("");
        listItem.setBackgroundColor(defaultStandardColor);
        items.add(listItem);

        for (int i = 0; i < groups.length; i++) {
            listItem = new StatsListItem();
            listItem.setLabel(String.valueOf(groups[i].number));
            listItem.setNumber(groups[i].number);
            listItem.setDisplayText(String.valueOf(groups[i].number));
            int width;
            int size;
            if ((numbersCheck != null) && (numbersCheck.balls != null) && numbersCheck.balls.contains(groups[i].number)) {
                listItem.setTypefaceStyle(String.valueOf(1));
                listItem.setTextSize(26);
                listItem.setTextColor((!numbersCheck.ballsStandard.contains(groups[i].number)) ? includedColor : standardColor);
                listItem.setIcon(selectedIcon);
                width = 16;
                size = 20;
            } else {
                if ((numbersCheck != null) && (numbersCheck.ballsExcluded != null) && numbersCheck.ballsExcluded.contains(groups[i].number)) {
                    listItem.setTypefaceStyle(String.valueOf(0));
                    listItem.setTextSize(22);
                    listItem.setTextColor(excludedItemColor);
                    listItem.setIcon(excludedItemIcon);
                } else {
                    listItem.setTypefaceStyle(String.valueOf(0));
                    listItem.setTextSize(22);
                    listItem.setTextColor(defaultNoneNormalColor);
                    listItem.setIcon(null);
                }
                width = 12;
                size = 16;
            }
            listItem.setSecondaryTextSize(size);
            listItem.setTertiaryTextSize(width);

            listItem.setTotal(String.valueOf(groups[i].total));
            listItem.setPercent(String.valueOf(groups[i].percent));
            listItem.setHotColdTotal(String.valueOf(groups[i].hotColdTotal));
            listItem.setHot(groups[i].hot);
            listItem.setDelay(String.valueOf(groups[i].delay));
            listItem.setPreviousDelay(String.valueOf(groups[i].previousDelay));
            listItem.setAvgDelay(String.valueOf(groups[i].avgDelay));
            listItem.setSeparatorVisibility((groupSeparator > 0) && (((i + 1) % groupSeparator) == 0) ? View.VISIBLE : View.GONE);
            if (group) {
                listItem.setRemotePercent(String.valueOf(groups[i].remotePercent));
            }
            listItem.setBackgroundColor(defaultStandardColor);
            items.add(listItem);
        }

        int emphasize = 2;
        if ((jokerGroups != null) && (jokerGroups.length > 0)) {
            String header;
            String[] metrics;
            Drawable selectedBadge;
            Drawable excludedBadge;

            if (config.game.jokersAsNames) {
                header = context.getResources().getString(NumberStringIds.jokersTitle);
                metrics = context.getResources().getStringArray(ArrayRes.jokerNames);
                selectedBadge = context.getApplicationContext().getResources().getDrawable(DrawableIds.standardBadge);
                excludedBadge = context.getApplicationContext().getResources().getDrawable(DrawableIds.excludedBadge);
                standardIcon = null;
                excludedItemIcon = null;
            } else {
                header = MessageFormat.format(context.getString(NumberStringIds.rangeTitle), config.game.jokersMin, config.game.jokersMax);
                metrics = null;
                selectedBadge = null;
                excludedBadge = null;
                emphasize = 4;
            }

            StatsListItem listItemHead = new StatsListItem();
            listItemHead.setLabel(header);
            listItemHead.setDisplayText(header);
            listItemHead.setTypefaceStyle(String.valueOf(1));
            listItemHead.setTextSize(emphasize + 26);
            listItemHead.setTextColor(jokerColor);
            listItemHead.setBackgroundDrawable(jokersHeaderIcon);
            listItemHead.setTotal("");
            listItemHead.setPercent("");
            listItemHead.setHotColdTotal("");
            listItemHead.setHot(null);
            listItemHead.setDelay("");
            listItemHead.setAvgDelay("");
            listItemHead.setBackgroundColor(defaultJokerColor);
            items.add(listItemHead);

            for (int i = 0; i < jokerGroups.length; i++) {
                StatsListItem listItemJoker = new StatsListItem();
                listItemJoker.setLabel(String.valueOf(jokerGroups[i].number));
                listItemJoker.setNumber(jokerGroups[i].number);
                listItemJoker.setDisplayText((metrics == null) ? String.valueOf(jokerGroups[i].number) : metrics[jokerGroups[i].number - 1]);
                int width;
                int size;
                if ((numbersCheck != null) && (numbersCheck.bonusBalls != null) && numbersCheck.bonusBalls.contains(jokerGroups[i].number)) {
                    listItemJoker.setTypefaceStyle(String.valueOf(1));
                    listItemJoker.setTextSize(26);
                    listItemJoker.setTextColor((!numbersCheck.bonusBallsStandard.contains(jokerGroups[i].number)) ? jokerColor : standardColor);
                    listItemJoker.setIcon(standardIcon);
                    listItemJoker.setBackgroundDrawable(selectedBadge);
                    width = 16;
                    size = 20;
                } else {
                    if ((numbersCheck != null) && (numbersCheck.bonusBallsExcluded != null) && numbersCheck.bonusBallsExcluded.contains(jokerGroups[i].number)) {
                        listItemJoker.setTypefaceStyle(String.valueOf(0));
                        listItemJoker.setTextSize(22);
                        listItemJoker.setTextColor(excludedItemColor);
                        listItemJoker.setIcon(excludedItemIcon);
                        listItemJoker.setBackgroundDrawable(excludedBadge);
                    } else {
                        listItemJoker.setTypefaceStyle(String.valueOf(0));
                        listItemJoker.setTextSize(22);
                        listItemJoker.setTextColor(defaultNoneJokerColor);
                        listItemJoker.setIcon(null);
                    }
                    width = 12;
                    size = 16;
                }
                listItemJoker.setSecondaryTextSize(size);
                listItemJoker.setTertiaryTextSize(width);

                listItemJoker.setTotal(String.valueOf(jokerGroups[i].total));
                listItemJoker.setPercent(String.valueOf(jokerGroups[i].percent));
                listItemJoker.setHotColdTotal(String.valueOf(jokerGroups[i].hotColdTotal));
                listItemJoker.setHot(jokerGroups[i].hot);
                listItemJoker.setDelay(String.valueOf(jokerGroups[i].delay));
                listItemJoker.setPreviousDelay(String.valueOf(jokerGroups[i].previousDelay));
                listItemJoker.setAvgDelay(String.valueOf(jokerGroups[i].avgDelay));
                listItemJoker.setSeparatorVisibility(((groupSeparator > 0) && (((i + 1) % groupSeparator) == 0)) ? View.VISIBLE : View.GONE);
                if (group) {
                    listItemJoker.setRemotePercent(String.valueOf(jokerGroups[i].remotePercent));
                }
                listItemJoker.setBackgroundColor(defaultJokerColor);
                items.add(listItemJoker);
            }
        }

        return items;
    }
}
