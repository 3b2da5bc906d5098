/*
 * OK handler for the recalculation dialog. It starts a MarkStoreTask with the menu listener's
 * context, settings, database name, combination result, anchor, item list and list view, plus the
 * DrawDialog.
 */
package com.jallevo.educatednumbers;

import android.content.DialogInterface;
import android.os.AsyncTask;

class StatsRecalcConfirmListener implements DialogInterface.OnClickListener {
    final StatsMenuItemClickListener menuListener;
    final DrawDialog drawDialog;

    StatsRecalcConfirmListener(StatsMenuItemClickListener statsMenuItemClickListener, DrawDialog drawDialog2) {
        this.menuListener = statsMenuItemClickListener;
        this.drawDialog = drawDialog2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        StatsMenuClickListener statsMenuClickListener = this.menuListener.clickListener;
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor; all three task parameters are null.
        new NumbersStatsHelper.MarkStoreTask(statsMenuClickListener.context, statsMenuClickListener.settings, statsMenuClickListener.dbName, statsMenuClickListener.result, this.drawDialog, statsMenuClickListener.anchorView, statsMenuClickListener.items, statsMenuClickListener.listView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }
}
