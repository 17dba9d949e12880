/*
 * Shows one child's toilet activity for a single day: a count, a comment and a teacher name, each
 * with its row hidden when empty. onCreate sets the stored date strings to today. The picker
 * updates them, and onResume, the picker and changeStudent all fetch through getData with that
 * stored date. The reply's sanitation object drives every view's text and visibility, and a
 * no-data label covers the case where all three values are empty.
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
import ixrivel.eyeparent.utils.AppConstants.FUNCTION_ACTION;
import ixrivel.eyeparent.utils.AppConstants.KEY_PARAMS;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToiletActionActivity extends MenuBaseActivity {
  /**
   * Despite its name, this view shows the toilet count from the reply; the chosen date is shown in
   * mTvTimePick.
   */
  @BindView(R.id.tv_time) TextViewApp mTvTime;
  @BindView(R.id.tv_comment) TextViewApp mTvComment;
  @BindView(R.id.tv_teacher_name) TextViewApp mTVTeacherName;
  @BindView(R.id.tv_report) TextViewApp mTvReport;
  @BindView(R.id.line_number) View mLineNumber;
  @BindView(R.id.line_teacher) View mLineTeacher;
  @BindView(R.id.rl_number) RelativeLayout mRlNumber;
  @BindView(R.id.rl_teacher) RelativeLayout mRlTeacher;
  @BindView(R.id.tv_no_data) TextViewApp mTvNoData;
  @BindView(R.id.tv_time_pick) TextViewApp mTvTimePick;

  /**
   * Zero until a date is picked; after that, the picker reopens on that day.
   */
  private long mTime = 0;
  private String mYear = "", mMonth = "", mDay = "";

  @Override
  protected void reloadChangeLanguage() {
    // Restarting with the same intent reloads the strings in the new language; the new instance
    // starts again from today's date.
    finish();
    startActivity(getIntent());
  }

  @Override
  protected void changeStudent(ChildrenObject object) {
    // The object is not read; getData takes the child from mUser and reuses the stored date.
    getData(mYear, mMonth, mDay);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setupTitleScreen(getString(R.string.title_screen_toilet));
    showBackButton(true);
    mUser = User.getInstance();
    Calendar calendar = Calendar.getInstance();
    final int code = AppUtils.getCodeDeviceLanguage(this);
    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so one is added; for example, December is 11 and becomes 12.
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    mYear = String.valueOf(year);
    mMonth = AppUtils.getValuesWithFormat(month);
    mDay = AppUtils.getValuesWithFormat(day);
    // Only the date label is set here; the fetch for today runs in onResume.
    mTvTimePick.setText(AppUtils.convertFormatTime(year, month, day, code));
  }

  @OnClick(R.id.rl_time_to)
  public void OnClick(View v) {
    int idView = v.getId();
    switch (idView) {
      // The whole rl_time_to row opens the picker, not just the date text.
      case R.id.rl_time_to:
        showTimePicker();
        break;
    }
  }

  private void showTimePicker() {
    final Calendar calendar = Calendar.getInstance();
    if (mTime > 0) {
      calendar.setTimeInMillis(mTime);
    }
    DatePickerDialog mDatePickerDialog =
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
            int code = AppUtils.getCodeDeviceLanguage(ToiletActionActivity.this);
            Calendar calendarResult = Calendar.getInstance();
            // The month passed to Calendar stays zero-based; the label and request below use month
            // + 1.
            calendarResult.set(year, month, dayOfMonth);
            mTvTimePick.setText(AppUtils.convertFormatTime(year, month + 1, dayOfMonth, code));
            mTime = calendarResult.getTimeInMillis();
            mTime = calendarResult.getTimeInMillis();
            mYear = String.valueOf(year);
            mMonth = AppUtils.getValuesWithFormat(month + 1);
            mDay = AppUtils.getValuesWithFormat(dayOfMonth);
            // Fetches the new day at once; later refetches reuse these stored strings.
            getData(mYear, mMonth, mDay);
          }
        }, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    mDatePickerDialog.show();
  }

  @Override protected int getViewId() {
    return R.layout.activity_toilet_action;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs after onCreate and on every return to the screen, so the shown day is refreshed each
    // time.
    getData(mYear, mMonth, mDay);
  }

  private void getData(String year, String month, String day) {
    showLoading();
    Map<String, String> params = new HashMap<>();
    // Same request shape as the other daily screens, with only the action value changed to the
    // toilet function.
    params.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.CHILDREN_ACTION_TOILET.toString());
    params.put(KEY_PARAMS.USER_ID.toString(), String.valueOf(mUser.getChildren().getId()));
    params.put(KEY_PARAMS.SITE_ID.toString(), String.valueOf(mUser.getChildren().getSite_id()));
    params.put(KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
    params.put(KEY_PARAMS.YEAR.toString(), year);
    params.put(KEY_PARAMS.MONTH.toString(), month);
    params.put(KEY_PARAMS.DAY.toString(), day);
    params.put(KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
    RequestDataUtils.requestData(true, Request.Method.GET, this, params, new RequestDataUtils.onResult() {
      @Override public void onSuccess(JSONObject data, String message) {
        // An empty response, or one without the sanitation object, reads as a day with no data.
        JSONObject sanitationJSONObject = data.optJSONObject(KEY_PARAMS.SANITATION_ACTIVITY.toString());
        if (sanitationJSONObject == null) {
          sanitationJSONObject = new JSONObject();
        }
        // optString with an empty default turns a missing key into an empty string, which hides
        // that row below.
        String numberToilet = sanitationJSONObject.optString(KEY_PARAMS.NUMBER_TOILET.toString(), "");
        mTvTime.setText(numberToilet);
        // The count row and its divider show only when a count came back.
        mRlNumber.setVisibility(numberToilet.length() > 0 ? View.VISIBLE : View.GONE);
        mLineNumber.setVisibility(numberToilet.length() > 0 ? View.VISIBLE : View.GONE);

        String comment = sanitationJSONObject.optString(KEY_PARAMS.COMMENT.toString(), "");
        mTvComment.setText(comment);
        // The comment's text view is filled in, but only the tv_report view's visibility follows
        // whether the comment is empty.
        mTvReport.setVisibility(comment.length() > 0 ? View.VISIBLE : View.GONE);

        String textTeacher = sanitationJSONObject.optString(KEY_PARAMS.TEACHER_NAME.toString(), "");
        mTVTeacherName.setText(textTeacher);
        // The teacher row and its divider follow whether a teacher name is present.
        mRlTeacher.setVisibility(textTeacher.length() > 0 ? View.VISIBLE : View.GONE);
        mLineTeacher.setVisibility(textTeacher.length() > 0 ? View.VISIBLE : View.GONE);
        // The no-data label shows only when the count, comment and teacher name are all empty; for
        // example, a missing sanitation object gives three empty strings and shows it.
        mTvNoData.setVisibility(numberToilet.length() > 0 || comment.length() > 0 || textTeacher.length() > 0 ? View.GONE : View.VISIBLE);

        dismissLoading();
      }

      @Override public void onFail() {
        // On failure only the spinner closes, and the previous day's values stay on screen.
        dismissLoading();
      }
    });
  }
}
