/*
 * Handles the dialog's Cancel choice by dismissing the dialog, leaving selection mode and the sync
 * button icon as they are.
 */
package com.jallevo.megasenanumbers;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SyncButtonClickListener listener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissDialogListener(SyncButtonClickListener listener) {
        this.listener = listener;
    }
}
