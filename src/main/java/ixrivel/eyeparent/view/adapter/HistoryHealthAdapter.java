/*
 * Shows health history entries in a RecyclerView built on HFRecyclerView. getItemView inflates a
 * row holder, and onBindViewHolder copies the entry's weight, height, date and month into that
 * row's text views.
 */
package ixrivel.eyeparent.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.HistoryHealthObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class HistoryHealthAdapter extends HFRecyclerView<HistoryHealthObject> {

    public HistoryHealthAdapter(List<HistoryHealthObject> items, boolean hasHeader, boolean hasFooter) {
        super(items, hasHeader, hasFooter);
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater mInflater, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.layout_item_history_health, parent, false);
        return new ViewHolder(view);
    }

    /**
     * No header or footer holder is supplied here, because both factories return null.
     */
    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater mInflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater mInflater, ViewGroup parent) {
        return null;
    }

    /**
     * Only row holders from getItemView are filled, so any other holder type from the base passes
     * through unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(getItem(position));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextViewApp mWeight,
                mHeight,
                mDate,
                mTvMonth;

        public ViewHolder(View view) {
            super(view);
            mWeight = view.findViewById(R.id.tv_weight);
            mHeight = view.findViewById(R.id.tv_height);
            mDate = view.findViewById(R.id.tv_date);
            mTvMonth = view.findViewById(R.id.tv_month);
        }

        /**
         * Each field is overwritten on every bind, so a recycled row shows only the new entry's
         * values.
         */
        public void bindData(HistoryHealthObject obj) {
            mWeight.setText(obj.getWeight());
            mHeight.setText(obj.getHeight());
            mDate.setText(obj.getDate());
            mTvMonth.setText(obj.getMonth());
        }
    }
}
