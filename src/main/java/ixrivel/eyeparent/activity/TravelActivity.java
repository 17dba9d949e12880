/*
 * Shows a calendar-driven schedule for the selected child. The first load, each date tap, each
 * month change and each student switch call getData. getData sends a GET request with the year,
 * month, day, site and ids, then refills a schedule list and a holiday list from the response and
 * shows or hides a download row. The last requested day stays in mYear, mMonth and mDay so a
 * student switch can repeat it. A tap on the download row, once a link has arrived, asks for the
 * storage permission where needed and runs DownloadAsyTask. That task downloads in the background
 * and opens the saved file through a chooser.
 */
package ixrivel.eyeparent.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.HolidayObject;
import ixrivel.eyeparent.model.ScheduleObject;
import ixrivel.eyeparent.utils.AppConstants.FUNCTION_ACTION;
import ixrivel.eyeparent.utils.AppConstants.KEY_PARAMS;
import ixrivel.eyeparent.utils.AppConstants.KienConstant;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.HttpDownloadUtility;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.utils.appinterface.onActionRequest;
import ixrivel.eyeparent.view.adapter.HolidayAdapter;
import ixrivel.eyeparent.view.adapter.ScheduleAdapter;

import io.blackbox_vision.materialcalendarview.view.CalendarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelActivity extends MenuBaseActivity {

  @BindView(R.id.calendar_view)
  CalendarView calendarView;

  @BindView(R.id.rl_download)
  RelativeLayout mRlDownload;

  @BindView(R.id.rcy_holiday)
  RecyclerView mRcyHoliday;

  @BindView(R.id.rcy_schedule)
  RecyclerView mRcySchedule;

  private HolidayAdapter mAdapter;
  private ScheduleAdapter mScheduleAdapter;
  private DividerItemDecoration mDivider;
  private DividerItemDecoration mDivider2;
  /**
   * Handed to HolidayAdapter when it is built, so it is cleared and refilled in place rather than
   * reassigned. The same holds for mListSchedule with ScheduleAdapter.
   */
  private ArrayList<HolidayObject> mList = new ArrayList<>();
  private ArrayList<ScheduleObject> mListSchedule = new ArrayList<>();
  /**
   * Stays empty until a response carries an attachment. While it is empty, OnClick ignores taps.
   */
  private String mLink = "";
  /**
   * Written by the download callback on the background thread and read back by downloadFile.
   */
  private String mPathFile = "";
  /**
   * The month is one-based here (Calendar.MONTH plus one), for example 4 for the fourth month.
   */
  private int mYear;
  private int mMonth;
  private int mDay;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding has to come before the recycler views and the calendar are used below.
    ButterKnife.bind(this);
    showBackButton(true);
    setupTitleScreen(getString(R.string.title_menu_travel));

    // getData reads the selected child from this singleton each time it runs.
    mUser = User.getInstance();

    //schedule
    mScheduleAdapter = new ScheduleAdapter(this, mListSchedule, false, false);
    mRcySchedule.setLayoutManager(new LinearLayoutManager(this));
    if (mDivider2 == null) {
      mDivider2 = new DividerItemDecoration(this,
          DividerItemDecoration.VERTICAL);

      mDivider2.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.line_divider_gray_1dp));
      mRcySchedule.addItemDecoration(mDivider2);
    }
    mRcySchedule.setAdapter(mScheduleAdapter);

    //holiday
    mAdapter = new HolidayAdapter(this, mList, false, false);
    mRcyHoliday.setLayoutManager(new LinearLayoutManager(this));
    if (mDivider == null) {
      mDivider = new DividerItemDecoration(this,
          DividerItemDecoration.VERTICAL);

      mDivider.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.line_divider_gray_1dp));
      mRcyHoliday.addItemDecoration(mDivider);
    }
    mRcyHoliday.setAdapter(mAdapter);

    KienConstant.LANG = AppUtils.getCodeDeviceLanguage(this);
    Calendar calendar = Calendar.getInstance();
    mYear = calendar.get(Calendar.YEAR);
    // Calendar.MONTH counts from zero, so a value of 0 is sent as month 1.
    mMonth = calendar.get(Calendar.MONTH) + 1;
    mDay = calendar.get(Calendar.DAY_OF_MONTH);
    Calendar calendar2 = Calendar.getInstance();
    calendar2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH) - 1);
    // A date click or a month change loads that day. The other listeners are left empty.
    calendarView.setFirstDayOfWeek(Calendar.SUNDAY)
        .setOnDateClickListener(new CalendarView.OnDateClickListener() {
          @Override
          public void onDateClick(@NonNull Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // A tap on a cell with month index 3 and day 15 requests month 4, day 15.
            getData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
          }
        })
        .setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
          @Override
          public void onMonthChange(@NonNull Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The day sent is whatever day the calendar's date for the new month carries.
            getData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
          }
        })
        .setOnDateLongClickListener(new CalendarView.OnDateLongClickListener() {
          @Override
          public void onDateLongClick(@NonNull Date date) {
          }
        })
        .setOnMonthTitleClickListener(new CalendarView.OnMonthTitleClickListener() {
          @Override
          public void onMonthTitleClick(@NonNull Date date) {
          }
        });

    // Shows the current month before the first load, so the grid and the data agree.
    calendarView.update(Calendar.getInstance(Locale.getDefault()));
    // The initial load is for today.
    getData(mYear, mMonth, mDay);
  }

  @Override
  protected int getViewId() {
    return R.layout.activity_travel;
  }

  @Override
  protected void reloadChangeLanguage() {
    // Recreating runs onCreate again, which reloads today's data in the new language.
    recreate();
  }

  @Override
  protected void changeStudent(ChildrenObject object) {
    // Repeats the last requested day. getData reads the child from mUser when it runs, so the new
    // student's ids are sent.
    getData(mYear, mMonth, mDay);
  }

  @OnClick(R.id.rl_download)
  public void OnClick(View v) {
    if (v.getId() == R.id.rl_download) {
      if (mLink.length() > 0) {
        // From API 23 on the storage permission is requested at runtime before downloading.
        // Otherwise the download starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          Dexter.withActivity(this)
              .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
              .withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                  showLoading();
                  // The loading indicator is dismissed in onPostExecute.
                  new DownloadAsyTask().execute();
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                  // A refused permission shows the same message as a failed download.
                  Toast.makeText(TravelActivity.this, getString(R.string.msg_error_download_file), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                  // After an earlier refusal the system asks again; the answer then arrives in one
                  // of the two methods above.
                  token.continuePermissionRequest();
                }
              }).check();
        } else {
          new DownloadAsyTask().execute();
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back is handled by backToMain instead of the default back handling.
    backToMain();
  }

  /**
   * Runs on the background thread. mPathFile is emptied first and onDone sets it, so it returns
   * the saved path, or an empty string when this download failed.
   */
  private String downloadFile() {
    mPathFile = "";
    try {
      HttpDownloadUtility.downloadFile(mLink, new onActionRequest() {
        @Override
        public void onDone(String pathLink) {
          mPathFile = pathLink;
        }

        @Override
        public void onFail() {

        }
      });
    } catch (IOException e) {
      // The IOException is only logged. Unless onDone already ran, mPathFile stays empty and the
      // caller treats that as a failure.
      e.printStackTrace();
    }
    return mPathFile;
  }

  /**
   * Every parameter value is sent as a string. This requires mUser to have a selected child,
   * because getChildren() is dereferenced. The day is kept for changeStudent to reload.
   */
  protected void getData(int year, int month, int day) {
    // The day is stored before the request, so changeStudent repeats it even if this request
    // fails.
    mYear = year;
    mMonth = month;
    mDay = day;
    // Both onSuccess and onFail dismiss this indicator.
    showLoading();
    Map<String, String> mParams = new HashMap<>();
    mParams.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.SCHEDULE.toString());
    mParams.put(KEY_PARAMS.SITE_ID.toString(), mUser.getChildren().getSite_id());
    mParams.put(KEY_PARAMS.YEAR.toString(), String.valueOf(year));
    mParams.put(KEY_PARAMS.MONTH.toString(), String.valueOf(month));
    mParams.put(KEY_PARAMS.DAY.toString(), String.valueOf(day));
    mParams.put(KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
    mParams.put(KEY_PARAMS.USER_ID.toString(), mUser.getChildren().getId());
    mParams.put(KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));


    RequestDataUtils.requestData(true, Request.Method.GET, TravelActivity.this, mParams, new RequestDataUtils.onResult() {
      @Override
      public void onSuccess(JSONObject jsonObject, String message) {
        dismissLoading();
        //schedule

        // The schedule list is cleared on every response, so an empty or missing array empties
        // the list.
        mListSchedule.clear();
        try {
          // getJSONArray throws when the key is missing, and the list stays empty. If one element
          // fails to parse, the loop stops and keeps only the items before it.
          JSONArray jArraySchedule = jsonObject.getJSONArray(KEY_PARAMS.DATA_SCHEDULE.toString());
          if (jArraySchedule.length() > 0) {
            for (int i = 0; i < jArraySchedule.length(); i++) {
              ScheduleObject scheduleObject = ScheduleObject.parserData(jArraySchedule
                  .getJSONObject(i));
              mListSchedule.add(scheduleObject);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // The adapter is notified even after a parse error, so the cleared or partial list is what
        // gets shown.
        mScheduleAdapter.notifyDataSetChanged();

        // Holidays are replaced on every response, so a month without any shows none.
        mList.clear();
        try {
          JSONArray jArrayHoliday = jsonObject.getJSONArray(KEY_PARAMS.HOLIDAY.toString());
          if (jArrayHoliday.length() > 0) {
            for (int i = 0; i < jArrayHoliday.length(); i++) {
              HolidayObject holiday = HolidayObject.parserData(jArrayHoliday.getJSONObject(i));
              mList.add(holiday);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();

        try {
          // A missing attachment object reads as none, which hides the download row.
          JSONObject jFile = jsonObject.has(KEY_PARAMS.ATTACH_FILE.toString())
              ? jsonObject.getJSONObject(KEY_PARAMS.ATTACH_FILE.toString()) : new JSONObject();
          // An attachment object such as {} has length 0, so the row is hidden just as when the
          // key is absent.
          mRlDownload.setVisibility(jFile.length() > 0 ? View.VISIBLE : View.GONE);

          if (jFile.length() > 0) {
            String fileName = jFile.optString(KEY_PARAMS.FILE_NAME.toString());
            String uriFile = jFile.optString(KEY_PARAMS.FILE_DOWNLOAD.toString());
            String description = jFile.optString(KEY_PARAMS.FILE_DESCRIPTION.toString());
            // optString gives an empty string for a missing key, which leaves taps on the row
            // ignored.
            mLink = jFile.optString(KEY_PARAMS.LINK_FILE.toString());
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail() {
        // On failure both lists and the download row keep what the previous response set.
        dismissLoading();
      }
    });
  }

  /**
   * An inner class, so it reaches the activity's downloadFile, dismissLoading and context
   * directly.
   */
  class DownloadAsyTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... voids) {
      // Runs off the main thread. The empty-or-path result comes from downloadFile.
      return downloadFile();
    }

    @Override
    protected void onPostExecute(String path) {
      super.onPostExecute(path);
      dismissLoading();
      // An empty path means the download produced no file, which leads to the error message below.
      if (path.length() > 0) {
        Toast.makeText(TravelActivity.this, getString(R.string.msg_download_file_success), Toast.LENGTH_SHORT).show();

        Intent target = new Intent(Intent.ACTION_VIEW);
        // The saved file goes to the viewer as a content uri with read access, since a file uri
        // may not leave the app at its target SDK.
        Uri uri = FileProvider.getUriForFile(TravelActivity.this, getPackageName() + ".fileprovider", new File(path));
        // The wildcard type lets the chooser offer any app, since no MIME type is worked out from
        // the file.
        target.setDataAndType(uri, "*/*");
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(target, "Choice"));
      } else {
        Toast.makeText(TravelActivity.this, getString(R.string.msg_error_download_file), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
