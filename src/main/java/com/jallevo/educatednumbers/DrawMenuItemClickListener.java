/*
 * Acts on a choice from the extra-options popup of one statistics row. The three group-mode items
 * call showGroup with mode 0, 2 or 3 and touch no database. Every other item first reads the next
 * draw id from the drawsnumbers table. It then opens the draws dialog or the store dialog, or, for
 * any remaining id, passes the row's numbers as an index map to DialogFactory.handleMenuItem.
 * Context, settings, database name and views are read through the ItemAnimationEndListener that
 * built the popup and its ItemClickListener.
 */
package com.jallevo.educatednumbers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.HashMap;
import java.util.Map;

class DrawMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ItemAnimationEndListener animationListener;
    /**
     * The row's column 0 numbers, comma separated, with carriage returns and line feeds already
     * removed.
     */
    final String numbers;
    /**
     * The row's column 5 text, the same text that was used to build the popup menu.
     */
    final String markText;

    DrawMenuItemClickListener(ItemAnimationEndListener itemAnimationEndListener, String str, String str2) {
        this.animationListener = itemAnimationEndListener;
        this.numbers = str;
        this.markText = str2;
    }

    /**
     * Every branch returns false, so the click is reported as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == ViewIds.groupModeZeroItem) {
            ItemAnimationEndListener itemAnimationEndListener = this.animationListener;
            ItemClickListener itemClickListener = itemAnimationEndListener.itemClickListener;
            // The integer after the position is the group mode and matches the item: 0 here, 2 and
            // 3 in the next two branches.
            NumbersStatsHelper.showGroup(itemClickListener.context, this.numbers, itemClickListener.result.listView, itemAnimationEndListener.position, 0, itemClickListener.anchor);
        } else if (itemId == ViewIds.groupModeTwoItem) {
            ItemAnimationEndListener itemAnimationEndListener2 = this.animationListener;
            ItemClickListener itemClickListener2 = itemAnimationEndListener2.itemClickListener;
            NumbersStatsHelper.showGroup(itemClickListener2.context, this.numbers, itemClickListener2.result.listView, itemAnimationEndListener2.position, 2, itemClickListener2.anchor);
        } else if (itemId == ViewIds.groupModeThreeItem) {
            ItemAnimationEndListener itemAnimationEndListener3 = this.animationListener;
            ItemClickListener itemClickListener3 = itemAnimationEndListener3.itemClickListener;
            NumbersStatsHelper.showGroup(itemClickListener3.context, this.numbers, itemClickListener3.result.listView, itemAnimationEndListener3.position, 3, itemClickListener3.anchor);
        } else {
            ItemClickListener itemClickListener4 = this.animationListener.itemClickListener;
            // The database is opened with the mode stored in settings and closed again right after
            // the single query.
            SQLiteDatabase openOrCreateDatabase = itemClickListener4.context.openOrCreateDatabase(itemClickListener4.dbName, itemClickListener4.settings.settings.databaseMode.intValue(), null);
            // Next free draw id
            Cursor rawQuery = openOrCreateDatabase.rawQuery("select max(draw_id)+1 from drawsnumbers;", null);
            rawQuery.moveToFirst();
            // If drawsnumbers has no rows, max returns NULL and NULL+1 stays NULL, so string is
            // null and is passed on as the draw id.
            String string = rawQuery.getString(0);
            rawQuery.close();
            openOrCreateDatabase.close();
            if (itemId == ViewIds.showDrawsItem) {
                ItemAnimationEndListener itemAnimationEndListener4 = this.animationListener;
                ItemClickListener itemClickListener5 = itemAnimationEndListener4.itemClickListener;
                NumbersStatsHelper.showDrawsDialog(itemClickListener5.context, itemClickListener5.settings, itemClickListener5.dbName, itemClickListener5.flag, itemClickListener5.items, itemClickListener5.listView, itemClickListener5.label, itemClickListener5.flag2, this.numbers, string, itemClickListener5.result.listView, itemAnimationEndListener4.position, itemClickListener5.anchor);
            } else if (itemId != ViewIds.storeDrawItem) {
                // Reached for every id that is neither show draws nor store draw; the id itself is
                // forwarded to handleMenuItem.
                Map<Integer, String> map = new HashMap<>();
                // Precondition: numbers must split into at least numbersCount values, or split[i2]
                // throws ArrayIndexOutOfBoundsException; extra values are ignored. For example,
                // "3,7,12,25" with numbersCount 3 gives {0=3, 1=7, 2=12}.
                String[] split = this.numbers.split(",");
                int i2 = 0;
                ItemAnimationEndListener itemAnimationEndListener5;
                AppSettings appSettings;
                // Both locals are assigned before the bound check on every pass, so they are set
                // for the code below even when numbersCount is 0.
                while (true) {
                    itemAnimationEndListener5 = this.animationListener;
                    appSettings = itemAnimationEndListener5.itemClickListener.settings;
                    if (i2 >= appSettings.settings.numbersCount) {
                        break;
                    }
                    map.put(Integer.valueOf(i2), split[i2]);
                    i2++;
                }
                ItemClickListener itemClickListener6 = itemAnimationEndListener5.itemClickListener;
                String str = itemClickListener6.dbName;
                String str2 = itemClickListener6.label;
                String str3 = this.numbers;
                DialogFactory.handleMenuItem(itemClickListener6.context, appSettings, str, str2, string, map, str3, null, itemClickListener6.flag, itemClickListener6.items, itemClickListener6.listView, itemClickListener6.flag2, this.markText, itemClickListener6.result.listView, itemAnimationEndListener5.position, itemClickListener6.anchor, itemId, null);
                return false;
            } else {
                ItemAnimationEndListener itemAnimationEndListener6 = this.animationListener;
                ItemClickListener itemClickListener7 = itemAnimationEndListener6.itemClickListener;
                // The store dialog receives an empty string before the draw id, where the draws
                // dialog takes only the id.
                NumbersStatsHelper.showStoreDialog(itemClickListener7.context, itemClickListener7.settings, itemClickListener7.dbName, itemClickListener7.flag, itemClickListener7.items, itemClickListener7.listView, itemClickListener7.label, itemClickListener7.flag2, this.numbers, "", string, itemClickListener7.result.listView, itemAnimationEndListener6.position, itemClickListener7.anchor);
            }
        }
        return false;
    }
}
