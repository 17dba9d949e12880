/*
 * Connects ProfilePuPilActivity's annotated fields and click handlers to the views of its layout,
 * and undoes both on unbind. The constructor looks up each view by id, stores the text and image
 * views into the activity's fields, and installs a debouncing click listener that calls the
 * matching activity method. Views that only carry listeners are kept in fields here so unbind can
 * detach them. The avatar view is both a field and a click target, and it shares OnClick(View)
 * with the capture icon, which switches on the view id.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public class ProfilePuPilActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it becomes null after unbind, which marks the binding as released.
     */
    private ProfilePuPilActivity target;

    /**
     * Views holding click listeners, kept so unbind can remove each listener.
     */
    private View imgAvatarView;
    private View layoutNameView;
    private View layoutSubNameView;
    private View statusHealthView;
    private View layoutGenderView;
    private View layoutDateView;
    private View layoutPhoneView;
    private View layoutPhoneMobileView;
    private View layoutAddressView;
    private View layoutHobView;
    private View layoutParentView;
    private View imvCaptureView;

    @UiThread
    public ProfilePuPilActivity_ViewBinding(ProfilePuPilActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the
        // activity's content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfilePuPilActivity_ViewBinding(final ProfilePuPilActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvName'", TextViewApp.class);
        target.tvCommonName = Utils.findRequiredViewAsType(source, R.id.tvCommonName, "field 'tvCommonName'", TextViewApp.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvDob, "field 'tvBirthday'", TextViewApp.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvSex'", TextViewApp.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextViewApp.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvTel'", TextViewApp.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobilePhone, "field 'tvMobile'", TextViewApp.class);
        // The avatar lookup is split into find and cast because the same view also receives the
        // OnClick listener below.
        view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'imgAvatar' and method 'OnClick'");
        target.imgAvatar = Utils.castView(view, R.id.civ_avatar, "field 'imgAvatar'", ImageView.class);
        imgAvatarView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not
        // start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClickLayoutName'");
        layoutNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutName();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_subname, "method 'onClickLayoutSubName'");
        layoutSubNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutSubName();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_status_health, "method 'statusHealthPreview'");
        statusHealthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.statusHealthPreview();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gender, "method 'onClickLayoutSex'");
        layoutGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutSex();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_date, "method 'onClickLayoutDob'");
        layoutDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutDob();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClickLayoutPhone'");
        layoutPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone_mobile, "method 'onClickLayoutMobile'");
        layoutPhoneMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutMobile();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClickLayoutAddress'");
        layoutAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_hob, "method 'onClickHob'");
        layoutHobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHob();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_parent, "method 'onClickParent'");
        layoutParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickParent();
            }
        });
        // The capture icon calls the same OnClick(View) as the avatar and passes itself, so the
        // handler's switch sees imv_capture.
        view = Utils.findRequiredView(source, R.id.imv_capture, "method 'OnClick'");
        imvCaptureView = view;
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
        ProfilePuPilActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so they no longer point at released views.
        target.tvName = null;
        target.tvCommonName = null;
        target.tvBirthday = null;
        target.tvSex = null;
        target.tvAddress = null;
        target.tvTel = null;
        target.tvMobile = null;
        target.imgAvatar = null;

        // Removing each listener drops its reference to the activity, and then the view field here
        // is cleared.
        imgAvatarView.setOnClickListener(null);
        imgAvatarView = null;
        layoutNameView.setOnClickListener(null);
        layoutNameView = null;
        layoutSubNameView.setOnClickListener(null);
        layoutSubNameView = null;
        statusHealthView.setOnClickListener(null);
        statusHealthView = null;
        layoutGenderView.setOnClickListener(null);
        layoutGenderView = null;
        layoutDateView.setOnClickListener(null);
        layoutDateView = null;
        layoutPhoneView.setOnClickListener(null);
        layoutPhoneView = null;
        layoutPhoneMobileView.setOnClickListener(null);
        layoutPhoneMobileView = null;
        layoutAddressView.setOnClickListener(null);
        layoutAddressView = null;
        layoutHobView.setOnClickListener(null);
        layoutHobView = null;
        layoutParentView.setOnClickListener(null);
        layoutParentView = null;
        imvCaptureView.setOnClickListener(null);
        imvCaptureView = null;
    }
}
