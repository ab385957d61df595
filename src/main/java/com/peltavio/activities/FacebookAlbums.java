/*
 * Lists Facebook albums in a vertical list. onCreate wires the back button and creates a presenter
 * with this activity as its view, and the fetch starts at once. The presenter later calls
 * showFacebookAlbums with the albums, which builds a fresh layout manager and adapter every time
 * it runs.
 */
package com.peltavio.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;
import com.peltavio.R;
import com.peltavio.adapter.AlbumsAdapter;
import com.peltavio.myinterface.FacebookAlbumsView;
import com.peltavio.vModel.FBAlbums;
import com.peltavio.vModel.FBDataResponse;
import com.peltavio.vPresenter.GetFbAlbumsPresentor;
import com.peltavio.vPresenterImplementor.GetFBAlbumsPresenterImplementor;

import java.util.List;

public class FacebookAlbums extends AppCompatActivity implements FacebookAlbumsView{

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    private AlbumsAdapter adapter;
    GetFbAlbumsPresentor getFbAlbumsPresentor;
    @SerializedName("data")
    private FBDataResponse dataResponse;
    FacebookAlbumsView facebookAlbumsView;

    ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_albums);

        recyclerView = findViewById(R.id.fbRecyclerView);

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getFBAlbums();
    }

    private void getFBAlbums() {
        // The application context is passed rather than the activity, and results come back only
        // through the showFacebookAlbums callback, not as a return value.
        getFbAlbumsPresentor = new GetFBAlbumsPresenterImplementor(getApplicationContext(), this);
        getFbAlbumsPresentor.getFBAlbums();
    }

    @Override
    public void showFacebookAlbums(List<FBAlbums> fbAlbums) {
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        adapter = new AlbumsAdapter(getApplicationContext(), fbAlbums);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The emptiness check is what keeps get(0) from failing on an empty result; the debug log
        // walks picture, data and url of the first album only.
        if (!fbAlbums.isEmpty())
            Log.d("Pictures", String.valueOf(fbAlbums.get(0).getPicture().getData().getUrl()));


    }
}
