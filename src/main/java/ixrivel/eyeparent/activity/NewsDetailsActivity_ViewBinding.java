/*
 * Puts the three text views of the news detail layout into NewsDetailsActivity's fields, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextViewApp, makes the lookup throw with the field
    // named in the message.
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextViewApp.class);
    target.tvDateCreate = Utils.findRequiredViewAsType(source, R.id.tvDateCreate, "field 'tvDateCreate'", TextViewApp.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextViewApp.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // The target is nulled before the fields are cleared, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartment = null;
    target.tvDateCreate = null;
    target.tvComment = null;
  }
}
