/*
 * Shows the signed-in parent's profile, lets each field be edited in a separate editor screen, and
 * replaces the avatar with a cropped photo. On create and on a child switch, sendRequest loads the
 * profile and the nationality list, stores the user and redraws the views through updateUI. A row
 * click calls goActivityEdit, which records the field in type and starts the editor for a result.
 * onActivityResult stores the returned value in valuechange and nationalObject; if it differs from
 * the stored one, sendRequestUpdateProfile posts it. On success, updateUser copies it into user
 * before the views are redrawn, so type, valuechange and nationalObject must all be set before the
 * update is sent.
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
import ixrivel.eyeparent.model.NationalObject;
import ixrivel.eyeparent.utils.AppConstants.FUNCTION_ACTION;
import ixrivel.eyeparent.utils.AppConstants.KEY_INTENT;
import ixrivel.eyeparent.utils.AppConstants.KEY_PARAMS;
import ixrivel.eyeparent.utils.AppConstants.KienConstant;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.ArrayUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static ixrivel.eyeparent.utils.AppConstants.KienConstant.DEFAULT_EMPTY_STRING;
import static ixrivel.eyeparent.utils.AppConstants.KienConstant.MALE;
import static ixrivel.eyeparent.utils.AppConstants.KienConstant.REQUEST_CODE;
import static ixrivel.eyeparent.utils.AppConstants.KienConstant.TYPE_MALE;

/**
 * Acts as both the view and the server side of KienInterface: initData prepares state, sendRequest
 * loads data, and updateUI renders a User.
 */
public class ProfileUserActivity extends MenuBaseActivity implements KienInterface.View, KienInterface.Server {
	
	@BindView(R.id.tvFullName)
	TextViewApp tvFullName;
	
	@BindView(R.id.tvEmail)
	TextViewApp tvEmail;
	
	@BindView(R.id.tvGender)
	TextViewApp tvGender;
	
	@BindView(R.id.tvDob)
	TextViewApp tvDob;
	
	@BindView(R.id.tvNational)
	TextViewApp tvNational;
	
	@BindView(R.id.tvMobilePhone)
	TextViewApp tvMobilePhone;
	
	@BindView(R.id.tvWork)
	TextViewApp tvWork;
	
	@BindView(R.id.tvWorkPlace)
	TextViewApp tvWorkPlace;
	
	@BindView(R.id.tvNote)
	TextViewApp tvNote;
	
	/**
	 * Device language code, read once in initData and sent with every request;
	 * reloadChangeLanguage recreates the activity, so it is read again after a language change.
	 */
	private int lang;
	private User user;
	@BindView(R.id.civ_avatar)
	ImageView imvAvantar;
	/**
	 * Nationality returned by the editor; only the nationality field reads it, in the update
	 * request and in updateUser.
	 */
	private NationalObject nationalObject;
	/**
	 * Filled by sendRequest and handed to the editor; it stays empty if a row is opened before the
	 * first load answers.
	 */
	private ArrayList<NationalObject> listNational;
	/**
	 * Field code of the row last opened, set by goActivityEdit and read later by isUpdate,
	 * sendRequestUpdateProfile and updateUser.
	 */
	private int type;
	/**
	 * New value returned by the editor, compared by isUpdate and then sent and copied into user.
	 */
	private String valuechange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before sendRequest, whose callback writes to the bound views through
		// updateUI.
		ButterKnife.bind(this);
		showBackButton(true);
		setupTitleScreen(getString(R.string.title_menu_detail_user));
		// initData must run first: sendRequest reads lang, and its callback clears listNational,
		// which would be null otherwise.
		initData();
		sendRequest();
	}

	@Override
	protected void reloadChangeLanguage() {
		recreate();
	}
	
	@Override
	protected void changeStudent(ChildrenObject childrenObject) {
		// Clearing the views after starting the load leaves them blank until the new profile's
		// callback fills them again.
		sendRequest();
		resetTextValue();
	}
	
	private void resetTextValue() {
		tvFullName.setText(DEFAULT_EMPTY_STRING);
		tvEmail.setText(DEFAULT_EMPTY_STRING);
		tvGender.setText(DEFAULT_EMPTY_STRING);
		tvDob.setText(DEFAULT_EMPTY_STRING);
		tvNational.setText(DEFAULT_EMPTY_STRING);
		tvMobilePhone.setText(DEFAULT_EMPTY_STRING);
		tvWork.setText(DEFAULT_EMPTY_STRING);
		tvWorkPlace.setText(DEFAULT_EMPTY_STRING);
		tvNote.setText(DEFAULT_EMPTY_STRING);
	}

	@Override
	public void initData() {
		lang = AppUtils.getCodeDeviceLanguage(thisActivity());
		// The signed-in user stands in until the profile arrives; sendRequest fills the same object.
		user = User.getInstance();
		listNational = new ArrayList<>();
	}

	@OnClick({R.id.imv_capture, R.id.civ_avatar, R.id.rl_change_email,R.id.rl_change_password })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.civ_avatar:
		case R.id.imv_capture:
			 // Runtime permission checks are only made above API 22; older versions go straight to
			 // the cropper. Denial finishes this screen.
			 if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
		            Dexter.withActivity(thisActivity())
		                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
		                    .withListener(new PermissionListener() {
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
		                            // Continuing without a custom rationale lets the system
		                            // permission dialog appear again.
		                            token.continuePermissionRequest();
		                        }
		                    }).onSameThread().check();
		        }
		        else {
		            showCamera();
		        } 
			 break;
		case R.id.rl_change_email:
			startActivity(new Intent(ProfileUserActivity.this, ChangeEmailActivity.class));
			break;
		case R.id.rl_change_password:
			startActivity(new Intent(ProfileUserActivity.this, ChangePasswordActivity.class));
			break;
		}
	}

	private void showCamera() {
		// Opens the cropper with a fixed 1:1 square resized to fit inside 500 by 500; the result
		// comes back in onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
		CropImage.activity()
                 .setGuidelines(CropImageView.Guidelines.ON)
                 .setAspectRatio(1,1)
                 .setFixAspectRatio(true)
                 .setMaxZoom(4)
                 .setCropShape(CropImageView.CropShape.RECTANGLE)
                 .setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                 .start(thisActivity());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void updateUI(T data) {
		// A null user leaves every view unchanged; any other type than User throws
		// ClassCastException here.
		User mUser = (User) data;
		if(mUser != null){
			// An empty avatar URL keeps whatever image is already shown.
			if(!TextUtils.isEmpty(mUser.getAvatar())) {
				Glide.with(thisActivity()).load(mUser.getAvatar()).into(imvAvantar);
			}
			tvFullName.setText(TextUtils.isEmpty(mUser.getName()) ? getString(R.string.empty_value_field) : mUser.getName());
			tvEmail.setText(TextUtils.isEmpty(mUser.getEmail()) ? getString(R.string.empty_value_field) : mUser.getEmail());
			tvGender.setText(TextUtils.isEmpty(mUser.getGender()) ? getString(R.string.empty_value_field) : mUser.getGender());
			// This replaces the text just set: a numeric code becomes a label through setGender,
			// and an empty gender shows blank text. Integer.parseInt throws on a non-numeric code.
			tvGender.setText(TextUtils.isEmpty(mUser.getGender())?"":setGender(Integer.parseInt(mUser.getGender())));
			tvDob.setText(TextUtils.isEmpty(mUser.getBirthday()) ? getString(R.string.empty_value_field) : mUser.getBirthday());
			// The signed-in user has no national until the profile has loaded.
			tvNational.setText(mUser.getNational() == null || TextUtils.isEmpty(mUser.getNational().getValue()) ? getString(R.string.empty_value_field) : mUser.getNational().getValue());
			tvMobilePhone.setText(TextUtils.isEmpty(mUser.getTel()) ? getString(R.string.empty_value_field) : mUser.getTel());
			tvWork.setText(TextUtils.isEmpty(mUser.getWork()) ? getString(R.string.empty_value_field) : mUser.getWork());
			tvWorkPlace.setText(TextUtils.isEmpty(mUser.getWorlPlace()) ? getString(R.string.empty_value_field) : mUser.getWorlPlace());
			tvNote.setText(TextUtils.isEmpty(mUser.getNote()) ? getString(R.string.empty_value_field) : mUser.getNote());
		}
	}
	
	/**
	 * Sets the static language and seeds DateHelper's calendar from the value before the editor
	 * starts; onResume resets the calendar when this screen returns.
	 */
	private void goActivityEdit(int type, String value) {
		this.type = type;
		KienConstant.LANG = AppUtils.getCodeDeviceLanguage(thisActivity());
		DateHelper.setCalendar(MethodUntil.getTime(value));
		Intent intent = new Intent(thisActivity(), EditProfileUserActivity.class);
		intent.putExtra(KEY_INTENT.TYPE_FIELD.toString(), type);
		intent.putExtra(KEY_INTENT.VALUE.toString(), value);
		// The list passed is whatever the last load produced, possibly empty.
		intent.putParcelableArrayListExtra(KEY_INTENT.LIST_NATIONALITY.toString(), listNational);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void sendRequest() {
	// The loading dialog is dismissed in both callbacks, including after a JSON error.
	showLoading();
		final Map<String, String> mParams = new HashMap<String, String>();
		mParams.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.GET_PARENTS_INFO.toString());
		mParams.put(KEY_PARAMS.ACCOUNT_ID.toString(), User.getInstance().getId());
		mParams.put(KEY_PARAMS.LANG.toString(), String.valueOf(lang));
		RequestDataUtils.requestData(true, Request.Method.GET, thisActivity(),
				mParams, new RequestDataUtils.onResult() {

					@Override
					public void onSuccess(JSONObject data, String message) {
						try {
							// Parses into the existing User instance rather than a fresh object.
							user = User.parse(data.getJSONObject(KEY_PARAMS.INFOR_PARENT.toString()), User.getInstance());
							JSONArray jsonArray = data.getJSONArray(KEY_PARAMS.LIST_NATIONALITY.toString());
							// Cleared before refilling so a second load, for example after a child
							// switch, does not duplicate entries.
							listNational.clear();
							if(!ArrayUtil.isEmptyJsonArray(jsonArray)){
								for(int i=KienConstant.DEFAULT_VALUE_ARRAY ; i<jsonArray.length() ; i++){
									listNational.add(NationalObject.parseJson(jsonArray.getJSONObject(i)));
								}
							}
							User.setCurrentUser(user);
							updateUI(user);
						} catch (JSONException e) {
							// A missing key skips setCurrentUser and updateUI, though listNational
							// may already hold some parsed entries.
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
	 * Uploads the cropped avatar under the current user's id; no loading dialog is shown and no
	 * result is handled here.
	 */
	public void sendRequestUpdateProfileWithImage(Bitmap image) {
		final Map<String, String> mParams = new HashMap<String, String>();
		mParams.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.UPDATE_PARENTS_INFO.toString());
		mParams.put(KEY_PARAMS.LANG.toString(), String.valueOf(lang));
		mParams.put(KEY_PARAMS.ACCOUNT_ID.toString(), user.getId());
		UploadImage.uploadFile(true, Request.Method.POST, thisActivity(), mParams, image);
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Runs each time this screen returns from the editor, undoing the calendar seeded by
		// goActivityEdit.
		MethodUntil.resetDefaultCalendar();
	}

    public void sendRequestUpdateProfile() {
    	showLoading();
        final Map<String, String> mParams = new HashMap<String, String>();
        mParams.put(KEY_PARAMS.FCN_ACTION.toString(), FUNCTION_ACTION.UPDATE_PARENTS_INFO.toString());
        mParams.put(KEY_PARAMS.LANG.toString(), String.valueOf(lang));
        mParams.put(KEY_PARAMS.ACCOUNT_ID.toString(), user.getId());

        // field type codes: 1 name, 3 birthday, 4 gender, 5 phone, 8 work, 9 work place, 10 note, 11 nationality
        switch (type) {
            case Field.Name:
                mParams.put(KEY_PARAMS.NAME.toString(), valuechange);
                break;
                
            case Field.Dob:
            	// If formatDobParam yields an empty string for the date and language, the fixed
            	// date 01/01/1111 is sent instead.
            	mParams.put(KEY_PARAMS.BIRTHDAY.toString(), !TextUtils.isEmpty(MethodUntil.formatDobParam(valuechange, lang)) ? MethodUntil.formatDobParam(valuechange, lang) : "01/01/1111");
                break;
            case Field.Gender:
                // Only the TYPE_MALE code the editor sends maps to male; any other value sends female.
                mParams.put(KEY_PARAMS.SEX.toString(), String.valueOf(TYPE_MALE).equals(valuechange) ? KEY_PARAMS.MALE.toString() : KEY_PARAMS.FEMALE.toString());
                break;
            case Field.Phone:
                mParams.put(KEY_PARAMS.TEL.toString(), valuechange);
                break;
            case Field.Job:
                mParams.put(KEY_PARAMS.JOB.toString(), valuechange);
                break;
            case Field.Workplace:
            	mParams.put(KEY_PARAMS.WORK_PLACE.toString(), valuechange);
                break;
            case Field.Note:
            	mParams.put(KEY_PARAMS.NOTE.toString(), valuechange);
                break;
            case Field.National:
            	// Sends the chosen nationality's id, not valuechange; valuechange only decided
            	// whether to send at all.
            	mParams.put(KEY_PARAMS.NATIONAL.toString(), nationalObject.getId());
                break;
            default:
                break;
        }

        RequestDataUtils.requestData(true, Request.Method.POST,
                thisActivity(), mParams, new RequestDataUtils.onResult() {

                    @Override
                    public void onSuccess(JSONObject data, String message) {
                        Toast.makeText(ProfileUserActivity.this, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                        // The local user changes only after the server accepts, so a failed update
                        // leaves the old value on screen.
                        updateUser();
                        updateUI(user);
                        dismissLoading();
                    }

                    @Override
                    public void onFail() {
                    	dismissLoading();
                        Toast.makeText(ProfileUserActivity.this, getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cropper and the field editor share this callback, told apart by request code.
		if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped file is shown at once, before the upload and regardless of its
                // outcome; the bitmap is decoded twice from the same URI.
                Glide.with(thisActivity()).load(new File(resultUri.getPath())).into(imvAvantar);	              
                 Bitmap mBitmap = MethodUntil.getBitmapUri(resultUri, thisActivity());
	               if(mBitmap!=null){
                	sendRequestUpdateProfileWithImage(MethodUntil.getBitmapUri(resultUri, thisActivity()));
               }
            }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(ProfileUserActivity.this, getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
            }
		}else  if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
			// With RESULT_OK the editor is expected to return data with extras; a missing intent
			// would throw here.
			valuechange = data.getStringExtra(KEY_INTENT.VALUE_CHANGE.toString());
			nationalObject = data.getExtras().getParcelable(KEY_INTENT.NATIONALITY.toString());
			// An empty value or one equal to the stored value sends no request.
			if(!TextUtils.isEmpty(valuechange) && isUpdate(valuechange)) {
				sendRequestUpdateProfile();
			}
		}
	}
	
	/**
	 * Any code other than TYPE_MALE is labelled female.
	 */
	private String setGender(int gender) {
		if(gender == TYPE_MALE) {
			return getResources().getString(R.string.title_male);
		}else {
			return getResources().getString(R.string.title_female);
		}
	}
	
	/**
	 * Mirrors the switch in sendRequestUpdateProfile; an unknown type changes nothing.
	 */
	private void updateUser() {
		 switch (type) {
         case Field.Name:
             user.setName(valuechange);
             break;
         case Field.Dob:
        	 user.setBirthday(valuechange);
             break;
         case Field.Gender:
        	 user.setGender(valuechange);
             break;
         case Field.Phone:
        	 user.setTel(valuechange);
             break;
         case Field.Job:
        	 user.setWork(valuechange);
             break;
         case Field.Workplace:
        	 user.setWorlPlace(valuechange);
             break;
         case Field.Note:
        	 user.setNote(valuechange);
             break;
         case Field.National:
        	 user.setNational(nationalObject);
             break;
         default:
             break;
     }
	}
	
	/**
	 * Returns true when the value differs from the stored one. An unknown type returns true.
	 * Nationality is compared by its display value, not its id.
	 */
	private boolean isUpdate(String value) {
		switch (type) {
        case Field.Name:
        	return value.equals(user.getName()) ? false : true;
        case Field.Dob:
       	 	return value.equals(user.getBirthday()) ? false : true;
        case Field.Gender:
       		return value.equals(user.getGender()) ? false : true;
        case Field.Phone:
       	 	return value.equals(user.getTel())? false : true;
        case Field.Job:
       	 	return value.equals(user.getWork()) ? false : true;
        case Field.Workplace:
       	 	return value.equals(user.getWorlPlace()) ? false : true;
        case Field.Note:
       	 	return value.equals(user.getNote()) ? false : true;
        case Field.National:
       	 	return value.equals(user.getNational().getValue()) ? false : true;
        default:
            break;
    }
		return true;
	}
	
	@OnClick(R.id.rl_full_name)
	public void onClickLayoutName() {
		// Rows pass the displayed text, so an empty field hands the editor the empty_value_field
		// placeholder text rather than an empty string.
		goActivityEdit(Field.Name, tvFullName.getText().toString());
	}
	
	@OnClick(R.id.rl_gender)
	public void onClickLayoutGender() {
		// Gender passes the stored raw code, not its male or female label.
		goActivityEdit(Field.Gender, user.getGender());
	}
	
	@OnClick(R.id.rl_dob)
	public void onClickLayoutDob() {
		goActivityEdit(Field.Dob, tvDob.getText().toString());
	}
	
	@OnClick(R.id.rl_national)
	public void onClickLayoutNational() {
		goActivityEdit(Field.National, tvNational.getText().toString());
	}
	
	@OnClick(R.id.rl_phone)
	public void onClickLayoutPhone() {
		goActivityEdit(Field.Phone, tvMobilePhone.getText().toString());
	}
	
	@OnClick(R.id.rl_work)
	public void onClickLayoutWork() {
		goActivityEdit(Field.Job, tvWork.getText().toString());
	}
	
	@OnClick(R.id.rl_work_place)
	public void onClickLayoutWorkPlace() {
		goActivityEdit(Field.Workplace, tvWorkPlace.getText().toString());
	}
	
	@OnClick(R.id.rl_note)
	public void onClickLayoutNote() {
		goActivityEdit(Field.Note, tvNote.getText().toString());
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the main screen through backToMain instead of simply finishing this
		// activity.
		backToMain();
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_profile_user;
	}

	/**
	 * Gives anonymous listeners the activity, since this inside them refers to the listener.
	 */
	public Activity thisActivity() {
		return this;
	}

}
