/*
 * Tests the editor's effect strip, the thumbnail scaling and filtering, and the vignette
 * sub-filter. The effect-strip test checks that each tapped effect is applied to the original
 * photo and never to the previous result. The thumbnail and vignette tests compare pixels of the
 * known 200x150 photo, with red equal to x and green equal to y.
 */
package com.sellalin.TubanPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellalin.TubanPhotoEditor.ImageProcessor.FiltersCollection;
import com.sellalin.TubanPhotoEditor.ImageProcessor.ThumbnailItem;
import com.sellalin.TubanPhotoEditor.ImageProcessor.ThumbnailsManager;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class EditorEffectsTest extends AppTestBase {

    @Test
    public void effectThumbnailShowsTheOriginalWithOnlyThatFilter() {
        EditorActivity editor = startEditor();
        editor.findViewById(R.id.imgEffect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlvEffect).getVisibility());
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.recyclerEffect);
        // The strip is expected to hold 17 effects after opening.
        assertEquals(17, strip.getAdapter().getItemCount());

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 must change the background from the plain photo.
        assertFalse(photo().sameAs(shown(editor, R.id.imgBackground)));
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping position 2 after position 1 must show exactly BlueMess applied to the untouched
        // photo. So effects do not stack, and the session's bitmap must stay as picked.
        assertTrue(FiltersCollection.getBlueMessFilter().processFilter(photo()).sameAs(shown(editor, R.id.imgBackground)));
        assertTrue(photo().sameAs(session().getMain_Bitmap()));
    }

    @Test
    public void editorWithoutAPhotoOnlyAsksForOne() {
        // Nothing is put into the session here, so the editor has no photo and must only show the
        // toast.
        session().setIntrestialAds();
        Robolectric.buildActivity(EditorActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Select image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thumbnailsAreFilteredScaledCopiesOfTheSharedPhoto() {
        Bitmap shared = photo();
        ThumbnailItem plain = new ThumbnailItem();
        ThumbnailItem grey = new ThumbnailItem();
        plain.image = shared;
        // Both items share one bitmap, which is the case processThumbs copies for.
        grey.image = shared;
        grey.filter = FiltersCollection.getSaturationSubFilter1();
        ThumbnailsManager.clearThumbs();
        ThumbnailsManager.addThumb(plain);
        ThumbnailsManager.addThumb(grey);
        List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(session());

        assertEquals(2, thumbs.size());
        // 200x150 scaled to a width of 120 gives 120x90, and the plain item's preview must be
        // exactly that scaled copy.
        assertTrue(Bitmap.createScaledBitmap(shared, 120, 90, false).sameAs(thumbs.get(0).image));
        // (60, 45) is the centre of the 120x90 grey preview, where all three channels must be
        // equal.
        int pixel = thumbs.get(1).image.getPixel(60, 45);
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        // The shared source must be left as it was, which shows the filter worked only on a copy.
        assertTrue(photo().sameAs(shared));
    }

    @Test
    public void vignetteKeepsTheCentreAndDarkensCornersByItsValue() {
        // The strength values 50 and 100 are compared with each other.
        Bitmap light = new VignetteSubfilter(session(), 50).process(photo());
        Bitmap strong = new VignetteSubfilter(session(), 100).process(photo());
        // The centre pixel (100, 75) must come out unchanged even at strength 100.
        assertEquals(photo().getPixel(100, 75), strong.getPixel(100, 75));
        // At the top-right corner (199, 0) the original red is 199. Each stronger setting must
        // lower it further.
        assertTrue(Color.red(strong.getPixel(199, 0)) < Color.red(light.getPixel(199, 0)));
        assertTrue(Color.red(light.getPixel(199, 0)) < Color.red(photo().getPixel(199, 0)));
    }
}
