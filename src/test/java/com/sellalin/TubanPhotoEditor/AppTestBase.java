/*
 * Base class for the Robolectric tests. It starts the app's server once per test class and renders
 * bitmaps natively, so pixel comparisons are real. It gives tests the application object, a known
 * photo, a polling wait, and helpers that start MainActivity or EditorActivity in the state those
 * screens expect.
 */
package com.sellalin.TubanPhotoEditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import appserver.AppServer;

import com.sellalin.TubanPhotoEditor.Utility.AppUtility;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the server stand-in, with real rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /**
     * Runs once before any test of each subclass, so every test can reach the server URLs in
     * Constants.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startForApp();
    }

    static SessionManager session() {
        // The application object cast to SessionManager, just as the activities cast it.
        return (SessionManager) RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper's clock move until done holds (network and Picasso work). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 300 rounds. Each round moves the main looper's clock 50 ms and sleeps 10 ms of
        // real time so background threads can progress, which is about 3 seconds of real waiting
        // in all.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails the test here.
        assertTrue("timed out", done.call());
    }

    /** A 200x150 photo with a different colour in every pixel row and column. */
    static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                // Red is x and green is y. Both stay below 256 because the photo is 200 by 150,
                // and blue is fixed at 0x60. For example, pixel (3, 2) is 0xFF030260.
                bitmap.setPixel(x, y, 0xFF000000 | (x << 16) | (y << 8) | 0x60);
            }
        }
        return bitmap;
    }

    /** The bitmap that an ImageView of the activity shows. */
    static Bitmap shown(Activity activity, int imageViewId) {
        // The drawable is assumed to be a BitmapDrawable. The share-screen test expects null here
        // when the image could not be decoded.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageViewId)).getDrawable()).getBitmap();
    }

    /** Starts the app and waits until it has the sticker JSON and the app list from the server. */
    static MainActivity startApp() throws Exception {
        // setup runs create, start and resume, so loadServerData's thread is already running when
        // the wait starts.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView listApps = (ListView) main.findViewById(R.id.listApps);
        // Both results are awaited because the thread stores the sticker JSON before it fetches
        // the app list.
        waitFor(() -> listApps.getAdapter().getCount() > 0
                && !new AppUtility(main).getStickerJson().isEmpty());
        return main;
    }

    /** The editor as MainActivity opens it: interstitial set up, photo in the session. */
    static EditorActivity startEditor() {
        // The interstitial is set up first, as MainActivity's onCreate does before it opens the
        // editor.
        session().setIntrestialAds();
        session().setMain_Bitmap(photo());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Runs the tasks the editor posted while it started, so the views are laid out before the
        // test uses them.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }
}
