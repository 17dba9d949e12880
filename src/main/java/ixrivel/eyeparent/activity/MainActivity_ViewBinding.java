/*
 * Connects a MainActivity to its layout with Butter Knife. The constructor looks up each view by
 * id and stores it in the activity's fields. It also gives eight views a click listener that
 * forwards to the activity's OnClick. Those eight click views are kept here as well, because
 * unbind must reach them to remove their listeners, including the four that have no activity
 * field. unbind is the reverse step and may run only once; after it, the activity's view fields
 * are null again.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.AutoScrollViewPager;
import ixrivel.eyeparent.view.EditTextApp;
import ixrivel.eyeparent.view.LoopingCirclePageIndicator;
import ixrivel.eyeparent.view.TextViewApp;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so a null value means the bindings were
   * already cleared and a second unbind throws.
   */
  private MainActivity target;

  /**
   * Each click view is stored so unbind can detach its listener. The last four have no matching
   * field on the activity, so these fields are the only references kept to them.
   */
  private View tvNewNotificationView;
  private View tvSendMessageView;
  private View btnHistoryView;
  private View btnSendView;
  private View imvThreeDotView;
  private View rlTimeFromView;
  private View rlTimeToView;
  private View clickableView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole window content.
    // Call it only after the activity's content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each click view: the raw View is looked up once, then cast for the field and
    // given a listener.
    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mRcyMail = Utils.findRequiredViewAsType(source, R.id.rcy_mail, "field 'mRcyMail'", RecyclerView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", AutoScrollViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'indicator'", LoopingCirclePageIndicator.class);
    target.mLlNotification = Utils.findRequiredViewAsType(source, R.id.rl_new_notification, "field 'mLlNotification'", LinearLayout.class);
    target.mRlSendMessage = Utils.findRequiredViewAsType(source, R.id.rl_send_message, "field 'mRlSendMessage'", RelativeLayout.class);
    target.mRcyCate = Utils.findRequiredViewAsType(source, R.id.rcy_cate, "field 'mRcyCate'", RecyclerView.class);
    target.mImvBgTop = Utils.findRequiredViewAsType(source, R.id.imv_bg, "field 'mImvBgTop'", ImageView.class);
    target.mSpnType = Utils.findRequiredViewAsType(source, R.id.spn_choice_type_notification, "field 'mSpnType'", Spinner.class);
    target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_time_from, "field 'mTvFrom'", TextViewApp.class);
    target.mTvTo = Utils.findRequiredViewAsType(source, R.id.tv_time_to, "field 'mTvTo'", TextViewApp.class);
    target.mTvNoMail = Utils.findRequiredViewAsType(source, R.id.tv_no_mail, "field 'mTvNoMail'", TextViewApp.class);
    target.mRlSlide = Utils.findRequiredViewAsType(source, R.id.rl_top_side, "field 'mRlSlide'", RelativeLayout.class);
    target.mEdtMsg = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'mEdtMsg'", EditTextApp.class);
    target.mSrcMain = Utils.findRequiredViewAsType(source, R.id.src_main, "field 'mSrcMain'", NestedScrollView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // Found as a plain View first, so the same object can be cast into the activity field and also
    // keep a listener; castView fails if the view is not a TextViewApp.
    view = Utils.findRequiredView(source, R.id.tv_new_notification, "field 'mTvNewNotification' and method 'OnClick'");
    target.mTvNewNotification = Utils.castView(view, R.id.tv_new_notification, "field 'mTvNewNotification'", TextViewApp.class);
    tvNewNotificationView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same OnClick, with the clicked view as its only input.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'mTvSendMessage' and method 'OnClick'");
    target.mTvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'mTvSendMessage'", TextViewApp.class);
    tvSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'mBtnHistory' and method 'OnClick'");
    target.mBtnHistory = Utils.castView(view, R.id.btn_history, "field 'mBtnHistory'", Button.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'OnClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only a click handler is wanted for this id, so the view goes into a binding field and never
    // into the activity.
    view = Utils.findRequiredView(source, R.id.imv_three_dot, "method 'OnClick'");
    imvThreeDotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_from, "method 'OnClick'");
    rlTimeFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_to, "method 'OnClick'");
    rlTimeToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickView, "method 'OnClick'");
    clickableView = view;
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
    // Copies target to a local before clearing the field, so the field is already null while the
    // activity fields are reset and a repeated call fails at the check.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen bound fields are reset, so the activity holds no views after unbind; using one
    // afterwards gives null.
    target.mRcyMail = null;
    target.pager = null;
    target.indicator = null;
    target.mLlNotification = null;
    target.mRlSendMessage = null;
    target.mRcyCate = null;
    target.mImvBgTop = null;
    target.mSpnType = null;
    target.mTvFrom = null;
    target.mTvTo = null;
    target.mTvNoMail = null;
    target.mRlSlide = null;
    target.mEdtMsg = null;
    target.mSrcMain = null;
    target.mRlTop = null;
    target.mTvNewNotification = null;
    target.mTvSendMessage = null;
    target.mBtnHistory = null;
    target.mBtnSend = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    tvNewNotificationView.setOnClickListener(null);
    tvNewNotificationView = null;
    tvSendMessageView.setOnClickListener(null);
    tvSendMessageView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imvThreeDotView.setOnClickListener(null);
    imvThreeDotView = null;
    rlTimeFromView.setOnClickListener(null);
    rlTimeFromView = null;
    rlTimeToView.setOnClickListener(null);
    rlTimeToView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
