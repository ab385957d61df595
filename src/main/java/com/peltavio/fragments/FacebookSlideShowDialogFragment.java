/*
 * A full-screen dialog that pages through the image list passed in its arguments, starting at the
 * given position without animation. Each page loads a photo's first image size with Picasso. The
 * label shows the current page number against the count string from the arguments. It is updated
 * on every page change and once after the starting page is set.
 */
package com.peltavio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltavio.R;
import com.peltavio.vModel.FBAlbumsImage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows an album's photos one at a time, full screen, from the one that was tapped.
 */
public class FacebookSlideShowDialogFragment extends DialogFragment {

    private List<FBAlbumsImage> images;
    private TextView lblCount;
    private String count;

    /**
     * No arguments are set here; the caller must attach a bundle with "images", "count" and
     * "position" before showing the dialog, because onCreateView reads them.
     */
    public static FacebookSlideShowDialogFragment newInstance() {
        return new FacebookSlideShowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is built, which is why this happens in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        lblCount = view.findViewById(R.id.lbl_count);

        // The list comes out of the bundle as a Serializable, hence the unchecked cast; its
        // elements must be FBAlbumsImage.
        images = (List<FBAlbumsImage>) getArguments().getSerializable("images");
        count = getArguments().getString("count");
        int position = getArguments().getInt("position");

        viewPager.setAdapter(new SlidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // Passing false jumps straight to the tapped photo; the label is also set directly below
        // so that it appears even when no page change is reported.
        viewPager.setCurrentItem(position, false);
        showCount(position);
        return view;
    }

    private void showCount(int position) {
        // position is zero-based, e.g. the third photo of "12" fills slide_count with 3 and "12".
        lblCount.setText(getString(R.string.slide_count, position + 1, count));
    }

    private class SlidePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // The largest image a photo carries comes first.
            Picasso.get().load(images.get(position).getImages().get(0).getSource()).into(imageView);
            // The view is both added to the container and returned as its page key, and
            // isViewFromObject compares the two by identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
