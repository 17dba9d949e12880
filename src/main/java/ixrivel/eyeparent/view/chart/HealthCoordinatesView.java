/*
 * Draws the frame behind the chart: a vertical grid line per column, horizontal grid lines with
 * right-aligned number labels at each step of the scale, and the left and bottom axes. Its static
 * members hold the plot geometry: fixed dp margins, the measured height, dp conversion, a scale
 * fitted to the series, and the mapping from column index and value to pixels. HealthChartView
 * calls the same x, y and scale methods, so both views put a given column and value on the same
 * pixel when they share size and series.
 */
package ixrivel.eyeparent.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The axes, value grid and value labels behind a HealthChartView of the same size. It also holds
 * the geometry both views share, so the two line up when laid over each other.
 */
public class HealthCoordinatesView extends View {

    /**
     * Margins in dp around the plot area; x and y read them on every call, so both views follow
     * any change here.
     */
    static final int HEIGHT_DP = 240;
    static final int LEFT_DP = 30;
    static final int RIGHT_DP = 24;
    static final int TOP_DP = 20;
    static final int BOTTOM_DP = 30;
    static final int LABEL_SP = 11;
    /**
     * Shared label and axis colour; HealthChartView also uses it for the month names.
     */
    static final int COLOR_TEXT = Color.parseColor("#8299b8");

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> mMax = new ArrayList<>();
    private List<Float> mMin = new ArrayList<>();
    private List<Float> mValue = new ArrayList<>();

    public HealthCoordinatesView(Context context) {
        this(context, null);
    }

    public HealthCoordinatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mAxisPaint.setColor(COLOR_TEXT);
        mAxisPaint.setStrokeWidth(density);
        mGridPaint.setColor(Color.parseColor("#e3e9f2"));
        mGridPaint.setStrokeWidth(density);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextSize(LABEL_SP * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * Argument order is max, min, value. Lists are copied, and null becomes empty.
     */
    public void setParams(List<Float> max, List<Float> min, List<Float> value) {
        mMax = max != null ? new ArrayList<>(max) : new ArrayList<Float>();
        mMin = min != null ? new ArrayList<>(min) : new ArrayList<Float>();
        mValue = value != null ? new ArrayList<>(value) : new ArrayList<Float>();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(dp(this, HEIGHT_DP), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = dp(this, LEFT_DP);
        float right = getWidth() - dp(this, RIGHT_DP);
        float top = dp(this, TOP_DP);
        float bottom = getHeight() - dp(this, BOTTOM_DP);
        // Skips drawing while the view is too small to leave a plot area inside the margins.
        if (right <= left || bottom <= top) {
            return;
        }
        float[] scale = scale(mValue, mMax, mMin);
        // Months are not counted here, so these vertical lines match the chart's columns only when
        // no month list is longer than the series.
        int count = Math.max(mValue.size(), Math.max(mMax.size(), mMin.size()));
        for (int i = 0; i < count; i++) {
            float x = x(this, i, count);
            canvas.drawLine(x, top, x, bottom, mGridPaint);
        }
        // Moves the baseline by half of ascent plus descent, so each label is centred vertically
        // on its grid line.
        float textOffset = -(mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        // The extra half step keeps the top line despite float drift: for {3, 5, 0.5} lines fall
        // at 3, 3.5, 4, 4.5 and 5.
        for (float v = scale[0]; v <= scale[1] + scale[2] / 2f; v += scale[2]) {
            float y = y(this, v, scale);
            canvas.drawLine(left, y, right, y, mGridPaint);
            // Labels end 4 dp left of the axis, since the paint aligns text to the right.
            canvas.drawText(format(v), left - dp(this, 4), y + textOffset, mTextPaint);
        }
        canvas.drawLine(left, top, left, bottom, mAxisPaint);
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);
    }

    /**
     * Rounds to whole pixels: 30 dp at density 2 gives 60.
     */
    static int dp(View view, float dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    /** Returns {axis min, axis max, grid step} covering every value of the given series. */
    @SafeVarargs
    static float[] scale(List<Float>... series) {
        // Starting from the opposite extremes lets the first finite value set both bounds.
        float lo = Float.MAX_VALUE;
        float hi = -Float.MAX_VALUE;
        for (List<Float> list : series) {
            for (Float v : list) {
                if (v != null && !v.isNaN()) {
                    lo = Math.min(lo, v);
                    hi = Math.max(hi, v);
                }
            }
        }
        // With no finite value at all, from empty lists or only nulls and NaN, the scale falls
        // back to 0..1.
        if (lo > hi) {
            lo = 0;
            hi = 1;
        }
        float range = hi - lo;
        // A flat series gets a range of at least 1, or a tenth of its size if that is larger,
        // centred on it: all values 5 give 4.5..5.5.
        if (range <= 0) {
            range = Math.max(1f, Math.abs(hi) * 0.1f);
            lo -= range / 2f;
            hi += range / 2f;
        }
        // Aims for about four steps and rounds the step up to 1, 2, 5 or 10 times a power of ten:
        // range 1.6 gives raw 0.4, magnitude 0.1, ratio 4 and step 0.5.
        float raw = range / 4f;
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float step;
        if (raw / magnitude <= 1) {
            step = magnitude;
        } else if (raw / magnitude <= 2) {
            step = 2 * magnitude;
        } else if (raw / magnitude <= 5) {
            step = 5 * magnitude;
        } else {
            step = 10 * magnitude;
        }
        // Widens both ends outward to whole steps: lo 3.2 and hi 4.8 with step 0.5 give 3.0 and
        // 5.0.
        float min = (float) Math.floor(lo / step) * step;
        float max = (float) Math.ceil(hi / step) * step;
        if (max <= min) {
            max = min + step;
        }
        return new float[]{min, max, step};
    }

    /**
     * Spreads the columns evenly from the left margin to the right one, both ends included; a
     * single column goes in the middle.
     */
    static float x(View view, int index, int count) {
        float left = dp(view, LEFT_DP);
        float width = view.getWidth() - dp(view, RIGHT_DP) - left;
        if (count <= 1) {
            return left + width / 2f;
        }
        return left + width * index / (count - 1);
    }

    /**
     * Maps scale[0] to the plot's bottom and scale[1] to its top; values outside the scale land
     * outside the plot area.
     */
    static float y(View view, float value, float[] scale) {
        float top = dp(view, TOP_DP);
        float height = view.getHeight() - dp(view, BOTTOM_DP) - top;
        // At 480 px high and density 2, top is 40 and height 380, so the value 4 on {3, 5, 0.5}
        // lands at 40 + 380 * 0.5 = 230.
        return top + height * (1f - (value - scale[0]) / (scale[1] - scale[0]));
    }

    /**
     * Values within 0.001 of a whole number print without decimals, so 5.0004 gives "5"; others
     * get one decimal with a dot whatever the device locale, so 4.5 gives "4.5".
     */
    static String format(float value) {
        if (Math.abs(value - Math.round(value)) < 0.001f) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
