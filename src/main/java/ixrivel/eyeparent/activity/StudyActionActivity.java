/*
 * Shows one child's study activities for a single day: a RecyclerView of StudyObject items, plus a
 * teacher name and comment. The day is held as the strings mYear, mMonth and mDay. onCreate sets
 * them to today, and the date picker replaces them. Every fetch goes through getData with those
 * strings, called from onResume, from the picker and from changeStudent. The server reply refills
 * listStudy in place, because the adapter shares that list. It also sets the teacher and comment
 * text and switches the header, divider and no-data views on or off.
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
import ixrivel.eyeparent.model.StudyObject;
import ixrivel.eyeparent.utils.AppConstants.FUNCTION_ACTION;
import ixrivel.eyeparent.utils.AppConstants.KEY_PARAMS;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RecyclerItemClickListener;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.StudyAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyActionActivity extends MenuBaseActivity {
  @BindView(R.id.rcy_action) RecyclerView mRcyAction;
  @BindView(R.id.tv_time) TextViewApp mTvTime;
  @BindView(R.id.tv_teacher_name) TextViewApp mTvTeacherName;
  @BindView(R.id.tv_report) TextViewApp mTvReport;
  @BindView(R.id.tv_report_title) TextViewApp mTvTitleReport;
  @BindView(R.id.tv_teach_title) TextViewApp mTvTeachTitle;
  @BindView(R.id.view_line) View mLine;
  @BindView(R.id.tv_no_data) TextViewApp mTvNoData;

  private DividerItemDecoration mDivider;
  private String mNameTeacher = "", mComment = "";
  /**
   * The same list instance is handed to mAdapter, so it must be changed in place, never
   * reassigned, after the adapter is built.
   */
  ArrayList<StudyObject> listStudy = new ArrayList<>();
  StudyAdapter mAdapter;

  /**
   * Zero means no date has been picked yet, so the picker opens on today; otherwise it opens on
   * the last picked day.
   */
  private long mTime = 0;
  /**
   * The date last requested, in the form sent to the server; these strings are reused on every
   * refetch.
   */
  private String mYear = "", mMonth = "", mDay = "";

  @Override
  protected void reloadChangeLanguage() {
    // Restarting with the same intent rebuilds the screen so its strings load in the new language;
    // the new instance's onCreate resets the date to today.
    finish();
    startActivity(getIntent());
  }

  @Override
  protected void changeStudent(ChildrenObject object) {
    // The object argument is not used; getData reads the child from mUser, and only the stored
    // date is reused.
    getData(mYear, mMonth, mDay);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setupTitleScreen(getString(R.string.title_screen_study));
    showBackButton(true);
    // Must be set before onResume, because getData reads the child and account ids from mUser.
    mUser = User.getInstance();
    listStudy = new ArrayList<>();
    // The adapter is built over the fresh list, so later clear and add calls in onSuccess show up
    // after notifyDataSetChanged.
    mAdapter = new StudyAdapter(this, listStudy, false, false);
    mRcyAction.setLayoutManager(new LinearLayoutManager(this));
    if (mDivider == null) {
      mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
      mDivider.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.line_divider_gray_1dp));
      mRcyAction.addItemDecoration(mDivider);
    }
    mRcyAction.setAdapter(mAdapter);

    mRcyAction.addOnItemTouchListener(
        new RecyclerItemClickListener(this, mRcyAction, new RecyclerItemClickListener.OnItemClickListener() {
          @Override public void onItemClick(View view, int position) {

          }

          @Override public void onLongItemClick(View view, int position) {

          }
        }));

    Calendar calendar = Calendar.getInstance();
    final int code = AppUtils.getCodeDeviceLanguage(this);
    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so one is added for the label and request; for example, March
    // gives 2 and becomes 3.
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    mYear = String.valueOf(year);
    mMonth = AppUtils.getValuesWithFormat(month);
    mDay = AppUtils.getValuesWithFormat(day);
    // Only the label is set here; the first fetch happens in onResume, which runs after onCreate.
    mTvTime.setText(AppUtils.convertFormatTime(year, month, day, code));
  }

  @OnClick(R.id.tv_time)
  public void OnClick(View v) {
    int idView = v.getId();
    switch (idView) {
      case R.id.tv_time:
        showTimePicker();
        break;
    }
  }

  private void showTimePicker() {
    final Calendar calendar = Calendar.getInstance();
    // Reopens the picker on the previously chosen day instead of today.
    if (mTime > 0) {
      calendar.setTimeInMillis(mTime);
    }
    DatePickerDialog mDatePickerDialog =
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
            int code = AppUtils.getCodeDeviceLanguage(StudyActionActivity.this);
            Calendar calendarResult = Calendar.getInstance();
            // Calendar.set keeps the zero-based month from the picker, while the label and request
            // below use month + 1.
            calendarResult.set(year, month, dayOfMonth);
            mTvTime.setText(AppUtils.convertFormatTime(year, month + 1, dayOfMonth, code));
            mTime = calendarResult.getTimeInMillis();
            mTime = calendarResult.getTimeInMillis();
            mYear = String.valueOf(year);
            mMonth = AppUtils.getValuesWithFormat(month + 1);
            mDay = AppUtils.getValuesWithFormat(dayOfMonth);
            // The new date is fetched at once; the stored strings also make onResume and
            // changeStudent refetch this day.
            getData(mYear, mMonth, mDay);
          }
        }, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    mDatePickerDialog.show();
  }

  @Override
  protected int getViewId() {
    return R.layout.activity_study_action;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Fetches on every resume, including the first after onCreate, so returning to the screen
    // shows fresh data for the stored day.
    getData(mYear, mMonth, mDay);
  }

  private void getData(String year, String month, String day) {
    showLoading();
    Map<String, String> params = new HashMap<>();
    params.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.CHILDREN_ACTION_STUDY.toString());
    // Identifies the currently selected child and its site; the account id below comes from the
    // logged-in user.
    params.put(KEY_PARAMS.USER_ID.toString(), String.valueOf(mUser.getChildren().getId()));
    params.put(KEY_PARAMS.SITE_ID.toString(), String.valueOf(mUser.getChildren().getSite_id()));
    params.put(KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
    params.put(KEY_PARAMS.YEAR.toString(), year);
    params.put(KEY_PARAMS.MONTH.toString(), month);
    params.put(KEY_PARAMS.DAY.toString(), day);
    params.put(KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
    RequestDataUtils.requestData(true, Request.Method.GET, this, params, new RequestDataUtils.onResult() {
      @Override public void onSuccess(JSONObject data, String message) {
        // Reset before the comment object is read, so a reply without it shows no earlier comment.
        mComment = "";
        mNameTeacher = "";
        try {
          // getJSONObject throws if the key is missing; the catch then leaves the comment and
          // teacher name empty.
          JSONObject comment = data.getJSONObject(KEY_PARAMS.ACTIVITY_COMMENT.toString());
          if (comment.length() > 0) {
            mComment = comment.optString(KEY_PARAMS.COMMENT.toString());
            mNameTeacher = comment.optString(KEY_PARAMS.TEACHER_NAME.toString());
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Refilled in place because the adapter reads this list; cleared first, so a reply without
        // the list shows no earlier items.
        listStudy.clear();
        try {
          // A missing or malformed list throws here and leaves listStudy empty; an item that fails
          // to parse stops the loop, keeping only the items before it.
          JSONArray list = data.getJSONArray(KEY_PARAMS.LIST_ACTIVITY.toString());
          if (list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
              StudyObject object = StudyObject.parserData(list.getJSONObject(i));
              listStudy.add(object);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

        dismissLoading();
        mTvTeacherName.setText(mNameTeacher);
        mTvReport.setText(mComment);
        // The report title, teacher title and divider appear only when a teacher name came back; a
        // comment without a name stays hidden behind them.
        mTvTitleReport.setVisibility(mNameTeacher.length() > 0 ? View.VISIBLE : View.GONE);
        mTvTeachTitle.setVisibility(mNameTeacher.length() > 0 ? View.VISIBLE : View.GONE);
        mLine.setVisibility(mNameTeacher.length() > 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        // The no-data text shows only when there are no items and no teacher name; for example, 0
        // items with an empty name shows it, and 0 items with a name hides it.
        mTvNoData.setVisibility(listStudy.size() > 0 || mNameTeacher.length() > 0 ? View.GONE : View.VISIBLE);
      }

      @Override public void onFail() {
        // On failure the spinner is closed, and the views keep whatever the previous fetch showed.
        dismissLoading();
      }
    });
  }
}
