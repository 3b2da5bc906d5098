/*
 * Reads, for the numbers of a candidate draw (or, with no cells, the numbers drawn in that draw),
 * how they stood before that draw. DrawStatsLoader.loadCells does the reading under its own names
 * (a number, b delay, c previous delay, d total, e appearances in the hot/cold range, g hot) and
 * fills the given cells in place; this copies them to the names the generator reads.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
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
        for (int i = 0; cells != null && i < cells.length; i++) cells[i].a = cells[i].number;
        GameState.Cell[] rows = new DrawStatsLoader(context, dbName, Context.MODE_PRIVATE).loadCells(db, cells, drawId, extra);
        for (GameState.Cell row : rows) {
            row.number = row.a;
            row.delay = row.b;
            row.previousDelay = row.c;
            row.total = row.d;
            row.hot = row.g;
            row.extra = extra;
        }
        return rows;
    }
}
