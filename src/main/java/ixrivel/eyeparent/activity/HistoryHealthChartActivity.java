/*
 * Shows the health history rows for the selected child between two dates that arrive in the
 * launching intent. onCreate reads the dates and wires a RecyclerView to an adapter built over
 * mList, then requests the HEALTH_CHART data. When a reply arrives, mList is refilled and the
 * adapter is notified. Choosing another child repeats the request with the same dates. A language
 * change restarts the activity with its original intent.
 */
package ixrivel.eyeparent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.HistoryHealthObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.adapter.HistoryHealthAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryHealthChartActivity extends MenuBaseActivity {

  @BindView(R.id.rcy_history)
  RecyclerView mRcyHistory;
  private DividerItemDecoration mDivider;
  private HistoryHealthAdapter mAdapter;
  private ArrayList<HistoryHealthObject> mList = new ArrayList<>();
  /**
   * Both dates stay empty strings when the intent has no extras. If extras exist but a key is
   * absent, Bundle.getString returns null instead.
   */
  private String mTimeFrom = "";
  private String mTimeTo = "";

  @Override
  protected int getViewId() {
    return R.layout.activity_history_health_chart;
  }

  @Override
  protected void reloadChangeLanguage() {
    // Finishing and then starting getIntent() reopens the screen with the same extras, so the date
    // range survives the reload.
    finish();
    startActivity(getIntent());
  }

  @Override
  protected void changeStudent(ChildrenObject childrenObject) {
    // Only the child id comes from the argument. getData still reads the site id from mUser's
    // current child.
    getData(childrenObject.getId(), mTimeFrom, mTimeTo);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setupTitleScreen(getString(R.string.title_screen_history_health));
    showBackButton(true);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mTimeFrom = bundle.getString(AppConstants.KEY_SEND.KEY_TIME_FROM);
      mTimeTo = bundle.getString(AppConstants.KEY_SEND.KEY_TIME_TO);
    }
    // This must be set before getData, which reads the child, site and account from mUser.
    mUser = User.getInstance();
    // The adapter is given mList itself. getData refills that same list and then calls
    // notifyDataSetChanged instead of passing a new list.
    mAdapter = new HistoryHealthAdapter(mList, false, false);
    mRcyHistory.setLayoutManager(new LinearLayoutManager(this));
    // On a freshly created activity mDivider is always null, so the divider is added exactly once.
    if (mDivider == null) {
      mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
      mDivider.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.line_divider_gray_1dp));
      mRcyHistory.addItemDecoration(mDivider);
    }
    mRcyHistory.setAdapter(mAdapter);
    // The first load uses whichever child User currently has selected.
    getData(mUser.getChildren().getId(), mTimeFrom, mTimeTo);
  }

  private void getData(String userId, final String dateFrom, final String dateTo) {
    // The loading indicator is dismissed in both callbacks, so every request ends with it hidden.
    showLoading();
    Map<String, String> params = new HashMap<>();
    params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.HEALTH_CHART.toString());
    params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), String.valueOf(mUser.getChildren().getSite_id()));
    params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
    params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), userId);
    params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
    params.put(AppConstants.KEY_PARAMS.START_DATE.toString(), dateFrom);
    params.put(AppConstants.KEY_PARAMS.END_DATE.toString(), dateTo);

    RequestDataUtils.requestData(true, Request.Method.GET, this, params, new RequestDataUtils.onResult() {
      @Override
      public void onSuccess(JSONObject object, String message) {
        // Dismissed before parsing, so a JSONException below cannot leave the indicator showing.
        dismissLoading();
        try {
          JSONArray array = object.getJSONArray(AppConstants.KEY_PARAMS.DATA_PUPIL_HEALTH.toString());
          // A successful response replaces the list rather than appending to it. If the reply
          // can't be read, the list is emptied, so no other child's or partial rows stay on screen.
          mList.clear();
          // An empty array leaves the list cleared, and the screen shows no rows.
          if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
              mList.add(HistoryHealthObject.parserData(array.getJSONObject(i)));
            }
          }
          mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
          e.printStackTrace();
          mList.clear();
          mAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFail() {
        // A failed request leaves the previous rows in mList unchanged.
        dismissLoading();
      }
    });
  }
}
