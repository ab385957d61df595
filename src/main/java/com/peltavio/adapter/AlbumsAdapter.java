/*
 * Binds a list of albums to the rows of a RecyclerView. Each cover is loaded with Picasso from the
 * album's picture URL, and the photo count is formatted into a string resource. A row tap stores
 * the album id in the static ALBUM_ID and starts FBAlbumsGallery with the count as an extra, so
 * the album identity travels through the static field and not through the intent.
 */
package com.peltavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.activities.FBAlbumsGallery;
import com.peltavio.vModel.FBAlbums;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A row per album: its cover, name and photo count. A tap opens the album's photos.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.AlbumViewHolder> {

    /** The album whose photos FBAlbumsGallery shows; set by the tap that opens it. */
    public static String ALBUM_ID;

    /**
     * Used both to format the count string and to start the gallery.
     */
    private Context context;
    private List<FBAlbums> albums;

    public AlbumsAdapter(Context context, List<FBAlbums> albums) {
        this.context = context;
        this.albums = albums;
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAlbumCover;
        TextView tvAlbumName, tvAlbumCount;

        AlbumViewHolder(View view) {
            super(view);
            ivAlbumCover = view.findViewById(R.id.ivAlbumCover);
            tvAlbumName = view.findViewById(R.id.tvAlbumName);
            tvAlbumCount = view.findViewById(R.id.tvAlbumCount);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        final FBAlbums album = albums.get(position);
        // Picasso loads the cover asynchronously into the row's ImageView; a recycled row's new
        // request takes the place of its old one.
        Picasso.get().load(album.getPicture().getData().getUrl()).into(holder.ivAlbumCover);
        holder.tvAlbumName.setText(album.getName());
        // photos_count takes the count as its format argument, e.g. an album of 12 photos fills
        // the placeholder with 12.
        holder.tvAlbumCount.setText(context.getString(R.string.photos_count, album.getCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is set before the activity starts because the gallery reads it from this
                // field; a later tap overwrites it.
                ALBUM_ID = album.getId();
                // The adapter holds the application context, so the screen opens in a new task.
                Intent intent = new Intent(context, FBAlbumsGallery.class);
                intent.putExtra("count", album.getCount());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
