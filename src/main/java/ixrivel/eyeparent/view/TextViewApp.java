/*
 * Adds no behaviour to AppCompatTextView: each of the three constructors only hands its arguments
 * to the matching superclass constructor, so the view acts as a plain AppCompatTextView.
 */
package ixrivel.eyeparent.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view.
 */
public class TextViewApp extends AppCompatTextView {

    public TextViewApp(Context context) {
        super(context);
    }

    public TextViewApp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
