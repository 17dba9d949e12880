/*
 * Shows one day's sleep record for the current child: when the child fell asleep, when they woke,
 * the teacher's comment and the teacher's name. onCreate sets the selected date to today and
 * stores it as year, month and day strings, and onResume fetches the record for that date, so the
 * data reloads every time the screen returns to the foreground. Picking a date in the dialog
 * updates the stored date and mTime and fetches again, and changing the child refetches the same
 * date. Each value's row and divider are hidden when it is empty, and a no-data label appears only
 * when all four values are empty.
 */
package ixrivel.eyeparent.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepActionActivity extends MenuBaseActivity {

    @BindView(R.id.tv_sleep_at)
    TextViewApp mTvSleepAt;

    @BindView(R.id.tv_time_picker)
    TextViewApp mTvTimePicker;

    @BindView(R.id.tv_time_wake_up)
    TextViewApp mTvTimeWakeUp;

    @BindView(R.id.tv_teacher_name)
    TextViewApp mTvTeacherName;

    @BindView(R.id.rl_sleep)
    RelativeLayout mRlSleep;

    @BindView(R.id.rl_wake_up)
    RelativeLayout mRlWakeUp;

    @BindView(R.id.rl_teacher)
    RelativeLayout mRlTeacher;

    @BindView(R.id.line_1)
    View mLineSleep;

    @BindView(R.id.line_wake)
    View mLineWake;

    @BindView(R.id.line_teacher)
    View mLineTeacher;

    @BindView(R.id.tv_report)
    TextViewApp mTvReport;

    @BindView(R.id.tv_comment)
    TextViewApp mTvComment;

    @BindView(R.id.tv_no_data)
    TextViewApp mTvNoData;

    /**
     * These hold the date sent with each request, with the month stored 1-based. They are set in
     * onCreate and again in onDateSet.
     */
    private String mYear = "";
    private String mMonth = "";
    private String mDay = "";
    /**
     * Milliseconds of the last picked date. 0 means no date has been picked yet, so the picker
     * opens on today.
     */
    private long mTime = 0;

    @Override
    protected void reloadChangeLanguage() {
        // This restarts the screen with the same intent. The new instance resets the date to today
        // rather than keeping the picked one.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void changeStudent(ChildrenObject children) {
        // The date is kept while the new child comes from the User singleton inside getData.
        getData(mYear, mMonth, mDay);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_sleep_action;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupTitleScreen(getString(R.string.title_screen_sleep));
        showBackButton(true);
        // mUser is assigned here so that it is set before onResume's first getData reads the child
        // from it.
        mUser = User.getInstance();
        Calendar calendar = Calendar.getInstance();
        int lang = AppUtils.getCodeDeviceLanguage(this);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar months are 0-based, so January's 0 becomes 1 for both the display and the
        // request.
        int _month = month + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mYear = String.valueOf(year);
        mMonth = AppUtils.getValuesWithFormat(_month);
        mDay = AppUtils.getValuesWithFormat(day);
        mTvTimePicker.setText(AppUtils.convertFormatTime(year, _month, day, lang));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not fetch on its own. This call covers the first load and every return to
        // the screen.
        getData(mYear, mMonth, mDay);
    }

    @OnClick(R.id.rl_time_to)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_time_to:
                showTimePicker();
                break;
        }
    }

    private void showTimePicker() {
        Calendar mCalendar = Calendar.getInstance();
        // The picker reopens on the last picked date; otherwise it falls back to the current date.
        if (mTime > 0) {
            mCalendar.setTimeInMillis(mTime);
        }
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                int lang = AppUtils.getCodeDeviceLanguage(SleepActionActivity.this);
                Calendar calendar = Calendar.getInstance();
                // Only the date fields are set, so the time of day in mTime comes from the moment
                // of picking.
                calendar.set(year, monthOfYear, dayOfMonth);
                // The picker's month is 0-based. Picking March gives monthOfYear 2, which is shown
                // and sent as 3.
                mTvTimePicker.setText(
                        AppUtils.convertFormatTime(year, monthOfYear + 1, dayOfMonth, lang));
                mTime = calendar.getTimeInMillis();
                mYear = String.valueOf(year);
                mMonth = AppUtils.getValuesWithFormat((monthOfYear + 1));
                mDay = AppUtils.getValuesWithFormat(dayOfMonth);
                getData(mYear, mMonth, mDay);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                listener,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Builds GET parameters from the sleep action, the current child's user and site ids, the
     * account id, the date parts and the device language. The loading indicator is shown first and
     * dismissed in both callbacks.
     */
    private void getData(String year, String month, String day) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(),
                AppConstants.FUNCTION_ACTION.CHILDREN_ACTION_SLEEP.toString());
        params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), String.valueOf(mUser.getChildren().getId()));
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), String.valueOf(mUser.getChildren().getSite_id()));
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
        params.put(AppConstants.KEY_PARAMS.YEAR.toString(), year);
        params.put(AppConstants.KEY_PARAMS.MONTH.toString(), month);
        params.put(AppConstants.KEY_PARAMS.DAY.toString(), day);
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));

        RequestDataUtils.requestData(true, Request.Method.GET, this, params,
                new RequestDataUtils.onResult() {
                    @Override
                    public void onSuccess(JSONObject result, String message) {
                        try {
                            // An empty response, or one without the sleep object, reads as a day
                            // with no data.
                            JSONObject sleepObject = result.has(AppConstants.KEY_PARAMS.SLEEP_ACTIVITY.toString())
                                    ? result.getJSONObject(AppConstants.KEY_PARAMS.SLEEP_ACTIVITY.toString())
                                    : new JSONObject();
                            // optString returns an empty string for a missing key, so the length
                            // checks below treat an absent value as empty.
                            String sleepAt = sleepObject.optString(
                                    AppConstants.KEY_PARAMS.START_DATE.toString());
                            mTvSleepAt.setText(sleepAt);
                            // The row and its divider line are tied to the same check, so both
                            // appear or vanish together.
                            mRlSleep.setVisibility(sleepAt.length() > 0 ? View.VISIBLE : View.GONE);
                            mLineSleep.setVisibility(sleepAt.length() > 0 ? View.VISIBLE : View.GONE);

                            String timeWakeUp = sleepObject.optString(
                                    AppConstants.KEY_PARAMS.END_DATE.toString());
                            mTvTimeWakeUp.setText(timeWakeUp);
                            mRlWakeUp.setVisibility(timeWakeUp.length() > 0 ? View.VISIBLE : View.GONE);
                            mLineWake.setVisibility(timeWakeUp.length() > 0 ? View.VISIBLE : View.GONE);

                            String comment = sleepObject.optString(
                                    AppConstants.KEY_PARAMS.COMMENT.toString());
                            mTvComment.setText(comment);
                            // Only the report heading is toggled. The comment view keeps its
                            // visibility and just holds empty text.
                            mTvReport.setVisibility(comment.length() > 0 ? View.VISIBLE : View.GONE);

                            String teacherName = sleepObject.optString(
                                    AppConstants.KEY_PARAMS.TEACHER_NAME.toString());
                            mTvTeacherName.setText(teacherName);
                            mRlTeacher.setVisibility(teacherName.length() > 0 ? View.VISIBLE : View.GONE);
                            mLineTeacher.setVisibility(teacherName.length() > 0 ? View.VISIBLE : View.GONE);

                            // The label appears only when all four values are empty. For example,
                            // a response with only a comment hides the label.
                            mTvNoData.setVisibility(
                                    (sleepAt.length() <= 0
                                    && timeWakeUp.length() <= 0
                                    && comment.length() <= 0
                                    && teacherName.length() <= 0) ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            // If a JSONException occurs, the views can be left partly updated, but
                            // dismissLoading still runs afterwards.
                            e.printStackTrace();
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFail() {
                        // On failure the views keep whatever the previous request showed.
                        dismissLoading();
                    }
                });
    }
}
