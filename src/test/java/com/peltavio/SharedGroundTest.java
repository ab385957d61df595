/*
 * Checks behaviour that several parts of the app rely on. AboutUsActivity and PrincipalInfo must
 * show their heading in the bundled Lato-Bold font and finish when their back view is tapped. The
 * SP shortcuts must read user rows stored through SP.databaseHandler, with the row chosen by the
 * ids held in AppUtils.sharedpreferences.
 */
package com.peltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.peltavio.activities.AboutUsActivity;
import com.peltavio.activities.PrincipalInfo;
import com.peltavio.databaseHelper.User;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedGroundTest {

    @Test
    public void infoScreensOpenWithTheBundledFontAndCloseOnBack() {
        // Both screens go through the same checks; only the heading's view id differs, picked on
        // the next line.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(AboutUsActivity.class, PrincipalInfo.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TextView heading = activity.findViewById(screen == AboutUsActivity.class ? R.id.tvSchool : R.id.tvName);
            // The assertion compares the asset path that the heading's typeface was loaded from.
            assertEquals("fonts/Lato-Bold.ttf", shadowOf(heading.getTypeface()).getFontDescription().getFamilyName());
            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void storedRowsAreWhatSharedPreferenceShortcutsRead() {
        SP.databaseHandler.addUser(new User("41", AppPrivilegeConstants.USER_TYPE_PARENT, "Ravi", "VII - A", 12, "ravi.png", 0));
        SP.databaseHandler.addUser(new User("77", AppPrivilegeConstants.USER_TYPE_STUDENT, "Asha", "VII - A", 12, "", 5077));
        // The preferences select row 41 as the user and row 77 as the child. The asserts below
        // show which of the two rows each shortcut reads.
        AppUtils.sharedpreferences.edit().putString("userId", "41").putString("userTypeId", "6").putString("childId", "77").apply();

        assertEquals("VII - A", SP.USER_CLASS_NAME());
        // Only row 41 has a picture (row 77 has ""), so this shortcut reads the row named by
        // userId.
        assertEquals("ravi.png", SP.USER_PROFILE_PIC());
        // 5077 is the last constructor argument of the child row 77; the parent row has 0 there.
        // So this shortcut reads the row named by childId.
        assertEquals(5077, SP.STUDENT_ID_FOR_PARENT());
    }
}
