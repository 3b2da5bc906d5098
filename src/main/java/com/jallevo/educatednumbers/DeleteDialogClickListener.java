/*
 * Handles a click in a dialog by treating the click's index as a row index. It closes that dialog
 * and opens a confirmation dialog naming the row. Confirming hands the index to
 * DeleteConfirmListener, which reads all of this object's fields to delete the row and refresh the
 * views. Cancelling only dismisses the confirmation.
 */
package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ArrayList rows;
    final String[] columnKeys;
    final AppSettings settings;
    final String dbName;
    final ArrayList itemList;
    final ListView columnView;
    final ListView listView;
    final String filterValue;
    final int position;
    final View anchor;

    DeleteDialogClickListener(Context context2, ArrayList arrayList, String[] strArr, AppSettings appSettings, String str, ArrayList arrayList2, ListView listView2, ListView listView3, String str2, int i, View view) {
        this.context = context2;
        this.rows = arrayList;
        this.columnKeys = strArr;
        this.settings = appSettings;
        this.dbName = str;
        this.itemList = arrayList2;
        this.columnView = listView2;
        this.listView = listView3;
        this.filterValue = str2;
        this.position = i;
        this.anchor = view;
    }

    /**
     * The which-argument i indexes rows directly, so rows must be in the same order as the clicked
     * dialog's items.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getString(StringIds.deleteTitle));
        String string = this.context.getString(StringIds.deleteMessage);
        // The pattern receives the column 1 value as {0} and the column 0 value as {1}. For
        // example, a row with A in column 0 and B in column 1 formats with {0}=B and {1}=A.
        builder.setMessage(MessageFormat.format(string, ((HashMap) this.rows.get(i)).get(this.columnKeys[1]), ((HashMap) this.rows.get(i)).get(this.columnKeys[0])));
        builder.setPositiveButton(this.context.getString(StringIds.deleteButton), new DeleteConfirmListener(this, i));
        builder.setNegativeButton(this.context.getString(StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // The first dialog is closed before the confirmation opens, so only one is on screen.
        dialogInterface.dismiss();
        builder.create().show();
    }
}
