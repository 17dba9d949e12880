package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.paginate.Paginate;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.AlbumObject;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.ArrayUtil;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.SpacesItemDecoration;
import ixrivel.eyeparent.view.adapter.AlbumAdapter;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged two-column grid of albums for the selected child. Each response appends to listAlbum, and
 * a page value of "0" means no pages are left.
 */
public class AlbumActivity extends MenuBaseActivity implements KienInterface.Server, KienInterface.View,
        AlbumAdapter.ItemClickListener, Paginate.Callbacks {
    List<AlbumObject> listAlbum;
    @BindView(R.id.rvAlbum)
    RecyclerView rvAlbum;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    private AlbumAdapter adapter;
    private final int NUMB_COLUMN = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_album));
        initView();
    }

    private void initView() {
        listAlbum = new ArrayList<>();
        rvAlbum.setLayoutManager(new GridLayoutManager(this, NUMB_COLUMN));
        adapter = new AlbumAdapter(listAlbum, this);
        adapter.setClickListener(this);
        rvAlbum.addItemDecoration(new SpacesItemDecoration(NUMB_COLUMN, 30, true));
        rvAlbum.setAdapter(adapter);
    }

    public void updateUI() {

    }

    @Override
    public <T> void updateUI(T object) {

    }

    @Override
    protected void reloadChangeLanguage() {
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject children) {
        // Resets to page 1 and empties the list before fetching, so albums of the previously
        // selected child never mix with the new one: a load still waiting is removed, and a reply
        // still on its way is dropped.
        handler.removeCallbacks(fakeCallBack);
        loadding = false;
        resets++;
        page = AppConstants.KienConstant.PAGE_DEFAULT;
        listAlbum.clear();
        sendRequest();
    }

    @Override
    public void sendRequest() {
        final Map<String, String> map = new HashMap<>();
        final int reset = resets;
        map.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.GET_LIST_ALBUM.toString());
        map.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        map.put(AppConstants.KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
        map.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        map.put(AppConstants.KEY_PARAMS.PAGE.toString(), page);
        map.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(thisActivity())));
        RequestDataUtils.requestData(true, Request.Method.GET, thisActivity(), map, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                if (reset != resets) return;
                try {
                    JSONArray listObject = response.getJSONArray(AppConstants.KEY_PARAMS.LIST_ALBUM_DETAILS.toString());
                    // The next request uses the page value the server returns here.
                    page = response.optString(AppConstants.KEY_PARAMS.NEXT_PAGE.toString());
                    if (!ArrayUtil.isEmptyJsonArray(listObject)) {
                        // Items are appended, never replaced, so the list grows page by page.
                        for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < listObject.length(); i++) {
                            listAlbum.add(AlbumObject.parseJson(listObject.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty label depends on everything loaded so far, not only on this page.
                if (!ArrayUtil.listNotEmpty(listAlbum)) {
                    tvNodata.setVisibility(View.VISIBLE);
                } else {
                    tvNodata.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // The page asked for is put back in place of "0", so a later scroll asks for it
                // again.
                if (reset == resets) page = map.get(AppConstants.KEY_PARAMS.PAGE.toString());
            }
        });
    }

    /**
     * Runs on every resume, so coming back from an album detail starts again at page 1 with an
     * empty list.
     */
    @Override
    public void initData() {
        loadding = false;
        if (ArrayUtil.listNotEmpty(listAlbum)) {
            listAlbum.clear();
        }
        resets++;
        // One handler for the screen, so setupPagination can remove a load still queued on it.
        if (handler == null) handler = new Handler();
        page = AppConstants.KienConstant.PAGE_DEFAULT;
    }

    /**
     * sendRequest has already copied page into its request map. Setting "0" afterwards does not
     * change that request. It makes hasLoadedAllItems true until onSuccess stores the server's
     * next page, or onFail puts back the page asked for.
     */
    private Runnable fakeCallBack = new Runnable() {
        @Override
        public void run() {
            sendRequest();
            loadding = false;
            page = AppConstants.KienConstant.MAX_PAGE;
        }
    };
    private Handler handler;

    /**
     * Unbinds the earlier Paginate so that resuming never attaches a second one to the same
     * RecyclerView.
     */
    private void setupPagination() {
        if (paginate != null) {
            paginate.unbind();
        }
        // Needs handler to be set, which is why onResume calls initData first.
        handler.removeCallbacks(fakeCallBack);

        // Paginate drives later loads through onLoadMore, isLoading and hasLoadedAllItems,
        // starting THRESH_HOLD items before the end.
        paginate = Paginate.with(rvAlbum, this)
                .setLoadingTriggerThreshold(AppConstants.KienConstant.THRESH_HOLD)
                .build();
    }

    @Override
    public void onItemClick(android.view.View view, int position) {
        Intent intent = new Intent(thisActivity(), DetailAlbumActivity.class);
        // position indexes listAlbum directly, because the adapter was built on the same list
        // instance.
        intent.putExtra(AppConstants.KEY_INTENT.ALBUM.toString(), listAlbum.get(position));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: initData creates the handler and resets paging state, and setupPagination
        // depends on both.
        initData();
        setupPagination();
    }

    private String page;
    private boolean loadding;
    private Paginate paginate;
    /**
     * Counts the resets to page 1 (a return to the screen, a child switch), so a reply asked for
     * before the last reset is dropped instead of joining the new list.
     */
    private int resets;

    @Override
    public void onLoadMore() {
        // Keeps Paginate from asking again during the NET_WORK_DELAY wait. fakeCallBack clears the
        // flag.
        loadding = true;
        handler.postDelayed(fakeCallBack, AppConstants.KienConstant.NET_WORK_DELAY);
    }

    @Override
    public boolean isLoading() {
        return loadding;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return page.equals(AppConstants.KienConstant.MAX_PAGE);
    }

    @Override
    protected void onDestroy() {
        // A load still waiting for its delay is dropped, so it does not run for the closed screen.
        // The handler is made on the first resume.
        if (handler != null) handler.removeCallbacks(fakeCallBack);
        super.onDestroy();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_album;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the main screen, not to the previous activity.
        backToMain();
    }

    public Activity thisActivity() {
        return this;
    }
}
