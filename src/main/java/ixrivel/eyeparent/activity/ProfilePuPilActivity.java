/*
 * Shows one child's profile fields and avatar, and sends single-field edits and a cropped avatar
 * image to the server. On creation the current child from User is loaded and a request for its
 * full data is sent; result() parses the reply, redraws the screen and stores the child back into
 * User. Tapping a field row records its field code in type and opens EditDetailStudentActivity.
 * When that screen returns a changed, non-empty value, sendRequestUpdateProfile posts it, and only
 * on success do updateChildren and updateUI apply it locally. The avatar rows ask for storage
 * permission where needed, open a square crop, then upload the decoded bitmap.
 */
package ixrivel.eyeparent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.AppConstants.FUNCTION_ACTION;
import ixrivel.eyeparent.utils.AppConstants.KEY_INTENT;
import ixrivel.eyeparent.utils.AppConstants.KEY_PARAMS;
import ixrivel.eyeparent.utils.AppConstants.KienConstant;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.Field;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.MethodUntil;
import ixrivel.eyeparent.utils.RequestDataUtils;
import ixrivel.eyeparent.utils.UploadImage;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.utils.date.DateHelper;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePuPilActivity extends MenuBaseActivity implements KienInterface.View, MenuBaseActivity.RequestInfor{
    /**
     * Views bound by ButterKnife.bind in onCreate; each shows one field of the child, or the
     * empty-value placeholder when that field is empty.
     */
    @BindView(R.id.tvFullName)
    TextViewApp tvName;
    @BindView(R.id.tvCommonName)
    TextViewApp tvCommonName;
    @BindView(R.id.tvDob)
    TextViewApp tvBirthday;
    @BindView(R.id.tvGender)
    TextViewApp tvSex;
    @BindView(R.id.tvAddress)
    TextViewApp tvAddress;
    @BindView(R.id.tvPhone)
    TextViewApp tvTel;
    @BindView(R.id.tvMobilePhone)
    TextViewApp tvMobile;
    @BindView(R.id.civ_avatar)
    ImageView imgAvatar;
    /**
     * Child being shown and edited; isUpdate compares against it and updateChildren writes into
     * it.
     */
    private ChildrenObject childrenObject;
    /**
     * Value returned by the edit screen for the field in type; read by isUpdate,
     * sendRequestUpdateProfile and updateChildren.
     */
    private String valuechange;
    /**
     * Field code of the row last opened by goActivityEdit; it selects which property the returned
     * value is compared with, sent as and stored into.
     */
    private int type;
    /**
     * Device language code, set in initData and sent as the LANG parameter with every request
     * here.
     */
    private int lang;
    @Override
    protected int getViewId() {
        return R.layout.activity_detail_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before any code that can reach updateUI.
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_detail_student));
        // initData must run first so lang is set before it is passed to the request below;
        // otherwise lang would still be 0.
        initData();
        // Site and child ids come from User's current child, the same object initData stored in
        // childrenObject.
        sendRequestUpdateInforChild(lang,thisActivity(), User.getInstance().getId(),User.getInstance().getChildren().getSite_id(),User.getInstance().getChildren().getId());
    }

    @Override
    protected void reloadChangeLanguage() {
        // Restarting with the same intent rebuilds the screen so its strings load in the new
        // language.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void changeStudent(ChildrenObject childrenObject) {
        // Shows the newly chosen child at once, so a failed reply leaves no other child's profile
        // to be edited for this one. Loads it; result() then replaces childrenObject and the
        // current User child.
        this.childrenObject = childrenObject;
        updateUI(childrenObject);
        sendRequestUpdateInforChild(lang, thisActivity(), User.getInstance().getId(), childrenObject.getSite_id(), childrenObject.getId());
    }

    @OnClick(R.id.layout_name)
    public void onClickLayoutName() {
        goActivityEdit(Field.Name, tvName.getText().toString());
    }

    @OnClick(R.id.layout_subname)
    public void onClickLayoutSubName() {
        goActivityEdit(Field.CommonName, tvCommonName.getText().toString());
    }

    @OnClick(R.id.rl_status_health)
    public void statusHealthPreview() {
        startActivity(new Intent(ProfilePuPilActivity.this, HealthStatusActivity.class));
    }
    @OnClick(R.id.layout_gender)
    public void onClickLayoutSex() {
        // Passes the stored gender code rather than the displayed text, because the text is a
        // localised label produced by setGender.
        goActivityEdit(Field.Gender, String.valueOf(childrenObject.getSex()));
    }

    @OnClick(R.id.layout_date)
    public void onClickLayoutDob() {
        goActivityEdit(Field.Dob, tvBirthday.getText().toString());
    }
    @OnClick(R.id.layout_phone)
    public void onClickLayoutPhone() {
        goActivityEdit(Field.Phone, tvTel.getText().toString());
    }
    @OnClick(R.id.layout_phone_mobile)
    public void onClickLayoutMobile() {
        goActivityEdit(Field.Mobile, tvMobile.getText().toString());
    }
    @OnClick(R.id.layout_address)
    public void onClickLayoutAddress() {
        goActivityEdit(Field.Address, tvAddress.getText().toString());
    }

    @OnClick(R.id.layout_hob)
    public void onClickHob() {
        startActivity(new Intent(thisActivity(), HabitsActivity.class));
    }

    @OnClick(R.id.layout_parent)
    public void onClickParent() {
        startActivity(new Intent(thisActivity(), ParenInforActivity.class));
    }

    private void goActivityEdit(int type, String value) {
        // type must be stored here because onActivityResult only gets the new value back and
        // relies on type to know which field it belongs to.
        this.type = type;
        KienConstant.LANG= AppUtils.getCodeDeviceLanguage(thisActivity());
        // Primes the shared DateHelper calendar from the current text for every field, not only
        // the date; onResume resets it once this screen is back.
        DateHelper.setCalendar(MethodUntil.getTime(value));
        Intent intent = new Intent(ProfilePuPilActivity.this, EditDetailStudentActivity.class);
        intent.putExtra(KEY_INTENT.TYPE_FIELD.toString(), type);
        intent.putExtra(KEY_INTENT.VALUE.toString(), value);
        // The reply arrives in onActivityResult under KienConstant.REQUEST_CODE.
        startActivityForResult(intent, KienConstant.REQUEST_CODE);
    }
    @Override
    public void initData() {
        lang= AppUtils.getCodeDeviceLanguage(thisActivity());
        // The current child stands in until result() replaces it, so the field rows work even
        // when the reply fails or can't be read.
        childrenObject = User.getInstance().getChildren();
        // Hands this activity to setRequestInfor as the MenuBaseActivity.RequestInfor
        // implementation; result() below is that interface's method.
        setRequestInfor(this);
    }

    /**
     * Only KienConstant.TYPE_MALE gives the male label; every other code, known or not, gives the
     * female label.
     */
    private String setGender(int sex) {
        if (sex == KienConstant.TYPE_MALE)
            return getResources().getString(R.string.title_male);
        return getResources().getString(R.string.title_female);
    }

    /**
     * Accepts any type but casts it to ChildrenObject, so any other data throws
     * ClassCastException. Gender text is parsed as an int before labelling, so a non-numeric code
     * throws NumberFormatException. A missing avatar URL loads the default image instead.
     */
    @Override
    public <T> void updateUI(T data) {
        ChildrenObject childrenObject = (ChildrenObject) data;
        tvName.setText(TextUtils.isEmpty(childrenObject.getName()) ? getString(R.string.empty_value_field) : childrenObject.getName());
        tvCommonName.setText(TextUtils.isEmpty(childrenObject.getCommon_name()) ? getString(R.string.empty_value_field) : childrenObject.getCommon_name());
        tvBirthday.setText(TextUtils.isEmpty(childrenObject.getBirthday()) ? getString(R.string.empty_value_field) : childrenObject.getBirthday());
        tvSex.setText(TextUtils.isEmpty(childrenObject.getSex()) ? getString(R.string.empty_value_field) : setGender(Integer.parseInt(childrenObject.getSex())));
        tvTel.setText(TextUtils.isEmpty(childrenObject.getTel()) ? getString(R.string.empty_value_field) : childrenObject.getTel());
        tvMobile.setText(TextUtils.isEmpty(childrenObject.getMobile()) ? getString(R.string.empty_value_field) : childrenObject.getMobile());
        tvAddress.setText(TextUtils.isEmpty(childrenObject.getAddress()) ? getString(R.string.empty_value_field) : childrenObject.getAddress());
        if (!TextUtils.isEmpty(childrenObject.getAvatar())) {
            Glide.with(this).load(childrenObject.getAvatar()).into(imgAvatar);
        } else {
            Glide.with(this).load(R.mipmap.imv_default_user).into(imgAvatar);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop result: on success the cropped file is shown at once, before the upload, and the
        // bitmap is uploaded only if it decodes; a crop error shows update_fail, and a cancelled
        // crop does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Glide.with(thisActivity()).load(new File(resultUri.getPath())).into(imgAvatar);
                if (MethodUntil.getBitmapUri(resultUri, thisActivity()) != null) {
                    sendRequestUpdateProfileWithImage(MethodUntil.getBitmapUri(resultUri, thisActivity()));
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(thisActivity(), getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
            }
        } else if (KienConstant.REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            valuechange = data.getStringExtra(KEY_INTENT.VALUE_CHANGE.toString());
            if (isUpdate(valuechange) && !TextUtils.isEmpty(valuechange)) {
                sendRequestUpdateProfile();
            }
        }
    }

    @OnClick({R.id.civ_avatar, R.id.imv_capture})
    public void OnClick(View view){
       switch (view.getId()){
           case R.id.civ_avatar:
           case R.id.imv_capture:
               // Runtime permissions exist only from API 23, so on API 22 and below the crop
               // screen opens directly.
               if (Build.VERSION.SDK_INT > 22) {
                   // Storage read permission is checked first: granting opens the crop screen,
                   // denial closes this activity, and a rationale prompt simply continues the
                   // request. onSameThread makes Dexter call this listener on the thread that
                   // started the check.
                   Dexter.withActivity(this).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                       @Override
                       public void onPermissionGranted(PermissionGrantedResponse response) {
                           showCamera();
                       }

                       @Override
                       public void onPermissionDenied(PermissionDeniedResponse response) {
                           finish();
                       }

                       @Override
                       public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                           token.continuePermissionRequest();
                       }
                   }).onSameThread().check();
               } else {
                   showCamera();
               }
               break;
       }

    }
    private void showCamera(){
        // Opens the crop screen with a fixed 1:1 rectangle, zoom up to 4x and output resized to
        // fit inside 500 by 500; its result comes back through onActivityResult with
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).setFixAspectRatio(true).setMaxZoom(4).setCropShape(CropImageView.CropShape.RECTANGLE)
                .setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE).start(thisActivity());
    }
    /**
     * Sends the same identity and language parameters as sendRequestUpdateProfile, with no field
     * value, plus the bitmap through UploadImage.uploadFile. Nothing here redraws the screen or
     * changes childrenObject after the upload.
     */
    public void sendRequestUpdateProfileWithImage(Bitmap bitmap) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.UPDATE_PUPIL_INFO.toString());
        params.put(KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
        params.put(KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        params.put(KEY_PARAMS.LANG.toString(), String.valueOf(lang));
        params.put(KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
        UploadImage.uploadFile(true, Request.Method.POST, thisActivity(), params, bitmap);
    }

    /**
     * Returns whether the edited value differs from the stored one for the field in type; any
     * other type counts as changed. The comparison is exact, so a difference only in case or
     * whitespace still counts as a change.
     */
    private boolean isUpdate(String valuefieldchange) {
        switch (type) {
            case Field.Name:
                return !valuefieldchange.equals(childrenObject.getName());
            case Field.CommonName:
                return !valuefieldchange.equals(childrenObject.getCommon_name());
            case Field.Dob:
                return !valuefieldchange.equals(childrenObject.getBirthday());
            case Field.Gender:
                return !valuefieldchange.equals(childrenObject.getSex());
            case Field.Phone:
                return !valuefieldchange.equals(childrenObject.getTel());
            case Field.Mobile:
                return !valuefieldchange.equals(childrenObject.getMobile());
            case Field.Address:
                return !valuefieldchange.equals(childrenObject.getAddress());
            default:
                return true;
        }
    }

    /**
     * Copies valuechange into the childrenObject property chosen by type; any other type leaves it
     * unchanged. It is called only from the success callback, so the local copy reflects only
     * changes the server accepted.
     */
    private void updateChildren() {
        switch (type) {
            case Field.Name:
                childrenObject.setName(valuechange);
                break;
            case Field.CommonName:
                childrenObject.setCommon_name(valuechange);
                break;
            case Field.Dob:
                childrenObject.setBirthday(valuechange);
                break;
            case Field.Gender:
                childrenObject.setSex(valuechange);
                break;
            case Field.Phone:
                childrenObject.setTel(valuechange);
                break;
            case Field.Mobile:
                childrenObject.setMobile(valuechange);
                break;
            case Field.Address:
                childrenObject.setAddress(valuechange);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the shared calendar that goActivityEdit set, once this screen is in front again.
        MethodUntil.resetDefaultCalendar();
    }

    /**
     * Posts one changed field: the identity and language parameters plus the single entry chosen
     * by type. Site and child ids come from User's current child, which result() sets.
     */
    public void sendRequestUpdateProfile() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.UPDATE_PUPIL_INFO.toString());
        params.put(KEY_PARAMS.SITE_ID.toString(), User.getInstance().getChildren().getSite_id());
        params.put(KEY_PARAMS.LANG.toString(), String.valueOf(lang));
        params.put(KEY_PARAMS.USER_ID.toString(), User.getInstance().getChildren().getId());
        params.put(KEY_PARAMS.ACCOUNT_ID.toString(),User.getInstance().getId());

        switch (type) {
            case Field.Name:
                params.put(KEY_PARAMS.NAME.toString(), valuechange);
                break;
            case Field.CommonName:
                params.put(KEY_PARAMS.COMMON_NAME.toString(), valuechange);
                break;
            case Field.Dob:
                // The date text is converted by formatDobParam for the current language; if that
                // yields an empty string, the fixed fallback date is sent instead.
                params.put(KEY_PARAMS.BIRTHDAY.toString(), !TextUtils.isEmpty(MethodUntil.formatDobParam(valuechange,lang)) ? MethodUntil.formatDobParam(valuechange,lang) : "01/01/1111");
                break;
            case Field.Gender:
                // Gender goes out as the MALE or FEMALE parameter value: MALE only when the new
                // value equals the text form of KienConstant.TYPE_MALE, and FEMALE for anything
                // else.
                params.put(KEY_PARAMS.SEX.toString(), String.valueOf(KienConstant.TYPE_MALE).equals(valuechange) ? KEY_PARAMS.MALE.toString() : KEY_PARAMS.FEMALE.toString());
                break;
            case Field.Phone:
                params.put(KEY_PARAMS.TEL.toString(), valuechange);
                break;
            case Field.Mobile:
                params.put(KEY_PARAMS.MOBILE.toString(), valuechange);
                break;
            case Field.Address:
                params.put(KEY_PARAMS.ADDRESS.toString(), valuechange);
                break;
        }
        // The reply body is not read. On success the local child and the screen are updated from
        // valuechange; on failure only the loading indicator is removed, so the screen keeps the
        // old value.
        RequestDataUtils.requestData(true, Request.Method.POST, thisActivity(), params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(final JSONObject object, String message) {
                updateChildren();
                updateUI(childrenObject);
                dismissLoading();
            }
            @Override
            public void onFail() {
                dismissLoading();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back goes through backToMain instead of the default back handling.
        backToMain();
    }

    /**
     * Needs both the PUPIL_INFOR object and the LIST_INFOR_PARENTS array. If either is missing,
     * the JSONException is swallowed before childrenObject or the screen changes, so both keep
     * their previous values.
     */
    @Override
    public void result(JSONObject object, String message) {
        try {
            JSONObject children = object.getJSONObject(KEY_PARAMS.PUPIL_INFOR.toString());
            JSONArray jsonArrayParent = object.getJSONArray(KEY_PARAMS.LIST_INFOR_PARENTS.toString());
            childrenObject = ChildrenObject.parserJson(children);
            childrenObject.setParentList(ChildrenObject.getListParent(jsonArrayParent));
            updateUI(childrenObject);
            // Publishes the parsed child through ChildrenObject.setCurrentUser and into User,
            // whose child supplies the ids for the update requests here.
            ChildrenObject.setCurrentUser(childrenObject);
            User.getInstance().setChildren(childrenObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Returns this activity typed as Activity for the calls that need one.
     */
    private Activity thisActivity() {
        return this;
    }
}
