/*
 * Base activity that inflates a subclass layout into a shared container and adds a back button and
 * title bar. onCreate sets the slide-in animation, loads the base layout, inflates getLayoutId()
 * into frm_container, then calls initViews. At the root of a task, back must be pressed twice
 * within two seconds to exit; elsewhere it simply goes back with a slide-out animation.
 */
package ixrivel.eyeparent.utils;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.view.TextViewApp;

public abstract class NormalBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Parent view that receives the subclass layout.
     */
    FrameLayout mFrmContainer;
    private ImageView mImvBack, mImvLogo;
    private TextViewApp mTvTitle;
    private boolean isBackPressed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_right_to_left_enter, R.anim.anim_right_to_left_leave);
        setContentView(R.layout.activity_normal_base);
        this.mFrmContainer = findViewById(R.id.frm_container);
        // A layout id of 0 stops the activity before anything is inflated.
        if (getLayoutId() == 0) {
            throw new NullPointerException("You need init layout id first");
        }
        View.inflate(this, getLayoutId(), mFrmContainer);
        // Runs after the inflate, so lookups find views from both the base layout and the subclass
        // layout.
        initViews();
    }


    protected abstract int getLayoutId();

    @Override
    public void onBackPressed() {
        // Only the root activity of a task asks for a second press; any other activity closes at
        // once.
        if (!isTaskRoot()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_left_to_right_enter, R.anim.anim_left_to_right_leave);
            return;
        }
        if (isBackPressed) {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_left_to_right_enter, R.anim.anim_left_to_right_leave);
        } else {
            Toast.makeText(this, R.string.back_again_to_exit, Toast.LENGTH_SHORT).show();
            isBackPressed = true;
            // Clears the flag after 2000 ms. For example, a press at 0 s shows the toast, a press
            // at 1.5 s exits, and a press at 2.5 s shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressed = false;
                }
            }, 2000);
        }
    }

    protected void initViews() {
        mImvBack = findViewById(R.id.imv_back);
        mTvTitle = findViewById(R.id.tv_name_screen);
    }

    /**
     * onCreate calls only initViews, so the back icon gets its click listener only when a subclass
     * calls this.
     */
    protected void initEvents() {
        mImvBack.setOnClickListener(this);
    }
    protected void setupTitleScreen(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
        }
    }
}
