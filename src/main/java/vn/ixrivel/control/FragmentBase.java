/*
 * Base fragment that inflates its layout once and keeps it in rootView, then calls the subclass
 * hooks inflateView and registerEvent only on that first inflation. inflateData runs after every
 * view creation, including when the cached view is reused.
 */
package vn.ixrivel.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Class Base for Fragment
 */

abstract public class FragmentBase extends Fragment {

    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void inflateView();

    protected abstract void registerEvent();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A layout id of 0 means no layout was supplied, so inflation is refused with an
        // exception.
        if(getLayoutId() == 0){
            throw new NullPointerException("Please register layout first");
        } else {
            // On later calls the cached rootView is returned without inflating again or rerunning
            // the hooks, so listeners are registered once.
            if(rootView == null){
                rootView = inflater.inflate(getLayoutId(), container, false);
                inflateView();
                registerEvent();
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflateData();
    }

    protected void inflateData(){}

    /**
     * Works only after onCreateView has set rootView.
     */
    public View findViewById(int id){
        return rootView.findViewById(id);
    }
}
