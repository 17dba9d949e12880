/*
 * Shows the comments of one album, loads them page by page as the list scrolls, and lets the user
 * post a comment or delete one after confirming. onCreate binds the views, reads the album id and
 * any draft text from the Intent extras, builds the adapter over listComment and then attaches
 * Paginate. Paginate calls onLoadMore near the list end, which waits NET_WORK_DELAY through
 * handler. fakeCallBack then sends a GET for the current page and sets page to MAX_PAGE until the
 * reply stores NEXT_PAGE or a failure puts the page back. listComment is shared with the adapter,
 * so each change to it is followed by a notify call.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.CommentObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.ArrayUtil;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.adapter.CommentAdapter;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ixrivel.dialog.HSSDialog;

public class DetailsCommentActivity extends MenuBaseActivity implements KienInterface.View, KienInterface.Server, CommentAdapter.ItemClickListener, Paginate.Callbacks {

    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.edtComment)
    EditTextApp edtComment;
    /**
     * The same list object is handed to the adapter in initView; it is only added to or removed
     * from, never replaced, so the adapter keeps showing it.
     */
    private List<CommentObject> listComment;
    private CommentAdapter commentAdapter;
    /**
     * comment is draft text from the Intent for the input box; idAlbum is the album id as text;
     * page is the page sent with the next load, or MAX_PAGE while a load is outstanding or when
     * none remain.
     */
    private String comment, idAlbum, page;
    private Handler handler;
    private Paginate paginate;
    /**
     * True from onLoadMore until fakeCallBack runs, so Paginate does not ask for more during the
     * delay.
     */
    private boolean loadding = false;
    /**
     * Parsed to an int and set on each comment the user posts from this screen.
     */
    public static final String DELETE_PERMISSON = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        // Must run after ButterKnife.bind, since updateUI writes into edtComment, and before
        // initView, which hands listComment to the adapter.
        initData();
        initView();
        // Runs last, so rvComment already has its layout manager and adapter when Paginate
        // attaches to it.
        setupPagination();
        setupTitleScreen(getString(R.string.title_comment));
    }

    private void initView() {
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(listComment, this);
        commentAdapter.setClickListener(this);
        rvComment.setAdapter(commentAdapter);
    }


    @Override
    protected void changeStudent(ChildrenObject childrenObject) {
        finish();
    }


    @OnClick(R.id.imvSendComment)
    public void sendComment() {
        // Does nothing when the box is empty; otherwise it posts the text with the account, child,
        // site and album ids and the device language code.
        if (!TextUtils.isEmpty(edtComment.getText())) {
            Map<String, String> postParam = new HashMap<>();
            postParam.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.PUSH_MY_COMMENT.toString());
            postParam.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
            postParam.put(AppConstants.KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
            postParam.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
            postParam.put(AppConstants.KEY_PARAMS.ALBUM_ID.toString(), idAlbum);
            postParam.put(AppConstants.KEY_PARAMS.COMMENT.toString(), edtComment.getText().toString());
            postParam.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(thisActivity())));
            RequestDataUtils.requestData(true, Request.Method.POST, thisActivity(), postParam, new RequestDataUtils.onResult() {
                @Override
                public void onSuccess(JSONObject jSon, String msg) {
                    // addNewComment reads the text still in edtComment, so this must come before
                    // resetEditext. The new comment goes to index 0, and DEFAULT_VALUE_ARRAY in
                    // the notify and scroll calls must name that same position.
                    listComment.add(0, addNewComment(jSon));
                    commentAdapter.notifyItemInserted(AppConstants.KienConstant.DEFAULT_VALUE_ARRAY);
                    // Posted, so the scroll runs after the inserted row has been laid out.
                    rvComment.post(new Runnable() {
                        @Override
                        public void run() {
                            rvComment.smoothScrollToPosition(AppConstants.KienConstant.DEFAULT_VALUE_ARRAY);
                        }
                    });
                    resetEditext();
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            closeKeyBoard();
                        }
                    };
                    // run() is called directly, so the keyboard closes at once on this thread;
                    // nothing is posted.
                    run.run();
                }

                @Override
                public void onFail() {
                    // On failure the text stays in the box and the list is unchanged.
                    dismissLoading();
                }
            });
        }
    }

    private void resetEditext() {
        edtComment.setText("");
    }

    /**
     * Builds the list entry from the reply's id, creation time and creator name, plus the text in
     * edtComment and the user's avatar. If a key is missing, the JSONException is caught and the
     * object comes back with only the fields set before it.
     */
    private CommentObject addNewComment(JSONObject jSon) {
        CommentObject commentObject = new CommentObject();
        try {
            commentObject.setId(Integer.parseInt(jSon.getString(AppConstants.KEY_PARAMS.ID_CMT.toString())));
            commentObject.setComment(edtComment.getText().toString());
            commentObject.setCreated_at(jSon.getString(AppConstants.KEY_PARAMS.CREATED_AT.toString()));
            // The avatar is left unset when the user has none.
            if (!TextUtils.isEmpty(User.getInstance().getAvatar())) {
                commentObject.setCreator_avatar(User.getInstance().getAvatar());
            }
            commentObject.setDelete_permisson(Integer.parseInt(DELETE_PERMISSON));
            commentObject.setCreator_name(jSon.getString(AppConstants.KEY_PARAMS.CREATOR_NAME.toString()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentObject;
    }

    private void closeKeyBoard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void initData() {
        listComment = new ArrayList<>();
        // The Intent must carry extras. A missing COMMENT gives null and no prefill. ID_ALBUM is
        // read as an int and turned into text, e.g. 42 becomes "42"; Bundle.getInt gives 0 when
        // the key is absent.
        comment = getIntent().getExtras().getString(AppConstants.KEY_INTENT.COMMENT.toString());
        idAlbum = String.valueOf(getIntent().getExtras().getInt(AppConstants.KEY_INTENT.ID_ALBUM.toString()));
        handler = new Handler();
        page = AppConstants.KienConstant.PAGE_DEFAULT;
        updateUI(null);
    }

    @Override
    public <T> void updateUI(T params) {
        // A null or empty draft leaves the box as it is.
        if (!TextUtils.isEmpty(comment)) {
            edtComment.setText(comment);
        }
    }

    @Override
    public void sendRequest() {
        // final so that onFail can read back the page this request was built with, after
        // fakeCallBack has overwritten page with MAX_PAGE.
        final Map<String, String> postParam = new HashMap<>();
        postParam.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.GET_LIST_ALBUM_COMMENT.toString());
        postParam.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        postParam.put(AppConstants.KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
        postParam.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        postParam.put(AppConstants.KEY_PARAMS.ALBUM_ID.toString(), idAlbum);
        postParam.put(AppConstants.KEY_PARAMS.PAGE.toString(), page);
        postParam.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(thisActivity())));
        RequestDataUtils.requestData(true, Request.Method.GET, thisActivity(), postParam, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject jSon, String msg) {
                try {
                    // If the array is missing, the JSONException skips the NEXT_PAGE read below,
                    // so page is not updated from this reply.
                    JSONArray jsonArray = jSon.getJSONArray(AppConstants.KEY_PARAMS.LIST_ALBUM_COMMENT.toString());
                    // optString yields "" when NEXT_PAGE is absent; that differs from MAX_PAGE, so
                    // hasLoadedAllItems reports false and a later load may send an empty page.
                    page = jSon.optString(AppConstants.KEY_PARAMS.NEXT_PAGE.toString());
                    if (!ArrayUtil.isEmptyJsonArray(jsonArray)) {
                        for (int i = AppConstants.KienConstant.DEFAULT_VALUE_ARRAY; i < jsonArray.length(); i++) {
                            // Rows are appended after those already loaded, so earlier pages stay
                            // above.
                            listComment.add(CommentObject.parserJson(jsonArray.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commentAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail() {
                // The page asked for is put back in place of "0", so a later scroll asks for it
                // again.
                page = postParam.get(AppConstants.KEY_PARAMS.PAGE.toString());
            }
        });
    }

    private void setupPagination() {
        // Unbinding any earlier Paginate and dropping a pending fakeCallBack keeps two loaders
        // from working on the same list.
        if (paginate != null) {
            paginate.unbind();
        }
        handler.removeCallbacks(fakeCallBack);
        // Paginate calls onLoadMore when the visible rows come within THRESH_HOLD of the end, as
        // long as isLoading and hasLoadedAllItems both return false.
        paginate = Paginate.with(rvComment, this)
                .setLoadingTriggerThreshold(AppConstants.KienConstant.THRESH_HOLD)
                .build();

    }


    @Override
    public void onItemClick(View view, final int position) {
        // Any row tap asks for confirmation. OK deletes the comment at the position given at tap
        // time, and Cancel only closes the dialog.
        HSSDialog.show(thisActivity(), getResources().getString(R.string.dialog_remove_comment),
                getResources().getString(R.string.txt_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteComment(position);
                        HSSDialog.dismissDialog();
                    }
                }, getResources().getString(R.string.txt_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HSSDialog.dismissDialog();
                    }
                });

    }

    private final void deleteComment(final int position) {
        Map<String, String> postParam = new HashMap<>();
        postParam.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.DELETE_COMMENT.toString());
        postParam.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        postParam.put(AppConstants.KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
        postParam.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        // The id is read from listComment at this position when the request is built.
        postParam.put(AppConstants.KEY_PARAMS.ID_COMMENT.toString(), String.valueOf(listComment.get(position).getId()));
        postParam.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(thisActivity())));
        RequestDataUtils.requestData(true, Request.Method.POST, thisActivity(), postParam, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject jSon, String msg) {
                listComment.remove(position);
                commentAdapter.notifyItemRemoved(position);
                // Rebinds the rows that moved up, so their positions match the list again.
                commentAdapter.notifyItemRangeChanged(position, listComment.size());
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Set before posting, so Paginate sees a load in progress for the whole NET_WORK_DELAY.
        loadding = true;
        handler.postDelayed(fakeCallBack, AppConstants.KienConstant.NET_WORK_DELAY);
    }

    /**
     * Runs on the main thread through handler and holds the outer activity, which is why onDestroy
     * removes it.
     */
    private Runnable fakeCallBack = new Runnable() {
        @Override
        public void run() {
            sendRequest();
            // loadding is cleared at once; further onLoadMore calls are then held off by page
            // being MAX_PAGE.
            loadding = false;
            // Until a reply writes NEXT_PAGE back, or a failed request puts the page back,
            // hasLoadedAllItems reports true.
            page = AppConstants.KienConstant.MAX_PAGE;
        }
    };

    @Override
    public boolean isLoading() {
        return loadding;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // True while page equals MAX_PAGE, either during an outstanding load or after a reply sets
        // NEXT_PAGE to that value.
        return page.equals(AppConstants.KienConstant.MAX_PAGE);
    }

    @Override
    protected void onDestroy() {
        // A load still waiting for its delay is dropped, so it does not run for the closed screen.
        handler.removeCallbacks(fakeCallBack);
        super.onDestroy();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_details_comment;
    }

    @Override
    protected void reloadChangeLanguage() {

    }

    public Activity thisActivity() {
        // Gives the anonymous listeners the activity, since inside them this refers to the
        // listener.
        return this;
    }
}
