package com.callevan.video_train.modules.videoTrain.tiktok;

/**
 * Page events of a ViewPagerLayoutManager; positions are adapter positions.
 */
public interface OnViewPagerListener {

    /**
     * The list laid out its first page.
     */
    void onInitComplete();

    /**
     * A page left the screen; isNext is true when the list was moving forward.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * A page snapped into place; isBottom is true for the last page.
     */
    void onPageSelected(int position, boolean isBottom);
}
