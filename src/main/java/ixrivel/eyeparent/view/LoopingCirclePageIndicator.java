/*
 * Draws a centred row of dots under a ViewPager, one per page, filling the dot of the selected
 * page. It listens to the pager it is given and takes the index from onPageSelected. With a
 * LoopingPagerAdapter, the dot count is that adapter's real count and the index is reduced modulo
 * it. Dots have a 4dp radius, an 8dp gap and a 1dp outline.
 */
package ixrivel.eyeparent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import ixrivel.eyeparent.view.adapter.LoopingPagerAdapter;

/**
 * One dot per real page of the pager's adapter; the current page's dot is filled.
 */
public class LoopingCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private int mCurrent;

    public LoopingCirclePageIndicator(Context context) {
        this(context, null);
    }

    public LoopingCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mGap = 8 * density;
        mPagePaint.setColor(Color.parseColor("#B3FFFFFF"));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(density);
        mStrokePaint.setColor(Color.parseColor("#8299b8"));
        mCurrentPaint.setColor(Color.parseColor("#fda926"));
    }

    public void setViewPager(ViewPager viewPager) {
        // The listener is removed from the old pager first so that pager no longer drives this
        // view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            mCurrent = viewPager.getCurrentItem();
        }
        // Layout is requested because the dot count, and so the width, may have changed.
        requestLayout();
        invalidate();
    }

    /**
     * A LoopingPagerAdapter reports its real count and other adapters use getCount. With no pager
     * or no adapter the count is 0.
     */
    private int getRealCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getRealCount();
        // The width fits count dots and count - 1 gaps, plus 2px for the outline. For example, 3
        // dots at density 2 (radius 8, gap 16) give 48 + 32 + 2 = 82px, plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mGap + 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
        // resolveSize lets an exact or maximum size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getRealCount();
        if (count <= 0) {
            return;
        }
        // The modulo maps a pager position beyond the dot count back onto a dot; for example,
        // position 7 with 3 dots fills dot 1.
        int current = mCurrent % count;
        float total = count * 2 * mRadius + (count - 1) * mGap;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row within the inner width; x starts at the first dot's centre.
        float x = getPaddingLeft() + (innerWidth - total) / 2f + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, mRadius, i == current ? mCurrentPaint : mPagePaint);
            // The outline is drawn over every dot, filled or not.
            canvas.drawCircle(x, y, mRadius, mStrokePaint);
            // The next centre is one diameter plus one gap further along.
            x += 2 * mRadius + mGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection changes redraw; scroll offsets are ignored, so the fill jumps between
        // dots instead of sliding.
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
