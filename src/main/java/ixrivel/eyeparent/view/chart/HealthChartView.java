/*
 * Draws one chart from four parallel lists given to setParams. The area between the max and min
 * series is filled, the max, min and value series are stroked as polylines, and each value point
 * gets a dot and a number above it, with month names under the plot. Each list index is one
 * column. Every x and y comes from the static helpers of HealthCoordinatesView through one shared
 * scale, so a HealthCoordinatesView of the same size, given the same value, max and min series,
 * draws its grid under these points. onDraw recomputes everything from the stored lists on each
 * pass.
 */
package ixrivel.eyeparent.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A month-by-month line of the child's values over the reference band between the min and max
 * lines, with the months along the bottom. Same geometry as HealthCoordinatesView.
 */
public class HealthChartView extends View {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Parallel lists indexed by column; they may differ in length, and the longest one decides the
     * x spacing.
     */
    private List<String> mMonths = new ArrayList<>();
    private List<Float> mValue = new ArrayList<>();
    private List<Float> mMax = new ArrayList<>();
    private List<Float> mMin = new ArrayList<>();

    public HealthChartView(Context context) {
        this(context, null);
    }

    /**
     * Both text paints take their size from LABEL_SP times scaledDensity, so labels follow the
     * user's font size setting, while stroke widths use plain density.
     */
    public HealthChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float textSize = HealthCoordinatesView.LABEL_SP * getResources().getDisplayMetrics().scaledDensity;
        mBandPaint.setColor(Color.parseColor("#3366bb6a"));
        mMaxPaint.setStyle(Paint.Style.STROKE);
        mMaxPaint.setStrokeWidth(1.5f * density);
        mMaxPaint.setColor(Color.parseColor("#e57373"));
        // Copies the max paint's stroke style and width; only the colour is then changed.
        mMinPaint.set(mMaxPaint);
        mMinPaint.setColor(Color.parseColor("#64b5f6"));
        mValuePaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setStrokeWidth(3 * density);
        mValuePaint.setColor(Color.parseColor("#fda926"));
        mDotPaint.setColor(Color.parseColor("#fda926"));
        mTextPaint.setColor(HealthCoordinatesView.COLOR_TEXT);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Starts from the month paint, so it has the same size and centred alignment, then turns
        // bold and darker for the numbers above the dots.
        mValueTextPaint.set(mTextPaint);
        mValueTextPaint.setColor(Color.parseColor("#e08a00"));
        mValueTextPaint.setFakeBoldText(true);
    }

    /**
     * Argument order is months, value, max, min, unlike HealthCoordinatesView.setParams. Each list
     * is copied, so later changes to the caller's lists show only after another call; null becomes
     * an empty list.
     */
    public void setParams(List<String> months, List<Float> value, List<Float> max, List<Float> min) {
        mMonths = months != null ? new ArrayList<>(months) : new ArrayList<String>();
        mValue = value != null ? new ArrayList<>(value) : new ArrayList<Float>();
        mMax = max != null ? new ArrayList<>(max) : new ArrayList<Float>();
        mMin = min != null ? new ArrayList<>(min) : new ArrayList<Float>();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for HEIGHT_DP, which resolveSize caps under
        // an AT_MOST limit and replaces with an EXACTLY size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(HealthCoordinatesView.dp(this, HealthCoordinatesView.HEIGHT_DP), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The longest list sets the column count; for example 720 px wide at density 2 with count
        // 3 puts the columns at x = 60, 366 and 672 px.
        int count = Math.max(mMonths.size(), Math.max(mValue.size(), Math.max(mMax.size(), mMin.size())));
        // Nothing is drawn with no data, or before layout has given the view a width.
        if (count == 0 || getWidth() <= 0) {
            return;
        }
        // The scale covers value, max and min together but not months, so all three series share
        // one vertical axis.
        float[] scale = HealthCoordinatesView.scale(mValue, mMax, mMin);
        // The band needs both edges, so it stops at the shorter of the max and min lists.
        int band = Math.min(mMax.size(), mMin.size());
        if (band > 0) {
            Path path = new Path();
            for (int i = 0; i < band; i++) {
                float x = HealthCoordinatesView.x(this, i, count);
                float y = HealthCoordinatesView.y(this, mMax.get(i), scale);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // Walks back along min in reverse so the outline runs around the band; close() joins
            // the last min point to the first max point.
            for (int i = band - 1; i >= 0; i--) {
                path.lineTo(HealthCoordinatesView.x(this, i, count), HealthCoordinatesView.y(this, mMin.get(i), scale));
            }
            path.close();
            canvas.drawPath(path, mBandPaint);
        }
        drawLine(canvas, mMax, count, scale, mMaxPaint);
        drawLine(canvas, mMin, count, scale, mMinPaint);
        drawLine(canvas, mValue, count, scale, mValuePaint);
        float dot = HealthCoordinatesView.dp(this, 4);
        for (int i = 0; i < mValue.size(); i++) {
            float x = HealthCoordinatesView.x(this, i, count);
            float y = HealthCoordinatesView.y(this, mValue.get(i), scale);
            canvas.drawCircle(x, y, dot, mDotPaint);
            // The label's baseline sits two dot radii (8 dp) above the point's centre.
            canvas.drawText(HealthCoordinatesView.format(mValue.get(i)), x, y - 2 * dot, mValueTextPaint);
        }
        // Starts 6 dp below the plot's bottom edge; subtracting the negative ascent moves the
        // baseline down by the text's ascent, so the tops of the month names begin there.
        float baseline = getHeight() - HealthCoordinatesView.dp(this, HealthCoordinatesView.BOTTOM_DP)
                + HealthCoordinatesView.dp(this, 6) - mTextPaint.ascent();
        for (int i = 0; i < mMonths.size(); i++) {
            String month = mMonths.get(i);
            float half = mTextPaint.measureText(month) / 2f;
            // Clamps the centre so the whole label stays inside the view: at width 720 with a name
            // 120 px wide, a last column at 672 is moved to 660.
            float x = Math.min(Math.max(HealthCoordinatesView.x(this, i, count), half), getWidth() - half);
            canvas.drawText(month, x, baseline, mTextPaint);
        }
    }

    /**
     * Strokes one series as a polyline through its points; an empty list draws nothing, and a
     * single point makes a path with no segment.
     */
    private void drawLine(Canvas canvas, List<Float> values, int count, float[] scale, Paint paint) {
        if (values.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = HealthCoordinatesView.x(this, i, count);
            float y = HealthCoordinatesView.y(this, values.get(i), scale);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
