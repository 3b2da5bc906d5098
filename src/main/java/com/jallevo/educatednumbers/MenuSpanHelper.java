/*
 * Builds icon-prefixed text for menus and for two standalone labels. Each applyXMenuSpans method
 * passes a fixed table of menu item ids and icon resources to applyMenuSpans, which rewrites every
 * listed item found in the menu. buildSpannedTexts pairs entries from a string array with entries
 * from an icon array. Several tables reuse another menu's icon resource where items share a
 * picture. The icon is drawn by AlphaImageSpan, which applyMenuSpans also hands an alpha value.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Prefixes texts and menu item titles with an icon span.
 * Each text gets a two-space prefix whose first character carries the icon.
 */
public class MenuSpanHelper {

    /**
     * Reads only the first two entries of the string and icon arrays, so each must have at least
     * two. Newlines in the first string become spaces so it stays on one line; the second string
     * is used as is. A missing icon entry yields -1 from getResourceId.
     */
    public static SpannableString[] buildSpannedTexts(Context c) {
        String[] numArray = c.getResources().getStringArray(ArrayRes.spanTextStrings);
        TypedArray intResIdArray = c.getResources().obtainTypedArray(ArrayRes.spanTextIcons);
        String strings[] = {numArray[0].replaceAll("(\\r\\n|\\n)", " "), numArray[1]};
        int intResIds[] = {(int) intResIdArray.getResourceId(0, -1), (int) intResIdArray.getResourceId(1, -1)};
        // The ids are already copied into ints, so the TypedArray can be recycled before the spans
        // are built.
        intResIdArray.recycle();
        SpannableString[] spannedTexts = new SpannableString[2];
        for (int i = 0; i < spannedTexts.length; i++) {
            spannedTexts[i] = new SpannableString(" " + " " + strings[i]);
            AlphaImageSpan iSpan = new AlphaImageSpan(c, (int) intResIds[i]);
            spannedTexts[i].setSpan(iSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannedTexts;
    } // end buildSpannedTexts

    /**
     * Items two and three share one icon, as do items four and five.
     */
    static void applyFirstMenuSpans(Context ctx, Menu menu) {
        applyMenuSpans(ctx, menu, new int[][]{
                {ViewIds2.firstMenuFirstItem, ViewIds.firstMenuFirstItemIcon},
                {ViewIds2.firstMenuSecondItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.firstMenuThirdItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.firstMenuFourthItem, ViewIds.firstMenuFourthItemIcon},
                {ViewIds2.firstMenuFifthItem, ViewIds.firstMenuFourthItemIcon},
                {ViewIds2.firstMenuSixthItem, ViewIds.firstMenuSixthItemIcon},
                {ViewIds2.firstMenuSeventhItem, ViewIds.firstMenuSeventhItemIcon},
        });
    }

    /**
     * Each row of entries is {menu item id, icon resource id}. Rows whose item is not in this menu
     * are skipped, so a table can list items a given menu lacks.
     */
    static void applyMenuSpans(Context ctx, Menu menu, int[][] entries) {
        for (int i = 0; i < entries.length; i++) {
            MenuItem item = menu.findItem(entries[i][0]);
            if (item == null) continue;
            // The title is rebuilt from its plain text, so each call adds two more leading spaces;
            // call it once per inflated menu. Alpha is 255 for enabled items and 73 of 255, about
            // 29 percent, for disabled ones, read at call time and not updated if the state
            // changes later.
            SpannableString span = new SpannableString(" " + " " + item.getTitle().toString());
            // disabled items get a faded icon
            span.setSpan(new AlphaImageSpan(ctx, entries[i][1],
                    item.isEnabled() ? 255 : 73), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            item.setTitle(span);
        }
    }

    static void applyMenuPairSpans(Context ctx, Menu menu) {
        applyMenuSpans(ctx, menu, new int[][]{
                {ViewIds2.pairMenuFirstItem, ViewIds.pairMenuFirstItemIcon},
                {ViewIds2.pairMenuSecondItem, ViewIds.pairMenuSecondItemIcon},
        });
    }

    static void applySecondMenuSpans(Context ctx, Menu menu) {
        // The first six items reuse icons from the first and pair menus; items seven to ten have
        // their own.
        applyMenuSpans(ctx, menu, new int[][]{
                {ViewIds2.secondMenuFirstItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.secondMenuSecondItem, ViewIds.firstMenuFourthItemIcon},
                {ViewIds2.secondMenuThirdItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.secondMenuFourthItem, ViewIds.firstMenuFourthItemIcon},
                {ViewIds2.secondMenuFifthItem, ViewIds.firstMenuFirstItemIcon},
                {ViewIds2.secondMenuSixthItem, ViewIds.pairMenuSecondItemIcon},
                {ViewIds2.secondMenuSeventhItem, ViewIds.secondMenuSeventhItemIcon},
                {ViewIds2.secondMenuEighthItem, ViewIds.secondMenuEighthItemIcon},
                {ViewIds2.secondMenuNinthItem, ViewIds.secondMenuNinthItemIcon},
                {ViewIds2.secondMenuTenthItem, ViewIds.secondMenuTenthItemIcon},
        });
    }

    static void applyThirdMenuSpans(Context ctx, Menu menu) {
        // Items three and four share one icon, and items seven and eight both use the first menu's
        // second-item icon.
        applyMenuSpans(ctx, menu, new int[][]{
                {ViewIds2.thirdMenuFirstItem, ViewIds.thirdMenuFirstItemIcon},
                {ViewIds2.thirdMenuSecondItem, ViewIds.thirdMenuSecondItemIcon},
                {ViewIds2.thirdMenuThirdItem, ViewIds.thirdMenuThirdItemIcon},
                {ViewIds2.thirdMenuFourthItem, ViewIds.thirdMenuThirdItemIcon},
                {ViewIds2.thirdMenuFifthItem, ViewIds.thirdMenuFifthItemIcon},
                {ViewIds2.thirdMenuSixthItem, ViewIds.thirdMenuSixthItemIcon},
                {ViewIds2.thirdMenuSeventhItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.thirdMenuEighthItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.thirdMenuNinthItem, ViewIds.thirdMenuNinthItemIcon},
        });
    }

    public static void applyFourthMenuSpans(Context ctx, Menu menu) {
        // Only the eighth and eleventh items use icons of their own. The rest reuse icons from the
        // first, second and third menus.
        applyMenuSpans(ctx, menu, new int[][]{
                {ViewIds2.fourthMenuFirstItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.fourthMenuSecondItem, ViewIds.firstMenuSeventhItemIcon},
                {ViewIds2.fourthMenuThirdItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.fourthMenuFourthItem, ViewIds.firstMenuSecondItemIcon},
                {ViewIds2.fourthMenuFifthItem, ViewIds.firstMenuFourthItemIcon},
                {ViewIds2.fourthMenuSixthItem, ViewIds.firstMenuFourthItemIcon},
                {ViewIds2.fourthMenuSeventhItem, ViewIds.firstMenuFirstItemIcon},
                {ViewIds2.fourthMenuEighthItem, ViewIds.fourthMenuEighthItemIcon},
                {ViewIds2.fourthMenuNinthItem, ViewIds.thirdMenuNinthItemIcon},
                {ViewIds2.fourthMenuTenthItem, ViewIds.secondMenuSeventhItemIcon},
                {ViewIds2.fourthMenuEleventhItem, ViewIds.fourthMenuEleventhItemIcon},
        });
    }

    static void applyFifthMenuSpans(Context ctx, Menu menu) {
        // The first item uses the third menu's ninth-item icon and the second the pair menu's
        // first; items three and four share one icon.
        applyMenuSpans(ctx, menu, new int[][]{
                {ViewIds2.fifthMenuFirstItem, ViewIds.thirdMenuNinthItemIcon},
                {ViewIds2.fifthMenuSecondItem, ViewIds.pairMenuFirstItemIcon},
                {ViewIds2.fifthMenuThirdItem, ViewIds.fifthMenuThirdItemIcon},
                {ViewIds2.fifthMenuFourthItem, ViewIds.fifthMenuThirdItemIcon},
        });
    }

    static void applySixthMenuSpans(Context ctx, Menu menu) {
        applyMenuSpans(ctx, menu, new int[][]{
                {ViewIds2.sixthMenuFirstItem, ViewIds.sixthMenuFirstItemIcon},
                {ViewIds2.sixthMenuSecondItem, ViewIds.sixthMenuSecondItemIcon},
                {ViewIds2.sixthMenuThirdItem, ViewIds.sixthMenuThirdItemIcon},
        });
    }

}
