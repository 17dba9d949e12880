/*
 * Lists study-plan entries in a RecyclerView built on HFRecyclerView, with an optional footer that
 * shows a teacher's name and a report. Item rows come from layout_item_study and show the plan
 * with its time range. The footer row comes from layout_item_study_footer. The footer reads the
 * adapter's teacher and report fields each time it is bound, so setDataTeacher decides what it
 * shows on its next bind.
 */
package ixrivel.eyeparent.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.StudyObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.List;

public class StudyAdapter extends HFRecyclerView<StudyObject> {
    private Context mContext;
    /**
     * Starts empty, so the footer shows blank text until setDataTeacher is called.
     */
    private String mTeacherName = "";
    private String mReport = "";

    public StudyAdapter(Context context, List<StudyObject> list, boolean showHeader, boolean showFooter) {
        super(list, showHeader, showFooter);
        this.mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup viewGroup) {
        View v = inflater.inflate(R.layout.layout_item_study, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup viewGroup) {
        View v = inflater.inflate(R.layout.layout_item_study_footer, viewGroup, false);
        return new FooterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder type decides the bind: item holders get their list entry, the footer holder
        // reads the stored teacher data, and any other holder is left unbound.
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).binData(getItem(position));
        } else {
            if (viewHolder instanceof FooterViewHolder) {
                ((FooterViewHolder) viewHolder).updateData();
            }
        }
    }

    /**
     * Only stores the values and asks for no redraw, so a footer already on screen keeps its old
     * text until it is bound again, for example after notifyDataSetChanged.
     */
    public void setDataTeacher(String teacherName, String report) {
        this.mTeacherName = teacherName;
        this.mReport = report;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Returns null; no header row is built by this adapter.
        return null;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextViewApp mTvName, mTvTimeEat;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_title);
            mTvTimeEat = itemView.findViewById(R.id.tv_time_eat);
        }

        public void binData(StudyObject obj) {
            // For example, a start of "08:00" and an end of "09:30" give "08:00 ~ 09:30".
            mTvTimeEat.setText(String.format("%s ~ %s", obj.getTimeFrom(), obj.getTimeTo()));
            mTvName.setText(obj.getStudyPlan());
        }
    }

    /**
     * Not static, since updateData reads the enclosing adapter's teacher fields.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextViewApp mTvTeacherName, mTvReport;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvTeacherName = itemView.findViewById(R.id.tv_teacher_name);
            mTvReport = itemView.findViewById(R.id.tv_report);
        }

        public void updateData() {
            mTvTeacherName.setText(mTeacherName);
            mTvReport.setText(mReport);
        }
    }
}
