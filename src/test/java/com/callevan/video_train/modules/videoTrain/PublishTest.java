/*
 * Drives video publishing from start to end. A signed-in user opens the upload option on the video
 * tab, the test answers the EasyPhotos album with a generated clip, fills in the publish screen
 * and checks the rows the stub `server` stores. clip makes the file and registers its decoder
 * metadata with the shadow retriever, album wraps it as the picker's result, and pick delivers
 * that result to the waiting activity. publishScreen chains these to reach PublishActivity, and
 * publishWithCover adds a cropped cover and publishes. A collection is either picked from the tag
 * list or made in CreateCollectionActivity, whose result is replayed into the publish screen by
 * hand.
 */
package com.callevan.video_train.modules.videoTrain;

import static com.callevan.video_train.modules.videoTrain.FeedTest.popup;
import static com.callevan.video_train.modules.videoTrain.UserPageTest.forResult;
import static com.callevan.video_train.modules.videoTrain.UserPageTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.modules.videoTrain.activity.CollectionDeteailActivity;
import com.callevan.video_train.modules.videoTrain.activity.CreateCollectionActivity;
import com.callevan.video_train.modules.videoTrain.activity.PublishActivity;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.stub.ServerRows;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class PublishTest extends AppTestBase {
    /**
     * Signed-in main screen set by publishScreen, so later steps can reach the activity that
     * opened the album.
     */
    MainActivity main;

    /** A recorded portrait clip of 30 s, as the device's decoder would describe it. */
    static File clip() throws Exception {
        // Written to the app cache dir. The 64 KiB of zeros only give the file a size, because the
        // shadow retriever answers from the metadata registered below, not from the bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64 * 1024]);
        }
        // Metadata is keyed by the absolute path, so it only applies if the app hands
        // MediaMetadataRetriever this same path.
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        // With a rotation of 90 the first test expects width 720 and height 1280 on the server, so
        // the stored sides are swapped from the 1280x720 given here. The duration of 30000 ms is
        // stored unchanged.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        return file;
    }

    /**
     * Builds the one-item list EasyPhotos returns. It is a mutable ArrayList because
     * putParcelableArrayListExtra needs one, and the modified time goes from milliseconds to
     * seconds, e.g. 5500 ms becomes 5.
     */
    static ArrayList<Photo> album(File file, String type) {
        return new ArrayList<>(Collections.singletonList(new Photo(Uri.fromFile(file), file.getAbsolutePath(), type, file.lastModified() / 1000)));
    }

    /** Answers the album the activity opened with the file. */
    static void pick(Activity activity, int requestCode, File file, String type) {
        // forResult skips permission requests, so this is the album screen itself. Its request
        // code tells the video upload (10000) apart from the cover pick (10005).
        ShadowActivity.IntentForResult album = forResult(activity);
        assertEquals(EasyPhotosActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(requestCode, album.requestCode);
        // The picked list goes under "keyOfEasyPhotosResult", the key the opening activity reads
        // its selection from.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", album(file, type)));
    }

    /** The publish screen for a clip picked from the video tab's upload option. */
    PublishActivity publishScreen(String phone) throws Exception {
        main = launch(signIn(phone));
        click(main, R.id.rb_video);
        // The video tab's toolbar is inflated later, so the more button is awaited before it is
        // clicked.
        waitFor(() -> main.findViewById(R.id.iv_more) != null);
        click(main, R.id.iv_more);
        popup().getContentView().findViewById(R.id.tv_upload_video).performClick();
        pick(main, 10000, clip(), "video/mp4");
        PublishActivity publish = launch(nextStarted(main));
        // A non-null tag adapter means the user's collections have loaded, which the tests rely on
        // before they touch the collection list.
        waitFor(() -> ((TagFlowLayout) publish.findViewById(R.id.tag_flow_layout)).getAdapter() != null);
        return publish;
    }

    /** Picks and crops a cover, then publishes; returns the screen publishing opens. */
    UserInfoActivity publishWithCover(PublishActivity publish) throws Exception {
        click(publish, R.id.iv_edit_video_cover);
        // Cover picks use request 10005 and a 1200x1600 source; crop then answers UCrop's request
        // 69 with a 1600x1200 image.
        pick(publish, 10005, UserPageTest.photo("cover_src.jpg", 1200, 1600), "image/jpeg");
        UserPageTest.crop(publish, 69);
        click(publish, R.id.tv_publish);
        // The started intent is taken before launch. Publishing also finishes the screen, which
        // the next line checks.
        Intent next = nextStarted(publish);
        assertTrue(publish.isFinishing());
        return launch(next);
    }

    @Test
    public void pickedClipIsUploadedIntoACollectionAndShowsOnOwnPage() throws Exception {
        PublishActivity publish = publishScreen("13800000008");
        // This user's stub data holds two collections, one tag each.
        assertEquals(2, ((TagFlowLayout) publish.findViewById(R.id.tag_flow_layout)).getChildCount());
        // The empty description is rejected first; after one is typed, ticking the collection box
        // without choosing a tag is rejected with a second toast.
        click(publish, R.id.tv_publish);
        assertEquals("请添加视频描述", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_des, "床上洗头的方法");
        ((CheckBox) publish.findViewById(R.id.cb_add_to_collection)).setChecked(true);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.tag_flow_layout).getVisibility());
        click(publish, R.id.tv_publish);
        assertEquals("请选择合集", ShadowToast.getTextOfLatestToast());
        ((TagFlowLayout) publish.findViewById(R.id.tag_flow_layout)).getChildAt(1).performClick();

        UserInfoActivity page = publishWithCover(publish);
        // Publishing opens the uploader's own page, user 8.
        assertEquals(8, page.getIntent().getIntExtra("userId", 0));
        JsonObject video = ServerRows.find(server, "videos", "title", "床上洗头的方法");
        assertEquals(1, video.get("collection_id").getAsInt());
        assertEquals(720, video.get("width").getAsInt());
        assertEquals(1280, video.get("height").getAsInt());
        assertEquals(30000, video.get("duration").getAsInt());
        assertTrue(video.get("video_img").getAsString().endsWith(".jpg"));
        assertTrue(video.get("video_url").getAsString().endsWith("clip.mp4"));
        // Works tab now lists 6, one more than the five the user page test sees before any upload.
        UserPageTest.tab(page, 0, 6);
    }

    @Test
    public void failedUploadClosesItsDialogAndTheNextPublishSendsTheNewDescription() throws Exception {
        PublishActivity publish = publishScreen("13800000008");
        type(publish, R.id.et_des, "侧卧位翻身");
        // the upload host cannot be reached
        Field baseUrl = RequestManager.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        Object url = baseUrl.get(RequestManager.getInstance());
        baseUrl.set(RequestManager.getInstance(), "http://127.0.0.1:1/");
        click(publish, R.id.tv_publish);
        // Taken right after the click, so it is the progress dialog of this upload, which must
        // close once the upload fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        // A failed request reports error code -1 in the toast.
        assertEquals("发布失败，错误码：-1", ShadowToast.getTextOfLatestToast());
        baseUrl.set(RequestManager.getInstance(), url);
        type(publish, R.id.et_des, "侧卧位翻身的要点");
        click(publish, R.id.tv_publish);
        waitFor(publish::isFinishing);
        // Only one row starts with the title, so the failed attempt stored nothing and the retry
        // stored one video.
        assertEquals(1, ServerRows.rows(server, "videos").stream().filter(v -> v.get("title").getAsString().startsWith("侧卧位翻身")).count());
        assertNotNull(ServerRows.find(server, "videos", "desc", "侧卧位翻身的要点"));
    }

    @Test
    public void collectionMadeWhilePublishingNeedsNameAndTypeAndTakesTheVideo() throws Exception {
        PublishActivity publish = publishScreen("13800000008");
        type(publish, R.id.et_des, "失智老人的照护");
        ((CheckBox) publish.findViewById(R.id.cb_add_to_collection)).setChecked(true);
        // The add button opens CreateCollectionActivity for a result; it is launched in its own
        // controller.
        click(publish, R.id.iv_add);
        CreateCollectionActivity create = launch(forResult(publish).intent);
        // For user 8 the type row is shown and a type is required; the last test shows other users
        // get no type row.
        assertEquals(View.VISIBLE, create.findViewById(R.id.tv_collection_type).getVisibility());
        // The save action is the first view in the options container.
        View save = create.getOptionsContainer().getChildAt(0);
        save.performClick();
        assertEquals("请选择合集分类", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);   // lets the type list arrive before the picker is built
        waitFor(() -> true);
        click(create, R.id.tv_collection_type);
        View picker = popup().getContentView();
        ((NumberPicker) picker.findViewById(R.id.picker_collection_type)).setValue(1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("康复护理", show(create, R.id.tv_collection_type));
        save.performClick();
        assertEquals("请输入合集名称", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_collection_title, "失智照护");
        save.performClick();
        waitFor(create::isFinishing);
        JsonObject made = ServerRows.find(server, "collections", "collection_title", "失智照护");
        assertEquals(2, made.get("type_id").getAsInt());

        // Both activities run in separate controllers, so create's result is replayed into the
        // publish screen by hand.
        shadowOf(publish).receiveResult(new Intent(publish, CreateCollectionActivity.class), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        TagFlowLayout tags = publish.findViewById(R.id.tag_flow_layout);
        // The new collection adds a third tag and comes back already selected, at index 2.
        assertEquals(3, tags.getChildCount());
        assertEquals(Collections.singleton(2), tags.getSelectedList());
        UserInfoActivity page = publishWithCover(publish);
        assertEquals(made.get("id").getAsInt(), ServerRows.find(server, "videos", "title", "失智老人的照护").get("collection_id").getAsInt());
        // the new collection's detail counts its episodes
        RecyclerView collections = UserPageTest.tab(page, 1, 3);
        waitFor(() -> collections.findViewHolderForAdapterPosition(1) != null);
        CollectionDeteailActivity detail = CollectionTest.open(page, collections, 1);
        assertEquals("失智照护", show(detail, R.id.tv_collection_title));
        assertTrue(show(detail, R.id.tv_update_info).startsWith("更新至第1集   更新时间 "));
    }

    @Test
    public void collectionNeedsNoTypeForOtherUsers() throws Exception {
        // User 5 has no type row, so a name alone is enough to save.
        PublishActivity publish = publishScreen("13800000005");
        ((CheckBox) publish.findViewById(R.id.cb_add_to_collection)).setChecked(true);
        click(publish, R.id.iv_add);
        CreateCollectionActivity create = launch(forResult(publish).intent);
        assertEquals(View.GONE, create.findViewById(R.id.tv_collection_type).getVisibility());
        type(create, R.id.et_collection_title, "居家康复");
        create.getOptionsContainer().getChildAt(0).performClick();
        waitFor(create::isFinishing);
        // With no type chosen the collection is stored with type_id 0.
        assertEquals(0, ServerRows.find(server, "collections", "collection_title", "居家康复").get("type_id").getAsInt());
    }
}
