/*
 * Draws a filled circle and an optional ring behind the text, centred and sized to the view's
 * shorter side. Both paints start transparent, so nothing shows until setSolidColor or
 * setStrokeColor is called. Each setter triggers a redraw. The ring is inset by half its width so
 * it stays within the bounds.
 */
package ixrivel.eyeparent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text view that draws a filled circle with a ring behind its centred text.
 */
public class CircularTextView extends AppCompatTextView {

    private final Paint mSolidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStrokeWidth;

    public CircularTextView(Context context) {
        this(context, null);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSolidPaint.setStyle(Paint.Style.FILL);
        mSolidPaint.setColor(Color.TRANSPARENT);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
    }

    /** Ring width in dp. */
    public void setStrokeWidth(float dp) {
        // Converted from dp to pixels once, when set.
        mStrokeWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setStrokeColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mStrokePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setSolidColor(String color) {
        mSolidPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is subtracted because a stroke is centred on the circle's edge. For
        // example, a 36px square with a 2px ring gives radius 18 - 1 = 17, so the outer edge lands
        // at 18.
        float radius = Math.min(cx, cy) - mStrokeWidth / 2f;
        if (radius > 0) {
            canvas.drawCircle(cx, cy, radius, mSolidPaint);
            if (mStrokeWidth > 0) {
                mStrokePaint.setStrokeWidth(mStrokeWidth);
                canvas.drawCircle(cx, cy, radius, mStrokePaint);
            }
        }
        // Text is drawn last so it sits on top of the circle.
        super.onDraw(canvas);
    }
}
