/*
 * Computes how well the user's archived number columns matched stored draws, using SQLite queries
 * over userarchivenumbers, userarchivejokers, drawsnumbers and drawsjokers, and shows the results
 * in a summary table and two lists. startColumnTask builds one table row per hit combination on
 * the calling thread. It then runs ColumnTotalsTask, which counts columns per combination and, in
 * the background, loads the rows for the combination of section 0. Its onPostExecute fills the
 * counts, makes rows with a nonzero count start ExtraRowsTask for that combination when clicked,
 * and then starts ArchiveRowsTask for the full archive list. ArchiveRowsTask loads 30 rows first
 * and, when scrolled to the end, starts another ArchiveRowsTask that appends the next page; each
 * background step opens and closes its own database handle through a new ArchiveLoader.
 */
package com.jallevo.educatednumbers;

import android.widget.Toast;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Instances are created per background job; each query method opens the database named dbName with
 * settings.settings.cachedValue as the open mode and closes it before returning.
 */
public class ArchiveLoader {
    AppSettings settings;
    Context context;
    String dbName;

    public ArchiveLoader(Context context, String dbName, AppSettings settings) {
        this.context = context;
        this.dbName = dbName;
        this.settings = settings;
    }

    /**
     * Fills header labels of view: UK always gets format applied to startIndex and maxLength. The
     * QK/RK pair is shown only when isExpanded, with QK taking selectionArg or, if that is null,
     * format applied to pageIndex and offset. The SK/TK pair is shown only when isSorted, with SK
     * taking selection. Hidden pairs use GONE so they take no layout space.
     */
    public static void bindText(AppSettings settings, View view, String format, String selection, String selectionArg) {
        ((TextView)view.findViewById(ViewIds2.UK)).setText(
                MessageFormat.format(format,settings.settings.startIndex, settings.settings.maxLength));
        if (settings.settings.isExpanded) {
            ((TextView)view.findViewById(ViewIds2.RK)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(ViewIds2.QK)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(ViewIds2.QK)).setText(selectionArg == null ?
                    MessageFormat.format(format, settings.settings.pageIndex, settings.settings.offset) : selectionArg);
        } else {
            ((TextView)view.findViewById(ViewIds2.QK)).setVisibility(View.GONE);
            ((TextView)view.findViewById(ViewIds2.RK)).setVisibility(View.GONE);
        }
        if (settings.settings.isSorted) {
            ((TextView)view.findViewById(ViewIds2.TK)).setVisibility(View.VISIBLE);
            TextView textView =((TextView)view.findViewById(ViewIds2.SK));
            textView.setVisibility(View.VISIBLE);
            textView.setText(selection);
        } else {
            ((TextView)view.findViewById(ViewIds2.TK)).setVisibility(View.GONE);
            ((TextView)view.findViewById(ViewIds2.SK)).setVisibility(View.GONE);
        }
    }

    /**
     * Counts, in one SQL query, how many archived columns match each node's combination, and
     * stores each count as a string in node.value. The per-column query from buildSelectSql is
     * wrapped as subquery f, and each node adds one conditional sum aliased by its own sumExpr,
     * which is how its count is found again by column name. nodes must hold at least one entry,
     * because the two leading characters of the built clause are cut off.
     */
    private ArrayList<ColumnHolder> queryTotals(ArrayList<ColumnHolder> nodes) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, settings.settings.cachedValue, null);
        int i = 0;
        String selectClause = "";
        while (i < nodes.size()) {
            // sumExpr has the form main[ + extra][ + joker] as built in buildRows; splitting on
            // '+' keeps the surrounding spaces, which SQL ignores. Example: "4 + 1 + 0" gives "4
            // ", " 1 ", " 0".
            String[] list = nodes.get(i).sumExpr.split("\\+");
            String modifiedExpr;
            AppSettings.GameSettings gameSettings = settings.settings;
            String additionalClause = ", ifnull(sum(case when (f.successMain=";
            modifiedExpr = selectClause + additionalClause + list[0];
            // With both flags and three parts, part 1 is compared with successExtra and part 2
            // with successBonus, matching the extra-then-joker order of buildRows. Otherwise, if
            // either flag is on, only one extra condition is added: successBonus when isExpanded,
            // else successExtra, compared with part 1 or with 0 when there is no part 1.
            if (gameSettings.isExpanded && gameSettings.isSorted && list.length > 2) {
                modifiedExpr = modifiedExpr + " and f.successExtra=" + list[1] + " and f.successBonus=" + list[2];
            } else if (gameSettings.isExpanded || gameSettings.isSorted) {
                modifiedExpr += " and " + (settings.settings.isExpanded ? "f.successBonus" : "f.successExtra") + "=" + (list.length > 1 ? list[1] : "0");
            }
            // Each term ends with its alias in single quotes, e.g. ", ifnull(sum(case when
            // (f.successMain=4) then 1 else 0 end),0) '4'" with both flags off; ifnull turns the
            // null sum over an empty f into 0.
            selectClause = modifiedExpr + ") then 1 else 0 end),0) '" + nodes.get(i).sumExpr + "'";
            i++;
        }
        // Drops the leading ", " of the first term.
        selectClause = selectClause.substring(2, selectClause.length());
        AppSettings.GameSettings sett = settings.settings;
        // The inner query yields one row per archived draw and column with its hit counts; the
        // outer aggregate has no GROUP BY, so it returns exactly one row even when f is empty.
        Cursor cursor = db.rawQuery("select " + selectClause + " from (select a.user_draw_id drawID, a.user_draw_column usrCol ," +
                this.buildSelectSql(sett.isExpanded, sett.isSorted) + ") f", null);

        cursor.moveToFirst();
        for(i=0; i<nodes.size(); i++) {
            ColumnHolder node = nodes.get(i);
            node.value = cursor.getString(cursor.getColumnIndex(node.sumExpr));
            nodes.set(i, node);
        }

        cursor.close();
        db.close();
        return nodes;
    }

    /**
     * Returns data (a new list when data is null) with archive rows appended. When sumExpr is null
     * it pages through every archived column, newest draw first, with hit counts filled and shown.
     * Otherwise it lists only columns whose hit counts equal that combination, without counts.
     * limits, when given, is a two-element array {offset, count} read only in the first mode;
     * without it the first mode returns at most 30 rows.
     */
    private ArrayList<RowItem> loadRows(String sumExpr, ArrayList<RowItem> data, String[] limits, int page) {
        RowItem rowItem;
        Cursor cursor;
        int rowResult;
        if (data == null) {
            data = new ArrayList<>();
        }
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, settings.settings.cachedValue, null);

        if (sumExpr == null) {
            // The correlated subquery joins draw date and title with a comma; a null title becomes
            // a single space so split(",") still yields two parts, because trailing empty strings
            // would be dropped. SQLite's "limit a,b" skips a rows and returns b, so limits {30,
            // 70} return rows 31 to 100.
            cursor = db.rawQuery("select a.user_draw_id drawID, (select g.draw_date || ','" +
                            " || ifnull(g.draw_id_title,' ') from drawsnumbers g where g.draw_id = a.user_draw_id limit 1) drawDate_drawIDTitle, a.user_draw_column usrCol ," +
                            this.buildSelectSql(settings.settings.isExpanded, settings.settings.isSorted) +
                            " order by a.user_draw_id desc, a.user_draw_column asc" +
                            (limits == null ? " limit 30" : " limit " + limits[0] + "," + limits[1]) + ";",
                    null);
            // Visibility depends only on the settings, so it is computed once for all rows.
            int bonusVisibility = settings.settings.isExpanded ? View.VISIBLE : View.GONE;
            int extrawVisibility = settings.settings.isSorted ? View.VISIBLE : View.GONE;
            while (cursor.moveToNext()) {
                rowItem = new RowItem();
                String[] titles = cursor.getString(cursor.getColumnIndex("drawDate_drawIDTitle")).split(",");
                rowItem.setDrawDate(DateUtilities.reformatDate(titles[0]));
                rowItem.setDrawId(cursor.getString(cursor.getColumnIndex("drawID")));
                // titleFlag and titleVisibility are set as opposites: a blank title (the single
                // space) gives titleFlag VISIBLE and titleVisibility GONE, a real title the
                // reverse.
                rowItem.setTitleFlag(titles[1].trim().length() > 0 ? View.GONE : View.VISIBLE);
                rowItem.setDrawTitle(titles[1]);
                rowItem.setTitleVisibility(titles[1].trim().length() > 0 ? View.VISIBLE : View.GONE);
                rowItem.setUserColumn(cursor.getString(cursor.getColumnIndex("usrCol")));
                rowItem.setSuccessMain(cursor.getString(cursor.getColumnIndex("successMain")));
                rowItem.setSuccessBonus(cursor.getString(cursor.getColumnIndex("successBonus")));
                rowItem.setSuccessExtra(cursor.getString(cursor.getColumnIndex("successExtra")));
                // Rows of the full list show their hit counts.
                rowItem.setRowVisibility(View.VISIBLE);
                rowItem.setBonusVisibility(bonusVisibility);
                rowItem.setExtraVisibility(extrawVisibility);
                data.add(rowItem);
            }
            cursor.close();
        } else {

            // Same parsing and condition choice as in queryTotals, but applied through HAVING,
            // since successMain, successExtra and successBonus exist only after GROUP BY.
            String[] list = sumExpr.split("\\+");
            String extraClause = "";
            if (settings.settings.isExpanded && settings.settings.isSorted && list.length > 2) {
                extraClause += " and successExtra=" + list[1] + " and successBonus=" + list[2];
            } else if (settings.settings.isExpanded || settings.settings.isSorted) {
                extraClause += " and " + (settings.settings.isExpanded ? "successBonus" : "successExtra") + "=" + (list.length > 1 ? list[1] : "0");
            }
            cursor = db.rawQuery("select a.user_draw_id drawID, (select g.draw_date || ','" +
                            " || ifnull(g.draw_id_title,' ') from drawsnumbers g where g.draw_id = a.user_draw_id limit 1) drawDate_drawIDTitle, a.user_draw_column usrCol ," +
                            this.buildSelectSql(settings.settings.isExpanded, settings.settings.isSorted) +
                            " having successMain=" + list[0] + extraClause +
                            " order by a.user_draw_id desc, a.user_draw_column asc",
                    null);
            // rowResult drops to 0 once the draw window is passed, which ends the loop; there is
            // no limit clause in this mode, so the window is the only cap.
            rowResult = 1;
            int maxDrawID = 0;
            do {
                if (!(cursor.moveToNext() && rowResult != 0)) break;
                // Rows are ordered by drawID descending, so the first row holds the newest
                // matching draw, which anchors the window.
                if (cursor.isFirst()) {
                    maxDrawID = cursor.getInt(cursor.getColumnIndex("drawID"));
                }
                // With drawsLimit 0 every row is kept. Otherwise rows are kept while drawID +
                // drawsLimit > maxDrawID; e.g. maxDrawID 500 and drawsLimit 50 keep IDs 451 to 500
                // and stop at the first ID of 450 or below.
                if (settings.layout.drawsLimit != 0 && cursor.getInt(cursor.getColumnIndex("drawID")) + settings.layout.drawsLimit <= maxDrawID) {
                    rowResult = 0;
                } else {
                    rowItem = new RowItem();
                    String[] list2 = cursor.getString(cursor.getColumnIndex("drawDate_drawIDTitle")).split(",");
                    rowItem.setDrawDate(DateUtilities.reformatDate(list2[0]));
                    rowItem.setDrawId(cursor.getString(cursor.getColumnIndex("drawID")));
                    rowItem.setTitleFlag(list2[1].trim().length() > 0 ? View.GONE : View.VISIBLE);
                    rowItem.setDrawTitle(list2[1]);
                    rowItem.setTitleVisibility(list2[1].trim().length() > 0 ? View.VISIBLE : View.GONE);
                    rowItem.setUserColumn(cursor.getString(cursor.getColumnIndex("usrCol")));
                    // Hit counts are left unset and rowVisibility is GONE, unlike rows of the full
                    // list.
                    rowItem.setRowVisibility(View.GONE);
                    data.add(rowItem);
                }
            } while (true);
            cursor.close();
        }

        db.close();
        return data;
    }


    /**
     * Creates one ColumnHolder and one TableRow per entry of firstSections, adds the rows to table
     * and returns the holders in row order. Sections are walked from last to first, so holder 0
     * belongs to the last section and the final holder to section 0. It creates and attaches
     * views, so it belongs on the UI thread.
     */
    private static ArrayList<ColumnHolder> buildRows(Context context, AppSettings settings, TableLayout table) {
        ArrayList<ColumnHolder> nodes = new ArrayList<>();
        for (int colIndex = settings.settings.firstSections.length - 1; colIndex > -1; colIndex--) {
            ColumnHolder node = new ColumnHolder();
            // A negative mainCount becomes 0, and a negative extra or joker count leaves its part
            // out. Example: mainCount 4, extraHitCount 1, jokerHitCount 0 with both flags on gives
            // "4 + 1 + 0"; with only isExpanded on it gives "4 + 0".
            node.sumExpr = (settings.settings.firstSections[colIndex].mainCount > -1 ? String.valueOf(settings.settings.firstSections[colIndex].mainCount) : "0") +
                    (settings.settings.isSorted && (settings.settings.firstSections[colIndex].extraHitCount > -1) ? " + " + settings.settings.firstSections[colIndex].extraHitCount : "") +
                    (settings.settings.isExpanded && (settings.settings.firstSections[colIndex].jokerHitCount > -1) ? " + " + settings.settings.firstSections[colIndex].jokerHitCount : "");

            nodes.add(node);
        }

        int grayColor = context.getResources().getColor(android.R.color.darker_gray);
        int rowIndex = 0;
        while (rowIndex < nodes.size()) {
            TableRow sumRow = new TableRow(context);
            ColumnHolder currentNode = nodes.get(rowIndex);
            currentNode.row = sumRow;
            int nextRow = rowIndex + 1;
            // The last row gets the drawable background; the others alternate between two colors
            // by even and odd index.
            if (nextRow == nodes.size()) {
                sumRow.setBackground(context.getResources().getDrawable(DrawableIds.resLowerU));
            } else {
                sumRow.setBackgroundColor(context.getResources().getColor(rowIndex % 2 == 0 ? ColorIds.u : ColorIds.v));
            }
            sumRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            sumRow.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

            TextView sumColumns = new TextView(context);
            // Expression views get ids from 101 and count views from 201, so ids stay distinct
            // while there are fewer than 100 rows.
            sumColumns.setId(rowIndex + 101);
            // The row's click handler reads this text back and passes it as the filter, so it must
            // stay equal to sumExpr; highlightPlus changes only styling.
            sumColumns.setText(highlightPlus(currentNode.sumExpr));
            sumColumns.setTextColor(grayColor);
            sumColumns.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            sumColumns.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            sumColumns.setPadding(3, 3, 3, 3);
            sumColumns.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            currentNode.countView = sumColumns;
            sumRow.addView(sumColumns);

            TextView colValues = new TextView(context);
            colValues.setId(rowIndex + 201);
            // Stays empty until ColumnTotalsTask fills in the count.
            colValues.setText(null);
            colValues.setTextColor(grayColor);
            colValues.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            colValues.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            colValues.setPadding(3, 3, 3, 3);
            colValues.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            currentNode.valueView = colValues;
            sumRow.addView(colValues);

            table.addView(sumRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nodes.set(rowIndex, currentNode);
            rowIndex = nextRow;
        }

        return nodes;
    }

    /**
     * Starts an ArchiveRowsTask on the thread pool unless runningTask is given and not yet
     * finished, in which case nothing happens. The task's paging comes from the limits passed to
     * its constructor.
     */
    private static void startRowsTask(
            Context context, AppSettings settings, String dbName, View view,
            ArchiveRowsTask runningTask, String[] limits, ArchiveAdapter adapter, final int page) {
        if (runningTask != null) {

            if (runningTask.getStatus() == AsyncTask.Status.FINISHED) {
                new ArchiveRowsTask(context, settings, dbName, view, limits, adapter, page)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][]{limits, null, null});
            }

        } else {
            new ArchiveRowsTask(context, settings, dbName, view, limits, adapter, page)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][]{limits, null, null});
        }
    }

    /**
     * Returns str with each '+' drawn at 70% size, gray and in normal style; the search resumes
     * one past each match, so every '+' is styled once and other characters keep their look.
     */
    private static SpannableString highlightPlus(String str) {
        SpannableString spannable = new SpannableString(str);
        int ix = 0;
        while ((ix = str.indexOf("+", ix)) > -1) {
            spannable.setSpan(new RelativeSizeSpan(0.7f), ix, ix + 1, 0);
            spannable.setSpan(new ForegroundColorSpan(Color.GRAY), ix, ix + 1, 0);
            spannable.setSpan(new StyleSpan(Typeface.NORMAL), ix, ix + 1, 0);
            ix++;
        }
        return spannable;
    }

    /**
     * Builds the tail of a per-column hit query: the three count columns, then FROM, joins, WHERE
     * and GROUP BY, so callers only prepend their own leading select items. Grouping by draw and
     * column gives one row per archived column. successMain counts the column's numbers with a
     * matching drawsnumbers row; successBonus and successExtra count matched drawsjokers rows with
     * is_extra_number 0 and 1, or are the empty string when their flag is off.
     */
    private String buildSelectSql(boolean isExpanded, boolean isSorted) {
        String matches = "ifnull(count(b.draw_number),0) successMain ";
        String expandedJoker = "";
        String extraJoker = "";
        String grpClause = "";
        // count(distinct ...) counts each matched joker once, although joining every number of the
        // column repeats it on many rows.
        String bonus = isExpanded ? "ifnull(count(distinct d.draw_number_joker),0)" : "''";
        String extra = isSorted ? "ifnull(count(distinct f.draw_number_joker),0)" : "''";
        if (isExpanded) {
            expandedJoker = "LEFT OUTER JOIN drawsjokers d on c.user_draw_id = d.draw_id and c.user_draw_number_joker = d.draw_number_joker and d.is_extra_number=0 ";

        }
        if (isSorted) {
            // With only isSorted on, userarchivejokers is joined LEFT OUTER, so columns without
            // joker rows are kept; with isExpanded the join is inner and such columns are left
            // out.
            if (!isExpanded) grpClause = "LEFT OUTER ";
            // Extra jokers are matched against the column's main numbers, not its stored joker.
            extraJoker = "LEFT OUTER JOIN drawsjokers f on c.user_draw_id = f.draw_id and a.user_draw_number = f.draw_number_joker and f.is_extra_number=1 ";
        }
        // Archived draws with an ID above the highest ID in drawsnumbers are left out by the WHERE
        // clause.
        String sql = "from userarchivenumbers a " +
                (isExpanded || isSorted ? grpClause +
                        "JOIN userarchivejokers c ON a.user_draw_id = c.user_draw_id and a.user_draw_column = c.user_draw_column " : "")
                + "LEFT OUTER JOIN drawsnumbers b on a.user_draw_id = b.draw_id and a.user_draw_number = b.draw_number " +
                expandedJoker +
                extraJoker +
                "where a.user_draw_id <= (select max(draw_id) from drawsnumbers) group by a.user_draw_id, a.user_draw_column";
        // Example with both flags off: "ifnull(count(b.draw_number),0) successMain , ''
        // successBonus , '' successExtra from userarchivenumbers a LEFT OUTER JOIN drawsnumbers b
        // ...".
        return matches + (isExpanded ? ", " + bonus : ", ''") + " successBonus " + (isSorted ? ", " + extra : ", ''") + " successExtra " + sql;
    }


    /**
     * Entry point: builds the summary rows into the table with id IM on the calling thread, which
     * should be the UI thread, and hands the holders to a ColumnTotalsTask that fills them and
     * later starts the archive list.
     */
    public static void startColumnTask(final int page, Context context, final AppSettings settings, final String dbName, final View view, final ArchiveRowsTask rowsTask) {
        final ArrayList<ColumnHolder> nodes = ArchiveLoader.buildRows(context, settings, (TableLayout) view.findViewById(ViewIds2.IM));
        new ColumnTotalsTask(context, settings, dbName, view, page, rowsTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{nodes});
    }

    /**
     * Links one hit combination (sumExpr) to its table row and two text views; value is set by
     * queryTotals in the background and shown by ColumnTotalsTask.
     */
    static class ColumnHolder {
        String sumExpr;
        TextView countView;
        TextView valueView;
        TableRow row;
        String value;
    }

    /**
     * Carries ColumnTotalsTask's background results to its UI step: the filled holders, the
     * initially selected combination and the rows matching it.
     */
    private static class TotalsResult {
        private ArrayList<ColumnHolder> nodes;
        private String selectedSumExpr;
        private ArrayList<RowItem> data;
    }

    /**
     * Loads one page of the full archive list into the list with id ph. Each task copies the
     * current adapter's rows into data, loadRows appends the new page to that copy, and a fresh
     * ArchiveAdapter replaces the old one.
     */
    public static class ArchiveRowsTask extends AsyncTask<String[], Void, ArrayList<RowItem>> {
        Context context;
        ArrayList<RowItem> data;
        String dbName;
        String[] limits;
        View view;
        AppSettings settings;
        LinearLayout archivePb;
        ListView listView;
        ArchiveAdapter adapter;
        /**
         * Guards against overlapping page loads: set to this at construction and cleared at the
         * end of onPostExecute, so the first scroll to the end creates a new task, and later
         * scrolls start another only after that one has finished.
         */
        ArchiveRowsTask task;
        int page;

        ArchiveRowsTask(Context context, AppSettings settings, String dbName, View view, String[] listValues, ArchiveAdapter adapter, int page) {
            this.context = context;
            this.settings = settings;
            this.dbName = dbName;
            this.view = view;
            this.limits = listValues;
            this.adapter = adapter;
            this.page = page;
            // On the first load there is no adapter, so data stays null and loadRows creates the
            // list.
            this.data = adapter != null ? new ArrayList<>(adapter.getRows()) : null;
            this.listView = view.findViewById(ViewIds2.ph);
            this.archivePb = view.findViewById(ViewIds2.qn);
            this.task = this;
        }

        @Override
        protected void onPostExecute(ArrayList<RowItem> res) {
            super.onPostExecute(res);
            if (res != null) {
                // The first visible position is read before setAdapter replaces the adapter, and
                // page loads later move the list to one past it.
                int lastIndex = listView.getFirstVisiblePosition();
                listView.setAdapter(new ArchiveAdapter(context, res));
                if (limits != null) {
                    listView.setSelectionFromTop(lastIndex + 1, 0);
                    adapter.notifyDataSetChanged();
                    this.archivePb.setVisibility(View.GONE);
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        RowItem rowItem = (RowItem) listView.getItemAtPosition(position);
                        DrawDialogs.showDrawDetails(context, dbName, settings, rowItem.getDrawId(), rowItem.getDrawDate(), rowItem.getUserColumn());
                    }
                });
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int state) {
                        // no-op
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        int last = view.getLastVisiblePosition();
                        // desc is true when the last adapter item lies within the visible range.
                        boolean desc = total > 0 && first + visible == total;

                        // Loads more only when the end is reached and the last visible row is not
                        // the final item, has no child view or extends below the list's bottom
                        // edge.
                        if (desc && (last != view.getCount() - 1 || view.getChildAt(last - first) == null || view.getChildAt(last - first).getBottom() > view.getHeight())) {
                            // With a nonzero drawsLimit, paging stops once the list holds
                            // drawsLimit * 7 rows or more, and a toast formatted with baseHeight *
                            // 7 is shown instead.
                            if (total >= settings.layout.drawsLimit * 7 && settings.layout.drawsLimit != 0) {
                                AppUtils.showToast(context, MessageFormat.format(context.getResources().getString(StringIds.resourceLowerZ4), String.valueOf(settings.layout.baseHeight * 7)), Toast.LENGTH_LONG, false);
                            } else {
                                // Next page: offset is the current total, count is (total / 70 +
                                // 1) * 70. Example: after the first 30 rows the limits are {30,
                                // 70}; after 100 rows, {100, 140}.
                                int page = total / 70;
                                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
                                    String[] nextLimits = new String[]{String.valueOf(total), String.valueOf((page + 1) * 70)};
                                    // ArchiveRowsTask.this.view is the task's root view; the
                                    // listener's own parameter named view is the list.
                                    task = new ArchiveRowsTask(context, settings, dbName, ArchiveRowsTask.this.view, nextLimits,
                                            (ArchiveAdapter) listView.getAdapter(), ArchiveRowsTask.this.page);
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][]{nextLimits, null, null});
                                }
                            }
                        }
                    }
                });
            }
            // Runs whether or not res is null, hiding the view with id mh that onPreExecute shows
            // for a first load; the orientation call pairs with the one in onPreExecute.
            view.findViewById(ViewIds2.mh).setVisibility(View.GONE);
            ViewUtils.setOrientationLocked(context, true);
            task = null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ViewUtils.setOrientationLocked(context, false);
            // A first load (limits null) shows the view with id mh; a page load shows archivePb
            // instead.
            if (limits == null) {
                view.findViewById(ViewIds2.mh).setVisibility(View.VISIBLE);
            } else {
                this.archivePb.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ArrayList<RowItem> doInBackground(String[]... strings) {
            ArchiveLoader worker = new ArchiveLoader(context, dbName, settings);
            // Appends to the copied rows in data and returns that list.
            return worker.loadRows(null, data, limits, page);
        }
    }

    /**
     * Counts columns for every combination and loads the rows for the initially selected one off
     * the UI thread under a non-cancelable progress dialog, then fills the summary table, wires
     * row clicks and starts the first archive page.
     */
    static class ColumnTotalsTask extends AsyncTask<ArrayList<ColumnHolder>, Void, TotalsResult> {
        Context context;
        AppSettings settings;
        String dbName;
        View view;
        ProgressDialog dialog;
        int page;
        ArchiveRowsTask callingTask;

        ColumnTotalsTask(Context context, AppSettings settings, String dbName, View view, int page, ArchiveRowsTask callingTask) {
            this.context = context;
            this.settings = settings;
            this.dbName = dbName;
            this.view = view;
            this.page = page;
            this.callingTask = callingTask;
            dialog = new ProgressDialog(context);
        }

        @Override
        protected TotalsResult doInBackground(ArrayList<ColumnHolder>[] objects) {
            ArchiveLoader repo = new ArchiveLoader(context, dbName, settings);
            TotalsResult result = new TotalsResult();
            result.nodes = repo.queryTotals(objects[0]);
            // The last holder belongs to section 0 and is the combination selected at first.
            result.selectedSumExpr = result.nodes.get(result.nodes.size() - 1).sumExpr;
            result.data = repo.loadRows(result.selectedSumExpr, null, null, page);
            return result;
        }

        @Override
        protected void onPostExecute(final TotalsResult summary) {
            super.onPostExecute(summary);
            final int yellowColor = context.getResources().getColor(ColorIds.r);
            final int grayColor = context.getResources().getColor(android.R.color.darker_gray);
            for (int colIndex = 0; colIndex < summary.nodes.size(); colIndex++) {
                final ColumnHolder node = summary.nodes.get(colIndex);
                final TextView countView = node.countView;
                final TextView valueView = node.valueView;
                // value is the decimal count string from queryTotals, which Integer.valueOf parses
                // below.
                valueView.setText(node.value);

                // Only the initially selected combination gets the highlight backgrounds at this
                // point.
                if (summary.selectedSumExpr.equals(node.sumExpr)) {
                    countView.setBackground(context.getResources().getDrawable(DrawableIds.resLowerX));
                    valueView.setBackgroundColor(context.getResources().getColor(ColorIds.A));
                }
                // Rows with a zero count keep the gray text from buildRows and get no click
                // handler.
                if (Integer.valueOf(node.value) > 0) {
                    countView.setTextColor(yellowColor);
                    valueView.setTextColor(yellowColor);

                    node.row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View onClickView) {
                            // A click first resets every row to its unselected look, recoloring by
                            // count, then highlights the clicked row.
                            for (int idx = 0; idx < summary.nodes.size(); idx++) {
                                ColumnHolder cursor = summary.nodes.get(idx);
                                cursor.countView.setBackground(null);
                                cursor.valueView.setBackground(null);
                                if (Integer.valueOf(cursor.value) > 0) {
                                    cursor.countView.setTextColor(yellowColor);
                                    cursor.valueView.setTextColor(yellowColor);
                                } else {
                                    cursor.countView.setTextColor(grayColor);
                                    cursor.valueView.setTextColor(grayColor);
                                }
                            }
                            countView.setBackground(context.getResources().getDrawable(DrawableIds.resLowerX));
                            countView.setTextColor(yellowColor);
                            valueView.setBackgroundColor(context.getResources().getColor(ColorIds.A));
                            valueView.setTextColor(yellowColor);
                            // countView's text equals the node's sumExpr, so ExtraRowsTask filters
                            // by the clicked combination.
                            new ExtraRowsTask(context, settings, dbName, view, page).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, countView.getText().toString(), null, null);
                        }
                    });
                }
            }
            if (summary.data != null) {
                // The filtered rows go into the list with id qh, separate from the full archive
                // list in ph.
                final ListView listView = view.findViewById(ViewIds2.qh);
                listView.setAdapter(new ArchiveAdapter(context, summary.data));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        RowItem rowItem = (RowItem) listView.getItemAtPosition(position);
                        DrawDialogs.showDrawDetails(context, dbName, settings, rowItem.getDrawId(), rowItem.getDrawDate(), rowItem.getUserColumn());
                    }
                });
            }
            dialog.dismiss();
            ViewUtils.setOrientationLocked(context, true);
            // With no running task passed, a new ArchiveRowsTask always starts and loads the first
            // 30 rows of the full list.
            startRowsTask(context, settings, dbName, view, null, null, null, page);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ViewUtils.setOrientationLocked(context, false);
            String taskDescription = context.getResources().getString(StringIds.resourceUpperH3);
            dialog.setTitle(context.getResources().getString(StringIds.resourceUpperN1));
            dialog.setMessage(taskDescription);
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Reloads the filtered list for the combination string passed as the first execute argument,
     * hiding the list with id qh and showing the view with id nh while the query runs.
     */
    static class ExtraRowsTask extends AsyncTask<String, Void, ArrayList<RowItem>> {
        Context context;
        AppSettings settings;
        String dbName;
        View view;
        int page;

        ExtraRowsTask(Context context, AppSettings settings, String dbName, View view, int page) {
            this.context = context;
            this.settings = settings;
            this.dbName = dbName;
            this.view = view;
            this.page = page;
        }

        @Override
        protected void onPostExecute(ArrayList<RowItem> res) {
            super.onPostExecute(res);
            if (res != null) {
                final ListView listView = view.findViewById(ViewIds2.qh);
                listView.setAdapter(new ArchiveAdapter(context, res));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        RowItem rowItem = (RowItem) listView.getItemAtPosition(position);
                        DrawDialogs.showDrawDetails(context, dbName, settings, rowItem.getDrawId(), rowItem.getDrawDate(), rowItem.getUserColumn());
                    }
                });
                // The list hidden by onPreExecute is shown again only when there is a result,
                // while nh is hidden in every case.
                listView.setVisibility(View.VISIBLE);
            }
            view.findViewById(ViewIds2.nh).setVisibility(View.GONE);
            ViewUtils.setOrientationLocked(context, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ViewUtils.setOrientationLocked(context, false);
            view.findViewById(ViewIds2.qh).setVisibility(View.GONE);
            view.findViewById(ViewIds2.nh).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<RowItem> doInBackground(String... strings) {
            ArchiveLoader worker = new ArchiveLoader(context, dbName, settings);
            // Only strings[0], the combination, is read.
            return worker.loadRows(strings[0], null, null, page);
        }
    }
}
