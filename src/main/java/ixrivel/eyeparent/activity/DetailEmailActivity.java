/*
 * Shows one school mail in full and lets the user download and open its attachment. The mail
 * passed in the intent supplies the id for a detail request, and the server's reply fills the
 * views and is kept in mMailResult for the attachment taps. A tap on the file row or on the file
 * name clears canCLick and, once storage permission is granted where needed, starts
 * DownloadAsyTask; its onPostExecute, or a denial, sets the flag back. Switching child or going
 * back from the task root leaves through onBackPressed.
 */
package ixrivel.eyeparent.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.SplashActivity;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.MailObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.HttpDownloadUtility;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.utils.appinterface.onActionRequest;
import ixrivel.eyeparent.view.TextViewApp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailEmailActivity extends MenuBaseActivity {

    @BindView(R.id.tv_name_school)
    TextViewApp mTvNameSchool;

    @BindView(R.id.tv_send_to)
    TextViewApp mTvSendTo;

    @BindView(R.id.tv_title_mail)
    TextViewApp mTvTitleMail;

    @BindView(R.id.tv_content)
    TextViewApp mTvContent;

    @BindView(R.id.tv_file_attach)
    TextViewApp mTvFileAttach;

    @BindView(R.id.tv_date_send)
    TextViewApp mTvDateSend;

    @BindView(R.id.rl_file)
    LinearLayout mLlFile;

    @BindView(R.id.iv_logo_school)
    ImageView mImvLogoSchool;

    /**
     * Summary of the mail as received in the intent; only its id and its read state are used here.
     */
    private MailObject mMail;
    /**
     * Written by downloadFile on the AsyncTask worker thread and returned to onPostExecute.
     */
    private String mPathFile = "";
    /**
     * Server detail of the mail, set only when the detail request returns a non-empty object; both
     * click paths read it.
     */
    private MailObject mMailResult;
    /**
     * Optional site id from the intent; when it is empty, getData falls back to the current
     * child's site.
     */
    private String mSiteId = "";
    /**
     * One-download-at-a-time guard, shared by both click paths and reset when the task ends or
     * permission is refused.
     */
    private boolean canCLick = true;

    @Override
    protected int getViewId() {
        return R.layout.activity_detail_email;
    }

    @Override
    protected void reloadChangeLanguage() {
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject object) {
        // The mail belongs to the child that was shown, so the screen sends REFRESH and leaves
        // rather than reloading.
        sendBroadcast(new Intent(AppConstants.BROAD_CAST.REFRESH));
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupTitleScreen(getString(R.string.title_screen_detail_mail));
        showBackButton(true);

        // Adds an underline to the attachment name's existing paint flags, so the name reads as a
        // tappable link.
        mTvFileAttach.setPaintFlags(mTvFileAttach.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMail = bundle.getParcelable(AppConstants.KEY_SEND.DATA);

            // The check uses the intent's copy of the mail, and the same check later decides
            // whether REFRESH is broadcast.
            if (!mMail.isRead()) {
                // Thay đổi số thông báo được cấu hình
                AppUtils.changeConfigNumberNotification(DetailEmailActivity.this, false);
            }
            mSiteId = bundle.getString(AppConstants.KEY_SEND.KEY_SITE_ID, "");
        }

        mUser = User.getInstance();

        // With no extras there is nothing to request, so the views stay empty and mMailResult
        // stays null.
        if (mMail != null) {
            getData(mMail);
        }

        // Set after ButterKnife.bind, so this listener replaces the one that binding put on the
        // row.
        mLlFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canCLick) {
                    canCLick = false;
                    Log.e("download", "File File");
                    if (mMailResult.getFileAttachUpload().length() > 0) {
                        downLoadFile();
                    }
                }
            }
        });
    }

    private void getData(MailObject mail) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.EMAIL_DETAILS.toString());
        // For example, an intent site id of "12" is sent as is, while an empty one sends the
        // current child's site id.
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), mSiteId.length() > 0 ? mSiteId : String.valueOf(mUser.getChildren().getSite_id()));
        params.put(AppConstants.KEY_PARAMS.MAIL_ID.toString(), String.valueOf(mail.getId()));
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));

        RequestDataUtils.requestData(true, Request.Method.GET, this, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject data, String msg) {
                JSONObject jsonObject = null;
                try {
                    // getJSONObject throws when the key is absent; the catch below skips the view
                    // update, and loading is still dismissed at the end.
                    jsonObject = data.getJSONObject(AppConstants.KEY_PARAMS.MAIL_DETAILS.toString());
                    // An empty detail object leaves the views and mMailResult unchanged.
                    if (jsonObject.length() > 0) {
                        mMailResult = MailObject.parserData(jsonObject);
                        String receiverName = jsonObject.optString(AppConstants.KEY_PARAMS.NAME.toString());
                        loadDataToView(mMailResult, receiverName);
                        // Runs only for mail that was unread when opened, so other screens reload
                        // their counts.
                        if (!mMail.isRead()) {
                            sendBroadcast(new Intent(AppConstants.BROAD_CAST.REFRESH));
                        }

                        // The school logo is requested only when its URL is non-empty; otherwise
                        // the image view keeps its layout default.
                        if (!TextUtils.isEmpty(mUser.getSchool().getLogo())){
                            Glide.with(DetailEmailActivity.this)
                                    .load(mUser.getSchool().getLogo())
                                    .into(mImvLogoSchool);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }

            @Override
            public void onFail() {
                dismissLoading();
            }
        });
    }

    /**
     * Both ids route here, but rl_file's binding listener is replaced in onCreate, so in practice
     * only tv_file_attach arrives. It keeps to the same one-download-at-a-time guard as the row.
     */
    @OnClick({R.id.rl_file, R.id.tv_file_attach})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_file:
            case R.id.tv_file_attach:
                if (canCLick && mMailResult.getFileAttachUpload().length() > 0) {
                    canCLick = false;
                    downLoadFile();
                }
                break;
        }
    }

    protected void downLoadFile() {
        // From M (23) on, storage permission is asked for at run time through Dexter. Below 23 the
        // task starts directly, without showing loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(this)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            showLoading();
                            // Loading shown here is dismissed in onPostExecute, whatever the
                            // outcome.
                            new DownloadAsyTask().execute();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            Toast.makeText(DetailEmailActivity.this, getString(R.string.msg_error_download_file), Toast.LENGTH_SHORT).show();
                            // Re-enables taps so the user can try again after refusing.
                            canCLick = true;
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // After an earlier refusal the system asks again; the answer then
                            // arrives in one of the two methods above.
                            token.continuePermissionRequest();
                        }
                    }).check();
        } else {
            new DownloadAsyTask().execute();
        }
    }

    /**
     * Runs on the AsyncTask worker thread. mPathFile is emptied first and onDone sets it, so an
     * empty result means this download failed.
     */
    private String downloadFile() {
        mPathFile = "";
        try {
            HttpDownloadUtility.downloadFile(mMailResult.getFileAttachUpload(), new onActionRequest() {
                @Override
                public void onDone(String obj) {
                    // Stores the local path of the saved file; downloadFile returns whatever this
                    // holds when the utility call returns.
                    mPathFile = obj;
                }

                @Override
                public void onFail() {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mPathFile;
    }

    /**
     * Inner class, so it reaches the activity's fields, views and helpers directly.
     */
    class DownloadAsyTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // The network work runs off the UI thread; the path it returns goes to onPostExecute.
            return downloadFile();
        }

        @Override
        protected void onPostExecute(String pathLocal) {
            // Runs on the UI thread, so views, toasts and startActivity are used directly.
            super.onPostExecute(pathLocal);
            dismissLoading();
            // A non-empty path means the file was saved; an empty one gives the error toast.
            if (pathLocal.length() > 0) {
                Toast.makeText(DetailEmailActivity.this, getString(R.string.msg_download_file_success), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The saved file goes to the viewer as a content uri with read access, since a
                // file uri may not leave the app at its target SDK.
                Uri uri = FileProvider.getUriForFile(DetailEmailActivity.this, getPackageName() + ".fileprovider", new File(pathLocal));
                // The wildcard type leaves the choice of app to the chooser instead of matching a
                // known file type.
                intent.setDataAndType(uri, "*/*"); // set mime type as per requirement
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick the app that opens the file.
                startActivity(Intent.createChooser(intent, "Choice"));
            } else {
                Toast.makeText(DetailEmailActivity.this, getString(R.string.msg_error_download_file), Toast.LENGTH_SHORT).show();
            }

            // Cleared last, so a second download can start only after this one has been handled.
            canCLick = true;
        }
    }

    private void loadDataToView(MailObject mail, String receiverName) {
        mTvNameSchool.setText(mail.getSiteName());
        mTvSendTo.setText(receiverName);
        mTvTitleMail.setText(mail.getTitle());
        mTvContent.setText(mail.getBody());
        mTvFileAttach.setText(mail.getFileAttachName());
        mTvDateSend.setText(mail.getDate());

        // The row's visibility follows the attachment name, while the tap handlers check the
        // upload path.
        mLlFile.setVisibility(TextUtils.isEmpty(mail.getFileAttachName()) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        // When nothing lies beneath this screen in its task, going back opens SplashActivity and
        // closes this screen instead of leaving the task empty.
        if (isTaskRoot()) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
