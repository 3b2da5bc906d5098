/*
 * Reads, for the numbers of a candidate draw, how they stood before that draw: the draws since
 * each last came out (delay), how often it came out, whether it is due compared with its average
 * delay (trend) and the date it last came out. Main numbers come from drawsnumbers, extra numbers
 * (jokers) from drawsjokers.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NumberLoader {
    private final Context context;
    private final AppSettings settings;
    private final String dbName;

    public NumberLoader(Context context, AppSettings settings, String dbName) {
        this.context = context;
        this.settings = settings;
        this.dbName = dbName;
    }

    public GameState.Cell[] loadRows(SQLiteDatabase db, GameState.Cell[] cells, String drawId, boolean extra) {
        String table = extra ? "drawsjokers" : "drawsnumbers";
        String numberColumn = extra ? "draw_number_joker" : "draw_number";
        String delayColumn = extra ? "delay_number_joker" : "delay_number";
        int current = Integer.parseInt(drawId);
        GameState.Cell[] rows = new GameState.Cell[cells.length];
        for (int i = 0; i < cells.length; i++) {
            GameState.Cell row = new GameState.Cell();
            row.number = cells[i].number;
            row.extra = extra;
            Cursor cursor = db.rawQuery("select max(draw_id), count(*), max(draw_date), avg(" + delayColumn + ") from " + table
                    + " where " + numberColumn + " = ? and draw_id < ?", new String[]{String.valueOf(cells[i].number), drawId});
            if (cursor.moveToFirst()) {
                int last = cursor.isNull(0) ? 0 : cursor.getInt(0);
                row.total = cursor.getInt(1);
                row.delay = current - last - 1;
                row.info = cursor.getString(2);
                if (!cursor.isNull(3)) {
                    double averageDelay = cursor.getDouble(3);
                    // due (true) when it has waited longer than it usually does, null when exactly as usual
                    row.hot = row.delay == Math.round(averageDelay) ? null : Boolean.valueOf(row.delay > averageDelay);
                }
            }
            cursor.close();
            rows[i] = row;
        }
        return rows;
    }
}
