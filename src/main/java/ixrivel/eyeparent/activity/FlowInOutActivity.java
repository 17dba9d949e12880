/*
 * Shows one month of attendance records for the child selected in User, together with that month's
 * meal and late-pickup totals and the currency they are in. mCalendar holds the month on screen
 * and currentMonthIndex holds that month's offset from the month the screen opened on. The
 * header's back, next and title-picker handlers move both of these in step, redraw the title and
 * call getData. getData sends a request for the month. Its success callback refills mListCheckIn
 * in place and sets the totals, and both callbacks refresh the shared adapter and hide the loading
 * indicator.
 */
package ixrivel.eyeparent.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.dialog.MonthYearPickerDialog;
import ixrivel.eyeparent.model.CheckInObject;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RecyclerItemClickListener;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.FlowDataAdapter;

import io.blackbox_vision.materialcalendarview.internal.utils.CalendarUtils;
import io.blackbox_vision.materialcalendarview.view.HeaderView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowInOutActivity extends MenuBaseActivity {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.rcy_data)
    RecyclerView mRcyData;
    @BindView(R.id.tv_title_eat)
    TextViewApp mTvTitleEat;
    @BindView(R.id.tv_title_late)
    TextViewApp mTvTitleLate;
    @BindView(R.id.tv_total_eat)
    TextViewApp mTvEat;
    @BindView(R.id.tv_total_late)
    TextViewApp mTvLate;

    /**
     * Backs the adapter. onSuccess clears and refills this same list object, so it must not be
     * reassigned after the adapter is built with it in onCreate.
     */
    private ArrayList<CheckInObject> mListCheckIn = new ArrayList<>();
    private FlowDataAdapter mAdapter;

    private DividerItemDecoration mDivider;

    /**
     * Holds the month and year being shown. Only its MONTH and YEAR fields are read when building
     * requests.
     */
    private Calendar mCalendar;

    /**
     * Months between the shown month and the month the activity started on, passed to
     * CalendarUtils.getDateTitle. It must change together with mCalendar: it starts at 0 while
     * mCalendar starts at the current date.
     */
    private int currentMonthIndex = 0;
    @Override
    protected int getViewId() {
        return R.layout.activity_flow_in_out;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_flow));
        mUser = User.getInstance();
        drawHeaderView();
        // Replaces the field's list before the adapter is built, so the adapter and the callbacks
        // share this one list.
        mListCheckIn = new ArrayList<>();
        mAdapter = new FlowDataAdapter(mListCheckIn, false, false);

        mRcyData.setLayoutManager(new LinearLayoutManager(this));
        if (mDivider == null) {
            mDivider = new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL);
            mDivider.setDrawable(ContextCompat.getDrawable(this,
                    R.drawable.line_divider_gray_1dp));
            mRcyData.addItemDecoration(mDivider);
        }
        mRcyData.setAdapter(mAdapter);
        mRcyData.addOnItemTouchListener(new RecyclerItemClickListener(this,
                mRcyData, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                CheckInObject obj = mListCheckIn.get(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Starts at the device's current date. From here on it tracks the month on screen.
        mCalendar = Calendar.getInstance(Locale.getDefault());
        getData(mCalendar.get(Calendar.MONTH)+1, mCalendar.get(Calendar.YEAR));
    }

    @Override
    protected void reloadChangeLanguage() {
        // Rebuilding the activity reruns onCreate, so all labels reload in the new language.
        // currentMonthIndex and mCalendar are reset, so the screen returns to the current month.
        recreate();
    }

    /**
     * Sets up the month header with its arrow icons removed and their colours set to white. Each
     * navigation handler updates currentMonthIndex, redraws the title, moves mCalendar and then
     * requests that month.
     */
    private void drawHeaderView(){
        headerView.setBackgroundColor(Color.WHITE);
        // Passes the titles for the shown offset and for its two neighbours, offset minus one and
        // offset plus one.
        headerView.setTitle(CalendarUtils.getDateTitle(Locale.getDefault(), currentMonthIndex), CalendarUtils.getDateTitle(Locale.getDefault(), currentMonthIndex-1), CalendarUtils.getDateTitle(Locale.getDefault(), currentMonthIndex+1))
                .setNextButtonDrawable(null)
                .setBackButtonDrawable(null)
                .setNextButtonColor(Color.WHITE)
                .setBackButtonColor(Color.WHITE)
                .setTitleColor(Color.parseColor("#0283cc"))
                .setTypeface(null)
                .setOnTitleClickListener(new HeaderView.OnTitleClickListener() {
                    @Override
                    public void onTitleClick() {
                        // The picker is seeded with the zero-based month from mCalendar, and
                        // onDateSet receives a zero-based month back.
                        final MonthYearPickerDialog pd = MonthYearPickerDialog.newInstance(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH));
                        pd.setListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                int currYear = mCalendar.get(Calendar.YEAR);
                                int currMonth = mCalendar.get(Calendar.MONTH);
                                // Adds the distance between the old month and the picked one to
                                // the index. For example, going from month index 2 of year Y to
                                // month index 0 of year Y+1 gives 12 + (0 - 2) = 10, so the index
                                // grows by 10.
                                currentMonthIndex += (year - currYear) * 12 + (monthOfYear - currMonth);
                                Log.e("Select" ,"Values : " + year + "---" + monthOfYear + "---" + dayOfMonth + "currentMonthIndex : " + currentMonthIndex);
                                mCalendar.set(Calendar.YEAR, year);
                                mCalendar.set(Calendar.MONTH, monthOfYear);
                                updateTitleMonth();
                                // monthOfYear is zero-based, the request expects 1..12
                                getData(monthOfYear + 1, year);
                            }
                        });
                        pd.show(getSupportFragmentManager(), FlowInOutActivity.class.getSimpleName());
                    }
                })
                .setOnNextButtonClickListener(new HeaderView.OnNextButtonClickListener() {
                    @Override
                    public void onNextButtonClick(@NonNull View view) {
                        currentMonthIndex++;
                        updateTitleMonth();
                        // Calendar.add carries over the year: from month index 11, adding 1 gives
                        // month index 0 of the next year, and the request gets month 1.
                        mCalendar.add(Calendar.MONTH, 1);
                        getData(mCalendar.get(Calendar.MONTH)+1, mCalendar.get(Calendar.YEAR));
                    }
                })
                .setOnBackButtonClickListener(new HeaderView.OnBackButtonClickListener() {
                    @Override
                    public void onBackButtonClick(@NonNull View view) {
                        currentMonthIndex--;
                        updateTitleMonth();
                        // Going back from month index 0 gives month index 11 of the previous year,
                        // and the request gets month 12.
                        mCalendar.add(Calendar.MONTH, -1);
                        getData(mCalendar.get(Calendar.MONTH)+1, mCalendar.get(Calendar.YEAR));
                    }
                });
    }

    /**
     * Needs to run after each change to currentMonthIndex, or the header shows the old month.
     */
    private void updateTitleMonth(){
        headerView.setTitle(CalendarUtils.getDateTitle(Locale.getDefault(), currentMonthIndex), CalendarUtils.getDateTitle(Locale.getDefault(), currentMonthIndex-1), CalendarUtils.getDateTitle(Locale.getDefault(), currentMonthIndex+1));
    }

    /**
     * Requests attendance for the given 1-based month and year for the child and site of the child
     * currently selected in User, sending the account id and the device language code with them.
     * showLoading here is paired with dismissLoading in both callbacks.
     */
    private void getData(int month, int year){
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.ATTENDANCE.toString());
        params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), String.valueOf(mUser.getChildren().getId()));
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), String.valueOf(mUser.getChildren().getSite_id()));
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
        params.put(AppConstants.KEY_PARAMS.MONTH.toString(), String.valueOf(month));
        params.put(AppConstants.KEY_PARAMS.YEAR.toString(), String.valueOf(year));
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        RequestDataUtils.requestData(true, Request.Method.GET, this, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject response, String message) {
                // Cleared before the rows are read, so a reply without them shows none of the
                // previous month's rows.
                mListCheckIn.clear();
                try {
                    int totalLunch;
                    int totalLate;
                    // optInt gives 0 when a total is missing or not a number, so the labels still
                    // show a value.
                    totalLunch = response.optInt(AppConstants.KEY_PARAMS.TOTAL_MEAL_COST.toString(), 0);
                    totalLate = response.optInt(AppConstants.KEY_PARAMS.TOTAL_PICK_LATE_COST.toString(), 0);
                    // When the key is missing, optString returns "0" and that value is put into
                    // both title strings.
                    String currency = response.optString(AppConstants.KEY_PARAMS.CURRENCY_UNIT.toString(), "0");
                    mTvTitleEat.setText(getString(R.string.tv_total_eat, currency));
                    mTvTitleLate.setText(getString(R.string.tv_title_total_late, currency));

                    // Formats the totals with the default locale's digit grouping, for example
                    // 1500000 becomes "1,500,000" in an English locale.
                    NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

                    String lunchFormat = format.format((double)totalLunch);
                    String lateFormat = format.format((double)totalLate);

                    mTvEat.setText(lunchFormat);
                    mTvLate.setText(lateFormat);

                    // getJSONArray throws if the rows are missing. The catch below then leaves the
                    // totals already set and the list empty.
                    JSONArray array = response.getJSONArray(AppConstants.KEY_PARAMS.ATTENDANCE_DATA.toString());
                    if(array.length() > 0){
                        CheckInObject object;
                        for (int i = 0; i < array.length(); i++) {
                            object = CheckInObject.parserData(array.getJSONObject(i));
                            mListCheckIn.add(object);
                        }
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the adapter always reflects the cleared or
                // refilled list.
                mAdapter.notifyDataSetChanged();
                dismissLoading();
            }

            @Override
            public void onFail() {
                dismissLoading();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * getData reads the child from User rather than from childrenObject.
     */
    @Override
    protected void changeStudent(ChildrenObject childrenObject) {
        // Loads the month shown in the header for the newly chosen child.
        getData(mCalendar.get(Calendar.MONTH)+1, mCalendar.get(Calendar.YEAR));
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }
}
