/*
 * Runs two kinds of background database work for a screen and pushes the results into its views.
 * DrawLoadTask turns a ClickRequest into a single SQL query, reads the matching draws, and works
 * out the gaps between consecutive draw ids: smallest, largest, mean, median and how often each
 * gap occurs. Its results go to a RecyclerView card list and to summary TextViews held in
 * DrawViews. LoadTask takes a SelectionState, lets NumberSelector.loadAllStats fill a
 * ComputeResult off the main thread, then hands it to bindSections. Both tasks call
 * ViewUtils.setOrientationLocked with false before the work and with true when it finishes.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NumberSelector {
    /**
     * Context held by each instance; the nested tasks read the Context carried by their
     * ClickRequest or SelectionState instead.
     */
    Context context;


    /**
     * Holds what DrawLoadTask.doInBackground computes: one ResultEntry per draw row read, plus
     * statistics over the id gaps between consecutive rows.
     */
    private static class DrawStats {
        ArrayList<ResultEntry> entries = new ArrayList<>();
        /**
         * Has no initializer; it is set to the first row's draw id once any row is read, and stays
         * 0 when the query returns nothing.
         */
        int minGap;
        int maxGap = 0;
        /**
         * mean and median stay null unless the cursor held more than one row, and onPostExecute
         * then prints them as "null".
         */
        Integer mean = null;
        Integer median = null;
        /**
         * Maps each gap to the number of times it occurred. After the scan it is replaced by the
         * result of ListUtils.sortMapByValueDesc.
         */
        Map<Integer, Integer> frequencies = new HashMap<>();
    }

    /**
     * Holds the views that DrawLoadTask fills. secondList is never read here; its null check only
     * decides whether the footer, badge and section binding are used.
     */
    static class DrawViews {
        private TextView firstText;
        private TextView secondText;
        private TextView badgeText;
        private TextView countLabelView;
        private TextView countView;
        private TextView countText;
        private TextView dateLabelView;
        private TextView dateView;
        private Drawable background;
        ListView listView;
        private ListView secondList;
        private LinearLayout footerLayout;
        private LinearLayout headerLayout;
        private RecyclerView recyclerView;
    }

    /**
     * Background query for one ClickRequest. onPreExecute shows the header and placeholder text,
     * doInBackground reads the database and builds DrawStats, and onPostExecute binds the cards
     * and summary. Each instance runs once, as with any AsyncTask.
     */
    private static class DrawLoadTask
            extends AsyncTask<ClickRequest, Void, DrawStats> {
        AppSettings settings;
        String dbName;
        NumberSelector owner;
        ClickRequest query;
        DrawViews views;

        /**
         * The request given here supplies the Context used for the database and resources. The
         * request passed to execute supplies the key, flags and limit, so callers normally pass
         * the same object for both.
         */
        DrawLoadTask(AppSettings settings, String dbName, NumberSelector owner, ClickRequest query, DrawViews views) {
            this.settings = settings;
            this.dbName = dbName;
            this.owner = owner;
            this.query = query;
            this.views = views;
        }

        @Override
        protected DrawStats doInBackground(ClickRequest ... requestArr) {
            String string;
            int n;
            DrawStats result = null;
            // Opens the database under dbName with the mode held in settings.settings.P; it is
            // closed again at the end of this method.
            SQLiteDatabase sQLiteDatabase = this.query.context.openOrCreateDatabase(this.dbName, this.settings.settings.P, null);
            DrawStatsQueryBuilder drawStatsQueryBuilder = new DrawStatsQueryBuilder("", this.settings);
            // Only the first set flag counts, in the order B, C, D, E, F, G, H, I, J, K, L, P, Q,
            // R, S, T, M, N, O, U/V, W, X, Y, A, Z. With both flagC and flagQ set, for example,
            // only the delay-sum query runs.
            if (requestArr[0].flagB) {
                string = drawStatsQueryBuilder.buildDrawSumMatchQuery(requestArr[0].key);
            } else if (requestArr[0].flagC) {
                string = drawStatsQueryBuilder.buildDelaySumMatchQuery(requestArr[0].key);
            } else if (requestArr[0].flagD) {
                string = drawStatsQueryBuilder.buildTotalAppearSumMatchQuery(requestArr[0].key);
            } else if (requestArr[0].flagE) {
                string = drawStatsQueryBuilder.buildNumsSumsQuery(requestArr[0].key, null);
            } else if (requestArr[0].flagF) {
                string = drawStatsQueryBuilder.buildBucketPatternQuery(requestArr[0].key);
            } else if (requestArr[0].flagG) {
                string = drawStatsQueryBuilder.buildDelayBucketMatchQuery(requestArr[0].key);
            } else if (requestArr[0].flagH) {
                string = drawStatsQueryBuilder.buildTotalAppearOrderQuery(requestArr[0].key);
            } else if (requestArr[0].flagI) {
                string = drawStatsQueryBuilder.buildDigitCountMatchQuery(requestArr[0].key);
            } else if (requestArr[0].flagJ) {
                string = drawStatsQueryBuilder.buildSecondDigitCountMatchQuery(requestArr[0].key);
            } else if (requestArr[0].flagK) {
                // The parity query also takes a string array from resources, looked up through
                // ResourceIds.e.
                string = drawStatsQueryBuilder.buildParityPatternQuery(requestArr[0].key, this.query.context.getResources().getStringArray(ResourceIds.e));
            } else if (requestArr[0].flagL) {
                string = drawStatsQueryBuilder.buildDelayGapSumsQuery(requestArr[0].key, null);
            } else if (requestArr[0].flagP) {
                string = drawStatsQueryBuilder.buildGapDiffPatternQuery(requestArr[0].key, this.settings.settings.toggles);
            } else if (requestArr[0].flagQ) {
                // Q, R, S and T all use buildDiffQuery and differ only in the first argument, 0 to
                // 3.
                string = drawStatsQueryBuilder.buildDiffQuery(0, requestArr[0].key, null);
            } else if (requestArr[0].flagR) {
                string = drawStatsQueryBuilder.buildDiffQuery(1, requestArr[0].key, null);
            } else if (requestArr[0].flagS) {
                string = drawStatsQueryBuilder.buildDiffQuery(2, requestArr[0].key, null);
            } else if (requestArr[0].flagT) {
                string = drawStatsQueryBuilder.buildDiffQuery(3, requestArr[0].key, null);
            } else if (requestArr[0].flagM) {
                string = drawStatsQueryBuilder.buildConcatSumsQuery(requestArr[0].key, MathUtils.levelFor(this.settings.settings.m));
            } else if (requestArr[0].flagN) {
                string = drawStatsQueryBuilder.buildGroupSumsQuery(requestArr[0].key, this.settings.settings.G);
            } else if (requestArr[0].flagO) {
                string = drawStatsQueryBuilder.buildGroupSumsQuery(requestArr[0].key, this.settings.settings.H);
            } else if (requestArr[0].flagU || requestArr[0].flagV) {
                string = drawStatsQueryBuilder.buildMatchingDrawsQuery(requestArr[0].key, new String[]{"drawdate", "drawid", "", "", ""});
            } else if (requestArr[0].flagW) {
                string = drawStatsQueryBuilder.buildDigitPresenceQuery(requestArr[0].key);
            } else if (requestArr[0].flagX) {
                string = drawStatsQueryBuilder.buildSecondDigitPresenceQuery(requestArr[0].key);
            } else if (requestArr[0].flagY) {
                string = drawStatsQueryBuilder.buildRangeSumMatchQuery(requestArr[0].key);
            } else if (requestArr[0].flagA) {
                string = drawStatsQueryBuilder.buildGroupSumsQuery(requestArr[0].key, this.settings.settings.J);
            } else if (requestArr[0].flagZ) {
                string = drawStatsQueryBuilder.buildGroupSumsQuery(requestArr[0].key, new int[][]{AppSettings.GameSettings.primes});
            } else {
                string = null;
            }
            DrawStats drawStats = new DrawStats();
            if (string != null) {
                drawStats.entries = new ArrayList<>();
                // Every query built above must return drawid and drawdate columns, because each
                // row is read by those names.
                Cursor cursor = sQLiteDatabase.rawQuery(string, null);
                // The first row is handled outside the loop because it has no row before it to
                // measure a gap from.
                if (cursor.getCount() > 0) {
                    ResultEntry resultEntry = new ResultEntry();
                    cursor.moveToNext();
                    resultEntry.setName(cursor.getString(cursor.getColumnIndex("drawid")));
                    resultEntry.setPronunciation(StringUtil.reformatDate(cursor.getString(cursor.getColumnIndex("drawdate"))));
                    resultEntry.setValue(this.query.context.getResources().getColor(ColorIds.h));
                    // n2 always holds the draw id of the row before the current one, which is what
                    // each gap is measured from.
                    int n2 = cursor.getInt(cursor.getColumnIndex("drawid"));
                    drawStats.entries.add(resultEntry);
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // Seeded with the latest draw id, so any real gap replaces it.
                    drawStats.minGap = n2;
                    int accumulator = 0;
                    // A limit of zero or less means no cap. Otherwise rows stop at cursor position
                    // limit - 1, and positions count from 0, so at most limit entries are made.
                    // With limit 3, for example, positions 0, 1 and 2 are read.
                    while (cursor.moveToNext() && (requestArr[0].limit <= 0 || cursor.getPosition() < requestArr[0].limit)) {
                        ResultEntry resultEntry2 = new ResultEntry();
                        resultEntry2.setName(cursor.getString(cursor.getColumnIndex("drawid")));
                        resultEntry2.setPronunciation(StringUtil.reformatDate(cursor.getString(cursor.getColumnIndex("drawdate"))));
                        resultEntry2.setValue(this.query.context.getResources().getColor(ColorIds.h));
                        // The gap is the previous id minus the current id. It is positive when ids
                        // come in descending order: for ids 120, 115 and 113 the gaps are 5 and 2.
                        n = n2 - cursor.getInt(cursor.getColumnIndex("drawid"));
                        if (n > drawStats.maxGap) {
                            drawStats.maxGap = n;
                        }
                        if (n < drawStats.minGap) {
                            drawStats.minGap = n;
                        }
                        // Counts how often each gap value occurs; the first time a gap is seen it
                        // gets a count of 1.
                        drawStats.frequencies.put(n, drawStats.frequencies.containsKey(n) ? drawStats.frequencies.get(n) + 1 : 1);
                        arrayList.add(n);
                        accumulator += n;
                        n2 = cursor.getInt(cursor.getColumnIndex("drawid"));
                        drawStats.entries.add(resultEntry2);
                    }
                    // Uses the integer mean and an integer median. For gaps 5 and 2: mean 7/2 = 3;
                    // sorted [2, 5] has even size, so median (2+5)/2 = 3. For an odd count such as
                    // [2, 4, 9] the median is the middle value, 4.
                    if (cursor.getCount() > 1) {
                        drawStats.mean = accumulator / (arrayList.size());
                        Collections.sort(arrayList);
                        drawStats.median = arrayList.size() % 2 == 0 ? (arrayList.get(arrayList.size() / 2 - 1) + arrayList.get(arrayList.size() / 2)) / 2 : arrayList.get(arrayList.size() / 2);
                    }
                    cursor.close();
                    // Reached only when the query returned rows. An empty result skips both the
                    // close and the sort and still yields a DrawStats with no entries.
                    drawStats.frequencies = ListUtils.<Integer, Integer>sortMapByValueDesc(drawStats.frequencies);
                }
                // A built query always gives a non-null result, even with no rows. Only the
                // no-flag case returns null.
                result = drawStats;
            }
            sQLiteDatabase.close();
            return result;
        }

        @Override
        protected void onPostExecute(final DrawStats drawStats) {
            super.onPostExecute(drawStats);
            if (drawStats != null) {
                final CardAdapter cardAdapter = new CardAdapter(drawStats.entries);
                this.views.recyclerView.setAdapter(cardAdapter);
                // Shows the numbers only when there are more than two entries (at least two gaps)
                // and the gaps are not all equal. Otherwise the placeholder text stays in
                // firstText and secondText.
                if (drawStats.entries.size() > 2 && drawStats.minGap != drawStats.maxGap) {
                    this.views.firstText.setText(": " + String.valueOf(drawStats.minGap));
                    this.views.secondText.setText(": " + String.valueOf(drawStats.maxGap));
                    this.views.countView.setText(": " + drawStats.mean);
                    this.views.dateView.setText(": " + drawStats.median);
                    if (this.views.secondList != null) {
                        // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so the footer and
                        // badge appear while the count label keeps its space but is hidden.
                        this.views.footerLayout.setVisibility(0);
                        this.views.countLabelView.setVisibility(4);
                        this.views.badgeText.setVisibility(0);
                        // Binds section 0 straight away so the footer shows content before any
                        // card is tapped.
                        NumberSelector.bindSection(this.query.context, 0, this.owner, this.views, drawStats);
                        cardAdapter.setOnItemClickListener(new CardAdapter.ItemClickListener(){

                            @Override
                            public void onItemClick(int n, int n2) {
                                // Only clicks where the first argument is below the second minus
                                // one rebind the section. Other clicks, for example on the last
                                // item when the second argument is the item count, do nothing.
                                if (n < n2 - 1) {
                                    NumberSelector.bindSection(query.context, n, owner, views, drawStats);
                                }
                            }
                        });
                    }
                } else {
                    if (this.views.secondList != null) {
                        // Visibility 8 is View.GONE, which removes the footer from the layout when
                        // there are no gap statistics to show.
                        this.views.footerLayout.setVisibility(8);
                    }
                    TextView textView = this.views.firstText;
                    Resources resources = this.query.context.getResources();
                    // Shows the same placeholder string resource that onPreExecute writes, so the
                    // no-statistics case looks like the loading state.
                    int n = NumberStringIds.resourceUpperX3;
                    textView.setText(": " + resources.getString(n));
                    this.views.secondText.setText(": " + this.query.context.getResources().getString(n));
                }
                // The long-click listener is set in both branches above, so the detail dialog
                // works whether or not the summary numbers were shown. It receives dbName and
                // settings so it can query again on its own.
                cardAdapter.setOnItemLongClickListener(new CardAdapter.ItemLongClickListener(){

                    @Override
                    public void onItemLongClick(int n, int n2) {
                        if (n < n2 - 1) {
                            NumberSelector.bindSection(query.context, n, owner, views, drawStats);
                        }
                        NumberSelector.showDetailDialog(query.context, settings, dbName, n, drawStats);
                    }
                });
            }
            // Hides the header that onPreExecute showed, ending the loading display whatever the
            // outcome.
            this.views.headerLayout.setVisibility(8);
            ViewUtils.setOrientationLocked(this.query.context, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ViewUtils.setOrientationLocked(this.query.context, false);
            this.views.headerLayout.setVisibility(0);
            TextView textView = this.views.firstText;
            Resources resources = this.query.context.getResources();
            int n = NumberStringIds.resourceUpperX3;
            textView.setText(": " + resources.getString(n));
            this.views.secondText.setText(": " + this.query.context.getResources().getString(n));
        }
    }

    /**
     * Twenty-six result lists that LoadTask keeps. Its onPostExecute replaces them with the lists
     * from the finished ComputeResult.
     */
    public static class SelectionResult {
        private ArrayList<NumberItem> listOne;
        private ArrayList<NumberItem> listTwo;
        private ArrayList<NumberItem> listThree;
        private ArrayList<NumberItem> listFour;
        private ArrayList<NumberItem> listFive;
        private ArrayList<NumberItem> listSix;
        private ArrayList<NumberItem> listSeven;
        private ArrayList<NumberItem> listEight;
        private ArrayList<NumberItem> listNine;
        private ArrayList<NumberItem> listTen;
        private ArrayList<NumberItem> listEleven;
        private ArrayList<NumberItem> listTwelve;
        private ArrayList<NumberItem> listThirteen;
        private ArrayList<NumberItem> listFourteen;
        private ArrayList<NumberItem> listFifteen;
        private ArrayList<NumberItem> listSixteen;
        private ArrayList<NumberItem> listSeventeen;
        private ArrayList<NumberItem> listEighteen;
        private ArrayList<NumberItem> listNineteen;
        private ArrayList<NumberItem> listTwenty;
        private ArrayList<NumberItem> listTwentyOne;
        private ArrayList<NumberItem> listTwentyTwo;
        private ArrayList<NumberItem> listTwentyThree;
        private ArrayList<NumberItem> listTwentyFour;
        private ArrayList<NumberItem> listTwentyFive;
        private ArrayList<NumberItem> listTwentySix;
    }

    /**
     * Returned by loadAllStats to LoadTask and passed to bindSections. It carries the
     * SelectionResult, the options, a min and max count, and its own set of lists, including
     * listExtra.
     */
    private static class ComputeResult {
        public SelectionResult lists;
        private SelectionState options;
        public int minCount;
        public int maxCount;
        private ArrayList<NumberItem> listOne;
        private ArrayList<NumberItem> listTwo;
        private ArrayList<NumberItem> listThree;
        private ArrayList<NumberItem> listFour;
        private ArrayList<NumberItem> listFive;
        private ArrayList<NumberItem> listSix;
        private ArrayList<NumberItem> listSeven;
        private ArrayList<NumberItem> listEight;
        private ArrayList<NumberItem> listNine;
        private ArrayList<NumberItem> listTen;
        private ArrayList<NumberItem> listEleven;
        private ArrayList<NumberItem> listTwelve;
        private ArrayList<NumberItem> listThirteen;
        private ArrayList<NumberItem> listFourteen;
        private ArrayList<NumberItem> listFifteen;
        private ArrayList<NumberItem> listSixteen;
        private ArrayList<NumberItem> listSeventeen;
        private ArrayList<NumberItem> listEighteen;
        private ArrayList<NumberItem> listNineteen;
        private ArrayList<NumberItem> listTwenty;
        private ArrayList<NumberItem> listTwentyOne;
        private ArrayList<NumberItem> listTwentyTwo;
        private ArrayList<NumberItem> listTwentyThree;
        private ArrayList<NumberItem> listTwentyFour;
        private ArrayList<NumberItem> listExtra;
        private ArrayList<NumberItem> listTwentyFive;
    }

    /**
     * Input to DrawLoadTask. key is passed to whichever query builder the first true flag selects,
     * and all flags start false.
     */
    private static class ClickRequest {
        /**
         * Row cap used by doInBackground; zero or negative reads every row.
         */
        public int limit;
        public Context context;
        public String key;
        public boolean flagB = false;
        public boolean flagC = false;
        public boolean flagD = false;
        public boolean flagE = false;
        public boolean flagF = false;
        public boolean flagG = false;
        public boolean flagH = false;
        public boolean flagI = false;
        public boolean flagJ = false;
        public boolean flagK = false;
        public boolean flagL = false;
        public boolean flagM = false;
        public boolean flagN = false;
        public boolean flagO = false;
        public boolean flagP = false;
        public boolean flagQ = false;
        public boolean flagR = false;
        public boolean flagS = false;
        public boolean flagT = false;
        public boolean flagU = false;
        public boolean flagV = false;
        public boolean flagW = false;
        public boolean flagX = false;
        public boolean flagY = false;
        public boolean flagZ = false;
        public boolean flagA = false;
    }

    /**
     * Options and view references for LoadTask. context, drawConfig, text2 and rootView are what
     * the task reads directly; the rest goes through applyOptions and loadAllStats.
     */
    public static class SelectionState {
        public Context context;
        public boolean flag1;
        public boolean flag2;
        public boolean flag3;
        public boolean flag4;
        public boolean flag5;
        public boolean flag6;
        public boolean flag7;
        public boolean flag8;
        public boolean flag9;
        public boolean flag10;
        public boolean flag11;
        public boolean flag12;
        public boolean flag13;
        public boolean flag14;
        public boolean flag15;
        public boolean flag16;
        public boolean flag17;
        public boolean flag18;
        public boolean flag19;
        public boolean flag20;
        public boolean flag21;
        public boolean flag22;
        public boolean flag23;
        public boolean flag24;
        public boolean flag25;
        public boolean flag26;
        public boolean flag27 = false;
        public boolean flag28 = false;
        public boolean flag29 = false;
        public boolean flag30 = false;
        public boolean flag31 = false;
        public boolean flag32 = false;
        public boolean flag33 = false;
        public boolean flag34 = false;
        public boolean flag35 = false;
        public boolean flag36 = false;
        public boolean flag37 = false;
        public boolean flag38 = false;
        public boolean flag39 = false;
        public boolean flag40 = false;
        public boolean flag41 = false;
        public boolean flag42 = false;
        public boolean flag43 = false;
        public boolean flag44 = false;
        public boolean flag45 = false;
        public boolean flag46 = false;
        public boolean flag47 = false;
        public boolean flag48 = false;
        public boolean flag49 = false;
        public boolean flag50 = false;
        public boolean flag51 = false;
        public boolean flag52 = false;
        /**
         * The only flag with a default of true; every other boolean here starts false.
         */
        public boolean flag53 = true;
        public String text1;
        /**
         * text2 is the one text field LoadTask reads itself, passing it to both loadAllStats and
         * bindSections.
         */
        public String text2;
        public String text3;
        public String text4;
        public String text5;
        public String text6;
        public String text7;
        public String text8;
        public String text9;
        public String text10;
        public String text11;
        public String text12;
        public String text13;
        public String text14;
        public String text15;
        public String text16;
        public String text17;
        public String text18;
        public String text19;
        public String text20;
        public String text21;
        public String text22;
        public String text23;
        public String text24;
        public String text25;
        public String text26;
        public String text27;
        /**
         * Root of the screen; applyOptions and bindSections use it to reach the views they update.
         */
        public View rootView;
        public AppSettings drawConfig;
    }

    public static final class PositionLabels {
        /**
         * Returns one of a few string resources by position, so many positions share a label.
         * Position 23 and anything outside 0 to 26 fall to the default and get an empty string.
         */
        static String labelFor(final Context context, final int position) {
            switch (position) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    return context.getResources().getString(NumberStringIds.resourceUpperB4);
                }
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    return context.getResources().getString(NumberStringIds.resourceUpperD2);
                }
                case 11:
                case 12:
                case 13:
                case 14: {
                    return context.getResources().getString(NumberStringIds.resourceLowerB1);
                }
                case 15:
                case 16:
                case 17:
                case 18:
                case 25: {
                    return context.getResources().getString(NumberStringIds.resourceUpperD2);
                }
                case 19:
                case 20: {
                    return context.getResources().getString(NumberStringIds.resourceUpperV2);
                }
                case 21:
                case 22:
                case 24:
                case 26: {
                    return context.getResources().getString(NumberStringIds.resourceUpperC2);
                }
                case 10: {
                    return context.getResources().getString(NumberStringIds.resourceUpperD2);
                }
                default: {
                    return "";
                }
            }
        }

        /**
         * Lists 26 of the positions 0 to 26; 23 is left out, as it also has no label above. 15–18
         * come before 11–14, and 25 comes last after 24 and 26.
         */
        static int[] orderedPositions() {
            return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 16, 17, 18, 11, 12, 13, 14, 19, 20, 21, 22, 24, 26, 25};
        }
    }

    /**
     * Runs a full selection load for one SelectionState. onPreExecute applies the options to the
     * views, doInBackground computes through loadAllStats, and onPostExecute binds the result.
     */
    public static class LoadTask
            extends AsyncTask<SelectionState, Void, ComputeResult> {
        NumberSelector owner;
        SelectionState options;
        SelectionResult lists;
        String key;

        public LoadTask(NumberSelector owner, SelectionState options, SelectionResult lists, String key) {
            this.owner = owner;
            this.options = options;
            this.lists = lists;
            this.key = key;
        }

        /**
         * Assumes a non-null result, since computeResult.lists is read at once. The stored lists
         * are replaced before bindSections runs.
         */
        @Override
        protected void onPostExecute(ComputeResult computeResult) {
            super.onPostExecute(computeResult);
            this.lists = computeResult.lists;
            NumberSelector.bindSections(this.options.context, this.options.drawConfig, this.options.text2, computeResult, this.owner, this.options.rootView, this.key);
            ViewUtils.setOrientationLocked(this.options.context, true);
        }

        /**
         * Runs before doInBackground, so the views reflect the chosen options during the load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ViewUtils.setOrientationLocked(this.options.context, false);
            NumberSelector.applyOptions(this.options.rootView, this.owner, this.options);
        }

        /**
         * Reads the state passed to execute, but the pre and post steps read this.options. Passing
         * the same object keeps all three in step. this.lists is passed in as the previous lists.
         */
        @Override
        protected ComputeResult doInBackground(SelectionState ... stateArray) {
            return NumberSelector.loadAllStats(stateArray[0].context, stateArray[0].drawConfig, stateArray[0].text2, this.owner, stateArray[0], this.lists);
        }
    }

    /**
     * List adapter over ColorEntry rows. Each row shows the label and key side by side, both in
     * the entry's color. It is an inner class, so it needs a NumberSelector instance.
     */
    private class LabelAdapter
            extends BaseAdapter {
        private ArrayList<ColorEntry> rows;
        private LayoutInflater inflater;

        LabelAdapter(Context context, ArrayList<ColorEntry> arrayList) {
            this.rows = arrayList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.rows.size();
        }

        @Override
        public Object getItem(int n) {
            return this.rows.get(n);
        }

        @Override
        public long getItemId(int n) {
            // The position doubles as the item id, so ids are stable only while the list is not
            // reordered.
            return n;
        }

        /**
         * Reuses a recycled row when given one and reads its holder from the tag. Only a new row
         * is inflated and looked up, which keeps findViewById off the common path.
         */
        @Override
        public View getView(int n, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                // Inflated with no parent, so layout parameters from the row's root element are
                // not applied.
                view = this.inflater.inflate(LayoutIds.O, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) view.findViewById(ViewIds2.Nk);
                viewHolder.valueView = (TextView) view.findViewById(ViewIds2.Ok);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameView.setText(this.rows.get(n).getLabel());
            viewHolder.nameView.setTextColor(this.rows.get(n).getColor());
            viewHolder.valueView.setText(this.rows.get(n).getKey());
            viewHolder.valueView.setTextColor(this.rows.get(n).getColor());
            return view;
        }

        /**
         * Caches the two TextViews of a row so recycled rows skip lookups; it is stored as the
         * row's tag.
         */
        private class ViewHolder {
            TextView nameView;
            TextView valueView;
        }

    }

    /**
     * Plain holder for one LabelAdapter row: a display label, a key shown as the value, and a
     * color used for both texts.
     */
    private class ColorEntry {
        private String label;
        private String key;
        private int color;

        public String getLabel() {
            return this.label;
        }

        public String getKey() {
            return this.key;
        }

        public int getColor() {
            return this.color;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

}
