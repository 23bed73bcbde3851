// Stand-in for com.yanyusong.y_divideritemdecoration: builds the Y_Divider of one item.
package com.yanyusong.y_divideritemdecoration;

/**
 * Offers no setTopSideLine, which the library's builder has, so items never get a top line here.
 */
public class Y_DividerBuilder {
    private Y_Divider.Line left, right, bottom;

    public Y_DividerBuilder setLeftSideLine(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = show ? new Y_Divider.Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = show ? new Y_Divider.Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = show ? new Y_Divider.Line(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(left, right, bottom);
    }
}
