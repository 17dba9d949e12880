/*
 * Binds the RecyclerView with id rycParentInfor into ParenInforActivity's rycParentInfor field
 * when constructed, and clears that field on unbind through ButterKnife's Unbinder.
 */
package ixrivel.eyeparent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixrivel.eyeparent.R;

public class ParenInforActivity_ViewBinding implements Unbinder {
    private ParenInforActivity target;

    @UiThread
    public ParenInforActivity_ViewBinding(ParenInforActivity target) {
        // With no root given, the view is searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParenInforActivity_ViewBinding(ParenInforActivity target, View source) {
        this.target = target;

        target.rycParentInfor = Utils.findRequiredViewAsType(source, R.id.rycParentInfor, "field 'rycParentInfor'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParenInforActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rycParentInfor = null;
    }
}
