/*
 * Wires DetailsCommentActivity to its layout: it looks up the comment list, the input box and the
 * send button, routes send clicks to sendComment, and clears all of these on unbind.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.EditTextApp;

public class DetailsCommentActivity_ViewBinding implements Unbinder {
  private DetailsCommentActivity target;

  /**
   * Kept so unbind can detach the send button's listener.
   */
  private View view2131296465;

  @UiThread
  public DetailsCommentActivity_ViewBinding(DetailsCommentActivity target) {
    // Uses the window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsCommentActivity_ViewBinding(final DetailsCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditTextApp.class);
    view = Utils.findRequiredView(source, R.id.imvSendComment, "method 'sendComment'");
    view2131296465 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsCommentActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.edtComment = null;

    view2131296465.setOnClickListener(null);
    view2131296465 = null;
  }
}
