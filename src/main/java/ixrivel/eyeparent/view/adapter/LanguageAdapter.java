/*
 * Supplies rows for a list of languages through Android's ArrayAdapter, as a Spinner uses it.
 * getView builds the closed selection row and getDropDownView builds each row of the open list.
 * Both reuse a recycled row when one is passed in, caching its two child views in a viewHolder
 * stored as the view's tag, then set the language name and pick a flag icon from the language
 * code.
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
import ixrivel.eyeparent.model.LanguageObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class LanguageAdapter extends ArrayAdapter<LanguageObject> {

    public LanguageAdapter(@NonNull Context context, @NonNull List<LanguageObject> data) {
        // Passes 0 as the layout resource because both view methods inflate their own layouts
        // instead of using ArrayAdapter's default one.
        super(context, 0, data);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LanguageObject language = getItem(position);
        viewHolder holder;
        View view = convertView;
        // A new row is inflated and its children looked up only when no view is offered for reuse.
        // Otherwise the holder saved in the tag is read back, which assumes the reused view was
        // created by this same method.
        if (view == null) {
            holder = new viewHolder();
            view = View.inflate(getContext(), R.layout.item_language, null);
            holder.mTvName = view.findViewById(R.id.tv_name);
            holder.mImvIcon = view.findViewById(R.id.imv_icon);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        holder.mTvName.setText(language.getName());
        // 1 = Japanese, 2 = English, 3 = Vietnamese
        switch (language.getCode()) {
            case AppConstants.LANGUAGE.JAPAN:
                holder.mImvIcon.setImageResource(R.mipmap.ic_jp);
                break;
            case AppConstants.LANGUAGE.ENGLISH:
                holder.mImvIcon.setImageResource(R.mipmap.ic_en);
                break;
            case AppConstants.LANGUAGE.VIETNAMESE:
                holder.mImvIcon.setImageResource(R.mipmap.ic_vietnam);
                break;
            // A code matching none of the three constants leaves the icon unchanged, so a reused
            // row keeps its previous flag.
            default:
                break;
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LanguageObject language = getItem(position);
        viewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new viewHolder();
            // The drop-down row has its own layout but the same ids, so the shared viewHolder fits
            // both.
            view = View.inflate(getContext(), R.layout.item_language_drop, null);
            holder.mTvName = view.findViewById(R.id.tv_name);
            holder.mImvIcon = view.findViewById(R.id.imv_icon);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        holder.mTvName.setText(language.getName());
        switch (language.getCode()) {
            case AppConstants.LANGUAGE.JAPAN:
                holder.mImvIcon.setImageResource(R.mipmap.ic_jp);
                break;
            case AppConstants.LANGUAGE.ENGLISH:
                holder.mImvIcon.setImageResource(R.mipmap.ic_en);
                break;
            case AppConstants.LANGUAGE.VIETNAMESE:
                holder.mImvIcon.setImageResource(R.mipmap.ic_vietnam);
                break;
            default:
                break;
        }
        return view;
    }

    class viewHolder {
        ImageView mImvIcon;
        TextViewApp mTvName;
    }

}
