/*
 * Turns a set of numbered positions (0 to 22, then 24 to 26) into lookup maps of view and layout
 * ids, coloured and sorted label lists for a LabelAdapter, and per-position ordering switches on a
 * SelectionState. It also converts stat query rows from a Cursor into NumberItem lists, and hands
 * ClickRequest or SelectionState objects to background tasks on the shared AsyncTask thread pool.
 * The label maps and applyOrderClause use the same position numbers, so a position added to one
 * should be added to the others. Nothing here keeps state between calls; every method works only
 * on the objects passed in.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class NumberSelector {

    /**
     * Groups the layouts, lists, labels and drawable that runLoadTask hands to DrawLoadTask in one
     * object, so the task gets every target view through a single argument; only listView1 is
     * visible outside this class.
     */
    static class DrawViews {
        private LinearLayout layout1;
        private LinearLayout layout2;
        ListView listView1;
        private RecyclerView recyclerView;
        private ListView listView2;
        private TextView countLabelView;
        private TextView dateLabelView;
        private TextView verticalTextView;
        private TextView textView5;
        private TextView textView3;
        private TextView textView1;
        private TextView countZonesLabel;
        private TextView textView4;
        private Drawable drawable;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing NumberSelector; buildAdapter is
     * an instance method for that reason and creates these directly.
     */
    private class ColorEntry {
        private String label;
        private String key;
        /**
         * Holds a resolved colour value, not a resource id, because buildAdapter stores the result
         * of getColor here.
         */
        private int color3;

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
        }

        public int getColor3() {
            return color3;
        }

        public void setLabel(String s) {
            label = s;
        }

        public void setKey(String s) {
            this.key = s;
        }

        /**
         * Writes color3 despite the shorter name; buildAdapter is the only caller shown.
         */
        public void setColor(int i) {
            this.color3 = i;
        }
    }

    /**
     * Carries the query limit, key and switches for a load, and becomes the first parameter of
     * DrawLoadTask; context stays unset until runLoadTask fills it.
     */
    private static class ClickRequest {
        public int limit;
        public Context context;
        public String key;
        public boolean flagB;
        public boolean flagC;
        public boolean flagD;
        public boolean flagE;
        public boolean flagF;
        public boolean flagG;
        public boolean flagH;
        public boolean flagI;
        public boolean flagJ;
        public boolean flagK;
        public boolean flagL;
        public boolean flagM;
        public boolean flagN;
        public boolean flagO;
        public boolean flagP;
        public boolean flagQ;
        public boolean flagR;
        public boolean flagS;
        public boolean flagT;
        public boolean flagU;
        public boolean flagV;
        public boolean flagW;
        public boolean flagX;
        public boolean flagY;
        public boolean flagZ;
        public boolean flagA;

        {
            // Every switch starts false on each new request, so a caller sets only the switches it
            // needs.
            flagB = false;
            flagC = false;
            flagD = false;
            flagE = false;
            flagF = false;
            flagG = false;
            flagH = false;
            flagI = false;
            flagJ = false;
            flagK = false;
            flagL = false;
            flagM = false;
            flagN = false;
            flagO = false;
            flagP = false;
            flagQ = false;
            flagR = false;
            flagS = false;
            flagT = false;
            flagU = false;
            flagV = false;
            flagW = false;
            flagX = false;
            flagY = false;
            flagZ = false;
            flagA = false;
        }
    }

    /**
     * Maps each position to its primary label view id. There is no entry for 23, so get(23)
     * returns null; the order of the puts has no effect because HashMap keeps no order.
     */
    static Map<Integer, Integer> primaryLabels() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, ViewIds.primaryLabel0);
        map.put(1, ViewIds.primaryLabel1);
        map.put(2, ViewIds.primaryLabel2);
        map.put(3, ViewIds.primaryLabel3);
        map.put(4, ViewIds.primaryLabel4);
        map.put(5, ViewIds.primaryLabel5);
        map.put(6, ViewIds.primaryLabel6);
        map.put(7, ViewIds.primaryLabel7);
        map.put(8, ViewIds.primaryLabel8);
        map.put(9, ViewIds.primaryLabel9);
        map.put(15, ViewIds.primaryLabel15);
        map.put(16, ViewIds.primaryLabel16);
        map.put(17, ViewIds.primaryLabel17);
        map.put(18, ViewIds.primaryLabel18);
        map.put(10, ViewIds.primaryLabel10);
        map.put(11, ViewIds.primaryLabel11);
        map.put(12, ViewIds.primaryLabel12);
        map.put(13, ViewIds.primaryLabel13);
        map.put(14, ViewIds.primaryLabel14);
        map.put(19, ViewIds.primaryLabel19);
        map.put(20, ViewIds.primaryLabel20);
        map.put(21, ViewIds.primaryLabel21);
        map.put(22, ViewIds.primaryLabel22);
        map.put(24, ViewIds.primaryLabel24);
        map.put(26, ViewIds.primaryLabel26);
        map.put(25, ViewIds.primaryLabel25);
        return map;
    }

    /**
     * Same key set as primaryLabels, 0 to 22 and 24 to 26, but the values come from LayoutIds, so
     * a position resolves to one id in each map.
     */
    static Map<Integer, Integer> secondaryLabels() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, LayoutIds.secondaryLabel0);
        map.put(1, LayoutIds.secondaryLabel1);
        map.put(2, LayoutIds.secondaryLabel2);
        map.put(3, LayoutIds.secondaryLabel3);
        map.put(4, LayoutIds.secondaryLabel4);
        map.put(5, LayoutIds.secondaryLabel5);
        map.put(6, LayoutIds.secondaryLabel6);
        map.put(7, LayoutIds.secondaryLabel7);
        map.put(8, LayoutIds.secondaryLabel8);
        map.put(9, LayoutIds.secondaryLabel9);
        map.put(15, LayoutIds.secondaryLabel15);
        map.put(16, LayoutIds.secondaryLabel16);
        map.put(17, LayoutIds.secondaryLabel17);
        map.put(18, LayoutIds.secondaryLabel18);
        map.put(10, LayoutIds.secondaryLabel10);
        map.put(11, LayoutIds.secondaryLabel11);
        map.put(12, LayoutIds.secondaryLabel12);
        map.put(13, LayoutIds.secondaryLabel13);
        map.put(14, LayoutIds.secondaryLabel14);
        map.put(19, LayoutIds.secondaryLabel19);
        map.put(20, LayoutIds.secondaryLabel20);
        map.put(21, LayoutIds.secondaryLabel21);
        map.put(22, LayoutIds.secondaryLabel22);
        map.put(24, LayoutIds.secondaryLabel24);
        map.put(26, LayoutIds.secondaryLabel26);
        map.put(25, LayoutIds.secondaryLabel25);
        return map;
    }

    /**
     * The context goes onto the request instead of a separate argument, so the task reads every
     * input from the request object.
     */
    private static void runLoadTask(Context context, LotteryConfig cfg, String sql, NumberSelector checker, ClickRequest request, DrawViews views) {
        // Must come before execute, because the task may read request.context on a pool thread as
        // soon as it starts.
        request.context = context;
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this load run alongside other
        // AsyncTasks instead of queueing on the serial default executor; the two trailing nulls
        // become extra varargs entries after the request.
        new DrawLoadTask(cfg, sql, checker, request, views).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, null, null);
    }

    /**
     * Runs UpdateTask on the same shared pool with the state as its first parameter; the state
     * object is passed by reference, so changes the task makes to it are visible to whoever still
     * holds it.
     */
    private static void runUpdateTask(SelectionState state, NumberSelector checker, SelectionResult result) {
        new UpdateTask(checker, state, result, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, state, null, null);
    }

    // Reads the stat rows; a positive limit caps how many rows are read.
    private static ArrayList<NumberItem> readStats(Cursor cursor, boolean flagC, int limit) {
        // An empty cursor yields null rather than an empty list, so callers must check for null
        // before iterating.
        if (cursor.getCount() <= 0) {
            return null;
        }
        ArrayList<NumberItem> items = new ArrayList<>();
        // The first row is read outside the loop because the loop condition advances the cursor
        // before it reads each later row.
        cursor.moveToFirst();
        NumberItem item = new NumberItem();
        // flagC decides how statSum is read: as an int into the number field, or as a string into
        // the subtitle, so a caller can use only one of the two per call.
        if (!flagC)
            item.setNumber(cursor.getInt(cursor.getColumnIndex("statSum")));
        else
            item.setSubtitle(cursor.getString(cursor.getColumnIndex("statSum")));
        // The column mapping is fixed: statSumCount goes to position, lastAppearDrawID to
        // colorRes, and lastAppearDate to title.
        item.setPosition(cursor.getInt(cursor.getColumnIndex("statSumCount")));
        item.setColorRes(cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")));
        item.setTitle(cursor.getString(cursor.getColumnIndex("lastAppearDate")));
        items.add(item);
        // After moveToNext the position is the index of the row about to be read, so exactly limit
        // rows are returned. With limit 3: rows 0, 1 and 2 are read, then position 3 fails the
        // test. With limit 1 only the first row is read. Zero or a negative limit reads every row.
        while (cursor.moveToNext() && (limit <= 0 || cursor.getPosition() < limit)) {
            NumberItem entry = new NumberItem();
            if (!flagC)
                entry.setNumber(cursor.getInt(cursor.getColumnIndex("statSum")));
            else
                entry.setSubtitle(cursor.getString(cursor.getColumnIndex("statSum")));
            entry.setPosition(cursor.getInt(cursor.getColumnIndex("statSumCount")));
            entry.setColorRes(cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")));
            entry.setTitle(cursor.getString(cursor.getColumnIndex("lastAppearDate")));
            items.add(entry);
        }
        // The cursor is left on its last visited row and is not closed here, so the caller still
        // owns it.
        return items;
    }

    /**
     * Changes the given state in place and returns that same object. For a known position it sets
     * enabled to true, sets the order clause to lastAppearDrawID, and sets customOrder to false.
     */
    static SelectionState applyOrderClause(SelectionState state, int index, boolean flagO) {
        // Positions without a case, such as 23, a negative number or anything above 26, leave
        // every per-position field unchanged.
        switch (index) {
            case 0:
                state.enabled0 = true;
                state.order0 = "order by lastAppearDrawID";
                state.customOrder0 = false;
                break;
            case 1:
                state.enabled1 = true;
                state.order1 = "order by lastAppearDrawID";
                state.customOrder1 = false;
                break;
            case 2:
                state.enabled2 = true;
                state.order2 = "order by lastAppearDrawID";
                state.customOrder2 = false;
                break;
            case 3:
                state.enabled3 = true;
                state.order3 = "order by lastAppearDrawID";
                state.customOrder3 = false;
                break;
            case 4:
                state.enabled4 = true;
                state.order4 = "order by lastAppearDrawID";
                state.customOrder4 = false;
                break;
            case 5:
                state.enabled5 = true;
                state.order5 = "order by lastAppearDrawID";
                state.customOrder5 = false;
                break;
            case 6:
                state.enabled6 = true;
                state.order6 = "order by lastAppearDrawID";
                state.customOrder6 = false;
                break;
            case 7:
                state.enabled7 = true;
                state.order7 = "order by lastAppearDrawID";
                state.customOrder7 = false;
                break;
            case 8:
                state.enabled8 = true;
                state.order8 = "order by lastAppearDrawID";
                state.customOrder8 = false;
                break;
            case 9:
                state.enabled9 = true;
                state.order9 = "order by lastAppearDrawID";
                state.customOrder9 = false;
                break;
            case 10:
                state.enabled10 = true;
                state.order10 = "order by lastAppearDrawID";
                state.customOrder10 = false;
                break;
            case 11:
                state.enabled11 = true;
                state.order11 = "order by lastAppearDrawID";
                state.customOrder11 = false;
                break;
            case 12:
                state.enabled12 = true;
                state.order12 = "order by lastAppearDrawID";
                state.customOrder12 = false;
                break;
            case 13:
                state.enabled13 = true;
                state.order13 = "order by lastAppearDrawID";
                state.customOrder13 = false;
                break;
            case 14:
                state.enabled14 = true;
                state.order14 = "order by lastAppearDrawID";
                state.customOrder14 = false;
                break;
            case 15:
                state.enabled15 = true;
                state.order15 = "order by lastAppearDrawID";
                state.customOrder15 = false;
                break;
            case 16:
                state.enabled16 = true;
                state.order16 = "order by lastAppearDrawID";
                state.customOrder16 = false;
                break;
            case 17:
                state.enabled17 = true;
                state.order17 = "order by lastAppearDrawID";
                state.customOrder17 = false;
                break;
            case 18:
                state.enabled18 = true;
                state.order18 = "order by lastAppearDrawID";
                state.customOrder18 = false;
                break;
            case 19:
                state.enabled19 = true;
                state.order19 = "order by lastAppearDrawID";
                state.customOrder19 = false;
                break;
            case 20:
                state.enabled20 = true;
                state.order20 = "order by lastAppearDrawID";
                state.customOrder20 = false;
                break;
            case 21:
                state.enabled21 = true;
                state.order21 = "order by lastAppearDrawID";
                state.customOrder21 = false;
                break;
            case 22:
                state.enabled22 = true;
                state.order22 = "order by lastAppearDrawID";
                state.customOrder22 = false;
                break;
            case 24:
                state.enabled24 = true;
                state.order24 = "order by lastAppearDrawID";
                state.customOrder24 = false;
                break;
            case 25:
                state.enabled25 = true;
                state.order25 = "order by lastAppearDrawID";
                state.customOrder25 = false;
                break;
            case 26:
                state.enabled26 = true;
                state.order26 = "order by lastAppearDrawID";
                state.customOrder26 = false;
                break;
        }
        // Runs for every index, including unmatched ones, so reload always ends up equal to flagO.
        state.reload = flagO;
        return state;
    }

    /**
     * Builds one ColorEntry for each map entry. The label holds the position number as text and
     * the key holds the mapped id as text, both turned back into ints by the sort comparators.
     */
    private LabelAdapter buildAdapter(Map<Integer, Integer> labels, boolean flagG, int selectedKey, Context context) {
        ArrayList<ColorEntry> list = new ArrayList<>();
        // HashMap iteration order is not defined, so the list is in no useful order until one of
        // the sorts below runs.
        for (Map.Entry<Integer, Integer> e : labels.entrySet()) {
            ColorEntry info = new ColorEntry();
            info.setLabel(String.valueOf(e.getKey()));
            info.setKey(String.valueOf(e.getValue()));
            int colorRes = R.color.normalText;
            // The Integer key is unboxed for this comparison. Only the entry whose position equals
            // selectedKey gets selectedText; all others get normalText, and at most one matches
            // because map keys are unique.
            if (selectedKey == e.getKey()) {
                colorRes = R.color.selectedText;
            }
            info.setColor(context.getResources().getColor(colorRes));
            list.add(info);
        }
        // flagG switches between two orders: descending by mapped id, or ascending by position
        // number.
        if (flagG) {
            Collections.sort(list, new Comparator<ColorEntry>() {
                public int compare(ColorEntry a, ColorEntry b) {
                    // Comparing b with a gives descending order. For example, ids 30, 10 and 20
                    // end up as 30, 20, 10.
                    return Integer.valueOf(b.getKey()).compareTo(Integer.valueOf(a.getKey()));
                }
            });
        } else {
            // Sorts ascending by the numeric position, not by the string, so 10 comes after 9 and
            // not after 1.
            Collections.sort(list, new Comparator<ColorEntry>() {
                public int compare(ColorEntry a, ColorEntry b) {
                    return Integer.valueOf(a.getLabel()).compareTo(Integer.valueOf(b.getLabel()));
                }
            });
        }
        // The adapter gets the sorted list, so its row order matches the order chosen by flagG.
        return new LabelAdapter(context, list);
    }
}
