/*
 * Connects HabitsActivity to its layout. Binding looks up the six habit text views and assigns
 * them to the activity's fields, then sets a click listener on each of the six row layouts that
 * calls the matching setParam method. The six view fields keep those rows so that unbind can
 * detach their listeners. unbind clears every reference and can run only once.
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

public class HabitsActivity_ViewBinding implements Unbinder {
  private HabitsActivity target;

  private View view7f09011d;

  private View view7f090122;

  private View view7f09011f;

  private View view7f090127;

  private View view7f090118;

  private View view7f090123;

  @UiThread
  public HabitsActivity_ViewBinding(HabitsActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HabitsActivity_ViewBinding(final HabitsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.tvHob = Utils.findRequiredViewAsType(source, R.id.tvHob, "field 'tvHob'", TextViewApp.class);
    target.tvNutrition = Utils.findRequiredViewAsType(source, R.id.tvNutrition, "field 'tvNutrition'", TextViewApp.class);
    target.tvMentality = Utils.findRequiredViewAsType(source, R.id.tvMentality, "field 'tvMentality'", TextViewApp.class);
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.tvSleep, "field 'tvSleep'", TextViewApp.class);
    target.tvCharacter = Utils.findRequiredViewAsType(source, R.id.tvCharacter, "field 'tvCharacter'", TextViewApp.class);
    target.tvOtherHob = Utils.findRequiredViewAsType(source, R.id.tvOtherHob, "field 'tvOtherHob'", TextViewApp.class);
    // The local view is reused for each row, so it is saved in its own field before being
    // reassigned, which keeps it reachable for unbind.
    view = Utils.findRequiredView(source, R.id.layout_hob, "method 'setParamHob'");
    view7f09011d = view;
    // The debouncing listener ignores further clicks until this one has been handled, so a quick
    // double tap doesn't open two edit screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setParamHob();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nutrition, "method 'setParamNutrion'");
    view7f090122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setParamNutrion();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mentality, "method 'setParamMentality'");
    view7f09011f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setParamMentality();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sleep, "method 'setParamSleep'");
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setParamSleep();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_character, "method 'setParamCharacter'");
    view7f090118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setParamCharacter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_otherHob, "method 'setParamOtherHob'");
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setParamOtherHob();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's text view fields are null, and any code that touches them
    // fails.
    target.tvHob = null;
    target.tvNutrition = null;
    target.tvMentality = null;
    target.tvSleep = null;
    target.tvCharacter = null;
    target.tvOtherHob = null;

    // Removing the listeners drops their references to the activity, so a row view can't keep it
    // alive.
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f09011f.setOnClickListener(null);
    view7f09011f = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090118.setOnClickListener(null);
    view7f090118 = null;
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
  }
}
