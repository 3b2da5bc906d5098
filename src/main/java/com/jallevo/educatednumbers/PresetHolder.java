/*
 * The logic of the number-generation screen (GenerateMainFragment). The screen shows one column:
 * number slots (NumberScreenViews.titleViews) and joker slots (answerViews), each with its delay
 * and total under it. A filled slot can be marked as selected, and marked slots stay in every
 * generated column. The Preset holds the marks together with the selection of the custom numbers
 * dialog or of the statistics screens (selected, standard and excluded numbers and jokers) and
 * the excluded combinations. GenerateTask builds columns from them, keeps those that pass the
 * criteria of the filter panel (checked by DrawStatsLoader2) and shows them with their
 * statistics in the result panel; UpdateTask recomputes the statistics of the column on screen.
 * The current column can be stored in the user archive for one or several draws.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Almost all members are static helpers that get the screen's views, settings and preset as
 * arguments; an instance carries only drawIdView. databaseName is static and set by initMainView,
 * and refreshNumberViews (and through it setupHotColdViews, showColumn and UpdateTask) opens that
 * database, so initMainView must run before any of them.
 */
public class PresetHolder {

    /** The view that shows the draw the screen works for (the next draw unless the user chose another). */
    public TextView drawIdView;
    /** The draws database of the screen, as initMainView received it. */
    private static String databaseName;

    /** Selection shared with the custom numbers dialog, the combinations windows and the statistics screens. */
    public static class ItemInfo extends NumbersSelectionHelper.NumberSelection {
        /**
         * The values of the slots that are both marked and filled, in slot order;
         * updateSelectionInfo replaces the list on every call, so it is only as current as the
         * last refresh.
         */
        public ArrayList<Integer> chosenNumbers = new ArrayList<>();
        /**
         * Keys in dash form such as 3-17: applySelection turns commas into dashes and
         * GenerateTask.hasExcludedCombination splits on the dash. Empty by default, and
         * restorePreset keeps that empty list when the bundle has none.
         */
        public ArrayList<String> excludedCombinations = new ArrayList<>();
    }

    /** The selection of the generation screen: marks of the slots plus the shared selection. */
    public static class Preset extends ItemInfo {
        /**
         * Indexed by slot position, not by number: true marks the slot, but every reader also
         * checks isFilled, so a flag on a slot that shows its placeholder has no effect.
         */
        public boolean[] numberFlags;
        /**
         * Same for the joker slots; openPresetWithOptions, applyDialogValue and showColumn write
         * these flags, updateSelectionInfo turns them into colors.
         */
        public boolean[] jokerFlags;
        /** Indexed by number: the excluded numbers / jokers, rebuilt by updateSelectionInfo. */
        public boolean[] excludedNumberFlags = new boolean[0];
        /**
         * Both start empty, so fillValueDialog lists no excluded values until updateSelectionInfo
         * has sized them to maxLength + 1 and offset + 1.
         */
        public boolean[] excludedJokerFlags = new boolean[0];

        /**
         * All flags start false; the counts are the slot counts, and restorePreset replaces both
         * arrays with the saved ones when the bundle has them, whatever their length.
         */
        public Preset(int numberCount, int jokerCount) {
            numberFlags = new boolean[numberCount];
            jokerFlags = new boolean[jokerCount];
        }
    }

    /** The value dialog of a slot: the input, and the check box that marks the value as selected. */
    public static class PresetDialog {
        /**
         * Built by createValueDialog around the input and the check box; fillValueDialog sets
         * title and message on it and shows it.
         */
        public AlertDialog.Builder builder;
        /**
         * Numeric input type; applyDialogValue still refuses a text that does not parse as an int.
         */
        public EditText input;
        public CheckBox checkBox;
    }

    /**
     * Reuses the menu item's action view when it is a TextView, a Button included, and otherwise
     * installs a new Button; the label is the item title, a space and the level, e.g. title
     * Upgrade and level 2 give Upgrade 2. The view is returned so the caller can wire it.
     */
    public static View setupPurchaseItem(Activity activity, MenuItem item, int level) {
        View view = item.getActionView();
        if (!(view instanceof TextView)) {
            view = new Button(activity);
            item.setActionView(view);
        }
        ((TextView) view).setText(item.getTitle() + " " + level);
        return view;
    }

    /**
     * Depth-first search: v itself when it is a TextView, otherwise the first TextView among its
     * descendants in child order; null when the subtree holds none.
     */
    public static TextView findAnimationTarget(View v, View rootView, Animation animation) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The search stops at the first hit, so later siblings are never looked at.
                TextView found = findAnimationTarget(((ViewGroup) v).getChildAt(i), rootView, animation);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Wires the click listener to every listed view the layout has and returns a holder whose
     * drawIdView is the same draw view the static methods read by id.
     */
    public static PresetHolder bindMainViews(View rootView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        int[] clickIds = {R.id.buttonGenerateFab, R.id.countColumnsToGenerate, R.id.countGenerate, R.id.btnDrawIDToStoreCol, R.id.addColumnButton,
                R.id.showHideFilterViewBtn, R.id.showHideExtraStatsViewBtn, R.id.userChosenNumbersInfo, R.id.userChosenJokersInfo,
                R.id.userChosenExcludedCombinationsContainer, R.id.txtViewuseCustomFromStatsTitle, R.id.allNumbersStatsLastAppearPlusVersion,
                R.id.txtViewUserColumnNumbersHistoryMainUserArchive, R.id.btnViewUserColumnNumbersHistoryMainArchiveContainer,
                R.id.btnUserColumnJokerHistoryMain, R.id.btnUserColumnJokerHistoryMainContainer, R.id.statsCouplesAllContainer,
                R.id.statsCouplesMultiplesContainer, R.id.statsTripletsAllContainer, R.id.statsTripletsMultiplesContainer};
        for (int id : clickIds) {
            View view = rootView.findViewById(id);
            // The null check lets layouts that lack some of these views still be wired.
            if (view != null) view.setOnClickListener(clickListener);
        }
        // Unlike the loop, these two lookups are not null-checked: the layout must hold both
        // views. They keep the click listener from the loop and add the long press.
        rootView.findViewById(R.id.addColumnButton).setOnLongClickListener(longClickListener);
        rootView.findViewById(R.id.userChosenExcludedCombinationsContainer).setOnLongClickListener(longClickListener);
        PresetHolder holder = new PresetHolder();
        holder.drawIdView = (TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol);
        return holder;
    }

    /**
     * Setting null removes any listener set before; the three boxes still toggle their own checked
     * state, which buildGameState reads when a run starts.
     */
    public static void setCheckBoxListeners(View rootView, View.OnClickListener listener, CheckBox limitedByStandard, CheckBox selectedNumbers,
                                            CheckBox selectedJokers, CheckBox excludedNumbers, CheckBox excludedJokers) {
        // The two boxes that depend on each other go through the screen; the others just keep their state
        limitedByStandard.setOnClickListener(listener);
        selectedNumbers.setOnClickListener(listener);
        selectedJokers.setOnClickListener(null);
        excludedNumbers.setOnClickListener(null);
        excludedJokers.setOnClickListener(null);
    }

    public static void initMainView(Activity activity, AppSettings settings, String dbName, View rootView, AdsCallback callbacks, boolean statsEnabled) {
        // Shared by all instances: the last initMainView call decides which database
        // refreshNumberViews opens.
        databaseName = dbName;
        // Without a selection the selection boxes stay off; updateSelectionInfo turns them on with one
        for (int id : new int[]{R.id.cbUSelectedNumbers, R.id.cbLimitedByStandard, R.id.cbSelectedExcludedNumbers, R.id.cbUSelectedJokers, R.id.cbSelectedExcludedJokers})
            rootView.findViewById(id).setEnabled(false);
        // Column count from the preferences, 1 when never saved.
        int columns = AppUtils.getPreferences(activity).getInt("usrPrefsColumnsToGenerateCount", 1);
        ((TextView) rootView.findViewById(R.id.countColumnsToGenerate)).setText(String.valueOf(columns));
        // The list of generated columns is shown only for more than one column, matching
        // GenerateTask, which adds rows to it only when count > 1.
        rootView.findViewById(R.id.duplicatesLayout).setVisibility(columns > 1 ? View.VISIBLE : View.GONE);
        ((TextView) rootView.findViewById(R.id.countGenerate)).setText(countText(settings, settings.settings.initialLevel, settings.settings.levelCount));
        // The joker block follows the game type and the stats block the statsEnabled flag; these
        // ids, like the five boxes above, must exist in the layout.
        rootView.findViewById(R.id.secondGroupBlockId).setVisibility(settings.settings.isExpanded ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.extraStatsViewConteiner).setVisibility(statsEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * With jokers (isExpanded) a 6-number game with 1 joker reads 6+1, otherwise just 6 and the
     * joker count is ignored.
     */
    private static String countText(AppSettings settings, int numberCount, int jokerCount) {
        return settings.settings.isExpanded ? numberCount + "+" + jokerCount : String.valueOf(numberCount);
    }

    /** Wires the next-draw view and the column popup (mark all, unmark all, clear, share the stored columns). */
    public static void setupNextDrawViews(Activity activity, AppSettings settings, boolean statsEnabled, Preset preset, View rootView, NumberScreenViews views,
                                          View.OnClickListener clickListener, View.OnClickListener nextDrawListener, PresetControls controls, View.OnLongClickListener longClickListener) {
        // showSlots runs first, so only the game's slot counts are visible and every slot has its
        // listeners before the popup can act on them.
        showSlots(views, settings.settings.initialLevel, settings.settings.levelCount, clickListener, longClickListener);
        rootView.findViewById(R.id.txtViewDrawIDToStoreCol).setOnClickListener(nextDrawListener);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.button_anim_shrink_expand_min);
        // The popup gets the preset of this moment, but openPresetWithOptions asks the controls
        // for the current one, so a later setPreset is still honoured.
        rootView.findViewById(R.id.historyTitle).setOnClickListener(new PresetPopupClickListener(animation, activity, settings, views, preset,
                rootView, settings.settings.isExpanded, controls, clickListener, longClickListener));
    }

    /** "Apply: default": empties the number slots (mode 1) or the joker slots. */
    public static void openPreset(Context context, AppSettings settings, NumberScreenViews views, int mode) {
        // Mode 1 means number slots, any other value joker slots.
        TextView[] slots = mode == 1 ? views.titleViews : views.answerViews;
        int count = mode == 1 ? settings.settings.initialLevel : settings.settings.levelCount;
        // Only text and color change: flags stay set, but with the slot back at its placeholder
        // isFilled is false, so those marks no longer count in updateSelectionInfo or
        // buildGameState. The slot arrays must hold at least initialLevel or levelCount entries.
        for (int i = 0; i < count; i++) {
            slots[i].setText(context.getString(mode == 1 ? R.string.numberDefaultNull : R.string.jokerDefaultNull));
            slots[i].setTextColor(context.getResources().getColor(mode == 1 ? R.color.numbersColor : R.color.jockerColor));
        }
    }

    /** "Apply: yes / no": marks or unmarks every filled number slot (and joker slot when withJokers). */
    public static void openPresetWithOptions(Context context, AppSettings settings, ItemInfo item, View rootView, NumberScreenViews views, boolean select,
                                             boolean numbers, boolean withJokers, PresetControls controls, View.OnClickListener clickListener,
                                             View.OnLongClickListener longClickListener) {
        // The screen may have replaced its preset since the popup was wired
        Preset preset = controls != null ? controls.getPreset() : (Preset) item;
        // With select false every flag becomes false; with select true only filled slots are
        // marked, e.g. slots 5, empty, 12 give true, false, true. Number flags change only when
        // numbers, joker flags only when withJokers.
        for (int i = 0; numbers && i < settings.settings.initialLevel; i++)
            preset.numberFlags[i] = select && isFilled(context, views.titleViews[i], false);
        for (int i = 0; withJokers && i < settings.settings.levelCount; i++)
            preset.jokerFlags[i] = select && isFilled(context, views.answerViews[i], true);
        // Handing the preset back and then refreshing recolors the slots after the new flags;
        // controls must not be null here.
        controls.setPreset(preset, false);
        controls.refreshSelection();
    }

    /**
     * Any text other than the placeholder resource counts as filled; the callers that parse the
     * slot text rely on a filled slot holding a whole number.
     */
    private static boolean isFilled(Context context, TextView slot, boolean joker) {
        return !slot.getText().toString().equals(context.getString(joker ? R.string.jokerDefaultNull : R.string.numberDefaultNull));
    }

    /** Toggles the long-pressed combination (the item's text, "a,b" or "a-b") in the excluded combinations. */
    public static ArrayList<String> applySelection(Context context, ArrayList<String> combinations, ArrayList<String> texts, DrawItem item, View row, boolean strike) {
        // A null list is replaced by a new one, so callers must keep the returned list.
        if (combinations == null) combinations = new ArrayList<>();
        for (String text : texts) {
            // Commas become dashes, so 3,17 and 3-17 toggle the same entry: a present key is
            // removed and shown plain, an absent one is added and struck through when strike.
            String key = text.replace(",", "-");
            if (combinations.contains(key)) {
                combinations.remove(key);
                item.setDisplayText(text);
            } else {
                combinations.add(key);
                item.setDisplayText(strike ? "<strike>" + text + "</strike>" : text);
            }
        }
        // Each text overwrites the item's display text, so with several texts the row shows the
        // state of the last one; only a TextView row is refreshed.
        if (row instanceof TextView) ((TextView) row).setText(item.getSpannedText());
        return combinations;
    }

    /**
     * Empty or null parts are dropped with their separators: header H, label L, name n, code c,
     * summary s and description d give H<br>L n c: s (d); the label is bold when bold or
     * extraStyle.
     */
    public static String buildExtraLine(String header, String label, boolean extraStyle, boolean bold, String summary, String name, String code, String description) {
        String text = (name != null ? name : "") + (code != null && code.length() > 0 ? " " + code : "") + (summary != null && summary.length() > 0 ? ": " + summary : "")
                + (description != null && description.length() > 0 ? " (" + description + ")" : "");
        return header + "<br>" + (bold || extraStyle ? "<b>" + label + "</b>" : label) + " " + text;
    }

    public static void setRowsVisibility(View rootView, ArrayList<Integer> rowIds, int visibility, ArrayList<Integer> headerIds) {
        ControlsHelper.setViewsVisibility(rootView, rowIds, visibility, headerIds);
    }

    /**
     * Any state but VISIBLE counts as hidden and is shown; the arrow image turns 180 degrees while
     * the section is open.
     */
    public static void toggleSection(View rootView, int containerId, int imageId, int duration) {
        View container = rootView.findViewById(containerId);
        boolean show = container.getVisibility() != View.VISIBLE;
        ViewUtils.setVisibilityAnimated(container, show ? View.VISIBLE : View.GONE, !show, false, duration);
        rootView.findViewById(imageId).setRotation(show ? 180 : 0);
    }

    public static void showChosenDetails(AppSettings settings, View rootView) {
        int[] ids = {R.id.userChosenNumbersDetails, R.id.userChosenJokersDetails};
        // Each details view toggles on its own; a hidden one is opened only when it has text.
        for (int id : ids) {
            TextView details = (TextView) rootView.findViewById(id);
            boolean show = details.getVisibility() != View.VISIBLE && details.getText().length() > 0;
            details.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The shown draw must be a whole number above 1, so draw 1, an empty view or other text give
     * false.
     */
    public static boolean isStatsAvailable(View rootView) {
        String drawId = ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString();
        return SpanUtils.isInteger(drawId) && Integer.parseInt(drawId) > 1;
    }

    /** Views shared with the other screens: the stored-columns counter refreshes the archive counts of the drawer. */
    public static boolean handleCommonClick(Activity activity, AppSettings settings, String dbName, View rootView, ArrayList<NumberBall> drawerItems,
                                            ListView drawerList, int viewId, boolean longClick) {
        // Only the stored-columns counter is handled; false tells the caller to deal with the view
        // itself.
        if (viewId != R.id.txtViewNextDrawColCount) return false;
        ControlsHelper.refreshColumnCounts(activity, settings, dbName, drawerItems, drawerList, "", "");
        // Passing no database makes loadDrawInfo open and close its own; the shown draw id is
        // kept.
        loadDrawInfo(activity, settings, dbName, null, rootView, ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString(), "");
        return true;
    }

    /** What a clicked view of the filter summary or statistics panel shows; label stays null for the other views. */
    public static DrawPanels.PanelItem getPanelItem(View rootView, Activity activity, View v, AppSettings settings) {
        // Climbs from v itself up to rootView, or until a parent is no View; if one of them is the
        // filter or statistics container, label, title and value all get v's text, empty when v is
        // no TextView. Otherwise the item keeps its defaults.
        DrawPanels.PanelItem item = new DrawPanels.PanelItem();
        for (View parent = v; parent != null && parent != rootView; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            if (parent.getId() == R.id.filtersViewConteiner || parent.getId() == R.id.extraStatsViewConteiner) {
                item.label = v instanceof TextView ? ((TextView) v).getText().toString() : "";
                item.title = item.label;
                item.value = item.label;
                break;
            }
        }
        return item;
    }

    /** Shows the draw the screen stores for (the next one when drawID is empty) and how many columns it has. */
    public static void loadDrawInfo(Activity activity, AppSettings settings, String dbName, SQLiteDatabase database, View rootView, String drawID, String switchDrawID) {
        // An open database from the caller is reused and left open; a null or closed one makes
        // this method open its own, which the finally block closes.
        SQLiteDatabase db = database != null && database.isOpen() ? database : AppUtils.openDatabase(activity, settings, dbName);
        try {
            if (drawID == null || drawID.length() == 0) {
                // The next draw is the highest stored id plus one, e.g. 1520 gives 1521; an empty
                // table gives 0 + 1 = 1.
                Cursor cursor = db.rawQuery("select ifnull(max(draw_id),0)+1 from drawsnumbers", null);
                drawID = cursor.moveToFirst() ? cursor.getString(0) : "1";
                cursor.close();
            }
            // Counts the distinct column numbers stored for the draw; the cast makes the text
            // argument compare with the integer column.
            Cursor cursor = db.rawQuery("select count(distinct user_draw_column) from userarchivenumbers where user_draw_id=cast(? as integer)", new String[]{drawID});
            ((TextView) rootView.findViewById(R.id.txtViewNextDrawColCount)).setText(cursor.moveToFirst() ? cursor.getString(0) : "0");
            cursor.close();
            ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).setText(drawID);
        } catch (SQLiteException e) {
            // A database error is only logged; no message reaches the user and the views keep what
            // they showed.
            AppUtils.logDebug("PresetHolder.loadDrawInfo", e.toString());
        } finally {
            if (db != database) db.close();
        }
    }

    public static void storeColumns(Activity activity, AppSettings settings, String dbName, String serverUrl, boolean hasToken, ArrayList<NumberBall> drawerItems,
                                    ListView drawerList, View rootView, NumberScreenViews views, PresetControls controls, View.OnClickListener listener,
                                    int[] drawList, String[] numbers, String[] jokers) {
        // Every number must be a whole number; one placeholder stops the store with a toast before
        // the database is opened. Jokers are not checked here.
        for (String number : numbers)
            if (!SpanUtils.isInteger(number)) {
                AppUtils.showToast(activity, activity.getString(R.string.noNumberSelected), Toast.LENGTH_SHORT, true);
                return;
            }
        SQLiteDatabase db = AppUtils.openDatabase(activity, settings, dbName);
        // publishDraws returns the new column count as text, or null; the database is closed right
        // after it.
        String count = new DrawDialog(activity, settings, dbName, serverUrl, hasToken).publishDraws(drawerItems, drawerList, false, drawList, numbers, jokers, db, false);
        db.close();
        // The counter changes only when the first stored draw is the shown one; drawList needs at
        // least one entry and the shown id must parse, or parseInt throws.
        if (count != null && drawList[0] == Integer.parseInt(((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString()))
            ((TextView) rootView.findViewById(R.id.txtViewNextDrawColCount)).setText(count);
    }

    /** Resets the number and/or joker slots that are not marked to their placeholders and wires all slots of the current counts. */
    public static void resetNumberViews(boolean clearNumbers, boolean clearJokers, AppSettings settings, View rootView, NumberScreenViews views,
                                        String numberPlaceholder, String jokerPlaceholder, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        // showSlots runs first, so counts and listeners match the settings before any slot is
        // cleared.
        showSlots(views, settings.settings.initialLevel, settings.settings.levelCount, clickListener, longClickListener);
        Context context = rootView.getContext();
        // Marked slots are recognized by their text color, not by the preset flags, so they keep
        // their values only if updateSelectionInfo or selectNumber has colored them.
        for (int i = 0; clearNumbers && i < settings.settings.initialLevel; i++)
            if (views.titleViews[i].getCurrentTextColor() != context.getResources().getColor(R.color.selectedColor)) clearSlot(views.titleViews[i], views.mainTextViews[i], views.tertiaryViews[i], numberPlaceholder);
        for (int i = 0; clearJokers && i < settings.settings.levelCount; i++)
            if (views.answerViews[i].getCurrentTextColor() != context.getResources().getColor(R.color.selectedColor)) clearSlot(views.answerViews[i], views.valueViews[i], views.extraViewsB[i], jokerPlaceholder);
    }

    /**
     * Resets the slot to its placeholder and the two stats views under it; the hot/cold view is
     * left as it is.
     */
    private static void clearSlot(TextView slot, TextView first, TextView second, String placeholder) {
        slot.setText(placeholder);
        first.setText(slot.getContext().getString(R.string.statsDefaultNull));
        second.setText(slot.getContext().getString(R.string.statsDefaultNull));
    }

    private static void showSlots(NumberScreenViews views, int numberCount, int jokerCount, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        // Loops over the whole slot arrays, not just the counts, so hidden slots keep their
        // listeners and work as soon as a larger count shows them. mainLayouts, mainTextViews and
        // tertiaryViews must be at least as long as titleViews, and the joker arrays as long as
        // answerViews.
        for (int i = 0; i < views.titleViews.length; i++) {
            views.mainLayouts[i].setVisibility(i < numberCount ? View.VISIBLE : View.GONE);
            views.titleViews[i].setOnClickListener(clickListener);
            views.titleViews[i].setOnLongClickListener(longClickListener);
            views.mainTextViews[i].setOnClickListener(clickListener);
            views.tertiaryViews[i].setOnClickListener(clickListener);
        }
        for (int i = 0; i < views.answerViews.length; i++) {
            views.frameViews[i].setVisibility(i < jokerCount ? View.VISIBLE : View.GONE);
            views.answerViews[i].setOnClickListener(clickListener);
            views.answerViews[i].setOnLongClickListener(longClickListener);
            views.valueViews[i].setOnClickListener(clickListener);
            views.extraViewsB[i].setOnClickListener(clickListener);
        }
    }

    /**
     * Shows new counts without changing the settings: the seek bar's maximum becomes numberCount
     * and the count label, e.g. 7+2, follows the new values.
     */
    public static void resizeNumberViews(Activity activity, View rootView, AppSettings settings, NumberScreenViews views, SeekBar seekBar, int numberCount, int jokerCount,
                                         View.OnClickListener clickListener, View.OnLongClickListener longClickListener, boolean statsEnabled) {
        showSlots(views, numberCount, jokerCount, clickListener, longClickListener);
        seekBar.setMax(numberCount);
        ((TextView) rootView.findViewById(R.id.countGenerate)).setText(countText(settings, numberCount, jokerCount));
    }

    /** Fills the delay, total and hot/cold views of every filled slot from the draws before the screen's draw. */
    public static void refreshNumberViews(Activity activity, AppSettings settings, View rootView, NumberScreenViews views) {
        // The draw whose earlier draws give the statistics; text that is no number leaves every
        // slot's delay and total at the placeholder.
        String drawId = ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString();
        // Width of the hot/cold window in draws, 20 when not set.
        int hotColdDraws = AppUtils.getPreferences(activity).getInt("hotColdNoOfDraws", 20);
        SQLiteDatabase db = AppUtils.openDatabase(activity, settings, databaseName);
        try {
            fillSlotStats(activity, settings, db, drawId, views.titleViews, views.mainTextViews, views.tertiaryViews, views.secondaryViews, settings.settings.initialLevel, false, hotColdDraws);
            fillSlotStats(activity, settings, db, drawId, views.answerViews, views.valueViews, views.extraViewsB, views.extraViewsA, settings.settings.levelCount, true, hotColdDraws);
        } catch (SQLiteException | NumberFormatException e) {
            // A failing query or a filled slot whose text does not parse stops the refresh at that
            // slot; later slots keep their old texts.
            AppUtils.logDebug("PresetHolder.refreshNumberViews", e.toString());
        } finally {
            db.close();
        }
    }

    private static void fillSlotStats(Activity activity, AppSettings settings, SQLiteDatabase db, String drawId, TextView[] slots, TextView[] delays, TextView[] totals,
                                      TextView[] hotCold, int count, boolean joker, int hotColdDraws) {
        // Unfilled slots get placeholders for delay and total only; their hot/cold view keeps its
        // previous text.
        for (int i = 0; i < count; i++) {
            if (!isFilled(activity, slots[i], joker) || !SpanUtils.isInteger(drawId)) {
                delays[i].setText(activity.getString(R.string.statsDefaultNull));
                totals[i].setText(activity.getString(R.string.statsDefaultNull));
                continue;
            }
            GameState.Cell cell = new GameState.Cell();
            // Integer.valueOf throws on text that is neither placeholder nor number, which ends
            // the whole refresh in the caller's catch.
            cell.number = Integer.valueOf(slots[i].getText().toString());
            // One cell per lookup: NumberLoader reports the value's delay and total as they stood
            // before the draw.
            GameState.Cell row = new NumberLoader(activity, settings, "").loadRows(db, new GameState.Cell[]{cell}, drawId, joker)[0];
            delays[i].setText(String.valueOf(row.delay));
            totals[i].setText(String.valueOf(row.total));
            // Counts the value's appearances in the window before the draw: for draw 100 and 20
            // draws, those with draw_id from 81 to 99.
            Cursor cursor = db.rawQuery("select count(*) from " + (joker ? "drawsjokers where draw_number_joker" : "drawsnumbers where draw_number")
                    + "=? and draw_id<? and draw_id>?-?", new String[]{String.valueOf(cell.number), drawId, drawId, String.valueOf(hotColdDraws)});
            // The hot/cold array may be null or shorter than the slots; then the count is read but
            // not shown.
            if (hotCold != null && i < hotCold.length && cursor.moveToFirst()) hotCold[i].setText(cursor.getString(0));
            cursor.close();
        }
    }

    /** The hot/cold counts of the slots (appearances in the last draws), in the given color; they offer the purchase on a fresh screen. */
    public static void setupHotColdViews(Activity activity, View rootView, AppSettings settings, View.OnClickListener purchaseListener, int color, int hotColdDraws) {
        // Builds its own NumberScreenViews from rootView, colors the hot/cold counts of the
        // visible slots and, when a listener is given, makes them clickable, then fills all counts
        // from the database.
        NumberScreenViews views = new NumberScreenViews(settings, activity, rootView);
        for (int i = 0; i < settings.settings.initialLevel && i < views.secondaryViews.length; i++) {
            views.secondaryViews[i].setTextColor(color);
            if (purchaseListener != null) views.secondaryViews[i].setOnClickListener(purchaseListener);
        }
        for (int i = 0; i < settings.settings.levelCount && i < views.extraViewsA.length; i++) {
            views.extraViewsA[i].setTextColor(color);
            if (purchaseListener != null) views.extraViewsA[i].setOnClickListener(purchaseListener);
        }
        refreshNumberViews(activity, settings, rootView, views);
    }

    /** Colors the slots after their marks and shows the selection (selected, standard, excluded) and the excluded combinations. */
    public static void updateSelectionInfo(Activity activity, AppSettings settings, View rootView, NumberScreenViews views, Preset preset, boolean slotsChanged, boolean updateBoxes) {
        // Rebuilt from scratch: only slots both flagged and filled add their values, in slot
        // order.
        preset.chosenNumbers = new ArrayList<>();
        for (int i = 0; i < settings.settings.initialLevel; i++) {
            boolean marked = preset.numberFlags[i] && isFilled(activity, views.titleViews[i], false);
            if (marked) preset.chosenNumbers.add(Integer.valueOf(views.titleViews[i].getText().toString()));
            // This color is what resetNumberViews later reads to spare marked slots.
            views.titleViews[i].setTextColor(activity.getResources().getColor(marked ? R.color.selectedColor : R.color.numbersColor));
        }
        for (int i = 0; i < settings.settings.levelCount; i++)
            views.answerViews[i].setTextColor(activity.getResources().getColor(preset.jokerFlags[i] && isFilled(activity, views.answerViews[i], true) ? R.color.selectedColor : R.color.jockerColor));
        // Sized max + 1 so an index equals the number, e.g. maxLength 49 gives 50 entries, indexes
        // 0 to 49.
        preset.excludedNumberFlags = flagsOf(preset.ballsExcluded, settings.settings.maxLength);
        preset.excludedJokerFlags = flagsOf(preset.bonusBallsExcluded, settings.settings.offset);
        showSelection(activity, (TextView) rootView.findViewById(R.id.userChosenNumbersInfo), (TextView) rootView.findViewById(R.id.userChosenNumbersDetails),
                preset.balls, preset.ballsStandard, preset.ballsExcluded);
        showSelection(activity, (TextView) rootView.findViewById(R.id.userChosenJokersInfo), (TextView) rootView.findViewById(R.id.userChosenJokersDetails),
                preset.bonusBalls, preset.bonusBallsStandard, preset.bonusBallsExcluded);
        // The container's first child must be the TextView; the old count suffix is stripped
        // before the new one is added, e.g. Combinations (3) becomes Combinations (2), or just
        // Combinations when the list is empty.
        TextView combinations = (TextView) ((ViewGroup) rootView.findViewById(R.id.userChosenExcludedCombinationsContainer)).getChildAt(0);
        combinations.setText(combinations.getText().toString().replaceAll(" \\(\\d+\\)$", "") + (preset.excludedCombinations.size() > 0 ? " (" + preset.excludedCombinations.size() + ")" : ""));
        // showColumn passes false, so showing a generated column leaves the user's box choices
        // alone.
        if (updateBoxes) {
            setBox((CheckBox) rootView.findViewById(R.id.cbUSelectedNumbers), preset.balls);
            setBox((CheckBox) rootView.findViewById(R.id.cbLimitedByStandard), preset.ballsStandard);
            setBox((CheckBox) rootView.findViewById(R.id.cbSelectedExcludedNumbers), preset.ballsExcluded);
            setBox((CheckBox) rootView.findViewById(R.id.cbUSelectedJokers), preset.bonusBalls);
            setBox((CheckBox) rootView.findViewById(R.id.cbSelectedExcludedJokers), preset.bonusBallsExcluded);
        }
    }

    /**
     * Values outside 0 to max are skipped and a null list gives all false, e.g. [3, 7] with max 10
     * gives 11 flags with 3 and 7 set.
     */
    private static boolean[] flagsOf(ArrayList<Integer> numbers, int max) {
        boolean[] flags = new boolean[max + 1];
        if (numbers != null)
            for (Integer number : numbers)
                if (number >= 0 && number <= max) flags[number] = true;
        return flags;
    }

    /** Enabled while there are values for it; a newly enabled box is ticked, an emptied one unticked. */
    private static void setBox(CheckBox box, ArrayList<Integer> numbers) {
        boolean has = numbers != null && numbers.size() > 0;
        // The checked state is forced only when the list is empty or the box was disabled, so a
        // box the user unticked stays unticked across refreshes while it has values.
        if (!has || !box.isEnabled()) box.setChecked(has);
        box.setEnabled(has);
    }

    private static void showSelection(Context context, TextView info, TextView details, ArrayList<Integer> selected, ArrayList<Integer> standard, ArrayList<Integer> excluded) {
        String text = "";
        // Each part starts with <br>, four characters, and substring(4) removes the first one so
        // the text never opens with a blank line.
        if (selected != null && selected.size() > 0) text += "<br>" + SpanUtils.joinIntegers(selected, ", ", false);
        if (standard != null && standard.size() > 0) text += "<br><font color=blue>" + context.getString(R.string.standardNumbersLabel) + ": " + SpanUtils.joinIntegers(standard, ", ", false) + "</font>";
        if (excluded != null && excluded.size() > 0) text += "<br><font color=grey>" + context.getString(R.string.excludedNumbersLabel) + ": " + SpanUtils.joinIntegers(excluded, ", ", false) + "</font>";
        details.setText(android.text.Html.fromHtml(text.length() > 0 ? text.substring(4) : ""));
        // The info view is enabled only with something to show; an empty text also hides the
        // details, which only showChosenDetails opens.
        info.setEnabled(text.length() > 0);
        if (text.length() == 0) details.setVisibility(View.GONE);
    }

    public static void toggleSelectedNumbers(AppSettings settings, Preset preset, CheckBox selectedNumbers, CheckBox limitedByStandard) {
        // The standard numbers belong to the selection: without it they cannot limit the columns
        limitedByStandard.setEnabled(selectedNumbers.isChecked() && preset.ballsStandard != null && preset.ballsStandard.size() > 0);
        // Unticking the selection unticks the standard box too.
        if (!selectedNumbers.isChecked()) limitedByStandard.setChecked(false);
    }

    public static void toggleLimitedByStandard(Activity activity, AppSettings settings, Preset preset, NumberScreenViews views, CheckBox selectedNumbers, CheckBox limitedByStandard) {
        // Acts only on a tick; an accepted tick also ticks the selection box, since the standard
        // numbers belong to the selection.
        if (!limitedByStandard.isChecked()) return;
        if (preset.ballsStandard == null || preset.ballsStandard.size() == 0) {
            limitedByStandard.setChecked(false);
            AppUtils.showToast(activity, activity.getString(R.string.noNumberSelected), Toast.LENGTH_SHORT, true);
        } else if (markedCount(preset.numberFlags) + preset.ballsStandard.size() > settings.settings.initialLevel) {
            // Refused when marked slots plus standard numbers exceed the column, e.g. 2 marks and
            // 5 standard numbers in a 6-number game give 7 > 6; the toast names 7 and 6.
            limitedByStandard.setChecked(false);
            AppUtils.showToast(activity, MessageFormat.format(activity.getString(R.string.numbersStatsSelectMaxNumberAdvice),
                    markedCount(preset.numberFlags) + preset.ballsStandard.size(), settings.settings.initialLevel), Toast.LENGTH_LONG, true);
        } else selectedNumbers.setChecked(true);
    }

    /**
     * Counts every set flag, including flags on empty slots, so those also weigh on the limits in
     * selectNumber and toggleLimitedByStandard.
     */
    private static int markedCount(boolean[] flags) {
        int count = 0;
        for (boolean flag : flags) if (flag) count++;
        return count;
    }

    /** Marks the filled slot as selected; refused when the marked numbers (plus the standard ones when limited) would fill the column. */
    public static boolean selectNumber(Activity activity, AppSettings settings, String dbName, NumberScreenViews views, boolean joker, boolean limited,
                                       Preset preset, int index, String drawId, boolean isJoker) {
        // Only number marks are limited; the count includes the standard numbers when limited.
        if (!joker) {
            int count = markedCount(preset.numberFlags) + (limited && preset.ballsStandard != null ? preset.ballsStandard.size() : 0);
            // The marks must leave at least one position free: in a 6-number game 4 marks allow a
            // fifth (5 < 6), 5 marks refuse a sixth (6 >= 6) and the toast shows 6 and 5.
            if (count + 1 >= settings.settings.initialLevel) {
                AppUtils.showToast(activity, MessageFormat.format(activity.getString(R.string.numbersStatsSelectMaxNumberAdvice), count + 1,
                        settings.settings.initialLevel - 1), Toast.LENGTH_LONG, true);
                return false;
            }
        }
        (isJoker ? views.answerViews : views.titleViews)[index].setTextColor(activity.getResources().getColor(R.color.selectedColor));
        return true;
    }

    /**
     * A vertical layout of a number input above the keep check box; nothing is shown until
     * fillValueDialog.
     */
    public static PresetDialog createValueDialog(Activity activity) {
        PresetDialog dialog = new PresetDialog();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog.input = input;
        dialog.checkBox = new CheckBox(activity);
        dialog.checkBox.setText(R.string.valueDialogKeepNumber);
        layout.addView(input);
        layout.addView(dialog.checkBox);
        dialog.builder = new AlertDialog.Builder(activity).setView(layout);
        return dialog;
    }

    /** Titles the value dialog with the range, lists the marked and excluded values and shows it. */
    public static void fillValueDialog(Activity activity, AppSettings settings, PresetDialog dialog, NumberScreenViews views, boolean[] numberFlags, boolean[] jokerFlags,
                                       boolean[] excludedNumberFlags, boolean[] excludedJokerFlags, int index, boolean joker, boolean limited) {
        TextView[] slots = joker ? views.answerViews : views.titleViews;
        boolean[] flags = joker ? jokerFlags : numberFlags;
        boolean[] excluded = joker ? excludedJokerFlags : excludedNumberFlags;
        String marked = "";
        // Marked filled values are joined with a leading comma, e.g. ", 5, 12", which substring(2)
        // turns into 5, 12.
        for (int i = 0; i < flags.length && i < slots.length; i++)
            if (flags[i] && isFilled(activity, slots[i], joker)) marked += ", " + slots[i].getText();
        String skipped = "";
        // Excluded flags are indexed by number, so the listed indexes are the excluded values
        // themselves.
        for (int i = 0; i < excluded.length; i++) if (excluded[i]) skipped += ", " + i;
        // Jokers range from pageIndex to offset, numbers from startIndex to maxLength, the same
        // bounds applyDialogValue checks.
        dialog.builder.setTitle(activity.getString(joker ? R.string.jokerLabel : R.string.numberLabel) + " " + MessageFormat.format(activity.getString(R.string.range_format),
                joker ? settings.settings.pageIndex : settings.settings.startIndex, joker ? settings.settings.offset : settings.settings.maxLength));
        dialog.builder.setMessage((marked.length() > 0 ? activity.getString(R.string.selectedNumbersToFind) + ": " + marked.substring(2) + "\n" : "")
                + (skipped.length() > 0 ? activity.getString(R.string.excludedNumbersLabel) + ": " + skipped.substring(2) : ""));
        // An empty slot's placeholder is not copied, so the input starts empty.
        if (isFilled(activity, slots[index], joker)) dialog.input.setText(slots[index].getText());
        dialog.checkBox.setChecked(flags[index]);
        // Always enabled for jokers and for an already marked slot, which can then be unmarked;
        // otherwise only while one more mark stays below initialLevel, selectNumber's limit
        // without the standard numbers.
        dialog.checkBox.setEnabled(joker || flags[index] || markedCount(flags) + 1 < settings.settings.initialLevel);
        dialog.builder.show();
        // Focus is requested after show, once the dialog holds the input.
        dialog.input.requestFocus();
    }

    /** Puts the typed value into the slot when it is in range and not in another slot; marks it when asked. */
    public static boolean applyDialogValue(Activity activity, AppSettings settings, String dbName, View rootView, NumberScreenViews views, boolean statsEnabled,
                                           boolean mark, boolean limited, PresetControls controls, View.OnClickListener clickListener,
                                           View.OnLongClickListener longClickListener, Preset preset, int index, String drawId, boolean joker, String text) {
        TextView[] slots = joker ? views.answerViews : views.titleViews;
        int value;
        try {
            // Text that does not parse is refused silently, without a toast.
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return false;
        }
        if (value < (joker ? settings.settings.pageIndex : settings.settings.startIndex) || value > (joker ? settings.settings.offset : settings.settings.maxLength)) {
            AppUtils.showToast(activity, activity.getString(R.string.numberOutOfRange), Toast.LENGTH_SHORT, true);
            return false;
        }
        // Only the other slots within the game's count are compared, by their text.
        for (int i = 0; i < (joker ? settings.settings.levelCount : settings.settings.initialLevel); i++)
            if (i != index && slots[i].getText().toString().equals(String.valueOf(value))) {
                AppUtils.showToast(activity, activity.getString(R.string.numberAlreadySelected), Toast.LENGTH_SHORT, true);
                return false;
            }
        slots[index].setText(String.valueOf(value));
        boolean[] flags = joker ? preset.jokerFlags : preset.numberFlags;
        // Unmarked when mark is false; a joker, or a number slot that was already marked, stays
        // marked without a check; only a new number mark goes through selectNumber, which refuses
        // past the limit and otherwise colors the slot.
        flags[index] = mark && (joker || flags[index] || selectNumber(activity, settings, dbName, views, false, limited, preset, index, drawId, false));
        controls.setPreset(preset, false);
        return true;
    }

    public static GameState buildGameState(Activity activity, AppSettings settings, Preset preset, NumberScreenViews views, SettingsPanel filters, TextView drawIdView,
                                           CheckBox limitedByStandard, CheckBox selectedNumbers, CheckBox selectedJokers, CheckBox excludedNumbers,
                                           CheckBox excludedJokers, SeekBar numbersToFind, boolean updateOnly, boolean partsOnly) {
        // Starts from the filter panel's criteria and adds the draw and the selection; the draw
        // view must hold a whole number, or parseInt throws.
        GameState state = ControlsHelper.buildFilterState(filters, new GameState(settings), partsOnly);
        state.drawId = Integer.parseInt(drawIdView.getText().toString());
        // Only flagged and filled slots give marked values, as in updateSelectionInfo.
        for (int i = 0; i < settings.settings.initialLevel; i++)
            if (preset.numberFlags[i] && isFilled(activity, views.titleViews[i], false)) state.progress.markedNumbers.add(Integer.valueOf(views.titleViews[i].getText().toString()));
        for (int i = 0; i < settings.settings.levelCount; i++)
            if (preset.jokerFlags[i] && isFilled(activity, views.answerViews[i], true)) state.progress.markedJokers.add(Integer.valueOf(views.answerViews[i].getText().toString()));
        state.progress.useSelectedNumbers = selectedNumbers.isChecked();
        state.progress.useExcludedNumbers = excludedNumbers.isChecked();
        // How many values pick takes from the selection; 0 makes pick fill the whole column from
        // it, as far as the selection reaches.
        state.progress.numbersToFind = numbersToFind.getProgress();
        // GenerateTask uses each of these lists only when the matching box, read above, is ticked.
        state.progress.selectedNumbers = preset.balls;
        state.progress.standardNumbers = preset.ballsStandard;
        state.progress.excludedNumbers = preset.ballsExcluded;
        state.progress.limitedByStandard = limitedByStandard.isChecked();
        state.progress.updateOnly = updateOnly;
        state.progress.useSelectedJokers = selectedJokers.isChecked();
        state.progress.useExcludedJokers = excludedJokers.isChecked();
        state.progress.selectedJokers = preset.bonusBalls;
        state.progress.standardJokers = preset.bonusBallsStandard;
        state.progress.excludedJokers = preset.bonusBallsExcluded;
        state.progress.excludedCombinations = preset.excludedCombinations;
        return state;
    }

    public static Preset presetFromArguments(Activity activity, AppSettings settings, Bundle bundle, NumberScreenViews views, SeekBar numbersToFind) {
        // Flag sizes come from the layout's slot counts; the bundle's arrays replace them when
        // present.
        Preset preset = restorePreset(new Preset(settings.layout.primaryCount, settings.layout.extraSpacing), bundle);
        int selected = preset.balls != null ? preset.balls.size() : 0;
        // The seek bar starts at the number of selected values, capped at the column size, e.g. 8
        // selected in a 6-number game give 6.
        numbersToFind.setProgress(Math.min(selected, settings.settings.initialLevel));
        return preset;
    }

    public static Preset restorePreset(Preset current, Bundle bundle) {
        // Only the lengths of current are used; its lists are not carried over, and a missing key
        // leaves the list null.
        Preset preset = new Preset(current.numberFlags.length, current.jokerFlags.length);
        if (bundle.getBooleanArray("presetNumberFlags") != null) preset.numberFlags = bundle.getBooleanArray("presetNumberFlags");
        if (bundle.getBooleanArray("presetJokerFlags") != null) preset.jokerFlags = bundle.getBooleanArray("presetJokerFlags");
        preset.balls = bundle.getIntegerArrayList("customNumbersSelect");
        preset.ballsStandard = bundle.getIntegerArrayList("customNumbersSelectStantard");
        preset.ballsExcluded = bundle.getIntegerArrayList("numbersExcluded");
        preset.bonusBalls = bundle.getIntegerArrayList("customJokersSelect");
        preset.bonusBallsStandard = bundle.getIntegerArrayList("customJokersSelectStantard");
        preset.bonusBallsExcluded = bundle.getIntegerArrayList("jokersExcluded");
        // Unlike the number lists, combinations keep their empty default when the key is missing.
        if (bundle.getStringArrayList("excludedCombinations") != null) preset.excludedCombinations = bundle.getStringArrayList("excludedCombinations");
        return preset;
    }

    public static Bundle saveState(Activity activity, AppSettings settings, View rootView, NumberScreenViews views, boolean statsEnabled, Preset preset,
                                   ArrayList<String> rejected, int rejectedHash) {
        // The keys match restorePreset and restoreViews; a key renamed on one side is lost on
        // restore.
        Bundle bundle = new Bundle();
        bundle.putInt("maxNumbersToBundle", settings.settings.initialLevel);
        bundle.putInt("maxJokersToBundle", settings.settings.levelCount);
        bundle.putStringArrayList("rejectedGeneratedNumbersStoreToBundle", rejected);
        bundle.putInt("rejectedGeneratedNumbersHASHcodeStoreToBundle", rejectedHash);
        bundle.putString("userArchiveDrawIDToBundle", ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString());
        bundle.putBooleanArray("presetNumberFlags", preset.numberFlags);
        bundle.putBooleanArray("presetJokerFlags", preset.jokerFlags);
        bundle.putIntegerArrayList("customNumbersSelect", preset.balls);
        bundle.putIntegerArrayList("customNumbersSelectStantard", preset.ballsStandard);
        bundle.putIntegerArrayList("numbersExcluded", preset.ballsExcluded);
        bundle.putIntegerArrayList("customJokersSelect", preset.bonusBalls);
        bundle.putIntegerArrayList("customJokersSelectStantard", preset.bonusBallsStandard);
        bundle.putIntegerArrayList("jokersExcluded", preset.bonusBallsExcluded);
        bundle.putStringArrayList("excludedCombinations", preset.excludedCombinations);
        // Slot texts, placeholders included, are saved only when views exist, one per slot of the
        // game's counts.
        if (views != null) {
            String[] numbers = new String[settings.settings.initialLevel];
            for (int i = 0; i < numbers.length; i++) numbers[i] = views.titleViews[i].getText().toString();
            String[] jokers = new String[settings.settings.levelCount];
            for (int i = 0; i < jokers.length; i++) jokers[i] = views.answerViews[i].getText().toString();
            bundle.putStringArray("generateNumbersToBundle", numbers);
            bundle.putStringArray("generateJokersToBundle", jokers);
        }
        // The seek bar must be in the layout.
        bundle.putInt("numbersToFindToBundle", ((SeekBar) rootView.findViewById(R.id.sbSelectedNumbersToFind)).getProgress());
        return bundle;
    }

    public static void restoreViews(AppSettings settings, Activity activity, View rootView, NumberScreenViews views, Bundle bundle, boolean statsEnabled) {
        String[] numbers = bundle.getStringArray("generateNumbersToBundle");
        // Texts are restored up to the shorter of the saved and the slot arrays; colors are not,
        // updateSelectionInfo sets them from the flags. A missing seek bar value restores as 0.
        for (int i = 0; numbers != null && i < numbers.length && i < views.titleViews.length; i++) views.titleViews[i].setText(numbers[i]);
        String[] jokers = bundle.getStringArray("generateJokersToBundle");
        for (int i = 0; jokers != null && i < jokers.length && i < views.answerViews.length; i++) views.answerViews[i].setText(jokers[i]);
        ((SeekBar) rootView.findViewById(R.id.sbSelectedNumbersToFind)).setProgress(bundle.getInt("numbersToFindToBundle"));
        ((TextView) rootView.findViewById(R.id.countGenerate)).setText(countText(settings, settings.settings.initialLevel, settings.settings.levelCount));
    }

    /** After the excluded combinations changed: keeps them for the restore button of the combinations window. */
    public static void updateWizard(Activity activity, Preset preset, String drawId) {
        // An empty list writes nothing, so the value stored before stays.
        if (preset.excludedCombinations.size() > 0)
            AppUtils.getPreferences(activity).edit().putString("UserNumbersSelection.userSubSelectedCombinationsExcluded", SpanUtils.joinStrings(preset.excludedCombinations, ",", false, false)).apply();
    }

    public static void updateSeekBar(AppSettings settings, SeekBar seekBar, Preset preset) {
        // The maximum is the column size, the progress the count of selected numbers capped at it.
        seekBar.setMax(settings.settings.initialLevel);
        seekBar.setProgress(Math.min(preset.balls != null ? preset.balls.size() : 0, settings.settings.initialLevel));
    }

    public static void showExcludedCombinations(Activity activity, Preset preset, String drawId, PresetControls controls) {
        // With no combinations only a toast appears.
        if (preset.excludedCombinations.size() == 0) {
            AppUtils.showToast(activity, activity.getString(R.string.statsNoRecordsToShow), Toast.LENGTH_SHORT, true);
            return;
        }
        // The items have no click listener; the title names the draw.
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.drawLabel) + " " + drawId)
                .setItems(preset.excludedCombinations.toArray(new String[0]), null).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Numbers, then jokers with a star: [3, 7] and [2] give 3,7,*2, and empty arrays an empty
     * string. pick returns sorted numbers, so the same set always gives the same key.
     */
    private static String columnKey(int[] numbers, int[] jokers) {
        String key = "";
        for (int number : numbers) key += "," + number;
        for (int joker : jokers) key += ",*" + joker;
        return key.length() > 0 ? key.substring(1) : key;
    }

    private static GameState.Cell[] cellsOf(int[] numbers) {
        // Cells with only their number set.
        GameState.Cell[] cells = new GameState.Cell[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            cells[i] = new GameState.Cell();
            cells[i].number = numbers[i];
        }
        return cells;
    }

    /** Puts a column into the slots (marking the marked values again) and its statistics into the result panel. */
    private static void showColumn(Activity activity, LotteryConfig settings, View rootView, NumberScreenViews views, Preset preset, boolean statsEnabled,
                                   int[] numbers, int[] jokers, DrawResult result, ArrayList<Integer> marked, ArrayList<Integer> markedJokers) {
        for (int i = 0; i < numbers.length && i < views.titleViews.length; i++) {
            views.titleViews[i].setText(String.valueOf(numbers[i]));
            // Marks follow values, not positions: a marked value that lands in another slot keeps
            // its mark there.
            preset.numberFlags[i] = marked.contains(numbers[i]);
        }
        for (int i = 0; i < jokers.length && i < views.answerViews.length; i++) {
            views.answerViews[i].setText(String.valueOf(jokers[i]));
            preset.jokerFlags[i] = markedJokers.contains(jokers[i]);
        }
        // Reads the database on the UI thread, then sets colors and selection texts without
        // touching the check boxes.
        refreshNumberViews(activity, settings, rootView, views);
        updateSelectionInfo(activity, settings, rootView, views, preset, true, false);
        // Only a column with a result fills the result panel.
        if (result != null)
            new ResultPanel(activity, rootView, statsEnabled, settings.settings.initialLevel, settings).showResult(result, statsEnabled,
                    activity.getString(NumberStringIds.resultHeading), activity.getString(NumberStringIds.resultNote), activity.getResources().getStringArray(ArrayRes.resultLabels));
    }

    /** Recomputes the statistics of the column on screen after a slot changed. */
    public static class UpdateTask extends AsyncTask<GameState, Void, DrawResult> {
        final Activity activity;
        final LotteryConfig settings;
        final String dbName;
        final View rootView;
        final boolean statsEnabled;
        final NumberScreenViews views;
        final Preset preset;
        final PresetControls controls;
        final Fragment fragment;
        /**
         * Read in onPreExecute on the UI thread, where the slot views may be touched; -1 marks an
         * empty slot.
         */
        int[] numbers;
        int[] jokers;

        public UpdateTask(Activity activity, LotteryConfig settings, String dbName, View rootView, boolean statsEnabled, NumberScreenViews views, Preset preset,
                          PresetControls controls, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, Fragment fragment) {
            this.activity = activity;
            this.settings = settings;
            this.dbName = dbName;
            this.rootView = rootView;
            this.statsEnabled = statsEnabled;
            this.views = views;
            this.preset = preset;
            this.controls = controls;
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            numbers = new int[settings.settings.initialLevel];
            for (int i = 0; i < numbers.length; i++)
                numbers[i] = isFilled(activity, views.titleViews[i], false) ? Integer.parseInt(views.titleViews[i].getText().toString()) : -1;
            jokers = new int[settings.settings.levelCount];
            for (int i = 0; i < jokers.length; i++)
                jokers[i] = isFilled(activity, views.answerViews[i], true) ? Integer.parseInt(views.answerViews[i].getText().toString()) : -1;
        }

        @Override
        protected DrawResult doInBackground(GameState... params) {
            // With an empty slot there is nothing to compute: null skips the result panel, but
            // onPostExecute still refreshes the slot stats.
            for (int number : numbers) if (number < 0) return null;
            for (int joker : jokers) if (joker < 0) return null;
            // Numbers are sorted, as generated columns are; jokers keep their slot order.
            int[] sorted = numbers.clone();
            Arrays.sort(sorted);
            GameState state = params[0];
            state.progress.cells = cellsOf(sorted);
            state.progress.extraCells = cellsOf(jokers);
            DrawStatsLoader2 loader = new DrawStatsLoader2(activity, dbName, settings);
            SQLiteDatabase db = AppUtils.openDatabase(activity, settings, dbName);
            try {
                // Statistics are loaded first, then the column is checked against them; the
                // database is closed whatever happens.
                state.stats = loader.loadStats(db, state.stats, state, this);
                return loader.generateCandidate(db, state, false, true, this);
            } finally {
                db.close();
            }
        }

        @Override
        protected void onPostExecute(DrawResult result) {
            // After the fragment is detached nothing is touched.
            if (!fragment.isAdded()) return;
            refreshNumberViews(activity, settings, rootView, views);
            controls.refreshSelection();
            if (result != null)
                new ResultPanel(activity, rootView, statsEnabled, settings.settings.initialLevel, settings).showResult(result, statsEnabled,
                        activity.getString(NumberStringIds.resultHeading), activity.getString(NumberStringIds.resultNote), activity.getResources().getStringArray(ArrayRes.resultLabels));
        }
    }

    /**
     * Builds columns of the game's size from the marked, selected, standard and excluded numbers and
     * jokers of the GameState and keeps those that DrawStatsLoader2 lets through the criteria, until
     * the requested count is reached, the task is cancelled (the generate button again) or no new
     * column passed for a long run of tries. Rejected columns go to the screen's rejected list, which
     * the screen keeps while the selection is unchanged, so they are not checked again.
     */
    public static class GenerateTask extends AsyncTask<GameState, Integer, Integer> {
        /**
         * Counts tries since the last accepted column, repeats and rejections included; e.g. with
         * count 5 and 3 columns made, 500 failed tries in a row end the run with 3.
         */
        static final int MAX_FAILED_TRIES = 500;
        final Activity activity;
        final LotteryConfig settings;
        final String dbName;
        final PresetControls controls;
        final View.OnClickListener clickListener;
        final View.OnLongClickListener longClickListener;
        final Fragment fragment;
        final View rootView;
        final NumberScreenViews views;
        final SharedPreferences preferences;
        final AdsManager adManager;
        final boolean statsEnabled;
        final int count;
        /**
         * Each entry holds {numbers, jokers}, at the same index as its DrawResult in results,
         * which onProgressUpdate and showColumn rely on.
         */
        final ArrayList<int[][]> columns = new ArrayList<>();
        final ArrayList<DrawResult> results = new ArrayList<>();
        /**
         * Set in doInBackground and read on the UI thread by showColumn for the marked values.
         */
        GameState state;
        /**
         * The button's text before it became Cancel, put back by finish.
         */
        CharSequence buttonText;
        /**
         * True only when this task turned keep-screen-on on, which happens when the mainScreenOn
         * preference is not 1, so finish turns off only what it turned on.
         */
        boolean keepScreenOn;

        public GenerateTask(Activity activity, LotteryConfig settings, String dbName, PresetControls controls, View.OnClickListener clickListener,
                            View.OnLongClickListener longClickListener, Fragment fragment, View rootView, NumberScreenViews views, SharedPreferences preferences,
                            AdsManager adManager, boolean statsEnabled, int count) {
            this.activity = activity;
            this.settings = settings;
            this.dbName = dbName;
            this.controls = controls;
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            this.fragment = fragment;
            this.rootView = rootView;
            this.views = views;
            this.preferences = preferences;
            this.adManager = adManager;
            this.statsEnabled = statsEnabled;
            this.count = count;
        }

        @Override
        protected void onPreExecute() {
            // The same button starts and cancels the run; it reads Cancel while running.
            Button button = (Button) rootView.findViewById(R.id.buttonGenerateFab);
            buttonText = button.getText();
            button.setText(activity.getString(R.string.cancel));
            LinearLayout list = (LinearLayout) rootView.findViewById(R.id.duplicatesLayout);
            // The first child is kept; rows of an earlier run are removed.
            if (list.getChildCount() > 1) list.removeViews(1, list.getChildCount() - 1);
            keepScreenOn = !preferences.getString("mainScreenOn", "").equals("1");
            if (keepScreenOn) ViewUtils.setKeepScreenOn(activity, true);
            // Orientation stays locked until finish, which both onPostExecute and onCancelled
            // call.
            ViewUtils.setOrientationLocked(activity, true);
        }

        @Override
        protected Integer doInBackground(GameState... params) {
            state = params[0];
            // Rejected keys are added to the list getRejectedNumbers returned, and a key already
            // in it is skipped without a check.
            ArrayList<String> rejected = controls.getRejectedNumbers();
            // Keys of this run's columns, so no column is produced twice.
            ArrayList<String> accepted = new ArrayList<>();
            DrawStatsLoader2 loader = new DrawStatsLoader2(activity, dbName, settings);
            SQLiteDatabase db = AppUtils.openDatabase(activity, settings, dbName);
            try {
                // Statistics are loaded once and shared by every candidate check.
                state.stats = loader.loadStats(db, state.stats, state, this);
                Random random = new Random();
                GameState.ProgressState p = state.progress;
                int failed = 0;
                // Ends on cancel, on reaching count or after MAX_FAILED_TRIES tries without a new
                // column.
                while (!isCancelled() && columns.size() < count && failed < MAX_FAILED_TRIES) {
                    // Numbers: marks always, standard numbers when limitedByStandard, the
                    // selection as pool when its box is ticked with numbersToFind taken from it,
                    // exclusions when ticked, all within startIndex to maxLength.
                    int[] numbers = pick(random, p.markedNumbers, p.limitedByStandard ? p.standardNumbers : null, p.useSelectedNumbers ? p.selectedNumbers : null,
                            p.numbersToFind, p.useExcludedNumbers ? p.excludedNumbers : null, settings.settings.startIndex, settings.settings.maxLength, settings.settings.initialLevel);
                    // Jokers pass levelCount as fromPool, so with the joker selection ticked every
                    // joker comes from it as far as it reaches; limitedByStandard brings in the
                    // standard jokers too.
                    int[] jokers = pick(random, p.markedJokers, p.limitedByStandard ? p.standardJokers : null, p.useSelectedJokers ? p.selectedJokers : null,
                            settings.settings.levelCount, p.useExcludedJokers ? p.excludedJokers : null, settings.settings.pageIndex, settings.settings.offset, settings.settings.levelCount);
                    String key = columnKey(numbers, jokers);
                    // Counted before the checks, so a repeated key is a failed try too; only an
                    // accepted column resets the count.
                    failed++;
                    if (rejected.contains(key) || accepted.contains(key)) continue;
                    // Columns holding an excluded combination are rejected without asking the
                    // database.
                    if (hasExcludedCombination(numbers, p.excludedCombinations)) {
                        rejected.add(key);
                        continue;
                    }
                    p.cells = cellsOf(numbers);
                    p.extraCells = cellsOf(jokers);
                    DrawResult result = loader.generateCandidate(db, state, true, true, this);
                    if (result == null) {
                        // A null that comes with cancellation is not stored, so that column may be
                        // checked again in a later run.
                        if (!isCancelled()) rejected.add(key);
                        continue;
                    }
                    failed = 0;
                    accepted.add(key);
                    results.add(result);
                    columns.add(new int[][]{numbers, jokers});
                    // Passes the new column's index to onProgressUpdate.
                    publishProgress(columns.size() - 1);
                }
            } finally {
                db.close();
            }
            // May be less than count; onPostExecute then warns.
            return columns.size();
        }

        /** A column of size values: the marked ones, the standard ones, fromPool values of the pool, the rest from the other allowed values. */
        private static int[] pick(Random random, ArrayList<Integer> marked, ArrayList<Integer> standard, ArrayList<Integer> pool, int fromPool,
                                  ArrayList<Integer> excluded, int min, int max, int size) {
            // Marked values first, then standard ones, without repeats and never beyond size; the
            // exclusions do not remove them.
            ArrayList<Integer> column = new ArrayList<>();
            for (ArrayList<Integer> fixed : Arrays.asList(marked, standard))
                if (fixed != null)
                    for (Integer value : fixed) if (column.size() < size && !column.contains(value)) column.add(value);
            ArrayList<Integer> poolLeft = new ArrayList<>();
            ArrayList<Integer> others = new ArrayList<>();
            // Every other allowed value in min to max goes to poolLeft or to others.
            for (int value = min; value <= max; value++) {
                if (column.contains(value) || (excluded != null && excluded.contains(value))) continue;
                if (pool != null && pool.contains(value)) poolLeft.add(value);
                else others.add(value);
            }
            Collections.shuffle(poolLeft, random);
            Collections.shuffle(others, random);
            int inPool = 0;
            // Marked and standard values that are in the pool count towards fromPool.
            if (pool != null) for (Integer value : column) if (pool.contains(value)) inPool++;
            // No pool means no pool values wanted; fromPool 0 means the whole column from the
            // pool.
            int wanted = pool == null ? 0 : fromPool > 0 ? fromPool : size;
            while (column.size() < size && inPool < wanted && poolLeft.size() > 0) {
                column.add(poolLeft.remove(0));
                inPool++;
            }
            // Pool values beyond wanted go after the shuffled others, so they are used only when
            // the others run out.
            others.addAll(poolLeft);
            while (column.size() < size && others.size() > 0) column.add(others.remove(0));
            // With fewer allowed values than size the column comes out shorter. Example: min 1,
            // max 10, size 6, marked [2], pool [3, 4, 5, 8], fromPool 2, excluded [9] give 2, two
            // of 3, 4, 5, 8 and three of 1, 6, 7, 10, sorted.
            int[] result = new int[column.size()];
            for (int i = 0; i < result.length; i++) result[i] = column.get(i);
            Arrays.sort(result);
            return result;
        }

        /**
         * Only the numbers are checked, not the jokers. Each combination is split on the dash and
         * matched as text: 3-17 matches the column 3, 8, 17 but not 3, 8, 16; null means none
         * excluded.
         */
        private static boolean hasExcludedCombination(int[] numbers, ArrayList<String> combinations) {
            if (combinations == null) return false;
            ArrayList<String> column = new ArrayList<>();
            for (int number : numbers) column.add(String.valueOf(number));
            for (String combination : combinations)
                if (column.containsAll(Arrays.asList(combination.split("-")))) return true;
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Nothing is shown after the fragment is detached.
            if (!fragment.isAdded()) return;
            final int index = values[0];
            // Each new column replaces the slots on screen, so the last one made stays shown.
            showColumn(index);
            if (count > 1) {
                TextView row = new TextView(activity);
                row.setPadding(ViewUtils.dpToPx(activity, 6), ViewUtils.dpToPx(activity, 4), 0, ViewUtils.dpToPx(activity, 4));
                // Row text is the position and then the key with commas as double spaces, e.g. 1.
                // 3  7  *2.
                row.setText((index + 1) + ".  " + columnKey(columns.get(index)[0], columns.get(index)[1]).replace(",", "  "));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final per call, so each row shows its own column again when
                        // tapped.
                        showColumn(index);
                    }
                });
                LinearLayout list = (LinearLayout) rootView.findViewById(R.id.duplicatesLayout);
                list.addView(row);
                list.setVisibility(View.VISIBLE);
            }
        }

        private void showColumn(int index) {
            // Uses the screen's current preset and the marked values of the state the task ran
            // with.
            PresetHolder.showColumn(activity, settings, rootView, views, controls.getPreset(), statsEnabled, columns.get(index)[0], columns.get(index)[1],
                    results.get(index), state.progress.markedNumbers, state.progress.markedJokers);
        }

        private void finish() {
            ((Button) rootView.findViewById(R.id.buttonGenerateFab)).setText(buttonText);
            if (keepScreenOn) ViewUtils.setKeepScreenOn(activity, false);
            ViewUtils.setOrientationLocked(activity, false);
        }

        @Override
        protected void onPostExecute(Integer made) {
            // Cleanup runs before the isAdded check, so button, screen and orientation are
            // restored even for a detached fragment.
            finish();
            if (!fragment.isAdded()) return;
            // No column (or not enough of them) could pass the criteria
            if (made < count)
                AppUtils.showToast(activity, activity.getString(R.string.statsNoRecordsToShow), Toast.LENGTH_LONG, true);
            // An optional sound once a run ends.
            if (preferences.getBoolean("usrChoosePlayDefaultSoundAfterColumnGeneration", false))
                NotificationSound.playNotificationSound(activity);
            if (adManager != null) adManager.showAdIfDue(0, 3);
        }

        @Override
        protected void onCancelled(Integer made) {
            // Columns already shown and listed stay; only the button, screen and orientation are
            // restored.
            finish();
        }
    }
}
