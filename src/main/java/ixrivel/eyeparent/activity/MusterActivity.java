/*
 * Hosts three fragment tabs for money for meals, late fees and a total, under the profile menu
 * title. onCreate runs the base setup, binds views, shows the back button and sets the title, then
 * builds the tabs. Each tab header is inflated from tab_layout with its own label. A language
 * change recreates the screen so the labels are reloaded, and a change of student is ignored here.
 */
package ixrivel.eyeparent.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.fragment.FeeLateFragment;
import ixrivel.eyeparent.fragment.MoneyMealsFragment;
import ixrivel.eyeparent.fragment.TotalFragment;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.MenuBaseActivity;

public class MusterActivity extends MenuBaseActivity {
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_profile));
        initViewsChild();
    }

    @Override
    protected void reloadChangeLanguage() {
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject obj) {
        //do nothing
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_muster;
    }

    protected void initViewsChild() {
        mTabHost = findViewById(android.R.id.tabhost);
        // setup must come before any addTab; it supplies the fragment manager and the container id
        // that holds the shown tab's fragment.
        mTabHost.setup(this, getSupportFragmentManager(),
                android.R.id.tabcontent);
        // The tag strings name the tabs. The tab host creates each fragment class, with no
        // arguments, when its tab is shown.
        mTabHost.addTab(
                mTabHost.newTabSpec("tabMoney").setIndicator(getTabIndicator(mTabHost.getContext(),
                        R.string.title_tab_money)),
                MoneyMealsFragment.class, null);
        mTabHost.addTab(
                mTabHost.newTabSpec("tabFee").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.title_tab_fee)),
                FeeLateFragment.class, null);
        mTabHost.addTab(
                mTabHost.newTabSpec("tabTotal").setIndicator(getTabIndicator(mTabHost.getContext(), R.string.title_tab_total)),
                TotalFragment.class, null);
    }

    private View getTabIndicator(Context context, int title) {
        // Inflated with no parent, so the root layout parameters from the XML are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = view.findViewById(R.id.tvTitleTab);
        // title is a string resource id, and setText(int) looks the text up in the current locale.
        tv.setText(title);
        return view;
    }
}
