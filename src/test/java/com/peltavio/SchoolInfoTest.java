/*
 * Robolectric tests of the school information screen, run with Server started. Helpers click a
 * view in a given dialog or in the activity, read back the started intent, and pick a row from the
 * latest popup's list. The tests cover the auto-advancing picture pager, the know-us and find-us
 * dialogs, and the login and album cards.
 */
package com.peltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.activities.AboutUsActivity;
import com.peltavio.activities.FacebookAlbums;
import com.peltavio.activities.MainActivity;
import com.peltavio.activities.PrincipalInfo;
import com.peltavio.activities.SchoolInfoActivity;
import com.peltavio.activities.SchoolMapActivity;
import com.peltavio.activities.SchoolTimingsActivity;
import com.peltavio.activities.SchoolVisionActivity;
import com.peltavio.login.LoginActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SchoolInfoTest {

    private SchoolInfoActivity activity;

    @Before
    public void launch() throws Exception {
        Server.start();
        activity = Robolectric.buildActivity(SchoolInfoActivity.class).setup().get();
    }

    private Intent clickAndGetStarted(Activity on, Dialog dialog, int id) {
        (dialog != null ? dialog.findViewById(id) : on.findViewById(id)).performClick();
        return shadowOf(on).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private Intent pickFromPopup(int position) {
        // The call and website cards open a popup whose content is a ListView; each position
        // starts a different intent.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void picturesFillThePagerAndMoveOn() {
        ViewPager pager = activity.findViewById(R.id.school_info_pager);
        // Three pictures, with one dot tab for each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabDots)).getTabCount());

        // After 5 s the pager is on item 1, and 10 s more bring it back to 0, which fits a 5 s
        // step that wraps after the last of three: 1, 2, then 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void knowUsDialogOpensEachInfoScreenAndClosesOnBack() {
        activity.findViewById(R.id.cvKnowUs).performClick();
        Dialog knowUs = ShadowDialog.getLatestDialog();
        assertOpens(AboutUsActivity.class, clickAndGetStarted(activity, knowUs, R.id.cvAboutUs));
        assertOpens(PrincipalInfo.class, clickAndGetStarted(activity, knowUs, R.id.cvPrincipal));
        assertOpens(SchoolVisionActivity.class, clickAndGetStarted(activity, knowUs, R.id.cvVision));
        assertOpens(SchoolTimingsActivity.class, clickAndGetStarted(activity, knowUs, R.id.cvTimings));

        // The back view in the dialog dismisses it.
        knowUs.findViewById(R.id.back).performClick();
        assertFalse(knowUs.isShowing());
    }

    @Test
    public void findUsDialogMailsDialsShowsTheMapAndTheWebsite() {
        activity.findViewById(R.id.cvFindUs).performClick();
        Dialog findUs = ShadowDialog.getLatestDialog();
        assertOpens(SchoolMapActivity.class, clickAndGetStarted(activity, findUs, R.id.cvMap));

        Intent chooser = clickAndGetStarted(activity, findUs, R.id.cvMailUs);
        // Mail goes through a chooser wrapping a send intent addressed to the school.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@school.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        findUs.findViewById(R.id.cvCallUs).performClick();
        // Call entries open the dialer with the number filled in, rather than calling; entries
        // differ in format, with the second carrying a country prefix and the fourth not.
        Intent dial = pickFromPopup(1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000002", dial.getDataString());
        findUs.findViewById(R.id.cvCallUs).performClick();
        assertEquals("tel:00000000004", pickFromPopup(3).getDataString());

        findUs.findViewById(R.id.cvWebsite).performClick();
        Intent web = pickFromPopup(0);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.school.example/", web.getDataString());
        findUs.findViewById(R.id.cvWebsite).performClick();
        // The second website entry opens the school's social media page.
        assertEquals("https://www.facebook.com/schoolpage/", pickFromPopup(1).getDataString());
    }

    @Test
    public void loginCardOpensLoginOrHomeAndPicturesOpenTheAlbums() {
        // The login card reads isLoggedIn: unset opens login, true opens the home screen.
        assertOpens(LoginActivity.class, clickAndGetStarted(activity, null, R.id.cvLogin));
        AppUtils.sharedpreferences.edit().putBoolean("isLoggedIn", true).apply();
        assertOpens(MainActivity.class, clickAndGetStarted(activity, null, R.id.cvLogin));
        assertOpens(FacebookAlbums.class, clickAndGetStarted(activity, null, R.id.cvAlbums));
    }
}
