/*
 * Shows the current child's notifications as a list that loads more pages as the user scrolls.
 * onCreate binds the views, puts an adapter over mListNotification into the RecyclerView and hands
 * the RecyclerView to Paginate. Paginate calls onLoadMore near the end of the list and asks
 * isLoading and hasLoadedAllItems before doing so. getData requests the page held in mPage, and
 * its reply adds the items and replaces mPage with the server's next page, where 0 means stop.
 * changeStudent sets mPage back to 1, so the next reply clears the list before filling it.
 */
package ixrivel.eyeparent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.paginate.Paginate;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.NotificationObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.CustomLoadingListItemCreator;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.ListNotificationSendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListNotificationSendActivity extends MenuBaseActivity implements Paginate.Callbacks {
    @BindView(R.id.rcy)
    RecyclerView mRcyNotification;
    @BindView(R.id.tv_empty)
    TextViewApp mTvEmpty;
    /**
     * Built over the same list object that getData fills, so changes appear once
     * notifyDataSetChanged is called.
     */
    ListNotificationSendAdapter mAdapter;
    private ArrayList<NotificationObject> mListNotification;
    /**
     * Set true when a request goes out and false only when the reply to the latest request
     * arrives, so Paginate does not start a second load meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Page to request next: 1 means the first page, whose reply replaces the list; 0 means every
     * page is loaded or the last request failed.
     */
    private int mPage = 1;
    /**
     * Counts the requests sent. A child change sends a new request while an older one may still be
     * pending; only the reply to the latest one is used.
     */
    private int mRequest = 0;
    private DividerItemDecoration mDivider;

    @Override
    protected void reloadChangeLanguage() {
        // Rebuilds the activity so its layout and strings load again in the new language.
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject _studentChoose) {
        // Going back to page 1 makes the reply clear the previous child's items; a reply to a
        // request still pending is dropped through the request counter.
        mPage = 1;
        getData();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_list_notification_send;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mUser = User.getInstance();
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_screen_list_notification));
        mListNotification = new ArrayList<>();
        mAdapter = new ListNotificationSendAdapter(this, mListNotification, false, false);
        mRcyNotification.setLayoutManager(new LinearLayoutManager(this));
        // Adds the divider only when none exists yet, so one activity instance gets one divider.
        if (mDivider == null) {
            mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            mDivider.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.line_divider_gray_1dp));
            mRcyNotification.addItemDecoration(mDivider);
        }

        mRcyNotification.setAdapter(mAdapter);

        // Paginate calls onLoadMore when the list is within 2 items of its end and shows a row
        // from CustomLoadingListItemCreator while loading.
        Paginate.with(mRcyNotification, this)
                .setLoadingTriggerThreshold(2)
                .setLoadingListItemCreator(new CustomLoadingListItemCreator(this))
                .addLoadingListItem(true)
                .build();

    }


    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // mPage becomes 0 when the reply has no next page or when a request fails, after which no
        // further pages are requested until changeStudent resets it.
        return mPage == 0;
    }


    private void getData() {
        isLoading = true;
        // The callbacks compare this captured number with mRequest to know whether a newer request
        // has been sent since.
        final int request = ++mRequest;
        Map<String, String> _params = new HashMap<>();
        _params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.MY_NOTIFY_LIST.toString());
        // User and site ids come from the selected child; the account id is the parent's.
        _params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), mUser.getChildren().getId());
        _params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), mUser.getChildren().getSite_id());
        _params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
        _params.put(AppConstants.KEY_PARAMS.PAGE.toString(), String.valueOf(mPage));
        _params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));

        RequestDataUtils.requestData(true, Request.Method.GET, this, _params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject _result, String msg) {
                // A stale reply changes nothing, and isLoading stays true until the newest request
                // answers.
                if (request != mRequest) return;
                JSONArray _array;
                try {
                    _array = _result.getJSONArray(AppConstants.KEY_PARAMS.LIST_MY_NOTIFY.toString());
                    // Page 1 replaces the list and later pages append; for example, after a child
                    // change the first reply drops the old child's items.
                    if (mPage == 1) mListNotification.clear();
                    if (_array.length() > 0) {
                        for (int i = 0; i < _array.length(); i++) {
                            mListNotification.add(NotificationObject.parserData(_array.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    // A parse error keeps the items already added and still updates paging and
                    // views below.
                    e.printStackTrace();
                }
                isLoading = false;
                // With next page 4 in the reply, the next onLoadMore requests page 4; if the key
                // is missing it falls back to 0 and paging stops.
                mPage = _result.optInt(AppConstants.KEY_PARAMS.NEXT_PAGE.toString(), 0);
                mAdapter.notifyDataSetChanged();
                // The empty text and the list swap visibility, so exactly one of them is shown
                // after each reply.
                mTvEmpty.setVisibility(mListNotification.size() > 0 ? View.GONE : View.VISIBLE);
                mRcyNotification.setVisibility(mListNotification.size() > 0 ? View.VISIBLE : View.GONE);
            }


            @Override
            public void onFail() {
                if (request != mRequest) return;
                isLoading = false;
                // Stops paging after a failure; the list keeps what it already had.
                mPage = 0;
                mAdapter.notifyDataSetChanged();
            }

        });
    }

}
