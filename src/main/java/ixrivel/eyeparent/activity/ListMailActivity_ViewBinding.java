/*
 * Sets ListMailActivity's mRcyMail and mTvEmpty to the rcy_mail and tv_null views found inside the
 * source view. Each lookup throws if its view is missing or has the wrong type. unbind nulls both
 * fields and may be called only once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class ListMailActivity_ViewBinding implements Unbinder {
  private ListMailActivity target;

  @UiThread
  public ListMailActivity_ViewBinding(ListMailActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListMailActivity_ViewBinding(ListMailActivity target, View source) {
    this.target = target;

    target.mRcyMail = Utils.findRequiredViewAsType(source, R.id.rcy_mail, "field 'mRcyMail'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'mTvEmpty'", TextViewApp.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMailActivity target = this.target;
    // A repeated unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyMail = null;
    target.mTvEmpty = null;
  }
}
