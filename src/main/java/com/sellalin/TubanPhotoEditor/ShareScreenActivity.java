/*
 * Shows the image saved at the path it is given and offers to send it to another app. The image is
 * decoded once in initComponent. The Share button wraps the same file in a FileProvider content
 * URI, grants read access and opens a chooser.
 */
package com.sellalin.TubanPhotoEditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sellalin.TubanPhotoEditor.Utility.Constants;

import java.io.File;

/**
 * Shows a saved image, whose path comes in the Constants.SCREENSHOT extra, and shares it.
 */
public class ShareScreenActivity extends AppCompatActivity {

    private ImageView ic_back, imgScreenShot;
    private Button btnShare;
    private String imgPath;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_screen);
        initComponent();
        initClickListner();
        // Runs after initComponent, which is where sessionManager is assigned.
        sessionManager.displayNativeAds(ShareScreenActivity.this);
    }

    private void initComponent() {
        sessionManager = (SessionManager) getApplication();
        ic_back = (ImageView) findViewById(R.id.ic_back);
        imgScreenShot = (ImageView) findViewById(R.id.imgScreenShot);
        btnShare = (Button) findViewById(R.id.btnShare);
        // Null when the intent carries no Constants.SCREENSHOT extra.
        imgPath = getIntent().getStringExtra(Constants.SCREENSHOT);
        // A missing path or a file that is no image decodes to null, which shows nothing.
        imgScreenShot.setImageBitmap(BitmapFactory.decodeFile(imgPath));
    }

    private void initClickListner() {
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // The sent type is always image/jpeg, whatever the file's extension.
                sharingIntent.setType("image/jpeg");
                // The receiving app has no access to the file except through this read grant on
                // the content URI.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FileProvider accepts only files under a root configured for the
                // Constants.FILE_PROVIDER authority and throws IllegalArgumentException for any
                // other path.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareScreenActivity.this, Constants.FILE_PROVIDER, new File(imgPath)));
                startActivity(Intent.createChooser(sharingIntent, "Share image using"));
            }
        });
    }
}
