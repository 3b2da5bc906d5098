/*
 * Fills per-number statistics for one draw from the SQLite tables of main numbers or of joker
 * numbers. loadCells takes a given array of cells, or builds one from the numbers of that draw. It
 * runs one query per cell for the gap since the number last appeared, the previous stored delay,
 * and its total and recent counts before the draw. It then reads the highest recent appearance
 * count and flags cells against it. The database is opened and closed here only when no open one
 * is passed in.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class DrawStatsLoader
{
    Context context;
    String databaseName;
    Integer databaseMode;

    /**
     * Keeps what loadCells needs to open the database itself when the caller passes none.
     */
    DrawStatsLoader(Context context, String databaseName, Integer databaseMode)
    {
        super();
        this.context=context;
        this.databaseName=databaseName;
        this.databaseMode=databaseMode;
    }

    /**
     * When Cells is not null it is filled in place and the same array is returned. isJoker selects
     * drawsjokers instead of drawsnumbers. A draw_id that is not an integer makes parseInt throw
     * NumberFormatException before any database work.
     */
    GameState.Cell[] loadCells(SQLiteDatabase tempDb, GameState.Cell[] Cells, String draw_id, boolean isJoker)
    {
        // only a plain number goes into the SQL below
        draw_id=String.valueOf(Integer.parseInt(draw_id));
        SQLiteDatabase db;
        boolean dbWasNull;
        // Only a database opened here is closed at the end; a passed-in one stays with the caller.
        if(tempDb==null)
        {
            db=context.openOrCreateDatabase(databaseName,databaseMode,null);
            dbWasNull=true;
        }
        else
        {
            db=tempDb;
            dbWasNull=false;
        }
        GameState.Cell[] musterCells=null;
        Cursor cursor;
        int totalmax=0;

        final SharedPreferences preferences = AppUtils.getPreferences(context);
        // Size of the recent window, 20 draws unless set; it bounds totalRecent and the query for
        // totalmax.
        final int hotColdNoOfDraws = preferences.getInt("hotColdNoOfDraws",20);

        if(isJoker)
        {
            if(Cells==null)
            {
                cursor=db.rawQuery("select a.draw_number_joker from drawsjokers a where a.draw_id="+draw_id+";",null);
                // The array is sized to the row count, and each row is read after moveToNext, so
                // field a gets column 0 of every row in turn.
                musterCells=new GameState.Cell[cursor.getCount()];

                for(int i=0; i<musterCells.length; i++)
                {
                    cursor.moveToNext();
                    musterCells[i]=new GameState.Cell();
                    musterCells[i].a=cursor.getInt(0);
                }
                cursor.close();
            }
            else
            {
                musterCells=Cells;
            }

            for(int j=0; j<musterCells.length; j++)
            {
                // Delay is (draw_id-1) minus the latest earlier draw holding the number: for draw
                // 100 with the last appearance in draw 95 it is 4. totalRecent counts draws
                // strictly between draw_id-hotColdNoOfDraws and draw_id, so with the default 20
                // and draw 100 it covers draws 81 to 99.
                cursor=db.rawQuery("select (" + draw_id + "-1)-" +
                        "(select draw_id from drawsjokers where draw_number_joker=" + musterCells[j].a + " and draw_id<"+draw_id+" order by draw_id desc limit 0,1) delay,"+
                        " (select delay_number_joker from drawsjokers where draw_number_joker=" + musterCells[j].a + " and draw_id<"+draw_id+" order by draw_id desc limit 0,1) lastdelay,"+
                        " (select count(*) total from drawsjokers where draw_number_joker=" + musterCells[j].a + "  and draw_id<"+draw_id+") total," +
                        " (select count(*) total from drawsjokers where draw_number_joker=" + musterCells[j].a + "  and draw_id<"+draw_id+" and draw_id> "+String.valueOf((Integer.valueOf(draw_id)-hotColdNoOfDraws))+") totalRecent"+
                        ";", null);
                // Fields are set only when the query returns a row; otherwise they keep their
                // earlier values.
                if(cursor.moveToFirst())
                {
                    musterCells[j].b = cursor.getInt(cursor.getColumnIndex("delay"));
                    musterCells[j].c = cursor.getInt(cursor.getColumnIndex("lastdelay"));
                    musterCells[j].d = cursor.getInt(cursor.getColumnIndex("total"));
                    musterCells[j].e = cursor.getInt(cursor.getColumnIndex("totalRecent"));
                }
                cursor.close();
            }
            // Counts appearances per joker number in draws above draw_id minus the window, with no
            // upper bound on draw_id, and keeps the largest count as totalmax.
            cursor=db.rawQuery("select min(a.totalAppear) minValue, max(a.totalAppear) maxValue from (select draw_number_joker, count(*) totalAppear from drawsjokers where draw_id > "+String.valueOf(Integer.valueOf(draw_id)-hotColdNoOfDraws)+" group by draw_number_joker) a",null);
            cursor.moveToFirst();
            totalmax=cursor.getInt(cursor.getColumnIndex("maxValue"));
            cursor.close();
        }
        else
        {
            if(Cells==null)
            {
                cursor=db.rawQuery("select a.draw_number from drawsnumbers a where a.draw_id="+draw_id+";",null);
                musterCells=new GameState.Cell[cursor.getCount()];

                for(int i=0; i<musterCells.length; i++)
                {
                    cursor.moveToNext();
                    musterCells[i]=new GameState.Cell();
                    musterCells[i].a=cursor.getInt(0);
                }
                cursor.close();
            }
            else
            {
                musterCells=Cells;
            }

            for(int j=0; j<musterCells.length; j++)
            {
                cursor=db.rawQuery("select (" + draw_id + "-1)-" +
                        "(select draw_id from drawsnumbers where draw_number=" + musterCells[j].a + " and draw_id<"+draw_id+" order by draw_id desc limit 0,1) delay,"+
                        " (select delay_number from drawsnumbers where draw_number=" + musterCells[j].a + " and draw_id<"+draw_id+" order by draw_id desc limit 0,1) lastdelay,"+
                        " (select count(*) total from drawsnumbers where draw_number=" + musterCells[j].a + "  and draw_id<"+draw_id+") total, (select count(*) from drawsnumbers where draw_number=" + musterCells[j].a + " and draw_id<"+draw_id+" and draw_id> "+String.valueOf((Integer.valueOf(draw_id)-hotColdNoOfDraws))+") totalRecent"+
                        ";", null);
                if(cursor.moveToFirst())
                {
                    musterCells[j].b = cursor.getInt(cursor.getColumnIndex("delay"));
                    musterCells[j].c = cursor.getInt(cursor.getColumnIndex("lastdelay"));
                    musterCells[j].d = cursor.getInt(cursor.getColumnIndex("total"));
                    musterCells[j].e = cursor.getInt(cursor.getColumnIndex("totalRecent"));
                }
                cursor.close();
            }

            cursor=db.rawQuery("select min(a.totalAppear) minValue, max(a.totalAppear) maxValue from (select draw_number, count(*) totalAppear from drawsnumbers where draw_id > "+String.valueOf(Integer.valueOf(draw_id)-hotColdNoOfDraws)+" group by draw_number) a",null);
            cursor.moveToFirst();
            totalmax=cursor.getInt(cursor.getColumnIndex("maxValue"));
            cursor.close();
        }
        if(dbWasNull)
        {
            db.close();
        }
        for(int k=0; k<musterCells.length; k++)
        {
            // Above 65% of totalmax g becomes true, below 33% false, and in between g keeps its
            // earlier value. With totalmax 10, a count of 7 gives true, 3 gives false and 5 leaves
            // it unchanged.
            if(musterCells[k].e > 0.65 * totalmax)
            {
                musterCells[k].g=true;
            }
            else if(musterCells[k].e < 0.33 * totalmax)
            {
                musterCells[k].g=false;
            }
        }
        return musterCells;
    }
}
