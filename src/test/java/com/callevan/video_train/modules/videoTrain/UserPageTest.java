/*
 * Covers the user page. It checks the own page opened from the Mine tab with its header, counts,
 * tabs and name and description edits, and the pull-down zoom of the background. It also covers
 * another user's page reached from the feed, with follow, works and the fan and follow lists, and
 * a background changed through the Matisse picker and UCrop. Its static helpers are shared with
 * the other tests. forResult runs the main looper, skips permission requests and drains plain
 * starts. pickAndCrop drives a real MatisseActivity and then hands off to crop, which writes a
 * generated JPEG to the requested output URI. Results from child screens run in separate
 * controllers, so they are replayed into the parent with receiveResult.
 */
package com.callevan.video_train.modules.videoTrain;

import static com.callevan.video_train.modules.videoTrain.FeedTest.popup;
import static com.callevan.video_train.modules.videoTrain.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.fragment.MineFragment;
import com.callevan.video_train.modules.videoTrain.activity.EditUserNameAndDesActivity;
import com.callevan.video_train.modules.videoTrain.activity.FansAndFocusActivity;
import com.callevan.video_train.modules.videoTrain.activity.PlayVideoActivity_1;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.modules.videoTrain.fragment.FansAndFocusFragment;
import com.callevan.video_train.modules.videoTrain.fragment.TikTokFragment;
import com.callevan.video_train.stub.ServerRows;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class UserPageTest extends AppTestBase {
    MainActivity main;

    /** The own page, opened from the Mine tab's check row. */
    UserInfoActivity ownPage(String phone) throws Exception {
        main = launch(signIn(phone));
        click(main, R.id.rb_mine);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // MineFragment is found by type because the fragment manager also holds the other tabs'
        // fragments.
        View mine = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get().getView();
        mine.findViewById(R.id.tv_check).performClick();
        UserInfoActivity page = launch(nextStarted(main));
        // A non-empty username means the profile has loaded from the server.
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_username).length() > 0);
        return page;
    }

    /** The list of the page's tab of this type, once it holds the given count. */
    static RecyclerView tab(FragmentActivity page, int type, int count) {
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(type).select();
        Fragment f = page.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.getArguments() != null && x.getArguments().getInt("type") == type).findFirst().get();
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        // An LRecyclerViewAdapter counts two rows beyond the data, so count 5 waits for 7 items;
        // any other adapter waits for count.
        int rows = rv.getAdapter() != null && rv.getAdapter().getClass().getSimpleName().equals("LRecyclerViewAdapter") ? count + 2 : count;
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    static String show(Activity a, int id) {
        // Searched from the decor view, so the id is found anywhere in the activity's window.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The next screen the activity opened for a result (permission requests skipped), or null. */
    static ShadowActivity.IntentForResult forResult(Activity activity) {
        // Runs the main looper first, so requests that were posted to it have been made before the
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        // Entries with no component or a negative request code are skipped as permission requests;
        // null comes back once the queue is empty.
        do next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && (next.intent.getComponent() == null || next.requestCode < 0));
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return next;
    }

    /** A photo as the camera would leave it. */
    static File photo(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Seeded with the width, so two calls with the same width draw the same pixels. Every
        // third pixel in each direction is set, e.g. 400x534 of them for 1200x1600.
        Random random = new Random(w);
        for (int y = 0; y < h; y += 3)
            for (int x = 0; x < w; x += 3) bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Picks the file in the Matisse picker the activity opened, then answers the crop screen with a cropped copy of it. */
    static void pickAndCrop(Activity activity, int pickRequest, File picked, int cropRequest) throws Exception {
        ShadowActivity.IntentForResult picker = forResult(activity);
        assertEquals(pickRequest, picker.requestCode);
        // the device's gallery holds the photo
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.MediaColumns.DISPLAY_NAME, picked.getName());
        photo.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // Adds a gallery row so the Matisse grid has exactly this item to show; its URI is what
        // the picker must return.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        MatisseActivity matisse = launch(picker.intent);
        // The grid is reached by layout position, as the second child of the content view's first
        // child.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) matisse.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ArrayList<View> done = new ArrayList<>();
        // The confirm button is found by its label, and the result must hold only the inserted
        // URI.
        matisse.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        assertEquals(Collections.singletonList(uri), shadowOf(matisse).getResultIntent().getParcelableArrayListExtra("extra_result_selection"));
        // Matisse's real result code and intent go to the caller, which then opens the crop screen
        // answered below.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        crop(activity, cropRequest);
    }

    /** Answers the UCrop screen: the cropped image is written where it was asked for. */
    static void crop(Activity activity, int cropRequest) throws Exception {
        ShadowActivity.IntentForResult crop = forResult(activity);
        assertEquals(cropRequest, crop.requestCode);
        // UCrop tells where to write through EXTRA_OUTPUT_URI. A 1600x1200 image is moved there,
        // so uploads made from a crop are 1600 wide.
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File cropped = photo("cropped.jpg", 1600, 1200);
        cropped.renameTo(new File(out.getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    static Bitmap fetch(String url) throws Exception {
        // Downloads the image at the URL and decodes it.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Opens the edit screen of the menu row and saves the text. */
    EditUserNameAndDesActivity edit(UserInfoActivity page, int row) throws Exception {
        click(page, R.id.tv_edit_info);
        // Each row of the edit menu opens the same edit screen for a result; the screen is
        // launched from the intent it asked for.
        popup().getContentView().findViewById(row).performClick();
        ShadowActivity.IntentForResult next = forResult(page);
        EditUserNameAndDesActivity edit = (EditUserNameAndDesActivity) launch(next.intent);
        return edit;
    }

    static void save(EditUserNameAndDesActivity edit, String content) {
        type(edit, R.id.et_content, content);
        // The first view in the options container is the save action.
        edit.getOptionsContainer().getChildAt(0).performClick();
    }

    @Test
    public void ownPageShowsHeaderAndTabsAndEditsNameThenDescription() throws Exception {
        UserInfoActivity page = ownPage("13800000008");
        assertEquals("孙老师", show(page, R.id.tv_username));
        assertEquals("养老护理讲师", show(page, R.id.tv_des));
        // Spaces and non-breaking spaces are removed, leaving fans, then follows around the bar.
        assertEquals("2粉丝|1关注", show(page, R.id.tv_fans_and_focus_count).replaceAll("[\\s\u00a0]", ""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_edit_info).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_focus).getVisibility());
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // Tab titles carry the counts, and the lists below must hold the same 5 works and 2
        // collections.
        assertEquals("作品 5", tabs.getTabAt(0).getText().toString());
        assertEquals("合集 2", tabs.getTabAt(1).getText().toString());
        tab(page, 0, 5);
        tab(page, 1, 2);

        EditUserNameAndDesActivity name = edit(page, R.id.tv_edit_username);
        assertEquals("孙老师", show(name, R.id.et_content));
        // An empty name is rejected with a toast and the screen stays open.
        save(name, "");
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        save(name, "孙静老师");
        waitFor(name::isFinishing);
        // Replaying the edit screen's result updates the header without reloading the page.
        shadowOf(page).receiveResult(new Intent(page, EditUserNameAndDesActivity.class), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("孙静老师", show(page, R.id.tv_username));

        EditUserNameAndDesActivity des = edit(page, R.id.tv_edit_des);
        save(des, "养老护理高级讲师");
        waitFor(des::isFinishing);
        // Both edits must reach the server row of user 8.
        JsonObject me = ServerRows.find(server, "users", "id", 8);
        assertEquals("孙静老师", me.get("username").getAsString());
        assertEquals("养老护理高级讲师", me.get("brief").getAsString());
    }

    @Test
    public void dragDownOnThePageZoomsTheBackgroundAndReleaseSpringsBack() throws Exception {
        UserInfoActivity page = ownPage("13800000008");
        View bg = page.findViewById(R.id.iv_bg), scroll = page.findViewById(R.id.nest_scroll_view);
        int height = bg.getHeight(), width = bg.getWidth();
        // the drag the scroll view hands to its touch listener (its list takes drags that start on it)
        View.OnTouchListener drag = shadowOf(scroll).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // Press at y 50, then move to 60 and 260, a 210 px pull downward that must enlarge the
        // background in both sides.
        drag.onTouch(scroll, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        drag.onTouch(scroll, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 60, 0));
        drag.onTouch(scroll, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 260, 0));
        // idle(0) runs the pending layout so the new size can be read.
        FeedTest.idle(0);
        assertTrue(bg.getHeight() > height && bg.getWidth() > width);
        drag.onTouch(scroll, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 260, 0));
        // After release, one second lets the spring-back finish and the height return to its
        // starting value.
        FeedTest.idle(1000);
        assertEquals(height, bg.getHeight());
    }

    @Test
    public void otherUsersPageFromFeedFollowsAndListsFansAndFollows() throws Exception {
        main = launch(signIn("13800000002"));
        click(main, R.id.rb_video);
        // Reuses FeedTest's feed helpers on this test's main screen to reach the first recommended
        // video.
        FeedTest feedTest = new FeedTest();
        feedTest.main = main;
        View video = FeedTest.page(feedTest.feed(TikTokFragment.TYPE_RECOMMENDED), 0);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        video.findViewById(R.id.rl_header).performClick();
        UserInfoActivity page = launch(nextStarted(main));
        waitFor(() -> show(page, R.id.tv_username).equals("孙老师"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_edit_info).getVisibility());
        assertEquals("关注", show(page, R.id.tv_focus));
        RecyclerView works = tab(page, 0, 5);
        waitFor(() -> works.findViewHolderForAdapterPosition(1) != null);
        // Row 1 carries the play-now marker and row 2 does not.
        assertEquals(View.VISIBLE, works.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_watch_right_now).getVisibility());
        assertEquals(View.GONE, works.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_watch_right_now).getVisibility());
        works.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent play = nextStarted(page);
        assertEquals(PlayVideoActivity_1.class.getName(), play.getComponent().getClassName());
        // Tapping adapter row 2 opens the player at currentPosition 1, one less than the row.
        assertEquals(1, play.getIntExtra("currentPosition", -1));
        assertTrue(play.getBooleanExtra("fromUserInfoActivity", false));

        click(page, R.id.tv_focus);
        waitFor(() -> show(page, R.id.tv_focus).equals("已关注"));
        // The follow is stored as a row from user 2 to user 8.
        assertTrue(ServerRows.rows(server, "follows").stream().anyMatch(f -> f.get("user_id").getAsInt() == 2 && f.get("target_id").getAsInt() == 8));

        click(page, R.id.tv_fans_and_focus_count);
        FansAndFocusActivity lists = launch(nextStarted(page));
        RecyclerView follows = tab(lists, FansAndFocusFragment.TYPE_FOCUS, 1);
        waitFor(() -> follows.getChildCount() == 1);
        View chen = follows.getChildAt(0);
        assertEquals("陈丽", text(chen, R.id.tv_username));
        assertEquals("关注", text(chen, R.id.tv_focus));
        chen.findViewById(R.id.tv_focus).performClick();
        waitFor(() -> text(chen, R.id.tv_focus).equals("已关注"));
        // User 8 had 2 fans; with user 2's new follow the fans tab lists 3.
        RecyclerView fans = tab(lists, FansAndFocusFragment.TYPE_FANS, 3);
        waitFor(() -> fans.getChildCount() == 3);
        assertEquals("王芳", text(fans.getChildAt(2), R.id.tv_username));
    }

    @Test
    public void fanFollowedFromTheListStaysFollowedWhenItsRowIsDrawnAgain() throws Exception {
        UserInfoActivity page = ownPage("13800000008");
        click(page, R.id.tv_fans_and_focus_count);
        FansAndFocusActivity lists = launch(nextStarted(page));
        RecyclerView fans = tab(lists, FansAndFocusFragment.TYPE_FANS, 2);
        waitFor(() -> fans.getChildCount() == 2);
        // The row is chosen by name, since the order of the two fans is not assumed.
        View li = text(fans.getChildAt(0), R.id.tv_username).equals("李明") ? fans.getChildAt(0) : fans.getChildAt(1);
        // Position is saved so the rebound row can be looked up once the adapter redraws.
        int position = fans.getChildAdapterPosition(li);
        assertEquals("关注", text(li, R.id.tv_focus));
        li.findViewById(R.id.tv_focus).performClick();
        // Following back a fan shows the mutual-follow label, which must survive the rebind below.
        waitFor(() -> text(li, R.id.tv_focus).equals("互相关注"));
        // the row is bound again, as when it comes back into view
        fans.getAdapter().notifyDataSetChanged();
        FeedTest.idle(500);
        assertEquals("互相关注", text(fans.findViewHolderForAdapterPosition(position).itemView, R.id.tv_focus));
    }

    @Test
    public void backgroundIsPickedCroppedCompressedAndUploaded() throws Exception {
        UserInfoActivity page = ownPage("13800000008");
        // Old URL kept, so the upload must replace it.
        String before = ServerRows.find(server, "users", "id", 8).get("background_img").getAsString();
        click(page, R.id.tv_edit_info);
        popup().getContentView().findViewById(R.id.tv_edit_cover).performClick();
        // a picker closed without a photo changes nothing
        ShadowActivity.IntentForResult cancelled = forResult(page);
        // A cancelled picker leaves no crop request behind, so the next forResult is null.
        shadowOf(page).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertNull(forResult(page));

        click(page, R.id.tv_edit_info);
        popup().getContentView().findViewById(R.id.tv_edit_cover).performClick();
        // Background picks use request 10006 and then UCrop's own crop request.
        pickAndCrop(page, 10006, photo("bg.jpg", 2400, 1800), UCrop.REQUEST_CROP);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = ServerRows.find(server, "users", "id", 8).get("background_img").getAsString();
        assertNotEquals(before, url);
        Bitmap uploaded = fetch(url);
        // Width equals the 1600 px crop output.
        assertEquals(1600, uploaded.getWidth());
        // a crop answered to a page recreated while the crop screen was open is uploaded too
        UserInfoActivity again = launch(new Intent(page, UserInfoActivity.class).putExtra("userId", 8));
        Uri cropped = Uri.fromFile(photo("recropped.jpg", 1200, 900));
        // The result goes straight to the new instance that was never started for it, and it must
        // still upload; this time the width is 1200.
        shadowOf(again).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        waitFor(() -> !url.equals(ServerRows.find(server, "users", "id", 8).get("background_img").getAsString()));
        assertEquals(1200, fetch(ServerRows.find(server, "users", "id", 8).get("background_img").getAsString()).getWidth());
    }
}
