package com.peltavio.documentViewer;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;

/**
 * Shows the document at "documentUrl" in a WebView, through the embedded viewer as the fee
 * receipt does.
 */
public class DocumentViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_receipt_document_viewer);
        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + Uri.parse(getIntent().getStringExtra("documentUrl")));
    }
}
