/*
 * Lists typefaces as sample text rows for AddTextActivity and applies the tapped one to that
 * activity's text. Each row's txtStyle is drawn in its own typeface. A tap sets the same typeface
 * on addTextActivity.txtName and calls showIntrestial on the activity's SessionManager.
 */
package com.sellalin.TubanPhotoEditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellalin.TubanPhotoEditor.AddTextActivity;
import com.sellalin.TubanPhotoEditor.R;

import java.util.ArrayList;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.Holder> {
    private ArrayList<Typeface> mTypeFace;
    private Context mContext;
    public AddTextActivity addTextActivity;

    public TextStyleAdapter(Context context, ArrayList<Typeface> typefaces) {
        mContext = context;
        mTypeFace = typefaces;
        // The cast runs in the constructor, so passing any Context other than an AddTextActivity
        // fails when the adapter is created rather than on the first tap.
        addTextActivity = (AddTextActivity) mContext;
    }

    @Override
    public TextStyleAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.text_style_item, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.txtStyle.setTypeface(mTypeFace.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list at click time, using the position captured when the row was
                // bound.
                addTextActivity.txtName.setTypeface(mTypeFace.get(position));
                addTextActivity.sessionManager.showIntrestial();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTypeFace.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView txtStyle;
        public Holder(View itemView) {
            super(itemView);

            txtStyle = (TextView) itemView.findViewById(R.id.txtStyle);
        }
    }
}
