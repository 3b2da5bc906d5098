/*
 * Manages a screen that lists lottery draws stored in SQLite, with adding, filtering and deleting
 * draws and setting up its menus. ListLoadTask does the first load and builds the RecyclerView
 * adapter, and PageLoadTask fetches more pages or reloads the list. Both call queryDraws, which
 * selects draw ids and hands the cursor to buildDrawList. For each draw, buildDrawList reads
 * per-number columns through readNumbers and readColumnInts and computes sums and odd/even,
 * low/high and gap statistics into a QuestionState. The filter dialog validates input through
 * FilterInputWatcher and stores a DrawFilter on the listener for later queries. The add dialog
 * binds its fields with bindInputs and writes through saveNewDraw, then reloads the list.
 */
package com.jallevo.educatednumbers;

import android.widget.Toast;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the query path needs an instance (queryDraws, queryDrawById, buildDrawList and the two
 * column readers). Every other method is static and takes the context, database name and settings
 * as parameters.
 */
public class DrawListHelper {
    /**
     * Supplies resources (colors, strings, label arrays) and is passed to AppUtils.openDatabase
     * for each query.
     */
    Context context;

    /**
     * Name of the SQLite database that every query and delete in this class opens.
     */
    String dbName;

    /**
     * Holds the layout switches that buildDrawList reads for every draw, such as cellCount,
     * isSorted, isExpanded, isHidden, isLocked and isDirty.
     */
    AppSettings config;

    /**
     * Only stores the three references. No database is opened until queryDraws or queryDrawById
     * runs.
     */
    public DrawListHelper(Context context, String dbName, AppSettings config)
    {
        this.context = context;

        this.dbName = dbName;

        this.config = config;
    }

    /**
     * Checks the add-draw form against the database and, if every check passes, inserts the draw
     * in one transaction. It returns a localized text in every case but one. On failure the text
     * is the save-error title followed by one "\n-" line per failed check. On success it is the
     * saved message. It returns null only when an SQLException aborts the inserts. Main numbers go
     * to drawsnumbers, and option and extra numbers go to drawsjokers.
     */
    private static String saveNewDraw(Context context, LotteryConfig config, InputViews inputViews, SQLiteDatabase mDatabase){

        // The date field holds dd-MM-yyyy; the database stores yyyy-MM-dd
        String[] dateValue1 = inputViews.dateEdit.getText().toString().split("-");
        // The index 2 lookup needs a value with two dashes. A shorter or unfinished date throws
        // before any check runs.
        String drawDate = dateValue1[2] + "-" + dateValue1[1] + "-" + dateValue1[0];

        // Kept as text but parsed with Integer.parseInt in the queries below, so a non-numeric id
        // throws NumberFormatException there.
        String drawId = inputViews.drawIdEdit.getText().toString();

        ArrayList<Integer> drawNumbers = new ArrayList<Integer>();

        ArrayList<Integer> drawOptions = new ArrayList<Integer>();

        ArrayList<Integer> drawExtra = new ArrayList<Integer>();

        // Both flags are sticky. Once set, they stay true for all later fields, including the
        // joker loop, so every value after the first bad one is skipped.
        boolean dupFound = false;

        boolean outOfRange = false;

        // Empty fields are skipped, so gaps between filled fields do not count. Only accepted
        // values advance the split between main numbers and options.
        for(int i=0;i< inputViews.numberEdits.length;i++){

            if(inputViews.numberEdits[i].getText().toString().length() > 0) {

                int num1 = Integer.parseInt(inputViews.numberEdits[i].getText().toString());

                // Equivalent to value out of [startIndex, maxLength] OR earlier flag. For example,
                // with startIndex 1 and maxLength 49, an entry of 50 sets the flag and blocks
                // every later add.
                outOfRange = num1 < config.settings.startIndex || num1 > config.settings.maxLength ? true : outOfRange ? true : false;

                // The first baseSize accepted values become main numbers and the rest become
                // options. With baseSize 5, the sixth accepted value is the first option.
                // bindInputs places the bonus field in the last slot of numberEdits, so a bonus
                // value lands here.
                if (drawNumbers.size() < config.settings.baseSize) {

                    // Duplicates are looked for only inside the list being filled, so the same
                    // value may appear once as a main number and once as an option.
                    dupFound = drawNumbers.contains(num1) ? true : dupFound ? true : false;

                    if (!dupFound && !outOfRange) {

                        drawNumbers.add(num1);

                    }
                } else {

                    // Same sticky duplicate test, applied to the option list.
                    dupFound = drawOptions.contains(num1) ? true : dupFound ? true : false;

                    if (!dupFound && !outOfRange) {

                        drawOptions.add(num1);

                    }
                }
            }
        }

        // Joker values use their own range, pageIndex to offset, instead of the main-number range.
        for(int i=0;i< inputViews.jokerEdits.length;i++) {

            if (inputViews.jokerEdits[i].getText().toString().length() > 0) {

                int num1 = Integer.parseInt(inputViews.jokerEdits[i].getText().toString());

                // The range flag is shared with the number loop, so an earlier out-of-range number
                // also prevents every joker from being added.
                outOfRange = num1 < config.settings.pageIndex || num1 > config.settings.offset ? true : outOfRange ? true : false;

                // Duplicates are checked only within drawExtra, but the flag carries over any
                // duplicate found among the numbers.
                dupFound = drawExtra.contains(num1) ? true : dupFound ? true : false;

                if(!dupFound && !outOfRange) {

                    drawExtra.add(num1);

                }
            }
        }

        // timeValue goes straight into SQL. It is the unquoted literal null when no time applies,
        // or the quoted selection otherwise.
        String timeValue = "null";

        String timeWhere = "";

        boolean timeMissing = false;

        // timeSpinner is only assigned in bindInputs when debugMode is on and labels exist.
        // Without it, the draw is saved with a null time and no time condition.
        if (inputViews.timeSpinner != null) {

            // An empty selected label counts as a missing time. That adds missingTimeError and
            // leaves both time strings at their defaults.
            if (inputViews.timeSpinner.getSelectedItem().toString().length() > 0) {
                timeValue = "'" + inputViews.timeSpinner.getSelectedItem().toString() + "'";

                // Narrows the two date checks below to draws at or after the chosen time.
                timeWhere = " and draw_time >= " + timeValue;

            } else {

                timeMissing = true;
            }
        }


        // Any existing row with this draw_id, whatever its source, produces drawIdExistsError.
        Cursor cursor1 = mDatabase.rawQuery("select draw_id from drawsnumbers where draw_id=" + Integer.parseInt(drawId) + ";", null);

        // Rejects the draw when any non-user draw (user_input=0) is dated on or after it. A user
        // draw can therefore only follow the latest non-user draw.
        Cursor cursor2 = mDatabase.rawQuery("select draw_date from drawsnumbers where draw_date >= '" +
                drawDate + "' " + timeWhere + " and user_input=0;", null);

        // A user-entered draw already stored for the same date, and time when one is chosen,
        // produces userDrawExistsError.
        Cursor cursor3 = mDatabase.rawQuery("select a.draw_date from drawsnumbers a " +
                "where a.draw_date = '" + drawDate + "' " + timeWhere + " and user_input=1;", null);

        // The messages accumulate, so the user sees every failed check at once, each on its own
        // "\n-" line.
        String info1 =  (cursor1.getCount() > 0 ? "\n-" + context.getResources().getString(StringIds.drawIdExistsError) : "");

        info1 += (cursor2.getCount() > 0 ? "\n-" + context.getResources().getString(StringIds.newerDrawExistsError) : "");

        info1 += (cursor3.getCount() > 0 ? "\n-" + context.getResources().getString(StringIds.userDrawExistsError) : "");

        info1 += (dupFound ? "\n-" + context.getResources().getString(StringIds.duplicateNumberError) : "");

        info1 += (outOfRange ? "\n-" + context.getResources().getString(StringIds.outOfRangeError) : "");

        // The main count must equal baseSize exactly. Too few filled fields, or values dropped as
        // duplicates or out of range, all fail here.
        info1 += (drawNumbers.size() != (config.settings.baseSize) ? "\n-" + context.getResources().getString(StringIds.numberCountError) : "");

        // The joker count must equal lengthLimit. It shares numberCountError with the main count.
        // The drawOptions count is not checked.
        info1 += (drawExtra.size() != config.settings.lengthLimit ? "\n-" + context.getResources().getString(StringIds.numberCountError) : "");

        info1 += (timeMissing ? "\n-" + context.getResources().getString(StringIds.missingTimeError) : "");

        info1 += "";

        // The cursors were only needed for getCount, so they are closed before any writes begin.
        cursor1.close();

        cursor2.close();

        cursor3.close();

        String msgStr = "";

        // A non-empty error list means nothing is written at all.
        if (info1.length() > 0) {

            msgStr = context.getString(StringIds.saveDrawError) + info1;

        } else {

            // All inserts share one transaction. endTransaction in finally commits only if
            // setTransactionSuccessful was reached, otherwise it rolls back everything.
            try{

                mDatabase.beginTransaction();

                for (int i = 0; i < drawNumbers.size(); i++) {

                        // One drawsnumbers row per main number. Delay and total start at 0, and
                        // user_input 1 marks it as entered by hand.
                        mDatabase.execSQL("INSERT INTO drawsnumbers (draw_id, draw_date, draw_time, draw_number, delay_number, total_appear_number, user_input) " +
                                " VALUES (" + String.valueOf(Integer.parseInt(drawId)) + ", '" + drawDate + "', " + timeValue + ", " +
                                drawNumbers.get(i) +
                                " ,0 ,0, 1);");

                }

                // Options are stored as jokers with is_extra_number 1.
                for (int i = 0; i < drawOptions.size(); i++) {

                        mDatabase.execSQL("INSERT INTO drawsjokers (draw_id, draw_date, draw_time, draw_number_joker, delay_number_joker, total_appear_number_joker, is_extra_number, user_input) " +
                                " VALUES (" + String.valueOf(Integer.parseInt(drawId)) + ", '" + drawDate + "', " + timeValue + ", " +
                                drawOptions.get(i) +
                                " ,0 ,0, 1, 1);");

                }

                // Joker-field values are stored with is_extra_number 0.
                for (int i = 0; i < drawExtra.size(); i++) {

                    mDatabase.execSQL("INSERT INTO drawsjokers (draw_id, draw_date, draw_time, draw_number_joker, delay_number_joker, total_appear_number_joker, is_extra_number, user_input) " +
                            " VALUES (" + String.valueOf(drawId) + ", '" + drawDate + "', " + timeValue + ", " +
                            drawExtra.get(i) +
                            " ,0 ,0, 0, 1);");
                }

                // Must be the last call in the try. Any insert that throws before it causes the
                // rollback in finally.
                mDatabase.setTransactionSuccessful();

                msgStr = context.getString(StringIds.drawSaved);

            } catch (SQLException e) {

                // The finally block still runs, so the transaction is rolled back before null is
                // returned. The add dialog then shows its generic error.
                return null;

            } finally {

                mDatabase.endTransaction();
            }
        }

        return msgStr;
    }

    /**
     * Shows or hides the dialog's extra-number and joker column headers, picks the header
     * orientation and chooses between the two statistics frames, all from the settings flags.
     */
    public static void updateViewVisibility(Context context, LotteryConfig config, View dialog, boolean totalOn, boolean forceOneLine, boolean showWordings) {

        // The second extra header only appears for tier 2 or higher.
        if (config.settings.hasBonusExtra) {

            ((TextView) dialog.findViewById(ViewIds.extraNumberHeader)).setVisibility(View.VISIBLE);

            ((TextView) dialog.findViewById(ViewIds.extraNumberHeader2)).setVisibility(config.settings.tier > 1 ? View.VISIBLE : View.GONE);

        } else {

            ((TextView) dialog.findViewById(ViewIds.extraNumberHeader)).setVisibility(View.GONE);

            ((TextView) dialog.findViewById(ViewIds.extraNumberHeader2)).setVisibility(View.GONE);
        }

        // Each visible joker header is kept single-line unless its text already contains a line
        // break.
        if (config.settings.isExpanded) {

            TextView cellView = ((TextView) dialog.findViewById(ViewIds.jokerHeader));

            cellView.setVisibility(View.VISIBLE);

            cellView.setSingleLine(cellView.getText().toString().contains("\n") || cellView.getText().toString().contains("\r") ? false : true);

            cellView = ((TextView) dialog.findViewById(ViewIds.jokerHeader2));

            // The second joker header appears only when more than one joker column exists
            // (lengthLimit > 1).
            cellView.setVisibility(config.settings.lengthLimit > 1 ? View.VISIBLE : View.GONE);

            cellView.setSingleLine(cellView.getText().toString().contains("\n") || cellView.getText().toString().contains("\r") ? false : true);

        } else {

            ((TextView) dialog.findViewById(ViewIds.jokerHeader)).setVisibility(View.GONE);

            ((TextView) dialog.findViewById(ViewIds.jokerHeader2)).setVisibility(View.GONE);

        }

        // The wordings and no-wordings branches use different limits for when the header switches
        // to a horizontal layout. In neither branch is it switched back to vertical.
        if (showWordings) {

            // Goes horizontal when the two title strings together are shorter than 11 characters,
            // or when forced.
            if (context.getResources().getString(StringIds.headerTitleFirst).length() +
                    context.getResources().getString(StringIds.headerTitleSecond).length() < 11 ||
                    forceOneLine) {

                ((LinearLayout) dialog.findViewById(ViewIds.headerLayout)).setOrientation(LinearLayout.HORIZONTAL);
            }

            // Counts number columns plus one each for the joker and extra columns. For example,
            // cellCount 6 with both flags gives 8, which is over 7, so the alternate frame is
            // shown. buildDrawList uses the same total to choose row width.
            if (config.settings.cellCount + (config.settings.isExpanded ? 1 : 0) + (config.settings.isSorted ? 1 : 0) > 7) {

                ((FrameLayout) dialog.findViewById(ViewIds.statsFrame)).setVisibility(View.GONE);

                ((FrameLayout) dialog.findViewById(ViewIds.statsFrameAlt)).setVisibility(View.VISIBLE);

            } else {

                ((FrameLayout) dialog.findViewById(ViewIds.statsFrame)).setVisibility(View.VISIBLE);

                ((FrameLayout) dialog.findViewById(ViewIds.statsFrameAlt)).setVisibility(View.GONE);

            }

        } else {

            // Without wordings, the header goes horizontal above 8 columns, with titles shorter
            // than 15 characters, or when forced. The main statistics frame is always used.
            if ((config.settings.cellCount + (config.settings.isExpanded ? 1 : 0) + (config.settings.isSorted ? 1 : 0) > 8) ||
                    context.getResources().getString(StringIds.headerTitleFirst).length() +
                            context.getResources().getString(StringIds.headerTitleSecond).length() < 15 ||
                    forceOneLine) {

                ((LinearLayout) dialog.findViewById(ViewIds.headerLayout)).setOrientation(LinearLayout.HORIZONTAL);
            }

            ((FrameLayout) dialog.findViewById(ViewIds.statsFrame)).setVisibility(View.VISIBLE);

            ((FrameLayout) dialog.findViewById(ViewIds.statsFrameAlt)).setVisibility(View.GONE);
        }

    }

    /**
     * Asks for confirmation and, on yes, deletes the draw from the database, the adapter and the
     * column counts. Imported and bundled draws can always be deleted. Other draws need the
     * allow-delete preference, otherwise an info dialog with only an OK button appears.
     */
    static void showDeleteConfirm(final Context context,
                                  final AppSettings config,
                                  final String dbName,
                                  final NumberAdapter adapter,
                                  final QuestionState item,
                                  final ArrayList<NumberBall> buttons,
                                  final ListView listView,
                                  final String drawId,
                                  final String drawDate,
                                  final boolean isImported,
                                  final boolean isBundledDraw) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(context.getResources().getString(StringIds.deleteDrawTitle));

        // The preference is read with a default of false, so deletion of other draws stays off
        // until it is set.
        if (isImported || isBundledDraw || (AppUtils.getPreferences(context)).getBoolean("usrSettingsAllowBundledDrawDataDelete", false)) {

            alert.setMessage(context.getResources().getString(StringIds.deleteDrawQuestion) + " " + drawId + ", " + drawDate + "?");

            alert.setPositiveButton(context.getResources().getString(StringIds.yes), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // Rows are removed from the database first, so the count refresh after the
                    // adapter update reads data without the draw.
                    deleteDrawRows(context, dbName, config, drawId);

                    adapter.removeItem(item);

                    // The empty strings are passed through to refreshColumnCounts as its last two
                    // arguments.
                    DialogDataHelper.refreshColumnCounts(context, config, dbName, buttons, listView, "", "");

                    dialog.dismiss();

                    // MessageFormat puts " id, date" into the message's first placeholder. The
                    // leading space belongs to the argument.
                    AppUtils.showToast(context, MessageFormat.format(context.getResources().getString(StringIds.drawDeleted), " " + drawId + ", " + drawDate), Toast.LENGTH_LONG, false);

                }
            });

            alert.setNegativeButton(context.getResources().getString(StringIds.cancel), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                }
            });

        } else {

            // Without permission, the dialog only explains that deletion is disabled and offers
            // OK.
            alert.setMessage(context.getResources().getString(StringIds.bundledDeleteDisabled));

            alert.setNegativeButton(context.getResources().getString(StringIds.ok), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                }
            });

        }

        alert.create().show();

    }

    /**
     * Deletes every row of one draw from the six draw tables in a single transaction, using its
     * own connection, which it closes.
     */
    public static void deleteDrawRows(Context context,
                       String dbName,
                       AppSettings preferences,
                       String drawId) {

        // With a null drawId the clause is just ";", so all rows of all six tables are deleted.
        String whereClause = (drawId !=null ? " where draw_id=" + drawId : "") + ";";

        // The open mode comes from settings.cachedValue, like every other open in this class.
        SQLiteDatabase mDatabase = context.openOrCreateDatabase(dbName, preferences.settings.cachedValue, null);

        // The transaction makes the six deletes commit together, so no table keeps parts of a draw
        // the others have lost.
        mDatabase.beginTransaction();

        mDatabase.execSQL("delete from drawsnumbers" + whereClause);

        mDatabase.execSQL("delete from drawsNumbersAdditional_A" + whereClause);

        mDatabase.execSQL("delete from drawsNumbersAdditional_B" + whereClause);

        mDatabase.execSQL("delete from drawsjokers" + whereClause);

        mDatabase.execSQL("delete from drawsjokersAdditional_A" + whereClause);

        mDatabase.execSQL("delete from drawsjokersAdditional_B" + whereClause);

        mDatabase.setTransactionSuccessful();

        mDatabase.endTransaction();

        // This helper opens its own connection and closes it here, so callers hold no connection
        // afterwards.
        mDatabase.close();
    }

    /**
     * Returns one value per column name, in the same order as the list. Callers use the index to
     * line up number, delay and total arrays. An empty list gives an empty array.
     */
    private Integer[] readColumnInts(Cursor cursor, ArrayList<String> columnNames) {

        Integer[] returnArray = new Integer[columnNames.size()];

        for(int i=0;i<columnNames.size();i++) {

            // -1 marks a missing (NULL) value
            returnArray[i] = (!cursor.isNull(cursor.getColumnIndex(columnNames.get(i))) ? cursor.getInt(cursor.getColumnIndex(columnNames.get(i))) : -1);
        }

        return returnArray;
    }

    /**
     * Turns every row of the draw-id cursor into one QuestionState. For each draw it runs the
     * detail query, fills number, delay and total arrays, and derives sums, odd/even, low/high and
     * gap statistics. When enabled, it adds extra and joker entries and the A and B sections. It
     * appends to targetGroup and returns that same list.
     */
    private ArrayList<QuestionState> buildDrawList(ArrayList<QuestionState> targetGroup,
                                         SQLiteDatabase mDatabase,
                                         Cursor cursor,
                                         boolean currentHints,
                                         boolean showInfoBoxes,
                                         int position) {

        // The caller's list is filled in place, not copied.
        ArrayList<QuestionState> refreshedItems = targetGroup;

        int[] colInts;

        int[] rowInts;

        int[] overallInts;

        // The two colors are picked by cursor position further down to stripe the rows.
        int colorA = context.getResources().getColor(ColorIds.rowBackgroundEven);

        int colorB = context.getResources().getColor(ColorIds.rowBackgroundOdd);

        // The outer cursor belongs to the caller, which closes it. Only the per-draw cursors are
        // closed here.
        while (cursor.moveToNext()) {

            // The drawid and drawdate aliases are set in the select statements of queryDraws and
            // queryDrawById.
            String id = cursor.getString(cursor.getColumnIndex("drawid"));

            String drawDate = DateUtilities.reformatDate(cursor.getString(cursor.getColumnIndex("drawdate")));

            // isSorted and isHidden share one argument, because both need the extraNumber column
            // read below.
            Cursor tempCursor = mDatabase.rawQuery(DrawQueryBuilder.buildDrawQuery(id,
                    config.settings.cellCount,
                    config.settings.isSorted || config.settings.isHidden,
                    config.settings.isExpanded,
                    config.settings.lengthLimit,
                    config.settings.tier), null);

            // The detail query is expected to return a row. moveToFirst's result is not checked
            // before the reads.
            tempCursor.moveToFirst();

            // A positive multiplier with a styled label sets two forms: " x3" on one line for the
            // prompt, and the label then "x3" on a new line for the answer. Otherwise both are
            // cleared.
            int drawMultiplier = tempCursor.getInt(tempCursor.getColumnIndex("drawMultiPlier"));

            QuestionState blankItem = new QuestionState(config);

            blankItem.setEnabled(currentHints);

            // Exactly one of width and height is 8. For example, with showInfoBoxes on and
            // cellCount 6 plus both column flags (8 > 7), width is 8 and height 0. Otherwise width
            // is 0 and height 8.
            int drawWidth = showInfoBoxes &&
                    (config.settings.cellCount + (config.settings.isExpanded ? 1 : 0) + (config.settings.isSorted ? 1 : 0)) > 7 ? 8 : 0;

            int drawHeight = drawWidth == 8 ? 0 : 8;

            // Depth stores the caller's position argument unchanged.
            int drawDepth = position;

            blankItem.setName(id);

            blankItem.setSummary(tempCursor.getString(tempCursor.getColumnIndex("drawIdTitle")));

            // Draws entered by hand (userinput "1") get the userInputMark suffix after the date.
            // The item click handler in ListLoadTask strips it again.
            blankItem.setCode(drawDate + (tempCursor.getString(tempCursor.getColumnIndex("userinput")).equals("1") ? context.getString(StringIds.userInputMark) : ""));

            // The draw time is stored with its seconds removed by DateUtilities.trimSeconds.
            blankItem.setDescription(DateUtilities.trimSeconds(tempCursor.getString(tempCursor.getColumnIndex("drawTime"))));

            if (drawMultiplier > 0 && config.settings.styledLabel !=null) {

                blankItem.setSpannedPrompt((Spanned) TextUtils.concat(config.settings.styledLabel, " x", String.valueOf(drawMultiplier)));

                blankItem.setSpannedAnswer((Spanned) TextUtils.concat(config.settings.styledLabel, "\nx", String.valueOf(drawMultiplier)));

            } else {

                blankItem.setSpannedPrompt(null);

                blankItem.setSpannedAnswer(null);

            }

            // The three arrays are index-aligned: entry i comes from num(i+1), delaynum(i+1) and
            // totalnum(i+1).
            rowInts = readNumbers(config.settings.cellCount, tempCursor, "num");

            colInts = readNumbers(config.settings.cellCount, tempCursor, "delaynum");

            overallInts = readNumbers(config.settings.cellCount, tempCursor, "totalnum");

            AnswerSet.DrawRow[] sourceRecList = new AnswerSet.DrawRow[rowInts.length];

            int[] colorList = new int[rowInts.length];

            // Stays null unless isHidden, so the comparison below falls back to the normal color
            // for every number.
            Integer extraNum = null;

            if (config.settings.isHidden) {

                extraNum = tempCursor.getInt(tempCursor.getColumnIndex("extraNumber"));

            }

            int delayTotal = 0;

            int rowTotal = 0;

            int oddCount = 0;

            int evenCount = 0;

            int lowCount = 0;

            int highCount = 0;

            int overallTotal = 0;

            int gapTotal = 0;

            int lastValue = -1;

            for (int i = 0; i < rowInts.length; i++) {

                sourceRecList[i] = new AnswerSet.DrawRow();

                sourceRecList[i].number = rowInts[i];

                sourceRecList[i].delay = colInts[i];

                sourceRecList[i].total = overallInts[i];

                // Integer.equals compares the boxed value, so the number equal to the extra number
                // gets extraNumberColor.
                colorList[i] = extraNum != null && extraNum.equals(sourceRecList[i].number)
                        ? context.getResources().getColor(ColorIds.extraNumberColor)
                        : context.getResources().getColor(ColorIds.numberColor);

                // Sums of numbers, delays and totals are kept as strings on the item via setKey,
                // setTagline and setTotalSum.
                rowTotal += sourceRecList[i].number;

                delayTotal += sourceRecList[i].delay;

                overallTotal += sourceRecList[i].total;

                // Parity is tested with the remainder, so a number such as 7 counts as odd and 12
                // as even.
                if (sourceRecList[i].number % 2 != 0) {

                    oddCount += 1;

                } else {

                    evenCount += 1;

                }

                // The low/high split is ceil(maxLength / 2). With maxLength 49 the threshold is
                // 25, so 1 to 24 are low. With 90 it is 45, and 45 itself counts as high.
                if (sourceRecList[i].number < (int) Math.ceil(config.settings.maxLength / 2f)) {

                    lowCount += 1;

                } else {

                    highCount += 1;

                }

                // Starting lastValue at -1 skips the first number. The sum of the remaining
                // differences telescopes to last minus first: 3, 10, 22, 41 gives 7+12+19 = 38 =
                // 41-3.
                if (lastValue > -1) {

                    gapTotal += sourceRecList[i].number - lastValue;

                }

                lastValue = sourceRecList[i].number;

            }

            // All statistics are stored as strings. Unit label holds the gap, title the odd count,
            // category the even count and prompt the high count.
            blankItem.setUnitLabel(String.valueOf(gapTotal));

            blankItem.setTitle(String.valueOf(oddCount));

            blankItem.setCategory(String.valueOf(evenCount));

            blankItem.setLowCount(String.valueOf(lowCount));

            blankItem.setPrompt(String.valueOf(highCount));

            blankItem.setOptionsA(sourceRecList);

            blankItem.setColors(colorList);

            // The second row of entries exists only with extra numbers (isSorted), jokers
            // (isExpanded) or both. Index i in setLabel and setFlag follows the column order built
            // below.
            if (config.settings.isSorted || config.settings.isExpanded) {

                ArrayList<String> jokerList = new ArrayList<>();

                ArrayList<String> delayList = new ArrayList<>();

                ArrayList<String> totalList = new ArrayList<>();

                // Extra numbers come first: one column, plus one more for tier 2 and another for
                // tier 3.
                if (config.settings.isSorted) {

                    jokerList.add("extraNumber");

                    delayList.add("delayExtraNumber");

                    totalList.add("totalExtraNumber");

                    if (config.settings.tier > 1) {

                        jokerList.add("extraNumber2");

                        delayList.add("delayExtraNumber2");

                        totalList.add("totalExtraNumber2");

                    }

                    if (config.settings.tier > 2) {

                        jokerList.add("extraNumber3");

                        delayList.add("delayExtraNumber3");

                        totalList.add("totalExtraNumber3");
                    }
                }
                // Jokers follow the extra numbers, with a second joker column when lengthLimit >
                // 1.
                if (config.settings.isExpanded) {
                    jokerList.add("joker");
                    delayList.add("delayjoker");
                    totalList.add("totaljoker");
                    if (config.settings.lengthLimit > 1) {
                        jokerList.add("joker2");
                        delayList.add("delayjoker2");
                        totalList.add("totaljoker2");
                    }
                }

                // Missing values come back as -1, which the loop below treats as absent.
                Integer[] resultArray = readColumnInts(tempCursor, jokerList);

                Integer[] delayArray = readColumnInts(tempCursor, delayList);

                Integer[] totalArray = readColumnInts(tempCursor, totalList);

                // With useCache, jokers show as text labels from the extraLabels array instead of
                // numbers.
                String[] otherOptions = config.settings.useCache ? context.getResources().getStringArray(ResourceIds.extraLabels) : null;

                AnswerSet.DrawRow[] jokerAnswerList = new AnswerSet.DrawRow[resultArray.length];

                for (int i = 0; i < jokerAnswerList.length; i++) {

                    jokerAnswerList[i] = new AnswerSet.DrawRow();

                    jokerAnswerList[i].number = resultArray[i];

                    jokerAnswerList[i].delay = delayArray[i];

                    jokerAnswerList[i].total = totalArray[i];

                    // Only present entries get a label and flag. Absent ones only set item
                    // visibility.
                    if (jokerAnswerList[i].number > -1) {

                        if (otherOptions != null) {

                            // Labels are 1-based: a stored value of 3 shows extraLabels[2].
                            // bindInputs' spinner saves its position the same way.
                            blankItem.setLabel(i, otherOptions[resultArray[i] - 1]);

                            // Visibility and limit are item-wide and overwritten on every pass, so
                            // the last entry processed decides their final values.
                            blankItem.setVisibility(View.GONE);

                            blankItem.setLimit(0);

                        } else {

                            blankItem.setVisibility(View.VISIBLE);

                            blankItem.setLimit(8);
                        }

                        // The flag stays in the layout (INVISIBLE rather than GONE) when a delay
                        // value is missing.
                        blankItem.setFlag(i, jokerAnswerList[i].delay > -1 ? View.VISIBLE : View.INVISIBLE);

                    } else {

                        blankItem.setVisibility(View.GONE);
                    }
                }

                // The extra and joker rows are stored only in this branch. Items without them
                // never get setOptionsB called.
                blankItem.setOptionsB(jokerAnswerList);

            }

            // The main-section sums are stored as strings.
            blankItem.setKey(Integer.toString(rowTotal));

            blankItem.setTagline(Integer.toString(delayTotal));

            blankItem.setTotalSum(Integer.toString(overallTotal));

            // Parity counts from 1: position 0 takes colorB, position 1 colorA, and so on in turn.
            blankItem.setRowColor((cursor.getPosition() + 1) % 2 == 0 ? colorA : colorB);

            blankItem.setWidth(drawWidth);

            blankItem.setHeight(drawHeight);

            blankItem.setDepth(drawDepth);

            // Section A is loaded only with isLocked. setTop gets 0 when it is present and 8
            // otherwise, at the else branch.
            if (config.settings.isLocked) {

                blankItem.setTop(0);

                // The premium and trial flags choose which extra columns the A query returns. The
                // same two flags decide below which of them are read.
                Cursor subCursor = mDatabase.rawQuery(DrawQueryBuilder.buildAdditionalAQuery(id,
                        config.settings.cellCount,
                        config.settings.hasPremium,
                        config.settings.isTrial), null);

                // Like the main query, the first row is read without checking that one exists.
                subCursor.moveToFirst();

                rowInts = readNumbers(config.settings.cellCount, subCursor, "num");

                colInts = readNumbers(config.settings.cellCount, subCursor, "delaynum");

                overallInts = readNumbers(config.settings.cellCount, subCursor, "totalnum");

                AnswerSet.DrawRow[] subRecList = new AnswerSet.DrawRow[rowInts.length];

                int additionalNumberTotal = 0;

                int additionalDelayTotal = 0;

                int additionalOverallTotal = 0;

                int additionalEvenCount = 0;

                int additionalOddCount = 0;

                int additionalHighCount = 0;

                int additionalLowCount = 0;

                int additionalGain = 0;

                int lastSubValue = -1;

                // Repeats the main section's number, delay and total loop over section A. It has
                // no color list and stores its results under separate setters.
                for (int i = 0; i < rowInts.length; i++) {

                    subRecList[i] = new AnswerSet.DrawRow();

                    subRecList[i].number = rowInts[i];

                    subRecList[i].delay = colInts[i];

                    subRecList[i].total = overallInts[i];

                    additionalNumberTotal += subRecList[i].number;

                    additionalDelayTotal += subRecList[i].delay;

                    additionalOverallTotal += subRecList[i].total;

                    if (subRecList[i].number % 2 != 0) {

                        additionalOddCount += 1;

                    } else {

                        additionalEvenCount += 1;

                    }

                    // Uses the same ceil(maxLength / 2) low/high threshold as the main section.
                    if (subRecList[i].number < (int) Math.ceil(config.settings.maxLength / 2f)) {

                        additionalLowCount += 1;

                    } else {

                        additionalHighCount += 1;
                    }

                    if (lastSubValue > -1) {

                        additionalGain += subRecList[i].number - lastSubValue;
                    }

                    lastSubValue = subRecList[i].number;
                }

                blankItem.setChoicesA(subRecList);

                // Extra columns for A: hasPremium adds the extra-number set and isTrial the joker
                // set, in that order. With neither flag no C array is stored.
                if (config.settings.hasPremium || config.settings.isTrial) {

                    ArrayList<String> jokerList2 = new ArrayList<>();

                    ArrayList<String> delayList2 = new ArrayList<>();

                    ArrayList<String> totalList2 = new ArrayList<>();

                    if (config.settings.hasPremium) {

                        jokerList2.add("extraNumber");

                        delayList2.add("delayExtraNumber");

                        totalList2.add("totalExtraNumber");
                    }

                    if (config.settings.isTrial) {

                        jokerList2.add("joker");

                        delayList2.add("delayjoker");

                        totalList2.add("totaljoker");
                    }

                    Integer[] resultArray2 = readColumnInts(subCursor, jokerList2);

                    Integer[] delayArray2 = readColumnInts(subCursor, delayList2);

                    Integer[] totalArray2 = readColumnInts(subCursor, totalList2);

                    AnswerSet.DrawRow[] jokerAnswerList2 = new AnswerSet.DrawRow[resultArray2.length];

                    for (int i = 0; i < resultArray2.length; i++) {

                        jokerAnswerList2[i] = new AnswerSet.DrawRow();

                        jokerAnswerList2[i].number = resultArray2[i];

                        jokerAnswerList2[i].delay = delayArray2[i];

                        jokerAnswerList2[i].total = totalArray2[i];
                    }

                    blankItem.setChoicesC(jokerAnswerList2);
                }

                // Section A's statistics go to their own setters, so they never overwrite the main
                // section's values.
                blankItem.setExtraSum(Integer.toString(additionalNumberTotal));

                blankItem.setCaption(Integer.toString(additionalDelayTotal));

                blankItem.setZoneSumC(Integer.toString(additionalOverallTotal));

                blankItem.setMode(String.valueOf(additionalGain));

                blankItem.setSubtitle(String.valueOf(additionalOddCount));

                blankItem.setTag(String.valueOf(additionalEvenCount));

                blankItem.setZoneLowCount(String.valueOf(additionalLowCount));

                blankItem.setHint(String.valueOf(additionalHighCount));

                subCursor.close();

            } else {

                // Without section A only the spacing value is set. The A fields keep whatever
                // QuestionState defaults to.
                blankItem.setTop(8);

            }

            // Section B mirrors section A, gated by isDirty. Its extra columns are chosen by
            // hasBonusExtra and isReady, and its results go to setChoicesB, setChoicesD and the
            // bonus setters.
            if (config.settings.isDirty) {

                blankItem.setBottom(0);

                // The per-draw B cursor is closed at the end of this branch, like A's.
                Cursor subCursor = mDatabase.rawQuery(DrawQueryBuilder.buildAdditionalBQuery(id,
                        config.settings.cellCount,
                        config.settings.hasBonusExtra,
                        config.settings.isReady), null);

                subCursor.moveToFirst();

                rowInts = readNumbers(config.settings.cellCount, subCursor, "num");

                colInts = readNumbers(config.settings.cellCount, subCursor, "delaynum");

                overallInts = readNumbers(config.settings.cellCount, subCursor, "totalnum");

                AnswerSet.DrawRow[] subRecList = new AnswerSet.DrawRow[rowInts.length];

                int bonusNumberTotal = 0;

                int bonusDelayTotal = 0;

                int bonusOverallTotal = 0;

                int bonusEvenCount = 0;

                int bonusOddCount = 0;

                int bonusHighCount = 0;

                int bonusLowCount = 0;

                int bonusGain = 0;

                int lastBonusValue = -1;

                for (int i = 0; i < rowInts.length; i++) {

                    subRecList[i] = new AnswerSet.DrawRow();

                    subRecList[i].number = rowInts[i];

                    subRecList[i].delay = colInts[i];

                    subRecList[i].total = overallInts[i];

                    bonusNumberTotal += subRecList[i].number;

                    bonusDelayTotal += subRecList[i].delay;

                    bonusOverallTotal += subRecList[i].total;

                    if (subRecList[i].number % 2 != 0) {

                        bonusOddCount += 1;

                    } else {

                        bonusEvenCount += 1;

                    }

                    if (subRecList[i].number < (int) Math.ceil(config.settings.maxLength / 2f)) {

                        bonusLowCount += 1;

                    } else {

                        bonusHighCount += 1;

                    }

                    if (lastBonusValue > -1) {

                        bonusGain += subRecList[i].number - lastBonusValue;
                    }

                    lastBonusValue = subRecList[i].number;

                }

                blankItem.setChoicesB(subRecList);

                // hasBonusExtra adds the extra-number set and isReady the joker set. The arrays
                // line up in that order.
                if (config.settings.hasBonusExtra || config.settings.isReady) {

                    ArrayList<String> jokerList2 = new ArrayList<>();

                    ArrayList<String> delayList2 = new ArrayList<>();

                    ArrayList<String> totalList2 = new ArrayList<>();

                    if (config.settings.hasBonusExtra) {

                        jokerList2.add("extraNumber");

                        delayList2.add("delayExtraNumber");

                        totalList2.add("totalExtraNumber");
                    }

                    if (config.settings.isReady) {

                        jokerList2.add("joker");

                        delayList2.add("delayjoker");

                        totalList2.add("totaljoker");
                    }

                    Integer[] resultArray2 = readColumnInts(subCursor, jokerList2);

                    Integer[] delayArray2 = readColumnInts(subCursor, delayList2);

                    Integer[] totalArray2 = readColumnInts(subCursor, totalList2);

                    AnswerSet.DrawRow[] jokerAnswerList2 = new AnswerSet.DrawRow[resultArray2.length];

                    for (int i = 0; i < resultArray2.length; i++) {

                        jokerAnswerList2[i] = new AnswerSet.DrawRow();

                        jokerAnswerList2[i].number = resultArray2[i];

                        jokerAnswerList2[i].delay = delayArray2[i];

                        jokerAnswerList2[i].total = totalArray2[i];

                    }

                    blankItem.setChoicesD(jokerAnswerList2);
                }

                blankItem.setChoiceSumA(Integer.toString(bonusNumberTotal));

                blankItem.setChoiceDelaySum(Integer.toString(bonusDelayTotal));

                blankItem.setTotalChoiceSum(Integer.toString(bonusOverallTotal));

                blankItem.setFormat(String.valueOf(bonusGain));

                blankItem.setOddCountC(String.valueOf(bonusOddCount));

                blankItem.setNote(String.valueOf(bonusEvenCount));

                blankItem.setCellLowCount(String.valueOf(bonusLowCount));

                blankItem.setExplanation(String.valueOf(bonusHighCount));

                subCursor.close();

            } else {

                // setBottom mirrors setTop: 0 when the B section is present, 8 when it is not.
                blankItem.setBottom(8);
            }

            // Every draw is appended, whatever sections it has, so the list follows the outer
            // cursor's order and count.
            refreshedItems.add(blankItem);

            // Closed after all reads of this draw. The A and B cursors were closed inside their
            // branches.
            tempCursor.close();
        }

        // Returns the same list it received, now with one item per row of the draw-id cursor
        // appended.
        return refreshedItems;

    }

    /**
     * Builds the row options popup. While the stored drawListExtraOptionsShow count is below 21,
     * every item is enabled. After that, delete, edit and import follow the layout flags, and
     * export is enabled only when exportTarget is null.
     */
    public static PopupMenu createPopupMenu(Context context, AppSettings config, View iconView) {

        PopupMenu menu = new PopupMenu(context, iconView);

        menu.getMenuInflater().inflate(MenuIds.drawOptionsPopup, menu.getMenu());

        SharedPreferences prefs = AppUtils.getPreferences(context);

        // Writes back the value it just read (0 when absent), so the key exists afterwards with
        // the same value.
        prefs.edit().putInt("drawListExtraOptionsShow",prefs.getInt("drawListExtraOptionsShow",0)).apply();

        // This method does not change the count. Any change comes from elsewhere.
        boolean belowAppThreshold = prefs.getInt("drawListExtraOptionsShow", 0) <
                21;

        menu.getMenu().findItem(ViewIds.popupDelete).setEnabled(
                belowAppThreshold ? true : config.layout.allowDelete);

        menu.getMenu().findItem(ViewIds.popupEdit).setEnabled(
                belowAppThreshold ? true : config.layout.allowEdit);

        menu.getMenu().findItem(ViewIds.popupImport).setEnabled(
                belowAppThreshold ? true : config.layout.allowImport);

        menu.getMenu().findItem(ViewIds.popupImportAlt).setEnabled(
                belowAppThreshold ? true : config.layout.allowImport);

        // Export is the only item tied to a null check instead of a boolean flag.
        menu.getMenu().findItem(ViewIds.popupExport).setEnabled(
                belowAppThreshold ? true : config.layout.exportTarget == null);

        return menu;
    }

    /**
     * Reads columns named prefix plus a 1-based index. For example, length 5 with "num" reads num1
     * to num5 into indexes 0 to 4. The prefix chooses between numbers, delays and totals.
     */
    private int[] readNumbers(int length, Cursor tempCursor, String colPrefix){

        int[] tempArray = new int[length];

        for(int i=0;i<tempArray.length;i++){

            int index = i + 1;

            // getColumnIndex is resolved for each column on every call. The cursor must contain
            // all length columns for this prefix.
            tempArray[i] = tempCursor.getInt(tempCursor.getColumnIndex(colPrefix + String.valueOf(index)));

        }

        return tempArray;

    }

    /**
     * Inflates the draw-list menu and decides how its items appear in the action bar. The display,
     * add and filter items are always visible. The interstitial item is visible only when
     * AppHelpers.shouldShowInterstitial allows it.
     */
    public static void inflateDrawMenu(Context context, Menu menu, LotteryConfig config, MenuInflater menuInflater) {

        menuInflater.inflate(MenuIds.drawListMenu, menu);

        MenuItem interstitialMenu = menu.findItem(ViewIds.menuInterstitial);

        // The third argument is passed to AppHelpers.shouldShowInterstitial as given.
        interstitialMenu.setVisible(AppHelpers.shouldShowInterstitial(context, config, true));

        MenuItem displayMenu = menu.findItem(ViewIds.menuDisplay);

        displayMenu.setVisible(true);

        MenuItem addMenu = menu.findItem(ViewIds.menuAdd);

        addMenu.setVisible(true);

        MenuItem filterMenu = menu.findItem(ViewIds.menuFilter);

        filterMenu.setVisible(true);

        // The display item is always visible, so only the interstitial item's visibility picks the
        // branch.
        if(interstitialMenu.isVisible() && displayMenu.isVisible()){

            interstitialMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            displayMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            filterMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            MenuSpanHelper.applyMenuSpans(context, menu, new int[][]{
                    {ViewIds.menuInterstitial, DrawableIds.icInterstitial},
                    {ViewIds.menuDisplay, DrawableIds.icDisplay},
                    {ViewIds.menuFilter, DrawableIds.icFilter}});

        } else {

            // In this branch the interstitial item is hidden, so only the display item actually
            // takes an always-shown slot.
            interstitialMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            displayMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        }
    }

    /**
     * Finds the add-draw form views and sets their visibility and focus order from the settings,
     * then returns them in an InputViews holder. The focus chain runs date, id, optional time,
     * visible number fields, optional bonus field, optional joker field. The final field gets the
     * Done action.
     */
    private static InputViews bindInputs(Context context, LotteryConfig config, View alertView) {

        InputViews inputViews = new InputViews();

        // There are 22 fixed slots, so cellCount must not exceed 22, or 21 when it is odd (see the
        // placeholder below).
        inputViews.numberEdits = new EditText[]{
                alertView.findViewById(ViewIds.numberInput1),
                alertView.findViewById(ViewIds.numberInput2),
                alertView.findViewById(ViewIds.numberInput3),
                alertView.findViewById(ViewIds.numberInput4),
                alertView.findViewById(ViewIds.numberInput5),
                alertView.findViewById(ViewIds.numberInput6),
                alertView.findViewById(ViewIds.numberInput7),
                alertView.findViewById(ViewIds.numberInput8),
                alertView.findViewById(ViewIds.numberInput9),
                alertView.findViewById(ViewIds.numberInput10),
                alertView.findViewById(ViewIds.numberInput11),
                alertView.findViewById(ViewIds.numberInput12),
                alertView.findViewById(ViewIds.numberInput13),
                alertView.findViewById(ViewIds.numberInput14),
                alertView.findViewById(ViewIds.numberInput15),
                alertView.findViewById(ViewIds.numberInput16),
                alertView.findViewById(ViewIds.numberInput17),
                alertView.findViewById(ViewIds.numberInput18),
                alertView.findViewById(ViewIds.numberInput19),
                alertView.findViewById(ViewIds.numberInput20),
                alertView.findViewById(ViewIds.numberInput21),
                alertView.findViewById(ViewIds.numberInput22)
        };

        // Labels are index-aligned with numberEdits and are shown or hidden together with their
        // fields.
        TextView[] numbersLabels = new TextView[]{
                alertView.findViewById(ViewIds.numberLabel1),
                alertView.findViewById(ViewIds.numberLabel2),
                alertView.findViewById(ViewIds.numberLabel3),
                alertView.findViewById(ViewIds.numberLabel4),
                alertView.findViewById(ViewIds.numberLabel5),
                alertView.findViewById(ViewIds.numberLabel6),
                alertView.findViewById(ViewIds.numberLabel7),
                alertView.findViewById(ViewIds.numberLabel8),
                alertView.findViewById(ViewIds.numberLabel9),
                alertView.findViewById(ViewIds.numberLabel10),
                alertView.findViewById(ViewIds.numberLabel11),
                alertView.findViewById(ViewIds.numberLabel12),
                alertView.findViewById(ViewIds.numberLabel13),
                alertView.findViewById(ViewIds.numberLabel14),
                alertView.findViewById(ViewIds.numberLabel15),
                alertView.findViewById(ViewIds.numberLabel16),
                alertView.findViewById(ViewIds.numberLabel17),
                alertView.findViewById(ViewIds.numberLabel18),
                alertView.findViewById(ViewIds.numberLabel19),
                alertView.findViewById(ViewIds.numberLabel20),
                alertView.findViewById(ViewIds.numberLabel21),
                alertView.findViewById(ViewIds.numberLabel22)
        };

        // boxEdit ends up as the last visible number field after the loop below and starts the
        // bonus part of the focus chain.
        EditText boxEdit = inputViews.numberEdits[0];

        // bonusEdit later tracks whichever field ends the focus chain and gets IME_ACTION_DONE at
        // the end.
        EditText bonusEdit = alertView.findViewById(ViewIds.extraNumberInput);

        inputViews.dateEdit = (alertView.findViewById(ViewIds.drawDateInput));

        inputViews.drawIdEdit= (alertView.findViewById(ViewIds.drawIdInput));
        
        inputViews.jokerEdits = new EditText[]{
                alertView.findViewById(ViewIds.jokerInput)
        };

        // Both entries point to the same spinner view. Only index 0 is used below.
        inputViews.jokerSpinners = new Spinner[]{
                alertView.findViewById(ViewIds.jokerSpinner),
                alertView.findViewById(ViewIds.jokerSpinner)
        };

        inputViews.numbersLabel = alertView.findViewById(ViewIds.extraNumberLabel);

        inputViews.jokersLabel = alertView.findViewById(ViewIds.jokerLabel);

        (inputViews.dateEdit).setNextFocusDownId((inputViews.drawIdEdit).getId());

        // The time spinner appears only with debugMode and a non-null labels list. In every other
        // case timeSpinner stays null, and saveNewDraw and showAddDrawDialog check for that.
        if (config.settings.debugMode) {

            if (config.settings.labels != null) {

                (alertView.findViewById(ViewIds.drawTimeLabel)).setVisibility(View.VISIBLE);

                // The spinner lists config.settings.labels. Its selected text becomes the
                // draw_time value in saveNewDraw.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, config.settings.labels);

                (inputViews.timeSpinner = alertView.findViewById(ViewIds.drawTimeSpinner)).setVisibility(View.VISIBLE);

                (inputViews.timeSpinner).setAdapter(adapter);

                (inputViews.drawIdEdit).setNextFocusDownId((inputViews.timeSpinner).getId());

                (inputViews.timeSpinner).setNextFocusDownId((inputViews.numberEdits[0]).getId());

            } else {

                (inputViews.drawIdEdit).setNextFocusDownId((inputViews.numberEdits[0]).getId());

                (alertView.findViewById(ViewIds.drawTimeLabel)).setVisibility(View.GONE);

                (alertView.findViewById(ViewIds.drawTimeSpinner)).setVisibility(View.GONE);

            }

        } else {

            (inputViews.drawIdEdit).setNextFocusDownId((inputViews.numberEdits[0]).getId());

            (alertView.findViewById(ViewIds.drawTimeLabel)).setVisibility(View.GONE);

            (alertView.findViewById(ViewIds.drawTimeSpinner)).setVisibility(View.GONE);

        }

        // For example, cellCount 5: fields 0 to 4 are visible and chained, field 5 is an INVISIBLE
        // placeholder, and fields 6 to 21 are GONE.
        for (int i = 0; i < config.settings.cellCount; i++) {

            (inputViews.numberEdits[i]).setVisibility(View.VISIBLE);

            // The last visible field gets no next-focus link here. The bonus or joker branch below
            // adds it.
            if((i+1) < config.settings.cellCount) {

                (inputViews.numberEdits[i]).setNextFocusDownId((inputViews.numberEdits[i+1]).getId());

            }

            numbersLabels[i].setVisibility(View.VISIBLE);

            boxEdit = (inputViews.numberEdits[i]);

        }

        int startPos = 0;

        // With an odd count one placeholder cell keeps the grid aligned
        if ((config.settings.cellCount % 2) !=0) {

            (inputViews.numberEdits[config.settings.cellCount]).setVisibility(View.INVISIBLE);

            numbersLabels[config.settings.cellCount].setVisibility(View.INVISIBLE);

            // Skips the placeholder slot so the GONE loop starts after it.
            startPos = 1;

        }

        for (int i = config.settings.cellCount + startPos; i < (inputViews.numberEdits).length; i++) {

            (inputViews.numberEdits[i]).setVisibility(View.GONE);

            numbersLabels[i].setVisibility(View.GONE);
        }

        // The bonus field replaces the last numberEdits slot. saveNewDraw then reads it after the
        // main numbers and stores its value as an option, and the add dialog gives it an indexed
        // watcher like any number field.
        if (config.settings.isSorted) {

            (inputViews.numberEdits)[config.settings.cellCount - 1].setNextFocusDownId(bonusEdit.getId());

            (inputViews.numberEdits)[(inputViews.numberEdits).length - 1] = bonusEdit;

            (inputViews.numberEdits)[(inputViews.numberEdits).length - 1].setVisibility(View.VISIBLE);

            // The bonus field's label is shown together with the field.
            inputViews.numbersLabel.setVisibility(View.VISIBLE);

            boxEdit.setNextFocusDownId(bonusEdit.getId());

        } else {

            bonusEdit.setVisibility(View.GONE);

            inputViews.numbersLabel.setVisibility(View.GONE);

            // Without a bonus field, the chain continues from the last number field.
            bonusEdit = boxEdit;

        }

        // Jokers use a plain EditText, or with useCache a spinner of labels that writes into the
        // hidden EditText. Either way saveNewDraw reads jokerEdits.
        if (config.settings.isExpanded) {

            inputViews.jokersLabel.setVisibility(View.VISIBLE);

            // The joker text field joins the focus chain and becomes its end.
            if (!config.settings.useCache) {

                inputViews.jokerEdits[0].setVisibility(View.VISIBLE);

                bonusEdit.setNextFocusDownId((inputViews.jokerEdits[0]).getId());

                bonusEdit = inputViews.jokerEdits[0];

            } else {

                // The joker spinner lists the same extraLabels array that buildDrawList uses to
                // show stored jokers.
                List<String> labelNumbers = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(ResourceIds.extraLabels)));

                // The blank first entry makes each spinner position equal to its label's 1-based
                // number.
                labelNumbers.add(0, "");

                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labelNumbers);

                inputViews.jokerSpinners[0].setVisibility(View.VISIBLE);

                inputViews.jokerSpinners[0].setAdapter(adapter);

                inputViews.jokerSpinners[0].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Position 3 writes "3" into the hidden joker field, which saveNewDraw
                        // parses. Position 0 clears it.
                        inputViews.jokerEdits[0].setText(position > 0 ? String.valueOf(position) : "");

                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });

                // With the spinner the joker field is hidden and not added to the focus chain, so
                // the previous chain end stays final.
                inputViews.jokerEdits[0].setVisibility(View.GONE);

            }
        } else {

            (inputViews.jokerEdits)[0].setVisibility(View.GONE);

            inputViews.jokersLabel.setVisibility(View.GONE);

        }

        (bonusEdit).setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The caller keeps the holder for the dialog's lifetime. All watchers and saveNewDraw read
        // the same views through it.
        return inputViews;

    }

    /**
     * Shows the filter dialog. It reads the stored id and date bounds for validation, notes
     * whether a filter is already active, and on confirm stores a new DrawFilter or null on the
     * listener, fades the filter icons and reloads.
     */
    public static void showFilterDialog(final Context context,
                                        final LotteryConfig config,
                                        final String dbName,
                                        final View parentView,
                                        final SettingsView listener) {

        final View alertView = LayoutInflater.from(context).inflate(LayoutIds.filterDialog, null);

        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setView(alertView);

        final DrawFormViews formViews = new DrawFormViews();

        formViews.drawIdFromEdit = (alertView.findViewById(ViewIds.filterDrawIdFrom));

        formViews.drawIdToEdit= (alertView.findViewById(ViewIds.filterDrawIdTo));

        formViews.dateFromEdit = (alertView.findViewById(ViewIds.filterDateFrom));

        formViews.dateToEdit = (alertView.findViewById(ViewIds.filterDateTo));

        formViews.numbersEdit = (alertView.findViewById(ViewIds.filterNumbers));

        formViews.exactMatchBox = alertView.findViewById(ViewIds.filterExactMatch);

        // Focus starts on the first id field and moves through the date fields to the numbers
        // field.
        formViews.drawIdFromEdit.requestFocus();

        (formViews.drawIdFromEdit).setNextFocusDownId((formViews.drawIdToEdit).getId());

        (formViews.drawIdToEdit).setNextFocusDownId((formViews.dateFromEdit).getId());

        (formViews.dateFromEdit).setNextFocusDownId((formViews.dateToEdit).getId());

        (formViews.dateToEdit).setNextFocusDownId((formViews.numbersEdit).getId());

        // With enableSound off the draw-id row is hidden and focus starts at the first date field.
        if (!config.settings.enableSound) {

            ((LinearLayout) alertView.findViewById(ViewIds.filterDrawIdRow)).setVisibility(View.GONE);

            formViews.dateFromEdit.requestFocus();

        }

        // The connection is used only for the bounds query and closed right after, so it is not
        // held while the dialog is open.
        SQLiteDatabase mDatabase = context.openOrCreateDatabase(dbName, config.settings.cachedValue, null);

        // The bounds cover all rows of drawsnumbers, both user-entered and not. Dates come back as
        // stored yyyy-MM-dd text.
        Cursor cursor = mDatabase.rawQuery("select min(draw_id) minDrawId, " +
                "min(draw_date) minDrawDate, " +
                "max(draw_id) maxDrawId, " +
                "max(draw_date) maxDrawDate " +
                "from drawsnumbers", null);

        cursor.moveToFirst();

        int minDrawId = cursor.getInt(cursor.getColumnIndex("minDrawId"));

        int maxDrawId = cursor.getInt(cursor.getColumnIndex("maxDrawId"));

        String minDrawDate = cursor.getString(cursor.getColumnIndex("minDrawDate"));

        String maxDrawDate = cursor.getString(cursor.getColumnIndex("maxDrawDate"));

        cursor.close();

        mDatabase.close();

        // Every DrawFilter sets numbers to at least an empty string, so any existing filter makes
        // this true.
        boolean filterSet = listener.getAdapter() != null
                && (listener.getAdapter().drawIdFrom !=null
                || listener.getAdapter().drawIdTo !=null
                || listener.getAdapter().dateFrom !=null
                || listener.getAdapter().dateTo !=null
                || listener.getAdapter().numbers !=null);

        // Cancelable, unlike the add dialog. The positive button either applies a filter or, when
        // everything is cleared, removes it.
        dialog.setCancelable(true).setPositiveButton(context.getResources().getText(StringIds.filter), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                ViewUtils.setOrientationLocked(context, false);

                // All five fields empty gives a null filter, which clears filtering. Otherwise
                // each bound is kept only if non-empty and without an error. Dates are turned from
                // dd-MM-yyyy into yyyy-MM-dd so they compare with the stored strings in
                // queryDraws.
                listener.setAdapter(
                        (formViews.drawIdFromEdit.getText().toString().length() == 0 &&
                                formViews.drawIdToEdit.getText().toString().length() == 0 &&
                                formViews.dateFromEdit.getText().toString().length() == 0 &&
                                formViews.dateToEdit.getText().toString().length() == 0 &&
                                formViews.numbersEdit.getText().toString().length() == 0) ?
                                null : new DrawFilter(
                                (formViews.drawIdFromEdit.getText().toString().length() > 0 &&
                                        formViews.drawIdFromEdit.getError() == null ? formViews.drawIdFromEdit.getText().toString() : null),

                                (formViews.drawIdToEdit.getText().toString().length() > 0 &&
                                        formViews.drawIdToEdit.getError() == null ? formViews.drawIdToEdit.getText().toString() : null),

                                (formViews.dateFromEdit.getText().toString().length() > 0 &&
                                        formViews.dateFromEdit.getError() == null ?
                                        DateUtilities.formatDate(DateUtilities.parseDate(formViews.dateFromEdit.getText().toString(), "dd-MM-yyyy"), "yyyy-MM-dd") : null),

                                (formViews.dateToEdit.getText().toString().length() > 0 &&
                                        formViews.dateToEdit.getError() == null ? DateUtilities.formatDate(DateUtilities.parseDate(formViews.dateToEdit.getText().toString(),
                                        "dd-MM-yyyy"),
                                        "yyyy-MM-dd") : null),

                                (formViews.numbersEdit.getText().toString().length() > 0 &&
                                        formViews.numbersEdit.getError() == null ? formViews.numbersEdit.getText().toString() : null),

                                formViews.exactMatchBox.isChecked()));

                // The two range icons fade together. The numbers icon fades on its own.
                ImageView filterImage1 = parentView.findViewById(ViewIds.filterIcon);

                ImageView filterImage2 = parentView.findViewById(ViewIds.filterIcon2);

                ImageView filterImage3 = parentView.findViewById(ViewIds.numbersFilterIcon);

                // Icons only fade in when no filter existed before the dialog opened and are still
                // hidden (alpha 0). They only fade out when a filter existed and is now removed.
                if (listener.getAdapter() != null) {

                    // Any of the four range fields being non-empty counts, even if its value was
                    // dropped for an error.
                    if (!filterSet && (formViews.drawIdFromEdit.getText().toString().length() != 0 ||
                            formViews.drawIdToEdit.getText().toString().length() != 0 ||
                            formViews.dateFromEdit.getText().toString().length() != 0 ||
                            formViews.dateToEdit.getText().toString().length() != 0) &&
                            (filterImage1.getAlpha() > 0) == false) {
                        ViewUtils.fadeView(filterImage1, 0.0f, 1.0f, 700);
                        ViewUtils.fadeView(filterImage2, 0.0f, 1.0f, 700);
                    }

                    // The numbers icon follows only the numbers field.
                    if (!filterSet && (formViews.numbersEdit.getText().toString().length() != 0) &&
                            (filterImage3.getAlpha() > 0) == false) {
                        ViewUtils.fadeView(filterImage3, 0.0f, 1.0f, 700);
                    }

                } else {

                    // The range and numbers icons are checked separately, so each fades out only
                    // if it is currently showing.
                    if (filterSet && filterImage1.getAlpha() > 0) {

                        ViewUtils.fadeView(filterImage1, 1.0f, 0.0f, 700);
                        ViewUtils.fadeView(filterImage2, 1.0f, 0.0f, 700);
                    }
                    if (filterSet && filterImage3.getAlpha() > 0) {
                        ViewUtils.fadeView(filterImage3, 1.0f, 0.0f, 700);
                    }

                }

                // Runs after setAdapter, so the reload reads the new filter.
                listener.loadDraws();

                ViewUtils.setOrientationLocked(context, true);

                ViewUtils.hideKeyboard(context, formViews.drawIdFromEdit);

                dialog.dismiss();

            }
        }).setNegativeButton(context.getString(StringIds.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                ViewUtils.hideKeyboard(context, formViews.drawIdFromEdit);

                dialog.cancel();

            }
        }).setNeutralButton(context.getResources().getText(StringIds.clear), null);

        // The watchers need the dialog to switch its buttons, so it is created before they are
        // attached.
        final AlertDialog addDraw = dialog.create();

        (formViews.drawIdFromEdit).addTextChangedListener(new FilterInputWatcher(context, config, addDraw,formViews, formViews.drawIdFromEdit, filterSet, minDrawId, maxDrawId, minDrawDate, maxDrawDate));

        (formViews.drawIdToEdit).addTextChangedListener(new FilterInputWatcher(context, config, addDraw, formViews, formViews.drawIdToEdit, filterSet, minDrawId, maxDrawId, minDrawDate, maxDrawDate));

        (formViews.dateFromEdit).addTextChangedListener(new FilterInputWatcher(context, config, addDraw, formViews, formViews.dateFromEdit, filterSet, minDrawId, maxDrawId, minDrawDate, maxDrawDate));

        (formViews.dateToEdit).addTextChangedListener(new FilterInputWatcher(context, config, addDraw, formViews, formViews.dateToEdit, filterSet, minDrawId, maxDrawId, minDrawDate, maxDrawDate));

        (formViews.numbersEdit).addTextChangedListener(new FilterInputWatcher(context, config, addDraw, formViews, formViews.numbersEdit, filterSet, minDrawId, maxDrawId, minDrawDate, maxDrawDate));

        // getButton returns the buttons only after show, so button state is set from here on.
        addDraw.show();

        // The positive button starts disabled unless a filter is active, in which case it is
        // labeled as removing it. The watchers take over on the first edit.
        addDraw.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(filterSet);

        addDraw.getButton(AlertDialog.BUTTON_POSITIVE).setText(context.getResources().getString(filterSet ? StringIds.removeFilter : StringIds.filter));

        // The clear button got a null listener in the builder and is replaced after show with this
        // View listener, so clearing empties the fields without closing the dialog.
        addDraw.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                formViews.drawIdFromEdit.setText(null);

                formViews.drawIdToEdit.setText(null);

                formViews.dateFromEdit.setText(null);

                formViews.dateToEdit.setText(null);

                formViews.numbersEdit.setText(null);

                formViews.exactMatchBox.setChecked(false);

            }
        });

        // Clear starts disabled and is enabled by the watchers once any field has content.
        addDraw.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);

        ViewUtils.forceShowKeyboard(context, formViews.drawIdFromEdit);

    }

    /**
     * Shows the add-draw form. It looks up the latest non-user draw for the watchers, and on Add
     * saves through saveNewDraw, refreshes the column counts and reloads the list.
     */
    public static void showAddDrawDialog(final Context context,
                                         final LotteryConfig config,
                                         final String dbName,
                                         final ArrayList<NumberBall> buttons,
                                         final ListView listView,
                                         final String firstValue,
                                         final String secondValue,
                                         final View parentView,
                                         final SettingsView listener,
                                         final boolean showAll) {

        final View alertView = LayoutInflater.from(context).inflate(LayoutIds.addDrawDialog, null);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setView(alertView);

        // Must run before the watchers below are attached, because they receive the views it
        // assigns.
        final InputViews inputViews = bindInputs(context, config, alertView);

        // Opened only for the latest-draw lookup and closed below. The Add handler opens a new
        // connection.
        final SQLiteDatabase mDatabase = context.openOrCreateDatabase(dbName, config.settings.cachedValue, null);

        // SQLite takes the bare draw_date and draw_time columns from the row that has the maximum
        // draw_id, so all three values describe the latest non-user draw.
        Cursor cursor = mDatabase.rawQuery("select max(draw_id) drawId, " +
                "draw_date drawDate , " +
                "strftime('%H:%M', draw_time) drawTime " +
                "from drawsnumbers " +
                "where user_input=0;", null);

        cursor.moveToFirst();

        final String drawId = cursor.getString(cursor.getColumnIndex("drawId"));

        // The time is appended only when the time spinner exists.
        final String dateAndTime = cursor.getString(cursor.getColumnIndex("drawDate")) +
                (inputViews.timeSpinner != null ? " " + cursor.getString(cursor.getColumnIndex("drawTime")) : "");

        cursor.close();

        // The lookup connection closes here. The final reference is only passed to waitUntilClosed
        // in the Add handler.
        mDatabase.close();

        dialog.setCancelable(false).setPositiveButton(context.getString(StringIds.add), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                ViewUtils.setOrientationLocked(context, false);

                // Waits on the earlier connection before opening a new one for the inserts.
                AppUtils.waitUntilClosed(mDatabase);

                SQLiteDatabase database = context.openOrCreateDatabase(dbName, config.settings.cachedValue, null);

                // Returns error text, success text or null. Only null, from a failed transaction,
                // takes the alert branch.
                String msgStr = saveNewDraw(context,
                        config,
                        inputViews,
                        database);

                // Validation failures are non-null, so they are shown as a toast, and the counts
                // and list are refreshed as after a save.
                if(msgStr!=null) {

                    AppUtils.showToast(context, msgStr, Toast.LENGTH_LONG, false);

                    DialogDataHelper.refreshColumnCounts(context, config, dbName, buttons, listView, "", "");

                    // replace false makes PageLoadTask swap the items and scroll to the top.
                    // getItemRange asks for rows from 0 up to the current item count.
                    new PageLoadTask(context, config, dbName, false, parentView, listener, showAll).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            (getItemRange(parentView)),
                            null,
                            null);

                } else {

                    // Shown when saveNewDraw returns null after its transaction was rolled back.
                    ViewUtils.showAlertDialog(context, null, context.getResources().getString(StringIds.saveDrawError), 0, context.getResources().getString(StringIds.ok));

                }

                // Closed whether the save worked or not. saveNewDraw itself does not close its
                // connection.
                database.close();

                ViewUtils.setOrientationLocked(context, true);

                ViewUtils.hideKeyboard(context, inputViews.dateEdit);

            }
        }).setNegativeButton(context.getString(StringIds.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                ViewUtils.hideKeyboard(context, inputViews.dateEdit);

                dialog.cancel();

            }
        });

        // Created before the watchers so each watcher can switch this dialog's buttons.
        final AlertDialog addDraw = dialog.create();

        // Each number field gets its own watcher with its index. The joker index is -1, meaning
        // not a joker field. The bonus field, placed in the last slot by bindInputs, is covered
        // here.
        for (int i = 0; i < (inputViews.numberEdits).length; i++) {

            (inputViews.numberEdits[i]).addTextChangedListener(new DrawInputWatcher(
                    addDraw,
                    inputViews.drawIdEdit,
                    inputViews.dateEdit,
                    inputViews.timeSpinner,
                    inputViews.numberEdits,
                    inputViews.numberEdits[i],
                    i,
                    inputViews.jokerEdits,
                    -1,
                    dateAndTime,
                    drawId,
                    context,
                    dbName,
                    config,
                    true));

        }

        // Joker watchers pass a null number field and -1 as the number index, and their own joker
        // index instead.
        for (int i = 0; i < (inputViews.jokerEdits).length; i++) {

            (inputViews.jokerEdits[i]).addTextChangedListener(new DrawInputWatcher(
                    addDraw,
                    inputViews.drawIdEdit,
                    inputViews.dateEdit,
                    inputViews.timeSpinner,
                    inputViews.numberEdits,
                    null,
                    -1,
                    inputViews.jokerEdits,
                    i,
                    dateAndTime,
                    drawId,
                    context,
                    dbName,
                    config,
                    true));

        }

        (inputViews.drawIdEdit).addTextChangedListener(new DrawInputWatcher(
                addDraw,
                inputViews.drawIdEdit,
                inputViews.dateEdit,
                inputViews.timeSpinner,
                inputViews.numberEdits,
                null,
                -1,
                inputViews.jokerEdits,
                -1,
                dateAndTime,
                drawId,
                context,
                dbName,
                config,
                true));

        // The date watcher is made active with setActive(true) before it is attached.
        DrawInputWatcher drawInputWatcher = new DrawInputWatcher(
                addDraw,
                inputViews.drawIdEdit,
                inputViews.dateEdit,
                inputViews.timeSpinner,
                inputViews.numberEdits,
                null,
                -1,
                inputViews.jokerEdits,
                -1,
                dateAndTime,
                drawId,
                context,
                dbName,
                config,
                true);

        drawInputWatcher.setActive(true);

        inputViews.dateEdit.addTextChangedListener(drawInputWatcher);

        addDraw.show();

        // Add starts enabled only when both values passed in are non-empty. The watchers then
        // control it as fields change.
        addDraw.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!firstValue.equals("") && !secondValue.equals("") ? true : false);

        ViewUtils.forceShowKeyboard(context, inputViews.drawIdEdit);

    }

    /**
     * Returns one page of draws, newest id first, built by buildDrawList. With a filter, the id
     * range applies only when both ends are set, the date range likewise, and the numbers list
     * adds an IN test. For example, startPos 20 and pageSize 20 give "limit 20, 20", which is rows
     * 21 to 40.
     */
    ArrayList<QuestionState> queryDraws(int startPos, int pageSize, DrawFilter filter, boolean currentHints, boolean showInfo, int position) {

        SQLiteDatabase mDatabase = AppUtils.openDatabase(context, config, dbName);

        String whereClause = "";

        String havingClause = "";

        // A null filter leaves both clauses empty, which lists all draws.
        if (filter != null) {

            // A single id bound is ignored, since BETWEEN needs both ends.
            if (filter.drawIdFrom == null || filter.drawIdTo == null) {

                whereClause = "";

            } else {

                whereClause = " where draw_id between " + filter.drawIdFrom + " and " + filter.drawIdTo;

            }

            // The dates are already yyyy-MM-dd, as converted by the filter dialog, so BETWEEN
            // compares the stored strings.
            if (filter.dateFrom !=null && filter.dateTo !=null) {

                whereClause += (whereClause.length() > 0 ? " and " : " where ") + "draw_date between '" + filter.dateFrom + "' and '" + filter.dateTo + "'";

            }

            // Without exact match a draw qualifies if any listed number appears. With it,
            // "3,17,42" adds "having count(*) = 3", which keeps only draws with all three.
            if (filter.numbers != null && filter.numbers.length() > 0) {

                whereClause += (whereClause.length() > 0 ? " and " : " where ") + "draw_number in (" + filter.numbers + ")";

                // Exact match: the draw must contain every listed number
                havingClause = filter.exactMatch ? " having count(*) = " + filter.numbers.split(",").length : "";

            }

        }

        // Grouping by draw_id turns the per-number rows into one row per draw before paging.
        Cursor cursor = mDatabase.rawQuery("select draw_id drawid, " +
                "draw_date drawdate from drawsnumbers" + whereClause + " group by draw_id " + havingClause + " order by " +
                "draw_id desc limit " + startPos + ", " + pageSize + ";", null);

        // The draw-id cursor is closed here, after buildDrawList has read all of it. The
        // connection closes after that.
        ArrayList<QuestionState> drawList = buildDrawList(new ArrayList<QuestionState>(), mDatabase, cursor, currentHints, showInfo, position);

        cursor.close();

        mDatabase.close();

        return drawList;

    }

    /**
     * Same assembly as queryDraws for a single id. An unknown id gives an empty list.
     */
    ArrayList<QuestionState> queryDrawById(int drawId, boolean currentHints, boolean showInfoBoxes, int position) {

        SQLiteDatabase mDatabase = AppUtils.openDatabase(context, config, dbName);

        // DISTINCT takes the place of GROUP BY to turn one row per number into one row per draw.
        Cursor cursor = mDatabase.rawQuery("select distinct draw_id drawid, " +
                "draw_date drawdate from drawsnumbers where draw_id = " + String.valueOf(drawId) + ";", null);

        ArrayList<QuestionState> drawList = buildDrawList(new ArrayList<QuestionState>(), mDatabase, cursor, currentHints, showInfoBoxes, position);

        cursor.close();

        mDatabase.close();

        return drawList;

    }

    /**
     * Holds the add-draw form views found by bindInputs. saveNewDraw and the watchers read them.
     * timeSpinner may be null, and numberEdits may carry the bonus field in its last slot.
     */
    private static class InputViews {

        public EditText drawIdEdit;

        public EditText[] numberEdits;

        public EditText dateEdit;

        public EditText[] jokerEdits;

        public Spinner timeSpinner;

        public TextView numbersLabel;

        public TextView jokersLabel;

        public Spinner[] jokerSpinners;

    }

    /**
     * Filter criteria read by queryDraws. A null id or date field means that bound is unset, and
     * numbers holds a deduplicated comma list.
     */
    public static class DrawFilter {

        /**
         * Ids stay text because queryDraws inserts them into the SQL as they are.
         */
        String drawIdFrom;

        String drawIdTo;

        String dateFrom;

        String dateTo;

        /**
         * Never null after construction: an empty string means no number filter.
         */
        String numbers;

        boolean exactMatch;

        public DrawFilter(String drawIdFrom, String drawIdTo, String dateFrom, String dateTo, String numbers, boolean exactMatch) {

            this.drawIdFrom = drawIdFrom;

            this.drawIdTo = drawIdTo;

            this.dateFrom = dateFrom;

            this.dateTo = dateTo;

            // Starts empty so the later appends and the null checks in showFilterDialog work
            // without a null case.
            this.numbers = "";

            this.exactMatch = exactMatch;

            // Keeps the first occurrence of each value in input order.
            ArrayList<String> values0 = new ArrayList<>();

            if (numbers != null && numbers.length() > 0) {

                // Dashes count as separators too. For example, "5 - 12,5, 30" splits into "5 ", "
                // 12", "5", " 30". With whitespace removed and duplicates dropped, the result is
                // "5,12,30".
                String[] values = numbers.replaceAll("-", ",").split(",");

                for (int i = 0; i < values.length; i++) {

                    String value = values[i].replaceAll("\\s", "");

                    // Tokens that are empty after whitespace removal, such as from ",,", are
                    // skipped.
                    if (value.length() > 0 && !values0.contains(value)) {

                        values0.add(value);
                    }
                }

                for (int i = 0; i < values0.size(); i++) {

                    this.numbers += values0.get(i) + ",";

                }

                // Removes the trailing comma left by the loop above.
                this.numbers = this.numbers.substring(0, (this.numbers.length()-1));

            }
        }
    }

    /**
     * Holds the filter dialog's fields. All five FilterInputWatchers share one instance so each
     * can check every field.
     */
    static class DrawFormViews {

        EditText drawIdFromEdit;

        EditText drawIdToEdit;

        EditText numbersEdit;

        EditText dateFromEdit;

        EditText dateToEdit;

        CheckBox exactMatchBox;

    }

    /**
     * One watcher per filter field, all sharing the form views. afterTextChanged reformats only
     * its own field: dashes for dates, repairs and duplicates for numbers. onTextChanged checks
     * all fields on every change and sets the dialog buttons. updating stops the watcher from
     * reacting to its own setText calls.
     */
    private static class FilterInputWatcher implements TextWatcher {

        private DrawFormViews formViews0;

        private final EditText editText;

        private final String emptyPrompt;

        private final String promptStr;

        private final String drawIdErrorStringA;

        private final String drawIdErrorStringB;

        private final String dateErrorString;

        private final String dateOrderErrorString;

        private final String dateFormatError;

        /**
         * True when a filter was active as the dialog opened. It lets the positive button stay
         * enabled as "remove filter" when all fields are empty.
         */
        boolean searchOnly;

        private final int minDrawId;

        private final int maxDrawId;

        /**
         * Inclusive date bounds for the date fields, parsed from the stored yyyy-MM-dd text.
         */
        private final Date minDate;

        private final Date maxDate;

        private final AlertDialog dialog;

        private final int currentMax;

        private final int lowerLimit;

        /**
         * Set while the paste branch rewrites the text, so the nested callbacks skip both
         * formatting and the lastSize update.
         */
        private boolean updating = false;

        /**
         * Length before the current change, recorded in beforeTextChanged. Comparing it with the
         * new length tells typing, deleting and pasting apart.
         */
        private int lastSize = 0;

        FilterInputWatcher(Context context,
                         LotteryConfig config,
                         AlertDialog dialog,
                         DrawFormViews formViews,
                         EditText editText,
                         boolean isFilter,
                         int minDrawId,
                         int maxDrawId,
                         String minDate,
                         String maxDate) {

            formViews0 = formViews;

            this.editText = editText;

            searchOnly = isFilter;

            this.dialog = dialog;

            this.minDrawId = minDrawId;

            this.maxDrawId = maxDrawId;

            // The database bounds are yyyy-MM-dd, while the fields use dd-MM-yyyy.
            this.minDate = DateUtilities.parseDate(minDate, "yyyy-MM-dd");

            this.maxDate = DateUtilities.parseDate(maxDate, "yyyy-MM-dd");

            this.currentMax = config.settings.maxLength;

            this.lowerLimit = config.settings.startIndex;

            this.promptStr = context.getResources().getString(StringIds.filter);

            this.emptyPrompt = context.getResources().getString(StringIds.removeFilter);

            this.drawIdErrorStringA = context.getResources().getString(StringIds.outOfRangeError);

            this.drawIdErrorStringB = context.getResources().getString(StringIds.drawIdOrderErrorStart) + " " +
                    context.getResources().getString(StringIds.drawIdOrderErrorEnd);

            this.dateErrorString = context.getResources().getString(StringIds.dateOutOfRangeError);

            this.dateOrderErrorString = context.getResources().getString(StringIds.dateOrderError);

            this.dateFormatError = context.getResources().getString(StringIds.dateFormatError);


        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only the two date fields get dash formatting. The draw-id fields are not
            // reformatted.
            if (editText.getId() == formViews0.dateFromEdit.getId() || editText.getId() == formViews0.dateToEdit.getId()) {

                // Ignores the callback caused by this watcher's own setText in the paste branch.
                if (updating) {

                    return;
                }

                // Inserts the dashes of dd-MM-yyyy while typing
                int temp1 = s.length();

                // A change of one character is typing or a single delete. Anything larger is
                // handled by the rebuild branch below.
                if (Math.abs(lastSize - temp1) == 1) {

                    if (lastSize < temp1) {

                        // Typing the second or fourth digit appends the next dash: "12" becomes
                        // "12-" with the cursor after it.
                        if (temp1 == 2 || temp1 == 5) {

                            editText.append("-");

                            editText.setSelection(temp1 + 1);

                        } else if (temp1 == 3 || temp1 == 6) {

                            // If the third or sixth character is not a dash, one is inserted
                            // before it. For example, "123" becomes "12-3" and the cursor moves to
                            // 4.
                            String fisrtString = editText.getText().toString();

                            String lastChar = fisrtString.substring((temp1 - 1));

                            if (!lastChar.equals("-")) {

                                editText.setText(editText.getText().toString().substring(0, temp1 - 1) + "-" + editText.getText().toString().substring(temp1 - 1));

                                editText.setSelection(temp1 + 1);

                            }

                        }

                    } else {

                        // Deleting back to length 3 or 6 also drops the dash before it. For
                        // example, deleting the last character of "12-3" leaves "12-" and then
                        // "12" with the cursor at 2.
                        if (temp1 == 6 || temp1 == 3) {

                            editText.setText(editText.getText().toString().substring(0, lastSize - 2));

                            editText.setSelection(temp1 - 1);

                        }

                    }

                } else {

                    // For a paste or other multi-character change, all dashes are stripped and
                    // placed again after the second and fourth digits. "12345678" becomes
                    // "12-34-5678".
                    updating = true;

                    String fisrtString = "";

                    char[] chars = editText.getText().toString().toCharArray();

                    for (int i = 0; i < chars.length; i++) {

                        if (!String.valueOf(chars[i]).equals("-")) {

                            fisrtString += chars[i];

                        }

                        // The dash is added right after the digit that brings the length to 2 or
                        // 5, so dashes in the input never shift the format.
                        if (fisrtString.length() == 2 || fisrtString.length() == 5) {

                            fisrtString += "-";

                        }

                    }

                    editText.setText(fisrtString);

                    editText.setSelection(fisrtString.length());
                    // Reset after setText and setSelection, so the next real edit is formatted
                    // again.
                    updating = false;
                }

            } else if (editText.getId() == formViews0.numbersEdit.getId()) {

                // The numbers field is tidied only when it holds nothing but digits and commas.
                // Other characters leave it unchanged here.
                String text = editText.getText().toString();

                if (text.matches("[0-9,]+")) {

                    StringBuilder stringBuilder = new StringBuilder(text);

                    boolean errorFound = false;

                    // Removes a leading comma and doubled commas
                    for (int i = 0; i < stringBuilder.length(); i++) {

                        // A leading comma is removed, and a doubled comma loses its second comma.
                        // For example, ",5,,7" ends up "5,7" after the passes.
                        if (i == 0 && stringBuilder.charAt(i) == ',') {

                            stringBuilder.deleteCharAt(i);

                            errorFound = true;

                        } else if ((i + 1) < stringBuilder.length() && stringBuilder.charAt(i) == ',' && stringBuilder.charAt(i) == stringBuilder.charAt(i + 1)) {

                            stringBuilder.deleteCharAt(i + 1);

                            errorFound = true;

                        }

                        // The cursor moves left by the number of removed characters and is placed
                        // at the end when it would fall past it.
                        if (errorFound) {

                            String correctedString = stringBuilder.toString();

                            int newStart = 0;

                            // Uses the text length before setText, so the shift equals the number
                            // of characters removed.
                            if (editText.getSelectionEnd() > correctedString.length()) {

                                newStart = correctedString.length();

                            } else {

                                newStart = editText.getSelectionStart() - (editText.getText().toString().length() - correctedString.length());
                            }

                            editText.setText(correctedString);

                            editText.setSelection(newStart);
                        }
                    }
                    // Duplicate checking runs only when no commas were repaired in this pass.
                    if (!errorFound) {

                        boolean dupFound = false;

                        // While the cursor is at the end of a number with no comma after it, the
                        // user is still typing that number, so duplicates are not checked yet.
                        if (text.length() == editText.getSelectionStart() && stringBuilder.charAt(stringBuilder.length() - 1) != ',') {

                            return;
                        }

                        // Splits the field on commas to check for repeated values.
                        String[] values = text.split(",");

                        ArrayList<String> values0 = new ArrayList<String>();

                        for (int i = 0; i < values.length; i++) {

                            String value = values[i].replaceAll("\\s", "");

                            // Blank tokens and repeated values go to the else branch.
                            if (value.length() > 0 && !values0.contains(value)) {

                                values0.add(value);

                            } else {

                                // When the cursor sits inside the existing list, the earlier copy
                                // of the value is moved to the end. At the end of the text the
                                // order is kept.
                                if (editText.getSelectionStart() < TextUtils.join(",", values0).length()) {

                                    values0.remove(value);

                                    values0.add(value);

                                }

                                dupFound = true;
                            }
                        }

                        // For example, "5,12,5," with the cursor at 7 becomes "5,12,", and the
                        // cursor moves to 7-(7-5) = 5, the end.
                        if (dupFound) {

                            String correctedString = "";

                            for (int i = 0; i < values0.size(); i++) {

                                correctedString += values0.get(i) + ",";

                            }

                            // Same shift-and-clamp cursor rule as the comma repair above.
                            int newStart = 0;

                            if (editText.getSelectionEnd() > correctedString.length()) {

                                newStart = correctedString.length();

                            } else {

                                newStart = editText.getSelectionStart() - (editText.getText().toString().length() - correctedString.length());
                            }

                            editText.setText(correctedString);

                            // Clamped at 0 so a large removal cannot give a negative selection.
                            editText.setSelection(newStart > 0 ? newStart : 0);
                        }
                    }
                }
            }
        }

        /**
         * Records the length before the change unless this watcher is rewriting its own field.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (updating) {

                return;
            }

            // afterTextChanged compares this with the new length to spot single-character edits.
            lastSize = editText.getText().toString().length();

        }

        /**
         * Runs in every field's watcher and checks the whole form each time. It colors and marks
         * errors on each field, then enables Filter only when a complete criterion is valid.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            boolean inputValueFrom = false;

            boolean inputValueTo = false;

            boolean formValueFrom = false;

            boolean formValueTo = false;

            Date dateFrom = null;

            Date dateTo = null;

            int valueLength = 0;

            // Empty id fields are neutral: black, no error and no effect on enabling.
            if (formViews0.drawIdFromEdit.getText().toString().length() > 0){

                valueLength += formViews0.drawIdFromEdit.getText().toString().length();

                // The "from" id must satisfy min <= from < max, and the "to" id min < to <= max.
                // With bounds 100 and 200, from=200 or to=100 shows the range error. to < from
                // shows the order error instead.
                if (Integer.valueOf(formViews0.drawIdFromEdit.getText().toString()) >= minDrawId &&
                        Integer.valueOf(formViews0.drawIdFromEdit.getText().toString()) < maxDrawId) {

                    // The order test runs only when the own value is in range. The "to" field runs
                    // the same test, so both fields get the error.
                    if (formViews0.drawIdToEdit.getText().toString().length() > 0 &&
                            Integer.valueOf(formViews0.drawIdToEdit.getText().toString()) < Integer.valueOf(formViews0.drawIdFromEdit.getText().toString())) {

                        formViews0.drawIdFromEdit.setTextColor(Color.RED);

                        formViews0.drawIdFromEdit.setError(drawIdErrorStringB);

                    } else {

                        formViews0.drawIdFromEdit.setTextColor(Color.BLACK);

                        formViews0.drawIdFromEdit.setError(null);

                        inputValueFrom = true;
                    }

                } else {

                    formViews0.drawIdFromEdit.setTextColor(Color.RED);

                    formViews0.drawIdFromEdit.setError(drawIdErrorStringA);
                }
            } else {

                formViews0.drawIdFromEdit.setTextColor(Color.BLACK);

                formViews0.drawIdFromEdit.setError(null);
            }

            if (formViews0.drawIdToEdit.getText().toString().length() > 0){

                valueLength += formViews0.drawIdToEdit.getText().toString().length();

                // The "to" range is the mirror image: the upper bound is included and the lower
                // one excluded.
                if (Integer.valueOf(formViews0.drawIdToEdit.getText().toString()) <= maxDrawId &&
                        Integer.valueOf(formViews0.drawIdToEdit.getText().toString()) > minDrawId) {

                    if (formViews0.drawIdFromEdit.getText().toString().length() > 0 &&
                            Integer.valueOf(formViews0.drawIdToEdit.getText().toString()) < Integer.valueOf(formViews0.drawIdFromEdit.getText().toString())) {

                        formViews0.drawIdToEdit.setTextColor(Color.RED);

                        formViews0.drawIdToEdit.setError(drawIdErrorStringB);

                    } else {

                        formViews0.drawIdToEdit.setTextColor(Color.BLACK);

                        formViews0.drawIdToEdit.setError(null);

                        inputValueTo = true;
                    }

                } else {

                    formViews0.drawIdToEdit.setTextColor(Color.RED);

                    formViews0.drawIdToEdit.setError(drawIdErrorStringA);
                }
            } else {

                formViews0.drawIdToEdit.setTextColor(Color.BLACK);

                formViews0.drawIdToEdit.setError(null);

            }

            if (formViews0.dateFromEdit.getText().toString().length() > 0){

                valueLength += formViews0.dateFromEdit.getText().toString().length();

                // A date is checked only when all 10 characters of dd-MM-yyyy are present. Shorter
                // input stays neutral, without error.
                if (formViews0.dateFromEdit.getText().toString().length() == 10) {

                    if (DateUtilities.isValidDate(formViews0.dateFromEdit.getText().toString())) {

                        dateFrom = DateUtilities.parseDate(formViews0.dateFromEdit.getText().toString(), "dd-MM-yyyy");

                        if (dateFrom !=null) {

                            // Both stored bounds are included. A valid date outside them gets the
                            // out-of-range error.
                            if (!dateFrom.before(minDate) && !dateFrom.after(maxDate)) {

                                formViews0.dateFromEdit.setTextColor(Color.BLACK);

                                formViews0.dateFromEdit.setError(null);

                                formValueFrom = true;

                            } else {

                                formViews0.dateFromEdit.setTextColor(Color.RED);

                                formViews0.dateFromEdit.setError(dateErrorString);

                            }
                        }

                    } else {

                        formViews0.dateFromEdit.setTextColor(Color.RED);

                        formViews0.dateFromEdit.setError(dateFormatError);

                    }

                } else {

                    formViews0.dateFromEdit.setTextColor(Color.BLACK);

                    formViews0.dateFromEdit.setError(null);

                }

            } else {

                formViews0.dateFromEdit.setTextColor(Color.BLACK);

                formViews0.dateFromEdit.setError(null);

            }

            if (formViews0.dateToEdit.getText().toString().length() > 0){

                valueLength += formViews0.dateToEdit.getText().toString().length();

                if (formViews0.dateToEdit.getText().toString().length() == 10) {

                    if (DateUtilities.isValidDate(formViews0.dateToEdit.getText().toString())) {

                        dateTo = DateUtilities.parseDate(formViews0.dateToEdit.getText().toString(), "dd-MM-yyyy");

                        if (dateTo !=null) {

                            if (!dateTo.after(maxDate) && !dateTo.before(minDate)) {

                                formViews0.dateToEdit.setTextColor(Color.BLACK);

                                formViews0.dateToEdit.setError(null);

                                formValueTo = true;

                            } else {

                                formViews0.dateToEdit.setTextColor(Color.RED);

                                formViews0.dateToEdit.setError(dateErrorString);

                            }

                        }

                    } else {

                        formViews0.dateToEdit.setTextColor(Color.RED);

                        formViews0.dateToEdit.setError(dateFormatError);

                    }

                } else {

                    formViews0.dateToEdit.setTextColor(Color.BLACK);

                    formViews0.dateToEdit.setError(null);

                }

            } else {

                formViews0.dateToEdit.setTextColor(Color.BLACK);

                formViews0.dateToEdit.setError(null);

            }

            // When both dates are valid but reversed, both fields get the order error and neither
            // counts toward enabling.
            if (dateFrom != null && formValueFrom && dateTo != null && formValueTo && dateFrom.after(dateTo)) {

                formViews0.dateFromEdit.setTextColor(Color.RED);

                formViews0.dateFromEdit.setError(dateOrderErrorString);

                formViews0.dateToEdit.setTextColor(Color.RED);

                formViews0.dateToEdit.setError(dateOrderErrorString);

                formValueTo = false;

                formValueFrom = false;

            }

            // Counts distinct non-blank values and notes any repeat. A repeat keeps the numbers
            // field from enabling Filter.
            String[] values = formViews0.numbersEdit.getText().toString().split(",");

            ArrayList<String> values0 = new ArrayList<String>();

            boolean dupFound = false;

            for(int i=0;i<values.length;i++){

                String temp = values[i].replaceAll("\\s","");

                if(temp.length() > 0) {

                    if(!values0.contains(temp)){

                        values0.add(temp);

                    } else {

                        dupFound = true;
                    }
                }
            }

            // The field lengths plus the distinct number count, only ever tested against zero.
            valueLength += values0.size();

            // When a filter was active and every field is now empty, the button says remove
            // filter. Pressing it then sets a null filter.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(searchOnly && valueLength == 0 ? emptyPrompt : promptStr);

            // Filter is enabled by a valid id pair, a valid date pair, or a non-empty number list
            // without repeats, and also by the empty form when it means removal. A single valid
            // bound is not enough.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled((inputValueFrom && inputValueTo) ||
                    (formValueFrom && formValueTo) ||
                    ((values0.size() > 0 && !dupFound)) ||
                    (searchOnly && valueLength == 0));

            // Clear is enabled as soon as any field holds something.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(valueLength > 0);

        }
    }

    /**
     * Loads one page of draws off the UI thread. params[0] is {start, count}. replace true appends
     * the rows, as in scroll paging. false replaces all items and scrolls to the top, as after
     * adding a draw. The adapter's loading flag stays set from onPreExecute until the task ends.
     */
    public static class PageLoadTask extends AsyncTask<int[], Void, ArrayList<QuestionState>> {

        int pageSize;

        NumberAdapter adapter;

        RecyclerView list;

        Context context;

        AppSettings config;

        String dbName;

        /**
         * Despite its name, true means append the rows and false means replace all items.
         */
        boolean replace;

        /**
         * The filter is read once in the constructor, so later filter changes do not affect a task
         * that has already started.
         */
        DrawFilter filter;

        boolean showAll;

        /**
         * parentView must contain the drawList RecyclerView with a NumberAdapter already set, as
         * the ListLoadTask result step does.
         */
        public PageLoadTask(Context context,
                            AppSettings config,
                            String dbName,
                            boolean replace,
                            View parentView,
                            SettingsView listener,
                            boolean showAll) {

            this.context = context;

            this.config = config;

            this.dbName = dbName;

            this.replace = replace;

            // The adapter is looked up when the task is created, so results go to that adapter
            // even if the list gets a new one later.
            this.adapter = (NumberAdapter) ((RecyclerView) parentView.findViewById(ViewIds.drawList)).getAdapter();

            this.list = (RecyclerView) parentView.findViewById(ViewIds.drawList);

            this.showAll = showAll;

            this.filter = listener !=null ? listener.getAdapter() : null;

        }

        @Override
        protected ArrayList<QuestionState> doInBackground(int[]... params) {

            // AppUtils.sleepAndLog pauses 100 before the query starts.
            AppUtils.sleepAndLog(100, null, null);

            DrawListHelper displayHelper = new DrawListHelper(context, dbName, config);

            // showAll is passed as the showInfo argument and pageSize as the position argument,
            // which buildDrawList stores as each item's depth.
            return displayHelper.queryDraws(params[0][0],
                    params[0][1],
                    filter,
                    true,
                    showAll,
                    pageSize);
        }

        /**
         * Clearing the loading flag on cancel lets the scroll listener ask for a page again.
         */
        @Override
        protected void onCancelled(ArrayList<QuestionState> buttons0) {

            super.onCancelled(buttons0);

            // Without this reset the scroll listener would never ask for another page.
            adapter.setLoading(false);

        }

        /**
         * Adds or replaces the rows, then clears the loading flag. The orientation call runs even
         * when the result is null.
         */
        @Override
        protected void onPostExecute(ArrayList<QuestionState> buttons0) {

            super.onPostExecute(buttons0);

            if (buttons0 !=null) {

                adapter.setLoading(false);

                // Appending keeps the scroll position. Replacing starts again at the top.
                if (replace) {

                    adapter.appendItems(buttons0);

                } else {

                    adapter.updateItems(buttons0);

                    list.scrollToPosition(0); // the reloaded page starts at its first (newest) draw

                }
            }

            // Called with true here and false in onPreExecute, so each load starts and ends with
            // the two calls.
            ViewUtils.setOrientationLocked(context, true);

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Set before the background query starts, so the scroll listener cannot start another
            // page while this one loads.
            ViewUtils.setOrientationLocked(context, false);

            adapter.setLoading(true);

        }

    }

    /**
     * Does the first load of the draw list behind a progress dialog. It then creates the
     * RecyclerView adapter with a click handler that sends a row's main numbers to the listener,
     * and adds a scroll listener that starts a PageLoadTask when the end is reached.
     */
    public static class ListLoadTask extends AsyncTask<int[], Void, ArrayList<QuestionState>>{

        Context context;

        AppSettings config;

        ArrayList<NumberBall> buttons;

        View parentView;

        /**
         * The header layout's orientation is passed to queryDraws as the position argument and
         * ends up as each item's depth.
         */
        int orientation;

        /**
         * Created in the constructor, shown in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        AdsCallback callback;

        SettingsView listener;

        DrawFilter filter;

        ListView listView;

        String drawTitle;

        String dbName;

        boolean currentHints;

        boolean showIgnored;

        boolean showPredictions;

        boolean onlyDrawColors;

        boolean useCache;

        boolean showInfoBox;

        /**
         * listener must not be null, because its filter is read here. The settings parameter is a
         * LotteryConfig, stored in the AppSettings field.
         */
        public ListLoadTask(Context context,
                            LotteryConfig config,
                            String dbName,
                            String drawTitle,
                            View parentView,
                            SettingsView listener,
                            ArrayList<NumberBall> buttons,
                            ListView listView,
                            boolean currentHints,
                            boolean showIgnored,
                            boolean showPredictions,
                            boolean onlyDrawColors,
                            boolean useCache,
                            boolean showInfoBox) {

            this.context = context;

            this.config = config;

            this.dbName = dbName;

            this.drawTitle = drawTitle;

            this.parentView = parentView;

            this.listener = listener;

            this.buttons = buttons;

            this.listView = listView;

            this.currentHints = currentHints;

            this.showIgnored = showIgnored;

            this.showPredictions = showPredictions;

            this.onlyDrawColors = onlyDrawColors;

            this.useCache = useCache;

            this.showInfoBox = showInfoBox;

            // The filter is read once here. Scroll-triggered pages read the listener's filter
            // again when they are created.
            this.filter = listener.getAdapter();

            // Read when the task is created, so later orientation changes are not reflected in
            // this load.
            this.orientation = ((LinearLayout) parentView.findViewById(ViewIds.headerLayout)).getOrientation();

            this.progressDialog = new ProgressDialog(context);

        }

        /**
         * Takes the range from params[0] like PageLoadTask, with useCache as the showInfo
         * argument.
         */
        @Override
        protected ArrayList<QuestionState> doInBackground(int[]... params) {

            DrawListHelper displayHelper = new DrawListHelper(context, dbName, config);

            return displayHelper.queryDraws(params[0][0],
                    params[0][1],
                    filter,
                    true,
                    useCache,
                    orientation);
        }

        @Override
        protected void onPostExecute(ArrayList<QuestionState> buttons0) {

            super.onPostExecute(buttons0);

            if (buttons0 !=null) {

                RecyclerView recyclerView = (RecyclerView) parentView.findViewById(ViewIds.drawList);

                // A new layout manager and adapter are set on each initial load, replacing any
                // earlier ones.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                // The adapter gets the loaded items, the settings and a click listener.
                // ClickFeedbackCallback is given this task and the list.
                recyclerView.setAdapter(new NumberAdapter(buttons0, config, new NumberAdapter.ItemClickListener() {

                    @Override
                    public void onItemClick(View view, QuestionState item) {

                        // Fades 1.0 to 0.7 and back: three passes of 140 ms (one run plus two
                        // reverse repeats), about 420 ms. The row's numbers are sent only when it
                        // ends.
                        Animation anim = new AlphaAnimation(1.0f, 0.7f);

                        anim.setDuration(140);

                        anim.setRepeatMode(Animation.REVERSE);

                        // Two repeats give an odd number of passes, so the row ends at alpha 0.7
                        // as the animation finishes.
                        anim.setRepeatCount(2);

                        anim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationEnd(Animation animation) {

                                // Maps each main-number position to its value as text for
                                // listener.saveDraw.
                                Map<Integer, String> selectedButtons = new HashMap<Integer, String>();

                                String buttonCodes = "";

                                AnswerSet.DrawRow[] buttons1 = item.getOptionsA();

                                // Only the first cellCount main numbers are sent. Extra, joker and
                                // section values are not.
                                for(int i=0;i<config.settings.cellCount;i++){

                                    selectedButtons.put(i, String.valueOf(buttons1[i].number));

                                    // Numbers from the sixth on start on a new line. For 1 to 7
                                    // this builds ",1,2,3,4,5,\n6,\n7".
                                    buttonCodes += "," + (i > 4 ? "\n" : "") + String.valueOf(buttons1[i].number);

                                }

                                // Drops the leading comma, giving "1,2,3,4,5,\n6,\n7".
                                buttonCodes = buttonCodes.substring(1);

                                // The user-input mark is stripped so the listener gets the plain
                                // date.
                                listener.saveDraw(selectedButtons, buttonCodes, item.getName(), item.getCode().replace(context.getResources().getString(StringIds.userInputMark), ""), "", false);
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationStart(Animation animation) {
                            }
                        });

                        view.startAnimation(anim);
                    }

                }, new ClickFeedbackCallback(this, recyclerView)));

                // With useCache the adapter gets the same label array that buildDrawList uses for
                // jokers.
                if(config.settings.useCache) {

                    ((NumberAdapter) recyclerView.getAdapter()).setChoiceLabels(context.getResources().getStringArray(ResourceIds.extraLabels));

                }

                // Loads the next page when the list is scrolled to its end
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        NumberAdapter adapter = (NumberAdapter) recyclerView.getAdapter();
                        // The loading flag, set by PageLoadTask, stops several pages from being
                        // requested for the same scroll.
                        if (adapter != null && !adapter.isLoading()) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // Fires only when scrolling down with the last row fully in view.
                            if (dy > 0 && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                                // A timeLimit of 0 means no cap. Otherwise, once the list holds
                                // timeLimit rows, a toast formatted with config.layout.margin
                                // replaces loading.
                                if (config.layout.timeLimit !=0 && adapter.getItemCount() >= config.layout.timeLimit) {
                                    AppUtils.showToast(context, MessageFormat.format(context.getResources().getString(StringIds.drawLimitReached), String.valueOf(config.layout.margin)), Toast.LENGTH_LONG, false);
                                } else {
                                    // Pages hold 20 rows, or fewer to stop at the cap. With
                                    // timeLimit 50 and 40 rows, 40+20 > 50, so it asks for 10.
                                    new PageLoadTask(context,
                                            config,
                                            dbName,
                                            true,
                                            parentView,
                                            listener,
                                            useCache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                            new int[]{
                                                    adapter.getItemCount(),
                                                    (config.layout.timeLimit !=0 ? ((adapter.getItemCount() + 20) > config.layout.timeLimit ? config.layout.timeLimit - adapter.getItemCount() : 20) : 20)
                                            },
                                            null,
                                            null);

                                }

                            }

                        }
                    }
                });

            } else {

                ((Activity) context).setContentView(LayoutIds.loadError);

            }

            // Paired with the false call in onPreExecute, so the orientation setting is reset
            // however the load ends.
            ViewUtils.setOrientationLocked(context, true);

            // Dismissed only if still showing and the activity is not finishing. An
            // IllegalArgumentException from dismiss is logged, not thrown.
            if (progressDialog !=null && progressDialog.isShowing() && !((Activity) context).isFinishing()) {

                try {

                    progressDialog.dismiss();

                }catch (IllegalArgumentException err) {

                    AppUtils.logDebug("draw list helper", err.toString());

                }

            }
        }

        /**
         * Shows the progress dialog before the query starts. onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            ViewUtils.setOrientationLocked(context, false);

            progressDialog.setTitle(context.getString(StringIds.loadingTitle));

            progressDialog.setMessage(context.getString(StringIds.pleaseWait));

            progressDialog.show();
        }
    }

    /**
     * Returns {0, current item count} as the start and count for a full reload, as used after
     * adding a draw. The drawList RecyclerView must already have an adapter.
     */
    public static int[] getItemRange(View parentView) {

        int[] temp0 = new int[]{
                0, (((RecyclerView) parentView.findViewById(ViewIds.drawList)).getAdapter()).getItemCount()
        };

        return temp0;

    }

}
