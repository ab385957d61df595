/*
 * Shows a static about page: it applies the Lato Bold font from assets to the school name and
 * about heading, and finishes when the back image is tapped, returning to whichever screen started
 * it.
 */
package com.peltavio.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;

public class AboutUsActivity extends AppCompatActivity {

    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        TextView tvSchool = findViewById(R.id.tvSchool);
        TextView tvAbout = findViewById(R.id.tvAbout);
        TextView tv1 = findViewById(R.id.tv1);
        TextView tv2 = findViewById(R.id.tv2);

        // The font is loaded from the assets folder on every creation; if the path does not match
        // a file there, createFromAsset throws and the screen never opens.
        Typeface latoBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        tvSchool.setTypeface(latoBold);
        tvAbout.setTypeface(latoBold);

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
