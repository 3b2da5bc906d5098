/*
 * Builds a ComputeResult for a set of statistics. For each statistic switched on in a
 * SelectionState, it either runs an SQL query against the app's SQLite database and turns the rows
 * into Record lists through readStats, or re-orders a list cached from an earlier call with
 * sortStats or sortGroups. The SelectionResult passed in is the cache shared between calls: the
 * first call that enables a statistic fills its slot, and later calls only re-sort that slot using
 * the order text and direction flag held in the options. The returned result carries the options,
 * one list per statistic (null when switched off), minCount, maxCount and a reference back to the
 * cache. Two switch tables map a statistic index to three view ids each for its primary and
 * secondary display.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Groups static helpers; the instance field below is not read by the methods shown, which take
 * their own Context argument instead.
 */
public class NumberSelector {

	Context context;

	// Runs the query of every enabled stat, or re-sorts its cached list when one is already there,
	// and gathers the resulting lists into one result.
	private static ComputeResult loadAllStats(Context context, LotteryConfig config, String dbName,
			NumberSelector df, SelectionState opts, SelectionResult prevResults) {
		// One handle serves every query in the blocks below and is closed only after the last
		// block, so any new statistic block must be placed before the close call near the end of
		// the method.
		SQLiteDatabase userDb = context.openOrCreateDatabase(dbName, config.settings.drawVersion.intValue(), null);
		ComputeResult computeResults = new ComputeResult();
		// The options object is attached by reference, so the result reports exactly the order
		// texts and flags that produced its lists.
		computeResults.options = opts;
		// Every build method on this builder returns a complete SQL string, which rawQuery runs
		// with no selection arguments.
		QueryBuilder qb = new QueryBuilder("", config);
		// orderBy is only a local alias: some blocks copy their order text into it first, while
		// others pass opts.textN to the builder directly.
		String orderBy, query;
		Cursor cursor;
		ArrayList<Record> statlist;
		// Every block below follows one pattern. If the flag is on and the cache slot is null, the
		// method queries, reads and closes the cursor, and stores the same list in both the result
		// and the cache. If the slot is filled, the method only re-sorts it. If the flag is off,
		// only the result slot is set to null and the cache slot is kept, so switching the
		// statistic back on later reuses the cached rows without querying again.
		if (opts.flag27) {
			// Each enabled block overwrites minCount, so its final value comes from the last
			// enabled block in source order, not from the largest or smallest value. For example,
			// with flag27 and flag29 on and all others off, it ends at 2. If no flag is on, it
			// keeps whatever ComputeResult starts with.
			computeResults.minCount = 0;
			// A null slot means this statistic has never been loaded into this cache object; this
			// is the only case that touches the database.
			if (prevResults.listOne == null) {
				orderBy = opts.text11;
				query = qb.buildSumStatQuery("", orderBy, opts.flag11);
				cursor = userDb.rawQuery(query, null);
				// The boolean passed to readStats differs between blocks: false here and in
				// several later blocks, true in others. Copy the value used by the matching block
				// when adding a new one.
				statlist = readStats(cursor, false, config.layout.levelCount);
				// maxCount is always the configured lengthLimit whenever any block runs, on both
				// the query path and the re-sort path.
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listOne = statlist;
				// Both slots point at the same list object, so the result and the cache share one
				// list.
				prevResults.listOne = statlist;
			} else {
				// The re-sort path needs no database access. It uses the same order text and
				// direction flag as the query path, so a later call with different options only
				// changes the order of the cached rows.
				prevResults.listOne = sortStats(prevResults.listOne, opts.text11, opts.flag11);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listOne = prevResults.listOne;
			}
		} else
			computeResults.listOne = null;
		// minCount is set to 1 here and replaces any 0 set above.
		if (opts.flag28) {
			computeResults.minCount = 1;
			// Cache check for the second statistic; its query is built from text13 and flag13.
			if (prevResults.listTwo == null) {
				prevResults.listTwo = new ArrayList<Record>();
				orderBy = opts.text13;
				query = qb.buildDelaySumStatQuery("", orderBy, opts.flag13);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTwo = statlist;
				prevResults.listTwo = statlist;
			} else {
				prevResults.listTwo = sortStats(prevResults.listTwo, opts.text13, opts.flag13);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTwo = prevResults.listTwo;
			}
		} else
			computeResults.listTwo = null;
		if (opts.flag29) {
			computeResults.minCount = 2;
			if (prevResults.listThree == null) {
				prevResults.listThree = new ArrayList<Record>();
				// Unlike the other builders, this one receives the configured table name as its
				// first argument.
				query = qb.buildTotalAppearSumStatQuery(config.settings.tableName, "", opts.text15, opts.flag15);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listThree = statlist;
				prevResults.listThree = statlist;
			} else {
				prevResults.listThree = sortStats(prevResults.listThree, opts.text15, opts.flag15);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listThree = prevResults.listThree;
			}
		} else
			computeResults.listThree = null;
		if (opts.flag30) {
			computeResults.minCount = 3;
			if (prevResults.listFour == null) {
				prevResults.listFour = new ArrayList<Record>();
				// The order text and flag are passed straight from the options; the trailing
				// argument is null.
				query = qb.buildSumsCountQuery("", opts.text17, opts.flag17, null);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listFour = statlist;
				prevResults.listFour = statlist;
			} else {
				prevResults.listFour = sortStats(prevResults.listFour, opts.text17, opts.flag17);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listFour = prevResults.listFour;
			}
		} else
			computeResults.listFour = null;
		if (opts.flag31) {
			computeResults.minCount = 4;
			if (prevResults.listFive == null) {
				prevResults.listFive = new ArrayList<Record>();
				orderBy = opts.text19;
				// The whole config is passed to this builder as well as the order settings.
				query = qb.buildRangeTenStatQuery(null, orderBy, opts.flag19, config);
				cursor = userDb.rawQuery(query, null);
				// From this block on, most statistics read their rows with the readStats flag set
				// to true.
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listFive = statlist;
				prevResults.listFive = statlist;
			} else {
				prevResults.listFive = sortStats(prevResults.listFive, opts.text19, opts.flag19);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listFive = prevResults.listFive;
			}
		} else
			computeResults.listFive = null;
		if (opts.flag32) {
			computeResults.minCount = 5;
			if (prevResults.listSix == null) {
				prevResults.listSix = new ArrayList<Record>();
				// The query path and the re-sort path both use text21 and flag21, so they give the
				// same ordering for this statistic.
				query = qb.buildDelayBucketStatQuery(null, opts.text21, opts.flag21);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listSix = statlist;
				prevResults.listSix = statlist;
			} else {
				prevResults.listSix = sortStats(prevResults.listSix, opts.text21, opts.flag21);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listSix = prevResults.listSix;
			}
		} else
			computeResults.listSix = null;
		if (opts.flag33) {
			computeResults.minCount = 6;
			if (prevResults.listSeven == null) {
				prevResults.listSeven = new ArrayList<Record>();
				// Ordered by text23 with direction flag23 on both paths.
				query = qb.buildTotalAppearOrderStatQuery(null, opts.text23, opts.flag23);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listSeven = statlist;
				prevResults.listSeven = statlist;
			} else {
				prevResults.listSeven = sortStats(prevResults.listSeven, opts.text23, opts.flag23);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listSeven = prevResults.listSeven;
			}
		} else
			computeResults.listSeven = null;
		if (opts.flag34) {
			computeResults.minCount = 7;
			if (prevResults.listEight == null) {
				prevResults.listEight = new ArrayList<Record>();
				orderBy = opts.text25;
				// The digit count query takes an empty first argument, like the other empty-string
				// builders in this method.
				query = qb.buildDigitCountStatQuery("", orderBy, opts.flag25);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listEight = statlist;
				prevResults.listEight = statlist;
			} else {
				prevResults.listEight = sortStats(prevResults.listEight, opts.text25, opts.flag25);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listEight = prevResults.listEight;
			}
		} else
			computeResults.listEight = null;
		if (opts.flag35) {
			computeResults.minCount = 8;
			if (prevResults.listNine == null) {
				prevResults.listNine = new ArrayList<Record>();
				orderBy = opts.text27;
				// The direction for this statistic comes from flag1, both here and in the re-sort
				// below, so the two paths order the same way.
				query = qb.buildSecondDigitCountStatQuery("", orderBy, opts.flag1);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listNine = statlist;
				prevResults.listNine = statlist;
			} else {
				prevResults.listNine = sortStats(prevResults.listNine, opts.text27, opts.flag1);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listNine = prevResults.listNine;
			}
		} else
			computeResults.listNine = null;
		if (opts.flag36) {
			computeResults.minCount = 9;
			if (prevResults.listTen == null) {
				prevResults.listTen = new ArrayList<Record>();
				orderBy = opts.text1;
				// The builder also receives the pattern label strings, read from a string array
				// resource through the Context. This is the only block that reads resources.
				query = qb.buildFourDigitPatternQuery(null, orderBy, opts.flag2,
						context.getResources().getStringArray(ResourceIds.patternLabels));
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTen = statlist;
				prevResults.listTen = statlist;
			} else {
				prevResults.listTen = sortStats(prevResults.listTen, opts.text1, opts.flag2);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTen = prevResults.listTen;
			}
		} else
			computeResults.listTen = null;
		if (opts.flag37) {
			// This block sets minCount to 15 even though it runs before the blocks that set 10 to
			// 14. If flag37 and flag41 are both on, minCount ends at 10, not 15.
			computeResults.minCount = 15;
			if (prevResults.listEleven == null) {
				prevResults.listEleven = new ArrayList<Record>();
				query = qb.buildStatSumLastAppearQuery(null, null, opts.text3, opts.flag3);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listEleven = statlist;
				prevResults.listEleven = statlist;
			} else {
				prevResults.listEleven = sortStats(prevResults.listEleven, opts.text3, opts.flag3);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listEleven = prevResults.listEleven;
			}
		} else
			computeResults.listEleven = null;
		// Flag names, result slots and minCount values do not follow one numbering: flag41 fills
		// listFifteen and sets minCount to 10.
		if (opts.flag41) {
			computeResults.minCount = 10;
			if (prevResults.listFifteen == null) {
				prevResults.listFifteen = new ArrayList<Record>();
				orderBy = opts.text7;
				// The window size from the settings is passed as the builder's last argument.
				query = qb.buildGapDiffStatQuery(null, orderBy, opts.flag7, config.settings.windowSize);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listFifteen = statlist;
				prevResults.listFifteen = statlist;
			} else {
				prevResults.listFifteen = sortStats(prevResults.listFifteen, opts.text7, opts.flag7);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listFifteen = prevResults.listFifteen;
			}
		} else
			computeResults.listFifteen = null;
		if (opts.flag42) {
			computeResults.minCount = 11;
			if (prevResults.listSixteen == null) {
				orderBy = opts.text8;
				// The four diff statistics share one builder and differ only in the leading int: 0
				// here, then 1, 2 and 3 for listSeventeen, listEighteen and listNineteen.
				query = qb.buildDiffStatQuery(0, null, orderBy, opts.flag8, null);
				cursor = userDb.rawQuery(query, null);
				// The diff statistics read their rows with the readStats flag set to false.
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listSixteen = statlist;
				prevResults.listSixteen = statlist;
			} else {
				prevResults.listSixteen = sortStats(prevResults.listSixteen, opts.text8, opts.flag8);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listSixteen = prevResults.listSixteen;
			}
		} else
			computeResults.listSixteen = null;
		if (opts.flag43) {
			computeResults.minCount = 12;
			if (prevResults.listSeventeen == null) {
				orderBy = opts.text9;
				// The second diff variant is ordered by text9 and flag9.
				query = qb.buildDiffStatQuery(1, null, orderBy, opts.flag9, null);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listSeventeen = statlist;
				prevResults.listSeventeen = statlist;
			} else {
				prevResults.listSeventeen = sortStats(prevResults.listSeventeen, opts.text9, opts.flag9);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listSeventeen = prevResults.listSeventeen;
			}
		} else
			computeResults.listSeventeen = null;
		if (opts.flag44) {
			computeResults.minCount = 13;
			if (prevResults.listEighteen == null) {
				orderBy = opts.text10;
				// The third diff variant is ordered by text10 and flag10.
				query = qb.buildDiffStatQuery(2, null, orderBy, opts.flag10, null);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listEighteen = statlist;
				prevResults.listEighteen = statlist;
			} else {
				prevResults.listEighteen = sortStats(prevResults.listEighteen, opts.text10, opts.flag10);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listEighteen = prevResults.listEighteen;
			}
		} else
			computeResults.listEighteen = null;
		if (opts.flag45) {
			computeResults.minCount = 14;
			if (prevResults.listNineteen == null) {
				orderBy = opts.text12;
				// The fourth diff variant is ordered by text12 and flag12.
				query = qb.buildDiffStatQuery(3, null, orderBy, opts.flag12, null);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listNineteen = statlist;
				prevResults.listNineteen = statlist;
			} else {
				prevResults.listNineteen = sortStats(prevResults.listNineteen, opts.text12, opts.flag12);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listNineteen = prevResults.listNineteen;
			}
		} else
			computeResults.listNineteen = null;
		if (opts.flag38) {
			computeResults.minCount = 16;
			if (prevResults.listTwelve == null) {
				prevResults.listTwelve = new ArrayList<Record>();
				orderBy = opts.text4;
				// The threshold is derived from drawLimit through ArrayUtil.levelFor and is
				// computed only when querying. The re-sort path does not need it because the
				// cached rows were already filtered.
				int minHitCount = ArrayUtil.levelFor(config.settings.drawLimit);
				query = qb.buildCategoryStatQuery(null, orderBy, opts.flag4, Integer.valueOf(minHitCount));
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTwelve = statlist;
				prevResults.listTwelve = statlist;
			} else {
				prevResults.listTwelve = sortStats(prevResults.listTwelve, opts.text4, opts.flag4);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTwelve = prevResults.listTwelve;
			}
		} else
			computeResults.listTwelve = null;
		if (opts.flag39) {
			computeResults.minCount = 17;
			if (prevResults.listThirteen == null) {
				prevResults.listThirteen = new ArrayList<Record>();
				// Category count over columnA from the settings. The blocks for flag40 and flag52
				// use the same builder with columnB and columnC.
				query = qb.buildCategoryCountQuery(config.settings.columnA, null, opts.text5, opts.flag5);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listThirteen = statlist;
				prevResults.listThirteen = statlist;
			} else {
				prevResults.listThirteen = sortStats(prevResults.listThirteen, opts.text5, opts.flag5);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listThirteen = prevResults.listThirteen;
			}
		} else
			computeResults.listThirteen = null;
		if (opts.flag40) {
			computeResults.minCount = 18;
			if (prevResults.listFourteen == null) {
				prevResults.listFourteen = new ArrayList<Record>();
				query = qb.buildCategoryCountQuery(config.settings.columnB, null, opts.text6, opts.flag6);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listFourteen = statlist;
				prevResults.listFourteen = statlist;
			} else {
				prevResults.listFourteen = sortStats(prevResults.listFourteen, opts.text6, opts.flag6);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listFourteen = prevResults.listFourteen;
			}
		} else
			computeResults.listFourteen = null;
		if (opts.flag46) {
			computeResults.minCount = 19;
			if (prevResults.listTwenty == null) {
				prevResults.listTwenty = new ArrayList<Record>();
				// Pair sum query over drawLimit with 2 as its count argument. The next block calls
				// the same builder with 3 and its own order settings.
				query = qb.buildPairSumQuery(config.settings.drawLimit, null, 2, true, opts.text14, opts.flag14);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTwenty = statlist;
				prevResults.listTwenty = statlist;
			} else {
				// An order text exactly equal to "order by statSum" routes to sortGroups, which
				// takes only the direction flag. Any other text goes to sortStats. The comparison
				// is case-sensitive, and text14 must be non-null here because equals is called on
				// it.
				prevResults.listTwenty = opts.text14.equals("order by statSum")
						? sortGroups(prevResults.listTwenty, opts.flag14)
						: sortStats(prevResults.listTwenty, opts.text14, opts.flag14);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTwenty = prevResults.listTwenty;
			}
		} else
			computeResults.listTwenty = null;
		if (opts.flag47) {
			computeResults.minCount = 20;
			if (prevResults.listTwentyOne == null) {
				prevResults.listTwentyOne = new ArrayList<Record>();
				query = qb.buildPairSumQuery(config.settings.drawLimit, null, 3, true, opts.text16, opts.flag16);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTwentyOne = statlist;
				prevResults.listTwentyOne = statlist;
			} else {
				// Same routing as the pair sum block above, applied to text16 and flag16.
				prevResults.listTwentyOne = opts.text16.equals("order by statSum")
						? sortGroups(prevResults.listTwentyOne, opts.flag16)
						: sortStats(prevResults.listTwentyOne, opts.text16, opts.flag16);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTwentyOne = prevResults.listTwentyOne;
			}
		} else
			computeResults.listTwentyOne = null;
		if (opts.flag48) {
			computeResults.minCount = 21;
			if (prevResults.listTwentyTwo == null) {
				prevResults.listTwentyTwo = new ArrayList<Record>();
				orderBy = opts.text18;
				// The digit presence query takes an empty first argument and reads its rows with
				// the readStats flag set to false.
				query = qb.buildDigitPresenceCountStatQuery("", orderBy, opts.flag18);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTwentyTwo = statlist;
				prevResults.listTwentyTwo = statlist;
			} else {
				prevResults.listTwentyTwo = sortStats(prevResults.listTwentyTwo, opts.text18, opts.flag18);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTwentyTwo = prevResults.listTwentyTwo;
			}
		} else
			computeResults.listTwentyTwo = null;
		if (opts.flag49) {
			computeResults.minCount = 22;
			if (prevResults.listTwentyThree == null) {
				prevResults.listTwentyThree = new ArrayList<Record>();
				orderBy = opts.text20;
				// The second digit presence query is ordered by text20 and flag20.
				query = qb.buildSecondDigitPresenceStatQuery("", orderBy, opts.flag20);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTwentyThree = statlist;
				prevResults.listTwentyThree = statlist;
			} else {
				prevResults.listTwentyThree = sortStats(prevResults.listTwentyThree, opts.text20, opts.flag20);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTwentyThree = prevResults.listTwentyThree;
			}
		} else
			computeResults.listTwentyThree = null;
		if (opts.flag50) {
			// From here the names of cache slots and result slots differ by one. The cache slot
			// listTwentyFive feeds the result slot listTwentyFour, and listTwentySix feeds
			// listTwentyFive. Keep the pairs aligned when editing.
			computeResults.minCount = 24;
			if (prevResults.listTwentyFive == null) {
				prevResults.listTwentyFive = new ArrayList<Record>();
				orderBy = opts.text22;
				query = qb.buildRangeCountStatQuery("", orderBy, opts.flag22);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTwentyFour = statlist;
				prevResults.listTwentyFive = statlist;
			} else {
				prevResults.listTwentyFive = sortStats(prevResults.listTwentyFive, opts.text22, opts.flag22);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTwentyFour = prevResults.listTwentyFive;
			}
		} else
			computeResults.listTwentyFour = null;
		if (opts.flag51) {
			computeResults.minCount = 26;
			if (prevResults.listTwentySix == null) {
				prevResults.listTwentySix = new ArrayList<Record>();
				// Here the category set is a single-row array holding QuizLevel.primes, not a
				// column from the settings.
				query = qb.buildCategoryCountQuery(
						new int[][]{LotteryConfig.QuizLevel.primes},
						null, opts.text24, opts.flag24);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, false, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listTwentyFive = statlist;
				prevResults.listTwentySix = statlist;
			} else {
				prevResults.listTwentySix = sortStats(prevResults.listTwentySix, opts.text24, opts.flag24);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listTwentyFive = prevResults.listTwentySix;
			}
		} else
			computeResults.listTwentyFive = null;
		if (opts.flag52) {
			// The minCount values set in this method run from 0 to 22 and 24 to 26, the same
			// indices that getPrimaryIds and getSecondaryIds handle. This block sets 25 while the
			// one before it sets 26.
			computeResults.minCount = 25;
			if (prevResults.listExtra == null) {
				prevResults.listExtra = new ArrayList<Record>();
				// Category count over columnC, read with the readStats flag set to true.
				query = qb.buildCategoryCountQuery(config.settings.columnC, null, opts.text26, opts.flag26);
				cursor = userDb.rawQuery(query, null);
				statlist = readStats(cursor, true, config.layout.levelCount);
				computeResults.maxCount = config.layout.lengthLimit;
				cursor.close();
				computeResults.listExtra = statlist;
				prevResults.listExtra = statlist;
			} else {
				prevResults.listExtra = sortStats(prevResults.listExtra, opts.text26, opts.flag26);
				computeResults.maxCount = config.layout.lengthLimit;
				computeResults.listExtra = prevResults.listExtra;
			}
		} else
			computeResults.listExtra = null;
		// Every cursor has already been closed inside its block, so closing the database here
		// releases the last resource this method opened.
		userDb.close();

		// Keep the cached lists so later calls can re-sort them without querying again
		computeResults.lists = prevResults;
		// The result's per-statistic slots hold null exactly for the flags that were off; its
		// cache reference holds every list loaded so far.
		return computeResults;
	}

	/** Returns the three primary view ids for the given stat index, or an empty array if there are none. */
	static int[] getPrimaryIds(int panelIdx) {
		// Each call builds a new array, so callers may modify it. For example, getPrimaryIds(4)
		// returns the three stat4 ids. Index 23 has no case and, like any index outside 0 to 26,
		// returns a zero-length array, so callers must check the length before reading elements.
		switch (panelIdx) {
			case 0:  return new int[]{ViewIds.stat0PrimaryFirst, ViewIds.stat0PrimarySecond, ViewIds.stat0PrimaryThird};
			case 1:  return new int[]{ViewIds.stat1PrimaryFirst, ViewIds.stat1PrimarySecond, ViewIds.stat1PrimaryThird};
			case 2:  return new int[]{ViewIds.stat2PrimaryFirst, ViewIds.stat2PrimarySecond, ViewIds.stat2PrimaryThird};
			case 3:  return new int[]{ViewIds.stat3PrimaryFirst, ViewIds.stat3PrimarySecond, ViewIds.stat3PrimaryThird};
			case 4:  return new int[]{ViewIds.stat4PrimaryFirst, ViewIds.stat4PrimarySecond, ViewIds.stat4PrimaryThird};
			case 5:  return new int[]{ViewIds.stat5PrimaryFirst, ViewIds.stat5PrimarySecond, ViewIds.stat5PrimaryThird};
			case 6:  return new int[]{ViewIds.stat6PrimaryFirst, ViewIds.stat6PrimarySecond, ViewIds.stat6PrimaryThird};
			case 7:  return new int[]{ViewIds.stat7PrimaryFirst, ViewIds.stat7PrimarySecond, ViewIds.stat7PrimaryThird};
			case 8:  return new int[]{ViewIds.stat8PrimaryFirst, ViewIds.stat8PrimarySecond, ViewIds.stat8PrimaryThird};
			case 9:  return new int[]{ViewIds.stat9PrimaryFirst, ViewIds.stat9PrimarySecond, ViewIds.stat9PrimaryThird};
			case 10: return new int[]{ViewIds.stat10PrimaryFirst, ViewIds.stat10PrimarySecond, ViewIds.stat10PrimaryThird};
			case 11: return new int[]{ViewIds.stat11PrimaryFirst, ViewIds.stat11PrimarySecond, ViewIds.stat11PrimaryThird};
			case 12: return new int[]{ViewIds.stat12PrimaryFirst, ViewIds.stat12PrimarySecond, ViewIds.stat12PrimaryThird};
			case 13: return new int[]{ViewIds.stat13PrimaryFirst, ViewIds.stat13PrimarySecond, ViewIds.stat13PrimaryThird};
			case 14: return new int[]{ViewIds.stat14PrimaryFirst, ViewIds.stat14PrimarySecond, ViewIds.stat14PrimaryThird};
			case 15: return new int[]{ViewIds.stat15PrimaryFirst, ViewIds.stat15PrimarySecond, ViewIds.stat15PrimaryThird};
			case 16: return new int[]{ViewIds.stat16PrimaryFirst, ViewIds.stat16PrimarySecond, ViewIds.stat16PrimaryThird};
			case 17: return new int[]{ViewIds.stat17PrimaryFirst, ViewIds.stat17PrimarySecond, ViewIds.stat17PrimaryThird};
			case 18: return new int[]{ViewIds.stat18PrimaryFirst, ViewIds.stat18PrimarySecond, ViewIds.stat18PrimaryThird};
			case 19: return new int[]{ViewIds.stat19PrimaryFirst, ViewIds.stat19PrimarySecond, ViewIds.stat19PrimaryThird};
			case 20: return new int[]{ViewIds.stat20PrimaryFirst, ViewIds.stat20PrimarySecond, ViewIds.stat20PrimaryThird};
			case 21: return new int[]{ViewIds.stat21PrimaryFirst, ViewIds.stat21PrimarySecond, ViewIds.stat21PrimaryThird};
			case 22: return new int[]{ViewIds.stat22PrimaryFirst, ViewIds.stat22PrimarySecond, ViewIds.stat22PrimaryThird};
			case 24: return new int[]{ViewIds.stat24PrimaryFirst, ViewIds.stat24PrimarySecond, ViewIds.stat24PrimaryThird};
			case 25: return new int[]{ViewIds.stat25PrimaryFirst, ViewIds.stat25PrimarySecond, ViewIds.stat25PrimaryThird};
			case 26: return new int[]{ViewIds.stat26PrimaryFirst, ViewIds.stat26PrimarySecond, ViewIds.stat26PrimaryThird};
			default: return new int[0];
		}
	}

	/** Returns the three secondary view ids for the given stat index, or an empty array if there are none. */
	private static int[] getSecondaryIds(int panelIdx) {
		// Mirrors getPrimaryIds index for index, including the gap at 23, but is private and
		// returns the secondary view ids.
		switch (panelIdx) {
			case 0:  return new int[]{ViewIds.stat0SecondaryFirst, ViewIds.stat0SecondarySecond, ViewIds.stat0SecondaryThird};
			case 1:  return new int[]{ViewIds.stat1SecondaryFirst, ViewIds.stat1SecondarySecond, ViewIds.stat1SecondaryThird};
			case 2:  return new int[]{ViewIds.stat2SecondaryFirst, ViewIds.stat2SecondarySecond, ViewIds.stat2SecondaryThird};
			case 3:  return new int[]{ViewIds.stat3SecondaryFirst, ViewIds.stat3SecondarySecond, ViewIds.stat3SecondaryThird};
			case 4:  return new int[]{ViewIds.stat4SecondaryFirst, ViewIds.stat4SecondarySecond, ViewIds.stat4SecondaryThird};
			case 5:  return new int[]{ViewIds.stat5SecondaryFirst, ViewIds.stat5SecondarySecond, ViewIds.stat5SecondaryThird};
			case 6:  return new int[]{ViewIds.stat6SecondaryFirst, ViewIds.stat6SecondarySecond, ViewIds.stat6SecondaryThird};
			case 7:  return new int[]{ViewIds.stat7SecondaryFirst, ViewIds.stat7SecondarySecond, ViewIds.stat7SecondaryThird};
			case 8:  return new int[]{ViewIds.stat8SecondaryFirst, ViewIds.stat8SecondarySecond, ViewIds.stat8SecondaryThird};
			case 9:  return new int[]{ViewIds.stat9SecondaryFirst, ViewIds.stat9SecondarySecond, ViewIds.stat9SecondaryThird};
			case 10: return new int[]{ViewIds.stat10SecondaryFirst, ViewIds.stat10SecondarySecond, ViewIds.stat10SecondaryThird};
			case 11: return new int[]{ViewIds.stat11SecondaryFirst, ViewIds.stat11SecondarySecond, ViewIds.stat11SecondaryThird};
			case 12: return new int[]{ViewIds.stat12SecondaryFirst, ViewIds.stat12SecondarySecond, ViewIds.stat12SecondaryThird};
			case 13: return new int[]{ViewIds.stat13SecondaryFirst, ViewIds.stat13SecondarySecond, ViewIds.stat13SecondaryThird};
			case 14: return new int[]{ViewIds.stat14SecondaryFirst, ViewIds.stat14SecondarySecond, ViewIds.stat14SecondaryThird};
			case 15: return new int[]{ViewIds.stat15SecondaryFirst, ViewIds.stat15SecondarySecond, ViewIds.stat15SecondaryThird};
			case 16: return new int[]{ViewIds.stat16SecondaryFirst, ViewIds.stat16SecondarySecond, ViewIds.stat16SecondaryThird};
			case 17: return new int[]{ViewIds.stat17SecondaryFirst, ViewIds.stat17SecondarySecond, ViewIds.stat17SecondaryThird};
			case 18: return new int[]{ViewIds.stat18SecondaryFirst, ViewIds.stat18SecondarySecond, ViewIds.stat18SecondaryThird};
			case 19: return new int[]{ViewIds.stat19SecondaryFirst, ViewIds.stat19SecondarySecond, ViewIds.stat19SecondaryThird};
			case 20: return new int[]{ViewIds.stat20SecondaryFirst, ViewIds.stat20SecondarySecond, ViewIds.stat20SecondaryThird};
			case 21: return new int[]{ViewIds.stat21SecondaryFirst, ViewIds.stat21SecondarySecond, ViewIds.stat21SecondaryThird};
			case 22: return new int[]{ViewIds.stat22SecondaryFirst, ViewIds.stat22SecondarySecond, ViewIds.stat22SecondaryThird};
			case 24: return new int[]{ViewIds.stat24SecondaryFirst, ViewIds.stat24SecondarySecond, ViewIds.stat24SecondaryThird};
			case 25: return new int[]{ViewIds.stat25SecondaryFirst, ViewIds.stat25SecondarySecond, ViewIds.stat25SecondaryThird};
			case 26: return new int[]{ViewIds.stat26SecondaryFirst, ViewIds.stat26SecondaryFirst, ViewIds.stat26SecondaryThird};
			default: return new int[0];
		}
	}

}
