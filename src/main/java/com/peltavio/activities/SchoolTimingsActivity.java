/*
 * Fills the shared school-page layout with the timings title and text; its back icon finishes the
 * activity and returns to the screen that started it.
 */
package com.peltavio.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;

/**
 * Static screen: the school's timings, with a back icon that closes it.
 */
public class SchoolTimingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map image in this shared layout keeps the visibility the layout gives it; only the
        // map screen turns it on.
        setContentView(R.layout.activity_school_page);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.school_timings_title);
        ((TextView) findViewById(R.id.tvText)).setText(R.string.school_timings_text);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
