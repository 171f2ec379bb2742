/*
 * Shows the saved images in a four-column vertical grid. AppUtility supplies the file paths once,
 * in onCreate, and MyPhotoAdapter displays them. shareImage is public and opens
 * ShareScreenActivity for one path, using the same SCREENSHOT extra that EditorActivity's save
 * button uses.
 */
package com.sellalin.TubanPhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sellalin.TubanPhotoEditor.Utility.AppUtility;
import com.sellalin.TubanPhotoEditor.Utility.Constants;
import com.sellalin.TubanPhotoEditor.adapter.MyPhotoAdapter;

import java.util.ArrayList;

public class MyPhotoActivity extends Activity {
    private ImageView ic_back;
    public RecyclerView recyclerMyPhoto;
    public GridLayoutManager gridLayoutManager;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private AppUtility appUtility;
    MyPhotoAdapter myPhotoAdapter;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myphoto);
        // initComponent must run first because it sets sessionManager, which the two ad calls
        // below use.
        initComponent();
        initClickListner();
        // Asked on every open, but SessionManager shows an interstitial at most once per 40
        // seconds.
        sessionManager.showIntrestial();
        sessionManager.displayBannerAds(MyPhotoActivity.this);
    }

    private void initComponent() {
        sessionManager = (SessionManager) getApplication();
        appUtility = new AppUtility(this);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        recyclerMyPhoto = (RecyclerView) findViewById(R.id.recyclerMyPhoto);
        // four-column vertical grid
        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerMyPhoto.setLayoutManager(gridLayoutManager);
        // get image paths with the help of app utility
        imagePaths = appUtility.getFilePaths();
        // show all image list in adapter
        myPhotoAdapter = new MyPhotoAdapter(this, imagePaths);
        recyclerMyPhoto.setAdapter(myPhotoAdapter);
    }

    private void initClickListner() {
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void shareImage(String imgPath) {
        Intent intent = new Intent(MyPhotoActivity.this, ShareScreenActivity.class);
        intent.putExtra(Constants.SCREENSHOT, imgPath);
        startActivity(intent);
    }
}
