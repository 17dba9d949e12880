/*
 * Shows the image URLs of one album in a full-screen pager that the user swipes through, starting
 * at a chosen page. onCreateView reads the album and the start position from the fragment
 * arguments. The inner adapter reads the same mImages list, builds a page view for each position
 * and loads its URL with Glide.
 */
package ixrivel.eyeparent.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.AlbumObject;
import ixrivel.eyeparent.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over an album's images, opened at the tapped one. Arguments: the album
 * (KEY_INTENT.ALBUM) and the start position (KEY_INTENT.POSITION).
 */
public class SlideshowDialogFragment extends DialogFragment {
    /**
     * Starts empty, so the adapter has a list to count even when no album or no image list
     * arrives.
     */
    private List<String> mImages = new ArrayList<>();

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slideshow, container, false);
        ViewPager pager = view.findViewById(R.id.vp_slideshow);
        int position = 0;
        Bundle args = getArguments();
        if (args != null) {
            AlbumObject album = args.getParcelable(AppConstants.KEY_INTENT.ALBUM.toString());
            if (album != null && album.getImage() != null) {
                mImages = album.getImage();
            }
            // A missing position reads as 0, the first image.
            position = args.getInt(AppConstants.KEY_INTENT.POSITION.toString());
        }
        // Clamped into the list's range: with 5 images, a position of 9 becomes 4; with no images
        // the upper bound is -1, so the result is 0.
        position = Math.max(0, Math.min(position, mImages.size() - 1));
        pager.setAdapter(new ImagePagerAdapter());
        // false jumps straight to the page with no scroll animation.
        pager.setCurrentItem(position, false);
        return view;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_slideshow_image, container, false);
            ImageView image = page.findViewById(R.id.imv_slideshow);
            // Glide is tied to the fragment, so its loads follow the fragment's lifecycle.
            Glide.with(SlideshowDialogFragment.this).load(mImages.get(position)).into(image);
            // The pager needs the page added to the container here; the same view is returned as
            // the key and later removed in destroyItem.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // This works because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }
}
