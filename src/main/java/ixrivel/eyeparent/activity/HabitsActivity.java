/*
 * Shows the selected child's six habit fields and lets the parent edit them one at a time. Each
 * row's click handler records which field it is and its shown text, then opens EditHabitActivity
 * for a result. A changed, non-empty reply is written into a private copy of the habits, and the
 * whole copy is posted to the server. Only a successful post copies the habits back to the shared
 * ChildrenObject and redraws the screen, while a failure restores the edited field. Switching
 * child, or the server's reply arriving in result(), replaces the working copy and redraws the
 * screen.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.HabitsObject;
import ixrivel.eyeparent.utils.AppConstants.FUNCTION_ACTION;
import ixrivel.eyeparent.utils.AppConstants.KEY_INTENT;
import ixrivel.eyeparent.utils.AppConstants.KEY_PARAMS;
import ixrivel.eyeparent.utils.AppConstants.KienConstant;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.FieldHabit;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HabitsActivity extends MenuBaseActivity implements KienInterface.Server,
        MenuBaseActivity.RequestInfor {
    /**
     * Working copy that edits change; it is kept apart from ChildrenObject and the User's child,
     * so unsaved values don't reach them.
     */
    private HabitsObject habitsObject;
    @BindView(R.id.tvHob)
    TextViewApp tvHob;
    @BindView(R.id.tvNutrition)
    TextViewApp tvNutrition;
    @BindView(R.id.tvMentality)
    TextViewApp tvMentality;
    @BindView(R.id.tvSleep)
    TextViewApp tvSleep;
    @BindView(R.id.tvCharacter)
    TextViewApp tvCharacter;
    @BindView(R.id.tvOtherHob)
    TextViewApp tvOtherHob;

    /**
     * Device language code set in initData and sent as the lang parameter with every request.
     */
    private int lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before updateUI, which writes to the six text views; initData has
        // to run first too, because updateUI reads habitsObject.
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_habit));
        mUser = User.getInstance();
        // Registers this activity as the RequestInfor callback that result() implements.
        setRequestInfor(this);
        initData();
        updateUI();
    }

    @Override
    protected void changeStudent(ChildrenObject child) {
        // The chosen child's cached habits are shown and edited until result() replaces them, so a
        // failed reply leaves no other child's habits to be sent for this one.
        habitsObject = (HabitsObject) HabitsObject.cloneObject(child.getHabitsObject());
        updateUI();
        // Asks the server for this child's info with the same language code the updates use.
        sendRequestUpdateInforChild(lang, thisActivity(), User.getInstance().getId(), child.getSite_id(), child.getId());
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_habits;
    }


    @Override
    protected void reloadChangeLanguage() {
    }

    @OnClick(R.id.layout_hob)
    public void setParamHob() {
        // Every click handler sets type and sendValue before goEdit, because getTitleHabit,
        // isUpdate and updateChildren read them later.
        type = FieldHabit.HOB;
        sendValue = tvHob.getText().toString();
        goEdit();
    }

    @OnClick(R.id.layout_nutrition)
    public void setParamNutrion() {
        type = FieldHabit.NUTRION;
        sendValue = tvNutrition.getText().toString();
        goEdit();
    }

    @OnClick(R.id.layout_mentality)
    public void setParamMentality() {
        type = FieldHabit.MENTALITY;
        sendValue = tvMentality.getText().toString();
        goEdit();
    }

    @OnClick(R.id.layout_sleep)
    public void setParamSleep() {
        type = FieldHabit.SLEEP;
        sendValue = tvSleep.getText().toString();
        goEdit();

    }

    @OnClick(R.id.layout_character)
    public void setParamCharacter() {
        type = FieldHabit.CHARACTER;
        sendValue = tvCharacter.getText().toString();
        goEdit();
    }

    @OnClick(R.id.layout_otherHob)
    public void setParamOtherHob() {
        type = FieldHabit.OTHER_HOB;
        sendValue = tvOtherHob.getText().toString();
        goEdit();
    }

    /**
     * Text the field showed when its editor opened; isUpdate compares against it and onFail
     * restores it.
     */
    private String sendValue;

    /**
     * The edited value comes back in onActivityResult, and only under KienConstant.REQUEST_CODE.
     */
    private void goEdit() {
        Intent mIntent = new Intent(thisActivity(), EditHabitActivity.class);
        mIntent.putExtra(KEY_INTENT.TYPE_FIELD.toString(), type);
        mIntent.putExtra(KEY_INTENT.VALUE.toString(), sendValue);
        mIntent.putExtra(KEY_INTENT.TITLE_HABIT.toString(), getTitleHabit());
        startActivityForResult(mIntent, KienConstant.REQUEST_CODE);
    }

    public void initData() {
        ChildrenObject.getInstance().getHabitsObject();
        // Takes a copy rather than the shared object, so edits stay local until onSuccess.
        habitsObject = (HabitsObject) HabitsObject.cloneObject(ChildrenObject.getInstance().getHabitsObject());
        lang = AppUtils.getCodeDeviceLanguage(thisActivity());
    }

    private String getTitleHabit() {
        // A type outside the six cases leaves the default string as the title.
        String title = KienConstant.DEFAULT_EMPTY_STRING;
        switch (type) {
            case FieldHabit.HOB:
                title = getResources().getString(R.string.title_hob);
                break;
            case FieldHabit.NUTRION:
                title = getResources().getString(R.string.title_nutrion);
                break;
            case FieldHabit.MENTALITY:
                title = getResources().getString(R.string.title_mentality);
                break;
            case FieldHabit.SLEEP:
                title = getResources().getString(R.string.title_sleep);
                break;
            case FieldHabit.CHARACTER:
                title = getResources().getString(R.string.title_character);
                break;
            case FieldHabit.OTHER_HOB:
                title = getResources().getString(R.string.title_other_habit);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Value returned by the editor; updateChildren writes whatever it holds into the field chosen
     * by type.
     */
    private String valuechange;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled edits are ignored.
        if (KienConstant.REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            valuechange = data.getStringExtra(KEY_INTENT.VALUE_CHANGE.toString());
            // Example: if sendValue is "reading" and the editor returns "reading", isUpdate is
            // false and nothing is sent; an empty reply is dropped too, so a field can't be
            // cleared from here.
            if (!TextUtils.isEmpty(valuechange) && isUpdate(valuechange)) {
                // updateChildren has to run first, because sendRequest serialises habitsObject as
                // it stands.
                updateChildren();
                sendRequest();
            }
        }
    }

    private void updateChildren() {
        switch (type) {
            case FieldHabit.HOB:
                habitsObject.setHobbies(valuechange);
                break;
            case FieldHabit.NUTRION:
                habitsObject.setNutrition_habit(valuechange);
                break;
            case FieldHabit.MENTALITY:
                habitsObject.setMentality(valuechange);
                break;
            case FieldHabit.SLEEP:
                habitsObject.setSleeping_habit(valuechange);
                break;
            case FieldHabit.CHARACTER:
                habitsObject.setCharacter(valuechange);
                break;
            case FieldHabit.OTHER_HOB:
                habitsObject.setOther_habits(valuechange);
                break;
            default:
                break;
        }
    }

    private boolean isUpdate(String newValue) {
        // The comparison is exact and case-sensitive, so "Reading" against "reading" counts as a
        // change.
        return !newValue.equals(sendValue);
    }

    public void updateUI() {
        // A null or empty field shows the default string instead.
        tvHob.setText(!TextUtils.isEmpty(habitsObject.getHobbies()) ?
                habitsObject.getHobbies() : KienConstant.DEFAULT_EMPTY_STRING);
        tvNutrition.setText(!TextUtils.isEmpty(habitsObject.getNutrition_habit()) ?
                habitsObject.getNutrition_habit() : KienConstant.DEFAULT_EMPTY_STRING);
        tvMentality.setText(!TextUtils.isEmpty(habitsObject.getMentality()) ?
                habitsObject.getMentality() : KienConstant.DEFAULT_EMPTY_STRING);
        tvSleep.setText(!TextUtils.isEmpty(habitsObject.getSleeping_habit()) ?
                habitsObject.getSleeping_habit() : KienConstant.DEFAULT_EMPTY_STRING);
        tvCharacter.setText(!TextUtils.isEmpty(habitsObject.getCharacter()) ?
                habitsObject.getCharacter() : KienConstant.DEFAULT_EMPTY_STRING);
        tvOtherHob.setText(!TextUtils.isEmpty(habitsObject.getOther_habits()) ?
                habitsObject.getOther_habits() : KienConstant.DEFAULT_EMPTY_STRING);
    }

    // Field being edited: 1 hobbies, 2 nutrition, 3 mentality, 4 sleep, 5 character, 6 other habits
    private int type;

    @Override
    public void sendRequest() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.UPDATE_PUPIL_INFO.toString());
        params.put(KEY_PARAMS.LANG.toString(), String.valueOf(lang));
        // The site and child ids come from the child held by User, not from ChildrenObject.
        params.put(KEY_PARAMS.SITE_ID.toString(), mUser.getChildren().getSite_id());
        params.put(KEY_PARAMS.ACCOUNT_ID.toString(), mUser.getId());
        params.put(KEY_PARAMS.USER_ID.toString(), mUser.getChildren().getId());
        // The whole habits object is serialised, so every update sends all six fields, not just
        // the edited one.
        params.put(KEY_PARAMS.HABITS.toString(), new HabitsObject().toJSON(habitsObject));
        RequestDataUtils.requestData(true, Request.Method.POST, thisActivity(), params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject jsonObject, String message) {
                Toast.makeText(HabitsActivity.this, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                // The shared state and the screen change only here. On failure both keep the
                // previous values. The shared state gets a copy, so later edits don't reach it
                // before the server accepts them.
                ChildrenObject.getInstance().setHabitsObject((HabitsObject) HabitsObject.cloneObject(habitsObject));
                updateUI();
                dismissLoading();
            }

            @Override
            public void onFail() {
                Toast.makeText(HabitsActivity.this, getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                // Puts back the shown value, so the rejected one is not sent with the next update.
                valuechange = sendValue;
                // type still names the edited field, so this writes sendValue back into that
                // field.
                updateChildren();
                dismissLoading();
            }
        });
    }

    @Override
    public void result(JSONObject result, String message) {
        try {
            // The habits have to be nested under the pupil info key; if either key is missing,
            // JSONException is thrown.
            habitsObject = HabitsObject.parserJson(result.getJSONObject
                    (KEY_PARAMS.PUPIL_INFOR.toString()).getJSONObject(KEY_PARAMS.HABITS.toString()));
            // User keeps its own copy, so later local edits don't change it.
            User.getInstance().getChildren().setHabitsObject((HabitsObject) HabitsObject.cloneObject(habitsObject));
            updateUI();
        } catch (JSONException e) {
            // On a parse failure, habitsObject and the screen keep their previous values.
            e.printStackTrace();
        }
    }

    /**
     * Returns this activity for use as the Context in intents, language lookup and requests.
     */
    public Activity thisActivity() {
        return this;
    }
}
