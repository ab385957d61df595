/*
 * Robolectric tests of the marks entry screen, signed in as user type 4 with Server started. open
 * builds the screen from class section, test head and subject ids and waits for the list adapter;
 * rows lays the list out and flattens it into "name=marks;" pairs. Tests cover listing and name
 * search, marks that come back on a fresh fetch after upload, an error status that keeps the
 * screen open, an empty section that hides upload, and grade and attendance edits written back
 * into their model arrays.
 */
package com.peltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltavio.activities.MainActivity;
import com.peltavio.marksModule.activities.StudentMarksDetailActivity;
import com.peltavio.marksModule.adapters.StudentActivityGradesAdapter;
import com.peltavio.marksModule.adapters.StudentAttendanceAdapter;
import com.peltavio.marksModule.models.response.core.StudentActivityGradeDetail;
import com.peltavio.marksModule.models.response.core.StudentAttendanceDetail;
import com.peltavio.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarksTest {

    @Before
    public void signInAsTeacher() throws Exception {
        Server.start();
        AppUtils.sharedpreferences.edit().putString("userTypeId", "4").putString("userId", "101")
                .putString("schoolId", "1836876").putString("academicYearId", "9").apply();
    }

    private StudentMarksDetailActivity open(long section, long test, long subject) throws Exception {
        // The ids go in as long extras.
        Intent intent = new Intent().putExtra("selectedClassSectionId", section).putExtra("selectedTestHeadId", test).putExtra("selectedCSSId", subject);
        StudentMarksDetailActivity activity = Robolectric.buildActivity(StudentMarksDetailActivity.class, intent).setup().get();
        Server.await(() -> ((RecyclerView) activity.findViewById(R.id.rvStudentMarks)).getAdapter() != null);
        return activity;
    }

    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rvStudentMarks);
        // The list has no child views until it is measured and laid out; 1000 by 2000 leaves room
        // for every row here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i).findViewById(R.id.tvStudentName)).getText()).append('=')
                    .append(((EditText) list.getChildAt(i).findViewById(R.id.etStudentMarks)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void listsTheSectionAndFiltersByName() throws Exception {
        StudentMarksDetailActivity activity = open(12, 3, 55);
        assertEquals("Asha Rao=78;Karan Mehta=64;Anita Shah=;", rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnUploadMarks).getVisibility());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ViewGroup search = activity.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        // The query field is the search view's first child.
        EditText query = (EditText) search.getChildAt(0);
        // Matching ignores case: "AN" keeps the two names containing "an" and drops the first.
        query.setText("AN");
        assertEquals("Karan Mehta=64;Anita Shah=;", rows(activity));
        query.setText("zz");
        // With no match, the empty label shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoStudentsFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvStudentMarks).getVisibility());
    }

    @Test
    public void uploadedMarksAreWhatTheNextFetchReturns() throws Exception {
        StudentMarksDetailActivity activity = open(12, 4, 56);
        RecyclerView list = activity.findViewById(R.id.rvStudentMarks);
        // Called only for the layout, so that the rows below exist.
        rows(activity);
        ((EditText) list.getChildAt(0).findViewById(R.id.etStudentMarks)).setText(" 91 ");
        ((EditText) list.getChildAt(2).findViewById(R.id.etStudentMarks)).setText("47");
        activity.findViewById(R.id.btnUploadMarks).performClick();
        // Finishing marks a successful upload.
        Server.await(activity::isFinishing);

        // A newly opened screen fetches again, so it shows what the server stored.
        assertEquals("Asha Rao=91;Karan Mehta=;Anita Shah=47;", rows(open(12, 4, 56)));
    }

    @Test
    public void anErrorStatusKeepsTheScreenOpenAndSaysTheUploadFailed() throws Exception {
        StudentMarksDetailActivity activity = open(12, 3, 55);
        String error = activity.getString(R.string.marks_upload_error);
        Server.answeringErrors(() -> {
            activity.findViewById(R.id.btnUploadMarks).performClick();
            // The wait also ends on finishing, so it cannot hang either way; the assert below then
            // rejects that outcome.
            Server.await(() -> activity.isFinishing() || ShadowToast.showedToast(error));
        });
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptySectionKeepsUploadHidden() throws Exception {
        // Section 20 has no students, so the empty label shows and upload stays hidden.
        StudentMarksDetailActivity activity = open(20, 3, 55);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoStudentsFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnUploadMarks).getVisibility());
    }

    /**
     * Sets a fresh list with the adapter as the host's content and lays it out so the first row
     * exists.
     */
    private static View firstRow(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    @Test
    public void gradeAndAttendanceEditsGoBackIntoTheirRows() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        StudentActivityGradeDetail[] grades = new Gson().fromJson("[{\"studentName\":\"Asha Rao\",\"profilePicURL\":\"\",\"score\":\"B\"}]", StudentActivityGradeDetail[].class);
        ((EditText) firstRow(host, new StudentActivityGradesAdapter(grades, pos -> { }, host)).findViewById(R.id.etStudentActivityGrade)).setText(" A+ ");
        assertEquals("A+", grades[0].getScore());

        StudentAttendanceDetail[] attendance = new Gson().fromJson("[{\"studentName\":\"Asha Rao\",\"presentDays\":\"20\",\"workingDays\":\"22\"}]", StudentAttendanceDetail[].class);
        View row = firstRow(host, new StudentAttendanceAdapter(attendance, pos -> { }, host));
        ((EditText) row.findViewById(R.id.etStudentPresentDays)).setText("21");
        assertEquals("21", attendance[0].getPresentDays());
        assertEquals("22", attendance[0].getWorkingDays());
    }
}
