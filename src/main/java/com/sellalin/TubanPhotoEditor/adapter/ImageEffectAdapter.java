/*
 * Binds each effect item's preview bitmap to an ImageView in a horizontal strip. A tap passes that
 * item's Filter object to the callback, which applies it.
 */
package com.sellalin.TubanPhotoEditor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellalin.TubanPhotoEditor.ImageProcessor.ThumbnailCallback;
import com.sellalin.TubanPhotoEditor.ImageProcessor.ThumbnailItem;
import com.sellalin.TubanPhotoEditor.R;

import java.util.List;

/**
 * Effect strip of the editor; tapping a preview hands its filter to the callback.
 */
public class ImageEffectAdapter extends RecyclerView.Adapter<ImageEffectAdapter.Holder> {
    /**
     * The list is kept by reference, not copied. Changes to it appear only after the adapter is
     * notified.
     */
    private List<ThumbnailItem> mThumbs;
    private ThumbnailCallback mCallback;

    public ImageEffectAdapter(List<ThumbnailItem> thumbs, ThumbnailCallback callback) {
        mThumbs = thumbs;
        mCallback = callback;
    }

    @Override
    public ImageEffectAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is final, so the listener keeps the item of this bind. A recycled holder gets a
        // new listener on its next bind.
        final ThumbnailItem thumbnailItem = mThumbs.get(position);
        holder.imgThumb.setImageBitmap(thumbnailItem.image);
        holder.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the item's own Filter instance, the same one on every tap
                // of that item.
                mCallback.onThumbnailClick(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mThumbs.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgThumb;

        public Holder(View itemView) {
            super(itemView);

            // The view is looked up once per holder, not on every bind.
            imgThumb = (ImageView) itemView.findViewById(R.id.imgThumb);
        }
    }
}
