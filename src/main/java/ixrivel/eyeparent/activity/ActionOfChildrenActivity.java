/*
 * Shows a screen with a back button, the notification menu title and the notification-from-school
 * layout. It does nothing when the selected child changes, and it rebuilds itself when the
 * language changes.
 */
package ixrivel.eyeparent.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.utils.MenuBaseActivity;

public class ActionOfChildrenActivity extends MenuBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        showBackButton(true);
        setupTitleScreen(getString(R.string.title_menu_notification));
    }

    @Override
    protected void changeStudent(ChildrenObject children) {

    }

    @Override
    protected void reloadChangeLanguage() {
        // Recreating the activity runs onCreate again, so the title string is read again in the
        // new language.
        recreate();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_notification_from_school;
    }
}
