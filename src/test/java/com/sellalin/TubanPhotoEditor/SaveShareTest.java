package com.sellalin.TubanPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sellalin.TubanPhotoEditor.Utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SaveShareTest extends AppTestBase {

    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
    }

    /** The stream that a chooser started by the activity shares. */
    static Object sharedStream(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void saveWritesTheStickerViewIntoTheAppFolderAndOpensTheShareScreen() {
        EditorActivity editor = startEditor();
        editor.doAddSticker(editor.getDrawable(R.drawable.progress_animation_normal));
        editor.findViewById(R.id.imgSave).performClick();
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareScreenActivity.class.getName(), opened.getComponent().getClassName());
        File saved = new File(opened.getStringExtra(Constants.SCREENSHOT));
        assertEquals(appFolder(), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(editor.findViewById(R.id.sticker_view).getWidth(), image.getWidth());
        assertEquals(editor.findViewById(R.id.sticker_view).getHeight(), image.getHeight());
    }

    @Test
    public void shareWritesTempPngAndOpensTheChooserWithIt() {
        EditorActivity editor = startEditor();
        editor.findViewById(R.id.imgShare).performClick();
        File temp = new File(appFolder(), "temp.png");
        assertTrue(temp.isFile());
        assertEquals(Uri.parse(temp.getAbsolutePath()), sharedStream(editor));
    }

    static File write(String name) throws Exception {
        File file = new File(appFolder(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void myPhotosListsSavedImagesAndOpensTheShareScreen() throws Exception {
        MyPhotoActivity empty = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        assertEquals(0, empty.recyclerMyPhoto.getAdapter().getItemCount());
        appFolder().mkdirs();
        File photo = write("a.PNG");
        write("notes.txt");
        MyPhotoActivity myPhotos = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = myPhotos.recyclerMyPhoto;
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(myPhotos).getNextStartedActivity();
        assertEquals(ShareScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), opened.getStringExtra(Constants.SCREENSHOT));
    }

    @Test
    public void shareScreenShowsAndSharesItsImage() throws Exception {
        ShareScreenActivity nothing = Robolectric.buildActivity(ShareScreenActivity.class).setup().get();
        assertNull(shown(nothing, R.id.imgScreenShot));
        appFolder().mkdirs();
        String path = write("b.jpg").getAbsolutePath();
        Intent intent = new Intent(session(), ShareScreenActivity.class).putExtra(Constants.SCREENSHOT, path);
        ShareScreenActivity share = Robolectric.buildActivity(ShareScreenActivity.class, intent).setup().get();
        assertTrue(photo().sameAs(shown(share, R.id.imgScreenShot)));
        share.findViewById(R.id.btnShare).performClick();
        assertEquals(Uri.parse(path), sharedStream(share));
    }
}
