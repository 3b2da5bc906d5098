/*
 * Cancel handler for the recalculation dialog. It hides the keyboard opened for the draw field,
 * locks the screen orientation again and cancels the dialog, starting no recalculation.
 */
package com.jallevo.educatednumbers;

import android.content.DialogInterface;

class StatsCancelListener implements DialogInterface.OnClickListener {
    final StatsMenuItemClickListener menuListener;
    final DrawDialog drawDialog;

    StatsCancelListener(StatsMenuItemClickListener statsMenuItemClickListener, DrawDialog drawDialog2) {
        this.menuListener = statsMenuItemClickListener;
        this.drawDialog = drawDialog2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ViewUtils.hideKeyboard(this.menuListener.clickListener.context, this.drawDialog.getDrawField());
        ViewUtils.setOrientationLocked(this.menuListener.clickListener.context, true);
        dialogInterface.cancel();
    }
}
