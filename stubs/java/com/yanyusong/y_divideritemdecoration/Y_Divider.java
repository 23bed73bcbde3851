// Stand-in for com.yanyusong.y_divideritemdecoration: the lines one item gets, as built by Y_DividerBuilder.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    /** One side line: colour, width and start/end paddings in dp; null sides are not drawn. */
    static class Line {
        final int color;
        final float widthDp, startPaddingDp, endPaddingDp;

        Line(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    final Line left, right, bottom;

    Y_Divider(Line left, Line right, Line bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }
}
