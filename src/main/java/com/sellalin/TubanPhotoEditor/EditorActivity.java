/*
 * Edits the photo held in the application-wide SessionManager. The photo is shown in a PhotoView,
 * and stickers are handled by a StickerView. Filter thumbnails are built once, after onCreate,
 * into a horizontal strip. Picking one shows a filtered copy of the unchanged original. Sticker
 * and text pickers are started for a result and leave their bitmap in SessionManager, and
 * onActivityResult wraps that bitmap as a new sticker. Save and share both render the StickerView
 * to a bitmap and write it under the external app folder. Save then passes the path to
 * ShareScreenActivity, and share passes a FileProvider URI to a chooser. Most user actions also
 * ask SessionManager for an interstitial, which it rate-limits.
 */
package com.sellalin.TubanPhotoEditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.TubanPhotoEditor.ImageProcessor.FiltersCollection;
import com.sellalin.TubanPhotoEditor.ImageProcessor.ThumbnailCallback;
import com.sellalin.TubanPhotoEditor.ImageProcessor.ThumbnailItem;
import com.sellalin.TubanPhotoEditor.ImageProcessor.ThumbnailsManager;
import com.sellalin.TubanPhotoEditor.Utility.Constants;
import com.sellalin.TubanPhotoEditor.adapter.ImageEffectAdapter;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import uk.co.senab.photoview.PhotoView;

public class EditorActivity extends AppCompatActivity implements ThumbnailCallback {

    private static final String TAG = MainActivity.class.getSimpleName();
    private ImageView icBack, icClean, imgSunglass, imgEffect, imgEmoji, imgText;
    private PhotoView imgBackground;
    private StickerView stickerView;
    private RelativeLayout header;
    private LinearLayout rt;
    private TextView editTitle;
    private ImageView imgSave, imgShare;
    private LinearLayout adLayout;
    private RecyclerView recyclerEffect;
    RelativeLayout rlvEffect;
    SessionManager sessionManager;
    /**
     * The unfiltered photo read from SessionManager in initComponent. Thumbnails and every filter
     * choice start from a copy of it and never write back to it, so filters replace each other
     * instead of stacking.
     */
    Bitmap currantBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editor);
        // Order matters. initComponent binds the views and sets sessionManager, which
        // initEffectList, initClickListner and the banner call below all use.
        initComponent();
        initEffectList();
        initClickListner();
        sessionManager.displayBannerAds(EditorActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. This re-applies the listener and unlocks the
        // StickerView, which undoes the lock that the save button sets before capturing.
        initStickers();
        // Whether an ad actually appears is decided by SessionManager's 40-second gate, so
        // frequent resumes show at most one per window.
        sessionManager.showIntrestial();
    }

    private void initComponent() {

        sessionManager = (SessionManager) getApplication();
        header = (RelativeLayout) findViewById(R.id.header);
        icBack = (ImageView) findViewById(R.id.ic_back);
        editTitle = (TextView) findViewById(R.id.edit_title);
        icClean = (ImageView) findViewById(R.id.ic_clean);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        imgBackground = (PhotoView) findViewById(R.id.imgBackground);
        rt = (LinearLayout) findViewById(R.id.rt);
        imgSunglass = (ImageView) findViewById(R.id.imgSunglass);
        imgEffect = (ImageView) findViewById(R.id.imgEffect);
        imgEmoji = (ImageView) findViewById(R.id.imgEmoji);
        imgText = (ImageView) findViewById(R.id.imgText);
        imgSave = (ImageView) findViewById(R.id.imgSave);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        rlvEffect = (RelativeLayout) findViewById(R.id.rlvEffect);
        recyclerEffect = (RecyclerView) findViewById(R.id.recyclerEffect);
        // With no photo the user only gets a toast and the editor stays open. The thumbnail task
        // then returns without building anything.
        currantBitmap = sessionManager.getMain_Bitmap();
        if (currantBitmap != null) {
            imgBackground.setImageBitmap(currantBitmap);
        } else {
            Toast.makeText(this, "Please Select image", Toast.LENGTH_LONG).show();
        }
    }

    private void initEffectList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        recyclerEffect.setLayoutManager(layoutManager);
        // The strip gets its adapter later, from the task posted in bindDataToPhotoFilter, not
        // here.
        recyclerEffect.setHasFixedSize(true);

        bindDataToPhotoFilter();

    }


    private void initStickers() {

        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                // Every sticker callback closes the effect strip first, so the strip never stays
                // open over sticker edits.
                hideEffect();

                // Only text stickers are passed back to replace and redrawn; other sticker types
                // just close the strip and request an ad.
                if (sticker instanceof TextSticker) {
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
                sessionManager.showIntrestial();
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
                hideEffect();
                sessionManager.showIntrestial();
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
                hideEffect();
                sessionManager.showIntrestial();
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
                hideEffect();
                sessionManager.showIntrestial();
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
                hideEffect();
                sessionManager.showIntrestial();
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                hideEffect();
                sessionManager.showIntrestial();
            }
        });
    }

    /**
     * Wraps any drawable as a DrawableSticker. onActivityResult uses it to add each picked
     * sunglasses, emoji or text bitmap.
     */
    public void doAddSticker(Drawable drawable) {
        stickerView.addSticker(new DrawableSticker(drawable));
    }


    private void initClickListner() {
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        icClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo-all: removes every sticker and puts back the unfiltered session photo,
                // which also drops any chosen filter.
                stickerView.removeAllStickers();
                imgBackground.setImageBitmap(sessionManager.getMain_Bitmap());
                sessionManager.showIntrestial();
            }
        });

        imgSunglass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEffect();
                Intent intent = new Intent(EditorActivity.this, StickerActivity.class);
                // The directory constant travels as the "type" extra, and the request code tells
                // onActivityResult which SessionManager bitmap to read afterwards.
                intent.putExtra("type", Constants.DIR_STICKER_SUNGLASSES);
                startActivityForResult(intent, Constants.REQUEST_STICKER_SUNGLASSES);
            }
        });
        imgEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEffect();
                Intent intent = new Intent(EditorActivity.this, StickerActivity.class);
                intent.putExtra("type", Constants.DIR_STICKER_EMOJI);
                startActivityForResult(intent, Constants.REQUEST_STICKER_EMOJI);
            }
        });

        imgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEffect();
                // The text screen gets no extras; its rendered text comes back through
                // SessionManager's text-sticker slot.
                Intent intent = new Intent(EditorActivity.this, AddTextActivity.class);
                startActivityForResult(intent, Constants.REQUEST_ADD_TEXT);
            }
        });

        imgEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The strip slides in from the bottom each time this is tapped, even if it is
                // already visible.
                visibleEffect();
                sessionManager.showIntrestial();
            }
        });

        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEffect();
                // The view is locked before capture and stays locked until the next onResume calls
                // initStickers.
                stickerView.setLocked(true);
                Random r = new Random();
                // The name is a random number below 1,000,000,000 plus ".png", for example 48213
                // gives "48213.png". A repeated number overwrites the earlier file, because
                // createDirectoryAndSaveFile deletes an existing file of that name.
                int i1 = r.nextInt(1000000000);
                String img_path = i1 + ".png";
                Bitmap bitmap = takeScreenShot(getApplicationContext(),stickerView);
                img_path = createDirectoryAndSaveFile(bitmap, img_path);
                // A null path means the write failed and the user has already seen a toast, so no
                // share screen opens.
                if (img_path == null) {
                    return;
                }
                Intent intent = new Intent(EditorActivity.this, ShareScreenActivity.class);
                intent.putExtra(Constants.SCREENSHOT, img_path);
                startActivity(intent);

            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEffect();
                // Sharing always writes to the same "temp.png", so each share overwrites the
                // previous one. Unlike save, the StickerView is not locked first.
                String img_path = "temp.png";
                Bitmap bitmap = takeScreenShot(getApplicationContext(),stickerView);
                img_path = createDirectoryAndSaveFile(bitmap, img_path);
                if (img_path == null) {
                    return;
                }
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // The receiving app reads the file through the app's FileProvider.
                Uri screenshotUri = FileProvider.getUriForFile(EditorActivity.this, Constants.FILE_PROVIDER, new File(img_path));

                try {
                    // A FileNotFoundException here is only logged; the share intent is still built
                    // and sent.
                    getContentResolver().openInputStream(screenshotUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                sharingIntent.setType("image/jpeg");
                // Without this grant the receiving app could not open the content URI, since the
                // file is reached only through the FileProvider.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(sharingIntent, "Share image using"));
                // The ad request comes after the chooser is started, and it is still subject to
                // the 40-second gate.
                sessionManager.showIntrestial();
            }
        });
    }


    public void visibleEffect() {
        Animation bottomUp = AnimationUtils.loadAnimation(this,
                R.anim.bottom_up_anim);
        rlvEffect.startAnimation(bottomUp);
        // The animation is started before the view is made visible, so the slide-in plays from the
        // first frame shown.
        rlvEffect.setVisibility(View.VISIBLE);
    }

    public void hideEffect() {
        // Hides instantly with no animation, and returns the strip's space to the layout.
        rlvEffect.setVisibility(View.GONE);
    }

    /**
     * The thumbnail work is posted to a Handler on the main looper. It runs after onCreate
     * returns, on the UI thread, so setting the adapter there is allowed. The try only covers
     * creating and posting the task. Exceptions thrown inside run() are not caught here. Without
     * a photo the task builds no thumbnails.
     */
    private void bindDataToPhotoFilter() {

        try {
            final Context context = getApplication();
            Handler handler = new Handler();
            Runnable thumbTask = new Runnable() {
                @Override
                public void run() {
                    if (currantBitmap == null) {
                        return;
                    }
                    // One mutable ARGB_8888 copy is shared as the source image of all 17 items.
                    // The original currantBitmap is left untouched for later filter clicks.
                    Bitmap temp = currantBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    ThumbnailItem t1 = new ThumbnailItem();
                    ThumbnailItem t2 = new ThumbnailItem();
                    ThumbnailItem t3 = new ThumbnailItem();
                    ThumbnailItem t4 = new ThumbnailItem();
                    ThumbnailItem t5 = new ThumbnailItem();
                    ThumbnailItem t6 = new ThumbnailItem();
                    ThumbnailItem t7 = new ThumbnailItem();
                    ThumbnailItem t8 = new ThumbnailItem();
                    ThumbnailItem t9 = new ThumbnailItem();
                    ThumbnailItem t10 = new ThumbnailItem();
                    ThumbnailItem t11 = new ThumbnailItem();
                    ThumbnailItem t12 = new ThumbnailItem();
                    ThumbnailItem t13 = new ThumbnailItem();
                    ThumbnailItem t14 = new ThumbnailItem();
                    ThumbnailItem t15 = new ThumbnailItem();
                    ThumbnailItem t16 = new ThumbnailItem();
                    ThumbnailItem t17 = new ThumbnailItem();


                    t1.image = temp;
                    t2.image = temp;
                    t3.image = temp;
                    t4.image = temp;
                    t5.image = temp;
                    t6.image = temp;
                    t7.image = temp;
                    t8.image = temp;
                    t9.image = temp;
                    t10.image = temp;
                    t11.image = temp;
                    t12.image = temp;
                    t13.image = temp;
                    t14.image = temp;
                    t15.image = temp;
                    t16.image = temp;
                    t17.image = temp;
                    // Items are added in display order, starting from a cleared list. t1 gets no
                    // filter, so the first thumbnail shows the photo as is.
                    ThumbnailsManager.clearThumbs();
                    ThumbnailsManager.addThumb(t1);
                    t2.filter = FiltersCollection.getStarLitFilter();
                    ThumbnailsManager.addThumb(t2);
                    t3.filter = FiltersCollection.getBlueMessFilter();
                    ThumbnailsManager.addThumb(t3);
                    t4.filter = FiltersCollection.getAweStruckVibeFilter();
                    ThumbnailsManager.addThumb(t4);
                    t5.filter = FiltersCollection.getLimeStutterFilter();
                    ThumbnailsManager.addThumb(t5);
                    t6.filter = FiltersCollection.getNightWhisperFilter();
                    ThumbnailsManager.addThumb(t6);
                    t7.filter = FiltersCollection.getSaturationSubFilter1();
                    ThumbnailsManager.addThumb(t7);
                    t8.filter = FiltersCollection.getSaturationSubFilter2();
                    ThumbnailsManager.addThumb(t8);
                    t9.filter = FiltersCollection.getSaturationSubFilter3();
                    ThumbnailsManager.addThumb(t9);
                    t10.filter = FiltersCollection.getSaturationSubFilter4();
                    ThumbnailsManager.addThumb(t10);
                    t11.filter = FiltersCollection.getSaturationSubFilter5();
                    ThumbnailsManager.addThumb(t11);
                    t12.filter = FiltersCollection.getSaturationSubFilter1();
                    ThumbnailsManager.addThumb(t12);
                    t13.filter = FiltersCollection.getColorOverlaySubfilter1();
                    ThumbnailsManager.addThumb(t13);
                    t14.filter = FiltersCollection.getColorOverlaySubfilter2();
                    ThumbnailsManager.addThumb(t14);
                    t15.filter = FiltersCollection.getColorOverlaySubfilter3();
                    ThumbnailsManager.addThumb(t15);
                    t16.filter = new Filter();
                    // The two vignette items differ only in the value given to VignetteSubfilter,
                    // 50 for t16 and 100 for t17.
                    t16.filter.addSubFilter(new VignetteSubfilter(context, 50));
                    ThumbnailsManager.addThumb(t16);
                    t17.filter = new Filter();
                    t17.filter.addSubFilter(new VignetteSubfilter(context, 100));
                    ThumbnailsManager.addThumb(t17);
                    // processThumbs turns the 17 queued items into the thumbnail list shown by the
                    // adapter.
                    List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);
                    // Passing this activity as the callback routes taps on a thumbnail to
                    // onThumbnailClick with that item's filter.
                    final ImageEffectAdapter adapter = new ImageEffectAdapter(thumbs, EditorActivity.this);
                    recyclerEffect.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            };
            handler.post(thumbTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThumbnailClick(Filter filter) {
        // A fresh copy is filtered on each tap. For example, choosing one filter and then another
        // shows only the second, never both combined.
        Bitmap temp = currantBitmap.copy(Bitmap.Config.ARGB_8888, true);
        sessionManager.showIntrestial();
        // Only the displayed image changes. Save and share capture the StickerView, not this
        // bitmap directly.
        imgBackground.setImageBitmap(filter.processFilter(temp));
    }

    static {
        // Runs when the class is first loaded, so the native image library is present before any
        // filter is processed.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out: a zero width or height makes createBitmap throw. The view is measured exactly to
     * that size, and its drawing cache is drawn at the top-left corner. The context parameter is
     * not read.
     */
    public static Bitmap takeScreenShot(Context context, StickerView sticker_view) {

        Bitmap bmp = null;
        Canvas canvas = null;
        if (bmp != null) {
            bmp.recycle();
        }
        bmp = Bitmap.createBitmap(sticker_view.getWidth(), sticker_view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmp);
        sticker_view.setDrawingCacheEnabled(true);
        sticker_view.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
        canvas.drawBitmap(sticker_view.getDrawingCache(), 0, 0, new Paint());
        // The cache is discarded after drawing, so the next capture builds a fresh one that
        // includes later edits.
        sticker_view.destroyDrawingCache();
        return bmp;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the app folder, replacing any file with the
     * same name, and returns its absolute path. When the write fails a toast says so and null is
     * returned.
     */
    private String createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {
        // mkdirs' result is not checked. If the folder cannot be created, the FileOutputStream
        // below throws, and the catch returns null.
        File direct = new File(Environment.getExternalStorageDirectory() + "/" + Constants.FOLDER_NAME + "/");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        File file = new File(direct, fileName);
        if (file.exists()) {
            // The old file is deleted before writing, so a reused name (always the case for
            // "temp.png") is replaced rather than partly overwritten.
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers add nothing and request no ad.
        if (resultCode == Activity.RESULT_OK) {
            sessionManager.showIntrestial();
            if (requestCode == Constants.REQUEST_STICKER_SUNGLASSES) {
                // Sunglasses and emoji both read the single bmpSticker slot, so each picker must
                // store its bitmap there before finishing with RESULT_OK.
                Drawable drawable = new BitmapDrawable(getResources(), sessionManager.getBmpSticker());
                doAddSticker(drawable);
            } else if (requestCode == Constants.REQUEST_STICKER_EMOJI) {
                Drawable drawable = new BitmapDrawable(getResources(), sessionManager.getBmpSticker());
                doAddSticker(drawable);
            } else if (requestCode == Constants.REQUEST_ADD_TEXT) {
                // Text results come from a separate slot, bmpTextSticker, so a stale sticker
                // bitmap cannot be added by mistake.
                Drawable drawable = new BitmapDrawable(getResources(), sessionManager.getBmpTextSticker());
                doAddSticker(drawable);
            }
        }
    }


}
