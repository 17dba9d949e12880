/*
 * Shows the news list for the current child as a paged RecyclerView. Each onResume builds a new
 * list and adapter, binds Paginate to the view and resets the page. When the user nears the end,
 * Paginate calls onLoadMore, which schedules fakeCallBack after a fixed delay to send the GET
 * request for nextPage. The reply sets the next page and appends items, or shows the no-data label
 * if the list is empty. isLoading and hasLoadedAllItems read the loadding flag and nextPage, and
 * these gate each further load.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.paginate.Paginate;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.NewsObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.ArrayUtil;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.NewsAdapter;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends MenuBaseActivity implements KienInterface.View, KienInterface.Server, Paginate.Callbacks {

    @BindView(R.id.rycView)
    RecyclerView rvListNews;
    @BindView(R.id.tvNodata)
    TextViewApp tvNodata;

    NewsAdapter adapter;
    private List<NewsObject> listNewsObject;
    int lang;

    /**
     * The page the next request asks for. After each reply it takes the server's NEXT_PAGE value,
     * and it equals MAX_PAGE while a request is out or when the server returns that same value.
     */
    private String nextPage = AppConstants.KienConstant.DEFAULT_EMPTY_STRING;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        showBackButton(true);

        setupTitleScreen(getString(R.string.title_News));


    }

    @Override
    protected void reloadChangeLanguage() {
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject child) {
        // Runs the resume steps again, so the list, adapter and pagination are rebuilt and paging
        // restarts from the default page for the newly chosen child.
        onResume();
    }

    private Handler handler;
    /**
     * True from onLoadMore until fakeCallBack runs, so Paginate does not queue a second delayed
     * load meanwhile.
     */
    private boolean loadding = false;


    private Paginate paginate;

    /**
     * The request reads nextPage synchronously before it is set to "0". Until the response
     * replaces it, hasLoadedAllItems() is true, so Paginate triggers no second load. If the
     * request fails, onFail puts the page back, so a later scroll asks for it again.
     */
    private Runnable fakeCallBack = new Runnable() {
        @Override public void run() {
            sendRequest();
            loadding = false;
            nextPage = AppConstants.KienConstant.MAX_PAGE;
        }
    };

    /**
     * The earlier Paginate is unbound and any queued load is removed before the new one is built,
     * so an old binding cannot feed the fresh list. handler must already exist, which is why
     * initData runs first. THRESH_HOLD sets how near the end a load starts.
     */
    private void setupPagination(){
        if(paginate != null) paginate.unbind();
        handler.removeCallbacks(fakeCallBack);
        paginate = Paginate.with(rvListNews, this)
                .setLoadingTriggerThreshold(AppConstants.KienConstant.THRESH_HOLD)
                .build();
    }



    @Override
    public void initData() {
        // Rebuilding the list here drops all loaded items, and loading starts over from the
        // default page.
        nextPage = AppConstants.KienConstant.PAGE_DEFAULT;
        loadding=false;
        lang = AppUtils.getCodeDeviceLanguage(thisActivity());
        listNewsObject = new ArrayList<>();
        // One handler for the screen, so setupPagination can remove a load still queued on it.
        if (handler == null) handler = new Handler();
        adapter = new NewsAdapter(thisActivity(), listNewsObject);
        rvListNews.setAdapter(adapter);
        rvListNews.setLayoutManager(new LinearLayoutManager(thisActivity()));
    }




    @Override
    public void sendRequest() {
        final Map<String, String> params = new HashMap<>();
        // The list this page is for. A child switch or a return to the screen replaces it, and a
        // reply for a replaced list is dropped.
        final List<NewsObject> list = listNewsObject;
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.GET_NEW.toString());
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(thisActivity())));
        // Site and class come from the child selected in User, so a child must be set before the
        // first load.
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        params.put(AppConstants.KEY_PARAMS.CLASS_ID.toString(), User.getInstance().getChildren().getClassid());

        params.put(AppConstants.KEY_PARAMS.PAGE.toString(), String.valueOf(nextPage));

        RequestDataUtils.requestData(false, Request.Method.GET, thisActivity(), params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject responseResult, String msg) {
                if (list != listNewsObject) return;
                try {
                    JSONArray jsnList = responseResult.getJSONArray(AppConstants.KEY_PARAMS.LIST.toString());

                    // Read before the items. If the list key is missing, the exception comes first
                    // and nextPage stays at MAX_PAGE, so paging stops.
                    nextPage = responseResult.getString(AppConstants.KEY_PARAMS.NEXT_PAGE.toString());

                    // When ArrayUtil reports the array empty, nothing is added, but the adapter is
                    // still refreshed.
                    if (!ArrayUtil.isEmptyJsonArray(jsnList)) {
                        if (jsnList.length() > 0) {
                            for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < jsnList.length(); i++) {
                                NewsObject newsObject = NewsObject.parseJson(jsnList.getJSONObject(i));

                                listNewsObject.add(newsObject);

                            }
                        }
                    }
                    adapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    // A parse error is shown as a toast with the exception message; items added
                    // before it stay in the list.
                    Toast.makeText(thisActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Runs after both success and a parse error, so the label matches what the list
                // holds. Example: if the first page replies with an empty list, the label is
                // shown.
                if (!ArrayUtil.listNotEmpty(listNewsObject)) {
                    tvNodata.setVisibility(View.VISIBLE);
                } else {
                    tvNodata.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail() {
                // The page asked for is put back in place of "0", so a later scroll asks for it
                // again.
                if (list == listNewsObject) nextPage = params.get(AppConstants.KEY_PARAMS.PAGE.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The flag is set before posting, so isLoading is already true when Paginate next checks;
        // the request itself waits NET_WORK_DELAY.
        loadding = true;
        handler.postDelayed(fakeCallBack, AppConstants.KienConstant.NET_WORK_DELAY);
    }

    @Override
    public boolean isLoading() {
        return loadding;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Compared with equals, so the server's NEXT_PAGE string must match MAX_PAGE exactly to
        // end paging.
        return nextPage.equals(AppConstants.KienConstant.MAX_PAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        setupPagination();
        // Set again after Paginate is attached, so the first load asks for the default page.
        nextPage = AppConstants.KienConstant.PAGE_DEFAULT;
    }

    @Override
    protected void onDestroy() {
        // A load still waiting for its delay is dropped, so it does not run for the closed screen.
        // The handler is made on the first resume.
        if (handler != null) handler.removeCallbacks(fakeCallBack);
        super.onDestroy();
    }

    @Override
    public <T> void updateUI(T obj) {

    }


    @Override
    public void onBackPressed() {
        // Back goes to the main screen through the base class, and the default back handling is
        // not called.
        backToMain();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_news;
    }

    /**
     * Gives the anonymous callbacks a handle on this activity as a plain Activity.
     */
    public Activity thisActivity() {
        return this;
    }
}
