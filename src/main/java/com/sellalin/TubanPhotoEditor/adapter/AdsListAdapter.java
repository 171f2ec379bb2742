/*
 * Backs a list of advertised apps, where each row is a map with the keys "img_icon", "app_title"
 * and "app_content". getView reuses convertView when one is given and keeps its child views in a
 * ViewHolder tag, so findViewById runs only when a row is inflated. It then loads the icon with
 * Picasso and sets both texts.
 */
package com.sellalin.TubanPhotoEditor.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellalin.TubanPhotoEditor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AdsListAdapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> data;

    Context mContext;

    public AdsListAdapter(Context context,ArrayList<HashMap<String, String>> appList) {

        data = appList;
        mContext=context;

    }


    @Override
    public int getCount() {


        return data.size();
    }

    @Override
    public Object getItem(int position) {


        return data.get(position);
    }

    public long getItemId(int position) {


        // The row position doubles as the id.
        return position;
    }



    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The context passed to the constructor must be an Activity, because its layout inflater
        // is used; any other Context fails this cast.
        Activity activity = (Activity) mContext;

        View vi = convertView;
        if (vi == null) {
            vi = activity.getLayoutInflater().inflate(R.layout.ads_list_item, null);

            holder = new ViewHolder();
            holder.thumb_image = (ImageView) vi.findViewById(R.id.thumb_image);
            holder.txtTitleText = (TextView) vi.findViewById(R.id.txtTitleText);
            holder.txtContentText = (TextView) vi.findViewById(R.id.txtContentText);



            vi.setTag(holder);
        } else {

            holder = (ViewHolder) vi.getTag();

        }

        // Setting all values in listview
        HashMap<String, String> app = data.get(position);

        Log.e("URL",app.get("img_icon"));
        // The same drawable is shown while the icon loads and if loading fails.
        Picasso.with(mContext)
                .load(app.get("img_icon"))
                .error(R.drawable.progress_animation_normal)
                .placeholder(R.drawable.progress_animation_normal)
                .into(holder.thumb_image);
        // A missing key gives null, which TextView shows as empty text.
        holder.txtTitleText.setText(app.get("app_title"));
        holder.txtContentText.setText(app.get("app_content"));


        return vi;
    }

    static class ViewHolder {

        ImageView thumb_image;
        TextView txtTitleText,txtContentText;

    }
}
