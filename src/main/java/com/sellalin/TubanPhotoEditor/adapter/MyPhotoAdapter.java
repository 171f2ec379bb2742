/*
 * Shows saved photos in a RecyclerView from a list of file paths and shares a photo when it is
 * tapped. Each bind loads the file at that position with Picasso and sets a click listener that
 * passes the path to MyPhotoActivity.shareImage.
 */
package com.sellalin.TubanPhotoEditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellalin.TubanPhotoEditor.MyPhotoActivity;
import com.sellalin.TubanPhotoEditor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class MyPhotoAdapter extends RecyclerView.Adapter<MyPhotoAdapter.Holder> {
    private ArrayList<String> mPhoto;
    private Context mContext;


    public MyPhotoAdapter(Context context, ArrayList<String> mPhoto) {
        mContext = context;
        this.mPhoto = mPhoto;
    }

    @Override
    public MyPhotoAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_photo_items, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // The adapter must be created with a MyPhotoActivity as context; any other context fails
        // this cast on the first bind.
        final MyPhotoActivity myPhotoActivity = (MyPhotoActivity) mContext;

        final String myPhotoPath = mPhoto.get(position);
        Picasso.with(mContext).load(new File(myPhotoPath)).into(holder.imgMyPhoto);
        holder.imgMyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read again from the list at click time, using the position captured
                // at bind.
                String image = mPhoto.get(position);
                myPhotoActivity.shareImage(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPhoto.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgMyPhoto;

        public Holder(View itemView) {
            super(itemView);

            imgMyPhoto = (ImageView) itemView.findViewById(R.id.imgMyPhoto);
        }
    }
}
