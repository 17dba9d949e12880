/*
 * Shows check-in records in a RecyclerView through the HFRecyclerView base: getItemView creates
 * each row holder and onBindViewHolder fills it. Each row shows the day, the weekday, meal and
 * overtime fees formatted for the device locale, and either the check-in and check-out times or a
 * break reason. The row's week badge background cycles through eight drawables by list position,
 * so neighbouring rows get different backgrounds.
 */
package ixrivel.eyeparent.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.CheckInObject;
import ixrivel.eyeparent.utils.HFRecyclerView;
import ixrivel.eyeparent.view.TextViewApp;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FlowDataAdapter extends HFRecyclerView<CheckInObject> {

    public FlowDataAdapter(List<CheckInObject> items, boolean hasHeader, boolean hasFooter) {
        super(items, hasHeader, hasFooter);
    }

    /**
     * Inflates the row with attachToRoot false, so the recycler, not the inflater, adds the view
     * to parent.
     */
    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater mInflater, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.layout_list_item_flow, parent, false);
        return new ViewHolder(view);
    }

    /**
     * This adapter supplies no header holder and returns null.
     */
    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater mInflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater mInflater, ViewGroup parent) {
        return null;
    }

    /**
     * Only holders made by getItemView are filled, and any other holder type passes through
     * untouched. The position is passed along so the row can pick its badge background.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).binData(getItem(position),position);
        }
    }

    /**
     * Holds one row's views, looked up once when the holder is created, so rebinding a recycled
     * row needs no further view searches.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextViewApp mTvEatMoney,
                mTvTimeIn,
                mTvLateMoney,
                mTvTimeOut,
                mTvReason,
                mTvTime,
                mTvIndex;
        LinearLayout mLlWeek;

        public ViewHolder(View view) {
            super(view);
            mTvEatMoney = view.findViewById(R.id.tv_eat_money);
            mTvTimeIn = view.findViewById(R.id.tv_time_in);
            mTvLateMoney = view.findViewById(R.id.tv_late_money);
            mTvTimeOut = view.findViewById(R.id.tv_time_out);
            mTvReason = view.findViewById(R.id.tv_reason);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvIndex = view.findViewById(R.id.tv_index);
            mLlWeek = view.findViewById(R.id.ll_week);
        }

        public void binData(CheckInObject obj, int position) {
            // Uses the default locale's grouping and decimal marks, so 1500.5 becomes "1,500.5"
            // under an English locale.
            NumberFormat currencyFormat = NumberFormat.getInstance(Locale.getDefault());
            String mealFee = currencyFormat.format(Double.valueOf(obj.getMealFee()));
            String overTimeFee = currencyFormat.format(Double.valueOf(obj.getOverTimeFee()));
            mTvTimeIn.setText(obj.getTimeCheckIn());
            mTvEatMoney.setText(mealFee);
            mTvLateMoney.setText(overTimeFee);
            mTvTimeOut.setText(obj.getTimeCheckOut());
            mTvReason.setText(obj.getReasonBreak());
            mTvTime.setText(obj.getDayOfWeek());
            mTvIndex.setText(obj.getDay());
            // Both branches set all three views, because a recycled row keeps the visibility left
            // by its previous item. An empty check-in time means there was no check-in, so the
            // reason is shown in place of the times.
            if (obj.getTimeCheckIn().length() > 0) {
                mTvReason.setVisibility(View.GONE);
                mTvTimeIn.setVisibility(View.VISIBLE);
                mTvTimeOut.setVisibility(View.VISIBLE);
            } else {
                mTvReason.setVisibility(View.VISIBLE);
                mTvTimeIn.setVisibility(View.GONE);
                mTvTimeOut.setVisibility(View.GONE);
            }

            // Computes position modulo 8 in two steps. For position 10, deviver is 1 and rem is 10
            // - 8 = 2, which selects bg_circle_3. Position 0 gives rem 0, and any non-negative
            // position gives a rem from 0 to 7.
            int deviver = position == 0 ? 0 : position / 8;
            int rem = position - 8 * deviver;

            // The background is set on every bind, so a recycled row always gets the one for its
            // new position.
            switch (rem) {
                case 0:
                    mLlWeek.setBackgroundResource(R.drawable.bg_circle_1);
                    break;
                case 1:
                    mLlWeek.setBackgroundResource(R.drawable.bg_circle_2);
                    break;
                case 2:
                    mLlWeek.setBackgroundResource(R.drawable.bg_circle_3);
                    break;
                case 3:
                    mLlWeek.setBackgroundResource(R.drawable.bg_circle_4);
                    break;
                case 4:
                    mLlWeek.setBackgroundResource(R.drawable.bg_circle_5);
                    break;
                case 5:
                    mLlWeek.setBackgroundResource(R.drawable.bg_circle_6);
                    break;
                case 6:
                    mLlWeek.setBackgroundResource(R.drawable.bg_circle_7);
                    break;
                case 7:
                    mLlWeek.setBackgroundResource(R.drawable.bg_circle_8);
                    break;
                default:
                    break;
            }
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
