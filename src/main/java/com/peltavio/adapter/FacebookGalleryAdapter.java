/*
 * Binds each album image to a grid cell by loading its smallest size with Picasso, fitted and
 * center-cropped to the cell. The adapter sets no click handlers itself. RecyclerTouchListener is
 * attached to the RecyclerView on its own, maps touches to the grid cell under the finger, and
 * reports that cell's adapter position to a ClickListener.
 */
package com.peltavio.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.vModel.FBAlbumsImage;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The grid of an album's thumbnails.
 */
public class FacebookGalleryAdapter extends RecyclerView.Adapter<FacebookGalleryAdapter.ThumbnailViewHolder> {

    private Context context;
    private List<FBAlbumsImage> images;

    public FacebookGalleryAdapter(Context context, List<FBAlbumsImage> images) {
        this.context = context;
        this.images = images;
    }

    static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ThumbnailViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        // The smallest image a photo carries comes last.
        List<FBAlbumsImage.Image> sizes = images.get(position).getImages();
        // The last entry of the list is loaded, e.g. index 2 when a photo carries three sizes;
        // fit() waits until the cell is measured and resizes to it, and centerCrop trims the
        // overflow.
        Picasso.get().load(sizes.get(sizes.size() - 1).getSource()).fit().centerCrop().into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Callbacks for a tap and a long press on a grid cell. position is the cell view's adapter
     * position, which can be RecyclerView.NO_POSITION while the list is changing.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns a tap on a cell of the grid into onClick, and a long press into onLongClick.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector only classifies gestures: single taps are reported from
            // onInterceptTouchEvent and long presses from onLongPress below.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector's onTouchEvent return true for a single
                    // tap-up, and that is the signal onInterceptTouchEvent checks.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is matched to the cell under the point where it happened; a
                    // press on empty space between cells reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // An event is fed to the detector only when it lands on a cell, and onClick fires when
            // the detector returns true, which with this listener means a single tap-up.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the touch stream, so the cells and the list's scrolling
            // still receive every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
