/*
 * Builds a shared screen shell for subclasses: a right-side drawer menu, a header with back, menu,
 * logo or title and hotline, a child selector, a language spinner, a loading dialog and two server
 * calls, one for parent info and one for logout. onCreate sets the layout, then initViews binds
 * views and the child-list click, then initEvents wires every click to onClick, sets up the drawer
 * and inflates the subclass layout given by getViewId into the content container. Each onResume
 * rebuilds the language spinner, redraws child and school data from the User singleton and resets
 * the menu texts. Subclasses must supply getViewId, changeStudent and reloadChangeLanguage.
 */
package ixrivel.eyeparent.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.activity.AlbumActivity;
import ixrivel.eyeparent.activity.FlowInOutActivity;
import ixrivel.eyeparent.activity.HealthReportActivity;
import ixrivel.eyeparent.activity.MainActivity;
import ixrivel.eyeparent.activity.NewsActivity;
import ixrivel.eyeparent.activity.ProfilePuPilActivity;
import ixrivel.eyeparent.activity.ProfileUserActivity;
import ixrivel.eyeparent.activity.ReportWeekActivity;
import ixrivel.eyeparent.activity.TravelActivity;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.LanguageObject;
import ixrivel.eyeparent.utils.appinterface.onActionDone;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.adapter.ChildrenAdapter;
import ixrivel.eyeparent.view.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import vn.ixrivel.dialog.HSSDialog;

public abstract class MenuBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Arms the press-again-to-exit rule in onBackPressed: it is set by the first back press at the
     * task root and cleared 2000 ms later by a posted Runnable.
     */
    private boolean isBackPressed;
    /**
     * Created at the end of onCreate, after initViews and initEvents return, so showLoading and
     * dismissLoading can only be used once onCreate has finished.
     */
    private ProgressDialog mPrg;
    /**
     * Single listener for sendRequestUpdateInforChild; onSuccess calls it directly, so it must be
     * set through setRequestInfor before a request is sent.
     */
    private RequestInfor requestInfor;
    /**
     * Receives the parsed response and message from sendRequestUpdateInforChild.
     */
    public interface RequestInfor {
        void result(JSONObject ob, String message);
    }
    /**
     * Shows the loading dialog, then sends a GET through RequestDataUtils with the account, site,
     * language and user ids. The result reaches the caller only through requestInfor, not through
     * a return value.
     */
    public void sendRequestUpdateInforChild(int lang, Activity activity, String accountId, String siteId, String userId) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.GET_PARENT_INFO.toString());
        params.put(AppConstants.KEY_PARAMS.ACCOUNT_ID.toString(), accountId);
        params.put(AppConstants.KEY_PARAMS.SITE_ID.toString(), siteId);
        // The value of lang is sent as the LANG parameter. The action is always GET_PARENT_INFO.
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(lang));
        params.put(AppConstants.KEY_PARAMS.USER_ID.toString(), userId);

        // On success the listener runs before the dialog is dismissed, so any UI it opens appears
        // while loading is still shown.
        RequestDataUtils.requestData(true, Request.Method.GET, activity, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject ob, String message) {
                requestInfor.result(ob, message);
                dismissLoading();
            }

            @Override
            public void onFail() {
                // On failure only the dialog is closed; requestInfor is not called, so the caller
                // gets no failure signal from this method.
                dismissLoading();
            }
        });
    }

    /**
     * Replaces any listener set before; only one listener is held at a time.
     */
    public void setRequestInfor(RequestInfor requestInfor) {
        this.requestInfor = requestInfor;
    }

    private DrawerLayout drawerLayout;
    private FrameLayout layoutContentContainer;
    private ImageView mImvBack, mImvMenu, mImvLogo, mImvArrow;
    private TextViewApp mTvTitle, mTvHotline;
    private TextViewApp mTvLogOut, mTvTravel, mTvFlow, mTvAlbum, mTvProfile, mTvHome, mTvSutdentProfile, mTvHeath, mTvReportWeek, mTvShortReport;
    private RelativeLayout mRlContainer, mRlChildrenList, mRlChoiceStudent;
    private LinearLayout mLlMenu;
    private TextViewApp mTvName, mTvShorName;
    private CircleImageView mCircleLogo;
    /**
     * Protected so subclasses can reach the toggle created in initEvents; it is null until
     * initEvents has run.
     */
    protected ActionBarDrawerToggle mDrawerToggle;
    private Spinner mSpnLanguage;
    private RecyclerView mRcyChildren;

    /**
     * Refilled from scratch by initSpinnerLanguage on every onResume, so it always holds exactly
     * three entries in the order Vietnamese, English, Japanese.
     */
    private ArrayList<LanguageObject> mListLang = new ArrayList<>();
    private LanguageAdapter mAdapter;

    /**
     * Filled lazily from User.getInstance() in updateUserDataToView; the child-list click changes
     * its selected child.
     */
    public User mUser;
    /**
     * Replaced by the user's list in updateUserDataToView; the child-list click indexes into it by
     * adapter position, so it must match the list the adapter shows.
     */
    private ArrayList<ChildrenObject> mListChildren = new ArrayList<>();
    private ChildrenAdapter mChildrenAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in animation for the screen being opened; onBackPressed plays the reverse slide
        // when leaving.
        overridePendingTransition(R.anim.anim_right_to_left_enter, R.anim.anim_right_to_left_leave);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_menu_base);
        initViews();
        initEvents();

        mPrg = new ProgressDialog(this);
        mPrg.setMessage(getString(R.string.txt_loading));
        mPrg.setCanceledOnTouchOutside(false);
        mPrg.setCancelable(false);
        mPrg.setMax(100);
    }

    /**
     * Binds the shell's views; initEvents uses these fields, so this must run first.
     */
    protected void initViews() {
        drawerLayout = findViewById(R.id.drawer);
        layoutContentContainer = findViewById(R.id.container);
        mImvBack = findViewById(R.id.btn_back);
        mImvMenu = findViewById(R.id.btn_menu);
        mImvLogo = findViewById(R.id.iv_logo);
        mTvTitle = findViewById(R.id.tv_title);
        mRlContainer = findViewById(R.id.layout_container);
        mTvHotline = findViewById(R.id.tv_hot_line);
        mTvSutdentProfile = findViewById(R.id.tv_student_profile);
        mTvHeath = findViewById(R.id.tv_health);
        mTvHome = findViewById(R.id.tv_home);
        mTvReportWeek = findViewById(R.id.tv_report_week);
        mTvShortReport = findViewById(R.id.tv_short_report);
        mTvLogOut = findViewById(R.id.tv_logout);
        mTvTravel = findViewById(R.id.tv_travel);
        mTvFlow = findViewById(R.id.tv_flow);
        mTvAlbum = findViewById(R.id.tv_album);
        mTvProfile = findViewById(R.id.tv_profile);
        mSpnLanguage = findViewById(R.id.spn_language);
        /*children*/
        mCircleLogo = findViewById(R.id.imv_logo);
        mTvName = findViewById(R.id.tv_name_children);
        mTvShorName = findViewById(R.id.tv_short_name);
        mRlChoiceStudent = findViewById(R.id.rl_choice_student);
        mRcyChildren = findViewById(R.id.rcy_student);
        mRlChildrenList = findViewById(R.id.rl_user_list);
        mLlMenu = findViewById(R.id.ll_menu);
        mImvArrow = findViewById(R.id.imv_menu_arrow);

        // Vertical list of the user's children inside the drawer.
        mRcyChildren.setLayoutManager(new LinearLayoutManager(this));
        mRcyChildren.setHasFixedSize(true);
        mRcyChildren.addOnItemTouchListener(new RecyclerItemClickListener(this, mRcyChildren, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picks the child at the tapped position from mListChildren, which
                // updateUserDataToView keeps in step with the adapter.
                ChildrenObject child = mListChildren.get(position);

                // Ids are compared ignoring case; tapping the child already selected skips the
                // update and only closes the list and drawer.
                if (!mUser.getChildren().getId().equalsIgnoreCase(child.getId())) {
                    mUser.setChildren(child);
                    refreshUserData();
                    // Stores the chosen child's id in preferences under KEY_ID_CHILDREN_CHOICE.
                    AppPreference.putString(MenuBaseActivity.this,
                            AppConstants.KEY_PREFERENCE.KEY_ID_CHILDREN_CHOICE.toString(),
                            child.getId());

                    // Called after the header is redrawn and the id saved, so the subclass sees
                    // the new child both in mUser and in the stored preference.
                    changeStudent(child);
                }

                // Restores the drawer to its menu view, the reverse of the rl_choice_student
                // toggle in onClick.
                mRlChildrenList.setVisibility(View.GONE);
                mLlMenu.setVisibility(View.VISIBLE);
                closeRightMenu();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * Called once AppUtils.changeLanguage reports it is done, so the subclass can reload its texts
     * in the new language.
     */
    protected abstract void reloadChangeLanguage();

    /**
     * Called only when a different child is picked, after mUser and the stored preference hold the
     * new child.
     */
    protected abstract void changeStudent(ChildrenObject object);

    /**
     * Routes every menu and header click to onClick, links the drawer to a toggle and inflates the
     * subclass content layout.
     */
    protected void initEvents() {
        mImvBack.setOnClickListener(this);
        mImvMenu.setOnClickListener(this);
        mTvHotline.setOnClickListener(this);
        mTvSutdentProfile.setOnClickListener(this);
        mTvHeath.setOnClickListener(this);
        mTvHome.setOnClickListener(this);
        mTvReportWeek.setOnClickListener(this);
        mTvShortReport.setOnClickListener(this);
        mTvLogOut.setOnClickListener(this);
        mTvTravel.setOnClickListener(this);
        mTvFlow.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvProfile.setOnClickListener(this);
        mRlChoiceStudent.setOnClickListener(this);
        // No toolbar is passed; the menu button opens the drawer through onClick instead.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null,
                R.string.app_name /* "open drawer" description for accessibility */,
                R.string.app_name /* "close drawer" description for accessibility */) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content is shifted left by the drawer width times the slide offset, e.g. a
                // 300 px drawer at offset 0.5 moves the content 150 px, so it slides along with
                // the right drawer.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mRlContainer.setTranslationX(-moveFactor);
                // Keeps the drawer drawn above the shifted content while it slides.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // A subclass returning 0 makes onCreate throw, so every subclass must return a real layout
        // resource id.
        if (getViewId() == 0) {
            throw new NullPointerException("You need init layout id first");
        } else {
            View.inflate(this, getViewId(), layoutContentContainer);
        }
    }

    /**
     * Layout resource for the screen's own content, inflated into the container below the shared
     * header.
     */
    protected abstract int getViewId();

    /**
     * Runs each time the screen comes back, so a language or child change made on another screen
     * shows here too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initSpinnerLanguage();
        updateUserDataToView();
        updateLanguageMenu();
    }

    /**
     * Re-reads each menu label from resources so the menu follows the locale in effect after a
     * language change.
     */
    private void updateLanguageMenu() {
        mTvHome.setText(R.string.title_menu_top);
        mTvSutdentProfile.setText(R.string.title_menu_student_profile);
        mTvReportWeek.setText(R.string.title_menu_report_week);
        mTvShortReport.setText(R.string.title_menu_short_report);
        mTvHeath.setText(R.string.title_menu_health);
        mTvTravel.setText(R.string.title_menu_travel);
        mTvFlow.setText(R.string.title_menu_flow);
        mTvAlbum.setText(R.string.title_menu_album);
        mTvProfile.setText(R.string.title_menu_profile);
        mTvLogOut.setText(R.string.title_menu_logout);
    }

    /**
     * Public entry point that redraws the child and school data from mUser.
     */
    public void refreshUserData() {
        updateUserDataToView();
    }

    /**
     * Fills the header and drawer from mUser: the child avatar and names, the school logo and the
     * list of children. Each part is skipped when its data is missing.
     */
    protected void updateUserDataToView() {
        if (mUser == null) {
            mUser = User.getInstance();
        }

        if (mUser != null && mUser.getChildren() != null) {
            String urlAvatar = User.getInstance().getChildren().getAvatar();
            // An empty or null avatar URL falls back to the default user picture.
            if (!TextUtils.isEmpty(urlAvatar)) {
                Glide.with(this)
                        .load(urlAvatar)
                        .into(mCircleLogo);
            } else {
                mCircleLogo.setImageResource(R.mipmap.imv_default_user);
            }
            mTvName.setText(mUser.getChildren().getName());
            mTvShorName.setText(mUser.getChildren().getCommon_name());
            // The short name is shown only when it is non-null and non-empty; otherwise it is
            // removed from layout.
            mTvShorName.setVisibility(mUser.getChildren().getCommon_name() != null && mUser.getChildren().getCommon_name().length() != 0 ? View.VISIBLE : View.GONE);
        }

        // A school with no logo URL shows the app name image instead.
        if (mUser != null && mUser.getSchool() != null) {
            if (!TextUtils.isEmpty(mUser.getSchool().getLogo())) {
                Glide.with(this)
                        .asBitmap()
                        .load(mUser.getSchool().getLogo())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                double originalHeight, originalWidth, finalHeight, finalWidth, maxHeight, maxWidth;

                                if (resource != null) {
                                    originalHeight = resource.getHeight();
                                    originalWidth = resource.getWidth();
                                    if (originalHeight > 0) {
                                        // Height is fixed at 45 dp and the width follows the
                                        // aspect ratio. Example where 45 dp is 90 px: a 200x100 px
                                        // logo has a ratio of 0.5, giving a width of 90 / 0.5 =
                                        // 180 px.
                                        maxHeight = AppUtils.dpToPx(MenuBaseActivity.this, 45);
                                        maxWidth = AppUtils.dpToPx(MenuBaseActivity.this, 150);
                                        finalWidth = maxHeight / (originalHeight / originalWidth);
                                        // The width is capped at 150 dp; a very wide logo keeps
                                        // the 45 dp height and loses its aspect ratio, e.g.
                                        // 1000x100 px gives 900 px, which is cut down to 300 px at
                                        // the same density.
                                        if (finalWidth > maxWidth) {
                                            finalWidth = maxWidth;
                                        }
                                        finalHeight = maxHeight;
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) finalWidth, (int) finalHeight);
                                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        mImvLogo.setLayoutParams(params);
                                    }
                                }
                                // The bitmap is set even when the size step was skipped for a zero
                                // height.
                                mImvLogo.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed logo load shows the app name image, the same as an
                                // empty URL.
                                mImvLogo.setImageResource(R.mipmap.ic_name_app);
                            }
                        });
            } else {
                mImvLogo.setImageResource(R.mipmap.ic_name_app);
            }
        }

        // The list and adapter are replaced only when the user has at least one child; an empty or
        // null list leaves the previous ones in place.
        if (mUser != null && mUser.getListChildren() != null && mUser.getListChildren().size() > 0) {
            mListChildren = mUser.getListChildren();
            mChildrenAdapter = new ChildrenAdapter(this, mListChildren, false, false);
            mRcyChildren.setAdapter(mChildrenAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler for all header and menu views, chosen by view id; an id not listed does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_menu:
                // The menu button toggles the right-side drawer.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.rl_choice_student:
                // Toggles between the drawer menu and the list of children, and only when the user
                // has children.
                if (mUser.getListChildren() != null && mUser.getListChildren().size() > 0) {
                    mRlChildrenList.setVisibility(mRlChildrenList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    // The menu is hidden with INVISIBLE rather than GONE while the list is open,
                    // so it keeps its space.
                    mLlMenu.setVisibility(mRlChildrenList.getVisibility() == View.GONE ? View.VISIBLE : View.INVISIBLE);
                    mImvArrow.setRotation(mRlChildrenList.getVisibility() == View.VISIBLE ? 180 : 0);
                }
                break;
            case R.id.tv_student_profile:
                startMenuActivity(ProfilePuPilActivity.class);
                break;
            case R.id.tv_health:
                startMenuActivity(HealthReportActivity.class);
                break;
            case R.id.tv_home:
                startMenuActivity(MainActivity.class);
                break;
            case R.id.tv_hot_line:
                // A call is offered only when the school has a phone number that is non-empty and
                // not the literal text "null"; otherwise a no-hotline message is shown.
                if (User.getInstance().getSchool() != null) {
                    if (User.getInstance().getSchool().getTel().length() > 0 &&
                            !User.getInstance().getSchool().getTel().equalsIgnoreCase("null")) {
                        /*Call*/
                        HSSDialog.show(this, User.getInstance().getSchool().getTel(),
                                getString(R.string.txt_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HSSDialog.dismissDialog();
                                        // The setData call below replaces this URI with a "tel:"
                                        // URI built from the same number, which is the data the
                                        // intent carries.
                                        final Intent call = new Intent("android.intent.action.CALL", Uri.parse(User.getInstance().getSchool().getTel()));
                                        call.setData(Uri.parse("tel:" + User.getInstance().getSchool().getTel()));
                                        // The call screen is started in a new task.
                                        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        // Above API 22 the CALL_PHONE permission is requested at
                                        // run time through Dexter; on older versions the
                                        // permission granted at install is relied on.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            Dexter.withActivity(MenuBaseActivity.this)
                                                    .withPermission(Manifest.permission.CALL_PHONE)
                                                    .withListener(new PermissionListener() {

                                                        @Override
                                                        public void onPermissionGranted(PermissionGrantedResponse p) {
                                                            // The permission is checked again before the call is
                                                            // started; a denial simply leaves the dialog closed
                                                            // with no call.
                                                            if (ActivityCompat.checkSelfPermission(MenuBaseActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                                                startActivity(call);
                                                            }
                                                        }

                                                        @Override
                                                        public void onPermissionDenied(PermissionDeniedResponse p) {
                                                        }

                                                        @Override
                                                        public void onPermissionRationaleShouldBeShown(PermissionRequest p, PermissionToken t) {
                                                            // The request continues without showing any
                                                            // rationale.
                                                            t.continuePermissionRequest();
                                                        }
                                                    }).onSameThread().check();
                                        } else {
                                            // On API 22 and below the call starts at once.
                                            startActivity(call);
                                        }
                                    }
                                }, getString(R.string.txt_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HSSDialog.dismissDialog();
                                    }
                                });
                    } else {
                        // Reached when the school exists but has no usable number.
                        HSSDialog.show(this, getString(R.string.msg_not_have_hotline)).show();
                    }
                } else {
                    HSSDialog.show(this, getString(R.string.msg_not_have_hotline)).show();
                }
                break;
            case R.id.tv_logout:
                // The drawer closes before the logout confirmation appears.
                closeRightMenu();
                logOut();
                break;
            case R.id.tv_profile:
                startMenuActivity(ProfileUserActivity.class);
                break;
            case R.id.tv_report_week:
                startMenuActivity(ReportWeekActivity.class);
                break;
            case R.id.tv_short_report:
                startMenuActivity(NewsActivity.class);
                break;
            case R.id.tv_travel:
                startMenuActivity(TravelActivity.class);
                break;
            case R.id.tv_flow:
                startMenuActivity(FlowInOutActivity.class);
                break;
            case R.id.tv_album:
                startMenuActivity(AlbumActivity.class);
                break;
        }
    }

    /**
     * Asks for confirmation; only OK goes on to logOutService, Cancel just closes the dialog.
     */
    private void logOut() {
        HSSDialog.show(this, getString(R.string.msg_log_out), getString(R.string.txt_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HSSDialog.dismissDialog();
                logOutService();
            }
        }, getString(R.string.txt_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HSSDialog.dismissDialog();
            }
        });
    }

    /**
     * Rebuilds the spinner with labels in the current locale, selects the saved language and then
     * sets the listener that switches the language.
     */
    private void initSpinnerLanguage() {
        // Cleared first so repeated onResume calls do not append duplicate entries.
        mListLang.clear();
        mListLang.add(new LanguageObject(1, getString(R.string.lang_vi), AppConstants.LANGUAGE.VIETNAMESE));
        mListLang.add(new LanguageObject(2, getString(R.string.lang_en), AppConstants.LANGUAGE.ENGLISH));
        mListLang.add(new LanguageObject(3, getString(R.string.lang_jp), AppConstants.LANGUAGE.JAPAN));
        mAdapter = new LanguageAdapter(this, mListLang);
        mSpnLanguage.setAdapter(mAdapter);

        String languageCode = AppUtils.getLanguageCode(this);

        // The selection indexes follow the list order above: 0 is Vietnamese, 1 English and 2
        // Japanese. ENGLISH selects index 1, JAPANESE index 2 and anything else (Vietnamese, the
        // default) index 0.
        if (languageCode.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.ENGLISH)) {
            mSpnLanguage.setSelection(1);
        } else if (languageCode.equalsIgnoreCase(AppConstants.LANGUAGE_TEXT.JAPANESE)) {
            mSpnLanguage.setSelection(2);
        } else {
            mSpnLanguage.setSelection(0);
        }

        // The listener is attached after setSelection; when it fires for the language already in
        // use, the check below makes it do nothing except close the drawer.
        mSpnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on every selection, including one that leaves the language unchanged.
                closeRightMenu();
                LanguageObject object = (LanguageObject) parent.getItemAtPosition(position);
                String lang = AppConstants.LANGUAGE_TEXT.DEFAULT;

                // Maps the item's LANGUAGE code to its LANGUAGE_TEXT code; a code outside the
                // three cases keeps DEFAULT.
                switch (object.getCode()) {
                    case AppConstants.LANGUAGE.JAPAN:
                        lang = AppConstants.LANGUAGE_TEXT.JAPANESE;
                        break;
                    case AppConstants.LANGUAGE.ENGLISH:
                        lang = AppConstants.LANGUAGE_TEXT.ENGLISH;
                        break;
                    case AppConstants.LANGUAGE.VIETNAMESE:
                        lang = AppConstants.LANGUAGE_TEXT.VIETNAM;
                        break;
                }

                // The language is changed only when it differs from the saved one, so picking the
                // current language never triggers reloadChangeLanguage.
                if (!AppUtils.getLanguageCode(MenuBaseActivity.this).equalsIgnoreCase(lang)) {
                    AppUtils.changeLanguage(MenuBaseActivity.this, lang, new onActionDone() {
                        @Override
                        public void onDone() {
                            reloadChangeLanguage();
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends a POST to log out this device: the user's email, account type, device language, device
     * type, push token and device id. Only success clears the session.
     */
    protected void logOutService() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PARAMS.FCN_ACTION.toString(), AppConstants.FUNCTION_ACTION.LOGOUT.toString());
        params.put(AppConstants.KEY_PARAMS.MAIL.toString(), User.getInstance().email);
        params.put(AppConstants.KEY_PARAMS.TYPE.toString(), String.valueOf(AppConstants.PARENT));
        params.put(AppConstants.KEY_PARAMS.LANG.toString(), String.valueOf(AppUtils.getCodeDeviceLanguage(this)));
        params.put(AppConstants.KEY_PARAMS.DEVICE_TYPE.toString(), String.valueOf(AppConstants.ANDROID));

        // A missing or empty push token is sent as an empty string, so the TOKEN_MOBILE key is
        // always present.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null && token.length() > 0) {
            params.put(AppConstants.KEY_PARAMS.TOKEN_MOBILE.toString(), token);
        } else {
            params.put(AppConstants.KEY_PARAMS.TOKEN_MOBILE.toString(), "");
        }

        params.put(AppConstants.KEY_PARAMS.DEVICE_MOBILE.toString(), AppUtils.getDeviceID(this));

        // Posted with this activity as the context.
        RequestDataUtils.requestData(true, Request.Method.POST, this, params, new RequestDataUtils.onResult() {
            @Override
            public void onSuccess(JSONObject ob, String message) {
                dismissLoading();
                Toast.makeText(MenuBaseActivity.this, getString(R.string.msg_logout_success), Toast.LENGTH_SHORT).show();
                // The local user data is cleared and this screen finished only after the server
                // reports success.
                User.logout(MenuBaseActivity.this);
                finish();
            }

            @Override
            public void onFail() {
                // On failure the user stays logged in and the screen stays open.
                dismissLoading();
            }
        });
    }

    /**
     * Opens a menu target; the drawer always closes, even when nothing new is opened.
     */
    public void startMenuActivity(Class<? extends AppCompatActivity> clazz) {
        closeRightMenu();
        // Class names are compared ignoring case; picking the screen already shown only closes the
        // drawer.
        if (getClass().getName().equalsIgnoreCase(clazz.getName())) return;
        Intent intent = new Intent(this, clazz);
        // With CLEAR_TOP, a target already in the task is brought forward and the screens above it
        // are closed, so menu use does not stack up copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Closes only the right-side drawer, the one the menu button opens.
     */
    protected void closeRightMenu() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Swaps the header logo for a text title and shows the back button.
     */
    protected void setupTitleScreen(String title) {
        mImvLogo.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        mImvBack.setVisibility(View.VISIBLE);
    }

    /**
     * Back and hotline share the header slot, so showing one always hides the other.
     */
    public void showBackButton(boolean isShow) {
        mImvBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvHotline.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the dialog only if it is not already showing, so nested requests do not stack dialogs.
     */
    public void showLoading() {
        if (!mPrg.isShowing() && mPrg != null) {
            mPrg.show();
        }
    }

    /**
     * Closes the dialog only if it is showing, so repeated calls from request callbacks have no
     * effect.
     */
    public void dismissLoading() {
        if (mPrg.isShowing()) {
            mPrg.dismiss();
        }
    }

    /**
     * Below the task root, back works as usual with a slide-out animation. At the root it needs
     * two presses within 2000 ms to leave.
     */
    @Override
    public void onBackPressed() {
        // Another screen lies beneath this one in the task, so back simply returns to it.
        if (!isTaskRoot()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_left_to_right_enter, R.anim.anim_left_to_right_leave);
        } else {
            // A second press while the flag is still set leaves the app, e.g. presses at 0 s and
            // 1.5 s exit, while presses at 0 s and 2.5 s each show the toast.
            if (isBackPressed) {
                super.onBackPressed();
                overridePendingTransition(R.anim.anim_left_to_right_enter, R.anim.anim_left_to_right_leave);
            } else {
                Toast.makeText(this, R.string.back_again_to_exit, Toast.LENGTH_SHORT).show();
                isBackPressed = true;
                // Disarms the flag after 2000 ms, so a later press starts the two-press cycle
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBackPressed = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Returns to MainActivity and finishes this screen.
     */
    public void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any screens above an existing MainActivity instead of adding a new one
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
