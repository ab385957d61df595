/*
 * onClick checks both fields, shows a progress dialog that cannot be cancelled, and sends the
 * credentials through Retrofit; the callback hides the dialog first on either path. A successful
 * reply that the server marks as ok goes to saveUser, which fills the preferences and the local
 * users table, and then the home screen replaces this one. Any other outcome shows a toast with
 * the server's message when a body exists, or a generic message otherwise.
 */
package com.peltavio.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.databaseHelper.User;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in against the school's server, stores who signed in and opens the home screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etUserName, etPassword;
    /**
     * Created on the first attempt and reused for later ones.
     */
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The user name is trimmed, but the password is sent exactly as typed, spaces included.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        // When either field fails AppUtils.stringNotEmpty, no request is sent.
        if (!AppUtils.stringNotEmpty(userName) || !AppUtils.stringNotEmpty(password)) {
            Toast.makeText(this, R.string.enter_user_name_and_password, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        PeltavioRestClient.getInstance().getApiService().login(new LoginInput(userName, password)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                hideProgress();
                // An HTTP error, an empty body and a body whose isOk is false all count as
                // failure.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    saveUser(response.body());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finish removes the login screen, so Back from the home screen does not
                    // return here.
                    finish();
                } else {
                    // A body whose isOk is false shows the server's message; on an HTTP error
                    // Retrofit's body() is null, so the generic text is shown.
                    Toast.makeText(LoginActivity.this, response.body() != null ? response.body().getMessage() : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(LoginActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the signed-in user in the preferences, and the user's and a parent's children's rows
     * in the local database.
     */
    private void saveUser(LoginResponse response) {
        User user = response.getUser();
        // childId falls back to "0" when the reply lists no children and is otherwise the first
        // child's id; apply updates the in-memory preferences at once and writes to disk in the
        // background.
        AppUtils.sharedpreferences.edit()
                .putString("userTypeId", user.getUserTypeId())
                .putString("userId", user.getUserId())
                .putString("schoolId", response.getSchoolId())
                .putString("academicYearId", response.getAcademicYearId())
                .putString("childId", response.getChildren().isEmpty() ? "0" : response.getChildren().get(0).getUserId())
                .putString("profileName", user.getName())
                .putString("schoolName", response.getSchoolName())
                .putInt("classSectionId", user.getClassSectionId())
                .putBoolean("isLoggedIn", true)
                .apply();
        // The signed-in user and each child become rows in the users table, and a row with the
        // same id and type is replaced.
        SP.databaseHandler.addUser(user);
        for (User child : response.getChildren()) {
            SP.databaseHandler.addUser(child);
        }
    }

    private void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    private void hideProgress() {
        // The check makes this do nothing when the dialog was never created or is already
        // dismissed.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
