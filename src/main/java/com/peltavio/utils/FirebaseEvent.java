package com.peltavio.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEvent {

    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Logs one screen view, named by the screen and labelled by what the user opened.
     */
    public static void sendLogToFirebase(FirebaseAnalytics analytics, Activity activity, String screenName, String label) {
        if (analytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
