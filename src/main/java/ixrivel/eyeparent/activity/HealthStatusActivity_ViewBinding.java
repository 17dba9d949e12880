/*
 * Connects a HealthStatusActivity to its layout. The constructor finds ten TextViewApp fields and
 * ten clickable rows inside a source view. Each row gets a DebouncingOnClickListener, and every
 * row forwards to the same target.OnClick. The rows are kept in fields so that unbind can detach
 * their listeners later. unbind clears the activity's fields and those listeners, and it may run
 * only once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class HealthStatusActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. After that it is null, which is how a second
   * unbind is detected.
   */
  private HealthStatusActivity target;

  /**
   * This field and the nine below it keep each clickable row. unbind needs them to remove the
   * listeners that refer to target.
   */
  private View view2131296678;

  private View view2131296657;

  private View view2131296643;

  private View view2131296654;

  private View view2131296652;

  private View view2131296649;

  private View view2131296669;

  private View view2131296640;

  private View view2131296662;

  private View view2131296656;

  @UiThread
  public HealthStatusActivity_ViewBinding(HealthStatusActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthStatusActivity_ViewBinding(final HealthStatusActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a TextViewApp. The quoted text
    // names the field in that error message.
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextViewApp.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextViewApp.class);
    target.mTvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'mTvBlood'", TextViewApp.class);
    target.mTvEye = Utils.findRequiredViewAsType(source, R.id.tv_eye, "field 'mTvEye'", TextViewApp.class);
    target.mTvEar = Utils.findRequiredViewAsType(source, R.id.tv_ear, "field 'mTvEar'", TextViewApp.class);
    target.mTvDerm = Utils.findRequiredViewAsType(source, R.id.tv_derm, "field 'mTvDerm'", TextViewApp.class);
    target.mTvSwim = Utils.findRequiredViewAsType(source, R.id.tv_swim, "field 'mTvSwim'", TextViewApp.class);
    target.mTvAllergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'mTvAllergy'", TextViewApp.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextViewApp.class);
    target.mTvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'mTvHeart'", TextViewApp.class);
    // Rows are looked up as plain Views because only their clicks are used. The quoted text names
    // the handler in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'OnClick'");
    view2131296678 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten rows share this handler, so OnClick has to tell them apart by the id of the view
        // it receives.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'OnClick'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blood, "method 'OnClick'");
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_eye, "method 'OnClick'");
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ear, "method 'OnClick'");
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_derm, "method 'OnClick'");
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_swim, "method 'OnClick'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_allergy, "method 'OnClick'");
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_note, "method 'OnClick'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_heart, "method 'OnClick'");
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthStatusActivity target = this.target;
    // A second unbind, or an unbind after the first one, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared first, so the binding no longer holds the activity even while
    // the fields below are being nulled.
    this.target = null;

    target.mTvWeight = null;
    target.mTvHeight = null;
    target.mTvBlood = null;
    target.mTvEye = null;
    target.mTvEar = null;
    target.mTvDerm = null;
    target.mTvSwim = null;
    target.mTvAllergy = null;
    target.mTvNote = null;
    target.mTvHeart = null;

    // Removing each listener drops the anonymous objects that capture target, and then the row
    // reference itself is released.
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
  }
}
