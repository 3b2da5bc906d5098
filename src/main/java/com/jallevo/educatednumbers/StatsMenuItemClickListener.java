/*
 * Handles the statistics menu. The share item sends the combinations export file. The
 * recalculation item opens a DrawDialog whose OK button starts the work through
 * StatsRecalcConfirmListener and whose cancel button goes to StatsCancelListener. Any other item
 * does nothing, and every path returns false.
 */
package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.io.File;

class StatsMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final StatsMenuClickListener clickListener;

    StatsMenuItemClickListener(StatsMenuClickListener statsMenuClickListener) {
        this.clickListener = statsMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.shareExportItem) {
            // Rebuilt with the same arguments as the enable check in StatsMenuClickListener.
            File downloadFile = DataInfoHelper.getDownloadFile(DataInfoHelper.buildExportFileName(true, "numbersStatsCombinations_"));
            Context context = this.clickListener.context;
            DataInfoHelper.shareExportedFile(context, context.getResources().getString(StringIds.shareTitle), downloadFile);
        } else if (menuItem.getItemId() == ViewIds.recalcStatsItem) {
            // Check whether any row still holds the default number text
            boolean z = false;
            int i = 0;
            // The loop stops at the first row whose column 5 equals the default number text; an
            // empty row list leaves z false.
            while (i < this.clickListener.result.rows.size() && !z) {
                // Column 5 is looked up with the static NumbersStatsHelper.columnKeys, not the
                // result's own keys.
                String[] strArr = NumbersStatsHelper.columnKeys;
                if (this.clickListener.result.rows.get(i).get(strArr[5]) != FirstChoiceKey.NULL_TEXT && this.clickListener.result.rows.get(i).get(strArr[5]).equals(NumberConstants.DEFAULT_NUMBER_TEXT)) {
                    z = true;
                }
                i++;
            }
            StatsMenuClickListener statsMenuClickListener = this.clickListener;
            // z tells the dialog whether any row still shows the default number text.
            DrawDialog drawDialog = new DrawDialog(statsMenuClickListener.context, statsMenuClickListener.settings, statsMenuClickListener.dbName, z);
            AlertDialog.Builder buildDialog = drawDialog.buildDialog(null, null, null, null);
            buildDialog.setPositiveButton(this.clickListener.context.getResources().getString(StringIds.ok), new StatsRecalcConfirmListener(this, drawDialog));
            buildDialog.setNegativeButton(this.clickListener.context.getResources().getString(StringIds.cancel), new StatsCancelListener(this, drawDialog));
            StatsMenuClickListener statsMenuClickListener2 = this.clickListener;
            drawDialog.showDialogWithWatchers(statsMenuClickListener2.context, statsMenuClickListener2.settings, buildDialog);
        }
        return false;
    }
}
