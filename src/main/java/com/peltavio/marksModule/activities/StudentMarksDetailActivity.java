/*
 * Shows the marks of every student for one class section, subject and test head, lets the user
 * filter the rows by name and edit them, and uploads the edited marks. onCreate reads the ids from
 * preferences and the launching intent, wires the views, toolbar and search overlay, then fetches
 * the marks. The fetched list becomes both the adapter's list and studentMarksDetailList, while
 * allStudentMarksDetailList keeps a full copy that the search filter rebuilds from. Upload sends
 * whatever studentMarksDetailList holds at that moment, and a successful upload closes the screen.
 */
package com.peltavio.marksModule.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.marksModule.adapters.StudentMarksAdapter;
import com.peltavio.marksModule.models.request.FetchMarksByUserInput;
import com.peltavio.marksModule.models.request.UploadStudentMarksInput;
import com.peltavio.marksModule.models.response.core.StudentMarksDetail;
import com.peltavio.marksModule.models.response.wrapper.FetchMarksByUserOutput;
import com.peltavio.marksModule.server.MarksRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentMarksDetailActivity extends AppCompatActivity implements View.OnClickListener, StudentMarksAdapter.RecyclerViewStudentMarksAdapterListener {

    RecyclerView rvStudentMarks;
    TextView txtNoStudentsFound;
    StudentMarksAdapter studentMarksAdapter;
    /**
     * Same list object the adapter displays; the search filter clears and refills it in place, and
     * uploadMarks reads its rows from it.
     */
    List<StudentMarksDetail> studentMarksDetailList;
    private Toolbar toolbar;
    private MaterialSearchView searchView;
    /**
     * Unfiltered copy of every fetched row, used as the source whenever the filter rebuilds
     * studentMarksDetailList.
     */
    private List<StudentMarksDetail> allStudentMarksDetailList = new ArrayList<>();
    long schoolId, userId;
    int userTypeId, academicYearId;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private Dialog pdProgress;
    /**
     * Ids passed in by the launching screen; each is 0 when its intent extra is missing.
     */
    long selectedClassSectionId, selectedTestHeadId, selectedCSSId;
    Button btnUploadMarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marksheet__student_marks);
        // The preferences handle is set before any other step so it is in place when the later
        // steps run.
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, Context.MODE_PRIVATE);

        // initValues must run before fetchStudents because the request is built from its fields,
        // and initViews must run before setupActionBar and setupSearchView, which use toolbar and
        // searchView.
        initValues();
        initViews();
        setupActionBar();
        setupSearchView();
        fetchStudents();
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, getClass().getSimpleName(), "Upload Marks");
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            // SRC_ATOP tints the back arrow black.
            upArrow.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }


    private void setupSearchView() {
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is null until the first fetch succeeds, so typing before data
                // arrives changes nothing.
                if (studentMarksAdapter != null) {
                    // Both the query and each name are lowercased with the default locale, so
                    // matching is case-insensitive and by substring: the query "An" becomes "an"
                    // and matches both "Anita" and "Joan". Rows with a null name never match a
                    // non-empty query.
                    final String userInput = newText.toLowerCase(Locale.getDefault());
                    studentMarksDetailList.clear();
                    // An empty query restores every fetched row.
                    if (userInput.length() == 0) {
                        studentMarksDetailList.addAll(allStudentMarksDetailList);
                    } else {
                        for (StudentMarksDetail item : allStudentMarksDetailList) {
                            if (item.getStudentName()!=null && item.getStudentName().toLowerCase(Locale.getDefault()).contains(userInput)) {
                                studentMarksDetailList.add(item);
                            }
                        }
                    }
                    // When nothing matches, the list is hidden and the message is shown without
                    // notifying the adapter; otherwise the adapter is notified so it redraws the
                    // rebuilt list.
                    if (studentMarksDetailList.size() == 0) {
                        rvStudentMarks.setVisibility(View.GONE);
                        txtNoStudentsFound.setVisibility(View.VISIBLE);
                    } else {
                        rvStudentMarks.setVisibility(View.VISIBLE);
                        txtNoStudentsFound.setVisibility(View.GONE);
                        studentMarksAdapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
    }

    private void initValues() {
        schoolId = SP.SCHOOL_ID();
        userTypeId = SP.USER_TYPE_ID();
        userId = SP.USER_ID();
        academicYearId = SP.ACADEMIC_YEAR_ID();
        selectedClassSectionId = getIntent().getLongExtra("selectedClassSectionId", 0);
        selectedTestHeadId = getIntent().getLongExtra("selectedTestHeadId", 0);
        selectedCSSId = getIntent().getLongExtra("selectedCSSId", 0);
    }

    private void initViews() {
        rvStudentMarks = findViewById(R.id.rvStudentMarks);
        txtNoStudentsFound = findViewById(R.id.txtNoStudentsFound);
        btnUploadMarks = findViewById(R.id.btnUploadMarks);
        btnUploadMarks.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.search_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_diary_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Binds the toolbar's search item to the overlay, so tapping the item opens searchView.
        searchView.setMenuItem(searchItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes the screen; every other item goes to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Method to fetch list of students
     */
    private void fetchStudents() {
        // The dialog is shown before the request and hidden in every outcome: in both branches of
        // onResponse and in onFailure.
        showProgress();
        FetchMarksByUserInput fetchMarksByUserInput = prepareFetchStudentsInput();
        MarksRestClient.getInstance().getApiService().fetchMarksByUser(fetchMarksByUserInput).enqueue(new Callback<FetchMarksByUserOutput>() {
            @Override
            public void onResponse(Call<FetchMarksByUserOutput> call, Response<FetchMarksByUserOutput> response) {
                // Success needs an HTTP success status, a non-null body and the body's own ok
                // flag. The server's message is shown on success as well.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    setStudentMarksAdapter(response.body().getStudentMarksDetails());
                    Toast.makeText(StudentMarksDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Error responses carry no body
                    Toast.makeText(StudentMarksDetailActivity.this, response.body() != null ? response.body().getMessage() : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<FetchMarksByUserOutput> call, Throwable t) {
                hideProgress();
                Toast.makeText(StudentMarksDetailActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * method to initialize adapter n recyclerview
     */

    private void setStudentMarksAdapter(List<StudentMarksDetail> studentMarksDetails) {
        // The response list is also given to the adapter, so the filter changes what the adapter
        // shows without building a new adapter.
        this.studentMarksDetailList = studentMarksDetails;
        // addAll copies the references, so both lists hold the same element objects.
        allStudentMarksDetailList.addAll(studentMarksDetailList);
        if (studentMarksDetailList.size() == 0) {
            txtNoStudentsFound.setVisibility(View.VISIBLE);
        } else {
            txtNoStudentsFound.setVisibility(View.GONE);
            // The upload button is made visible only when at least one row came back.
            btnUploadMarks.setVisibility(View.VISIBLE);
        }
        studentMarksAdapter = new StudentMarksAdapter(studentMarksDetails, this, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvStudentMarks.setLayoutManager(layoutManager);
        rvStudentMarks.setItemAnimator(new DefaultItemAnimator());
        rvStudentMarks.setAdapter(studentMarksAdapter);
        rvStudentMarks.setVisibility(studentMarksDetails.size() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * method to prepare the object for fetching list of students
     */
    private FetchMarksByUserInput prepareFetchStudentsInput() {
        // School, user and academic year come from preferences through initValues; class section,
        // subject and test head come from the intent.
        FetchMarksByUserInput fetchMarksByUserInput = new FetchMarksByUserInput();
        fetchMarksByUserInput.setAcademicYearId(academicYearId);
        fetchMarksByUserInput.setClassSectionId(selectedClassSectionId);
        fetchMarksByUserInput.setClassSectionSubjectId(selectedCSSId);
        fetchMarksByUserInput.setSchoolId(schoolId);
        fetchMarksByUserInput.setTestHeadId(selectedTestHeadId);
        fetchMarksByUserInput.setUserId(userId);
        return fetchMarksByUserInput;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.btnUploadMarks:
                uploadMarks();
                break;
        }
    }

    private void uploadMarks() {
        UploadStudentMarksInput marksInput = new UploadStudentMarksInput();
        // Ids are read from SP again here rather than taken from the fields set in initValues.
        marksInput.userId = SP.USER_ID();
        marksInput.academicYearId = SP.ACADEMIC_YEAR_ID();
        marksInput.classSectionSubjectId = selectedCSSId;
        marksInput.testHeadId = selectedTestHeadId;
        marksInput.schoolId = SP.SCHOOL_ID();
        // Each row is copied into a new StudentMarksDetail that holds only the student id and
        // marks obtained, so none of the row's other fields are set in the request.
        List<StudentMarksDetail> list = new ArrayList<>();
        // Iterates the possibly filtered list, so while a search is active only the matching rows
        // are sent: with 30 students and a query matching 3, the request carries 3 entries.
        for (int y = 0; y < studentMarksDetailList.size(); y++) {
            StudentMarksDetail studentMarksDetail = new StudentMarksDetail();
            studentMarksDetail.setStudentId(studentMarksDetailList.get(y).getStudentId());
            studentMarksDetail.setMarksObtained(studentMarksDetailList.get(y).getMarksObtained());
            list.add(studentMarksDetail);
        }
        marksInput.marksDetails = list;
        MarksRestClient.getInstance().getApiService().uploadMarksByUser(marksInput).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // An error status keeps the screen open with the edited marks, as a failed call does.
                if (!response.isSuccessful()) {
                    // Passes a null throwable, which onFailure never reads.
                    onFailure(call, null);
                    return;
                }
                Toast.makeText(StudentMarksDetailActivity.this, App.getContext().getResources().getString(R.string.marks_upload_successful), Toast.LENGTH_SHORT).show();
                // The screen closes only after a successful upload.
                finish();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                Toast.makeText(StudentMarksDetailActivity.this,App.getContext().getResources().getString(R.string.marks_upload_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            // Not cancelable, so the user cannot dismiss it while the fetch is running.
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismissing is skipped once the activity is finishing, and also when the dialog was never
        // created or is already hidden.
        if (!isFinishing() && pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void onImageClicked(int pos) {
        // Tapping a profile image only shows a toast.
        Toast.makeText(this, App.getContext().getResources().getString(R.string.feature_coming_soon), Toast.LENGTH_SHORT).show();
    }
}
