/*
 * The home screen after sign-in: it shows the stored profile and school names and opens the
 * timetable screen from its button.
 */
package com.peltavio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.timetable.NewTimeTableActivity;
import com.peltavio.utils.SP;

/**
 * The signed-in home: who is signed in, and at which school.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.tvProfileName)).setText(SP.PROFILE_NAME());
        ((TextView) findViewById(R.id.tvSchoolName)).setText(SP.SCHOOL_NAME());
        // Each tap starts a new timetable screen on top of this one, and the home screen stays in
        // the back stack.
        findViewById(R.id.btnTimetable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, NewTimeTableActivity.class));
            }
        });
    }
}
