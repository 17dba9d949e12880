/*
 * Spinner adapter over a list of SpinnerModel that shows each item's country name. The closed
 * spinner and its drop-down both go through getCustomView. That method inflates the row layout
 * passed to the constructor and fills its tvCountry text view. getPosition maps a country name
 * back to an index so a caller can preselect an item.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.SpinnerModel;
import ixrivel.eyeparent.utils.AppConstants;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<SpinnerModel> {
    private int resources;
    /**
     * The same list handed to ArrayAdapter; getCount and getItem read it directly, so changes to
     * it show once the adapter is notified.
     */
    private ArrayList<SpinnerModel> data;
    LayoutInflater inflater;
    /**
     * Holds the item bound by the most recent getCustomView call and is overwritten for every row.
     */
    SpinnerModel tempValues = null;

    public SpinnerAdapter(@NonNull Context context, int resource, ArrayList<SpinnerModel> mData) {
        super(context, resource, mData);
        this.data = mData;
        this.resources = resource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SpinnerModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the given resource
        // must contain a tvCountry view.
        View row = inflater.inflate(resources, parent, false);
        tempValues = data.get(position);

        TextView country = row.findViewById(R.id.tvCountry);
        country.setText(tempValues.getCountryName());

        return row;
    }

    public int getPosition(String value) {
        // Compares with value.equals, so a null value throws. A name that appears twice yields its
        // first index from the starting constant on.
        for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < data.size(); i++) {
            if (value.equals(data.get(i).getCountryName()))
                return i;
        }
        // No match falls back to index 0, the same result as a match on the first item, so callers
        // cannot tell the two apart.
        return 0;
    }

    public void refreshAdapter(String value) {

    }

}
