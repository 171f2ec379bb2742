/*
 * Shows a four-column grid of stickers for one category and hands the tapped sticker back to the
 * screen that started this activity. onCreate sets up the views, reads the category from the
 * "type" extra, parses the sticker JSON from AppUtility and fills a StickerAdapter with image URLs
 * for the matching category. When the adapter has loaded a tapped sticker's bitmap it calls
 * setImageBitmap, which stores the bitmap in the application-wide SessionManager, sets RESULT_OK
 * and finishes.
 */
package com.sellalin.TubanPhotoEditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sellalin.TubanPhotoEditor.Utility.AppUtility;
import com.sellalin.TubanPhotoEditor.Utility.Constants;
import com.sellalin.TubanPhotoEditor.adapter.StickerAdapter;
import com.sellalin.TubanPhotoEditor.model.Sticker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerActivity extends Activity {


    public ArrayList<Sticker> mSticker;
    public StickerAdapter stickerAdapter;
    public RecyclerView recyclerCategory;

    public GridLayoutManager gridLayoutManager;
    AppUtility appUtility;
    public JSONArray result;
    SessionManager sessionManager;

    ImageView ic_back;
    public String label;
    String sticker_type = "";

    Bitmap bitmap_sticker = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker);
        // initComponent must run first, because initData uses appUtility and recyclerCategory, and
        // initClickListner uses ic_back, all of which it creates.
        initComponent();
        initData();
        initClickListner();

        sessionManager.displayBannerAds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        sessionManager.showIntrestial();
    }

    private void initClickListner() {

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {

        // If extras exist but lack "type", sticker_type becomes null, label.equals(null) is false
        // for every category and the grid stays empty.
        if(getIntent().getExtras() !=null){

            sticker_type = getIntent().getStringExtra("type");
        }


        mSticker = new ArrayList<>();


        try {

            // A JSONException anywhere in parsing jumps to the catch and leaves mSticker with the
            // stickers added before the failure; the adapter is still installed below.
            JSONObject jsonObject = new JSONObject(appUtility.getStickerJson());
            Log.e("Result",jsonObject.toString()+"---");
            result = jsonObject.getJSONArray("sticker");
            for(int j=0;j<result.length();j++)
            {
                JSONObject jo=result.getJSONObject(j);
                // The field is overwritten for each category and ends up holding the last one
                // read.
                label = jo.getString("lable");

                // Only the category matching the requested sticker type is listed
                if(label.equals(sticker_type)){

                    JSONArray result2 = jo.getJSONArray("category_data");
                    for(int i=0;i<result2.length();i++)
                    {
                        JSONObject jo2=result2.getJSONObject(i);
                        Sticker sticker = new Sticker();
                        // Example: label "Hats" and stickers "a.png" give APP_STICKER_IMAGE_URL +
                        // "Hats/a.png".
                        String img_url = Constants.APP_STICKER_IMAGE_URL+label+"/"+jo2.getString("stickers");
                        Log.e("Image URL",img_url);
                        sticker.setImage(img_url);
                        mSticker.add(sticker);
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when parsing failed or nothing matched, in which case the grid shows no items.
        stickerAdapter = new StickerAdapter(StickerActivity.this, mSticker);
        recyclerCategory.setAdapter(stickerAdapter);


    }

    private void initComponent() {
        
        sessionManager = (SessionManager) getApplication();
        appUtility = new AppUtility(StickerActivity.this);

        recyclerCategory =  (RecyclerView) findViewById(R.id.recyclerAdd);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        
        gridLayoutManager = new GridLayoutManager(StickerActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerCategory.setLayoutManager(gridLayoutManager);



    }


    /**
     * StickerAdapter calls this once a tapped sticker's bitmap has loaded; the bitmap goes to
     * SessionManager, the Application instance, rather than into the result intent.
     */
    public void setImageBitmap(Bitmap bmp) {
        bitmap_sticker =bmp;
        sessionManager.setBmpSticker(bmp);

        // The intent returned is the one that started this activity.
        setResult(RESULT_OK, getIntent());
        finish();

    }
}
