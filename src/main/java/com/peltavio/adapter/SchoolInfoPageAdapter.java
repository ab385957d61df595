/*
 * Supplies a ViewPager with one center-cropped ImageView per drawable in PICTURES. Each view is
 * created when its page is needed and removed when the pager releases it.
 */
package com.peltavio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.peltavio.R;

/**
 * The school's pictures, one page each.
 */
public class SchoolInfoPageAdapter extends PagerAdapter {

    private static final int[] PICTURES = {R.drawable.school_picture_1, R.drawable.school_picture_2, R.drawable.school_picture_3};

    private Context context;

    public SchoolInfoPageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PICTURES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a page matches only its own
        // view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position runs from 0 to PICTURES.length - 1, e.g. page 2 shows the third picture.
        imageView.setImageResource(PICTURES[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
