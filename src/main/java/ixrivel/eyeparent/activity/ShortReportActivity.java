/*
 * Shows a static screen from activity_short_report with a back button and a title, and loads no
 * data. A language change rebuilds the activity, while a child change does nothing.
 */
package ixrivel.eyeparent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.MenuBaseActivity;

public class ShortReportActivity extends MenuBaseActivity {

    @Override
    protected int getViewId() {
        return R.layout.activity_short_report;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_short_report));
    }

    @Override
    protected void reloadChangeLanguage() {
        // recreate rebuilds the activity, so the title string resolves again in the new language.
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject children) {
    }
}
