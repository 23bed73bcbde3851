/*
 * Checks the train center tab of a signed-in main screen. The header shows one major at a time
 * with arrows to page between majors, and the list shows that major's videos. A row or the learn
 * button starts MajorVideoActivity with the major id and a start position. Playback progress is
 * read from the stub server's watches table while the main looper is run forward.
 */
package com.callevan.video_train.modules.train.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.modules.train.TrainTestBase;
import com.callevan.video_train.modules.video.MajorVideoActivity;
import com.callevan.video_train.modules.video.MajorVideoFragment;
import com.callevan.video_train.modules.video.VideoItemFragment;
import com.callevan.video_train.stub.ServerRows;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A phone's height: the train center's header leaves room for a few video rows. */
@Config(qualifiers = "h800dp")
public class TrainCenterFragmentTest extends TrainTestBase {
    private MainActivity main;
    private View root;
    private RecyclerView list;

    /**
     * Waits for exactly the expected video count, then gives half a second for the rows to lay
     * out.
     */
    private void open(String phone, int videos) throws Exception {
        main = launch(signIn(phone));
        root = fragment(main, TrainCenterFragment.class).getView();
        list = root.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == videos);
        play(Duration.ofMillis(500));
    }

    /**
     * Returns -1 when user 5 has no watch row for the video, otherwise the stored percent; so -1
     * means no progress was ever reported.
     */
    private int watched(int videoId) {
        JsonObject w = ServerRows.rows(server, "watches").stream()
                .filter(x -> x.get("user_id").getAsInt() == 5 && x.get("video_id").getAsInt() == videoId).findFirst().orElse(null);
        return w == null ? -1 : w.get("watch_progress").getAsInt();
    }

    @Test
    public void majorsOneAtATimeAndAVideoPlaysWithProgressReported() throws Exception {
        open("13800000005", 3);
        assertEquals("养老护理", text(root, R.id.tv_type));
        assertEquals("观看至40%", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_progress));
        // On the first major only the right arrow shows.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_right).getVisibility());

        click(main, R.id.iv_right);
        click(main, R.id.iv_right);   // a second tap before the reply stays on the last major
        // Both the major's name and its two rows are waited for.
        waitFor(() -> "康复护理".equals(text(root, R.id.tv_type)) && list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.iv_right).getVisibility());
        // Extra layout time before row 1's name is read.
        play(Duration.ofMillis(500));
        assertEquals("关节活动训练", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_video_name));

        // the second row opens the major's videos at the second one
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = started(main, MajorVideoActivity.class);
        // The row index passes through as position; the default 0 means a missing extra cannot
        // pass for position 1.
        assertEquals(2, intent.getIntExtra("majorId", 0));
        assertEquals(1, intent.getIntExtra("position", 0));
        MajorVideoActivity video = launch(intent);
        ViewPager2 pager = video.findViewById(R.id.view_pager);
        // playUntil steps 200 ms at a time, up to 100 times, until the pager shows page 1 and at
        // least 20 % of video 4 is stored.
        playUntil(() -> pager.getCurrentItem() == 1 && watched(4) >= 20);
        // VideoItemFragment is a child of MajorVideoFragment, and only the shown, resumed one is
        // returned.
        View page = fragment(fragment(video, MajorVideoFragment.class), VideoItemFragment.class).getView();
        assertEquals("关节活动训练，步骤讲解与注意事项", text(page, R.id.tv_des));

        // a tap on the video pauses it: no more progress
        page.findViewById(R.id.rl_container).performClick();
        int paused = watched(4);
        // Eight seconds of looper time plus a real 300 ms sleep give reporting, on the looper or
        // off it, a chance to change the row.
        play(Duration.ofSeconds(8));
        Thread.sleep(300);
        assertEquals(paused, watched(4));
        // played on to the end it counts as fully watched
        page.findViewById(R.id.rl_container).performClick();
        playUntil(() -> watched(4) == 100);
        // Video 5 never gets a row, so playback did not go on to the next video.
        assertEquals(-1, watched(5));
    }

    @Test
    public void singleMajorHidesArrowsAndLearnOpensItsVideos() throws Exception {
        open("13800000001", 3);
        assertEquals(View.INVISIBLE, root.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.iv_right).getVisibility());
        assertEquals("养老护理内容", text(root, R.id.tv_desc));
        click(main, R.id.tv_learn);
        Intent intent = started(main, MajorVideoActivity.class);
        assertEquals(1, intent.getIntExtra("majorId", 0));
        // The default here is -1, so position 0 must really be sent.
        assertEquals(0, intent.getIntExtra("position", -1));
    }
}
