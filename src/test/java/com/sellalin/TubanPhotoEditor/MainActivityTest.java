/*
 * Tests MainActivity against the app's server. It checks the app list and the stored sticker JSON
 * after start. It then checks the photo pick: a decodable image opens the editor with the image in
 * the session, and a cancelled or undecodable pick opens nothing and shows a toast.
 */
package com.sellalin.TubanPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.sellalin.TubanPhotoEditor.Utility.AppUtility;
import com.sellalin.TubanPhotoEditor.Utility.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startListsTheServersAppsAndKeepsTheStickers() throws Exception {
        MainActivity main = startApp();
        ListView listApps = (ListView) main.findViewById(R.id.listApps);
        // The server's app list has two entries; the first is titled "Frame Maker".
        assertEquals(2, listApps.getAdapter().getCount());
        HashMap<?, ?> app = (HashMap<?, ?>) listApps.getAdapter().getItem(0);
        assertEquals("Frame Maker", app.get("app_title"));
        // The icon entry is the image base URL followed by the icon file name from the JSON.
        assertEquals(Constants.app_web_image_url + "app_purple.png", app.get("img_icon"));
        // The stored JSON must contain the sticker entry whose lable key, spelled as the server
        // sends it, is "Turban".
        assertTrue(new AppUtility(main).getStickerJson().contains("\"lable\":\"Turban\""));
    }

    /**
     * Clicks Pick Photo, answers the picker intent with the file's URI and the given result code,
     * and returns the next activity started, or null if none was started.
     */
    private static Intent pick(MainActivity main, int resultCode, File file) {
        main.findViewById(R.id.btnPickPhoto).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(main).receiveResult(picker, resultCode, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoOpensTheEditorWithIt() throws Exception {
        MainActivity main = startApp();
        File file = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded result can be compared pixel for pixel with photo().
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent opened = pick(main, Activity.RESULT_OK, file);
        assertEquals(EditorActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(photo().sameAs(session().getMain_Bitmap()));
    }

    @Test
    public void cancelledOrUndecodablePickOpensNothing() throws Exception {
        MainActivity main = startApp();
        File text = File.createTempFile("notes", ".txt");
        Files.write(text.toPath(), "not a photo".getBytes());
        // Both a cancelled pick and a text file must start nothing. Robolectric gives each test a
        // new application, so the session starts without a bitmap.
        assertNull(pick(main, Activity.RESULT_CANCELED, text));
        assertNull(pick(main, Activity.RESULT_OK, text));
        assertNull(session().getMain_Bitmap());
        assertEquals("No photo was picked", ShadowToast.getTextOfLatestToast());
    }
}
