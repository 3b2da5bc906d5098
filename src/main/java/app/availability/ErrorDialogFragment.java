/*
 * DialogFragment that shows a Dialog supplied by the caller and forwards cancellation to an
 * optional listener. createForDialog is the only code here that sets the dialog.
 */
package app.availability;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import internal.Checks;

public class ErrorDialogFragment extends androidx.fragment.app.DialogFragment {
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog dialog;
    private Dialog alertDialog;

    public static ErrorDialogFragment createForDialog(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Dialog alertDialog = Checks.checkNotNull(dialog, "Cannot display null dialog");
        // The dialog's own cancel and dismiss listeners are cleared, so listeners set on it
        // earlier do not run once the fragment manages it.
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(null);
        fragment.dialog = alertDialog;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        // With no dialog, as after construction through the no-argument constructor, the fragment
        // stops showing itself as a dialog and returns one empty AlertDialog, created once and
        // then reused.
        if (dialog == null) {
            setShowsDialog(false);
            if (this.alertDialog == null) {
                this.alertDialog = new AlertDialog.Builder(Checks.requireNotNull(getContext())).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

}
