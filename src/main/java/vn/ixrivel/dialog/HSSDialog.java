/*
 * Both short show overloads delegate to the six-argument one. Button listeners written as View
 * listeners are adapted by click(), and each shown dialog becomes the static current one, which
 * its own dismiss listener clears only while it is still current.
 */
package vn.ixrivel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Message dialogs. The one shown last is kept so that dismissDialog() can close it.
 */
public class HSSDialog {

    private static AlertDialog sDialog;

    public static AlertDialog show(Context context, String msg) {
        return show(context, msg, null, null, null, null);
    }

    public static AlertDialog show(Context context, String msg, View.OnClickListener okListener) {
        return show(context, msg, null, okListener, null, null);
    }

    /**
     * A null okText means the system's "OK"; a null cancelText means no cancel button. A dialog
     * with a listener can only be closed through its buttons.
     */
    public static AlertDialog show(Context context, String msg, String okText, View.OnClickListener okListener,
                                   String cancelText, View.OnClickListener cancelListener) {
        // The positive button is always added; with no listener click() returns null, and the
        // button then only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(okListener == null && cancelListener == null)
                .setPositiveButton(okText != null ? okText : context.getString(android.R.string.ok), click(okListener));
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, click(cancelListener));
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Compares with the current reference so that an older dialog closing later does
                // not clear a newer one.
                if (sDialog == d) sDialog = null;
            }
        });
        // Replaces any earlier reference without closing that dialog, which stays up until closed
        // by its own buttons.
        sDialog = dialog;
        dialog.show();
        return dialog;
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            // Dismisses only a dialog that is showing, and drops the reference either way.
            if (sDialog.isShowing()) sDialog.dismiss();
            sDialog = null;
        }
    }

    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return listener == null ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the user the pressed Button view, looked up on the dialog by its which
                // constant.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }
}
