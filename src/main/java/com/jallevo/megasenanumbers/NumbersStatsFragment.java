/*
 * Shows a statistics list for each drawn number and, when the game setting `isExpanded` is on, a
 * second list for the bonus ("joker") numbers. The user can mark each number as selected, standard
 * or excluded, and every change can restart a background combinations task. `onCreateView` builds
 * the selection from the fragment arguments or from preferences. It then calls `loadData`, which
 * fills `numbers` and `jokers` off the main thread and afterwards builds the list, computes totals
 * and runs combinations. Every mark change goes through `applySelection`: `createFilter` packs the
 * current fields, `NumbersStatsHelper.toggleFilter` returns a new state, and `applyFilter` writes
 * it back. `selection`, `numbers`, `jokers`, `displayOptions` and `loadTask` are shared by all
 * these paths. The static `MainActivityFragment.settings` supplies list sizes and limits.
 */
package com.jallevo.megasenanumbers;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.educatednumbers.AdsCallback;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ColorTintUtils;
import com.jallevo.educatednumbers.ControlsHelper;
import com.jallevo.educatednumbers.DrawDialogs;
import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.FilterSettings;
import com.jallevo.educatednumbers.GameState;
import com.jallevo.educatednumbers.NumbersSelectionHelper;
import com.jallevo.educatednumbers.NumbersStatsHelper;
import com.jallevo.educatednumbers.SelectionCallback;
import com.jallevo.educatednumbers.SpanUtils;
import com.jallevo.educatednumbers.StatsAdapter;
import com.jallevo.educatednumbers.StatsListItem;
import com.jallevo.educatednumbers.ViewUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NumbersStatsFragment extends Fragment implements
        View.OnClickListener, SelectionCallback {
    /**
     * Flipped by `toggleOrder` and passed to `filterNumbers` on every reload, so the list order
     * follows it.
     */
    private boolean orderBySelected = false;
    /**
     * The combinations task most recently returned by `startCombinations`. `runCombinations` and
     * `onDestroyView` cancel it while it is pending or running, so at most one of these tasks is
     * kept alive.
     */
    NumbersStatsHelper.CombinationsTask loadTask;

    View rootView;

    /**
     * Main and bonus lists of selected, standard and excluded numbers. `applyFilter` replaces it
     * after each toggle.
     */
    NumbersSelectionHelper.NumberSelection selection;
    /**
     * Stats arrays for the main and bonus numbers. `onCreateView` allocates them with lengths
     * `maxLength` and `offset`, and `loadData`, `reloadStatsList` and `applyFilter` replace them
     * with new arrays.
     */
    NumbersStatsHelper.NumberStats[] numbers;
    NumbersStatsHelper.NumberStats[] jokers;
    /**
     * Column views found in `onCreateView`, each given this fragment as click listener. `onClick`
     * checks whether the clicked view is one of them before looking at view ids.
     */
    TextView[] clickableTextViews;
    TextView[] jokerTextViews;
    /**
     * Set in `onAttach` from the host activity and handed to `handleMenuItem`.
     */
    AdsCallback listener;
    /**
     * Sort state for each column. It starts with `numberOrder` = 1, and `onClick` cycles it.
     */
    NumbersStatsHelper.DisplayOptions displayOptions;
    /**
     * Passed to `updateStats` after each load and each selection change.
     */
    MenuItem menuItemActionCheck;
    MenuItem menuItemOrderSelected;

    /**
     * Opens the database with the mode taken from settings, reads `max(draw_id)+1` and closes both
     * the cursor and the database before returning. Example: if the highest stored `draw_id` is
     * 2500, it returns 2501. It runs on the calling thread; here that is `onPostExecute` and
     * `runCombinations`.
     */
    private int getNextDrawId() {
        SQLiteDatabase checkDB = getActivity().openOrCreateDatabase("jallevo.megasenanumbers.db", MainActivityFragment.settings.settings.cachedValue.intValue(), null);
        Cursor cursor = checkDB.rawQuery("select max(draw_id)+1 from drawsnumbers;", null);
        cursor.moveToFirst();
        int nextId = cursor.getInt(0);
        cursor.close();
        checkDB.close();
        return nextId;
    }

    /**
     * Opens the history popup for one list row and sets up its action buttons from the row's
     * current marks. `isExpanded` means the row belongs to the bonus list: it picks which
     * selection lists are checked and which tint is used. The last button closes the popup and
     * reopens this method with `showDelayBreakdown` inverted, so the two popup views alternate.
     */
    private void showNumberStatsDialog(final Context context,
                                       final AppSettings filterSettings,
                                       final String DATABASE_NAME,
                                       View view,
                                       final StatsListItem row,
                                       final int position,
                                       final boolean isPro,
                                       final boolean IABAvailable,
                                       final boolean showDelayBreakdown,
                                       final boolean isExpanded) {
        final DrawDialogs.PopupHolder holder = new NumberFilterPopup(context, DATABASE_NAME, filterSettings, IABAvailable, null, view)
                .showLevelDialog(Integer.parseInt(row.getNumberText()), row.getDelay(), row.getTotal(), isExpanded, showDelayBreakdown);

        // Margin is 25dp with the delay breakdown and 37dp without it, doubled when extended stats
        // are on. Example: breakdown off and extended stats on gives 37 × 2 = 74dp, converted to
        // pixels.
        int pixels = ViewUtils.dpToPx(context, showDelayBreakdown ? 25 : 37) * (MainActivityFragment.extendedStatsEnabled ? 2 : 1);
        View popup = holder.contentView;
        ViewUtils.setLayoutMargins(popup, (LinearLayout) popup.findViewById(R.id.headerTitleNumberHistory), pixels, pixels);

        ((LinearLayout) holder.contentView.findViewById(R.id.btnNumbersStatsActionsContainer)).setVisibility(View.VISIBLE);

        // The row's number is checked against the bonus lists for bonus rows and against the main
        // lists otherwise.
        NumbersStatsHelper.NumberFlags nf = isExpanded
                ? NumbersStatsHelper.checkNumber(Integer.parseInt(row.getNumberText()), selection.bonusBalls, selection.bonusBallsStandard, selection.bonusBallsExcluded)
                : NumbersStatsHelper.checkNumber(Integer.parseInt(row.getNumberText()), selection.balls, selection.ballsStandard, selection.ballsExcluded);

        // The clear button only shows when the number carries some mark. Its icon gives excluded
        // priority over standard, and standard priority over plain selected.
        Button btnNumbersStatsActionsSetDeselected = (Button) holder.contentView.findViewById(R.id.btnNumbersStatsActionsSetDeselected);
        if (!nf.selected && !nf.standard && !nf.excluded) {
            btnNumbersStatsActionsSetDeselected.setVisibility(View.GONE);
        } else {
            // Only the first space-separated word of the layout text is kept as the label.
            btnNumbersStatsActionsSetDeselected.setText(btnNumbersStatsActionsSetDeselected.getText().toString().split(" ")[0]);
            btnNumbersStatsActionsSetDeselected.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    context.getResources().getDrawable(nf.excluded
                                    ? R.drawable.numbers_stats_clear_excluded
                                    : nf.standard
                                    ? R.drawable.numbers_stats_unset_standard
                                    : R.drawable.numbers_stats_clear_selected
                    )
                    ,
                    null,
                    null);
            btnNumbersStatsActionsSetDeselected.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // All three mark flags false clears the number's mark. The limit check
                            // is bypassed and combinations may rerun.
                            applySelection(position, row.getNumberText(), isExpanded, false, false, false, true, false);
                            holder.popup.dismiss();
                        }
                    });
        }

        Button btnNumbersStatsActionsSetSelected = (Button) holder.contentView.findViewById(R.id.btnNumbersStatsActionsSetSelected);
        // Hidden only for a plainly selected number; a standard number can still be turned into a
        // plain selection here.
        if (nf.selected && !nf.standard) {
            btnNumbersStatsActionsSetSelected.setVisibility(View.GONE);
        } else {
            // The label is the first word of the standard button's text. This must run before that
            // button's spaces are turned into newlines further down; otherwise `split(" ")` would
            // return the whole wrapped text.
            btnNumbersStatsActionsSetSelected.setText(((Button) holder.contentView.findViewById(R.id.btnNumbersStatsActionsSetSelectedStandard)).getText().toString().split(" ")[0]);
            btnNumbersStatsActionsSetSelected.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ColorTintUtils.tint(context.getResources().getDrawable(R.drawable.nums_stats_selected), context.getResources().getColor(isExpanded ? R.color.bgJokersColor : R.color.bgNumbersColor)),
                    null,
                    null);
            btnNumbersStatsActionsSetSelected.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // `selectNumber` true with `bypassLimitCheck` true, so this popup can
                            // select past the tap limit enforced in the list click handler.
                            applySelection(position, row.getNumberText(), isExpanded, true, false, false, true, false);
                            holder.popup.dismiss();
                        }
                    });
        }


        Button btnNumbersStatsActionsSetSelectedStandard = (Button) holder.contentView.findViewById(R.id.btnNumbersStatsActionsSetSelectedStandard);
        if (nf.standard) {
            btnNumbersStatsActionsSetSelectedStandard.setVisibility(View.GONE);
        } else {
            // Spaces become newlines so the label wraps onto several lines inside the button.
            btnNumbersStatsActionsSetSelectedStandard.setText(btnNumbersStatsActionsSetSelectedStandard.getText().toString().replace(" ", "\n"));
            btnNumbersStatsActionsSetSelectedStandard.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Marks the number as standard, replacing whatever mark it had, as
                            // decided by `toggleFilter`.
                            applySelection(position, row.getNumberText(), isExpanded, false, true, false, true, false);
                            holder.popup.dismiss();
                        }
                    });
        }

        Button btnNumbersStatsActionsSetExcluded = (Button) holder.contentView.findViewById(R.id.btnNumbersStatsActionsSetExcluded);
        if (nf.excluded) {
            btnNumbersStatsActionsSetExcluded.setVisibility(View.GONE);
        } else {
            btnNumbersStatsActionsSetExcluded.setText(btnNumbersStatsActionsSetExcluded.getText().toString().replace(" ", "\n"));
            btnNumbersStatsActionsSetExcluded.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Marks the number as excluded through the same toggle path as the
                            // other buttons.
                            applySelection(position, row.getNumberText(), isExpanded, false, false, true, true, false);
                            holder.popup.dismiss();
                        }
                    });
        }

        Button btnNumbersStatsShowNewStatsPopUp = (Button) holder.contentView.findViewById(R.id.btnNumbersStatsShowNewStatsPopUp);
        // Text and icon describe the view the button switches to, which is the opposite of the one
        // now shown.
        btnNumbersStatsShowNewStatsPopUp.setText(context.getString(showDelayBreakdown ? R.string.numbersStatsNumberCountDelayButton : R.string.numbersStatsNumberHistoryTitleButton));
        btnNumbersStatsShowNewStatsPopUp.setCompoundDrawablesWithIntrinsicBounds(null,
                context.getResources().getDrawable(showDelayBreakdown ? R.drawable.counter_numbers_small : R.drawable.numbers_info_mini),
                null,
                null);

        btnNumbersStatsShowNewStatsPopUp.setVisibility(View.VISIBLE);
        btnNumbersStatsShowNewStatsPopUp.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current popup is dismissed before the other view is opened, so only
                        // one popup stays on screen.
                        holder.popup.dismiss();
                        showNumberStatsDialog(context, filterSettings, DATABASE_NAME, view, row, position, isPro, IABAvailable, !showDelayBreakdown, isExpanded);
                    }
                });

        // Scrolls the popup's button row so the buttons stay reachable once layout is done.
        ViewUtils.scrollHorizontalOnLayout(popup, R.id.historyDataWindowsButtonsContainer, true);
    }



    /**
     * Copies the helper's result back into the fields, so the next `createFilter` and
     * `reloadStatsList` see the updated marks and stats.
     */
    private void applyFilter(NumbersStatsHelper.FilterState state) {
        selection = state.selection;
        numbers = state.numberStats;
        jokers = state.jokerStats;
    }

    /**
     * Re-sorts and filters the stats with the given options and the order-by-selected flag,
     * rebuilds the rows and installs a new adapter and click handler each time. Bonus stats are
     * only refiltered when `isExpanded` is on. A `topItem` above 0 restores the scroll position;
     * -1 or 0 leaves the list at its top.
     */
    private void reloadStatsList(NumbersStatsHelper.DisplayOptions displayOptions, int topItem) {
        NumbersStatsHelper statsHelper = new NumbersStatsHelper(getActivity(), MainActivityFragment.settings);
        numbers = statsHelper.filterNumbers(numbers, displayOptions, orderBySelected, selection.balls, selection.ballsStandard, selection.ballsExcluded);
        if (MainActivityFragment.settings.settings.isExpanded) {
            jokers = statsHelper.filterNumbers(jokers, displayOptions, orderBySelected, selection.bonusBalls, selection.bonusBallsStandard, selection.bonusBallsExcluded);
        }
        ArrayList<StatsListItem> items = statsHelper.buildItems(numbers, jokers, selection, false);
        statsHelper.updateDisplay(rootView, displayOptions);

        ListView lv = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
        lv.setAdapter(new StatsAdapter(getActivity(), items));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Header
                if (position == 0 || position == MainActivityFragment.settings.settings.maxLength + (Math.abs(MainActivityFragment.settings.settings.startIndex - 1) + 1)) {
                    // The bonus header's menu is built from the bonus lists; the main header's
                    // menu from the main lists.
                    PopupMenu popupmenu = position != 0
                            ? NumbersStatsHelper.createNumbersMenu(getActivity(), MainActivityFragment.settings, view, position, selection.bonusBalls, selection.bonusBallsExcluded)
                            : NumbersStatsHelper.createNumbersMenu(getActivity(), MainActivityFragment.settings, view, position, selection.balls, selection.ballsExcluded);
                    popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            final String filterKey = "";
                            switch (item.getItemId()) {
                                case R.id.action_NumbersStatsClearSelectedNumbers:
                                    // Clears every mark on the main rows; the next case does the
                                    // same for the bonus rows.
                                    refreshSelectionRows(false);
                                    break;
                                case R.id.action_NumbersStatsClearSelectedJokers:
                                    refreshSelectionRows(true);
                                    break;
                                case R.id.action_NumbersStatsSelectedNumbersDrawsHistory:
                                case R.id.action_NumbersStatsSelectedNumbersUserArchiveHistory:
                                    // Builds both an index-to-number map and a comma-joined string
                                    // of the selected main numbers. Example: balls [5, 12] give
                                    // ",5,12", which the substring turns into "5,12". An empty
                                    // selection stays "".
                                    Map<Integer, String> filterMaskValues = new HashMap<>();
                                    String strFilterMask = "";
                                    for (int i = 0; i < selection.balls.size(); i++) {
                                        filterMaskValues.put(i, selection.balls.get(i).toString());
                                        strFilterMask = strFilterMask + "," + selection.balls.get(i).toString();
                                    }
                                    strFilterMask = strFilterMask.length() > 0 ? strFilterMask.substring(1) : "";

                                    // The last argument is true only for the user-archive menu
                                    // item, so one popup call serves both history items.
                                    new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).
                                            showStatsDialogWithExtras(
                                                    filterMaskValues,
                                                    strFilterMask,
                                                    filterKey,
                                                    "",
                                                    "",
                                                    item.getItemId() == R.id.action_NumbersStatsSelectedNumbersUserArchiveHistory);
                                    break;
                                case R.id.action_NumbersStatsCopyToClipboard:
                                    NumbersStatsHelper.copyNumbers(getActivity(), selection.balls);
                                    break;
                            }
                            // Every item is reported as handled, including ids no case matches.
                            return true;
                        }
                    });
                    popupmenu.show();
                } else {

                    final StatsListItem row = (StatsListItem) parent.getItemAtPosition(position);
                    // When the adapter reports id 1 for the row, a menu of mark actions is shown
                    // instead of acting on the tap directly.
                    if (id == 1) {
                        PopupMenu popupmenu = NumbersStatsHelper.createJokersMenu(getActivity(), MainActivityFragment.settings, view, position, position >= MainActivityFragment.settings.settings.maxLength + (Math.abs(MainActivityFragment.settings.settings.startIndex - 1) + 1), (StatsListItem) parent.getItemAtPosition(position), selection);
                        // Rows at or past the bonus header index count as bonus numbers, as in the
                        // header check above.
                        final boolean jokersClicked = position >= MainActivityFragment.settings.settings.maxLength + (Math.abs(MainActivityFragment.settings.settings.startIndex - 1) + 1);

                        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.action_NumbersStatsUnSetExcludedNumber:
                                        // Unsetting an excluded mark and removing a standard mark
                                        // make the same call, because all flags false clears
                                        // whatever mark the number has.
                                        applySelection(position, row.getNumberText(), jokersClicked, false, false, false, true, false);
                                        break;

                                    case R.id.action_NumbersStatsSetExcludedNumber:
                                        applySelection(position, row.getNumberText(), jokersClicked, false, false, true, true, false);
                                        break;

                                    case R.id.action_NumbersStatsSetStandardRemove:
                                        applySelection(position, row.getNumberText(), jokersClicked, false, false, false, true, false);
                                        break;

                                    case R.id.action_NumbersStatsSetStandardAdd:
                                        applySelection(position, row.getNumberText(), jokersClicked, false, true, false, true, false);
                                        break;
                                }

                                return true;
                            }
                        });
                        popupmenu.show();
                    } else {

                        final boolean jokersClicked = position >= MainActivityFragment.settings.settings.maxLength + (Math.abs(MainActivityFragment.settings.settings.startIndex - 1) + 1);
                        // The flags come from the lists that match the list the tapped row belongs
                        // to.
                        NumbersStatsHelper.NumberFlags nf = NumbersStatsHelper.checkNumber(
                                Integer.parseInt(row.getNumberText()),
                                jokersClicked ? selection.bonusBalls : selection.balls,
                                jokersClicked ? selection.bonusBallsStandard : selection.ballsStandard,
                                jokersClicked ? selection.bonusBallsExcluded : selection.ballsExcluded);
                        // The id of the row view passed to the click decides the action: the
                        // number cell toggles a mark, and the total and delay cells open the
                        // history popup.
                        switch (view.getId()) {
                            case R.id.txtViewNumbersStatsNumber:
                                // A tap on a number that carries any mark clears it instead of
                                // adding a selection.
                                if (nf.selected || nf.standard || nf.excluded) {
                                    applySelection(position, row.getNumberText(), jokersClicked, false, false, false, true, false);
                                } else {
                                    // A new selection is only made while the count is below the
                                    // limit: `stackCount` for bonus numbers, `wideCount` for main
                                    // numbers. Example: `wideCount` 15 with 14 selected selects
                                    // the number, and 14 + 1 = 15 shows the maximum-reached toast.
                                    // With 15 already selected, only the advice toast appears.
                                    if (nf.selectedCount < (jokersClicked ? MainActivityFragment.settings.layout.stackCount : MainActivityFragment.settings.layout.wideCount)) {
                                        applySelection(position, row.getNumberText(), jokersClicked, true, false, false, true, false);
                                        if (nf.selectedCount + 1 == (jokersClicked ? MainActivityFragment.settings.layout.stackCount : MainActivityFragment.settings.layout.wideCount)) {
                                            Toast toast = Toast.makeText(
                                                    getActivity(),
                                                    MessageFormat.format(getString(R.string.numbersStatsSelectMaxNumber), (jokersClicked ? MainActivityFragment.settings.settings.pageIndex : MainActivityFragment.settings.settings.startIndex), (jokersClicked ? MainActivityFragment.settings.settings.offset : MainActivityFragment.settings.settings.maxLength)),
                                                    Toast.LENGTH_LONG);
                                            // Centres the toast text when the toast view's first
                                            // child exists.
                                            LinearLayout linearLayout = (LinearLayout) toast.getView();
                                            if (linearLayout.getChildCount() > 0) {
                                                TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                                                messageTextView.setGravity(Gravity.CENTER);
                                            }

                                            toast.show();
                                        }
                                    } else {
                                        Toast toast = Toast.makeText(
                                                getActivity(),
                                                MessageFormat.format(getString(R.string.numbersStatsSelectMaxNumberAdvice), jokersClicked ? MainActivityFragment.settings.settings.pageIndex : MainActivityFragment.settings.settings.startIndex, jokersClicked ? MainActivityFragment.settings.settings.offset : MainActivityFragment.settings.settings.maxLength),
                                                Toast.LENGTH_LONG);

                                        LinearLayout linearLayout = (LinearLayout) toast.getView();
                                        if (linearLayout.getChildCount() > 0) {
                                            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
                                            messageTextView.setGravity(Gravity.CENTER);
                                        }

                                        toast.show();
                                    }
                                }
                                break;

                            case R.id.txtViewNumbersStatsTotal:
                                // A tap on the total cell opens the popup with the delay
                                // breakdown; a tap on the delay cell opens it without. Rows past
                                // `maxLength + 1` are treated as bonus rows.
                                showNumberStatsDialog(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", rootView, row, position, MainActivityFragment.statsEnabled, MainActivityFragment.iabAvailable, true, position > MainActivityFragment.settings.settings.maxLength + 1);
                                break;
                            case R.id.txtViewNumbersStatsDelay:
                                showNumberStatsDialog(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", rootView, row, position, MainActivityFragment.statsEnabled, MainActivityFragment.iabAvailable, false, position > MainActivityFragment.settings.settings.maxLength + 1);
                                break;
                        }
                    }
                }
            }
        });

        // Scroll is only restored for a positive index.
        if (topItem > 0) {
            lv.setSelection(topItem);
        }
    }


    /**
     * Clears the marks on every row of one list by calling `applySelection` with all flags false
     * for each stats entry in array order. Main rows start at position 1 and bonus rows at
     * `maxLength + 2`. `bypassLoadData` is true on each call, and the main branch runs
     * combinations once at the end. That call passes a count of 0 and an empty key, so
     * `runCombinations` takes its `resetViews` branch. The bonus branch returns before that call.
     */
    private void refreshSelectionRows(boolean isJokers) {
        if (isJokers) {
            int index = MainActivityFragment.settings.settings.maxLength + 2;
            for (int p = 0; p < jokers.length; p++) {
                applySelection(index + p, String.valueOf(jokers[p].number), true, false, false, false, false, true);
            }
            return;
        } else {
            int index = 1;
            for (int p = 0; p < numbers.length; p++) {
                applySelection(index + p, String.valueOf(numbers[p].number), false, false, false, false, false, true);
            }
        }
        // The count text is parsed with `Integer.valueOf`; text that is not a whole number makes
        // this throw `NumberFormatException`.
        runCombinations(0, "", Integer.valueOf(((TextView) rootView.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString()));
    }


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * constructor must stay.
     */
    public NumbersStatsFragment() {
    }

    /**
     * Loads stats for `noOfDraws` draws on the thread-pool executor while a progress dialog that
     * cannot be cancelled is shown. `setOrientationLocked` is called with false before the work
     * and with true after it. Only the first execute argument is read; the two nulls are ignored.
     */
    @Override
    public void loadData(final int listViewId, final int noOfDraws) {
        final ProgressDialog progress = new ProgressDialog(getActivity());

        new AsyncTask<Integer, Void, Void>() {
            @Override
            protected Void doInBackground(Integer... integers) {
                NumbersStatsHelper helper = new NumbersStatsHelper(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings);
                // `doInBackground` writes these fields from a worker thread. `AsyncTask` makes
                // those writes visible to `onPostExecute`, which reads them on the main thread.
                numbers = helper.loadNumberStats(false, null, integers[0]);
                if (MainActivityFragment.settings.settings.isExpanded) {
                    jokers = helper.loadNumberStats(true, null, integers[0]);
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ViewUtils.setOrientationLocked(getActivity(), false);
                progress.setMessage(getString(R.string.readingDataPleaseWait));
                progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
                progress.show();
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                ListView lv = (ListView) rootView.findViewById(listViewId);
                // Passes the current first visible row so the rebuilt list keeps its scroll
                // position, or -1 when the list view is not found.
                reloadStatsList(displayOptions, lv != null ? lv.getFirstVisiblePosition() : -1);

                // Totals are computed after the reload so they reflect the freshly loaded stats
                // and the current selection before combinations start.
                NumbersStatsHelper.NumbersTotals totals = NumbersStatsHelper.computeTotals(MainActivityFragment.settings, numbers, selection);
                runCombinations(totals.numbersCount, totals.numbersText, Integer.valueOf(((TextView) rootView.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString()));
                NumbersStatsHelper.updateStats(MainActivityFragment.settings, totals, rootView, menuItemActionCheck, menuItemOrderSelected);

                progress.dismiss();

                // The action bar title is built from the second navigation drawer entry, a draw-id
                // label and the next draw id read from the database.
                ControlsHelper.setSpannableTitle(
                        ((MainActivityFragment) getActivity()).getActionBarCompat(),
                        SpanUtils.buildStyledText(
                                getActivity().getResources().getStringArray(R.array.nav_drawer_items)[1],
                                getActivity().getString(R.string.addUserColumnDrawIDTitle),
                                String.valueOf(getNextDrawId()),
                                null,
                                false,
                                false,
                                0.5F));

                ViewUtils.setOrientationLocked(getActivity(), true);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, noOfDraws, null, null);
    }

    /**
     * Cancels any pending or running combinations task, then either starts a new one or resets the
     * result views. A new task starts only when more numbers are selected than `baseSize` and
     * `filterKey` is non-null and non-empty. Example: `baseSize` 6, 8 selected and a non-empty key
     * starts a task; 0 selected or an empty key resets. When `numberCount` is null, the first seek
     * bar maximum is used.
     */
    @Override
    public void runCombinations(int totalSelectedCount, String filterKey, Integer numberCount) {
        NumbersStatsHelper.StatsViewHolder viewHolder = NumbersStatsHelper.createStatsViewHolder(getActivity(), rootView);
        viewHolder.numberCount = numberCount != null ? numberCount : Integer.valueOf(((MainActivityFragment) getActivity()).getSeekBarMaxValues()[0]);

        if (loadTask != null
                && (loadTask.getStatus() == AsyncTask.Status.PENDING || loadTask.getStatus() == AsyncTask.Status.RUNNING)) {

            loadTask.cancel(true);
        }

        // When filter validation is on (default true), standard-filter validation is on (default
        // false), and the standard numbers already reach the combination size, the standard
        // validation preference is switched off and a toast explains it. Example: size 6 with 6
        // standard numbers switches it off.
        if (AppUtils.getPreferences(getActivity()).getBoolean("combinationsValidateFilters", true)
                && AppUtils.getPreferences(getActivity()).getBoolean("combinationsValidateStandardFilters", false)
                && selection.ballsStandard.size() >= viewHolder.numberCount) {
            AppUtils.getPreferences(getActivity()).edit().putBoolean("combinationsValidateStandardFilters", false).apply();
            AppUtils.showToast(getActivity(), MessageFormat.format(getResources().getString(R.string.combinationsValidateStandardFiltersDisabledMsg), getResources().getString(R.string.combinationsValidateStandardFiltersInfo)), Toast.LENGTH_LONG, true);
        }

        if (totalSelectedCount > MainActivityFragment.settings.settings.baseSize
                && filterKey != null && filterKey.length() > 0) {
            // The standard numbers are handed to the task as its selected set.
            viewHolder.selectedNumbers = selection.ballsStandard;

            viewHolder.state = ControlsHelper.buildFilterState(
                    ((MainActivityFragment) getActivity()).getFilterView(),
                    new GameState(MainActivityFragment.settings), false);

            // The state is stamped with the next draw id read from the database.
            viewHolder.state.drawId = getNextDrawId();

            viewHolder.filterKey = filterKey;
            // The task is kept so a later call or `onDestroyView` can cancel it.
            loadTask = NumbersStatsHelper.startCombinations(
                    getActivity(),
                    MainActivityFragment.settings,
                    "jallevo.megasenanumbers.db",
                    "https://lotto-stats.example",
                    MainActivityFragment.statsEnabled,
                    MainActivityFragment.adsRemovedPurchased,
                    MainActivityFragment.hasFirebaseToken(),
                    MainActivityFragment.iabAvailable,
                    MainActivityFragment.getDrawerItems(),
                    MainActivityFragment.getDrawerList(),
                    totalSelectedCount,
                    numbers,
                    jokers,
                    rootView,
                    clickableTextViews,
                    jokerTextViews,
                    viewHolder);

        } else {
            NumbersStatsHelper.resetViews(getActivity(), rootView, viewHolder);
        }
    }

    /**
     * Re-applies a stored selection to the rows; the parameter shadows the field, which changes
     * only through `applySelection`. Each list is first cleared with `refreshSelectionRows`, so
     * marks absent from the stored selection do not stay. Selected, standard and excluded marks
     * are then applied in that order to rows whose number is in the matching list; rows with a
     * null number are skipped. The main part runs combinations once after its marks are applied.
     * The bonus part is only used when `isExpanded` is on, and it scans from `maxLength + 2` to
     * the end of the adapter.
     */
    @Override
    public void restoreSelection(NumbersSelectionHelper.NumberSelection selection) {
        ListView lv = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
        StatsAdapter adapter = (StatsAdapter) lv.getAdapter();

        if ((selection.balls != null && selection.balls.size() > 0)
                || (selection.ballsStandard != null && selection.ballsStandard.size() > 0)
                || (selection.ballsExcluded != null && selection.ballsExcluded.size() > 0)) {
            refreshSelectionRows(false);
            if (selection.balls != null && selection.balls.size() > 0) {
                // Main rows occupy adapter positions 1 to `maxLength`.
                for (int p = 1; p <= MainActivityFragment.settings.settings.maxLength; p++) {
                    if (((StatsListItem) adapter.getItem(p)).getNumber() != null && selection.balls.contains(((StatsListItem) adapter.getItem(p)).getNumber())) {
                        applySelection(p, ((StatsListItem) adapter.getItem(p)).getNumberText(), false, true, false, false, false, true);
                    }
                }
            }
            if (selection.ballsStandard != null && selection.ballsStandard.size() > 0) {
                for (int p = 1; p <= MainActivityFragment.settings.settings.maxLength; p++) {
                    if (((StatsListItem) adapter.getItem(p)).getNumber() != null && selection.ballsStandard.contains(((StatsListItem) adapter.getItem(p)).getNumber())) {
                        applySelection(p, ((StatsListItem) adapter.getItem(p)).getNumberText(), false, false, true, false, false, true);
                    }
                }
            }
            if (selection.ballsExcluded != null && selection.ballsExcluded.size() > 0) {
                for (int p = 1; p <= MainActivityFragment.settings.settings.maxLength; p++) {
                    if (((StatsListItem) adapter.getItem(p)).getNumber() != null && selection.ballsExcluded.contains((((StatsListItem) adapter.getItem(p))).getNumber())) {
                        applySelection(p, ((StatsListItem) adapter.getItem(p)).getNumberText(), false, false, false, true, false, true);
                    }
                }
            }

            runCombinations(0, "", Integer.valueOf(((TextView) rootView.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString()));
        }

        if (MainActivityFragment.settings.settings.isExpanded
                && ((selection.bonusBalls != null && selection.bonusBalls.size() > 0)
                || (selection.bonusBallsStandard != null && selection.bonusBallsStandard.size() > 0)
                || (selection.bonusBallsExcluded != null && selection.bonusBallsExcluded.size() > 0))) {
            refreshSelectionRows(true);
            if (selection.bonusBalls != null && selection.bonusBalls.size() > 0) {
                for (int p = MainActivityFragment.settings.settings.maxLength + 2; p < adapter.getCount(); p++) {
                    if (((StatsListItem) adapter.getItem(p)).getNumber() != null && selection.bonusBalls.contains(((StatsListItem) adapter.getItem(p)).getNumber())) {
                        applySelection(p, ((StatsListItem) adapter.getItem(p)).getNumberText(), true, true, false, false, false, true);
                    }
                }
            }
            if (selection.bonusBallsStandard != null && selection.bonusBallsStandard.size() > 0) {
                for (int p = MainActivityFragment.settings.settings.maxLength + 2; p < adapter.getCount(); p++) {
                    if (((StatsListItem) adapter.getItem(p)).getNumber() != null && selection.bonusBallsStandard.contains(((StatsListItem) adapter.getItem(p)).getNumber())) {
                        applySelection(p, ((StatsListItem) adapter.getItem(p)).getNumberText(), true, false, true, false, false, true);
                    }
                }
            }
            if (selection.bonusBallsExcluded != null && selection.bonusBallsExcluded.size() > 0) {
                for (int p = MainActivityFragment.settings.settings.maxLength + 2; p < adapter.getCount(); p++) {
                    if (((StatsListItem) adapter.getItem(p)).getNumber() != null && selection.bonusBallsExcluded.contains((((StatsListItem) adapter.getItem(p))).getNumber())) {
                        applySelection(p, ((StatsListItem) adapter.getItem(p)).getNumberText(), true, false, false, true, false, true);
                    }
                }
            }
        }
    }

    /**
     * Flips order-by-selected, fades its indicator in or out over 350 ms, and rebuilds the list
     * while keeping the scroll position.
     */
    @Override
    public void toggleOrder() {

        if (this.orderBySelected) {
            this.orderBySelected = false;
            ViewUtils.fadeView(rootView.findViewById(R.id.viewStatsNumberUserOrderBySelected), 1f, 0f, 350L);
        } else {
            this.orderBySelected = true;
            ViewUtils.fadeView(rootView.findViewById(R.id.viewStatsNumberUserOrderBySelected), 0f, 1f, 350L);
        }

        ListView lv = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
        reloadStatsList(displayOptions, lv != null ? lv.getFirstVisiblePosition() : -1);
    }

    /**
     * The host activity must implement `AdsCallback`; otherwise attaching fails with a
     * `ClassCastException` whose message names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (AdsCallback) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement onButtonPressed");
        }
    }

    /**
     * Column views and the marked-count container go to `onColumnClick`; the container passes null
     * as the clicked view. The count column opens the filter dialog. Both of these return without
     * reloading the list. Sort headers update `displayOptions` and fall through to the reload at
     * the end.
     */
    @Override
    public void onClick(View view) {
        if (Arrays.asList(clickableTextViews).contains(view)) {
            NumbersStatsHelper.onColumnClick(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", MainActivityFragment.statsEnabled, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), "https://lotto-stats.example", MainActivityFragment.hasFirebaseToken(), rootView, view, clickableTextViews, jokerTextViews);
        } else {
            // Sort columns switch between order 1 and 2; all but the average delay reset the other columns
            switch (view.getId()) {
                case R.id.selectedNumbersCompinationsCountMarkedContainer:
                    NumbersStatsHelper.onColumnClick(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", MainActivityFragment.statsEnabled, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), "https://lotto-stats.example", MainActivityFragment.hasFirebaseToken(), rootView, null, clickableTextViews, jokerTextViews);
                    return;
                case R.id.selectedNumbersCompinationsColumnNumberCount:
                    DrawDialogs.showFilterDialog(getActivity(), MainActivityFragment.settings, rootView, this, numbers, selection);
                    return;
                case R.id.tViewStatsTotal: {
                    // Order cycles 0 → 1, 1 → 2, 2 → 1; any other value also becomes 1.
                    int order = this.displayOptions.totalOrder == 0 ? 1 : this.displayOptions.totalOrder == 1 ? 2 : 1;
                    this.displayOptions = new NumbersStatsHelper.DisplayOptions();
                    this.displayOptions.totalOrder = order;
                    break;
                }
                case R.id.tViewStatsNumber: {
                    int order = this.displayOptions.numberOrder == 0 ? 1 : this.displayOptions.numberOrder == 1 ? 2 : 1;
                    this.displayOptions = new NumbersStatsHelper.DisplayOptions();
                    this.displayOptions.numberOrder = order;
                    break;
                }
                case R.id.tViewStatsDelay: {
                    int order = this.displayOptions.delayOrder == 0 ? 1 : this.displayOptions.delayOrder == 1 ? 2 : 1;
                    this.displayOptions = new NumbersStatsHelper.DisplayOptions();
                    this.displayOptions.delayOrder = order;
                    break;
                }
                case R.id.tViewStatsDelayAvg:
                    // Unlike the other headers, this updates the options in place, so the other
                    // columns' orders are kept.
                    this.displayOptions.avgDelayOrder = this.displayOptions.avgDelayOrder == 0 ? 1 : this.displayOptions.avgDelayOrder == 1 ? 2 : 1;
                    break;
                case R.id.tViewStatsDelayPrevious: {
                    int order = this.displayOptions.previousDelayOrder == 0 ? 1 : this.displayOptions.previousDelayOrder == 1 ? 2 : 1;
                    this.displayOptions = new NumbersStatsHelper.DisplayOptions();
                    this.displayOptions.previousDelayOrder = order;
                    break;
                }
                case R.id.tViewStatsTotalHotCold: {
                    int order = this.displayOptions.hotColdOrder == 0 ? 1 : this.displayOptions.hotColdOrder == 1 ? 2 : 1;
                    this.displayOptions = new NumbersStatsHelper.DisplayOptions();
                    this.displayOptions.hotColdOrder = order;
                    break;
                }
                case R.id.tViewStatsTotalPerc: {
                    int order = this.displayOptions.percentOrder == 0 ? 1 : this.displayOptions.percentOrder == 1 ? 2 : 1;
                    this.displayOptions = new NumbersStatsHelper.DisplayOptions();
                    this.displayOptions.percentOrder = order;
                    break;
                }
            }
            // Rebuilds the list with the new sort options while keeping the scroll position.
            ListView lv = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
            reloadStatsList(displayOptions, lv != null ? lv.getFirstVisiblePosition() : -1);
        }
    }

    /**
     * Applies one mark change through `toggleFilter`: all three mark flags false clears the
     * number; otherwise the flag set true picks the mark. The current fields are packed by
     * `createFilter` before the toggle and written back by `applyFilter` after it. The stats
     * header is refreshed on every call, but combinations only rerun when the helper reports
     * `changed`.
     */
    private void applySelection(int position, String numberText, boolean isJokers, boolean selectNumber, boolean standardNumber, boolean excludeNumber, boolean bypassLimitCheck, boolean bypassLoadData) {
        NumbersStatsHelper.FilterState state = NumbersStatsHelper.toggleFilter(
                getActivity(),
                MainActivityFragment.settings,
                createFilter(),
                rootView,
                position,
                numberText,
                isJokers,
                selectNumber,
                standardNumber,
                excludeNumber,
                bypassLimitCheck,
                bypassLoadData);

        NumbersStatsHelper.updateStats(MainActivityFragment.settings, state.totals, rootView, menuItemActionCheck, menuItemOrderSelected);
        applyFilter(state);
        if (state.changed) {
            runCombinations(state.totals.numbersCount, state.totals.numbersText, Integer.valueOf(((TextView) rootView.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString()));
        }
    }

    /**
     * Builds a state sized by `maxLength` and `offset` that carries the fragment's current
     * selection and stats arrays into `toggleFilter`.
     */
    private NumbersStatsHelper.FilterState createFilter() {
        NumbersStatsHelper.FilterState state = new NumbersStatsHelper.FilterState(MainActivityFragment.settings.settings.maxLength, MainActivityFragment.settings.settings.offset);
        state.selection = selection;
        state.numberStats = numbers;
        state.jokerStats = jokers;
        return state;
    }

    /**
     * Allocates the stats arrays, defaults to sorting by number and inflates the layout. The
     * selection comes from the fragment arguments when present, otherwise from preferences. Click
     * listeners are wired before data loading starts. When the `usrChooseStats` preference is
     * false, only a toast is shown: no data is loaded and the options menu is not enabled. The
     * display is still updated at the end in both cases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lengths come from settings; the arrays are replaced once `loadData` finishes.
        numbers = new NumbersStatsHelper.NumberStats[MainActivityFragment.settings.settings.maxLength];
        jokers = new NumbersStatsHelper.NumberStats[MainActivityFragment.settings.settings.offset];

        displayOptions = new NumbersStatsHelper.DisplayOptions();
        displayOptions.numberOrder = 1;
        ((MainActivityFragment) getActivity()).updateTitle(1, false);

        rootView = inflater.inflate(R.layout.numbers_stats_main_3, container, false);
        NumbersStatsHelper.bindHeader(
                MainActivityFragment.settings,
                rootView,
                getString(R.string.successCat1),

                getActivity().getResources().getString(R.string.successCat1));
        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager, rootView, 1);

        SharedPreferences sharedPref = AppUtils.getPreferences(getActivity());
        selection = getArguments() != null
                ? NumbersStatsHelper.selectionFromBundle(getArguments())
                : NumbersStatsHelper.selectionFromPreferences(MainActivityFragment.settings, sharedPref);

        NumbersStatsHelper.setHeader(rootView, this, ((MainActivityFragment) getActivity()).getSeekBarMaxValues()[0], AppUtils.getPreferences(getActivity()).getBoolean("combinationsValidateFilters", true));

        clickableTextViews = NumbersStatsHelper.findTextViews(rootView, false);
        jokerTextViews = NumbersStatsHelper.findTextViews(rootView, true);

        for (int i = 0; i < clickableTextViews.length; i++) {
            clickableTextViews[i].setOnClickListener(this);
        }

        LinearLayout lv = (LinearLayout) rootView.findViewById(R.id.selectedNumbersCompinationsCountMarkedContainer);
        lv.setOnClickListener(this);

        boolean usrChooseStats = sharedPref.getBoolean("usrChooseStats", true);

        if (usrChooseStats) {
            setHasOptionsMenu(true);
            // Loads stats for the number of draws saved in preferences, 20 when none is stored.
            int noOfDraws = sharedPref.getInt("hotColdNoOfDraws", 20);
            loadData(R.id.numbers_stats_main_layout, noOfDraws);
            NumbersStatsHelper.setupButtons(getActivity(), rootView, this, this);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.noDataChosenMsg), Toast.LENGTH_LONG).show();
        }

        new NumbersStatsHelper(getActivity(), MainActivityFragment.settings).
                updateDisplay(rootView, displayOptions);
        return rootView;
    }

    /**
     * Stops a pending or running combinations task before the view hierarchy it was given is torn
     * down.
     */
    @Override
    public void onDestroyView() {
        if (loadTask != null
                && (loadTask.getStatus() == AsyncTask.Status.PENDING || loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            loadTask.cancel(true);
        }
        super.onDestroyView();
    }

    /**
     * The helper handles the menu item first; only when it returns false does the framework
     * default run.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!NumbersStatsHelper.handleMenuItem(
                getActivity(),
                MainActivityFragment.settings,
                "jallevo.megasenanumbers.db",
                MainActivityFragment.statsEnabled,
                MainActivityFragment.getDrawerItems(),
                MainActivityFragment.getDrawerList(),
                "https://lotto-stats.example",
                MainActivityFragment.hasFirebaseToken(),
                item,
                selection,
                listener,
                this)) {
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }

    /**
     * Menu creation is delegated to the helper, with false as its last argument.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        NumbersStatsHelper.setupMenu(menu, inflater, false);
    }
}
