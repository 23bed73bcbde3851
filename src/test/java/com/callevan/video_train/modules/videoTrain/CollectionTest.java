/*
 * Covers a collection's detail screen from two entry points: the author's own user page and a
 * search result list. It reuses the page, tab, search and photo helpers of UserPageTest,
 * SearchTest and FeedTest. The author sees delete and cover-edit icons, and each change is checked
 * on the stub server's collections row and on the list that opened the screen. A viewer sees study
 * progress for each video instead.
 */
package com.callevan.video_train.modules.videoTrain;

import static com.callevan.video_train.modules.videoTrain.FeedTest.popup;
import static com.callevan.video_train.modules.videoTrain.FeedTest.text;
import static com.callevan.video_train.modules.videoTrain.UserPageTest.show;
import static com.callevan.video_train.modules.videoTrain.UserPageTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.modules.videoTrain.activity.CollectionDeteailActivity;
import com.callevan.video_train.modules.videoTrain.activity.SearchResultActivity;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.modules.videoTrain.bean.Collection;
import com.callevan.video_train.stub.ServerRows;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CollectionTest extends AppTestBase {

    /** Opens the collection of the list row as the row's click does. */
    static CollectionDeteailActivity open(android.app.Activity from, RecyclerView list, int position) throws Exception {
        // Clicks the row, launches the intent it started, and waits for a non-empty title so the
        // detail data is on screen before checks.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        CollectionDeteailActivity detail = launch(nextStarted(from));
        waitFor(() -> show(detail, R.id.tv_collection_title).length() > 0);
        return detail;
    }

    @Test
    public void authorChangesCoverAndDeletesFromOwnPage() throws Exception {
        UserPageTest pages = new UserPageTest();
        UserInfoActivity page = pages.ownPage("13800000008");
        RecyclerView collections = tab(page, 1, 2);
        // open needs row 1 laid out, so its holder is waited for first.
        waitFor(() -> collections.findViewHolderForAdapterPosition(1) != null);
        CollectionDeteailActivity detail = open(page, collections, 1);
        assertEquals("康复训练", show(detail, R.id.tv_collection_title));
        assertEquals("康复护理", show(detail, R.id.tv_type));
        assertEquals("更新至第1集   更新时间 2024-03-04", show(detail, R.id.tv_update_info));
        assertEquals("总播放次数：54", show(detail, R.id.tv_progress_or_paly_count));
        RecyclerView videos = detail.findViewById(R.id.recycler_view);
        // The count is the videos plus two other items; in the viewer test the videos sit at
        // positions 1 and 2.
        waitFor(() -> videos.getAdapter().getItemCount() == 1 + 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_edit_collection_cover).getVisibility());

        click(detail, R.id.iv_edit_collection_cover);
        popup().getContentView().findViewById(R.id.tv_select_photo).performClick();
        // The pick and crop for request code 10004 are answered with a 2000 by 1500 photo.
        UserPageTest.pickAndCrop(detail, 10004, UserPageTest.photo("cover.jpg", 2000, 1500), 69);
        waitFor(() -> "更改合集封面成功".equals(ShadowToast.getTextOfLatestToast()));
        String cover = ServerRows.find(server, "collections", "id", 2).get("collection_img").getAsString();
        // The new cover is stored as a server file URL, and the uploaded image is 1600 wide,
        // narrower than the 2000-wide pick.
        assertTrue(cover.contains("/files/"));
        assertEquals(1600, UserPageTest.fetch(cover).getWidth());
        // the author's page shows the new cover
        waitFor(() -> cover.equals(((Collection) collections.findViewHolderForAdapterPosition(1).itemView.getTag()).getCollection_img()));

        click(detail, R.id.iv_delete);
        // tv_right is the confirm button of the delete dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_right);
        dialog.performClick();
        waitFor(detail::isFinishing);
        assertEquals("合集删除成功", ShadowToast.getTextOfLatestToast());
        // Deletion marks the row is_off rather than removing it.
        assertTrue(ServerRows.find(server, "collections", "id", 2).get("is_off").getAsBoolean());
        // the author's page drops it from the list and the count
        tab(page, 1, 1);
        // The tab label carries the collection count, which falls to 1.
        waitFor(() -> ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).getText().toString().equals("合集 1"));
    }

    @Test
    public void viewerSeesStudyProgressButNoAuthorActions() throws Exception {
        SearchResultActivity result = SearchTest.search(new SearchTest().openSearch("13800000005"), "居家");
        CollectionDeteailActivity detail = open(result, SearchTest.results(result, 2, 1), 0);
        // A viewer sees study progress where the author saw the play count, and both author icons
        // are gone.
        assertEquals("学习进度：70%", show(detail, R.id.tv_progress_or_paly_count));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_edit_collection_cover).getVisibility());
        RecyclerView videos = detail.findViewById(R.id.recycler_view);
        // Waits for the count and for position 2 to be laid out, since both video rows are read.
        waitFor(() -> videos.getAdapter().getItemCount() == 2 + 2 && videos.findViewHolderForAdapterPosition(2) != null);
        assertEquals("观看至 40%", text(videos.findViewHolderForAdapterPosition(1).itemView, R.id.tv_progress_or_paly_count));
        assertEquals("观看至 100%", text(videos.findViewHolderForAdapterPosition(2).itemView, R.id.tv_progress_or_paly_count));
    }

    @Test
    public void deletedCollectionLeavesTheSearchResults() throws Exception {
        SearchResultActivity result = SearchTest.search(new SearchTest().openSearch("13800000008"), "训练");
        RecyclerView found = SearchTest.results(result, 2, 1);
        CollectionDeteailActivity detail = open(result, found, 0);
        click(detail, R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(detail::isFinishing);
        // The search list that opened the screen drops the deleted collection after the detail
        // finishes.
        waitFor(() -> found.getAdapter().getItemCount() == 0);
    }
}
