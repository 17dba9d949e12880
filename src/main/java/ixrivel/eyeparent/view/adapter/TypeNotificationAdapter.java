/*
 * ArrayAdapter over TypeNotificationObject that shows each item's name. The closed spinner uses
 * item_view_notification and the drop-down rows use item_notification_drop. Both getView and
 * getDropDownView use the view-holder pattern: a row is inflated only when no recycled view is
 * given, and its holder is stored as the view tag. Later calls take the holder from the tag
 * instead of looking up the text view again.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.TypeNotificationObject;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class TypeNotificationAdapter extends ArrayAdapter<TypeNotificationObject> {

    public TypeNotificationAdapter(@NonNull Context context, @NonNull List<TypeNotificationObject> list) {
        // Resource 0 is passed because both views are inflated by hand below rather than by
        // ArrayAdapter.
        super(context, 0, list);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TypeNotificationObject typeNotificationObject = getItem(position);
        viewHolder viewHolder;
        if (convertView == null) { // check tái sử dụng
            viewHolder = new viewHolder();// tạo ojtect
            // Inflated with no parent, so the root's layout params from XML are not applied.
            convertView = View.inflate(getContext(), R.layout.item_view_notification, null); // liên kết layout
            viewHolder.mTvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder); // set viewholder cho convenview
        }else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        // Set on fresh and recycled rows alike, since a recycled row still shows the name of its
        // previous item.
        viewHolder.mTvName.setText(typeNotificationObject.getName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TypeNotificationObject typeNotificationObject = getItem(position);
        viewHolder viewHolder;
        if (convertView == null) { // check tái sử dụng
            viewHolder = new viewHolder();// tạo ojtect
            convertView = View.inflate(getContext(), R.layout.item_notification_drop, null); // liên kết layout
            viewHolder.mTvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder); // set viewholder cho convenview
        }else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        viewHolder.mTvName.setText(typeNotificationObject.getName());
        return convertView;
    }

    /**
     * Cached per row through the view tag; a row from either layout fits it because both layouts
     * supply tv_name.
     */
    class viewHolder{
        TextViewApp mTvName;
        ImageView mImvIcon;
    }
}
