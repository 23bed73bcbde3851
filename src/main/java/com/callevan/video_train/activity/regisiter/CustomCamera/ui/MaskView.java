/*
 * Draws a translucent dark layer over the whole view except a clear rectangle set through
 * setCenterRect, then strokes a white border around that rectangle.
 */
package com.callevan.video_train.activity.regisiter.CustomCamera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the camera preview around the ID-card frame and outlines the frame. The frame is given
 * in screen coordinates.
 */
public class MaskView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private Rect centerRect;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 160 of 255 gives about 63% black.
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 3 dp, converted to pixels with the screen density.
        borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setCenterRect(Rect centerRect) {
        this.centerRect = centerRect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Until a rectangle is set, the whole view is dimmed.
        if (centerRect == null) {
            canvas.drawRect(0, 0, w, h, maskPaint);
            return;
        }
        // screen coordinates to this view's
        getLocationOnScreen(location);
        // A copy, so offsetting does not move the caller's rect. With the frame at screen (100,
        // 300, 980, 860) and the view's top at screen y 75, r becomes (100, 225, 980, 785).
        Rect r = new Rect(centerRect);
        r.offset(-location[0], -location[1]);
        canvas.drawRect(0, 0, w, r.top, maskPaint);
        canvas.drawRect(0, r.bottom, w, h, maskPaint);
        // The side strips span only r.top to r.bottom, so no area is darkened twice.
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, maskPaint);
        canvas.drawRect(r, borderPaint);
    }
}
