/*
 * Shows a static page about the principal, sets Lato Bold from assets on the name and first text
 * view, and finishes when the back image is tapped.
 */
package com.peltavio.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;

public class PrincipalInfo extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_info);

        ImageView backButton = findViewById(R.id.back);

        TextView tvName = findViewById(R.id.tvName);
        TextView tv1 = findViewById(R.id.tv1);

        Typeface latoBold = Typeface.createFromAsset(getAssets(),"fonts/Lato-Bold.ttf");

        tvName.setTypeface(latoBold);
        tv1.setTypeface(latoBold);

        // Finishing pops this activity off the back stack, so the screen that launched it comes
        // back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
