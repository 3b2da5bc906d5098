/*
 * Drives the sync button through a two-step flow on the archive fragment. If the sync state or its
 * device list is missing, or the list is empty, a click only shows a toast. Otherwise the first
 * click sets the fragment's syncMode flag and shows the active icon, so item clicks change row
 * backgrounds instead of opening columns. The second click builds a fresh upload task in the
 * shared sync state and, if any columns are pending, opens a three-button dialog. The listeners
 * behind that dialog reach the fragment and button through this object.
 */
package com.jallevo.megasenanumbers;

import android.widget.Toast;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.jallevo.educatednumbers.ViewUtils;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.UserArchiveHelper;

/**
 * Click handler for the sync button. The first click turns on selection mode;
 * the next one offers to sync or clear the selected columns.
 */
class SyncButtonClickListener implements View.OnClickListener {
    /**
     * Fragment whose syncMode flag and syncManager are read and changed here and by the three
     * dialog listeners.
     */
    final UserArchiveListFragment fragment;
    /**
     * Button whose icon is cross-faded over 500 ms on each mode change.
     */
    final ImageButton button;

    @Override
    public void onClick(View v) {
        // A null sync state or null device list falls through to the check-status toast at the end
        // of this method.
        if (fragment.syncManager != null && fragment.syncManager.getDeviceModels() != null) {
            if (fragment.syncManager.getDeviceModels().isEmpty()) {
                AppUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.syncCheckStatusNoDeices), Toast.LENGTH_LONG, false);
            } else {
                if (fragment.syncMode) {
                    // The upload task is stored as jokerState before any dialog opens. The Sync
                    // Selected listener executes it and the clear listener calls
                    // refreshSelectedItems on it, so both work on this click's task.
                    fragment.syncManager.jokerState = new UserArchiveHelper.SyncState.ColumnsUploadTask(fragment.getActivity(), (ListView) fragment.rootView.findViewById(R.id.user_archive_list_main_layout), UserArchiveListFragment.serverUrl, MainActivityFragment.getFirebaseToken());
                    // With nothing pending, selection mode ends here with a toast and no dialog.
                    if (fragment.syncManager.getPendingColumns() == null || fragment.syncManager.getPendingColumns().isEmpty()) {
                        fragment.syncMode = false;
                        ViewUtils.setImageWithCrossFade(button, fragment.getResources().getDrawable(fragment.syncManager != null && fragment.syncManager.getPendingCount() > 0 ? R.drawable.device_sync_pend : R.drawable.device_sync), 500, true);
                        AppUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.syncNonthingSelected), Toast.LENGTH_LONG, false);
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();
                        alertDialog.setTitle(fragment.getResources().getString(R.string.syncSelectedColumns));
                        // Cancel sits in the positive slot and sync in the negative one.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, fragment.getResources().getString(R.string.Cancel), new DismissDialogListener(SyncButtonClickListener.this));
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, fragment.getResources().getString(R.string.clearSelectedTwoLines), new ClearSelectedListener(SyncButtonClickListener.this));
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.getResources().getString(R.string.syncSelected), new SyncSelectedListener(SyncButtonClickListener.this));
                        alertDialog.show();
                        // Centring happens after show(), because AlertDialog.getButton returns the
                        // buttons only once the dialog has been created.
                        ViewUtils.centerButtons(new Button[]{alertDialog.getButton(DialogInterface.BUTTON_POSITIVE), alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL), alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)});
                    }
                } else {
                    // First click: enter selection mode and show the active icon.
                    ViewUtils.setImageWithCrossFade(button, fragment.getResources().getDrawable(R.drawable.device_sync_active), 500, true);
                    fragment.syncMode = true;
                }
            }
        } else {
            AppUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.syncCheckStatus), Toast.LENGTH_LONG, false);
        }
    }

    SyncButtonClickListener(UserArchiveListFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }
}
