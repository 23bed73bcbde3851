/*
 * Exercises the in-app update flow end to end against the backend server held in the inherited
 * `server` field. `Releases.publish` puts a version, its notes, a numeric kind and the package
 * bytes on that server. Signing in and launching `MainActivity` then checks for a release. A
 * dialog is recognised as the update dialog by its `tv_update` view. The tests cover the download
 * into the external cache and the install intent, cancelling an optional update versus a forced
 * one, a download the server no longer has, and the case with nothing published.
 */
package com.callevan.video_train.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.stub.BackendServer;
import com.callevan.video_train.stub.Releases;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class AppUpdateTest extends AppTestBase {

    /**
     * Scans every dialog Robolectric has recorded as shown and keeps the first one still showing
     * that holds a `tv_update` view. A null result therefore means no update dialog is open, which
     * the cancel and no-release tests rely on.
     */
    private static Dialog updateDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_update) != null)
                .findFirst().orElse(null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerReleaseIsDownloadedIntoTheCacheAndInstalled() throws Exception {
        // Seeded random content of 40000 bytes makes the byte-for-byte comparison at the end check
        // real data, and it is the same on every run.
        byte[] apk = new byte[40000];
        new Random(7).nextBytes(apk);
        Releases.publish(server, "1.2.0", "修复若干问题", 2, apk);
        MainActivity main = launch(signIn("13800000005"));
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(text(dialog, R.id.tv_title).endsWith("1.2.0"));
        assertEquals("修复若干问题", text(dialog, R.id.tv_update_content));
        while (shadowOf(main).getNextStartedActivity() != null) ;   // what the main screen itself opened
        // The empty loop just above drains the intents the main screen started on its own, so
        // `nextStarted` after this click returns the install intent.
        dialog.findViewById(R.id.tv_update).performClick();

        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI under the app's file provider authority, not
        // as a plain file path.
        assertEquals("com.callevan.video_train.fileprovider", install.getData().getAuthority());
        // Downloads land under `bnyy/apk/` in the external cache, named `health_` plus the
        // version, so version 1.2.0 gives `health_1.2.0.apk`.
        File file = new File(main.getExternalCacheDir(), "bnyy/apk/health_1.2.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeCancelledForcedOneCannot() throws Exception {
        Releases.publish(server, "1.2.0", "可选更新", 2, new byte[100]);
        MainActivity main = launch(signIn("13800000005"));
        waitFor(() -> updateDialog() != null);
        // Kind 2 was published above, so the dialog offers a cancel button; pressing it must close
        // the dialog and leave the main screen running.
        updateDialog().findViewById(R.id.tv_cancel).performClick();
        assertNull(updateDialog());
        assertFalse(main.isFinishing());

        // A newer release of kind 3 is published, and `MainActivity` is launched again so it
        // checks anew; this time the cancel button must be hidden.
        Releases.publish(server, "2.0.0", "强制更新", 3, new byte[100]);
        launch(new Intent(main, MainActivity.class));
        waitFor(() -> updateDialog() != null);
        assertEquals(View.GONE, updateDialog().findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void downloadThatIsNotFoundIsToldLikeAFailedOne() throws Exception {
        Releases.publish(server, "1.2.0", "修复若干问题", 2, new byte[100]);
        MainActivity main = launch(signIn("13800000005"));
        waitFor(() -> updateDialog() != null);
        // the operator redeploys the backend without the 1.2.0 package: its download is not found (404)
        server.stop();
        // A fresh server on the same port has nothing published, so the 1.2.0 download the open
        // dialog asks for gets a 404.
        server = new BackendServer(HTTP_PORT);
        server.start();
        updateDialog().findViewById(R.id.tv_update).performClick();

        waitFor(() -> "安装包下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
        // No file may be left behind after a failed download.
        assertFalse(new File(main.getExternalCacheDir(), "bnyy/apk/health_1.2.0.apk").exists());
    }

    @Test
    public void currentVersionOffersNothing() throws Exception {
        launch(signIn("13800000005"));
        // Waits until no `ProgressDialog` is showing before checking; asserting at once could pass
        // only because the answer had not arrived yet.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertNull(updateDialog());
    }
}
