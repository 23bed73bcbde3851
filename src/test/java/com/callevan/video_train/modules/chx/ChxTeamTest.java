/*
 * Tests the salesman's team screen, reached through the Mine tab of the main screen. team signs
 * in, taps the tab, clears the Intents started so far, and follows the team row to the team
 * screen, then waits for its members. Adding and editing happen on a separate edit screen. Its
 * photo comes back through a faked album or camera result and is uploaded before saving. After the
 * edit screen finishes, resume runs the team screen's pause and resume so it shows the saved
 * change, as it would on returning to it. Setup data is posted through the app's own Retrofit
 * services as the signed-in salesman.
 */
package com.callevan.video_train.modules.chx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.fragment.MineFragment;
import com.callevan.video_train.modules.chx.activity.EditTeamMemberInfoActivity;
import com.callevan.video_train.modules.chx.activity.MyTeamActivity;
import com.callevan.video_train.modules.chx.bean.TeamMemberInfo;
import com.callevan.video_train.modules.chx.view.FormInfoItem;
import com.callevan.video_train.modules.chx.view.UploadImageHorizontalScrollView;
import com.callevan.video_train.network.RequestManager;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Job 4: the salesman's team from the Mine page, its members added, edited and removed. */
public class ChxTeamTest extends ChxTestBase {

    /** The team screen, opened from its row on the Mine page. */
    private MyTeamActivity team(String phone) throws Exception {
        MainActivity main = (MainActivity) home(phone);
        tap(main.getWindow().getDecorView(), R.id.rb_mine);
        // Signing in and switching tabs may already have started other screens, so they are
        // drained here; otherwise opens would see those instead of the team screen.
        drain(main);
        // The Mine page is found among the fragments by type. The get() throws if the tab has not
        // created it yet, which fails the test early.
        View mine = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get().getView();
        mine.findViewById(R.id.form_my_team).performClick();
        MyTeamActivity team = launch(opens(main, MyTeamActivity.class));
        // The member list loads after the screen starts, so row counts are only meaningful once
        // the adapter holds at least one member.
        waitFor(() -> ((RecyclerView) team.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return team;
    }

    private static RecyclerView members(MyTeamActivity team) {
        return team.findViewById(R.id.recycler_view);
    }

    /** Brings the team screen back to the front, as after closing the edit screen. */
    private static void resume(Activity a) {
        // The pause comes first so the later resume is a real state change and runs the activity's
        // resume path again.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    @Test
    public void mineRowOpensTheTeamAndAMemberIsAddedWithAPhoto() throws Exception {
        MyTeamActivity team = team("13800000001");
        // The seeded salesman starts with two members, and the add label shows the count against
        // the cap of five.
        assertEquals(2, members(team).getAdapter().getItemCount());
        assertEquals("+添加团队成员（2/5）", text(team, R.id.tv_add_team_member));
        tap(team.getWindow().getDecorView(), R.id.tv_add_team_member);
        EditTeamMemberInfoActivity add = launch(opens(team, EditTeamMemberInfoActivity.class));
        // A new member has no option buttons. When an existing member is edited, the first option
        // is the remove action used further down.
        assertEquals(0, add.getOptionsContainer().getChildCount());

        tap(add.getWindow().getDecorView(), R.id.tv_save);
        // Saving with no name is refused with a toast, so the screen stays open for the fields set
        // next.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((FormInfoItem) add.findViewById(R.id.form_info_team_member_name)).setContent("何敏");
        ((FormInfoItem) add.findViewById(R.id.form_info_team_member_phone)).setContent("13800000010");

        tap(add.findViewById(R.id.upload_header), R.id.iv_add_image);
        tap(popup().getContentView(), R.id.tv_select_photo);
        ShadowActivity.IntentForResult album = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), album.intent.getComponent().getClassName());
        // A real 400 by 400 JPEG is written to the cache directory so the screen has an actual
        // file to upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "member.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(Uri.fromFile(file), file.getAbsolutePath(), "image/jpeg", 0));
        // The picked photo is returned under the key the album screen's result uses, as a one-item
        // list of Photo.
        shadowOf(add).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        UploadImageHorizontalScrollView header = add.findViewById(R.id.upload_header);
        waitFor(() -> header.getImages().size() == 1);
        String url = header.getImages().get(0);
        // The header holds the URL given back by the local stub server after upload, not the local
        // file path.
        assertTrue(url.startsWith("http://127.0.0.1:18080/"));

        tap(add.getWindow().getDecorView(), R.id.tv_save);
        waitToast("团队成员添加成功");
        assertTrue(add.isFinishing());
        resume(team);
        // The new member is appended at the end, at position 2 after the two seeded ones, and the
        // label goes to 3/5.
        waitFor(() -> members(team).getAdapter().getItemCount() == 3);
        assertEquals("+添加团队成员（3/5）", text(team, R.id.tv_add_team_member));
        View added = row(members(team), 2);
        assertEquals("何敏", text(added, R.id.tv_name));
        assertEquals("13800000010", text(added, R.id.tv_phone));
    }

    @Test
    public void aTeamOfFiveHasNoAddButton() throws Exception {
        // The salesman signs in first so the three added members join this team. Two seeded plus
        // three makes five, the cap.
        home("13800000001");
        for (String phone : new String[]{"13800000011", "13800000012", "13800000013"}) {
            call(RequestManager.getInstance().mChxJavaRetrofitService.addTeamMemberInfo(json("{\"name\":\"成员\",\"phone\":\"" + phone + "\",\"role_id\":8}")));
        }
        MyTeamActivity team = team("13800000001");
        waitFor(() -> members(team).getAdapter().getItemCount() == 5);
        // At five of five the add entry is hidden rather than disabled.
        assertEquals(View.GONE, team.findViewById(R.id.tv_add_team_member).getVisibility());
    }

    @Test
    public void swipeDeleteAsksThenRemovesTheMember() throws Exception {
        MyTeamActivity team = team("13800000001");
        // Row 1's delete control asks for confirmation first; only after the dialog is confirmed
        // is the member removed.
        tap(row(members(team), 1), R.id.tv_delete);
        confirm("确定移除该成员");
        waitToast("移除成员成功");
        // The list drops to one at once, before any resume, and the remaining member is the first
        // seeded one.
        assertEquals(1, members(team).getAdapter().getItemCount());
        assertEquals("刘洋", text(row(members(team), 0), R.id.tv_name));
        assertEquals("+添加团队成员（1/5）", text(team, R.id.tv_add_team_member));
        resume(team);
        // The resumed screen must still show one member; the destroyed check keeps the wait from
        // touching views after the screen is torn down.
        waitFor(() -> !team.getSupportFragmentManager().isDestroyed() && members(team).getAdapter().getItemCount() == 1);
    }

    @Test
    public void editingKeepsThePhoneAndRenamesTheMember() throws Exception {
        MyTeamActivity team = team("13800000001");
        tap(row(members(team), 1), R.id.iv_edit);
        Intent edit = opens(team, EditTeamMemberInfoActivity.class);
        // The edit Intent carries the member of row 1 as a serialized TeamMemberInfo.
        assertEquals("许婷", ((TeamMemberInfo) edit.getSerializableExtra("teamMemberInfo")).getName());
        EditTeamMemberInfoActivity e = launch(edit);
        FormInfoItem phone = e.findViewById(R.id.form_info_team_member_phone);
        // When editing, the phone is read-only and keeps its saved value; only the name and photo
        // change.
        assertEquals(FormInfoItem.READ_ONLY, phone.getType());
        assertEquals("13800000009", phone.getContent());
        ((FormInfoItem) e.findViewById(R.id.form_info_team_member_name)).setContent("许婷婷");
        // a new photo taken with the camera
        UploadImageHorizontalScrollView header = e.findViewById(R.id.upload_header);
        // The current photo URL is kept so the wait below can tell when the new upload has
        // replaced it.
        String before = header.getImages().get(0);
        tap(e.findViewById(R.id.upload_header), R.id.iv_add_image);
        tap(popup().getContentView(), R.id.tv_take_photo);
        ShadowActivity.IntentForResult shot = shadowOf(e).getNextStartedActivityForResult();
        // The camera screen is started for real from the captured Intent, so it produces an actual
        // photo and result.
        CameraActivity camera = launch(shot.intent);
        ((ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();   // 拍照
        // The camera's result code and Intent are handed back to the edit screen as if it had
        // returned normally.
        shadowOf(e).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitFor(() -> header.getImages().size() == 1 && !header.getImages().get(0).equals(before));
        tap(e.getWindow().getDecorView(), R.id.tv_save);
        waitToast("团队资料保存成功");
        resume(team);
        waitFor(() -> "许婷婷".equals(text(row(members(team), 1), R.id.tv_name)));
        // The backend's copy of member 1 must hold the same image URL the header shows, which
        // proves the new photo was saved.
        assertEquals(header.getImages().get(0), call(RequestManager.getInstance().mChxJavaRetrofitService.getMyTeam()).get(1).getUser_img());

        // The same edit Intent is launched again, now with options present; child 0 removes the
        // member and closes the screen.
        EditTeamMemberInfoActivity again = launch(edit);
        again.getOptionsContainer().getChildAt(0).performClick();
        confirm("确定移除该成员");
        waitToast("移除成员成功");
        assertTrue(again.isFinishing());
        resume(team);
        waitFor(() -> members(team).getAdapter().getItemCount() == 1);
    }
}
