/*
 * Robolectric tests for the file list adapter, hosted in a started main activity with Server
 * running. Rows come from calling getView directly with a throwaway FrameLayout parent, and the
 * effect of a tap is read back as the activity's next started intent. The tests cover icon and
 * name per file kind, delete and checked callbacks that report row positions, and what a tap does
 * for an image, a server document, a remote file to download, or a local file. A local file is
 * opened through a content URI, or refused with a toast.
 */
package com.peltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.activities.MainActivity;
import com.peltavio.documentViewer.DocumentViewer;
import com.peltavio.feedHome.FilesDisplayAdapter;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.feedPost.ImageZoomActivity;
import com.peltavio.retrofit.WebServiceURLS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilesDisplayAdapterTest {

    private Activity activity;
    /**
     * Collects the positions every adapter here reports through its delete callback.
     */
    private final List<Integer> clicked = new ArrayList<>();

    @Before
    public void open() throws Exception {
        Server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View row(FilesDisplayAdapter adapter, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call.
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    /**
     * Builds a one-row adapter with the flag pair the tap tests use, clicks the row layout, and
     * returns the started intent, or null if nothing started.
     */
    private Intent tap(String name, String extension, String url) {
        FilesDisplayAdapter adapter = new FilesDisplayAdapter(activity, new ArrayList<>(Arrays.asList(new FilesList(name, extension, url))), false, true, clicked::add);
        row(adapter, 0).findViewById(R.id.rlFileLayout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsShowNameKindIconAndDeleteOnlyWhenEditable() {
        FilesList[] files = {new FilesList("a.pdf", "pdf", "x"), new FilesList("b.docx", "docx", "x"), new FilesList("c.csv", "csv", "x"), new FilesList("d.webp", "webp", "x")};
        // Parallel to files: docx takes the doc icon and webp the jpeg icon.
        int[] icons = {R.drawable.pdf, R.drawable.doc, R.drawable.csv, R.drawable.jpeg};
        FilesDisplayAdapter editable = new FilesDisplayAdapter(activity, Arrays.asList(files), true, false, clicked::add);
        for (int i = 0; i < files.length; i++) {
            View row = row(editable, i);
            assertEquals(files[i].getFileName(), ((TextView) row.findViewById(R.id.txtFileUploadedName)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.imgFileUpload)).getDrawable()).getCreatedFromResId());
        }
        // Clicking delete on row 2 reports position 2 to the callback.
        row(editable, 2).findViewById(R.id.imgCancelFileUploadSelection).performClick();
        assertEquals(Arrays.asList(2), clicked);
        // This constructor takes plain paths and shows the last segment, so "/sdcard/notes.txt"
        // displays as "notes.txt"; with the editable flag false, delete is hidden.
        View readOnly = row(new FilesDisplayAdapter(Arrays.asList("/sdcard/notes.txt"), activity, false, false, clicked::add), 0);
        assertEquals(View.GONE, readOnly.findViewById(R.id.imgCancelFileUploadSelection).getVisibility());
        assertEquals("notes.txt", ((TextView) readOnly.findViewById(R.id.txtFileUploadedName)).getText().toString());

        List<Integer> checked = new ArrayList<>();
        // This constructor has a separate checked callback; clicking row 1's checked icon reports
        // 1 there and adds nothing to clicked.
        View submitted = row(new FilesDisplayAdapter(activity, checked::add, true, Arrays.asList(files), false, false, clicked::add), 1);
        submitted.findViewById(R.id.imgViewCheckedFile).performClick();
        assertEquals(Arrays.asList(1), checked);
    }

    @Test
    public void tapsOpenImagesAndServerDocuments() {
        Intent zoom = tap("class.jpg", "jpg", "uploads/class.jpg");
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The relative url is appended to photoLibraryUrl, and the zoom screen is asked to offer
        // download.
        assertEquals(WebServiceURLS.photoLibraryUrl + "uploads/class.jpg", zoom.getStringExtra("imageUrl"));
        assertTrue(zoom.getBooleanExtra("showDownload", false));

        Intent document = tap("term1.pdf", "pdf", "peltavio/docs/term1.pdf");
        assertEquals(DocumentViewer.class.getName(), document.getComponent().getClassName());
        DocumentViewer viewer = Robolectric.buildActivity(DocumentViewer.class, document).setup().get();
        // A relative document path becomes BASE_URL plus "/photolibrary/" plus the path, embedded
        // in the online viewer address.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + WebServiceURLS.BASE_URL + "/photolibrary/peltavio/docs/term1.pdf",
                shadowOf((android.webkit.WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void remoteDocumentIsDownloadedUnderTheAssessmentsName() throws Exception {
        FilesDisplayAdapter adapter = new FilesDisplayAdapter(activity, Arrays.asList(new FilesList("term1.pdf", "pdf",
                WebServiceURLS.photoLibraryUrl + "institution/term1.pdf")), false, true, clicked::add);
        adapter.assessmentName = "Unit Test 1";
        adapter.studentName = "Asha Rao";
        row(adapter, 0).findViewById(R.id.rlFileLayout).performClick();
        // The download finishes asynchronously, and its toast marks the end.
        Server.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // The saved name joins the assessment name, the student name and the file name with
        // underscores in place of spaces: "Unit Test 1" gives "Unit_Test_1_", and so on through
        // "term1.pdf".
        File saved = new File(activity.getExternalFilesDir("Download"), "Unit_Test_1_Asha_Rao_term1.pdf");
        assertEquals("Saved Unit_Test_1_Asha_Rao_term1.pdf in Downloads", ShadowToast.getTextOfLatestToast());
        // The saved bytes are exactly what the server returned for that address.
        assertEquals("Term 1 report card\n", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void localFileIsHandedOnWithItsTypeOrRefused() throws Exception {
        // The file sits under the files dir so the file provider can map it to a content URI.
        File notes = new File(activity.getFilesDir(), "storage/notes.txt");
        notes.getParentFile().mkdirs();
        Files.write(notes.toPath(), "notes".getBytes());
        // A fake viewer for text/plain lets the view intent resolve; without it the tap would take
        // the no-app branch.
        ComponentName textViewer = new ComponentName("org.example.viewer", "org.example.viewer.TextViewer");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(textViewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(textViewer, filter);

        Intent view = tap("notes.txt", "txt", notes.getPath());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The path under the files dir reappears after "files/" in the content URI.
        assertEquals("content://com.hes.peltavio.fileprovider/files/storage/notes.txt", view.getDataString());

        // No activity handles rtf, so nothing starts and a toast explains why; this file never
        // needs to exist.
        assertEquals(null, tap("notes.rtf", "rtf", new File(notes.getParentFile(), "notes.rtf").getPath()));
        assertEquals("No app found to open this type of file", ShadowToast.getTextOfLatestToast());
    }
}
