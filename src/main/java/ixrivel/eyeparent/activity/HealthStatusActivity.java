/*
 * Shows one child's health record as text rows, and each row opens an edit screen for that one
 * field. On resume it shows the record cached on the user's current child. On a child switch it
 * shows that child's cached record and asks for fresh info. The reply comes back through result(),
 * which parses the record, stores it on the current child and shows it again.
 */
package ixrivel.eyeparent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.HealthObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthStatusActivity extends MenuBaseActivity implements MenuBaseActivity.RequestInfor {

    @BindView(R.id.tv_allergy)
    TextViewApp mTvAllergy;
    @BindView(R.id.tv_blood)
    TextViewApp mTvBlood;
    @BindView(R.id.tv_derm)
    TextViewApp mTvDerm;
    @BindView(R.id.tv_ear)
    TextViewApp mTvEar;
    @BindView(R.id.tv_eye)
    TextViewApp mTvEye;
    @BindView(R.id.tv_heart)
    TextViewApp mTvHeart;
    @BindView(R.id.tv_height)
    TextViewApp mTvHeight;
    @BindView(R.id.tv_note)
    TextViewApp mTvNote;
    @BindView(R.id.tv_swim)
    TextViewApp mTvSwim;
    @BindView(R.id.tv_weight)
    TextViewApp mTvWeight;

    /**
     * The record shown by the last onResume.
     */
    private HealthObject mHealth;

    @Override
    protected int getViewId() {
        return R.layout.activity_health_status;
    }

    @Override
    protected void reloadChangeLanguage() {
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject children) {
        // The new child's cached record is shown at once, so a reply that fails or can't be read
        // leaves no other child's data on screen. The new child's info is requested here. The
        // reply arrives in result() because onCreate registers this activity with setRequestInfor.
        loadDataToView(children.getHealthObject());
        sendRequestUpdateInforChild(AppUtils.getCodeDeviceLanguage(this), this,
                User.getInstance().getId(), children.getSite_id(), children.getId());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_screen_health_status));
        setRequestInfor(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so coming back from the edit screen shows whatever the
        // current child holds now.
        mUser = User.getInstance();
        mHealth = mUser.getChildren().getHealthObject();
        loadDataToView(mHealth);
    }


    @OnClick({R.id.rl_allergy, R.id.rl_blood, R.id.rl_derm, R.id.rl_ear, R.id.rl_eye, R.id.rl_heart, R.id.rl_height,
            R.id.rl_note, R.id.rl_swim, R.id.rl_weight})
    public void OnClick(View view) {
        // Each row passes its own EDIT_HEALTH constant under KEY_SEND.DATA, which tells the edit
        // screen which field to edit.
        switch (view.getId()) {
            case R.id.rl_allergy:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.ALLERGY));
                break;
            case R.id.rl_blood:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.BLOOD));
                break;
            case R.id.rl_derm:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.DERM));
                break;
            case R.id.rl_ear:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.EAR));
                break;
            case R.id.rl_eye:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.EYE));
                break;
            case R.id.rl_heart:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.HEART));
                break;
            case R.id.rl_height:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.HEIGHT));
                break;
            case R.id.rl_note:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.NOTE));
                break;
            case R.id.rl_swim:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.SWIM));
                break;
            case R.id.rl_weight:
                startActivity(new Intent(this, EditHealthStatusActivity.class).putExtra(AppConstants.KEY_SEND.DATA, AppConstants.EDIT_HEALTH.WEIGHT));
                break;
        }
    }

    /**
     * A null record leaves each value blank, but weight and height still print their unit after
     * the space in the format, so the weight text becomes " kg".
     */
    private void loadDataToView(HealthObject health) {
        mTvWeight.setText(String.format("%s %s",
                (health == null) ? "" : health.getWeight(),
                getString(R.string.kg)));
        mTvHeight.setText(String.format("%s %s",
                (health == null) ? "" : health.getHeight(),
                getString(R.string.cm)));
        mTvBlood.setText(((health == null) ? "" : health.getBlood_type()));
        mTvEye.setText(((health == null) ? "" : health.getEyes()));
        mTvEar.setText(((health == null) ? "" : health.getEars()));
        mTvDerm.setText(((health == null) ? "" : health.getSkin()));
        mTvSwim.setText(((health == null) ? "" :health.getSwimming_ability()));
        mTvAllergy.setText(((health == null) ? "" : health.getAllergy()));
        mTvNote.setText(((health == null) ? "" : health.getNote()));
        mTvHeart.setText(((health == null) ? "" : health.getHeart()));
    }

    @Override
    public void result(JSONObject object, String message) {
        try {
            HealthObject health = HealthObject.parserJson(object.getJSONObject(AppConstants.KEY_PARAMS.PUPIL_INFOR.toString())
                    .getJSONObject(AppConstants.KEY_PARAMS.HEALTHS.toString()));
            // Saving the record on the current child lets the next onResume show it without a new
            // request.
            User.getInstance().getChildren().setHealthObject(health);
            loadDataToView(health);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
