/*
 * Ties a DetailAlbumActivity to its layout. It fills the grid, the comment-count label and the
 * comment field by id, routes taps on the send icon to sendComment and taps on the click area to
 * nextDetail, and unbind clears the fields and detaches both listeners. The activity binds right
 * after super.onCreate, before its own setup code touches these fields.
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
import ixrivel.eyeparent.view.TextViewApp;

public class DetailAlbumActivity_ViewBinding implements Unbinder {
  private DetailAlbumActivity target;

  /**
   * The two tappable views are kept so unbind can detach their listeners.
   */
  private View view7f0900d1;

  private View view7f090284;

  @UiThread
  public DetailAlbumActivity_ViewBinding(DetailAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumActivity_ViewBinding(final DetailAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rvAlbum, "field 'rvAlbum'", RecyclerView.class);
    target.tvNumComment = Utils.findRequiredViewAsType(source, R.id.tvNumComment, "field 'tvNumComment'", TextViewApp.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditTextApp.class);
    // Debounced so a quick double tap on send does not post the same comment twice.
    view = Utils.findRequiredView(source, R.id.imvSendComment, "method 'sendComment'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewClick, "method 'nextDetail'");
    view7f090284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAlbumActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlbum = null;
    target.tvNumComment = null;
    target.edtComment = null;

    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090284.setOnClickListener(null);
    view7f090284 = null;
  }
}
