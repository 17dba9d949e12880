/*
 * Fragment that supplies fragment_money_meals as its layout to BaseFrament and adds no view logic
 * of its own.
 */
package ixrivel.eyeparent.fragment;

import android.os.Bundle;
import android.view.View;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.utils.BaseFrament;

public class MoneyMealsFragment extends BaseFrament {

    /**
     * Only delegates to the superclass for now.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_money_meals;
    }
}
