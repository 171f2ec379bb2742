package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker view library (not served here): a FrameLayout that draws its
 * stickers over its children. A tap selects the sticker under it (a frame is drawn around it), a
 * drag moves it; the listener hears of taps, double taps and finished drags. Locked, it handles
 * no touches and draws no frame; constrained, a dragged sticker's centre stays inside the view.
 */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint();
    private final int touchSlop;
    private Sticker handlingSticker;
    private Sticker lastClickedSticker;
    private long lastClickTime;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX, downY, lastX, lastY;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.CYAN);
    }

    /**
     * onStickerDeleted, onStickerZoomFinished and onStickerFlipped are never called here, because
     * this view draws no delete, zoom or flip icons. The library's view offers those actions.
     */
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * Adds the sticker in the middle of the view, scaled down to fit it, and selects it.
     */
    public void addSticker(Sticker sticker) {
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
                (float) getHeight() / sticker.getHeight()));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * Puts the given sticker in the place of the selected one.
     */
    public void replace(Sticker sticker) {
        if (handlingSticker != null && handlingSticker != sticker) {
            sticker.getMatrix().set(handlingSticker.getMatrix());
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
            invalidate();
        }
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && handlingSticker != null) {
            canvas.drawRect(handlingSticker.getMappedBound(), framePaint);
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getMappedBound().contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && findSticker(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Only one finger is followed here: there is no pinch zoom or two-finger rotation, both of
        // which the library's view supports.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = findSticker(x, y);
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                invalidate();
                return handlingSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null && (moved || Math.hypot(x - downX, y - downY) > touchSlop)) {
                    moved = true;
                    moveSticker(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (handlingSticker != null && onStickerOperationListener != null) {
                    if (moved) {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                        if (handlingSticker == lastClickedSticker
                                && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                        }
                        lastClickedSticker = handlingSticker;
                        lastClickTime = event.getEventTime();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveSticker(float dx, float dy) {
        if (constrained) {
            RectF bound = handlingSticker.getMappedBound();
            dx = Math.max(-bound.centerX(), Math.min(getWidth() - bound.centerX(), dx));
            dy = Math.max(-bound.centerY(), Math.min(getHeight() - bound.centerY(), dy));
        }
        handlingSticker.getMatrix().postTranslate(dx, dy);
        invalidate();
    }
}
