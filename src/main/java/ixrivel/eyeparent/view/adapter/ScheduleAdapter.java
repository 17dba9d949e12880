/*
 * Shows schedule entries in a RecyclerView built on HFRecyclerView, which receives the list and
 * the header and footer flags. Item rows are inflated from layout_item_schedule and wrapped in the
 * inner ViewHolder. onBindViewHolder fills only those holders, reading label strings through the
 * stored Context. Neither a header nor a footer holder is built here.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ScheduleObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class ScheduleAdapter extends HFRecyclerView<ScheduleObject> {
    /**
     * Kept so the inner ViewHolder can load string resources while binding.
     */
    private Context mContext;

    public ScheduleAdapter(Context context, List<ScheduleObject> list, boolean showHeader, boolean showFooter) {
        super(list, showHeader, showFooter);
        this.mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup viewGroup) {
        View v = inflater.inflate(R.layout.layout_item_schedule, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are left unbound, so only item rows get data.
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).binData(getItem(position));
        }
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Returns null; this adapter builds no footer row of its own.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Returns null; this adapter builds no header row of its own.
        return null;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextViewApp mTvName, mTvTimeStart, mTvTimeEnd, mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_title_content);
            mTvTimeStart = itemView.findViewById(R.id.tv_time_start);
            mTvTimeEnd = itemView.findViewById(R.id.tv_time_end);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }

        /**
         * Each time field gets a resource label followed directly by its value, with no separator,
         * so any spacing must be in the label string; for example a label "Start: " and a date
         * "08:00" give "Start: 08:00".
         */
        public void binData(ScheduleObject obj) {
            mTvName.setText(obj.getEventName());
            String strTimeStart = mContext.getString(R.string.title_time_start);
            String strTimeEnd = mContext.getString(R.string.title_name_event);
            mTvTimeStart.setText(String.format("%s%s", strTimeStart, obj.getDate()));
            mTvTimeEnd.setText(String.format("%s%s", strTimeEnd, obj.getEndTime()));
            mTvContent.setText(obj.getLunch());
        }
    }
}
