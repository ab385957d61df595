/*
 * Robolectric tests for the fee receipt screen, run after storing a signed-in user and that user's
 * database record. They check the address the WebView loads for a month and for the rules
 * document, that the download menu item hands one job to the print manager, that both up and back
 * finish the screen, and when the progress dialog closes as pages finish. Printing is observed
 * through a shadow that records job names in a static list.
 */
package com.peltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltavio.databaseHelper.User;
import com.peltavio.feesModule.activities.FeeReceiptActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeeReceiptTest.RecordingPrintManager.class)
public class FeeReceiptTest {

    /** The print framework has no shadow: this one records the jobs handed to it. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static and shared by every test, so a test must clear it before counting jobs.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(printJobName);
            // Nothing here reads the returned job, so null is enough.
            return null;
        }
    }

    /**
     * The path ends with the school id 1836876 and academic year 9 stored in signInAsParent, so
     * each expected address is this prefix plus a file name.
     */
    private static final String VIEWER = "https://docs.google.com/viewer?embedded=true&url=https://s3.ap-south-1.amazonaws.com/receipts.example/1836876/fee-receipts/9/";

    @Before
    public void signInAsParent() {
        // The school id and academic year stored here reappear in VIEWER's path.
        AppUtils.sharedpreferences.edit().putString("userId", "301").putString("userTypeId", "6")
                .putString("schoolId", "1836876").putString("academicYearId", "9").apply();
        SP.databaseHandler.addUser(new User("301", "6", "Ravi Rao", "VII - A", 12, "", 0));
    }

    private FeeReceiptActivity open(String month) {
        Intent intent = new Intent().putExtra("admissionNumber", "ADM1").putExtra("month", month);
        return Robolectric.buildActivity(FeeReceiptActivity.class, intent).setup().get();
    }

    private static String loaded(FeeReceiptActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void receiptAndRulesAddressesAreLoaded() {
        // Choosing October loads the file ending "_sep", the admission number joined to the month
        // before the one chosen.
        assertEquals(VIEWER + "ADM1_sep.pdf", loaded(open("October")));
        // The rules choice loads a file not built from the admission number.
        assertEquals(VIEWER + "BDMI-6-12.pdf", loaded(open("Rules and Regulations")));
    }

    @Test
    public void downloadPrintsAndUpAndBackClose() {
        FeeReceiptActivity activity = open("April");
        // Cleared here because the static list would otherwise hold jobs from earlier tests.
        RecordingPrintManager.jobs.clear();
        shadowOf(activity).clickMenuItem(R.id.filedownload);
        assertEquals(Arrays.asList("Peltavio Fee Receipt"), RecordingPrintManager.jobs);

        // A fake menu item with the home id stands in for the up arrow.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // A fresh screen is needed because the first one is already finishing.
        FeeReceiptActivity other = open("April");
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void progressClosesOnAPageWithNoTitleAndAfterThreeBlankReloads() {
        FeeReceiptActivity activity = open("April");
        // Opening the screen shows the progress dialog, captured here as the latest dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        WebViewClient client = shadowOf((WebView) activity.findViewById(R.id.webview)).getWebViewClient();
        // A separate WebView is passed to the client so its reloads can be counted apart from the
        // screen's own view.
        WebView page = new WebView(activity);
        // A finished blank page with no title is enough to close the progress dialog.
        client.onPageFinished(page, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());

        progress.show();
        // With an empty URL, four finishes produce only three reloads, so retrying stops at three
        // and the dialog is then closed.
        page.loadUrl("");
        for (int i = 0; i < 4; i++) client.onPageFinished(page, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shadowOf(page).getReloadInvocations());
        assertFalse(progress.isShowing());
    }
}
