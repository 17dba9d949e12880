/*
 * Base fragment where a subclass supplies only a layout id: onCreateView inflates it without
 * attaching it to the container, and onViewCreated then binds ButterKnife fields to that view.
 * Bound fields are therefore usable from super.onViewCreated onward, not earlier in onCreateView.
 */
package ixrivel.eyeparent.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFrament extends Fragment {

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectViews(view);
    }

    private void injectViews(View view) {
        ButterKnife.bind(this, view);
    }

    protected abstract int getFragmentLayout();


}
