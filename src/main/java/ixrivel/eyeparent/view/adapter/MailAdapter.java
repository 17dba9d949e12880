/*
 * Lists mail messages in a RecyclerView on top of HFRecyclerView, showing each message's title,
 * content and an unread marker. getItemView makes the row holder and onBindViewHolder fills it. It
 * differs from ListMailAdapter in its layout and in reading getContent instead of the body and
 * send date.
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

public class MailAdapter extends HFRecyclerView<MailObject> {

    public MailAdapter(List<MailObject> items, boolean hasHeader, boolean hasFooter) {
        super(items, hasHeader, hasFooter);
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater mInflater, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.layout_item_mail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * No header or footer holder is supplied, because both factories return null.
     */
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
        // Other holder types from the base are left unbound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).binData(getItem(position));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mImvIcon;
        TextViewApp mTvTitle;
        TextViewApp mTvContent;
        ImageView mImvNew;

        public ViewHolder(View view) {
            super(view);
            mImvIcon = view.findViewById(R.id.ic_icon);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
            mImvNew = view.findViewById(R.id.imv_new);
        }

        public void binData(MailObject obj) {
            mTvTitle.setText(obj.getTitle());
            mTvContent.setText(obj.getContent());
            // Visible for unread messages and gone for read ones. It is set on every bind, so
            // recycled rows don't keep an old marker.
            mImvNew.setVisibility(obj.isRead() ? View.GONE : View.VISIBLE);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
