/*
 * Lists holiday names in a RecyclerView on top of HFRecyclerView. getItemView inflates one row
 * holder, and onBindViewHolder writes the holiday's name into it.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.HolidayObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class HolidayAdapter extends HFRecyclerView<HolidayObject> {

    private Context mContext;

    public HolidayAdapter(Context context, List<HolidayObject> items, boolean hasHeader, boolean hasFooter) {
        super(items, hasHeader, hasFooter);
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater mInflater, ViewGroup parent) {
        // attachToRoot is false, so the recycler attaches the row itself.
        View view = mInflater.inflate(R.layout.layout_item_holiday, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater mInflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater mInflater, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only holders created by getItemView, and any others pass through.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).binData(getItem(position));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextViewApp mTvName;

        public ViewHolder(View view) {
            super(view);
            // The name goes into the view with id tv_content.
            mTvName = view.findViewById(R.id.tv_content);
        }

        public void binData(HolidayObject obj) {
            mTvName.setText(obj.getName());
        }
    }
}
