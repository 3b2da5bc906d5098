/*
 * Writes one draw's numbers into drawsnumbers and its extra and joker numbers into drawsjokers.
 * Before inserting, it deletes any rows with the same draw_id and draw_date, so saving a draw
 * again replaces its rows instead of duplicating them. Both save methods fill a DrawRecord, run
 * their statements on the database given to the constructor, and return that record. The array
 * path copies statistics the caller supplies. The JSON path derives them for each number from rows
 * whose draw_date sorts before the new draw's, inside a transaction. Every inserted row carries
 * user_input 0.
 */
package com.jallevo.megasenanumbers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

// Persists draw results into the drawsnumbers and drawsjokers tables from two sources:
//   saveDrawFromArray   — a string array that already carries each number's statistics
//   saveDrawFromJson    — a JSON object; order, average and percentage statistics are
//                         computed from the draws already stored
public class DrawStore {

    // Draw identity, numbers and statistics as saved by either method.
    public static class DrawRecord {
        /**
         * The save methods fill these package-visible fields directly. stats stays null on records
         * built by saveDrawFromJson, which keeps its computed statistics in locals.
         */
        String drawId;
        String drawDate;
        String[] numbers;       // main draw numbers
        String   extraNumber;
        String   jokerNumber;
        DrawStats stats;
    }

    /**
     * Parallel arrays: index i of each array describes numbers[i] of the same record, while the
     * two joker fields describe jokerNumber.
     */
    private static class DrawStats {
        String[] delays;
        String[] delayOrders;
        String[] delayAverages;
        String[] totalAppearances;
        String[] totalAppearOrders;
        String[] totalPercents;
        String jokerDelay;
        String jokerTotalAppear;
    }

    /**
     * Used by every statement in both save methods; nothing here closes it.
     */
    private SQLiteDatabase db;

    DrawStore(SQLiteDatabase db) {
        this.db = db;
    }

    // ── saveDrawFromArray ─────────────────────────────────────────────────
    // Saves a draw from a string array where each element from index 2 on
    // is a CSV string: "number,delay,delayOrder,delayAvg,totalAppear,totalAppearOrder,totalPercent"
    // Index 0 = drawId, index 1 = drawDate, indices 2+ = numbers+stats.
    DrawRecord saveDrawFromArray(String[] json) {
        DrawRecord record = new DrawRecord();
        record.drawId    = json[0];
        record.drawDate  = json[1];
        record.extraNumber = null;
        record.stats     = new DrawStats();

        // Everything after the id and the date is one number, so a 9-element array yields 7
        // numbers. A 1-element array gives a count of -1 and the array allocations throw
        // NegativeArraySizeException.
        int count = json.length - 2;
        record.numbers              = new String[count];
        record.stats.delays         = new String[count];
        record.stats.totalAppearances = new String[count];
        record.stats.delayOrders    = new String[count];
        record.stats.delayAverages  = new String[count];
        record.stats.totalAppearOrders = new String[count];
        record.stats.totalPercents  = new String[count];

        for (int i = 0; i < count; ++i) {
            // Each element must split into at least seven fields, or f[6] throws
            // ArrayIndexOutOfBoundsException. Values stay strings, so "17,3,5,4.2,60,12,1.6666667"
            // stores 17 with delay "3", delay order "5", average "4.2", appearances "60",
            // appearance order "12" and percent "1.6666667".
            String[] f = json[i + 2].split(",");
            record.numbers[i]                  = f[0];
            record.stats.delays[i]             = f[1];
            record.stats.delayOrders[i]        = f[2];
            record.stats.delayAverages[i]      = f[3];
            record.stats.totalAppearances[i]   = f[4];
            record.stats.totalAppearOrders[i]  = f[5];
            record.stats.totalPercents[i]      = f[6];
        }

        // Remove any previous draw for this id+date
        db.execSQL("delete from drawsnumbers where draw_id=? and draw_date=?;",
                new Object[]{record.drawId, record.drawDate});
        db.execSQL("delete from drawsjokers where draw_id=? and draw_date=?;",
                new Object[]{record.drawId, record.drawDate});

        // Extra number
        if (record.extraNumber != null && record.extraNumber.length() > 0) {
            // is_extra_number 1 marks this row apart from the joker row below, which uses 0; both
            // rows share the same draw_id and draw_date.
            db.execSQL("INSERT INTO drawsjokers (draw_id, draw_date, draw_number_joker, is_extra_number, user_input) VALUES ("
                    + "?,"
                    + "? ,"
                    + "?, "
                    + "1, 0);",
                    new Object[]{record.drawId, record.drawDate, record.extraNumber});
        }
        // Joker number
        if (record.jokerNumber != null && record.jokerNumber.length() > 0) {
            // Unlike the extra-number row, the joker row also stores its delay and total
            // appearance count, taken from stats.
            db.execSQL("INSERT INTO drawsjokers (draw_id, draw_date, draw_number_joker, delay_number_joker, total_appear_number_joker, is_extra_number, user_input) VALUES ("
                    + "?,"
                    + "? ,"
                    + "?, "
                    + "?, "
                    + "?, "
                    + "0, 0);",
                    new Object[]{record.drawId, record.drawDate, record.jokerNumber,
                            record.stats.jokerDelay, record.stats.jokerTotalAppear});
        }

        // Main numbers
        for (int i = 0; i < record.numbers.length; ++i) {
            // One row per main number, with all seven statistic columns copied from the parsed
            // arrays. These statements run without a transaction of their own, unlike those in
            // saveDrawFromJson.
            db.execSQL("INSERT INTO drawsnumbers (draw_id, draw_date, draw_number, delay_number, delay_order, delay_avg, total_appear_number, total_appear_order, total_percent, user_input) VALUES ("
                    + "?,"
                    + "? ,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?, 0);",
                    new Object[]{record.drawId, record.drawDate, record.numbers[i],
                            record.stats.delays[i], record.stats.delayOrders[i], record.stats.delayAverages[i],
                            record.stats.totalAppearances[i], record.stats.totalAppearOrders[i],
                            record.stats.totalPercents[i]});
        }
        return record;
    }

    // ── saveDrawFromJson ──────────────────────────────────────────────────
    // Saves a draw read from a JSON object. Delay order, average delay,
    // appearance order and percentage are computed by querying the draws
    // already stored. Runs inside a transaction.
    DrawRecord saveDrawFromJson(JSONObject drawObj) {
        DrawRecord record = new DrawRecord();
        // optString returns an empty string for a missing key instead of throwing, and the deletes
        // and inserts below then use that value.
        record.drawId   = drawObj.optString("drawID");
        record.drawDate = drawObj.optString("drawDate");

        // optJSONArray returns null when drawNumbers is absent or not an array, and the length
        // call on the next line then throws NullPointerException.
        JSONArray drawNumbersJson = drawObj.optJSONArray("drawNumbers");
        record.numbers = new String[drawNumbersJson.length()];
        for (int i = 0; i < record.numbers.length; ++i) {
            record.numbers[i] = drawNumbersJson.optString(i);
        }
        // A missing bonusBall yields an empty string, which the length check below treats as "no
        // extra number".
        record.extraNumber = drawObj.optString("bonusBall");

        // The deletes and inserts commit together only once setTransactionSuccessful is reached.
        // An exception in any query rolls all of them back, restoring the old rows for this draw.
        db.beginTransaction();
        try {

            db.execSQL("delete from drawsnumbers where draw_id=? and draw_date=?;",
                    new Object[]{record.drawId, record.drawDate});
            db.execSQL("delete from drawsjokers where draw_id=? and draw_date=?;",
                    new Object[]{record.drawId, record.drawDate});

            if (record.extraNumber != null && record.extraNumber.length() > 0) {
                db.execSQL("INSERT INTO drawsjokers (draw_id, draw_date, draw_number_joker, is_extra_number, user_input) VALUES ("
                        + "?, "
                        + "? ,"
                        + "?, 1, 0);",
                        new Object[]{record.drawId, record.drawDate, record.extraNumber});
            }
            if (record.jokerNumber != null && record.jokerNumber.length() > 0) {
                db.execSQL("INSERT INTO drawsjokers (draw_id, draw_date, draw_number_joker, is_extra_number, user_input) VALUES ("
                        + "?, "
                        + "? ,"
                        + "?, 0, 0);",
                        new Object[]{record.drawId, record.drawDate, record.jokerNumber});
            }

            String allDrawNumbers = "";
            // Orders stay empty when a number is not found among earlier draws
            for (int i = 0; i < record.numbers.length; ++i) {
                // Reset for each number. A number absent from earlier draws keeps "" for both
                // orders, a null average and "0" for the percentage.
                String delayOrder       = "";
                String totalAppearOrder = "";
                String delayAvg        = "";
                String totalPercent    = "";

                allDrawNumbers += "," + record.numbers[i];

                // Lists each distinct number stored before this draw's date, ordered by
                // delay_number. The zero-based cursor position of the matching row becomes
                // delayOrder, so a number on the third row gets "2".
                Cursor cursor = db.rawQuery("select draw_number drawnumber from drawsnumbers a where draw_date<? group by draw_number order by delay_number;",
                        new String[]{record.drawDate});
                while (cursor.moveToNext()) {
                    if (cursor.getString(0).equals(record.numbers[i])) {
                        delayOrder = String.valueOf(cursor.getPosition());
                    }
                }
                cursor.close();

                // avg over an empty set is SQL NULL, so a number with no earlier rows stores a
                // null delay_avg. Because avg is an aggregate without grouping, moveToFirst always
                // finds a row.
                Cursor cursor2 = db.rawQuery("select avg(delay_number) from drawsnumbers where draw_number = ? and draw_date<?;",
                        new String[]{record.numbers[i], record.drawDate});
                cursor2.moveToFirst();
                delayAvg = cursor2.getString(0);
                cursor2.close();

                // Same ranking method as delayOrder, but ordered by ascending appearance count, so
                // the least frequent earlier number gets "0".
                Cursor cursor3 = db.rawQuery("select draw_number from drawsnumbers where draw_date<? group by draw_number order by count(*);",
                        new String[]{record.drawDate});
                while (cursor3.moveToNext()) {
                    if (cursor3.getString(0).equals(record.numbers[i])) {
                        totalAppearOrder = String.valueOf(cursor3.getPosition());
                    }
                }
                cursor3.close();

                // Divides this number's earlier rows by all earlier rows, times 100, rounded to 7
                // places. Example: 12 of 600 earlier rows gives 12*100/600 = 2.0.
                Cursor cursor4 = db.rawQuery("select round(CAST(count(*)*100 AS REAL)/CAST((select count(*) from drawsnumbers where draw_date<?) AS REAL),7) from drawsnumbers where draw_number=? and draw_date<? group by draw_number;",
                        new String[]{record.drawDate, record.numbers[i], record.drawDate});
                // group by produces no row when the number never appeared before, and that
                // includes an empty table, so the division by zero is never reached.
                if (cursor4.moveToFirst()) {
                    totalPercent = cursor4.getString(0);
                } else {
                    totalPercent = "0";
                }
                cursor4.close();

                // delay_number and total_appear_number are not in the column list, so these rows
                // get the columns' default values for them.
                db.execSQL("INSERT INTO drawsnumbers (draw_id, draw_date, draw_number, delay_order, delay_avg, total_appear_order, total_percent, user_input) VALUES ("
                        + "?, "
                        + "? ,"
                        + "?,"
                        + "?,"
                        + "?,"
                        + "?,"
                        + "?, 0);",
                        new Object[]{record.drawId, record.drawDate, record.numbers[i],
                                delayOrder, delayAvg, totalAppearOrder, totalPercent});
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Returns the record with id, date, numbers and extra number set.
        return record;
    }
}
