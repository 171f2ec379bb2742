/*
 * Start screen that gets the photo to edit from the system image picker and puts it in the
 * application object before opening EditorActivity. On creation, a background thread fetches two
 * server responses. The sticker JSON is stored through AppUtility. The app list is parsed into
 * maps and added to the ListView's adapter on the UI thread.
 */
package com.sellalin.TubanPhotoEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.sellalin.TubanPhotoEditor.Utility.AppUtility;
import com.sellalin.TubanPhotoEditor.Utility.Constants;
import com.sellalin.TubanPhotoEditor.adapter.AdsListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Start screen: picks the photo to edit, opens the saved photos, and lists the promoted apps. At
 * start it fetches the sticker JSON that StickerActivity reads.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Only results with this request code are handled in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 201;
    private Button btnPickPhoto, btnMyPhoto;
    private ListView listApps;
    /**
     * The adapter shows this list directly. Entries are added only on the UI thread, and then the
     * adapter is notified.
     */
    private ArrayList<HashMap<String, String>> appList = new ArrayList<>();
    private AdsListAdapter adsListAdapter;
    private AppUtility appUtility;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initComponent must run before the ad calls below, because it is where sessionManager
        // gets its value.
        initComponent();
        initClickListner();
        sessionManager.setIntrestialAds();
        sessionManager.displayBannerAds(MainActivity.this);
        loadServerData();
    }

    private void initComponent() {
        sessionManager = (SessionManager) getApplication();
        appUtility = new AppUtility(this);
        btnPickPhoto = (Button) findViewById(R.id.btnPickPhoto);
        btnMyPhoto = (Button) findViewById(R.id.btnMyPhoto);
        listApps = (ListView) findViewById(R.id.listApps);
        adsListAdapter = new AdsListAdapter(this, appList);
        listApps.setAdapter(adsListAdapter);
    }

    private void initClickListner() {
        btnPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection lets the user choose a photo from
                // the gallery; the chosen item comes back as the result's data URI.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }
        });
        btnMyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyPhotoActivity.class));
            }
        });
    }

    /**
     * Both fetches run off the main thread; a failed fetch leaves the list empty.
     */
    private void loadServerData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network reads cannot run on the main thread. The sticker JSON is stored only
                // when the fetch succeeded, so a failed fetch keeps whatever was stored before.
                String stickerJson = readUrl(Constants.APP_STICKER_API);
                if (stickerJson != null) {
                    appUtility.setStickerJson(stickerJson);
                }
                // The app list is fetched after the sticker JSON has been handled, on the same
                // thread. A null response parses to an empty list.
                final ArrayList<HashMap<String, String>> apps = parseApps(readUrl(Constants.ADS_API));
                // The adapter's list may only change on the UI thread, and it must be notified
                // there too, or the ListView goes out of step with its data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appList.addAll(apps);
                        adsListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the whole response as text, or null on any IOException. The finally block closes the
     * stream on both paths.
     */
    private static String readUrl(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decoding once, after all bytes are in, keeps a multi-byte UTF-8 character that
                // is split across two 4096-byte reads intact.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "fetch failed: " + url, e);
            return null;
        }
    }

    /**
     * Expects a JSON array of objects that each have app_icon, app_title and app_content. Entries
     * parsed before a JSONException stay in the result; the rest are dropped.
     */
    private static ArrayList<HashMap<String, String>> parseApps(String json) {
        ArrayList<HashMap<String, String>> apps = new ArrayList<>();
        if (json == null) {
            return apps;
        }
        try {
            JSONArray result = new JSONArray(json);
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                HashMap<String, String> app = new HashMap<>();
                // The icon becomes a full URL. For example, app_icon "app_purple.png" becomes
                // Constants.app_web_image_url followed by app_purple.png.
                app.put("img_icon", Constants.app_web_image_url + jo.getString("app_icon"));
                app.put("app_title", jo.getString("app_title"));
                app.put("app_content", jo.getString("app_content"));
                apps.add(app);
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad app list", e);
        }
        return apps;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO) {
            Bitmap bitmap = null;
            // A cancelled pick, a missing intent and a missing URI all leave bitmap null. So does
            // a file that does not decode as an image, through decodePhoto.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                bitmap = decodePhoto(data.getData());
            }
            if (bitmap == null) {
                Toast.makeText(this, "No photo was picked", Toast.LENGTH_LONG).show();
                return;
            }
            // The editor is opened only after the photo is in the session, where the editor reads
            // it.
            sessionManager.setMain_Bitmap(bitmap);
            startActivity(new Intent(MainActivity.this, EditorActivity.class));
        }
    }

    private Bitmap decodePhoto(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                // BitmapFactory returns null instead of throwing when the stream is not an image
                // it can decode.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }
}
