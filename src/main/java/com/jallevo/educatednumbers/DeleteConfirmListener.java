/*
 * Carries out a confirmed deletion of one row. It deletes archive entries keyed by that row's
 * column 0 and column 1 values and shows the returned text in a long toast. It then refreshes the
 * column counts. When the row list holds fewer than two entries, it also rebuilds and stores the
 * combinations list and updates the item icon. Every value except the row index is read from the
 * DeleteDialogClickListener that created it.
 */
package com.jallevo.educatednumbers;

import android.widget.Toast;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import java.util.HashMap;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener dialogListener;
    /**
     * Row index picked in the first dialog, captured at creation. The which-argument of this
     * button's onClick identifies the button, not the row.
     */
    final int index;

    DeleteConfirmListener(DeleteDialogClickListener deleteDialogClickListener, int i) {
        this.dialogListener = deleteDialogClickListener;
        this.index = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The orientation lock is released here and set again only on the last line, after the
        // dialog is dismissed.
        ViewUtils.setOrientationLocked(this.dialogListener.context, false);
        DeleteDialogClickListener deleteDialogClickListener = this.dialogListener;
        Context context = deleteDialogClickListener.context;
        // The row's column 0 value and column 1 value go in as the first and third keys, with an
        // empty string between them. Whatever text the delete returns becomes the toast.
        AppUtils.showToast(context, UserArchiveHelper.deleteArchiveEntries(context, deleteDialogClickListener.settings, deleteDialogClickListener.dbName, (String) ((HashMap) deleteDialogClickListener.rows.get(this.index)).get(this.dialogListener.columnKeys[0]), "", (String) ((HashMap) this.dialogListener.rows.get(this.index)).get(this.dialogListener.columnKeys[1])), Toast.LENGTH_LONG, false);
        DeleteDialogClickListener deleteDialogClickListener2 = this.dialogListener;
        // Counts are refreshed after the delete so they reflect the removed entries; both trailing
        // arguments are empty strings.
        ControlsHelper.refreshColumnCounts(deleteDialogClickListener2.context, deleteDialogClickListener2.settings, deleteDialogClickListener2.dbName, deleteDialogClickListener2.itemList, deleteDialogClickListener2.columnView, "", "");
        // Last row removed: rebuild the list from scratch
        if (this.dialogListener.rows.size() < 2) {
            NumbersStatsHelper.CombinationsResult combinationsResult = new NumbersStatsHelper.CombinationsResult();
            DeleteDialogClickListener deleteDialogClickListener3 = this.dialogListener;
            ListView listView = deleteDialogClickListener3.listView;
            combinationsResult.listView = listView;
            String[] strArr = combinationsResult.columnKeys;
            // A fresh result is filled from the list view. The selection uses the new result's
            // first and last column keys, the stored filter value and NULL_TEXT.
            combinationsResult.rows = NumbersStatsHelper.collectItems(listView, strArr[0], deleteDialogClickListener3.filterValue, strArr[strArr.length - 1], FirstChoiceKey.NULL_TEXT);
            NumbersStatsHelper.CombinationsResult combinationsResult2 = combinationsResult;
            // Only the rebuilt rows are stored; every other argument is null.
            NumbersStatsHelper.storeCombinations(this.dialogListener.context, combinationsResult2.rows, null, null, null, null, null, null, null, null);
            DeleteDialogClickListener deleteDialogClickListener4 = this.dialogListener;
            NumbersStatsHelper.updateItemIcon(deleteDialogClickListener4.context, deleteDialogClickListener4.listView, deleteDialogClickListener4.position, FirstChoiceKey.NULL_TEXT, deleteDialogClickListener4.anchor);
        }
        // Dismissal happens before the orientation is locked again.
        dialogInterface.dismiss();
        ViewUtils.setOrientationLocked(this.dialogListener.context, true);
    }
}
