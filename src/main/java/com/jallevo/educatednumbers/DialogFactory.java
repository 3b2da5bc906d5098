/*
 * Builds the popup windows of the draw-statistics screens and fills them from the app's SQLite
 * draw tables. Most entry points inflate a layout into a PopupHolder or DualSliderPopup, run a raw
 * query through openOrCreateDatabase, turn the cursor rows into DrawItem lists or HashMap rows,
 * and bind those to RecyclerView or SimpleAdapter lists with banded row colours. Two AsyncTasks,
 * CombinationLoadTask and DrawSaveTask, run the heavier queries off the UI thread, then open
 * result dialogs whose buttons start either task again with the same arguments. showResult and
 * showNumbersPanel pass one PopupHolder back and forth, and the sortable tables rebind themselves
 * on each header click. Apart from the STATE_KEYS names, the class keeps no static state;
 * settings, preferences and preset objects are passed in.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Στατικές μέθοδοι για popup παράθυρα και για τα δεδομένα κληρώσεων που εμφανίζουν.
 */
public class DialogFactory {

    /** Ζεύγος PopupWindow + contentView για πρόσβαση στα widget μέσα. */
    public static class PopupHolder {
        /**
         * The root view inflated for the popup. Every builder here sets it before it creates the
         * window, because showAtLocation takes it as the parent view and every widget is later
         * looked up through it.
         */
        public View contentView;
        /**
         * The window that shows contentView. The click handlers in this class dismiss it before
         * they open the next dialog, so a chained dialog takes the place of the one that opened
         * it.
         */
        public PopupWindow popup;
    }

    /**
     * Handles returned by showDualSlider, so the caller can attach its own confirm action and read
     * both bars. The confirm button starts disabled, and the bar listeners enable it only while
     * either bar differs from the values the popup opened with.
     */
    public static class DualSliderPopup {
        public Button confirmButton;
        public SeekBar firstSeekBar;
        /**
         * Shown 19 dp to the left of the anchoring text view and 14 dp below it. The close button
         * in its layout dismisses it.
         */
        public PopupWindow popupWindow;
        /**
         * Hidden together with its label when the game has no second range. Its listener is
         * attached only when the second range exists.
         */
        public SeekBar secondSeekBar;
    }

    /** Αποτέλεσμα ανάκτησης κληρώσεων (loadDrawRows). */
    static class DrawRowsResult {
        /**
         * Rows in cursor order. In filtered mode, rows rejected by the pattern check are left out.
         */
        public ArrayList<DrawItem> entries;
        /**
         * Running sum of the second query column, read as an integer from every kept row.
         */
        public int firstCount;
        /**
         * Holds the whereDate argument that loadDrawRows received. CombinationLoadTask passes it
         * on to showDrawHistory as the numbers to look up for the first row.
         */
        public String label;
        /**
         * Running sum of the third query column, read as an integer from every kept row.
         */
        public int secondCount;

        /**
         * Private, so only this class builds results. Both counters start at zero and the label
         * starts empty, so a cursor with no rows still yields a usable result.
         */
        private DrawRowsResult() {
            this.entries = new ArrayList<DrawItem>();
            this.firstCount = 0;
            this.secondCount = 0;
            this.label = "";
        }

    }

    /** State keys used when saving panel state */
    private static final String[] STATE_KEYS = {"drawDate","drawID","selectedCouple", "restNumbers", "delay"};

    /**
     * Appends one TextView per cursor row to each of the three layouts, which keeps them
     * row-aligned. It reads from the cursor's current position to the end and never closes the
     * cursor, so the caller owns it. The query must return columns named drawid, columnId and
     * commonNumbers; otherwise getColumnIndex returns -1 and the getString call throws.
     */
    public static void populateColumnViews(Context context, Cursor cr, LinearLayout columns, LinearLayout combinationIds, LinearLayout commonNumbers) {
        while (cr.moveToNext()) {
            TextView tv = new TextView(context);
            tv.setText(cr.getString(cr.getColumnIndex("drawid")));
            columns.addView(tv);

            tv = new TextView(context);
            tv.setText(cr.getString(cr.getColumnIndex("columnId")));
            combinationIds.addView(tv);

            tv = new TextView(context);
            tv.setText(cr.getString(cr.getColumnIndex("commonNumbers")));
            commonNumbers.addView(tv);
        }
    }

    /**
     * Ποίες ήταν οι παρουσίες στις κληρώσεις που εμφανίστηκε το δεδομένο αποτέλεσμα
     */
    static void showDrawStats(final Context context, final String dbName, AppSettings cfg, View parentView, String numbers, String initialValue, String compareValue, boolean onlyUserDraws) {
        // First reads the newest draw id from drawsnumbers; the current delay below is measured
        // from it. The connection is closed again at once, because buildRowList opens its own. An
        // aggregate without GROUP BY always returns one row, so moving to it without a check is
        // enough.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.databaseMode, null);
        String qry = "select max(draw_id) from drawsnumbers;";
        Cursor cr = db.rawQuery(qry, null);
        cr.moveToNext();
        int lastDrawId = cr.getInt(0);
        cr.close();
        db.close();
        // Builds a minimal configuration copy that buildRowList receives: only the cached open
        // mode is copied, and the spacing is set to zero. The row cap in the loop below is still
        // read from the caller's cfg, not from this copy.
        LotteryConfig cfgCopy = new LotteryConfig();
        cfgCopy.settings = new LotteryConfig.QuizLevel();
        cfgCopy.settings.cachedValue =(cfg.settings.cachedValue); cfgCopy.layout = new LotteryConfig.Bounds();
        cfgCopy.layout.spacing =(0); // χωρίς όριο γραμμών
        // Keys of each output row. They map in this order onto the four columns that
        // bindCouplesTable binds, so index 2, the gap, is the column the table highlights and
        // sorts from its third header.
        String[] appearanceTags = {"drawDate", "drawID", "delayAppear", "totalAppear"};
        // Asks for the history form of buildRowList (showHistoryHeader true) for this number, with
        // no highlight. onlyUserDraws becomes that method's joker-mode flag, which picks the joker
        // table. The rows come newest draw first.
        ArrayList<DrawItem> rows = buildRowList(context, dbName, cfgCopy, Integer.valueOf(numbers), "", "", onlyUserDraws, true);
        ArrayList<HashMap<String, String>> docs = new ArrayList<HashMap<String, String>>();
        // currentDelay is fixed by the first, newest match. tot counts how many earlier gaps equal
        // it, and max and min track the widest and the narrowest gap. min starts at 99999 so that
        // the first gap always replaces it.
        int currentDelay=-1; int tot=0; int max=0; int min=99999;
        for (DrawItem r : rows) {
            // όριο γραμμών μόνο όταν το spacing είναι θετικό
            if (r.getNumbers().toString().equals(initialValue) && (cfg.layout.spacing <= 0 || docs.size() < cfg.layout.spacing)) {
                HashMap<String, String> tmpEl = null;
                // Only the first match sets the current delay: the newest draw id minus this
                // match's draw number. For example, a newest id of 200 and a first match at 195
                // give 5.
                if (currentDelay < 0) {
                    currentDelay = lastDrawId - Integer.valueOf(r.getDrawNumber());
                }
                // Each later match completes the previous row. Its gap is the previous draw
                // number, minus one, minus this one. With matches at 195, 190 and 184 and a
                // current delay of 5, the 195 row gets 4 and the 190 row gets 5, which makes tot
                // 1. min ends at 4 and max at 5, and the oldest row keeps an empty gap.
                if (docs.size() > 0) {
                    tmpEl = docs.get(docs.size() - 1);
                    int delay = Integer.valueOf(tmpEl.get (appearanceTags[0]))-1 - Integer.valueOf(r.getDrawNumber());
                    tmpEl.put(appearanceTags[2], String.valueOf(delay));
                    if(delay>max ){max=delay;}
                    if(delay<min ){min=delay;}
                    if (delay == currentDelay) {
                        tot++;
                    }
                }
                // A new row starts with an empty gap, which the next match fills in. The draw
                // number is stored under the first key because bindCouplesTable shows the keys in
                // this order.
                tmpEl = new HashMap<String, String>();
                tmpEl.put(appearanceTags[0], r.getDrawNumber());
                tmpEl.put(appearanceTags[1], r.getDrawId());
                tmpEl.put(appearanceTags[2], "");
                tmpEl.put(appearanceTags[3], r.getCount());
                docs.add(tmpEl);
            }
        }
        // Looked up before the branch because both paths use the list: one binds the rows to it,
        // the other clears it with a null adapter.
        ListView list = parentView.findViewById(ViewIds.Ri);
        if (docs.size() > 0) { // υπάρχει τουλάχιστον μία εμφάνιση
            SpannableString msgCurrentDraw;
            // When at least one earlier gap equals the current delay, the count is shown in
            // parentheses. The span from "(" to ")" is shrunk to 55%, and the digits between them
            // turn red. The indexOf lookups find the first parentheses, so the resource text must
            // not contain any of its own.
            if (tot > 0) {
                String msgText = context.getResources().getString(StringIds.v5) +
                        '(' + String.valueOf(tot) + ')' + " : " + String.valueOf(currentDelay);
                SpannableString spannable = new SpannableString(msgText);
                spannable.setSpan(new RelativeSizeSpan(0.55f), msgText.indexOf("("), msgText.indexOf(")") + 1, 0);
                spannable.setSpan(new ForegroundColorSpan(Color.RED), msgText.indexOf("(") + 1, msgText.indexOf(")"), 0);
                msgCurrentDraw = spannable;
            } else {
                msgCurrentDraw = new SpannableString(context.getResources().getString(StringIds.v5) + " : " + String.valueOf(currentDelay));
            }
            TextView txtCurrentDraw = parentView.findViewById(ViewIds.Ik);
            txtCurrentDraw.setText(msgCurrentDraw);
            // Binds the rows with the current delay as the highlight, so a gap equal to it is
            // drawn bold and coloured. Passing true resets the sort marks to their default state.
            bindCouplesTable(context, parentView, appearanceTags, docs, list,String.valueOf(currentDelay), true);
            // A table of two rows or fewer has at most one gap, so min and max fall back to the
            // placeholder string instead of showing a single value twice.
            if (docs.size() > 2) { // ελάχιστη/μέγιστη καθυστέρηση μόνο με αρκετές εμφανίσεις
                ((TextView) parentView.findViewById(ViewIds.Kk)).setText(String.valueOf(min));
                ((TextView) parentView.findViewById(ViewIds.Jk)).setText(String.valueOf(max));
            }else{
                ((TextView) parentView.findViewById(ViewIds.Kk)).setText(context.getString(StringIds.X3));
                ((TextView)parentView.findViewById(ViewIds.Jk)).setText(context.getString(StringIds.X3));
            }
        } else {
            ((TextView) parentView.findViewById(ViewIds.Kk)).setText(context.getString(StringIds.X3));
            ((TextView)parentView.findViewById(ViewIds.Jk)).setText(context.getString(StringIds.X3));
            ((TextView) parentView.findViewById(ViewIds.Ik)).setVisibility(View.GONE); // απόκρυψη πληροφοριακού κειμένου
            // A null adapter clears any rows left by an earlier call on the same parent view.
            list.setAdapter(null);
        }
    }

    /** Εμφανίζει κεντραρισμένο popup με το ζητούμενο layout. */
    static PopupHolder showPopup(Context context, int layoutRes) {
        // Builds a centred, draggable popup from any layout resource. createDialog and the
        // fixed-layout dialogs use it.
        final PopupHolder holder = new PopupHolder();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the window's own width and height arguments below decide
        // its size.
        holder.contentView = inflater.inflate(layoutRes, null);

        // On SDK levels above 28 the width is fixed at 370 dp, converted with dpToPx; lower levels
        // wrap the content. The final true makes the window focusable.
        holder.popup = new PopupWindow(
                holder.contentView,
                Build.VERSION.SDK_INT > 28 ? ViewUtils.dpToPx(context, 370) : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        holder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);

        // The drag listener lets the user move the window by its background. Its offsets start at
        // zero, so the first drag starts from where the window was shown.
        holder.contentView.setOnTouchListener(createDragListener(holder.popup));
        return holder;
    }

    /**
     * Popup αριθμού, είτε δίπλα σε δοσμένη θέση είτε στο κέντρο.
     * @param numberPos συντεταγμένες οθόνης για την τοποθέτηση, ή null για κεντρικό popup
     */
    private static PopupHolder showNumberPopup(Context context, int[] numberPos, boolean isPopupTable) {
        // Shows the number popup either next to an on-screen position or centred, and wires its
        // close button.
        final PopupHolder holder = new PopupHolder();

        // διαμόρφωση
        LinearLayout parent = ((Activity) context).findViewById(ViewIds.zn);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder.contentView = inflater.inflate(LayoutIds.F0, parent);

        holder.popup = new PopupWindow(context);
        holder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        holder.popup.setContentView(holder.contentView);
        holder.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.popup.setFocusable(true);
        holder.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With a position, the content is measured without constraints first, so that its width is
        // known. The popup is then shifted left by hGlitch and dropped by 22 dp, rounded: at
        // density 2.0 the drop is (int)(44 + 0.5) = 44 px.
        if (numberPos != null) {
            holder.contentView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

            // The left shift is the measured width minus the view's current width, plus 20 px for
            // a table popup or 10 px otherwise.
            int hGlitch = holder.contentView.getMeasuredWidth() - holder.contentView.getWidth() +(isPopupTable ?20: 10);
            holder.popup.showAtLocation(holder.contentView, Gravity.NO_GRAVITY, numberPos[0] - hGlitch, numberPos[1] + (int) (22.0f * context.getResources().getDisplayMetrics().density + 0.5));
        } else { // απουσία θέσης -> κεντρικό popup
            // Only the centred form gets the w1 background, set on the inner zn layout.
            parent = holder.contentView.findViewById(ViewIds.zn);

            parent.setBackground(context.getResources().getDrawable(DrawableIds.w1));
            holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);
        }

        ((Button) holder.contentView.findViewById(ViewIds.H4)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { holder.popup.dismiss(); }
        });

        // The caption is resource C3 formatted by MessageFormat, with the text 30 as its first
        // argument.
        String caption = MessageFormat.format(
                context.getResources().getString(StringIds.C3), String.valueOf(30));
        ((TextView) holder.contentView.findViewById(ViewIds.On)).setText(caption);
        return holder;
    }

    /** Ανάκτηση των γραμμών κληρώσεων (με προαιρετικό φιλτράρισμα) */
    private static DrawRowsResult loadDrawRows(Context context, String dbName, AppSettings cfg,
                                               boolean filterRegistered, int drawLimit, String numbersText, String whereDate) {
        // Runs the pair-sum query that QueryBuilder builds from whereDate, numbersText and
        // drawLimit, turns its first four columns into DrawItem rows and sums two of them.
        // CombinationLoadTask.doInBackground calls it with the task's params.
        DrawRowsResult result = new DrawRowsResult();
        result.label = whereDate;
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.databaseMode, null);
        String qry = new QueryBuilder(whereDate, cfg).buildPairSumQuery(cfg.settings.maxLength, numbersText, drawLimit, false, null, false);
        Cursor cr = db.rawQuery(qry, null);
        // Columns are read by position, so the query must keep this order. Column 0 feeds the draw
        // date field and the pattern filter, 1 the label and the first sum, 2 the numbers text and
        // the second sum, and 3 the count.
        int idxDrawNumber = 0, idxDrawDate = 1, idxMarker = 2, idxRarity = 3;
        while (cr.moveToNext()) {
            // In filtered mode, rows whose first column fails DrawStatsLoader2.isPatternMatch are
            // skipped. The banding below still follows the cursor position, not the index among
            // kept rows.
            if (filterRegistered && !DrawStatsLoader2.isPatternMatch(cr.getString(idxDrawNumber))) continue;

            DrawItem row = new DrawItem();
            // A null label marks the row disabled and gives it an empty label; the other fields
            // are still filled.
            if (cr.getString(idxDrawDate) != null) {
                row.setLabel(cr.getString(idxDrawDate));
            } else {//απουσία τιμής
                row.setLabel("");
                row.setEnabled(false);
            }
            row.setDrawDate(cr.getString(idxDrawNumber));
            // Wraps the marker text in a Spanned, so the row carries the same type that the
            // span-built labels in queryDrawMatches produce.
            Spanned spn = (Spanned) TextUtils.concat(new SpannableString(cr.getString(idxMarker)));
            row.setNumbers(spn);
            row.setCount(cr.getString(idxRarity));
            // An empty count string hides the count view; any other text shows it.
            row.setCountVisibility(cr.getString(idxRarity).length() == 0 ? View.GONE : View.VISIBLE);
            // Odd cursor positions take colour j with black text; even positions take colour i
            // with colour c.
            row.setBackgroundColor((cr.getPosition() % 2 != 0) // εναλλαγή χρωμάτων γραμμών
                    ? context.getResources().getColor(ColorIds.j)
                    : context.getResources().getColor(ColorIds.i));
            row.setTextColor(cr.getPosition() % 2 != 0 ? Color.BLACK: context.getResources().getColor(ColorIds.c));

            result.entries.add(row);
            // firstCount and secondCount add the integer values of columns 1 and 2 for every kept
            // row; skipped rows add nothing.
            result.firstCount += cr.getInt(idxDrawDate);
            result.secondCount += cr.getInt(idxMarker);
        }
        cr.close();
        db.close();
        // Runs after the loop, so the special colour replaces the band of the first kept row. An
        // empty result has no row to mark.
        if (result.entries.size() > 0) {
            result.entries.get(0).setBackgroundColor(context.getResources().getColor(ColorIds.p)); // η πρώτη γραμμή ειδικό χρώμα
        }
        return result;
    }

    /**
     * Ιστορικό εμφανίσεων του αποτελέσματος
     */
    static void showDrawHistory(Context context, String dbName, AppSettings cfg, View parentView, String numbers, String whereDate, String selectedValue) {
        // STATE_KEYS serves both as the column names that queryDrawHistory reads and as the map
        // keys that bindDrawsTable binds in order to its five views. Changing the order of its
        // entries changes both.
        String[] appearanceLabels = STATE_KEYS;
        String[] appearanceTags = appearanceLabels;
        ArrayList<HashMap<String, String>> rows = queryDrawHistory(context, dbName, cfg, numbers, whereDate, appearanceLabels);
        // An empty history leaves the table as it was, so rows from an earlier call stay visible.
        if (rows.size() > 0) { // υπάρχει τουλάχιστον μία εμφάνιση
            bindDrawsTable(context, parentView, selectedValue, appearanceTags, rows, true);
        }
    }

    /** Ανάκτηση ιστορικού εμφανίσεων του αποτελέσματος, με υπολογισμό ενδιάμεσων κενών */
    private static ArrayList<HashMap<String, String>> queryDrawHistory(Context context, String dbName, AppSettings cfg, String numbers, String whereDate, String[] appearanceTags) {
        // Opens the database with cfg.settings.cachedValue as the mode and reads every row that
        // the matching-draws query returns, in the query's order.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        String qry = new QueryBuilder(numbers, cfg).buildMatchingDrawsQuery(whereDate, appearanceTags);
        Cursor cr = db.rawQuery(qry, null);
        ArrayList<HashMap<String, String>> docs = new ArrayList<HashMap<String, String>>();
        while (cr.moveToNext()) {
            HashMap<String, String> tmpEl = new HashMap<String, String>();
            // Only the first key's value is reformatted as a date. The middle keys are copied as
            // returned, and the last key holds the computed gap, so the query needs no column for
            // it.
            tmpEl.put(appearanceTags[0], DateUtilities.reformatDate(cr.getString(cr.getColumnIndex(appearanceTags[0]))));
            for (int j = 1; j < appearanceTags.length - 1; j++) {
                tmpEl.put(appearanceTags[j], cr.getString(cr.getColumnIndex(appearanceTags[j])));
            }
            tmpEl.put(appearanceTags[appearanceTags.length - 1], "");
            // The gap is written into the previous row: the previous id, minus one, minus this id.
            // Ids 310 followed by 305 give the earlier row 4, the count of ids strictly between
            // them. The oldest row keeps an empty string.
            if (docs.size() > 0) {
                HashMap<String, String> previous = docs.get(docs.size() - 1);
                int gap = Integer.valueOf(previous.get(appearanceTags[1])) - 1 - cr.getInt(cr.getColumnIndex(appearanceTags[1]));
                previous.put(appearanceTags[appearanceTags.length - 1], String.valueOf(gap));
            }
            docs.add(tmpEl);
        }
        cr.close();
        db.close();
        return docs;
    }

    /** Ελέγχει αν δύο διαδοχικές εμφανίσεις απέχουν ακριβώς targetGap κληρώσεις */
    private static boolean hasGapOf(Context context, String dbName, AppSettings cfg,String numbers, String whereDate, String[] appearanceTags, int targetGap) {
        // Walks the same rows that queryDrawHistory would read, and stops at the first pair of
        // neighbouring rows whose gap, computed the same way, equals targetGap.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        String qry = new QueryBuilder(numbers, cfg).buildMatchingDrawsQuery(whereDate, appearanceTags);
        Cursor cr = db.rawQuery(qry, null);
        boolean alldrawsError = false;
        // The first row is read without checking the result of moveToNext, so the query must
        // return at least one row.
        cr.moveToNext();
        int ccGapRestricted = cr.getInt(cr.getColumnIndex(appearanceTags[1]));
        // Example with ids 50, 47 and 40 and a targetGap of 6: 50 - 1 - 47 is 2, then 47 - 1 - 40
        // is 6, so it returns true. The first match ends the loop, and with no match the result
        // stays false.
        while (cr.moveToNext() && !alldrawsError) {
            if (ccGapRestricted - 1 -  cr.getInt(cr.getColumnIndex(appearanceTags[1])) == targetGap) {
                alldrawsError=true;
                break;
            }else{
                alldrawsError=false;
            }
            // Moves the reference to this row, so each comparison covers only neighbouring rows.
            ccGapRestricted= cr.getInt(cr.getColumnIndex(appearanceTags[1]));

        }
        cr.close();
        db.close();
        return alldrawsError;
    }

    /**
     * Popup βοήθειας δίπλα στο anchor.
     * tipType: 0, 1 ή 2 επιλέγει τα κείμενα που εμφανίζονται
     */
    static void showHelpTip(final Context context, int tipType, ImageView anchor, ScrollView scrollView) {
        // Inflates E0 into the activity's tn layout and measures it without constraints, so its
        // height is known for the scroll check before it is shown.
        LinearLayout parent = ((Activity) context).findViewById(ViewIds.tn);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View tipView = inflater.inflate(LayoutIds.E0, parent);
        tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // dx pulls the popup to the left of the anchor and dy drops it below. At density 3.0, dx
        // is -(int)(66 + 5) = -71 px and dy is (int)(66 + 0.5) = 66 px.
        int dx = ((int) (22.0f * context.getResources().getDisplayMetrics().density + 5.0f)) * -1;
        int dy = (int) (22.0f * context.getResources().getDisplayMetrics().density + 0.5);

        // tipType picks the bold title and text pairs for the uU and sU views, and 0 also fills
        // tU. With any other value the texts stay as the layout defines them.
        switch (tipType) {
            case 2:
                tipView.findViewById(ViewIds.sn).setVisibility(View.VISIBLE);
                ((TextView) tipView.findViewById(ViewIds.uU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.I0) + "</b><br>" + context.getResources().getString(StringIds.J3)));
                ((TextView) tipView.findViewById(ViewIds.sU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.E0) + "</b><br>" + context.getResources().getString(StringIds.f0)));
                break;
            case 1:
                tipView.findViewById(ViewIds.sn).setVisibility(View.VISIBLE);
                ((TextView) tipView.findViewById(ViewIds.uU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.O0) + "</b><br>" + context.getResources().getString(StringIds.J3)));
                ((TextView) tipView.findViewById(ViewIds.sU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.u5) + "</b><br>" + context.getResources().getString(StringIds.f0)));
                break;
            case 0:
                tipView.findViewById(ViewIds.sn).setVisibility(View.VISIBLE);
                ((TextView) tipView.findViewById(ViewIds.uU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.K3) + "</b><br>" + context.getResources().getString(StringIds.J3)));
                ((TextView) tipView.findViewById(ViewIds.sU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.g0) + "</b><br>" + context.getResources().getString(StringIds.f0)));
                ((TextView) tipView.findViewById(ViewIds.tU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.B5) + "</b><br>" + context.getResources().getString(StringIds.h2)));
                break;
        }

        // The anchor position is read once, before any scrolling, and the popup is placed from
        // those coordinates.
        int[] buttonLocation = new int[2];
        anchor.getLocationOnScreen(buttonLocation);
        final Point globalCoords = new Point();
        globalCoords.x = buttonLocation[0] ;
        globalCoords.y = buttonLocation[1] ;
        // With a scroll view, if the tip plus three times dy would pass the bottom of the screen,
        // the view scrolls by the overflow plus the anchor height and half of dy. That distance is
        // scaled by (xdpi + anchor height / 2 + 7) / 160, and smoothScrollBy moves relative to the
        // current position.
        if(scrollView!=null) { // κύλιση ώστε να χωρά το popup στην οθόνη
            Point size = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
            if ((globalCoords.y + tipView.getMeasuredHeight()) + (dy * 3) > size.y) {
                scrollView.smoothScrollBy(0,
                        Math.round(((globalCoords.y + tipView.getMeasuredHeight()) - size.y + anchor.getHeight() + (dy / 2)) * ((context.getResources().getDisplayMetrics().xdpi + (anchor.getHeight() / 2) + 7.0f) / 160.0f)));
            }
        }
        // Built like the number popup: wrap-content size, focusable and with a transparent
        // background.
        final PopupWindow popup = new PopupWindow(context);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setContentView(tipView);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAtLocation(tipView,Gravity.NO_GRAVITY, globalCoords.x + dx, globalCoords.y + dy);

        ((Button) tipView.findViewById(ViewIds.H4)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { popup.dismiss(); }
        });
    }
    /** Κληρώσεις (ή στήλες χρήστη) που έχουν κοινούς αριθμούς με το δοσμένο σύνολο */
    private static ArrayList<DrawItem> queryDrawMatches(Context context, String dbName, AppSettings cfg, Map<Integer, String> targetSet, String drawNumbers, String whereDate, String gapValue, boolean collectIds) {
        // Finds official draws, or saved user columns when collectIds is true, that share numbers
        // with drawNumbers, and builds one coloured DrawItem per draw or column.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        String qry;
        // Starts at colour j. The first user-column group then flips to i, because the flip below
        // compares against j.
        int tmp_groupColor = context.getResources().getColor(ColorIds.j);
        // The user-column query groups the archive by draw id and column. A non-empty whereDate
        // excludes one draw id and a non-empty gapValue one column. Rows come newest draw first,
        // then by most shared numbers, and a positive spacing caps the row count. drawNumbers is
        // inlined into both IN lists after its line breaks are removed, so it must be a
        // comma-separated list of numbers.
        if (collectIds) {
            qry ="select a.user_draw_column columnId,a.user_draw_id drawid" +
                    " , GROUP_CONCAT(user_draw_number) commonNumbers" +
                    " , count(*) countcommon" +
                    " ,ifnull((select GROUP_CONCAT(b.user_draw_number) from userarchivenumbers b where b.user_draw_id = a.user_draw_id and b.user_draw_column = a.user_draw_column and b.user_draw_number not in ("+drawNumbers.replace("\n","")+")),'') missingNumbers" +
                    " from userarchivenumbers a " +
                    " where a.user_draw_number in (" + drawNumbers.replace("\n","") + ") " + (whereDate.length()>0 ? " and a.user_draw_id !=" + whereDate :"") +
                    (gapValue.length()>0  ? " and a.user_draw_column!=" + gapValue :"") +
                    " group by a.user_draw_id,a.user_draw_column " +
                    " order by a.user_draw_id desc, countcommon desc, a.user_draw_column asc, user_draw_number asc " +
                    (cfg.layout.spacing > 0 ? " limit " + String.valueOf(cfg.layout.spacing) : "") + ';';
        } else {
            // The official-draws query keeps only draws with ids below whereDate when whereDate is
            // set, orders them by most shared numbers and then newest first, and applies the same
            // spacing cap.
            qry = "select a.draw_id drawid, a.draw_date drawdate, " +
                    "group_concat(a.draw_number) commonNumbers, count(*) countcommon" +
                    ",ifnull((select GROUP_CONCAT(b.draw_number) from drawsnumbers b where b.draw_id = a.draw_id and b.draw_number not in ("+drawNumbers.replace("\n","")+")),'') missingNumbers " +
                    " from drawsnumbers a where a.draw_number in (" + drawNumbers.replace("\n","") + ") " +
                    (whereDate.equals("") ? "" : "and a.draw_id<" + whereDate + " ") +
                    " group by a.draw_id order by count(*) desc, a.draw_id desc, a.draw_number asc " +
                    (cfg.layout.spacing > 0 ? " limit " + String.valueOf(cfg.layout.spacing) : "") + ';';
        }
        Cursor cr = db.rawQuery(qry, null);
        // Positions follow the SELECT order of both queries. In the user-column query, position 0
        // is the column id and 1 the draw id, so drawNumberId and drawDate below hold those values
        // in that mode.
        int colId = 0, colDate = 1, colCount = 3, colNumbers = 2, colMissing = 4; // indices στηλών
        int numberColor = context.getResources().getColor(ColorIds.w);
        int colorGray  = Color.GRAY;

        ArrayList<DrawItem> rows = new ArrayList<DrawItem>();
        String previousDrawId = "";
        while (cr.moveToNext()) {
            String drawNumberId = cr.getString(colId);
            String drawDate = cr.getString(colDate);
            int foundItems = cr.getInt(colCount);
            String entryNumbers = cr.getString(colNumbers);
            String missingCombinationNumbers = cr.getString(colMissing);
            // Collects the target numbers that are missing from this row's shared numbers.
            // targetSet is read by the keys 0 to size - 1, so it must be keyed that way. With
            // targets 3, 7 and 12 and shared numbers "3,12", the list becomes "7,", and its
            // trailing comma is cut next.
            ArrayList<String> matchNumbers = new ArrayList<String>(Arrays.asList(entryNumbers.split(",")));
            String missingNumbersList = "";
            for (int i = 0; i < targetSet.size(); i++) {
                missingNumbersList = missingNumbersList + (matchNumbers.contains(targetSet.get(i)) ? "" : targetSet.get(i) + ",");
            }
            if (missingNumbersList.length() > 0)
                missingNumbersList = missingNumbersList.substring(0, missingNumbersList.length() - 1);
            // χρωματισμένο κείμενο κοινών και ελλειπόντων αριθμών
            Spanned coloredNumbers = buildNumbersLabel(targetSet.size() > 7, entryNumbers, missingNumbersList, numberColor, colorGray,missingCombinationNumbers);
            DrawItem row = new DrawItem();
            row.setLabel(drawNumberId);
            row.setNumbers(coloredNumbers);
            row.setCount(String.valueOf(foundItems));
            row.setCountVisibility(View.GONE);
            // Text colour follows the cursor position: black on odd rows and colour c on even
            // rows.
            row.setTextColor(cr.getPosition() % 2 != 0 ? Color.BLACK : context.getResources().getColor(ColorIds.c));
            //εναλλαγή χρωμάτων γραμμών
            if (collectIds) { // στήλες χρήστη: αλλαγή χρώματος σε κάθε νέα κλήρωση
                // For user columns the band flips each time the draw id differs from the previous
                // row, so all columns of one draw share a band. The first row always flips, which
                // gives the first draw colour i.
                row.setDrawDate(drawDate);
                if (!previousDrawId.equals(drawDate))
                    tmp_groupColor = context.getResources().getColor(tmp_groupColor != context.getResources().getColor(ColorIds.j) ? ColorIds.j : ColorIds.i);
            } else {
                // For official draws the band follows the parity of the shared count: odd counts
                // get colour j and even counts colour i, whatever the row position.
                row.setDrawDate(DateUtilities.reformatDate(drawDate));
                tmp_groupColor = context.getResources().getColor(foundItems % 2 != 0 ? ColorIds.j : ColorIds.i);
            }
            row.setBackgroundColor(tmp_groupColor);
            rows.add(row);
            previousDrawId = drawDate;
        }
        cr.close();
        db.close();
        return rows;
    }

    // Builders that create and fill the draw details, joker details and popup dialogs.

    // ========== Recent Row List Builder ==========

    /**
     * Builds a list of recent draw rows for display.
     * If showHistoryHeader is true, shows last N draws of the number, highlighting rows whose delay equals highlightValue.
     * Otherwise, shows delay-based grouping, highlighting the delay equal to highlightValue.
     */
    private static ArrayList<DrawItem> buildRowList(
            Context context, String dbName, AppSettings cfg,
            int selectedNumber, String highlightValue,
            String extraValue, boolean isJokerMode, boolean showHistoryHeader) {

        // Opens the database with cachedValue as the mode. A positive rowLimit adds a LIMIT clause
        // to whichever query runs.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        Cursor cursor;
        String limitClause = cfg.layout.rowLimit > 0 ? " limit " + cfg.layout.rowLimit : "";

        ArrayList<DrawItem> itemList = new ArrayList<>();
        // Position of the row whose delay equals highlightValue in the grouped form. It stays -1
        // when no row matches.
        int highlightIndex = -1;

        // The history form gives one row per appearance of selectedNumber, newest draw first. In
        // joker mode it reads the joker table and keeps only the main jokers, those with
        // is_extra_number 0.
        if (showHistoryHeader) {
            if (!isJokerMode) {
                cursor = db.rawQuery("select draw_date drawdate, draw_id drawid, "
                        + "delay_number delaynumber, total_appear_number totalappearnumber "
                        + "from drawsnumbers where draw_number=" + selectedNumber
                        + " order by draw_id desc " + limitClause + ";", null);
            } else {
                cursor = db.rawQuery("select draw_date drawdate, draw_id drawid, "
                        + "delay_number_joker delaynumber, total_appear_number_joker totalappearnumber "
                        + "from drawsjokers where draw_number_joker=" + selectedNumber
                        + " and is_extra_number=0 order by draw_id desc " + limitClause + ";", null);
            }
            while (cursor.moveToNext()) {
                DrawItem item = new DrawItem();
                // Column order is date, id, delay and total. The delay becomes the row's number
                // text and the total its appear count.
                item.setDrawId(cursor.getString(1));
                item.setDrawDate(DateUtilities.reformatDate(cursor.getString(0)));
                item.setNumberText((Spanned) TextUtils.concat(new SpannableString(cursor.getString(2))));
                item.setAppearCount(cursor.getString(3));
                item.setVisibility(cursor.getString(3).length() == 0 ? View.GONE : View.VISIBLE);
                int bgColor = cursor.getPosition() % 2 != 0
                        ? context.getResources().getColor(ColorIds.colorRowOdd)
                        : context.getResources().getColor(ColorIds.colorRowEven);
                item.setBackgroundColor(bgColor);
                int textColor;
                // A row whose delay text equals highlightValue takes the highlight colour,
                // whatever its band; the other rows follow the odd and even text colours.
                if (highlightValue.equals(cursor.getString(2))) {
                    textColor = context.getResources().getColor(ColorIds.colorHighlight);
                } else if (cursor.getPosition() % 2 != 0) {
                    textColor = Color.BLACK;
                } else {
                    textColor = context.getResources().getColor(ColorIds.colorDefaultText);
                }
                item.setTextColor(textColor);
                itemList.add(item);
            }
        } else {
            // The grouped form gives one row per distinct delay of the number. Each row has how
            // often that delay occurred and "id,date" of the latest draw with that delay; when the
            // subquery finds nothing, the neverAppeared text takes its place.
            String noAppearLabel = context.getString(StringIds.neverAppeared);
            String countSubQuery;
            if (!isJokerMode) {
                countSubQuery = "select a.delay_number delaynumber, count(*) delaycount , "
                        + "ifnull((select draw_id ||','|| c.draw_date from drawsnumbers c "
                        + "where c.draw_number = a.draw_number and c.delay_number = a.delay_number "
                        + "order by draw_id desc limit 1), '" + noAppearLabel + "') delaynumber_lastAppear ,'' dummycolumn "
                        + "from drawsnumbers a where a.draw_number=" + selectedNumber
                        + " group by a.delay_number"
                        + " order by a.delay_number " + limitClause + ";";
            } else {
                countSubQuery = "select a.delay_number_joker delaynumber,count(*) delaycount  , "
                        + "ifnull((select draw_id ||','|| c.draw_date from drawsjokers c "
                        + "where c.draw_number_joker = a.draw_number_joker and c.delay_number_joker = a.delay_number_joker and c.is_extra_number=a.is_extra_number "
                        + "order by draw_id desc limit 1), '" + noAppearLabel + "') delaynumber_lastAppear ,'' dummycolumn "
                        + "from drawsjokers a where a.draw_number_joker=" + selectedNumber
                        + " and a.is_extra_number=0 group by a.delay_number_joker"
                        + " order by a.delay_number_joker " + limitClause + ";";
            }
            cursor = db.rawQuery(countSubQuery, null);
            while (cursor.moveToNext()) {
                DrawItem item = new DrawItem();
                // In this form the fields carry other values: drawId holds the occurrence count
                // and drawDate the delay value. setupScrollListener later matches its highlighted
                // delay against drawDate.
                item.setDrawId(cursor.getString(1));
                item.setDrawDate(cursor.getString(0));
                String delayText = cursor.getString(2);
                if (!delayText.equals(noAppearLabel)) {
                    String[] parts = delayText.split(",");
                    // Splits "id,date" at the comma and reformats only the date part, so the id
                    // before the comma, for example 1520, is kept as it is.
                    parts[1] = DateUtilities.reformatDate(parts[1]);
                    delayText = parts[0] + "," + parts[1];
                }
                item.setNumberText((Spanned) TextUtils.concat(new SpannableString(delayText)));
                // The fourth column is the constant empty dummycolumn, so in this form the count
                // view is always hidden.
                item.setAppearCount(cursor.getString(3));
                item.setVisibility(cursor.getString(3).length() == 0 ? View.GONE : View.VISIBLE);
                int row_bg_color = cursor.getPosition() % 2 != 0 ? context.getResources().getColor(ColorIds.colorRowOdd) : context.getResources().getColor(ColorIds.colorRowEven);
                item.setBackgroundColor(row_bg_color);
                // highlight the row matching the selected delay
                if (highlightValue.equals(cursor.getString(0))) {
                    item.setTextColor(context.getResources().getColor(ColorIds.colorHighlight));
                    highlightIndex = cursor.getPosition();
                } else if (cursor.getPosition() % 2 != 0) {
                    item.setTextColor(Color.BLACK);
                } else {
                    item.setTextColor(context.getResources().getColor(ColorIds.colorDefaultText));
                }
                itemList.add(item);
            }
        }
        cursor.close();
        db.close();

        // Only the grouped form marks a row. The selection colour replaces the band of the
        // matching row, or of row 0 when highlightIndex stayed -1. An empty list marks nothing.
        if (!showHistoryHeader && !itemList.isEmpty()) {
            // mark the matching row, or the first one when there is none
            int targetIndex = highlightIndex >= 0 ? highlightIndex : 0;
            itemList.get(targetIndex).setBackgroundColor(
                    context.getResources().getColor(ColorIds.colorSelection));
        }
        return itemList;
    }

    // ========== Main Popup Dialog Factory ==========

    /**
     * Creates a popup dialog with a close button.
     * layoutId: layout to inflate, or null for LayoutIds.popupLayout.
     */
    public static PopupHolder createDialog(Context context, Integer layoutId) {
        // Uses LayoutIds.popupLayout when layoutId is null and wires closeButton. That button must
        // therefore exist in whichever layout is used.
        PopupHolder holder = showPopup(context, layoutId != null ? layoutId : LayoutIds.popupLayout);
        Button closeButton = holder.contentView.findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { holder.popup.dismiss(); }
        });
        return holder;
    }

    // ========== Joker-Specific Details Dialog ==========

    /**
     * Shows a dialog with joker numbers and their draw history.
     */
    public static PopupHolder showJokerDetails(
            Context context, AppSettings cfg, String dbName,
            Map<Integer, String> drawArray, String jokerDrawsList,
            String drawId, String subtitle, String title, boolean isNegative) {

        // Will hold the joker of the draw before drawId, or of the newest draw when drawId is
        // empty. The adapter paints red the rows whose previous joker equals it.
        String lastJoker = null;
        PopupHolder ui = createDialog(context, null);
        LinearLayout listContainer = ui.contentView.findViewById(ViewIds.containerMain);
        listContainer.setVisibility(View.VISIBLE);
        WrapedRowLayout ballLayout = ui.contentView.findViewById(ViewIds.ballLayout);

        // Active balls. With useCache set, addNumberBalls replaces drawArray's values with their
        // labels in place, so the caller's map holds labels, not numbers, afterwards.
        addNumberBalls(context, cfg, drawArray, ballLayout, true);

        TextView summaryText = ui.contentView.findViewById(ViewIds.summaryText);
        summaryText.setText(MessageFormat.format(
                context.getResources().getString(StringIds.rangeFormat),
                cfg.settings.jokerUpper,
                cfg.settings.jokerLower));
        LinearLayout historySection = ui.contentView.findViewById(ViewIds.historySection);
        historySection.setVisibility(View.VISIBLE);

        // A null drawId is treated as empty. That hides the secondary info line and drops the draw
        // filters from both queries below.
        if (drawId == null) drawId = "";
        showSecondaryInfo(context, ui.contentView, drawId, subtitle);
        showPrimaryInfo(context, ui.contentView, title);

        // Prepare recent rows data
        String[] numberNames = context.getResources().getStringArray(ArrayRes.numberNames);
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        // With an id, this picks the joker of draw drawId - 1, which Integer.valueOf requires to
        // be numeric; without one, the newest joker.
        Cursor c = db.rawQuery("select draw_number_joker from drawsjokers "
                + (drawId.length() > 0 ? "where draw_id =" + (Integer.valueOf(drawId) - 1) : "")
                + " order by draw_id desc limit 1", null);

        // One row of the joker history table
        class JokerRow {
            String prePrevious;
            String previous;
            SpannableString drawIdDate;
            String joker;
            String delay;
            String next;

            /**
             * Plain holder of the six display strings of one history row. The id-and-date text is
             * kept as a SpannableString so its size span survives until the row is bound.
             */
            JokerRow(String _prePrevious, String _previous, SpannableString _drawIdDate, String _joker,
                    String _delay, String _next) {
                prePrevious = _prePrevious;
                previous = _previous;
                drawIdDate = _drawIdDate;
                joker = _joker;
                delay = _delay;
                next = _next;
            }
        }
        ArrayList<JokerRow> rowItems = new ArrayList<>();

        // The history query runs only when the first query found a joker. Otherwise rowItems stays
        // empty and the list views are left as the layout has them.
        if (c.getCount() > 0) {
            c.moveToFirst();
            lastJoker = c.getString(0);
            // Lists each appearance of a joker from jokerDrawsList before drawId, newest first.
            // Subqueries add the jokers two draws back, one back and one ahead, plus the delay:
            // the draw id minus the latest earlier id with the same joker, minus one. A joker seen
            // at 410 and before that at 402 gets 7; a first appearance has no earlier id, so its
            // delay is null.
            Cursor cursor1 = db.rawQuery("select a.draw_id drawID, a.draw_date drawDate, "
                            + "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id-2) preprevious, "
                            + "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id-1) previous, "
                            + "a.draw_number_joker jokerNumber, "
                            + "(select a.draw_id-max(b.draw_id)-1 from drawsjokers b  where b.draw_number_joker=a.draw_number_joker  and b.draw_id < a.draw_id) delay , "
                            + "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id+1) next "
                            + "from drawsjokers a  where a.draw_number_joker in (" + jokerDrawsList + ")"
                            + (drawId.length() > 0 ? " and a.draw_id < " + drawId : " ")
                            + " order by draw_id desc"
                            + (cfg.layout.rowLimit > 0 ? " limit " + cfg.layout.rowLimit : ";")
                            + ";"
                    , null);
            while (cursor1.moveToNext()) {
                // The id and date are joined with a comma, and everything from the comma on is
                // shrunk to 55%, so the date reads as a small suffix of the id.
                String fullId = cursor1.getString(0) + "," + DateUtilities.reformatDate(cursor1.getString(1));
                SpannableString formattedId = new SpannableString(fullId);
                // Make date smaller
                formattedId.setSpan(
                        new RelativeSizeSpan(0.55f),
                        fullId.indexOf(','),
                        fullId.length(), 0);

                // Plain mode copies the columns as text. Named mode maps each joker number n to
                // numberNames[n - 1], sends zero or negative values to the first name, turns nulls
                // (no draw at that offset) into empty strings and keeps the delay as text.
                if (!cfg.settings.useNamedNumbers) {
                    rowItems.add(new JokerRow(cursor1.getString(2), cursor1.getString(3), formattedId,
                            cursor1.getString(4), cursor1.getString(5), cursor1.getString(6)));
                } else {
                    rowItems.add(new JokerRow(
                            !cursor1.isNull(2) ? ((cursor1.getInt(2) > 0) ? numberNames[cursor1.getInt(2) - 1] : numberNames[0]) : "",
                            !cursor1.isNull(3) ? ((cursor1.getInt(3) > 0) ? numberNames[cursor1.getInt(3) - 1] : numberNames[0]) : "",
                            formattedId,
                            !cursor1.isNull(4) ? ((cursor1.getInt(4) > 0) ? numberNames[cursor1.getInt(4) - 1] : numberNames[0]) : "",
                            !cursor1.isNull(5) ? cursor1.getString(5) : "",
                            !cursor1.isNull(6) ? ((cursor1.getInt(6) > 0) ? numberNames[cursor1.getInt(6) - 1] : numberNames[0]) : ""));
                }
            }
            cursor1.close();
        }
        c.close();
        db.close();

        // Populate table with recent rows + select the drawn number
        if (!rowItems.isEmpty()) {
            ListView emptyListViewDialog = ui.contentView.findViewById(ViewIds.emptyListView);
            emptyListViewDialog.setVisibility(View.GONE);
            RecyclerView listView = ui.contentView.findViewById(ViewIds.recyclerView);
            listView.setVisibility(View.VISIBLE);

            listView.setLayoutManager(new LinearLayoutManager(context));

            // Binds each JokerRow to one draw-row layout. It captures the dialog's context and the
            // last joker, both fixed for the life of this popup.
            class JokerRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
                ArrayList<JokerRow> rowItems;
                String lastJoker;

                JokerRowAdapter(ArrayList<JokerRow> _rowItems, String _lastJoker) {

                    rowItems = _rowItems;
                    lastJoker = _lastJoker;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // The holder is cast directly, so onCreateViewHolder must return an
                    // ItemViewHolder, as it does below.
                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    itemHolder.textJokerPrePrevious_t.setText(rowItems.get(position).prePrevious);
                    itemHolder.textJokerPrevious_t.setText(rowItems.get(position).previous);
                    itemHolder.textDrawIdDate_t.setText(rowItems.get(position).drawIdDate);
                    itemHolder.textJoker_t.setText(rowItems.get(position).joker);
                    itemHolder.textNumberDelay_t.setText(rowItems.get(position).delay);
                    itemHolder.textJokerNext_t.setText(rowItems.get(position).next);

                    TextView[] textViews = new TextView[]{
                            itemHolder.textJokerPrePrevious_t,
                            itemHolder.textJokerPrevious_t,
                            itemHolder.textDrawIdDate_t,
                            itemHolder.textJoker_t,
                            itemHolder.textNumberDelay_t,
                            itemHolder.textJokerNext_t
                    };

                    // The six views share one parent LinearLayout, which is made visible and takes
                    // the row band by position parity.
                    LinearLayout linearLayout = (LinearLayout) itemHolder.textJokerPrePrevious_t.getParent();
                    linearLayout.setVisibility(View.VISIBLE);
                    linearLayout.setBackgroundColor(context.getResources().getColor(position % 2 != 0 ? ColorIds.colorRowOdd : ColorIds.colorRowEven));

                    // rows following the last drawn joker are shown in red
                    int foreground = textViews[1].getText().toString().equals(lastJoker) ? Color.RED
                            : position % 2 != 0 ? Color.BLACK
                            : context.getResources().getColor(ColorIds.colorDefaultText);
                    // Every text view in the row gets the same colour and centre gravity. Each
                    // bind resets recycled rows completely, so no red is left over from an earlier
                    // row.
                    for (TextView textView : textViews) {
                        textView.setTextColor(foreground);
                        textView.setGravity(Gravity.CENTER);
                    }
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.drawRowLayout, parent, false);
                    return new ItemViewHolder(view);
                }

                @Override
                public int getItemCount() {
                    return rowItems.size();
                }
            }

            JokerRowAdapter listViewAdapter = new JokerRowAdapter(rowItems, lastJoker);

            listView.setAdapter(listViewAdapter);
        }

        return ui;
    }

    // ========== Standard Draw Details Dialog ==========

    /**
     * Shows a dialog with recent draws for a given number.
     */
    public static PopupHolder showDrawDetails(
            Context context, AppSettings cfg, String dbName,
            Map<Integer, String> drawArray, boolean isJoker,
            String drawId, String title,
            String sortKey, String subtitle,
            boolean isPositive) {

        // isJoker picks the primary or the secondary layout, the subtitle and the icon. It is also
        // what queryDrawMatches receives as collectIds, so joker mode reads the saved user
        // columns.
        PopupHolder ui = createDialog(context, null);
        LinearLayout listContainer = ui.contentView.findViewById(ViewIds.containerMain);
        listContainer.setVisibility(View.VISIBLE);

        // Build ball grid
        WrapedRowLayout ballLayout = ui.contentView.findViewById(ViewIds.ballLayout);
        // Inactive balls show the numbers as given and leave drawArray unchanged.
        addNumberBalls(context, cfg, drawArray, ballLayout, false);

        // Title and subtitle
        TextView titleText = ui.contentView.findViewById(ViewIds.titleText);
        titleText.setText(context.getResources().getString(StringIds.drawDetailsTitle));
        TextView linksText = ui.contentView.findViewById(ViewIds.subtitleText);
        linksText.setVisibility(View.VISIBLE);

        // Both branches build the same three-part history label. They differ only in the
        // container, the subtitle, the icon and the text view they fill.
        if (isJoker) {
            LinearLayout primaryLayout = ui.contentView.findViewById(ViewIds.layoutPrimary);
            primaryLayout.setVisibility(View.VISIBLE);
            linksText.setText(context.getResources().getString(StringIds.jokerSubtitle));
            titleText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableIds.jokerIcon), null, null, null);
            titleText.setPadding(
                    ViewUtils.dpToPx(context, 21),
                    ViewUtils.dpToPx(context, 10),
                    ViewUtils.dpToPx(context, 21),
                    ViewUtils.dpToPx(context, 5));

            TextView textJokerCenter = ui.contentView.findViewById(ViewIds.textPrimary);
            // Non-wrapping label: the start text and a line break, then the middle string as the
            // coloured block and the end string as the grey suffix.
            textJokerCenter.setText(buildNumbersLabel(false,
                    context.getResources().getString(StringIds.historyLabelStart) + "\n",
                    context.getResources().getString(StringIds.historyLabelMiddle),
                    context.getResources().getColor(ColorIds.colorMuted), Color.GRAY,
                    context.getResources().getString(StringIds.historyLabelEnd)));
        } else {
            LinearLayout secondaryLayout = ui.contentView.findViewById(ViewIds.layoutSecondary);
            secondaryLayout.setVisibility(View.VISIBLE);
            linksText.setText(context.getResources().getString(StringIds.numberSubtitle));
            titleText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableIds.numberIcon), null, null, null);
            titleText.setPadding(
                    ViewUtils.dpToPx(context, 21),
                    ViewUtils.dpToPx(context, 10),
                    ViewUtils.dpToPx(context, 21),
                    ViewUtils.dpToPx(context, 5));

            TextView textJokerCenter = ui.contentView.findViewById(ViewIds.textSecondary);
            textJokerCenter.setText(buildNumbersLabel(false,
                    context.getResources().getString(StringIds.historyLabelStart) + "\n",
                    context.getResources().getString(StringIds.historyLabelMiddle),
                    context.getResources().getColor(ColorIds.colorMuted), Color.GRAY,
                    context.getResources().getString(StringIds.historyLabelEnd)));
        }

        TextView textStats = ui.contentView.findViewById(ViewIds.summaryText);
        textStats.setText(MessageFormat.format(
                context.getResources().getString(StringIds.rangeFormat),
                cfg.settings.upperBound,
                cfg.settings.lowerBound));

        // drawId is shown as secondary info and also bounds the draw query below; an empty drawId
        // hides the line and removes the bound.
        showSecondaryInfo(context, ui.contentView, drawId, subtitle);
        showPrimaryInfo(context, ui.contentView, title);

        // Prepare recent rows data
        ListView emptyListViewDialog = ui.contentView.findViewById(ViewIds.emptyListView);
        emptyListViewDialog.setVisibility(View.GONE);
        RecyclerView listView = ui.contentView.findViewById(ViewIds.recyclerView);
        listView.setVisibility(View.VISIBLE);

        listView.setLayoutManager(new LinearLayoutManager(context));

        // Arguments are passed by position: sortKey is the comma-separated number list for the IN
        // clauses, drawId the whereDate bound, and title the user column to exclude.
        ArrayList<DrawItem> rowItemList = queryDrawMatches(context, dbName, cfg, drawArray, sortKey,
                drawId, title, isJoker);

        // The adapter is set only when rows exist, so an empty result leaves the recycler without
        // one.
        if (rowItemList != null && !rowItemList.isEmpty()) {
            final NumberListAdapter listViewAdapter = new NumberListAdapter(rowItemList);
            listView.setAdapter(listViewAdapter);
        }

        return ui;
    }

    // ========== Draw Header Binder ==========

    /**
     * Fills the draw header with appropriate icons, labels, and values based on context.
     */
    public static void bindDrawHeader(
            Context context, AppSettings cfg,
            int selectedNumber, String totalCount, String avgDelay,
            boolean isJokerMode, boolean isHistoryMode,
            View headerView) {

        LinearLayout header = headerView.findViewById(ViewIds.headerLayout);
        header.setVisibility(View.VISIBLE);

        TextView countLabel = headerView.findViewById(ViewIds.countText);
        // Shows the configured row limit in the count text. The value is formatted even when it is
        // zero, which the row queries treat as no limit.
        countLabel.setText(MessageFormat.format(
                context.getString(StringIds.rowLimitFormat),
                cfg.layout.rowLimit));

        // History mode and delay mode differ in the container they reveal, the title, the icon and
        // the horizontal padding (34 dp against 21 dp).
        if (isHistoryMode) {
            LinearLayout availableContent = headerView.findViewById(ViewIds.layoutPositive);
            availableContent.setVisibility(View.VISIBLE);
            TextView titleText = headerView.findViewById(ViewIds.titleText);
            titleText.setText(context.getString(StringIds.historyTitle));
            titleText.setPadding(
                    ViewUtils.dpToPx(context, 34),
                    ViewUtils.dpToPx(context, 10),
                    ViewUtils.dpToPx(context, 34),
                    ViewUtils.dpToPx(context, 5));
            titleText.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(DrawableIds.historyIcon), null, null, null);
        } else {
            LinearLayout missingContent = headerView.findViewById(ViewIds.layoutNegative);
            missingContent.setVisibility(View.VISIBLE);
            TextView titleText = headerView.findViewById(ViewIds.titleText);
            titleText.setText(context.getString(StringIds.delayTitle));
            titleText.setPadding(
                    ViewUtils.dpToPx(context, 21),
                    ViewUtils.dpToPx(context, 10),
                    ViewUtils.dpToPx(context, 21),
                    ViewUtils.dpToPx(context, 5));
            titleText.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(DrawableIds.delayIcon), null, null, null);
        }

        TextView numberLabel = headerView.findViewById(ViewIds.valueText);
        // Plain numbers show selectedNumber as digits with the number badge. Joker mode can show
        // numberNames[selectedNumber - 1] at 10 sp instead, which needs selectedNumber to be at
        // least 1.
        if (!isJokerMode) {
            TextView countDetail = headerView.findViewById(ViewIds.labelText);
            countDetail.setText(context.getResources().getString(StringIds.numberLabel));
            numberLabel.setText(String.valueOf(selectedNumber));
            ImageView coinIcon = headerView.findViewById(ViewIds.iconImage);
            Drawable icon = context.getApplicationContext().getResources().getDrawable(DrawableIds.numberBadge);
            coinIcon.setImageDrawable(ColorTintUtils.tint(icon, context.getResources().getColor(ColorIds.colorIconTint)));
            numberLabel.setTextColor(context.getResources().getColor(ColorIds.colorValue));
        } else {
            TextView countDetail = headerView.findViewById(ViewIds.labelText);
            // Line breaks in the joker label are replaced by spaces, so it fits on one line.
            countDetail.setText(context.getResources().getString(StringIds.jokerLabel).replaceAll("(\\r|\\n)", " "));
            ImageView coinIcon = headerView.findViewById(ViewIds.iconImage);
            Drawable icon = context.getApplicationContext().getResources().getDrawable(DrawableIds.jokerBadge);
            coinIcon.setImageDrawable(ColorTintUtils.tint(icon, context.getResources().getColor(ColorIds.colorIconAlt)));
            if (!cfg.settings.useNamedNumbers) {
                numberLabel.setText(String.valueOf(selectedNumber));
            } else {
                numberLabel.setText(context.getResources().getStringArray(ArrayRes.numberNames)[selectedNumber - 1]);
                numberLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
            numberLabel.setTextColor(context.getResources().getColor(ColorIds.colorAccent));
        }

        // append adds a colon to the label's current text, so each call on the same header view
        // adds one more. showResultsDialog inflates a fresh header each time it runs.
        TextView totalLabel = headerView.findViewById(ViewIds.labelFirst);
        totalLabel.append(":");
        TextView countDetail = headerView.findViewById(ViewIds.valueFirst);
        countDetail.setText(totalCount);

        TextView avgTypeLabel = headerView.findViewById(ViewIds.labelSecond);
        avgTypeLabel.append(":");
        TextView avgTypeDetail = headerView.findViewById(ViewIds.valueSecond);
        avgTypeDetail.setText(avgDelay);
    }

    // Sorts the rows by the clicked column, toggling the direction shown by that column's arrow,
    // then recolours the rows and rebinds the adapter.
    private static ArrayList<DrawItem> applySortAndColors(Context context, ArrayList<DrawItem> items,
            RecyclerView recycler, NumberListAdapter.OnItemClickListener listener, View clicked,
            TextView firstArrow, TextView firstHeader, TextView secondArrow, TextView secondHeader,
            TextView thirdArrow, TextView thirdHeader, String arrowText, String descendingMark,
            String selectedNumber)
    {
        // Picks the arrow view next to the clicked header. A header that is neither the first nor
        // the second is treated as the third.
        TextView clickedHeader = (TextView) clicked;
        TextView arrow;
        if (clickedHeader.getId() == firstHeader.getId())
        {
            arrow = firstArrow;
        }
        else if (clickedHeader.getId() == secondHeader.getId())
        {
            arrow = secondArrow;
        }
        else
        {
            arrow = thirdArrow;
        }
        // An arrow that shows arrowText, the ascending mark, means the last sort of this column
        // was ascending. This click then sorts descending and switches the arrow to
        // descendingMark. Any other arrow text, including the empty text of columns cleared by an
        // earlier click, gives an ascending sort and keeps the ascending mark.
        if (arrow.getText().toString().equals(arrowText))
        {
            Collections.sort(items, new Comparator<DrawItem>()
            {
                @Override
                public int compare(DrawItem first, DrawItem second)
                {
                    if (clicked.getId() == firstHeader.getId())
                    {
                        // First column: the integer value of getNumber. Integer.valueOf throws on
                        // non-numeric text, so every row must hold a number there.
                        return Integer.valueOf(second.getNumber()).compareTo(Integer.valueOf(first.getNumber()));
                    }
                    if (clicked.getId() == secondHeader.getId())
                    {
                        return Integer.valueOf(second.getCount()).compareTo(Integer.valueOf(first.getCount()));
                    }
                    // Third column: the integer before the first comma of getDetails(). A details
                    // text starting with 152 and a comma sorts as 152, so every row's details must
                    // contain a comma.
                    return Integer.valueOf(second.getDetails().toString().substring(0, second.getDetails().toString().indexOf(',')))
                            .compareTo(Integer.valueOf(first.getDetails().toString().substring(0, first.getDetails().toString().indexOf(','))));
                }
            });
            arrowText = descendingMark;
        }
        else
        {
            Collections.sort(items, new Comparator<DrawItem>()
            {
                @Override
                public int compare(DrawItem first, DrawItem second)
                {
                    if (clicked.getId() == firstHeader.getId())
                    {
                        return Integer.valueOf(first.getNumber()).compareTo(Integer.valueOf(second.getNumber()));
                    }
                    if (clicked.getId() == secondHeader.getId())
                    {
                        return Integer.valueOf(first.getCount()).compareTo(Integer.valueOf(second.getCount()));
                    }
                    return Integer.valueOf(first.getDetails().toString().substring(0, first.getDetails().toString().indexOf(',')))
                            .compareTo(Integer.valueOf(second.getDetails().toString().substring(0, second.getDetails().toString().indexOf(','))));
                }
            });
        }
        // Reapplies the banding by the new positions, except on rows that carry the rowHighlight
        // colour, which keep it. Text colour is recomputed for every row, and the selected
        // number's row gets its own colour.
        for (int i = 0; i < items.size(); i++)
        {
            // Highlighted rows keep their background; the others are banded
            if (items.get(i).getBackgroundColor() != context.getResources().getColor(ColorIds.rowHighlight))
            {
                items.get(i).setBackgroundColor(context.getResources().getColor(
                        i % 2 != 0 ? ColorIds.rowOddBackground : ColorIds.rowEvenBackground));
            }
            int color;
            if (selectedNumber.equals(items.get(i).getNumber()))
            {
                color = context.getResources().getColor(ColorIds.selectedNumberText);
            }
            else if (i % 2 != 0)
            {
                color = -16777216;
            }
            else
            {
                color = context.getResources().getColor(ColorIds.rowEvenText);
            }
            items.get(i).setTextColor(color);
        }
        // A new adapter is built over the sorted list, and the row listener is attached again
        // because the old adapter held it.
        NumberListAdapter adapter = new NumberListAdapter(items);
        adapter.setItemClickListener(listener);
        recycler.setAdapter(adapter);
        // All three arrows are cleared and only the clicked column shows the new mark, so at most
        // one column shows a direction.
        firstArrow.setText(null);
        secondArrow.setText(null);
        thirdArrow.setText(null);
        arrow.setText(arrowText);
        return items;
    }

    public static PopupHolder showResultsDialog(Context context, AppSettings settings, String drawDate,
            ItemListHolder holder, boolean fromMenu, int drawId, String couple, String selectedCouple,
            boolean isSpecial, boolean showHistory)
    {
        PopupHolder dialog = createDialog(context, null);
        // bindDrawHeader takes its arguments by position: couple is shown as the total count,
        // selectedCouple as the average delay, and showHistory chooses the header mode.
        bindDrawHeader(context, settings, drawId, couple, selectedCouple, isSpecial, showHistory, dialog.contentView);
        ((ListView) dialog.contentView.findViewById(ViewIds2.popupListView)).setVisibility(View.GONE);
        RecyclerView recycler = (RecyclerView) dialog.contentView.findViewById(ViewIds2.popupRecyclerView);
        recycler.setVisibility(View.VISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // The rows are kept in holder so the sort handlers and the toggle can reuse them. Here
        // drawDate is the database name and couple the delay value that buildRowList highlights.
        holder.setItems(buildRowList(context, drawDate, settings, drawId, couple, selectedCouple, isSpecial, showHistory));
        NumberListAdapter.OnItemClickListener listener;
        if (holder.getItems() != null && holder.getItems().size() > 0)
        {
            recycler.setAdapter(new NumberListAdapter(holder.getItems()));
            // Only the grouped-delay form gets a row listener. setupScrollListener scrolls to the
            // highlighted delay, installs the click handler and fills the statistics panel. The
            // history form and empty lists get no listener.
            if (!showHistory)
            {
                listener = setupScrollListener(context, drawDate, settings, dialog.contentView, recycler,
                        holder.getItems(), drawId, couple, selectedCouple, isSpecial);
            }
            else
            {
                listener = null;
            }
        }
        else
        {
            listener = null;
        }
        TextView firstArrow = (TextView) dialog.contentView.findViewById(ViewIds2.sortFirstArrow);
        TextView firstHeader = (TextView) dialog.contentView.findViewById(ViewIds2.sortFirstHeader);
        TextView secondArrow = (TextView) dialog.contentView.findViewById(ViewIds2.sortSecondArrow);
        TextView secondHeader = (TextView) dialog.contentView.findViewById(ViewIds2.sortSecondHeader);
        TextView thirdArrow = (TextView) dialog.contentView.findViewById(ViewIds2.sortThirdArrow);
        TextView thirdHeader = (TextView) dialog.contentView.findViewById(ViewIds2.sortThirdHeader);
        String ascendingMark = context.getString(NumberStringIds.arrowAscending);
        String descendingMark = context.getString(NumberStringIds.arrowDescending);
        // The first column starts with the ascending mark, so its first click sorts descending.
        firstArrow.setText(ascendingMark);
        // A final copy of the listener for the anonymous handlers. Each handler sorts the holder's
        // current list, stores the result back and passes couple as the value to colour.
        NumberListAdapter.OnItemClickListener rowListener = listener;
        firstHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                blinkView((TextView) view, context);
                holder.setItems(applySortAndColors(context, holder.getItems(), recycler, rowListener, view,
                        firstArrow, firstHeader, secondArrow, secondHeader, thirdArrow, thirdHeader,
                        ascendingMark, descendingMark, couple));
            }
        });
        secondHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                blinkView((TextView) view, context);
                holder.setItems(applySortAndColors(context, holder.getItems(), recycler, rowListener, view,
                        firstArrow, firstHeader, secondArrow, secondHeader, thirdArrow, thirdHeader,
                        ascendingMark, descendingMark, couple));
            }
        });
        thirdHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                blinkView((TextView) view, context);
                holder.setItems(applySortAndColors(context, holder.getItems(), recycler, rowListener, view,
                        firstArrow, firstHeader, secondArrow, secondHeader, thirdArrow, thirdHeader,
                        ascendingMark, descendingMark, couple));
            }
        });
        // The toggle reopens the same data in the other mode. It dismisses this dialog and calls
        // showResultsDialog again with showHistory flipped, reusing the holder, whose items the
        // new query replaces.
        Button toggleButton = (Button) dialog.contentView.findViewById(ViewIds2.toggleButton);
        toggleButton.setText(context.getString(showHistory ? NumberStringIds.toggleOnLabel : NumberStringIds.toggleOffLabel));
        toggleButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                context.getResources().getDrawable(showHistory ? DrawableIds.toggleIconOn : DrawableIds.toggleIconOff),
                null,
                null);
        toggleButton.setVisibility(View.VISIBLE);
        toggleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.popup.dismiss();
                showResultsDialog(context, settings, drawDate, holder, fromMenu, drawId, couple, selectedCouple,
                        isSpecial, !showHistory);
            }
        });
        return dialog;
    }

    // Copies the adapter's rows and, when a key is given, sorts them by that key's numeric value (empty counts as -1).
    private static ArrayList<HashMap<String, String>> sortAdapterItems(ListView listView, String key, boolean ascending)
    {
        // Copies the adapter's items into a new list. The cast requires each item to be a HashMap
        // of strings, as the SimpleAdapters of bindCouplesTable and bindDrawsTable hold.
        ListAdapter adapter = listView.getAdapter();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            rows.add((HashMap<String, String>) adapter.getItem(i));
        }
        if (key != null && key.length() > 0)
        {
            Collections.sort(rows, new Comparator<HashMap<String, String>>()
            {
                @Override
                public int compare(HashMap<String, String> first, HashMap<String, String> second)
                {
                    // Empty values sort as -1, so the values "10", "" and "3" come out in
                    // ascending order as "", "3", "10".
                    Integer firstValue = first.get(key).length() > 0 ? Integer.valueOf(first.get(key)) : -1;
                    Integer secondValue = second.get(key).length() > 0 ? Integer.valueOf(second.get(key)) : -1;
                    return ascending ? firstValue.compareTo(secondValue) : secondValue.compareTo(firstValue);
                }
            });
        }
        return rows;
    }

    public static void showPurchaseDialog(Context context, AdsCallback billing, boolean isSpecial,
            boolean billingReady, int[] numbers, int unlockLevel, View root)
    {
        // Forwards every argument unchanged to showUnlockDialog.
        showUnlockDialog(context, billing, isSpecial, billingReady, numbers, unlockLevel, root);
    }

    public static void showUnlockDialog(Context context, AdsCallback billing, boolean isSpecial,
            boolean billingReady, int[] numbers, int unlockLevel, View root)
    {
        // Both containers come from the caller's root view and are handed to the billing callback
        // with each purchase or video request.
        LinearLayout purchaseContainer = (LinearLayout) root.findViewById(ViewIds2.purchaseContainer);
        LinearLayout purchaseStatusContainer = (LinearLayout) root.findViewById(ViewIds2.purchaseStatusContainer);
        // numbers serves as the screen position of the popup and isSpecial as its table flag; a
        // null array centres the popup instead.
        PopupHolder popup = showNumberPopup(context, numbers, isSpecial);
        Button removeAdsButton = (Button) popup.contentView.findViewById(ViewIds2.removeAdsButton);
        removeAdsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each offer starts a purchase only when billing is ready, the callback exists and
                // the unlock level has a product for that offer. Otherwise a toast reports the
                // purchase as unavailable. The popup closes in either case.
                if (billingReady && billing != null && unlockLevel == 1)
                {
                    billing.startPurchase("remove_ads_simple", purchaseContainer, purchaseStatusContainer, false);
                }
                else
                {
                    Toast.makeText(context, context.getString(NumberStringIds.purchaseUnavailable), Toast.LENGTH_LONG).show();
                }
                popup.popup.dismiss();
            }
        });
        Button extendedStatsButton = (Button) popup.contentView.findViewById(ViewIds2.extendedStatsButton);
        extendedStatsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Level 1 buys the plain stats product and level 2 the upgrade variant; any other
                // level falls through to the toast.
                if (billingReady && billing != null && unlockLevel == 1)
                {
                    billing.startPurchase("enable_extended_stats", purchaseContainer, purchaseStatusContainer, false);
                }
                else if (billingReady && billing != null && unlockLevel == 2)
                {
                    billing.startPurchase("enable_extended_stats_update_ads", purchaseContainer, purchaseStatusContainer, false);
                }
                else
                {
                    Toast.makeText(context, context.getString(NumberStringIds.purchaseUnavailable), Toast.LENGTH_LONG).show();
                }
                popup.popup.dismiss();
            }
        });
        Button extendedFiltersButton = (Button) popup.contentView.findViewById(ViewIds2.extendedFiltersButton);
        extendedFiltersButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Filters have one product for each of levels 1, 2 and 3.
                if (billingReady && billing != null && unlockLevel == 1)
                {
                    billing.startPurchase("enable_extended_filters", purchaseContainer, purchaseStatusContainer, false);
                }
                else if (billingReady && billing != null && unlockLevel == 2)
                {
                    billing.startPurchase("enable_extended_filters_update_ads", purchaseContainer, purchaseStatusContainer, false);
                }
                else if (billingReady && billing != null && unlockLevel == 3)
                {
                    billing.startPurchase("enable_extended_filters_update_stats", purchaseContainer, purchaseStatusContainer, false);
                }
                else
                {
                    Toast.makeText(context, context.getString(NumberStringIds.purchaseUnavailable), Toast.LENGTH_LONG).show();
                }
                popup.popup.dismiss();
            }
        });
        LinearLayout bundleLayout = (LinearLayout) popup.contentView.findViewById(ViewIds2.bundleOfferLayout);
        bundleLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The rewarded video needs only a non-null callback; billingReady and the level
                // are not checked.
                if (billing != null)
                {
                    billing.requestRewardedVideo(purchaseContainer, purchaseStatusContainer);
                }
                else
                {
                    Toast.makeText(context, context.getString(NumberStringIds.purchaseUnavailable), Toast.LENGTH_LONG).show();
                }
                popup.popup.dismiss();
            }
        });
        // Offers already covered by the current unlock level are greyed out
        if (unlockLevel > 1)
        {
            // The greying works as thresholds: level 2 disables remove-ads, level 3 also stats,
            // and level 4 or higher everything including the bundle. Level 1 leaves every offer
            // enabled.
            removeAdsButton.setEnabled(false);
            removeAdsButton.setAlpha(0.3F);
        }
        if (unlockLevel > 2)
        {
            extendedStatsButton.setEnabled(false);
            extendedStatsButton.setAlpha(0.3F);
        }
        if (unlockLevel > 3)
        {
            extendedFiltersButton.setEnabled(false);
            extendedFiltersButton.setAlpha(0.3F);
            bundleLayout.setEnabled(false);
            bundleLayout.setAlpha(0.3F);
        }
    }

    private static void startCombinationLoad(Context context, String drawDate, AppSettings settings,
            boolean isSpecialCombination, int groupSize, Map<Integer, String> numbers, String drawIdKey,
            String baseCouple, String selectedCouple, boolean skipInitialLoad, boolean showIndicator,
            boolean showResultOnly, String statusMessage, ListView resultListView, int combinationCount,
            ArrayList<NumberBall> resultItems, ListView historyList, boolean showHistory, String summaryKey,
            boolean greaterFirst, View anchorView, PresetControls options)
    {
        // These three strings reach doInBackground as params[0]: the group size, drawIdKey and
        // baseCouple. loadDrawRows receives them as drawLimit, numbersText and whereDate.
        String[] params = {String.valueOf(groupSize), drawIdKey, baseCouple};
        // The constructor takes the other arguments by position under different names:
        // skipInitialLoad becomes validateFilters, showIndicator validateStandardFilters,
        // showResultOnly hasLevelFilter, statusMessage title, combinationCount position,
        // showHistory showResults, summaryKey message and greaterFirst showHistory.
        // THREAD_POOL_EXECUTOR lets loads run in parallel instead of queuing on the serial default
        // executor.
        new CombinationLoadTask(context, drawDate, settings, isSpecialCombination, groupSize, numbers, drawIdKey,
                baseCouple, selectedCouple, skipInitialLoad, showIndicator, showResultOnly, statusMessage,
                resultListView, combinationCount, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                anchorView, options).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][]{params});
    }

    private static void startDrawSave(Context context, String drawDate, AppSettings settings, int drawId,
            Map<Integer, String> numbers, boolean showHistory, String statusMessage, boolean filtered,
            boolean stateMode, boolean showIndicator, String excludeCouple, ListView resultListView, int listIndex,
            ArrayList<NumberBall> resultList, ListView historyList, String summaryKey, boolean greaterFirst,
            View anchorView, PresetControls options)
    {
        // Builds the answer state with one cell per map entry, keys 0 to size - 1, each value
        // parsed as an integer. A comma-joined copy of the numbers is built at the same time.
        GameState state = new GameState(settings);
        state.drawId = drawId;
        state.progress.cells = new GameState.Cell[numbers.size()];
        String joined = "";
        for (int i = 0; i < state.progress.cells.length; i++)
        {
            state.progress.cells[i] = new GameState.Cell();
            state.progress.cells[i].number = Integer.valueOf(numbers.get(Integer.valueOf(i)));
            // The joined text starts with a comma, which substring(1) drops: 5 and 12 give ",5,12"
            // and then "5,12". With an empty map there is nothing to drop, so numbers must hold at
            // least one entry.
            joined = joined + "," + numbers.get(i);
        }
        // DrawSaveTask takes these by position: drawDate becomes databaseName, showHistory
        // showSummary, the joined numbers drawDate, filtered showFirstButton, stateMode
        // showSecondButtons, showIndicator hasCouple, excludeCouple couple, summaryKey sortKey and
        // greaterFirst showHeader.
        new DrawSaveTask(context, drawDate, settings, drawId, numbers, showHistory, statusMessage,
                joined.substring(1), filtered, stateMode, showIndicator, excludeCouple, resultListView, listIndex,
                resultList, historyList, summaryKey, greaterFirst, anchorView, options)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new GameState[]{state});
    }

    // The generator screen's couples/triplets views open the same windows as the pairs/triples menu items.
    public static boolean openStatsWindow(Context context, AppSettings settings, String drawDate, String summaryKey,
            String baseCouple, Map<Integer, String> numbers, String drawIdKey, String selectedCouple,
            boolean showHistory, ArrayList<NumberBall> resultItems, ListView historyList, boolean greaterFirst,
            String statusMessage, ListView resultListView, int combinationCount, View anchorView, int viewId,
            PresetControls options)
    {
        // Maps the four stats-container ids to the matching menu ids and passes any other id
        // through unchanged, so handleMenuItem sees the same id as for the menu entry.
        int itemId = viewId == R.id.statsCouplesAllContainer ? ViewIds2.menuAllPairs : viewId == R.id.statsCouplesMultiplesContainer ? ViewIds2.menuPairs
                : viewId == R.id.statsTripletsAllContainer ? ViewIds2.menuAllTriples : viewId == R.id.statsTripletsMultiplesContainer ? ViewIds2.menuTriples : viewId;
        return handleMenuItem(context, settings, drawDate, summaryKey, baseCouple, numbers, drawIdKey, selectedCouple, showHistory, resultItems,
                historyList, greaterFirst, statusMessage, resultListView, combinationCount, anchorView, itemId, options);
    }

    // Starts the task for the chosen menu item; returns false for the list-context items.
    public static boolean handleMenuItem(Context context, AppSettings settings, String drawDate, String summaryKey,
            String baseCouple, Map<Integer, String> numbers, String drawIdKey, String selectedCouple,
            boolean showHistory, ArrayList<NumberBall> resultItems, ListView historyList, boolean greaterFirst,
            String statusMessage, ListView resultListView, int combinationCount, View anchorView, int itemId,
            PresetControls options)
    {
        // Starts as true for menu items. Every branch also checks a feature flag, and an item
        // whose flag is off falls through to the context branches and returns false without
        // starting anything.
        boolean handled = true;
        if (itemId == ViewIds2.menuPairs && settings.features.basicEnabled)
        {
            // Menu pairs: group size 2, no filter couple, indicator on. The list, count and anchor
            // arguments are passed as null or -1.
            startCombinationLoad(context, drawDate, settings, false, 2, numbers, drawIdKey, baseCouple, null, false,
                    true, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuTriples && settings.features.basicEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 3, numbers, drawIdKey, baseCouple, null, false,
                    true, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuCombination && settings.features.basicEnabled)
        {
            // Combination items save instead of loading. baseCouple is parsed as the draw id, so
            // it must be a number.
            startDrawSave(context, drawDate, settings, Integer.valueOf(baseCouple), numbers, showHistory, null,
                    false, true, false, null, null, -1, resultItems, historyList, summaryKey, greaterFirst, null,
                    options);
        }
        else if (itemId == ViewIds2.menuPairsFiltered && settings.features.basicEnabled)
        {
            // The filtered variants differ only in passing selectedCouple. The task keeps it as
            // its delay and shows it as the primary info line.
            startCombinationLoad(context, drawDate, settings, false, 2, numbers, drawIdKey, baseCouple,
                    selectedCouple, false, true, false, null, null, -1, resultItems, historyList, showHistory,
                    summaryKey, greaterFirst, null, options);
        }
        else if (itemId == ViewIds2.menuTriplesFiltered && settings.features.basicEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 3, numbers, drawIdKey, baseCouple,
                    selectedCouple, false, true, false, null, null, -1, resultItems, historyList, showHistory,
                    summaryKey, greaterFirst, null, options);
        }
        else if (itemId == ViewIds2.menuCombinationFiltered && settings.features.basicEnabled)
        {
            startDrawSave(context, drawDate, settings, Integer.valueOf(baseCouple), numbers, showHistory,
                    selectedCouple, false, true, false, null, null, -1, resultItems, historyList, summaryKey,
                    greaterFirst, null, options);
        }
        else if (itemId == ViewIds2.menuAllPairs && settings.features.basicEnabled)
        {
            // The all-pairs and all-triples items turn the indicator off. All-triples is gated by
            // triplesEnabled instead of basicEnabled.
            startCombinationLoad(context, drawDate, settings, false, 2, numbers, drawIdKey, baseCouple, null, false,
                    false, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuAllTriples && settings.features.triplesEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 3, numbers, drawIdKey, baseCouple, null, false,
                    false, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if ((itemId == ViewIds2.extendedPairsButton || itemId == ViewIds2.menuExtendedPairs)
                && settings.features.extendedEnabled)
        {
            // Extended items set isSpecial, so loadDrawRows keeps only rows that pass the pattern
            // check. The button and the menu entry start the same load.
            startCombinationLoad(context, drawDate, settings, true, 2, numbers, drawIdKey, baseCouple, null, false,
                    false, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuExtendedPairsFiltered && settings.features.extendedEnabled)
        {
            startCombinationLoad(context, drawDate, settings, true, 2, numbers, drawIdKey, baseCouple,
                    selectedCouple, false, false, false, null, null, -1, resultItems, historyList, showHistory,
                    summaryKey, greaterFirst, null, options);
        }
        else if ((itemId == ViewIds2.extendedTriplesButton || itemId == ViewIds2.menuExtendedTriples)
                && settings.features.extendedEnabled)
        {
            startCombinationLoad(context, drawDate, settings, true, 3, numbers, drawIdKey, baseCouple, null, false,
                    false, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuExtendedTriplesFiltered && settings.features.extendedEnabled)
        {
            startCombinationLoad(context, drawDate, settings, true, 3, numbers, drawIdKey, baseCouple,
                    selectedCouple, false, false, false, null, null, -1, resultItems, historyList, showHistory,
                    summaryKey, greaterFirst, null, options);
        }
        else
        {
            // Context items pass skipInitialLoad, showIndicator and showResultOnly as true,
            // together with the status text, list, count and anchor they came from.
            if (itemId == ViewIds2.contextPairs && settings.features.basicEnabled)
            {
                startCombinationLoad(context, drawDate, settings, false, 2, numbers, drawIdKey, baseCouple, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        showHistory, summaryKey, greaterFirst, anchorView, options);
            }
            else if (itemId == ViewIds2.contextExtendedPairs && settings.features.extendedEnabled)
            {
                startCombinationLoad(context, drawDate, settings, true, 2, numbers, drawIdKey, baseCouple, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        showHistory, summaryKey, greaterFirst, anchorView, options);
            }
            else if (itemId == ViewIds2.contextTriples && settings.features.triplesEnabled)
            {
                startCombinationLoad(context, drawDate, settings, false, 3, numbers, drawIdKey, baseCouple, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        showHistory, summaryKey, greaterFirst, anchorView, options);
            }
            else if (itemId == ViewIds2.contextExtendedTriples && settings.features.extendedEnabled)
            {
                startCombinationLoad(context, drawDate, settings, true, 3, numbers, drawIdKey, baseCouple, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        showHistory, summaryKey, greaterFirst, anchorView, options);
            }
            else if (itemId == ViewIds2.contextCombination)
            {
                startDrawSave(context, drawDate, settings, Integer.valueOf(baseCouple), numbers, showHistory, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        summaryKey, greaterFirst, anchorView, options);
            }
            // Reached for every context item and for any unmatched id, so the method returns false
            // here even when a task was started.
            handled = false;
        }
        return handled;
    }

    private static void addNumberBalls(Context context, AppSettings settings, Map<Integer, String> numbers,
            WrapedRowLayout layout, boolean active)
    {
        // active selects the text colour and the ball drawable. Inactive balls always use the
        // plain inactive drawable with no label padding.
        int color = context.getResources()
                .getColor(active ? ColorIds.ballTextActive : ColorIds.ballTextInactive);
        Drawable drawable;
        int padding;
        if (active)
        {
            if (settings.settings.useCache)
            {
                // Numbers are replaced by their labels, which need the wider ball
                String[] labels = context.getResources().getStringArray(ArrayIds.numberLabels);
                // Rewrites the caller's map in place: each value n becomes labels[n - 1]. The map
                // must be keyed 0 to size - 1 and hold numbers from 1, and a second call on the
                // same map would find labels where it expects numbers.
                for (int i = 0; i < numbers.size(); i++)
                {
                    numbers.put(i, labels[Integer.valueOf(numbers.get(Integer.valueOf(i))).intValue() - 1]);
                }
                drawable = ColorTintUtils.tint(context.getApplicationContext().getResources()
                        .getDrawable(DrawableIds.ballWideActive),
                        context.getResources().getColor(ColorIds.ballActive));
                // Nine pixels of side padding keep the longer label text inside the wider ball.
                padding = 9;
            }
            else
            {
                drawable = ColorTintUtils.tint(context.getApplicationContext().getResources()
                        .getDrawable(DrawableIds.ballActive),
                        context.getResources().getColor(ColorIds.ballActive));
                padding = 0;
            }
        }
        else
        {
            drawable = ColorTintUtils.tint(context.getApplicationContext().getResources()
                    .getDrawable(DrawableIds.ballInactive),
                    context.getResources().getColor(ColorIds.ballInactive));
            padding = 0;
        }
        // One FrameLayout per entry stacks the ball image under a centred label. All balls share
        // the single tinted drawable chosen above.
        for (int i = 0; i < numbers.size(); i++)
        {
            FrameLayout ball = new FrameLayout(context);
            ImageView background = new ImageView(context);
            background.setPadding(0, 0, 0, 0);
            background.setImageDrawable(drawable);
            ball.addView(background);
            TextView label = new TextView(context);
            label.setText(numbers.get(Integer.valueOf(i)));
            label.setTextColor(color);
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, 0, padding, 0);
            ball.addView(label);
            ball.setPadding(3, 3, 3, 3);
            layout.addView(ball);
        }
    }

    /**
     * Sets the size in sp, the colour and, when bold is true, a bold typeface on the label, and
     * removes the container's background. bold false keeps the label's current typeface.
     */
    private static void styleLabel(int textSize, int color, boolean bold, TextView label, LinearLayout container)
    {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        label.setTextColor(color);
        if (bold)
        {
            label.setTypeface(null, Typeface.BOLD);
        }
        container.setBackground(null);
    }

    // Creates the popups of the number panels.

    /**
     * Creates the main panel popup window and shows it centered.
     * @param context The Android context
     * @return A PopupHolder containing the popup window and its content view
     */
    static PopupHolder createPopup(Context context) {
        PopupHolder holder = new PopupHolder();

        // Inflate the main panel layout
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and measured without constraints before the window is built
        // around it.
        holder.contentView = inflater.inflate(LayoutIds.mainPanel, null);
        holder.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Create the popup window
        holder.popup = new PopupWindow(context);
        holder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        holder.popup.setContentView(holder.contentView);
        holder.popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Not focusable, unlike the other popups here, so it does not take key focus from the
        // activity. Dragging works through the listener on its content view.
        holder.popup.setFocusable(false);
        holder.contentView.setOnTouchListener(createDragListener(holder.popup));
        holder.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);

        return holder;
    }

    /**
     * Shows the number selection panel for choosing specific numbers.
     */
    private static void showNumbersPanel(final Context context, final AppSettings config,
                                          final String drawDateStr, final PopupHolder holder,
                                          final View.OnClickListener clickListener,
                                          final String panelId, final DrawPanels.PanelItem drawTypeInfo,
                                          final boolean isLeftSidePopup, final String delayStr) {
        // Show the popup and configure selection controls
        holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);
        // Shows the holder's popup again first. The header then gets forceMoreRows true, the
        // panel's title and hint as details, and delayStr as the header title.
        fillPopupHeader(context, config, clickListener, true, drawTypeInfo.title, drawTypeInfo.hint, holder, delayStr);

        // Hide list pickers and show the numbers panel
        RecyclerView listPicker = (RecyclerView) holder.contentView.findViewById(ViewIds.listPicker);
        // Hides the list views that showResult uses, so the same content view can host the
        // selector panel.
        listPicker.setVisibility(View.GONE);
        ListView detailList = (ListView) holder.contentView.findViewById(ViewIds.detailList);
        detailList.setVisibility(View.GONE);
        LinearLayout extraPanel = (LinearLayout) holder.contentView.findViewById(ViewIds.extraPanel);
        extraPanel.setVisibility(View.GONE);

        // Set up the dynamic layout container
        LinearLayout dynamicContainer = (LinearLayout) holder.contentView.findViewById(ViewIds.dynamicContainer);
        dynamicContainer.setVisibility(View.VISIBLE);
        dynamicContainer.removeAllViews();

        // Calculate the container dimensions based on screen size
        int[] screenSize = ViewUtils.getScreenSize(context);
        int[] containerSize;
        // Portrait keeps eleven twelfths of the width and half the height, so 1080 x 2340 gives
        // 990 x 1170. Landscape uses two thirds of the width and a third of the height.
        if (ViewUtils.isPortrait(context)) {
            containerSize = new int[]{screenSize[0] - screenSize[0] / 12, screenSize[1] / 2};
        } else {
            containerSize = new int[]{(screenSize[0] / 3) * 2, screenSize[1] / 3};
        }
        dynamicContainer.setLayoutParams(new LinearLayout.LayoutParams(containerSize[0], containerSize[1]));

        // Inflate the appropriate panel layout
        ViewUtils.inflateLayout(context, dynamicContainer,
                (Integer) NumberSelector.secondaryLabels().get(drawTypeInfo.kind), true, true);

        // Make the specific panel visible
        int panelVisibilityId = (Integer) NumberSelector.primaryLabels().get(drawTypeInfo.kind);
        // Both layout ids come from maps keyed by the panel kind, and the cast to Integer needs an
        // entry for every kind that reaches this method.
        LinearLayout activePanel = (LinearLayout) holder.contentView.findViewById(panelVisibilityId);
        activePanel.setVisibility(View.VISIBLE);

        // Initialize the number selector
        final NumberSelector numberSelectorInstance = new NumberSelector(context);
        NumberSelector.SelectionState initialCriteria = new NumberSelector.SelectionState();
        initialCriteria.context = context;
        initialCriteria.drawConfig = config;
        initialCriteria.text2 = drawDateStr;
        initialCriteria.rootView = holder.contentView;
        final NumberSelector.SelectionState selectionCriteria =
                NumberSelector.applyOrderClause(initialCriteria, drawTypeInfo.kind, true);
        final NumberSelector.SelectionResult selectedNumbers = new NumberSelector.SelectionResult();

        // Load available numbers
        NumberSelector.LoadTask loadTask = new NumberSelector.LoadTask(
                numberSelectorInstance, selectionCriteria, selectedNumbers, drawTypeInfo.value);
        // Runs on the thread pool. The array's first slot carries the state, and the other two
        // slots are null.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NumberSelector.SelectionState[]{
                selectionCriteria, null, null});

        // Set up number buttons
        int[] numberButtonIds = NumberSelector.getPrimaryIds(drawTypeInfo.kind);
        // Each number button reorders the shared selection by its own view id.
        for (final int buttonId : numberButtonIds) {
            TextView numberButton = (TextView) holder.contentView.findViewById(buttonId);
            numberButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NumberSelector.applySortOrder(v.getId(), selectionCriteria, numberSelectorInstance, selectedNumbers);
                }
            });
        }

        // Configure the result button, which returns to the result view
        Button resultButton = (Button) holder.contentView.findViewById(ViewIds.resultButton);
        // Spaces become line breaks, so the label stacks on the button.
        String buttonLabel = context.getString(StringIds.resultButtonLabel).replace(" ", "\n");
        resultButton.setText(buttonLabel);
        resultButton.setVisibility(View.VISIBLE);
        resultButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Returns to the result view on the same holder, passing panelId as the draw id.
                // showResult's new-result button comes back here, so the two methods alternate on
                // one popup.
                holder.popup.dismiss();
                showResult(context, config, drawDateStr, holder, clickListener, panelId, drawTypeInfo, isLeftSidePopup);
            }
        });
    }

    /**
     * Scrolls the draw list to the selected draw, installs the item click
     * listener and shows the statistics panel for that draw.
     */
    private static NumberListAdapter.OnItemClickListener setupScrollListener(
            final Context context, final String panelId, final AppSettings config,
            final View contentView, RecyclerView scrollList,
            final ArrayList<DrawItem> draws, int drawTypeIndex,
            final String drawDateStr, String delayStr, final boolean isLeftSidePopup) {

        // Find the index of the currently selected item
        int selectedIndex = 0;
        // Finds the last draw whose drawDate equals drawDateStr. In the grouped rows from
        // buildRowList, drawDate holds the delay, so this is the row of the highlighted delay.
        // With no match it stays at row 0.
        int currentIndex = -1;
        for (DrawItem drawItem : draws) {
            currentIndex++;
            if (drawDateStr.equals(drawItem.getDrawDate())) {
                selectedIndex = currentIndex;
            }
        }

        // Scrolls the list to that row, passing 210 as the delay argument of scrollToPosition.
        ViewUtils.scrollToPosition(scrollList, selectedIndex, 210L);

        // Set up the click listener
        NumberListAdapter adapter = (NumberListAdapter) scrollList.getAdapter();
        // The listener is attached to the adapter and also returned, so later sorts can attach it
        // to their new adapters.
        NumberListAdapter.OnItemClickListener clickListener = new RecyclerItemClickListener(
                scrollList, context, adapter, contentView, panelId, config,
                drawTypeIndex, drawDateStr, isLeftSidePopup);
        adapter.setItemClickListener(clickListener);

        // Make the statistics panel visible
        LinearLayout statsPanel = (LinearLayout) contentView.findViewById(ViewIds.statsPanel);
        statsPanel.setVisibility(View.VISIBLE);

        // Set the text sizes of the statistics fields
        int restanteDateId = ViewIds.restanteDate;
        TextView restanteDateText = (TextView) contentView.findViewById(restanteDateId);
        restanteDateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int restanteRestoId = ViewIds.restanteResto;
        TextView restanteRestoText = (TextView) contentView.findViewById(restanteRestoId);
        restanteRestoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        int delayLookupId = ViewIds.delayLookup;
        TextView delayLookupText = (TextView) contentView.findViewById(delayLookupId);
        delayLookupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView delayLookupText2 = (TextView) contentView.findViewById(delayLookupId);
        int textColor = ColorIds.statsText;
        delayLookupText2.setTextColor(context.getResources().getColor(textColor));

        // Apply the same text color to the remaining statistics fields
        int mainDisplayId = ViewIds.mainDisplay;
        TextView mainDisplayText = (TextView) contentView.findViewById(mainDisplayId);
        mainDisplayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView mainDisplayText2 = (TextView) contentView.findViewById(mainDisplayId);
        mainDisplayText2.setTextColor(context.getResources().getColor(textColor));
        TextView restanteDateText2 = (TextView) contentView.findViewById(restanteDateId);
        restanteDateText2.setTextColor(context.getResources().getColor(textColor));
        TextView restanteRestoText2 = (TextView) contentView.findViewById(restanteRestoId);
        restanteRestoText2.setTextColor(context.getResources().getColor(textColor));

        // Update the display with draw statistics
        showDrawStats(context, panelId, config, contentView, String.valueOf(drawTypeIndex),
                draws.get(selectedIndex).getDrawDate(), drawDateStr, isLeftSidePopup);

        return clickListener;
    }

    // Builders for the app's popups: the group choice buttons, the draw-ID chooser,
    // the column-count chooser and a view blink effect.

    private static void bindChoiceButtons(Context context, String couple, AppSettings config, String difference, String first, ListView historyListView, int listPosition, ArrayList<NumberBall> balls, ListView coloringListView, boolean setupColoring, String column, boolean isRefresh, PopupHolder popupHolder, View contentView) {

        // Callers pass their values by position: couple receives the database name, difference the
        // value the group views show, and first the current choice key.
        LinearLayout historyred = (LinearLayout) popupHolder.contentView.findViewById(ViewIds2.choiceButtonsLayout);
        historyred.setVisibility(View.VISIBLE);

        // Each button closes this popup and opens the group with index 0, 2 or 3 for the same
        // value and list position.
        Button gofirst = (Button)popupHolder.contentView.findViewById(ViewIds2.firstGroupButton);
        gofirst.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
                NumbersStatsHelper.showGroup(context,difference,historyListView,listPosition, 0, contentView);
            }
        });
        Button gosecond = (Button)popupHolder.contentView.findViewById(ViewIds2.secondGroupButton);
        gosecond.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
                NumbersStatsHelper.showGroup(context,difference,historyListView,listPosition, 2, contentView);
            }
        });
        Button gothird = (Button)popupHolder.contentView.findViewById(ViewIds2.thirdGroupButton);
        gothird.setVisibility(View.VISIBLE);
        gothird.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
                NumbersStatsHelper.showGroup(context,difference,historyListView,listPosition, 3, contentView);
            }
        });
        
        // Hide the button of the group that is already selected.
        if ( first == FirstChoiceKey.NULL_TEXT) {
            // Hides the button of the current choice. The null-text key is compared by identity
            // first, and the equals calls run only for other keys.
            gofirst.setVisibility(View.GONE);
        } else if ( first.equals(NumberConstants.DEFAULT_NUMBER_TEXT) ) {
            gosecond.setVisibility(View.GONE);
        } else if ( first.equals(ThirdChoiceKey.DEFAULT_LABEL)) {
            gothird.setVisibility(View.GONE);
        }

    }






    public static void showChooseDrawIdPopup(final Context context, final String dbTableName, final LotteryConfig lotteryConfiguration, ScrollView scrollView, final TextView selectedDrawIdTextView, final TextView ColumnsCountTextView)	{
        // Inflates into the activity's popupParentLayout and measures the result, so the overflow
        // check knows its height.
        LinearLayout viewPopup = (LinearLayout) ((Activity) context).findViewById(ViewIds2.popupParentLayout); // You must know the parent
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflator.inflate(LayoutIds.drawIdPopup,  viewPopup);

        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] location = new int[2];
        selectedDrawIdTextView.getLocationOnScreen(location);
        Point point = new Point();
        point.x = location[0];
        point.y = location[1];

        int screenHeight;
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        screenHeight = size.y;
        // If the popup would run past the bottom of the screen, scrolls to the overflow plus a
        // third of the field height, scaled by xdpi / 160. smoothScrollTo sets an absolute
        // position: an overflow of 100 px, a field 60 px high and an xdpi of 320 give (100 + 20) x
        // 2 = 240.
        if ( point.y + popupView.getMeasuredHeight() > screenHeight) {
            int desiredScrollIntoView= point.y + popupView.getMeasuredHeight() - screenHeight + selectedDrawIdTextView.getHeight()/3 ;
            float dpiFactor = (float) context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
            scrollView.smoothScrollTo(0, Math.round(desiredScrollIntoView * dpiFactor) );
        }
        // Places the popup 19 dp left of the field and 14 dp below it; adding 0.5 before the cast
        // rounds to the nearest pixel.
        double yoffsetDP = 14.0F * context.getResources().getDisplayMetrics().density;
        double xoffsetDP = 19.0F * context.getResources().getDisplayMetrics().density;

        final PopupWindow popup = new PopupWindow(context);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setContentView(popupView);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        // Set transparent background
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x + (int)(xoffsetDP + 0.5) *-1 , point.y+(int)(yoffsetDP + 0.5 )  	);

        final EditText drawIdTextView = (EditText) popupView.findViewById(ViewIds2.drawIdEditText);
        drawIdTextView.setText( selectedDrawIdTextView.getText().toString() );

        try {
            // Puts the cursor at the end of the copied text; an out-of-range index is logged
            // instead of thrown.
            drawIdTextView.setSelection(selectedDrawIdTextView.getText().length());
        } catch (IndexOutOfBoundsException e) {
            AppUtils.logDebug("chooseDrawIDForUserArchivePopup",e.toString());
        }

        Button setdefaultbtn = (Button)popupView.findViewById(ViewIds2.clearDrawIdButton);
        setdefaultbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawIdTextView.setText(null);
            }
        });

        Button setdrawidbtn = (Button)popupView.findViewById(ViewIds2.setDrawIdButton);
        setdrawidbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opened with the config's openMode for this click and closed once the fields are
                // written.
                SQLiteDatabase mydatabase = context.openOrCreateDatabase(dbTableName, lotteryConfiguration.database.openMode, null);
                // A typed id is copied to the field, and the distinct saved columns for that id
                // are counted. The id is bound as a query parameter and cast to integer in SQL.
                if (drawIdTextView.getText().toString().length() > 0) {
                    selectedDrawIdTextView.setText(drawIdTextView.getText().toString());
                    String dbQuery = "select count(distinct user_draw_column) user_draw_column_count from userarchivenumbers where user_draw_id=cast(? as integer);";
                    Cursor nextDrawIdc = mydatabase.rawQuery(dbQuery, new String[] { drawIdTextView.getText().toString() });
                    nextDrawIdc.moveToFirst();
                    ColumnsCountTextView.setText( nextDrawIdc.getString(    nextDrawIdc.getColumnIndex("user_draw_column_count") ) );
                    nextDrawIdc.close();
                } else {
                    // An empty field resets to the next draw: the highest draw id plus one (1 on
                    // an empty table) and the column count saved for that id. A newest draw of
                    // 1500 gives 1501.
                    String dbQuery = "select (select ifnull(max(draw_id),0)+1 from drawsnumbers) userDrawId, (select ifnull(count(distinct user_draw_column),0) from userarchivenumbers where user_draw_id=(select max(draw_id)+1 from drawsnumbers)) user_draw_column_count;";
                    Cursor nextDrawIdc = mydatabase.rawQuery(dbQuery, null);
                    nextDrawIdc.moveToFirst();
                    ColumnsCountTextView.setText( nextDrawIdc.getString(    nextDrawIdc.getColumnIndex("user_draw_column_count") ) );
                    selectedDrawIdTextView.setText( nextDrawIdc.getString(nextDrawIdc.getColumnIndex("userDrawId")) );
                    nextDrawIdc.close();
                }
                mydatabase.close();

                ViewUtils.hideKeyboard(context, drawIdTextView);
                popup.dismiss();
            }
        });
        Button cancelbtn = (Button)popupView.findViewById(ViewIds2.cancelDrawIdButton);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUtils.hideKeyboard(context, drawIdTextView);
                popup.dismiss();
            }
        });


        drawIdTextView.requestFocus();
        ViewUtils.forceShowKeyboard(context, drawIdTextView);


    }




    public static void showColumnCountPopup(final Context context, final LotteryConfig config, final View parentView) {
        // The count view, the scroll view and the preferences come from the parent view. The saved
        // count defaults to 1 when the preference is unset.
        final TextView evidenceTextView = (TextView) parentView.findViewById(ViewIds2.columnsCountTextView);
        ScrollView scrollView = (ScrollView) parentView.findViewById(ViewIds2.mainScrollView);
        SharedPreferences savedPrefs = AppUtils.getPreferences(context);
        int currentCount = savedPrefs.getInt("usrPrefsColumnsToGenerateCount",1);
        // No text view is passed, so the slider popup opens centred. Its minimum is 1 and the
        // saved count becomes progress count - 1: a saved 5 shows as progress 4 with the label 5.
        final PopupHolder popupHolder = DialogFactory.showPopup(context , scrollView ,null , 1, config.layout.maxWidth, currentCount - 1);

        TextView rownamesidtxt = (TextView)popupHolder.contentView.findViewById(ViewIds2.rangePopupTitleTextView);
        rownamesidtxt.setText(context.getResources().getString(StringIds.columnsToGenerateTitle));

        TextView countTextView = (TextView)popupHolder.contentView.findViewById(ViewIds2.rangeValueTextView);
        countTextView.setText( String.valueOf(currentCount));
        countTextView.setVisibility(View.GONE);

        EditText rownamesedit = (EditText)popupHolder.contentView.findViewById(ViewIds2.rangeValueEditText);
        rownamesedit.setText( String.valueOf(currentCount) );
        rownamesedit.setVisibility(View.VISIBLE);

        Button setbtn = (Button)popupHolder.contentView.findViewById(ViewIds2.rangeSetButton);
        setbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SeekBar seekBar = (SeekBar) popupHolder.contentView.findViewById(ViewIds2.rangeSeekBar);
                // Adds the minimum back, so progress 4 stores 5 columns.
                int newdurationInt = seekBar.getProgress() + 1;
                SharedPreferences savedPrefs = AppUtils.getPreferences(context);
                savedPrefs.edit().putInt("usrPrefsColumnsToGenerateCount", newdurationInt ).apply();
                evidenceTextView.setText(String .valueOf(newdurationInt) );
                LinearLayout duplicatesvisibility = (LinearLayout) parentView.findViewById(ViewIds2.duplicatesLayout);
                // More than one column reveals the duplicates layout when it is hidden; a single
                // column collapses it when it is shown. 210 is the length passed to the animation
                // helper.
                if ( newdurationInt > 1    &&  duplicatesvisibility.isShown() == false  )
                    AnimationHelper.expandAndSetText(duplicatesvisibility, null, null, false, null, null, null, null, 210L);
                else if (newdurationInt < 2 && duplicatesvisibility.isShown() == true)
                    AnimationHelper.collapseAndSetText(duplicatesvisibility, null, null, false, null, null, null, null, 210L);
                popupHolder.popup.dismiss();
            }
        });

    }

    public static void blinkView(View view, Context context) {
        // Fades from full to 30% opacity over 90 ms. REVERSE with two repeats plays it three times
        // (down, up, down), and because fillAfter is not set the view returns to full opacity at
        // the end.
        Animation blink = new AlphaAnimation (1.0f,0.3f);
        blink.setDuration(90);
        blink.setRepeatMode(Animation.REVERSE); //causes the Animation to change direction at the end of each iteration.
        blink.setRepeatCount(2); //Set the number of times the animation should be repeated
        view.startAnimation(blink);
    }

    public static void showDrawDetails(
            Context context, String databasePath, AppSettings appSettings,
            String drawId, String secondRangeTitle, String drawColumn) {
        int k;
        int r;
        // Shows one saved user column of a draw: each of its numbers and jokers with hit markers,
        // delays and totals, followed by summary counts.
        final PopupHolder ph = DialogFactory.showPopup(context, R.layout.layout_draw_details);
        TextView drawDetailsTitle = (TextView) ph.contentView.findViewById(R.id.drawDetailsTitle);
        int xi = 0;
        // The title's length is that of its longest line; with line breaks, only the first two
        // lines are compared.
        if (drawDetailsTitle.getText().toString().contains("\n")) {
            String[] drawDetailsTitleLines = drawDetailsTitle.getText().toString().split("\n");
            xi = drawDetailsTitleLines[0].length() > drawDetailsTitleLines[1].length() ? drawDetailsTitleLines[0].length() : drawDetailsTitleLines[1].length();
        } else {
            xi = drawDetailsTitle.getText().toString().length();
        }

        // short titles get side margins growing with the missing length
        int minTitleLength = 22;
        // Titles shorter than 22 characters get equal side margins of 5 dp per missing character,
        // so 16 characters give 30 dp on each side. The margins are set on the params object that
        // the view already holds.
        if (xi < minTitleLength) {
            k = (minTitleLength - xi) * 5;
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) drawDetailsTitle.getLayoutParams();
            mlp.setMargins(ViewUtils.dpToPx(context, k), 0, ViewUtils.dpToPx(context, k), 0);
        }

        ((TextView) ph.contentView.findViewById(R.id.headingText)).setText(Html.fromHtml(context.getString(R.string.drawLabel) + ":" +
                "<font color=blue><big>" + drawId + "</big>" + (secondRangeTitle.equals("") ? "" : ", <small>" + secondRangeTitle + "</small>") + "</font>"));
        ((TextView) ph.contentView.findViewById(R.id.rangeText)).setText(Html.fromHtml(context.getString(R.string.columnLabel) + ":" +
                "<font color=blue><big>" + drawColumn + "</big></font>"));

        // From the line break on, the footer is shrunk to 55%, dark grey and aligned to the
        // opposite edge, so its subtitle reads as a small second line.
        String s1 = context.getResources().getString(R.string.footerTitle) + "\n" +
                "(" + context.getResources().getString(R.string.footerSubtitle) + ")";
        final SpannableString ss = new SpannableString(s1);
        ss.setSpan(new RelativeSizeSpan(0.55f), s1.indexOf("\n("), s1.length(), 0);
        ss.setSpan(new ForegroundColorSpan(Color.DKGRAY), s1.indexOf("\n("), s1.length(), 0);
        ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), s1.indexOf("\n("), s1.length(), 0);
        ((TextView) ph.contentView.findViewById(R.id.footerLabel)).setText(ss);

        Button btnClose = (Button) ph.contentView.findViewById(R.id.closeButton);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ph.popup.dismiss();
            }
        });

        // Per-number results keyed by the number itself. The main numbers and the jokers are kept
        // in separate maps so each table section is filled from its own.
        Map<Integer, Integer> hmNumbersSuccess = new HashMap<Integer, Integer>();
        Map<Integer, String> hmNumbersDelay = new HashMap<Integer, String>();
        Map<Integer, String> hmNumbersLastDelay = new HashMap<Integer, String>();
        Map<Integer, Integer> hmNumbersTotal = new HashMap<Integer, Integer>();
        Map<Integer, Integer> hmJokersSuccess = new HashMap<Integer, Integer>();
        Map<Integer, String> hmJokersDelay = new HashMap<Integer, String>();
        Map<Integer, String> hmJokersLastDelay = new HashMap<Integer, String>();
        Map<Integer, Integer> hmJokersTotal = new HashMap<Integer, Integer>();

        // This overload takes the open mode from dbMode.
        r = appSettings.settings.dbMode;
        SQLiteDatabase db = context.openOrCreateDatabase(databasePath, r, null);
        // Union of the column's jokers (isjoker 1) and main numbers (isjoker 0). success counts
        // the number in the official draw; delay is the latest earlier draw id minus the latest
        // earlier id containing the number, or 0 when there is none; lastdelay is the delay stored
        // there; total counts appearances up to drawId inclusive. A previous draw of 299 and a
        // last sighting at 295 give a delay of 4. isExtra marks a main number that is also among
        // that draw's jokers.
        Cursor cursor = db.rawQuery("select b.user_draw_id userdrawid " +
                " , b.user_draw_column userdrawcolumn " +
                "     , b.user_draw_number_joker userdrawnumber " +
                "     ,(select count(*) from drawsjokers where draw_id=b.user_draw_id and draw_number_joker= b.user_draw_number_joker) success " +
                "     ,ifnull((select draw_id from drawsjokers where draw_id<" + drawId + " order by draw_id desc limit 1 )- " +
                "(select draw_id from drawsjokers where draw_id<" + drawId + " and draw_number_joker=b.user_draw_number_joker order by draw_id desc limit 0,1), 0) delay " +
                "\t ,ifnull((select delay_number_joker from drawsjokers where draw_number_joker=b.user_draw_number_joker and draw_id<" + drawId + " order by draw_id desc limit 0,1), 0) lastdelay " +
                "    ,(select count(*) from drawsjokers where draw_id<=" + drawId + " and draw_number_joker=b.user_draw_number_joker) total " +
                "    ,ifnull((select strftime('%d-%m-%Y',draw_date) from drawsjokers where draw_id=b.user_draw_id limit 1),0) drawdate " +
                "     , 1 isjoker " +
                " \t , 0 isExtra " +
                " from userarchivejokers b " +
                " where b.user_draw_id=" + drawId + " and b.user_draw_column=" + drawColumn +
                " union " +
                " select a.user_draw_id userdrawid " +
                "     , a.user_draw_column userdrawcolumn " +
                "     , a.user_draw_number userdrawnumber " +
                "     ,(select count(*) from drawsnumbers where draw_id=a.user_draw_id and draw_number= a.user_draw_number) success " +
                "     ,ifnull((select draw_id from drawsnumbers where draw_id<" + drawId + " order by draw_id desc limit 1 )- " +
                "(select draw_id from drawsnumbers where draw_id<" + drawId + " and draw_number=a.user_draw_number order by draw_id desc limit 0,1), 0) delay " +
                " \t ,ifnull((select delay_number from drawsnumbers where draw_number=a.user_draw_number and draw_id<" + drawId + " order by draw_id desc limit 0,1), 0) lastdelay " +
                "    ,(select count(*) from drawsnumbers where draw_id<=" + drawId + " and draw_number=a.user_draw_number) total " +
                "    ,ifnull((select strftime('%d-%m-%Y',draw_date) from drawsnumbers where draw_id=a.user_draw_id limit 1),0) drawdate " +
                "     , 0 isjoker " +
                (appSettings.settings.hasExtras
                        ? " \t , (select count(*) from drawsjokers where draw_id=a.user_draw_id and draw_number_joker=a.user_draw_number) isExtra "
                        : " \t , 0 isExtra ") +
                " from userarchivenumbers a " +
                " where a.user_draw_id=" + drawId + " and a.user_draw_column=" + drawColumn +
                " order by  userdrawid desc, userdrawcolumn asc,isjoker asc, userdrawnumber asc;", null);

        while (cursor.moveToNext()) {
            k = cursor.getInt(cursor.getColumnIndex("userdrawnumber"));
            // Rows are split by the isjoker flag into the two groups of maps, each keyed by the
            // number.
            if (cursor.getInt(cursor.getColumnIndex("isjoker")) == 1) {
                hmJokersSuccess.put(k, cursor.getInt(cursor.getColumnIndex("success")));
                hmJokersDelay.put(k, cursor.getString(cursor.getColumnIndex("delay")));
                hmJokersLastDelay.put(k, cursor.getString(cursor.getColumnIndex("lastdelay")));
                hmJokersTotal.put(k, cursor.getInt(cursor.getColumnIndex("total")));
            } else {
                // an extra number is marked with 2, a regular hit with 1
                hmNumbersSuccess.put(k,
                        cursor.getInt(cursor.getColumnIndex("isExtra")) == 1 ? 2 : cursor.getInt(cursor.getColumnIndex("success")));
                hmNumbersDelay.put(k, cursor.getString(cursor.getColumnIndex("delay")));
                hmNumbersLastDelay.put(k, cursor.getString(cursor.getColumnIndex("lastdelay")));
                hmNumbersTotal.put(k, cursor.getInt(cursor.getColumnIndex("total")));
            }
        }

        cursor.close();
        db.close();

        int totalHits = 0;
        int extraHits = 0;

        // TreeMaps put both sections in ascending number order, both for display and for the gap
        // sum below.
        Map<Integer, Integer> omJokersSuccess = new TreeMap<Integer, Integer>(hmJokersSuccess);
        Map<Integer, Integer> omNumbersSuccess = new TreeMap<Integer, Integer>(hmNumbersSuccess);

        TableLayout tl = (TableLayout) ph.contentView.findViewById(R.id.rowsTable);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

        TableRow tr = new TableRow(context);
        tr.setLayoutParams(tableRowParams);
        tr.setGravity(Gravity.CENTER_HORIZONTAL);
        tr.setBackgroundColor(context.getResources().getColor(R.color.colorHeaderBg));

        TextView numberHeader = new TextView(context);
        numberHeader.setText(MessageFormat.format(context.getString(R.string.numbersHeaderFormat), appSettings.settings.rangeMin, appSettings.settings.rangeMax));
        numberHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        numberHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numberHeader.setTextColor(context.getResources().getColor(R.color.colorHeaderText));
        numberHeader.setPadding(5, 0, 5, 0);
        tr.addView(numberHeader);

        tl.addView(tr);

        // Running totals for the summary: half and top count low and high numbers, pin and stone
        // odd and even ones, xnumber sums the numbers, del the delays, tot the totals, and gap the
        // steps between consecutive numbers.
        int half = 0;
        int top = 0;
        int pin = 0;
        int stone = 0;
        int xnumber = 0;
        int del = 0;
        int tot = 0;
        int gap = 0;
        int scratchNumber = 0;
        int iterationNumbers = 0;

        for (Map.Entry<Integer, Integer> entry : omNumbersSuccess.entrySet()) {
            // The split point is ceil(rangeMax / 2). With 49 it is 25, so 1 to 24 count as low and
            // 25 up as high.
            if (entry.getKey() < (int) Math.ceil((double) appSettings.settings.rangeMax / 2)) half += 1;
            else top += 1;

            if (entry.getKey() % 2 != 0) pin += 1;
            else stone += 1;

            xnumber += entry.getKey();
            del += Integer.valueOf(hmNumbersDelay.get(entry.getKey()));
            tot += hmNumbersTotal.get(entry.getKey());
            // scratchNumber holds the previous number. The first entry gives key - 0 = key, which
            // adds nothing; each later one adds its step. With 3, 10 and 22 the sum is 0 + 7 + 12
            // = 19, the last number minus the first.
            scratchNumber = entry.getKey() - scratchNumber;
            gap += scratchNumber == entry.getKey() ? 0 : scratchNumber;
            scratchNumber = entry.getKey();

            TableRow trd = new TableRow(context);
            trd.setLayoutParams(tableRowParams);
            trd.setGravity(Gravity.CENTER_HORIZONTAL);
            // The band follows iterationNumbers, which keeps counting into the joker section, so
            // the bands continue across both tables.
            trd.setBackgroundColor(context.getResources().getColor(iterationNumbers % 2 != 0 ? R.color.colorRowAltBg : R.color.colorRowBg));

            FrameLayout innerFrame = new FrameLayout(context);
            ImageView correctPic = new ImageView(context);
            correctPic.setPadding(10, 0, 10, 0);
            TextView numberText = new TextView(context);
            numberText.setText(String.valueOf(entry.getKey()));
            numberText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            if (iterationNumbers % 2 != 0)
                numberText.setTextColor(context.getResources().getColor(R.color.colorRowAltText));

            // A success of 1 is a hit with the hit icon. Any higher value, including the 2 used
            // for extras, counts as an extra with the alternate icon. Both make the number bold in
            // the joker text colour.
            if (entry.getValue() > 0) {
                if (entry.getValue() == 1) {
                    totalHits += 1;
                    Drawable thisDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.ic_hit);
                    correctPic.setImageDrawable(ColorTintUtils.tint(thisDrawable,
                            context.getResources().getColor(R.color.colorHit)));
                    correctPic.setColorFilter(context.getResources().getColor(R.color.colorHit), PorterDuff.Mode.SRC_IN);
                } else {
                    extraHits += 1;
                    Drawable thisDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.ic_hit_alt);
                    correctPic.setImageDrawable(ColorTintUtils.tint(thisDrawable,
                            context.getResources().getColor(R.color.colorMiss)));
                    correctPic.setColorFilter(context.getResources().getColor(R.color.colorMissTint), PorterDuff.Mode.SRC_IN);

                }

                numberText.setTextColor(context.getResources().getColor(R.color.colorJokerText));
                numberText.setTypeface(null, Typeface.BOLD);
            }

            numberText.setPadding(10, 0, 10, 0);
            innerFrame.addView(correctPic);
            innerFrame.addView(numberText);
            trd.addView(innerFrame);

            TextView delayText = new TextView(context);
            // tableRowParams is a single shared object: its gravity is set here, and it also
            // serves as the params of every row and cell built with it.
            tableRowParams.gravity = Gravity.CENTER_VERTICAL;
            delayText.setLayoutParams(tableRowParams);

            String ssdText = hmNumbersDelay.get(entry.getKey()) + " " + hmNumbersLastDelay.get(entry.getKey());
            final SpannableString ssd = new SpannableString(ssdText);
            // From the space on, the last-delay part is shrunk, lowered as a subscript and
            // coloured, so the cell reads as the delay followed by a small previous delay.
            ssd.setSpan(new RelativeSizeSpan(0.55f), ssdText.indexOf(" "), ssdText.length(), 0);
            ssd.setSpan(new SubscriptSpan(), ssdText.indexOf(" "), ssdText.length(), 0);
            ssd.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorDelaySpan)), ssdText.indexOf(" "), ssdText.length(), 0);
            delayText.setText(ssd);
            delayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            delayText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            if (iterationNumbers % 2 != 0)
                delayText.setTextColor(context.getResources().getColor(R.color.colorRowAltText));
            delayText.setPadding(2, 0, 5, 0);
            trd.addView(delayText);

            TextView totalText = new TextView(context);
            totalText.setLayoutParams(tableRowParams);
            totalText.setText(String.valueOf(hmNumbersTotal.get(entry.getKey())));
            totalText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            if (iterationNumbers % 2 != 0)
                totalText.setTextColor(context.getResources().getColor(R.color.colorRowAltText));
            totalText.setPadding(2, 0, 5, 0);
            totalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            trd.addView(totalText);


            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tl.addView(trd, layoutParams);
            iterationNumbers += 1;
        }

        int jokerHits = 0;
        // The second section appears only when the game has second numbers. hideSecondRange swaps
        // the digits for labels, uses the label drawable and sets 13 sp text.
        if (appSettings.settings.hasSecondNumbers) {
            float textSize = 18;
            String[] rangeLabels = null;
            Drawable myDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.ic_hit_alt);
            myDrawable = ColorTintUtils.tint(myDrawable,
                    context.getResources().getColor(R.color.colorMiss));

            if (appSettings.settings.hideSecondRange) {
                rangeLabels = context.getResources().getStringArray(R.array.rangeLabels);
                myDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.ic_hit_label);
                textSize = 13;
            }

            TableRow trd = new TableRow(context);
            trd.setLayoutParams(tableRowParams);
            trd.setGravity(Gravity.CENTER_HORIZONTAL);
            trd.setBackgroundColor(context.getResources().getColor(R.color.colorHeaderBg));

            TextView rangeNumbersHeader = new TextView(context);
            rangeNumbersHeader.setText(MessageFormat.format(context.getResources().getString(R.string.secondRangeHeaderFormat).replaceAll("(\\r|\\n)", " "),
                    appSettings.settings.secondRangeMin, appSettings.settings.secondRangeMax));
            rangeNumbersHeader.setGravity(Gravity.CENTER_HORIZONTAL);
            rangeNumbersHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            rangeNumbersHeader.setTextColor(context.getResources().getColor(R.color.colorHeaderText));
            rangeNumbersHeader.setPadding(5, 0, 5, 0);
            trd.addView(rangeNumbersHeader);

            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tl.addView(trd, layoutParams);

            for (Map.Entry<Integer, Integer> entry : omJokersSuccess.entrySet()) {
                trd = new TableRow(context);
                trd.setGravity(Gravity.CENTER_HORIZONTAL);
                trd.setLayoutParams(tableRowParams);
                trd.setBackgroundColor(context.getResources().getColor(iterationNumbers % 2 != 0 ? R.color.colorRowAltBg : R.color.colorRowBg));

                FrameLayout v = new FrameLayout(context);
                ImageView q = new ImageView(context);
                q.setPadding(10, 0, 10, 0);
                TextView n = new TextView(context);

                // Labels are indexed by the joker number minus one.
                n.setText((rangeLabels == null) ? String.valueOf(entry.getKey()) : rangeLabels[entry.getKey() - 1]);
                n.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                n.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                if (iterationNumbers % 2 != 0)
                    n.setTextColor(context.getResources().getColor(R.color.colorRowAltText));

                // Only a success of 1 marks a joker as hit; jokers have no extra state.
                if (entry.getValue() == 1) {
                    jokerHits += 1;
                    n.setTextColor(context.getResources().getColor(R.color.colorRestHitText));
                    n.setTypeface(null, Typeface.BOLD);
                    q.setImageDrawable(myDrawable);
                    q.setColorFilter(context.getResources().getColor(R.color.colorMiss), PorterDuff.Mode.SRC_IN);
                }

                n.setPadding(10, 0, 10, 0);
                v.addView(q);
                v.addView(n);
                trd.addView(v);

                TextView w = new TextView(context);
                tableRowParams.gravity = Gravity.CENTER_VERTICAL;
                w.setLayoutParams(tableRowParams);
                String st1 = hmJokersDelay.get(entry.getKey()) + " " + hmJokersLastDelay.get(entry.getKey());

                final SpannableString ss1 = new SpannableString(st1);
                ss1.setSpan(new RelativeSizeSpan(0.55f), st1.indexOf(" "), st1.length(), 0);
                ss1.setSpan(new SubscriptSpan(), st1.indexOf(" "), st1.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorDelaySpan)), st1.indexOf(" "), st1.length(), 0);

                w.setText(ss1);
                w.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                w.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                if (iterationNumbers % 2 != 0)
                    w.setTextColor(context.getResources().getColor(R.color.colorRowAltText));
                w.setPadding(2, 0, 5, 0);
                trd.addView(w);

                TextView t1 = new TextView(context);
                t1.setLayoutParams(tableRowParams);
                t1.setText(String.valueOf(hmJokersTotal.get(entry.getKey())));
                t1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                if (iterationNumbers % 2 != 0)
                    t1.setTextColor(context.getResources().getColor(R.color.colorRowAltText));
                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t1.setPadding(2, 0, 5, 0);
                trd.addView(t1);

                layoutParams = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tl.addView(trd, layoutParams);
                iterationNumbers += 1;
            }
        }

        // An empty second title hides the whole info row. Otherwise the main hit count is shown,
        // with extras added in smaller bold text when the game has them, and the joker hit count
        // when it has a second range.
        if (secondRangeTitle.equals("")) {
            ((LinearLayout) ph.contentView.findViewById(R.id.secondInfoRow)).setVisibility(View.GONE);
        } else {
            ((TextView) ph.contentView.findViewById(R.id.rangeInfoLabel)).setText(MessageFormat.format(context.getString(R.string.rangeCountFormat), appSettings.settings.rangeMin, appSettings.settings.rangeMax));
            ((TextView) ph.contentView.findViewById(R.id.jokerCountText)).setText(
                    !appSettings.settings.hasExtras
                            ? String.valueOf(totalHits)
                            : Html.fromHtml(String.valueOf(totalHits) + "<small> + <b>" + String.valueOf(extraHits) + "</b></small>")
            );

            if (appSettings.settings.hasSecondRange) {
                ((TextView) ph.contentView.findViewById(R.id.secondCountLabel)).setText(MessageFormat.format(context.getString(R.string.rangeCountFormat),
                        appSettings.settings.secondRangeMin, appSettings.settings.secondRangeMax));
                ((TextView) ph.contentView.findViewById(R.id.secondCountText)).setText(String.valueOf(jokerHits));
            } else {
                ((TextView) ph.contentView.findViewById(R.id.secondCountLabel)).setVisibility(View.GONE);
                ((TextView) ph.contentView.findViewById(R.id.secondCountText)).setVisibility(View.GONE);
            }
        }

        ((TextView) ph.contentView.findViewById(R.id.sumNumbersText)).setText(String.valueOf(xnumber));
        ((TextView) ph.contentView.findViewById(R.id.sumDelaysText)).setText(String.valueOf(del));
        ((TextView) ph.contentView.findViewById(R.id.sumTotalsText)).setText(String.valueOf(tot));
        ((TextView) ph.contentView.findViewById(R.id.sumGapsText)).setText(String.valueOf(gap));
        ((TextView) ph.contentView.findViewById(R.id.oddCountText)).setText(String.valueOf(pin));
        ((TextView) ph.contentView.findViewById(R.id.evenCountText)).setText(String.valueOf(stone));
        ((TextView) ph.contentView.findViewById(R.id.highCountText)).setText(String.valueOf(top));
        ((TextView) ph.contentView.findViewById(R.id.lowCountText)).setText(String.valueOf(half));
    }

	// Reads the draws returned by the query and fills in the gap between each draw id and the next one
	private static ArrayList<DrawItem> loadDrawGaps(Context context, String databaseName,
			AppSettings appSettings, String highlightGap, String query, int limit) {
		// Returns null, not an empty list, when the query yields no rows; showResult checks for
		// null before setting an adapter.
		int databaseMode = appSettings.settings.databaseMode;
		ArrayList<DrawItem> result = null;
		SQLiteDatabase database = context.openOrCreateDatabase(databaseName, databaseMode, null);
		ArrayList<DrawItem> items = new ArrayList<>();
		Cursor cursor = database.rawQuery(query, null);
		// The first row is read outside the loop, and the loop continues from position 1.
		DrawItem firstItem = new DrawItem();
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			firstItem.setDrawId(cursor.getString(cursor.getColumnIndex("drawid")));
			firstItem.setDrawDate(DateUtilities.reformatDate(cursor.getString(cursor
					.getColumnIndex("drawdate"))));
			firstItem.setTextColor(context.getResources().getColor(R.color.text_default));
			firstItem.setBackgroundColor(context.getResources().getColor(
					cursor.getPosition() % 2 == 0 ? R.color.row_even : R.color.row_odd));
			cursor.getInt(cursor.getColumnIndex("drawid"));
			items.add(firstItem);
			// A limit of zero or less reads every row
			while (cursor.moveToNext() && (limit <= 0 || cursor.getPosition() < limit)) {
				DrawItem item = new DrawItem();
				item.setDrawId(cursor.getString(cursor.getColumnIndex("drawid")));
				item.setDrawDate(DateUtilities.reformatDate(cursor.getString(cursor
						.getColumnIndex("drawdate"))));
				item.setTextColor(context.getResources().getColor(R.color.text_default));
				item.setBackgroundColor(context.getResources().getColor(
						cursor.getPosition() % 2 == 0 ? R.color.row_even : R.color.row_odd));
				cursor.getInt(cursor.getColumnIndex("drawid"));
				cursor.getInt(cursor.getColumnIndex("drawid"));
				items.add(item);
			}
			int next;
			// Each row's count is its id minus the next, older row's id, without the minus one
			// used by the other gap helpers: ids 120 and 117 give 3. A row whose gap text equals
			// highlightGap gets the highlight colour.
			for (int index = 0; index < items.size() - 1; index = next) {
				int currentId = Integer.valueOf(items.get(index).getDrawId());
				next = index + 1;
				int gap = currentId - Integer.valueOf(items.get(next).getDrawId());
				if (highlightGap.equals(String.valueOf(gap))) {
					items.get(index).setTextColor(context.getResources().getColor(R.color.text_highlight));
				}
				items.get(index).setCount(String.valueOf(gap));
			}
			// The oldest draw has nothing to compare with
			items.get(items.size() - 1).setCount("");
			result = items;
		}
		cursor.close();
		database.close();
		return result;
	}

	private static Spanned buildNumbersLabel(boolean wrapLines, String mainText, String numbersText,
			int numbersBackgroundColor, int numbersTextColor, String suffixText) {
		// Builds the main text, a coloured rounded block of numbers and a grey rounded suffix as
		// one Spanned. Empty parts are replaced by an empty sequence, so their spans are not
		// drawn.
		CharSequence empty = "";
		Spanned label;
		if (wrapLines) {
			String numbers = numbersText;
			// A long number list gets one line break: the first comma at index 21 or later is kept
			// and followed by a newline, and the contains check ends the loop after that
			// insertion.
			if (numbersText.length() > 21) {
				// Break the list once, at the first comma past position 21
				for (int i = 21; !numbers.contains("\n") && i < numbers.length(); i++) {
					if (String.valueOf(numbers.charAt(i)).equals(",")) {
						numbers = numbers.substring(0, i) + ",\n"
								+ numbers.substring(i + 1, numbers.length());
					}
				}
			}
			SpannableString numbersSpan = new SpannableString(numbers);
			numbersSpan.setSpan(new RelativeSizeSpan(0.7f), 0, numbers.length(), 0);
			numbersSpan.setSpan(new RoundedBackgroundSpan(numbersBackgroundColor, numbersTextColor, 5, 0, 5),
					0, numbers.length(), 0);
			SpannableString suffixSpan = new SpannableString(suffixText);
			suffixSpan.setSpan(new RelativeSizeSpan(0.63f), 0, suffixText.length(), 0);
			suffixSpan.setSpan(new RoundedBackgroundSpan(Color.GRAY, Color.BLACK, 5, 0, 5), 0,
					suffixText.length(), 0);
			// Lengths ignore commas. mainOnOwnLine holds when there is main text and the digits of
			// the main text and the numbers together exceed 10: main "3,7" (2) with numbers
			// "12,25,31,40" (8) makes 10, so a space follows the main text.
			int mainLength = mainText.replace(",", "").length();
			int numbersLength = numbers.replace(",", "").length();
			boolean mainOnOwnLine = mainLength > 0 && numbersLength + mainLength > 10;
			// The second separator becomes a newline only when the main text took its own line,
			// the digits of the numbers and the suffix exceed 21, and the number list was not
			// already broken.
			label = (Spanned) TextUtils.concat(
					new SpannableString(mainText.length() > 0 ? mainText : ""),
					mainOnOwnLine ? "\n" : " ",
					numbers.length() <= 0 ? empty : numbersSpan,
					mainOnOwnLine && numbersLength + suffixText.replace(",", "").length() > 21
							&& !numbers.contains("\n") ? "\n" : " ",
					suffixText.length() > 0 ? suffixSpan : empty);
		} else {
			SpannableString numbersSpan = new SpannableString(numbersText);
			numbersSpan.setSpan(new RelativeSizeSpan(0.7f), 0, numbersText.length(), 0);
			numbersSpan.setSpan(new RoundedBackgroundSpan(numbersBackgroundColor, numbersTextColor, 5, 0, 5),
					0, numbersText.length(), 0);
			SpannableString suffixSpan = new SpannableString(suffixText);
			suffixSpan.setSpan(new RelativeSizeSpan(0.63f), 0, suffixText.length(), 0);
			suffixSpan.setSpan(new RoundedBackgroundSpan(Color.GRAY, Color.BLACK, 5, 0, 5), 0,
					suffixText.length(), 0);
			// The non-wrapping form always separates the three parts with single spaces.
			label = (Spanned) TextUtils.concat(
					new SpannableString(mainText.length() <= 0 ? "" : mainText), " ",
					numbersSpan.length() <= 0 ? empty : numbersSpan, " ",
					suffixSpan.length() > 0 ? suffixSpan : empty);
		}
		return label;
	}

	public static PopupHolder showPopup(final Context context, ScrollView scrollView,	TextView textView, int minValue, int maxValue, int defaultValue) {
		// Builds the single-value slider popup. It is anchored below textView when both textView
		// and scrollView are given; otherwise it is centred with a background.
		PopupHolder p = new PopupHolder();

		LinearLayout viewGroup = (LinearLayout) ((Activity) context)
				.findViewById(R.id.value_popup_root);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate the popup layout and measure it so its height is known before showing it
		p.contentView = layoutInflater.inflate(R.layout.popup_value_slider, viewGroup);
		p.contentView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		// Creating the PopupWindow
		final PopupWindow popup2 = new PopupWindow(context);
		p.popup = popup2;
		p.popup.setAnimationStyle(android.R.style.Animation_Dialog);
		p.popup.setContentView(p.contentView);
		p.popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		p.popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		p.popup.setFocusable(true);

		p.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// true & x is just x, so the anchored form needs both views to be non-null.
		boolean validScroll = true & (scrollView != null);
		validScroll &= (textView != null);
		if (validScroll) {
			int[] topOfTextView = new int[2];
			textView.getLocationOnScreen(topOfTextView);
			Point viewPos = new Point();
			viewPos.x = topOfTextView[0];
			viewPos.y = topOfTextView[1];
			Point screenDimensions = new Point();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getSize(screenDimensions);
			// Scroll the text field up when the popup would run past the bottom of the screen
			if (viewPos.y + p.contentView.getMeasuredHeight() > screenDimensions.y) {
				// The target is the overflow minus a third of the field height, scaled by xdpi /
				// 160. smoothScrollTo sets an absolute scroll position.
				scrollView.smoothScrollTo(
						0,
						(int) (Math.round(((viewPos.y
								+ p.contentView.getMeasuredHeight()
								- screenDimensions.y - (textView.getHeight() / 3)) * (context
								.getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT)))));
			}
			// Offsets of 22 dp to the left and down. x rounds with 0.5 and y with 0.3, so at
			// density 2.75, x is (int)61.0 = 61 and y is (int)60.8 = 60.
			int offset_x = (int) (22f
					* context.getResources().getDisplayMetrics().density + 0.5);
			int offset_y = (int) (22f
					* context.getResources().getDisplayMetrics().density + 0.3);
			p.popup.showAtLocation(p.contentView, Gravity.NO_GRAVITY, viewPos.x
					- offset_x, viewPos.y + offset_y);
		} else {
			LinearLayout linearLayout1 = (LinearLayout) p.contentView
					.findViewById(R.id.value_popup_root);
			linearLayout1.setBackground(context.getResources()
					.getDrawable(ViewIds.popupBackground));
			p.popup.showAtLocation(p.contentView, Gravity.CENTER, 0, 0);
		}

		final SeekBar seekBar = (SeekBar) p.contentView.findViewById(R.id.value_seek_bar);
		// The bar runs from 0 to maxValue - minValue, or to 30 - minValue when maxValue is zero or
		// less; displayed values add minValue back. With a minimum of 1 and a maximum of 10 the
		// bar ends at 9, and a progress of 4 shows 5.
		int width = 30 - minValue;
		if (maxValue > 0) {
			width = maxValue - minValue;
		}
		seekBar.setMax(width);

		// defaultValue is a bar progress, not a displayed value.
		seekBar.setProgress(defaultValue);
		final TextView txtView = (TextView) p.contentView
				.findViewById(R.id.value_label);
		final EditText editText = (EditText) p.contentView
				.findViewById(R.id.value_input);
		txtView.setText(String.valueOf(seekBar.getProgress() + minValue));
		editText.setText(String.valueOf(seekBar.getProgress() + minValue));

		final OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Dragging writes the value to both the label and the edit field. The edit watcher
				// then sees a value equal to the label and changes nothing.
				txtView.setText(String.valueOf(minValue + progress));
				editText.setText(String.valueOf(minValue + progress));

			}
		};
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Typed positive values enable confirm; zero or an empty field disables it. A
				// value that differs from the label is clamped to minValue..maxValue and copied to
				// the label and the bar, while the field keeps what was typed: with 1 and 10,
				// typing 15 leaves "15" in the field, 10 in the label and a progress of 9.
				Button confirmButton = (Button) p.contentView
						.findViewById(R.id.value_confirm_button);
				if (editText.getText().toString().length() > 0) {
					int newLetters = Integer.valueOf(editText.getText()
							.toString());
					if (newLetters > 0) {
						confirmButton.setEnabled(true);
						if (newLetters != Integer.valueOf(txtView.getText()
								.toString())) {
							// Keep the typed value inside the slider's range, without re-triggering the listener
							if (newLetters < minValue)
								newLetters = minValue;
							else if (newLetters > maxValue)
								newLetters = maxValue;

							// The bar listener is removed while the progress changes; otherwise it
							// would write the clamped value back into the edit field while this
							// watcher is still running.
							seekBar.setOnSeekBarChangeListener(null);
							txtView.setText(String.valueOf(newLetters));
							newLetters -= minValue;
							seekBar.setProgress(newLetters);
							seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
						}
					} else {
						confirmButton.setEnabled(false);
					}
				} else {
					confirmButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		Button closeButton = (Button) p.contentView.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				p.popup.dismiss();
			}
		});
		return p;
	}

	public static DualSliderPopup showDualSlider(final Context context, final AppSettings appSettings,
			ScrollView scrollView, TextView textView, int analysisValue, int currentValueOrX) {
		// Inflate the popup layout
		LinearLayout viewGroup = (LinearLayout) ((Activity) context)
				.findViewById(R.id.dual_slider_root);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View contentView = layoutInflater.inflate(R.layout.popup_dual_slider,
				viewGroup);
		contentView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));

		// textView is required: its screen position places the popup, and the overflow check adds
		// its height.
		int[] topOfTextView = new int[2];
		textView.getLocationOnScreen(topOfTextView);
		Point viewPos = new Point();
		viewPos.x = topOfTextView[0];
		viewPos.y = topOfTextView[1];
		Point screenDimensions = new Point();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getSize(screenDimensions);

		// Scroll the text field up when the popup would run past the bottom of the screen
		if (viewPos.y + contentView.getMeasuredHeight() + textView.getHeight() > screenDimensions.y) {
			// Scrolls to the overflow minus the field height, scaled by xdpi / 160. scrollView
			// must be non-null whenever this branch runs.
			scrollView
					.smoothScrollTo(
							0,
							(int) (Math.round(((viewPos.y
									+ contentView.getMeasuredHeight()
									- screenDimensions.y - (textView.getHeight())) * (context.getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT)))));
		}

		// Creating the PopupWindow
		int offset_x = (int) (19f
				* context.getResources().getDisplayMetrics().density + 0.5);
		int offset_y = (int) (14f
				* context.getResources().getDisplayMetrics().density + 0.5);
		final DualSliderPopup dualSliderPopup = new DualSliderPopup();
		dualSliderPopup.popupWindow = new PopupWindow(
				context);
		dualSliderPopup.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		dualSliderPopup.popupWindow.setContentView(contentView);
		dualSliderPopup.popupWindow
				.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		dualSliderPopup.popupWindow
				.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		dualSliderPopup.popupWindow.setFocusable(true);
		dualSliderPopup.popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		dualSliderPopup.popupWindow.showAtLocation(contentView,
				Gravity.NO_GRAVITY, viewPos.x - offset_x, viewPos.y + offset_y);

		dualSliderPopup.confirmButton = (Button) contentView.findViewById(R.id.dual_confirm_button);
		// Confirm starts disabled. The listeners enable it only while at least one bar differs
		// from analysisValue or currentValueOrX.
		dualSliderPopup.confirmButton.setEnabled(false);

		dualSliderPopup.firstSeekBar = (SeekBar) contentView.findViewById(R.id.first_seek_bar);
		dualSliderPopup.secondSeekBar = (SeekBar) contentView.findViewById(R.id.second_seek_bar);

		final TextView textView1 = (TextView) contentView
				.findViewById(R.id.first_label);
		// The progress is set before the max, so it is bounded by whatever max the bar has at that
		// moment. The setMax call that follows does not restore a larger value.
		dualSliderPopup.firstSeekBar.setProgress(analysisValue);
		
		dualSliderPopup.firstSeekBar.setMax(appSettings.settings.firstSliderMax);
		textView1.setText((Html.fromHtml(context
				.getString(R.string.first_numbers_label)
				+ " "
				+ (MessageFormat.format(
						context.getString(R.string.range_format),
						appSettings.settings.firstRangeFrom, appSettings.settings.firstRangeTo))
				+ ": <font color=red><big><b>"
				+ dualSliderPopup.firstSeekBar.getProgress() + "</b></big></font>")));

		dualSliderPopup.firstSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Every callback keeps the progress between settings.firstSliderMin and
						// layout.firstSliderLimit. Going past the limit also blinks the warning
						// view.
						if (seekBar.getProgress() < appSettings.settings.firstSliderMin) {
							seekBar.setProgress(appSettings.settings.firstSliderMin);

						} else if ((seekBar.getProgress() > appSettings.layout.firstSliderLimit)) {
							seekBar.setProgress(appSettings.layout.firstSliderLimit);
							ViewUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
						}

						dualSliderPopup.confirmButton
								.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
										.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
										.getProgress())));
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						if (seekBar.getProgress() < appSettings.settings.firstSliderMin) {
							seekBar.setProgress(appSettings.settings.firstSliderMin);
						} else if ((seekBar.getProgress() > appSettings.layout.firstSliderLimit)) {
							seekBar.setProgress(appSettings.layout.firstSliderLimit);
							ViewUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
						}
						dualSliderPopup.confirmButton
								.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
										.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
										.getProgress())));
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// setProgress inside onProgressChanged calls this listener again with the
						// clamped value, which is then in range, so the label ends up showing the
						// clamped value.
						if (seekBar.getProgress() < appSettings.settings.firstSliderMin) {
							seekBar.setProgress(appSettings.settings.firstSliderMin);

						} else if ((seekBar.getProgress() > appSettings.layout.firstSliderLimit)) {
							seekBar.setProgress(appSettings.layout.firstSliderLimit);
							ViewUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
						}
						textView1.setText(Html.fromHtml(context
								.getString(R.string.first_numbers_label)
								+ " "
								+ (MessageFormat.format(
										context.getString(R.string.range_format),
										appSettings.settings.firstRangeFrom,
										appSettings.settings.firstRangeTo))
								+ ": <font color=red><big><b>"
								+ seekBar.getProgress() + "</b></big></font>"));

						dualSliderPopup.confirmButton
								.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
										.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
										.getProgress())));
					}
				});

		final TextView textView2 = (TextView) contentView
				.findViewById(R.id.second_label);
		String formerLetterAdditonalString = "";

		// Without a second range, the second bar and its label are hidden and get no listener.
		if (appSettings.settings.hasSecondRange) {
			dualSliderPopup.secondSeekBar.setProgress(currentValueOrX);
			dualSliderPopup.secondSeekBar.setMax(appSettings.settings.secondSliderMax);
			// hideSecondRange drops the range text from the label; the bar listener repeats the
			// same choice each time it rewrites the label.
			if (appSettings.settings.hideSecondRange) {
				formerLetterAdditonalString = "";
			} else {
				formerLetterAdditonalString = " "
						+ MessageFormat.format(
								context.getString(R.string.range_format),
								appSettings.settings.secondRangeFrom,
								appSettings.settings.secondRangeTo);
			}
			textView2.setText((Html
					.fromHtml(context.getString(R.string.second_numbers_label)
							+ formerLetterAdditonalString
							+ ": <font color=red><big><b>"
							+ dualSliderPopup.secondSeekBar.getProgress()
							+ "</b></big></font>")));

			dualSliderPopup.secondSeekBar
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							if (seekBar.getProgress() < appSettings.settings.secondSliderMin) {
								seekBar.setProgress(appSettings.settings.secondSliderMin);
							} else if ((seekBar.getProgress() > appSettings.layout.secondSliderLimit)) {
								seekBar.setProgress(appSettings.layout.secondSliderLimit);
								ViewUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
							}

							dualSliderPopup.confirmButton
									.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
											.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
											.getProgress())));
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							if (seekBar.getProgress() < appSettings.settings.secondSliderMin) {
								seekBar.setProgress(appSettings.settings.secondSliderMin);
							} else if ((seekBar.getProgress() > appSettings.layout.secondSliderLimit)) {
								seekBar.setProgress(appSettings.layout.secondSliderLimit);
								ViewUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
							}

							dualSliderPopup.confirmButton
									.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
											.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
											.getProgress())));
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							if (seekBar.getProgress() < appSettings.settings.secondSliderMin) {
								seekBar.setProgress(appSettings.settings.secondSliderMin);

							} else if ((seekBar.getProgress() > appSettings.layout.secondSliderLimit)) {
								seekBar.setProgress(appSettings.layout.secondSliderLimit);
								ViewUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
							}

							String formerLetterAdditonalString = "";

							if (appSettings.settings.hideSecondRange) {
								formerLetterAdditonalString = "";
							} else {
								formerLetterAdditonalString = " "
										+ MessageFormat
												.format(context
														.getString(R.string.range_format),
														appSettings.settings.secondRangeFrom,
														appSettings.settings.secondRangeTo);
							}
							textView2
									.setText((Html
											.fromHtml(context
													.getString(R.string.second_numbers_label)
													+ formerLetterAdditonalString
													+ ": <font color=red><big><b>"
													+ dualSliderPopup.secondSeekBar
															.getProgress()
													+ "</b></big></font>")));

							dualSliderPopup.confirmButton
									.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
											.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
											.getProgress())));

						}
					});

		} else {
			dualSliderPopup.secondSeekBar.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
		}
		Button closeButton = (Button) contentView.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dualSliderPopup.popupWindow.dismiss();
			}
		});
		return dualSliderPopup;

	}

    /**
     * Generates a candidate from the given answer state on a background thread through
     * DrawStatsLoader2, then shows it in a result dialog whose buttons can chain into pair and
     * triple loads or the store dialog.
     */
    static class DrawSaveTask extends AsyncTask<AnswerSet, Void, DrawResult> {

        /**
         * The fields are positional copies of startDrawSave's arguments, and their names do not
         * always match what they carry: drawDate holds the comma-joined numbers, and databaseName
         * holds the value that startDrawSave calls drawDate.
         */
        Context context;
        ProgressDialog progressDialog;
        AppSettings state;
        String databaseName;
        int drawId;
        Map<Integer, String> couples;
        boolean showSummary;
        boolean showFirstButton;
        boolean showSecondButtons;
        boolean hasCouple;
        String couple;
        View anchorView;
        ListView listView;
        int position;
        ArrayList<NumberBall> rows;
        ListView secondListView;
        String sortKey;
        boolean showHeader;
        String statusText;
        String drawDate;
        PresetControls playerState;

        DrawSaveTask(Context context, String databaseName, AppSettings state, int drawId, Map<Integer, String> couples,
                     boolean showSummary, String statusText, String drawDate, boolean showFirstButton,
                     boolean showSecondButtons, boolean hasCouple, String couple, ListView listView, int position,
                     ArrayList<NumberBall> rows, ListView secondListView, String sortKey, boolean showHeader, View anchorView, PresetControls playerState) {
            this.context = context;
            this.databaseName = databaseName;
            this.state = state;
            this.drawId = drawId;
            this.couples = couples;
            this.showSummary = showSummary;
            this.statusText = statusText;
            this.showFirstButton = showFirstButton;
            this.showSecondButtons = showSecondButtons;
            this.hasCouple = hasCouple;
            this.couple = couple;
            this.listView = listView;
            this.position = position;
            this.rows = rows;
            this.secondListView = secondListView;
            this.sortKey = sortKey;
            this.showHeader = showHeader;
            this.anchorView = anchorView;
            this.drawDate = drawDate;
            this.playerState = playerState;
            // Created with the task, so onPreExecute can show it and onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            // Orientation is set through setOrientationLocked(false) before the work and (true)
            // once the result is shown. The progress dialog stays up in between.
            ViewUtils.setOrientationLocked(context, false);
            progressDialog.setTitle(context.getString(NumberStringIds.progressTitle));
            progressDialog.setMessage(context.getString(NumberStringIds.progressMessage));
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute (DrawResult result) {
            progressDialog.dismiss();
            // A fresh default dialog for each result. Every button below dismisses it before
            // starting the next step.
            PopupHolder DIPopup = createDialog(context, null);
            ((LinearLayout) DIPopup.contentView.findViewById(ViewIds2.extraOptionsLayout)).setVisibility(View.GONE);
            ((TextView) DIPopup.contentView.findViewById(ViewIds2.titleText)).setText(
                    context.getString(NumberStringIds.resultTitle));
            ((TextView) DIPopup.contentView.findViewById(ViewIds2.titleText)).setCompoundDrawablesWithIntrinsicBounds(DrawableIds.titleIcon, 0,0,0);
            ((TextView) DIPopup.contentView.findViewById(ViewIds2.subtitleText)).setText(
                    MessageFormat.format(context.getResources().getString(NumberStringIds.rangeFormat), state.settings.pickCount, state.settings.poolSize));
            ViewUtils.scrollHorizontalOnLayout(DIPopup.contentView, ViewIds2.horizontalScroll, true);
            // showFirstButton reveals the store button, which passes this task's context to
            // showStoreDialog along with the list's first visible position at click time.
            if (showFirstButton) {
                Button magicButton = (Button) DIPopup.contentView.findViewById(ViewIds2.storeButton);
                magicButton.setVisibility(View.VISIBLE);
                magicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        NumbersStatsHelper.showStoreDialog(context, state, databaseName, showSummary,
                                rows, secondListView, sortKey, showHeader,
                                drawDate, "", String.valueOf(drawId), listView, listView.getFirstVisiblePosition(), anchorView);
                    }
                });
            }
            // showSecondButtons reveals four loads: pairs and triples, each in plain and special
            // form. The joined numbers go in as drawIdKey, drawId as baseCouple and statusText as
            // selectedCouple, which the load task shows as its primary info.
            if (showSecondButtons) {
                Button MagicButton1 = (Button) DIPopup.contentView.findViewById(ViewIds2.pairButton);
                MagicButton1.setVisibility(View.VISIBLE);
                MagicButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        startCombinationLoad(context, databaseName, state, false, 2, couples, drawDate, String.valueOf(drawId),
                                statusText, showFirstButton, showSecondButtons, hasCouple,
                                couple, listView, position, rows, secondListView, showSummary, sortKey, showHeader, anchorView, playerState);
                    }
                });
                Button MagicButton2 = (Button) DIPopup.contentView.findViewById(ViewIds2.pairAltButton);
                MagicButton2.setVisibility(View.VISIBLE);
                MagicButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        startCombinationLoad(context, databaseName, state, true, 2, couples, drawDate, String.valueOf(drawId),
                                statusText, showFirstButton, showSecondButtons, hasCouple,
                                couple, listView, position, rows, secondListView,
                                showSummary, sortKey, showHeader, anchorView, playerState);
                    }
                });
                Button MagicButton3 = (Button) DIPopup.contentView.findViewById(ViewIds2.tripleButton);
                MagicButton3.setVisibility(View.VISIBLE);
                MagicButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        startCombinationLoad(context, databaseName, state, false, 3, couples, drawDate, String.valueOf(drawId),
                                statusText, showFirstButton, showSecondButtons, hasCouple,
                                couple, listView, position, rows, secondListView,
                                showSummary, sortKey, showHeader, anchorView, playerState);
                    }
                });
                Button MagicButton4 = (Button) DIPopup.contentView.findViewById(ViewIds2.tripleAltButton);
                MagicButton4.setVisibility(View.VISIBLE);
                MagicButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        startCombinationLoad(context, databaseName, state, true, 3, couples, drawDate, String.valueOf(drawId),
                                statusText, showFirstButton, showSecondButtons, hasCouple,
                                couple, listView, position, rows, secondListView,
                                showSummary, sortKey, showHeader, anchorView, playerState);
                    }
                });
            }
            // With hasCouple set, the choice buttons are added unless couple is the
            // alternate-number text.
            if (hasCouple) {
                // The identity check guards the equals call below
                if ((couple == FirstChoiceKey.NULL_TEXT) ||
                        (!couple.equals(AltNumberConstants.ALT_NUMBER_TEXT))) {

                    bindChoiceButtons(context, databaseName, state, drawDate, couple, listView, position, rows, secondListView, showSummary, sortKey, showHeader, DIPopup, anchorView);
                }
            }
            ((ListView) DIPopup.contentView.findViewById(ViewIds2.resultList)).setVisibility(View.GONE);
            ((LinearLayout) DIPopup.contentView.findViewById(ViewIds2.resultLayout)).setVisibility(View.VISIBLE);
            // drawId goes to the secondary line and statusText to the primary one; an empty
            // statusText hides the primary line.
            showSecondaryInfo(context, DIPopup.contentView, String.valueOf(drawId), "");
            showPrimaryInfo(context, DIPopup.contentView, statusText);
            addNumberBalls(context, state, couples, (WrapedRowLayout) DIPopup.contentView.findViewById(ViewIds2.ballRowLayout), false);
            ((ScrollView) DIPopup.contentView.findViewById(ViewIds2.resultScroll)).setVisibility(View.VISIBLE);
            ((ImageView) DIPopup.contentView.findViewById(ViewIds2.resultImage)).setVisibility(View.VISIBLE);
            LinearLayout holderLL = (LinearLayout) DIPopup.contentView.findViewById(ViewIds2.resultHolder);
            holderLL.setVisibility(View.VISIBLE);
            // The result panel is inflated into the holder layout before ResultPanel binds to the
            // content view.
            ViewUtils.inflateLayout(context, holderLL, LayoutIds.resultPanel, true, true);
            ((LinearLayout) DIPopup.contentView.findViewById(ViewIds2.choiceLayout)).setVisibility(View.GONE);
            ((LinearLayout) DIPopup.contentView.findViewById(ViewIds2.choiceContainer)).setBackground(null);
            ResultPanel controller = new ResultPanel(context, DIPopup.contentView, showSummary, state.settings.gameType, state);
            controller.showResult(result, false, context.getString(NumberStringIds.resultHeading), context.getString(NumberStringIds.resultNote),
                    context.getResources().getStringArray(ArrayRes.resultLabels));
            ViewUtils.setOrientationLocked(context, true);
        }

        @Override
        protected DrawResult doInBackground(AnswerSet... numbers) {
            // Opens its own connection with databaseMode on the worker thread and closes it after
            // generateCandidate returns. Only the first answer set is used.
            DrawStatsLoader2 DRD = new DrawStatsLoader2(context, databaseName, state);
            SQLiteDatabase calledWith = context.openOrCreateDatabase(databaseName, state.settings.databaseMode, null);
            DrawResult result = DRD.generateCandidate(calledWith, numbers[0], false, true, this);
            calledWith.close();
            return result;
        }
    }

    /**
     * Shows the excluded combinations as text rows. It keeps the list it is given, not a copy, so
     * callers change that list and then report the change with notifyItem calls.
     */
    private static class CoupleListAdapter extends RecyclerView.Adapter<CoupleListAdapter.ItemViewHolder> {

        private ArrayList<String> items;
        /**
         * Optional; clicks are ignored while it is null.
         */
        private ItemSelectListener listener;

        public interface ItemSelectListener {
            void onItemSelected(String item);
        }

        CoupleListAdapter(ArrayList<String> contents) {
            this.items = contents;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.listItem, parent, false);
            ItemViewHolder pvh = new ItemViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final String text = items.get(position);
            holder.label.setText(text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private ArrayList<String> getItems(){
            return items;
        }

        private String getItem(int i) {
            return items.get(i);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView label;

            ItemViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(ViewIds2.itemLabel);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Uses the position at click time, and ignores clicks on a row that is
                            // being removed, which report NO_POSITION.
                            int pos = getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                listener.onItemSelected(getAdapter().getItem(pos));
                            }
                        }
                    }
                });
            }

            final CoupleListAdapter getAdapter() {
                return CoupleListAdapter.this;
            }

        }
    }

    private static void fillPopupHeader(final Context context, final AppSettings settings,
            final View.OnClickListener moreRowsListener, final boolean forceMoreRows, final String firstDetail,
            final String secondDetail, final PopupHolder popup, final String title) {
        // The more-rows bar appears when a positive row limit exists and either the caller forces
        // it or the draws list holds more rows than the limit. Its button then runs
        // moreRowsListener.
        int rowLimit = settings.listOptions.rowLimit;
        // The "more rows" bar is shown when a row limit is set and the list holds more rows (or it is forced)
        if (rowLimit > 0 && (forceMoreRows
                || rowLimit < ((ListView) popup.contentView.findViewById(ViewIds.drawsList)).getCount())) {
            ((LinearLayout) popup.contentView.findViewById(ViewIds.moreRowsLayout)).setVisibility(View.VISIBLE);
            ((TextView) popup.contentView.findViewById(ViewIds.moreRowsText))
                    .setText(MessageFormat.format(context.getString(NumberStringIds.moreRowsFormat),
                    Integer.valueOf(settings.listOptions.rowLimit)));
            ((Button) popup.contentView.findViewById(ViewIds.moreRowsButton)).setOnClickListener(moreRowsListener);
        } else {
            ((LinearLayout) popup.contentView.findViewById(ViewIds.moreRowsLayout)).setVisibility(View.GONE);
        }
        ((LinearLayout) popup.contentView.findViewById(ViewIds.titleLayout)).setVisibility(View.VISIBLE);
        ((TextView) popup.contentView.findViewById(ViewIds.titleText)).setText(title);
        ((TextView) popup.contentView.findViewById(ViewIds.titleText))
                .setPadding(ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 10),
                ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 5));
        ((TextView) popup.contentView.findViewById(ViewIds.titleText))
                .setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                .getDrawable(DrawableIds.titleIcon), null, null, null);
        ((LinearLayout) popup.contentView.findViewById(ViewIds.detailsLayout)).setVisibility(View.VISIBLE);
        ((TextView) popup.contentView.findViewById(ViewIds.firstDetailText))
                .setText(Html.fromHtml("<font color=black>:</font>" + firstDetail));
        ((TextView) popup.contentView.findViewById(ViewIds.secondDetailText))
                .setText(Html.fromHtml("<font color=black>:</font>" + secondDetail));
    }

    private static void showPrimaryInfo(final Context context, final View view, final String value) {
        // A non-empty value is shown under the label in large blue text; a null or empty value
        // hides the view.
        if (value != null && value.length() > 0) {
            ((TextView) view.findViewById(ViewIds.primaryInfoText))
                    .setText(Html.fromHtml(context.getResources().getString(NumberStringIds.primaryInfoLabel)
                    + "<br><font color=blue><big>" + value + "</big></font>"));
        } else {
            ((TextView) view.findViewById(ViewIds.primaryInfoText)).setVisibility(View.GONE);
        }
    }

    private static void showSecondaryInfo(final Context context, final View view, final String value,
            final String extra) {
        // Only a non-null empty value hides the line. A null value is shown, and StringBuilder
        // appends it as the text null. extra must be non-null, because equals is called on it.
        if (value != null && value.length() == 0) {
            ((TextView) view.findViewById(ViewIds.secondaryInfoText)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(ViewIds.secondaryInfoText))
                    .setText(Html.fromHtml(new StringBuilder()
                    .append(context.getResources().getString(NumberStringIds.secondaryInfoLabel))
                    .append("<br><font color=blue><big>").append(value).append("</big>")
                    .append(!extra.equals("") ? "<small>, " + extra + "</small>" : "").append("</font>")
                    .toString()));
        }
    }

    private static void bindCouplesTable(final Context context, final View root, final String[] keys,
            final ArrayList<HashMap<String, String>> rows, final ListView listView, final String highlighted,
            final boolean resetSortMarks) {
        // The keys map onto these four column views in order. The third column holds the value
        // compared with highlighted.
        final int[] columnIds = new int[] {
                ViewIds.couplesColumnFirst,
                ViewIds.couplesColumnSecond,
                ViewIds.couplesColumnThird,
                ViewIds.couplesColumnFourth
        };
        SimpleAdapter adapter = new SimpleAdapter(context, rows, LayoutIds.couplesRow, keys, columnIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView thirdColumn = (TextView) row.findViewById(columnIds[2]);
                TextView firstColumn = (TextView) row.findViewById(columnIds[0]);
                TextView secondColumn = (TextView) row.findViewById(columnIds[1]);
                // Each bind resets recycled rows, so only rows whose third column equals
                // highlighted are bold, 16 sp and coloured.
                if (highlighted.equals(thirdColumn.getText().toString())) {
                    thirdColumn.setTypeface(null, Typeface.BOLD);
                    thirdColumn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    thirdColumn.setTextColor(context.getResources().getColor(ColorIds.highlightText));
                } else {
                    thirdColumn.setTypeface(null, Typeface.NORMAL);
                    thirdColumn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    thirdColumn.setTextColor(context.getResources().getColor(ColorIds.normalText));
                }
                firstColumn.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                firstColumn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                secondColumn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                LinearLayout container = (LinearLayout) row.findViewById(ViewIds.rowContainer);
                container.setBackgroundColor(context.getResources()
                        .getColor(position % 2 != 0 ? ColorIds.rowOdd : ColorIds.rowEven));
                return row;
            }
        };
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // The list height is set by setListViewHeightForRows from the row count, capped at five.
        ViewUtils.setListViewHeightForRows(listView, rows.size() <= 5 ? rows.size() : 5);
        // The header views are looked up inside the first child of couplesHeader, so that layout
        // must hold the header row as its first child.
        View header = ((LinearLayout) root.findViewById(ViewIds.couplesHeader)).getChildAt(0);
        final TextView firstHeader = (TextView) header.findViewById(columnIds[0]);
        final TextView firstSortMark = (TextView) header.findViewById(ViewIds.couplesSortMarkFirst);
        final TextView thirdHeader = (TextView) header.findViewById(columnIds[2]);
        final TextView thirdSortMark = (TextView) header.findViewById(ViewIds.couplesSortMarkThird);
        ((TextView) header.findViewById(columnIds[1])).setTextColor(Color.BLACK);
        ((TextView) header.findViewById(columnIds[3])).setTextColor(Color.BLACK);
        final String toggledMark = context.getString(NumberStringIds.sortMarkToggled);
        final String defaultMark = context.getString(NumberStringIds.sortMarkDefault);
        // A fresh bind puts the default mark on the first column and clears the third. Rebinds
        // from a header click pass false and keep the marks that the click set.
        if (resetSortMarks) {
            firstSortMark.setText(defaultMark);
            thirdSortMark.setText(null);
        }
        firstHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A default mark flips to the toggled mark with an ascending sort. Any other mark,
                // including the empty one left after the third column was sorted, flips to default
                // with a descending sort.
                DialogFactory.blinkView(v, context);
                thirdSortMark.setText(null);
                String mark = firstSortMark.getText().toString();
                boolean wasDefault = mark.length() > 0 && mark.equals(defaultMark);
                firstSortMark.setText(wasDefault ? toggledMark : defaultMark);
                // Sorts a copy of the current adapter rows and rebinds the whole table with false,
                // which attaches new listeners to the same header views.
                ArrayList<HashMap<String, String>> sorted = DialogFactory.sortAdapterItems(listView, keys[0], wasDefault);
                DialogFactory.bindCouplesTable(context, root, keys, sorted, listView, highlighted, false);
            }
        });
        thirdHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggled mark flips to default with a descending sort; a default or empty mark
                // flips to toggled with an ascending sort, so the first click on this column sorts
                // ascending.
                DialogFactory.blinkView(v, context);
                firstSortMark.setText(null);
                String mark = thirdSortMark.getText().toString();
                boolean wasToggled = mark.length() > 0 && mark.equals(toggledMark);
                thirdSortMark.setText(wasToggled ? defaultMark : toggledMark);
                ArrayList<HashMap<String, String>> sorted = DialogFactory.sortAdapterItems(listView, keys[2], !wasToggled);
                DialogFactory.bindCouplesTable(context, root, keys, sorted, listView, highlighted, false);
            }
        });
    }

    private static void bindDrawsTable(final Context context, final View root, final String highlighted,
            final String[] keys, final ArrayList<HashMap<String, String>> rows, final boolean resetSortMarks) {
        // Binds the five history columns to the drawsTable list in the order of keys and makes the
        // draw-id and delay headers sortable.
        final ListView listView = (ListView) root.findViewById(ViewIds.drawsTable);
        final int[] columnIds = new int[] {
                ViewIds.drawDateColumn,
                ViewIds.drawIdColumn,
                ViewIds.selectedCoupleColumn,
                ViewIds.restNumbersColumn,
                ViewIds.delayColumn
        };
        SimpleAdapter adapter = new SimpleAdapter(context, rows, LayoutIds.drawRow, keys, columnIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Rows whose last column matches the highlighted value are painted red
                if (highlighted.equals(((TextView) row.findViewById(columnIds[columnIds.length - 1])).getText()
                        .toString())) {
                    ((LinearLayout) row.findViewById(ViewIds.drawRowContainer)).setBackgroundColor(Color.RED);
                } else {
                    ((LinearLayout) row.findViewById(ViewIds.drawRowContainer))
                            .setBackgroundColor(context.getResources()
                            .getColor(position % 2 != 0 ? ColorIds.rowOdd : ColorIds.rowEven));
                }
                return row;
            }
        };
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Sized by setListViewHeightForRows for five rows, whatever the row count.
        ViewUtils.setListViewHeightForRows(listView, 5);
        // Only the draw-id and delay headers take the sortable colour and get listeners; the other
        // three headers are set to black.
        final TextView drawIdHeader = (TextView) root.findViewById(columnIds[1]);
        final TextView drawIdSortMark = (TextView) root.findViewById(ViewIds.drawIdSortMark);
        final TextView delayHeader = (TextView) root.findViewById(columnIds[4]);
        final TextView delaySortMark = (TextView) root.findViewById(ViewIds.delaySortMark);
        drawIdHeader.setTextColor(context.getResources().getColor(ColorIds.sortableHeader));
        delayHeader.setTextColor(context.getResources().getColor(ColorIds.sortableHeader));
        ((TextView) root.findViewById(columnIds[0])).setTextColor(Color.BLACK);
        ((TextView) root.findViewById(columnIds[2])).setTextColor(Color.BLACK);
        ((TextView) root.findViewById(columnIds[3])).setTextColor(Color.BLACK);
        final String toggledMark = context.getString(NumberStringIds.sortMarkToggled);
        final String defaultMark = context.getString(NumberStringIds.sortMarkDefault);
        if (resetSortMarks) {
            drawIdSortMark.setText(defaultMark);
            delaySortMark.setText(null);
        }
        // Toggles the same way as bindCouplesTable. The draw-id column sorts by keys[1] and the
        // delay column by keys[4], with empty delays counting as -1.
        drawIdHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.blinkView(v, context);
                delaySortMark.setText(null);
                String mark = drawIdSortMark.getText().toString();
                boolean wasDefault = mark.length() > 0 && mark.equals(defaultMark);
                drawIdSortMark.setText(wasDefault ? toggledMark : defaultMark);
                ArrayList<HashMap<String, String>> sorted = DialogFactory.sortAdapterItems(listView, keys[1], wasDefault);
                DialogFactory.bindDrawsTable(context, root, highlighted, keys, sorted, false);
            }
        });
        delayHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.blinkView(v, context);
                drawIdSortMark.setText(null);
                String mark = delaySortMark.getText().toString();
                boolean wasToggled = mark.length() > 0 && mark.equals(toggledMark);
                delaySortMark.setText(wasToggled ? defaultMark : toggledMark);
                ArrayList<HashMap<String, String>> sorted = DialogFactory.sortAdapterItems(listView, keys[4], !wasToggled);
                DialogFactory.bindDrawsTable(context, root, highlighted, keys, sorted, false);
            }
        });
    }

    public static void showCombinationsWindow(final Context context, final AppSettings settings, final PresetControls options, final PresetHolder.Preset info) {
        final PopupHolder popup = DialogFactory.showPopup(context, LayoutIds.combinationsWindow);
        final EditText entry = (EditText) popup.contentView.findViewById(ViewIds.numberInput);
        final EditText couple = (EditText) popup.contentView.findViewById(ViewIds.combinationInput);
        final Button add = (Button) popup.contentView.findViewById(ViewIds.addNumberButton);
        final Button save = (Button) popup.contentView.findViewById(ViewIds.saveCombinationButton);
        final Button reset = (Button) popup.contentView.findViewById(ViewIds.resetButton);
        final Button clear = (Button) popup.contentView.findViewById(ViewIds.clearButton);
        final Button restore = (Button) popup.contentView.findViewById(ViewIds.restoreButton);
        final TextView maxNumbers = (TextView) popup.contentView.findViewById(ViewIds.emptyListText);
        final RecyclerView coupleList = (RecyclerView) popup.contentView.findViewById(ViewIds.combinationsList);
        coupleList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds info.excludedCombinations itself, so each edit below changes that list
        // first and then notifies the adapter.
        final CoupleListAdapter adapter = new CoupleListAdapter(info.excludedCombinations);
        coupleList.setAdapter(adapter);
        // Creating new ItemTouchHelper to implement on swipe
        ItemTouchHelper.SimpleCallback touchHelper = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // A right swipe removes the combination by value, saves the preset and refreshes
                // the selection, then updates the clear button and the empty text.
                if (direction == ItemTouchHelper.RIGHT) {
                    info.excludedCombinations.remove(adapter.getItem(viewHolder.getAdapterPosition()));
                    options.setPreset(info, true);
                    options.refreshSelection();
                    adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                    clear.setEnabled(info.excludedCombinations.size() > 0);
                    maxNumbers.setVisibility(clear.isEnabled() ? View.INVISIBLE : View.VISIBLE);
                }
            }
        };
        new ItemTouchHelper(touchHelper).attachToRecyclerView(coupleList);
        // Add, save and reset start disabled. Clear is enabled only when combinations exist, and
        // the empty text shows otherwise.
        add.setEnabled(false);
        save.setEnabled(false);
        reset.setEnabled(false);
        clear.setEnabled(info.excludedCombinations.size() > 0);
        maxNumbers.setVisibility(clear.isEnabled() ? View.INVISIBLE : View.VISIBLE);
        entry.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Nothing is checked while the activity is finishing.
                    if (!((Activity) context).isFinishing()) {
                        // The checks run in order and stop at the first failure: outside
                        // minNumber..maxNumber, already among the chosen numbers, already in the
                        // combination being built, the combination already full, or the
                        // combination with this number already saved. Each failure shows an error
                        // and disables add.
                        if (entry.getText().toString().length() > 0 && (Integer.valueOf(entry.getText().toString()) < settings.settings.minNumber || Integer.valueOf(entry.getText().toString()) > settings.settings.maxNumber)) {
                            entry.setError(context.getResources().getString(NumberStringIds.numberOutOfRange));
                            add.setEnabled(false);
                        } else {
                            if (entry.getText().toString().length() > 0 && info.chosenNumbers != null && info.chosenNumbers.contains(Integer.valueOf(entry.getText().toString()))) {
                                entry.setError(context.getResources().getString(NumberStringIds.numberAlreadySelected));
                                add.setEnabled(false);
                            } else {
                                if (entry.getText().toString().length() > 0 && couple.getText().toString().length() > 0 && Arrays.asList(couple.getText().toString().split(",")).contains(entry.getText().toString())) {
                                    entry.setError(context.getResources().getString(NumberStringIds.numberAlreadyInCombination));
                                    add.setEnabled(false);
                                } else {
                                    // More than drawSize - 2 numbers counts as full. With drawSize
                                    // 6, a fifth number can still be added but a sixth cannot, and
                                    // the message gives 5 as the maximum.
                                    if (entry.getText().toString().length() > 0 && couple.getText().toString().length() > 0 && Arrays.asList(couple.getText().toString().split(",")).size() > settings.settings.drawSize - 2) {
                                        entry.setError(MessageFormat.format(context.getResources().getString(NumberStringIds.combinationMaxSizeFormat), settings.settings.drawSize - 1));
                                        add.setEnabled(false);
                                    } else {
                                        // Compares the sorted, dash-joined form with the saved
                                        // rows. When it already exists, add stays enabled only
                                        // while one more number would still stay below drawSize -
                                        // 1.
                                        if (entry.getText().toString().length() > 0 && couple.getText().toString().length() > 0 && adapter.getItems().contains(SpanUtils.sortAndJoin(couple.getText().toString() + "," + entry.getText().toString(), ",", "-"))) {
                                            entry.setError(context.getResources().getString(NumberStringIds.combinationAlreadyExists));
                                            add.setEnabled(Arrays.asList(couple.getText().toString().split(",")).size() + 1 < settings.settings.drawSize - 1);
                                        } else {
                                            entry.setError(null);
                                            add.setEnabled(entry.getText().toString().length() > 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (NumberFormatException ex) {
                    // Non-numeric text disables add.
                    AppUtils.logDebug("showCombinationsWindow","NumberFormatException :" + ex.toString());
                    add.setEnabled(false);
                } catch (Resources.NotFoundException ex) {
                    AppUtils.logDebug("showCombinationsWindow","Resources.NotFoundException :" + ex.toString());
                } catch (WindowManager.BadTokenException ex) {
                    AppUtils.logDebug("showCombinationsWindow","WindowManager.BadTokenException :" + ex.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });


        couple.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // split always returns at least one token, even for empty text, so reset is
                // enabled after any change. save needs two or more numbers and a combination that
                // is not saved yet.
                final List<String> tokens = Arrays.asList(couple.getText().toString().split(","));
                if (tokens.size() > 0) {
                    reset.setEnabled(true);
                    if (tokens.size() > 1) {
                        try {
                            save.setEnabled(!adapter.getItems().contains(SpanUtils.sortAndJoin(couple.getText().toString(), ",", "-")));
                        } catch (NumberFormatException ex) {
                            save.setEnabled(false);
                        }
                    } else {
                        save.setEnabled(false);
                    }
                } else {
                    save.setEnabled(false);
                    reset.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newText = couple.getText().toString();
                if (newText.length() > 0) {
                    List<String> tokens = Arrays.asList(newText.split(","));
                    // Appends only while fewer than drawSize numbers are present and the number is
                    // not in the list yet; otherwise the text is set back unchanged.
                    if (tokens.size() < settings.settings.drawSize && !tokens.contains(entry.getText().toString())) {
                        newText = newText + "," + entry.getText().toString();
                    }
                } else {
                    newText = entry.getText().toString();
                }
                couple.setText(newText);
                // Clearing the entry fires its watcher, which disables add for the empty text.
                entry.setText(null);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saved in its sorted, dash-joined form at the top of the list, which is where the
                // list scrolls to.
                info.excludedCombinations.add(0, SpanUtils.sortAndJoin(couple.getText().toString(), ",", ("-")));
                options.setPreset(info, true);
                options.refreshSelection();
                adapter.notifyItemInserted(0);
                coupleList.scrollToPosition(0);
                // Clearing the combination fires its watcher, which enables reset and disables
                // save; the explicit setEnabled(false) that follows keeps save off.
                couple.setText(null);
                save.setEnabled(false);
                entry.setError(null);
                add.setEnabled(entry.getText().toString().length() > 0);
                clear.setEnabled(true);
                maxNumbers.setVisibility(View.INVISIBLE);
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The watchers fired by these setText calls enable reset again, so the two
                // setEnabled(false) calls must come after them.
                entry.setText(null);
                couple.setText(null);
                save.setEnabled(false);
                reset.setEnabled(false);
            }
        });


        final PopupHolder finalPopup = popup;
        Button cancel = (Button) popup.contentView.findViewById(ViewIds.closeButton);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finalPopup.popup.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes from the last index down, so each index passed to notifyItemRemoved is
                // still valid when it is reported.
                for (int i = adapter.getItemCount() - 1; i > -1; i--) {
                    info.excludedCombinations.remove(i);
                    adapter.notifyItemRemoved(i);
                }
                options.setPreset(info, true);
                options.refreshSelection();
                clear.setEnabled(false);
                maxNumbers.setVisibility(View.VISIBLE);
                restore.setEnabled(false);
            }
        });

        // Restore is offered only when the list is empty at open and preferences hold a saved
        // comma-separated selection.
        if (info.excludedCombinations.size() == 0) {
            final String savedExcluded = AppUtils.getPreferences(context).getString("UserNumbersSelection.userSubSelectedCombinationsExcluded", "");
            if (savedExcluded.length() > 0) {
                restore.setVisibility(View.VISIBLE);
                restore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        maxNumbers.setVisibility(View.INVISIBLE);
                        clear.setEnabled(true);
                        // Inserts each saved token at its own index, rebuilding the saved order
                        // from the top.
                        List<String> tokens = Arrays.asList(savedExcluded.split(","));
                        for (int i = 0; i < tokens.size(); i++) {
                            info.excludedCombinations.add(i, tokens.get(i));
                            adapter.notifyItemInserted(i);
                        }
                        coupleList.scrollToPosition(0);
                        restore.setEnabled(false);
                        options.setPreset(info, true);
                        options.refreshSelection();
                    }
                });
            } else {
                restore.setVisibility(View.GONE);
            }
        } else {
            restore.setVisibility(View.GONE);
        }
        popup.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // On dismissal the combinations are replaced by a sorted copy, and the preset is
                // saved and refreshed once more.
                ViewUtils.showKeyboard((Activity) context);
                info.excludedCombinations = ListUtils.sortDashSeparatedRows(info.excludedCombinations);
                options.setPreset(info, true);
                options.refreshSelection();
            }

        });
        ViewUtils.forceShowKeyboard(context, entry);
    }

    public static void showResult(final Context context, final AppSettings appSettings, final String drawDate, final PopupHolder holder, final View.OnClickListener onItemClickListener, final String drawID, final DrawPanels.PanelItem item, final boolean isDoubleClick) {
        // Shows the holder's popup, then builds the query and the chosen-value panel for
        // item.kind. Kinds below 100 also get a button back to showNumbersPanel.
        holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);
        String buttonText;
        String queryString;
        String panelTitle;
        switch (item.kind) {
            // Kinds 0 to 3 are single-value sums: the value appears in the extra row, and the
            // matching QueryBuilder sum query is used.
            case 0:
                queryString = new QueryBuilder(drawID, appSettings).buildDrawSumMatchQuery(item.value);
                panelTitle = context.getString(R.string.titleFieldResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelFirstField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                break;
            case 1:
                queryString = new QueryBuilder(drawID, appSettings).buildDelaySumMatchQuery(item.value);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelSecondField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                panelTitle = context.getString(R.string.titleFieldResults);
                break;
            case 2:
                queryString = new QueryBuilder(drawID, appSettings).buildTotalAppearSumMatchQuery(item.value);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelThirdField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                panelTitle = context.getString(R.string.titleFieldResults);
                break;
            case 3:
                queryString = new QueryBuilder(drawID, appSettings).buildNumsSumsQuery(item.value, null);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelFourthField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                panelTitle = context.getString(R.string.titleFieldResults);
                break;
            case 4: {
                // Grid kind: ceil(maxLength / 10) rows, so 49 gives 5, and the dash-separated
                // value fills the chosen cells in order.
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_grid, true, false);
                MainGame.setupGridRows(holder.contentView, (int) Math.ceil(appSettings.settings.maxLength / 10.0F));
                TextView[] otherViews = MainGame.getGridOtherViews(holder.contentView);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleGrid).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherGrid).setVisibility(View.GONE);
                TextView[] chosenViews = MainGame.getGridChosenViews(holder.contentView);
                String[] items = item.value.split("-");
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleGrid), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenGrid));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                panelTitle = context.getString(R.string.titlePicksResults);
                queryString = new QueryBuilder(drawID, appSettings).buildBucketPatternQuery(item.value);
            }
            break;
            case 5: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.premier, true, false);
                // This fixed five-slot layout reads exactly five dash-separated parts, so
                // item.value must have at least five.
                String[] items = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl1)).setText(items[0]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl2)).setText(items[1]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl3)).setText(items[2]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl4)).setText(items[3]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl5)).setText(items[4]);
                holder.contentView.findViewById(R.id.TVChosenAs5).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs4).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs3).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs2).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs1).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVTituloPl).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVTituloAs).setVisibility(View.GONE);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVPremierTitle), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPremier));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildDelayBucketMatchQuery(item.value);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 6: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.loto5, true, false);
                // The same five-slot form with the layout's F-suffixed views; it also needs five
                // parts.
                String[] items = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl1F)).setText(items[0]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl2F)).setText(items[1]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl3F)).setText(items[2]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl4F)).setText(items[3]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl5F)).setText(items[4]);
                holder.contentView.findViewById(R.id.TVChosenAs5F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs4F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs3F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs2F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs1F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVTituloPlF).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVTituloAsF).setVisibility(View.GONE);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVPremierTitleF), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPremierF));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildTotalAppearOrderQuery(item.value);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 7: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_plain, true, false);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getPlainChosenViews(holder.contentView);
                for (int i = 0; i < chosenViews.length; i++)
                    chosenViews[i].setText(items[i]);
                TextView[] otherViews = MainGame.getPlainOtherViews(holder.contentView);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitlePlain).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherPlain).setVisibility(View.GONE);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitlePlain), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPlain));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildDigitCountMatchQuery(item.value);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 8: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_extended, true, false);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getExtendedChosenViews(holder.contentView);
                for (int i = 0; i < chosenViews.length; i++)
                    chosenViews[i].setText(items[i]);
                TextView[] otherViews = MainGame.getExtendedOtherViews(holder.contentView);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleExt).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherExt).setVisibility(View.GONE);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleExt), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenExt));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildSecondDigitCountMatchQuery(item.value);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 9: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.grid5, true, false);
                MainGame.setupCellGrid(holder.contentView, appSettings.settings.baseSize);
                String[] items = item.value.split("-");
                // The tag and value arrays are read in parallel, so both must have the same length
                // and order.
                ArrayList<String> tags = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.dcells)));
                ArrayList<String> values = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.dcellValues)));
                TextView[] cellViews = MainGame.getCellViews(holder.contentView);
                // Each chosen value is shown by the tag at the same position in the tag list
                for (int i = 0; i < items.length; i++)
                    cellViews[i].setText(tags.get(values.indexOf(items[i])));
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVTitlePlQuadC), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPrincWC));
                TextView[] tvExtras = new MainGame().getAltNamesCells(holder.contentView);
                for (int i = 0; i < items.length; i++)
                    tvExtras[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVNamesQuadrantsTitleC).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVNamesQuadrantsC).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildParityPatternQuery(item.value, context.getResources().getStringArray(R.array.dcellValues));
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 10: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.chps, true, false);
                // This layout reads four dash-separated parts.
                String[] items = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl1K)).setText(items[0]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl2K)).setText(items[1]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl3K)).setText(items[2]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl4K)).setText(items[3]);
                holder.contentView.findViewById(R.id.TVChosenAs5K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs4K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs3K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs2K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenA1K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.LAs3KData).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.LAs4KData).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.LPl5KData).setVisibility(View.GONE);
                ((FrameLayout) holder.contentView.findViewById(R.id.FLPremierK)).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildGapDiffPatternQuery(item.value, appSettings.settings.baseSize);
                panelTitle = context.getString(R.string.titleChpsResults);
            }
            break;
            case 11: {
                // Kinds 11 to 14 use the difference query with field index 0 to 3 and show the
                // value in the extra row.
                queryString = new QueryBuilder(drawID, appSettings).buildDiffQuery(0, item.value, null);
                panelTitle = context.getString(R.string.titleFieldIndexResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelFirstField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 12: {
                queryString = new QueryBuilder(drawID, appSettings).buildDiffQuery(1, item.value, null);
                panelTitle = context.getString(R.string.titleFieldIndexResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelSecondField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 13: {
                queryString = new QueryBuilder(drawID, appSettings).buildDiffQuery(2, item.value, null);
                panelTitle = context.getString(R.string.titleFieldIndexResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelThirdField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 14: {
                queryString = new QueryBuilder(drawID, appSettings).buildDiffQuery(3, item.value, null);
                panelTitle = context.getString(R.string.titleFieldIndexResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelFourthField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 15: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_base, true, false);
                MainGame.setupBaseGrid(holder.contentView, appSettings.settings.baseSize);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getBaseChosenViews(holder.contentView);
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleBase), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenBase));
                TextView[] otherViews = MainGame.getBaseOtherViews(holder.contentView);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleBase).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherBase).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildDelayGapSumsQuery(item.value, null);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 16: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_ranged, true, false);
                MainGame.setupRangedGrid(holder.contentView, MathUtils.levelFor(appSettings.settings.maxLength), appSettings.settings.startIndex, appSettings.settings.maxLength);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getRangedChosenViews(holder.contentView, MathUtils.levelFor(appSettings.settings.maxLength));
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleRanged), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenRanged));
                TextView[] otherViews = MainGame.getRangedOtherViews(holder.contentView, MathUtils.levelFor(appSettings.settings.maxLength));
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleRanged).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherRanged).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildConcatSumsQuery(item.value, MathUtils.levelFor(appSettings.settings.maxLength));
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 17: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_primary, true, false);
                MainGame.setupPrimaryGroups(holder.contentView, context, appSettings.settings.primaryGroups.length);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getPrimaryChosenViews(holder.contentView, appSettings.settings.primaryGroups.length);
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitlePrimary), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPrimary));
                TextView[] otherViews = MainGame.getPrimaryOtherViews(holder.contentView, appSettings.settings.primaryGroups.length);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitlePrimary).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherPrimary).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildGroupSumsQuery(item.value, appSettings.settings.cellGrid);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 18: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_secondary, true, false);
                MainGame.setupSecondaryGroups(holder.contentView, context, appSettings.settings.secondaryGroups.length);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getSecondaryChosenViews(holder.contentView, appSettings.settings.secondaryGroups.length);
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleSecondary), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenSecondary));
                TextView[] otherViews = MainGame.getSecondaryOtherViews(holder.contentView, appSettings.settings.secondaryGroups.length);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleSecondary).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherSecondary).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildGroupSumsQuery(item.value, appSettings.settings.cellGridPrev);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 21: {
                queryString = new QueryBuilder(drawID, appSettings).buildDigitPresenceQuery(item.value);
                panelTitle = context.getString(R.string.titleValueResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelExtraValue) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 22:
                queryString = new QueryBuilder(drawID, appSettings).buildSecondDigitPresenceQuery(item.value);
                panelTitle = context.getString(R.string.titleValueResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelSpecialValue) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                break;
            case 24: {
                queryString = new QueryBuilder(drawID, appSettings).buildRangeSumMatchQuery(item.value);
                panelTitle = context.getString(R.string.titleValueResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelCountValue) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 25: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_tertiary, true, false);
                MainGame.setupTertiaryGroups(holder.contentView, context, appSettings.settings.tertiaryGroups.length);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getTertiaryChosenViews(holder.contentView, appSettings.settings.tertiaryGroups.length);
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleLabel(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleTertiary), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenTertiary));
                TextView[] otherViews = MainGame.getTertiaryOtherViews(holder.contentView, appSettings.settings.tertiaryGroups.length);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleTertiary).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTertiary).setVisibility(View.GONE);
                queryString = new QueryBuilder(drawID, appSettings).buildGroupSumsQuery(item.value, appSettings.settings.rowCells);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 26: {
                // Kind 26 wraps the primes array as its only group.
                queryString = new QueryBuilder(drawID, appSettings).buildGroupSumsQuery(item.value, new int[][]{AppSettings.GameSettings.primes});
                panelTitle = context.getString(R.string.titleValueResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelPrimes) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 111: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.pares, true, false);
                String[] items5 = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.LLChosenLeftPairs)).setText(items5[0]);
                ((TextView) holder.contentView.findViewById(R.id.LLChosenRightPairs)).setText(items5[1]);
                holder.contentView.findViewById(R.id.idBorderPlPairs).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.lLLeftExtraPairs).setVisibility(View.GONE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTypeface(null, Typeface.BOLD);
                holder.contentView.findViewById(R.id.idBorderPlQuad).setBackground(null);
                // Pair kinds use half of maxLength - startIndex as the threshold, so 49 and 1 give
                // 24. Kind 111 passes the right value, 112 the lower value and 113 both.
                queryString = new QueryBuilder(drawID, appSettings).buildThresholdCountQuery(
                        (appSettings.settings.maxLength - appSettings.settings.startIndex) / 2, items5[1], "");
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 112: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.pares, true, false);
                String[] items5 = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.LLUpperChosenPairs)).setText(items5[0]);
                ((TextView) holder.contentView.findViewById(R.id.LLDownChosenPairs)).setText(items5[1]);
                holder.contentView.findViewById(R.id.idBorderPlQuad).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.lLUpperExtraPairs).setVisibility(View.GONE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTypeface(null, Typeface.BOLD);
                holder.contentView.findViewById(R.id.idBorderPlPairs).setBackground(null);
                queryString = new QueryBuilder(drawID, appSettings).buildThresholdCountQuery(
                        (appSettings.settings.maxLength - appSettings.settings.startIndex) / 2, "", items5[1]);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 113: {
                ViewUtils.inflateLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.pares, true, false);
                String[] items5 = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.LLChosenLeftPairs)).setText(items5[0]);
                ((TextView) holder.contentView.findViewById(R.id.LLChosenRightPairs)).setText(items5[1]);
                ((TextView) holder.contentView.findViewById(R.id.LLUpperChosenPairs)).setText(items5[2]);
                ((TextView) holder.contentView.findViewById(R.id.LLDownChosenPairs)).setText(items5[3]);
                holder.contentView.findViewById(R.id.lLLeftExtraPairs).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.lLUpperExtraPairs).setVisibility(View.GONE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTypeface(null, Typeface.BOLD);

                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTypeface(null, Typeface.BOLD);

                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams.leftMargin = 0;
                llParams.rightMargin = 21;
                holder.contentView.findViewById(R.id.idBorderPlQuad).setLayoutParams(llParams);
                holder.contentView.findViewById(R.id.idBorderPlQuad).setBackground(null);
                holder.contentView.findViewById(R.id.idBorderPlPairs).setBackground(null);
                queryString = new QueryBuilder(drawID, appSettings).buildThresholdCountQuery(
                        (appSettings.settings.maxLength - appSettings.settings.startIndex) / 2, items5[1], items5[3]);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            // Unknown kinds leave the query and the title null.
            default:
                queryString = null;
                panelTitle = null;
                break;
        }

        holder.contentView.findViewById(R.id.LLSelectWeigths).setVisibility(View.GONE);

        // Kinds from 100 up, the pair views, get no new-result button.
        if (item.kind < 100) {
            Button btButton = (Button) holder.contentView.findViewById(R.id.BNewResult);
            buttonText = context.getString(R.string.buttonNewResult);
            btButton.setText(buttonText.replace(" ", "\n"));
            btButton.setVisibility(View.VISIBLE);
            final String finalResultTitle = panelTitle;
            btButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.popup.dismiss();
                            // Goes back to the selector panel on the same holder with the panel
                            // title, the reverse of showNumbersPanel's result button.
                            DialogFactory.showNumbersPanel(context, appSettings, drawDate, holder, onItemClickListener, drawID, item, isDoubleClick, finalResultTitle);
                        }
                    }
            );
        }

        // forceMoreRows is false here, so the bar shows only when the draws list is longer than
        // the limit.
        fillPopupHeader(context, appSettings, onItemClickListener, false, item.title, item.hint, holder, panelTitle);
        ((ListView) holder.contentView.findViewById(R.id.LVHistory)).setVisibility(View.GONE);
        RecyclerView recyclerView = holder.contentView.findViewById(R.id.rv);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // item.title is the gap to highlight, and layout.gap limits the rows. A null or empty
        // result leaves the recycler without an adapter.
        ArrayList<DrawItem> data = loadDrawGaps(context, drawDate, appSettings, item.title, queryString, appSettings.layout.gap);
        if (data != null && data.size() > 0)
            recyclerView.setAdapter(new NumberListAdapter(data));
    }

    /**
     * Loads pair or triple rows (mode 2 or 3) off the UI thread and marks rows with a matching
     * history gap or an excluded combination. It then opens a rows dialog whose buttons restart
     * the load in another mode or save the result.
     */
    static class CombinationLoadTask extends AsyncTask<String[], Void, DrawRowsResult> {
        
        /**
         * The field names follow startCombinationLoad's positional mapping, not the names its
         * callers use for these values.
         */
        boolean validateFilters;
        boolean validateStandardFilters;
        boolean hasLevelFilter;
        View parentView;
        Context context;
        int position;
        ListView resultList;
        String selectedCouple;
        int mode;
        boolean isSpecial;
        ArrayList<NumberBall> numbers;
        String drawDate;
        AppSettings couple;
        ProgressDialog progressDialog;
        ListView historyList;
        boolean showResults;
        boolean showHistory;
        String title;
        String delay;
        String message;
        String restNumbers;
        Map<Integer, String> filterMap;
        PresetControls callback;

        CombinationLoadTask(Context context, String drawDate, AppSettings couple, boolean isSpecial, int mode, Map<Integer, String> filterMap, String restNumbers, String selectedCouple, String delay, boolean validateFilters, boolean validateStandardFilters, boolean hasLevelFilter, String title, ListView resultList, int position, ArrayList<NumberBall> numbers, ListView historyList, boolean showResults, String message, boolean showHistory, View parentView, PresetControls callback) {
            this.context = context;
            this.drawDate = drawDate;
            this.couple = couple;
            this.isSpecial = isSpecial;
            this.mode = mode;
            this.filterMap = filterMap;
            this.restNumbers = restNumbers;
            this.selectedCouple = selectedCouple;
            this.delay = delay;
            this.validateFilters = validateFilters;
            this.validateStandardFilters = validateStandardFilters;
            this.hasLevelFilter = hasLevelFilter;
            this.title = title;
            this.resultList = resultList;
            this.position = position;
            this.numbers = numbers;
            this.historyList = historyList;
            this.showResults = showResults;
            this.message = message;
            this.showHistory = showHistory;
            this.parentView = parentView;
            this.progressDialog = new ProgressDialog(context);
            this.callback = callback;
        }

        @Override
        protected DrawRowsResult doInBackground(String[]... params) {
            // The preset is read when the background work starts, so later edits do not affect
            // this run.
            PresetHolder.Preset itemData = null;
            if (this.callback != null) {
                itemData = this.callback.getPreset();
            }
            // params[0] holds the group size, drawIdKey and baseCouple, which become drawLimit,
            // numbersText and whereDate. isSpecial turns on the pattern filter.
            DrawRowsResult result = DialogFactory.loadDrawRows(this.context, this.drawDate, this.couple, this.isSpecial, Integer.valueOf(params[0][0]), params[0][1], params[0][2]);
            for (DrawItem item : result.entries) {
                // For each row with a gap, hasGapOf runs with selectedCouple as the numbers and
                // the row's combination as the draw filter; a match changes the row's text colour.
                // Each check opens the database again.
                if (item.getGap().length() > 0 && DialogFactory.hasGapOf(this.context, this.drawDate, this.couple, this.selectedCouple, item.getCombination(), DialogFactory.STATE_KEYS, Integer.valueOf(item.getGap()))) {
                    item.setTextColor(-65536);
                }
                // Combinations already listed in the item info are shown struck through
                if (itemData != null && itemData.excludedCombinations.contains(item.getCombination().replace(",", "-"))) {
                    item.setDisplayText("<strike>" + item.getCombination() + "</strike>");
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(DrawRowsResult result) {
            this.progressDialog.dismiss();
            final PopupHolder popupHolder = createDialog(this.context, Integer.valueOf(LayoutIds.drawRowsPopup));
            ViewUtils.scrollHorizontalOnLayout(popupHolder.contentView, ViewIds2.rowsScrollView, true);
            ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.defaultSectionLayout)).setVisibility(View.GONE);
            ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.headerSectionLayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.filterSectionLayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.actionSectionLayout)).setVisibility(View.VISIBLE);
            ((TextView) popupHolder.contentView.findViewById(ViewIds2.titleText)).setCompoundDrawablesWithIntrinsicBounds(this.isSpecial ? ViewIds.iconSpecial : ViewIds.iconNormal, 0, 0, 0);

            // selectedCouple fills the secondary line and delay the primary one.
            DialogFactory.showSecondaryInfo(this.context, popupHolder.contentView, selectedCouple, "");
            DialogFactory.showPrimaryInfo(this.context, popupHolder.contentView, this.delay);
            // validateFilters shows the store button; validateStandardFilters shows the save
            // button, which parses selectedCouple as a draw id.
            if (this.validateFilters) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.storeButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        NumbersStatsHelper.showStoreDialog(combLoadTask.context, combLoadTask.couple, combLoadTask.drawDate, combLoadTask.showResults, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.message, combLoadTask.showHistory, combLoadTask.restNumbers, "", combLoadTask.selectedCouple, combLoadTask.resultList, combLoadTask.position, combLoadTask.parentView);
                    }
                });
            }
            if (this.validateStandardFilters) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.saveButton));
                button.setText(this.context.getString(NumberStringIds.saveRowsLabel).replace(" ", "\n"));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DialogFactory.startDrawSave(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, Integer.valueOf(combLoadTask.selectedCouple), combLoadTask.filterMap, combLoadTask.showResults, combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            // Each of the four mode buttons is hidden only for the size and kind already on
            // screen; plain pairs, for example, hide only the plain-pairs button. Every button
            // passes all fields back in the same positions, so only mode and isSpecial change.
            if (this.mode != 2 || this.isSpecial) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.modeTwoButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DialogFactory.startCombinationLoad(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, false, 2, combLoadTask.filterMap, combLoadTask.restNumbers, String.valueOf(combLoadTask.selectedCouple), combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.showResults, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            if (this.mode != 2 || !this.isSpecial) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.modeTwoSpecialButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DialogFactory.startCombinationLoad(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, true, 2, combLoadTask.filterMap, combLoadTask.restNumbers, String.valueOf(combLoadTask.selectedCouple), combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.showResults, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            if (this.mode != 3 || this.isSpecial) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.modeThreeButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DialogFactory.startCombinationLoad(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, false, 3, combLoadTask.filterMap, combLoadTask.restNumbers, String.valueOf(combLoadTask.selectedCouple), combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.showResults, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            if (this.mode != 3 || !this.isSpecial) {
                Button button = ((Button) popupHolder.contentView.findViewById(ViewIds2.modeThreeSpecialButton));
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popupHolder.popup.dismiss();
                        CombinationLoadTask combLoadTask = CombinationLoadTask.this;
                        DialogFactory.startCombinationLoad(combLoadTask.context, combLoadTask.drawDate, combLoadTask.couple, true, 3, combLoadTask.filterMap, combLoadTask.restNumbers, String.valueOf(combLoadTask.selectedCouple), combLoadTask.delay, combLoadTask.validateFilters, combLoadTask.validateStandardFilters, combLoadTask.hasLevelFilter, combLoadTask.title, combLoadTask.resultList, combLoadTask.position, combLoadTask.numbers, combLoadTask.historyList, combLoadTask.showResults, combLoadTask.message, combLoadTask.showHistory, combLoadTask.parentView, CombinationLoadTask.this.callback);
                    }
                });
            }
            // The choice buttons follow the same key check as in DrawSaveTask, with title as the
            // current choice.
            if (hasLevelFilter && (this.title == FirstChoiceKey.NULL_TEXT || !this.title.equals(AltNumberConstants.ALT_NUMBER_TEXT))) {
                DialogFactory.bindChoiceButtons(this.context, this.drawDate, this.couple, this.restNumbers, this.title, this.resultList, this.position, this.numbers, this.historyList, this.showResults, this.message, this.showHistory, popupHolder, this.parentView);
            }
            if (this.mode != 2) {
                ((TextView) popupHolder.contentView.findViewById(ViewIds2.titleText)).setText(this.context.getString(this.isSpecial ? NumberStringIds.titleSpecialOther : NumberStringIds.titleOther));
                ((TextView) popupHolder.contentView.findViewById(ViewIds2.subtitleText)).setText(this.context.getResources().getString(NumberStringIds.rowsSubtitle));
            } else {
                ((TextView) popupHolder.contentView.findViewById(ViewIds2.titleText)).setText(this.context.getString(this.isSpecial ? NumberStringIds.titleSpecialModeTwo : NumberStringIds.titleModeTwo));
            }
            TextView title = (TextView) popupHolder.contentView.findViewById(ViewIds2.titleText);
            // Special mode uses 35 dp of side padding and plain mode 59 dp.
            title.setPadding(ViewUtils.dpToPx(this.context, this.isSpecial ? 35 : 59), ViewUtils.dpToPx(this.context, 10), ViewUtils.dpToPx(this.context, this.isSpecial ? 35 : 59), ViewUtils.dpToPx(this.context, 5));
            ((TextView) popupHolder.contentView.findViewById(ViewIds2.layoutInfoText)).setText(MessageFormat.format(this.context.getResources().getString(NumberStringIds.layoutInfoFormat), Integer.valueOf(this.couple.settings.numberCount), Integer.valueOf(this.couple.settings.drawCount)));
            DialogFactory.addNumberBalls(this.context, this.couple, this.filterMap, (WrapedRowLayout) popupHolder.contentView.findViewById(ViewIds2.ballsLayout), false);
            ListView list = (ListView) popupHolder.contentView.findViewById(ViewIds2.rowsList);
            list.setDivider(null);
            list.setDividerHeight(0);
            list.setAdapter(new TextRowAdapter(this.context, result.entries));
            // With rows, a click opens the row details, long-click is added when a preset callback
            // exists, and the first row's history fills the lower table, using result.label as the
            // numbers, the row's combination as the draw filter and its gap as the highlight.
            if (result.entries != null && result.entries.size() > 0) {
                list.setOnItemClickListener(new CombinationRowClickListener(this, popupHolder, result));
                if (this.callback != null) {
                    list.setOnItemLongClickListener(new ItemLongClickListener(this, list));
                }
                ViewUtils.resetListSelection(list, 10);
                DrawItem item = (DrawItem) list.getItemAtPosition(0);
                DialogFactory.showDrawHistory(this.context, this.drawDate, this.couple, popupHolder.contentView, result.label, item.getCombination(), item.getGap());
            } else {
                ViewUtils.resetListSelection(list, 10);
            }
            ((TextView) popupHolder.contentView.findViewById(ViewIds2.firstCountText)).setText(String.valueOf(result.firstCount));
            ((TextView) popupHolder.contentView.findViewById(ViewIds2.secondCountText)).setText(String.valueOf(result.secondCount));
            ViewUtils.setOrientationLocked(this.context, true);
        }

        @Override
        protected void onPreExecute() {
            ViewUtils.setOrientationLocked(this.context, false);
            this.progressDialog.setTitle(this.context.getString(NumberStringIds.loadingTitle));
            this.progressDialog.setMessage(this.context.getString(NumberStringIds.loadingMessage));
            this.progressDialog.show();
            super.onPreExecute();
        }

    }

    public static void showFilterDialog(final Context context, final AppSettings config, final View parent, final SelectionCallback callback, final NumbersStatsHelper.NumberStats[] stats, final NumbersSelectionHelper.NumberSelection selectedNumbers) {
        final PopupHolder popupHolder = new PopupHolder();
        // Built by hand like createPopup, but focusable and without a drag listener.
        popupHolder.contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutIds.combinationFilterPopup, null);
        popupHolder.popup = new PopupWindow(context);
        popupHolder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popupHolder.popup.setContentView(popupHolder.contentView);
        popupHolder.popup.setWidth(-2);
        popupHolder.popup.setHeight(-2);
        popupHolder.popup.setFocusable(true);
        popupHolder.popup.setBackgroundDrawable(new ColorDrawable(0));
        popupHolder.popup.showAtLocation(popupHolder.contentView, Gravity.CENTER, 0, 0);
        // The current count is parsed from the parent's text, so that text must hold a number.
        final int current = Integer.valueOf(((TextView)parent.findViewById(ViewIds2.combinationCountText)).getText().toString());
        final TextView valueText = popupHolder.contentView.findViewById(ViewIds2.filterCountText);
        valueText.setText(String.valueOf(current));
        final Button okButton = (Button) popupHolder.contentView.findViewById(ViewIds2.okButton);
        okButton.setEnabled(false);
        okButton.setTextColor(Color.LTGRAY);
        final boolean validateFilters = AppUtils.getPreferences(context).getBoolean("combinationsValidateFilters", true);
        final CheckBox validateBox = (CheckBox) popupHolder.contentView.findViewById(ViewIds2.validateFiltersCheckBox);
        final RadioGroup levelGroup = (RadioGroup) popupHolder.contentView.findViewById(ViewIds2.filterLevelGroup);
        final boolean levelBasic = AppUtils.getPreferences(context).getBoolean("combinationsValidateFiltersLevelBasic", true);
        final CheckBox standardBox = (CheckBox) popupHolder.contentView.findViewById(ViewIds2.standardFiltersCheckBox);
        final boolean standardFilters = AppUtils.getPreferences(context).getBoolean("combinationsValidateStandardFilters", false);
        SeekBar slider = (SeekBar) popupHolder.contentView.findViewById(ViewIds2.filterCountSeekBar);
        // Each control is set to its stored value before its listener is attached, so the setup
        // itself never enables OK.
        slider.setMax(config.layout.maxNumber);
        slider.setProgress(current);
        // The OK button stays disabled while every control still matches its stored value
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Below minSelection the bar snaps back to it. The standard box is unchecked and
                // disabled while the standard balls already reach the count.
                if (seekBar.getProgress() < config.settings.minSelection) {
                    seekBar.setProgress(config.settings.minSelection);
                }
                valueText.setText(String.valueOf(seekBar.getProgress()));
                if (selectedNumbers.ballsStandard.size() >= slider.getProgress()) {
                    standardBox.setChecked(false);
                    standardBox.setEnabled(false);
                } else {
                    standardBox.setEnabled(true);
                }
                // OK stays disabled only while the count, the validate box, the level and the
                // standard box (when enabled) all equal their stored values; any difference
                // enables it. Every listener repeats the same test.
                if (current == seekBar.getProgress()) {
                    if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(Color.LTGRAY);
                        return;
                    }
                }
                okButton.setEnabled(true);
                okButton.setTextColor(Color.BLACK);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < config.settings.minSelection) {
                    seekBar.setProgress(config.settings.minSelection);
                }
                valueText.setText(String.valueOf(seekBar.getProgress()));
                if (selectedNumbers.ballsStandard.size() >= slider.getProgress()) {
                    standardBox.setChecked(false);
                    standardBox.setEnabled(false);
                } else {
                    standardBox.setEnabled(true);
                }
               if (current == seekBar.getProgress()) {
                   if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                       okButton.setEnabled(false);
                       okButton.setTextColor(Color.LTGRAY);
                       return;
                   }
               }
               okButton.setEnabled(true);
               okButton.setTextColor(Color.BLACK);
            }
        });
        validateBox.setChecked(validateFilters);
        validateBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (current == slider.getProgress()) {
                    if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(Color.LTGRAY);
                        return;
                    }
                }
               okButton.setEnabled(true);
               okButton.setTextColor(Color.BLACK);
            }
        });
        levelGroup.check(levelBasic ? ViewIds2.levelBasicRadio : ViewIds2.levelFullRadio);
        levelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (current == slider.getProgress()) {
                    if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(Color.LTGRAY);
                        return;
                    }
                }
               okButton.setEnabled(true);
               okButton.setTextColor(Color.BLACK);
            }
        });
        // The standard filters start checked only when they were stored as checked and the count
        // leaves room beyond the standard balls.
        standardBox.setChecked(standardFilters && (selectedNumbers.ballsStandard.size() < slider.getProgress()));
        standardBox.setEnabled((selectedNumbers.ballsStandard.size() < slider.getProgress()));
        standardBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (current == slider.getProgress()) {
                    if ((validateBox.isChecked() == validateFilters) && ((levelGroup.getCheckedRadioButtonId() == ViewIds2.levelBasicRadio) == levelBasic) && ((standardBox.isChecked() == standardFilters) || !standardBox.isEnabled())) {
                        okButton.setEnabled(false);
                        okButton.setTextColor(Color.LTGRAY);
                        return;
                    }
                }
               okButton.setEnabled(true);
               okButton.setTextColor(Color.BLACK);
            }
        });
        ((Button) popupHolder.contentView.findViewById(ViewIds2.okButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the value from the popup's label, writes it to the parent, stores the
                // three preferences and starts the combination run with the computed totals.
                int selecteditem = Integer.valueOf(((TextView) popupHolder.contentView.findViewById(ViewIds2.filterCountText)).getText().toString());
                ((TextView)parent.findViewById(ViewIds2.combinationCountText)).setText(String.valueOf(selecteditem));
                NumbersStatsHelper.NumbersTotals totals = NumbersStatsHelper.computeTotals(config, stats, selectedNumbers);
                boolean isChecked = ((CheckBox)popupHolder.contentView.findViewById(ViewIds2.validateFiltersCheckBox)).isChecked();
                AppUtils.getPreferences(context).edit().putBoolean("combinationsValidateFilters", isChecked).apply();
                AppUtils.getPreferences(context).edit().putBoolean("combinationsValidateFiltersLevelBasic", ((RadioGroup) popupHolder.contentView.findViewById(ViewIds2.filterLevelGroup)).getCheckedRadioButtonId() == ViewIds2.levelBasicRadio).apply();
                AppUtils.getPreferences(context).edit().putBoolean("combinationsValidateStandardFilters", ((CheckBox) popupHolder.contentView.findViewById(ViewIds2.standardFiltersCheckBox)).isChecked()).apply();
                callback.runCombinations(totals.numbersCount, totals.numbersText, selecteditem);
                NumbersStatsHelper.setHeader(parent, null, null, isChecked);
                popupHolder.popup.dismiss();
            }
        });
        ((Button) popupHolder.contentView.findViewById(ViewIds2.cancelButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
            }
        });
    }

    /**
     * Tracks drags in raw screen coordinates. downX and downY store the touch point minus the
     * offset reached so far, so a new drag continues from where the last one left the window.
     */
    private static View.OnTouchListener createDragListener(final PopupWindow popup) {
        return new View.OnTouchListener() {
            private int deltaX;
            private int deltaY;
            private int downX = 0;
            private int downY = 0;
            private int lastX;
            private int lastY;

            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        this.downX = (int) event.getRawX() - this.deltaX;
                        this.downY = (int) event.getRawY() - this.deltaY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        this.lastX = (int) event.getRawX();
                        this.lastY = (int) event.getRawY();
                        // A first drag from (500, 800) to (560, 830) moves the window to offset
                        // (60, 30). A second press at (600, 900) stores (540, 870), and moving to
                        // (610, 900) then gives (70, 30).
                        this.deltaX = this.lastX - this.downX;
                        this.deltaY = this.lastY - this.downY;
                        // -1 keeps the current width and height, and true forces the update.
                        popup.update(this.deltaX, this.deltaY, -1, -1, true);
                        break;
                    }
                }
                // Returns true for every event, which keeps the view receiving the rest of the
                // gesture after the down event.
                return true;
            }
        };
    }
}
