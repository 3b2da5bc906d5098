/*
 * Builds SQL query strings by plain string concatenation, with every id, limit and fragment
 * argument inserted into the text as given. The three draw builders return a one-row select in
 * which each column is a scalar subquery over one pair of numbers/jokers tables. For each drawn
 * value it reports the value, its delay since it last appeared and how often it has appeared up to
 * that draw. The ordered-numbers builder enumerates ascending combinations by cross-joining
 * generated number lists. The archive builders group a user's stored picks by draw and column and
 * mark which picks match the main, Additional_A and Additional_B results.
 */
package com.jallevo.educatednumbers;

import java.util.ArrayList;

/**
 * Helper class responsible for building SQL queries for draw data.
 */
class DrawQueryBuilder {
    
    // Table names used in queries
    // Main tables
    public static final String DRAWS_NUMBERS = "drawsnumbers";
    /**
     * Holds both the joker and the extra numbers of a draw, told apart by is_extra_number (1 for
     * extra numbers, 0 for jokers), and also the multiplier that buildDrawQuery reads.
     */
    public static final String DRAWS_JOKERS = "drawsjokers";
    
    // Additional draw tables (Additional_A, Additional_B)
    public static final String DRAWS_ADDITIONAL_A_NUMBERS = "drawsNumbersAdditional_A";
    /**
     * buildAdditionalAQuery reads drawMultiPlier from this table, while the Additional_B builder
     * selects no multiplier at all.
     */
    public static final String DRAWS_ADDITIONAL_A_JOKERS = "drawsjokersAdditional_A";
    public static final String DRAWS_ADDITIONAL_B_NUMBERS = "drawsNumbersAdditional_B";
    public static final String DRAWS_ADDITIONAL_B_JOKERS = "drawsjokersAdditional_B";
    
    // User archive tables
    public static final String USER_ARCHIVE_NUMBERS = "userarchivenumbers";
    /**
     * Read only by buildUserArchiveQuery, and only when hasJokers is true.
     */
    public static final String USER_ARCHIVE_JOKERS = "userarchivejokers";

    /**
     * Builds the draw query for numbers, delays, totals, extra number, joker, and user input
     */
    static String buildDrawQuery(String drawId, int numberCount, boolean jokerExtra, boolean joker, int jokerCount, int extraCount) {
        // Collects one group of three columns per drawn number. Each group starts with a comma, so
        // the groups can be appended straight after the fixed leading columns.
        StringBuilder numbersSql = new StringBuilder();
        // Each i yields num{i}, delaynum{i} and totalnum{i}, so numberCount 6 gives 18 columns,
        // and numberCount 0 gives none.
        for (int i = 1; i <= numberCount; i++) {
            // "limit i-1,i" skips i-1 rows of the draw sorted by draw_number ascending, so num{i}
            // is the i-th smallest number; for i=3 it reads "limit 2,3", which gives the third
            // smallest. The delay is the newest draw_id before this draw minus the newest earlier
            // draw_id holding the same number: with drawId 500, previous draw 499 and the number
            // last seen in 495, delaynum is 4. If the number never appeared before, the second
            // subquery is NULL and so is the difference. totalnum uses <=, so it counts this draw
            // too.
            numbersSql.append(
                    ",(select draw_number from " + DRAWS_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " +
                            String.valueOf(i - 1) + "," + String.valueOf(i) + ") num"
                            + String.valueOf(i)
                            + ",(select draw_id from " + DRAWS_NUMBERS + " where draw_id<" + drawId + " order by draw_id desc limit 1 )- "
                            + "(select draw_id from " + DRAWS_NUMBERS + " where draw_id<" + drawId + " and draw_number=(select draw_number from " + DRAWS_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " + String.valueOf(i - 1) + "," + String.valueOf(i) + " ) order by draw_id desc limit 0,1) "
                            + "delaynum" + String.valueOf(i) + ",(select count(*) from " + DRAWS_NUMBERS + " where draw_id<=" + drawId + " and draw_number=(select draw_number from " + DRAWS_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " + String.valueOf(i - 1) + "," + String.valueOf(i) + ")) "
                            + "totalnum" + String.valueOf(i));
        }

        // Left empty when jokerExtra is false, so the extra-number columns are then absent from
        // the result, not NULL.
        StringBuilder extraNumberSql = new StringBuilder();
        if (jokerExtra) {
            // Applies the same value/delay/total pattern to rows with is_extra_number=1. Both the
            // delay and the count look only at other extra-number rows. "limit 0,1" with no order
            // by takes whichever extra row the database returns first.
            extraNumberSql.append(",(select draw_number_joker from " + DRAWS_JOKERS + " where draw_id=" + drawId + " and is_extra_number=1 limit 0,1) extraNumber,"
                    + "(select draw_id from " + DRAWS_JOKERS + " where draw_id<" + drawId + " and is_extra_number=1 order by draw_id desc limit 1)-"
                    + "(select draw_id from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id<" + drawId + " "
                    + "and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + " limit 0,1) order by draw_id desc limit 0,1) "
                    + "delayExtraNumber"
                    + ",(select count(*) from " + DRAWS_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=1 and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + " limit 0,1)) "
                    + "totalExtraNumber");
            // extraCount 2 adds extraNumber2 from offset 1, and extraCount 3 or more also adds
            // extraNumber3. No fourth extra number is ever selected.
            if (extraCount > 1) {
                extraNumberSql.append(",(select draw_number_joker from " + DRAWS_JOKERS + " where draw_id=" + drawId + " and is_extra_number=1 limit 1,1) extraNumber2,"
                        + "(select draw_id from " + DRAWS_JOKERS + " where draw_id<" + drawId + " and is_extra_number=1 order by draw_id desc limit 1)-"
                        + "(select draw_id from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id<" + drawId + " "
                        + "and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + " limit 1,1) order by draw_id desc limit 0,1) "
                        + "delayExtraNumber2"
                        + ",(select count(*) " + "from " + DRAWS_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=1 and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + " limit 1,1)) "
                        + "totalExtraNumber2");
            }
            // Reached only when extraCount is 3 or more. It reads the row at offset 2 and compares
            // it against earlier extra rows in the same way as the first one.
            if (extraCount > 2) {
                extraNumberSql.append(",(select draw_number_joker from " + DRAWS_JOKERS + " where draw_id=" + drawId + " and is_extra_number=1 limit 2,1) extraNumber3,"
                        + "(select draw_id from " + DRAWS_JOKERS + " where draw_id<" + drawId + " and is_extra_number=1 order by draw_id desc limit 1)-"
                        + "(select draw_id from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id<" + drawId + " "
                        + "and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + " limit 2,1) order by draw_id desc limit 0,1) "
                        + "delayExtraNumber3"
                        + ",(select count(*) " + "from " + DRAWS_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=1 and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + " limit 2,1)) "
                        + "totalExtraNumber3");
            }
        }

        // Built independently of the extra-number block, so joker columns can appear with or
        // without extra-number columns.
        StringBuilder jokerSql = new StringBuilder();
        if (joker) {
            // Uses is_extra_number=0, so jokers are compared only with earlier jokers; delayjoker
            // and totaljoker follow the same arithmetic as delaynum and totalnum.
            jokerSql.append(",(select draw_number_joker from " + DRAWS_JOKERS + " where draw_id=" + drawId + " and is_extra_number=0 limit 0,1) joker,"
                    + "(select draw_id from " + DRAWS_JOKERS + " where draw_id<" + drawId + " and is_extra_number=0 order by draw_id desc limit 1)-"
                    + "(select draw_id from " + DRAWS_JOKERS + " where is_extra_number=0 and draw_id<" + drawId + " "
                    + "and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=0 and draw_id=" + drawId + " limit 0,1) order by draw_id desc limit 0,1) "
                    + "delayjoker"
                    + ",(select count(*) from " + DRAWS_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=0 and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=0 and draw_id=" + drawId + " limit 0,1)) "
                    + "totaljoker");
            // At most two joker columns exist: jokerCount 2 or more adds joker2 from offset 1, and
            // any larger count adds nothing further.
            if (jokerCount > 1) {
                jokerSql.append(",(select draw_number_joker from " + DRAWS_JOKERS + " where draw_id=" + drawId + " and is_extra_number=0 limit 1,1) joker2,"
                        + "(select draw_id from " + DRAWS_JOKERS + " where draw_id<" + drawId + " and is_extra_number=0 order by draw_id desc limit 1)-"
                        + "(select draw_id from " + DRAWS_JOKERS + " where is_extra_number=0 and draw_id<" + drawId + " "
                        + "and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=0 and draw_id=" + drawId + " limit 1,1) order by draw_id desc limit 0,1) "
                        + "delayjoker2"
                        + ",(select count(*) from " + DRAWS_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=0 and draw_number_joker=(select draw_number_joker from " + DRAWS_JOKERS + " where is_extra_number=0 and draw_id=" + drawId + " limit 1,1)) "
                        + "totaljoker2");
            }
        }

        // Takes user_input from the first numbers row of the draw. It is always the last column of
        // the result.
        String userInputSql = ",(select user_input userinput from " + DRAWS_NUMBERS + " where draw_id=" + drawId + " limit 1) userinput";

        // Columns come out in this order: drawIdTitle, drawTime and drawMultiPlier, then the
        // num/delay/total triples, the extra numbers, the jokers and finally userinput. ifnull
        // turns a NULL multiplier into 0, but a draw with no jokers row still yields NULL because
        // the subquery returns no row.
        return "select (select draw_id_title from " + DRAWS_NUMBERS + " where draw_id=" + drawId + " limit 1) drawIdTitle "
                + ",(select draw_time from " + DRAWS_NUMBERS + " where draw_id=" + drawId + " limit 1) drawTime "
                + ",(select ifnull(multiplier, 0) from " + DRAWS_JOKERS + " where draw_id=" + drawId + " limit 1) drawMultiPlier "
                + numbersSql.toString() + extraNumberSql.toString() + jokerSql.toString() + userInputSql;
    }

    /**
     * Builds the Additional_A query for numbers, delays, totals, extra number, joker, multiplier and user input.
     */
    static String buildAdditionalAQuery(String drawId, int numberCount, boolean jokerExtra, boolean joker) {
        // Same number triples as buildDrawQuery, read from the Additional_A numbers table. This
        // builder takes no joker or extra counts, so at most one joker and one extra number are
        // selected.
        StringBuilder numbersSql = new StringBuilder();
        for (int i = 1; i <= numberCount; i++) {
            numbersSql.append(
                    ",(select draw_number from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " +
                            String.valueOf(i - 1) + "," + String.valueOf(i) + ") num"
                            + String.valueOf(i)
                            + ",(select draw_id from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id<" + drawId + " order by draw_id desc limit 1 )- "
                            + "(select draw_id from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id<" + drawId + " and draw_number=(select draw_number from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " + String.valueOf(i - 1) + "," + String.valueOf(i) + " ) order by draw_id desc limit 0,1) "
                            + "delaynum" + String.valueOf(i) + ",(select count(*) from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id<=" + drawId + " and draw_number=(select draw_number from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " + String.valueOf(i - 1) + "," + String.valueOf(i) + ")) "
                            + "totalnum" + String.valueOf(i));
        }

        StringBuilder extraNumberSql = new StringBuilder();
        if (jokerExtra) {
            // Unlike the main builder, these extra-number subqueries carry no limit and no offset,
            // so they assume the draw has a single is_extra_number=1 row in the Additional_A
            // jokers table.
            extraNumberSql.append(",(select draw_number_joker from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id=" + drawId + " and is_extra_number=1) extraNumber,"
                    + "(select draw_id from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id<" + drawId + " and is_extra_number=1 order by draw_id desc limit 1)-"
                    + "(select draw_id from " + DRAWS_ADDITIONAL_A_JOKERS + " where is_extra_number=1 and draw_id<" + drawId + " "
                    + "and draw_number_joker=(select draw_number_joker from " + DRAWS_ADDITIONAL_A_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + ") order by draw_id desc limit 0,1) "
                    + "delayExtraNumber"
                    + ",(select count(*) from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=1 and draw_number_joker=(select draw_number_joker from " + DRAWS_ADDITIONAL_A_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + " )) "
                    + "totalExtraNumber");
        }

        StringBuilder jokerSql = new StringBuilder();
        if (joker) {
            // The joker value is read the same way, with no limit, from the single
            // is_extra_number=0 row expected for the draw.
            jokerSql.append(",(select draw_number_joker from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id=" + drawId + " and is_extra_number=0) joker,"
                    + "(select draw_id from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id<" + drawId + " and is_extra_number=0 order by draw_id desc limit 1)-"
                    + "(select draw_id from " + DRAWS_ADDITIONAL_A_JOKERS + " where is_extra_number=0 and draw_id<" + drawId + " "
                    + "and draw_number_joker=(select draw_number_joker from " + DRAWS_ADDITIONAL_A_JOKERS + " where is_extra_number=0 and draw_id=" + drawId + ") order by draw_id desc limit 0,1) "
                    + "delayjoker"
                    + ",(select count(*) from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=0 and draw_number_joker=(select draw_number_joker from " + DRAWS_ADDITIONAL_A_JOKERS + " where is_extra_number=0 and draw_id=" + drawId + " )) "
                    + "totaljoker");
        }

        String userInputSql = ",(select user_input userinput from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id=" + drawId + " limit 1) userinput";

        // Gives the same column layout as buildDrawQuery, with the multiplier taken from the
        // Additional_A jokers table and defaulting to 0 when it is NULL.
        return "select (select draw_id_title from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id=" + drawId + " limit 1) drawIdTitle "
                + ",(select draw_time from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id=" + drawId + " limit 1) drawTime "
                + ",(select ifnull(multiplier, 0) from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id=" + drawId + " limit 1) drawMultiPlier "
                + numbersSql.toString() + extraNumberSql.toString() + jokerSql.toString() + userInputSql;
    }

    /**
     * Builds the Additional_B query for numbers, delays, totals, extra number, joker and user input (no multiplier).
     */
    static String buildAdditionalBQuery(String drawId, int numberCount, boolean jokerExtra, boolean joker) {
        // Builds the same number triples again, this time over the Additional_B numbers table.
        StringBuilder numbersSql = new StringBuilder();
        for (int i = 1; i <= numberCount; i++) {
            numbersSql.append(
                    ",(select draw_number from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " +
                            String.valueOf(i - 1) + "," + String.valueOf(i) + ") num"
                            + String.valueOf(i)
                            + ",(select draw_id from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id<" + drawId + " order by draw_id desc limit 1 )- "
                            + "(select draw_id from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id<" + drawId + " and draw_number=(select draw_number from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " + String.valueOf(i - 1) + "," + String.valueOf(i) + " ) order by draw_id desc limit 0,1) "
                            + "delaynum" + String.valueOf(i) + ",(select count(*) from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id<=" + drawId + " and draw_number=(select draw_number from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id=" + drawId + " order by draw_id desc, draw_number asc limit " + String.valueOf(i - 1) + "," + String.valueOf(i) + ")) "
                            + "totalnum" + String.valueOf(i));
        }

        StringBuilder extraNumberSql = new StringBuilder();
        if (jokerExtra) {
            // Extra-number columns for Additional_B. As in the Additional_A builder, the
            // subqueries have no limit, so a single extra row per draw is assumed.
            extraNumberSql.append(",(select draw_number_joker from " + DRAWS_ADDITIONAL_B_JOKERS + " where draw_id=" + drawId + " and is_extra_number=1) extraNumber,"
                    + "(select draw_id from " + DRAWS_ADDITIONAL_B_JOKERS + " where draw_id<" + drawId + " and is_extra_number=1 order by draw_id desc limit 1)-"
                    + "(select draw_id from " + DRAWS_ADDITIONAL_B_JOKERS + " where is_extra_number=1 and draw_id<" + drawId + " "
                    + "and draw_number_joker=(select draw_number_joker from " + DRAWS_ADDITIONAL_B_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + ") order by draw_id desc limit 0,1) "
                    + "delayExtraNumber"
                    + ",(select count(*) from " + DRAWS_ADDITIONAL_B_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=1 and draw_number_joker=(select draw_number_joker from " + DRAWS_ADDITIONAL_B_JOKERS + " where is_extra_number=1 and draw_id=" + drawId + " )) "
                    + "totalExtraNumber");
        }

        StringBuilder jokerSql = new StringBuilder();
        if (joker) {
            // Joker columns for Additional_B, matched on is_extra_number=0 against earlier
            // Additional_B joker rows only.
            jokerSql.append(",(select draw_number_joker from " + DRAWS_ADDITIONAL_B_JOKERS + " where draw_id=" + drawId + " and is_extra_number=0) joker,"
                    + "(select draw_id from " + DRAWS_ADDITIONAL_B_JOKERS + " where draw_id<" + drawId + " and is_extra_number=0 order by draw_id desc limit 1)-"
                    + "(select draw_id from " + DRAWS_ADDITIONAL_B_JOKERS + " where is_extra_number=0 and draw_id<" + drawId + " "
                    + "and draw_number_joker=(select draw_number_joker from " + DRAWS_ADDITIONAL_B_JOKERS + " where is_extra_number=0 and draw_id=" + drawId + ") order by draw_id desc limit 0,1) "
                    + "delayjoker"
                    + ",(select count(*) from " + DRAWS_ADDITIONAL_B_JOKERS + " where draw_id<=" + drawId + " and is_extra_number=0 and draw_number_joker=(select draw_number_joker from " + DRAWS_ADDITIONAL_B_JOKERS + " where is_extra_number=0 and draw_id=" + drawId + " )) "
                    + "totaljoker");
        }

        // userinput is read from the Additional_B numbers table, not from the main numbers table.
        String userInputSql = ",(select user_input userinput from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id=" + drawId + " limit 1) userinput";

        // No drawMultiPlier column is emitted here, so every column after drawTime sits one
        // position earlier than in the other two draw builders.
        return "select (select draw_id_title from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id=" + drawId + " limit 1) drawIdTitle "
                + ",(select draw_time from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id=" + drawId + " limit 1) drawTime "
                + numbersSql.toString() + extraNumberSql.toString() + jokerSql.toString() + userInputSql;
    }

    /**
     * Builds the query for ordered number combinations (colNum1, colNum2, ... columns)
     */
    static String buildOrderedNumbersQuery(int drawLogicSelected, int numbersOnly, String threeOrFourSelected, String selectedNumbersQueryPart) {
        // Aliases colNum1 to colNum99 name one derived table per position. A numbersOnly above 99
        // makes alphaList.get throw IndexOutOfBoundsException.
        ArrayList<String> alphaList = new ArrayList<String>();
        for (int i = 1; i < 100; i++) {
            alphaList.add("colNum" + i);
        }
        // Each accumulator is built with a leading separator that substring(1) strips at the end.
        // numbersOnly must therefore be at least 2, or the empty comparison strings would make
        // substring(1) throw.
        String selectPart = "";
        String fromPart = "";
        String selectNotEqualPart = "";
        String selectLessPart = "";
        String orderByPart = "";
        for (int i = 0; i < numbersOnly; i++) {
            // "#" marks the start of each group of drawLogicSelected numbers, "," separates numbers within a group
            selectPart += ((i % drawLogicSelected != 0) ? "," : "#") + alphaList.get(i) + ".num";
            // The two digit lists, a and b, each run 0 to 9, so 1+b+a*10 covers 1 to 100; for
            // example, a=2 and b=4 give 25. The list is filtered to the numbers in
            // threeOrFourSelected, which must be a comma-separated list that is valid inside "in
            // (...)". Each position gets its own copy, and the leading comma makes the from clause
            // a cross join.
            fromPart += ",(select 1+b+a*10 num from (select 0 as a union select 1 union select 2 union select 3 union select 4 union select 5 union select 6 union select 7 union select 8 union select 9), (select 0 as b union select 1 union select 2 union select 3 union select 4 union select 5 union select 6 union select 7 union select 8 union select 9) where num in (" + threeOrFourSelected + ") ORDER BY 1 asc) " + alphaList.get(i) + " ";

            // The last position has no later partner, so no comparisons are added for it.
            if ((i + 1) < numbersOnly) {
                // Adds an inequality for every pair, not just neighbours: with numbersOnly 3 this
                // gives colNum1 != colNum2, colNum1 != colNum3 and colNum2 != colNum3.
                for (int j = (i + 1); j < numbersOnly; j++) {
                    selectNotEqualPart += "," + alphaList.get(i) + ".num != " + alphaList.get(j) + ".num";
                }
                // Requires strictly increasing values between neighbouring positions, so each set
                // of numbers appears once, in ascending order, and not once per permutation.
                selectLessPart += "," + alphaList.get(i) + ".num < " + alphaList.get(i + 1) + ".num";
            }
            orderByPart += "," + alphaList.get(i) + ".num";
        }
        // Turns the select list into one concatenated string expression: commas become " || ',' ||
        // " and each later '#' becomes " || ',\n' || ". The Java "\n" places a real newline inside
        // the SQL literal, so the groups of drawLogicSelected numbers come out on separate lines.
        String concatenatedDrawPart = selectPart.substring(1).replace(",", " || ',' || ").replace("#", " || ',\n' || ");
        // The select list has each number as its own column (every '#' becomes a comma here), then
        // the concatenated string. selectedNumbersQueryPart follows that expression directly with
        // no comma, so a single word there becomes its column alias. The result is ordered by
        // every position, left to right.
        return "select " + selectPart.substring(1).replace("#", ",")
                + ", " + concatenatedDrawPart
                + " " + selectedNumbersQueryPart
                + " from " + fromPart.substring(1)
                + " where " + selectNotEqualPart.substring(1).replace(",", " and ")
                + " and " + selectLessPart.substring(1).replace(",", " and ")
                + " order by " + orderByPart.substring(1) + ";";
    }

    /** The combinations task's name for {@link #buildOrderedNumbersQuery}: the key column is named columnKey. */
    static String combinationsQuery(int drawLogicSelected, int numbersOnly, String threeOrFourSelected, String columnKey) {
        // Passes columnKey through as selectedNumbersQueryPart, which names the concatenated
        // combination column.
        return buildOrderedNumbersQuery(drawLogicSelected, numbersOnly, threeOrFourSelected, columnKey);
    }

    /**
     * Builds the query for user archive numbers and jokers
     */
    static String buildUserArchiveQuery(String dateIntervalLastPart, String serverBoundDrawsLimit, String dateIntervalMainPart, boolean hasJokers, boolean hasExtraNumber) {
        // These fragments stay empty unless a flag below fills them, and the final query is
        // assembled from them whether they are empty or not.
        String formattedExtraNumberArchiveSelectPart = "";
        String formattedExtraNumberArchiveJoinPart = "";
        String formattedJokersArchiveSelectPart = "";
        String formattedJokersArchiveJoinPart = "";
        String formattedArchiveOnPart = "";

        // The jokers join hhh yields, per user draw and column, the joker picks joined by
        // group_concat. The success lists hold a pick only where the main or Additional_A draw had
        // that joker, because the subquery returns NULL otherwise and group_concat skips NULLs.
        if (hasJokers) {
            // The id window is taken from the distinct archived user_draw_ids, newest first:
            // dateIntervalMainPart of them are skipped and dateIntervalLastPart are kept, and
            // picks between their min and max are included. Main 0 and last 10 cover the ten
            // newest archived draws. A non-null serverBoundDrawsLimit adds a strict upper bound on
            // the id.
            formattedJokersArchiveJoinPart = ", (select hh.userdrawid, hh.userdrawcolumn, group_concat(hh.userdrawjoker) userDrawJoker, group_concat(hh.success) userDrawJokerSuccess, group_concat(hh.successAdditional_A) userDrawJokerSuccessAdditional_A" +
                    "  from (select b.user_draw_id userdrawid , b.user_draw_column userdrawcolumn , b.user_draw_number_joker userdrawjoker " +
                            ",(select draw_number_joker from " + DRAWS_JOKERS + " where draw_id=b.user_draw_id and draw_number_joker= b.user_draw_number_joker and is_extra_number=0) success " +
                            ",(select draw_number_joker from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id=b.user_draw_id and draw_number_joker= b.user_draw_number_joker and is_extra_number=0) successAdditional_A " +
                            " from " + USER_ARCHIVE_JOKERS + " b " +
                            " where b.user_draw_id <= (select max(user_draw_id) from (select user_draw_id from " + USER_ARCHIVE_NUMBERS + " group by user_draw_id order by user_draw_id desc limit " + dateIntervalMainPart + "," + dateIntervalLastPart + ")) " +
                            " and b.user_draw_id >= (select min(user_draw_id) from (select user_draw_id from " + USER_ARCHIVE_NUMBERS + " group by user_draw_id order by user_draw_id desc limit " + dateIntervalMainPart + "," + dateIntervalLastPart + ")) " +
                            (serverBoundDrawsLimit != null ? " and b.user_draw_id <" + serverBoundDrawsLimit + " " : " ") +
                    ") hh group by hh.userdrawid, hh.userdrawcolumn) hhh  ";
            // Join conditions are gathered with a leading comma in place of "and". The conditions
            // themselves contain no commas, so replacing every comma later gives valid SQL.
            formattedArchiveOnPart = "" +
                    ", ggg.userdrawid = hhh.userdrawid and ggg.userdrawcolumn = hhh.userdrawcolumn";
            formattedJokersArchiveSelectPart = ", hhh.userDrawJoker columnJokers, hhh.userDrawJokerSuccess columnJokersSuccess, hhh.userDrawJokerSuccessAdditional_A columnJokersSuccessAdditional_A";
        } else {
            // NULL placeholders keep the same column names, so the result set has the same columns
            // whichever flags are set.
            formattedJokersArchiveSelectPart = ", null columnJokers" +
                    ", null columnJokersSuccess" +
                    ", null columnJokersSuccessAdditional_A ";
            formattedJokersArchiveJoinPart = "";
            formattedArchiveOnPart = "";
        }

        // Extra numbers are checked from the user's main number picks in USER_ARCHIVE_NUMBERS. A
        // pick counts as an extra hit when it equals an is_extra_number=1 row of the main or
        // Additional_A draw.
        if (hasExtraNumber) {
            formattedExtraNumberArchiveJoinPart = ", (select ff.userdrawid, ff.userdrawcolumn, group_concat(ff.userdrawnumber) userDrawNumber, group_concat(ff.success) userDrawExtraNumberSuccess, group_concat(ff.successAdditional_A) userDrawExtraNumberSuccessAdditional_A" +
                    "  from (select a.user_draw_id userdrawid, a.user_draw_column userdrawcolumn, a.user_draw_number userdrawnumber " +
                            ",(select draw_number_joker from " + DRAWS_JOKERS + " where draw_id=a.user_draw_id and draw_number_joker=a.user_draw_number and is_extra_number=1) success " +
                            ",(select draw_number_joker from " + DRAWS_ADDITIONAL_A_JOKERS + " where draw_id=a.user_draw_id and draw_number_joker=a.user_draw_number and is_extra_number=1) successAdditional_A" +
                            " from " + USER_ARCHIVE_NUMBERS + " a" +
                            " where a.user_draw_id <= (select max(user_draw_id) from (select user_draw_id from " + USER_ARCHIVE_NUMBERS + " group by user_draw_id order by user_draw_id desc limit " + dateIntervalMainPart + "," + dateIntervalLastPart + ")) " +
                            "and a.user_draw_id >= (select min(user_draw_id) from (select user_draw_id from " + USER_ARCHIVE_NUMBERS + " group by user_draw_id order by user_draw_id desc limit " + dateIntervalMainPart + "," + dateIntervalLastPart + ")) " +
                            (serverBoundDrawsLimit != null ? " and a.user_draw_id <" + serverBoundDrawsLimit + " " : " ") +
                    ") ff group by ff.userdrawid, ff.userdrawcolumn) fff ";
            // Uses += so that this condition follows the joker condition when both flags are set.
            formattedArchiveOnPart += ", ggg.userdrawid = fff.userdrawid and ggg.userdrawcolumn = fff.userdrawcolumn";
            // Only the extra-number success lists are selected from fff; its concatenated
            // userDrawNumber is not part of the result.
            formattedExtraNumberArchiveSelectPart = ", fff.userDrawExtraNumberSuccess columnExtraSuccess" +
                    ", fff.userDrawExtraNumberSuccessAdditional_A columnExtraSuccessAdditional_A ";
        } else {
            formattedExtraNumberArchiveSelectPart = ", null columnExtraSuccess" +
                    ", null columnExtraSuccessAdditional_A ";
            formattedExtraNumberArchiveJoinPart = "";
        }
        // When both joins exist, hhh and fff are also tied to each other on draw and column.
        String formattedArchiveOnPart2 = formattedArchiveOnPart +
                (hasJokers && hasExtraNumber ? (", hhh.userdrawid = fff.userdrawid and hhh.userdrawcolumn = fff.userdrawcolumn") : "");
        String formattedArchiveWherePart;
        // With both flags, the comma-led string becomes "ggg.userdrawid = hhh.userdrawid and
        // ggg.userdrawcolumn = hhh.userdrawcolumn and ggg.userdrawid = fff.userdrawid and ...".
        // With neither flag, there is no where clause at all.
        if (formattedArchiveOnPart2.length() > 0) {
            formattedArchiveWherePart = formattedArchiveOnPart2.substring(1).replace(",", " and ");
        } else {
            formattedArchiveWherePart = "";
        }
        // The inner gg marks each user number with its match in the main, Additional_A and
        // Additional_B draws, and ggg folds those marks into one row per draw and column. hhh and
        // fff are joined by comma with equality conditions, so a ggg row without a matching row in
        // a joined subquery is left out. drawdate_drawIdTitle joins the date, the title (a space
        // when NULL) and the time (empty when NULL). Rows come newest draw first, then by column.
        return "select ggg.userdrawid drawID, ggg.userdrawcolumn columnID, ggg.userDrawNumber columnNumbers, ggg.userDrawNumberSuccess columnNumbersSuccess" +
                ", ggg.userDrawNumberSuccessAdditional_A columnNumbersSuccessAdditional_A" +
                ", ggg.userDrawNumberSuccessAdditional_B columnNumbersSuccessAdditional_B" +
                " ,(select draw_date || ',' || ifnull(draw_id_title,' ') || ',' || ifnull(draw_time,'') from " + DRAWS_NUMBERS + " where draw_id=ggg.userdrawid limit 1) drawdate_drawIdTitle " +
                formattedJokersArchiveSelectPart + formattedExtraNumberArchiveSelectPart +
                ", ggg.is_sync isSynced" +
                " from (select gg.userdrawid, gg.userdrawcolumn, group_concat(gg.userdrawnumber) userDrawNumber, group_concat(gg.success) userDrawNumberSuccess" +
                ", group_concat(gg.successAdditional_A) userDrawNumberSuccessAdditional_A" +
                ", group_concat(gg.successAdditional_B) userDrawNumberSuccessAdditional_B" +
                ", gg.is_sync from (select a.user_draw_id userdrawid, a.user_draw_column userdrawcolumn, a.user_draw_number userdrawnumber " +
                        ",(select draw_number from " + DRAWS_NUMBERS + " where draw_id=a.user_draw_id and draw_number= a.user_draw_number) success " +
                        ",(select draw_number from " + DRAWS_ADDITIONAL_A_NUMBERS + " where draw_id=a.user_draw_id and draw_number= a.user_draw_number) successAdditional_A " +
                        ",(select draw_number from " + DRAWS_ADDITIONAL_B_NUMBERS + " where draw_id=a.user_draw_id and draw_number= a.user_draw_number) successAdditional_B " +
                        ", a.is_sync " +
                        " from " + USER_ARCHIVE_NUMBERS + " a" +
                        " where a.user_draw_id <= (select max(user_draw_id) from (select user_draw_id from " + USER_ARCHIVE_NUMBERS + " group by user_draw_id order by user_draw_id desc limit " + dateIntervalMainPart + "," + dateIntervalLastPart + ")) " +
                        "\tand a.user_draw_id >= (select min(user_draw_id) from (select user_draw_id from " + USER_ARCHIVE_NUMBERS + " group by user_draw_id order by user_draw_id desc limit " + dateIntervalMainPart + "," + dateIntervalLastPart + ")) " +
                        (serverBoundDrawsLimit != null ? " and a.user_draw_id <" + serverBoundDrawsLimit + " " : " ") +
                ") gg group by gg.userdrawid, gg.userdrawcolumn) ggg " +
                formattedJokersArchiveJoinPart +
                formattedExtraNumberArchiveJoinPart +
                (formattedArchiveWherePart.length() > 0 ? ("where " + formattedArchiveWherePart) : "") +
                " order by ggg.userdrawid desc, ggg.userdrawcolumn asc";
    }

    /** The combinations task's name for {@link #buildUserNumbersQuery}. */
    static String markedColumnsQuery(String archiveDrawID, String delimitedString, String maxArchiveColumnID, String numbersOnly, String hasJoker) {
        // Forwards every argument unchanged to buildUserNumbersQuery.
        return buildUserNumbersQuery(archiveDrawID, delimitedString, maxArchiveColumnID, numbersOnly, hasJoker);
    }

    /**
     * Builds the query for user draw numbers
     */
    static String buildUserNumbersQuery(String archiveDrawID, String delimitedString, String maxArchiveColumnID, String numbersOnly, String hasJoker) {
        // Keeps the columns of one archived draw in which exactly maxArchiveColumnID picks appear
        // in delimitedString. For example, the list "3,7,12" with a count of 3 returns the columns
        // that contain all three numbers. The ending semicolon closes the statement.
        return "select * from " + USER_ARCHIVE_NUMBERS + " where user_draw_number in (" + delimitedString + ") and user_draw_id=" + archiveDrawID
                + " group by user_draw_column having count(*)=" + maxArchiveColumnID + ";";
    }

}
