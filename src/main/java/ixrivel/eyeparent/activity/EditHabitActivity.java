/*
 * Edits one free-text habit value whose title and starting text come from the intent extras. It
 * returns the edited text as an activity result when it is not empty. Otherwise it shows an
 * empty-value alert and stays open.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.NormalBaseActivity;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import vn.ixrivel.dialog.HSSDialog;

public class EditHabitActivity extends NormalBaseActivity implements KienInterface.View, KienInterface.Validate {

  @BindView(R.id.edtValue)
  EditTextApp edtValue;

  @BindView(R.id.title)
  TextView title;

  private String valueChange;
  private int type;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setupTitleScreen(getString(R.string.title_habit));
    initData();
    initEvents();
    // The box is filled only when a starting value was passed, so a missing or empty VALUE leaves
    // the layout's own text.
    if (!TextUtils.isEmpty(valueChange))
      updateUI(valueChange);
  }

  @Override
  public void initData() {
    // getExtras() must not be null here. type is read from TYPE_FIELD, and valueChange is the
    // starting text shown in the box.
    title.setText(getIntent().getExtras().getString(AppConstants.KEY_INTENT.TITLE_HABIT.toString()));
    type = getIntent().getExtras().getInt(AppConstants.KEY_INTENT.TYPE_FIELD.toString());
    valueChange = getIntent().getExtras().getString(AppConstants.KEY_INTENT.VALUE.toString());
  }

  @Override
  public <T> void updateUI(T value) {
    // value must be a String, or the cast throws ClassCastException.
    edtValue.setText((String) value);
  }

  @OnClick(R.id.btnSave)
  public void saveChange() {
    // The edited text goes back under the VALUE_CHANGE key with RESULT_OK, and the activity
    // finishes. Empty text keeps the screen open and shows the alert instead.
    if (!checkErrorValidate()) {
      Intent sendIntent = new Intent();
      sendIntent.putExtra(AppConstants.KEY_INTENT.VALUE_CHANGE.toString(), edtValue.getText().toString());
      setResult(Activity.RESULT_OK, sendIntent);
      finish();
    } else {
      HSSDialog.show(thisActivity(), getString(R.string.alert_empty_value)).show();
    }
  }

  @Override
  public boolean checkErrorValidate() {
    boolean checkTitle;
    // Returns true (an error) only when the box is empty. Text made only of spaces still passes.
    if (TextUtils.isEmpty(edtValue.getText())) {
      checkTitle = true;
    } else checkTitle = false;
    return checkTitle;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit_habit;
  }

  public Activity thisActivity() {
    return this;
  }
}
