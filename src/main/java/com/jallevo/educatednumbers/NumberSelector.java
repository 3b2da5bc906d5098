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
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;


/**
 * The binding methods are static and get any instance they need as a parameter; bindSections calls
 * updateSortButtons and buildHolder on the selector it is given, not on an implicit this.
 */
public class NumberSelector {

    // Holds the views of one result section.
    /**
     * Views shared by the listeners that bindSection installs. The listeners capture this holder,
     * so they always act on whatever adapter secondList holds when they fire. background is the
     * drawable placed on the selected stat row and also stored as that item's icon.
     */
    static class DrawViews {
        /**
         * buildHolder fills every view field below from the case that matches the layout kind. For
         * a kind with no case they all stay null. Because this is a nested class, NumberSelector
         * reads and writes these private fields directly.
         */
        private LinearLayout headerLayout;
        /**
         * Unlike its siblings this field is package-private, so other classes in the package can
         * reach it on a holder. buildHolder removes its divider before returning.
         * This field is package-private, unlike the others. It is the one bindSections uses for
         * the adapter, the row click listener, setSelection and delayed scrolling.
         */
        ListView listView;
        /**
         * buildHolder gives this a LinearLayoutManager; without a layout manager a RecyclerView
         * lays out no rows.
         * bindSections reads only this view's child count; zero children is the condition that
         * triggers the initial onStatSelected call in every section.
         */
        private RecyclerView recyclerView;
        /**
         * firstText and secondText come from the kind's FirstText and SecondText ids. Nothing in
         * this class sets their text.
         */
        private TextView firstText;
        private TextView secondText;
        private TextView countView;
        private TextView dateView;
        /**
         * footerLayout and headerLayout are cast to LinearLayout, so a layout that puts another
         * ViewGroup type at those ids makes buildHolder throw ClassCastException.
         */
        private LinearLayout footerLayout;
        /**
         * A second ListView from the same layout. It is looked up, but buildHolder leaves its
         * divider settings as the layout defines them.
         */
        private ListView secondList;
        /**
         * countView and countText are read from different ids (Count and CountText), so they are
         * distinct views and code that fills them must not treat them as one widget.
         */
        private TextView countText;
        private TextView countLabelView;
        /**
         * dateView and dateLabelView also come from separate ids, Date and DateLabel, so each
         * holder keeps two different date-related views.
         */
        private TextView dateLabelView;
        private TextView badgeText;

        /**
         * Loaded fresh from resources for every holder, and the resource is the same whatever the
         * layout kind. buildHolder stores it here and applies it to no view.
         */
        private Drawable background;
    }

    /**
     * A parameter object for onStatSelected. bindSections creates a new instance for every call,
     * both per tap and per initial selection, so flags set for one call never carry over into
     * another.
     * Input to DrawLoadTask. key is passed to whichever query builder the first true flag selects,
     * and all flags start false.
     * Request object handed to runLoadTask. onStatSelected overwrites only key before each load,
     * so limit and every flag keep whatever values they already hold, false by default.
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
         * Row cap used by doInBackground; zero or negative reads every row.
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
    private static void bindSections(Context context, AppSettings config, String methodName,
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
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
                        ViewUtils.scrollListDelayed(drawViews.listView, rowHeight, 70L);
                    }
                }

                // This is the last initial call; after it, bindSections returns, and further
                // selections in any section come only from taps.
                onStatSelected(context, config, methodName, selector, drawViews.listView, rowHeight, clickRequest, drawViews);
            }
        }
    }

/*
 * Drives a statistics screen in which number items are sorted, one tapped row is highlighted and
 * its key starts a load, and a detail section links a card list with a gap list. The card list and
 * gap list highlight each other. Highlight state is kept in two places: as text colour on the rows
 * now on screen, and as a colour or icon stored on each adapter item, so rows bound later after
 * scrolling show the right state. Sort-option rows are refreshed per section from a
 * SelectionState, which maps its sort text to a button index and shows or hides hint labels. The
 * instance methods read the context field, so it must be set before they run.
 */

    /**
     * Looks up the draw whose id is entries[position].getName() parsed as an integer, adds an
     * extra line to the first result and shows it in a popup. The name must be numeric or
     * Integer.valueOf throws, and the query must return at least one item for get(0). Category
     * labels are passed only when categories are enabled; otherwise null goes to bindChoices.
     */
    private static void showDetailDialog(final Context context, final AppSettings settings, String drawsName, int position, DrawStats stats) {
        ArrayList<QuestionState> base = new DrawListHelper(context, drawsName, settings).queryDrawById(Integer.valueOf(stats.entries.get(position).getName()), false, true, -1);
        // Builds the extra line from the first result's summary, name, code and description, with
        // the header text wrapped in a grey HTML font tag.
        base.get(0).setExtra(PresetHolder.buildExtraLine("<font color=grey>" + context.getResources().getString(StringIds.detailHeader) + "</font>", context.getResources().getString(StringIds.detailText), settings.settings.extraStyle, false, base.get(0).getSummary(), base.get(0).getName(), base.get(0).getCode(), base.get(0).getDescription()));
        String[] categoryLabels = settings.settings.categoriesEnabled ? context.getResources().getStringArray(ResourceIds.categoryLabels) : null;
        DialogFactory.PopupHolder popupHolder = DialogFactory.createPopup(context);
        NumberAdapter.CompactViews compactViews = new NumberAdapter.CompactViews(popupHolder.contentView);
        NumberAdapter.DetailViews detailViews = new NumberAdapter.DetailViews(popupHolder.contentView);
        NumberAdapter.bindCompactFields(settings, compactViews, detailViews, base, 0);
        NumberAdapter.bindChoices(settings, detailViews, base, 0, categoryLabels);
        // Each separator copies the visibility of its row as set by the binding calls above, so
        // these lines must run after bindCompactFields and bindChoices.
        popupHolder.contentView.findViewById(ViewIds2.primaryRowSeparator).setVisibility(detailViews.primaryRow.getVisibility());
        popupHolder.contentView.findViewById(ViewIds2.secondaryRowSeparator).setVisibility(detailViews.secondaryRow.getVisibility());
        ((LinearLayout) popupHolder.contentView.findViewById(ViewIds2.detailContainer)).setOrientation(LinearLayout.VERTICAL);
        TextView myCloseButton = (TextView) popupHolder.contentView.findViewById(ViewIds2.closeButton);
        myCloseButton.setVisibility(View.VISIBLE);
        // The anonymous listener captures popupHolder, so it closes the same popup this call
        // created.
        myCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
            }
        });
    }

    /**
     * Sets up one detail section for the card at itemIndex. It takes the gap between that card and
     * the next, highlights every card with the same gap, fills secondList with the gap frequencies
     * in the mode built with true, and wires gap-row clicks and the two mode-switch labels.
     * itemIndex + 1 must be a valid item, because the gap needs a successor card.
     */
    private static void bindSection(final Context context, int itemIndex, final NumberSelector selector, final DrawViews views, final DrawStats stats) {
        CardAdapter cardAdapter = (CardAdapter) views.recyclerView.getAdapter();
        // Draw ids are stored as text in the card names and parsed before subtracting. For
        // example, card names "15" and "9" give idx = 6.
        final int idx = Integer.valueOf(cardAdapter.getItem(itemIndex).getName()) - Integer.valueOf(cardAdapter.getItem(itemIndex + 1).getName());

        // Highlights the cards before the list exists, using the given index so no search or
        // scroll happens here.
        highlightSelected(context, views.recyclerView, itemIndex, idx);

        views.secondList.setAdapter(selector.buildAdapter(stats.frequencies, true, idx, context));
        // A click on a gap row clears every gap highlight, highlights the clicked row, then
        // re-highlights the cards that have the clicked gap.
        views.secondList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter listAdapter = views.secondList.getAdapter();
                int first = parent.getFirstVisiblePosition();
                int last = parent.getLastVisiblePosition();
                // Goes over every adapter item, but only items between first and last have a child
                // view, found at offset x - first. The colour stored on the item is reset for all
                // of them, so rows that bind later also appear unselected.
                for (int x = 0; x < parent.getCount(); x++) {
                    if (x >= first && x <= last) {
                        View viewx = parent.getChildAt(x - first);
                        ((TextView) viewx.findViewById(ViewIds2.gapText)).setTextColor(context.getResources().getColor(ColorIds.textNormal));
                        ((TextView) viewx.findViewById(ViewIds2.gapCountText)).setTextColor(context.getResources().getColor(ColorIds.textNormal));
                    }
                    ((ColorEntry) listAdapter.getItem(x)).setColor(context.getResources().getColor(ColorIds.textNormal));
                }

                // The child is fetched before the range check and can be null when the clicked row
                // is off screen, hence the null guard. The item colour below is set either way.
                view = parent.getChildAt(position - first);
                if (position >= first && position <= last) {
                    if (view != null) {
                        ((TextView) view.findViewById(ViewIds2.gapText)).setTextColor(context.getResources().getColor(ColorIds.textHighlight));
                        ((TextView) view.findViewById(ViewIds2.gapCountText)).setTextColor(context.getResources().getColor(ColorIds.textHighlight));
                    }
                }
                ((ColorEntry) listAdapter.getItem(position)).setColor(context.getResources().getColor(ColorIds.textHighlight));

                // The label is parsed as the gap value and passed as idx with a null position,
                // which makes highlightSelected search for a matching card and possibly scroll to
                // it.
                highlightSelected(context, views.recyclerView, null, Integer.valueOf((((ColorEntry) listAdapter.getItem(position)).getLabel())));
            }
        });
        // Runs once after the list is laid out: it scrolls to the entry keyed idx, then removes
        // itself so later layouts don't scroll the list again.
        views.secondList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A null result means idx is not a key in frequencies, and the scroll is skipped.
                Integer indexOfActiveItem = ListUtils.indexOfKey(stats.frequencies, idx);
                if (indexOfActiveItem != null) {
                    if (views.secondList.getFirstVisiblePosition() < indexOfActiveItem || views.secondList.getLastVisiblePosition() > indexOfActiveItem) {
                        views.secondList.smoothScrollToPosition(indexOfActiveItem);
                    }
                }
                ViewUtils.removeGlobalLayoutListener(views.secondList, this);
            }
        });
        // Puts the labels in the same state the dateLabelView handler produces, matching the list
        // just built with the true flag.
        selector.animateViews(views.dateLabelView, views.badgeText, 0, views.countLabelView, View.INVISIBLE);
        // Switches the list to the mode built with false, but only when countLabelView is
        // invisible, meaning the list is not already in that mode. The selected gap is carried
        // over by finding the highlighted entry first.
        views.countText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (views.countLabelView.getVisibility() == View.INVISIBLE) {
                    ListAdapter listAdapter = views.secondList.getAdapter();
                    Integer number = null;
                    int a = 0;
                    // The highlighted entry is the one currently selected
                    do {
                        // The loop has no upper bound; buildAdapter and the row click handler both
                        // leave exactly one entry in the highlight colour, and it stops at it.
                        if (((ColorEntry) listAdapter.getItem(a)).getColor3() == context.getResources().getColor(ColorIds.textHighlight)) {
                            number = Integer.valueOf(((ColorEntry) listAdapter.getItem(a)).getLabel());
                        }
                        a++;
                    } while (number == null);
                    selector.animateViews(views.countText, views.countLabelView, 0, views.badgeText, View.INVISIBLE);
                    // Rebuilding with the same number keeps the same gap selected after the
                    // switch.
                    views.secondList.setAdapter(selector.buildAdapter(stats.frequencies, false, number, context));
                }
            }
        });
        // Mirror of the countText handler. It switches back to the mode built with true when
        // badgeText is invisible, again keeping the highlighted gap.
        views.dateLabelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (views.badgeText.getVisibility() == View.INVISIBLE) {
                    ListAdapter listAdapter = views.secondList.getAdapter();
                    Integer number = null;
                    int a = 0;
                    do {
                        if (((ColorEntry) listAdapter.getItem(a)).getColor3() == context.getResources().getColor(ColorIds.textHighlight)) {
                            number = Integer.valueOf(((ColorEntry) listAdapter.getItem(a)).getLabel());
                        }
                        a++;
                    } while (number == null);
                    selector.animateViews(views.dateLabelView, views.badgeText, 0, views.countLabelView, View.INVISIBLE);
                    views.secondList.setAdapter(selector.buildAdapter(stats.frequencies, true, number, context));
                }
            }
        });
    }

    /**
     * Sorts a copy of statList and returns that copy. The exact text "order by statSum" selects
     * subtitle (or number) order, "order by statSumCount" selects position order, and any other
     * text, including an unknown one, falls through to colorRes order. Descending order uses the
     * mirrored comparators. Collections.sort is stable, so equal items keep their previous order.
     */
    private static ArrayList<Record> sortStats(ArrayList<Record> statList, String orderValue, boolean ascending) {
        statList = new ArrayList<>(statList);
        if (orderValue.equals("order by statSum")) {
            if (ascending) {
                Collections.sort(statList, new Comparator<Record>() {
                    @Override
                    public int compare(Record left, Record right) {
                        // Only the left item's subtitle is checked. When it is null the numbers
                        // decide: ascending, 3 against 7 returns -1.
                        if (left.getSubtitle() == null) {
                            if (left.getNumber() > right.getNumber()) {
                                return 1;
                            }
                            if (left.getNumber() < right.getNumber()) {
                                return -1;
                            }
                            return 0;
                        }
                        // Subtitles compare as strings, so "10" sorts before "9".
                        return left.getSubtitle().compareTo(right.getSubtitle());
                    }
                });
            } else {
                Collections.sort(statList, new Comparator<Record>() {
                    @Override
                    public int compare(Record left, Record right) {
                        if (left.getSubtitle() == null) {
                            if (left.getNumber() < right.getNumber()) {
                                return 1;
                            }
                            if (left.getNumber() > right.getNumber()) {
                                return -1;
                            }
                            return 0;
                        }
                        return right.getSubtitle().compareTo(left.getSubtitle());
                    }
                });
            }
        } else if (orderValue.equals("order by statSumCount")) {
            // Orders items by getPosition as an int, smallest first in this branch.
            if (ascending) {
                Collections.sort(statList, new Comparator<Record>() {
                    @Override
                    public int compare(Record left, Record right) {
                        if (left.getPosition() > right.getPosition()) {
                            return 1;
                        }
                        if (left.getPosition() < right.getPosition()) {
                            return -1;
                        }
                        return 0;
                    }
                });
            } else {
                Collections.sort(statList, new Comparator<Record>() {
                    @Override
                    public int compare(Record left, Record right) {
                        if (left.getPosition() < right.getPosition()) {
                            return 1;
                        }
                        if (left.getPosition() > right.getPosition()) {
                            return -1;
                        }
                        return 0;
                    }
                });
            }
        } else {
            // Fallback branch: orders items by the int from getColorRes.
            if (ascending) {
                Collections.sort(statList, new Comparator<Record>() {
                    @Override
                    public int compare(Record left, Record right) {
                        if (left.getColorRes() > right.getColorRes()) {
                            return 1;
                        }
                        if (left.getColorRes() < right.getColorRes()) {
                            return -1;
                        }
                        return 0;
                    }
                });
            } else {
                Collections.sort(statList, new Comparator<Record>() {
                    @Override
                    public int compare(Record left, Record right) {
                        if (left.getColorRes() < right.getColorRes()) {
                            return 1;
                        }
                        if (left.getColorRes() > right.getColorRes()) {
                            return -1;
                        }
                        return 0;
                    }
                });
            }
        }

        return statList;
    }

    /**
     * Sorts items whose subtitles are comma-separated integers, column by column, then rebuilds
     * items in that order. The list must be non-empty, and every subtitle must be non-null,
     * numeric, and have at least as many parts as the first one. Matched items are removed from
     * a copy of statList: the caller's list is the one the screen's list adapter still shows while
     * this runs in the background. The result holds new Record copies.
     */
    private static ArrayList<Record> sortGroups(ArrayList<Record> statList, boolean ascending) {
        statList = new ArrayList<>(statList);
        ArrayList<Record> outputList = new ArrayList<>();
        // Parse each comma-separated subtitle into its integer parts
        ArrayList<ArrayList<Integer>> selectedItemsList = new ArrayList<ArrayList<Integer>>();
        for (int a = 0; a < statList.size(); a++) {
            ArrayList<Integer> tempArray = new ArrayList<Integer>();
            // Each part is trimmed before parsing, so "3, 12" becomes [3, 12].
            String[] strings = statList.get(a).getSubtitle().split(",");
            for (int b = 0; b < strings.length; b++) {
                tempArray.add(Integer.valueOf(strings[b].trim()));
            }
            selectedItemsList.add(tempArray);
        }

        // One comparator per column, applied in column order
        ArrayList<Comparator<ArrayList<Integer>>> listComparators = new ArrayList<Comparator<ArrayList<Integer>>>();
        // The number of columns compared is taken from the first row only.
        for (int g = 0; g < selectedItemsList.get(0).size(); g++) {
            final int index = g;
            listComparators.add(new Comparator<ArrayList<Integer>>() {
                @Override
                public int compare(ArrayList<Integer> left, ArrayList<Integer> right) {
                    // ascending is read from the method parameter, so one flag sets the direction
                    // for every column.
                    if (ascending) {
                        return left.get(index).compareTo(right.get(index));
                    }
                    return right.get(index).compareTo(left.get(index));
                }
            });
        }
        ListUtils.sortByComparators(selectedItemsList, listComparators);

        // Rebuild the items in sorted order by matching their joined subtitle
        for (int b = 0; b < selectedItemsList.size(); b++) {
            // Joins with a leading comma and then drops it: [3, 12] gives ",3,12", then "3,12".
            // This joined text is matched by equals against the original subtitle, so only
            // subtitles already written in that exact form (no spaces, no leading zeros) are
            // carried into the output.
            String tempString = "";
            for (int c = 0; c < selectedItemsList.get(b).size(); c++) {
                tempString = tempString + "," + selectedItemsList.get(b).get(c);
            }
            tempString = tempString.substring(1);
            boolean found = false;
            for (int a = 0; a < statList.size() && !found; a++) {
                if (statList.get(a).getSubtitle().equals(tempString)) {
                    outputList.add(new Record(statList.get(a).getNumber(), statList.get(a).getPosition(), statList.get(a).getColorRes(), statList.get(a).getTitle(), tempString, statList.get(a).getIcon()));
                    // Removing the match means duplicate subtitles map to different items. found
                    // stops the scan, because the remaining indexes shift after the removal.
                    statList.remove(a);
                    found = true;
                }
            }
        }
        return outputList;
    }

    /**
     * Highlights every card whose gap to the next card equals idx. When position is null, it first
     * finds the earliest such card and may scroll to it. Highlighting resets all cards, then
     * collects the given or found card plus every other matching card, and paints those last so
     * the reset can't undo them.
     */
    private static void highlightSelected(Context context, RecyclerView child, Integer position, int idx) {
        RecyclerView.Adapter adapter = child.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) child.getLayoutManager();
        if (position == null) {
            // Find the first row whose gap to the next row equals idx
            int a = 0;
            // Stops at the first match or at the end. The a + 1 check skips the last card, which
            // has no successor to measure a gap against.
            do {
                if (a + 1 < adapter.getItemCount()) {
                    if (idx == Integer.valueOf(((CardAdapter) adapter).getItem(a).getName()) - Integer.valueOf(((CardAdapter) adapter).getItem(a + 1).getName())) {
                        position = a;
                    }
                }
                a++;
            } while (position == null && a < adapter.getItemCount());
            if (position != null) {
                if (layoutManager.findFirstVisibleItemPosition() < position || layoutManager.findLastVisibleItemPosition() > position) {
                    child.smoothScrollToPosition(position);
                }
            }
        }

        // The given or found card is always included, even if its own gap was not rechecked here.
        ArrayList<Integer> selectedItems = new ArrayList<Integer>();
        selectedItems.add(position);

        // first and last turn an adapter index into a child index (x - first) for the rows now on
        // screen.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Resets the stored colour of every item, and the text colour of on-screen rows, while
        // collecting other cards with the same gap; contains keeps position from being added
        // twice.
        for (int x = 0; x < adapter.getItemCount(); x++) {
            if (x >= first && x <= last) {
                View view = child.getChildAt(x - first);
                ((TextView) view.findViewById(ViewIds2.cardTitleText)).setTextColor(context.getResources().getColor(ColorIds.textNormal));
                ((TextView) view.findViewById(ViewIds2.cardNumberText)).setTextColor(context.getResources().getColor(ColorIds.textNormal));
                ((TextView) view.findViewById(ViewIds2.cardDetailText)).setTextColor(context.getResources().getColor(ColorIds.textNormal));
            }
            ((CardAdapter) adapter).getItem(x).setValue(context.getResources().getColor(ColorIds.textNormal));
            if (x + 1 < adapter.getItemCount()) {
                // Example: positions 20, 14, 9 with idx 6. Item 0 matches (20 − 14 = 6); item 1
                // does not (14 − 9 = 5).
                if (idx == Integer.valueOf(((CardAdapter) adapter).getItem(x).getName()) - Integer.valueOf(((CardAdapter) adapter).getItem(x + 1).getName())) {
                    if (!selectedItems.contains(x)) {
                        selectedItems.add(x);
                    }
                }
            }
        }
        // Runs after the reset loop so the highlight wins. The stored colour is set even for
        // off-screen cards, so they show highlighted once they bind.
        for (int x = 0; x < selectedItems.size(); x++) {
            if (selectedItems.get(x) >= first && selectedItems.get(x) <= last) {
                View view = child.getChildAt(selectedItems.get(x) - first);
                ((TextView) view.findViewById(ViewIds2.cardTitleText)).setTextColor(context.getResources().getColor(ColorIds.textHighlight));
                ((TextView) view.findViewById(ViewIds2.cardNumberText)).setTextColor(context.getResources().getColor(ColorIds.textHighlight));
                ((TextView) view.findViewById(ViewIds2.cardDetailText)).setTextColor(context.getResources().getColor(ColorIds.textHighlight));
            }
            ((CardAdapter) adapter).getItem(selectedItems.get(x)).setValue(context.getResources().getColor(ColorIds.textHighlight));
        }
    }

    /**
     * Keeps a single selection in the stat list. It clears the background of on-screen rows and
     * the icon of every item, puts views.background on the tapped row and item, sets the request
     * key, and starts the load. The key is the subtitle when present, otherwise the number as
     * text; for example, number 7 with a null subtitle gives "7".
     */
    public static void onStatSelected(Context context, AppSettings settings, String recordsName, NumberSelector selector, AdapterView<?> parent, int position, ClickRequest request, DrawViews views) {
        int first = parent.getFirstVisiblePosition();
        int last = parent.getLastVisiblePosition();
        for (int x = 0; x < parent.getCount(); x++) {
            if (x >= first && x <= last) {
                View view = parent.getChildAt(x - first);
                ((LinearLayout) view.findViewById(ViewIds2.statRowLayout)).setBackground(null);
            }
            ((Record) parent.getAdapter().getItem(x)).setIcon(null);
        }

        // An off-screen row gets no view change, but its item icon is still set below, so it shows
        // as selected when it binds.
        if (position >= first && position <= last) {
            View view = parent.getChildAt(position - first);
            ((LinearLayout) view.findViewById(ViewIds2.statRowLayout)).setBackground(views.background);
        }
        ((Record) parent.getAdapter().getItem(position)).setIcon(views.background);

        Record numberItem = ((Record) parent.getItemAtPosition(position));
        request.key = numberItem.getSubtitle() == null ? String.valueOf(numberItem.getNumber()) : numberItem.getSubtitle();

        // The same request object is passed along with its key changed in place, so anything else
        // holding it sees the new key too.
        runLoadTask(context, settings, recordsName, selector, request, views);
    }

    /**
     * Does nothing for a null list, and skips any id not found under rootView instead of failing.
     */
    public static void setViewsVisibility(View rootView, ArrayList<Integer> idList, int visibility) {
        if (idList != null) {
            for (int itemId : idList) {
                if (rootView.findViewById(itemId) != null) {
                    rootView.findViewById(itemId).setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Pairs each of the 26 section header ids with its content id. A new map is built on every
     * call.
     */
    static Map<Integer, Integer> buildIdMap() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(ViewIds2.sectionHeader1, ViewIds2.sectionContent1);
        map.put(ViewIds2.sectionHeader2, ViewIds2.sectionContent2);
        map.put(ViewIds2.sectionHeader3, ViewIds2.sectionContent3);
        map.put(ViewIds2.sectionHeader4, ViewIds2.sectionContent4);
        map.put(ViewIds2.sectionHeader5, ViewIds2.sectionContent5);
        map.put(ViewIds2.sectionHeader6, ViewIds2.sectionContent6);
        map.put(ViewIds2.sectionHeader7, ViewIds2.sectionContent7);
        map.put(ViewIds2.sectionHeader8, ViewIds2.sectionContent8);
        map.put(ViewIds2.sectionHeader9, ViewIds2.sectionContent9);
        map.put(ViewIds2.sectionHeader10, ViewIds2.sectionContent10);
        map.put(ViewIds2.sectionHeader11, ViewIds2.sectionContent11);
        map.put(ViewIds2.sectionHeader12, ViewIds2.sectionContent12);
        map.put(ViewIds2.sectionHeader13, ViewIds2.sectionContent13);
        map.put(ViewIds2.sectionHeader14, ViewIds2.sectionContent14);
        map.put(ViewIds2.sectionHeader15, ViewIds2.sectionContent15);
        map.put(ViewIds2.sectionHeader16, ViewIds2.sectionContent16);
        map.put(ViewIds2.sectionHeader17, ViewIds2.sectionContent17);
        map.put(ViewIds2.sectionHeader18, ViewIds2.sectionContent18);
        map.put(ViewIds2.sectionHeader19, ViewIds2.sectionContent19);
        map.put(ViewIds2.sectionHeader20, ViewIds2.sectionContent20);
        map.put(ViewIds2.sectionHeader21, ViewIds2.sectionContent21);
        map.put(ViewIds2.sectionHeader22, ViewIds2.sectionContent22);
        map.put(ViewIds2.sectionHeader23, ViewIds2.sectionContent23);
        map.put(ViewIds2.sectionHeader24, ViewIds2.sectionContent24);
        map.put(ViewIds2.sectionHeader25, ViewIds2.sectionContent25);
        map.put(ViewIds2.sectionHeader26, ViewIds2.sectionContent26);
        return map;
    }

    /**
     * For each enabled flag, refreshes one section's sort buttons with clearSelection false, so
     * its buttons are disabled and its row label is shown; flag53 decides whether the selected
     * button animates. Each flag is tied to a fixed section index, sort text and order flag, and
     * these do not run in sequence, so any edit must keep the three together.
     */
    private static void applyOptions(View holder, NumberSelector selector, SelectionState query) {
        if (query.flag27) {
            selector.updateSortButtons(holder, 0, false, query.text11, query.flag11, false, query.flag53);
        }
        if (query.flag28) {
            selector.updateSortButtons(holder, 1, false, query.text13, query.flag13, false, query.flag53);
        }
        if (query.flag29) {
            selector.updateSortButtons(holder, 2, false, query.text15, query.flag15, false, query.flag53);
        }
        if (query.flag30) {
            selector.updateSortButtons(holder, 3, false, query.text17, query.flag17, false, query.flag53);
        }
        if (query.flag31) {
            selector.updateSortButtons(holder, 4, false, query.text19, query.flag19, true, query.flag53);
        }
        if (query.flag32) {
            selector.updateSortButtons(holder, 5, false, query.text21, query.flag21, true, query.flag53);
        }
        if (query.flag33) {
            selector.updateSortButtons(holder, 6, false, query.text23, query.flag23, true, query.flag53);
        }
        if (query.flag34) {
            selector.updateSortButtons(holder, 7, false, query.text25, query.flag25, true, query.flag53);
        }
        if (query.flag35) {
            selector.updateSortButtons(holder, 8, false, query.text27, query.flag1, true, query.flag53);
        }
        if (query.flag36) {
            selector.updateSortButtons(holder, 9, false, query.text1, query.flag2, true, query.flag53);
        }
        if (query.flag41) {
            selector.updateSortButtons(holder, 10, false, query.text7, query.flag7, true, query.flag53);
        }
        if (query.flag42) {
            selector.updateSortButtons(holder, 11, false, query.text8, query.flag8, true, query.flag53);
        }
        if (query.flag43) {
            selector.updateSortButtons(holder, 12, false, query.text9, query.flag9, true, query.flag53);
        }
        if (query.flag44) {
            selector.updateSortButtons(holder, 13, false, query.text10, query.flag10, true, query.flag53);
        }
        if (query.flag45) {
            selector.updateSortButtons(holder, 14, false, query.text12, query.flag12, true, query.flag53);
        }
        if (query.flag37) {
            selector.updateSortButtons(holder, 15, false, query.text3, query.flag3, true, query.flag53);
        }
        if (query.flag38) {
            selector.updateSortButtons(holder, 16, false, query.text4, query.flag4, true, query.flag53);
        }
        if (query.flag39) {
            selector.updateSortButtons(holder, 17, false, query.text5, query.flag5, true, query.flag53);
        }
        if (query.flag40) {
            selector.updateSortButtons(holder, 18, false, query.text6, query.flag6, true, query.flag53);
        }
        if (query.flag46) {
            selector.updateSortButtons(holder, 19, false, query.text14, query.flag14, true, query.flag53);
        }
        if (query.flag47) {
            selector.updateSortButtons(holder, 20, false, query.text16, query.flag16, true, query.flag53);
        }
        if (query.flag48) {
            selector.updateSortButtons(holder, 21, false, query.text18, query.flag18, false, query.flag53);
        }
        if (query.flag49) {
            selector.updateSortButtons(holder, 22, false, query.text20, query.flag20, false, query.flag53);
        }
        if (query.flag50) {
            selector.updateSortButtons(holder, 24, false, query.text22, query.flag22, false, query.flag53);
        }
        if (query.flag51) {
            selector.updateSortButtons(holder, 26, false, query.text24, query.flag24, false, query.flag53);
        }
        if (query.flag52) {
            selector.updateSortButtons(holder, 25, false, query.text26, query.flag26, true, query.flag53);
        }
    }

    /**
     * Maps the sort text to a button index the same way sortStats picks its order: 0, 1, or 2 for
     * any other text. Each button is enabled according to clearSelection. Only the selected button
     * can get a hint: the first label when useOppositeOrder is set, otherwise the second, and this
     * happens only when clearSelection is true. When clearSelection is false, the selected button
     * is animated instead if showHint is set.
     */
    private void updateSortButtons(View holder, int section, boolean clearSelection, String selectedFilter, boolean useOppositeOrder, boolean firstToLastOrder, boolean showHint) {
        int selectedOrder = 0;
        if (selectedFilter.equals("order by statSum")) {
            selectedOrder = 0;
        } else if (selectedFilter.equals("order by statSumCount")) {
            selectedOrder = 1;
        } else {
            selectedOrder = 2;
        }
        String firstLabel = context.getString(StringIds.sortOrderFirst);
        String secondLabel = context.getString(StringIds.sortOrderSecond);
        // The two id arrays are read in parallel by index a, and that index is compared with
        // selectedOrder. So hintIds must be at least as long as buttonIds, and the buttons must be
        // in the order 0, 1, 2.
        int[] buttonIds = getPrimaryIds(section);
        int[] hintIds = getSecondaryIds(section);
        for (int a = 0; a < buttonIds.length; a++) {
            TextView button = (TextView) holder.findViewById(buttonIds[a]);
            TextView text = (TextView) holder.findViewById(hintIds[a]);
            // With clearSelection false, as applyOptions always passes, every button is disabled
            // and no label is set, so every hint ends up INVISIBLE.
            button.setEnabled(clearSelection);
            String label = null;
            if (selectedOrder == a) {
                if (clearSelection) {
                    if (useOppositeOrder) {
                        label = firstLabel;
                    } else {
                        label = secondLabel;
                    }
                } else if (showHint) {
                    // The animation is loaded anew each time it is shown and started on the
                    // selected button only.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.highlight);
                    button.startAnimation(animation);
                }
            }
            if (label != null) {
                text.setVisibility(View.VISIBLE);
                text.setText(label);
            } else {
                text.setVisibility(View.INVISIBLE);
            }
        }
        ((LinearLayout) holder.findViewById(rowLabelId(section))).setVisibility(clearSelection ? View.GONE : View.VISIBLE);
    }

    /**
     * True only when the section's list has no items and its row label is GONE, which holds after
     * updateSortButtons last ran with clearSelection true.
     */
    private boolean isGroupEmpty(View holder, int section) {
        return buildHolder(holder, section).listView.getCount() < 1 && ((LinearLayout) holder.findViewById(rowLabelId(section))).getVisibility() == View.GONE;
    }

/*
 * Turns one item id into either a re-sort of a single numbered tab or a switch to that tab, and
 * keeps each tab's sort state in a SelectionState that the caller owns and passes back. Each call
 * builds a fresh SelectionState that inherits only the four shared display fields. The branch for
 * the id fills in that tab's resort flag, clause and toggle, then hands the state to runUpdateTask
 * with the selector and result. The clause and toggle are also written into the caller's state,
 * which is how a repeat choice is recognised next time. Tab switches go through
 * ViewUtils.switchTab using the selector's context, and a failed switch is the only null return.
 * Instances carry only the context used for tab switching. applySortOrder is static and takes the
 * selector as an argument, reading its context and calling its isGroupEmpty in the show-tab
 * branches.
 */
    // Applies the sort option or tab switch chosen by id. Returns the current state, or null
    // when a tab could not be shown.
    public static SelectionState applySortOrder(int id, SelectionState r, NumberSelector selector, SelectionResult result) {
        // A new state is built on every call. Besides the four fields copied below, this method
        // itself sets fields of only the one tab being handled, so in the sort branches the update
        // task sees a resort flag raised by this method for that tab and no other.
        SelectionState newResult = new SelectionState();
        // carry over the display state of the current selection
        newResult.context = r.context;
        newResult.drawConfig = r.drawConfig;
        newResult.text2 = r.text2;
        // rootView is copied too, yet isGroupEmpty and switchTab below read it from r; both hold
        // the same value at this point.
        newResult.rootView = r.rootView;
        // Branches are tested in order and each compares against one constant, so if two ItemIds
        // constants shared a value the earlier branch would win. An id that matches none skips
        // every update and returns r as it came in.
        if (id == ItemIds.tab0SortBySum) {
            // Raises the resort flag only on newResult. r never receives it, so between calls r
            // carries just each tab's clause and toggle.
            newResult.flag27 = true;
            newResult.text11 = "order by statSum";
            // the toggle is set for a newly chosen clause and flips when the same clause is chosen again
            newResult.flag11 = !((newResult.text11.equals(r.text11)) && (r.flag11));
            // Written back before the update runs, so the next call compares against this choice.
            // Without it r would keep its old clause and toggle, and repeat choices would not
            // alternate.
            r.flag11 = newResult.flag11;
            r.text11 = newResult.text11;
            // The update receives newResult, which carries the resort flag, while the caller gets
            // r back from the final return.
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab0SortByCount) {
            // Coming from statSum the clauses differ, so the toggle below is true whatever
            // r.flag11 was.
            newResult.flag27 = true;
            newResult.text11 = "order by statSumCount";
            newResult.flag11 = !((newResult.text11.equals(r.text11)) && (r.flag11));
            r.flag11 = newResult.flag11;
            r.text11 = newResult.text11;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab0SortByLastDraw) {
            // The three clause strings are all distinct, so moving between any two of them on tab
            // 0 restarts the toggle at true.
            newResult.flag27 = true;
            newResult.text11 = "order by lastAppearDrawID";
            newResult.flag11 = !((newResult.text11.equals(r.text11)) && (r.flag11));
            r.flag11 = newResult.flag11;
            r.text11 = newResult.text11;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab1SortBySum) {
            // Tab 1 has its own clause, toggle and resort fields, so a choice here leaves tab 0's
            // alternation exactly where it was.
            newResult.flag28 = true;
            newResult.text13 = "order by statSum";
            // Example: r.text13 is the lastAppearDrawID clause with toggle false. Choosing
            // sum gives !(false && false) = true, because the clause comparison fails first.
            newResult.flag13 = !((newResult.text13.equals(r.text13)) && (r.flag13));
            r.flag13 = newResult.flag13;
            r.text13 = newResult.text13;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab1SortByCount) {
            // Same three-step pattern as sum, with the statSumCount clause; only this tab's fields
            // in r and newResult are touched.
            newResult.flag28 = true;
            newResult.text13 = "order by statSumCount";
            newResult.flag13 = !((newResult.text13.equals(r.text13)) && (r.flag13));
            r.flag13 = newResult.flag13;
            r.text13 = newResult.text13;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab1SortByLastDraw) {
            // Last of tab 1's three sort choices. As with the others, the update runs on every
            // pick, including a repeat of the current clause.
            newResult.flag28 = true;
            newResult.text13 = "order by lastAppearDrawID";
            newResult.flag13 = !((newResult.text13.equals(r.text13)) && (r.flag13));
            r.flag13 = newResult.flag13;
            r.text13 = newResult.text13;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab2SortBySum) {
            // Tab 2's sort choices mirror tab 0's. The write-back into r happens before
            // runUpdateTask, so r already reflects this choice even if the update throws.
            newResult.flag29 = true;
            newResult.text15 = "order by statSum";
            // Example: r holds the statSum clause with r.flag15 true, and sum is chosen,
            // which gives false. The next sum choice gives true again.
            newResult.flag15 = !((newResult.text15.equals(r.text15)) && (r.flag15));
            r.flag15 = newResult.flag15;
            r.text15 = newResult.text15;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab2SortByCount) {
            // Choosing count after sum on tab 2 compares the statSumCount clause with statSum,
            // finds them unequal, and so sets the toggle to true.
            newResult.flag29 = true;
            newResult.text15 = "order by statSumCount";
            newResult.flag15 = !((newResult.text15.equals(r.text15)) && (r.flag15));
            r.flag15 = newResult.flag15;
            r.text15 = newResult.text15;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab2SortByLastDraw) {
            // The lastAppearDrawID clause for tab 2. Like every sort branch it replaces
            // r.text15, so the clause chosen last is what the next call compares against.
            newResult.flag29 = true;
            newResult.text15 = "order by lastAppearDrawID";
            newResult.flag15 = !((newResult.text15.equals(r.text15)) && (r.flag15));
            r.flag15 = newResult.flag15;
            r.text15 = newResult.text15;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab3SortBySum) {
            // Tab 3 begins its three sort choices; each sets flag30 on the fresh state only,
            // never on r.
            newResult.flag30 = true;
            newResult.text17 = "order by statSum";
            // The expression is true unless the clause matches and the stored toggle is true, so
            // any choice whose clause differs from the one stored in r always yields true.
            newResult.flag17 = !((newResult.text17.equals(r.text17)) && (r.flag17));
            r.flag17 = newResult.flag17;
            r.text17 = newResult.text17;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab3SortByCount) {
            // Count sort for tab 3, built the same way; an id for another tab's count sort never
            // reaches these fields.
            newResult.flag30 = true;
            newResult.text17 = "order by statSumCount";
            newResult.flag17 = !((newResult.text17.equals(r.text17)) && (r.flag17));
            r.flag17 = newResult.flag17;
            r.text17 = newResult.text17;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab3SortByLastDraw) {
            // lastAppearDrawID for tab 3. Choosing it twice in a row gives true then false when r
            // started with another clause.
            newResult.flag30 = true;
            newResult.text17 = "order by lastAppearDrawID";
            newResult.flag17 = !((newResult.text17.equals(r.text17)) && (r.flag17));
            r.flag17 = newResult.flag17;
            r.text17 = newResult.text17;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab4SortBySum) {
            // Tab 4's sort branches repeat the same steps, so a change to the toggle rule has to
            // be made in every branch to keep the tabs consistent.
            newResult.flag31 = true;
            newResult.text19 = "order by statSum";
            // Example: r.text19 equals the statSum clause and r.flag19 is false,
            // giving !(true && false) = true.
            newResult.flag19 = !((newResult.text19.equals(r.text19)) && (r.flag19));
            r.flag19 = newResult.flag19;
            r.text19 = newResult.text19;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab4SortByCount) {
            // Count sort for tab 4. equals is called on the new clause, as in the other
            // branches, so r.text19 may still be null here.
            newResult.flag31 = true;
            newResult.text19 = "order by statSumCount";
            newResult.flag19 = !((newResult.text19.equals(r.text19)) && (r.flag19));
            r.flag19 = newResult.flag19;
            r.text19 = newResult.text19;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab4SortByLastDraw) {
            // lastAppearDrawID for tab 4. newResult carries it and the resort flag to the update,
            // while r keeps only the clause and toggle.
            newResult.flag31 = true;
            newResult.text19 = "order by lastAppearDrawID";
            newResult.flag19 = !((newResult.text19.equals(r.text19)) && (r.flag19));
            r.flag19 = newResult.flag19;
            r.text19 = newResult.text19;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab5SortBySum) {
            // Tab 5 sort choices. Apart from the field names and clause strings, each branch does
            // exactly the same four steps.
            newResult.flag32 = true;
            newResult.text21 = "order by statSum";
            // If r.flag21 is true and the clause repeats, the result is false and r is
            // overwritten with false, so the following repeat turns it back to true.
            newResult.flag21 = !((newResult.text21.equals(r.text21)) && (r.flag21));
            r.flag21 = newResult.flag21;
            r.text21 = newResult.text21;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab5SortByCount) {
            // Count clause for tab 5; moving here from lastAppearDrawID makes equals fail, so the
            // toggle is true.
            newResult.flag32 = true;
            newResult.text21 = "order by statSumCount";
            newResult.flag21 = !((newResult.text21.equals(r.text21)) && (r.flag21));
            r.flag21 = newResult.flag21;
            r.text21 = newResult.text21;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab5SortByLastDraw) {
            // lastAppearDrawID for tab 5. The update task is called once per choice, whether or
            // not the clause changed.
            newResult.flag32 = true;
            newResult.text21 = "order by lastAppearDrawID";
            newResult.flag21 = !((newResult.text21.equals(r.text21)) && (r.flag21));
            r.flag21 = newResult.flag21;
            r.text21 = newResult.text21;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab6SortBySum) {
            // Tab 6 starts here. As elsewhere, newResult's other tabs keep whatever a fresh
            // SelectionState holds, so only tab 6 is marked for resorting by this method.
            newResult.flag33 = true;
            newResult.text23 = "order by statSum";
            // Example: the first sum choice after count on tab 6 gives true. Choosing sum again
            // gives false, since r now holds statSum and true.
            newResult.flag23 = !((newResult.text23.equals(r.text23)) && (r.flag23));
            r.flag23 = newResult.flag23;
            r.text23 = newResult.text23;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab6SortByCount) {
            // Count clause for tab 6, stored into r so the next choice on tab 6 compares against
            // statSumCount.
            newResult.flag33 = true;
            newResult.text23 = "order by statSumCount";
            newResult.flag23 = !((newResult.text23.equals(r.text23)) && (r.flag23));
            r.flag23 = newResult.flag23;
            r.text23 = newResult.text23;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab6SortByLastDraw) {
            // All five field names in this branch must use tab 6, or the choice would land on
            // another tab's state.
            newResult.flag33 = true;
            newResult.text23 = "order by lastAppearDrawID";
            newResult.flag23 = !((newResult.text23.equals(r.text23)) && (r.flag23));
            r.flag23 = newResult.flag23;
            r.text23 = newResult.text23;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab7SortBySum) {
            // Tab 7 sort choices follow. Each returns r afterwards, never null, because only the
            // show-tab branches can return null.
            newResult.flag34 = true;
            newResult.text25 = "order by statSum";
            // A stored toggle of true with the statSum clause in r makes this false, and a stored
            // false makes it true. A different stored clause makes it true.
            newResult.flag25 = !((newResult.text25.equals(r.text25)) && (r.flag25));
            r.flag25 = newResult.flag25;
            r.text25 = newResult.text25;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab7SortByCount) {
            // Count for tab 7; the clause written to r replaces whichever of the three was there.
            newResult.flag34 = true;
            newResult.text25 = "order by statSumCount";
            newResult.flag25 = !((newResult.text25.equals(r.text25)) && (r.flag25));
            r.flag25 = newResult.flag25;
            r.text25 = newResult.text25;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab7SortByLastDraw) {
            // lastAppearDrawID for tab 7, handed to runUpdateTask with the same selector and
            // result that every branch uses.
            newResult.flag34 = true;
            newResult.text25 = "order by lastAppearDrawID";
            newResult.flag25 = !((newResult.text25.equals(r.text25)) && (r.flag25));
            r.flag25 = newResult.flag25;
            r.text25 = newResult.text25;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab8SortBySum) {
            // Tab 8 sort choices. r is updated in place, so any other holder of the same
            // SelectionState sees the new clause and toggle at once.
            newResult.flag35 = true;
            newResult.text27 = "order by statSum";
            // Example: r.text27 is statSumCount with toggle true. Choosing sum gives true,
            // not false, because the clauses differ.
            newResult.flag1 = !((newResult.text27.equals(r.text27)) && (r.flag1));
            r.flag1 = newResult.flag1;
            r.text27 = newResult.text27;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab8SortByCount) {
            // Count for tab 8; a repeat of this choice while r.flag1 is true gives
            // false.
            newResult.flag35 = true;
            newResult.text27 = "order by statSumCount";
            newResult.flag1 = !((newResult.text27.equals(r.text27)) && (r.flag1));
            r.flag1 = newResult.flag1;
            r.text27 = newResult.text27;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab8SortByLastDraw) {
            // lastAppearDrawID for tab 8, following the same write-back-then-update order.
            newResult.flag35 = true;
            newResult.text27 = "order by lastAppearDrawID";
            newResult.flag1 = !((newResult.text27.equals(r.text27)) && (r.flag1));
            r.flag1 = newResult.flag1;
            r.text27 = newResult.text27;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab9SortBySum) {
            // Tab 9 sort choices, handled exactly like tabs 0 to 8.
            newResult.flag36 = true;
            newResult.text1 = "order by statSum";
            // Alternation example for tab 9: three consecutive sum choices give true, false, true
            // when r started on another clause.
            newResult.flag2 = !((newResult.text1.equals(r.text1)) && (r.flag2));
            r.flag2 = newResult.flag2;
            r.text1 = newResult.text1;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab9SortByCount) {
            // Count for tab 9; only the tab9 fields of r change.
            newResult.flag36 = true;
            newResult.text1 = "order by statSumCount";
            newResult.flag2 = !((newResult.text1.equals(r.text1)) && (r.flag2));
            r.flag2 = newResult.flag2;
            r.text1 = newResult.text1;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab9SortByLastDraw) {
            // lastAppearDrawID for tab 9; once it is done, control goes to the final return of r.
            newResult.flag36 = true;
            newResult.text1 = "order by lastAppearDrawID";
            newResult.flag2 = !((newResult.text1.equals(r.text1)) && (r.flag2));
            r.flag2 = newResult.flag2;
            r.text1 = newResult.text1;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab15SortBySum) {
            // Tabs 15 to 18 are tested here, ahead of tabs 10 to 14. The order of the chain
            // matters only if two ids share a value.
            newResult.flag37 = true;
            newResult.text3 = "order by statSum";
            // Example for tab 15: with r.text3 at lastAppearDrawID, choosing sum gives
            // true, and choosing sum again gives false.
            newResult.flag3 = !((newResult.text3.equals(r.text3)) && (r.flag3));
            r.flag3 = newResult.flag3;
            r.text3 = newResult.text3;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab15SortByCount) {
            // Count for tab 15; the resort flag set on newResult is what marks tab 15 for the
            // update task.
            newResult.flag37 = true;
            newResult.text3 = "order by statSumCount";
            newResult.flag3 = !((newResult.text3.equals(r.text3)) && (r.flag3));
            r.flag3 = newResult.flag3;
            r.text3 = newResult.text3;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab15SortByLastDraw) {
            // lastAppearDrawID for tab 15, written into r before the update is started.
            newResult.flag37 = true;
            newResult.text3 = "order by lastAppearDrawID";
            newResult.flag3 = !((newResult.text3.equals(r.text3)) && (r.flag3));
            r.flag3 = newResult.flag3;
            r.text3 = newResult.text3;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab16SortBySum) {
            // Tab 16 sort choices, each touching only tab16 fields.
            newResult.flag38 = true;
            newResult.text4 = "order by statSum";
            // A repeat sum on tab 16 with a stored toggle of false gives !(true && false) = true.
            newResult.flag4 = !((newResult.text4.equals(r.text4)) && (r.flag4));
            r.flag4 = newResult.flag4;
            r.text4 = newResult.text4;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab16SortByCount) {
            // Count for tab 16; from any other stored clause the toggle starts at true.
            newResult.flag38 = true;
            newResult.text4 = "order by statSumCount";
            newResult.flag4 = !((newResult.text4.equals(r.text4)) && (r.flag4));
            r.flag4 = newResult.flag4;
            r.text4 = newResult.text4;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab16SortByLastDraw) {
            // lastAppearDrawID for tab 16, following the same four steps.
            newResult.flag38 = true;
            newResult.text4 = "order by lastAppearDrawID";
            newResult.flag4 = !((newResult.text4.equals(r.text4)) && (r.flag4));
            r.flag4 = newResult.flag4;
            r.text4 = newResult.text4;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab17SortBySum) {
            // Tab 17 sort choices. equals is called on the new clause, so r.text5 may still be
            // null before anything is written.
            newResult.flag39 = true;
            newResult.text5 = "order by statSum";
            newResult.flag5 = !((newResult.text5.equals(r.text5)) && (r.flag5));
            r.flag5 = newResult.flag5;
            r.text5 = newResult.text5;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab17SortByCount) {
            // Count for tab 17; the resort flag goes on newResult only.
            newResult.flag39 = true;
            newResult.text5 = "order by statSumCount";
            newResult.flag5 = !((newResult.text5.equals(r.text5)) && (r.flag5));
            r.flag5 = newResult.flag5;
            r.text5 = newResult.text5;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab17SortByLastDraw) {
            // lastAppearDrawID for tab 17; r keeps this clause for the next comparison.
            newResult.flag39 = true;
            newResult.text5 = "order by lastAppearDrawID";
            newResult.flag5 = !((newResult.text5.equals(r.text5)) && (r.flag5));
            r.flag5 = newResult.flag5;
            r.text5 = newResult.text5;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab18SortBySum) {
            // Tab 18 sort choices. Like the rest, they never touch rootView or the retained
            // fields copied at the top.
            newResult.flag40 = true;
            newResult.text6 = "order by statSum";
            newResult.flag6 = !((newResult.text6.equals(r.text6)) && (r.flag6));
            r.flag6 = newResult.flag6;
            r.text6 = newResult.text6;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab18SortByCount) {
            // Count for tab 18. Example: a stored statSumCount clause with toggle false gives
            // true.
            newResult.flag40 = true;
            newResult.text6 = "order by statSumCount";
            newResult.flag6 = !((newResult.text6.equals(r.text6)) && (r.flag6));
            r.flag6 = newResult.flag6;
            r.text6 = newResult.text6;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab18SortByLastDraw) {
            // lastAppearDrawID for tab 18, then the update with newResult.
            newResult.flag40 = true;
            newResult.text6 = "order by lastAppearDrawID";
            newResult.flag6 = !((newResult.text6.equals(r.text6)) && (r.flag6));
            r.flag6 = newResult.flag6;
            r.text6 = newResult.text6;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab10SortBySum) {
            // Tab 10's sort choices come after tabs 15 to 18 in the chain but behave the same way.
            newResult.flag41 = true;
            newResult.text7 = "order by statSum";
            // Example: a stored statSum clause with toggle true, and sum chosen, gives false for
            // tab 10.
            newResult.flag7 = !((newResult.text7.equals(r.text7)) && (r.flag7));
            r.flag7 = newResult.flag7;
            r.text7 = newResult.text7;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab10SortByCount) {
            // Count for tab 10; only the tab10 fields of r change.
            newResult.flag41 = true;
            newResult.text7 = "order by statSumCount";
            newResult.flag7 = !((newResult.text7.equals(r.text7)) && (r.flag7));
            r.flag7 = newResult.flag7;
            r.text7 = newResult.text7;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab10SortByLastDraw) {
            // lastAppearDrawID for tab 10, the last sort branch before the show branches begin.
            newResult.flag41 = true;
            newResult.text7 = "order by lastAppearDrawID";
            newResult.flag7 = !((newResult.text7.equals(r.text7)) && (r.flag7));
            r.flag7 = newResult.flag7;
            r.text7 = newResult.text7;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab0) {
            // re-apply the tab's order when isGroupEmpty reports it, then show the tab; null if it cannot be shown
            if (selector.isGroupEmpty(r.rootView, 0)) {
                // newResult is replaced by whatever applyOrderClause returns for tab 0 with false.
                // The next two statements read tab 0's toggle and clause from that returned state,
                // not from the one built above.
                newResult = applyOrderClause(newResult, 0, false);
                // Keeps r in step with the order just applied, so a later sort choice on tab 0
                // compares against it rather than against the older clause.
                r.flag11 = newResult.flag11;
                r.text11 = newResult.text11;
                // The update runs before the switch is tried, so it has already happened when a
                // failed switch makes the method return null.
                runUpdateTask(newResult, selector, result);
            }
            // switchTab gets the selector's context, r's rootView, a map rebuilt by buildIdMap on
            // each call, and the id itself. Only a false result ends the method early.
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                // Empty statement: on success the chain is left and the method reaches the final
                // return of r.
                ;
            } else return null;
        } else if (id == ItemIds.showTab1) {
            // When isGroupEmpty reports false for group 1, nothing runs here and r is left
            // unchanged; only the switch below is attempted.
            if (selector.isGroupEmpty(r.rootView, 1)) {
                newResult = applyOrderClause(newResult, 1, false);
                r.flag13 = newResult.flag13;
                r.text13 = newResult.text13;
                runUpdateTask(newResult, selector, result);
            }
            // A false result returns null for tab 1 too, although r may already hold the order
            // applied just above.
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab2) {
            // Tab 2 passes the same number, 2, to both isGroupEmpty and applyOrderClause, and
            // every show branch keeps these two numbers equal.
            if (selector.isGroupEmpty(r.rootView, 2)) {
                newResult = applyOrderClause(newResult, 2, false);
                r.flag15 = newResult.flag15;
                r.text15 = newResult.text15;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab3) {
            // Group 3. applyOrderClause always receives false as its last argument in these
            // branches, unlike the sort branches, which set the toggle themselves.
            if (selector.isGroupEmpty(r.rootView, 3)) {
                newResult = applyOrderClause(newResult, 3, false);
                r.flag17 = newResult.flag17;
                r.text17 = newResult.text17;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab4) {
            // Group 4. The write-back to r happens only inside this check, so a tab whose group
            // check fails keeps its stored clause and toggle.
            if (selector.isGroupEmpty(r.rootView, 4)) {
                newResult = applyOrderClause(newResult, 4, false);
                r.flag19 = newResult.flag19;
                r.text19 = newResult.text19;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab5) {
            // Group 5 follows the same check, update, switch order.
            if (selector.isGroupEmpty(r.rootView, 5)) {
                newResult = applyOrderClause(newResult, 5, false);
                r.flag21 = newResult.flag21;
                r.text21 = newResult.text21;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab6) {
            // Group 6. When the check passes, the update task runs even if the tab switch that
            // follows fails.
            if (selector.isGroupEmpty(r.rootView, 6)) {
                newResult = applyOrderClause(newResult, 6, false);
                r.flag23 = newResult.flag23;
                r.text23 = newResult.text23;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab7) {
            // Group 7. buildIdMap is called afresh in each switch below, so whatever it does is
            // repeated on every show-tab choice.
            if (selector.isGroupEmpty(r.rootView, 7)) {
                newResult = applyOrderClause(newResult, 7, false);
                r.flag25 = newResult.flag25;
                r.text25 = newResult.text25;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab8) {
            // Group 8, handled identically. The show branches never set a resort flag themselves,
            // leaving that to whatever applyOrderClause returns.
            if (selector.isGroupEmpty(r.rootView, 8)) {
                newResult = applyOrderClause(newResult, 8, false);
                r.flag1 = newResult.flag1;
                r.text27 = newResult.text27;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab9) {
            // Group 9 with the same steps; r.rootView is read for both the check and the switch.
            if (selector.isGroupEmpty(r.rootView, 9)) {
                newResult = applyOrderClause(newResult, 9, false);
                r.flag2 = newResult.flag2;
                r.text1 = newResult.text1;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab15) {
            // Tab 15's show branch comes ahead of tabs 10 to 14 in the chain, matching the order
            // of the sort branches above.
            if (selector.isGroupEmpty(r.rootView, 15)) {
                newResult = applyOrderClause(newResult, 15, false);
                r.flag3 = newResult.flag3;
                r.text3 = newResult.text3;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab16) {
            // Group 16; a null return here means the update above, if any, has already run.
            if (selector.isGroupEmpty(r.rootView, 16)) {
                newResult = applyOrderClause(newResult, 16, false);
                r.flag4 = newResult.flag4;
                r.text4 = newResult.text4;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab17) {
            // Group 17. isGroupEmpty and applyOrderClause both get 17, and the write-back touches
            // only the tab17 fields of r.
            if (selector.isGroupEmpty(r.rootView, 17)) {
                newResult = applyOrderClause(newResult, 17, false);
                r.flag5 = newResult.flag5;
                r.text5 = newResult.text5;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab18) {
            // Group 18; after it the chain goes on to group 10.
            if (selector.isGroupEmpty(r.rootView, 18)) {
                newResult = applyOrderClause(newResult, 18, false);
                r.flag6 = newResult.flag6;
                r.text6 = newResult.text6;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab10) {
            // Group 10; the id passed to switchTab is the showTab10 constant that selected this
            // branch.
            if (selector.isGroupEmpty(r.rootView, 10)) {
                newResult = applyOrderClause(newResult, 10, false);
                r.flag7 = newResult.flag7;
                r.text7 = newResult.text7;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.showTab11) {
            // From tab 11 on, each tab's show branch sits directly before its three sort branches.
            if (selector.isGroupEmpty(r.rootView, 11)) {
                newResult = applyOrderClause(newResult, 11, false);
                r.flag8 = newResult.flag8;
                r.text8 = newResult.text8;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab11SortBySum) {
            // Tab 11 sort choices, placed after its show branch; their place in the chain has no
            // effect while ids are distinct.
            newResult.flag42 = true;
            newResult.text8 = "order by statSum";
            // Example: r.text8 is the statSum clause with toggle true, so choosing sum
            // gives false and stores it.
            newResult.flag8 = !((newResult.text8.equals(r.text8)) && (r.flag8));
            r.flag8 = newResult.flag8;
            r.text8 = newResult.text8;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab11SortByCount) {
            // Count for tab 11, setting only tab11 fields.
            newResult.flag42 = true;
            newResult.text8 = "order by statSumCount";
            newResult.flag8 = !((newResult.text8.equals(r.text8)) && (r.flag8));
            r.flag8 = newResult.flag8;
            r.text8 = newResult.text8;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab11SortByLastDraw) {
            newResult.flag42 = true;
            newResult.text8 = "order by lastAppearDrawID";
            newResult.flag8 = !((newResult.text8.equals(r.text8)) && (r.flag8));
            r.flag8 = newResult.flag8;
            r.text8 = newResult.text8;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab12) {
            // Group 12; a successful switch leads to return r, and a failed one to return null.
            if (selector.isGroupEmpty(r.rootView, 12)) {
                newResult = applyOrderClause(newResult, 12, false);
                r.flag9 = newResult.flag9;
                r.text9 = newResult.text9;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab12SortBySum) {
            // Tab 12 sort choices. The toggle statement reads r just before the next two
            // statements overwrite it, which is what lets a repeat be detected.
            newResult.flag43 = true;
            newResult.text9 = "order by statSum";
            newResult.flag9 = !((newResult.text9.equals(r.text9)) && (r.flag9));
            r.flag9 = newResult.flag9;
            r.text9 = newResult.text9;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab12SortByCount) {
            newResult.flag43 = true;
            newResult.text9 = "order by statSumCount";
            newResult.flag9 = !((newResult.text9.equals(r.text9)) && (r.flag9));
            r.flag9 = newResult.flag9;
            r.text9 = newResult.text9;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab12SortByLastDraw) {
            // lastAppearDrawID for tab 12; a stored toggle of false with this same clause gives
            // true.
            newResult.flag43 = true;
            newResult.text9 = "order by lastAppearDrawID";
            newResult.flag9 = !((newResult.text9.equals(r.text9)) && (r.flag9));
            r.flag9 = newResult.flag9;
            r.text9 = newResult.text9;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab13) {
            // Group 13, with the same check, update, switch order as the other show branches.
            if (selector.isGroupEmpty(r.rootView, 13)) {
                newResult = applyOrderClause(newResult, 13, false);
                r.flag10 = newResult.flag10;
                r.text10 = newResult.text10;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab13SortBySum) {
            // Tab 13 sort choices; switching among the three clauses always yields true.
            newResult.flag44 = true;
            newResult.text10 = "order by statSum";
            newResult.flag10 = !((newResult.text10.equals(r.text10)) && (r.flag10));
            r.flag10 = newResult.flag10;
            r.text10 = newResult.text10;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab13SortByCount) {
            newResult.flag44 = true;
            newResult.text10 = "order by statSumCount";
            newResult.flag10 = !((newResult.text10.equals(r.text10)) && (r.flag10));
            r.flag10 = newResult.flag10;
            r.text10 = newResult.text10;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab13SortByLastDraw) {
            newResult.flag44 = true;
            newResult.text10 = "order by lastAppearDrawID";
            newResult.flag10 = !((newResult.text10.equals(r.text10)) && (r.flag10));
            r.flag10 = newResult.flag10;
            r.text10 = newResult.text10;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab14) {
            // Group 14. After applyOrderClause, r's tab14 toggle and clause come from its returned
            // state.
            if (selector.isGroupEmpty(r.rootView, 14)) {
                newResult = applyOrderClause(newResult, 14, false);
                r.flag12 = newResult.flag12;
                r.text12 = newResult.text12;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab14SortBySum) {
            // Tab 14 sort choices; each sets flag45 on newResult and leaves r without it.
            newResult.flag45 = true;
            newResult.text12 = "order by statSum";
            newResult.flag12 = !((newResult.text12.equals(r.text12)) && (r.flag12));
            r.flag12 = newResult.flag12;
            r.text12 = newResult.text12;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab14SortByCount) {
            // Example: a repeat count choice with a stored toggle of true gives false.
            newResult.flag45 = true;
            newResult.text12 = "order by statSumCount";
            newResult.flag12 = !((newResult.text12.equals(r.text12)) && (r.flag12));
            r.flag12 = newResult.flag12;
            r.text12 = newResult.text12;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab14SortByLastDraw) {
            newResult.flag45 = true;
            newResult.text12 = "order by lastAppearDrawID";
            newResult.flag12 = !((newResult.text12.equals(r.text12)) && (r.flag12));
            r.flag12 = newResult.flag12;
            r.text12 = newResult.text12;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab19) {
            // Group 19; when the check fails, nothing of r changes in this branch.
            if (selector.isGroupEmpty(r.rootView, 19)) {
                newResult = applyOrderClause(newResult, 19, false);
                r.flag14 = newResult.flag14;
                r.text14 = newResult.text14;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab19SortBySum) {
            // Tab 19 sort choices; the clause string written to newResult is what the update task
            // receives for tab 19.
            newResult.flag46 = true;
            newResult.text14 = "order by statSum";
            newResult.flag14 = !((newResult.text14.equals(r.text14)) && (r.flag14));
            r.flag14 = newResult.flag14;
            r.text14 = newResult.text14;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab19SortByCount) {
            newResult.flag46 = true;
            newResult.text14 = "order by statSumCount";
            newResult.flag14 = !((newResult.text14.equals(r.text14)) && (r.flag14));
            r.flag14 = newResult.flag14;
            r.text14 = newResult.text14;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab19SortByLastDraw) {
            newResult.flag46 = true;
            newResult.text14 = "order by lastAppearDrawID";
            newResult.flag14 = !((newResult.text14.equals(r.text14)) && (r.flag14));
            r.flag14 = newResult.flag14;
            r.text14 = newResult.text14;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab20) {
            // Group 20; selector must not be null here, because its context and isGroupEmpty are
            // used.
            if (selector.isGroupEmpty(r.rootView, 20)) {
                newResult = applyOrderClause(newResult, 20, false);
                r.flag16 = newResult.flag16;
                r.text16 = newResult.text16;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab20SortBySum) {
            // Tab 20 sort choices. Three consecutive statSum picks starting from another clause
            // give true, false, true.
            newResult.flag47 = true;
            newResult.text16 = "order by statSum";
            newResult.flag16 = !((newResult.text16.equals(r.text16)) && (r.flag16));
            r.flag16 = newResult.flag16;
            r.text16 = newResult.text16;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab20SortByCount) {
            newResult.flag47 = true;
            newResult.text16 = "order by statSumCount";
            newResult.flag16 = !((newResult.text16.equals(r.text16)) && (r.flag16));
            r.flag16 = newResult.flag16;
            r.text16 = newResult.text16;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab20SortByLastDraw) {
            newResult.flag47 = true;
            newResult.text16 = "order by lastAppearDrawID";
            newResult.flag16 = !((newResult.text16.equals(r.text16)) && (r.flag16));
            r.flag16 = newResult.flag16;
            r.text16 = newResult.text16;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab21) {
            // Group 21; false is passed to applyOrderClause, as in all show branches.
            if (selector.isGroupEmpty(r.rootView, 21)) {
                newResult = applyOrderClause(newResult, 21, false);
                r.flag18 = newResult.flag18;
                r.text18 = newResult.text18;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab21SortBySum) {
            // Tab 21 sort choices; count or lastAppearDrawID after sum starts the toggle at true.
            newResult.flag48 = true;
            newResult.text18 = "order by statSum";
            newResult.flag18 = !((newResult.text18.equals(r.text18)) && (r.flag18));
            r.flag18 = newResult.flag18;
            r.text18 = newResult.text18;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab21SortByCount) {
            newResult.flag48 = true;
            newResult.text18 = "order by statSumCount";
            newResult.flag18 = !((newResult.text18.equals(r.text18)) && (r.flag18));
            r.flag18 = newResult.flag18;
            r.text18 = newResult.text18;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab21SortByLastDraw) {
            newResult.flag48 = true;
            newResult.text18 = "order by lastAppearDrawID";
            newResult.flag18 = !((newResult.text18.equals(r.text18)) && (r.flag18));
            r.flag18 = newResult.flag18;
            r.text18 = newResult.text18;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab22) {
            // Group 22: the update comes first, then the switch whose result decides between r and
            // null.
            if (selector.isGroupEmpty(r.rootView, 22)) {
                newResult = applyOrderClause(newResult, 22, false);
                r.flag20 = newResult.flag20;
                r.text20 = newResult.text20;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab22SortBySum) {
            // Tab 22 sort choices, touching only the tab22 fields of r and newResult.
            newResult.flag49 = true;
            newResult.text20 = "order by statSum";
            newResult.flag20 = !((newResult.text20.equals(r.text20)) && (r.flag20));
            r.flag20 = newResult.flag20;
            r.text20 = newResult.text20;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab22SortByCount) {
            newResult.flag49 = true;
            newResult.text20 = "order by statSumCount";
            newResult.flag20 = !((newResult.text20.equals(r.text20)) && (r.flag20));
            r.flag20 = newResult.flag20;
            r.text20 = newResult.text20;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab22SortByLastDraw) {
            newResult.flag49 = true;
            newResult.text20 = "order by lastAppearDrawID";
            newResult.flag20 = !((newResult.text20.equals(r.text20)) && (r.flag20));
            r.flag20 = newResult.flag20;
            r.text20 = newResult.text20;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab24) {
            // Tab 24's branches come right after tab 22's in the chain; its steps are the same.
            if (selector.isGroupEmpty(r.rootView, 24)) {
                newResult = applyOrderClause(newResult, 24, false);
                r.flag22 = newResult.flag22;
                r.text22 = newResult.text22;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab24SortBySum) {
            // Tab 24 sort choices. Example: a stored lastAppearDrawID clause with toggle true,
            // then sum chosen, gives true.
            newResult.flag50 = true;
            newResult.text22 = "order by statSum";
            newResult.flag22 = !((newResult.text22.equals(r.text22)) && (r.flag22));
            r.flag22 = newResult.flag22;
            r.text22 = newResult.text22;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab24SortByCount) {
            newResult.flag50 = true;
            newResult.text22 = "order by statSumCount";
            newResult.flag22 = !((newResult.text22.equals(r.text22)) && (r.flag22));
            r.flag22 = newResult.flag22;
            r.text22 = newResult.text22;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab24SortByLastDraw) {
            newResult.flag50 = true;
            newResult.text22 = "order by lastAppearDrawID";
            newResult.flag22 = !((newResult.text22.equals(r.text22)) && (r.flag22));
            r.flag22 = newResult.flag22;
            r.text22 = newResult.text22;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab26) {
            // Group 26 is tested before group 25, which has no effect while ids differ.
            if (selector.isGroupEmpty(r.rootView, 26)) {
                newResult = applyOrderClause(newResult, 26, false);
                r.flag24 = newResult.flag24;
                r.text24 = newResult.text24;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab26SortBySum) {
            // Tab 26 sort choices; r.text24 may still be null before the first of them.
            newResult.flag51 = true;
            newResult.text24 = "order by statSum";
            newResult.flag24 = !((newResult.text24.equals(r.text24)) && (r.flag24));
            r.flag24 = newResult.flag24;
            r.text24 = newResult.text24;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab26SortByCount) {
            newResult.flag51 = true;
            newResult.text24 = "order by statSumCount";
            newResult.flag24 = !((newResult.text24.equals(r.text24)) && (r.flag24));
            r.flag24 = newResult.flag24;
            r.text24 = newResult.text24;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab26SortByLastDraw) {
            newResult.flag51 = true;
            newResult.text24 = "order by lastAppearDrawID";
            newResult.flag24 = !((newResult.text24.equals(r.text24)) && (r.flag24));
            r.flag24 = newResult.flag24;
            r.text24 = newResult.text24;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.showTab25) {
            // Group 25, the last show branch in the chain.
            if (selector.isGroupEmpty(r.rootView, 25)) {
                newResult = applyOrderClause(newResult, 25, false);
                r.flag26 = newResult.flag26;
                r.text26 = newResult.text26;
                runUpdateTask(newResult, selector, result);
            }
            if (ViewUtils.switchTab(selector.context, r.rootView, buildIdMap(), id)) {
                ;
            } else return null;
        } else if (id == ItemIds.tab25SortBySum) {
            // Tab 25 sort choices, the last branches; an unmatched id skips past them to return r.
            newResult.flag52 = true;
            newResult.text26 = "order by statSum";
            newResult.flag26 = !((newResult.text26.equals(r.text26)) && (r.flag26));
            r.flag26 = newResult.flag26;
            r.text26 = newResult.text26;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab25SortByCount) {
            newResult.flag52 = true;
            newResult.text26 = "order by statSumCount";
            newResult.flag26 = !((newResult.text26.equals(r.text26)) && (r.flag26));
            r.flag26 = newResult.flag26;
            r.text26 = newResult.text26;
            runUpdateTask(newResult, selector, result);
        } else if (id == ItemIds.tab25SortByLastDraw) {
            // Final branch; like every sort branch, it writes r before calling runUpdateTask.
            newResult.flag52 = true;
            newResult.text26 = "order by lastAppearDrawID";
            newResult.flag26 = !((newResult.text26.equals(r.text26)) && (r.flag26));
            r.flag26 = newResult.flag26;
            r.text26 = newResult.text26;
            runUpdateTask(newResult, selector, result);
        }
        // Reached by every path except a failed switch. This is the caller's own object, carrying
        // any clause and toggle written above, while newResult is not returned.
        return r;
    }

/*
 * Turns a set of numbered positions (0 to 22, then 24 to 26) into lookup maps of view and layout
 * ids, coloured and sorted label lists for a LabelAdapter, and per-position ordering switches on a
 * SelectionState. It also converts stat query rows from a Cursor into Record lists, and hands
 * ClickRequest or SelectionState objects to background tasks on the shared AsyncTask thread pool.
 * The label maps and applyOrderClause use the same position numbers, so a position added to one
 * should be added to the others. Nothing here keeps state between calls; every method works only
 * on the objects passed in.
 */

    /**
     * Maps each position to its primary label view id. There is no entry for 23, so get(23)
     * returns null; the order of the puts has no effect because HashMap keeps no order.
     */
    static Map<Integer, Integer> primaryLabels() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, ViewIds.primaryLabel0);
        map.put(1, ViewIds.primaryLabel1);
        map.put(2, ViewIds.primaryLabel2);
        map.put(3, ViewIds.primaryLabel3);
        map.put(4, ViewIds.primaryLabel4);
        map.put(5, ViewIds.primaryLabel5);
        map.put(6, ViewIds.primaryLabel6);
        map.put(7, ViewIds.primaryLabel7);
        map.put(8, ViewIds.primaryLabel8);
        map.put(9, ViewIds.primaryLabel9);
        map.put(15, ViewIds.primaryLabel15);
        map.put(16, ViewIds.primaryLabel16);
        map.put(17, ViewIds.primaryLabel17);
        map.put(18, ViewIds.primaryLabel18);
        map.put(10, ViewIds.primaryLabel10);
        map.put(11, ViewIds.primaryLabel11);
        map.put(12, ViewIds.primaryLabel12);
        map.put(13, ViewIds.primaryLabel13);
        map.put(14, ViewIds.primaryLabel14);
        map.put(19, ViewIds.primaryLabel19);
        map.put(20, ViewIds.primaryLabel20);
        map.put(21, ViewIds.primaryLabel21);
        map.put(22, ViewIds.primaryLabel22);
        map.put(24, ViewIds.primaryLabel24);
        map.put(26, ViewIds.primaryLabel26);
        map.put(25, ViewIds.primaryLabel25);
        return map;
    }

    /**
     * Same key set as primaryLabels, 0 to 22 and 24 to 26, but the values come from LayoutIds, so
     * a position resolves to one id in each map.
     */
    static Map<Integer, Integer> secondaryLabels() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, LayoutIds.secondaryLabel0);
        map.put(1, LayoutIds.secondaryLabel1);
        map.put(2, LayoutIds.secondaryLabel2);
        map.put(3, LayoutIds.secondaryLabel3);
        map.put(4, LayoutIds.secondaryLabel4);
        map.put(5, LayoutIds.secondaryLabel5);
        map.put(6, LayoutIds.secondaryLabel6);
        map.put(7, LayoutIds.secondaryLabel7);
        map.put(8, LayoutIds.secondaryLabel8);
        map.put(9, LayoutIds.secondaryLabel9);
        map.put(15, LayoutIds.secondaryLabel15);
        map.put(16, LayoutIds.secondaryLabel16);
        map.put(17, LayoutIds.secondaryLabel17);
        map.put(18, LayoutIds.secondaryLabel18);
        map.put(10, LayoutIds.secondaryLabel10);
        map.put(11, LayoutIds.secondaryLabel11);
        map.put(12, LayoutIds.secondaryLabel12);
        map.put(13, LayoutIds.secondaryLabel13);
        map.put(14, LayoutIds.secondaryLabel14);
        map.put(19, LayoutIds.secondaryLabel19);
        map.put(20, LayoutIds.secondaryLabel20);
        map.put(21, LayoutIds.secondaryLabel21);
        map.put(22, LayoutIds.secondaryLabel22);
        map.put(24, LayoutIds.secondaryLabel24);
        map.put(26, LayoutIds.secondaryLabel26);
        map.put(25, LayoutIds.secondaryLabel25);
        return map;
    }

    /**
     * The context goes onto the request instead of a separate argument, so the task reads every
     * input from the request object.
     */
    private static void runLoadTask(Context context, AppSettings cfg, String sql, NumberSelector checker, ClickRequest request, DrawViews views) {
        // Must come before execute, because the task may read request.context on a pool thread as
        // soon as it starts.
        request.context = context;
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this load run alongside other
        // AsyncTasks instead of queueing on the serial default executor; the two trailing nulls
        // become extra varargs entries after the request.
        new DrawLoadTask(cfg, sql, checker, request, views).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, null, null);
    }

    /**
     * Runs LoadTask on the same shared pool with the state as its first parameter; the state
     * object is passed by reference, so changes the task makes to it are visible to whoever still
     * holds it.
     */
    private static void runUpdateTask(SelectionState state, NumberSelector checker, SelectionResult result) {
        new LoadTask(checker, state, result, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, state, null, null);
    }

    // Reads the stat rows; a positive limit caps how many rows are read.
    private static ArrayList<Record> readStats(Cursor cursor, boolean flagC, int limit) {
        // An empty cursor yields null rather than an empty list, so callers must check for null
        // before iterating.
        if (cursor.getCount() <= 0) {
            return null;
        }
        ArrayList<Record> items = new ArrayList<>();
        // The first row is read outside the loop because the loop condition advances the cursor
        // before it reads each later row.
        cursor.moveToFirst();
        Record item = new Record();
        // flagC decides how statSum is read: as an int into the number field, or as a string into
        // the subtitle, so a caller can use only one of the two per call.
        if (!flagC)
            item.setNumber(cursor.getInt(cursor.getColumnIndex("statSum")));
        else
            item.setSubtitle(cursor.getString(cursor.getColumnIndex("statSum")));
        // The column mapping is fixed: statSumCount goes to position, lastAppearDrawID to
        // colorRes, and lastAppearDate to title.
        item.setPosition(cursor.getInt(cursor.getColumnIndex("statSumCount")));
        item.setColorRes(cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")));
        item.setTitle(cursor.getString(cursor.getColumnIndex("lastAppearDate")));
        items.add(item);
        // After moveToNext the position is the index of the row about to be read, so exactly limit
        // rows are returned. With limit 3: rows 0, 1 and 2 are read, then position 3 fails the
        // test. With limit 1 only the first row is read. Zero or a negative limit reads every row.
        while (cursor.moveToNext() && (limit <= 0 || cursor.getPosition() < limit)) {
            Record entry = new Record();
            if (!flagC)
                entry.setNumber(cursor.getInt(cursor.getColumnIndex("statSum")));
            else
                entry.setSubtitle(cursor.getString(cursor.getColumnIndex("statSum")));
            entry.setPosition(cursor.getInt(cursor.getColumnIndex("statSumCount")));
            entry.setColorRes(cursor.getInt(cursor.getColumnIndex("lastAppearDrawID")));
            entry.setTitle(cursor.getString(cursor.getColumnIndex("lastAppearDate")));
            items.add(entry);
        }
        // The cursor is left on its last visited row and is not closed here, so the caller still
        // owns it.
        return items;
    }

    /**
     * Changes the given state in place and returns that same object. For a known position it sets
     * its enable flag to true, its order text to lastAppearDrawID, and its direction flag to false
     * (the same flag/text/flag triple applyOptions reads for that position).
     */
    static SelectionState applyOrderClause(SelectionState state, int index, boolean flagO) {
        // Positions without a case, such as 23, a negative number or anything above 26, leave
        // every per-position field unchanged.
        switch (index) {
            case 0:
                state.flag27 = true;
                state.text11 = "order by lastAppearDrawID";
                state.flag11 = false;
                break;
            case 1:
                state.flag28 = true;
                state.text13 = "order by lastAppearDrawID";
                state.flag13 = false;
                break;
            case 2:
                state.flag29 = true;
                state.text15 = "order by lastAppearDrawID";
                state.flag15 = false;
                break;
            case 3:
                state.flag30 = true;
                state.text17 = "order by lastAppearDrawID";
                state.flag17 = false;
                break;
            case 4:
                state.flag31 = true;
                state.text19 = "order by lastAppearDrawID";
                state.flag19 = false;
                break;
            case 5:
                state.flag32 = true;
                state.text21 = "order by lastAppearDrawID";
                state.flag21 = false;
                break;
            case 6:
                state.flag33 = true;
                state.text23 = "order by lastAppearDrawID";
                state.flag23 = false;
                break;
            case 7:
                state.flag34 = true;
                state.text25 = "order by lastAppearDrawID";
                state.flag25 = false;
                break;
            case 8:
                state.flag35 = true;
                state.text27 = "order by lastAppearDrawID";
                state.flag1 = false;
                break;
            case 9:
                state.flag36 = true;
                state.text1 = "order by lastAppearDrawID";
                state.flag2 = false;
                break;
            case 10:
                state.flag41 = true;
                state.text7 = "order by lastAppearDrawID";
                state.flag7 = false;
                break;
            case 11:
                state.flag42 = true;
                state.text8 = "order by lastAppearDrawID";
                state.flag8 = false;
                break;
            case 12:
                state.flag43 = true;
                state.text9 = "order by lastAppearDrawID";
                state.flag9 = false;
                break;
            case 13:
                state.flag44 = true;
                state.text10 = "order by lastAppearDrawID";
                state.flag10 = false;
                break;
            case 14:
                state.flag45 = true;
                state.text12 = "order by lastAppearDrawID";
                state.flag12 = false;
                break;
            case 15:
                state.flag37 = true;
                state.text3 = "order by lastAppearDrawID";
                state.flag3 = false;
                break;
            case 16:
                state.flag38 = true;
                state.text4 = "order by lastAppearDrawID";
                state.flag4 = false;
                break;
            case 17:
                state.flag39 = true;
                state.text5 = "order by lastAppearDrawID";
                state.flag5 = false;
                break;
            case 18:
                state.flag40 = true;
                state.text6 = "order by lastAppearDrawID";
                state.flag6 = false;
                break;
            case 19:
                state.flag46 = true;
                state.text14 = "order by lastAppearDrawID";
                state.flag14 = false;
                break;
            case 20:
                state.flag47 = true;
                state.text16 = "order by lastAppearDrawID";
                state.flag16 = false;
                break;
            case 21:
                state.flag48 = true;
                state.text18 = "order by lastAppearDrawID";
                state.flag18 = false;
                break;
            case 22:
                state.flag49 = true;
                state.text20 = "order by lastAppearDrawID";
                state.flag20 = false;
                break;
            case 24:
                state.flag50 = true;
                state.text22 = "order by lastAppearDrawID";
                state.flag22 = false;
                break;
            case 25:
                state.flag52 = true;
                state.text26 = "order by lastAppearDrawID";
                state.flag26 = false;
                break;
            case 26:
                state.flag51 = true;
                state.text24 = "order by lastAppearDrawID";
                state.flag24 = false;
                break;
        }
        // Runs for every index, including unmatched ones, so flag53 always ends up equal to flagO.
        state.flag53 = flagO;
        return state;
    }

    /**
     * Builds one ColorEntry for each map entry. The label holds the position number as text and
     * the key holds the mapped id as text, both turned back into ints by the sort comparators.
     */
    private LabelAdapter buildAdapter(Map<Integer, Integer> labels, boolean flagG, int selectedKey, Context context) {
        ArrayList<ColorEntry> list = new ArrayList<>();
        // HashMap iteration order is not defined, so the list is in no useful order until one of
        // the sorts below runs.
        for (Map.Entry<Integer, Integer> e : labels.entrySet()) {
            ColorEntry info = new ColorEntry();
            info.setLabel(String.valueOf(e.getKey()));
            info.setKey(String.valueOf(e.getValue()));
            int colorRes = ColorIds.textNormal;
            // The Integer key is unboxed for this comparison. Only the entry whose position equals
            // selectedKey gets textHighlight; all others get textNormal, and at most one matches
            // because map keys are unique.
            if (selectedKey == e.getKey()) {
                colorRes = ColorIds.textHighlight;
            }
            info.setColor(context.getResources().getColor(colorRes));
            list.add(info);
        }
        // flagG switches between two orders: descending by mapped id, or ascending by position
        // number.
        if (flagG) {
            Collections.sort(list, new Comparator<ColorEntry>() {
                public int compare(ColorEntry a, ColorEntry b) {
                    // Comparing b with a gives descending order. For example, ids 30, 10 and 20
                    // end up as 30, 20, 10.
                    return Integer.valueOf(b.getKey()).compareTo(Integer.valueOf(a.getKey()));
                }
            });
        } else {
            // Sorts ascending by the numeric position, not by the string, so 10 comes after 9 and
            // not after 1.
            Collections.sort(list, new Comparator<ColorEntry>() {
                public int compare(ColorEntry a, ColorEntry b) {
                    return Integer.valueOf(a.getLabel()).compareTo(Integer.valueOf(b.getLabel()));
                }
            });
        }
        // The adapter gets the sorted list, so its row order matches the order chosen by flagG.
        return new LabelAdapter(context, list);
    }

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

	// Runs the query of every enabled stat, or re-sorts its cached list when one is already there,
	// and gathers the resulting lists into one result.
	private static ComputeResult loadAllStats(Context context, AppSettings config, String dbName,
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
				// The threshold is derived from drawLimit through MathUtils.levelFor and is
				// computed only when querying. The re-sort path does not need it because the
				// cached rows were already filtered.
				int minHitCount = MathUtils.levelFor(config.settings.maxLength);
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
			case 26: return new int[]{ViewIds.stat26SecondaryFirst, ViewIds.stat26SecondarySecond, ViewIds.stat26SecondaryThird};
			default: return new int[0];
		}
	}

/*
 * Collects the views of one numbered selector layout into a holder and adds a few helpers around
 * it. buildHolder takes a container view and a layout kind, loads a background drawable, and looks
 * up thirteen child views using that kind's ids. It then gives the recycler a layout manager and
 * strips the primary list's dividers. rowLabelId maps the same kind numbers to a label id.
 * animateViews and buildHolder both read the shared context field, so it must be assigned before
 * either runs. setupMenu and indexOfItem are static: the first inflates the main menu and fixes
 * which items show, and the second finds a position in a Record list by subtitle when the text
 * has a hyphen and by number otherwise.
 * Instances carry only the context. The static methods need no instance, while animateViews and
 * buildHolder must be called on an instance whose context has been set.
 */

    /**
     * Maps a layout kind, using the same numbers buildHolder switches on, to the id of that kind's
     * row label. Kinds 0 to 22 and 24 to 26 each have their own constant. Any other int, such as
     * 27 or -1, falls to default and yields 0. Example: rowLabelId(5) returns ViewIds.kind5Label,
     * and rowLabelId(26) returns ViewIds.kind26Label.
     */
    static int rowLabelId(int index) {
        // Each case must return the constant whose number matches its own index. The cases are
        // independent of one another, so their order does not change any result.
        switch (index) {
            case 0: return ViewIds.kind0Label;
            case 1: return ViewIds.kind1Label;
            case 2: return ViewIds.kind2Label;
            case 3: return ViewIds.kind3Label;
            case 4: return ViewIds.kind4Label;
            case 5: return ViewIds.kind5Label;
            case 6: return ViewIds.kind6Label;
            case 7: return ViewIds.kind7Label;
            case 8: return ViewIds.kind8Label;
            case 9: return ViewIds.kind9Label;
            case 10: return ViewIds.kind10Label;
            case 11: return ViewIds.kind11Label;
            case 12: return ViewIds.kind12Label;
            case 13: return ViewIds.kind13Label;
            case 14: return ViewIds.kind14Label;
            case 15: return ViewIds.kind15Label;
            case 16: return ViewIds.kind16Label;
            case 17: return ViewIds.kind17Label;
            case 18: return ViewIds.kind18Label;
            case 19: return ViewIds.kind19Label;
            case 20: return ViewIds.kind20Label;
            case 21: return ViewIds.kind21Label;
            case 22: return ViewIds.kind22Label;
            case 24: return ViewIds.kind24Label;
            case 25: return ViewIds.kind25Label;
            case 26: return ViewIds.kind26Label;
            // Reached for every kind without a case, so this method never throws, whatever int it
            // gets.
            default: return 0;
        }
    }

    /**
     * Find the list position for an item whose stored value matches the display text,
     * or 0 if none matches.
     */
    private static int indexOfItem(ArrayList<Record> data, String textVal) {
        // The hyphen decides which field is matched. Text containing "-" anywhere, such as "3-7"
        // or "-4", is compared as a string against subtitles. All other text is parsed as an int
        // and compared against numbers. A null textVal throws NullPointerException here, before
        // either branch.
        if (textVal.contains("-")) {
            // Scans from the front, so when several items share a subtitle the lowest index wins.
            for (int i = 0; i < data.size(); i++) {
                // String equals is exact and case-sensitive, so extra spaces or a different case
                // prevent a match. A null subtitle throws NullPointerException at this call.
                if (data.get(i).getSubtitle().equals(textVal)) {
                    // Returns on the first match without looking at the rest of the list.
                    return i;
                }
            }
        } else {
            // Integer.valueOf throws NumberFormatException on text that is not a plain decimal
            // int, such as "12a", "1.5", " 7" or a value above 2147483647. Nothing here catches
            // it, so it reaches the caller. Example: "7" parses to 7 and the loop below looks for
            // number 7.
            int intVal = Integer.valueOf(textVal);
            // Same front-to-back scan as the subtitle branch. The value is parsed once, before the
            // loop, rather than on each item.
            for (int i = 0; i < data.size(); i++) {
                // Example: with item numbers [3, 7, 7] and text "7", the second item matches first
                // and 1 is returned.
                if (data.get(i).getNumber() == intVal) {
                    return i;
                }
            }
        }
        // Returned both when nothing matches and when the match is the first item, so a caller
        // cannot tell these cases apart from the result. An empty list always ends here.
        return 0;
    }

    /**
     * On the statistics screens, a user whose level reaches fullLevel has every statistic, so the
     * upgrade message and its separator are hidden; below it they stay as the screen set them.
     */
    public static void applyLevelLimits(View rootView, int level, int fullLevel) {
        if (level < fullLevel) return;
        View upgradeMessage = rootView.findViewById(R.id.upgradeMsgContainer);
        if (upgradeMessage != null) upgradeMessage.setVisibility(View.GONE);
        View separator = rootView.findViewById(R.id.upgradeButtonSeperator);
        if (separator != null) separator.setVisibility(View.GONE);
    }

    /**
     * Inflate the main menu with the appropriate button visibility.
     */
    public static void setupMenu(Menu menu, MenuInflater inflater) {
        // Inflation adds the resource's items to the given menu. Every findItem below relies on
        // its id being in that resource: findItem returns null for an absent id, and the chained
        // call would then throw NullPointerException.
        inflater.inflate(MenuIds.mainMenu, menu);
        // These two items are always hidden here, whatever the menu resource declares for them.
        menu.findItem(ViewIds.firstHiddenMenuItem).setVisible(false);
        menu.findItem(ViewIds.secondHiddenMenuItem).setVisible(false);
        // The id is read once so that both calls below act on the same item.
        int actionItemId = ViewIds.actionMenuItem;
        // Visibility is forced on, so the item appears even if the resource hides it.
        menu.findItem(actionItemId).setVisible(true);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS. The item is placed on the app bar rather than in
        // the overflow menu, even when space is short.
        menu.findItem(actionItemId).setShowAsAction(2);
    }

    /**
     * Animate a view and update the visibility of two other text views.
     */
    public void animateViews(TextView titleView, TextView upperView, int upperVisibility,
                             TextView lowerView, int lowerVisibility) {
        Animation highlight = AnimationUtils.loadAnimation(context, R.anim.highlight);
        // startAnimation returns at once, and the animation plays over later frames.
        titleView.startAnimation(highlight);
        // The visibility changes take effect immediately and do not wait for the title animation
        // to end. Expected values are View.VISIBLE, View.INVISIBLE and View.GONE. GONE also frees
        // the view's layout space, while INVISIBLE keeps it.
        upperView.setVisibility(upperVisibility);
        // The two calls touch different views, so their order does not matter. If the caller
        // passes the same view twice, lowerVisibility is applied last and wins.
        lowerView.setVisibility(lowerVisibility);
    }

    /**
     * Gather references to all the views inside a selector layout.
     */
    DrawViews buildHolder(View container, int layoutKind) {
        // Each call builds a new holder and caches nothing, so repeated calls for the same
        // container repeat every lookup.
        DrawViews holder = new DrawViews();
        // Loaded before the switch, so every kind gets the background, including one with no case.
        // Resources.getDrawable(int) throws Resources.NotFoundException if the id does not
        // resolve.
        holder.background = context.getResources().getDrawable(DrawableIds.resLowerW);

        // layoutKind chooses which id set to read. A kind with no case leaves every view field
        // null, and the recyclerView call after the switch then throws NullPointerException, so
        // only the kinds cased here may be passed. findViewById returns null for an id that is not
        // under container, and each cast throws ClassCastException if the found view has another
        // type.
        switch (layoutKind) {
            // Every case fills the same thirteen fields in the same order, and only the kind
            // number in the ids differs. A new field or a new kind has to be added to every case
            // to keep holders uniform.
            case 0:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind0Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind0List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind0Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind0FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind0SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind0Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind0Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind0Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind0SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind0CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind0CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind0DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind0Badge);
                // Each break stops fall-through. Without it, the next case would overwrite every
                // field with another kind's views.
                break;
            // Example: kind 1 reads kind1Header, kind1List and so on, so a holder for kind 1 never
            // holds a view found through kind 0's ids.
            case 1:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind1Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind1List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind1Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind1FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind1SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind1Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind1Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind1Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind1SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind1CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind1CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind1DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind1Badge);
                break;
            case 2:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind2Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind2List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind2Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind2FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind2SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind2Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind2Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind2Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind2SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind2CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind2CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind2DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind2Badge);
                break;
            case 3:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind3Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind3List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind3Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind3FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind3SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind3Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind3Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind3Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind3SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind3CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind3CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind3DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind3Badge);
                break;
            case 4:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind4Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind4List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind4Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind4FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind4SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind4Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind4Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind4Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind4SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind4CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind4CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind4DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind4Badge);
                break;
            case 5:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind5Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind5List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind5Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind5FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind5SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind5Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind5Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind5Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind5SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind5CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind5CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind5DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind5Badge);
                break;
            case 6:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind6Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind6List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind6Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind6FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind6SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind6Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind6Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind6Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind6SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind6CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind6CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind6DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind6Badge);
                break;
            case 7:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind7Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind7List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind7Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind7FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind7SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind7Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind7Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind7Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind7SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind7CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind7CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind7DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind7Badge);
                break;
            case 8:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind8Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind8List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind8Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind8FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind8SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind8Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind8Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind8Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind8SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind8CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind8CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind8DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind8Badge);
                break;
            case 9:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind9Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind9List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind9Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind9FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind9SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind9Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind9Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind9Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind9SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind9CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind9CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind9DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind9Badge);
                break;
            case 10:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind10Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind10List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind10Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind10FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind10SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind10Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind10Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind10Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind10SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind10CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind10CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind10DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind10Badge);
                break;
            case 11:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind11Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind11List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind11Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind11FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind11SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind11Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind11Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind11Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind11SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind11CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind11CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind11DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind11Badge);
                break;
            case 12:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind12Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind12List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind12Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind12FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind12SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind12Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind12Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind12Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind12SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind12CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind12CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind12DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind12Badge);
                break;
            case 13:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind13Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind13List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind13Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind13FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind13SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind13Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind13Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind13Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind13SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind13CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind13CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind13DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind13Badge);
                break;
            case 14:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind14Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind14List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind14Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind14FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind14SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind14Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind14Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind14Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind14SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind14CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind14CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind14DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind14Badge);
                break;
            case 15:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind15Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind15List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind15Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind15FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind15SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind15Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind15Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind15Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind15SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind15CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind15CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind15DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind15Badge);
                break;
            case 16:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind16Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind16List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind16Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind16FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind16SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind16Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind16Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind16Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind16SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind16CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind16CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind16DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind16Badge);
                break;
            case 17:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind17Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind17List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind17Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind17FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind17SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind17Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind17Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind17Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind17SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind17CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind17CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind17DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind17Badge);
                break;
            case 18:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind18Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind18List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind18Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind18FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind18SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind18Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind18Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind18Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind18SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind18CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind18CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind18DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind18Badge);
                break;
            case 19:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind19Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind19List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind19Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind19FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind19SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind19Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind19Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind19Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind19SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind19CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind19CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind19DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind19Badge);
                break;
            case 20:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind20Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind20List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind20Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind20FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind20SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind20Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind20Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind20Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind20SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind20CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind20CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind20DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind20Badge);
                break;
            case 21:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind21Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind21List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind21Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind21FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind21SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind21Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind21Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind21Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind21SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind21CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind21CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind21DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind21Badge);
                break;
            case 22:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind22Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind22List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind22Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind22FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind22SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind22Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind22Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind22Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind22SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind22CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind22CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind22DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind22Badge);
                break;
            // Kinds run from 0 to 22 and then 24 to 26, the same set rowLabelId handles. Keep the
            // two switches to one list of kinds so that every kind with views also has a label id.
            case 24:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind24Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind24List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind24Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind24FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind24SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind24Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind24Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind24Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind24SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind24CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind24CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind24DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind24Badge);
                break;
            case 25:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind25Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind25List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind25Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind25FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind25SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind25Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind25Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind25Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind25SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind25CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind25CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind25DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind25Badge);
                break;
            case 26:
                holder.headerLayout = (LinearLayout) container.findViewById(ViewIds.kind26Header);
                holder.listView = (ListView) container.findViewById(ViewIds.kind26List);
                holder.recyclerView = (RecyclerView) container.findViewById(ViewIds.kind26Recycler);
                holder.firstText = (TextView) container.findViewById(ViewIds.kind26FirstText);
                holder.secondText = (TextView) container.findViewById(ViewIds.kind26SecondText);
                holder.countView = (TextView) container.findViewById(ViewIds.kind26Count);
                holder.dateView = (TextView) container.findViewById(ViewIds.kind26Date);
                holder.footerLayout = (LinearLayout) container.findViewById(ViewIds.kind26Footer);
                holder.secondList = (ListView) container.findViewById(ViewIds.kind26SecondList);
                holder.countText = (TextView) container.findViewById(ViewIds.kind26CountText);
                holder.countLabelView = (TextView) container.findViewById(ViewIds.kind26CountLabel);
                holder.dateLabelView = (TextView) container.findViewById(ViewIds.kind26DateLabel);
                holder.badgeText = (TextView) container.findViewById(ViewIds.kind26Badge);
                // No default case follows. An unmatched kind goes straight on to the setup below
                // with only the background set.
                break;
        }

        // A RecyclerView measures and places no rows until it has a layout manager.
        // LinearLayoutManager with only a context stacks rows vertically. This line needs a
        // recycler to have been found, or it throws.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Clears the divider drawable between rows of the primary list only.
        holder.listView.setDivider(null);
        // ListView.setDivider recomputes the divider height from the drawable it receives. Setting
        // the height afterwards leaves the final row spacing at zero pixels. secondList gets
        // neither call.
        holder.listView.setDividerHeight(0);

        // The holder keeps references to the views inside container, along with the drawable
        // loaded above, and it is the caller's to keep or drop.
        return holder;
    }

/*
 * Runs two kinds of background database work for a screen and pushes the results into its views.
 * DrawLoadTask turns a ClickRequest into a single SQL query, reads the matching draws, and works
 * out the gaps between consecutive draw ids: smallest, largest, mean, median and how often each
 * gap occurs. Its results go to a RecyclerView card list and to summary TextViews held in
 * DrawViews. LoadTask takes a SelectionState, lets NumberSelector.loadAllStats fill a
 * ComputeResult off the main thread, then hands it to bindSections. Both tasks call
 * ViewUtils.setOrientationLocked with false before the work and with true when it finishes.
 */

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
            QueryBuilder drawStatsQueryBuilder = new QueryBuilder("", this.settings);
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
                    resultEntry.setPronunciation(DateUtilities.reformatDate(cursor.getString(cursor.getColumnIndex("drawdate"))));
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
                        resultEntry2.setPronunciation(DateUtilities.reformatDate(cursor.getString(cursor.getColumnIndex("drawdate"))));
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
                    // Reached only when the query returned rows. An empty result skips the sort
                    // and still yields a DrawStats with no entries.
                    drawStats.frequencies = ListUtils.<Integer, Integer>sortMapByValueDesc(drawStats.frequencies);
                }
                cursor.close();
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
                    int n = StringIds.resourceUpperX3;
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
            int n = StringIds.resourceUpperX3;
            textView.setText(": " + resources.getString(n));
            this.views.secondText.setText(": " + this.query.context.getResources().getString(n));
        }
    }

    /**
     * Twenty-six result lists that LoadTask keeps, plus listExtra. Its onPostExecute replaces them
     * with the lists from the finished ComputeResult.
     */
    public static class SelectionResult {
        private ArrayList<Record> listOne;
        private ArrayList<Record> listTwo;
        private ArrayList<Record> listThree;
        private ArrayList<Record> listFour;
        private ArrayList<Record> listFive;
        private ArrayList<Record> listSix;
        private ArrayList<Record> listSeven;
        private ArrayList<Record> listEight;
        private ArrayList<Record> listNine;
        private ArrayList<Record> listTen;
        private ArrayList<Record> listEleven;
        private ArrayList<Record> listTwelve;
        private ArrayList<Record> listThirteen;
        private ArrayList<Record> listFourteen;
        private ArrayList<Record> listFifteen;
        private ArrayList<Record> listSixteen;
        private ArrayList<Record> listSeventeen;
        private ArrayList<Record> listEighteen;
        private ArrayList<Record> listNineteen;
        private ArrayList<Record> listTwenty;
        private ArrayList<Record> listTwentyOne;
        private ArrayList<Record> listTwentyTwo;
        private ArrayList<Record> listTwentyThree;
        private ArrayList<Record> listTwentyFour;
        private ArrayList<Record> listTwentyFive;
        private ArrayList<Record> listTwentySix;
        private ArrayList<Record> listExtra;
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
        private ArrayList<Record> listOne;
        private ArrayList<Record> listTwo;
        private ArrayList<Record> listThree;
        private ArrayList<Record> listFour;
        private ArrayList<Record> listFive;
        private ArrayList<Record> listSix;
        private ArrayList<Record> listSeven;
        private ArrayList<Record> listEight;
        private ArrayList<Record> listNine;
        private ArrayList<Record> listTen;
        private ArrayList<Record> listEleven;
        private ArrayList<Record> listTwelve;
        private ArrayList<Record> listThirteen;
        private ArrayList<Record> listFourteen;
        private ArrayList<Record> listFifteen;
        private ArrayList<Record> listSixteen;
        private ArrayList<Record> listSeventeen;
        private ArrayList<Record> listEighteen;
        private ArrayList<Record> listNineteen;
        private ArrayList<Record> listTwenty;
        private ArrayList<Record> listTwentyOne;
        private ArrayList<Record> listTwentyTwo;
        private ArrayList<Record> listTwentyThree;
        private ArrayList<Record> listTwentyFour;
        private ArrayList<Record> listExtra;
        private ArrayList<Record> listTwentyFive;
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
                    return context.getResources().getString(StringIds.resourceUpperB4);
                }
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    return context.getResources().getString(StringIds.resourceUpperD2);
                }
                case 11:
                case 12:
                case 13:
                case 14: {
                    return context.getResources().getString(StringIds.resourceLowerB1);
                }
                case 15:
                case 16:
                case 17:
                case 18:
                case 25: {
                    return context.getResources().getString(StringIds.resourceUpperD2);
                }
                case 19:
                case 20: {
                    return context.getResources().getString(StringIds.resourceUpperV2);
                }
                case 21:
                case 22:
                case 24:
                case 26: {
                    return context.getResources().getString(StringIds.resourceUpperC2);
                }
                case 10: {
                    return context.getResources().getString(StringIds.resourceUpperD2);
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
     * One row of the gap list. Its colour field also marks the selection: the click handlers in
     * bindSection treat the entry whose colour equals the textHighlight colour as the selected
     * one, and parse its label as an integer gap.
     * Non-static inner class, so each instance needs an enclosing NumberSelector; buildAdapter is
     * an instance method for that reason and creates these directly.
     */
    private class ColorEntry {
        private String label;
        private String key;
        /**
         * Holds a resolved colour value, not a resource id, because buildAdapter stores the result
         * of getColor here.
         */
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

        /**
         * Compared by int value with the resolved textHighlight colour, so a highlight is
         * recognised only if it was stored from that same resource.
         */
        public int getColor3() {
            return color;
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