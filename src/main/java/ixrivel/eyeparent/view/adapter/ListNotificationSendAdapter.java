/*
 * Lists notifications in a RecyclerView based on HFRecyclerView. Each row shows the notification
 * type as its title, its content, the from and to dates, and a confirmation label. The label text
 * comes from string resources through the context passed to the constructor, and its colour is
 * chosen by comparing the confirm flag with a constant.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.NotificationObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class ListNotificationSendAdapter extends HFRecyclerView<NotificationObject> {
    /**
     * The row holder uses this to read the localized confirmed and not-confirmed strings.
     */
    private Context mContext;

    public ListNotificationSendAdapter(Context context, List<NotificationObject> items, boolean hasHeader, boolean hasFooter) {
        super(items, hasHeader, hasFooter);
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater mInflater, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.layout_item_notification, parent, false);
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
        // Only holders made by getItemView are filled.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).binData(getItem(position));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextViewApp mTvTitle,
                mTvContent,
                mTvConfirm,
                mTvFrom,
                mTvTo;
        public ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvConfirm = view.findViewById(R.id.tv_confirm);
            mTvFrom = view.findViewById(R.id.tv_date_from);
            mTvTo = view.findViewById(R.id.tv_date_to);
        }

        public void binData(NotificationObject obj) {
            mTvTitle.setText(obj.getType());
            mTvContent.setText(obj.getContent());
            mTvFrom.setText(obj.getFromDate());
            mTvTo.setText(obj.getToDate());
            // getIsConfirm must not be null, since equals is called on it. Any value other than
            // AppConstants.KEY.CONFIRMED, including an empty string, shows the not-confirmed text
            // and colour. Both branches set text and colour, so a recycled row shows no stale
            // state.
            if (obj.getIsConfirm().equals(AppConstants.KEY.CONFIRMED)) {
                mTvConfirm.setText(mContext.getString(R.string.txt_confirm));
                mTvConfirm.setTextColor(Color.parseColor("#08a72d"));
            } else {
                mTvConfirm.setTextColor(Color.parseColor("#f55d34"));
                mTvConfirm.setText(mContext.getString(R.string.txt_not_confirm));
            }
        }
    }
}
