package com.peltavio;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;

/**
 * The application: keeps its context for the code that has no other, and opens the preferences
 * and the analytics that every screen reads.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, Context.MODE_PRIVATE);
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public static Context getContext() {
        return context;
    }
}
