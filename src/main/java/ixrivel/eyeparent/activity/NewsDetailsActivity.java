/*
 * Shows one news item passed in through the starting Intent. onCreate binds the views and sets the
 * title, then initData reads a NewsObject parcelable from the extras and hands it to updateUI.
 * updateUI writes the department, the creation date and the comment into the three text views.
 */
package ixrivel.eyeparent.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.NewsObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.NormalBaseActivity;
import ixrivel.eyeparent.view.TextViewApp;
import ixrivel.eyeparent.view.interfaces.KienInterface;

public class NewsDetailsActivity extends NormalBaseActivity implements KienInterface.View {

    @BindView(R.id.tvComment)
    TextViewApp tvComment;
    @BindView(R.id.tvDateCreate)
    TextViewApp tvDateCreate;

    @BindView(R.id.tvDepartment)
    TextViewApp tvDepartment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setupTitleScreen(getString(R.string.title_News_detail));

        initData();
        initEvents();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }



    @Override
    public void initData() {
        // With no extras nothing is read, and the text views keep their layout values.
        Bundle bundle = getIntent().getExtras();
        NewsObject newsObject;


        if(bundle != null) {
            newsObject = bundle.getParcelable(AppConstants.KEY_INTENT.NEWS.toString());
            updateUI(newsObject);
        }
    }


    @Override
    public <T> void updateUI(T obj) {
        // Cast without a check, so callers must pass a NewsObject.
        NewsObject newsObject = (NewsObject) obj;

        tvDepartment.setText(newsObject.getDepartment_name());
        tvDateCreate.setText(newsObject.getDate_created_at());
        tvComment.setText(newsObject.getComment());

    }
}
