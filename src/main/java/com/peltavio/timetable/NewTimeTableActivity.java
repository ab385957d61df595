/*
 * Shows a weekly timetable as a vertical list of periods beside a horizontal pager of days, both
 * filled from one asynchronous server response. onCreate takes the class section id from the
 * intent, lets setData override it by user type, finds the views and only then fetches. That order
 * matters because the fetch reads classSectionId and the adapters attach to views found in
 * initViews. A single progress dialog is shown before the request and hidden on every outcome.
 */
package com.peltavio.timetable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTimeTableActivity extends AppCompatActivity {
    private HorizontalViewPager viewpagerTimeTable;
    private RecyclerView rvPeriodTimetable;
    private PeriodsAdapter periodsAdapter;
    private Dialog pdProgress;
    /**
     * Starts from the CLASS_SECTION_ID intent extra (0 when absent); setData replaces it for
     * teacher, student and parent profiles, so only other user types keep the intent value.
     */
    private int classSectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_timetable_layout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Timetable");
        }

        if (getIntent() != null)
            classSectionId = getIntent().getIntExtra("CLASS_SECTION_ID", 0);

        initViews();
        setData();
        fetchTimetableFromserver();
        FirebaseEvent.sendLogToFirebase
                (FirebaseEvent.firebaseAnalytics, this,
                        getClass().getSimpleName(), "Time table");
    }

    private void fetchTimetableFromserver() {
        showProgress();

        Call<TimeTableWeekDeatail> call;
        // The stored user type string is compared with the teacher code; any other value,
        // including the empty default of a missing key, takes the class-section branch.
        if(AppUtils.sharedpreferences.getString("userTypeId", "").equals(AppPrivilegeConstants.USER_TYPE_TEACHER)) {

            // Teachers are queried by academic year, school and user id, which are stored as
            // strings and parsed here; the first argument is the fixed value 7, as in the
            // class-section request.
            TimeTableRequestForTeacher timetableInputForTeacher = new TimeTableRequestForTeacher(7,
                    Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "0")),
                    Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "0")),
                    Integer.parseInt(AppUtils.sharedpreferences.getString("userId", "")));

            call = PeltavioRestClient.getInstance().getApiService().getTimeTableDetailsForTeacher(timetableInputForTeacher);
        } else {
            // other user types fetch the timetable by class section
            TimetableInputClass inputClass = new TimetableInputClass(String.valueOf(classSectionId), 7, AppUtils.sharedpreferences.getString("schoolId", ""),
                    AppUtils.sharedpreferences.getString("userId", ""));
            call = PeltavioRestClient.getInstance().getApiService().getTimeTableDetails(inputClass);
        }

        call.enqueue(new Callback<TimeTableWeekDeatail>() {
            @Override
            public void onResponse(Call<TimeTableWeekDeatail> call, Response<TimeTableWeekDeatail> response) {
                // Only an HTTP success whose body reports isOk() fills the timetable; a body that
                // is not ok shows its server message, and any other HTTP status only closes the
                // progress dialog.
                if (response.isSuccessful()) {
                    if (response.body().isOk()) {
                        hideProgress();
                        setUpTimeTable(response.body().getResponseObject());
                    } else {
                        hideProgress();
                        Toast.makeText(NewTimeTableActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<TimeTableWeekDeatail> call, Throwable t) {
                hideProgress();
                Toast.makeText(NewTimeTableActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUpTimeTable(TimeTableWeekDeatail.ResponseObject responseObject) {
        periodsAdapter = new PeriodsAdapter(this, responseObject.getPeriodDetailsList());
        rvPeriodTimetable.setAdapter(periodsAdapter);

        TimeTableViewPagerAdapter adapter = new TimeTableViewPagerAdapter(this, responseObject.getListOfDays());
        viewpagerTimeTable.setAdapter(adapter);

        // Opens on today's page by offsetting DAY_OF_WEEK from Calendar.MONDAY: on a Wednesday, 4
        // - 2 gives position 2, the third entry in the day list.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int dayPosition = day - Calendar.MONDAY;
        viewpagerTimeTable.setCurrentItem(dayPosition, true);
    }

    private void setData() {
        String profileType = AppUtils.sharedpreferences.getString("userTypeId", "");
        switch (profileType) {
            case AppPrivilegeConstants.USER_TYPE_TEACHER:
                // Teachers are fetched by user id, so the section id is cleared and not sent.
                classSectionId = 0;
                break;
            case AppPrivilegeConstants.USER_TYPE_STUDENT:
            case AppPrivilegeConstants.USER_TYPE_PARENT:
                // Students and parents use the section stored in preferences, overriding any
                // intent extra; the default branch leaves the intent value in place.
                classSectionId = AppUtils.sharedpreferences.getInt("classSectionId", 0);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        rvPeriodTimetable = findViewById(R.id.rvPeriodTimetable);
        rvPeriodTimetable.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPeriodTimetable.setItemAnimator(new DefaultItemAnimator());

        viewpagerTimeTable = findViewById(R.id.viewpagerTimeTable);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // The home case still falls through to the superclass after finishing.
        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        // The dialog is built once on first use and reused by later calls.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismisses only a dialog that is showing, so calling this before showProgress or twice in
        // a row does nothing.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
