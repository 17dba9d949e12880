/*
 * Binds ListNotificationSendActivity's RecyclerView and empty-state text to its fields using
 * ButterKnife, and unbind sets them back to null.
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

public class ListNotificationSendActivity_ViewBinding implements Unbinder {
  private ListNotificationSendActivity target;

  @UiThread
  public ListNotificationSendActivity_ViewBinding(ListNotificationSendActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListNotificationSendActivity_ViewBinding(ListNotificationSendActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.mRcyNotification = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'mRcyNotification'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextViewApp.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListNotificationSendActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyNotification = null;
    target.mTvEmpty = null;
  }
}
