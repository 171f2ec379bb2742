/*
 * Takes a screenshot of the first screen. start() polls until the app list has rows and loaded()
 * sees every row icon drawn by Picasso. It then lets the main looper run one more second and draws
 * the decor view into an ARGB bitmap. printTexts walks the same view tree depth-first.
 */
package com.sellalin.TubanPhotoEditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the launcher activity against
 * the server stand-in, waits for its network work, writes target/start-screen.png and prints
 * the texts on the screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        final ListView listApps = (ListView) main.findViewById(R.id.listApps);
        waitFor(() -> listApps.getChildCount() > 0 && loaded(listApps));
        // Advances the paused main looper's clock by one second and runs every task that falls
        // due, so delayed UI work has landed before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = main.getWindow().getDecorView();
        // Sized from the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory; if the target folder
        // is missing, FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath() + "; it shows:");
        printTexts(screen);
    }

    private static boolean loaded(ListView listApps) {
        for (int i = 0; i < listApps.getChildCount(); i++) {
            ImageView icon = (ImageView) listApps.getChildAt(i).findViewById(R.id.thumb_image);
            // Picasso shows a loaded image in its own drawable, the placeholder in a plain one.
            if (!icon.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")) {
                return false;
            }
        }
        return true;
    }

    private static void printTexts(View view) {
        // A hidden TextView is skipped. Buttons and EditTexts extend TextView, so their text is
        // printed too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
