// Stand-in for the maker's com.callevan.gbp custom views: a half-ring progress gauge with a percentage and a label.
package com.callevan.gbp.customsView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SemicircleProgressBar extends View {
    private static final int MAX = 100;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String label = "";

    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{track, bar}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(8 * density);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        track.setColor(Color.parseColor("#E5E5E5"));
        bar.setColor(Color.parseColor("#3CC29B"));
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.parseColor("#333333"));
    }

    /** Progress in percent (clamped to 0..100) and the text shown under it. */
    public void setProgress(int progress, String label) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        this.label = label == null ? "" : label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = track.getStrokeWidth();
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() - stroke / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 180, 180, false, track);
        canvas.drawArc(oval, 180, 180f * progress / MAX, false, bar);
        text.setTextSize(radius / 2.5f);
        canvas.drawText(progress + "%", cx, cy - radius / 2.5f, text);
        text.setTextSize(radius / 5f);
        canvas.drawText(label, cx, cy - radius / 10f, text);
    }
}
