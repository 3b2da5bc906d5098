/*
 * Connects views to listeners and fills the list sections of a results screen from a
 * ComputeResult. setClickListeners and setLongClickListeners take each id from the key set of
 * buildIdMap, look it up under a root view and attach the listener to any TextView found there;
 * the click variant also covers the ids that getPrimaryIds returns for every position in
 * PositionLabels.orderedPositions. bindSections checks each list field of the result in a fixed
 * order. For each non-null list it refreshes the sort buttons, gets a DrawViews holder from the
 * NumberSelector instance, attaches an ItemListAdapter and a row click handler, and may issue one
 * initial onStatSelected call. Every onStatSelected call gets a new ClickRequest with exactly one
 * flag set, so the receiver can tell which list the row came from.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Iterator;

/**
 * The binding methods are static and get any instance they need as a parameter; bindSections calls
 * updateSortButtons and buildHolder on the selector it is given, not on an implicit this.
 */
public class NumberSelector {

    // Holds the views of one result section.
    static class DrawViews {
        /**
         * NumberSelector is the enclosing class, so it can read these private fields directly
         * without accessors.
         */
        private TextView badgeText;
        private TextView dateLabelView;
        private TextView dateView;
        private TextView countLabelView;
        private TextView countView;
        private TextView firstText;
        private TextView secondText;
        private TextView countText;
        private ListView secondList;
        /**
         * bindSections reads only this view's child count; zero children is the condition that
         * triggers the initial onStatSelected call in every section.
         */
        private RecyclerView recyclerView;
        private Drawable background;
        private LinearLayout footerLayout;
        private LinearLayout headerLayout;
        /**
         * This field is package-private, unlike the others. It is the one bindSections uses for
         * the adapter, the row click listener, setSelection and delayed scrolling.
         */
        ListView listView;

    }

    /**
     * A parameter object for onStatSelected. bindSections creates a new instance for every call,
     * both per tap and per initial selection, so flags set for one call never carry over into
     * another.
     */
    private static class ClickRequest {
        public Context context;
        /**
         * All flags start false, and each request sets exactly one of them to true. The mapping
         * is: flagB to flagL for listOne to listEleven, flagM to flagO for listTwelve to
         * listFourteen, flagP to flagT for listFifteen to listNineteen, flagU to flagZ for
         * listTwenty to listTwentyFive, and flagA for listExtra. A new list therefore needs a new
         * flag, and onStatSelected must recognise it.
         */
        public boolean flagB = false, flagC = false,flagD = false, flagE = false, flagF = false, flagG = false, flagH = false,
                flagI = false, flagJ = false, flagK = false, flagL = false,flagM = false, flagN = false, flagO = false,
                flagP = false, flagQ = false,flagR = false, flagS = false, flagT = false, flagU = false, flagV = false,
                flagW = false, flagX = false, flagY = false, flagZ = false, flagA = false;

        public String key;

        /**
         * Every request sets this from result.maxCount, both on a tap and on the initial
         * selection.
         */
        public int limit;
    }

    /**
     * Set once by the constructor and not reassigned here; the static methods take their Context
     * as a separate parameter instead.
     */
    Context context;

    /**
     * Stores the reference as it is given, with no null check. A null context is only noticed
     * where this field is later used.
     */
    public NumberSelector(Context context) {
        this.context = context;
    }

    // Binds the click listener to every mapped label and to the number labels of each position.
    public static void setClickListeners(View view, View.OnClickListener clickListener) {
        // The raw Iterator yields Object, so each key is cast to Integer. A key of any other type
        // would throw ClassCastException at the cast below.
        Iterator it = buildIdMap().keySet().iterator();
        while (it.hasNext()) {
            // findViewById returns null for an id absent from this hierarchy; the null check skips
            // such ids, so one map can serve layouts that contain only some of its labels. A view
            // found under the id that is not a TextView fails the implicit cast.
            TextView textView = view.findViewById((Integer) it.next());
            if (textView != null) {
                textView.setOnClickListener(clickListener);
            }
        }
        // The second pass covers the ids for each position. An id in both the map and a position's
        // id set has setOnClickListener called twice, and the second call replaces the first with
        // the same listener, so the result is unchanged.
        int[] order = PositionLabels.orderedPositions();
        for (int position : order) {
            for (int id : getPrimaryIds(position)) {
                TextView numberView = view.findViewById(id);
                if (numberView != null) {
                    numberView.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * Walks only the map keys, unlike setClickListeners: the ids from getPrimaryIds for each
     * position receive no long-click listener here. A null result from findViewById is skipped in
     * the same way as in setClickListeners.
     */
    public static void setLongClickListeners(View view, View.OnLongClickListener longClickListener) {
        Iterator it = buildIdMap().keySet().iterator();
        while (it.hasNext()) {
            TextView textView = view.findViewById((Integer) it.next());
            if (textView != null) {
                textView.setOnLongClickListener(longClickListener);
            }
        }
    }

    // Wires each selected result's records to its section list and keeps the user pick visible.
    private static void bindSections(Context context, LotteryConfig config, String methodName,
            ComputeResult result, NumberSelector selector, View view, String value) {
        // Declared once and reassigned in every block before it is read, so a value from an
        // earlier block never reaches a later one. It receives whatever indexOfItem returns and is
        // then used as a list position.
        int rowHeight;

        // Each section block uses a distinct ClickRequest flag and its own captured ListView.

        if (result.listOne != null) {
            // The sixth argument is false for listOne to listFour and for listSixteen to
            // listNineteen, and true for every other block. Each block passes its own options
            // text/flag pair, here text11 and flag11.
            selector.updateSortButtons(view, result.minCount, true, result.options.text11, result.options.flag11, false, false);
            // drawViews must be final because the anonymous listener below captures it. The tap
            // handler and the initial call therefore both act on the holder obtained here.
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            // The adapter is set before the selection loop and the initial call, because
            // setSelection and the position passed to onStatSelected refer to rows of this
            // adapter.
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listOne));

            // Inside onItemClick the parameter named view is the tapped row and shadows the outer
            // view argument; it is not used. parent is the AdapterView that was tapped, which is
            // drawViews.listView.
            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    clickRequest.flagB = true;
                    // result is read when the row is tapped, not copied when the section is bound,
                    // so the limit reflects the value of result.maxCount at tap time.
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            // Calls setSelection for every item whose icon is non-null, so each call overrides the
            // one before. For example, icons at indices 1 and 4 of six items give setSelection(1)
            // and then setSelection(4), leaving 4. With no icons, no selection call is made.
            for(int i = 0; i < result.listOne.size(); ++i) {
                Drawable icon = result.listOne.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            // The initial selection is issued only while the holder's RecyclerView has no child
            // views. Otherwise the section is bound and listens for taps but sends no automatic
            // onStatSelected.
            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagB = true;
                clickRequest.limit = result.maxCount;
                // A null value skips the lookup and yields 0, meaning the first row. A non-null
                // value takes whatever indexOfItem returns for it within listOne.
                rowHeight = (value != null) ? indexOfItem(result.listOne, value) : 0;

                // Scrolling needs a positive index and a list longer than
                // config.display.visibleRows. For example, with visibleRows 7, index 3 in a
                // 10-item list scrolls to 3. The same index in a 5-item list does not scroll
                // because 5 is not greater than 7, and index 0 never scrolls.
                if (rowHeight > 0) {
                    if (result.listOne.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }
                // Runs whether or not the scroll happened, with rowHeight passed on unchanged.
                // drawViews.listView stands in for the parent argument, so onStatSelected gets the
                // same kind of arguments as for a real tap on this row.
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // This block has the same shape as the first; only the list, the text13/flag13 pair and
        // flagC differ. A change to the section logic must be repeated in every block to keep them
        // consistent.
        if (result.listTwo != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text13, result.options.flag13, false, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTwo));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on a listTwo row sends flagC together with the tapped position.
                    ClickRequest clickRequest = new ClickRequest();
                    clickRequest.flagC = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            // As before, the last listTwo item with a non-null icon ends up selected. For example,
            // icons only at index 2 give one setSelection(2).
            for(int i = 0; i < result.listTwo.size(); ++i) {
                Drawable icon = result.listTwo.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagC = true;
                clickRequest.limit = result.maxCount;
                // For example, a null value gives 0, so the initial call selects row 0 of listTwo
                // and skips the scroll check below.
                rowHeight = (value != null) ? indexOfItem(result.listTwo, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTwo.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }
        // Third section: listThree, paired with text15/flag15 and identified by flagD.
        if (result.listThree != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text15, result.options.flag15, false, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listThree));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagD and the current result.maxCount.
                    clickRequest.flagD = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listThree.size(); ++i) {
                Drawable icon = result.listThree.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            // The initial call for listThree depends only on this holder's RecyclerView being
            // empty, not on whether earlier sections issued their own initial calls.
            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagD = true;
                clickRequest.limit = result.maxCount;
                rowHeight = (value != null) ? indexOfItem(result.listThree, value) : 0;

                if (rowHeight > 0) {
                    // For example, a 20-item listThree with visibleRows 10 and value at index 12
                    // scrolls to 12 before onStatSelected is called with 12.
                    if (result.listThree.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // Fourth section: listFour, with text17/flag17 and flagE. It is the last block whose sixth
        // updateSortButtons argument is false before listSixteen.
        if (result.listFour != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text17, result.options.flag17, false, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listFour));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagE.
                    clickRequest.flagE = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listFour.size(); ++i) {
                Drawable icon = result.listFour.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            // The same initial-selection rules apply: position 0 when value is null, and a scroll
            // only for a positive index in a list longer than visibleRows.
            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagE = true;
                clickRequest.limit = result.maxCount;
                rowHeight = (value != null) ? indexOfItem(result.listFour, value) : 0;

                if (rowHeight > 0) {
                    if (result.listFour.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // From listFive on, the sixth updateSortButtons argument becomes true; here it pairs with
        // text19/flag19, and rows are identified by flagF.
        if (result.listFive != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text19, result.options.flag19, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listFive));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagF.
                    clickRequest.flagF = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            // If icons appear at indices 0 and 3, the loop ends with row 3 selected.
            for(int i = 0; i < result.listFive.size(); ++i) {
                Drawable icon = result.listFive.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagF = true;
                clickRequest.limit = result.maxCount;
                // A value at index 0 gives rowHeight 0, so onStatSelected receives row 0 with no
                // scroll, just as when value is null.
                rowHeight = (value != null) ? indexOfItem(result.listFive, value) : 0;

                if (rowHeight > 0) {
                    if (result.listFive.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listSix pairs with text21/flag21 and uses flagG for both the tap and the initial
        // request.
        if (result.listSix != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text21, result.options.flag21, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listSix));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagG; the position comes from the tapped row.
                    clickRequest.flagG = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listSix.size(); ++i) {
                Drawable icon = result.listSix.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            // The section issues at most one initial onStatSelected per binding, and only if its
            // RecyclerView is empty at this moment.
            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagG = true;
                clickRequest.limit = result.maxCount;
                rowHeight = (value != null) ? indexOfItem(result.listSix, value) : 0;

                if (rowHeight > 0) {
                    // For example, with visibleRows 5, listSix of 6 items and value at index 5:
                    // since 5 > 0 and 6 > 5, the list scrolls to row 5.
                    if (result.listSix.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listSeven uses text23/flag23 and flagH.
        if (result.listSeven != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text23, result.options.flag23, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listSeven));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagH.
                    clickRequest.flagH = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listSeven.size(); ++i) {
                Drawable icon = result.listSeven.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagH = true;
                clickRequest.limit = result.maxCount;
                // indexOfItem is called only for a non-null value, so a null value never reaches
                // it.
                rowHeight = (value != null) ? indexOfItem(result.listSeven, value) : 0;

                if (rowHeight > 0) {
                    if (result.listSeven.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listEight uses text25/flag25 and flagI.
        if (result.listEight != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text25, result.options.flag25, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listEight));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagI.
                    clickRequest.flagI = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listEight.size(); ++i) {
                Drawable icon = result.listEight.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagI = true;
                clickRequest.limit = result.maxCount;
                // The same lookup as in the other blocks, but against listEight, so the index
                // refers to rows of this section's adapter.
                rowHeight = (value != null) ? indexOfItem(result.listEight, value) : 0;

                if (rowHeight > 0) {
                    if (result.listEight.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listNine takes text27 together with flag1 from the options, and its rows are identified
        // by flagJ.
        if (result.listNine != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text27, result.options.flag1, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listNine));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagJ.
                    clickRequest.flagJ = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listNine.size(); ++i) {
                Drawable icon = result.listNine.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagJ = true;
                clickRequest.limit = result.maxCount;
                // For example, value at index 4 of an 8-item listNine with visibleRows 8 does not
                // scroll, because 8 is not greater than 8, but onStatSelected still receives 4.
                rowHeight = (value != null) ? indexOfItem(result.listNine, value) : 0;

                if (rowHeight > 0) {
                    if (result.listNine.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listTen takes text1 with flag2 and uses flagK.
        if (result.listTen != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text1, result.options.flag2, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTen));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagK.
                    clickRequest.flagK = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listTen.size(); ++i) {
                Drawable icon = result.listTen.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagK = true;
                clickRequest.limit = result.maxCount;
                // rowHeight is reassigned here, so the value left from listNine's block has no
                // effect on this one.
                rowHeight = (value != null) ? indexOfItem(result.listTen, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTen.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listEleven takes text3/flag3 and uses flagL, the last of the consecutive flags B to L.
        if (result.listEleven != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text3, result.options.flag3, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listEleven));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagL.
                    clickRequest.flagL = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listEleven.size(); ++i) {
                Drawable icon = result.listEleven.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagL = true;
                clickRequest.limit = result.maxCount;
                // The initial listEleven selection uses the same value as every other section,
                // looked up in this list.
                rowHeight = (value != null) ? indexOfItem(result.listEleven, value) : 0;

                if (rowHeight > 0) {
                    if (result.listEleven.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // Blocks run in source order, so listFifteen to listNineteen are bound before listTwelve
        // to listFourteen, and updateSortButtons and buildHolder are called in that order.
        // listFifteen uses text7/flag7 and flagP; flagM to flagO belong to the blocks that follow.
        if (result.listFifteen != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text7, result.options.flag7, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listFifteen));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagP.
                    clickRequest.flagP = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listFifteen.size(); ++i) {
                Drawable icon = result.listFifteen.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagP = true;
                clickRequest.limit = result.maxCount;
                // For example, a null value selects row 0 of listFifteen with no scroll check.
                rowHeight = (value != null) ? indexOfItem(result.listFifteen, value) : 0;

                if (rowHeight > 0) {
                    if (result.listFifteen.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listSixteen uses text8/flag8 and flagQ, and passes false again as the sixth
        // updateSortButtons argument, as do the next three blocks.
        if (result.listSixteen != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text8, result.options.flag8, false, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listSixteen));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagQ.
                    clickRequest.flagQ = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listSixteen.size(); ++i) {
                Drawable icon = result.listSixteen.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagQ = true;
                clickRequest.limit = result.maxCount;
                // Lookup and scroll follow the shared rule: a positive index in a list longer than
                // visibleRows scrolls, anything else goes straight to onStatSelected.
                rowHeight = (value != null) ? indexOfItem(result.listSixteen, value) : 0;

                if (rowHeight > 0) {
                    if (result.listSixteen.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listSeventeen uses text9/flag9 and flagR.
        if (result.listSeventeen != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text9, result.options.flag9, false, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listSeventeen));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagR.
                    clickRequest.flagR = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listSeventeen.size(); ++i) {
                Drawable icon = result.listSeventeen.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagR = true;
                clickRequest.limit = result.maxCount;
                // For example, index 2 of a 3-item listSeventeen with visibleRows 4 does not
                // scroll, since 3 is not greater than 4, and onStatSelected receives 2.
                rowHeight = (value != null) ? indexOfItem(result.listSeventeen, value) : 0;

                if (rowHeight > 0) {
                    if (result.listSeventeen.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listEighteen uses text10/flag10 and flagS.
        if (result.listEighteen != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text10, result.options.flag10, false, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listEighteen));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagS.
                    clickRequest.flagS = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listEighteen.size(); ++i) {
                Drawable icon = result.listEighteen.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagS = true;
                clickRequest.limit = result.maxCount;
                // This index is looked up in listEighteen even if value was found in an earlier
                // section; every section does its own lookup.
                rowHeight = (value != null) ? indexOfItem(result.listEighteen, value) : 0;

                if (rowHeight > 0) {
                    if (result.listEighteen.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listNineteen uses text12/flag12 and flagT. It is the last block with false as the sixth
        // updateSortButtons argument.
        if (result.listNineteen != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text12, result.options.flag12, false, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listNineteen));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagT.
                    clickRequest.flagT = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listNineteen.size(); ++i) {
                Drawable icon = result.listNineteen.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagT = true;
                clickRequest.limit = result.maxCount;
                // The same initial-selection steps as the other sections, on listNineteen.
                rowHeight = (value != null) ? indexOfItem(result.listNineteen, value) : 0;

                if (rowHeight > 0) {
                    if (result.listNineteen.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listTwelve is bound here, after listNineteen, with text4/flag4 and flagM, and with true
        // as the sixth argument again.
        if (result.listTwelve != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text4, result.options.flag4, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTwelve));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagM.
                    clickRequest.flagM = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            // The last listTwelve item with a non-null icon ends up selected; for example, icons
            // at indices 0, 2 and 7 leave row 7.
            for(int i = 0; i < result.listTwelve.size(); ++i) {
                Drawable icon = result.listTwelve.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagM = true;
                clickRequest.limit = result.maxCount;
                // A null value yields 0 for listTwelve, as in every section.
                rowHeight = (value != null) ? indexOfItem(result.listTwelve, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTwelve.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listThirteen uses text5/flag5 and flagN.
        if (result.listThirteen != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text5, result.options.flag5, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listThirteen));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagN.
                    clickRequest.flagN = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listThirteen.size(); ++i) {
                Drawable icon = result.listThirteen.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagN = true;
                clickRequest.limit = result.maxCount;
                // Lookup against listThirteen; the result feeds both the scroll check and the
                // initial call.
                rowHeight = (value != null) ? indexOfItem(result.listThirteen, value) : 0;

                if (rowHeight > 0) {
                    if (result.listThirteen.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }


        // listFourteen uses text6/flag6 and flagO.
        if (result.listFourteen != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text6, result.options.flag6, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listFourteen));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagO.
                    clickRequest.flagO = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listFourteen.size(); ++i) {
                Drawable icon = result.listFourteen.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagO = true;
                clickRequest.limit = result.maxCount;
                // For example, index 9 of a 15-item listFourteen with visibleRows 10 scrolls to 9,
                // since 9 > 0 and 15 > 10.
                rowHeight = (value != null) ? indexOfItem(result.listFourteen, value) : 0;

                if (rowHeight > 0) {
                    if (result.listFourteen.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listTwenty uses text14/flag14 and flagU; the flags U to Z cover listTwenty to
        // listTwentyFive in order.
        if (result.listTwenty != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text14, result.options.flag14, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTwenty));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagU.
                    clickRequest.flagU = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listTwenty.size(); ++i) {
                Drawable icon = result.listTwenty.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagU = true;
                clickRequest.limit = result.maxCount;
                // The same initial-selection rules apply to listTwenty.
                rowHeight = (value != null) ? indexOfItem(result.listTwenty, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTwenty.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listTwentyOne uses text16/flag16 and flagV.
        if (result.listTwentyOne != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text16, result.options.flag16, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTwentyOne));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagV.
                    clickRequest.flagV = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listTwentyOne.size(); ++i) {
                Drawable icon = result.listTwentyOne.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagV = true;
                clickRequest.limit = result.maxCount;
                // Lookup against listTwentyOne; a null value gives position 0.
                rowHeight = (value != null) ? indexOfItem(result.listTwentyOne, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTwentyOne.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listTwentyTwo uses text18/flag18 and flagW.
        if (result.listTwentyTwo != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text18, result.options.flag18, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTwentyTwo));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagW.
                    clickRequest.flagW = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listTwentyTwo.size(); ++i) {
                Drawable icon = result.listTwentyTwo.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagW = true;
                clickRequest.limit = result.maxCount;
                // For example, index 1 of a 30-item listTwentyTwo with visibleRows 6 scrolls to 1,
                // because 1 > 0 and 30 > 6.
                rowHeight = (value != null) ? indexOfItem(result.listTwentyTwo, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTwentyTwo.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }

        // listTwentyThree uses text20/flag20 and flagX.
        if (result.listTwentyThree != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text20, result.options.flag20, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTwentyThree));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagX.
                    clickRequest.flagX = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listTwentyThree.size(); ++i) {
                Drawable icon = result.listTwentyThree.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagX = true;
                clickRequest.limit = result.maxCount;
                // Lookup against listTwentyThree, with the scroll and the initial call following
                // the shared rules.
                rowHeight = (value != null) ? indexOfItem(result.listTwentyThree, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTwentyThree.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }


        // listTwentyFour uses text22/flag22 and flagY.
        if (result.listTwentyFour != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text22, result.options.flag22, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTwentyFour));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagY.
                    clickRequest.flagY = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listTwentyFour.size(); ++i) {
                Drawable icon = result.listTwentyFour.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagY = true;
                clickRequest.limit = result.maxCount;
                // Lookup against listTwentyFour; values of 0 or less skip the scroll but still
                // reach onStatSelected.
                rowHeight = (value != null) ? indexOfItem(result.listTwentyFour, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTwentyFour.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }


        // listTwentyFive uses text24/flag24 and flagZ, the last of the U to Z run.
        if (result.listTwentyFive != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text24, result.options.flag24, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listTwentyFive));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagZ.
                    clickRequest.flagZ = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listTwentyFive.size(); ++i) {
                Drawable icon = result.listTwentyFive.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagZ = true;
                clickRequest.limit = result.maxCount;
                // Lookup against listTwentyFive, following the same rules.
                rowHeight = (value != null) ? indexOfItem(result.listTwentyFive, value) : 0;

                if (rowHeight > 0) {
                    if (result.listTwentyFive.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }


        // listExtra is bound last, with text26/flag26 and flagA, the only flag not used in
        // alphabetical order with the others.
        if (result.listExtra != null) {
            selector.updateSortButtons(view, result.minCount, true, result.options.text26, result.options.flag26, true, false);
            final DrawViews drawViews = selector.buildHolder(view, result.minCount);
            drawViews.listView.setAdapter(new ItemListAdapter(context, result.listExtra));

            drawViews.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClickRequest clickRequest = new ClickRequest();
                    // The tap request carries flagA, so onStatSelected can tell listExtra rows
                    // apart from all the other sections.
                    clickRequest.flagA = true;
                    clickRequest.limit = result.maxCount;
                    onStatSelected(context, config, methodName, selector, parent, position, clickRequest, drawViews);
                }
            });

            for(int i = 0; i < result.listExtra.size(); ++i) {
                Drawable icon = result.listExtra.get(i).getIcon();
                if(icon != null)
                    drawViews.listView.setSelection(i);
            }

            if (drawViews.recyclerView.getChildCount() == 0) {

                ClickRequest clickRequest = new ClickRequest();
                clickRequest.flagA = true;
                clickRequest.limit = result.maxCount;
                // For example, with value null, listExtra's initial call selects row 0 and no
                // scroll is scheduled.
                rowHeight = (value != null) ? indexOfItem(result.listExtra, value) : 0;

                if (rowHeight > 0) {
                    if (result.listExtra.size() > config.display.visibleRows) {
                        LayoutUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                // This is the last initial call; after it, bindSections returns, and further
                // selections in any section come only from taps.
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }
    }

}
