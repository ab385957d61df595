/*
 * Robolectric tests for sign-in with Server started: login fills both fields and clicks the
 * button, and awaitHome waits for the login screen to finish, then builds the home screen from the
 * intent it started. Teacher and parent logins are checked through stored preferences, SP getters
 * and home screen text. An empty field and a wrong password are checked to store nothing and to
 * keep the screen open.
 */
package com.peltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavio.activities.MainActivity;
import com.peltavio.login.LoginActivity;
import com.peltavio.timetable.NewTimeTableActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() throws Exception {
        Server.start();
    }

    /**
     * Returns straight after the click, while any server call is still running.
     */
    private LoginActivity login(String userName, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    private MainActivity awaitHome(LoginActivity activity) throws Exception {
        // Finishing is the sign that a successful response was handled and the home intent sent.
        Server.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void teacherLoginStoresTheUserAndOpensTheHome() throws Exception {
        MainActivity home = awaitHome(login("meera", "teach123"));

        // The user type is stored as the string "4", while SP returns the ids as numbers.
        assertEquals("4", AppUtils.sharedpreferences.getString("userTypeId", ""));
        assertEquals(101, SP.USER_ID());
        assertEquals(1836876, SP.SCHOOL_ID());
        assertEquals(9, SP.ACADEMIC_YEAR_ID());
        assertEquals("meera.png", SP.USER_PROFILE_PIC());
        assertEquals("Meera Iyer", ((TextView) home.findViewById(R.id.tvProfileName)).getText().toString());
        assertEquals("Peltavio Public School", ((TextView) home.findViewById(R.id.tvSchoolName)).getText().toString());
        // The home screen's timetable button must open the timetable screen.
        home.findViewById(R.id.btnTimetable).performClick();
        assertEquals(NewTimeTableActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parentLoginStoresTheChildAndItsClass() throws Exception {
        awaitHome(login("ravi", "parent123"));

        // A parent login additionally stores the child, that child's student id, class name and
        // section id 12.
        assertEquals(201, SP.CHILD_ID());
        assertEquals(5201, SP.STUDENT_ID_FOR_PARENT());
        assertEquals("VII - A", SP.USER_CLASS_NAME());
        assertEquals(12, AppUtils.sharedpreferences.getInt("classSectionId", 0));
        assertEquals("Ravi Rao", SP.PROFILE_NAME());
    }

    @Test
    public void emptyFieldIsRefusedWithoutACall() {
        // A password of one space is refused like an empty one, so input is trimmed before
        // checking. No progress dialog appears because no call is made.
        login("meera", " ");

        assertEquals(ShadowToast.getTextOfLatestToast(), "Enter your user name and password");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        LoginActivity activity = login("meera", "wrong");
        // The refusal arrives asynchronously as a toast.
        Server.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // The shown text is the message the server sent back.
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing is stored: the flag stays false and the user id reads 0.
        assertFalse(AppUtils.sharedpreferences.getBoolean("isLoggedIn", false));
        assertEquals(0, SP.USER_ID());
    }
}
