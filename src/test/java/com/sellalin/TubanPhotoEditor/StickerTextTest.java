/*
 * Drives the photo editor's sticker and text tools through Robolectric. open() taps an editor
 * button, checks which screen it asked for and builds that screen from the same intent. returnTo()
 * feeds the finished screen's result code and intent back as the editor's activity result. Each
 * test can then assert on the StickerView and on the bitmaps kept in session(). touch() sends
 * single raw events straight to a view.
 */
package com.sellalin.TubanPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sellalin.TubanPhotoEditor.ImageProcessor.FiltersCollection;
import com.sellalin.TubanPhotoEditor.model.Sticker;
import com.squareup.picasso.Picasso;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StickerTextTest extends AppTestBase {

    /** Taps the editor's button and starts the screen it asks for, as the system would. */
    static <T extends Activity> T open(EditorActivity editor, int button, Class<T> screen) {
        editor.findViewById(button).performClick();
        // Pops the last intent the editor started; a tap that starts nothing gives null here and
        // fails on the next line.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible; building from the editor's
        // own intent keeps its extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the tasks posted during setup, so lists are filled before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Hands a finished screen's result back to the editor. */
    static void returnTo(EditorActivity editor, Activity screen) {
        ShadowActivity finished = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The request comes from the editor's record of startActivityForResult calls, so the
        // result carries the request code the editor itself used.
        shadowOf(editor).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
    }

    static StickerView stickerView(EditorActivity editor) {
        return (StickerView) editor.findViewById(R.id.sticker_view);
    }

    @Test
    public void turbanPickFromTheServerAddsASticker() throws Exception {
        startApp();
        EditorActivity editor = startEditor();
        final StickerActivity stickers = open(editor, R.id.imgSunglass, StickerActivity.class);
        // The count comes from the sticker files the server lists for this button's folder.
        assertEquals(3, stickers.mSticker.size());
        RecyclerView grid = (RecyclerView) stickers.findViewById(R.id.recyclerAdd);
        // Position 0 must already be laid out, or findViewHolderForAdapterPosition gives null.
        final ImageView first = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView;
        waitFor(() -> first.getDrawable() != null);
        // Fetched again after the tap, and a garbage collection comes before it arrives.
        Picasso.with(stickers).invalidate(stickers.mSticker.get(0).getImage());
        first.performClick();
        System.gc();
        // The tap only finishes the screen once the image has arrived, so the test polls rather
        // than checking at once.
        waitFor(() -> stickers.isFinishing());
        returnTo(editor, stickers);
        assertEquals(1, stickerView(editor).getStickers().size());
        // assertSame checks that the editor shows the very bitmap kept in the session, not an
        // equal copy.
        assertSame(session().getBmpSticker(),
                ((BitmapDrawable) stickerView(editor).getStickers().get(0).getDrawable()).getBitmap());
    }

    @Test
    public void emojiListsOnlyEmojiStickers() throws Exception {
        startApp();
        StickerActivity stickers = open(startEditor(), R.id.imgEmoji, StickerActivity.class);
        assertEquals(2, stickers.mSticker.size());
        for (Sticker sticker : stickers.mSticker) {
            // Each listed image URL must point into the Emoji folder, so no other category leaks
            // in.
            assertTrue(sticker.getImage().contains("/Emoji/emoji_"));
        }
    }

    @Test
    public void textInAChosenTypefaceComesBackAsASticker() {
        EditorActivity editor = startEditor();
        AddTextActivity addText = open(editor, R.id.imgText, AddTextActivity.class);
        addText.txtName.setText("Hello");
        RecyclerView styles = (RecyclerView) addText.findViewById(R.id.recyclerTextStyle);
        // The third style is expected to set the SERIF typeface on the text field.
        styles.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Typeface.SERIF, addText.txtName.getTypeface());
        addText.findViewById(R.id.btnDone).performClick();
        assertTrue(addText.isFinishing());
        returnTo(editor, addText);
        assertEquals(1, stickerView(editor).getStickers().size());
        // A one-line word like "Hello" renders wider than tall, so a rendered text bitmap is
        // expected here.
        assertTrue(session().getBmpTextSticker().getWidth() > session().getBmpTextSticker().getHeight());
    }

    @Test
    public void emptyTextIsRefused() {
        // Built on its own, without the editor, because a refused text never returns a result.
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        ((EditText) addText.findViewById(R.id.txtName)).setText("  ");
        addText.findViewById(R.id.btnDone).performClick();
        assertFalse(addText.isFinishing());
        assertNull(session().getBmpTextSticker());
        assertEquals("Please type a text", ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the coordinates are in the view's own frame
        // because the event goes straight to it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void draggingAStickerMovesItAndHidesTheEffectPanel() {
        EditorActivity editor = startEditor();
        editor.doAddSticker(editor.getDrawable(R.drawable.progress_animation_normal));
        editor.visibleEffect();
        StickerView view = stickerView(editor);
        RectF before = view.getStickers().get(0).getMappedBound();
        // Pressing inside the sticker's bound makes StickerView intercept and select that sticker.
        touch(view, MotionEvent.ACTION_DOWN, before.centerX(), before.centerY());
        // The first move, about 31.6 px from the down point, is past the touch slop, so the drag
        // starts and moves the sticker by (30, 10). The next move adds another (30, 10), giving
        // (60, 20) in all.
        touch(view, MotionEvent.ACTION_MOVE, before.centerX() + 30, before.centerY() + 10);
        touch(view, MotionEvent.ACTION_MOVE, before.centerX() + 60, before.centerY() + 20);
        // Because the sticker moved, the up reports onStickerDragFinished, not a click, and the
        // editor is expected to hide rlvEffect in response.
        touch(view, MotionEvent.ACTION_UP, before.centerX() + 60, before.centerY() + 20);
        RectF after = view.getStickers().get(0).getMappedBound();
        assertEquals(before.left + 60, after.left, 0.01);
        assertEquals(before.top + 20, after.top, 0.01);
        assertEquals(View.GONE, editor.findViewById(R.id.rlvEffect).getVisibility());
    }

    @Test
    public void cleanRemovesStickersAndRestoresThePhoto() {
        EditorActivity editor = startEditor();
        editor.doAddSticker(editor.getDrawable(R.drawable.progress_animation_normal));
        // A filter first replaces the background, so the clean button has a changed photo to
        // restore.
        editor.onThumbnailClick(FiltersCollection.getBlueMessFilter());
        editor.findViewById(R.id.ic_clean).performClick();
        assertTrue(stickerView(editor).getStickers().isEmpty());
        assertSame(session().getMain_Bitmap(), shown(editor, R.id.imgBackground));
    }
}
