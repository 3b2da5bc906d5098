/*
 * Handles the positive button of the draw export dialog. At click time it reads the checked
 * separator radio text, both checkbox states and the range bar's selected maximum. It builds a
 * horizontal progress dialog with that maximum and starts DrawExportTask on the thread pool
 * executor, passing the same maximum as the draw limit. The limit and progress therefore share one
 * value, since the task publishes the cursor position plus one for each draw.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

//export draws click listener
class DrawExportClickListener implements DialogInterface.OnClickListener {

    //data exchange
    final Activity activity;
    final LotteryConfig drawSet;
    final String dbName;
    final View view;
    final RadioGroup group;
    final CheckBox multiLineBox;
    final CheckBox leadingZerosBox;
    /**
     * The selected maximum is the number of most recent draws to export; the dialog's listener
     * keeps it within the time limit and enables the button only when it is above 0.
     */
    final RangeSeekBar rangeBar;

    //constructor
    DrawExportClickListener(Activity activity, LotteryConfig drawSet, String dbName, View view, RadioGroup group, CheckBox multiLineBox, CheckBox leadingZerosBox, RangeSeekBar rangeBar) {

        super();

        //exchange data
        this.activity = activity;
        this.drawSet = drawSet;
        this.dbName = dbName;
        this.view = view;
        this.group = group;
        this.multiLineBox = multiLineBox;
        this.leadingZerosBox = leadingZerosBox;
        this.rangeBar = rangeBar;
    }

    //set ClickListener for the elements
    @Override
    public void onClick(DialogInterface dialog, int which) {

        //create dialog
        final ProgressDialog progressDialog = new ProgressDialog(activity);

        //create data computing task
        final DrawExportTask task = new DrawExportTask(
                this,
                drawSet,
                dbName,
                ((RadioButton) view.findViewById(group.getCheckedRadioButtonId())).getText().toString(),
                multiLineBox.isChecked(),
                leadingZerosBox.isChecked(),
                progressDialog);

        //configure dialog
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(activity.getString(StringIds.exportCsvTitle));
        progressDialog.setMessage(activity.getResources().getString(StringIds.exportInProgress));
        progressDialog.setIndeterminate(false);
        // Back and outside touches are ignored; the negative button is the only way to stop the
        // export.
        progressDialog.setCancelable(false);

        //set maximum progress
        progressDialog.setMax((Integer) rangeBar.getSelectedMaxValue());

        //set cancel button event listener
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(StringIds.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel(true) makes isCancelled true, which DrawExportTask's loop checks before
                // each draw, so it stops after the current row; onPostExecute then does not run
                // and no file is written.
                task.cancel(true);
                progressDialog.dismiss();
            }
        });

        //run export task
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer) rangeBar.getSelectedMaxValue());
    }
}
