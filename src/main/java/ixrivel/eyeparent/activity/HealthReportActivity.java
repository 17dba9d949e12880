/*
 * Shows a child's height and weight over a chosen date range as two charts, each with a matching
 * coordinate view. onCreate sets the range to the six months ending today and keeps each bound
 * twice: in milliseconds, so the bounds can be compared, and as a "year-month-day" string, which
 * is sent to the server and to the history screen. getData runs on each resume, on a child switch,
 * and on a search click that passes validation. It sends a GET request with the range and ids,
 * refills seven lists from the JSON reply, and hands them to loadDataToChart, which sizes and
 * fills the four views. Picking a date only changes the range; nothing reloads until search is
 * clicked.
 */
package ixrivel.eyeparent.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import ixrivel.eyeparent.view.chart.HealthChartView;
import ixrivel.eyeparent.view.chart.HealthCoordinatesView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthReportActivity extends MenuBaseActivity {

    @BindView(R.id.coor_height) HealthCoordinatesView mCoorHeight;
    @BindView(R.id.coor_weight) HealthCoordinatesView mCoorWeight;
    @BindView(R.id.tv_time_from) TextViewApp mTvFrom;
    @BindView(R.id.tv_time_to) TextViewApp mTvTo;
    @BindView(R.id.height) HealthChartView mViewHeight;
    @BindView(R.id.weight) HealthChartView mViewWeight;
    /**
     * Start and end bounds in milliseconds, used only by checkValidate; both keep the time of day
     * taken in onCreate, because the picker later replaces only the date part.
     */
    private long mTimeStart = 0;
    private long mTimeTo = 0;
    /**
     * Range bounds as unpadded "year-month-day" text, so the fifth day of the third month is
     * written year-3-5; this is the form sent as START_DATE/END_DATE and passed to the history
     * screen.
     */
    private String mDateFrom = "";
    private String mDateTo = "";
    /**
     * Month labels and six value series from the last reply; the same list objects are reused and
     * handed to the chart views, and each one is cleared only once its own array has been found in
     * a new reply.
     */
    private ArrayList<String> mMonths = new ArrayList<>();
    private ArrayList<Float> mHeight = new ArrayList<>();
    private ArrayList<Float> mHeightMax = new ArrayList<>();
    private ArrayList<Float> mHeightMin = new ArrayList<>();
    private ArrayList<Float> mWeight = new ArrayList<>();
    private ArrayList<Float> mWeightMax = new ArrayList<>();
    private ArrayList<Float> mWeightMin = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_health));

        // mUser must be set here because onResume, which runs after onCreate, reads the current
        // child from it.
        mUser = User.getInstance();
        Calendar calendar = Calendar.getInstance();
        int codeLanguage = AppUtils.getCodeDeviceLanguage(this);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added both for display and for the date string.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        mTvTo.setText(AppUtils.convertFormatTime(year, month, day, codeLanguage));
        mTimeTo = calendar.getTimeInMillis();
        // Moving back six months keeps the day of month where it exists; when the earlier month is
        // shorter, Calendar clamps to that month's last day, so day 31 becomes day 30 or earlier.
        calendar.add(Calendar.MONTH, -6);
        int yearFrom = calendar.get(Calendar.YEAR);
        int monthFrom = calendar.get(Calendar.MONTH) + 1;
        int dayFrom = calendar.get(Calendar.DATE);
        mTvFrom.setText(AppUtils.convertFormatTime(yearFrom, monthFrom, dayFrom, codeLanguage));
        mTimeStart = calendar.getTimeInMillis();
        mDateFrom = yearFrom + "-" + monthFrom + "-" + dayFrom;
        mDateTo = year + "-" + month + "-" + day;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the current range every time the screen returns to the front, for example
        // after coming back from the history screen; the id is turned into a String for the
        // request map.
        getData(mUser.getChildren().getId() + "");
    }

    @Override
    protected void reloadChangeLanguage() {
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject children) {
        // Reloads the charts for the newly chosen child, keeping the date range the user has set.
        getData(children.getId());
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_health_report;
    }

    @OnClick({R.id.rl_time_from, R.id.rl_time_to, R.id.rl_history, R.id.imv_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_time_from:
                showTimePicker(true);
                break;
            case R.id.rl_time_to:
                showTimePicker(false);
                break;
            case R.id.rl_history:
                Intent intent = new Intent(HealthReportActivity.this, HistoryHealthChartActivity.class);
                // The history screen gets the same unpadded strings that this screen sends to the
                // server.
                intent.putExtra(AppConstants.KEY_SEND.KEY_TIME_FROM, mDateFrom);
                intent.putExtra(AppConstants.KEY_SEND.KEY_TIME_TO, mDateTo);
                startActivity(intent);
                break;
            case R.id.imv_search:
                // Only this branch reloads; a range that fails validation leaves the charts
                // showing the previous reply.
                if (checkValidate()) {
                    getData(mUser.getChildren().getId() + "");
                }
                break;
        }
    }

    private boolean checkValidate() {
        // Only an end strictly before the start is rejected. Both bounds share the time of day, so
        // picking the same date for both gives equal values, which passes.
        if (mTimeTo < mTimeStart) {
            Toast.makeText(this, getString(R.string.msg_time_pick_wrong), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The calendar starts at the bound being edited, so the dialog opens on that date; the
     * listener then reuses it, and set(year, month, day) changes only the date and keeps the
     * stored time of day.
     */
    private void showTimePicker(final boolean isFrom) {
        Calendar calendar = Calendar.getInstance();
        if (isFrom) {
            calendar.setTimeInMillis(mTimeStart);
        } else {
            calendar.setTimeInMillis(mTimeTo);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        int codeLanguage = AppUtils.getCodeDeviceLanguage(HealthReportActivity.this);
                        if (isFrom) {
                            mTvFrom.setText(AppUtils.convertFormatTime(year, monthOfYear + 1,
                                    dayOfMonth, codeLanguage));
                            calendar.set(year, monthOfYear, dayOfMonth);
                            mTimeStart = calendar.getTimeInMillis();
                            mDateFrom = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        } else {
                            mTvTo.setText(AppUtils.convertFormatTime(year, monthOfYear + 1,
                                    dayOfMonth, codeLanguage));
                            calendar.set(year, monthOfYear, dayOfMonth);
                            mTimeTo = calendar.getTimeInMillis();
                            mDateTo = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Shows the loading indicator, and each callback below closes it on success and on failure.
     * The child id comes from the caller, while the site id always comes from the user's current
     * child.
     */
    protected void getData(String child_id) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(),
                AppConstants.FUNCTION_ACTION.HEALTH_CHART.toString());
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), mUser.getChildren().getSite_id() + "");
        params.put(AppConstants.KEY_PARAMS.LANG.toString(),
                AppUtils.getCodeDeviceLanguage(this) + "");
        params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), child_id);
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
        params.put(AppConstants.KEY_PARAMS.START_DATE.toString(), mDateFrom);
        params.put(AppConstants.KEY_PARAMS.END_DATE.toString(), mDateTo);
        RequestDataUtils.requestData(true, Request.Method.GET, this, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject jsonObject, String message) {
                dismissLoading();
                JSONArray array;
                // Each array is read in its own try block, so a missing key or a bad value affects
                // only that series. When a key is missing, clear() is never reached and that list
                // keeps the previous reply's values; a bad element partway through leaves the list
                // partly filled.
                try {
                    array = jsonObject.getJSONArray(AppConstants.KEY_PARAMS.DATA_MONTHS.toString());
                    mMonths.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            mMonths.add(array.getString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    array = jsonObject.getJSONArray(AppConstants.KEY_PARAMS.DATA_HEIGHT.toString());
                    mHeight.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            mHeight.add((float) array.getDouble(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    array = jsonObject.getJSONArray(AppConstants.KEY_PARAMS.DATA_HEIGHT_MAX.toString());
                    mHeightMax.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            mHeightMax.add((float) array.getDouble(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    array = jsonObject.getJSONArray(AppConstants.KEY_PARAMS.DATA_HEIGHT_MIN.toString());
                    mHeightMin.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            mHeightMin.add((float) array.getDouble(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    array = jsonObject.getJSONArray(AppConstants.KEY_PARAMS.DATA_WEIGHT.toString());
                    mWeight.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            mWeight.add((float) array.getDouble(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    array = jsonObject.getJSONArray(AppConstants.KEY_PARAMS.DATA_WEIGHT_MAX.toString());
                    mWeightMax.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            mWeightMax.add((float) array.getDouble(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    array = jsonObject.getJSONArray(AppConstants.KEY_PARAMS.DATA_WEIGHT_MIN.toString());
                    mWeightMin.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            mWeightMin.add((float) array.getDouble(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The charts get the field lists themselves, so later replies change the same
                // objects the views hold.
                loadDataToChart(mMonths, mHeight, mHeightMax, mHeightMin, mWeight, mWeightMax, mWeightMin);
            }

            @Override
            public void onFail() {
                dismissLoading();
            }
        });
    }

    /**
     * Both charts get one shared width. Five or fewer months fit in one screen width; with six or
     * more, each month gap gets a quarter of the screen. Example: with 8 months on a 1080 px
     * screen, the gap is 1080 / 4 = 270 px, the width is 7 × 270 = 1890 px, and 30 dp of padding
     * is added to that.
     */
    private void loadDataToChart(ArrayList<String> months, ArrayList<Float> height, ArrayList<Float> heightMax,
                                 ArrayList<Float> heightMin, ArrayList<Float> weight, ArrayList<Float> weightMax,
                                 ArrayList<Float> weightMin) {
        int padding = (int) AppUtils.dpToPx(this, 30);
        // Number of month intervals that fit into one screen width
        int numberCol;
        // numberCol is read only when there are at least six months, where it is always 4, so the
        // other branches don't change the width.
        if (months.size() > 5) {
            numberCol = 4;
        } else if (months.size() == 0 || months.size() == 1) {
            numberCol = 1;
        } else {
            numberCol = months.size() - 1;
        }
        int width;
        if (months.size() >= 6) {
            width = AppUtils.getScreenWidth() / numberCol;
            width = (months.size() - 1) * width;
        } else {
            width = AppUtils.getScreenWidth();
        }
        width += padding;
        // Each chart and its coordinate view get the same width so the two line up. The chart
        // takes (labels, value, max, min), and the coordinate view takes (max, min, value) with no
        // labels.
        mViewHeight.setLayoutParams(new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT));
        mViewHeight.setParams(months, height, heightMax, heightMin);
        mCoorHeight.setLayoutParams(new RelativeLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCoorHeight.setParams(heightMax, heightMin, height);

        mViewWeight.setLayoutParams(new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT));
        mViewWeight.setParams(months, weight, weightMax, weightMin);
        mCoorWeight.setLayoutParams(new RelativeLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCoorWeight.setParams(weightMax, weightMin, weight);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the main screen through backToMain instead of the default finish().
        backToMain();
    }
}
