/*
 * Shows a fee receipt or a rules document as a PDF inside a WebView and lets the user print it.
 * onCreate builds the file's address from the intent's month and admission number and from the
 * stored school, year and class. It then wraps that address in the embedded document viewer and
 * loads it behind a non-cancelable progress dialog. The WebViewClient reloads blank results and
 * then hides that dialog. The download menu item sends the WebView's current page to the system
 * print service.
 */
package com.peltavio.feesModule.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.io.File;

public class FeeReceiptActivity extends AppCompatActivity {
    private LinearLayout llRootView;

    private String admissionNumber;
    private String month;

    private MenuItem menuDownload;
    private WebView webview;
    private File pdfDir;
    private File pdfFile;

    private String feeReceiptUrl;
    private Dialog pdProgress;
    /**
     * Counts blank-page reloads over the whole activity lifetime; nothing resets it, so the limit
     * of three applies once per screen, not once per load.
     */
    private int blankReloads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_receipt_document_viewer);

        // The month extra is required: it is dereferenced below without a null check, and both
        // extras feed the receipt file name.
        admissionNumber = getIntent().getStringExtra("admissionNumber");
        month = getIntent().getStringExtra("month");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.fee_receipt));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // School id, academic year and class name together choose the storage folder and, for the
        // rules document, which file is shown.
        long schoolId = SP.SCHOOL_ID();
        int academicYearId = SP.ACADEMIC_YEAR_ID();
        String userClassName = SP.USER_CLASS_NAME();

        // The literal "Rules and Regulations" selects a fixed rules PDF instead of a per-student
        // receipt, and the admission number is ignored.
        if (month.equals("Rules and Regulations")) {
            if (schoolId == 1836876L) {
                // The trailing " - " keeps the prefixes apart, so "VI - A" matches only "VI - "
                // and not "VII - "; any other class, such as "V - B", falls to the other file.
                if (userClassName.startsWith("VI - ") || userClassName.startsWith("VII - ") || userClassName.startsWith("VIII - ") ||
                        userClassName.startsWith("IX - ") || userClassName.startsWith("X - ") || userClassName.startsWith("XI - ") || userClassName.startsWith("XII - ")) {
                    feeReceiptUrl = "https://s3.ap-south-1.amazonaws.com/receipts.example/" + schoolId + "/fee-receipts/" + academicYearId + "/BDMI-6-12.pdf";
                } else {
                    feeReceiptUrl = "https://s3.ap-south-1.amazonaws.com/receipts.example/" + schoolId + "/fee-receipts/" + academicYearId + "/BDMI-tod-5.pdf";
                }
            } else {
                feeReceiptUrl = "https://s3.ap-south-1.amazonaws.com/receipts.example/" + schoolId + "/fee-receipts/" + academicYearId + "/BDM-Rules.pdf";
            }
        } else
            feeReceiptUrl = "https://s3.ap-south-1.amazonaws.com/receipts.example/" + schoolId + "/fee-receipts/" + academicYearId + "/" + admissionNumber + getMonthExtension(month.toLowerCase()) + ".pdf";
        // The progress dialog is dismissed from onPageFinished once a non-blank page has loaded,
        // or after the blank page has been reloaded three times.
        showProgress();

        // Every receipt is opened through the embedded document viewer, so the WebView renders a
        // page instead of downloading the PDF; the inner address is appended as the url parameter.
        feeReceiptUrl = "https://docs.google.com/viewer?embedded=true&url=" + Uri.parse(feeReceiptUrl);

        llRootView = findViewById(R.id.llRootView);

        webview = findViewById(R.id.webview);

        webview.getSettings().
                setJavaScriptEnabled(true);

        webview.getSettings().
                setAllowFileAccess(true);
        webview.getSettings().
                setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().
                setLoadWithOverviewMode(true);
        webview.getSettings().

                setUseWideViewPort(true);
        webview.getSettings().
                setBuiltInZoomControls(true);
        webview.getSettings().
                setLoadWithOverviewMode(true);
        webview.getSettings().
                setDomStorageEnabled(true);


        webview.loadUrl(feeReceiptUrl);


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The embedded viewer sometimes finishes with a blank page; retry a few times until it
                // renders. A page with no title known yet (null) counts as finished.
                if ("".equals(view.getTitle()) && blankReloads++ < 3) {
                    view.reload();
                } else {
                    // Hiding is posted to the main looper so it runs after this callback returns.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // The download item prints the rendered page through the system print dialog; no file
            // is fetched directly.
            case R.id.filedownload:
                createWebPrintJob();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog's window must not outlive the activity.
        if (pdProgress != null) {
            pdProgress.dismiss();
        }
        super.onDestroy();
    }

    private void createWebPrintJob() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webview.createPrintDocumentAdapter();
        // The job name is the app name followed by " Fee Receipt", and the attributes are left
        // empty so the print dialog picks the defaults.
        printManager.print(getString(R.string.app_name)+" Fee Receipt",
                printAdapter, new PrintAttributes.Builder().build());
    }

    public void hideProgress() {
        // Skips dismissal while the activity is finishing; onDestroy dismisses the dialog in that
        // case.
        if (!isFinishing()) {
            if (pdProgress != null && pdProgress.isShowing()) {
                pdProgress.dismiss();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.file_download, menu);
        menuDownload = menu.findItem(R.id.filedownload);
        menuDownload.setIcon(AppCompatResources.getDrawable(this,R.drawable.ic_download_image));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and closes the screen only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a lowercased month label to a file suffix; the checks run in order and the first match
     * wins. For example, "May-June" gives "_may" and "October" gives "_sep", since two-month
     * periods share the earlier month's file. A label matching nothing, such as "summer", gives
     * "", so the name becomes just the admission number plus ".pdf".
     */
    private String getMonthExtension(String month) {
        String extension = "";
        if (month.contains("april")) {
            extension = "_apr";
        } else if (month.contains("may") || month.contains("june")) {
            extension = "_may";
        } else if (month.contains("jul")) {
            extension = "_jul";
        } else if (month.contains("august")) {
            extension = "_aug";
        } else if (month.contains("september") || month.contains("october")) {
            extension = "_sep";
        } else if (month.contains("nov")) {
            extension = "_nov";
        } else if (month.contains("dec")) {
            extension = "_dec";
        } else if (month.contains("jan")) {
            extension = "_jan";
        } else if (month.contains("feb") || month.contains("march")) {
            extension = "_feb";
        }
        return extension;
    }
}
