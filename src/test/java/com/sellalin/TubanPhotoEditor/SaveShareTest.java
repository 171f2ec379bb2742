/*
 * Tests saving, sharing and the saved-photos grid, all in the app folder on external storage. The
 * editor's save and share buttons, MyPhotoActivity and ShareScreenActivity are each driven and
 * their results read back. Shared images are read through the chooser's content URI, the way a
 * receiving app would read them.
 */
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
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.sellalin.TubanPhotoEditor.Utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

public class SaveShareTest extends AppTestBase {

    /**
     * The same folder AppUtility.getFilePaths lists.
     */
    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
    }

    /** FileProvider keeps its roots in a static cache, but each test has its own storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private and static, so it must be made accessible and read with a null
        // instance.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The image that a chooser started by the activity lets the receiving app read. */
    static Bitmap sharedImage(Activity activity) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Without this flag the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver uses the FileProvider URI, not the file path.
        return BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream));
    }

    @Test
    public void saveWritesTheStickerViewIntoTheAppFolderAndOpensTheShareScreen() {
        EditorActivity editor = startEditor();
        // A drawable sticker is added so the saved image is the editor's composed view.
        editor.doAddSticker(editor.getDrawable(R.drawable.progress_animation_normal));
        editor.findViewById(R.id.imgSave).performClick();
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareScreenActivity.class.getName(), opened.getComponent().getClassName());
        File saved = new File(opened.getStringExtra(Constants.SCREENSHOT));
        assertEquals(appFolder(), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image must have the sticker view's exact width and height.
        assertEquals(editor.findViewById(R.id.sticker_view).getWidth(), image.getWidth());
        assertEquals(editor.findViewById(R.id.sticker_view).getHeight(), image.getHeight());
    }

    @Test
    public void shareWritesTempPngAndOpensTheChooserWithIt() throws Exception {
        EditorActivity editor = startEditor();
        editor.findViewById(R.id.imgShare).performClick();
        File temp = new File(appFolder(), "temp.png");
        // The chooser's image must equal the temp.png that share wrote into the app folder.
        assertTrue(BitmapFactory.decodeFile(temp.getPath()).sameAs(sharedImage(editor)));
    }

    static File write(String name) throws Exception {
        File file = new File(appFolder(), name);
        // FileOutputStream fails when the folder does not exist, so callers call mkdirs first.
        try (OutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void myPhotosListsSavedImagesAndOpensTheShareScreen() throws Exception {
        MyPhotoActivity empty = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        // Before the folder exists the grid must be empty, because listFiles returns null.
        assertEquals(0, empty.recyclerMyPhoto.getAdapter().getItemCount());
        appFolder().mkdirs();
        File photo = write("a.PNG");
        // notes.txt holds PNG bytes but is not listed, because only the extension is checked.
        write("notes.txt");
        MyPhotoActivity myPhotos = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = myPhotos.recyclerMyPhoto;
        // Only a.PNG is counted, since its upper-case extension is lower-cased before the check.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(myPhotos).getNextStartedActivity();
        assertEquals(ShareScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), opened.getStringExtra(Constants.SCREENSHOT));
    }

    @Test
    public void shareScreenShowsAndSharesItsImage() throws Exception {
        ShareScreenActivity nothing = Robolectric.buildActivity(ShareScreenActivity.class).setup().get();
        // With no path extra, nothing is decoded and the view has no bitmap.
        assertNull(shown(nothing, R.id.imgScreenShot));
        appFolder().mkdirs();
        // b.jpg holds PNG bytes. It still decodes, because BitmapFactory reads the content and
        // ignores the name.
        String path = write("b.jpg").getAbsolutePath();
        Intent intent = new Intent(session(), ShareScreenActivity.class).putExtra(Constants.SCREENSHOT, path);
        ShareScreenActivity share = Robolectric.buildActivity(ShareScreenActivity.class, intent).setup().get();
        assertTrue(photo().sameAs(shown(share, R.id.imgScreenShot)));
        share.findViewById(R.id.btnShare).performClick();
        // The shared image must come back through FileProvider unchanged.
        assertTrue(photo().sameAs(sharedImage(share)));
    }
}
