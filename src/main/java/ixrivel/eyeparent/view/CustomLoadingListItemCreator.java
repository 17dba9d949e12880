/*
 * Supplies the footer row that a paginated RecyclerView shows while the next page loads. The row
 * is a full-width frame, padded 8dp on each side, with a centred indeterminate spinner. The row
 * holds no data, so binding does nothing.
 */
package ixrivel.eyeparent.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.paginate.recycler.LoadingListItemCreator;

/**
 * The row shown at the end of a paginated list while the next page loads: a centred spinner.
 */
public class CustomLoadingListItemCreator implements LoadingListItemCreator {

    private final Context mContext;

    public CustomLoadingListItemCreator(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context when there is a parent, otherwise the one given to the
        // constructor.
        Context context = parent != null ? parent.getContext() : mContext;
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad, pad, pad);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        row.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    /**
     * Left empty because the row shows the same spinner at every position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
