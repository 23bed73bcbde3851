/*
 * Exercises the short-video feed on the main screen's video tab. A TikTokIndexFragment holds one
 * TikTokFragment per type in a ViewPager, and each feed is a RecyclerView with one page per video.
 * openFeed signs in and stores main, which feed and the checks after it need. Plays, likes,
 * comments, follows and deletions are checked on the stub server's tables, with the main looper
 * advanced by hand. CollectionTest also imports the static popup and text helpers.
 */
package com.callevan.video_train.modules.videoTrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.activity.WebViewActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.modules.train.activity.SignUpActivity;
import com.callevan.video_train.modules.videoTrain.adapter.VideoAdapter;
import com.callevan.video_train.modules.videoTrain.bean.Major;
import com.callevan.video_train.modules.videoTrain.fragment.TikTokFragment;
import com.callevan.video_train.modules.videoTrain.fragment.TikTokIndexFragment;
import com.callevan.video_train.stub.ServerRows;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FeedTest extends AppTestBase {
    /**
     * Set by openFeed or by a test that builds the activity itself; feed reads its fragments.
     */
    MainActivity main;


    /** Signs in, opens the video tab and returns its feed page of the given type once loaded. */
    TikTokFragment openFeed(String phone, int typeId) throws Exception {
        main = launch(signIn(phone));
        click(main, R.id.rb_video);
        return feed(typeId);
    }

    /**
     * The stream's get throws if the index fragment is absent. Every child is cast to
     * TikTokFragment, so another child type would throw. When several match the type, the last one
     * with a view wins.
     */
    TikTokFragment feed(int typeId) {
        TikTokIndexFragment index = (TikTokIndexFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TikTokIndexFragment).findFirst().get();
        TikTokFragment[] feed = new TikTokFragment[1];
        waitFor(() -> {
            for (Fragment f : index.getChildFragmentManager().getFragments())
                if (((TikTokFragment) f).getTypeId() == typeId && f.getView() != null) feed[0] = (TikTokFragment) f;
            return feed[0] != null;
        });
        return feed[0];
    }

    /** The feed's page of the given video index, once it is laid out. */
    static View page(TikTokFragment feed, int index) {
        RecyclerView rv = feed.getView().findViewById(R.id.rv_tiktok);
        // Adapter position is index + 1, since the first position is not a video; waiting for a
        // VideoAdapter.ViewHolder rules out other holder types.
        waitFor(() -> rv.findViewHolderForAdapterPosition(index + 1) instanceof VideoAdapter.ViewHolder);
        return rv.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A press at (50, 50) inside the view, released 50 ms later; two calls 100 ms apart form a
     * double tap.
     */
    static void tap(View view, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * True when any watch row of the user and video has reached the given percent.
     */
    boolean watched(int user, int video, int atLeast) {
        return ServerRows.rows(server, "watches").stream().anyMatch(w -> w.get("user_id").getAsInt() == user
                && w.get("video_id").getAsInt() == video && w.get("watch_progress").getAsInt() >= atLeast);
    }

    @Test
    public void suggestedFeedPlaysOneVideoAPageAndRecordsProgress() throws Exception {
        TikTokFragment feed = openFeed("13800000005", TikTokFragment.TYPE_RECOMMENDED);
        RecyclerView rv = feed.getView().findViewById(R.id.rv_tiktok);
        // Six videos plus the two non-video positions.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6 + 2);
        assertEquals("血压测量方法，步骤讲解与注意事项", text(page(feed, 0), R.id.tv_des));
        // 3.6 seconds of looper time lets the first page play until 20 % of video 6 is stored.
        idle(3600);
        waitFor(() -> watched(5, 6, 20));
        // the next page is selected by scrolling: the player moves on to it
        rv.smoothScrollToPosition(2);
        idle(1000);
        assertEquals("轮椅转移技巧，步骤讲解与注意事项", text(page(feed, 1), R.id.tv_des));
        idle(3600);
        waitFor(() -> watched(5, 5, 20));
    }

    @Test
    public void majorPageShowsVideosOfTheSelectedMajor() throws Exception {
        // Type id 1 opens the feed of the user's selected major, which has three videos.
        TikTokFragment feed = openFeed("13800000005", 1);
        RecyclerView rv = feed.getView().findViewById(R.id.rv_tiktok);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3 + 2);
        assertEquals("压疮的预防，步骤讲解与注意事项", text(page(feed, 0), R.id.tv_des));
        // tapping the selected major's tab again offers the user's other majors
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        tabs.getTabAt(0).select();
        // Child 2 of the popup list is the other major's label; picking it renames the tab and
        // reloads the feed to two videos.
        ViewGroup majors = popup().getContentView().findViewById(R.id.ll_container);
        assertEquals("康复护理员", ((TextView) majors.getChildAt(2)).getText().toString());
        majors.getChildAt(2).performClick();
        assertEquals("康复护理员", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        waitFor(() -> rv.getAdapter().getItemCount() == 2 + 2);
        assertEquals("轮椅转移技巧，步骤讲解与注意事项", text(page(feed, 0), R.id.tv_des));
    }

    @Test
    public void doubleTapLikesAndCommentsAreListedAndSent() throws Exception {
        TikTokFragment feed = openFeed("13800000005", TikTokFragment.TYPE_RECOMMENDED);
        View page = page(feed, 0);
        // Both taps share a base time from uptimeMillis so they are only 100 ms apart.
        long t = SystemClock.uptimeMillis();
        tap(page.findViewById(R.id.rl_container), t);
        tap(page.findViewById(R.id.rl_container), t + 100);
        waitFor(() -> ServerRows.rows(server, "likes").stream().anyMatch(l -> l.get("user_id").getAsInt() == 5 && l.get("video_id").getAsInt() == 6));
        assertEquals("1", text(page, R.id.tv_like_count));

        click(page, R.id.tv_comment_count);
        waitFor(() -> popup() != null && popup().isShowing());
        View comments = popup().getContentView();
        assertEquals("0条评论", text(comments, R.id.tv_comment_count));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.tv_no_comment).getVisibility());
        comments.findViewById(R.id.tv_comment).performClick();
        View edit = popup().getContentView();
        edit.findViewById(R.id.tv_send).performClick();
        // An empty comment is refused with a toast and nothing is posted.
        assertEquals("请先编辑评论内容", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_comment)).setText("测量前要静坐五分钟");
        edit.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // After sending, the popup's count, its list and the page's counter all show one comment,
        // and the server holds the text.
        assertEquals("1条评论", text(comments, R.id.tv_comment_count));
        assertEquals(1, ((RecyclerView) comments.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("1", text(page, R.id.tv_comment_count));
        assertNotNull(ServerRows.find(server, "comments", "content", "测量前要静坐五分钟"));
    }

    @Test
    public void authorDeletesOwnVideoAndTheNextPagePlaysTheVideoItShows() throws Exception {
        // This author's first recommended video is video 6, deleted through the share popup and
        // the confirm button.
        TikTokFragment feed = openFeed("13800000008", TikTokFragment.TYPE_RECOMMENDED);
        click(page(feed, 0), R.id.tv_share_count);
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> ServerRows.find(server, "videos", "id", 6).get("is_off").getAsBoolean());
        RecyclerView rv = feed.getView().findViewById(R.id.rv_tiktok);
        // The feed shrinks by one, so position 2 now shows video 4, and playback must follow that
        // page rather than the removed one.
        waitFor(() -> rv.getAdapter().getItemCount() == 5 + 2);
        rv.smoothScrollToPosition(2);
        idle(1000);
        assertEquals("关节活动训练，步骤讲解与注意事项", text(page(feed, 1), R.id.tv_des));
        idle(3600);
        waitFor(() -> watched(8, 4, 20));
    }

    @Test
    public void majorPickedInTheStartedScreenIsShownOnReturn() throws Exception {
        // Built with a controller instead of launch so the test can pause and resume the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signIn("13800000005")).setup();
        main = controller.get();
        click(main, R.id.rb_video);
        TikTokFragment majorFeed = feed(1);
        TikTokIndexFragment index = (TikTokIndexFragment) majorFeed.getParentFragment();
        ViewPager pager = index.getView().findViewById(R.id.view_pager);
        // The pager starts on item 1, which the last check calls the suggested page.
        assertEquals(1, pager.getCurrentItem());
        // the user picks 康复护理员 in the screen the feed started for a major (request 10003)
        Intent picker = new Intent(main, SignUpActivity.class);
        // Started from the index fragment with request code 10003, so the result is routed back to
        // that fragment.
        index.startActivityForResult(picker, 10003);
        controller.pause();
        // The result carries the user's second major, entry 1 of the profession list.
        Major major = App.getUser_2().getProfession_list().get(1);
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("major", major));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The returned major moves the pager to item 0 and renames its tab.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("康复护理员", ((TextView) ((TabLayout) index.getView().findViewById(R.id.tab_layout)).getTabAt(0).getCustomView()).getText().toString());
        // a later resume goes back to the suggested page
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idles the main looper so work posted by the click runs before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followAuthorFromFeedAndEnrolPromptWithoutMajor() throws Exception {
        // This user follows author 8 from the first page.
        TikTokFragment feed = openFeed("13800000002", TikTokFragment.TYPE_RECOMMENDED);
        View page = page(feed, 0);
        waitFor(() -> page.findViewById(R.id.iv_focus).getVisibility() == View.VISIBLE);
        click(page, R.id.iv_focus);
        waitFor(() -> ServerRows.rows(server, "follows").stream().anyMatch(f -> f.get("user_id").getAsInt() == 2 && f.get("target_id").getAsInt() == 8));
        assertEquals(View.GONE, page.findViewById(R.id.iv_focus).getVisibility());
        // the author's other videos show the follow too
        ((RecyclerView) feed.getView().findViewById(R.id.rv_tiktok)).scrollToPosition(3);
        assertEquals(View.GONE, page(feed, 2).findViewById(R.id.iv_focus).getVisibility());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The no-major feed shows a sign-up button, which opens WebViewActivity.
        click(feed(TikTokFragment.TYPE_NO_MAJOR).getView(), R.id.tv_sign_up);
        assertEquals(WebViewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
