/*
 * Fills StickerActivity's grid with sticker images loaded from their URLs and returns the full
 * bitmap of a tapped sticker. onBindViewHolder loads each sticker into its cell. On a tap it
 * starts a second Picasso load into a Target whose onBitmapLoaded calls
 * StickerActivity.setImageBitmap, which ends the activity. A failed load leaves the screen as it
 * is, because onBitmapFailed does nothing.
 */
package com.sellalin.TubanPhotoEditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.TubanPhotoEditor.R;
import com.sellalin.TubanPhotoEditor.StickerActivity;
import com.sellalin.TubanPhotoEditor.model.Sticker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    private ArrayList<Sticker> mStickers;
    private Context mContext;
    /** Picasso holds a Target only weakly, so the one for the last tap is kept here. */
    private Target mTapTarget;


    public StickerAdapter(Context context, ArrayList<Sticker> stickers) {
        mContext = context;
        mStickers = stickers;
    }

    @Override
    public StickerAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sticker_items, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // The context must be a StickerActivity; any other context fails this cast when the first
        // row is bound.
        final StickerActivity stickerActivity = (StickerActivity) mContext;

        final Sticker sticker = mStickers.get(position);

        Picasso.with(mContext).load(sticker.getImage()).into(holder.imgLogo);

        Picasso.with(mContext).load(mStickers.get(0).getImage()).into(new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
        holder.imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigning the Target to mTapTarget keeps it reachable until Picasso delivers the
                // bitmap. A second tap before then replaces the reference, so the earlier Target
                // may be collected and never report back.
                Picasso.with(mContext).load(sticker.getImage()).into(mTapTarget = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom from) {

                        // Picasso calls Target methods on the main thread, so the activity can
                        // finish directly from here.
                        stickerActivity.setImageBitmap(bmp);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return mStickers.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgLogo;
        private TextView txtName;

        public Holder(View itemView) {
            super(itemView);

            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
        }
    }
}
