/*
 * Runs the home screen for a parent account. Each time the screen resumes, or the chosen student
 * changes, getData sends one GET request and fills the shared lists from the response: mail
 * preview, image slider, category grid, notification types and the list of children. Grid and mail
 * rows open other screens. A form with a type spinner, message text and a from/to date range posts
 * a notification through sendNotification once checkValidate accepts the input. The date range is
 * kept twice: as millis for validation and as "y-m-d" strings for the request, and the picker and
 * reset code update both together.
 */
package ixrivel.eyeparent.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.CateObject;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.ImageObject;
import ixrivel.eyeparent.model.MailObject;
import ixrivel.eyeparent.model.SchoolObject;
import ixrivel.eyeparent.model.TypeNotificationObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppPreference;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RecyclerItemClickListener;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.AutoScrollViewPager;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.LoopingCirclePageIndicator;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.CateAdapter;
import ixrivel.eyeparent.view.adapter.MailAdapter;
import ixrivel.eyeparent.view.adapter.SlidePagerAdapter;
import ixrivel.eyeparent.view.adapter.TypeNotificationAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ixrivel.dialog.HSSDialog;

/**
 * Bound views are only usable after ButterKnife.bind in onCreate. Every list field below is the
 * backing list handed to an adapter, so it is cleared and refilled in place and then the adapter
 * is notified, rather than being replaced.
 */
public class MainActivity extends MenuBaseActivity {

    @BindView(R.id.pager)
    AutoScrollViewPager pager;
    @BindView(R.id.view_indicator)
    LoopingCirclePageIndicator indicator;

    @BindView(R.id.rcy_cate)
    RecyclerView mRcyCate;

    @BindView(R.id.rcy_mail)
    RecyclerView mRcyMail;

    @BindView(R.id.rl_new_notification)
    LinearLayout mLlNotification;

    @BindView(R.id.rl_send_message)
    RelativeLayout mRlSendMessage;

    @BindView(R.id.rl_top_side)
    RelativeLayout mRlSlide;

    @BindView(R.id.tv_no_mail)
    TextViewApp mTvNoMail;

    @BindView(R.id.src_main)
    NestedScrollView mSrcMain;

    @BindView(R.id.spn_choice_type_notification)
    Spinner mSpnType;

    @BindView(R.id.tv_new_notification)
    TextViewApp mTvNewNotification;

    @BindView(R.id.tv_send_message)
    TextViewApp mTvSendMessage;

    @BindView(R.id.btn_history)
    Button mBtnHistory;

    @BindView(R.id.btn_send)
    Button mBtnSend;

    @BindView(R.id.tv_time_from)
    TextViewApp mTvFrom;

    @BindView(R.id.tv_time_to)
    TextViewApp mTvTo;

    @BindView(R.id.edt_msg)
    EditTextApp mEdtMsg;

    @BindView(R.id.imv_bg)
    ImageView mImvBgTop;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    private SlidePagerAdapter mSlideAdapter;
    private CateAdapter mCateAdapter;
    /**
     * Fetched again from the User singleton in onCreate and onResume, so code here reads the
     * current shared user and selected child rather than a copy.
     */
    public User mUser;

    private MailAdapter mMailAdapter;
    /**
     * Counts every unread mail in the last response, including mails beyond the three kept for
     * display.
     */
    private int mNumberNew = 0;
    /**
     * Holds at most three mails, the first three of the response's mail array in server order.
     */
    private ArrayList<MailObject> mListMail = new ArrayList<>();
    private DividerItemDecoration mDivider = null;
    private ArrayList<ChildrenObject> mListChildren = new ArrayList<>();
    private ArrayList<ImageObject> mListImage = new ArrayList<>();
    private ArrayList<CateObject> mListCate = new ArrayList<>();
    private ArrayList<TypeNotificationObject> mListType = new ArrayList<>();
    private TypeNotificationAdapter mTypeAdapter;
    /**
     * Millis of the chosen start date, compared with mTimeTo in checkValidate. Both start from the
     * same instant in onCreate, and pickers change only year, month and day, so they share one
     * time of day.
     */
    private long mTimeFrom = 0;
    private long mTimeTo = 0;
    /**
     * Request form of the start date: year, one-based month and day joined by "-" with no zero
     * padding, so month index 2 and day 5 give "Y-3-5".
     */
    private String mDateFrom = "";
    private String mDateTo = "";

    /**
     * Reloads all screen data on every resume, so changes made on screens opened from here show up
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUser = User.getInstance();
        Log.e("Main", "Resume");
        getData();
        mEdtMsg.setHint(getString(R.string.hint_input_msg));
    }

    @Override
    protected void reloadChangeLanguage() {
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void changeStudent(ChildrenObject child) {
        getData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(false);
        ButterKnife.bind(this);
        mUser = User.getInstance();
        pager.setCycle(true);

        mMailAdapter = new MailAdapter(mListMail, false, false);
        mRcyMail.setAdapter(mMailAdapter);

        // The grid shows two categories per row; mListCate only holds entries whose isShow flag
        // was true in the last response.
        mCateAdapter = new CateAdapter(mListCate, false, false);
        mRcyCate.setLayoutManager(new GridLayoutManager(this, 2));
        mRcyCate.setHasFixedSize(true);
        mRcyCate.setAdapter(mCateAdapter);

        mRcyCate.addOnItemTouchListener(new RecyclerItemClickListener(this, mRcyCate, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The category's server type selects the screen: 1 study, 2 eat, 3 sleep, 4
                // toilet, 5 travel, 6 weekly report, 7 health report, 8 news. Any other value does
                // nothing on tap.
                switch (mListCate.get(position).getType()) {
                    case 1: {
                        startActivity(new Intent(MainActivity.this, StudyActionActivity.class));
                        break;
                    }
                    case 2: {
                        startActivity(new Intent(MainActivity.this, EatActionActivity.class));
                        break;
                    }
                    case 3: {
                        startActivity(new Intent(MainActivity.this, SleepActionActivity.class));
                        break;
                    }
                    case 4: {
                        startActivity(new Intent(MainActivity.this, ToiletActionActivity.class));
                        break;
                    }
                    case 5: {
                        startActivity(new Intent(MainActivity.this, TravelActivity.class));
                        break;
                    }
                    case 6: {
                        startActivity(new Intent(MainActivity.this, ReportWeekActivity.class));
                        break;
                    }
                    case 7: {
                        startActivity(new Intent(MainActivity.this, HealthReportActivity.class));
                        break;
                    }
                    case 8: {
                        startActivity(new Intent(MainActivity.this, NewsActivity.class));
                        break;
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        mRcyMail.setLayoutManager(new LinearLayoutManager(this));
        // The divider is created only once per activity instance, but addItemDecoration still adds
        // it on every onCreate call.
        if (mDivider == null) {
            mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            mDivider.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.line_divider));
        }
        mRcyMail.addItemDecoration(mDivider);
        mRcyMail.addOnItemTouchListener(new RecyclerItemClickListener(this, mRcyMail, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mListMail directly, so only the three displayed mails can be
                // opened from here.
                MailObject object = mListMail.get(position);
                Log.e("Mail", "Values : " + object.getContent());
                startActivity(new Intent(MainActivity.this, DetailEmailActivity.class)
                        .putExtra(AppConstants.KEY_SEND.DATA, object));
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Calendar.MONTH is zero-based, so one is added for display and for the request strings; a
        // January date gives month 1.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int code = AppUtils.getCodeDeviceLanguage(this);
        mTvFrom.setText(AppUtils.convertFormatTime(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), code));

        mTvTo.setText(AppUtils.convertFormatTime(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), code));

        // Both bounds start at the same instant, so with the defaults left as they are the from >
        // to check passes.
        mTimeFrom = c.getTimeInMillis();
        mTimeTo = c.getTimeInMillis();

        mDateFrom = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
        mDateTo = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
    }

    @OnClick({R.id.btn_history, R.id.btn_send, R.id.clickView, R.id.imv_three_dot,
            R.id.rl_time_from, R.id.rl_time_to, R.id.tv_new_notification, R.id.tv_send_message})
    public void OnClick(View v) {
        // btn_send validates the trimmed message and the spinner position first and only sends on
        // success. tv_new_notification and tv_send_message switch between the two panels through
        // showNotification.
        switch (v.getId()) {
            case R.id.btn_history: {
                startActivity(new Intent(this, ListNotificationSendActivity.class));
                break;
            }
            case R.id.btn_send: {
                String msg = mEdtMsg.getText().toString().trim();
                if (checkValidate(msg, mSpnType.getSelectedItemPosition()))
                    sendNotification(msg);
                break;
            }
            case R.id.clickView: {
                startActivity(new Intent(this, AlbumActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            }
            case R.id.imv_three_dot: {
                startActivity(new Intent(this, ListMailActivity.class));
                break;
            }
            case R.id.rl_time_from: {
                showTimePicker(true);
                break;
            }
            case R.id.rl_time_to: {
                showTimePicker(false);
                break;
            }
            case R.id.tv_new_notification: {
                showNotification(true);
                break;
            }
            case R.id.tv_send_message: {
                showNotification(false);
                // Runs after showNotification's scroll to the top, so the view ends up at the top
                // of mRlTop.
                mSrcMain.scrollTo(0, mRlTop.getTop());
                break;
            }
        }
    }

    /**
     * Builds the POST form from the selected child's site and id, the account id, device type,
     * language, chosen type id, message and date strings. Loading stays shown until onSuccess or
     * onFail dismisses it.
     */
    private void sendNotification(String msg) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(),
                AppConstants.FUNCTION_ACTION.PUSH_MY_NOTIFY.toString());
        map.put(AppConstants.KEY_PARAMS.SITE_ID.toString(),
                String.valueOf(mUser.getChildren().getSite_id()));
        map.put(AppConstants.KEY_PARAMS.USER_ID.toString(),
                String.valueOf(mUser.getChildren().getId()));
        map.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(),
                mUser.getId());
        map.put(AppConstants.KEY_PARAMS.DEVICE_TYPE.toString(),
                String.valueOf(AppConstants.ANDROID));
        map.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));

        // Called only after checkValidate, so the position is not 0 and names a real type rather
        // than the placeholder row.
        TypeNotificationObject type = mListType.get(mSpnType.getSelectedItemPosition());
        map.put(AppConstants.KEY_PARAMS.NOTIFICATION_ID.toString(), String.valueOf(type.getId()));
        map.put(AppConstants.KEY_PARAMS.CONTENT.toString(), msg);
        map.put(AppConstants.KEY_PARAMS.START_DATE.toString(), mDateFrom);
        map.put(AppConstants.KEY_PARAMS.END_DATE.toString(), mDateTo);
        RequestDataUtils.requestData(true, Request.Method.POST, this, map, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject res, String msg) {
                dismissLoading();
                HSSDialog.show(MainActivity.this, getString(R.string.msg_send_notification_success), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the success dialog is dismissed, the form returns to its onCreate
                        // state: empty text, both dates set to now, spinner on the placeholder,
                        // and matching millis and strings.
                        HSSDialog.dismissDialog();
                        mEdtMsg.setText("");
                        Calendar c = Calendar.getInstance();
                        int code = AppUtils.getCodeDeviceLanguage(MainActivity.this);
                        mTvFrom.setText(AppUtils.convertFormatTime(c.get(Calendar.YEAR),
                                c.get(Calendar.MONTH) + 1,
                                c.get(Calendar.DAY_OF_MONTH), code));

                        mTvTo.setText(AppUtils.convertFormatTime(c.get(Calendar.YEAR),
                                c.get(Calendar.MONTH) + 1,
                                c.get(Calendar.DAY_OF_MONTH), code));
                        mSpnType.setSelection(0);
                        mTimeFrom = c.getTimeInMillis();
                        mTimeTo = c.getTimeInMillis();
                        // Builds the same unpadded year-month-day format that showTimePicker and
                        // onCreate build.
                        mDateFrom = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
                        mDateTo = mDateFrom;
                    }
                });

            }

            @Override
            public void onFail() {
                Toast.makeText(MainActivity.this, getString(R.string.msg_send_notification_fail), Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
    }

    /**
     * Checks in fixed order and reports only the first failure: range order, then empty message,
     * then placeholder type. For example, an empty message with a start date after the end date
     * shows only the date error.
     */
    private boolean checkValidate(String msg, int position) {
        if (mTimeFrom > mTimeTo) {
            Toast.makeText(this, getString(R.string.msg_time_pick_wrong), Toast.LENGTH_SHORT).show();
            return false;
        } else if (msg.length() == 0) {
            Toast.makeText(this, getString(R.string.error_empty_msg_notification), Toast.LENGTH_SHORT).show();
            return false;
        } else if (position == 0) {
            Toast.makeText(this, getString(R.string.msg_choice_type_notification), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the picker on the stored date for the chosen side and writes the pick back to that
     * side only. The label, millis and string are all updated together, so validation and the
     * request agree.
     */
    private void showTimePicker(final boolean isFrom) {
        final Calendar c = Calendar.getInstance();
        if (isFrom) {
            c.setTimeInMillis(mTimeFrom);
        } else {
            c.setTimeInMillis(mTimeTo);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        int codeLanguage = AppUtils.getCodeDeviceLanguage(MainActivity.this);
                        // Changes only the date fields of c, which was loaded from the stored
                        // millis, so the time of day carries over and two equal dates compare
                        // equal in checkValidate.
                        c.set(year, monthOfYear, dayOfMonth);
                        if (isFrom) {
                            // DatePicker months are zero-based like Calendar, so one is added for
                            // the label and the request string but not for c.set.
                            mTvFrom.setText(AppUtils.convertFormatTime(year,
                                    monthOfYear + 1, dayOfMonth, codeLanguage));
                            mTimeFrom = c.getTimeInMillis();
                            mDateFrom = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-"
                                    + String.valueOf(dayOfMonth);
                        } else {
                            mTvTo.setText(AppUtils.convertFormatTime(year,
                                    monthOfYear + 1, dayOfMonth, codeLanguage));
                            mTimeTo = c.getTimeInMillis();
                            mDateTo = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-"
                                    + String.valueOf(dayOfMonth);
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * true shows the new-notification panel and hides the send panel; false does the opposite. The
     * top image swaps to match, and the scroll view returns to the top.
     */
    private void showNotification(boolean isShowNotification) {
        mImvBgTop.setImageResource(isShowNotification ? R.mipmap.ic_notification_disable : R.mipmap.ic_notification_active);
        mLlNotification.setVisibility(isShowNotification ? View.VISIBLE : View.GONE);
        mRlSendMessage.setVisibility(!isShowNotification ? View.VISIBLE : View.GONE);
        mSrcMain.smoothScrollTo(0, 0);
        mSrcMain.fullScroll(NestedScrollView.FOCUS_UP);
    }

    /**
     * Sends the current child id, account id, page 1 and language. The response is split into
     * independent sections, each in its own try block, so a missing or malformed key skips only
     * that section while the others still update.
     */
    protected void getData() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(),
                AppConstants.FUNCTION_ACTION.TOP.toString());
        map.put(AppConstants.KEY_PARAMS.USER_ID.toString(),
                String.valueOf(mUser.getChildren().getId()));
        map.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(),
                mUser.getId());
        map.put(AppConstants.KEY_PARAMS.PAGE.toString(), String.valueOf(1));
        map.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        RequestDataUtils.requestData(true, Request.Method.GET, this, map, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject res, String msg) {
                //School
                try {
                    // The stored school and child are replaced only when the response object has
                    // at least one field, so an empty object keeps the old values.
                    JSONObject school = res.getJSONObject(AppConstants.KEY_PARAMS.INFOR_SCHOOL.toString());
                    if (school.length() > 0) {
                        SchoolObject object = SchoolObject.parserData(school);
                        mUser.setSchool(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //Children
                try {
                    JSONObject obj = res.getJSONObject(AppConstants.KEY_PARAMS.INFOR_PUPIL.toString());
                    if (obj.length() > 0) {
                        ChildrenObject children = ChildrenObject.parserJson(obj);
                        mUser.setChildren(children);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //List Mail
                try {
                    // The counter and list are reset before the loop. With 5 mails of which 4 are
                    // unread, mNumberNew becomes 4 and mListMail keeps the first 3.
                    JSONArray array = res.getJSONArray(AppConstants.KEY_PARAMS.LIST_MAIl.toString());
                    mNumberNew = 0;
                    mListMail.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            MailObject object = MailObject.parserData(array.getJSONObject(i));
                            if (!object.isRead()) {
                                mNumberNew++;
                            }
                            if (i < 3)
                                mListMail.add(object);
                        }
                    }
                    mMailAdapter.notifyDataSetChanged();
                    // The header reads the plain title when nothing is unread, or the
                    // count-bearing string otherwise. The labels below are also reset here so they
                    // follow the current language.
                    mTvNewNotification.setText(mNumberNew > 0 ? getString(R.string.msg_new_notification, String.valueOf(mNumberNew))
                            : getString(R.string.title_new_notification));

                    mTvSendMessage.setText(getString(R.string.msg_send_msg));
                    mBtnHistory.setText(getString(R.string.txt_history));
                    mBtnSend.setText(getString(R.string.txt_send));
                    mTvNoMail.setVisibility(mListMail.size() > 0 ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    // If the mail array is missing, the list keeps its earlier contents but the
                    // empty-list text is shown.
                    mTvNoMail.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

                //List Children
                try {
                    JSONArray array = res.getJSONArray(AppConstants.KEY_PARAMS.LIST_PUPIL.toString());
                    mListChildren.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            mListChildren.add(ChildrenObject.parserJson(obj));
                        }
                    }
                    // mListChildren is passed to the user object by reference; refreshUserData
                    // runs after the list is set.
                    mUser.setListChildren(mListChildren);
                    refreshUserData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //List Image
                try {
                    JSONArray array = res.getJSONArray(AppConstants.KEY_PARAMS.LIST_NEW_IMAGE.toString());
                    mListImage.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            mListImage.add(ImageObject.parserData(obj));
                        }
                    }
                    // A fresh SlidePagerAdapter is built on each load with images, and the
                    // indicator is bound again to the pager.
                    if (mListImage.size() > 0) {
                        pager.startAutoScroll();
                        pager.setInterval(3000);
                        pager.setCycle(true);
                        pager.setStopScrollWhenTouch(true);
                        mSlideAdapter = new SlidePagerAdapter(MainActivity.this, mListImage);
                        pager.setAdapter(mSlideAdapter);
                        indicator.setViewPager(pager);
                    } else {
                        // With no images, auto-scroll is stopped so the pager does not cycle an
                        // old adapter, whose pages are taken down with it.
                        pager.stopAutoScroll();
                        pager.setAdapter(null);
                    }
                    mRlSlide.setVisibility(mListImage.size() > 0 ? View.VISIBLE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    JSONArray array = res.getJSONArray(AppConstants.KEY_PARAMS.LIST_NOTIFY_TYPE.toString());
                    // The placeholder row with id "0" is inserted at index 0 only when the server
                    // sends at least one type. This is why checkValidate treats position 0 as "no
                    // type chosen".
                    mListType.clear();
                    if (array.length() > 0) {
                        mListType.add(new TypeNotificationObject(String.valueOf(0)
                                , getString(R.string.item_choice_type_notification)));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            mListType.add(TypeNotificationObject.parserData(obj));
                        }
                    }
                    // A new adapter replaces the old one on each load, so the spinner goes back to
                    // its first row after every refresh.
                    mTypeAdapter = new TypeNotificationAdapter(MainActivity.this, mListType);
                    mSpnType.setAdapter(mTypeAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //List Cate
                try {
                    JSONArray array = res.getJSONArray(AppConstants.KEY_PARAMS.TOP_CATE.toString());
                    mListCate.clear();
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            CateObject object = CateObject.parserData(obj);
                            // Entries with isShow false are dropped, so grid positions follow only
                            // the visible categories.
                            if (object.isShow()) {
                                mListCate.add(object);
                            }
                        }
                    }
                    mCateAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //save value notification
                String badge = res.optString(AppConstants.KEY_PARAMS.BADGE.toString(), "0");
                AppUtils.setNumberNotification(MainActivity.this, Integer.valueOf(badge));
                AppPreference.putInt(MainActivity.this, AppConstants.KEY_PREFERENCE.NUMBER_BADGE.toString(), Integer.valueOf(badge));
                dismissLoading();
            }

            @Override
            public void onFail() {
                dismissLoading();
            }
        });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_main;
    }
}
