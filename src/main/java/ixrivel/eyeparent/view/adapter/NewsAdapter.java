/*
 * Shows news items in a RecyclerView and opens a detail screen when a row is tapped.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills in the department, creation date
 * and comment and attaches a click listener. getItemCount reports the size of the list given to
 * the constructor.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.activity.NewsDetailsActivity;
import ixrivel.eyeparent.model.NewsObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private List<NewsObject> listObject;
    private Context context;

    public NewsAdapter(Context context, List<NewsObject> list) {
        this.context = context;
        // The list reference itself is kept, so the adapter reflects later changes to that list
        // once it is notified of them.
        this.listObject = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewsObject object = listObject.get(position);
        holder.tvDepartment.setText(object.getDepartment_name());
        holder.tvDateCreate.setText(object.getDate_created_at());
        holder.tvComment.setText(object.getComment());
        // A new listener is set on every bind, so a recycled row opens the item it now shows,
        // captured through the final object.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNewsDetails = new Intent(context, NewsDetailsActivity.class);
                // The whole object is passed as an extra under the string form of the NEWS key, so
                // NewsObject must be a type putExtra accepts, such as Serializable or Parcelable.
                intentNewsDetails.putExtra(AppConstants.KEY_INTENT.NEWS.toString(), object);
                context.startActivity(intentNewsDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listObject.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextViewApp tvDepartment;
        TextViewApp tvDateCreate;
        TextViewApp tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDepartment = itemView.findViewById(R.id.tvDepartment);
            tvDateCreate = itemView.findViewById(R.id.tvDateCreate);
            tvComment = itemView.findViewById(R.id.tvComment);
        }
    }
}
