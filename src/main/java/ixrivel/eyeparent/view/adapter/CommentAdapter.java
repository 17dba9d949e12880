/*
 * Shows a list of comments, each row with the creator's name, the date, the comment text and an
 * avatar. A remove icon appears only when the comment's delete permission equals 1. Only that icon
 * gets a click listener. A tap on it is sent to the registered ItemClickListener with the icon
 * view and the row's adapter position. Taps are ignored while no listener has been set.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.CommentObject;
import ixrivel.eyeparent.utils.MethodUntil;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<CommentObject> listComment;
    private Context context;
    /**
     * Null until setClickListener is called; the holder checks for null before every call.
     */
    private ItemClickListener mClickListener;

    public CommentAdapter(List<CommentObject> listComment, Context context) {
        this.listComment = listComment;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_detail_comment, parent, false);
        return new ViewHolder(view);
    }

    // binds the comment data to each row
    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        holder.tvTitlte.setText(listComment.get(position).getCreator_name());
        holder.tvDate.setText(listComment.get(position).getCreated_at());
        holder.tvContent.setText(listComment.get(position).getComment());
        // With no avatar URL the row's default picture is shown, so a recycled row does not keep
        // the avatar of the comment it showed before.
        if (!TextUtils.isEmpty(listComment.get(position).getCreator_avatar())) {
            // The creator avatar is loaded with the request options returned by
            // MethodUntil.getImageUrlError().
            Glide.with(context).load(listComment.get(position).getCreator_avatar()).apply(MethodUntil.getImageUrlError()).into(holder.imvAvatar);
        } else {
            // Clearing cancels any pending Glide request on this view, so an earlier row's image
            // finishing late cannot overwrite the placeholder colour set next.
            Glide.with(context).clear(holder.imvAvatar);
            holder.imvAvatar.setImageResource(R.color.item_avatar);
        }
        // Integer.parseInt("1") is 1, so only a permission value of 1 shows the icon. Both
        // branches set visibility, so recycled rows do not keep the previous state.
        if (listComment.get(position).getDelete_permisson() == Integer.parseInt("1")) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return listComment.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitlte;
        TextView tvDate;
        TextView tvContent;
        ImageView imageView;
        CircleImageView imvAvatar;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitlte = itemView.findViewById(R.id.tvTitlte);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvContent = itemView.findViewById(R.id.tvContent);
            imageView = itemView.findViewById(R.id.imv_remove);
            imvAvatar = itemView.findViewById(R.id.imv_icon);
            // Only the remove icon listens for taps; tapping elsewhere on the row does nothing.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null)
                mClickListener.onItemClick(imageView, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for click events on the remove icon
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
