package ixrivel.eyeparent.utils;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a live list, with an optional header row before the items and an
 * optional footer row after them. Subclasses build the three kinds of holders and bind them.
 */
public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    private final List<T> mItems;
    private final boolean mWithHeader;
    private final boolean mWithFooter;

    public HFRecyclerView(List<T> items, boolean withHeader, boolean withFooter) {
        mItems = items;
        mWithHeader = withHeader;
        mWithFooter = withFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return getHeaderView(inflater, parent);
        }
        if (viewType == TYPE_FOOTER) {
            return getFooterView(inflater, parent);
        }
        return getItemView(inflater, parent);
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (mWithHeader ? 1 : 0) + (mWithFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mWithHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (mWithFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Item at an adapter position, which counts the header row when there is one.
     */
    protected T getItem(int position) {
        return mItems.get(mWithHeader ? position - 1 : position);
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);
}
