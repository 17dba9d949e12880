/*
 * Lists children as rows with a round avatar, a full name and a common name, on top of
 * HFRecyclerView. The header and footer factories return null, so only item rows are built here.
 * When binding, an avatar URL that is present is loaded with Glide, and otherwise a default image
 * is set. Each name view is hidden when its text is null or empty, so a row shows only the names
 * it has.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class ChildrenAdapter extends HFRecyclerView<ChildrenObject> {
    /**
     * Context kept for Glide.with when avatars are loaded during binding.
     */
    private Context mContext;

    public ChildrenAdapter(Context context, List<ChildrenObject> list, boolean isHeaderEnabled, boolean isFooterEnabled) {
        super(list, isHeaderEnabled, isFooterEnabled);
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_item_children, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).binData(getItem(position));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mImvIcon;
        TextViewApp mTvName;
        TextViewApp mTvShortName;

        public ViewHolder(View view) {
            super(view);
            mImvIcon = view.findViewById(R.id.imv_icon);
            mTvName = view.findViewById(R.id.tv_name_children);
            mTvShortName = view.findViewById(R.id.tv_short_name);
        }

        public void binData(ChildrenObject object) {
            //Set avatar
            if (object.getAvatar() != null && object.getAvatar().length() > 0) {
                // Glide loads the URL asynchronously into the CircleImageView, using the adapter's
                // stored context.
                Glide.with(mContext).load(object.getAvatar()).into(mImvIcon);
            } else {
                // Used when the avatar is null or "". Setting the default image also replaces a
                // picture left over from a recycled row.
                mImvIcon.setImageResource(R.mipmap.imv_default_user);
            }
            mTvName.setText(object.getName());
            // Visibility is set on every bind, in both directions, so a recycled row that hid an
            // empty name shows it again for a child that has one.
            mTvName.setVisibility(object.getName() == null || object.getName().length() == 0 ? View.GONE : View.VISIBLE);
            mTvShortName.setVisibility(object.getCommon_name() == null || object.getCommon_name().length() == 0 ? View.GONE : View.VISIBLE);
            // The common name is set after its visibility. When the value is null or empty the
            // view is already GONE, so nothing shows.
            mTvShortName.setText(object.getCommon_name());
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }
}
