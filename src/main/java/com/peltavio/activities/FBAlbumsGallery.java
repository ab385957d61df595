/*
 * Shows Facebook album photos in a two-column grid and opens a slideshow dialog when one is
 * tapped. onCreate creates a presenter with this activity as its view. The presenter hands each
 * page back through showFacebookAlbumImages, which appends the page, rebuilds the adapter and,
 * when the page looks full, stores the next cursor and asks the presenter again. Pages keep
 * loading until a short one arrives. The images list is shared by that callback and the tap
 * handler, which passes the whole list to the slideshow.
 */
package com.peltavio.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.peltavio.R;
import com.peltavio.adapter.FacebookGalleryAdapter;
import com.peltavio.fragments.FacebookSlideShowDialogFragment;
import com.peltavio.myinterface.FacebookAlbumImagesView;
import com.peltavio.vModel.FBAlbumsImage;
import com.peltavio.vModel.FBAlbumsResponse;
import com.peltavio.vPresenter.GetFBAlbumImagesPresenter;
import com.peltavio.vPresenterImplementor.GetFBAlbumImagesPresenterImplementor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FBAlbumsGallery extends AppCompatActivity implements FacebookAlbumImagesView {

    private RecyclerView recyclerView;
    private FacebookGalleryAdapter adapter;
    @SerializedName("data")
    private FBAlbumsResponse albumsResponse;
    FacebookAlbumImagesView facebookAlbumImagesView;
    List<FBAlbumsImage> images;
    /**
     * Public and static, so the next-page cursor can be read from other classes without a
     * reference to this activity, and it keeps its last value after this activity finishes.
     */
    public static String NEXT_ID;
    private GetFBAlbumImagesPresenter getFBAlbumImagesPresenter;
    String count;

    ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fbalbums_gallery);

        recyclerView = findViewById(R.id.recycler_view);

        images = new ArrayList<>();

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This extra is only forwarded to the slideshow fragment, and it is null if the starting
        // intent did not set it.
        count = getIntent().getStringExtra("count");
        displayGallery();

        recyclerView.addOnItemTouchListener(new FacebookGalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new FacebookGalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Bundle bundle = new Bundle();
                // The slideshow gets the list gathered so far plus the tapped index, so a tap made
                // while pages are still loading shows only the pages loaded by then.
                bundle.putSerializable("images", (Serializable) images);
                bundle.putInt("position", position);
                bundle.putString("count",count);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                FacebookSlideShowDialogFragment newFragment = FacebookSlideShowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(fragmentTransaction, "slideshow");

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    private void displayGallery() {

        getFBAlbumImagesPresenter = new GetFBAlbumImagesPresenterImplementor(getApplicationContext(), this);

        getFBAlbumImagesPresenter.getFBAlbumImages();
    }


    @Override
    public void showFacebookAlbumImages(List<FBAlbumsImage> fbAlbumsImagesResponse, JsonObject pagingResponse) {

        // On the first page the field is replaced by the received list object itself, and later
        // pages are appended to that same object.
        if (images.isEmpty()) {
            images = fbAlbumsImagesResponse;
        } else {
            images.addAll(fbAlbumsImagesResponse);
        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is rebuilt over the full list after every page, so the grid always shows
        // every page loaded so far.
        adapter = new FacebookGalleryAdapter(getApplicationContext(), images);


        recyclerView.setAdapter(adapter);

        //setting next page id
        if (fbAlbumsImagesResponse.size() >= 100) {
            JsonObject cursor = (JsonObject) pagingResponse.get("cursors");
            NEXT_ID = cursor.get("after").getAsString();
            Log.d("Next", NEXT_ID);
            displayGallery();
        }

    }
}
