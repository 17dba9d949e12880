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
import ixrivel.eyeparent.model.AlbumObject;

import java.util.List;

/**
 * Shows one row per album as its name and first image; row clicks go to the listener set by
 * setClickListener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<AlbumObject> albumObjects;
    private Context context;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public AlbumAdapter(List<AlbumObject> albumObjects, Context context) {
        this.albumObjects = albumObjects;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public AlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_album, parent, false);
        return new ViewHolder(view);
    }

    // binds the name and the first image of the album to each row
    @Override
    public void onBindViewHolder(AlbumAdapter.ViewHolder holder, int position) {
        holder.tvName.setText(albumObjects.get(position).getName());
        // Each album must have at least one image, because get(0) on an empty list throws. Glide
        // reuses the row's ImageView, so each bind replaces the previous image.
        Glide.with(context).load(albumObjects.get(position).getImage().get(0)).into(holder.imageView);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return albumObjects.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            imageView = itemView.findViewById(R.id.imvAlbum);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() is RecyclerView.NO_POSITION (-1) if the row is clicked while a
            // removal is pending, so listeners should check for it.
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
