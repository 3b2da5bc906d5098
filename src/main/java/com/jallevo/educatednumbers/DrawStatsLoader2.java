/*
 * Computes, for one candidate set of drawn numbers, a wide set of historical statistics and
 * decides whether the candidate passes the user's selection filters. loadStats first fills a
 * StatsCache with lookup maps read from the draw database. Each map is keyed by a stat value and
 * holds a hit count, a last draw id and a last date. generateCandidate then derives sums, gaps,
 * parities, bands and digit counts from the candidate, runs passesFilters and a chain of further
 * per-statistic checks, and fills a Workspace. Each per-statistic loader uses the cached map when
 * it is non-null and otherwise issues a single-row query built by QueryBuilder. The age filters in
 * passesFilters read the cache maps directly, so loadStats must have run beforehand with the same
 * session flags, and most stages stop early when the AsyncTask is cancelled.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-candidate state: its only fields are the context, database name and settings, and
 * every method receives the database, builder and workspace it works on, so one loader can serve
 * successive candidates.
 */
public class DrawStatsLoader2 {
    // Reads statistics from the database or the cache, checks a candidate draw against the active filters
    // and fills a Workspace with the statistics computed for it.

    Context context;
    /**
     * File name handed to Context.openOrCreateDatabase in loadStats when the caller passes no open
     * database; that is the only place in this class that opens a database itself.
     */
    String databaseName;
    /**
     * Game settings read throughout: maxLength, startIndex, baseSize and initialLevel size the
     * queries and splits, cellGrid, cellGridPrev and rowCells define the sections, and drawSize
     * gives the workspace dimensions.
     */
    AppSettings config;

    /**
     * Only stores the three collaborators; nothing is opened or queried until loadStats or
     * generateCandidate is called.
     */
    public DrawStatsLoader2(Context context, String databaseName, AppSettings config) {
        this.context = context;
        this.databaseName = databaseName;
        this.config = config;
    }

    // Reads all rows of a stats cursor into a map keyed by the integer stat value.
    private Map<Integer, StatsCache.StatEntry> readIntStats(Cursor cursor) {
        Map<Integer, StatsCache.StatEntry> map = new HashMap<>();
        // Column mapping is fixed: statSumCount goes to rank, lastAppearDrawID to count and
        // lastAppearDate to label, with statSum as the key. The age filters later subtract count
        // from the current drawId, so count has to stay the draw id column. A later row with the
        // same statSum replaces the earlier entry, so the query's row order decides duplicates; an
        // empty cursor gives an empty map, which callers treat as every value being unseen.
        while (cursor.moveToNext()) {
            StatsCache.StatEntry entry = new StatsCache.StatEntry();
            entry.rank = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            entry.count = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            entry.label = cursor.getString(cursor.getColumnIndex("lastAppearDate"));
            map.put(cursor.getInt(cursor.getColumnIndex("statSum")), entry);
        }
        // The cursor is closed here, so callers pass rawQuery results straight in and never close
        // them themselves; the cursor cannot be reused after this call.
        cursor.close();
        return map;
    }

    // Same as readIntStats, keyed by the string stat value.
    private Map<String, StatsCache.StatEntry> readStringStats(Cursor cursor) {
        // Used for keys that join several counts with dashes, such as "3-2" for a low/high split
        // or "1-0-2-1" for section counts; every lookup in this class builds its key in the same
        // dash-joined form, so the text must match exactly.
        Map<String, StatsCache.StatEntry> map = new HashMap<>();
        while (cursor.moveToNext()) {
            StatsCache.StatEntry entry = new StatsCache.StatEntry();
            entry.rank = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            entry.count = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            entry.label = cursor.getString(cursor.getColumnIndex("lastAppearDate"));
            // Same duplicate rule as readIntStats: the last row read for a given key is the one
            // kept.
            map.put(cursor.getString(cursor.getColumnIndex("statSum")), entry);
        }
        cursor.close();
        return map;
    }

    // Tells whether a comma-separated pair or triple of numbers forms a regular pattern:
    // whole multiples of the first number, steps of ten from it, or all multiples of five.
    static boolean isPatternMatch(String value) {
        // Expects at least two comma-separated integers: a single part fails on parts[1], parts
        // beyond the third are never read, and a part that is not a whole number makes
        // Integer.valueOf throw NumberFormatException even though Float.valueOf accepts it.
        String[] parts = value.split(",");
        int length = parts.length;
        // Starts true and is only cleared by the final multiples-of-five test, which is reached
        // just when the earlier rules have not returned.
        boolean multiplesOfFive = true;
        boolean matched;
        // Two parts (a pair) take this branch; three or more parts take the triple branch below.
        if (length < 3) {
            // Multiple rule: both numbers at least 3 and the float quotient equal to the integer
            // quotient. Example "6,12": 2.0 - 2 = 0, so it matches; "4,10": 2.5 - 2 = 0.5, so it
            // does not. The >= 3 checks come first and short-circuit, so the integer division
            // never runs with a divisor below 3, and never with zero.
            if (Float.valueOf(parts[0]) >= 3.0F && Float.valueOf(parts[1]) >= 3.0F && Float.valueOf(parts[1]).floatValue()
                    / Float.valueOf(parts[0]).floatValue()
                    - Integer.valueOf(parts[1]).intValue() / Integer.valueOf(parts[0]).intValue() == 0.0F) {
                matched = true;
            } else {
                matched = false;
            }
            // A matched pair returns true here; a pair that does not rise, such as "12,6" (6/12
            // gives 0.5, not whole), returns false without trying the step or five rules.
            if (Integer.valueOf(parts[1]).intValue() - Integer.valueOf(parts[0]).intValue() <= 0 || matched) {
                return matched;
            }
            // Step rule: the rise is a multiple of ten, e.g. "2,12" (rise 10) or "7,27" (rise 20),
            // both of which failed the multiple rule because 2 is below 3 and 27/7 is not whole.
            if ((Integer.valueOf(parts[1]).intValue() - Integer.valueOf(parts[0]).intValue()) % 10 == 0) {
                matched = true;
            } else {
                matched = false;
            }
            if (matched) {
                return matched;
            }
            // Last rule for pairs: both numbers divisible by five. Example "10,25": 2.5 is not
            // whole and 15 is not a multiple of ten, yet both are multiples of five, so the result
            // is true; "5,7" ends false.
            if (Integer.valueOf(parts[0]).intValue() % 5 != 0 || Integer.valueOf(parts[1]).intValue() % 5 != 0) {
                multiplesOfFive = false;
            }
        } else {
            // Triple multiple rule: all three at least 3 and both the second and the third are
            // whole multiples of the first, e.g. "4,8,12". Only the first two numbers decide the
            // early return for a non-rising start below.
            if (Float.valueOf(parts[0]) >= 3.0F && Float.valueOf(parts[1]) >= 3.0F && Float.valueOf(parts[2]) >= 3.0F
                    && Float.valueOf(parts[1]).floatValue() / Float.valueOf(parts[0]).floatValue()
                    - Integer.valueOf(parts[1]).intValue() / Integer.valueOf(parts[0]).intValue() == 0.0F
                    && Float.valueOf(parts[2]).floatValue() / Float.valueOf(parts[0]).floatValue()
                    - Integer.valueOf(parts[2]).intValue() / Integer.valueOf(parts[0]).intValue() == 0.0F) {
                matched = true;
            } else {
                matched = false;
            }
            if (Integer.valueOf(parts[1]).intValue() - Integer.valueOf(parts[0]).intValue() <= 0 || matched) {
                return matched;
            }
            // Both the second and the third must sit a multiple of ten above the first, e.g.
            // "3,13,23", which failed the multiple rule because 13/3 is not whole.
            if ((Integer.valueOf(parts[1]).intValue() - Integer.valueOf(parts[0]).intValue()) % 10 == 0
                    && (Integer.valueOf(parts[2]).intValue() - Integer.valueOf(parts[0]).intValue()) % 10 == 0) {
                matched = true;
            } else {
                matched = false;
            }
            if (matched) {
                return matched;
            }
            // All three must be multiples of five, e.g. "10,15,35": 15/10 is not whole and the
            // rise of 5 is not a multiple of ten, but every part divides by five, so the result is
            // true.
            if (Integer.valueOf(parts[0]).intValue() % 5 != 0 || Integer.valueOf(parts[1]).intValue() % 5 != 0
                    || Integer.valueOf(parts[2]).intValue() % 5 != 0) {
                multiplesOfFive = false;
            }
        }
        // Reached only when neither the multiple rule nor the step rule matched and the second
        // number is above the first.
        matched = multiplesOfFive;
        return matched;
    }

    // Maps each drawn number to its 1-based position in the frequency list of the given draw stage.
    private HashMap<Integer, Integer> loadDrawNumberIndex(SQLiteDatabase db, QueryBuilder builder, String stage) {
        // Positions follow the query's row order, so the first row gets 1; a drawnumber that
        // appears twice keeps the later row's position. Callers band these positions as 1-3, 4-10,
        // 11-19, 20-30 and above 30.
        HashMap<Integer, Integer> result = new HashMap<>();
        // The stage string goes to QueryBuilder unchanged; loadStats and generateCandidate pass
        // the current drawId here, while countPositionHits runs the same frequency query for
        // drawId - 1 itself.
        Cursor cursor = db.rawQuery(builder.buildNumberFrequencyQuery(stage), null);
        while (cursor.moveToNext()) {
            // Storing the drawn number and its position
            result.put(cursor.getInt(cursor.getColumnIndex("drawnumber")), cursor.getPosition() + 1);
        }
        cursor.close();
        return result;
    }

    private static boolean closeIfCancelled(AsyncTask<?, ?, ?> task, SQLiteDatabase byLiteDatabase, boolean bShouldCloseDB) {
        // Stops as soon as the task is cancelled.
        // Also closes the database if it was opened here and not passed in by the caller.
        if (task.isCancelled()) {
            // After a true result the database may already be closed, so the caller must return at
            // once and not touch it again; a database passed in by the caller is left open for
            // that caller.
            if (bShouldCloseDB)
                byLiteDatabase.close();
            return true;
        }
        return false;
    }

    private int digitalRoot(int iValue) {
        // Computes the digital root of a number by repeatedly summing its digits until only one digit remains.
        do {
            // Example: 1999 sums to 28, which is above 9, so the loop repeats; 28 gives 10 and 10
            // gives 1. A value from 0 to 9 comes back unchanged after one pass.
            String str = String.valueOf(iValue);
            iValue = 0;
            for (int i = 0; i < str.length(); i++)
                iValue += Character.getNumericValue(str.charAt(i));
        }
        while (iValue > 9);
        return iValue;
    }

    /**
     * Called from generateCandidate while keyBag.numberList still holds commas; loadAllStats
     * strips them later, so this query has to stay before that call.
     */
    private Workspace loadDrawDetails(Workspace workspace, DrawKeys keyBag, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the latest draw sharing numbers with the candidate.
        Cursor cursor = byLiteDatabase.rawQuery(builder.buildDrawNumberCommonQuery(keyBag.numberList), null);
        // Only the first row is read, so the query's ordering decides which draw is reported, and
        // an empty result leaves the three fields as they were. nameJ feeds the common-number
        // count filter in generateCandidate, which counts its comma-separated parts, and stage
        // feeds the common-age filter.
        if (cursor.moveToFirst()) {
            workspace.scores.stage = cursor.getInt(cursor.getColumnIndex("drawid"));
            workspace.scores.nameI = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("drawDate")), "-");
            workspace.scores.nameJ = cursor.getString(cursor.getColumnIndex("commonNumbers"));
        }
        cursor.close();
        return workspace;
    }

    /**
     * Like loadDrawDetails, relies on keyBag.numberList still being comma-separated and must run
     * before loadAllStats removes the commas.
     */
    private Workspace loadPairStats(Workspace workspace, DrawKeys keyBag, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying hit counts and delays of the number pairs.
        Cursor cursor = byLiteDatabase.rawQuery(builder.buildPairSumQuery(config.settings.maxLength, keyBag.numberList, 2, false, null, false), null);
        // Every pair row passes its statSumCount to accumA and its delay_appear to pairDelays.
        // Pairs whose statSum text passes isPatternMatch also go to accumB and matchedPairDelays
        // and add 1 through addPendingScore. passesRangeFilter later reads accumA.getSumB(),
        // pairDelays.getSumB() and getPendingScore() from these calls.
        while (cursor.moveToNext()) {
            workspace.scores.accumA.addToSumA(cursor.getInt(cursor.getColumnIndex("statSumCount")), true);
            workspace.scores.pairDelays.addToSumA(cursor.getInt(cursor.getColumnIndex("delay_appear")), true);
            if (isPatternMatch(cursor.getString(cursor.getColumnIndex("statSum")))) {
                workspace.scores.accumB.addToSumA(cursor.getInt(cursor.getColumnIndex("statSumCount")), true);
                workspace.scores.matchedPairDelays.addToSumA(cursor.getInt(cursor.getColumnIndex("delay_appear")), true);
                workspace.scores.addPendingScore(1, true);
            }
        }
        cursor.close();
        // Querying hit counts and delays of the number triples.
        cursor = byLiteDatabase.rawQuery(builder.buildPairSumQuery(config.settings.maxLength, keyBag.numberList, 3, false, null, false), null);
        // Same scheme for triples: accumC and tripleDelays take every row, and pattern matches
        // also go to accumD and matchedTripleDelays and add 1 through addPendingPenalty, which
        // passesRangeFilter2 reads.
        while (cursor.moveToNext()) {
            workspace.scores.accumC.addToSumA(cursor.getInt(cursor.getColumnIndex("statSumCount")), true);
            workspace.scores.tripleDelays.addToSumA(cursor.getInt(cursor.getColumnIndex("delay_appear")), true);
            if (isPatternMatch(cursor.getString(cursor.getColumnIndex("statSum")))) {
                workspace.scores.accumD.addToSumA(cursor.getInt(cursor.getColumnIndex("statSumCount")), true);
                workspace.scores.matchedTripleDelays.addToSumA(cursor.getInt(cursor.getColumnIndex("delay_appear")), true);
                workspace.scores.addPendingPenalty(1, true);
            }
        }
        cursor.close();
        return workspace;
    }

    /**
     * Keyed by scores.delaySum, which generateCandidate adds up from each number's delay. When the
     * cached map exists but lacks the key, nothing is written and no query runs, so the fields
     * keep their defaults; the database is only asked when the map itself is null.
     */
    private Workspace loadLastAppearByNumber(AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the delay sum.
        if (answerSet.stats.delaySumStats != null) {
            if (answerSet.stats.delaySumStats.containsKey(workspace.scores.delaySum)) {
                // readIntStats put lastAppearDrawID in count and statSumCount in rank, so
                // delaySumLastDraw takes count and delaySumCount takes rank.
                workspace.scores.delaySumLastDraw = answerSet.stats.delaySumStats.get(workspace.scores.delaySum).count;
                workspace.scores.delaySumLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.delaySumStats.get(workspace.scores.delaySum).label, "-");
                workspace.scores.delaySumCount = answerSet.stats.delaySumStats.get(workspace.scores.delaySum).rank;
            }
        } else {
            // Single-value fallback: the sum is passed as a string and the three columns are read
            // straight from the first row, giving the same fields as the cached path; an empty
            // result leaves them unchanged.
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildDelaySumStatQuery(String.valueOf(workspace.scores.delaySum), "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.delaySumLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.delaySumLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.delaySumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Keyed by layout.rows, which generateCandidate fills with the sum of the gaps; for ascending
     * numbers this equals last minus first, e.g. 3, 4, 5, 10, 20 give 17. Same cache-then-query
     * scheme as loadLastAppearByNumber.
     */
    private Workspace loadLastAppearByRange(AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the sum of gaps between consecutive numbers.
        if (answerSet.stats.gapSumStats != null) {
            if (answerSet.stats.gapSumStats.containsKey(workspace.layout.rows)) {
                workspace.scores.gapSumLastDraw = answerSet.stats.gapSumStats.get(workspace.layout.rows).count;
                workspace.scores.gapSumLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.gapSumStats.get(workspace.layout.rows).label, "-");
                workspace.scores.gapSumCount = answerSet.stats.gapSumStats.get(workspace.layout.rows).rank;
            }
        } else {
            // Same builder call loadStats uses to fill gapSumStats, but with the candidate's value
            // instead of an empty string; only the first row is read.
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildSumsCountQuery(String.valueOf(workspace.layout.rows), "", false, null), null);
            if (cursor.moveToFirst()) {
                workspace.scores.gapSumLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.gapSumLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.gapSumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Keyed by gapPatterns[0], the dash-joined gaps such as "1-1-5-10" built in generateCandidate.
     * loadStats fills gapPatternStats whatever the session flags, so this fallback query only runs
     * when loadStats was not run or was cancelled before reaching that map.
     */
    private Workspace loadLastAppearByFirstNumber(AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the gap pattern of the candidate.
        if (answerSet.stats.gapPatternStats != null) {
            if (answerSet.stats.gapPatternStats.containsKey(workspace.scores.gapPatterns[0])) {
                // gapPatternCount takes the entry's rank; generateCandidate treats a count of 0 or
                // less as never seen and lets the pattern age test pass.
                workspace.scores.gapPatternLastDraw = answerSet.stats.gapPatternStats.get(workspace.scores.gapPatterns[0]).count;
                workspace.scores.gapPatternLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.gapPatternStats.get(workspace.scores.gapPatterns[0]).label, "-");
                workspace.scores.gapPatternCount = answerSet.stats.gapPatternStats.get(workspace.scores.gapPatterns[0]).rank;
            }
        } else {
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildStatSumLastAppearQuery(workspace.scores.gapPatterns[0], null, "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.gapPatternLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.gapPatternLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.gapPatternCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Called only when gridSectionsEnabled, on counts that generateCandidate tallied in column 0
     * of gridSectionCounts, one row per cellGrid section.
     */
    private Workspace loadLastAppearByPositions(AppSettings appSettings, AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the grid section counts.
        String strKey = "";
        // Builds a dash-joined key, e.g. section counts 2, 1 and 3 give "2-1-3". cellGrid needs at
        // least one section, since substring(1) on an empty string throws.
        for (int i = 0; i < appSettings.settings.cellGrid.length; i++)
            strKey += "-" + String.valueOf(workspace.scores.gridSectionCounts[i][0]);
        strKey = strKey.substring(1);
        if (answerSet.stats.gridSectionStats != null) {
            if (answerSet.stats.gridSectionStats.containsKey(strKey)) {
                workspace.scores.gridSectionLastDraw = answerSet.stats.gridSectionStats.get(strKey).count;
                workspace.scores.gridSectionLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.gridSectionStats.get(strKey).label, "-");
                workspace.scores.gridSectionCount = answerSet.stats.gridSectionStats.get(strKey).rank;
            }
        } else {
            // The fallback passes the section layout and the whole count grid rather than the key
            // string.
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildCategoryCountQuery(appSettings.settings.cellGrid, workspace.scores.gridSectionCounts, "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.gridSectionLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.gridSectionLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.gridSectionCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Receives the concatenated layouts and counts of cellGrid and cellGridPrev from
     * generateCandidate; no cache map is consulted for this combination, so it always queries.
     */
    private Workspace loadLastAppearByGroups(int[][] styleSource, int[][] rawCommonInput, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the combined grid and first section counts.
        Cursor cursor = byLiteDatabase.rawQuery(builder.buildCategoryCountQuery(styleSource, rawCommonInput, "", false), null);
        // Only the first row is read; an empty result leaves the combined-section fields
        // unchanged.
        if (cursor.moveToFirst()) {
            workspace.scores.combinedSectionLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            workspace.scores.combinedSectionLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            workspace.scores.combinedSectionCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }
        cursor.close();
        return workspace;
    }

    /**
     * Same as loadLastAppearByPositions but for rowCells and rowSectionCounts, called only when
     * rowSectionsEnabled.
     */
    private Workspace loadLastAppearByEnds(AppSettings appSettings, AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the row section counts.
        String strKey = "";
        // Key example: row counts 1, 3 and 1 give "1-3-1"; rowCells needs at least one row for
        // substring(1).
        for (int i = 0; i < appSettings.settings.rowCells.length; i++)
            strKey += "-" + String.valueOf(workspace.scores.rowSectionCounts[i][0]);
        strKey = strKey.substring(1);
        if (answerSet.stats.rowSectionStats != null) {
            if (answerSet.stats.rowSectionStats.containsKey(strKey)) {
                workspace.scores.rowSectionLastDraw = answerSet.stats.rowSectionStats.get(strKey).count;
                workspace.scores.rowSectionLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.rowSectionStats.get(strKey).label, "-");
                workspace.scores.rowSectionCount = answerSet.stats.rowSectionStats.get(strKey).rank;
            }
        } else {
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildCategoryCountQuery(appSettings.settings.rowCells, workspace.scores.rowSectionCounts, "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.rowSectionLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.rowSectionLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.rowSectionCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Same scheme for cellGridPrev and firstSectionCounts; generateCandidate calls it right after
     * loadLastAppearByPositions when gridSectionsEnabled.
     */
    private Workspace loadLastAppearByMixed(AppSettings appSettings, AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the first section counts.
        String strKey = "";
        // Key example: first-section counts 0, 2 and 3 give "0-2-3"; cellGridPrev needs at least
        // one section.
        for (int i = 0; i < appSettings.settings.cellGridPrev.length; i++)
            strKey += "-" + String.valueOf(workspace.scores.firstSectionCounts[i][0]);
        strKey = strKey.substring(1);
        if (answerSet.stats.firstSectionStats != null) {
            if (answerSet.stats.firstSectionStats.containsKey(strKey)) {
                workspace.scores.firstSectionLastDraw = answerSet.stats.firstSectionStats.get(strKey).count;
                workspace.scores.firstSectionLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.firstSectionStats.get(strKey).label, "-");
                workspace.scores.firstSectionCount = answerSet.stats.firstSectionStats.get(strKey).rank;
            }
        } else {
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildCategoryCountQuery(appSettings.settings.cellGridPrev, workspace.scores.firstSectionCounts, "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.firstSectionLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.firstSectionLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.firstSectionCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Keyed by layout.cursor.getSumB(); generateCandidate passes each number to cursor.addToSumA
     * before this runs. The last draw goes to cursor.total, the date to cursor.label and the hit
     * count through addToSumC, which generateCandidate reads back with getSumC() when it builds
     * countSum.
     */
    private Workspace loadLastAppearByFirstDigit(AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the sum of the drawn numbers.
        if (answerSet.stats.numberSumStats != null) {
            // getSumB() gives an Integer, so containsKey and get match the Integer keys
            // readIntStats stored by value.
            if (answerSet.stats.numberSumStats.containsKey(workspace.layout.cursor.getSumB())) {
                workspace.layout.cursor.total = answerSet.stats.numberSumStats.get(workspace.layout.cursor.getSumB()).count;
                workspace.layout.cursor.label = DateUtilities.reformatWithMonthName(answerSet.stats.numberSumStats.get(workspace.layout.cursor.getSumB()).label, "-");
                workspace.layout.cursor.addToSumC(answerSet.stats.numberSumStats.get(workspace.layout.cursor.getSumB()).rank, false);
            }
        } else {
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildSumStatQuery(String.valueOf(workspace.layout.cursor.getSumB()), "", false), null);
            if (cursor.moveToFirst()) {
                workspace.layout.cursor.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.layout.cursor.label = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.layout.cursor.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Fills column 1 of frequencyRanks with the previous draw's bands, the counterpart to the
     * column 0 generateCandidate fills for the candidate. It runs after all filters, so only
     * loadAllStats and later readers see column 1.
     */
    private Workspace countPositionHits(AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder, int[] drawnNumbers) {
        // Counting the drawn numbers of the previous draw by their frequency position band.
        Cursor cursor = byLiteDatabase.rawQuery(builder.buildNumberFrequencyQuery(String.valueOf(answerSet.drawId - 1)), null);
        while (cursor.moveToNext()) {
            // Arrays.binarySearch only gives a reliable answer on an array sorted ascending, so
            // drawnNumbers must arrive in ascending order; a result of 0 or more means the row's
            // number was in the previous draw.
            if (Arrays.binarySearch(drawnNumbers, cursor.getInt(cursor.getColumnIndex("drawnumber"))) > -1) {
                // Bands by 1-based row position: 1-3, 4-10, 11-19, 20-30 and above 30; e.g. cursor
                // position 14 is row 15 and lands in band 2.
                if (cursor.getPosition() + 1 < 4)
                    workspace.scores.frequencyRanks[0][1]++;
                else if (cursor.getPosition() + 1 > 3 && cursor.getPosition() + 1 < 11)
                    workspace.scores.frequencyRanks[1][1]++;
                else if (cursor.getPosition() + 1 > 10 && cursor.getPosition() + 1 < 20)
                    workspace.scores.frequencyRanks[2][1]++;
                else if (cursor.getPosition() + 1 > 19 && cursor.getPosition() + 1 < 31)
                    workspace.scores.frequencyRanks[3][1]++;
                else if (cursor.getPosition() + 1 > 30)
                    workspace.scores.frequencyRanks[4][1]++;
            }
        }
        cursor.close();
        return workspace;
    }

    /**
     * Keyed by primeCounter.getSumB(), to which generateCandidate passed 1 for each number found
     * in GameSettings.primes and 0 otherwise. When nothing is found, total is left untouched, and
     * the prime age filter treats a null total as never seen.
     */
    private Workspace loadLastAppearByLastDigit(AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the count of primes among the drawn numbers.
        if (answerSet.stats.primeCountStats != null) {
            if (answerSet.stats.primeCountStats.containsKey(workspace.layout.primeCounter.getSumB())) {
                workspace.layout.primeCounter.total = answerSet.stats.primeCountStats.get(workspace.layout.primeCounter.getSumB()).count;
                workspace.layout.primeCounter.label = DateUtilities.reformatWithMonthName(answerSet.stats.primeCountStats.get(workspace.layout.primeCounter.getSumB()).label, "-");
                workspace.layout.primeCounter.addToSumC(answerSet.stats.primeCountStats.get(workspace.layout.primeCounter.getSumB()).rank, false);
            }
        } else {
            // Without a cache map the prime list is wrapped as a one-section layout and the prime
            // count as a one-cell grid, so the same category query used for the grid sections
            // answers it.
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildCategoryCountQuery(new int[][]{AppSettings.GameSettings.primes},
                new int[][]{{workspace.layout.primeCounter.getSumB().intValue()}}, "", false), null);
            if (cursor.moveToFirst()) {
                workspace.layout.primeCounter.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.layout.primeCounter.label = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.layout.primeCounter.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Key from column 0 of fivesCounts, taking MathUtils.levelFor(maxLength) entries, the same
     * value loadStats passes when it fills fivesStats; at least one entry is needed for
     * substring(1).
     */
    private Workspace loadLastAppearByDigits(AppSettings appSettings, AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the counts per group of five numbers.
        String strKey = "";
        for (int i = 0; i < MathUtils.levelFor(appSettings.settings.maxLength); i++)
            strKey += "-" + String.valueOf(workspace.scores.fivesCounts[i][0]);
        strKey = strKey.substring(1);
        if (answerSet.stats.fivesStats != null) {
            if (answerSet.stats.fivesStats.containsKey(strKey)) {
                workspace.scores.fivesLastDraw = answerSet.stats.fivesStats.get(strKey).count;
                workspace.scores.fivesLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.fivesStats.get(strKey).label, "-");
                workspace.scores.fivesCount = answerSet.stats.fivesStats.get(strKey).rank;
            }
        } else {
            // The fallback passes the count grid with null as the last argument, where loadStats
            // passed the entry count and a null grid.
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildCategoryStatQuery(workspace.scores.fivesCounts, "", false, null), null);
            if (cursor.moveToFirst()) {
                workspace.scores.fivesLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.fivesLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.fivesCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return workspace;
    }

    /**
     * Runs last in generateCandidate, only when loadDetails is set and the candidate was not
     * rejected. Returns null whenever the task is found cancelled between queries, and
     * generateCandidate passes that null back. It changes keyBag: numberList loses its commas and
     * keyPrefix is appended to, so each keyBag must go through it only once.
     */
    private Workspace loadAllStats(AppSettings appSettings, AnswerSet answerSet, DrawKeys keyBag, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder, AsyncTask<?, ?, ?> task) {
        // Querying the latest draw sharing the delays of the candidate.
        Cursor cursor = byLiteDatabase.rawQuery(builder.buildDelayMostCommonQuery(keyBag.sumList), null);
        if (cursor.moveToFirst()) {
            workspace.scores.delayCommonDrawId = cursor.getInt(cursor.getColumnIndex("drawid"));
            workspace.scores.delayCommonDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("drawDate")), "-");
            workspace.scores.delayCommonNumbers = cursor.getString(cursor.getColumnIndex("commonNumbers"));
        }
        cursor.close();
        if (task.isCancelled())
            return null;
        // Querying the latest draw sharing the appearance counts of the candidate.
        cursor = byLiteDatabase.rawQuery(builder.buildTotalAppearCommonQuery(keyBag.diffList), null);
        if (cursor.moveToFirst()) {
            workspace.scores.appearCommonDrawId = cursor.getInt(cursor.getColumnIndex("drawid"));
            workspace.scores.appearCommonDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("drawDate")), "-");
            workspace.scores.appearCommonNumbers = cursor.getString(cursor.getColumnIndex("commonNumbers"));
        }
        cursor.close();
        // From here on numberList is the numbers run together, e.g. "3,14,25" becomes "31425";
        // loadDrawDetails and loadPairStats already ran with the commas, and
        // buildDigitCountPairQuery below receives this joined form.
        keyBag.numberList = keyBag.numberList.replaceAll(",", "");
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the low/high split.
        if (answerSet.stats.lowHighStats != null) {
            // Key is the low count then the high count, e.g. 3 low and 2 high give "3-2".
            String key = String.valueOf(workspace.layout.lowCount) + "-" + String.valueOf(workspace.layout.highCount);
            if (answerSet.stats.lowHighStats.containsKey(key)) {
                workspace.scores.lowHighLastDraw = answerSet.stats.lowHighStats.get(key).count;
                workspace.scores.lowHighLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.lowHighStats.get(key).label, "-");
                workspace.scores.lowHighCount = answerSet.stats.lowHighStats.get(key).rank;
            }
        } else {
            // Without a cache only the high count is passed. The second argument is half the span
            // with integer division, e.g. maxLength 49 and startIndex 1 give 24.
            cursor = byLiteDatabase.rawQuery(builder.buildBigEvenStatQuery(config.settings.baseSize, (config.settings.maxLength - config.settings.startIndex) / 2,
                    String.valueOf(workspace.layout.highCount), null, "", 0), null);
            if (cursor.moveToFirst()) {
                workspace.scores.lowHighLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.lowHighLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.lowHighCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        // Querying the last appearance of the odd/even split.
        if (answerSet.stats.oddEvenStats != null) {
            // Key is the odd count then the even count, e.g. 2 odd and 3 even give "2-3".
            String key = String.valueOf(workspace.layout.oddCount) + "-" + String.valueOf(workspace.layout.evenCount);
            if (answerSet.stats.oddEvenStats.containsKey(key)) {
                workspace.scores.oddEvenLastDraw = answerSet.stats.oddEvenStats.get(key).count;
                workspace.scores.oddEvenLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.oddEvenStats.get(key).label, "-");
                workspace.scores.oddEvenCount = answerSet.stats.oddEvenStats.get(key).rank;
            }
        } else {
            // Here only the even count is passed, with null in the slot the low/high query used
            // for the high count.
            cursor = byLiteDatabase.rawQuery(builder.buildBigEvenStatQuery(config.settings.baseSize, (config.settings.maxLength - config.settings.startIndex) / 2,
                    null, String.valueOf(workspace.layout.evenCount), "", 0), null);
            if (cursor.moveToFirst()) {
                workspace.scores.oddEvenLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.oddEvenLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.oddEvenCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        // Querying the last appearance of the low/high and odd/even splits together.
        if (answerSet.stats.lowHighOddEvenStats != null) {
            // Four counts in the order low, high, odd, even, e.g. "3-2-2-3".
            String key = String.valueOf(workspace.layout.lowCount) + "-" + String.valueOf(workspace.layout.highCount) + "-" + String.valueOf(workspace.layout.oddCount) + "-" + String.valueOf(workspace.layout.evenCount);
            if (answerSet.stats.lowHighOddEvenStats.containsKey(key)) {
                workspace.scores.lowHighOddEvenLastDraw = answerSet.stats.lowHighOddEvenStats.get(key).count;
                workspace.scores.lowHighOddEvenLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.lowHighOddEvenStats.get(key).label, "-");
                workspace.scores.lowHighOddEvenCount = answerSet.stats.lowHighOddEvenStats.get(key).rank;
            }
        } else {
            // Both the high and the even count are passed, filling the two slots the single-split
            // queries used one at a time.
            cursor = byLiteDatabase.rawQuery(builder.buildBigEvenStatQuery(config.settings.baseSize, (config.settings.maxLength - config.settings.startIndex) / 2,
                    String.valueOf(workspace.layout.highCount), String.valueOf(workspace.layout.evenCount), "", 0), null);
            if (cursor.moveToFirst()) {
                workspace.scores.lowHighOddEvenLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.lowHighOddEvenLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.lowHighOddEvenCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        // keyPrefix gets one dash and count per tens group and loses its leading dash below, e.g.
        // "1-2-0-1-1"; it is appended to, so a second call with the same keyBag would extend the
        // earlier key.
        for (int i = 0; i < workspace.layout.tensCounts.length; i++)
            keyBag.keyPrefix += "-" + String.valueOf(workspace.layout.tensCounts[i][0]);
        keyBag.keyPrefix = keyBag.keyPrefix.substring(1);
        // Querying the last appearance of the counts per group of ten numbers.
        if (answerSet.stats.tensStats != null) {
            if (answerSet.stats.tensStats.containsKey(keyBag.keyPrefix)) {
                workspace.scores.tensLastDraw = answerSet.stats.tensStats.get(keyBag.keyPrefix).count;
                workspace.scores.tensLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.tensStats.get(keyBag.keyPrefix).label, "-");
                workspace.scores.tensCount = answerSet.stats.tensStats.get(keyBag.keyPrefix).rank;
            }
        } else {
            cursor = byLiteDatabase.rawQuery(builder.buildRangeTenStatQuery(workspace.layout.tensCounts, "", false, config), null);
            if (cursor.moveToFirst()) {
                workspace.scores.tensLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.tensLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.tensCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the parity pattern.
        if (answerSet.stats.parityPatternStats != null) {
            // patternKey is the numbers' parity names joined by dashes, built in generateCandidate
            // from numberNames indexed 1 for odd and 2 for even.
            if (answerSet.stats.parityPatternStats.containsKey(keyBag.patternKey)) {
                workspace.scores.parityLastDraw = answerSet.stats.parityPatternStats.get(keyBag.patternKey).count;
                workspace.scores.parityLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.parityPatternStats.get(keyBag.patternKey).label, "-");
                workspace.scores.parityCount = answerSet.stats.parityPatternStats.get(keyBag.patternKey).rank;
            }
        } else {
            // With fewer than six numbers, a five-row filter array is filled with each position's
            // parity name and rows past the last number stay null; six or more numbers send null
            // instead.
            if (workspace.layout.numbers.length < 6) {
                String[][] typeFilter = new String[5][2];
                for (int j = 0; j < workspace.layout.numbers.length; j++)
                    typeFilter[j][0] = keyBag.numberNames[workspace.layout.parities[j][0]];
                cursor = byLiteDatabase.rawQuery(builder.buildFourDigitPatternQuery(typeFilter, "", false, keyBag.numberNames), null);
            } else
                cursor = byLiteDatabase.rawQuery(builder.buildFourDigitPatternQuery(null, "", false, keyBag.numberNames), null);
            if (cursor.moveToFirst()) {
                workspace.scores.parityLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.parityLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.parityCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the delay bands.
        cursor = byLiteDatabase.rawQuery(builder.buildDelayBucketStatQuery(workspace.scores.delayRanges, "", false), null);
        if (cursor.moveToFirst()) {
            workspace.scores.delayRangeLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            workspace.scores.delayRangeLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            workspace.scores.delayRangeCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }
        cursor.close();
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the frequency position bands.
        cursor = byLiteDatabase.rawQuery(builder.buildTotalAppearOrderStatQuery(workspace.scores.frequencyRanks, "", false), null);
        if (cursor.moveToFirst()) {
            workspace.scores.frequencyRankLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            workspace.scores.frequencyRankLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            workspace.scores.frequencyRankCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }
        cursor.close();
        if (task.isCancelled())
            return null;
        // Querying the latest draw with the same tens, delay and frequency bands.
        cursor = byLiteDatabase.rawQuery(builder.buildCombinedRangeQuery(workspace.layout.tensCounts, workspace.scores.delayRanges, workspace.scores.frequencyRanks), null);
        if (cursor.moveToFirst()) {
            workspace.scores.combinedRangeDrawId = cursor.getInt(cursor.getColumnIndex("drawid"));
            if (cursor.getString(cursor.getColumnIndex("drawDate")).length() > 0)
                workspace.scores.combinedRangeDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("drawDate")), "-");
        }
        cursor.close();
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the digit counts.
        String strKey = "";
        // One key entry per row of digitCounts, in row order, with the leading dash cut off
        // afterwards.
        for (int i = 0; i < workspace.layout.digitCounts.length; i++)
            strKey += "-" + String.valueOf(workspace.layout.digitCounts[i][0]);
        strKey = strKey.substring(1);
        if (answerSet.stats.digitCountStats != null) {
            if (answerSet.stats.digitCountStats.containsKey(strKey)) {
                workspace.scores.digitCountLastDraw = answerSet.stats.digitCountStats.get(strKey).count;
                workspace.scores.digitCountLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.digitCountStats.get(strKey).label, "-");
                workspace.scores.digitCountCount = answerSet.stats.digitCountStats.get(strKey).rank;
            }
        } else {
            cursor = byLiteDatabase.rawQuery(builder.buildDigitCountStatQuery(strKey, "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.digitCountLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.digitCountLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.digitCountCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the last digit counts.
        strKey = "";
        // Same key scheme over lastDigitCounts, one entry per row.
        for (int i = 0; i < workspace.layout.lastDigitCounts.length; i++)
            strKey += "-" + String.valueOf(workspace.layout.lastDigitCounts[i][0]);
        strKey = strKey.substring(1);
        if (answerSet.stats.lastDigitStats != null) {
            if (answerSet.stats.lastDigitStats.containsKey(strKey)) {
                workspace.scores.lastDigitLastDraw = answerSet.stats.lastDigitStats.get(strKey).count;
                workspace.scores.lastDigitLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.lastDigitStats.get(strKey).label, "-");
                workspace.scores.lastDigitCount = answerSet.stats.lastDigitStats.get(strKey).rank;
            }
        } else {
            cursor = byLiteDatabase.rawQuery(builder.buildSecondDigitCountStatQuery(strKey, "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.lastDigitLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.lastDigitLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.lastDigitCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the last digits of the drawn numbers.
        cursor = byLiteDatabase.rawQuery(builder.buildDigitCountPairQuery(keyBag.numberList, keyBag.lastDigits), null);
        if (cursor.moveToFirst()) {
            workspace.scores.lastDigitsLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            workspace.scores.lastDigitsLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            workspace.scores.lastDigitsCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }
        cursor.close();
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the number of distinct digits.
        if (answerSet.stats.distinctDigitStats != null) {
            // The cached path keys on distinctDigits.getSumB(); generateCandidate passed 1 to
            // addToSumA for each digit row with a non-zero count.
            if (answerSet.stats.distinctDigitStats.containsKey(workspace.scores.distinctDigits.getSumB())) {
                workspace.scores.distinctDigits.total = answerSet.stats.distinctDigitStats.get(workspace.scores.distinctDigits.getSumB()).count;
                workspace.scores.distinctDigits.label = DateUtilities.reformatWithMonthName(answerSet.stats.distinctDigitStats.get(workspace.scores.distinctDigits.getSumB()).label, "-");
                workspace.scores.distinctDigits.addToSumC(answerSet.stats.distinctDigitStats.get(workspace.scores.distinctDigits.getSumB()).rank, false);
            }
        } else {
            cursor = byLiteDatabase.rawQuery(builder.buildDigitPresenceCountStatQuery(String.valueOf(workspace.scores.distinctDigits.getSumB()), "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.distinctDigits.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.distinctDigits.label = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.distinctDigits.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the number of distinct last digits.
        if (answerSet.stats.distinctLastDigitStats != null) {
            if (answerSet.stats.distinctLastDigitStats.containsKey(workspace.scores.distinctLastDigits.getSumB())) {
                workspace.scores.distinctLastDigits.total = answerSet.stats.distinctLastDigitStats.get(workspace.scores.distinctLastDigits.getSumB()).count;
                workspace.scores.distinctLastDigits.label = DateUtilities.reformatWithMonthName(answerSet.stats.distinctLastDigitStats.get(workspace.scores.distinctLastDigits.getSumB()).label, "-");
                workspace.scores.distinctLastDigits.addToSumC(answerSet.stats.distinctLastDigitStats.get(workspace.scores.distinctLastDigits.getSumB()).rank, false);
            }
        } else {
            // The fallback query is given distinctLastDigits.getSumA() as its value.
            cursor = byLiteDatabase.rawQuery(builder.buildSecondDigitPresenceStatQuery(String.valueOf(workspace.scores.distinctLastDigits.getSumA()), "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.distinctLastDigits.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.distinctLastDigits.label = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.distinctLastDigits.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }
        if (task.isCancelled())
            return null;
        // Querying the last appearance of the number of occupied groups of five.
        if (answerSet.stats.fiveGroupStats != null) {
            if (answerSet.stats.fiveGroupStats.containsKey(workspace.scores.fiveGroups.getSumB())) {
                workspace.scores.fiveGroups.total = answerSet.stats.fiveGroupStats.get(workspace.scores.fiveGroups.getSumB()).count;
                workspace.scores.fiveGroups.label = DateUtilities.reformatWithMonthName(answerSet.stats.fiveGroupStats.get(workspace.scores.fiveGroups.getSumB()).label, "-");
                workspace.scores.fiveGroups.addToSumC(answerSet.stats.fiveGroupStats.get(workspace.scores.fiveGroups.getSumB()).rank, false);
            }
        } else {
            // The fallback query is given fiveGroups.getSumA() as its value.
            cursor = byLiteDatabase.rawQuery(builder.buildRangeCountStatQuery(String.valueOf(workspace.scores.fiveGroups.getSumA()), "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.fiveGroups.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.fiveGroups.label = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.fiveGroups.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }
        if (task.isCancelled())
            return null;
        // Reaching here means no cancellation was seen at any checkpoint; the same workspace
        // object comes back, filled in place.
        return workspace;
    }

    /**
     * strKey joins the digital roots of the number sum, delay sum, appearance sum and gap sum,
     * e.g. "8-3-5-9". loadStats fills digitalRootStats only when parityAgeEnabled is set;
     * otherwise this query runs for each candidate.
     */
    private Workspace loadLastAppearByKey(AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder, String strKey) {
        // Querying the last appearance of the digital roots key.
        if (answerSet.stats.digitalRootStats != null) {
            if (answerSet.stats.digitalRootStats.containsKey(strKey)) {
                workspace.scores.digitalRootLastDraw = answerSet.stats.digitalRootStats.get(strKey).count;
                workspace.scores.digitalRootLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.digitalRootStats.get(strKey).label, "-");
                workspace.scores.digitalRootCount = answerSet.stats.digitalRootStats.get(strKey).rank;
            }
        } else {
            Cursor cursor2 = byLiteDatabase.rawQuery(builder.buildGapDiffStatQuery(strKey, "", false, config.settings.baseSize), null);
            if (cursor2.moveToFirst()) {
                workspace.scores.digitalRootLastDraw = cursor2.getInt(cursor2.getColumnIndex("lastAppearDrawID"));
                // On this path the date is stored as the query returns it, without
                // reformatWithMonthName; generateCandidate only tests its length, and an empty
                // string counts as never seen.
                workspace.scores.digitalRootLastDate = cursor2.getString(cursor2.getColumnIndex("lastAppearDate"));
                workspace.scores.digitalRootCount = cursor2.getInt(cursor2.getColumnIndex("statSumCount"));
            }
            cursor2.close();
        }
        return workspace;
    }

    /**
     * Keyed by scores.appearSum, the sum of each number's total. The cached map exists only when
     * appearSumAgeEnabled made loadStats fetch it; generateCandidate then checks appearSumCount
     * against appearSumMaxCount.
     */
    private Workspace loadLastAppearByTens(AnswerSet answerSet, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder) {
        // Querying the last appearance of the sum of appearance counts.
        if (answerSet.stats.appearSumStats != null) {
            if (answerSet.stats.appearSumStats.containsKey(workspace.scores.appearSum)) {
                workspace.scores.appearSumLastDraw = answerSet.stats.appearSumStats.get(workspace.scores.appearSum).count;
                workspace.scores.appearSumLastDate = DateUtilities.reformatWithMonthName(answerSet.stats.appearSumStats.get(workspace.scores.appearSum).label, "-");
                workspace.scores.appearSumCount = answerSet.stats.appearSumStats.get(workspace.scores.appearSum).rank;
            }
        } else {
            Cursor cursor = byLiteDatabase.rawQuery(builder.buildTotalAppearSumStatQuery(config.settings.baseSize, String.valueOf(workspace.scores.appearSum), "", false), null);
            if (cursor.moveToFirst()) {
                workspace.scores.appearSumLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.appearSumLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                workspace.scores.appearSumCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return workspace;
    }

    private boolean passesFilters(AnswerSet answerSet, AsyncTask<?, ?, ?> task, Workspace workspace, DrawKeys keyBag, ArrayList<ArrayList<Integer>> segments) {
        // Applies the selection filters of the answer set to the candidate; false as soon as one fails or the task is cancelled.
        if (task.isCancelled())
            return false;
        // progress and session hold the filter settings and stats holds the maps from loadStats.
        // Each age check below reads its map without a null test, so loadStats must have loaded it
        // under the same flag, otherwise the lookup throws.
        AnswerSet.Progress progress = answerSet.progress;
        AnswerSet.Session session = answerSet.session;
        StatsCache stats = answerSet.stats;
        // var carries the running result; after each group, a cancellation or a false value
        // returns at once, so the following group can assume var is true on entry.
        boolean var;
        // Low/high split of the drawn numbers.
        if (progress.lowHighEnabled) {
            // Symmetric mode accepts the split either way round.
            if (progress.lowHighSymmetric) {
                if (progress.lowHighRange) {
                    // Range mode: the band runs from the smaller of value and initialLevel - value
                    // up to initialLevel minus that. Example initialLevel 6 and value 2: min 2 and
                    // max 4, so low counts 2, 3 or 4 pass.
                    int min = Math.min(config.settings.initialLevel - progress.lowHighValue, progress.lowHighValue);
                    int max = config.settings.initialLevel - min;
                    int low = workspace.layout.lowCount;
                    var = low >= min && low <= max;
                } else
                    var = (workspace.layout.lowCount == progress.lowHighValue && workspace.layout.highCount == config.settings.initialLevel - progress.lowHighValue)
                            || (workspace.layout.highCount == progress.lowHighValue && workspace.layout.lowCount == config.settings.initialLevel - progress.lowHighValue);
            } else
                var = workspace.layout.lowCount == progress.lowHighValue && workspace.layout.highCount == config.settings.initialLevel - progress.lowHighValue;
            // Inversion flips the final result, so an inverted filter passes exactly the
            // candidates the plain one rejects.
            if (progress.lowHighInverted)
                var = !var;
        } else
            var = true;
        // Odd/even split of the drawn numbers.
        if (progress.oddEvenEnabled && var) {
            if (progress.oddEvenSymmetric) {
                if (progress.oddEvenRange) {
                    // Same band rule as low/high; e.g. initialLevel 5 and value 4 give min 1 and
                    // max 4.
                    int min = Math.min(config.settings.initialLevel - progress.oddEvenValue, progress.oddEvenValue);
                    int max = config.settings.initialLevel - min;
                    int odd = workspace.layout.oddCount;
                    var = odd >= min && odd <= max;
                } else
                    var = (workspace.layout.oddCount == progress.oddEvenValue && workspace.layout.evenCount == config.settings.initialLevel - progress.oddEvenValue)
                            || (workspace.layout.evenCount == progress.oddEvenValue && workspace.layout.oddCount == config.settings.initialLevel - progress.oddEvenValue);
            } else
                var = workspace.layout.oddCount == progress.oddEvenValue && workspace.layout.evenCount == config.settings.initialLevel - progress.oddEvenValue;
            if (progress.oddEvenInverted)
                var = !var;
        }
        if (task.isCancelled() || !var)
            return false;
        // Runs of consecutive numbers.
        if (progress.consecutiveEnabled) {
            // Counts runs by length: numbers 3, 4, 5, 10 and 20 form runs [3,4,5], [10] and [20],
            // giving {3:1, 1:2}.
            Map runLengths = new HashMap<>();
            for (int i = 0; i < segments.size(); i++) {
                int size = segments.get(i).size();
                if (runLengths.containsKey(size))
                    runLengths.put(size, ((Integer) runLengths.get(size)).intValue() + 1);
                else
                    runLengths.put(size, 1);
            }
            int length = progress.consecutiveLength;
            // Length 1 means no neighbours at all: every run must be one number long, so the count
            // of one-long runs must equal the number of numbers. Other lengths need such a run to
            // exist, and with consecutiveCountEnabled exactly consecutiveCount of them.
            if (length == 1)
                var = runLengths.containsKey(1) && ((Integer) runLengths.get(Integer.valueOf(1))).intValue() == workspace.layout.numbers.length;
            else if (!progress.consecutiveCountEnabled)
                var = runLengths.containsKey(length);
            else if (!runLengths.containsKey(length))
                var = false;
            else
                var = progress.consecutiveCount == ((Integer) runLengths.get(Integer.valueOf(progress.consecutiveLength))).intValue();
        }
        if (task.isCancelled() || !var)
            return false;
        // Sum of the drawn numbers.
        if (progress.numberSumEnabled) {
            // The number sum is cursor.getSumB(); with the range check off, var stays true from
            // the groups above.
            if (progress.numberSumRangeEnabled)
                var = inRange(progress.numberSumInside, workspace.layout.cursor.getSumB(), progress.numberSumMin, progress.numberSumMax);
            // The age check applies only to a sum already seen: drawId minus its last draw must be
            // at least numberSumMinAge, e.g. 500 - 490 = 10 passes a minimum of 10. An unseen sum
            // passes.
            if (var && session.numberSumAgeEnabled && stats.numberSumStats.containsKey(workspace.layout.cursor.getSumB()))
                var = answerSet.drawId - stats.numberSumStats.get(workspace.layout.cursor.getSumB()).count >= session.numberSumMinAge;
        }
        // Sum of the delays.
        if (var && session.delaySumEnabled) {
            // Delay sum settings live in session rather than progress; same range-then-age order
            // and the same >= age rule.
            if (session.delaySumRangeEnabled)
                var = inRange(session.delaySumInside, workspace.scores.delaySum, session.delaySumMin, session.delaySumMax);
            if (var && session.delaySumAgeEnabled && stats.delaySumStats.containsKey(workspace.scores.delaySum))
                var = answerSet.drawId - stats.delaySumStats.get(workspace.scores.delaySum).count >= session.delaySumMinAge;
        }
        // Sum of the appearance counts.
        if (var && session.appearSumEnabled) {
            if (session.appearSumRangeEnabled)
                var = inRange(session.appearSumInside, workspace.scores.appearSum, session.appearSumMin, session.appearSumMax);
            // Appearance sum: same range-then-age scheme with the appearSum map.
            if (session.appearSumAgeEnabled && var && stats.appearSumStats.containsKey(workspace.scores.appearSum))
                var = answerSet.drawId - stats.appearSumStats.get(workspace.scores.appearSum).count >= session.appearSumMinAge;
        }
        // Sum of the gaps between consecutive numbers.
        if (var && progress.gapSumEnabled) {
            // The gap sum is layout.rows; its range lives in progress and its age in session.
            if (progress.gapSumRangeEnabled)
                var = inRange(progress.gapSumInside, workspace.layout.rows, progress.gapSumMin, progress.gapSumMax);
            if (session.gapSumAgeEnabled && var && stats.gapSumStats.containsKey(workspace.layout.rows))
                var = answerSet.drawId - stats.gapSumStats.get(workspace.layout.rows).count >= session.gapSumMinAge;
        }
        if (task.isCancelled() || !var)
            return false;
        // Counts per group of ten numbers.
        if (progress.tensEnabled) {
            // tensMode selects the matchesPositions rule; the age check then builds its key from
            // column 0 of tensCounts inside passesGapFilter.
            if (progress.tensMatchEnabled)
                var = matchesPositions(progress.tensMode, workspace.layout.tensCounts, progress.tensTargets);
            if (var && session.tensAgeEnabled)
                var = passesGapFilter(answerSet.drawId, "", workspace.layout.tensCounts, stats.tensStats, session.tensMinAge);
        }
        if (task.isCancelled() || !var)
            return false;
        // Delay bands.
        if (session.delayRangeEnabled) {
            // The bands count delays of 0-3, 4-8, 9-12, 13-20 and above 20, as filled in
            // generateCandidate.
            if (session.delayRangeMatchEnabled)
                var = matchesPositions(session.delayRangeMode, workspace.scores.delayRanges, session.delayRangeTargets);
            if (var && session.delayRangeAgeEnabled)
                var = passesGapFilter(answerSet.drawId, "", workspace.scores.delayRanges, stats.delayRangeStats, session.delayRangeMinAge);
        }
        if (task.isCancelled() || !var)
            return false;
        // Frequency position bands.
        if (session.frequencyRankEnabled) {
            // Frequency bands count positions 1-3, 4-10, 11-19, 20-30 and above 30.
            if (session.frequencyRankMatchEnabled)
                var = matchesPositions(session.frequencyRankMode, workspace.scores.frequencyRanks, session.frequencyRankTargets);
            if (var && session.frequencyRankAgeEnabled)
                var = passesGapFilter(answerSet.drawId, "", workspace.scores.frequencyRanks, stats.frequencyRankStats, session.frequencyRankMinAge);
        }
        if (task.isCancelled() || !var)
            return false;
        // Trend counts.
        if (session.trendEnabled) {
            // Trend rows count hot false, hot null and hot true, in that order.
            if (session.trendMatchEnabled)
                var = matchesPositions(session.trendMode, workspace.scores.trends, session.trendTargets);
            boolean trendAgeEnabled = session.trendAgeEnabled;
        }
        if (task.isCancelled() || !var)
            return false;
        // Parity of each position.
        if (progress.parityEnabled) {
            // A target of 0 accepts either parity, 1 needs odd and 2 needs even, matching the 1/2
            // codes generateCandidate stores in parities; once one position fails, the rest are
            // skipped.
            if (progress.parityMatchEnabled) {
                for (int i = 0; i < workspace.layout.numbers.length; i++) {
                    if (var) {
                        int[] targets = progress.parityTargets;
                        if (targets[i] > 0)
                            var = targets[i] == workspace.layout.parities[i][0];
                    }
                }
            }
            // The parity age check passes patternKey as the key, so passesGapFilter never reads
            // the null grid.
            if (var && session.parityAgeEnabled)
                var = passesGapFilter(answerSet.drawId, keyBag.patternKey, null, stats.parityPatternStats, session.parityMinAge);
        }
        if (task.isCancelled() || !var)
            return false;
        // Digit counts.
        if (session.digitCountEnabled) {
            // The age check runs before the range: first the digit-count key from column 0, then
            // the number of distinct digits within its range.
            if (session.digitCountAgeEnabled)
                var = passesGapFilter(answerSet.drawId, "", workspace.layout.digitCounts, stats.digitCountStats, session.digitCountMinAge);
            if (var && session.distinctDigitRangeEnabled)
                var = inRange(session.distinctDigitInside, workspace.scores.distinctDigits.getSumB(), session.distinctDigitMin, session.distinctDigitMax);
        }
        if (task.isCancelled() || !var)
            return false;
        // Last digit counts.
        if (session.lastDigitEnabled) {
            // Same order for last digits: key age first, then the number of distinct last digits.
            if (session.lastDigitAgeEnabled)
                var = passesGapFilter(answerSet.drawId, "", workspace.layout.lastDigitCounts, stats.lastDigitStats, session.lastDigitMinAge);
            if (var && session.distinctLastDigitRangeEnabled)
                var = inRange(session.distinctLastDigitInside, workspace.scores.distinctLastDigits.getSumB(), session.distinctLastDigitMin, session.distinctLastDigitMax);
        }
        // True only when every enabled group passed and no cancellation was seen at the
        // checkpoints.
        return var;
    }

    /** The combinations task's name for {@link #loadStats}. */
    public StatsCache loadFilterStats(SQLiteDatabase database, StatsCache cache, AnswerSet answerSet, AsyncTask<?, ?, ?> task) {
        return loadStats(database, cache, answerSet, task);
    }

    public StatsCache loadStats(SQLiteDatabase database, StatsCache cache, AnswerSet answerSet, AsyncTask<?, ?, ?> task) {
        // Fills the missing maps of the stats cache; opens and closes the database itself when none is given.
        StatsCache stats;
        // A null cache starts empty; a given cache is filled in place and returned, so maps
        // already present are reused and not queried again.
        if (cache == null)
            stats = new StatsCache();
        else
            stats = cache;
        // The builder is made from drawId and the settings, so the maps loaded here belong to that
        // draw.
        QueryBuilder builder = new QueryBuilder(String.valueOf(answerSet.drawId), config);
        SQLiteDatabase db;
        boolean shouldClose;
        // A null database is opened with the settings' mode and closed before returning, on
        // cancellation too through closeIfCancelled; a passed-in database stays open.
        if (database == null) {
            db = context.openOrCreateDatabase(databaseName, config.settings.databaseMode.intValue(), null);
            shouldClose = true;
        } else {
            db = database;
            shouldClose = false;
        }
        AnswerSet.Session session = answerSet.session;
        // frequencyPositions is reloaded on every call, even when the cache already has it, unlike
        // the other maps.
        stats.frequencyPositions = loadDrawNumberIndex(db, builder, String.valueOf(answerSet.drawId));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        // Maps tied to an age filter are fetched only when that session flag is on; passesFilters
        // relies on this, because it reads the map whenever the flag is set.
        if (session.numberSumAgeEnabled && stats.numberSumStats == null)
            stats.numberSumStats = readIntStats(db.rawQuery(builder.buildSumStatQuery("", "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (session.delaySumAgeEnabled && stats.delaySumStats == null)
            stats.delaySumStats = readIntStats(db.rawQuery(builder.buildDelaySumStatQuery("", "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (session.appearSumAgeEnabled && stats.appearSumStats == null)
            stats.appearSumStats = readIntStats(db.rawQuery(builder.buildTotalAppearSumStatQuery(config.settings.baseSize, "", "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (session.gapSumAgeEnabled && stats.gapSumStats == null)
            stats.gapSumStats = readIntStats(db.rawQuery(builder.buildSumsCountQuery("", "", false, null), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        // The three split maps are fetched whatever the flags; the empty-string and null slots are
        // the ones loadAllStats fills with the high or even count for a single value.
        if (stats.lowHighStats == null)
            stats.lowHighStats = readStringStats(db.rawQuery(builder.buildBigEvenStatQuery(config.settings.baseSize,
                    (config.settings.maxLength - config.settings.startIndex) / 2, "", null, "", 0), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (stats.oddEvenStats == null)
            stats.oddEvenStats = readStringStats(db.rawQuery(builder.buildBigEvenStatQuery(config.settings.baseSize,
                    (config.settings.maxLength - config.settings.startIndex) / 2, null, "", "", 0), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (stats.lowHighOddEvenStats == null)
            stats.lowHighOddEvenStats = readStringStats(db.rawQuery(builder.buildBigEvenStatQuery(config.settings.baseSize,
                    (config.settings.maxLength - config.settings.startIndex) / 2, "", "", "", 0), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        // Gap patterns are fetched whatever the flags, with "order by lastAppearDrawID" passed to
        // the builder; readStringStats keeps the last row per key, so the row order decides which
        // entry survives a duplicate.
        if (stats.gapPatternStats == null)
            stats.gapPatternStats = readStringStats(db.rawQuery(builder.buildStatSumLastAppearQuery(null, null, "order by lastAppearDrawID", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (session.digitCountAgeEnabled && stats.digitCountStats == null)
            stats.digitCountStats = readStringStats(db.rawQuery(builder.buildDigitCountStatQuery("", "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (session.lastDigitAgeEnabled && stats.lastDigitStats == null)
            stats.lastDigitStats = readStringStats(db.rawQuery(builder.buildSecondDigitCountStatQuery("", "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (session.tensAgeEnabled && stats.tensStats == null)
            stats.tensStats = readStringStats(db.rawQuery(builder.buildRangeTenStatQuery(null, "", false, config), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        // The fives, grid, first-section and row maps load with no cancellation check between
        // them; the grid and first-section maps need gridSectionsEnabled and the row map needs
        // rowSectionsEnabled.
        if (stats.fivesStats == null)
            stats.fivesStats = readStringStats(db.rawQuery(builder.buildCategoryStatQuery(null, "", false,
                    Integer.valueOf(MathUtils.levelFor(config.settings.maxLength))), null));
        if (config.settings.gridSectionsEnabled && stats.gridSectionStats == null)
            stats.gridSectionStats = readStringStats(db.rawQuery(builder.buildCategoryCountQuery(config.settings.cellGrid, null, "", false), null));
        if (config.settings.gridSectionsEnabled && stats.firstSectionStats == null)
            stats.firstSectionStats = readStringStats(db.rawQuery(builder.buildCategoryCountQuery(config.settings.cellGridPrev, null, "", false), null));
        if (config.settings.rowSectionsEnabled && stats.rowSectionStats == null)
            stats.rowSectionStats = readStringStats(db.rawQuery(builder.buildCategoryCountQuery(config.settings.rowCells, null, "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (session.delayRangeAgeEnabled && stats.delayRangeStats == null)
            stats.delayRangeStats = readStringStats(db.rawQuery(builder.buildDelayBucketStatQuery(null, "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (session.frequencyRankAgeEnabled && stats.frequencyRankStats == null)
            stats.frequencyRankStats = readStringStats(db.rawQuery(builder.buildTotalAppearOrderStatQuery(null, "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        // Parity names come from the app's string array ArrayIds.parityNames, the same array
        // generateCandidate uses for patternKey, so cached keys and candidate keys use the same
        // words.
        if (session.parityAgeEnabled && stats.parityPatternStats == null)
            stats.parityPatternStats = readStringStats(db.rawQuery(builder.buildFourDigitPatternQuery(null, "", false,
                    context.getResources().getStringArray(ArrayIds.parityNames)), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        // Digital root stats share the parityAgeEnabled flag with the parity map.
        if (session.parityAgeEnabled && stats.digitalRootStats == null)
            stats.digitalRootStats = readStringStats(db.rawQuery(builder.buildGapDiffStatQuery(null, "", true, config.settings.baseSize), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        // The last four maps, distinct digits, distinct last digits, groups of five and prime
        // counts, are fetched whatever the flags.
        if (stats.distinctDigitStats == null)
            stats.distinctDigitStats = readIntStats(db.rawQuery(builder.buildDigitPresenceCountStatQuery("", "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (stats.distinctLastDigitStats == null)
            stats.distinctLastDigitStats = readIntStats(db.rawQuery(builder.buildSecondDigitPresenceStatQuery("", "", false), null));
        if (closeIfCancelled(task, db, shouldClose))
            return stats;
        if (stats.fiveGroupStats == null)
            stats.fiveGroupStats = readIntStats(db.rawQuery(builder.buildRangeCountStatQuery("", "", false), null));
        if (stats.primeCountStats == null)
            stats.primeCountStats = readIntStats(db.rawQuery(builder.buildCategoryCountQuery(new int[][]{AppSettings.GameSettings.primes}, null, "", false), null));
        // Closed only when opened here; a cancelled run has already closed it in closeIfCancelled
        // and returned early.
        if (shouldClose)
            db.close();
        return stats;
    }

    /** The combinations task's name for {@link #generateCandidate}. */
    public Workspace buildWorkspace(SQLiteDatabase database, AnswerSet answerSet, boolean applyFilters, boolean loadDetails, AsyncTask<?, ?, ?> task) {
        return generateCandidate(database, answerSet, applyFilters, loadDetails, task);
    }

    public Workspace generateCandidate(SQLiteDatabase database, AnswerSet answerSet, boolean applyFilters, boolean loadDetails, AsyncTask<?, ?, ?> task) {
        // Computes the statistics of the answer set's numbers; with applyFilters set, returns null as soon as a filter fails.
        int half = (int) Math.ceil(config.settings.maxLength / 2.0F);
        // A fresh workspace per call, so no counter carries over from an earlier candidate.
        Workspace workspace = new Workspace(config.drawSize.mainCount, config.drawSize.extraCount, config);
        DrawKeys keyBag = new DrawKeys();
        workspace.scores.drawId = answerSet.drawId;
        NumberLoader loader = new NumberLoader(context, null, null);
        // One boxed 1 reused for each addToSumA call on the distinct-count trackers.
        Integer one = 1;
        // With loadDetails the rows come from loadRows for this draw; otherwise each cell is
        // copied field by field into new Cell objects, so marking them below leaves the answer
        // set's own cells unchanged.
        if (loadDetails) {
            workspace.layout.numbers = loader.loadRows(database, answerSet.progress.cells, String.valueOf(answerSet.drawId), false);
            if (config.settings.extraNumbersEnabled) {
                // Extra numbers are loaded only when enabled and present; none of the statistics
                // below read them.
                AnswerSet.Cell[] extras = answerSet.progress.extraCells;
                if (extras != null && extras.length > 0)
                    workspace.layout.extraNumbers = loader.loadRows(database, extras, String.valueOf(answerSet.drawId), true);
            }
        } else {
            workspace.layout.numbers = new AnswerSet.Cell[answerSet.progress.cells.length];
            for (int i = 0; i < answerSet.progress.cells.length; i++) {
                workspace.layout.numbers[i] = new AnswerSet.Cell();
                AnswerSet.Cell[] copies = workspace.layout.numbers;
                AnswerSet.Cell[] sources = answerSet.progress.cells;
                copies[i].number = sources[i].number;
                copies[i].delay = sources[i].delay;
                copies[i].total = sources[i].total;
                copies[i].extra = sources[i].extra;
                copies[i].hot = sources[i].hot;
                copies[i].info = sources[i].info;
            }
        }
        // Marks the listed numbers on both the cell and the layout's marked array; with none
        // listed, the marked array is replaced by createMarks.
        if (answerSet.progress.markedNumbers.size() > 0) {
            for (int i = 0; i < workspace.layout.numbers.length; i++) {
                if (answerSet.progress.markedNumbers.contains(workspace.layout.numbers[i].number)) {
                    workspace.layout.numbers[i].marked = true;
                    workspace.layout.marked[i] = true;
                }
            }
        } else
            workspace.layout.marked = workspace.createMarks(config.drawSize.mainCount);
        // Runs of consecutive numbers.
        ArrayList<ArrayList<Integer>> segments = new ArrayList<>();
        // The first number opens the first run; numbers[0] must exist, so an answer set with no
        // cells fails here.
        ArrayList<Integer> segment = new ArrayList<>();
        segment.add(workspace.layout.numbers[0].number);
        // numberNames is indexed by the parity codes 1 (odd) and 2 (even) set in the loop below.
        keyBag.numberNames = context.getResources().getStringArray(ArrayIds.parityNames);
        QueryBuilder builder = new QueryBuilder(String.valueOf(workspace.scores.drawId), config);
        StatsCache stats = answerSet.stats;
        // Loaded here only when loadStats has not already put the positions in the cache.
        if (stats.frequencyPositions == null)
            stats.frequencyPositions = loadDrawNumberIndex(database, builder, String.valueOf(answerSet.drawId));
        // -1 means no earlier number yet, so the first number adds no gap.
        int lastNumber = -1;
        for (int i = 0; i < workspace.layout.numbers.length; i++) {
            // Default 2 stands for a hot cell; it drops to 1 for hot null and 0 for hot false.
            int trendIndex = 2;
            workspace.layout.cursor.addToSumA(workspace.layout.numbers[i].number, true);
            // Arrays.binarySearch needs GameSettings.primes sorted ascending; each number passes 1
            // when prime and 0 otherwise.
            workspace.layout.primeCounter.addToSumA(Arrays.binarySearch(AppSettings.GameSettings.primes, workspace.layout.numbers[i].number.intValue()) > -1 ? 1 : 0, true);
            workspace.scores.delaySum += workspace.layout.numbers[i].delay;
            workspace.scores.appearSum += workspace.layout.numbers[i].total;
            // Gaps assume ascending order. Example 3, 4, 5, 10, 20: gaps 1, 1, 5 and 10, rows 17,
            // runs [3,4,5], [10] and [20], and gapPatterns[0] "1-1-5-10" once the leading dash is
            // cut.
            if (lastNumber > -1) {
                int gap = workspace.layout.numbers[i].number.intValue() - lastNumber;
                workspace.layout.rows += gap;
                if (gap == 1)
                    segment.add(workspace.layout.numbers[i].number);
                else {
                    segments.add(segment);
                    segment = new ArrayList<>();
                    segment.add(workspace.layout.numbers[i].number);
                }
                workspace.scores.gapPatterns[0] = workspace.scores.gapPatterns[0] + "-" + String.valueOf(gap);
            }
            lastNumber = workspace.layout.numbers[i].number;
            // Low/high and odd/even read answerSet.progress.cells, not the workspace rows.
            if (answerSet.progress.cells[i].number.intValue() < half)
                workspace.layout.lowCount++;
            else
                workspace.layout.highCount++;
            if (answerSet.progress.cells[i].number.intValue() % 2 != 0) {
                workspace.layout.oddCount++;
                // Parity codes are 1 for odd and 2 for even, matching parityTargets and the
                // numberNames indexes.
                workspace.layout.parities[i][0] = 1;
            } else {
                workspace.layout.evenCount++;
                workspace.layout.parities[i][0] = 2;
            }
            keyBag.patternKey = keyBag.patternKey + "-" + keyBag.numberNames[workspace.layout.parities[i][0]];
            AnswerSet.Cell[] numbers = workspace.layout.numbers;
            // Delay bands are 0-3, 4-8, 9-12, 13-20 and above 20; e.g. delay 10 counts in band 2.
            // Any delay below 4, negative ones included, goes to band 0.
            if (numbers[i].delay < 4)
                workspace.scores.delayRanges[0][0]++;
            else if (numbers[i].delay > 3 && numbers[i].delay < 9)
                workspace.scores.delayRanges[1][0]++;
            else if (numbers[i].delay > 8 && numbers[i].delay < 13)
                workspace.scores.delayRanges[2][0]++;
            else if (numbers[i].delay > 12 && numbers[i].delay < 21)
                workspace.scores.delayRanges[3][0]++;
            else if (numbers[i].delay > 20)
                workspace.scores.delayRanges[4][0]++;
            // Only numbers found in the frequency list are banded; e.g. position 15 counts in band
            // 2 (11-19).
            if (stats.frequencyPositions.containsKey(answerSet.progress.cells[i].number)) {
                int position = stats.frequencyPositions.get(answerSet.progress.cells[i].number).intValue();
                if (position < 4)
                    workspace.scores.frequencyRanks[0][0]++;
                else if (position > 3 && position < 11)
                    workspace.scores.frequencyRanks[1][0]++;
                else if (position > 10 && position < 20)
                    workspace.scores.frequencyRanks[2][0]++;
                else if (position > 19 && position < 31)
                    workspace.scores.frequencyRanks[3][0]++;
                else if (position > 30)
                    workspace.scores.frequencyRanks[4][0]++;
            }
            AnswerSet.Cell[] sources = answerSet.progress.cells;
            if (sources[i].hot == null)
                trendIndex = 1;
            else if (!sources[i].hot)
                trendIndex = 0;
            workspace.scores.trends[trendIndex][0]++;
            // MathUtils.bucketIndex picks the group row; its result must be a valid row of
            // tensCounts and fivesCounts.
            workspace.layout.tensCounts[MathUtils.bucketIndex(workspace.layout.numbers[i].number, 10)][0]++;
            workspace.scores.fivesCounts[MathUtils.bucketIndex(workspace.layout.numbers[i].number, 5)][0]++;
            // A number counts once for each grid section whose cells contain it, so a number
            // listed in two sections raises both.
            for (int j = 0; j < config.settings.cellGrid.length; j++)
                for (int k = 0; k < config.settings.cellGrid[j].length; k++)
                    if (config.settings.cellGrid[j][k] == workspace.layout.numbers[i].number.intValue())
                        workspace.scores.gridSectionCounts[j][0]++;
            for (int j = 0; j < config.settings.cellGridPrev.length; j++)
                for (int k = 0; k < config.settings.cellGridPrev[j].length; k++)
                    if (config.settings.cellGridPrev[j][k] == workspace.layout.numbers[i].number.intValue())
                        workspace.scores.firstSectionCounts[j][0]++;
            for (int j = 0; j < config.settings.rowCells.length; j++)
                for (int k = 0; k < config.settings.rowCells[j].length; k++)
                    if (config.settings.rowCells[j][k] == workspace.layout.numbers[i].number.intValue())
                        workspace.scores.rowSectionCounts[j][0]++;
            // Every decimal digit counts, e.g. 23 adds to digitCounts rows 2 and 3 and 11 adds
            // twice to row 1; lastDigitCounts takes only the final digit.
            char[] digits = String.valueOf(workspace.layout.numbers[i].number).toCharArray();
            for (int j = 0; j < digits.length; j++)
                workspace.layout.digitCounts[Integer.valueOf(String.valueOf(digits[j])).intValue()][0]++;
            String number = String.valueOf(workspace.layout.numbers[i].number);
            workspace.layout.lastDigitCounts[Integer.valueOf(number.substring(number.length() - 1)).intValue()][0]++;
            // The keys are built with a leading separator that is cut after the loop; lastDigits
            // has no separator, so 3, 14 and 25 give "345".
            keyBag.numberList = keyBag.numberList + "," + workspace.layout.numbers[i].number;
            keyBag.lastDigits = keyBag.lastDigits + number.substring(number.length() - 1);
            keyBag.sumList = keyBag.sumList + "," + String.valueOf(workspace.layout.numbers[i].delay);
            keyBag.diffList = keyBag.diffList + "," + String.valueOf(workspace.layout.numbers[i].total);
        }
        // The open run is closed after the loop, so segments always holds at least one run.
        segments.add(segment);
        // Cuts the leading comma or dash from each key string.
        keyBag.numberList = keyBag.numberList.substring(1);
        keyBag.patternKey = keyBag.patternKey.substring(1);
        keyBag.sumList = keyBag.sumList.substring(1);
        keyBag.diffList = keyBag.diffList.substring(1);
        workspace.scores.gapPatterns[0] = workspace.scores.gapPatterns[0].substring(1);
        // Roots of the four sums; totalRoot folds them again, e.g. roots 8, 3, 5 and 9 sum to 25,
        // which gives 7.
        workspace.scores.numberSumRoot = digitalRoot(workspace.layout.cursor.getSumB());
        workspace.scores.delaySumRoot = digitalRoot(workspace.scores.delaySum);
        workspace.scores.appearSumRoot = digitalRoot(workspace.scores.appearSum);
        workspace.scores.gapSumRoot = digitalRoot(workspace.layout.rows);
        workspace.scores.totalRoot = digitalRoot(workspace.scores.numberSumRoot + workspace.scores.delaySumRoot
                + workspace.scores.appearSumRoot + workspace.scores.gapSumRoot);
        // Counts rows with a non-zero count: digits present, last digits present and groups of
        // five in use.
        for (int i = 0; i < workspace.layout.digitCounts.length; i++)
            if (workspace.layout.digitCounts[i][0] > 0)
                workspace.scores.distinctDigits.addToSumA(one, true);
        for (int i = 0; i < workspace.layout.lastDigitCounts.length; i++)
            if (workspace.layout.lastDigitCounts[i][0] > 0)
                workspace.scores.distinctLastDigits.addToSumA(one, true);
        for (int i = 0; i < workspace.scores.fivesCounts.length; i++)
            if (workspace.scores.fivesCounts[i][0] > 0)
                workspace.scores.fiveGroups.addToSumA(one, true);

        // With applyFilters off, var starts true and the later checks only compute, so every call
        // that is not cancelled returns a workspace.
        boolean var;
        if (applyFilters)
            var = passesFilters(answerSet, task, workspace, keyBag, segments);
        else
            var = true;
        // Each checkpoint returns null on cancellation or, with filters on, on a failed check; the
        // in-memory filters above run before any per-candidate query.
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        AnswerSet.Session session = answerSet.session;
        // Latest draw sharing numbers with the candidate.
        workspace = loadDrawDetails(workspace, keyBag, database, builder);
        if (session.commonEnabled) {
            // With commonMaxCount 2, "3,14" passes and "3,14,25" fails. The age check needs the
            // sharing draw to be at least commonMinAge draws back: drawId 500 and commonMinAge 20
            // accept stage 480 or lower.
            if (session.commonCountEnabled)
                var = workspace.scores.nameJ.split(",").length <= session.commonMaxCount;
            if (var && session.commonAgeEnabled)
                var = workspace.scores.stage <= answerSet.drawId - session.commonMinAge;
        }
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        workspace = loadLastAppearByTens(answerSet, workspace, database, builder);
        // appearSumCount was set by loadLastAppearByTens just above.
        if (session.appearSumCountEnabled)
            var = workspace.scores.appearSumCount <= session.appearSumMaxCount;
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        // Pair and triple queries run for every candidate still in; their filters apply only when
        // enabled.
        workspace = loadPairStats(workspace, keyBag, database, builder);
        if (session.pairEnabled)
            var = passesRangeFilter(answerSet, workspace);
        if (var && session.tripleEnabled)
            var = passesRangeFilter2(answerSet, workspace);
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        workspace = loadLastAppearByKey(answerSet, workspace, database, builder,
                String.valueOf(workspace.scores.numberSumRoot) + "-" + String.valueOf(workspace.scores.delaySumRoot) + "-"
                + String.valueOf(workspace.scores.appearSumRoot) + "-" + String.valueOf(workspace.scores.gapSumRoot));
        // Passes when the roots key was never seen (empty date) or its last draw lies more than
        // digitalRootMinAge draws back; the test is strictly greater, unlike the >= in
        // passesGapFilter.
        if (session.digitalRootAgeEnabled)
            var = workspace.scores.digitalRootLastDate.length() <= 0 || session.digitalRootMinAge < answerSet.drawId - workspace.scores.digitalRootLastDraw;
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        // Statistics of the previous draw.
        AnswerSet.Cell[] previousNumbers = loader.loadRows(database, null, String.valueOf(answerSet.drawId - 1), false);
        // drawnNumbers keeps the previous numbers in loader order for the binarySearch in
        // countPositionHits.
        int[] drawnNumbers = new int[previousNumbers.length];
        int delaySum = 0;
        int numberSum = 0;
        int previousNumber = -1;
        int appearSum = 0;
        int gapSum = 0;
        for (int i = 0; i < previousNumbers.length; i++) {
            // Column 1 of each shared grid holds the previous draw and column 0 the candidate;
            // parities needs a row for each previous number.
            workspace.layout.parities[i][1] = previousNumbers[i].number.intValue() % 2 != 0 ? 1 : 2;
            numberSum += previousNumbers[i].number.intValue();
            delaySum += previousNumbers[i].delay;
            appearSum += previousNumbers[i].total;
            // Same trend rows as for the candidate: hot false 0, null 1, true 2.
            workspace.scores.trends[previousNumbers[i].hot == null ? 1 : previousNumbers[i].hot.booleanValue() ? 2 : 0][1]++;
            Arrays.binarySearch(AppSettings.GameSettings.primes, previousNumbers[i].number.intValue());
            if (previousNumber > -1) {
                gapSum += previousNumbers[i].number.intValue() - previousNumber;
                workspace.scores.gapPatterns[1] = workspace.scores.gapPatterns[1] + "-" + String.valueOf(previousNumbers[i].number.intValue() - previousNumber);
            }
            previousNumber = previousNumbers[i].number;
            drawnNumbers[i] = previousNumbers[i].number;
            for (int j = 0; j < config.settings.cellGrid.length; j++)
                for (int k = 0; k < config.settings.cellGrid[j].length; k++)
                    if (config.settings.cellGrid[j][k] == previousNumbers[i].number.intValue())
                        workspace.scores.gridSectionCounts[j][1]++;
            for (int j = 0; j < config.settings.cellGridPrev.length; j++)
                for (int k = 0; k < config.settings.cellGridPrev[j].length; k++)
                    if (config.settings.cellGridPrev[j][k] == previousNumbers[i].number.intValue())
                        workspace.scores.firstSectionCounts[j][1]++;
            for (int j = 0; j < config.settings.rowCells.length; j++)
                for (int k = 0; k < config.settings.rowCells[j].length; k++)
                    if (config.settings.rowCells[j][k] == previousNumbers[i].number.intValue())
                        workspace.scores.rowSectionCounts[j][1]++;
        }
        // The previous gap pattern is trimmed only when at least one gap was appended, so a draw
        // with one number or none does not reach substring.
        if (workspace.scores.gapPatterns[1].length() > 0)
            workspace.scores.gapPatterns[1] = workspace.scores.gapPatterns[1].substring(1);
        // Prime stats for the candidate's prime count; the filters below use primeCounter.total,
        // left null when the count was never seen.
        workspace = loadLastAppearByLastDigit(answerSet, workspace, database, builder);
        if (!task.isCancelled() && (var || !applyFilters)) {
            if (session.primeEnabled) {
                if (session.primeAgeEnabled)
                    var = workspace.layout.primeCounter.total == null || answerSet.drawId - workspace.layout.primeCounter.total.intValue() > session.primeMinAge;
                if (var && session.primeRangeEnabled)
                    var = inRange(session.primeInside, workspace.layout.primeCounter.getSumB(), session.primeMin, session.primeMax);
            }
        }
        // Roots of the previous draw, compared below so that each enabled root must change from
        // one draw to the next.
        workspace.scores.prevNumberSumRoot = digitalRoot(numberSum);
        workspace.scores.prevDelaySumRoot = digitalRoot(delaySum);
        workspace.scores.prevAppearSumRoot = digitalRoot(appearSum);
        workspace.scores.prevGapSumRoot = digitalRoot(gapSum);
        workspace.scores.prevTotalRoot = digitalRoot(workspace.scores.prevNumberSumRoot + workspace.scores.prevDelaySumRoot
                + workspace.scores.prevAppearSumRoot + workspace.scores.prevGapSumRoot);
        // The digital roots must differ from the previous draw's.
        if (var && session.numberSumRootDiffers)
            var = workspace.scores.numberSumRoot != workspace.scores.prevNumberSumRoot;
        if (var && session.delaySumRootDiffers)
            var = workspace.scores.delaySumRoot != workspace.scores.prevDelaySumRoot;
        if (var && session.appearSumRootDiffers)
            var = workspace.scores.appearSumRoot != workspace.scores.prevAppearSumRoot;
        if (var && session.gapSumRootDiffers)
            var = workspace.scores.gapSumRoot != workspace.scores.prevGapSumRoot;
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        workspace = loadLastAppearByFirstNumber(answerSet, workspace, database, builder);
        if (var && session.gapPatternEnabled) {
            // Unseen patterns (count 0 or less) pass; otherwise the last draw must be more than
            // gapPatternMinAge draws back.
            if (session.gapPatternAgeEnabled)
                var = workspace.scores.gapPatternCount <= 0 || answerSet.drawId - workspace.scores.gapPatternLastDraw > session.gapPatternMinAge;
            if (var && session.gapPatternCountEnabled)
                var = workspace.scores.gapPatternCount <= session.gapPatternMaxCount;
        }
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        // The fives key and stats are loaded before the fives filters, which read fivesCount and
        // fivesLastDraw.
        workspace = loadLastAppearByDigits(config, answerSet, workspace, database, builder);
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        // fivesMode picks the matchesPositions rule; fiveGroups is the number of groups of five
        // holding at least one number.
        if (session.fivesEnabled) {
            if (session.fivesMatchEnabled)
                var = matchesPositions(session.fivesMode, workspace.scores.fivesCounts, session.fivesTargets);
            if (var && session.fivesAgeEnabled)
                var = workspace.scores.fivesCount <= 0 || answerSet.drawId - workspace.scores.fivesLastDraw > session.fivesMinAge;
            if (var && session.fivesCountEnabled)
                var = workspace.scores.fivesCount <= session.fivesMaxCount;
            if (var && session.fiveGroupRangeEnabled)
                var = inRange(session.fiveGroupInside, workspace.scores.fiveGroups.getSumB(), session.fiveGroupMin, session.fiveGroupMax);
        }
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        if (config.settings.gridSectionsEnabled) {
            // Both grid layouts are loaded before either match check; each match runs only when
            // not cancelled and the candidate is still in or filters are off.
            workspace = loadLastAppearByPositions(config, answerSet, workspace, database, builder);
            workspace = loadLastAppearByMixed(config, answerSet, workspace, database, builder);
            if (!task.isCancelled() && (var || !applyFilters)) {
                if (session.gridSectionMatchEnabled)
                    var = matchesPositions(session.gridSectionMode, workspace.scores.gridSectionCounts, session.gridSectionTargets);
            }
            if (var && session.gridSectionAgeEnabled)
                var = workspace.scores.gridSectionCount <= 0 || answerSet.drawId - workspace.scores.gridSectionLastDraw > session.gridSectionMinAge;
            if (!task.isCancelled() && (var || !applyFilters)) {
                if (session.firstSectionMatchEnabled)
                    var = matchesPositions(session.firstSectionMode, workspace.scores.firstSectionCounts, session.firstSectionTargets);
            }
            if (var && session.firstSectionAgeEnabled)
                var = workspace.scores.firstSectionCount <= 0 || answerSet.drawId - workspace.scores.firstSectionLastDraw > session.firstSectionMinAge;
        }
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        if (config.settings.rowSectionsEnabled) {
            workspace = loadLastAppearByEnds(config, answerSet, workspace, database, builder);
            if (!task.isCancelled() && (var || !applyFilters)) {
                if (session.rowSectionMatchEnabled)
                    var = matchesPositions(session.rowSectionMode, workspace.scores.rowSectionCounts, session.rowSectionTargets);
            }
            if (var && session.rowSectionAgeEnabled)
                var = workspace.scores.rowSectionCount <= 0 || answerSet.drawId - workspace.scores.rowSectionLastDraw > session.rowSectionMinAge;
        }
        if (task.isCancelled() || (!var && applyFilters))
            return null;
        // Differences between the candidate's sums and the previous draw's.
        if (!task.isCancelled() && (var || !applyFilters)) {
            // Absolute differences to the previous draw, e.g. candidate sum 120 against 135 gives
            // 15; the index 0-3 selects which scores fields loadPositionStats fills, and only the
            // gap difference passes initialLevel.
            workspace = loadPositionStats(0, Math.abs(workspace.layout.cursor.getSumB().intValue() - numberSum), workspace, database, builder, null);
            workspace = loadPositionStats(1, Math.abs(workspace.scores.delaySum - delaySum), workspace, database, builder, null);
            workspace = loadPositionStats(2, Math.abs(workspace.scores.appearSum - appearSum), workspace, database, builder, null);
            workspace = loadPositionStats(3, Math.abs(workspace.layout.rows - gapSum), workspace, database, builder, config.settings.initialLevel);
            // diffSum and diffCountSum add the four differences and their historical counts.
            workspace.settings.diffSum = workspace.scores.numberSumDiff + workspace.scores.delaySumDiff + workspace.scores.appearSumDiff + workspace.scores.gapSumDiff;
            workspace.settings.diffCountSum = workspace.scores.numberSumDiffCount + workspace.scores.delaySumDiffCount
                    + workspace.scores.appearSumDiffCount + workspace.scores.gapSumDiffCount;
        }
        // Difference filters apply only when filtering, and each also needs its parent sum filter
        // on; the numberSum and gapSum parents live in progress, delaySum and appearSum in
        // session.
        if (var && applyFilters) {
            if (var && answerSet.progress.numberSumEnabled && session.numberSumDiffEnabled)
                var = inRange(session.numberSumDiffInside, workspace.scores.numberSumDiff, session.numberSumDiffMin, session.numberSumDiffMax);
            if (var && session.delaySumEnabled && session.delaySumDiffEnabled)
                var = inRange(session.delaySumDiffInside, workspace.scores.delaySumDiff, session.delaySumDiffMin, session.delaySumDiffMax);
            if (var && session.appearSumEnabled && session.appearSumDiffEnabled)
                var = inRange(session.appearSumDiffInside, workspace.scores.appearSumDiff, session.appearSumDiffMin, session.appearSumDiffMax);
            if (var && answerSet.progress.gapSumEnabled && session.gapSumDiffEnabled)
                var = inRange(session.gapSumDiffInside, workspace.scores.gapSumDiff, session.gapSumDiffMin, session.gapSumDiffMax);
        }
        Workspace candidate;
        if (!task.isCancelled() && (var || !applyFilters)) {
            // The previous draw's columns of the tens, fives, delay, digit and last-digit grids
            // are filled only now, after the filters, so the earlier checks and keys saw column 0
            // alone.
            for (int i = 0; i < previousNumbers.length; i++) {
                workspace.layout.tensCounts[MathUtils.bucketIndex(previousNumbers[i].number, 10)][1]++;
                workspace.scores.fivesCounts[MathUtils.bucketIndex(previousNumbers[i].number, 5)][1]++;
                if (previousNumbers[i].delay < 4)
                    workspace.scores.delayRanges[0][1]++;
                else if (previousNumbers[i].delay > 3 && previousNumbers[i].delay < 9)
                    workspace.scores.delayRanges[1][1]++;
                else if (previousNumbers[i].delay > 8 && previousNumbers[i].delay < 13)
                    workspace.scores.delayRanges[2][1]++;
                else if (previousNumbers[i].delay > 12 && previousNumbers[i].delay < 21)
                    workspace.scores.delayRanges[3][1]++;
                else if (previousNumbers[i].delay > 20)
                    workspace.scores.delayRanges[4][1]++;
                char[] digits = String.valueOf(previousNumbers[i].number).toCharArray();
                for (int j = 0; j < digits.length; j++)
                    workspace.layout.digitCounts[Integer.valueOf(String.valueOf(digits[j])).intValue()][1]++;
                workspace.layout.lastDigitCounts[Integer.valueOf(String.valueOf(previousNumbers[i].number)
                        .substring(String.valueOf(previousNumbers[i].number).length() - 1)).intValue()][1]++;
            }
            boolean countPassed = true;
            // These four loaders fill the previous draw's frequency bands and the last-appearance
            // data that the score, age and count sums below read.
            workspace = countPositionHits(answerSet, workspace, database, builder, drawnNumbers);
            if (task.isCancelled())
                return null;
            workspace = loadLastAppearByFirstDigit(answerSet, workspace, database, builder);
            if (task.isCancelled())
                return null;
            workspace = loadLastAppearByNumber(answerSet, workspace, database, builder);
            if (task.isCancelled())
                return null;
            workspace = loadLastAppearByRange(answerSet, workspace, database, builder);
            if (task.isCancelled())
                return null;
            if (config.settings.gridSectionsEnabled) {
                // Concatenates cellGrid then cellGridPrev, and the counts in the same order, so
                // row i of each array still refers to the same section.
                int[][] sections = ListUtils.concatArrays(config.settings.cellGrid, config.settings.cellGridPrev);
                workspace = loadLastAppearByGroups(sections, ListUtils.concatArrays(workspace.scores.gridSectionCounts, workspace.scores.firstSectionCounts),
                        workspace, database, builder);
            }
            // Adds cursor.getSumA(), the delay sum, the appearance sum and the gap sum.
            workspace.settings.scoreSum = workspace.layout.cursor.getSumA() + workspace.scores.delaySum + workspace.scores.appearSum + workspace.layout.rows;
            // Inside mode passes sums within [scoreSumMin, scoreSumMax] and outside mode sums
            // beyond it; e.g. min 100, max 150 and sum 160 passes only in outside mode.
            if (session.scoreSumEnabled) {
                int scoreSum = workspace.settings.scoreSum;
                if (session.scoreSumInside) {
                    if (scoreSum < session.scoreSumMin || scoreSum > session.scoreSumMax)
                        var = false;
                    else
                        var = true;
                } else {
                    if (scoreSum >= session.scoreSumMin && scoreSum <= session.scoreSumMax)
                        var = false;
                    else
                        var = true;
                }
            }
            Integer numberLastDraw = workspace.layout.cursor.total;
            // An unseen number sum (null total) adds an age of 0.
            int numberAge = numberLastDraw != null ? workspace.scores.drawId - numberLastDraw.intValue() : 0;
            int drawId = workspace.scores.drawId;
            int age = numberAge + (drawId - workspace.scores.delaySumLastDraw);
            int appearLastDraw = workspace.scores.appearSumLastDraw;
            // ageSum adds, for each of the four sums, drawId minus that stat's last draw, with an
            // appearance last draw of 0 adding 0. Example drawId 500 with last draws 490, 480, 0
            // and 495: 10 + 20 + 0 + 5 = 35.
            workspace.settings.ageSum = age + (appearLastDraw == 0 ? 0 : drawId - appearLastDraw) + (drawId - workspace.scores.gapSumLastDraw);
            if (var && session.ageSumEnabled) {
                int ageSum = workspace.settings.ageSum;
                if (session.ageSumInside) {
                    if (ageSum < session.ageSumMin || ageSum > session.ageSumMax)
                        var = false;
                    else
                        var = true;
                } else {
                    if (ageSum >= session.ageSumMin && ageSum <= session.ageSumMax)
                        var = false;
                    else
                        var = true;
                }
            }
            // countSum adds the historical hit counts of the four sums; cursor.getSumC() reads
            // what loadLastAppearByFirstDigit passed to addToSumC.
            workspace.settings.countSum = workspace.layout.cursor.getSumC() + workspace.scores.delaySumCount
                    + workspace.scores.appearSumCount + workspace.scores.gapSumCount;
            // Same inside/outside rule as the score sum, recorded in countPassed and copied to
            // var.
            if (var && session.countSumEnabled) {
                int countSum = workspace.settings.countSum;
                if (session.countSumInside) {
                    if (countSum < session.countSumMin || countSum > session.countSumMax)
                        countPassed = false;
                } else {
                    if (countSum >= session.countSumMin && countSum <= session.countSumMax)
                        countPassed = false;
                }
                var = countPassed;
            }
            if (task.isCancelled() || (!var && applyFilters))
                return null;
            // Without loadDetails the workspace is returned as computed; with it, loadAllStats
            // adds the remaining stats and may return null on cancellation.
            candidate = loadDetails ? loadAllStats(config, answerSet, keyBag, workspace, database, builder, task) : workspace;
        } else
            candidate = null;
        // shareValues is called once on the returned workspace and skipped for null.
        if (candidate != null)
            candidate.shareValues();
        return candidate;
    }

	/** The combinations task's form of {@link #inRange}: (min, value, max, inside). */
	boolean isInRange(int min, int value, int max, boolean inside) {
		// Only reorders the arguments; both forms give the same test.
		return inRange(inside, value, min, max);
	}

	boolean inRange(boolean inside, int value, int min, int max) {
		// Inside mode: value within [min, max]; otherwise value outside it.
		boolean result;
		// Example min 100, max 150: 120 passes inside mode and 160 passes outside mode; the bounds
		// belong to the inside range, so 100 and 150 fail outside mode.
		if (inside)
			result = value >= min && value <= max;
		else
			result = value < min || value > max;
		return result;
	}

	/**
	 * Working strings for one candidate, built by generateCandidate and then read and changed by
	 * the query helpers; several fields are only ever appended to, so each candidate needs a new
	 * instance.
	 */
	private class DrawKeys {
		/**
		 * Parity names from ArrayIds.parityNames, indexed by the codes 1 and 2.
		 */
		String[] numberNames;
		/**
		 * All start empty so the loops can append with a leading separator; numberList stays
		 * comma-joined until loadAllStats removes the commas.
		 */
		String numberList = "", lastDigits = "", sumList = "", diffList = "", patternKey = "", keyPrefix = "";
	}

    private Workspace loadPositionStats(int countLines, int stage, Workspace workspace, SQLiteDatabase byLiteDatabase, QueryBuilder builder, Integer minDiffSum) {
        // Querying the count and last appearance of a difference to the previous draw; countLines selects which sum.
        Cursor cursor = byLiteDatabase.rawQuery(builder.buildDiffStatQuery(countLines, String.valueOf(stage), null, true, minDiffSum), null);
        // The difference is stored even when no row comes back, so the diff filters always see it
        // while the count and last-draw fields keep their defaults; a countLines outside 0-3 only
        // runs and closes the query.
        if (countLines == 0) {
            workspace.scores.numberSumDiff = stage;
            if (cursor.moveToFirst()) {
                workspace.scores.numberSumDiffCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
                workspace.scores.numberSumDiffLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.numberSumDiffLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            }
        } else if (countLines == 1) {
            workspace.scores.delaySumDiff = stage;
            if (cursor.moveToFirst()) {
                workspace.scores.delaySumDiffCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
                workspace.scores.delaySumDiffLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.delaySumDiffLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            }
        } else if (countLines == 2) {
            workspace.scores.appearSumDiff = stage;
            if (cursor.moveToFirst()) {
                workspace.scores.appearSumDiffCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
                workspace.scores.appearSumDiffLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.appearSumDiffLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            }
        } else if (countLines == 3) {
            workspace.scores.gapSumDiff = stage;
            if (cursor.moveToFirst()) {
                workspace.scores.gapSumDiffCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
                workspace.scores.gapSumDiffLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                workspace.scores.gapSumDiffLastDate = DateUtilities.reformatWithMonthName(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            }
        }
        cursor.close();
        return workspace;
    }

    private boolean passesRangeFilter(AnswerSet answerSet, Workspace workspace) {
        // Pair filters: hit count range, delay range and the maximum of regular-pattern pairs.
        boolean var;
        // Inside mode fails counts outside [pairCountMin, pairCountMax] and outside mode fails
        // counts within it; a null getSumB() fails either way. In the outside branch && binds
        // tighter than ||, so it reads null or (at least min and at most max).
        if (answerSet.session.pairCountEnabled && (answerSet.session.pairCountInside
                ? workspace.scores.accumA.getSumB() == null || workspace.scores.accumA.getSumB().intValue() < answerSet.session.pairCountMin
                        || workspace.scores.accumA.getSumB().intValue() > answerSet.session.pairCountMax
                : workspace.scores.accumA.getSumB() == null || workspace.scores.accumA.getSumB().intValue() >= answerSet.session.pairCountMin
                        && workspace.scores.accumA.getSumB().intValue() <= answerSet.session.pairCountMax))
            var = false;
        else
            var = true;
        if (var && answerSet.session.pairDelayEnabled) {
            // A null pair delay sum fails both modes; otherwise the same inside/outside rule
            // applies with pairDelayMin and pairDelayMax.
            if (answerSet.session.pairDelayInside)
                var = workspace.scores.pairDelays.getSumB() != null && workspace.scores.pairDelays.getSumB().intValue() >= answerSet.session.pairDelayMin
                        && workspace.scores.pairDelays.getSumB().intValue() <= answerSet.session.pairDelayMax;
            else
                var = workspace.scores.pairDelays.getSumB() != null && (workspace.scores.pairDelays.getSumB().intValue() < answerSet.session.pairDelayMin
                        || workspace.scores.pairDelays.getSumB().intValue() > answerSet.session.pairDelayMax);
        }
        // getPendingScore() holds what loadPairStats added for each regular-pattern pair; it must
        // be non-null and not above pairMatchMax.
        if (var && answerSet.session.pairMatchEnabled)
            var = workspace.scores.getPendingScore() != null && workspace.scores.getPendingScore().intValue() <= answerSet.session.pairMatchMax;
        return var;
    }

    private boolean passesRangeFilter2(AnswerSet answerSet, Workspace workspace) {
        // Triple filters: hit count range, delay range and the maximum of regular-pattern triples.
        boolean var;
        // Same count rule as for pairs, on accumC with tripleCountMin and tripleCountMax; a null
        // sum fails either way.
        if (answerSet.session.tripleCountEnabled && (answerSet.session.tripleCountInside
                ? workspace.scores.accumC.getSumB() == null || workspace.scores.accumC.getSumB().intValue() < answerSet.session.tripleCountMin
                        || workspace.scores.accumC.getSumB().intValue() > answerSet.session.tripleCountMax
                : workspace.scores.accumC.getSumB() == null || workspace.scores.accumC.getSumB().intValue() >= answerSet.session.tripleCountMin
                        && workspace.scores.accumC.getSumB().intValue() <= answerSet.session.tripleCountMax))
            var = false;
        else
            var = true;
        if (var && answerSet.session.tripleDelayEnabled) {
            // Same delay rule on tripleDelays; a null sum fails both modes.
            if (answerSet.session.tripleDelayInside)
                var = workspace.scores.tripleDelays.getSumB() != null && workspace.scores.tripleDelays.getSumB().intValue() >= answerSet.session.tripleDelayMin
                        && workspace.scores.tripleDelays.getSumB().intValue() <= answerSet.session.tripleDelayMax;
            else
                var = workspace.scores.tripleDelays.getSumB() != null && (workspace.scores.tripleDelays.getSumB().intValue() < answerSet.session.tripleDelayMin
                        || workspace.scores.tripleDelays.getSumB().intValue() > answerSet.session.tripleDelayMax);
        }
        // getPendingPenalty() holds what loadPairStats added for each regular-pattern triple; it
        // must be non-null and not above tripleMatchMax.
        if (var && answerSet.session.tripleMatchEnabled)
            var = workspace.scores.getPendingPenalty() != null && workspace.scores.getPendingPenalty().intValue() <= answerSet.session.tripleMatchMax;
        return var;
    }

    private boolean passesGapFilter(int drawId, String key, int[][] grid, Map<String, StatsCache.StatEntry> map, int minAge) {
        // Passes when the key has no entry, or its last appearance is at least minAge draws back.
        // An empty key is built from the first column of grid.
        if (key.length() == 0) {
            // Example: column 0 values 1, 0 and 2 give "1-0-2"; the grid is read only when key is
            // empty, and then it must have at least one row.
            for (int i = 0; i < grid.length; i++)
                key += "-" + String.valueOf(grid[i][0]);
            key = key.substring(1, key.length());
        }
        boolean var = true;
        // Unseen keys pass. A seen key needs drawId - count >= minAge, e.g. draw 500 with last
        // appearance 495 fails a minimum of 6 (5 < 6) and passes 5; the map itself must be
        // non-null.
        if (map.containsKey(key))
            var = (drawId - map.get(key).count) >= minAge;
        return var;
    }

    private boolean matchesPositions(Boolean arX, int[][] source, int[] target) {
        // Compares source[i][0] with target[i] in one of three modes chosen by arX.
        boolean var = false;
        // Example counts 2, 0, 1 against targets 2, 0, 0: null mode fails (1 > 0), true mode fails
        // (1 must equal 0) and false mode passes (only the target 2 is checked, 2 == 2). target
        // needs an entry for each row of source.
        if (arX == null) {
            var = true;
            // No mode: every count must not exceed its target.
            for (int i = 0; i < source.length; i++)
                var = source[i][0] <= target[i] && var;
        } else if (arX) {
            var = true;
            // A zero target needs an exact match; otherwise the count must reach the target.
            for (int i = 0; i < source.length; i++)
                if (target[i] == 0)
                    var = source[i][0] == target[i] && var;
                else
                    var = source[i][0] >= target[i] && var;
        } else {
            var = true;
            // Only positive targets are checked, and they need an exact match.
            for (int i = 0; i < source.length; i++)
                if (target[i] > 0)
                    var = source[i][0] == target[i] && var;
        }
        // The loops keep going after a failure, but var stays false once cleared because each step
        // ands with it.
        return var;
    }

}
