/*
 * Covers search from the video tab: the hot list, the guessed tags and the per-user history on
 * SearchActivity, and the three tabs of SearchResultActivity (videos, users, collections) against
 * the stub `server`. search types a keyword and sends the IME search action. It returns the
 * launched result screen, or null when no screen was started. results selects a tab and waits
 * until its list holds exactly the given rows, and hint waits for a tab's empty-result text. The
 * tests follow a user from a row, rebind rows, rebuild the screen, search again from the result
 * screen and play a video result, checking the follows and watches rows.
 */
package com.callevan.video_train.modules.videoTrain;

import static com.callevan.video_train.modules.videoTrain.FeedTest.idle;
import static com.callevan.video_train.modules.videoTrain.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.modules.videoTrain.activity.PlayVideoActivity_1;
import com.callevan.video_train.modules.videoTrain.activity.SearchActivity;
import com.callevan.video_train.modules.videoTrain.activity.SearchResultActivity;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.modules.videoTrain.adapter.VideoAdapter;
import com.callevan.video_train.stub.ServerRows;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchTest extends AppTestBase {

    /** Opens search from the video tab's search icon. */
    SearchActivity openSearch(String phone) throws Exception {
        MainActivity main = launch(signIn(phone));
        click(main, R.id.rb_video);
        waitFor(() -> main.findViewById(R.id.iv_search) != null);
        click(main, R.id.iv_search);
        return launch(nextStarted(main));
    }

    static SearchResultActivity search(SearchActivity activity, String keyword) throws Exception {
        EditText et = activity.findViewById(R.id.et_search);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This call consumes the queued intent. Null means the keyword started nothing, which the
        // empty keyword check relies on.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : launch(next);
    }

    /** The list of the result page at the tab position, once it holds the given count. */
    static RecyclerView results(SearchResultActivity activity, int tab, int count) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // The fragment list is read at the same index as the tab, so tab 0, 1 and 2 map to videos,
        // users and collections.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView rv = page.getView().findViewById(R.id.recycler_view);
        // Waits for both the adapter count and the attached children, so the rows are laid out and
        // their views can be read.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    @Test
    public void hotGuessAndHistoryLeadToVideoUserAndCollectionResults() throws Exception {
        SearchActivity activity = openSearch("13800000002");
        ViewGroup hot = activity.findViewById(R.id.ll_hot_search_container);
        // The stub serves three hot terms and three guessed tags. History stays hidden until the
        // first search.
        waitFor(() -> hot.getChildCount() == 3);
        assertEquals("压疮", text(hot.getChildAt(1), R.id.tv_hot_search_title));
        TagFlowLayout guess = activity.findViewById(R.id.tag_flow_layout_guess_your_like);
        waitFor(() -> guess.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_history_container).getVisibility());

        SearchResultActivity result = search(activity, "老");
        // One search adds one history tag and shows the history block.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_history_container).getVisibility());
        assertEquals(1, ((TagFlowLayout) activity.findViewById(R.id.tag_flow_layout_search_history)).getChildCount());
        // The keyword matches two videos, one user and one collection in the stub data.
        assertEquals(2, results(result, 0, 2).getAdapter().getItemCount());
        RecyclerView users = results(result, 1, 1);
        View row = users.getChildAt(0);
        assertEquals("孙老师", text(row, R.id.tv_username));
        assertEquals("关注", text(row, R.id.tv_focus));
        row.findViewById(R.id.tv_focus).performClick();
        waitFor(() -> "已关注".equals(text(row, R.id.tv_focus)));
        // Exactly one follow row from user 2 to user 8, so the tap stored a single follow.
        assertEquals(1, ServerRows.rows(server, "follows").stream().filter(f -> f.get("user_id").getAsInt() == 2 && f.get("target_id").getAsInt() == 8).count());
        RecyclerView collections = results(result, 2, 1);
        assertEquals("康复训练", text(collections.getChildAt(0), R.id.tv_collection_title));
        // Tapping the row itself, not its follow button, opens that user's page, id 8.
        row.performClick();
        Intent user = nextStarted(result);
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(8, user.getIntExtra("userId", 0));
    }

    @Test
    public void followedUserStaysFollowedWhenItsRowIsDrawnAgain() throws Exception {
        SearchResultActivity result = search(openSearch("13800000002"), "老");
        RecyclerView users = results(result, 1, 1);
        users.getChildAt(0).findViewById(R.id.tv_focus).performClick();
        waitFor(() -> "已关注".equals(text(users.getChildAt(0), R.id.tv_focus)));
        // the row is bound again, as when it comes back into view
        users.getAdapter().notifyDataSetChanged();
        // Gives the rebinding time to run; the row is then found by position because the child
        // view may have changed.
        idle(500);
        assertEquals("已关注", text(users.findViewHolderForAdapterPosition(0).itemView, R.id.tv_focus));
    }

    @Test
    public void historyIsKeptPerUserAndCanBeCleared() throws Exception {
        SearchActivity first = openSearch("13800000002");
        search(first, "翻身");
        search(first, "血压");
        // A new instance shows both earlier keywords, so history is stored, not held in the old
        // activity.
        SearchActivity again = launch(new Intent(first, SearchActivity.class));
        TagFlowLayout history = again.findViewById(R.id.tag_flow_layout_search_history);
        assertEquals(2, history.getChildCount());
        // Index 1 holds the second keyword searched, and tapping it starts a search with it.
        history.getChildAt(1).performClick();
        assertEquals("血压", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
        click(again, R.id.iv_delete);
        // Clearing needs the confirm dialog's positive button, after which idle runs the queued
        // update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, history.getChildCount());
        // an empty keyword starts no search
        while (shadowOf(again).getNextStartedActivity() != null) ;
        // Null here only means the empty keyword started nothing, because the intents left from
        // the tag tap were drained above.
        assertNull(search(again, ""));
    }

    /**
     * Selects the tab and waits for its no-data text to show, returning it so a later search can
     * check it is hidden again.
     */
    static View hint(SearchResultActivity result, int tab) {
        ((TabLayout) result.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        View hint = result.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.tv_no_data);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        return hint;
    }

    @Test
    public void noResultShowsHintOnEveryTabAndALaterSearchShowsItsResults() throws Exception {
        SearchActivity search = openSearch("13800000002");
        ((EditText) search.findViewById(R.id.et_search)).setText("骨折");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the first answer comes before the screen lays out its pages
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).create();
        // The sleep lets the network reply land and idle delivers it, all before start, resume and
        // visible run.
        Thread.sleep(500);
        idle(0);
        SearchResultActivity result = screen.start().resume().visible().get();
        // This keyword matches nothing, so every tab must show its hint even though the reply came
        // early.
        View[] hints = {hint(result, 0), hint(result, 1), hint(result, 2)};
        EditText et = result.findViewById(R.id.et_search);
        et.setText("老");
        // A second search from the result screen must refill all three lists and hide all three
        // hints.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("康复训练", text(results(result, 2, 1).getChildAt(0), R.id.tv_collection_title));
        results(result, 0, 2);
        results(result, 1, 1);
        for (View hint : hints) assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void resultsShowAgainAfterTheScreenIsRotated() throws Exception {
        SearchActivity search = openSearch("13800000002");
        ((EditText) search.findViewById(R.id.et_search)).setText("老");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // setup runs the full lifecycle to visible, and recreate then rebuilds the activity the
        // way a rotation does.
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        results(screen.get(), 0, 2);
        SearchResultActivity rotated = screen.recreate().get();
        results(rotated, 0, 2);
        assertEquals("康复训练", text(results(rotated, 2, 1).getChildAt(0), R.id.tv_collection_title));
    }

    @Test
    public void videoResultPlaysPausesOnTapAndRecordsProgress() throws Exception {
        SearchResultActivity result = search(openSearch("13800000002"), "老");
        // Tapping the first video result opens the player. There the tapped video sits at adapter
        // position 1, as the description check shows.
        results(result, 0, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayVideoActivity_1 player = launch(nextStarted(result));
        RecyclerView rv = player.findViewById(R.id.rv_tiktok);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) instanceof VideoAdapter.ViewHolder);
        View page = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("老人进食护理，步骤讲解与注意事项", text(page, R.id.tv_des));
        // After 3.6 s playback has begun and the play icon is hidden, and a watch row for user 2
        // and video 2 reaches 20.
        idle(3600);
        assertEquals(View.GONE, page.findViewById(R.id.iv_play).getVisibility());
        waitFor(() -> watched(2, 2, 20));
        idle(1000);
        // a tap pauses and records how far it played
        FeedTest.tap(page, SystemClock.uptimeMillis());
        idle(400);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_play).getVisibility());
        waitFor(() -> watched(2, 2, 28));
        FeedTest.tap(page, SystemClock.uptimeMillis());
        idle(400);
        assertEquals(View.GONE, page.findViewById(R.id.iv_play).getVisibility());
    }

    /**
     * True when any watches row for this user and video has a progress of at least the given
     * value.
     */
    boolean watched(int user, int video, int atLeast) {
        return ServerRows.rows(server, "watches").stream().anyMatch(w -> w.get("user_id").getAsInt() == user
                && w.get("video_id").getAsInt() == video && w.get("watch_progress").getAsInt() >= atLeast);
    }
}
