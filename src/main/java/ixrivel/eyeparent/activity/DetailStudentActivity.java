/*
 * Shows the selected child's full name, loaded from the server through a parent-info request. The
 * request is sent from onCreate and again from changeStudent, and each reply fills tvFullName. A
 * tap on the name row opens EditDetailStudentActivity with field type 1. Loading is shown before
 * each request and dismissed on success, parse failure or request failure.
 */
package ixrivel.eyeparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the chosen child's parent and pupil info on open and on a child switch, and opens the
 * edit screen when the name row is tapped.
 */
public class DetailStudentActivity extends MenuBaseActivity {
    @Override
    protected int getViewId() {
        return R.layout.activity_detail_student;
    }

    @Override
    protected void reloadChangeLanguage() {
        // Restarts the screen with the same intent, so the layout and strings are loaded again in
        // the new language.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void changeStudent(ChildrenObject object) {
        // Uses the same request as onCreate, so the screen shows the newly chosen child without
        // being rebuilt.
        sendRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_detail_student));
        sendRequest();
    }

    @OnClick(R.id.layout_name)
    public void onClickLayoutName() {
        // Type 1 stands for the name field, as passed to goActivityEdit.
        goActivityEdit(1);
    }

    private void goActivityEdit(int type) {
        Intent intent =new Intent(this,EditDetailStudentActivity.class);
        intent.putExtra(AppConstants.KEY_INTENT.TYPE_FIELD.toString(),type);
        // The type doubles as the request code, so a result can be matched to the field that was
        // edited.
        startActivityForResult(intent,type);
    }

    protected void sendRequest() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.GET_PARENT_INFO.toString());
        // The account id comes from the signed-in user, while the site and user ids come from the
        // selected child.
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());

        RequestDataUtils.requestData(true, Request.Method.GET, this, params, new RequestDataUtils.onResult() {

            @Override
            public void onSuccess(JSONObject data, String msg) {
                try {
                    // A reply without the pupil key throws, which shows the exception message in a
                    // toast; loading is still dismissed after the catch.
                    JSONObject jsonObject = data.getJSONObject(AppConstants.KEY_PARAMS.PUPIL_INFOR.toString());
                    ((TextView) findViewById(R.id.tvFullName)).setText(ChildrenObject.parserJson(jsonObject).getName());

                } catch (JSONException e) {
                    Toast.makeText(DetailStudentActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();

                }
                dismissLoading();

            }

            @Override
            public void onFail() {
                dismissLoading();
            }
        });
    }

    private void updateUI() {

    }
}
