/*
 * Shows categories as rows with an icon and a name, on top of the HFRecyclerView base class. The
 * header and footer factories return null, so this class creates item rows only. onBindViewHolder
 * fetches each row's CateObject through getItem(position), and bindData sets the name and picks
 * the icon from the object's numeric type.
 */
package ixrivel.eyeparent.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.CateObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class CateAdapter extends HFRecyclerView<CateObject> {
    public CateAdapter(List<CateObject> list, boolean isHeaderEnabled, boolean isFooterEnabled) {
        super(list, isHeaderEnabled, isFooterEnabled);
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated with attachToRoot false; the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.layout_item_cate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // No footer holder is supplied; onBindViewHolder only binds holders of this class's
        // ViewHolder type.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check skips any holder that is not an item row, so getItem is called only for
        // item rows.
        if(holder instanceof ViewHolder)
        {
            ((ViewHolder)holder).bindData(getItem(position));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImvIcon;
        private TextViewApp mTvName;

        public ViewHolder(View view)
        {
            super(view);
            mImvIcon = view.findViewById(R.id.imv_icon);
            mTvName = view.findViewById(R.id.tv_name_cate);
        }

        public void bindData(CateObject object)
        {
            mTvName.setText(object.getName());
            // Each known type from 1 to 8 maps to one icon. Any other value (for example 0 or 9)
            // matches no case and leaves the ImageView unchanged, so a recycled row shows its
            // previous icon.
            switch (object.getType())
            {
                case 1:
                    mImvIcon.setImageResource(R.mipmap.ic_study);
                    break;
                case 2:
                    mImvIcon.setImageResource(R.mipmap.ic_eat);
                    break;
                case 3:
                    mImvIcon.setImageResource(R.mipmap.ic_sleep);
                    break;
                case 4:
                    mImvIcon.setImageResource(R.mipmap.ic_toilet);
                    break;
                case 5:
                    mImvIcon.setImageResource(R.mipmap.ic_travel);
                    break;
                case 6:
                    mImvIcon.setImageResource(R.mipmap.ic_cate_report_week);
                    break;
                case 7:
                    mImvIcon.setImageResource(R.mipmap.ic_health_chart);
                    break;
                case 8:
                    mImvIcon.setImageResource(R.mipmap.ic_news);
                    break;
            }
        }
    }

}
