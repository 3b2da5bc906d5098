/*
 * Collects the views of one numbered selector layout into a holder and adds a few helpers around
 * it. buildHolder takes a container view and a layout kind, loads a background drawable, and looks
 * up thirteen child views using that kind's ids. It then gives the recycler a layout manager and
 * strips the primary list's dividers. rowLabelId maps the same kind numbers to a label id.
 * animateViews and buildHolder both read the shared context field, so it must be assigned before
 * either runs. setupMenu and indexOfItem are static: the first inflates the main menu and fixes
 * which items show, and the second finds a position in a NumberItem list by subtitle when the text
 * has a hyphen and by number otherwise.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Instances carry only the context. The static methods need no instance, while animateViews and
 * buildHolder must be called on an instance whose context has been set.
 */
public class NumberSelector {

    /**
     * Package-private, and nothing in this class assigns it, so whoever creates the selector must
     * set it before animateViews or buildHolder runs. Both use it at once, to load the animation
     * or to reach the resources for the background drawable, and a null value makes either throw
     * NullPointerException.
     */
    Context context;

    // Container to hold views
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
         */
        ListView listView;
        /**
         * buildHolder gives this a LinearLayoutManager; without a layout manager a RecyclerView
         * lays out no rows.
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
    private static int indexOfItem(ArrayList<NumberItem> data, String textVal) {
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
        // ThemeAttrs.attrAccent is passed as an animation resource id, and loadAnimation throws
        // Resources.NotFoundException if it does not name one. A new Animation is loaded on every
        // call, so separate calls never share one instance.
        Animation highlight = AnimationUtils.loadAnimation(context, ThemeAttrs.attrAccent);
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
}
