/*
 * Covers the Mine tab of the main screen: its header, the screens its rows open, the suggestion
 * form with photos, and logout with and without a reachable server. mine signs in, switches to the
 * tab, drains the intents the main screen started by itself and returns the MineFragment's view.
 * open and tap then click rows on that view and idle the main looper after each tap. The main
 * field holds the launched MainActivity, and open and the logout checks read it. The offline
 * logout test stops the shared server and starts a fresh one on HTTP_PORT at its end.
 */
package com.callevan.video_train.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.AboutActivity;
import com.callevan.video_train.activity.AccountSecurityActivity;
import com.callevan.video_train.activity.LoginActivity;
import com.callevan.video_train.activity.MainActivity;
import com.callevan.video_train.activity.SuggestionActivity;
import com.callevan.video_train.activity.WebViewActivity;
import com.callevan.video_train.activity.regisiter.RegistrationTest;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.videoTrain.activity.UserInfoActivity;
import com.callevan.video_train.network.RequestManager;
import com.callevan.video_train.stub.BackendServer;
import com.callevan.video_train.stub.ServerRows;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class MinePageTest extends AppTestBase {

    private MainActivity main;

    /** Signs in, opens the Mine tab and returns its view. */
    private View mine(String phone) throws Exception {
        main = launch(signIn(phone));
        click(main, R.id.rb_mine);
        while (shadowOf(main).getNextStartedActivity() != null) ;   // what the main screen itself opened
        // Takes the first MineFragment among the attached fragments; get throws if switching tabs
        // has not attached one.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment)
                .findFirst().get().getView();
    }

    /** Taps the row and returns the screen it opens. */
    private Intent open(View page, int id) {
        tap(page, id);
        // Reads the queue of main's shadow, so a row counts only if it starts its screen through
        // the main activity.
        return nextStarted(main);
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife take the next tap
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsUserAndRowsOpenTheirScreens() throws Exception {
        View page = mine("13800000005");
        // The user cached after sign-in is what the header is compared against.
        UserInfo me = App.getUser_2().getUserInfo();
        assertEquals(me.getUsername(), text(page, R.id.tv_name));
        assertEquals("绑定手机：13800000005", text(page, R.id.tv_phone));
        assertNotNull(RegistrationTest.fetch(me.getUser_img()));   // a seeded picture

        assertEquals(SuggestionActivity.class.getName(), open(page, R.id.form_info_suggestion).getComponent().getClassName());
        assertEquals(SuggestionActivity.class.getName(), open(page.findViewById(R.id.form_info_suggestion), R.id.et_content).getComponent().getClassName());   // its value side too
        AboutActivity about = launch(open(page, R.id.form_info_about));
        assertEquals(about.getString(R.string.app_name) + " v1.1.0", text(about.getWindow().getDecorView(), R.id.tv_version));   // the version the update check sends
        AccountSecurityActivity security = launch(open(page, R.id.form_account_security));
        assertEquals("绑定手机：13800000005", text(security.getWindow().getDecorView(), R.id.tv_phone));
        String base = RequestManager.getInstance().getBaseUrl();
        // Each pair is a row id and an index that picks its expected route and heading: 0 is the
        // agreement, 1 the privacy page.
        for (int[] row : new int[][]{{R.id.form_agreement, 0}, {R.id.form_privacy_rights, 1}}) {
            WebViewActivity web = launch(open(page, row[0]));
            String url = base + (row[1] == 0 ? "html/h5/#/serve_agreement3" : "html/h5/#/serve_privacy3");
            WebView view = (WebView) ((LinearLayout) web.findViewById(R.id.weblayout)).getChildAt(0);
            assertEquals(url, shadowOf(view).getLastLoadedUrl());
            // the section the route after '#' targets is the one the page shows
            assertTrue(RegistrationTest.html(url).contains("id=\"" + Uri.parse(url).getFragment() + "\"><h3>" + (row[1] == 0 ? "用户服务协议" : "隐私政策")));
        }
        // tv_check opens the user's own profile and passes the id under userId.
        Intent check = open(page, R.id.tv_check);
        assertEquals(UserInfoActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(me.getId(), check.getIntExtra("userId", 0));
    }

    @Test
    public void suggestionWithTextAndTwoPhotosIsSent() throws Exception {
        View page = mine("13800000005");
        SuggestionActivity suggestion = launch(open(page, R.id.form_info_suggestion));
        click(suggestion, R.id.tv_commit);
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        RecyclerView images = suggestion.findViewById(R.id.rv_img);
        // While nothing is picked, position 0 of the image list is the add tile.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_photo).performClick();
        ShadowActivity.IntentForResult album = RegistrationTest.forResult(suggestion);
        assertEquals(EasyPhotosActivity.class.getName(), album.intent.getComponent().getClassName());
        // Photo entities are built by hand with path, MIME type and modified time in seconds, and
        // returned under keyOfEasyPhotosResult.
        ArrayList<Photo> picked = new ArrayList<>();
        // Widths 1800 and 2400 give two distinct files, since photo names each file by its width.
        for (int w : new int[]{1800, 2400}) {
            File file = RegistrationTest.photo(w, 1200);
            picked.add(new Photo(Uri.fromFile(file), file.getAbsolutePath(), "image/jpeg", file.lastModified() / 1000));
        }
        shadowOf(suggestion).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        waitFor(() -> images.getAdapter().getItemCount() == 3);   // two photos and the add tile

        type(suggestion, R.id.et_content, "希望增加夜间课程");
        click(suggestion, R.id.tv_commit);
        waitFor(suggestion::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Finds the stored advice row by its content, then checks that both photo URLs were saved
        // and that the second one serves an image.
        JsonObject advice = ServerRows.find(server, "advices", "content", "希望增加夜间课程");
        assertEquals(2, advice.getAsJsonArray("imgs").size());
        assertNotNull(RegistrationTest.fetch(advice.getAsJsonArray("imgs").get(1).getAsString()));
    }

    private static AlertDialog confirm() {
        // Keeps the last AlertDialog still showing, which is the logout confirmation just opened;
        // dismissed ones are skipped.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing())
                .reduce((a, b) -> b).get();
    }

    @Test
    public void logoutAsksThenClearsLoginOnceServerEndsTheSession() throws Exception {
        View page = mine("13800000005");
        tap(page, R.id.tv_logout);
        // Declining leaves the cached user in place.
        confirm().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 否
        assertNotNull(App.getUser_2());
        tap(page, R.id.tv_logout);
        confirm().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 是
        waitFor(() -> App.getUser_2() == null);
        // The token is set to an empty string rather than removed.
        assertEquals("", main.getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE).getString("TOKEN", null));
        // The login screen is read from the application's queue, and main must be finishing.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutThatCannotReachServerKeepsLogin() throws Exception {
        View page = mine("13800000005");
        // With the server stopped, the logout request cannot connect.
        server.stop();
        tap(page, R.id.tv_logout);
        confirm().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog closing marks the point where the failed request has been handled.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertNotNull(App.getUser_2());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!main.isFinishing());
        // A new server takes the stopped one's place on the same port for the tests that follow.
        server = new BackendServer(HTTP_PORT);
        server.start();
    }
}
