/*
 * Fragment whose only behaviour is handing fragment_total to BaseFrament as its layout.
 */
package ixrivel.eyeparent.fragment;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.BaseFrament;

public class TotalFragment extends BaseFrament {


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_total;
    }
}
