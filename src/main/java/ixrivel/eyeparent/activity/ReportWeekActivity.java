/*
 * Shows one weekly assessment report for the selected child and lets the user page to neighbouring
 * reports with back and next arrows. onCreate binds the views, reads the device language code into
 * lang, and then calls sendRequest with an empty assessment id; changeStudent repeats that call.
 * Each successful response stores the previous and next report ids, and the arrow clicks later
 * send those ids. The response is parsed into a ReportWeekModel, and updateUI shows the arrows
 * whose ids are non-empty and fills the date, title, HTML content and teacher fields. A loading
 * dialog is shown before each request and dismissed on both success and failure.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.ReportWeekModel;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.ixrivel.dialog.LoadingDialog;

public class ReportWeekActivity extends MenuBaseActivity implements KienInterface.View {
    @BindView(R.id.tvDateCreate)
    TextViewApp tvDateCreate;
    @BindView(R.id.tvTitle)
    TextViewApp tvTitle;
    @BindView(R.id.tvContent)
    TextViewApp tvContent;
    @BindView(R.id.tvNameTeacher)
    TextViewApp tvNameTeacher;
    @BindView(R.id.imvBack)
    ImageView imvBack;
    @BindView(R.id.imvIcon)
    ImageView imvIcon;
    @BindView(R.id.imvNext)
    ImageView imvNext;
    @BindView(R.id.devider_two)
    View devider_two;
    @BindView(R.id.layoutContent)
    ConstraintLayout layoutContent;
    @BindView(R.id.tvNodata)
    TextViewApp tvNodata;
    @BindView(R.id.tvTeacher)
    TextViewApp tvTeacher;
    @BindView(R.id.scroll)
    ScrollView mMainScroll;
    private List<ReportWeekModel> listReport;
    /**
     * Id of the following report, taken from the last successful response. A null or empty value
     * hides the next arrow in showNextBackButton.
     */
    private String nextID = "";
    /**
     * Id of the preceding report, taken from the last successful response. A null or empty value
     * hides the back arrow.
     */
    private String backID = "";
    /**
     * Device language code that sendRequest sends as LANG. It is set in initData, so it keeps the
     * int default 0 until initData runs.
     */
    int lang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData and sendRequest, because the request callbacks write
        // to the bound fields.
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_report_week));
        // initData has to run before the first sendRequest so that the request carries the device
        // language instead of 0.
        initData();
        sendRequest(AppConstants.KienConstant.DEFAULT_EMPTY_STRING);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_comment_week;
    }


    @Override
    protected void reloadChangeLanguage() {
    }

    @Override
    protected void changeStudent(ChildrenObject children) {
        // The request reads the child from the User singleton, not from the children argument. The
        // empty id starts paging over, so the previous backID and nextID are replaced by the next
        // response.
        sendRequest(AppConstants.KienConstant.DEFAULT_EMPTY_STRING);
    }

    @Override
    public void initData() {
        lang = AppUtils.getCodeDeviceLanguage(thisActivity());
        listReport = new ArrayList<>();
    }


    @OnClick(R.id.imvBack)
    public void backAssessment(){
        // The back arrow is visible only when backID is non-empty, so a click normally sends a
        // real id from the last response.
        sendRequest(backID);
    }

    @OnClick(R.id.imvNext)
    public void nextAssessment(){
        sendRequest(nextID);
    }

    /**
     * Both arrows are made visible first, and then each one is hidden when its id is null or
     * empty. For example, backID "" and nextID "15" leave only the next arrow showing.
     */
    private void showNextBackButton() {
        imvNext.setVisibility(View.VISIBLE);
        imvBack.setVisibility(View.VISIBLE);
        if (backID == null || AppConstants.KienConstant.DEFAULT_EMPTY_STRING.equals(backID)) {
            imvBack.setVisibility(View.INVISIBLE);
        }
        if(nextID == null || AppConstants.KienConstant.DEFAULT_EMPTY_STRING.equals(nextID)) {
            imvNext.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public <T> void updateUI(T t) {
        // This relies on onSuccess assigning nextID and backID before it calls updateUI. If that
        // order were swapped, the arrows would reflect the previous report's ids.
        showNextBackButton();
        // The cast accepts only a ReportWeekModel; any other type throws ClassCastException.
        ReportWeekModel model = (ReportWeekModel) t;
        tvDateCreate.setText(model.getDate());
        // With a title, the divider, title, icon and teacher label are shown. Without one they are
        // hidden, and the icon uses INVISIBLE so that it keeps its layout space while the others
        // collapse.
        if (!TextUtils.isEmpty(model.getTitle())) {
            tvTitle.setText(model.getTitle());
            devider_two.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            imvIcon.setVisibility(View.VISIBLE);
            tvTeacher.setVisibility(View.VISIBLE);
        } else {
            devider_two.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            imvIcon.setVisibility(View.INVISIBLE);
            tvTeacher.setVisibility(View.GONE);
        }
        tvContent.setText(AppConstants.KienConstant.DEFAULT_EMPTY_STRING);
        // On API 24 and later, the flagged fromHtml overload is used with compact mode. Older
        // platforms only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(model.getContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvContent.setText(Html.fromHtml(model.getContent()));
        }
        tvNameTeacher.setText(model.getTeacher());

    }

    /**
     * Builds GET parameters from the action name, the language, the account id, the current
     * child's site id and user id, and the requested assessment id. The child values are read from
     * User at call time, so they follow whichever child is current.
     */
    public void sendRequest(String acessmentId) {
        final LoadingDialog dialog = LoadingDialog.getDialog(thisActivity());
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.GET_ACESSMENT.toString());
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(lang));
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
        params.put(AppConstants.KEY_PARAMS.ACESSMENT_ID.toString(), acessmentId);

        RequestDataUtils.requestData(true, Request.Method.GET, thisActivity(), params,
                new RequestDataUtils.onResult() {
                    @Override
                    public void onSuccess(JSONObject result, String message) {
                        // Only a response with more keys than DEFAULT_VALUE_ARRAY is parsed.
                        // Otherwise the no-data text is shown and the report and its arrows are
                        // hidden.
                        if (result.length() > AppConstants.KienConstant.DEFAULT_VALUE_ARRAY) {

                            try {
                                // If the assessment object, NEXT_ID or PREVIOUS_ID is missing, a
                                // JSONException skips updateUI. Because nextID is assigned before
                                // PREVIOUS_ID is read, a missing previous id can leave nextID
                                // updated while backID keeps its old value.
                                JSONObject assessment = result.getJSONObject(AppConstants.KEY_PARAMS.ACESSMENT.toString());
                                ReportWeekModel reportObj = ReportWeekModel.parserJson(assessment);
                                nextID = result.getString(AppConstants.KEY_PARAMS.NEXT_ID.toString());
                                backID = result.getString(AppConstants.KEY_PARAMS.PREVIOUS_ID.toString());
                                updateUI(reportObj);
                                // Visibility depends only on the content. A report with a title
                                // but empty content still shows the no-data text and hides the
                                // scroll view.
                                if (!TextUtils.isEmpty(reportObj.getContent())) {
                                    tvNodata.setVisibility(View.GONE);
                                } else {
                                    tvNodata.setVisibility(View.VISIBLE);
                                }
                                mMainScroll.setVisibility(!TextUtils.isEmpty(reportObj.getContent())? View.VISIBLE: View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LoadingDialog.getDialog(thisActivity()).dismiss();
                            }
                        } else {
                            tvNodata.setVisibility(View.VISIBLE);
                            mMainScroll.setVisibility(View.GONE);
                            imvNext.setVisibility(View.INVISIBLE);
                            imvBack.setVisibility(View.INVISIBLE);
                        }
                        // This dismiss runs on every success path, including after a caught
                        // JSONException.
                        LoadingDialog.getDialog(thisActivity()).dismiss();
                    }

                    @Override
                    public void onFail() {
                        LoadingDialog.getDialog(thisActivity()).dismiss();
                    }
                }
        );
    }

    /**
     * This returns the activity itself, so code inside the anonymous callback can pass the
     * activity where a plain `this` would refer to the callback.
     */
    public Activity thisActivity() {
        return this;
    }
}
