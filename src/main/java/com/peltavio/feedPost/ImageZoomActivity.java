/*
 * Loads the image URL extra into one ImageView and scales that view with a pinch, keeping the zoom
 * between 1x and 5x. The download icon shows only when the intent asks for it and a URL was given.
 * A tap on it passes the assessment extras to a new downloader along with the URL and a file name.
 * Touches reach the scale detector through the activity's onTouchEvent.
 */
package com.peltavio.feedPost;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.documentViewer.DownloadFileInteractorImplementor;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.utils.AppUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows the picture at "imageUrl" full screen; pinching zooms it, and with "showDownload" it can
 * be downloaded.
 */
public class ImageZoomActivity extends AppCompatActivity {

    private ImageView ivZoom;
    /**
     * The accumulated zoom factor, kept within 1 to 5 by onScale and applied to both axes.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        ivZoom = findViewById(R.id.ivZoom);
        final String imageUrl = getIntent().getStringExtra("imageUrl");
        if (AppUtils.stringNotEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(ivZoom);
        }
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies by the gesture's factor and then clamps, e.g. at 4.5 a
                // factor of 1.2 gives 5.4, which clamps to 5; pinching in below 1 stays at 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                ivZoom.setScaleX(scale);
                ivZoom.setScaleY(scale);
                return true;
            }
        });
        View download = findViewById(R.id.ivDownload);
        download.setVisibility(getIntent().getBooleanExtra("showDownload", false) && AppUtils.stringNotEmpty(imageUrl) ? View.VISIBLE : View.GONE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadFileInteractorImplementor downloader = new DownloadFileInteractorImplementor();
                downloader.assessmentName = getIntent().getStringExtra("assessmentName");
                downloader.assessmentCreatedTime = getIntent().getStringExtra("assessmentCreatedTime");
                downloader.studentName = getIntent().getStringExtra("studentName");
                String fileName = getIntent().getStringExtra("fileName");
                // Without a fileName extra the name is the text after the URL's last slash, e.g.
                // .../img/photo.jpg gives photo.jpg; a URL with no slash is used whole, since -1 +
                // 1 is 0.
                downloader.download(new FilesList(fileName != null ? fileName : imageUrl.substring(imageUrl.lastIndexOf('/') + 1), "", imageUrl), ImageZoomActivity.this);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch the activity receives goes to the scale detector, and the detector's result
        // is returned as whether it was handled.
        return scaleDetector.onTouchEvent(event);
    }
}
