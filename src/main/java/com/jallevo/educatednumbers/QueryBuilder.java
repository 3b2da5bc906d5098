/*
 * Assembles SQL SELECT statements as plain strings over the drawsnumbers table; nothing here runs
 * them. That table holds several rows per draw_id, one per drawn number, with draw_date,
 * draw_number, delay_number, total_appear_number and total_appear_order columns. Match builders
 * return drawid and drawdate for draws whose per-draw aggregate equals a given value or pattern,
 * newest first. Statistics builders group those aggregates and return statSum, statSumCount,
 * lastAppearDate and lastAppearDrawID. The maxDrawId given to the constructor is shared by most
 * builders and, when non-empty, limits them to draws with a smaller id. Private helpers supply the
 * twenty five-wide bucket counters and the gap-between-sorted-numbers expression, which is sized
 * from the settings in context.
 */
package com.jallevo.educatednumbers;

/**
 * Builds SQL query texts over the drawsnumbers table.
 */
public class QueryBuilder {

    /**
     * Upper draw-id bound, spliced as raw text into "draw_id < ..." conditions. It is never null
     * after construction, and an empty value drops the condition.
     */
    private String maxDrawId;
    /**
     * Source of settings.stepCount, baseSize and maxLength. The gap expression and the
     * parity-position builder read it when they need the configured number of sorted positions per
     * draw.
     */
    private AppSettings context;

    /**
     * The context is stored as given. Only builders that read its settings need it to be non-null.
     */
    public QueryBuilder(String maxDrawId, AppSettings context) {
        // Null becomes an empty string, so every maxDrawId.length() check below runs without a
        // separate null test.
        this.maxDrawId = (maxDrawId != null) ? maxDrawId : "";
        this.context = context;
    }

    // -------------------------------------------------------------------------
    // Inner sub-expressions (based on the 20-bucket range model of the app)
    // -------------------------------------------------------------------------

    /** Count expressions for the 20 number buckets of width 5. */
    private static String[] bucketCountColumns() {
        // A new array is returned on each call. Entry k (0-based) counts numbers 5k+1 through
        // 5k+5; the first entry also catches everything below 6 and the last everything above 95.
        // For a draw holding 3, 4 and 57, entry 0 sums to 2 and entry 11 to 1. The trailing space
        // in the second entry is carried into every query that uses it.
        return new String[]{"sum((case when a.draw_number <6 then 1 else 0 end))",
                "sum((case when a.draw_number between 6 and 10 then 1 else 0 end)) ",
                "sum((case when a.draw_number between 11 and 15 then 1 else 0 end))",
                "sum((case when a.draw_number between 16 and 20 then 1 else 0 end))",
                "sum((case when a.draw_number between 21 and 25 then 1 else 0 end))",
                "sum((case when a.draw_number between 26 and 30 then 1 else 0 end))",
                "sum((case when a.draw_number between 31 and 35 then 1 else 0 end))",
                "sum((case when a.draw_number between 36 and 40 then 1 else 0 end))",
                "sum((case when a.draw_number between 41 and 45 then 1 else 0 end))",
                "sum((case when a.draw_number between 46 and 50 then 1 else 0 end))",
                "sum((case when a.draw_number between 51 and 55 then 1 else 0 end))",
                "sum((case when a.draw_number between 56 and 60 then 1 else 0 end))",
                "sum((case when a.draw_number between 61 and 65 then 1 else 0 end))",
                "sum((case when a.draw_number between 66 and 70 then 1 else 0 end))",
                "sum((case when a.draw_number between 71 and 75 then 1 else 0 end))",
                "sum((case when a.draw_number between 76 and 80 then 1 else 0 end))",
                "sum((case when a.draw_number between 81 and 85 then 1 else 0 end))",
                "sum((case when a.draw_number between 86 and 90 then 1 else 0 end))",
                "sum((case when a.draw_number between 91 and 95 then 1 else 0 end))",
                "sum((case when a.draw_number > 95 then 1 else 0 end))"};
    }

    /** Number of non-empty buckets among the 20 bucket counts. */
    private static String buildRangeCountSum() {
        // The result is used as a HAVING operand or a select column, so each bucket sum is
        // evaluated per draw group.
        String[] cols = bucketCountColumns();
        String expr = "";
        for (int i = 0; i < cols.length; i++) {
            // Each term is prefixed with '+', so the chain starts with a stray operator.
            expr += "+ case when " + cols[i] + " > 0 then 1 else 0 end ";
        }
        // Dropping the first character removes that leading '+'. The twenty 0-or-1 terms then add
        // up to the number of buckets holding at least one number; for example, 3, 4, 57 yields 2.
        return expr.substring(1);
    }

    /**
     * Bucket counts joined with '-', or, when asConcat is false, listed as
     * columns cat1..cat20.
     */
    private static String buildRangeCountConcat(Integer step, boolean asConcat) {
        // Collects the bucket counters that both branches below join or alias.
        String[] cols = bucketCountColumns();
        // Without a step all twenty counters are used; a step of 6 keeps the first six, covering
        // numbers up to 30. A step above 20 would index past the array.
        int n = (step != null) ? step : cols.length;
        // The first counter starts the expression without an alias, so each later iteration can
        // close the previous column with its alias.
        String expr = cols[0];
        if (asConcat) {
            for (int i = 1; i < n; i++) {
                expr += " || '-' || " + cols[i];
            }
        } else {
            for (int i = 1; i < n; i++) {
                // Appends the alias of the previous column and then the next counter. After the
                // loop, every column except the last is named cat1, cat2 and so on.
                expr += " cat" + i + ", " + cols[i];
            }
            // Names the final column. With the default twenty counters this gives cat1..cat20, the
            // names buildCategoryStatQuery groups on.
            expr += " cat20";
        }
        return expr;
    }

    /** Differences between consecutive sorted numbers of a draw, joined with concatOp. */
    private String buildGapExpression(Integer step, String tbl, String concatOp) {
        // A null step falls back to the configured stepCount, the number of sorted positions
        // compared.
        int n = (step != null) ? step : context.settings.stepCount;
        // The first difference, second-smallest minus smallest, is always emitted. Each term uses
        // the offset,count form of LIMIT on the draw's numbers sorted ascending, and tbl names the
        // outer alias whose draw_id correlates the subqueries.
        String expr = "((select draw_number from drawsnumbers where draw_id=" + tbl
                + ".draw_id order by draw_number limit 1,1)-(select draw_number from drawsnumbers where draw_id="
                + tbl + ".draw_id order by draw_number limit 0,1))";
        // Adds the difference between positions i+1 and i, for n-1 terms in total. For n = 6 and
        // numbers 3, 8, 15, 22, 40, 41 the terms are 5, 7, 7, 18 and 1. With "+" they sum to 38,
        // the largest minus the smallest; with the dash join they form "5-7-7-18-1".
        for (int i = 1; i < n - 1; i++) {
            expr += concatOp
                    + "((select draw_number from drawsnumbers where draw_id=" + tbl
                    + ".draw_id order by draw_number limit " + (i + 1)
                    + ",1)-(select draw_number from drawsnumbers where draw_id=" + tbl
                    + ".draw_id order by draw_number limit " + i + ",1))";
        }
        return expr;
    }

    // -------- Queries --------

    public String buildMatchingDrawsQuery(String tempNums, String[] headers) {
        // headers supplies four column aliases in the order date, id, matched numbers, other
        // numbers. A draw qualifies only when it holds every number in tempNums: IN keeps the
        // matching rows, and HAVING demands as many rows as tempNums has comma-separated entries,
        // so "5,12,33" requires a count of 3. A repeated entry raises that count without matching
        // more rows. The inner subquery lists the draw's remaining numbers.
        return "select c.draw_id " + headers[1] + ", c.draw_date " + headers[0]
                + ", group_concat(c.draw_number) " + headers[2]
                + ", (select group_concat(draw_number) from drawsnumbers where draw_number not in ("
                + tempNums + ") and draw_id=c.draw_id group by draw_id order by draw_number asc) "
                + headers[3]
                + " from drawsnumbers c  where c.draw_number in(" + tempNums + ") "
                + (maxDrawId.length() > 0 ? " and c.draw_id <" + maxDrawId : "")
                + " group by c.draw_id  having count(*)=" + String.valueOf(tempNums.split(",").length)
                + " order by c.draw_id desc, c.draw_number asc";
    }

    /**
     * Enumerates every s-number combination drawn from 1..topNum and reports, for each, when it
     * last appeared together in one draw and how often. s must be at least 2 and at most 12. With
     * fewer than two, the inequality strings stay empty and substring(1) throws; more than twelve
     * runs past the letters table.
     */
    public String buildPairSumQuery(int topNum, String tempNums, int s, boolean fieldDate,
                                    String sortField, boolean sortDesc) {
        // One table alias per position in the combination.
        char[] letters = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l'};
        String allNums = "";
        String subNums = "";
        String unEq = "";
        String grEq = "";
        String combNums = "";

        // For each position, builds the selected column, a numbers table, the pairwise and
        // ordering conditions and a membership filter. Each piece starts with a separator that is
        // trimmed after the loop.
        for (int i = 0; i < s; i++) {
            allNums += "," + letters[i] + ".num";
            // The cross join of two ten-digit tables yields 1+b+a*10, that is 1..100. The num <
            // topNum+1 filter trims this to 1..topNum, so a topNum above 100 adds no further
            // numbers.
            subNums += ",(select distinct 1+b+a*10 num from (select 0 as a union select 1 union select 2 union select 3 union select 4 union select 5 union select 6 union select 7 union select 8 union select 9), (select 0 as b union select 1 union select 2 union select 3 union select 4 union select 5 union select 6 union select 7 union select 8 union select 9) where num < "
                    + String.valueOf(topNum + 1) + " ORDER BY 1 asc) " + letters[i] + " ";
            if (i + 1 < s) {
                for (int j = i + 1; j < s; j++) {
                    // Every later position must differ from this one, giving s(s-1)/2 inequality
                    // terms.
                    unEq += "," + letters[i] + ".num != " + letters[j] + ".num";
                }
                // Requiring each position to be smaller than the next makes every combination
                // appear once, in ascending order. For s = 2 and topNum = 5 the query yields the
                // ten pairs (1,2) through (4,5).
                grEq += "," + letters[i] + ".num < " + letters[i + 1] + ".num";
            }
            // '#' marks where " and " is put later, so the finished filter restricts every
            // position to the tempNums list.
            combNums += "#" + letters[i] + ".num in (" + tempNums + ")";
        }

        // Removes the leading comma, giving for example "a.num,b.num", which is reused as an IN
        // list.
        allNums = allNums.substring(1);
        // Joining with "','" in SQL produces text such as "3,17". It serves as statSum and is
        // compared with group_concat of a draw's matching numbers.
        String concatNums = allNums.replace(",", " || ',' || ");
        String tbls = subNums.substring(1);
        unEq = unEq.substring(1);
        unEq = unEq.replace(",", " and ");
        grEq = grEq.substring(1);
        grEq = grEq.replace(",", " and ");
        combNums = combNums.substring(1);
        // The filter is added only when tempNums is non-empty, as the returned text checks.
        combNums = combNums.replace("#", " and ");
        String curMax = "";
        // With no bound, the cut-off becomes max(draw_id)+1. Every stored draw is then below it,
        // and delay_appear counts from just past the newest draw.
        if (maxDrawId != null && maxDrawId.length() > 0) {
            curMax = maxDrawId;
        } else {
            curMax = "(select max(draw_id) + 1 from drawsnumbers)";
        }
        // delay_appear is the bound minus the latest draw holding all s numbers, or null if none
        // does. statSumCount counts draws whose concatenated matching numbers equal the
        // combination text. With fieldDate, the date and id of that latest draw are added;
        // otherwise an empty dummyField column is selected. sortField is spliced as given, so it
        // must carry its own "order by"; sortDesc true appends asc and false appends desc.
        return "select ("
                + concatNums
                + ") statSum,(select "
                + curMax
                + "-c.draw_id from drawsnumbers c where c.draw_number in ("
                + allNums
                + ") and c.draw_id<"
                + curMax
                + " group by c.draw_id having count(*)="
                + s
                + " order by c.draw_id desc limit 1) delay_appear ,(select count(*) from ( select c.draw_id from drawsnumbers c where c.draw_id<"
                + curMax
                + " and c.draw_number in ("
                + allNums
                + ")  group by c.draw_id having group_concat(c.draw_number) = ("
                + concatNums
                + ")) d) statSumCount  "
                + (fieldDate ? ",(select c.draw_date from drawsnumbers c where c.draw_number in ("
                + allNums
                + ") and c.draw_id<"
                + curMax
                + " group by c.draw_id having count(*)="
                + s
                + " order by c.draw_id desc limit 1) lastAppearDate ,(select c.draw_id from drawsnumbers c where c.draw_number in ("
                + allNums
                + ") and c.draw_id<"
                + curMax
                + " group by c.draw_id having count(*)="
                + s
                + " order by c.draw_id desc limit 1) lastAppearDrawID " : ", '' dummyField ")
                + " from "
                + tbls
                + " where "
                + unEq
                + " and "
                + grEq
                + (tempNums != null && tempNums.length() > 0 ? " and "
                + combNums : "")
                + (sortField != null && sortField.length() > 0 ? " "
                + sortField + " "
                + (sortDesc ? "asc" : "desc") : " order by delay_appear desc;");
    }

    /**
     * Per draw, the counts of numbers falling in each group, joined with '-'.
     */
    public String buildGroupSumsQuery(String tempNums, int[][] groups) {
        // wstr stays empty and serves only as the no-bound alternative of the WHERE part.
        String wstr = "";
        String concst = "";
        for (int i = 0; i < groups.length; i++) {
            String nums = "";
            for (int j = 0; j < groups[i].length; j++) {
                nums += "," + groups[i][j];
            }
            // Trims the leading comma. An empty inner group leaves nothing to trim, and substring
            // throws.
            nums = nums.substring(1);
            // One counter per group, joined in group order. With groups {1,2,3} and {4,5}, a draw
            // containing 2 and 4 gives "1-1".
            concst += (i > 0 ? " || '-' || " : "")
                    + "sum(case when (a.draw_number in (" + nums + ")) then 1 else 0 end)";
        }
        // A tempNums made only of digits, such as a single group's count, is compared as a number;
        // anything else is compared as quoted text like '1-1'. An empty or null tempNums keeps all
        // draws, newest first.
        return "select a.draw_id drawid, a.draw_date drawdate, (" + concst + ") numsSums from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : wstr)
                + " group by a.draw_id, a.draw_date"
                + (tempNums != null && tempNums.length() > 0 ? (tempNums.matches("[0-9]+") ? " having numsSums=" + tempNums + " " : " having numsSums='" + tempNums + "'") : " ")
                + " order by a.draw_id desc";
    }

    /**
     * Each row of combinations defines a category whose per-draw hit count becomes column catN.
     * Draws are then grouped by the full tuple of counts, and each tuple gets its occurrence count
     * and latest id and date. combinations must be non-empty with non-empty rows, and sortField
     * must be non-null.
     */
    public String buildCategoryCountQuery(int[][] combinations, int[][] combMinMax, String sortField, boolean sortDesc) {
        String allCats = "";
        String allCatsConcat = "";
        String groupBy = "";

        // Three strings grow together: the counting columns of the inner query, the outer GROUP BY
        // list and the dash-joined statSum.
        for (int i = 0; i < combinations.length; i++) {
            String nums = "";
            for (int j = 0; j < combinations[i].length; j++) {
                nums += "," + combinations[i][j];
            }
            nums = nums.substring(1);
            // With combinations {1..10} and {11..20}, a draw of 5, 12 and 14 gets cat1 = 1 and
            // cat2 = 2, shown as "1-2".
            allCats += ", " + "sum(case when (a.draw_number in (" + nums + ")) then 1 else 0 end) cat" + (i + 1);
            groupBy += ", " + "aa.cat" + (i + 1);
            allCatsConcat += (i > 0 ? " || '-' || " : "") + "aa.cat" + (i + 1);
        }
        String having = "";
        // Only the first value of each combMinMax row is used, as an exact count for the category
        // at the same index. The array may be shorter than combinations but not longer, since each
        // catN it names must exist.
        if (combMinMax != null) {
            having = " having " + "aa.cat1="
                    + combMinMax[0][0];
            for (int i = 1; i < combMinMax.length; i++) {
                having += " and aa.cat" + (i + 1) + "=" + combMinMax[i][0];
            }
        }

        // The inner query yields one row per draw and honours maxDrawId. The outer query counts
        // draws per tuple and uses max to pick the latest id and date. An empty sortField falls
        // back to ascending statSum.
        return "select "
                + allCatsConcat
                + " "
                + "statSum"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", count(*) "
                + "statSumCount"
                + " from "
                + "(  select a.draw_id drawid, a.draw_date drawdate "
                + allCats
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId : " ")
                + " group by a.draw_id , a.draw_date " + " order by a.draw_id"
                + ") " + "aa" + "  group by " + groupBy.substring(1)
                + having + (sortField.length() > 0 ? " "
                + sortField + " "
                + (sortDesc ? "asc" : "desc") : " order by statSum asc")
                + ";";
    }

    /**
     * Groups draws by their sum of gaps between sorted numbers. The sums come from
     * buildNumsSumsQuery with no value, so every draw below the bound is included. A non-empty
     * value keeps a single sum through a numeric HAVING. value and sort must be non-null, and desc
     * true appends asc.
     */
    public String buildSumsCountQuery(String value, String sort, boolean desc, Integer step) {
        return "select "
                + "aa.numsSums"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from"
                + "(" + buildNumsSumsQuery(null, step) + ")"
                + " " + "aa" + "  group by "
                + "aa.numsSums"
                + (value.length() > 0 ? " having "
                + "aa.numsSums" + " = " + value : " ") + (sort.length() > 0 ? " "
                + sort + " "
                + (desc ? "asc" : "desc") : " order by statSum asc")
                + ";";
    }

    /**
     * Lists draws whose drawn numbers add up to value, newest first. value is spliced in as a
     * number.
     */
    public String buildDrawSumMatchQuery(String value) {
        return "select a.draw_id drawid, a.draw_date drawdate from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id, a.draw_date having sum(a.draw_number)=" + value
                + " order by a.draw_id desc";
    }

    /**
     * Produces one row per distinct number sum; for example, all draws summing to 150 form one row
     * with their count and the latest id and date. buildDelaySumStatQuery has the same structure
     * over delay_number.
     */
    public String buildSumStatQuery(String value, String sort, boolean desc) {
        return "select "
                + "aa.numsSums"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from"
                + "  (select a.draw_id drawid, a.draw_date drawdate, sum(a.draw_number) numsSums "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId : " ")
                + " group by a.draw_id, a.draw_date "
                + "order by a.draw_id desc) aa "
                + " group by " + "aa.numsSums"
                + " "
                + (value.length() > 0 ? " having "
                + "aa.numsSums" + " = " + value
                : " ")
                + (sort.length() > 0 ? " "
                + sort + " "
                + (desc ? "asc" : "desc") : " order by statSum asc")
                + ";";
    }

    /**
     * Each number becomes labels[1] when odd and labels[2] when even. A draw matches when those
     * labels, joined by '-', equal pat as text. The order of the labels follows the order in which
     * group_concat receives the rows.
     */
    public String buildParityPatternQuery(String pat, String[] labels) {
        return "select a.draw_id drawid, a.draw_date drawdate  from drawsnumbers a"
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id, a.draw_date  having group_concat(case when draw_number %2 then '"
                + labels[1] + "' else '" + labels[2]
                + "' end,'-') ='" + pat + "' order by a.draw_id desc";
    }

    /**
     * Classifies the first few positions of a draw's numbers, sorted ascending, by parity and
     * groups draws by that sequence. labels needs indexes 1 and 2. patternFilter, when given,
     * needs one row per position and filters on that row's first column.
     */
    public String buildFourDigitPatternQuery(String[][] patternFilter, String sort, boolean desc, String[] labels) {

        LotteryConfig.QuizLevel settings = context.settings;
        int columns = settings.baseSize;
        int steps = settings.stepCount;
        // The number of positions is capped by stepCount, so a baseSize of 7 with a stepCount of 6
        // yields six columns.
        if (columns > steps) {
            columns = steps;
        }

        String concat2 = "";
        String fields = "";
        String condUoriginal = "";
        String groupby = "";
        // Positions 1 to 4 are written into the query text, so the loop only adds position 5
        // onward. With columns = 6 it adds num5 and num6, each taking offset i-1 of the sorted
        // numbers. A columns value below 5 adds nothing, and the four fixed positions remain.
        for (int i = 5; i <= columns; i++) {
            concat2 += " || '-' || " + "aa.num" + i + " ";
            fields += " " + ",(select case when draw_number %2 then '" + labels[1]
                    + "' else '" + labels[2]
                    + "' end from drawsnumbers b where draw_id = a.draw_id order by draw_number asc limit "
                    + (i - 1) + ",1)" + " num" + i + " ";
            // patternFilter[i-1] belongs to position i, matching the 0-based rows used for
            // num1..num4.
            if (patternFilter != null) {
                condUoriginal += " and aa.num" + i + "='" + patternFilter[i - 1][0]
                        + "' ";
            }
            groupby += ", " + "aa.num" + i + " ";
        }
        // distinct keeps one inner row per draw even though drawsnumbers has a row per number. The
        // filter compares each position label as quoted text, statSum joins the labels with '-',
        // and grouping uses every position column.
        return "select "
                + "aa.num1 || '-' || aa.num2 || '-' || aa.num3 || '-' || aa.num4 "
                + concat2 + "statSum" + ", count(*) " + "statSumCount"
                + ", max(aa.drawdate) " + "lastAppearDate" + ", max(aa.drawid) "
                + "lastAppearDrawID" + " from "
                + "(  select distinct a.draw_id drawid, a.draw_date drawdate  "
                + ",(select case when draw_number %2 then '"
                + labels[1]
                + "' else '"
                + labels[2]
                + "' end from drawsnumbers b where draw_id = a.draw_id order by draw_number asc limit 0,1) num1  ,(select case when draw_number %2 then '"
                + labels[1]
                + "' else '"
                + labels[2]
                + "' end from drawsnumbers b where draw_id = a.draw_id order by draw_number asc limit 1,1) num2  ,(select case when draw_number %2 then '"
                + labels[1]
                + "' else '"
                + labels[2]
                + "' end from drawsnumbers b where draw_id = a.draw_id order by draw_number asc limit 2,1) num3  ,(select case when draw_number %2 then '"
                + labels[1]
                + "' else '"
                + labels[2]
                + "' end from drawsnumbers b where draw_id = a.draw_id order by draw_number asc limit 3,1) num4 "
                + fields
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ") + ") " + "aa " + (patternFilter != null ? "where "
                + "aa.num1" + "='" + patternFilter[0][0] + "' and "
                + "aa.num2" + "='" + patternFilter[1][0] + "' and "
                + "aa.num3" + "='" + patternFilter[2][0] + "' and "
                + "aa.num4" + "='" + patternFilter[3][0] + "' "
                + condUoriginal : " ") + " group by "
                + "aa.num1, aa.num2, aa.num3, aa.num4 " + groupby + (sort.length() > 0 ? " "
                + sort + " " + (desc ? "asc" : "desc") : " order by statSum asc") + ";";
    }

    /**
     * Lists draws whose numbers fall into exactly valueStr distinct five-wide buckets; for
     * example, 3, 4, 57 gives 2.
     */
    String buildRangeSumMatchQuery(String valueStr) {
        return "select a.draw_id drawid, a.draw_date drawdate from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId : " ")
                + " group by a.draw_id, a.draw_date having " + buildRangeCountSum() + " = "
                + valueStr + " order by a.draw_id desc";
    }

    /**
     * Per draw, the inner query computes the dash-joined twenty bucket counts and the number of
     * non-empty buckets. The outer query filters on that number with WHERE before grouping by it,
     * so statSum is a bucket count.
     */
    String buildRangeCountStatQuery(String value, String sortField, boolean sortDesc) {
        return "select "
                + "aa.numsSumsCount" + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from "
                + "( "
                + "   select a.draw_id drawid, a.draw_date drawdate ,"
                + buildRangeCountConcat(null, true) + " " + "numsSums" + ", " + buildRangeCountSum() + "numsSumsCount "
                + "    from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id, a.draw_date order by a.draw_id desc)"
                + " " + "aa"
                + (value.length() > 0 ? " where " + "aa.numsSumsCount"
                + " = " + value : " ") + " group by " + "aa.numsSumsCount"
                + (sortField.length() > 0 ? " " + sortField + " " + (sortDesc ? "asc" : "desc") : " order by statSum asc")
                + ";";
    }

    /**
     * Per draw, joins the first step bucket counts with '-'; a null step uses all twenty. value is
     * compared as quoted text in the same dash form.
     */
    public String buildConcatSumsQuery(String value, Integer step) {
        return "select a.draw_id drawid, a.draw_date drawdate, ("
                + buildRangeCountConcat(step, true) + ") "
                + "numsSums"
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id, a.draw_date" + (value != null && value.length() > 0 ? " having "
                + "numsSums" + "='" + value + "'" : "") + " order by a.draw_id desc";
    }

    // -------- Statistics over the 20 bucket counts (cat1..cat20) --------
    public String buildCategoryStatQuery(int[][] combMinMax, String sort, boolean desc, Integer step) {
        // statSum starts with cat1 and gains one column for each further combMinMax row or,
        // without combMinMax, up to step columns. Grouping always uses all twenty columns.
        String concat2 = "aa.cat1";
        String wcond = "";
        if (combMinMax != null) {
            // combMinMax fixes exact counts, taken from its first column, for cat1 upward. Only as
            // many leading buckets as it has rows are constrained.
            wcond = "having " + "cat1" + "=" + combMinMax[0][0];
            for (int i = 1; i < combMinMax.length; i++) {
                wcond += " and cat" + (i + 1) + "=" + combMinMax[i][0];
                concat2 += " || '-' || aa.cat" + (i + 1);
            }
        } else {
            // Without combMinMax, step must be non-null because it is unboxed here. A step of 4
            // shows cat1..cat4 in statSum.
            for (int i = 1; i < step; i++) {
                concat2 += " || '-' || aa.cat" + (i + 1);
            }
        }
        // Grouping covers all twenty counters while statSum may show fewer, so several rows can
        // share the same statSum text.
        return "select "
                + concat2
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from "
                + "(  select a.draw_id drawid, a.draw_date drawdate , "
                + buildRangeCountConcat(null, false)
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id , a.draw_date " + " order by a.draw_id"
                + ") " + "aa"
                + "  group by " + "aa.cat1 || '-' || aa.cat2 || '-' || aa.cat3 || '-' || aa.cat4 || '-' || aa.cat5  || '-' || aa.cat6  || '-' || aa.cat7  || '-' || aa.cat8  || '-' || aa.cat9  || '-' || aa.cat10 || '-' || aa.cat11  || '-' || aa.cat12  || '-' || aa.cat13  || '-' || aa.cat14  || '-' || aa.cat15 || '-' || aa.cat16  || '-' || aa.cat17  || '-' || aa.cat18  || '-' || aa.cat19  || '-' || aa.cat20 "
                + wcond
                + (sort.length() > 0 ? " "
                + sort + " " + (desc ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * thr splits small from large numbers. valueStr fixes how many numbers exceed thr, and
     * value2Str how many are even. Each non-empty value adds one HAVING condition, joined with and
     * when both are present. For example, thr 45, valueStr 3 and value2Str 2 keep draws with three
     * numbers above 45 and two even numbers.
     */
    String buildThresholdCountQuery(int thr, String valueStr, String value2Str) {
        return "select a.draw_id drawid, a.draw_date drawdate from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id, a.draw_date having "
                + (valueStr.length() > 0 ? "sum(CASE WHEN a.draw_number > "
                + String.valueOf(thr) + " THEN 1 ELSE 0 END)=" + valueStr : "")
                + (value2Str.length() > 0 ? (valueStr.length() > 0 ? " and " : "")
                + "sum(CASE WHEN a.draw_number % 2 = 0 THEN 1 ELSE 0 END)=" + value2Str : "")
                + " order by a.draw_id desc";
    }

    /**
     * mode minus each count is shown beside that count. desc is an int, and only 1 appends asc.
     */
    String buildBigEvenStatQuery(int mode, int thr,
                                 String value1Str, String value2Str, String sort, int desc) {
        String w1 = "";
        String w2 = "";
        String concat1 = "";
        String concat2 = "";
        // A null value1Str leaves the large-number part out of statSum. An empty one keeps that
        // part but adds no filter.
        if (value1Str != null) {
            // With mode 6 and four numbers above thr, this part reads "2-4".
            concat1 = "(" + String.valueOf(mode) + "-aa.big)" + " || '-' || aa.big";
            w1 = (value1Str.length() > 0 ? " sum(CASE WHEN a.draw_number > "
                    + String.valueOf(thr) + " THEN 1 ELSE 0 END)="
                    + value1Str : "");
        }
        // The same rules apply to even counts; with mode 6, a draw with two even numbers reads
        // "4-2".
        if (value2Str != null) {
            concat2 = "(" + String.valueOf(mode) + "-aa.even)" + " || '-' || aa.even";
            w2 = (value2Str.length() > 0 ? " sum(CASE WHEN a.draw_number % 2 = 0 THEN 1 ELSE 0 END)=" + value2Str : "");
        }
        // The dash separator is inserted only when both parts exist, giving for example "2-4-4-2".
        String concat = concat1
                + (concat1.length() > 0 && concat2.length() > 0 ? " || '-' || " : "")
                + concat2;
        // The filters run in the inner HAVING per draw, before the outer grouping by the same
        // statSum expression. The inner query groups by draw_id alone.
        return "select "
                + concat
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from "
                + "(select a.draw_id drawid, a.draw_date drawdate , " +
                "sum(CASE WHEN a.draw_number > " + thr + " THEN  1 ELSE 0 END) big, " +
                "sum(CASE WHEN a.draw_number % 2 = 0 THEN  1 ELSE 0 END) even "
                + "from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id "
                + (w1.length() + w2.length() > 0 ? " having " + w1
                + (w1.length() > 0 && w2.length() > 0 ? " and " : "") + w2 : "")
                + " order by a.draw_id desc"
                + ") " + "aa"
                + " group by "
                + concat
                + (sort.length() > 0 ? " " + sort + " "
                + (desc == 1 ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * Matches draws against a four-part digit-reduced signature built from the number sum, delay
     * sum, total-appearance sum and gap sum. step is a plain int and must be supplied.
     */
    public String buildGapDiffPatternQuery(String filter, int step) {
        // Builds the same gap sum as buildGapExpression with "+". It is fixed to alias a and
        // wrapped in an outer pair of parentheses that is closed after the loop.
        String concat1 = "(((select draw_number from drawsnumbers where draw_id=a.draw_id order by draw_number limit 1,1)-(select draw_number from drawsnumbers where draw_id=a.draw_id order by draw_number limit 0,1))";
        // Adds the difference between positions i+1 and i, for step-1 terms in all. For step 6 the
        // total equals the sixth-smallest minus the smallest number.
        for (int i = 1; i < step - 1; i++) {
            concat1 += "+((select draw_number from drawsnumbers where draw_id=a.draw_id order by draw_number limit "
                    + String.valueOf(i + 1)
                    + ",1)-(select draw_number from drawsnumbers where draw_id=a.draw_id order by draw_number limit "
                    + String.valueOf(i) + ",1))";
        }
        concat1 += ")";
        // Four nested levels reduce each sum by adding its leading characters as digits. Level aa
        // adds the first four characters of numsSum, numsDelay and numsTotal, and the first two of
        // numsDiff. Level aaa adds the first two characters of each, and the outer WHERE adds the
        // first two again and joins the four results with '-'. For a total of 2345, the first step
        // gives 14 and the second gives 5. filter is compared as quoted text.
        return "select aaaa.drawid drawid, aaaa.drawdate drawdate "
                + "from"
                + "(select aaa.drawid drawid, aaa.drawdate drawdate , substr("
                + "aaa.numsSum"
                + ", 1,1) + substr("
                + "aaa.numsSum"
                + ", 2,1) "
                + "numsSum"
                + " , substr("
                + "aaa.numsDelay"
                + ", 1,1) + substr("
                + "aaa.numsDelay"
                + ", 2,1) "
                + "numsDelay"
                + " , substr("
                + "aaa.numsTotal"
                + ", 1,1) + substr("
                + "aaa.numsTotal"
                + ", 2,1) "
                + "numsTotal"
                + " , substr("
                + "aaa.numsDiff"
                + ", 1,1) + substr("
                + "aaa.numsDiff"
                + ", 2,1) "
                + "numsDiff"
                + "   from"
                + "("
                + "       select aa.drawid drawid, aa.drawdate drawdate "
                + "      \t , substr("
                + "aa.numsSum"
                + ", 1,1) + substr("
                + "aa.numsSum"
                + ", 2,1) + substr("
                + "aa.numsSum"
                + ", 3,1) + substr("
                + "aa.numsSum"
                + ", 4,1) "
                + "numsSum"
                + "           , substr("
                + "aa.numsDelay"
                + ", 1,1) + substr("
                + "aa.numsDelay"
                + ", 2,1) + substr("
                + "aa.numsDelay"
                + ", 3,1) + substr("
                + "aa.numsDelay"
                + ", 4,1) "
                + "numsDelay"
                + "           , substr("
                + "aa.numsTotal"
                + ", 1,1) + substr("
                + "aa.numsTotal"
                + ", 2,1) + substr("
                + "aa.numsTotal"
                + ", 3,1) + substr("
                + "aa.numsTotal"
                + ", 4,1) "
                + "numsTotal"
                + "           , substr("
                + "aa.numsDiff"
                + ", 1,1) + substr("
                + "aa.numsDiff"
                + ", 2,1) "
                + "numsDiff"
                + "      \t\tfrom"
                + "("
                + "       \t\t\t\tselect a.draw_id drawid, a.draw_date drawdate, sum(a.draw_number) numsSum, sum(a.delay_number) numsDelay, sum(a.total_appear_number) numsTotal               ,"
                + concat1
                + " numsDiff       \t\t\t\tfrom drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + "      \t\t\t\tgroup by a.draw_id "
                + "      \t\t\t\torder by a.draw_id desc "
                + "      \t\t\t\t) aa"
                + "       ) aaa"
                + " ) aaaa "
                + " where (substr("
                + "aaaa.numsSum"
                + ", 1,1) + substr("
                + "aaaa.numsSum"
                + ", 2,1) )"
                + "     || '-' || (substr("
                + "aaaa.numsDelay"
                + ", 1,1) + substr("
                + "aaaa.numsDelay"
                + ", 2,1))"
                + "     || '-' || (substr("
                + "aaaa.numsTotal"
                + ", 1,1) + substr("
                + "aaaa.numsTotal"
                + ", 2,1))"
                + "     || '-' || (substr("
                + "aaaa.numsDiff"
                + ", 1,1) + substr("
                + "aaaa.numsDiff"
                + ", 2,1)) ='"
                + filter + "';";
    }

    /**
     * Groups draws by the same four-part signature as buildGapDiffPatternQuery and reports each
     * signature's count and latest id and date. A null filter lists every signature; otherwise
     * WHERE compares the statSum alias with filter as text.
     */
    public String buildGapDiffStatQuery(String filter, String sort,
                                        boolean desc, int step) {
        String concat1 = "(((select draw_number from drawsnumbers where draw_id=a.draw_id order by draw_number limit 1,1)-(select draw_number from drawsnumbers where draw_id=a.draw_id order by draw_number limit 0,1))";
        for (int i = 1; i < step - 1; i++) {
            concat1 += "+((select draw_number from drawsnumbers where draw_id=a.draw_id order by draw_number limit "
                    + String.valueOf(i + 1)
                    + ",1)-(select draw_number from drawsnumbers where draw_id=a.draw_id order by draw_number limit "
                    + String.valueOf(i) + ",1))";
        }
        concat1 += ")";
        // The signature expression is written out twice, once as statSum and once in GROUP BY, so
        // both copies must change together.
        return "select  (substr("
                + "aaaa.numsSum"
                + ", 1,1) + substr("
                + "aaaa.numsSum"
                + ", 2,1) )"
                + "     || '-' || (substr("
                + "aaaa.numsDelay"
                + ", 1,1) + substr("
                + "aaaa.numsDelay"
                + ", 2,1))"
                + "     || '-' || (substr("
                + "aaaa.numsTotal"
                + ", 1,1) + substr("
                + "aaaa.numsTotal"
                + ", 2,1))"
                + "     || '-' || (substr("
                + "aaaa.numsDiff"
                + ", 1,1) + substr("
                + "aaaa.numsDiff"
                + ", 2,1)) "
                + "statSum"
                + "    , count(*) "
                + "statSumCount"
                + "    , max(aaaa.drawdate) "
                + "lastAppearDate"
                + "    , max(aaaa.drawid) "
                + "lastAppearDrawID"
                + " from"
                + "( select aaa.drawid drawid, aaa.drawdate drawdate , substr("
                + "aaa.numsSum"
                + ", 1,1) + substr("
                + "aaa.numsSum"
                + ", 2,1) "
                + "numsSum"
                + " , substr("
                + "aaa.numsDelay"
                + ", 1,1) + substr("
                + "aaa.numsDelay"
                + ", 2,1) "
                + "numsDelay"
                + " , substr("
                + "aaa.numsTotal"
                + ", 1,1) + substr("
                + "aaa.numsTotal"
                + ", 2,1) "
                + "numsTotal"
                + " , substr("
                + "aaa.numsDiff"
                + ", 1,1) + substr("
                + "aaa.numsDiff"
                + ", 2,1) "
                + "numsDiff"
                + "   from"
                + "("
                + "       select aa.drawid drawid, aa.drawdate drawdate "
                + "     \t\t, substr("
                + "aa.numsSum"
                + ", 1,1) + substr("
                + "aa.numsSum"
                + ", 2,1) + substr("
                + "aa.numsSum"
                + ", 3,1) + substr("
                + "aa.numsSum"
                + ", 4,1) "
                + "numsSum"
                + "           \t, substr("
                + "aa.numsDelay"
                + ", 1,1) + substr("
                + "aa.numsDelay"
                + ", 2,1) + substr("
                + "aa.numsDelay"
                + ", 3,1) + substr("
                + "aa.numsDelay"
                + ", 4,1) "
                + "numsDelay"
                + "           \t, substr("
                + "aa.numsTotal"
                + ", 1,1) + substr("
                + "aa.numsTotal"
                + ", 2,1) + substr("
                + "aa.numsTotal"
                + ", 3,1) + substr("
                + "aa.numsTotal"
                + ", 4,1) "
                + "numsTotal"
                + "           \t, substr("
                + "aa.numsDiff"
                + ", 1,1) + substr("
                + "aa.numsDiff"
                + ", 2,1) "
                + "numsDiff"
                + "       \t\tfrom"
                + "("
                + "      \t\t\t\tselect a.draw_id drawid, a.draw_date drawdate, sum(a.draw_number) numsSum, sum(a.delay_number) numsDelay, sum(a.total_appear_number) numsTotal               ,"
                + concat1
                + " numsDiff      \t\t\t\tfrom drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + "     \t\t\t\tgroup by a.draw_id "
                + "      \t\t\t\torder by a.draw_id desc "
                + "      \t\t\t\t) aa"
                + "     ) aaa"
                + " ) aaaa "
                + (filter != null ? " where "
                + "statSum" + "='" + filter + "' " : "")
                + " group by (substr("
                + "aaaa.numsSum"
                + ", 1,1) + substr("
                + "aaaa.numsSum"
                + ", 2,1) )"
                + "     || '-' || (substr("
                + "aaaa.numsDelay"
                + ", 1,1) + substr("
                + "aaaa.numsDelay" + ", 2,1))"
                + "     || '-' || (substr("
                + "aaaa.numsTotal"
                + ", 1,1) + substr("
                + "aaaa.numsTotal"
                + ", 2,1))"
                + " \t   || '-' || (substr("
                + "aaaa.numsDiff" + ", 1,1) + substr("
                + "aaaa.numsDiff" + ", 2,1)) "
                + (sort.length() > 0 ? " "
                + sort + " "
                + (desc ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * Counts five buckets of total_appear_order per draw (<4, 4–10, 11–19, 20–30, >30) and joins
     * them with '-'. pat must use that five-part form, for example "1-2-1-1-1".
     */
    public String buildTotalAppearOrderQuery(String pat) {
        return "select a.draw_id drawid, a.draw_date drawdate  from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id , a.draw_date having"
                + " "
                + " sum((case when a.total_appear_order < 4 then 1 else 0 end)) "
                + " || '-' || "
                + "sum((case when a.total_appear_order between 4 and 10 then 1 else 0 end)) "
                + " || '-' || "
                + "sum((case when a.total_appear_order between 11 and 19 then 1 else 0 end)) "
                + " || '-' || "
                + "sum((case when a.total_appear_order between 20 and 30 then 1 else 0 end)) "
                + " || '-' || "
                + "sum((case when a.total_appear_order >30 then 1 else 0 end)) "
                + "='"
                + pat + "'" + "order by a.draw_id desc";
    }

    /**
     * Uses the same five buckets as buildTotalAppearOrderQuery, with one row per bucket tuple.
     * combMinMax, when given, needs at least five rows and fixes exact counts from their first
     * column.
     */
    public String buildTotalAppearOrderStatQuery(int[][] combMinMax,
                                                 String sort, boolean desc) {
        return "select "
                + "aa.cat1 || '-' || aa.cat2 || '-' || aa.cat3 || '-' || aa.cat4 || '-' || aa.cat5"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from "
                + "(  select a.draw_id drawid, a.draw_date drawdate "
                + " ,sum((case when a.total_appear_order < 4 then 1 else 0 end)) cat1 "
                + " ,sum((case when a.total_appear_order between 4 and 10 then 1 else 0 end)) cat2 "
                + " ,sum((case when a.total_appear_order between 11 and 19 then 1 else 0 end)) cat3 "
                + " ,sum((case when a.total_appear_order between 20 and 30 then 1 else 0 end)) cat4 "
                + " ,sum((case when a.total_appear_order >30 then 1 else 0 end)) cat5 "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id , a.draw_date " + " order by a.draw_id"
                + ") " + "aa"
                + "  group by " + "aa.cat1 || '-' || aa.cat2 || '-' || aa.cat3 || '-' || aa.cat4 || '-' || aa.cat5 "
                + (combMinMax != null ? "having " + "cat1" + "="
                + combMinMax[0][0] + " and " + "cat2" + "="
                + combMinMax[1][0] + " and " + "cat3" + "="
                + combMinMax[2][0] + " and " + "cat4" + "="
                + combMinMax[3][0] + " and " + "cat5" + "="
                + combMinMax[4][0] + " " : " ")
                + (sort.length() > 0 ? " " + sort + " "
                + (desc ? "asc" : "desc") : " order by statSum asc") + ";";
    }

    /**
     * Sums total_appear_number per draw and groups draws into one row per sum. A non-empty value
     * keeps a single sum.
     */
    public String buildTotalAppearSumStatQuery(int drawCount, String value, String sort, boolean desc) {
        // Only when sort is non-empty, the inner HAVING keeps draws whose sum lies between two
        // bounds. The lower bound is the sum of the drawCount smallest total_appear_number values
        // and the upper bound the sum of the drawCount largest, each taken from one row per
        // distinct draw_number. The -1 and +1 make the strict comparisons inclusive. These bounds
        // do not use maxDrawId.
        return "select "
                + "aa.numsSums"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from"
                + " "
                + " (select a.draw_id drawid, a.draw_date drawdate, sum(a.total_appear_number) numsSums "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id, a.draw_date  "
                + (sort
                .length() > 0 ? (" having " + "numsSums" + " > (" +
                "select sum(" + "aa.countmin" + ") - 1 " +
                "from " + "(select max(" + "a.draw_id), a.draw_number, a.total_appear_number " + "countmin from drawsnumbers a " +
                " group by a.draw_number order by a.total_appear_number limit " + String.valueOf(drawCount) + ") aa) "
                + " and " + "numsSums" + " < (" +
                "select sum(bb.countmax) + 1 " +
                " from  (select max(" + "b.draw_id), b.draw_number, b.total_appear_number " + "countmax from drawsnumbers b " +
                " group by b.draw_number order by b.total_appear_number desc limit " + String.valueOf(drawCount) + ") bb) ")
                : " ")
                + " order by a.draw_id desc"
                + ") "
                + "aa"
                + "  group by "
                + "aa.numsSums"
                + (value.length() > 0 ? " having "
                + "aa.numsSums" + " = " + value
                : " ")
                + (sort.length() > 0 ? " " + sort + " "
                + (desc ? "asc" : "desc") : " order by statSum asc")
                + ";";
    }

    /**
     * Lists draws whose total_appear_number values add up to valueStr, newest first.
     */
    public String buildTotalAppearSumMatchQuery(String valueStr) {
        return "select a.draw_id drawid, a.draw_date drawdate from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id, a.draw_date having sum(a.total_appear_number)="
                + valueStr + " order by a.draw_id desc";
    }

    /**
     * Finds the newest draw whose counts match three bucket schemes at once. rangeCounts
     * constrains up to ten ten-wide buckets, one per row, while delayCounts and appearCounts need
     * at least five rows each; every array is read from column 0.
     */
    String buildCombinedRangeQuery(int[][] rangeCounts, int[][] delayCounts, int[][] appearCounts) {
        // The leading space keeps the clause apart from "having". rangeCounts must be non-empty.
        String valueStr = " cat1=" + rangeCounts[0][0];
        for (int i = 1; i < rangeCounts.length; i++) {
            valueStr += " and cat" + (i + 1) + "=" + rangeCounts[i][0];
        }

        // Ten-wide number buckets are cat1..cat10, with the last taking everything above 90. Delay
        // buckets are cat11..cat55 and appearance-order buckets cat111..cat555, matching the
        // schemes of the other builders. With no matching draw, the query returns no row.
        String lotNumbers = "select ifnull(max(a.draw_id), 0) drawid, ifnull(a.draw_date, '') drawDate,"
                + "sum((case when a.draw_number <11 then 1 else 0 end)) cat1"
                + " ,sum((case when a.draw_number between 11 and 20 then 1 else 0 end)) cat2"
                + " ,sum((case when a.draw_number between 21 and 30 then 1 else 0 end)) cat3"
                + " ,sum((case when a.draw_number between 31 and 40 then 1 else 0 end)) cat4"
                + " ,sum((case when a.draw_number between 41 and 50 then 1 else 0 end)) cat5"
                + " ,sum((case when a.draw_number between 51 and 60 then 1 else 0 end)) cat6"
                + " ,sum((case when a.draw_number between 61 and 70 then 1 else 0 end)) cat7"
                + " ,sum((case when a.draw_number between 71 and 80 then 1 else 0 end)) cat8"
                + " ,sum((case when a.draw_number between 81 and 90 then 1 else 0 end)) cat9"
                + " ,sum((case when a.draw_number >90 then 1 else 0 end)) cat10"
                + " ,sum((case when a.delay_number <4 then 1 else 0 end)) cat11"
                + " ,sum((case when a.delay_number between 4 and 8 then 1 else 0 end)) cat22"
                + " ,sum((case when a.delay_number between 9 and 12 then 1 else 0 end)) cat33"
                + " ,sum((case when a.delay_number between 13 and 20 then 1 else 0 end)) cat44"
                + " ,sum((case when a.delay_number >20 then 1 else 0 end)) cat55"
                + " ,sum((case when a.total_appear_order < 4 then 1 else 0 end)) cat111"
                + " ,sum((case when a.total_appear_order between 4 and 10 then 1 else 0 end)) cat222"
                + " ,sum((case when a.total_appear_order between 11 and 19 then 1 else 0 end)) cat333"
                + " ,sum((case when a.total_appear_order between 20 and 30 then 1 else 0 end)) cat444"
                + " ,sum((case when a.total_appear_order >30 then 1 else 0 end)) cat555 "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id , a.draw_date " + " having " + valueStr
                + " and cat11=" + delayCounts[0][0] + " and cat22=" + delayCounts[1][0]
                + " and cat33=" + delayCounts[2][0] + " and cat44=" + delayCounts[3][0]
                + " and cat55=" + delayCounts[4][0] + " and cat111=" + appearCounts[0][0]
                + " and cat222=" + appearCounts[1][0] + " and cat333=" + appearCounts[2][0]
                + " and cat444=" + appearCounts[3][0] + " and cat555=" + appearCounts[4][0]
                + " order by a.draw_id desc limit 1;";
        return lotNumbers;

    }

    /**
     * filter is a comma list of delay values. The draw with the most rows whose delay is in that
     * list wins, ties going to the newest, and commonNumbers lists those delays.
     */
    String buildDelayMostCommonQuery(String filter) {
        String numberPattern = ("select ifnull(max(a.draw_id),0) drawid, ifnull(a.draw_date, 0) drawDate, GROUP_CONCAT(a.delay_number) commonNumbers " +
                " from drawsnumbers a where a.delay_number in (") + filter + ") " + (maxDrawId.length() > 0 ? "and a.draw_id < " + maxDrawId : " ") + " group by a.draw_id order by count(*) desc, a.draw_id desc limit 1";
        return numberPattern;
    }

    /**
     * Applies the same selection to draw_number: the draw sharing the most numbers with filter
     * wins, ties going to the newest.
     */
    String buildDrawNumberCommonQuery(String filter) {
        String numberPattern = ("select ifnull(max(a.draw_id),0) drawid , ifnull(a.draw_date, 0) drawDate, GROUP_CONCAT(a.draw_number) commonNumbers " +
                " from drawsnumbers a where a.draw_number in (") + filter + ") " + (maxDrawId.length() > 0 ? "and a.draw_id < " + maxDrawId : " ") + " group by a.draw_id order by count(*) desc, a.draw_id desc limit 1";
        return numberPattern;
    }

    /**
     * Applies the same selection to total_appear_number.
     */
    String buildTotalAppearCommonQuery(String filter) {
        String numberPattern = ("select ifnull(max(a.draw_id),0) drawid, ifnull(a.draw_date, 0) drawDate, GROUP_CONCAT(a.total_appear_number) commonNumbers " +
                " from drawsnumbers a where a.total_appear_number in (") + filter + ") " + (maxDrawId.length() > 0 ? "and a.draw_id < " + maxDrawId : " ") + " group by a.draw_id order by count(*) desc, a.draw_id desc limit 1";
        return numberPattern;
    }

    /**
     * The context parameter, not the field, supplies maxLength here.
     */
    public String buildRangeTenStatQuery(int[][] combMinMax, String sort,
                                         boolean desc, AppSettings context) {
        // As in buildCategoryStatQuery, statSum may show fewer columns than the ten used for
        // grouping.
        String concat2 = "aa.cat1";
        String wcond = "";
        // Each combMinMax row fixes an exact count for cat1 upward. The number of rows also
        // decides how many columns statSum shows.
        if (combMinMax != null) {
            wcond = "having " + "cat1" + "=" + combMinMax[0][0];
            for (int i = 1; i < combMinMax.length; i++) {
                wcond += " and cat" + (i + 1) + "=" + combMinMax[i][0];
                concat2 += " || '-' || aa.cat" + (i + 1);
            }
        } else {
            // one bucket for every ten numbers
            for (int i = 1; i < (int) Math.ceil(context.settings.maxLength / 10.0F); i++) {
                // Gives ceil(maxLength/10) columns in total: maxLength 90 gives cat1..cat9, and 45
                // gives cat1..cat5. maxLength must be at most 100, since the inner query defines
                // only cat1..cat10.
                concat2 += " || '-' || aa.cat" + (i + 1);
            }
        }
        // Here the tenth bucket is 91..100, unlike buildCombinedRangeQuery, so numbers above 100
        // fall in no bucket.
        return "select " + concat2 + " " + "statSum" + ", count(*) " + "statSumCount"
                + ", max(aa.drawdate) " + "lastAppearDate" + ", max(aa.drawid) "
                + "lastAppearDrawID" + " from " + "(  select a.draw_id drawid, a.draw_date drawdate  "
                + ",sum((case when a.draw_number <11 then 1 else 0 end)) cat1 "
                + " ,sum((case when a.draw_number between 11 and 20 then 1 else 0 end)) cat2 "
                + " ,sum((case when a.draw_number between 21 and 30 then 1 else 0 end)) cat3 "
                + " ,sum((case when a.draw_number between 31 and 40 then 1 else 0 end)) cat4 "
                + " ,sum((case when a.draw_number between 41 and 50 then 1 else 0 end)) cat5 "
                + " ,sum((case when a.draw_number between 51 and 60 then 1 else 0 end)) cat6 "
                + " ,sum((case when a.draw_number between 61 and 70 then 1 else 0 end)) cat7 "
                + " ,sum((case when a.draw_number between 71 and 80 then 1 else 0 end)) cat8 "
                + " ,sum((case when a.draw_number between 81 and 90 then 1 else 0 end)) cat9 "
                + " ,sum((case when a.draw_number between 91 and 100 then 1 else 0 end)) cat10 "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id , a.draw_date " + " order by a.draw_id"
                + ") " + "aa" + "  group by " +
                "aa.cat1 || '-' || aa.cat2 || '-' || aa.cat3 || '-' || aa.cat4 || "
                + "'-' || aa.cat5 || '-' || aa.cat6  || '-' || aa.cat7  || '-' || aa.cat8  || '-' || aa.cat9  || '-' || aa.cat10 "
                + wcond
                + (sort.length() > 0 ? " " + sort + " " + (desc ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * Counts delay buckets <4, 4–8, 9–12, 13–20 and >20 per draw and joins them with '-'. pat must
     * match that five-part text.
     */
    public String buildDelayBucketMatchQuery(String pat) {
        return "select a.draw_id drawid, a.draw_date drawdate  from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id , a.draw_date having (sum(case when "
                + "a.delay_number <4 then 1 else 0 end) "
                + " || '-' || sum(case when "
                + "a.delay_number between 4 and 8 then 1 else 0 end) "
                + " || '-' || sum(case when "
                + "a.delay_number between 9 and 12 then 1 else 0 end) "
                + " || '-' || sum(case when "
                + "a.delay_number between 13 and 20 then 1 else 0 end) "
                + " || '-' || sum(case when "
                + "a.delay_number >20 then 1 else 0 end)) = '"
                + pat
                + "'order by a.draw_id desc";
    }

    /**
     * Build the SELECT query for delay bucket statistics.
     */
    public String buildDelayBucketStatQuery(int[][] combMinMax, String sort, boolean desc) {
        // Groups draws by tuples of the same five delay buckets. combMinMax, when given, needs at
        // least five rows.
        return "select " + "aa.cat1 || '-' || aa.cat2 || '-' || aa.cat3 || '-' || aa.cat4 || '-' || aa.cat5"
                + " " + "statSum" + ", count(*) " + "statSumCount"
                + ", max(aa.drawdate) " + "lastAppearDate" + ", max(aa.drawid) "
                + "lastAppearDrawID" + " from " + "(  select a.draw_id drawid, a.draw_date drawdate  "
                + ",sum((case when a.delay_number <4 then 1 else 0 end)) cat1"
                + " ,sum((case when a.delay_number between 4 and 8 then 1 else 0 end)) cat2"
                + " ,sum((case when a.delay_number between 9 and 12 then 1 else 0 end)) cat3"
                + " ,sum((case when a.delay_number between 13 and 20 then 1 else 0 end)) cat4"
                + " ,sum((case when a.delay_number >20 then 1 else 0 end)) cat5 "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id , a.draw_date  order by a.draw_id"
                + ") " + "aa"
                + "  group by " + "aa.cat1 || '-' || aa.cat2 || '-' || aa.cat3 || '-' || aa.cat4 || '-' || aa.cat5 "
                + (combMinMax != null ? "having " + "cat1"
                + "=" + combMinMax[0][0] + " and "
                + "cat2" + "=" + combMinMax[1][0]
                + " and " + "cat3" + "="
                + combMinMax[2][0] + " and " + "cat4"
                + "=" + combMinMax[3][0] + " and "
                + "cat5" + "=" + combMinMax[4][0]
                + " " : " ")
                + (sort.length() > 0 ? " " + sort
                + " " + (desc ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * Produces one row per distinct sum of delay_number over a draw's rows.
     */
    public String buildDelaySumStatQuery(String value, String sort, boolean desc) {
        return "select "
                + "aa.numsSums"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from"
                + "  (select a.draw_id drawid, a.draw_date drawdate, sum(a.delay_number) numsSums "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id, a.draw_date "
                + "order by a.draw_id desc) aa "
                + " group by "
                + "aa.numsSums"
                + (value.length() > 0 ? " having "
                + "aa.numsSums" + " = " + value
                : " ")
                + (sort.length() > 0 ? " "
                + sort + " "
                + (desc ? "asc" : "desc") : " order by statSum asc")
                + ";";
    }

    /**
     * Lists draws whose delay_number values add up to valueStr.
     */
    public String buildDelaySumMatchQuery(String valueStr) {
        return "select a.draw_id drawid, a.draw_date drawdate from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id, a.draw_date having sum(a.delay_number)="
                + valueStr + " order by a.draw_id desc";
    }

    /**
     * Per draw, joins the gaps between consecutive sorted numbers with '-'; for example, 3, 8, 15,
     * 22, 40, 41 with step 6 gives "5-7-7-18-1".
     */
    public String buildDelayGapSumsQuery(String tempNums, Integer step) {
        String wstr = "";
        // tempNums is compared with the numsSums column in WHERE as quoted text, so it must use
        // the same dash form.
        if (tempNums != null && tempNums.length() > 0) {
            wstr += "numsSums" + "='"
                    + tempNums + "'";
        }
        // The draw-id bound is joined to the pattern filter with and, or stands alone when there
        // is no pattern.
        wstr += (maxDrawId.length() > 0 ? (wstr.length() > 0 ? " and " : "") + "a.draw_id<" + maxDrawId : "");
        // WHERE is added only when at least one condition exists.
        wstr = (wstr.length() > 0 ? "where " + wstr : "");
        return "select a.draw_id drawid, a.draw_date drawdate, ("
                + buildGapExpression(step, "a", " || '-' || ")
                + ") "
                + "numsSums"
                + " from drawsnumbers a "
                + wstr
                + " group by a.draw_id, a.draw_date order by a.draw_id desc";
    }

    /**
     * Groups draws by their gap pattern. count(distinct a.draw_id) counts each draw once even
     * though it has a row per number, and max gives the latest id and date. value filters one
     * pattern as quoted text, and sort must be non-null.
     */
    public String buildStatSumLastAppearQuery(String value, Integer step, String sort, boolean desc) {
        String wstr = "";
        if (value != null && value.length() > 0) {
            wstr += "statSum"
                    + "='" + value + "'";
        }
        wstr += (maxDrawId.length() > 0 ? (wstr.length() > 0 ? " and " : "") + "a.draw_id<" + maxDrawId : "");
        wstr = (wstr.length() > 0 ? "where " + wstr : "");
        // A null step uses stepCount through buildGapExpression.
        return "select max(a.draw_id) lastAppearDrawID, max(a.draw_date) lastAppearDate, ("
                + buildGapExpression(step, "a", " || '-' || ")
                + ") "
                + "statSum"
                + ", count(distinct a.draw_id) "
                + "statSumCount"
                + " from drawsnumbers a "
                + wstr
                + " group by "
                + "statSum"
                + (sort.length() > 0 ? " "
                + sort + " "
                + (desc ? "asc" : "desc")
                : " order by statSum asc")
                + ";";
    }

    /**
     * Computes the gap sum per draw, the quantity buildSumsCountQuery groups by. value is compared
     * as a number.
     */
    public String buildNumsSumsQuery(String value, Integer step) {
        String wstr = "";
        if (value != null && value.length() > 0) {
            wstr += "numsSums"
                    + "=" + value;
        }
        wstr += (maxDrawId.length() > 0 ? (wstr.length() > 0 ? " and " : "") + "a.draw_id<" + maxDrawId : "");
        wstr = (wstr.length() > 0 ? "where " + wstr : "");
        // The "+" join turns the gap terms into one sum, equal to the step-th smallest number
        // minus the smallest.
        return "select a.draw_id drawid, a.draw_date drawdate, ("
                + buildGapExpression(step, "a", "+")
                + ") "
                + "numsSums"
                + " from drawsnumbers a "
                + wstr
                + " group by a.draw_id, a.draw_date order by a.draw_id desc";
    }

    /**
     * For each digit 0–9, LENGTH minus LENGTH after REPLACE counts that digit in a number's
     * decimal text. Summed over the draw and tested for > 0, the ten tests add up to the number of
     * distinct digits present. A draw of 3, 13 and 31 uses digits 1 and 3, so it matches pat 2.
     */
    String buildDigitPresenceQuery(String pat) {
        return "select a.draw_id drawid, a.draw_date drawdate from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<" + maxDrawId : "")
                + " group by a.draw_id, a.draw_date "
                + " having"
                + " case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '0', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '1', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '2', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '3', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '4', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '5', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '6', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '7', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '8', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '9', '')))) > 0 then 1 else 0 end "
                + "" + "= " + pat
                + " order by a.draw_id desc";
    }

    /**
     * Statistics on how many distinct digits appear in each draw.
     */
    String buildDigitPresenceCountStatQuery(String value, String sort, boolean desc) {
        // The inner query computes both the ten dash-joined digit counts and the distinct-digit
        // total. Only the total is filtered and grouped, with value compared as a number in WHERE.
        return "select "
                + "aa.numsSumsCount"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from "
                + "( "
                + "   select a.draw_id drawid, a.draw_date drawdate ,"
                + "     sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '0', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '1', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '2', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '3', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '4', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '5', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '6', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '7', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '8', '')))) "
                + "|| '-' ||" + "      sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '9', '')))) "
                + " "
                + "numsSums"
                + "     , case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '0', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '1', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '2', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '3', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '4', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '5', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '6', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '7', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '8', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '9', '')))) > 0 then 1 else 0 end "
                + "" + "numsSumsCount  " + "   from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ") + " group by a.draw_id, a.draw_date "
                + "order by a.draw_id desc) " + "aa"
                + (value.length() > 0 ? " where " + "aa.numsSumsCount"
                + " = " + value : " ") + " group by "
                + "aa.numsSumsCount"
                + (sort.length() > 0 ? " " + sort + " "
                + (desc ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * Matches the ten per-digit occurrence counts joined with '-'. The draw 3, 13, 31 gives
     * "0-2-0-3-0-0-0-0-0-0", since digit 1 appears twice and digit 3 three times.
     */
    public String buildDigitCountMatchQuery(String pat) {
        return "select b.draw_id drawid, b.draw_date drawdate from drawsnumbers b "
                + (maxDrawId.length() > 0 ? " where b.draw_id<" + maxDrawId : "")
                + " group by b.draw_id, b.draw_date "
                + "having"
                + " (sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '0', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '1', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '2', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '3', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '4', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '5', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '6', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '7', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '8', '')))) || '-' || "
                + "sum((LENGTH(b.draw_number)- LENGTH( REPLACE (b.draw_number, '9', ''))))"
                + ") = '" + pat + "'order by b.draw_id desc";
    }

    /**
     * Statistics on the per-digit occurrence pattern of each draw.
     */
    public String buildDigitCountStatQuery(String value, String sort, boolean desc) {
        // Groups draws by that ten-part digit-count text. value is compared as quoted text.
        return "select "
                + "aa.numsSums"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from "
                + "( select a.draw_id drawid, a.draw_date drawdate ,"
                + "sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '0', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '1', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '2', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '3', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '4', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '5', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '6', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '7', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '8', '')))) || '-' ||"
                + " sum((LENGTH(a.draw_number)- LENGTH( REPLACE (a.draw_number, '9', '')))) "
                + " "
                + "numsSums"
                + " "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id, a.draw_date "
                + "order by a.draw_id desc) "
                + "aa" + "  "
                + (value.length() > 0 ? " where " + "aa.numsSums"
                + " = '" + value + "'" : " ")
                + " group by "
                + "aa.numsSums"
                + (sort.length() > 0 ? " " + sort + " "
                + (desc ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * Finds the newest draw whose numbers contain the same count of each digit as value, and whose
     * numbers minus their first character contain the same counts as orderby. Order and separators
     * do not matter, because commas in group_concat or in the inputs add no digits.
     */
    String buildDigitCountPairQuery(String value, String orderby) {
        // Removing one digit and taking the length difference counts that digit; for example,
        // value "5,12" has one each of 1, 2 and 5.
        int ls1 = value.length();
        int ls2 = orderby.length();
        // The HAVING uses the select aliases drawnumber and drawnumberdigits, both group_concat
        // results for the draw, and checks all ten digits in each. A single-digit number keeps its
        // only digit in the second list.
        return "select "
                + "max(a.draw_id) "
                + "lastAppearDrawID"
                + ", "
                + "a.draw_date"
                + " "
                + "lastAppearDate"
                + ", "
                + "count(*) "
                + "statSumCount"
                + ", GROUP_CONCAT(a.draw_number) "
                + "drawnumber"
                + " , GROUP_CONCAT((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end)) "
                + "drawnumberdigits" + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId : " ") + " group by a.draw_id "
                + " having "
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '0', '')))="
                + String.valueOf(ls2 - orderby.replaceAll("0", "").length())
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '1', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("1", "").length()))
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '2', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("2", "").length()))
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '3', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("3", "").length()))
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '4', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("4", "").length()))
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '5', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("5", "").length()))
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '6', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("6", "").length()))
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '7', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("7", "").length()))
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '8', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("8", "").length()))
                + " and"
                + " (LENGTH(drawnumberdigits)- LENGTH( REPLACE (drawnumberdigits, '9', '')))="
                + (String.valueOf(ls2 - orderby.replaceAll("9", "").length()))
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '0', '')))="
                + String.valueOf(ls1 - value.replaceAll("0", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '1', '')))="
                + String.valueOf(ls1 - value.replaceAll("1", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '2', '')))="
                + String.valueOf(ls1 - value.replaceAll("2", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '3', '')))="
                + String.valueOf(ls1 - value.replaceAll("3", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '4', '')))="
                + String.valueOf(ls1 - value.replaceAll("4", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '5', '')))="
                + String.valueOf(ls1 - value.replaceAll("5", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '6', '')))="
                + String.valueOf(ls1 - value.replaceAll("6", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '7', '')))="
                + String.valueOf(ls1 - value.replaceAll("7", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '8', '')))="
                + String.valueOf(ls1 - value.replaceAll("8", "").length())
                + " and (LENGTH(drawnumber)- LENGTH( REPLACE (drawnumber, '9', '')))="
                + String.valueOf(ls1 - value.replaceAll("9", "").length())
                + " order by a.draw_id desc limit 1;";
    }

    /**
     * The number of dash-separated parts in pat decides how many ten-wide buckets are built.
     */
    public String buildBucketPatternQuery(String pat) {
        // For example, "1-2-0-3" has four parts.
        String[] cats = pat.split("-");
        // The first bucket takes every number below 11.
        String concat="sum(case when a.draw_number <11 then 1 else 0 end)"
                + " || '-' || ";
        // Middle buckets i = 1..k-2 cover 10i+1 to 10(i+1); with four parts these are 11–20 and
        // 21–30.
        for (int i = 1; i < cats.length - 1; i++) {
            concat +=  "sum(case when a.draw_number between "
                    + (i * 10 + 1) + " and " + (10 * (i + 1))
                    + " then 1 else 0 end) "
                    + " || '-' || ";
        }
        // The last bucket takes everything above 10(k-1), here above 30. For two or more parts,
        // the text compared with pat therefore has k parts.
        concat += "sum(case when a.draw_number >"
                + (10 * (cats.length - 1)) + " then 1 else 0 end)";
        return "select a.draw_id drawid, a.draw_date drawdate  from drawsnumbers a "
                + (maxDrawId.length() > 0 ? " where a.draw_id<"
                + maxDrawId : "")
                + " group by a.draw_id , a.draw_date "
                + " having ("
                + concat
                + ") = '"
                + pat
                + "' order by a.draw_id desc";
    }

    /**
     * ////////////////// Second digit /////////////////
     */

    String buildSecondDigitPresenceQuery(String pat) {
        // The CASE keeps a one-character number as it is and otherwise takes SUBSTR from the
        // second character: 7 stays "7", 23 becomes "3" and 105 becomes "05". The distinct digits
        // in those texts are counted as in buildDigitPresenceQuery and compared with pat.
        return "    select a.draw_id drawid, a.draw_date drawdate "
                + "     from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id, a.draw_date "
                + " having"
                + " case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '0', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '1', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '2', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '3', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '4', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '5', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '6', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '7', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '8', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '9', '')))) > 0 then 1 else 0 end= "
                + pat + " order by a.draw_id desc";
    }

    /**
     * Statistics on how many distinct second digits appear in each draw.
     */
    String buildSecondDigitPresenceStatQuery(String value, String sort, boolean desc) {
        // Uses the same two-level structure as buildDigitPresenceCountStatQuery, applied to the
        // trimmed number texts.
        return "select "
                + "aa.numsSumsCount"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from "
                + "( "
                + "   select a.draw_id drawid, a.draw_date drawdate ,"
                + "     sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '0', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '1', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '2', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '3', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '4', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '5', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '6', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '7', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '8', '')))) "
                + "|| '-' ||"
                + "      sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '9', '')))) "
                + " "
                + "numsSums"
                + "     , case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '0', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '1', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '2', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '3', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '4', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '5', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '6', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '7', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '8', '')))) > 0 then 1 else 0 end + "
                + "    case when sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '9', '')))) > 0 then 1 else 0 end "
                + "" + "numsSumsCount  " + "   from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ") + " group by a.draw_id, a.draw_date "
                + "order by a.draw_id desc) " + "aa"
                + (value.length() > 0 ? " where " + "aa.numsSumsCount"
                + " = " + value : " ") + " group by "
                + "aa.numsSumsCount"
                + (sort.length() > 0 ? " " + sort + " "
                + (desc ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * Joins the per-digit counts of the trimmed texts with '-'; for 7, 23 and 33 that is
     * "0-0-0-2-0-0-0-1-0-0".
     */
    public String buildSecondDigitCountMatchQuery(String pat) {
        return "select b.draw_id drawid, b.draw_date drawdate from drawsnumbers b "
                + (maxDrawId.length() > 0 ? " where b.draw_id<" + maxDrawId
                : "")
                + " group by b.draw_id, b.draw_date "
                + "having"
                + " (sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '0', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '1', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '2', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '3', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '4', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '5', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '6', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '7', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '8', '')))) || '-' || "
                + "sum((LENGTH((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end))- LENGTH( REPLACE ((case when LENGTH(b.draw_number) >1 then SUBSTR(b.draw_number,2) else b.draw_number end), '9', ''))))"
                + ") = '" + pat + "'order by b.draw_id desc";
    }

    /**
     * Statistics on the per-digit occurrence pattern of the second digits of each draw.
     */
    public String buildSecondDigitCountStatQuery(String value, String sort, boolean desc) {
        // Groups draws by that trimmed-digit count text. value is compared as quoted text.
        return "select "
                + "aa.numsSums"
                + " "
                + "statSum"
                + ", count(*) "
                + "statSumCount"
                + ", max(aa.drawdate) "
                + "lastAppearDate"
                + ", max(aa.drawid) "
                + "lastAppearDrawID"
                + " from "
                + "( select a.draw_id drawid, a.draw_date drawdate ,"
                + "sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '0', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '1', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '2', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '3', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '4', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '5', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '6', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '7', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '8', '')))) || '-' ||"
                + " sum((LENGTH((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end))- LENGTH( REPLACE ((case when LENGTH(a.draw_number) >1 then SUBSTR(a.draw_number,2) else a.draw_number end), '9', '')))) "
                + " "
                + "numsSums"
                + " "
                + " from drawsnumbers a "
                + (maxDrawId.length() > 0 ? "where a.draw_id < " + maxDrawId
                : " ")
                + " group by a.draw_id, a.draw_date "
                + "order by a.draw_id desc) "
                + "aa" + "  "
                + (value.length() > 0 ? " where " + "aa.numsSums"
                + " = '" + value + "'" : " ")
                + " group by "
                + "aa.numsSums"
                + (sort.length() > 0 ? " " + sort + " "
                + (desc ? "asc" : "desc")
                : " order by statSum asc") + ";";
    }

    /**
     * Compares each draw's aggregate with that of draw_id minus one, and the absolute difference
     * becomes diff.
     */
    public String buildDiffQuery(int mode, String valueStr, Integer step) {
        String w1 = "";
        // The bound applies to the outer drawid after both sums are computed, so a draw just under
        // the bound still compares with its predecessor.
        w1 += (maxDrawId.length() > 0 ? " and " + "drawid" + " < " + maxDrawId : "");
        if (valueStr != null && valueStr.length() > 0) {
            w1 += " and " + "diff" + "=" + valueStr;
        }
        // A draw with no rows at draw_id-1 gets a null prevSum and so a null diff, which this
        // condition drops. The lowest draw_id therefore never appears.
        String w2 = "where " + "diff" + " is not null" + w1;
        // For example, curSum 180 and prevSum 205 give diff 25.
        if (mode == 0) { // difference of the draw number sums
            return "select aa.drawid drawid, aa.drawdate drawdate, aa.curSum, aa.prevSum"
                    + "         , abs(aa.curSum-aa.prevSum) diff"
                    + "       from (select a.draw_id drawid, a.draw_date drawdate, sum(a.draw_number) curSum"
                    + "                 , (select sum(draw_number) from drawsnumbers where draw_id=a.draw_id-1 group by draw_id) prevSum"
                    + "              from drawsnumbers a"
                    + "             group by a.draw_id, a.draw_date) aa "
                    + w2 + " order by drawid desc";
        } else if (mode == 1) { // difference of the delay sums
            return "select aa.drawid drawid, aa.drawdate drawdate, aa.curSum, aa.prevSum"
                    + "         , abs(aa.curSum-aa.prevSum) diff"
                    + "       from (select a.draw_id drawid, a.draw_date drawdate, sum(a.delay_number) curSum"
                    + "                  , (select sum(delay_number) from drawsnumbers where draw_id=a.draw_id-1 group by draw_id) prevSum"
                    + "              from drawsnumbers a"
                    + "             group by a.draw_id, a.draw_date) aa "
                    + w2 + " order by drawid desc";
        } else if (mode == 2) { // difference of the total appearance sums
            return "select aa.drawid drawid, aa.drawdate drawdate, aa.curSum, aa.prevSum"
                    + "         , abs(aa.curSum-aa.prevSum) diff"
                    + "       from (select a.draw_id drawid, a.draw_date drawdate, sum(a.total_appear_number) curSum"
                    + "                  , (select sum(total_appear_number) from drawsnumbers where draw_id=a.draw_id-1 group by draw_id) prevSum"
                    + "              from drawsnumbers a"
                    + "             group by a.draw_id, a.draw_date) aa "
                    + w2 + " order by drawid desc";
        } else { // default : difference of the sums of gaps between consecutive numbers
            // Both gap sums come from buildGapExpression, one correlated to alias a and one to b,
            // so a null step uses stepCount for both.
            return "select aa.drawid drawid, aa.drawdate drawdate, aa.curSum, aa.prevSum"
                    + "         , abs(aa.curSum-aa.prevSum) diff"
                    + "       from (select a.draw_id drawid, a.draw_date drawdate, (" + buildGapExpression(step, "a", "+") + ") curSum"
                    + "                  , (select (" + buildGapExpression(step, "b", "+") + ") from drawsnumbers b"
                    + " where b.draw_id = a.draw_id-1 group by b.draw_id, b.draw_date) prevSum"
                    + "              from drawsnumbers a"
                    + "             group by a.draw_id, a.draw_date) aa "
                    + w2 + " order by drawid desc";
        }
    }

    /**
     * Wraps buildDiffQuery and groups by diff, with the count, latest id and latest date for each
     * value. Every branch emits identical text; the mode only changes the inner query. Unlike most
     * builders, there is no default order and no trailing semicolon, and sort may be null.
     */
    public String buildDiffStatQuery(int mode, String valueStr, String sort, boolean desc,
                                     Integer step) {
        // sort must carry its own "order by". desc true appends asc, and false appends desc.
        if (mode == 0) { // difference of the draw number sums
            return "select " + "diff" + " statSum" + ", count(*) " + "statSumCount"
                    + ", max(" + "drawid" + ") " + "lastAppearDrawID"
                    + ", max(" + "drawdate" + ") " + "lastAppearDate" + " from ("
                    + buildDiffQuery(mode, valueStr, step) + ") group by " + "diff" + " "
                    + (sort != null && sort.length() > 0 ? "" + sort + " " + (desc ? "asc" : "desc")
                    : "");
        } else if (mode == 1) { // difference of the delay sums
            return "select " + "diff" + " statSum" + ", count(*) " + "statSumCount"
                    + ", max(" + "drawid" + ") " + "lastAppearDrawID"
                    + ", max(" + "drawdate" + ") " + "lastAppearDate" + " from ("
                    + buildDiffQuery(mode, valueStr, step) + ") group by " + "diff" + " "
                    + (sort != null && sort.length() > 0 ? "" + sort + " " + (desc ? "asc" : "desc")
                    : "");
        } else if (mode == 2) { // difference of the total appearance sums
            return "select " + "diff" + " statSum" + ", count(*) " + "statSumCount"
                    + ", max(" + "drawid" + ") " + "lastAppearDrawID"
                    + ", max(" + "drawdate" + ") " + "lastAppearDate" + " from ("
                    + buildDiffQuery(mode, valueStr, step) + ") group by " + "diff" + " "
                    + (sort != null && sort.length() > 0 ? "" + sort + " " + (desc ? "asc" : "desc")
                    : "");
        } else { // default : difference of the sums of gaps between consecutive numbers
            return "select " + "diff" + " statSum" + ", count(*) " + "statSumCount"
                    + ", max(" + "drawid" + ") " + "lastAppearDrawID"
                    + ", max(" + "drawdate" + ") " + "lastAppearDate" + " from ("
                    + buildDiffQuery(mode, valueStr, step) + ") group by " + "diff" + " "
                    + (sort != null && sort.length() > 0 ? "" + sort + " " + (desc ? "asc" : "desc")
                    : "");
        }
    }

    /**
     * Counts how often each number was drawn in draws below maxLast, rarest first. The bound comes
     * from this parameter, not from the maxDrawId field, and maxLast must be non-empty for the
     * WHERE clause to be complete.
     */
    String buildNumberFrequencyQuery(String maxLast) {
        return "select "
                + "a.draw_number drawnumber"
                + ", count(*) "
                + "total"
                + " from drawsnumbers a where a.draw_id<"
                + maxLast
                + " group by a.draw_number"
                + " order by count(*) asc;";
    }

}
