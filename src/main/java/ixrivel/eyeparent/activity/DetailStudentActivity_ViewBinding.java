/*
 * Links DetailStudentActivity's name row to its onClickLayoutName handler. The constructor finds
 * the row and sets a debouncing listener on it, and unbind, which may run only once, removes that
 * listener and drops the references.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;

public class DetailStudentActivity_ViewBinding implements Unbinder {
    private DetailStudentActivity target;

    /**
     * Held only so unbind can remove this view's listener.
     */
    private View mViewLayoutName;

    @UiThread
    public DetailStudentActivity_ViewBinding(DetailStudentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailStudentActivity_ViewBinding(final DetailStudentActivity target, View source) {
        this.target = target;

        View view;
        // The binding fails at once if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClickLayoutName'");
        mViewLayoutName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutName();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailStudentActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removing the listener stops taps after unbind from reaching the activity.
        mViewLayoutName.setOnClickListener(null);
        mViewLayoutName = null;
    }
}
