/*
 * Links DetailEmailActivity's fields to the views in its layout and sends taps on the file row and
 * on the file name to the activity's OnClick. The constructor looks up each required view, casts
 * it and stores it in the activity, keeping the two clickable views so unbind can remove their
 * listeners. unbind nulls those fields and listeners and may run only once.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class DetailEmailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DetailEmailActivity target;

    /**
     * Held only so unbind can remove this view's click listener.
     */
    private View mViewTvFileAttach;
    private View mViewRlFile;

    @UiThread
    public DetailEmailActivity_ViewBinding(DetailEmailActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailEmailActivity_ViewBinding(final DetailEmailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when the id is absent or the view has another
        // type.
        target.mTvNameSchool = Utils.findRequiredViewAsType(source, R.id.tv_name_school, "field 'mTvNameSchool'", TextViewApp.class);
        target.mTvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'mTvSendTo'", TextViewApp.class);
        target.mTvTitleMail = Utils.findRequiredViewAsType(source, R.id.tv_title_mail, "field 'mTvTitleMail'", TextViewApp.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextViewApp.class);
        View view = Utils.findRequiredView(source, R.id.tv_file_attach, "field 'mTvFileAttach' and method 'OnClick'");
        target.mTvFileAttach = Utils.castView(view, R.id.tv_file_attach, "field 'mTvFileAttach'", TextViewApp.class);
        mViewTvFileAttach = view;
        // The debouncing listener ignores rapid repeat taps before passing the view on to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mTvDateSend = Utils.findRequiredViewAsType(source, R.id.tv_date_send, "field 'mTvDateSend'", TextViewApp.class);
        view = Utils.findRequiredView(source, R.id.rl_file, "field 'mLlFile' and method 'OnClick'");
        target.mLlFile = Utils.castView(view, R.id.rl_file, "field 'mLlFile'", LinearLayout.class);
        mViewRlFile = view;
        // The activity sets its own row listener after binding, which replaces this one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mImvLogoSchool = Utils.findRequiredViewAsType(source, R.id.iv_logo_school, "field 'mImvLogoSchool'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailEmailActivity target = this.target;
        // A second call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNameSchool = null;
        target.mTvSendTo = null;
        target.mTvTitleMail = null;
        target.mTvContent = null;
        target.mTvFileAttach = null;
        target.mTvDateSend = null;
        target.mLlFile = null;
        target.mImvLogoSchool = null;

        // Removing the listeners stops the views from calling back into the closed activity.
        mViewTvFileAttach.setOnClickListener(null);
        mViewTvFileAttach = null;
        mViewRlFile.setOnClickListener(null);
        mViewRlFile = null;
    }
}
