// Stand-in for com.yanyusong.y_divideritemdecoration: an ItemDecoration that asks getDivider for each item's
// side lines, leaves room for them and draws them.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(Y_Divider.Line line) {
        return line == null ? 0 : (int) (line.widthDp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Y_Divider d = getDivider(parent.getChildAdapterPosition(view));
        // The top offset stays 0 because this stub has no top line; the library's decoration also
        // leaves room for a top side line.
        outRect.set(px(d.left), 0, px(d.right), px(d.bottom));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider d = getDivider(parent.getChildAdapterPosition(child));
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // Vertical lines run from top+startPadding to bottom-endPadding, the bottom line from left to right.
            drawLine(c, d.left, l - px(d.left), t, l, b, true);
            drawLine(c, d.right, r, t, r + px(d.right), b, true);
            drawLine(c, d.bottom, l - px(d.left), b, r + px(d.right), b + px(d.bottom), false);
        }
    }

    private void drawLine(Canvas c, Y_Divider.Line line, int l, int t, int r, int b, boolean vertical) {
        if (line == null) return;
        int start = (int) (line.startPaddingDp * density), end = (int) (line.endPaddingDp * density);
        paint.setColor(line.color);
        if (vertical) c.drawRect(l, t + start, r, b - end, paint);
        else c.drawRect(l + start, t, r - end, b, paint);
    }
}
