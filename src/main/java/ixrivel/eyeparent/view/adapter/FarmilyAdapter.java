/*
 * Lists a child's family members. Each row shows the relationship, the name, the first phone
 * number and the pickup registration. onBindViewHolder reads the FarmilyObject at the position and
 * writes each field into its TextViewApp. A null or empty value is replaced with
 * AppConstants.KienConstant.DEFAULT_EMPTY_STRING. The rows have no click handling.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.FarmilyObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class FarmilyAdapter extends RecyclerView.Adapter<FarmilyAdapter.ViewHolder> {
    private Context context;
    private List<FarmilyObject> listObject;

    public FarmilyAdapter(Context context, List<FarmilyObject> listObject) {
        this.context = context;
        this.listObject = listObject;
    }

    @Override
    public FarmilyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context rather than the stored context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_infor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FarmilyAdapter.ViewHolder holder, int position) {
        // The object is fetched once and reused for all four fields.
        FarmilyObject farmilyObject = listObject.get(position);
        // TextUtils.isEmpty is true for both null and "", so either case shows the shared default
        // string instead.
        holder.title_dad.setText(!TextUtils.isEmpty(farmilyObject.getRelationship_value()) ? farmilyObject.getRelationship_value() : AppConstants.KienConstant.DEFAULT_EMPTY_STRING);
        holder.title_value_dad.setText(!TextUtils.isEmpty(farmilyObject.getName()) ? farmilyObject.getName() : AppConstants.KienConstant.DEFAULT_EMPTY_STRING);
        holder.title_value_mobile.setText(!TextUtils.isEmpty(farmilyObject.getTel1()) ? farmilyObject.getTel1() : AppConstants.KienConstant.DEFAULT_EMPTY_STRING);
        holder.title_value_regis_pick_up.setText(!TextUtils.isEmpty(farmilyObject.getRegister_pickup()) ? farmilyObject.getRegister_pickup() : AppConstants.KienConstant.DEFAULT_EMPTY_STRING);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor; callers that change that list
        // must notify the adapter themselves.
        return listObject.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextViewApp title_dad;
        TextViewApp title_value_dad;
        TextViewApp title_value_mobile;
        TextViewApp title_value_regis_pick_up;

        public ViewHolder(View itemView) {
            super(itemView);
            title_dad = itemView.findViewById(R.id.title_dad);
            title_value_dad = itemView.findViewById(R.id.title_value_dad);
            title_value_mobile = itemView.findViewById(R.id.title_value_mobile);
            title_value_regis_pick_up = itemView.findViewById(R.id.title_value_regis_pick_up);
        }
    }
}
