/*
 * Handles the dialog choice that discards the current selection. It calls refreshSelectedItems on
 * the upload task held in the shared sync state, turns off the fragment's selection mode, and
 * cross-fades the sync button to its pending or idle icon depending on the pending count.
 */
package com.jallevo.megasenanumbers;

import android.content.DialogInterface;

import com.jallevo.educatednumbers.ViewUtils;

class ClearSelectedListener implements DialogInterface.OnClickListener {

    final SyncButtonClickListener listener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.syncManager.jokerState.refreshSelectedItems();
        listener.fragment.syncMode = false;
        ViewUtils.setImageWithCrossFade(listener.button, listener.fragment.getResources().getDrawable(listener.fragment.syncManager != null && listener.fragment.syncManager.getPendingCount() > 0 ? R.drawable.device_sync_pend : R.drawable.device_sync), 500, true);
    }

    ClearSelectedListener(SyncButtonClickListener listener) {
        this.listener = listener;
    }
}
