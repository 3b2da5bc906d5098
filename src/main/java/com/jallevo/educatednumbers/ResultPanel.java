/*
 * Binds a result screen's text and frame views into fields and arrays, sizes and shows them to fit
 * the configured number range, and writes one draw's counts, gaps, streaks and sums into them. The
 * constructor must run first: it stores rootView, builds SummaryViews and RowViews (whose field
 * initializers look views up in rootView), trims the group arrays to counts derived from the
 * settings, and sets frame visibility and layout. showResult then reads those arrays: in detailed
 * mode it fills current and previous values and highlights matches, in compact mode only current
 * counts, and for a null result it writes the empty text. ShareTextBuilder is stateless;
 * buildHeader and buildRow emit columns in matching order, each prefixed with the separator c, so
 * a change to one must be mirrored in the other.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of the result panels and fills them with a draw result.
 */
public class ResultPanel {
    /**
     * Layout root for every view lookup in this class and its inner classes; it must be set before
     * SummaryViews or RowViews are created, because their field initializers call findViewById on
     * it.
     */
    public View rootView;
    /**
     * Chooses the showResult path: true fills every current, previous, gap, streak and sum view,
     * false fills only the current decade, range and series counts.
     */
    public boolean detailed;
    /**
     * Six metric views, filled for any non-null result in both modes and cleared for a null one.
     */
    public SummaryViews summary;
    /**
     * All other result views; its group arrays are sized by the setup calls in the constructor,
     * and the same instance is kept throughout.
     */
    public RowViews rows;

    /**
     * Derives the decade and range counts from the settings, looks up and trims the views, then
     * sets visibility and layout for each group. levelContext drives both the number-row
     * orientation and how many position and number frames show. lotteryConfig.settings supplies
     * maxLength, startIndex, the premium and trial flags, and the grid, previous-grid and row cell
     * arrays, whose lengths size the matching views.
     */
    public ResultPanel(Context context, View rootView, boolean detailed, int levelContext, AppSettings lotteryConfig) {
        // Worked example: maxLength 49 gives 4.9 and the ceiling 5, while 50 gives exactly 5; the
        // float divisor keeps integer division from truncating 49 to 4. The decade lookups hold
        // ten views, so maxLength may be at most 100 here.
        int decadeCount = (int) Math.ceil(lotteryConfig.settings.maxLength / 10f); // one group per ten numbers
        // Range groups cover five numbers each, so there are twice as many: 5 decades give 10
        // ranges. The range lookups hold twenty views, which matches the ten-decade limit.
        int rangeCount = decadeCount * 2;
        // Assigned before the inner classes are built, since their initializers read rootView at
        // creation time.
        this.rootView = rootView;
        this.detailed = detailed;

        // Creating SummaryViews here, after rootView is set, looks up the six metric views once;
        // they are not looked up again.
        summary = new SummaryViews();
        // RowViews' initializers look up the fixed views plus the fifty-slot position and pattern
        // arrays and the ten-slot series arrays; the decade, range, grid, previous-grid and row
        // arrays stay null until the calls below assign them.
        rows = new RowViews();
        // Each setup call assigns fields on the same RowViews object and returns it, so the
        // reassignments keep one instance.
        rows = setupDecadeViews(rows, decadeCount);
        rows = setupRangeViews(rows, rangeCount);
        // Grid, previous-grid and row arrays are sized from the config arrays' lengths; each
        // config array must be non-null for .length, and hold at most ten cells, the size of each
        // lookup.
        rows = setupGridViews(rows, lotteryConfig.settings.cellGrid.length);
        rows = setupPrevGridViews(rows, lotteryConfig.settings.cellGridPrev.length);
        // After this call every group array in rows is non-null, which the null branch of
        // showResult depends on for the decade and range loops.
        rows = setupRowViews(rows, lotteryConfig.settings.rowCells.length);

        // Above six decades (maxLength over 60) the stats block stacks vertically and the decades
        // move under their own visible header; at six or fewer the side container shows beside the
        // stats and the header is hidden.
        if (decadeCount > 6) {
            ((LinearLayout) rootView.findViewById(ViewIds.statsContainer)).setOrientation(LinearLayout.VERTICAL);
            ((TextView) rootView.findViewById(ViewIds.decadeHeader)).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(ViewIds.decadeSideContainer)).setVisibility(View.GONE);
            // New wrap-content params give the first decade row a 1 dp bottom margin, separating
            // it from the second row in the stacked layout.
            LinearLayout.LayoutParams paramsRow1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // dpToPx converts the density-independent margin to pixels for the current screen, as
            // setMargins takes pixels.
            paramsRow1.setMargins(0,0,0, ViewUtils.dpToPx(context, 1));
            ((LinearLayout) rootView.findViewById(ViewIds.decadeRow1)).setLayoutParams(paramsRow1);
            // A separate params object is needed for the second row, which gets a 3 dp right
            // margin instead; sharing one object would give both rows the same margins.
            LinearLayout.LayoutParams paramsRowR = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsRowR.setMargins(0,0,ViewUtils.dpToPx(context, 3), 0);
            ((LinearLayout) rootView.findViewById(ViewIds.decadeRow2)).setLayoutParams(paramsRowR);
        } else {
            ((LinearLayout) rootView.findViewById(ViewIds.decadeSideContainer)).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(ViewIds.statsContainer)).setOrientation(LinearLayout.HORIZONTAL);
            ((TextView) rootView.findViewById(ViewIds.decadeHeader)).setVisibility(View.GONE);
        }

        // Only this lookup is null-checked, so the number-row container may be absent from the
        // layout while every other id the constructor uses must exist.
        LinearLayout rowOne = rootView.findViewById(ViewIds.numberRowContainer);
        // More than seven levels stacks the number row vertically; seven or fewer keeps it
        // horizontal.
        if (rowOne != null) rowOne.setOrientation(levelContext > 7 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        ((LinearLayout) rootView.findViewById(ViewIds.premiumSection)).setVisibility(lotteryConfig.settings.hasPremium ? View.VISIBLE : View.GONE);
        ((LinearLayout) rootView.findViewById(ViewIds.trialSection)).setVisibility(lotteryConfig.settings.isTrial ? View.VISIBLE : View.GONE);

        // Frame updates run after the text arrays are set up; each one only changes frame
        // visibility, size or range titles, never values.
        updateDecadeFrames(rootView, decadeCount);
        // Positions and numbers both take levelContext and each shows levelContext minus five
        // frames, so levelContext must lie between five and fifty to stay inside their arrays.
        updatePositionFrames(rootView, levelContext);
        updateNumberFrames(rootView, levelContext);
        // Range titles run from startIndex up to maxLength, which is passed as the stop index.
        updateRangeFrames(rootView, rangeCount, lotteryConfig.settings.startIndex, lotteryConfig.settings.maxLength);
        // Grid and row frames get widths that split 170 dp among their cells; previous-grid frames
        // only change visibility.
        updateGridFrames(rootView, context, lotteryConfig.settings.cellGrid.length);
        updatePrevGridFrames(rootView, context, lotteryConfig.settings.cellGridPrev.length);
        updateRowFrames(rootView, context, lotteryConfig.settings.rowCells.length);
    }

    /**
     * Leaves every field at its default, so rootView, summary and rows are null until a caller
     * assigns them; showResult cannot run on such an instance before that.
     */
    public ResultPanel() {}

    /**
     * Shows nc minus 2 of the eight decade frames and hides the rest. Frame i-2 is visible for 2
     * <= i < nc and hidden for nc <= i < 10, so with nc = 5 the frames at indices 0 to 2 show and
     * 3 to 7 hide. nc must be from 2 to 10, or i-2 falls outside the array.
     */
    static void updateDecadeFrames(View rootView, int nc) {
        FrameLayout[] btnFrames = new FrameLayout[]{
                rootView.findViewById(ViewIds.decadeFrame1),
                rootView.findViewById(ViewIds.decadeFrame2),
                rootView.findViewById(ViewIds.decadeFrame3),
                rootView.findViewById(ViewIds.decadeFrame4),
                rootView.findViewById(ViewIds.decadeFrame5),
                rootView.findViewById(ViewIds.decadeFrame6),
                rootView.findViewById(ViewIds.decadeFrame7),
                rootView.findViewById(ViewIds.decadeFrame8)
        };

        // The loop starts at two because frame index 0 pairs with i = 2; with nc of 2 or less
        // nothing is shown.
        for(int i = 2; i < nc; i++) {
            btnFrames[i-2].setVisibility(View.VISIBLE);
        }
        // Starts where the first loop stopped, so every frame from nc to 9 is hidden whatever its
        // visibility was before.
        for(int i = nc; i < 10; i++) {
            btnFrames[i-2].setVisibility(View.GONE);
        }
    }

    /**
     * Shows nc minus 5 of the 46 number frames. last is nc - 1 and frame i-4 shows for 4 <= i <
     * last, so with nc = 8 last is 7 and indices 0 to 2 show while 3 to 45 hide. nc must be at
     * least 5, since the hiding loop starts at last and reads index last-4, and at most 51.
     */
    static void updateNumberFrames(View rootView, int nc) {
        int last = nc - 1;
        FrameLayout[] button0Frames = new FrameLayout[]{
                rootView.findViewById(ViewIds.numberFrame1),
                rootView.findViewById(ViewIds.numberFrame2),
                rootView.findViewById(ViewIds.numberFrame3),
                rootView.findViewById(ViewIds.numberFrame4),
                rootView.findViewById(ViewIds.numberFrame5),
                rootView.findViewById(ViewIds.numberFrame6),
                rootView.findViewById(ViewIds.numberFrame7),
                rootView.findViewById(ViewIds.numberFrame8),
                rootView.findViewById(ViewIds.numberFrame9),
                rootView.findViewById(ViewIds.numberFrame10),
                rootView.findViewById(ViewIds.numberFrame11),
                rootView.findViewById(ViewIds.numberFrame12),
                rootView.findViewById(ViewIds.numberFrame13),
                rootView.findViewById(ViewIds.numberFrame14),
                rootView.findViewById(ViewIds.numberFrame15),
                rootView.findViewById(ViewIds.numberFrame16),
                rootView.findViewById(ViewIds.numberFrame17),
                rootView.findViewById(ViewIds.numberFrame18),
                rootView.findViewById(ViewIds.numberFrame19),
                rootView.findViewById(ViewIds.numberFrame20),
                rootView.findViewById(ViewIds.numberFrame21),
                rootView.findViewById(ViewIds.numberFrame22),
                rootView.findViewById(ViewIds.numberFrame23),
                rootView.findViewById(ViewIds.numberFrame24),
                rootView.findViewById(ViewIds.numberFrame25),
                rootView.findViewById(ViewIds.numberFrame26),
                rootView.findViewById(ViewIds.numberFrame27),
                rootView.findViewById(ViewIds.numberFrame28),
                rootView.findViewById(ViewIds.numberFrame29),
                rootView.findViewById(ViewIds.numberFrame30),
                rootView.findViewById(ViewIds.numberFrame31),
                rootView.findViewById(ViewIds.numberFrame32),
                rootView.findViewById(ViewIds.numberFrame33),
                rootView.findViewById(ViewIds.numberFrame34),
                rootView.findViewById(ViewIds.numberFrame35),
                rootView.findViewById(ViewIds.numberFrame36),
                rootView.findViewById(ViewIds.numberFrame37),
                rootView.findViewById(ViewIds.numberFrame38),
                rootView.findViewById(ViewIds.numberFrame39),
                rootView.findViewById(ViewIds.numberFrame40),
                rootView.findViewById(ViewIds.numberFrame41),
                rootView.findViewById(ViewIds.numberFrame42),
                rootView.findViewById(ViewIds.numberFrame43),
                rootView.findViewById(ViewIds.numberFrame44),
                rootView.findViewById(ViewIds.numberFrame45),
                rootView.findViewById(ViewIds.numberFrame46)
        };

        // The visible loop stops before last, so the frame at offset last-4 is hidden by the
        // second loop rather than shown.
        for(int i = 4; i < last; i++) {
            button0Frames[i-4].setVisibility(View.VISIBLE);
        }
        // The hiding loop runs to 49, whose offset index 45 is the last of the 46 frames.
        for(int i = last; i < 50; i++) {
            button0Frames[i-4].setVisibility(View.GONE);
        }
    }

    /**
     * Shows nc minus 5 of the 45 position frames: frame i-5 is visible for 5 <= i < nc and hidden
     * for nc <= i < 50. With nc = 7 indices 0 and 1 show and 2 to 44 hide. nc must lie between 5
     * and 50 to keep i-5 inside the array.
     */
    static void updatePositionFrames(View rootView, int nc) {
        FrameLayout[] btnFrames = new FrameLayout[]{
                rootView.findViewById(ViewIds.positionFrame1),
                rootView.findViewById(ViewIds.positionFrame2),
                rootView.findViewById(ViewIds.positionFrame3),
                rootView.findViewById(ViewIds.positionFrame4),
                rootView.findViewById(ViewIds.positionFrame5),
                rootView.findViewById(ViewIds.positionFrame6),
                rootView.findViewById(ViewIds.positionFrame7),
                rootView.findViewById(ViewIds.positionFrame8),
                rootView.findViewById(ViewIds.positionFrame9),
                rootView.findViewById(ViewIds.positionFrame10),
                rootView.findViewById(ViewIds.positionFrame11),
                rootView.findViewById(ViewIds.positionFrame12),
                rootView.findViewById(ViewIds.positionFrame13),
                rootView.findViewById(ViewIds.positionFrame14),
                rootView.findViewById(ViewIds.positionFrame15),
                rootView.findViewById(ViewIds.positionFrame16),
                rootView.findViewById(ViewIds.positionFrame17),
                rootView.findViewById(ViewIds.positionFrame18),
                rootView.findViewById(ViewIds.positionFrame19),
                rootView.findViewById(ViewIds.positionFrame20),
                rootView.findViewById(ViewIds.positionFrame21),
                rootView.findViewById(ViewIds.positionFrame22),
                rootView.findViewById(ViewIds.positionFrame23),
                rootView.findViewById(ViewIds.positionFrame24),
                rootView.findViewById(ViewIds.positionFrame25),
                rootView.findViewById(ViewIds.positionFrame26),
                rootView.findViewById(ViewIds.positionFrame27),
                rootView.findViewById(ViewIds.positionFrame28),
                rootView.findViewById(ViewIds.positionFrame29),
                rootView.findViewById(ViewIds.positionFrame30),
                rootView.findViewById(ViewIds.positionFrame31),
                rootView.findViewById(ViewIds.positionFrame32),
                rootView.findViewById(ViewIds.positionFrame33),
                rootView.findViewById(ViewIds.positionFrame34),
                rootView.findViewById(ViewIds.positionFrame35),
                rootView.findViewById(ViewIds.positionFrame36),
                rootView.findViewById(ViewIds.positionFrame37),
                rootView.findViewById(ViewIds.positionFrame38),
                rootView.findViewById(ViewIds.positionFrame39),
                rootView.findViewById(ViewIds.positionFrame40),
                rootView.findViewById(ViewIds.positionFrame41),
                rootView.findViewById(ViewIds.positionFrame42),
                rootView.findViewById(ViewIds.positionFrame43),
                rootView.findViewById(ViewIds.positionFrame44),
                rootView.findViewById(ViewIds.positionFrame45)
        };

        // Unlike the number frames this loop runs up to nc itself, yet both give nc minus 5
        // visible frames because their offsets differ by one.
        for(int i = 5; i < nc; i++) {
            btnFrames[i-5].setVisibility(View.VISIBLE);
        }
        for(int i = nc; i < 50; i++) {
            btnFrames[i-5].setVisibility(View.GONE);
        }
    }

    /**
     * Labels and shows the twenty range frames, five numbers per frame, up to stopIndex. The first
     * title is startIndex followed by -5 and the first frame's visibility is left as the layout
     * has it; the loop handles frames 1 to 19. With startIndex 1 the first title reads 1-5, with 0
     * it reads 0-5.
     */
    static void updateRangeFrames(View rootView, int nc, int startIndex, int stopIndex) {
        // Frame array and title id array below are index-aligned: frame i and title i describe the
        // same five-number span.
        FrameLayout[] btnFrames = new FrameLayout[]{
                rootView.findViewById(ViewIds.rangeFrame1),
                rootView.findViewById(ViewIds.rangeFrame2),
                rootView.findViewById(ViewIds.rangeFrame3),
                rootView.findViewById(ViewIds.rangeFrame4),
                rootView.findViewById(ViewIds.rangeFrame5),
                rootView.findViewById(ViewIds.rangeFrame6),
                rootView.findViewById(ViewIds.rangeFrame7),
                rootView.findViewById(ViewIds.rangeFrame8),
                rootView.findViewById(ViewIds.rangeFrame9),
                rootView.findViewById(ViewIds.rangeFrame10),
                rootView.findViewById(ViewIds.rangeFrame11),
                rootView.findViewById(ViewIds.rangeFrame12),
                rootView.findViewById(ViewIds.rangeFrame13),
                rootView.findViewById(ViewIds.rangeFrame14),
                rootView.findViewById(ViewIds.rangeFrame15),
                rootView.findViewById(ViewIds.rangeFrame16),
                rootView.findViewById(ViewIds.rangeFrame17),
                rootView.findViewById(ViewIds.rangeFrame18),
                rootView.findViewById(ViewIds.rangeFrame19),
                rootView.findViewById(ViewIds.rangeFrame20)
        };

        // Title ids rather than views are kept, because each title is looked up only when the loop
        // writes it.
        int[] btnTexts = {
                ViewIds.rangeTitle1,
                ViewIds.rangeTitle2,
                ViewIds.rangeTitle3,
                ViewIds.rangeTitle4,
                ViewIds.rangeTitle5,
                ViewIds.rangeTitle6,
                ViewIds.rangeTitle7,
                ViewIds.rangeTitle8,
                ViewIds.rangeTitle9,
                ViewIds.rangeTitle10,
                ViewIds.rangeTitle11,
                ViewIds.rangeTitle12,
                ViewIds.rangeTitle13,
                ViewIds.rangeTitle14,
                ViewIds.rangeTitle15,
                ViewIds.rangeTitle16,
                ViewIds.rangeTitle17,
                ViewIds.rangeTitle18,
                ViewIds.rangeTitle19,
                ViewIds.rangeTitle20
        };

        ((TextView) rootView.findViewById(btnTexts[0])).setText(String.valueOf(startIndex) + "-5");

        // Each frame covers five numbers; the last one may be cut at stopIndex
        for(int i = 1; i < btnFrames.length; i++) {
            // Frame i spans i*5+1 to i*5+5. With stopIndex 48, frame 8 covers 41-45 and takes this
            // branch; frame 9 would need 50, so it falls to the next branch and reads 46-48; frame
            // 10 starts at 51 and is hidden, as is every frame after it.
            if ((i*5) + 5 <= stopIndex) {
                ((TextView) rootView.findViewById(btnTexts[i])).setText(String.valueOf((i*5) + 1) + "-" + String.valueOf((i*5) + 5));
                // Visibility is set in each branch rather than left to the layout default, so
                // every frame from 1 to 19 ends in a known state.
                btnFrames[i].setVisibility(View.VISIBLE);
            } else if ((i*5) + 1 <= stopIndex) {
                ((TextView) rootView.findViewById(btnTexts[i])).setText(String.valueOf((i*5) + 1) + "-" + String.valueOf(stopIndex));
                // The partial branch shows the frame with its end cut at stopIndex, so the last
                // visible range may hold fewer than five numbers.
                btnFrames[i].setVisibility(View.VISIBLE);
            } else {
                // A hidden frame's title is not written and keeps whatever text it had.
                btnFrames[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the first count grid frames at equal widths and hides the rest of the ten; count must
     * be at most ten.
     */
    static void updateGridFrames(View rootView, Context context, int count) {
        FrameLayout[] gridFrames = {
                rootView.findViewById(ViewIds.gridFrame1),
                rootView.findViewById(ViewIds.gridFrame2),
                rootView.findViewById(ViewIds.gridFrame3),
                rootView.findViewById(ViewIds.gridFrame4),
                rootView.findViewById(ViewIds.gridFrame5),
                rootView.findViewById(ViewIds.gridFrame6),
                rootView.findViewById(ViewIds.gridFrame7),
                rootView.findViewById(ViewIds.gridFrame8),
                rootView.findViewById(ViewIds.gridFrame9),
                rootView.findViewById(ViewIds.gridFrame10)
        };
        // Width is 170 dp split evenly with integer division before conversion: count 7 gives 170
        // / 7 = 24 dp. A count of zero would divide by zero, so it gets 10, which is used as
        // pixels without conversion; no frame receives it, because the sizing loop does not run
        // when count is zero.
        int width = count == 0 ? 10 : ViewUtils.dpToPx(context, 170 / count);
        // Height is a fixed 31 dp regardless of count.
        int height = ViewUtils.dpToPx(context, 31);
        // One params object is shared by every visible frame, so all of them end up the same size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Visible frames get both visibility and the new size in one pass.
        for (int i = 0; i < count; i++) {
            gridFrames[i].setVisibility(View.VISIBLE);
            gridFrames[i].setLayoutParams(params);
        }
        // Frames from count to 9 are hidden and keep their previous layout params.
        for (int i = count; i < 10; i++) {
            gridFrames[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < count; i++) {
            gridFrames[i].setVisibility(View.VISIBLE);
        }
        for (int i = count; i < 10; i++) {
            gridFrames[i].setVisibility(View.GONE);
        }
    }

    /**
     * Row frames use the same sizing as grid frames: count 5 gives 170 / 5 = 34 dp each and 31 dp
     * tall, with the rest of the ten hidden. count must be at most ten.
     */
    static void updateRowFrames(View rootView, Context context, int count) {
        FrameLayout[] rowFrames = {
                rootView.findViewById(ViewIds.rowFrame1),
                rootView.findViewById(ViewIds.rowFrame2),
                rootView.findViewById(ViewIds.rowFrame3),
                rootView.findViewById(ViewIds.rowFrame4),
                rootView.findViewById(ViewIds.rowFrame5),
                rootView.findViewById(ViewIds.rowFrame6),
                rootView.findViewById(ViewIds.rowFrame7),
                rootView.findViewById(ViewIds.rowFrame8),
                rootView.findViewById(ViewIds.rowFrame9),
                rootView.findViewById(ViewIds.rowFrame10)
        };
        // Same zero guard as the grid frames: count 0 avoids dividing 170 by zero, and no frame
        // uses the fallback width.
        int width = count == 0 ? 10 : ViewUtils.dpToPx(context, 170 / count);
        int height = ViewUtils.dpToPx(context, 31);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // The shared params object sizes every visible row frame identically.
        for (int i = 0; i < count; i++) {
            rowFrames[i].setVisibility(View.VISIBLE);
            rowFrames[i].setLayoutParams(params);
        }
        for (int i = count; i < 10; i++) {
            rowFrames[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < count; i++) {
            rowFrames[i].setVisibility(View.VISIBLE);
        }
        for (int i = count; i < 10; i++) {
            rowFrames[i].setVisibility(View.GONE);
        }
    }

    /**
     * Only toggles visibility for previous-grid frames; unlike the grid and row versions it keeps
     * each frame's size from the layout. count must be at most ten.
     */
    static void updatePrevGridFrames(View rootView, Context context, int count) {
        FrameLayout[] prevGridFrames = {
                rootView.findViewById(ViewIds.prevGridFrame1),
                rootView.findViewById(ViewIds.prevGridFrame2),
                rootView.findViewById(ViewIds.prevGridFrame3),
                rootView.findViewById(ViewIds.prevGridFrame4),
                rootView.findViewById(ViewIds.prevGridFrame5),
                rootView.findViewById(ViewIds.prevGridFrame6),
                rootView.findViewById(ViewIds.prevGridFrame7),
                rootView.findViewById(ViewIds.prevGridFrame8),
                rootView.findViewById(ViewIds.prevGridFrame9),
                rootView.findViewById(ViewIds.prevGridFrame10)
        };
        // Shows frames 0 to count-1; the next loop hides the remaining ones up to index 9.
        for (int i = 0; i < count; i++) {
            prevGridFrames[i].setVisibility(View.VISIBLE);
        }
        for (int i = count; i < 10; i++) {
            prevGridFrames[i].setVisibility(View.GONE);
        }
    }

    // Shows the number in red when it matches the previous one, small when both are zero
    private void setComparedNumber(TextView view, int current, int previous) {
        // The checks run in order: equal and non-zero gives red, equal zero falls through to
        // small, anything else is plain. current 3 with previous 3 shows a red 3, 0 with 0 a small
        // 0, and 2 with 3 a plain 2. The markup is built as a string and parsed by Html.fromHtml
        // into styled text.
        view.setText(current == previous && current != 0 ? Html.fromHtml("<font color=red>" + String.valueOf(current) + "</font>")
                : current == previous ? Html.fromHtml("<small>" + String.valueOf(current) + "</small>") : String.valueOf(current));
    }

    /**
     * Copies the first count decade views from the ten-slot lookups into fresh arrays, so
     * showResult's loops touch only the decades in use; count above ten would index past the
     * lookups.
     */
    private RowViews setupDecadeViews(RowViews rowViews, int count) {
        TextView[] currentViews = allDecadeCurrentViews(rootView);
        TextView[] previousViews = allDecadePreviousViews(rootView);
        rowViews.decadeCurrentTexts = new TextView[count];
        rowViews.decadePreviousTexts = new TextView[count];
        // Current and previous arrays are filled in one loop, so they always have the same length,
        // which showResult relies on when pairing them by index.
        for (int i = 0; i < count; i++) {
            rowViews.decadeCurrentTexts[i] = currentViews[i];
            rowViews.decadePreviousTexts[i] = previousViews[i];
        }
        return rowViews;
    }

    /**
     * Returns a new array holding the first nc grid views; every current and previous prefix
     * lookup below follows this pattern. nc 0 gives an empty array, and nc above ten would index
     * past the ten-id lookup.
     */
    public static TextView[] gridCurrentViews(View rootView, int nc) {
        TextView[] aux = allGridCurrentViews(rootView);
        TextView[] cellTexts = new TextView[nc];
        // Copies references only; the views themselves stay owned by the layout under rootView.
        for(int i=0; i < nc; i++){
            cellTexts[i]  = aux[i];
        }
        return cellTexts;
    }

    /**
     * Previous-value counterpart of gridCurrentViews; called with the same nc so both arrays can
     * be indexed with one counter.
     */
    static TextView[] gridPreviousViews(View rootView, int nc) {
        TextView[] aux = allGridPreviousViews(rootView);
        TextView[] cellTexts = new TextView[nc];
        for(int i=0; i < nc; i++){
            cellTexts[i]  = aux[i];
        }
        return cellTexts;
    }

    /**
     * Both grid arrays get the same count, which showResult relies on when it pairs current and
     * previous views by index.
     */
    private RowViews setupGridViews(RowViews rowViews, int count) {
        rowViews.gridCurrentTexts = gridCurrentViews(rootView, count);
        rowViews.gridPreviousTexts = gridPreviousViews(rootView, count);
        return rowViews;
    }

    /**
     * First nc row views, taken from the ten row-current ids.
     */
    public static TextView[] rowCurrentViews(View rootView, int nc) {
        TextView[] aux = allRowCurrentViews(rootView);
        TextView[] lblTexts1 = new TextView[nc];
        for(int i=0; i < nc; i++){
            lblTexts1[i] = aux[i];
        }
        return lblTexts1;
    }

    /**
     * Matching row-previous prefix, the same length as rowCurrentViews for the same nc.
     */
    static TextView[] rowPreviousViews(View rootView, int nc) {
        TextView[] aux = allRowPreviousViews(rootView);
        TextView[] lblTexts2 = new TextView[nc];
        for(int i=0; i < nc; i++){
            lblTexts2[i] = aux[i];
        }
        return lblTexts2;
    }

    /**
     * count comes from the config's rowCells length, so both arrays are empty when it has no
     * cells.
     */
    private RowViews setupRowViews(RowViews rowViews, int count) {
        rowViews.rowCurrentTexts = rowCurrentViews(rootView, count);
        rowViews.rowPreviousTexts = rowPreviousViews(rootView, count);
        return rowViews;
    }

    /**
     * First nc previous-grid current views, taken from a ten-id lookup.
     */
    public static TextView[] prevGridCurrentViews(View rootView, int nc) {
        TextView[] aux = allPrevGridCurrentViews(rootView);
        TextView[] lblPrevTexts0 = new TextView[nc];
        for(int i=0; i < nc; i++){
            lblPrevTexts0[i] = aux[i];
        }
        return lblPrevTexts0;
    }

    /**
     * Previous-grid previous-value views, sized to match prevGridCurrentViews.
     */
    static TextView[] prevGridPreviousViews(View rootView, int nc) {
        TextView[] aux = allPrevGridPreviousViews(rootView);
        TextView[] lblPrevTexts1 = new TextView[nc];
        for(int i=0; i < nc; i++){
            lblPrevTexts1[i] = aux[i];
        }
        return lblPrevTexts1;
    }

    /**
     * Sized from cellGridPrev, which can have a different length from cellGrid, so the two grid
     * groups are sized independently.
     */
    private RowViews setupPrevGridViews(RowViews rowViews, int count) {
        rowViews.prevGridCurrentTexts = prevGridCurrentViews(rootView, count);
        rowViews.prevGridPreviousTexts = prevGridPreviousViews(rootView, count);
        return rowViews;
    }

    /**
     * First nc range current views; the lookup holds twenty, matching the twenty range frames.
     */
    public static TextView[] rangeCurrentViews(View rootView, int nc) {
        TextView[] aux = allRangeCurrentViews(rootView);
        TextView[] lblPrevTexts2 = new TextView[nc];
        for(int i=0; i < nc; i++){
            lblPrevTexts2[i] = aux[i];
        }
        return lblPrevTexts2;
    }

    /**
     * Range previous views, with the same prefix length as the current ones.
     */
    static TextView[] rangePreviousViews(View rootView, int nc) {
        TextView[] aux = allRangePreviousViews(rootView);
        TextView[] lblSwapTexts0 = new TextView[nc];
        for(int i=0; i < nc; i++){
            lblSwapTexts0[i] = aux[i];
        }
        return lblSwapTexts0;
    }

    /**
     * count is twice the decade count, so it stays within the twenty views when there are at most
     * ten decades.
     */
    private RowViews setupRangeViews(RowViews rowViews, int count) {
        rowViews.rangeCurrentTexts = rangeCurrentViews(rootView, count);
        rowViews.rangePreviousTexts = rangePreviousViews(rootView, count);
        return rowViews;
    }

    /**
     * All ten decade current views in id order; index i is decade group i.
     */
    public static TextView[] allDecadeCurrentViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.decadeCurrent1),
                rootView.findViewById(ViewIds.decadeCurrent2),
                rootView.findViewById(ViewIds.decadeCurrent3),
                rootView.findViewById(ViewIds.decadeCurrent4),
                rootView.findViewById(ViewIds.decadeCurrent5),
                rootView.findViewById(ViewIds.decadeCurrent6),
                rootView.findViewById(ViewIds.decadeCurrent7),
                rootView.findViewById(ViewIds.decadeCurrent8),
                rootView.findViewById(ViewIds.decadeCurrent9),
                rootView.findViewById(ViewIds.decadeCurrent10)
        };
    }

    /**
     * Ten decade previous views, index-aligned with allDecadeCurrentViews.
     */
    static TextView[] allDecadePreviousViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.decadePrevious1),
                rootView.findViewById(ViewIds.decadePrevious2),
                rootView.findViewById(ViewIds.decadePrevious3),
                rootView.findViewById(ViewIds.decadePrevious4),
                rootView.findViewById(ViewIds.decadePrevious5),
                rootView.findViewById(ViewIds.decadePrevious6),
                rootView.findViewById(ViewIds.decadePrevious7),
                rootView.findViewById(ViewIds.decadePrevious8),
                rootView.findViewById(ViewIds.decadePrevious9),
                rootView.findViewById(ViewIds.decadePrevious10)
        };
    }

    /**
     * Twenty range current views in id order, one per five-number range frame.
     */
    private static TextView[] allRangeCurrentViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.rangeCurrent1),
                rootView.findViewById(ViewIds.rangeCurrent2),
                rootView.findViewById(ViewIds.rangeCurrent3),
                rootView.findViewById(ViewIds.rangeCurrent4),
                rootView.findViewById(ViewIds.rangeCurrent5),
                rootView.findViewById(ViewIds.rangeCurrent6),
                rootView.findViewById(ViewIds.rangeCurrent7),
                rootView.findViewById(ViewIds.rangeCurrent8),
                rootView.findViewById(ViewIds.rangeCurrent9),
                rootView.findViewById(ViewIds.rangeCurrent10),
                rootView.findViewById(ViewIds.rangeCurrent11),
                rootView.findViewById(ViewIds.rangeCurrent12),
                rootView.findViewById(ViewIds.rangeCurrent13),
                rootView.findViewById(ViewIds.rangeCurrent14),
                rootView.findViewById(ViewIds.rangeCurrent15),
                rootView.findViewById(ViewIds.rangeCurrent16),
                rootView.findViewById(ViewIds.rangeCurrent17),
                rootView.findViewById(ViewIds.rangeCurrent18),
                rootView.findViewById(ViewIds.rangeCurrent19),
                rootView.findViewById(ViewIds.rangeCurrent20)
        };
    }

    /**
     * Twenty range previous views, aligned with the current ones.
     */
    private static TextView[] allRangePreviousViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.rangePrevious1),
                rootView.findViewById(ViewIds.rangePrevious2),
                rootView.findViewById(ViewIds.rangePrevious3),
                rootView.findViewById(ViewIds.rangePrevious4),
                rootView.findViewById(ViewIds.rangePrevious5),
                rootView.findViewById(ViewIds.rangePrevious6),
                rootView.findViewById(ViewIds.rangePrevious7),
                rootView.findViewById(ViewIds.rangePrevious8),
                rootView.findViewById(ViewIds.rangePrevious9),
                rootView.findViewById(ViewIds.rangePrevious10),
                rootView.findViewById(ViewIds.rangePrevious11),
                rootView.findViewById(ViewIds.rangePrevious12),
                rootView.findViewById(ViewIds.rangePrevious13),
                rootView.findViewById(ViewIds.rangePrevious14),
                rootView.findViewById(ViewIds.rangePrevious15),
                rootView.findViewById(ViewIds.rangePrevious16),
                rootView.findViewById(ViewIds.rangePrevious17),
                rootView.findViewById(ViewIds.rangePrevious18),
                rootView.findViewById(ViewIds.rangePrevious19),
                rootView.findViewById(ViewIds.rangePrevious20)
        };
    }

    /**
     * Ten grid current views; gridCurrentViews takes a prefix of this array.
     */
    private static TextView[] allGridCurrentViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.gridCurrent1),
                rootView.findViewById(ViewIds.gridCurrent2),
                rootView.findViewById(ViewIds.gridCurrent3),
                rootView.findViewById(ViewIds.gridCurrent4),
                rootView.findViewById(ViewIds.gridCurrent5),
                rootView.findViewById(ViewIds.gridCurrent6),
                rootView.findViewById(ViewIds.gridCurrent7),
                rootView.findViewById(ViewIds.gridCurrent8),
                rootView.findViewById(ViewIds.gridCurrent9),
                rootView.findViewById(ViewIds.gridCurrent10)
        };
    }

    /**
     * Ten grid previous views, aligned with the current ones.
     */
    private static TextView[] allGridPreviousViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.gridPrevious1),
                rootView.findViewById(ViewIds.gridPrevious2),
                rootView.findViewById(ViewIds.gridPrevious3),
                rootView.findViewById(ViewIds.gridPrevious4),
                rootView.findViewById(ViewIds.gridPrevious5),
                rootView.findViewById(ViewIds.gridPrevious6),
                rootView.findViewById(ViewIds.gridPrevious7),
                rootView.findViewById(ViewIds.gridPrevious8),
                rootView.findViewById(ViewIds.gridPrevious9),
                rootView.findViewById(ViewIds.gridPrevious10)
        };
    }

    /**
     * Ten row current views, trimmed by rowCurrentViews.
     */
    private static TextView[] allRowCurrentViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.rowCurrent1),
                rootView.findViewById(ViewIds.rowCurrent2),
                rootView.findViewById(ViewIds.rowCurrent3),
                rootView.findViewById(ViewIds.rowCurrent4),
                rootView.findViewById(ViewIds.rowCurrent5),
                rootView.findViewById(ViewIds.rowCurrent6),
                rootView.findViewById(ViewIds.rowCurrent7),
                rootView.findViewById(ViewIds.rowCurrent8),
                rootView.findViewById(ViewIds.rowCurrent9),
                rootView.findViewById(ViewIds.rowCurrent10)
        };
    }

    /**
     * Ten row previous views, trimmed by rowPreviousViews.
     */
    private static TextView[] allRowPreviousViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.rowPrevious1),
                rootView.findViewById(ViewIds.rowPrevious2),
                rootView.findViewById(ViewIds.rowPrevious3),
                rootView.findViewById(ViewIds.rowPrevious4),
                rootView.findViewById(ViewIds.rowPrevious5),
                rootView.findViewById(ViewIds.rowPrevious6),
                rootView.findViewById(ViewIds.rowPrevious7),
                rootView.findViewById(ViewIds.rowPrevious8),
                rootView.findViewById(ViewIds.rowPrevious9),
                rootView.findViewById(ViewIds.rowPrevious10)
        };
    }

    /**
     * Ten previous-grid current views, trimmed by prevGridCurrentViews.
     */
    private static TextView[] allPrevGridCurrentViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.prevGridCurrent1),
                rootView.findViewById(ViewIds.prevGridCurrent2),
                rootView.findViewById(ViewIds.prevGridCurrent3),
                rootView.findViewById(ViewIds.prevGridCurrent4),
                rootView.findViewById(ViewIds.prevGridCurrent5),
                rootView.findViewById(ViewIds.prevGridCurrent6),
                rootView.findViewById(ViewIds.prevGridCurrent7),
                rootView.findViewById(ViewIds.prevGridCurrent8),
                rootView.findViewById(ViewIds.prevGridCurrent9),
                rootView.findViewById(ViewIds.prevGridCurrent10)
        };
    }

    /**
     * Ten previous-grid previous views, trimmed by prevGridPreviousViews.
     */
    private static TextView[] allPrevGridPreviousViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.prevGridPrevious1),
                rootView.findViewById(ViewIds.prevGridPrevious2),
                rootView.findViewById(ViewIds.prevGridPrevious3),
                rootView.findViewById(ViewIds.prevGridPrevious4),
                rootView.findViewById(ViewIds.prevGridPrevious5),
                rootView.findViewById(ViewIds.prevGridPrevious6),
                rootView.findViewById(ViewIds.prevGridPrevious7),
                rootView.findViewById(ViewIds.prevGridPrevious8),
                rootView.findViewById(ViewIds.prevGridPrevious9),
                rootView.findViewById(ViewIds.prevGridPrevious10)
        };
    }

    /**
     * Fifty pattern current views; showResult writes one per dash-separated pattern entry, so a
     * pattern with more than fifty entries would index past the array.
     */
    public static TextView[] allPatternCurrentViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.patternCurrent1),
                rootView.findViewById(ViewIds.patternCurrent2),
                rootView.findViewById(ViewIds.patternCurrent3),
                rootView.findViewById(ViewIds.patternCurrent4),
                rootView.findViewById(ViewIds.patternCurrent5),
                rootView.findViewById(ViewIds.patternCurrent6),
                rootView.findViewById(ViewIds.patternCurrent7),
                rootView.findViewById(ViewIds.patternCurrent8),
                rootView.findViewById(ViewIds.patternCurrent9),
                rootView.findViewById(ViewIds.patternCurrent10),
                rootView.findViewById(ViewIds.patternCurrent11),
                rootView.findViewById(ViewIds.patternCurrent12),
                rootView.findViewById(ViewIds.patternCurrent13),
                rootView.findViewById(ViewIds.patternCurrent14),
                rootView.findViewById(ViewIds.patternCurrent15),
                rootView.findViewById(ViewIds.patternCurrent16),
                rootView.findViewById(ViewIds.patternCurrent17),
                rootView.findViewById(ViewIds.patternCurrent18),
                rootView.findViewById(ViewIds.patternCurrent19),
                rootView.findViewById(ViewIds.patternCurrent20),
                rootView.findViewById(ViewIds.patternCurrent21),
                rootView.findViewById(ViewIds.patternCurrent22),
                rootView.findViewById(ViewIds.patternCurrent23),
                rootView.findViewById(ViewIds.patternCurrent24),
                rootView.findViewById(ViewIds.patternCurrent25),
                rootView.findViewById(ViewIds.patternCurrent26),
                rootView.findViewById(ViewIds.patternCurrent27),
                rootView.findViewById(ViewIds.patternCurrent28),
                rootView.findViewById(ViewIds.patternCurrent29),
                rootView.findViewById(ViewIds.patternCurrent30),
                rootView.findViewById(ViewIds.patternCurrent31),
                rootView.findViewById(ViewIds.patternCurrent32),
                rootView.findViewById(ViewIds.patternCurrent33),
                rootView.findViewById(ViewIds.patternCurrent34),
                rootView.findViewById(ViewIds.patternCurrent35),
                rootView.findViewById(ViewIds.patternCurrent36),
                rootView.findViewById(ViewIds.patternCurrent37),
                rootView.findViewById(ViewIds.patternCurrent38),
                rootView.findViewById(ViewIds.patternCurrent39),
                rootView.findViewById(ViewIds.patternCurrent40),
                rootView.findViewById(ViewIds.patternCurrent41),
                rootView.findViewById(ViewIds.patternCurrent42),
                rootView.findViewById(ViewIds.patternCurrent43),
                rootView.findViewById(ViewIds.patternCurrent44),
                rootView.findViewById(ViewIds.patternCurrent45),
                rootView.findViewById(ViewIds.patternCurrent46),
                rootView.findViewById(ViewIds.patternCurrent47),
                rootView.findViewById(ViewIds.patternCurrent48),
                rootView.findViewById(ViewIds.patternCurrent49),
                rootView.findViewById(ViewIds.patternCurrent50)
        };
    }

    /**
     * Fifty previous pattern views, written only for entries that also exist in the previous
     * pattern.
     */
    static TextView[] allPatternPreviousViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.patternPrevious1),
                rootView.findViewById(ViewIds.patternPrevious2),
                rootView.findViewById(ViewIds.patternPrevious3),
                rootView.findViewById(ViewIds.patternPrevious4),
                rootView.findViewById(ViewIds.patternPrevious5),
                rootView.findViewById(ViewIds.patternPrevious6),
                rootView.findViewById(ViewIds.patternPrevious7),
                rootView.findViewById(ViewIds.patternPrevious8),
                rootView.findViewById(ViewIds.patternPrevious9),
                rootView.findViewById(ViewIds.patternPrevious10),
                rootView.findViewById(ViewIds.patternPrevious11),
                rootView.findViewById(ViewIds.patternPrevious12),
                rootView.findViewById(ViewIds.patternPrevious13),
                rootView.findViewById(ViewIds.patternPrevious14),
                rootView.findViewById(ViewIds.patternPrevious15),
                rootView.findViewById(ViewIds.patternPrevious16),
                rootView.findViewById(ViewIds.patternPrevious17),
                rootView.findViewById(ViewIds.patternPrevious18),
                rootView.findViewById(ViewIds.patternPrevious19),
                rootView.findViewById(ViewIds.patternPrevious20),
                rootView.findViewById(ViewIds.patternPrevious21),
                rootView.findViewById(ViewIds.patternPrevious22),
                rootView.findViewById(ViewIds.patternPrevious23),
                rootView.findViewById(ViewIds.patternPrevious24),
                rootView.findViewById(ViewIds.patternPrevious25),
                rootView.findViewById(ViewIds.patternPrevious26),
                rootView.findViewById(ViewIds.patternPrevious27),
                rootView.findViewById(ViewIds.patternPrevious28),
                rootView.findViewById(ViewIds.patternPrevious29),
                rootView.findViewById(ViewIds.patternPrevious30),
                rootView.findViewById(ViewIds.patternPrevious31),
                rootView.findViewById(ViewIds.patternPrevious32),
                rootView.findViewById(ViewIds.patternPrevious33),
                rootView.findViewById(ViewIds.patternPrevious34),
                rootView.findViewById(ViewIds.patternPrevious35),
                rootView.findViewById(ViewIds.patternPrevious36),
                rootView.findViewById(ViewIds.patternPrevious37),
                rootView.findViewById(ViewIds.patternPrevious38),
                rootView.findViewById(ViewIds.patternPrevious39),
                rootView.findViewById(ViewIds.patternPrevious40),
                rootView.findViewById(ViewIds.patternPrevious41),
                rootView.findViewById(ViewIds.patternPrevious42),
                rootView.findViewById(ViewIds.patternPrevious43),
                rootView.findViewById(ViewIds.patternPrevious44),
                rootView.findViewById(ViewIds.patternPrevious45),
                rootView.findViewById(ViewIds.patternPrevious46),
                rootView.findViewById(ViewIds.patternPrevious47),
                rootView.findViewById(ViewIds.patternPrevious48),
                rootView.findViewById(ViewIds.patternPrevious49),
                rootView.findViewById(ViewIds.patternPrevious50)
        };
    }

    /**
     * Ten series views; showResult loops over this array's length, so seriesCounts needs at least
     * ten rows.
     */
    public static TextView[] allSeriesCurrentViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.seriesCurrent1),
                rootView.findViewById(ViewIds.seriesCurrent2),
                rootView.findViewById(ViewIds.seriesCurrent3),
                rootView.findViewById(ViewIds.seriesCurrent4),
                rootView.findViewById(ViewIds.seriesCurrent5),
                rootView.findViewById(ViewIds.seriesCurrent6),
                rootView.findViewById(ViewIds.seriesCurrent7),
                rootView.findViewById(ViewIds.seriesCurrent8),
                rootView.findViewById(ViewIds.seriesCurrent9),
                rootView.findViewById(ViewIds.seriesCurrent10)
        };
    }

    /**
     * Ten series previous views, aligned with the current ones.
     */
    static TextView[] allSeriesPreviousViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.seriesPrevious1),
                rootView.findViewById(ViewIds.seriesPrevious2),
                rootView.findViewById(ViewIds.seriesPrevious3),
                rootView.findViewById(ViewIds.seriesPrevious4),
                rootView.findViewById(ViewIds.seriesPrevious5),
                rootView.findViewById(ViewIds.seriesPrevious6),
                rootView.findViewById(ViewIds.seriesPrevious7),
                rootView.findViewById(ViewIds.seriesPrevious8),
                rootView.findViewById(ViewIds.seriesPrevious9),
                rootView.findViewById(ViewIds.seriesPrevious10)
        };
    }

    /**
     * Ten alternate series views, written in the same loop as the series views, so altSeriesCounts
     * also needs ten rows.
     */
    public static TextView[] allAltSeriesCurrentViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.altSeriesCurrent1),
                rootView.findViewById(ViewIds.altSeriesCurrent2),
                rootView.findViewById(ViewIds.altSeriesCurrent3),
                rootView.findViewById(ViewIds.altSeriesCurrent4),
                rootView.findViewById(ViewIds.altSeriesCurrent5),
                rootView.findViewById(ViewIds.altSeriesCurrent6),
                rootView.findViewById(ViewIds.altSeriesCurrent7),
                rootView.findViewById(ViewIds.altSeriesCurrent8),
                rootView.findViewById(ViewIds.altSeriesCurrent9),
                rootView.findViewById(ViewIds.altSeriesCurrent10)
        };
    }

    /**
     * Ten alternate series previous views.
     */
    static TextView[] allAltSeriesPreviousViews(View rootView) {
        return new TextView[]{
                rootView.findViewById(ViewIds.altSeriesPrevious1),
                rootView.findViewById(ViewIds.altSeriesPrevious2),
                rootView.findViewById(ViewIds.altSeriesPrevious3),
                rootView.findViewById(ViewIds.altSeriesPrevious4),
                rootView.findViewById(ViewIds.altSeriesPrevious5),
                rootView.findViewById(ViewIds.altSeriesPrevious6),
                rootView.findViewById(ViewIds.altSeriesPrevious7),
                rootView.findViewById(ViewIds.altSeriesPrevious8),
                rootView.findViewById(ViewIds.altSeriesPrevious9),
                rootView.findViewById(ViewIds.altSeriesPrevious10)
        };
    }

    /**
     * Fifty position current views; the detailed path writes one per entry of positionPairs and
     * the null path clears all fifty.
     */
    public static TextView[] allPositionCurrentViews(View rootView) {
        TextView[] lblTexts4 = {
                rootView.findViewById(ViewIds.positionCurrent1),
                rootView.findViewById(ViewIds.positionCurrent2),
                rootView.findViewById(ViewIds.positionCurrent3),
                rootView.findViewById(ViewIds.positionCurrent4),
                rootView.findViewById(ViewIds.positionCurrent5),
                rootView.findViewById(ViewIds.positionCurrent6),
                rootView.findViewById(ViewIds.positionCurrent7),
                rootView.findViewById(ViewIds.positionCurrent8),
                rootView.findViewById(ViewIds.positionCurrent9),
                rootView.findViewById(ViewIds.positionCurrent10),
                rootView.findViewById(ViewIds.positionCurrent11),
                rootView.findViewById(ViewIds.positionCurrent12),
                rootView.findViewById(ViewIds.positionCurrent13),
                rootView.findViewById(ViewIds.positionCurrent14),
                rootView.findViewById(ViewIds.positionCurrent15),
                rootView.findViewById(ViewIds.positionCurrent16),
                rootView.findViewById(ViewIds.positionCurrent17),
                rootView.findViewById(ViewIds.positionCurrent18),
                rootView.findViewById(ViewIds.positionCurrent19),
                rootView.findViewById(ViewIds.positionCurrent20),
                rootView.findViewById(ViewIds.positionCurrent21),
                rootView.findViewById(ViewIds.positionCurrent22),
                rootView.findViewById(ViewIds.positionCurrent23),
                rootView.findViewById(ViewIds.positionCurrent24),
                rootView.findViewById(ViewIds.positionCurrent25),
                rootView.findViewById(ViewIds.positionCurrent26),
                rootView.findViewById(ViewIds.positionCurrent27),
                rootView.findViewById(ViewIds.positionCurrent28),
                rootView.findViewById(ViewIds.positionCurrent29),
                rootView.findViewById(ViewIds.positionCurrent30),
                rootView.findViewById(ViewIds.positionCurrent31),
                rootView.findViewById(ViewIds.positionCurrent32),
                rootView.findViewById(ViewIds.positionCurrent33),
                rootView.findViewById(ViewIds.positionCurrent34),
                rootView.findViewById(ViewIds.positionCurrent35),
                rootView.findViewById(ViewIds.positionCurrent36),
                rootView.findViewById(ViewIds.positionCurrent37),
                rootView.findViewById(ViewIds.positionCurrent38),
                rootView.findViewById(ViewIds.positionCurrent39),
                rootView.findViewById(ViewIds.positionCurrent40),
                rootView.findViewById(ViewIds.positionCurrent41),
                rootView.findViewById(ViewIds.positionCurrent42),
                rootView.findViewById(ViewIds.positionCurrent43),
                rootView.findViewById(ViewIds.positionCurrent44),
                rootView.findViewById(ViewIds.positionCurrent45),
                rootView.findViewById(ViewIds.positionCurrent46),
                rootView.findViewById(ViewIds.positionCurrent47),
                rootView.findViewById(ViewIds.positionCurrent48),
                rootView.findViewById(ViewIds.positionCurrent49),
                rootView.findViewById(ViewIds.positionCurrent50)
        };
        return lblTexts4;
    }

    /**
     * Fifty previous position views, index-aligned with allPositionCurrentViews; RowViews calls it
     * during field initialization.
     */
    TextView[] allPositionPreviousViews(View rootView) {
        TextView[] lblTexts5 = {
                rootView.findViewById(ViewIds.positionPrevious1),
                rootView.findViewById(ViewIds.positionPrevious2),
                rootView.findViewById(ViewIds.positionPrevious3),
                rootView.findViewById(ViewIds.positionPrevious4),
                rootView.findViewById(ViewIds.positionPrevious5),
                rootView.findViewById(ViewIds.positionPrevious6),
                rootView.findViewById(ViewIds.positionPrevious7),
                rootView.findViewById(ViewIds.positionPrevious8),
                rootView.findViewById(ViewIds.positionPrevious9),
                rootView.findViewById(ViewIds.positionPrevious10),
                rootView.findViewById(ViewIds.positionPrevious11),
                rootView.findViewById(ViewIds.positionPrevious12),
                rootView.findViewById(ViewIds.positionPrevious13),
                rootView.findViewById(ViewIds.positionPrevious14),
                rootView.findViewById(ViewIds.positionPrevious15),
                rootView.findViewById(ViewIds.positionPrevious16),
                rootView.findViewById(ViewIds.positionPrevious17),
                rootView.findViewById(ViewIds.positionPrevious18),
                rootView.findViewById(ViewIds.positionPrevious19),
                rootView.findViewById(ViewIds.positionPrevious20),
                rootView.findViewById(ViewIds.positionPrevious21),
                rootView.findViewById(ViewIds.positionPrevious22),
                rootView.findViewById(ViewIds.positionPrevious23),
                rootView.findViewById(ViewIds.positionPrevious24),
                rootView.findViewById(ViewIds.positionPrevious25),
                rootView.findViewById(ViewIds.positionPrevious26),
                rootView.findViewById(ViewIds.positionPrevious27),
                rootView.findViewById(ViewIds.positionPrevious28),
                rootView.findViewById(ViewIds.positionPrevious29),
                rootView.findViewById(ViewIds.positionPrevious30),
                rootView.findViewById(ViewIds.positionPrevious31),
                rootView.findViewById(ViewIds.positionPrevious32),
                rootView.findViewById(ViewIds.positionPrevious33),
                rootView.findViewById(ViewIds.positionPrevious34),
                rootView.findViewById(ViewIds.positionPrevious35),
                rootView.findViewById(ViewIds.positionPrevious36),
                rootView.findViewById(ViewIds.positionPrevious37),
                rootView.findViewById(ViewIds.positionPrevious38),
                rootView.findViewById(ViewIds.positionPrevious39),
                rootView.findViewById(ViewIds.positionPrevious40),
                rootView.findViewById(ViewIds.positionPrevious41),
                rootView.findViewById(ViewIds.positionPrevious42),
                rootView.findViewById(ViewIds.positionPrevious43),
                rootView.findViewById(ViewIds.positionPrevious44),
                rootView.findViewById(ViewIds.positionPrevious45),
                rootView.findViewById(ViewIds.positionPrevious46),
                rootView.findViewById(ViewIds.positionPrevious47),
                rootView.findViewById(ViewIds.positionPrevious48),
                rootView.findViewById(ViewIds.positionPrevious49),
                rootView.findViewById(ViewIds.positionPrevious50)
        };
        return lblTexts5;
    }

    /**
     * Writes one draw into the views. With a result it fills the six summary metrics first; in
     * detailed mode it then fills every group, highlighting current against previous values, and
     * returns; in compact mode only the current decade, range and series counts. With null it
     * writes emptyText to the summary and row views in either mode. showNotes gates the note rows,
     * unitText goes to every gap, and positionLabels maps position indexes to text.
     */
    public void showResult(DrawResult drawResult, boolean showNotes, String emptyText, String unitText, String[] positionLabels) {
        // placeholder fills the spacer cells on the detailed path; the null path uses emptyText
        // for the same cells.
        String placeholder = AppHelpers.getEmpty();
        if (drawResult != null) {
            // Metric 1 shows getSumA of its sums object, while the detailed view later shows
            // getSumC of the same object.
            summary.metric1Text.setText(String.valueOf(drawResult.layout.metric1Sums.getSumA()));
            summary.metric2Text.setText(String.valueOf(drawResult.layout.metric2));
            summary.metric3Text.setText(String.valueOf(drawResult.layout.metric3));
            summary.metric4Text.setText(String.valueOf(drawResult.layout.metric4));
            summary.metric5Text.setText(String.valueOf(drawResult.layout.metric5));
            summary.metric6Text.setText(String.valueOf(drawResult.layout.metric6));
            // detailed was fixed at construction; the compact path touches only three groups, so
            // other views keep their last text.
            if (detailed) {
                // Count and gap sums are read from scores and shown as plain numbers with no
                // comparison.
                rows.countSumText.setText(String.valueOf(drawResult.scores.countSum));
                rows.gapSumText.setText(String.valueOf(drawResult.scores.gapSum));
                // This gap is measured from drawId to the cursor's total and uses the cursor's
                // label, unlike the hit rows after it, which start from drawIndex; longFormat is
                // true.
                setGapText(rows.metric1GapText, drawResult.scores.drawId, drawResult.layout.cursor.total, drawResult.layout.cursor.label, unitText, true);
                // Each hit row measures from drawIndex to the index of the last hit; a null hit
                // index leaves the row empty.
                setGapText(rows.hitText1, drawResult.scores.drawIndex, drawResult.scores.hitIndex1, drawResult.scores.hitLabel1, unitText, true);
                setGapText(rows.hitText2, drawResult.scores.drawIndex, drawResult.scores.hitIndex2, drawResult.scores.hitLabel2, unitText, true);
                setGapText(rows.hitText3, drawResult.scores.drawIndex, drawResult.scores.hitIndex3, drawResult.scores.hitLabel3, unitText, true);
                rows.metric1SumText.setText(String.valueOf(drawResult.layout.metric1Sums.getSumC()));
                rows.statText1.setText(String.valueOf(drawResult.scores.statValue1));
                rows.statText2.setText(String.valueOf(drawResult.scores.statValue2));
                rows.statText3.setText(String.valueOf(drawResult.scores.statValue3));
                setGapText(rows.hitText4, drawResult.scores.drawIndex, drawResult.scores.hitIndex4, drawResult.scores.hitLabel4, unitText, true);
                rows.statText4.setText(String.valueOf(drawResult.scores.statValue4));
                setGapText(rows.hitText5, drawResult.scores.drawIndex, drawResult.scores.hitIndex5, drawResult.scores.hitLabel5, unitText, true);
                rows.statText5.setText(String.valueOf(drawResult.scores.statValue5));
                // Among the first ten hit rows only this one passes false for longFormat, so it
                // uses the short gap format.
                setGapText(rows.hitText6, drawResult.scores.drawIndex, drawResult.scores.hitIndex6, drawResult.scores.hitLabel6, unitText, false);
                rows.statText6.setText(String.valueOf(drawResult.scores.statValue6));
                rows.statText7.setText(String.valueOf(drawResult.scores.statValue7));
                rows.statText8.setText(String.valueOf(drawResult.scores.statValue8));
                setGapText(rows.hitText7, drawResult.scores.drawIndex, drawResult.scores.hitIndex7, drawResult.scores.hitLabel7, unitText, true);
                rows.statText9.setText(String.valueOf(drawResult.scores.statValue9));
                rows.statText10.setText(String.valueOf(drawResult.scores.statValue10));
                setGapText(rows.hitText8, drawResult.scores.drawIndex, drawResult.scores.hitIndex8, drawResult.scores.hitLabel8, unitText, true);
                rows.statText11.setText(String.valueOf(drawResult.scores.statValue11));
                rows.statText12.setText(String.valueOf(drawResult.scores.statValue12));
                setGapText(rows.hitText9, drawResult.scores.drawIndex, drawResult.scores.hitIndex9, drawResult.scores.hitLabel9, unitText, true);
                rows.statText13.setText(String.valueOf(drawResult.scores.statValue13));
                rows.statText14.setText(String.valueOf(drawResult.scores.statValue14));
                setGapText(rows.hitText10, drawResult.scores.drawIndex, drawResult.scores.hitIndex10, drawResult.scores.hitLabel10, unitText, true);
                // Past values sit in a row with spacer cells between them; the spacers get the
                // placeholder so none of them shows stale text.
                rows.pastText1.setText(String.valueOf(drawResult.settings.pastValue1));
                rows.pastBlank1.setText(placeholder);
                rows.pastBlank2.setText(placeholder);
                rows.pastText2.setText(String.valueOf(drawResult.settings.pastValue2));
                rows.pastBlank3.setText(placeholder);
                rows.pastBlank4.setText(placeholder);
                rows.pastText3.setText(String.valueOf(drawResult.settings.pastValue3));
                rows.pastBlank5.setText(placeholder);
                rows.pastBlank6.setText(placeholder);
                rows.pastText4.setText(String.valueOf(drawResult.settings.pastValue4));
                rows.pastText5.setText(String.valueOf(drawResult.settings.pastValue5));
                rows.pastBlank7.setText(placeholder);
                // When showNotes is false the three hit and note rows are not written and keep
                // their earlier text; only the null path clears them.
                if (showNotes) {
                    setGapText(rows.hitText11, drawResult.scores.drawIndex, drawResult.scores.hitIndex11, drawResult.scores.hitLabel11, unitText, false);
                    // An empty note shows emptyText instead; length() is called directly, so note1
                    // must be non-null.
                    rows.noteText1.setText(drawResult.scores.note1.length() > 0 ? drawResult.scores.note1 : emptyText);
                    setGapText(rows.hitText12, drawResult.scores.drawIndex, drawResult.scores.hitIndex12, drawResult.scores.hitLabel12, unitText, false);
                    rows.noteText2.setText(drawResult.scores.note2.length() > 0 ? drawResult.scores.note2 : emptyText);
                    setGapText(rows.hitText13, drawResult.scores.drawIndex, drawResult.scores.hitIndex13, drawResult.scores.hitLabel13, unitText, false);
                    rows.noteText3.setText(drawResult.scores.note3.length() > 0 ? drawResult.scores.note3 : emptyText);
                }
                // Runs over the view array, sized to the decade count, so decadeCounts needs at
                // least that many rows; each row is current at index 0 and previous at index 1.
                for (int i = 0; i < rows.decadeCurrentTexts.length; i++) {
                    // A decade with 2 now and 2 before shows a red 2, one with 0 and 0 a small 0;
                    // the previous view always gets the plain number.
                    setComparedNumber(rows.decadeCurrentTexts[i], drawResult.layout.decadeCounts[i][0], drawResult.layout.decadeCounts[i][1]);
                    rows.decadePreviousTexts[i].setText(String.valueOf(drawResult.layout.decadeCounts[i][1]));
                }
                // rangeCounts likewise needs as many rows as there are range views, twice the
                // decade count.
                for (int i = 0; i < rows.rangeCurrentTexts.length; i++) {
                    setComparedNumber(rows.rangeCurrentTexts[i], drawResult.scores.rangeCounts[i][0], drawResult.scores.rangeCounts[i][1]);
                    rows.rangePreviousTexts[i].setText(String.valueOf(drawResult.scores.rangeCounts[i][1]));
                }
                // Here the data length drives the loop, so positionPairs may hold at most fifty
                // pairs; each pair holds two indexes into positionLabels, current first and
                // previous second.
                for (int i = 0; i < drawResult.layout.positionPairs.length; i++) {
                    // Red when both indexes map to equal labels, compared with String.equals, so
                    // two different indexes with the same label also show red.
                    setComparedText(rows.positionCurrentTexts[i], positionLabels[drawResult.layout.positionPairs[i][0]], positionLabels[drawResult.layout.positionPairs[i][1]]);
                    rows.positionPreviousTexts[i].setText(positionLabels[drawResult.layout.positionPairs[i][1]]);
                }
                // Patterns are dash-joined strings, current at index 0 and previous at index 1;
                // split gives the cells, so 1-2-3 gives three cells.
                String[] currentPatterns = drawResult.scores.patterns[0].split("-");
                String[] previousPatterns = drawResult.scores.patterns[1].split("-");
                // Cells are compared by position. With current 1-2-3 and previous 1-4, cell 0 is a
                // red 1, cell 1 a plain 2, and cell 2 has no previous, so it shows a plain 3 while
                // its previous view keeps its old text.
                for (int i = 0; i < currentPatterns.length; i++) {
                    if (i < previousPatterns.length) {
                        setComparedText(rows.patternCurrentTexts[i], currentPatterns[i], previousPatterns[i]);
                        rows.patternPreviousTexts[i].setText(previousPatterns[i]);
                    } else {
                        rows.patternCurrentTexts[i].setText(currentPatterns[i]);
                    }
                }
                // comparison1 and comparison2 share one loop over the five-view array, so both
                // count arrays need at least five rows.
                for (int i = 0; i < rows.comparison1CurrentTexts.length; i++) {
                    setComparedNumber(rows.comparison1CurrentTexts[i], drawResult.scores.comparison1Counts[i][0], drawResult.scores.comparison1Counts[i][1]);
                    rows.comparison1PreviousTexts[i].setText(String.valueOf(drawResult.scores.comparison1Counts[i][1]));
                    setComparedNumber(rows.comparison2CurrentTexts[i], drawResult.scores.comparison2Counts[i][0], drawResult.scores.comparison2Counts[i][1]);
                    rows.comparison2PreviousTexts[i].setText(String.valueOf(drawResult.scores.comparison2Counts[i][1]));
                }
                // comparison3 has three views, so three rows of comparison3Counts are read.
                for (int i = 0; i < rows.comparison3CurrentTexts.length; i++) {
                    setComparedNumber(rows.comparison3CurrentTexts[i], drawResult.scores.comparison3Counts[i][0], drawResult.scores.comparison3Counts[i][1]);
                    rows.comparison3PreviousTexts[i].setText(String.valueOf(drawResult.scores.comparison3Counts[i][1]));
                }
                // The spacer after the comparison3 group gets the placeholder like the other
                // spacers.
                rows.comparison3Blank.setText(placeholder);
                setGapText(rows.hitText14, drawResult.scores.drawIndex, drawResult.scores.hitIndex14, drawResult.scores.hitLabel14, unitText, false);
                // A streak of zero or less shows as blank text instead of a number, so only
                // running streaks are visible.
                rows.streakText1.setText(drawResult.scores.streak1 > 0 ? String.valueOf(drawResult.scores.streak1) : "");
                setGapText(rows.hitText15, drawResult.scores.drawIndex, drawResult.scores.hitIndex15, drawResult.scores.hitLabel15, unitText, false);
                rows.streakText2.setText(drawResult.scores.streak2 > 0 ? String.valueOf(drawResult.scores.streak2) : "");
                setGapText(rows.hitText16, drawResult.scores.drawIndex, drawResult.scores.hitIndex16, drawResult.scores.hitLabel16, unitText, false);
                rows.streakText3.setText(drawResult.scores.streak3 > 0 ? String.valueOf(drawResult.scores.streak3) : "");
                setGapText(rows.hitText17, drawResult.scores.drawIndex, drawResult.scores.hitIndex17, drawResult.scores.hitLabel17, unitText, false);
                rows.streakText4.setText(drawResult.scores.streak4 > 0 ? String.valueOf(drawResult.scores.streak4) : "");
                setGapText(rows.hitText18, drawResult.scores.drawIndex, drawResult.scores.hitIndex18, drawResult.scores.hitLabel18, unitText, false);
                // hitText18 and hitText19 are written back to back, and streak5 follows the
                // second.
                setGapText(rows.hitText19, drawResult.scores.drawIndex, drawResult.scores.hitIndex19, drawResult.scores.hitLabel19, unitText, false);
                rows.streakText5.setText(drawResult.scores.streak5 > 0 ? String.valueOf(drawResult.scores.streak5) : "");
                setGapText(rows.hitText20, drawResult.scores.drawIndex, drawResult.scores.hitIndex20, drawResult.scores.hitLabel20, unitText, false);
                rows.streakText6.setText(drawResult.scores.streak6 > 0 ? String.valueOf(drawResult.scores.streak6) : "");
                // Grid and previous-grid rows are written only when both count arrays exist;
                // otherwise these views and gaps and streaks 7 to 9 keep their old text. These
                // loops run over the data length, so each view array, sized from the config grid,
                // must be at least as long as its counts.
                if (drawResult.scores.gridCounts != null && drawResult.scores.prevGridCounts != null) {
                    for (int i = 0; i < drawResult.scores.gridCounts.length; i++) {
                        // Each grid row is current at 0 and previous at 1, highlighted the same
                        // way as the decades.
                        setComparedNumber(rows.gridCurrentTexts[i], drawResult.scores.gridCounts[i][0], drawResult.scores.gridCounts[i][1]);
                        rows.gridPreviousTexts[i].setText(String.valueOf(drawResult.scores.gridCounts[i][1]));
                    }
                    setGapText(rows.hitText21, drawResult.scores.drawIndex, drawResult.scores.hitIndex21, drawResult.scores.hitLabel21, unitText, false);
                    rows.streakText7.setText(drawResult.scores.streak7 > 0 ? String.valueOf(drawResult.scores.streak7) : "");
                    // Previous-grid counts can differ in length from the grid counts and get their
                    // own loop.
                    for (int i = 0; i < drawResult.scores.prevGridCounts.length; i++) {
                        setComparedNumber(rows.prevGridCurrentTexts[i], drawResult.scores.prevGridCounts[i][0], drawResult.scores.prevGridCounts[i][1]);
                        rows.prevGridPreviousTexts[i].setText(String.valueOf(drawResult.scores.prevGridCounts[i][1]));
                    }
                    setGapText(rows.hitText22, drawResult.scores.drawIndex, drawResult.scores.hitIndex22, drawResult.scores.hitLabel22, unitText, false);
                    rows.streakText8.setText(drawResult.scores.streak8 > 0 ? String.valueOf(drawResult.scores.streak8) : "");
                    setGapText(rows.hitText23, drawResult.scores.drawIndex, drawResult.scores.hitIndex23, drawResult.scores.hitLabel23, unitText, false);
                    rows.streakText9.setText(drawResult.scores.streak9 > 0 ? String.valueOf(drawResult.scores.streak9) : "");
                }
                // The same data-length rule applies here: rowCounts may not be longer than the row
                // views sized from rowCells.
                if (drawResult.scores.rowCounts != null && drawResult.scores.prevGridCounts != null) {
                    for (int i = 0; i < drawResult.scores.rowCounts.length; i++) {
                        setComparedNumber(rows.rowCurrentTexts[i], drawResult.scores.rowCounts[i][0], drawResult.scores.rowCounts[i][1]);
                        rows.rowPreviousTexts[i].setText(String.valueOf(drawResult.scores.rowCounts[i][1]));
                    }
                    setGapText(rows.hitText28, drawResult.scores.drawIndex, drawResult.scores.hitIndex28, drawResult.scores.hitLabel28, unitText, false);
                    rows.streakText10.setText(drawResult.scores.streak10 > 0 ? String.valueOf(drawResult.scores.streak10) : "");
                }
                // Series and alternate series share the ten-view loop, so both layout arrays need
                // ten rows.
                for (int i = 0; i < rows.seriesCurrentTexts.length; i++) {
                    setComparedNumber(rows.seriesCurrentTexts[i], drawResult.layout.seriesCounts[i][0], drawResult.layout.seriesCounts[i][1]);
                    rows.seriesPreviousTexts[i].setText(String.valueOf(drawResult.layout.seriesCounts[i][1]));
                    setComparedNumber(rows.altSeriesCurrentTexts[i], drawResult.layout.altSeriesCounts[i][0], drawResult.layout.altSeriesCounts[i][1]);
                    rows.altSeriesPreviousTexts[i].setText(String.valueOf(drawResult.layout.altSeriesCounts[i][1]));
                }
                setGapText(rows.hitText24, drawResult.scores.drawIndex, drawResult.scores.hitIndex24, drawResult.scores.hitLabel24, unitText, false);
                rows.streakText11.setText(drawResult.scores.streak11 > 0 ? String.valueOf(drawResult.scores.streak11) : "");
                setGapText(rows.hitText25, drawResult.scores.drawIndex, drawResult.scores.hitIndex25, drawResult.scores.hitLabel25, unitText, false);
                rows.streakText12.setText(drawResult.scores.streak12 > 0 ? String.valueOf(drawResult.scores.streak12) : "");
                setGapText(rows.hitText26, drawResult.scores.drawIndex, drawResult.scores.hitIndex26, drawResult.scores.hitLabel26, unitText, false);
                rows.streakText13.setText(drawResult.scores.streak13 > 0 ? String.valueOf(drawResult.scores.streak13) : "");
                // Each compare block shows the current value highlighted against the previous one,
                // a placeholder spacer, then the previous value as plain text.
                setComparedNumber(rows.compareText1, drawResult.scores.compareCurrent1, drawResult.scores.comparePrevious1);
                rows.compareBlank1.setText(placeholder);
                rows.comparePreviousText1.setText(String.valueOf(drawResult.scores.comparePrevious1));
                setComparedNumber(rows.compareText2, drawResult.scores.compareCurrent2, drawResult.scores.comparePrevious2);
                rows.compareBlank2.setText(placeholder);
                rows.comparePreviousText2.setText(String.valueOf(drawResult.scores.comparePrevious2));
                setComparedNumber(rows.compareText3, drawResult.scores.compareCurrent3, drawResult.scores.comparePrevious3);
                rows.compareBlank3.setText(placeholder);
                rows.comparePreviousText3.setText(String.valueOf(drawResult.scores.comparePrevious3));
                setComparedNumber(rows.compareText4, drawResult.scores.compareCurrent4, drawResult.scores.comparePrevious4);
                rows.compareBlank4.setText(placeholder);
                rows.comparePreviousText4.setText(String.valueOf(drawResult.scores.comparePrevious4));
                setComparedNumber(rows.compareText5, drawResult.scores.compareCurrent5, drawResult.scores.comparePrevious5);
                rows.compareBlank5.setText(placeholder);
                rows.comparePreviousText5.setText(String.valueOf(drawResult.scores.comparePrevious5));
                setGapText(rows.hitText27, drawResult.scores.drawIndex, drawResult.scores.hitIndex27, drawResult.scores.hitLabel27, unitText, false);
                rows.streakText14.setText(drawResult.scores.streak14 > 0 ? String.valueOf(drawResult.scores.streak14) : "");
                // The sums9 to sums11 and layout sums rows show getSumA and getSumC; their gap
                // cells start from drawId and use a counter's total and label in long format.
                rows.sums9SumText.setText(String.valueOf(drawResult.scores.sums9.getSumA()));
                rows.sums9ExtraText.setText(String.valueOf(drawResult.scores.sums9.getSumC()));
                setGapText(rows.sums9GapText, drawResult.scores.drawId, drawResult.scores.distinctDigits.total, drawResult.scores.distinctDigits.label, unitText, true);
                rows.sums10SumText.setText(String.valueOf(drawResult.scores.sums10.getSumA()));
                rows.sums10ExtraText.setText(String.valueOf(drawResult.scores.sums10.getSumC()));
                setGapText(rows.sums10GapText, drawResult.scores.drawId, drawResult.scores.distinctLastDigits.total, drawResult.scores.distinctLastDigits.label, unitText, true);
                rows.sums11SumText.setText(String.valueOf(drawResult.scores.sums11.getSumA()));
                rows.sums11ExtraText.setText(String.valueOf(drawResult.scores.sums11.getSumC()));
                setGapText(rows.sums11GapText, drawResult.scores.drawId, drawResult.scores.fiveGroups.total, drawResult.scores.fiveGroups.label, unitText, true);
                rows.layoutSumsSumText.setText(String.valueOf(drawResult.layout.layoutSums.getSumA()));
                rows.layoutSumsExtraText.setText(String.valueOf(drawResult.layout.layoutSums.getSumC()));
                setGapText(rows.layoutSumsGapText, drawResult.scores.drawId, drawResult.layout.primeCounter.total, drawResult.layout.primeCounter.label, unitText, true);
                // sums1 to sums8 show only getSumA, each followed by two placeholder spacers;
                // firstTotal comes after sums2 and secondTotal after sums6.
                rows.sums1Text.setText(String.valueOf(drawResult.scores.sums1.getSumA()));
                rows.sums1Blank1.setText(placeholder);
                rows.sums1Blank2.setText(placeholder);
                rows.sums2Text.setText(String.valueOf(drawResult.scores.sums2.getSumA()));
                rows.sums2Blank1.setText(placeholder);
                rows.sums2Blank2.setText(placeholder);
                rows.firstTotalText.setText(String.valueOf(drawResult.scores.firstTotal()));
                rows.sums3Text.setText(String.valueOf(drawResult.scores.sums3.getSumA()));
                rows.sums3Blank1.setText(placeholder);
                rows.sums3Blank2.setText(placeholder);
                rows.sums4Text.setText(String.valueOf(drawResult.scores.sums4.getSumA()));
                rows.sums4Blank1.setText(placeholder);
                rows.sums4Blank2.setText(placeholder);
                rows.sums5Text.setText(String.valueOf(drawResult.scores.sums5.getSumA()));
                rows.sums5Blank1.setText(placeholder);
                rows.sums5Blank2.setText(placeholder);
                rows.sums6Text.setText(String.valueOf(drawResult.scores.sums6.getSumA()));
                rows.sums6Blank1.setText(placeholder);
                rows.sums6Blank2.setText(placeholder);
                rows.secondTotalText.setText(String.valueOf(drawResult.scores.secondTotal()));
                rows.sums7Text.setText(String.valueOf(drawResult.scores.sums7.getSumA()));
                rows.sums7Blank1.setText(placeholder);
                rows.sums7Blank2.setText(placeholder);
                rows.sums8Text.setText(String.valueOf(drawResult.scores.sums8.getSumA()));
                rows.sums8Blank1.setText(placeholder);
                rows.sums8Blank2.setText(placeholder);
                // Returns so the compact and null branches below do not overwrite what the
                // detailed path wrote.
                return;
            }
            // Compact mode writes current counts only, without highlighting, and leaves the
            // previous views untouched.
            for (int i = 0; i < rows.decadeCurrentTexts.length; i++) {
                rows.decadeCurrentTexts[i].setText(String.valueOf(drawResult.layout.decadeCounts[i][0]));
            }
            for (int i = 0; i < rows.rangeCurrentTexts.length; i++) {
                rows.rangeCurrentTexts[i].setText(String.valueOf(drawResult.scores.rangeCounts[i][0]));
            }
            for (int i = 0; i < rows.seriesCurrentTexts.length; i++) {
                rows.seriesCurrentTexts[i].setText(String.valueOf(drawResult.layout.seriesCounts[i][0]));
                rows.altSeriesCurrentTexts[i].setText(String.valueOf(drawResult.layout.altSeriesCounts[i][0]));
            }
            // Returns before the null branch, which would otherwise blank the views just written.
            return;
        }
        // Null result: summary and row views are set to emptyText whether or not the panel is
        // detailed.
        summary.metric1Text.setText(emptyText);
        summary.metric2Text.setText(emptyText);
        summary.metric3Text.setText(emptyText);
        summary.metric4Text.setText(emptyText);
        summary.metric5Text.setText(emptyText);
        summary.metric6Text.setText(emptyText);
        rows.countSumText.setText(emptyText);
        rows.gapSumText.setText(emptyText);
        rows.metric1GapText.setText(emptyText);
        rows.hitText1.setText(emptyText);
        rows.hitText2.setText(emptyText);
        rows.hitText3.setText(emptyText);
        rows.hitText4.setText(emptyText);
        // statText4, statText5 and statText6 are given null text instead of emptyText, which a
        // TextView shows as blank.
        rows.statText4.setText(null);
        rows.hitText5.setText(emptyText);
        rows.statText5.setText(null);
        rows.hitText6.setText(emptyText);
        rows.statText6.setText(null);
        rows.metric1SumText.setText(emptyText);
        rows.statText1.setText(emptyText);
        rows.statText2.setText(emptyText);
        rows.statText3.setText(emptyText);
        rows.statText7.setText(emptyText);
        rows.statText8.setText(emptyText);
        rows.hitText7.setText(emptyText);
        rows.statText9.setText(emptyText);
        rows.statText10.setText(emptyText);
        rows.hitText8.setText(emptyText);
        rows.statText11.setText(emptyText);
        rows.statText12.setText(emptyText);
        rows.hitText9.setText(emptyText);
        rows.statText13.setText(emptyText);
        rows.statText14.setText(emptyText);
        rows.hitText10.setText(emptyText);
        rows.pastText1.setText(emptyText);
        rows.pastBlank1.setText(emptyText);
        rows.pastBlank2.setText(emptyText);
        rows.pastText2.setText(emptyText);
        rows.pastBlank3.setText(emptyText);
        rows.pastBlank4.setText(emptyText);
        rows.pastText3.setText(emptyText);
        rows.pastBlank5.setText(emptyText);
        rows.pastBlank6.setText(emptyText);
        rows.pastText4.setText(emptyText);
        rows.pastText5.setText(emptyText);
        rows.pastBlank7.setText(emptyText);
        rows.hitText11.setText(emptyText);
        rows.noteText1.setText(emptyText);
        rows.hitText12.setText(emptyText);
        rows.noteText2.setText(emptyText);
        rows.hitText13.setText(emptyText);
        rows.noteText3.setText(emptyText);
        // Decade and range arrays are cleared without a null check; the constructor always assigns
        // them.
        for (int i = 0; i < rows.decadeCurrentTexts.length; i++) {
            rows.decadeCurrentTexts[i].setText(emptyText);
            rows.decadePreviousTexts[i].setText(emptyText);
        }
        for (int i = 0; i < rows.rangeCurrentTexts.length; i++) {
            rows.rangeCurrentTexts[i].setText(emptyText);
            rows.rangePreviousTexts[i].setText(emptyText);
        }
        // Grid, previous-grid and row arrays are null-checked before clearing, unlike the decade
        // and range arrays above.
        if (rows.gridCurrentTexts != null && rows.gridPreviousTexts != null) {
            for (int i = 0; i < rows.gridCurrentTexts.length; i++) {
                rows.gridCurrentTexts[i].setText(emptyText);
                rows.gridPreviousTexts[i].setText(emptyText);
            }
        }
        if (rows.prevGridCurrentTexts != null && rows.prevGridPreviousTexts != null) {
            for (int i = 0; i < rows.prevGridCurrentTexts.length; i++) {
                rows.prevGridCurrentTexts[i].setText(emptyText);
                rows.prevGridPreviousTexts[i].setText(emptyText);
            }
        }
        if (rows.rowCurrentTexts != null && rows.rowPreviousTexts != null) {
            for (int i = 0; i < rows.rowCurrentTexts.length; i++) {
                rows.rowCurrentTexts[i].setText(emptyText);
                rows.rowPreviousTexts[i].setText(emptyText);
            }
        }
        // Grid and row gap and streak cells are cleared outside the null checks, as they are
        // single views looked up in RowViews.
        rows.hitText21.setText(emptyText);
        rows.streakText7.setText(emptyText);
        rows.hitText22.setText(emptyText);
        rows.streakText8.setText(emptyText);
        rows.hitText23.setText(emptyText);
        rows.streakText9.setText(emptyText);
        rows.hitText28.setText(emptyText);
        rows.streakText10.setText(emptyText);
        rows.sums9SumText.setText(emptyText);
        rows.sums9ExtraText.setText(emptyText);
        rows.sums9GapText.setText(emptyText);
        rows.sums10SumText.setText(emptyText);
        rows.sums10ExtraText.setText(emptyText);
        rows.sums10GapText.setText(emptyText);
        rows.sums11SumText.setText(emptyText);
        rows.sums11ExtraText.setText(emptyText);
        rows.sums11GapText.setText(emptyText);
        rows.layoutSumsSumText.setText(emptyText);
        rows.layoutSumsExtraText.setText(emptyText);
        rows.layoutSumsGapText.setText(emptyText);
        // All fifty position and pattern views are cleared, not only the ones a previous result
        // used.
        for (int i = 0; i < rows.positionCurrentTexts.length; i++) {
            rows.positionCurrentTexts[i].setText(emptyText);
            rows.positionPreviousTexts[i].setText(emptyText);
        }
        for (int i = 0; i < rows.patternCurrentTexts.length; i++) {
            rows.patternCurrentTexts[i].setText(emptyText);
            rows.patternPreviousTexts[i].setText(emptyText);
        }
        for (int i = 0; i < rows.comparison1CurrentTexts.length; i++) {
            rows.comparison1CurrentTexts[i].setText(emptyText);
            rows.comparison1PreviousTexts[i].setText(emptyText);
            rows.comparison2CurrentTexts[i].setText(emptyText);
            rows.comparison2PreviousTexts[i].setText(emptyText);
        }
        for (int i = 0; i < rows.comparison3CurrentTexts.length; i++) {
            rows.comparison3CurrentTexts[i].setText(emptyText);
            rows.comparison3PreviousTexts[i].setText(emptyText);
        }
        rows.comparison3Blank.setText(emptyText);
        rows.hitText14.setText(emptyText);
        rows.streakText1.setText(emptyText);
        rows.hitText15.setText(emptyText);
        rows.streakText2.setText(emptyText);
        rows.hitText16.setText(emptyText);
        rows.streakText3.setText(emptyText);
        rows.hitText17.setText(emptyText);
        rows.streakText4.setText(emptyText);
        rows.hitText18.setText(emptyText);
        rows.hitText19.setText(emptyText);
        rows.streakText5.setText(emptyText);
        rows.hitText20.setText(emptyText);
        // Series views are cleared in sets of four per index, ten indexes in all.
        for (int i = 0; i < rows.seriesCurrentTexts.length; i++) {
            rows.seriesCurrentTexts[i].setText(emptyText);
            rows.seriesPreviousTexts[i].setText(emptyText);
            rows.altSeriesCurrentTexts[i].setText(emptyText);
            rows.altSeriesPreviousTexts[i].setText(emptyText);
        }
        rows.hitText24.setText(emptyText);
        rows.streakText11.setText(emptyText);
        rows.hitText25.setText(emptyText);
        rows.streakText12.setText(emptyText);
        rows.hitText26.setText(emptyText);
        rows.streakText13.setText(emptyText);
        rows.compareText1.setText(emptyText);
        rows.compareBlank1.setText(emptyText);
        rows.comparePreviousText1.setText(emptyText);
        rows.compareText2.setText(emptyText);
        rows.compareBlank2.setText(emptyText);
        rows.comparePreviousText2.setText(emptyText);
        rows.compareText3.setText(emptyText);
        rows.compareBlank3.setText(emptyText);
        rows.comparePreviousText3.setText(emptyText);
        rows.compareText4.setText(emptyText);
        rows.compareBlank4.setText(emptyText);
        rows.comparePreviousText4.setText(emptyText);
        rows.compareText5.setText(emptyText);
        rows.compareBlank5.setText(emptyText);
        rows.comparePreviousText5.setText(emptyText);
        rows.hitText27.setText(emptyText);
        rows.streakText14.setText(emptyText);
        // The sums rows, totals and spacer cells are cleared last, ending with sums8.
        rows.sums1Text.setText(emptyText);
        rows.sums1Blank1.setText(emptyText);
        rows.sums1Blank2.setText(emptyText);
        rows.sums2Text.setText(emptyText);
        rows.sums2Blank1.setText(emptyText);
        rows.sums2Blank2.setText(emptyText);
        rows.firstTotalText.setText(emptyText);
        rows.sums3Text.setText(emptyText);
        rows.sums3Blank1.setText(emptyText);
        rows.sums3Blank2.setText(emptyText);
        rows.sums4Text.setText(emptyText);
        rows.sums4Blank1.setText(emptyText);
        rows.sums4Blank2.setText(emptyText);
        rows.sums5Text.setText(emptyText);
        rows.sums5Blank1.setText(emptyText);
        rows.sums5Blank2.setText(emptyText);
        rows.sums6Text.setText(emptyText);
        rows.sums6Blank1.setText(emptyText);
        rows.sums6Blank2.setText(emptyText);
        rows.secondTotalText.setText(emptyText);
        rows.sums7Text.setText(emptyText);
        rows.sums7Blank1.setText(emptyText);
        rows.sums7Blank2.setText(emptyText);
        rows.sums8Text.setText(emptyText);
        rows.sums8Blank1.setText(emptyText);
        rows.sums8Blank2.setText(emptyText);
    }

    /**
     * Formats how far back a value was last seen. With drawIndex 120 and lastIndex 113,
     * GapFormatter receives 7, 113, the label and unitText; a null lastIndex writes an empty
     * string and skips the formatter. The boxed Integer is what lets a missing index be told apart
     * from index 0.
     */
    private static void setGapText(TextView view, int drawIndex, Integer lastIndex, String lastLabel, String unitText, boolean longFormat) {
        view.setText(lastIndex != null ? GapFormatter.format(drawIndex - lastIndex.intValue(), lastIndex.intValue(), lastLabel, unitText, longFormat) : "");
    }

    // Shows the text in red when it matches the previous one
    private void setComparedText(TextView view, String current, String previous) {
        // equals is called on current, so it must be non-null; a null previous just gives plain
        // text.
        view.setText(current.equals(previous) ? Html.fromHtml("<font color=red>" + current + "</font>") : current);
    }

    /**
     * Inner, non-static class: its initializers read the outer rootView when the instance is made,
     * so the looked-up views are fixed at that moment.
     */
    public class SummaryViews {
        public TextView metric1Text = rootView.findViewById(ViewIds.metric1Text);
        public TextView metric2Text = rootView.findViewById(ViewIds.metric2Text);
        public TextView metric3Text = rootView.findViewById(ViewIds.metric3Text);
        public TextView metric4Text = rootView.findViewById(ViewIds.metric4Text);
        public TextView metric5Text = rootView.findViewById(ViewIds.metric5Text);
        public TextView metric6Text = rootView.findViewById(ViewIds.metric6Text);
    }

    /**
     * Holds every non-summary view. Fields with initializers are looked up when the object is
     * created; the ten group arrays at the top stay null until the outer constructor's setup calls
     * assign them.
     */
    public class RowViews {
        public TextView[] decadeCurrentTexts;
        public TextView[] decadePreviousTexts;
        public TextView[] rangeCurrentTexts;
        public TextView[] rangePreviousTexts;
        public TextView[] gridCurrentTexts;
        public TextView[] gridPreviousTexts;
        public TextView[] prevGridCurrentTexts;
        public TextView[] prevGridPreviousTexts;
        /**
         * Package-private, unlike most fields here; showResult reaches them directly from the
         * outer class.
         */
        TextView[] rowCurrentTexts;
        TextView[] rowPreviousTexts;
        /**
         * Fixed single views follow; each lookup runs once, during construction.
         */
        public TextView statText7 = rootView.findViewById(ViewIds.statText7);
        public TextView statText8 = rootView.findViewById(ViewIds.statText8);
        public TextView hitText7 = rootView.findViewById(ViewIds.hitText7);
        public TextView statText9 = rootView.findViewById(ViewIds.statText9);
        public TextView statText10 = rootView.findViewById(ViewIds.statText10);
        public TextView hitText8 = rootView.findViewById(ViewIds.hitText8);
        public TextView statText11 = rootView.findViewById(ViewIds.statText11);
        public TextView statText12 = rootView.findViewById(ViewIds.statText12);
        public TextView hitText9 = rootView.findViewById(ViewIds.hitText9);
        public TextView statText13 = rootView.findViewById(ViewIds.statText13);
        public TextView statText14 = rootView.findViewById(ViewIds.statText14);
        public TextView hitText10 = rootView.findViewById(ViewIds.hitText10);
        public TextView countSumText = rootView.findViewById(ViewIds.countSumText);
        public TextView gapSumText = rootView.findViewById(ViewIds.gapSumText);
        public TextView metric1GapText = rootView.findViewById(ViewIds.metric1GapText);
        public TextView hitText1 = rootView.findViewById(ViewIds.hitText1);
        public TextView hitText2 = rootView.findViewById(ViewIds.hitText2);
        public TextView hitText3 = rootView.findViewById(ViewIds.hitText3);
        public TextView metric1SumText = rootView.findViewById(ViewIds.metric1SumText);
        public TextView statText1 = rootView.findViewById(ViewIds.statText1);
        public TextView statText2 = rootView.findViewById(ViewIds.statText2);
        public TextView statText3 = rootView.findViewById(ViewIds.statText3);
        public TextView hitText4 = rootView.findViewById(ViewIds.hitText4);
        public TextView statText4 = rootView.findViewById(ViewIds.statText4);
        public TextView hitText5 = rootView.findViewById(ViewIds.hitText5);
        public TextView statText5 = rootView.findViewById(ViewIds.statText5);
        public TextView hitText6 = rootView.findViewById(ViewIds.hitText6);
        public TextView statText6 = rootView.findViewById(ViewIds.statText6);
        public TextView pastText1 = rootView.findViewById(ViewIds.pastText1);
        public TextView pastBlank1 = rootView.findViewById(ViewIds.pastBlank1);
        public TextView pastBlank2 = rootView.findViewById(ViewIds.pastBlank2);
        public TextView pastText2 = rootView.findViewById(ViewIds.pastText2);
        public TextView pastBlank3 = rootView.findViewById(ViewIds.pastBlank3);
        public TextView pastBlank4 = rootView.findViewById(ViewIds.pastBlank4);
        public TextView pastText3 = rootView.findViewById(ViewIds.pastText3);
        public TextView pastBlank5 = rootView.findViewById(ViewIds.pastBlank5);
        public TextView pastBlank6 = rootView.findViewById(ViewIds.pastBlank6);
        public TextView pastText4 = rootView.findViewById(ViewIds.pastText4);
        public TextView pastText5 = rootView.findViewById(ViewIds.pastText5);
        public TextView pastBlank7 = rootView.findViewById(ViewIds.pastBlank7);
        public TextView hitText11 = rootView.findViewById(ViewIds.hitText11);
        public TextView noteText1 = rootView.findViewById(ViewIds.noteText1);
        public TextView hitText12 = rootView.findViewById(ViewIds.hitText12);
        public TextView noteText2 = rootView.findViewById(ViewIds.noteText2);
        public TextView hitText13 = rootView.findViewById(ViewIds.hitText13);
        public TextView noteText3 = rootView.findViewById(ViewIds.noteText3);
        public TextView hitText24 = rootView.findViewById(ViewIds.hitText24);
        public TextView streakText11 = rootView.findViewById(ViewIds.streakText11);
        public TextView hitText25 = rootView.findViewById(ViewIds.hitText25);
        public TextView streakText12 = rootView.findViewById(ViewIds.streakText12);
        public TextView hitText26 = rootView.findViewById(ViewIds.hitText26);
        public TextView streakText13 = rootView.findViewById(ViewIds.streakText13);
        public TextView hitText14 = rootView.findViewById(ViewIds.hitText14);
        public TextView streakText1 = rootView.findViewById(ViewIds.streakText1);
        public TextView hitText15 = rootView.findViewById(ViewIds.hitText15);
        public TextView streakText2 = rootView.findViewById(ViewIds.streakText2);
        public TextView hitText21 = rootView.findViewById(ViewIds.hitText21);
        public TextView streakText7 = rootView.findViewById(ViewIds.streakText7);
        public TextView hitText22 = rootView.findViewById(ViewIds.hitText22);
        public TextView streakText8 = rootView.findViewById(ViewIds.streakText8);
        public TextView hitText23 = rootView.findViewById(ViewIds.hitText23);
        public TextView streakText9 = rootView.findViewById(ViewIds.streakText9);
        TextView hitText28 = rootView.findViewById(ViewIds.hitText28);
        TextView streakText10 = rootView.findViewById(ViewIds.streakText10);
        TextView sums9SumText = rootView.findViewById(ViewIds.sums9SumText);
        TextView sums9ExtraText = rootView.findViewById(ViewIds.sums9ExtraText);
        TextView sums9GapText = rootView.findViewById(ViewIds.sums9GapText);
        TextView sums10SumText = rootView.findViewById(ViewIds.sums10SumText);
        TextView sums10ExtraText = rootView.findViewById(ViewIds.sums10ExtraText);
        TextView sums10GapText = rootView.findViewById(ViewIds.sums10GapText);
        TextView sums11SumText = rootView.findViewById(ViewIds.sums11SumText);
        TextView sums11ExtraText = rootView.findViewById(ViewIds.sums11ExtraText);
        TextView sums11GapText = rootView.findViewById(ViewIds.sums11GapText);
        TextView layoutSumsSumText = rootView.findViewById(ViewIds.layoutSumsSumText);
        TextView layoutSumsExtraText = rootView.findViewById(ViewIds.layoutSumsExtraText);
        TextView layoutSumsGapText = rootView.findViewById(ViewIds.layoutSumsGapText);
        /**
         * Five comparison1 current views; showResult's loop length comes from this array.
         */
        public TextView[] comparison1CurrentTexts = {
                rootView.findViewById(ViewIds.comparison1Current1),
                rootView.findViewById(ViewIds.comparison1Current2),
                rootView.findViewById(ViewIds.comparison1Current3),
                rootView.findViewById(ViewIds.comparison1Current4),
                rootView.findViewById(ViewIds.comparison1Current5)
        };
        /**
         * Five comparison1 previous views, aligned by index with the current ones.
         */
        public TextView[] comparison1PreviousTexts = {
                rootView.findViewById(ViewIds.comparison1Previous1),
                rootView.findViewById(ViewIds.comparison1Previous2),
                rootView.findViewById(ViewIds.comparison1Previous3),
                rootView.findViewById(ViewIds.comparison1Previous4),
                rootView.findViewById(ViewIds.comparison1Previous5)
        };
        public TextView hitText16 = rootView.findViewById(ViewIds.hitText16);
        public TextView streakText3 = rootView.findViewById(ViewIds.streakText3);
        /**
         * comparison2 is read in the same loop as comparison1, so its arrays must also hold five
         * views.
         */
        public TextView[] comparison2CurrentTexts = {
                rootView.findViewById(ViewIds.comparison2Current1),
                rootView.findViewById(ViewIds.comparison2Current2),
                rootView.findViewById(ViewIds.comparison2Current3),
                rootView.findViewById(ViewIds.comparison2Current4),
                rootView.findViewById(ViewIds.comparison2Current5)
        };
        public TextView[] comparison2PreviousTexts = {
                rootView.findViewById(ViewIds.comparison2Previous1),
                rootView.findViewById(ViewIds.comparison2Previous2),
                rootView.findViewById(ViewIds.comparison2Previous3),
                rootView.findViewById(ViewIds.comparison2Previous4),
                rootView.findViewById(ViewIds.comparison2Previous5)
        };
        public TextView hitText17 = rootView.findViewById(ViewIds.hitText17);
        public TextView streakText4 = rootView.findViewById(ViewIds.streakText4);
        public TextView hitText18 = rootView.findViewById(ViewIds.hitText18);
        /**
         * Three-element arrays, so comparison3 shows three values.
         */
        public TextView[] comparison3CurrentTexts = {
                rootView.findViewById(ViewIds.comparison3Current1),
                rootView.findViewById(ViewIds.comparison3Current2),
                rootView.findViewById(ViewIds.comparison3Current3)
        };
        public TextView[] comparison3PreviousTexts = {
                rootView.findViewById(ViewIds.comparison3Previous1),
                rootView.findViewById(ViewIds.comparison3Previous2),
                rootView.findViewById(ViewIds.comparison3Previous3)
        };
        public TextView comparison3Blank = rootView.findViewById(ViewIds.comparison3Blank);
        /**
         * Position and pattern arrays reuse the outer lookup methods, called during field
         * initialization with the outer rootView.
         */
        public TextView[] positionCurrentTexts = allPositionCurrentViews(rootView);
        public TextView[] positionPreviousTexts = allPositionPreviousViews(rootView);
        public TextView hitText19 = rootView.findViewById(ViewIds.hitText19);
        public TextView streakText5 = rootView.findViewById(ViewIds.streakText5);
        public TextView[] patternCurrentTexts = allPatternCurrentViews(rootView);
        public TextView[] patternPreviousTexts = allPatternPreviousViews(rootView);
        public TextView hitText20 = rootView.findViewById(ViewIds.hitText20);
        public TextView streakText6 = rootView.findViewById(ViewIds.streakText6);
        public TextView compareText1 = rootView.findViewById(ViewIds.compareText1);
        public TextView compareBlank1 = rootView.findViewById(ViewIds.compareBlank1);
        public TextView comparePreviousText1 = rootView.findViewById(ViewIds.comparePreviousText1);
        public TextView compareText2 = rootView.findViewById(ViewIds.compareText2);
        public TextView compareBlank2 = rootView.findViewById(ViewIds.compareBlank2);
        public TextView comparePreviousText2 = rootView.findViewById(ViewIds.comparePreviousText2);
        public TextView compareText3 = rootView.findViewById(ViewIds.compareText3);
        public TextView compareBlank3 = rootView.findViewById(ViewIds.compareBlank3);
        public TextView comparePreviousText3 = rootView.findViewById(ViewIds.comparePreviousText3);
        public TextView compareText4 = rootView.findViewById(ViewIds.compareText4);
        public TextView compareBlank4 = rootView.findViewById(ViewIds.compareBlank4);
        public TextView comparePreviousText4 = rootView.findViewById(ViewIds.comparePreviousText4);
        public TextView compareText5 = rootView.findViewById(ViewIds.compareText5);
        public TextView compareBlank5 = rootView.findViewById(ViewIds.compareBlank5);
        public TextView comparePreviousText5 = rootView.findViewById(ViewIds.comparePreviousText5);
        public TextView hitText27 = rootView.findViewById(ViewIds.hitText27);
        public TextView streakText14 = rootView.findViewById(ViewIds.streakText14);
        /**
         * Series arrays come from the ten-id lookups.
         */
        public TextView[] seriesCurrentTexts = allSeriesCurrentViews(rootView);
        public TextView[] seriesPreviousTexts = allSeriesPreviousViews(rootView);
        public TextView[] altSeriesCurrentTexts = allAltSeriesCurrentViews(rootView);
        public TextView[] altSeriesPreviousTexts = allAltSeriesPreviousViews(rootView);
        /**
         * Each sums row is a value cell and two spacer cells, matching the placeholder writes in
         * showResult.
         */
        public TextView sums1Text = rootView.findViewById(ViewIds.sums1Text);
        public TextView sums1Blank1 = rootView.findViewById(ViewIds.sums1Blank1);
        public TextView sums1Blank2 = rootView.findViewById(ViewIds.sums1Blank2);
        public TextView sums2Text = rootView.findViewById(ViewIds.sums2Text);
        public TextView sums2Blank1 = rootView.findViewById(ViewIds.sums2Blank1);
        public TextView sums2Blank2 = rootView.findViewById(ViewIds.sums2Blank2);
        public TextView firstTotalText = rootView.findViewById(ViewIds.firstTotalText);
        public TextView sums3Text = rootView.findViewById(ViewIds.sums3Text);
        public TextView sums3Blank1 = rootView.findViewById(ViewIds.sums3Blank1);
        public TextView sums3Blank2 = rootView.findViewById(ViewIds.sums3Blank2);
        public TextView sums4Text = rootView.findViewById(ViewIds.sums4Text);
        public TextView sums4Blank1 = rootView.findViewById(ViewIds.sums4Blank1);
        public TextView sums4Blank2 = rootView.findViewById(ViewIds.sums4Blank2);
        public TextView sums5Text = rootView.findViewById(ViewIds.sums5Text);
        public TextView sums5Blank1 = rootView.findViewById(ViewIds.sums5Blank1);
        public TextView sums5Blank2 = rootView.findViewById(ViewIds.sums5Blank2);
        public TextView sums6Text = rootView.findViewById(ViewIds.sums6Text);
        public TextView sums6Blank1 = rootView.findViewById(ViewIds.sums6Blank1);
        public TextView sums6Blank2 = rootView.findViewById(ViewIds.sums6Blank2);
        public TextView secondTotalText = rootView.findViewById(ViewIds.secondTotalText);
        public TextView sums7Text = rootView.findViewById(ViewIds.sums7Text);
        public TextView sums7Blank1 = rootView.findViewById(ViewIds.sums7Blank1);
        public TextView sums7Blank2 = rootView.findViewById(ViewIds.sums7Blank2);
        public TextView sums8Text = rootView.findViewById(ViewIds.sums8Text);
        public TextView sums8Blank1 = rootView.findViewById(ViewIds.sums8Blank1);
        public TextView sums8Blank2 = rootView.findViewById(ViewIds.sums8Blank2);
    }

    /**
     * Builds the header and row lines used when exporting draw results as text.
     */
    static class ShareTextBuilder {
        /**
         * Builds a header with three columns per number (its title, title plus count word, title
         * plus gap word) for the first csr10 labels, then four sum columns. Every column is
         * prefixed with c, so the result starts with c; it is returned as is, with no line ending.
         * csr10 must not exceed the label array's length.
         */
        static String buildBasicHeader(Context context, int csr10, String c, boolean separateMode) {
            String resultado = "";
            String[] listaMax = NumberScreenViews.loadStrings(context);
            // In separate mode a metric and its sum label are split across two lines within one
            // header cell; otherwise a space joins them.
            String separador = separateMode ? System.getProperty("line.separator") : " ";

            String countWord = context.getResources().getString(StringIds.countLabel);
            String gapWord = context.getResources().getString(StringIds.gapLabel);

            for (int i = 0; i < csr10; i++) {
                // Each title is the numberLabel string, a space and listaMax[i]; the three cells
                // are that title alone, then with countWord and with gapWord appended.
                String title = context.getResources().getString(StringIds.numberLabel) + " " + listaMax[i];

                resultado += c + title + c + title + " " + countWord + c + title + " " + gapWord;
            }

            // Quoted because separador can be a line break; the quotes keep that break inside one
            // delimited field.
            resultado += c + "\"" + context.getResources().getString(StringIds.metricLabel1) + separador + context.getResources().getString(StringIds.sumLabel) + "\"";
            resultado += c + "\"" + context.getResources().getString(StringIds.metricLabel2) + separador + context.getResources().getString(StringIds.sumLabel) + "\"";
            // The count and gap sum cells contain no line break and are left unquoted.
            resultado += c + countWord + " " + context.getResources().getString(StringIds.sumLabel);
            resultado += c + gapWord + " " + context.getResources().getString(StringIds.sumLabel);

            return resultado;
        }

        /**
         * Builds the export header for levelResult 0, 1 or 2, in the column order buildRow writes.
         * Level 0 gives only number and extra-number titles; level 1 adds metric 1 and 2 sums and
         * count and gap sums; level 2 uses three columns per number and appends many more groups.
         * Columns are prefixed with c, then the leading c is cut off and CRLF appended.
         */
        static String buildHeader(Context context, AppSettings lotteryConfig, int levelResult, int csr10, int csr20, String c, String v10, boolean separateMode) {
            String resultado = "";
            String[] listaMax = NumberScreenViews.loadStrings(context);
            String separador = separateMode ? System.getProperty("line.separator") : " ";
            Resources res = context.getResources();

            String countWord = res.getString(StringIds.countLabel);
            String gapWord = res.getString(StringIds.gapLabel);

            // Level 2 matches buildRow's number, total and delay triple for each main and extra
            // number.
            if (levelResult == 2) {
                for (int i = 0; i < csr10; i++) {
                    String title = res.getString(StringIds.numberLabel) + " " + listaMax[i];

                    resultado += c + title + c + title + " " + countWord + c + title + " " + gapWord;
                }

                // csr20 extra-number titles follow, labeled with listaMax entries starting again
                // from index 0.
                for (int i = 0; i < csr20; i++) {
                    String title = res.getString(StringIds.extraNumberLabel) + " " + listaMax[i];

                    resultado += c + title + c + title + " " + countWord + c + title + " " + gapWord;
                }

            } else {
                // Below level 2 each number has a single title column, matching buildRow writing
                // only the number.
                for (int i = 0; i < csr10; i++) {
                    resultado += c + res.getString(StringIds.numberLabel) + " " + listaMax[i];
                }

                for (int i = 0; i < csr20; i++) {
                    resultado += c + res.getString(StringIds.extraNumberLabel) + " " + listaMax[i];
                }
            }

            // Level 0 stops after the number titles.
            if (levelResult != 0) {
                String sumWord = res.getString(StringIds.sumLabel);
                resultado += c + "\"" + res.getString(StringIds.metricLabel1) + separador + sumWord + "\"";
                resultado += c + "\"" + res.getString(StringIds.metricLabel2) + separador + sumWord + "\"";

                // Level 2 inserts metrics 3 to 6 between metric 2 and the count sum, where
                // buildRow writes them.
                if (levelResult == 2) {
                    resultado += c + "\"" + res.getString(StringIds.metricLabel3) + separador + sumWord + "\"";
                    resultado += c + "\"" + res.getString(StringIds.metricLabel4) + separador + sumWord + "\"";
                    resultado += c + "\"" + res.getString(StringIds.metricLabel5) + separador + sumWord + "\"";
                    resultado += c + "\"" + res.getString(StringIds.metricLabel6) + separador + sumWord + "\"";
                }

                // Count and gap sum headers close the level-1 set.
                resultado += c + countWord + " " + sumWord;
                resultado += c + gapWord + " " + sumWord;

                if (levelResult == 2) {
                    String metric1 = res.getString(StringIds.metricLabel1);
                    String metric2 = res.getString(StringIds.metricLabel2);
                    String metric3 = res.getString(StringIds.metricLabel3);
                    String metric4 = res.getString(StringIds.metricLabel4);
                    String metric5 = res.getString(StringIds.metricLabel5);
                    String metric6 = res.getString(StringIds.metricLabel6);
                    // Newlines in the expected label become spaces so the header stays on one line
                    // outside quoted cells.
                    String expected = res.getString(StringIds.expectedLabel).replace("\n", " ");
                    String range = res.getString(StringIds.rangeLabel);

                    // Each f call adds three quoted cells (gap hint, low limit, high limit); with
                    // withSum the sum word goes after the text. So each metric here takes four
                    // columns: three from f and one expected cell.
                    resultado += f(context, metric1, true, c);
                    resultado += c + "\"" + expected + " " + metric1 + "\"";

                    resultado += f(context, countWord, true, c);
                    resultado += c + "\"" + expected + " " + countWord + "\"";

                    resultado += f(context, gapWord, true, c);
                    resultado += c + "\"" + expected + " " + gapWord + "\"";

                    resultado += f(context, metric2, true, c);
                    resultado += c + "\"" + expected + " " + metric2 + "\"";

                    // Combined headers join metric labels with dashes, so metrics 6 and 5 give
                    // metric6-metric5 before the suffix.
                    resultado += f(context, metric6 + "-" + metric5, true, c);
                    resultado += c + "\"" + metric6 + "-" + metric5 + " " + expected + "\"";

                    resultado += f(context, metric3 + "-" + metric4, true, c);
                    resultado += c + "\"" + metric3 + "-" + metric4 + " " + expected + "\"";

                    resultado += f(context, metric6 + "-" + metric5 + "-" + metric3 + "-" + metric4, true, c);
                    resultado += c + "\"" + metric6 + "-" + metric5 + "-" + metric3 + "-" + metric4 + " " + expected + "\"";

                    // Range groups lead with an unquoted name cell, then f's three cells and an
                    // expected cell, five columns each.
                    resultado += c + metric1 + " " + sumWord + " " + range;
                    resultado += f(context, metric1 + " " + sumWord + " " + range, true, c);
                    resultado += c + "\"" + expected + " " + metric1 + " " + sumWord + " " + range + "\"";

                    resultado += c + countWord + " " + sumWord + " " + range;
                    resultado += f(context, countWord + " " + sumWord + " " + range, true, c);
                    resultado += c + "\"" + expected + " " + countWord + " " + sumWord + " " + range + "\"";

                    resultado += c + gapWord + " " + sumWord + " " + range;
                    resultado += f(context, gapWord + " " + sumWord + " " + range, true, c);
                    resultado += c + "\"" + expected + " " + gapWord + " " + sumWord + " " + range + "\"";

                    resultado += c + metric2 + " " + sumWord + " " + range;
                    resultado += f(context, metric2 + " " + sumWord + " " + range, true, c);
                    resultado += c + "\"" + expected + " " + metric2 + " " + sumWord + " " + range + "\"";

                    // These twelve columns exist only without a layout variant, matching
                    // buildRow's four past values, each followed by two empty cells; v10 is
                    // written as given.
                    if (lotteryConfig.layout.variant == null) {
                        String previous = res.getString(StringIds.previousLabel);
                        resultado += c + previous + " " + sumWord;
                        resultado += c + v10;
                        resultado += c + v10;

                        resultado += c + previous + " " + countWord;
                        resultado += c + v10;
                        resultado += c + v10;

                        resultado += c + previous + " " + gapWord;
                        resultado += c + v10;
                        resultado += c + v10;

                        resultado += c + previous + " " + range;
                        resultado += c + v10;
                        resultado += c + v10;
                    }

                    // Series headers: three groups, each of f's three cells plus one name cell.
                    String series = res.getString(StringIds.seriesLabel);
                    String series2 = res.getString(StringIds.seriesLabel2);
                    String series3 = res.getString(StringIds.seriesLabel3);
                    resultado += f(context, series + " " + metric1, false, c);
                    resultado += c + series + " " + metric1;
                    resultado += f(context, series + " " + series2, false, c);
                    resultado += c + series + " " + series2;
                    resultado += f(context, series + " " + series3, false, c);
                    resultado += c + series + " " + series3;

                    // Pattern names end with the shared pattern suffix; some get f's three cells
                    // and a gap column after them.
                    String pattern = res.getString(StringIds.patternSuffix);
                    String pattern1 = res.getString(StringIds.patternLabel1);
                    String pattern2 = res.getString(StringIds.patternLabel2);
                    String pattern3 = res.getString(StringIds.patternLabel3);
                    String pattern4 = res.getString(StringIds.patternLabel4);
                    resultado += c + pattern1 + " " + pattern;
                    resultado += c + pattern2 + " " + pattern;
                    resultado += c + metric3 + "-" + metric4 + " " + pattern;
                    resultado += c + pattern3 + " " + pattern;
                    resultado += c + countWord + " " + pattern;
                    resultado += c + gapWord + " " + pattern;
                    resultado += c + pattern4 + " " + pattern;
                    resultado += f(context, pattern4 + " " + pattern, false, c);
                    resultado += f(context, pattern1 + " " + pattern, false, c);
                    resultado += c + gapWord + " " + pattern1 + " " + pattern;
                    resultado += f(context, pattern2 + " " + pattern, false, c);
                    resultado += c + gapWord + " " + pattern2 + " " + pattern;
                    resultado += f(context, series2 + " " + pattern, false, c);
                    resultado += c + gapWord + " " + series2 + " " + pattern;
                    resultado += f(context, series3 + " " + pattern, false, c);
                    resultado += c + gapWord + " " + series3 + " " + pattern;
                    resultado += f(context, pattern1 + "-" + series2 + "-" + series3 + " " + pattern, false, c);
                    resultado += f(context, metric3 + "-" + metric4 + " " + pattern, false, c);
                    resultado += c + metric3 + "-" + metric4 + " " + series3 + " " + pattern;
                    resultado += f(context, pattern3 + " " + pattern, false, c);
                    resultado += c + gapWord + " " + pattern3 + " " + pattern;

                    String pattern7 = res.getString(StringIds.patternLabel7);
                    String pattern8 = res.getString(StringIds.patternLabel8);
                    String positionType = res.getString(StringIds.positionTypeLabel);
                    // Grid and position headers are written only without a variant, the same gate
                    // buildRow uses.
                    if (lotteryConfig.layout.variant == null) {
                        // Fourteen columns: two grids of a name, three f cells and a gap each,
                        // then f and a gap for the pair; buildRow's grid block is also fourteen
                        // columns wide.
                        if (lotteryConfig.settings.cellGrid != null && lotteryConfig.settings.cellGridPrev != null) {
                            String pattern5 = res.getString(StringIds.patternLabel5);
                            String pattern6 = res.getString(StringIds.patternLabel6);
                            resultado += c + pattern5 + " " + pattern;
                            resultado += f(context, pattern5 + " " + pattern, false, c);
                            resultado += c + gapWord + " " + pattern5 + " " + pattern;
                            resultado += c + pattern6 + " " + pattern;
                            resultado += f(context, pattern6 + " " + pattern, false, c);
                            resultado += c + gapWord + " " + pattern6 + " " + pattern;
                            resultado += f(context, pattern5 + " - " + pattern6 + " " + pattern, false, c);
                            resultado += c + gapWord + " " + pattern5 + " - " + pattern6 + " " + pattern;
                        }
                        // pattern7 and pattern8 use the same fourteen-column layout without a gate
                        // on the grids.
                        resultado += c + pattern7 + " " + pattern;
                        resultado += f(context, pattern7 + " " + pattern, false, c);
                        resultado += c + gapWord + " " + pattern7 + " " + pattern;
                        resultado += c + pattern8 + " " + pattern;
                        resultado += f(context, pattern8 + " " + pattern, false, c);
                        resultado += c + gapWord + " " + pattern8 + " " + pattern;
                        resultado += f(context, pattern7 + " - " + pattern8 + " " + pattern, false, c);
                        resultado += c + gapWord + " " + pattern7 + " - " + pattern8 + " " + pattern;

                        // Each position cell is followed by a v10 cell; positionType then gets f
                        // with the sum word and a gap column.
                        String position = res.getString(StringIds.positionLabel);
                        resultado += c + position + " " + metric1;
                        resultado += c + v10;
                        resultado += c + position + " " + countWord;
                        resultado += c + v10;
                        resultado += c + position + " " + gapWord;
                        resultado += c + v10;
                        resultado += c + position + " " + metric2;
                        resultado += c + v10;
                        resultado += c + position + " " + positionType;
                        resultado += c + v10;
                        resultado += f(context, positionType + " " + position, true, c);
                        resultado += c + gapWord + " " + position;
                    }

                    String stats = res.getString(StringIds.statsLabel);
                    String statsAlt = res.getString(StringIds.statsAltLabel);
                    String statsMode = res.getString(StringIds.statsModeLabel);
                    String statsModeSuffix = res.getString(StringIds.statsModeSuffix);
                    String statsRange = res.getString(StringIds.statsRangeLabel);
                    String limit = res.getString(StringIds.limitLabel);
                    String low = res.getString(StringIds.lowLabel);
                    String high = res.getString(StringIds.highLabel);

                    // Stats headers form a fixed grid: for stats and statsAlt, positionType
                    // crosses count and range with plain, expected, count, low limit and high
                    // limit cells, and statsMode adds a suffix cell before the same ten, so 21
                    // columns per stats word.
                    resultado += c + stats + " " + positionType + " " + countWord + " " + sumWord;
                    resultado += c + stats + " " + positionType + " " + countWord + " " + sumWord + " " + expected;
                    resultado += c + stats + " " + positionType + " " + countWord + " " + sumWord + " " + countWord;
                    resultado += c + "\"" + stats + " " + positionType + " " + countWord + " " + sumWord + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + stats + " " + positionType + " " + countWord + " " + sumWord + " " + limit + " " + high + "\"";
                    resultado += c + stats + " " + positionType + " " + statsRange + " " + sumWord;
                    resultado += c + stats + " " + positionType + " " + statsRange + " " + sumWord + " " + expected;
                    resultado += c + stats + " " + positionType + " " + statsRange + " " + sumWord + " " + countWord;
                    resultado += c + "\"" + stats + " " + positionType + " " + statsRange + " " + sumWord + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + stats + " " + positionType + " " + statsRange + " " + sumWord + " " + limit + " " + high + "\"";
                    resultado += c + stats + " " + statsMode + " " + statsModeSuffix;
                    resultado += c + stats + " " + statsMode + " " + countWord + " " + sumWord;
                    resultado += c + stats + " " + statsMode + " " + countWord + " " + sumWord + " " + expected;
                    resultado += c + stats + " " + statsMode + " " + countWord + " " + sumWord + " " + countWord;
                    resultado += c + "\"" + stats + " " + statsMode + " " + countWord + " " + sumWord + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + stats + " " + statsMode + " " + countWord + " " + sumWord + " " + limit + " " + high + "\"";
                    resultado += c + stats + " " + statsMode + " " + statsRange + " " + sumWord;
                    resultado += c + stats + " " + statsMode + " " + statsRange + " " + sumWord + " " + expected;
                    resultado += c + stats + " " + statsMode + " " + statsRange + " " + sumWord + " " + countWord;
                    resultado += c + "\"" + stats + " " + statsMode + " " + statsRange + " " + sumWord + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + stats + " " + statsMode + " " + statsRange + " " + sumWord + " " + limit + " " + high + "\"";

                    resultado += c + statsAlt + " " + positionType + " " + countWord + " " + sumWord;
                    resultado += c + statsAlt + " " + positionType + " " + countWord + " " + sumWord + " " + expected;
                    resultado += c + statsAlt + " " + positionType + " " + countWord + " " + sumWord + " " + countWord;
                    resultado += c + "\"" + statsAlt + " " + positionType + " " + countWord + " " + sumWord + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + statsAlt + " " + positionType + " " + countWord + " " + sumWord + " " + limit + " " + high + "\"";
                    resultado += c + statsAlt + " " + positionType + " " + statsRange + " " + sumWord;
                    resultado += c + statsAlt + " " + positionType + " " + statsRange + " " + sumWord + " " + expected;
                    resultado += c + statsAlt + " " + positionType + " " + statsRange + " " + sumWord + " " + countWord;
                    resultado += c + "\"" + statsAlt + " " + positionType + " " + statsRange + " " + sumWord + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + statsAlt + " " + positionType + " " + statsRange + " " + sumWord + " " + limit + " " + high + "\"";
                    resultado += c + statsAlt + " " + statsMode + " " + statsModeSuffix;
                    resultado += c + statsAlt + " " + statsMode + " " + countWord + " " + sumWord;
                    resultado += c + statsAlt + " " + statsMode + " " + countWord + " " + sumWord + " " + expected;
                    resultado += c + statsAlt + " " + statsMode + " " + countWord + " " + sumWord + " " + countWord;
                    resultado += c + "\"" + statsAlt + " " + statsMode + " " + countWord + " " + sumWord + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + statsAlt + " " + statsMode + " " + countWord + " " + sumWord + " " + limit + " " + high + "\"";
                    resultado += c + statsAlt + " " + statsMode + " " + statsRange + " " + sumWord;
                    resultado += c + statsAlt + " " + statsMode + " " + statsRange + " " + sumWord + " " + expected;
                    resultado += c + statsAlt + " " + statsMode + " " + statsRange + " " + sumWord + " " + countWord;
                    resultado += c + "\"" + statsAlt + " " + statsMode + " " + statsRange + " " + sumWord + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + statsAlt + " " + statsMode + " " + statsRange + " " + sumWord + " " + limit + " " + high + "\"";

                    // The row pattern header has five columns: name, f's three cells and a gap,
                    // the same width buildRow fills or leaves empty.
                    if (lotteryConfig.settings.rowCells != null) {
                        String pattern9 = res.getString(StringIds.patternLabel9);
                        resultado += c + pattern9 + " " + pattern;
                        resultado += f(context, pattern9 + " " + pattern, false, c);
                        resultado += c + gapWord + " " + pattern9 + " " + pattern;
                    }

                    // Four comparison groups of five quoted cells each: name, count, range, low
                    // limit and high limit.
                    String comparison = res.getString(StringIds.comparisonLabel);
                    resultado += c + "\"" + comparison + " " + pattern7 + "\"";
                    resultado += c + "\"" + comparison + " " + pattern7 + " " + countWord + "\"";
                    resultado += c + "\"" + comparison + " " + pattern7 + " " + statsRange + "\"";
                    resultado += c + "\"" + comparison + " " + pattern7 + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + comparison + " " + pattern7 + " " + limit + " " + high + "\"";

                    resultado += c + "\"" + comparison + " " + pattern8 + "\"";
                    resultado += c + "\"" + comparison + " " + pattern8 + " " + countWord + "\"";
                    resultado += c + "\"" + comparison + " " + pattern8 + " " + statsRange + "\"";
                    resultado += c + "\"" + comparison + " " + pattern8 + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + comparison + " " + pattern8 + " " + limit + " " + high + "\"";

                    resultado += c + "\"" + comparison + " " + pattern2 + "\"";
                    resultado += c + "\"" + comparison + " " + pattern2 + " " + countWord + "\"";
                    resultado += c + "\"" + comparison + " " + pattern2 + " " + statsRange + "\"";
                    resultado += c + "\"" + comparison + " " + pattern2 + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + comparison + " " + pattern2 + " " + limit + " " + high + "\"";

                    String pattern10 = res.getString(StringIds.patternLabel10);
                    resultado += c + "\"" + comparison + " " + pattern10 + "\"";
                    resultado += c + "\"" + comparison + " " + pattern10 + " " + countWord + "\"";
                    resultado += c + "\"" + comparison + " " + pattern10 + " " + statsRange + "\"";
                    resultado += c + "\"" + comparison + " " + pattern10 + " " + limit + " " + low + "\"";
                    resultado += c + "\"" + comparison + " " + pattern10 + " " + limit + " " + high + "\"";
                }
            }
            // substring(1) drops the leading separator added before the first column; it throws
            // when no column was written, so at least one title must be produced.
            return resultado.substring(1) + "\r\n";
        }

        /**
         * Writes one draw as a delimited row in buildHeader's column order for the same
         * levelResult and variant. listaMax turns position indexes into labels. The leading
         * separator is dropped and newlines and double spaces are collapsed at the end.
         */
        static String buildRow(AppSettings lotteryConfig, DrawResult drawResult, int levelResult, boolean numeracyCaseSensitive, boolean prefixZeros, String c, String v00, String[] listaMax) {
            String resultado = "";
            // Prefix for one-digit numbers: with prefixZeros 7 becomes 07, while 12 stays 12 as it
            // is not below ten.
            String deuda0 = prefixZeros ? "0" : "";

            if (levelResult == 2) {
                for (int i = 0; i < drawResult.layout.numbers.length; i++) {
                    // Level 2 writes the number, its total and its delay for each number, the
                    // triple buildHeader titles.
                    resultado += c + (drawResult.layout.numbers[i].number >= 10 ? "" : deuda0) + String.valueOf(drawResult.layout.numbers[i].number);
                    resultado += c + String.valueOf(drawResult.layout.numbers[i].total);
                    resultado += c + String.valueOf(drawResult.layout.numbers[i].delay);
                }
                // Extra numbers are written only when numeracyCaseSensitive and the config's
                // hasExtraNumbers are both true.
                if (numeracyCaseSensitive && lotteryConfig.settings.hasExtraNumbers) {
                    for (int i = 0; i < drawResult.layout.extraNumbers.length; i++) {
                        resultado += c + (drawResult.layout.extraNumbers[i].number >= 10 ? "" : deuda0) + String.valueOf(drawResult.layout.extraNumbers[i].number);
                        resultado += c + String.valueOf(drawResult.layout.extraNumbers[i].total);
                        resultado += c + String.valueOf(drawResult.layout.extraNumbers[i].delay);
                    }
                }
            } else {
                for (int i = 0; i < drawResult.layout.numbers.length; i++) {
                    // Below level 2 only the padded number itself is written.
                    resultado += c + (drawResult.layout.numbers[i].number >= 10 ? "" : deuda0) + String.valueOf(drawResult.layout.numbers[i].number);
                }
                if (numeracyCaseSensitive && lotteryConfig.settings.hasExtraNumbers) {
                    for (int i = 0; i < drawResult.layout.extraNumbers.length; i++) {
                        resultado += c + (drawResult.layout.extraNumbers[i].number >= 10 ? "" : deuda0) + String.valueOf(drawResult.layout.extraNumbers[i].number);
                    }
                }
            }
            // Levels 1 and 2 add metric sums; level 0 ends after the numbers.
            if (levelResult != 0) {
                resultado += c + drawResult.layout.metric1Sums.getSumA();
                resultado += c + String.valueOf(drawResult.layout.metric2);
                if (levelResult == 2) {
                    resultado += c + String.valueOf(drawResult.layout.metric3);
                    resultado += c + String.valueOf(drawResult.layout.metric4);
                    resultado += c + String.valueOf(drawResult.layout.metric5);
                    resultado += c + String.valueOf(drawResult.layout.metric6);
                }
                // Count and gap sums close the level-1 columns, as in the header.
                resultado += c + String.valueOf(drawResult.scores.countSum);
                resultado += c + String.valueOf(drawResult.scores.gapSum);
                if (levelResult == 2) {
                    // gapColumns adds three columns: the distance from drawIndex, the last index
                    // and its label, or three empty cells when unknown.
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.layout.metric1Sums.lastIndex, drawResult.layout.metric1Sums.lastLabel, c);
                    resultado += c + drawResult.layout.metric1Sums.getSumC();
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex1, drawResult.scores.hitLabel1, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue1);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex2, drawResult.scores.hitLabel2, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue2);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex3, drawResult.scores.hitLabel3, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue3);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex4, drawResult.scores.hitLabel4, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue4);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex5, drawResult.scores.hitLabel5, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue5);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex6, drawResult.scores.hitLabel6, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue6);
                    resultado += c + String.valueOf(drawResult.scores.statValue7);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex7, drawResult.scores.hitLabel7, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue8);
                    resultado += c + String.valueOf(drawResult.scores.statValue9);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex8, drawResult.scores.hitLabel8, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue10);
                    resultado += c + String.valueOf(drawResult.scores.statValue11);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex9, drawResult.scores.hitLabel9, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue12);
                    resultado += c + String.valueOf(drawResult.scores.statValue13);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex10, drawResult.scores.hitLabel10, c);
                    resultado += c + String.valueOf(drawResult.scores.statValue14);
                    // Four past values, each followed by two empty columns, fill the twelve
                    // columns buildHeader gives the previous sum, count, gap and range groups.
                    if (lotteryConfig.layout.variant == null) {
                        resultado += c + String.valueOf(drawResult.settings.pastValue1);
                        resultado += c;
                        resultado += c;
                        resultado += c + String.valueOf(drawResult.settings.pastValue2);
                        resultado += c;
                        resultado += c;
                        resultado += c + String.valueOf(drawResult.settings.pastValue3);
                        resultado += c;
                        resultado += c;
                        resultado += c + String.valueOf(drawResult.settings.pastValue4);
                        resultado += c;
                        resultado += c;
                    }
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex11, drawResult.scores.hitLabel11, c);
                    // Notes are wrapped in double quotes so separators inside them stay in one
                    // field.
                    resultado += c + "\"" + drawResult.scores.note1 + "\"";
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex12, drawResult.scores.hitLabel12, c);
                    resultado += c + "\"" + drawResult.scores.note2 + "\"";
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex13, drawResult.scores.hitLabel13, c);
                    resultado += c + "\"" + drawResult.scores.note3 + "\"";
                    // Each group is joined with dashes: counts 2, 0 and 3 build -2-0-3, and
                    // substring(1) leaves 2-0-3. An empty group gives an empty cell.
                    String texto = "";
                    for (int i = 0; i < drawResult.layout.decadeCounts.length; i++) {
                        texto += "-" + drawResult.layout.decadeCounts[i][0];
                    }
                    resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                    texto = "";
                    // The range loop runs MathUtils.levelFor(maxLength) times, not
                    // rangeCounts.length, so rangeCounts must have at least that many rows.
                    for (int i = 0; i < MathUtils.levelFor(lotteryConfig.settings.maxLength); i++) {
                        texto += "-" + drawResult.scores.rangeCounts[i][0];
                    }
                    resultado += c + (texto.length() > 0 ? texto.substring(1) : "");

                    texto = "";
                    for (int i = 0; i < drawResult.layout.numbers.length; i++) {
                        // Positions are written by label through listaMax, one per number, so
                        // positionPairs needs as many pairs as there are numbers.
                        texto += "-" + listaMax[drawResult.layout.positionPairs[i][0]];
                    }
                    resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                    // The current pattern is already dash-joined and goes in as is.
                    resultado += c + drawResult.scores.patterns[0];

                    texto = "";
                    // Comparison counts write only the current side, index 0 of each row.
                    for (int i = 0; i < drawResult.scores.comparison1Counts.length; i++) {
                        texto += "-" + drawResult.scores.comparison1Counts[i][0];
                    }
                    resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                    texto = "";
                    for (int i = 0; i < drawResult.scores.comparison2Counts.length; i++) {
                        texto += "-" + drawResult.scores.comparison2Counts[i][0];
                    }
                    resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                    texto = "";
                    for (int i = 0; i < drawResult.scores.comparison3Counts.length; i++) {
                        texto += "-" + drawResult.scores.comparison3Counts[i][0];
                    }
                    resultado += c + (texto.length() > 0 ? texto.substring(1) : "");

                    // Index 0 and an empty label make gapColumns write three empty cells, holding
                    // those columns open.
                    resultado += gapColumns(0, 0, "", c);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex14, drawResult.scores.hitLabel14, c);
                    resultado += c + (drawResult.scores.streak1 > 0 ? String.valueOf(drawResult.scores.streak1) : "");
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex15, drawResult.scores.hitLabel15, c);
                    resultado += c + (drawResult.scores.streak2 > 0 ? String.valueOf(drawResult.scores.streak2) : "");
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex16, drawResult.scores.hitLabel16, c);
                    resultado += c + (drawResult.scores.streak3 > 0 ? String.valueOf(drawResult.scores.streak3) : "");
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex17, drawResult.scores.hitLabel17, c);
                    resultado += c + (drawResult.scores.streak4 > 0 ? String.valueOf(drawResult.scores.streak4) : "");
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex18, drawResult.scores.hitLabel18, c);
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex19, drawResult.scores.hitLabel19, c);
                    resultado += c + (drawResult.scores.streak5 > 0 ? String.valueOf(drawResult.scores.streak5) : "");
                    resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex20, drawResult.scores.hitLabel20, c);
                    resultado += c + (drawResult.scores.streak6 > 0 ? String.valueOf(drawResult.scores.streak6) : "");

                    if (lotteryConfig.layout.variant == null) {
                        // Fourteen cells either way: grid counts, three gap cells and a streak
                        // make 5, previous-grid counts, gap and streak another 5, and a last gap
                        // and streak 4; the else branch writes fourteen separators, that is
                        // fourteen empty cells.
                        if (drawResult.scores.gridCounts != null && drawResult.scores.prevGridCounts != null) {
                            texto = "";
                            for (int i = 0; i < drawResult.scores.gridCounts.length; i++) {
                                texto += "-" + drawResult.scores.gridCounts[i][0];
                            }
                            resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                            resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex21, drawResult.scores.hitLabel21, c);
                            resultado += c + (drawResult.scores.streak7 > 0 ? String.valueOf(drawResult.scores.streak7) : "");

                            texto = "";
                            for (int i = 0; i < drawResult.scores.prevGridCounts.length; i++) {
                                texto += "-" + drawResult.scores.prevGridCounts[i][0];
                            }
                            resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                            resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex22, drawResult.scores.hitLabel22, c);
                            resultado += c + (drawResult.scores.streak8 > 0 ? String.valueOf(drawResult.scores.streak8) : "");
                            resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex23, drawResult.scores.hitLabel23, c);
                            resultado += c + (drawResult.scores.streak9 > 0 ? String.valueOf(drawResult.scores.streak9) : "");
                        } else {
                            resultado += c + c + c + c + c + c + c + c + c + c + c + c + c + c;
                        }
                        texto = "";
                        // Series and alternate series counts are each joined with dashes, followed
                        // by a gap and a streak.
                        for (int i = 0; i < drawResult.layout.seriesCounts.length; i++) {
                            texto += "-" + drawResult.layout.seriesCounts[i][0];
                        }
                        resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                        resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex24, drawResult.scores.hitLabel24, c);
                        resultado += c + (drawResult.scores.streak11 > 0 ? String.valueOf(drawResult.scores.streak11) : "");

                        texto = "";
                        for (int i = 0; i < drawResult.layout.altSeriesCounts.length; i++) {
                            texto += "-" + drawResult.layout.altSeriesCounts[i][0];
                        }
                        resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                        resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex25, drawResult.scores.hitLabel25, c);
                        resultado += c + (drawResult.scores.streak12 > 0 ? String.valueOf(drawResult.scores.streak12) : "");
                        resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex26, drawResult.scores.hitLabel26, c);
                        resultado += c + (drawResult.scores.streak13 > 0 ? String.valueOf(drawResult.scores.streak13) : "");
                        // Each compare value is followed by one empty column.
                        resultado += c + drawResult.scores.compareCurrent1;
                        resultado += c;
                        resultado += c + drawResult.scores.compareCurrent2;
                        resultado += c;
                        resultado += c + drawResult.scores.compareCurrent3;
                        resultado += c;
                        resultado += c + drawResult.scores.compareCurrent4;
                        resultado += c;
                        resultado += c + drawResult.scores.compareCurrent5;
                        resultado += c;

                        resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex27, drawResult.scores.hitLabel27, c);
                        resultado += c + (drawResult.scores.streak14 > 0 ? String.valueOf(drawResult.scores.streak14) : "");

                        // sums1 to sums8 write getSumA, getSumC, getSumB, the last index and the
                        // label, five columns each; sums9 to the layout sums below write A, B, C
                        // instead.
                        resultado += c + drawResult.scores.sums1.getSumA();
                        resultado += c + drawResult.scores.sums1.getSumC();
                        resultado += c + drawResult.scores.sums1.getSumB();
                        resultado += c + drawResult.scores.sums1.lastIndex;
                        resultado += c + drawResult.scores.sums1.lastLabel;

                        resultado += c + drawResult.scores.sums2.getSumA();
                        resultado += c + drawResult.scores.sums2.getSumC();
                        resultado += c + drawResult.scores.sums2.getSumB();
                        resultado += c + drawResult.scores.sums2.lastIndex;
                        resultado += c + drawResult.scores.sums2.lastLabel;

                        // firstTotal sits between sums2 and sums3, and secondTotal between sums6
                        // and sums7.
                        resultado += c + drawResult.scores.firstTotal();
                        resultado += c + drawResult.scores.sums3.getSumA();
                        resultado += c + drawResult.scores.sums3.getSumC();
                        resultado += c + drawResult.scores.sums3.getSumB();
                        resultado += c + drawResult.scores.sums3.lastIndex;
                        resultado += c + drawResult.scores.sums3.lastLabel;

                        resultado += c + drawResult.scores.sums4.getSumA();
                        resultado += c + drawResult.scores.sums4.getSumC();
                        resultado += c + drawResult.scores.sums4.getSumB();
                        resultado += c + drawResult.scores.sums4.lastIndex;
                        resultado += c + drawResult.scores.sums4.lastLabel;

                        resultado += c + drawResult.scores.sums5.getSumA();
                        resultado += c + drawResult.scores.sums5.getSumC();
                        resultado += c + drawResult.scores.sums5.getSumB();
                        resultado += c + drawResult.scores.sums5.lastIndex;
                        resultado += c + drawResult.scores.sums5.lastLabel;

                        resultado += c + drawResult.scores.sums6.getSumA();
                        resultado += c + drawResult.scores.sums6.getSumC();
                        resultado += c + drawResult.scores.sums6.getSumB();
                        resultado += c + drawResult.scores.sums6.lastIndex;
                        resultado += c + drawResult.scores.sums6.lastLabel;

                        resultado += c + drawResult.scores.secondTotal();
                        resultado += c + drawResult.scores.sums7.getSumA();
                        resultado += c + drawResult.scores.sums7.getSumC();
                        resultado += c + drawResult.scores.sums7.getSumB();
                        resultado += c + drawResult.scores.sums7.lastIndex;
                        resultado += c + drawResult.scores.sums7.lastLabel;

                        resultado += c + drawResult.scores.sums8.getSumA();
                        resultado += c + drawResult.scores.sums8.getSumC();
                        resultado += c + drawResult.scores.sums8.getSumB();
                        resultado += c + drawResult.scores.sums8.lastIndex;
                        resultado += c + drawResult.scores.sums8.lastLabel;
                    }
                    // Five cells: joined row counts, three gap cells and a streak, or five
                    // separators that leave five empty cells.
                    if (drawResult.scores.rowCounts != null && drawResult.scores.prevGridCounts != null) {
                        texto = "";
                        for (int i = 0; i < drawResult.scores.rowCounts.length; i++) {
                            texto += "-" + drawResult.scores.rowCounts[i][0];
                        }
                        resultado += c + (texto.length() > 0 ? texto.substring(1) : "");
                        resultado += gapColumns(drawResult.scores.drawIndex, drawResult.scores.hitIndex28, drawResult.scores.hitLabel28, c);
                        resultado += c + (drawResult.scores.streak10 > 0 ? String.valueOf(drawResult.scores.streak10) : "");
                    } else {
                        resultado += c + c + c + c + c;
                    }
                    // Written at level 2 whatever the variant.
                    resultado += c + drawResult.scores.sums9.getSumA();
                    resultado += c + drawResult.scores.sums9.getSumB();
                    resultado += c + drawResult.scores.sums9.getSumC();
                    resultado += c + drawResult.scores.sums9.lastIndex;
                    resultado += c + drawResult.scores.sums9.lastLabel;

                    resultado += c + drawResult.scores.sums10.getSumA();
                    resultado += c + drawResult.scores.sums10.getSumB();
                    resultado += c + drawResult.scores.sums10.getSumC();
                    resultado += c + drawResult.scores.sums10.lastIndex;
                    resultado += c + drawResult.scores.sums10.lastLabel;

                    resultado += c + drawResult.scores.sums11.getSumA();
                    resultado += c + drawResult.scores.sums11.getSumB();
                    resultado += c + drawResult.scores.sums11.getSumC();
                    resultado += c + drawResult.scores.sums11.lastIndex;
                    resultado += c + drawResult.scores.sums11.lastLabel;

                    resultado += c + drawResult.layout.layoutSums.getSumA();
                    resultado += c + drawResult.layout.layoutSums.getSumB();
                    resultado += c + drawResult.layout.layoutSums.getSumC();
                    resultado += c + drawResult.layout.layoutSums.lastIndex;
                    resultado += c + drawResult.layout.layoutSums.lastLabel;
                }
            }
            // The leading separator is cut, newlines become spaces, and one replace pass turns
            // each pair of spaces into one, so four spaces become two. An empty row throws here.
            return resultado.substring(1).replace("\n", " ").replace("  ", " ");
        }

        // Three columns: distance from the last occurrence, its index and its label
        private static String gapColumns(int csr1, Integer min, String max, String i) {
            String strResultado = "";
            // A null index, a null label or an empty label all give three empty cells. With csr1
            // 120, min 113, max A and i a comma, the result is ,7,113,A.
            if (min != null && max != null && max.length() > 0) {
                strResultado += i + (csr1 - min);
                strResultado += i + min;
                strResultado += i + max;
            } else {
                // Three separators keep the column count the same as in the filled case.
                strResultado += i + i + i;
            }
            return strResultado;
        }

        /**
         * Returns three quoted cells for a header group: text with an optional sum word followed
         * by the gap hint, then the low limit, then the high limit. separateMode is the column
         * separator here, as every caller passes c. Newlines in the gap hint become spaces.
         */
        private static String f(Context context, String text, boolean withSum, String separateMode) {
            String resultado = "";
            resultado += separateMode + "\"" + text + (withSum ? " " + context.getResources().getString(StringIds.sumLabel) : "") + " " + context.getResources().getString(StringIds.gapHintLabel).replace("\n", " ") + "\"";
            resultado += separateMode + "\"" + text + (withSum ? " " + context.getResources().getString(StringIds.sumLabel) : "") + " " + context.getResources().getString(StringIds.limitLabel) + " " + context.getResources().getString(StringIds.lowLabel) + "\"";
            resultado += separateMode + "\"" + text + (withSum ? " " + context.getResources().getString(StringIds.sumLabel) : "") + " " + context.getResources().getString(StringIds.limitLabel) + " " + context.getResources().getString(StringIds.highLabel) + "\"";
            return resultado;
        }

        /**
         * Writes number, total and delay for each cell, then sumB, sumK, sumE and sumH in that
         * order, which differs from the parameter order. Cell numbers get no zero padding, and the
         * leading separator is kept.
         */
        static String buildAnswerRow(AnswerSet.Cell[] layoutRows, String sumB, String sumE, String sumH, String sumK, String c) {
            String resultado = "";
            for (int i = 0; i < layoutRows.length; i++) {
                resultado += c + layoutRows[i].number;
                resultado += c + String.valueOf(layoutRows[i].total);
                resultado += c + String.valueOf(layoutRows[i].delay);
            }
            resultado += c + sumB;
            resultado += c + sumK;
            resultado += c + sumE;
            resultado += c + sumH;
            return resultado;
        }
    }
}
