/*
 * Feeds a ViewPager with image pages that repeat endlessly over a list of ImageObject. Each page
 * is inflated from item_viewpager and its image is fetched by Glide from the item's link. The
 * progress bar is hidden once the load ends, either with the bitmap or with a default banner on
 * failure. instantiateItem adds the view to the container and returns it as the page key, which
 * isViewFromObject matches and destroyItem removes.
 */
package ixrivel.eyeparent.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ImageObject;

import java.util.List;

/**
 * Endless image slider. getCount reports Integer.MAX_VALUE (0 for an empty list) and each page index
 * is folded onto the real list, whose size getRealCount exposes.
 */
public class SlidePagerAdapter extends PagerAdapter implements LoopingPagerAdapter {
    /**
     * The click listeners of every created page read this list when clicked, so replacing items
     * changes what an existing page's index refers to.
     */
    List<ImageObject> mList;
    Context mContext;

    public SlidePagerAdapter(Context context, List<ImageObject> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent because the view is added to the container by hand below, so
        // the root's layout params from XML are not applied during inflation.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.item_viewpager, null, false);
        final ImageView ivMain = view.findViewById(R.id.iv_main);
        final ProgressBar loading = view.findViewById(R.id.loading_view);
        // Maps the virtual page to a list item; for example, 3 images and page 7 give item 1. An
        // empty list has no pages, so this is not reached with it.
        final int index = position % mList.size();
        // The load is asynchronous, so a page can be shown with the progress bar still spinning
        // until one of the callbacks below runs.
        Glide.with(mContext).asBitmap().load(mList.get(index).getLink()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loading.setVisibility(View.GONE);
                ivMain.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                loading.setVisibility(View.GONE);
                // A failed load still leaves the page with a visible image, the bundled default
                // banner.
                ivMain.setImageResource(R.mipmap.imv_banner_default);
            }
        });
        ivMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //setOnclickItem
                String url = mList.get(index).getLink();
                if (!TextUtils.isEmpty(url)) {
                    mList.get(index).getLink();
                }
            }
        });
        // PagerAdapter leaves attaching the page to the adapter, so the view must be added here
        // before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        // The pager reads this count when told that the data changed, so a list that starts empty
        // and is filled later needs notifyDataSetChanged before any page appears.
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getRealCount() {
        // Gives the true item count, so other code can map a virtual position back to a list item
        // the same way instantiateItem does.
        return mList.size();
    }
}
