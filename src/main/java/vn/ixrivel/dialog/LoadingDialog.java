/*
 * Shows an indeterminate ProgressBar in a title-less, transparent dialog that cannot be cancelled.
 * getDialog keeps one static instance and builds a new one whenever it is asked for a different
 * context, compared by identity.
 */
package vn.ixrivel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner that blocks the screen. getDialog gives the same instance for the same context.
 */
public class LoadingDialog extends Dialog {

    private static LoadingDialog sDialog;
    private final Context mOwner;

    public LoadingDialog(Context context) {
        super(context);
        mOwner = context;
        // Must come before setContentView; the platform rejects window features requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor a touch outside closes it; only code can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog getDialog(Context context) {
        if (sDialog == null || sDialog.mOwner != context) {
            sDialog = new LoadingDialog(context);
        }
        return sDialog;
    }
}
