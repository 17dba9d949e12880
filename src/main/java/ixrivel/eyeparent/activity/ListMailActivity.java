/*
 * Shows the selected child's mail a page at a time. Paginate calls onLoadMore when the list nears
 * its end, unless isLoading or hasLoadedAllItems says otherwise. getData sends mPage and, on
 * success, stores the server's next page number, where 0 means nothing more is left. A reply for
 * page 1 replaces the list, and later pages append to it. A REFRESH broadcast or a child change
 * resets paging to page 1. Tapping a row opens DetailEmailActivity with that MailObject.
 */
package ixrivel.eyeparent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import ixrivel.eyeparent.model.MailObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RecyclerItemClickListener;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.CustomLoadingListItemCreator;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.ListMailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMailActivity extends MenuBaseActivity implements Paginate.Callbacks {

  private BroadcastReceiver mReceive;
  /**
   * Set in getData and cleared only by the handled reply to the latest request. While it is true,
   * Paginate does not ask for more.
   */
  private boolean mIsLoading = false;
  /**
   * The page the next request asks for. 0 means all pages are loaded or the last request failed.
   */
  private int mPage = 1;
  /**
   * Counts the requests sent. A child change or a refresh sends a new request while an older one
   * may still be pending; only the reply to the latest one is used.
   */
  private int mRequest = 0;
  private ListMailAdapter mAdapter;
  private DividerItemDecoration mDivider;
  private ArrayList<MailObject> mListMail;

  @BindView(R.id.rcy_mail)
  RecyclerView mRcyMail;
  @BindView(R.id.tv_null)
  TextViewApp mTvEmpty;

  @Override
  protected int getViewId() {
    return R.layout.activity_list_mail;
  }

  @Override
  protected void reloadChangeLanguage() {
    recreate();
  }

  @Override
  protected void changeStudent(ChildrenObject childrenObject) {
    // Resetting to 1 makes the reply replace the list. The old rows stay visible until that reply
    // arrives.
    mPage = 1;
    getData();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setupTitleScreen(getString(R.string.title_list_email));
    showBackButton(true);
    mUser = User.getInstance();
    mListMail = new ArrayList<>();
    mAdapter = new ListMailAdapter(mListMail, false, false);
    mRcyMail.setLayoutManager(new LinearLayoutManager(this));
    if (mDivider == null) {
      mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
      mDivider.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.line_divider_gray_1dp));
      mRcyMail.addItemDecoration(mDivider);
    }
    mRcyMail.setAdapter(mAdapter);
    mRcyMail.addOnItemTouchListener(new RecyclerItemClickListener(this, mRcyMail, new RecyclerItemClickListener.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The position indexes straight into mListMail, the same list the adapter shows.
        MailObject object = mListMail.get(position);
        Intent intent = new Intent(ListMailActivity.this, DetailEmailActivity.class);
        intent.putExtra(AppConstants.KEY_SEND.DATA, object);
        startActivity(intent);
      }

      @Override
      public void onLongItemClick(View view, int position) {

      }
    }));
    // Pagination
    Paginate.with(mRcyMail, this)
        .setLoadingTriggerThreshold(2)
        .setLoadingListItemCreator(new CustomLoadingListItemCreator(this))
        .addLoadingListItem(true)
        .build();
    // The receiver stays registered until onDestroy unregisters it.
    registerBroadCast();
  }

  @Override
  public void onLoadMore() {
    getData();
  }

  @Override
  public boolean isLoading() {
    return mIsLoading;
  }

  @Override
  public boolean hasLoadedAllItems() {
    // Paging stops once mPage is 0, whether the server gave no next page or a request failed.
    return mPage == 0;
  }

  private void getData() {
    mIsLoading = true;
    // For example, a refresh while page 2 is pending raises mRequest from 2 to 3. The page 2 reply
    // then sees 2 ≠ 3 and is dropped.
    final int request = ++mRequest;
    Map<String, String> params = new HashMap<>();
    params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.EMAIL_LIST.toString());
    params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), String.valueOf(mUser.getChildren().getId()));
    params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), String.valueOf(mUser.getChildren().getSite_id()));
    params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
    params.put(AppConstants.KEY_PARAMS.PAGE.toString(), String.valueOf(mPage));
    params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));

    RequestDataUtils.requestData(true, Request.Method.GET, this, params, new RequestDataUtils.onResult() {
      @Override
      public void onSuccess(JSONObject response, String msg) {
        if (request != mRequest) {
          return;
        }
        try {
          JSONArray array = response.getJSONArray(AppConstants.KEY_PARAMS.LIST_MAIl.toString());
          // Only a page 1 reply clears the list. Later pages append to it.
          if (mPage == 1) {
            mListMail.clear();
          }
          if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
              mListMail.add(MailObject.parserData(array.getJSONObject(i)));
            }
          }
          mIsLoading = false;
          // If the reply has no next page value, optInt yields 0 and paging ends. For example,
          // after page 2 a value of 3 makes the next onLoadMore ask for page 3.
          mPage = response.optInt(AppConstants.KEY_PARAMS.NEXT_PAGE.toString(), 0);
          mAdapter.notifyDataSetChanged();
          // The empty text and the list swap visibility, so exactly one of them shows.
          mTvEmpty.setVisibility(mListMail.size() > 0 ? View.GONE : View.VISIBLE);
          mRcyMail.setVisibility(mListMail.size() > 0 ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
          e.printStackTrace();
          // A reply that can't be read ends loading and paging as a failed request does.
          onFail();
        }
      }

      @Override
      public void onFail() {
        if (request != mRequest) {
          return;
        }
        mIsLoading = false;
        // After a failure, no more pages load until a refresh or a child change sets mPage back to
        // 1.
        mPage = 0;
        mAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterBroadCast();
  }

  private void registerBroadCast() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(AppConstants.BROAD_CAST.REFRESH);
    // Registered once here and kept until onDestroy, so a refresh also arrives while stopped.
    if (mReceive == null) {
      mReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // A null action is checked first so equalsIgnoreCase cannot throw. The comparison
          // ignores case.
          if (intent.getAction() != null && intent.getAction()
              .equalsIgnoreCase(AppConstants.BROAD_CAST.REFRESH)) {
            // A refresh restarts from page 1, so the reply replaces the whole list.
            mPage = 1;
            getData();
          }
        }
      };
    }
    registerReceiver(mReceive, filter);
  }

  private void unregisterBroadCast() {
    if (mReceive != null) {
      // Guarded so onDestroy does not unregister a receiver that was never created.
      unregisterReceiver(mReceive);
    }
  }
}
