package com.callevan.video_train.activity.regisiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevan.video_train.AppTestBase;
import com.callevan.video_train.R;
import com.callevan.video_train.activity.LoginActivity;
import com.callevan.video_train.base.App;
import com.callevan.video_train.bean.CertificateParent;
import com.callevan.video_train.bean.UserInfo;
import com.callevan.video_train.modules.chx.activity.SpotIdCardActivity;
import com.callevan.video_train.network.RequestManager;
import com.zhihu.matisse.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real JPEGs for the Luban stand-in to compress
public class RegistrationTest extends AppTestBase {

    @Before
    public void freshInstall() {
        App.setGlobalParams(null);   // a new process has loaded nothing yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Signs a new phone in with the code the server sent; registration starts. */
    private BaseInfoActivity newUser(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_get_code);
        waitFor(() -> server.smsCode(phone) != null);
        type(login, R.id.et_code, server.smsCode(phone));
        click(login, R.id.tv_login);
        return launch(nextStarted(login));
    }

    static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** A real photo of the given size, noisy enough to weigh several hundred KB. */
    public static File photo(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Random random = new Random(w);
        for (int y = 0; y < h; y += 4) {
            for (int x = 0; x < w; x += 4) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + w + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The screen the activity opened for a result (taken off the started list too). */
    public static ShadowActivity.IntentForResult forResult(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Answers the Matisse picker the activity opened with the given file. */
    static void pick(Activity activity, int requestCode, File file) {
        ShadowActivity.IntentForResult picker = forResult(activity);
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(requestCode, picker.requestCode);
        Intent data = new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    static UserInfo me() {
        return RequestManager.getInstance().mRetrofitService.flushLogin().toBlocking().first().getData().getUserInfo();
    }

    public static Bitmap fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void baseInfoWithAreaBirthdayAndCompressedAvatarIsSaved() throws Exception {
        BaseInfoActivity base = newUser("13900000101");
        waitFor(() -> base.getSharedPreferences("com.callevan.video_train", Context.MODE_PRIVATE).contains("AREA"));
        type(base, R.id.et_nick_name, "小张");
        type(base, R.id.et_real_name, "张晓");
        click(base, R.id.rb_woman);
        click(base, R.id.tv_birthday);
        popupClick(R.id.tv_confirm);
        click(base, R.id.tv_service_area);
        popupClick(R.id.tv_confirm);
        assertEquals("广东省广州市天河区", text(base, R.id.tv_service_area));
        click(base, R.id.iv_header);
        popupClick(R.id.tv_select_photo);
        File photo = photo(3000, 2000);
        pick(base, 10007, photo);
        waitFor(() -> base.headerUrl != null);
        click(base, R.id.tv_next_step);
        assertEquals(IdCardInfoActivity.class.getName(), nextStarted(base).getComponent().getClassName());

        UserInfo me = me();
        assertEquals("小张", me.getUsername());
        assertEquals("张晓", me.getRealname());
        assertEquals(2, me.getSex());
        assertEquals(text(base, R.id.tv_birthday), me.getBirthday());
        assertTrue(me.getBirthday().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(440106, me.getService_area().getCountry_id());
        // the avatar went up compressed by Luban: 3000 x 2000 halved
        Bitmap avatar = fetch(me.getUser_img());
        assertEquals(1500, avatar.getWidth());
        assertEquals(1000, avatar.getHeight());
    }

    @Test
    public void baseInfoStopsAtFirstMissingField() throws Exception {
        BaseInfoActivity base = newUser("13900000102");
        click(base, R.id.tv_next_step);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(base, R.id.et_nick_name, "小王");
        type(base, R.id.et_real_name, "王小");
        click(base, R.id.tv_birthday);
        popupClick(R.id.tv_confirm);
        click(base, R.id.tv_next_step);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(base, R.id.rb_man);
        click(base, R.id.tv_next_step);
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(base).getNextStartedActivity());
        click(base, R.id.tv_skip);
        assertEquals(IdCardInfoActivity.class.getName(), nextStarted(base).getComponent().getClassName());
        assertTrue(!base.isFinishing());
    }

    /** Photographs one side on the screen SpotIdCardActivity shows and hands its result back. */
    private void photograph(IdCardInfoActivity idCard, int side) throws Exception {
        click(idCard, side);
        ShadowActivity.IntentForResult camera = forResult(idCard);
        SpotIdCardActivity spot = launch(camera.intent);
        click(spot, R.id.btn_capture);
        click(spot, R.id.tv_confirm);
        waitFor(spot::isFinishing);
        shadowOf(idCard).receiveResult(camera.intent, shadowOf(spot).getResultCode(), shadowOf(spot).getResultIntent());
    }

    @Test
    public void idCardBothSidesPhotographedThenNameAndNumberSubmitted() throws Exception {
        BaseInfoActivity base = newUser("13900000103");
        click(base, R.id.tv_skip);
        IdCardInfoActivity idCard = launch(nextStarted(base));
        click(idCard, R.id.tv_next_step);
        assertEquals("请拍摄并上传身份证正面", ShadowToast.getTextOfLatestToast());
        photograph(idCard, R.id.iv_id_card_forground);
        // this card cannot be read: the user types name and number
        assertEquals("身份证识别失败，请重试", ShadowToast.getTextOfLatestToast());
        click(idCard, R.id.tv_next_step);
        assertEquals("请拍摄并上传身份证背面", ShadowToast.getTextOfLatestToast());
        photograph(idCard, R.id.iv_id_card_background);
        type(idCard, R.id.et_real_name, "赵敏");
        click(idCard, R.id.tv_next_step);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(idCard, R.id.et_id_card_num, "110101199003071234");
        click(idCard, R.id.tv_next_step);
        assertEquals(QualificationsActivity.class.getName(), nextStarted(idCard).getComponent().getClassName());

        UserInfo me = me();
        assertEquals("赵敏", me.getRealname());
        assertEquals("110101199003071234", me.getIdentity());
        assertEquals(idCard.idCardForgroundUrl, me.getIdentity_img_positive());
        assertEquals(idCard.idCardBackgroundUrl, me.getIdentity_img_other());
        assertNotNull(fetch(me.getIdentity_img_other()));
    }

    @Test
    public void qualificationCertificateWithLevelAndPhotoIsAddedAndListed() throws Exception {
        BaseInfoActivity base = newUser("13900000104");
        click(base, R.id.tv_skip);
        IdCardInfoActivity idCard = launch(nextStarted(base));
        click(idCard, R.id.tv_skip);
        ActivityController<QualificationsActivity> list = Robolectric.buildActivity(QualificationsActivity.class, nextStarted(idCard)).setup();
        QualificationsActivity qualifications = list.get();
        LinearLayout rows = qualifications.findViewById(R.id.ll_container);
        waitFor(() -> rows.getChildCount() == 5);   // three types, two dividers
        rows.getChildAt(4).performClick();          // 资质证书
        AddCertificateActivity add = launch(nextStarted(qualifications));
        click(add, R.id.tv_commit);
        assertEquals("请选择证书", ShadowToast.getTextOfLatestToast());
        click(add, R.id.iv_cert);
        popupClick(R.id.tv_select_photo);
        pick(add, 10007, photo(1600, 1200));
        waitFor(() -> add.certUrl != null);
        click(add, R.id.tv_cert_name);
        popupClick(R.id.tv_confirm);
        click(add, R.id.tv_commit);
        assertEquals("请选择资质证书等级", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_level);
        popupClick(R.id.tv_confirm);
        String name = text(add, R.id.tv_cert_name);
        click(add, R.id.tv_commit);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(3, shadowOf(add).getResultIntent().getIntExtra("certTypeId", 0));
        assertEquals(name, shadowOf(add).getResultIntent().getStringExtra("certName"));

        CertificateParent.Certificate cert = me().getCert().getLevel_cert().get(0);
        assertEquals(add.certUrl, cert.getImg());
        assertEquals(add.findViewById(R.id.tv_cert_name).getTag(), cert.getCert_type());
        assertEquals(add.findViewById(R.id.tv_level).getTag(), cert.getCert_level());
        // back on the list, the new certificate shows under its type
        list.pause().resume();
        waitFor(() -> ((TextView) rows.getChildAt(4)).getText().toString().contains("\n"));
    }
}
