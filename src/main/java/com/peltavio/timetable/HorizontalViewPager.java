/*
 * Adds no behaviour to ViewPager; its two constructors let it be built in code or inflated from a
 * layout with attributes.
 */
package com.peltavio.timetable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the timetable's days, swiped sideways.
 */
public class HorizontalViewPager extends ViewPager {

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
