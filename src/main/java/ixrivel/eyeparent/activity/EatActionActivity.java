/*
 * Shows a child's eating records for one day, today by default, along with the teacher's name and
 * an empty-state label. onCreate builds the list and sets the date fields from the current
 * calendar. onResume and every date pick or child change call getData with mYear, mMonth and mDay.
 * getData sends a GET and, on success, refills listEat in place and sets which labels show. A
 * language change restarts the screen with the same Intent.
 */
package ixrivel.eyeparent.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.EatObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RecyclerItemClickListener;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.EatAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EatActionActivity extends MenuBaseActivity {
    @BindView(R.id.rcy_action)
    RecyclerView mRcyAction;
    @BindView(R.id.tv_teacher_name)
    TextViewApp mTvNameTeacher;
    @BindView(R.id.tv_time)
    TextViewApp mTvTime;
    @BindView(R.id.tv_no_data)
    TextViewApp mTvNoData;
    @BindView(R.id.tv_name_teacher)
    TextViewApp mTeacher;
    EatAdapter mAdapter;
    /**
     * Teacher name from the latest reply; when empty, both teacher labels are hidden.
     */
    private String mNameTeacher = "";

    /**
     * Replaced once in onCreate before the adapter is built; after that it is only cleared and
     * refilled, so the adapter keeps the same list.
     */
    ArrayList<EatObject> listEat = new ArrayList<>();

    /**
     * Date last requested, kept as the text sent to the server; the month is counted 1 to 12
     * before formatting.
     */
    private String mYear = "", mMonth = "", mDay = "";
    /**
     * Millis of the picked date; 0 until the user picks one, so the picker opens on today.
     */
    private long mTime = 0;
    private DividerItemDecoration mDivider;

    @Override
    protected void reloadChangeLanguage() {
        // Restarts this screen with its own Intent.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void changeStudent(ChildrenObject childrenObject) {
        // Reloads the same day for the newly chosen child.
        getData(mYear, mMonth, mDay);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupTitleScreen(getString(R.string.title_screen_eat));
        showBackButton(true);
        // getData reads mUser, so it must be set before onResume runs.
        mUser = User.getInstance();
        listEat = new ArrayList<>();
        mAdapter = new EatAdapter(this, listEat, false, false);
        mRcyAction.setLayoutManager(new LinearLayoutManager(this));

        // The null check keeps the divider from being added more than once.
        if (mDivider == null) {
            mDivider = new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.line_divider_gray_1dp));
        mRcyAction.addItemDecoration(mDivider);
    }

    mRcyAction.setAdapter(mAdapter);

        // Taps and long presses on rows do nothing.
        mRcyAction.addOnItemTouchListener(new RecyclerItemClickListener(this, mRcyAction, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onLongItemClick(View view, int position) {

        }
    }));

        Calendar calendar = Calendar.getInstance();
        int mTypeLanguage = AppUtils.getCodeDeviceLanguage(this);
        final int mYearTemp = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; March gives 2 and is stored as
        // getValuesWithFormat(3).
        final int mMonthTemp = calendar.get(Calendar.MONTH) + 1;
        final int mDayTemp = calendar.get(Calendar.DATE);
        mYear = String.valueOf(mYearTemp);
        mMonth = AppUtils.getValuesWithFormat(mMonthTemp);
        mDay = AppUtils.getValuesWithFormat(mDayTemp);
        // No load here: onResume runs next and fetches this date.
        mTvTime.setText(AppUtils.convertFormatTime(mYearTemp, mMonthTemp, mDayTemp, mTypeLanguage));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also refetches each time the user comes back to this screen.
        getData(mYear, mMonth, mDay);
    }

    @OnClick(R.id.tv_time)
    public void OnClick(View view) {
        // Only tv_time is bound to this handler.
        if (view.getId() == R.id.tv_time) {
            showTimePicker();
        }
    }

    private void showTimePicker() {
        final Calendar calendar = Calendar.getInstance();
        // Opens on the last picked date, otherwise on today.
        if (mTime > 0) {
            calendar.setTimeInMillis(mTime);
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                int mTypeLanguage = AppUtils.getCodeDeviceLanguage(EatActionActivity.this);
                Calendar temp = Calendar.getInstance();
                // Sets only the date, so mTime is that day at the current clock time.
                temp.set(year, month, dayOfMonth);
                // The picker month is 0-based too, so month + 1 is used for display and for the
                // request.
                mTvTime.setText(AppUtils.convertFormatTime(year, month + 1, dayOfMonth, mTypeLanguage));
                mTime = temp.getTimeInMillis();
                mYear = String.valueOf(year);
                mMonth = AppUtils.getValuesWithFormat(month + 1);
                mDay = AppUtils.getValuesWithFormat(dayOfMonth);
                getData(mYear, mMonth, mDay);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        pickerDialog.show();
    }

    private void getData(String year, String month, String day) {
        // Each load shows the loading indicator; both onSuccess and onFail dismiss it.
        showLoading();
        Map<String, String> postParam = new HashMap<>();
        postParam.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.CHILDREN_ACTION_EAT.toString());
        postParam.put(AppConstants.KEY_PARAMS.USER_ID.toString(), String.valueOf(mUser.getChildren().getId()));
        postParam.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), String.valueOf(mUser.getChildren().getSite_id()));
        postParam.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
        postParam.put(AppConstants.KEY_PARAMS.YEAR.toString(), year);
        postParam.put(AppConstants.KEY_PARAMS.MONTH.toString(), month);
        postParam.put(AppConstants.KEY_PARAMS.DAY.toString(), day);
        postParam.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        RequestDataUtils.requestData(true, Request.Method.GET, this, postParam, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject jSon, String msg) {
                // Cleared before LIST_ACTIVITY is read, so a reply without it or with a bad row
                // shows none of the previous day's rows or teacher name.
                listEat.clear();
                mNameTeacher = "";
                try {
                    JSONArray jsonArray = jSon.getJSONArray(AppConstants.KEY_PARAMS.LIST_ACTIVITY.toString());
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            EatObject action = EatObject.parserData(jsonObject);
                            listEat.add(action);
                            // optString gives "" when the key is absent, and each row overwrites
                            // the name, so the name comes from the last row, empty if that row has
                            // none.
                            mNameTeacher = jsonObject.optString(AppConstants.KEY_PARAMS.TEACHER_NAME.toString());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // On a bad row, the rows parsed before it stay in the list and are still shown
                    // below.
                    e.printStackTrace();
                }
                dismissLoading();

                mTvNameTeacher.setText(mNameTeacher);
                mTvNameTeacher.setVisibility(mNameTeacher.length() > 0 ? View.VISIBLE : View.GONE);
                mTeacher.setVisibility(mNameTeacher.length() > 0 ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
                // The no-data label shows only when there are no rows and no teacher name.
                mTvNoData.setVisibility((listEat.size() > 0 || mNameTeacher.length() > 0) ? View.GONE : View.VISIBLE);

            }

            @Override
            public void onFail() {
                // On failure the list and labels are left as they were.
                dismissLoading();
            }
        });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_eat_action;
    }
}
