/*
 * Gives the timetable pager one page per DayDetail, titled by its day name. instantiateItem
 * inflates a day page, builds its period rows and adds the page to the container, and destroyItem
 * removes it again. The page view itself serves as the pager's key object.
 */
package com.peltavio.timetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.peltavio.R;

import java.util.List;

/**
 * A page per day, listing each period's subject with its teacher, or with its class in a
 * teacher's week.
 */
public class TimeTableViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<TimeTableWeekDeatail.DayDetail> days;

    public TimeTableViewPagerAdapter(Context context, List<TimeTableWeekDeatail.DayDetail> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return days.get(position).getDayName();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity comparison is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.timetable_day_page, container, false);
        TimeTableWeekDeatail.DayDetail day = days.get(position);
        ((TextView) page.findViewById(R.id.tvDayName)).setText(day.getDayName());
        LinearLayout llPeriods = page.findViewById(R.id.llPeriods);
        // Rows share the periods column's layout and stand at their period number, so each is level
        // with its period; a free period leaves its row empty.
        for (TimeTableWeekDeatail.DayPeriod period : day.getPeriods()) {
            // Rows are only ever added. With periods 1 and 3, the first pass adds one row, and the
            // second adds rows 2 and 3 and fills row 3. Input order doesn't matter, and a repeated
            // number overwrites its row.
            while (llPeriods.getChildCount() < period.getPeriodNumber())
                llPeriods.addView(LayoutInflater.from(context).inflate(R.layout.period_item, llPeriods, false));
            // Numbers start at 1, so period 1 is child 0, and a number below 1 finds no row. The
            // second line shows the teacher, or the class when the teacher name is null.
            View row = llPeriods.getChildAt(period.getPeriodNumber() - 1);
            ((TextView) row.findViewById(R.id.tvPeriodNumber)).setText(context.getString(R.string.day_period, period.getPeriodNumber(), period.getSubjectName()));
            ((TextView) row.findViewById(R.id.tvPeriodTime)).setText(period.getTeacherName() != null ? period.getTeacherName() : period.getClassName());
        }
        // The page was inflated without attaching, so it must be added here for the pager to show
        // it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
