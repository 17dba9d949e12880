/*
 * A ViewPager that advances one page each interval while auto scroll is on. A single Runnable,
 * mTick, is posted on the view and reposts itself after each step. schedule removes any pending
 * tick before posting a new one. A touch pauses the timer from finger down until up or cancel.
 * Detaching removes the tick, and reattaching restarts it if scrolling is still on.
 */
package ixrivel.eyeparent.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every interval while auto scroll is on.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 3000;

    private long mInterval = DEFAULT_INTERVAL;
    private boolean mCycle = true;
    private boolean mStopScrollWhenTouch = true;
    private boolean mAutoScroll;
    private boolean mPausedByTouch;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once stopAutoScroll has cleared the flag, even if a tick was already
            // queued.
            if (!mAutoScroll) {
                return;
            }
            scrollOnce();
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        mPausedByTouch = false;
        schedule();
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mPausedByTouch = false;
        removeCallbacks(mTick);
    }

    public void setInterval(long interval) {
        // Zero or negative values fall back to 3000 ms. A running, untouched timer restarts with
        // the new interval.
        mInterval = interval > 0 ? interval : DEFAULT_INTERVAL;
        if (mAutoScroll && !mPausedByTouch) {
            schedule();
        }
    }

    /** Whether the last page wraps round to the first. */
    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stop) {
        mStopScrollWhenTouch = stop;
    }

    private void schedule() {
        removeCallbacks(mTick);
        postDelayed(mTick, mInterval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or a single page there is nothing to scroll, but the tick keeps
        // reposting.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // On the last page the pager wraps to page 0 without animation when cycling, otherwise it
        // stays put. Either way the timer keeps running.
        if (next >= count) {
            if (mCycle) {
                setCurrentItem(0, false);
            }
            return;
        }
        setCurrentItem(next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches act on the timer only while scrolling is on, so a touch never starts a stopped
        // pager.
        if (mStopScrollWhenTouch && mAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mPausedByTouch = true;
                removeCallbacks(mTick);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Lifting the finger starts a full interval from now instead of resuming the old
                // countdown.
                mPausedByTouch = false;
                schedule();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if auto scroll is still on and no touch is in progress.
        if (mAutoScroll && !mPausedByTouch) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tick is removed so none runs while detached. mAutoScroll is kept so reattaching can
        // resume.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
