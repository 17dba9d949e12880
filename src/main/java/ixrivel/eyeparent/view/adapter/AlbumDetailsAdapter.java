package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ixrivel.eyeparent.R;

import java.util.List;

/**
 * Shows one image per row from a list of image sources. It reuses the album row layout; the name
 * field stays empty because binding never sets it.
 */
public class AlbumDetailsAdapter extends RecyclerView.Adapter<AlbumDetailsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> images;
    private Context context;
    private ItemClickListener mClickListener;
    private boolean isDetails;


    // data is passed into the constructor
    public AlbumDetailsAdapter(List<String> images, Context context, boolean isDetail) {
        this.images = images;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Fixed for the adapter's lifetime, so every holder hides or keeps the name view the same
        // way.
        this.isDetails = isDetail;
    }

    // inflates the row layout from xml when needed
    @Override
    public AlbumDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_album, parent, false);
        return new ViewHolder(view);
    }

    // binds the image to each row
    @Override
    public void onBindViewHolder(AlbumDetailsAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(images.get(position)).into(holder.imageView);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return images.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            // Decided once per holder, not per bind. This is valid only because isDetails never
            // changes after construction.
            if (isDetails){
              tvName.setVisibility(View.GONE);
            }
            imageView = itemView.findViewById(R.id.imvAlbum);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the adapter position, which may be -1 while a removal is pending.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for click events on a row
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
