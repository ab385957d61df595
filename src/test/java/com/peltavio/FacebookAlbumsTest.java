/*
 * Robolectric tests drive the album list screen, the photo grid it opens and the slideshow dialog,
 * with Server started before each test. The first test follows the whole path: albums load
 * asynchronously, clicking a row starts the gallery with the album's count as a String extra, the
 * grid fills to that count, and tapping a cell opens a slideshow at that cell. The other two check
 * that a stopped server leaves both lists without an adapter, and that error statuses reach each
 * interactor's failure callback.
 */
package com.peltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltavio.activities.FBAlbumsGallery;
import com.peltavio.activities.FacebookAlbums;
import com.peltavio.vInteractorImplementor.GetFBAlbumImagesInteractorImplementor;
import com.peltavio.vInteractorImplementor.GetFBAlbumsInteractorImplementor;
import com.peltavio.vListener.GetFBAlbumImagesListener;
import com.peltavio.vListener.GetFBAlbumsListener;
import com.peltavio.vModel.FBAlbumsResponse;
import com.peltavio.vModel.FBDataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookAlbumsTest {

    @Before
    public void startServer() throws Exception {
        Server.start();
    }

    /**
     * Sends a down then an up event at the child's centre through the RecyclerView itself, so
     * touch listeners on the list see a tap; a child at left 0 with width 200 gives x = 100.
     */
    private static void tap(RecyclerView recyclerView, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void albumsOpenAGalleryGatheredOverPagesAndASlideshowAtTheTappedPhoto() throws Exception {
        FacebookAlbums albums = Robolectric.buildActivity(FacebookAlbums.class).setup().get();
        RecyclerView albumList = albums.findViewById(R.id.fbRecyclerView);
        // Albums arrive asynchronously, so the checks wait until both rows are bound.
        Server.await(() -> albumList.getChildCount() == 2);
        assertEquals("Annual Day", ((TextView) albumList.getChildAt(0).findViewById(R.id.tvAlbumName)).getText().toString());
        // The count is shown with " photos" after the number.
        assertEquals("130 photos", ((TextView) albumList.getChildAt(0).findViewById(R.id.tvAlbumCount)).getText().toString());

        albumList.getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FBAlbumsGallery.class.getName(), open.getComponent().getClassName());
        // The count travels as a String extra, not an int.
        assertEquals("130", open.getStringExtra("count"));

        FBAlbumsGallery gallery = Robolectric.buildActivity(FBAlbumsGallery.class, open).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // All three parts are needed: the adapter exists, it holds all 130 photos, and more than
        // three cells are laid out so that getChildAt(3) below is not null.
        Server.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 130 && grid.getChildCount() > 3);

        tap(grid, grid.getChildAt(3));
        Server.await(() -> gallery.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        DialogFragment slideshow = (DialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("slideshow");
        View slides = slideshow.getView();
        // Tapping the fourth cell (index 3) opens the pager at item 3, while the label counts from
        // one: "4 of 130".
        assertEquals(3, ((ViewPager) slides.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("4 of 130", ((TextView) slides.findViewById(R.id.lbl_count)).getText().toString());
    }

    @Test
    public void failedCallsLeaveTheScreensEmpty() throws Exception {
        // Stopping before either screen starts makes both loads fail; the finally block restarts
        // it so later tests are unaffected.
        SchoolServer.stop();
        try {
            FacebookAlbums albums = Robolectric.buildActivity(FacebookAlbums.class).setup().get();
            FBAlbumsGallery gallery = Robolectric.buildActivity(FBAlbumsGallery.class).setup().get();
            // The sleep gives the failing calls time to complete, and idling the main looper then
            // runs any callbacks posted there before the asserts.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // A null adapter shows the failure path never set one.
            assertNull(((RecyclerView) albums.findViewById(R.id.fbRecyclerView)).getAdapter());
            assertNull(((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter());
        } finally {
            SchoolServer.start();
        }
    }

    @Test
    public void errorStatusesReachTheListenersAsFailures() throws Exception {
        List<String> calls = new ArrayList<>();
        // Inside this block the server answers with error statuses; both interactors are called
        // directly, with listeners that record which callback fired.
        Server.answeringErrors(() -> {
            new GetFBAlbumsInteractorImplementor().getFacebookAlbums(new GetFBAlbumsListener() {
                public void getFBAlbumsSuccess(FBDataResponse fbAlbumsList) { calls.add("albums"); }
                public void getFBAlbumsFailure() { calls.add("albums failed"); }
            });
            new GetFBAlbumImagesInteractorImplementor().getFacebookAlbumImages(new GetFBAlbumImagesListener() {
                public void getFBAlbumImagesSuccess(FBAlbumsResponse fbAlbumsList) { calls.add("photos"); }
                public void getFBAlbumImagesFailure() { calls.add("photos failed"); }
            });
            // One entry per call is expected, so the wait ends once both have reported.
            Server.await(() -> calls.size() == 2);
        });
        // Order is not checked, because the two calls may finish either way round.
        assertTrue(calls.contains("albums failed") && calls.contains("photos failed"));
    }
}
