/*
 * Runs the school's landing screen: an auto-scrolling pager with dot indicators, four cards on the
 * screen itself, and two dialogs that inflate more cards. Every card, whether on the screen or in
 * either dialog, uses this activity as its click listener, so onClick routes them all by view ID.
 * Know-us cards open info screens. Find-us cards dial, mail, open the map or open web pages. The
 * login card picks the login or main screen from a saved flag. The find-us popups anchor to views
 * inside dialogFindUs, which is set only once that dialog has been built.
 */
package com.peltavio.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.R;
import com.peltavio.adapter.SchoolInfoPageAdapter;
import com.peltavio.login.LoginActivity;
import com.peltavio.utils.AppUtils;

public class SchoolInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These four are filled only when the know-us dialog is inflated, and they are replaced each
     * time it opens again.
     */
    CardView cvAboutUs, cvPrincipal, cvVision, cvTimings;
    /**
     * Filled from the find-us dialog layout, not the activity layout, and reassigned each time
     * that dialog opens.
     */
    CardView cvCallUs, cvMailUs, cvMap, cvWebsite;


    CardView cvLogin, cvFindUs, cvKnowUs, cvPictures;

    SchoolInfoPageAdapter mCustomPagerAdapter;

    ImageView back;

    /**
     * Each field holds the most recently created dialog of its kind; the back button and both
     * popups reach the dialogs through these fields.
     */
    AlertDialog dialogFindUs, dialogKnowUs;

    Spinner spinnerWebsite;

    AutoScrollViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_info);
        initViews();
    }

    private void initViews() {
        cvFindUs = findViewById(R.id.cvFindUs);
        cvLogin = findViewById(R.id.cvLogin);
        cvKnowUs = findViewById(R.id.cvKnowUs);
        cvPictures = findViewById(R.id.cvAlbums);
        viewPager = findViewById(R.id.school_info_pager);
        TabLayout tabLayout = findViewById(R.id.tabDots);
        TextView tvAppName = findViewById(R.id.tvAppName);
        TextView tvMoto = findViewById(R.id.tvMoto);

        Typeface latoBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");

        tvAppName.setTypeface(latoBold);
        tvMoto.setTypeface(latoBold);


        cvLogin.setOnClickListener(this);
        cvPictures.setOnClickListener(this);
        cvFindUs.setOnClickListener(this);
        cvKnowUs.setOnClickListener(this);

        mCustomPagerAdapter = new SchoolInfoPageAdapter(this);
        // Passing true as autoRefresh makes the dots follow the pager's adapter, so setting the
        // adapter on the next line still fills them in.
        tabLayout.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(mCustomPagerAdapter);
        // The interval is in milliseconds, so pages turn every five seconds once auto scroll
        // starts.
        viewPager.setInterval(5000);
        viewPager.startAutoScroll();
    }

    @Override
    public void onClick(View view) {
        // Cards from the activity layout and from both dialog layouts all arrive here, so each of
        // those IDs must be distinct for this switch to send a tap to the right case.
        switch (view.getId()) {
            case R.id.cvAboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.cvPrincipal:
                startActivity(new Intent(this, PrincipalInfo.class));
                break;
            case R.id.cvVision:
                startActivity(new Intent(this, SchoolVisionActivity.class));
                break;
            case R.id.cvTimings:
                startActivity(new Intent(this, SchoolTimingsActivity.class));
                break;


            case R.id.cvCallUs:
                // This card gets its listener only in initFindUsDialog, so by the time it is
                // tapped, dialogFindUs holds that dialog and the anchor is the call card inside
                // it.
                PopupMenu popupCallUs = new PopupMenu(dialogFindUs.getContext(), dialogFindUs.findViewById(R.id.cvCallUs));
                popupCallUs.inflate(R.menu.call_us_menu);
                popupCallUs.show();
                popupCallUs.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // ACTION_DIAL opens the dialer with the number filled in and places no
                        // call, so no call permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);

                        switch (menuItem.getItemId()) {

                            case R.id.mobile1:
                                callIntent.setData(Uri.parse("tel:+910000000001"));
                                startActivity(callIntent);
                                break;
                            case R.id.mobile2:
                                callIntent.setData(Uri.parse("tel:+910000000002"));
                                startActivity(callIntent);
                                break;
                            case R.id.telephone1:
                                callIntent.setData(Uri.parse("tel:00000000003"));
                                startActivity(callIntent);
                                break;
                            case R.id.telephone2:
                                callIntent.setData(Uri.parse("tel:00000000004"));
                                startActivity(callIntent);
                                break;
                        }
                        // Returning true marks the click as handled for every item, including IDs
                        // not matched above.
                        return true;
                    }
                });

                break;

            case R.id.cvMailUs:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@school.example"});
                // The recipient array fills the To field, and the chooser makes the user pick an
                // app for each send.
                startActivity(Intent.createChooser(intent, "Send mail..."));
                break;

            case R.id.cvMap:
                startActivity(new Intent(SchoolInfoActivity.this, SchoolMapActivity.class));
                break;
            case R.id.cvWebsite:

                // Anchored the same way as the call popup, here to the website card inside the
                // find-us dialog.
                PopupMenu popupWebsite = new PopupMenu(dialogFindUs.getContext(), dialogFindUs.findViewById(R.id.cvWebsite));
                popupWebsite.inflate(R.menu.web_page_menu);
                popupWebsite.show();

                popupWebsite.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        switch (item.getItemId()) {

                            case R.id.website:
                                intent.setData(Uri.parse("http://www.school.example/"));
                                startActivity(intent);
                                break;

                            case R.id.fbPage:
                                intent.setData(Uri.parse("https://www.facebook.com/schoolpage/"));
                                startActivity(intent);
                                break;
                        }
                        return true;
                    }
                });
                break;

            case R.id.cvLogin:

                // The flag is read from the shared preferences held in AppUtils, with false as the
                // default. A missing key therefore sends the user to login, while true opens
                // MainActivity directly.
                if (!AppUtils.sharedpreferences.getBoolean("isLoggedIn", false)) {

                    startActivity(new Intent(this, LoginActivity.class));

                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }

                break;

            case R.id.cvAlbums:
                startActivity(new Intent(this, FacebookAlbums.class));
                break;

            case R.id.cvFindUs:
                initFindUsDialog();
                break;

            case R.id.cvKnowUs:
                initKnowUsDialog();
                break;
        }
    }

    private void initKnowUsDialog() {

        // The layout is inflated with a null parent because the dialog supplies its own window. A
        // new view is built on each tap, so listeners attach to fresh cards every time.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_know_us, null);

        cvAboutUs = dialogView.findViewById(R.id.cvAboutUs);
        cvPrincipal = dialogView.findViewById(R.id.cvPrincipal);
        cvVision = dialogView.findViewById(R.id.cvVision);
        cvTimings = dialogView.findViewById(R.id.cvTimings);

        back = dialogView.findViewById(R.id.back);
        // The lambda reads dialogKnowUs only when tapped, and by then the field holds the dialog
        // created further down in this same call.
        back.setOnClickListener(v -> dialogKnowUs.dismiss());

        cvAboutUs.setOnClickListener(this);
        cvPrincipal.setOnClickListener(this);
        cvTimings.setOnClickListener(this);
        cvVision.setOnClickListener(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);

        dialogKnowUs = dialogBuilder.create();
        // The animation style is set on the window attributes before show, so it applies when the
        // dialog enters.
        dialogKnowUs.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogKnowUs.show();

    }

    private void initFindUsDialog() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_find_us, null);

        cvMailUs = dialogView.findViewById(R.id.cvMailUs);
        cvCallUs = dialogView.findViewById(R.id.cvCallUs);
        cvMap = dialogView.findViewById(R.id.cvMap);
        cvWebsite = dialogView.findViewById(R.id.cvWebsite);

        cvMailUs.setOnClickListener(this);
        cvCallUs.setOnClickListener(this);
        cvMap.setOnClickListener(this);
        cvWebsite.setOnClickListener(this);


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        // Assigning this field is what lets the call and website popups find their anchor views.
        dialogFindUs = dialogBuilder.create();

        dialogFindUs.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogFindUs.show();

    }

}
