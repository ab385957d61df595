/*
 * Drives NewTimeTableActivity against the local SchoolServer. The server is started before each
 * test, with a school id and academic year id put in preferences. openWeek stores the user in
 * preferences, builds the activity and waits until both the day pager and the left-hand period
 * list have adapters. dayPage then turns one page into a line of text, so the expected timetables
 * can be compared as strings. The last two tests cover a section with no timetable and a call that
 * fails because the server is stopped.
 */
package com.peltavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltavio.timetable.NewTimeTableActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Before
    public void startServer() throws Exception {
        Server.start();
        // apply() updates the in-memory preferences at once, so activities built later in each
        // test read these values.
        AppUtils.sharedpreferences.edit().putString("schoolId", "1836876").putString("academicYearId", "9").apply();
    }

    private ViewPager openWeek(String userTypeId, String userId, int classSectionId) throws Exception {
        AppUtils.sharedpreferences.edit().putString("userTypeId", userTypeId).putString("userId", userId)
                .putInt("classSectionId", classSectionId).apply();
        NewTimeTableActivity activity = Robolectric.buildActivity(NewTimeTableActivity.class).setup().get();
        ViewPager days = activity.findViewById(R.id.viewpagerTimeTable);
        RecyclerView periods = activity.findViewById(R.id.rvPeriodTimetable);
        // Server.await idles the main looper in 50 ms steps until both adapters are set. It fails
        // the test after 10 s.
        Server.await(() -> days.getAdapter() != null && periods.getAdapter() != null);
        // Three rows in the left column, one per period, and seven pages, one per weekday from
        // Monday to Sunday.
        assertEquals(3, periods.getAdapter().getItemCount());
        assertEquals(7, days.getAdapter().getCount());
        return days;
    }

    private static String dayPage(ViewPager days, int position) {
        PagerAdapter adapter = days.getAdapter();
        // The page is built into a throwaway FrameLayout rather than read from the pager's
        // children. This lets any position be read, including pages the pager has not created yet,
        // such as Sunday at 6.
        View page = (View) adapter.instantiateItem(new FrameLayout(days.getContext()), position);
        StringBuilder text = new StringBuilder(((TextView) page.findViewById(R.id.tvDayName)).getText());
        LinearLayout rows = page.findViewById(R.id.llPeriods);
        // Each row appends " | number / time", for example "Monday | 1. Maths / Meera Iyer". A day
        // with no rows gives its name alone, as "Sunday" does.
        for (int i = 0; i < rows.getChildCount(); i++) text.append(" | ").append(((TextView) rows.getChildAt(i).findViewById(R.id.tvPeriodNumber)).getText())
                .append(" / ").append(((TextView) rows.getChildAt(i).findViewById(R.id.tvPeriodTime)).getText());
        return text.toString();
    }

    private static int[] top(View view) {
        int[] where = new int[2];
        view.getLocationOnScreen(where);
        // Screen y of the view's top edge and its height, so two rows match only if they are both
        // level and the same size.
        return new int[] {where[1], view.getHeight()};
    }

    @Test
    public void studentSeesTheSectionsWeek() throws Exception {
        // Student case: each period's second line is the teacher's name.
        ViewPager days = openWeek("5", "201", 12);
        assertEquals("Monday | 1. Maths / Meera Iyer | 2. English / John Dsouza | 3. Science / Meera Iyer", dayPage(days, 0));
        assertEquals("Sunday", dayPage(days, 6));
    }

    @Test
    public void teacherSeesThePeriodsTakenAcrossSections() throws Exception {
        // Teacher case: each period's second line is the class and section taught.
        ViewPager days = openWeek("4", "101", 0);
        assertEquals("Monday | 1. Maths / VII - A | 2. Maths / IV - B | 3. Science / VII - A", dayPage(days, 0));
        assertEquals("Tuesday | 1. Maths / IV - B | 2. Maths / VII - A", dayPage(days, 1));
        // Thursday has no period 1 for this teacher, so the first row is empty (" / "). The taken
        // periods still keep their numbers 2 and 3.
        assertEquals("Thursday |  /  | 2. Science / VII - A | 3. Maths / VII - A", dayPage(days, 3));

        // Each day row stands level with its period in the left column, a free period included.
        days.setCurrentItem(3, false);
        // Runs the layout passes queued by the page switch, so the positions read below are final.
        // The switch passes false, so there is no animation to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView periods = ((View) days.getParent()).findViewById(R.id.rvPeriodTimetable);
        LinearLayout rows = null;
        // The pager's child order need not match page order, so the Thursday page is found by its
        // day name.
        for (int p = 0; p < days.getChildCount(); p++)
            if ("Thursday".contentEquals(((TextView) days.getChildAt(p).findViewById(R.id.tvDayName)).getText()))
                rows = days.getChildAt(p).findViewById(R.id.llPeriods);
        // Compares three rows, including the empty one for period 1.
        for (int i = 0; i < 3; i++) assertArrayEquals(top(periods.getChildAt(i)), top(rows.getChildAt(i)));
    }

    @Test
    public void unknownSectionShowsTheServersMessage() throws Exception {
        // Section 99 has no timetable in the server's data, so the server answers with ok false
        // and this message.
        AppUtils.sharedpreferences.edit().putString("userTypeId", "6").putInt("classSectionId", 99).apply();
        Robolectric.buildActivity(NewTimeTableActivity.class).setup();
        // The latest toast stays null until the activity shows one, so this waits for the first
        // toast.
        Server.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No timetable found for this class", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCallShowsSomethingWentWrong() throws Exception {
        // With the server stopped, the timetable call cannot connect.
        SchoolServer.stop();
        try {
            AppUtils.sharedpreferences.edit().putString("userTypeId", "5").putInt("classSectionId", 12).apply();
            Robolectric.buildActivity(NewTimeTableActivity.class).setup();
            Server.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarting in finally means the server is running again even if the assertion above
            // fails.
            SchoolServer.start();
        }
    }
}
