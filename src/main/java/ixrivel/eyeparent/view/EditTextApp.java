/*
 * An AppCompatEditText subclass that adds nothing. Its three constructors pass straight to the
 * superclass, so it behaves as a plain compat edit text.
 */
package ixrivel.eyeparent.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's edit text.
 */
public class EditTextApp extends AppCompatEditText {

    public EditTextApp(Context context) {
        super(context);
    }

    public EditTextApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
