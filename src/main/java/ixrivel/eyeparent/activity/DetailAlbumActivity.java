/*
 * Shows one album's images in a three-column grid, loading them page by page from the server, and
 * lets the user post a comment or open the comment list. onCreate reads the album from the intent,
 * builds the grid and wires Paginate. When the list nears its end, Paginate calls onLoadMore,
 * which posts fakeCallBack after a delay, and that runs sendRequest for the current page. Each
 * successful reply appends image strings to the album's own image list, which the adapter
 * displays, and stores the next page and the comment count. The page field is shared by the
 * request and hasLoadedAllItems, and it decides when paging stops or resumes.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.paginate.Paginate;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.fragment.SlideshowDialogFragment;
import ixrivel.eyeparent.model.AlbumObject;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.ArrayUtil;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.SpacesItemDecoration;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.AlbumDetailsAdapter;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailAlbumActivity extends MenuBaseActivity
        implements KienInterface.View, KienInterface.Server, Paginate.Callbacks, AlbumDetailsAdapter.ItemClickListener {
    /**
     * Comes from the intent and holds the image list the adapter shows, so appending to that list
     * is how new pages reach the grid.
     */
    AlbumObject albumObject;
    @BindView(R.id.rvAlbum)
    RecyclerView rvAlbum;
    @BindView(R.id.tvNumComment)
    TextViewApp tvNumComment;
    @BindView(R.id.edtComment)
    EditTextApp edtComment;

    private AlbumDetailsAdapter adapter;
    private final int NUMB_COLUMN = 3;
    /**
     * Page to request next, as a string. It starts at the default page, takes the server's next
     * page on success, and is set to MAX_PAGE once a load has been started.
     */
    private String page;
    private Handler handler;
    /**
     * True from onLoadMore until fakeCallBack runs; Paginate reads it through isLoading, and image
     * taps are ignored while it is set.
     */
    private boolean loadding = false;
    private Paginate paginate;
    /**
     * Comment count shown beside the comment link; replies to the list request and each posted
     * comment update it.
     */
    private int numbComment;

    public Activity thisActivity() {
        return this;
    }

    @Override
    public <T> void updateUI(T data) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_detail_album;
    }

    @Override
    protected void reloadChangeLanguage() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        initData();
        initView();
        setupPagination();
        // The title needs albumObject, so it is set after initData; initView and setupPagination
        // also depend on the data set there.
        setupTitleScreen(albumObject.getName());
    }

    private void initView() {
        rvAlbum.setLayoutManager(new GridLayoutManager(this, NUMB_COLUMN));
        // The adapter is given the album's own image list, so later additions only need
        // notifyDataSetChanged.
        adapter = new AlbumDetailsAdapter(albumObject.getImage(), this, true);
        adapter.setClickListener(this);
        rvAlbum.addItemDecoration(new SpacesItemDecoration(NUMB_COLUMN, 10, true));
        rvAlbum.setAdapter(adapter);
    }

    @Override
    protected void changeStudent(ChildrenObject childrenObject) {
        finish();
    }

    @Override
    public void initData() {
        albumObject = getIntent().getExtras().getParcelable(AppConstants.KEY_INTENT.ALBUM.toString());
        // Images carried in with the album are dropped, so the grid is filled only by paged
        // requests starting at PAGE_DEFAULT.
        albumObject.getImage().clear();
        handler = new Handler();
        page = AppConstants.KienConstant.PAGE_DEFAULT;
    }

    @OnClick(R.id.imvSendComment)
    public void sendComment() {
        // An empty comment sends nothing.
        if (!TextUtils.isEmpty(edtComment.getText())) {
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.PUSH_MY_COMMENT.toString());
            params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
            params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
            params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
            params.put(AppConstants.KEY_PARAMS.ALBUM_ID.toString(), String.valueOf(albumObject.getId()));
            params.put(AppConstants.KEY_PARAMS.COMMENT.toString(), edtComment.getText().toString());
            params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(thisActivity())));
            RequestDataUtils.requestData(true, Request.Method.POST, thisActivity(), params, new RequestDataUtils.onResult() {
                @Override
                public void onSuccess(JSONObject jsonObject, String message) {
                    // The count is raised locally instead of being reloaded, so one successful
                    // post adds exactly one to the shown number.
                    numbComment++;
                    updateUI();
                    resetEditext();
                    // The runnable's run is called directly, so the keyboard closes at once on
                    // this thread instead of being posted.
                    new Runnable() {
                        @Override
                        public void run() {
                            closeKeyBoard();
                        }
                    }.run();
                }

                @Override
                public void onFail() {
                    dismissLoading();
                }
            });
        }
    }

    private void closeKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void resetEditext() {
        edtComment.setText("");
    }

    /****
     * shows the total comment count
     */
    public void updateUI() {
        // Shows the count in brackets; for example, 5 becomes (5).
        tvNumComment.setText("(" + String.valueOf(numbComment) + ")");

    }

    @OnClick(R.id.viewClick)
    public void nextDetail() {
        Intent intent = new Intent(thisActivity(),DetailsCommentActivity.class);
        // A draft comment is handed over only when the field is not empty, together with the album
        // id.
        if(!TextUtils.isEmpty(edtComment.getText().toString()))
            intent.putExtra(AppConstants.KEY_INTENT.COMMENT.toString(), edtComment.getText().toString());
        intent.putExtra(AppConstants.KEY_INTENT.ID_ALBUM.toString(), albumObject.getId());
        startActivityForResult(intent, AppConstants.KienConstant.REQUEST_CODE);
    }

    private void setupPagination() {
        // Any earlier Paginate is unbound and any pending delayed load removed, so calling this
        // again does not leave two loaders.
        if (paginate != null) {
            paginate.unbind();
        }
        handler.removeCallbacks(fakeCallBack);
        // Paginate asks for more once scrolling comes within THRESH_HOLD items of the end.
        paginate = Paginate.with(rvAlbum, this).setLoadingTriggerThreshold(AppConstants.KienConstant.THRESH_HOLD).build();
    }


    @Override
    public void sendRequest() {
        final Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.GET_LIST_ALBUM_DETAILS.toString());
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        params.put(AppConstants.KEY_PARAMS.ALBUM_ID.toString(), String.valueOf(albumObject.getId()));
        params.put(AppConstants.KEY_PARAMS.PAGE.toString(), page);
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(thisActivity())));
        RequestDataUtils.requestData(true, Request.Method.GET, thisActivity(), params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject jsonObject, String message) {

                try {
                    JSONArray arr = jsonObject.getJSONArray(AppConstants.KEY_PARAMS.LIST_ALBUM_DETAILS.toString());
                    // optString yields an empty string, not null, when the next-page key is
                    // missing.
                    page = jsonObject.optString(AppConstants.KEY_PARAMS.NEXT_PAGE.toString());
                    // A missing or blank count keeps the count shown.
                    numbComment = jsonObject.optInt(AppConstants.KEY_PARAMS.NUM_COMMENT.toString(), numbComment);
                    if (!ArrayUtil.isEmptyJsonArray(arr)) {
                        // Each entry's IMAGES value is appended; an entry without that key adds an
                        // empty string.
                        for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < arr.length(); i++) {
                            albumObject.getImage().add(arr.getJSONObject(i).optString(AppConstants.KEY_PARAMS.IMAGES.toString()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                updateUI();
            }

            @Override
            public void onFail() {
                // The page asked for is put back in place of "0", so a later scroll asks for it
                // again.
                page = params.get(AppConstants.KEY_PARAMS.PAGE.toString());
            }
        });
    }

    /**
     * After the request starts, page is set to MAX_PAGE, so hasLoadedAllItems reports true and
     * Paginate stops asking for more. A reply handled later replaces page with the next page on
     * success, or with the requested page on failure.
     */
    private Runnable fakeCallBack = new Runnable() {
        @Override
        public void run() {
            sendRequest();
            loadding = false;
            // fake callbacks called by Paginate lib
            page = AppConstants.KienConstant.MAX_PAGE;
        }
    };

    @Override
    public void onLoadMore() {
        //Load more data here
        loadding = true;
        // The load is delayed by NET_WORK_DELAY through the handler, which lets onDestroy and
        // setupPagination cancel it before it runs.
        handler.postDelayed(fakeCallBack, AppConstants.KienConstant.NET_WORK_DELAY);
    }

    @Override
    public boolean isLoading() {
        return loadding;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Paging ends when the page string equals MAX_PAGE exactly.
        return page.equals(AppConstants.KienConstant.MAX_PAGE);
    }

    @Override
    protected void onDestroy() {
        // A load still waiting for its delay is dropped, so it does not run for the closed screen.
        handler.removeCallbacks(fakeCallBack);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored while a load is pending, so the slideshow is not opened on a list that
        // is about to change.
        if (!loadding) {
            Bundle bundle = new Bundle();
            // The slideshow gets the whole album and the tapped position, so it can open at that
            // image.
            bundle.putParcelable(AppConstants.KEY_INTENT.ALBUM.toString(), albumObject);
            bundle.putInt(AppConstants.KEY_INTENT.POSITION.toString(), position);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        }
    }
}
