/*
 * Lets the user edit one health field of the current user's child, chosen by an int from the
 * intent extras. onCreate deep-copies the child's HealthObject and has loadDataToView show that
 * field's title and stored value, keeping the value in mValues. Pressing save with unchanged text
 * only closes the screen. Otherwise sendUpdateToServer writes the new text into the copy and posts
 * the whole copy as JSON. The copy replaces the child's record only after the server reports
 * success, and a blocking progress dialog covers the request.
 */
package ixrivel.eyeparent.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.HealthObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.NormalBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.TextViewApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditHealthStatusActivity extends NormalBaseActivity {

    @BindView(R.id.tv_title_screen)
    TextViewApp mTvTitleView;

    @BindView(R.id.edt_values)
    EditTextApp mEdtValues;

    private String mValues = "";
    private HealthObject mHealthEdit;
    private User mUser;
    // Field being edited: 1 weight, 2 height, 3 blood type, 4 eyes, 5 ears,
    // 6 skin, 7 swimming ability, 8 allergy, 9 note, 10 heart
    private int type = 1;
    private ProgressDialog mPrg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setupTitleScreen(getString(R.string.title_screen_edit_health_status));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 1 (weight) when the key is missing, and with no extras at all type
            // also stays 1.
            type = bundle.getInt(AppConstants.KEY_SEND.DATA, 1);
        }
        mUser = User.getInstance();
        // A copy, so the child's record changes only when the server accepts the edit.
        mHealthEdit = new Gson().fromJson(new Gson().toJson(mUser.getChildren().getHealthObject()), HealthObject.class);
        // The dialog cannot be cancelled by back or by outside taps, so it stays up until
        // onSuccess or onFail dismisses it.
        mPrg = new ProgressDialog(this);
        mPrg.setMessage(getString(R.string.txt_loading));
        mPrg.setCanceledOnTouchOutside(false);
        mPrg.setCancelable(false);
        mPrg.setMax(100);
        // This must run after ButterKnife.bind and after the copy is made, because it writes into
        // the bound views and reads mHealthEdit.
        loadDataToView(type, mHealthEdit);
        initEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_health_status;
    }

    @OnClick({R.id.btn_save, R.id.imv_delete})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Only the typed text is trimmed. For example, a stored "30" with "30 " in the box
                // trims to "30", matches, and the screen closes without a request. A stored " 30"
                // with "30" typed does not match and is sent.
                String values = mEdtValues.getText().toString().trim();
                if (mValues.equals(values))
                    finish();
                else {
                    sendUpdateToServer(type, values);
                }
                break;
            case R.id.imv_delete:
                // This only clears the box. Nothing reaches the server until save is pressed.
                mEdtValues.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Sets the new value on mHealthEdit before the request. After a failure the copy keeps that
     * value while the child's record keeps the old one. An unmatched field changes nothing in the
     * copy, but the request is still sent.
     */
    private void sendUpdateToServer(final int field, String values) {
        showLoading();
        // The ids come from the User singleton: site and user id from the child, account id from
        // the user. The language code comes from the device.
        Map<String, String> defaultParams = new HashMap<>();
        defaultParams.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.UPDATE_PUPIL_INFO.toString());
        defaultParams.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), mUser.getChildren().getSite_id());
        defaultParams.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
        defaultParams.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        defaultParams.put(AppConstants.KEY_PARAMS.USER_ID.toString(), mUser.getChildren().getId());
        switch (field) {
            case AppConstants.EDIT_HEALTH.WEIGHT:
                mHealthEdit.setWeight(values);
                break;
            case AppConstants.EDIT_HEALTH.HEIGHT:
                mHealthEdit.setHeight(values);
                break;
            case AppConstants.EDIT_HEALTH.BLOOD:
                mHealthEdit.setBlood_type(values);
                break;
            case AppConstants.EDIT_HEALTH.EYE:
                mHealthEdit.setEyes(values);
                break;
            case AppConstants.EDIT_HEALTH.EAR:
                mHealthEdit.setEars(values);
                break;
            case AppConstants.EDIT_HEALTH.SWIM:
                mHealthEdit.setSwimming_ability(values);
                break;
            case AppConstants.EDIT_HEALTH.ALLERGY:
                mHealthEdit.setAllergy(values);
                break;
            case AppConstants.EDIT_HEALTH.DERM:
                mHealthEdit.setSkin(values);
                break;
            case AppConstants.EDIT_HEALTH.HEART:
                mHealthEdit.setHeart(values);
                break;
            case AppConstants.EDIT_HEALTH.NOTE:
                mHealthEdit.setNote(values);
                break;
            default:
                break;
        }
        // The whole health record is serialized, so each update sends every field, not only the
        // edited one.
        String healths = new Gson().toJson(mHealthEdit);
        defaultParams.put(AppConstants.KEY_PARAMS.HEALTHS.toString(), healths);
        RequestDataUtils.requestData(true, Request.Method.POST,
                this, defaultParams, new RequestDataUtils.onResult() {
                    @Override
                    public void onSuccess(JSONObject response, String message) {
                        Toast.makeText(EditHealthStatusActivity.this, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                        // Puts the copy on the singleton child only now, so local data changes
                        // just when the server has accepted the edit.
                        User.getInstance().getChildren().setHealthObject(mHealthEdit);

                        dismissLoading();
                        // Closes the screen only on success. After onFail the screen stays open
                        // with the typed text, so the user can press save again.
                        finish();
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(EditHealthStatusActivity.this, getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }
                });
    }

    /**
     * Fills the title and the edit box for the given field and stores the same value in mValues,
     * which OnClick later compares against. An unknown type leaves both views and mValues ("") as
     * they were.
     */
    private void loadDataToView(int type, HealthObject healthObject) {
        switch (type) {
            case AppConstants.EDIT_HEALTH.WEIGHT:
                mTvTitleView.setText(getString(R.string.weight));
                mEdtValues.setText(healthObject.getWeight());
                mValues = healthObject.getWeight();
                setSingleLine(true);
                break;

            case AppConstants.EDIT_HEALTH.HEIGHT:
                mTvTitleView.setText(getString(R.string.height));
                mEdtValues.setText(healthObject.getHeight());
                mValues = healthObject.getHeight();
                setSingleLine(true);
                break;

            case AppConstants.EDIT_HEALTH.BLOOD:
                mTvTitleView.setText(getString(R.string.group_blood));
                mEdtValues.setText(healthObject.getBlood_type());
                mValues = healthObject.getBlood_type();
                setSingleLine(true);
                break;

            case AppConstants.EDIT_HEALTH.EYE:
                mTvTitleView.setText(getString(R.string.eye));
                mEdtValues.setText(healthObject.getEyes());
                mValues = healthObject.getEyes();
                setSingleLine(true);
                break;

            case AppConstants.EDIT_HEALTH.EAR:
                mTvTitleView.setText(getString(R.string.ear));
                mEdtValues.setText(healthObject.getEars());
                mValues = healthObject.getEars();
                setSingleLine(true);
                break;

            case AppConstants.EDIT_HEALTH.SWIM:
                mTvTitleView.setText(getString(R.string.can_swim));
                mEdtValues.setText(healthObject.getSwimming_ability());
                mValues = healthObject.getSwimming_ability();
                setSingleLine(true);
                break;
            // Allergy and note are the only fields that get the five-line box. Every other field
            // gets one line.
            case AppConstants.EDIT_HEALTH.ALLERGY:
                mTvTitleView.setText(getString(R.string.allergy));
                mEdtValues.setText(healthObject.getAllergy());
                mValues = healthObject.getAllergy();
                setSingleLine(false);
                break;

            case AppConstants.EDIT_HEALTH.DERM:
                mTvTitleView.setText(getString(R.string.derm));
                mEdtValues.setText(healthObject.getSkin());
                mValues = healthObject.getSkin();
                setSingleLine(true);
                break;

            case AppConstants.EDIT_HEALTH.HEART:
                mTvTitleView.setText(getString(R.string.heart));
                mEdtValues.setText(healthObject.getHeart());
                mValues = healthObject.getHeart();
                setSingleLine(true);
                break;
            case AppConstants.EDIT_HEALTH.NOTE:
                mTvTitleView.setText(getString(R.string.title_Note));
                mEdtValues.setText(healthObject.getNote());
                mValues = healthObject.getNote();
                setSingleLine(false);
                break;
            default:
                break;
        }

    }

    /**
     * setLines fixes the box height in lines; it does not change whether line breaks can be typed.
     */
    protected void setSingleLine(boolean line) {
        if (line)
            mEdtValues.setLines(1);
        else mEdtValues.setLines(5);
    }

    /**
     * Called from sendUpdateToServer just before the request is built. The isShowing check stops a
     * second show call while the dialog is already up.
     */
    public void showLoading() {
        if (!mPrg.isShowing() && mPrg != null)
            mPrg.show();
    }

    /**
     * Called from both onSuccess and onFail, so the dialog closes whichever way the request ends.
     */
    public void dismissLoading() {
        if (mPrg.isShowing())
            mPrg.dismiss();
    }
}
