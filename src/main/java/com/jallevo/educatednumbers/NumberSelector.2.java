/*
 * Drives a statistics screen in which number items are sorted, one tapped row is highlighted and
 * its key starts a load, and a detail section links a card list with a gap list. The card list and
 * gap list highlight each other. Highlight state is kept in two places: as text colour on the rows
 * now on screen, and as a colour or icon stored on each adapter item, so rows bound later after
 * scrolling show the right state. Sort-option rows are refreshed per section from a
 * SelectionState, which maps its sort text to a button index and shows or hides hint labels. The
 * instance methods read the context field, so it must be set before they run.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import java.util.Map;

public class NumberSelector {

    /**
     * Read by updateSortButtons to load label strings and the button animation; a null value fails
     * there on the first lookup.
     */
    Context context;

    /**
     * Request object handed to runLoadTask. onStatSelected overwrites only key before each load,
     * so limit and every flag keep whatever values they already hold, false by default.
     */
    private static class ClickRequest {
        public Context context;
        public String key;
        public int limit;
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
     * One row of the gap list. Its colour field also marks the selection: the click handlers in
     * bindSection treat the entry whose colour equals the textHighlight colour as the selected
     * one, and parse its label as an integer gap.
     */
    private class ColorEntry {
        private String label;
        private String key;
        private int color;

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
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

    /**
     * Per-section statistics. showDetailDialog parses an entry's name as a draw id, and
     * frequencies feeds both buildAdapter and the scroll-to-index lookup in bindSection. mean and
     * endPosition are boxed and start as null, so a reader must check them before unboxing.
     */
    private static class DrawStats {
        ArrayList<ResultEntry> entries = new ArrayList<ResultEntry>();
        int minGap;
        int maxGap = 0;
        Integer mean = null;
        Integer endPosition = null;
        Map<Integer, Integer> frequencies = new HashMap<>();
    }

    /**
     * Views shared by the listeners that bindSection installs. The listeners capture this holder,
     * so they always act on whatever adapter secondList holds when they fire. background is the
     * drawable placed on the selected stat row and also stored as that item's icon.
     */
    static class DrawViews {
        private RecyclerView recyclerView;
        private TextView firstText;
        private TextView secondText;
        private TextView countView;
        private TextView countText;
        private TextView badgeText;
        private TextView dateLabelView;
        private TextView countLabelView;
        private TextView dateView;
        private LinearLayout headerLayout;
        private LinearLayout footerLayout;
        private ListView secondList;
        ListView listView;
        private Drawable background;
    }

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
        // Positions are stored as text and parsed before subtracting. For example, card positions
        // "15" and "9" give idx = 6.
        final int idx = Integer.valueOf(cardAdapter.getItem(itemIndex).getPosition()) - Integer.valueOf(cardAdapter.getItem(itemIndex + 1).getPosition());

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
                        // The loop has no upper bound; it depends on at least one entry holding
                        // the highlight colour, and it stops at the first one.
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
     * Sorts statList in place and returns the same list. The exact text "order by statSum" selects
     * subtitle (or number) order, "order by statSumCount" selects position order, and any other
     * text, including an unknown one, falls through to colorRes order. Descending order uses the
     * mirrored comparators. Collections.sort is stable, so equal items keep their previous order.
     */
    private static ArrayList<NumberItem> sortStats(ArrayList<NumberItem> statList, String orderValue, boolean ascending) {
        if (orderValue.equals("order by statSum")) {
            if (ascending) {
                Collections.sort(statList, new Comparator<NumberItem>() {
                    @Override
                    public int compare(NumberItem left, NumberItem right) {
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
                Collections.sort(statList, new Comparator<NumberItem>() {
                    @Override
                    public int compare(NumberItem left, NumberItem right) {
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
                Collections.sort(statList, new Comparator<NumberItem>() {
                    @Override
                    public int compare(NumberItem left, NumberItem right) {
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
                Collections.sort(statList, new Comparator<NumberItem>() {
                    @Override
                    public int compare(NumberItem left, NumberItem right) {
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
                Collections.sort(statList, new Comparator<NumberItem>() {
                    @Override
                    public int compare(NumberItem left, NumberItem right) {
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
                Collections.sort(statList, new Comparator<NumberItem>() {
                    @Override
                    public int compare(NumberItem left, NumberItem right) {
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
     * statList, so the caller's list is changed. The result holds new NumberItem copies.
     */
    private static ArrayList<NumberItem> sortGroups(ArrayList<NumberItem> statList, boolean ascending) {
        ArrayList<NumberItem> outputList = new ArrayList<>();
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
                    outputList.add(new NumberItem(statList.get(a).getNumber(), statList.get(a).getPosition(), statList.get(a).getColorRes(), statList.get(a).getTitle(), tempString, statList.get(a).getIcon()));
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
                    if (idx == Integer.valueOf(((CardAdapter) adapter).getItem(a).getPosition()) - Integer.valueOf(((CardAdapter) adapter).getItem(a + 1).getPosition())) {
                        position = a;
                    }
                }
                a++;
            } while (position == null && a < adapter.getItemCount());
            if (position != null) {
                if (layoutManager.Z1() < position || layoutManager.c2() > position) {
                    child.s1(position);
                }
            }
        }

        // The given or found card is always included, even if its own gap was not rechecked here.
        ArrayList<Integer> selectedItems = new ArrayList<Integer>();
        selectedItems.add(position);

        // first and last turn an adapter index into a child index (x - first) for the rows now on
        // screen.
        int first = layoutManager.Z1();
        int last = layoutManager.c2();
        // Resets the stored colour of every item, and the text colour of on-screen rows, while
        // collecting other cards with the same gap; contains keeps position from being added
        // twice.
        for (int x = 0; x < child.getChildCount(); x++) {
            if (x >= first && x <= last) {
                View view = child.getChildAt(x - first);
                ((TextView) view.findViewById(ViewIds2.cardTitleText)).setTextColor(context.getResources().getColor(ColorIds.textNormal));
                ((TextView) view.findViewById(ViewIds2.cardNumberText)).setTextColor(context.getResources().getColor(ColorIds.textNormal));
                ((TextView) view.findViewById(ViewIds2.cardDetailText)).setTextColor(context.getResources().getColor(ColorIds.textNormal));
            }
            ((CardAdapter) adapter).getItem(x).setColorRes(context.getResources().getColor(ColorIds.textNormal));
            if (x + 1 < child.getChildCount()) {
                // Example: positions 20, 14, 9 with idx 6. Item 0 matches (20 − 14 = 6); item 1
                // does not (14 − 9 = 5).
                if (idx == Integer.valueOf(((CardAdapter) adapter).getItem(x).getPosition()) - Integer.valueOf(((CardAdapter) adapter).getItem(x + 1).getPosition())) {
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
            ((CardAdapter) adapter).getItem(selectedItems.get(x)).setColorRes(context.getResources().getColor(ColorIds.textHighlight));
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
            ((NumberItem) parent.getAdapter().getItem(x)).setIcon(null);
        }

        // An off-screen row gets no view change, but its item icon is still set below, so it shows
        // as selected when it binds.
        if (position >= first && position <= last) {
            View view = parent.getChildAt(position - first);
            ((LinearLayout) view.findViewById(ViewIds2.statRowLayout)).setBackground(views.background);
        }
        ((NumberItem) parent.getAdapter().getItem(position)).setIcon(views.background);

        NumberItem numberItem = ((NumberItem) parent.getItemAtPosition(position));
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
                    Animation animation = AnimationUtils.loadAnimation(context, ThemeAttrs.attrAccent);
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

}
