/*
 * Lists mail messages in a RecyclerView based on HFRecyclerView. getItemView inflates the row and
 * its holder, and onBindViewHolder fills it with the message title, body and send date, plus a
 * marker for unread mail.
 */
package ixrivel.eyeparent.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.MailObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class ListMailAdapter extends HFRecyclerView<MailObject> {

    public ListMailAdapter(List<MailObject> items, boolean hasHeader, boolean hasFooter) {
        super(items, hasHeader, hasFooter);
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater mInflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so the recycler attaches the row itself.
        View view = mInflater.inflate(R.layout.layout_list_item_mail, parent, false);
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
        // Only holders from getItemView are bound, and any other holder type is left as it is.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).binData(getItem(position));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mImvIcon;
        TextViewApp mTvTitle,
                mTvTime;
        TextViewApp mTvContent;
        ImageView mImvNew;
        /**
         * Views are found once per holder, so recycled rows can be rebound without further
         * lookups.
         */
        public ViewHolder(View view) {
            super(view);
            mImvIcon = view.findViewById(R.id.ic_icon);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvTime = view.findViewById(R.id.tv_time_create);
            mImvNew = view.findViewById(R.id.imv_new);
        }

        public void binData(MailObject obj) {
            mTvTitle.setText(obj.getTitle());
            mTvContent.setText(obj.getBody());
            mTvTime.setText(obj.getSendDate());
            // The marker is set in both states, visible when unread and gone when read, so a
            // recycled row never keeps the previous message's marker.
            mImvNew.setVisibility(obj.isRead() ? View.GONE : View.VISIBLE);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }
}
