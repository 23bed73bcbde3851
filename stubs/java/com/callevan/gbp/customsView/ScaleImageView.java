// Stand-in for the maker's com.callevan.gbp custom views: an ImageView that keeps its picture's aspect ratio.
package com.callevan.gbp.customsView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With a fixed width and a free height, the height follows the drawable's proportions. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, View.resolveSize(height, heightMeasureSpec));
        }
    }
}
