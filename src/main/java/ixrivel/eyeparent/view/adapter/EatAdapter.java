/*
 * Shows meal entries as rows, with a footer row that shows the teacher's name, on top of
 * HFRecyclerView. There is no header; getHeaderView returns null. onBindViewHolder chooses by
 * holder type: item rows bind the EatObject from getItem, and the footer reads the adapter's
 * mTeacherName. setTeacherInfo only stores the name, so the footer shows it only when the footer
 * is next bound.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.EatObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class EatAdapter extends HFRecyclerView<EatObject> {
    private Context mContext;
    /**
     * Starts as "" so the footer shows empty text until setTeacherInfo is called.
     */
    private String mTeacherName = "";

    public EatAdapter(Context mContext, List<EatObject> list, boolean isHeaderEnabled, boolean isFooterEnabled) {
        super(list, isHeaderEnabled, isFooterEnabled);
        this.mContext = mContext;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_item_eat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // The footer uses its own layout and holder; the base class decides whether it is shown
        // from the constructor's isFooterEnabled flag.
        View view = inflater.inflate(R.layout.layout_item_eat_footer, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).binData(getItem(position));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).binData();
        }
    }

    /**
     * Set name teacher
     *
     * @param name
     */
    public void setTeacherInfo(String name) {
        // No notify call is made, so a footer that is already bound keeps the old name until it is
        // bound again.
        mTeacherName = name;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextViewApp mTvName;
        TextViewApp mTvComment;
        TextViewApp mTvTimeEat;
        TextViewApp mTvReport;


        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_title);
            mTvComment = view.findViewById(R.id.tv_comment);
            mTvTimeEat = view.findViewById(R.id.tv_time_eat);
            mTvReport = view.findViewById(R.id.tv_report);
        }

        public void binData(EatObject object) {
            mTvName.setText(object.getMenu());
            mTvComment.setText(object.getComment());
            mTvTimeEat.setText(object.getMeal());
            // A non-empty comment shows both the report label and the comment; "" hides both.
            // getComment must not return null, because length() is called on it.
            mTvReport.setVisibility(object.getComment().length() > 0 ? View.VISIBLE : View.GONE);
            mTvComment.setVisibility(object.getComment().length() > 0 ? View.VISIBLE : View.GONE);
        }


    }


    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextViewApp mTvTeacherName;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
        }

        public void binData() {
            // The name is read from the adapter at bind time, so it reflects the latest value
            // passed to setTeacherInfo.
            mTvTeacherName.setText(mTeacherName);
        }
    }
}
